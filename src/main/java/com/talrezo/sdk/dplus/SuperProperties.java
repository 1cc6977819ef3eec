package com.talrezo.sdk.dplus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Properties sent with every event, kept as one JSON object in the tracker's preferences so that
 * they survive a restart.
 */
class SuperProperties
{
  private static final String KEY = "super_properties";

  private SuperProperties()
  {
  }

  private static JSONObject load()
  {
    try
    {
      return new JSONObject(PrefStore.get(DplusConfig.context, KEY, "{}"));
    }
    catch (JSONException e)
    {
      return new JSONObject();
    }
  }

  private static void save(JSONObject paramObject)
  {
    PrefStore.put(DplusConfig.context, KEY, paramObject.toString());
  }

  static synchronized void register(String paramKey, Object paramValue)
  {
    if (paramKey == null || paramValue == null)
      return;
    JSONObject obj = load();
    try
    {
      obj.put(paramKey, paramValue);
      save(obj);
    }
    catch (JSONException e)
    {
      SdkState.log("registerSuperProperty error");
    }
  }

  static synchronized void unregister(String paramKey)
  {
    JSONObject obj = load();
    obj.remove(paramKey);
    save(obj);
  }

  /**
   * Removes a stored value of the tracker (not only a super property), e.g. the identified
   * distinct id.
   */
  static synchronized void remove(String paramKey)
  {
    unregister(paramKey);
    PrefStore.remove(DplusConfig.context, paramKey);
  }

  static synchronized void clear()
  {
    save(new JSONObject());
  }

  static synchronized Object get(String paramKey)
  {
    return load().opt(paramKey);
  }

  /**
   * All super properties as a JSON object text.
   */
  static synchronized String getAll()
  {
    return load().toString();
  }

  static synchronized void copyInto(JSONObject paramTarget)
  {
    JSONObject obj = load();
    Iterator<String> keys = obj.keys();
    while (keys.hasNext())
    {
      String key = keys.next();
      try
      {
        if (!paramTarget.has(key))
          paramTarget.put(key, obj.opt(key));
      }
      catch (JSONException e)
      {
        SdkState.log("super property error " + key);
      }
    }
  }
}
