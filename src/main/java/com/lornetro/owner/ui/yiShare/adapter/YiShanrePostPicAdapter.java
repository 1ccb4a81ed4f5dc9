/*
 * Reuses LinliShareDetailAdapter unchanged for a post's pictures: prefixed names are shown as
 * thumbnails, and a tap opens the image browser.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;

/**
 * 我的分享帖子中的图片宫格：与分享详情的图片列表相同，图片名前加图片服务地址显示，点击进入大图浏览。
 */
public class YiShanrePostPicAdapter extends LinliShareDetailAdapter {
    public YiShanrePostPicAdapter(Context context) {
        super(context);
    }
}
