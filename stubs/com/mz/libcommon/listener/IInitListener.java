/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();
    void onInitFailed(String cause);
}
