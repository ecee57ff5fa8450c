/*
 * Checks that the scan screen returns a decoded QR code as its activity result. With no phone
 * camera, the test reaches the DecoratedBarcodeView's inner barcode view by reflection and posts
 * it a zxing_decode_succeeded message carrying a hand-built BarcodeResult. After draining the main
 * looper it reads the screen's result code and the qr_scan_result extra.
 */
package com.rt.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.rt.TestUtil;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen returns the decoded text. */
@RunWith(RobolectricTestRunner.class)
public class CameraQrCodecScanActivityTest {
    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }


    @Test
    public void decodedCodeIsReturned() {
        CameraQrCodecScanActivity activity = Robolectric.buildActivity(CameraQrCodecScanActivity.class).setup().get();
        DecoratedBarcodeView view = activity.findViewById(R.id.barcode_view);
        // The phone camera is not here: the decoder's answer is handed to the barcode view's result handler.
        Handler decoded = ReflectionHelpers.getField(view.getBarcodeView(), "resultHandler");
        BarcodeResult result = new BarcodeResult(new Result("RTP-123456-ABCDE", null, null, BarcodeFormat.QR_CODE), null);
        // The handler dispatches on the message id, so it must be the library's decode-succeeded
        // id, and the BarcodeResult travels as the message object.
        decoded.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        // sendToTarget only queues the message; idling the main looper delivers it before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("RTP-123456-ABCDE", shadowOf(activity).getResultIntent().getStringExtra("qr_scan_result"));
    }
}
