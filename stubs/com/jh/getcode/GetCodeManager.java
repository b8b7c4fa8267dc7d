// Stand-in for the sign-in service's GetCodeManager: a one-time code for the signed-in user.
package com.jh.getcode;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.ReplaceInitWebParameters;

import java.util.UUID;

public class GetCodeManager {
    public static void getCode(ReplaceInitWebParameters.ReplaceCallBack callBack) {
        String userId = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId();
        if (userId.isEmpty()) {
            callBack.fail("no user signed in");
        } else {
            callBack.success(new GetCodeResponseDTO(userId + "-" + UUID.randomUUID().toString().replace("-", "")));
        }
    }
}
