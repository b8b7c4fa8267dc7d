/*
 * Hooks the app's startup and login events. At init it registers for login callbacks and queues a
 * version check plus the shared resource task. On every login or logout it runs a local
 * clearstore.html page in a hidden WebView when that file is present. The page is looked up under
 * the app's files directory, so nothing runs until a copy exists there.
 */
package com.pelmedor.cordova.Interface;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.pelmedor.cordova.core.IVersionCallBack;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.serviceImpl.VersionServiceStartUpImpl;
import com.pelmedor.cordova.task.VersionTask;

import java.io.File;

public class CordovaApp implements AppInit, LoginCallback {

    @Override
    public void initApp(Application application, String config) {
        // Registering first means login and logout events reaching this object call dealCookie
        // below.
        LoginReceiver.registerCallBack(application, this);
        VersionTask versionTask = new VersionTask(new VersionServiceStartUpImpl());
        versionTask.setCallBack(new IVersionCallBack() {
            @Override
            public void success(VersionRep versionRep) {
            }

            @Override
            public void fail(String message) {
            }
        });
        JHTaskExecutor.getInstance().addTask(versionTask);
        // This is the one static task that StartCordovaActivity also queues each time a page is
        // opened; here it is queued at init with whatever callback it already holds.
        JHTaskExecutor.getInstance().addTask(StartCordovaActivity.resourcesTask);

    }

    private boolean clearFileExist(String url) {
        // Null or empty paths count as missing, so no File is built for them.
        if (!TextUtils.isEmpty(url)) {
            File clearFile = new File(url);
            if (clearFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在WebView中加载本地的clearstore.html页面
     */
    @SuppressLint("NewApi")
	private void dealCookie(){
        String mainH5pageLocalUrl = AppSystem.getInstance().getContext()
                .getFilesDir().getAbsoluteFile().getPath();
        String url = mainH5pageLocalUrl + "/www/OAPlus/view/login/clearstore.html";
        if (clearFileExist(url)) {
            // The timestamp makes each load a distinct URL (clearstore.html?Timestamp=<current
            // millis>), so together with LOAD_NO_CACHE the page is read fresh on each login or
            // logout.
            url = url + "?Timestamp=" + System.currentTimeMillis();
            url = "file://" + url;
            // The WebView is never added to a layout; it exists only to run the page's script with
            // DOM storage and file access turned on.
            WebView webView = new WebView(AppSystem.getInstance().getContext());
            WebSettings setting = webView.getSettings();
            setting.setDomStorageEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    /**
     * Cancelling a login leaves stored page data untouched.
     */
    @Override
    public void loginCancel() {
    }

    @Override
    public void login(String userId, boolean autologin) {
        dealCookie();
    }

    @Override
    public void logout(String userId) {
        dealCookie();
    }
}
