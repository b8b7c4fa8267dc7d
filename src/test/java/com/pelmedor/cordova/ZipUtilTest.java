/*
 * Checks two behaviours of ZipUtil on archives built with java.util.zip inside a TemporaryFolder.
 * Unzip must reject an archive holding an entry whose path leaves the destination, naming that
 * entry in the ZipException and writing nothing. unZipFileWithProgress with a null handler must
 * extract every entry before the zip is deleted.
 */
package com.pelmedor.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmedor.cordova.download.ZipUtil;

import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipRefusesAnEntryThatClimbsOutAndWritesNothing() throws Exception {
        File zip = folder.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("www/ok.txt"));
            out.write(1);
            // This entry's ../ would put evil.txt in the folder root, beside dest, which is
            // checked for afterwards.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        File dest = folder.newFolder("dest");
        try {
            ZipUtil.Unzip(zip, dest.getPath(), "000000", "", null, false);
            // Reached only if Unzip returns normally, which counts as accepting the archive.
            fail("the archive was accepted");
        } catch (ZipException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("../evil.txt"));
        }
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        // The valid entry www/ok.txt comes first, yet no www folder may exist, so the whole
        // archive must be checked before anything is written.
        assertFalse(new File(dest, "www").exists());
    }

    @Test
    public void withoutAHandlerTheZipIsDeletedOnlyAfterEveryEntryIsOut() throws Exception {
        File zip = folder.newFile("pages.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < 50; i++) {
                out.putNextEntry(new ZipEntry("www/page" + i + ".html"));
                out.write(new byte[4096]);
            }
        }
        File dest = folder.newFolder("pages");
        // The deletion may happen after the call returns, so the test polls for up to 10 seconds,
        // every 5 ms, for the zip to disappear.
        ZipUtil.unZipFileWithProgress(zip, dest.getPath(), null, true);
        long end = System.currentTimeMillis() + 10000;
        while (zip.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertFalse(zip.exists());
        // All 50 pages of 4096 bytes must be present once the zip is gone, so the deletion cannot
        // come before the last entry is out.
        assertEquals(50, new File(dest, "www").list().length);
    }
}
