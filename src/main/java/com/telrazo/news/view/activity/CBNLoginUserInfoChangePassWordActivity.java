/*
 * Password change screen for a signed-in user: it reads the old password and the new one twice,
 * checks them locally, then calls LoginModleImpl.fixPassword with the user id stored in
 * SharePrefLoginUtil. The result arrives through OnFixPassWordListener, whose callbacks log it and
 * post an empty message to ChangePassWordHandler, created in initViews.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

public class CBNLoginUserInfoChangePassWordActivity extends BaseActivity 
													implements LoginModle.OnFixPassWordListener {

	private EditText oldPasswordEdit; // 原密码
	private EditText newPasswordEdit; // 新密码
	private EditText confirmPasswordEdit; // 确认密码
	private Button submitButton;
	
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private LoginModleImpl loginModel;
	private Handler handler;
	
	/**
	 * Empty-message codes: 0x01 after a successful change, 0x02 after a failed one.
	 */
	private static final int msgChangeSuccess = 0x01;
	private static final int msgChangeFailure = 0x02;
	
	
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_userinfo_change_password);
		initTitleBar();
		oldPasswordEdit = (EditText) findViewById(R.id.editText_userinfo_password);
		newPasswordEdit = (EditText) findViewById(R.id.editText_userinfo_newpassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.editText_userinfo_renewpassword);
		submitButton = (Button) findViewById(R.id.button_userinfo_change_password_submit);
		submitButton.setOnClickListener(this);
		showRightText("修改密码");
	}

	@Override
	protected void initViews() {
		loginModel = new LoginModleImpl(this);
		handler = new ChangePassWordHandler(this);
		
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_userinfo_change_password_submit:
			oldPassword = oldPasswordEdit.getText().toString();
			newPassword = newPasswordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			// All three fields must be non-empty, then the new password and the confirmation must
			// match, then the length check runs; any failure shows one toast and sends nothing.
			if(StringUtils2.isEmpty(oldPassword) || StringUtils2.isEmpty(newPassword) || StringUtils2.isEmpty(confirmPassword)){
				showToast(getResources().getString(R.string.cbn_password_isblank));
				return ;
			}
			//判断密码是否一致
			if (!StringUtils2.equals(newPassword, confirmPassword)) {
				showToast(getResources().getString(R.string.cbn_password_angin_diff));
				return;
			}
			// The length is measured on the confirmation, which equals the new password once the
			// previous check has passed.
			if (StringUtils2.getLength(confirmPassword.subSequence(0, confirmPassword.length())) < 3) {
				showToast(getResources().getString(R.string.cbn_password_so_short));
				return ;
			}
			// The loading dialog is shown after the request is issued; the stored user_id is sent,
			// or "000000" when none is stored.
			loginModel.fixPassword(SharePrefLoginUtil.getString(this, "user_id", "000000"), newPassword, oldPassword,this);
			showLoadingDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftClick() {
	}

	@Override
	public void onFixSuccess() {//密码改成功
		handler.sendEmptyMessage(msgChangeSuccess);
		LogUtil2.log("修改成功！");
	}

	@Override
	public void onFixError() {
		handler.sendEmptyMessage(msgChangeFailure);
		LogUtil2.log("修改失败！");
	}

}
