package com.calvevia.sdk.callback;

/** The game's listener for an exit request, handed to PluginProtocol.onExit. */
public interface ExitListener {
}
