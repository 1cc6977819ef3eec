/*
 * Reads the app's distribution channel from the manifest metadata entry "UMENG_CHANNEL" and caches
 * it in a static field, so the package manager is queried only until a non-empty value has been
 * found. The nested ChannelCode class holds string constants for channel values.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

public class ChannelUtil {

    /**
     * Cache shared by every caller. It starts empty, and a manifest without the entry sets it to
     * null, which is returned; either way the next call looks again.
     */
    public static String channel = "";

    public static String getChannel(Context context) {
        // Only an empty or null cache triggers the lookup; once a value is found it is returned
        // without using the context.
        if (!StringUtils.isNotEmpty(channel)) {
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled
                // in on the returned ApplicationInfo.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * The fields are public static but not final, so each holds whatever was last assigned to it
     * at run time.
     */
    public static class ChannelCode {

        public static String CHANNEL_TELRAZO = "telrazo";

        public static String CHANNEL_A360 = "A360";

        public static String CHANNEL_TENCENT = "tencent";

        public static String CHANNEL_A91 = "A91";

        public static String CHANNEL_HIAPK = "hiapk";

        public static String CHANNEL_BAIDU = "baidu";

        public static String CHANNEL_WANDOUJIA = "wandoujia";

        public static String CHANNEL_LENOVO = "lenovo";

        public static String CHANNEL_VMALL = "vmall";

        public static String CHANNEL_APPCHINA = "appchina";

        public static String CHANNEL_MI = "mi";

        public static String CHANNEL_YOUYI = "youyi";

        public static String CHANNEL_MUMAYI = "mumayi";

        public static String CHANNEL_PPZHUSHOU = "ppzhushou";

        public static String CHANNEL_JIFENG = "jifeng";

        public static String CHANNEL_ANZHI = "anzhi";

        public static String CHANNEL_NDUO = "Nduo";

        public static String CHANNEL_3G = "3g";

        public static String CHANNEL_FLYME = "flyme";

        public static String CHANNEL_SOUGOU = "sougou";

        public static String CHANNEL_OPPO = "oppo";

        public static String CHANNEL_JINLI = "jinli";

        public static String CHANNEL_163 = "163";

        public static String CHANNEL_ZOL = "zol";

        public static String CHANNEL_CRSKY = "crsky";

        public static String CHANNEL_AATOUCH = "aatouch";

        public static String CHANNEL_MOGU = "mogu";

        public static String CHANNEL_APPCOOL = "appcool";

        public static String CHANNEL_SUNING = "suning";

        public static String CHANNEL_LETV = " LeTV";

	public static String CHANNEL_YUNOS = " yunos";

	public static String CHANNEL_MOPO = " mopo";
    }
}
