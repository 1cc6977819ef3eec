/*
 * Base for content fragments that share one comment-service client. Subclasses supply a title and
 * data hooks. They call initCyanSdk while attached to an activity, which registers the SDK and
 * keeps its instance in cyanSdk. Only after that should they use updateAccountInfo and
 * loadCommentCount, since both act through that field.
 */
package com.telrazo.news.view.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    public CyanSdk cyanSdk;
    protected boolean ready = false;

    /**
     * 获得当前页标题
     */
    public abstract String getTitle();

    public abstract void clearData();

    public abstract void refreshData();


    /**
     * Registration needs the host activity, so call this only while the fragment is attached. Any
     * exception is printed and swallowed, so cyanSdk keeps its earlier value, which is null on the
     * first call.
     */
    public void initCyanSdk() {
        try {
            Config config = new Config();
            config.ui.toolbar_bg = Color.WHITE;
            config.comment.showScore = true;
            config.comment.uploadFiles = true;
            config.comment.anonymous_token = "YOUR_CYAN_ANONYMOUS_TOKEN";
            try {
                CyanSdk.register(getActivity(), "YOUR_CYAN_APP_ID", "YOUR_CYAN_APP_KEY", "", config);
                cyanSdk = CyanSdk.getInstance(getActivity());
            } catch (CyanException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The SDK reports the outcome to a CommentApiCallback built with this fragment. A null cyanSdk
     * or any other exception is printed and ignored.
     */
    public void updateAccountInfo(String isvReferId, String imgUrl, String nickname) {
        try {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.isv_refer_id = isvReferId;
            accountInfo.nickname = nickname;
            accountInfo.img_url = imgUrl;
            cyanSdk.setAccountInfo(accountInfo, new CommentApiCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike updateAccountInfo, this catches nothing, so a null cyanSdk throws to the caller.
     */
    public void loadCommentCount(String topic_url, String topic_id, long topic_id_new, CyanRequestListener<TopicCountResp> callback) {
        cyanSdk.getCommentCount(topic_url, topic_id, topic_id_new, callback);
    }


}
