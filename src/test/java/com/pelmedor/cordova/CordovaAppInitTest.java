/*
 * Checks the start-up work for the web page package. The app installs its bundled pages into the
 * files folder on launch and installs them again once the stored app version code differs, and the
 * start-up version task stores the server's version answer in Constant.versionRep. The server runs
 * from the shared test data through StubServerRule.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garririo.APP123.StubServerRule;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordova.serviceImpl.VersionServiceStartUpImpl;
import com.pelmedor.cordova.task.VersionTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppInitTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void appInitInstallsTheBundledPagesAgainAfterAnAppUpgradeAndTheStartUpCheckKeepsTheServerVersion() {
        final File files = RuntimeEnvironment.getApplication().getFilesDir();
        waitFor("install", () -> new File(files, "www/OAPlus/view/login/clearstore.html").exists());
        assertEquals("1.0.0", ResourcesServiceImpl.getLocalVersion());
        // Storing "0" as the version code is how the test makes the next execute call treat the
        // app as upgraded.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.jh.versionCode", 0).edit()
                .putString("VersionCode", "0").commit();
        assertTrue(new ResourcesServiceImpl(null).execute());
        waitFor("the reinstall after an app upgrade", () -> "1.0.0".equals(ResourcesServiceImpl.getLocalVersion()));

        // Cleared first, so the wait below can end only once the task has written a new answer.
        Constant.versionRep = null;
        JHTaskExecutor.getInstance().addTask(new VersionTask(new VersionServiceStartUpImpl()));
        waitFor("version check", () -> Constant.versionRep != null);
        assertEquals("1.0.1", Constant.versionRep.getVersion());
        assertEquals("JHSoft.WCF/login/oaplus-rangeDownload?file=h5-1.0.1.zip", Constant.versionRep.getPath());
    }
}
