/*
 * Checks when ResourcesUpdateServiceImpl.H5Exist prompts for a server package instead of opening
 * the installed index page. Each case feeds a server version, an isforce flag and
 * Constant.menuFirst through static fields. The helper prompted tells the two outcomes apart by
 * whether a new latest dialog appeared, and asserts the matching started activity. The second half
 * writes an installed version.txt and runs DownLoadUpdataImpl's ABOUT check against a local HTTP
 * server, expecting an offer that quotes both versions.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.garririo.APP123.Host;
import com.jh.util.GsonUtil;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.cordova.download.DownLoadUpdataImpl;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.serviceImpl.ResourcesUpdateServiceImpl;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VersionCompareRulesTest {
    /**
     * Set up by the test before prompted is first called; each call to prompted shows its dialog
     * on it and starts its activities from it.
     */
    private Activity activity;

    /** Runs H5Exist for the installed index page; true when it prompted, false when it opened the page. */
    private boolean prompted(String serverVersion, String isforce, boolean menuFirst) {
        // The reply is parsed from JSON with GsonUtil, so version and isforce arrive as strings;
        // fileSize is fixed at 1.
        Constant.versionRep = GsonUtil.parseMessage("{\"version\":\"" + serverVersion + "\",\"isforce\":\"" + isforce
                + "\",\"fileSize\":\"1\"}", VersionRep.class);
        Constant.menuFirst = menuFirst;
        // The dialog that was latest before the call is kept, so a prompt is detected as a change
        // of identity, whatever earlier cases left showing.
        Dialog before = ShadowDialog.getLatestDialog();
        ResourcesUpdateServiceImpl service = new ResourcesUpdateServiceImpl();
        service.setPopUp(true);
        service.H5Exist(activity, "file:///android_asset/www/OAPlus/index.html", "栏目");
        if (ShadowDialog.getLatestDialog() != before) {
            // A prompt must start no activity; the else path requires the JHCordovaActivity to
            // have been started instead.
            assertNull(shadowOf(activity).getNextStartedActivity());
            return true;
        }
        assertEquals(JHCordovaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return false;
    }

    @Test
    public void aServerVersionNewerByItsDottedPartsPromptsOnTheFirstMenuOrWhenForcedAndIsOfferedOnCheck()
            throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        final File files = activity.getFilesDir();
        waitFor("install", () -> new File(files, "www/version.txt").exists());

        // Against the installed version, 1.0.1 prompts when menuFirst is true or isforce is "1",
        // and opens the page when neither holds.
        assertTrue(prompted("1.0.1", "0", true));
        assertFalse(prompted("1.0.1", "0", false));
        assertTrue(prompted("1.0.1", "1", false));
        // 1.0.0 and 0.9.10 open the page even when forced and on the first menu, so a version that
        // is not newer never prompts.
        assertFalse(prompted("1.0.0", "1", true));
        assertFalse(prompted("0.9.10", "1", true));
        assertTrue("dotted parts compare as numbers", prompted("1.1", "0", true));
        // 1.0.1-beta counts as 1.0.1 because only the leading digits of the part are read, so it
        // is still newer.
        assertTrue("a part counts by its leading digits", prompted("1.0.1-beta", "0", true));

        // With 0.10.10 installed, numeric parts make it older than 1.0.1, because the first part
        // is 0 against 1. The offer must appear and name both versions on its first line.
        Files.write(new File(files, "www/version.txt").toPath(), "0.10.10".getBytes("UTF-8"));
        HttpServer server = Host.startServer(Host.stubData());
        try {
            // The offer comes only after the server answers, so its text is waited for on the
            // latest dialog's decor view.
            new DownLoadUpdataImpl().getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
            waitFor("the offer", () -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .startsWith("当前版本：0.10.10，最新版本：1.0.1\n"));
        } finally {
            // Stopping in finally frees the server even when the wait fails.
            server.stop(0);
        }
    }
}
