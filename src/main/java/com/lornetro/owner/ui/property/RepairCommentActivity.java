/*
 * Collects a resident's evaluation of a finished order and posts it to the server. onCreate reads
 * the order id, record type, visit flag and origin page from the launching intent. initView then
 * wires the click listeners and shows either a star bar (visitOrNot == 1) or a
 * satisfied/dissatisfied pair. onClick routes taps: the face pair stores the choice in agree,
 * submit runs isComplete and then uploadComment, and the back and my-repair links leave the
 * screen. A successful upload sets isSubmit, which later decides what result the screen hands
 * back.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.model.RepairDetailBean;
import com.lornetro.model.RepairLabelBean;
import com.lornetro.model.RepairPersonBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class RepairCommentActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText repaireRemark;
	private FrameLayout flRepair;
	private TextView mTvTitle;
	/**
	 * Set only after the server accepts the evaluation; onLeftClicked and the my-repair link read
	 * it to decide whether to return a result.
	 */
	private boolean isSubmit = false;
	private String orderId;
	private String evaluationId;
	/**
	 * -1 means no face chosen yet; onClick sets 1 for satisfied and 0 for dissatisfied, and
	 * isComplete rejects -1 when the face pair is shown.
	 */
	private int agree = -1;
	private int visitOrNot;
	private RepairLabelBean label;
	private RepairPersonBean person;
	private int recordType;
	/**
	 * Decides what happens after a successful upload: 1 opens a detail screen, 2 and 3 return
	 * RESULT_OK, and any other value just closes.
	 */
	private int fromPage = 0;
	private String projectIdComment;
	private TextView myRepair;
	private ImageView satisfied_img;
	private ImageView dissatisfied_img;
	private LinearLayout satisfied_ll;
	private LinearLayout dissatisfied_ll;
	private TextView satisfied_text;
	private TextView dissatisfied_text;
	private String personId;
	private Gson gson = new Gson();
	private RatingBar evaluate_RatingBar;
	/**
	 * Flags set by MyOnRatingBarChangeListener; initView registers it with index 0, so only slot 0
	 * is ever set by the star bar.
	 */
	private boolean[] ratingChanged = new boolean[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_comment);
		recordType = getIntent().getIntExtra("recordType", -1);
		orderId = getIntent().getStringExtra("orderId");
		personId = getIntent().getStringExtra("personId");
		visitOrNot = getIntent().getIntExtra("visitOrNot", 0);
		fromPage = getIntent().getIntExtra("fromPage", 0);
		initView();
	}

	private void initView() {
		flRepair = (FrameLayout) findViewById(R.id.repair_comment_fl);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("评价");
		FrameLayout fl = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);
		fl.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		repaireRemark = (EditText) findViewById(R.id.repair_comment_remarks);
		TextView submit = (TextView) findViewById(R.id.repair_comment_submit);
		LinearLayout facelayout = (LinearLayout) findViewById(R.id.face_layout);
		satisfied_ll = (LinearLayout) findViewById(R.id.satisfied_ll);
		dissatisfied_ll = (LinearLayout) findViewById(R.id.dissatisfied_ll);
		satisfied_img = (ImageView) findViewById(R.id.satisfied_img);
		dissatisfied_img = (ImageView) findViewById(R.id.dissatisfied_img);
		satisfied_text = (TextView) findViewById(R.id.satisfied_text);
		dissatisfied_text = (TextView) findViewById(R.id.dissatisfied_text);
		evaluate_RatingBar = (RatingBar) findViewById(R.id.evaluate_RatingBar);
		satisfied_ll.setOnClickListener(this);
		dissatisfied_ll.setOnClickListener(this);
		evaluate_RatingBar.setOnClickListener(this);
		submit.setOnClickListener(this);
		evaluate_RatingBar.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener(
				0));
		TextView back = (TextView) findViewById(R.id.back_tv);
		back.setOnClickListener(this);
		myRepair = (TextView) findViewById(R.id.myrepair_tv);
		myRepair.setOnClickListener(this);
		// visitOrNot == 1 uses the star bar and any other value (default 0) uses the face pair;
		// isComplete and uploadComment branch on the same flag, so all three must stay in step.
		if (visitOrNot == 1) {
			facelayout.setVisibility(View.GONE);
			evaluate_RatingBar.setVisibility(View.VISIBLE);
		} else {
			evaluate_RatingBar.setVisibility(View.GONE);
			facelayout.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 根据订单id获取工单详情
	 */
	private void getDetailData(final String orderId) {
		AsyncUtils loadUtil = new AsyncUtils(this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("service", "getQuestionOrderDetails");
		Map<String, Object> request = new HashMap<String, Object>();

		request.put("orderId", orderId);
		map.put("request", request);
		loadUtil.getJson("https://api.example/app/rest/crmRepairInfo/getQuestionOrderDetails", map,
				new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String responseBody) {
						dismissLoadingDialog();
						RepairDetailBean detail = gson.fromJson(responseBody,
								RepairDetailBean.class);
						if (detail != null && "0".equals(detail.status)) {
							personId = detail.response.personId;
							recordType = detail.response.recordType;
							projectIdComment = detail.response.projectId;
						} else {
							showCustomToast(getString(R.string.request_fail));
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
	 * Back arrow handler: after a submission it returns result code 1 with an empty intent,
	 * otherwise it finishes with no result set.
	 */
	public void onLeftClicked(View view) {
		if (isSubmit) {
			Intent intent = new Intent();
			RepairCommentActivity.this.setResult(1, intent);
		}
		finish();
	}

	/**
	 * Sends the order id, the trimmed remark and the score; the loading dialog shown here is
	 * dismissed in both callbacks.
	 */
	private void uploadComment() {
		showLoadingDialog(getString(R.string.submitting_request));
		AsyncUtils loadUtil = new AsyncUtils(this);
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> request = new HashMap<String, Object>();

		request.put("orderId", orderId);
		request.put("remarks", repaireRemark.getText().toString().trim());
		// The star count is truncated to an int and reversed, so 5 stars is sent as 1 and 1 star
		// as 5, with 3 unchanged; e.g. 4 stars sends "2", and any fraction is dropped before the
		// mapping.
		int rating = (int) evaluate_RatingBar.getRating();
		if (rating == 5) {
			rating = 1;
		} else if (rating == 4) {
			rating = 2;
		} else if (rating == 2) {
			rating = 4;
		} else if (rating == 1) {
			rating = 5;
		}
		// The star path sends the mapped score as a String, while the face path sends agree as an
		// Integer, 1 or 0.
		request.put("agree", visitOrNot == 1 ? String.valueOf(rating) : agree);
		map.put("request", request);
		loadUtil.postJson("https://api.example/app/rest/crmRepairInfo/uploadQuestionEvaluationNew",
				map, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String responseBody) {
						dismissLoadingDialog();
						RepairLabelBean detail = gson.fromJson(responseBody,
								RepairLabelBean.class);
						// Status "0" marks success; a null parse result or any other status only
						// shows the failure toast and leaves the screen open for another try.
						if (detail != null && "0".equals(detail.status)) {
							isSubmit = true;
							int recordTyp = recordType;
							// With fromPage 1 the detail screen for the same order opens:
							// complaint detail for star-bar evaluations, repair detail otherwise.
							if (fromPage == 1) {
								if (visitOrNot == 1) {
									Intent intent = new Intent(
											RepairCommentActivity.this,
											ComplaintDetailActivity.class);
									intent.putExtra("orderId", orderId);
									startActivity(intent);
								} else {
									Intent intent = new Intent(
											RepairCommentActivity.this,
											RepairDetailActivity.class);
									intent.putExtra("orderId", orderId);
									startActivity(intent);
								}
							} else if (fromPage == 2) {
								RepairCommentActivity.this.setResult(RESULT_OK);
							} else if (fromPage == 3) {
								RepairCommentActivity.this.setResult(RESULT_OK);
							}
							// Every success path closes this screen, including fromPage values
							// other than 1, 2 and 3.
							finish();
						} else {
							ToastUtil.show(RepairCommentActivity.this, "提交失败");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("getPushInfoCount=onFailure");
						ToastUtil.show(RepairCommentActivity.this, "提交失败");
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * One listener serves every clickable view registered in initView and dispatches on the view
	 * id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_tv:
			// Leaves through the main screen via PublicFunction rather than finishing with a
			// result.
			PublicFunction.startMainActivity(this, 0);
			break;

		case R.id.repair_comment_submit:
			if (isComplete()) {
				uploadComment();
			}
			break;
		case R.id.satisfied_ll:
			// Each face tap highlights its own icon and text in orange and greys out the other, so
			// only one choice looks active.
			satisfied_img.setImageResource(R.drawable.icon_hover_satisfied);
			dissatisfied_img.setImageResource(R.drawable.icon_dissatisfied);
			satisfied_text.setTextColor(Color.parseColor("#ED6D00"));
			dissatisfied_text.setTextColor(Color.parseColor("#999999"));
			agree = 1;
			break;
		case R.id.dissatisfied_ll:
			satisfied_img.setImageResource(R.drawable.icon_satisfied);
			dissatisfied_img.setImageResource(R.drawable.icon_hover_dissatisfied);
			dissatisfied_text.setTextColor(Color.parseColor("#ED6D00"));
			satisfied_text.setTextColor(Color.parseColor("#999999"));
			agree = 0;
			break;

		case R.id.myrepair_tv:
			// Without a network the tap is ignored and the screen stays open.
			if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
				return;
			}
			if (isSubmit) {
				intent = new Intent();
				// After a submission this returns result code 2 with recordType 1 when this
				// order's type is 1, and 4 for any other type, including the -1 default.
				if (recordType == 1) {
					intent.putExtra("recordType", 1);
				} else {
					intent.putExtra("recordType", 4);
				}
				RepairCommentActivity.this.setResult(2, intent);
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 检查评论是否完成必要数据的填写
	 */
	private boolean isComplete() {
		for (int i = 0; i < 4; i++) {
			if (ratingChanged[i] == false) {
				break;
			}
		}
		// The score is checked first, then the remark, and the first missing item shows its toast
		// and stops; e.g. a star rating with a blank remark fails with the remark toast.
		if (visitOrNot == 1) {
			if (evaluate_RatingBar.getRating() == 0) {
				showCustomToast("请为此次服务打分");
				return false;
			}
		} else {
			if (agree == -1) {
				showCustomToast("请为此次服务打分");
				return false;
			}
		}
		// The text is trimmed first, so a remark of only spaces counts as empty.
		if (TextUtils.isEmpty(repaireRemark.getText().toString().trim())) {
			showCustomToast("请填写评价内容");
			return false;
		}

		return true;
	}

	/**
	 * Marks a rating bar as changed by setting its slot in ratingChanged; the index given at
	 * construction picks the slot.
	 */
	private class MyOnRatingBarChangeListener implements
			RatingBar.OnRatingBarChangeListener {
		private int index = 0;

		public MyOnRatingBarChangeListener(int index) {
			this.index = index;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			ratingChanged[index] = true;
		}

	}

}
