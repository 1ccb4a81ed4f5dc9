/*
 * Creates stretched ImageViews for banner pages and loads each page's image with Glide. An Integer
 * path goes in as a resource ID, and any other non-null object goes in as its string form.
 */
package com.lornetro.weight.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载：用 Glide 把地址(或资源、文件等 Glide 能加载的对象)显示到图片上
 */
public class GlideImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).into(imageView);
        } else if (path != null) {
            Glide.with(context).load(String.valueOf(path)).into(imageView);
        }
    }
}
