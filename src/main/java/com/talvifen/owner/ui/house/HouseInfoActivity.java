/*
 * Lets an owner fill in and publish a house listing as a long-term rental, a short-term rental or
 * a resale, each on its own form tab. When started with a record id, it loads an existing listing
 * into the matching tab for editing. Chooser lists and the project address come from background
 * GET requests. Photos are shot or picked, shown as thumbnails and kept in two lists: mPhotosTemp
 * for every thumbnail and mPhotos for new local files. Publishing validates the tab, uploads every
 * file in mPhotos through the shared ImageUploader, and once the completion count reaches the list
 * size the tab's submit task posts the form and links each photo to the order id.
 */
package com.talvifen.owner.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.HouseInfoSelector;
import com.lornetro.model.HousePublishInfo;
import com.lornetro.model.HouseRent;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.OConstants;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.view.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

/**
 * onClick tells the picker rows, publish buttons and add-photo button apart by object identity;
 * the sync-message callback has an empty body.
 */
public class HouseInfoActivity extends BaseActivity implements View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener{

	/**
	 * Filled either from the project-address request or from a loaded listing; every submit sends
	 * the address text as projectAddress.
	 */
	private TextView infoNameTv, infoAddrTv;
	private String addr;
	private LinearLayout longLayout, shortLayout, salesLayout, housePublishCameraLayout;
	private ImageView housePublishCameraAdd, longIv, shortIv, saleIv;
	/**
	 * Set to this activity in initView and used as the Context for intents built inside listeners
	 * and tasks.
	 */
	private Context mContext;
	/**
	 * The type extra compared in initView to choose which tab is shown first.
	 */
	private String type;
	/**
	 * Clickable rows that open a chooser (room type, orientation, type, and on the resale tab the
	 * two property rows); the description and time rows are looked up inside each tab layout
	 * because the tabs share those ids.
	 */
	private RelativeLayout infoLongApartment, infoLongFace, infoLongType,
						 infoShortApartment, infoShortFace, infoShortType,
						 infoSaleApartment, infoSaleFace, infoSaleType,
						 infoViewLong, infoViewShort, infoViewSale,
						 infoTimeLong, infoTimeShort, infoTimeSale,
						 infoSaleProperty, infoSalePropertyInHand;
	/**
	 * Texts holding the chosen values; the publish checks read these texts, so an empty text
	 * blocks publishing.
	 */
	private TextView infoDescTextLong, infoDescTextShort, infoDescTextSale,
					 infoTimeTextLong, infoTimeTextShort, infoTimeTextSale,
					 infoLongRoomTypeText, infoLongFaceText, infoLongTypeText,
					 infoShortRoomTypeText, infoShortFaceText, infoShortTypeText,
					 infoSaleRoomTypeText, infoSaleFaceText, infoSaleTypeText,
					 infoSalePropertyText, infoSalePropertyInHandText;
	/**
	 * Remember which description or time row opened the child screen, so onActivityResult writes
	 * the returned values into that same tab.
	 */
	private View mHouseDispClickedView, mHouseTimeClickedView;
	private EditText editLongTitle, editLongRent, editLongArea, editLongFloor,
					 editLongAllFloor, editLongBuildingNo, editLongRoomNo, editLongPhone,
					 editLongContact, editShortTitle, editShortRent, editShortArea, editShortFloor,
					 editShortAllFloor, editShortBuildingNo, editShortRoomNo, editShortPhone,
					 editShortContact, editSaleTitle, editSaleRent, editSaleArea, editSaleFloor,
					 editSaleAllFloor, editSaleBuildingNo, editSaleRoomNo, editSalePhone,
					 editSaleContact;
	/**
	 * One publish button per tab, each handled by its own branch of onClick.
	 */
	private Button infoLongPublish, infoShortPublish, infoSalePublish;
	/*内部变量*/
	private String descYearLong, descSpecificLong, descLightingLong, descDecoLong,
				   descSchoolLong, descSpecialLong,
				   descYearShort, descSpecificShort, descLightingShort, descDecoShort,
				   descSchoolShort, descSpecialShort,  
				   descYearSale, descSpecificSale, descLightingSale, descDecoSale,
				   descSchoolSale, descSpecialSale,
				   time, propertyInHandId, propertyId;

	/**
	 * Display names shown in the choosers, each matched index by index with an id list on the next
	 * line; empty until LoadSelectorTypeTask replaces them with the server lists.
	 */
	private ArrayList<String> roomTypes, propertys, propertyInHands, faces, types;
	private ArrayList<String> roomTypeIds,faceIds, typeIds, propertyIds, propertyInHandIds;
	/**
	 * Shared by all three tabs, so a choice on any tab overwrites them; every submit task sends
	 * faceId and typeId as they stand, while the room type is resolved from the tab's own text by
	 * roomTypeIdOf.
	 */
	private String roomTypeId,faceId, typeId;
	/**
	 * Fallback thumbnail size in pixels, used until the add button has been laid out and measured.
	 */
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	/**
	 * Directory emptied by clearDir on start; it is set in initView.
	 */
	private String strImgPath;
	/**
	 * Inflates one image_upload_item per thumbnail in drawBitmap and setData.
	 */
	private LayoutInflater mInflater;
	/**
	 * Target file handed to the camera; cameraCallback reads it back after the camera returns.
	 */
	private File mPhotoFile;
	/**
	 * mPhotosTemp follows the thumbnails in housePublishCameraLayout in the same order, both new
	 * and server-side ones; mPhotos holds only new local photos, which are uploaded on publish and
	 * linked to the order afterwards.
	 */
	private List<OFile> mPhotos, mPhotosTemp;
	private int mWidth, mHeight;
	/**
	 * Request codes for the camera, the image selector, and the image browser opened on a new
	 * photo (DELETE_PHOTO) or on a server photo (DELETE_BACK); the description and time screens
	 * use 100 and 99 instead.
	 */
	private final static int TAKE_PHOTO = 1, CHOOSE_PHOTO = 2, DELETE_PHOTO = 3, DELETE_BACK = 4;
	/**
	 * Non-empty when an existing listing is being edited; it selects the detail load in initData
	 * and every submit sends it as recordId.
	 */
	private String mCurrentRecordId;
	/**
	 * Holds the listing fetched by LoadingHouseDetailTask; it stays null if the fetch fails.
	 */
	private HouseRent mCurrentData;
	/**
	 * Thumbnails currently shown; compared with 10 to hide the add button and used to tell the
	 * selector how many more images it may return.
	 */
	private int mCurrentImageCount = 0;
	private final int MAX_IMAGE_COUNT = 10;
	/**
	 * Shared uploader instance; exit stops every task it still holds.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * Upload completions seen for the current publish; reset to 0 on each publish click and
	 * compared with mPhotos.size().
	 */
	private int count;
	/**
	 * submitFlag ("long", "short" or "sale") picks the submit task that runs after the uploads.
	 * oldOrderId, projectedId and picStr come from a loaded listing and, when set, replace the
	 * fresh order id and the preference project id. ids keeps the last deleted file id.
	 */
	private String submitFlag, oldOrderId, projectedId, ids, picStr;

	/**
	 * initData runs first but only starts AsyncTasks, whose onPostExecute runs on the main thread
	 * after onCreate returns, so initView has built the views and lists by then. clearDir must
	 * come after initView, which sets strImgPath; a null path would make the File constructor
	 * throw NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_publish_info);
		// The type extra must be present, because initView calls equals on it to pick the starting
		// tab.
		type = getIntent().getStringExtra("type");
		initData();
		initView();
		clearDir();
	}
	
	/**
	 * 清空缓存
	 */
	private void clearDir() {
		// 根据设置的路径，清理文件夹
		File file = new File(strImgPath);
		// The whole photo cache directory is deleted, and only when it already exists.
		if (file != null && file.exists()) {
			PublicFunction.deleteDir(file);
		}
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {
		mContext = this;
		// Default size, used until the layout listener below measures the add button.
		mWidth = DEFAULT_FILE_WIDTH;
		mHeight = DEFAULT_FILE_HEIGHT;
		strImgPath = OConstants.PHOTO_DIR;
		// Created here and not in onCreate, so drawBitmap and setData may only run after initView.
		mInflater = LayoutInflater.from(this);
		roomTypes = new ArrayList<String>();
		roomTypeIds = new ArrayList<String>();
		faces = new ArrayList<String>();
		faceIds = new ArrayList<String>();
		types = new ArrayList<String>();
		typeIds = new ArrayList<String>();
		propertys = new ArrayList<String>();
		propertyIds = new ArrayList<String>();
		propertyInHands = new ArrayList<String>();
		propertyInHandIds = new ArrayList<String>();
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		titleText.setText(R.string.house_info);
		longIv = (ImageView) findViewById(R.id.house_info_long_iv);
		shortIv = (ImageView) findViewById(R.id.house_info_short_iv);
		saleIv = (ImageView) findViewById(R.id.house_info_sale_iv);
		housePublishCameraAdd = (ImageView) findViewById(R.id.house_publish_camera_add);
		housePublishCameraAdd.setOnClickListener(this);
		
		// 布局完成后取添加图片按钮的宽、高，作为缩略图的尺寸
		ViewTreeObserver vto = housePublishCameraAdd.getViewTreeObserver();

		// The listener stays registered, so each layout pass copies the add button's current size
		// into mWidth and mHeight; thumbnails built later use that size, earlier ones keep theirs.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mWidth = housePublishCameraAdd.getWidth();
				mHeight = housePublishCameraAdd.getHeight();
			}
		});
		
		// Row that receives one child view per thumbnail; its child order must match mPhotosTemp.
		housePublishCameraLayout = (LinearLayout) findViewById(R.id.house_publish_camera_layout);
		longLayout = (LinearLayout) findViewById(R.id.house_info_long_layout);
		shortLayout = (LinearLayout) findViewById(R.id.house_info_short_layout);
		salesLayout = (LinearLayout) findViewById(R.id.house_info_sales_layout);
		// Any type that matches neither the long- nor short-rental string falls into the resale
		// branch. In each branch the chosen tab's marker is visible and the other two invisible,
		// and its layout is visible while the other two are gone.
		if (type.equals(getString(R.string.house_sale_public_long))) {
			longIv.setVisibility(View.VISIBLE);
			shortIv.setVisibility(View.INVISIBLE);
			saleIv.setVisibility(View.INVISIBLE);
			longLayout.setVisibility(View.VISIBLE);
			shortLayout.setVisibility(View.GONE);
			salesLayout.setVisibility(View.GONE);
		}else if (type.equals(getString(R.string.house_sale_public_short))) {
			shortIv.setVisibility(View.VISIBLE);
			longIv.setVisibility(View.INVISIBLE);
			saleIv.setVisibility(View.INVISIBLE);
			shortLayout.setVisibility(View.VISIBLE);
			longLayout.setVisibility(View.GONE);
			salesLayout.setVisibility(View.GONE);
		}else {
			saleIv.setVisibility(View.VISIBLE);
			longIv.setVisibility(View.INVISIBLE);
			shortIv.setVisibility(View.INVISIBLE);
			salesLayout.setVisibility(View.VISIBLE);
			longLayout.setVisibility(View.GONE);
			shortLayout.setVisibility(View.GONE);
		}
		// Both texts are filled by LoadInfoTypeTask for a new listing or by LoadingHouseDetailTask
		// when editing.
		infoAddrTv = (TextView) findViewById(R.id.house_info_address);
		infoNameTv = (TextView) findViewById(R.id.house_info_community);

		//长短租房
		editLongTitle = (EditText) findViewById(R.id.info_edit_title_long);
		// Each tab has its own set of inputs; the submit task for a tab reads only that tab's
		// inputs.
		editLongRent = (EditText) findViewById(R.id.info_edit_rent_long);
		editLongArea = (EditText) findViewById(R.id.info_edit_area_long);
		editLongFloor = (EditText) findViewById(R.id.info_edit_floor_long);
		editLongAllFloor = (EditText) findViewById(R.id.info_edit_allfloor_long);
		editLongBuildingNo = (EditText) findViewById(R.id.info_edit_buildingno_long);
		editLongRoomNo = (EditText) findViewById(R.id.info_edit_roomno_long);
		editLongPhone = (EditText) findViewById(R.id.info_edit_phone_long);
		editLongContact = (EditText) findViewById(R.id.info_edit_contact_long);
		infoLongPublish = (Button) findViewById(R.id.info_btn_publish_long);
		infoLongPublish.setOnClickListener(this);
		
		editShortTitle = (EditText) findViewById(R.id.info_edit_title_short);
		editShortRent = (EditText) findViewById(R.id.info_edit_rent_short);
		editShortArea = (EditText) findViewById(R.id.info_edit_area_short);
		editShortFloor = (EditText) findViewById(R.id.info_edit_floor_short);
		editShortAllFloor = (EditText) findViewById(R.id.info_edit_allfloor_short);
		editShortBuildingNo = (EditText) findViewById(R.id.info_edit_buildingno_short);
		editShortRoomNo = (EditText) findViewById(R.id.info_edit_roomno_short);
		editShortPhone = (EditText) findViewById(R.id.info_edit_phone_short);
		editShortContact = (EditText) findViewById(R.id.info_edit_contact_short);
		infoShortPublish = (Button) findViewById(R.id.info_btn_publish_short);	
		infoShortPublish.setOnClickListener(this);
		
		editSaleTitle = (EditText) findViewById(R.id.info_edit_title_sale);
		editSaleRent = (EditText) findViewById(R.id.info_edit_rent_sale);
		editSaleArea = (EditText) findViewById(R.id.info_edit_area_sale);
		editSaleFloor = (EditText) findViewById(R.id.info_edit_floor_sale);
		editSaleAllFloor = (EditText) findViewById(R.id.info_edit_allfloor_sale);
		editSaleBuildingNo = (EditText) findViewById(R.id.info_edit_buildingno_sale);
		editSaleRoomNo = (EditText) findViewById(R.id.info_edit_roomno_sale);
		editSalePhone = (EditText) findViewById(R.id.info_edit_phone_sale);
		editSaleContact = (EditText) findViewById(R.id.info_edit_contact_sale);
		infoSalePublish = (Button) findViewById(R.id.info_btn_publish_sale);
		infoSalePublish.setOnClickListener(this);
		
		// Each chooser row calls back into onClick, which sets flag before opening the sheet.
		infoLongApartment = (RelativeLayout) findViewById(R.id.info_long_apartment);
		infoLongApartment.setOnClickListener(this);
		infoLongFace = (RelativeLayout) findViewById(R.id.info_long_face);
		infoLongFace.setOnClickListener(this);
		infoLongType = (RelativeLayout) findViewById(R.id.info_long_type);
		infoLongType.setOnClickListener(this);
	
		infoShortApartment = (RelativeLayout) findViewById(R.id.info_short_apartment);
		infoShortApartment.setOnClickListener(this);
		infoShortFace = (RelativeLayout) findViewById(R.id.info_short_face);
		infoShortFace.setOnClickListener(this);
		infoShortType = (RelativeLayout) findViewById(R.id.info_short_type);
		infoShortType.setOnClickListener(this);
		
		infoSaleApartment = (RelativeLayout) findViewById(R.id.info_sale_apartment);
		infoSaleApartment.setOnClickListener(this);
		infoSaleFace = (RelativeLayout) findViewById(R.id.info_sale_face);
		infoSaleFace.setOnClickListener(this);
		infoSaleType = (RelativeLayout) findViewById(R.id.info_sale_type);
		infoSaleType.setOnClickListener(this);
		infoSaleProperty = (RelativeLayout) findViewById(R.id.info_sale_property);
		infoSaleProperty.setOnClickListener(this);
		infoSalePropertyInHand = (RelativeLayout) findViewById(R.id.info_sale_propertyinhand);
		infoSalePropertyInHand.setOnClickListener(this);
		
		// The three tab layouts reuse the same ids for the description and time rows, so these
		// lookups are scoped to each tab's layout instead of the window; the resale time row has
		// an id of its own.
		infoDescTextLong = (TextView) longLayout.findViewById(R.id.info_text_description);
		infoDescTextShort = (TextView) shortLayout.findViewById(R.id.info_text_description);
		infoDescTextSale = (TextView) salesLayout.findViewById(R.id.info_text_description);
		infoViewLong = (RelativeLayout)longLayout.findViewById(R.id.info_item_descript);
		infoViewShort = (RelativeLayout)shortLayout.findViewById(R.id.info_item_descript);
		infoViewSale = (RelativeLayout)salesLayout.findViewById(R.id.info_item_descript);
		infoTimeTextLong =(TextView)longLayout.findViewById(R.id.info_text_time_long);
		infoTimeTextShort = (TextView)shortLayout.findViewById(R.id.info_text_time_short);
		infoTimeTextSale = (TextView)salesLayout.findViewById(R.id.info_text_time_sale);
		infoTimeLong = (RelativeLayout) longLayout.findViewById(R.id.info_item_time);
		infoTimeShort = (RelativeLayout) shortLayout.findViewById(R.id.info_item_time);
		infoTimeSale = (RelativeLayout) salesLayout.findViewById(R.id.info_sale_time);
		// These chooser texts are looked up in the window because each has its own id.
		infoLongRoomTypeText = (TextView) findViewById(R.id.info_text_roomtype_long);
		infoLongFaceText = (TextView) findViewById(R.id.info_text_face_long);
		infoLongTypeText = (TextView) findViewById(R.id.info_text_type_long);
		infoShortRoomTypeText = (TextView) findViewById(R.id.info_text_roomtype_short);
		infoShortFaceText = (TextView) findViewById(R.id.info_text_face_short);
		infoShortTypeText = (TextView) findViewById(R.id.info_text_type_short);
		infoSaleRoomTypeText = (TextView) findViewById(R.id.info_text_roomtype_sale);
		infoSaleFaceText = (TextView) findViewById(R.id.info_text_face_sale);
		infoSaleTypeText = (TextView) findViewById(R.id.info_text_type_sale);
		infoSalePropertyText = (TextView) findViewById(R.id.info_text_property_sale);
		infoSalePropertyInHandText = (TextView) findViewById(R.id.info_text_propertyinhand_sale);
	}

	/**
	 * 房屋描述
	 */
	public void onDescriptionClick(View v) {
		// Kept so the result, which comes back with result code 100, is written into this tab's
		// six description strings.
		mHouseDispClickedView = v;
		Intent intent = new Intent();
		intent.setClass(mContext, HouseInfoDescriptionActivity.class); // 直接找到此class
		// The clicked tab's current description strings are passed in so the child screen starts
		// from them; a field not yet set is passed as null.
		Bundle data = new Bundle();
		if(mHouseDispClickedView == infoViewLong){
			data.putString("year", descYearLong);
			data.putString("deco", descDecoLong);
			data.putString("ligh", descLightingLong);
			data.putString("scho", descSchoolLong);
			data.putString("spec", descSpecificLong);
			data.putString("special", descSpecialLong);
			if (!data.equals("") && data != null) {
				intent.putExtras(data);
			}
		}else if(mHouseDispClickedView == infoViewShort){
			data.putString("year", descYearShort);
			data.putString("deco", descDecoShort);
			data.putString("ligh", descLightingShort);
			data.putString("scho", descSchoolShort);
			data.putString("spec", descSpecificShort);
			data.putString("special", descSpecialShort);
			if (!data.equals("") && data != null) {
				intent.putExtras(data);
			}
		}else if(mHouseDispClickedView == infoViewSale){
			data.putString("year", descYearSale);
			data.putString("deco", descDecoSale);
			data.putString("ligh", descLightingSale);
			data.putString("scho", descSchoolSale);
			data.putString("spec", descSpecificSale);
			data.putString("special", descSpecialSale);
			if (!data.equals("") && data != null) {
				intent.putExtras(data);
			}
		}
		// Request code 100 is matched in onActivityResult together with result code 100.
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 看房时间
	 */
	public void onTimeClicked(View v) {
		// The child screen receives the tab's current time text and answers with result code 99.
		mHouseTimeClickedView = v;
		Intent intent = new Intent();
		intent.setClass(mContext, HouseInfoTimeActivity.class); // 直接找到此class
		Bundle data = new Bundle();
		// Only the row that was clicked decides which tab's time text is passed.
		if(mHouseTimeClickedView == infoTimeLong){
			data.putString("time",infoTimeTextLong.getText().toString());				
		}else if(mHouseTimeClickedView == infoTimeShort){
			data.putString("time",infoTimeTextShort.getText().toString());

		}else if(mHouseTimeClickedView == infoTimeSale){
			data.putString("time",infoTimeTextSale.getText().toString());
		}
		if (data != null && !data.equals("")) {
			intent.putExtras(data);
		}
		startActivityForResult(intent, 99);
	}
	
	/**
	 * Switches tabs without touching form data, so each tab keeps its fields while hidden.
	 */
	public void onClickedLong(View v){
		longIv.setVisibility(View.VISIBLE);
		shortIv.setVisibility(View.INVISIBLE);
		saleIv.setVisibility(View.INVISIBLE);
		longLayout.setVisibility(View.VISIBLE);
		shortLayout.setVisibility(View.GONE);
		salesLayout.setVisibility(View.GONE);
	}
	
	public void onClickedShort(View v){
		shortIv.setVisibility(View.VISIBLE);
		longIv.setVisibility(View.INVISIBLE);
		saleIv.setVisibility(View.INVISIBLE);
		shortLayout.setVisibility(View.VISIBLE);
		longLayout.setVisibility(View.GONE);
		salesLayout.setVisibility(View.GONE);
	}
	
	public void onClickedSale(View v){
		saleIv.setVisibility(View.VISIBLE);
		longIv.setVisibility(View.INVISIBLE);
		shortIv.setVisibility(View.INVISIBLE);
		salesLayout.setVisibility(View.VISIBLE);
		longLayout.setVisibility(View.GONE);
		shortLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Closing from the title's left button finishes at once, without the upload stop and list
	 * clearing that onBackPressed performs through exit.
	 */
	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// 添加照片
		if (v == housePublishCameraAdd) {
			// The keyboard is closed before any sheet opens so it does not cover the sheet.
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			// Two entries: the camera, or the gallery selector, which is told how many more images
			// fit; with 7 thumbnails shown it may return at most 10 − 7 = 3.
			new ActionSheetDialog(this)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.take_photo),
							ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									photo();
								}
							})
					.addSheetItem(getString(R.string.choose_image),
									ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											Intent i = new Intent(HouseInfoActivity.this,ImageSelectorActivity.class);
											i.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
											startActivityForResult(i, CHOOSE_PHOTO);
											overridePendingTransition(R.anim.slide_in, 0);
										}
									}).show();
		}else if (v == infoLongApartment) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			// flag tells the shared listener where to write: 1 to 3 are the long tab's room type,
			// orientation and type, 4 to 6 the short tab's, 7 to 9 the resale tab's, and 10 and 11
			// the two resale property rows.
			flag = 1;
			showDialog(roomTypes);
		}
		else if (v == infoLongFace) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 2;
			showDialog(faces);
		}
		else if (v == infoLongType) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 3;
			showDialog(types);
		}
		else if (v == infoShortApartment) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 4;
			showDialog(roomTypes);
		}
		else if (v == infoShortFace) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 5;
			showDialog(faces);
		}
		else if (v == infoShortType) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 6;
			showDialog(types);
		}
		else if (v == infoSaleApartment) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 7;
			showDialog(roomTypes);
		}
		else if (v == infoSaleFace) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 8;
			showDialog(faces);
		}
		else if (v == infoSaleType) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 9;
			showDialog(types);
		}
		else if (v == infoSaleProperty) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 10;
			showDialog(propertys);
		}
		else if (v == infoSalePropertyInHand) {
			PublicFunction.closeKeyBoard(HouseInfoActivity.this, this);
			flag = 11;
			showDialog(propertyInHands);
		}
		//长租房发布
		else if (v == infoLongPublish) {
			//标题
			if (PublicFunction.isStringNullOrEmpty(editLongTitle.getText().toString())) {
				// Fields are checked top to bottom; the first empty one shows its toast and stops
				// the publish. Only when all are filled is the phone number checked with
				// isMobileNO.
				showCustomToast(R.string.house_info_title_null);
				return;
			}
			//租金
			else if (PublicFunction.isStringNullOrEmpty(editLongRent.getText().toString())) {
				showCustomToast(R.string.house_info_rent_null);
				return;
			}
			//面积
			else if (PublicFunction.isStringNullOrEmpty(editLongArea.getText().toString())) {
				showCustomToast(R.string.house_info_area_null);
				return;
			}
			//楼层
			else if (PublicFunction.isStringNullOrEmpty(editLongFloor.getText().toString())) {
				showCustomToast(R.string.house_info_floor_null);
				return;
			}
			//总楼层
			else if (PublicFunction.isStringNullOrEmpty(editLongAllFloor.getText().toString())) {
				showCustomToast(R.string.house_info_allfloor_null);
				return;
			}
			//楼栋号
			else if (PublicFunction.isStringNullOrEmpty(editLongBuildingNo.getText().toString())) {
				showCustomToast(R.string.house_info_buildingno_null);
				return;
			}
			//房间号
			else if (PublicFunction.isStringNullOrEmpty(editLongRoomNo.getText().toString())) {
				showCustomToast(R.string.house_info_roomno_null);
				return;
			}
			//户型
			else if (PublicFunction.isStringNullOrEmpty(infoLongRoomTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_roomtype_choose_null);
				return;
			}
			//朝向
			else if (PublicFunction.isStringNullOrEmpty(infoLongFaceText.getText().toString())) {
				showCustomToast(R.string.house_info_face_null);
				return;
			}
			//类型
			else if (PublicFunction.isStringNullOrEmpty(infoLongTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_type_null);
				return;
			}
			//联系人
			else if (PublicFunction.isStringNullOrEmpty(editLongContact.getText().toString())) {
				showCustomToast(R.string.house_info_contact_null);
				return;
			}
			//联系电话
			else if (PublicFunction.isStringNullOrEmpty(editLongPhone.getText().toString())) {
				showCustomToast(R.string.house_info_phone_null);
				return;
			}
			//电话正则表达式
			else if (!PublicFunction.isMobileNO(editLongPhone.getText().toString())) {
				showCustomToast(R.string.please_input_the_right_no);
				return;
			}
			else {
				// count restarts at zero so that only completions from this publish decide when to
				// submit, and submitFlag tells the upload callback which tab's task to start. With
				// no new photos the task starts at once; otherwise it starts from
				// onUpLoadingComplete. The loading dialog shown here is closed by the task or by
				// an upload failure that reports no view.
				count = 0;
				submitFlag = "long";
				showLoadingDialog(getString(R.string.submitting_request));
				if (mPhotos.size() == 0) {
					Log.i("图片路径", "上传图片数量：" + mPhotos.size());
					SubmitThread task = new SubmitThread();
					task.execute();
				}
				for (int i = 0; i < mPhotos.size(); i++) {
					OFile ofile = mPhotos.get(i);
					Log.i("图片路径", "上传图片数量：" + mPhotos.size());
					// The file path doubles as the upload name, and no ImageView is passed, so
					// which view the callbacks receive is left to the uploader.
					uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
				}
			}
		}
		//短租房发布
		else if (v == infoShortPublish) {
			//标题
			if (PublicFunction.isStringNullOrEmpty(editShortTitle.getText().toString())) {
				// Same checks as on the long tab, applied to the short tab's fields.
				showCustomToast(R.string.house_info_title_null);
				return;
			}
			//租金
			else if (PublicFunction.isStringNullOrEmpty(editShortRent.getText().toString())) {
				showCustomToast(R.string.house_info_rent_null);
				return;
			}
			//面积
			else if (PublicFunction.isStringNullOrEmpty(editShortArea.getText().toString())) {
				showCustomToast(R.string.house_info_area_null);
				return;
			}
			//楼层
			else if (PublicFunction.isStringNullOrEmpty(editShortFloor.getText().toString())) {
				showCustomToast(R.string.house_info_floor_null);
				return;
			}
			//总楼层
			else if (PublicFunction.isStringNullOrEmpty(editShortAllFloor.getText().toString())) {
				showCustomToast(R.string.house_info_allfloor_null);
				return;
			}
			//楼栋号
			else if (PublicFunction.isStringNullOrEmpty(editShortBuildingNo.getText().toString())) {
				showCustomToast(R.string.house_info_buildingno_null);
				return;
			}
			//房间号
			else if (PublicFunction.isStringNullOrEmpty(editShortRoomNo.getText().toString())) {
				showCustomToast(R.string.house_info_roomno_null);
				return;
			}
			//户型
			else if (PublicFunction.isStringNullOrEmpty(infoShortRoomTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_roomtype_choose_null);
				return;
			}
			//朝向
			else if (PublicFunction.isStringNullOrEmpty(infoShortFaceText.getText().toString())) {
				showCustomToast(R.string.house_info_face_null);
				return;
			}
			//类型
			else if (PublicFunction.isStringNullOrEmpty(infoShortTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_type_null);
				return;
			}
			//联系人
			else if (PublicFunction.isStringNullOrEmpty(editShortContact.getText().toString())) {
				showCustomToast(R.string.house_info_contact_null);
				return;
			}
			//联系电话
			else if (PublicFunction.isStringNullOrEmpty(editShortPhone.getText().toString())) {
				showCustomToast(R.string.house_info_phone_null);
				return;
			}
			//电话正则表达式
			else if (!PublicFunction.isMobileNO(editShortPhone.getText().toString())) {
				showCustomToast(R.string.please_input_the_right_no);
				return;
			}
			else {
				// Same flow as on the long tab, but the short-rental task starts; that task shows
				// its own loading dialog again in onPreExecute.
				count = 0;
				submitFlag = "short";
				showLoadingDialog(getString(R.string.submitting_request));
				if (mPhotos.size() == 0) {
					Log.i("图片路径", "上传图片数量：" + mPhotos.size());
					SubmitShortThread task = new SubmitShortThread();
					task.execute();
				}
				for (int i = 0; i < mPhotos.size(); i++) {
					OFile ofile = mPhotos.get(i);
					Log.i("图片路径", "FileId: " + ofile.getFileId() + "filePath: " + ofile.getFilePath());
					uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
				}
			}
		}
		//二手房发布
		else if (v == infoSalePublish) {
			//标题
			if (PublicFunction.isStringNullOrEmpty(editSaleTitle.getText().toString())) {
				// Same checks as on the other tabs plus the two property rows, which only the
				// resale form requires.
				showCustomToast(R.string.house_info_title_null);
				return;
			}
			//租金
			else if (PublicFunction.isStringNullOrEmpty(editSaleRent.getText().toString())) {
				showCustomToast(R.string.house_info_rent_null);
				return;
			}
			//面积
			else if (PublicFunction.isStringNullOrEmpty(editSaleArea.getText().toString())) {
				showCustomToast(R.string.house_info_area_null);
				return;
			}
			//楼层
			else if (PublicFunction.isStringNullOrEmpty(editSaleFloor.getText().toString())) {
				showCustomToast(R.string.house_info_floor_null);
				return;
			}
			//总楼层
			else if (PublicFunction.isStringNullOrEmpty(editSaleAllFloor.getText().toString())) {
				showCustomToast(R.string.house_info_allfloor_null);
				return;
			}
			//楼栋号
			else if (PublicFunction.isStringNullOrEmpty(editSaleBuildingNo.getText().toString())) {
				showCustomToast(R.string.house_info_buildingno_null);
				return;
			}
			//房间号
			else if (PublicFunction.isStringNullOrEmpty(editSaleRoomNo.getText().toString())) {
				showCustomToast(R.string.house_info_roomno_null);
				return;
			}
			//户型
			else if (PublicFunction.isStringNullOrEmpty(infoSaleRoomTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_roomtype_choose_null);
				return;
			}
			//朝向
			else if (PublicFunction.isStringNullOrEmpty(infoSaleFaceText.getText().toString())) {
				showCustomToast(R.string.house_info_face_null);
				return;
			}
			//类型
			else if (PublicFunction.isStringNullOrEmpty(infoSaleTypeText.getText().toString())) {
				showCustomToast(R.string.house_info_type_null);
				return;
			}
			//产权
			else if (PublicFunction.isStringNullOrEmpty(infoSalePropertyText.getText().toString())) {
				showCustomToast(R.string.house_info_property_null);
				return;
			}
			//满五唯一
			else if (PublicFunction.isStringNullOrEmpty(infoSalePropertyInHandText.getText().toString())) {
				showCustomToast(R.string.house_info_propertyinhand_null);
				return;
			}
			//联系人
			else if (PublicFunction.isStringNullOrEmpty(editSaleContact.getText().toString())) {
				showCustomToast(R.string.house_info_contact_null);
				return;
			}
			//联系电话
			else if (PublicFunction.isStringNullOrEmpty(editSalePhone.getText().toString())) {
				showCustomToast(R.string.house_info_phone_null);
				return;
			}
			//电话正则表达式
			else if (!PublicFunction.isMobileNO(editSalePhone.getText().toString())) {
				showCustomToast(R.string.please_input_the_right_no);
				return;
			}
			else {
				// Same flow as on the long tab, but the resale task starts once the uploads are
				// done.
				count = 0;
				submitFlag = "sale";
				showLoadingDialog(getString(R.string.submitting_request));
				if (mPhotos.size() == 0) {
					Log.i("图片路径", "上传图片数量：" + mPhotos.size());
					SubmitSaleThread task = new SubmitSaleThread();
					task.execute();
				}
				for (int i = 0; i < mPhotos.size(); i++) {
					OFile ofile = mPhotos.get(i);
					Log.i("图片路径", "FileId: " + ofile.getFileId() + "filePath: " + ofile.getFilePath());
					uploadFile(ofile.getFileId(), ofile.getFilePath(), ofile.getFilePath(), null);
				}
			}
		}
	}
	
	/**
	 * 拍照照片的处理
	 */
	private void photo() {
		// The camera writes its picture to the path from getPictureSDPath; mPhotoFile keeps that
		// path so cameraCallback can find the file afterwards.
		Intent imagePhoto = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri uri = Uri.fromFile(mPhotoFile);
		imagePhoto.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(imagePhoto, TAKE_PHOTO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch handles only RESULT_OK and routes by request code; the two blocks below
		// handle the custom result codes 100 and 99 from the description and time screens, each
		// only with its matching request code.
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == TAKE_PHOTO) {
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) {
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) {
				deleteCallback(data);
			}else if (requestCode == DELETE_BACK) {
				deleteBack(data);
			}
			break;
		}
		//房屋描述
		if(resultCode == 100){
			if(requestCode == 100){
				// Writes into whichever tab opened the description screen, then shows the six
				// values joined by single spaces; a missing value appears as the text null.
				if(mHouseDispClickedView == infoViewLong){
					descYearLong = data.getExtras().getString("year");
					descSpecificLong = data.getExtras().getString("spec");
					descLightingLong = data.getExtras().getString("ligh");
					descDecoLong= data.getExtras().getString("deco");
					descSchoolLong = data.getExtras().getString("scho");
					descSpecialLong= data.getExtras().getString("special");
					infoDescTextLong.setText(descYearLong+" "+descSpecificLong+" "+descLightingLong+" "+descDecoLong+" "+descSchoolLong+" "+descSpecialLong);
				}else if(mHouseDispClickedView == infoViewShort){
					descYearShort = data.getExtras().getString("year");
					descSpecificShort = data.getExtras().getString("spec");
					descLightingShort = data.getExtras().getString("ligh");
					descDecoShort= data.getExtras().getString("deco");
					descSchoolShort = data.getExtras().getString("scho");
					descSpecialShort= data.getExtras().getString("special");
					infoDescTextShort.setText(descYearShort+" "+descSpecificShort+" "+descLightingShort+" "+descDecoShort+" "+descSchoolShort+" "+descSpecialShort);
				}else if(mHouseDispClickedView == infoViewSale){
					descYearSale = data.getExtras().getString("year");
					descSpecificSale = data.getExtras().getString("spec");
					descLightingSale = data.getExtras().getString("ligh");
					descDecoSale= data.getExtras().getString("deco");
					descSchoolSale = data.getExtras().getString("scho");
					descSpecialSale= data.getExtras().getString("special");
					infoDescTextSale.setText(descYearSale+" "+descSpecificSale+" "+descLightingSale+" "+descDecoSale+" "+descSchoolSale+" "+descSpecialSale);
				}
				// Logs the six returned values whichever tab received them.
				Log.i("描述","建筑年代："+data.getExtras().getString("year")+"情况描述："+data.getExtras().getString("spec")+
						"采光情况："+data.getExtras().getString("ligh")+"装修情况："+data.getExtras().getString("deco")+
						"学区情况："+data.getExtras().getString("scho")+"特别优势："+data.getExtras().getString("special"));
			}
		}
		//看房时间
		if(resultCode == 99){
			if(requestCode == 99){
				// time is one field shared by all tabs, so a time picked on any tab is the
				// lookTime that every submit sends.
				time = data.getExtras().getString("time");
				if(mHouseTimeClickedView == infoTimeLong){
					infoTimeTextLong.setText(time);
				}else if(mHouseTimeClickedView == infoTimeShort){
					infoTimeTextShort.setText(time);
				}else if(mHouseTimeClickedView == infoTimeSale){
					infoTimeTextSale.setText(time);
				}
			}
		}
	}
	
	private void cameraCallback() {
		// Nothing happens if the camera produced no file. The thumbnail is added only when
		// saveFile reports success, but the add button's visibility is updated either way.
		if (mPhotoFile != null && mPhotoFile.exists()) {
			String path = mPhotoFile.getPath();
			boolean result = PublicFunction.saveFile(path);
			if (result) {
				drawBitmap(path);
			}
			// Hides the add button once 10 thumbnails, the value of MAX_IMAGE_COUNT, are shown.
			if(mCurrentImageCount >= 10){
				housePublishCameraAdd.setVisibility(View.GONE);
			}else{
				housePublishCameraAdd.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void imageSelectorCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<String> iamges = (List<String>) data.getSerializableExtra("photos");
		for (int i = 0; i < iamges.size(); i++) {
			// Each chosen image is compressed into a fresh file under getPictureSDPath, and that
			// copy, not the original, is shown and later uploaded.
			String picturePath = iamges.get(i);
			String targetPath = PublicFunction.getPictureSDPath();
			ImageUtil.compressImageToFile(picturePath, targetPath);
			drawBitmap(targetPath);
		}
		if(mCurrentImageCount >= 10){
			housePublishCameraAdd.setVisibility(View.GONE);
		}else{
			housePublishCameraAdd.setVisibility(View.VISIBLE);
		}
	}
	
	private void drawBitmap(String picturePath) {
		// Each call builds a new OFile with a random id, type 1 and a creation time formatted
		// yyyy-MM-dd HH:mm:ss; the creation time is sent later with the attachment record.
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) {
			// Decodes a thumbnail sized mWidth by mHeight; a null bitmap means the image could not
			// be read, so only a toast is shown and nothing is added to either list.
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
				// The image view carries its child index as its plain tag, and under the key
				// R.id.full_image plus that index it carries the item view; the upload callbacks
				// read both tags. With two thumbnails already shown, the new one gets index 2 and
				// key R.id.full_image + 2.
				full_image.setTag(housePublishCameraLayout.getChildCount());
				full_image.setTag(R.id.full_image + housePublishCameraLayout.getChildCount(), view);
				full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);
				// Thumbnails use the current mWidth and mHeight with fixed margins of 10, 10 and 5
				// pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth,mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				// The item view's tag is its OFile, which the click handlers use to find its
				// position in mPhotosTemp.
				view.setTag(ofile);
				// Opens the image browser at this photo with deleting allowed; removals come back
				// under DELETE_PHOTO and are applied by deleteCallback.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(HouseInfoActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos",
								(Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				// The view is added before the OFile is appended, which keeps layout children and
				// mPhotosTemp in the same order; deleteCallback and deleteBack rely on that when
				// they remove by index.
				housePublishCameraLayout.addView(view);
				mPhotosTemp.add(ofile);
				mCurrentImageCount ++ ;
				// New local photos also go into mPhotos, the upload list for the next publish.
				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			}else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}
	
	/**
	 * Starts one upload through the shared uploader. The listener updates the thumbnail when it is
	 * given a view, and the completion callback counts finishes toward the submit.
	 */
	private void uploadFile(final String fileId, final String filePath, final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView, new ImageUploader.ImageUpLoadingListener() {
			
			@Override
			public void onUpLoadingStarted(View view) {
				// A view given to this callback must carry the tags set in drawBitmap; from them
				// the item view is found and switched to its uploading state with the progress bar
				// shown.
				if(view != null){	
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingStarted tag:"+i);
					View v = (View) view.getTag(R.id.full_image + i);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					full_image.setVisibility(View.VISIBLE);
					retry.setVisibility(View.GONE);
					// The click handler is set again so that tapping the thumbnail still opens the
					// image browser.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OFile ofile = (OFile) v.getTag();
							int position = mPhotosTemp.indexOf(ofile);
							Intent intent = new Intent(HouseInfoActivity.this,
									ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos",
									(Serializable) mPhotosTemp);
							startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});
				}
			}
			
			@Override
			public void onUpLoadingFailed(View view) {
				// With a view, the thumbnail switches to its retry text and a tap runs uploadFile
				// again with the same arguments. Without a view the publish ends with a failure
				// toast and the dialog closed, and count is not advanced.
				if(view != null){	
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingFailed tag:"+i);
					View v = (View) view.getTag(R.id.full_image + i);
					ImageView full_image = (ImageView) v.findViewById(R.id.full_image);
					TextView progress_text = (TextView) v.findViewById(R.id.progress_text);
					ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
					TextView retry = (TextView) v.findViewById(R.id.retry);
					progress_text.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					full_image.setVisibility(View.GONE);
					retry.setVisibility(View.VISIBLE);
					v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							uploadFile(fileId, filePath, fileName, imageView);
						}
					});
				} else {
					dismissLoadingDialog();
					showCustomToast(R.string.submit_fail);
				}
			}
			
			@Override
			public void onUpLoadingComplete(View view) {
				// Restores the normal thumbnail and its browser click handler.
				if(view != null){	
					int i = (Integer) view.getTag();
					Log.i("onUpLoadingComplete tag:"+i);
					View v = (View) view.getTag(R.id.full_image + i);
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
							Intent intent = new Intent(HouseInfoActivity.this,
									ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", true);
							intent.putExtra("position", position);
							intent.putExtra("photos",
									(Serializable) mPhotosTemp);
							startActivityForResult(intent, DELETE_PHOTO);
							overridePendingTransition(R.anim.zoom_enter, 0);
						}
					});
					// Puts the OFile back into mPhotos if it is still shown but missing from the
					// upload list.
					OFile ofile = (OFile) v.getTag();
					if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
						mPhotos.add(ofile);
					}
				}else {
					Log.i("onUpLoadingComplete view == null:");
				}
				// Every completion counts, with or without a view. With three photos in mPhotos,
				// the third completion makes count 3 and starts the task chosen by submitFlag; any
				// value other than long or short runs the resale task.
				count += 1;
				if (count == mPhotos.size()) {
					if (submitFlag.equals("long")) {
						SubmitThread task = new SubmitThread();
						task.execute();
					}else if (submitFlag.equals("short")) {
						SubmitShortThread tasks = new SubmitShortThread();
						tasks.execute();
					}else {
						SubmitSaleThread taskto = new SubmitSaleThread();
						taskto.execute();
					}
				}
			}
			
			@Override
			public void onProgressUpdate(View view, long current, long total) {
				// Progress is only logged; the thumbnail does not show a percentage.
				Log.i("current:"+current+"---total:"+total);
				if(view != null){
					int i = (Integer) view.getTag();
					Log.i("onProgressUpdate tag:"+i);
					Log.i("mPhotoLayout.getChildCount():"+housePublishCameraLayout.getChildCount());
				}
			}
		});
	}
	
	private void deleteCallback(Intent data) {
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		// The browser returns the removed OFiles under photos. Each one leaves mPhotos and, if
		// still shown, is removed from mPhotosTemp and from the layout at the same index.
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				housePublishCameraLayout.removeViewAt(index);
			}
		}
		// The count is recomputed from mPhotosTemp instead of decremented, so it matches the
		// thumbnails left.
		mCurrentImageCount = mPhotosTemp.size();
		if(mCurrentImageCount >= 10){
			housePublishCameraAdd.setVisibility(View.GONE);
		}else{
			housePublishCameraAdd.setVisibility(View.VISIBLE);
		}
	}
	
	private void deleteBack(Intent data){
		@SuppressWarnings("unchecked")
		List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
		// Same removal as in deleteCallback, for photos that came from the server.
		for (int i = 0; i < photos.size(); i++) {
			OFile ofile = photos.get(i);
			// ids ends up holding the id of the last returned photo.
			ids = ofile.getFileId();
			Log.i("图片上传", "删除的图片id" + ids);
			if (mPhotos.contains(ofile)) {
				mPhotos.remove(ofile);
			}
			int index = mPhotosTemp.indexOf(ofile);
			if (index != -1) {
				mPhotosTemp.remove(index);
				housePublishCameraLayout.removeViewAt(index);
				// Each removed photo that was still shown starts its own delete request with its
				// file id; the requests run independently and only a connection failure is
				// reported.
				DeleteThread task = new DeleteThread();
				task.execute(ofile.getFileId());
			}
		}
		mCurrentImageCount = mPhotosTemp.size();
		if(mCurrentImageCount >= 10){
			housePublishCameraAdd.setVisibility(View.GONE);
		}else{
			housePublishCameraAdd.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 0 until a chooser is opened; onClick sets it just before showDialog.
	 */
	private int flag= 0;
	/**
	 * Shared by every chooser. which starts at 1, so which − 1 indexes both the name list and its
	 * id list: picking the second item (which 2) on the long tab's orientation row (flag 2) shows
	 * faces.get(1) and sets faceId to faceIds.get(1). Each name list must stay as long as its id
	 * list.
	 */
	private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
		
		@Override
		public void onClick(int which) {
			if (flag == 1) {
				infoLongRoomTypeText.setText(roomTypes.get(which-1));
				roomTypeId = roomTypeIds.get(which-1);
			}
			else if (flag == 2) {
				infoLongFaceText.setText(faces.get(which-1));
				faceId = faceIds.get(which-1);
			}
			else if (flag == 3) {
				infoLongTypeText.setText(types.get(which-1));
				typeId = typeIds.get(which-1);
			}
			else if (flag == 4) {
				infoShortRoomTypeText.setText(roomTypes.get(which-1));
				roomTypeId = roomTypeIds.get(which-1);
			}
			else if (flag == 5) {
				infoShortFaceText.setText(faces.get(which-1));
				faceId = faceIds.get(which-1);
			}
			else if (flag == 6) {
				infoShortTypeText.setText(types.get(which-1));
				typeId = typeIds.get(which-1);
			}
			else if (flag == 7) {
				infoSaleRoomTypeText.setText(roomTypes.get(which-1));
				roomTypeId = roomTypeIds.get(which-1);
			}
			else if (flag == 8) {
				infoSaleFaceText.setText(faces.get(which-1));
				faceId = faceIds.get(which-1);
			}
			else if (flag == 9) {
				infoSaleTypeText.setText(types.get(which-1));
				typeId = typeIds.get(which-1);
			}
			else if (flag == 10) {
				infoSalePropertyText.setText(propertys.get(which-1));
				propertyId = propertyIds.get(which-1);
			}else if (flag == 11) {
				infoSalePropertyInHandText.setText(propertyInHands.get(which-1));
				propertyInHandId = propertyInHandIds.get(which-1);
			}
		}
	};
	
	
	/**
	 * 弹出对话框
	 * @param strs
	 */
	private void showDialog(ArrayList <String> strs) {
		// Items are added in list order, so item positions match list indices; before the chooser
		// lists have loaded the sheet has no items. Touching outside does not close it, but it can
		// still be cancelled.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		for (String str : strs) {
			dialog.addSheetItem(str,ActionSheetDialog.SheetItemColor.Blue, listener);
		}
		dialog.show();
	}
	
	/**
	 * Maps a tab's displayed room-type name back to its id by its position in roomTypes. With
	 * roomTypes ["1 room", "2 rooms"] and the text "2 rooms", index 1 gives roomTypeIds.get(1). A
	 * name not in the list falls back to the shared roomTypeId, such as the id loaded with an
	 * existing listing.
	 */
	private String roomTypeIdOf(TextView text) {
		int index = roomTypes.indexOf(text.getText().toString());
		return index >= 0 && index < roomTypeIds.size() ? roomTypeIds.get(index) : roomTypeId;
	}
	
	private void initData(){
		
		// Editing loads the listing by record id; otherwise only the project address is fetched.
		// The chooser lists are fetched in both cases, so two tasks run, each showing and closing
		// the loading dialog.
		mCurrentRecordId = getIntent().getStringExtra("recordId");
		if (mCurrentRecordId != null && !mCurrentRecordId.equals("")) {
			LoadingHouseDetailTask detailTask = new LoadingHouseDetailTask();
			detailTask.execute();
		}else {
			LoadInfoTypeTask infoTask = new LoadInfoTypeTask();
			infoTask.execute();
		}
		
		LoadSelectorTypeTask task = new LoadSelectorTypeTask();
		task.execute();
	}

	@Override
	public void onBackPressed() {
		exit();
	}
	
	/**
	 * Clears both photo lists, stops every upload task held by the shared uploader and empties its
	 * task list, then finishes.
	 */
	private void exit(){
		Log.i("exit");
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
		finish();
	}

	/**
	 * SyncMessageDistribution接口回调
	 */
	@Override
	public void handleMessage(int states, String message, Object data) {
		
	}
	
	/**
	 * Fetches the address of the project stored in preferences. Any request or parse exception is
	 * printed and gives null, which shows the no-connection toast. The community name shown comes
	 * from preferences, not from the response.
	 */
	private class LoadInfoTypeTask extends AsyncTask<Void, Void, HousePublishInfo>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected HousePublishInfo doInBackground(Void... arg0) {
			ParseTool tool = new ParseTool();
			HousePublishInfo info = null;
			// An empty string is used when no project id is stored; the id is appended to the
			// query as is.
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String url = "http://house-api.example/app/rest/projectInfo/projectAddress?projectId="+projectId;
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				// A null stream leaves info null and leads to the same toast as an exception.
				if (in != null) {
					info = tool.getHouseProjectAdd(in);
				}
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
			return info;
		}

		@Override
		protected void onPostExecute(HousePublishInfo result) {
			// The dialog is closed before the result is handled, so it also closes on failure.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			super.onPostExecute(result);
			if (result != null) {
				addr = result.getInfoAddress();
				infoAddrTv.setText(addr);
				String name = PublicFunction.getPrefString("default_project_name","");
				infoNameTv.setText(name);
			}else {
				showCustomToast(getString(R.string.not_connect_to_server));
			}
		}
	}
	
	/**
	 * Fetches every chooser's name and id lists in one request.
	 */
	private class LoadSelectorTypeTask extends AsyncTask<Void, Void, HouseInfoSelector>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected HouseInfoSelector doInBackground(Void... arg0) {
			ParseTool tool = new ParseTool();
			HouseInfoSelector info = null;
			String url = "http://house-api.example/app/rest/houseInfo/houseSelector";
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				if (in != null) {
					info = tool.getHousePublishInfo(in);
				}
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
			return info;
		}

		@Override
		protected void onPostExecute(HouseInfoSelector result) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			super.onPostExecute(result);
			if (result != null) {
				// On success the empty lists from initView are replaced; on failure they stay
				// empty and the choosers show no items, with no toast.
				roomTypes = result.getRoomTypeNameList();
				roomTypeIds = result.getRoomTypeIdList();
				faces = result.getFaceNameList();
				faceIds = result.getFaceIdList();
				types = result.getTypeNameList();
				typeIds = result.getTypeIdList();
				propertys = result.getPropertyNameList();
				propertyIds = result.getPropertyIdList();
				propertyInHands = result.getPropertyInHandNameList();
				propertyInHandIds = result.getPropertyInHandIdList();
			}
		}
	}
	
	/**
	 * Posts the long-rental form. It shows no dialog of its own because onClick has already shown
	 * one.
	 */
	private class SubmitThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			String url = "https://house-api.example/app/rest/houseInfo/uploadHouseInfo";
			ParseTool tool = new ParseTool();
			Map<String, String> valueMap = new HashMap<String, String>();
			// The pattern puts four spaces between the date and the time; the value is sent as
			// raleaseTime.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userid = PublicFunction.getPrefString("userId", "");
			// A fresh order id is made on every run but used only when no listing was loaded; an
			// edit reuses the loaded order id for both the form and the attachment records.
			String orderId = PublicFunction.getRandomUUID();
			if (mCurrentRecordId != null) {
				valueMap.put("recordId", mCurrentRecordId);
			}
			if (oldOrderId != null) {
				valueMap.put("orderId", oldOrderId);
			}else {
				valueMap.put("orderId", orderId);
			}
			valueMap.put("releaseUserId", userid);
			valueMap.put("raleaseTime", date);
			valueMap.put("title", editLongTitle.getText().toString());
			// A project id loaded with the listing takes precedence over the one in preferences.
			if (projectedId != null && !projectedId.equals("")) {
				valueMap.put("projectId", projectedId);
			}else {
				valueMap.put("projectId", projectId);
			}
			valueMap.put("projectAddress", infoAddrTv.getText().toString());
			valueMap.put("price", editLongRent.getText().toString());
			// The long tab sends priceType 2 and recordType 0; the short tab sends 1 and 1, and
			// resale sends recordType 2 with no priceType.
			valueMap.put("priceType", "2");
			valueMap.put("houseSize", editLongArea.getText().toString());
			valueMap.put("floor", editLongFloor.getText().toString());
			valueMap.put("totalFloors", editLongAllFloor.getText().toString());
			valueMap.put("buildNo", editLongBuildingNo.getText().toString());
			valueMap.put("roomNo", editLongRoomNo.getText().toString());
			valueMap.put("roomType", roomTypeIdOf(infoLongRoomTypeText));
			valueMap.put("orientation", faceId);
			valueMap.put("houseType", typeId);
			valueMap.put("bulidingYears", descYearLong);
			valueMap.put("houseDesc", descSpecificLong);
			valueMap.put("houseLighting", descLightingLong);
			valueMap.put("houseDecoration", descDecoLong);
			valueMap.put("schoolArea", descSchoolLong);
			valueMap.put("advantage", descSpecialLong);
			valueMap.put("linkMan", editLongContact.getText().toString());
			valueMap.put("linkPhone", editLongPhone.getText().toString());
			valueMap.put("lookTime", time);
			valueMap.put("recordType", "0");
			int result;
			try {
				// The map is posted and the server's reply is parsed into an integer result, where
				// 1 means accepted.
				InputStream inputStream = tool.getUrlDataOfPost(url, valueMap, -1);
				result = tool.getResult(inputStream);
				// Only after the server accepts the form is each photo in mPhotos linked to the
				// order id; these calls run one after another on this background thread.
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool file = new FileTool(HouseInfoActivity.this, HouseInfoActivity.this);
						if (oldOrderId != null) {
							file.uploadAttaInfo(ofile.getFileId(), "1", oldOrderId, ofile.getCreateDate(), "0");
						}else {
							file.uploadAttaInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// Exceptions map to codes read by onPostExecute: 0 for client protocol, -1 for
				// I/O, -2 for URI syntax, -3 for XML parse or security errors.
				result = 0;
			} catch (IOException e) {
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = -2;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = -3;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success the activity reports RESULT_OK and opens the listing screen without
			// finishing itself. Any code not listed, such as a server reply of 2, gets the generic
			// failure toast. The dialog is closed last in every case.
			if (result == 1) {
				setResult(RESULT_OK);
				startActivity(new Intent(mContext, HouseSalesPublicActivity.class));
			}else if (result == -1){
				showCustomToast(getString(R.string.not_connect_to_server));
			}else if (result == -2){
				showCustomToast("URISyntaxException");
			}else if (result == -3){
				showCustomToast("XmlPullParserException");
			}else if (result == 0){
				showCustomToast("ClientProtocolException");
			}else {
				showCustomToast(getString(R.string.request_fail));
			}

			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
	/**
	 * Same request as SubmitThread with the short tab's fields, priceType 1 and recordType 1; it
	 * shows the loading dialog again in onPreExecute.
	 */
	private class SubmitShortThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			String url = "https://house-api.example/app/rest/houseInfo/uploadHouseInfo";
			ParseTool tool = new ParseTool();
			Map<String, String> valueMap = new HashMap<String, String>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userid = PublicFunction.getPrefString("userId", "");
			String orderId = PublicFunction.getRandomUUID();
			if (mCurrentRecordId != null) {
				valueMap.put("recordId", mCurrentRecordId);
			}
			if (oldOrderId != null) {
				valueMap.put("orderId", oldOrderId);
			}else {
				valueMap.put("orderId", orderId);
			}
			valueMap.put("releaseUserId", userid);
			valueMap.put("raleaseTime", date);
			valueMap.put("title", editShortTitle.getText().toString());
			if (projectedId != null && !projectedId.equals("")) {
				valueMap.put("projectId", projectedId);
			}else {
				valueMap.put("projectId", projectId);
			}
			valueMap.put("projectAddress", infoAddrTv.getText().toString());
			valueMap.put("price", editShortRent.getText().toString());
			valueMap.put("priceType", "1");
			valueMap.put("houseSize", editShortArea.getText().toString());
			valueMap.put("floor", editShortFloor.getText().toString());
			valueMap.put("totalFloors", editShortAllFloor.getText().toString());
			valueMap.put("buildNo", editShortBuildingNo.getText().toString());
			valueMap.put("roomNo", editShortRoomNo.getText().toString());
			valueMap.put("roomType", roomTypeIdOf(infoShortRoomTypeText));
			valueMap.put("orientation", faceId);
			valueMap.put("houseType", typeId);
			valueMap.put("bulidingYears", descYearShort);
			valueMap.put("houseDesc", descSpecificShort);
			valueMap.put("houseLighting", descLightingShort);
			valueMap.put("houseDecoration", descDecoShort);
			valueMap.put("schoolArea", descSchoolShort);
			valueMap.put("advantage", descSpecialShort);
			valueMap.put("linkMan", editShortContact.getText().toString());
			valueMap.put("linkPhone", editShortPhone.getText().toString());
			valueMap.put("lookTime", time);
			valueMap.put("recordType", "1");
			int result;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valueMap, -1);
				result = tool.getResult(inputStream);
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool file = new FileTool(HouseInfoActivity.this, HouseInfoActivity.this);
						if (oldOrderId != null) {
							file.uploadAttaInfo(ofile.getFileId(), "1", oldOrderId, ofile.getCreateDate(), "0");
						}else {
							file.uploadAttaInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = -2;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = -3;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				setResult(RESULT_OK);
				startActivity(new Intent(mContext, HouseSalesPublicActivity.class));
			}else if (result == -1){
				showCustomToast(getString(R.string.not_connect_to_server));
			}else if (result == -2){
				showCustomToast("URISyntaxException");
			}else if (result == -3){
				showCustomToast("XmlPullParserException");
			}else if (result == 0){
				showCustomToast("ClientProtocolException");
			}else {
				showCustomToast(getString(R.string.request_fail));
			}

			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
	
	/**
	 * Same request for the resale tab with recordType 2 and no priceType, plus the two property
	 * ids.
	 */
	private class SubmitSaleThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			String url = "https://house-api.example/app/rest/houseInfo/uploadHouseInfo";
			ParseTool tool = new ParseTool();
			Map<String, String> valueMap = new HashMap<String, String>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userid = PublicFunction.getPrefString("userId", "");
			String orderId = PublicFunction.getRandomUUID();
			if (mCurrentRecordId != null) {
				valueMap.put("recordId", mCurrentRecordId);
			}
			if (oldOrderId != null) {
				valueMap.put("orderId", oldOrderId);
			}else {
				valueMap.put("orderId", orderId);
			}
			valueMap.put("releaseUserId", userid);
			valueMap.put("raleaseTime", date);
			valueMap.put("title", editSaleTitle.getText().toString());
			if (projectedId != null && !projectedId.equals("")) {
				valueMap.put("projectId", projectedId);
			}else {
				valueMap.put("projectId", projectId);
			}
			valueMap.put("projectAddress", infoAddrTv.getText().toString());
			valueMap.put("price", editSaleRent.getText().toString());
			valueMap.put("houseSize", editSaleArea.getText().toString());
			valueMap.put("floor", editSaleFloor.getText().toString());
			valueMap.put("totalFloors", editSaleAllFloor.getText().toString());
			valueMap.put("buildNo", editSaleBuildingNo.getText().toString());
			valueMap.put("roomNo", editSaleRoomNo.getText().toString());
			valueMap.put("roomType", roomTypeIdOf(infoSaleRoomTypeText));
			valueMap.put("orientation", faceId);
			valueMap.put("houseType", typeId);
			valueMap.put("bulidingYears", descYearSale);
			valueMap.put("houseDesc", descSpecificSale);
			valueMap.put("houseLighting", descLightingSale);
			valueMap.put("houseDecoration", descDecoSale);
			valueMap.put("schoolArea", descSchoolSale);
			valueMap.put("advantage", descSpecialSale);
			valueMap.put("linkMan", editSaleContact.getText().toString());
			valueMap.put("linkPhone", editSalePhone.getText().toString());
			valueMap.put("lookTime", time);
			valueMap.put("recordType", "2");
			// The property ids hold either the chooser picks or the values loaded with the
			// listing.
			valueMap.put("property", propertyId);
			valueMap.put("propertyInhande", propertyInHandId);
			int result;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valueMap, -1);
				result = tool.getResult(inputStream);
				if (result == 1) {
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool file = new FileTool(HouseInfoActivity.this, HouseInfoActivity.this);
						if (oldOrderId != null) {
							file.uploadAttaInfo(ofile.getFileId(), "1", oldOrderId, ofile.getCreateDate(), "0");
						}else {
							file.uploadAttaInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = -2;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = -3;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				setResult(RESULT_OK);
				startActivity(new Intent(mContext, HouseSalesPublicActivity.class));
			}else if (result == -1){
				showCustomToast(getString(R.string.not_connect_to_server));
			}else if (result == -2){
				showCustomToast("URISyntaxException");
			}else if (result == -3){
				showCustomToast("XmlPullParserException");
			}else if (result == 0){
				showCustomToast("ClientProtocolException");
			}else {
				showCustomToast(getString(R.string.request_fail));
			}

			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
	
	/**
	 * Posts a single file id as ids to remove that file from the server.
	 */
	private class DeleteThread extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			String url = "http://house-api.example/app/rest/crmServiceInfo/deleteCrmFiles";
			ParseTool tool = new ParseTool();
			Map<String, String> valueMap = new HashMap<String, String>();
			Log.i("图片上传", "ids====" + arg0[0]);
			valueMap.put("ids", arg0[0]);
			// result starts at -1 and an I/O failure leaves it there; that is the only case that
			// shows a toast, so other errors and server replies pass silently.
			int result = -1;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valueMap, -1);
				result = tool.getResult(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = -2;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = -3;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}
		}
	}
	
	/**
	 * Fetches the listing for mCurrentRecordId into mCurrentData on a background thread, then
	 * fills the matching tab on the main thread.
	 */
	private class LoadingHouseDetailTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool tool = new ParseTool();
			int result = 0;
			String url="http://house-api.example/app/rest/houseInfo/houseDetail?recordId="+mCurrentRecordId;
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				if (in != null) {
					mCurrentData = tool.getHouseDetail(in);
					result = 1;
				}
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
		protected void onPreExecute() {
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// 加载失败时没有详情数据
			if (mCurrentData == null) {
				return;
			}
			// First the editing values are captured: the order id and project id that submit
			// reuses, and picStr, which setData turns into server thumbnails.
			String recordType = mCurrentData.getRecordTypeName();
			oldOrderId = mCurrentData.getOrderId(); 
			infoAddrTv.setText(mCurrentData.getProjectAddress());
			infoNameTv.setText(mCurrentData.getProjectName());
			projectedId = mCurrentData.getProjectId();
			picStr = mCurrentData.getPicPath();
			setData();
			// The ids are set directly, so submit can send them even if the user never reopens a
			// chooser.
			roomTypeId = mCurrentData.getRoomTypeId();
			faceId = mCurrentData.getOrientation();
			typeId = mCurrentData.getHouseType();
			propertyId = mCurrentData.getPropertyId();
			propertyInHandId = mCurrentData.getPropertyInhandeId();
			// The record type name picks which tab is filled, and the description strings of the
			// other two tabs are cleared to null. Unknown names are only logged. The visible tab
			// stays the one picked from the type extra.
			if (recordType.equals("长租房")) {
				editLongTitle.setText(mCurrentData.getTitle());
				// Numeric values become text by concatenation with an empty string.
				editLongRent.setText(""+mCurrentData.getPrice());
				editLongArea.setText(""+mCurrentData.getHouseSize());
				editLongFloor.setText(""+mCurrentData.getFloor());
				editLongAllFloor.setText(""+mCurrentData.getTotalFloors());
				editLongBuildingNo.setText(mCurrentData.getBuildingNo());
				editLongRoomNo.setText(mCurrentData.getRoomNo());
				editLongContact.setText(mCurrentData.getLinkMan());
				editLongPhone.setText(mCurrentData.getLinkPhone());
				infoLongRoomTypeText.setText(mCurrentData.getRoomTypeName());
				infoLongFaceText.setText(mCurrentData.getOrientationName());
				infoLongTypeText.setText(mCurrentData.getHouseTypeName());
				infoTimeTextLong.setText(mCurrentData.getLookTime());
				time = mCurrentData.getLookTime();
				descYearLong = mCurrentData.getBuildingYears();
				descYearShort = null;
				descYearSale = null;
				descDecoLong = mCurrentData.getHouseDecoration();
				descDecoShort = null;
				descDecoSale = null;
				descLightingLong = mCurrentData.getHouseLighting();
				descLightingShort = null;
				descLightingSale = null;
				descSchoolLong = mCurrentData.getSchoolArea();
				descSchoolShort = null;
				descSchoolSale = null;
				descSpecialLong = mCurrentData.getAdvantage();
				descSpecialShort = null;
				descSpecialSale = null;
				descSpecificLong = mCurrentData.getHouseDesc();
				descSpecificShort = null;
				descSpecificSale = null;
				// The order here is year, decoration, lighting, school, description, advantage;
				// onActivityResult uses year, description, lighting, decoration, school,
				// advantage.
				infoDescTextLong.setText(descYearLong+" "+descDecoLong+" "+descLightingLong+" "+descSchoolLong+" "+descSpecificLong+" "+descSpecialLong);
			}else if (recordType.equals("短租/日租房")) {
				editShortTitle.setText(mCurrentData.getTitle());
				editShortRent.setText(""+mCurrentData.getPrice());
				editShortArea.setText(""+mCurrentData.getHouseSize());
				editShortFloor.setText(""+mCurrentData.getFloor());
				editShortAllFloor.setText(""+mCurrentData.getTotalFloors());
				editShortBuildingNo.setText(mCurrentData.getBuildingNo());
				editShortRoomNo.setText(mCurrentData.getRoomNo());
				editShortContact.setText(mCurrentData.getLinkMan());
				editShortPhone.setText(mCurrentData.getLinkPhone());
				infoShortRoomTypeText.setText(mCurrentData.getRoomTypeName());
				infoShortFaceText.setText(mCurrentData.getOrientationName());
				infoShortTypeText.setText(mCurrentData.getHouseTypeName());
				infoTimeTextShort.setText(mCurrentData.getLookTime());
				time = mCurrentData.getLookTime();
				descYearShort = mCurrentData.getBuildingYears();
				descYearLong = null;
				descYearSale = null;
				descDecoShort = mCurrentData.getHouseDecoration();
				descDecoLong = null;
				descDecoSale = null;
				descLightingShort = mCurrentData.getHouseLighting();
				descLightingLong = null;
				descLightingSale = null;
				descSchoolShort = mCurrentData.getSchoolArea();
				descSchoolLong = null;
				descSchoolSale = null;
				descSpecialShort = mCurrentData.getAdvantage();
				descSpecialLong = null;
				descSpecialSale = null;
				descSpecificShort = mCurrentData.getHouseDesc();
				descSpecificLong = null;
				descSpecificSale = null;
				infoDescTextShort.setText(descYearShort+" "+descDecoShort+" "+descLightingShort+" "+descSchoolShort+" "+descSpecificShort+" "+descSpecialShort);
			}else if (recordType.equals("二手房")) {
				editSaleTitle.setText(mCurrentData.getTitle());
				editSaleRent.setText(""+mCurrentData.getPrice());
				editSaleArea.setText(""+mCurrentData.getHouseSize());
				editSaleFloor.setText(""+mCurrentData.getFloor());
				editSaleAllFloor.setText(""+mCurrentData.getTotalFloors());
				editSaleBuildingNo.setText(mCurrentData.getBuildingNo());
				editSaleRoomNo.setText(mCurrentData.getRoomNo());
				editSaleContact.setText(mCurrentData.getLinkMan());
				editSalePhone.setText(mCurrentData.getLinkPhone());
				infoSaleRoomTypeText.setText(mCurrentData.getRoomTypeName());
				infoSaleFaceText.setText(mCurrentData.getOrientationName());
				infoSaleTypeText.setText(mCurrentData.getHouseTypeName());
				infoSalePropertyText.setText(mCurrentData.getPropertyName());
				infoSalePropertyInHandText.setText(mCurrentData.getPropertyInhandeName());
				infoTimeTextSale.setText(mCurrentData.getLookTime());
				descYearSale = mCurrentData.getBuildingYears();
				descYearLong = null;
				descYearShort = null;
				descDecoSale = mCurrentData.getHouseDecoration();
				descDecoLong = null;
				descDecoShort = null;
				descLightingSale = mCurrentData.getHouseLighting();
				descLightingLong = null;
				descLightingShort = null;
				descSchoolSale = mCurrentData.getSchoolArea();
				descSchoolLong = null;
				descSchoolShort = null;
				descSpecialSale = mCurrentData.getAdvantage();
				descSpecialLong = null;
				descSpecialShort = null;
				descSpecificSale = mCurrentData.getHouseDesc();
				descSpecificLong = null; 
				descSpecificShort = null;
				time = mCurrentData.getLookTime();
				infoDescTextSale.setText(descYearSale+" "+descDecoSale+" "+descLightingSale+" "+descSchoolSale+" "+descSpecificSale+" "+descSpecialSale);
			}else {
				Log.i("recordType", recordType);
			}
		}
	}
	
	private void setData(){
		// picStr is a comma-separated list of path|fileId pairs: "a.jpg|f1,b.jpg|f2" gives two
		// OFiles of type 2 with ids f1 and f2. Each entry needs a bar followed by the id.
		if (picStr != null && !picStr.equals("")) {
			String[] strs = picStr.split(",");
			for (String str : strs) {
				String picPath = str.split("\\|")[0];
				String fileId = str.split("\\|")[1];
				OFile ofile = new OFile();
				ofile.setType(2);
				ofile.setFileId(fileId);
				ofile.setFilePath(picPath);
				View view = mInflater.inflate(R.layout.image_upload_item, null);
				ImageView full_image = (ImageView) view.findViewById(R.id.full_image);
				TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
				ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
				TextView retry = (TextView) view.findViewById(R.id.retry);
				full_image.setVisibility(View.VISIBLE);
				progress_text.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				// Same tags as in drawBitmap, so the callbacks' index lookup would work the same
				// way for these thumbnails.
				full_image.setTag(housePublishCameraLayout.getChildCount());
				full_image.setTag(R.id.full_image+ housePublishCameraLayout.getChildCount(), view);
				full_image.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth,mHeight);
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				// Loads the remote picture into the thumbnail; FIT_XY stretches it to the box,
				// while new photos use CENTER_CROP.
				display(picPath, full_image, true);
				view.setTag(ofile);
				// Server photos join mPhotosTemp only, not mPhotos, so publishing neither uploads
				// nor relinks them.
				mPhotosTemp.add(ofile);
				// Opens the browser under DELETE_BACK, so removing one of these photos also
				// deletes it on the server through deleteBack.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(
								HouseInfoActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos",
								(Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_BACK);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				housePublishCameraLayout.addView(view);
				mCurrentImageCount ++;
			}
		}
	}

}
