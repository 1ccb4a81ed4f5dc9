/*
 * Collects a second-hand listing (title, price, wear level, category, area, contact and photos)
 * and posts it to a remote service. Camera shots and selector picks become thumbnail views in
 * mPhotoLayout and OFile entries in two lists: mPhotosTemp follows display order and mPhotos holds
 * what will be submitted. Deletion assumes the indexes of mPhotosTemp, the layout's children and
 * the shared uploader's task list line up. On submit, the fields are validated and each photo is
 * uploaded through ImageUploader. Completion callbacks count finished uploads, and when the count
 * reaches the number of photos, or at once if there are none, an AsyncTask posts the form and
 * links each file to generated picture ids. Child screens report back through onActivityResult,
 * and handleMessage drives an attachment progress dialog from sync messages.
 */
package com.talvifen.owner.ui.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.image.upload.ImageUploaderTask;
import com.talvifen.model.City;
import com.talvifen.model.OFile;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.Service;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ChooseAreaActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.owner.ui.property.MaintainSubmitResultActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.OConstants;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SyncMessageDistribution;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.wheel.WheelMain;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the click listener for every tappable row and button registered in init, and as a
 * sync-message listener so handleMessage can drive the attachment progress dialog.
 */
public class PublicSecondHandActivity extends BaseActivity implements View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener {
	private TextView mTvTitle;
	private TextView mTvRight;
	private LayoutInflater inflater;
	private RelativeLayout mAppointmentLayout;
	private LinearLayout mTimeLayout;
	private String mProjectId;
	
	private ImageView mIvAdd;
	private LinearLayout mRootLayout;
	private LinearLayout mPhotoLayout;
	private int mWidth;
	private int mHeight;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	/**
	 * Caps the thumbnails: the image selector is asked for only the remainder, and the add button
	 * is hidden once mCurrentImageCount reaches this value.
	 */
	private final int MAX_IMAGE_COUNT = 5;
	private RelativeLayout mContactNameLayout;
	private EditText mTvContactName;

	/**
	 * Request codes for startActivityForResult. Area and category use the literals 1 and 5, which
	 * stay distinct from these (0x101 is 257).
	 */
	private final int CHOOSE_CONTACT = 0x101;
	private final int CHOOSE_ROADACCESS = 0x102;
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int CHOOSE_MATERIAL = 0x106;
	private EditText mTvtelephone;

	private Button mBtnSubmit;
	/**
	 * Files to submit; the upload completion callback compares the finished-upload count against
	 * this list's size.
	 */
	private List<OFile> mPhotos;
	/**
	 * Every thumbnail currently shown, in the same order as mPhotoLayout's children;
	 * deleteCallback uses an index in this list to remove the matching view and uploader task.
	 */
	private List<OFile> mPhotosTemp;
	private String mBuildingId;
	private String mOrderId;
	private boolean mFocusApppintment = true;

	private String mServiceId;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	private WheelMain wheelMain;

	private AlertDialog mAttachmentDialog;
	private TextView mAttachmentMessage;
	private TextView mAttachmentProcess;
	private TextView mAttachmentPercentage;
	private ProgressBar mAttachmentProcessBar;
	private RelativeLayout mOldLayout;
	private TextView oldDegree;
	private PopupWindow oldDegreePopup;
	private EditText mRemarks;
	private EditText price;
	private EditText title;
	private RelativeLayout catogoryLayout;
	private TextView tvCategory;
    private String catogoryId = null;
    private TextView area;
    private City province = null;
	private City city = null;
	private RelativeLayout mAreaLayout;
	/**
	 * Sent as the "anonymous" form value by SubmitMainContentTask; nothing in this class changes
	 * it from 0.
	 */
	private int isAnonymous = 0;
	private int mAppointType = 2;

	private Service mService;
	private static final int MAINTAIN_APPOINT_REQUEST = 0x7DF;
	private static final int TO_BINDING_REQ = 0x7E0;

	private ImageUploader mUploader = ImageUploader.getInstance();
	private File mPhotoFile;
	/**
	 * Kept equal to the number of shown thumbnails: drawBitmap increments it and deleteCallback
	 * recomputes it from mPhotosTemp.
	 */
	private int mCurrentImageCount = 0;

	private String mRoadAccess;
	private OThread mUploadThread;
	private LinearLayout mMaterialLayout;

	/**
	 * Number of upload completions seen since the last submit tap.
	 */
	private int counts;
	private LinearLayout mAppointModeLayout;

	/**
	 * Chooses the submit task: 5 selects SubmitServiceContentTask and any other value selects
	 * SubmitMainContentTask.
	 */
	private int mMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_secondhand);
		// Runs before any photo is taken or chosen, so only files left in OConstants.PHOTO_DIR
		// from an earlier run are deleted.
		clearDir();
		// This overrides the field default of 1, so both submit paths here go to
		// SubmitServiceContentTask.
		mMode = 5;
		Log.e("mMode",mMode+"");
		mServiceId=getIntent().getStringExtra("mServiceId");
		init();
		// initData must run before the contact fields are filled, because it is what sets userName
		// and telPhone.
		initData();
		if (!PublicFunction.isStringNullOrEmpty(userName)) {
            mTvContactName.setText(userName);
        }
        mTvtelephone.setText(telPhone);
    	// Fetches the default location in the background; onPostExecute stores the project,
    	// building and address ids used by SubmitMainContentTask.
    	LoadDefaultBuildingTask task = new LoadDefaultBuildingTask();
		task.execute();
	}

	private void init() {
		inflater = LayoutInflater.from(this);
		// Fallback thumbnail size, used until the global layout listener below has measured the
		// add button.
		mWidth = 54;
		mHeight = 54;
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.second_content));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
		
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		catogoryLayout = (RelativeLayout) findViewById(R.id.classify_layout);
		catogoryLayout.setOnClickListener(this);
		tvCategory = (TextView) findViewById(R.id.catogry_secondhand);
		mContactNameLayout = (RelativeLayout) findViewById(R.id.contactNameLayout);
		mContactNameLayout.setOnClickListener(this);
		mTvContactName = (EditText) findViewById(R.id.tvContactName);
		mTvtelephone = (EditText) findViewById(R.id.tvTelephone);

		mTvRight = (TextView) findViewById(R.id.right_tv);

		mIvAdd = (ImageView) findViewById(R.id.add);
		mIvAdd.setOnClickListener(this);

		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		// Runs after each layout pass, so thumbnails created later by drawBitmap take the add
		// button's measured size.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWidth = mIvAdd.getWidth();
				mHeight = mIvAdd.getHeight();
			}
		});

		mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);

		mBtnSubmit = (Button) findViewById(R.id.btn_ordercar_submit);
		mBtnSubmit.setOnClickListener(this);

		
		mRemarks = (EditText) findViewById(R.id.remarks);
		mAreaLayout = (RelativeLayout) findViewById(R.id.area_property_layout);
		mAreaLayout.setOnClickListener(this);
        area = (TextView) findViewById(R.id.tvArea);
        title = (EditText) findViewById(R.id.secondhand_title);
        price = (EditText) findViewById(R.id.secondhand_price);
       
        mOldLayout = (RelativeLayout) findViewById(R.id.sendcondhand_old_layout);
        mOldLayout.setOnClickListener(this);
        oldDegree = (TextView) findViewById(R.id.secondhand_old);
        // The popup is built once and reused; a tap on mOldLayout shows it, and
        // degreeItemClickListener copies the chosen entry into oldDegree.
        oldDegreePopup = new oldDegreePopupWindnow(this, degreeItemClickListener);
	}
	
	private void initData() {
		// Only the first row is read, because the loop breaks after one pass. On an empty cursor
		// moveToFirst fails and isAfterLast is true, so the fields stay null.
		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				account = cursor.getString(cursor.getColumnIndex("user_account"));
				userName = cursor.getString(cursor.getColumnIndex("real_name"));
				telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
				break;
			}
			cursor.close();
		}
	}

	private String userName = null;
	private String telPhone = null;
	private String account = null;

	/**
	 * Walks the current thumbnails, re-tags each image with its position and item view so the
	 * upload callbacks can find it, and uploads each file. stopThread clears flag, which is
	 * checked after each uploadFile call, so the loop ends before the next file.
	 */
	public class OThread extends Thread {
		private boolean flag = true;

		@Override
		public void run() {

			try {
				for (int i = 0; i < mPhotoLayout.getChildCount(); i++) {
					View view = mPhotoLayout.getChildAt(i);
					ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
					full_image.setTag(i);
					full_image.setTag(2130903188 + i, view);
					OFile ofile = (OFile) view.getTag();
					String fileName = "";
					if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
						// Keeps only the text after the last slash, for example
						// "/sdcard/pic/a1.jpg" gives "a1.jpg"; an empty path leaves the name
						// empty.
						fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);
					}
					uploadFile(ofile.getFileId(), ofile.getFilePath(), fileName, full_image);
					if (!flag) {
						break;
					}
				}
			} catch (Exception e) {
			} finally {
				com.talvifen.util.Log.i("mUploadThread finally");
				// The finally block clears the field under its own lock whether the loop finished,
				// was stopped or threw.
				if (mUploadThread != null) {
					synchronized (mUploadThread) {
						mUploadThread = null;
					}
				}
			}
		}

		public void stopThread() {
			flag = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
    public void onLeftClicked(View view) {
        finish();
    }
	@Override
	public void onClick(View v) {
		if (v == mAppointmentLayout) {
			// Switching happens only when the layout is not already focused; it re-enables the
			// time row and sets appointment type 2.
			if (!mFocusApppintment) {
				mFocusApppintment = true;
				mAppointmentLayout.setSelected(true);
				mTimeLayout.setClickable(true);
				mAppointType = 2;
			}
		}else if(v==catogoryLayout) {
			Intent intent = new Intent(PublicSecondHandActivity.this, FilterSecondHandActivity.class);
			// Request code 5 is answered in onActivityResult, which stores catogoryId and the
			// category name.
			startActivityForResult(intent, 5);
		} else if (v == mAreaLayout) {
			Intent intent = new Intent(this, ChooseAreaActivity.class);
			// Request code 1 is answered in onActivityResult with the chosen province and city.
			startActivityForResult(intent, 1);
		} else if (v == mContactNameLayout) {
			Intent intent = new Intent(PublicSecondHandActivity.this, ContactActivity.class);
			// Passes the current texts so the contact screen can show them. The reply comes back
			// under CHOOSE_CONTACT and overwrites both fields.
			intent.putExtra("contactName", mTvContactName.getText().toString());
			intent.putExtra("telephone", mTvtelephone.getText().toString());
			startActivityForResult(intent, CHOOSE_CONTACT);
		} else if (v == mIvAdd) {
			// Hides the soft keyboard before the action sheet opens over the form.
			PublicFunction.closeKeyBoard(this, this);
			new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							photo();
						}
					}).addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							Intent i = new Intent(PublicSecondHandActivity.this, ImageSelectorActivity.class);
							// Asks only for the free slots; for example, with 2 photos held the
							// selector may return at most 3.
							i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
							startActivityForResult(i, CHOOSE_PHOTO);
							overridePendingTransition(R.anim.slide_in, 0);
						}
					}).show();
		} else if (v == mBtnSubmit) {
			// Checks run in this order, and the first failure shows its toast and returns before
			// anything is sent.
			if(PublicFunction.isStringNullOrEmpty(title.getText().toString())) {
				showCustomToast(R.string.title_not_null);
				return;
			}
			if(PublicFunction.isStringNullOrEmpty(price.getText().toString())) {
				showCustomToast(R.string.price_not_null);
				return;
			}
			// Only the exact text "0" is rejected here; for example "0.00" passes this check.
			if(price.getText().toString().equals("0") ) {
				showCustomToast(R.string.price_not_zore);
				return;
			}
			if(PublicFunction.isStringNullOrEmpty(oldDegree.getText().toString()) ) {
				showCustomToast(R.string.old_not_null);
				return;
			}
			// catogoryId is set only by the category screen's result, so the category must have
			// been picked on that screen.
			if(catogoryId == null) {
				showCustomToast(R.string.catogory_not_null);
				return;
			}
			if(PublicFunction.isStringNullOrEmpty(mTvtelephone.getText().toString())) {
				showCustomToast(R.string.tel_not_null);
				return;
			}
			if(PublicFunction.isStringNullOrEmpty(mTvContactName.getText().toString())) {
				showCustomToast(R.string.name_not_null);
				return;
			}
			Cursor cursor = PublicSecondHandActivity.this.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.getString(cursor.getColumnIndex("conPhone"));
			}
			if (cursor != null) {
				cursor.close();
			}
			// Reset before the uploads start so completions from this tap are compared against
			// mPhotos.size() from zero.
			counts = 0;
			showLoadingDialog(getString(R.string.submitting_request));
			// With no photos, no completion callback would ever fire, so the form is posted right
			// away.
			if (mPhotos.size() == 0) {
				if (mMode== 5) {
					Log.e("提交订单", "触发提交订单");
					SubmitServiceContentTask task = new SubmitServiceContentTask();
					task.execute();
				} else {
					Log.e("提交订单进入", "AAAAAAAAAAA");
					SubmitMainContentTask task = new SubmitMainContentTask();
					task.execute();
				}
			}
			// Uploads pass a null image view, so the callbacks take their view-null branches: a
			// failure closes the loading dialog and shows a toast, and a completion only counts.
			// For example, with 3 photos the third completion makes counts 3, equal to the list
			// size, and starts the submit task.
			for (int i = 0; i < mPhotos.size(); i++) {
				OFile ofile = mPhotos.get(i);
				com.talvifen.util.Log.i("图片路径","FileId: "+ofile.getFileId() + "filePath: "+ofile.getFilePath());
				uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
			}
		}else if(v==mMaterialLayout){
			Intent intent = new Intent(this,GoodsListActivity.class);
			startActivityForResult(intent, CHOOSE_MATERIAL);
		}else if (v == mOldLayout) {
			oldDegreePopup.showAtLocation(findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is kept in a field because the camera writes to EXTRA_OUTPUT and returns no
		// path; cameraCallback reads it back.
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri imageUri = Uri.fromFile(mPhotoFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; a cancelled child screen leaves the form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == CHOOSE_CONTACT) {
				String name = data.getStringExtra("name");
				String telephone = data.getStringExtra("telephone");
				mTvContactName.setText(name);
				mTvtelephone.setText(telephone);
			}else if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			} else if (requestCode == CHOOSE_MATERIAL) {
			// 预约提交成功
			} else if (MAINTAIN_APPOINT_REQUEST == requestCode) {
				// The result screen opened after SubmitMainContentTask succeeded returned OK, so
				// that result is passed on and this screen closes.
				setResult(Activity.RESULT_OK);
				finish();
			} else if(requestCode == 1) {
            	// The area text is set only when both values arrive, formatted as the province
            	// name, a space, then the city name.
            	province = (City) data.getSerializableExtra("province");
            	city = (City) data.getSerializableExtra("city");
            	if(province != null && city != null){
					area.setText(province.getCityName() + " " + city.getCityName());
				}
			}else if(requestCode == 5) {
            	String type = data.getStringExtra("filterName");
            	// This is the only place that sets catogoryId, which the submit validation
            	// requires.
            	catogoryId = data.getStringExtra("filterId");
            	tvCategory.setText(type);
            }
			
		}
	}
	private void imageSelectorCallback(Intent data) {
		// Each selected path is compressed into a new file and that copy is drawn, so the
		// originals are not changed. Afterwards the add button is shown or hidden against the cap.
		List<String> iamges = (List<String>) data.getSerializableExtra("photos");
		for (int i = 0; i < iamges.size(); i++) {
			String picturePath = iamges.get(i);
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
	 * Wraps the shared uploader. A callback finds its thumbnail through two tags on the image:
	 * getTag() is the item's index i, and getTag(2130903188 + i) is the item view that holds the
	 * progress widgets.
	 */
	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUploader.ImageUpLoadingListener() {

			@Override
			public void onUpLoadingStarted(View view) {
				if (view != null) {
					// For example, an image tagged 2 reads its item view from key 2130903188 + 2.
					int tag = (Integer) view.getTag();
					com.talvifen.util.Log.e("onUpLoadingStarted tag:" + tag);
					View v = (View) view.getTag(2130903188 + tag);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					full_image.setVisibility(View.VISIBLE);
					retry.setVisibility(View.GONE);
					// While uploading, a tap on the item opens the image browser at that photo's
					// position in mPhotosTemp, with deletion allowed.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OFile ofile = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(ofile);

							Intent intent = new Intent(PublicSecondHandActivity.this, ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos", (Serializable) mPhotosTemp);
							PublicSecondHandActivity.this.startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});
				}
			}

			@Override
			public void onUpLoadingFailed(View view) {
				if (view != null) {
					int tag = (Integer) view.getTag();
					com.talvifen.util.Log.i("onUpLoadingFailed tag:" + tag);
					View v = (View) view.getTag(2130903188 + tag);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					full_image.setVisibility(View.GONE);
					retry.setVisibility(View.VISIBLE);

					// After a failure, a tap on the item re-runs uploadFile with the same captured
					// id, path, name and view.
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							uploadFile(fileId, filePath, fileName, imageView);
						}
					});
				} else {
					// A failure during submit (null view) ends the loading dialog. counts is not
					// incremented, so the form is not posted.
					if (isLoadingDialogShow()) {
						dismissLoadingDialog();
					}
					showCustomToast(R.string.submit_fail);
				}
			}

			@Override
			public void onUpLoadingComplete(View view) {

				if (view != null) {
					int tag = (Integer) view.getTag();
					com.talvifen.util.Log.i("onUpLoadingComplete tag:" + tag);
					View v = (View) view.getTag(2130903188 + tag);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					full_image.setVisibility(View.VISIBLE);
					retry.setVisibility(View.GONE);

					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OFile ofile = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(ofile);

							Intent intent = new Intent(PublicSecondHandActivity.this, ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos", (Serializable) mPhotosTemp);
							PublicSecondHandActivity.this.startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});

					// The file is re-added to mPhotos only if it is still shown and not already
					// listed, so a thumbnail deleted during the upload is not submitted.
					OFile ofile = (OFile) v.getTag();
					if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
						mPhotos.add(ofile);
					}
				} else {
					com.talvifen.util.Log.i("onUpLoadingComplete view == null:");
				}
				// Counted for every completion, with or without a view.
				counts++;

				// An equality test, so the submit task starts once, at the moment the last
				// expected completion arrives.
				if (counts == mPhotos.size()) {
					if (mMode == 5) {
						Log.e("提交订单", "触发提交订单");
						SubmitServiceContentTask task = new SubmitServiceContentTask();
						task.execute();
					} else {
						SubmitMainContentTask task = new SubmitMainContentTask();
						task.execute();
					}
				}
			}

			@Override
			public void onProgressUpdate(View view, long current, long total) {
				// Progress is only logged; no widget is updated here.
				com.talvifen.util.Log.i("current:" + current + "---total:" + total);
				
				if (view != null) {
					int tag = (Integer) view.getTag();
					com.talvifen.util.Log.i("onProgressUpdate tag:" + tag);

					com.talvifen.util.Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
				}
			}
		});
	}

	private void deleteCallback(Intent data) {
		// "photos" holds the files removed in the image browser. For each one, the index in
		// mPhotosTemp also selects the layout child and the uploader task to drop.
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
				
				try {
					// Stops and drops the uploader task at the same index. Any exception, such as
					// no task at that index, is ignored, and the list and view removals already
					// done remain.
					tasks.get(index).stop();
					tasks.remove(index);
				} catch (Exception e) {
				}
				
			}
		}
		// Recounted from mPhotosTemp after all removals, which also decides whether the add button
		// shows again.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	private void cameraCallback() {
		// Nothing happens if the camera left no file. A thumbnail is added only when saveFile
		// reports success.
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
	 * Wraps a picture path in a new OFile with a random id, type 1 and the current time as its
	 * create date. It then adds a thumbnail of mWidth by mHeight and records the file in both
	 * lists.
	 */
	private void drawBitmap(String picturePath) {
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			// If the image cannot be decoded, a toast is shown and no view, list entry or count
			// change is made.
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth, mHeight);
			if (bm != null) {

				View view = inflater.inflate(R.layout.image_upload_item, null);
				ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
				TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
				ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
				TextView retry = (TextView) view.findViewById(R.id.retry);
				full_image.setVisibility(View.VISIBLE);
				progress_text.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);

				// the image keeps its index and, under a key derived from it, the item view
				full_image.setTag(mPhotoLayout.getChildCount());
				// Both tags read getChildCount() before addView below, so the index equals the
				// slot this item will take; for example, with two thumbnails present the new one
				// gets index 2.
				full_image.setTag(2130903188 + mPhotoLayout.getChildCount(), view);
				full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				view.setTag(ofile);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(PublicSecondHandActivity.this, ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						PublicSecondHandActivity.this.startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				// Adding the view and appending to mPhotosTemp together keeps their indexes
				// aligned for deleteCallback.
				mPhotoLayout.addView(view);

				mPhotosTemp.add(ofile);
				mCurrentImageCount++;
				String fileName = "";

				if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
					fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);
				}

				// Every drawn photo joins mPhotos here, so each one is uploaded when submit is
				// tapped.
				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}

	/**
	 * A missing directory is simply skipped.
	 */
	private void clearDir() {
		File file = new File(OConstants.PHOTO_DIR);
		if (file != null && file.exists()) {
			PublicFunction.deleteDir(file);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through exit so pending uploads are stopped before the screen closes.
		exit();
	}

	private void exit() {
		com.talvifen.util.Log.i("exit");
		if (mPhotos != null) {
			mPhotos.clear();
		}
		if (mPhotosTemp != null) {
			mPhotosTemp.clear();
		}
		// The task list comes from the uploader singleton, so it is stopped and cleared here to
		// keep uploads from this screen from running after it closes.
		List<ImageUploaderTask> tasks = mUploader.getTasks();
		
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				ImageUploaderTask task = tasks.get(i);
				task.stop();
			}
			tasks.clear();
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Loads the user's default location from the service. Its fields are kept only when it carries
	 * a project id.
	 */
	private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

		@Override
		protected RoadAccess doInBackground(Void... params) {
			RoadAccess road = null;
			ParseTool tool = new ParseTool();
			// An empty user id is sent if the preference is missing.
			String userid = PublicFunction.getPrefString("userId", "");
			String url = "http://app.example/api/rest/crmServiceInfo/crmDefaultLocation?userId=" + userid;
			com.talvifen.util.Log.i("url:" + url);
			try {
				InputStream is = tool.getUrlDataOfGet(url, false);
				if (is != null) {
					road = tool.getDefaultRoad(is);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return road;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(RoadAccess result) {
			super.onPostExecute(result);

			// A null result or an empty project id leaves the earlier values untouched.
			if (result != null && !PublicFunction.isStringNullOrEmpty(result.getProjectId())) {
				mProjectId = result.getProjectId();
				mBuildingId = result.getBuildingId();
				mRoadAccess = result.getAddress();
			}
		}

	}

	@Override
	public void handleMessage(int what, String message, Object data) {
		switch (what) {
		case 1:
			String progress = message;
			if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
				mAttachmentProcess.setText(progress + "");
				mAttachmentPercentage.setText(progress + "%");
				// message must be decimal integer text; Integer.parseInt throws on anything else.
				mAttachmentProcessBar.setProgress(Integer.parseInt(progress));
			}
			break;

		case 2:
			if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
				mAttachmentDialog.dismiss();
			}
			break;

		// If the dialog is already showing it is reset to 0 with the new message; otherwise it is
		// built from processdialog and shown.
		case 3:
			String attachstring = "";
			if (data != null) {
				attachstring = (String) data;
			}
			if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {

				mAttachmentMessage.setText(attachstring);
				mAttachmentProcess.setText("0");
				mAttachmentPercentage.setText("0%");
				mAttachmentProcessBar.setProgress(0);

			} else {
				View progressView = View.inflate(this, R.layout.processdialog, null);

				mAttachmentMessage = (TextView) progressView.findViewById(R.id.message);
				mAttachmentProcess = (TextView) progressView.findViewById(R.id.process);

				mAttachmentPercentage = (TextView) progressView.findViewById(R.id.percentage);
				mAttachmentProcessBar = (ProgressBar) progressView.findViewById(R.id.progress_horizontal);

				mAttachmentMessage.setText(attachstring);
				mAttachmentProcess.setText("0");
				mAttachmentPercentage.setText("0%");
				mAttachmentProcessBar.setProgress(0);
				mAttachmentDialog = new AlertDialog.Builder(this).setView(progressView).setTitle(R.string.upload_attachment)
						.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();

				// Not cancelable, so back and outside taps do not close it; only the exit button
				// or code 2 does.
				mAttachmentDialog.setCancelable(false);
				mAttachmentDialog.show();
			}
			break;

		case 4:
			// Only changes the text when the loading dialog is already visible.
			if (isLoadingDialogShow()) {
				setLoadingText(getString(R.string.upload_attachment));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Filled by PopupAdapter and read back by degreeItemClickListener through the row's tag.
	 */
	public class ViewHolder {
		public TextView text;
	}

	private AdapterView.OnItemClickListener degreeItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Relies on PopupAdapter having stored a ViewHolder as the row's default tag.
			ViewHolder holder = (ViewHolder) view.getTag();
			String oldDegree = holder.text.getText().toString();
			PublicSecondHandActivity.this.oldDegree.setText(oldDegree);
			oldDegreePopup.dismiss();
		}
	};

	/**
	 * Bottom popup listing the wear levels from R.array.old_degree_category. It is full width, a
	 * third of the screen high, and focusable.
	 */
	public class oldDegreePopupWindnow extends PopupWindow {
		private Context mContext;
		private View degreeView;
		private ListView listview;
		private String[] data;

		public oldDegreePopupWindnow(Activity context, AdapterView.OnItemClickListener listener) {
			super(context);
			mContext = context;
			degreeView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popupwindow, null);
			data = getResources().getStringArray(R.array.old_degree_category);
			listview = (ListView) degreeView.findViewById(R.id.listview);
			listview.setOnItemClickListener(listener);
			listview.setAdapter(new PopupAdapter());
			setContentView(degreeView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			int[] size = PublicFunction.getScreenSize(mContext);
			// Uses the second value from getScreenSize as the height; for example, 1920 gives 640.
			setHeight(size[1] / 3);
			setFocusable(true);
			setAnimationStyle(R.style.AnimBottom);
			// Semi-transparent dark background; with a background set, PopupWindow can close on
			// outside touches.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);

			degreeView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A finger lifted above the top of the popupwindow child dismisses the popup.
					// Returning true consumes every touch on the root view.
					int height = degreeView.findViewById(R.id.popupwindow).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
		}

		public class PopupAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return data.length;
			}

			@Override
			public Object getItem(int position) {
				return data[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Rows are inflated only when no recycled view is supplied; otherwise the holder
				// stored on the recycled row is reused.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_text, null);
					holder = new ViewHolder();
					holder.text = (TextView) convertView.findViewById(R.id.textview);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.text.setText(data[position]);
				// Also stores the text under the textview id key, separate from the holder in the
				// default tag.
				convertView.setTag(R.id.textview, data[position]);
				return convertView;
			}

		}

	}

	/**
	 * Posts the listing form and, if the service does not answer "0", links each uploaded photo to
	 * one of two generated picture ids.
	 */
	private class SubmitServiceContentTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// The first photo is linked to orderId (sent as "picture") and the rest to
			// orderIdAllPic (sent as "pictures"). For example, with 3 photos, photo 0 uses orderId
			// and photos 1 and 2 use orderIdAllPic.
			String orderId = PublicFunction.getRandomUUID();
			String orderIdAllPic = PublicFunction.getRandomUUID();
			// The project comes from preferences, not from mProjectId loaded by
			// LoadDefaultBuildingTask.
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			ParseTool tool = new ParseTool();
			String url = "http://app.example/api/rest/secondhandTradingInfo/uploadTrading";
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("title", title.getText().toString());
			valuePair.put("price", price.getText().toString());
			valuePair.put("degree", oldDegree.getText().toString());
			valuePair.put("phone", mTvtelephone.getText().toString());
			valuePair.put("person", mTvContactName.getText().toString());
			valuePair.put("personId", userid);
			valuePair.put("description", mRemarks.getText().toString());
			valuePair.put("picture", orderId);
			valuePair.put("pictures", orderIdAllPic);
			valuePair.put("gcId", catogoryId);
			// Sent empty when no area was chosen.
			valuePair.put("cityId", city == null ? "" : city.getCityId());
			valuePair.put("projectId", projectId);
			com.talvifen.util.Log.i("url:" + url + "?title=" + valuePair.get("title") + "&price=" + valuePair.get("price") + "&degree=" + valuePair.get("degree") + "&phone=" + valuePair.get("phone") + "&person=" + valuePair.get("person") + "&personId=" + valuePair.get("personId") + "&description=" + valuePair.get("description") + "&picture=" + valuePair.get("picture") + "&pictures=" + valuePair.get("pictures") + "&gcId=" + valuePair.get("gcId") + "&cityId=" + valuePair.get("cityId") + "&projectId=" + valuePair.get("projectId"));
			String result = null;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getServiceResult(inputStream);
				com.talvifen.util.Log.i("submit order result=" + result);
				// "0" from the service means failure, so the photos are linked only for other
				// answers.
				if (!result.equals("0")) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool fileTool = new FileTool(PublicSecondHandActivity.this, PublicSecondHandActivity.this);
						if(i==0){
							boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
							com.talvifen.util.Log.i("uploadInfo:" + uploadInfo);
						}else{
						boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", orderIdAllPic, ofile.getCreateDate(), "0");
						com.talvifen.util.Log.i("uploadInfo:" + uploadInfo);
						}
					}
				}
			} catch (ClientProtocolException e) {
				// Network, URI and parse errors are logged and turned into null, which
				// onPostExecute reports as failure.
				e.printStackTrace();
				result = null;
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = null;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the "submitting" text of the loading dialog opened in onClick.
			showLoadingDialog(getString(R.string.upload_second_content));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Success shows a toast and closes the screen; null or "0" shows the failure toast and
			// keeps the form.
			if (result != null && !result.equals("0")) {
				showCustomToast(R.string.submit_success);
				finish();
			} else {
				showCustomToast(R.string.submit_fail);
			}
		}
	}

	/**
	 * Posts a feedback order built from the service, building, project and contact values, then
	 * links each uploaded photo to the generated orderId.
	 */
	private class SubmitMainContentTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			String url = "http://app.example/api/rest/crmFeedBackInfo/uploadFeedBackOrder";
			ParseTool tool = new ParseTool();
			Map<String, String> valuePair = new HashMap<String, String>();
			Log.e("orderId",""+PublicFunction.getRandomUUID());
			String orderId = PublicFunction.getRandomUUID();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("orderId", orderId);
			valuePair.put("userId", userid);
			valuePair.put("serviceId", mService.getId());
			valuePair.put("remarks", mRemarks.getText().toString());
			valuePair.put("buildingId", mBuildingId);
			valuePair.put("linkName", mTvContactName.getText().toString());
			valuePair.put("linkTel", mTvtelephone.getText().toString());
			valuePair.put("projectId", mProjectId);
			valuePair.put("anonymous", isAnonymous+"");
			// Starts at 1 and is replaced by the parsed reply; any caught exception sets it to 0.
			int result = 1;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getResult(inputStream);
				com.talvifen.util.Log.i("submit order result=" + result);
				// Photos are linked only when the service answered 1.
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool fileTool = new FileTool(PublicSecondHandActivity.this, PublicSecondHandActivity.this);
						boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
						com.talvifen.util.Log.i("uploadInfo:" + uploadInfo);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
				result = 0;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.upload_second_content));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				// Opens the result screen under MAINTAIN_APPOINT_REQUEST; an OK reply there makes
				// onActivityResult close this screen with RESULT_OK.
				Intent intent = new Intent(PublicSecondHandActivity.this, MaintainSubmitResultActivity.class);
				intent.putExtra("come_from", 3);
				startActivityForResult(intent, MAINTAIN_APPOINT_REQUEST);
			} else {
				showCustomToast(R.string.submit_fail);
			}
		}
	}
}
