/*
 * Tests CordovaFragment_Home, the page tab, inside a FragmentActivity. homeTab passes the tab
 * entry as a JSON string in the "itemString" argument, commits the fragment synchronously and
 * marks it shown, so the page load has begun before the test looks. One test checks that a bundled
 * asset URL is loaded from the installed copy in the files folder and how the back button follows
 * page loads. The other checks the download prompt for an entry whose URL names no html page.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garririo.APP123.Host;
import com.pelmedor.cordova.fragment.CordovaFragment_Home;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CordovaFragmentHomeTest {
    private static FragmentActivity homeTab(String localUrl) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CordovaFragment_Home home = new CordovaFragment_Home();
        Bundle arguments = new Bundle();
        arguments.putString("itemString", "{\"name\":\"首页\",\"localUrl\":\"" + localUrl + "\"}");
        home.setArguments(arguments);
        // commitNow attaches the fragment at once, so its views can be found as soon as homeTab
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.onHiddenChanged(false);
        return host;
    }

    @Test
    public void theHomeTabLoadsTheInstalledPageAndHidesBackOnItsFirstTwoPages() {
        FragmentActivity host = homeTab("file:///android_asset/www/OAPlus/index.html");

        final WebView view = host.findViewById(R.id.cordova_webview);
        final ShadowWebView web = shadowOf(view);
        final String first = "file://" + host.getFilesDir().getPath() + "/www/OAPlus/index.html";
        waitFor("the installed page", () -> first.equals(web.getLastLoadedUrl()));
        assertEquals("首页", ((TextView) host.findViewById(R.id.cordova_title)).getText().toString());
        View back = host.findViewById(R.id.cordova_back);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.cordova_close).getVisibility());

        // With going back allowed, the back button shows after the first finished load, hides
        // after the second and shows again after the third.
        web.setCanGoBack(true);
        web.getWebViewClient().onPageFinished(view, first);
        assertEquals(View.VISIBLE, back.getVisibility());
        web.getWebViewClient().onPageFinished(view, first + "#second");
        assertEquals(View.GONE, back.getVisibility());
        web.getWebViewClient().onPageFinished(view, first + "#third");
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    @Test
    public void anEntryWithoutHtmlIsAMissingPageThatOffersTheDownload() throws Exception {
        // Cleared, so the prompt is built from a new version request to the server started below.
        Constant.versionRep = null;
        HttpServer server = Host.startServer(Host.stubData());
        try {
            homeTab("file:///android_asset/www/OAPlus/index");
            Dialog dialog = Host.dialogWith(R.id.textmessage_tv);
            // The prompt carries the package size from the server's answer, here 0.00M.
            assertEquals("此栏目需要下载资源，是否下载（0.00M）？",
                    ((TextView) dialog.findViewById(R.id.textmessage_tv)).getText().toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port held for later
            // tests.
            server.stop(0);
        }
    }
}
