/*
 * Lets the user file a dispute on an order with a text and up to three photos, taken with the
 * camera or picked in the image selector. Thumbnails live in mPhotosTemp and as children of
 * suggestPicShow, whose indexes must stay aligned; mPhotos is the upload list. On submit each
 * photo is uploaded through ImageUploader and each completion bumps count; when count reaches the
 * photo total, or at once if there are none, a background thread posts the form and registers the
 * photos as attachments. mHandler gets the result on the UI thread, shows a toast and closes on
 * success.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SyncMessageDistribution;
import com.talvifen.view.ActionSheetDialog;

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

public class OrderFeedBackActivity extends BaseActivity implements View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener {

    private EditText text;
    private ImageView suggestPic;

    private LinearLayout suggestPicShow;

    private LayoutInflater mInflater;
    private File mPhotoFile;
    
    private final int DEFAULT_FILE_WIDTH = 72;
    private final int DEFAULT_FILE_HEIGHT = 72;
    /**
     * Cap on attached photos; the add button is hidden once mCurrentImageCount reaches it, and the
     * selector is told how many slots remain.
     */
    private final int MAX_IMAGE_COUNT = 3;
    private int mCurrentImageCount = 0;
    private final int CHOOSE_PHOTO = 0x02;
    private final int TAKE_PHOTO = 0x01;
    private final int DELETE_PHOTO = 0x03;
    /**
     * mPhotos is what gets uploaded; mPhotosTemp mirrors the shown thumbnails in order, so its
     * indexes double as child indexes of suggestPicShow.
     */
    private List<OFile> mPhotos;
    private List<OFile> mPhotosTemp;

    
    /**
     * Upload completions seen in the current submit; reset on each submit and compared with
     * mPhotos.size() to decide when to post the form.
     */
    private int count;
    private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * Thumbnail size in pixels; onCreate lowers it to 54, and the layout listener then replaces it
	 * with the measured size of the add button, so thumbnails match that button once it is laid
	 * out.
	 */
	private int mWidth = 150;
	private int mHeight = 150;
    private String orderId;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_feedback);
        orderId = getIntent().getStringExtra("orderId");

		mWidth = 54;
		mHeight = 54;
		mPhotos = new ArrayList<>();
		mPhotosTemp = new ArrayList<>();
		mInflater = LayoutInflater.from(this);

        TextView titleText = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        titleText.setText(R.string.apply_zhongcai);

		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		TextView textview = (TextView) findViewById(R.id.textRight);
		textview.setVisibility(View.VISIBLE);
		textview.setText("提交");
		
        suggestPicShow = (LinearLayout) findViewById(R.id.order_pic_show);
        text = (EditText)findViewById(R.id.text_order);

        suggestPic = (ImageView)findViewById(R.id.order_pic);
        suggestPic.setOnClickListener(this);
        ViewTreeObserver vto = suggestPic.getViewTreeObserver();
        // Runs on every layout pass, so the size keeps following the add button.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				mWidth = suggestPic.getWidth();
				mHeight = suggestPic.getHeight();
			}
		});
    }

    public void onRightClicked(View v) {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.unable_to_connect_network);
            return;
        }
        // Empty text stops the submit before any upload starts.
        if(PublicFunction.isStringNullOrEmpty(text.getText().toString())){
            showCustomToast(R.string.suggestion_null);
            return;
        }
        // Reset so completions from an earlier attempt do not count toward this one.
        count = 0;
        showLoadingDialog(getString(R.string.submitting_request));
        // With no photos there is nothing to wait for, so the form is posted at once; otherwise
        // the loop below starts the uploads and the last completion starts the thread.
        if(mPhotos.size() == 0){
			Log.i("图片路径", "上传图片数量：" + mPhotos.size());
			submitSuggestionThread task = new submitSuggestionThread();
			task.start();
        }
		for (int i = 0; i < mPhotos.size(); i++) {
			OFile ofile = mPhotos.get(i);
			Log.i("图片路径", "上传图片数量：" + mPhotos.size());
			// The file path doubles as the file name, and no image view is passed.
			uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
		}
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == suggestPic) {
    		PublicFunction.closeKeyBoard(this, this);
	    	new ActionSheetDialog(this).builder().setCancelable(true)
	    	.setCanceledOnTouchOutside(true).addSheetItem(getString(R.string.take_photo),ActionSheetDialog.SheetItemColor.Blue,
	    			new ActionSheetDialog.OnSheetItemClickListener() {
	    				@Override
	    				public void onClick(int which) {
	    					photo();
	    				}
	    	}).addSheetItem(getString(R.string.choose_image),ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							Intent i = new Intent(OrderFeedBackActivity.this, ImageSelectorActivity.class);
							// Asks the selector only for the free slots, e.g. with 1 photo
							// attached it may return 3 - 1 = 2.
							i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
							startActivityForResult(i, CHOOSE_PHOTO);
							overridePendingTransition(R.anim.slide_in, 0);
						}
					}).show();
        }
    }
    
    private void photo() {
    	// The camera writes the picture to mPhotoFile through the "output" extra, and
    	// cameraCallback reads it back from there.
    	Intent imagePhoto = new Intent("android.media.action.IMAGE_CAPTURE"); 
    	mPhotoFile = new File(PublicFunction.getPictureSDPath());
    	Uri uri = Uri.fromFile(mPhotoFile);
    	imagePhoto.putExtra("output", uri);
    	startActivityForResult(imagePhoto, TAKE_PHOTO);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if(requestCode == DELETE_PHOTO){
				deleteCallback(data);
			}
		}
	}

	private void cameraCallback() {
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			// The thumbnail is added only when saveFile reports success; the add button's
			// visibility is refreshed either way.
			boolean result = PublicFunction.saveFile(path);
			if (result) {// 成功
				drawBitmap(path);
			}
			if (mCurrentImageCount >= MAX_IMAGE_COUNT)
				suggestPic.setVisibility(View.GONE);
			else
				suggestPic.setVisibility(View.VISIBLE);
		}
	}

	private void imageSelectorCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<String> iamges = (List<String>) data.getSerializableExtra("photos");
		for (int i = 0; i < iamges.size(); i++) {
			String picturePath = iamges.get(i);
			String targetPath = PublicFunction.getPictureSDPath();
			// Each picked image is compressed into a new file from getPictureSDPath, and that copy
			// is what gets attached.
			ImageUtil.compressImageToFile(picturePath, targetPath);
			drawBitmap(targetPath);
		}
		if (mCurrentImageCount >= MAX_IMAGE_COUNT)
			suggestPic.setVisibility(View.GONE);
		else
			suggestPic.setVisibility(View.VISIBLE);
	}

	private void drawBitmap(String picturePath) {
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		// A new random id on every call; the contains checks below depend on how OFile defines
		// equality.
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth, mHeight);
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

				// The plain tag holds the child index this thumbnail will take, and the key
				// R.id.base_bitmap plus that index holds its container; the upload callbacks read
				// the first to find the second. E.g. the third thumbnail gets tag 2 and keyed tag
				// base_bitmap + 2.
				full_image.setTag(suggestPicShow.getChildCount());
				full_image.setTag(R.id.base_bitmap + suggestPicShow.getChildCount(),
						view);
				full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				// The container carries its OFile, so a tap can find the photo's position in
				// mPhotosTemp for the browser.
				view.setTag(ofile);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(OrderFeedBackActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						// The browser runs under DELETE_PHOTO, and its result is handled by
						// deleteCallback.
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				suggestPicShow.addView(view);
				// View and list entry are added together so that entry i of mPhotosTemp is child i
				// of suggestPicShow.
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;
				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			} else {
				// compressImageFromFile gave null, so nothing is added and the count is unchanged.
				showCustomToast(R.string.image_selected_nullorerr);
			}
		} else {
			Log.i("图片", "已经包含");
		}
	}
	
	private void deleteCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				int size = mPhotosTemp.size();
				suggestPicShow.removeViewAt(index);
			}
		}
		// Recounted from the list instead of decremented, e.g. three shown and one returned leaves
		// 2, and the add button reappears.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT)
			suggestPic.setVisibility(View.GONE);
		else
			suggestPic.setVisibility(View.VISIBLE);
	}
    
	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView) {
		// Each callback takes the item view from the uploader and skips the progress UI when that
		// view is null.
		mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUploader.ImageUpLoadingListener() {
					@Override
					public void onUpLoadingStarted(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingStarted tag:" + i);
							// Swaps the tagged thumbnail for the container stored under
							// base_bitmap plus its index, whose children show the upload state.
							view = (View) view.getTag(R.id.base_bitmap + i);
							ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
							TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
							TextView retry = (TextView) view.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
							full_image.setVisibility(View.VISIBLE);
							retry.setVisibility(View.GONE);

							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OFile ofile = (OFile) v.getTag();
									int position = mPhotosTemp.indexOf(ofile);
									Intent intent = new Intent(OrderFeedBackActivity.this, ImageBrowserActivity.class);
									intent.putExtra("mCanDelete", true);
									intent.putExtra("position", position);
									intent.putExtra("photos", (Serializable) mPhotosTemp);
									startActivityForResult(intent, DELETE_PHOTO);
									overridePendingTransition(R.anim.zoom_enter, 0);
								}
							});
						}
					}

					@Override
					public void onUpLoadingFailed(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingFailed tag:" + i);
							view = (View) view.getTag(R.id.base_bitmap + i);
							ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
							TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
							TextView retry = (TextView) view.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.GONE);
							// A failure hides the thumbnail and shows the retry label; tapping it
							// calls uploadFile again with the same arguments.
							full_image.setVisibility(View.GONE);
							retry.setVisibility(View.VISIBLE);
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									uploadFile(fileId, filePath, fileName, imageView);
								}
							});
						} else {
							// Without a view the failure ends this submit: the dialog closes and
							// count is not advanced, so the form is not posted.
							if (isLoadingDialogShow()) {
								dismissLoadingDialog();
							}
							showCustomToast(R.string.submit_fail);
						}
					}

					@Override
					public void onUpLoadingComplete(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingComplete tag:" + i);
							view = (View) view.getTag(R.id.base_bitmap + i);
							ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
							TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
							ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
							TextView retry = (TextView) view.findViewById(R.id.retry);
							progress_text.setVisibility(View.GONE);
							progress.setVisibility(View.GONE);
							full_image.setVisibility(View.VISIBLE);
							retry.setVisibility(View.GONE);
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OFile ofile = (OFile) v.getTag();
									int position = mPhotosTemp.indexOf(ofile);
									Intent intent = new Intent(OrderFeedBackActivity.this, ImageBrowserActivity.class);
									intent.putExtra("mCanDelete", true);
									intent.putExtra("position", position);
									intent.putExtra("photos", (Serializable) mPhotosTemp);
									startActivityForResult(intent, DELETE_PHOTO);
									overridePendingTransition(R.anim.zoom_enter, 0);
								}
							});
							OFile ofile = (OFile) view.getTag();
							if (!mPhotos.contains(ofile)
									&& mPhotosTemp.contains(ofile)) {
								mPhotos.add(ofile);
							}
						} else {
							Log.i("onUpLoadingComplete view == null:");
						}
						// Counted whether or not a view came back; when the last expected upload
						// completes, e.g. the third of three, the form is posted.
						count++;
						if(count == mPhotos.size()){
				            submitSuggestionThread task = new submitSuggestionThread();
				            task.start();
						}
					}

					@Override
					public void onProgressUpdate(View view, long current, long total) {
						Log.i("current:" + current + "---total:" + total);
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onProgressUpdate tag:" + i);
							Log.i("mPhotoLayout.getChildCount():" + suggestPicShow.getChildCount());
						}
					}
				});
	}

    class submitSuggestionThread extends Thread{

        @Override
        public void run() {
            ParseTool tool = new ParseTool();
            String url = "http://community.example/app/rest/goodsfeedInfo/feedInfo";
            Map<String,String> valuePair = new HashMap<String,String>();
            String userid = PublicFunction.getPrefString("userId", "");
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            valuePair.put("user_id", userid);
            valuePair.put("projectId", projectId);
            // A new random picId is sent with each submit.
            String picId = PublicFunction.getRandomUUID();
            valuePair.put("picId", picId);
            valuePair.put("orderId", orderId);
            valuePair.put("content", text.getText().toString());
            valuePair.put("suggestType", "3");
            InputStream in;
            try {
                in = tool.getUrlDataOfPost(url, valuePair, -1);
                int result = tool.getResult(in);
                // Attachments are registered only when the server reports result 1, each under the
                // order id with its stored creation time.
                if(result == 1){
                	for (int i = 0; i < mPhotos.size(); i++) {
            			OFile ofile = mPhotos.get(i);
            			FileTool file = new FileTool(OrderFeedBackActivity.this, OrderFeedBackActivity.this);
            			file.uploadAttaInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(),
            					"0");
            		}
                }
                Message msg = new Message();
                // The server's result code becomes msg.what, so the handler treats only 1 as
                // success.
                msg.what = result;
                mHandler.sendMessage(msg);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                // Any request or parse failure reports 0, which the handler shows as failure.
                mHandler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            }
        }
        
    }
    
    @Override
    public void handleMessage(int type, String num, Object obj) {

    }

    private Context mContext = this;
    
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * show toasts and close the screen.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Success closes the screen; any other value leaves it open with the text and photos
            // kept, so the user can submit again.
            if(msg.what == 1){
                Toast.makeText(mContext, "申请仲裁成功！", Toast.LENGTH_SHORT).show();
                if(isLoadingDialogShow()){
                	dismissLoadingDialog();
                }
                finish();
            }else{
                Toast.makeText(mContext, "申请仲裁失败！", Toast.LENGTH_SHORT).show();
                if(isLoadingDialogShow()){
                	dismissLoadingDialog();
                }
            }
            
        };
        
    };

 
}
