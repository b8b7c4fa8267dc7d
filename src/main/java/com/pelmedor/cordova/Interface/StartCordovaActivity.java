/*
 * Opens a local H5 page after making sure its resources are ready. startCordovaActivity shows a
 * wait dialog, attaches a callback to the one static ResourcesTask and queues it. The callback
 * then chooses between opening the page and the missing-page path. The singleton from getInstance
 * is registered for events, so a MainDestroyEvent detaches the callback and drops the dialog;
 * cancelling the dialog does the same.
 */
package com.pelmedor.cordova.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.pelmedor.PlacerTemplateInterface.event.MainDestroyEvent;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.core.IResourcesCallBack;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordova.serviceImpl.ResourcesUpdateServiceImpl;
import com.pelmedor.cordova.task.ResourcesTask;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;

public class StartCordovaActivity implements IStartCordovaActivity {
	public static final int COLUMN = 1;
	private ProgressDialog mProgressDialog;
	private static StartCordovaActivity inst;

	/**
	 * One task shared by every call here and by CordovaApp.initApp; each call installs its own
	 * callback on it before queueing.
	 */
	public static ResourcesTask resourcesTask = ResourcesTask.newInstance();

	public static StartCordovaActivity getInstance() {
		if (inst == null) {
			inst = new StartCordovaActivity();
			// Registering lets onEventMainThread receive MainDestroyEvent; it happens only on the
			// first call, while inst is still null.
			EventControler.getDefault().register(inst);
		}
		return inst;
	}

	public StartCordovaActivity() {
	}

	@Override
	public void startCordovaActivity(final Context context, final String launchUrl, final String titleName,
			final String parHref) {
		if (context != null) {
			// The context must be an Activity, since it is cast both here and again when the page
			// is launched.
			initProgressDialog((Activity) context);
			IResourcesCallBack resourcesCallBack = new IResourcesCallBack() {

				@Override
				public void success(boolean complete) {
					dialogDismiss();
					String mainH5pageLocalUrl = AppSystem.getInstance().getContext()
							.getFilesDir().getAbsoluteFile().getPath();
					String sUrl = "file://" + mainH5pageLocalUrl;
					String url = launchUrl.replace("file:///android_asset", sUrl);
					url = url.replace("file:///", "");
					int index = url.indexOf(".html");
					url = index < 0 ? url : url.substring(0, index) + ".html";
					boolean isExist = ResourcesServiceImpl.isFileExist(url);
					ResourcesUpdateServiceImpl resourcesUpdateService = new ResourcesUpdateServiceImpl();
					resourcesUpdateService.setPopUp(true);
					if (isExist) {
						resourcesUpdateService.H5Exist((Activity) context, launchUrl, titleName);
					} else {
						resourcesUpdateService.H5notExist((Activity) context, parHref);
					}
				}

				@Override
				public void fail(String message) {
					dialogDismiss();
					SharedPreferences shareds = context.getSharedPreferences("ISFRISTFINISHED",
							Context.MODE_PRIVATE);
					// The flag defaults to false when it was never written, and in that case a
					// failure is handled like a missing page instead of a toast.
					boolean isfinished = shareds.getBoolean("isfinished", false);
					if (isfinished) {
						Toast.makeText(context, "此栏目异常", Toast.LENGTH_SHORT).show();
					} else {
						ResourcesUpdateServiceImpl resourcesUpdateService = new ResourcesUpdateServiceImpl();
						resourcesUpdateService.setPopUp(true);
						resourcesUpdateService.H5notExist((Activity) context, parHref);
					}
				}
			};
			resourcesTask.setCallBack(resourcesCallBack);
			JHTaskExecutor.getInstance().addTask(resourcesTask);
		}
	}

	// 等待框
	private void initProgressDialog(Activity activity) {
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity.getString(R.string.pleaseWait));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Detaching the callback means this screen no longer reacts when the task finishes
				// after the user gave up waiting.
				resourcesTask.setCallBack(null);
				mProgressDialog = null;
			}
		});
		// A finishing activity cannot show a dialog, so in that case it stays hidden.
		if (!mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
			mProgressDialog.show();
		}
	}

	private void dialogDismiss() {
		// The field is null once the dialog was cancelled or cleared by MainDestroyEvent, so
		// dismissing is skipped then.
		if (mProgressDialog != null) {
			Context context = mProgressDialog.getContext();
			if (context != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	public void onEventMainThread(MainDestroyEvent event) {
		resourcesTask.setCallBack(null);
		mProgressDialog = null;
	}

}
