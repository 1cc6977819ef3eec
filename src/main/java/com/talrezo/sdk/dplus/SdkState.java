package com.talrezo.sdk.dplus;

import android.util.Log;

/**
 * Process-wide state of the tracker: the session and the count of resumed activities.
 */
class SdkState
{
  static final String TAG = "Dplus";
  /** Model 101: each event is handed on as soon as it is tracked. */
  static final int SEND_MODEL_REALTIME = 101;

  static int resumedCount = 0;
  /** In seconds: a resume later than this after the last start and quit begins a new session. */
  static int sessionTimeout = 30;
  static String sessionId;
  static String channel = "";
  static int sendModel = SEND_MODEL_REALTIME;
  static boolean debugMode = false;

  private SdkState()
  {
  }

  static void log(String msg)
  {
    Log.i(TAG, String.valueOf(msg));
  }

  static void debug(String msg)
  {
    if (debugMode)
      Log.d(TAG, String.valueOf(msg));
  }
}
