/*
 * Keeps the user id in the private preferences file "recommend_user" under the key "userId".
 */
package com.jh.recommendcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user id that recommendations are asked for, kept from the last login.
 */
public class UserIdUtils {
    private final SharedPreferences preferences;

    private UserIdUtils(Context context) {
        preferences = context.getSharedPreferences("recommend_user", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on every call; all of them read and write the same preferences file.
     */
    public static UserIdUtils getInstance(Context context) {
        return new UserIdUtils(context);
    }

    public void saveUserId(String userId) {
        preferences.edit().putString("userId", userId).commit();
    }

    public String getUserId() {
        // Empty string when no id has been saved yet.
        return preferences.getString("userId", "");
    }
}
