// Stand-in for the sign-in service: whether a user is signed in.
package com.jh.common.login;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;

public class ILoginService {
    private static final ILoginService instance = new ILoginService();

    public static ILoginService getIntance() {
        return instance;
    }

    public boolean isUserLogin() {
        return !CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId().isEmpty();
    }
}
