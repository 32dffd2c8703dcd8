package com.valrirel.library.barcode.scan;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.awaitStarted;
import static com.daltalin.client.android.TestSupport.ean13;
import static com.daltalin.client.android.TestSupport.opened;
import static com.daltalin.client.android.TestSupport.picture;
import static com.daltalin.client.android.TestSupport.qr;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.RadioButton;

import com.daltalin.client.android.activity.MainNewActivity;
import com.daltalin.client.android.TestSupport;
import com.daltalin.client.android.app.MApplication;
import com.google.zxing.common.BitMatrix;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.config.AppConfig;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.barcode.scan.activity.BaseCaptureActivity;
import com.valrirel.library.barcode.scan.activity.CaptureBarcodeActivity;
import com.valrirel.library.barcode.scan.activity.CaptureQrcodeActivity;
import com.valrirel.library.barcode.scan.activity.CapturesAllActivity;
import com.valrirel.library.barcode.scan.activity.QrcodeTextActivity;
import com.valrirel.library.barcode.scan.camera.CameraManager;
import com.valrirel.library.barcode.scan.imagedecode.ImageCaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ScanHandlers;
import stubserver.StubServer;

/** Camera scans: a frame made from a real code image goes through the app's own decoding path. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Frames only as the clock moves (the scan line repeats without end); a silent phone: no beep
     * player (Robolectric on this JDK can't close its sound file).
     */
    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
    }

    /** The scanner as the home screen's scan button opens it, its camera surface ready. */
    private static CapturesAllActivity scannerFromHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainNewActivity home = opened(MainNewActivity.class);
        home.rb_scan_barcode.performClick();
        return camera(Robolectric.buildActivity(CapturesAllActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get());
    }

    static <T extends BaseCaptureActivity> T camera(T scanner) {
        ((android.view.SurfaceHolder.Callback) scanner).surfaceCreated(null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return scanner;
    }

    /** Hands the camera one preview frame with the code drawn in its middle. */
    static void frame(BitMatrix code) {
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(TestSupport.frame(code, size.width, size.height));
    }

    @Test
    public void qrFrameOpensItsResultPageAndIsKeptInTheHistory() throws Exception {
        CapturesAllActivity scanner = scannerFromHome();
        ((RadioButton) scanner.findViewById(R.id.rb_barcode)).setChecked(true);
        assertEquals("qrcode", android.preference.PreferenceManager
                .getDefaultSharedPreferences(scanner).getString("currentState", null));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        frame(qr("hello scanner"));
        Intent next = awaitStarted(scanner, 100);
        assertEquals(QrcodeTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello scanner", next.getStringExtra("result"));
        assertEquals("text", MApplication.getInstance().getDbHelper().getHistoryDao().loadAll().get(0).getTypeEn());
    }

    @Test
    public void ean13FrameOpensTheProductPage() throws Exception {
        CapturesAllActivity scanner = scannerFromHome();
        ((RadioButton) scanner.findViewById(R.id.rb_integrity)).setChecked(true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        frame(ean13("6901234567892"));
        Intent next = awaitStarted(scanner, 100);
        assertEquals(BarcodeResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6901234567892", next.getStringExtra("barcode"));
    }

    @Test
    public void integrityModeReadsTheQrNativelyAndTellsAnUnregisteredCodeApart() throws Exception {
        ScanHandlers.QR_DATA.clear();
        CapturesAllActivity scanner = scannerFromHome();
        ((RadioButton) scanner.findViewById(R.id.rb_quickmark)).setChecked(true);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        frame(qr("WL-0001"));
        final android.widget.TextView[] message = new android.widget.TextView[1];
        waitFor(() -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            message[0] = shown == null ? null : (android.widget.TextView) shown.findViewById(R.id.message1);
            return message[0] != null && message[0].getText().toString().startsWith("非全国");
        }, 100);
        assertNotNull(message[0]);
        assertEquals("非全国诚信企业商品流通追溯公共服务平台授权的诚信码，请使用二维码模式扫码", message[0].getText().toString());
    }

    @Test
    public void scannerButtonsOpenTheirScreens() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currentState", "ylcode").commit();
        CapturesAllActivity scanner = Robolectric.buildActivity(CapturesAllActivity.class).create().get();
        scanner.findViewById(R.id.help).performClick();
        Intent help = shadowOf(scanner).getNextStartedActivity();
        assertEquals("file:///android_asset/html/saoma/02_help.html", help.getStringExtra("url"));
        assertNotNull(scanner.getAssets().open("html/saoma/02_help.html"));
        scanner.findViewById(R.id.image_decode_select).performClick();
        started(scanner, ImageCaptureActivity.class);
        scanner.findViewById(R.id.scan_history).performClick();
        started(scanner, com.valrirel.library.barcode.scan.activity.ScanHistoryActivity.class);
    }

    @Test
    public void flashButtonSwitchesTheTorchOnADeviceWithAFlash() throws Exception {
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver(); // an earlier scanner here was never paused
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        AppConfig.init(RuntimeEnvironment.getApplication()); // as the app starts on such a device
        CapturesAllActivity scanner = scannerFromHome();
        Camera.Parameters camera = CameraManager.get().getCamera().getParameters();
        shadowOf(camera).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        scanner.findViewById(R.id.flash_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
    }

    @Test
    public void barcodeScannerHandsTheProductCodeBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureBarcodeActivity scanner = camera(Robolectric.setupActivity(CaptureBarcodeActivity.class));
        frame(ean13("6901234567892"));
        waitFor(scanner::isFinishing, 100);
        assertEquals(1, shadowOf(scanner).getResultCode());
        assertEquals("6901234567892", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
        assertNotNull(shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void qrScannerHandsTheTextBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureQrcodeActivity scanner = camera(Robolectric.setupActivity(CaptureQrcodeActivity.class));
        frame(qr("member:42"));
        waitFor(scanner::isFinishing, 100);
        assertEquals(2, shadowOf(scanner).getResultCode());
        assertEquals("member:42", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pictureWithACodeOpensItsResultPage() throws Exception {
        ImageCaptureActivity picker = Robolectric.setupActivity(ImageCaptureActivity.class);
        BitMatrix code = qr("from a picture");
        Bitmap picture = picture(code);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));
        Intent crop = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Intent next = awaitStarted(picker, 100);
        assertEquals(QrcodeTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from a picture", next.getStringExtra("result"));
    }
}
