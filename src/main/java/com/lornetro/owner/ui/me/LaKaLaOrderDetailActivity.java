/*
 * Shows one service order, looked up by the order code and outer-order flag from the launching
 * intent, and lets the user view and save its QR code. Each onResume shows a loading dialog and
 * starts LoadThread, which fetches and parses JSON off the main thread, stores the order in
 * mOrderVO and posts a status code to mHandler. The handler closes the dialog and, on success,
 * initOrder fills the views. The edit button opens LaKaLaOrderEditActivity, and the look button
 * opens a QR popup whose loaded bitmap is kept in mBCode. Long-pressing the QR offers a save entry
 * that requests storage permission and, once granted, writes mBCode to the gallery.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.ServiceOrderNewDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LaKaLaOrderDetailActivity extends BaseActivity implements
		View.OnClickListener, PermissionUtil.PermissionCallBack {

	/**
	 * Holds the last QR bitmap delivered by displayImage1, and permissionGranted saves it, so
	 * nothing is saved until a QR image has finished loading at least once.
	 */
	private Bitmap mBCode;
	/**
	 * Request code passed to PermissionUtil and matched in permissionGranted to mean the save-QR
	 * action.
	 */
	public static final int PERMS_REQUEST_CODE_PIC = 0x121;
	/**
	 * The pattern "######0.00" gives two fixed decimals and at least one integer digit, so 1234.5
	 * becomes "1234.50" and 0.5 becomes "0.50".
	 */
	private DecimalFormat mDecimalFormat;

	private ImageView iv_icon;
	private TextView tv_name, tv_seller_name, tv_price, code, state,
			tv_prepaid_money, tv_first_money, tv_second_money, tv_last_money,
			tv_money, tv_need_pay, tv_time;
	private LinearLayout ll_bottom;
	private Button bt_look, bt_edit;

	private Context mContext;

	private ImageLoader mImageLoader;

	private PopWindowUtilNew popWindowUtil;

	/**
	 * LoadThread writes this on a worker thread before it posts LOAD_SUCCESS, and initOrder and
	 * onClick read it on the main thread; it stays null until a load succeeds.
	 */
	private ServiceOrderNewDetailBean.Data.OrderVO mOrderVO;

	private String mOrderCode;

	private String mIsOuterOrder;
	
	/**
	 * Message codes LoadThread posts to mHandler. LOAD_FAIL covers a null stream, a null parse, a
	 * non-"0" code, missing data or a non-IO exception; NOT_CONNECT_TO_SERVER is used only for
	 * IOException.
	 */
	private static final int LOAD_SUCCESS = 0x1042;
	private static final int LOAD_FAIL = 0x1043;
	private static final int NOT_CONNECT_TO_SERVER = 0x1044;
	/**
	 * Entries of the long-press action sheet. init adds the single save-to-SD entry, and the sheet
	 * listener matches the chosen text against that same string.
	 */
	ArrayList<String> shareList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lakala_order_detail_activity);

		mContext = this;
		mDecimalFormat = new DecimalFormat("######0.00");
		// Both extras are appended to the detail URL as they are; a missing extra becomes the text
		// null in the query.
		mOrderCode = this.getIntent().getStringExtra("service_order_code");
		mIsOuterOrder = this.getIntent().getStringExtra("service_is_outer_order");

		// Only binds views and listeners; the network load is left to onResume, so it also runs
		// again after returning from the edit screen.
		init();
	}

	private void init() {
		// 初始化图片加载器
		mImageLoader = ImageLoader.getInstance();
		shareList.add(getResources().getString(R.string.save_png_sd));
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("订单详情");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);

		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		code = (TextView) findViewById(R.id.code);
		state = (TextView) findViewById(R.id.state);
		tv_prepaid_money = (TextView) findViewById(R.id.tv_prepaid_money);
		tv_first_money = (TextView) findViewById(R.id.tv_first_money);
		tv_second_money = (TextView) findViewById(R.id.tv_second_money);
		tv_last_money = (TextView) findViewById(R.id.tv_last_money);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_need_pay = (TextView) findViewById(R.id.tv_need_pay);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		bt_look = (Button) findViewById(R.id.bt_look);
		bt_edit = (Button) findViewById(R.id.bt_edit);

		bt_edit.setOnClickListener(this);
		bt_look.setOnClickListener(this);
	}

	  private Handler mHandler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
              // The loading dialog is dismissed before branching, so it closes on success and on
              // both failure codes.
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
      
      
	  private void initOrder() {
		  // A successful response whose data holds no orderVO arrives here as null, leaving the
		  // views and the hidden bottom bar untouched.
		  if (mOrderVO == null) {
			  return;
		  }
		  // ll_bottom holds the look and edit buttons and is shown only once an order is present.
		  ll_bottom.setVisibility(View.VISIBLE);
		  code.setText(mOrderVO.getCode());
		  state.setText(mOrderVO.getPayStatuName());

		  display(mOrderVO.getHeadPic(), iv_icon, false);
		  /** 供应商全称 */
		  tv_seller_name.setText(mOrderVO.getDealerFullName());
		  // Selling-price method "2" marks a starting price and gets the "起" suffix; any other
		  // value, including null, shows the plain amount after "¥ ".
		  if ("2".equals(mOrderVO.getSellingPriceMethod())) {
			  tv_price.setText(PublicFunction.formatString("¥"
					  + mDecimalFormat.format(mOrderVO.getTotal()) + "起", 13, 0,
					  1));
		  } else {
			  tv_price.setText(PublicFunction.formatString("¥ "
					  + mDecimalFormat.format(mOrderVO.getTotal()), 13, 0, 1));
		  }
		  tv_name.setText(mOrderVO.getOrderProductInfo());
		  tv_prepaid_money.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getProPayAmount()));
		  tv_first_money.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getFirstPayAmount()));
		  tv_second_money.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getSecondPayAmount()));
		  tv_last_money.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getLastPayAmount()));
		  tv_money.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getContractAmount()));
		  tv_need_pay.setText("¥"
				  + mDecimalFormat.format(mOrderVO.getPayableAmount()));
		  tv_time.setText(mOrderVO.getInsertTimeString());
		  // An isEdit of 0 is the only value that shows the edit button; every other value hides
		  // it.
		  if (mOrderVO.getIsEdit() == 0) {
			  bt_edit.setVisibility(View.VISIBLE);
		  } else {
			  bt_edit.setVisibility(View.GONE);
		  }
		  
	  }

	/** 联网加载数据 */
	private void initData() {
		// mHandler dismisses this dialog whichever message the thread posts.
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		new Thread(new LoadThread()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the order after LaKaLaOrderEditActivity finishes and
		// this screen returns to the front.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed when the screen leaves the foreground, and again on destroy in
		// case it was reopened.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_edit) {
			Intent intent = new Intent(this,LaKaLaOrderEditActivity.class);
			// The edit screen reads this extra under the key "lakala_ordercode".
			intent.putExtra("lakala_ordercode", mOrderVO.getCode());
			this.startActivity(intent);
		} else if (v.getId() == R.id.bt_look) {
			showQRPop(mOrderVO.getQrCodeUrl());
		}
	}

	private void showQRPop(String qrUrl) {
		View view = this.getLayoutInflater().inflate(R.layout.lakala_look_qr_pop, null,
				false);
		// A new popup is built on each call and kept in popWindowUtil so that onPause and
		// onDestroy can dismiss it.
		popWindowUtil = new PopWindowUtilNew(mContext, view, false);
		popWindowUtil.setAnim(true);

		ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
		Button bt_back = (Button) view.findViewById(R.id.bt_back);

		// Loading the QR also fills mBCode, which the save action later writes out.
		displayImage1(qrUrl, iv_qr);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindowUtil.dismiss();
			}
		});
		//保存二维码图片
		iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no plain click follows it.
				showDialog(shareList);
				return true;
			}
		});
	}

	private void showDialog(ArrayList<String> list) {
		ActionSheetDialog sheetDialog = new ActionSheetDialog(
				this).builder();
		sheetDialog.setCancelable(true);
		sheetDialog.setCanceledOnTouchOutside(true);
		for (String s : list) {
			sheetDialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Blue, listener);
		}

		sheetDialog.show();
	}


	private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

		@Override
		public void onClick(int which) {
			// The sheet index is treated as one-based: which 1 maps to shareList entry 0, the save
			// entry.
			String shareContent = shareList.get(which - 1);
			if(PublicFunction.isStringNullOrEmpty(shareContent)){
				return;
			}
			// Only the save entry triggers anything here; the actual save happens once the
			// permission is granted.
			if (getResources().getString(R.string.save_png_sd).equals(shareContent)) {
				authorize();
			}

		}
	};

	private void authorize() {

		PermissionUtil.requestPermisson(LaKaLaOrderDetailActivity.this,
				PERMS_REQUEST_CODE_PIC,
				getString(R.string.permission_request_external_storage),
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}

	/**
	 * 权限处理
	 *
	 * @param requestCode
	 * @param perms
	 */
	@Override
	public void permissionGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			//保存到手机相册
			case PERMS_REQUEST_CODE_PIC:
				// Saves whatever bitmap mBCode holds at that moment; the toast appears only when
				// saveImageToLocation reports success.
				if (PublicFunction.saveImageToLocation(this, mBCode)) {
					showCustomToast("已保存到手机相册");
				}
				break;
		}
	}

	@Override
	public void permissionDenied(int requestCode, List<String> perms) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

		// Hands the system result to PermissionUtil, passing this activity both as the requester
		// and as the PermissionCallBack that receives the outcome.
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
				grantResults, LaKaLaOrderDetailActivity.this,
				LaKaLaOrderDetailActivity.this);
	}

	/**
	 * 显示网络图片
	 *
	 * @param imgUri
	 * @param imageView
	 */
	private void displayImage1(String imgUri, final ImageView imageView) {
		// Uses the round display option. On completion the bitmap is cached in mBCode and set on
		// the view, while a failure or cancel leaves any earlier mBCode as it was.
		mImageLoader.displayImage(imgUri, imageView,
				ImageLoaderUtils.optionRound, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view,
												FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String s, View view,
												  Bitmap bitmap) {
						ImageView iv = (ImageView) view;
						if (bitmap != null) {
							mBCode = bitmap;
							iv.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {
					}
				});
	}

	private class LoadThread implements Runnable {
      @Override
      public void run() {
          ParseTool parse = new ParseTool();
          try {
              // GET request built from the intent extras; a null stream from getUrlDataOfGet
              // counts as a load failure.
              InputStream orderList = parse.getUrlDataOfGet("https://wx.community-app.example/wechat/skuOrder/serviceOrderDetail.do" + "?orderCode=" + mOrderCode + "&isOuterOrder=" + mIsOuterOrder, false);
              if (orderList == null) {
                  mHandler.sendEmptyMessage(LOAD_FAIL);
              } else {
                  String strList = parse.InputStreamTOString(orderList);

                  Gson gson =  new Gson();
                  ServiceOrderNewDetailBean order =  gson.fromJson(strList,ServiceOrderNewDetailBean.class);
                  if (order == null) {
                      mHandler.sendEmptyMessage(LOAD_FAIL);
                  } else {
                      // Success needs code "0" and a data object. mOrderVO is assigned before the
                      // message is posted, so the handler sees the new value.
                      if ("0".equals(order.getCode()) && order.getData() != null) {
                          mOrderVO = order.getData().getOrderVO();
                          mHandler.sendEmptyMessage(LOAD_SUCCESS);
                      } else {
                          mHandler.sendEmptyMessage(LOAD_FAIL);
                      }
                  }
              }
          } catch (IOException e) {
              // IOException is caught ahead of the general Exception so network errors get their
              // own message; JSON errors from Gson fall to the second branch as LOAD_FAIL.
              e.printStackTrace();
              mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);

          } catch (Exception e) {
              e.printStackTrace();
              mHandler.sendEmptyMessage(LOAD_FAIL);
          }
      }
  }
	
	public void onLeftClicked(View v) {
        // RESULT_OK is returned whenever the back control is used.
        setResult(RESULT_OK);
        finish();
    }
	
	
	
}
