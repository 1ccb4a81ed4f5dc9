/*
 * Lets an owner fill in a visitor pass (name, purpose, head count, drive flag, start and end
 * time), post it to a remote door service and show the returned QR code image. The image can then
 * be sent through WeChat or saved to the phone's gallery. onClick validates the input and calls
 * asyncHttpClient. The network callbacks post Messages to handler, which stores the returned key
 * URL in path, and displayImage1 loads it, keeping the bitmap in mBCode and a one-entry mImgsUrl
 * for the image browser. Once a code is issued the create button's text switches, and later clicks
 * open the share sheet built from shareList. Saving first requests storage permission, and
 * storeImage is called only from permissionGranted.
 */
package com.lornetro.owner.ui.property;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.model.OFile;
import com.lornetro.model.VisitorApplyBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.DoubleDatePickerDialog;
import com.lornetro.view.ToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements PermissionUtil.PermissionCallBack so PermissionUtil can report the storage permission
 * outcome back through permissionGranted and permissionDenied.
 */
public class VisitorAccessActivity extends BaseActivity implements View.OnClickListener,PermissionUtil.PermissionCallBack{
    private static final int REQUEST_INVEST_BEGIN_TAG = 2016;
    private static final int REQUEST__SEX = 3017;
    /**
     * Request code used when starting VisitorPurposeActivity for a result.
     */
    private static final int REQUEST_VISITOR_PURPOSE = 3016;
    private static final int RESULT_VISITOR_PURPOSE = 4016;
    /**
     * Sent to VisitorPurposeActivity as the "item" extra, and compared with the result code in
     * onActivityResult before the chosen purpose is accepted.
     */
    private static final int REQUEST_PURPOSE = 3018;
    private TextView mVisitorName;
    private TextView mVisitorPurposeText;
    private TextView mVisitorStartTime;
    private TextView mVisitorEndTime;
    private LinearLayout mVisitorPurpose;
    private Button mCreateVisitor;
    private ImageView mVisitorQRCode;
    private TextView title;
    private TextView mVisitorTotal;

    /**
     * Key URL of the issued QR code, copied from the response body by handler and reused as the
     * file path of the browsable image.
     */
    private String path;
    private IWXAPI mIWXAPI;
    /**
     * Holds one OFile for the loaded QR code; it stays null until the image finishes loading, so
     * taps on the QR view do nothing before then.
     */
    private ArrayList<OFile> mImgsUrl;
    private ImageLoader mImageLoader;
    /**
     * Head-count text exactly as typed, sent unchanged as the total parameter.
     */
    private String visitNumOPeople;
    /**
     * Parsed head count; values above 10 are capped in visitNum and make the send popup show its
     * extra note.
     */
    private int visitorCount;
    /**
     * Loaded QR bitmap that is shared to WeChat or written to storage; both actions do nothing
     * while it is null.
     */
    private Bitmap mBCode;
    /**
     * Labels of the share sheet; the click listener matches the chosen label against string
     * resources, and the list order fixes which label each item index maps to.
     */
    private ArrayList<String> shareList = null;
    /**
     * Number of door openings sent as times: "1" when no count was typed, otherwise the count
     * capped at 10.
     */
    private String visitNum;
    /**
     * Start time in epoch milliseconds as last set by the start-date picker; the end-date picker
     * measures its one-day minimum from it.
     */
    private long timeStart;
    private ToggleButton mIsDrive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API handle is created before the views so that initData can ask whether WeChat is
        // installed.
        mIWXAPI = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        setContentView(R.layout.visitor_access_layout);
        // init must run before initData, because initData fills shareList and init is where that
        // list is created.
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
        mVisitorTotal = (TextView) findViewById(R.id.visit_total_input);             //访问人数
        mVisitorPurpose = (LinearLayout) findViewById(R.id.visit_matter_layout);
        mVisitorStartTime = (TextView) findViewById(R.id.visitor_starttime);
        mVisitorEndTime = (TextView) findViewById(R.id.visitor_endtime);
        mCreateVisitor = (Button) findViewById(R.id.new_visitor_button);
        mVisitorQRCode = (ImageView) findViewById(R.id.visit_qrcode);

        //初始化日期
        mVisitorStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        // The default window is one day: 24*60*60*1000 = 86,400,000 ms after now, the same span
        // the date pickers enforce.
        mVisitorEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()+24*60*60*1000)));

        shareList = new ArrayList<String>();
        mVisitorStartTime.setOnClickListener(this);
        mVisitorEndTime.setOnClickListener(this);
        mVisitorPurpose.setOnClickListener(this);
        mCreateVisitor.setOnClickListener(this);
        mVisitorQRCode.setOnClickListener(this);
        setToggleButton();
    }
    private void setToggleButton() {
        mIsDrive = (ToggleButton)findViewById(R.id.visitor_isdrive_switch);
        mIsDrive.setToggleBackgroundResource(R.drawable.switch_background_false);
        mIsDrive.setSlideImage(R.drawable.slide_button_background);
        mIsDrive.setToggleState(ToggleButton.ToggleState.Close);
        // The listener only swaps the background image; asyncHttpClient reads the toggle state
        // later to fill driveCar.
        mIsDrive.setOnToggleStateChangeListener(new ToggleButton.OnToggleStateChangeListener() {
            @Override
            public void onToggleStateChange(ToggleButton.ToggleState Togglestate) {

                if (Togglestate == ToggleButton.ToggleState.Close) {
                    mIsDrive.setToggleBackgroundResource(R.drawable.switch_background_false);
                } else {
                    mIsDrive.setToggleBackgroundResource(R.drawable.switch_background);
                }
            }
        });

    }

    private void initData() {
        // The WeChat entry is added only when the app is installed, and ahead of the save entry,
        // so the sheet lists share then save, or save alone.
        if (mIWXAPI.isWXAppInstalled()) {
            shareList.add(getResources().getString(R.string.share_wx));
        }
        shareList.add(getResources().getString(R.string.save_png_sd));
    }

    /**
     * The left header button and the back key both just finish the activity, so unsaved input is
     * dropped.
     */
    public void onLeftClicked(View v) {
        finish();
    }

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
     * Builds a cancellable action sheet with one blue item per string, all sharing the listener
     * below.
     */
    private void showDialog(ArrayList<String> strings){
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        for (String content:strings) {
            dialog.addSheetItem(content, ActionSheetDialog.SheetItemColor.Blue, listener);
        }
        dialog.show();
    }
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int item) {

            // The sheet's item index is treated as one-based here, so item 1 maps to shareList
            // index 0.
            String title  = shareList.get(item -1);

            if(!PublicFunction.isStringNullOrEmpty(title)){
                // Labels are compared with string resources rather than positions, so the branch
                // taken does not depend on whether the WeChat entry was listed.
                if(getResources().getString(R.string.share_wx).equals(title)){
                    MobclickAgent.onEvent(VisitorAccessActivity.this, "visitor_wechat");
                    if (mBCode != null) {
                        // Wraps the QR bitmap as an image message; WXSceneSession sends it to a
                        // chat, while the next branch uses WXSceneTimeline to post it to Moments.
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        msg.description = "img";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        mIWXAPI.sendReq(req);
                    }
                }else if(getResources().getString(R.string.share_wx_friend).equals(title)){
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
                }else if(getResources().getString(R.string.save_png_sd).equals(title)){
                    // Saving needs write access to external storage, so permission is requested
                    // first; storeImage runs from permissionGranted.
                    authorize();
                }
            }
        }
    };

    /**
     * Writes mBCode as a quality-100 JPEG named by the current time in milliseconds under the yjq
     * folder of external storage, registers it with MediaStore and broadcasts a media scan so
     * gallery apps list it.
     */
    private void storeImage() {
        MobclickAgent.onEvent(VisitorAccessActivity.this, "visitor_save");
        String name = System.currentTimeMillis() + ".jpg";
        if (mBCode != null) {
            File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "yjq");
            if (!appDir.exists()) {
                // mkdir creates only this last folder level and its result is not checked; if the
                // folder is still missing, opening the stream below throws FileNotFoundException.
                appDir.mkdir();
            }
            File file = new File(appDir, name);

            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    mBCode.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws.
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a write failure it returns before the gallery insert, the broadcast and the
                // toast, so the user sees no message.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // insertImage copies the file into the gallery's store; if it throws, the scan
                // broadcast and the toast still run.
                MediaStore.Images.Media.insertImage(
                        getContentResolver(), file.getAbsolutePath(), name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            showCustomToast("已保存到手机相册");
        }
    }

    private void authorize() {
        // PERMS_REQUEST_CODE_PIC tags this request so that permissionGranted can route the grant
        // to storeImage.
        PermissionUtil.requestPermisson(this,PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage)
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to PermissionUtil, which calls permissionGranted or
        // permissionDenied on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults,this,this);
    }
    private String buildTransaction(final String type) {
        // Builds a WeChat transaction id by appending the current milliseconds to the type, so
        // "img" becomes "img" followed by those digits; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public void onClick(View view) {
        // The current hour and minute are read once per click and reused by both date pickers,
        // which only choose a day.
        Calendar        mcalendar = Calendar.getInstance();
        int             hour = mcalendar.get(Calendar.HOUR_OF_DAY); //小时
        int             minute = mcalendar.get(Calendar.MINUTE);                //分
        // Pads to two digits: hour 9 gives "09", hour 14 stays "14".
        String hourStr = hour > 9 ? hour+"" : "0"+hour;
        String minuteStr = minute > 9 ? minute+"" : "0"+minute;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (mVisitorPurpose == view) {
            Intent intent = new Intent(this, VisitorPurposeActivity.class);
            intent.putExtra("item", REQUEST_PURPOSE);
            // The chosen purpose comes back through onActivityResult.
            startActivityForResult(intent, REQUEST_VISITOR_PURPOSE);

        } else if (mVisitorStartTime == view) {
            new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                    // startMonthOfYear is zero-based, hence the +1; month and day are not padded,
                    // and getString parses this text with the same yyyy-MM-dd HH:mm pattern.
                    String temp = String.format("%d-%d-%d %s:%s",startYear,startMonthOfYear+1,startDayOfMonth,hourStr,minuteStr);
                    timeStart = getString(temp);
                    // A start in the past is clamped to now. Picking today yields the current hour
                    // and minute with the seconds dropped, which is just before now, so timeStart
                    // becomes the current time. The end is then reset to start plus one day,
                    // overwriting any earlier end choice.
                    timeStart = timeStart > System.currentTimeMillis() ? timeStart : System.currentTimeMillis();
                    final String startTimeStr = sdf.format(new Date(timeStart));
                    mVisitorStartTime.setText(startTimeStr);
                    mVisitorEndTime.setText(sdf.format(new Date(timeStart+24*60*60*1000)));
                }
            }, mcalendar.get(Calendar.YEAR), mcalendar.get(Calendar.MONTH), mcalendar.get(Calendar.DAY_OF_MONTH), true,"开始日期").show();

        }else if(mVisitorEndTime == view){
            new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                    // Only the first date of the dialog is used, and like the start picker it
                    // takes its time of day from the current hour and minute.
                    String temp = String.format("%d-%d-%d %s:%s",startYear,startMonthOfYear+1,startDayOfMonth,hourStr,minuteStr);
                    long endTime = getString(temp);
                    long timeEnd = endTime;
                    // An end less than one day after timeStart is moved to exactly timeStart +
                    // 86,400,000 ms; choosing the start's own day therefore gives the start plus
                    // 24 hours.
                    if(timeEnd - timeStart < 24*60*60*1000){
                        timeEnd = timeStart + 24*60*60*1000;
                    }
                    final String endTimeStr = sdf.format(new Date(timeEnd));
                    mVisitorEndTime.setText(endTimeStr);
                }
            }, mcalendar.get(Calendar.YEAR), mcalendar.get(Calendar.MONTH), mcalendar.get(Calendar.DAY_OF_MONTH), true,"结束日期").show();

        } else if (mCreateVisitor == view) {
            // An empty count, a non-numeric entry or a count of 0 is rejected.
            visitNumOPeople = mVisitorTotal.getText().toString();
            if(PublicFunction.isStringNullOrEmpty(visitNumOPeople)){
                showCustomToast("您输入的人数有误，请重新输入");
                return ;
            }else {
                try{
                    visitorCount = Integer.parseInt(visitNumOPeople);
                    if(visitorCount == 0){
                        showCustomToast("您输入的人数有误，请重新输入");
                        return ;
                    }
                }catch (NumberFormatException e){
                    showCustomToast("您输入的人数有误，请重新输入");
                    return ;
                }
            }
            // The button text doubles as state: handler sets visit_access_create_success after a
            // successful request and restores visit_access_create on failure, so this check
            // chooses between sharing and issuing.
            if (mCreateVisitor.getText().toString().equals(getString(R.string.visit_access_create_success))) {//分享到微信
                showDialog(shareList);
            } else {
                //访客二维码申请
                MobclickAgent.onEvent(VisitorAccessActivity.this, "visitor_send");
                asyncHttpClient();
            }
        } else if (mVisitorQRCode == view) {
            // mImgsUrl is filled only after the QR image has loaded, so taps before that are
            // ignored.
            if (mImgsUrl != null&&mImgsUrl.size()>0) {
                Intent intent = new Intent(this, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                intent.putExtra("photos", mImgsUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, 0);
            }
        }


    }

    /**
     * Parses a yyyy-MM-dd HH:mm string into epoch milliseconds in the device time zone, returning
     * the current time when parsing fails.
     */
    private long getString(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long i;
        try {
            Date d=sdf.parse(str);
            i=d.getTime();
        } catch (ParseException e) {
            i = System.currentTimeMillis();
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Set to true once a QR code URL has been received and shown.
     */
    private boolean isApply = false;
    /**
     * Reads the form fields, plus the owner and project ids from preferences, and posts them as
     * form parameters; results reach the views only through handler.
     */
    public void asyncHttpClient() {
        AsyncUtils asyncs = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String visitorname = mVisitorName.getText().toString();                        //访客名字
        String visitTargetd = mVisitorPurposeText.getText().toString();              //事由
        String visitStartTime = mVisitorStartTime.getText().toString();                //开始时间
        String visitEndTime = mVisitorEndTime.getText().toString();                    //结束时间
        visitNum = "1";
        // times defaults to "1" and otherwise takes the typed count capped at 10: a count of 15
        // sends "10" and a count of 3 sends "3", while total still carries the uncapped text.
        if(!PublicFunction.isStringNullOrEmpty(visitNumOPeople)){
            if(visitorCount > 10 ){
               visitNum = "10";
            }else {
                visitNum = visitNumOPeople;
            }
        }
            // driveCar is the string "true" only when the toggle is Open.
            String driverCar = mIsDrive.getToggleState() == ToggleButton.ToggleState.Open ? "true" : "false";

        params.add("ownerId",userId);
        params.add("projectId",projectId);
        params.add("visitorName",visitorname);
        params.add("total",visitNumOPeople);
        params.add("target",visitTargetd);
        params.add("driveCar",driverCar);
        params.add("times",visitNum);
        params.add("startTime",visitStartTime);
        params.add("endTime",visitEndTime);
        params.add("version","1.0");
        // The callbacks do not touch the views directly. They post to the handler: 1 for a parsed
        // response, 2 for an empty response or a failure.
        asyncs.post("https://door.example/opendoormidface/visitor/opendoor.do", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String response) {
                // Message.obtain takes a message from the shared pool, and handler processes it on
                // the thread it is bound to.
                Message msg = Message.obtain();

                if (TextUtils.isEmpty(response)) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    // Gson maps the JSON body onto VisitorApplyBean, and its code field selects
                    // the branch below.
                    VisitorApplyBean bean = new Gson().fromJson(response, VisitorApplyBean.class);
                    //处理返回的数据
                    String resultCode1 = bean.code;
                    // Parsed responses are forwarded to the handler, except when the maximum of 10
                    // is reported.
                    if (resultCode1.contains("IOD00000")) {
                        msg.obj = bean ;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }else if(resultCode1.startsWith("")){
                        int applyMaxCount = bean.applyMaxTimes;
                        // When the service reports applyMaxTimes of 10, the limit toast is shown
                        // here and handler is not notified.
                        if(applyMaxCount == 10){
                            showCustomToast("请求访客数量达到最大值10人");
                            return ;
                        }
                        Log.i(resultCode1 +":"+bean.msg);
                        msg.obj = bean ;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure is reported like an empty response, so handler resets the
                // button and asks the user to try again.
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);

            }
        });
    }
    private boolean isShowSendPop = true;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread; view updates from the network callbacks happen here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    VisitorApplyBean bean = (VisitorApplyBean) msg.obj;
                    String code = bean.code;
                    if(code.startsWith("IOD00000")){
                        // The button switches to share mode only for codes starting with "IOD00000".
                        mCreateVisitor.setText(R.string.visit_access_create_success);
                        path= bean.body.keyUrl;
                        // The QR view is shown and the send popup offered only when keyUrl is
                        // present; otherwise the launcher icon is shown in its place.
                        if (!PublicFunction.isStringNullOrEmpty(path)) {
                            mVisitorQRCode.setVisibility(View.VISIBLE);
                            displayImage1(path, mVisitorQRCode);
                            showSendPop();
                            isApply = true;
                        } else {
                            showCustomToast("获取失败");
                            mVisitorQRCode.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                        }
                    }else if(code.startsWith("IOD0010")){
                        if(code.startsWith("IOD0010.1")){
                            showCustomToast("已达到最大限制数10");
                        }else if(code.startsWith("IOD0010.2")){
                            System.out.println(code+bean.msg);
                        }
                    }else {
                        // Any other code shows the apply-failed dialog.
                        showOpenDoorDialog(1);
                    }

                    break;
                case 2:
                    // Restoring the create label puts the button back into issuing mode for the
                    // next click.
                    mCreateVisitor.setText(R.string.visit_access_create);
                    showCustomToast("操作失败，请重新点击");
                    break;
                default:
                    break;
            }
        }
    };

    public static final int PERMS_REQUEST_CODE_PIC = 0x111;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the started activity finishes without result data; the purpose text is
        // then left unchanged.
        if (data == null) {
            return;
        }
        String backPurpose = data.getStringExtra("purpose");
        data.getStringExtra("sex");
        // The purpose is applied only when the result code equals REQUEST_PURPOSE, the value sent
        // as the item extra; the request code is not checked.
        if (resultCode == REQUEST_PURPOSE) {
            mVisitorPurposeText.setText(backPurpose);
        }
    }

    /**
     * Loads the image at imageUri with the rounded display options; the completion callback is
     * what makes the code shareable and browsable.
     */
    private void displayImage1(String imageUri, final ImageView imageAware) {
        mImageLoader.displayImage(imageUri, imageAware, ImageLoaderUtils.optionRound, new ImageLoadingListener() {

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
                    // A non-null bitmap replaces mBCode, and a fresh one-entry mImgsUrl with type
                    // 2 and path as its file path is built for ImageBrowserActivity.
                    mBCode = loadedImage;
                    mImgsUrl = new ArrayList<OFile>();
                    OFile of = new OFile();
                    of.setType(2);
                    of.setFilePath(path);
                    mImgsUrl.add(of);
                    imageView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    //错误信息弹出框

    private AlertDialog alertDialog;

    /**
     * Shows an info dialog with the apply-failed text; the confirm button and divider are hidden
     * and the cancel button is relabeled, so that button alone closes it.
     */
    protected void showOpenDoorDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.Theme_Transparents));
        builder.setCancelable(true);
        View view = View.inflate(this, R.layout.opendoor_dialog_info, null);
        TextView infoText = (TextView) view.findViewById(R.id.opendoor_info);
        View mLine = view.findViewById(R.id.open_divide_line);
        Button mConfirm = (Button) view.findViewById(com.yyzh.unifypay.R.id.btn_ok);
        infoText.setText(R.string.opendoor_apply_failed_info);
        mLine.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        Button mCancel = (Button) view.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
        mCancel.setText(com.welrara.util.R.string.text_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        //避免重复的弹出dialog
        if (alertDialog != null) {
            alertDialog.cancel();
        }

        // The click listeners read alertDialog only when clicked, so they close this newly created
        // instance.
        alertDialog = builder.create();
        // The title feature is removed before show, since window features must be requested before
        // the dialog's content is set up.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // Only PERMS_REQUEST_CODE_PIC is handled, and a grant for it saves the QR image.
        switch (requestCode) {
            case PERMS_REQUEST_CODE_PIC:
                storeImage();
                break;
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    /**
     * Shows a full-screen popup at the bottom stating the number of openings in visitNum; confirm
     * closes it and opens the share sheet, cancel only closes it.
     */
    private void showSendPop(){
        isShowSendPop = false;
        final PopupWindow mPopupWindow = new PopupWindow(this);
        View sendview = View.inflate(this, R.layout.dialog_qrcode_success, null);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable popup can be dismissed by outside touches
        // and the back key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(sendview);
        mPopupWindow.showAtLocation(sendview, Gravity.BOTTOM, 0, 0);
        TextView tvsendsuccess = (TextView) sendview.findViewById(R.id.dialog_qrcode_success_tv);
        TextView tvsend_time = (TextView) sendview.findViewById(R.id.dialog_qrcode_success_time);
        TextView cancel = (TextView)sendview.findViewById(R.id.dialog_qrcode_cancel);
        TextView confirm = (TextView)sendview.findViewById(R.id.dialog_qrcode_ok);
        tvsendsuccess.setText("本二维码已生成，可开门次数为"+visitNum+"次");
        // The extra note appears only when the typed count exceeded 10, which is when visitNum was
        // capped; typing 12 shows 10 openings plus the note.
        if(visitorCount > 10){
            tvsend_time.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showDialog(shareList);
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
