/*
 * Base activity that manages a single loading ProgressDialog and forwards resume and pause to the
 * analytics SDKs and the open-ad helper. Each third-party call sits in its own try block. A
 * failure in one is printed and does not stop the others or break the lifecycle. progressDialog is
 * public so that cancel listeners can dismiss it directly.
 */
package com.telrazo.news.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.Dplus;
import com.umeng.analytics.MobclickAgent;
import com.telrazo.news.utils.AdsOpenHelper;

public class BaseActivity extends Activity {

    public static final int MSG_HIDE_LOADING = 0x0108;// 消失进度条

    /**
     * Follows MSG_HIDE_LOADING, so it equals 0x0109 and never clashes with MSG_REFRESH.
     */
    public static final int MSG_REQUEST_DONE = MSG_HIDE_LOADING + 1;// 请求完成
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public ProgressDialog progressDialog = null;

    public String loadingMessage = "正在加载数据...";

    public static final int MSG_REFRESH = 0x0110;//刷新
    /**
     * 显示加载数据的对话框
     */
    public void showLoading() {
        // Skips showing while the activity is finishing, when a dialog could no longer be
        // attached.
        if (!isFinishing()) {
            // A dialog that is already showing is reused, so repeated calls do not stack dialogs.
            // A dismissed one is replaced by a new dialog.
            if (progressDialog == null || !progressDialog.isShowing()) {
                // The dialog is indeterminate and cancelable, and cancelling it goes through
                // ProgressCancelListener.
                progressDialog = ProgressDialog.show(this, "", loadingMessage, true, true);
                progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            }
        }
    }


    /**
     * 消失加载数据的对话框
     */
    public void hideLoading() {
        // The reference is kept after dismiss; showLoading sees it is not showing and creates a
        // fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onResume() {
        super.onResume();
        if (this != null) {
            try {
                MobclickAgent.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Dplus.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                CBNAnalysis.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Paired with recordAdsOpenTime in onPause, so the time recorded on leaving is
                // available when the activity returns.
                AdsOpenHelper.maybeShowAdsOpen(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (this != null) {
            try {
                MobclickAgent.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Dplus.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CBNAnalysis.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AdsOpenHelper.recordAdsOpenTime(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
