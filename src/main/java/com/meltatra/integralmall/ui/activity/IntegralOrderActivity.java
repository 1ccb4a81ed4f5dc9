/*
 * Shows the user's purchased orders in four lists, selected by radio buttons over a pager.
 * onCreate calls UserInfoUtils.getUserInfo with this activity, then initView builds four
 * CustomOrderListFragment pages. initView also wires each tab to onClick for paging and to the
 * shared listener for its underline. The screen itself sends no request and opens no dialog.
 */
package com.meltatra.integralmall.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.Utils.UserInfoUtils;
import com.meltatra.integralmall.ui.adapter.ListFragmentPagerAdapter;
import com.meltatra.integralmall.ui.fragment.CustomOrderListFragment;
import com.meltatra.integralmall.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购买
 */
public class IntegralOrderActivity extends FragmentActivity implements
		View.OnClickListener {
	
	private ListFragmentPagerAdapter mPagerAdapter;

	private LinearLayout btnBack;

	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private NoScrollViewPager mViewPager;
	private RadioButton rbAll;
	private RadioButton rbSend;
	private RadioButton rbReceive;
	private RadioButton rbFinish;

	/**
	 * Page indices, also passed to CustomOrderListFragment.newInstance; they must match the order
	 * in which initView appends fragments.
	 */
	private final int ALL_GOOD_FRAGMENT = 0;
	private final int SEND_GOOD_FRAGMENT = 1;
	private final int RECEIVE_GOOD_FRAGMENT = 2;
	private final int FINISH_GOOD_FRAGMENT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_order_new);
		// Runs before initView, so it is called before any view on this screen is looked up.
		UserInfoUtils.getUserInfo(IntegralOrderActivity.this);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tvTitle.setText(R.string.title_activity_integral_order);

		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		// Checked before the listener is attached, so no check callback fires and the underline is
		// applied directly below.
		rbAll.setChecked(true);
		final Drawable d = getResources().getDrawable(R.drawable.integral_desc_under_line);
		rbAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
		rbSend = (RadioButton) findViewById(R.id.rb_send);
		rbReceive = (RadioButton) findViewById(R.id.rb_receive);
		rbFinish = (RadioButton) findViewById(R.id.rb_finish);
		// listener is a field initialiser, assigned when the object is constructed, so it is
		// non-null here despite being declared later.
		rbAll.setOnCheckedChangeListener(listener);
		rbSend.setOnCheckedChangeListener(listener);
		rbReceive.setOnCheckedChangeListener(listener);
		rbFinish.setOnCheckedChangeListener(listener);
		rbAll.setOnClickListener(this);
		rbSend.setOnClickListener(this);
		rbReceive.setOnClickListener(this);
		rbFinish.setOnClickListener(this);
		mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setNoScroll(true);
		// Appended in index order, so setCurrentItem(RECEIVE_GOOD_FRAGMENT) shows the third page,
		// the one made with newInstance(2).
		mFragments.add(CustomOrderListFragment.newInstance(ALL_GOOD_FRAGMENT));
		mFragments.add(CustomOrderListFragment.newInstance(SEND_GOOD_FRAGMENT));
		mFragments.add(CustomOrderListFragment.newInstance(RECEIVE_GOOD_FRAGMENT));
		mFragments.add(CustomOrderListFragment.newInstance(FINISH_GOOD_FRAGMENT));
		mPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mPagerAdapter);
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to their page index, left_layout finishes the activity, and any other id is
		// ignored.
		if (v.getId() == R.id.rb_all) {
			mViewPager.setCurrentItem(ALL_GOOD_FRAGMENT);
		} else if (v.getId() == R.id.rb_send) {
			mViewPager.setCurrentItem(SEND_GOOD_FRAGMENT);
		} else if (v.getId() == R.id.rb_receive) {
			mViewPager.setCurrentItem(RECEIVE_GOOD_FRAGMENT);
		} else if (v.getId() == R.id.rb_finish) {
			mViewPager.setCurrentItem(FINISH_GOOD_FRAGMENT);
		} else if (v.getId() == R.id.left_layout) {
			finish();
		}
	}
	

	/**
	 * One listener for all four tabs. A tab that becomes checked gets integral_desc_under_line at
	 * its bottom, and a tab that becomes unchecked gets integral_desc_under_line_normal.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			final RadioButton rb = ((RadioButton)findViewById(id));
			if(rb.isChecked()){
				Drawable d = getResources().getDrawable(R.drawable.integral_desc_under_line);
				rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
			}else {
				Drawable d = getResources().getDrawable(R.drawable.integral_desc_under_line_normal);
				rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
			}
		}
	};

}
