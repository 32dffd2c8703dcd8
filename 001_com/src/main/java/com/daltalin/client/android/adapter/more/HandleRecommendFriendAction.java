/*
 * Shares a fixed invitation text with an image. It saves the start-up drawable as a bitmap file in
 * the app's data directory and hands that file path to CardMethodUtils.shareContent, which needs
 * an Activity context.
 */
package com.daltalin.client.android.adapter.more;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daltalin.client.android.R;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.MethodUtils;

import java.io.IOException;

public class HandleRecommendFriendAction {

	public void navToNextAction(Context mContext) {
		Drawable ic = mContext.getResources().getDrawable(R.drawable.start_up_image);
		// The cast works only if the resource is a bitmap drawable; any other kind throws
		// ClassCastException here.
		BitmapDrawable bd = (BitmapDrawable) ic;
		Bitmap mBitmap = bd.getBitmap();
		try {
			 // The file is saved as "startImage" in the app_pic directory, and the share call
			 // below expects it at that directory as startImage.png.
			 MethodUtils.saveMyBitmap("startImage", mBitmap,"/data/data/com.daltalin.client.android/app_pic/");
		} catch (IOException e) {
			// A failed save is only printed, and sharing still goes ahead with the path.
			e.printStackTrace();
		}
		String text = "亲，你还不知道二维码中的内容吗？快来跟我一起使用#扫扫二维码，一扫知天下#下载地址：http://q.scanapp.example/";
		CardMethodUtils.shareContent((Activity)mContext,text,  "/data/data/com.daltalin.client.android/app_pic/startImage.png");
	}

}
