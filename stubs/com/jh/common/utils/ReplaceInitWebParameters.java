// Stand-in for the sign-in service's ReplaceInitWebParameters.
package com.jh.common.utils;

import com.jh.getcode.GetCodeResponseDTO;

public class ReplaceInitWebParameters {
    /** Told the code for the page url, or why there is none. */
    public abstract static class ReplaceCallBack {
        public ReplaceCallBack(String url) {
        }

        public abstract void success(GetCodeResponseDTO obj);

        public abstract void fail(String errMsg);
    }
}
