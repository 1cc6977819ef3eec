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

  public static synchronized void onPageStart(String name)
  {
    pageName = name;
    pageStart = System.currentTimeMillis();
    pageInfo.clear();
  }

  /**
   * Like onPageStart, with properties that go into the page's end event.
   */
  public static synchronized void onPageBegin(String name, Map properties)
  {
    onPageStart(name);
    if (properties != null)
    {
      for (Object key : properties.keySet())
      {
        Object value = properties.get(key);
        if (key != null && value != null)
          pageInfo.put(key.toString(), value);
      }
    }
  }

  private static synchronized void set(String key, String value)
  {
    if (value == null)
      pageInfo.remove(key);
    else
      pageInfo.put(key, value);
  }

  public static void setPageType(String type)
  {
    set("$_page_type", type);
  }

  public static void setPageCategory(String category)
  {
    set("$_page_category", category);
  }

  public static void setPageTitle(String title)
  {
    set("$_page_title", title);
  }

  public static void setPageTags(String tags)
  {
    set("$_page_tags", tags);
  }

  public static void setPageId(String id)
  {
    set("$_page_id", id);
  }

  public static void setPageAuthor(String author)
  {
    set("$_page_author", author);
  }

  public static void setPageEditor(String editor)
  {
    set("$_page_editor", editor);
  }

  /**
   * Ends the page named name. When it is not the open page (or none is open), the
   * event carries only the caller's map and no duration.
   */
  public static void onPageEnd(String name, Map properties)
  {
    HashMap<String, Object> props = new HashMap<String, Object>();
    synchronized (DplusScene.class)
    {
      boolean open = pageName != null && pageName.equals(name);
      if (open)
      {
        props.putAll(pageInfo);
        props.put("$_page_duration", Long.valueOf(System.currentTimeMillis() - pageStart));
        pageName = null;
        pageInfo.clear();
      }
    }
    props.put("$_page_name", name);
    if (properties != null)
    {
      for (Object key : properties.keySet())
      {
        Object value = properties.get(key);
        if (key != null && value != null)
          props.put(key.toString(), value);
      }
    }
    Dplus.track(EVENT_PAGE_VIEW, props);
  }
}
