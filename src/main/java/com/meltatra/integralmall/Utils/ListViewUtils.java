/*
 * Measures every group row and, for expanded groups, every child row. It sets the list's height to
 * their sum plus dividers so the list can sit inside a scrolling parent.
 */
package com.meltatra.integralmall.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 嵌在 ScrollView 中的 ExpandableListView 需要按内容算出高度
 */
public class ListViewUtils {

	/**
	 * 按已展开分组的全部子项把 ExpandableListView 的高度设为内容总高度
	 */
	public void setExpandableListViewHeightBasedOnChildren(ExpandableListView listView) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		// Rows are measured at most the list's current width, so text wraps as on screen; the
		// height spec is UNSPECIFIED, so each row reports its natural height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		int rows = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			View groupItem = adapter.getGroupView(i, listView.isGroupExpanded(i), null, listView);
			groupItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += groupItem.getMeasuredHeight();
			rows++;
			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					View childItem = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1, null, listView);
					childItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					totalHeight += childItem.getMeasuredHeight();
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: two groups with the first expanded to three children
		// give 5 rows and 4 dividers.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
