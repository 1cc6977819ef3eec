package com.telrazo.news.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents for an avatar photo and the handling of their results. Request 127 is a picture from
 * the gallery, cropped on the way; request 128 is a photo taken with the camera, which is then
 * cropped with request 127. The cropped image ends up in CropParams.uri.
 */
public class CropIntentFactory {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final String CROP_ACTION = "com.android.camera.action.CROP";
    private static final String CROP_DIR_NAME = "crop";

    private static File cropDir;

    /**
     * The directory the crop files go to (created when missing).
     */
    static synchronized File cropDirectory(Context context) {
        if (cropDir == null) {
            cropDir = new File(context.getApplicationContext().getCacheDir(), CROP_DIR_NAME);
        }
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }
        return cropDir;
    }

    /**
     * Picks a picture from the gallery and crops it to params (outputX x outputY, aspectX:aspectY)
     * into params.uri. Start it with REQUEST_CROP.
     */
    public static Intent buildCropIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType(params.type);
        putCropExtras(intent, params);
        return intent;
    }

    /**
     * Takes a photo with the camera into params.uri. Start it with REQUEST_CAMERA; handleResult then
     * crops the photo.
     */
    public static Intent buildPickIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    /**
     * Crops the image at params.uri in place. Start it with REQUEST_CROP.
     */
    public static Intent buildCropFromUriIntent(CropParams params) {
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(params.uri, params.type);
        putCropExtras(intent, params);
        return intent;
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        intent.putExtra("crop", String.valueOf(params.crop));
        intent.putExtra("scale", params.scale);
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("return-data", params.returnData);
        intent.putExtra("outputFormat", params.outputFormat);
        intent.putExtra("noFaceDetection", params.noFaceDetection);
        intent.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * Passes the result of a REQUEST_CROP or REQUEST_CAMERA activity on to handler. Other request
     * codes are ignored.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) {
            return;
        }
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropFailed("Result code " + resultCode);
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null) {
            handler.onCropFailed("No crop parameters");
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (!exists(params.uri)) {
                handler.onCropFailed("The photo was not saved");
                return;
            }
            handler.startCropIntent(buildCropFromUriIntent(params), REQUEST_CROP);
            return;
        }
        // Some gallery apps hand back the picture itself instead of writing to EXTRA_OUTPUT.
        if (!exists(params.uri) && data != null && data.getData() != null && handler instanceof Context) {
            copy((Context) handler, data.getData(), params.uri);
        }
        if (exists(params.uri)) {
            handler.onCropImageUri(params.uri);
        } else {
            handler.onCropFailed("No cropped image");
        }
    }

    /**
     * Deletes the crop files of this app; call when the screen that used them goes away.
     */
    public static synchronized void release() {
        if (cropDir != null && cropDir.exists()) {
            File[] files = cropDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private static boolean exists(Uri uri) {
        return uri != null && uri.getPath() != null && new File(uri.getPath()).length() > 0;
    }

    private static void copy(Context context, Uri from, Uri to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(from);
            out = new FileOutputStream(new File(to.getPath()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
