/*
 * Share request contract: validate returns code 0 when usable, and writeToIntent adds the fields.
 */
package com.zhihu.sdk.share;

import android.content.Intent;

abstract class ShareRequest {
    abstract ShareResult validate();
    abstract void writeToIntent(Intent intent);
}
