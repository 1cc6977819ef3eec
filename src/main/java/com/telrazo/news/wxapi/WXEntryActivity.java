/*
 * Adds nothing of its own; all of its behaviour is inherited from WXCallbackActivity.
 */
package com.telrazo.news.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
