package com.meltatra.integralmall.ui.adapter;

import android.content.Context;

/**
 * 兑换中心的商品列表：与首页相同，按分类分组显示商品，点击打开商品详情
 */
public class ChangeGoodShowAdapter extends HomeGoodShowAdapter {

	public ChangeGoodShowAdapter(Context context, int densityDpi) {
		super(context, densityDpi);
	}
}
