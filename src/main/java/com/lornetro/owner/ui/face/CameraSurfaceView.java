/*
 * Ties the front camera to the life of this preview surface. The callback registered in each
 * constructor opens the front camera when the surface is created, attaches the preview to the
 * surface whenever its size or format changes, and releases the camera when the surface is
 * destroyed. All of these calls go through the static state in CameraUtils.
 */
package com.lornetro.owner.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 人脸采集的摄像头预览画面：画面创建时打开前置摄像头并在其上预览，销毁时释放摄像头（CameraUtils）
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraUtils.openFrontalCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged follows surfaceCreated, so the camera opened above is already held when
        // the preview is attached here.
        CameraUtils.startPreviewDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraUtils.releaseCamera();
    }
}
