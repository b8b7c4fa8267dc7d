/*
 * A Cordova screen that hosts its page in a fragment and finishes itself when the login receiver
 * reports a status change. Its static entry points rewrite a page URL through dealUrl, which fills
 * requested user values and the login state into the query. They then launch this activity with
 * the URL and title as extras. A null result from dealUrl means a login screen was opened instead,
 * and nothing is launched.
 */
package com.pelmedor.cordova.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.utils.UrlResolution;
import com.pelmedor.cordova.Interface.ILoginStatusChanage;
import com.pelmedor.cordova.fragment.CordovaFragment_NewActivity;
import com.pelmedor.cordova.receiver.LoginReceiver;

import java.util.Map;

import org.apache.cordova.CordovaActivity;

public class JHCordovaActivity extends CordovaActivity implements ILoginStatusChanage {

	private LoginReceiver loginReceiver;
	private CordovaFragment_NewActivity cordovaFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hosts the page fragment with this screen's extras (launchUrl, titleName).
		cordovaFragment = new CordovaFragment_NewActivity();
		cordovaFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cordovaFragment).commit();
		// Passing this as the listener routes login changes to onChange, which closes the screen;
		// the receiver is released in onDestroy.
		loginReceiver = new LoginReceiver(this, this);
	}

	public static String dealUrl(Context context, String message) {
		String url = message;
		Map<String, String> map = UrlResolution.URLRequest(url);
		// jhParams lists which values to fill in, each name found by substring. For
		// jhParams=userId,appId the map gains userId from the stored login result and the app id,
		// and jhParams itself is dropped.
		if (map.containsKey("jhParams")) {
			CPlusLoginResultSharePreference sharePreference = CPlusLoginResultSharePreference
					.getInstance(context);
			String param = map.get("jhParams");
			if (param.contains("deptName")) {
				map.put("deptName", sharePreference.getDEPT_NAME());
			}
			if (param.contains("userName")) {
				map.put("userName", sharePreference.getUserName());
			}
			if (param.contains("userId")) {
				map.put("userId", sharePreference.getUserId());
			}
			if (param.contains("appSign")) {
				map.put("appSign", sharePreference.getAppSign());
			}
			if (param.contains("appId")) {
				map.put("appId", AppSystem.getInstance().getAppId());
			}
			map.remove("jhParams");
		}
		// isLogin is always added, as 1 or 0, whether or not jhParams was present.
		if (ILoginService.getIntance().isUserLogin()) {
			map.put("isLogin", "1");
		} else {
			map.put("isLogin", "0");
			// With needLogin=1 and no user logged in, the login screen opens and null is returned.
			// Callers treat that as empty and skip the launch.
			if (map != null && map.containsKey("needLogin") && map.get("needLogin").equals("1")) {
				LoginActivity.startLogin(context);
				return null;
			}
		}
		url = UriEncoder.appendParams(map, url);
		return url;
	}

	/**
	 * 入口函数
	 */
	public static void startCordovaActivity(Context context, String launchUrl, final String titleName) {
		String urlNew = launchUrl;
		// From inside this activity the Single variant starts it with FLAG_ACTIVITY_NEW_TASK; from
		// any other context SINGLE_TOP is used.
		if (context instanceof JHCordovaActivity) {
			startCordovaActivitySingle(context, urlNew, titleName);
		} else {
			if (!TextUtils.isEmpty(urlNew)) {
				// URLs carrying the chat redirect marker are passed on without parameters being
				// added.
				if (!urlNew.contains("state=STATE#JHChat_redirect")) {
					urlNew = dealUrl(context, urlNew);
				}
				if (!TextUtils.isEmpty(urlNew)) {
					Intent intent = new Intent(context, JHCordovaActivity.class);
					intent.putExtra("launchUrl", urlNew);
					intent.putExtra("titleName", titleName);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}

			}
		}
	}

	/**
	 * 入口函数
	 */
	public static void startCordovaActivitySingle(Context context, String launchUrl, final String titleName) {
		String urlNew = launchUrl;
		if (!TextUtils.isEmpty(urlNew)) {
			if (!urlNew.contains("state=STATE#JHChat_redirect")) {
				urlNew = dealUrl(context, urlNew);
			}
			if (!TextUtils.isEmpty(urlNew)) {
				Intent intent = new Intent(context, JHCordovaActivity.class);
				intent.putExtra("launchUrl", urlNew);
				intent.putExtra("titleName", titleName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Back goes only to the fragment, and the activity's own back handling is not called, so
		// the fragment decides whether to leave.
		cordovaFragment.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loginReceiver.unRegister();
	}

	@Override
	public void onChange() {
		finish();
	}
}
