/*
 * Lets an owner create a visitor pass and share its QR picture to WeChat. Each resume fetches the
 * user's certified addresses and keeps the one that is both authenticated and default, or prompts
 * the user to add or pick one. The visitor name is typed in, while the number of uses, valid days
 * and visit reason are picked from action sheets. Submitting posts the pass, then loads its
 * details and picture into a result panel. Background tasks report back through handler messages 1
 * to 4, and the shared `flag` field tells the one sheet listener which field a picked item fills.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.VisitPassInfor;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 访客出行页面
 */
public class VisitorTrafficActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the address picker opened from the no-default prompt; a result under this
     * code sets isResultBack.
     */
    private final int CHOOSE_ROADACCESS = 258;

    private TextView visitName;
    private ImageView visitQrcode;
    private TextView visitAddr;
    /**
     * Result panel, made visible in handler case 2 once the pass details arrive.
     */
    private LinearLayout createdInfor;
    private TextView userName;
    private TextView userPhone;
    private TextView visitReason;
    private TextView wUseNumber;
    private TextView iVisit;
    private TextView valibTime;
    private TextView title;
    private EditText visitorName;
    private LinearLayout numberLayout;
    private LinearLayout daysLayout;
    private LinearLayout matterLayout;
    /**
     * number, days and matter are filled only by picking from an action sheet, so submit checks
     * them for empty text.
     */
    private TextView number;
    private TextView days;
    private TextView matter;
    private Button createButton;
    /**
     * dayList and numberList are filled once in initData; matterList stays null until a reasons
     * download succeeds.
     */
    private ArrayList<String> dayList = null;
    private ArrayList<String> numberList = null;
    private ArrayList<String> matterList = null;

    private Button shareButton;
    /**
     * Share options in the same order as the sheet items; the listener matches the picked text,
     * not its position.
     */
    private ArrayList<String> shareList = null;
    /**
     * Created empty and only passed as the obj of message 4, which case 4 does not read.
     */
    private ArrayList<RoadAccess> roads = null;


    /**
     * Set when the pass picture finishes loading; both share options do nothing while it is null.
     */
    private Bitmap mBCode;


    /**
     * Replaced by each showDialogMsg call; onResume, onDestroy and case 4 dismiss whichever popup
     * it holds.
     */
    private PopWindowUtilNew popWindowUtil;

    private int flag = 0; // 0：默认状态，1：点击了选择数量，2,点击了选择时间，3：点击了访问事由，4：点击了分享

    /**
     * Read from the user provider in initData; uname is shown in the result panel and telphone is
     * sent with the pass.
     */
    private String uname;
    private String telphone;

    /**
     * Replaced by each successful address fetch and scanned in handler case 4.
     */
    private List<CertificationListBean.Response> mCertificationBeanList;

    /**
     * Address the pass is issued for, set by the case 4 scan or by a picker result; without it
     * submit sends nothing and reports failure, and its buildingId is sent as houseInfoId.
     */
    private CertificationListBean.Response mCertificationBean;

    /**
     * Becomes true after the picker returns an address; case 4 then stops prompting for a default
     * address.
     */
    private boolean isResultBack = false;

    private RelativeLayout kindlyRemind;

    /**
     * 微信SDK 提供的对象
     */
    private IWXAPI mIWXAPI;
    private String picPath;

    /**
     * 请求邀约标识
     */
    private static final int REQUEST_INVEST_BEGIN_TAG = 2016;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Handle the share listener uses to send the QR picture to WeChat.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        setContentView(R.layout.visitor_traffic_layout);
        // init must run first, since initData adds to the lists init creates.
        init();
        initData();
    }

    private void init()
    {
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.visitor_pass_title));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        visitorName = ((EditText) findViewById(R.id.visitor_name));
        numberLayout = ((LinearLayout) findViewById(R.id.select_number_layout));
        daysLayout = ((LinearLayout) findViewById(R.id.valid_days_layout));
        matterLayout = (LinearLayout) findViewById(R.id.visit_matter_layout);
        number = ((TextView) findViewById(R.id.number_text));
        days = ((TextView) findViewById(R.id.valid_days));
        matter = ((TextView) findViewById(R.id.visit_matter));
        createButton = ((Button) findViewById(R.id.new_visitor_button));
        shareButton = ((Button) findViewById(R.id.share_button));
        // The activity is the one listener for all five clickables; onClick tells them apart by
        // comparing view references.
        numberLayout.setOnClickListener(this);
        daysLayout.setOnClickListener(this);
        matterLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // These lists start empty and are filled in initData.
        dayList = new ArrayList();
        numberList = new ArrayList();
        shareList = new ArrayList();
        roads = new ArrayList();
        mCertificationBeanList = new ArrayList<>();

        visitName = (TextView) findViewById(R.id.visit_name);
        visitQrcode = (ImageView) findViewById(R.id.visit_qrcode);
        visitAddr = (TextView) findViewById(R.id.visit_addr);
        createdInfor = (LinearLayout) findViewById(R.id.created_infor);
        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone_text);
        visitReason = (TextView) findViewById(R.id.visit_reason);
        wUseNumber = (TextView) findViewById(R.id.will_use_number);
        iVisit = (TextView) findViewById(R.id.i_will_visit);
        valibTime = (TextView) findViewById(R.id.valib_time);
        kindlyRemind = (RelativeLayout) findViewById(R.id.kindly_remind);
    }

    private void initData()
    {
        // Gives dayList "1" to "3" and numberList "1" to "5"; the listener reads index id - 1, so
        // sheet item 1 picks "1".
        for (int i = 1; i <= 3; i++)
            dayList.add(i + "");
        for (int i = 1; i <= 5; i++)
            numberList.add(i + "");
        // Chat share comes first, then timeline share.
        shareList.add(getResources().getString(R.string.share_wx));
        shareList.add(getResources().getString(R.string.share_wx_friend));

        // Only the first row of the user provider is read; with a null or empty cursor, uname and
        // telphone stay null.
        Cursor ownerCursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (ownerCursor != null)
        {
            if (ownerCursor.moveToFirst())
            {
                uname = ownerCursor.getString(ownerCursor.getColumnIndex("real_name"));
                telphone = ownerCursor.getString(ownerCursor.getColumnIndex("conPhone"));

            }
            ownerCursor.close();
        }

    }

    public void onLeftClicked(View v)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the page directly, the same as the left title button.
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A prompt left over from the previous visit is closed, because loadCerData may raise a
        // new one.
        if (null != popWindowUtil && popWindowUtil.isShowing())
        {
            popWindowUtil.dismiss();
        }
        // Only this line and handler case 3 re-enable the reason row, so after a failed reasons
        // download it stays disabled until the next resume.
        matterLayout.setEnabled(true);
        // 获取当前用户所有的地址服务
        loadCerData();

    }

    /**
     * 获取当前用户所有地址服务
     */
    private void loadCerData()
    {
        // Posts the service name, an empty paymentFlag and the stored userId. A reply with status
        // "0" and a non-null response replaces mCertificationBeanList and sends message 4 for the
        // address check.
        AsyncUtils utils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("service", "crmAuthLocationList");
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("paymentFlag", "");
        map.put("request", request);
        map.put("userId", PublicFunction.getPrefString(
                "userId", ""));
        utils.getJson("https://app.community.example/app/rest/crmServiceInfo/crmAuthLocationList", map,
                new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String data)
            {
                Gson gson = new Gson();
                // A null parse result is skipped, so neither the list nor any prompt changes.
                CertificationListBean certificationListBean = gson.fromJson(data, CertificationListBean.class);
                if (null != certificationListBean)
                {
                    if ("0".equals(certificationListBean.status) && null != certificationListBean.response)
                    {
                        mCertificationBeanList = certificationListBean.response;
                        Message msg = new Message();
                        msg.obj = roads;
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                }
            }

            // Failures are ignored: no message is shown and mCertificationBean keeps whatever
            // value it already had.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Dismissed before the activity goes away so its popup window does not outlive it.
        if (null != popWindowUtil && popWindowUtil.isShowing())
        {
            popWindowUtil.dismiss();
        }

        super.onDestroy();
    }

    public void onClick(View v)
    {
        if (numberLayout == v)
        {
            // The keyboard is closed first so it does not cover the sheet, and flag is set before
            // the sheet opens so the listener fills number.
            PublicFunction.closeKeyBoard(this, this);
            flag = 1;
            showDialog(numberList);
        }
        else if (daysLayout == v)
        {
            PublicFunction.closeKeyBoard(this, this);
            flag = 2;
            showDialog(dayList);
        }
        else if (matterLayout == v)
        {
            // Disabled until the reasons arrive, so repeated taps cannot start several downloads
            // at once.
            matterLayout.setEnabled(false);
            new DownVisitReasonTask().execute();
        }
        else if (shareButton == v)
        {
            PublicFunction.closeKeyBoard(this, this);
            flag = 4;
            showDialog(shareList);
        }
        else if (createButton == v)
        {
            // The checks run in form order; the first empty field shows its reminder and stops the
            // submit.
            if (PublicFunction.isStringNullOrEmpty(visitorName.getText().toString()))
            {
                showCustomToast(getResources().getString(R.string.visitor_name_remind));
                return;
            }
            if (PublicFunction.isStringNullOrEmpty(number.getText().toString()))
            {
                showCustomToast(getResources().getString(R.string.use_number_remind));
                return;
            }
            if (PublicFunction.isStringNullOrEmpty(days.getText().toString()))
            {
                showCustomToast(getResources().getString(R.string.valib_days_remind));
                return;
            }
            if (PublicFunction.isStringNullOrEmpty(matter.getText().toString()))
            {
                showCustomToast(getResources().getString(R.string.visit_reason_remind));
                return;
            }
            // Presence of a chosen address is checked inside the task, not here.
            new SubmitVisitorContentTask().execute();
        }
    }

    /**
     * 提交访客数据
     */
    private class SubmitVisitorContentTask extends AsyncTask<Void, Void, Integer>
    {

        protected Integer doInBackground(Void... vi)
        {
            // This local shadows the activity's flag: 0 means failure and 1 means success.
            int flag = 0;
            // With no address chosen, no request is sent and onPostExecute shows the
            // submit-failure toast.
            if (null == mCertificationBean)
            {
                return flag;
            }
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            ParseTool tool = new ParseTool();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ownerId", PublicFunction.getPrefString("userId", ""));
            map.put("telephone", telphone);
            map.put("projectId", projectId);
            map.put("houseInfoId", mCertificationBean.buildingId);
            map.put("availNumber", number.getText().toString());
            map.put("visitor", visitorName.getText().toString());
            // availDate is today plus the chosen days, e.g. "3" days from today gives the date
            // three days later in yyyy-MM-dd form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = simpleDateFormat.format(new Date());
            map.put("availDate", addTime(nowDate, days.getText().toString()));
            map.put("visitReason", matter.getText().toString());

            Log.i("url:https://app.community.example/app/rest/crmVisitPassInfo/saveCrmVisitPass?ownerId=" + map.get("ownerId") + "&availNumber=" + map.get("availNumber")
                    + "&visitor=" + map.get("visitor") + "&availDate=" + map.get("availDate") + "&visitReason=" + map.get("visitReason")
                    + "&telephone=" + map.get("telephone") + "&projectId=" + map.get("projectId") + "&houseInfoId=" + map.get("houseInfoId"));
            try
            {
                // The form is posted and its result code parsed; only 1 counts as success, and any
                // exception leaves flag at 0.
                int result = tool.getResult(tool.getUrlDataOfPost("https://app.community.example/app/rest/crmVisitPassInfo/saveCrmVisitPass",
                        map, -1));

                Log.i("submit visitor content result=" + result);

                if (result == 1)
                {
                    flag = 1;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return flag;
        }

        protected void onPostExecute(Integer flag)
        {
            super.onPostExecute(flag);
            if (isLoadingDialogShow())
            {
                dismissLoadingDialog();
            }
            // Success goes through message 1, which shows a toast and then loads the pass details.
            if (flag == 1)
            {
                handler.sendEmptyMessage(1);
            }
            else
            {
                showCustomToast(R.string.submit_fail);
            }
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            // This loading dialog is dismissed in onPostExecute whatever the outcome.
            showLoadingDialog(getString(R.string.submit_data_text));
        }

    }

    /**
     * 下载访问事由的任务类
     */
    private class DownVisitReasonTask extends AsyncTask<Void, Void, Integer>
    {

        /**
         * Filled in the background and handed to the handler in message 3, where it becomes
         * matterList.
         */
        public ArrayList<String> reasons = null;

        protected Integer doInBackground(Void... vi)
        {
            int flag = 0;
            try
            {
                ParseTool tool = new ParseTool();
                Log.i("url:https://app.community.example/app/rest/crmVisitPassInfo/downloadCrmVisitPass");
                reasons = tool.getVisitReasonInfor(tool.getUrlDataOfGet(
                        "https://app.community.example/app/rest/crmVisitPassInfo/downloadCrmVisitPass", false));
                // 1 means reasons arrived, 2 means the list was null or empty, and 0 remains when
                // an exception was thrown.
                if ((this.reasons != null) && (this.reasons.size() > 0))
                    flag = 1;
                else
                    flag = 2;
                Log.i("download visit reason list size:" + (reasons == null ? 0 : reasons.size()));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }

        protected void onPostExecute(Integer flag) {
            super.onPostExecute(flag);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // Each outcome has its own toast; only a non-empty list opens the reason sheet.
            if (flag == 1)
            {
                Message msg = new Message();
                msg.obj = this.reasons;
                msg.what = 3;
                handler.sendMessage(msg);
            }
            else if (flag == 2)
            {
                showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
            }
            else
            {
                showCustomToast(R.string.submit_fail);
            }
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.download_visit_reason));
        }

    }

    /**
     * 获取访客通行证信息的任务类
     */
    private class LoadVisitPassInforTask extends AsyncTask<Void, Void, Integer>
    {

        /**
         * Written in doInBackground and read in onPostExecute after the task completes.
         */
        private VisitPassInfor passObj;

        protected Integer doInBackground(Void... vi)
        {
            int flag = 0;
            ParseTool tool = new ParseTool();
            // Pass details are fetched by the owner id kept in preferences.
            String url = "https://app.community.example/app/rest/crmVisitPassInfo/crmVisitPassDetail" + "?ownerId="
                    + PublicFunction.getPrefString("userId", "");
            try
            {
                String dataObj = tool.getUrlStringOfGet(url, false);
                passObj = tool.getVisitorPassInfor(dataObj);

                // A null parse result leaves flag at 0, and the same load-failure toast is shown
                // as for an exception.
                if (null != passObj)
                {
                    flag = 1;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return flag;
        }

        protected void onPostExecute(Integer flag)
        {
            super.onPostExecute(flag);
            if (isLoadingDialogShow())
            {
                dismissLoadingDialog();
            }
            if (flag.intValue() == 1)
            {
                Message msg = new Message();
                msg.obj = passObj;
                msg.what = 2;
                handler.sendMessage(msg);
            }
            else
            {
                showCustomToast(getString(R.string.road_fail));
            }
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            showLoadingDialog(getResources().getString(R.string.please_road));
        }

    }

    /**
     * Created with no looper argument while the activity is built, so messages are handled on the
     * main thread. The message codes are 1 for submitted, 2 for pass details loaded, 3 for reasons
     * loaded and 4 for addresses loaded.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Every successful submit is followed by loading the pass details.
                case 1:
                    // 提交成功
                    showCustomToast(R.string.submit_success_text);
                    // 下载数据
                    new LoadVisitPassInforTask().execute();
                    break;
                case 2:
                    // 获取数据成功
                    VisitPassInfor passInfor = (VisitPassInfor) msg.obj;
                    // 设置有效时间
                    valibTime.setText(getResources().getString(R.string.valib_time_to) + passInfor.getAvailDate());
                    // The server gives a relative path, which is joined to the app base address.
                    String picPath = passInfor.getPicPath();
                    if (!PublicFunction.isStringNullOrEmpty(picPath))
                    {
                        // A qualified name is needed here because the local picPath shadows the
                        // field.
                        VisitorTrafficActivity.this.picPath = "https://app.community.example/app/" + picPath;

                        // 构造url，获取图片. The loaded picture is kept in mBCode, which the share sends.
                        ImageLoaderUtils.setImageListener(new ImageLoaderUtils.ImageListener()
                        {
                            // A failed or cancelled load leaves mBCode holding whatever bitmap it
                            // already had.
                            public void onLoadingStarted(String imageUri, View view)
                            {
                            }

                            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                            {
                            }

                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                mBCode = loadedImage;
                            }

                            public void onLoadingCancelled(String imageUri, View view)
                            {
                            }
                        });
                        display("https://app.community.example/app/" + picPath, visitQrcode, true);

                        Log.i("picture path:https://app.community.example/app/" + picPath);
                    }
                    else
                    {
                        // Without a picture path, a bundled icon is shown instead.
                        visitQrcode.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
                    }
                    // The address comes from the chosen certification and the name from the user
                    // provider; the remaining fields come from the server reply.
                    visitAddr.setText(mCertificationBean.address);
                    userName.setText(uname);
                    userPhone.setText(passInfor.getTelephone());
                    visitReason.setText(passInfor.getVisitReason());
                    visitName.setText(passInfor.getVisitor());
                    // The number of uses is followed by a unit string.
                    wUseNumber.setText(passInfor.getAvailNumber() + getResources().getString(R.string.secon));
                    valibTime.setVisibility(View.VISIBLE);
                    kindlyRemind.setVisibility(View.VISIBLE);
                    iVisit.setVisibility(View.GONE);
                    createdInfor.setVisibility(View.VISIBLE);
                    // 清空文本框
                    clearInfor();
                    break;
                case 3:
                    //访问事由列表展示
                    matterLayout.setEnabled(true);
                    // The list is stored before the sheet opens, because the listener reads
                    // matterList by index.
                    matterList = (ArrayList) msg.obj;
                    PublicFunction.closeKeyBoard(VisitorTrafficActivity.this, VisitorTrafficActivity.this);
                    flag = 3;
                    showDialog(matterList);
                    break;
                case 4:
                    // 获取自己所有的地址列表成功
                    if (mCertificationBeanList != null && mCertificationBeanList.size() > 0)
                    {
                        boolean number1 = false;// 是否存在已认证 true 存在，false 不存在
                        boolean number2 = false; // 是否存在默认地址
                        // The scan stops at the first entry that is both authenticated ("1") and
                        // default ("1"), and only that entry is kept in mCertificationBean. Until
                        // then, each authenticated non-default entry sets number1 and clears
                        // number2, and an unauthenticated default entry changes neither flag. For
                        // example, [authenticated non-default, unauthenticated default] ends with
                        // number1 true and number2 false and shows the choose-address prompt.
                        // Entries with other value pairs leave the flags as they were.
                        for (CertificationListBean.Response certificationBean : mCertificationBeanList)
                        {
                            if ("1".equals(certificationBean.authen) && "1".equals(certificationBean.isDefault))
                            {
                                // 存在认证并且是默认
                                number1 = true;
                                number2 = true;
                                mCertificationBean = certificationBean;
                                break;
                            }
                            else if ("1".equals(certificationBean.authen) && "2".equals(certificationBean.isDefault))
                            {
                                // 存在认证并且不是默认
                                number1 = true;
                                number2 = false;
                            }
                            else if (!"1".equals(certificationBean.authen) && "1".equals(certificationBean.isDefault))
                            {
                                // 不存在认证
                            }
                        }

                        // No authenticated address at all shows prompt 1, and the method returns
                        // without checking the default.
                        if (!number1)
                        {
                            // 标识未认证，提示用户先认证申请
                            showDialogMsg(1);
                            return;
                        }
                        // When an authenticated address exists but none is the default, the user
                        // is asked to pick one, unless the picker has already returned an address;
                        // in that case any prompt still open is closed.
                        if (!number2)
                        {
                            // 如果未设置默认认证地址提示用户设置
                            if (!isResultBack)
                            {
                                // 如果未设置默认认证地址提示用户设置默认认证地址
                                showDialogMsg(3);
                                return;
                            }
                            else
                            {
                                if (popWindowUtil.isShowing())
                                {
                                    popWindowUtil.dismiss();
                                }
                            }
                        }
                    }
                    else
                    {
                        // This branch runs only when the server sends status "0" with an empty
                        // list; other statuses never send message 4.
                        showDialogMsg(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 用列表项弹出选择对话框
     */
    private void showDialog(ArrayList<String> infor)
    {

        // Builds a cancelable sheet with one item per string, in list order, all using the shared
        // listener.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);

        for (String temp : infor)
        {
            actionSheetDialog.addSheetItem(temp, ActionSheetDialog.SheetItemColor.Blue,
                    listener);
        }
        actionSheetDialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener()
    {
        public void onClick(int id)
        {
            // flag, set just before the sheet opened, decides which field or action the picked
            // item applies to.
            if (flag == 1)
            {
                number.setText(numberList.get(id - 1));
            }
            else if (flag == 2)
            {
                days.setText(dayList.get(id - 1));
            }
            else if (flag == 3)
            {
                matter.setText(matterList.get(id - 1));
            }
            else if (flag == 4)
            {
                // The share option is found by comparing the picked text with the resource
                // strings, so one check covers each option.
                String type = shareList.get(id - 1);
                if (PublicFunction.isStringNullOrEmpty(type))
                {
                    return;
                }
                if (getResources().getString(R.string.share_wx).equals(type))
                {
                    // Without a loaded picture the tap does nothing.
                    if (mBCode != null)
                    {
                        // 初始化一个WXImageObject对象
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction tag is "img" plus the current time in milliseconds,
                        // making it differ between sends.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // The session scene sends to a single chat; the friend option below uses
                        // the timeline scene.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        // 调用api接口发送数据到微信
                        mIWXAPI.sendReq(req);
                    }
                }
                else if (getResources().getString(R.string.share_wx_friend).equals(type))
                {
                    if (null != mBCode)
                    {
                        // 初始化一个WXImageObject对象
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";
                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;

                        // 调用api接口发送数据到微信
                        mIWXAPI.sendReq(req);
                    }
                }
            }
        }
    };

    private String buildTransaction(final String type)
    {
        // "img" gives "img" followed by the current milliseconds; a null type gives the
        // milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private String addTime(String startTime, String days)
    {
        // An unparsable start date gives an empty availDate rather than an exception.
        Date date = PublicFunction.stringToDate(startTime, "yyyy-MM-dd");
        if (date == null)
        {
            return "";
        }
        // Empty days defaults to one day. Otherwise days is parsed as a double and converted to
        // milliseconds before the cast, e.g. "2" adds 2 × 86,400,000 = 172,800,000 ms, then only
        // the date part is formatted.
        double mDays = 1;
        if (!PublicFunction.isStringNullOrEmpty(days))
            mDays = Double.parseDouble(days);
        long millis = date.getTime() + (long) (mDays * 24 * 60 * 60 * 1000);
        return milMillis2String(millis, "yyyy-MM-dd");
    }

    /**
     * 把时间毫秒数转换为字符串
     *
     * @param paramLong 输入日期毫秒数
     * @param parrent   日期格式如“yyyy-M-d H:m:s.S”、“yyyyMMddHHmmssSSS”、“yyyy-MM-d h:m:s.S a” 其中a代表AM/PM
     * @return 如"2016-7-14" "2016-07-14" "2016-7-14 14:20:03"等
     */
    private String milMillis2String(long paramLong, String parrent)
    {
        // A null pattern falls back to yyyy-MM-dd; formatting uses the default locale and time
        // zone.
        Date localDate = new Date(paramLong);
        if (parrent == null)
        {
            parrent = "yyyy-MM-dd";
        }
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(parrent);

        return localSimpleDateFormat.format(localDate);
    }

    /**
     * 显示信息提示对话框
     *
     * @param what 1：区分未认证地址 ，2：区分无地址信息，3：区分无默认认证地址
     */
    private void showDialogMsg(int what)
    {
        // Codes other than 1, 2 and 3 leave the message empty.
        String msg = "";
        if (1 == what)
        {
            msg = getResources().getString(R.string.property_set_auth_address);
        }
        else if (2 == what)
        {
            msg = getResources().getString(R.string.set_add_address);
        }
        else if (3 == what)
        {
            msg = "未设置默认认证地址，请选择认证地址";
        }

        View layout = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        // A new popup is created on every call and replaces the one held in the field.
        this.popWindowUtil = new PopWindowUtilNew(this, layout, false);

        HandyTextView dialog_generic_htv_title = (HandyTextView) layout.findViewById(R.id.dialog_generic_htv_title);
        HandyTextView dialog_generic_htv_message = (HandyTextView) layout.findViewById(R.id.dialog_generic_htv_message);
        Button dialog_generic_btn_button2 = (Button) layout.findViewById(R.id.dialog_generic_btn_button2);
        Button dialog_generic_btn_button1 = (Button) layout.findViewById(R.id.dialog_generic_btn_button1);
        dialog_generic_btn_button2.setVisibility(View.VISIBLE);
        dialog_generic_btn_button1.setVisibility(View.VISIBLE);

        dialog_generic_htv_title.setText(R.string.tips);
        dialog_generic_htv_message.setText(msg);
        dialog_generic_btn_button2.setText(com.welrara.util.R.string.text_confirm);
        dialog_generic_btn_button1.setText(R.string.update_err_cancel);

        dialog_generic_btn_button2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker is opened for a result and this page stays, so onActivityResult can
                // store the chosen address; onResume then closes the popup.
                if (3 == what)
                {
                    // 未设置默认认证地址，点击去设置
                    Intent intent = new Intent(VisitorTrafficActivity.this, MyAuthenticationAddressActivity.class);
                    intent.putExtra("mIsTakePro", true);
                    startActivityForResult(intent, CHOOSE_ROADACCESS);

                }
                else if (2 == what || 1 == what)
                {
                    Intent intent = new Intent(VisitorTrafficActivity.this, MyAuthenticationAddressActivity.class);
                    startActivityForResult(intent, 5);
                    finish();
                    popWindowUtil.dismiss();
                }
            }
        });

        dialog_generic_btn_button1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Cancelling closes the page, because no pass can be issued without a usable
                // address.
                finish();
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * 提交成功后清除文本框的信息
     */
    private void clearInfor()
    {
        visitorName.setText("");
        number.setText("");
        days.setText("");
        matter.setText("");
    }

    /**
     * 用于设置页面回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the picker leaves
        // mCertificationBean unchanged.
        if (RESULT_OK == resultCode)
        {
            if (REQUEST_INVEST_BEGIN_TAG == requestCode)
            {
                // This code stores the address but does not set isResultBack, so the next case 4
                // check can still prompt.
                mCertificationBean = (CertificationListBean.Response) data.getSerializableExtra("certification_list_loc");
            }
            else if (CHOOSE_ROADACCESS == requestCode)
            {
                // The result arrives before onResume. No default exists in this case, so the case
                // 4 scan assigns nothing and the picked address is kept, while isResultBack stops
                // a second prompt.
                mCertificationBean = (CertificationListBean.Response) data.getSerializableExtra("certification_list_loc");
                isResultBack = true;
            }
            else if (5 == requestCode)
            {
                // Code 5 closes this page when the address page returns with RESULT_OK.
                finish();
            }
        }
    }

}
