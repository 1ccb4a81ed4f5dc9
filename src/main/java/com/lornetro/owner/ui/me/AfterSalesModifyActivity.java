/*
 * Lets the user edit an existing after-sales request for one goods item on an order, with up to
 * three photos. onCreate reads the order id and Goods from the intent, builds the form, and runs
 * LoadDetailTask, which stores the saved request in mAfterSales and fills in type, reason, amount
 * and details. Photos from the camera or the image selector go through drawBitmap, which adds a
 * thumbnail and starts its upload at once; the uploader callbacks move finished photos from
 * mPhotosTemp into mPhotos. Submitting runs ModifyThread, which needs mAfterSales loaded, posts
 * the edited fields, and on success records each uploaded photo as an attachment.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.AfterSales;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PriceUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.CustomView6;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Permission results come back through permissionGranted, which opens the camera or the image
 * selector depending on the request code.
 */
public class AfterSalesModifyActivity extends BaseActivity implements PermissionUtil.PermissionCallBack {
	public final static int PERMS_REQUEST_CODE_CAMERA = 0x110;
	public final static int PERMS_REQUEST_CODE_PIC = 0x111;
    private TextView mTvTitle;
	private Button mBtnBtnLogout;
	private Goods mGoods;
	private String mOrderId;
	private TextView mTvType;
	private TextView mTvReason;
	private TextView mTvNumber;
	private TextView mTvAmount;
	private EditText mEtDetail;
	private AfterSales mAfterSales;

	private Button mBtnSubmit;

	/**
	 * Thumbnail size in pixels: 54 until the first layout pass, then the measured size of the add
	 * button, so images added later match that button.
	 */
	private int mWidth;
	private int mHeight;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int REQ_REASON = 0x106;
	private Button mBtnMinus;
	private Button mBtnAdd;
	private LinearLayout mNumLayout;
	private File mPhotoFile;
	private LinearLayout mPhotoLayout;
	private ImageView mIvAdd;
	/**
	 * Photos whose upload has completed; always a subset of mPhotosTemp, and only these are
	 * attached when the request is submitted.
	 */
	private List<OFile> mPhotos;
	/**
	 * Every photo added, in the same order as the children of mPhotoLayout; deletion relies on
	 * that order to find the matching view and upload task.
	 */
	private List<OFile> mPhotosTemp;

	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Number of photos currently shown; once it reaches MAX_IMAGE_COUNT the add button is hidden.
	 */
	private int mCurrentImageCount = 0;
	private LayoutInflater mInflater;

	private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * -1 means no type chosen yet, which blocks submission; otherwise it is the index of the
	 * chosen entry or the type id loaded from the server.
	 */
	private int mAfterSalesType = -1;
    /**
     * Id of the chosen reason, sent to the server; the reason TextView only shows its name.
     */
    private String mASReason;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_sales_apply);
		
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra("extra_prefix");
		// The Goods extra must be present, because init reads its quantity and LoadDetailTask
		// reads its goods id.
		mGoods = (Goods) intent.getSerializableExtra("extra_prefix2");
		
		init();
		
		// The loading dialog is dismissed in LoadDetailTask.onPostExecute, whatever the result.
		showLoadingDialog(getString(R.string.loading));
		refreshData();
	}
	
	private void init() {
		mWidth = 54;
		mHeight = 54;
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		mInflater =LayoutInflater.from(this);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.after_sales_apply));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnBtnLogout = (Button) findViewById(R.id.logout);  
		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		mIvAdd = (ImageView) findViewById(R.id.add);
		mBtnMinus = (Button) findViewById(R.id.btn_minus);
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnSubmit = (Button) findViewById(R.id.submitAuth);
        // The listener stays registered, so mWidth and mHeight follow the add button's size after
        // every layout pass.
        mIvAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 获取内容宽度
				mWidth = mIvAdd.getWidth();

				// 获取内容高度
				mHeight = mIvAdd.getHeight();
			}
		});
		mTvType = (TextView) findViewById(R.id.type);
		mTvReason = (TextView) findViewById(R.id.reason);
		mTvNumber = (TextView) findViewById(R.id.number);
		// The returned quantity starts at the full quantity bought; checkBtnAddAndMinus never lets
		// it go above that.
		mTvNumber.setText(""+mGoods.getNumber());
		mTvAmount = (TextView) findViewById(R.id.amount);
		mEtDetail = (EditText) findViewById(R.id.details);
		mNumLayout = (LinearLayout) findViewById(R.id.return_goods_num_layout);
		mNumLayout.setVisibility(View.GONE);
	}

	/**
	 * Action 2 decrements, 3 increments, and any other value only re-checks the current count; the
	 * count is clamped to the quantity bought and the buttons are enabled to match. For example,
	 * with 3 bought and "3" shown, action 3 gives 4, which is clamped back to 3, so add is
	 * disabled, minus is enabled and the amount becomes the sale price times 3.
	 */
	private void checkBtnAddAndMinus(int action) {
        int number = 0;
        try {
            number = Integer.parseInt(mTvNumber.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (action == 2 && number > 1) {
            number--;
        } else if (action == 3) {
            number++;
		}
		if (number > mGoods.getNumber()) {
			number = mGoods.getNumber();
		}

		if (number >= mGoods.getNumber()) {
        	mBtnAdd.setEnabled(false);
		} else {
			mBtnAdd.setEnabled(true);
		}

		if (number <= 1) {
			mBtnMinus.setEnabled(false);
		} else {
			mBtnMinus.setEnabled(true);
		}

        mTvNumber.setText(""+number);
        mTvAmount.setText(""+ PriceUtils.mul(mGoods.getSalePrice(), number));
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit, which is turned off while a submission is in flight.
		mBtnSubmit.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}
	
	/**
	 * Stops and drops every task held by the shared uploader instance, so no upload callbacks
	 * arrive after the screen is gone.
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
                tasks.get(i).stop();
            }
            tasks.clear();
        }

	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onLayoutClicked(View v) {
		switch (v.getId()) {
			case R.id.after_sales_type_layout:
				onSalesTypeClicked();
				break;
			case R.id.after_sales_reason_layout:
				startActivityForResult(new Intent(this,AfterSalesReasonActivity.class),REQ_REASON);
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
				// Checks run in the order type, reason, details, then pending uploads; the first
				// one that fails shows its message and stops the submission.
				if (PublicFunction.isStringNullOrEmpty(mTvType.getText().toString()) || mAfterSalesType == -1) {
					showCustomToast(R.string.after_sales_type_not_null);
					return;
				}

				if (PublicFunction.isStringNullOrEmpty(mTvReason.getText().toString()) || PublicFunction.isStringNullOrEmpty(mASReason)) {
					showCustomToast(R.string.after_sales_reason_not_null);
					return;
				}

				if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())) {
					showCustomToast(R.string.after_sales_detail_not_null);
					return;
				}

				// Photos added but not yet uploaded: with 3 added and 2 finished, i is 1 and the
				// toast reports one photo still uploading.
				int i = mPhotosTemp.size() - mPhotos.size();
				if (i > 0) {
					showCustomToast(getString(R.string.still) + i +getString(R.string.of_photo)+getString(R.string.not_upload_completely));
					return;
				}
				// Disabling the button stops a second submission while ModifyThread runs;
				// onPostExecute and onResume turn it back on.
				mBtnSubmit.setEnabled(false);
				onBtnSubmit();
				default:
					break;
		}
	}
	
	private void onBtnSubmit() {
        new ModifyThread().execute();
	}
	
	private void onSalesTypeClicked() {
		// The chosen sheet index becomes mAfterSalesType, and the recount at the end recalculates
		// the amount for the current returned quantity.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItems(R.array.after_sales_type, ActionSheetDialog.SheetItemColor.Blue, null, new ActionSheetDialog.OnSheetItem2ClickListener() {
		
			@Override
			public void onClick(int which, String obj) {
				mAfterSalesType = which;
				mTvType.setText(obj);
                Log.i("mAfterSalesType:" + mAfterSalesType + "---text:" + obj);

                // Selecting type index 2 hides the quantity row; every other index shows it. The
                // amount follows the returned count either way.
                if (mAfterSalesType == 2) {
                    mNumLayout.setVisibility(View.GONE);
                } else {
                    mNumLayout.setVisibility(View.VISIBLE);
                }
                checkBtnAddAndMinus(1);
            }
		});
		
		dialog.show();	
	}

	private void onBtnAddClicked() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
                // Both branches go through PermissionUtil, and the grant is routed to photo or
                // chooseImage by request code in permissionGranted.
                PermissionUtil.requestPermisson(AfterSalesModifyActivity.this, PERMS_REQUEST_CODE_CAMERA,
                        getString(R.string.permission_request_camera),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
		}).addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
                PermissionUtil.requestPermisson(AfterSalesModifyActivity.this, PERMS_REQUEST_CODE_PIC,
                        getString(R.string.permission_request_external_storage),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
		});

		dialog.show();
		

	}

	private void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target file is kept in mPhotoFile so cameraCallback can find the picture once the
		// camera returns.
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(getApplicationContext(),
                    PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
        } else {
            photoUri = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PHOTO);
	}

	private void chooseImage() {
		Intent intent = new Intent(this, ImageSelectorActivity.class);
		// Asks only for the free slots: with one photo already shown, the selector may return up
		// to 2.
		intent.putExtra("imageCount",MAX_IMAGE_COUNT-mCurrentImageCount);
		startActivityForResult(intent, CHOOSE_PHOTO);
		overridePendingTransition(R.anim.slide_in, 0);
	}


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode,
                permissions, grantResults, this, this);

    }

	private void refreshData() {
		new LoadDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    @Override
    public void permissionGranted(int requestCode, List<String> permissions) {
        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            photo();
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            chooseImage();
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> permissions) {

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Either the project's own OK code or the platform RESULT_OK is accepted as success.
		if (resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			}else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			}else if (requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			}else if (requestCode == REQ_REASON) {
                // The reason screen returns the chosen reason; its id is sent when submitting and
                // its name is shown.
                AfterSalesReason salesReason = (AfterSalesReason) data.getSerializableExtra("extra_prefix");
                if (salesReason != null) {
                    mASReason = salesReason.getAfterSalesReasonId();
                    mTvReason.setText(salesReason.getAfterSalesReasonName());
                }
            }
		}

	}

	private void imageSelectorCallback(Intent data) {
		List<String> photoList= (List<String>) data.getSerializableExtra("photos");

		// Each selected path is added and uploaded in turn, so the add button's visibility is
		// updated only once, after all of them.
		for (int i = 0; i < photoList.size(); i++) {
			drawBitmap(photoList.get(i));
		}
		
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);			
		}else {
			mIvAdd.setVisibility(View.VISIBLE);
		}		
	}
	
	private void deleteCallback(Intent data) {
		// The browser returns the photos the user deleted; each one is removed from both lists.
		List<OFile> photoList= (List<OFile>) data.getSerializableExtra("photos");
		int index = -1;
		
		for (int i = 0; i < photoList.size(); i++) {
			OFile oFile = photoList.get(i);
			if (mPhotos.contains(oFile)) {
				mPhotos.remove(oFile);
			}
			
			// The position in mPhotosTemp is also used as the index of the layout child and of the
			// uploader task, so all three must have been added in the same order.
			index = mPhotosTemp.indexOf(oFile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				mPhotoLayout.removeViewAt(index);
                List<ImageUploaderTask> tasks = mUploader.getTasks();
                try {
                    ImageUploaderTask task = tasks.get(index);
                    task.stop();
                    tasks.remove(index);
                } catch (Exception e) {
                }
            }
			
		}
		
		// The count is reset from the list rather than decremented, so it stays right however many
		// photos were deleted.
		mCurrentImageCount = mPhotosTemp.size();
		
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);			
		}else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
		
	}	
	
	private void cameraCallback() {
		// If the camera did not write the file, nothing is added.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			drawBitmap(mPhotoFile.getPath());
			
			if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
				mIvAdd.setVisibility(View.GONE);			
			}else {
				mIvAdd.setVisibility(View.VISIBLE);
			}
			
		}
	}
    /**
     * Adds one photo: wraps the path in a new OFile with a random id, decodes a thumbnail sized to
     * the add button, adds an item view to mPhotoLayout, and starts its upload; a file that cannot
     * be decoded only shows a toast and is not added.
     */
    private void drawBitmap(String filePath){
		OFile oFile = new OFile();
		oFile.setFilePath(filePath);
		oFile.setFileId(PublicFunction.getRandomUUID());
		oFile.setType(1);
		oFile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		
		// The check depends on how OFile defines equality, since every OFile built here carries a
		// fresh random id.
		if (mPhotosTemp.contains(oFile)) {
			Log.i("图片", "已经包含");
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 16;
		Bitmap bitmap = ImageUtil.compressImageFromFile(filePath, mWidth, mHeight);
		
		if (bitmap == null) {
			showCustomToast(R.string.image_selected_nullorerr);
			return;
		}
		
		final View view=mInflater.inflate(R.layout.progress_image_upload_item, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);
        // the image keeps its position, and its item view under a key offset by that position, for the upload callbacks
        imageView.setTag(mPhotoLayout.getChildCount());
        imageView.setTag(mPhotoLayout.getChildCount() + R.id.viewTAG, view);
		LinearLayout.LayoutParams llp= new LinearLayout.LayoutParams(mWidth, mHeight);
		llp.topMargin = 10;
		llp.bottomMargin = 10;
		llp.rightMargin = 5;
		view.setLayoutParams(llp);	
		
		// The item view carries its OFile so click handlers can find its position in mPhotosTemp.
		view.setTag(oFile);
				
		// Before the upload finishes, tapping the thumbnail opens the image browser with deletion
		// enabled; deletions come back through DELETE_PHOTO.
		view.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				OFile oFile = (OFile) v.getTag();
				int index = mPhotosTemp.indexOf(oFile);
				
				Intent intent = new Intent(AfterSalesModifyActivity.this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", true);
				intent.putExtra("position", index);
				intent.putExtra("photos", (Serializable) mPhotosTemp);
				startActivityForResult(intent, DELETE_PHOTO);
				overridePendingTransition(R.anim.zoom_enter, 0);
			}
		});
		mPhotoLayout.addView(view);
		
		mPhotosTemp.add(oFile);
		mCurrentImageCount++;
        String fileName = "";
        if (!PublicFunction.isStringNullOrEmpty(oFile.getFilePath())) {
            // The file name is the part of the path after the last slash: "/sdcard/DCIM/a.jpg"
            // gives "a.jpg"; an empty path gives an empty name.
            fileName = oFile.getFilePath().substring(oFile.getFilePath().lastIndexOf("/") + 1);
        }

        uploadFile(oFile.getFileId(), oFile.getFilePath(), fileName, imageView);
    }
	/**
	 * Posts the edited request. The result code in the bundle is 1 when the call and parsing
	 * finished (whatever the server answered), -1 on an IOException and 0 otherwise; the server's
	 * answer map travels in the same bundle.
	 */
	private class ModifyThread extends AsyncTask<Void, Void, Bundle> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.modifying_after_sales_apply));
		}

		@Override
		protected Bundle doInBackground(Void... voids) {
			String url = "https://shop.example/yjqapp/rest/goodsModuleInfo/updateTbgAfterSale";
			ParseTool mParseTool = new ParseTool();
			// The same random id is sent as recordId and passed to each attachment record, which
			// links the uploaded photos to this submission.
			String randomUUID = PublicFunction.getRandomUUID();
			String userId=PublicFunction.getPrefString("userId", "");
			Bundle bundle = new Bundle();
			int result = 0;

			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);
			// Needs mAfterSales from LoadDetailTask; without it nothing is sent and result stays 0.
			if (mAfterSales == null) {
				bundle.putInt("extra_prefix2", result);
				return bundle;
			}
			params.put("afterSalesId", mAfterSales.getAfterSalesId());
			params.put("afterSalesType", mAfterSalesType+"");
			params.put("afterSalesReason", mASReason);
			// Quantity and amount are read from what the form shows, so they reflect the last
			// recount or the loaded refund amount.
			params.put("returnGoodsNum", mTvNumber.getText().toString());
			params.put("refundAmount", mTvAmount.getText().toString());
			params.put("details", mEtDetail.getText().toString());
			params.put("recordId",randomUUID);
            Log.i("url:" + url
                    + "?userid=" + params.get("userid")
                    + "&afterSalesId=" + params.get("afterSalesId")
                    + "&afterSalesType=" + params.get("afterSalesType")
                    + "&afterSalesReason=" + params.get("afterSalesReason")
                    + "&returnGoodsNum=" + params.get("returnGoodsNum")
                    + "&refundAmount=" + params.get("refundAmount")
                    + "&details=" + params.get("details")
                    + "&recordId=" + params.get("recordId"));
			
			try {
				InputStream inputStream = mParseTool.getUrlDataOfPost(url, params, -1);
				Map<String, String> map = mParseTool.getResultMap(inputStream);
                bundle.putSerializable("extra_prefix", (Serializable)map);
				Log.i("submit after sales modify result="+map.get("submit_result") + "--msg:"+map.get("submit_msg"));
				// Attachments are recorded only when the server reports "1", and only for photos
				// whose upload completed.
				if ("1".equals(map.get("submit_result"))) {
					FileTool fileTool = new FileTool(AfterSalesModifyActivity.this);
					
					OFile oFile = null;
				    for (int i = 0; i < mPhotos.size(); i++) {
						oFile = mPhotos.get(i);
						fileTool.uploadAttachmentInfo(oFile.getFileId(), "1", randomUUID, oFile.getCreateDate(), "0", 3);
					}
				}
				result = 1;
				
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			bundle.putInt("extra_prefix2", result);

			return bundle;
		}

		@Override
		protected void onPostExecute(Bundle bundle) {
			super.onPostExecute(bundle);
			dismissLoadingDialog();
			mBtnSubmit.setEnabled(true);
			int result = bundle.getInt("extra_prefix2");

			// Only a server answer of "1" closes the screen with RESULT_OK; any other answer shows
			// the server's message next to the failure text.
			if (result == 1) {
				Map<String, String> map = (Map<String, String>) bundle.get("extra_prefix");
				if ("1".equals(map.get("submit_result"))) {
					setResult(RESULT_OK);
					finish();
				}else{
					showCustomToast(getString(R.string.modify_after_sales_apply_fail)+","+map.get("submit_msg"));
				}
			}else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}else {
				showCustomToast(R.string.modify_after_sales_apply_fail);
			}
		}
	}

	/**
	 * Loads the saved request for this order and goods item into mAfterSales. It returns 1 when
	 * the request and parsing succeed, -1 on an IOException and 0 on any other error;
	 * onPostExecute copies the loaded values into the form.
	 */
	private class LoadDetailTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool mParseTool = new ParseTool();
			int result = 0;
			String myurl = "https://shop.example/yjqapp/rest/goodsModuleInfo/getTbgAfterSaleDetail"
					+ "?orderId="+mOrderId+"&goodsId="+mGoods.getGoodsId();
			Log.i("load after sales detail url:" + myurl);

			try {
				InputStream is = mParseTool.getUrlDataOfGet(myurl, false);				
				// mAfterSales is the only thing ModifyThread needs to send an update; if it stays
				// null, submitting ends with a failure message.
				mAfterSales = mParseTool.getAfterSales(is);
				result = 1;

			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();

			if (result == 1) {			
				if (mAfterSales == null) {
					return;
				}
				// Loading sets both the type id and the reason id, so a form left unchanged still
				// passes the submit checks.
				mAfterSalesType = mAfterSales.getAfterSalesTypeId();
				mTvType.setText(mAfterSales.getAfterSalesTypeName());
				// The quantity row stays hidden and the amount shows the saved refund amount until
				// the user picks a type again.
				mNumLayout.setVisibility(View.GONE);
				mTvAmount.setText(""+mAfterSales.getRefundAmount());
                mASReason = mAfterSales.getAfterSalesReasonId();
                mTvReason.setText(mAfterSales.getAfterSalesReason());
				mEtDetail.setText(mAfterSales.getDetails());
				mEtDetail.setSelection(mEtDetail.length());// 将光标追踪到内容的最后
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}

	}

    /**
     * Starts the upload of one photo. The callbacks read the position stored on the thumbnail's
     * ImageView and use it, offset by R.id.viewTAG, as the key to find the item view that holds
     * the progress bar and the OFile.
     */
    private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView){
        mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUploader.ImageUpLoadingListener() {
            @Override
            public void onUpLoadingStarted(View view) {

            }

            @Override
            public void onUpLoadingComplete(View view) {
                if (view != null) {
                    int tag = (int) view.getTag();
                    Log.i("onUpLoadingComplete tag:" + tag);
                    View pview = (View) view.getTag(tag + R.id.viewTAG);
                    CustomView6 customView6 = (CustomView6) pview.findViewById(R.id.progressView);
                    customView6.setVisibility(View.GONE);
                    // Once uploaded, tapping the item opens the image browser again.
                    pview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AfterSalesModifyActivity.this, ImageBrowserActivity.class);
                            intent.putExtra("mCanDelete", true);
                            intent.putExtra("position", mPhotosTemp.indexOf((OFile) v.getTag()));
                            intent.putExtra("photos", (Serializable) mPhotosTemp);
                            startActivityForResult(intent, DELETE_PHOTO);
                            overridePendingTransition(R.anim.zoom_enter, 0);
                        }
                    });
                    OFile oFile = (OFile) pview.getTag();
                    // A photo counts as uploaded only if it is still in mPhotosTemp, so one
                    // deleted during its upload is not attached, and one finishing twice is not
                    // added twice.
                    if (!mPhotos.contains(oFile)) {
                        if (mPhotosTemp.contains(oFile)) {
                            mPhotos.add(oFile);
                        }
                    }
                } else {
                    Log.i("onUpLoadingComplete view == null:");
                }
            }

            @Override
            public void onUpLoadingFailed(View view) {
                if (view != null) {
                    int tag = (int) view.getTag();
                    Log.i("onUpLoadingFailed tag:" + tag);

                    View pview = (View) view.getTag(tag + R.id.viewTAG);
                    // After a failure, tapping the item starts the upload again with the same file
                    // id, path, name and view.
                    pview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            uploadFile(fileId, filePath, fileName, imageView);
                        }
                    });
                }
            }

            @Override
            public void onProgressUpdate(View view, long current, long total) {
                Log.i("current:" + current + "---total:" + total);
                if (view != null) {
                    int tag = (int) view.getTag();
                    View pview = (View) view.getTag(tag + R.id.viewTAG);

                    CustomView6 customView6 = (CustomView6) pview.findViewById(R.id.progressView);
                    // The byte count is passed to the progress view as is, cast to int, with no
                    // scaling against total.
                    customView6.setProgress((int) current);
                    Log.i("onProgressUpdate tag:" + tag);
                    Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
                }
            }
        });
    }
	
}
