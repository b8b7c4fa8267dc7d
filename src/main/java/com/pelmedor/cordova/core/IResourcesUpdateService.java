/*
 * Declares two callbacks that each take an Activity and a name; H5Exist also takes a version
 * string.
 */
package com.pelmedor.cordova.core;

import android.app.Activity;

public interface IResourcesUpdateService {

	void H5notExist(Activity context, String name);

	void H5Exist(Activity context, String name, String version);
}
