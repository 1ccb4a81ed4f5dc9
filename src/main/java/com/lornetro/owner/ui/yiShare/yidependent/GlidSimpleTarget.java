/*
 * Glide target that, once the bitmap has loaded, sizes the big image view of a
 * TiaoZaoDetialAdapter row to the window width with a height that keeps the bitmap's aspect ratio,
 * then shows the bitmap.
 */
package com.lornetro.owner.ui.yiShare.yidependent;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornetro.owner.ui.yiShare.yiadapter.TiaoZaoDetialAdapter;
import com.lornetro.wheel2.WindowUtil;

/**
 * 按屏幕宽度等比缩放加载大图
 */
public class GlidSimpleTarget extends SimpleTarget<Bitmap> {

    TiaoZaoDetialAdapter.ViewHolder viewHolder;
    public GlidSimpleTarget(TiaoZaoDetialAdapter.ViewHolder viewHolder){
        super();
        this.viewHolder = viewHolder;

    }



    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        int intrinsicWidth = resource.getWidth();
        int intrinsicHeight = resource.getHeight();
        // Multiplying before dividing keeps integer precision: an 800x600 bitmap on a 1080-wide
        // window gives 1080*600/800 = 810.
        int height = WindowUtil.getWindowWidth() * intrinsicHeight / intrinsicWidth;
        ViewGroup.LayoutParams layoutParams = viewHolder.iv_big_img.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = WindowUtil.getWindowWidth();
        viewHolder.iv_big_img.setImageBitmap( resource);

    }
}
