package com.calvevia.sdk.manager;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

/**
 * Creates the channel plug-in named in the SDK config and turns its codes (1 success, 2 failure,
 * 3 cancel) into the results that the game receives through ChannelListenerContainer.
 */
public final class ChannelSdkManager {

  // The result codes that reach the game.
  public static final int INIT_SUCCESS = 1;
  public static final int INIT_FAILURE = 2;
  public static final int LOGIN_SUCCESS = 5;
  public static final int LOGIN_FAILURE = 6;
  public static final int LOGOUT_SUCCESS = 7;
  public static final int PAY_SUCCESS = 10;
  public static final int PAY_FAILURE = 11;
  public static final int PAY_CANCEL = 12;

  private static ChannelSdkManager instance;
  private final PluginProtocol plugin;
  private final UserInfo userInfo = new UserInfo();

  private ChannelSdkManager() {
    try {
      plugin = (PluginProtocol) Class.forName(Configurationer.getInstance().getPlugin_class())
          .getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create the channel plug-in", e);
    }
  }

  public static synchronized ChannelSdkManager getInstance() {
    if (instance == null) instance = new ChannelSdkManager();
    return instance;
  }

  public PluginProtocol getPlugin() {
    return plugin;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void onChannelInit(boolean success) {
    ChannelListenerContainer.getInstance().onResult(
        success ? INIT_SUCCESS : INIT_FAILURE, success ? "init success" : "init failure", null);
  }

  public void onChannelLogined(int code, String msg, Object data) {
    if (code == 1) userInfo.uid = plugin.getLoginData().optString("uid", null);
    ChannelListenerContainer.getInstance().onResult(code == 1 ? LOGIN_SUCCESS : LOGIN_FAILURE, msg, data);
  }

  public void onChannelPay(int code, String msg, Object data) {
    ChannelListenerContainer.getInstance().onResult(
        code == 1 ? PAY_SUCCESS : code == 3 ? PAY_CANCEL : PAY_FAILURE, msg, data);
  }

  /** The SDK's user: the channel uid after a successful login, else null. */
  public static final class UserInfo {
    private String uid;

    public String getUid() {
      return uid;
    }
  }
}
