package com.welrara.community;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import camera.PicturePreview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's camera (robolectric.properties names it): Robolectric's camera, whose preview hands a one-shot preview
 * callback the next frame of the camera stand-in (stubs/camera/PicturePreview), through the main looper.
 */
@Implements(Camera.class)
public class ShadowPreviewCamera extends ShadowCamera {
    @RealObject
    private Camera real;
    private Camera.PreviewCallback oneShot;

    @Implementation
    protected void startPreview() {
        super.startPreview();
        next();
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        oneShot = callback;
        next();
    }

    private void next() {
        if (oneShot == null || !isPreviewing()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Camera.PreviewCallback callback = oneShot;
            if (callback == null || !isPreviewing()) {
                return;
            }
            oneShot = null;
            Camera.Size size = real.getParameters().getPreviewSize();
            callback.onPreviewFrame(PicturePreview.frame(size.width, size.height), real);
        }, 33);
    }
}
