package com.talrezo.sdk.dplus;

import java.util.HashMap;
import java.util.Map;

/**
 * Page views: onPageStart opens a page and the setters describe it; onPageEnd tracks one
 * "$_page_view" event with the page's fields, the caller's map and the time spent on the page.
 * One page is open at a time; a new start replaces the open one.
 */
public class DplusScene
{
  public static final String EVENT_PAGE_VIEW = "$_page_view";

  private static String pageName;
  private static long pageStart;
  private static final HashMap<String, Object> pageInfo = new HashMap<String, Object>();

  private DplusScene()
  {
  }

  public static synchronized void onPageStart(String paramPageName)
  {
    pageName = paramPageName;
    pageStart = System.currentTimeMillis();
    pageInfo.clear();
  }

  /**
   * Like onPageStart, with properties that go into the page's end event.
   */
  public static synchronized void onPageBegin(String paramPageName, Map paramProperties)
  {
    onPageStart(paramPageName);
    if (paramProperties != null)
    {
      for (Object key : paramProperties.keySet())
      {
        Object value = paramProperties.get(key);
        if (key != null && value != null)
          pageInfo.put(key.toString(), value);
      }
    }
  }

  private static synchronized void set(String paramKey, String paramValue)
  {
    if (paramValue == null)
      pageInfo.remove(paramKey);
    else
      pageInfo.put(paramKey, paramValue);
  }

  public static void setPageType(String paramValue)
  {
    set("$_page_type", paramValue);
  }

  public static void setPageCategory(String paramValue)
  {
    set("$_page_category", paramValue);
  }

  public static void setPageTitle(String paramValue)
  {
    set("$_page_title", paramValue);
  }

  public static void setPageTags(String paramValue)
  {
    set("$_page_tags", paramValue);
  }

  public static void setPageId(String paramValue)
  {
    set("$_page_id", paramValue);
  }

  public static void setPageAuthor(String paramValue)
  {
    set("$_page_author", paramValue);
  }

  public static void setPageEditor(String paramValue)
  {
    set("$_page_editor", paramValue);
  }

  /**
   * Ends the page named paramPageName. When it is not the open page (or none is open), the
   * event carries only the caller's map and no duration.
   */
  public static void onPageEnd(String paramPageName, Map paramProperties)
  {
    HashMap<String, Object> props = new HashMap<String, Object>();
    synchronized (DplusScene.class)
    {
      boolean open = pageName != null && pageName.equals(paramPageName);
      if (open)
      {
        props.putAll(pageInfo);
        props.put("$_page_duration", Long.valueOf(System.currentTimeMillis() - pageStart));
        pageName = null;
        pageInfo.clear();
      }
    }
    props.put("$_page_name", paramPageName);
    if (paramProperties != null)
    {
      for (Object key : paramProperties.keySet())
      {
        Object value = paramProperties.get(key);
        if (key != null && value != null)
          props.put(key.toString(), value);
      }
    }
    Dplus.track(EVENT_PAGE_VIEW, props);
  }
}
