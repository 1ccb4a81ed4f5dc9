/*
 * Collects an appointment, a paid service order or a repair report from the user, chosen by the
 * "mode" extra, together with contact, address, time, up to three photos and optional coupons.
 * Child screens return their choices through onActivityResult, and those choices fill the fields
 * that the submit tasks read later. Each photo is compressed, shown as a thumbnail in the photo
 * row and tracked in two lists that stay in the same order as the row's child views. On submit,
 * every photo is uploaded through the ImageUploader singleton, and the mode's network or
 * content-provider task starts only when the number of upload-complete callbacks equals the number
 * of photos. For service orders, the server reply then sends the user to the order list, to
 * payment, or to a zero-price order-state update.
 */
package com.talvifen.owner.ui.homepage;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploader.ImageUpLoadingListener;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.MyCoupon;
import com.lornetro.model.OFile;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.Service;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.serviceBean;
import com.lornetro.owner.ui.BaseActivity;
import com.talvifen.owner.ui.RoadAccessActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.talvifen.owner.ui.me.ServiceOrderActivity;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.OConstants;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution.OnSyncMessageReceivedListener;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.ActionSheetDialog.OnSheetItemClickListener;
import com.lornetro.view.ActionSheetDialog.SheetItemColor;
import com.lornetro.wheel.JudgeDate;
import com.talvifen.wheel.ScreenInfo;
import com.lornetro.wheel.WheelMain;
import com.lornetro.wheel2.TimePicker;

import datetime.DateTime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.homepage.ContactActivity;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.owner.ui.homepage.GoodsCouponsActivity;
import com.lornetro.owner.ui.homepage.GoodsListActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import java.security.GeneralSecurityException;

public class NewAppointmentActivity extends BaseActivity implements OnClickListener, OnSyncMessageReceivedListener {

	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	/**
	 * Upper limit on photos. The add button is hidden once mCurrentImageCount reaches it, and the
	 * gallery picker is asked only for the free slots, e.g. 3 - 1 = 2.
	 */
	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Request codes run one after another from 257: contact 257, address 258, camera 259, gallery
	 * 260, photo deletion 261 and material 262.
	 */
	private final int CHOOSE_CONTACT = 257;
	private final int CHOOSE_ROADACCESS = CHOOSE_CONTACT + 1;
	private final int TAKE_PHOTO = CHOOSE_ROADACCESS + 1;
	private final int CHOOSE_PHOTO = TAKE_PHOTO + 1;
	private final int DELETE_PHOTO = CHOOSE_PHOTO + 1;
	private final int CHOOSE_MATERIAL = DELETE_PHOTO + 1;
	private LinearLayout conponsLayout;
	/**
	 * Coupon request code. It has the same value, 262, as CHOOSE_MATERIAL, and onActivityResult
	 * tests BACK_ID before CHOOSE_MATERIAL.
	 */
	private final int BACK_ID=CHOOSE_MATERIAL;
	private RelativeLayout mAppointmentLayout;
	private RelativeLayout mImmediateLayout;
	private LinearLayout mMaterialLayout;
	private LinearLayout mTimeLayout;
	private TextView mTvAppointmentTime;
	private LinearLayout mContactLayout;
	private TextView mTvContactName, mTvtelephone;
	private TextView mTvRight;
	private LinearLayout mCommunityLayout;
	private TextView mTvRoadAccess;
	private ImageView mIvAdd;
	private LinearLayout mRootLayout;
	private LinearLayout mPhotoLayout;
	private Button mBtnSubmit;
	private TextView mTvTitle;
	private EditText mRemarks;
	/**
	 * Address selection. The project and building ids go into repair reports; they are filled by
	 * LoadDefaultBuildingTask or by the address picker, and mode 2 refuses to submit without
	 * mProjectId.
	 */
	private String mBuildingId, mRoadAccess, mProjectId;
	private boolean mFocusApppintment = true;
	private LayoutInflater mInflater;
	private List<OFile> mPhotos;// 存放有效的图片数组用以提交
	private List<OFile> mPhotosTemp;// 存放所有图片的数组，包括无效的上传列表图片，用以布局显示
	/**
	 * File the camera is told to write through EXTRA_OUTPUT. cameraCallback reads it back, so it
	 * must still be set when the TAKE_PHOTO result arrives.
	 */
	private File mPhotoFile;
	private LinearLayout mAppointModeLayout;
	private LinearLayout mLinkLayout;
	/**
	 * Upload progress dialog, built lazily by handleMessage code 3. The four views below belong to
	 * it and are null until that code has inflated them.
	 */
	private AlertDialog mAttachmentDialog;
	private TextView mAttachmentMessage;
	private TextView mAttachmentProcess;
	private TextView mAttachmentPercentage;
	private ProgressBar mAttachmentProcessBar;
	private String mOrderId;
	/**
	 * Upload-complete callbacks counted since the last submit. It is reset to 0 before uploading
	 * and compared with mPhotos.size() to decide when to send the order.
	 */
	private int counts;
	private serviceBean  appointService;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	/**
	 * isAnonymous is sent as the repair report's anonymous field. mAppointType 2 makes a chosen
	 * time mandatory and stores it as the cart date, while 1 stores now plus 30 minutes.
	 * mCurrentImageCount tracks the thumbnails on screen.
	 */
	private int isAnonymous = 0, mAppointType = 2, mCurrentImageCount = 0;
	/**
	 * Singleton uploader. exit stops and clears its task list, and deleteCallback indexes that
	 * list by thumbnail position.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();
	private TextView mServicePriceTextview;
	/**
	 * In mode 5 it starts as the "mServicePrice" extra and is replaced by the discounted amount
	 * after a coupon choice. It is sent as both price and totalMoney.
	 */
	private String servicePrice;//预约的时候，传递服务的价格
	/**
	 * Screen mode from the "mode" extra: 1 is an appointment, 5 is a service order, and any other
	 * value is a repair report; validation checks for 2 explicitly.
	 */
	private int mMode = 1;
	/**
	 * Request code for the repair-report result screen. When that screen returns RESULT_OK, this
	 * screen also finishes with RESULT_OK.
	 */
	private static final int MAINTAIN_APPOINT_REQUEST = 2015;
	private LinearLayout  totalMoneyLayout,originMoneyLayout;
	private  TextView mpriceTextview;
	private Service mService;
	private String mServiceId;
	/** 当前预约界面上是否需要支付字样，为 1 时隐藏价格和优惠券 */
	private int  Ispaymethod;
	private TextView conpusonmoney;
	private String telPhone;
	private String userName;
	/**
	 * A single coupon id, or comma-joined ids, sent as couponsId. It stays empty when no coupon is
	 * picked.
	 */
	private String conpusonId="";
	private String account;
	/** 上传文件线程 */
	private OThread mUploadThread;
	private WheelMain wheelMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_appointment);
		// Deletes OConstants.PHOTO_DIR and its contents, if present, before any extra is read or
		// any view is bound.
		clearDir();
		appointService=(serviceBean) getIntent().getSerializableExtra("appointService");
		mMode = getIntent().getIntExtra("mode", 1);
		android.util.Log.e("mMode", "" + mMode);
		mServiceId = getIntent().getStringExtra("mServiceId");
		// Must be read before init(), because init hides the coupon and price rows when this is 1,
		// and the default is 1.
		Ispaymethod=  getIntent().getIntExtra("IsFirstPay", 1);
		// init binds the views, then initData loads the account, real name and phone. The mode
		// branches below use these to prefill the contact.
		init();
		initData();
		// Appointment mode shows the appointment-mode row and hides the address and contact rows.
		if (mMode == 1) {
			mTvTitle.setText(getString(R.string.make_an_appointment));
			mCommunityLayout.setVisibility(View.GONE);
			mAppointModeLayout.setVisibility(View.VISIBLE);
			mLinkLayout.setVisibility(View.GONE);
		}else if(mMode==5){
			// The same extra is read again in onActivityResult as the base price for coupon
			// discounts, so both price labels start from it here.
			servicePrice=getIntent().getStringExtra("mServicePrice");
			mpriceTextview.setText("¥" + servicePrice);
			mServicePriceTextview.setText("¥" + servicePrice);
			mTvTitle.setText(getString(R.string.service_submit));
			mCommunityLayout.setVisibility(View.VISIBLE);
			mAppointModeLayout.setVisibility(View.VISIBLE);
			mLinkLayout.setVisibility(View.VISIBLE);
			// The contact name falls back to the account when no real name is stored. For example,
			// an empty real_name with account "u1" shows "u1".
			mTvContactName.setText(PublicFunction.isStringNullOrEmpty(userName) ? account : userName);
			mTvtelephone.setText(telPhone);
			// Fills the address in the background with the user's default location. The address
			// picker can still replace it afterwards.
			LoadDefaultBuildingTask task = new LoadDefaultBuildingTask();
			task.execute();
		} else {
			// Repair-report mode: shows the address and contact rows, hides the appointment-mode
			// row, and prefills the contact the same way as mode 5.
			mTvTitle.setText(getString(R.string.maintain_content));
			mCommunityLayout.setVisibility(View.VISIBLE);
			mAppointModeLayout.setVisibility(View.GONE);
			mLinkLayout.setVisibility(View.VISIBLE);
			mTvContactName.setText(PublicFunction.isStringNullOrEmpty(userName) ? account : userName);
			mTvtelephone.setText(telPhone);
			LoadDefaultBuildingTask task = new LoadDefaultBuildingTask();
			task.execute();
		}

	}

	private void init() {
		mInflater = LayoutInflater.from(this);
		// Placeholder thumbnail size, used until the first layout pass reports the add button's
		// real size.
		mWidth = 54;
		mHeight = 54;
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();

		mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
		mTimeLayout.setOnClickListener(this);
		mTvAppointmentTime = (TextView) findViewById(R.id.appointment_time);

		mContactLayout = (LinearLayout) findViewById(R.id.contact_layout);
		mContactLayout.setOnClickListener(this);
		mTvContactName = (TextView) findViewById(R.id.contactName_tv);
		mTvtelephone = (TextView) findViewById(R.id.telephone_tv);
		mTvRight = (TextView) findViewById(R.id.right_tv);

		mCommunityLayout = (LinearLayout) findViewById(R.id.community_layout);
		mCommunityLayout.setOnClickListener(this);
		mTvRoadAccess = (TextView) findViewById(R.id.roadAccess);

		mIvAdd = (ImageView) findViewById(R.id.add);
		mIvAdd.setOnClickListener(this);
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
		// On every global layout, the add button's measured size is copied, so thumbnails built
		// later in drawBitmap match the button.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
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

		mAppointModeLayout = (LinearLayout) findViewById(R.id.appointModeLayout);
		mLinkLayout = (LinearLayout) findViewById(R.id.linkLayout);
		mpriceTextview=(TextView) findViewById(R.id.totalprice);
		mServicePriceTextview=(TextView) findViewById(R.id.service_price);
		conponsLayout=(LinearLayout) findViewById(R.id.conpons_layout);
		conponsLayout.setOnClickListener(this);
		totalMoneyLayout=(LinearLayout) findViewById(R.id.totalMoney);
		originMoneyLayout=(LinearLayout) findViewById(R.id.ServicetotalMoney);
		// Ispaymethod is already set by onCreate at this point. A value of 1 hides the coupon row
		// and both price rows.
		if(Ispaymethod==1){
			conponsLayout.setVisibility(View.GONE);
			totalMoneyLayout.setVisibility(View.GONE);
			originMoneyLayout.setVisibility(View.GONE);
		}
		conpusonmoney= (TextView) findViewById(R.id.conpuson_tickets_money);
	}
	private void initData() {
		// Only the first row of the user table is read. With no row, or no cursor, account,
		// userName and telPhone stay null.
		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				account = cursor.getString(cursor.getColumnIndex("user_account"));
				userName = cursor.getString(cursor.getColumnIndex("real_name"));
				telPhone= cursor.getString(cursor.getColumnIndex("conPhone"));
			}

			cursor.close();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onLeftClicked(View view){
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mImmediateLayout) {

		}else if(v==conponsLayout){
			android.util.Log.e("AAAA", "conponsLayout");
			// Opens the coupon list filtered by this service id. Chosen coupons come back with
			// result code 60 or 45, handled at the end of onActivityResult.
			Intent intent=new Intent(NewAppointmentActivity.this,GoodsCouponsActivity.class);
			intent.putExtra("goodsIds", mServiceId);
			intent.putExtra("Mode", 1);
			startActivityForResult(intent, BACK_ID);
		} else if (v == mAppointmentLayout) {
			if (!mFocusApppintment) {
				mFocusApppintment = true;
				mTvAppointmentTime.setText("");
				mTvAppointmentTime.setHint(R.string.select_time);
				mImmediateLayout.setSelected(false);
				mAppointmentLayout.setSelected(true);
				mTimeLayout.setClickable(true);
				mAppointType = 2;
			}
		} else if (v == mTimeLayout) {
			// Closes the soft keyboard, then opens the full-screen time popup, whose confirm
			// button writes into mTvAppointmentTime.
			PublicFunction.closeKeyBoard(this, this);
			new PopupWindows(this, mTimeLayout);
		} else if (v == mContactLayout) {
			// Passes the current contact so the contact screen can prefill it. The new name and
			// phone return under CHOOSE_CONTACT.
			Intent intent = new Intent(this, ContactActivity.class);
			intent.putExtra("contactName", mTvContactName.getText().toString());
			intent.putExtra("telephone", mTvtelephone.getText().toString());
			startActivityForResult(intent, CHOOSE_CONTACT);
		} else if (v == mCommunityLayout) {
			// The chosen RoadAccess returns under CHOOSE_ROADACCESS and replaces the project,
			// building and address fields.
			Intent intent = new Intent(this, RoadAccessActivity.class);
			intent.putExtra("mIsTakePro", true);
			startActivityForResult(intent, CHOOSE_ROADACCESS);
		} else if (v == mIvAdd) {
			PublicFunction.closeKeyBoard(this, this);

			// Offers the camera or the gallery. The gallery request passes the number of free
			// photo slots so the picker cannot overshoot the limit.
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
			actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getString(R.string.take_photo), SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					photo();
				}
			}).addSheetItem(getString(R.string.choose_image), SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					Intent i = new Intent(NewAppointmentActivity.this, ImageSelectorActivity.class);
					i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
					startActivityForResult(i, CHOOSE_PHOTO);
					overridePendingTransition(R.anim.slide_in, 0);
				}
			}).show();
		} else if (v == mBtnSubmit) {
			// Validation stops at the first failure with a toast and leaves the form as it is.
			if (mRemarks.getText().toString().length() > 200) {// 判断详细备注输入字数不能超过200字
				showCustomToast(R.string.detail_num_limit);
				return;
			} else {
				// 判断如果选择的是报事报修的时候，则联系人和电话号不能为空
				if (mMode == 2) {
					if (PublicFunction.isStringNullOrEmpty(mTvContactName.getText().toString())) {
						showCustomToast(R.string.linkname_not_null);
						return;
					}
					if (PublicFunction.isStringNullOrEmpty(mTvtelephone.getText().toString())) {
						showCustomToast(R.string.linktel_not_null);
						return;
					}
					// Both a project id, set by the default-location task or the picker, and a
					// displayed address are required. Shown text without a project id is rejected.
					if (PublicFunction.isStringNullOrEmpty(mProjectId) || PublicFunction.isStringNullOrEmpty(mTvRoadAccess.getText().toString())) {
						showCustomToast(R.string.building_not_null);
						return;
					}
				} else {
					// Outside mode 2, time and address are required only when mAppointType is 2.
					// The contact is not checked in these modes.
					if (mAppointType == 2) {
						if (PublicFunction.isStringNullOrEmpty(mTvAppointmentTime.getText().toString())) {
							showCustomToast(R.string.time_not_null);
							return;
						}
					}
					if (mAppointType == 2) {
						if (PublicFunction.isStringNullOrEmpty(mTvRoadAccess.getText().toString())) {
							showCustomToast(R.string.road_not_null);
							return;
						}
					}
				}
				{

					// Starts a new upload round. onUpLoadingComplete increments counts and submits
					// when it reaches the photo count.
					counts = 0;
					showLoadingDialog(getString(R.string.submitting_request));
					// With no photos, no upload callback will ever arrive, so the mode's task is
					// started here directly.
					if (mPhotos.size() == 0) {
						if (mMode == 1) {
							if (mService != null) {
								showLoadingDialog(getString(R.string.joining_to_card));
								JoinToCardThread task = new JoinToCardThread();
								task.execute();
							}
						}  else if(mMode==5){
							android.util.Log.e("提交订单","触发提交订单");
							SubmitServiceContentTask task = new SubmitServiceContentTask();
							task.execute();
						}
						else {
							android.util.Log.e("提交订单进入","AAAAAAAAAAA");
							SubmitMainContentTask task = new SubmitMainContentTask();
							task.execute();
						}
					}
					// Uploads pass a null ImageView. The callbacks therefore skip thumbnail
					// updates and only count completions, or, on failure, close the loading
					// dialog.
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						Log.e("图片路径","FileId: "+ofile.getFileId()+"filePath: "+ofile.getFilePath());
						uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
					}
				}
			}
		}else if(v==mMaterialLayout){
			Intent intent=new Intent(this,GoodsListActivity.class);
			startActivityForResult(intent, CHOOSE_MATERIAL);
		}

	}
	private void onTimeClicked() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, true, false);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = dateFormat.format(new Date(System.currentTimeMillis()));
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this).setTitle(getString(R.string.select_time)).setView(timepickerview).setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTvAppointmentTime.setText(wheelMain.getTime());
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	public void photo() {
		// The camera writes to a fresh path from getPictureSDPath. The result arrives under
		// TAKE_PHOTO and is read back through mPhotoFile.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri imageUri = Uri.fromFile(mPhotoFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request-specific handling runs only for RESULT_OK. The coupon result codes 60 and 45
		// further down are checked for any request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == CHOOSE_CONTACT) {
				String name = data.getStringExtra("name");
				String telephone = data.getStringExtra("telephone");
				mTvContactName.setText(name);
				mTvtelephone.setText(telephone);
			} else if (requestCode == CHOOSE_ROADACCESS) {
				RoadAccess ra = (RoadAccess) data.getSerializableExtra("RoadAccess");
				// A null RoadAccess leaves the previous address and ids in place.
				if (ra != null) {
					mProjectId = ra.getProjectId();
					mBuildingId = ra.getBuildingId();
					mRoadAccess = ra.getAddress();
					// The displayed address is the project name followed directly by the address
					// text.
					mTvRoadAccess.setText(ra.getProjectName() + ra.getAddress());
				}
			} else if (requestCode == TAKE_PHOTO) {
				// The camera returns no data here; the picture is read from mPhotoFile instead.
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				// The image browser returns the photos the user removed, not the ones that remain.
				deleteCallback(data);
			}
			else if(requestCode==BACK_ID){
				// 优惠券的结果按下面的 resultCode 处理
			}
			else if (MAINTAIN_APPOINT_REQUEST == requestCode) {
				// The repair-report result screen confirmed, so this form is done too, and its
				// caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}else if(requestCode==CHOOSE_MATERIAL){
				String  ticketnumber=data.getStringExtra("IsHaveTickets");
				if(ticketnumber.equals("该服务没有支持的优惠券")){
					Toast.makeText(NewAppointmentActivity.this, "该服务没有支持的优惠券", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
       if(resultCode==60){
    	   // Result code 60 carries one coupon. Only type "1" coupons change the price, and the
    	   // base is always the original "mServicePrice" extra, so picking again does not stack
    	   // discounts. Example: base 50 and discount 20 give 30.0, shown as "¥30.0"; a discount
    	   // of 80 gives -30, which is raised to 0.
    	   MyCoupon  myCoupon=(MyCoupon) data.getSerializableExtra("coupon");
    	   if(myCoupon.getTicketstype().equals("1")){
    	   double cutMoney=Double.valueOf(myCoupon.getPreferentialPrice());
    	   conpusonmoney.setText("优惠："+cutMoney+"元");
    	   double endPrice = PublicFunction.round(Double.valueOf(getIntent().getStringExtra("mServicePrice")) - cutMoney, 2);
    	   if(endPrice < 0) {
    		   endPrice = 0;
    	   }
    	   servicePrice = endPrice + "";
    	   conpusonId=myCoupon.getCpId();
    	   }
    	   // Runs for every code-60 result, so a coupon of another type still repaints the total
    	   // with the current servicePrice.
    	   mpriceTextview.setText( "¥" + servicePrice);
    	  
       }
       
       if(resultCode==45){
    	   // Result code 45 carries several coupons. Their discounts are summed as floats and
    	   // subtracted from the original price, floored at 0. The ids are joined with commas,
    	   // e.g. A and B build "A,B," and the trailing comma is cut to give "A,B". The cut
    	   // assumes at least one coupon in the list.
    	   ArrayList<MyCoupon> myCoupon=(ArrayList<MyCoupon>) data.getSerializableExtra("coupons");
    	   String  tempConposId="";
    	   float cutMoney=0;
    	   for(MyCoupon conpon : myCoupon){
    		   cutMoney+=Float.valueOf(conpon.getPreferentialPrice());
    		   tempConposId+=conpon.getCpId()+",";
    	   }
    	   conpusonmoney.setText("优惠："+cutMoney+"元");
    	 
    	   double endPrice = PublicFunction.round((Double.valueOf(getIntent().getStringExtra("mServicePrice")) - cutMoney), 2);
    	   if(endPrice < 0) {
    		   endPrice = 0;
    	   }
    	   servicePrice = endPrice + "";
    	   mpriceTextview.setText( "¥" + servicePrice);
    	   conpusonId= tempConposId.substring(0, tempConposId.length()-1);
       }
	}

	/**
	 * Each selected picture is compressed into a new file from getPictureSDPath. That copy, not
	 * the original, is shown and later uploaded.
	 */
	private void imageSelectorCallback(Intent data) {
		List<String> iamges = (List<String>) data.getSerializableExtra("photos");
		String picturePath;
		for (int i = 0; i < iamges.size(); i++) {
			picturePath = iamges.get(i);
			String targetPath = PublicFunction.getPictureSDPath();
			ImageUtil.compressImageToFile(picturePath, targetPath);
			drawBitmap(targetPath);
		}
		// Re-evaluates the add button after the batch; the gallery limit passed earlier keeps the
		// count at or below three.
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	private int mWidth, mHeight;

	/**
	 * Starts one upload through the shared uploader. The listener switches a thumbnail between its
	 * uploading, failed and done states when a view is given, and counts completions toward the
	 * submit in every case.
	 */
	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUpLoadingListener() {

			@Override
			public void onUpLoadingStarted(View view) {
				if (view != null) {
					// The view in each callback is a full_image. Its plain tag holds its index,
					// and the key image_upload_item + index holds the whole item view, both set in
					// drawBitmap.
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingStarted tag:" + i);
					View v = (View) view.getTag(R.layout.image_upload_item + i);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					full_image.setVisibility(View.VISIBLE);
					retry.setVisibility(View.GONE);
					// Tapping a thumbnail opens the image browser at its position in mPhotosTemp
					// with deletion allowed. Removed photos come back as DELETE_PHOTO.
					v.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							OFile ofile = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(ofile);
							Intent intent = new Intent(NewAppointmentActivity.this, ImageBrowserActivity.class);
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
					View v = (View) view.getTag(R.layout.image_upload_item + i);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					full_image.setVisibility(View.GONE);
					retry.setVisibility(View.VISIBLE);
					// A failed thumbnail shows only its retry text, and tapping it re-runs
					// uploadFile with the same id, path, name and view.
					v.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							uploadFile(fileId, filePath, fileName, imageView);
						}
					});
				} else {
					// With no thumbnail, which is the submit path, a failure closes the loading
					// dialog. counts never reaches the photo count, so no order is sent for this
					// round.
					dismissLoadingDialog();
					showCustomToast(R.string.submit_fail);
				}
			}

			@Override
			public void onUpLoadingComplete(View view) {
				if (view != null) {
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingComplete tag:" + i);
					View v = (View) view.getTag(R.layout.image_upload_item + i);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					full_image.setVisibility(View.VISIBLE);
					retry.setVisibility(View.GONE);
					v.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							OFile ofile = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(ofile);
							Intent intent = new Intent(NewAppointmentActivity.this, ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos", (Serializable) mPhotosTemp);
							startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});
					OFile ofile = (OFile) v.getTag();
					// A photo is added only if it is still shown. A photo deleted while uploading
					// is therefore not added back.
					if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
						mPhotos.add(ofile);
					}
				} else {
					Log.i("onUpLoadingComplete view == null:");
				}

				// 全部图片上传完后，再执行提交的代码。
				counts++;
				// Submits when completions equal mPhotos.size(). For example, with 3 photos the
				// third completion starts the mode's task, and a failed upload keeps the count
				// below 3.
				if (counts == mPhotos.size()) {
					if (mMode == 1) {
						if (mService != null) {
							showLoadingDialog(getString(R.string.joining_to_card));
							JoinToCardThread task = new JoinToCardThread();
							task.execute();
						}
					} else if (mMode == 5) {
						android.util.Log.e("提交订单","触发提交订单");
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
				Log.i("current:" + current + "---total:" + total);
				if (view != null) {
					int i = (Integer) view.getTag();
					Log.i("onProgressUpdate tag:" + i);
					Log.i("mPhotoLayout.getChildCount():" + mPhotoLayout.getChildCount());
				}

			}
		});
	}

	public class OThread extends Thread {

		private boolean flag = true;

		@Override
		public void run() {
			try {
				for (int i = 0; i < mPhotoLayout.getChildCount(); i++) {
					View view = mPhotoLayout.getChildAt(i);
					ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
					full_image.setTag(i);
					full_image.setTag(R.layout.image_upload_item + i, view);
					OFile ofile = (OFile) view.getTag();
					String fileName = "";
					if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath()))
						fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);
					uploadFile(ofile.getFileId(), ofile.getFilePath(), fileName, full_image);
					if (!flag) {
						return;
					}
				}
			} catch (Exception e) {
			} finally {
				Log.i("mUploadThread finally");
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

	private void deleteCallback(Intent data) {
		// For each removed photo, its index in mPhotosTemp is also used for the thumbnail view and
		// the uploader task. This relies on all three keeping the same order.
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");

		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				// Removal from mPhotos keeps a deleted photo from being uploaded or attached on
				// the next submit.
				mPhotos.remove(ofile);
			}
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				// Children of mPhotoLayout are added in step with mPhotosTemp, so the same index
				// removes the matching thumbnail.
				mPhotoLayout.removeViewAt(index);

				// The uploader task at that index is stopped and dropped. An index that has no
				// task throws, and the empty catch ignores it.
				List<ImageUploaderTask> tasks = mUploader.getTasks();
				try {
					ImageUploaderTask itask = tasks.get(index);
					itask.stop();
					tasks.remove(index);
				} catch (Exception e) {

				}
			}
		}
		// Recounts from the remaining list, so the add button comes back as soon as a slot is
		// free.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	private void cameraCallback() {
		// Nothing happens if the camera left no file at the expected path.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			// The thumbnail is drawn only when saveFile reports success; the add button is
			// re-evaluated either way.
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

	private void drawBitmap(String picturePath) {
		// Wraps the picture in an OFile with a random UUID id, type 1 and the current time as
		// creation date. That date is later stored with the attachment records.
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			// Decodes at thumbnail size. A null bitmap shows a toast, and nothing is added to the
			// row or the lists.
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

				// getChildCount() before addView is the index the new item will take. For example,
				// with two thumbnails already shown, the new full_image gets tag 2 and key
				// image_upload_item + 2.
				full_image.setTag(mPhotoLayout.getChildCount());
				full_image.setTag(R.layout.image_upload_item + mPhotoLayout.getChildCount(), view);

				full_image.setScaleType(ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);
				// The item is sized to the add button's last measured size, 54 by 54 before the
				// first layout pass.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);

				// The item view's tag is its OFile. Click handlers use it to find the photo's
				// position in mPhotosTemp.
				view.setTag(ofile);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(NewAppointmentActivity.this, ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				// The view and mPhotosTemp grow together, which keeps the indices used by
				// deleteCallback aligned.
				mPhotoLayout.addView(view);
				mPhotosTemp.add(ofile);

				mCurrentImageCount++;

				String fileName = "";
				if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath()))
					fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);

				// The photo joins the submit list at once, so the next submit uploads it.
				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}

	private void clearDir() {
		File file = new File(OConstants.PHOTO_DIR);
		if (file != null && file.exists()) {
			PublicFunction.deleteDir(file);
		}
	}

	@Override
	public void onBackPressed() {
		// The back key goes through exit so that pending uploads are stopped as well.
		exit();
	}

	private void exit() {
		// Empties both photo lists, stops each task in the uploader's list and clears that list,
		// then closes the screen.
		Log.i("exit");
		if (mPhotos != null)
			mPhotos.clear();
		if (mPhotosTemp != null)
			mPhotosTemp.clear();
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

	@Override
	public void handleMessage(int what, String message, Object data) {
		String attachstring = "";
		switch (what) {
		case 1:
			String progress = message;
			if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
				mAttachmentProcess.setText("" + progress);
				mAttachmentPercentage.setText(progress + "%");
				// The message must be an integer string. For example, "42" shows "42" and "42%"
				// and sets the bar to 42; Integer.parseInt throws on anything else.
				mAttachmentProcessBar.setProgress(Integer.parseInt(progress));
			}
			break;
		case 2:
			if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
				mAttachmentDialog.dismiss();
			}
			break;
		case 3:
			if (data != null)
				attachstring = (String) data;
			// A dialog that is already showing is reset to 0 with the new caption instead of being
			// rebuilt.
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
				mAttachmentDialog = new AlertDialog.Builder(this).setView(progressView).setTitle(R.string.upload_attachment).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
				// Back and outside taps cannot dismiss the dialog, so only its exit button or code
				// 2 closes it.
				mAttachmentDialog.setCancelable(false);
				mAttachmentDialog.show();
			}
			break;
		case 4:
			if (isLoadingDialogShow()) {
				setLoadingText(getString(R.string.upload_attachment));
			}
			break;
		default:
			break;
		}
	}

	private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

		@Override
		protected RoadAccess doInBackground(Void... params) {
			RoadAccess road = null;
			ParseTool tool = new ParseTool();
			InputStream is = null;
			String userid = PublicFunction.getPrefString("userId", "");
			String url = "http://service.example/app/rest/crmServiceInfo/crmDefaultLocation" + "?userId=" + userid;
			Log.i("url:" + url);
			try {
				is = tool.getUrlDataOfGet(url, false);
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
			if (result != null) {
				// Only a result with a non-empty project id replaces the address fields and text.
				if (!PublicFunction.isStringNullOrEmpty(result.getProjectId())) {
					mProjectId = result.getProjectId();
					mBuildingId = result.getBuildingId();
					mRoadAccess = result.getAddress();
					mTvRoadAccess.setText(result.getProjectName() + result.getAddress());
				}
			}
		}
	}

	private class JoinToCardThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			String userid = PublicFunction.getPrefString("userId", "");
			String orderid = PublicFunction.getRandomUUID();
			String projectid = PublicFunction.getPrefString("default_project_id", "");

			String selection = "goods_id = ?  AND goods_type = 100";
			String[] selectionArgs = new String[] { String.valueOf(mService.getId()) };
			// 判断是否加入过订单里了
			Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
			int count = cursor.getCount();
			if (cursor != null)
				cursor.close();
			if (count > 0) {
				result = 0;
			} else {
				result = 1;
				// A new cart row with the default project, a fresh order id, the service data, a
				// count of 1 and the appointment type.
				ContentValues values = new ContentValues();
				values.put("project_id", projectid);
				values.put("order_id", orderid);
				values.put("goods_id", mService.getId());
				values.put("goods_name", mService.getName());
				values.put("goods_price", Double.valueOf(mService.getPrice()));
				values.put("goods_url", mService.getPicUrl());
				values.put("user_id", userid);
				values.put("goods_type", 100);
				values.put("goods_count", 1);
				values.put("seller_id", "");
				values.put("support_coupons", "");
				values.put("appoint_type", mAppointType);
				// Now plus 1,800,000 ms is 30 minutes later. For example, 10:00:00 is stored as
				// 10:30:00 when mAppointType is 1; otherwise the chosen time text is stored.
				long mill = System.currentTimeMillis() + 30 * 60 * 1000;
				values.put("date", mAppointType == 1 ? PublicFunction.milMillis2String(mill, "yyyy-MM-dd HH:mm:ss") : mTvAppointmentTime.getText().toString());
				getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
				// Each photo gets an attachment row with the same order id, which ties it to the
				// cart row inserted above.
				for (int i = 0; i < mPhotos.size(); i++) {
					OFile ofile = mPhotos.get(i);
					values = new ContentValues();
					values.put("fileId", ofile.getFileId());
					values.put("order_id", orderid);
					values.put("type", "1");
					values.put("localPath", ofile.getFilePath());
					values.put("date", ofile.getCreateDate());
					getContentResolver().insert(OProvider.ATTACHMENTS_URI, values);
				}

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success, opens the cart and finishes with RESULT_OK. A duplicate only shows a
			// toast and keeps the form open.
			if (result == 1) {
				Intent intent = new Intent(NewAppointmentActivity.this, ShoppingCartActivity.class);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			} else {
				showCustomToast(R.string.repeat_submit_service);
			}
			dismissLoadingDialog();
		}
	}

	private class SubmitMainContentTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			String url = "http://service.example/app/rest/crmFeedBackInfo/uploadFeedBackOrder";
			ParseTool tool = new ParseTool();
			InputStream inputStream = null;
			int result = 0;
			Map<String, String> valuePair = new HashMap<String, String>();
			android.util.Log.e("orderId",""+PublicFunction.getRandomUUID());
			// This orderId is the one sent to the server and also the key under which the photo
			// attachments are registered.
			String orderId = PublicFunction.getRandomUUID();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("orderId",orderId);
			valuePair.put("userId", userid);
			valuePair.put("serviceId", mServiceId);
			valuePair.put("remarks", mRemarks.getText().toString());
			valuePair.put("buildingId", mBuildingId);
			valuePair.put("address", mTvRoadAccess.getText().toString());
			valuePair.put("linkName", mTvContactName.getText().toString());
			valuePair.put("linkTel", mTvtelephone.getText().toString());
			valuePair.put("projectId", mProjectId);
			valuePair.put("anonymous", "" + isAnonymous);
			Log.i("url:" + url + "?orderId=" + valuePair.get("orderId") + "&userId=" + valuePair.get("userId") + "&projectId=" + valuePair.get("projectId") + "&address=" + valuePair.get("address")
					+ "&buildingId=" + valuePair.get("buildingId") + "&linkName=" + valuePair.get("linkName") + "&linkTel=" + valuePair.get("linkTel") + "&serviceId=" + valuePair.get("serviceId")
					+ "&remarks=" + valuePair.get("remarks") + "&anonymous=" + valuePair.get("anonymous"));
			try {
				inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getResult(inputStream);
				Log.i("submit order result=" + result);
				// Attachment info is sent per photo only after the report was accepted. Each
				// call's success is only logged.
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool fileTool = new FileTool(NewAppointmentActivity.this, NewAppointmentActivity.this);
						boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(),
								"0");
						Log.i("uploadInfo:" + uploadInfo);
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
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.upload_maintain_content));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				Intent intent = new Intent(NewAppointmentActivity.this, MaintainSubmitResultActivity.class);
				intent.putExtra("come_from", 3);
				// The result screen opens under MAINTAIN_APPOINT_REQUEST, and its RESULT_OK closes
				// this form too.
				startActivityForResult(intent, MAINTAIN_APPOINT_REQUEST);
			} else {
				showCustomToast(R.string.submit_fail);
			}

		}
	}
	/**
	 * 提交服务的Task
	 */
	private class SubmitServiceContentTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String url = "http://service.example/app/rest/goodsModuleInfo/uploadServiceOrders";
			ParseTool tool = new ParseTool();
			InputStream inputStream = null;
			String result = null;
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid = PublicFunction.getPrefString("userId", "");
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String projectName = PublicFunction.getPrefString("default_project_name", "");
			valuePair.put("gmId", mServiceId);
			valuePair.put("price",servicePrice);
			valuePair.put("projectId",projectId);
			valuePair.put("projectName",projectName);
			valuePair.put("totalMoney",servicePrice);
			valuePair.put("reserveTime",mTvAppointmentTime.getText().toString());

			valuePair.put("userId", userid);
			valuePair.put("receiver", mTvContactName.getText().toString());
			valuePair.put("linkNumber", mTvtelephone.getText().toString());
			valuePair.put("receiveAddress", mTvRoadAccess.getText().toString());
			valuePair.put("remark", mRemarks.getText().toString());
			valuePair.put("couponsId", conpusonId);
			Log.e("url:" + url + "?orderId=" + valuePair.get("orderId") + "&userId=" + valuePair.get("userId") + "&projectId=" + valuePair.get("projectId") + "&address=" + valuePair.get("address")
					+ "&buildingId=" + valuePair.get("buildingId") + "&linkName=" + valuePair.get("linkName") + "&linkTel=" + valuePair.get("linkTel") + "&serviceId=" + valuePair.get("serviceId")
					+ "&remarks=" + valuePair.get("remarks") + "&anonymous=" + valuePair.get("anonymous"));
			try {
				inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getServiceResult(inputStream);
				Log.i("submit order result=" + result);
				if (!"error".equals(result)) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool fileTool = new FileTool(NewAppointmentActivity.this, NewAppointmentActivity.this);
						String  pic="";
						// The attachment order key is the part before the first '#' when the reply
						// has at least two parts; otherwise it stays empty.
						if(result!=null
								&&result.split("#").length>1){
							pic=result.split("#")[0];
						}
						Log.i("pic="+pic);
						boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", pic, ofile.getCreateDate(),
								"0");
						Log.i("uploadInfo:" + uploadInfo);
					}
				}
			} catch (ClientProtocolException e) {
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
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.loading_service_submit));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// A null result means the request or parsing failed in doInBackground.
			if(result==null){

                showCustomToast("申请失败");
            }else if (!"error".equals(result)) {
				android.util.Log.e("result",""+result);
				// Expects orderId#orderNo#flag. For example, "a1#N01#0" with a nonzero price opens
				// payment for order a1, number N01. A reply with any other number of parts only
				// closes the loading dialog.
				String []detail = result.split("#");
				if (detail.length==3) {
					// Flag "1" ends the flow at the order list without payment.
					if (detail[2].equals("1")) {
						showCustomToast(R.string.submit_service_success);
						finish();
						Intent intent=new Intent(NewAppointmentActivity.this,ServiceOrderActivity.class);
						startActivity(intent);
					} else {
						showCustomToast(R.string.submit_service_success);
						// A price of zero, e.g. "0.0" after a full coupon discount, skips payment
						// and marks the order paid through UpdateOrderStateTask.
						if(Double.valueOf(servicePrice)==0.00){
							//金额为0时，直接修改订单为已缴费。
							new UpdateOrderStateTask(result).execute();
						}else{
							// Payment receives one ServiceOrder of type 6 with the server's id and
							// number and the discounted price.
							Intent intent = new Intent(NewAppointmentActivity.this, FastPaymentActivity.class);
							List<ServiceOrder> list = new ArrayList<ServiceOrder>();
							ServiceOrder so = new ServiceOrder();
							so.setOrderId(detail[0]);
							so.setOrderNo(detail[1]);
							so.setMoney(Double.valueOf(servicePrice));
							so.setOrderType(6);
							list.add(so);
							intent.putExtra("come_from", 6);
							intent.putExtra("extra_prefix", (Serializable) list);
							startActivity(intent);
							finish();
						}
					}
				}
			} else {
				showCustomToast(R.string.submit_fail);
			}

		}
	}

	/**
	 * 更改订单状态的Task
	 */
	private class UpdateOrderStateTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * The raw reply from SubmitServiceContentTask; its first '#' part is the order id.
		 */
		private  String data;
		public UpdateOrderStateTask(String data) {
			super();
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.request_dealing_with));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			String url = "http://service.example/app/rest/goodsModuleInfo/payOrder"; 
			ParseTool tool = new ParseTool();
			InputStream inputStream = null;
			HashMap<String, String> valuePair = new HashMap<String, String>();
			// Sends only the order id, the part before the first '#'.
			valuePair.put("orderId", data.split("#")[0]);
			Log.i("url:&orderId=" + valuePair.get("orderId"));
			try {
				inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getResult(inputStream);
				Log.i("submit result=" + result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// The result screen opens whatever the outcome; only the toast text switches between
			// success and failure.
			String text = getString(R.string.request_fail);
			if (result == 1) {
				text = getString(R.string.request_success);
			} 
			Intent intent = new Intent();
			intent.setClass(NewAppointmentActivity.this, MaintainSubmitResultActivity.class);
			intent.putExtra("come_from", 6);
			intent.putExtra("money_extra_prefix",servicePrice);
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
			showCustomToast(text);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}


	/**
	 * Bottom-anchored, full-screen popup with a date-time wheel that writes the confirmed time
	 * into mTvAppointmentTime.
	 */
	private class PopupWindows extends PopupWindow {

        private String mTime;
        
        public PopupWindows(Context mContext,View parent) {

            final View view = View.inflate(mContext, R.layout.time_picker2, 
            		null);
     
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with focusable and outside-touchable, so the
            // popup receives touches outside its content.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setAnimationStyle(R.style.AnimBottom);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
     
            view.setOnTouchListener(new OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // A release above the top of the ll_popup panel, in the dimmed area, dismisses
                    // the popup. Returning true consumes every touch on the root view.
                    int height = view.findViewById(R.id.ll_popup).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

            final Button bt1 = (Button) view
                    .findViewById(R.id.cancle);
            final Button bt2 = (Button) view
                    .findViewById(R.id.comfirm);
            bt1.setOnClickListener(new OnClickListener() {
     
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	// Confirm writes the latest picked time, or the default if the wheel was never
                	// moved.
                	mTvAppointmentTime.setText(mTime);
                    dismiss();
                }
            });
        
			TimePicker mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);

			// Defaults to now plus 30 minutes in the same format the picker produces, so
			// confirming without scrolling still gives a valid time.
			mTime = PublicFunction.milMillis2String(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
			
			mTimePicker.setTimePickerListener(new TimePicker.TimePickerListener() {

				@Override
				public void onPick(DateTime time) {
					// Each wheel change converts the picked DateTime into "yyyy-MM-dd HH:mm:ss",
					// the format that is sent as reserveTime.
					mTime = PublicFunction.string2String(time.toString(), "yyyy-MM-dd HH:mm:ss");
				}
			});
        }
    }

}
