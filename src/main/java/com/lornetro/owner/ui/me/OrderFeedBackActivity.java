/*
 * Screen where the user writes feedback text for an order (orderId comes from the launching
 * Intent), attaches up to three photos and submits. Adding a photo goes: add button, action sheet,
 * permission request, permissionGranted, then photo() or chooseImage(), onActivityResult, the
 * matching callback, and drawBitmap, which adds a thumbnail and records the file. mPhotosTemp and
 * the children of suggestPicShow are kept in the same order, and deleteCallback depends on that.
 * Submitting uploads each photo through ImageUploader and starts submitSuggestionThread after the
 * last upload completes. The thread posts the form, registers the photo attachments on success,
 * and reports the result to mHandler on the main thread.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.view.ActionSheetDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
订单的意见反馈
 */
public class OrderFeedBackActivity extends BaseActivity implements OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener, PermissionUtil.PermissionCallBack{
	/**
	 * Holds one thumbnail view per attached photo, in the same order as mPhotosTemp.
	 */
	private LinearLayout suggestPicShow;
	/**
	 * Add-photo button; it is hidden once MAX_IMAGE_COUNT photos are shown.
	 */
	private ImageView suggestPic;
	private EditText text;
	/**
	 * Output file for the camera, created in photo() and read back in cameraCallback().
	 */
	private File mPhotoFile;
	
	/**
	 * Base thumbnail size; onCreate divides it by 1.33, giving 72 / 1.33 = 54.13, cast to 54.
	 */
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	
	/**
	 * Cap on attached photos; chooseImage also uses it to tell the selector how many more may be
	 * picked.
	 */
	private final int MAX_IMAGE_COUNT = 3;
	private LayoutInflater mInflater;
	private int mCurrentImageCount = 0;
	/**
	 * Request codes passed to startActivityForResult and dispatched in onActivityResult;
	 * DELETE_PHOTO is used for the image browser.
	 */
	private final int CHOOSE_PHOTO = 2;
	private final int TAKE_PHOTO = 1;
	private final int DELETE_PHOTO = 3;
	/**
	 * mPhotos is what gets uploaded and attached on submit; mPhotosTemp is what is shown,
	 * index-aligned with suggestPicShow's children and handed to the browser.
	 */
	private List<OFile> mPhotos, mPhotosTemp;
	private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * Number of uploads completed in the current submission; reset in onRightClicked.
	 */
	private int count;
	/**
	 * Thumbnail size, overwritten in onCreate and then by the layout listener with suggestPic's
	 * measured size.
	 */
	private int mWidth = 150, mHeight = 150;
	private Context mContext = this;

	/**
	 * Receives the thread's result on the main thread; only what == 1 is success, and any other
	 * value, including -1 from an exception, shows the failure toast.
	 */
	private Handler mHandler = new Handler()
	  {
	    public void handleMessage(Message message)
	    {
	      super.handleMessage(message);
	      if (message.what == 1)
	      {
	        Toast.makeText(mContext,  "申请仲裁成功！", Toast.LENGTH_LONG).show();;
	        if(isLoadingDialogShow()) dismissLoadingDialog();
	        // Closes the screen only on success; on failure the screen stays open so the user can
	        // submit again.
	        finish();
	      }
	      else
	      {
	        Toast.makeText(mContext,  "申请仲裁失败！", Toast.LENGTH_LONG).show();;
	        if(isLoadingDialogShow()) dismissLoadingDialog();
	      }
	    }
	  };
	  /**
	   * Request codes that permissionGranted uses to choose between camera and gallery.
	   */
	  public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;
	  public static final int PERMS_REQUEST_CODE_PIC = 0x111;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_feedback);
		// Sent unchanged as the "orderId" form field and attachment owner.
		orderId = this.getIntent().getStringExtra("orderId");

		mWidth = (int)(DEFAULT_FILE_WIDTH / 1.33);
		mHeight = (int)(DEFAULT_FILE_HEIGHT / 1.33);
		
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		mInflater = LayoutInflater.from(this);
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mTvTitle.setText(R.string.apply_zhongcai);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		TextView mTvRight = (TextView) findViewById(R.id.textRight);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText("提交");
		

		suggestPicShow = (LinearLayout) findViewById(R.id.order_pic_show);
		text = (EditText) findViewById(R.id.text_order);
		suggestPic = (ImageView) findViewById(R.id.order_pic);
		suggestPic.setOnClickListener(this);
	    // The listener stays registered, so every layout pass refreshes mWidth/mHeight; thumbnails
	    // made before the first pass use 54x54.
	    suggestPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

	      @Override
	      public void onGlobalLayout() {
	        mWidth = suggestPic.getWidth();
	        mHeight = suggestPic.getHeight();
	      }
	    });
	}
	public void onLeftClicked(View view) {
		this.finish();
	}
	/**
	 * Submit handler: checks the network and that the text is not empty, shows the loading dialog,
	 * then uploads the photos or submits directly.
	 */
	public void onRightClicked(View view) {
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_is_anavailable);
			return;
		}
		
		if (PublicFunction.isStringNullOrEmpty(text.getText().toString())) {
			showCustomToast(R.string.suggestion_null);
			return;
		}
		// Completion counting must start from zero for each submission.
		count = 0;
		showLoadingDialog(getString(R.string.submitting_request));
        // With no photos, no upload completes to trigger the thread, so it is started here.
        if(mPhotos.size() == 0) {
          Log.i("图片路径", "上传图片数量：" + mPhotos.size());
          new OrderFeedBackActivity.submitSuggestionThread().start();
        }
        // Each completed upload increments count in the listener, and the thread starts when count
        // reaches mPhotos.size().
        for(int i = 0; i< mPhotos.size(); i++) {
          OFile file = mPhotos.get(i);
          Log.i("图片路径", "上传图片数量：" + mPhotos.size());
          // The same path is passed as both image and thumbnail, and no ImageView is given.
          uploadFile(file.getFileId(), file.getFilePath(), file
              .getFilePath(), null);
        }
        
		
	}

	@Override
	public void onClick(View v) {
		if (v == suggestPic) {
			// Hides the soft keyboard before the action sheet opens.
			PublicFunction.closeKeyBoard(this,this);
			new ActionSheetDialog(OrderFeedBackActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
			                // The camera option needs both camera and storage-write permission;
			                // this request code leads to photo() once granted.
			                PermissionUtil.requestPermisson(OrderFeedBackActivity.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera),
				          		  new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
						}
					})
					.addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
			                // The gallery option needs only storage permission and leads to
			                // chooseImage().
			                PermissionUtil.requestPermisson(OrderFeedBackActivity.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage),
			                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
						}
					}).show();
		}
	}
	/**
	 * Does the network submission off the main thread and always ends by sending one message to
	 * mHandler.
	 */
	class submitSuggestionThread extends Thread
	  {
	    public void run()
	    {
	      int result = -1;

	      ParseTool pt = new ParseTool();
	      HashMap<String, String> params = new HashMap<String, String>();
	      // Preference values default to empty strings when absent.
	      String user_id = PublicFunction.getPrefString("userId", "");
	      String project_id = PublicFunction.getPrefString("default_project_id", "");
	      params.put("user_id", user_id);
	      params.put("projectId", project_id);
	      // picId is a fresh random UUID on each submission, separate from the photo file ids.
	      params.put("picId", PublicFunction.getRandomUUID());
	      params.put("orderId", orderId);
	      params.put("content", OrderFeedBackActivity.this.text.getText().toString());
	      params.put("suggestType", "3");
	      try
	      {
	        String data = pt.getUrlStringOfPost("https://shop.example/app/rest/goodsfeedInfo/feedInfo", params, -1);
	        // The parsed result code decides the branch below and is forwarded as msg.what.
	        result = pt.getResult(data);
	        //申请仲裁成功
	        if(result == 1) {
	          // Attachments are registered only after the feedback is accepted, using each photo's
	          // file id, the orderId and the photo's creation date.
	          for(int i =0; i< mPhotos.size(); i++) {
	            OFile file = mPhotos.get(i);
	            FileTool filetool = new FileTool(OrderFeedBackActivity.this, OrderFeedBackActivity.this);
	            filetool.uploadAttaInfo(file.getFileId(), "1", orderId, file.getCreateDate(), "0");
	          }
	        }
	        Message msg = new Message();
	        msg.what = result;
	        mHandler.sendMessage(msg);
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        // Any exception is reported as -1, which the handler treats as failure.
	        mHandler.sendEmptyMessage(-1);
	      }
	    }
	  }
	/**
	 * Required by the sync-message listener interface; no messages are handled.
	 */
	@Override 
	public void handleMessage(int msgFlag, String msgCode, Object msgObj) {
	  
	}
	  @Override
	  public void onRequestPermissionsResult(int requestCode,
			  String[] permissions, int[] grantResults) {
		  // Hands the permission result to PermissionUtil with this activity as the
		  // PermissionCallBack.
		  PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext, this);
	  }
	  /**
	   *  拍照 
	   */
	  private void photo(){
		  // With EXTRA_OUTPUT set, the camera writes the full image to mPhotoFile, so
		  // cameraCallback reads that file instead of the result Intent.
		  Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		  mPhotoFile = new File(PublicFunction.getPictureSDPath());
		  Uri uri = null;
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
			  i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			  uri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
		  }else{
			  uri = Uri.fromFile(mPhotoFile);
		  }
		  i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		  startActivityForResult(i, TAKE_PHOTO);
	  }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if(resultCode == RESULT_OK){
			if(requestCode == TAKE_PHOTO){
				cameraCallback();
			}else if(requestCode == CHOOSE_PHOTO){
				imageSelectorCallback(data);
			}else if(requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			}
		}
	}
	/**
	 * 做照完回来后的操作方法
	 */
	private void cameraCallback(){
		// Returns without change if the camera left no file.
		if(mPhotoFile == null || !mPhotoFile.exists()) return;
		drawBitmap(mPhotoFile.getPath());
		// Hides the add button once the cap is reached and shows it otherwise.
		if(mCurrentImageCount >= MAX_IMAGE_COUNT){
			suggestPic.setVisibility(View.GONE);
		}else{
			suggestPic.setVisibility(View.VISIBLE);
		}
	}
	@SuppressWarnings("unchecked")
	private void imageSelectorCallback(Intent data){
		// The selector returns the chosen file paths under "photos"; each one becomes a thumbnail.
		List<String> paths = (List<String>) data.getSerializableExtra("photos");
		for(int i = 0; i < paths.size(); i++){
			drawBitmap(paths.get(i));
		}
		if(mCurrentImageCount >= MAX_IMAGE_COUNT){
			suggestPic.setVisibility(View.GONE);
		}else{
			suggestPic.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Builds an OFile with a new UUID, type 1 and the current time, decodes a scaled bitmap and
	 * appends a thumbnail, recording the file in both lists.
	 */
	private void drawBitmap(String path){
		OFile file = new OFile();
		file.setFilePath(path);
		String uuid = PublicFunction.getRandomUUID();
		file.setFileId(uuid);;
		file.setType(1);
		String milMillis = PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		file.setCreateDate(milMillis);
		if(!mPhotosTemp.contains(file)){
			// The bitmap is decoded at thumbnail size; a null result shows a toast and adds
			// nothing.
			Bitmap bitmap = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
			if(bitmap != null){
				View convertView = mInflater.inflate(R.layout.image_upload_item, null);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.full_image);
				TextView progressText = (TextView)convertView.findViewById(R.id.progress_text);
				ProgressBar progressbar = (ProgressBar)convertView.findViewById(R.id.progress);
				TextView retry = (TextView)convertView.findViewById(R.id.retry);
				imageView.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.GONE);
				progressbar.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				// Tags the image with the index it will have once added, e.g. 0 for the first
				// photo; onProgressUpdate reads this tag as an Integer.
				imageView.setTag(suggestPicShow.getChildCount());
				
				imageView.setTag(suggestPicShow.getChildCount() + R.id.image, convertView);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(bitmap);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				convertView.setLayoutParams(params);
				// The OFile tag lets the click listener find the photo's position in mPhotosTemp.
				convertView.setTag(file);
				
		    	
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile file = (OFile) v.getTag();
						// The position in mPhotosTemp matches the thumbnail order; the browser
						// gets the whole list and can return deletions under DELETE_PHOTO.
						int position = mPhotosTemp.indexOf(file);
						Intent intent = new Intent(OrderFeedBackActivity.this, ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				// The view and the mPhotosTemp entry are appended together, which keeps the
				// indexes deleteCallback relies on.
				suggestPicShow.addView(convertView);
				mPhotosTemp.add(file);
				mCurrentImageCount ++;
				//check before uploading
				if(!mPhotos.contains(file) && mPhotosTemp.contains(file)){
					mPhotos.add(file);
				}
			}else{
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}else{
			Log.i("图片", "已经包含");
		}
		
	}

	@SuppressWarnings("unchecked")
	private void deleteCallback(Intent intent){
		// The returned list holds the files to remove, matched by equals.
		List<OFile> photos = (List<OFile>) intent.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile file = photos.get(i);
			if(mPhotos.contains(file)){
				mPhotos.remove(file);
			}
			// The same index is removed from the list and the container, e.g. deleting the middle
			// of three removes index 1 from both, and the rest shift to 0 and 1.
			int index = mPhotosTemp.indexOf(file);
			if(index != -1){
				mPhotosTemp.remove(index);
				suggestPicShow.removeViewAt(index);
			}
		}
		// The count is recomputed from the list rather than decremented.
		mCurrentImageCount = mPhotosTemp.size();
		if(mCurrentImageCount >= MAX_IMAGE_COUNT){
			suggestPic.setVisibility(View.GONE);
		}else{
			suggestPic.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void permissionGranted(int requestCode, List<String> perms) {
		if (requestCode == PERMS_REQUEST_CODE_CAMERA) { // 拍照
			photo();
		}
		else if (requestCode == PERMS_REQUEST_CODE_PIC) { // 相册
			chooseImage();
		}
	}
	/**
	 * A denial does nothing, so the camera or gallery simply does not open.
	 */
	@Override
	public void permissionDenied(int requestCode, List<String> perms) {
		
	}
	private void chooseImage(){
		Intent intent = new Intent(this, ImageSelectorActivity.class);
		// Remaining slots, e.g. with one photo shown the selector may return 3 - 1 = 2.
		intent.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
		startActivityForResult(intent, CHOOSE_PHOTO);
		overridePendingTransition(com.yyzh.unifypay.R.anim.slide_in, 0);
		}
	/**
	 * Starts one upload through the shared ImageUploader; its listener drives the submission.
	 */
	private void uploadFile(String uid, String imgPath, String thumbnailPath, final ImageView imageView){
		mUploader.uploadFile(uid, imgPath, thumbnailPath, imageView, new ImageUploader.ImageUpLoadingListener() {

	        @Override
	        public void onUpLoadingStarted(View v) {

	        }

	        @Override
			public void onUpLoadingFailed(View v) {
				// A failed upload only closes the loading dialog and does not advance count.
				dismissLoadingDialog();
			}

			@Override
	        public void onUpLoadingComplete(View v) {
				// E.g. with two photos, the second completion makes count 2 == mPhotos.size(),
				// which starts the thread.
				count = count + 1;	
				if(count == mPhotos.size()){
					new OrderFeedBackActivity.submitSuggestionThread().start();
				}
	        }

	        @Override
	        public void onProgressUpdate(View v, long current, long total) {
	          Log.i("current:" + current + "---total:" + total);
	          if(v != null){
	            // The view's tag is expected to be the Integer index set in drawBitmap.
	            Log.i("onProgressUpdate tag:" + ((Integer) v.getTag()).intValue());
	            Log.i("mPhotoLayout.getChildCount():" + suggestPicShow.getChildCount());
	          }
	        }
	      });
	}
}
