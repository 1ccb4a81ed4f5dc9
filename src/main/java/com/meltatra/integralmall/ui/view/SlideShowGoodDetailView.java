/*
 * Shows a full-size ViewPager with a row of dots overlaid at the bottom centre. setImageUrl
 * rebuilds both from scratch: one ImageView and one dot for each URL, kept in the same order in
 * mImages and mDots. It then sets a new adapter that serves those prebuilt views. A page-change
 * listener, registered once in the constructor, recolours the dots so the dot for the selected
 * page is highlighted.
 */
package com.meltatra.integralmall.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情顶部的图片轮播：每个地址一页，底部圆点指示当前页
 */
public class SlideShowGoodDetailView extends FrameLayout {

	private final ViewPager mPager;
	private final LinearLayout mDots;
	/**
	 * Prebuilt page views; the adapter indexes them by position, so this list must stay in step
	 * with the dot row.
	 */
	private final List<ImageView> mImages = new ArrayList<ImageView>();

	public SlideShowGoodDetailView(Context context) {
		this(context, null);
	}

	public SlideShowGoodDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		mDots.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotsParams.bottomMargin = dp(10);
		addView(mDots, dotsParams);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/**
	 * 设置轮播图片地址
	 */
	public void setImageUrl(String[] urls) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The singleton image loader is initialised with a default configuration from the
		// application context on first use, so displayImage below has a configuration to work
		// with.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
		}
		// Both lists are emptied before refilling, so calling this again replaces the images
		// rather than appending to them.
		mImages.clear();
		mDots.removeAllViews();
		for (String url : urls) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The view is created empty, and the loader fills it in when the image arrives.
			imageLoader.displayImage(url, iv);
			mImages.add(iv);

			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.setMargins(dp(3), 0, dp(3), 0);
			mDots.addView(dot, lp);
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mImages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = mImages.get(position);
				// The stored ImageView is added for each position and removed again in
				// destroyItem, so the same view can be added back when the user pages back to it.
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The first dot is coloured directly for the initial page; with an empty URL array there
		// are no dots and nothing is coloured.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Every dot gets a new oval drawable on each call: the selected one in the accent
			// colour, the others in white at alpha 128.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.rgb(234, 126, 54) : Color.argb(128, 255, 255, 255));
			mDots.getChildAt(i).setBackground(d);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
