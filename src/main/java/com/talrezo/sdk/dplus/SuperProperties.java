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

  private static void save(JSONObject properties)
  {
    PrefStore.put(DplusConfig.context, KEY, properties.toString());
  }

  static synchronized void register(String key, Object value)
  {
    if (key == null || value == null)
      return;
    JSONObject obj = load();
    try
    {
      obj.put(key, value);
      save(obj);
    }
    catch (JSONException e)
    {
      SdkState.log("registerSuperProperty error");
    }
  }

  static synchronized void unregister(String key)
  {
    JSONObject obj = load();
    obj.remove(key);
    save(obj);
  }

  /**
   * Removes a stored value of the tracker (not only a super property), e.g. the identified
   * distinct id.
   */
  static synchronized void remove(String key)
  {
    unregister(key);
    PrefStore.remove(DplusConfig.context, key);
  }

  static synchronized void clear()
  {
    save(new JSONObject());
  }

  static synchronized Object get(String key)
  {
    return load().opt(key);
  }

  /**
   * All super properties as a JSON object text.
   */
  static synchronized String getAll()
  {
    return load().toString();
  }

  static synchronized void copyInto(JSONObject target)
  {
    JSONObject obj = load();
    Iterator<String> keys = obj.keys();
    while (keys.hasNext())
    {
      String key = keys.next();
      try
      {
        if (!target.has(key))
          target.put(key, obj.opt(key));
      }
      catch (JSONException e)
      {
        SdkState.log("super property error " + key);
      }
    }
  }
}
