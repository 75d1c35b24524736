package com.calvevia.sdk.net;

import java.io.IOException;

/** Runs requests off the calling thread. */
public final class RequestManager {

  private static final RequestManager instance = new RequestManager();

  public static RequestManager getInstance() {
    return instance;
  }

  /** Runs the request on a thread of its own and calls back on that thread. */
  public void excute(HttpClient client, RequestBase request, Response callback) {
    new Thread(() -> {
      try {
        client.execute(request);
      } catch (IOException e) {
        callback.onFailure(-1, String.valueOf(e.getMessage()));
        return;
      }
      if (client.status / 100 == 2) {
        callback.onSuccess(client.status, client.body, null);
      } else {
        callback.onFailure(client.status, client.body);
      }
    }, "calvevia-request").start();
  }
}
