/*
 * A progress dialog that uses the custom_progress_dialog layout and shows its message in
 * progress_dialog_content; touches outside it do not cancel it.
 */
package com.telrazo.news.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telrazo.news.R;

public class LoadingDialog extends ProgressDialog {

    private String message;
    private TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        this.setCanceledOnTouchOutside(false);
        // The layout is set here as well, so messageView exists and showMessage works before the
        // dialog is first shown.
        initView();
        refreshMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs again after super.onCreate, which installs the ProgressDialog's own layout, so
        // the custom layout and its TextView are put back.
        initView();
        refreshMessage();
    }

    private void refreshMessage() {
        // A null or empty message leaves the text that the layout already has.
        if (!StringUtils2.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void showMessage(String message) {
        // The new text is stored so that onCreate, if it runs later, restores it rather than the
        // constructor message.
        this.message = message;
        messageView.setText(message);
    }

    private void initView() {
        this.setContentView(R.layout.custom_progress_dialog);
        messageView = (TextView) findViewById(R.id.progress_dialog_content);
    }


}
