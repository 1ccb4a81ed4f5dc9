/*
 * Static holder for one Camera that all callers share. Opening a camera first releases the current
 * one, then applies the last computed display orientation and the supported preview size closest
 * to the default width and height. Every other method acts on that single instance and does
 * nothing while it is null. The orientation can be computed before or after opening: it is stored
 * for the next open and also applied to a camera that is already open.
 */
package com.lornetro.owner.ui.face;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * 人脸采集用的摄像头：默认前置摄像头，预览尺寸取最接近默认宽高的一档。
 * 预览画面（CameraSurfaceView）创建时打开摄像头并开始预览，销毁时释放。
 */
public class CameraUtils {
    private static Camera sCamera;
    /**
     * Updated only after Camera.open succeeds. calculateCameraPreviewOrientation reads it to look
     * up the facing and mounting angle.
     */
    private static int sCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Target size for getPreviewSize. The setters only affect cameras opened later.
     */
    private static int sDefaultWidth = 1280;
    private static int sDefaultHeight = 720;
    /** 最近一次算出的预览方向，摄像头打开时套用 */
    private static int sDisplayOrientation = 0;

    public static void setDefaultWidth(int width) {
        sDefaultWidth = width;
    }

    public static void setDefaultHeight(int height) {
        sDefaultHeight = height;
    }

    public static int getCameraID() {
        return sCameraID;
    }

    /**
     * 打开前置摄像头
     */
    public static void openFrontalCamera() {
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void openCamera(int cameraID) {
        // Releasing first keeps at most one camera held, since Camera.open throws when the camera
        // is already in use.
        releaseCamera();
        try {
            sCamera = Camera.open(cameraID);
            sCameraID = cameraID;
            sCamera.setDisplayOrientation(sDisplayOrientation);
            Camera.Parameters parameters = sCamera.getParameters();
            Camera.Size size = getPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                sCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // After any runtime failure sCamera is left null, so later preview, callback and
            // picture calls do nothing.
            sCamera = null;
        }
    }

    /**
     * Picks the size with the smallest sum of width and height differences. With the 1280x720
     * target, 640x480 scores 880 and beats 1920x1080, which scores 1000. Ties keep the earlier
     * entry, and an empty list returns null, which leaves the preview size unchanged.
     */
    private static Camera.Size getPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - sDefaultWidth) + Math.abs(size.height - sDefaultHeight);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /**
     * 把预览显示到画面上并开始预览
     */
    public static void startPreviewDisplay(SurfaceHolder holder) {
        if (sCamera == null) {
            return;
        }
        try {
            sCamera.setPreviewDisplay(holder);
            sCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头并在同一画面上继续预览
     */
    public static void switchCamera(int cameraID, SurfaceHolder holder) {
        openCamera(cameraID);
        startPreviewDisplay(holder);
    }

    public static void startPreview() {
        if (sCamera != null) {
            sCamera.startPreview();
        }
    }

    public static void stopPreview() {
        if (sCamera != null) {
            sCamera.stopPreview();
        }
    }

    public static void releaseCamera() {
        if (sCamera != null) {
            // The frame callback is cleared before stopping, so no frames reach a camera that is
            // being released.
            sCamera.setPreviewCallback(null);
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
        }
    }

    /**
     * 按屏幕方向设置预览方向，返回预览画面需要旋转的角度
     */
    public static int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(sCameraID, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera image is mirrored, so the sum is negated. A mounting angle of 270
            // with display rotation 0 gives 270, then (360-270)%360 = 90; with rotation 90 it
            // gives 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: a mounting angle of 90 with display rotation 90 gives (90-90+360)%360 =
            // 0. Adding 360 keeps the result non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        sDisplayOrientation = result;
        if (sCamera != null) {
            sCamera.setDisplayOrientation(result);
        }
        return result;
    }

    /**
     * 设置（传 null 取消）预览帧回调
     */
    public static void getPreViewImage(Camera.PreviewCallback callback) {
        if (sCamera != null) {
            sCamera.setPreviewCallback(callback);
        }
    }

    public static void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback,
                                   Camera.PictureCallback pictureCallback) {
        if (sCamera != null) {
            sCamera.takePicture(shutterCallback, rawCallback, pictureCallback);
        }
    }
}
