// Stand-in for the sign-in service's store of the signed-in user.
package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CPlusLoginResultSharePreference {
    private final SharedPreferences preferences;

    private CPlusLoginResultSharePreference(Context context) {
        preferences = context.getSharedPreferences("cplus_login_result", Context.MODE_PRIVATE);
    }

    public static CPlusLoginResultSharePreference getInstance(Context context) {
        return new CPlusLoginResultSharePreference(context.getApplicationContext());
    }

    /** An empty userId signs the user out. */
    public void saveUser(String userId, String userName) {
        preferences.edit().putString("userId", userId).putString("userName", userName).commit();
    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public String getDEPT_NAME() {
        return preferences.getString("deptName", "");
    }

    public String getAppSign() {
        return preferences.getString("appSign", "");
    }
}
