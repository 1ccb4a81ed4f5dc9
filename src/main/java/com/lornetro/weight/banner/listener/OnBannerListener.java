/*
 * Callback contract a banner uses to report which image was tapped.
 */
package com.lornetro.weight.banner.listener;

/**
 * 轮播图点击回调，position 为图片在图片列表中的位置(从 0 开始)
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
