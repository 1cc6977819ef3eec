/*
 * Asks the package manager about the app named by ZhihuShareConfig.ZHIHU_PACKAGE: whether it is
 * installed, whether it carries the expected signature, and whether its versionName reaches a
 * minimum. compareZhihuVersion reads the version with getPackageVersionName and orders it with
 * compareVersions, and the two is...Supported checks are built on top of that.
 */
package com.zhihu.sdk.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Patterns;

class ShareUtils {
    /**
     * 是否安装知乎 App。
     *
     */
    public static boolean isZhihuInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(ZhihuShareConfig.ZHIHU_PACKAGE, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return packageInfo != null;
    }

    public static boolean isZhihuSignatureValid(Context context) {
        return checkPackageSignature(context, ZhihuShareConfig.ZHIHU_PACKAGE, ZhihuShareConfig.ZHIHU_SIGNATURE_HEX);
    }

    /**
     * An absent package gives false; otherwise the answer comes from signaturesMatch over the
     * signatures the package reports.
     */
    private static boolean checkPackageSignature(
            Context context,
            String packageName,
            String signature
    ) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return signaturesMatch(packageInfo.signatures, signature);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    public static boolean signaturesMatch(
            Signature[] signatures,
            String signature
    ) {
        boolean match = false;
        // toCharsString gives the hex text of a signature's encoded bytes, so a match needs one
        // signature whose hex equals the expected string exactly, including case.
        for (Signature sig : signatures) {
            if (signature.equals(sig.toCharsString())) {
                match = true;
                break;
            }
        }

        return match;
    }

    public static boolean isValidUrl(String str) {
        // Leading and trailing whitespace is trimmed before matching, so surrounding spaces alone
        // do not cause a rejection.
        return str != null && Patterns.WEB_URL.matcher(str.trim()).matches();
    }

    /**
     * 知乎版本是否支持分享到动态。
     *
     */
    public static boolean isFeedShareSupported(Context context) {
        return compareZhihuVersion(context, ZhihuShareConfig.FEED_MIN_VERSION) >= 0;
    }

    public static boolean isShareSupported(Context context) {
        return compareZhihuVersion(context, ZhihuShareConfig.SHARE_MIN_VERSION) >= 0;
    }

    /**
     * A missing package gives a null version, and compareVersions ranks null below any target, so
     * an absent app fails every minimum-version check.
     */
    public static int compareZhihuVersion(Context context, String compareTarget) {
        return compareVersions(getPackageVersionName(context, ZhihuShareConfig.ZHIHU_PACKAGE), compareTarget);
    }

    /**
     * 以"."分割比较版本号，某部分不是数字时按字符串比较。
     * 如果<code>a==b</code> 返回 0;  如果 a > b 返回正数; 否则返回负数。
     *
     * @param a version a
     * @param b version b
     * @return 相等时为0; a比b大时为正数; a比b小时为负数
     */
    public static int compareVersions(String a, String b) {
        // Parts are compared as integers, so "4.9" is below "4.12" because 9 is less than 12, even
        // though plain string order says the opposite. "4.15" against "4.15.1" ties on the first
        // two parts, and the longer version is ranked higher, giving -1.
        int result;
        if (a == null && b == null) {
            result = 0;
        } else if (a == null) {
            result = -1;
        } else if (b == null) {
            result = 1;
        } else {
            String vals1[] = a.split("\\.");
            String vals2[] = b.split("\\.");
            int i = 0;
            try {
                while (i < vals1.length && i < vals2.length) {
                    int aa = Integer.parseInt(vals1[i]);
                    int bb = Integer.parseInt(vals2[i]);
                    if (aa < bb) {
                        return -1;
                    } else if (aa > bb) {
                        return 1;
                    } else {
                        i++;
                    }
                }

                if (vals1.length > i) {
                    result = 1;
                } else if (vals2.length > i) {
                    result = -1;
                } else {
                    result = 0;
                }
            } catch (NumberFormatException ex) {
                // When a part is not a number, the whole strings are compared with
                // String.compareTo, whose result can be of any size: "4.15-beta" against "4.15"
                // gives 5, the length difference. This is reached only while the earlier parts
                // tie, because "4.x" against "5.0" already returns -1 at the first part.
                result = a.compareTo(b);
            }
        }

        return result;
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;

        try {
            // Flags of 0 suffice because only versionName is read; that value may itself be null.
            packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return versionName;
    }
}
