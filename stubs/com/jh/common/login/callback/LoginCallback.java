// Stand-in for the sign-in service's LoginCallback.
package com.jh.common.login.callback;

public interface LoginCallback {
    void login(String loginCallbackStr, boolean isLogined);

    void logout(String userId);

    void loginCancel();
}
