/*
 * Checks that starting a column page that is not installed asks whether to download the resources
 * rather than opening it. The prompt is found as the dialog holding R.id.textmessage_tv, and the
 * StubServerRule is in place for the test. The first page ends in .html and its prompt quotes a
 * size of 0.00M. The second has no .html ending and must bring up a new prompt.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garririo.APP123.Host;
import android.app.Dialog;
import android.widget.TextView;

import com.garririo.APP123.StubServerRule;
import com.pelmedor.cordova.Interface.StartCordovaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartCordovaMissingPageTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aMissingColumnPageOffersTheServerPackageForDownload() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final File files = activity.getFilesDir();
        waitFor("install", () -> new File(files, "www/OAPlus/index.html").exists());
        // Static server version cleared so a value left by another test cannot change which path
        // is taken.
        Constant.versionRep = null;
        StartCordovaActivity.getInstance().startCordovaActivity(activity,
                "file:///android_asset/www/OAPlus/missing.html", "栏目", "http://127.0.0.1/none");
        // The prompt is expected once startCordovaActivity returns, so it is looked up at once
        // rather than waited for.
        final Dialog dialog = Host.dialogWith(R.id.textmessage_tv);
        assertEquals("此栏目需要下载资源，是否下载（0.00M）？",
                ((TextView) dialog.findViewById(R.id.textmessage_tv)).getText().toString());

        // The first dialog is dismissed but kept, so the wait below can tell a new prompt from it
        // by identity.
        dialog.dismiss();
        StartCordovaActivity.getInstance().startCordovaActivity(activity,
                "file:///android_asset/www/OAPlus/missing", "栏目", "http://127.0.0.1/none");
        // This case is waited for, so its prompt may come after the call returns. It must be a
        // different dialog that also carries the message view.
        waitFor("the prompt for a page without .html", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.textmessage_tv) != null);
    }
}
