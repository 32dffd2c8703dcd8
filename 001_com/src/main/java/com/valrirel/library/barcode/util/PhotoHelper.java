package com.valrirel.library.barcode.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Gets one picture for the page: takePhoto has the camera write it to valrirel/photo/<name> on
 * the external storage, pickPhoto lets the user choose one from the album (the image selector,
 * request 1). The page hands its activity results to handleResult, which tells the listener the
 * picture's path, or why there is none.
 */
public class PhotoHelper {

	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;

	private Activity activity;
	private PictureListener listener;
	private File photoFile;

	public PhotoHelper(Activity activity, PictureListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void takePhoto(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "valrirel/photo");
		if (!dir.exists() && !dir.mkdirs()) {
			listener.onPicturePath("cannot create " + dir.getPath());
			return;
		}
		photoFile = new File(dir, fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void pickPhoto(String fileName) {
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		intent.putExtra("select_count_mode", 0);
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
				listener.onPictureReady(photoFile.getPath());
			} else {
				listener.onPicturePath("no photo taken");
			}
		} else if (requestCode == REQUEST_ALBUM) {
			ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("select_result");
			if (paths != null && paths.size() > 0) {
				listener.onPictureReady(paths.get(0));
			} else {
				listener.onPicturePath("no picture chosen");
			}
		}
	}
}
