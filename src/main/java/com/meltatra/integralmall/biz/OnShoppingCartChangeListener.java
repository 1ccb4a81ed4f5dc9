/*
 * Callback that passes cart count and price totals as text, plus an all-checked flag.
 */
package com.meltatra.integralmall.biz;

public interface OnShoppingCartChangeListener {
	void onDataChange(String allCount,String allPrice);
    void onSelectItem(boolean isAllCheck);
}
