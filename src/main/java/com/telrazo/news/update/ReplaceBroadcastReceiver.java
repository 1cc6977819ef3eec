/*
 * On any broadcast it receives, deletes the update package stored in the SD-card update directory
 * under the name held in UpdateDialog.apkName. The log line runs whether or not a file was there.
 */
package com.telrazo.news.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrazo.news.util.Util;

import java.io.File;

public class ReplaceBroadcastReceiver  extends BroadcastReceiver{
	private static final String TAG = "ApkDelete";
	@Override
	public void onReceive(Context context, Intent intent) {
        File downLoadApk = new File(Util.getSDCardPath() + UpdateDialog.UpdateDir, UpdateDialog.apkName);
        if (downLoadApk.exists()){
            downLoadApk.delete(); // 删除已下载的更新安装包
        }
        Log.i(TAG, "downLoadApk File was deleted!");
	}
}
