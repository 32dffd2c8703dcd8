/*
 * Keeps bitmaps in one static map shared by every instance, held through SoftReferences that the
 * garbage collector may clear. Replacing a key recycles the old bitmap, and recycleImage recycles
 * each live bitmap but keeps all keys.
 */
package com.daltalin.client.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageCache {
	private static Map<String, SoftReference<Bitmap>> drawingCache = new HashMap<String, SoftReference<Bitmap>>();

	public Map<String, SoftReference<Bitmap>> getDrawingCache() {
		return drawingCache;
	}

	public Bitmap getBitmapByKey(String key) {

		SoftReference<Bitmap> srbitmap = drawingCache.get(key);
		if (srbitmap != null) {
			return srbitmap.get();
		} else {
			return null;
		}
	}

	public void addBitmap(String key, Bitmap bitmap) {
		if (drawingCache.containsKey(key)) {
			SoftReference<Bitmap> sr = drawingCache.get(key);
			Bitmap bm = sr.get();
			// The identity check stops a bitmap that is added again under its own key from being
			// recycled.
			if (bm != null && bm != bitmap && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		drawingCache.put(key, new SoftReference<Bitmap>(bitmap));

	}

	public void recycleImage() {
		Set<String> keySet = drawingCache.keySet();
		for (String key : keySet) {
			SoftReference<Bitmap> sr = drawingCache.get(key);
			Bitmap bitmap = sr.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
