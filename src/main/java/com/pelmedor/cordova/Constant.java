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
	 * Compares dotted versions part by part as numbers, a missing part counting as 0 and a part by
	 * its leading digits ("1-beta" as 1, "beta" as 0). Returns a positive number when a is newer
	 * than b, 0 when they are equal, else a negative number.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? versionPart(x[i]) : 0,
					i < y.length ? versionPart(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int versionPart(String part) {
		String digits = part.replaceFirst("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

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
