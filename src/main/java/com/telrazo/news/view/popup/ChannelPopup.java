/*
 * Full-screen channel menu window. show inflates the layout, wires the four entries to onClick and
 * posts ShowItemRunnable for each non-close child so the children slide in one after another;
 * tapping an entry starts its activity and dismisses the window. The close button reaches
 * animateOut through CloseListener, which posts HideItemRunnable and DismissRunnable on the same
 * handler in reverse order. createBlurBitmap and release share the cached bitmaps.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.BitmapBlur;
import com.telrazo.news.view.activity.CBNCustomActivity;
import com.telrazo.news.view.activity.CBNLiveBroadCastPareLiveStreamActivity;
import com.telrazo.news.view.activity.CBNLiveTVActivity;
import com.telrazo.news.view.activity.CBNLiveTextNewActivity;

public class ChannelPopup extends PopupWindow implements View.OnClickListener {

    private String TAG = ChannelPopup.class.getSimpleName();
    private int visibleTop;
    private int screenWidth, screenHeight;
    private Activity activity;

    /**
     * decorBitmap is the drawing-cache capture of the decor view and blurBitmap is its blurred
     * 1/8-scale copy; both stay cached until release runs.
     */
    private Bitmap decorBitmap = null;
    private Bitmap blurBitmap = null;

    /**
     * Bound to the Looper of the thread that constructs the popup; every show, hide and dismiss
     * step is posted here with a delay.
     */
    private Handler handler = new Handler();

    public ChannelPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * 重新计算宽高
     */
    public void updateSize() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        visibleTop = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    /**
     * 截取当前窗口，缩小到 1/8 后做模糊处理，结果会被缓存
     */
    private Bitmap createBlurBitmap() {
        // Once built, the blur is returned as it is even if the window has changed since; release
        // clears it so the next call captures again.
        if (blurBitmap != null) {
            return blurBitmap;
        }
        long time = System.currentTimeMillis();
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        decorBitmap = decorView.getDrawingCache();
        // The int casts truncate: a 1080×1920 capture gives 135×240, and a width of 1083 also
        // gives 135.
        blurBitmap = Bitmap.createBitmap((int) (decorBitmap.getWidth() / 8F), (int) (decorBitmap.getHeight() / 8F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        // Scaling by 1/8 makes a draw at 0,0 fit the whole capture into the small bitmap;
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(decorBitmap, 0, 0, paint);
        blurBitmap = BitmapBlur.blur(blurBitmap, (int) 40, true);
        Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - time));
        return blurBitmap;
    }

    /**
     * 从 startY 平移到 endY（0.3s），250 毫秒后叠加一段 100 毫秒的回弹
     */
    private Animation createAnimation(View view, int startY, int endY) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startY, Animation.ABSOLUTE,
                endY);
        ta.setDuration(300);
        // This bounce runs from 250 to 350 ms, overlapping the last 50 ms of the 300 ms move; the
        // set combines both translations.
        TranslateAnimation inter = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -10, Animation.ABSOLUTE, 2);
        inter.setDuration(100);
        inter.setStartOffset(250);
        set.addAnimation(inter);
        set.addAnimation(ta);
        set.setAnimationListener(new PopupAnimationListener(this));
        return set;
    }


    /**
     * 全屏显示弹窗，子项依次从底部弹入
     */
    public void show(View parent, final int gravity) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).
                inflate(R.layout.cbn_center_live_window, null);
        setContentView(layout);
        ImageView close = (ImageView) layout.findViewById(R.id.center_music_window_close);
        // onClick handles these four ids; animateIn also sets this listener on every other
        // non-close child.
        layout.findViewById(R.id.more_window_popupwindow_xianchang).setOnClickListener(this);
        layout.findViewById(R.id.more_window_popupwindow_7_24).setOnClickListener(this);
        layout.findViewById(R.id.more_window_popupwindow_dianshi).setOnClickListener(this);
        layout.findViewById(R.id.more_window_popupwindow_guangbo).setOnClickListener(this);
        updateSize();
        close.setOnClickListener(new CloseListener(this, layout));
        animateIn(layout);
        setOutsideTouchable(true);
        // A non-null background lets PopupWindow dismiss on outside touches and back presses on
        // older platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Child i is hidden and then shown i*50 ms later, e.g. indexes 1, 2 and 3 at 50, 100 and 150
     * ms; skipping the close button leaves a gap rather than moving later items earlier.
     */
    private void animateIn(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            handler.postDelayed(new ShowItemRunnable(this, child), i * 50);
        }
    }


    /**
     * Reverse stagger: with 5 children, index 4 starts at 0 ms and index 0 at (5-0-1)*30 = 120 ms.
     */
    final void animateOut(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            handler.postDelayed(new HideItemRunnable(this, child), (container.getChildCount() - i - 1) * 30);
            if (child.getId() == R.id.more_window_popupwindow_xianchang) {
                // The dismiss time depends on this entry's index: at index 1 of 5 it is 80 +
                // (5-1)*30 = 200 ms. If no child has this id, no DismissRunnable is posted.
                handler.postDelayed(new DismissRunnable(this), 80 + (container.getChildCount() - i) * 30);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Ids with no case, such as other children that animateIn gave this listener, are ignored
        // and the window stays open.
        switch (v.getId()) {
            case R.id.more_window_popupwindow_guangbo:// 广播
                activity.startActivity(new Intent(activity, CBNLiveBroadCastPareLiveStreamActivity.class));
                dismiss();
                break;
            case R.id.more_window_popupwindow_xianchang:// 现场
                Intent intent = new Intent();
                intent.putExtra(AppConstants.EXTRA_ME_DATA, 516);
                intent.setClass(activity, CBNCustomActivity.class);
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.more_window_popupwindow_dianshi:// 电视
                Intent mIntent = new Intent(activity, CBNLiveTVActivity.class);
                activity.startActivity(mIntent);
                dismiss();
                break;
            case R.id.more_window_popupwindow_7_24:// 7*24
                activity.startActivity(new Intent(activity, CBNLiveTextNewActivity.class));
                dismiss();
                break;
        }
    }

    public void release() {
        // Each bitmap is recycled and then nulled, so a second call does nothing and
        // createBlurBitmap makes a fresh capture instead of returning a recycled one.
        if (null != blurBitmap) {
            blurBitmap.recycle();
            blurBitmap = null;
            System.gc();
        }
        if (null != decorBitmap) {
            decorBitmap.recycle();
            decorBitmap = null;
            System.gc();
        }
    }
}
