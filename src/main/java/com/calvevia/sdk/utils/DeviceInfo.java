package com.calvevia.sdk.utils;

import android.content.Context;
import android.os.Build;

/** What the SDK reports of the device. */
public final class DeviceInfo {

  private static final DeviceInfo instance = new DeviceInfo();

  public static DeviceInfo instance(Context context) {
    return instance;
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }
}
