/*
 * Lists what ChannelSdkManager can ask of the channel plug-in it creates by reflection: setup,
 * login and logout, role upload, payment, exit, and getters for login and pay data.
 */
package com.calvevia.sdk.plugin;

import android.content.Context;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** What the SDK asks of a channel plug-in. Results go back through ChannelSdkManager. */
public interface PluginProtocol {

  void initApplication(Context ctx);

  void initActivity(Context ctx);

  void verifyRealName(RealNameCallBack callBack);

  void login(Context context);

  void splashAction(Context ctx);

  boolean isLogined();

  void accountSwitch(Context context);

  void onDestory(Context ctx);

  void logout();

  void ownLogined(JSONObject jsonData);

  void uploadRole(Map extendMap);

  void onExit(ExitListener listener);

  HashMap<String, Object> getLoginExt();

  HashMap<String, Object> getPayExt();

  HashMap<String, Object> getLoginResult();

  /**
   * After a login reported with code 1, ChannelSdkManager reads "uid" from this object, so it has
   * to be non-null and filled before that result is reported.
   */
  JSONObject getLoginData();

  JSONObject getPayData();

  void pay(JSONObject jsonObject) throws JSONException;

  void passPayInfo(Map extendMap);

  HashMap<String, Object> geyPayResult();

  void loginDataCallback(JSONObject loginData);
}
