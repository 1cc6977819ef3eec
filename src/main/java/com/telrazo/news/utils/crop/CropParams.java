/*
 * Carries the values CropIntentFactory copies into the crop intent extras, with defaults of a 1:1
 * aspect, a 300 by 300 pixel JPEG output and the image written to uri rather than returned in the
 * result.
 */
package com.telrazo.news.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Settings of one crop, and the file the cropped image is written to (in the app's cache
 * directory, "crop/").
 */
public class CropParams {

    public static final String CROP_TYPE = "image/*";
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
    public static final int DEFAULT_OUTPUT = 300;

    public Uri uri;
    public String type = CROP_TYPE;
    public String outputFormat = OUTPUT_FORMAT;
    public boolean crop = true;
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public boolean scaleUpIfNeeded = true;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = DEFAULT_OUTPUT;
    public int outputY = DEFAULT_OUTPUT;

    public CropParams(Context context) {
        File dir = CropIntentFactory.cropDirectory(context);
        // Uri.fromFile yields a file uri whose getPath the factory's exists and copy methods read
        // as a local file path.
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
