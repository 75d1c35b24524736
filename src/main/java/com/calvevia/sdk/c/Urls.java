package com.calvevia.sdk.c;

import com.calvevia.sdk.config.Configurationer;

/** The SDK's addresses. */
public final class Urls {

  /** The crash-log URL: crash_log_url in the SDK config. */
  public static final String CRASH_LOG_URL = Configurationer.getInstance().getCrash_log_url();
}
