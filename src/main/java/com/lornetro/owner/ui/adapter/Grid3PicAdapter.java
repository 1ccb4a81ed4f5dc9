/*
 * Grid adapter showing at most three square-cropped images from a url list. Each cell is an
 * ImageView 80dp high that fills its column, reused when possible, and its image is loaded from
 * the url at that position.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornetro.util.ImageLoaderUtils;

import java.util.List;

/**
 * 一行三张的小图宫格，最多显示三张。
 */
public class Grid3PicAdapter extends BaseAdapter {
    /**
     * The cap on shown images; extra urls are ignored.
     */
    private static final int MAX_COUNT = 3;
    private Context mContext;
    private List<String> mUrls;

    public Grid3PicAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        // For example, five urls give three cells, two urls give two, and a null list gives zero.
        return mUrls == null ? 0 : Math.min(mUrls.size(), MAX_COUNT);
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused only if it is an ImageView; otherwise a new one is built.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            // Converts 80dp to pixels with rounding: at density 2.0, 80 × 2.0 + 0.5 = 160.5, cast
            // to 160.
            int height = (int) (80 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            // AbsListView.LayoutParams is the type that a list or grid parent expects from its
            // child views.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs on every bind, including reused views, so a recycled cell gets its new
        // image.
        ImageLoaderUtils.displayImage(mUrls.get(position), imageView, false);
        return imageView;
    }
}
