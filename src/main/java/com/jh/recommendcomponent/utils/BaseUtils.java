/*
 * Gives the width of the screen in pixels.
 */
package com.jh.recommendcomponent.utils;

import android.content.Context;

public class BaseUtils {
    /**
     * The screen width in pixels.
     */
    public static int getScreenPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
