package com.daltalin.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.RGBLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Helpers that two or more test classes share. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper, moving its clock on by clockStep ms a turn (0: only what is due now), until
     * done holds (background tasks and threads post to it) or 30 s have passed; whether done held.
     * done is not asked again once it held (it may take what it looks at, such as a start request).
     */
    public static boolean waitFor(Callable<Boolean> done, long clockStep) throws Exception {
        boolean met = done.call();
        for (long end = System.currentTimeMillis() + 30000; !met && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper(clockStep, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            met = done.call();
        }
        return met;
    }

    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        return waitFor(done, 0);
    }

    /** As waitFor, failing (with the latest toast) when done does not come to hold. */
    public static void await(Callable<Boolean> done, long clockStep) throws Exception {
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), waitFor(done, clockStep));
    }

    public static void await(Callable<Boolean> done) throws Exception {
        await(done, 0);
    }

    /** Shows the list's last row, as scrolling to the end does, and waits until rows are n. */
    public static void showEnd(final ListAdapter list, final ListAdapter rows, final int n) throws Exception {
        list.getView(list.getCount() - 1, null, null);
        await(() -> rows.getCount() == n);
    }

    /** The screen from takes the next start request off its queue; there must be one. */
    public static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** As started, the next screen being of the expected class. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent next = started(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen from starts next, waited for as await does. */
    public static Intent awaitStarted(Activity from, long clockStep) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null, clockStep);
        return started(from);
    }

    public static Intent awaitStarted(Activity from) throws Exception {
        return awaitStarted(from, 0);
    }

    /** The screen, built and started, with the screens its start asked for taken off its queue. */
    public static <T extends Activity> T opened(Class<T> screen) {
        T opened = Robolectric.buildActivity(screen).setup().get();
        while (shadowOf(opened).getNextStartedActivity() != null) {
        }
        return opened;
    }

    /** A tap, then the main looper runs (it lets ButterKnife's debounced listeners take the next tap). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row that reads text in the shown list dialog, once its rows are laid out. */
    public static void clickItem(MaterialDialog dialog, String text) {
        ShadowLooper.idleMainLooper();
        RecyclerView rows = dialog.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString())) {
                click(row);
                return;
            }
        }
        fail("no row " + text);
    }

    /** Signs the member in the way the app does: settings, then the member's own database. */
    public static void signIn(String uuid) {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        app.getSettings().setUuid(uuid);
        app.getSettings().setLogin(true);
        app.initDatabase();
    }

    /** Signs a user of the older screens in: a signed-in row in their users table. */
    public static void signInOlder(String account) {
        UserInfoBean user = new UserInfoBean();
        user.setAccountNumber(account);
        user.setIslogin(1);
        new InformationService(RuntimeEnvironment.getApplication()).insert(user);
    }

    /** Types the values (id, text, id, text, ...) into a screen's fields, taps the button, pauses it. */
    public static Activity fill(ActivityController<? extends Activity> screen, int button, Object... fields) {
        Activity activity = screen.get();
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        ShadowLooper.idleMainLooper();
        activity.findViewById(button).performClick();
        screen.pause();
        return activity;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
    }

    public static BitMatrix ean13(String code) throws Exception {
        return new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 120);
    }

    /** A picture of the code, black on white. */
    public static Bitmap picture(BitMatrix code) {
        Bitmap picture = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return picture;
    }

    /** A camera preview frame (white luma plane, then grey chroma) showing the code in its middle. */
    public static byte[] frame(BitMatrix code, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /** The text of the QR code the image view shows, read back with zxing. */
    public static String qrText(ImageView image) throws Exception {
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture))), hints)
                .getText();
    }
}
