/*
 * Shows the home page of a Cordova web view fragment, loading it only when the fragment becomes
 * visible and no page has been loaded yet. doData rewrites the menu item's asset URL to point at
 * the app's files directory and hands a callback to the shared resource task. The task's success
 * or failure decides whether the rewritten page is loaded directly or a resource update service is
 * asked to fall back. In both cases the service gets a callback that loads the page and marks it
 * as loaded. The page-finished handler then adjusts the title and controls when the back button is
 * shown.
 */
package com.pelmedor.cordova.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.callback.ICallBack;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.pelmedor.PlacerTemplateInterface.event.MainDestroyEvent;
import com.pelmedor.cordova.Interface.StartCordovaActivity;
import com.pelmedor.cordova.activity.IWebViewLoadResult;
import com.pelmedor.cordova.core.IResourcesCallBack;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordova.serviceImpl.ResourcesUpdateServiceImpl;

/**
 * 首页WEBView
 * 
 */
public class CordovaFragment_Home extends CordovaFragment {
	private ProgressDialog mProgressDialog;
	private JHMenuItem item;
	/**
	 * Set only when mcallback's success path loads the page; until then every show triggers doData
	 * again.
	 */
	private boolean alreadyLoadUrl;
	private FragmentActivity activity;
	/**
	 * URL of the home page, compared against each finished URL; replaced with the files-directory
	 * URL when the resource task succeeds.
	 */
	private String firstUrl;
	/**
	 * First finished URL that differed from firstUrl; once set, it is never cleared here.
	 */
	private String secondUrl;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Registration lets onEventMainThread receive MainDestroyEvent; a failure is only
			// logged.
			EventControler.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Because alreadyLoadUrl is set asynchronously, hiding and showing the fragment before the
		// load completes runs doData again.
		if (!hidden) {
			if (!alreadyLoadUrl) {
				doData();
			}
		}
		super.onHiddenChanged(hidden);
	}

	private void doData() {
		activity = getActivity();
		initProgressDialog(activity);
		Bundle bundle = getArguments();
		String itemString = bundle.getString("itemString", "");
		if (bundle != null) {
			item = GsonUtil.parseMessage(itemString, JHMenuItem.class);
		}
		firstUrl = item.getLocalUrl();
		String path = AppSystem.getInstance().getContext().getFilesDir()
				.getAbsoluteFile().getPath();
		path = "file://" + path;
		final String url = item.getLocalUrl().replace("file:///android_asset",
				path);
		showWebViewTitle(item.getName());
		// Shared by both resource outcomes below: the update service reports through it, and only
		// its success loads url and marks the page loaded.
		ICallBack<Boolean> mcallback = new ICallBack<Boolean>() {

			@Override
			public void success(boolean isSuccess) {
				// 首页加载默认资源包
				CordovaFragment_Home.this.loadUrl(url);
				CordovaFragment_Home.this.alreadyLoadUrl = true;
			}

			@Override
			public void fail(String errorMessage) {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		};
		IResourcesCallBack callBack = new IResourcesCallBack() {
			private String newlaunchUrl;

			@Override
			public void success(boolean isSuccess) {
				dialogDismiss();

				String path = AppSystem.getInstance().getContext()
						.getFilesDir().getAbsoluteFile().getPath();
				path = "file://" + path;
				newlaunchUrl = item.getLocalUrl().replace(
						"file:///android_asset", path);
				firstUrl = newlaunchUrl;// 成功时修改firstUrl
				// 校验H5入口文件是否存在
				String filePath = newlaunchUrl.replace("file:///", "");
				int loc = filePath.indexOf(".html");
				String newS = loc < 0 ? filePath : filePath.substring(0, loc) + ".html";
				boolean fileExist = ResourcesServiceImpl.isFileExist(newS);
				ResourcesUpdateServiceImpl resourcesUpdateService = new ResourcesUpdateServiceImpl();
				resourcesUpdateService.setMcallback(mcallback);
				if (fileExist) {
					// The entry file exists, so the page is loaded now and the update service is
					// told about it as well.
					CordovaFragment_Home.this.loadUrl(newlaunchUrl);
					resourcesUpdateService.H5Exist(getActivity(), launchUrl,
							item.getName());
				} else {// 若后台配置路径有误，则H5文件不存在，给出默认加载提示
					resourcesUpdateService.H5notExist(getActivity(), null);
				}
			}

			@Override
			public void fail(String errorMessage) {

				dialogDismiss();
				SharedPreferences isFristFinished = activity
						.getSharedPreferences("ISFRISTFINISHED",
								Activity.MODE_PRIVATE);
				// The flag is read with default false, so no toast is shown until the flag has
				// been stored as true.
				final boolean isfinished = isFristFinished.getBoolean(
						"isfinished", false);
				// 首次启动完成后才弹出提示信息
				if (isfinished) {
					Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
							.show();
				}
				ResourcesUpdateServiceImpl resourcesUpdateService = new ResourcesUpdateServiceImpl();
				resourcesUpdateService.setMcallback(mcallback);
				resourcesUpdateService.H5notExist(getActivity(), null);
			}
		};
		// resourcesTask is static, so setting the callback here replaces any earlier callback
		// before the task is queued.
		StartCordovaActivity.resourcesTask.setCallBack(callBack);
		JHTaskExecutor.getInstance().addTask(StartCordovaActivity.resourcesTask);

	}

	@Override
	public void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initProgressDialog(Activity activity) {
	}

	private void dialogDismiss() {
	}

	public void onEventMainThread(MainDestroyEvent event) {
		// Detaches this fragment's callback from the shared static task and drops the dialog
		// reference when MainDestroyEvent arrives.
		StartCordovaActivity.resourcesTask.setCallBack(null);
		mProgressDialog = null;
	}

	@Override
	public void specialUIDeal() {
		// The home page starts with close and back hidden; onPageFinishedLoading shows back again
		// when there is history.
		closeTextView.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}
	
	@Override
	public IWebViewLoadResult getWebViewLoadResult() {
		return new IWebViewLoadResult() {
			
			@Override
			public void onPageFinishedLoading(WebView view, String url) {
				loadLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				refreshUrl = url;
				String innerTitle = view.getTitle();
				if(!TextUtils.isEmpty(innerTitle)){
					// A title that is only part of the URL is discarded, so the existing header
					// text stays. For url .../index.html?a=1 and title index.html?a=1, the part
					// before ? is found in the URL, so the title is cleared.
					if(innerTitle.indexOf("?")>0){
						String nTitle = innerTitle.substring(0,innerTitle.indexOf("?"));
						if(url.contains(nTitle)){
							innerTitle = "";
						}
					}else{
						if(url.contains(innerTitle)){
							innerTitle = "";
						}
					}
				}
				
				if (titleTextView != null && !TextUtils.isEmpty(innerTitle)) {
					titleTextView.setText(innerTitle);
				}
				backButton
						.setVisibility(appView.canGoBack() ? View.VISIBLE : View.GONE);
					// Runs after the canGoBack check and can override it: the first URL other than
					// firstUrl is stored in secondUrl, and any later load of that same URL also
					// hides back.
					if (!url.trim().equals(firstUrl.trim())
							&& TextUtils.isEmpty(secondUrl)) {
						// 记录第一个与首页url不同的url，并隐藏返回按钮
						secondUrl = url;
						backButton.setVisibility(View.GONE);
					} else if (!TextUtils.isEmpty(secondUrl)
							&& secondUrl.trim().equals(url.trim())) {

						backButton.setVisibility(View.GONE);
					} 
			}

			@Override
			public void onReceivedError(int errorCode, String description,
					String failingUrl) {
				// On a load error only the back button is updated, based on the WebView's history.
				backButton
						.setVisibility(appView.canGoBack() ? View.VISIBLE : View.GONE);
			}


		};
	}
}
