/*
 * A View that plays a Movie decoded from a raw resource, scaled down to fit the measure spec and
 * centered. Playback time comes from the uptime clock: mMovieStart anchors the start, and onDraw
 * computes the frame time modulo the duration, draws, and schedules the next frame while visible.
 * Pausing freezes the last computed frame time. Resuming shifts mMovieStart back by that time so
 * play continues from the same frame. onMeasure stores the scale and size that onLayout and onDraw
 * then use.
 */
package com.lornetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 gif 资源的视图，可暂停/继续
 */
public class GifView extends View {

    /**
     * Milliseconds used when the movie reports a zero duration, so the modulo in
     * updateAnimationTime never divides by zero.
     */
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private int mMovieResourceId;
    private Movie mMovie;
    /**
     * Uptime in ms that maps to frame time zero; 0 means not started yet.
     */
    private long mMovieStart;
    private int mCurrentAnimationTime = 0;
    private float mLeft;
    private float mTop;
    /**
     * A factor of at most 1, set in onMeasure and applied to the canvas in drawMovieFrame.
     */
    private float mScale = 1f;
    private int mMeasuredMovieWidth;
    private int mMeasuredMovieHeight;
    private volatile boolean mPaused = false;
    private boolean mVisible = true;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMovieResource(int movieResId) {
        this.mMovieResourceId = movieResId;
        // Decoded synchronously on the calling thread; the stream is closed once decodeStream
        // returns.
        InputStream is = getResources().openRawResource(mMovieResourceId);
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
            // 资源流关闭失败不影响播放
        }
        // Reset so the new movie starts at its first frame on the next draw; requestLayout lets
        // onMeasure pick up the new size.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.mPaused = paused;
        if (!paused) {
            // Example: paused at frame time 300 and resumed at uptime 10000, the start becomes
            // 9700, so the next frame time continues from 300.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();
            float scaleW = 1f;
            float scaleH = 1f;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }
            // The larger shrink ratio wins so that both sides fit, and the scale never exceeds 1.
            // Example: a 400x200 movie with a 200-wide, 400-high limit gives ratios 2 and 1, a
            // scale of 0.5, and a 200x100 view.
            mScale = 1f / Math.max(scaleH, scaleW);
            mMeasuredMovieWidth = (int) (movieWidth * mScale);
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            // With no movie or an empty frame size, falls back to the suggested minimum.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The offsets center the scaled movie when the view ends up larger than it.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            if (!mPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                // The next frame is requested only while visible; onVisibilityChanged restarts the
                // cycle with invalidate.
                if (mVisible) {
                    postInvalidateOnAnimation();
                }
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    private void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int dur = mMovie.duration();
        if (dur == 0) {
            dur = DEFAULT_MOVIE_DURATION;
        }
        // Example: with a duration of 1000, 2500 ms since the start gives frame time 500.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    private void drawMovieFrame(Canvas canvas) {
        mMovie.setTime(mCurrentAnimationTime);
        canvas.save();
        canvas.scale(mScale, mScale);
        // The canvas is scaled, so the view-space offsets are divided by the scale to land at
        // mLeft, mTop on screen.
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed in belongs to changedView, which may be this view or an ancestor.
        mVisible = visibility == View.VISIBLE;
        if (mVisible) {
            invalidate();
        }
    }
}
