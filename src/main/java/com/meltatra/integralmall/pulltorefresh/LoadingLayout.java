package com.meltatra.integralmall.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉/上拉时露出的提示区：图标（刷新时换成转圈）、状态文字、上次更新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView mImage;
	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, boolean fromStart) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(pad, pad, pad, pad);

		mImage = new ImageView(context);
		addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		mLabel = new TextView(context);
		mLabel.setTextColor(Color.rgb(102, 102, 102));
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextColor(Color.rgb(153, 153, 153));
		mSubLabel.setTextSize(12);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mSubLabel);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		if (fromStart) {
			mPullLabel = "下拉刷新";
			mReleaseLabel = "松开刷新";
		} else {
			mPullLabel = "上拉加载更多";
			mReleaseLabel = "松开加载";
		}
		mRefreshingLabel = "正在加载中...";
		mLabel.setText(mPullLabel);
	}

	/** 内容高度：拉过这个距离后松手即开始刷新 */
	public int getContentSize() {
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return getMeasuredHeight();
	}

	void pullToRefresh() {
		mLabel.setText(mPullLabel);
		mProgress.setVisibility(View.GONE);
		mImage.setVisibility(View.VISIBLE);
	}

	void releaseToRefresh() {
		mLabel.setText(mReleaseLabel);
	}

	void refreshing() {
		mLabel.setText(mRefreshingLabel);
		mImage.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
	}

	void reset() {
		pullToRefresh();
	}

	@Override
	public void setPullLabel(CharSequence label) {
		mPullLabel = label;
		mLabel.setText(label);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		mRefreshingLabel = label;
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		mReleaseLabel = label;
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		mImage.setImageDrawable(imageDrawable);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
