package com.pelmedor.cordova.activity;

import android.webkit.WebView;

/**
 * What the web view client of a CordovaFragment tells its fragment.
 */
public interface IWebViewLoadResult {
	void onPageFinishedLoading(WebView view, String url);

	void onReceivedError(int errorCode, String description, String failingUrl);
}
