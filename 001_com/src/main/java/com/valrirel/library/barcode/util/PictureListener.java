package com.valrirel.library.barcode.util;

/**
 * Told by PhotoHelper where the taken or picked picture was saved (onPictureReady), or, when
 * no picture came back, what happened (onPicturePath).
 */
public interface PictureListener {

	void onPictureReady(String picturePath);

	void onPicturePath(String thumbPath);
}
