/*
 * Shows the camera preview on the layout's surface and decodes each frame until one yields a code.
 * initData registers the activity as the surface callback, onResume opens the camera and starts
 * the preview, surfaceCreated starts it again once a surface exists, and onPause releases it. The
 * shared camera field is null while closed.
 */
package com.eb.meiye.view.server;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫: reads a QR or bar code from the camera's preview frames and hands its text back in the
 * "result" extra (WriteActivity starts it for the write-off code). Back finishes with no data.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * One reader serves every frame and is reset after each attempt, so no state carries over from
     * one frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void initData() {
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        hideLoadingLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The camera is opened on each resume and released on each pause, so it is held only
            // while this screen is in front.
            camera = Camera.open();
        } catch (RuntimeException e) {
            showErrorToast("无法打开相机");
            // camera stays null here, so surfaceCreated and releaseCamera pass it by.
            return;
        }
        camera.setPreviewCallback(this);
        startPreview(surfaceView.getHolder());
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            showErrorToast("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The frame callback is cleared before the preview stops, so no frame arrives after
            // release; nulling the field turns a repeat call into a no-op.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            // This covers the first start, when onResume ran before the surface existed.
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Each preview frame (NV21: its first width x height bytes are the luminance) is decoded;
     * a frame with no code is dropped and the next one is tried.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives once the activity is finishing is ignored, so no second result or
        // camera call follows the first decode.
        if (data == null || isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The source reads width times height luminance bytes. A 640 by 480 preview needs 307,200
        // of them, while a full NV21 frame of that size holds 460,800.
        if (data.length < size.width * size.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        // The camera is released before finish, so decoding stops and the result is set only once.
        releaseCamera();
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        finish();
    }

    @Override
    protected String setTitleText() {
        return "扫一扫";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
