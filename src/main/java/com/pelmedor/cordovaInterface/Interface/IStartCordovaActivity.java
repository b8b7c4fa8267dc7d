package com.pelmedor.cordovaInterface.Interface;

import android.content.Context;

/**
 * Opens an H5 column: launchUrl is a page under file:///android_asset/www/, parHref the page to show
 * when the column's resources are missing.
 */
public interface IStartCordovaActivity {
	void startCordovaActivity(Context context, String launchUrl, String titleName, String parHref);
}
