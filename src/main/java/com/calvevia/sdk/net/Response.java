package com.calvevia.sdk.net;

/** The outcome of a request that RequestManager runs. */
public interface Response {

  /** A 2xx status, with the response body. */
  void onSuccess(int code, String value, Object extra);

  /** Any other status, or -1 when the request could not be made. */
  void onFailure(int code, String msg);
}
