/*
 * Holds a link share's title, URL and thumbnail, built through ShareLinkBuilder. validate trims
 * these strings and checks the URL, and writeToIntent copies them into the share intent, so
 * validate has to run first for the cleaned values to be the ones sent.
 */
package com.zhihu.sdk.share;

import android.content.Intent;

public class ShareLinkParams extends ShareRequest {
    public String title = "";
    public String url = "";
    public String thumbnail = "";

    /**
     * Any field the builder never set arrives here as null and replaces the "" default above.
     */
    private ShareLinkParams(ShareLinkBuilder builder) {
        title = builder.title;
        url = builder.url;
        thumbnail = builder.thumbnail;
    }

    public static ShareLinkBuilder builder() {
        return new ShareLinkBuilder();
    }

    @Override
    ShareResult validate() {
        if (url != null) {
            // The regex removes leading and trailing whitespace; a null field stays null.
            url = url.replaceAll("(^\\s+)|(\\s+$)", "");
        }

        if (title != null) {
            // Each run of line breaks becomes a single space, so " Hi\n\nthere " becomes "Hi
            // there".
            title = title.replaceAll("(^\\s+)|(\\s+$)", "")
                    .replaceAll("[\n\r]+", " ");
        }

        if (thumbnail != null) {
            thumbnail = thumbnail.replaceAll("(^\\s+)|(\\s+$)", "");
        }

        // A null or non-matching URL returns code 2, which share passes on to the callback.
        if (!ShareUtils.isValidUrl(url)) {
            return new ShareResult(2, "url不正确");
        }

        return new ShareResult(0, "");
    }

    @Override
    void writeToIntent(Intent intent) {
        // A null field is written as a null extra.
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_TITLE, title);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_URL, url);
        intent.putExtra(ZhihuShareConfig.IntentExtras.KEY_THUMBNAIL, thumbnail);
    }

    /**
     * title 为纯文字标题，url 为分享的链接，thumbnail 为预览图地址
     */
    public static final class ShareLinkBuilder {
        private String title;
        private String url;
        private String thumbnail;

        private ShareLinkBuilder() {
        }

        public ShareLinkBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareLinkBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ShareLinkBuilder thumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public ShareLinkParams build() {
            return new ShareLinkParams(this);
        }
    }
}
