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

  private static SharedPreferences prefs(Context paramContext)
  {
    if (paramContext == null)
      return null;
    return paramContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  static String get(Context paramContext, String paramKey, String paramDefault)
  {
    SharedPreferences sp = prefs(paramContext);
    if (sp == null)
      return paramDefault;
    return sp.getString(paramKey, paramDefault);
  }

  static void put(Context paramContext, String paramKey, String paramValue)
  {
    SharedPreferences sp = prefs(paramContext);
    if (sp != null)
      sp.edit().putString(paramKey, paramValue).commit();
  }

  static void remove(Context paramContext, String paramKey)
  {
    SharedPreferences sp = prefs(paramContext);
    if (sp != null)
      sp.edit().remove(paramKey).commit();
  }

  /**
   * A new random id for each session.
   */
  static String generateSessionId()
  {
    return UUID.randomUUID().toString();
  }
}
