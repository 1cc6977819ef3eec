/*
 * On long press, copies the live text activity's contentText to the clipboard under a title label
 * from resources, then confirms with a short toast.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;

/**
 * 直播文字长按复制监听
 */
class LiveTextLongClickListener implements View.OnLongClickListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveTextLongClickListener(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label comes from live_text_title, and the text is whatever contentText
            // holds at that moment.
            final ClipData clip = ClipData.newPlainText(v.getResources().getString(R.string.live_text_title),
                    activity.contentText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(v.getContext(), v.getResources().getString(R.string.live_text_long_click_copy_ok),
                    Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, including when copying failed.
        return true;
    }
}
