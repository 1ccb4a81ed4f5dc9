/*
 * Loads an image from a URL string into an ImageView with Glide. If loading fails, it shows the
 * errorMap drawable resource. DiskCacheStrategy.ALL caches both the original and the transformed
 * image on disk.
 */
package com.lornetro.guanlin.milink.kuangjia.MyGlide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoadImageUtil {
    public static void loadImage(Context context, String url, ImageView imageView, int errorMap) {
        Glide.with(context)
                .load(url)
                .error(errorMap)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
