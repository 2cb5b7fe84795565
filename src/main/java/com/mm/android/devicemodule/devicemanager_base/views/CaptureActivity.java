/*
 * Turns the camera preview into a QR scanner that returns the decoded text to its caller. The
 * surface and the camera become ready in either order, so each records its half and calls
 * startPreview, which starts only when both exist. The camera is opened on each resume once the
 * permission is granted, and released on each pause. Every frame goes to onPreviewFrame until one
 * decodes.
 */
package com.mm.android.devicemodule.devicemanager_base.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code: the camera's preview frames are decoded with ZXing, and the first text found
 * goes back as the "result" extra with RESULT_OK. Without the camera permission it asks for it,
 * and closes when it is refused. Back closes it with no result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    private SurfaceHolder surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which Android gives when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the callback first stops frames reaching onPreviewFrame for a released camera.
        // Setting camera to null lets the next onResume open it again.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // After the permission dialog, onRequestPermissionsResult and then onResume both call this
        // method, and the null check keeps the camera from being opened twice.
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewCallback(this);
            startPreview();
        }
    }

    /**
     * The preview starts once both the camera and its surface are there.
     */
    private void startPreview() {
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera opened before the surface existed, the preview really starts here.
        surface = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Setting surface to null makes a later startPreview wait for the next surfaceCreated.
        surface = null;
    }

    /**
     * A frame is NV21, whose first width x height bytes are the luminance that ZXing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Frames keep coming after finish() until onPause releases the camera, and this return
        // stops a second result being set.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        try {
            // The crop is the whole frame, and false means the frame is not mirrored. For example,
            // a 640x480 preview hands ZXing its first 307200 bytes as luminance.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // No QR code in this frame: the next one is tried.
        }
    }
}
