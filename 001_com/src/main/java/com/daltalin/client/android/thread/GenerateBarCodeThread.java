package com.daltalin.client.android.thread;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.daltalin.client.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Draws a code off the main thread and hands the square bitmap to the handler as
 * R.id.encode_succeeded (obj: the Bitmap), or R.id.encode_failed.
 */
public class GenerateBarCodeThread extends Thread {

    private final String contents;
    private final Handler handler;
    private final int dimension;
    private final BarcodeFormat format;

    public GenerateBarCodeThread(String contents, Handler handler, int dimension, BarcodeFormat format) {
        this.contents = contents;
        this.handler = handler;
        this.dimension = dimension;
        this.format = format;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = encodeAsBitmap(contents, format, dimension, dimension);
            Message.obtain(handler, R.id.encode_succeeded, bitmap).sendToTarget();
        } catch (WriterException e) {
            Message.obtain(handler, R.id.encode_failed).sendToTarget();
        } catch (IllegalArgumentException e) {
            Message.obtain(handler, R.id.encode_failed).sendToTarget();
        }
    }

    /** Black modules on white; the text is encoded as UTF-8. */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
