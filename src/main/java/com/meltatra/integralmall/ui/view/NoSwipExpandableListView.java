/*
 * Makes the list report the full height of all its rows instead of a scrollable window, so an
 * enclosing scroll container does the scrolling.
 */
package com.meltatra.integralmall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在 ScrollView 中的 ExpandableListView：按全部内容的高度测量，自身不滚动
 */
public class NoSwipExpandableListView extends ExpandableListView {

	public NoSwipExpandableListView(Context context) {
		super(context);
	}

	public NoSwipExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSwipExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits inside a MeasureSpec's size bits without touching the mode
		// bits; with AT_MOST the list measures every row and reports their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
