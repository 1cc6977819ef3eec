package com.talrezo.sdk.dplus;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Turns a tracked event into its JSON record (event name, time, token, the given properties and
 * the super properties) and hands it on. The collecting service is not part of this app, so the
 * record goes to the log.
 */
class EventSender
{
  private static final String KEY_DEVICE_ID = "device_id";
  private final Context context;
  private long sentCount = 0;

  private EventSender(Context ctx)
  {
    context = ctx;
  }

  static EventSender create(Context context)
  {
    return new EventSender(context);
  }

  /**
   * The id used until identify() sets another: ANDROID_ID, or a random id kept for this install.
   */
  static String defaultDistinctId(Context context)
  {
    String id = PrefStore.get(context, KEY_DEVICE_ID, null);
    if (id != null && id.length() > 0)
      return id;
    try
    {
      if (context != null)
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    catch (Exception e)
    {
      id = null;
    }
    if (id == null || id.length() == 0)
      id = UUID.randomUUID().toString();
    PrefStore.put(context, KEY_DEVICE_ID, id);
    return id;
  }

  private static WifiInfo wifi(Context context)
  {
    try
    {
      if (context == null)
        return null;
      WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wm == null || !wm.isWifiEnabled())
        return null;
      return wm.getConnectionInfo();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * The device's address on the wifi network in dotted form, or null when not on wifi.
   */
  static String getIp(Context context)
  {
    WifiInfo info = wifi(context);
    if (info == null || info.getIpAddress() == 0)
      return null;
    int ip = info.getIpAddress();
    return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
  }

  /**
   * The name of the connected wifi network, "" when unknown.
   */
  static String getWifiInfo(Context context)
  {
    WifiInfo info = wifi(context);
    if (info == null || info.getSSID() == null)
      return "";
    return info.getSSID().replace("\"", "");
  }

  synchronized void send(String eventName, HashMap properties)
  {
    try
    {
      JSONObject props = new JSONObject();
      if (properties != null)
      {
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
        {
          Map.Entry entry = (Map.Entry) it.next();
          if (entry.getKey() == null)
            continue;
          Object value = entry.getValue();
          if (value instanceof Collection)
            value = new JSONArray((Collection) value);
          props.put(entry.getKey().toString(), value == null ? JSONObject.NULL : value);
        }
      }
      SuperProperties.copyInto(props);
      JSONObject record = new JSONObject();
      record.put("event", eventName);
      record.put("time", System.currentTimeMillis());
      record.put("token", DplusConfig.token == null ? "" : DplusConfig.token);
      record.put("properties", props);
      sentCount++;
      SdkState.log("event " + sentCount + " " + record.toString());
    }
    catch (JSONException e)
    {
      SdkState.log("send error " + eventName);
    }
  }
}
