/*
 * Scans one QR code and returns its text to the caller. onCreate sets up the barcode view from the
 * starting intent's settings and asks for a single decode. The view's camera runs only between
 * onResume and onPause. barcodeResult puts the text into the result intent and closes the screen,
 * and possibleResultPoints does nothing.
 */
package com.rt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.rtp2p.R;

import java.util.List;

/**
 * QR code scanner started by CameraAddByHandActivity through IntentIntegrator. The first decoded
 * code finishes it with RESULT_OK and the text under "qr_scan_result".
 */
public class CameraQrCodecScanActivity extends AppCompatActivity implements BarcodeCallback {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_qr_codec_scan);
        barcodeView = findViewById(R.id.barcode_view);
        barcodeView.initializeFromIntent(getIntent());
        // decodeSingle reports only the first code it reads, so barcodeResult runs once and the
        // screen closes on that one code.
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Intent data = new Intent();
        data.putExtra("qr_scan_result", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
