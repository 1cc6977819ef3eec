/*
 * Saves one picture from the image viewer through the activity's saveBitmap. The download-failed
 * toast shows both when saving throws and when the variant taking a failure-reason object runs.
 */
package com.telrazo.news.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;

class ImageDownloadListener extends com.nostra13.universalimageloader.core.e.d {

	final CBNNewsDetailsShowWebImageActivity activity;
	final String imageUrl;

	ImageDownloadListener(CBNNewsDetailsShowWebImageActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		try {
			// The name is the URL tail from its last slash, slash included, plus .jpg, so
			// …/abc.png becomes /abc.png.jpg. With no slash, lastIndexOf gives -1 and substring
			// throws, which ends in the failure toast.
			activity.saveBitmap(loadedImage, imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.length()) + ".jpg");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.cbn_news_details_web_pis_download_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void a(String imageUri, View view, com.nostra13.universalimageloader.core.a.b failReason) {
		Toast.makeText(activity, activity.getResources().getString(R.string.cbn_news_details_web_pis_download_fail), Toast.LENGTH_SHORT).show();
	}

}
