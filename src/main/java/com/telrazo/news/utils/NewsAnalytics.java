/*
 * Sends article and page view events to the CBNAnalysis library. Both report methods build a new
 * map from the caller's parameters, copying only keys whose value is non-null, not blank and not
 * "0". Some values are reshaped on the way: tag spaces become commas, the stock JSON becomes
 * exchange-suffixed codes, and times get a "+08" suffix. The methods then add aaction=pageview and
 * pass the map to CBNAnalysis.onEvent with the action and category of PUR_TYPE_ARTICLE. The two
 * methods differ only in that reportPageView also copies pchannel.
 */
package com.telrazo.news.utils;

import com.alibaba.fastjson.JSON;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.melmetor.cbnanalysis.utils.DeviceUtil;
import com.telrazo.news.bean.NewsRelateStock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsAnalytics {

    /**
     * Each KEY_ constant names both the entry read from the caller's map and the entry written to
     * the outgoing map, so renaming one changes what the report methods pick up and what they
     * send.
     */
    public static final String KEY_PCHANNEL = "pchannel"; //页面板块
    public static final String KEY_ATYPE = "atype"; //文章类型
    public static final String KEY_ACATEGORY = "acategory"; //文章标签
    public static final String KEY_ACATEGORY2 = "acategory2"; //文章跳转板块
    public static final String KEY_AID = "aid"; //文章ID
    public static final String KEY_ATITLE = "atitle"; //文章title
    public static final String KEY_AAUTHOR = "aauthor"; //作者id
    public static final String KEY_AEDITOR = "aeditor"; //编辑
    public static final String KEY_AOID = "aoid"; //原始ID
    public static final String KEY_ASTOCK= "astock"; //股票
    public static final String KEY_ATAG = "atag"; //标签
    public static final String KEY_ATAG2 = "atag2"; //二级标签
    public static final String KEY_AAID = "aaid"; //视频id
    public static final String KEY_SEARCHKEY = "searchkey"; //搜索关键字
    public static final String KEY_APROD = "aprod"; //产商名称
    public static final String KEY_ACTIME = "actime"; //使用时间
    public static final String KEY_AUTIME = "autime"; //更新时间 上次 发布时间
    public static final String KEY_AC2NAME = "ac2name"; //文章跳转板块
    public static final String KEY_AACTION = "aaction"; //用户动作
    public static final String KEY_AOCATEGORY = "aocategory"; //来源标签
    /**
     * Used as a value, not a key: it is what aaction is set to.
     */
    public static final String KEY_PAGEVIEW = "pageview";
    public static final String KEY_24H = "24h";

    /**
     * 报告文章浏览量，只上报非空且不为 "0" 的参数
     */
    public static void reportArticleView(HashMap<String, String> paramsMap) {
        // The outgoing map is a new one, so the caller's map is only read and never changed.
        HashMap<String, String> map = new HashMap();

        // With a null paramsMap the event is still sent, with an empty map and no aaction entry.
        if (paramsMap != null) {
            // Each key has its own try block, so an exception while reading or converting one
            // value drops only that key and the rest are still copied.
            try {
                // The null check runs first, so the DeviceUtil calls never receive null; "0"
                // counts as absent, so an id of 0 is not reported.
                if (paramsMap.get(KEY_ATYPE) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATYPE)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATYPE), "0")) {
                    map.put(KEY_ATYPE, paramsMap.get(KEY_ATYPE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACATEGORY) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACATEGORY)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACATEGORY), "0")) {
                    map.put(KEY_ACATEGORY, paramsMap.get(KEY_ACATEGORY));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACATEGORY2) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACATEGORY2)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACATEGORY2), "0")) {
                    map.put(KEY_ACATEGORY2, paramsMap.get(KEY_ACATEGORY2));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AID), "0")) {
                    map.put(KEY_AID, paramsMap.get(KEY_AID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATITLE) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATITLE)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATITLE), "0")) {
                    map.put(KEY_ATITLE, paramsMap.get(KEY_ATITLE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AAUTHOR) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AAUTHOR)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AAUTHOR), "0")) {
                    map.put(KEY_AAUTHOR, paramsMap.get(KEY_AAUTHOR));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AEDITOR) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AEDITOR)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AEDITOR), "0")) {
                    map.put(KEY_AEDITOR, paramsMap.get(KEY_AEDITOR));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AOID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AOID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AOID), "0")) {
                    map.put(KEY_AOID, paramsMap.get(KEY_AOID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATAG) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATAG)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATAG), "0")) {
                    // Every space becomes a comma, so "macro bonds" becomes "macro,bonds" and a
                    // doubled space yields an empty item, as in "macro,,bonds".
                    map.put(KEY_ATAG, paramsMap.get(KEY_ATAG).replace(" ", ","));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATAG2) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATAG2)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATAG2), "0")) {
                    map.put(KEY_ATAG2, paramsMap.get(KEY_ATAG2).replace(" ", ","));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AAID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AAID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AAID), "0")) {
                    map.put(KEY_AAID, paramsMap.get(KEY_AAID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ASTOCK) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ASTOCK)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ASTOCK), "0")) {
                    // The value is read as a JSON array of NewsRelateStock objects. toStockCodes
                    // returns "" when it cannot parse it, and that "" is still put into the map.
                    map.put(KEY_ASTOCK, toStockCodes(paramsMap.get(KEY_ASTOCK)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_APROD) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_APROD)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_APROD), "0")) {
                    map.put(KEY_APROD, paramsMap.get(KEY_APROD));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACTIME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACTIME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACTIME), "0")) {
                    // A fixed "+08" is appended whatever the device's time zone, so "2017-03-16
                    // 09:30:00" becomes "2017-03-16 09:30:00+08".
                    map.put(KEY_ACTIME, paramsMap.get(KEY_ACTIME) + "+08");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AUTIME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AUTIME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AUTIME), "0")) {
                    // The update time gets the same fixed suffix.
                    map.put(KEY_AUTIME, paramsMap.get(KEY_AUTIME) + "+08");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AC2NAME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AC2NAME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AC2NAME), "0")) {
                    map.put(KEY_AC2NAME, paramsMap.get(KEY_AC2NAME));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AOCATEGORY) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AOCATEGORY)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AOCATEGORY), "0")) {
                    map.put(KEY_AOCATEGORY, paramsMap.get(KEY_AOCATEGORY));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The caller's own aaction entry is never copied, so every non-null report from this
            // method carries aaction=pageview.
            map.put(KEY_AACTION, KEY_PAGEVIEW);
        }

        // PUR_TYPE_ARTICLE supplies the action "pageview" and the category "article".
        CBNAnalysis.onEvent(
                PurType.PUR_TYPE_ARTICLE.getAction(),
                PurType.PUR_TYPE_ARTICLE.getCategory(),
                map);

    }

    /**
     * 报告页面页面浏览量
     */
    public static void reportPageView(HashMap<String, String> paramsMap){
        HashMap<String, String> map = new HashMap();

        // A null paramsMap again sends an empty map.
        if (paramsMap != null) {
            try {
                if (paramsMap.get(KEY_ATYPE) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATYPE)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATYPE), "0")) {
                    map.put(KEY_ATYPE, paramsMap.get(KEY_ATYPE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACATEGORY) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACATEGORY)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACATEGORY), "0")) {
                    map.put(KEY_ACATEGORY, paramsMap.get(KEY_ACATEGORY));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // pchannel is the one key this method copies and reportArticleView does not.
                if (paramsMap.get(KEY_PCHANNEL) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_PCHANNEL)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_PCHANNEL), "0")) {
                    map.put(KEY_PCHANNEL, paramsMap.get(KEY_PCHANNEL));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACATEGORY2) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACATEGORY2)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACATEGORY2), "0")) {
                    map.put(KEY_ACATEGORY2, paramsMap.get(KEY_ACATEGORY2));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AID), "0")) {
                    map.put(KEY_AID, paramsMap.get(KEY_AID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATITLE) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATITLE)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATITLE), "0")) {
                    map.put(KEY_ATITLE, paramsMap.get(KEY_ATITLE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AAUTHOR) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AAUTHOR)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AAUTHOR), "0")) {
                    map.put(KEY_AAUTHOR, paramsMap.get(KEY_AAUTHOR));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AEDITOR) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AEDITOR)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AEDITOR), "0")) {
                    map.put(KEY_AEDITOR, paramsMap.get(KEY_AEDITOR));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AOID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AOID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AOID), "0")) {
                    map.put(KEY_AOID, paramsMap.get(KEY_AOID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATAG) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATAG)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATAG), "0")) {
                    // The same space-to-comma change as in reportArticleView.
                    map.put(KEY_ATAG, paramsMap.get(KEY_ATAG).replace(" ", ","));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ATAG2) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ATAG2)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ATAG2), "0")) {
                    map.put(KEY_ATAG2, paramsMap.get(KEY_ATAG2).replace(" ", ","));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AAID) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AAID)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AAID), "0")) {
                    map.put(KEY_AAID, paramsMap.get(KEY_AAID));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ASTOCK) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ASTOCK)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ASTOCK), "0")) {
                    // The same JSON-to-codes conversion; a parse failure stores "".
                    map.put(KEY_ASTOCK, toStockCodes(paramsMap.get(KEY_ASTOCK)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_APROD) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_APROD)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_APROD), "0")) {
                    map.put(KEY_APROD, paramsMap.get(KEY_APROD));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_ACTIME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_ACTIME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_ACTIME), "0")) {
                    // The same fixed "+08" suffix.
                    map.put(KEY_ACTIME, paramsMap.get(KEY_ACTIME) + "+08");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AUTIME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AUTIME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AUTIME), "0")) {
                    map.put(KEY_AUTIME, paramsMap.get(KEY_AUTIME) + "+08");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AC2NAME) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AC2NAME)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AC2NAME), "0")) {
                    map.put(KEY_AC2NAME, paramsMap.get(KEY_AC2NAME));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (paramsMap.get(KEY_AOCATEGORY) != null && !DeviceUtil.isBlank(paramsMap.get(KEY_AOCATEGORY)) &&
                        !DeviceUtil.isEquals(paramsMap.get(KEY_AOCATEGORY), "0")) {
                    map.put(KEY_AOCATEGORY, paramsMap.get(KEY_AOCATEGORY));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Added last, as in reportArticleView, and only when paramsMap is not null.
            map.put(KEY_AACTION, KEY_PAGEVIEW);
        }

        // The event uses the same PUR_TYPE_ARTICLE action and category as reportArticleView, so
        // the two methods produce events whose maps differ only in whether pchannel is present.
        CBNAnalysis.onEvent(
                PurType.PUR_TYPE_ARTICLE.getAction(),
                PurType.PUR_TYPE_ARTICLE.getCategory(),
                map);

    }
    //用户行为操作分类 key 用户行为操作名称 value 用户行为操作分类
    public enum PurType {
        /**
         * Five of the six entries share the action "pageview" and differ by category;
         * PUR_TYPE_SEARCH alone uses "search" for both.
         */
        PUR_TYPE_ARTICLE("pageview", "article"),
        PUR_TYPE_SEARCH("search", "search"),
        PUR_TYPE_BRIEF("pageview", "brief"),
        PUR_TYPE_TV("pageview", "tv"),
        PUR_TYPE_RADIO("pageview", "radio"),
        PUR_TYPE_CATEGORY("pageview","category");

        private String action;
        private String category;

        /**
         * Each field is set once here and is only read through the getters afterwards.
         */
        PurType(String action, String category) {
            this.action = action;
            this.category = category;
        }

        public String getAction() {
            return action;
        }

        public String getCategory() {
            return category;
        }
    }

    // 把相关股票的 JSON 转成以逗号分隔的 代码.SH / 代码.SZ 列表，解析失败时返回已拼接的部分
    private static String toStockCodes(String stock) {
        String stockCodes="";
        try {
            List<NewsRelateStock> list = new ArrayList<>();
            // The parse result replaces the empty list created on the line above.
            list = JSON.parseArray(stock, NewsRelateStock.class);
            for (int i = 0; i < list.size(); i++) {
                // The comma goes after every entry but the last, so the result has no trailing
                // separator.
                if (i != list.size() - 1) {
                    stockCodes += list.get(i).getStockCode()+(DeviceUtil.isEquals(list.get(i).getStockMarket(), "上交所")?".SH":".SZ") + ",";
                } else {
                    stockCodes += list.get(i).getStockCode()+(DeviceUtil.isEquals(list.get(i).getStockMarket(), "上交所")?".SH":".SZ");
                }
            }
        } catch (Exception ex) {

        }
        // Any exception leaves the codes joined so far, so if the second of three entries throws,
        // the result is "600000.SH," with its comma.
        return stockCodes;
    }

}
