/*
 * Activity for filling in an after-sales application for one ordered goods item: a type chosen
 * from an action sheet, a reason returned by another activity, a quantity, a detail text and up to
 * three photos from the camera or gallery. Each accepted photo is shown as a thumbnail in the
 * photo row, appended to mPhotosTemp and uploaded at once, and moves into mPhotos when its upload
 * completes. Submit stays blocked while the two lists differ in size. Submission runs on a
 * background task that posts the form, registers each uploaded photo as an attachment of the same
 * record id, and on success opens the detail screen.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * Expects the order id and a Goods object as extras; init() reads the Goods, so a missing Goods
 * extra fails at creation.
 */
public class AfterSalesApplyActivity extends BaseActivity{
	
	private TextView mTvTitle;
	private Button mBtnBtnLogout;
	private LinearLayout mPhotoLayout;
	private ImageView mIvAdd;
	private TextView mTvType;
	private TextView mTvReason;
	private Button mBtnMinus;
	private Button mBtnAdd;
	private TextView mTvNumber;
	private TextView mTvAmount;
	private EditText mEtDetail;
	private Button mBtnSubmit;
	
	private Goods mGoods;
	private String mOrderId;
	private LayoutInflater mInflater;
	
	private LinearLayout mNumLayout;

	/**
	 * Thumbnail size, starting at 72 * 0.75 = 54 pixels each and replaced by the add button's
	 * measured size after layout.
	 */
	private int mWidth;
	private int mHeight;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	private File mPhotoFile;
	/**
	 * Photos whose upload has completed; a subset of mPhotosTemp.
	 */
	private List<OFile> mPhotos;
	/**
	 * Every photo currently shown, in the same order as the children of mPhotoLayout, so one index
	 * addresses both.
	 */
	private List<OFile> mPhotosTemp;
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int REQ_REASON = 0x106;
	private final int MAX_IMAGE_COUNT = 3;
	private int mCurrentImageCount = 0;
	
	/**
	 * Id of the reason returned by the reason screen; the visible text alone does not satisfy
	 * submit validation.
	 */
	private String mASReason;
	
	private ImageUploader mUploader = ImageUploader.getInstance();

	/**
	 * Index of the chosen item in the type array; -1 means none chosen yet and blocks submit.
	 */
	private int mAfterSalesType = -1;

	/**
	 * Holds the last browse listener created; any instance works for any item because it reads the
	 * photo from the clicked view's tag.
	 */
	private View.OnClickListener mBrowseListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_sales_apply);
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra("extra_prefix");
		mGoods = (Goods) intent.getSerializableExtra("extra_prefix2");
		init();
		// Type 1 only re-validates, so the quantity starts at the full ordered count with the add
		// button disabled.
		checkBtnAddAndMinus(1);
	}
	
	private void init(){
		mWidth = (int) (DEFAULT_FILE_WIDTH * 0.75f);
		mHeight = (int) (DEFAULT_FILE_HEIGHT * 0.75f);
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		mInflater = LayoutInflater.from(this);
		mTvTitle = (TextView)findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.after_sales_apply));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnBtnLogout = (Button)findViewById(R.id.logout);
		mPhotoLayout = (LinearLayout)findViewById(R.id.photo_layout);
		mIvAdd = (ImageView)findViewById(R.id.add);
		mBtnMinus = (Button)findViewById(R.id.btn_minus);
		mBtnAdd = (Button)findViewById(R.id.btn_add);
		mBtnSubmit = (Button)findViewById(R.id.submitAuth);
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWidth = mIvAdd.getWidth();
				mHeight = mIvAdd.getHeight();
			}
		});
		mTvType = (TextView)findViewById(R.id.type);
		mTvReason = (TextView)findViewById(R.id.reason);
		mTvNumber = (TextView)findViewById(R.id.number);
		mTvNumber.setText(""+mGoods.getNumber());
		mTvAmount = (TextView)findViewById(R.id.amount);
		mEtDetail = (EditText)findViewById(R.id.details);
		mNumLayout = (LinearLayout)findViewById(R.id.return_goods_num_layout);
		mNumLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Adjusts the quantity by type (1 refresh, 2 decrement, 3 increment), keeps buttons within 1
	 * and the ordered count, and recomputes the amount. Example: ordered 3, shown 2, type 3 gives
	 * 3, disables add, enables minus and shows price * 3. Unparseable text counts as 0.
	 */
	private void checkBtnAddAndMinus(int type){
		int mNum = 0;
		try{
			mNum = Integer.parseInt(mTvNumber.getText().toString());
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		if(type == 2){
			mNum--;
		}else if(type == 3){
			mNum++;
		}
		if(mNum >= mGoods.getNumber()){
			mBtnAdd.setEnabled(false);
		}else{
			mBtnAdd.setEnabled(true);
		}
		if(mNum <= 1){
			mBtnMinus.setEnabled(false);
		}else{
			mBtnMinus.setEnabled(true);
		}
		mTvNumber.setText(mNum+"");
		mTvAmount.setText(mGoods.getSalePrice()*mNum+"");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit in case it was left disabled by a submission that did not finish on
		// this screen.
		mBtnSubmit.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}
	
	/**
	 * Clears both photo lists, then stops every task the uploader still holds and empties that
	 * list so no callback reaches this screen after it is gone.
	 */
	private void exit(){
		if(mPhotos != null){
			mPhotos.clear();
		}
		if(mPhotosTemp != null){
			mPhotosTemp.clear();
		}
		List<ImageUploaderTask> tasks = mUploader.getTasks();
		if(tasks != null){
			for(int i = 0;i<tasks.size();i++){
				ImageUploaderTask task = tasks.get(i);
				task.stop();
			}
			tasks.clear();
		}
	}
	
	public void onLeftClicked(View view){
		finish();
	}
	
	/**
	 * Dispatches clicks by view id; submit checks type, reason, detail and pending uploads in that
	 * order and stops at the first failure with a toast.
	 */
	public void onLayoutClicked(View view){
		int id = view.getId();
		switch(id){
			case R.id.after_sales_type_layout:
				onSalesTypeClicked();
				break;
			case R.id.after_sales_reason_layout:
				Intent intent = new Intent(this,AfterSalesReasonActivity.class);
				startActivityForResult(intent, REQ_REASON);
				break;
			case R.id.btn_minus:
				checkBtnAddAndMinus(2);
				break;
			case R.id.btn_add:
				checkBtnAddAndMinus(3);
				break;
			case R.id.add:
				onBtnAddClicked();
				break;
			case R.id.submitAuth:
				if(PublicFunction.isStringNullOrEmpty(mTvType.getText().toString()) || mAfterSalesType == -1){
					showCustomToast(R.string.after_sales_type_not_null);
					break;
				}
				if(PublicFunction.isStringNullOrEmpty(mTvReason.getText().toString()) || PublicFunction.isStringNullOrEmpty(mASReason)){
					showCustomToast(R.string.after_sales_reason_not_null);
					break;
				}
				if(PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())){
					showCustomToast(R.string.after_sales_detail_not_null);
					break;
				}
				// Shown photos not yet uploaded; for example 3 shown and 1 uploaded leaves 2,
				// reported in the toast.
				int count = mPhotosTemp.size() - mPhotos.size();
				if(count>0){
					showCustomToast(getString(R.string.still)+count+getString(R.string.of_photo)+getString(R.string.not_upload_completely));
					break;
				}
				// Disabled before starting the task so a second tap cannot send a duplicate
				// application.
				mBtnSubmit.setEnabled(false);
				onBtnSubmit();
				break;
			default:
				break;
		}
		
	}
	
	private void onBtnSubmit(){
		SubmitApplyThread task = new SubmitApplyThread();
		task.execute();
	}
	
	private void onSalesTypeClicked(){
		new ActionSheetDialog(AfterSalesApplyActivity.this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItems(R.array.after_sales_type, ActionSheetDialog.SheetItemColor.Blue,
						null, new ActionSheetDialog.OnSheetItem2ClickListener() {
							@Override
							public void onClick(int which,String text) {
								// Index 2 of the type array hides the quantity row, every other
								// index shows it; the refresh then recomputes the amount.
								mAfterSalesType = which;
								mTvType.setText(text);
								if(mAfterSalesType == 2){
									mNumLayout.setVisibility(View.GONE);
								}else{
									mNumLayout.setVisibility(View.VISIBLE);
								}
								checkBtnAddAndMinus(1);
							}
						}).show();
	}
	
	private void onBtnAddClicked() {
		new ActionSheetDialog(AfterSalesApplyActivity.this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.take_photo),
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent openCameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// The capture target is kept in a field because cameraCallback
								// reads the same path once the camera returns.
								mPhotoFile = new File(
										PublicFunction.getPictureSDPath());
								Uri imageUri = Uri.fromFile(mPhotoFile);
								openCameraIntent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										imageUri);
								startActivityForResult(openCameraIntent,
										TAKE_PHOTO);
							}
						})
				.addSheetItem(
						getString(R.string.choose_image),
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent(
										AfterSalesApplyActivity.this,
										ImageSelectorActivity.class);
								// Passes the free slots, e.g. 1 photo shown leaves 2 to pick.
								intent.putExtra("imageCount",
										MAX_IMAGE_COUNT - mCurrentImageCount);
								startActivityForResult(intent, CHOOSE_PHOTO);
								overridePendingTransition(R.anim.slide_in, 0);
							}
						}).show();
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either success constant is accepted, since results may come from this app's own screens
		// or from the system camera.
		if (resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) {
			if(requestCode == TAKE_PHOTO){
				cameraCallback();
			}else if(requestCode == CHOOSE_PHOTO){
				imageSelectorCallback(data);
			}else if(requestCode == DELETE_PHOTO){
				deleteCallback(data);
			}else if(requestCode == REQ_REASON){
				// A null reason leaves the previous choice untouched.
				AfterSalesReason reason = (AfterSalesReason)data.getSerializableExtra("extra_prefix");
				if(reason != null){
					mASReason = reason.getAfterSalesReasonId();
					mTvReason.setText(reason.getAfterSalesReasonName());
				}
			}
		}	
	}
	
	/**
	 * Each picked image is compressed into a new file and that copy, not the original, is shown
	 * and uploaded.
	 */
	private void imageSelectorCallback(Intent data){
		List<String> images = (List<String>) data.getSerializableExtra("photos");
		for (int i = 0; i < images.size(); i++) {
			String picturePath = images.get(i);
			String targetPath = PublicFunction.getPictureSDPath();
			ImageUtil.compressImageToFile(picturePath, targetPath);
			drawBitmap(targetPath);
		}
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removes each photo returned by the browser from both lists, from the row and from the
	 * uploader tasks at the same index, relying on tasks being kept in the order photos were
	 * added.
	 */
	private void deleteCallback(Intent data) {
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				mPhotoLayout.removeViewAt(index);
				List<ImageUploaderTask> tasks = mUploader.getTasks();
				// A failure to stop or remove the task is ignored so the photo itself is still
				// removed.
				try {
					tasks.get(index).stop();
					tasks.remove(index);
				} catch (Exception e) {

				}
			}
		}
		// Recounted from the list rather than decremented, so the count matches what is shown.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	private void cameraCallback() {
		// Nothing happens if the camera did not write the file.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			boolean result = PublicFunction.saveFile(path);
			if (result) {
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
	 * Builds an OFile with a random id, type 1 and the current time, adds its thumbnail to the
	 * row, records it as pending and starts its upload; a thumbnail that cannot be decoded only
	 * raises a toast.
	 */
	private void drawBitmap(String picturePath) {
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 16;
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath,
					mWidth, mHeight);
			if (bm != null) {
				View view = mInflater.inflate(
						R.layout.progress_image_upload_item, null);
				ImageView full_image = (ImageView) view
						.findViewById(R.id.image);
				full_image.setImageBitmap(bm);
				// The image keeps its index and, keyed by that index, its item view.
				full_image.setTag(mPhotoLayout.getChildCount());
				full_image.setTag(R.id.photo_layout_item
						+ mPhotoLayout.getChildCount(), view);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				view.setTag(ofile);
				// Opens the browser with delete enabled; its result arrives as DELETE_PHOTO in
				// deleteCallback.
				view.setOnClickListener(mBrowseListener = new View.OnClickListener() {
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(
								AfterSalesApplyActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				mPhotoLayout.addView(view);
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;
				// File name is the part after the last slash, e.g. "/x/y/b.jpg" gives "b.jpg"; an
				// empty path leaves it empty.
				String fileName = "";
				if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
					fileName = ofile.getFilePath().substring(
							ofile.getFilePath().lastIndexOf("/") + 1);
				}
				uploadFile(ofile.getFileId(), ofile.getFilePath(), fileName,
						full_image);
			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}
	
	/**
	 * Upload callbacks work on the thumbnail view passed in, whose tags lead to the item view
	 * holding the progress view and the OFile.
	 */
	private void uploadFile(final String fileId, final String filePath,
			final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView,
				new ImageUploader.ImageUpLoadingListener() {
					@Override
					public void onUpLoadingStarted(View view) {
					}

					@Override
					public void onUpLoadingFailed(View view) {
						// After a failure, tapping the item retries the same upload with the same
						// id and path instead of opening the browser.
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingFailed tag:" + i);
							View v = (View) view.getTag(R.id.photo_layout_item
									+ i);
							v.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									uploadFile(fileId, filePath, fileName,
											imageView);
								}
							});
						}
					}

					@Override
					public void onUpLoadingComplete(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingComplete tag:" + i);
							View v = (View) view.getTag(R.id.photo_layout_item
									+ i);
							CustomView6 progressView = (CustomView6) v
									.findViewById(R.id.progressView);
							progressView.setVisibility(View.GONE);
							// Restores browsing once the upload is done, replacing any retry
							// handler set after a failure.
							v.setOnClickListener(mBrowseListener);
							OFile ofile = (OFile) v.getTag();
							// Skips photos deleted while uploading, so mPhotos never holds a photo
							// no longer shown.
							if (!mPhotos.contains(ofile)
									&& mPhotosTemp.contains(ofile)) {
								mPhotos.add(ofile);
							}
						} else {
							Log.i("onUpLoadingComplete view == null:");
						}
					}

					@Override
					public void onProgressUpdate(View view, long current,
							long total) {
						Log.i("current:" + current + "---total:" + total);
						if (view != null) {
							int i = (Integer) view.getTag();
							CustomView6 progressView = (CustomView6) ((View) view
									.getTag(R.id.photo_layout_item + i))
									.findViewById(R.id.progressView);
							// Progress is set from the byte count sent, cast to int.
							progressView.setProgress((int) current);
							Log.i("onProgressUpdate tag:" + i);
							Log.i("mPhotoLayout.getChildCount():"
									+ mPhotoLayout.getChildCount());
						}
					}
				});
	}
	
	/**
	 * Posts the application and reports an outcome code in the returned Bundle: 1 when the request
	 * and parsing finish, -1 on an I/O error, 0 on any other caught exception.
	 */
	private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle>{

		@Override
		protected Bundle doInBackground(Void... params) {
			int result = 0;
			String url = "https://api.community.example/app/rest/goodsModuleInfo/saveTbgAfterSale";
			
			// The same record id is sent with the form and later links each photo attachment to
			// it.
			String recordId = PublicFunction.getRandomUUID();
			
			ParseTool tool = new ParseTool();
			
			String userId = PublicFunction.getPrefString("userId", "");
			
			Bundle bundle = new Bundle();
			
			Map<String, String> valuePair = new HashMap<String, String>();
			valuePair.put("userid", userId);
			valuePair.put("orderId", mOrderId);
			valuePair.put("sellerId", mGoods.getSellerId()==null?"":mGoods.getSellerId());
			valuePair.put("goodsId", mGoods.getGoodsId()==null?"":mGoods.getGoodsId());
			valuePair.put("afterSalesType", ""+mAfterSalesType);
			valuePair.put("afterSalesReason", mASReason);
			valuePair.put("returnGoodsNum", mTvNumber.getText().toString());
			valuePair.put("refundAmount", mTvAmount.getText().toString());
			valuePair.put("details", mEtDetail.getText().toString());
			valuePair.put("recordId", recordId);
			
			// Builds a query-style string only for the log; the request itself is posted with the
			// map.
			Log.i("url:"+url+"?userid="
					+ valuePair.get("userid") + "&orderId="
					+ valuePair.get("orderId") + "&sellerId="
					+ valuePair.get("sellerId") + "&goodsId="
					+ valuePair.get("goodsId") + "&afterSalesType="
					+ valuePair.get("afterSalesType") + "&afterSalesReason="
					+ valuePair.get("afterSalesReason") + "&returnGoodsNum="
					+ valuePair.get("returnGoodsNum") + "&refundAmount="
					+ valuePair.get("refundAmount") + "&details="
					+ valuePair.get("details") + "&recordId="
					+ valuePair.get("recordId"));
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				Map<String, String> map =  tool.getResultMap(inputStream);
				bundle.putSerializable("extra_prefix",(Serializable) map);
				Log.i("submit after sales apply result="+map.get("submit_result")+"--msg:"+map.get("submit_msg"));
				// Attachments are registered only when the server reports success, each with its
				// upload id and creation time.
				if("1".equals(map.get("submit_result"))){
					FileTool fileTool = new FileTool(AfterSalesApplyActivity.this);
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", recordId, ofile.getCreateDate(), "0", 3);
					}
				}
				// Set even when the server rejects the application; onPostExecute reads the server
				// result to tell the cases apart.
				result = 1;
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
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
			// Submit is re-enabled for every outcome so the user can retry after a failure.
			mBtnSubmit.setEnabled(true);
			int result = bundle.getInt("extra_prefix2");
			if(result == 1){
				Map<String, String> map = (Map<String, String>) bundle.get("extra_prefix");
				// On acceptance the detail screen opens with the same order and goods, and this
				// screen finishes with RESULT_OK; otherwise the server message is appended to the
				// failure toast.
				if("1".equals(map.get("submit_result"))){
					Intent intent = new Intent(AfterSalesApplyActivity.this,AfterSalesDetailActivity.class);
					intent.putExtra("extra_prefix", mOrderId);
					intent.putExtra("extra_prefix2", mGoods);
					startActivity(intent);
					setResult(RESULT_OK);
					finish();
				}else{
					showCustomToast(getString(R.string.submit_after_sales_apply_fail)+","+map.get("submit_msg"));
				}
			}else if(result == -1){
				showCustomToast(getString(R.string.not_connect_to_server));
			}else{
				showCustomToast(R.string.submit_after_sales_apply_fail);
			}
			
		}
	}
}
