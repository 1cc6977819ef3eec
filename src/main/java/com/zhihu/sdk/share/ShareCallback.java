/*
 * Receives the outcome of a share: success, cancellation, or failure with a ShareResult.
 */
package com.zhihu.sdk.share;

public interface ShareCallback {
    void onSuccess();

    void onFailure(ShareResult error);

    void onCancel();
}
