/*
 * Shares a link to the app at ZHIHU_PACKAGE. init stores a context and an app id in static fields,
 * and instances can be created only after that. share runs a fixed series of checks, and each
 * failed check reports a ShareResult code to a non-null callback and stops. A successful launch
 * registers the callback with ShareResultDispatcher under a fresh task id, and the reply returns
 * through ZhihuEntryActivity, whose class name travels in the intent.
 */
package com.zhihu.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

public class ZhihuShare {

    /**
     * SDK 内部使用的上下文，由 init() 设置。
     */
    static Context appContext;

    static String appId;

    public ZhihuShare() {
        if (appContext == null) {
            throw new IllegalArgumentException("尚未初始化, 请在您的Application类中调用ZhihuShare.init()");
        }
    }

    public static ZhihuShare create() {
        return new ZhihuShare();
    }

    /**
     * Application 的 Oncreate() 中调用。
     *
     * @param context 传入 Application 级别的上下文
     * @param appId 您的 App 的ID
     */
    public static void init(Context context, String appId) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        // A null appId is stored without complaint and is rejected only later, by share, with code
        // 5.
        ZhihuShare.appContext = context;
        ZhihuShare.appId = appId;
    }

    /**
     * 是否安装了签名正确的知乎客户端。
     */
    public boolean hasValidZhihu() {
        return ShareUtils.isZhihuSignatureValid(appContext);
    }

    /**
     * 已安装的知乎版本是否支持分享。
     */
    public boolean isZhihuShareSupported() {
        // True when the installed version reaches either minimum; an absent app fails both.
        return ShareUtils.isShareSupported(appContext) || ShareUtils.isFeedShareSupported(appContext);
    }

    /**
     * 分享流程:
     * 1.创建分享, 例如: ZhihuShare.create().share(request, callback)
     * 2.根据您的业务来指定 request
     * 3.回调处理: onSuccess 为成功, onCancel 为取消, onFailure 返回错误信息
     *
     * @param callback 分享的回调处理, 可以为 null
     */
    public void share(ShareLinkParams request, ShareCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onFailure(new ShareResult(
                        5, "appId 不能为空"
                ));
            }
            return;
        }

        // validate also trims the request's fields in place, so the strings later written to the
        // intent are the cleaned ones.
        ShareResult shareResult = request.validate();
        if (shareResult.code != 0) {
            if (callback != null) {
               callback.onFailure(new ShareResult(shareResult.code, shareResult.message));
            }
            return;
        }

        // This is a signature check, so an installed app whose signature differs from
        // ZHIHU_SIGNATURE_HEX also gets code 4.
        if (!hasValidZhihu()) {
            if (callback != null) {
                callback.onFailure(new ShareResult(
                        4, "知乎未安装"
                ));
            }
            return;
        }

        // A version of "4.13" is below "4.15" but at least "4.12", so it goes to shareToFeed;
        // "4.10" gets code 6.
        if (ShareUtils.compareZhihuVersion(appContext, ZhihuShareConfig.SHARE_MIN_VERSION) < 0) {
            if (ShareUtils.compareZhihuVersion(appContext, ZhihuShareConfig.FEED_MIN_VERSION) >= 0) {
                shareToFeed(request, callback);
            } else {
                if (callback != null) {
                    callback.onFailure(new ShareResult(
                            6, "当前版本知乎不支持分享"
                    ));
                }
            }

            return;
        }

        // A random UUID with its four dashes removed, which leaves 32 hex characters; it is the
        // key under which the callback is found when the reply arrives.
        String taskUuid = UUID.randomUUID().toString().replaceAll("-", "");

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_APP_ID, appId);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_VERSION, ZhihuShareConfig.SDK_VERSION);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_TASK_UUID, taskUuid);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_SHARE_TYPE, 1);
        intent.putExtra(
                ZhihuShareConfig.IntentExtras.KEY_SOURCE_PACKAGE, appContext.getPackageName()
        );
        intent.putExtra(
                ZhihuShareConfig.IntentExtras.KEY_SOURCE_CALLBACK, ZhihuEntryActivity.class.getName()
        );
        // NEW_TASK lets the launch work from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setPackage(ZhihuShareConfig.ZHIHU_PACKAGE);
        intent.setData(Uri.parse("zhihu://share.to/"));

        request.writeToIntent(intent);

        try {
            appContext.startActivity(intent);
            // Because the callback is registered only after startActivity returns, a launch that
            // throws leaves nothing in the map and reports code 7 instead.
            ShareResultDispatcher.register(taskUuid, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(new ShareResult(
                        7, "未能打开知乎应用"
                ));
            }
        }
    }

    /**
     * The feed path sends only the URL, as plain text, to FEED_ACTIVITY_CLASS and registers no
     * task id, so the callback hears back only if the launch itself throws.
     */
    private void shareToFeed(ShareLinkParams request, ShareCallback callback) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, request.url);
            intent.setClassName(ZhihuShareConfig.ZHIHU_PACKAGE, ZhihuShareConfig.FEED_ACTIVITY_CLASS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            appContext.startActivity(intent);

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(new ShareResult(
                        7, "未能打开知乎应用"
                ));
            }
        }
    }
}
