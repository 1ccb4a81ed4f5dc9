/*
 * Shows the profile of a repair worker for a given order. onCreate reads "orderId" and "personId"
 * from the intent and shows a loading dialog. getPersonData then posts them to the
 * getPersonDetails service. Both callbacks dismiss that dialog. On a success status, the parsed
 * RepairPersonBean fills the avatar, name, star rating and the total, finish-rate and good-rate
 * texts. setLabelTV then adds one styled TextView per evaluation label to the FlowLayout.
 */
package com.lornetro.owner.ui.property;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.RepairPersonBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.CircleImageView;
import com.lornetro.view.FlowLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 师傅信息
 */

public class RepairProcessorActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvTitle, myRepair;
	private CircleImageView repaire_evaluate_iv;
	private TextView repaire_evaluate_name;
	private RatingBar repaire_evaluate_level;
	private FlowLayout repaireEvaluateTab;
	private TextView repaire_processor_total;
	private TextView repaire_processor_finishrate;
	private TextView repaire_processor_goodrate;

	/**
	 * Set only in onSuccess. setLabelTV reads it, so it must not run before a response has been
	 * parsed.
	 */
	private RepairPersonBean person;
	private Gson gson = new Gson();
	private String orderId;
	private String personId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_processor);
		// Either extra may be absent. The values are passed into the request map as they are.
		orderId = getIntent().getStringExtra("orderId");
		personId = getIntent().getStringExtra("personId");
		initView();
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("师傅信息");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		repaire_evaluate_iv = (CircleImageView) findViewById(R.id.repaire_evaluate_iv);
		repaire_evaluate_name = (TextView) findViewById(R.id.repaire_evaluate_name);
		repaire_evaluate_level = (RatingBar) findViewById(R.id.repaire_evaluate_level);
		repaireEvaluateTab = (FlowLayout) findViewById(R.id.repaire_evaluate_tab);
		repaire_processor_total = (TextView) findViewById(R.id.repaire_processor_total);
		repaire_processor_finishrate = (TextView) findViewById(R.id.repaire_processor_finishrate);
		repaire_processor_goodrate = (TextView) findViewById(R.id.repaire_processor_goodrate);
		// Both onSuccess and onFailure dismiss this dialog, so it does not stay on screen after
		// the request ends.
		showLoadingDialog("");
		getPersonData();
	}

	/**
	 * @TODO 获取师傅信息 void
	 */
	private void getPersonData() {
		AsyncUtils auu = new AsyncUtils(this);
		// Request body shape is {"service": name, "request": {"orderId": ..., "personId": ...}},
		// serialized by AsyncUtils.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "getPersonDetails");
		Map<String, String> request = new HashMap<String, String>();
		request.put("orderId", orderId);
		request.put("personId", personId);
		params.put("request", request);
		auu.getJson("https://api.community.example/yjqapp/rest/crmRepairInfo/getPersonDetails",
				params, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						person = gson
								.fromJson(content, RepairPersonBean.class);
						// Only status "0" fills the views. A null parse or any other status leaves
						// the layout's defaults in place.
						if (person != null && "0".equals(person.status)) {
							// An empty or null avatar path keeps the image view's default picture.
							if (!TextUtils.isEmpty(person.response.personHeadPath)) {
								ImageLoaderUtils.displayImageCircle(person.response.personHeadPath,
										repaire_evaluate_iv, false);
							}
							repaire_evaluate_name
									.setText(person.response.personName);
							if (!TextUtils
									.isEmpty(person.response.starLevel)) {
								// starLevel must be a whole-number string. For example, "4" gives
								// a rating of 4.0.
								repaire_evaluate_level.setRating(Integer
										.valueOf(person.response.starLevel));
							}else{
								// INVISIBLE hides the bar but keeps its space, so the surrounding
								// layout does not shift.
								repaire_evaluate_level.setVisibility(View.INVISIBLE);
							}
							repaire_processor_total
									.setText(person.response.total);
							repaire_processor_finishrate
									.setText(person.response.finishRate);
							repaire_processor_goodrate
									.setText(person.response.goodRate);
							setLabelTV();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * @TODO 设置评价列表 void
	 */
	private void setLabelTV() {
		if (person.response == null) {
			return;
		}
		// A missing or empty label list adds nothing to the FlowLayout.
		if (person.response.labelList == null
				|| person.response.labelList.size() <= 0) {
			return;
		}
		int size = person.response.labelList.size();
		// Labels are appended to the FlowLayout without clearing it first, so its existing
		// children stay.
		for (int i = 0; i < size; i++) {
			TextView label = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Right and bottom margins of 10 dp are converted to pixels for this screen. The
			// padding on the next lines is in raw pixels, and setTextSize uses sp units.
			lp.setMargins(0, 0, DensityUtil.dip2px(this, 10),
					DensityUtil.dip2px(this, 10));
			label.setLayoutParams(lp);
			label.setGravity(Gravity.CENTER);
			label.setTextSize(13);
			label.setPadding(31, 15, 31, 15);
			// Label text is the name, two spaces, then the count. For example, a label named
			// "Punctual" with count 12 reads "Punctual  12".
			label.setText(person.response.labelList.get(i).labelName + "  "
					+ person.response.labelList.get(i).labelCount);
			label.setTextColor(Color.parseColor("#999999"));
			label.setBackgroundResource(com.welrara.util.R.drawable.flowlayout_04);
			repaireEvaluateTab.addView(label);
		}

	}

	/**
	 * Closes this screen and returns to the previous one.
	 */
	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// back_tv returns to the main activity through PublicFunction with argument 0. Other views
		// are ignored.
		switch (v.getId()) {
		case R.id.back_tv:
			PublicFunction.startMainActivity(this, 0);
			break;

		default:
			break;
		}
	}

}
