/*
 * Handles the avatar source dialog. Item 0 starts the buildCropIntent flow and item 1 the
 * buildPickIntent flow, both from the activity's shared cropParams, set to crop to 600 by 600
 * without returning data inline. Any other item only dismisses the dialog.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrazo.news.utils.crop.CropIntentFactory;

class CropPhotoClickListener implements DialogInterface.OnClickListener {

	final CBNLoginUserInfoActivity activity;

	CropPhotoClickListener(CBNLoginUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		if (which == 0) {
			activity.cropParams.outputY = 600;
			activity.cropParams.outputX = 600;
			activity.cropParams.crop = true;
			activity.cropParams.returnData = false;
			Intent cropIntent = CropIntentFactory.buildCropIntent(activity.cropParams);
			// Request codes 127 and 128 let the activity's result callback tell the two flows
			// apart.
			activity.startActivityForResult(cropIntent, 127);
		} else {
			if (which == 1) {
				activity.cropParams.crop = true;
				activity.cropParams.returnData = false;
				activity.cropParams.outputY = 600;
				activity.cropParams.outputX = 600;
				Intent pickIntent = CropIntentFactory.buildPickIntent(activity.cropParams);
				activity.startActivityForResult(pickIntent, 128);
			}
		}

	}
}
