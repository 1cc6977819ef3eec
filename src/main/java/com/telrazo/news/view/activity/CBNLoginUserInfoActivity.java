/*
 * Account screen that shows the signed-in user's avatar, area, gender and phone number from values
 * held in SharePrefLoginUtil, and lets the user change them. Avatar, gender and province choices
 * open list dialogs handled by separate listener classes; phone and password changes open their
 * own activities; logout clears the stored login data and closes the screen. As a CropHandler,
 * startCropIntent launches whatever intent it is given for a result, onActivityResult hands every
 * result to CropIntentFactory.handleResult, and onCropImageUri shows and uploads the image whose
 * Uri it receives. Province and city names are parsed lazily from the citys.txt asset.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.utils.crop.CropHandler;
import com.telrazo.news.utils.crop.CropImageUtil;
import com.telrazo.news.utils.crop.CropIntentFactory;
import com.telrazo.news.utils.crop.CropParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class CBNLoginUserInfoActivity extends BaseActivity
									  implements LoginModle.OnUserChangeUserAvaterListener, LoginModle.OnUserChangeUserInfoListener,
									  			 LoginModle.OnUserGetUserInfoListener, CropHandler {
	private static final int PHOTO_FROM_ALBUM = 0;
	private static final int PHOTO_FROM_CAMERA = 1;
	private static final int PHOTO_CROPPED = 2;
	public static String uploadPath = "/cbnnews/upload/";
	private CircleImageView avatarView; // 头像
	TextView genderView;		//性别
	TextView areaView;			//省  市
	private TextView phoneView;	//电话
	private TextView passwordView;	//密码
	private Button exitButton;		//  退出登录
	LoginModleImpl loginModel;
	String province = "";
	String city = "";
	
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_userinfo);
		initTitleBar();
		avatarView = (CircleImageView) findViewById(R.id.circleimage_profile_image);
		genderView = (TextView) findViewById(R.id.textview_userinfo_female);
		areaView = (TextView) findViewById(R.id.textview_userinfo_area);
		phoneView = (TextView) findViewById(R.id.textview_userinfo_change_phone_number);
		passwordView = (TextView) findViewById(R.id.textview_userinfo_change_password);
		exitButton =(Button) findViewById(R.id.button_exit_login);
		exitButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		genderView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		passwordView.setOnClickListener(this);
		findViewById(R.id.imgbtn_01).setOnClickListener(this);
		showRightText("我的账号");
		refreshUserInfo();
	}
	
	public void refreshUserInfo(){
		// Picasso skips both the memory and the network caches, so the avatar is fetched fresh on
		// every refresh; RGB_565 uses 2 bytes per pixel instead of 4.
		if(!StringUtils2.isEmpty(SharePrefLoginUtil.getString(context, "avater",""))){				
			Picasso.with(context)
			 .load( SharePrefLoginUtil.getString(this, "avater",""))
			 .placeholder(R.drawable.cbn_news_details_avatar_defaultpic_small)
			 .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)//不读取缓存		
			 .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
			 .config(Bitmap.Config.RGB_565)	
			 .error(R.drawable.cbn_news_details_avatar_defaultpic_small)
			 .into(avatarView);	
		}else{
			avatarView.setImageResource(R.drawable.cbn_defaultpic);
		}
		//区域
		areaView.setText(SharePrefLoginUtil.getString(this,  "province","未知")+"  "+SharePrefLoginUtil.getString(this,   "city","未知"));
		//性别
		if(StringUtils2.equals("1", SharePrefLoginUtil.getString(this, "gender",""))){
			genderView.setText("男");	
		}		
		if(StringUtils2.equals("2", SharePrefLoginUtil.getString(this,  "gender",""))){
			genderView.setText("女");
		}		
		if(StringUtils2.equals("0", SharePrefLoginUtil.getString(this,  "gender",""))){
			genderView.setText("未知");
		}
		//手机号码
		phoneView.setText(SharePrefLoginUtil.getString(this,  "user_phonenumber",""));
	}
	CropParams cropParams;
	@Override
	protected void initViews() {
		// Created in initViews and returned by getCropParams to the crop utilities.
		cropParams = new CropParams(this);
		loginModel = new LoginModleImpl(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		//-------------切图--------------
		case R.id.circleimage_profile_image://头像
		case R.id.imgbtn_01://头像
			new AlertDialog.Builder(this)
			.setTitle("选择头像")
			.setItems(new String[] { "从相册选择", "拍照"}, new CropPhotoClickListener(this))
			.show();
			break;
		case R.id.textview_userinfo_female://性别
			new AlertDialog.Builder(this)
			.setTitle("选择性别")
			.setItems(new String[] { "男", "女"}, new GenderClickListener(this))
			.show();
			break;
		case R.id.textview_userinfo_area://区域
			//获取省市数据			
			if (provinces == null) {
				String json = CommonUtils.readAssetFile("citys.txt", "");
				provinces = parseProvinces(json);
			}
			if (provinces != null) {
				//省份名称
				String[] proviceNames = new String[provinces.length];
				for (int i = 0; i < provinces.length; i++) {
					proviceNames[i] = provinces[i].name;
				}
				new AlertDialog.Builder(this).setTitle("选择省份")
						.setItems(proviceNames, new ProvinceClickListener(this))
						.show();
			}
			break;//手机号码
		case R.id.textview_userinfo_change_phone_number:
			Intent intent = new Intent(this, CBNLoginUserInfoChangePhoneActivity.class);
			startActivity(intent);
			break;//修改密码
		case R.id.textview_userinfo_change_password:
			Intent intent2 = new Intent(this, CBNLoginUserInfoChangePassWordActivity.class);
			startActivity(intent2);
			break;//退出登录
		case R.id.button_exit_login:
			SharePrefLoginUtil.clear2(context);	//清除用户登录信息
			AppConstants.DEBUG_MODE = false;
			finish();		
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {		
		super.onResume();		
		// 手机号码
		phoneView.setText(SharePrefLoginUtil.getString(this, "user_phonenumber", ""));			
	}

	@Override
	protected void onDestroy() {
		CropIntentFactory.release();
		super.onDestroy();
	}

	@Override
	protected void onLeftClick() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its requestCode, goes to CropIntentFactory;
		// super.onActivityResult is not called.
		CropIntentFactory.handleResult(this, requestCode, resultCode, data);
	}


	/**
	 * Parsed shape of one entry in citys.txt; cities stays null for a province whose city array is
	 * empty.
	 */
	class ProvinceItem {
		public String name;
		public CityItem[] cities;

		private ProvinceItem() {
		}
	}

	class CityItem {
		public String name;

		private CityItem() {
		}
	}

	ProvinceItem[] provinces;
	int provinceIndex;


	

	/**
	 * Expects a JSON array of objects, each with a "provice" name and a "city" array of strings;
	 * for example [{"provice":"A","city":["x","y"]}] gives one ProvinceItem with two CityItems. An
	 * empty array or any parse error, including a missing key, returns null.
	 */
	private ProvinceItem[] parseProvinces(String json) {
		try {
			JSONArray provinceArr = new JSONArray(json);
			if (provinceArr != null && provinceArr.length() >= 1) {
				ProvinceItem[] provinces = new ProvinceItem[provinceArr.length()];
				
				for (int i = 0; i < provinceArr.length(); i++) {
					JSONObject jobj = provinceArr.getJSONObject(i);
					provinces[i] = new ProvinceItem();
					
					//省份名称
					provinces[i].name = jobj.getString("provice");
					
					//城市数组
					JSONArray carr = jobj.getJSONArray("city");
					if (carr != null && carr.length() >= 1) {
						provinces[i].cities = new CityItem[carr.length()];
						
						for (int j = 0; j < carr.length(); j++) {
							provinces[i].cities[j] = new CityItem();
							provinces[i].cities[j].name = carr.getString(j);
						}
					}
					
				}
				return provinces;
			}
		} catch (Exception e) {
		}

		return null;


	}

	@Override
	public void onInfoError() {
		try {
			loginModel.getUserInfo(SharePrefLoginUtil.getString(this, "access_token",""), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showToast("用户信息更新成功");
	}

	@Override
	public void onInfoSuccess() {
		showToast("用户信息更新失败");
	}

	@Override
	public void onAvatarSuccess() {
		try {
			// User info is fetched again after an avatar upload; this class's onUserInfoSuccess is
			// empty, so this path does not rerun refreshUserInfo.
			loginModel.getUserInfo(SharePrefLoginUtil.getString(this, "access_token",""), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showToast("用户头像更新成功");
	}

	@Override
	public void onAvatarError() {
		showToast("用户头像更新失败");
	}

	@Override
	public void startCropIntent(Intent intent, int action) {
		// The crop action code doubles as the request code, which onActivityResult passes back to
		// CropIntentFactory.
		startActivityForResult(intent, action);
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onCropFailed(String message) {

	}

	@Override
	public void onCropImageUri(Uri uri) {
		try {
			// The cropped bitmap is shown at once, before the upload result arrives, and
			// changeUserAvatar receives the Uri's file path; an exception while decoding or
			// showing the bitmap also skips the upload.
			avatarView.setImageBitmap(CropImageUtil.getBitmapFromUri(this, uri));	
			loginModel.changeUserAvatar(SharePrefLoginUtil.getString(this, "access_token", ""), uri.getPath(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onCompressedImageUri(Uri uri) {

	}

	@Override
	public void onUserInfoError() {

	}

	@Override
	public void onUserInfoSuccess() {

	}

}
