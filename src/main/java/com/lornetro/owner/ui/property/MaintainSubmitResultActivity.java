/*
 * Shows the outcome screen after a repair report or a payment, picking its text, images and
 * buttons from the "come_from" extra (3 when absent). Codes 1 and 4 show a payment success or
 * failure, an optional banner linking to an activity web page, and a list of gifted coupons parsed
 * from a JSON extra. Codes 6 and 7 show a plain payment success. The back key and both buttons set
 * RESULT_OK before finishing: the look button opens an order list chosen by the same code, while
 * the return button broadcasts "pay_successed" and goes to the main screen.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyAccount;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.MyCouponsActivity;
import com.lornetro.owner.ui.me.OrderActivityTabLayout;
import com.lornetro.owner.ui.me.ServiceOrderActivityTabLayout;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 在线报修成功页
 * 
 */
public class MaintainSubmitResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Selects the screen variant. Values other than 1, 3, 4, 6 and 7 leave the layout's own texts
	 * on the message views and buttons.
	 */
	private int comeFrom;
	/**
	 * Read only for codes 1 and 4; codes 6 and 7 always show success.
	 */
	private boolean isSuccess;

	private Button lookButton;
	private Button returnButton;
	private BaseAdapter adapter;
	private TextView title;
	private TextView showMsg;
	private TextView showContent;
	/**
	 * Amount shown after "¥"; a missing or empty extra becomes "0.00".
	 */
	private String mMoney;
	private PropertyAccount pac;
	/**
	 * Shown only on a failed payment with code 1 or 4.
	 */
	private String orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_content_submit_result);
		Intent intent = getIntent();
		comeFrom = intent.getIntExtra("come_from", 3);
		isSuccess = intent.getBooleanExtra("isSuccess", false);
		mMoney = intent.getStringExtra("money_extra_prefix");
		orderNum = intent.getStringExtra("orderNum");
		if (TextUtils.isEmpty(mMoney)) {
			mMoney = "0.00";
		}
		pac = (PropertyAccount) intent.getSerializableExtra("extra_prefix");
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.maintain_content_success_title));

		View titleView = findViewById(R.id.leftLayout);
		// The back arrow is hidden, so the screen is left through the buttons, the back key, the
		// banner or a coupon row.
		titleView.setVisibility(View.INVISIBLE);

		lookButton = (Button) findViewById(R.id.look_order);
		returnButton = (Button) findViewById(R.id.return_first);
		lookButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		showMsg = (TextView) findViewById(R.id.show_msg);
		showContent = (TextView) findViewById(R.id.show_content);
		if (3 == comeFrom) {
			showMsg.setText(getResources().getString(R.string.maintain_content_sub_success));
			showContent.setText(getResources().getString(R.string.maintain_content_describe));
			lookButton.setText(getResources().getString(R.string.lookrepair_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
		} else if (1 == comeFrom || 4 == comeFrom) {
			TextView tv = (TextView) findViewById(R.id.show_money);
			if (isSuccess) {
				showMsg.setText(getResources().getString(R.string.pay_success));
				showContent.setText(getResources().getString(R.string.pay_successfully));
				tv.setVisibility(View.VISIBLE);
				tv.setText("¥" + mMoney);
			} else {
				showMsg.setText("支付失败");
				tv.setVisibility(View.GONE);
				showContent.setText("订单号：" + orderNum);
			}
			ImageView iv1 = (ImageView) findViewById(R.id.show_iv);
			iv1.setImageResource(R.drawable.pay_result_pic);
			// The banner is set up only for a non-empty project id other than "29", "30" or "31",
			// and is visible only when the payment succeeded.
			String lornetroId = PublicFunction.getPrefString("default_project_id", "");
			if (!TextUtils.isEmpty(lornetroId) && !lornetroId.equals("29") && !lornetroId.equals("30")
					&& !lornetroId.equals("31")) {
				ImageView iv = (ImageView) findViewById(R.id.result_iv);
				ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				// The banner height is a third of the screen width, e.g. 360 px on a 1080 px wide
				// screen.
				layoutParams.height = width / 3;
				iv.setLayoutParams(layoutParams);
				if (isSuccess) {
					iv.setVisibility(View.VISIBLE);
				} else {
					iv.setVisibility(View.GONE);
				}
				// Tapping the banner opens the activity page in WebViewActivity and closes this
				// screen without setting a result.
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(MaintainSubmitResultActivity.this, WebViewActivity.class);
						intent.putExtra("extra_prefix",
								"https://wx.community.example/app/page/activity/index.html");
						intent.putExtra("isFromHomeFragNew", true);
						intent.putExtra("moduleTitle", "活动专题");
						MaintainSubmitResultActivity.this.startActivity(intent);
						finish();
					}
				});
			}
			lookButton.setText(getResources().getString(R.string.lookorder_button_text));
			returnButton.setText(getResources().getString(R.string.returnfirst_button_text));
			Intent in = getIntent();
			String s = in.getStringExtra("coupons");
            /*
            赠送优惠券列表
             */
			if (!PublicFunction.isStringNullOrEmpty(s)) {
				// The coupons extra is a JSON array of objects with couponsNum and price fields,
				// and entries whose couponsNum is "0" are skipped. Example:
				// [{"couponsNum":"2","price":"10"}] gives one row announcing 2 vouchers of 10
				// yuan.
				ListView lv = (ListView) findViewById(R.id.ll_coupons);
				final List<String> data = new ArrayList<String>();
				adapter = new Adapter(this, data);
				lv.setDivider(getResources().getDrawable(R.color.transparent));
				lv.setAdapter(adapter);
				try {
					JSONArray array = new JSONArray(s);
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						if (!"0".equals(ob.getString("couponsNum"))) {
							String items = "亲，" + ob.getString("couponsNum") + "张" + ob.getString("price")
									+ "元代金券已入账，送的哟~\n请进入我的优惠券查看。";
							data.add(items);
						}
					}
					// The adapter is attached before parsing, so a single notify after the loop
					// shows every row added.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (6 == comeFrom || 7 == comeFrom) {
			showMsg.setText(getResources().getString(R.string.pay_success));
			showContent.setText(getResources().getString(R.string.pay_successfully));
			findViewById(R.id.show_money).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.show_money)).setText("¥" + mMoney);
			ImageView iv = (ImageView) findViewById(R.id.show_iv);
			iv.setImageResource(R.drawable.pay_result_pic);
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
		// The first back press (not a key repeat) finishes with RESULT_OK, the same result the
		// buttons set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == lookButton) {
			Intent intent = new Intent();
			// For code 3 no order screen is opened; the button only returns RESULT_OK and closes.
			if (1 == comeFrom || 4 == comeFrom) {
				intent.setClass(this, OrderActivityTabLayout.class);
				intent.putExtra("pay_successed", true);
				startActivity(intent);
			} else if (6 == comeFrom || 7 == comeFrom) {
				intent.setClass(this, ServiceOrderActivityTabLayout.class);
				startActivity(intent);
			}
			setResult(RESULT_OK);
			finish();
		} else if (v == returnButton) {
			setResult(RESULT_OK);
			// Broadcasting the "pay_successed" action lets receivers react before
			// PublicFunction.startMainActivity opens the main screen.
			Intent intent = new Intent("pay_successed");
			sendBroadcast(intent);
			PublicFunction.startMainActivity(this, 0);
			finish();
		}

	}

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
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new Holder();
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.pay_success_coupon_item, null);
				holder.textView1 = (TextView) view.findViewById(R.id.text);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			// Finds "我的优惠券" in the row text and colours those five characters blue. Every row
			// built in init contains the phrase, so begin is not -1 for them.
			int begin = data.get(position).indexOf("我的优惠券");
			SpannableString sp = new SpannableString(data.get(position));
			ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
			// 将“我的优惠券”五个字标为蓝色
			sp.setSpan(span, begin, begin + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.textView1.setText(sp);

			// Tapping any coupon row opens the coupon list and closes this screen without setting
			// a result.
			holder.textView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MaintainSubmitResultActivity.this, MyCouponsActivity.class);
					startActivity(intent);
					finish();
				}
			});
			return view;
		}

		private class Holder {
			TextView textView1;
		}
	}
}
