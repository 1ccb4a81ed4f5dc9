/*
 * Lets a user write a message tied to the after-sales id passed in the launching intent, attach
 * photos, and submit it. Photos from the camera or a picker are compressed, shown as thumbnails in
 * mPhotoLayout and uploaded at once through the shared ImageUploader. mPhotosTemp mirrors the
 * thumbnails in display order, while mPhotos holds only photos whose upload completed. Submit
 * posts the text on an AsyncTask and, when the server answers "1", registers each uploaded photo
 * against a new record id. Deletions returned from ImageBrowserActivity remove the same index from
 * mPhotosTemp, the layout and the uploader's task list, so those three must stay aligned.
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

public class LeaveMessageActivity extends BaseActivity {

	private TextView mTvTitle;
	private LinearLayout mRightLayout;
	private Button mBtnBtnLogout;
	private EditText mEtDetail;
	private LayoutInflater mInflater;

	// 照片相关
	private LinearLayout mPhotoLayout;
	private ImageView mIvAdd;
	/**
	 * mPhotosTemp gains an entry for every thumbnail drawn, in the same order as mPhotoLayout's
	 * children; mPhotos gets only those whose upload finished, and only these are attached on
	 * submit.
	 */
	private List<OFile> mPhotos, mPhotosTemp;

	// 默认缩略图
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	// 拍照/选择照片标识
	private final int TAKE_PHOTO = 0x103;
	/**
	 * Request codes that onActivityResult dispatches on.
	 */
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Number of thumbnails shown; incremented in drawBitmap, reset to mPhotosTemp.size() after
	 * deletions, and used both to hide the add button at three and to give the picker its
	 * remaining quota.
	 */
	private int mCurrentImageCount = 0;

	private int mHeight;
	private int mWidth;

	/**
	 * Kept in a field because the camera result intent does not carry the output path;
	 * cameraCallback reads it back.
	 */
	private File mPhotoFile;
	private String mAfterSalesId;

	private ImageUploader mUploader = ImageUploader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_a_message);

		// May be null if the extra is absent; it is sent as afterSalesId on submit.
		mAfterSalesId = getIntent().getStringExtra("extra_prefix");

		init();
	}

	private void init() {

		// Fallback thumbnail size of 72 - 18 = 54 pixels each way, used until the layout listener
		// below replaces it with the add button's measured size.
		mWidth = DEFAULT_FILE_WIDTH - 18;
		mHeight = DEFAULT_FILE_HEIGHT - 18;

		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		mInflater = LayoutInflater.from(this);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.leave_a_message));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		mRightLayout.setVisibility(View.VISIBLE);
		ImageView ivRight = (ImageView) findViewById(R.id.imageRight);
		ivRight.setVisibility(View.GONE);
		TextView tvRight = (TextView) findViewById(R.id.textRight);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.submit);
		mBtnBtnLogout = (Button) findViewById(R.id.logout);

		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		mIvAdd = (ImageView) findViewById(R.id.add);
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		// The listener stays registered and fires on every layout pass, so thumbnails drawn later
		// take the add button's current size.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
		// Re-enables the submit area whenever the screen comes back to the foreground.
		mRightLayout.setEnabled(true);
	}

	/**
	 * Blank text only shows a toast; otherwise the clicked view is disabled to block a second
	 * submission, and onPostExecute re-enables mRightLayout.
	 */
	public void onRightClicked(View view) {
		if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText().toString())) {
			showCustomToast(R.string.message_not_null);
		} else {
			view.setEnabled(false);
			SubmitApplyThread task = new SubmitApplyThread();
			task.execute();
		}
	}

	private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected Bundle doInBackground(Void... params) {
			String url = "http://wx.app-host.example/yjqapp/rest/goodsModuleInfo/saveTbgMessageRecord";
			ParseTool tool = new ParseTool();
			// 1: success, 0: request failed, -1: no connection to server
			int result = 1;
			Bundle bundle = new Bundle();
			// Generated on the device and used both as the message's recordId and as the owner of
			// each photo attachment, so the two are linked without a second round trip.
			String recordId = PublicFunction.getRandomUUID();
			Map<String, String> valuePair = new HashMap<String, String>();
			valuePair.put("afterSalesId", mAfterSalesId);
			valuePair.put("content", mEtDetail.getText().toString());
			valuePair.put("userid", PublicFunction.getPrefString("userId", ""));
			valuePair.put("recordId", recordId);
			Log.i("url:" + url+ "?afterSalesId=" + valuePair.get("afterSalesId")
					+ "&content="+ valuePair.get("content")
					+ "&userid=" + valuePair.get("userid")
					+ "&recordId=" + valuePair.get("recordId"));
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				Map<String, String> map = tool.getResultMap(inputStream);
				// The parsed server map travels back to the UI thread in the bundle; it is stored
				// only if the request and parsing got this far.
				bundle.putSerializable("extra_prefix", (Serializable) map);
				Log.i("submit after sales apply result=" + map.get("submit_result") + "---msg:" + map.get("submit_msg"));
				// Attachments are registered only after the server reports "1", and only for
				// mPhotos, so photos still uploading are left out of the record.
				if ("1".equals(map.get("submit_result"))) {
					FileTool fTool = new FileTool(LeaveMessageActivity.this);
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						fTool.uploadAttachmentInfo(ofile.getFileId(), "1", recordId,
								ofile.getCreateDate(), "0", 2);
					}
				}
			} catch (ClientProtocolException e) {
				// Caught before IOException, of which it is a subclass, so protocol errors report
				// 0 rather than -1.
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				e.printStackTrace();
			}
			// Result codes: 1 means no exception, -1 an I/O failure, 0 any other failure listed
			// above.
			bundle.putInt("extra_prefix2", result);
			return bundle;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_message));
		}

		@Override
		protected void onPostExecute(Bundle bundle) {
			super.onPostExecute(bundle);
			dismissLoadingDialog();
			mRightLayout.setEnabled(true);
			int result = bundle.getInt("extra_prefix2");
			if (result == 1) {
				// A result of 1 means no exception occurred, so the map was stored; the server's
				// own submit_result still decides success.
				Map<String, String> map = (Map<String, String>) bundle.get("extra_prefix");
				if ("1".equals(map.get("submit_result"))) {
					showCustomToast(R.string.submit_message_success);
					// Reports success to the launching activity before closing.
					setResult(RESULT_OK);
					finish();
				} else {
					String str = getString(R.string.submit_message_fail);
					// On a server-side rejection the server's submit_msg is appended to the
					// failure text.
					showCustomToast(str + "," + map.get("submit_msg"));
				}
			} else if (result == -1) {
				String error = getString(R.string.not_connect_to_server);
				showCustomToast(error);
			} else {
				showCustomToast(R.string.submit_message_fail);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		exit();
	}

	/**
	 * Besides clearing both photo lists, stops and removes every task held by the shared
	 * ImageUploader singleton, so uploads still running end with the screen.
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

	public void onLayoutClicked(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.add:
			onBtnAddClicked();
			break;
		default:
			break;
		}
	}

	private void onBtnAddClicked() {
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// Each shot gets a fresh path from getPictureSDPath, passed to the camera
						// as its output file.
						mPhotoFile = new File(PublicFunction.getPictureSDPath());
						Uri imageUri = Uri.fromFile(mPhotoFile);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, TAKE_PHOTO);
					}
				}).addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent i = new Intent(LeaveMessageActivity.this, ImageSelectorActivity.class);
						// The picker is told how many more images it may return, e.g. with one
						// thumbnail shown it gets 3 - 1 = 2.
						i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
						startActivityForResult(i, CHOOSE_PHOTO);
						overridePendingTransition(R.anim.slide_in, 0);
					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts either OConstants.RESULT_OK or the platform RESULT_OK; any other result, such as
		// a cancel, does nothing.
		if (resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) {

			switch (requestCode) {
			case TAKE_PHOTO:
				cameraCallback();
				break;
			case CHOOSE_PHOTO:
				imageSelectorCallback(data);
				break;
			case DELETE_PHOTO:
				deleteCallback(data); 
				break;
			default:
				break;
			}

		}
	}

	@SuppressWarnings("unchecked")
	private void imageSelectorCallback(Intent data) {
		// Each picked path is compressed into a new file, and that copy rather than the picked
		// path is what gets displayed and uploaded.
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

	@SuppressWarnings("unchecked")
	private void deleteCallback(Intent data) {
		// The returned list holds the photos deleted in the browser; they are matched to local
		// entries by OFile equality.
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}

			// One index addresses mPhotosTemp, the layout child and the uploader task, which holds
			// because drawBitmap adds to all three in the same order; deleting the second of three
			// removes index 1 from each.
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				mPhotoLayout.removeViewAt(index);

				List<ImageUploaderTask> tasks = mUploader.getTasks();
				// Any exception from the task list, for example when it has fewer entries than
				// index, is ignored so the removal of the thumbnail still stands.
				try {
					tasks.get(index).stop();
					tasks.remove(index);
				} catch (Exception e) {
				}
			}
		}
		// Recounted from the list rather than decremented, so the count always matches what is
		// shown.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	private void cameraCallback() {
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			// The thumbnail is drawn only when saveFile reports success; the add button is still
			// updated either way.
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

	private final View.OnClickListener mBrowserListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each item view's tag is its OFile; indexOf gives its position so the browser opens
			// on that photo and can delete from the full list.
			OFile ofile = (OFile) v.getTag();
			int position = mPhotosTemp.indexOf(ofile);
			Intent intent = new Intent(LeaveMessageActivity.this,
					ImageBrowserActivity.class);
			intent.putExtra("mCanDelete", true);
			intent.putExtra("position", position);
			intent.putExtra("photos", (Serializable) mPhotosTemp);
			startActivityForResult(intent, DELETE_PHOTO);
			overridePendingTransition(R.anim.zoom_enter, 0);
		}
	};

	private void drawBitmap(String picturePath) {
		// Each call builds a new OFile with a random id and a timestamp formatted as yyyy-MM-dd
		// HH:mm:ss.
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction
				.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 16;
			// Decoded at the current mWidth x mHeight; if this yields null, only a toast is shown
			// and nothing is added or counted.
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth, mHeight);
			if (bm != null) {
				View view = mInflater.inflate(R.layout.progress_image_upload_item, null);
				ImageView full_image = (ImageView) view.findViewById(R.id.image);
				full_image.setImageBitmap(bm);
				// The image view carries two tags: its plain tag is the child index at insertion,
				// and a keyed tag at the fixed offset plus that index holds the whole item view;
				// the upload callbacks read both to reach the item's progress view, e.g. the third
				// thumbnail uses offset + 2.
				full_image.setTag(mPhotoLayout.getChildCount()); // 控制id
				full_image.setTag(2130903188 + mPhotoLayout.getChildCount(), view); // 记录view
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				view.setTag(ofile);
				view.setOnClickListener(mBrowserListener);
				mPhotoLayout.addView(view);
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;

				// The upload name is the text after the last '/', so "/a/b/c.jpg" gives "c.jpg";
				// an empty path leaves it empty.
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

	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView,
				new ImageUploader.ImageUpLoadingListener() {

					@Override
					public void onUpLoadingStarted(View view) {
					}

					@Override
					public void onUpLoadingFailed(View view) {
						// On failure, clicking the item retries the upload with the same arguments
						// instead of opening the browser; browsing is restored only on completion.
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
						// On completion the progress view is hidden, browsing is restored, and the
						// OFile joins mPhotos only if it is still in mPhotosTemp and not already
						// there, so a photo deleted mid-upload is not attached.
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingComplete tag:" + i);
							View v = (View) view.getTag(2130903188 + i);
							CustomView6 progressView = (CustomView6) v.findViewById(R.id.progressView);
							progressView.setVisibility(View.GONE);
							v.setOnClickListener(mBrowserListener);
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

					@Override
					public void onProgressUpdate(View view, long current, long total) {
						Log.i("current:" + current + "---total:" + total);
						if (view != null) {
							int i = (Integer) view.getTag();
							View v = (View) view.getTag(2130903188 + i);
							CustomView6 progressView = (CustomView6) v.findViewById(R.id.progressView);
							// The current count is passed to the progress view as is; total is
							// only logged.
							progressView.setProgress((int) current);
							Log.i("onProgressUpdate tag:" + i);
							Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
						}
					}
				});
	}

}
