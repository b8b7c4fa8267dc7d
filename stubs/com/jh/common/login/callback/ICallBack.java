// Stand-in for the sign-in service's ICallBack.
package com.jh.common.login.callback;

public interface ICallBack<T> {
    void success(boolean isSuccess);

    void fail(String errorMessage);
}
