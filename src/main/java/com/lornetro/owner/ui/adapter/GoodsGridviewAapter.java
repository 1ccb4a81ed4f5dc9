/*
 * Abstract BaseAdapter over a list of goods. It answers count, item and id from the list, and
 * subclasses draw each cell in getView.
 */
package com.lornetro.owner.ui.adapter;

import android.widget.BaseAdapter;

import com.lornetro.model.GoodsBeans;

import java.util.List;

/**
 * 商品宫格列表的适配器基类：持有商品列表，条目视图由子类的 getView 绘制。
 */
public abstract class GoodsGridviewAapter extends BaseAdapter {
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    protected List<GoodsBeans> mGoodList;

    public GoodsGridviewAapter(List<GoodsBeans> goodList) {
        mGoodList = goodList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells instead of throwing.
        return mGoodList == null ? 0 : mGoodList.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount.
        return mGoodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across reordering.
        return position;
    }
}
