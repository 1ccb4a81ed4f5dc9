/*
 * Draws a square progress ring: a full circle in gl_colortext, an arc from the top sweeping
 * mProgress/mMaxProgress of 360 degrees in progressColor, the progress number in the middle, and
 * up to four optional strings around it, with the humidity bitmap drawn beside the water text.
 * onDraw recomputes all geometry from the smaller of getWidth and getHeight and moves the canvas
 * origin to that square's centre, so every offset below is relative to it. setProgress and
 * setProgressColor redraw at once; the other setters only store values for the next draw.
 */
package com.lornetro.guanlin.milink.kuangjia.zujian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.welrara.community.R;

/**
 * Describe：自定义显示圆环和其他进度样式控件
 */
public class MyCircleView extends View {

    static final int testwidth1 = 10;
    static final int testwidth2 = 50;
    static final int testwidth3 = 70;
    //外圆的宽度
    private final int mCircleLineStrokeWidth = 8;
    ;
    private Context mContext;
    private RectF mRectF;
    private Paint mPaint;
    //字体的宽度
    private final int mTxtStrokeWidth = 2;
    private int width;
    private int height;
    /**
     * Progress defaults to 30 of 100; the sweep is the float ratio times 360, so the defaults give
     * 108 degrees, and a progress above the maximum sweeps 360 or more, which draws a full ring.
     */
    @SuppressWarnings("unused")
    private int mMaxProgress = 100, mProgress = 30;
    private int progressColor = Color.rgb(248, 96, 48);
    private String topText;
    private String bottomText;
    private String topTextTemperator;
    private String out;
    private String bottomWater;
    private float paddingscale = 0.8f;
    private final int realWidth, realHeight;
    private final Matrix matrix;
    private Bitmap center;
    private int shiduImageHeight, shiduTextHeight;

    public MyCircleView(Context context) {
        this(context, null);
    }

    public MyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors chain here, so every instance decodes R.drawable.humidity once and
     * reuses that bitmap on each draw.
     */
    public MyCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
        matrix = new Matrix();
        center = BitmapFactory.decodeResource(getResources(), R.drawable.humidity);
        realWidth = center.getWidth();
        realHeight = center.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 第一步：画最底层的大圆环
        super.onDraw(canvas);
        // Size is read again on every draw and cut to the smaller side, so a 300x200 view draws a
        // 200x200 ring; the translate below puts (0,0) at (100,100), the centre of the square at
        // the view's top-left.
        width = getWidth();
        height = getHeight();
        if (width != height) {
            int min = Math.min(width, height);
            width = height = min;
        }
        //坐标位移
        canvas.translate(width / 2, height / 2);

        //进行画笔的初始化
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.gl_colortext));

        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // The oval is inset by the 8px stroke on every side so the stroke, centred on the oval's
        // edge, stays inside the view; a 200 side gives -92 to 92 on both axes.
        mRectF.left = -width / 2 + mCircleLineStrokeWidth;
        mRectF.top = -width / 2 + mCircleLineStrokeWidth;
        mRectF.right = height / 2 - mCircleLineStrokeWidth;
        mRectF.bottom = height / 2 - mCircleLineStrokeWidth;
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        //画上层的圆环
        mPaint.setColor(progressColor);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; drawn after the background
        // ring so it covers that part of it.
        canvas.drawArc(
                mRectF, //绘制区域
                -90,  //起始位
                ((float) mProgress / mMaxProgress) * 360,//需要绘制的角度
                false,//是否为填充
                mPaint//画笔信息
        );
        mPaint.setColor(getResources().getColor(android.R.color.white));
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        //动态计算字体的位置和大小
        String text = mProgress + "";
        // Number size is a quarter of the side; side 200 gives size 50, x at minus half the
        // measured width to centre it, and baseline 50/3 = 16 below centre.
        int textHeight = height / 4;
        mPaint.setTextSize(textHeight);
        int textWidth = (int) mPaint.measureText(text, 0, text.length());
        //设置样式为填空
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, -textWidth / 2, textHeight / 3, mPaint);
        //顶部的温度
        if (!TextUtils.isEmpty(getTopTextTemperator())) {
            mPaint.setStrokeWidth(1);
            mPaint.setColor(getResources().getColor(android.R.color.white));
            //获取字体的宽高和开始的坐标
            int textTemperatorHeight = height / 10;
            mPaint.setTextSize(textTemperatorHeight);
            String textTemperator = topTextTemperator;
            int measureTextTemperatorWidth = (int) mPaint.measureText(textTemperator, 0, textTemperator.length());
            //设置样式为填空
            mPaint.setStyle(Paint.Style.FILL);
            // The temperature starts at the number's right edge; side 200 gives size 20 and
            // baseline -2*50/3 + 20*3/2 = -33 + 30 = -3.
            float startX = textWidth / 2;
            float startY = -2 * textHeight / 3 + textTemperatorHeight * 3 / 2;
            canvas.drawText(textTemperator, startX, startY, mPaint);
        }
        //顶部的文字
        if (!TextUtils.isEmpty(getTopText())) {
            //重新初始化画笔
            mPaint = new Paint();
            // The Paint field was just replaced, here and in the two blocks below, so stroke,
            // style and anti-alias set earlier don't carry over; the top of onDraw turns
            // anti-alias back on for the next frame.
            mPaint.setColor(getResources().getColor(android.R.color.white));
            mPaint.setStrokeWidth(1);

            //获取字体的宽高和开始的坐标
            String text1 = getTopText();
            int textWeatherSmallHeight = height / 9;
            mPaint.setTextSize(textWeatherSmallHeight);
            int textWeatherSmallWidth = (int) mPaint.measureText(text1, 0, text1.length());
            //设置样式为填空
            mPaint.setStyle(Paint.Style.FILL);
            float startX1 = -textWeatherSmallWidth / 2;
            // Top text sits a quarter side above centre plus half its size; side 180 gives size 20
            // and baseline -45 + 10 = -35.
            float startY1 = -width / 4 + textWeatherSmallHeight / 2;
            canvas.drawText(text1, startX1, startY1, mPaint);

        }
        //天气信息
        shiduImageHeight = width / 4 - width / 10;
        shiduTextHeight = width / 4;
        if (!TextUtils.isEmpty(getBottomText())) {
            //重新初始化画笔
            mPaint = new Paint();
            mPaint.setStrokeWidth(1);
            mPaint.setColor(getResources().getColor(android.R.color.white));

            //获取字体的宽高和开始的坐标
            String text2 = getBottomText();
            int textWeatherSmallHeight = height / 9;
            mPaint.setTextSize(textWeatherSmallHeight);
            int textWeatherImageWidth = (int) mPaint.measureText(text2, 0, text2.length());
            //设置样式为填空
            mPaint.setStyle(Paint.Style.FILL);
            float startX2 = -textWeatherImageWidth / 2;
            float startY2 = width / 4;
            canvas.drawText(text2, startX2, startY2, mPaint);

        }
        if (!TextUtils.isEmpty(getBottomWater())) {
            //重新初始化画笔
            mPaint = new Paint();
            mPaint.setColor(getResources().getColor(android.R.color.white));
            mPaint.setStrokeWidth(11);

            //获取字体的宽高和开始的坐标
            String text3 = getBottomWater();
            int textWeatherSmallHeight = height / 9;
            mPaint.setTextSize(textWeatherSmallHeight);
            int textWeatherImageWidth = (int) mPaint.measureText(text3, 0, text3.length());
            //设置样式为填空
            mPaint.setStyle(Paint.Style.FILL);
            // The water text is centred, then moved right by half its text size; side 180 gives
            // size 20 and a shift of 10.
            float startX3 = -textWeatherImageWidth / 2 + textWeatherSmallHeight / 2;
            float startY3 = shiduTextHeight;
            canvas.drawText(text3, startX3, startY3, mPaint);

            //矩阵写法
            int bitmapWidth = center.getWidth();
            int gatherHeight = center.getHeight();
            // 缩放图片动作
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f, 12f, 12f);
            // Scale 1 leaves the bitmap at its decoded size; the translation places its top-left
            // one text width left of centre and down at shiduImageHeight, and drawBitmap uses this
            // same matrix on the copy createBitmap makes each draw.
            matrix.postTranslate(-textWeatherImageWidth, shiduImageHeight);
            //创建和目标相关的bitmap
            Bitmap gatherBitmap = Bitmap.createBitmap(center, 0, 0,
                    bitmapWidth, gatherHeight, matrix, true);
            //绘制图片
            canvas.drawBitmap(gatherBitmap, matrix, mPaint);//根据canvas 和 Matrix 画图片

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the size less 5 pixels, cut to the smaller side, for logging; onDraw overwrites
        // both fields from getWidth and getHeight before using them.
        width = w - 5;
        height = h - 5;
        if (width != height) {
            int min = Math.min(width, height);
            width = height = min;
        }
        Log.e("ContentValues", "MyCircleView:width=    " + width);
        Log.e("ContentValues", "MyCircleView:height=    " + height);
    }

    public String getTopText() {
        return topText;
    }

    /**
     * Stores without invalidating; null or empty hides the text, and the same holds for the other
     * text setters.
     */
    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomWater() {
        return bottomWater;
    }

    public void setBottomWater(String bottomWater) {
        this.bottomWater = bottomWater;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Takes effect on the next draw only; the sweep divides by this value.
     */
    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }

    public String getTopTextTemperator() {
        return topTextTemperator;
    }

    public void setTopTextTemperator(String topTextTemperator) {
        this.topTextTemperator = topTextTemperator;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
