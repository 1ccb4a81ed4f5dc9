/*
 * Grid of up to nine square thumbnails, three per row, for one message. set() copies the thumbnail
 * and full-size Uri lists. notifyDataChanged() then shows one prebuilt ImageView per thumbnail,
 * loads it with Glide and records it by index. onMeasure and onLayout size the grid from the
 * available width. A click hands the tapped view, the index-to-view map and the full-size list to
 * the Callback, whose arguments match ImageWatcher.show().
 */
package com.lornetro.weight.imageWatch;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中的图片九宫格：最多 9 张缩略图，每行 3 张；点击缩略图通过 Callback 交出这组图片和大图地址
 */
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

    private static final int MAX_DISPLAY_COUNT = 9;

    /**
     * All nine views are created once in the constructor and reused; only their visibility and
     * image change.
     */
    private final List<ImageView> iPictureList = new ArrayList<>();
    /**
     * Maps index to visible thumbnail. The index doubles as the starting position in mDataList
     * when the viewer opens.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();
    private final List<Uri> mThumbDataList = new ArrayList<>();
    private final List<Uri> mDataList = new ArrayList<>();
    /**
     * The 3 dp gap between cells, converted to pixels once.
     */
    private final int mSpace;
    private Callback mCallback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            ImageView squareThumb = new ImageView(context);
            squareThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            squareThumb.setVisibility(View.GONE);
            squareThumb.setOnClickListener(this);
            addView(squareThumb);
            iPictureList.add(squareThumb);
        }
    }

    public void set(List<Uri> urlThumbList, List<Uri> urlList) {
        mThumbDataList.clear();
        mDataList.clear();
        if (urlThumbList != null) {
            mThumbDataList.addAll(urlThumbList);
        }
        if (urlList != null) {
            mDataList.addAll(urlList);
        }
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        mVisiblePictureList.clear();
        // Thumbnails past nine are ignored, and an empty thumbnail list hides the whole layout.
        int showCount = Math.min(mThumbDataList.size(), MAX_DISPLAY_COUNT);
        setVisibility(showCount > 0 ? VISIBLE : GONE);
        for (int i = 0; i < iPictureList.size(); i++) {
            ImageView iPicture = iPictureList.get(i);
            if (i < showCount) {
                iPicture.setVisibility(View.VISIBLE);
                mVisiblePictureList.put(i, iPicture);
                Glide.with(getContext()).load(mThumbDataList.get(i)).into(iPicture);
            } else {
                iPicture.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int showCount = Math.min(mThumbDataList.size(), MAX_DISPLAY_COUNT);
        // Example: width 300 px and a 9 px gap (3 dp at density 3) give (300 - 18) / 3 = 94 px per
        // cell.
        int size = (width - mSpace * 2) / 3;
        // All nine children are measured, hidden ones too, so each has a size before layout.
        for (int i = 0; i < iPictureList.size(); i++) {
            iPictureList.get(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Rounds up, so four thumbnails need (4 + 2) / 3 = 2 rows.
        int rows = (showCount + 2) / 3;
        // Example: 2 rows of 94 px with one 9 px gap give 197 px. No thumbnails gives height 0.
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * mSpace;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = (getWidth() - mSpace * 2) / 3;
        // Positions every cell, including hidden ones; GONE children are simply not drawn.
        for (int i = 0; i < iPictureList.size(); i++) {
            int row = i / 3;
            int col = i % 3;
            int l = col * (size + mSpace);
            int t = row * (size + mSpace);
            iPictureList.get(i).layout(l, t, l + size, t + size);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            // The map and list are this layout's own fields passed as they are, so a later set()
            // changes what the receiver holds.
            mCallback.onThumbPictureClick((ImageView) v, mVisiblePictureList, mDataList);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }
}
