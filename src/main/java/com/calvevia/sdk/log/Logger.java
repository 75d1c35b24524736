/*
 * Sends info and error lines to android.util.Log under the fixed tag CalveviaSdk, through the one
 * shared instance that dev() returns.
 */
package com.calvevia.sdk.log;

import android.util.Log;

/** The SDK's log, written to android.util.Log. */
public final class Logger {

  private static final String TAG = "CalveviaSdk";
  private static final Logger DEV = new Logger();

  public static Logger dev() {
    return DEV;
  }

  public void i(String msg) {
    Log.i(TAG, msg);
  }

  public void e(String msg) {
    Log.e(TAG, msg);
  }
}
