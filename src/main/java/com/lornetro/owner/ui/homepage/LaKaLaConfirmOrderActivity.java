/*
 * Shows a confirm-order form for one product, whose id arrives as the "LaKaLa_ProductId" intent
 * extra, and submits it. onCreate loads preferences and formatters, wires the views, then fetches
 * the product with getGoodsInfo. The parsed response goes to mHandler, which fills the product
 * header. The user picks prepaid (isPrepaidMoney 1) or not (0), which decides which amount field
 * is shown and required, and text watchers enable the confirm button only when the needed fields
 * are non-empty. A click passes the isClick guard to confirmOrder, which validates, posts the
 * order and, through mHandler, opens the success screen or resets the guard.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.LakaLaConfirmGoodsResult;
import com.lornetro.model.LakaLaConfirmOrderResult;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentSuccessActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.RMB_InputFilter;
import com.lornetro.view.ContainsEmojiEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class LaKaLaConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private DecimalFormat mDecimalFormat;
	private SimpleDateFormat simpleDateFormat;
	private Context mContext;
	private Gson gson;
	private String mUserId;
	private String mProjectId;
	private String mLaKaLaProductId;
	private TextView tv_name, tv_seller_name, tv_price;
	private ImageView iv_icon;
	private RadioGroup radioGroup;
	private RadioButton rb_yes, rb_no;
	/**
	 * 1 means a prepaid deposit is entered (rb_yes) and 0 means only the contract total is entered
	 * (rb_no). showEdit, showConfirmBtn, confirmOrder and the isProPay parameter all branch on it,
	 * and starting at 1 matches rb_yes being checked in onCreate.
	 */
	private int isPrepaidMoney = 1;
	private LinearLayout ll_select_money, ll_has_money, ll_prepaid_money,
			ll_total_money;
	private View line1, line3, line4;
	private ContainsEmojiEditText et_prepaid_money, et_total_money, et_contact,
			et_contact_phone;
	/**
	 * Guards against double submission: onClick clears it before calling confirmOrder, and every
	 * early return in confirmOrder and both CONFIRM_ messages set it back to true.
	 */
	private boolean isClick = true;
	private Button bt_confirm;

	/**
	 * Message codes sent to mHandler by the network callbacks: the LOAD_ codes come from
	 * getGoodsInfo and the CONFIRM_ codes from confirmOrder.
	 */
	private static final int LOAD_SUCCESS = 4129;
	private static final int LOAD_FAILURE = 4130;
	private static final int CONFIRM_SUCCESS = 4131;
	private static final int CONFIRM_FAILURE = 4132;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lakala_confirm_activity);
		mLaKaLaProductId = getIntent().getStringExtra("LaKaLa_ProductId");
		// Must run before the input filters are built below, because it assigns mContext, which
		// each RMB_InputFilter receives.
		getDefaultInfo();
		TextView titlte = (TextView) findViewById(R.id.tvTitle);
		titlte.setText(getString(R.string.confirm_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);

		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		ll_select_money = (LinearLayout) findViewById(R.id.ll_select_money);

		line1 = findViewById(R.id.line1);
		line1.setVisibility(View.GONE);
		line3 = findViewById(R.id.line3);
		line4 = findViewById(R.id.line4);

		ll_has_money = (LinearLayout) findViewById(R.id.ll_has_money);
		ll_has_money.setVisibility(View.GONE);

		ll_prepaid_money = (LinearLayout) findViewById(R.id.ll_prepaid_money);
		ll_total_money = (LinearLayout) findViewById(R.id.ll_total_money);

		et_prepaid_money = (ContainsEmojiEditText) findViewById(R.id.et_prepaid_money);
		et_prepaid_money
				.setFilters(new InputFilter[] { new RMB_InputFilter(mContext) });
		et_total_money = (ContainsEmojiEditText) findViewById(R.id.et_total_money);
		et_total_money
				.setFilters(new InputFilter[] { new RMB_InputFilter(mContext) });
		et_contact = (ContainsEmojiEditText) findViewById(R.id.et_contact);
		et_contact_phone = (ContainsEmojiEditText) findViewById(R.id.et_contact_phone);

		radioGroup = (RadioGroup) findViewById(R.id.rg);
		rb_yes = (RadioButton) findViewById(R.id.rb_yes);
		rb_no = (RadioButton) findViewById(R.id.rb_no);
		rb_yes.setChecked(true);

		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setText("提交订单");
		bt_confirm.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call has to come after it to keep the
		// button disabled until showConfirmBtn finds the required fields filled.
		bt_confirm.setClickable(false);

		radioGroup.setOnCheckedChangeListener(new RadioGroupListener());
		showEdit();
		initListener();

		getGoodsInfo();
	}

	/**
	 * Switches between the two amount rows and their divider lines: 0 shows the total row with
	 * line4, and 1 shows the prepaid row with line3. Any other value leaves visibility unchanged.
	 */
	private void showEdit() {
		switch (isPrepaidMoney) {
		case 0:
			ll_total_money.setVisibility(View.VISIBLE);
			ll_prepaid_money.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.VISIBLE);
			break;
		case 1:
			ll_total_money.setVisibility(View.GONE);
			ll_prepaid_money.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.GONE);
			break;
		}

	}

	private void getDefaultInfo() {
		mUserId = PublicFunction.getPrefString("userId", "");
		mProjectId = PublicFunction.getPrefString("default_project_id", "");

		// Always keeps two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and
		// 0.5 becomes "0.50".
		mDecimalFormat = new DecimalFormat("######0.00");
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mContext = this;
		gson = new Gson();
	}

	/**
	 * Fetches the product summary by GET with the product id in the query string. Only a parsed
	 * result whose code is "0" yields LOAD_SUCCESS carrying result.data; a parse error, a non-"0"
	 * code, an HTTP failure or onErr all become LOAD_FAILURE.
	 */
	private void getGoodsInfo() {
		String url = "https://wx.service.example/wechat/lakala/bookingOrder.do"
				+ "?productId=" + mLaKaLaProductId;
		AsyncUtils utils = new AsyncUtils(this);
		utils.get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String obj) {
				LakaLaConfirmGoodsResult result = null;
				try {
					// Malformed JSON raises JsonParseException, which is caught so it leads to
					// LOAD_FAILURE instead of a crash; an empty body makes fromJson return null,
					// which the null check covers.
					result = gson.fromJson(obj, LakaLaConfirmGoodsResult.class);
				} catch (JsonParseException e) {
					result = null;
				}
				if (result != null) {
					if ("0".equals(result.code)) {
						Message message = Message.obtain();
						message.what = LOAD_SUCCESS;
						message.obj = result.data;
						mHandler.sendMessage(message);
					} else {
						mHandler.sendEmptyMessage(LOAD_FAILURE);
					}
				} else {
					mHandler.sendEmptyMessage(LOAD_FAILURE);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				mHandler.sendEmptyMessage(LOAD_FAILURE);
			}

			@Override
			public void onErr(int msgId) {
				super.onErr(msgId);
				mHandler.sendEmptyMessage(LOAD_FAILURE);
			}
		});
	}

	/**
	 * Reads every field and validates in a fixed order: the limit for the active amount, the phone
	 * length, then the contact name. On the first failure it shows a toast, resets isClick and
	 * returns without a request. Both amounts are posted in either mode; the hidden one goes out
	 * empty, because the radio listener clears both fields on each switch and a hidden row cannot
	 * be typed into.
	 */
	private void confirmOrder() {
		String contact = et_contact.getText().toString().trim();
		String contactPhone = et_contact_phone.getText().toString().trim();
		String isProPay = isPrepaidMoney + "";
		String proPayAmount = et_prepaid_money.getText().toString().trim();
		String contractAmount = et_total_money.getText().toString().trim();
		String productId = mLaKaLaProductId;
		final String url = "https://wx.service.example/wechat/lakala/orderSubmit.do";
		// Only the visible amount is checked. In mode 1 a deposit of 100000000 exceeds 99999999.99
		// and is rejected, while 99999999.99 itself passes.
		if (isPrepaidMoney == 1
				&& Double.parseDouble(proPayAmount) > 99999999.99) {
			isClick = true;
			showCustomToast("预付定金超过限额!");
			return;
		}
		if (isPrepaidMoney == 0
				&& Double.parseDouble(contractAmount) > 99999999.99) {
			isClick = true;
			showCustomToast("合同总金额超过限额!");
			return;
		}
		// Only the length is checked: any 11-character entry passes, while a 10- or 12-character
		// entry is rejected.
		if (contactPhone.length() != 11) {
			isClick = true;
			showCustomToast("请输入正确手机号!");
			return;
		}

		// The contact must pass PinyinUtils.checkNameChese with the bounds 1 and 10; the toast
		// text comes from the road_name_error string resource.
		if (!(PinyinUtils.checkNameChese(contact, 1, 10))) {
			String hint = getString(R.string.road_name_error);
			showCustomToast(hint);
			isClick = true;
			return;
		}

		AsyncUtils asyncUtils = new AsyncUtils(this);
		RequestParams requestParams = new RequestParams();
		requestParams.add("productId", productId);
		// Sent as the string "1" or "0", built from isPrepaidMoney.
		requestParams.add("isProPay", isProPay);
		requestParams.add("proPayAmount", proPayAmount);
		requestParams.add("contractAmount", contractAmount);
		requestParams.add("username", contact);
		requestParams.add("userMobile", contactPhone);
		asyncUtils.post(url, requestParams,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String result) {
						// Uses the same parsing scheme as getGoodsInfo: only code "0" gives
						// CONFIRM_SUCCESS with data.data, and every other outcome gives
						// CONFIRM_FAILURE, which re-enables submission.
						LakaLaConfirmOrderResult data = null;
						try {
							data = gson.fromJson(result,
									LakaLaConfirmOrderResult.class);
						} catch (JsonParseException e) {
							data = null;
						}
						if (data != null) {
							if ("0".equals(data.code)) {
								Message message = Message.obtain();
								message.what = CONFIRM_SUCCESS;
								message.obj = data.data;
								mHandler.sendMessage(message);
							} else {
								mHandler.sendEmptyMessage(CONFIRM_FAILURE);
							}
						} else {
							mHandler.sendEmptyMessage(CONFIRM_FAILURE);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						mHandler.sendEmptyMessage(CONFIRM_FAILURE);
					}

					@Override
					public void onErr(int msgId) {
						super.onErr(msgId);
						mHandler.sendEmptyMessage(CONFIRM_FAILURE);
					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.bt_confirm:
			// A second tap while a submission is pending is ignored. If the network is
			// unavailable, the guard stays true so the user can retry.
			if (isClick) {
				if (PublicFunction.netWorkNotAvailabe(mContext)) {
					return;
				}
				isClick = false;
				confirmOrder();
			}
			break;
		}

	}

	/**
	 * Recomputes the button state from the fields the current mode requires: the visible amount
	 * plus contact and phone. Each is trimmed, so whitespace-only input counts as empty, and the
	 * background drawable and clickability change together.
	 */
	private void showConfirmBtn() {
		boolean jump = true;
		if (isPrepaidMoney == 1) {
			if (PublicFunction.isStringNullOrEmpty(et_prepaid_money.getText()
					.toString().trim())
					|| PublicFunction.isStringNullOrEmpty(et_contact.getText()
							.toString().trim())
					|| PublicFunction.isStringNullOrEmpty(et_contact_phone
							.getText().toString().trim())) {
				jump = false;
			}
		} else if (isPrepaidMoney == 0) {
			if (PublicFunction.isStringNullOrEmpty(et_total_money.getText()
					.toString().trim())
					|| PublicFunction.isStringNullOrEmpty(et_contact.getText()
							.toString().trim())
					|| PublicFunction.isStringNullOrEmpty(et_contact_phone
							.getText().toString().trim())) {
				jump = false;
			}
		}

		if (jump) {
			bt_confirm.setBackgroundResource(R.drawable.login_btn_by_phone_shape_after);
			bt_confirm.setClickable(true);
		} else {
			bt_confirm.setBackgroundResource(R.drawable.login_btn_by_phone_shape);
			bt_confirm.setClickable(false);
		}
	}

	class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == rb_yes.getId()) { // 有预付定金
				isPrepaidMoney = 1;
			} else if (checkedId == rb_no.getId()) { // 无预付定金
				isPrepaidMoney = 0;
			}
			// Clearing both amounts fires their text watchers after isPrepaidMoney has been
			// updated. showConfirmBtn therefore re-evaluates against the new mode and disables the
			// button until the new amount is filled.
			et_prepaid_money.setText("");
			et_total_money.setText("");
			showEdit();
		}

	}

	/**
	 * Created on the UI thread with the default constructor, so each message from the AsyncUtils
	 * callbacks is handled on that thread, where the views can be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				LakaLaConfirmGoodsResult.Data data = (LakaLaConfirmGoodsResult.Data) msg.obj;
				display(data.imgPath, iv_icon, false);
				tv_name.setText(data.name);
				tv_seller_name.setText(data.dealerName);
				// Selling-price method "2" appends a suffix after the amount; otherwise only the
				// formatted price is shown, e.g. a price of "12.5" becomes "¥12.50".
				if ("2".equals(data.sellingPriceMethod)) {
					tv_price.setText(PublicFunction.formatString(
							"¥"
									+ mDecimalFormat.format(Double
											.parseDouble(data.price)) + "起",
							13, 0, 1));
				} else {
					tv_price.setText(PublicFunction.formatString(
							"¥"
									+ mDecimalFormat.format(Double
											.parseDouble(data.price)), 13, 0, 1));
				}
				break;
			case LOAD_FAILURE:
				showCustomToast("加载失败!");
				break;
			// Opens the success screen and closes this one, so back navigation does not return to
			// the submitted form.
			case CONFIRM_SUCCESS:
				isClick = true;
				startActivity(new Intent(LaKaLaConfirmOrderActivity.this,
						LocalLifeAppointmentSuccessActivity.class));
				finish();
				break;
			case CONFIRM_FAILURE:
				isClick = true;
				showCustomToast("提交失败!");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * All four inputs get the same watcher body, so any edit in any of them re-runs
	 * showConfirmBtn.
	 */
	private void initListener() {
		et_prepaid_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showConfirmBtn();
			}
		});
		et_total_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showConfirmBtn();
			}
		});
		et_contact.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showConfirmBtn();
			}
		});
		et_contact_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showConfirmBtn();
			}
		});
	}

	/**
	 * Finishes with RESULT_OK, so a caller that started this screen for a result sees a normal
	 * return.
	 */
	public void onLeftClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
