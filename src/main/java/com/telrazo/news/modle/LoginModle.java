/*
 * Declares the user-center operations, each asynchronous with its own listener. Several flows need
 * two calls in order: regist then confirmRegistration with the returned account ID, forgotPassword
 * then resetForgottenPassword with the returned account ID, changeContact then
 * validateContactChange, and thirdPartyLogin then createLoginBind when the account is not yet
 * bound. The access token that several calls take is the one login, refreshToken and the
 * third-party calls store.
 */
package com.telrazo.news.modle;

/**
 * 用户中心：登录、注册、第三方账号绑定、用户信息、密码与手机号。
 * 注意各监听器中成功与失败所回调的方法（见各方法说明），调用方按此实现。
 */
public interface LoginModle {

    /**
     * 用户名（或手机号）密码登录；成功时保存access_token、refresh_token
     */
    void login(String username, String password, OnLoginListener listener);

    /**
     * 校验token是否有效（账号是否过期或被冻结）
     */
    void validateLoginToken(String token, OnLoginTokenValidListener listener);

    /**
     * 用refresh_token换取新的token并保存
     */
    void refreshToken(String refreshToken, OnRefreshTokenListener listener);

    /**
     * 获取用户信息并保存（user_id、user_name、avater、gender、province、city、user_phonenumber）
     */
    void getUserInfo(String accessToken, OnUserGetUserInfoListener listener);

    /**
     * 修改用户信息：gender为0、1、2时修改性别（其他值不改），province、city非空时修改地区
     */
    void updateUserInfo(String accessToken, String province, int gender, String city, OnUserChangeUserInfoListener listener);

    /**
     * 上传头像图片文件
     */
    void changeUserAvatar(String accessToken, String path, OnUserChangeUserAvaterListener listener);

    /**
     * 注册：向手机发送验证码，成功时返回账号ID
     */
    void regist(String phoneNumber, String username, String password, OnRegistListener listener);

    /**
     * 提交注册验证码
     */
    void confirmRegistration(String userId, String code, OnRegistConfirmListener listener);

    /**
     * 修改密码
     */
    void fixPassword(String userId, String newPassword, String oldPassword, OnFixPassWordListener listener);

    /**
     * 忘记密码：向手机发送验证码，成功时返回账号ID
     */
    void forgotPassword(String phoneNumber, OnForgotPassWordListener listener);

    /**
     * 用验证码重设密码
     */
    void resetForgottenPassword(String userId, String password, String code, OnForgotResetPassWordListener listener);

    /**
     * 更换手机号：校验密码并向新手机号发送验证码
     */
    void changeContact(String userId, String phoneNumber, String password, OnChangeContactListener listener);

    /**
     * 更换手机号：提交验证码
     */
    void validateContactChange(String userId, String phoneNumber, String code, OnChangeContactValidListener listener);

    /**
     * 第三方（"qq"、"wb"）账号登录：已绑定账号时登录，未绑定时需注册并绑定
     */
    void thirdPartyLogin(String token, String platform, String appId, String openId, OnUserLoginCheckBindListener listener);

    /**
     * 注册并绑定第三方账号后登录
     */
    void createLoginBind(String token, String phoneNumber, String password, String appId, String openId, String platform,
                         OnUserLoginCreateBindListener listener);

    /**
     * In LoginModleImpl both tokens are already stored when the token-carrying method runs. The
     * no-argument method covers every failure, whether the server refused or the request did not
     * complete.
     */
    interface OnLoginListener {
        /**
         * 登录成功，参数为access_token
         */
        void onLoginError(String token);

        /**
         * 登录失败
         */
        void onLoginSuccess();
    }

    /**
     * LoginModleImpl calls onTokenValid only when the reply's valid field is true. A false or
     * absent field and any request failure all go to onTokenInvalid, so callers cannot tell an
     * expired token from a network problem.
     */
    interface OnLoginTokenValidListener {
        void onTokenValid();

        void onTokenInvalid();
    }

    /**
     * On failure no tokens are written, so the stored refresh token keeps its old value.
     */
    interface OnRefreshTokenListener {
        /**
         * 已换取并保存新的token
         */
        void onRefreshSuccess();

        void onRefreshError();
    }

    /**
     * In LoginModleImpl the no-argument error-named method runs only after the profile fields are
     * written to the login preferences. The other method runs on failure, leaving the stored
     * fields unchanged.
     */
    interface OnUserGetUserInfoListener {
        /**
         * 获取并保存用户信息成功
         */
        void onUserInfoError();

        /**
         * 获取用户信息失败
         */
        void onUserInfoSuccess();
    }

    /**
     * LoginModleImpl stores nothing on either outcome. The saved gender and region keep their old
     * values until getUserInfo writes them again.
     */
    interface OnUserChangeUserInfoListener {
        /**
         * 修改成功
         */
        void onInfoError();

        /**
         * 修改失败
         */
        void onInfoSuccess();
    }

    /**
     * On success the stored avatar is replaced only when the reply includes one. An unreadable
     * file reports onAvatarError without any request being sent.
     */
    interface OnUserChangeUserAvaterListener {
        void onAvatarSuccess();

        void onAvatarError();
    }

    /**
     * The account ID handed over on success is the one confirmRegistration needs. The failure
     * method gets the message from the server or the request.
     */
    interface OnRegistListener {
        /**
         * 验证码已发送，参数为账号ID
         */
        void onRegistError(String userId);

        /**
         * 注册失败，参数为错误信息
         */
        void onRegistSuccess(String message);
    }

    /**
     * onConfirmError receives the failure message passed to LoginModleImpl's callback.
     */
    interface OnRegistConfirmListener {
        void onConfirmSuccess();

        void onConfirmError(String error);
    }

    /**
     * Neither method carries a reason, so callers cannot show why a change failed.
     */
    interface OnFixPassWordListener {
        void onFixSuccess();

        void onFixError();
    }

    /**
     * The account ID handed over on success is the one resetForgottenPassword needs.
     */
    interface OnForgotPassWordListener {
        /**
         * 验证码已发送，参数为账号ID
         */
        void onForgotError(String userId);

        /**
         * 发送失败
         */
        void onForgotSuccess();
    }

    /**
     * No token is stored on success.
     */
    interface OnForgotResetPassWordListener {
        void onResetSuccess();

        void onResetError();
    }

    interface OnChangeContactListener {
        /**
         * 验证码已发送
         */
        void onChangeSuccess();

        /**
         * 密码错误或发送失败
         */
        void onChangeError();
    }

    /**
     * LoginModleImpl stores nothing on success, so the saved phone number keeps its old value
     * until getUserInfo runs again.
     */
    interface OnChangeContactValidListener {
        /**
         * 手机号已更换
         */
        void onValidError();

        /**
         * 更换失败
         */
        void onValidSuccess();
    }

    /**
     * The no-argument method runs only when the server answered without a binding. If the request
     * itself fails, neither method runs, so a caller waiting here gets no callback at all.
     */
    interface OnUserLoginCheckBindListener {
        /**
         * 第三方账号已绑定并已登录，参数为access_token
         */
        void onCheckBindError(String token);

        /**
         * 第三方账号未绑定
         */
        void onCheckBindSuccess();
    }

    /**
     * Both tokens are stored before the token-carrying method runs, and every failure uses the
     * other method.
     */
    interface OnUserLoginCreateBindListener {
        /**
         * 绑定成功并已登录，参数为access_token
         */
        void onCreateBindError(String token);

        /**
         * 绑定失败
         */
        void onCreateBindSuccess();
    }
}
