/*
 * Collects an after-sales request for one order, checks it, uploads any chosen photos and posts
 * the request in the background. onCreate reads the order id, seller id, amount and type from the
 * launching intent. init binds the views and initData styles them for the current type. Each
 * onResume starts LoadReasonThread, whose first non-null reason list builds the reason wheel.
 * Submitting through onLayoutClicked either posts at once or uploads each photo and posts from the
 * upload callback once every photo is done; SubmitApplyThread closes the screen when the server
 * answers "1".
 */
package com.lornetro.owner.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelector;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.ContainsEmojiEditText;
import com.lornetro.view.wheelview.LoopView;
import com.lornetro.view.wheelview.OnItemSelectedListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the two type buttons, as the PermissionUtil callback, and as
 * the ImageSelector listener that receives the chosen photos.
 */
public class OrderAfterSalesActivity extends BaseActivity implements View.OnClickListener, PermissionUtil.PermissionCallBack, ImageSelector.ImageSelectorListner {
	private Button mBtnBtnLogout;
	private Button mBtnSubmit;
	private TextView mTvTitle;
	private LinearLayout mPhotoLayout;
	private LinearLayout mNumLayout;
	private ImageView mIvAdd;
	private ImageSelector imageSelector;
	private RelativeLayout mRlAdd;
	private TextView mTvReason;
	private TextView mTvAmount;

	private LinearLayout expressCompanyLayout;
	private LinearLayout wayBillLayout;
	private ContainsEmojiEditText mEdExpress;
	private ContainsEmojiEditText mEdWayBill;
	private ContainsEmojiEditText mEtDetail;
	private final int DEFAULT_FILE_WIDTH = 73;
	private final int DEFAULT_FILE_HEIGHT = 73;
	private final int DEFAULT_RL_WIDTH = 65;
	private final int DEFAULT_RL_HEIGHT = 65;
	private TextView tvRefundGood;
	private TextView tvRefundMoney;

	/**
	 * Photos picked through the image selector. imageSelectResult replaces the whole list, and
	 * each entry's file id and path drive both the uploads and the attachment records written
	 * after a successful submit.
	 */
	private List<OFile> mPhotos;
	/**
	 * Size passed to the image selector for new thumbnails. init sets it to 48, and every global
	 * layout pass overwrites it with the measured size of the add tile.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Request code whose OK result carries an AfterSalesReason, read in onActivityResult.
	 */
	private final int REQ_REASON = 0x0106;
	private LayoutInflater mInflater;
	private String mOrderId;
	private String mSellerId;
	/**
	 * Counts the uploads finished during the current submit. onBtnSubmit resets it to 0, and the
	 * upload callback compares it with mPhotos.size() to decide when to post.
	 */
	private int uploadCount = 0;
	private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * -1 means no type is chosen and blocks submit. 2 hides the express, waybill and image
	 * sections. 3 shows them and makes express and waybill required. The intent default is 2.
	 */
	private int mAfterSalesType = -1;
	/**
	 * Id of the chosen reason, sent as afterSalesReason. It must be non-empty before submit is
	 * allowed.
	 */
	private String mASReason;

	private RelativeLayout wheelView;
	private RelativeLayout rlWheel;
	private RelativeLayout rlSubmit;
	private LinearLayout llImages;
	private LinearLayout llDesAndPic;
	private  String sumPrice;
	private RelativeLayout.LayoutParams layoutParams;
	private int num;
	private String strReason;
	/**
	 * Holds the intent's "type" extra; only the value "service" changes how num is set.
	 */
	private  String type="";

	/**
	 * Reads the extras by key before init runs, because initData uses mAfterSalesType and sumPrice
	 * to style the form. A missing "mAfterSalesType" extra falls back to 2.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_aftersales_appley);
		Intent intent = getIntent();
		imageSelector = new ImageSelector(OrderAfterSalesActivity.this);
		mOrderId = intent.getStringExtra("extra_prefix");

		mSellerId = intent.getStringExtra("extra_prefix2");
		sumPrice = intent.getStringExtra("extra_prefix3");
		type = intent.getStringExtra("type");
		mAfterSalesType = intent.getIntExtra("mAfterSalesType", 2);
		if("service".equals(type)){
			num = 1;
		}else {
			num = intent.getIntExtra("extra_prefix4",1);
		}
		init();

	}

	/**
	 * Binds every view that initData touches, so initData must stay the last step. mWidth and
	 * mHeight start at 48 so the selector has a usable size before the first layout pass.
	 */
	private void init() {
		mWidth = 48;
		mHeight = 48;
		mPhotos = new ArrayList<OFile>();
		mInflater = LayoutInflater.from(this);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getResources().getText(R.string.order_aftersales_apply));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnBtnLogout = (Button) findViewById(R.id.logout);
		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		mIvAdd = (ImageView) findViewById(com.lb.czmplayer.R.id.add);
		mRlAdd = (RelativeLayout) findViewById(R.id.rl_add);
		mBtnSubmit = (Button) findViewById(R.id.submitAuth);
		// The listener is attached to the add icon's tree but reads the size of the add tile. It
		// is never removed, so it runs again after every layout.
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWidth = mRlAdd.getWidth();
				mHeight = mRlAdd.getHeight();
			}
		});
		mTvReason = (TextView) findViewById(R.id.reason);
		mTvAmount = (TextView) findViewById(com.yyzh.unifypay.R.id.amount);
		mEtDetail = (ContainsEmojiEditText) findViewById(R.id.details);
		mNumLayout = (LinearLayout) findViewById(R.id.return_goods_num_layout);
		mNumLayout.setVisibility(View.GONE);
		expressCompanyLayout = findViewById(R.id.expressCompany_layout);
		wayBillLayout = findViewById(R.id.way_bill_layout);
		mEdExpress = findViewById(R.id.expresscompany);
		mEdWayBill = findViewById(R.id.way_bill);
		tvRefundGood = (TextView)findViewById(R.id.order_refund_good);
		tvRefundMoney = (TextView)findViewById(R.id.order_refund_money);
		ScrollView sv =(ScrollView)findViewById(R.id.order_refund_sv);
		rlSubmit = (RelativeLayout)findViewById(R.id.submitAuth_rl);
		llImages = (LinearLayout)findViewById(R.id.after_sales_apply_layout);
		llDesAndPic = (LinearLayout)findViewById(R.id.refund_desandpic_ll);

		tvRefundGood.setOnClickListener(this);
		tvRefundMoney.setOnClickListener(this);

		initData();

	}

	/**
	 * Builds the reason picker from mASReasons. It is called only from LoadReasonThread while
	 * isCreateWheel is false, and it sets that flag so the picker is built once. Cancel and OK
	 * both hide the wheel, bring back the submit bar and call initData, which restores the image
	 * section that opening the wheel hid.
	 */
	private void initWheelView() {
		rlWheel = (RelativeLayout)findViewById(R.id.rl_refundwheel);
		wheelView = (RelativeLayout) findViewById(R.id.refund_wheel_view);
		final TextView tvCacel = (TextView)findViewById(R.id.tv_refund_cancel);
		final TextView tvOk = (TextView)findViewById(R.id.tv_refund_ok);
		tvCacel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlWheel.setVisibility(View.GONE);
				rlSubmit.setVisibility(View.VISIBLE);
				initData();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlWheel.setVisibility(View.GONE);
				// Indexes list and mASReasons with the same intIndex. This works because list is
				// built from mASReasons in the same order, so the shown label and the stored id
				// match.
				strReason = list.get(intIndex);
				mTvReason.setText(strReason);
				mASReason = mASReasons.get(intIndex).getAfterSalesReasonId();
				rlSubmit.setVisibility(View.VISIBLE);
				initData();
			}
		});
		// -1 is MATCH_PARENT, so the wheel fills its container.
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LoopView loopView = new LoopView(this);
		loopView.colorGray=0xFFCCCCCC;
		loopView.colorBlack=0xFF4C4C4C;
		loopView.colorLightGray=0xFFF5F5F5;

		list = new ArrayList<String>();
		for (int i = 0; i < mASReasons.size(); i++) {
			list.add(mASReasons.get(i).getAfterSalesReasonName());
		}
		// intIndex starts at 1, so the second reason is preselected. With a single reason,
		// list.size() is 1 and the index falls back to 0.
		if (intIndex >= list.size()) {
			intIndex = 0;
		}
		loopView.setNotLoop();
		// Tracks the item currently under the selector. Only OK commits it to mTvReason and
		// mASReason.
		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				intIndex = index;
			}
		});
		loopView.setItems(list);
		loopView.setInitPosition(intIndex);
		loopView.setTextSize(16);
		loopView.setBackgroundResource(com.yyzh.unifypay.R.color.white);

		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		wheelView.addView(loopView, layoutParams);
		isCreateWheel = true;
		rlWheel.setVisibility(View.GONE);
	}

	/**
	 * Wheel position shared by the picker listener and the OK handler.
	 */
	private int intIndex = 1;
	private ArrayList<String> list;

	/**
	 * Reapplies the look of the current type. It runs from init and whenever the wheel closes.
	 * Types 2 and 3 set isShowCompany, which decides at submit whether express and waybill are
	 * required. Any other value only hides those fields and leaves isShowCompany as it was. The
	 * ""+ concatenation shows a null sumPrice as the text "null".
	 */
	private void initData() {
		if(mAfterSalesType==2){
			mNumLayout.setVisibility(View.GONE);
			expressCompanyLayout.setVisibility(View.GONE);
			wayBillLayout.setVisibility(View.GONE);
			tvRefundGood.setTextColor(Color.parseColor("#999999"));
			tvRefundGood.setBackgroundResource(R.drawable.order_edit_btn_bg_defult);
			tvRefundMoney.setTextColor(Color.parseColor("#ec6c00"));
			tvRefundMoney.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
			isShowCompany =false;
			llImages.setVisibility(View.GONE);
			mAfterSalesType=2;
		}else if(mAfterSalesType==3){
			expressCompanyLayout.setVisibility(View.VISIBLE);
			wayBillLayout.setVisibility(View.VISIBLE);
			mNumLayout.setVisibility(View.GONE);
			tvRefundMoney.setTextColor(Color.parseColor("#999999"));
			tvRefundMoney.setBackgroundResource(R.drawable.order_edit_btn_bg_defult);
			tvRefundGood.setTextColor(Color.parseColor("#ec6c00"));
			tvRefundGood.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
			isShowCompany =true;
			llImages.setVisibility(View.VISIBLE);
			mAfterSalesType=3;
		}else{
			expressCompanyLayout.setVisibility(View.GONE);
			wayBillLayout.setVisibility(View.GONE);
			mNumLayout.setVisibility(View.GONE);
		}
		mTvAmount.setText(""+sumPrice);
	}

	/**
	 * Reasons in the same order as the wheel labels, so a wheel index maps straight to a reason
	 * id.
	 */
	private List<AfterSalesReason> mASReasons = new ArrayList<AfterSalesReason>();

	/**
	 * Raw result of the latest reason download. It is written on the background thread and read in
	 * onPostExecute.
	 */
	private List<AfterSalesReason> mASReasonTemp;

	/**
	 * Re-enables submit and reloads the reasons each time the screen resumes, for example after
	 * returning from the image picker. The wheel itself is still built only once.
	 */
	protected void onResume() {
		super.onResume();
		mBtnSubmit.setEnabled(true);
		new LoadReasonThread().execute();
	}

	protected void onDestroy() {
		super.onDestroy();
		exit();
	}

	/**
	 * Clears the chosen photos, then stops and clears every task in the uploader's task list so no
	 * upload callback keeps running for this screen.
	 */
	private void exit() {
		if (mPhotos != null) {
			mPhotos.clear();
		}
		List<ImageUploaderTask> uploaders = mUploader.getTasks();

		if (uploaders != null) {
			for (int i = 0; i < uploaders.size(); i++) {
				uploaders.get(i).stop();
			}
			uploaders.clear();
		}
	}
	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Handles taps on the add tile, the reason row and the submit button. The reason row does
	 * nothing until the wheel exists, which happens only after the first reason list loads. While
	 * the wheel is open, the submit bar and the image section are hidden.
	 */
	public void onLayoutClicked(View v) {
		switch (v.getId()) {
			case com.lb.czmplayer.R.id.add:
				onBtnAddClicked();
				break;
			case R.id.after_sales_reason_layout:
				if (rlWheel == null) {
					break;
				}
				rlWheel.setVisibility(View.VISIBLE);
				rlSubmit.setVisibility(View.GONE);
				llImages.setVisibility(View.GONE);
				break;
			case R.id.submitAuth:
				// Checks run in this order: network, type, reason text and id, detail, and then
				// express company and waybill, but only when isShowCompany is true. The first
				// failure shows a toast and stops the submit.
				if (!PublicFunction.isNetworkAvailable(this)) {
					showCustomToast("网络连接失败!");
					return;
				}
				if (mAfterSalesType == -1) {
					showCustomToast(R.string.after_sales_type_not_null);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(mTvReason.getText().toString())
						|| PublicFunction.isStringNullOrEmpty(mASReason)
						) {
					showCustomToast(R.string.after_sales_reason_not_null);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())) {
					showCustomToast(R.string.after_sales_detail_not_null);
					return;
				}
				if (isShowCompany) {
					if (PublicFunction.isStringNullOrEmpty(mEdExpress.getText().toString())) {
						showCustomToast(R.string.after_sales_expresscom_not_null);
						return;
					}
					if (PublicFunction.isStringNullOrEmpty(mEdWayBill.getText().toString())) {
						showCustomToast(R.string.after_sales_waybill_not_null);
						return;
					}
				}

				// Disables the button to block a second submit. It is enabled again on upload
				// failure, after the post finishes, or on onResume.
				mBtnSubmit.setEnabled(false);
				// With no photos the request is posted at once. onBtnSubmit then loops zero times.
				if (mPhotos.size() == 0) {
					new SubmitApplyThread().execute();
				}
				onBtnSubmit();
				break;
		}
	}

	/**
	 * Starts one upload per photo, passing the file path as both source and upload path, with no
	 * view for progress. The request is posted later from the completion callback, not here.
	 */
	private void onBtnSubmit() {
		uploadCount = 0;
		for (int i = 0; i < mPhotos.size(); i++) {
			OFile udateFile = mPhotos.get(i);
			uploadFile(udateFile.getFileId(), udateFile.getFilePath(), udateFile.getFilePath(), null);
		}
	}

		private void onSalesTypeClicked() {
			new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItems(R.array.after_sales_type, ActionSheetDialog.SheetItemColor.Blue,
					null,
					new ActionSheetDialog.OnSheetItem2ClickListener() {
						@Override
						public void onClick(int which, String text) {
							Log.i("which=" + which);
							mAfterSalesType = which;
							if (mAfterSalesType == 2) {
								mNumLayout.setVisibility(View.GONE);
								expressCompanyLayout.setVisibility(View.GONE);
								wayBillLayout.setVisibility(View.GONE);
							} else if (mAfterSalesType == 3) {
								expressCompanyLayout.setVisibility(View.VISIBLE);
								wayBillLayout.setVisibility(View.VISIBLE);
								mNumLayout.setVisibility(View.VISIBLE);
							} else {
								expressCompanyLayout.setVisibility(View.GONE);
								wayBillLayout.setVisibility(View.GONE);
								mNumLayout.setVisibility(View.VISIBLE);
							}
							mTvAmount.setText(""+sumPrice);
						}
					}).show();
		}

	/**
	 * Hands the result to PermissionUtil, which calls back permissionGranted or permissionDenied
	 * on this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
	}

	private void onBtnAddClicked() {
		imageSelector.imageSelectorShow(mPhotoLayout, mRlAdd, mWidth, mHeight);
	}

	/**
	 * Accepts either OConstants.RESULT_OK or the platform RESULT_OK. Every OK result goes to the
	 * image selector first, then REQ_REASON results also set the reason. Other result codes are
	 * ignored.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) {
			imageSelector.imageSelectorActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case REQ_REASON:
					AfterSalesReason afterSalesReason = (AfterSalesReason) data.getSerializableExtra("extra_prefix");
					if (afterSalesReason != null) {
						mASReason = afterSalesReason.getAfterSalesReasonId();
						mTvReason.setText(afterSalesReason.getAfterSalesReasonName());
					}
					break;
			}
		}
	}

	private File mPhotoFile;

	private boolean isCreateWheel=false;

	private Boolean isShowCompany;

	/**
	 * Each completion adds one to uploadCount. For example, with 3 photos the third completion
	 * makes uploadCount 3, equal to mPhotos.size(), and starts SubmitApplyThread.
	 */
	private void uploadFile(String fileId, String filePath, String uploadPath, final ImageView uploadingStateImageView) {
		mUploader.uploadFile(fileId, filePath, uploadPath, uploadingStateImageView, new ImageUploader.ImageUpLoadingListener() {
			@Override
			public void onUpLoadingStarted(View view) {

			}

			@Override
			public void onProgressUpdate(View view, long current, long total) {
			}

			@Override
			public void onUpLoadingComplete(View view) {
				uploadCount+=1;
				// submit the apply once every photo has been uploaded
				if (uploadCount == mPhotos.size()) {
					new SubmitApplyThread().execute();
				}
			}

			@Override
			public void onUpLoadingFailed(View view) {
				mBtnSubmit.setEnabled(true);
				showCustomToast(R.string.submit_after_sales_apply_fail);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_refund_good:
				expressCompanyLayout.setVisibility(View.VISIBLE);
				wayBillLayout.setVisibility(View.VISIBLE);
				mNumLayout.setVisibility(View.GONE);
				tvRefundMoney.setTextColor(Color.parseColor("#cccccc"));
				tvRefundMoney.setBackgroundResource(R.drawable.button_gray_rectangle_line);
				tvRefundGood.setTextColor(Color.parseColor("#ec6c00"));
				tvRefundGood.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
				isShowCompany =true;
				llImages.setVisibility(View.VISIBLE);
				mAfterSalesType=3;
				break;
			case R.id.order_refund_money:
				mNumLayout.setVisibility(View.GONE);
				expressCompanyLayout.setVisibility(View.GONE);
				wayBillLayout.setVisibility(View.GONE);
				tvRefundGood.setTextColor(Color.parseColor("#cccccc"));
				tvRefundGood.setBackgroundResource(R.drawable.button_gray_rectangle_line);
				tvRefundMoney.setTextColor(Color.parseColor("#ec6c00"));
				tvRefundMoney.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
				isShowCompany =false;
				llImages.setVisibility(View.GONE);

				mAfterSalesType=2;
				break;
		}
	}

	/**
	 * Posts the request and returns a Bundle holding the parsed server map and a status. The
	 * status is 1 when the post and parse succeed, even if the server refuses; -1 on IOException;
	 * and 0 on any other exception.
	 */
	private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected Bundle doInBackground(Void... param) {
			// A fresh random recordId is sent with the request and reused for every photo's
			// attachment record, which links the photos to this request.
			String recordId = PublicFunction.getRandomUUID();
			ParseTool parseTool = new ParseTool();
			String userId = PublicFunction.getPrefString("userId", "");
			Bundle bunlde = new Bundle();
			HashMap<String, String> postDatas = new HashMap<String, String>();
			postDatas.put("userid", userId);
			postDatas.put("orderId", mOrderId);
			postDatas.put("sellerId", mSellerId);
			postDatas.put("goodsId", "");
			postDatas.put("afterSalesType", "" + mAfterSalesType);
			postDatas.put("afterSalesReason", mASReason);
			postDatas.put("returnGoodsNum", "");
			postDatas.put("refundAmount", sumPrice);
			postDatas.put("details", mEtDetail.getText().toString());
			postDatas.put("recordId", recordId);
			// Express company and waybill are sent, trimmed, only for type 3.
			if(mAfterSalesType==3){
				postDatas.put("expressCompany",mEdExpress.getText().toString().trim());
				postDatas.put("waybill",mEdWayBill.getText().toString().trim());
			}
			Log.e("--------url:" + "https://api.example/app/rest/goodsModuleInfo/saveTbgAfterSale" + "?" + "userid=" + postDatas.get("userid") + "&orderId=" + postDatas.get("orderId") + "&sellerId=" + postDatas.get("sellerId") + "&goodsId=" + postDatas.get("goodsId") + "&afterSalesType=" + postDatas.get("afterSalesType") + "&afterSalesReason=" + postDatas.get("afterSalesReason") + "&returnGoodsNum=" + postDatas.get("returnGoodsNum") + "&refundAmount=" + postDatas.get("refundAmount") + "&details=" + postDatas.get("details") + "&recordId=" + postDatas.get("recordId"));
			int result = 0;
			try {
				InputStream is = parseTool.getUrlDataOfPost("https://api.example/app/rest/goodsModuleInfo/saveTbgAfterSale", postDatas, -1);
				Map<String, String> afterResult = parseTool.getResultMap(is);
				bunlde.putSerializable("extra_prefix", (Serializable) afterResult);
				Log.i("submit after sales apply result=" + afterResult.get("submit_result") + "--msg:" + afterResult.get("submit_msg"));
				// Attachment records are written for each photo only when the server reports
				// submit_result "1".
				if ("1".equals(afterResult.get("submit_result"))) {
					FileTool fileTool = new FileTool(OrderAfterSalesActivity.this);
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile udateFile = mPhotos.get(i);
						fileTool.uploadAttachmentInfo(udateFile.getFileId(), "1", recordId, udateFile.getCreateDate(), "0", 3);
					}
				}
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			bunlde.putInt("extra_prefix2", result);
			return bunlde;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_after_sales_apply));
		};

		/**
		 * The screen closes only when the status is 1 and submit_result is "1". A refusal shows
		 * the server's submit_msg, status -1 shows the no-connection message, and status 0 shows a
		 * generic failure.
		 */
		protected void onPostExecute(Bundle result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			mBtnSubmit.setEnabled(true);
			int INT_RESULT = result.getInt("extra_prefix2");
			if (INT_RESULT == 1) {
				Map<String, String> resultMap = (Map<String, String>) result.get("extra_prefix");
				android.util.Log.i("result", "SUBMIT_RESULT: " + resultMap.get("submit_result"));
				if ("1".equals(resultMap.get("submit_result"))) {
					showCustomToast(getString(R.string.submit_after_sales_apply_success));
					finish();
				} else {
					showCustomToast(getString(R.string.submit_after_sales_apply_fail) + "," + resultMap.get("submit_msg"));
				}
			} else if (INT_RESULT == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(R.string.submit_after_sales_apply_fail);
			}
		}

	}

	@Override
	public void permissionGranted(int requestCode, List<String> perms) {
		imageSelector.imageSelectorPermissionGranted(requestCode);

	}

	/**
	 * Keeps the selector's list itself, so onBtnSubmit and SubmitApplyThread read the photos
	 * chosen most recently.
	 */
	@Override
	public void imageSelectResult(List<OFile> photos) {
		this.mPhotos = photos;
	}

	@Override
	public void permissionDenied(int requestCode, List<String> perms) {
	}

	/**
	 * Downloads the reason list with a GET. A null stream leaves mASReasonTemp as it was but still
	 * returns 1. The result is 0 only on an exception other than IOException, which shows the
	 * load-failure toast.
	 */
	private class LoadReasonThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... param) {
			Log.i("url:" + "https://api.example/app/rest/goodsModuleInfo/downloadAfterSalesReason");

			ParseTool parseTool = new ParseTool();
			int result = 0;
			try {
				InputStream is = parseTool.getUrlDataOfGet("https://api.example/app/rest/goodsModuleInfo/downloadAfterSalesReason", false);
				if (is != null) {
					mASReasonTemp = parseTool.getAfterSalesReasonList(is);
				}
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.loading));
		};

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// The reasons and the wheel are set only once, from the first non-null list, so the
			// wheel labels always match the reason ids.
			if(mASReasonTemp!=null && !isCreateWheel){
				mASReasons.clear();
				mASReasons.addAll(mASReasonTemp);
				if(!isCreateWheel){
					initWheelView();
				}
			}
			if (result == 0) {
				showCustomToast(getString(R.string.load_fail));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}
		}
	}
}
