/*
 * Pager adapter whose page count becomes Integer.MAX_VALUE once more than one real page exists,
 * otherwise the real count itself.
 */
package com.lornetro.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;

public class CirclePagerAdapter extends PagerAdapter {

	@Override
	public int getCount() {
		if (getRealCount() > 1) {
			return Integer.MAX_VALUE;
		}
		return getRealCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

	public int getRealCount() {
		return 0;
	}

}
