/*
 * Builds ImageViews for banner pages and starts a Glide load of the given URL into each one. A
 * null or empty URL leaves the view blank.
 */
package com.lornetro.android.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图用的图片控件：按地址加载图片
 */
public class ViewFactory {

    /** 加载地址的图片，裁剪填满 */
    public static ImageView getImageView(Context context, String url) {
        return getImageView(context, url, false);
    }

    /**
     * @param fitXY true 时拉伸填满，false 时居中裁剪填满
     */
    public static ImageView getImageView(Context context, String url, boolean fitXY) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view, ignoring aspect ratio; CENTER_CROP keeps the
        // aspect ratio and crops the overflow.
        imageView.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        if (url != null && url.length() > 0) {
            // Glide ties the request to the lifecycle of the given context.
            Glide.with(context).load(url).into(imageView);
        }
        return imageView;
    }

    /** 加载完整地址的图片，拉伸填满 */
    public static ImageView getImageViewByUrl(Context context, String url) {
        return getImageView(context, url, true);
    }
}
