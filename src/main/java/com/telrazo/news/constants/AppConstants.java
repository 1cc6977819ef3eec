package com.telrazo.news.constants;

/**
 * App-wide constants and the one app-wide flag the comment screens share.
 */
public class AppConstants {

    /**
     * true while the user is signed in to the comment service (set by its login callbacks).
     * Comments are then posted under the user's name and avatar, else anonymously.
     */
    public static boolean DEBUG_MODE = false;

    /**
     * Intent extra holding the channel id that CBNCustomActivity lists.
     */
    public static final String EXTRA_ME_DATA = "extra_me_data";

    /** Shanghai composite index (market 1). */
    public static final String STOCK_CODE_SH_INDEX = "000001";
    /** Shenzhen component index (market 2). */
    public static final String STOCK_CODE_SZ_COMPONENT = "399001";
    /** ChiNext index (market 2). */
    public static final String STOCK_CODE_CYB = "399006";
}
