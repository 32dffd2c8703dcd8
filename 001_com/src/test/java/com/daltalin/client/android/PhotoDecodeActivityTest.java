package com.daltalin.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

/** A photo picked from the gallery on the photo decode screen is shown scaled to 480 wide. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDecodeActivityTest {

    @Test
    public void aPickedPhotoIsShownScaledToTheScreen() throws Exception {
        final File photo = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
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
    }
}
