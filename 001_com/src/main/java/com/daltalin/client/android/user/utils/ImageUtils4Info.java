package com.daltalin.client.android.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture steps of the head-picture and picture-decode screens. The results come back to the
 * screen's onActivityResult: request 2 the picture picked from the album, request 1 a photo taken
 * into daltalin_card/card_photo.png on external storage, request 3 the cropped picture (read with
 * setPicToView). saveMerchandiseImgToSD keeps a picture as PNG under the app's "valrirel"
 * directory, where the screens read it back.
 */
public class ImageUtils4Info {

	private Activity activity;

	public ImageUtils4Info(Activity activity) {
		this.activity = activity;
	}

	public ImageUtils4Info(Activity activity, ImageView imageView) {
		this.activity = activity;
	}

	public void localImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}

	public void photoImage() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/daltalin_card");
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "card_photo.png")));
		activity.startActivityForResult(intent, 1);
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	/** The cropped picture that request 3 returned, or null when it holds none. */
	public Bitmap setPicToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null) {
			return null;
		}
		return (Bitmap) extras.getParcelable("data");
	}

	/** Writes the picture to getDir("valrirel") + dir + name + ".png". */
	public void saveMerchandiseImgToSD(Bitmap bitmap, String name, String dir) {
		if (bitmap == null) {
			return;
		}
		File folder = new File(activity.getDir("valrirel", Context.MODE_PRIVATE) + dir);
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
