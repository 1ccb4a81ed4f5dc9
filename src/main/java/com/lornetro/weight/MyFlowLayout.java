/*
 * Extends FlowLayout so that tapping a child marks it selected, clears selection on its siblings,
 * and reports the tapped index and text to a listener. Click handlers go on existing children when
 * the listener is set and on later children through onViewAdded, so either order of adding
 * children and setting the listener works.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lornetro.view.FlowLayout;

/**
 * 标签流式布局：子视图从左到右排列、放不下换行；点击某个标签时选中它(其余取消选中)，
 * 并回调它的位置和文字
 */
public class MyFlowLayout extends FlowLayout {

    private OnItemClickListener onItemClickListener;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null leaves the existing click handlers in place; taps still move the selection but
     * skip the callback.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Binding here covers children added before a listener existed, which onViewAdded skipped.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any click listener the child already had is replaced.
        if (onItemClickListener != null) {
            bindClick(child);
        }
    }

    private void bindClick(final View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured when binding, so it
                // stays right after siblings are added or removed.
                int pos = indexOfChild(v);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == pos);
                }
                if (onItemClickListener != null) {
                    // Children that are not TextViews report an empty name.
                    String name = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                    onItemClickListener.onItemClick(pos, name);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String name);
    }
}
