/*
 * Shows one invoice or receipt passed in through the "invoice" intent extra and lets the user view
 * or save its PDF. initView fills the labels from numeric type and status codes. It hides the
 * fields that do not apply to receipts (type 5), and it hides the view and download actions when
 * the record has no URL. Viewing hands the URL to PDFViewActivity. Downloading first requests the
 * storage permissions, then runs downFile on a new thread, which streams the HTTP body into a new
 * MediaStore Downloads entry. The worker thread reports back only by sending handler message codes
 * 0 (saved) or 1 (error); the handler then closes the loading dialog and shows a toast.
 */
package com.lornetro.owner.ui.me;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.InvoiceListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bill.PDFViewActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ToastUtils;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class InvoiceDetailActivity extends BaseActivity {
    private TextView tv_type, tv_status, tv_code, tv_no, tv_tt_type, tv_tt, tv_salerTaxNum, tv_money,tv_time;
    private TextView tv_code_title, tv_no_title, tv_salerTaxNum_title, tv_tt_type_title ;
    private TextView tv_see, tv_download;
    /**
     * The record on display. onCreate reads it from the intent before calling initView, which
     * dereferences it throughout, so that order must be kept.
     */
    private InvoiceListBean.ResponseEntity beans;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        beans = (InvoiceListBean.ResponseEntity) getIntent().getSerializableExtra("invoice");
        initView();
        
    }
    
    
    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("我的票据");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(this.getResources().getDrawable(R.mipmap.icon_fanhui));
        
        tv_type = findViewById(R.id.tv_type);
        tv_status = findViewById(R.id.tv_status);
        tv_code = findViewById(R.id.tv_code);
        tv_no = findViewById(R.id.tv_no);
        tv_tt_type = findViewById(R.id.tv_tt_type);
        tv_tt = findViewById(R.id.tv_tt);
        tv_salerTaxNum = findViewById(R.id.tv_salerTaxNum);
        tv_money = findViewById(R.id.tv_money);
        tv_time = findViewById(R.id.tv_time);
        
        tv_code_title = findViewById(R.id.tv_code_title);
        tv_no_title = findViewById(R.id.tv_no_title);
        tv_salerTaxNum_title = findViewById(R.id.tv_salerTaxNum_title);
        tv_tt_type_title = findViewById(R.id.tv_tt_type_title);
        
        tv_see = findViewById(R.id.tv_see);
        tv_download = findViewById(R.id.tv_download);
        
        // Only types 3 and 5 get a label. Any other type leaves tv_type showing its layout text.
        if (beans.getInvoiceType() == 3) {
            tv_type.setText("电子发票");
        } else if (beans.getInvoiceType() == 5) {
            tv_type.setText("电子收据");
        }
        
        // Status codes 2 and 3 both map to the in-progress label. Every code other than 1, 2 or 3
        // shows as not yet issued.
        if (beans.getInvoice() == 1) {
            tv_status.setText("已开票");
        } else if (beans.getInvoice() == 2) {
            tv_status.setText("开票中");
        } else if (beans.getInvoice() == 3) {
            tv_status.setText("开票中");
        }else {
            tv_status.setText("未开票");
        }
        
        tv_tt.setText(beans.getCustomerName());
        tv_money.setText("￥"+beans.getPriceTaxAmount());
        tv_time.setText(beans.getInvoiceTime());
        
        // With no URL there is nothing to view or save, so both actions are hidden.
        if (beans.getUrl() == null || beans.getUrl().isEmpty()){
            tv_see.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
        }
        // A receipt (type 5) hides the invoice number, code, tax number and header-type rows, and
        // also both PDF actions whatever its URL. Other types fill those rows, and their header
        // type is always shown as personal.
        if (beans.getInvoiceType() == 5){
            tv_no.setVisibility(View.GONE);
            tv_no_title.setVisibility(View.GONE);
            tv_code.setVisibility(View.GONE);
            tv_code_title.setVisibility(View.GONE);
            tv_salerTaxNum.setVisibility(View.GONE);
            tv_salerTaxNum_title.setVisibility(View.GONE);
            tv_tt_type.setVisibility(View.GONE);
            tv_tt_type_title.setVisibility(View.GONE);
            tv_see.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
        }else {
            tv_no.setText(beans.getInvoiceNo());
            tv_tt_type.setText("个人");
            tv_code.setText(beans.getInvoiceCode());
            tv_salerTaxNum.setText(beans.getSalerTaxNum());
        }
        
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceDetailActivity.this, PDFViewActivity.class);
                intent.putExtra("url", beans.getUrl());
                startActivity(intent);
            }
        });
        
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These labels are passed to Acp together with the two permission names set in the
                // options.
                String permissions[] = {"读", "写"};
                Acp.getInstance(InvoiceDetailActivity.this).request(permissions, new AcpOptions.Builder().setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The dialog opens here on the main thread and is closed by the handler
                        // after downFile posts its result.
                        showLoadingDialog("正在下载");
                        // The network copy runs off the main thread, because blocking I/O there
                        // would freeze the UI.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                downFile(beans.getUrl(), beans.getInvoiceNo());
                            }
                        };
                        thread.start();
                    }
                    
                    @Override
                    public void onDenied(List<String> permissions) {
                        // Stores the refusal as a boolean preference under this key before telling
                        // the user which permissions were denied.
                        PublicFunction.setPrefBoolean("is_refuse_WRITE_EXTERNAL_STORAGE", true);
                        ToastUtil.show(InvoiceDetailActivity.this, "您未授予(" + permissions.toString() + ")权限");
                    }
                });
            }
        });
        
    }
    
    /**
     * Streams the response body at path into a new Downloads entry named from the prefix yjq, the
     * invoice number and ".pdf"; for example, number 123 gives yjq123.pdf. It runs on the worker
     * thread and ends by sending message 0 once the copy finishes, or message 1 if any step
     * throws.
     */
    private void downFile(String path, String no){
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(path);
        InputStream inputStream = null;
        OutputStream os = null;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
            // A null body stream skips creating the Downloads entry. os then stays null, and the
            // method still goes on to send message 0.
            if(inputStream != null){
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Downloads.DISPLAY_NAME, "yjq"+no + ".pdf");
                ContentResolver resolver = getContentResolver();
                // insert creates the Downloads row and returns its content URI, which
                // openOutputStream turns into a writable stream.
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                os = resolver.openOutputStream(uri);
                byte[] buffer = new byte[1024];
                int length = 0;
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream. If each read fills the buffer, a 2500-byte body is written as
                // 1024, 1024 and 452 bytes.
                while ((length = inputStream.read(buffer)) != -1){//读取数据到byte数组直到读完
                    os.write(buffer, 0, length);//通过OutputStream的write将byte数组写入文件中
                }
            }
            // The stream is flushed and closed before success is signalled, so the file is
            // complete when the toast appears. The finally block closes it again and ignores any
            // error from that second close.
            if(os!=null){
                os.flush();
                os.close();
            }
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * This handler is created with the activity on the main thread, so handleMessage runs there
     * and may dismiss the dialog and show toasts. The worker thread only posts message codes to
     * it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    dismissLoadingDialog();
                    ToastUtils.showToast(InvoiceDetailActivity.this, "发票下载成功，请在本机【文件管理】应用内进行查看");
                    break;
                case 1:
                    dismissLoadingDialog();
                    ToastUtils.showToast(InvoiceDetailActivity.this, "下载失败，请重试");
                    break;
            }
        }
    };
    
}
