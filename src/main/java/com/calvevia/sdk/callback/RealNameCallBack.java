package com.calvevia.sdk.callback;

/** The game's callback for real-name verification, handed to PluginProtocol.verifyRealName. */
public interface RealNameCallBack {
}
