/*
 * Runs a full update against the shared test data. The app's bundled pages are installed first;
 * then the update service, looked up through ImplerControl by its interface name, offers version
 * 1.0.1, downloads it and installs it. A second check then finds nothing newer.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.texts;
import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garririo.APP123.Host;
import com.garririo.APP123.MainApplication;
import com.garririo.APP123.StubServerRule;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordovaInterface.Interface.IgetDownLoadUpData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUpdataInstallTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void checkForUpdateDownloadsAndInstallsTheNewerPackageThenFindsNoNewerOne() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final File files = activity.getFilesDir();
        waitFor("install", () -> new File(files, "www/OAPlus/index.html").exists());
        File kept = new File(files, "www/OAPlus/kept.html");
        // A file that the package does not contain, written before the update, must still be there
        // afterwards.
        Files.write(kept.toPath(), new byte[] {1});
        IgetDownLoadUpData update = (IgetDownLoadUpData) ImplerControl.getInstance()
                .getImpl(MainApplication.CORDOVA_COMPONENT, "IgetDownLoadUpData", null);

        update.getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
        Dialog dialog = Host.dialogWith(R.id.download_tv);
        // The dialog text begins with the local and server versions, then the prompt with the
        // package size.
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith(
                "当前版本：1.0.0，最新版本：1.0.1\n发现新版本，是否更新（0.00M）？\n"));
        dialog.findViewById(R.id.download_tv).performClick();
        final TextView finished = dialog.findViewById(R.id.cancle_finished_tv);
        // The finish button's text changes once the install is done, and the progress then reads
        // 100%.
        waitFor("the installed update", () -> "完成".contentEquals(finished.getText()));
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.precent_tv)).getText().toString());
        assertEquals("1.0.1", ResourcesServiceImpl.getLocalVersion());
        // The new index page contains the new version, so the pages themselves were replaced and
        // not only the version.
        assertTrue(new String(Files.readAllBytes(new File(files, "www/OAPlus/index.html").toPath()), "UTF-8").contains("1.0.1"));
        assertTrue("flag 0 copies over what is there", kept.exists());
        finished.performClick();

        update.getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
        dialog = Host.dialogWith(R.id.cancle_finished_tv);
        // With 1.0.1 installed, the dialog shows only the up-to-date message and its confirm
        // button.
        assertEquals("已是最新版本\n确定\n", texts(dialog.getWindow().getDecorView()));
    }
}
