/*
 * Covers the failure paths of the update dialog that DownLoadUpdataImpl opens with the ABOUT
 * status: no server, a download that fails after the dialog opened, the later button, and a
 * package with damaged contents. updateDialog opens the dialog and returns the one holding the
 * download button, so a server must be running before it is called. Each test that starts a server
 * also stops it.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garririo.APP123.Host;
import com.pelmedor.cordova.download.DownLoadUpdataImpl;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUpdataFailTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Dialog updateDialog() {
        new DownLoadUpdataImpl().getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
        return Host.dialogWith(R.id.download_tv);
    }

    @Test
    public void noAnswerFromTheServerShowsTheVersionFailToast() {
        // No server is started here, so the version request gets no answer and the version failure
        // toast is shown.
        new DownLoadUpdataImpl().getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("获取版本信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadOffersCloseOrContinue() throws Exception {
        HttpServer server = Host.startServer(Host.stubData());
        Dialog dialog = updateDialog();
        // The server stops after the dialog has opened, so only the download itself fails.
        server.stop(0);
        dialog.findViewById(R.id.download_tv).performClick();
        final View failed = dialog.findViewById(R.id.download_failed_ll);
        waitFor("the failed download view", () -> failed.getVisibility() == View.VISIBLE);
        assertEquals("下载出错", ((TextView) dialog.findViewById(R.id.error_prompt)).getText().toString());
        // The close button of the failed view dismisses the dialog.
        dialog.findViewById(R.id.colse_fail_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterClosesTheUpdateDialog() throws Exception {
        HttpServer server = Host.startServer(Host.stubData());
        try {
            // Set to true first, so the assertion shows that the later button is what clears it.
            Constant.menuFirst = true;
            Dialog dialog = updateDialog();
            dialog.findViewById(R.id.saylater_tv).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(Constant.menuFirst);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPackageDamagedInTransitShowsTheInstallError() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a two-entry package in memory, a page and a version file reading 1.0.1, so the
        // version check finds an update.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("www/OAPlus/index.html"));
            out.write("<p>page</p>".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("www/version.txt"));
            out.write("1.0.1\n".getBytes("UTF-8"));
        }
        byte[] zip = bytes.toByteArray();
        // A ZIP local file header has a fixed 30-byte part followed by the entry name, so with
        // this 21-character name the byte at index 51 is overwritten and the page's stored data no
        // longer matches what was written.
        zip[30 + "www/OAPlus/index.html".length()] = (byte) 0xFF; // the page's first deflated byte
        // Served from an h5 folder under the temporary root, with the version in the file name.
        Files.write(new File(data.newFolder("h5"), "h5-1.0.1.zip").toPath(), zip);
        HttpServer server = Host.startServer(data.getRoot());
        try {
            Dialog dialog = updateDialog();
            dialog.findViewById(R.id.download_tv).performClick();
            final TextView prompt = dialog.findViewById(R.id.error_prompt);
            // The dialog must end on the install_abnormal text, with its button labeled as the
            // close button.
            waitFor("the install error", () -> activity.getString(R.string.install_abnormal).contentEquals(prompt.getText()));
            assertEquals("关闭", ((TextView) dialog.findViewById(R.id.cancle_finished_tv)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
