/*
 * Lets the user change the contract total of one order, identified by the "lakala_ordercode"
 * extra. Each onResume fetches the order's product, price, prepaid amount and contact data through
 * AsyncUtils and posts it to mHandler, which fills the read-only views. The save button becomes
 * clickable only while the amount field holds text. Clicking it validates the number, blocks
 * further clicks through isClick and submits the amount, and every submit outcome posts a message
 * that unblocks the button. A successful save closes the screen.
 */
package com.lornetro.owner.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.LaKaLaOrderEditLoadResult;
import com.lornetro.model.LaKaLaOrderEditSubmitResult;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ContainsEmojiEditText;

import java.text.DecimalFormat;

import org.apache.http.Header;

/** 编辑订单 */
public class LaKaLaOrderEditActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_icon;
	private TextView tv_name, tv_seller_name, tv_price, tv_has_price,
			tv_contact, tv_contact_phone;
	private LinearLayout ll_select_money, ll_prepaid_money, ll_contact,
			ll_contact_phone;
	private View line1, line2;

	private ContainsEmojiEditText et_total_money;

	private DecimalFormat mDecimalFormat;

	private String mLaKaLaOrderCode;

	private Button bt_confirm;

	private Gson gson;

	/** 加载成功-失败 */
	private static final int LOAD_SUCCESS = 0x1031;
	/**
	 * Loads post LOAD_SUCCESS with the Data object or LOAD_FAILURE; submits post one of the three
	 * confirm codes.
	 */
	private static final int LOAD_FAILURE = 0x1032;
	/** 确认：成功 - 失败 - 校验 */
	private static final int CONFIRM_SUCCESS = 0x1033;
	private static final int CONFIRM_FAILURE = 0x1034;
	private static final int CONFIRM_ERR = 0x1035;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lakala_confirm_activity);

		mLaKaLaOrderCode = this.getIntent().getStringExtra("lakala_ordercode");
		init();
	}

	private void init() {
		gson = new Gson();
		mDecimalFormat = new DecimalFormat("######0.00");

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("编辑订单");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		
		ll_select_money = (LinearLayout) findViewById(R.id.ll_select_money);
		// The shared layout's money-selection, prepaid and editable contact rows are hidden here;
		// the contacts are shown as plain text in ll_contact and ll_contact_phone instead.
		ll_select_money.setVisibility(View.GONE);
		
		line1 = findViewById(com.lb.czmplayer.R.id.line1);
		line1.setVisibility(View.GONE);
		line2 = findViewById(R.id.line2);
		line2.setVisibility(View.GONE);

		tv_has_price = (TextView) findViewById(R.id.tv_has_price);
		
		ll_prepaid_money = (LinearLayout) findViewById(R.id.ll_prepaid_money);
		ll_prepaid_money.setVisibility(View.GONE);
		et_total_money = (ContainsEmojiEditText) findViewById(R.id.et_total_money);

		findViewById(R.id.et_contact).setVisibility(View.GONE);

		findViewById(R.id.et_contact_phone).setVisibility(View.GONE);

		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		ll_contact_phone = (LinearLayout) findViewById(R.id.ll_contact_phone);
		ll_contact.setVisibility(View.VISIBLE);
		ll_contact_phone.setVisibility(View.VISIBLE);
		
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);

		
		bt_confirm = (Button) findViewById(com.yyzh.unifypay.R.id.bt_confirm);
		bt_confirm.setText("保存");
		bt_confirm.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so disabling must come after it;
		// showConfirmBtn re-enables the button once the amount field has text.
		bt_confirm.setClickable(false);
		initListener();
	}

	private void initData() {
		// initData runs again from onResume, so the display is fetched again each time the screen
		// returns.
		String url = "https://wx.community-app.example/wechat/lakala/orderEdit.do" + "?orderCode=" + mLaKaLaOrderCode;
		AsyncUtils asyncUtil = new AsyncUtils(this);
		asyncUtil.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			
			@Override
			public void onSuccess(String result) {
				LaKaLaOrderEditLoadResult loadResult = gson.fromJson(result,LaKaLaOrderEditLoadResult.class);
                Message msg;
				// Success requires a parsed result with code "0"; its data, which may be null,
				// travels in msg.obj.
				if (loadResult != null
						&& "0".equals(loadResult.code)) {
                    msg = Message.obtain();
                    msg.what = LOAD_SUCCESS;
                    msg.obj = loadResult.data;
                    mHandler.sendMessage(msg);
                } else {
                	mHandler.sendEmptyMessage(LOAD_FAILURE);
                }
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// HTTP failures and AsyncUtils error codes are handled alike, as a load failure.
				mHandler.sendEmptyMessage(LOAD_FAILURE);
			}
			
			@Override
			public void onErr(int statusCode) {
				super.onErr(statusCode);
				mHandler.sendEmptyMessage(LOAD_FAILURE);
			}
		});
	}
	
  private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {
              case LOAD_SUCCESS:
		// The amount field is not prefilled from this data; only the display views and the contact
		// text are set.
		LaKaLaOrderEditLoadResult.Data data = (LaKaLaOrderEditLoadResult.Data)msg.obj;
		  display(data.imgPath, iv_icon, false);
		  tv_name.setText(data.name);
		  tv_seller_name.setText(data.dealerName);
		  
		  // As on the detail screen, method "2" adds the "起" starting-price suffix.
		  if ("2".equals(data.sellingPriceMethod)) {
                  tv_price.setText(PublicFunction.formatString(
                    "¥" + mDecimalFormat.format(data.price)
                            + "起",13,0,1));
            } else {
                  tv_price.setText(PublicFunction.formatString(
                    "¥" + mDecimalFormat.format(data.price),13,0,1));
                
            }
		  tv_has_price.setText("¥" + mDecimalFormat.format(data.proPayAmount));
		  tv_contact.setText(data.contact);
		  tv_contact_phone.setText(data.phone);
                  break;
              case LOAD_FAILURE:
		  showCustomToast("加载失败~");
                  break;
              case CONFIRM_SUCCESS:
		  // Every confirm outcome sets isClick back to true, ending the block set in onClick.
		  isClick = true;
		  showCustomToast("保存成功~");
		  LaKaLaOrderEditActivity.this.finish();
            	break;
            case CONFIRM_FAILURE:
		  isClick = true;
		  showCustomToast("保存失败~");
            	break;
            case CONFIRM_ERR:
		  isClick = true;
		  // Shows the server-supplied msg text from a code "100" response.
		  showCustomToast("" + msg.obj);
              break;
          }
      }
  };
	
	 @Override
	    protected void onResume() {
	        super.onResume();
	       
	        initData();
	    }
	 
	 
	 /** .是否允许点击  防止重复提交*/
		private Boolean isClick = true;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == com.yyzh.unifypay.R.id.bt_confirm) {
			// isClick is cleared before a submit and set back by each CONFIRM_ code or by a
			// validation failure in confirmOrder, so taps while a request is pending do nothing.
			if (isClick) {
				// With no network the click returns before isClick is cleared, so the button stays
				// usable.
				if (PublicFunction.netWorkNotAvailabe(this)) {
					return;
				}
				isClick = false;
				confirmOrder();
			}
		}
	}
	
	/** 保存订单修改 */
	private void confirmOrder() {
		String contractAmount = et_total_money.getText().toString().trim();
		double amount;
		try {
			// Accepts any text Double.parseDouble does, such as "12.5" or "1e3"; anything else
			// shows the format toast and unblocks the button.
			amount = Double.parseDouble(contractAmount);
		} catch (NumberFormatException e) {
			showCustomToast("合同总金额格式不正确~");
			isClick = true;
			return;
		}
		// The upper bound is inclusive: 99999999.99 passes, while 100000000 is rejected.
		if (amount > 99999999.99) {
			showCustomToast("合同总金额超过限额~");
			isClick = true;
			return;
		}
		// The query carries the trimmed text as typed, not the parsed double, so "1e3" is sent as
		// "1e3".
		String url = "https://wx.community-app.example/wechat/lakala/orderEditSubmmit.do" + "?orderCode=" + mLaKaLaOrderCode + "&contractAmount=" + contractAmount;
		AsyncUtils asyncUtil = new AsyncUtils(this);
		asyncUtil.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				LaKaLaOrderEditSubmitResult submitResult = gson.fromJson(result,LaKaLaOrderEditSubmitResult.class);
                Message msg = Message.obtain();
                // Code "0" means saved, and code "100" carries a message for the user; any other
                // code or a null parse is a plain failure.
                if (submitResult != null
						&& "0".equals(submitResult.code)) {
                    msg.what = CONFIRM_SUCCESS;
                    msg.obj = submitResult.data;
                    mHandler.sendMessage(msg);
                }else if (submitResult != null
						&& "100".equals(submitResult.code)) {
                      msg.what = CONFIRM_ERR;
                      msg.obj = submitResult.msg;
                      mHandler.sendMessage(msg);
                  } else {
                      // 其他结果按保存失败处理，恢复按钮可点击
                      mHandler.sendEmptyMessage(CONFIRM_FAILURE);
                  }
                
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				mHandler.sendEmptyMessage(CONFIRM_FAILURE);
			}
			
			@Override
			public void onErr(int statusCode) {
				super.onErr(statusCode);
				mHandler.sendEmptyMessage(CONFIRM_FAILURE);
			}
		});
	}
	
	public void onLeftClicked(View v) {
        setResult(RESULT_OK);
        finish();
    }
	
	private void showConfirmBtn() {
		// The button state depends only on non-empty trimmed text; numeric validity is checked
		// later, in confirmOrder.
		boolean isShow = !PublicFunction.isStringNullOrEmpty(et_total_money
				.getText().toString().trim());
		if (isShow) {
			bt_confirm
					.setBackgroundResource(R.drawable.login_btn_by_phone_shape_after);
			bt_confirm.setClickable(true);
		} else {
			bt_confirm.setBackgroundResource(R.drawable.login_btn_by_phone_shape);
			bt_confirm.setClickable(false);
		}
	}
	
	/** 监听文本变化 */
	private void initListener() {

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
				// Checked again after every edit, so the button's look and clickability follow the
				// field.
				showConfirmBtn();
			}
		});
	}
	
}
