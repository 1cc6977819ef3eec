/*
 * Keeps process-wide mutable state in public static fields: screen size, a shared typeface, mode
 * flags such as no-image and cache clearing, the signed-in user, a pending push payload, and the
 * six news channels with their names and numeric flags. Any class may read or overwrite these, so
 * the values last only for the life of the process.
 */
package com.telrazo.news.util.my;

import android.graphics.Typeface;
import android.view.View;

import com.telrazo.news.bean.CbnUserInfo;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 *
 * a new type to sava the const
 */
public class MyConstant {

    /** windows parms */
    public static int screenWidth;
    public static int screenHeight;
    public static Typeface typeFace01 = null;
    public static boolean LISTEN_DRAW_NODRAW_ISCHANGE = false;
    public static boolean IS_APP_START = true; // 判断是否是程序第一次运行
    // 子视图viewpage
    public static View[] view;
    // 搜索信息返回值
    public static int REQUEST_CODE_SRARCHBACK = 101;

    /* save the view */
    private static View TOUTIAOVIEW, YULEVIEW, TIYUVIEW, CAIJINGVIEW,
            SHENGHUOVIEW, KEJIVIEW;

    private static String TOUTIAO = "toutiao";
    public static int TOUTIAOFLAG = 0;
    private static String YULE = "yule";
    public static int YULEFLAG = 1;
    private static String TIYU = "tiyu";
    public static int TIYUFLAG = 2;
    private static String CAIJING = "caijing";
    public static int CAIJINGFLAG = 3;
    private static String SHENGHUO = "shenghuo";
    public static int SHENGHUOFLAG = 4;
    private static String KEJI = "keji";
    public static int KEJIFLAG = 5;

    /** pager */
    public static int[] pageArray;
    /**
     * Shared mutable list; LinkedList has no locking of its own.
     */
    public static LinkedList<String> listSelected = new LinkedList<String>();
    /**
     * Built from the private name strings, which must stay declared above it because static fields
     * initialise in textual order. Each name's index equals its FLAG value, so arrayName[KEJIFLAG]
     * is "keji".
     */
    public static String[] arrayName = {TOUTIAO, YULE, TIYU, CAIJING,
            SHENGHUO, KEJI};

    /**
     * Only these two markers are final; the FLAG indices above can be reassigned at runtime.
     */
    public final static int SELECTED = 0;
    public final static int UNSELECTED = 1;

    public static CbnUserInfo USERINFO = null;
    public static boolean CYFlag = false;
    // 新闻推送
    public static JSONObject pushCustomJson = null;

    // 判断是否是无图模式
    public static boolean IsNoDraw = false;

    // 判断是否需要清除缓存
    public static boolean IS_REMOVE_CACHE = false;

    public static boolean IS_REQUEST_YCM_AD = true;
}
