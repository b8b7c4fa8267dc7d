// Stand-in for the component platform's DensityUtil.
package com.jh.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
