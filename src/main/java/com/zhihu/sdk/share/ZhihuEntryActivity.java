/*
 * Receives the reply intent, hands it to ShareResultDispatcher and finishes inside onCreate
 * without setting any content view.
 */
package com.zhihu.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ZhihuEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ShareResultDispatcher.dispatch(intent);
        finish();
    }
}
