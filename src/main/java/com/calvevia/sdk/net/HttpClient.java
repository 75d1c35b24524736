/*
 * Sends one request described by a RequestBase and stores its status and decoded body in package
 * fields, which RequestManager reads after execute returns; each call overwrites them.
 */
package com.calvevia.sdk.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Performs one request over HttpURLConnection, keeping the status and the body it gets back. */
public class HttpClient {

  int status;
  String body;

  void execute(RequestBase request) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(request.urlString).openConnection();
    try {
      connection.setRequestMethod(request.method);
      // A timeout of 0, the int default when setTimeOut was never called, means no timeout.
      connection.setConnectTimeout(request.timeOut);
      connection.setReadTimeout(request.timeOut);
      connection.setRequestProperty("Content-Type", request.dataType);
      if (request.clientInfo != null) connection.setRequestProperty("Client-Info", request.clientInfo);
      if (request.params != null) {
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
          out.write(request.params.getBytes(StandardCharsets.UTF_8));
        }
      }
      status = connection.getResponseCode();
      // Statuses of 400 and up put their body on the error stream, where getInputStream would
      // throw.
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      // getErrorStream can be null, and that case gives an empty body.
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      connection.disconnect();
    }
  }
}
