/*
 * Foreground task that runs ResourcesServiceImpl with the stored callback and turns a false result
 * into a failure carrying the update-required message. On success it releases the callback without
 * calling it. On failure it passes the message to the callback once and then clears it.
 */
package com.pelmedor.cordova.task;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.core.IResourcesCallBack;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;

public class ResourcesTask extends ForeGroundTask {
	private IResourcesCallBack callBack;
	public IResourcesCallBack getCallBack() {
		return callBack;
	}

	public synchronized void setCallBack(IResourcesCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Private, so instances come only from newInstance().
	 */
	private ResourcesTask() {
		
	}
	
	public static ResourcesTask newInstance() {
		return new ResourcesTask();
	}

	@Override
	public void doTask() throws JHException {
		ResourcesServiceImpl s = new ResourcesServiceImpl(callBack);
		boolean result = s.execute();
		if(!result) {
			throw new JHException(AppSystem.getInstance().getContext().getString(R.string.pleaseUpdate));
		}
		
	}

	@Override
	public void success() {
		super.success();
		callBack = null;
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (null != callBack) {
			callBack.fail(errorMessage);
			callBack = null;
		}
	}

}
