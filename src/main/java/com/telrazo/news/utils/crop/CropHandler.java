package com.telrazo.news.utils.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * The screen that picks or takes a photo and has it cropped. CropIntentFactory.handleResult
 * reports the outcome here.
 */
public interface CropHandler {

    /** Starts the next step (the crop of a taken photo) for a result with request code action. */
    void startCropIntent(Intent intent, int action);

    CropParams getCropParams();

    void onCancel();

    void onCropFailed(String message);

    /** The cropped image, written to getCropParams().uri. */
    void onCropImageUri(Uri uri);

    /** A smaller copy of the cropped image, when one was made. */
    void onCompressedImageUri(Uri uri);
}
