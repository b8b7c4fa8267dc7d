/*
 * Checks the flag=1 update mode. A temporary data root serves the shared 1.0.1 package along with
 * an update.properties holding flag=1, and after the update the installed pages folder holds only
 * what the package brings. One marker file checks that an extra installed page is removed, and
 * another that a leftover file in the tempDirs unpack folder is not copied into the pages.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUpdataReplaceTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void flagOneReplacesTheInstalledPages() throws Exception {
        File h5 = data.newFolder("h5");
        Files.copy(new File(Host.stubData(), "h5/h5-1.0.1.zip").toPath(), new File(h5, "h5-1.0.1.zip").toPath());
        Files.write(new File(h5, "update.properties").toPath(), "flag=1\n".getBytes("UTF-8"));
        HttpServer server = Host.startServer(data.getRoot());
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            final File files = activity.getFilesDir();
            // Waits for the launch install, so the marker files are written into the installed
            // tree and not overwritten by that install.
            waitFor("install", () -> new File(files, "www/OAPlus/index.html").exists());
            File dropped = new File(files, "www/OAPlus/dropped.html");
            Files.write(dropped.toPath(), new byte[] {1});
            // Written before the update into the folder the package is unpacked into, to show that
            // an earlier unpack does not reach the installed pages.
            File unpackedBefore = new File(files, "tempDirs/www/OAPlus/old-only.html");
            Files.write(unpackedBefore.toPath(), new byte[] {1});

            new DownLoadUpdataImpl().getDownLoadUpdata(activity, H5UpDataUtil.Status.ABOUT);
            Dialog dialog = Host.dialogWith(R.id.download_tv);
            dialog.findViewById(R.id.download_tv).performClick();
            final TextView finished = dialog.findViewById(R.id.cancle_finished_tv);
            waitFor("the installed update", () -> "完成".contentEquals(finished.getText()));
            assertFalse(dropped.exists());
            assertFalse("an earlier unpack is not copied back", new File(files, "www/OAPlus/old-only.html").exists());
            // version.txt must hold exactly the package's text, trailing newline included.
            assertEquals("1.0.1\n", new String(Files.readAllBytes(new File(files, "www/version.txt").toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
