/*
 * Loads one full-size image by Uri into a view with Glide. The error placeholder is added only
 * when errorRes is non-zero.
 */
package com.lornetro.weight.imageWatch;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 看大图时用 Glide 加载图片，失败时显示 errorRes
 */
public class GlideSimpleLoader {

    public void load(Context context, Uri uri, ImageView target, int errorRes) {
        // Zero is never a valid Android resource ID, so here it means no error image.
        if (errorRes != 0) {
            Glide.with(context).load(uri).error(errorRes).into(target);
        } else {
            Glide.with(context).load(uri).into(target);
        }
    }
}
