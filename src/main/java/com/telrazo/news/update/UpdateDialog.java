/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the package to the SD
 * card and opens the system installer once its signature matches the running app. The constructor
 * reads the installed version. checkToUpdate then calls getServerVersion, compares versions and
 * calls showUpdateDialog unless the user already declined that version. Confirming measures the
 * download on a worker thread, checks free space on the main thread and starts downAppFile, which
 * streams to disk and reports through handler to haveDownLoad and then installNewApk. updateInfo
 * and userconfig are set by checkToUpdate, so every later step needs it to have run first.
 */
package com.telrazo.news.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;
import com.telrazo.protocol.res_AppVer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateDialog {
	private static String TAG = "UpdateDialog";
	
	/**
	 * Compared with the server's mustupdate value; a match makes the update forced (no "later"
	 * option, install without asking).
	 */
	protected static final String UPDATE = "1";
	
	/**
	 * What codes for handler: DOWN_OK leads to the install flow, DOWN_ERROR to a failure toast.
	 */
	protected static final int DOWN_OK = 264;
	protected static final int DOWN_ERROR = 265;
	
	/**
	 * Appended to the SD card path here and in ReplaceBroadcastReceiver, so both resolve the same
	 * directory.
	 */
	public static String UpdateDir = "/cbnnews/update/";
	
	private static String AppName = "cbnnews";
	/**
	 * Static so ReplaceBroadcastReceiver can find the file; downAppFile sets it when a download
	 * begins.
	 */
	public static String apkName = "";
	/* 下载进度对话框 */
	private ProgressDialog pBar;

	private Activity activity = null;
	/**
	 * Both fields keep their initial values if the package lookup in getCurrentVersion fails.
	 */
	private int versionCode = 0;// 当前版本号
	private String versionName = "";// 当前版本名称

	private UpdateInfo updateInfo = null;

	SharedPreferencesHelper userconfig;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this object;
	 * haveDownLoad relies on posting back to it for UI work.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				haveDownLoad();
				break;
			case DOWN_ERROR:
				Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Dialogs are shown by sending an empty message, so the show happens on this handler's thread.
	 */
	Handler noEnoughSpaceAlertHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			createNoEnoughSpaceDialog().show();
			super.handleMessage(msg);
		};
	};
	Handler noSDCardAlertHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			createNoSDCardDialog().show();
			super.handleMessage(msg);
		};
	};

	public UpdateDialog(Activity activity) {
		this.activity = activity;
		getCurrentVersion();// 获取当前版本信息
	}

	public void getCurrentVersion() {// 获取当前版本信息
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true whenever the server acknowledges with no error, even for an empty list;
	 * updateInfo is only filled when the list has an entry, so callers must check both. Any
	 * exception, such as a non-numeric dateline, yields false.
	 */
	private boolean getServerVersion() {
		boolean result = false;
		try {
			res_AppVer res =  MyApp.userEngine.AppVer(2);
			if (res.ack == 1 && res.errno == 0) {
				if (res.list !=null && res.list.length>0) {
					updateInfo = new UpdateInfo();
					updateInfo.appName = AppName;
					// Always 0; version comparison uses verName only.
					updateInfo.verCode = 0;
					updateInfo.verName = res.list[0].verno;
					updateInfo.apkName = AppName+"_"+updateInfo.verName+".apk";
					// dateline is in seconds and is multiplied by 1000 to give the milliseconds
					// the formatter expects.
					updateInfo.verDate = Util.getDateTime(Long.parseLong(res.list[0].dateline)*1000, "yyyy-MM-dd HH:mm");
					updateInfo.apkUrl = res.list[0].downurl;
					updateInfo.updateContent = res.list[0].releasenote;
					updateInfo.updateTag = res.list[0].mustupdate;
				}
				res.list = null;
				result = true;
			}
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
		return result;
	}

	public void checkToUpdate() throws PackageManager.NameNotFoundException {

		if(Util.isNetworkAvailable(activity)){
			// userconfig is only created here; showUpdateDialog and installNewApk read and write
			// it.
			userconfig = new SharedPreferencesHelper(activity, "userconfig");

				boolean result = getServerVersion();
				if (result && updateInfo != null) {
					// Versions compare as floats after formatting, e.g. 2.1 > 2.0 proceeds, while
					// equal or lower values do nothing.
					if (Float.parseFloat(Util.formatVersionName(updateInfo.verName)) > Float.parseFloat(Util.formatVersionName(versionName))) {
						// The stored value is a comma-joined list of declined or installed
						// versions; a plain substring match skips the prompt.
						if (!userconfig.getString("version").contains(updateInfo.verName)) {
							System.out.println("----");
							showUpdateDialog();
						}else{
							System.out.println("----");
						}
					}
				}
		}
	}

	/**
	 * Both branches build the same layout; the forced branch exits the app on the negative button,
	 * the other records the version as declined.
	 */
	private void showUpdateDialog() {
		final StringBuilder sb = new StringBuilder();
		sb.append(updateInfo.updateContent);
		if (updateInfo.updateTag.equals(UPDATE)) { // 必须强制更新
			final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			// show() comes before setContentView so the dialog's window exists and the custom
			// layout replaces the default one.
			alertDialog.show();
			Window win = alertDialog.getWindow();
			win.setContentView(R.layout.update_dialog);
			TextView title = (TextView) win.findViewById(R.id.title);
			TextView message = (TextView) win.findViewById(R.id.message);
			Button positiveButton = (Button) win.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) win.findViewById(R.id.negativeButton);
			title.setText("发现新版本" + updateInfo.verName);
			message.setText(sb.toString());
			positiveButton.setText("果断更新");
			negativeButton.setText("退出");
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// 检测SDCard
					if (!Util.checkSDCard()) {
						noSDCardAlertHandler.sendEmptyMessage(0);
						return;
					}
					// Disabled to stop a second download; re-enabled only when space is
					// insufficient.
					v.setEnabled(false);
					new Thread() {
						public void run() {
							// getDownloadLength does network I/O, so it runs here and the result
							// is posted back to the main thread. A failure gives -1, which passes
							// the space check.
							final int length = getDownloadLength();
							handler.post(new Runnable() {
								public void run() {
									// 检测SDCard空间
									if (length > Util.getSDCardCapacity()) {
										v.setEnabled(true);
										noEnoughSpaceAlertHandler.sendEmptyMessage(0);
										return;
									}
					showProgressBar();
					downAppFile();
					
					// Only the choice dialog closes; the progress dialog stays until haveDownLoad.
					alertDialog.dismiss();
								}
							});
						}
					}.start();
				}
			});
			negativeButton.setOnClickListener(new View.OnClickListener() {
				// Requires the activity to be a HomeActivity; the cast fails otherwise.
				@Override
				public void onClick(View v) {
					((HomeActivity) activity).exit();
				}
			});

			alertDialog.setCancelable(false);
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back and search are consumed, so together with setCancelable(false) only the
					// buttons close the dialog.
					if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			alertDialog.show();
			Window win = alertDialog.getWindow();
			win.setContentView(R.layout.update_dialog);
			TextView title = (TextView) win.findViewById(R.id.title);
			TextView message = (TextView) win.findViewById(R.id.message);
			Button positiveButton = (Button) win.findViewById(R.id.positiveButton);
			Button negativeButton = (Button) win.findViewById(R.id.negativeButton);
			title.setText("发现新版本" + updateInfo.verName);
			message.setText(sb.toString());
			positiveButton.setText("果断更新");
			negativeButton.setText("以后再说");
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// 检测SDCard
					if (!Util.checkSDCard()) {
						noSDCardAlertHandler.sendEmptyMessage(0);
						return;
					}
					v.setEnabled(false);
					new Thread() {
						public void run() {
							final int length = getDownloadLength();
							handler.post(new Runnable() {
								public void run() {
									// 检测SDCard空间
									if (length > Util.getSDCardCapacity()) {
										v.setEnabled(true);
										noEnoughSpaceAlertHandler.sendEmptyMessage(0);
										return;
									}

					showProgressBar();
					downAppFile();
					
					alertDialog.dismiss();

								}
							});
						}
					}.start();
				}
			});
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appends the declined version, e.g. "" becomes ",2.1", so checkToUpdate skips
					// it next time.
					String verStr = userconfig.getString("version");
					userconfig.putString("version", verStr+","+updateInfo.verName);//加上版本信息
					alertDialog.dismiss();
				}
			});

			alertDialog.setCancelable(false);
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});
		}

	}

	/**
	 * Adds 3000 bytes of headroom to the reported size, e.g. 5,000,000 becomes 5,003,000; an
	 * unknown size (-1) gives 2999, and any exception gives -1.
	 */
	private int getDownloadLength() {
		int length = -1;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(updateInfo.apkUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.connect();
			length = connection.getContentLength();

			length += 3000; // 预留额外空间
		} catch (Exception e) {
			length = -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return length;
	}

	/* 显示进度条 */
	@SuppressLint("NewApi")
	protected void showProgressBar() {
		// A new dialog each call; pBar is shared with downAppFile and haveDownLoad.
		pBar = new ProgressDialog(activity);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setCancelable(false);
		pBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		pBar.show();
	}

	protected void downAppFile() {

		new Thread() {
			@SuppressLint("NewApi")
			public void run() { // 请求数据
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(updateInfo.apkUrl);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(5 * 1000);
					connection.setReadTimeout(10 * 1000);
					connection.connect();
					is = connection.getInputStream();
					if (is == null) {
						throw new RuntimeException("stream is null");
					}

					/* 设置进度条最大值 */
					int max = connection.getContentLength();
					pBar.setMax(max);
					// Size in megabytes for the label, e.g. 5,242,880 bytes gives 5.00.
					double allCount = (double) max / 1024 / 1024;

					int count = 0;
					File appdir = new File(Util.getSDCardPath() + UpdateDir);
					if (!appdir.exists()) {
						appdir.mkdirs();
					}
					double donwloadCount = 0;
					// Published before writing so the receiver can delete a partial or finished
					// file.
					apkName = updateInfo.apkName;
					File myTempFile = new File(Util.getSDCardPath()+UpdateDir, updateInfo.apkName);
					// Overwrites any earlier file with the same name.
					fos = new FileOutputStream(myTempFile);
					byte[] buf = new byte[1024];
					int ch = -1;
					do {
						ch = is.read(buf);
						// read returns -1 at end of stream, which ends the loop.
						if (ch <= 0) {
							break;
						}
						count += ch;
						fos.write(buf, 0, ch);
						/* 更新进度条 */
						pBar.setProgress(count);
						donwloadCount = (double) count / 1024 / 1024;

						// E.g. 1,048,576 of 5,242,880 bytes shows "1.00M/5.00M".
						pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM",donwloadCount, allCount));
					} while (true);
					
					// Closed before reporting success so the file is complete when installed;
					// finally covers the error paths.
					is.close();
					fos.close();
					
					try {
						sleep(1000);
					} catch (Exception e) {
					}

					Message msg = new Message();
					msg.what = DOWN_OK;
					// Runs handleMessage on this worker thread; haveDownLoad then posts to handler
					// so the dialogs and install run on its thread.
					handler.handleMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					pBar.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					// 投递到主线程，Toast 需要在有 Looper 的线程中显示
					handler.sendMessage(msg);
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
					}
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}.start();
	}

	/**
	 * A forced update installs at once; otherwise the user confirms, and cancelling leaves the
	 * file on disk.
	 */
	protected void haveDownLoad() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				if (updateInfo.updateTag.equals(UPDATE)) {
					installNewApk();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("下载完成").setMessage("是否安装新的版本？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							installNewApk();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if(keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK){
								return true;
							}
							return false;
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.setCancelable(false);
					alertDialog.show();
				}
			}
		});
	}

	/**
	 * Verifies the downloaded package before handing it to the installer; a mismatch deletes it
	 * and shows the same failure toast as a failed download.
	 */
	protected void installNewApk() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		File filePath = new File(Util.getSDCardPath() + UpdateDir, updateInfo.apkName);
		if (!hasSameSignature(filePath)) {
			if (filePath.exists()) {
				filePath.delete();
			}
			Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_LONG).show();
			return;
		}
		String type = Util.getMIMEType(filePath);
		intent.setDataAndType(Uri.fromFile(filePath), type);
		activity.startActivity(intent);
		
		//记录下版本信息
		String verStr = userconfig.getString("version");
		userconfig.putString("version", verStr+","+updateInfo.verName);//加上版本信息
		userconfig.putBoolean("isclose_check_wifi", false);

		((HomeActivity) activity).exit();
	}
	
	/**
	 * The archive must parse, carry signatures and have this app's package name; the installed and
	 * archive signature arrays must then be equal element by element, in order.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Uses updateInfo.apkName, so it needs getServerVersion to have filled updateInfo.
	 */
	protected void delDownLoadApk() {
		File downLoadApk = new File(Util.getSDCardPath() + UpdateDir, updateInfo.apkName);
        if (downLoadApk.exists()){
            downLoadApk.delete(); // 删除已下载的更新安装包
        }
	}
	
	/**
	 * Filled by getServerVersion from the first entry of the server list.
	 */
	private class UpdateInfo {
		public String appName;
		public int verCode;
		public String verName;
		public String apkName;
		public String verDate;
		public String apkUrl;
		public String updateContent; // 更新内容
		public String updateTag;
	}

	/**
	 * OK simply cancels; the update button stays enabled so the user can retry.
	 */
	private AlertDialog createNoSDCardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("没有可用的SD卡");
		builder.setMessage("需要SD卡来存储更新安装包");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	private AlertDialog createNoEnoughSpaceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("SD卡可用空间不足");
		builder.setMessage("SD卡可用空间无法容纳更新安装包，请释放SD卡空间");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

}
