/*
 * Collects a visitor's name, purpose, head count, car flag and visit window, posts them to the
 * community server, and shows the QR code image that comes back so it can be sent through WeChat
 * or saved to the gallery. onClick routes each tap to the date pickers, the purpose picker, the
 * submit-or-share button or the image browser. The network callback passes a parsed
 * VisitorApplyBean to the handler, which starts loading the QR image. The image loader's
 * completion callback then fills mBCode and mImgsUrl, which the share sheet and the image browser
 * both need. The isApply flag turns the submit button into a share button once a QR URL arrives,
 * and timeStart links the two date pickers so the end stays at least one day after the start.
 */
package com.talvifen.owner.ui.property;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.OFile;
import com.talvifen.model.VisitorApplyBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.DoubleDatePickerDialog;
import com.talvifen.view.ToggleButton;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

public class VisitorAccessActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mVisitorStartTime, mVisitorEndTime;
    private Button mCreateVisitor;
    private TextView mVisitorPurposeText;
    private TextView mVisitorTotal;
    private LinearLayout mVisitorPurpose;
    /**
     * Request code for the purpose picker; onActivityResult compares the result code with
     * REQUEST_PURPOSE, which is also passed to the picker as its "item" extra.
     */
    private static final int REQUEST_VISITOR_PURPOSE = 3016;
    private static final int RESULT_VISITOR_PURPOSE = 4016;

    private static final int REQUEST_PURPOSE = 3018;
    private static final int REQUEST__SEX = 3017;
    private static final int REQUEST_INVEST_BEGIN_TAG = 2016;
    private TextView mVisitorName;
    private ToggleButton mIsDrive;
    private ImageLoader mImageLoader;
    private ImageView mVisitorQRCode;

    private AlertDialog alertDialog;

    private TextView title;

    /**
     * WeChat API handle created in onCreate and used only by the share sheet listener to send the
     * QR bitmap.
     */
    private IWXAPI mIWXAPI;

    /**
     * Share sheet entries in display order; the listener maps a tapped position back into this
     * list, so the list must keep the same order while the sheet is open.
     */
    private ArrayList<String> shareList = null;

    /**
     * QR bitmap, set only when the image loader finishes; the share and save branches do nothing
     * while it is null.
     */
    private Bitmap mBCode;

    /**
     * Becomes true once a non-empty QR URL comes back; from then on the submit button opens the
     * share sheet instead of posting again.
     */
    private boolean isApply = false;

    /**
     * Single-entry list for the image browser, filled in the load callback; tapping the QR view
     * does nothing while it is null or empty.
     */
    private ArrayList<OFile> mImgsUrl;
    /**
     * QR image URL from the last successful reply; the load callback reads it to build the browser
     * entry, so it must be set before displayImage1 runs.
     */
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        setContentView(R.layout.visitor_access_layout);
        // init must run before initData because initData appends to shareList, which init creates.
        init();
        initData();
    }

    private void init() {
        mImageLoader = ImageLoader.getInstance();
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.visitor_access_title));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mVisitorName = (TextView) findViewById(R.id.visitor_name);
        mVisitorPurposeText = (TextView) findViewById(R.id.visit_matter);
        mVisitorTotal = (TextView) findViewById(R.id.visit_total_input);
        mVisitorPurpose = (LinearLayout) findViewById(R.id.visit_matter_layout);
        mVisitorStartTime = (TextView) findViewById(R.id.visitor_starttime);
        mVisitorEndTime = (TextView) findViewById(R.id.visitor_endtime);
        mCreateVisitor = (Button) findViewById(R.id.new_visitor_button);
        mVisitorQRCode = (ImageView) findViewById(R.id.visit_qrcode);
        // Both fields start as text in the same pattern that getString parses and the server
        // receives: the start is now, and the end is now plus 86,400,000 ms (24 × 3600 × 1000, one
        // day).
        mVisitorStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis())));
        mVisitorEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000)));

        shareList = new ArrayList<String>();

        mVisitorStartTime.setOnClickListener(this);
        mVisitorEndTime.setOnClickListener(this);
        mVisitorPurpose.setOnClickListener(this);
        mCreateVisitor.setOnClickListener(this);
        mVisitorQRCode.setOnClickListener(this);
        setToggleButton();
    }

    /**
     * The switch starts closed with the "false" background, and the listener only swaps the
     * background; asyncHttpClient reads the state at submit time and sends "true" only for Open.
     */
    private void setToggleButton() {
        mIsDrive = (ToggleButton)findViewById(R.id.visitor_isdrive_switch);
        mIsDrive.setToggleBackgroundResource(R.drawable.switch_background_false);
        mIsDrive.setSlideImage(R.drawable.slide_button_background);
        mIsDrive.setToggleState(ToggleButton.ToggleState.Close);
        mIsDrive.setOnToggleStateChangeListener(new ToggleButton.OnToggleStateChangeListener() {
            @Override
            public void onToggleStateChange(ToggleButton.ToggleState toggleState) {

                if (toggleState == ToggleButton.ToggleState.Close) {
                    mIsDrive.setToggleBackgroundResource(R.drawable.switch_background_false);
                } else {
                    mIsDrive.setToggleBackgroundResource(R.drawable.switch_background);
                }
            }
        });
    }

    private void initData() {
        // The WeChat entry is added only when the app is installed, so the save entry is either
        // the first or the second item.
        if (PublicFunction.checkWeiXinIsInstall(this)) {
            shareList.add(getResources().getString(R.string.share_wx));
        }
        shareList.add(getResources().getString(R.string.save_png_sd));
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Back closes the screen directly, the same as the left title-bar button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds a fresh action sheet on each call, with one item per string, all sharing the listener
     * below.
     */
    private void showDialog(ArrayList<String> shareList){
        final ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        for (String str : shareList) {
            dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue,
                    listener);
        }

        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // The index is which minus one, so sheet positions are treated as starting at 1; with
            // WeChat installed, position 1 maps to the WeChat entry and position 2 to saving.
            String str = shareList.get(which-1);
            if (!PublicFunction.isStringNullOrEmpty(str)) {
                // Entries are matched by comparing them with the localized resource strings, so
                // each branch depends on the text that initData added.
                if (getResources().getString(R.string.share_wx).equals(str)) {
                    MobclickAgent.onEvent(VisitorAccessActivity.this,"visitor_wechat");
                    if (mBCode != null) {
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // WXSceneSession sends the image to a chat; the next branch differs only
                        // in using WXSceneTimeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        mIWXAPI.sendReq(req);
                    }
                } else if (getResources().getString(R.string.share_wx_friend).equals(str)) {
                    if (mBCode != null) {
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        mIWXAPI.sendReq(req);
                    }
                } else if(getResources().getString(R.string.save_png_sd).equals(str)) {
                    MobclickAgent.onEvent(VisitorAccessActivity.this,"visitor_save");

                    // The name is the current millis plus ".jpg", so repeated saves produce
                    // separate files.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    if (mBCode != null) {
                        // Only one directory level is created under the external storage root, and
                        // every saved QR image goes into it.
                        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "yjq");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }

                        File file = new File(appDir, fileName);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // Written as JPEG at quality 100; on either write exception the
                            // listener returns before the gallery insert and the toast.
                            mBCode.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            // Registers the file with the media store so it shows in the gallery;
                            // a failure here is only logged, and the scan broadcast and toast
                            // still follow.
                            MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Media scanner broadcast for the same file URI, so gallery apps pick up
                        // the new image.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+file.getAbsolutePath())));
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+file.getAbsolutePath())));
                        showCustomToast("已保存到手机相册");
                    }
                }
            }

        }
    };

    /**
     * Gives each WeChat request a distinct transaction id, e.g. "img" followed by the current
     * millis; a null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        // The current hour and minute are captured on every click and reused as the time of day
        // for any date picked below.
        Calendar calendar = Calendar.getInstance(); // 得到日历
        int hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
        int minute = calendar.get(Calendar.MINUTE);// 获取当前的分钟数
        final String hourText;
        final String minuteText;
        // Pads to two digits, e.g. hour 7 becomes "07" and minute 45 stays "45", matching the
        // HH:mm part of the pattern.
        if (hour > 9) {
            hourText = "" + hour;
        }else {
            hourText = "0" + hour;
        }
        if (minute > 9) {
            minuteText = "" + minute;
        }else {
            minuteText = "0" + minute;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (mVisitorPurpose == v) {
            Intent start = new Intent(this, VisitorPurposeActivity.class);
            start.putExtra("item",REQUEST_PURPOSE);
            startActivityForResult(start, REQUEST_VISITOR_PURPOSE);
        } else if (mVisitorStartTime == v) {
            new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker startDatePicker,
                                      int startYear, int startMonthOfYear, int startDayOfMonth,
                                      DatePicker endDatePicker, int endYear, int endMonthOfYear,
                                      int endDayOfMonth) {
                    // The picker's month is zero-based, hence the +1; the time of day comes from
                    // the clock captured at click time.
                    String mVisitorStartTimeString = String.format("%d-%d-%d %s:%s",startYear, startMonthOfYear + 1, startDayOfMonth,hourText,minuteText);
                    timeStart = getString(mVisitorStartTimeString);
                    // A start earlier than now is raised to now, e.g. picking yesterday yields the
                    // current minute; the end field is then reset to exactly one day later,
                    // replacing any end chosen before.
                    timeStart = timeStart >System.currentTimeMillis() ? timeStart:System.currentTimeMillis();
                    mVisitorStartTimeString = sdf
                            .format(new Date(timeStart));
                    VisitorAccessActivity.this.mVisitorStartTime.setText(mVisitorStartTimeString);

                    VisitorAccessActivity.this.mVisitorEndTime.setText(sdf.format(new Date(timeStart+24*3600*1000)));
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),true, "开始日期").show();

        } else if (mVisitorEndTime == v) {
            new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker startDatePicker,
                                      int startYear, int startMonthOfYear, int startDayOfMonth,
                                      DatePicker endDatePicker, int endYear, int endMonthOfYear,
                                      int endDayOfMonth) {
                    // The end date is also read from the dialog's first set of date fields, and it
                    // uses the time of day captured at click time.
                    String mVisitorEndTimeString = String.format("%d-%d-%d %s:%s",startYear, startMonthOfYear + 1, startDayOfMonth,hourText,minuteText);
                    long timeEnd = getString(mVisitorEndTimeString);
                    // Keeps the window at least one day long: with timeStart at noon on day D,
                    // picking day D gives a difference under 86,400,000 ms, so the end becomes
                    // noon on day D+1. While no start has been picked, timeStart is 0 and any
                    // parsed end passes unchanged.
                    if(timeEnd - timeStart< 24*3600*1000){
                        timeEnd = timeStart + 24*3600*1000;
                    }
                    mVisitorEndTimeString = sdf.format(new Date(timeEnd));
                    VisitorAccessActivity.this.mVisitorEndTime.setText(mVisitorEndTimeString);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),true, "结束日期").show();
        } else if(mCreateVisitor == v) {
            // The first press submits; once a QR URL has arrived, the same button opens the share
            // sheet.
            if(!isApply){
                MobclickAgent.onEvent(VisitorAccessActivity.this,"visitor_send");
                asyncHttpClient();
            }else {
                showDialog(shareList);
            }
        }else if (mVisitorQRCode == v){
            // Opens the browser only after the QR image has loaded and mImgsUrl holds its entry;
            // deletion is turned off there.
            if (mImgsUrl != null && mImgsUrl.size() > 0) {
                Intent intent = new Intent(this, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                intent.putExtra("photos", mImgsUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, 0);
            }
        }
    }

    /**
     * Start of the visit window in millis, set only by the start picker and read by the end picker
     * for the one-day check; it is 0 until a start is picked.
     */
    private long timeStart;

    /** Parses "yyyy-MM-dd HH:mm" into millis, falling back to the current time. */
    private long getString(String timeString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The fallback is assigned before parsing, so a parse failure returns the current time
        // rather than 0.
        long time = System.currentTimeMillis();
        try {
            time = sdf.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**访客门禁申请*/
    public void asyncHttpClient(){
        String url =  "http://community.example/opendoormidface/visitor/opendoor.do";
        AsyncUtils client = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        // Owner and project ids come from stored preferences and default to empty strings when
        // absent.
        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        // Form values are taken straight from the views' text, so start and end go out in the
        // yyyy-MM-dd HH:mm form shown on screen; the entry count is fixed at "1".
        String visitorName = mVisitorName.getText().toString();
        String visitorPurpose = mVisitorPurposeText.getText().toString();
        String visitorStartTime = mVisitorStartTime.getText().toString();
        String visitorEndTime = mVisitorEndTime.getText().toString();
        String visitNumOPeople = mVisitorTotal.getText().toString();
        String visitNum = "1";
        ToggleButton.ToggleState state = mIsDrive.getToggleState();
        String driveCar = (state == ToggleButton.ToggleState.Open)?"true":"false";
        params.add("ownerId", userId);//userid
        params.add("projectId", projectId);//项目id
        params.add("visitorName", visitorName);//访客姓名
        params.add("total", visitNumOPeople);//访客人数
        params.add("target", visitorPurpose);//来访目的
        params.add("driveCar", driveCar);//是否开车 true,false
        params.add("times", visitNum);//出入次数 "1"
        params.add("startTime", visitorStartTime);//开始时间
        params.add("endTime", visitorEndTime);//结束时间
        params.add("version", "1.0");//版本 "1.0"
        // Both callbacks report back through handler messages; the one exception is the
        // applyMaxTimes == 10 case, which shows its toast directly.
        client.post(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                Message message = Message.obtain();
                // An empty body is treated the same as a network failure.
                if (TextUtils.isEmpty(result)) {
                    message.what = NET_FAILED_REFRESH_FLAG;
                    handler.sendMessage(message);
                } else {
                    Gson gson = new Gson();
                    VisitorApplyBean applyBean = gson.fromJson(result, VisitorApplyBean.class);
                    // A code containing the success marker is forwarded. Otherwise a reply with
                    // applyMaxTimes of 10 shows a limit toast, and any other reply is logged and
                    // still forwarded for the handler to sort by code.
                    if(applyBean.code.contains("IOD00000")){
                        message.obj = applyBean;
                        message.what = NET_SUCCESS_REFRESH_FLAG;
                        handler.sendMessage(message);
                    }else if(applyBean.code.startsWith("")){

                        if(applyBean.applyMaxTimes==10){
                            VisitorAccessActivity.this.showCustomToast("请求访客数量达到最大值10人");
                        }else{
                            Log.i(applyBean.code+":" + applyBean.msg);
                            message.obj = applyBean;
                            message.what = NET_SUCCESS_REFRESH_FLAG;
                            handler.sendMessage(message);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                // Any HTTP failure posts the failure flag, which ends in the network-failure
                // toast.
                Message message = Message.obtain();
                message.what = NET_FAILED_REFRESH_FLAG;
                handler.sendMessage(message);
            }
        });

    }

    private static final int NET_FAILED_REFRESH_FLAG = 2;
    private static final int NET_SUCCESS_REFRESH_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main thread, where view updates are allowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_SUCCESS_REFRESH_FLAG:
                    VisitorApplyBean applyBean = (VisitorApplyBean)msg.obj;
                    String code = applyBean.code;
                    if(code.startsWith("IOD00000")){//申请成功
                        // The URL is stored in path before loading starts, because the load
                        // callback reads path to build the browser entry.
                        path = applyBean.body.keyUrl;
                        if(!PublicFunction.isStringNullOrEmpty(path)){
                            mVisitorQRCode.setVisibility(View.VISIBLE);
                            displayImage1(path,mVisitorQRCode);
                            // isApply is set only when a URL is present, so an empty URL leaves
                            // the button in submit mode for another try.
                            isApply = true;
                        }else{
                            VisitorAccessActivity.this.showCustomToast("获取失败");
                            // The fallback shows the launcher icon in the QR view while isApply
                            // stays false.
                            mVisitorQRCode.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
                        }
                    }else if(code.startsWith("IOD0010")){
                        if(code.startsWith("IOD0010.1")) {
                            VisitorAccessActivity.this.showCustomToast("已达到最大限制数10");
                        }else if(code.startsWith("IOD0010.2")){
                            System.out.println(code+applyBean.msg);
                        }
                    }else{
                        // Any other code shows the generic apply-failed dialog.
                        showOpenDoorDialog(1);
                    }
                    break;
                case NET_FAILED_REFRESH_FLAG:
                    VisitorAccessActivity.this.showCustomToast(R.string.opendoor_net_failed_info);
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled result carries no data
        if (data == null) {
            return;
        }
        String purpose = data.getStringExtra("purpose");
        data.getStringExtra("sex");
        switch (REQUEST_VISITOR_PURPOSE) {
            case REQUEST_VISITOR_PURPOSE:
                // The purpose text is updated only when the result code equals REQUEST_PURPOSE,
                // the value sent to the picker as its "item" extra.
                if (resultCode == REQUEST_PURPOSE) {
                    mVisitorPurposeText.setText(purpose);
                }
                break;

            default:
                break;
        }

    }

    private void displayImage1(String url,ImageView full_image) {
        // Loads with the shared round display options; only the completion callback changes state,
        // and the other callbacks just log.
        mImageLoader.displayImage(url, full_image, ImageLoaderUtils.optionRound, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.i("onLoadingStarted imageUri:" + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.i("onLoadingFailed imageUri:" + imageUri);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.i("onLoadingComplete imageUri:" + imageUri);
                ImageView imageView = (ImageView) view;
                if (loadedImage != null) {
                    // Keeps the bitmap for sharing and saving, then replaces mImgsUrl with a
                    // single type-2 entry pointing at path before showing the bitmap.
                    mBCode = loadedImage;
                    mImgsUrl = new ArrayList<OFile>();
                    OFile ofile = new OFile();
                    ofile.setType(2);
                    ofile.setFilePath(path);
                    mImgsUrl.add(ofile);
                    imageView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Builds a transparent-themed dialog from a custom layout with the OK button and divider
     * hidden, which leaves one cancel button relabeled as confirm; both buttons just cancel the
     * dialog.
     */
    protected void showOpenDoorDialog(int flag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.Theme_Transparent));
        builder.setCancelable(true);
        View view = View.inflate(this, R.layout.opendoor_dialog_info, null);
        TextView opendoor_info = (TextView) view.findViewById(R.id.opendoor_info);
        View openDoorDividerLine = view.findViewById(R.id.open_divide_line);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        opendoor_info.setText(R.string.opendoor_apply_failed_info);
        openDoorDividerLine.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(R.string.text_confirm);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Any earlier dialog is cancelled before the field is replaced, so at most one stays
        // referenced and on screen; the button listeners read the field at click time and
        // therefore close the newest one.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = builder.create();
        // The title feature is requested before show, and the view is set with zero spacing on all
        // sides.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
    }
}
