package com.telrazo.ijkplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Chained helper over the views of an activity: findView(id) selects a view and the setters act on
 * it. A missing view is skipped by every setter.
 */
public class ViewHelper {
    /** Edges used by the slide animations. */
    public static final int EDGE_TOP = 1;
    public static final int EDGE_LEFT = 2;
    public static final int EDGE_BOTTOM = 3;
    public static final int EDGE_RIGHT = 4;

    private static final long ANIMATION_MILLIS = 300L;

    private final Activity activity;
    private View view;

    public ViewHelper(Activity activity) {
        this.activity = activity;
    }

    /** Selects the view with this id for the following calls. */
    public ViewHelper findView(int id) {
        view = activity.findViewById(id);
        return this;
    }

    /** Returns the view with this id. */
    public View find(int id) {
        return activity.findViewById(id);
    }

    public ViewHelper show() {
        return setVisibility(View.VISIBLE);
    }

    public ViewHelper hide() {
        return setVisibility(View.GONE);
    }

    public ViewHelper makeInvisible() {
        return setVisibility(View.INVISIBLE);
    }

    public ViewHelper setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHelper setText2(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ViewHelper setImageRes(int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public ViewHelper setOnClick(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /** Touches on the view stop here and do not reach the views below it. */
    public ViewHelper setTouchBlocker() {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        return this;
    }

    /** Makes the view take clicks itself, so a tap on it is not passed to its parent. */
    public ViewHelper setTouchEater() {
        if (view != null) {
            view.setClickable(true);
        }
        return this;
    }

    /** Slides the view back toward the given edge (played as the view goes away). */
    public ViewHelper setInAnimation(int edge) {
        return animate(edge, false);
    }

    /** Slides the view out from the given edge into place (played as the view comes up). */
    public ViewHelper setOutAnimation(int edge) {
        return animate(edge, true);
    }

    private ViewHelper animate(int edge, boolean appearing) {
        if (view == null) {
            return this;
        }
        float dx = 0f;
        float dy = 0f;
        switch (edge) {
            case EDGE_TOP:
                dy = -1f;
                break;
            case EDGE_LEFT:
                dx = -1f;
                break;
            case EDGE_BOTTOM:
                dy = 1f;
                break;
            case EDGE_RIGHT:
                dx = 1f;
                break;
            default:
                return this;
        }
        Animation animation;
        if (appearing) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, 0f);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dx,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dy);
        }
        animation.setDuration(ANIMATION_MILLIS);
        view.startAnimation(animation);
        return this;
    }

    /**
     * Sets the height in pixels. With asDp the value is taken in dp and converted first.
     */
    public ViewHelper setHeight(int height, boolean asDp) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = asDp ? dpToPx(activity, height) : height;
                view.setLayoutParams(params);
            }
        }
        return this;
    }

    public ViewHelper setWidth(int width) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = width;
                view.setLayoutParams(params);
            }
        }
        return this;
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
