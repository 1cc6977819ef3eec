package com.talrezo.sdk.dplus;

import android.content.Context;

/**
 * Settings of the event tracker. context must be set (setToken) before Dplus is first used,
 * because Dplus builds its sender once, from the context held here at that moment.
 */
public class DplusConfig
{
  public static Context context;
  public static String token;

  private DplusConfig()
  {
  }

  /**
   * Keeps the application context (not the Activity) and the project token sent with each event.
   */
  public static void setToken(Context ctx, String projectToken)
  {
    if (ctx != null)
      context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    token = projectToken;
  }

  public static void setChannel(String channel)
  {
    SdkState.channel = channel;
  }

  public static void setSendModel(int sendModel)
  {
    SdkState.sendModel = sendModel;
  }

  public static void setSessionTimeout(int seconds)
  {
    SdkState.sessionTimeout = seconds;
  }

  public static void setDebug(boolean debug)
  {
    SdkState.debugMode = debug;
  }
}
