/*
 * Checks for a newer version on demand. It shows a cancellable progress dialog, then queues a
 * VersionTask backed by VersionServiceAboutImpl on JHTaskExecutor. When the task succeeds, the
 * remote version is compared with the local one, and either an H5UpDataUtil update view or a
 * no-new-version prompt is shown. On failure a toast is shown instead. The mProgressDialog field
 * is shared between the callback and the dialog's cancel listener, and it also serves as the
 * signal that the user cancelled.
 */
package com.pelmedor.cordova.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.pelmedor.cordova.Constant;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.core.IVersionCallBack;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;
import com.pelmedor.cordova.serviceImpl.VersionServiceAboutImpl;
import com.pelmedor.cordova.task.VersionTask;
import com.pelmedor.cordova.view.NoNewVersionPrompt;
import com.pelmedor.cordovaInterface.Interface.IgetDownLoadUpData;

public class DownLoadUpdataImpl implements IgetDownLoadUpData {
    /**
     * Null after a cancel or a dismiss, and non-null only while a check is pending and not
     * cancelled.
     */
    private ProgressDialog mProgressDialog;
    private static final String ZERO = "0";

    @Override
    public void getDownLoadUpdata(final Activity context, final int state) {
        // Shown before the task is queued so that it covers the whole request.
        initProgressDialog(context);
        VersionTask versionTask = new VersionTask(new VersionServiceAboutImpl());
        versionTask.setCallBack(new IVersionCallBack() {
            @Override
            public void success(VersionRep versionRep) {
                if(mProgressDialog != null){ // skip if the user cancelled the progress dialog
                    dialogDismiss(context);
                    String localVersionStr = ResourcesServiceImpl.getLocalVersion();
                    if (localVersionStr == null) {
                        // A missing local version is compared as "0".
                        localVersionStr = ZERO;
                    }
                    // The activity may have finished while the task ran, so no dialog is shown on
                    // it then.
                    if (context != null && !context.isFinishing()) {
                        if (Constant.compareVersion(versionRep.getVersion(), localVersionStr) > 0) {
                            // The state argument is passed through unchanged.
                            H5UpDataUtil h5UpDataUtil = new H5UpDataUtil(context, state);
                            h5UpDataUtil.initView(versionRep);
                        } else {
                            NoNewVersionPrompt.dialog(context);
                        }
                    }
                }
            }

            @Override
            public void fail(String errorStr) {
                // Unlike success, this path does not check for a cancel, so the toast appears even
                // after the user cancelled.
                dialogDismiss(context);
                // Uses the application context, so the toast does not depend on the activity that
                // started the check.
                Context ctx = AppSystem.getInstance().getContext();
                if (ctx != null) {
                    Toast.makeText(ctx, ctx.getString(R.string.version_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returns right after queuing, and the result arrives only through the callback above.
        JHTaskExecutor.getInstance().addTask(versionTask);
    }

    /**
     * Reuses a dialog left over from an earlier call. Back-cancel is allowed, but an outside touch
     * is not.
     */
    private void initProgressDialog(final Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.pleaseWait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field here is what makes success skip its UI.
                mProgressDialog = null;
            }
        });
        if (!mProgressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dialogDismiss(Activity activity) {
        // A finishing activity still holds the dialog's window, so it is dismissed until destroyed.
        if (mProgressDialog != null && activity != null && !activity.isDestroyed()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dismiss is skipped, so the next check builds a fresh dialog.
        mProgressDialog = null;
    }

}
