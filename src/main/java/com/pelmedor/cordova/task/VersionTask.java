/*
 * Foreground task that calls the injected version service in its work step and hands the resulting
 * VersionRep to the callback on success. Success and fail both clear the callback after calling
 * it, so it is notified at most once. An UnInitiateException is routed to fail with its message.
 * With no service set, versionRep stays null.
 */
package com.pelmedor.cordova.task;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.pelmedor.cordova.core.IVersionCallBack;
import com.pelmedor.cordova.core.IVersionService;
import com.pelmedor.cordova.dto.VersionRep;

public class VersionTask extends ForeGroundTask {

	private IVersionCallBack callBack;
	private IVersionService versionService;
	private VersionRep versionRep;

	public void setCallBack(IVersionCallBack callBack) {
		this.callBack = callBack;
	}

	public VersionTask(IVersionService service) {
		this.versionService = service;
	}

	@Override
	public void doTask() throws JHException {
		if (null != versionService) {
			try {
				versionRep = versionService.doVersion();
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
				fail(e.getMessage());
			}
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callBack) {
			callBack.success(versionRep);
			callBack = null;
		}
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
