/*
 * Screen for filing a repair appointment or a detailed repair request: it collects contact name,
 * phone, address, remarks, an immediate-or-scheduled time, an anonymity flag and up to three
 * photos. On submit, onClick validates the form, saves the contact fields to preferences and
 * uploads each queued photo through the shared ImageUploader. The final step runs when no photos
 * are queued, or when the upload completion count reaches the size of mPhotos. In mode 1 it writes
 * a cart row and attachment rows through the content provider; in other modes it posts the order
 * to the server. mPhotosTemp, the children of mPhotoLayout and the uploader's task list are kept
 * in the same order so one index addresses all three. Results from the contact, address, camera,
 * image selector and image browser screens come back through onActivityResult.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.image.upload.ImageUploaderTask;
import com.talvifen.model.OFile;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.Service;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.owner.ui.property.MaintainSubmitResultActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.Log;
import com.talvifen.util.OConstants;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PinyinUtils;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SyncMessageDistribution;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.wheel.JudgeDate;
import com.talvifen.wheel.ScreenInfo;
import com.talvifen.wheel.WheelMain;
import com.talvifen.wheel2.TimePicker;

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
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 预约维修
 */
public class AppointmenActivity extends BaseActivity implements
		View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener {
	/**
	 * Request code for the submit-result screen; when that screen returns RESULT_OK, this activity
	 * also returns RESULT_OK and finishes.
	 */
	private static final int MAINTAIN_APPOINT_REQUEST = 2015;
	private final int DEFAULT_FILE_WIDTH = 72;
	private final int DEFAULT_FILE_HEIGHT = 72;
	/**
	 * Cap on thumbnails: the add button is hidden once mCurrentImageCount reaches this value. The
	 * image selector's remaining-slot count uses the literal 3, so the two must change together.
	 */
	private final int MAX_IMAGE_COUNT = 3;
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. The literal 5 used
	 * in showDialogMsg matches none of them, so no branch there reads that result.
	 */
	private final int CHOOSE_CONTACT = 0x101;
	private final int CHOOSE_ROADACCESS = 0x102;
	private final int TAKE_PHOTO = 0x103;
	private final int CHOOSE_PHOTO = 0x104;
	private final int DELETE_PHOTO = 0x105;
	private final int CHOOSE_MATERIAL = 0x106;
	private final int NEW_ADDR = 0x107;

	private RelativeLayout mImmediateLayout, mAppointmentLayout;
	private LinearLayout mTimeLayout;
	private TextView mTvAppointmentTime, mTvLinkmanName, mTvLinkmanPhone,
			mTvRoadAccess, mTvRight, mTvTitle;
	private ImageView mIvAdd;
	private EditText mRemarks;
	private EditText mEdLinkmanName, mEdLinkmanPhone, mEdRoadAccess;
	private Button mBtnSubmit;

	/**
	 * True while the scheduled mode is selected; the two mode handlers in onClick check it so a
	 * second tap on the current mode changes nothing.
	 */
	private boolean mFocusApppintment = true;// 是否预约

	private LinearLayout mAppointModeLayout;
	private LinearLayout mCheckboxLayout, mCommunityLayout, mContactLayout,
			mPhotoLayout, mRootLayout, mMaterialLayout;
	/**
	 * Used only by onTimeClicked to format the current time and parse it back into a Calendar.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	private WheelMain wheelMain;
	private ImageView mImage;

	/**
	 * 0 or 1, kept equal to the anonymity checkbox's selected state; 1 makes SubmitMainContentTask
	 * send "***" instead of the contact name.
	 */
	private int isAnonymous = 0;
	private String account;
	private String userName;
	private String telPhone;
	private Service mService;
	// 1: 立即, 2: 预约
	private int mAppointType = 2;
	/**
	 * Number of thumbnails shown; drawBitmap increments it and deleteCallback resets it from
	 * mPhotosTemp.size().
	 */
	private int mCurrentImageCount = 0;
	/**
	 * Process-wide uploader; its task list is indexed in step with mPhotosTemp by deleteCallback
	 * and is emptied by exit.
	 */
	private ImageUploader mUploader = ImageUploader.getInstance();
	/**
	 * Photos to upload at submit time; the completion count in uploadFile is compared against its
	 * size to decide when to send the order.
	 */
	private List<OFile> mPhotos;
	/**
	 * One entry per thumbnail, in the same order as the children of mPhotoLayout, so
	 * deleteCallback can remove a photo and its view at one index.
	 */
	private List<OFile> mPhotosTemp;
	/**
	 * Target file handed to the camera in photo(); cameraCallback reads it back, so it must be set
	 * before the camera starts.
	 */
	private File mPhotoFile;
	private LayoutInflater inflater;
	private OThread mUploadThread;
	/**
	 * Thumbnail size in pixels; init starts it at 54 and the global-layout listener replaces it
	 * with the add button's measured size.
	 */
	private int mWidth;
	private int mHeight;

	private AlertDialog mAttachmentDialog;
	private TextView mAttachmentPercentage, mAttachmentProcess,
			mAttachmentMessage;
	private ProgressBar mAttachmentProcessBar;

	/**
	 * Uploads completed since the last submit tap; reset to 0 before each round of uploads.
	 */
	private int counts;
	private RoadAccess roadAccess;

	/**
	 * Candidate addresses examined by message 4 of the handler.
	 */
	private ArrayList<RoadAccess> roads;
	private BaseDialog dialog;
	// 是否从维修预约模块进入
	private int mMode = 1;
	private String mOrderId;
	private String mProjectId;
	private String mBuildingId;
	private String mRoadAccess;
	private boolean isResultBack = false;

	/**
	 * Message 4 picks an address from roads. It prefers the first entry that is both authenticated
	 * and default, otherwise the first authenticated one; if none is authenticated or the list is
	 * empty, it shows a prompt dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				boolean auth = false;
				boolean defa = false;
				if (roads != null && roads.size() > 0) {
					// After the loop, auth and defa describe the last road examined unless the
					// first branch broke out. Example: [authenticated non-default, unauthenticated
					// default] ends with auth false and defa true, so dialog type 1 is shown.
					for (RoadAccess road : roads) {
						if (road.isAuthType() && road.isDefault()) {
							roadAccess = road;
							auth = true;
							defa = true;
							break;
						}
						if (road.isAuthType() && !road.isDefault()) {
							auth = true;
							defa = false;
							continue;
						}
						if (!road.isAuthType() && road.isDefault()) {
							defa = true;
							auth = false;
						}
					}
					// Only the first branch leaves both flags true, and it always assigns
					// roadAccess before breaking, so roadAccess is non-null here.
					if (auth && defa) {
						mProjectId = roadAccess.getProjectId();
						mBuildingId = roadAccess.getBuildingId();
						mRoadAccess = roadAccess.getAddress();
						mTvRoadAccess.setText(roadAccess.getAddress());
						mTvLinkmanName.setText(roadAccess.getContactName());
						mTvLinkmanPhone.setText(roadAccess.getContactTel());
					}
					if (!auth) {
						showDialogMsg(1);
					} else if (!defa) {
						// 没有默认地址时取第一个已认证的地址
						for (RoadAccess road : roads) {
							if (road != null && road.isAuthType()) {
								mProjectId = road.getProjectId();
								mBuildingId = road.getBuildingId();
								mRoadAccess = road.getAddress();
								mTvRoadAccess.setText(road.getAddress());
								mTvLinkmanName.setText(road.getContactName());
								mTvLinkmanPhone.setText(road.getContactTel());
								break;
							}
						}
					}
				} else {
					// A null or empty list means there is no address at all, so dialog type 2 is
					// shown.
					showDialogMsg(2);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// clearDir runs before any photo is taken so files left in the photo directory by an
		// earlier session are removed. init must run before initData and the title code, because
		// both write to views that init looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		clearDir();
		// May be null; in mode 1 the submit step then starts no cart task.
		mService = (Service) getIntent().getSerializableExtra("service");
		mMode = getIntent().getIntExtra("mode", 1);
		init();
		initData();
		if (mMode == 1) {
			mTvTitle.setText(getString(R.string.make_an_appointment));
			mAppointModeLayout.setVisibility(View.VISIBLE);
		} else {
			mTvTitle.setText(getString(R.string.maintain_content));
			mAppointModeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up and wires every view, restores the last saved contact fields and starts tracking
	 * the add button's size.
	 */
	private void init() {
		inflater = LayoutInflater.from(this);
		// Placeholder thumbnail size used until the first layout pass reports the add button's
		// real size.
		mWidth = 54;
		mHeight = 54;

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mPhotos = new ArrayList<OFile>();
		mPhotosTemp = new ArrayList<OFile>();

		mImmediateLayout = (RelativeLayout) findViewById(R.id.immediate_layout);
		mImmediateLayout.setOnClickListener(this);

		mAppointmentLayout = (RelativeLayout) findViewById(R.id.appointment_layout);
		mAppointmentLayout.setOnClickListener(this);
		// Scheduled mode is selected at start, matching mFocusApppintment true and appointment
		// type 2.
		mAppointmentLayout.setSelected(true);

		mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
		mTimeLayout.setOnClickListener(this);

		mTvAppointmentTime = (TextView) findViewById(R.id.appointment_time);
		mTvRight = (TextView) findViewById(R.id.right_tv);

		mCheckboxLayout = (LinearLayout) findViewById(R.id.checkboxLayout);
		mCheckboxLayout.setOnClickListener(this);

		mImage = (ImageView) findViewById(R.id.image_iv);

		mCommunityLayout = (LinearLayout) findViewById(R.id.community_layout);
		mCommunityLayout.setOnClickListener(this);

		mContactLayout = (LinearLayout) findViewById(R.id.contact_layout);
		mContactLayout.setOnClickListener(this);

		mTvRoadAccess = (TextView) findViewById(R.id.roadAccess);
		mTvLinkmanName = (TextView) findViewById(R.id.linkman_name);
		mTvLinkmanPhone = (TextView) findViewById(R.id.linkman_phone);

		mIvAdd = (ImageView) findViewById(R.id.add);
		mIvAdd.setOnClickListener(this);
		// The observer is taken here, but its listener is registered only after the saved contact
		// fields are restored.
		ViewTreeObserver vto = mIvAdd.getViewTreeObserver();

		mEdLinkmanName = (EditText) findViewById(R.id.et_linkman_name);
		mEdLinkmanPhone = (EditText) findViewById(R.id.et_linkman_phone);
		mEdRoadAccess = (EditText) findViewById(R.id.et_linkman_roadaccess);

		// 读取上次预约的联系信息
		mEdLinkmanName.setText(PublicFunction.getPrefString(
				"appointmen_infor_name", ""));
		mEdLinkmanPhone.setText(PublicFunction.getPrefString(
				"appointmen_infor_phone", ""));
		mEdRoadAccess.setText(PublicFunction.getPrefString(
				"appointmen_infor_address", ""));

		// Fires after each layout pass and is never removed, so thumbnails created later always
		// use the add button's current size.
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
		mAppointModeLayout = (LinearLayout) findViewById(R.id.appointModeLayout);
	}

	/**
	 * Reads the first row of the user provider into account, userName and telPhone, then pre-fills
	 * the address from a JSON string kept in preferences.
	 */
	private void initData() {
		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null,
				null, null, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				account = cursor.getString(cursor.getColumnIndex("user_account"));
				userName = cursor.getString(cursor.getColumnIndex("real_name"));
				telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
			}
			// Closed even when the cursor has no rows, so the provider cursor is released on every
			// path.
			cursor.close();
		}
		String reportAddr = PublicFunction.getPrefString(
				"report_appointment_address", "");
		// An empty preference leaves the address fields untouched. A missing JSON key throws
		// JSONException partway through, so fields assigned before that key keep their new values.
		if (!PublicFunction.isStringNullOrEmpty(reportAddr)) {
			try {
				JSONObject object = new JSONObject(reportAddr);
				mProjectId = object.getString("projectId");
				mRoadAccess = object.getString("address");
				// This JSON carries no building, so the building id is cleared rather than left
				// from an earlier value.
				mBuildingId = "";
				mTvRoadAccess.setText(object.getString("projectName") + " "
						+ object.getString("address"));
				mTvLinkmanName.setText(object.getString("contactName"));
				mTvLinkmanPhone.setText(object.getString("contactTel"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Types 1, 2, 3 and 5 select the message; any other type shows an empty message. Confirm with
	 * type 3 opens the address screen for a CHOOSE_ROADACCESS result. Confirm with types 1 or 2
	 * opens it and finishes this screen. Confirm with type 5 starts nothing. Cancel always
	 * finishes this screen.
	 */
	private void showDialogMsg(final int type) {
		String remind = "";
		if (type == 1) {
			remind = getResources().getString(R.string.property_set_auth_address);
		} else if (type == 2) {
			remind = getResources().getString(R.string.set_add_address);
		} else if (type == 3) {
			remind = getResources().getString(R.string.no_default_set_auth_address);
		} else if (type == 5) {
			remind = getResources().getString(R.string.no_set_report_address);
		}
		dialog = BaseDialog.getDialog(this, getString(R.string.tips), remind,
				getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (type == 3) {
							Intent intent = new Intent(AppointmenActivity.this,
									AuthRoadAccessActivity.class);
							intent.putExtra("mIsTakePro", true);
							startActivityForResult(intent, CHOOSE_ROADACCESS);
						} else if (type == 2 || type == 1) {
							Intent intent = new Intent(AppointmenActivity.this,
									AuthRoadAccessActivity.class);
							startActivityForResult(intent, 5);
							finish();
						}
					}

				}, getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		// Outside taps do not close the dialog, so the user has to pick one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Immediate mode: shows a fixed within-half-an-hour label, disables the time picker row
		// and sets appointment type 1, which JoinToCardThread turns into now plus 30 minutes.
		if (v == mImmediateLayout) {
			if (mFocusApppintment) {
				mFocusApppintment = false;
				mTvAppointmentTime.setText(getString(R.string.within_half_an_hour));
				mImmediateLayout.setSelected(true);
				mAppointmentLayout.setSelected(false);
				mTimeLayout.setClickable(false);
				mAppointType = 1;
			}
		} else if (v == mAppointmentLayout) {
			// Back to scheduled mode: the time is cleared, so in mode 1 submit refuses until a new
			// time is picked.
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
			// 选择时间
			PublicFunction.closeKeyBoard(AppointmenActivity.this,
					AppointmenActivity.this);
			// The popup shows itself from its constructor, so no further call is needed.
			new PopupWindows(AppointmenActivity.this, mTimeLayout);
		} else if (v == mCommunityLayout) {

		} else if (v == mContactLayout) {
			Intent intent = new Intent(AppointmenActivity.this,
					ContactActivity.class);
			// Passes the currently shown contact so the contact screen can start from it.
			intent.putExtra("contactName", mTvLinkmanName.getText().toString());
			intent.putExtra("telephone", mTvLinkmanPhone.getText().toString());
			startActivityForResult(intent, CHOOSE_CONTACT);
		} else if (v == mCheckboxLayout) {
			mImage.setSelected(!mImage.isSelected());
			// The checkbox image's selected state is the source of truth: selected means 1,
			// unselected means 0.
			isAnonymous = !mImage.isSelected() ? 0 : 1;
		} else if (v == mIvAdd) {
			PublicFunction.closeKeyBoard(AppointmenActivity.this,
					AppointmenActivity.this);
			new ActionSheetDialog(AppointmenActivity.this)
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
									Intent i = new Intent(
											AppointmenActivity.this,
											ImageSelectorActivity.class);
									// Limits the selector to the free slots; with one thumbnail
									// already shown, the selector allows 2 more.
									i.putExtra("imageCount", 3
											- mCurrentImageCount);
									startActivityForResult(i, CHOOSE_PHOTO);
									overridePendingTransition(R.anim.slide_in, 0);
								}
							}).show();

		} else if (v == mBtnSubmit) {
			// Checks run in this order: remarks over 200 characters, remarks empty, the
			// mode-specific rule, then name, phone and address; the first failure shows a toast
			// and stops.
			if (mRemarks.getText().toString().length() > 200) {
				showCustomToast(R.string.detail_num_limit); // 详情字符限制
			} else if (PublicFunction.isStringNullOrEmpty(mRemarks.getText()
					.toString())) {
				showCustomToast(R.string.detail_null); // 详情为空
			} else {
				// Mode 2 requires a default project id in preferences. Mode 1 requires a picked
				// time only when scheduled; immediate mode needs neither.
				if (mMode == 2) {
					if (PublicFunction.isStringNullOrEmpty(PublicFunction
							.getPrefString("default_project_id", ""))) {
						showCustomToast(R.string.building_not_null); // 小区必填
						return;
					}
				} else if (mAppointType == 2
						&& PublicFunction.isStringNullOrEmpty(mTvAppointmentTime
								.getText().toString())) {
					showCustomToast(R.string.time_not_null); // 预约时间必填
					return;
				}
				// The values sent come from the editable fields, not from the labels that the
				// address pickers fill in.
				String linkmanName = mEdLinkmanName.getText().toString();
				String linkmanphone = mEdLinkmanPhone.getText().toString();
				String linkmanAddress = mEdRoadAccess.getText().toString();

				// The name must be non-empty and pass PinyinUtils.checkNameChese with bounds 1 and
				// 4; the phone must pass isMobileNO and be exactly 11 characters long.
				if (!PublicFunction.isStringNullOrEmpty(linkmanName)
						&& PinyinUtils.checkNameChese(linkmanName, 1, 4)) {
					if (!PublicFunction.isMobileNO(linkmanphone)
							|| linkmanphone.length() != 11) {
						showCustomToast(getString(R.string.road_phone_not_null)); // 请正确填写手机号码
					} else if (PublicFunction
							.isStringNullOrEmpty(linkmanAddress)) {
						showCustomToast(getString(R.string.detailed_address_not_null)); // 请正确填写详细地址
					} else {
						// 保存联系人信息
						PublicFunction.setPrefString("appointmen_infor_name", linkmanName);
						PublicFunction.setPrefString("appointmen_infor_phone", linkmanphone);
						PublicFunction.setPrefString("appointmen_infor_address", linkmanAddress);

						// Reset before any upload starts, so each completion callback counts from
						// zero for this submit.
						counts = 0;
						showLoadingDialog(getString(R.string.submitting_request));
						// With no photos the final step starts at once; otherwise it starts from
						// onUpLoadingComplete when the count of finished uploads reaches the size
						// of mPhotos.
						if (mPhotos.size() == 0) {
							if (mMode == 1) {
								if (mService != null) {
									showLoadingDialog(getString(R.string.joining_to_card));
									JoinToCardThread task = new JoinToCardThread();
									task.execute();
								}
							} else {
								SubmitMainContentTask task = new SubmitMainContentTask();
								task.execute();
							}
						}
						// Uploads are started with no ImageView; the listener's null-view branches
						// handle this by skipping thumbnail updates.
						for (int index = 0; index < mPhotos.size(); index++) {
							OFile ofile = mPhotos.get(index);
							Log.i("图片路径", "FileId: " + ofile.getFileId()
									+ "filePath: " + ofile.getFilePath());
							uploadFile(ofile.getFileId(), ofile.getFilePath(),
									ofile.getFilePath(), null);
						}
					}
				} else {
					showCustomToast(getString(R.string.road_name_error)); // 请正确填写姓名
				}
			}
		} else if (v == mMaterialLayout) {
			// Opens the goods list; the CHOOSE_MATERIAL result is received but its branch does
			// nothing.
			Intent intent = new Intent(AppointmenActivity.this,
					GoodsListActivity.class);
			startActivityForResult(intent, CHOOSE_MATERIAL);
		}
	}

	/**
	 * Builds a wheel date picker that starts on today's date; confirm copies wheelMain.getTime()
	 * into the time label, and cancel leaves it as it was.
	 */
	private void onTimeClicked() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, true, false);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = dateFormat.format(new Date(System.currentTimeMillis()));
		Calendar calendar = Calendar.getInstance();
		// If the formatted string fails the date check or fails to parse, the calendar keeps the
		// current time from getInstance.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based and are passed to the wheel in that form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new android.app.AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_time))
				.setView(timepickerview)
				.setPositiveButton(getString(R.string.text_confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mTvAppointmentTime.setText(wheelMain.getTime());
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
	}

	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this new path; cameraCallback later checks whether
		// the file exists.
		mPhotoFile = new File(PublicFunction.getPictureSDPath());
		Uri imageUri = Uri.fromFile(mPhotoFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so every branch below can assume the returned
		// Intent carries its extras.
		if (resultCode == RESULT_OK) {
			if (requestCode == CHOOSE_CONTACT) { // 选择联系人
				String name = data.getStringExtra("name");
				String telephone = data.getStringExtra("telephone");
				mTvLinkmanName.setText(name);
				mTvLinkmanPhone.setText(telephone);
			} else if (requestCode == CHOOSE_ROADACCESS) { // 选择路由
				// A null address leaves the current project, building and contact unchanged.
				RoadAccess ra = ((RoadAccess) data
						.getSerializableExtra("RoadAccess"));
				if (ra != null) {
					mProjectId = ra.getProjectId();
					mBuildingId = ra.getBuildingId();
					mRoadAccess = ra.getAddress();
					String name = ra.getContactName();
					String telephone = ra.getContactTel();
					mTvLinkmanName.setText(name);
					mTvLinkmanPhone.setText(telephone);
					mTvRoadAccess.setText(ra.getAddress());
					isResultBack = true;
				}
			} else if (requestCode == TAKE_PHOTO) { // 相机返回
				cameraCallback();
			} else if (requestCode == CHOOSE_PHOTO) { // 相册返回
				imageSelectorCallback(data);
			} else if (requestCode == DELETE_PHOTO) { // 图片删除
				deleteCallback(data);
			} else if (requestCode == CHOOSE_MATERIAL) { // 配件
			} else if (MAINTAIN_APPOINT_REQUEST == requestCode) {
				// The result screen finished with OK, so the caller is also told OK and this
				// screen closes.
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == NEW_ADDR) {
				// Same shape as the preference JSON in initData: the label shows project name plus
				// address, and the building id is cleared.
				RoadAccess access = (RoadAccess) data.getSerializableExtra("REPORT_ADDR_ENTITY");
				mProjectId = access.getProjectId();
				mBuildingId = "";
				mRoadAccess =access.getAddress();
				mTvRoadAccess.setText(access.getProjectName() + " " + access.getAddress());
				mTvLinkmanName.setText(access.getContactName());
				mTvLinkmanPhone.setText(access.getContactTel());
			}
		}
	}

	/**
	 * Compresses each selected file into a new picture path and adds it as a thumbnail. Afterwards
	 * the add button hides when the cap is reached; with 1 existing and 2 selected, the count
	 * reaches 3 and the button is hidden.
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
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts one upload and maps its callbacks onto the thumbnail item. The index tag and the
	 * keyed item-view tag that drawBitmap or OThread placed on the image view locate that item.
	 */
	private void uploadFile(final String fileId, final String filePath,
			final String fileName, final ImageView imageView) {
		mUploader.uploadFile(fileId, filePath, fileName, imageView,
				new ImageUploader.ImageUpLoadingListener() {

					@Override
					public void onUpLoadingStarted(View view) {
						if (view == null)
							return;
						// The integer tag is the thumbnail's index; with it the item view is
						// fetched from the tag stored under the layout id plus that index.
						int i = (Integer) view.getTag();
						Log.i("onUpLoadingStarted tag:" + i);
						View v = (View) view.getTag(R.layout.image_upload_item + i);
						ImageView full_image = (ImageView) v
								.findViewById(R.id.full_image);
						TextView progress_text = (TextView) v
								.findViewById(R.id.progress_text);
						ProgressBar progress = (ProgressBar) v
								.findViewById(R.id.progress);
						TextView retry = (TextView) v.findViewById(R.id.retry);
						progress_text.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);
						full_image.setVisibility(View.VISIBLE);
						retry.setVisibility(View.GONE);
						// While uploading, a tap still opens the image browser so the photo can be
						// deleted.
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								OFile ofile = (OFile) v.getTag();
								int position = mPhotosTemp.indexOf(ofile);
								Intent intent = new Intent(
										AppointmenActivity.this,
										ImageBrowserActivity.class);
								intent.putExtra("mCanDelete", true);
								intent.putExtra("position", position);
								intent.putExtra("photos", (Serializable) mPhotosTemp);
								startActivityForResult(intent, DELETE_PHOTO);
								overridePendingTransition(R.anim.zoom_enter, 0);
							}
						});
					}

					@Override
					public void onUpLoadingFailed(View view) {
						// A null view means a submit-time upload failed: the loading dialog closes
						// and a toast shows. counts is not increased here, so this round never
						// reaches the final step.
						if (view == null) {
							if (isLoadingDialogShow()) {
								dismissLoadingDialog();
							}
							showCustomToast(R.string.submit_fail);
							return;
						}
						int i = (Integer) view.getTag();
						Log.i("onUpLoadingFailed tag:" + i);
						View v = (View) view.getTag(R.layout.image_upload_item + i);
						ImageView full_image = (ImageView) v
								.findViewById(R.id.full_image);
						TextView progress_text = (TextView) v
								.findViewById(R.id.progress_text);
						ProgressBar progress = (ProgressBar) v
								.findViewById(R.id.progress);
						TextView retry = (TextView) v.findViewById(R.id.retry);
						progress_text.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						full_image.setVisibility(View.GONE);
						retry.setVisibility(View.VISIBLE);
						// After a failure, tapping the item retries with the same arguments.
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								uploadFile(fileId, filePath, fileName, imageView);
							}
						});
					}

					@Override
					public void onUpLoadingComplete(View view) {
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onUpLoadingComplete tag:" + i);
							View v = (View) view.getTag(R.layout.image_upload_item + i);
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
							v.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OFile ofile = (OFile) v.getTag();
									int position = mPhotosTemp.indexOf(ofile);
									Intent intent = new Intent(
											AppointmenActivity.this,
											ImageBrowserActivity.class);
									intent.putExtra("mCanDelete", true);
									intent.putExtra("position", position);
									intent.putExtra("photos", (Serializable) mPhotosTemp);
									startActivityForResult(intent, DELETE_PHOTO);
									overridePendingTransition(R.anim.zoom_enter, 0);
								}
							});
							// A tracked photo that finishes uploading is also queued in mPhotos if
							// it is not there already.
							OFile ofile = (OFile) v.getTag();
							if (!mPhotos.contains(ofile)
									&& mPhotosTemp.contains(ofile)) {
								mPhotos.add(ofile);
							}
						} else {
							Log.i("onUpLoadingComplete view == null:");
						}
						// Counted for null and non-null views alike. With two queued photos, the
						// second completion makes counts equal 2 and starts the final step.
						counts++;
						if (counts == mPhotos.size()) {
							if(mMode == 1){
								//从预约维修进来
								if (mService != null) {
									showLoadingDialog(getString(R.string.joining_to_card));
									JoinToCardThread task = new JoinToCardThread();
									task.execute();
								}
							}else{
								//从详细需求进来
								SubmitMainContentTask task = new SubmitMainContentTask();
								task.execute();
							}
						}
					}

					// Progress is only logged; no view is updated.
					@Override
					public void onProgressUpdate(View view, long current,
							long total) {
						Log.i("current:" + current + "---total:" + total);
						if (view != null) {
							int i = (Integer) view.getTag();
							Log.i("onProgressUpdate tag:" + i);
							Log.i("mPhotoLayout.getChildCount():"
									+ mPhotoLayout.getChildCount());
						}
					}
				});
	}

	/**
	 * The browser returns the photos the user deleted. Each is dropped from mPhotos, and at its
	 * index in mPhotosTemp it is also removed from mPhotosTemp, mPhotoLayout and the uploader's
	 * task list, which relies on all three sharing one order.
	 */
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
				mPhotoLayout.removeViewAt(index);
				List<ImageUploaderTask> tasks = mUploader.getTasks();
				// Any exception from the task list at this index, such as when there is no task
				// there, is caught and ignored, so the photo and its view are still removed.
				try {
					tasks.get(index).stop();
					tasks.remove(index);
				} catch (Exception e) {
				}
			}
		}
		// Recounted from the tracked list so the add button reflects what remains.
		mCurrentImageCount = mPhotosTemp.size();
		if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
			mIvAdd.setVisibility(View.GONE);
		} else {
			mIvAdd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only if the camera actually wrote the file; a thumbnail is added only when
	 * PublicFunction.saveFile reports success.
	 */
	private void cameraCallback() {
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
	 * Wraps the path in an OFile with a random id and the current time, then adds a thumbnail and
	 * queues the photo for upload. An equal OFile already in mPhotosTemp makes this a no-op, and a
	 * file that cannot be decoded shows a toast instead.
	 */
	private void drawBitmap(String picturePath) {
		OFile ofile = new OFile();
		ofile.setFilePath(picturePath);
		ofile.setFileId(PublicFunction.getRandomUUID());
		ofile.setType(1);
		ofile.setCreateDate(PublicFunction.milMillis2String(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		if (!mPhotosTemp.contains(ofile)) { // 去除重复图片
			// Decoded at the current thumbnail size; a null bitmap means the file could not be
			// read as an image.
			Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth,
					mHeight);
			if (bm != null) {
				View view = inflater
						.inflate(R.layout.image_upload_item, null);
				ImageView full_image = (ImageView) view
						.findViewById(R.id.full_image);
				TextView progress_text = (TextView) view
						.findViewById(R.id.progress_text);
				ProgressBar progress = (ProgressBar) view
						.findViewById(R.id.progress);
				TextView retry = (TextView) view.findViewById(R.id.retry);

				full_image.setVisibility(View.VISIBLE);
				progress_text.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);

				// The child count before addView is the index the new item will take. It is stored
				// as the integer tag and as the key offset for the item view that uploadFile's
				// listener looks up.
				full_image.setTag(mPhotoLayout.getChildCount());
				full_image.setTag(R.layout.image_upload_item
						+ mPhotoLayout.getChildCount(), view); // 保存view
				full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				full_image.setImageBitmap(bm);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						mWidth, mHeight); // 横向布局
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.rightMargin = 5;
				view.setLayoutParams(params);
				// The OFile on the item view is what the click handlers and OThread read back.
				view.setTag(ofile);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OFile ofile = (OFile) v.getTag();
						int position = mPhotosTemp.indexOf(ofile);
						Intent intent = new Intent(AppointmenActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("mCanDelete", true);
						intent.putExtra("position", position);
						intent.putExtra("photos", (Serializable) mPhotosTemp);
						startActivityForResult(intent, DELETE_PHOTO);
						overridePendingTransition(R.anim.zoom_enter, 0);
					}
				});
				// The view, the tracked list and the count are updated together, keeping layout
				// and list indexes equal.
				mPhotoLayout.addView(view);
				mPhotosTemp.add(ofile);
				mCurrentImageCount++;
				String fileId = "";
				if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
					fileId = ofile.getFilePath().substring(
							ofile.getFilePath().lastIndexOf("/") + 1);
				}
				// Queued for upload right away, so a later submit includes this photo.
				if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
					mPhotos.add(ofile);
				}
			} else {
				showCustomToast(R.string.image_selected_nullorerr);
			}
		}
	}

	/**
	 * Removes the photo directory, and the files inside it, that the camera and selector write
	 * into.
	 */
	private void clearDir() {
		File file = new File(OConstants.PHOTO_DIR);
		if (file != null && file.exists()) {
			PublicFunction.deleteDir(file);
		}
	}

	/**
	 * Back goes through exit so uploads on the shared uploader are stopped before the screen
	 * closes.
	 */
	@Override
	public void onBackPressed() {
		exit();
	}

	private void exit() {
		Log.i("exit");
		if (mPhotos != null) {
			mPhotos.clear();
		}
		if (mPhotosTemp != null) {
			mPhotosTemp.clear();
		}
		// The task list belongs to the uploader singleton, so it is stopped and emptied here;
		// otherwise the tasks would outlive this screen.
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
	 * Background loop that re-tags each thumbnail with its current index and starts its upload
	 * with that image view, so the listener can update the item's overlay. stopThread sets a flag
	 * that is checked after each start, so at most the upload in progress starts after a stop; the
	 * finally block clears mUploadThread.
	 */
	public class OThread extends Thread {
		private boolean flag = true;

		@Override
		public void run() {
			try {
				for (int j = 0; j < mPhotoLayout.getChildCount(); j++) {
					View view = mPhotoLayout.getChildAt(j);
					ImageView full_image = (ImageView) view
							.findViewById(R.id.full_image);
					full_image.setTag(j);
					full_image.setTag(R.layout.image_upload_item + j, view); // 保存view
					OFile ofile = (OFile) view.getTag();
					// The upload name is the part after the last slash; "/a/b/c.jpg" gives
					// "c.jpg", and an empty path gives "".
					String fileId = "";
					if (!PublicFunction
							.isStringNullOrEmpty(ofile.getFilePath())) {
						fileId = ofile.getFilePath().substring(
								ofile.getFilePath().lastIndexOf("/") + 1);
					}
					uploadFile(ofile.getFileId(), ofile.getFilePath(), fileId,
							full_image);
					if (!flag) {
						return;
					}
				}
			} catch (Exception e) {

			} finally {
				Log.i("mUploadThread finally");
				// Locks on the thread object itself while clearing the field that refers to it.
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
	public void handleMessage(int what, String message, Object data) {
		switch (what) {
		case 1:
			// 附件同步事件
			String progress = message;
			if (null != mAttachmentDialog && mAttachmentDialog.isShowing()) {
				mAttachmentProcess.setText("" + progress);
				mAttachmentPercentage.setText(progress + "%");
				// The progress message must be an integer string; anything else makes
				// Integer.parseInt throw NumberFormatException.
				mAttachmentProcessBar.setProgress(Integer.parseInt(progress));
			}
			break;
		case 2:
			// 附件同步事件
			if (null != mAttachmentDialog && mAttachmentDialog.isShowing()) {
				mAttachmentDialog.dismiss();
			}
			break;
		case 3:
			// 附件同步事件
			String attachstring = "";
			// A null payload shows an empty message.
			if (null != data) {
				attachstring = (String) data;
			}
			// A showing dialog is reused and reset to zero; otherwise a new dialog is inflated and
			// becomes the one that events 1 and 2 act on.
			if (null != mAttachmentDialog && mAttachmentDialog.isShowing()) {
				mAttachmentMessage.setText(attachstring);
				mAttachmentProcess.setText("0");
				mAttachmentPercentage.setText("0%");
				mAttachmentProcessBar.setProgress(0);
			} else {
				View progressView = View.inflate(this,
						R.layout.processdialog, null);
				mAttachmentMessage = (TextView) progressView
						.findViewById(R.id.message);
				mAttachmentProcess = (TextView) progressView
						.findViewById(R.id.process);
				mAttachmentPercentage = (TextView) progressView
						.findViewById(R.id.percentage);
				mAttachmentProcessBar = (ProgressBar) progressView
						.findViewById(R.id.progress_horizontal);
				mAttachmentMessage.setText(attachstring);
				mAttachmentProcess.setText("0");
				mAttachmentPercentage.setText("0%");
				mAttachmentProcessBar.setProgress(0);
				mAttachmentDialog = new AlertDialog.Builder(this)
						.setView(progressView)
						.setTitle(R.string.upload_attachment)
						.setNegativeButton(R.string.exit,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create();
				// Back cannot close it; only the exit button or event 2 dismisses it.
				mAttachmentDialog.setCancelable(false);
				mAttachmentDialog.show();
			}
			break;
		case 4:
			if (isLoadingDialogShow()) {
				setLoadingText(getString(R.string.upload_attachment));
			}
			break;
		}
	}

	/**
	 * Full-screen popup with a time picker anchored to the bottom. mTime starts at now plus 30
	 * minutes, each pick overwrites it, and confirm copies it into the time label.
	 */
	private class PopupWindows extends PopupWindow {
		private String mTime;

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.time_picker2, null);
			this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.setAnimationStyle(R.style.AnimBottom);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			// 点击弹出区域上方时关闭
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any ACTION_UP above the top of the picker panel closes the popup; the
					// listener returns true, so it consumes every touch it receives.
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
			Button bt1 = (Button) view.findViewById(R.id.cancle);
			Button bt2 = (Button) view.findViewById(R.id.comfirm);
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mTvAppointmentTime.setText(mTime);
					dismiss();
				}
			});

			TimePicker mTimePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			// 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes ahead; this default is used if the
			// user confirms without picking.
			mTime = PublicFunction.milMillis2String(
					System.currentTimeMillis() + (1000 * 60 * 30),
					"yyyy-MM-dd HH:mm:ss");
			mTimePicker.setTimePickerListener(new TimePicker.TimePickerListener() {

				@Override
				public void onPick(DateTime time) {
					// Stored in the same yyyy-MM-dd HH:mm:ss form as the default.
					mTime = PublicFunction.string2String(time.toString(),
							"yyyy-MM-dd HH:mm:ss");
				}
			});
		}
	}

	/**
	 * 加载默认地址的异步任务
	 */
	private class LoadDefaultBuildingTask extends
			AsyncTask<Void, Void, RoadAccess> {

		/**
		 * Fetches the user's default location with a GET and parses it into a RoadAccess; any
		 * exception or a null stream gives null.
		 */
		@Override
		protected RoadAccess doInBackground(Void... params) {
			RoadAccess road = null;
			ParseTool tool = new ParseTool();
			String userid = PublicFunction.getPrefString("userId", "");
			String url = "http://portal.example/app/rest/crmServiceInfo/crmDefaultLocation?userId=" + userid;
			Log.i("url:" + url);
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
			// Applied only when the result is authenticated and carries a non-empty project id;
			// otherwise the shown address stays as it is.
			if (result != null && result.isAuthType()) {
				// 判断是否有默认路由,小区路由
				if (!PublicFunction.isStringNullOrEmpty(result.getProjectId())) {
					mProjectId = result.getProjectId();
					mBuildingId = result.getBuildingId();
					mRoadAccess = result.getAddress();
					mTvRoadAccess.setText(result.getAddress());
					mTvLinkmanName.setText(result.getContactName());
					mTvLinkmanPhone.setText(result.getContactTel());
				}
			}
		}
	}

	private class SubmitMainContentTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Posts the request form. The project id comes from the default_project_id preference
		 * rather than from mProjectId, and address, phone and name come from the editable fields.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			String url = "http://portal.example/app/rest/crmFeedBackInfo/uploadFeedBackOrder";
			ParseTool tool = new ParseTool();

			Map<String, String> valuePair = new HashMap<String, String>();
			// A fresh id per submit; the attachment records below use the same value to link
			// photos to this order.
			String orderId = PublicFunction.getRandomUUID();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("orderId", orderId);
			valuePair.put("userId", userid);
			valuePair.put("serviceId", mService.getId());
			valuePair.put("remarks", mRemarks.getText().toString());
			valuePair.put("buildingId", mBuildingId);
			valuePair.put("address", mEdRoadAccess.getText().toString());
			valuePair.put("linkTel", mEdLinkmanPhone.getText().toString());
			valuePair.put("projectId",
					PublicFunction.getPrefString("default_project_id", ""));
			valuePair.put("anonymous", isAnonymous + "");
			if (isAnonymous == 1) {
				valuePair.put("linkName", "***");
			} else {
				valuePair.put("linkName", mEdLinkmanName.getText().toString());
			}
			Log.e("url:" + url + "?orderId=" + valuePair.get("orderId")
					+ "&userId=" + valuePair.get("userId") + "&projectId="
					+ valuePair.get("projectId") + "&address="
					+ valuePair.get("address") + "&buildingId="
					+ valuePair.get("buildingId") + "&linkName="
					+ valuePair.get("linkName") + "&linkTel="
					+ valuePair.get("linkTel") + "&serviceId="
					+ valuePair.get("serviceId") + "&remarks="
					+ valuePair.get("remarks") + "&anonymous="
					+ valuePair.get("anonymous"));
			// Stays 0 when any listed exception is caught, which onPostExecute treats as failure.
			int result = 0;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair,
						-1);
				result = tool.getResult(inputStream);
				Log.i("submit order result=" + result);

				//更新附件信息表
				if(result == 1){
					for (int i = 0; i < mPhotos.size(); i++) {
						OFile ofile = mPhotos.get(i);
						FileTool fileTool = new FileTool(AppointmenActivity.this, AppointmenActivity.this);
						boolean uploadInfo = fileTool.uploadAttachmentInfo(ofile.getFileId(), "1", orderId, ofile.getCreateDate(), "0");
						Log.e("uploadInfo:" + uploadInfo);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the submitting text with the upload-content text while the post runs.
			showLoadingDialog(getString(R.string.upload_maintain_content));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// On success, IntegralTipsUtil.getIntegral is called with "key12" and the result
			// screen is opened for MAINTAIN_APPOINT_REQUEST, whose OK result closes this screen
			// too.
			if (result == 1) {
				IntegralTipsUtil.getIntegral(AppointmenActivity.this,
						"key12", "", "");
				Intent intent = new Intent(AppointmenActivity.this,
						MaintainSubmitResultActivity.class);
				intent.putExtra("come_from", 3);
				startActivityForResult(intent, MAINTAIN_APPOINT_REQUEST);
			} else {
				showCustomToast(R.string.submit_fail);
			}
		}

	}

	private class JoinToCardThread extends AsyncTask<Void, Void, Integer> {

		/**
		 * Adds the service to the local cart unless a row with the same goods id and goods_type
		 * 100 already exists. Returns 1 when inserted and 0 for a duplicate.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			String selection = "goods_id = ? AND goods_type = 100";
			String[] selectionArgs = new String[] { String.valueOf(mService.getId()) };

			Cursor cursor = getContentResolver().query(
					OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
			int count = cursor.getCount();
			if (cursor != null) {
				cursor.close();
			}
			if (count > 0) { // 已在购物车中
				result = 0;
			} else {
				result = 1;
				ContentValues values = new ContentValues();

				String userid = PublicFunction.getPrefString("userId", "");
				String projectid = PublicFunction.getPrefString(
						"default_project_id", "");

				// One order id ties the cart row to every attachment row inserted below.
				String orderid = PublicFunction.getRandomUUID();

				// 订单编号
				values.put("order_id", orderid);

				// 物品ID
				values.put("goods_id", mService.getId());

				// 物品名字
				values.put("goods_name", mService.getName());

				// 物品价格
				values.put("goods_price",
						mService.getPrice());

				// 物品图片
				values.put("goods_url", mService.getPicUrl());

				// 用户ID
				values.put("user_id", userid);

				// 订单类型
				values.put("goods_type", 100);

				// 物品数量
				values.put("goods_count", 1);

				// 卖家 ID
				values.put("seller_id", "");

				// 支持的优惠卷
				values.put("support_coupons", "");

				// 预约类型
				values.put("appoint_type", mAppointType);

				// 预约的项目
				values.put("project_id", projectid);

				// 预约时间
				long mill = System.currentTimeMillis() + (1000 * 60 * 30);
				// Immediate mode stores now plus 30 minutes in yyyy-MM-dd HH:mm:ss; scheduled mode
				// stores the picked label text as is.
				values.put("date",
						mAppointType == 1 ? PublicFunction
								.milMillis2String(mill, "yyyy-MM-dd HH:mm:ss")
								: mTvAppointmentTime.getText().toString());
				getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
				// Attachment rows keep the local file path and creation time of each queued photo.
				for (int i = 0; i < mPhotos.size(); i++) {
					OFile ofile = mPhotos.get(i);
					ContentValues values1 = new ContentValues();
					values1.put("fileId", ofile.getFileId());
					values1.put("order_id", orderid);
					values1.put("type", "1");
					values1.put("localPath",
							ofile.getFilePath());
					values1.put("date", ofile.getCreateDate());
					getContentResolver().insert(OProvider.ATTACHMENTS_URI,
							values1);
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
			// Success opens the cart and closes this screen with RESULT_OK; a duplicate shows a
			// toast and keeps the form open.
			if (result == 1) {
				Intent intent = new Intent(AppointmenActivity.this,
						ShoppingCartActivity.class);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			} else {
				showCustomToast(R.string.repeat_submit_service);
			}
			// Runs on both outcomes, so the loading dialog never stays up after the cart step.
			dismissLoadingDialog();
		}

	}
}
