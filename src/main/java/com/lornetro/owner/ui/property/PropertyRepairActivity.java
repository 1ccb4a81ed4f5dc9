/*
 * Runs a form for filing one of four kinds of property service request, chosen by the
 * "repaireType" extra: a public-area report, praise, a complaint or an in-home repair. onCreate
 * loads the contact details and the service-type tree from the server. A 100 ms timer then keeps
 * the submit button's look in step with isAllWrite while the user picks a type, and for kind 4 an
 * appointment slot. The user also adds up to three photos and can record a press-and-hold MP3
 * note. Submitting posts the form first, and the orderId that comes back is shared by the photo
 * uploads, their binding requests and the audio upload. SubmitSuccess runs when the isImageSuccess
 * and isVoiceSuccess flags are both true.
 */
package com.lornetro.owner.ui.property;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.OFile;
import com.lornetro.model.PropertyRepairListBean;
import com.lornetro.model.RepairAddressBean;
import com.lornetro.model.RepairTimeBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.CameraUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles clicks for every form control. Also serves as PermissionUtil's callback, which sends
 * granted camera and gallery requests to photo() and chooseImage().
 */
public class PropertyRepairActivity extends BaseActivity implements View.OnClickListener, PermissionUtil.PermissionCallBack {

    /**
     * Cleared on each press and set only by a granted permission request. ACTION_UP stops the
     * recording and checks its length only when this is true.
     */
    private boolean isPermission;
    /**
     * True from ACTION_DOWN until ACTION_UP. The permission grant arrives asynchronously and
     * checks this flag, so recording does not start after the finger has already lifted.
     */
    private boolean isHolding;

    private AnimationDrawable ripDrawable;
    private MediaPlayer mp;
    /**
     * Request code passed to PermissionUtil for the camera and matched in permissionGranted to
     * call photo().
     */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;
    /**
     * Request code passed to PermissionUtil for gallery access and matched in permissionGranted to
     * call chooseImage().
     */
    public static final int PERMS_REQUEST_CODE_PIC = 0x111;

    private CentreDialog hintDialog;//提示框
    private RepairTimeAlertDialog serviceDialog;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowRecord;
    private MP3Recorder mRecorder;
    private File mp3File;
    /**
     * Time of the latest press in milliseconds. It gates new recordings against endTime and also
     * names the MP3 file in showRecordPop.
     */
    private long createTime;
    /**
     * Time of the last release that followed a granted press. A new recording needs the next press
     * to come more than 500 ms after it.
     */
    private long endTime;
    /**
     * One-second recording timer created by recordTime. releaseResources and ACTION_UP cancel it
     * and set it to null, so the next recordTime creates a new one.
     */
    private Timer timer;
    /**
     * Repeating timer that repaints the submit button. onDestroy cancels it.
     */
    private Timer subTimer;
    /**
     * Seconds counted by the recording timer. It is shown as the clip length, sent as timeLength
     * and used as the playback sleep. Zero means no usable recording.
     */
    private int time;
    /**
     * Makes the play row a toggle: true while a clip is playing, so the next tap stops it instead
     * of starting another.
     */
    private boolean isMp3play;
    private File mPhotoFile;

    private TextView tvTitle;
    /**
     * Holds the int extra as a string, because setTitle, the type picker, the rate limit, the
     * checks and the history screens all compare it with "1" to "4".
     */
    private String repaireType;//报修类型：1公区报事，2表扬，3投诉，4户内报修
    private LinearLayout mLlMp3;
    private RelativeLayout mRlMp3;
    private ImageView mIvMp3Anim;
    private ImageView mIvMp3Cancle;
    private TextView mMp3Time;
    private LinearLayout mLlRecord;
    private ImageView ivRecordVoice;
    private EditText mEtRemarks;
    private TextView mTvAuth;
    private TextView mTvRight;
    /**
     * Date column of the appointment popup. Both time adapters read this adapter's clickTemp1 to
     * know which date is highlighted.
     */
    private RepairTimeAdapter timeAdapter;
    /**
     * Slot column of the appointment popup. It lists the slots of the date highlighted in
     * timeAdapter.
     */
    private RepairTimeAdapter timeAdapter2;
    /**
     * Slots from getRepairTime, null until the first successful fetch. The time row fetches while
     * this is null and opens the popup with it once it is filled.
     */
    private ArrayList<RepairTimeBean> timeList;
    private LinearLayout llHint;//温馨提示
    private LayoutInflater inflater;

    private View line_view2;//挨着参考地址
    private View line_view3;//条目分割线




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_repair);
        // The extra defaults to 1, so a launch without it behaves as a public-area report.
        repaireType = getIntent().getIntExtra("repaireType", 1)+"";
        initView();
        // getData runs after initView because its callbacks show, hide and fill the views that
        // initView looks up.
        getData();
        // Starts after initView because isAllWrite reads the name, phone, address and remarks
        // views that initView assigns.
        initSubTimer();
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        FrameLayout fl_all = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);
        fl_all.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));


        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mTvRight = (TextView) findViewById(R.id.textRight);
        mTvRight.setTextSize(13);

        llPropertyRepair = (LinearLayout) findViewById(R.id.property_repair_ll);//主体布局
        llPropertyRepair.setVisibility(View.INVISIBLE);//数据请求回来之前，不显露页面

        mRlOwner = (LinearLayout) findViewById(R.id.ll_propertyrepair_owner);//业主信息
        mTvName = (TextView) findViewById(R.id.property_repair_name);//联系人姓名
        mTvPhone = (TextView) findViewById(R.id.property_repair_phone);//联系人电话
        mTvLocation = (TextView) findViewById(R.id.property_repair_address);//联系人地址
        mGvType = (RelativeLayout) findViewById(R.id.repair_gv_type);
        repairTypeTv = (TextView) findViewById(R.id.repair_gv_type_tv);
        mRlTime = (RelativeLayout) findViewById(R.id.property_repair_time);
        // Hidden for every kind at first. setTitle shows it only for kind 4, the only kind that
        // needs an appointment.
        mRlTime.setVisibility(View.GONE);
        mTvSubmit = (TextView) findViewById(R.id.property_repair_submit);//提交按钮
        mTvTime = (TextView) findViewById(R.id.property_repair_time_tv);//预约时间
        mIvAddPic = (TextView) findViewById(R.id.property_repair_addpic_iv);//添加图片
        mLlRecord = (LinearLayout) findViewById(R.id.property_repair_record);//录音
        mSv = (ScrollView) findViewById(R.id.property_repair_sv);
        //录音按钮监听
        setRecordClickListener();
        mLlMp3 = (LinearLayout) findViewById(R.id.property_repair_mp3_LL);
        mLlMp3.setVisibility(View.GONE);
        mRlMp3 = (RelativeLayout) findViewById(R.id.property_repair_mp3play_rl);//音频播放按钮
        mIvMp3Anim = (ImageView) findViewById(R.id.property_repair_mp3_animation);//音频播放动画
        mIvMp3Cancle = (ImageView) findViewById(R.id.property_repair_mp3_cancle);//音频取消
        mMp3Time = (TextView) findViewById(R.id.property_repair_mp3_time);//音频时间
        mEtRemarks = (EditText) findViewById(R.id.property_repair_remarks);//编辑留言内容

        mLlSuccess = (LinearLayout) findViewById(R.id.property_repair_success_ll);//报修成功布局
        mLlSuccess.setVisibility(View.GONE);
        mTvOrderNum = (TextView) findViewById(R.id.property_repair_ordernum);//工单编号
        mTvCreateTime = (TextView) findViewById(R.id.property_repair_createtime);//提交时间

        mLlAuth = (LinearLayout) findViewById(R.id.property_repair_auth_ll);//认证布局
        mLlAuth.setVisibility(View.GONE);
        mTvAuth = (TextView) findViewById(R.id.property_repair_auth_tv);//前往认证
        mIvToright = (ImageView) findViewById(R.id.property_repair_location_toright);//右箭头
        llHint = (LinearLayout) findViewById(R.id.ll_repair_hint);
        line_view2 =  findViewById(R.id.line_view2);
        line_view3 =  findViewById(R.id.line_view3);
        // Hidden here and again in initDataFalse.
        line_view2.setVisibility(View.GONE);

        mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);//ADD照片
        // mPhotos holds the files to upload. mPhotosTemp has one entry per thumbnail in
        // mPhotoLayout, at the same index.
        mPhotos = new ArrayList<OFile>();
        mPhotosTemp = new ArrayList<OFile>();

        // Thumbnail size in pixels until the add-photo view has been laid out. After that the
        // layout listener sets it to that view's size plus 16.
        mWidth = 62;
        mHeight = 62;

        // The listener is never removed, so the size is recomputed on every layout pass, and
        // thumbnails added later use the latest measured values.
        mIvAddPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWidth = mIvAddPic.getWidth() + 16;
                mHeight = mIvAddPic.getHeight() + 16;
            }
        });
        inflater = LayoutInflater.from(this);


        mRlOwner.setOnClickListener(this);
        mRlTime.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvAddPic.setOnClickListener(this);
        mRlMp3.setOnClickListener(this);
        mIvMp3Cancle.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        mGvType.setOnClickListener(this);

        //相应标题类型文字
        setTitle();

    }

    /**
     * Sets the title and the type-row prompt for each kind. Kinds 2 and 4 keep the prompt from the
     * layout. The hint block shows for kinds 1 and 3, and only kind 4 shows the appointment row.
     * Any other value leaves the layout unchanged.
     */
    private void setTitle() {
        switch (repaireType) {
            case "1":
                tvTitle.setText("公区报事");
                repairTypeTv.setText("请选择报事类型");
                llHint.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvTitle.setText("表扬");
                llHint.setVisibility(View.GONE);
                line_view3.setVisibility(View.GONE);
                break;
            case "3":
                tvTitle.setText("投诉");
                repairTypeTv.setText("请选择投诉类型");
                llHint.setVisibility(View.VISIBLE);

                break;
            case "4":
                tvTitle.setText("户内报修");
                llHint.setVisibility(View.GONE);
                mRlTime.setVisibility(View.VISIBLE);

                break;

        }

    }



    /*投诉/报修/公区报事 每小时提交次数*/
    private String spValue;
    /**
     * Preference key names chosen on each call of checkUsableTimes. The timestamp-list key
     * includes the project id and user id, while the window-start key is the same for every user.
     */
    private String spStartDateValue;
    /**
     * Count of stored timestamps newer than one hour. It is a field, so both exits of that branch
     * reset it to zero before the next call.
     */
    private int num = 0;
    /**
     * Limits kinds 1 and 3 by keeping a comma-separated list of submit times in preferences: "1"
     * uses the repair keys and anything else uses the complaint keys. It allows at most five
     * submits per window and three per hour. It returns true and appends now when allowed.
     * Otherwise it shows a hint dialog and returns false.
     */
    private boolean checkUsableTimes(String urlType) {
        long currentTimeMillis = System.currentTimeMillis();
        //日期记录
        if ("1".equals(urlType)) {
            spValue = "repair_hour_times" + PublicFunction.getPrefString("default_project_id", "") + PublicFunction.getPrefString("userId", "");
            spStartDateValue = "repair_hour_start_date";
        } else {
            spValue = "complaint_hour_times" + PublicFunction.getPrefString("default_project_id", "") + PublicFunction.getPrefString("userId", "");
            spStartDateValue = "complaint_hour_start_date";
        }
        // A window more than 24 hours past its stored start empties the list. The next step then
        // takes the first-submit branch, which stores a new start. With no start stored, the
        // default 0 makes any current time exceed the limit.
        if (currentTimeMillis - PublicFunction.getPrefLong(spStartDateValue, 0) > 24 * 3600 * 1000) {
            PublicFunction.setPrefString(spValue, "");
        }
        String hour_times = PublicFunction.getPrefString(spValue, "");
        if (!hour_times.equals("")) {//不为空
            String[] split = hour_times.split(",");
            // Five or more stored times means the window's quota is spent, whatever their age.
            if (split.length < 5) {//总5次
                // With fewer than three stored times the hourly limit cannot be reached, so the
                // time is appended without counting.
                if (split.length < 3) {
                    PublicFunction.setPrefString(spValue, hour_times + "," + currentTimeMillis);
                    return true;
                } else {
                    // Counts stored times newer than one hour. Example: entries at 10:00, 10:20
                    // and 10:40 with now 10:50 give 3, so the submit is refused. At 11:05 only
                    // 10:20 and 10:40 count, giving 2, so it is allowed and the list grows to
                    // four.
                    for (int i = 0; i < split.length; i++) {
                        long hour = 3600 * 1000;
                        if ((currentTimeMillis - hour) < Long.parseLong(split[i])) {
                            num++;
                        }
                    }

                    if (num < 3) {
                        PublicFunction.setPrefString(spValue, hour_times + "," + currentTimeMillis);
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
            // First submit of a window: the list becomes just this time, and the window start is
            // set.
            PublicFunction.setPrefString(spValue, String.valueOf(currentTimeMillis));
            // The window start is stored rather than the submit time: the start of the current day
            // at UTC+8, that is the time plus 28,800,000 ms (8 hours) floored to a whole multiple of
            // 86,400,000 ms, less those 8 hours. For example 1,000,000,000,000 floors to
            // 999,993,600,000 and is stored as 999,964,800,000.
            PublicFunction.setPrefLong(spStartDateValue, (currentTimeMillis + 28800000) / (3600 * 1000 * 24) * (3600 * 1000 * 24) - 28800000);
            return true;
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in hintDialog, so the confirm button closes
     * the latest one. Touching outside does not close it, but the back key does.
     */
    private void showHintDialog(String hourString) {
        View cameraView = View.inflate(this, R.layout.dialog_repair_hint, null);
        hintDialog = new CentreDialog(this, cameraView);
        hintDialog.setCancelable(true);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();

        TextView tv_content = (TextView) cameraView.findViewById(R.id.tv_dialog_repair_content);
        tv_content.setText(hourString);//提交失败原因
        View confirm = cameraView.findViewById(R.id.tv_dialog_repair_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hintDialog == null) {
                    return;
                }
                hintDialog.dismiss();
            }
        });
    }

    //长按说话事件
    private void setRecordClickListener() {
        // Press and hold records. ACTION_DOWN asks Acp for storage and microphone, and a grant
        // while still held opens the recorder popup. ACTION_UP stops recording, shows the clip row
        // for a usable file and throws away holds shorter than a second. Returning true claims the
        // whole gesture so the up event comes back here. Other actions do nothing.
        mLlRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        createTime = System.currentTimeMillis();
                        isHolding = true;
                        // Reset on every press, so a grant from an earlier press cannot make this
                        // release act as if recording happened.
                        isPermission = false;
                        Acp.getInstance(PropertyRepairActivity.this).request(new String[]{"存储", "麦克风"},new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO).build(),new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // Asks the scroll view and its parents not to intercept
                                        // the ongoing gesture, so a small finger move does not
                                        // turn the hold into a scroll.
                                        mSv.requestDisallowInterceptTouchEvent(true);
                                        isPermission = true;
                                        com.lornetro.util.Log.e("=============1=" + createTime + "+endTime=" + endTime);
                                        // A new recording starts only while the button is still
                                        // held and the press comes more than 500 ms after the last
                                        // release, so quick repeated presses do not open a second
                                        // recorder.
                                        if (isHolding && createTime - endTime > 500) {
                                            com.lornetro.util.Log.e("==============2");
                                            showRecordPop();
                                        }
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        // The toast names the denied permissions, and recording
                                        // does not start.
                                        ToastUtil.show(PropertyRepairActivity.this,"您未授予("+permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                                    }
                                });


                        break;
                    case MotionEvent.ACTION_UP:
                        // Cleared first, so a grant that arrives after release sees isHolding
                        // false and does not start recording.
                        isHolding = false;
                        mSv.requestDisallowInterceptTouchEvent(false);
                        // Without a grant on this press nothing was recording, so the release does
                        // nothing more.
                        if (isPermission) {
                            endTime = System.currentTimeMillis();

                            mLlRecord.setEnabled(true);
                            // A file over 1024 bytes with at least one counted second counts as a
                            // usable recording. repairSubmit, isComplete and isAllWrite use the
                            // same test.
                            if ((mp3File != null) && (mp3File.length() > 1024) && (time > 0)) {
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
                            //手指抬起，判断按下到抬起的时间
                            if ((System.currentTimeMillis() - createTime) < 1 * 1000) {
                                // A hold under one second undoes the display above: toast, show
                                // the record button again, delete the file and zero time. The
                                // button is then disabled while a background thread sleeps one
                                // second and re-enables it on the UI thread.
                                showCustomToast("说话时间太短");
                                mLlRecord.setEnabled(false);
                                mLlRecord.setVisibility(View.VISIBLE);
                                mLlMp3.setVisibility(View.GONE);
                                if (mp3File != null && mp3File.exists()) {
                                    mp3File.delete();
                                }
                                time = 0;
                                Thread myThread = new Thread() {//创建子线程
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
                                };
                                myThread.start();
                            }

                        }
                        break;

                }
                return true;
            }
        });
    }

    //服务类型获取接口
    private void getData() {
        // Loads the form for this kind: contact, phone, address, relateId, whether voice is
        // offered, and the service-type tree. The form stays invisible until a reply with status
        // "0". response.size picks the layout: 0 shows the certification prompt and skips
        // initData, 1 locks the address row, and any other value leaves it tappable.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap pm = new HashMap();
        pm.put("service", "getServiceTypeList");
        HashMap request = new HashMap();
        request.put("userId", PublicFunction.getPrefString("userId", ""));
        request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
        request.put("serviceType", repaireType);
        pm.put("request", request);
        asyncUtils.getJson("https://api.repairs.example/app/rest/crmRepairInfo/getServiceTypeList", pm, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Gson returns null for an empty body, and that case falls through to
                // initDataFalse.
                PropertyRepairListBean Bean = new Gson().fromJson(result, PropertyRepairListBean.class);
                if (Bean != null && Bean.status.equals("0")) {
                    llPropertyRepair.setVisibility(View.VISIBLE);
                    // An empty or missing type list hides the type row, so the picker is never
                    // offered.
                    if (Bean.response.serviceTypeList == null || Bean.response.serviceTypeList.size() == 0) {
                        mGvType.setVisibility(View.GONE);
                    }

                    // With size 0 initData is skipped, so the title-bar history link stays hidden
                    // and the type list stays null.
                    if (Bean.response.size == 0) {
                        mLlAuth.setVisibility(View.VISIBLE);
                    } else if (Bean.response.size == 1){
                        mIvToright.setVisibility(View.GONE);
                        mRlOwner.setEnabled(false);
                        //判断是否显示录音
                        setVisitView(Bean.response.visitOrNot);
                        initData(Bean.response);
                    } else {
                        //判断是否显示录音
                        setVisitView(Bean.response.visitOrNot);
                        initData(Bean.response);
                    }

                } else {
                    // A non-zero status hides the form. The loading dialog has already been
                    // dismissed above.
                    initDataFalse();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] responseString, Throwable throwable) {
                initDataFalse();
                dismissLoadingDialog();
            }
        });
    }

    //判断是否显示录音
    private void setVisitView(int visitOrNot){
        // A value of 1 hides the record button and any recorded clip and swaps the remarks hint,
        // so text is the only way to pass the content check. Any other value leaves both as laid
        // out.
        if(visitOrNot == 1){
            mLlRecord.setVisibility(View.GONE);
            mLlMp3.setVisibility(View.GONE);
            mEtRemarks.setHint("请填写300字内的投诉内容");
        }
    }

    //报事分类获取失败处理
    private void initDataFalse() {
        // Hides the scroll view and the submit button so nothing can be entered or sent, and hides
        // the auth, success and arrow views.
        mLlAuth.setVisibility(View.GONE);
        mIvToright.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);
        line_view2.setVisibility(View.GONE);

        mSv.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.GONE);
        showCustomToast("获取分类失败");

    }

    //报事类型数据
    private List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> tyepList;

    /**
     * Shows the history link in the title bar and fills the contact fields. relateId is kept as a
     * string for the address screen and the submit request, and the type tree is kept for the
     * picker.
     */
    private void initData(PropertyRepairListBean.ResponseBean responseBean) {

        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.history);

        mTvName.setText(responseBean.contact);
        mTvPhone.setText(responseBean.telephone);
        mTvLocation.setText(responseBean.location);
        strRelateId = responseBean.relateId + "";
        tyepList = responseBean.serviceTypeList;

    }

    //提交按钮颜色转换
    private void initSubTimer() {
        // After 500 ms, and then every 100 ms, posts to the UI thread and sets the submit button's
        // active background when isAllWrite passes and the inactive one otherwise. The button
        // stays clickable either way. isComplete does the real check and shows the messages.
        subTimer = new Timer();
        subTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PublicFunction.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAllWrite()) {
                            mTvSubmit.setBackground(getResources().getDrawable(R.drawable.button_ff5300));
                        } else {
                            mTvSubmit.setBackground(getResources().getDrawable(R.drawable.button_dfdfdf));
                        }
                    }
                });

            }
        }, 500, 100);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            // One intent is built before the switch. Only this case and the certification case use
            // it.
            case R.id.ll_propertyrepair_owner://业主信息
                intent.setClass(this, PropertyRepairAddressActivity.class);
                intent.putExtra("relateId", strRelateId);
                intent.putExtra("location", mTvLocation.getText());
                // The chosen address comes back in onActivityResult under the ADDRESS request
                // code.
                startActivityForResult(intent, ADDRESS);

                break;
            case R.id.repair_gv_type://报事类型
                // Null until getData has succeeded with a non-empty response.
                if (tyepList != null) {
                    setServiceTypeListPop(tyepList);
                }
                break;

            case R.id.property_repair_time://选择时间
                // An appointment needs a chosen service type because getRepairTime sends
                // serviceId. For kind 4, picking a type already fetches the slots, so this
                // normally opens the cached list. A fetch from here only presets the first slot
                // and does not open the popup.
                if((!TextUtil.isEmpty(serviceId)) && (!TextUtil.isEmpty(serviceName))){
                    if (timeList != null) {
                        setTimePop(timeList);
                    } else {
                        getRepairTime();
                    }
                }else {
                    showCustomToast("请先选择报修类型");
                }

                break;

            case R.id.property_repair_submit://提交按钮

                // isComplete shows its own toast when it fails. Kinds 1 and 3 must also pass
                // checkUsableTimes, which records this attempt before the request is sent.
                if (isComplete()) {
                    if (repaireType.equals("1") || repaireType.equals("3")) {
                        //判断是否超过提交上限
                        if (checkUsableTimes(repaireType)) {
                            repairSubmit();
                        }
                    } else {
                        repairSubmit();
                    }
                }

                break;

            case R.id.property_repair_addpic_iv://添加照片
                //图片选择方法
                addPic();

                break;

            case R.id.property_repair_mp3play_rl://语音播放

                // The same row starts and stops playback. A tap while playing releases the player,
                // recorder and timer.
                if (isMp3play) {
                    releaseResources();
                    isMp3play = false;
                } else {
                    isMp3play = true;
                    // A new player is made on each start. If no file exists the animation still
                    // runs, and an IOException from preparing is only printed.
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
                    //读音频长度，线程结束释放资源
                    Thread myThread = new Thread() {//创建子线程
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
                    };
                    myThread.start();
                }
                break;

            case R.id.property_repair_mp3_cancle://取消

                // Zeroing time means the recording no longer counts for isComplete, isAllWrite or
                // submit, even before the file is deleted.
                mLlMp3.setVisibility(View.GONE);
                mLlRecord.setVisibility(View.VISIBLE);
                time = 0;
                releaseResources();
                if (mp3File.exists()) {
                    mp3File.delete();
                }

                break;
            case R.id.property_repair_auth_tv: //前往认证
                // Opens the certification screen and finishes this one, so the user returns to the
                // previous screen rather than to this form.
                intent = new Intent(this, CertificationAddActivity.class);
                startActivity(intent);
                finish();
                break;
        }


    }




    /**
     * Date list of the appointment popup, set each time setTimePop builds it.
     */
    private RecyclerView rVTime1;

    /**
     * Slot list of the appointment popup, set each time setTimePop builds it.
     */
    private RecyclerView rVTime2;

    /**
     * Confirmed date index. It seeds the date adapter's highlight whenever the popup is built, so
     * reopening shows the last confirmed date.
     */
    private int chooseDataPosition = 0;
    /**
     * Confirmed slot index within the confirmed date. resetData sets it and the date index back to
     * zero.
     */
    private int chooseTimePosition = 0;
    /**
     * Confirmed parent type index. It seeds the parent list's highlight each time the type picker
     * opens.
     */
    private int serviceTypeDataPosition = 0;
    /**
     * Index of the chosen subtype. Picking a parent resets it to 0, and it marks the highlighted
     * subtype in the child list.
     */
    private int serviceTypePosition = 0;
    private String serviceId;//服务类型id
    private String serviceName;//服务类型名称
    private ServiceTypeAdapter serviceTypeAdapter;
    private ServiceTypeAdapter serviceTypeAdapter1;
    /**
     * isAutoTask of the chosen subtype, sent as autoTime on submit.
     */
    private String strTime;
    //弹出报事类别
    private void setServiceTypeListPop(final List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> tyepList) {
        // Reuses the appointment popup layout inside a dialog. The left list shows top-level types
        // (mode 0) and the right list shows the subtypes of the highlighted one (mode 1). Both
        // adapters are rebuilt on each open and stored in fields, because each adapter reads
        // serviceTypeAdapter's highlight and notifies both.
        View cameraView = View.inflate(this, R.layout.pop_repair_time,null);
        serviceDialog = new RepairTimeAlertDialog(this).builder(cameraView);

        serviceDialog.show();

        ImageView ivClose = (ImageView) cameraView.findViewById(R.id.adpter_repairtime_close);
        RecyclerView rvType1 = (RecyclerView) cameraView.findViewById(R.id.repair_time1_recyclerview);
        RecyclerView rvType2 = (RecyclerView) cameraView.findViewById(R.id.repair_time2_recyclerview);
        TextView tv = (TextView) cameraView.findViewById(R.id.titel);

        // The dialog title follows the request kind. Any other value keeps the layout's text.
        switch (repaireType) {
            case "1":
                tv.setText("报事类型");
                break;
            case "2":
                tv.setText("表彰类型");
                break;
            case "3":
                tv.setText("投诉类型");
                break;
            case "4":
                tv.setText("报修类型");
                break;

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rvType1.setLayoutManager(layoutManager);
        rvType2.setLayoutManager(layoutManager2);
        serviceTypeAdapter = new ServiceTypeAdapter(tyepList, 0);
        serviceTypeAdapter1 = new ServiceTypeAdapter(tyepList, 1);
        rvType1.setAdapter(serviceTypeAdapter);
        rvType2.setAdapter(serviceTypeAdapter1);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               serviceDialog.dismiss();
            }
        });
    }

    /**
     * Requests the slots for the chosen serviceId. On status "0" it stores timeList and, when the
     * first slot of the first date is enabled, preselects it into mOrderDate and mOrderTime. Any
     * failure, including a parsing exception, clears mOrderTime, so kind 4 cannot pass isComplete
     * until a slot is chosen.
     */
    private void getRepairTime() {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap pm = new HashMap();
        pm.put("service", "getAppointmentTime");
        HashMap request = new HashMap();
        request.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
        request.put("serviceId", serviceId);
        pm.put("request", request);

        asyncUtils.getJson("https://api.repairs.example/app/rest/crmRepairInfo/getAppointmentTime", pm, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Closes the loading dialog shown by the type-list click. When this was called
                // from the time row, no dialog was opened.
                dismissLoadingDialog();
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    if (jSONObject.getString("status").equals("0")) {
                        String string = jSONObject.getJSONObject("response").get("appointmentTimeList").toString();
                        timeList = (ArrayList<RepairTimeBean>) JsonUtil.parseJsonToList(string, new TypeToken<List<RepairTimeBean>>() {}.getType());
                        if (timeList != null && timeList.isEmpty()) {
                            timeList = null;
                        }
                        if (timeList.get(0).orderTimeList.get(0).isEnable.equals("1")) {
                            mOrderDate =(timeList.get(0).orderDate);
                            mOrderTime  =(timeList.get(0).orderTimeList.get(0).displayTime);
                            // The preselected slot shows as date, two spaces, time. A slot picked
                            // in the popup shows only its time.
                            mTvTime.setText(mOrderDate + "  " + mOrderTime);
                        }
                    } else {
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
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseString, Throwable throwable) {
                mOrderTime = "";
                mTvTime.setText("请选择预约时间");
                showCustomToast("获取时间失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Opens a full-screen, focusable popup from the bottom with a date column (mode 0) and a slot
     * column for the highlighted date (mode 1). The adapters are stored in fields because both
     * modes read timeAdapter's highlight and a date tap notifies both.
     */
    private void setTimePop(ArrayList<RepairTimeBean> timeList) {
        popupWindow = new PopupWindow(this);
        View cameraView = View.inflate(this, R.layout.pop_repair_time, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        new ColorDrawable(0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(cameraView);
        popupWindow.showAtLocation(mRlTime, Gravity.BOTTOM, 0, 0);

        ImageView ivClose = (ImageView) cameraView.findViewById(R.id.adpter_repairtime_close);
        rVTime1 = (RecyclerView) cameraView.findViewById(R.id.repair_time1_recyclerview);
        rVTime2 = (RecyclerView) cameraView.findViewById(R.id.repair_time2_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rVTime1.setLayoutManager(layoutManager);
        rVTime2.setLayoutManager(layoutManager2);
        timeAdapter = new RepairTimeAdapter(timeList, 0);
        timeAdapter2 = new RepairTimeAdapter(timeList, 1);
        rVTime1.setAdapter(timeAdapter);
        rVTime2.setAdapter(timeAdapter2);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Serves both columns of the appointment popup. clickType 0 lists dates and tracks the
     * highlighted one in clickTemp1. clickType 1 lists the slots of the date highlighted in the
     * activity's timeAdapter. Both modes read timeAdapter, so it must be assigned before either
     * list is bound.
     */
    public class RepairTimeAdapter extends RecyclerView.Adapter<RepairTimeAdapter.ViewHolder> {
        private ArrayList<RepairTimeBean> contentLists = new ArrayList<RepairTimeBean>();
        /**
         * Starts at the last confirmed date, so the slot column opens on that date's slots.
         */
        private int clickTemp1 = chooseDataPosition;//聚集时间阴影点击位置
        private int clickType = 0;

        public RepairTimeAdapter(ArrayList<RepairTimeBean> contentLists, int clickType) {
            this.contentLists = contentLists;
            this.clickType = clickType;
        }

        public void setSeclection1(int position) {
            clickTemp1 = position;
        }

        /**
         * Writes the activity-level confirmed slot index rather than a per-adapter value.
         */
        public void setSeclection2(int position) {
            chooseTimePosition = position;
        }

        @Override
        public RepairTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_repair_time,parent, false);
            return new RepairTimeAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RepairTimeAdapter.ViewHolder holder, final int position) {
            holder.mIvChecked.setVisibility(View.GONE);
            if (clickType == 0) {
                RepairTimeBean repairTimeBean = contentLists.get(position);
                holder.mTvTime.setText(repairTimeBean.orderDate);
                // In mode 0, timeAdapter is this adapter, so this compares against its own
                // highlight.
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
                // Slot rows always index into the date currently highlighted in the date column.
                RepairTimeBean.OrderTimeList orderTimeList = contentLists.get(timeAdapter.clickTemp1).orderTimeList.get(position);
                holder.mTvTime.setText(orderTimeList.displayTime);
                holder.mTvTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.mTvTime.setPadding(30, 0, 0, 0);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                // Slots with isEnable "1" are clickable. Others are disabled and grey, so their
                // click listener does not fire.
                if (orderTimeList.isEnable.equals("1")) {
                    holder.mTvTime.setEnabled(true);
                    // The check mark shows only on the confirmed slot, and only while its own date
                    // is highlighted. Highlighting another date lists its slots without a mark.
                    if (position == chooseTimePosition && chooseDataPosition == timeAdapter.clickTemp1) {
                        holder.mIvChecked.setVisibility(View.VISIBLE);
                        holder.mIvChecked.setPadding(200, 0, 0, 0);
                        holder.mTvTime.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
                        holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_time));
                    } else {
                        holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    }
                } else {
                    holder.mTvTime.setEnabled(false);
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.repair_black));
                    holder.mTvTime.setBackgroundColor(getResources().getColor(R.color.repair_gray));
                }
            }

            holder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a date only moves the highlight and refreshes both columns. Tapping
                    // a slot confirms the date and slot, writes them into the form fields and
                    // closes the popup.
                    if (clickType == 0) {
                        setSeclection1(position);
                        timeAdapter.notifyDataSetChanged();
                        timeAdapter2.notifyDataSetChanged();
                    } else {
                        chooseDataPosition = timeAdapter.clickTemp1;
                        setSeclection2(position);
                        mTvTime.setText(contentLists.get(chooseDataPosition).orderTimeList.get(chooseTimePosition).displayTime);
                        mOrderDate =(contentLists.get(chooseDataPosition).orderDate);
                        mOrderTime =(contentLists.get(chooseDataPosition).orderTimeList.get(chooseTimePosition).displayTime);
                        popupWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            int size = 0;
            if (clickType == 0) {
                if (contentLists != null) {
                    size = contentLists.size();
                }
            } else {
                // In slot mode the count comes from the highlighted date's list, or 0 when that
                // date has no list.
                if (contentLists.get(timeAdapter.clickTemp1).orderTimeList != null) {
                    size = contentLists.get(timeAdapter.clickTemp1).orderTimeList.size();
                }
            }

            return size;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvTime;
            ImageView mIvChecked;
            View line1;
            View line2;
            View rightLine;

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
     * Same two-column pattern as RepairTimeAdapter for service types. clickType 0 lists parents
     * and tracks the highlight in clickTemp2. clickType 1 lists the subArr entries of the parent
     * highlighted in the activity's serviceTypeAdapter.
     */
    public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder> {
        private List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> contentLists = new ArrayList<PropertyRepairListBean.ResponseBean.ServiceTypeListBean>();
        /**
         * Starts at the last confirmed parent, so the child list opens on its subtypes.
         */
        private int clickTemp2 = serviceTypeDataPosition;//聚集时间阴影点击位置
        private int clickType = 0;

        public ServiceTypeAdapter(List<PropertyRepairListBean.ResponseBean.ServiceTypeListBean> serviceTypeListBeen, int clickType) {
            this.contentLists = serviceTypeListBeen;
            this.clickType = clickType;
        }

        public void setSeclection1(int position) {
            clickTemp2 = position;//聚集第几个实体
        }

        public void setSeclection2(int position) {
            serviceTypePosition = position;//聚集第几个子项
        }

        @Override
        public ServiceTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_repair_time,viewGroup, false);
            return new ServiceTypeAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ServiceTypeAdapter.ViewHolder holder, final int position) {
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
                PropertyRepairListBean.ResponseBean.ServiceTypeListBean.SubArrBean subArrBean = contentLists.get(serviceTypeAdapter.clickTemp2).subArr.get(position);
                holder.mTvTime.setText(subArrBean.serviceName);
                // serviceTypePosition is shared by all parents. Picking a parent resets it to 0,
                // so the first subtype of a newly highlighted parent shows as highlighted.
                if (position == serviceTypePosition) {
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.bill_history_tab));
                } else {
                    holder.mTvTime.setTextColor(getResources().getColor(R.color.color_34));
                }
                holder.mTvTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.mTvTime.setPadding(30, 0, 0, 0);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);

            }

            holder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap shows a loading dialog, and the final line closes it straight away,
                    // even while getRepairTime is still running for kind 4.
                    showLoadingDialog("");
                    if (clickType == 0) {
                        setSeclection1(position);
                        // Picking another parent starts its subtype highlight at the first entry.
                        setSeclection2(0);
                        serviceTypeAdapter.notifyDataSetChanged();
                        serviceTypeAdapter1.notifyDataSetChanged();
                    } else {
                        // Confirming a subtype fixes the parent index, labels the type row "parent
                        // child", and keeps serviceId, serviceName and isAutoTask for submit. Kind
                        // 4 then fetches slots for the new type.
                        serviceTypeDataPosition = serviceTypeAdapter.clickTemp2;
                        setSeclection2(position);
                        PropertyRepairListBean.ResponseBean.ServiceTypeListBean serviceTypeListBean = contentLists.get(serviceTypeDataPosition);
                        repairTypeTv.setText(serviceTypeListBean.serviceName + "  " + serviceTypeListBean.subArr.get(serviceTypePosition).serviceName);
                        serviceId = serviceTypeListBean.subArr.get(serviceTypePosition).serviceId;
                        serviceName = serviceTypeListBean.subArr.get(serviceTypePosition).serviceName;
                        strTime = serviceTypeListBean.subArr.get(serviceTypePosition).isAutoTask;
                        serviceDialog.dismiss();
                        if (repaireType.equals("4")) {
                            getRepairTime();
                        } else {
                           dismissLoadingDialog();
                        }
                    }
                    dismissLoadingDialog();
                }
            });
        }

        @Override
        public int getItemCount() {

            int size = 0;
            if (clickType == 0) {
                if (contentLists != null) {
                    size = contentLists.size();
                }
            } else {
                // The child count comes from the highlighted parent's subArr, or 0 when it has
                // none.
                if (contentLists.get(serviceTypeAdapter.clickTemp2).subArr != null) {
                    size = contentLists.get(serviceTypeAdapter.clickTemp2).subArr.size();
                }
            }
            return size;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvTime;
            ImageView mIvChecked;
            View line1;
            View line2;
            View rightLine;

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
     * Request code that onActivityResult ignores. In permissionGranted it starts the recorder the
     * way the touch listener's grant does.
     */
    public static final int DOWNFILE = 0x1112;


    /**
     * Thumbnail width in pixels, first 62 and then the add-photo view's width plus 16.
     */
    private int mWidth;
    private int mHeight;
    /**
     * ADDRESS, TAKE_PHOTO, CHOOSE_PHOTO and DELETE_PHOTO are the request codes that
     * onActivityResult switches on.
     */
    private final int ADDRESS = 1;
    private final int TAKE_PHOTO = 259;
    private final int CHOOSE_PHOTO = 260;
    private final int DELETE_PHOTO = 261;
    /**
     * Photo limit. At this count the add-photo view is hidden, and the gallery path adds only as
     * many as fit.
     */
    private final int MAX_IMAGE_COUNT = 3;
    /**
     * Number of thumbnails shown. drawBitmap raises it, and deleteCallback recomputes it from
     * mPhotosTemp.
     */
    private int mCurrentImageCount = 0;    //已选择的图片数量

    private final int DEFAULT_FILE_WIDTH = 83;
    private final int DEFAULT_FILE_HEIGHT = 83;
    /**
     * List handed to deleteCallback by a thumbnail's delete button. deleteCallback clears it at
     * the end, so it holds at most the one file being removed.
     */
    private ArrayList<OFile> mDeletedUrl = new ArrayList<OFile>();//跳转到大图展示类中时候选着的需要被删除的图片

    private LinearLayout mPhotoLayout;
    private LinearLayout mLlSuccess;//报修成功布局
    private TextView mTvOrderNum;//工单编号
    private TextView mTvCreateTime;//提交时间
    private LinearLayout mRlOwner;//业主信息
    private TextView mTvLocation;//业主互地址信息
    private TextView repairTypeTv;
    private TextView mTvSubmit;//提交按钮
    private ScrollView mSv;
    private TextView mTvName;//联系人姓名
    private TextView mTvPhone;//联系人电话
    private TextView mTvTime;//预约时间
    private RelativeLayout mGvType;
    private RelativeLayout mRlTime;
    private TextView mIvAddPic;//添加照片
    private String createDate;//提交日期
    private String orderNum;//工单号

    private LinearLayout mLlAuth;
    private ImageView mIvToright;
    /**
     * relateId from getData, sent to the address screen and with the submit request.
     */
    private String strRelateId;
    private LinearLayout llPropertyRepair;
    /**
     * Chosen appointment date and time. Kind 4 needs both to pass isComplete and isAllWrite.
     */
    private String mOrderDate;
    private String mOrderTime;
    /**
     * Id returned by the submit request and used by the photo binding, the audio registration and
     * the progress screen.
     */
    private String orderId;//订单ID
    /**
     * 选中的照片
     */
    private List<OFile> mPhotos;
    /**
     * Has one entry per thumbnail view in mPhotoLayout and per uploader task, at matching indexes,
     * which deleteCallback relies on.
     */
    private List<OFile> mPhotosTemp;
    /**
     * Camera output uri saved by photo() and read by cameraCallback.
     */
    private Uri tackUri;

    /**
     * Shared uploader. Its task list is indexed like mPhotosTemp when deleteCallback stops a task.
     */
    private ImageUploader mUploader = ImageUploader.getInstance();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TAKE_PHOTO, CHOOSE_PHOTO and DELETE_PHOTO run whatever the result code is. Only ADDRESS
        // requires RESULT_OK.
        switch (requestCode) {
            case TAKE_PHOTO:
                cameraCallback();
                break;
            case CHOOSE_PHOTO:
                imageSelectorCallback(data);
                break;
            case DELETE_PHOTO:
                // The "photos" list the image browser returns is passed to deleteCallback, which
                // removes each entry from the form.
                List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
                deleteCallback(photos);
                break;

            case DOWNFILE:
                break;

            case ADDRESS://物业工单地址
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen address bean replaces the contact, phone and address shown.
                    // relateId stays unchanged.
                    RepairAddressBean responseBean = (RepairAddressBean) data.getSerializableExtra("addressBean");

                    mTvName.setText(responseBean.contact);
                    mTvPhone.setText(responseBean.telephone);
                    mTvLocation.setText(responseBean.location);

                }
                break;
        }
    }

    @Override
    public void permissionGranted(int requestCode, List<String> strings) {
        // The DOWNFILE case repeats the recorder start from the touch listener's grant, but
        // without the isHolding test.
        switch (requestCode) {
            case PERMS_REQUEST_CODE_CAMERA:
                photo();
                break;
            case PERMS_REQUEST_CODE_PIC:
                chooseImage();
                break;
            case DOWNFILE:
                mSv.requestDisallowInterceptTouchEvent(true);
                isPermission = true;
                com.lornetro.util.Log.e("=============1=" + createTime + "+endTime=" + endTime);
                if (createTime - endTime > 500) {
                    com.lornetro.util.Log.e("==============2");
                    showRecordPop();
                }
                break;
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> strings) {

    }

    //添加照片：拍照或从相册选择
    private void addPic() {
        // Hides the keyboard, then offers camera or gallery. Each entry requests its permissions
        // through PermissionUtil, and a grant reaches permissionGranted, which calls photo() or
        // chooseImage().
        PublicFunction.closeKeyBoard(this, this);
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtil.requestPermisson(PropertyRepairActivity.this, PERMS_REQUEST_CODE_CAMERA,
                                        getString(R.string.permission_request_camera),
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            }
                        })
                .addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtil.requestPermisson(PropertyRepairActivity.this, PERMS_REQUEST_CODE_PIC,
                                        getString(R.string.permission_request_external_storage),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            }
                        })
                .show();
    }

    //拍照
    public void photo() {
        // Names the capture with a fixed prefix and the current date and time to the second. The
        // uri from CameraUtils is kept for cameraCallback.
        tackUri = CameraUtils.openCamera(this, "yjsh" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "", TAKE_PHOTO);
    }

    //图片选择
    private void chooseImage() {
        // The action is switched to ACTION_PICK after the intent is built. EXTRA_ALLOW_MULTIPLE
        // lets the picker return several images as ClipData.
        Intent  mIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mIntent.setAction(Intent.ACTION_PICK);
        mIntent.setType("image/*");
        mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(mIntent, CHOOSE_PHOTO);
    }

    //拍照回调
    private void cameraCallback() {
        // Resolves the camera uri to a path and adds the thumbnail, then shows or hides the add
        // button by the new count.
        String filePath = uriToFile(this, tackUri);
        drawBitmap(filePath);
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }
    }

    //相册选择回调
    private void imageSelectorCallback(Intent data) {
        if (data != null) {
            ClipData clipData = data.getClipData();
            // Multi-select results come in ClipData; a single pick may come as the intent data.
            if (clipData == null && data.getData() != null) {
                if (mPhotos.size() < MAX_IMAGE_COUNT) {
                    drawBitmap(uriToFile(this, data.getData()));
                }
            } else if (clipData != null) {
                //计算是否超过了最大值
                if (clipData.getItemCount() + mPhotos.size() > MAX_IMAGE_COUNT) {
                    showCustomToast("最多选择三张照片");
                }

                int oldSize = mPhotos.size();
                for (int i = 0; i < Math.min(MAX_IMAGE_COUNT - oldSize, clipData.getItemCount()); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String filePath = uriToFile(this, uri);
                    drawBitmap(filePath);
                }
            }
        }

        // Runs even when data is null, so the add button always matches the current count.
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }

    }

    //图片删除回掉
    private void deleteCallback(List<OFile> photos) {
        // Removes each given file from mPhotos. It also removes it from mPhotosTemp, along with
        // the thumbnail view and uploader task at the same index, so those three lists must stay
        // in step. The argument list is cleared at the end.
        for (int i = 0; i < photos.size(); i++) {
            OFile fileBean = photos.get(i);
            if (mPhotos.contains(fileBean)) {
                mPhotos.remove(fileBean);
            }

            int index = mPhotosTemp.indexOf(fileBean);
            if (index != -1) {
                mPhotosTemp.remove(index);
                mPhotoLayout.removeViewAt(index);
                List<ImageUploaderTask> tasks = mUploader.getTasks();
                // The empty catch lets removal continue when the uploader has no task at that
                // index.
                try {
                    ImageUploaderTask task = tasks.get(index);
                    task.stop();
                    tasks.remove(index);
                } catch (Exception e) {
                }
            }
        }
        photos.clear();
        // The count is taken from mPhotosTemp, so it matches the thumbnails still shown.
        mCurrentImageCount = mPhotosTemp.size();
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAddPic.setVisibility(View.GONE);
        } else {
            mIvAddPic.setVisibility(View.VISIBLE);
        }
    }

    //图片路径解析
    private String uriToFile(Context context, Uri uri) {
        // Returns the DATA column of the first row, or null when the uri is null, the query
        // gives no cursor, or the cursor has no such column or no rows.
        if (uri == null) {
            return null;
        }

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1 && cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } finally {
                // Closing in finally covers the early return inside the try as well.
                cursor.close();
            }
        }
        return null;
    }


    public void onLeftClicked(View btn) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the repaint timer so it no longer posts updates to this activity. The recording
        // timer is stopped through releaseResources instead.
        if (subTimer != null) {
            subTimer.cancel();
            subTimer = null;
        }
        super.onDestroy();
    }

    public void onRightClicked(View btn) {
        // Opens history for this kind only when a network is available. repaireType is turned back
        // into an int for the extra.
        if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
            showCustomToast("网络连接失败!");
        } else {
            Intent intent = new Intent(this, RepairHistoryActivity.class);
            intent.putExtra("recordType", Integer.parseInt(repaireType));//报修类型
            startActivity(intent);
        }
    }

    /**
     * 录音
     */
    private void showRecordPop() {
        // Opens the volume popup in the centre and creates a new MP3 file in the external cache,
        // named from the press time. It then starts the recorder and the one-second timer. An
        // IOException at start is only printed, and the timer still runs.
        popupWindowRecord = new PopupWindow(this);
        View cameraView = View.inflate(this, R.layout.pop_property_repair_record, null);
        popupWindowRecord.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowRecord.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets touches outside the popup and the back key close it.
        popupWindowRecord.setBackgroundDrawable(new BitmapDrawable());
        popupWindowRecord.setFocusable(true);
        popupWindowRecord.setOutsideTouchable(true);
        popupWindowRecord.setContentView(cameraView);
        popupWindowRecord.showAtLocation(cameraView, Gravity.CENTER, 0, 0);
        ivRecordVoice = (ImageView) cameraView.findViewById(R.id.property_repair_recordvoice);
        mp3File = new File(getExternalCacheDir(),PublicFunction.getCurrentTime(createTime) + ".mp3");
        mRecorder = new MP3Recorder(mp3File);
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordTime();
    }

    //读录音时间
    private void recordTime() {
        // Ticks every second starting now. Each tick posts a UI update of the volume image and
        // then increments time on the timer thread. Once time is at least 60, about a minute in, a
        // tick ends the recording. It shows the clip row with its length, and releaseResources
        // stops the recorder and cancels this timer.
        if (timer == null) {
            timer = new Timer();
        }
        // Each recording counts from zero, even when a timer is reused.
        time = 0;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PublicFunction.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int volume = mRecorder.getRealVolume();
                        setVoiceImage(volume);
                        if (time > 59) {
                            if (popupWindowRecord != null && popupWindowRecord.isShowing()) {
                                mSv.requestDisallowInterceptTouchEvent(false);
                                mLlRecord.setEnabled(true);
                                mLlRecord.setVisibility(View.GONE);
                                mLlMp3.setVisibility(View.VISIBLE);
                                mMp3Time.setText(time + "''");
                                releaseResources();
                                popupWindowRecord.dismiss();
                            }
                        }
                    }
                });
                time++;
            }
        }, 0, 1000);
    }

    //录音背景音频
    private void setVoiceImage(int volume) {
        // Maps the recorder's volume to one of eight images in steps of 100: above 700 gives the
        // eighth and 100 or less the first. For example, 450 is above 400 and picks the fifth.
        if (volume > 700.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation8);
        } else if (volume > 600.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation7);
        } else if (volume > 500.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation6);
        } else if (volume > 400.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation5);
        } else if (volume > 300.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation4);
        } else if (volume > 200.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation3);
        } else if (volume > 100.0) {
            ivRecordVoice.setImageResource(R.drawable.record_animation2);
        } else {
            ivRecordVoice.setImageResource(R.drawable.record_animation1);
        }
    }





    //报事提交
    private void repairSubmit() {
        // Posts the form with every field read from the views and selection fields at this moment.
        // On status "0" it keeps orderId, createDate and orderNum. With neither photos nor a
        // usable recording it finishes at once. Otherwise photos upload, then bind, and the audio
        // registers; whichever finishes last calls SubmitSuccess.
        showLoadingDialog("数据提交中");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap pm = new HashMap();
        pm.put("service", "uploadQuestionRecord");
        HashMap request = new HashMap();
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
        request.put("orderDate", mOrderDate);
        request.put("orderTime", mOrderTime);
        request.put("autoTime", strTime);

        pm.put("request", request);
        LogUtils.i("repaireType=     " + repaireType);

        asyncUtils.postJson("https://api.repairs.example/app/rest/crmRepairInfo/uploadQuestionRecord", pm, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {

                LogUtils.i("提交" + result);

                try {
                    JSONObject jSONObject = new JSONObject(result);
                    if (jSONObject.getString("status").equals("0")) {
                        orderId = jSONObject.getJSONObject("response").get("orderId").toString();
                        createDate = jSONObject.getJSONObject("response").get("createDate").toString();
                        orderNum = jSONObject.getJSONObject("response").get("orderNum").toString();
                        // Same usable-recording test as the release handler, isComplete and
                        // isAllWrite.
                        boolean hasMp3 = mp3File != null && mp3File.length() > 1024 && time > 0;
                        if(!hasMp3 && mPhotos.size() == 0){
                            SubmitSuccess();
                        }else {
                            // With no photos this uploads nothing and leaves isImageSuccess as it
                            // was, so the audio branch alone decides when to finish.
                            uoloadImage();
                            if(hasMp3){
                                // Cleared before the audio request so the photo branch waits for
                                // it.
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
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseString, Throwable throwable) {
                showCustomToast("提交失败");
                dismissLoadingDialog();
            }
        });
    }

    //上传照片
    private int counts;//已上传完成的照片数


    private boolean isImageSuccess = true;//默认照片为true,方便声音提交进行判断
    private boolean isVoiceSuccess = true;//默认声音为true,方便照片提交进行判断
    /**
     * Resets the completion count and starts one uploader task per photo, passing the path as both
     * name and path and no view. The last task to complete triggers bindingPic. isImageSuccess is
     * cleared only when at least one photo exists.
     */
    private void uoloadImage() {
        counts = 0;
        for (int i = 0; i < mPhotos.size(); i++) {
            isImageSuccess = false;
            OFile fileBean = mPhotos.get(i);
            String path = fileBean.getFilePath();
            String fileId = fileBean.getFileId();
            uploadFile(fileId, path, path, null);
        }

    }
    /**
     * Sends one request per photo linking its fileId to orderId. Only the reply for the last index
     * sets isImageSuccess and may finish, without waiting for earlier replies. A failure only
     * closes the loading dialog.
     */
    private void bindingPic() {
        for (int i = 0; i < mPhotos.size(); i++) {
            OFile fileBean = mPhotos.get(i);
            AsyncUtils asyncUtils = new AsyncUtils(this);
            HashMap pm = new HashMap();
            pm.put("service", "uploadCrmFiles");
            HashMap request = new HashMap();
            request.put("orderId", orderId);
            request.put("fileId", fileBean.getFileId());
            pm.put("request", request);
            final int position = i;
            asyncUtils.postJson("https://api.repairs.example/app/rest/crmRepairInfo/uploadCrmFiles", pm, new AsyncUtils.MyAsyncUtilInterface() {
                @Override
                public void onSuccess(String result) {
                    if(position == mPhotos.size()-1){
                        isImageSuccess = true;

                        if(isVoiceSuccess){
                            SubmitSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseString, Throwable throwable) {
                    dismissLoadingDialog();
                }
            });
        }

    }

    //上传音频
    private void unloadMp3(String orderId) {

        // Registers the audio with the order, sending the local path as fileName and the length in
        // seconds. The reply carries an upload url, and PublicFunction.upLoadMp3 sends the file
        // there with its own success and failure messages. The flag and the finish check run as
        // soon as that call returns. A parsing error is only printed.
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap pm = new HashMap();
        pm.put("service", "uploadCrmAudioFiles");
        HashMap request = new HashMap();
        request.put("orderId", orderId);
        request.put("fileName", mp3File.getAbsolutePath());
        request.put("timeLength", ""+time);
        pm.put("request", request);

        asyncUtils.postJson("https://api.repairs.example/app/rest/crmRepairInfo/uploadCrmAudioFiles", pm, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    if (jSONObject.getString("status").equals("0")) {
                        String  url = jSONObject.getJSONObject("response").get("url").toString();

                        PublicFunction.upLoadMp3(PropertyRepairActivity.this,url,mp3File.getAbsolutePath(),"音频上传成功","音频上传失败");
                        isVoiceSuccess = true;
                        if(isImageSuccess){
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
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseString, Throwable throwable) {
                showCustomToast("音频上传失败");
               dismissLoadingDialog();
            }
        });
    }


    /**
     * Checks in order and toasts the first failure: name, phone present and at least 11
     * characters, and address. Kinds 3 and 4 also need a service type, and kind 4 needs an
     * appointment. Every kind then needs remarks or a usable recording, with remarks of at most
     * 500 characters.
     */
    private boolean isComplete() {
        if (PublicFunction.isStringNullOrEmpty(mTvName.getText().toString())) {
            showCustomToast("请选择联系人姓名");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(mTvPhone.getText().toString())) {
            showCustomToast("请选择联系人电话");
            return false;
        } else if (mTvPhone.getText().toString().length()<11) {
            showCustomToast("联系人电话不合法");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(mTvLocation.getText().toString())) {
            showCustomToast("请选择报修地址");
            return false;
        }
        else if ((TextUtil.isEmpty(serviceId) || TextUtil.isEmpty(serviceName)) && (repaireType.equals("4") || repaireType.equals("3"))) {
            showCustomToast("请选择报修类型");
            return false;
        } else if ((TextUtil.isEmpty(mOrderTime) || TextUtil.isEmpty(mOrderDate)) && repaireType.equals("4")) {
            showCustomToast("请选择预约时间");
            return false;
        } else if (TextUtil.isEmpty(mEtRemarks.getText().toString()) &&
                (mp3File == null || mp3File.length() <= 1024 || time == 0)) {
            showCustomToast("请进行语音留言或填写现场情况描述信息");
            return false;
        } else if (mEtRemarks.getText().toString().length() > 500) {
            showCustomToast("留言最多输入500字符");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Runs the same tests as isComplete without toasts and without the 500-character limit. The
     * button can therefore look active while submit still refuses overlong remarks.
     */
    private boolean isAllWrite() {
        if (!PublicFunction.isStringNullOrEmpty(mTvName.getText().toString()) &&
                !PublicFunction.isStringNullOrEmpty(mTvPhone.getText().toString()) &&
                mTvPhone.getText().toString().length() >= 11 &&
                !PublicFunction.isStringNullOrEmpty(mTvLocation.getText().toString()) &&
                !((TextUtil.isEmpty(serviceId) || TextUtil.isEmpty(serviceName)) && (repaireType.equals("4") || repaireType.equals("3"))) &&
                !((TextUtil.isEmpty(mOrderTime) || TextUtil.isEmpty(mOrderDate)) && repaireType.equals("4"))
                ) {

            if (!TextUtil.isEmpty(mEtRemarks.getText().toString()) ||
                    (mp3File != null && mp3File.length() > 1024 && time != 0)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }


    /******************************************************
     *                   图片处理区                         *
     ******************************************************/
    private void drawBitmap(String filePath) {
        //创建 OFile
        OFile fileBean = new OFile();
        // Each call creates a new OFile with a random id and the current time. If it is not
        // already in mPhotosTemp, it decodes a thumbnail at mWidth by mHeight and adds a frame to
        // mPhotoLayout. The same entry goes into mPhotosTemp at the matching index and into
        // mPhotos for upload.
        fileBean.setFilePath(filePath);
        fileBean.setFileId(PublicFunction.getRandomUUID());
        fileBean.setType(1);
        fileBean.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));

        if (!mPhotosTemp.contains(fileBean)) {
            Bitmap bitmap = ImageUtil.compressImageFromFile(filePath, mWidth, mHeight);
            if (bitmap != null) {
                View imageFrame = inflater.inflate(R.layout.repair_imageview, null);
                ImageView image = (ImageView) imageFrame.findViewById(R.id.repair_imageview_pic);
                ImageView delete = (ImageView) imageFrame.findViewById(R.id.repair_imageview_delete);
                image.setTag(mPhotoLayout.getChildCount());
                image.setTag(mPhotoLayout.getChildCount() + R.id.problem_item_layout, imageFrame);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(bitmap);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = 10;
                layoutParams.rightMargin = 10;
                imageFrame.setLayoutParams(layoutParams);
                imageFrame.setTag(fileBean);
                // Tapping a thumbnail opens the image browser with the whole list and its index,
                // with delete enabled. Removed files come back under DELETE_PHOTO.
                imageFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OFile fileBean = (OFile) v.getTag();
                        int index = mPhotosTemp.indexOf(fileBean);

                        Intent intent = new Intent(PropertyRepairActivity.this, ImageBrowserActivity.class);

                        intent.putExtra("mCanDelete", true);
                        intent.putExtra("position", index);
                        intent.putExtra("photos", (Serializable) mPhotosTemp);
                        startActivityForResult(intent, DELETE_PHOTO);
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });

                // The delete button removes just this file through mDeletedUrl, which
                // deleteCallback empties again.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeletedUrl.add(fileBean);
                        deleteCallback(mDeletedUrl);
                    }
                });
                mPhotoLayout.addView(imageFrame);
                mPhotosTemp.add(fileBean);
                mCurrentImageCount++;
                if (!PublicFunction.isStringNullOrEmpty(fileBean.getFilePath())) {
                    String newFileName = fileBean.getFilePath().substring(fileBean.getFilePath().lastIndexOf("/") + 1);
                }

                if (!mPhotos.contains(fileBean) && mPhotosTemp.contains(fileBean))
                    mPhotos.add(fileBean);

            } else {
                // A file that cannot be decoded adds nothing and leaves the count unchanged.
                showCustomToast(R.string.image_selected_nullorerr);
            }
        }
    }

    /**
     * Wraps one uploader task. A failure only closes the loading dialog. Each completion
     * increments counts, and when it equals the photo count and an order id exists, bindingPic
     * runs.
     */
    private void uploadFile(String fileId, String fileName, String filePath, ImageView image) {
        mUploader.uploadFile(fileId, fileName, filePath, image, new ImageUploader.ImageUpLoadingListener() {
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
                if (counts == mPhotos.size()) {
                    if (!TextUtil.isEmpty(orderId)) {
                        bindingPic();

                    }
                }
            }

            @Override
            public void onProgressUpdate(View view, long current, long total) {
                if (view != null) {
                    int position = (int) view.getTag();
                }
            }
        });
    }

    //提交成功清除数据并且跳转到进度页面
    private void SubmitSuccess() {
        // Resets the form, then starts the history screen and the progress screen for the new
        // order on top of it. This activity is not finished, so it stays below them with an empty
        // form.
        dismissLoadingDialog();
        resetData();//清空数据
        Intent intent = new Intent(this, RepairHistoryActivity.class);
        intent.putExtra("recordType", Integer.parseInt(repaireType));//报修类型
        startActivity(intent);//跳转到历史记录;

        intent = new Intent(this, RepairProgressActivity.class);
        intent.putExtra("isfromupdate", true);
        intent.putExtra("orderId", orderId);
        intent.putExtra("repaireType", repaireType);
        intent.putExtra("createDate", createDate);
        intent.putExtra("orderNum", orderNum);
        startActivity(intent);   //跳转到报修进度

    }

    /**
     * Clears the chosen type, remarks, recording and photos, and returns all four selection
     * indexes to zero. The type row always goes back to the complaint prompt, whatever the kind.
     */
    private void resetData() {
        //初始化清空数据
        repairTypeTv.setText("请选择投诉类型");
        serviceId = "";
        serviceName = "";
        strTime = "";
        mEtRemarks.setText("");
        mLlMp3.setVisibility(View.GONE);
        mLlRecord.setVisibility(View.VISIBLE);

        time = 0;
        releaseResources();
        if ((mp3File != null) && mp3File.exists()) {
            mp3File.delete();
        }
        // A copy is passed because deleteCallback removes from mPhotos while looping over its
        // argument and then clears that argument.
        deleteCallback(new ArrayList<OFile>(mPhotos));
        serviceTypeDataPosition = 0;
        serviceTypePosition = 0;
        chooseDataPosition = 0;
        chooseTimePosition = 0;
    }

    /*
     *音频播放资源释放
     */
    private void releaseResources() {
        // Stops the recorder, stops and releases the player, resets the play flag and icon, and
        // cancels the recording timer. Playback stop, cancel, reset and the one-minute limit all
        // call it, so each step must tolerate having already been done. A player that was released
        // earlier throws IllegalStateException on stop, which is caught here.
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mp != null) {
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
}
