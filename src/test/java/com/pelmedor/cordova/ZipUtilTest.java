package com.pelmedor.cordova;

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
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        File dest = folder.newFolder("dest");
        try {
            ZipUtil.Unzip(zip, dest.getPath(), "000000", "", null, false);
            fail("the archive was accepted");
        } catch (ZipException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("../evil.txt"));
        }
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        assertFalse(new File(dest, "www").exists());
    }
}
