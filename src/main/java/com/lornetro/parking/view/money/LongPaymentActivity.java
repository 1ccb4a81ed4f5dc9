/*
 * Shows the single unpaid long-term lease for the value stored under "car"/"number", and hands it
 * to CarPaySelectActivity for payment. onCreate shows a loading dialog, runs
 * biz.getLongPaymentData on the application thread pool, and posts the reply string to handler.
 * handler dismisses the dialog and either shows the no-data text or parses the JSON into bean and
 * fills the detail panel. Pressing pay records the "long" flag through ShareUtil.setCarPay under
 * "carpay" before starting the next screen, and onDestroy and onSaveInstanceState write that flag
 * back as an empty string.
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
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.bean.LongPaymentBean;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class LongPaymentActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_longpayment;
    private TextView nodata;
    private ImageView btnleftpark;

    private TextView carnum;
    private TextView carperson;
    private TextView carpay;
    private TextView cardate;

    private LinearLayout youhui;
    private TextView pay;

    private ParkBiz biz;
    /**
     * Stays null until handler parses a lease reply, and "2" and "3" replies leave it null; the
     * pay button passes whatever it holds as the "bean" extra.
     */
    private LongPaymentBean bean;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longpayment);
        // Added here and removed in onDestroy, so OApplication.activitys holds this screen only
        // while it exists.
        OApplication.activitys.add(this);

        // Must be set before the thread pool task below is queued, since that task calls biz.
        biz= (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
        gson=new Gson();

        initView();
        initListener();

        // The dialog stays up until handler.handleMessage dismisses it, which happens for every
        // reply, including the two error codes.
        showLoadingDialog("数据加载中...");
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and the reply goes back as a Message because views may
                // only be touched on the main thread, where handler was created.
                String result=biz.getLongPaymentData(ShareUtil.get(LongPaymentActivity.this,"car","number"));
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message msg=Message.obtain();
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    private void initView(){
        TextView tip = (TextView) findViewById(R.id.tvTitle);
        tip.setText(getResources().getString(R.string.longtitle));

        ll_longpayment= (LinearLayout) findViewById(R.id.ll_longpayment);
        btnleftpark= (ImageView) findViewById(R.id.btnleftpark);

        carnum= (TextView) findViewById(R.id.carnum_longpayment);
        carperson= (TextView) findViewById(R.id.carperson_longpayment);
        carpay= (TextView) findViewById(R.id.carmoney_longpayment);
        cardate= (TextView) findViewById(R.id.cardate_longpayment);

        youhui = (LinearLayout) findViewById(R.id.caryouhui_longpayment);
        pay= (TextView) findViewById(R.id.pay_longpayment);
        nodata= (TextView) findViewById(R.id.tvnodata_longpayment);
    }

    private void initListener(){
        pay.setOnClickListener(this);
        youhui.setOnClickListener(this);
        btnleftpark.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_longpayment:
                Map<String,String> flagMap =new HashMap<String, String>();
                flagMap.put("carPay","long");
                // Written before startActivity so the "long" value is in place when the payment
                // screen starts; it is the same value sent as the "flag" extra.
                ShareUtil.setCarPay(LongPaymentActivity.this, "carpay", flagMap);
                Intent payIntent=new Intent(LongPaymentActivity.this, CarPaySelectActivity.class);
                payIntent.putExtra("bean",bean);
                payIntent.putExtra("flag","long");
                startActivity(payIntent);
                break;
            case R.id.caryouhui_longpayment:
                // The discount row only shows a short toast and opens nothing.
                Toast.makeText(LongPaymentActivity.this,"youhui",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnleftpark:
                finish();
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Clears the carPay flag that the pay button sets, the same write onDestroy makes.
        Map<String,String> flagMap =new HashMap<String, String>();
        flagMap.put("carPay","");
        ShareUtil.setCarPay(LongPaymentActivity.this, "carpay", flagMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String,String> flagMap =new HashMap<String, String>();
        flagMap.put("carPay","");
        ShareUtil.setCarPay(LongPaymentActivity.this, "carpay", flagMap);
        OApplication.activitys.remove(this);
    }

   /**
    * Built while the activity is constructed on the main thread, so it is bound to the main Looper
    * and handleMessage runs there.
    */
   private Handler handler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           dismissLoadingDialog();
           String data= (String) msg.obj;
           // "2": no unpaid lease, "3": network error, otherwise the lease as JSON
           if (data.equals("2")){
               nodata.setVisibility(View.VISIBLE);
               nodata.setText("暂无未缴费的租约信息");
           }else if (data.equals("3")){
               nodata.setVisibility(View.VISIBLE);
               nodata.setText("网络不给力");
           }else {
               // Any reply other than "2" or "3" is taken as one LongPaymentBean JSON object, and
               // the panel is made visible only after parsing.
               bean=gson.fromJson(data,LongPaymentBean.class);

               ll_longpayment.setVisibility(View.VISIBLE);

               carnum.setText(bean.getCar_number());
               carperson.setText(bean.getOwner_name());
               // The amount gets the yuan suffix appended, e.g. an actual_money of 300 shows as
               // "300元".
               carpay.setText(bean.getActual_money() + "元");

               // The lease period shows as the start and end values joined by a hyphen, exactly as
               // the bean returns them.
               cardate.setText(bean.getLease_start_time() + "-" + bean.getLease_end_time());
           }
       }
   };
}
