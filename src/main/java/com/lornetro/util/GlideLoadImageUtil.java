/*
 * Static helpers that load an image into an ImageView through Glide, caching with
 * DiskCacheStrategy.ALL.
 */
package com.lornetro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoadImageUtil {

    /**
     * defaultImg is a drawable resource shown while loading and again if loading fails.
     */
    public static void loadImage(Context ctx, String url, ImageView imgView,int defaultImg) {
        Glide.with(ctx).load(url)
                .error(defaultImg)
                .placeholder(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }
    /**
     * Loads a resource id, with no placeholder or error image.
     */
    public static void loadImageR(Context ctx, Integer url, ImageView imgView) {
        Glide.with(ctx).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }
}
