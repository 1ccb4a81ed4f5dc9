/*
 * A message screen where the user types text, attaches up to three photos and submits both. Each
 * photo, taken with the camera or picked, is scaled into a thumbnail in mPhotoLayout and uploaded
 * at once through the shared ImageUploader. Only photos whose upload completes move from
 * mPhotosTemp into mPhotos. Submitting posts the text with a fresh record id on a background task,
 * and only when the server answers submit_result "1" are the photos in mPhotos linked to that
 * record id. deleteCallback assumes that mPhotosTemp, the children of mPhotoLayout and the
 * uploader's task list share positions.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.CustomView6;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveMessageActivity extends BaseActivity implements PermissionUtil.PermissionCallBack {
	private EditText mEtDetail;

	private LinearLayout mPhotoLayout;
	private ImageView mIvAdd;
	/**
	 * Thumbnail size in pixels. init sets both to 54, and they are replaced by the add button's
	 * measured size on every layout pass, so thumbnails end up the same size as the add button.
	 */
	private int mWidth, mHeight;
	private LayoutInflater mInflater;

	private TextView mTvTitle;
	private LinearLayout mRightLayout;

	private Button mBtnBtnLogout;

	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;

	/**
	 * Request codes that onActivityResult uses to route results to cameraCallback,
	 * imageSelectorCallback and deleteCallback.
	 */
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;

	/**
	 * mPhotos is filled only from onUpLoadingComplete and holds only entries that are also in
	 * mPhotosTemp; only mPhotos is linked to the record on submit.
	 */
	private List<OFile> mPhotos;// 存放所有已上传成功的图片
	private List<OFile> mPhotosTemp;// 存放所有图片，包含未上传成功的图片

	/**
	 * Target file of the last camera capture, set by photo() and read back by cameraCallback once
	 * the camera returns.
	 */
	private File mPhotoFile;
	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Number of thumbnails currently shown. It hides the add button at MAX_IMAGE_COUNT and limits
	 * the picker: with 1 photo already added, the picker is allowed 3 - 1 = 2 more.
	 */
	private int mCurrentImageCount = 0;

	/**
	 * Read from the "extra_prefix" intent extra and sent as afterSalesId with the message.
	 */
	private String mAfterSalesId;
	
	/**
	 * Shared uploader; exit stops and clears its whole task list when this screen is destroyed.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_a_message);
		mAfterSalesId = getIntent().getStringExtra("extra_prefix");
		init();
	}

	private void init() {
		mWidth = 54;
		mHeight = 54;

		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();

		mInflater = LayoutInflater.from(this);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.leave_a_message));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		mRightLayout.setVisibility(View.VISIBLE);

		ImageView iv = (ImageView) findViewById(R.id.imageRight);
		iv.setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.textRight);
		tv.setVisibility(View.VISIBLE);
		tv.setText(R.string.submit);

		mBtnBtnLogout = (Button) findViewById(R.id.logout);

		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);

		mIvAdd = (ImageView) findViewById(R.id.add);
		// The listener is never removed, so the size is refreshed on each layout; photos drawn
		// before the first layout keep the 54 by 54 default.
		mIvAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mWidth = mIvAdd.getWidth();
				mHeight = mIvAdd.getHeight();
			}
		});

		mEtDetail = (EditText) findViewById(R.id.details);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the submit area, which onRightClicked disables while a submission runs.
		mRightLayout.setEnabled(true);
	}

	/**
	 * Empty text only shows a toast. Otherwise the clicked view is disabled so repeated taps
	 * cannot start a second task; onPostExecute enables mRightLayout again.
	 */
	public void onRightClicked(View v) {
		if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())) {
			showCustomToast(R.string.message_not_null);
		} else {
			v.setEnabled(false);
			new SubmitApplyThread().execute();
		}
	}


	/**
	 * Returns a Bundle whose "extra_prefix2" holds 1 when the request finished (accepted or not),
	 * -1 on IOException and 0 on any other exception, and whose "extra_prefix" holds the parsed
	 * server map.
	 */
	private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_message));
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			ParseTool parse = new ParseTool();
			Map map;
			int result = 0;
			Bundle mBundle = new Bundle();

			// Generated here so the same id is sent with the message and then with each
			// attachment, which links the photos to this message.
			String recordId = PublicFunction.getRandomUUID();

			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("afterSalesId", mAfterSalesId);// 售后号ID
			mHashMap.put("content", mEtDetail.getText().toString());
			mHashMap.put("userid", PublicFunction.getPrefString("userId", ""));
			mHashMap.put("recordId", recordId);
			Log.i("url:" + "https://service.example/yjqapp/rest/goodsModuleInfo/saveTbgMessageRecord" + "?afterSalesId=" + mHashMap.get("afterSalesId") + "&content="
					+ mHashMap.get("content") + "&userid=" + mHashMap.get("userid") + "&recordId=" + mHashMap.get("recordId"));
			try {
				String str = parse.getUrlStringOfPost("https://service.example/yjqapp/rest/goodsModuleInfo/saveTbgMessageRecord", mHashMap, -1);
				map = parse.getResultMap(str);
				mBundle.putSerializable("extra_prefix", (Serializable) map);
				Log.i("submit after sales apply result=" + map.get("submit_result") + "---msg:" + map.get("submit_msg"));

				// 图片提交
				if ("1".equals(map.get("submit_result"))) {
					// Attachments are sent only after the server accepted the message, and only
					// for photos whose upload completed; photos still uploading are left out.
					FileTool mFileTool = new FileTool(LeaveMessageActivity.this);
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile mFile = mPhotos.get(i);
						mFileTool.uploadAttachmentInfo(mFile.getFileId(), "1", recordId, mFile.getCreateDate(), "0", 2);
					}
				}

				// Set even when the server rejected the message; onPostExecute tells the two cases
				// apart by submit_result.
				result = 1;
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (Exception e) {
				result = 0;
				e.printStackTrace();
			}
			mBundle.putInt("extra_prefix2", result);
			return mBundle;
		}

		@Override
		protected void onPostExecute(Bundle result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			mRightLayout.setEnabled(true);
			// A value of 1 means the server answered, so the toast depends on submit_result and
			// shows submit_msg on rejection; -1 reports no connection; anything else is a generic
			// failure.
			int value = result.getInt("extra_prefix2");
			if (value == 1) {
				Map map = (Map) result.get("extra_prefix");
				if ("1".equals(map.get("submit_result"))) {
					showCustomToast(R.string.submit_message_success);
					// On success the caller receives RESULT_OK before this screen closes.
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					showCustomToast(getString(R.string.submit_message_fail) + "," + map.get("submit_msg"));
				}
			} else if (value == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(R.string.submit_message_fail);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}

	/**
	 * Clears both photo lists and stops every task of the shared uploader, then empties its list
	 * so no upload keeps running for this screen.
	 */
	private void exit() {
		if (mPhotos != null)
			mPhotos.clear();
		if (mPhotosTemp != null)
			mPhotosTemp.clear();
		List<ImageUploaderTask> tasks = mUploader.getTasks();
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).stop();
			}
			tasks.clear();
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}

	public void onLayoutClicked(View v) {
		if (v.getId() == R.id.add) {
			onBtnAddClicked();// 添加照片
		}
	}

	/**
	 * 添加照片
	 */
	private void onBtnAddClicked() {
		// Both sheet items only request permissions. The camera item asks for camera and storage,
		// the picker item for storage; permissionGranted then opens the camera or the picker, and
		// a denial does nothing.
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						PermissionUtil.requestPermisson(LeaveMessageActivity.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera), new String[]{
								Manifest.permission.CAMERA,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						});
					}
				}).addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				PermissionUtil.requestPermisson(LeaveMessageActivity.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage), new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				});
			}
		}).show();
	}

	/**
	 * 拍照
	 */
	private void photo() {
		final Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A new target file is created for every capture.
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri uri;
		// From Android N on, file URIs handed to another app raise FileUriExposedException, so a
		// FileProvider content URI under the package name plus ".fileprovider" is used together
		// with a read grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
		} else {
			uri = Uri.fromFile(mPhotoFile);
		}
		camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(camera, TAKE_PHOTO);
	}


	/**
	 * 选择照片
	 */
	private void chooseImage() {
		Intent intent = new Intent(this, ImageSelectorActivity.class);
		// Only the free slots are offered to the picker, so picking cannot push the count past
		// MAX_IMAGE_COUNT.
		intent.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
		startActivityForResult(intent, CHOOSE_PHOTO);
		overridePendingTransition(R.anim.slide_in, 0);
	}

	/**
	 * Permission request codes that PermissionUtil passes back to permissionGranted.
	 */
	public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;
	public static final int PERMS_REQUEST_CODE_PIC = 0x111;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either the app's own OK code or the platform's RESULT_OK is accepted as success.
		if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			}
		}
	}

	/**
	 * 选择照片回调
	 */
	private void imageSelectorCallback(Intent data) {
		// Each picked path goes through drawBitmap, which adds and uploads it and raises
		// mCurrentImageCount.
		List<String> photos = (List<String>) data.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			drawBitmap(photos.get(i));
		}
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除照片回调
	 */
	private void deleteCallback(Intent data) {
		// The browser returns the removed OFiles. For each one, its index in mPhotosTemp selects
		// the thumbnail view and the uploader task at the same position to remove. Any exception
		// from the task list is ignored, so the view and list entries are still removed. The count
		// is then recomputed from mPhotosTemp.
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile file = photos.get(i);
			if (mPhotos.contains(file)) {
				mPhotos.remove(file);
			}
			int idx = mPhotosTemp.indexOf(file);
			if (idx != -1) {
				mPhotosTemp.remove(idx);
				mPhotoLayout.removeViewAt(idx);
				List<ImageUploaderTask> tasks = mUploader.getTasks();
				try {
					tasks.get(idx).stop();
					tasks.remove(idx);
				} catch (Exception e) {

				}
			}
		}
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 照相机回调方法
	 */
	private void cameraCallback() {
		// Only a file the camera actually wrote is drawn.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			drawBitmap(mPhotoFile.getPath());
			if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
				mIvAdd.setVisibility(View.GONE);
			} else {
				mIvAdd.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 绘制并显示图片到页面
	 */
	private void drawBitmap(final String path) {
		// Each call builds a new OFile with a fresh random file id and the current time as its
		// creation date; it is skipped if an equal entry is already in mPhotosTemp.
		OFile file = new OFile();
		file.setFilePath(path);
		file.setFileId(PublicFunction.getRandomUUID());
		file.setType(1);
		file.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (mPhotosTemp.contains(file)) {
			return;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 16;

		// The image is scaled to the current thumbnail size; a null bitmap means nothing is added
		// and only a toast is shown.
		Bitmap b = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
		if (b != null) {
			View convertView = mInflater.inflate(R.layout.progress_image_upload_item, null);
			final ImageView image = (ImageView) convertView.findViewById(R.id.image);
			image.setImageBitmap(b);
			// The plain tag holds the row's child index, and the keyed tag at index + R.id.icon
			// holds the row view, so upload callbacks that get the ImageView can find its row. For
			// example, the third photo gets tag 2 and its row is stored under key 2 + R.id.icon.
			image.setTag(mPhotoLayout.getChildCount());
			image.setTag(mPhotoLayout.getChildCount() + R.id.icon, convertView);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
			params.topMargin = 10;
			params.bottomMargin = 10;
			params.rightMargin = 5;
			convertView.setLayoutParams(params);
			convertView.setTag(file);
			// Tapping a thumbnail opens the browser at its position in mPhotosTemp with deletion
			// allowed; the result comes back as DELETE_PHOTO.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OFile fileTemp = (OFile) v.getTag();
					int position = mPhotosTemp.indexOf(fileTemp);
					Intent intent = new Intent(LeaveMessageActivity.this, ImageBrowserActivity.class);
					intent.putExtra("mCanDelete", true);
					intent.putExtra("position", position);
					intent.putExtra("photos", (Serializable) mPhotosTemp);
					startActivityForResult(intent, DELETE_PHOTO);
					overridePendingTransition(R.anim.zoom_enter, 0);
				}
			});

			mPhotoLayout.addView(convertView);

			// The entry is added to mPhotosTemp and counted before its upload starts, so a failed
			// upload still takes a slot.
			mPhotosTemp.add(file);
			mCurrentImageCount++;

			String filename = "";
			if (!PublicFunction.isStringNullOrEmpty(file.getFilePath())) {
				// The file name is the part after the last slash, so "/a/b/c.jpg" gives "c.jpg";
				// an empty path leaves "".
				filename = file.getFilePath().substring(file.getFilePath().lastIndexOf("/") + 1);
			}

			final String fileId = file.getFileId();
			final String filePath = file.getFilePath();
			uploadFile(fileId, filePath, filename, image);
		} else {
			showCustomToast(R.string.image_selected_nullorerr);
		}
	}
	
	/**
	 * Starts the upload and updates the thumbnail's row through the listener. A failure turns a
	 * tap on the row into a retry with the same arguments. Completion hides the progress view,
	 * lets a tap open the browser again and records the photo in mPhotos.
	 */
	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView image) {
		mUploader.uploadFile(fileId, filePath, fileName, image, new ImageUploader.ImageUpLoadingListener() {

			@Override
			public void onUpLoadingStarted(View view) {

			}

			@Override
			public void onUpLoadingFailed(View view) {
				if (view != null) {
					final int tag = (int) view.getTag();
					Log.i("onUpLoadingFailed tag:" + tag);
					// Finds the row through the keyed tag set in drawBitmap.
					View convertView = (View) view.getTag(tag + R.id.icon);
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							uploadFile(fileId, filePath, fileName, image);
						}
					});
				}
			}

			@Override
			public void onUpLoadingComplete(View view) {
				if (view != null) {
					int tag = (int) view.getTag();
					Log.i("onUpLoadingComplete tag:" + tag);
					View convertView = (View) view.getTag(tag + R.id.icon);
					CustomView6 pv = (CustomView6) convertView.findViewById(R.id.progressView);
					pv.setVisibility(View.GONE);
					// Tapping the item opens the browser again once the upload has completed.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OFile fileTemp = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(fileTemp);
							Intent intent = new Intent(LeaveMessageActivity.this, ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos", (Serializable) mPhotosTemp);
							startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});
					// A photo is added to mPhotos only if it is not already there and is still in
					// mPhotosTemp, so a photo deleted while it was uploading is never submitted.
					OFile value = (OFile) convertView.getTag();
					for (int i = 0; i < mPhotos.size(); i++) {
						if (mPhotos.contains(value)) {
							return;
						}
					}
					if (mPhotosTemp.contains(value)) {
						mPhotos.add(value);
					}
				} else {
					Log.i("onUpLoadingComplete view == null:");
				}
			}

			@Override
			public void onProgressUpdate(View view, long current, long total) {
				Log.i("current:" + current + "---total:" + total);
				if (view != null) {
					int tag = (int) view.getTag();
					View convertView = (View) view.getTag(tag + R.id.icon);
					CustomView6 pv = (CustomView6) convertView.findViewById(R.id.progressView);
					// The progress view receives the uploaded amount cast to int.
					pv.setProgress((int) current);
					Log.i("onProgressUpdate tag:" + tag);
					Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
				}
			}
		});
	}

	@Override
	public void permissionGranted(int requestCode, List<String> perms) {
		// Runs the camera or the picker for whichever request code was granted.
		if(requestCode == PERMS_REQUEST_CODE_CAMERA){
			photo();
		}else if(requestCode == PERMS_REQUEST_CODE_PIC){
			chooseImage();
		}
	}

	@Override
	public void permissionDenied(int requestCode, List<String> perms) {

	}
}
