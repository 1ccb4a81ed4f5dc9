/*
 * Collects a repair, complaint or similar request and submits it with optional photos and a voice
 * note. onActivityCreated reads the request type, binds views in initView, loads contact, address
 * and service categories in getData, and starts a 100 ms timer that colours the submit button by
 * isAllWrite. The category and appointment pickers are two-column dialogs backed by the inner
 * adapters, which read and write the fragment's selection fields. Photos pass through drawBitmap
 * into mPhotos and mPhotosTemp; voice comes from a hold-to-record touch handler that starts
 * recording in permissionGranted. On submit, isComplete and, for types "1" and "3", a
 * preference-based rate limit run first; repairSubmit then creates the order, and the image and
 * audio uploads that follow call SubmitSuccess once both of their flags are true.
 */
package com.lornetro.owner.ui.property.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.czt.mp3recorder.MP3Recorder;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.OFile;
import com.lornetro.model.PropertyRepairListBean;
import com.lornetro.model.RepairAddressBean;
import com.lornetro.model.RepairTimeBean;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.property.NewRepairHistoryActivity;
import com.lornetro.owner.ui.property.PropertyRepairAddressActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.owner.ui.property.RepairMatterActivity;
import com.lornetro.owner.ui.property.RepairProgressActivity;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.CameraUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.weight.RepairTimeAlertDialog;
import com.lornetro.wheel2.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class RepairFragment extends Fragment implements View.OnClickListener, PermissionUtil.PermissionCallBack {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on ADDRESS, TAKE_PHOTO,
     * CHOOSE_PHOTO and DELETE_PHOTO to pick the callback.
     */
    private final int ADDRESS = 0x01;
    private final int TAKE_PHOTO = 0x103;
    private final int CHOOSE_PHOTO = 0x104;
    private final int DELETE_PHOTO = 0x105;
    /**
     * Photo cap checked by cameraCallback, imageSelectorCallback and deleteCallback, which hide
     * the add button once mCurrentImageCount reaches it.
     */
    private final int MAX_IMAGE_COUNT = 3;
    /**
     * Incremented by drawBitmap for each thumbnail added and reset to mPhotosTemp.size() in
     * deleteCallback, so after a delete it follows the shown thumbnails.
     */
    private int mCurrentImageCount = 0;
    private final int DEFAULT_FILE_WIDTH = 83;
    private final int DEFAULT_FILE_HEIGHT = 83;
    private LayoutInflater inflater;
    private File mPhotoFile;
    private Context mContext;
    private LinearLayout mPhotoLayout;
    /**
     * Scratch list for the per-thumbnail delete icon: the icon adds its file and calls
     * deleteCallback, which clears the list at its end, so each tap passes exactly one file.
     */
    private ArrayList<OFile> mDeletedUrl = new ArrayList<OFile>();
    /**
     * Photos sent on submit; uoloadImage, bindingPic and uploadFile's completion counter all
     * iterate or size this list.
     */
    private List<OFile> mPhotos;
    /**
     * Mirrors the thumbnails in mPhotoLayout by index: deleteCallback removes the same index from
     * this list, the layout and the uploader's task list.
     */
    private List<OFile> mPhotosTemp;
    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Uri returned by CameraUtils.openCamera in photo(); cameraCallback resolves it to a path when
     * the TAKE_PHOTO result arrives.
     */
    private Uri tackUri;
    /**
     * Request codes passed to PermissionUtil.requestPermisson; permissionGranted routes CAMERA to
     * photo(), PIC to chooseImage() and DOWNFILE to starting a recording.
     */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;
    public static final int PERMS_REQUEST_CODE_PIC = 0x111;
    public static final int DOWNFILE = 0x1112;
    /**
     * Set true only when the record permission is granted for the current press; ACTION_DOWN
     * resets it, and ACTION_UP stops recording only when it is set.
     */
    private boolean isPermission;
    /**
     * True between ACTION_DOWN and ACTION_UP on the record button; permissionGranted checks it so
     * a grant that arrives after the finger is lifted starts nothing.
     */
    private boolean isHolding;

    private LinearLayout llPropertyRepair;
    private LinearLayout mRlOwner;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvLocation;
    private RelativeLayout mGvType;

    private RelativeLayout mRlTime;
    private TextView mTvSubmit;
    private TextView mTvTime;
    private TextView mIvAddPic;
    private LinearLayout mLlMp3;
    private RelativeLayout mRlMp3;
    private ImageView mIvMp3Anim;
    private ImageView mIvMp3Cancle;
    private TextView mMp3Time;
    private EditText mEtRemarks;
    private LinearLayout mLlRecord;
    private ScrollView mSv;

    private LinearLayout mLlSuccess;
    private TextView mTvOrderNum;
    private TextView mTvCreateTime;

    private LinearLayout mLlAuth;
    private TextView mTvAuth;
    private ImageView mIvToright;
    /**
     * Confirmed date index and time-slot index in the appointment picker; RepairTimeAdapter reads
     * and writes them, and resetData sets them back to 0.
     */
    private int chooseDataPosition = 0;
    private int chooseTimePosition = 0;
    /**
     * Confirmed category index and sub-category index in the service-type picker, shared with
     * ServiceTypeAdapter the same way as the two fields above.
     */
    private int serviceTypeDataPosition = 0;
    private int serviceTypePosition = 0;

    private ImageView ivRecordVoice;
    /**
     * Press time of the record button, also used as the MP3 file name stamp; endTime is the last
     * release time and stays 0 until the first release.
     */
    private long createTime;
    private long endTime;

    /**
     * Seconds recorded, incremented once per tick of the record timer; it is shown as the clip
     * length, used as the playback duration, sent as timeLength and checked by the validators.
     */
    private int time;
    private PopupWindow popupWindowRecord;
    /**
     * timer drives the per-second recording tick and is cancelled on release; subTimer drives the
     * submit-button colouring and is cancelled in onDestroyView.
     */
    private Timer timer;
    private Timer subTimer;

    private MP3Recorder mRecorder;
    private File mp3File;
    private MediaPlayer mp;
    private AnimationDrawable ripDrawable;
    private boolean isMp3play;



    /**
     * Completion flags for the two upload branches after an order is created; each branch sets its
     * flag true when done and calls SubmitSuccess only if the other flag is already true.
     */
    private boolean isImageSuccess = true;
    private boolean isVoiceSuccess = true;

    private int mWidth;
    private int mHeight;
    private String repaireType;
    private String strTime;
    private String orderId;
    private String createDate;
    private String orderNum;
    private RepairTimeAdapter timeAdapter, timeAdapter2;
    private ServiceTypeAdapter serviceTypeAdapter, serviceTypeAdapter1;
    private RepairTimeAlertDialog dialog, serviceDialog;
    private ArrayList<RepairTimeBean> timeList;
    /**
     * Category list from getData; null until that call succeeds with a response, and onClick opens
     * the type picker only when it is set.
     */
    private List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> tyepList;
    private String serviceId;
    private String serviceName;
    private TextView repairTypeTv;
    /**
     * relateId from the server response, sent with the address picker and with the submit request.
     */
    private String strRelateId;

    private LinearLayout llHint;
    private CentreDialog hintDialog;

    /**
     * Count of stored submit times inside the last hour; checkUsableTimes sets it back to 0 on
     * both outcomes of the hourly check.
     */
    private int num = 0;
    /**
     * Chosen appointment date and slot text; isComplete and isAllWrite require both only for type
     * "4".
     */
    private String mOrderDate, mOrderTime;
    /**
     * Set in onAttach only when the host is RepairMatterActivity; the submit-button timer takes
     * its resources from it.
     */
    private RepairMatterActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast only when it is the expected activity, so with any other host the field
        // stays null.
        if (context instanceof RepairMatterActivity) {
            this.activity = (RepairMatterActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the root is kept in the view field because
        // initView looks every widget up from it.
        View view = inflater.inflate(R.layout.fragment_repair, null);
        this.view = view;
        return view;
    }

    private View view;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading dialog is created here, before getData, because getData shows it straight
        // away.
        mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        mContext = getActivity();
        Intent intent = getActivity().getIntent();
        // The type arrives as an int extra and is kept as a string, for example an extra of 4
        // becomes "4"; with no extra it is "1".
        int repairType = intent.getIntExtra("repaireType", 1);
        repaireType = repairType + "";

        // When arguments are present their "type" string replaces the intent value, so the
        // arguments take precedence.
        Bundle bundle = getArguments();
        if (bundle != null) {
            repaireType = bundle.getString("type");

        }


        // initView must run first: getData's callbacks and the timer started by initSubTimer both
        // touch the views bound there.
        initView();
        getData();
        initSubTimer();
    }

    private void initView() {
        // The form starts invisible and is shown by getData only after the server returns status
        // "0".
        llHint = (LinearLayout) view.findViewById(R.id.ll_repair_hint);
        llPropertyRepair = (LinearLayout) view.findViewById(R.id.property_repair_ll);
        llPropertyRepair.setVisibility(View.INVISIBLE);
        mRlOwner = (LinearLayout) view.findViewById(R.id.ll_propertyrepair_owner);
        mTvName = (TextView) view.findViewById(R.id.property_repair_name);
        mTvPhone = (TextView) view.findViewById(R.id.property_repair_phone);
        mTvLocation = (TextView) view.findViewById(R.id.property_repair_address);
        mGvType = (RelativeLayout) view.findViewById(R.id.repair_gv_type);
        repairTypeTv = (TextView) view.findViewById(R.id.repair_gv_type_tv);
        View lineView = view.findViewById(R.id.line_view);
        mRlTime = (RelativeLayout) view.findViewById(R.id.property_repair_time);


        // Type "1" hides the appointment row and its divider and sets its own placeholder; type
        // "4" shows the row; other types keep the visibility from the layout.
        if ("1".equals(repaireType)) {
            mRlTime.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            repairTypeTv.setText("请选择报事类型");
        } else if ("4".equals(repaireType)) {
            mRlTime.setVisibility(View.VISIBLE);
        }

        // The hint banner is shown for types "1" and "3", the same two types that go through the
        // rate limit in onClick.
        if ("1".equals(repaireType) || "3".equals(repaireType)) {
            llHint.setVisibility(View.VISIBLE);
        } else {
            llHint.setVisibility(View.GONE);
        }

        mTvSubmit = (TextView) view.findViewById(R.id.property_repair_submit);
        mTvTime = (TextView) view.findViewById(R.id.property_repair_time_tv);
        mIvAddPic = (TextView) view.findViewById(R.id.property_repair_addpic_iv);
        mLlRecord = (LinearLayout) view.findViewById(R.id.property_repair_record);
        mSv = (ScrollView) view.findViewById(R.id.property_repair_sv);

        setRecordClickListener();

        mLlMp3 = (LinearLayout) view.findViewById(R.id.property_repair_mp3_LL);
        mLlMp3.setVisibility(View.GONE);
        mRlMp3 = (RelativeLayout) view.findViewById(R.id.property_repair_mp3play_rl);
        mIvMp3Anim = (ImageView) view.findViewById(R.id.property_repair_mp3_animation);
        mIvMp3Cancle = (ImageView) view.findViewById(R.id.property_repair_mp3_cancle);
        mMp3Time = (TextView) view.findViewById(R.id.property_repair_mp3_time);

        mEtRemarks = (EditText) view.findViewById(R.id.property_repair_remarks);

        mLlSuccess = (LinearLayout) view.findViewById(R.id.property_repair_success_ll);
        mLlSuccess.setVisibility(View.GONE);
        mTvOrderNum = (TextView) view.findViewById(R.id.property_repair_ordernum);
        mTvCreateTime = (TextView) view.findViewById(R.id.property_repair_createtime);

        mLlAuth = (LinearLayout) view.findViewById(R.id.property_repair_auth_ll);
        mLlAuth.setVisibility(View.GONE);
        mTvAuth = (TextView) view.findViewById(R.id.property_repair_auth_tv);
        mIvToright = (ImageView) view.findViewById(R.id.property_repair_location_toright);

        mPhotoLayout = (LinearLayout) view.findViewById(R.id.photo_layout);
        mPhotos = new ArrayList<OFile>();
        mPhotosTemp = new ArrayList<OFile>();
        // Thumbnail size defaults to 62 until layout; the listener then sets it to the add
        // button's size plus 16 on each layout pass, for example a 70 px button gives 86 px
        // thumbnails.
        mWidth = 62;
        mHeight = 62;
        ViewTreeObserver vto = mIvAddPic.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = mIvAddPic.getWidth() + 16;
                mHeight = mIvAddPic.getHeight() + 16;

            }
        });
        // Inflater used later by drawBitmap to build each thumbnail view.
        inflater = LayoutInflater.from(getActivity());
        // Every clickable view routes to onClick, which switches on the view id.
        mRlOwner.setOnClickListener(this);
        mRlTime.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvAddPic.setOnClickListener(this);
        mRlMp3.setOnClickListener(this);
        mIvMp3Cancle.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        mGvType.setOnClickListener(this);
    }


    /**
     * Preference key names chosen per type inside checkUsableTimes: one holds the comma-separated
     * submit times, the other the start of the current daily window.
     */
    private String spValue, spStartDateValue;

    /**
     * 检查有无可用次数的开关，true为有可用次数
     */
    private boolean checkUsableTimes(String repaireType) {
        // Type "1" uses the repair keys and every other type, including "3", the complaint keys.
        // The stored value is a comma-separated list of submit times in milliseconds; once the
        // 24-hour clear below empties it, the empty-list branch at the end starts a new window.
        long currentTime = System.currentTimeMillis();
        if ("1".equals(repaireType)) {
            spValue = "repair_hour_times";
            spStartDateValue = "repair_hour_start_date";
        } else {
            spValue = "complaint_hour_times";
            spStartDateValue = "complaint_hour_start_date";
        }
        // 第一步，如果记录的一天开始的时间戳 记录时间已过24小时，则清空用户记录的已用次数
        if (currentTime - PublicFunction.getPrefLong(spStartDateValue, 0) > (86400 * 1000)) {
            PublicFunction.setPrefString(spValue, "");
        }
        // 第二步，1小时内使用了多少次？

        String spIntValue = PublicFunction.getPrefString(spValue, "");
        // A non-empty list is split into its stored timestamps; with five or more the daily limit
        // is reached, so each window allows at most five submits.
        if (!spIntValue.equals("")) {
            String[] s = spIntValue.split(",");
            if (s.length < 5) {
                // With one or two stored times the submit is allowed without any hourly check and
                // the current time is appended.
                if (s.length < 3) {
                    PublicFunction.setPrefString(spValue, spIntValue + "," + currentTime);
                    return true;
                } else {
                    // With three or four stored times, only entries newer than one hour count.
                    // Example: entries at 9:00, 9:20 and 9:40 and a submit at 10:10 give num 2, so
                    // it is allowed and appended; a further submit at 10:15 finds 9:20, 9:40 and
                    // 10:10 inside the hour, num 3, and is refused.
                    for (int i = 0; i < s.length; i++) {
                        if (currentTime - (60 * 60 * 1000) < Long.parseLong(s[i])) {
                            num += 1;
                        }
                    }
                    // The attempt is recorded here, before the request is sent, so a submit that
                    // later fails still counts toward both limits.
                    if (num < 3) {
                        PublicFunction.setPrefString(spValue, spIntValue + "," + currentTime);
                        num = 0;
                        return true;
                    } else {
                        showHintDialog("本小时内提交次数已用完！");
                        num = 0;
                        return false;
                    }
                }
            } else {
                showHintDialog("今日可提交次数已用完！");
                return false;
            }
        } else {
            PublicFunction.setPrefString(spValue, String.valueOf(currentTime));
            // Window start is the start of the current day at UTC+8: the current time plus
            // 28,800,000 ms (8 h), floored to a whole UTC day, minus those 8 h. Example:
            // 1,000,000,000,000 floors to 999,993,600,000 and is stored as 999,964,800,000. It is
            // written only when the list is empty, that is, on the first submit of a window.
            PublicFunction.setPrefLong(spStartDateValue, ((currentTime + 28800000L) / 86400000L) * 86400000L - 28800000L);
            return true;
        }

    }

    private void showHintDialog(String msg) {
        // Each call builds a fresh dialog and replaces the hintDialog field; the confirm button
        // dismisses whichever dialog the field holds at that moment.
        View dialogView = View.inflate(getActivity(), R.layout.dialog_repair_hint, null);
        hintDialog = new CentreDialog(getActivity(), dialogView);
        hintDialog.setCancelable(true);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();
        TextView tvConent = (TextView) dialogView.findViewById(R.id.tv_dialog_repair_content);
        tvConent.setText(msg);
        dialogView.findViewById(R.id.tv_dialog_repair_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hintDialog == null) {
                    return;
                }
                hintDialog.dismiss();
            }
        });
    }

    private void setRecordClickListener() {
        // Touch handling for hold-to-talk. ACTION_DOWN only requests permissions; recording itself
        // starts in permissionGranted, and ACTION_UP stops and evaluates it.
        mLlRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press time is taken first so permissionGranted can compare it with
                        // the last release, and isPermission is cleared so a release before the
                        // grant does nothing.
                        createTime = System.currentTimeMillis();
                        isHolding = true;
                        isPermission = false;
                        // When record-audio is denied, an explanation dialog comes first and the
                        // storage and audio request is made only from its confirm button;
                        // otherwise the request is made directly.
                        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                            final CentreDialog hasBillDialog = new CentreDialog(getActivity(), true, true, "提示", "示例应用在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。", "取消", "确定");
                            hasBillDialog.setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, DOWNFILE, getActivity().getString(R.string.permission_request_external_mp3), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                                    hasBillDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hasBillDialog.dismiss();
                                }
                            });
                            hasBillDialog.show();

                        } else {
                            PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, DOWNFILE, getActivity().getString(R.string.permission_request_external_mp3), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Undoes the requestDisallowInterceptTouchEvent(true) set in
                        // permissionGranted, so the scroll view can scroll again.
                        isHolding = false;
                        mSv.requestDisallowInterceptTouchEvent(false);
                        if (isPermission) {
                            endTime = System.currentTimeMillis();
                            mLlRecord.setEnabled(true);
                            // The playback row replaces the record button only for a clip over
                            // 1024 bytes with at least one counted second.
                            if (mp3File != null && mp3File.length() > 1024 && time > 0) {
                                mLlRecord.setVisibility(View.GONE);
                                mLlMp3.setVisibility(View.VISIBLE);
                                mMp3Time.setText(time + "''");
                            }
                            if (mRecorder != null) {
                                mRecorder.stop();
                            }
                            if (popupWindowRecord != null) {
                                popupWindowRecord.dismiss();
                            }
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // A press shorter than one second is discarded: the file is deleted,
                            // the length reset and the rows restored, and the button stays
                            // disabled for one second.
                            if ((System.currentTimeMillis() - createTime) < 1000) {
                                showCustomToast("说话时间太短");
                                mLlRecord.setEnabled(false);
                                mLlRecord.setVisibility(View.VISIBLE);
                                mLlMp3.setVisibility(View.GONE);
                                if (mp3File != null && mp3File.exists()) {
                                    mp3File.delete();
                                }
                                time = 0;
                                // The one-second pause runs on a background thread and the
                                // re-enable is posted back to the UI thread, since views may only
                                // be touched there.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        SystemClock.sleep(1000);
                                        PublicFunction.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mLlRecord.setEnabled(true);
                                            }
                                        });
                                    }
                                }.start();
                            }
                        }
                        break;
                    default:
                        break;

                }
                // Returning true claims the whole gesture, so the listener keeps receiving the
                // move and up events after ACTION_DOWN.
                return true;
            }
        });

    }
    private FlippingLoadingDialog mLoadingDialog;
    public void showCustomToast(String msg) {
        // Shows a short message through the toast library; the int overload further down takes a
        // string resource.
        ToastUtil.show(getActivity(),msg);
    }

    private void getData() {
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        showLoadingDialog("数据加载中...");
        AsyncUtils http = new AsyncUtils(getActivity());
        String url = "https://repair.example/app/rest/crmRepairInfo/getServiceTypeList";
        // The body wraps a service name and a request map of user id, default project id and the
        // request type.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "getServiceTypeList");
        Map<String, String> request = new HashMap<String, String>();
        request.put("userId", PublicFunction.getPrefString("userId", ""));
        request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));//默认小区
        request.put("serviceType", repaireType);
        params.put("request", request);
        http.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {

                LogUtils.i("报事报修" + content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The response is parsed with Gson; only a non-null result with status "0" shows
                // the form, any other reply falls to initDataFalse.
                PropertyRepairListBean propertyRepairListBean = gson.fromJson(content, PropertyRepairListBean.class);
                if (propertyRepairListBean != null && propertyRepairListBean.status.equals("0")) {
                    llPropertyRepair.setVisibility(View.VISIBLE);
                    // An empty category list hides the type row entirely.
                    if (propertyRepairListBean.response.serviceTypeList.size()==0){
                        mGvType.setVisibility(View.GONE);
                    }
                    // response.size selects the layout: 0 shows the certification prompt and fills
                    // nothing, 1 disables the address picker and hides its arrow, larger values
                    // keep the picker.
                    if (propertyRepairListBean.response.size == 0) {
                        mLlAuth.setVisibility(View.VISIBLE);
                    } else if (propertyRepairListBean.response.size ==1) {
                        mIvToright.setVisibility(View.GONE);
                        mRlOwner.setEnabled(false);
                        PropertyRepairListBean.ResponseBean response = propertyRepairListBean.response;
                        initData(response);
                    } else {
                        PropertyRepairListBean.ResponseBean response = propertyRepairListBean.response;
                        initData(response);
                    }
                } else {
                    initDataFalse();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                initDataFalse();
                dismissLoadingDialog();
            }
        });
    }

    private void initDataFalse() {
        // Hides the form and the submit button together, so nothing can be submitted after a
        // failed load.
        mLlAuth.setVisibility(View.GONE);
        mIvToright.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);
        mSv.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.GONE);
        showCustomToast("获取分类失败");
    }

    private void initData(PropertyRepairListBean.ResponseBean response) {
        mTvName.setText(response.contact);
        mTvPhone.setText(response.telephone);
        mTvLocation.setText(response.location);
        // relateId is turned into a string for later request maps.
        strRelateId = response.relateId + "";
        tyepList = response.serviceTypeList;
    }

    private void initSubTimer() {
        // First run after 500 ms, then every 100 ms; each tick hops to the UI thread and recolours
        // the submit button by isAllWrite. The colour is only visual; the click still validates
        // with isComplete.
        subTimer = new Timer();
        subTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PublicFunction.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAllWrite()) {
                            mTvSubmit.setBackground(activity.getResources().getDrawable(R.drawable.button_ff5300));
                        } else {
                            mTvSubmit.setBackground(activity.getResources().getDrawable(R.drawable.button_dfdfdf));
                        }


                    }
                });
            }
        }, 500, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the 100 ms ticks from touching views after they are gone.
        if (subTimer != null) {
            subTimer.cancel();
            subTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for the whole switch; only the address case fills and uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_propertyrepair_owner:
                // The address picker gets the current relateId and location; its choice returns
                // under ADDRESS to onActivityResult.
                intent.setClass(mContext, PropertyRepairAddressActivity.class);
                intent.putExtra("relateId", strRelateId);
                intent.putExtra("location", mTvLocation.getText());
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.repair_gv_type:
                if (tyepList != null) {
                    setServiceTypeListPop(tyepList);
                }
                break;
            case R.id.property_repair_time:

                // Appointment times depend on the chosen sub-category, so the row asks for one
                // first; the times are fetched once and the cached list is reused, while choosing
                // a sub-category for type "4" fetches again.
                if (TextUtil.isEmpty(serviceId) || TextUtil.isEmpty(serviceName)) {
                    showCustomToast("请先选择报修类型");
                } else {
                    if (timeList == null) {
                        getRepairTime();
                    } else {
                        setTimePop(timeList);
                    }

                }

                break;
            case R.id.property_repair_addpic_iv:
                addPic();
                break;
            case R.id.property_repair_mp3play_rl:
                // Toggles playback. Starting creates a new player for the recorded file and the
                // voice animation, then a background thread waits the clip length and releases on
                // the UI thread, for example 12 seconds becomes a 12,000 ms sleep.
                if (isMp3play) {
                    releaseResources();
                    isMp3play = false;
                } else {
                    isMp3play = true;
                    mp = new MediaPlayer();
                    if (mp3File != null) {
                        try {
                            mp.setDataSource(mp3File.getAbsolutePath());
                            mp.prepare();
                            mp.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mIvMp3Anim.setBackgroundResource(R.drawable.mp3player_voice);
                    ripDrawable = (AnimationDrawable) mIvMp3Anim.getBackground();
                    ripDrawable.start();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            SystemClock.sleep(time * 1000);
                            PublicFunction.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    releaseResources();
                                }
                            });
                        }
                    }.start();
                }
                break;
            case R.id.property_repair_mp3_cancle:
                // Discards the recorded clip: restores the record button, resets the length, stops
                // any playback and deletes the file.
                mLlMp3.setVisibility(View.GONE);
                mLlRecord.setVisibility(View.VISIBLE);
                time = 0;
                releaseResources();
                if (mp3File.exists()) {
                    mp3File.delete();
                }
                break;
            case R.id.property_repair_submit:
                // isComplete must pass first; types "1" and "3" then also need a free slot from
                // checkUsableTimes, while other types submit directly.
                Log.d("REPAIR-->>", PublicFunction.getPrefString(spValue, ""));
                if (isComplete()) {
                    if ("1".equals(repaireType) || "3".equals(repaireType)) {
                        if (checkUsableTimes(repaireType)) {
                            repairSubmit();
                        }
                    } else {
                        repairSubmit();
                    }
                }
                break;
            case R.id.property_repair_auth_tv:
                // Opens certification and finishes the host, leaving this form.
                startActivity(new Intent(mContext, CertificationAddActivity.class));
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    private void setServiceTypeListPop(List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> tyepList) {
        // Builds a two-column dialog: the left list shows categories and the right list the
        // sub-categories of the left selection, both adapters sharing the same list.
        View dialogView = View.inflate(getActivity(), R.layout.pop_repair_time, null);
        serviceDialog = new RepairTimeAlertDialog(getActivity()).builder(dialogView);
        serviceDialog.show();
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.adpter_repairtime_close);
        RecyclerView rv1 = (RecyclerView) dialogView.findViewById(R.id.repair_time1_recyclerview);
        RecyclerView rv2 = (RecyclerView) dialogView.findViewById(R.id.repair_time2_recyclerview);
        TextView titelTv = (TextView) dialogView.findViewById(R.id.titel);

        // Maps the type string to a title index, so "1" to "4" each get their own title and any
        // other value leaves the layout's title.
        int i = -1;

        switch (repaireType) {
            case "1":
                i = 0;
                break;
            case "2":
                i = 1;
                break;
            case "3":
                i = 2;
                break;
            case "4":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                titelTv.setText("报事类型");
                break;
            case 1:
                titelTv.setText("表彰类型");
                break;
            case 2:
                titelTv.setText("投诉类型");
                break;
            case 3:
                titelTv.setText("报修类型");
                break;
        }


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        rv1.setLayoutManager(layoutManager1);
        rv2.setLayoutManager(layoutManager2);
        // clickType 0 makes the category column and 1 the sub-category column; the adapters tell
        // the two apart by this value.
        serviceTypeAdapter = new ServiceTypeAdapter(tyepList, 0);
        serviceTypeAdapter1 = new ServiceTypeAdapter(tyepList, 1);
        rv1.setAdapter(serviceTypeAdapter);

        rv2.setAdapter(serviceTypeAdapter1);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
            }
        });
    }

    private void getRepairTime() {
        // Fetches appointment slots for the default project and the chosen serviceId.
        AsyncUtils http = new AsyncUtils(getActivity());
        String url = "https://repair.example/app/rest/crmRepairInfo/getAppointmentTime";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "getAppointmentTime");
        Map<String, String> request = new HashMap<String, String>();
        request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
        request.put("serviceId", serviceId);
        params.put("request", request);
        http.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                JSONObject obj;
                try {
                    obj = new JSONObject(content);
                    String mStatus = obj.getString("status");
                    if (mStatus.equals("0")) {
                        // The slot list is read from response.appointmentTimeList and parsed
                        // through Gson's TypeToken into RepairTimeBean entries.
                        String timelists = obj.getJSONObject("response").get("appointmentTimeList").toString();
                        timeList = (ArrayList<RepairTimeBean>) JsonUtil.parseJsonToList(timelists, new TypeToken<List<RepairTimeBean>>() {
                        }.getType());
                        if (timeList != null && timeList.isEmpty()) {
                            timeList = null;
                        }
                        // When the first slot of the first date is bookable ("1"), it becomes the
                        // chosen date and time and is shown on the row.
                        if (timeList.get(0).orderTimeList.get(0).isEnable.equals("1")) {
                            mOrderDate = timeList.get(0).orderDate;
                            mOrderTime = timeList.get(0).orderTimeList.get(0).displayTime;
                            mTvTime.setText(mOrderDate + "  " + mOrderTime);
                        }


                    } else {
                        // Every failure path clears mOrderTime and restores the placeholder, so
                        // type "4" cannot pass isComplete until a time is picked.
                        mOrderTime = "";
                        mTvTime.setText("请选择预约时间");
                        showCustomToast("获取时间失败");
                    }
                } catch (Exception e) {
                    mOrderTime = "";
                    mTvTime.setText("请选择预约时间");
                    showCustomToast("获取时间失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mOrderTime = "";
                mTvTime.setText("请选择预约时间");
                showCustomToast("获取时间失败");
                dismissLoadingDialog();
            }
        });
    }

    private void setTimePop(ArrayList<RepairTimeBean> timeList) {
        // Same dialog layout as the type picker: the left column lists dates and the right column
        // the slots of the highlighted date.
        View dialogView = View.inflate(getActivity(), R.layout.pop_repair_time, null);
        dialog = new RepairTimeAlertDialog(getActivity()).builder(dialogView);
        dialog.show();
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.adpter_repairtime_close);
        RecyclerView rv1 = (RecyclerView) dialogView.findViewById(R.id.repair_time1_recyclerview);
        RecyclerView rv2 = (RecyclerView) dialogView.findViewById(R.id.repair_time2_recyclerview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        rv1.setLayoutManager(layoutManager1);
        rv2.setLayoutManager(layoutManager2);
        timeAdapter = new RepairTimeAdapter(timeList, 0);
        timeAdapter2 = new RepairTimeAdapter(timeList, 1);
        rv1.setAdapter(timeAdapter);
        rv2.setAdapter(timeAdapter2);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void addPic() {
        // The keyboard is closed first so it does not cover the action sheet.
        PublicFunction.closeKeyBoard(mContext, getActivity());
        new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Taking a photo needs camera and storage; choosing one needs only
                                // storage. In both items an explanation dialog precedes the
                                // request when the checked permission is denied, and a grant
                                // continues in permissionGranted.
                                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                    final CentreDialog hasBillDialog = new CentreDialog(getActivity(), true, true, "提示", "示例应用在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。", "取消", "确定");
                                    hasBillDialog.setClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                            hasBillDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hasBillDialog.dismiss();
                                        }
                                    });
                                    hasBillDialog.show();

                                } else {
                                    PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }

                            }
                        })
                .addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                    final CentreDialog hasBillDialog = new CentreDialog(getActivity(), true, true, "提示", "示例应用在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。", "取消", "确定");
                                    hasBillDialog.setClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                            hasBillDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hasBillDialog.dismiss();
                                        }
                                    });
                                    hasBillDialog.show();

                                } else {
                                    PermissionUtil.requestPermisson(getActivity(), RepairFragment.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }
                            }
                        }).show();
    }

    private void showRecordPop() {
        // Shows the recording popup in the centre, starts the MP3 recorder on a new file in the
        // external cache dir named from the press time, and starts the per-second tick.
        popupWindowRecord = new PopupWindow(getActivity());
        View view = View.inflate(getActivity(), R.layout.pop_property_repair_record, null);
        popupWindowRecord.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowRecord.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowRecord.setBackgroundDrawable(new BitmapDrawable());
        popupWindowRecord.setFocusable(true);
        popupWindowRecord.setOutsideTouchable(true);
        popupWindowRecord.setContentView(view);
        popupWindowRecord.showAtLocation(view, Gravity.CENTER, 0, 0);
        ivRecordVoice = (ImageView) view.findViewById(R.id.property_repair_recordvoice);
        mp3File = new File(mContext.getExternalCacheDir(), PublicFunction.getCurrentTime(createTime) + ".mp3");
        mRecorder = new MP3Recorder(mp3File);
        // If start throws an IOException it is only printed; the tick timer is still started.
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordTime();
    }

    private void recordTime() {
        // A timer left over from an earlier take is reused; otherwise a new one is made, and the
        // length restarts at 0.
        if (timer == null) {
            timer = new Timer();
        }
        time = 0;
        // Ticks every 1000 ms from now. Each tick posts the volume image and the length check to
        // the UI thread, then increments time on the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PublicFunction.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int volume = mRecorder.getRealVolume();
                        setVoiceImage(volume);
                        // Auto-stop once the length passes 59 seconds while the popup is open,
                        // which caps a clip at about one minute; the rows switch to playback
                        // before the popup closes.
                        if (time > 59 && popupWindowRecord != null && popupWindowRecord.isShowing()) {
                            mSv.requestDisallowInterceptTouchEvent(false);
                            mLlRecord.setEnabled(true);
                            mLlRecord.setVisibility(View.GONE);
                            mLlMp3.setVisibility(View.VISIBLE);
                            mMp3Time.setText(time + "''");
                            releaseResources();
                            popupWindowRecord.dismiss();
                        }
                    }
                });
                time++;
            }
        }, 0, 1000);

    }

    private void setVoiceImage(int volume) {
        // Maps the recorder volume to one of eight frames in steps of 100, for example 350 shows
        // frame 4 and anything at or below 100 shows frame 1.
        if (volume > 700) {
            ivRecordVoice.setImageResource(R.drawable.record_animation8);
        } else if (volume > 600) {
            ivRecordVoice.setImageResource(R.drawable.record_animation7);
        } else if (volume > 500) {
            ivRecordVoice.setImageResource(R.drawable.record_animation6);
        } else if (volume > 400) {
            ivRecordVoice.setImageResource(R.drawable.record_animation5);
        } else if (volume > 300) {
            ivRecordVoice.setImageResource(R.drawable.record_animation4);
        } else if (volume > 200) {
            ivRecordVoice.setImageResource(R.drawable.record_animation3);
        } else if (volume > 100) {
            ivRecordVoice.setImageResource(R.drawable.record_animation2);
        } else {
            ivRecordVoice.setImageResource(R.drawable.record_animation1);
        }
    }

    private void repairSubmit() {
        // Creates the order. The loading dialog stays up until SubmitSuccess or a failure path
        // dismisses it.
        showLoadingDialog("数据提交中");
        AsyncUtils http = new AsyncUtils(getActivity());
        String url = "https://repair.example/app/rest/crmRepairInfo/uploadQuestionRecord";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "uploadQuestionRecord");

        Map<String, String> request = new HashMap<String, String>();
        request.put("userId", PublicFunction.getPrefString("userId", ""));
        request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
        request.put("relateId", strRelateId);
        request.put("contact", mTvName.getText().toString());
        request.put("telephone", mTvPhone.getText().toString());
        request.put("location", mTvLocation.getText().toString());
        request.put("serviceId", serviceId);
        request.put("serviceName", serviceName);
        request.put("remarks", mEtRemarks.getText().toString());
        request.put("recordType", repaireType);

        // Date and time go in for every type; for types other than "4" they may still be unset.
        request.put("orderDate", mOrderDate);
        request.put("orderTime", mOrderTime);

        // autoTime carries the isAutoTask value of the chosen sub-category, set in
        // ServiceTypeAdapter.
        request.put("autoTime", strTime);
        params.put("request", request);

        LogUtils.i("repaireType=     " + repaireType);

        http.postJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject objs = new JSONObject(content);
                    String mStatus = objs.getString("status");
                    if (mStatus.equals("0")) {
                        // The order id, creation date and order number are kept for the photo
                        // binding, the audio request and the progress screen.
                        orderId = objs.getJSONObject("response").get("orderId").toString();
                        createDate = objs.getJSONObject("response").get("createDate").toString();
                        orderNum = objs.getJSONObject("response").get("orderNum").toString();


                        // With no voice file and no photos the order is finished at once;
                        // otherwise both upload branches start and the last one to finish calls
                        // SubmitSuccess.
                        if ((mp3File == null || !mp3File.exists()) && mPhotos.size() == 0) {
                            SubmitSuccess();
                        } else {
                            // counts is reset before the uploads, since uploadFile's completion
                            // callback compares it with mPhotos.size().
                            counts = 0;
                            uoloadImage();
                            if (mp3File != null && mp3File.exists()) {
                                // The voice flag goes false before its request, so image
                                // completion alone cannot finish the submit.
                                isVoiceSuccess = false;
                                unloadMp3(orderId);
                            }
                        }

                    } else {
                        showCustomToast("提交失败");
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    showCustomToast("提交失败");
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("提交失败");
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 上传图片
     */
    private void uoloadImage() {
        // Starts one upload per photo through the shared uploader, with no view, and marks images
        // pending. With no photos the loop does nothing and isImageSuccess keeps its current
        // value, so the voice branch alone can finish.
        for (int i = 0; i < mPhotos.size(); i++) {
            isImageSuccess = false;
            final OFile file = mPhotos.get(i);
            uploadFile(file.getFileId(), file.getFilePath(), file.getFilePath(), null);
        }

    }


    private void bindingPic() {
        // Links each uploaded file id to the order with one request per photo, all sent without
        // waiting for each other.
        for (int j = 0; j < mPhotos.size(); j++) {
            OFile file = mPhotos.get(j);
            AsyncUtils http = new AsyncUtils(getActivity());
            String url = "https://repair.example/app/rest/crmRepairInfo/uploadCrmFiles";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("service", "uploadCrmFiles");

            Map<String, String> request = new HashMap<String, String>();
            request.put("orderId", orderId);
            request.put("fileId", file.getFileId());
            params.put("request", request);
            final int position = j;
            http.postJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
                @Override
                public void onSuccess(String content) {
                    // Only the reply for the last index marks the images done; with three photos
                    // only index 2's success can call SubmitSuccess, and earlier successes do
                    // nothing.
                    if (position == mPhotos.size() - 1) {
                        isImageSuccess = true;
                        if (isVoiceSuccess) {
                            SubmitSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed binding dismisses the loading dialog but keeps the form as it is.
                    dismissLoadingDialog();
                }
            });
        }

    }

    private void unloadMp3(String orderId) {
        // Registers the voice note with the order, sending the local path and the length in
        // seconds.
        AsyncUtils http = new AsyncUtils(getActivity());
        String url = "https://repair.example/app/rest/crmRepairInfo/uploadCrmAudioFiles";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "uploadCrmAudioFiles");

        Map<String, String> request = new HashMap<String, String>();
        request.put("orderId", orderId);
        request.put("fileName", mp3File.getAbsolutePath());
        request.put("timeLength", time + "");
        params.put("request", request);
        http.postJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject objs = new JSONObject(content);
                    String mStatus = objs.getString("status");
                    if (mStatus.equals("0")) {
                        // The reply carries a url; the file and that url are handed to
                        // PublicFunction.upLoadMp3, and the voice branch is marked done right
                        // after that call.
                        String url = objs.getJSONObject("response").get("url").toString();
                        PublicFunction.upLoadMp3(mContext, url, mp3File.getAbsolutePath(), "音频上传成功", "音频上传失败");
                        isVoiceSuccess = true;
                        if (isImageSuccess) {
                            SubmitSuccess();

                        }
                    } else {
                        showCustomToast("音频上传失败");
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("音频上传失败");
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 标题
     */
    public void onLeftClicked(View view) {
        // Closes the host activity.
        getActivity().finish();
    }

    /**
     * 历史
     */
    public void onRightClicked(View view) {
        // Opens the history list for this type only when a network is available.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            return;
        }
        Intent intent = new Intent(getActivity(), RepairHistoryActivity.class);
        // The type string is parsed back to an int for the history screen.
        intent.putExtra("recordType", Integer.parseInt(repaireType));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by request code; only the address case checks resultCode.
        switch (requestCode) {
            case ADDRESS:
                if (resultCode == getActivity().RESULT_OK) {
                    // The address picker returns a RepairAddressBean under "addressBean", which
                    // replaces the contact, phone and location shown.
                    RepairAddressBean bean = (RepairAddressBean) data.getSerializableExtra("addressBean");
                    mTvName.setText(bean.contact);
                    mTvPhone.setText(bean.telephone);
                    mTvLocation.setText(bean.location);
                }

                break;
            case TAKE_PHOTO:
                cameraCallback();
                break;
            case CHOOSE_PHOTO:
                imageSelectorCallback(data);
                break;
            case DELETE_PHOTO:
                // The image browser returns the photos to remove under "photos", and
                // deleteCallback drops them from every list.
                List<OFile> tempList = (List<OFile>) data.getSerializableExtra("photos");
                deleteCallback(tempList);
                break;
        }

    }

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
                // Stops the scroll view taking the touch while the finger is held down, and marks
                // the permission as granted for this press so ACTION_UP will stop the take.
                mSv.requestDisallowInterceptTouchEvent(true);
                isPermission = true;
                Log.e("=============1=" + createTime + "+endTime=" + endTime);
                // endTime is the last release time, 0 before the first. A new take starts only
                // while the button is still held and this press came more than 500 ms after the
                // previous release.
                if (isHolding && (createTime - endTime) > 500) {
                    Log.e("==============2");
                    showRecordPop();
                }
                break;
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    public void photo() {
        // The file name is a fixed prefix plus the capture time as yyyyMMdd_HHmmss, so two photos
        // in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        String imageFileName = "yjsh" + timeStamp;
        String parentPath = "";
        // CameraUtils returns the Uri for the capture; the result comes back under TAKE_PHOTO and
        // cameraCallback reads this field.
        tackUri = CameraUtils.openCamera(getActivity(), RepairFragment.this, imageFileName, parentPath, TAKE_PHOTO);

    }


    private void chooseImage() {
        // The action set here replaces GET_CONTENT from the constructor, so a picker for images
        // opens with multiple selection allowed.
        Intent intentToPickPic = new Intent(Intent.ACTION_GET_CONTENT);
        intentToPickPic.setAction(Intent.ACTION_PICK);
        intentToPickPic.setType("image/*");
        intentToPickPic.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intentToPickPic, CHOOSE_PHOTO);
    }

    private void cameraCallback() {
        // Resolves the capture Uri to a path, adds the thumbnail, then hides the add button once
        // the cap is reached.
        drawBitmap(uriToFile(getActivity(), tackUri));
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A multi-pick arrives as ClipData and a single pick as the data Uri; either way the add
     * button's visibility is refreshed at the end, also when the intent is null.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void imageSelectorCallback(Intent intent) {
        Uri uri = null;
        if (intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                // Several images come as ClipData, a single one as the data Uri. Picks beyond the cap are dropped: with one
                // photo present and four picked, the toast shows and the first two are added.
                if (clip.getItemCount() + mPhotos.size() > MAX_IMAGE_COUNT) {
                    showCustomToast("最多选择三张照片");
                }
                int maxPick = 0;
                maxPick = MAX_IMAGE_COUNT - mPhotos.size();
                for (int j = 0; j < Math.min(maxPick, clip.getItemCount()); j++) {
                    uri = clip.getItemAt(j).getUri();
                    drawBitmap(uriToFile(getActivity(), uri));
                }
            } else if (intent.getData() != null) {
                drawBitmap(uriToFile(getActivity(), intent.getData()));
            }

        }
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }
    }

    private void deleteCallback(List<OFile> tempList) {
        // For each file: drop it from mPhotos, then remove the same index from mPhotosTemp, the
        // thumbnail layout and the uploader's task list. Matching goes through contains and
        // indexOf, so it relies on OFile equality.
        for (int i = 0; i < tempList.size(); i++) {
            OFile filee = tempList.get(i);
            if (mPhotos.contains(filee)) {
                mPhotos.remove(filee);
            }
            int position = mPhotosTemp.indexOf(filee);
            if (position != -1) {
                mPhotosTemp.remove(position);
                mPhotoLayout.removeViewAt(position);
                List<ImageUploaderTask> mTasks = mUploader.getTasks();
                // Any error while stopping or removing the uploader task is swallowed, for example
                // when no task exists at that index before any upload.
                try {
                    mTasks.get(position).stop();
                    mTasks.remove(position);
                } catch (Exception e) {
                }
            }
        }
        // The argument is cleared, which is what keeps mDeletedUrl to one file per tap; callers
        // that still need their list pass a copy.
        tempList.clear();
        mCurrentImageCount = mPhotosTemp.size();
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }
    }


    private void releaseResources() {
        // Shared by playback end, cancel, auto-stop and reset: stops the recorder and player,
        // clears the play flag, restores the idle icon and cancels the record timer.
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mp != null) {
            // MediaPlayer throws IllegalStateException when stop() is called in a state that does
            // not allow it, and the catch absorbs that.
            try {
                mp.stop();
                mp.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (isMp3play) {
            isMp3play = false;
        }
        if (mIvMp3Anim != null) {
            mIvMp3Anim.clearAnimation();
            mIvMp3Anim.setBackgroundResource(R.drawable.voice4);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean isComplete() {
        // Checks run in order and the first failure shows its own toast and returns false, so only
        // one message appears per tap.
        if (PublicFunction.isStringNullOrEmpty(mTvName.getText().toString())) {
            showCustomToast("请选择联系人姓名");
            return false;
        }
        if (PublicFunction.isStringNullOrEmpty(mTvPhone.getText().toString())) {
            showCustomToast("请选择联系人电话");
            return false;
        }
        // A phone value shorter than 11 characters is rejected, for example a 10-character value.
        if (mTvPhone.getText().toString().length() < 11) {
            showCustomToast("联系人电话不合法");
            return false;
        }
        if (PublicFunction.isStringNullOrEmpty(mTvLocation.getText().toString())) {
            showCustomToast("请选择报修地址");
            return false;
        }


        // A sub-category is required only for types "3" and "4", and an appointment only for type
        // "4".
        if ((TextUtil.isEmpty(serviceId) || TextUtil.isEmpty(serviceName)) && (repaireType.equals("4") || repaireType.equals("3"))) {
            showCustomToast("请选择报修类型");
            return false;
        }

        if ((TextUtil.isEmpty(mOrderTime) || TextUtil.isEmpty(mOrderDate)) && (repaireType.equals("4"))) {
            showCustomToast("请选择预约时间");
            return false;
        }
        // Empty remarks are accepted only with a voice note over 1024 bytes and at least one
        // recorded second.
        if (TextUtil.isEmpty(mEtRemarks.getText().toString())) {
            if (mp3File == null || mp3File.length() <= 1024 || time == 0) {
                showCustomToast("请进行语音留言或填写现场情况描述信息");
                return false;
            }
        }

        // Remarks longer than 500 characters are rejected here only; isAllWrite does not check
        // length, so the button may be coloured ready while this still refuses.
        if (mEtRemarks.getText().toString().length() > 500) {
            showCustomToast("留言最多输入500字符");
            return false;
        }

        return true;
    }

    private boolean isAllWrite() {
        // Same rules as isComplete without toasts and without the 500-character limit; the 100 ms
        // timer calls it to colour the submit button.
        if (PublicFunction.isStringNullOrEmpty(mTvName.getText().toString())) {
            return false;
        }
        if (PublicFunction.isStringNullOrEmpty(mTvPhone.getText().toString())) {
            return false;
        }
        if (mTvPhone.getText().toString().length() < 11) {
            return false;
        }
        if (PublicFunction.isStringNullOrEmpty(mTvLocation.getText().toString())) {
            return false;
        }

        if (((TextUtil.isEmpty(serviceId) || TextUtil.isEmpty(serviceName)) && (repaireType.equals("4") || repaireType.equals("3")))) {
            return false;
        }
        if ((TextUtil.isEmpty(mOrderTime) || TextUtil.isEmpty(mOrderDate)) && (repaireType.equals("4"))) {
            return false;
        }

        if (TextUtil.isEmpty(mEtRemarks.getText().toString())) {
            if (mp3File == null || mp3File.length() <= 1024 || time == 0) {
                return false;
            }
        }


        return true;
    }

    private void drawBitmap(String filePath) {
        // Each picked file gets a new random id, type 1 and a creation time string; the path comes
        // from uriToFile and may be null.
        final OFile ofile = new OFile();
        ofile.setFilePath(filePath);
        ofile.setFileId(PublicFunction.getRandomUUID());
        ofile.setType(1);
        ofile.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (!mPhotosTemp.contains(ofile)) {

            // The bitmap is decoded to the thumbnail size; a null bitmap shows an error toast and
            // adds nothing.
            Bitmap bitmap = ImageUtil.compressImageFromFile(filePath, mWidth, mHeight);
            if (bitmap != null) {
                View view = inflater.inflate(R.layout.repair_imageview, null);
                ImageView mIvPic = (ImageView) view.findViewById(R.id.repair_imageview_pic);
                ImageView mIvDelete = (ImageView) view.findViewById(R.id.repair_imageview_delete);

                // The thumbnail index at insert time is stored as a plain tag, and the item view
                // under a key offset from R.id.starttime.
                mIvPic.setTag(mPhotoLayout.getChildCount());
                mIvPic.setTag(mPhotoLayout.getChildCount() + R.id.starttime, view);

                mIvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIvPic.setImageBitmap(bitmap);
                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(mWidth, mHeight);
                parmas.topMargin = 10;
                parmas.bottomMargin = 10;
                parmas.rightMargin = 10;
                view.setLayoutParams(parmas);
                // The item view carries its OFile, so a tap looks up its current index in
                // mPhotosTemp and opens the browser with deletion allowed; the result comes back
                // under DELETE_PHOTO.
                view.setTag(ofile);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OFile file = (OFile) v.getTag();
                        int position = mPhotosTemp.indexOf(file);
                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        intent.putExtra("mCanDelete", true);
                        intent.putExtra("position", position);
                        intent.putExtra("photos", (Serializable) mPhotosTemp);
                        startActivityForResult(intent, DELETE_PHOTO);
                        getActivity().overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete icon removes this file through the shared scratch list, which
                        // deleteCallback clears again.
                        mDeletedUrl.add(ofile);
                        deleteCallback(mDeletedUrl);
                    }
                });
                // The view, mPhotosTemp and the count are updated together, keeping the layout
                // index equal to the list index.
                mPhotoLayout.addView(view);

                mPhotosTemp.add(ofile);
                mCurrentImageCount++;
                if (!PublicFunction.isStringNullOrEmpty(ofile.getFilePath())) {
                    String fileName = ofile.getFilePath().substring(ofile.getFilePath().lastIndexOf("/") + 1);
                }
                // The file joins the upload list only after it is in mPhotosTemp, so both lists
                // stay in step.
                if (!mPhotos.contains(ofile) && mPhotosTemp.contains(ofile)) {
                    mPhotos.add(ofile);
                }
            } else {
                showCustomToast(R.string.image_selected_nullorerr);
            }

        }
    }

    /**
     * Resolves a content Uri to a file path through the "_data" column. It returns null for a null
     * Uri, no cursor, no "_data" column or no row, and closes the cursor before returning.
     */
    private String uriToFile(Context context, Uri uri) {
        if (null == uri) return null;
        String[] projection = new String[]{"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (null != cursor) {
            try {
                int index = cursor.getColumnIndex("_data");
                if (index != -1 && cursor.moveToFirst()) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }


    public void showCustomToast(int msg) {
        // Resource-id overload of the toast helper.
        ToastUtil.show(getActivity(), msg);
    }

    private void uploadFile(String fileId, String innerPath, String ablosutePath, ImageView view) {

        // Uploads one file through the shared uploader with a listener whose callbacks drive the
        // rest of the submit.
        mUploader.uploadFile(fileId, innerPath, ablosutePath, view, new ImageUploader.ImageUpLoadingListener() {

            @Override
            public void onUpLoadingStarted(View imageView) {

            }

            @Override
            public void onUpLoadingFailed(View imageView) {
                // A failed image only dismisses the loading dialog; counts does not grow, so
                // bindingPic is never reached for that submit.
                dismissLoadingDialog();
            }

            @Override
            public void onUpLoadingComplete(View imageView) {
                // Each completed upload counts once; with two photos the second completion makes
                // counts 2 and starts bindingPic, provided an order id exists.
                counts++;
                if (counts == mPhotos.size() && !TextUtil.isEmpty(orderId)) {
                    bindingPic();
                }
            }

            @Override
            public void onProgressUpdate(View imageView, long complete, long total) {
                // Uploads started by uoloadImage pass a null view, so they return here.
                if (imageView == null) {
                    return;
                }
                int position = (Integer) imageView.getTag();

            }

        });

    }

    /**
     * Completed image uploads for the current submit, reset in repairSubmit.
     */
    private int counts;

    private void SubmitSuccess() {
        // The form is reset first, then the history screen and the progress screen open in that
        // order, so progress ends on top with the new order's id, number, type and date.
        dismissLoadingDialog();
        resetData();
        Intent intent = new Intent(mContext, NewRepairHistoryActivity.class);
        intent.putExtra("recordType", Integer.parseInt(repaireType));
        startActivity(intent);
        Intent mIntent = new Intent(mContext, RepairProgressActivity.class);
        mIntent.putExtra("isfromupdate", true);
        mIntent.putExtra("orderId", orderId);
        mIntent.putExtra("repaireType", repaireType);
        mIntent.putExtra("createDate", createDate);
        mIntent.putExtra("orderNum", orderNum);
        startActivity(mIntent);
    }

    private void resetData() {
        // Type "1" gets its own placeholder and every other type the repair one.
        if ("1".equals(repaireType)) {
            repairTypeTv.setText("请选择报事类型");
        } else {
            repairTypeTv.setText("请选择报修类型");
        }

        mTvTime.setText("请选择预约时间");
        serviceId = "";
        serviceName = "";
        strTime = "";
        mEtRemarks.setText("");
        mLlMp3.setVisibility(View.GONE);
        mLlRecord.setVisibility(View.VISIBLE);
        // Clears the voice note: length 0, playback and recording stopped, file deleted.
        time = 0;
        releaseResources();
        if (mp3File != null && mp3File.exists()) {
            mp3File.delete();
        }

        // A copy is passed because deleteCallback removes from mPhotos while iterating and clears
        // the list it receives.
        ArrayList<OFile> files = new ArrayList<OFile>(mPhotos);
        deleteCallback(files);
        // Picker indices return to the first entries, so the next dialogs start at the top.
        serviceTypeDataPosition = 0;
        serviceTypePosition = 0;
        chooseDataPosition = 0;
        chooseTimePosition = 0;


    }

    protected void showLoadingDialog(String message) {
        // A null message keeps the dialog's previous text; the dialog must already exist from
        // onActivityCreated.
        if (message != null)
            mLoadingDialog.setText(message);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Dismisses only when shown, so the several failure paths may each call it safely.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Two instances back the appointment dialog: clickType 0 lists dates and 1 lists the slots of
     * the date highlighted in timeAdapter. Both read timeAdapter.clickTemp1, so a tap on the left
     * column drives the right column.
     */
    public class RepairTimeAdapter extends RecyclerView.Adapter<RepairTimeAdapter.ViewHolder> {
        private ArrayList<RepairTimeBean> contentLists = new ArrayList<>();
        /**
         * The left highlight starts at the last confirmed date, so reopening the dialog shows that
         * date.
         */
        private int clickTemp1 = chooseDataPosition;
        private int clickType = 0;

        public RepairTimeAdapter(ArrayList<RepairTimeBean> contentLists, int clickType) {
            this.contentLists = contentLists;
            this.clickType = clickType;
        }

        public void setSeclection1(int position) {
            this.clickTemp1 = position;
        }

        /**
         * Writes the fragment's confirmed slot index, not a field of this adapter.
         */
        public void setSeclection2(int position) {
            chooseTimePosition = position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_repair_time, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mIvChecked.setVisibility(View.GONE);
            if (clickType == 0) {
                RepairTimeBean b = contentLists.get(position);
                holder.mTvTime.setText(b.orderDate);

                // The highlighted date gets both lines, no right border and the main colour; the
                // other dates get the grey look.
                if (position == timeAdapter.clickTemp1) {
                    holder.line1.setVisibility(View.VISIBLE);
                    holder.line2.setVisibility(View.VISIBLE);
                    holder.rightLine.setVisibility(View.GONE);
                    holder.mTvTime.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.app_maincolor));
                } else {
                    holder.line1.setVisibility(View.GONE);
                    holder.line2.setVisibility(View.GONE);
                    holder.rightLine.setVisibility(View.VISIBLE);
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    holder.mTvTime.setBackgroundColor(getResources().getColor(R.color.repair_gray));
                }
            } else {
                // The right column shows the slots of whichever date is highlighted on the left.
                RepairTimeBean.OrderTimeList bList = contentLists.get(timeAdapter.clickTemp1).orderTimeList.get(position);
                holder.mTvTime.setText(bList.displayTime);
                holder.mTvTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.mTvTime.setPadding(30, 0, 0, 0);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);

                // A bookable slot shows the check mark only when it is the confirmed slot and the
                // highlighted date is the confirmed date, so browsing other dates shows no mark.
                if (bList.isEnable.equals("1")) {//可线上预约
                    holder.mTvTime.setEnabled(true);
                    if (position == chooseTimePosition && chooseDataPosition == timeAdapter.clickTemp1) {
                        holder.mIvChecked.setVisibility(View.VISIBLE);
                        holder.mIvChecked.setPadding(200, 0, 0, 0);
                        holder.mTvTime.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                        holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_time));

                    } else {
                        holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    }
                } else {//不可线上预约
                    // Slots that are not bookable are disabled and greyed; a disabled view
                    // delivers no clicks, so they cannot be chosen.
                    holder.mTvTime.setEnabled(false);
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    holder.mTvTime.setBackgroundColor(getResources().getColor(R.color.repair_gray));
                }

            }
            holder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A left tap moves the highlight and refreshes both columns, which makes the
                    // right column load the new date's slots.
                    if (clickType == 0) {
                        setSeclection1(position);
                        timeAdapter.notifyDataSetChanged();
                        timeAdapter2.notifyDataSetChanged();
                    } else {
                        // A right tap confirms the highlighted date and this slot, updates the row
                        // text and the fields sent on submit, and closes the dialog.
                        chooseDataPosition = timeAdapter.clickTemp1;
                        setSeclection2(position);
                        mTvTime.setText(contentLists.get(chooseDataPosition).orderDate + "  " + contentLists.get(chooseDataPosition).orderTimeList.get(chooseTimePosition).displayTime);
                        mOrderDate = contentLists.get(chooseDataPosition).orderDate;
                        mOrderTime = contentLists.get(chooseDataPosition).orderTimeList.get(chooseTimePosition).displayTime;
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The right column's size is the slot count of the date highlighted on the left, or 0
            // when that date has no slot list.
            if (clickType == 0) {
                return contentLists != null ? contentLists.size() : 0;
            } else {
                return contentLists.get(timeAdapter.clickTemp1).orderTimeList != null ? contentLists.get(timeAdapter.clickTemp1).orderTimeList.size() : 0;
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvTime;
            ImageView mIvChecked;
            View line1, line2, rightLine;

            public ViewHolder(View view) {
                super(view);
                mTvTime = (TextView) view.findViewById(R.id.adapter_repair_time);
                mIvChecked = (ImageView) view.findViewById(R.id.adapter_repair_time_checked);
                line1 = view.findViewById(R.id.adapter_repair_time_line1);
                line2 = view.findViewById(R.id.adapter_repair_time_line2);
                rightLine = view.findViewById(R.id.adapter_repair_time_rightline);
            }
        }

    }


    /**
     * Same two-column scheme as RepairTimeAdapter for categories: clickType 0 lists categories and
     * 1 lists the sub-categories of the one highlighted in serviceTypeAdapter.
     */
    public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder> {
        private List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> contentLists = new ArrayList<>();
        /**
         * The left highlight starts at the last confirmed category.
         */
        private int clickTemp2 = serviceTypeDataPosition;
        private int clickType = 0;

        public ServiceTypeAdapter(List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> contentLists, int clickType) {
            this.contentLists = contentLists;
            this.clickType = clickType;
        }

        public void setSeclection1(int position) {
            this.clickTemp2 = position;
        }

        public void setSeclection2(int position) {
            serviceTypePosition = position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_repair_time, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mIvChecked.setVisibility(View.GONE);
            if (clickType == 0) {

                holder.mTvTime.setText(contentLists.get(position).serviceName);

                if (position == serviceTypeAdapter.clickTemp2) {
                    holder.line1.setVisibility(View.VISIBLE);
                    holder.line2.setVisibility(View.VISIBLE);
                    holder.rightLine.setVisibility(View.GONE);
                    holder.mTvTime.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.app_maincolor));
                } else {
                    holder.line1.setVisibility(View.GONE);
                    holder.line2.setVisibility(View.GONE);
                    holder.rightLine.setVisibility(View.VISIBLE);
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    holder.mTvTime.setBackgroundColor(getResources().getColor(R.color.repair_gray));
                }

            } else {
                // The right column shows the sub-categories of the left highlight; the entry at
                // serviceTypePosition gets the highlight colour.
                PropertyRepairListBean.ResponseBean.ServiceTypeListBean.SubArrBean subArr = contentLists.get(serviceTypeAdapter.clickTemp2).subArr.get(position);
                if (position == serviceTypePosition) {
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.bill_history_tab));
                } else {
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.color_34));
                }
                holder.mTvTime.setText(subArr.serviceName);
                holder.mTvTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.mTvTime.setPadding(30, 0, 0, 0);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
            }

            holder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A left tap also resets the sub-category selection to 0, so the right column
                    // never keeps an index from another category.
                    if (clickType == 0) {
                        setSeclection1(position);
                        setSeclection2(0);
                        serviceTypeAdapter.notifyDataSetChanged();
                        serviceTypeAdapter1.notifyDataSetChanged();
                    } else {
                        // A right tap confirms category and sub-category: the row shows both
                        // names, and serviceId, serviceName and the auto-task flag are stored for
                        // submit.
                        serviceTypeDataPosition = serviceTypeAdapter.clickTemp2;
                        setSeclection2(position);

                        PropertyRepairListBean.ResponseBean.ServiceTypeListBean responseBean = contentLists.get(serviceTypeDataPosition);
                        repairTypeTv.setText(responseBean.serviceName + "  " + responseBean.subArr.get(serviceTypePosition).serviceName);
                        serviceId = responseBean.subArr.get(serviceTypePosition).serviceId;
                        serviceName = responseBean.subArr.get(serviceTypePosition).serviceName;
                        strTime = responseBean.subArr.get(serviceTypePosition).isAutoTask;
                        serviceDialog.dismiss();

                        // For type "4" the appointment times are fetched for the new sub-category;
                        // other types need none.
                        if (repaireType.equals("4")) {//只有报修才显示
                            getRepairTime();
                        } else {
                            dismissLoadingDialog();
                        }


                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (clickType == 0) {
                return contentLists != null ? contentLists.size() : 0;
            } else {
                // The right column's size is the sub-category count of the highlighted category,
                // or 0 when it has none.
                return contentLists.get(serviceTypeAdapter.clickTemp2).subArr != null ? contentLists.get(serviceTypeAdapter.clickTemp2).subArr.size() : 0;
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvTime;
            ImageView mIvChecked;
            View line1, line2, rightLine;

            public ViewHolder(View view) {
                super(view);
                mTvTime = (TextView) view.findViewById(R.id.adapter_repair_time);
                mIvChecked = (ImageView) view.findViewById(R.id.adapter_repair_time_checked);
                line1 = view.findViewById(R.id.adapter_repair_time_line1);
                line2 = view.findViewById(R.id.adapter_repair_time_line2);
                rightLine = view.findViewById(R.id.adapter_repair_time_rightline);
            }
        }
    }

    /**
     * View holder cached in a view's tag, for list rows with a service name and description.
     */
    static class HomeHolder {
        TextView tvName;
        TextView tvDescription;

        public HomeHolder(View convertView) {
            tvName = (TextView) convertView
                    .findViewById(R.id.repair_servicename);
            tvDescription = (TextView) convertView
                    .findViewById(R.id.repair_servicedescription);
        }

        public static HomeHolder getHolder(View convertView) {
            // The holder is created once per view and stored in its tag, so later calls on the
            // same view reuse it.
            HomeHolder holder = (HomeHolder) convertView.getTag();
            if (holder == null) {
                holder = new HomeHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }


}
