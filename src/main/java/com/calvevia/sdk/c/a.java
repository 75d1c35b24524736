package com.calvevia.sdk.c;

import com.calvevia.sdk.config.Configurationer;

/** The SDK's addresses. */
public final class a {

  /** The crash-log URL: crash_log_url in the SDK config. */
  public static final String L = Configurationer.getInstance().getCrash_log_url();
}
