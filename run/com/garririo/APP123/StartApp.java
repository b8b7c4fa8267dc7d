/*
 * Drives the whole app under Robolectric and prints what each screen shows. The single test starts
 * the stub server, opens the launcher screen, feeds it a located city, waits for the bundled H5
 * pages, and opens an H5 column and the home tab. It then runs the H5 update through its dialog
 * and finally loads the recommended goods strip. Every wait goes through Host.waitFor, which idles
 * the main looper until its condition holds or ten seconds pass, so each step can rely on the ones
 * before it having finished.
 */
package com.garririo.APP123;

import static com.garririo.APP123.Host.texts;
import static com.garririo.APP123.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.pelmedor.cordova.fragment.CordovaFragment_Home;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.Interface.IgetDownLoadUpData;
import com.pelmedor.lbscomponent.MainActivity;
import com.pelmedor.lbscomponent.interfaces.LBSManager;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.BindException;

/**
 * Starts the app under Robolectric as its host: the Application, the launcher screen, then the
 * platform's part for the components' entry points, printing what appears.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs the test without a build tool: prints each failure's trace, then exits with 0 when
     * everything passed and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        HttpServer server = null;
        try {
            // A BindException means the port is already taken; the run goes on with server still
            // null, so the stop at the end is skipped and the server already on that port is left
            // running.
            server = Host.startServer(Host.stubData());
        } catch (BindException e) {
            System.out.println("stand-in server already running");
        }
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        print("launcher screen (MainActivity)", texts(main.getWindow().getDecorView()));

        // The city is written to the preferences before the event is posted because getCacheCity
        // reads it back from there; in the other order the event would carry the previous city or
        // empty strings.
        SharedPreferenceUtil.getInstance().setLastCityName("杭州");
        SharedPreferenceUtil.getInstance().setLastCityCode("330100");
        EventControler.getDefault().post(new CurrentCityEvent(0, LBSManager.getInstance().getCacheCity()));
        print("after the location side's CurrentCityEvent", texts(main.getWindow().getDecorView()));

        final File filesDir = main.getFilesDir();
        // Later steps read the installed version and load pages from this folder, so the test
        // waits for the index page to exist under the app's files folder.
        waitFor("the bundled H5 pages", () -> new File(filesDir, "www/OAPlus/index.html").exists());
        print("bundled H5 pages installed", "version " + ResourcesServiceImpl.getLocalVersion());

        // Uses the same component and interface names that MainApplication.onCreate registered the
        // implementation under.
        IStartCordovaActivity column = (IStartCordovaActivity) ImplerControl.getInstance()
                .getImpl(MainApplication.CORDOVA_COMPONENT, "IStartCordovaActivity", null);
        column.startCordovaActivity(main, "file:///android_asset/www/OAPlus/index.html", "首页", "http://127.0.0.1/");
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent and builds JHCordovaActivity from it itself.
        waitFor("the web page screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        JHCordovaActivity pageScreen = Robolectric.buildActivity(JHCordovaActivity.class, page).setup().get();
        WebView webView = pageScreen.findViewById(com.pelmedor.cordova.R.id.cordova_webview);
        print("H5 column opened (JHCordovaActivity)", texts(pageScreen.getWindow().getDecorView())
                + "loads " + shadowOf(webView).getLastLoadedUrl());

        FragmentActivity homeHost = Robolectric.setupActivity(FragmentActivity.class);
        CordovaFragment_Home home = new CordovaFragment_Home();
        Bundle arguments = new Bundle();
        // itemString is JSON giving the tab's name and the local page it should load.
        arguments.putString("itemString", "{\"name\":\"首页\",\"localUrl\":\"file:///android_asset/www/OAPlus/index.html\"}");
        home.setArguments(arguments);
        // commitNow runs the transaction at once, so the fragment's view, and its web view, exist
        // for the findViewById below.
        homeHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The tab is reported as shown before the test waits for its web view to record a loaded
        // URL.
        home.onHiddenChanged(false);
        final WebView homeView = homeHost.findViewById(com.pelmedor.cordova.R.id.cordova_webview);
        waitFor("the home tab's page", () -> shadowOf(homeView).getLastLoadedUrl() != null);
        print("home tab (CordovaFragment_Home)", texts(home.getView()) + "loads " + shadowOf(homeView).getLastLoadedUrl());

        IgetDownLoadUpData update = (IgetDownLoadUpData) ImplerControl.getInstance()
                .getImpl(MainApplication.CORDOVA_COMPONENT, "IgetDownLoadUpData", null);
        update.getDownLoadUpdata(main, H5UpDataUtil.Status.ABOUT);
        // Waits until the newest dialog holds the download view, which shows the update check has
        // offered a package.
        final Dialog dialog = Host.dialogWith(com.pelmedor.cordova.R.id.download_tv);
        print("check for update", texts(dialog.getWindow().getDecorView()));
        // Clicking download starts the fetch; the test then polls the finish view's text until it
        // reads the finished label, and only then prints the newly installed version.
        dialog.findViewById(com.pelmedor.cordova.R.id.download_tv).performClick();
        final View done = dialog.findViewById(com.pelmedor.cordova.R.id.cancle_finished_tv);
        waitFor("the installed update", () -> "完成".contentEquals(((android.widget.TextView) done).getText()));
        print("update downloaded and installed", texts(dialog.getWindow().getDecorView())
                + "installed version " + ResourcesServiceImpl.getLocalVersion());
        done.performClick();

        // setGone is printed so the output shows when the strip hides itself; setVisible does
        // nothing.
        final ReCommendViewForHTJY strip = ViewFactory.createReCommendViewForHTJY(main,
                RecommendcomponentConstants.Recommend, "为你推荐", new IViewCallBack() {
                    @Override
                    public void setGone() {
                        System.out.println("platform told: setGone");
                    }

                    @Override
                    public void setVisible() {
                    }
                });
        ((android.view.ViewGroup) main.findViewById(android.R.id.content)).addView(strip);
        // The strip is first added under the launcher screen's content so its texts can be
        // collected; INIT_LOAD then asks its data source for page 1.
        strip.getData(ActionTypeEnum.INIT_LOAD);
        // The goods have arrived once a price with the currency sign shows among the strip's
        // texts.
        waitFor("the recommended goods", () -> texts(strip).contains("￥"));
        print("recommended goods strip (ReCommendViewForHTJY)", texts(strip));
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Each collected line ends in a newline, so the text is trimmed, and a blank line follows
     * every section.
     */
    private static void print(String title, String shown) {
        System.out.println("== " + title + " ==\n" + shown.trim() + "\n");
    }
}
