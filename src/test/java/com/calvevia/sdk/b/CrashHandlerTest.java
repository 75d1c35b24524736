/*
 * Checks that CrashHandler, once installed on a Robolectric activity, posts an uncaught exception
 * as a JSON report to the configured crash-log URL and then passes it to the default handler that
 * was set before install. A local HttpServer on that URL receives the reports, and a queue records
 * what is handed on. The first test expects one report for two crashes, and the second expects the
 * hand-off with no server running.
 */
package com.calvevia.sdk.b;

import static org.junit.Assert.*;

import android.app.Activity;

import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.mz.libcommon.api.MZImp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

  private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
  private final BlockingQueue<Throwable> handedOn = new LinkedBlockingQueue<>();
  private Activity activity;

  @Before
  public void setUp() {
    // This static flag survives between tests; clearing it lets each test's first crash be
    // reported.
    CrashHandler.reported = false;
    // Set before install, since the tests expect CrashHandler to pass crashes on to the handler
    // that was the default at that point.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    CrashHandler.install(activity);
  }

  @After
  public void tearDown() {
    Thread.setDefaultUncaughtExceptionHandler(original);
  }

  @Test
  public void crashIsReportedThenHandedOnOnce() throws Exception {
    PluginProtocol plugin = ChannelSdkManager.getInstance().getPlugin();
    plugin.initActivity(activity);
    // The login records this uid as the SDK user, and the report must carry it as user_id.
    MZImp.getInstance().setAccount("crash-uid", "t");
    plugin.login(activity);

    URI url = URI.create(com.calvevia.sdk.c.Urls.CRASH_LOG_URL);
    BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    // Bound to the configured URL's host and port, so that URL must name an explicit local port;
    // getPort gives -1 otherwise.
    HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
    server.createContext(url.getPath(), exchange -> {
      reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try {
      Thread thread = crash("disk full");
      String report = reports.poll(10, TimeUnit.SECONDS);
      assertNotNull(report);
      JSONObject log = new JSONObject(report).getJSONArray("__logs__").getJSONObject(0);
      assertEquals("crash-uid", log.getString("user_id"));
      assertEquals("10086", log.getString("game_appid"));
      assertEquals("27", log.getString("channel_id"));
      assertEquals("2701", log.getString("package_id"));
      assertTrue(log.getString("exceptionInfo").contains("IllegalStateException: disk full"));
      assertEquals("disk full", handedOn.poll(10, TimeUnit.SECONDS).getMessage());
      thread.join();
      assertNull(handedOn.poll());
      // An uncaught-exception handler runs on the dying thread, so after join the hand-off is
      // already queued and poll needs no timeout.
      crash("again").join();
      assertEquals("again", handedOn.poll().getMessage());
      assertNull(handedOn.poll());
      assertNull(reports.poll());
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void crashIsHandedOnWhenTheServiceIsDown() throws Exception {
    crash("no network").join();
    assertEquals("no network", handedOn.poll(1, TimeUnit.SECONDS).getMessage());
  }

  private static Thread crash(String message) {
    Thread thread = new Thread(() -> {
      throw new IllegalStateException(message);
    });
    thread.start();
    return thread;
  }
}
