/*
 * Small working replacement for the xUtils image part (not the original code): display() loads
 * the picture at the url into the view through the served Glide 3 library, with the memory and
 * disk caches switched the way the caller configured them.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BitmapUtils {

    private final Context context;
    private boolean memoryCache = true;
    private boolean diskCache = true;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCache = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
        return this;
    }

    public void display(ImageView view, String url) {
        Glide.with(context).load(url)
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(view);
    }
}
