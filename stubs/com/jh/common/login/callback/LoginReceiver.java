// Stand-in for the sign-in service's LoginReceiver: tells the registered callbacks of a login or a logout.
package com.jh.common.login.callback;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LoginReceiver {
    private static final List<LoginCallback> callbacks = new ArrayList<>();

    public static synchronized void registerCallBack(Context context, LoginCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregisterCallBack(Context context, LoginCallback callback) {
        callbacks.remove(callback);
    }

    /** userJson is the signed-in user as {"userId": …}; isLogined is true for an automatic sign-in. */
    public static void notifyLogin(String userJson, boolean isLogined) {
        for (LoginCallback callback : copy()) {
            callback.login(userJson, isLogined);
        }
    }

    public static void notifyLogout(String userId) {
        for (LoginCallback callback : copy()) {
            callback.logout(userId);
        }
    }

    private static synchronized List<LoginCallback> copy() {
        return new ArrayList<>(callbacks);
    }
}
