/*
 * Shows how many days are left on the car's long-term lease and warns when 30 or fewer remain.
 * onCreate shows a loading dialog and runs biz.getRemainderDay on the application thread pool with
 * the stored "car"/"number" value. handler dismisses the dialog and shows the plate-check message,
 * the network message or the alert, depending on the reply.
 */
package com.lornetro.parking.view.money;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;

public class LongPaymentNotifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mtvTitle,tvNotify,tvnodata_longpaymengnotify;
    private ImageView mbtnLeft;
    private ParkBiz biz;
    private LinearLayout alert_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longpamentnofify);
        initView();
        initListener();

        showLoadingDialog("数据加载中...");
        // Set before the task is queued, because the task calls biz.
        biz= (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result=biz.getRemainderDay(ShareUtil.get(LongPaymentNotifyActivity.this,"car","number"));
                Message msg=Message.obtain();
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    private void initView(){
        mtvTitle = (TextView) findViewById(R.id.tvTitle);
        mtvTitle.setText(getResources().getString(R.string.longnotify));
        mbtnLeft = (ImageView) findViewById(R.id.btnleftpark);
        tvNotify = (TextView) findViewById(R.id.tv_longpaymentnotify);
        alert_ll= (LinearLayout) findViewById(R.id.alert_ll);
        tvnodata_longpaymengnotify= (TextView) findViewById(R.id.tvnodata_longpaymengnotify);
    }

    private void initListener(){
        mbtnLeft.setOnClickListener(this);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is a string: the codes "-2" and "-3" are checked first, and anything else
            // is parsed as a whole number of days.
            String result= (String) msg.obj;
            dismissLoadingDialog();
            // "-2": plate check failed, "-3": network error, otherwise the remaining days
            if (result.equals("-2")){
                tvnodata_longpaymengnotify.setVisibility(View.VISIBLE);
                tvnodata_longpaymengnotify.setText("车牌号验证不通过");
            }else if (result.equals("-3")){
                tvnodata_longpaymengnotify.setVisibility(View.VISIBLE);
                tvnodata_longpaymengnotify.setText("网络不给力");
            }else if (Integer.parseInt(result)>30){
                alert_ll.setVisibility(View.GONE);
            }else {
                alert_ll.setVisibility(View.VISIBLE);
                // The number goes between two string resources as is, e.g. a reply of "12" is
                // placed between longnotifydesF and longnotifydesB.
                tvNotify.setText(getResources().getString(R.string.longnotifydesF)+result+getResources().getString(R.string.longnotifydesB));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The back button is the only view registered, so any click finishes the screen.
        finish();
    }
}
