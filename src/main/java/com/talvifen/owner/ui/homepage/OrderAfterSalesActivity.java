/*
 * Collects an after-sales request for one order, lets the user attach up to three photos, and
 * posts the request to a server. onCreate reads the order id, amount, type and goods from the
 * launching intent, and init and initData bind the views and show the fields that fit the
 * after-sales type. Photos from the camera or the image selector are compressed and shown as
 * thumbnails in mPhotoLayout, and each one starts uploading at once through the shared
 * ImageUploader. mPhotosTemp tracks every thumbnail on screen, while mPhotos holds only the photos
 * whose upload completed. Submission is refused until both lists are the same size; then a
 * background task posts the form and, when the server answers "1", registers each uploaded photo
 * as an attachment of the new record.
 */
package com.talvifen.owner.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.image.upload.ImageUploaderTask;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.model.Goods;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.AfterSalesReasonActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.CustomView6;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class OrderAfterSalesActivity extends BaseActivity {

	/**
	 * mEdExpress and mEdWayBill are bound as TextViews, and only their text is ever read.
	 */
	private TextView mTvTitle,mTvType,mTvReason,mTvAmount,mEdExpress,mEdWayBill;
	private ImageView mIvAdd;
	private EditText mEtDetail;
	// 拍照时保存图片的文件
	private File mPhotoFile;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	private LayoutInflater mInflater;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult, so each must stay
	 * distinct.
	 */
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int REQ_REASON = 0x106;
	/**
	 * Cap on thumbnails: the add button hides once mCurrentImageCount reaches it, and the selector
	 * is asked for only the remaining slots.
	 */
	private final int MAX_IMAGE_COUNT = 3;
	private Button mBtnBtnLogout,mBtnSubmit;
	
	private LinearLayout mPhotoLayout;
	// 图片的宽和高
	private int mWidth;
	private int mHeight;
	/**
	 * Photos whose upload reported completion; onUpLoadingComplete adds a photo here only if it is
	 * also in mPhotosTemp.
	 */
	private List<OFile> mPhotos;
	/**
	 * Every photo currently shown, in the same order as the child views of mPhotoLayout, so one
	 * index removes both the entry and its view.
	 */
	private List<OFile> mPhotosTemp;
	/**
	 * drawBitmap increments this count and deleteCallback resets it to mPhotosTemp.size().
	 */
	private int mCurrentImageCount = 0;
	/**
	 * Singleton uploader whose task list deleteCallback and exit index and clear.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();
	
	/**
	 * Reason id returned by AfterSalesReasonActivity; submission requires it and sends it as
	 * afterSalesReason.
	 */
	private String mASReason;
	private String mOrderId;
	private double sumPrice;
	private ArrayList<Goods> mGoodsList;
	/**
	 * -1 means no type is chosen and submit rejects it; onCreate overwrites it with the intent
	 * extra, which defaults to 2.
	 */
	private int mAfterSalesType = -1;
	
	private LinearLayout mNumLayout,expressCompanyLayout,wayBillLayout;
	/**
	 * Item count: 1 for a service order, otherwise the sum of the goods numbers, e.g. goods of 2
	 * and 3 give 5; it is only logged.
	 */
	private int num;
	private String type="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_aftersales_appley);
		Intent intent=getIntent();
		mOrderId=intent.getStringExtra("extra_prefix");
		sumPrice=intent.getDoubleExtra("extra_prefix3", 0.0);
		type=intent.getStringExtra("type");
		mAfterSalesType=intent.getIntExtra("mAfterSalesType", 2);
		// Service orders read no goods list, so mGoodsList stays null and the submit task sends an
		// empty sellerId.
		if ("service".equals(type)) {
			num=1;
		} else {
			mGoodsList=(ArrayList<Goods>) intent.getSerializableExtra("extra_prefix2");
			if (mGoodsList!=null&&!mGoodsList.isEmpty()) {
				for (Goods goods : mGoodsList) {
					num+=goods.getNumber();
				}
			}
		}
		init();
	}

	private void init() {

		// Fallback thumbnail size, used until the layout listener reads the add button's measured
		// size.
		mWidth = 54;
		mHeight = 54;

		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();

		mInflater = LayoutInflater.from(this);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_aftersales_apply));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnBtnLogout = (Button) findViewById(R.id.logout);

		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		mIvAdd = (ImageView) findViewById(R.id.add);
		mBtnSubmit=(Button) findViewById(R.id.submitAuth);
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		// The listener is never removed, so the size is re-read on every layout pass and later
		// thumbnails match the add button.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mWidth = mIvAdd.getWidth();
				mHeight = mIvAdd.getHeight();
			}
		});

		mTvType=(TextView) findViewById(R.id.type);
		mTvReason=(TextView) findViewById(R.id.reason);
		mTvAmount=(TextView) findViewById(R.id.amount);
		mEtDetail=(EditText) findViewById(R.id.details);

		mNumLayout=(LinearLayout) findViewById(R.id.return_goods_num_layout);
		mNumLayout.setVisibility(View.GONE);
		
		expressCompanyLayout = (LinearLayout) findViewById(R.id.expressCompany_layout);
		wayBillLayout = (LinearLayout) findViewById(R.id.way_bill_layout);
		mEdExpress=(TextView) findViewById(R.id.expresscompany);
		mEdWayBill=(TextView) findViewById(R.id.way_bill);
		initData();
	}
	
	private void initData(){
		
		// Type 2 shows as refund only, 3 as return with refund with courier and waybill fields,
		// and any other value as return only.
		if(mAfterSalesType==2){
			mNumLayout.setVisibility(View.GONE);
			mTvType.setText("只退款");
			expressCompanyLayout.setVisibility(View.GONE);
			wayBillLayout.setVisibility(View.GONE);
		}else if(mAfterSalesType==3){
			mTvType.setText("退货并退款");
			expressCompanyLayout.setVisibility(View.VISIBLE);
			wayBillLayout.setVisibility(View.VISIBLE);
			mNumLayout.setVisibility(View.GONE);
		}else{
			mTvType.setText("只退货");
			expressCompanyLayout.setVisibility(View.GONE);
			wayBillLayout.setVisibility(View.GONE);
			mNumLayout.setVisibility(View.GONE);
		}
		Log.i("mTvNumber="+num);
		// The submit task sends this text as refundAmount, so it holds the plain sumPrice value.
		mTvAmount.setText(""+sumPrice);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A submit click disables the button; returning to the screen enables it again.
		mBtnSubmit.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}

	/**
	 * Clears both photo lists, then stops and clears every task in the uploader's list so uploads
	 * do not outlive the screen.
	 */
	private void exit() {

		if (mPhotos != null) {
			mPhotos.clear();
		}
		if (mPhotosTemp != null) {
			mPhotosTemp.clear();
		}

		List<ImageUploaderTask> tasks = mUploader.getTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				ImageUploaderTask task = tasks.get(i);
				task.stop();
			}
			tasks.clear();
		}
	}

	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * Dispatches by view id; the submit branch runs its checks in order, and the first failing
	 * check shows a toast and returns.
	 */
	public void onLayoutClicked(View view) {
		switch (view.getId()) {

		case R.id.after_sales_reason_layout:
			Intent intent2=new Intent(this,AfterSalesReasonActivity.class);
			startActivityForResult(intent2, REQ_REASON);
			break;
		case R.id.add:
			onBtnAddClicked();
			break;

		case R.id.submitAuth:
			
			if (!PublicFunction.isNetworkAvailable(OrderAfterSalesActivity.this)) {
				showCustomToast("网络异常");
				return;
			}
			
			// Both the shown type text and the type code must be set.
			if (PublicFunction.isStringNullOrEmpty(mTvType.getText().toString())||(mAfterSalesType == -1)) {
				showCustomToast(R.string.after_sales_type_not_null);
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mTvReason.getText().toString())||PublicFunction.isStringNullOrEmpty(mASReason)) {
				showCustomToast(R.string.after_sales_reason_not_null);
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())) {
				showCustomToast(R.string.after_sales_detail_not_null);
				return;
			}
			switch (mAfterSalesType) {
			// Only return with refund requires a courier and a waybill number.
			case 3://退货并退款  校验物流单号
				if (PublicFunction.isStringNullOrEmpty(mEdExpress.getText().toString())) {
					showCustomToast(R.string.after_sales_expresscom_not_null);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(mEdWayBill.getText().toString())) {
					showCustomToast(R.string.after_sales_waybill_not_null);
					return;
				}
				break;
			default:
				break;
			}
			
			// Shown minus completed uploads; e.g. 3 shown and 2 uploaded gives 1, so the user is
			// told one photo is still uploading.
			int count = mPhotosTemp.size() - mPhotos.size();
			if (count > 0) {
				showCustomToast(getString(R.string.still) + count + getString(R.string.of_photo)
						+ getString(R.string.not_upload_completely));
				return;
			}
			// Disabled to block a second submit while the task runs; onPostExecute enables it
			// again.
			mBtnSubmit.setEnabled(false);
			onBtnSubmit();
			break;
		}
	}
	
	/**
	 * Builds the form from the activity's current fields, posts it and returns a Bundle holding
	 * the parsed result map and a status code.
	 */
	private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected Bundle doInBackground(Void... params) {
			String url = "https://wx.example/app/rest/goodsModuleInfo/saveTbgAfterSale";
			// The same random id is sent as recordId and passed to every attachment upload, which
			// links the photos to this record.
			String id = PublicFunction.getRandomUUID();
			ParseTool tool = new ParseTool();

			String userId = PublicFunction.getPrefString("userId", "");
			Bundle bundle = new Bundle();
			InputStream in = null;
			Map<String, String> valuePair = new HashMap<String, String>();
			valuePair.put("userid", userId);
			valuePair.put("orderId", mOrderId);
			
			// The seller comes from the first goods item, or is empty when there are no goods.
			if (mGoodsList!=null&&mGoodsList.size()>0) {
				valuePair.put("sellerId",mGoodsList.get(0).getSellerId());
			}else {
				valuePair.put("sellerId","");
			}
			// goodsId and returnGoodsNum are always sent empty.
			valuePair.put("goodsId", "");
			valuePair.put("afterSalesType", ""+mAfterSalesType);
			valuePair.put("afterSalesReason", mASReason);
			valuePair.put("returnGoodsNum", "");
			valuePair.put("refundAmount", mTvAmount.getText().toString());
			valuePair.put("details", mEtDetail.getText().toString());
			
			valuePair.put("recordId", id);
			
			switch (mAfterSalesType) {
			case 3://退货并退款  设置物流信息
				valuePair.put("expressCompany",mEdExpress.getText().toString().trim());
				valuePair.put("waybill",mEdWayBill.getText().toString().trim());
				break;
			default:
				break;
			}

			Log.e("--------url:" + url + "?userid=" + valuePair.get("userid") + "&orderId=" + valuePair.get("orderId")
					+ "&sellerId=" + valuePair.get("sellerId") + "&goodsId=" + valuePair.get("goodsId")
					+ "&afterSalesType=" + valuePair.get("afterSalesType") + "&afterSalesReason="
					+ valuePair.get("afterSalesReason") + "&returnGoodsNum=" + valuePair.get("returnGoodsNum")
					+ "&refundAmount=" + valuePair.get("refundAmount") + "&details=" + valuePair.get("details")
					+ "&recordId=" + valuePair.get("recordId"));

			// Ends as 1 when the post and parse finish, whatever the server's verdict, -1 on
			// IOException, and 0 on the other caught exceptions; ClientProtocolException is an
			// IOException but is caught first, so it leaves 0.
			int result = 0;
			try {
				in = tool.getUrlDataOfPost(url, valuePair, -1);
				Map<String, String> map = tool.getResultMap(in);
				bundle.putSerializable("extra_prefix", (Serializable) map);
				Log.i("submit after sales apply result=" + map.get("submit_result") + "--msg:"
						+ map.get("submit_msg"));
				
				// Attachments are registered only on a server result of "1", using the file ids
				// given to the uploader in drawBitmap.
				if ("1".equals(map.get("submit_result"))) {
					FileTool fileTool =  new FileTool(OrderAfterSalesActivity.this);
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", id, ofile.getCreateDate(), "0",3);
					}
				}
				
				result = 1;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			bundle.putInt("extra_prefix2", result);
			return bundle;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_after_sales_apply));
		}

		@Override
		protected void onPostExecute(Bundle bundle) {
			super.onPostExecute(bundle);
			dismissLoadingDialog();
			mBtnSubmit.setEnabled(true);
			// 1 defers to the server's submit_result, -1 reports no connection, and 0 reports a
			// general failure.
			int result = bundle.getInt("extra_prefix2");
			if (result == 1) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) bundle.get("extra_prefix");
				// Success closes the screen; a server refusal shows the failure text with
				// submit_msg appended.
				if ("1".equals(map.get("submit_result"))) {
					showCustomToast(getString(R.string.submit_after_sales_apply_success));
					finish();
				} else {
					showCustomToast(
							getString(R.string.submit_after_sales_apply_fail) + "," + map.get("submit_msg"));
				}
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(R.string.submit_after_sales_apply_fail);
			}
		}
	}

	private void onBtnSubmit() {

		SubmitApplyThread task = new SubmitApplyThread();
		task.execute();
	}


	/*
	 * 售后单类型对话框
	 * */
	private void onSalesTypeClicked(){

		// The item's position becomes mAfterSalesType directly, so the entries of
		// R.array.after_sales_type must line up with codes 2 and 3 as used by initData and submit.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItems(R.array.after_sales_type, ActionSheetDialog.SheetItemColor.Blue, null, new ActionSheetDialog.OnSheetItem2ClickListener() {

			@Override
			public void onClick(int which,String string) {
				Log.i("which="+which);
				mAfterSalesType=which;
				mTvType.setText(string);
				if (mAfterSalesType==2) {
					mNumLayout.setVisibility(View.GONE);
					expressCompanyLayout.setVisibility(View.GONE);
					wayBillLayout.setVisibility(View.GONE);
				}else if (mAfterSalesType==3) {
					expressCompanyLayout.setVisibility(View.VISIBLE);
					wayBillLayout.setVisibility(View.VISIBLE);
					mNumLayout.setVisibility(View.VISIBLE);
				}else{
					expressCompanyLayout.setVisibility(View.GONE);
					wayBillLayout.setVisibility(View.GONE);
					mNumLayout.setVisibility(View.VISIBLE);
				}
				
				Log.i("mTvNumber="+num);
				mTvAmount.setText(""+sumPrice);
			}
		}).show();
	}

	/**
	 * Offers the camera or the image selector; both return through onActivityResult.
	 */
	private void onBtnAddClicked() {
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
					    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					    // The camera writes to a new path from getPictureSDPath, kept in
					    // mPhotoFile so cameraCallback can find the file.
					    mPhotoFile = new File(PublicFunction.getPictureSDPath());
					    Uri imageUri = Uri.fromFile(mPhotoFile);
					    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					    startActivityForResult(openCameraIntent, TAKE_PHOTO);
					}
				}).addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent i = new Intent(OrderAfterSalesActivity.this, ImageSelectorActivity.class);
						// Requests only the free slots, e.g. with one photo shown the selector may
						// return two more.
						i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
						startActivityForResult(i, CHOOSE_PHOTO);
						overridePendingTransition(R.anim.slide_in, 0);
					}
				}).show();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either OK code is accepted; any other result code ignores every request.
		if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				// 照相
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				// 选择多张图片
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				// 删除一张或者多张图片
				deleteCallback(data);
			} else if (requestCode == REQ_REASON) {
				// A null reason leaves the previous choice in place.
				AfterSalesReason reason = (AfterSalesReason) data.getSerializableExtra("extra_prefix");
				if (reason != null) {
					mASReason = reason.getAfterSalesReasonId();
					mTvReason.setText(reason.getAfterSalesReasonName());
				}
			}
		}
	}

	/**
	 * 选择图片回调函数,选择多张图片
	 * 
	 * @param data
	 */
	private void imageSelectorCallback(Intent data) {

		// 添加图片
		List<String> iamges = (List<String>) data.getSerializableExtra("photos");
		// Each picked path is compressed into a new file and drawn; drawBitmap does not check the
		// cap, so the limit comes from the count given to the selector.
		for (int i = 0; i < iamges.size(); i++) {
			String picturePath = iamges.get(i);
			// 处理图片
			String targetPath = PublicFunction.getPictureSDPath();
			ImageUtil.compressImageToFile(picturePath, targetPath);
			// 显示图片
			drawBitmap(targetPath);
		}
		// Hides the add button once the cap is reached.
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除图片
	 * 
	 * @param data
	 */
	private void deleteCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		// Photos come back from the image browser; matching against mPhotos and mPhotosTemp uses
		// OFile equality.
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}
			// One index is used for mPhotosTemp, the child view and the uploader task, so all
			// three are removed together to stay aligned.
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				mPhotoLayout.removeViewAt(index);
				// 取消等待上传的任务
				List<ImageUploaderTask> tasks = mUploader.getTasks();
				// Any failure here, such as an index past the end of the task list, is silently
				// ignored.
				try {
					tasks.get(index).stop();
					tasks.remove(index);
				} catch (Exception e) {
				}
			}
		}

		// Recounted from the list rather than decremented, so several removals still leave it
		// correct.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 拍照
	 */
	private void cameraCallback() {
		// Does nothing if the camera did not produce the file.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			
			// A thumbnail and an upload follow only when saving the file succeeds.
			boolean result = PublicFunction.saveFile(path);
			if (result) {
				// 显示图片
				drawBitmap(path);
			}
			if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
				mIvAdd.setVisibility(View.GONE);
			} else {
				mIvAdd.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 绘制出压缩后图片然后上传
	 * 
	 * @param picturePath
	 */
	private void drawBitmap(String picturePath) {
		// 把图片添加到容器中
		OFile ofile = new OFile();
		// Each call makes a new OFile with a random file id and the current time as its create
		// date.
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		// Skips the photo if an equal OFile is already shown.
		if (!mPhotosTemp.contains(ofile)) {
			// 解析原始文件，生成压缩后的bitmap对象
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth, mHeight);
			if (bm != null) {
				View view = mInflater.inflate(R.layout.progress_image_upload_item, null);
				ImageView full_image = (ImageView) view.findViewById(R.id.image);
				full_image.setImageBitmap(bm);
				// The ImageView gets the child index as its plain tag, and the item view under a
				// key of the fixed offset plus that index; e.g. the third thumbnail gets 2 and
				// offset+2, and the upload callbacks read both back.
				full_image.setTag(mPhotoLayout.getChildCount());
				full_image.setTag(2130903188 + mPhotoLayout.getChildCount(), view);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);

				// The item view carries its OFile; tapping it opens the browser at that photo's
				// position with deletion allowed.
				view.setTag(ofile);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(OrderAfterSalesActivity.this, ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				mPhotoLayout.addView(view);
				// The view is added before the list entry, so the child index matches the list
				// index.
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;

				// The file name is the text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg";
				// an empty path gives an empty name.
				String fileName = "";
				if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
					fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);
				}
				uploadFile(ofile.getFileId(), ofile.getFilePath(), fileName, full_image);

			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}

	/**
	 * Hands the file to the shared uploader; the callbacks get the ImageView and use its tags to
	 * reach the item view.
	 */
	private void uploadFile(final String fileId, final String filePath, final String fileName,
			final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUploader.ImageUpLoadingListener() {
			@Override
			public void onUpLoadingStarted(View view) {
			}

			@Override
			public void onUpLoadingFailed(View view) {
				// After a failure, tapping the thumbnail retries with the same id and path in
				// place of opening the browser.
				if (view != null) {
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingFailed tag:" + i);
					final View v = (View) view.getTag(2130903188 + i);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							uploadFile(fileId, filePath, fileName, imageView);
						}
					});
				}
			}

			@Override
			public void onUpLoadingComplete(View view) {
				// Hides the progress view and records the photo in mPhotos once, and only while it
				// is still shown.
				if (view != null) {
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingComplete tag:" + i);
					View v = (View) view.getTag(2130903188 + i);
					CustomView6 progressView = (CustomView6) v.findViewById(R.id.progressView);
					progressView.setVisibility(View.GONE);
					// 记录已上传完成的图片
					OFile ofile = (OFile) v.getTag();
					if (!mPhotos.contains(ofile)) {
						if (mPhotosTemp.contains(ofile)) {
							mPhotos.add(ofile);
						}
					}
				} else {
					Log.i("onUpLoadingComplete view == null:");
				}
			}

			// The current value is passed straight to the progress view as an int.
			@Override
			public void onProgressUpdate(View view, long current, long total) {
				Log.i("current:" + current + "---total:" + total);
				if (view != null) {
					int i = (Integer) view.getTag();
					View v = (View) view.getTag(2130903188 + i);
					CustomView6 progressView = (CustomView6) v.findViewById(R.id.progressView);
					progressView.setProgress((int) current);

					Log.i("onProgressUpdate tag:" + i);
					Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
				}
			}
		});
	}
}
