/*
 * Zoomable image view. One Matrix, applied through the MATRIX scale type, holds the transform, and
 * saveScale tracks zoom relative to the fitted image so it can be clamped to 1..3. Pinches scale
 * about the focus point, a double tap zooms 2x at the tap point or resets, and one-finger moves
 * pan while zoomed. After each change fixTranslation centers an image smaller than the view or
 * closes any edge gap of a larger one. A new bitmap or a size change resets to the centered fit.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放、放大后拖动、双击放大/还原的图片
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fit-center transform, where 1 means fitted. Every postScale on matrix
     * updates it in step.
     */
    private float saveScale = 1f;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = saveScale * factor;
                if (target > MAX_SCALE) {
                    // Caps the step so the total lands exactly on the limit. At saveScale 2.5, a
                    // factor of 1.5 would give 3.75, so the factor becomes 3 / 2.5 = 1.2.
                    factor = MAX_SCALE / saveScale;
                } else if (target < MIN_SCALE) {
                    factor = MIN_SCALE / saveScale;
                }
                saveScale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (saveScale > MIN_SCALE) {
                    resetZoom();
                } else {
                    // This branch runs only when not zoomed, so doubling from 1 gives 2, within
                    // MAX_SCALE.
                    float factor = 2f;
                    saveScale *= factor;
                    matrix.postScale(factor, factor, e.getX(), e.getY());
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap window passes, so a double
                // tap does not also count as a click.
                return performClick();
            }
        });
    }

    /** 是否处于放大状态 */
    public boolean isZoomed() {
        // The small margin keeps float rounding after zooming back to 1 from counting as zoomed.
        return saveScale > MIN_SCALE + 0.01f;
    }

    /** 放大后图片在水平方向上还能否朝 direction 方向拖动 */
    public boolean canScrollHorizontallyImage(int direction) {
        if (!isZoomed() || getDrawable() == null) {
            return false;
        }
        RectF rect = getImageRect();
        if (direction < 0) {
            // Each side has a one-pixel tolerance: the image can still move in a direction only if
            // that edge lies more than 1px beyond the view.
            return rect.left < -1;
        } else {
            return rect.right > getWidth() + 1;
        }
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void resetZoom() {
        saveScale = 1f;
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Returns unchanged until the view has a size and the drawable has a positive intrinsic
        // size.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        matrix.reset();
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        // CENTER scales uniformly to fit and then centers. A 400x200 image in a 200x200 view
        // becomes 200x100, placed at y 50.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void fixTranslation() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getImageRect();
        float dx = 0, dy = 0;
        int vw = getWidth(), vh = getHeight();
        // Each axis is handled separately. A smaller image is centered: width 150 in a 200-wide
        // view at left 10 moves by (200-150)/2 - 10 = 15. A larger image is shifted so no gap
        // shows at either edge.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        saveScale = 1f;
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        saveScale = 1f;
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isZoomed() && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // Panning happens only with one finger, while zoomed and not mid-pinch. The
                    // last position updates on every move regardless, so the next delta starts
                    // from here.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another pointer (index 1 if the lifted
                // one was 0, otherwise 0) so the next pan delta does not jump.
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remain);
                lastY = event.getY(remain);
                break;
            default:
                break;
        }
        return true;
    }
}
