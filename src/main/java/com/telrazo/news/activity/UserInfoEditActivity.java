/*
 * Edits the logged-in user's nickname. The field starts from MyConstant.USERINFO, or empty when
 * there is no user. Saving rejects an empty name and needs a network check to pass. It then runs
 * MyAsyncTaskUpdateUserInfo, which sends the name through UpdateUserInfoService. On ErrNo "0", the
 * cached nickname is updated, result 10003 is set and the screen closes; any other reply shows
 * ErrMsg. ssoLogin builds a CyanSdk AccountInfo from the user profile kept in MyApp.userEngine.
 */
package com.telrazo.news.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.net.service.UpdateUserInfoService;
import com.telrazo.news.net.util.NetClientUtil;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.protocol.res_UsersShow;

import java.util.Map;

public class UserInfoEditActivity extends BaseActivity {
	/**
	 * Written by doInBackground and read in onPostExecute.
	 */
	private Map<String, String> mapUserInfo;
	Button leftButton;
	Button rightButton;
	TextView tvTitle;
	EditText edNickName;
	boolean ok=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userinfo_edit_activity);
		init();
	}
	
	
	private void init(){
		leftButton=(Button) findViewById(R.id.leftButton);
		rightButton=(Button) findViewById(R.id.rightButton);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		edNickName=(EditText) findViewById(R.id.edNickName);
		tvTitle.setText("更改昵称");
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel returns result code 10001 without saving.
				setResult(10001);
				finish();
			}
		});
		
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String nickname=edNickName.getText().toString();
				// TextUtils.isEmpty only rejects null or zero length, so a name of spaces is sent.
				if (TextUtils.isEmpty(nickname)) {
					Toast.makeText(UserInfoEditActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				}
				else {
					// The update only starts when checkNet returns true.
					if(NetClientUtil.checkNet(UserInfoEditActivity.this)){
						new MyAsyncTaskUpdateUserInfo().execute("");
					}
				}
				
			}
		});
		
		if(MyConstant.USERINFO==null){
			edNickName.setText("");
		}else{
			edNickName.setText(MyConstant.USERINFO.getNackName());
		}
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back closes without setting a result, unlike the left button.
			hideSoftKeyboard();
			finish();
			overridePendingTransition(0,R.anim.slide_right_out);
		}
		return false;
	}
	
	/**
	 * 收起键盘
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(edNickName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 

	}
	
	private CyanSdk cyanSdk;
	/**
	 * Fills AccountInfo with the user id, a nickname (empty when the profile has none) and an
	 * avatar URL. In avatar3, "\/" becomes "/", and a millisecond timestamp query is added, so
	 * "a\/b.jpg" becomes "a/b.jpg?timestamp=<millis>".
	 */
	private void ssoLogin() {
		res_UsersShow res = MyApp.userEngine.PraseUserProfile(MyApp.userEngine.userprofile);
		// 构造AccountInfo实例
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.isv_refer_id = MyApp.userEngine.userid+"";
		accountInfo.nickname = res.nickname;
		
		/** 登录用户昵称 **/
		if(!"".equals(res.nickname) && res.nickname!=null ){
			accountInfo.nickname = res.nickname;
		}else{
			accountInfo.nickname = "";
		}
		
		/** 登录用户头像 **/
		String profileimage = res.avatar3.replace("\\/", "/");
		String timestamp = String.valueOf(System.currentTimeMillis());
		profileimage = profileimage + "?timestamp=" + timestamp;
		accountInfo.img_url = profileimage;
	}
	
	public class MyAsyncTaskUpdateUserInfo extends
			AsyncTask<String, String, Map<String, String>> {
		@Override
		protected void onPreExecute() {
			loadingShow();
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			// Reads the field again on the worker thread, so the name sent is whatever the field
			// holds when the task runs.
			mapUserInfo = new UpdateUserInfoService()
					.updateServiceUserInfo(MyConstant.USERINFO,edNickName.getText().toString(),"","");
			return mapUserInfo;
		}

		@Override
		protected void onPostExecute(Map<String, String> map) {
			loadingHide();
			String code = mapUserInfo.get("ErrNo");
			// Only the exact string "0" counts as success; a missing ErrNo takes the error branch.
			if ("0".equals(code)) {
				// The cached user is changed only after the server accepts the new name.
				MyConstant.USERINFO.setNackName(edNickName.getText().toString());
				setResult(10003);
				finish();
			} else {
				Toast.makeText(UserInfoEditActivity.this,
						mapUserInfo.get("ErrMsg"), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
