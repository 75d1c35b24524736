package com.calvevia.sdk.wrapper;

/** Holds the game's result listener and hands each channel result to it. */
public final class ChannelListenerContainer {

  /** The game's listener; the codes are those of ChannelSdkManager. */
  public interface ResultListener {
    void onResult(int code, String msg, Object data);
  }

  private static final ChannelListenerContainer instance = new ChannelListenerContainer();
  private ResultListener listener;

  public static ChannelListenerContainer getInstance() {
    return instance;
  }

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

  public void onResult(int code, String msg, Object data) {
    if (listener != null) listener.onResult(code, msg, data);
  }
}
