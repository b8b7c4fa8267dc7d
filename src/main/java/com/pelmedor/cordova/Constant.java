package com.pelmedor.cordova;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jhcplus.logincomponentinterface.constants.CPlusConstants;
import com.jhcplus.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.cordova.dto.VersionRep;

public class Constant {
	public static String versionURL = "JHSoft.WCF/login/get-version";
	public static String domainName = "http://j.vendor.example:8080/jc6/";

	public static VersionRep versionRep = null;
	public static boolean menuFirst = true;

	/**
	 * Returns "" when no base domain is configured in either source, so callers must treat an
	 * empty result as "no version URL".
	 */
	public static String getVersionURL() {
		String url = "";
		if (Components.hasCPlus()) {
			String c_url_v = AppSystem.getInstance().readXMLFromAssets(
					"appId.xml", "c+ipaddress");
			IPublicClientCache iPublicClientCache = (IPublicClientCache) ImplerControl
					.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
							"IPublicClientCache", null);
			String u = "";
			if (iPublicClientCache != null) {
				u = iPublicClientCache.getPublicClientDomainCache();
			}
			// A cached client domain other than "" takes precedence; c+ipaddress from appId.xml is
			// used only when the cache is empty or absent.
			if ("".equals(u) && !TextUtils.isEmpty(c_url_v)) {
				url = c_url_v + versionURL;
			} else if ("".equals(u) && TextUtils.isEmpty(c_url_v)) {
				url = "";
			} else {
				url = u + versionURL;
			}
		} else {
			String urlstr = AppSystem.getInstance().readXMLFromAssets(
					"appId.xml", "DomainNameWithCookie");
			if (!TextUtils.isEmpty(urlstr)) {
				url = urlstr + versionURL;
			} else {
				url = "";
			}
		}
		return url;
	}
}
