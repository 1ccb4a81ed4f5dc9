/*
 * A LinearLayout title bar whose child views come from XML. Once inflation finishes, it looks up
 * the title and "more" text views and routes a click on either one to the single
 * OnTitleClickListener, if one is set. The setters change the title text and the backgrounds of
 * the two views. They depend on that lookup, so they work only on an instance inflated with the
 * title and more ids.
 */
package com.talvifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 用于物品的标题栏
 */
@SuppressLint("NewApi")
public class HomeTitleBarForGoodsLayout extends LinearLayout {
	private TextView mTvTitle;
	private TextView mTvMore;
	private Context mContext;

	public HomeTitleBarForGoodsLayout(Context context) {
		super(context);
		mContext = context;
	}

	public HomeTitleBarForGoodsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public HomeTitleBarForGoodsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Reads the child views by id, so it can only run after the children exist; onFinishInflate is
	 * the one caller.
	 */
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before setOnTitleClickListener, or after it is given null, are ignored.
				if (mListener != null) {
					mListener.onTitleClickListener();
				}
			}
		});
		mTvMore = (TextView) findViewById(R.id.more);
		mTvMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTitleClickListener();
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * mTvTitle is null until onFinishInflate has run, so calling this on an instance built in code
	 * without the child views throws.
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setTitleBackground(Drawable drawable) {
		mTvTitle.setBackground(drawable);
	}

	public void setMoreBackground(int resid) {
		mTvMore.setBackgroundResource(resid);
	}

	/**
	 * Shared by both click handlers, so the title and the more view trigger the same callback.
	 */
	private OnTitleClickListener mListener;

	public void setOnTitleClickListener(OnTitleClickListener listener) {
		mListener = listener;
	}

	public interface OnTitleClickListener {
		public void onTitleClickListener();
	}
}
