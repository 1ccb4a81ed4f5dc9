/*
 * Lets the user pick an invoice header and a document type, then returns both to the caller.
 * getData posts the house code, drops entries that have no name, and pre-checks the entry whose
 * name matches the invoiceHeader extra, or else the first entry. Tapping a row through the adapter
 * callback makes it the only checked entry and stores its index in checkPosition, while the two
 * tabs handled in onClick set invoiceType. The confirm button returns the name and phone at
 * checkPosition, together with invoiceType, under result code 996.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.InvoiceTitleAdapter;
import com.lornetro.owner.ui.bean.InvoiceHeaderBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private RecyclerView rvInvoice;
    private TextView tvPJ, tvFP;
    private Button bt;
    private Gson gson = new Gson();
    /**
     * This list is shared with InvoiceTitleAdapter; both the adapter rows and checkPosition index
     * into it.
     */
    private List<InvoiceHeaderBean.ResponseEntity> lists = new ArrayList<>();
    private InvoiceTitleAdapter adapter;
    private String invoiceHeader,houseCode;
    /**
     * Starts at 5 to match the receipt tab that initView marks as selected.
     */
    private int invoiceType = 5; //3:电子发票,5:电子收据
    /**
     * Index in lists of the entry the confirm button returns; it stays 0 until a name match in
     * getData or a row tap changes it.
     */
    private int checkPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        Intent i = getIntent();
        houseCode = i.getStringExtra("houseCode");//房屋编号
        invoiceHeader = i.getStringExtra("invoiceHeader");//抬头名称
        initView();
        getData();
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        titleView.setTitle("票据选择");
        titleView.setTitleColor(Color.BLACK);
        titleView.hideRight();
        titleView.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        rvInvoice = (RecyclerView) findViewById(R.id.rv_invoice_title);
        tvPJ = (TextView) findViewById(R.id.tv_pj);
        tvFP = (TextView) findViewById(R.id.tv_fp);
        bt = (Button) findViewById(R.id.bt);
        tvPJ.setSelected(true);
        tvPJ.setTextColor(Color.parseColor("#ff5300"));
        tvPJ.setOnClickListener(this);
        tvFP.setOnClickListener(this);
        mContext = this;
        rvInvoice.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InvoiceTitleAdapter(mContext, lists);
        rvInvoice.setAdapter(adapter);
        adapter.setItemCalllBack(new InvoiceTitleAdapter.CheckItemCallBack() {

            @Override
            public void ItemData(ImageView imageView, int postion) {
                // Sets the check on the tapped row and clears it on every other row, so exactly
                // one entry is marked before all rows are redrawn.
                for (int i = 0; i < lists.size(); i++) {
                    if (i == postion) {
                        lists.get(i).setCheck(true);
                    } else {
                        lists.get(i).setCheck(false);
                    }
                }
                checkPosition=postion;
                adapter.notifyDataSetChanged();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing is returned; the activity stays open and a toast asks
                // the user to choose a header.
                if(lists.size()>0){
                    Intent i=new Intent();
                    i.putExtra("invoiceHeader",lists.get(checkPosition).getName());//发票抬头
                    i.putExtra("invoicePhone",lists.get(checkPosition).getPhone());//电话号码
                    i.putExtra("invoiceType",invoiceType);//发票类型
                    setResult(996,i);
                    InvoiceActivity.this.finish();
                }else{
                    ToastUtils.showToast(InvoiceActivity.this, "请选择票据抬头");
                }
            }
        });
    }

    private void getData() {
        // Cleared before the request so that the list holds only the entries from this response.
        lists.clear();
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> requests = new HashMap<>();
        requests.put("houseCode", houseCode);
        param.put("request", requests);
        String url = "https://wx.community.example/app/rest/propertyPaymentInfo/invoiceHeader";
        asyncUtils.postJson(url, param, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                InvoiceHeaderBean baseBean = gson.fromJson(content, InvoiceHeaderBean.class);
                if ("0".equals(baseBean.getStatus())) {
                    if (baseBean.getResponse() != null) {
                        List<InvoiceHeaderBean.ResponseEntity> list = baseBean.getResponse();
                        lists.addAll(list);
                        // Removal goes through the iterator, because removing from the list inside
                        // a for-each loop would throw ConcurrentModificationException; after this
                        // loop every remaining entry has a non-null name.
                        for (Iterator<InvoiceHeaderBean.ResponseEntity> it = lists.iterator(); it.hasNext(); ) {
                            InvoiceHeaderBean.ResponseEntity value = it.next();
                            if (value.getName()==null) {
                                it.remove();
                            }
                        }
                        if (lists.size() > 0) {
                            // count tracks how many entries were passed without a match. It
                            // reaches lists.size() only when nothing matched or invoiceHeader is
                            // empty, and then entry 0 is checked while checkPosition stays 0. For
                            // example, with three entries and invoiceHeader equal to the name at
                            // index 1, count becomes 1 at i=0, then i=1 matches, sets
                            // checkPosition to 1 and breaks. With no match, count reaches 3 at i=2
                            // and entry 0 is checked.
                            int count = 0;
                            for (int i = 0; i < lists.size(); i++) {
                                if (invoiceHeader != null && !"".equals(invoiceHeader)) {
                                    if (invoiceHeader.equals(lists.get(i).getName())) {
                                        lists.get(i).setCheck(true);
                                        checkPosition=i;
                                        break;
                                    } else {
                                        count++;
                                    }
                                } else {
                                    count++;
                                }
                                if (count == lists.size()) {
                                    lists.get(0).setCheck(true);
                                }
                            }
                            // The list is redrawn only when at least one named entry remains.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, baseBean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                ToastUtils.showToast(mContext, "加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tapped tab is selected and turned orange, the other is deselected and turned black,
        // and invoiceType is set to the code for that tab.
        switch (v.getId()) {
            case R.id.tv_pj:
                tvPJ.setSelected(true);
                tvPJ.setTextColor(Color.parseColor("#ff5300"));
                tvFP.setSelected(false);
                tvFP.setTextColor(Color.parseColor("#000000"));
                invoiceType = 5;
                break;
            case R.id.tv_fp:
                tvPJ.setSelected(false);
                tvPJ.setTextColor(Color.parseColor("#000000"));
                tvFP.setSelected(true);
                tvFP.setTextColor(Color.parseColor("#ff5300"));
                invoiceType = 3;
                break;
        }
    }
}
