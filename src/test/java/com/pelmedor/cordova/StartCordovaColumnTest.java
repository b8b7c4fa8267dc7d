/*
 * Starts a column page that is already installed through the cordova component's
 * IStartCordovaActivity, looked up with ImplerControl under MainApplication.CORDOVA_COMPONENT, and
 * checks the Intent it starts. The test first waits for the installed copy of the page under the
 * files directory. It then clears the server version, makes the call and waits again, because the
 * Intent only appears after the call returns.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garririo.APP123.MainApplication;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartCordovaColumnTest {
    @Test
    public void anInstalledColumnOpensTheWebPageScreenWhileNoServerVersionIsKnown() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final File files = activity.getFilesDir();
        waitFor("install", () -> new File(files, "www/OAPlus/index.html").exists());
        // versionRep is static, so clearing it also drops any value an earlier test left behind;
        // the test's name makes a missing server version the condition under test.
        Constant.versionRep = null;

        IStartCordovaActivity start = (IStartCordovaActivity) ImplerControl.getInstance()
                .getImpl(MainApplication.CORDOVA_COMPONENT, "IStartCordovaActivity", null);
        start.startCordovaActivity(activity, "file:///android_asset/www/OAPlus/index.html?tab=1", "栏目", "http://127.0.0.1/none");
        waitFor("the web page screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JHCordovaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file://" + files.getPath() + "/www/OAPlus/index.html?tab=1&isLogin=0", intent.getStringExtra("launchUrl"));
        assertEquals("栏目", intent.getStringExtra("titleName"));
    }
}
