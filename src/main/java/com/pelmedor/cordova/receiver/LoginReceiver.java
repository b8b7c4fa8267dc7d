package com.pelmedor.cordova.receiver;

import android.content.Context;

import com.jh.common.login.callback.LoginCallback;
import com.pelmedor.cordova.Interface.ILoginStatusChanage;

/**
 * Registers with the platform's login events on construction and tells onChange on a login or a
 * logout, until unRegister.
 */
public class LoginReceiver implements LoginCallback {
	private final Context context;
	private final ILoginStatusChanage statusChanage;

	public LoginReceiver(Context context, ILoginStatusChanage statusChanage) {
		this.context = context;
		this.statusChanage = statusChanage;
		com.jh.common.login.callback.LoginReceiver.registerCallBack(context, this);
	}

	public void unRegister() {
		com.jh.common.login.callback.LoginReceiver.unregisterCallBack(context, this);
	}

	@Override
	public void login(String loginCallbackStr, boolean isLogined) {
		statusChanage.onChange();
	}

	@Override
	public void logout(String userId) {
		statusChanage.onChange();
	}

	@Override
	public void loginCancel() {
	}
}
