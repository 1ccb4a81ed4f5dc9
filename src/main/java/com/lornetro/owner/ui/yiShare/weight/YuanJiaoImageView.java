/*
 * Draws the image clipped to a rounded rectangle the size of the view once a positive corner
 * radius in pixels is set; a radius of zero or less draws it unclipped.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角半径由 setRids(px) 设置
 */
public class YuanJiaoImageView extends ImageView {

    private float rids = 0;
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public YuanJiaoImageView(Context context) {
        super(context);
    }

    public YuanJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuanJiaoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRids(float rids) {
        this.rids = rids;
        // Redraws so that a new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rids > 0) {
            path.reset();
            // Rebuilt on every draw from the current size, so the clip follows resizes.
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, rids, rids, Path.Direction.CW);
            // Only what super.onDraw draws is clipped; restore keeps the clip from reaching later
            // drawing.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
