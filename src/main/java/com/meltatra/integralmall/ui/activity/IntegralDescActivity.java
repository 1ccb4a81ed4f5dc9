/*
 * Shows the user's current point balance above four record lists, switched by radio buttons over a
 * pager. onCreate opens a loading dialog and builds the tabs and pager in initView. It then calls
 * getAllIntegralData, which posts the stored user id to the points-detail endpoint. A code 0 reply
 * is mapped with Gson, its integral string is kept in the integral field, and data() writes it
 * into tvIntegral and hides llNull. Each tab pages the pager through onClick and swaps its own
 * underline drawable through the shared listener.
 */
package com.meltatra.integralmall.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.IntegralDesBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.adapter.ListFragmentPagerAdapter;
import com.meltatra.integralmall.ui.fragment.CustomListFragment;
import com.meltatra.integralmall.ui.view.NoScrollViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细界面
 */
public class IntegralDescActivity extends FragmentActivity implements
		View.OnClickListener {
	
	private TextView tvIntegral;
	private LinearLayout llNull;
	private ListFragmentPagerAdapter mPagerAdapter;

	private LinearLayout btnBack;

	/**
	 * Pages in index order; each position matches the constant passed to newInstance and the value
	 * onClick gives setCurrentItem.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private NoScrollViewPager mViewPager;
	private RadioButton rbAll;
	private RadioButton rbIncome;
	private RadioButton rbExpand;
	private RadioButton rbTimeout;
	/**
	 * Balance text from the last code 0 reply, read by data() when filling tvIntegral.
	 */
	private String integral;

	/**
	 * Page indices, also passed to CustomListFragment.newInstance; they must match the order in
	 * which initView appends fragments to mFragments.
	 */
	private final int ALL_RECORD_FRAGMENT = 0;
	private final int INCOME_RECORD_FRAGMENT = 1;
	private final int EXPAND_RECORD_FRAGMENT = 2;
	private final int TIMEOUT_RECORD_FRAGMENT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_desc);
		// The loading dialog opened here is closed in onFailure, in data() when the response has
		// code 0, or in onSuccess when the response has another code or cannot be read.
		DialogUtils.showDialog(IntegralDescActivity.this, "");
		initView();
		getAllIntegralData();
	}

	private void initView() {
		llNull = (LinearLayout) findViewById(R.id.ll_null);
		TextView tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tvTitle.setText(R.string.title_activity_integral_detail);

		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);
		tvIntegral = (TextView) findViewById(R.id.tv_integral);
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		// rbAll is checked before any listener is attached, so no onCheckedChanged call follows
		// and its underline is set by hand on the next two lines.
		rbAll.setChecked(true);
		final Drawable d = getResources().getDrawable(R.drawable.integral_desc_under_line);
		rbAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
		rbIncome = (RadioButton) findViewById(R.id.rb_income);
		rbExpand = (RadioButton) findViewById(R.id.rb_expand);
		rbTimeout = (RadioButton) findViewById(R.id.rb_timeout);
		// listener is a field initialiser, assigned when the activity object is constructed, so it
		// is already non-null here even though it is declared further down.
		rbAll.setOnCheckedChangeListener(listener);
		rbIncome.setOnCheckedChangeListener(listener);
		rbExpand.setOnCheckedChangeListener(listener);
		rbTimeout.setOnCheckedChangeListener(listener);
		rbAll.setOnClickListener(this);
		rbIncome.setOnClickListener(this);
		rbExpand.setOnClickListener(this);
		rbTimeout.setOnClickListener(this);
		mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setNoScroll(true);
		// Appended in index order, so tapping rb_expand calls setCurrentItem(2) and shows the
		// third fragment, the one made with newInstance(2).
		mFragments.add(CustomListFragment.newInstance(ALL_RECORD_FRAGMENT));
		mFragments.add(CustomListFragment.newInstance(INCOME_RECORD_FRAGMENT));
		mFragments.add(CustomListFragment.newInstance(EXPAND_RECORD_FRAGMENT));
		mFragments.add(CustomListFragment.newInstance(TIMEOUT_RECORD_FRAGMENT));
		mPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mPagerAdapter);
	}
	
	private void getAllIntegralData() {
		HttpUtils mHttpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// uid falls back to an empty string when no userId preference is stored.
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));//用户id
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("type", "0");
		params.addBodyParameter("curp", "1");//当前页号
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/m/integralDetail.htm", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogUtils.closeDialog();
						// A reachable network is handed to pingAndToast; with no network the
						// unavailable message is shown instead.
						if(HttpConnect.isNetworkAvailable(getApplicationContext())){
							HttpConnect.pingAndToast(getApplicationContext());
						}else{
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
						}
						Log.i("onFailure", msg + "," + error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// getInt throws JSONException when code is missing or not a number,
							// which lands in the catch branch below; any nonzero code gets the
							// interface error toast.
							if (obj.getInt("code") == 0) {
								JSONObject dataobj = obj.getJSONObject("dataobj");
								Gson gson = new Gson();
								// Only the dataobj object is turned back into a string and mapped
								// by Gson; the rest of the reply is not kept.
								IntegralDesBean.dataobj mIntegralDes = gson.fromJson(dataobj.toString(), IntegralDesBean.dataobj.class);
								integral = mIntegralDes.integral;
								data();
							} else {
								DialogUtils.closeDialog();
								MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.closeDialog();
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
						}
					}
				});
		
	}


	/**
	 * Called only from onSuccess after a code 0 reply, once integral has been assigned; it
	 * finishes the loading sequence by closing the dialog.
	 */
	protected void data() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// String concatenation shows a null integral as the literal text null.
				tvIntegral.setText("当前积分：" + integral);
			}
		});
		
		llNull.setVisibility(View.GONE);
		DialogUtils.closeDialog();
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to its page index, left_layout finishes the activity, and any other id
		// does nothing.
		if (v.getId() == R.id.rb_all) {
			mViewPager.setCurrentItem(ALL_RECORD_FRAGMENT);
		} else if (v.getId() == R.id.rb_income) {
			mViewPager.setCurrentItem(INCOME_RECORD_FRAGMENT);
		} else if (v.getId() == R.id.rb_expand) {
			mViewPager.setCurrentItem(EXPAND_RECORD_FRAGMENT);
		} else if (v.getId() == R.id.rb_timeout) {
			mViewPager.setCurrentItem(TIMEOUT_RECORD_FRAGMENT);
		} else if (v.getId() == R.id.left_layout) {
			finish();
		}
	}
	
	/**
	 * Shared by all four tabs: it finds the button again by id and reads its current state. A
	 * checked tab gets the integral_desc_under_line drawable at its bottom, and an unchecked tab
	 * gets integral_desc_under_line_normal.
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
