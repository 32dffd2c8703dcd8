package com.daltalin.client.android.scan;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.ean13;
import static com.daltalin.client.android.TestSupport.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ImageCaptureActivity;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.activity.ManualInputNumberActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.more.BrowserHcodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.OldScanHandlers;
import stubserver.StubServer;

/** The older camera scanner: preview frames made from real code pictures, decoded and routed. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static final int WIDTH = 480, HEIGHT = 320;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Opens the scanner for the intent with its camera preview running. */
    private static CaptureActivity open(Intent intent) {
        // No beep: loading the sound closes a file descriptor in a way this JVM refuses.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_play_beep", false).commit();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        Camera camera = CameraManager.get().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        return scanner;
    }

    /** Hands the frame to the preview callback and waits for the screen the result opens. */
    private static Intent scan(CaptureActivity scanner, BitMatrix code) throws Exception {
        byte[] frame = frame(code, WIDTH, HEIGHT);
        // One task at a time: the endless scan-line animation never lets the main looper idle.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end;) {
            // The frame goes to the scanner whenever it asks for one.
            shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Intent next = shadowOf(scanner).getNextStartedActivity();
            if (next != null || scanner.isFinishing() || ShadowToast.getTextOfLatestToast() != null) {
                return next;
            }
            Thread.sleep(2);
        }
        throw new AssertionError("nothing opened");
    }

    @Test
    public void qrAndEan13FramesOpenTheirResultPages() throws Exception {
        CaptureActivity scanner = open(new Intent());

        Intent page = scan(scanner, new QRCodeWriter().encode("http://www.example.com/qr", BarcodeFormat.QR_CODE, 200, 200));
        assertEquals(ScanResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.example.com/qr", page.getStringExtra("codeContent"));
        assertTrue(page.getStringExtra("resultUrl").contains("saoma/index.html#!/~http/"));
        // On opening, the scanner reported the phone.
        assertEquals(Build.MODEL, OldScanHandlers.MOBILE_REPORTS.get(OldScanHandlers.MOBILE_REPORTS.size() - 1).get("device"));

        scanner.findViewById(R.id.oneCode_title).performClick();
        scanner.restartPreviewAfterDelay(0);
        page = scan(scanner, ean13("6901234567892"));
        assertEquals("6901234567892", page.getStringExtra("codeContent"));
        assertTrue(page.getStringExtra("resultUrl").contains("saoma/index.html#!/~product/:code=6901234567892/"));
    }

    @Test
    public void anotherAppsScanGetsTheTextBack() throws Exception {
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        List<ResolveInfo> scanners = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(scan, 0);
        assertEquals(1, scanners.size()); // the one scanner that answers
        assertEquals(CaptureActivity.class.getName(), scanners.get(0).activityInfo.name);
        CaptureActivity scanner = open(scan);
        assertNull(scan(scanner, new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200)));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("hello", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("QR_CODE", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT_FORMAT"));
    }

    @Test
    public void flashButtonSwitchesTheTorchOnADeviceWithAFlash() throws Exception {
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver(); // an earlier scanner here was never paused
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CaptureActivity scanner = open(new Intent());
        Camera.Parameters camera = CameraManager.get().getCamera().getParameters();
        shadowOf(camera).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        scanner.findViewById(R.id.flash_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
    }

    @Test
    public void colourCodesAndShortcutsOpenTheirScreens() throws Exception {
        CaptureActivity scanner = open(new Intent());
        scanner.findViewById(R.id.dm).performClick();
        Intent page = scan(scanner, new QRCodeWriter().encode("http://www.example.com/colour", BarcodeFormat.QR_CODE, 200, 200));
        assertEquals(BrowserHcodeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.example.com/colour", page.getStringExtra("resultUrl"));

        scanner.findViewById(R.id.switch_scan_button).performClick();
        started(scanner, ManualInputNumberActivity.class);
        scanner.findViewById(R.id.image_decode_button).performClick();
        started(scanner, ImageCaptureActivity.class);
        scanner.findViewById(R.id.capture_off_more).performClick();
        Intent hub = started(scanner, MainActivity.class);
        assertEquals("more", hub.getStringExtra("tag"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void imageModeSendsTheFrameToRecognition() throws Exception {
        CaptureActivity scanner = open(new Intent());
        scanner.findViewById(R.id.image).performClick();
        scanner.findViewById(R.id.image_barcode).performClick();
        ShadowToast.reset();
        // No recognition service address is stored (GetSJImageScanIPPortService keeps it), so the
        // picture goes nowhere and nothing is recognised.
        assertNull(scan(scanner, new QRCodeWriter().encode("picture", BarcodeFormat.QR_CODE, 200, 200)));
        assertEquals("未能识别该图片！", ShadowToast.getTextOfLatestToast());
    }
}
