/*
 * A RecyclerView that disables nested scrolling and measures with a near-unbounded height, so it
 * lays out every item inside a scrolling parent. getItemDecorationAt returns null for an index
 * outside 0 to count-1, and removeItemDecoration ignores null, so a caller can remove the
 * decoration at index 0 whether or not one exists.
 */
package com.lornetro.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在滚动页面里的 RecyclerView：不自己滑动，高度量出全部条目。
 * 没有第 index 个分割线时 getItemDecorationAt 返回 null(调用方先移除旧分割线再添加)。
 */
public class NoSlideRecyclerView extends RecyclerView {

    public NoSlideRecyclerView(Context context) {
        super(context);
        // Each constructor disables nested scrolling so scroll gestures go to the enclosing scroll
        // view.
        setNestedScrollingEnabled(false);
    }

    public NoSlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NoSlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The same near-maximum AT_MOST height as the grid above, so the list reports the full
        // height of all its items.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public ItemDecoration getItemDecorationAt(int index) {
        if (index < 0 || index >= getItemDecorationCount()) {
            return null;
        }
        return super.getItemDecorationAt(index);
    }

    @Override
    public void removeItemDecoration(ItemDecoration decor) {
        if (decor == null) {
            return;
        }
        super.removeItemDecoration(decor);
    }
}
