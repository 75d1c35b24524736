/*
 * Plays the game's side of the SDK as one printed walk-through. It sets a default crash handler,
 * installs CrashHandler and registers a listener that prints each result code. It then drives the
 * plug-in through setup, logins, a thread crash, role uploads, a payment, logout and exit. The
 * login before initActivity and the crashing thread show the failure and crash paths next to the
 * normal ones.
 */
package com.privevia.mengchong;

import android.app.Activity;

import com.calvevia.sdk.b.CrashHandler;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.mz.libcommon.api.MZImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the game's part, under Robolectric as the Android host (`mvn -q test-compile
 * exec:exec`). onExit ends the process with status 0.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    public static void main(String[] args) {
        // JUnitCore runs play under the Robolectric runner, which supplies the Android classes,
        // and exits the JVM itself when done.
        JUnitCore.main(GameExample.class.getName());
    }

    @Test
    public void play() throws Exception {
        // Like Android's runtime, a default handler is there before the SDK's.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
                System.out.println("game: the replaced handler got the crash of " + thread.getName() + ": " + e.getMessage()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installed after the default handler is set, so the replaced handler's line shows the
        // crash once CrashHandler has passed it on.
        CrashHandler.install(activity);
        ChannelListenerContainer.getInstance().setListener((code, msg, data) ->
                System.out.println("game: result " + code + " " + msg));
        PluginProtocol plugin = ChannelSdkManager.getInstance().getPlugin();

        step("initApplication");
        plugin.initApplication(activity.getApplication());
        step("login before initActivity");
        plugin.login(activity);
        step("initActivity");
        plugin.initActivity(activity);
        step("login as uid mc-1001");
        // The next login signs in with this account, so its uid should then show both in
        // getLoginData and as the SDK user.
        MZImp.getInstance().setAccount("mc-1001", "tok-5e2a");
        plugin.login(activity);
        step("getLoginData: " + plugin.getLoginData() + ", SDK user " + ChannelSdkManager.getInstance().getUserInfo().getUid());
        step("getLoginExt: " + plugin.getLoginExt());
        step("getPayExt: " + plugin.getPayExt());

        step("a game thread crashes");
        // Named game-thread so the replaced handler's line shows that name; join returns only
        // after the uncaught-exception handlers have run on it.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("example crash");
        }, "game-thread");
        crash.start();
        crash.join();

        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r-7");
        role.put("role_name", "Lan");
        // A String here; McSdkEnginePluginTest passes the Integer 12 and expects the String "12"
        // in RoleInfo.
        role.put("level", "12");
        role.put("server_id", "s1");
        role.put("server_name", "First Server");
        for (String type : new String[] {"create", "upgrade", "start"}) {
            role.put("type", type);
            step("uploadRole " + type);
            plugin.uploadRole(role);
            System.out.println("game: channel got " + MZImp.getInstance().lastRoleCall);
        }

        step("pay 6");
        plugin.pay(new JSONObject("{\"role_id\":\"r-7\",\"role_name\":\"Lan\",\"product_id\":\"p60\","
                + "\"product_name\":\"60 gems\",\"amount\":\"6\",\"extend\":\"x1\",\"order\":\"cp-0001\","
                + "\"server_id\":\"s1\",\"server_name\":\"First Server\"}"));
        step("logout");
        plugin.logout();
        step("onExit");
        plugin.onExit(null);
    }

    private static void step(String text) {
        System.out.println("game: " + text);
    }
}
