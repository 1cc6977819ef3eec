/*
 * Tracks analytics events and sessions through static methods over shared static state. onResume
 * and onPause count visible activities in SdkState.resumedCount. When the count leaves zero, a
 * session check runs against the stored init_time and quit_time; when it returns to zero,
 * quit_time is saved. Each track call builds a fresh map from network info, distinct id, session
 * id, registered properties, a pending timed duration, caller properties and channel, in that
 * order so later entries replace earlier ones, and passes it to the EventSender built in the
 * static initializer.
 */
package com.talrezo.sdk.dplus;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

public class Dplus
{
  public static final String DURATION = "duration";
  /**
   * Maps an event name to its start time in ms; the next track of that name turns it into duration
   * and removes it.
   */
  private static HashMap<String, Long> timeStarts;
  private static EventSender tracker;
  /**
   * Added to every tracked event; caller properties with the same key replace these.
   */
  private static HashMap registeredProperties;
  
  /**
   * Runs when Dplus is first used and reads DplusConfig.context at that moment.
   */
  static
  {
    EventSender localEventSender = EventSender.create(DplusConfig.context);
    tracker = localEventSender;
    timeStarts = new HashMap();
    registeredProperties = new HashMap();
  }
  
  private Dplus()
  {
  }
  
  public static void clear()
  {
    SuperProperties.remove("distinc_id");
    SuperProperties.clear();
  }
  
  public static void clearSuperProperties()
  {
    SuperProperties.clear();
  }
  
  public static String getDistinctId()
  {
    String str1 = PrefStore.get(DplusConfig.context, "distinc_id", EventSender.defaultDistinctId(DplusConfig.context));
    return str1;
  }
  
  public static String getSceneID(String scene)
  {
    // Flag 2 is Base64.NO_WRAP. The id is encoded, joined to the scene with "_", and encoded
    // again; id "ab" with scene "home" gives the inner text "YWI=_home".
    String str1 = Base64.encodeToString((Base64.encodeToString(getDistinctId().getBytes(), 2) + "_" + scene).getBytes(), 2);
    return str1;
  }
  
  public static String getSuperProperties()
  {
    String str1 = SuperProperties.getAll();
    return str1;
  }
  
  public static Object getSuperProperty(String key)
  {
    Object localObject = SuperProperties.get(key);
    return localObject;
  }
  
  /**
   * Every later track sends this through getDistinctId as distinct_id.
   */
  public static void identify(String distinctId)
  {
    PrefStore.put(DplusConfig.context, "distinc_id", distinctId);
  }
  
  /**
   * Zeroes the activity count and saves the quit time as the last onPause would, so the next
   * onResume runs the session check.
   */
  public static void onKillProcess()
  {
    try
    {
      EventSender localEventSender = tracker;
      SdkState.log("onKillProcess" + SdkState.resumedCount);
      SdkState.resumedCount = 0;
      Context localContext = DplusConfig.context;
      String str2 = "" + System.currentTimeMillis();
      PrefStore.put(localContext, "quit_time", str2);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static void onPause(Activity activity)
  {
    try
    {
      EventSender localEventSender = tracker;
      SdkState.log("onPause" + SdkState.resumedCount);
      int j = SdkState.resumedCount - 1;
      SdkState.resumedCount = j;
      // the last visible activity went away: remember when the app was left
      if (SdkState.resumedCount <= 0)
      {
        // A surplus onPause would leave the count negative; zeroing it keeps the next onResume's
        // <= 0 check working.
        SdkState.resumedCount = 0;
        Context localContext = DplusConfig.context;
        String str2 = "" + System.currentTimeMillis();
        PrefStore.put(localContext, "quit_time", str2);
      }
      return;
    }
    catch (Exception e)
    {
    }
  }
  
  public static void onResume(Activity activity)
  {
    try
    {
      EventSender localEventSender = tracker;
      SdkState.log("onResume" + SdkState.resumedCount);
      // Only the first visible activity runs the session check; later resumes just raise the
      // count.
      if (SdkState.resumedCount <= 0)
      {
        SdkState.resumedCount = 0;
        long l1 = System.currentTimeMillis();
        Context localContext1 = DplusConfig.context;
        String str2 = PrefStore.get(localContext1, "init_time", "0");
        Context localContext2 = DplusConfig.context;
        String str3 = PrefStore.get(localContext2, "quit_time", "0");
        // Absent times read as "0". A stored time that is not a number throws here; the exception
        // is swallowed below and resumedCount is not raised.
        Long localLong = Long.parseLong(str2);
        Long localLong2 = Long.parseLong(str3);
        // session length in seconds
        Long localLong1 = (localLong2 - localLong) / 1000L;
        if ((localLong.longValue() != 0L) && (localLong2.longValue() != 0L) && (localLong1 > 0L))
        {
          // a new session starts only when both the last start and the last quit are older than the timeout
          long l2 = localLong.longValue();
          long l3 = SdkState.sessionTimeout * 1000;
          // sessionTimeout is in seconds. With 30, init 1,000,000 and quit 1,050,000 give a
          // session time of 50. A resume at 1,090,000 passes both checks and starts a session; one
          // at 1,070,000 fails the second check, tracks nothing and keeps init_time.
          if ((l2 + l3 < l1) && (localLong2.longValue() + SdkState.sessionTimeout * 1000 < l1))
          {
            // The new id is set before track so the start event already carries it as $_sessionid.
            SdkState.sessionId = PrefStore.generateSessionId();
            SdkState.log("onResume" + localLong + "---" + localLong2 + "---" + localLong1);
            HashMap localHashMap = new HashMap();
            String str6 = "" + localLong1;
            localHashMap.put("$_session_time", str6);
            track("$_session_start", localHashMap);
            Context localContext3 = DplusConfig.context;
            String str7 = "" + System.currentTimeMillis();
            PrefStore.put(localContext3, "init_time", str7);
          }
        }
        else
        {
          // Reached on a first run, a missing time, or a quit less than one second after init (or
          // before it). A session starts with no timeout check, no $_session_time and the current
          // session id.
          track("$_session_start", null);
          Context localContext4 = DplusConfig.context;
          String str5 = "" + System.currentTimeMillis();
          PrefStore.put(localContext4, "init_time", str5);
        }
      }
      SdkState.resumedCount++;
      return;
    }
    catch (Exception e)
    {
    }
  }
  
  public static void registerProperty(String key, Object value)
  {
    if ((key != null) && (value != null))
      registeredProperties.put(key, value);
  }
  
  public static void registerSuperProperty(String key, Object value)
  {
    SuperProperties.register(key, value);
  }
  
  public static void timeEvent(String eventName)
  {
    HashMap localHashMap = timeStarts;
    Long localLong = Long.valueOf(System.currentTimeMillis());
    localHashMap.put(eventName, localLong);
  }
  
  public static void track(String eventName, HashMap properties)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      // wifi is added only when an ip is found.
      if (EventSender.getIp(DplusConfig.context) != null)
      {
        localHashMap.put("ip", EventSender.getIp(DplusConfig.context));
        String str1 = EventSender.getWifiInfo(DplusConfig.context);
        localHashMap.put("wifi", str1);
      }
      if (getDistinctId() != null)
      {
        String str2 = getDistinctId();
        localHashMap.put("distinct_id", str2);
      }
      if (SdkState.sessionId != null)
      {
        String str3 = SdkState.sessionId;
        localHashMap.put("$_sessionid", str3);
      }
      if (registeredProperties != null)
        localHashMap.putAll(registeredProperties);
      if (timeStarts.containsKey(eventName))
      {
        long l1 = System.currentTimeMillis();
        Long localLong = (Long)timeStarts.get(eventName);
        // Elapsed ms: timeEvent at 10,000 and track at 12,500 give 2500.
        localHashMap.put("duration", Long.valueOf(l1 - localLong.longValue()));
        timeStarts.remove(eventName);
      }
      if (properties != null)
        localHashMap.putAll(properties);
      // Written last, so no registered or caller property can replace the channel.
      localHashMap.put("channel", SdkState.channel);
      tracker.send(eventName, localHashMap);
      return;
    }
    catch (Exception localException)
    {
      // On any failure the event is dropped and only "track error" is logged.
      SdkState.log("track error");
    }
  }
  
  /**
   * Builds the same map as the two-argument track and adds a tags list.
   */
  public static void track(String eventName, HashMap properties, String tags)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      if (EventSender.getIp(DplusConfig.context) != null)
      {
        localHashMap.put("ip", EventSender.getIp(DplusConfig.context));
        String str1 = EventSender.getWifiInfo(DplusConfig.context);
        localHashMap.put("wifi", str1);
      }
      if (getDistinctId() != null)
      {
        String str2 = getDistinctId();
        localHashMap.put("distinct_id", str2);
      }
      if (SdkState.sessionId != null)
      {
        String str3 = SdkState.sessionId;
        localHashMap.put("$_sessionid", str3);
      }
      if (registeredProperties != null)
        localHashMap.putAll(registeredProperties);
      if (timeStarts.containsKey(eventName))
      {
        long l2 = System.currentTimeMillis();
        Long localLong = (Long)timeStarts.get(eventName);
        localHashMap.put("duration", Long.valueOf(l2 - localLong));
        timeStarts.remove(eventName);
      }
      if (properties != null)
      {
        localHashMap.putAll(properties);
      }
      // comma separated tags are sent as a list
      if ((tags != null) && (tags.length() > 0))
      {
        // split keeps spaces and drops trailing empty parts: "a, b," gives ["a", " b"]. The list
        // replaces any tags key from properties.
        String[] arrayOfString = tags.split(",");
        Object localObject1 = new ArrayList();
        for (int i = 0; i < arrayOfString.length; i++)
          ((ArrayList)localObject1).add(arrayOfString[i]);
        localHashMap.put("tags", localObject1);
      }
      localHashMap.put("channel", SdkState.channel);
      SdkState.debug("tags =" + localHashMap.get("tags"));
      tracker.send(eventName, localHashMap);
      return;
    }
    catch (Exception localException)
    {
      SdkState.log("track error");
    }
  }
  
  public static void unregisterSuperProperty(String key)
  {
    SuperProperties.unregister(key);
  }
}
