/*
 * Builds a web-link share for one news item and sends it to the target picked by an int code.
 * share2 first creates a thumbnail image and a ShareListener, then switches on the code: six of
 * the codes fill a UMWeb with the item's trimmed share URL, a title, a description and the
 * thumbnail, and hand it to a ShareAction for the matching SHARE_MEDIA, whose outcome comes back
 * to the ShareListener. ZHIHU instead builds link params for its own SDK and reports through a
 * ZhihuShareListener. The text depends on whether the item's notes are empty. The three fields
 * only keep the objects from the latest call, and each call overwrites them.
 */
package com.telrazo.news.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;

public class ShareHelper {

    /**
     * Link payload for the current call; reassigned in every case except ZHIHU and default, so
     * after those it may still hold the previous call's link.
     */
    private UMWeb shareWeb;
    /**
     * Thumbnail attached to shareWeb; set to the bundled drawable at the start of each call and
     * replaced by a remote image only for ALIPAY.
     */
    private UMImage shareImage;
    /**
     * Callback for ShareAction results; a new one is made on every call so toasts use that call's
     * activity.
     */
    private UMShareListener shareListener;

    /**
     * Codes accepted by share2; any other value reaches the default case and shares nothing.
     */
    public static final int WEIXIN = 1;

    public static final int WEIXIN_CIRCLE = 2;

    public static final int SINA = 3;

    public static final int QQ = 4;

    public static final int QZONE = 5;

    public static final int ALIPAY = 6;

    public static final int ZHIHU = 7;

    /**
     * Requires a non-null activity, since it is used before any try block. A null newsEntity or
     * share URL throws inside the case's try block, where it is caught, so nothing is shared and
     * no toast appears.
     */
    public void share2(int share_media, Activity activity, NewsEntity newsEntity) {

        // The bundled drawable is the thumbnail for every SHARE_MEDIA case except ALIPAY.
        shareImage = new UMImage(activity.getApplicationContext(), R.drawable.cbn_share_pic);

        shareListener = new ShareListener(this, activity);

        switch (share_media) {
            case WEIXIN:
                try {
                    // Example: with title "A" and empty notes, both title and description are "A".
                    // With notes "B", the title stays "A" and the description is formatText("B").
                    if (StringUtils2.isEmpty(newsEntity.getNewsNotes())) {
                        // trim drops spaces around the stored URL. A null URL throws here, and the
                        // catch below ends the case silently.
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(newsEntity.getNewsTitle());
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN).share();

                    } else {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN).share();
                    }

                } catch (Exception e) {
                }

                break;
            case WEIXIN_CIRCLE:
                try {
                    if (StringUtils2.isEmpty(newsEntity.getNewsNotes())) {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(newsEntity.getNewsTitle());
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                    } else {
                        // When the title starts with the live_text_detail_share_title resource
                        // string, the formatted notes become both title and description, so the
                        // circle post does not show that title prefix. Any other title follows the
                        // same layout as WEIXIN.
                        if (newsEntity.getNewsTitle().startsWith(activity.getResources().getString(R.string.live_text_detail_share_title))) {
                            shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                            shareWeb.setTitle(StringUtils2.formatText(newsEntity.getNewsNotes()));
                            shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                            shareWeb.setThumb(shareImage);

                            new ShareAction(activity)
                                    .setCallback(shareListener)
                                    .withMedia(shareWeb)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();

                        } else {

                            shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                            shareWeb.setTitle(newsEntity.getNewsTitle());
                            shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                            shareWeb.setThumb(shareImage);

                            new ShareAction(activity)
                                    .setCallback(shareListener)
                                    .withMedia(shareWeb)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();

                        }
                    }

                } catch (Exception e) {
                }
                break;
            case SINA:
                try {

                    shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                    // One expression picks the notes if present and the title otherwise, and
                    // passes either through formatText. The same text goes to the title and the
                    // description, so, unlike the other cases, non-empty notes replace the title
                    // here.
                    shareWeb.setTitle(StringUtils2.formatText(StringUtils2.isEmpty(newsEntity.getNewsNotes()) ? newsEntity.getNewsTitle() : newsEntity.getNewsNotes()));
                    shareWeb.setThumb(shareImage);
                    shareWeb.setDescription(StringUtils2.formatText(StringUtils2.isEmpty(newsEntity.getNewsNotes()) ? newsEntity.getNewsTitle() : newsEntity.getNewsNotes()));

                    new ShareAction(activity)
                            .setCallback(shareListener)
                            .withMedia(shareWeb)
                            .setPlatform(SHARE_MEDIA.SINA).share();

                } catch (Exception e) {
                    // Only this case prints the stack trace. The other cases drop the exception
                    // with no output.
                    e.printStackTrace();
                }
                break;
            case QQ:
                try {
                    if (StringUtils2.isEmpty(newsEntity.getNewsNotes())) {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(newsEntity.getNewsTitle());
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.QQ).share();

                    } else {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.QQ).share();
                    }

                } catch (Exception e) {
                }
                break;
            case QZONE:
                try {
                    if (StringUtils2.isEmpty(newsEntity.getNewsNotes())) {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(newsEntity.getNewsTitle());
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.QZONE).share();

                    } else {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.QZONE).share();
                    }

                } catch (Exception e) {
                }
                break;
            case ALIPAY:
                try {
                    // Swaps the thumbnail for a remote image for this call only. The next call
                    // resets shareImage to the drawable at the start of share2.
                    shareImage = new UMImage(activity.getApplicationContext(), "http://imgcache.news.example/uppics/slides/2016/04/635961504947759619.png");

                    if (StringUtils2.isEmpty(newsEntity.getNewsNotes())) {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(newsEntity.getNewsTitle());
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.ALIPAY).share();

                    } else {
                        shareWeb = new UMWeb(newsEntity.getShareUrl().trim());
                        shareWeb.setTitle(newsEntity.getNewsTitle());
                        shareWeb.setDescription(StringUtils2.formatText(newsEntity.getNewsNotes()));
                        shareWeb.setThumb(shareImage);

                        new ShareAction(activity)
                                .setCallback(shareListener)
                                .withMedia(shareWeb)
                                .setPlatform(SHARE_MEDIA.ALIPAY).share();
                    }

                } catch (Exception e) {
                }
                break;

            case ZHIHU:
                try {
                    // This case ignores shareWeb, shareImage and shareListener. Its results arrive
                    // through this callback instead.
                    ZhihuShareListener shareCallback = new ZhihuShareListener(this, activity);

                    // Only the title, the trimmed URL and a fixed remote thumbnail are sent; the
                    // notes are never read for this target.
                    com.zhihu.sdk.share.ShareLinkParams shareParams = com.zhihu.sdk.share.ShareLinkParams.builder()
                            .title(newsEntity.getNewsTitle())
                            .url(newsEntity.getShareUrl().trim())
                            .thumbnail("http://imgcache.news.example/uppics/slides/2016/04/635961504947759619.png").build();

                    com.zhihu.sdk.share.ZhihuShare.create().share(shareParams, shareCallback);
                } catch (Exception e) {

                }

                break;
            // Unknown codes do nothing, though the image and listener made above are already
            // stored in the fields.
            default:
                break;
        }

    }
}
