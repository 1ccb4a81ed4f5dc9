/*
 * Runs a camera preview and decodes it one frame at a time. The camera opens once the activity is
 * resumed and the surface exists, whichever happens last, and initCamera then arms a one-shot
 * preview callback. Each frame is decoded with ZXing on a new thread, and the outcome is posted
 * back to the main looper. There a miss re-arms the callback and a hit goes to resultQr, so at
 * most one frame is in flight. onPause releases the camera and nulls the field, which the posted
 * step checks before touching it.
 */
package com.lornetro.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welrara.community.R;

/**
 * 扫码界面：打开摄像头预览，逐帧用 ZXing 识别预览画面，识别出的文字交给 resultQr(文字, 画面)。
 * 子类覆盖 resultQr 处理结果，处理失败时调用 resetCamera() 继续识别后面的画面。
 * 默认的 resultQr 把文字放进结果 Intent 的 "result" 后关闭界面。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Brings decode results from worker threads back to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceView mPreview;
    private TextView tvHint;
    private Camera camera;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_mid);
        mPreview = (SurfaceView) findViewById(R.id.preview_view);
        tvHint = (TextView) findViewById(R.id.tv_capture_hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera(mPreview.getHolder());
        } else {
            mPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopPreview and release, so no more frames arrive for
            // a camera that is closing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder holder) {
        // Stops a second open when onResume and surfaceCreated both reach this method.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // On any failure the field stays null, so no callback is armed and the posted result
            // step treats the camera as closed.
            camera = null;
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-shot callback, not a continuous one: the next frame comes only after this one has
        // been handled and the callback re-armed.
        camera.setOneShotPreviewCallback(this);
    }

    /** 一帧预览画面(NV21)：在后台用 ZXing 识别，识别不出时取下一帧 */
    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        // The preview size is read on the callback thread; the worker uses it to wrap the raw
        // bytes as a full-frame luminance source.
        final Camera.Size size = c.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                Result result = null;
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // 这一帧里没有可识别的码
                }
                final Result found = result;
                // A thumbnail bitmap is rendered only when a code was found; otherwise it stays
                // null.
                final Bitmap barcode = found == null ? null : Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have paused or started finishing before this runs;
                        // onPause leaves camera null, so the result is dropped.
                        if (isFinishing() || camera == null) {
                            return;
                        }
                        if (found == null) {
                            camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                        } else {
                            tvHint.setText(found.getText());
                            // The hint shows the decoded text before resultQr runs; a subclass
                            // that calls resetCamera restores the hint and resumes scanning.
                            resultQr(found.getText(), barcode);
                        }
                    }
                });
            }
        }).start();
    }

    /** 回到等待扫描的状态：继续识别后面的预览画面 */
    protected void resetCamera() {
        tvHint.setText(R.string.capture_hint);
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 扫描结果。默认放进 "result" 返回给调用方。
     */
    public void resultQr(String result, Bitmap barcode) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
