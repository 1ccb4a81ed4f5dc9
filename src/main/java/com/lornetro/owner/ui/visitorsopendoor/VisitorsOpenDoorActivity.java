/*
 * Lets a resident pick a visit purpose and a start and end time, asks the server for a visitor
 * door QR code, and shares that code. Visit purposes are loaded once at startup into the grid's
 * list, and the selected one sets both the visitor type sent to the server and the longest allowed
 * span in expireDay. The wheel dialog checks each chosen time against now and against the other
 * field, and writes the remaining span into txt_valid_time. getCode turns the server's data string
 * into a logo QR bitmap and keeps qrcodeId, which shareChannel later sends so the server can count
 * shares per channel. showDailog and hideDailog keep isShowDailog current so the back key never
 * closes the page under an open dialog.
 */
package com.lornetro.owner.ui.visitorsopendoor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.dialogfragment.DialogUtil;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.BitMapUtil;
import com.lornetro.util.DateUtil;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.CustGridView;
import com.lornetro.wheel3.WheelUtil;
import com.lornetro.wheel3.WheelView;
import com.lornetro.zxing.zxingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来访开门页面
 */
public class VisitorsOpenDoorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack, imgQrCode, imgShareQrCode;
    private TextView txtTitle, txt_end_time, txt_start_time, txt_valid_time;
    private CustGridView gridView;
    /**
     * The adapter is built on this same list instance, so filling it later and calling
     * notifyDataSetChanged is enough to update the grid.
     */
    private List<IntentionVisitInfo> intentionVisitInfoList = new ArrayList<>();
    private IntentionVisitAdapter intentionVisitAdapter;
    private IntentionVisitInfo intentionVisitInfo;
    private LinearLayout linear_qr_code, linear_share;
    private Button btn_creat_qr_code;
    /**
     * Stays 0 until the purpose list loads or the user taps a purpose; getCode sends it as
     * visitorTypeId.
     */
    private int iIntentionVisitId = 0;
    private Gson gson = new Gson();
    /**
     * Longest allowed span between start and end, in days; 10 is used until the first loaded
     * purpose replaces it.
     */
    private double expireDay = 10;
    private View mWheelView, shareView;//弹出窗口布局文件
    private Bitmap newBitmapQr, shareBitmap;
    /**
     * Set only by a successful getCode and read by shareChannel, so shares are credited to the
     * most recently generated code.
     */
    private long qrcodeId;
    /**
     * Read by onKeyDown to decide whether back may finish the page.
     */
    private boolean isShowDailog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_open_door);

        // Views must be bound before initEvent attaches listeners and before initData writes text
        // or starts the request.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        gridView = (CustGridView) findViewById(R.id.gridView_visit);
        // Bound to the list while it is still empty; getIntentisonVisit fills it when the response
        // arrives.
        intentionVisitAdapter = new IntentionVisitAdapter(getBaseContext(), intentionVisitInfoList);
        gridView.setAdapter(intentionVisitAdapter);

        txt_end_time = (TextView) findViewById(R.id.txt_end_time);
        txt_start_time = (TextView) findViewById(R.id.txt_start_time);
        btn_creat_qr_code = (Button) findViewById(R.id.btn_creat_qr_code);
        txt_valid_time = (TextView) findViewById(R.id.txt_valid_time);
        linear_qr_code = (LinearLayout) findViewById(R.id.linear_qr_code);
        imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
    }

    private void initEvent() {
        imgBack.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped purpose and takes its id and expireDay, so later time
                // checks use the new limit; times already accepted are not checked again.
                intentionVisitAdapter.setSeclection(position);
                iIntentionVisitId = intentionVisitInfoList.get(position).getId();
                expireDay = intentionVisitInfoList.get(position).getExpireDay();
                intentionVisitAdapter.notifyDataSetChanged();
            }
        });

        txt_end_time.setOnClickListener(this);
        txt_start_time.setOnClickListener(this);
        btn_creat_qr_code.setOnClickListener(this);
        linear_qr_code.setOnClickListener(this);
    }

    private void initData() {
        txtTitle.setText(R.string.visitors_open_door_title);
        // 初始化时间控件
        txt_start_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));

        // The end time is left at its layout text, and the "请选择" check in onClick and
        // initWheelDate depends on that text.
        getIntentisonVisit();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.txt_start_time) {
            // initWheelDate builds a new mWheelView for the field being edited, so it has to run
            // before showDailog shows it.
            initWheelDate(txt_start_time);
            showDailog(mWheelView);
        } else if (v.getId() == R.id.txt_end_time) {
            initWheelDate(txt_end_time);
            showDailog(mWheelView);
        } else if (v.getId() == R.id.btn_creat_qr_code) {
            // The end time still showing "请选择" means no end was picked, so no request is sent.
            if (!txt_end_time.getText().toString().equals("请选择")) {
                getCode();
            } else {
                Toast.makeText(getApplicationContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linear_qr_code) {//分享二维码
            // The share view is rebuilt each time so it shows the current newBitmapQr and the
            // current valid-time text.
            initShareQr();
            showDailog(shareView);
        }
    }

    /**
     * 初始化日期控件
     */
    private void initWheelDate(final TextView txtTime) {

        // Now is the fallback preset for the wheels and also the first year handed to WheelUtil.
        Calendar c = Calendar.getInstance();

        //获取当前年份
        int iYear = c.get(Calendar.YEAR);
        //获取当前月份
        int iMonth = c.get(Calendar.MONTH) + 1;
        //获取当前日期
        int iDay = c.get(Calendar.DAY_OF_MONTH);
        //当前小时
        int iHH = c.get(Calendar.HOUR_OF_DAY);
        //当前分钟数
        int iMM = c.get(Calendar.MINUTE);

        // The field text must look like "yyyy-MM-dd HH:mm". The part before the space gives year,
        // month and day, and the part after it gives hour and minute. For example, "2030-05-07
        // 09:30" presets the wheels to 2030, 5, 7, 9, 30.
        if (!TextUtils.isEmpty(txtTime.getText()) && !txtTime.getText().equals("请选择")) {
            String[] year = txtTime.getText().toString().split(" ")[0].split("-");
            String[] times = txtTime.getText().toString().split(" ")[1].split(":");
            iYear = Integer.parseInt(year[0]);
            iMonth = Integer.parseInt(year[1]);
            iDay = Integer.parseInt(year[2]);
            iHH = Integer.parseInt(times[0]);
            iMM = Integer.parseInt(times[1]);
        }


        // 获取日期对话框的布局
        mWheelView = LayoutInflater.from(this).inflate(R.layout.wheel_code_time, null);
        // 关联年份控件

        final WheelView mWheelYear = (WheelView) mWheelView.findViewById(R.id.wheelDateYear);
        // 关联月份控件
        final WheelView mWheelMonth = (WheelView) mWheelView.findViewById(R.id.wheelDateMonth);
        // 关联天控件
        final WheelView mWheelDay = (WheelView) mWheelView.findViewById(R.id.wheelDateDay);
        //小时
        final WheelView mWheelHH = (WheelView) mWheelView.findViewById(R.id.wheelHH);
        //分钟
        final WheelView mWheelMM = (WheelView) mWheelView.findViewById(R.id.wheelMM);

        mWheelDay.setValueTextColor(0xff686868);
        mWheelMonth.setValueTextColor(0xff686868);
        mWheelYear.setValueTextColor(0xff686868);
        mWheelHH.setValueTextColor(0xff686868);
        mWheelMM.setValueTextColor(0xff686868);
        // 确定按钮
        final Button btnOk = (Button) mWheelView.findViewById(R.id.btnOK);
        // 取消按钮
        final Button btnCancel = (Button) mWheelView.findViewById(R.id.btnCancel);

        // 起始年份为当前年份
        WheelUtil.initWheelDateTimePicker(this, txtTime, 16, R.drawable.wheel_select_line, mWheelYear, mWheelMonth, mWheelDay, mWheelHH, mWheelMM, iYear, iMonth, iDay, iHH, iMM, c.get(Calendar.YEAR), 10, false);


        // 取消按钮的点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideDailog(v);
            }
        });

        // 确定按钮点击事件
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Year, month and day are read as item text from the wheel adapters. Hour and
                // minute are taken from the wheel index, so the index itself is used as the value.
                int iYear = mWheelYear.getCurrentItem();
                String mYear = mWheelYear.getAdapter().getItem(iYear);
                // 获取选中月份的索引，取出月份
                int iMonth = mWheelMonth.getCurrentItem();
                String mMonth = mWheelMonth.getAdapter().getItem(iMonth);
                // 获取选中天的索引，取出天数
                int iDay = mWheelDay.getCurrentItem();
                String mDay = mWheelDay.getAdapter().getItem(iDay);
                //小时
                int iHH = mWheelHH.getCurrentItem();
                //分钟
                int iMM = mWheelMM.getCurrentItem();

                String sDate = DateUtil.dateTimeFormat(mYear + "-" + mMonth + "-" + mDay);
                String sTime = DateUtil.dateTimeFormat(iHH + ":" + iMM);
                // sDateTime is what gets written to the field, so it has to parse with "yyyy-MM-dd
                // HH:mm" in the later checks and in getCode.
                String sDateTime = sDate + sTime;

                //判断时间是否正确：
                if (DateUtil.isBefore(sDateTime, "yyyy-MM-dd HH:mm")) {
                    // Which field is being edited is known only from the TextView passed in, so
                    // the two branches check the span in opposite directions.
                    if (txtTime.getId() == R.id.txt_start_time) {
                        //判断结束时间是否存在
                        if (txt_end_time.getText().toString().equals("请选择")) {
                            // 显示在文本框中
                            txtTime.setText(sDateTime);
                            hideDailog(v);
                        } else {
                            // diff is the span from the new start to the current end. A positive
                            // value means the start comes first, and it must also fit within
                            // expireDay.
                            long diff = DateUtil.dateCompare(sDateTime, txt_end_time.getText().toString(), "yyyy-MM-dd HH:mm");
                            if (diff > 0) {
                                boolean timeValidity = timeValidity(diff);
                                if (timeValidity) {
                                    // 显示在文本框中
                                    txtTime.setText(sDateTime);
                                    hideDailog(v);
                                } else {
                                    Toast.makeText(getApplicationContext(), "超出了来访最大有效时间", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (txtTime.getId() == R.id.txt_end_time) {
                        // The new end is compared with the current start, which always holds a
                        // time because initData fills it.
                        long diff = DateUtil.dateCompare(txt_start_time.getText().toString(), sDateTime, "yyyy-MM-dd HH:mm");
                        if (diff > 0) {
                            boolean timeValidity = timeValidity(diff);
                            if (timeValidity) {
                                // 显示在文本框中
                                txtTime.setText(sDateTime);
                                hideDailog(v);
                            } else {
                                Toast.makeText(getApplicationContext(), "超出了来访最大有效时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "所选时间不能早于当前时间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initShareQr() {
        shareView = LayoutInflater.from(this).inflate(R.layout.view_share_qr_code, null);
        linear_share = (LinearLayout) shareView.findViewById(R.id.linear_share);
        imgShareQrCode = (ImageView) shareView.findViewById(R.id.imgShareQrCode);
        TextView txt_share_valid_time = (TextView) shareView.findViewById(R.id.txt_share_valid_time);

        imgShareQrCode.setImageBitmap(newBitmapQr);

        txt_share_valid_time.setText("此二维码的" + txt_valid_time.getText());

        Button btn_share_wx = (Button) shareView.findViewById(R.id.btn_share_wx);
        Button btn_share_qq = (Button) shareView.findViewById(R.id.btn_share_qq);
        Button btn_share_tuku = (Button) shareView.findViewById(R.id.btn_share_tuku);
        ImageView imgClose = (ImageView) shareView.findViewById(R.id.imgClose);

        btn_share_wx.setOnClickListener(shareClick);
        btn_share_qq.setOnClickListener(shareClick);
        btn_share_tuku.setOnClickListener(shareClick);
        imgClose.setOnClickListener(shareClick);

        ShareSDK.initSDK(this);
    }


    /**
     * 判断间隔是否在来访最大有效时间内，是则显示有效时间
     */
    private boolean timeValidity(long diff) {
        // Converts expireDay to milliseconds, which works for fractional days; for example, 10
        // days gives 864,000,000 ms.
        long validTime = (long) (expireDay * 24 * 60 * 60 * 1000);//指定D天的毫秒数
        boolean timeValidity = false;
        // A span equal to the limit is still accepted, and only accepted spans update the
        // valid-time label, as a side effect of this check.
        if (diff <= validTime) {
            timeValidity = true;
            txt_valid_time.setText("有效时间" + getValidTime(diff));
        }
        return timeValidity;
    }

    /**
     * 获得 间隔时间
     */
    private String getValidTime(long diff) {
        // Splits the span into whole days, then hours left within the day, then minutes left
        // within the hour. For example, 90,060,000 ms gives 1 day, 1 hour and 1 minute, which
        // reads "1天1小时1分钟".
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long min = ((diff % (60 * 60 * 1000)) / (60 * 1000));
        String validTime = "";
        // Parts equal to zero are skipped, so exactly two days reads "2天". A span under one minute
        // returns an empty string.
        if (day > 0) {
            validTime = day + "天";
        }
        if (hour > 0) {
            validTime += hour + "小时";
        }
        if (min > 0) {
            validTime += min + "分钟";
        }
        return validTime;
    }

    private void shareChannel(String channel) {
        AsyncUtils asyncUtils = new AsyncUtils(VisitorsOpenDoorActivity.this);
        RequestParams params = new RequestParams();
        // qrcodeId still holds 0 if no code was generated earlier in this page's life.
        params.add("qrcodeId", String.valueOf(qrcodeId));
        params.add("channel", channel);
        asyncUtils.post("https://api.sample.example/app/rest/qrcodeInfo/shareChannel", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getApplicationContext(), "分享统计成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(), "分享统计失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取来访目的内容
     */
    private void getIntentisonVisit() {

        AsyncUtils asyncUtils = new AsyncUtils(VisitorsOpenDoorActivity.this);
        String url = "https://api.sample.example/app/rest/visitorTypeInfo/queryAll";
        asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only result == 1 is treated as success. Any other value is ignored without a
                    // message, and the grid stays empty.
                    if (1 == jsonObject.optInt("result")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is mapped to IntentionVisitInfo by Gson. The
                                // list is appended to and never cleared, since this runs once from
                                // initData.
                                intentionVisitInfo = gson.fromJson(jsonArray.optString(i), IntentionVisitInfo.class);
                                intentionVisitInfoList.add(intentionVisitInfo);
                            }
                            // The first purpose becomes the default, so its id and expireDay apply
                            // even if the user never taps the grid.
                            iIntentionVisitId = intentionVisitInfoList.get(0).getId();
                            expireDay = intentionVisitInfoList.get(0).getExpireDay();
                            intentionVisitAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(), "获取来访目的失败！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page only while no dialog is open. Because this always returns true,
        // every key event is consumed, so with a dialog open back does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isShowDailog) {
            finish();
        }
        return true;
    }

    /**
     * 向服务器请求二维码
     */
    private void getCode() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog("二维码生成中...");
        // 发送请求到服务器的接口
        final String userId = PublicFunction.getPrefString("userId", "");
        final String projectId = PublicFunction.getPrefString("default_project_id", "");
        AsyncUtils asyncUtils = new AsyncUtils(VisitorsOpenDoorActivity.this);
        String url = "https://api.sample.example/app/rest/qrcodeInfo/generateQrcode";

        RequestParams params = new RequestParams();
        params.add("visitorTypeId", String.valueOf(iIntentionVisitId));
        params.add("projectId", projectId);
        params.add("userId", userId);

        // Start and end are sent as epoch milliseconds, parsed from the field text with the same
        // pattern the wheel dialog writes.
        params.add("startTime", String.valueOf(DateUtil.getDateByFormat(txt_start_time.getText().toString(), "yyyy-MM-dd HH:mm").getTime()));
        params.add("endTime", String.valueOf(DateUtil.getDateByFormat(txt_end_time.getText().toString(), "yyyy-MM-dd HH:mm").getTime()));

        asyncUtils.post(url, params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);


                    // On success, the string in "data" is what gets encoded into the 500×500 QR
                    // image. On failure, the server's msg is shown.
                    if (1 == jsonObject.optInt("result")) {
                        // 生成二维码
                        Bitmap mBitmap = zxingUtil.generateBitmap(jsonObject.optString("data"), 500, 500);
                        // 生成带logo的二维码
                        newBitmapQr = zxingUtil.addLogo(mBitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.logp));
                        // Making this layout visible also exposes the tap target that opens the
                        // share dialog.
                        linear_qr_code.setVisibility(View.VISIBLE);
                        imgQrCode.setImageBitmap(newBitmapQr);

                        // Stored so that later shareChannel reports refer to this code.
                        qrcodeId = jsonObject.optLong("qrcodeId");
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "生成二维码失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDailog(View view) {
        // The flag is set after the dialog is shown and cleared after it is removed, and onKeyDown
        // relies on it.
        DialogUtil.showFragment(view);
        isShowDailog = true;
    }

    private void hideDailog(View view) {
        DialogUtil.removeDialog(view);
        isShowDailog = false;
    }

    private View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_share_wx) {
                // The WeChat branch renders linear_share, the QR image plus its valid-time text,
                // into a bitmap and shares it as in-memory image data.
                shareBitmap = BitMapUtil.createViewBitmap(linear_share);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageData(shareBitmap);//图片的数据
                sp.setTitle("示例社区");  //分享的时候的标题
                sp.setShareType(Platform.SHARE_IMAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.share(sp);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(getApplicationContext(), "分享完成", Toast.LENGTH_SHORT).show();
                        // The share is reported to the server only when the platform signals
                        // completion.
                        shareChannel("微信");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (v.getId() == R.id.btn_share_qq) {
                shareBitmap = BitMapUtil.createViewBitmap(linear_share);
                // The QQ branch writes the rendered image to a fixed file name and shares it by
                // path, so each share overwrites the previous file.
                BitMapUtil.savePic(shareBitmap, OConstants.IMAGE_FILE_SAVE, "opendoorqrcode.jpg");
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImagePath(OConstants.IMAGE_FILE_SAVE + "opendoorqrcode.jpg");//图片的路径
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(sp);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(getApplicationContext(), "分享完成", Toast.LENGTH_SHORT).show();
                        shareChannel("QQ");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (v.getId() == R.id.btn_share_tuku) {
                shareBitmap = BitMapUtil.createViewBitmap(linear_share);
                BitMapUtil.savePic(shareBitmap, OConstants.IMAGE_FILE_SAVE, "opendoorqrcode.jpg");
                // The local branch saves the image and refreshes the photo gallery. It reports
                // "本地" right away, since no platform callback is involved.
                BitMapUtil.refreshPhoto(getApplicationContext(), shareBitmap, OConstants.IMAGE_FILE_SAVE, "opendoorqrcode.jpg");
                shareChannel("本地");
            } else if (v.getId() == R.id.imgClose) {
                // Closing through hideDailog also clears isShowDailog, so back works again.
                hideDailog(shareView);
            }
        }
    };
}
