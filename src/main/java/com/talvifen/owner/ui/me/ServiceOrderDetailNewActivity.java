/*
 * Fetches one service order by its order code, parses the JSON reply with Gson and shows its code,
 * project, product, dealer, price, status, contact, address, note, time and icon. onCreate binds
 * the views, shows a loading dialog and starts LoadThread, which stores the order in mOrderVO and
 * posts a result code to mHandler. The handler runs on the main thread, closes the dialog and
 * calls initOrder on success or shows a toast otherwise. Tapping the product row opens the product
 * detail page for the loaded order's product id.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.ServiceOrderNewDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;

/**
 * 生活服务--我的服务---订单详情
 *
 * */
public class ServiceOrderDetailNewActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvTitle, mTvState, mTvCode, mTvTime, mProject,mTvName,mTvPhone,mTvAddr,
			mTvDealerFullName, mTvContact, mTvNote,mTvPrice;
	private ImageView mIvIcon;
	private LinearLayout mLlProduct;
	/**
	 * Null until LoadThread stores the order from a successful reply; initOrder and the product
	 * tap both check for null.
	 */
	private ServiceOrderNewDetailBean.Data.OrderVO mOrderVO;
	private String mOrderCode;
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_order_new_detail);
		// The order code comes from the "service_order_code" extra and is appended to the request
		// URL.
		mOrderCode = getIntent().getStringExtra("service_order_code");
		Log.e("------mOrderCode---" + mOrderCode);
		init();
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadThread()).start();
		// If the thread has not stored an order yet, this call does nothing because of its null
		// check; the handler calls initOrder again after a successful load.
		initOrder();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mTvState = (TextView) findViewById(R.id.state);
		mTvCode = (TextView) findViewById(R.id.code);
		mProject = (TextView) findViewById(R.id.project);
		mTvDealerFullName = (TextView) findViewById(R.id.dealerfullname);
		mTvPrice = (TextView) findViewById(R.id.price);
		mTvName = (TextView) findViewById(R.id.name);
		mTvPhone = (TextView) findViewById(R.id.phone);
		mTvAddr = (TextView) findViewById(R.id.address);
		mTvTime = (TextView) findViewById(R.id.time);
		mTvNote = (TextView) findViewById(R.id.note);
		mTvContact = (TextView) findViewById(R.id.contact);
		mIvIcon = (ImageView) findViewById(R.id.icon);
		mLlProduct = (LinearLayout) findViewById(R.id.ll_product);
		mLlProduct.setOnClickListener(this);
	}
	
	private void initOrder() {
		// Views keep their layout text when no order has been loaded.
		if (mOrderVO != null) {
			mTvCode.setText(mOrderVO.getCode());
			mProject.setText(mOrderVO.getCommName());
			mTvName.setText(mOrderVO.getOrderProductInfo());
			mTvDealerFullName.setText(mOrderVO.getDealerFullName());
			mTvPrice.setText("￥" + mOrderVO.getTotal());
			mTvState.setText(mOrderVO.getStatusName());
			display(mOrderVO.getHeadPic(),mIvIcon,false);
			mTvPhone.setText(mOrderVO.getMemberMobile());
			mTvAddr.setText(mOrderVO.getDetailAddr());
			mTvNote.setText(mOrderVO.getDescription());
			mTvContact.setText(mOrderVO.getMemberUserName());
			// Date and hour are joined with two spaces into one line.
			mTvTime.setText(mOrderVO.getDate() + "  " + mOrderVO.getHour());
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onLeftClicked(View view){
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_product:
				// Without a network the tap only shows a toast and does not open the product page.
				if (!PublicFunction.isNetworkAvailable(this)) {
					showCustomToast(getString(R.string.toast_message));
					break;
				}
				// Taps before an order has loaded are ignored.
				if (mOrderVO == null) {
					break;
				}
				Intent intent = new Intent(ServiceOrderDetailNewActivity.this,LocalLifeProductDetailActivity.class);
				// The product id is passed as a string, built by concatenating it with an empty
				// string.
				intent.putExtra("LocalLifeProductDetailId",mOrderVO.getProductId() + "");
				startActivity(intent);
				break;
		}
		
	}
	
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Closing the dialog first means it goes away for every result code.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            switch (msg.what) {
                case LOAD_SUCCESS:
                    initOrder();
                    break;
                case LOAD_FAIL:
                    showCustomToast(getString(R.string.request_fail));
                    break;
                case NOT_CONNECT_TO_SERVER:
                    showCustomToast(getString(R.string.not_connect_to_server));
                    break;
            }
        }
    };
	
	private class LoadThread implements Runnable{

		@Override
		public void run() {
			ParseTool parseTool = new ParseTool();
			try {
				String url = "http://api.community.example/app/wechat/skuOrder/serviceOrderDetail.do?orderCode=" + mOrderCode;
				Log.e("url--" + url);
				InputStream inputStream = parseTool.getUrlDataOfGet(url, false);
				if (inputStream == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				}else{
					Gson gson = new Gson();
					ServiceOrderNewDetailBean serviceOrderNewDetailBean = gson.fromJson(parseTool.InputStreamTOString
							(inputStream), ServiceOrderNewDetailBean.class);
					// Success needs a non-null reply, a code equal to "0" and non-null data; any
					// other reply is reported as LOAD_FAIL.
					if (serviceOrderNewDetailBean != null && "0".equals(serviceOrderNewDetailBean.getCode()) &&
							serviceOrderNewDetailBean.getData() != null) {
						// getOrderVO may still return null here, in which case LOAD_SUCCESS leaves
						// the views unchanged.
						mOrderVO = serviceOrderNewDetailBean.getData().getOrderVO();
                        mHandler.sendEmptyMessage(LOAD_SUCCESS);
                    }else {
                        mHandler.sendEmptyMessage(LOAD_FAIL);
                    }
                }
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (JsonParseException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
		
	}
	
}
