package com.pelmedor.cordovaInterface.Interface;

import android.app.Activity;

/**
 * Checks the server for a newer H5 package and offers it; state is one of H5UpDataUtil.Status.
 */
public interface IgetDownLoadUpData {
	void getDownLoadUpdata(Activity context, int state);
}
