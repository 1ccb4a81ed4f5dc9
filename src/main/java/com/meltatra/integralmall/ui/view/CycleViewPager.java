package com.meltatra.integralmall.ui.view;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltatra.integralmall.domain.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播 Fragment。循环模式下 views 比 infos 多两张：首位放最后一张的副本、末位放第一张的副本，
 * 滑到副本时无动画跳回对应的真实页，从而首尾相接。可按固定间隔自动翻页。
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private ViewPager mPager;
	private LinearLayout mIndicator;
	private final List<ImageView> mViews = new ArrayList<ImageView>();
	private List<ADInfo> mInfos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mListener;
	private boolean mCycle;
	private boolean mWheel;
	private int mTime = 5000;
	private int mCurrent;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mWheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (mWheel && mPager != null && mViews.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size(), true);
				mHandler.postDelayed(this, mTime);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mPager = new ViewPager(getActivity());
		root.addView(mPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(getActivity());
		mIndicator.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		lp.bottomMargin = dp(8);
		mIndicator.setGravity(Gravity.RIGHT);
		mIndicator.setPadding(dp(10), 0, dp(10), 0);
		root.addView(mIndicator, lp);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrent = position;
				selectIndicator(realIndex(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && mViews.size() > 2) {
					int last = mViews.size() - 1;
					if (mCurrent == 0) {
						mPager.setCurrentItem(last - 1, false);
					} else if (mCurrent == last) {
						mPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return root;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public boolean isCycle() {
		return mCycle;
	}

	public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
		mViews.clear();
		mViews.addAll(views);
		mInfos = infos;
		mListener = listener;
		for (int i = 0; i < mViews.size(); i++) {
			final int index = i;
			mViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int real = realIndex(index);
					if (mListener != null && real >= 0 && real < mInfos.size()) {
						mListener.onImageClick(mInfos.get(real), real, v);
					}
				}
			});
		}
		mIndicator.removeAllViews();
		for (int i = 0; i < mInfos.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.setMargins(dp(3), 0, dp(3), 0);
			mIndicator.addView(dot, lp);
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = mViews.get(position);
				if (v.getParent() != null) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mCurrent = mCycle && mViews.size() > 2 ? 1 : 0;
		mPager.setCurrentItem(mCurrent, false);
		selectIndicator(realIndex(mCurrent));
	}

	/** 是否自动轮播 */
	public void setWheel(boolean wheel) {
		mWheel = wheel;
		mHandler.removeCallbacks(mWheelRunnable);
		if (wheel) {
			mHandler.postDelayed(mWheelRunnable, mTime);
		}
	}

	/** 自动轮播的间隔（毫秒） */
	public void setTime(int time) {
		mTime = time;
		if (mWheel) {
			mHandler.removeCallbacks(mWheelRunnable);
			mHandler.postDelayed(mWheelRunnable, mTime);
		}
	}

	/** 指示圆点居中显示 */
	public void setIndicatorCenter() {
		mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void onDestroyView() {
		mHandler.removeCallbacks(mWheelRunnable);
		super.onDestroyView();
	}

	private int realIndex(int position) {
		if (mCycle && mViews.size() > 2) {
			int n = mViews.size() - 2;
			if (position == 0) {
				return n - 1;
			} else if (position == n + 1) {
				return 0;
			}
			return position - 1;
		}
		return position;
	}

	private void selectIndicator(int index) {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == index ? Color.WHITE : Color.argb(128, 255, 255, 255));
			mIndicator.getChildAt(i).setBackground(d);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
