package com.calvevia.sdk.net.a;

import android.os.Build;

import com.calvevia.sdk.config.Configurationer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The client info that requests carry. */
public final class ClientInfo {

  /** A JSON of the game app id, channel id, package id, device model and Android version. */
  public static String get() {
    Configurationer config = Configurationer.getInstance();
    Map<String, Object> info = new HashMap<>();
    info.put("game_appid", config.getGame_appid());
    info.put("channel_id", config.getChannel_id());
    info.put("package_id", config.getPackage_id());
    info.put("model", Build.MODEL);
    info.put("os_version", Build.VERSION.RELEASE);
    return new JSONObject(info).toString();
  }
}
