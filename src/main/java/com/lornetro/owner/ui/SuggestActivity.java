/*
 * Collects a feedback text, a mobile contact number, one of five service categories and optional
 * photos, then posts them to the feedback endpoint. Submitting checks the inputs and shows a
 * loading dialog. With no photos the background post thread starts at once; otherwise each photo
 * goes through the shared uploader, and the last completed upload starts the thread. The thread
 * reports its outcome as a message to the main-thread handler, which closes the dialog and either
 * finishes with result 200 or shows an error. Photos arrive from the image selector callback,
 * which replaces the list that both the upload loop and the attachment step read.
 */
package com.lornetro.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelector;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.adapter.TypeGridAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.FileTool;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.OGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends BaseActivity implements View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener,PermissionUtil.PermissionCallBack, ImageSelector.ImageSelectorListner {

	private TitleView title;//标题
	private EditText text,phoneText;
	private Button submit;//提交
	private TextView mTextNum;//剩余字数
	/**
	 * Number of finished photo uploads for the current submit; reset to 0 on each submit and
	 * compared with the photo count to decide when to post.
	 */
	private int count;
	private ArrayList<String> list;
	private TextView tvSuggest;
	private RelativeLayout suggestType;
	private LinearLayout suggestPic,suggestPicShow;//拍照上传图片
	/**
	 * Size of the photo area, captured after layout and passed to the image selector when the
	 * picker is opened.
	 */
	private int mWidth,mHeight;
	private ImageUploader mUploader = ImageUploader.getInstance();//文件上传实例
	private Context mContext=this;
	public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;//相机权限请求码
	public static final int PERMS_REQUEST_CODE_PIC = 0x111;//图片权限请求码
	/**
	 * String resources for the category grid; the grid position indexes this array, and the click
	 * handler maps that position to the code sent to the server.
	 */
	private int[] mStringType = {R.string.keeper_service,R.string.go_home_service,R.string.shake_poen_door_service,R.string.community_mall_service,R.string.other_service};
	private TypeGridAdapter gridAdapter;
	private OGridView mTypeGridView;
	/**
	 * Category code sent as suggestType; -1 means nothing has been chosen and blocks submission.
	 */
	private  int cSelectType =-1;//获取某个服务类别
	/**
	 * Photos to upload; starts empty and is replaced as a whole by imageSelectResult.
	 */
	private List<OFile> mPhotos;
	private ImageSelector mImageSelector;//图片选择器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_suggest);
		mImageSelector = new ImageSelector(this);
		init();
	}

	private void init(){
		mPhotos = new ArrayList<>();
		title = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
		mTextNum = (TextView) findViewById(R.id.suggest_tv_num);
		//设置标题
		title.setTitle("意见反馈");

		//设置服务类型
		mTypeGridView=(OGridView)findViewById(R.id.suggest_gv);
		gridAdapter=new TypeGridAdapter(mContext,mStringType);
		mTypeGridView.setAdapter(gridAdapter);
		mTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Maps grid position to the server category code: 0→2, 1→5, 2→6, 3→1, 4→7; a
				// position outside 0–4 keeps the previous value.
				switch (position)
				{
					case 0:
						cSelectType = 2;
						break;
					case 1:
						cSelectType = 5;
						break;
					case 2:
						cSelectType = 6;
						break;
					case 3:
						cSelectType = 1;
						break;
					case 4:
						cSelectType = 7;
						break;
				}
				// Moves the selection highlight to the tapped cell and redraws the grid.
				gridAdapter.setcSelect(position);
				gridAdapter.notifyDataSetChanged();
			}
		});
		suggestPic = (LinearLayout) findViewById(R.id.suggestion_pic);
		suggestPic.setOnClickListener(this);

		//获取控件宽高
		suggestPic.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout()
			{
				mWidth = suggestPic.getWidth();
				mHeight = suggestPic.getHeight();
			}
		});
		suggestPicShow=(LinearLayout)findViewById(R.id.suggestion_pic_show);
		text = (EditText) findViewById(R.id.text_suggestion);
		phoneText = (EditText) findViewById(R.id.contact_information_edit);
		submit = (Button) findViewById(R.id.submit_suggestion);
		//建议提交按钮
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: content present, contact
				// present, contact is a valid mobile number, category chosen.
				if (PublicFunction.isStringNullOrEmpty(text.getText().toString())) {
					showCustomToast(R.string.suggestion_null);
					return;
				}
				if (PublicFunction.isStringNullOrEmpty(phoneText.getText().toString().trim())) {
					showCustomToast(R.string.suggest_phone_is_null);
					return;
				}
				if(!PublicFunction.isMobileNO(phoneText.getText().toString().trim())){
					showCustomToast(R.string.true_phone_number);
					return;
				}
				if(cSelectType == -1)
				{
					showCustomToast(R.string.suggestion_type_null);
					return;
				}

				// Reset before any upload so completion counting starts fresh for this submit.
				count = 0;
				showLoadingDialog(getString(R.string.submitting_request));
				// With no photos the post starts immediately, and the loop below runs zero times.
				if(mPhotos.size()==0)
				{
					Log.i("图片路径", "上传图片数量："+mPhotos.size());
					new submitSuggestionThread().start();

				}
				// Each upload is asynchronous and its completion is counted in uploadFile, so the
				// post waits for all of them; with three photos, the third onUpLoadingComplete
				// makes count 3 and starts the thread.
				for (int i = 0; i< mPhotos.size(); i++)
				{
					OFile photo =  mPhotos.get(i);
					Log.i("图片路径", "上传图片数量："+mPhotos.size());
					uploadFile(photo.getFileId(),photo.getFilePath(), photo.getFilePath(), null);
				}
			}
		});

		//输入框输入字数限制
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the characters left out of 200, e.g. 150 typed gives 50; a length above
				// 200 leaves the last shown value.
				if (s.length() >= 0 && s.length() <= 200) {
					mTextNum.setText(200 - s.length() + "");//实时显示剩余字数
				}
			}
		});

	}
	@Override
	public void permissionDenied(int requestCode, List<String> deniedPerms) {

	}
	@Override
	public void permissionGranted(int requestCode, List<String> grantedPerms) {
		// Hands the grant back to the image selector so it can continue the action tied to that
		// request code.
		mImageSelector.imageSelectorPermissionGranted(requestCode);
	}

	@Override
	public void imageSelectResult(List<OFile> mPhotos) {
		// Replaces the whole list, so later uploads and attachment records use exactly this
		// selection.
		this.mPhotos = mPhotos;
	}

	/**
	 * 描述：上传文件以及文件需要上传的地址
	 * @param fileId
	 * @param filePath
	 * @param uploadUrl
	 * @param view
	 */
	private void uploadFile(String fileId, String filePath, String uploadUrl, ImageView view){
		// A failed upload closes the loading dialog with a network toast and does not increment
		// count, so the post for this submit is not started.
		mUploader.uploadFile(fileId, filePath, uploadUrl, view, new ImageUploader.ImageUpLoadingListener() {
			@Override
			public void onUpLoadingStarted(View arg0) {

			}

			@Override
			public void onUpLoadingFailed(View arg0) {
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
					showCustomToast("请检查当前手机网络！");
				}
			}

			@Override
			public void onUpLoadingComplete(View arg0) {
				count++;
				// The post starts only when completions equal the photo count, which happens once
				// per submit, after the last upload.
				if(count == mPhotos.size())
				{
					new submitSuggestionThread().start();//图片全部上传完成以后才调用意见反馈接口
				}
			}

			@Override
			public void onProgressUpdate(View arg0, long current, long total) {

			}
		});
	}

	/**
	 * 提交返回信息给后台
	 *
	 */
	class submitSuggestionThread extends Thread {
		/**
		 * Runs off the main thread. It builds the form from saved preferences and the inputs,
		 * posts it, and on success records each photo as an attachment under a fresh picId. It
		 * then reports the result code to mHandler.
		 */
		public void run() {
			ParseTool pt = new ParseTool();
			Map<String, Object> parmaMap = new HashMap<String, Object>();
			String userId = PublicFunction.getPrefString("userId", "");
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			parmaMap.put("user_id", userId);
			parmaMap.put("projectId", projectId);
			// A random id links this feedback to the attachment records created below for each
			// photo.
			String picId = PublicFunction.getRandomUUID();
			parmaMap.put("picId", picId);
			parmaMap.put("content", text.getText().toString());
			parmaMap.put("contact", phoneText.getText().toString().trim());

			parmaMap.put("suggestType", cSelectType + "");//反馈类型
			String urlResult;
			try{
				urlResult = pt.getUrlStringOfPost(
						"https://portal.example/yjqapp/rest/goodsfeedInfo/feedInfo", parmaMap,
						-1);
				// The parsed result becomes msg.what; a value of 1 also triggers the attachment
				// records.
				int result = pt.getResult(urlResult);
				if (result == 1) {
					for (int i = 0; i< mPhotos.size(); i++)
					{
						OFile photo = mPhotos.get(i);
						FileTool tool = new FileTool(SuggestActivity.this, SuggestActivity.this);
						tool.uploadAttaInfo(photo.getFileId(),"1",picId, photo.getCreateDate(),"0");
					}
				}
				Message msg = new Message();
				msg.what = result;
				mHandler.sendMessage(msg);
			}catch(IOException e){
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}catch(Exception e){
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and can touch views once the
	 * worker thread is done.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1 awards points under key14, then finishes with result code 200; 2 means a network
			// failure; any other value, including a server result other than 1, is a general
			// failure.
			if(msg.what == 1){
				IntegralTipsUtil.getIntegral(mContext, "key14", "","");
				showCustomToast("用户反馈成功！");
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
				setResult(200);
				finish();
			}else if(msg.what == 2){
				showCustomToast("请检查当前手机网络！");
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
			}else{
				showCustomToast("用户反馈失败！");
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
			}
		}

	};

	public void onLeftClicked(View view){
		finish();
	}

	@Override
	public void handleMessage(int serverId, String result, Object obj) {

	}

	@Override
	public void onClick(View v) {

		// The photo area opens the image selector with the size measured after layout.
		if(v == suggestType){
			PublicFunction.closeKeyBoard(this, SuggestActivity.this);//收起软键盘
			showDialog(list);
		}else if (v==suggestPic)
		{
			mImageSelector.imageSelectorShow(suggestPicShow,suggestPic,mWidth,mHeight);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults,mContext,this);
	}



	private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

		@Override
		public void onClick(int which) {
			// The item number minus one is used as the index into list.
			tvSuggest.setText(list.get(which-1));
		}
	};

	private void showDialog(ArrayList<String> list) {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		for(int i = 0; i< list.size(); i++){
			dialog.addSheetItem(list.get(i), ActionSheetDialog.SheetItemColor.Blue,listener);
		}
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Counts the photos already held plus those in the multi-select clip. For example, 2
			// held and 2 picked give 4, which shows the three-photo toast. The result is still
			// handed to the selector afterwards.
			int number = mImageSelector.getPhotoNum();
			if (data != null && data.getClipData() != null) {
				number += data.getClipData().getItemCount();
				if (number > 3) showCustomToast("最多选择三张照片");
			}
			mImageSelector.imageSelectorActivityResult(requestCode,resultCode,data);
		}
	}

}
