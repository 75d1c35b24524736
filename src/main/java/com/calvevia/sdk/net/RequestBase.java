package com.calvevia.sdk.net;

/** One HTTP request, as HttpClient performs it. */
public class RequestBase {

  String urlString;
  String clientInfo;
  String params;
  String dataType;
  int timeOut;
  String method;

  public void setUrlString(String urlString) {
    this.urlString = urlString;
  }

  /** Sent as the Client-Info header. */
  public void setClientInfo(String clientInfo) {
    this.clientInfo = clientInfo;
  }

  /** The request body. */
  public void setParams(String params) {
    this.params = params;
  }

  /** The Content-Type. */
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  /** The connect and read timeout, in ms. */
  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }

  public void setMethod(String method) {
    this.method = method;
  }
}
