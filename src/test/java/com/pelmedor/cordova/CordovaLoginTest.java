/*
 * Checks that login and logout load the installed clear-store page in a web view, and only after
 * the page package has been installed. LoadedUrls replaces the Robolectric web view shadow for
 * this class and records each loaded URL in a static list before delegating, so loads made by any
 * web view can be counted.
 */
package com.pelmedor.cordova;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CordovaLoginTest.LoadedUrls.class)
public class CordovaLoginTest {
    /** Records every URL that any web view loads. */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        /**
         * Static and not cleared here, so its count holds every load since the class was loaded.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    public void loginAndLogoutLoadTheClearStorePageOnceItIsInstalled() {
        // Before the install has finished, a login loads nothing.
        LoginReceiver.notifyLogin("{\"userId\":\"u1\"}", false);
        assertTrue(LoadedUrls.urls.isEmpty());

        final File files = RuntimeEnvironment.getApplication().getFilesDir();
        waitFor("install", () -> new File(files, "www/OAPlus/view/login/clearstore.html").exists());
        LoginReceiver.notifyLogin("{\"userId\":\"u1\"}", false);
        LoginActivity.logout(RuntimeEnvironment.getApplication());
        // One load for the login and one for the logout, each of the page with a Timestamp query.
        assertEquals(2, LoadedUrls.urls.size());
        for (String url : LoadedUrls.urls) {
            assertTrue(url, url.startsWith("file://" + files.getPath() + "/www/OAPlus/view/login/clearstore.html?Timestamp="));
        }
    }
}
