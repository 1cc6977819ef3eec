// Stand-in for the Alipay share SDK's media message (title, description, thumbnail, content).
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APMediaMessage {

    /** The content of a message, e.g. an APWebPageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
