/*
 * Adds nothing to LinliShareDetailAdapter: its only member is a constructor that passes the
 * context to the parent.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;

import com.lornetro.owner.ui.yiShare.adapter.LinliShareDetailAdapter;

/**
 * 卖家信息中帖子的图片宫格：与分享详情的图片列表相同，图片名前加图片服务地址显示，点击进入大图浏览。
 */
public class SellerPostPicAdapter extends LinliShareDetailAdapter {
    public SellerPostPicAdapter(Context context) {
        super(context);
    }
}
