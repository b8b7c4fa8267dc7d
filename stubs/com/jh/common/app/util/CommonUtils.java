// Stand-in for the component platform's CommonUtils: the theme index from the app's settings.
package com.jh.common.app.util;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

public class CommonUtils {
    public static int getThemeIndex(Context context) {
        try {
            return Integer.parseInt(AppSystem.getInstance().readXMLFromAssets("appId.xml", "themeIndex"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
