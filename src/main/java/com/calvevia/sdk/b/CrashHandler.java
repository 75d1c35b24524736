/*
 * Installs itself as the process-wide handler for uncaught exceptions and, on a crash, uploads the
 * stack trace with user, game, channel, package and device-model fields before passing the crash
 * to the handler that was registered before it. install keeps one shared instance and records that
 * earlier handler. uncaughtException builds the JSON log, posts it, and waits on the crashing
 * thread. The static reported flag ties the success callback to the final hand-off, so each crash
 * is handed on once.
 */
package com.calvevia.sdk.b;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.a.ClientInfo;
import com.calvevia.sdk.utils.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  // 崩溃日志已成功上报
  static volatile boolean reported;


  /**
   * Set by install and used to read device info while building the crash log.
   */
  private Context mContext;
  // 正在上报崩溃日志
  public static boolean reporting;

  private static CrashHandler instance;
  Thread.UncaughtExceptionHandler defaultHandler;

  private static String clientInfo;
  private String crashMessage = "应用开小差了，稍后重启！";

  public static void install(Context context) {
    try {
      // A failure here is ignored, because uncaughtException tries ClientInfo.get() again when the
      // value is still null.
      if (clientInfo == null) clientInfo = ClientInfo.get();
    } catch (Exception e) {
    }
    if (CrashHandler.instance == null) {
      CrashHandler.instance = new CrashHandler();
    }
    CrashHandler handler = CrashHandler.instance;
    handler.mContext = context;
    // The previous handler is read before the replacement on the next line, so that each crash can
    // still be passed on to it.
    handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(handler);
  }

  @Override
  public final void uncaughtException(final Thread thread, final Throwable e) { //重写uncaughtException方法
    boolean hasThrowable;
    if (e == null) {
      hasThrowable = false;
    } else {
      if (clientInfo == null) clientInfo = ClientInfo.get();
      e.printStackTrace();
      Logger.dev().i("ex:");
      final StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      e.printStackTrace(printWriter);
      // Each cause's trace is written again on its own after the full trace of e.
      for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(printWriter);
      }
      printWriter.close();
      final String ex = writer.toString();

      reporting = true;
      // After an earlier crash was uploaded, later crashes skip the upload and go straight to the
      // previous handler.
      if (reported) {
        this.defaultHandler.uncaughtException(thread, e);
      } else {

        DeviceInfo deviceInfo = DeviceInfo.instance(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("__topic__", "topic");
          jsonObject.put("__source__", "__source__");
          JSONArray jsonArray = new JSONArray();
          JSONObject objectLog = new JSONObject();
          try {
            objectLog.put("user_id", ChannelSdkManager.getInstance().getUserInfo().getUid());
            objectLog.put("game_appid", Configurationer.getInstance().getGame_appid());
            objectLog.put("channel_id", Configurationer.getInstance().getChannel_id());
            objectLog.put("package_id", Configurationer.getInstance().getPackage_id());
            objectLog.put("ua", deviceInfo.getDeviceModel());
            objectLog.put("exceptionInfo", ex);

            jsonArray.put(objectLog);
            jsonObject.put("__logs__", jsonArray);
          } catch (JSONException logException) {
            logException.printStackTrace();
          }
        } catch (JSONException jsonException1) {
          jsonException1.printStackTrace();
        }
        Logger.dev().e("ex:" + ex);
        // 上报崩溃日志，成功后交给原处理器
        RequestBase request = new RequestBase();
        request.setUrlString(com.calvevia.sdk.c.Urls.CRASH_LOG_URL);
        request.setClientInfo(clientInfo);
        request.setParams(jsonObject.toString());
        request.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        // The request allows 3000 ms. The thread pauses 2000 ms here and 2000 ms more below, so
        // the upload has about 4 s before the fallback hand-off.
        request.setTimeOut(3000);
        request.setMethod("POST");
        Response callback = new Response() {
          @Override
          public final void onFailure(int code, String msg) {
            CrashHandler.reporting = false;
          }

          @Override
          public final void onSuccess(int code, String value, Object extra) {
            Logger.dev().i("bug report successufl");
            reported = true;
            CrashHandler.this.defaultHandler.uncaughtException(thread, e);
            CrashHandler.reporting = false;
          }
        };
        RequestManager.getInstance().excute(new HttpClient(), request, callback);
        try {
          Thread.sleep(2000);
        } catch (Exception e1) {
        }
      }
      hasThrowable = true;
    }
    // hasThrowable is false only for a null throwable, which goes straight to the previous
    // handler. Any other crash waits a further 2 s, about 4 s in total, and is then handed on
    // unless a successful report has already handed it on.
    if (!hasThrowable && this.defaultHandler != null) {
      this.defaultHandler.uncaughtException(thread, e);
    } else {
      try {
        Thread.sleep(2000L);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }
      if (!reported) this.defaultHandler.uncaughtException(thread, e);
    }
  }
}
