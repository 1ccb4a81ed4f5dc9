package com.lornetro.owner.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 人脸采集的摄像头预览画面；预览由调用方通过 getHolder() 交给摄像头
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
