/*
 * Parses calvevia_sdk_config.json from the class path on the first getInstance call and keeps it
 * in one shared instance. The getters read top-level string keys, and getChannelConf wraps the
 * nested channel object. An IOException or parse error becomes IllegalStateException and leaves
 * instance null, so the next call tries again.
 */
package com.calvevia.sdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK config, read once from the class-path resource calvevia_sdk_config.json. */
public final class Configurationer {

  /**
   * Guarded by the synchronized getInstance, so concurrent first calls load the file only once.
   */
  private static Configurationer instance;
  private final JSONObject config;

  private Configurationer(JSONObject config) {
    this.config = config;
  }

  public static synchronized Configurationer getInstance() {
    if (instance == null) {
      try (InputStream in = Configurationer.class.getResourceAsStream("/calvevia_sdk_config.json")) {
        instance = new Configurationer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
      } catch (IOException | JSONException e) {
        throw new IllegalStateException("unreadable SDK config", e);
      }
    }
    return instance;
  }

  /**
   * optString gives an empty string, not null, for a missing key, in this getter and in the ones
   * below.
   */
  public String getGame_appid() {
    return config.optString("game_appid");
  }

  public String getChannel_id() {
    return config.optString("channel_id");
  }

  public String getPackage_id() {
    return config.optString("package_id");
  }

  /** The class name of the channel plug-in that ChannelSdkManager creates. */
  public String getPlugin_class() {
    // ChannelSdkManager passes this name to Class.forName, calls the no-argument constructor and
    // casts the result to PluginProtocol.
    return config.optString("plugin_class");
  }

  public String getCrash_log_url() {
    return config.optString("crash_log_url");
  }

  public static ChannelConf getChannelConf() {
    return new ChannelConf(getInstance().config.optJSONObject("channel"));
  }

  /** The channel's own settings. */
  public static final class ChannelConf {
    private final JSONObject values;

    ChannelConf(JSONObject values) {
      this.values = values;
    }

    /** Throws JSONException when the channel config has no such key. */
    public Object getValue(String key) throws JSONException {
      return values.get(key);
    }
  }
}
