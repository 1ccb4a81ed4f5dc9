/*
 * Runs a feedback form where a user files a repair report, a praise or a complaint, with up to
 * three photos and one voice clip. The screen stays hidden until getDataFromServer returns the
 * service types. Message 0 then feeds sortType, which builds a map from each parent serviceId to
 * its children; showType and initData use that map to fill the second- and third-level grids. On
 * submit, isComplete validates the form, then uploadRepair posts the record under a fresh random
 * orderId. Message 2 then uploads each photo. Once every photo has uploaded, bindingPic binds them
 * to the same orderId, and bindingMP3 attaches the voice clip. The mHandler message codes tie
 * these asynchronous steps together.
 */
package com.lornetro.owner.ui.property;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.czt.mp3recorder.MP3Recorder;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.OFile;
import com.lornetro.model.RepairBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.RoundProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障报修
 * 
 */
public class RepairActivity extends BaseActivity implements
		SyncMessageDistribution.OnSyncMessageReceivedListener, View.OnClickListener,
		PermissionUtil.PermissionCallBack, View.OnTouchListener {
	private ImageView ivRepair, ivPraise, ivAdd;
	private TextView tvRepair, tvPraise, tvSubmit, tvProject, tvMyRepair,
			tvTxt1, tvTxt2, tvTitle, mTvRight;
	private LinearLayout llThree, llAddress, llMp3Player;
	private LinearLayout repairParentView;
	private GridView gvOne, gvTwo, gvThree;
	// gridview && typeAdapter
	private typeAdapter type2Adapter, type3Adapter;
	/**
	 * gvOneList keeps the top-level beans. gvTwoList and gvThreeList serve as scratch lists in
	 * sortType and then as the live backing data of the second- and third-level adapters, so
	 * clearing or refilling them changes what those grids show after the next notify.
	 */
	private ArrayList<RepairBean> repairList, gvOneList = new ArrayList<RepairBean>(), gvTwoList = new ArrayList<RepairBean>();
	private ArrayList<RepairBean> tempList, gvThreeList = new ArrayList<RepairBean>();
	// 每一个serviceId,对应的一组serviceType
	private Map<String, ArrayList<RepairBean>> map = null;
	/**
	 * serviceId is overwritten as a loop and lookup cursor. serviceIdToPost is written by the
	 * adapter for whichever selected row it draws. type3ServiceId is written only by the adapter
	 * flagged as third level. finalServiceId is picked from one of these when the user submits.
	 */
	private String serviceId,serviceIdToPost = null,type3ServiceId = null,finalServiceId = null;
	private EditText etName, etTel, etAddress, etDes;
	/**
	 * Filled from the server response in getDataFromServer and copied into the edit texts when
	 * message 0 arrives.
	 */
	private String contact = "",
			telephone = "", location = "";
	private FrameLayout flRepair;
	private ScrollView svRepair;
	private final int TAKE_PHOTO = 259;
	private final int CHOOSE_PHOTO = 260;
	private final int DELETE_PHOTO = 261;
	/**
	 * Caps the number of attached photos. It sets the remaining count passed to the image selector
	 * and decides when the add button is hidden.
	 */
	private final int MAX_IMAGE_COUNT = 3;
	private final static int DEFAULT_FILE_WIDTH = 72;
	private final static int DEFAULT_FILE_HEIGHT = 72;
	
	/**
	 * Set by toShowThree for the currently selected second-level item. When true, submit sends
	 * type3ServiceId; otherwise it sends serviceIdToPost.
	 */
	private boolean isExist3Type;
	// 上传图片的控件
	private LinearLayout mPhotoLayout;
	/**
	 * Shared uploader whose task list is indexed by the same positions as mPhotosTemp and the
	 * children of mPhotoLayout, which deleteCallback relies on when cancelling a task.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();
	// 已经上传完成的图片的计数
	private int counts;
	// 已经绑定完成的图片的数量
	private int finishedPic = 0;

	// 消息处理Handle
	private Handler mHandler = new Handler() {
		// Every message first closes any loading dialog. Codes: 0 means categories loaded, 1 means
		// the record was rejected, 2 means the record was accepted, 3 means one photo was bound, 4
		// means a photo or audio step failed, and 5 means loading failed.
		public void handleMessage(android.os.Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case 0:
				// Case 0 reveals the form and the submit button, turns the right title button into
				// a history link and fills the contact fields with the server values. It then
				// hands the parsed list to sortType to build the category grids.
				svRepair.setVisibility(View.VISIBLE);
				tvSubmit.setVisibility(View.VISIBLE);
				findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
				mTvRight.setText(R.string.history);
				mTvRight.setVisibility(View.VISIBLE);
				mTvRight.setTextSize(15);
				mTvRight.setTextColor(getResources().getColor(R.color.deep_gray));
				flRepair.setVisibility(View.GONE);
				svRepair.smoothScrollTo(0, 0);
				etName.setText(contact);
				etTel.setText(telephone);
				etAddress.setText(location);
				repairList = (ArrayList<RepairBean>) msg.obj;
				sortType();
				break;
			case 1:
				ToastUtil.show(RepairActivity.this, "提交失败");
				break;
			case 2:
				// 上传图片,然后绑定图片
				showLoadingDialog(getString(R.string.submitting_request));
				// Both counters are reset before a new round of uploads. counts is raised by each
				// uploadFile completion, and finishedPic by each message 3 from bindingPic.
				counts = 0;
				finishedPic = 0;
				for (int i = 0; i < mPhotos.size(); i++) {
					// 上传图片,然后绑定图片
					OFile file = mPhotos.get(i);
					// The file path is passed as both path and name, with no view. The progress
					// callback therefore has nothing to read a tag from.
					uploadFile(file.getFileId(), file.getFilePath(),
							file.getFilePath(), null);
				}
				//绑定语音文件
				if(uploadMp3File != null){
					// The voice clip is bound on its own path, whether or not any photos exist,
					// and its result never reaches the success-screen logic below.
					bindingMP3();
				}
				
				// With no photos no message 3 will ever arrive, so the success screen is shown
				// here straight away.
				if (mPhotos.size() == 0) {
					dismissLoadingDialog();
					flRepair.setVisibility(View.VISIBLE);
					findViewById(R.id.rightLayout).setVisibility(View.GONE);
					findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
					// typeToPost "2" shows praise text, "3" shows complaint text and relabels the
					// history link; any other value requests the points tip instead.
					if (typeToPost == "2") {
						tvTxt1.setText("表彰提交成功");
						tvTxt2.setText("业主口碑胜奖杯 业主满意我满意!");
						tvMyRepair.setText("我的表彰投诉");
						tvTitle.setText("表彰投诉");
					} else if (typeToPost == "3") {
						tvTxt1.setText("您的反馈是我们竭尽向前的动力");
						tvTxt2.setText("我们会尽快处理您的投诉！");
						tvMyRepair.setText("我的表彰投诉");
						tvTitle.setText("表彰投诉");
					} else {
						IntegralTipsUtil.getIntegral(RepairActivity.this,
								"key12", "", "");
					}
				}
				break;
			case 3:
				// Counts successful photo binds. The success screen appears only when the count
				// reaches the number of photos. With three photos, the third message 3 shows it; a
				// failed bind sends message 4 instead, so the count never gets there.
				++finishedPic;
				if (finishedPic == mPhotos.size()) {
					flRepair.setVisibility(View.VISIBLE);
					findViewById(R.id.rightLayout).setVisibility(View.GONE);
					findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
				if (typeToPost == "2") {
					tvTxt1.setText("表彰提交成功");
					tvTxt2.setText("业主口碑胜奖杯 业主满意我满意!");
					tvMyRepair.setText("我的表彰投诉");
					tvTitle.setText("表彰投诉");
				} else if (typeToPost == "3") {
					tvTxt1.setText("您的反馈是我们竭尽向前的动力");
					tvTxt2.setText("我们会尽快处理您的投诉！");
					tvMyRepair.setText("我的表彰投诉");
					tvTitle.setText("表彰投诉");
				} else {
					IntegralTipsUtil.getIntegral(RepairActivity.this, "key12",
							"", "");
				}
				}
				break;
			case 4:
				showCustomToast("上传图片失败");
				break;
			case 5:
				// A load failure hides the whole form container, leaving only the title bar.
				repairParentView.setVisibility(View.GONE);
				showCustomToast("获取数据失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Required by the sync listener interface; it ignores every message.
	 */
	@Override
	public void handleMessage(int message, String information, Object data) {
	}

	private RoundProgressBar popProgressBar;
	/**
	 * Receives one tick per second from timerProgress while recording. msg.obj is the ring
	 * progress bar and arg1 the whole seconds elapsed before that tick.
	 */
	private Handler mUiHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 1) {
				// 更新圆圈进度
				int progress = ((RoundProgressBar) msg.obj).getProgress();
				// Each tick advances the ring by 6, so after ten ticks a ring that started at 0
				// shows 60.
				progress += 6;
				RoundProgressBar rpb = (RoundProgressBar) msg.obj;
				rpb.setProgress(progress);

				// 更新点击页面，提示的剩余秒数
				if (tvMp3 != null) {
					// From second 49 to 58 the label counts down as 59 minus arg1, so 49 shows
					// "10" and 58 shows "1". Second 59 shows "!", and anything later dismisses the
					// popup, whose dismiss listener stops the recording.
					if (Integer.valueOf(msg.arg1) >= 49
							& Integer.valueOf(msg.arg1) < 59) {
						tvMp3.setText(59 - Integer.valueOf(msg.arg1) + "");
					} else if(Integer.valueOf(msg.arg1) == 59){
						tvMp3.setText("!");
					} else if( Integer.valueOf(msg.arg1) > 59){
						popupWindow.dismiss();
						mUiHandler.removeMessages(1);
					}
				}
				// 当小于1秒时，时间无效
				if (endTime != createTime) {
					if (endTime - createTime < 1000) {
						((RoundProgressBar) msg.obj).setProgress(0);
						releaseResources();
					}
				}
			}
		}
	};

	/**
	 * 0 for the repair group and 1 for the praise/complaint group, set by initData. onRightClicked
	 * reads it to pick the history record type.
	 */
	private int type = 0;
	/**
	 * Record type sent to the server: "1" repair, "2" praise, "3" complaint. showType, initData
	 * and the adapter's getView all write it.
	 */
	private String typeToPost = "1";
	/**
	 * Comes from the "repaireType" intent extra, default 1, and chooses the opening tab and
	 * sub-item in showType.
	 */
	private int itemtype;
	/**
	 * Thumbnail size in pixels. It starts at 54 × 54 and is replaced by the add button's measured
	 * size on each layout pass.
	 */
	private int mWidth;
	private int mHeight;
	private int intAddressType = 0;
	private File mPhotoFile;
	/**
	 * Photos waiting to upload on submit. mPhotosTemp lists the same photos in the order of
	 * mPhotoLayout's children, so a position in it is also a view and task index.
	 */
	private List<OFile> mPhotos;
	// 临时图片链表（为了解决添加完图片后再往前删除导致的问题）
	private List<OFile> mPhotosTemp;
	/**
	 * Number of thumbnails shown. drawBitmap raises it, and deleteCallback resets it to
	 * mPhotosTemp.size().
	 */
	private int mCurrentImageCount = 0;
	private LayoutInflater inflater;

	/** 语音相关 */
	public static final int PERMS_REQUEST_CODE_CAMERA = 0x0110;
	public static final int PERMS_REQUEST_CODE_PIC = 0x0111;
	public static final int DOWNFILE = 0x1112;
	private TextView tvMp3, tvMp3time, tvDelTime;
	// MP3录音对象
	private MP3Recorder mRecorder;
	// 语音文件
	private File mp3File;
	//将要上传语音文件试听
	private MediaPlayer mp;
	/**
	 * Tick counter written on the timer thread: 0 when a recording starts, raised after each tick
	 * is sent.
	 */
	private int time;
	// 点击重录或者录音结束时间
	private long endTime, createTime;
	// mp3语音的时间长短
	private int upTime;
	// mp3播放动画
	private AnimationDrawable ripDrawable;
	private ImageView ivRip, ivMp3Player;
	private PopupWindow popupWindow;
	private RelativeLayout rlMp3Player;
	// 保存源文件录音文件
	File appDir = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath(), "yjq");
	/**
	 * Non-null only while a recording is in progress. releaseResources treats a non-null timer as
	 * a recording that has just ended and decides whether to keep it.
	 */
	private Timer timer;
	private String orderId, resultUrl;
	private boolean isMp3play;
	/**
	 * The recording accepted for submission. releaseResources sets it only for clips over one tick
	 * long and larger than 1024 bytes, and the delete button clears it.
	 */
	private File uploadMp3File;
	// uploadMp3File的录制开始时间
	private long uploadCreateTime;

	/**
	 * The intent extra is read before the views are built. The form stays hidden until the
	 * asynchronous load in getDataFromServer posts message 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair);
		Intent intent = this.getIntent();
		itemtype = intent.getIntExtra("repaireType", 1);
		initView();
		// 从服务器得到数据
		getDataFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 提交后显示的界面
		flRepair = (FrameLayout) findViewById(R.id.repair_fl);
		svRepair = (ScrollView) findViewById(R.id.repair_sv);
		svRepair.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvRight = (TextView)findViewById(R.id.textRight);
		tvTitle.setText(R.string.accident_repair);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		repairParentView = (LinearLayout) findViewById(R.id.repair_ll);
		// gridview
		gvOne = (GridView) findViewById(R.id.repair_gv_one);
		gvTwo = (GridView) findViewById(R.id.repair_gv_two);
		gvThree = (GridView) findViewById(R.id.repair_gv_three);
		gvOne.setVisibility(View.VISIBLE);
		gvTwo.setVisibility(View.VISIBLE);
		gvThree.setVisibility(View.VISIBLE);
		etDes = (EditText) findViewById(R.id.repair_remarks);
		// etDes is capped at 200 characters by mTextWatcher. The touch listener lets it scroll
		// inside the outer ScrollView.
		etDes.addTextChangedListener(mTextWatcher);
		etDes.setOnTouchListener(this);
		ivAdd = (ImageView) findViewById(R.id.repair_add_imageview);
		ivAdd.setOnClickListener(this);
		LinearLayout repairLayout = (LinearLayout) findViewById(R.id.repair_linearlayout);
		LinearLayout praiseLayout = (LinearLayout) findViewById(R.id.praise_ll);
		ivRepair = (ImageView) findViewById(R.id.repair_iv);
		ivPraise = (ImageView) findViewById(R.id.praise_iv);
		tvRepair = (TextView) findViewById(R.id.repair_tv);
		tvPraise = (TextView) findViewById(R.id.praise_tv);
		tvSubmit = (TextView) findViewById(R.id.repair_submit_tv);
		tvSubmit.setVisibility(View.GONE);
		llThree = (LinearLayout) findViewById(R.id.repair_three_ll);
		llAddress = (LinearLayout) findViewById(R.id.repair_address_des);
		etName = (EditText) findViewById(R.id.repair_name_et);
		etTel = (EditText) findViewById(R.id.repair_tel_et);
		etAddress = (EditText) findViewById(R.id.repair_address_et);
		tvProject = (TextView) findViewById(R.id.repair_project_tv);
		tvMyRepair = (TextView) findViewById(R.id.myrepair_tv);
		TextView backTv = (TextView) findViewById(R.id.back_tv);
		tvTxt1 = (TextView) findViewById(R.id.repair_tv1);
		tvTxt2 = (TextView) findViewById(R.id.repair_tv2);
		llAddress.setVisibility(View.GONE);
		// mp3显示
		llMp3Player = (LinearLayout) findViewById(R.id.llmp3player);
		rlMp3Player = (RelativeLayout)findViewById(R.id.mp3play_rl);
		ivMp3Player = (ImageView)findViewById(R.id.mp3play_iv);
		tvMp3time = (TextView) findViewById(R.id.repair_mp3time_tv);
		tvDelTime = (TextView) findViewById(R.id.repair_delmp3_tv);

		// 图片上传
		mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		// Fallback size used if a photo is added before ivAdd has been laid out; the global layout
		// listener overwrites it.
		mWidth = 54;
		mHeight = 54;
		// 取得ivAdd的宽高
		ivAdd.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mWidth = ivAdd.getWidth();
						mHeight = ivAdd.getHeight();
					}
				});
		inflater = LayoutInflater.from(this);
		repairLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvMyRepair.setOnClickListener(this);
		backTv.setOnClickListener(this);
		// Name and address are capped at 10 and 30 characters by their own watchers.
		etName.addTextChangedListener(mTextWatcher10);
		etAddress.addTextChangedListener(mTextWatcher30);
		findViewById(R.id.repair_voice_iv).setOnClickListener(this);
		rlMp3Player.setOnClickListener(this);
		tvDelTime.setOnClickListener(this);

		// isComplete refuses to submit while this project name is empty.
		String defaultprojectname = PublicFunction.getPrefString(
				"default_project_name", "");
		tvProject.setText(defaultprojectname);
	}

	// 初始化数据
	private void initData(final int itemOfOne, int selected) {
		type = itemOfOne;
		if (itemOfOne == 0) {
			ivRepair.setImageResource(R.drawable.repair_selected);
			ivPraise.setImageResource(R.drawable.praise_unselected);
			tvRepair.setTextColor(Color.parseColor("#333333"));
			tvPraise.setTextColor(Color.parseColor("#666666"));
			typeToPost = "1";
			etDes.setHint(getString(R.string.remark_repair));
			tvTitle.setText("户内报修");
		} else {
			llAddress.setVisibility(View.GONE);
			ivRepair.setImageResource(R.drawable.repair_unselected);
			ivPraise.setImageResource(R.drawable.praise_selected);
			tvRepair.setTextColor(Color.parseColor("#666666"));
			tvPraise.setTextColor(Color.parseColor("#333333"));
			etDes.setHint(getString(R.string.remark_repair_praise));
			tvTitle.setText("表彰");
		}
		
		// 先取2级对应的3级，用于展示3级;与2级的setSeclection并无关系 		
		try {
			// gridview one load
			serviceId = gvOneList.get(itemOfOne).serviceId;
			tempList = map.get(serviceId);
			gvTwoList.clear();
			// The map's list is copied into gvTwoList, so later clears of gvTwoList leave the map
			// intact.
			gvTwoList.addAll(tempList);

			// gridview two load
			serviceId = gvTwoList.get(itemOfOne).serviceId;
			// The adapter's type is the top-level index; type 1 makes its rows use the second text
			// view.
			type2Adapter = new typeAdapter(RepairActivity.this, gvTwoList, itemOfOne);
			gvTwo.setAdapter(type2Adapter);
			
			// The address row is shown only for the second-level item with this name. isComplete
			// requires an address only while the row is visible.
			if(gvTwoList.get(selected).serviceName.equals("个人住宅")){
				llAddress.setVisibility(View.VISIBLE);
			}else{
				llAddress.setVisibility(View.GONE);
			}

			// 初始化的时候，设置选中项有边框选中状态
			type2Adapter.setSeclection(selected);
			type2Adapter.notifyDataSetChanged();
			// gridview three load
			toShowThree(gvTwoList.get(selected).serviceId);

			gvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					type2Adapter.setSeclection(position);
					type2Adapter.notifyDataSetChanged();
					
					if(gvTwoList.get(position).serviceName.equals("个人住宅")){
						llAddress.setVisibility(View.VISIBLE);
					}else{
						llAddress.setVisibility(View.GONE);
					}
					// changeType位置参数，1和0交给itemOfOne，余下按顺序 1 2 3  ，0默认为1
					if (itemOfOne == 1 && position == 1) {
						etDes.setHint(getString(R.string.remark_repair_complaint));
						tvTitle.setText("投诉");
					} else if (itemOfOne == 1 && position == 0) {
						etDes.setHint(getString(R.string.remark_repair_praise));
						tvTitle.setText("表彰");
					} else if(itemOfOne == 0 && position == 0){
						tvTitle.setText("户内报修");
					} else if(itemOfOne == 0 && position == 1){
						tvTitle.setText("公区报事");
					}
					toShowThree(gvTwoList.get(position).serviceId);

				}
			});

			// Shares gvThreeList with toShowThree, which refills that list in place before
			// notifying.
			type3Adapter = new typeAdapter(RepairActivity.this, gvThreeList, itemOfOne);
			gvThree.setAdapter(type3Adapter);
			gvThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// 设置选取类型
					type3Adapter.setSeclection(position,true);
					type3Adapter.notifyDataSetChanged();
				}
			});
			// The first third-level item starts selected. The true flag marks this adapter as
			// third level, so its getView also writes type3ServiceId.
			type3Adapter.setSeclection(0,true);
			type3Adapter.notifyDataSetChanged();
		} catch (Exception e) {
			flRepair.setVisibility(View.INVISIBLE);
			mTvRight.setVisibility(View.INVISIBLE);
			showCustomToast("获取报修分类失败");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PHOTO) {
			cameraCallback();
		} else if (requestCode == CHOOSE_PHOTO) {
			imageSelectorCallback(data);
		} else if (requestCode == DELETE_PHOTO) {
			deleteCallback(data);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.repair_add_imageview:
				addPic();
				break;
			case R.id.repair_linearlayout:
				// Switching tabs always reselects the first second-level item.
				initData(0, 0);
				break;
			case R.id.praise_ll:
				initData(1, 0);
				break;
			case R.id.back_tv:
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjcg_fhsy", getClassName(), "");
				finish();
				break;
			case R.id.myrepair_tv:
				// 添加网络条件判断
				if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
					return;
				}
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjcg_wdbs", getClassName(), "");
				intent = new Intent(this, RepairHistoryActivity.class);
				// History opens with record type 1 for repairs and 4 for praise and complaints.
				if (typeToPost.equals("1")) {
					intent.putExtra("recordType", 1);
				} else {
					intent.putExtra("recordType", 4);
				}
				startActivity(intent);
				break;
			case R.id.repair_submit_tv:
				if (isComplete()) {
					SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjym_tjan", getClassName(), "");
					if (isExist3Type) {
						//存在三级类型，就需要将serviceId更换为三级的
						finalServiceId = type3ServiceId ;
					} else {
						//不存在三级类型，serviceId就是临时赋值的
						finalServiceId = serviceIdToPost;
					}
					uploadRepair();
				}
				break;
			case R.id.repair_voice_iv:
				SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjym_yytb", getClassName(), "");
				// 兼容6.0录音麦克风权限申请
				// 先测试权限，注意活取权限系统自身的权限常量，匹配检测的权限，申请权限时可以申请多个权限
				boolean permission = getPackageManager().checkPermission(
						Manifest.permission.RECORD_AUDIO,
						PublicFunction.getPackageName(this)) == PackageManager.PERMISSION_GRANTED;
				if (permission) {
					Log.d("RepairActvity", "有这个权限");
					try {
						String newMp3FileName = PublicFunction
								.getCurrentTime(createTime) + ".mp3";
						File newMp3File = new File(appDir.getAbsolutePath(),
								newMp3FileName);
						MP3Recorder newrecorder = new MP3Recorder(newMp3File);
						newrecorder.start();
						newrecorder.stop();
						newMp3File.delete();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}			
				PermissionUtil.requestPermisson(this, DOWNFILE,
						getString(R.string.permission_request_external_mp3),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO});	
				break;
			case R.id.mp3play_rl:
				// A tap while playing stops playback through releaseResources; otherwise a new
				// player starts on the accepted clip.
				if(isMp3play){
					releaseResources();
					isMp3play = false;
				}else{
					isMp3play = true;
					mp = new MediaPlayer();
					if(uploadMp3File != null){
						try {
							mp.setDataSource(uploadMp3File.getAbsolutePath());
							mp.prepare();
							mp.start();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					ivMp3Player.setBackgroundResource(R.drawable.mp3player_voice);
					ripDrawable = (AnimationDrawable) ivMp3Player.getBackground();
					ripDrawable.start();
					// The background thread sleeps for the clip length in seconds, then stops
					// playback only if this same player is still current and playing. If the user
					// stops and restarts within that time, mp has changed and the older thread
					// does nothing.
					final MediaPlayer player = mp;
					new Thread() {
						@Override
						public void run() {
							super.run();
							SystemClock.sleep(upTime * 1000);
							PublicFunction.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isMp3play && mp == player) {
										releaseResources();
									}
								}
							});
						}
					}.start();
				}
				break;
			case R.id.repair_delmp3_tv:
				// Clearing the clip and upTime means isComplete again requires a written
				// description.
				llMp3Player.setVisibility(View.GONE);
				uploadMp3File = null;
				upTime = 0;
				releaseResources();
				break;
			default:
				break;
		}
	}

	/**
	 * 添加图片
	 */
	private void addPic() {
		// 点击添加图片时，关闭键盘
		PublicFunction.closeKeyBoard(RepairActivity.this, this);

		new ActionSheetDialog(RepairActivity.this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								PermissionUtil
										.requestPermisson(
												RepairActivity.this,
												PERMS_REQUEST_CODE_CAMERA,
												getString(R.string.permission_request_camera),
												new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
							}
						})
				.addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								PermissionUtil
										.requestPermisson(
												RepairActivity.this,
												PERMS_REQUEST_CODE_PIC,
												getString(R.string.permission_request_external_storage),
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
							}
						}).show();
	}

	/**
	 * 选取图片
	 */
	private void chooseImage() {
		Intent chooseImageIntent = new Intent(this,
				ImageSelectorActivity.class);
		// The selector may return only the free slots, so with one thumbnail already shown it
		// offers 2.
		chooseImageIntent.putExtra(
				"imageCount", MAX_IMAGE_COUNT
						- mCurrentImageCount);
		startActivityForResult(chooseImageIntent,
				CHOOSE_PHOTO);
		overridePendingTransition(
				com.yyzh.unifypay.R.anim.slide_in, 0);
	}

	// 适配6.0拍照权限
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// PermissionUtil reports back through permissionGranted or permissionDenied on this
		// activity.
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this, this);
	}

	/**
	 * 照相
	 */
	public void photo() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri imageUri = null;
		// From Android N a file URI can't be handed to another app, so a FileProvider content URI
		// with a read grant is used; older versions take the plain file URI.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			imageUri = FileProvider.getUriForFile(this.getApplicationContext(),
					PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
		} else {
			imageUri = Uri.fromFile(mPhotoFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	private void cameraCallback() {
		// The thumbnail is drawn only if the camera actually wrote the file at mPhotoFile.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			drawBitmap(mPhotoFile.getPath());
			if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
				ivAdd.setVisibility(View.GONE);
			} else {
				ivAdd.setVisibility(View.VISIBLE);
			}
		}
	}

	private void imageSelectorCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<String> photos = null;
		if (data != null) {
			// The selector returns a list of file paths under "photos"; each becomes a thumbnail.
			photos = (List<String>) data
					.getSerializableExtra("photos");
			for (int i = 0; i < photos.size(); i++) {
				drawBitmap(photos.get(i));
			}
		}

		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			ivAdd.setVisibility(View.GONE);
		} else {
			ivAdd.setVisibility(View.VISIBLE);
		}
	}

	//删除确定的图片
	private void deleteCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data
				.getSerializableExtra("photos");
		for (int i = 0; i < photos.size(); i++) {
			OFile photo = photos.get(i);
			if (mPhotos.contains(photo)) {
				mPhotos.remove(photo);
			}
			int position = mPhotosTemp.indexOf(photo);
			if (position != -1) {
				// 删除
				mPhotosTemp.remove(position);
				mPhotoLayout.removeViewAt(position);

				// 取消上传
				List<ImageUploaderTask> tasks = mUploader
						.getTasks();
				try {
					ImageUploaderTask task = tasks.get(position);
					task.stop();
					tasks.remove(position);
				} catch (Exception e) {
				}
			}
		}

		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			ivAdd.setVisibility(View.GONE);
		} else {
			ivAdd.setVisibility(View.VISIBLE);
		}
	}

	public void onLeftClicked(View v) {
		SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjym_fhtb", getClassName(), "");
		finish();
	}

	public void onRightClicked(View v) {
		if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
			showCustomToast("网络连接失败!");
			return;
		}
		SaveClickInfoUtil.saveClickLog(this, 10, "bsbx_tjym_lsjl", getClassName(), "");
		Intent intent = new Intent(RepairActivity.this, RepairHistoryActivity.class);
		// type 1 (praise/complaint) maps to history record type 4, anything else to 1.
		if (type == 1) {
			intent.putExtra("recordType", 4);
		} else {
			intent.putExtra("recordType", 1);
		}
		startActivity(intent);
	}

	/**
	 * Sends a GET request with the user and project ids taken from preferences. A body of "{}" or
	 * any parse error posts message 5. Otherwise the contact fields are stored and serviceTypeList
	 * is parsed with a Gson TypeToken into RepairBean objects. Message 0 is posted only when the
	 * serviceTypeList key exists.
	 */
	private void getDataFromServer() {
		showLoadingDialog("数据加载中...");

		String url = "https://service.example/yjqapp/rest/crmFeedBackInfo/serviceTypeAndAddress"
				+ "?" + "userId" + "="
				+ PublicFunction.getPrefString("userId", "") + "&"
				+ "projectId" + "="
				+ PublicFunction.getPrefString("default_project_id", "") + "&"
				+ "version" + "=1.0&client=" + "" + "&" + "rst"
				+ "="
				+ PublicFunction.getPrefString("api_params_getmanufacturerst", "")
				+ "&" + "source" + "=" + "10" + "&" + "sc" + "="
				+ "com.yjq.community";
		AsyncUtils utils = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		utils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				ArrayList<RepairBean> serviceTypeList;
				try {
					if (content.equals("{}")) {
						mHandler.obtainMessage(5).sendToTarget();
						return;
					}
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.has("contact")) {
						contact = jsonObject.get("contact").toString();
					}
					if (jsonObject.has("telephone")) {
						telephone = jsonObject.get("telephone").toString();
					}
					if (jsonObject.has("location")) {
						location = jsonObject.get("location").toString();
					}
					if (jsonObject.has("serviceTypeList")) {
						String serviceTypeListStr = jsonObject.get("serviceTypeList").toString();
						Type type = new TypeToken<List<RepairBean>>() {}.getType();
						serviceTypeList = (ArrayList<RepairBean>) JsonUtil.parseJsonToList(serviceTypeListStr, type);

						mHandler.obtainMessage(0, serviceTypeList).sendToTarget();
					}
				} catch (Exception e) {
					mHandler.obtainMessage(5).sendToTarget();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				mHandler.obtainMessage(5).sendToTarget();
			}
		});
	}

	// 上传故障
	private void uploadRepair() {
		// Stops any recording or playback first, so an in-progress clip is either kept or
		// discarded before the record is sent.
		releaseResources();
		
		showLoadingDialog(getString(R.string.submitting_request));

		AsyncUtils utils = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		String userId = PublicFunction.getPrefString("userId", "");
		// 增加一个参数，作为orderid，用户绑定图片时使用
		orderId = PublicFunction.getRandomUUID();
		params.add("orderId", orderId);
		params.add("userId", userId);
		// 添加项目
		params.add("projectId",
				PublicFunction.getPrefString("default_project_id", ""));
		// 添加地址
		params.add("location", etAddress.getText().toString().trim());
		// 添加联系人
		params.add("contact", etName.getText().toString().trim());
		// 添加联系电话
		params.add("telephone", etTel.getText().toString().trim());
		params.add("serviceId", finalServiceId);
		params.add("remarks", etDes.getText().toString().trim());
		params.add("recordType", typeToPost);
		params.add("version", "1.0");
		params.add("client", "");
		utils.post("https://service.example/yjqapp/rest/crmFeedBackInfo/uploadQuestionRecord", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							String result = jsonObject.getString("result");
							// Result "1" moves on to uploading files via message 2. Any other
							// result posts message 1. A JSON error or network failure only closes
							// the dialog.
							if (result.equals("1")) {
								mHandler.obtainMessage(2).sendToTarget();
							} else {
								mHandler.obtainMessage(1).sendToTarget();
							}
						} catch (JSONException e) {
							dismissLoadingDialog();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,   byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
					}

				});
	}

	/**
	 * 文件绑定
	 */
	protected void bindingPic() {
		showLoadingDialog(getString(R.string.submitting_request));
			// One POST per photo, all under the current orderId. Each reply posts message 3 or 4,
			// and mHandler counts the 3s to decide when to show success.
			for (int i = 0; i < mPhotos.size(); i++) {
				OFile file = mPhotos.get(i);

				AsyncUtils utils = new AsyncUtils(this);
				RequestParams params = new RequestParams();
				params.add("orderId", orderId);// 绑定图片的时候只需要orderId和fileId
				params.add("fileId", file.getFileId());
				params.add("fileType", "1");
				params.add("fileStatu", "0");
				// The creation time is the "yyyy-MM-dd HH:mm:ss" string drawBitmap stored when the
				// photo was added.
				params.add("createTime", file.getCreateDate());
				params.add("doModified", "0");
				params.add("version", "1.0");
				params.add("client", "");

				utils.post("https://service.example/yjqapp/rest/crmFeedBackInfo/uploadCrmFiles", params,
						new AsyncUtils.MyAsyncUtilInterface() {
							@Override
							public void onSuccess(String content) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									String result = jsonObject
											.getString("result");
									if (result.equals("1")) {
										mHandler.obtainMessage(3)
												.sendToTarget();
									} else {
										mHandler.obtainMessage(4)
												.sendToTarget();
									}
								} catch (JSONException e) {
									mHandler.obtainMessage(4).sendToTarget();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								mHandler.obtainMessage(4).sendToTarget();
							}

						});
		} 
	}

	protected void sortType() {
		// Builds map from serviceId to children. For beans A (no parent), B (parent A) and C
		// (parent B), the outer loop finds A; the middle loop finds B; the inner loop finds C,
		// giving map[B] = [C]; then map[A] = [B]. Only A goes into gvOneList. Top-level items are
		// those with an empty parentId.
		map = new HashMap<String, ArrayList<RepairBean>>();

		for (RepairBean bean : repairList) {
			String parentId = bean.parentId;
			serviceId = bean.serviceId;

			// 如果找到一级，抽取一级和对应的一组二级add到gvTwo
			if (PublicFunction.isStringNullOrEmpty(parentId)) {
				gvOneList.add(bean);
				// 找到对应此一级下面的二级加入gvTwolist运用的也是继续遍历
				for (RepairBean bean1 : repairList) {
					if (serviceId.equals(bean1.parentId)) {
						gvTwoList.add(bean1);

						// 找到对应此二级下面的三级
						for (RepairBean bean2 : repairList) {
							if (bean1.serviceId.equals(bean2.parentId)) {
								// A new list is made on each third-level match, so the list stored
								// in the map is the last one made. It receives every match at once
								// from gvThreeList.
								tempList = new ArrayList<RepairBean>();
								gvThreeList.add(bean2);
							}
						}
						// map数据
						if (gvThreeList.size() > 0) {
							tempList.addAll(gvThreeList);
							map.put(bean1.serviceId, tempList);
							gvThreeList.clear();
						}
					}

				}
				tempList = new ArrayList<RepairBean>();
				tempList.addAll(gvTwoList);
				map.put(serviceId, tempList);
				// Clearing here lets the next top-level item collect its own children; initData
				// later refills this list from the map.
				gvTwoList.clear();
			}
		}
		// 已经取出2级存在list中，可供选取了
		showType(itemtype);
	}

	/**
	 * 根据type显示数据
	 * 
	 * @param type
	 */
	private void showType(int type) {
		
		// 1 and 2 open repair with the first or second sub-item, 3 praise and 4 complaint. These
		// settings run after initData, so they override its title and record type. Any other value
		// leaves the grids empty.
		switch (type) {
		case 1:
			initData(0, 0);
			typeToPost = "1";
			tvTitle.setText("户内报修");
			break;
		case 2:
			initData(0, 1);
			typeToPost = "1";
			tvTitle.setText("公区报事");
			break;
		case 3:
			initData(1, 0);
			typeToPost = "2";
			tvTitle.setText("表彰");
			break;
		case 4:
			initData(1, 1);
			typeToPost = "3";
			tvTitle.setText("投诉");
			break;
		}

	}

	private void toShowTwo(String type) {
		// Replaces the second-level list with the map's children of the given id; a missing entry
		// makes addAll throw.
		tempList = new ArrayList<RepairBean>();
		tempList = map.get(type);
		gvTwoList.clear();
		gvTwoList.addAll(tempList);
		type2Adapter.notifyDataSetChanged();
	}

	private void toShowThree(String type) {
		tempList = new ArrayList<RepairBean>();
		// No map entry means the item has no third level. The row is hidden and isExist3Type is
		// cleared, so submit falls back to serviceIdToPost.
		tempList = map.get(type);
		if (tempList != null ) {
			// 有三级
			isExist3Type = true;
			llThree.setVisibility(View.VISIBLE);
			gvThree.setVisibility(View.VISIBLE);
			gvThreeList.clear();
			gvThreeList.addAll(tempList);
			if(type3Adapter != null){
				type3Adapter.notifyDataSetChanged();
			}
		} else {
			isExist3Type = false;
			llThree.setVisibility(View.GONE);
			gvThree.setVisibility(View.GONE);
		}
	}

	/**
	 * gridView的基础适配器，用于填充数据
	 *
	 */
	class typeAdapter extends BaseAdapter {
		private ArrayList<RepairBean> data;
		private Context context;
		/**
		 * -1 means no row selected, so no row draws the highlighted style.
		 */
		private int clickTemp = -1;
		private int type = 0;
		private boolean isType3Adapter = false;

		public typeAdapter(Context context, ArrayList<RepairBean> data, int type) {
			this.context = context;
			this.data = data;
			this.type = type;
		}

		/**
		 * 数据存储为null滴防止
		 */
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置选取类型
		public void setSeclection(int position) {
			clickTemp = position;
		}
		//设置选取类型
		public void setSeclection(int position,boolean isType3Adapter) {
			clickTemp = position;
			this.isType3Adapter = isType3Adapter;
		}

		/**
		 * Drawing the selected row also writes activity state: serviceIdToPost, type3ServiceId for
		 * the third-level adapter, typeToPost for the names praise and complaint, and
		 * intAddressType. Both adapters write serviceIdToPost, so it holds whichever selected row
		 * was drawn most recently.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.adapter_repair_type, null);
			}

			HomeHolder holder = HomeHolder.getHolder(convertView);

			RepairBean bean = data.get(position);
			
			// type is fixed per adapter, so recycled views never need typeTv shown again here.
			if(type == 1){
				holder.typeTv.setVisibility(View.GONE);
				holder.typeTv2.setVisibility(View.VISIBLE);
			}
			
			holder.typeTv.setText(bean.serviceName);
			holder.typeTv2.setText(bean.serviceName);

			if (clickTemp == position) {
				holder.typeTv.setTextColor(Color.parseColor("#ec6c00"));
				holder.typeTv.setBackgroundResource(R.drawable.repair_box_seleted);

				holder.typeTv2.setTextColor(Color.parseColor("#ec6c00"));
				holder.typeTv2.setBackgroundResource(R.drawable.repair_box_seleted);
				// 如果用到同一个adapter，但是表示不同数据的时候
				serviceIdToPost = bean.serviceId;
				if (isType3Adapter) {
					// 三级适配器
					type3ServiceId = serviceIdToPost;
				}

				if (bean.serviceName.equals("表彰")) {
					typeToPost = "2";
				} else if (bean.serviceName.equals("投诉")) {
					typeToPost = "3";
				}
				if (bean.serviceName.equals("公共区域")) {
					intAddressType = 0;
				} else if (bean.serviceName.equals("个人住宅")) {
					intAddressType = 1;
				}

			} else {
				holder.typeTv.setTextColor(Color.parseColor("#cccccc"));
				holder.typeTv.setBackgroundResource(R.drawable.repair_box_unseleted);
				
				holder.typeTv2.setTextColor(Color.parseColor("#cccccc"));
				holder.typeTv2.setBackgroundResource(R.drawable.repair_box_unseleted);
			}

			return convertView;
		}

	}

	// 复用列表项的控件
	static class HomeHolder {
		/**
		 * Caches both text views in the row's tag so recycled rows skip findViewById.
		 */
		TextView typeTv,typeTv2;

		public HomeHolder(View convertView) {
			this.typeTv = (TextView) convertView.findViewById(R.id.repairtype_tv);
			this.typeTv2 = (TextView) convertView.findViewById(R.id.repairtype_tv2);
		}

		// 取出或新建一个Holder
		public static HomeHolder getHolder(View convertView) {
			HomeHolder holder = (HomeHolder) convertView.getTag();

			if (holder == null) {
				holder = new HomeHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * 检查完整性
	 * 
	 * @return
	 */
	private boolean isComplete() {
		//检验语音文件，上传后的时间不为0，并且语音文件的大小大于1kb
		if (PublicFunction.isStringNullOrEmpty(etDes.getText().toString())) {
			if (upTime == 0 ) {
				showCustomToast(getString(R.string.remark_repair));
				return false;
			}
			if(uploadMp3File == null || uploadMp3File.length() <= 1024){
				showCustomToast(getString(R.string.remark_repair));
				return false;
			}
		}

		if (PublicFunction.isStringNullOrEmpty(etName.getText().toString())) {
			showCustomToast("请填写联系人姓名");
			return false;
		}
		if (PublicFunction.isStringNullOrEmpty(etTel.getText().toString())) {
			showCustomToast("请填写联系人电话");
			return false;
		}
		//以防集团版手机号为固话
		if(etTel.getText().toString().length()<11){
			showCustomToast("联系人电话不合法");
			return false;
		}

		if (llAddress.getVisibility() != View.GONE) {
			if (PublicFunction.isStringNullOrEmpty(etAddress.getText().toString())) {
				showCustomToast("请填写详细地址");
				return false;
			}
		} else {
			// A hidden address row clears the field, so uploadRepair sends an empty location.
			etAddress.setText("");
		}

		if (PublicFunction.isStringNullOrEmpty(tvProject.getText().toString())) {
			showCustomToast("获取项目失败");
			return false;
		}
		// Accepted contact details are saved to preferences.
		PublicFunction.setPrefString("appointmen_infor_name", etName.getText().toString());
		PublicFunction.setPrefString("appointmen_infor_phone", etTel.getText().toString());
		PublicFunction.setPrefString("appointmen_infor_address", etAddress.getText().toString());

		return true;
	}

    // 兼容6.0录音权限
    @Override
	public void permissionGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
		case PERMS_REQUEST_CODE_CAMERA:
			photo();
			break;
		case PERMS_REQUEST_CODE_PIC:
			chooseImage();
			break;
		case DOWNFILE:
			// Granting storage and audio opens the press-and-hold recorder. Exceptions from
			// building the popup are only logged.
			try {
				// 确定录音权限，即可进行录音等操作
				showPopupWindow();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void permissionDenied(int requestCode, List<String> perms) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the description box can scroll, the outer ScrollView is told not to steal the
		// gesture until the finger lifts. Returning false lets the EditText still handle the
		// touch.
		if (v.getId() == R.id.repair_remarks) {
			if (canVerticalScroll(etDes)) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		return false;
	}

	/**
	 * EditText竖直方向能否够滚动
	 *
	 * @param editText
	 *            须要推断的EditText
	 * @return true ：能够滚动   false ：不能够滚动
	 */
	private boolean canVerticalScroll(EditText editText) {
		//滚动的距离
		int scrollY = editText.getScrollY();
		//控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		//控件实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
		//控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;

		if(scrollDifference == 0) {
			return false;
		}

		// Any scroll offset above 0 counts as scrollable, as does room left below.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}

	// 录音时弹出语音录制进度的popupwindow
	private void showPopupWindow() {
		//清除之前录音的资源
		releaseResources();
		
		popupWindow = new PopupWindow(this);
		View popupWindowView = View.inflate(this, R.layout.pop_mp3recorder,
				null);

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 让popupwindow有焦点
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setContentView(popupWindowView);
		// 居中显示
		popupWindow.showAtLocation(popupWindowView, Gravity.CENTER, 0, 0);
		// 进程动画
		ImageView mp3Record = (ImageView) popupWindowView
				.findViewById(R.id.mp3recorder_iv);

		popProgressBar = (RoundProgressBar) popupWindowView
				.findViewById(R.id.round_progress_mp3);
		ivRip = (ImageView) popupWindowView.findViewById(R.id.mp3recorder_rip);
		tvMp3 = (TextView) popupWindowView.findViewById(R.id.mp3recorder_tv);
		mp3Record.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 判断如果点击间隔太短，说话时间太短；有效时间放在mainui，开启延迟消息机制线程，简单有效
					if (System.currentTimeMillis() - endTime < 1000) {
						endTime = System.currentTimeMillis();
						showCustomToast("说话时间太短");
						tvMp3.setText("按住说话");
						releaseResources();
						popProgressBar.setProgress(0);
						return true;
					}
					// 录音文件的命名
					createTime = System.currentTimeMillis();
					endTime = createTime;
					tvMp3.setText("松开结束");
					try {
						appDir.mkdirs();
						mp3File = new File(appDir.getAbsolutePath(),
								PublicFunction.getCurrentTime(createTime)
										+ ".mp3");
						mRecorder = new MP3Recorder(mp3File);
						mRecorder.start();
						timerProgress(popProgressBar);
						ivRip.setBackgroundResource(R.drawable.ripple_voice);
						ripDrawable = (AnimationDrawable) ivRip.getBackground();
						ripDrawable.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endTime = System.currentTimeMillis();
					tvMp3.setText("按住说话");
					// The first timer tick runs at once and raises time to 1, so time ≤ 1 means
					// the finger was lifted before the second tick, about one second.
					if (time <= 1) {
						showCustomToast("说话时间太短");
						releaseResources();
						popProgressBar.setProgress(0);
					} else {
						// Dismissing runs the dismiss listener, which calls releaseResources and
						// keeps the clip if it is long and large enough.
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//popupWindow消失，清除时间保证后期判断准确性
				endTime = 0;
				releaseResources();
			}
		});
	}

	@Override
	protected void onStop() {
		// Stops recording or playback whenever the screen is hidden, which also keeps or drops any
		// clip in progress.
		super.onStop();
		// 页面不可见时释放录音和播放资源
		releaseResources();
	}

	/**
	 * 文件绑定
	 */
	private void bindingMP3() {
		// Posts the clip's metadata with file type "3", its length in seconds and the shared
		// orderId. The reply's "url" is stored, and on result "1" the file is sent there by
		// putMp3. A reply without "url" throws and posts message 4.
		showLoadingDialog(getString(R.string.submitting_request));

		AsyncUtils utils = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		params.add("fileId", "");
		params.add("fileType", "3");
		params.add("fileStatu", "0");
		params.add("fileName", uploadMp3File.getAbsolutePath());
		params.add("createTime", PublicFunction.getCurrentTime2(uploadCreateTime));
		params.add("orderId", orderId);
		params.add("doModified", "0");
		params.add("objType", "11");
		params.add("timeLength", upTime + "");
		params.add("version", "1.0");
		params.add("client", "");

		utils.post("https://service.example/yjqapp/rest/crmFeedBackInfo/uploadCrmAudioFiles", params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String result = jsonObject.getString("result");
					resultUrl = jsonObject.getString("url");
					if (result.equals("1")) {
						putMp3(uploadMp3File.getAbsolutePath());
					}
				} catch (JSONException e) {
					mHandler.obtainMessage(4).sendToTarget();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mHandler.obtainMessage(4).sendToTarget();
			}

		});
	}

	/**
	 * 上传语音文件到绑定接口返回的地址
	 */
	protected void putMp3(String uploadpath) {
		// Uploads the local clip to the address returned by the bind call, with success and
		// failure toast texts.
		PublicFunction.upLoadMp3(this, resultUrl, uploadpath, "音频上传成功",
				"音频上传失败");
	}

	/**
	 * 圆圈进度监听
	 *
	 * 仅用于圆圈进度线程,有效时间主界面控制
	 */
	private void timerProgress(View v) {
		// Reuses a live timer if one exists and resets time. The first tick fires at once and then
		// one every 1000 ms; each tick carries time before incrementing it, so the handler sees 0,
		// 1, 2 and so on.
		if (timer == null) {
			timer = new Timer();
		}
		time = 0;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.arg1 = time;
				msg.what = 1;
				msg.obj = v;
				mUiHandler.sendMessage(msg);
				time++;
			}
		}, 0, 1000);
	}

	//防止资源被多次释放，造成线程崩溃
	private void releaseResources() {
		// Safe to call repeatedly: the player stop is guarded by a catch, and the timer branch
		// runs once because timer is then nulled.
		if(mRecorder != null){
			mRecorder.stop();
		}
		if(mp != null){
			try {
				// mp is never nulled after release, so later calls stop it again. The catch
				// absorbs the IllegalStateException that follows.
				mp.stop();
				mp.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
			// A clip is kept when more than one tick passed and the file exceeds 1024 bytes.
			// Released with time at 5, it shows 4'' and sets upTime to 4. Otherwise the file is
			// deleted.
			if(time > 1 && mp3File.length() > 1024){
				tvMp3time.setText(--time + "''");
				upTime = time;
				uploadMp3File = mp3File;
				uploadCreateTime = createTime;
				llMp3Player.setVisibility(View.VISIBLE);
			}else{
				if(mp3File.exists()){
					mp3File.delete();
				}
			}
		}
		if(ivRip != null){
			ivRip.clearAnimation();
			ivRip.setBackgroundResource(R.drawable.ripple_voice);
		}
		if(isMp3play){
			isMp3play = false;
		}
		if(ivMp3Player != null){
			ivMp3Player.clearAnimation();
			ivMp3Player.setBackgroundResource(R.drawable.voice4);
		}
	}
	// 添加单张图片
		private void drawBitmap(String path) {
			OFile oFile = new OFile();
			oFile.setFilePath(path);
			oFile.setFileId(PublicFunction.getRandomUUID());
			oFile.setType(1);
			oFile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(),
					"yyyy-MM-dd HH:mm:ss"));
			if (mPhotosTemp.contains(oFile)) {
				return;
			}
	
			Bitmap bitmap = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
			if (bitmap == null) {
				showCustomToast(R.string.image_selected_nullorerr);
				return;
			}
	
			View uploadItemView = inflater.inflate(R.layout.image_upload_item, null);
			ImageView fullImage = (ImageView) uploadItemView
					.findViewById(R.id.full_image);
			TextView progressText = (TextView) uploadItemView
					.findViewById(R.id.progress_text);
			ProgressBar progerss = (ProgressBar) uploadItemView
					.findViewById(R.id.progress);
			TextView retry = (TextView) uploadItemView.findViewById(R.id.retry);
	
			fullImage.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.GONE);
			progerss.setVisibility(View.GONE);
			retry.setVisibility(View.GONE);
	
			// The plain tag is the child index. The keyed tag stores the item view under an id
			// offset by that index.
			fullImage.setTag(mPhotoLayout.getChildCount());
			fullImage.setTag(mPhotoLayout.getChildCount() + R.id.tag_image_upload, uploadItemView);
	
			fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			fullImage.setImageBitmap(bitmap);
	
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					mWidth, mHeight);
			layoutParams.topMargin = 10;
			layoutParams.bottomMargin = 10;
			layoutParams.rightMargin = 5;
			uploadItemView.setLayoutParams(layoutParams);
	
			uploadItemView.setTag(oFile);
			uploadItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OFile oFile = (OFile) v.getTag();
					// 因为删除的时候需要和mPhotosTemp匹配
					int position = mPhotosTemp.indexOf(oFile);
					Intent intent = new Intent(RepairActivity.this,
							ImageBrowserActivity.class);
					intent.putExtra("mCanDelete", true);
					intent.putExtra("position", position);
					intent.putExtra("photos", (Serializable) mPhotosTemp);
					startActivityForResult(intent, DELETE_PHOTO);
					// 设置动画
					overridePendingTransition(R.anim.zoom_enter, 0);
				}
			});
	
			mPhotoLayout.addView(uploadItemView);
			mPhotosTemp.add(oFile);
			mCurrentImageCount++;
	
			// 不进行压缩，直接是全路径名
			String fileName = null;
			if (!PublicFunction.isStringNullOrEmpty(oFile.getFilePath())) {
				int startIndex = oFile.getFilePath().lastIndexOf("/");
				fileName = oFile.getFilePath().substring(startIndex + 1);
			}
	
			if (!mPhotos.contains(oFile) && mPhotosTemp.contains(oFile)) {
				// 不在此进行图片上传，待点击保存按钮后，进行图片上传
				mPhotos.add(oFile);
			}
		}
	
		private void uploadFile(String fileId, String filePath, String fileName,
				ImageView fullImage) {
			mUploader.uploadFile(fileId, filePath, fileName, fullImage,
					new ImageUploader.ImageUpLoadingListener() {
						@Override
						public void onUpLoadingStarted(View view) {
	
						}
	
						@Override
						public void onUpLoadingFailed(View view) {
							dismissLoadingDialog();
						}
	
						@Override
						public void onUpLoadingComplete(View view) {
							counts++;
							/**
							 * 当图片上传完后开始进行图片的绑定动作
							 */
							if (counts == mPhotos.size()) {
								bindingPic();
							}
						}
	
						@Override
						public void onProgressUpdate(View view, long current,
								long total) {
	
							if (view != null) {
								int position = (Integer) view.getTag();
							}
						}
					});
		}
	
		/**
		 * TextWatcher文字监听
		 */
		TextWatcher mTextWatcher = new TextWatcher() {
			// temp holds the sequence from beforeTextChanged, and its length is read after the
			// edit.
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				editStart = etDes.getSelectionStart();
				editEnd = etDes.getSelectionEnd();
				// Over 200 characters, the character before the cursor is deleted and the cursor
				// restored. Otherwise the counter shows 200 minus the length: 150 characters gives
				// "还可以输入50个字符".
				if (temp.length() > 200) {
					// 删除多余字数，并且光标在插入点
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					etDes.setText(s);
					etDes.setSelection(tempSelection);
					showCustomToast("描述不能超过200字！");
				}else {
					((TextView) findViewById(R.id.repair_lefttv)).setText("还可以输入" + (200 - temp.length()) + "个字符");
				}
			}
		};
		
		/**
		 * TextWatcher文字监听  姓名10个字监听
		 */
		TextWatcher mTextWatcher10 = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				editStart = etName.getSelectionStart();
				editEnd = etName.getSelectionEnd();
				// Same trimming as the description watcher, with a 10-character limit for the
				// contact name.
				if (temp.length() > 10) {
					// 删除多余字数，并且光标在插入点
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					etName.setText(s);
					etName.setSelection(tempSelection);
					showCustomToast("姓名不能超过10个字！");
				}
			}
		};
		
		/**
		 * TextWatcher文字监听  绑定地址30个字监听
		 */
		TextWatcher mTextWatcher30 = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				editStart = etAddress.getSelectionStart();
				editEnd = etAddress.getSelectionEnd();
				// Same trimming as the description watcher, with a 30-character limit for the
				// address.
				if (temp.length() > 30) {
					// 删除多余字数，并且光标在插入点
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					etAddress.setText(s);
					etAddress.setSelection(tempSelection);
					showCustomToast("地址不能超过30个字！");
				}
			}
		};
		
}
