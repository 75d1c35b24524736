/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.tools;

import android.util.Log;

public class LogUtil {
    public static void openLog(String msg) {
        Log.i("MZSdk", msg);
    }
}
