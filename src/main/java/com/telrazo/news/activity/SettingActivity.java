/*
 * Runs the settings screen. It shows the logged-in user's profile (avatar, nickname, sex and area)
 * and sends edits through background tasks or worker threads. It saves display toggles and font
 * size to the "userconfig" preferences, and logout clears the global user state. It also checks
 * for app updates, either through the app-store update library or against the server's version
 * list, and in the second case downloads the APK with a progress dialog and starts the installer.
 * Worker threads hand results back by posting DOWN_OK or QIHOO messages to per-purpose Handlers,
 * through shared fields such as res_appver, ok, sex, province and city.
 */
package com.telrazo.news.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.net.service.UpdatePhotoService;
import com.telrazo.news.net.service.UpdateUserInfoService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.ChannelUtil;
import com.telrazo.news.util.FileCache;
import com.telrazo.news.util.HeaderImageLoader;
import com.telrazo.news.util.ImageLoader;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.widget.SlipButton;
import com.telrazo.protocol.res_AppVer;
import com.telrazo.protocol.res_ProfileAvatar;
import com.telrazo.protocol.res_UsersShow;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are shared between click listeners, worker threads and handlers, so a value
 * written on one path is read on another.
 */
@SuppressLint("NewApi")
public class SettingActivity extends BaseActivity {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int CHOOSE_PICTURE = 0;
	private static final int CROP_PICTURE = 2;
	Button leftButton;
	ImageView ivHead;
	TextView tvTitle, tvNickName, tvSex, tvArea, tvFontSize, tvVersion, tvUpdate, tvFeedback;
	RelativeLayout rlNickName, rlSex, rlArea, logoutLayout;
	SlipButton slipForbidWatch, slipAutoLoad, slipAllowedPush,slipNoDraw;
	/**
	 * sex holds the last chosen code, "m" or "f", and is read later by updateSex and mSexHandler.
	 */
	String sex = "", pic;
	/**
	 * Written by the updateSex and updateArea worker threads and read by mSexHandler and
	 * mAreaHandler after DOWN_OK arrives.
	 */
	boolean ok = false;
	/**
	 * Parsed from the citys.txt asset on the first area tap and reused after that; stays null if
	 * parsing produced nothing.
	 */
	Province[] provinces;
	/**
	 * Set by the province and city dialogs; the area update sends them joined as "province/city".
	 */
	String province = "", city = "";
	private Map<String, String> mapUserInfo;
	res_ProfileAvatar res;
	LinearLayout userinfoLayout;
	boolean isUpdateAvatar = false;
	private ProgressDialog pBar;
	private String versionName = "";
	private CyanSdk cyanSdk;
	/* 升级的标记 */
	protected static final String UPDATE = "1";
	/* 下载完成 */
	protected static final int DOWN_OK = 264;
	/* 下载保存路径 */
	
	public static String UploadDir = "/cbnnews/upload/";
	/**
	 * Relative to Util.getSDCardPath(); downAppFile writes the APK here, and installNewApk and
	 * delDownLoadApk read it from the same place.
	 */
	public static String UpdateDir = "/cbnnews/update/";
	/**
	 * Prefix of the downloaded file name; for a server version "2.1" apkName becomes
	 * "cbnnews_2.1.apk".
	 */
	private static String AppName = "cbnnews";
	/* 下载包文件名 */
	public static String apkName = "";

	/**
	 * Taken from list[0].downurl of the server version response just before downAppFile starts.
	 */
	private String apkUrl = "";

	/* 下载文件失败 */
	protected static final int DOWN_ERROR = 265;

	/**
	 * Written by the getServerVersion worker thread; read by mUpdateHandler and again by
	 * haveDownLoad for the mustupdate flag.
	 */
	res_AppVer res_appver;
	/**
	 * True only for an update check the user started; the check run from onCreate leaves it false,
	 * so it can only refresh the version label.
	 */
	private boolean checkVersion = false;

	/**
	 * QIHOO is the message what for results from the update library; the three values below travel
	 * in arg1.
	 */
	public static final int QIHOO = 273;
	public static final int QIHOO_NEWEST = 1;
	public static final int QIHOO_NOT_NEWWST = 2;
	public static final int QIHOO_CHECK_FAIL = 3;

	/**
	 * setContentView must come before init, because init looks up every view by id. The
	 * getServerVersion call here runs with checkVersion false, so it is a silent check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		mContext = this;
		init();
		getServerVersion();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Binds views, fills them from MyConstant.USERINFO and the stored preferences, and installs
	 * every listener on the screen.
	 */
	private void init() {
		leftButton = (Button) findViewById(R.id.leftButton);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		userinfoLayout = (LinearLayout) findViewById(R.id.userinfoLayout);
		ivHead = (ImageView) findViewById(R.id.cbn_setting_ivPhoto);
		tvNickName = (TextView) findViewById(R.id.tvNickName);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvArea = (TextView) findViewById(R.id.tvArea);
		rlNickName = (RelativeLayout) findViewById(R.id.rlNickName);
		rlSex = (RelativeLayout) findViewById(R.id.rlSex);
		rlArea = (RelativeLayout) findViewById(R.id.rlArea);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);

		tvFontSize = (TextView) findViewById(R.id.tvFontSize);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvUpdate = (TextView) findViewById(R.id.tvUpdate);
		tvFeedback = (TextView) findViewById(R.id.tvFeedback);

		slipForbidWatch = (SlipButton) findViewById(R.id.slipForbidWatch);
		slipAutoLoad = (SlipButton) findViewById(R.id.slipAutoLoad);
		slipAllowedPush = (SlipButton) findViewById(R.id.slipAllowedPush);
		slipNoDraw = (SlipButton) findViewById(R.id.slipNoDraw);
		
		tvTitle.setText(getResources().getString(R.string.str_setting));
		
		// 显示版本名称
		versionName = Util.getVersion(this);
		// versionName is kept as well, because mUpdateHandler compares it against the server
		// version later.
		tvVersion.setText("当前：V" + versionName);

		// With no user, the logout row is hidden. With a user, the profile block is shown only for
		// login type "0", and showUsersShow fills it.
		if (MyConstant.USERINFO != null) {
			logoutLayout.setVisibility(View.VISIBLE);
			if ("0".equals(MyConstant.USERINFO.getLoginType())) {
				userinfoLayout.setVisibility(View.VISIBLE);
				showUsersShow();
			} else {
				userinfoLayout.setVisibility(View.GONE);
			}
		} else {
			logoutLayout.setVisibility(View.GONE);
		}
		// Returns result code 10001 with an intent naming HomeActivity, the same result that the
		// back key gives in onKeyDown.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentBack = new Intent(SettingActivity.this, HomeActivity.class);
				setResult(10001, intentBack);
				finish();
			}
		});
		// Item 0 picks from the gallery (CHOOSE_PICTURE). Item 1 starts the camera writing to a
		// fixed image.jpg, and the TAKE_PICTURE branch of onActivityResult reopens that same path.
		ivHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("选择头像")
						.setItems(new String[] { "从相册选择", "拍照" },
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (which == 0) {
											Intent intent = new Intent(Intent.ACTION_PICK,
													MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											startActivityForResult(intent, CHOOSE_PICTURE);
										} else if (which == 1) {
											Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
											// The camera app writes to the EXTRA_OUTPUT file, so
											// its directory must exist before the intent is sent.
											File dir = new File(Util.getCachePath(mContext) + UploadDir);
											if (!dir.exists()) {
												dir.mkdirs();// 不存在就建立该路径
											}
											Uri imageUri = Uri.fromFile(new File(Util.getCachePath(mContext) + UploadDir, "image.jpg"));
											intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
											startActivityForResult(intent, TAKE_PICTURE);
										}
									}
								}).show();
			}
		});
		// Request code 10003; onActivityResult refreshes the nickname when the result code is
		// 10003. The slide transition runs whether or not a user is logged in.
		rlNickName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyConstant.USERINFO != null) {
					Intent intent = new Intent(SettingActivity.this, UserInfoEditActivity.class);
					startActivityForResult(intent, 10003);
				} else {
					Toast.makeText(SettingActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		// Maps index 0 to "m" and index 1 to "f". The task gets an empty area string, and its
		// non-blank sex argument makes onPostExecute treat the call as a sex update.
		rlSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setTitle("选择性别")
						.setItems(new String[] { "男", "女" }, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (which == 0) {
									sex = "m";
								} else if (which == 1) {
									sex = "f";
								}
								new MyAsyncTaskUpdateUserInfo(sex,"").execute("");
							}
						}).show();
			}
		});
		rlArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parsing runs lazily, once. If it yields null, no dialog appears and the next tap
				// tries again.
				if (provinces == null) {
					String data = Util.readAsset("citys.txt", "");
					provinces = praseProvince(data);
				}
				if (provinces != null) {
					String[] strs = new String[provinces.length];
					for (int i = 0; i < provinces.length; i++) {
						strs[i] = provinces[i].name;
					}
					new AlertDialog.Builder(mContext).setTitle("选择省份")
							.setItems(strs, new DialogInterface.OnClickListener() {
								// idx is final so that the nested city listener can index the same
								// province.
								public void onClick(DialogInterface dialog, final int idx) {
									dialog.dismiss();
									province = provinces[idx].name;
									String[] strs = new String[provinces[idx].citys.length];
									for (int i = 0; i < provinces[idx].citys.length; i++) {
										strs[i] = provinces[idx].citys[i].name;
									}
									new AlertDialog.Builder(mContext).setTitle("选择城市")
											.setItems(strs, new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													city = provinces[idx].citys[which].name;
													// Sends an empty sex and, for example, province "A"
													// with city "B" as "A/B". The task then takes its
													// area branch and shows that string.
													new MyAsyncTaskUpdateUserInfo("",province+"/"+city).execute("");
												}
											}).show();
								}
							}).show();
				}
			}
		});
		// Logout confirmation. On confirm it zeroes the engine's user fields, clears the stock
		// list, sets isChange and CYFlag, and writes the cleared values plus userAutoLogin=false
		// to "userconfig".
		logoutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setMessage("您是否要退出登录？");
				builder.setTitle("退出登录");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MyConstant.USERINFO = null;
						MyConstant.CYFlag = true;
						MyApp.userEngine.userid = 0;
						MyApp.userEngine.groupid = 0;
						MyApp.userEngine.auth = "";
						MyApp.userEngine.userprofile = "";
						MyApp.mystockEngine.listMyStock = null;
						MyApp.mystockEngine.isChange = true;
						SharedPreferencesHelper userconfig = new SharedPreferencesHelper(SettingActivity.this,
								"userconfig");
						userconfig.putInt("userid", MyApp.userEngine.userid);
						userconfig.putInt("groupid", MyApp.userEngine.groupid);
						userconfig.putString("auth", MyApp.userEngine.auth);
						userconfig.putString("userprofile", MyApp.userEngine.userprofile);
						userconfig.putBoolean("userAutoLogin", false);
						Toast.makeText(SettingActivity.this, "用户退出成功", Toast.LENGTH_SHORT).show();
						logoutLayout.setVisibility(View.GONE);
						userinfoLayout.setVisibility(View.GONE);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		// The font size is stored as its display label. When nothing is stored, the label "小字体" is
		// shown.
		SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
		String fontsize = userconfig.getString("fontsize");
		if (TextUtils.isEmpty(fontsize)) {
			tvFontSize.setText("小字体");
		} else {
			tvFontSize.setText(fontsize);
		}
		tvFontSize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setTitle("选择字号")
						.setItems(new String[] { "大字体", "适中", "小字体" }, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Starts at "适中", so an index outside 0–2 still stores a valid
								// label.
								String fontsize = "适中";
								if (which == 0) {
									fontsize = "大字体";
								} else if (which == 1) {
									fontsize = "适中";
								} else if (which == 2) {
									fontsize = "小字体";
								}
								SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext,
										"userconfig");
								userconfig.putString("fontsize", fontsize);
								tvFontSize.setText(fontsize);
							}
						}).show();
			}
		});
		// Each toggle starts from its stored value and saves each change at once. forbidwatch,
		// autoload and allowedpush default to true; nodraw defaults to false.
		slipForbidWatch.setCheck(userconfig.getBoolean("forbidwatch", true));
		slipForbidWatch.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean flag) {
				SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
				userconfig.putBoolean("forbidwatch", flag);
			}
		});

		slipAutoLoad.setCheck(userconfig.getBoolean("autoload", true));
		slipAutoLoad.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean flag) {
				SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
				userconfig.putBoolean("autoload", flag);
			}
		});

		slipAllowedPush.setCheck(userconfig.getBoolean("allowedpush", true));
		slipAllowedPush.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean flag) {
				SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
				userconfig.putBoolean("allowedpush", flag);
			}
		});
		
		slipNoDraw.setCheck(userconfig.getBoolean("nodraw",false));
		slipNoDraw.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean flag) {
				SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
				userconfig.putBoolean("nodraw", flag);
				// The global IsNoDraw is updated together with the stored preference.
				MyConstant.IsNoDraw = flag;
				
				//换肤
				MyConstant.LISTEN_DRAW_NODRAW_ISCHANGE = !MyConstant.LISTEN_DRAW_NODRAW_ISCHANGE;
			}
		});

		// For the channel that matches CHANNEL_360, the update library checks and its listener
		// posts a QIHOO message. Other channels set checkVersion and query the server, so
		// mUpdateHandler may start a download.
		tvUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ChannelUtil.ChannelsConstant.CHANNEL_360.equals(ChannelUtil.getUmengChannel(SettingActivity.this))) {
					loadingShow();
					// 360 升级检查
					UpdateManager.checkUpdate(SettingActivity.this);

					UpdateManager.checkUpdate(SettingActivity.this, new UpdateManager.CheckUpdateListener() {

						@Override
						public void onResult(boolean status, Bundle data) {
							Log.i("UpdateManager", "arg0:   " + status);

							if (status) {
								// The library returns its result in the bundle under "UpdateInfo";
								// isNewVersion chooses between QIHOO_NEWEST and QIHOO_NOT_NEWWST.
								AppInfo appInfo = (AppInfo) data.get("UpdateInfo");
								if (appInfo.isNewVersion) {
									Log.i("UpdateManager", "isNewVersion:   " + appInfo.isNewVersion);

									Message msg = Message.obtain();
									msg.what = QIHOO;
									msg.arg1 = QIHOO_NEWEST;
									
									// Results go through mUpdateHandler, so hiding the loading
									// view and showing toasts run on that handler's looper.
									mUpdateHandler.sendMessage(msg);

								} else {
									
									Message msg = Message.obtain();
									msg.what = QIHOO;
									msg.arg1 = QIHOO_NOT_NEWWST;
									mUpdateHandler.sendMessage(msg);

									Log.i("UpdateManager", "isNewVersion:   " + appInfo.isNewVersion);
								}
							} else {
								// A failed check is reported as QIHOO_CHECK_FAIL; the handler
								// shows the same "no new version" toast for it.
								Message msg = Message.obtain();
								msg.what = QIHOO;
								msg.arg1 = QIHOO_CHECK_FAIL;
								mUpdateHandler.sendMessage(msg);
							}
						}
					});

				} else {
					checkVersion = true;
					getServerVersion();
				}
			}
		});
	}

	/**
	 * Asks a crop activity for a square 1:1 crop scaled to 150x150. return-data makes the bitmap
	 * come back in the "data" extra, which the CROP_PICTURE branch reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * Uses the bitmap cached on USERINFO when there is one, otherwise fetches it with
	 * GetPhotoBitmapServer. Sex codes "f" and "m" map to labels, anything else to "未知", and a
	 * blank nickname or area shows "未设置". The lines after the first if require USERINFO to be
	 * non-null.
	 */
	private void showUsersShow() {
		if (MyConstant.USERINFO != null) {
			if (MyConstant.USERINFO.getPhoto() != null) {
				ivHead.setBackgroundDrawable(new BitmapDrawable(MyConstant.USERINFO.getPhoto()));
			} else {
				new GetPhotoBitmapServer().execute("");
			}

		} else {
			ivHead.setBackgroundResource(R.drawable.cbn_login_photo);
		}
		if ("f".equals(MyConstant.USERINFO.getSex())) {// 女
			tvSex.setText("女");
		} else if ("m".equals(MyConstant.USERINFO.getSex())) {// 男
			tvSex.setText("男");
		} else {
			tvSex.setText("未知");
		}

		if (StringUtils.isNotBlank(MyConstant.USERINFO.getNackName())) {
			tvNickName.setText(MyConstant.USERINFO.getNackName());
		} else {
			tvNickName.setText("未设置");
		}

		if (StringUtils.isNotBlank(MyConstant.USERINFO.getHomeProv())) {
			tvArea.setText(MyConstant.USERINFO.getHomeProv());
		} else {
			tvArea.setText("未设置");
		}

	}

	/**
	 * Fetches the user profile on a worker thread. Exceptions are swallowed, so DOWN_OK is always
	 * posted and mHandler decides success from userEngine.ack.
	 */
	private void getUsersShow() {
		new Thread(new Runnable() {
			Message msg;

			public void run() {
				// Gives the worker thread a Looper, so code on it that needs one can create
				// handlers.
				Looper.prepare();
				try {
					MyApp.userEngine.RequestUsersShow(MyApp.userEngine.userid, "");
				} catch (Exception e) {
				}
				msg = new Message();
				msg.what = DOWN_OK;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Uploads the avatar on a worker thread and leaves the response in res. On success,
	 * mProfileAvatarHandler clears the header image cache and calls getUsersShow to reload the
	 * profile.
	 */
	private void profileAvatar() {
		loadingShow();
		isUpdateAvatar = true;
		new Thread(new Runnable() {
			Message msg;

			public void run() {
				Looper.prepare();
				try {
					res = MyApp.userEngine.ProfileAvatar(MyApp.userEngine.auth, pic);
				} catch (Exception e) {
				}
				msg = new Message();
				msg.what = DOWN_OK;
				mProfileAvatarHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Sends only the sex through RequestProfileInfo; the boolean result goes into ok for
	 * mSexHandler.
	 */
	private void updateSex() {
		loadingShow();
		new Thread(new Runnable() {
			Message msg;

			public void run() {
				Looper.prepare();
				try {
					ok = MyApp.userEngine.RequestProfileInfo(MyApp.userEngine.auth, "", sex, 0, 0, 0, "", "", "", "");
				} catch (Exception e) {
				}
				msg = new Message();
				msg.what = DOWN_OK;
				mSexHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Sends only province and city in the same request shape; the result goes into ok for
	 * mAreaHandler.
	 */
	private void updateArea() {
		loadingShow();
		new Thread(new Runnable() {
			Message msg;

			public void run() {
				Looper.prepare();
				try {
					ok = MyApp.userEngine.RequestProfileInfo(MyApp.userEngine.auth, "", "", 0, 0, 0, province,
							city, "", "");
				} catch (Exception e) {
				}
				msg = new Message();
				msg.what = DOWN_OK;
				mAreaHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Expects a JSON array of objects, each with a "provice" name and a "city" array of strings.
	 * For example, [{"provice":"A","city":["B","C"]}] gives one Province A with cities B and C. An
	 * empty array, or text that is not a JSON array, gives null.
	 */
	private Province[] praseProvince(String data) {
		JSONArray array;
		Province[] items = null;
		try {
			array = new JSONArray(data);
			if (array != null) {
				if (array.length() >= 1) {
					items = new Province[array.length()];
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						items[i] = new Province();
						items[i].name = item.getString("provice");
						JSONArray arrayCitys = item.getJSONArray("city");
						if (arrayCitys != null) {
							if (arrayCitys.length() >= 1) {
								items[i].citys = new City[arrayCitys.length()];
								for (int j = 0; j < arrayCitys.length(); j++) {
									items[i].citys[j] = new City();
									items[i].citys[j].name = arrayCitys.getString(j);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * The loading view is shown only for a check the user started. The response lands in
	 * res_appver, and mUpdateHandler reads it when DOWN_OK arrives.
	 */
	private void getServerVersion() {
		if (checkVersion)
			loadingShow();
		new Thread(new Runnable() {
			Message msg;

			public void run() {
				Looper.prepare();
				try {
					res_appver = MyApp.userEngine.AppVer(2);
				} catch (Exception e) {
				}
				msg = new Message();
				msg.what = DOWN_OK;
				mUpdateHandler.sendMessage(msg);

			}

		}).start();
	}

	/**
	 * Handles only the download outcome: DOWN_OK leads to haveDownLoad, DOWN_ERROR to a failure
	 * toast. It is kept separate from the other handlers, which use the same what codes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				// 下载完毕后，提示安装
				haveDownLoad();
				break;
			case DOWN_ERROR:
				// 下载失败
				Toast.makeText(SettingActivity.this, "下载新版本失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	/**
	 * Receives the getUsersShow result. On ack 1 it saves the engine's userprofile string, redraws
	 * the profile and calls ssoLogin, swallowing any exception from it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					isUpdateAvatar = false;
					if (!isFinishing()) {
						error(SettingActivity.this, MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					SharedPreferencesHelper userconfig = new SharedPreferencesHelper(SettingActivity.this,
							"userconfig");
					userconfig.putString("userprofile", MyApp.userEngine.userprofile);
					showUsersShow();
					loadingHide();
					try {
						ssoLogin();
					} catch (Exception e) {
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Checks the avatar upload response in res, not the engine's ack. Clearing the header image
	 * cache before getUsersShow means the new avatar is loaded instead of the cached one.
	 */
	private Handler mProfileAvatarHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				if (res.ack != 1) {
					loadingHide();
					isUpdateAvatar = false;
					if (!isFinishing()) {
						error(SettingActivity.this, MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					HeaderImageLoader imageLoader = HeaderImageLoader.getInstance();
					imageLoader.clearCache();
					getUsersShow();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The check has two levels: ack covers the request itself, and ok covers the server's answer.
	 * On success the cached profile JSON is parsed, its sex replaced, repacked, saved and redrawn.
	 */
	private Handler mSexHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					if (!isFinishing()) {
						error(SettingActivity.this, MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					if (ok) {
						res_UsersShow res = MyApp.userEngine.PraseUserProfile(MyApp.userEngine.userprofile);
						res.sex = sex;
						MyApp.userEngine.userprofile = MyApp.userEngine.PackUsersShow(res);
						SharedPreferencesHelper userconfig = new SharedPreferencesHelper(SettingActivity.this,
								"userconfig");
						userconfig.putString("userprofile", MyApp.userEngine.userprofile);
						showUsersShow();
						loadingHide();
					} else {
						loadingHide();
						if (!isFinishing()) {
							error(SettingActivity.this, "修改性别失败");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same pattern as mSexHandler, but it patches workprovince and workcity from the fields set by
	 * the area dialogs.
	 */
	private Handler mAreaHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					if (!isFinishing()) {
						error(SettingActivity.this, MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					if (ok) {
						res_UsersShow res = MyApp.userEngine.PraseUserProfile(MyApp.userEngine.userprofile);
						res.workprovince = province;
						res.workcity = city;
						MyApp.userEngine.userprofile = MyApp.userEngine.PackUsersShow(res);
						SharedPreferencesHelper userconfig = new SharedPreferencesHelper(SettingActivity.this,
								"userconfig");
						userconfig.putString("userprofile", MyApp.userEngine.userprofile);
						showUsersShow();
						loadingHide();
					} else {
						loadingHide();
						if (!isFinishing()) {
							error(SettingActivity.this, "修改地区失败");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理版本检查结果
	 */
	private Handler mUpdateHandler = new Handler() {
		// QIHOO messages come from the update library and only hide loading and show a toast.
		// DOWN_OK comes from getServerVersion. Both DOWN_OK paths reset checkVersion, so later
		// checks start out silent.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 处理360返回更新信息
			case QIHOO:
				loadingHide();
				if (msg.arg1 == QIHOO_NEWEST) {
					Toast.makeText(SettingActivity.this, "发现了新版本", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == QIHOO_NOT_NEWWST) {
					Toast.makeText(SettingActivity.this, "没有发现新版本", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == QIHOO_CHECK_FAIL) {
					Toast.makeText(SettingActivity.this, "没有发现新版本", Toast.LENGTH_SHORT).show();
				}
				break;
			case DOWN_OK:
				if (res_appver == null || res_appver.ack != 1) {
					loadingHide();
					if (!isFinishing() && checkVersion) {
						// Prefers the error number from the version response when one was
						// received, and falls back to the engine's errno when the call produced
						// nothing.
						Toast.makeText(SettingActivity.this, res_appver != null ? MyApp.userEngine.getErrorInfo(res_appver.errno) : MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno), Toast.LENGTH_SHORT)
								.show();
					}
					checkVersion = false;
				} else {

					loadingHide();
					if (checkVersion) {
						if (res_appver.list != null) {
							// Only list[0] is compared. For example, if the formatted server
							// version parses to 2.1 and the installed one to 2.0, the label shows
							// both, apkName and apkUrl are set, and the download starts.
							if (Float.parseFloat(Util.formatVersionName(res_appver.list[0].verno)) > Float
									.parseFloat(Util.formatVersionName(versionName))) {
								tvVersion.setText("当前：V" + versionName + " 最新：V" + res_appver.list[0].verno);
								apkName = AppName + "_" + res_appver.list[0].verno + ".apk";
								apkUrl = res_appver.list[0].downurl;
								showProgressBar();
								downAppFile();
							} else {
								Toast.makeText(SettingActivity.this, "没有发现新版本", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(SettingActivity.this, "没有发现新版本", Toast.LENGTH_SHORT).show();
						}
					} else {
						// For a silent check, a newer version only updates the label; nothing is
						// downloaded.
						if (res_appver.list != null) {
							if (Float.parseFloat(Util.formatVersionName(res_appver.list[0].verno)) > Float
									.parseFloat(Util.formatVersionName(versionName))) {
								tvVersion.setText("当前：V" + versionName + " 最新：V" + res_appver.list[0].verno);
							}
						}
					}
					checkVersion = false;
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A horizontal, non-cancelable dialog whose max and progress are byte counts set by
	 * downAppFile. The key listener swallows back and search so the dialog cannot be closed during
	 * the download.
	 */
	protected void showProgressBar() {
		pBar = new ProgressDialog(SettingActivity.this);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setCancelable(false);

		pBar.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

		pBar.show();
	}

	/**
	 * Downloads apkUrl on a new thread with a 5 s connect timeout and a 10 s read timeout, writing
	 * to UpdateDir/apkName in 1 KB reads. Progress is shown in MB: with a content length of
	 * 5242880 bytes, all is 5.00, and after 1048576 bytes the label reads "1.00M/5.00M".
	 */
	protected void downAppFile() {
		// 开启一个线程去下载app文件
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					// 构造URL
					URL url = new URL(apkUrl);
					// 打开链接
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setReadTimeout(10 * 1000);
					conn.connect();

					// 得到输入流
					is = conn.getInputStream();
					if (is != null) {

						// 把进度条的最大值设为文件大小

						int max = conn.getContentLength();
						// The progress maximum is the Content-Length header, so progress is
						// counted in bytes.
						pBar.setMax(max);

						double all = max / 1024.00d / 1024.00d;

						// 下载的更新包保存在SD卡的更新目录下，文件名为apkName
						String path = Util.getSDCardPath() + UpdateDir;
						File file = new File(path);
						if (!file.exists()) {
							file.mkdirs();
						}
						File file1 = new File(Util.getSDCardPath() + UpdateDir, apkName);
						fileOutputStream = new FileOutputStream(file1);

						byte[] buf = new byte[1024];
						int len = -1;
						// 已下载长度
						int currentSize = 0;
						while ((len = is.read(buf)) > 0) {

							currentSize += len;

							fileOutputStream.write(buf, 0, len);
							pBar.setProgress(currentSize); // 刷新进度条

							// 格式化数字，两位小数
							double cur = currentSize / 1024.00d / 1024.00d;

							pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM", cur, all)); // 刷新数据

						}
						is.close();
						fileOutputStream.close();

						try {
							// Waits a second after the streams are closed, then posts DOWN_OK to
							// handler.
							sleep(1000);
						} catch (Exception e) {
						}

						Message msg = new Message();
						msg.what = DOWN_OK;
						handler.sendMessage(msg);
					} else {
						throw new RuntimeException("stream is null");
					}

				} catch (IOException e) {
					// On an I/O failure the progress dialog is dismissed and DOWN_ERROR is posted.
					// The finally block still closes anything that was opened and disconnects.
					e.printStackTrace();
					pBar.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
				} finally {
					closeQuietly(is);
					closeQuietly(fileOutputStream);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * Accepts null and ignores any IOException from close().
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Posted to handler, so it runs on that handler's thread after the current message. If
	 * mustupdate equals UPDATE ("1"), it installs straight away; otherwise it shows a
	 * non-cancelable confirm dialog that ignores back and search.
	 */
	protected void haveDownLoad() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				pBar.cancel();
				if (res_appver.list[0].mustupdate.equals(UPDATE)) {
					installNewApk();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this).setTitle("下载完成")
							.setMessage("是否安装新的版本？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									installNewApk();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
								return true;
							}
							return false;
						}
					});
					AlertDialog dialog = builder.create();
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Opens the downloaded file with ACTION_VIEW, using the MIME type from Util.getMIMEType and a
	 * new-task flag. startActivity comes before ExitApp so the installer is launched before this
	 * process ends.
	 */
	protected void installNewApk() {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		File file = new File(Util.getSDCardPath() + UpdateDir, apkName);
		String type = Util.getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
		ExitApp();

	}

	/**
	 * Removes the APK at the same path that downAppFile writes, if it exists.
	 */
	protected void delDownLoadApk() {
		File downLoadApk = new File(Util.getSDCardPath() + UpdateDir, apkName);
		if (downLoadApk.exists()) {
			downLoadApk.delete();
		}
	}

	/**
	 * Clears the image file cache only when the "clearcache" preference is true (default false),
	 * but always clears the in-memory ImageLoader cache. It then finishes, kills its own process
	 * and exits.
	 */
	public void ExitApp() {
		// 清除图片缓存
		SharedPreferencesHelper userconfig = new SharedPreferencesHelper(mContext, "userconfig");
		boolean clearcache = userconfig.getBoolean("clearcache", false);
		if (clearcache) {
			FileCache fileCache = new FileCache(mContext, ImageLoader.ImageDir);
			fileCache.clear();
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearCache();

		System.gc();
		// 请求执行挂起的终结操作
		System.runFinalization();
		finish();
		// 杀掉当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 limits this to the first key-down, so holding back does not repeat
		// it. The result is the same 10001 intent that the title-bar back button sends.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentBack = new Intent(SettingActivity.this, HomeActivity.class);
			setResult(10001, intentBack);
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
		}
		return false;
	}

	/**
	 * Builds an AccountInfo from the cached profile: the user id as a string, the nickname or ""
	 * when empty, and avatar3 with "\/" turned into "/". For example, "a\/b.jpg" becomes
	 * "a/b.jpg?timestamp=<millis>", so each call gives a distinct image URL.
	 */
	private void ssoLogin() {
		res_UsersShow res = MyApp.userEngine.PraseUserProfile(MyApp.userEngine.userprofile);
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.isv_refer_id = MyApp.userEngine.userid + "";
		accountInfo.nickname = res.nickname;
		if (!TextUtils.isEmpty(res.nickname)) {
			accountInfo.nickname = res.nickname;
		} else {
			accountInfo.nickname = "";
		}
		String url = res.avatar3.replace("\\/", "/");
		String timestamp = String.valueOf(System.currentTimeMillis());
		url += "?timestamp=" + timestamp;
		accountInfo.img_url = url;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both go to the crop step; the crop result is uploaded.
		if (resultCode == RESULT_OK) { // resultCode==RESULT_OK说明操作成功
			switch (requestCode) {
			case CHOOSE_PICTURE:
				startPhotoZoom(data.getData());
				break;
			case CROP_PICTURE:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bitmap = extras.getParcelable("data");
						if (bitmap != null) {
							// height × rowBytes is the bitmap's byte size. For example, 400 rows
							// of 1600 bytes is 640000, which is at least 300000, so it is resized.
							if ((bitmap.getHeight() * bitmap.getRowBytes()) >= 300000) {
								// The shorter side becomes 320. For 800 high × 400 wide, ratio 2
								// gives 320×640; for 200 high × 400 wide, ratio 0.5 gives height
								// 320 and width 640.
								float ratio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
								int width = 320;
								int height = (int) (320 * ratio);
								if (ratio <= 1) {
									height = 320;
									width = (int) (320 / ratio);
								}
								Bitmap bm = Util.resizeImage(bitmap, width, height);
								new MyAsyncTaskUpdatePhoto(bm).execute("");
								// The temporary camera file is deleted only in this resize branch,
								// after the resized copy has been handed to the upload task.
								Util.delFile(Util.getCachePath(mContext) + UploadDir + "image.jpg");
							} else {
								new MyAsyncTaskUpdatePhoto(bitmap).execute("");
							}
						}
					}
				}

				break;
			case TAKE_PICTURE:
				File f = new File(Util.getCachePath(SettingActivity.this) + UploadDir + "image.jpg");
				startPhotoZoom(Uri.fromFile(f));
				break;
			}
		}

		// Checked separately from RESULT_OK, because the nickname editor reports completion with
		// result code 10003.
		if (resultCode == 10003) {
			tvNickName.setText(MyConstant.USERINFO.getNackName());
		}
	}

	/**
	 * 异步获取头像
	 */
	private class GetPhotoBitmapServer extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Downloads the bitmap at USERINFO's url. onPostExecute stores it on USERINFO, so later
		 * showUsersShow calls use the cached copy; a null result leaves the view unchanged.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			HttpClientUtil clientUtil = new HttpClientUtil();
			Bitmap photoBitmap = clientUtil.getBitmap(SettingActivity.this, MyConstant.USERINFO.getUrl());
			return photoBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				MyConstant.USERINFO.setPhoto(result);
				ivHead.setBackgroundDrawable(new BitmapDrawable(result));
			}
		}
	}

	/**
	 * Uploads the given bitmap through UpdatePhotoService. A "Code" of "200" stores the bitmap on
	 * USERINFO and redraws the profile; any other code shows the map's "EInfo" text.
	 */
	public class MyAsyncTaskUpdatePhoto extends AsyncTask<String, String, Map<String, String>> {
		Bitmap photo;

		private MyAsyncTaskUpdatePhoto(Bitmap photo) {
			this.photo = photo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			Map<String, String> mapLogin = new UpdatePhotoService().getServiceUpdatePhoto(photo);
			return mapLogin;
		}

		@Override
		protected void onPostExecute(Map<String, String> map) {
			String code = map.get("Code");
			if ("200".equals(code)) {
				MyConstant.USERINFO.setPhoto(photo);
				showUsersShow();
				Toast.makeText(SettingActivity.this, "头像设置成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(SettingActivity.this, map.get("EInfo"), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Sends either a sex code or an area string for the current user; the caller passes one and
	 * leaves the other empty.
	 */
	public class MyAsyncTaskUpdateUserInfo extends AsyncTask<String, String, Map<String, String>> {
		private String updateSex;
		private String updateProv;

		public MyAsyncTaskUpdateUserInfo(String sex, String prov) {
			this.updateSex = sex;
			this.updateProv = prov;
		}

		@Override
		protected void onPreExecute() {
			SettingActivity.this.loadingShow();
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			// The result is kept in the mapUserInfo field too, and onPostExecute reads the field
			// rather than its parameter.
			mapUserInfo = new UpdateUserInfoService().updateServiceUserInfo(
					MyConstant.USERINFO, "", updateSex, updateProv);
			return mapUserInfo;
		}

		@Override
		protected void onPostExecute(Map<String, String> map) {
			SettingActivity.this.loadingHide();
			// 返回结果
			String code = mapUserInfo.get("ErrNo");
			// "ErrNo" of "0" means success. A non-blank updateSex marks a sex update, where "f"
			// shows 女 and any other code shows 男; otherwise the area string is shown and stored as
			// the home province.
			if ("0".equals(code)) {
				if( StringUtils.isNotBlank(updateSex) ){
					if("f".equals(updateSex)){
						tvSex.setText("女");
					}else{
						tvSex.setText("男");
					}
					MyConstant.USERINFO.setSex(updateSex);
				}else{
					tvArea.setText(updateProv);
					MyConstant.USERINFO.setHomeProv(updateProv);
				}
				
			} else {
				Toast.makeText(SettingActivity.this, mapUserInfo.get("ErrMsg"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * One entry from citys.txt: a province name and its cities, in file order, used for the
	 * two-step area dialog.
	 */
	private class Province {
		public String name;
		public City[] citys;
	}

	/**
	 * Holds one city name taken from a province's "city" array.
	 */
	private class City {
		public String name;
	}
}
