/*
 * Settings screen. initViews shows the stored push, mobile-data and font-size choices, and
 * onViewClick sends taps to the font-size dialog, the update check, the push-category screen and
 * the about dialog. Toggle changes and the font-size choice go to separate listener classes that
 * write the preferences. The update check hands an UpdateQuery to UpdateInfoModelImpl, and the
 * answer comes back through onSuccess or onError. Confirming the update dialog runs
 * UpdateDownloadClickListener; installDownloadedApk opens android_apk.apk from external storage
 * with the package installer.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.base.common.ui.ToggleButton;
import com.umeng.message.PushAgent;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.modle.GetUpdateInfoModle;
import com.telrazo.news.modle.modleimpl.UpdateInfoModelImpl;
import com.telrazo.news.utils.ChannelUtil;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;

import java.io.File;

/**
 * 设置: push on/off (and its categories), playback on mobile data, font size of the article
 * body, about us, and the version check with download and install of a newer APK.
 */
public class CBNSettingsActivity extends BaseActivity implements GetUpdateInfoModle.OnGetUpdateInfoListener {

    /**
     * Where the update check asks for the newest version.
     */
    public static class UpdateQuery {
        /**
         * The full request URL, channel mark included.
         */
        public String url;
    }

    TextView fontSizeView;
    private TextView versionView;
    private ToggleButton pushToggle;
    private ToggleButton mobileDataToggle;
    /**
     * The choice of the font-size dialog, also used as the id of the download notification.
     */
    int fontSizeChoice;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private UpdateInfoModelImpl updateModel;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_settings_activity);
        initTitleBar();
        showCentreText(getResources().getString(R.string.settings));
        pushToggle = (ToggleButton) findViewById(R.id.togglebut_push);
        mobileDataToggle = (ToggleButton) findViewById(R.id.togglebut_guankan);
        fontSizeView = (TextView) findViewById(R.id.text_settings_textsize);
        versionView = (TextView) findViewById(R.id.textview_update_version);

        pushToggle.setOnToggleChangedListener(new PushToggleListener(this)::onToggle);
        mobileDataToggle.setOnToggleChangedListener(new Settings3g4gToggleListener(this)::onToggle);
        fontSizeView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        findViewById(R.id.text_settings_push).setOnClickListener(this);
        findViewById(R.id.imgbtn_about_us).setOnClickListener(this);
        updateModel = new UpdateInfoModelImpl();
    }

    @Override
    protected void initViews() {
        // With no stored choice, the push toggle follows the push library's own current setting
        // instead of a fixed default.
        if (SharePrefUtil.getBoolean(this, "settings_push", PushAgent.getInstance(this).isPushCheck())) {
            pushToggle.setToggleOn();
        } else {
            pushToggle.setToggleOff();
        }
        if (SharePrefUtil.getBoolean(this, "settings_3G_4G_guankan", false)) {
            mobileDataToggle.setToggleOn();
        } else {
            mobileDataToggle.setToggleOff();
        }
        // Shows the stored label, which stays empty until a size has been chosen at least once.
        fontSizeView.setText(SharePrefUtil.getString(this, "fontsize", ""));
        versionView.setText("V" + CommonUtils.getVersionName(this));
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.text_settings_textsize:
                // The labels are the ones the article screen reads back from the preference.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"小字体", "中字体", "大字体"}, new FontSizeChoiceListener())
                        .show();
                break;
            case R.id.textview_update_version:
                UpdateQuery query = new UpdateQuery();
                // The channel name from ChannelUtil is sent as the mark parameter.
                query.url = "http://open2.news.example/appInfo_last.do?mark=" + ChannelUtil.getChannel(this);
                updateModel.show(query, this);
                break;
            case R.id.text_settings_push:
                startActivity(new Intent(this, CBNSettingsPushActivity.class));
                break;
            case R.id.imgbtn_about_us:
                Dialog about = new Dialog(this);
                about.setTitle(getResources().getString(R.string.cbn_settings_about_us));
                about.setContentView(R.layout.cbn_settings_about_us);
                about.setCanceledOnTouchOutside(true);
                about.show();
                break;
            default:
                break;
        }
    }

    /**
     * Records the choice, then hands the click on to FontSizeDialogListener, which stores it.
     */
    private class FontSizeChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is 0, 1 or 2, the index of the tapped label, so the stored choice follows the
            // label order in the dialog.
            fontSizeChoice = which;
            new FontSizeDialogListener(CBNSettingsActivity.this).onClick(dialog, which);
        }
    }

    /**
     * A dialog with a message, a title, a confirm button running the listener and a cancel
     * button that only closes it.
     */
    public static void showConfirmDialog(Context context, String message, String title, String confirmText,
                                         DialogInterface.OnClickListener confirmListener) {
        // Static, so any screen can use it without an instance of this one; the cancel button gets
        // its own DismissDialogListener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, confirmListener)
                .setNegativeButton("取消", new DismissDialogListener())
                .create()
                .show();
    }

    static class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(UpdateInfo updateInfo) {
        try {
            // Only the first entry of the list is read, as the newest release.
            UpdateInfo.list newest = (UpdateInfo.list) updateInfo.getResult().getList().get(0);
            // An empty version counts as 0, which is never above the installed code. " 57 " is
            // trimmed to 57, and with installed code 56 the update dialog is shown.
            int serverVersion = StringUtils2.isEmpty(newest.getVerno()) ? 0 : Integer.parseInt(newest.getVerno().trim());
            if (serverVersion > CommonUtils.getVersionCode(this)) {
                showConfirmDialog(this, newest.getReleasenote(), "发现更新", "立即更新",
                        new UpdateDownloadClickListener(this, updateInfo));
            } else {
                showToast("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("已是最新版本");
        }
    }

    @Override
    public void onError(String status) {
        showToast("检查更新失败");
    }

    @Override
    public void onRequestStart() {
    }

    /**
     * Opens the downloaded APK with the package installer.
     */
    void installDownloadedApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the installer start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The name and place are fixed here, so whatever writes the download has to use the
            // same file at the root of external storage.
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "android_apk.apk")),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            // A missing file or installer is only logged; the user sees no message.
            e.printStackTrace();
        }
    }
}
