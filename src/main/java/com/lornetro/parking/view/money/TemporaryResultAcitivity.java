/*
 * Looks up the short-stay parking charge for a query string and yard id taken from the launching
 * intent, and shows the car, location, amount and gate times. The lookup runs on the application
 * thread pool and posts its string result to a main-thread handler, which either shows a message
 * or parses the response into bean and reveals the detail panel. On success it stores the report
 * entry id under "tempreportid" and the car number under "shortcar", the preference the payment
 * history screen reads.
 */
package com.lornetro.parking.view.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.bean.ShortPayementBean;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class TemporaryResultAcitivity extends BaseActivity implements View.OnClickListener{

    private ImageView mbtnLeft;
    private TextView mtvTitle;
    private LinearLayout ll;
    private TextView carnum;
    private TextView carposition;
    private TextView carpay;
    private TextView carin;
    private TextView carout;
    private TextView gopay;
    private TextView nodata;

    private Gson gson;
    private ParkBiz biz;
    /**
     * Stays null until the handler parses a successful response; the pay button passes it on as an
     * intent extra.
     */
    private ShortPayementBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporarymoney);

        // Added to the application-wide activity list here and removed in onDestroy, so the two
        // calls stay paired.
        OApplication.activitys.add(this);
        biz = (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
        gson = new Gson();

        Intent intent = getIntent();
        // Both extras are final so the anonymous task can capture them; they go to
        // getShortPaymentData unchanged.
        final String result = intent.getStringExtra("tempmoneyresult");
        final String yard_id = intent.getStringExtra("yard_id");

        initView();
        initListener();

        showLoadingDialog("正在获取数据");
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result2 = biz.getShortPaymentData(result,yard_id);
                Message msg = Message.obtain();
                msg.obj = result2;
                handler.sendMessage(msg);
            }
        });
    }

    private void initView() {
        mtvTitle = (TextView) findViewById(R.id.tvTitle);
        mtvTitle.setText(getResources().getString(R.string.temptitle));

        mbtnLeft = (ImageView) findViewById(R.id.btnleftpark);
        ll = (LinearLayout) findViewById(R.id.ll_temp);
        carnum = (TextView) findViewById(R.id.carnum_temp);
        carposition = (TextView) findViewById(R.id.carposition_temp);
        carin = (TextView) findViewById(R.id.carin_temp);
        carout = (TextView) findViewById(R.id.carout_temp);
        carpay = (TextView) findViewById(R.id.carmoney_temp);
        gopay = (TextView) findViewById(R.id.pay_temp);
        nodata = (TextView) findViewById(R.id.tvnodata_shortpayment);
        // The detail panel stays hidden until a charge is parsed, so failures leave only the
        // nodata message.
        ll.setVisibility(View.GONE);
    }

    private void initListener() {
        mbtnLeft.setOnClickListener(this);
        gopay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnleftpark:
                finish();
                break;
            case R.id.pay_temp:
                // The payment type "short" is stored in preferences before payment selection
                // starts, and also sent as the flag extra, so the next screen has it both ways.
                Map<String,String> payflag = new HashMap<>();
                payflag.put("carPay","short");
                ShareUtil.setCarPay(TemporaryResultAcitivity.this,"carpay",payflag);
                Intent intent = new Intent(TemporaryResultAcitivity.this, CarPaySelectActivity.class);
                intent.putExtra("bean",bean);
                intent.putExtra("flag","short");
                startActivity(intent);
                break;
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            String result = (String) msg.obj;
            // "2" is handled as no vehicle found and "3" as a network failure; in both cases the
            // detail panel stays hidden.
            if(result.equals("2")){
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("搜索不到缴费车辆");
            }else if(result.equals("3")){
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("网络不给力");
            }else {
                // Any other string is parsed as one payment object; the amount is shown with the
                // yuan unit appended.
                bean = gson.fromJson(result,ShortPayementBean.class);
                ll.setVisibility(View.VISIBLE);
                carnum.setText(bean.getCar_number());
                carposition.setText(bean.getPark_name());
                carpay.setText(bean.getActual_money()+"元");
                carin.setText(bean.getGate_in_time());
                carout.setText(bean.getGate_out_time());
                HashMap<String,String> reportidmap = new HashMap<>();
                // Written after parsing, so the stored report id and car number always describe
                // the charge currently shown.
                reportidmap.put("reportid",bean.getReport_entry_id());
                ShareUtil.set(TemporaryResultAcitivity.this,"tempreportid",reportidmap);

                HashMap<String ,String> car = new HashMap<>();
                car.put("number",bean.getCar_number());
                ShareUtil.set(TemporaryResultAcitivity.this,"shortcar",car);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Clears the stored payment type so the "short" value set by the pay button does not
        // outlive this screen; onDestroy does the same.
        Map<String,String> paymap = new HashMap<>();
        paymap.put("carPay","");
        ShareUtil. setCarPay(TemporaryResultAcitivity.this,"carpay",paymap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String,String> paymap = new HashMap<>();
        paymap.put("carPay","");
        ShareUtil. setCarPay(TemporaryResultAcitivity.this,"carpay",paymap);
        OApplication.activitys.remove(this);
    }
}
