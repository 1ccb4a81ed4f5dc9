/*
 * Shows the details of one bill, using data passed in the launching Intent: an address and a
 * charge item name shown as given, plus a bill object of one of two types. onCreate reads the
 * extras, then initView binds the views and fills them from the PropertyTimeNewBean when present,
 * otherwise from the BillListEntity. The two fill methods format the bill the same way: amounts
 * get a ￥ prefix, the billing period is cut to its first ten characters, the area is shown to two
 * decimals, and the unit price is divided by 100 and labelled by billing method.
 */
package com.lornetro.owner.ui.bill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyBillBean;
import com.lornetro.model.PropertyTimeNewBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

import java.math.BigDecimal;

public class BillDetailsActivity extends BaseActivity
{

    private String address;
    /**
     * Bill from the "newBean" extra; when it is non-null it takes precedence over entity.
     */
    private PropertyTimeNewBean bean;
    /**
     * Bill from the "entity" extra, used only when bean is null.
     */
    private PropertyBillBean.ResponseEntity.BillListEntity entity;
    private TextView tv_address;
    //收费项目名称
    private TextView tv_name;
    //应付总金额
    private TextView tv_yf;
    //账单编号
    private TextView tv_id;
    //计费时间
    private TextView tv_jtime;
    //面积
    private TextView tv_mj;
    //账单总金额
    private TextView tv_zd;
    //优惠金额
    private TextView tv_yh;
    //收费方式
    private TextView tv_ff;
    //单价
    private TextView tv_dj;

    /**
     * Row wrapping the area value; it is hidden when the bill has no charging area.
     */
    private LinearLayout ll_mj;
    private String chargeItemName;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        Intent intent=getIntent();
        address=intent.getStringExtra("address");
        // getSerializableExtra returns null when the extra is absent, and the cast throws
        // ClassCastException if the extra holds another type.
        bean= (PropertyTimeNewBean) intent.getSerializableExtra("newBean");
        entity= (PropertyBillBean.ResponseEntity.BillListEntity) intent.getSerializableExtra("entity");
        chargeItemName=intent.getStringExtra("chargeItemName");
        initView();
    }

    private void initView()
    {
        // The title id comes from the com.lb.czmplayer R class, not from this app's R.
        TitleView title = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("账单详情");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));

        tv_address=(TextView)findViewById(R.id.tv_address);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_yf=(TextView)findViewById(R.id.tv_yf);
        tv_id=(TextView)findViewById(R.id.tv_id);
        tv_jtime=(TextView)findViewById(R.id.tv_jtime);
        tv_mj=(TextView)findViewById(R.id.tv_mj);
        tv_zd=(TextView)findViewById(R.id.tv_zd);
        tv_yh=(TextView)findViewById(R.id.tv_yh);
        tv_ff=(TextView)findViewById(R.id.tv_ff);
        tv_dj=(TextView)findViewById(R.id.tv_dj);
        ll_mj=(LinearLayout)findViewById(R.id.ll_mj);
        tv_address.setText(address);
        tv_name.setText(chargeItemName);
        // If both extras are null, only the address and item name are filled, and every other view
        // keeps its layout text.
        if (bean!=null){
            setNewBeanView();
        }else if (entity!=null){
            setEntityView();
        }
    }

    private void setNewBeanView(){
        tv_yf.setText("￥"+bean.getActualUnpayAmount());
        tv_id.setText(bean.getBillNo());
        // Keeps the first ten characters of each timestamp, so both times must be non-null and at
        // least ten characters long or substring throws; a value that starts with a yyyy-MM-dd
        // date yields just that date.
        String startTime=bean.getStartTime().substring(0,10);
        String endTime=bean.getEndTime().substring(0,10);
        tv_jtime.setText(startTime+" 至 "+endTime);
        if (bean.getChargingArea()!=null){
            // parseDouble throws NumberFormatException on non-numeric text; for example "88.5" is
            // shown as "88.50㎡", formatted with the default locale.
            double chargingArea=Double.parseDouble(bean.getChargingArea());
            tv_mj.setText(String.format("%.2f",chargingArea)+"㎡");
        }else{
            ll_mj.setVisibility(View.GONE);
        }
        tv_zd.setText("￥"+bean.getTotalAmount());
        tv_yh.setText("￥"+bean.getDeductibleAmount());
        // The unit price string is divided by 100 to two decimals with rounding mode 4
        // (ROUND_HALF_UP): "350" gives 3.50, and "1234.5" gives 12.35 because 12.345 rounds up. A
        // null or non-numeric price makes the BigDecimal constructor throw.
        BigDecimal b1 = new BigDecimal(bean.getUnitPrice());
        BigDecimal b2 = new BigDecimal("100");
        BigDecimal b3 = b1.divide(b2,2,4);
        // Billing methods 1 to 8 choose the formula label and the unit suffix of the price; any
        // other value leaves both views with their layout text.
        if (bean.getBillMethod()==1){
            tv_ff.setText("单价*面积*月");
            tv_dj.setText(b3.toString()+"元/㎡/月");
        }else if (bean.getBillMethod()==2){
            tv_ff.setText("单价*月");
            tv_dj.setText(b3.toString()+"元/月");
        }else if (bean.getBillMethod()==3){
            tv_ff.setText("单价*面积*天");
            tv_dj.setText(b3.toString()+"元/㎡/天");
        }else if (bean.getBillMethod()==4){
            tv_ff.setText("单价*天");
            tv_dj.setText(b3.toString()+"元/天");
        }else if (bean.getBillMethod()==5){
            tv_ff.setText("单价*度");
            tv_dj.setText(b3.toString()+"元/度");
        }else if (bean.getBillMethod()==6){
            tv_ff.setText("单价*m³");
            tv_dj.setText(b3.toString()+"元/m³");
        }else if (bean.getBillMethod()==7){
            tv_ff.setText("单价*吨");
            tv_dj.setText(b3.toString()+"元/吨");
        }else if (bean.getBillMethod()==8){
            tv_ff.setText("固定金额");
            tv_dj.setText(b3.toString()+"元");
        }
    }

    /**
     * Same mapping as setNewBeanView, but reading the BillListEntity; keep the two methods in step
     * when changing formats or billing methods.
     */
    private void setEntityView(){
        tv_yf.setText("￥"+entity.getActualUnpayAmount());
        tv_id.setText(entity.getBillNo());
        String startTime=entity.getStartTime().substring(0,10);
        String endTime=entity.getEndTime().substring(0,10);
        tv_jtime.setText(startTime+" 至 "+endTime);
        if (entity.getChargingArea()!=null){
            double chargingArea=Double.parseDouble(entity.getChargingArea());
            tv_mj.setText(String.format("%.2f",chargingArea)+"㎡");
        }else{
            ll_mj.setVisibility(View.GONE);
        }
        tv_zd.setText("￥"+entity.getTotalAmount());
        tv_yh.setText("￥"+entity.getDeductibleAmount());
        BigDecimal b1 = new BigDecimal(entity.getUnitPrice());
        BigDecimal b2 = new BigDecimal("100");
        BigDecimal b3 = b1.divide(b2,2,4);
        if (entity.getBillMethod()==1){
            tv_ff.setText("单价*面积*月");
            tv_dj.setText(b3.toString()+"元/㎡/月");
        }else if (entity.getBillMethod()==2){
            tv_ff.setText("单价*月");
            tv_dj.setText(b3.toString()+"元/月");
        }else if (entity.getBillMethod()==3){
            tv_ff.setText("单价*面积*天");
            tv_dj.setText(b3.toString()+"元/㎡/天");
        }else if (entity.getBillMethod()==4){
            tv_ff.setText("单价*天");
            tv_dj.setText(b3.toString()+"元/天");
        }else if (entity.getBillMethod()==5){
            tv_ff.setText("单价*度");
            tv_dj.setText(b3.toString()+"元/度");
        }else if (entity.getBillMethod()==6){
            tv_ff.setText("单价*m³");
            tv_dj.setText(b3.toString()+"元/m³");
        }else if (entity.getBillMethod()==7){
            tv_ff.setText("单价*吨");
            tv_dj.setText(b3.toString()+"元/吨");
        }else if (entity.getBillMethod()==8){
            tv_ff.setText("固定金额");
            tv_dj.setText(b3.toString()+"元");
        }
    }
}
