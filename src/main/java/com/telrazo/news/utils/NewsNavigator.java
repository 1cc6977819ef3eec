/*
 * Builds an explicit Intent from a news item's numeric type code and id, then starts the matching
 * detail Activity from the given Context. Five static entry points take that data in different
 * shapes: a News object, two numeric strings, plain ints, or loose ints plus an entity flag. All
 * of them switch on the same family of type codes. Entity items use codes 10 to 17 and 19 and send
 * their own id. Non-entity items use those codes plus 100 and send the id of the entity they point
 * to. The class keeps no state, so its methods can be called in any order.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.content.Intent;

import com.telrazo.news.bean.News;
import com.telrazo.news.view.activity.newsdetails.CBNLiveTextDetailNewActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsDrawsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedNewActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsTopicActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsVideoNewActivity;

/**
 * Every method shares one code-to-screen table. 10 and 17 open CBNNewsDetailsActivity, 11 opens
 * CBNNewsDetailsDrawsActivity, 12 the video activity, 14 the topic activity and 19
 * CBNNewsDetailsLinkedNewActivity. 13, 15 and 16 all open CBNNewsDetailsLinkedActivity and add an
 * "ntype" extra. Only openNewsDetailById and openNewsDetailByType also map 9999, to the live text
 * activity. Any code outside a method's table reaches an empty default, so the call returns
 * quietly having started nothing.
 */
public class NewsNavigator {
    
    /**
     * 根据新闻对象的newsType打开对应的新闻详情页Activity
     * 
     * @param context Context
     * @param news 新闻对象
     */
    public static void openNewsDetail(Context context, News news) {
        // All three values are read before any branching. A null news therefore throws a
        // NullPointerException here, and this method has no catch, so that exception and any
        // failure from startActivity reach the caller.
        int newsType = news.getNewsType();
        int newsId = news.getNewsID();
        // entityNewsId is read for every item but used only in the non-entity branch below. newsId
        // is used only in the entity branch.
        int entityNewsId = news.getEntityNews();
        
        // getIsEntity picks both the code set and the id that is sent. An entity item carrying
        // 110, or a non-entity item carrying 10, matches no case and opens nothing.
        if (news.getIsEntity()) {
            switch (newsType) {
                // Worked example: an entity item with type 10 and newsID 42 starts
                // CBNNewsDetailsActivity with nid=42. This case builds an empty Intent and calls
                // setClass afterwards, which targets the same component as the two-argument
                // constructor used for 17.
                case 10:
                    Intent newsIntent = new Intent();
                    newsIntent.putExtra("nid", newsId);
                    newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(newsIntent);
                    break;
                // 17 reaches the same activity with the same single extra as 10, so the receiver
                // cannot tell the two codes apart from this Intent.
                case 17:
                    Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                    newsIntent2.putExtra("nid", newsId);
                    context.startActivity(newsIntent2);
                    break;
                // 19 goes to the "New" linked activity, which, unlike 13/15/16, gets no ntype
                // extra.
                case 19:
                    Intent newsIntent3 = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                    newsIntent3.putExtra("nid", newsId);
                    context.startActivity(newsIntent3);
                    break;
                case 11:
                    Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    newsIntent6.putExtra("nid", newsId);
                    context.startActivity(newsIntent6);
                    break;
                case 12://视频
                    Intent newsIntent7 = new Intent(context,
                            CBNNewsDetailsVideoNewActivity.class);
                    newsIntent7.putExtra("nid", newsId);
                    context.startActivity(newsIntent7);
                    break;
                // 13, 15 and 16 share CBNNewsDetailsLinkedActivity. The "ntype" extra holds the
                // matched code and is the only difference between the three Intents. Removing it
                // leaves the receiver unable to tell them apart.
                case 13:
                    Intent newsIntent8 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent8.putExtra("nid", newsId);
                    newsIntent8.putExtra("ntype", newsType);
                    context.startActivity(newsIntent8);
                    break;
                case 15:
                    Intent newsIntent9 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent9.putExtra("nid", newsId);
                    newsIntent9.putExtra("ntype", newsType);
                    context.startActivity(newsIntent9);
                    break;
                case 16:
                    Intent newsIntent10 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent10.putExtra("nid", newsId);
                    newsIntent10.putExtra("ntype", newsType);
                    context.startActivity(newsIntent10);
                    break;
                case 14://话题
                    Intent newsIntent14 = new Intent(context,
                            CBNNewsDetailsTopicActivity.class);
                    newsIntent14.putExtra("nid", newsId);
                    context.startActivity(newsIntent14);
                    break;
                // Unknown codes, such as 18 or a 100-range code on an entity item, do nothing
                // here. The method returns void, so the caller gets no signal that nothing opened.
                default:
                    break;
            }
        } else {
            // Non-entity branch: every code is the entity code plus 100, and "nid" carries
            // getEntityNews() instead of the item's own getNewsID().
            switch (newsType) {
                // Worked example: a non-entity item with type 110, newsID 7 and entityNews 42
                // starts CBNNewsDetailsActivity with nid=42. The 7 is never sent.
                case 110:
                    Intent newsIntent = new Intent();
                    newsIntent.putExtra("nid", entityNewsId);
                    newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(newsIntent);
                    break;
                case 117:
                    Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                    newsIntent2.putExtra("nid", entityNewsId);
                    context.startActivity(newsIntent2);
                    break;
                case 119:
                    Intent newsIntent3 = new Intent(context,
                            CBNNewsDetailsLinkedNewActivity.class);
                    newsIntent3.putExtra("nid", entityNewsId);
                    context.startActivity(newsIntent3);
                    break;
                case 111:
                    Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    newsIntent6.putExtra("nid", entityNewsId);
                    context.startActivity(newsIntent6);
                    break;
                case 112:
                    Intent newsIntent7 = new Intent(context,
                            CBNNewsDetailsVideoNewActivity.class);
                    newsIntent7.putExtra("nid", entityNewsId);
                    context.startActivity(newsIntent7);
                    break;
                // Here ntype is read again from news rather than taken from newsType, so the
                // receiver gets the 100-range code. For type 113 and entityNews 42 the extras are
                // nid=42 and ntype=113, not 13.
                case 113:
                    Intent newsIntent8 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent8.putExtra("nid", entityNewsId);
                    newsIntent8.putExtra("ntype", news.getNewsType());
                    context.startActivity(newsIntent8);
                    break;
                case 115:
                    Intent newsIntent9 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent9.putExtra("nid", entityNewsId);
                    newsIntent9.putExtra("ntype", news.getNewsType());
                    context.startActivity(newsIntent9);
                    break;
                case 116:
                    Intent newsIntent10 = new Intent(context,
                            CBNNewsDetailsLinkedActivity.class);
                    newsIntent10.putExtra("nid", entityNewsId);
                    newsIntent10.putExtra("ntype", news.getNewsType());
                    context.startActivity(newsIntent10);
                    break;
                // Topic items in this branch send the entity id under "nid", like every other
                // non-entity case.
                case 114://话题
                    Intent newsIntent14 = new Intent(context,
                            CBNNewsDetailsTopicActivity.class);
                    newsIntent14.putExtra("nid", entityNewsId);
                    context.startActivity(newsIntent14);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 根据entityId和newsType直接跳转对应页面
     * 
     * @param context Context
     * @param entityId 实体Id
     * @param newsType 新闻类型
     */
    public static void openNewsDetailById(final Context context, String entityId, String newsType) {
        // Only NumberFormatException is caught. A null, empty, non-numeric, space-padded or
        // out-of-int-range string is printed and nothing opens. Exceptions from building or
        // starting the Intent are not caught and reach the caller.
        try {
            // The type is parsed before the id, and both are parsed before the switch. A bad
            // entityId therefore aborts the call even when the type code would have matched
            // nothing. "12" parses to 12, but "12.0" or "0x0C" throws.
            int realNewsType = Integer.parseInt(newsType);
            int realEntityId = Integer.parseInt(entityId);
            // Only the entity code set is handled here; there is no isEntity input. A string such
            // as "110" falls to default, and the parsed entityId is always sent as the item's own
            // id.
            switch (realNewsType) {
                case 10:
                    Intent newsIntent = new Intent();
                    newsIntent.putExtra("nid", realEntityId);
                    newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(newsIntent);
                    break;
                case 17:
                    Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                    newsIntent2.putExtra("nid", realEntityId);
                    context.startActivity(newsIntent2);
                    break;
                case 19:
                    Intent newsIntent3 = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                    newsIntent3.putExtra("nid", realEntityId);
                    context.startActivity(newsIntent3);
                    break;
                case 11:
                    Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    newsIntent6.putExtra("nid", realEntityId);
                    context.startActivity(newsIntent6);
                    break;
                // For ("42", "12") the video detail activity starts with nid=42.
                case 12://视频
                    Intent newsIntent7 = new Intent(context, CBNNewsDetailsVideoNewActivity.class);
                    newsIntent7.putExtra("nid", realEntityId);
                    context.startActivity(newsIntent7);
                    break;
                // As in openNewsDetail, 13, 15 and 16 share one activity and differ only in the
                // ntype extra, which here is the parsed code.
                case 13:
                    Intent newsIntent8 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent8.putExtra("nid", realEntityId);
                    newsIntent8.putExtra("ntype", realNewsType);
                    context.startActivity(newsIntent8);
                    break;
                case 15:
                    Intent newsIntent9 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent9.putExtra("nid", realEntityId);
                    newsIntent9.putExtra("ntype", realNewsType);
                    context.startActivity(newsIntent9);
                    break;
                case 16:
                    Intent newsIntent10 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent10.putExtra("nid", realEntityId);
                    newsIntent10.putExtra("ntype", realNewsType);
                    context.startActivity(newsIntent10);
                    break;
                case 14://话题
                    Intent newsIntent14 = new Intent(context, CBNNewsDetailsTopicActivity.class);
                    newsIntent14.putExtra("nid", realEntityId);
                    context.startActivity(newsIntent14);
                    break;
                // 9999 is the one code whose id goes under "live_id" instead of "nid". For
                // entityId "42" and newsType "9999", CBNLiveTextDetailNewActivity receives
                // live_id=42.
                case 9999:
                    Intent liveIntent = new Intent(context, CBNLiveTextDetailNewActivity.class);
                    liveIntent.putExtra("live_id", realEntityId);
                    context.startActivity(liveIntent);
                    break;
                // A valid number outside the table, such as "18" or "110", leaves the method
                // without a log line, unlike a parse failure.
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据newsType和实体ID直接打开对应新闻详情页
     * 
     * @param context Context
     * @param newsType newsType
     * @param newsId newsId
     */
    public static void openNewsDetailByType(Context context, int newsType, int newsId) {
        // Same table as openNewsDetailById but with ints, so nothing is parsed. Each case has its
        // own try/catch of Exception. Any failure while building or starting that case's Intent is
        // printed and swallowed, and the method returns normally.
        switch (newsType) {
            // Worked example: (context, 10, 42) starts CBNNewsDetailsActivity with nid=42.
            // (context, 110, 42) matches no case and opens nothing, because only entity codes
            // appear here.
            case 10:
                try {
                    Intent intent = new Intent();
                    intent.putExtra("nid", newsId);
                    intent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Only the stack trace is printed. The caller cannot tell a swallowed failure
                    // from a successful start.
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsActivity.class);
                    intent.putExtra("nid", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                    intent.putExtra("nid", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    intent.putExtra("nid", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12://视频
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsVideoNewActivity.class);
                    intent.putExtra("nid", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The ntype extra repeats newsType so the shared linked activity can tell 13, 15 and
            // 16 apart.
            case 13:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    intent.putExtra("nid", newsId);
                    intent.putExtra("ntype", newsType);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    intent.putExtra("nid", newsId);
                    intent.putExtra("ntype", newsType);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 16:
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    intent.putExtra("nid", newsId);
                    intent.putExtra("ntype", newsType);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14://话题
                try {
                    Intent intent = new Intent(context, CBNNewsDetailsTopicActivity.class);
                    intent.putExtra("nid", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 9999 again uses the "live_id" key. For (context, 9999, 42) the live text activity
            // gets live_id=42 and no "nid".
            case 9999:
                try {
                    Intent intent = new Intent(context, CBNLiveTextDetailNewActivity.class);
                    intent.putExtra("live_id", newsId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            
            // Unmatched codes, including the whole 100 range, open nothing and print nothing.
            default:
                break;
        }
        
    }
    
    /**
     * 根据isEntity判断打开新闻详情页
     * 
     */
    public static void openNewsDetailByFlag(final Context context, int idTypeId, int ntypeId,
            int isEntityId, boolean isEntity) {
        // idTypeId is the code the switch tests, and isEntity picks both the code set and the id.
        // When isEntity is true, "nid" takes ntypeId and isEntityId is ignored. When it is false,
        // "nid" takes isEntityId and ntypeId is ignored. Nothing is caught, so failures from
        // startActivity reach the caller.
        if (isEntity) {
            switch (idTypeId) {
                // Worked example: (context, 10, 42, 7, true) starts CBNNewsDetailsActivity with
                // nid=42. The 7 is unused.
                case 10:
                    Intent newsIntent = new Intent();
                    newsIntent.putExtra("nid", ntypeId);
                    newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(newsIntent);
                    break;
                case 17:
                    Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                    newsIntent2.putExtra("nid", ntypeId);
                    context.startActivity(newsIntent2);
                    break;
                case 19:
                    Intent newsIntent3 = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                    newsIntent3.putExtra("nid", ntypeId);
                    context.startActivity(newsIntent3);
                    break;
                case 11:
                    Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    newsIntent6.putExtra("nid", ntypeId);
                    context.startActivity(newsIntent6);
                    break;
                case 12://视频
                    Intent newsIntent7 = new Intent(context, CBNNewsDetailsVideoNewActivity.class);
                    newsIntent7.putExtra("nid", ntypeId);
                    context.startActivity(newsIntent7);
                    break;
                // ntype is idTypeId, so in this branch the receiver sees 13, 15 or 16.
                case 13:
                    Intent newsIntent8 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent8.putExtra("nid", ntypeId);
                    newsIntent8.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent8);
                    break;
                case 15:
                    Intent newsIntent9 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent9.putExtra("nid", ntypeId);
                    newsIntent9.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent9);
                    break;
                case 16:
                    Intent newsIntent10 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent10.putExtra("nid", ntypeId);
                    newsIntent10.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent10);
                    break;
                case 14://话题
                    Intent newsIntent11 = new Intent(context, CBNNewsDetailsTopicActivity.class);
                    newsIntent11.putExtra("nid", ntypeId);
                    context.startActivity(newsIntent11);
                    break;
                // An entity flag paired with a 100-range code, or any other unlisted code, opens
                // nothing.
                default:
                    break;
            }
        } else {
            // Worked example: (context, 113, 5, 42, false) starts CBNNewsDetailsLinkedActivity
            // with nid=42 and ntype=113. The 5 is not sent.
            switch (idTypeId) {
                case 110:
                    Intent newsIntent = new Intent();
                    newsIntent.putExtra("nid", isEntityId);
                    newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                    context.startActivity(newsIntent);
                    break;
                case 117:
                    Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                    newsIntent2.putExtra("nid", isEntityId);
                    context.startActivity(newsIntent2);
                    break;
                case 119:
                    Intent newsIntent3 = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                    newsIntent3.putExtra("nid", isEntityId);
                    context.startActivity(newsIntent3);
                    break;
                case 111:
                    Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                    newsIntent6.putExtra("nid", isEntityId);
                    context.startActivity(newsIntent6);
                    break;
                case 112://视频
                    Intent newsIntent7 = new Intent(context, CBNNewsDetailsVideoNewActivity.class);
                    newsIntent7.putExtra("nid", isEntityId);
                    context.startActivity(newsIntent7);
                    break;
                // ntype carries the 100-range code here, matching what openNewsDetail sends for
                // the same non-entity item.
                case 113:
                    Intent newsIntent8 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent8.putExtra("nid", isEntityId);
                    newsIntent8.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent8);
                    break;
                case 115:
                    Intent newsIntent9 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent9.putExtra("nid", isEntityId);
                    newsIntent9.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent9);
                    break;
                case 116:
                    Intent newsIntent10 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                    newsIntent10.putExtra("nid", isEntityId);
                    newsIntent10.putExtra("ntype", idTypeId);
                    context.startActivity(newsIntent10);
                    break;
                case 114://话题
                    Intent newsIntent11 = new Intent(context, CBNNewsDetailsTopicActivity.class);
                    newsIntent11.putExtra("nid", isEntityId);
                    context.startActivity(newsIntent11);
                    break;
                // Unmatched codes in this branch, including entity codes such as 10, start
                // nothing.
                default:
                    break;
            }
        }
    }
    
    /**
     * 根据新闻对象的newsType打开对应的新闻详情页Activity，附带is_index_page参数
     * 
     * @param context Context
     * @param news 新闻对象
     * @param indexInList 作为is_index_page传入的值
     */
    public static void openNewsDetailWithIndex(Context context, News news, int indexInList) {
        // The whole body, including the reads from news, sits in one try that catches Exception. A
        // null news or a failed start is printed and swallowed here, whereas openNewsDetail lets
        // both reach the caller.
        try {
            int newsType = news.getNewsType();
            int newsId = news.getNewsID();
            int entityNewsId = news.getEntityNews();
            
            if (news.getIsEntity()) {
                switch (newsType) {
                    // "is_index_page" is added only for 10/110 and 12/112. Every other code drops
                    // indexInList. Worked example: an entity item with type 10, newsID 42 and
                    // indexInList 3 yields nid=42 and is_index_page=3.
                    case 10:
                        Intent newsIntent = new Intent();
                        newsIntent.putExtra("nid", newsId);
                        newsIntent.putExtra("is_index_page", indexInList);
                        newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                        context.startActivity(newsIntent);
                        break;
                    // 17 shares 10's activity but gets no is_index_page, so the receiver's default
                    // for that extra applies.
                    case 17:
                        Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                        newsIntent2.putExtra("nid", newsId);
                        context.startActivity(newsIntent2);
                        break;
                    case 19:
                        Intent newsIntent3 = new Intent(context, CBNNewsDetailsLinkedNewActivity.class);
                        newsIntent3.putExtra("nid", newsId);
                        context.startActivity(newsIntent3);
                        break;
                    case 11:
                        Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                        newsIntent6.putExtra("nid", newsId);
                        context.startActivity(newsIntent6);
                        break;
                    case 12://视频
                        Intent newsIntent7 = new Intent(context, CBNNewsDetailsVideoNewActivity.class);
                        // The two putExtra calls use different keys, so their order does not
                        // change the resulting extras.
                        newsIntent7.putExtra("is_index_page", indexInList);
                        newsIntent7.putExtra("nid", newsId);
                        context.startActivity(newsIntent7);
                        break;
                    // The linked cases carry ntype but no is_index_page.
                    case 13:
                        Intent newsIntent8 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                        newsIntent8.putExtra("nid", newsId);
                        newsIntent8.putExtra("ntype", newsType);
                        context.startActivity(newsIntent8);
                        break;
                    case 15:
                        Intent newsIntent9 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                        newsIntent9.putExtra("nid", newsId);
                        newsIntent9.putExtra("ntype", newsType);
                        context.startActivity(newsIntent9);
                        break;
                    case 16:
                        Intent newsIntent10 = new Intent(context, CBNNewsDetailsLinkedActivity.class);
                        newsIntent10.putExtra("nid", newsId);
                        newsIntent10.putExtra("ntype", newsType);
                        context.startActivity(newsIntent10);
                        break;
                    case 14://话题
                        Intent newsIntent14 = new Intent(context, CBNNewsDetailsTopicActivity.class);
                        newsIntent14.putExtra("nid", newsId);
                        context.startActivity(newsIntent14);
                        break;
                    default:
                        break;
                }
            } else {
                // Non-entity branch: as in openNewsDetail, codes are offset by 100 and "nid"
                // carries getEntityNews().
                switch (newsType) {
                    // Worked example: a non-entity item with type 110, entityNews 42 and
                    // indexInList 0 yields nid=42 and is_index_page=0.
                    case 110:
                        Intent newsIntent = new Intent();
                        newsIntent.putExtra("nid", entityNewsId);
                        newsIntent.putExtra("is_index_page", indexInList);
                        newsIntent.setClass(context, CBNNewsDetailsActivity.class);
                        context.startActivity(newsIntent);
                        break;
                    case 117:
                        Intent newsIntent2 = new Intent(context, CBNNewsDetailsActivity.class);
                        newsIntent2.putExtra("nid", entityNewsId);
                        context.startActivity(newsIntent2);
                        break;
                    case 119:
                        Intent newsIntent3 = new Intent(context,
                                CBNNewsDetailsLinkedNewActivity.class);
                        newsIntent3.putExtra("nid", entityNewsId);
                        context.startActivity(newsIntent3);
                        break;
                    case 111:
                        Intent newsIntent6 = new Intent(context, CBNNewsDetailsDrawsActivity.class);
                        newsIntent6.putExtra("nid", entityNewsId);
                        context.startActivity(newsIntent6);
                        break;
                    // 112 mirrors the entity video case: it sends both is_index_page and the
                    // entity id.
                    case 112:
                        Intent newsIntent7 = new Intent(context,
                                CBNNewsDetailsVideoNewActivity.class);
                        newsIntent7.putExtra("is_index_page", indexInList);
                        newsIntent7.putExtra("nid", entityNewsId);
                        context.startActivity(newsIntent7);
                        break;
                    // ntype is re-read from news, giving the receiver 113, 115 or 116.
                    case 113:
                        Intent newsIntent8 = new Intent(context,
                                CBNNewsDetailsLinkedActivity.class);
                        newsIntent8.putExtra("nid", entityNewsId);
                        newsIntent8.putExtra("ntype", news.getNewsType());
                        context.startActivity(newsIntent8);
                        break;
                    case 115:
                        Intent newsIntent9 = new Intent(context,
                                CBNNewsDetailsLinkedActivity.class);
                        newsIntent9.putExtra("nid", entityNewsId);
                        newsIntent9.putExtra("ntype", news.getNewsType());
                        context.startActivity(newsIntent9);
                        break;
                    case 116:
                        Intent newsIntent10 = new Intent(context,
                                CBNNewsDetailsLinkedActivity.class);
                        newsIntent10.putExtra("nid", entityNewsId);
                        newsIntent10.putExtra("ntype", news.getNewsType());
                        context.startActivity(newsIntent10);
                        break;
                    // Topic items send only the entity id; indexInList is not forwarded.
                    case 114:
                        Intent newsIntent14 = new Intent(context,
                                CBNNewsDetailsTopicActivity.class);
                        newsIntent14.putExtra("nid", entityNewsId);
                        context.startActivity(newsIntent14);
                        break;
                    // Unmatched codes open nothing and, unlike a thrown exception, print nothing.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Only the stack trace is printed. Nothing is returned or rethrown, so the caller sees
            // the same outcome as when no code matched.
            e.printStackTrace();
        }
    }
}
