/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.listener;

public interface IExitListener {
    void onSuccess();
    void onFailed(String msg);
}
