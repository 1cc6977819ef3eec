package com.talrezo.sdk.dplus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The tracker's own preferences file. A null context reads as the default and writes nothing.
 */
class PrefStore
{
  private static final String PREF_NAME = "dplus_prefs";

  private PrefStore()
  {
  }

  private static SharedPreferences prefs(Context context)
  {
    if (context == null)
      return null;
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  static String get(Context context, String key, String defValue)
  {
    SharedPreferences sp = prefs(context);
    if (sp == null)
      return defValue;
    return sp.getString(key, defValue);
  }

  static void put(Context context, String key, String value)
  {
    SharedPreferences sp = prefs(context);
    if (sp != null)
      sp.edit().putString(key, value).commit();
  }

  static void remove(Context context, String key)
  {
    SharedPreferences sp = prefs(context);
    if (sp != null)
      sp.edit().remove(key).commit();
  }

  /**
   * A new random id for each session.
   */
  static String generateSessionId()
  {
    return UUID.randomUUID().toString();
  }
}
