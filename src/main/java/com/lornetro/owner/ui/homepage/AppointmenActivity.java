/*
 * Runs a service request form. In mode 1 the user books a service as immediate or scheduled and
 * the booking goes to the shopping cart; in any other mode the user files a maintenance report. On
 * submit the remarks, time, contact name, phone and address are checked and the contact values are
 * saved to preferences. Attached photos are then uploaded one by one, and only when the count of
 * finished uploads equals the photo count does a background task run: JoinToCardThread writes the
 * cart rows, while SubmitMainContentTask posts the report and registers the attachments. Address
 * and contact fields are filled from saved preferences, picker results and the default-address
 * paths.
 */
package com.lornetro.owner.ui.homepage;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.dialog.BaseDialog;
import com.lornetro.image.selector.ImageSelector;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.OFile;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.FileTool;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.wheel.JudgeDate;
import com.lornetro.wheel.WheelMain;
import com.lornetro.wheel2.TimePicker;

import datetime.DateTime;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车可预约
 */
public class AppointmenActivity extends BaseActivity implements View.OnClickListener,
        SyncMessageDistribution.OnSyncMessageReceivedListener, PermissionUtil.PermissionCallBack, ImageSelector.ImageSelectorListner {
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x0110;
    public static final int PERMS_REQUEST_CODE_PIC = 0x0111;
    /**
     * Request code for the submit result screen; when that screen returns RESULT_OK,
     * onActivityResult passes RESULT_OK back and closes this screen.
     */
    private static final int MAINTAIN_APPOINT_REQUEST = 2015;

    /*图片的固定宽高*/
    private final int DEFAULT_FILE_WIDTH = 72;
    private final int DEFAULT_FILE_HEIGHT = 72;
    /**
     * Request codes for this screen's own pickers, each matched by a branch in onActivityResult;
     * they differ from the selector's camera and picture codes.
     */
    private final int CHOOSE_CONTACT = 0x0101;
    private final int CHOOSE_ROADACCESS = 0x0102;
    private final int CHOOSE_MATERIAL = 0x0106;
    /**
     * Result of this request carries a RoadAccess under "REPORT_ADDR_ENTITY" and clears the
     * building id.
     */
    private final int NEW_ADDR = 0x0107;
    /**
     * Sent with the storage permission request in onCreate; grants from PermissionUtil come back
     * through permissionGranted.
     */
    public static final int PERMS_REQUEST_CODE_DELETE_CACHE = 0x0112;
    /**
     * True while the scheduled option is selected; onClick checks it so a tap on the option
     * already selected changes nothing.
     */
    private boolean mFocusApppintment = true;
    private RelativeLayout mAppointmentLayout;
    private RelativeLayout mImmediateLayout;
    private TextView mTvAppointmentTime;
    private TextView mTvRight;
    private EditText mRemarks;
    private LinearLayout mCheckboxLayout;
    private LinearLayout mCommunityLayout;
    private LinearLayout mContactLayout;
    private LinearLayout mMaterialLayout;//物料
    private LinearLayout mTimeLayout;
    private ImageView mImage;//匿名图标
    private Button mBtnSubmit;
    private TextView mTvRoadAccess;
    private TextView mTvLinkmanName;
    private TextView mTvLinkmanPhone;
    private EditText mEdLinkmanName;
    private EditText mEdLinkmanPhone;
    private EditText mEdRoadAccess;
    // 存放附件
    private LinearLayout mRootLayout;
    private LinearLayout mPhotoLayout;
    private ImageSelector imageSelector;
    private ImageView mIvAdd;
    // 根据地址列表选出已认证的默认地址
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                if (roads != null && roads.size() > 0) {
                    boolean hasAuth = false;
                    boolean hasDefault = false;
                    // The first entry that is both authenticated and default is taken at once.
                    // Otherwise each authenticated or default entry overwrites both flags, and an
                    // entry that is neither leaves them alone. So after a full pass the flags
                    // describe only the last matching entry: for [authenticated non-default,
                    // unauthenticated default] they end as hasAuth=false and hasDefault=true.
                    for (RoadAccess access : roads) {
                        if (access.isAuthType() && access.isDefault()) {
                            roadAccess = access;
                            hasAuth = true;
                            hasDefault = true;
                            break;
                        }
                        if (access.isAuthType() && !access.isDefault()) {
                            hasDefault = false;
                            hasAuth = true;
                            continue;
                        }
                        if (!access.isAuthType() && access.isDefault()) {
                            hasAuth = false;
                            hasDefault = true;
                        }
                    }
                    // Both flags are true only after the break, so roadAccess here is the
                    // authenticated default entry.
                    if (hasAuth && hasDefault) {
                        mProjectId = roadAccess.getProjectId();
                        mBuildingId = roadAccess.getBuildingId();
                        mRoadAccess = roadAccess.getAddress();
                        mTvRoadAccess.setText(roadAccess.getAddress());
                        mTvLinkmanName.setText(roadAccess.getContactName());
                        mTvLinkmanPhone.setText(roadAccess.getContactTel());
                    }
                    // No authenticated address counted, so tip 1 asks the user to set one;
                    // returning skips the fallback below.
                    if (!hasAuth) {
                        showDialogMsg(1);
                        return;
                    }
                    // The fallback takes the first authenticated entry in list order and ignores
                    // null entries.
                    if (!hasDefault) {
                        for (RoadAccess access : roads) {
                            if (access != null && access.isAuthType()) {
                                mProjectId = access.getProjectId();
                                mBuildingId = access.getBuildingId();
                                mRoadAccess = access.getAddress();
                                mTvRoadAccess.setText(access.getAddress());
                                mTvLinkmanName.setText(access.getContactName());
                                mTvLinkmanPhone.setText(access.getContactTel());
                                return;
                            }
                        }
                    }
                    return;
                }
                // A null or empty list reaches here and shows tip 2, which asks the user to add an
                // address.
                showDialogMsg(2);
            }
        }
    };
    /**
     * Starting size for selector thumbnails, replaced by the add button's measured size after
     * layout.
     */
    private int mWidth = 54;
    private int mHeight = 54;
    private List<OFile> mPhotos;
    private String mProjectId;//项目id
    private String mBuildingId;//楼栋id
    private String mRoadAccess;//详细地址
    private String userName;
    /**
     * Used only by onTimeClicked to format and then parse the current time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    /**
     * 0 or 1, set by the anonymous checkbox and sent as the "anonymous" parameter.
     */
    private int isAnonymous = 0;
    private int mAppointType = 2;// 预约方式(0-未获取预约方式,1:立即服务，2：预约服务)
    private String telPhone;
    private ImageUploader mUploader = ImageUploader.getInstance();
    private boolean isResultBack = false;
    private TextView mTvTitle;
    private String account;
    /**
     * Number of uploads finished for the current submission; reset to 0 on each submit and
     * compared with mPhotos.size().
     */
    private int counts;
    private WheelMain wheelMain;
    private RoadAccess roadAccess;
    private ArrayList<RoadAccess> roads;
    private Service mService;
    private TextView mAttachmentMessage;
    private TextView mAttachmentProcess;
    private TextView mAttachmentPercentage;
    private ProgressBar mAttachmentProcessBar;
    private AlertDialog mAttachmentDialog;
    private LinearLayout mAppointModeLayout;
    /**
     * Read from the "mode" intent extra. 1 is booking through the cart, and any other value is a
     * maintenance report.
     */
    private int mMode = 1;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment);
        // Asks for external storage access right away, because the photo selector reads and writes
        // image files.
        PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_DELETE_CACHE,
                getString(R.string.permission_request_external_storage),
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        mService = (Service) getIntent().getSerializableExtra("service");
        // A caller that passes no "mode" extra gets the booking flow.
        mMode = getIntent().getIntExtra("mode", 1);
        this.imageSelector = new ImageSelector(this);
        // init must run before initData, because initData writes into the text views that init
        // looks up.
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

    /* 空间的初始化 */
    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        // Starts empty, so a submit with no photos goes straight to the tasks; imageSelectResult
        // later replaces the whole list.
        mPhotos = new ArrayList<OFile>();
        mImmediateLayout = (RelativeLayout) findViewById(R.id.immediate_layout);
        mImmediateLayout.setOnClickListener(this);
        mAppointmentLayout = (RelativeLayout) findViewById(R.id.appointment_layout);
        mAppointmentLayout.setOnClickListener(this);
        // The scheduled option starts selected, which matches mAppointType 2 and mFocusApppintment
        // true.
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
        mIvAdd = (ImageView) findViewById(com.lb.czmplayer.R.id.add);
        mIvAdd.setOnClickListener(this);
        ViewTreeObserver vto = mIvAdd.getViewTreeObserver();
        mEdLinkmanName = (EditText) findViewById(R.id.et_linkman_name);
        mEdLinkmanPhone = (EditText) findViewById(R.id.et_linkman_phone);
        mEdRoadAccess = (EditText) findViewById(R.id.et_linkman_roadaccess);
        // Prefills the contact fields with the values saved by the last submit that passed
        // validation, or empty strings.
        mEdLinkmanName.setText(PublicFunction.getPrefString("appointmen_infor_name", ""));
        mEdLinkmanPhone.setText(PublicFunction.getPrefString("appointmen_infor_phone", ""));
        mEdRoadAccess.setText(PublicFunction.getPrefString("appointmen_infor_address", ""));

        // The listener is never removed, so it records the add button's real size again after
        // every layout pass; that size is later passed to the selector.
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

    private void initData() {
        // Reads account, name and phone from the first row only; the while loop exits after its
        // first pass.
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToFirst()) {
                account = cursor.getString(cursor.getColumnIndex("user_account"));
                userName = cursor.getString(cursor.getColumnIndex("real_name"));
                telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
                break;
            }
            cursor.close();
        }
        String prefString = PublicFunction.getPrefString("report_appointment_address", "");
        // A saved report address is a JSON string. A missing key makes getString throw
        // JSONException, so fields set before that key keep their new values and later ones stay
        // as they were.
        if (!PublicFunction.isStringNullOrEmpty(prefString)) {
            try {
                JSONObject jsonObject = new JSONObject(prefString);
                mProjectId = jsonObject.getString("projectId");
                mRoadAccess = jsonObject.getString("address");
                // A report address has no building, so an empty building id is sent.
                mBuildingId = "";
                mTvRoadAccess.setText(jsonObject.getString("projectName") + " " + jsonObject.getString("address"));
                mTvLinkmanName.setText(jsonObject.getString("contactName"));
                mTvLinkmanPhone.setText(jsonObject.getString("contactTel"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private BaseDialog dialog;

    /**
     * Builds the address prompt for tip types 1, 2, 3 and 5; any other value gives an empty
     * message.
     */
    private void showDialogMsg(final int tipType) {
        String title = getString(R.string.tips);
        String msg = "";
        if (tipType == 1) {
            msg = getResources().getString(R.string.property_set_auth_address);
        } else if (tipType == 2) {
            msg = getResources().getString(R.string.set_add_address);
        } else if (tipType == 3) {
            msg = getResources().getString(R.string.no_default_set_auth_address);
        } else if (tipType == 5) {
            msg = getResources().getString(R.string.no_set_report_address);
        }
        dialog = BaseDialog.getDialog(this, title, msg, getString(com.welrara.util.R.string.text_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm on tip 3 opens the certification list for a CHOOSE_ROADACCESS
                        // result. Confirm on tip 1 or 2 opens the address page and closes this
                        // screen. Confirm on tip 5 only dismisses the dialog.
                        if (tipType == 3) {
                            //设置地址
                            Intent intent = new Intent(AppointmenActivity.this, CertificationListActivity.class);
                            intent.putExtra("mIsTakePro", true);
                            startActivityForResult(intent, CHOOSE_ROADACCESS);
                        } else if (tipType == 2 || tipType == 1) {
                            Intent intent = new Intent(AppointmenActivity.this, MyAuthenticationAddressActivity.class);
                            startActivityForResult(intent, 5);
                            finish();
                        }
                    }
                }, getString(com.yyzh.unifypay.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel always closes this screen, because the form cannot be used without an
                // address.
                finish();
            }
        });
        // Stops a tap outside from dismissing the prompt, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    public void onLeftClicked(View view) {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // The two layouts act as a radio pair. Immediate shows a fixed "within half an hour" text,
        // stops taps on the time row and sets mAppointType to 1.
        if (view == mImmediateLayout) {
            if (mFocusApppintment) {
                mFocusApppintment = false;
                mTvAppointmentTime.setText(getString(R.string.within_half_an_hour));
                mImmediateLayout.setSelected(true);
                mAppointmentLayout.setSelected(false);
                mTimeLayout.setClickable(false);
                mAppointType = 1;
            }
        } else if (view == mAppointmentLayout) {
            if (!mFocusApppintment) {
                mFocusApppintment = true;
                // Clears the chosen time so the check before submit forces a new choice after
                // switching back to scheduled.
                mTvAppointmentTime.setText("");
                mTvAppointmentTime.setHint(R.string.select_time);
                mImmediateLayout.setSelected(false);
                mAppointmentLayout.setSelected(true);
                mTimeLayout.setClickable(true);
                mAppointType = 2;
            }
        } else if (view == mTimeLayout) {
            PublicFunction.closeKeyBoard(this, this);
            // The popup shows itself from its constructor, so the new object needs no reference.
            new PopupWindows(this, mTimeLayout);
        } else if (view == mCommunityLayout) {
        } else if (view == mContactLayout) {
            Intent intent = new Intent(AppointmenActivity.this, ContactActivity.class);
            intent.putExtra("contactName", mTvLinkmanName.getText().toString());
            intent.putExtra("telephone", mTvLinkmanPhone.getText().toString());
            startActivityForResult(intent, CHOOSE_CONTACT);
        } else if (view == mCheckboxLayout) {
            // Flips the icon and keeps isAnonymous equal to its selected state (1 when selected).
            mImage.setSelected(!mImage.isSelected());
            isAnonymous = mImage.isSelected() ? 1 : 0;
        } else if (view == mIvAdd) {
            // Opens the selector with the measured thumbnail size; the selector adds thumbnails to
            // mPhotoLayout and reports the picked files through imageSelectResult.
            imageSelector.imageSelectorShow(mPhotoLayout, mIvAdd, mWidth, mHeight);
        } else if (view == mBtnSubmit) {
            // Checks run in a fixed order and the first failure shows a toast and stops the
            // submit: remarks longer than 200 characters, empty remarks, the mode-specific check,
            // then name, phone and address.
            if (mRemarks.getText().toString().length() > 200) {
                showCustomToast(R.string.detail_num_limit);
                return;
            }
            if (PublicFunction.isStringNullOrEmpty(mRemarks.getText().toString())) {
                showCustomToast(R.string.detail_null);
                return;
            }
            // A report needs a saved default project id. A booking needs a time only when
            // scheduled, because immediate already shows a fixed text.
            if (mMode == 2) {
                String infoid = PublicFunction.getPrefString("default_project_id", "");
                if (PublicFunction.isStringNullOrEmpty(infoid)) {
                    showCustomToast(R.string.building_not_null);
                    return;
                }
            } else {
                if (mAppointType == 2 && PublicFunction.isStringNullOrEmpty(mTvAppointmentTime.getText().toString())) {
                    showCustomToast(R.string.time_not_null);
                    return;
                }
            }

            // The values sent come from the editable fields, not from the text views that the
            // address paths fill in.
            String linkmanName = mEdLinkmanName.getText().toString();
            String linkmanPhone = mEdLinkmanPhone.getText().toString();
            String roadAccess = mEdRoadAccess.getText().toString();
            if (PublicFunction.isStringNullOrEmpty(linkmanName)
                    || !PinyinUtils.checkNameChese(linkmanName, 1, 4)) {
                showCustomToast(getString(R.string.road_name_error));
                return;
            }
            // Rejected when the phone fails isMobileNO or is not 11 characters long.
            if (!PublicFunction.isMobileNO(linkmanPhone) || linkmanPhone.length() != 11) {
                showCustomToast(getString(R.string.road_phone_not_null));
                return;
            }
            if (PublicFunction.isStringNullOrEmpty(roadAccess)) {
                showCustomToast(getString(R.string.detailed_address_not_null));
                return;
            }
            // Saved only after every check has passed, so the next visit is prefilled with values
            // that passed.
            PublicFunction.setPrefString("appointmen_infor_name", linkmanName);
            PublicFunction.setPrefString("appointmen_infor_phone", linkmanPhone);
            PublicFunction.setPrefString("appointmen_infor_address", roadAccess);
            // Resets the completion counter before any upload starts, so results from an earlier
            // submit do not count.
            counts = 0;
            showLoadingDialog(getString(R.string.submitting_request));
            // With no photos the task starts at once. In mode 1 the loading text changes to the
            // joining-cart message, and the cart task runs only when a service was passed in.
            if (mPhotos.size() == 0) {
                if (mMode == 1) {
                    if (mService != null) {
                        showLoadingDialog(getString(R.string.joining_to_card));
                        new JoinToCardThread().execute();
                    }
                } else {
                    new SubmitMainContentTask().execute();
                }
            }
            // Each photo's file path is used as both the upload path and the local path, with no
            // view to update; completion is counted in uploadFile.
            for (int i = 0; i < mPhotos.size(); i++) {
                OFile file = mPhotos.get(i);
                Log.i("图片路径","FileId: " + file.getFileId() + "filePath: " + file.getFilePath());
                uploadFile(file.getFileId(), file.getFilePath(), file.getFilePath(), null);
            }
        } else if (view == mMaterialLayout) {
            Intent intent = new Intent(AppointmenActivity.this, GoodsListActivity.class);
            startActivityForResult(intent, CHOOSE_MATERIAL);
        }
    }

    /**
     * 处理图片选择的回调的requestCode
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the grant results to PermissionUtil, which calls back permissionGranted or
        // permissionDenied on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    @Override
    public void permissionDenied(int requestCode, List<String> deniedPermissionList) {
    }

    @Override
    public void permissionGranted(int requestCode, List<String> grantedPermissionList) {
        // Grants are passed on to the selector, which uses the request code to resume a camera or
        // gallery pick.
        imageSelector.imageSelectorPermissionGranted(requestCode);
    }

    @Override
    public void imageSelectResult(List<OFile> photos) {
        // Keeps the selector's list itself, so the submit loop and the upload counter use that
        // same list.
        mPhotos = photos;
    }

    /**
     * Builds a wheel date-time dialog that opens on today's date and copies the chosen time into
     * the time field on confirm.
     */
    private void onTimeClicked() {
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        wheelMain = new WheelMain(timepickerview, true, false);
        wheelMain.screenheight = DensityUtil.getScreenSize(this)[1]; // 获取屏幕高度
        // Formats the current time and parses it back; when JudgeDate rejects the string, or
        // parsing throws, the calendar keeps the current time from getInstance.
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
        // Calendar.MONTH counts from zero, for example 0 for January, and that is the value passed
        // to initDateTimePicker.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);

        new AlertDialog.Builder(this).setTitle(getString(R.string.select_time)).setView(timepickerview)
                .setPositiveButton(getString(com.welrara.util.R.string.text_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String time = wheelMain.getTime();
                        mTvAppointmentTime.setText(time);
                    }
                })
                .setNegativeButton(getString(com.yyzh.unifypay.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. The selector sees every OK result first, so its own camera
        // and gallery codes are handled before the branches below.
        if (resultCode == RESULT_OK) {
            imageSelector.imageSelectorActivityResult(requestCode, resultCode, data);
            if (requestCode == CHOOSE_CONTACT) {
                // 选择联系人
                String linkName = data.getStringExtra("name");
                String linkPhone = data.getStringExtra("telephone");
                mTvLinkmanName.setText(linkName);
                mTvLinkmanPhone.setText(linkPhone);
            } else if (requestCode == CHOOSE_ROADACCESS) {
                // A null bean leaves the current address and contact unchanged; isResultBack
                // records that a choice came back.
                CertificationListBean.Response rBean = (CertificationListBean.Response) data.getSerializableExtra("certification_list_loc");
                if (rBean != null) {
                    mProjectId = rBean.projectId;
                    mBuildingId = rBean.buildingId;
                    mRoadAccess = rBean.address;
                    String contactName = rBean.contactName;
                    String contactPhone = rBean.contactTel;
                    mTvLinkmanName.setText(contactName);
                    mTvLinkmanPhone.setText(contactPhone);
                    // 显示地址
                    mTvRoadAccess.setText(rBean.address);
                    isResultBack = true;
                }

            } else if (requestCode == CHOOSE_MATERIAL) {
                // 不需要带回来，因为接口已经全部部走完
            } else if (MAINTAIN_APPOINT_REQUEST == requestCode) {
                // The result screen returned OK, so RESULT_OK goes to this screen's caller and the
                // form closes.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == NEW_ADDR) {
                RoadAccess reportAddr = (RoadAccess) data.getSerializableExtra("REPORT_ADDR_ENTITY");
                mProjectId = reportAddr.getProjectId();
                mBuildingId = "";
                mRoadAccess = reportAddr.getAddress();
                mTvRoadAccess.setText(reportAddr.getProjectName() + " " + reportAddr.getAddress());
                mTvLinkmanName.setText(reportAddr.getContactName());
                mTvLinkmanPhone.setText(reportAddr.getContactTel());
            }
        }
    }

    /**
     * 上传附件
     */

    private void uploadFile(String fileID, String filePath, String localPath, ImageView imageView) {
        // Each file gets its own listener, and all of them share the counts field.
        mUploader.uploadFile(fileID, filePath, localPath, imageView,
                new ImageUploader.ImageUpLoadingListener() {

                    @Override
                    public void onUpLoadingStarted(View v) {
                    }

                    @Override
                    public void onUpLoadingFailed(View v) {
                        // A failed file is not counted, so counts cannot reach mPhotos.size() and
                        // no task starts for this submit; only the loading dialog is closed.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onUpLoadingComplete(View v) {
                        // With 3 photos the third finished upload raises counts from 2 to 3, equal
                        // to the size, so the mode's task starts once.
                        counts++;
                        if (counts == mPhotos.size()) {
                            if (mMode == 1) {
                                if (mService != null) {
                                    showLoadingDialog(getString(R.string.joining_to_card));
                                    new JoinToCardThread().execute();
                                }
                            } else {
                                new SubmitMainContentTask().execute();
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(View v, long total, long current) {
                    }
                });

    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Back press comes here. It clears the selected photos, stops every task the uploader lists
     * and empties that list before closing.
     */
    private void exit() {
        Log.i("exit");
        if (mPhotos != null) {
            mPhotos.clear();
        }
        List<ImageUploaderTask> tasks = mUploader.getTasks();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                ImageUploaderTask task = tasks.get(i);
                // 暂停上传任务
                task.stop();
            }
            tasks.clear();
        }

        finish();

    }

    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Full-screen bottom popup with a time picker. mTime starts at now plus 30 minutes, the picker
     * updates it, and confirm writes it into the time field.
     */
    private class PopupWindows extends PopupWindow {

        private String mTime;

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.time_picker2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setAnimationStyle(R.style.AnimBottom);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The top of ll_popup marks where the panel starts; releasing a touch above it
                    // dismisses the popup.
                    final int height = view.findViewById(R.id.ll_popup).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Every touch is consumed, so touches on the dimmed area do not reach the
                    // views beneath.
                    return true;
                }
            });
            Button btnCancle = (Button) view.findViewById(R.id.cancle);
            Button btnComfirm = (Button) view.findViewById(R.id.comfirm);

            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btnComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvAppointmentTime.setText(mTime);
                    dismiss();
                }
            });

            TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);

            long currentTime = System.currentTimeMillis();
            // 30 * 60 * 1000 = 1,800,000 ms, so the default time is half an hour from now,
            // matching the immediate option's promise.
            currentTime = currentTime + 30 * 60 * 1000;
            mTime = PublicFunction.milMillis2String(currentTime, "yyyy-MM-dd HH:mm:ss");

            timePicker.setTimePickerListener(new TimePicker.TimePickerListener() {

                @Override
                public void onPick(DateTime value) {
                    String temp = value.toString();
                    // Reformats the picked value's string as yyyy-MM-dd HH:mm:ss; confirm shows
                    // whatever mTime holds last.
                    mTime = PublicFunction.string2String(temp, "yyyy-MM-dd HH:mm:ss");
                }
            });
        }
    }

    @Override
    public void handleMessage(int type, String currentId, Object info) {
        // 有新消息
        switch (type) {
            case 1:
                // 更新附件上传进度
                if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
                    // currentId holds the percent here; Integer.parseInt throws
                    // NumberFormatException if it is not a whole number.
                    mAttachmentProcess.setText("" + currentId);
                    mAttachmentPercentage.setText(currentId + "%");
                    mAttachmentProcessBar.setProgress(Integer.parseInt(currentId));
                }
                break;
            case 3:
                String message = "";
                if (info != null) {
                    message = (String) info;
                }
                // A dialog that is still showing is reset in place. Otherwise a new one is
                // inflated, so a dismissed dialog is never reused and its views are looked up
                // again.
                if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
                    mAttachmentMessage.setText(message);
                    mAttachmentProcess.setText("0");
                    mAttachmentPercentage.setText("0%");
                    mAttachmentProcessBar.setProgress(0);
                } else {
                    View view = View.inflate(AppointmenActivity.this,
                            R.layout.processdialog, null);
                    mAttachmentMessage = ((TextView) view
                            .findViewById(com.lb.czmplayer.R.id.message));
                    mAttachmentProcess = ((TextView) view
                            .findViewById(R.id.process));
                    mAttachmentPercentage = ((TextView) view
                            .findViewById(R.id.percentage));
                    mAttachmentProcessBar = ((ProgressBar) view
                            .findViewById(com.lb.czmplayer.R.id.progress_horizontal));

                    mAttachmentMessage.setText(message);
                    mAttachmentProcess.setText("0");
                    mAttachmentPercentage.setText("0%");
                    mAttachmentProcessBar.setProgress(0);

                    mAttachmentDialog = new AlertDialog.Builder(
                            AppointmenActivity.this)
                            .setView(view)

                            .setTitle(R.string.upload_attachment)
                            .setNegativeButton(com.yyzh.unifypay.R.string.exit,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            dialog.dismiss();
                                        }
                                    }).create();
                    // The user cannot dismiss it with back or an outside tap; only the exit button
                    // or a type 2 message closes it.
                    mAttachmentDialog.setCancelable(false);
                    mAttachmentDialog.show();
                }
                break;
            case 2:
                if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
                    mAttachmentDialog.dismiss();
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

    /**
     * 查询默认地址
     *
     */
    private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {
        @Override
        protected RoadAccess doInBackground(Void... arg0) {
            ParseTool parseTool = new ParseTool();
            String url = "https://app.example/yjqapp/rest/crmServiceInfo/crmDefaultLocation?userId="
                    + PublicFunction.getPrefString("userId", "");
            Log.i("url:" + url);
            InputStream stream = null;
            RoadAccess roadAccess = null;
            try {
                stream = parseTool.getUrlDataOfGet(url, false);
                if (stream != null) {
                    roadAccess = parseTool.getDefaultRoad(stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return roadAccess;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(RoadAccess result) {
            super.onPostExecute(result);
            // The result is applied only when it exists, is authenticated and has a non-empty
            // project id; otherwise the form keeps its current address.
            if (result != null && result.isAuthType() && !PublicFunction.isStringNullOrEmpty(result.getProjectId())) {

                mProjectId = result.getProjectId();
                mBuildingId = result.getBuildingId();
                mRoadAccess = result.getAddress();
                //显示地址
                mTvRoadAccess.setText(result.getAddress());
                mTvLinkmanName.setText(result.getContactName());
                mTvLinkmanPhone.setText(result.getContactTel());
            }
        }
    }

    // 提交主信息
    private class SubmitMainContentTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... arg0) {
            // Sends the maintenance report. A fresh random orderId ties the report to its
            // attachment records.
            ParseTool parseTool = new ParseTool();
            HashMap<String, String> paramsMap = new HashMap<>();
            String orderId = PublicFunction.getRandomUUID();
            String userId = PublicFunction.getPrefString("userId", "");
            paramsMap.put("orderId", orderId);
            paramsMap.put("userId", userId);
            paramsMap.put("serviceId", mService.getId());
            paramsMap.put("remarks", mRemarks.getText().toString());
            paramsMap.put("buildingId", mBuildingId);
            paramsMap.put("address", mEdRoadAccess.getText().toString());
            paramsMap.put("linkTel", mEdLinkmanPhone.getText().toString());
            paramsMap.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
            paramsMap.put("anonymous", isAnonymous+"");

            // Anonymous reports send "***" as the contact name instead of the typed name.
            if (isAnonymous==1){
                paramsMap.put("linkName", "***");
            }else {
                paramsMap.put("linkName", mEdLinkmanName.getText().toString());
            }

            int res = 0;
            // This query-string URL is only logged. The request itself goes to the bare endpoint,
            // with paramsMap sent as POST parameters.
            String url = "https://app.example/yjqapp/rest/crmFeedBackInfo/uploadFeedBackOrder?" +
                    "orderId=" + paramsMap.get("orderId") +
                    "&" + "userId=" + paramsMap.get("userId") +
                    "&" + "projectId=" + paramsMap.get("projectId") +
                    "&" + "address=" + paramsMap.get("address") +
                    "&" + "buildingId=" + paramsMap.get("buildingId") +
                    "&" + "linkName=" + paramsMap.get("linkName") +
                    "&" + "linkTel=" + paramsMap.get("linkTel") +
                    "&" + "serviceId=" + paramsMap.get("serviceId") +
                    "&" + "remarks=" + paramsMap.get("remarks")+"&"+"anonymous="+ paramsMap.get("anonymous");
            Log.e("url:" + url);
            try {
                url = "https://app.example/yjqapp/rest/crmFeedBackInfo/uploadFeedBackOrder";
                InputStream stream = parseTool.getUrlDataOfPost(url, paramsMap, -1);
                int result = parseTool.getResult(stream);
                Log.i("submit order result=" + result);
                // Attachment records are written only after the server returns 1. Each photo is
                // registered as type "1" under this orderId with its creation date.
                if (result == 1) {
                    // 提交成功后，提交附件
                    for (int i = 0; i < mPhotos.size(); i++) {
                        OFile file = mPhotos.get(i);
                        //type"保修单文件
                        FileTool fileTool = new FileTool(AppointmenActivity.this, AppointmenActivity.this);
                        Log.e("uploadInfo:" + fileTool.uploadAttachmentInfo(file.getFileId(), "1",
                                orderId, file.getCreateDate(), "0"));
                    }
                }
                // Any exception leaves res at 0, which onPostExecute reports as a failed submit.
                res = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.upload_maintain_content));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The loading dialog is closed first in both outcomes.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            if (result == 1) {
                //提交成功
                IntegralTipsUtil.getIntegral(AppointmenActivity.this, "key12", "", "");
                Intent intent = new Intent(AppointmenActivity.this, MaintainSubmitResultActivity.class);
                intent.putExtra("come_from", 3);
                startActivityForResult(intent, MAINTAIN_APPOINT_REQUEST);
            } else {
                showCustomToast(R.string.submit_fail);
            }
        }
    }

    /**
     * 加入购物车
     *
     */
    private class JoinToCardThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... arg0) {
            int result = 0;
            // Matches cart rows with the same goods id and goods type 100. The id is put straight
            // into the selection string inside single quotes.
            String selection = "goods_id = " + "'" + mService.getId() + "'"
                    + "  AND goods_type = 100";
            Cursor cursor_numbers = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, selection,
                    null, null);
            int count = 0;
            if (cursor_numbers != null) {
                count = cursor_numbers.getCount();
                cursor_numbers.close();
            }
            // Any matching row makes count positive and skips the insert, so a service sits in the
            // cart only once and onPostExecute shows the repeat-submit toast.
            if (count <= 0) {
                // 无重复数据,则插入
                ContentValues cv = new ContentValues();
                String userId = PublicFunction.getPrefString("userId", "");
                String infoid = PublicFunction.getPrefString("default_project_id", "");
                String orderId = PublicFunction.getRandomUUID();
                cv.put("order_id", orderId);
                cv.put("goods_id", mService.getId());
                cv.put("goods_name", mService.getName());
                cv.put("goods_price", mService.getPrice());
                cv.put("goods_url", mService.getPicUrl());
                cv.put("user_id", userId);
                cv.put("goods_type", 100);// 100表示保养服务
                cv.put("goods_count", 1);
                cv.put("seller_id", "");
                cv.put("support_coupons", "");
                cv.put("appoint_type", mAppointType);
                cv.put("project_id", infoid);
                // Immediate bookings store now plus 30 minutes; scheduled ones store the text the
                // user picked.
                long data = System.currentTimeMillis() + 30 * 60 * 1000;
                String appointDate = (mAppointType == 1) ? PublicFunction.milMillis2String(data, "yyyy-MM-dd HH:mm:ss")
                        : mTvAppointmentTime.getText().toString();
                cv.put("date", appointDate);
                // 插入购物车数据库

                getContentResolver().insert(OProvider.SHOPPING_CARD_URI, cv);

                // 加入附件信息到购物车
                for (int i = 0; i < mPhotos.size(); i++) {
                    OFile file = mPhotos.get(i);
                    ContentValues values = new ContentValues();
                    values.put("fileId", file.getFileId());
                    values.put("order_id", orderId);
                    values.put("type", "1");// 1 表示保养服务的附件
                    values.put("localPath", file.getFilePath());
                    values.put("date", file.getCreateDate());
                    ContentResolver resolver = getContentResolver();
                    resolver.insert(OProvider.ATTACHMENTS_URI, values);
                }
                result = 1;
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
            // On success the cart opens, this screen returns RESULT_OK and closes; on a duplicate
            // it stays open. The loading dialog is closed in both cases.
            if (result == 1) {
                Intent intent = new Intent(AppointmenActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else {
                showCustomToast(R.string.repeat_submit_service);
            }
            dismissLoadingDialog();
        }
    }
}
