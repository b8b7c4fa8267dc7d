// Stand-in for the component platform's ProgressDialog: a dialog with a message.
package com.jh.common.dialog;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
