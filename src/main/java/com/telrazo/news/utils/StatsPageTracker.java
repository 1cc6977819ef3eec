/*
 * Sends page start and end events with page attributes to DplusScene. Each start method opens a
 * page under an identifier, sets its descriptive fields and replaces the static pageParams map.
 * The matching end method later passes that map to onPageEnd. Since pageParams is a single shared
 * field, starting another page before ending the first makes the end call send the newer page's
 * parameters. Every method catches and prints exceptions, so a failure can leave a page only
 * partly described.
 */
package com.telrazo.news.utils;

import com.talrezo.sdk.dplus.DplusScene;

import java.util.HashMap;

public class StatsPageTracker {

    public static String appKey = "YOUR_DPLUS_APP_KEY";

    public static String newsTypeKey = "NewsType";
    public static String channelNameKey = "ChannelName";
    public static String newsIdKey = "NewsID";
    public static String newsTitleKey = "NewsTitle";
    public static String tagsKey = "Tags";
    public static String newsAuthorKey = "NewsAuthor";
    public static String createrNameKey = "CreaterName";
    public static String articleIdKey = "ArticleID";
    public static String appIdKey = "AppID";
    public static String nTypeKey = "nType";

    /**
     * startNewsPage sets this to the news ID; no other method here changes it.
     */
    public static String currentPageId = "";

    /**
     * Null until a start method runs; each start method replaces it with a new map instead of
     * adding to it.
     */
    public static HashMap<String,Object> pageParams ;

    //记录新闻详情页进入事件
    public static void startNewsPage(HashMap<String,Object> params){
        try {
            // A non-String value under any key read here throws ClassCastException, which the
            // catch prints, skipping the remaining calls.
            DplusScene.onPageStart((String)params.get(newsIdKey));
            DplusScene.setPageType("apppv");
            // Each category pairs a two-digit type with that value plus 100, for example 10 and
            // 110 both give news; the codes differ, so at most one branch matches, and other types
            // set no category.
            if(StringUtils2.isEqual((String)params.get(newsTypeKey),"110")||StringUtils2.isEqual((String)params.get(newsTypeKey),"10")){
                // The category string is section, channel name and body, joined by commas.
                DplusScene.setPageCategory("新闻,"+(String)params.get(channelNameKey)+",正文");
            }
            if(StringUtils2.isEqual((String)params.get(newsTypeKey),"112")||StringUtils2.isEqual((String)params.get(newsTypeKey),"12")){
                DplusScene.setPageCategory("视听,"+(String)params.get(channelNameKey)+",正文");
            }
            if(StringUtils2.isEqual((String)params.get(newsTypeKey),"14")||StringUtils2.isEqual((String)params.get(newsTypeKey),"114")){
                DplusScene.setPageCategory("专题,"+(String)params.get(channelNameKey)+",正文");
            }
            if(StringUtils2.isEqual((String)params.get(newsTypeKey),"11")||StringUtils2.isEqual((String)params.get(newsTypeKey),"111")){
                DplusScene.setPageCategory("图集,"+(String)params.get(channelNameKey)+",正文");
            }
            if(StringUtils2.isEqual((String)params.get(newsTypeKey),"19")||StringUtils2.isEqual((String)params.get(newsTypeKey),"119")){
                DplusScene.setPageCategory("大事件,"+(String)params.get(channelNameKey)+",正文");
            }
            DplusScene.setPageTitle((String)params.get(newsTitleKey));
            DplusScene.setPageTags((String)params.get(tagsKey));
            DplusScene.setPageId((String)params.get(newsIdKey));
            currentPageId = (String)params.get(newsIdKey);
            DplusScene.setPageAuthor((String)params.get(newsAuthorKey));
            DplusScene.setPageEditor((String)params.get(createrNameKey));
            // Builds the parameters later passed by endNewsPage: the article ID, a fixed app ID,
            // and the news type stored under nType.
            pageParams = new HashMap<String,Object>();
            pageParams.put(articleIdKey,(String)params.get(articleIdKey));
            pageParams.put(appIdKey,"100");
            pageParams.put(nTypeKey,(String)params.get(newsTypeKey));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void startLiveListPage(){
        try {
            // The live list uses a fixed page ID that endLiveListPage repeats.
            DplusScene.onPageStart("100000");
            DplusScene.setPageType("live");
            DplusScene.setPageCategory("7X24小时");
            DplusScene.setPageTitle("7X24小时列表");
            pageParams = new HashMap<String,Object>();
            pageParams.put(appIdKey,"100");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void endLiveListPage(){
        try {
            DplusScene.onPageEnd("100000",pageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLiveDetailPage(HashMap<String,Object> params){
        try {
            DplusScene.onPageStart((String)params.get(newsIdKey));
            DplusScene.setPageType("livepv");
            DplusScene.setPageCategory("7X24小时详情页");
            DplusScene.setPageTitle((String)params.get(newsTitleKey));
            pageParams = new HashMap<String,Object>();
            pageParams.put(appIdKey,"100");
            // Unlike the news page, the live ID goes into the parameters and setPageId is not
            // called.
            pageParams.put("LiveID",(String)params.get(newsIdKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //记录页面离开事件
    public static void endNewsPage(String newsId){
        try {
            // newsId should equal the ID passed at page start, while pageParams is whichever map
            // the latest start method built.
            DplusScene.onPageEnd(newsId,pageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
