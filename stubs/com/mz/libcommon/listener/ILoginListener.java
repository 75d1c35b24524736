/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.listener;

import com.mz.libcommon.model.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(UserInfo userInfo);
    void onLoginFailed(String cause);
    void onLoginCancel();
}
