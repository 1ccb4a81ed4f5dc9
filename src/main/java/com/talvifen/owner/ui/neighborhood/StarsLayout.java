/*
 * A five-star rating row whose child image views, ids star1 to star5, are wired up in
 * onFinishInflate once the layout's children exist. A tap selects the tapped star and every star
 * before it, clears the rest and reports the count to the registered OnStarsClickListener.
 * setScore applies the same selection from code, with no callback.
 */
package com.talvifen.owner.ui.neighborhood;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class StarsLayout extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	private ImageView mIvStar1, mIvStar2, mIvStar3, mIvStar4, mIvStar5;
	/**
	 * Stars in order one to five; index i is selected when the score is greater than i.
	 */
	private List<ImageView> mStars;

	private OnStarsClickListener mListener;

	public StarsLayout(Context context) {
		super(context);
		mContext = context;
	}

	public StarsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public StarsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
	}

	private void init() {
		mIvStar1 = (ImageView) findViewById(R.id.star1);
		mIvStar1.setSelected(false);
		mIvStar1.setOnClickListener(this);

		mIvStar2 = (ImageView) findViewById(R.id.star2);
		mIvStar2.setSelected(false);
		mIvStar2.setOnClickListener(this);

		mIvStar3 = (ImageView) findViewById(R.id.star3);
		mIvStar3.setSelected(false);
		mIvStar3.setOnClickListener(this);

		mIvStar4 = (ImageView) findViewById(R.id.star4);
		mIvStar4.setSelected(false);
		mIvStar4.setOnClickListener(this);

		mIvStar5 = (ImageView) findViewById(R.id.star5);
		mIvStar5.setSelected(false);
		mIvStar5.setOnClickListener(this);

		mStars = new ArrayList<ImageView>();
		mStars.add(mIvStar1);
		mStars.add(mIvStar2);
		mStars.add(mIvStar3);
		mStars.add(mIvStar4);
		mStars.add(mIvStar5);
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
	 * Scores of 5 or more select all five stars, and 0 clears them; e.g. 3 selects indices 0 to 2
	 * and clears 3 and 4.
	 */
	public void setScore(int score) {
		if (score >= 5) {
			score = 5;
		}
		for (int i = 0; i < score; i++) {
			mStars.get(i).setSelected(true);
		}
		for (int i = score; i < 5; i++) {
			mStars.get(i).setSelected(false);
		}
	}

	public void setOnStarsListener(OnStarsClickListener l) {
		this.mListener = l;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, taps change nothing, so the stars do not light up either.
		if (mListener != null) {
			// Falls back to 1 if the clicked view matches none of the star ids.
			int score=1;
			int id = v.getId();
			if (R.id.star1 == id) {
				
				score=1;
			} else if (R.id.star2 == id) {
				
				score = 2;
			} else if (R.id.star3 == id) {
				
				score = 3;
			} else if (R.id.star4 == id) {
				
				score = 4;
			} else if (R.id.star5 == id) {
				
				score = 5;
			}
			for (int i = 0; i < score; i++) {
				mStars.get(i).setSelected(true);
			}
			for (int i = score; i < 5; i++) {
				mStars.get(i).setSelected(false);
			}
			mListener.onStarsClickListener(score);
		}
	}

	public interface OnStarsClickListener {
		/**
		 * 获取点击的几颗星
		 * 
		 * @param score
		 */
		public void onStarsClickListener(int score);
	}
}
