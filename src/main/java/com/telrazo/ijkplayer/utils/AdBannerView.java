package com.telrazo.ijkplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrazo.ijkplayer.AdWebviewActivity;
import com.telrazo.ijkplayer.DrawableDownloadTask;
import com.telrazo.ijkplayer.model.AdItem;
import com.telrazo.ijkplayer.model.AdParser;
import com.telrazo.ijkplayer.network.HttpRequestAsyncTask;
import com.telrazo.ijkplayer.network.RequestParamsFactory;

import java.util.List;

/**
 * The pause ad over the video box: while the video is paused in fullscreen, resumeBanner() shows
 * the image ad of the given ad slot, asked once from the ad server. With no slot or no ad in the
 * reply nothing is shown. A tap opens the ad's detail page.
 */
public class AdBannerView {
    private static final String AD_API_URL = "https://afpapi.alimama.com/api/vast";

    private final Context context;
    private final String adSlotId;
    /** Holds the ad image; hidden until an ad is loaded and asked for. */
    public FrameLayout container;
    /** The loaded pause ad, or null while none has come. */
    public Banner banner;
    private boolean requested;
    private boolean wanted;

    /** noGestures is taken for the caller's signature; the banner works the same either way. */
    public AdBannerView(Context context, boolean noGestures, String adSlotId) {
        this.context = context;
        this.adSlotId = adSlotId;
        container = new FrameLayout(context);
        container.setVisibility(View.GONE);
    }

    /** Lays the (hidden) banner over the middle of the parent. */
    public void attachTo(ViewGroup parent) {
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        int width = (int) (parent.getResources().getDisplayMetrics().widthPixels * 0.6f);
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(container, params);
        } else {
            parent.addView(container, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Shows the pause ad, asking for it first when it has not been asked yet. */
    public void resumeBanner() {
        wanted = true;
        if (banner != null && banner.drawable != null) {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
        } else if (!requested && adSlotId != null && adSlotId.length() > 0) {
            requested = true;
            HttpRequestAsyncTask task = new HttpRequestAsyncTask("POST", AD_API_URL);
            task.setListener(new HttpRequestAsyncTask.OnCompleteListener() {
                @Override
                public void onComplete(String response) {
                    onAdReply(response);
                }
            });
            task.execute(RequestParamsFactory.getInstance().createParams(adSlotId));
        }
    }

    public void hideBanner() {
        wanted = false;
        container.setVisibility(View.GONE);
    }

    public void hide() {
        hideBanner();
    }

    private void onAdReply(String response) {
        if (response == null || !response.startsWith("{")) {
            return;
        }
        try {
            List<AdItem> ads = new AdParser().parse(response);
            for (AdItem ad : ads) {
                AdItem.MediaFile file = ad.getMediaFiles().get(0);
                if (file.getType() == null || file.getType().startsWith("image")) {
                    banner = new Banner(ad);
                    banner.load(file.getUrl());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One loaded pause ad: its image view and the ad it came from. */
    public class Banner {
        final AdItem ad;
        final ImageView imageView;
        Drawable drawable;
        private DrawableDownloadTask task;

        Banner(AdItem ad) {
            this.ad = ad;
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open();
                }
            });
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void load(String url) {
            task = new DrawableDownloadTask(url) {
                @Override
                public void onImageLoaded(Drawable result) {
                    if (result instanceof BitmapDrawable && ((BitmapDrawable) result).getBitmap() == null) {
                        return;
                    }
                    drawable = result;
                    imageView.setImageDrawable(result);
                    if (wanted) {
                        resumeBanner();
                    }
                }
            };
            task.execute();
        }

        void open() {
            String detailUrl = ad.getClickInfo().getDetailUrl();
            if (detailUrl == null || detailUrl.length() == 0) {
                return;
            }
            Intent intent = new Intent(context, AdWebviewActivity.class);
            intent.putExtra("AdDetailUrl", detailUrl);
            if (!ad.getClickInfo().getStatisticsUrls().isEmpty()) {
                intent.putExtra("AdStatisticsUrl", ad.getClickInfo().getStatisticsUrls().get(0));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /** Stops a running download and drops the image. */
        public void release() {
            if (task != null) {
                task.cancel(true);
                task = null;
            }
            imageView.setImageDrawable(null);
            drawable = null;
            container.removeView(imageView);
            if (banner == this) {
                banner = null;
            }
        }
    }
}
