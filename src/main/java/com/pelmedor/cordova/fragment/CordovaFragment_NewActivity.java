/*
 * Loads a page into the fragment's web view and decides whether the back button steps back through
 * web history or closes the activity. onViewCreated takes the "launchUrl" argument, or the
 * inherited launchUrl when it is empty. If that URL holds the "state=STATE#JHChat_redirect"
 * marker, it first fetches a code through GetCodeManager and loads a rewritten URL. Every path
 * stores the URL it loads in firstUrl. Each finished page sets curUrl, and the first finished page
 * that differs from firstUrl becomes secondUrl. onBackPressed reads all three to choose between
 * goBack() and finish().
 */
package com.pelmedor.cordova.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;
import com.jh.templateinterface.event.OnPagerGoBackEvent;
import com.pelmedor.cordova.activity.IWebViewLoadResult;
import com.pelmedor.cordova.activity.JHCordovaActivity;

public class CordovaFragment_NewActivity extends CordovaFragment {

	private boolean isOnPause = false;
	/**
	 * Set only in onViewCreated. On the code-fetch path it is set only once the asynchronous
	 * callback runs.
	 */
	private String firstUrl;//加载的第一个页面地址
	/**
	 * Set once, to the first finished URL that differs from firstUrl. Later navigation never
	 * changes it.
	 */
	private String secondUrl;//加载的第二个页面地址
	/**
	 * Updated on every finished page. It is cleared by a go-back event so that the next back press
	 * closes the activity.
	 */
	private String curUrl;//当前加载的页面


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = this.getArguments();
		// 要显示的URL
		String url = bundle.getString("launchUrl", "");
		String titleName =bundle.getString("titleName", "");

		if (TextUtils.isEmpty(url)) {
			firstUrl = launchUrl;
			loadUrl(launchUrl);
		} else {//当需要替换url中的参数时
			// Only URLs carrying this marker wait for a code. The loading layout stays visible
			// until success or fail hides it.
			if (url.contains("state=STATE#JHChat_redirect") ) {
				if (loadLayout != null) {
                    loadLayout.setVisibility(View.VISIBLE);
                }
				GetCodeManager.getCode(new ReplaceInitWebParameters.ReplaceCallBack(launchUrl) {
					@Override
					public void success(GetCodeResponseDTO obj) {
	                    if (loadLayout != null) {
	                        loadLayout.setVisibility(View.GONE);
	                    }
						if(obj!=null){
							String url1 =url.replace("state=STATE#JHChat_redirect&", "");
							String url2 = url1.replace("&state=STATE#JHChat_redirect", "");
							String url3 = url2 + "&code=" +obj.getCode();
							url3 = JHCordovaActivity.dealUrl(CordovaFragment_NewActivity.this.getActivity(), url3);
                            // When dealUrl returns an empty string, the untouched original URL is
                            // loaded, marker included.
                            if (!TextUtils.isEmpty(url3)) {
                                firstUrl = url3;
                                loadUrl(url3);
                                showWebViewTitle(titleName);
                            }else{
                            	firstUrl = url;
                            	loadUrl(url);
                                showWebViewTitle(titleName);
                            }
						}else{
							firstUrl = url;
							loadUrl(url);
                            showWebViewTitle(titleName);
						}
					}
					@Override
					public void fail(String errMsg) {
	                    if (loadLayout != null) {
	                        loadLayout.setVisibility(View.GONE);
	                    }
						firstUrl = url;
						loadUrl(url);
                        showWebViewTitle(titleName);
					}

				});
			} else {
				firstUrl = url;
				loadUrl(url);
                showWebViewTitle(titleName);
			}
		}
	}

	@Override
	public void specialUIDeal() {
		backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
	}

    @Override
    public void onBackPressed() {
        // Goes back only when there is history, curUrl is known, and the current page is not
        // firstUrl. It also does not go back from the second page when the first page was the
        // bundled OAPlus login page. Every other case finishes the activity.
        if (appView!=null && appView.canGoBack() && !TextUtils.isEmpty(curUrl) && (!(curUrl.equals(secondUrl) && firstUrl.contains("file:///android_asset/www/OAPlus/view/login/oapluslogin.html"))) && !curUrl.equals(firstUrl)) {
            appView.goBack();
        } else {
        	this.getActivity().finish();
        }
    }
    
	@Override
	public void onPause() {
		super.onPause();
		// Tracked so that onEventMainThread can ignore go-back events while the fragment is not in
		// the foreground.
		isOnPause = true;
	}
	@Override
	public void onResume() {
		super.onResume();
		isOnPause = false;
	}
	
	public void onEventMainThread(OnPagerGoBackEvent event) {
		if(!isOnPause){
			// Clearing curUrl makes onBackPressed's isEmpty check fail, so the simulated click
			// finishes the activity instead of going back.
			curUrl = null;
			backButton.performClick();
		}
	}

	@Override
	public IWebViewLoadResult getWebViewLoadResult() {
		return new IWebViewLoadResult() {
		
			@Override
			public void onReceivedError(int errorCode, String description, String failingUrl) {
				
			}
			
			@Override
			public void onPageFinishedLoading(WebView aview, String url) {
				loadLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				refreshUrl = url;
				curUrl = url;
				
				// 获取URL的TITLE
				String innerTitle = aview.getTitle();

				if(!TextUtils.isEmpty(innerTitle)) {
					// 如果title为URL，则设置title为空
					if (innerTitle.indexOf("?") > 0) {
						String nTitle = innerTitle.substring(0, innerTitle.indexOf("?"));
						if (url.contains(nTitle)) {
							innerTitle = "";
						}
					} else if(url.contains(innerTitle)) {
						innerTitle = "";
					}
				}
				
				// An empty title leaves in place the text set earlier by showWebViewTitle.
				if(titleTextView != null && !TextUtils.isEmpty(innerTitle)) {
					titleTextView.setText(innerTitle);
				}
				
				// Both sides are trimmed before comparing. A reload of the first page therefore
				// never becomes secondUrl.
				if(url.trim().equals(firstUrl.trim())){//第一个页面加载完成
					
				}else if(TextUtils.isEmpty(secondUrl)){//第二个页面加载完成；
					secondUrl = url;
				}
			}
		};
	}
	
}
