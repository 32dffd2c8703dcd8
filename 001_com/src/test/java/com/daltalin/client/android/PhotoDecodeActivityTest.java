package com.daltalin.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A photo picked from the gallery on the photo decode screen is shown scaled to 480 wide and decoded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDecodeActivityTest {

    @Test
    public void aPickedPhotoIsShownScaledToTheScreen() throws Exception {
        final File photo = File.createTempFile("picked", ".png");
        BitMatrix code = new QRCodeWriter().encode("http://www.example.com/photo", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(picture, "png", photo);
        Uri picked = Uri.parse("content://gallery.example/images/1");
        PhotoDecodeActivity screen = Robolectric.buildActivity(PhotoDecodeActivity.class).setup().get();
        shadowOf(screen.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.localbutton).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView shown = (ImageView) screen.findViewById(R.id.image);
        assertEquals(480, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.decode_photo).performClick(); // decoded: its text is logged, no failure toast
        assertTrue(ShadowLog.getLogsForTag("xx").stream().anyMatch(log -> "http://www.example.com/photo".equals(log.msg)));
        assertNull(ShadowToast.getLatestToast());

        // a photo 4900 pixels wide is shown at a tenth of its width
        ImageIO.write(new BufferedImage(4900, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(490, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }
}
