package com.ixlevex.fitqr;

import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.OldScanHandlers;
import stubserver.StubServer;

/** The FitQR engine behind its licence check: no licence key exists and its server refuses. */
@RunWith(RobolectricTestRunner.class)
public class FitBarDecoderTest {

    private final List<int[]> messages = new ArrayList<int[]>();
    private final FitBarDecodeListener listener = new FitBarDecodeListener() {
        private final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(new int[] {msg.what, msg.arg1, msg.arg2});
            }
        };

        public Handler getHandler() {
            return handler;
        }

        public int getUserMessageID(int messageID) {
            return messageID;
        }
    };
    private final FitBarDecoder decoder = new FitBarDecoder(Robolectric.setupActivity(Activity.class), listener,
            FitBarCodeTypes.code_QRStd, FitBarScanModes.SCANMODE_QUICK, "UTF-8", "DEVELOPER-LICENCE");

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private int[] awaitMessage(int count) throws Exception {
        waitFor(() -> messages.size() >= count);
        return messages.get(count - 1);
    }

    @Test
    public void aFrameStopsAtTheLicenceRefusal() throws Exception {
        decoder.startDecoding();
        // No licence file, no asset licence, and the licence server refuses: unlicensed (-6).
        assertEquals(FitBarDecodeListener.FITQR_MSG_LICENSE, awaitMessage(1)[0]);
        assertEquals(-6, messages.get(0)[2]);
        Map<String, String> asked = OldScanHandlers.LICENCE_REQUESTS.get(OldScanHandlers.LICENCE_REQUESTS.size() - 1);
        assertEquals("DEVELOPER-LICENCE", asked.get("dev"));
        assertEquals("com.daltalin.client.android", asked.get("app"));

        assertEquals(0, decoder.decodeImage(new byte[320 * 240 * 3 / 2], 320, 240, 17,
                FitBarScanModes.SCANMODE_QUICK.mask(), new Rect(0, 0, 320, 240)));
        // The frame is decoded, and instead of a result the licence message comes (-5).
        int[] answer = awaitMessage(2);
        assertEquals(FitBarDecodeListener.FITQR_MSG_LICENSE, answer[0]);
        assertEquals(-5, answer[2]);
        decoder.cancelDecoding();
    }

    @Test
    public void optionsAreCheckedBeforeTheyReachTheEngine() {
        assertEquals(-13, decoder.changeScanMode(FitBarScanModes.SCANMODE_FULL));
        decoder.startDecoding();
        assertEquals(-4, decoder.changeOption(99, 1, 1));
        assertEquals(-3, decoder.changeOption(3, 99, 1));
        assertEquals(-2, decoder.changeOption(3, 1, null));
        assertEquals(-2, decoder.changeScanMode(0x0003));
        assertEquals(-2, decoder.changeCropRect(new Rect(0, 0, 11, 100)));
        assertEquals(-17, decoder.decodeImage(new byte[64], 8, 8, 17, 1, null));
        assertEquals(-7, decoder.removeScanCodeType(FitBarCodeTypes.code_QRStd.mask()));
        assertEquals(0, decoder.addScanCodeType(FitBarCodeTypes.codeDMStd));
        assertEquals(FitBarCodeTypes.codeQRStd | FitBarCodeTypes.codeDMStd, decoder.scanCodeTypes());
        assertEquals(0, decoder.removeScanCodeType(FitBarCodeTypes.codeQRStd));
        assertEquals(FitBarCodeTypes.codeDMStd, decoder.scanCodeTypes());
        decoder.cancelDecoding();
    }
}
