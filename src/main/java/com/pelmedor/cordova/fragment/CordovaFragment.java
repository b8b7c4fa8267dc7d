/*
 * Shows a web view under a title bar with back and close controls. onCreateView inflates the
 * layout, finds the views, enables scripts and file access, and sends page-finished and error
 * callbacks to whatever getWebViewLoadResult returns. It then calls specialUIDeal so a subclass
 * can change the bar. The fragment is subscribed to EventControler from onViewCreated until
 * onDestroyView, so events arrive only while its views exist.
 */
package com.pelmedor.cordova.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.activity.IWebViewLoadResult;

/**
 * A title bar over a web view. Subclasses adjust the bar in specialUIDeal and get the page load
 * results through getWebViewLoadResult. Registered with EventControler while its view lives.
 */
public abstract class CordovaFragment extends Fragment {
	protected WebView appView;
	protected TextView titleTextView;
	protected View backButton;
	protected TextView closeTextView;
	protected View loadLayout;
	protected View contentLayout;
	protected String refreshUrl;
	/**
	 * Page used when a subclass sets no other launch URL.
	 */
	protected String launchUrl = "file:///android_asset/www/index.html";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cordova, container, false);
		appView = (WebView) view.findViewById(R.id.cordova_webview);
		titleTextView = (TextView) view.findViewById(R.id.cordova_title);
		backButton = view.findViewById(R.id.cordova_back);
		closeTextView = (TextView) view.findViewById(R.id.cordova_close);
		loadLayout = view.findViewById(R.id.cordova_load);
		contentLayout = view.findViewById(R.id.cordova_content);
		WebSettings settings = appView.getSettings();
		// Lets loaded pages run scripts, keep DOM storage and, from file URLs, read other files.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(true);
		appView.setWebChromeClient(new WebChromeClient());
		appView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// getWebViewLoadResult is called on every callback, so a subclass must never
				// return null from it.
				getWebViewLoadResult().onPageFinishedLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				getWebViewLoadResult().onReceivedError(errorCode, description, failingUrl);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button follows the web view's history first, through onBackPressed.
				onBackPressed();
			}
		});
		closeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Called after every view field has been set, so a subclass can change any of them before
		// the view is returned.
		specialUIDeal();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registering here and unregistering in onDestroyView keeps the subscription to the same
		// span as the view fields that event handlers use.
		EventControler.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventControler.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void loadUrl(String url) {
		// The loading view is shown before each load.
		loadLayout.setVisibility(View.VISIBLE);
		appView.loadUrl(url);
	}

	public void showWebViewTitle(String title) {
		titleTextView.setText(title);
	}

	/** Goes back in the web view's history, or closes the screen at its start. */
	public void onBackPressed() {
		// At the first page of the history the back button closes the whole activity, just as the
		// close text does.
		if (appView.canGoBack()) {
			appView.goBack();
		} else {
			getActivity().finish();
		}
	}

	public abstract void specialUIDeal();

	public abstract IWebViewLoadResult getWebViewLoadResult();
}
