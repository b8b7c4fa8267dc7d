// Stand-in for the platform's web view component: opens the URL in a viewer.
package com.jh.templateinterface.reflect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jh.webviewinterface.dto.JHWebViewData;

public class JHWebReflection {
    public static void startJHWebview(Activity activity, JHWebViewData data, boolean showTitle) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(data.getUrl()))));
    }
}
