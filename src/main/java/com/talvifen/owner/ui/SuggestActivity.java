/*
 * Collects a user suggestion: a type picked from a two-item action sheet, free text, and up to
 * three photos taken with the camera or picked in ImageSelectorActivity. Each photo becomes an
 * OFile, added to mPhotosTemp and mPhotos, and a thumbnail view appended to suggestPicShow in the
 * same order, so a list index doubles as a child index. On submit, each photo is sent through
 * ImageUploader; each completed upload bumps count, and when count reaches mPhotos.size() a
 * submitSuggestionThread posts the form and attachment records (with no photos it starts at once).
 * The thread reports back through mHandler, which shows the outcome on the UI thread.
 */
package com.talvifen.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SyncMessageDistribution;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.ActionSheetDialog.OnSheetItemClickListener;
import com.talvifen.view.ActionSheetDialog.SheetItemColor;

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

public class SuggestActivity extends BaseActivity implements
		OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener {

	/**
	 * Tapping it opens the type sheet built from list.
	 */
	private RelativeLayout suggestType;
	/**
	 * Add-photo button; hidden once MAX_IMAGE_COUNT thumbnails are shown, and its laid-out size
	 * sets the thumbnail size.
	 */
	private ImageView suggestPic;

	/**
	 * Suggestion type labels, in sheet order; the submit thread maps a label starting with "物业"
	 * (the second entry) to type "1" and any other to "2".
	 */
	private ArrayList<String> list;

	private EditText text;
	private Button submit;

	/**
	 * Shows the chosen type; submit is refused while it is empty.
	 */
	private TextView tvSuggest;

	/**
	 * Target file for the camera app, set by photo() and read back in cameraCallback().
	 */
	private File mPhotoFile;
	private LinearLayout suggestPicShow;
	/**
	 * Photos to upload and to attach to the suggestion once it is posted.
	 */
	private List<OFile> mPhotos;
	/**
	 * Every thumbnail shown, in the same order as the children of suggestPicShow; it is what the
	 * image browser receives.
	 */
	private List<OFile> mPhotosTemp;
	/**
	 * Thumbnail size; 54 until the first layout pass replaces it with suggestPic's measured size.
	 */
	private int mWidth;
	private int mHeight;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Thumbnails currently shown; drawBitmap adds one each, deleteCallback resets it to
	 * mPhotosTemp.size().
	 */
	private int mCurrentImageCount = 0;
	
	private LayoutInflater mInflater;

	/**
	 * Request codes that onActivityResult uses to route results.
	 */
	private final int CHOOSE_PHOTO = 2;
	private final int TAKE_PHOTO = 1;
	private final int DELETE_PHOTO = 3;

	private ImageUploader mUploader = ImageUploader.getInstance();
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_suggest);
		mWidth = 54;
		mHeight = 54;
		mContext = this;
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		mInflater = LayoutInflater.from(this);
		list = new ArrayList<String>();
		list.add("商城改进建议");
		list.add("物业改进建议");

		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		titleText.setText(R.string.suggestion);
		suggestType = (RelativeLayout) findViewById(R.id.suggestion_type);
		suggestType.setOnClickListener(this);

		suggestPic = (ImageView) findViewById(R.id.suggestion_pic);
		suggestPic.setOnClickListener(this);

		ViewTreeObserver vto = suggestPic.getViewTreeObserver();
		// Runs on every layout pass, so thumbnails added later take the add button's current size.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWidth = suggestPic.getWidth();
				mHeight = suggestPic.getHeight();
			}
		});

		suggestPicShow = (LinearLayout) findViewById(R.id.suggestion_pic_show);
		text = (EditText) findViewById(R.id.text_suggestion);
		tvSuggest = (TextView) findViewById(R.id.suggest_tv2);
		submit = (Button) findViewById(R.id.submit_suggestion);
		submit.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Type is checked before text, so with both empty only the type warning shows.
				if (PublicFunction.isStringNullOrEmpty(tvSuggest.getText()
						.toString())) {
					showCustomToast(R.string.suggestion_type_null);
				} else if (PublicFunction.isStringNullOrEmpty(text.getText()
						.toString())) {
					showCustomToast(R.string.suggestion_null);
				} else {
					// Reset so the completion counter in uploadFile starts fresh for this
					// submission.
					count = 0;
					showLoadingDialog(getString(R.string.submitting_request));
					// With no photos nothing will complete an upload, so the form is posted here
					// directly.
					if (mPhotos.size() == 0) {
						Log.i("图片路径", "上传图片数量："+mPhotos.size());
						submitSuggestionThread task = new submitSuggestionThread();
						task.start();
					}
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						Log.i("图片路径", "上传图片数量："+mPhotos.size());
						// The file path serves as both path and name; the thumbnail ImageView is
						// found by the photo's position in mPhotosTemp, which matches its child
						// index in suggestPicShow.
						uploadFile(ofile.getFileId(), ofile.getFilePath(),
								ofile.getFilePath(), (ImageView) suggestPicShow.getChildAt(
										mPhotosTemp.indexOf(ofile)).findViewById(R.id.full_image));
					}
				}
			}
		});
	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Fills tvSuggest from the tapped type sheet item.
	 */
	private ActionSheetDialog.OnSheetItemClickListener listener = new OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			// which counts from 1 here: list.get(which - 1) maps the first item to list index 0.
			tvSuggest.setText(list.get(which - 1));
		}
	};

	@Override
	public void onClick(View v) {
		// Dispatches the two views registered with this listener; the keyboard is closed first so
		// it does not cover the sheet.
		if (v == suggestType) {
			PublicFunction.closeKeyBoard(this, SuggestActivity.this);
			showDialog(list);
		} else if (v == suggestPic) {
			PublicFunction.closeKeyBoard(this, SuggestActivity.this);
			new ActionSheetDialog(SuggestActivity.this)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.take_photo),
							SheetItemColor.Blue, new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// 这里选择调用系统相机
									photo();
								}
							})
					.addSheetItem(getString(R.string.choose_image),
							SheetItemColor.Blue, new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// 不创建文件，在回调中创建文件
									Intent i = new Intent(
											SuggestActivity.this,
											ImageSelectorActivity.class);
									// Only the free slots are offered; with one photo already
									// shown the selector gets 3 - 1 = 2.
									i.putExtra("imageCount",
											MAX_IMAGE_COUNT
													- mCurrentImageCount);
									startActivityForResult(i, CHOOSE_PHOTO);
									overridePendingTransition(R.anim.slide_in,
											0);
								}
							}).show();
		}
	}

	/**
	 * Type sheet; unlike the photo sheet it does not close on an outside touch.
	 */
	private void showDialog(ArrayList<String> list) {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		for (String str : list) {
			dialog.addSheetItem(str,
					ActionSheetDialog.SheetItemColor.Blue, listener);
		}
		dialog.show();
	}

	/**
	 * The camera app writes the picture to mPhotoFile through EXTRA_OUTPUT, so the result Intent
	 * carries no image.
	 */
	private void photo() {
		Intent imagePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri uri = Uri.fromFile(mPhotoFile);
		imagePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(imagePhoto, TAKE_PHOTO); // 启动照相页面
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			}
		}
	}

	private void cameraCallback() {
		// Nothing is added if the camera produced no file; a thumbnail is drawn only if saveFile
		// reports success.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			boolean result = PublicFunction.saveFile(path);
			if(result){
				drawBitmap(path);
			}
			// Re-evaluated after each addition, e.g. the third photo hides the add button.
			if (mCurrentImageCount >= MAX_IMAGE_COUNT) { // up to max image
															// count
				suggestPic.setVisibility(View.GONE);
			} else {
				suggestPic.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each picked image is compressed into a new picture path and the thumbnail and upload use
	 * that copy, not the original.
	 */
	private void imageSelectorCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<String> iamges = (List<String>) data
				.getSerializableExtra("photos");
		for (int i = 0; i < iamges.size(); i++) {
			String picturePath = iamges.get(i);
			String targetPath = PublicFunction.getPictureSDPath();
			ImageUtil.compressImageToFile(picturePath, targetPath);
			drawBitmap(targetPath);
		}

		if (mCurrentImageCount >= MAX_IMAGE_COUNT) { // up to max image count
			suggestPic.setVisibility(View.GONE);
		} else {
			suggestPic.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Turns one image file into an OFile with a fresh id and a timestamp, and appends its
	 * thumbnail view; any earlier equal entry in mPhotosTemp, as judged by OFile.equals, stops it.
	 */
	private void drawBitmap(String picturePath) {
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) { // not contain image file
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth,
					mHeight);
			// A file that cannot be decoded adds nothing and only shows a toast.
			if (bm != null) {
				View view = mInflater.inflate(R.layout.image_upload_item, null);
				ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
				TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
				ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
				TextView retry = (TextView) view.findViewById(R.id.retry);
				full_image.setVisibility(View.VISIBLE);
				progress_text.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);

				// the item view is kept on the image under a key offset by its index
				full_image.setTag(suggestPicShow.getChildCount());
				full_image.setTag(suggestPicShow.getChildCount() + 2130903188, view);
				full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth,
						mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);

				// The OFile on the item view is how click handlers find the photo's position in
				// mPhotosTemp.
				view.setTag(ofile);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(SuggestActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				suggestPicShow.addView(view);

				// Added after addView, so list index and child index stay equal.
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;

				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		} else {
			Log.i("图片", "已经包含");
		}
	}

	/**
	 * The browser returns the photos the user deleted; each is removed from both lists, and its
	 * view is removed at the same index it had in mPhotosTemp.
	 */
	private void deleteCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data
				.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile path = photos.get(i);
			if (mPhotos.contains(path)) {
				mPhotos.remove(path);
			}

			int index = mPhotosTemp.indexOf(path);
			if (index != -1) {
				mPhotosTemp.remove(index);
				mPhotosTemp.size();
				suggestPicShow.removeViewAt(index);
			}

		}
		// Recounted from the list rather than decremented, so it always equals the thumbnails
		// left.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) { // up to max image
														// count
			suggestPic.setVisibility(View.GONE);
		} else {
			suggestPic.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts one upload and swaps the item view between progress, retry and normal states through
	 * the listener; the item view is found from the ImageView's tags set in drawBitmap.
	 */
	private void uploadFile(final String fileId, final String filePath,
			final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView,
				new ImageUploader.ImageUpLoadingListener() {
					@Override
					public void onUpLoadingStarted(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingStarted tag:" + i);
							View v = (View) view.getTag(2130903188 + i);
							ImageView full_image = (ImageView) v
									.findViewById(R.id.full_image);
							TextView progress_text = (TextView) v
									.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) v
									.findViewById(R.id.progress);
							TextView retry = (TextView) v
									.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
							full_image.setVisibility(View.VISIBLE);
							retry.setVisibility(View.GONE);
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									OFile ofile = (OFile) v.getTag();
									int position = mPhotosTemp.indexOf(ofile);
									Intent intent = new Intent(
											SuggestActivity.this,
											ImageBrowserActivity.class);
									intent.putExtra("mCanDelete", true);
									intent.putExtra("position", position);
									intent.putExtra("photos",
											(Serializable) mPhotosTemp);
									startActivityForResult(intent,
											DELETE_PHOTO);
									overridePendingTransition(R.anim.zoom_enter,
											0);
								}
							});
						}
					}

					@Override
					public void onUpLoadingFailed(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingFailed tag:" + i);
							View v = (View) view.getTag(2130903188 + i);
							ImageView full_image = (ImageView) v
									.findViewById(R.id.full_image);
							TextView progress_text = (TextView) v
									.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) v
									.findViewById(R.id.progress);
							TextView retry = (TextView) v
									.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.GONE);
							// A failed upload does not increment count, so the suggestion is not
							// posted until a retry succeeds.
							full_image.setVisibility(View.GONE);
							retry.setVisibility(View.VISIBLE);

							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									uploadFile(fileId,filePath,fileName,imageView);
								}
							});
						}
					}

					@Override
					public void onUpLoadingComplete(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingComplete tag:" + i);
							View v = (View) view.getTag(2130903188 + i);
							ImageView full_image = (ImageView) v
									.findViewById(R.id.full_image);
							TextView progress_text = (TextView) v
									.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) v
									.findViewById(R.id.progress);
							TextView retry = (TextView) v
									.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.GONE);
							full_image.setVisibility(View.VISIBLE);
							retry.setVisibility(View.GONE);
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									OFile ofile = (OFile) v.getTag();
									int position = mPhotosTemp.indexOf(ofile);
									Intent intent = new Intent(
											SuggestActivity.this,
											ImageBrowserActivity.class);
									intent.putExtra("mCanDelete", true);
									intent.putExtra("position", position);
									intent.putExtra("photos",
											(Serializable) mPhotosTemp);
									startActivityForResult(intent,
											DELETE_PHOTO);
									overridePendingTransition(R.anim.zoom_enter,
											0);
								}
							});
							OFile ofile = (OFile) v.getTag();
							if (!mPhotos.contains(ofile)
									&& mPhotosTemp.contains(ofile)) {
								mPhotos.add(ofile);
							}
						} else {
							Log.i("onUpLoadingComplete view == null:");
						}
						// Counted whether or not a view came back; e.g. with three photos, the
						// third completion makes count 3 equal to mPhotos.size() and starts the
						// post.
						count++;
						if(count == mPhotos.size()){
							submitSuggestionThread task = new submitSuggestionThread();
							task.start();
						}
					}

					@Override
					public void onProgressUpdate(View view, long current,
							long total) {
						Log.i("current:"+current+"---total:"+total);
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onProgressUpdate tag:" + i);
							Log.i("mPhotoLayout.getChildCount():"+suggestPicShow.getChildCount());
						}

					}
				});
	}

	/**
	 * Uploads completed in the current submission; reset in the submit handler.
	 */
	private int count = 0;
	/**
	 * Required by OnSyncMessageReceivedListener; sync messages are ignored here.
	 */
	@Override
	public void handleMessage(int what,String message,Object data) {
	}
	/**
	 * Created with the activity on the UI thread, so toasts, the dialog and finish() run there;
	 * what is 1 for success, 2 for a network failure, anything else for a failed submission.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// On success an integral reward is requested with key "key14" before the activity
				// closes.
				IntegralTipsUtil.getIntegral(mContext, "key14", "", "");
				Toast.makeText(mContext, "用户反馈成功！", Toast.LENGTH_SHORT)
						.show();
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
				finish();
			} else if (msg.what == 2) {
				Toast.makeText(mContext, "请检查当前手机网络！", Toast.LENGTH_SHORT).show();
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
			} else {
				Toast.makeText(mContext, "用户反馈失败！", Toast.LENGTH_SHORT)
						.show();
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
			}
		};
	};

	/**
	 * Posts the suggestion form, then on success records each uploaded photo as an attachment of
	 * it; the result goes to mHandler as msg.what.
	 */
	class submitSuggestionThread extends Thread {
		@Override
		public void run() {

			ParseTool tool = new ParseTool();
			String url = "http://feedback.example/app/rest/goodsfeedInfo/feedInfo";
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid = PublicFunction.getPrefString("userId", "");
			String projectId = PublicFunction.getPrefString("default_project_id",
					"");
			valuePair.put("user_id", userid);
			valuePair.put("projectId", projectId);
			// One random id names the suggestion's picture group and links every attachment record
			// to it.
			String orderId = PublicFunction.getRandomUUID();
			valuePair.put("picId", orderId);
			valuePair.put("content", text.getText().toString());

			String suggestType;
			if (tvSuggest.getText().toString().startsWith("物业"))
				suggestType = "1";
			else
				suggestType = "2";

			valuePair.put("suggestType", suggestType);
			try {
				// The server result code is passed on as msg.what, so mHandler treats it the same
				// way as the local codes.
				InputStream in = tool.getUrlDataOfPost(url, valuePair, -1);
				int result = tool.getResult(in);
				// Attachment records are written only after the server accepts the suggestion.
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool file = new FileTool(SuggestActivity.this,SuggestActivity.this);
						file.uploadAttaInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
					}
				}
				android.os.Message msg = new android.os.Message();
				msg.what = result;
				mHandler.sendMessage(msg);
			} catch (ClientProtocolException e) {
				android.os.Message msg = new android.os.Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (IOException e) {
				android.os.Message msg = new android.os.Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (URISyntaxException e) {
				android.os.Message msg = new android.os.Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				android.os.Message msg = new android.os.Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
}
