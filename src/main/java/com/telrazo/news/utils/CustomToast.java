/*
 * Shows a toast built from the custom_toast layout, with the message in its textView, placed 150
 * pixels above the bottom edge and lasting the given duration.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.R;

public class CustomToast extends Toast {

    private String message;
    private int duration;
    private Context context;
    private TextView messageView;
    private View view;

    public CustomToast(Context context, String message, int duration) {
        // The fields are set before initView runs, because it reads context, message and duration.
        super(context);
        this.context = context;
        this.message = message;
        this.duration = duration;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.custom_toast, null);
        // Replacing the toast's view makes show() display the inflated layout instead of the
        // default one.
        this.setView(view);
        messageView = (TextView) view.findViewById(R.id.textView);
        messageView.setText(message);
        this.setGravity(Gravity.BOTTOM, 0, 150);
        this.setDuration(duration);
    }

}
