/*
 * Full-screen black overlay that pages through a list of image Uris. show() copies the list,
 * installs a fresh adapter and jumps to the page whose key matches the tapped thumbnail in the
 * given SparseArray. The page-change listener then keeps the "n / total" label current. Tapping a
 * page, or calling handleBackPressed() while it is open, hides the overlay and drops the adapter;
 * isShowing records which state it is in. The loader and error image are read each time a page is
 * built.
 */
package com.lornetro.weight.imageWatch;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图的浮层：show() 从点击的缩略图位置开始左右翻看全部图片，点击图片或返回键关闭
 */
public class ImageWatcher extends FrameLayout {

    private final ViewPager vPager;
    private final TextView tCurrentIdx;
    /**
     * When null, each page creates its own default GlideSimpleLoader.
     */
    private GlideSimpleLoader loader;
    private int mErrorImageRes = 0;
    private final List<Uri> urlList = new ArrayList<>();
    /**
     * True from show() until dismiss(); handleBackPressed() decides on this flag alone.
     */
    private boolean isShowing = false;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Stays hidden until show() is called.
        setVisibility(GONE);
        vPager = new ViewPager(context);
        addView(vPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tCurrentIdx = new TextView(context);
        tCurrentIdx.setTextColor(Color.WHITE);
        tCurrentIdx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Added after the pager so the label draws on top of the images.
        addView(tCurrentIdx, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndex(position);
            }
        });
    }

    /** 状态栏透明时，把页码往下移出状态栏 */
    public void setTranslucentStatus(int statusBarHeight) {
        LayoutParams lp = (LayoutParams) tCurrentIdx.getLayoutParams();
        // Example: statusBarHeight 72 px on a density-3 screen gives 72 + 30 = 102 px. A negative
        // height, such as the -1 from StatusBarUtils when the resource is missing, counts as 0.
        lp.topMargin = Math.max(0, statusBarHeight) + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tCurrentIdx.setLayoutParams(lp);
    }

    public void setErrorImageRes(int resErrorImage) {
        mErrorImageRes = resErrorImage;
    }

    public void setLoader(GlideSimpleLoader loader) {
        this.loader = loader;
    }

    /**
     * @param i          被点击的缩略图
     * @param imageGroup 同一组缩略图(位置 -> 图片)
     * @param urlList    同一组的大图地址
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // A null or empty list returns at once, leaving visibility and pages unchanged.
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        int initPos = 0;
        if (imageGroup != null) {
            // Finds the tapped view among the group's values and uses its key as the starting
            // page. A view not in the group starts at page 0.
            int idx = imageGroup.indexOfValue(i);
            if (idx >= 0) {
                initPos = imageGroup.keyAt(idx);
            }
        }
        // The key can exceed the list when the thumbnail and full-size lists differ in length, so
        // it falls back to the first page.
        if (initPos < 0 || initPos >= urlList.size()) {
            initPos = 0;
        }
        // The Uris are copied into this overlay's own list, so later changes to the caller's list
        // don't alter the page count.
        this.urlList.clear();
        this.urlList.addAll(urlList);
        // A new adapter each time makes the pager rebuild its pages for the new list.
        vPager.setAdapter(new ImagePagerAdapter());
        // Passing false jumps straight to the page without scrolling through the others.
        vPager.setCurrentItem(initPos, false);
        // Sets the label for the starting page here instead of relying on the page-change
        // listener.
        refreshIndex(initPos);
        isShowing = true;
        setVisibility(VISIBLE);
        // Raises the overlay above its siblings in the parent.
        bringToFront();
    }

    private void refreshIndex(int position) {
        // Example: three images at position 0 show "1 / 3". A single image hides the label.
        if (urlList.size() > 1) {
            tCurrentIdx.setVisibility(VISIBLE);
            tCurrentIdx.setText((position + 1) + " / " + urlList.size());
        } else {
            tCurrentIdx.setVisibility(GONE);
        }
    }

    private void dismiss() {
        isShowing = false;
        setVisibility(GONE);
        // Clearing the adapter lets the pager remove its page views.
        vPager.setAdapter(null);
    }

    /**
     * 显示大图时关闭浮层并返回 true；没在显示时返回 false，由页面自己处理返回键
     */
    public boolean handleBackPressed() {
        if (isShowing) {
            dismiss();
            return true;
        }
        return false;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by the ImageView itself, which is the object instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Falls back to a new default loader per page when none was set.
            GlideSimpleLoader l = loader == null ? new GlideSimpleLoader() : loader;
            l.load(getContext(), urlList.get(position), imageView, mErrorImageRes);
            // Tapping any page closes the whole overlay, not just that page.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
