/*
 * Shows a five-star rating row that uses each star's selected state to mark it as filled. The five
 * child image views are found by id in onFinishInflate, the only caller of init, so the layout
 * must be inflated from XML containing star1 to star5 before setScore or a click is used. setScore
 * fills stars without notifying anyone, while a click fills stars up to the tapped one and reports
 * that count to the listener.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.List;

public class StarsLayout extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	
	private ImageView mIvStar1;
	private ImageView mIvStar2;
	private ImageView mIvStar3;
	private ImageView mIvStar4;
	private ImageView mIvStar5;
	/**
	 * Index 0 to 4 holds star1 to star5; setScore and onClick rely on this order to select the
	 * first N stars.
	 */
	private List<ImageView> mStars;
	private OnStarsClickListener mListener;

	public StarsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public StarsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public StarsLayout(Context context) {
		super(context);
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
	
	public void setScore(int score) {
		// Scores above 5 are capped: a score of 7 selects all five stars, while a score of 3
		// selects indexes 0 to 2 and clears 3 and 4.
		int count = score >= 5 ? 5 : score;
		for(int i = 0; i < count; i++) {
			mStars.get(i).setSelected(true);
		}
		
		for(int i = count; i < 5; i++) {
			mStars.get(i).setSelected(false);
		}
	}
	
	public void setOnStarsListener(OnStarsClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener a click changes nothing, not even the stars.
		if(mListener != null) {
			int id = v.getId();
			int count = 1;
			if(R.id.star1 == id) {
				count = 1;
			} else if(R.id.star2 == id) {
				count = 2;
			} else if (R.id.star3 == id) {
				count = 3;
			} else if(R.id.star4 == id) {
				count = 4;
			} else if(R.id.star5 == id) {
				count = 5;
			}
			
			// For example tapping star4 selects the first four stars, clears the fifth and reports
			// 4; an unrecognised id keeps the default count of 1.
			for(int i = 0; i < count; i++) {
				mStars.get(i).setSelected(true);
			}
			
			for(int i = count; i < 5; i++) {
				mStars.get(i).setSelected(false);
			}
			
			mListener.onStarsClickListener(count);
		}
	}
	
	public interface OnStarsClickListener {
		public void onStarsClickListener(int count);
	}
}
