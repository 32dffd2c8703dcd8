/*
 * Stand-in for the Umeng social SDK (not served by any registry): a picture to share, from a
 * file or a bitmap; the stand-in sends no picture anywhere, so it keeps none.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
