/*
 * Shows the result screen after a submission or a successful payment. The integer "come_from"
 * extra picks the texts: 3 gives the submission texts, and 1, 2, 4, 6 and 7 give the payment texts
 * with the amount. onCreate reads the extras into fields and init fills the views. onClick later
 * uses the same comeFrom to choose which screen the look button opens. For 1 or 4, a JSON
 * "coupons" extra becomes messages shown by the inner Adapter, and tapping a row opens the coupons
 * screen. The back key and both buttons set RESULT_OK before finishing.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.PropertyAccount;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.FeedbackActivity;
import com.talvifen.owner.ui.me.MyCouponsActivity;
import com.talvifen.owner.ui.me.OrderActivity;
import com.talvifen.owner.ui.me.ServiceOrderActivity;
import com.talvifen.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交、支付结果显示页面
 * 
 */
public class MaintainSubmitResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	
	private Button lookButton;
	private Button returnButton;
	private TextView showMsg;
	private TextView showContent;
	private String mMoney;
	private int comeFrom =0;
	private PropertyAccount pac;
	private BaseAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_content_submit_result);
		
		Intent intent = getIntent();
		// With no extra, the default 3 applies, so a caller that sends nothing gets the submission
		// texts and the feedback target.
		comeFrom = intent.getIntExtra("come_from", 3);
		mMoney = intent.getStringExtra("money_extra_prefix");
		// A null or empty amount becomes "0.00", so the payment line never ends in a bare currency
		// sign.
		mMoney =TextUtils.isEmpty(mMoney)?"0.00":mMoney;
		// Only the comeFrom 2 branch of onClick reads this, to get the building id and phone for
		// the history query.
		pac = (PropertyAccount) intent.getSerializableExtra("extra_prefix");
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.maintain_content_success_title));
		findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);

		lookButton = (Button) findViewById(R.id.look_order);
		returnButton = (Button) findViewById(R.id.return_first);
		lookButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		showMsg = (TextView) findViewById(R.id.show_msg);
		showContent = (TextView) findViewById(R.id.show_content);
		
		// Any other value, such as 5, skips every branch and leaves the layout's own texts on the
		// views and buttons.
		if (3 == comeFrom) {
			showMsg.setText(getResources().getString(R.string.maintain_content_sub_success));
			showContent.setText(getResources().getString(R.string.maintain_content_describe));
			lookButton.setText(getResources().getString(R.string.lookrepair_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
		} else if (2 == comeFrom) {
			showMsg.setText(getResources().getString(R.string.pay_success));
			showContent.setText(getResources().getString(R.string.pay_successfully) + "￥" + mMoney);
			lookButton.setText(getResources().getString(R.string.lookhistory_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
		}else if (1 == comeFrom || 4 == comeFrom) {
			
			showMsg.setText(getResources().getString(R.string.pay_success));
			showContent.setText(getResources().getString(R.string.pay_successfully) + "￥" + mMoney);
			lookButton.setText(getResources().getString(R.string.lookorder_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
			
			String coupons = getIntent().getStringExtra("coupons");
			if (!PublicFunction.isStringNullOrEmpty(coupons)) {
				ListView ll = (ListView) findViewById(R.id.ll_coupons);
				// The list starts empty and goes to the adapter by reference. The loop below adds
				// to this same object, so rows appear only once notifyDataSetChanged runs.
				List<String> list = new ArrayList<String>();
				adapter = new Adapter(this, list);
				ll.setDivider(getResources().getDrawable(R.color.transparent));
				ll.setAdapter(adapter);
				try {
					JSONArray array = new JSONArray(coupons);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						// Entries whose couponsNum is the string "0" are skipped. For example,
						// couponsNum "2" with price "10" gives one message carrying 2 and 10 that
						// ends with a pointer to the coupons page. A missing key throws and ends
						// parsing at that entry.
						if (!"0".equals(object.getString("couponsNum"))) {
							String text = "亲，" + object.getString("couponsNum") + "张" + object.getString("price") + "元代金券已入账，送的哟~\n请进入我的优惠券查看。";
							list.add(text);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if (6 == comeFrom || 7 == comeFrom) {
			showMsg.setText(getResources().getString(R.string.pay_success));
			showContent.setText(getResources().getString(R.string.pay_successfully) + "￥" + mMoney);
			lookButton.setText(getResources().getString(R.string.lookorder_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Checking for a repeat count of 0 makes a held back key act only once. All other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Compares by identity against the buttons found in init.
		if (v == lookButton) {
			Intent intent = new Intent();

			if (3 == comeFrom) {

				intent.setClass(this, FeedbackActivity.class);
				startActivity(intent);

			} else if (2 == comeFrom) {

				intent.setClass(this, PaymentHistoryActivity.class);
				// These extras use the keys "buildid" and "phone", which PaymentHistoryActivity
				// reads for its record query.
				intent.putExtra("buildid", pac.getBuildingId());
				intent.putExtra("phone", pac.getPhone());
				startActivity(intent);
			} else if (1 == comeFrom || 4 == comeFrom) {
				intent.setClass(this, OrderActivity.class);
				intent.putExtra("pay_successed", true);
				startActivity(intent);
			}else if(6 == comeFrom || 7 == comeFrom){
				intent.setClass(this, ServiceOrderActivity.class);
				startActivity(intent);
			}

			// Runs for every comeFrom. When no branch matched, the look button just closes the
			// screen.
			setResult(RESULT_OK);
			finish();
		} else if (v == returnButton) {

			setResult(RESULT_OK);
			// Sends the "pay_successed" action to any registered receivers before closing.
			sendBroadcast(new Intent("pay_successed"));
			finish();
		}
	}

	/**
	 * Shows each coupon message in pay_success_coupon_item. Inflated rows are reused through the
	 * Holder stored as the view tag.
	 */
	private class Adapter extends BaseAdapter {
		private List<String> data;
		private Context context;

		public Adapter(Context context, List<String> data) {
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.pay_success_coupon_item, null);
				holder.TextView1 = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The span starts at the marker phrase and covers five characters, its length, so only
			// that phrase turns blue. Every message built in init contains it.
			int start = data.get(position).indexOf("我的优惠券");
			SpannableString ss = new SpannableString(data.get(position));
			ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.TextView1.setText(ss);
			// A listener is set on every bind, replacing the one on a recycled row. It opens the
			// coupons screen and closes this one without setting a result.
			holder.TextView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(MaintainSubmitResultActivity.this, MyCouponsActivity.class));
					finish();
				}
			});
			return convertView;
		}

		private class Holder {
			TextView TextView1;
		}
	}
}
