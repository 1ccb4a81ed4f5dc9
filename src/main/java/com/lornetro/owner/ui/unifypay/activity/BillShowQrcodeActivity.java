/*
 * Shows a QR code drawn from a URL in the launch intent and lets the user save it to the gallery,
 * share it, or check whether the linked order has been paid. launch sets a new-property flag when
 * the request code is 998, and that flag picks which query runs and which screen follows a
 * confirmed payment. Save and share each ask for storage permission with their own request code
 * (88 or 100), which steers permissionGranted. Both write the bitmap to the same JPEG file through
 * initImagePath. When the follow-up screen for request 99 returns 100, or the user confirms the
 * unpaid dialog, this screen sets result 1000 and finishes.
 */
package com.lornetro.owner.ui.unifypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.PropertyHistoryDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bill.HistoryDetailActivity;
import com.lornetro.owner.ui.unifypay.bean.BillOrderDetailBean;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.owner.ui.unifypay.utils.QRCode;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class BillShowQrcodeActivity extends BaseActivity implements PermissionUtil.PermissionCallBack {


    private RelativeLayout rlBack;
    private TextView tvResult;

    private String qrCodeUrl;
    private ImageView imgQrcode;

    private Bitmap bitmapQr;
    private TextView tvSave;
    private Gson gson;
    private String orderNo;
    private CentreDialog resultDialog;
    private TextView tvShare;
    /**
     * Read from the intent in initView; it is true only when the screen was launched with request
     * code 998.
     */
    private boolean isNewProperty=false;


    /**
     * requestCode also sets the mode: 998 selects the new-property flow, and any other value uses
     * the older query.
     */
    public static void launch(Activity activity, int requestCode, String qrCodeUrl, String orderNo) {
        Intent intent=new Intent(activity,BillShowQrcodeActivity.class);
        intent.putExtra("qrCodeUrl", qrCodeUrl);
        intent.putExtra("orderNo", orderNo);
        if(requestCode==998) {
            intent.putExtra("isNewProperty",true);
        }
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_show_qecode);

        initView();


        setListener();
    }
	
    private void initView() {
        qrCodeUrl=getIntent().getStringExtra("qrCodeUrl");
        orderNo=getIntent().getStringExtra("orderNo");
        isNewProperty = getIntent().getBooleanExtra("isNewProperty", false);
        rlBack= (RelativeLayout) findViewById(R.id.rl_show_qecode);
        tvResult= (TextView) findViewById(R.id.tv_bill_show_qecode);
        tvSave= (TextView) findViewById(R.id.tv_bill_show_save);
        imgQrcode= (ImageView) findViewById(R.id.img_bill_show_qecode);
        tvShare= (TextView) findViewById(R.id.tv_bill_show_share);
        // The QR code is 700 px with a logo in the middle; a null result shows a fixed placeholder
        // image, and save or share later report an error.
        bitmapQr=QRCode.createQRCodeWithLogo(qrCodeUrl, 700, BitmapFactory.decodeResource(getResources(), com.yyzh.unifypay.R.mipmap.ic_ercode_logo));

        if (bitmapQr!=null)
        {
            imgQrcode.setImageBitmap(bitmapQr);
        }
        else
        {
            imgQrcode.setImageResource(com.yyzh.unifypay.R.mipmap.ic_bill_show_qrcode);
        }

    }

    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the query and result handling that match how the screen was launched.
                if(!isNewProperty){
                    refreshPayResult();
                }else{
                    refreshPayResultNew();
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyPermission();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share checks the bitmap before asking for permission, while save checks it
                // inside initImagePath.
                if (bitmapQr!=null)
                {
                    // Request code 100 sends permissionGranted down the share branch.
                    PermissionUtil.requestPermisson(BillShowQrcodeActivity.this, 100,getString(R.string.permission_request_external_storage),new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                }
                else
                {
                    showCustomToast("二维码失效，请重新生成");
                }
            }
        });
    }

    /**
     * Older flow: the reply is parsed as BillOrderDetailBean, and only order status 10 counts as
     * paid.
     */
    private void refreshPayResult() {
        showLoadingDialog("正在加载中");
        AsyncUtils asyncUtils=new AsyncUtils(this);
        HashMap<String,Object> map=new HashMap<>();
        HashMap<String,Object> mapRequest=new HashMap<>();
        mapRequest.put("orderNo", orderNo);
        map.put("request",mapRequest);

        asyncUtils.postJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                Log.d("PAY-->>", result);
                dismissLoadingDialog();
                gson=new Gson();
                BillOrderDetailBean bean = gson.fromJson(result, BillOrderDetailBean.class);
                if (bean != null&&bean.getResponse()!=null)
                {

                    // Paid orders open PayResultActivity for request 99, whose result 100 is
                    // turned into 1000 by onActivityResult; any other status shows the unpaid
                    // dialog.
                    if(bean.getResponse().getOrderStatus() == 10) {
                        PayResultActivity.launch(BillShowQrcodeActivity.this, bean.getResponse().getPaymentAmount(), 99);
                    } else {
                        showResultDialog();
                    }
                }
                else
                {
                    showCustomToast("订单查询失败,请重新查询");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * New-property flow: the reply is parsed as PropertyHistoryDetailBean, and status "0" means
     * the query itself succeeded.
     */
    private void refreshPayResultNew() {
        showLoadingDialog("正在加载");
        AsyncUtils asyncUtils=new AsyncUtils(this);
        HashMap<String,Object> map=new HashMap<>();
        HashMap<String,Object> mapRequest=new HashMap<>();
        mapRequest.put("orderNo", orderNo);
        map.put("request",mapRequest);

        asyncUtils.postJson("https://pay.example/yjqapp/rest/propertyPaymentInfo/selectOrderPayment", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                gson=new Gson();
                PropertyHistoryDetailBean bean = gson.fromJson(result, PropertyHistoryDetailBean.class);
                if (bean == null) {
                    ToastUtils.showToast(BillShowQrcodeActivity.this,"订单查询失败,请重新查询");
                    return;
                }
                // Calling equals on the literal means a null status falls through to the errMsg
                // toast instead of throwing.
                if("0".equals(bean.getStatus())) {
                    // Going by the toasts, 10 opens the detail screen, 20 is cancelled, 40 is
                    // refunded, and any other value counts as unpaid.
                    if(bean.getResponse().getOrderStatus() == 10) {
                        Intent intent = new Intent(BillShowQrcodeActivity.this, HistoryDetailActivity.class);
                        intent.putExtra("orderNo",orderNo);
                        // A null or empty name is sent as "", so the next screen always receives a
                        // non-null contact extra; the phone number is handled the same way.
                        if(bean.getResponse().getCustomerName() != null && bean.getResponse().getCustomerName().length() > 0) {
                            intent.putExtra("contactName",bean.getResponse().getCustomerName());
                        } else {
                            intent.putExtra("contactName","");
                        }
                        if(bean.getResponse().getCustomerPhone() != null && bean.getResponse().getCustomerPhone().length() > 0) {
                            intent.putExtra("contactTel",bean.getResponse().getCustomerPhone());
                        } else {
                            intent.putExtra("contactTel","");
                        }
                        intent.putExtra("address",bean.getResponse().getOrderAddress());
                        // This uses request code 99, like the older flow, so onActivityResult
                        // handles a 100 from either screen the same way.
                        BillShowQrcodeActivity.this.startActivityForResult(intent, 99);

                    } else if(bean.getResponse().getOrderStatus() == 20){
                        ToastUtils.showToast(BillShowQrcodeActivity.this,"该订单已取消");
                    } else if(bean.getResponse().getOrderStatus() == 40){
                        ToastUtils.showToast(BillShowQrcodeActivity.this,"该订单已退款成功");
                    } else {
                        ToastUtils.showToast(BillShowQrcodeActivity.this,"该订单还未支付");
                    }
                } else {
                    ToastUtils.showToast(BillShowQrcodeActivity.this,bean.getErrMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a new dialog on every call, and the field keeps only the latest one for the click
     * handlers to dismiss.
     */
    private void showResultDialog() {
        View view = View.inflate(this, R.layout.dialog_bill_result, null);
        resultDialog = new CentreDialog(this, view);
        resultDialog.setCancelable(true);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();


        TextView tvDismiss = (TextView) view.findViewById(com.welrara.util.R.id.tv_bill_result_dismiss);
        TextView tvAccount = (TextView) view.findViewById(R.id.tv_dialog_bill_result);

        ImageView imgCancel = (ImageView) view.findViewById(R.id.img_dialog_result_cancel);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_bill_content);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultDialog==null)
                    return;
                resultDialog.dismiss();

            }
        });
        tvContent.setText("该订单还未支付，是否返回首页？返回后可在缴费记录中进行支付结果的刷新。");
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultDialog==null)
                    return;
                resultDialog.dismiss();

            }
        });

        // This is the "return" action: result 1000 tells the caller to leave the payment flow.
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultDialog==null)
                    return;
                resultDialog.dismiss();
                setResult(1000);
                finish();

            }
        });

    }

    /**
     * Writes the bitmap to file, copies it into the MediaStore gallery, then asks the media
     * scanner to index the file.
     */
    private void saveImage() {

        String filePath = initImagePath("yjqQrcode.jpg");
        // Null means there was no bitmap (already reported by toast) or the write failed.
        if (filePath == null) {
            return;
        }
        String fileName = "yjqQrcode.jpg";
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),filePath,fileName,null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //通知系统扫描SD卡
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        showCustomToast("已保存到手机相册");
    }

    private void applyPermission() {
        // Request code 88 sends permissionGranted down the save branch.
        PermissionUtil.requestPermisson(this, 88,getString(R.string.permission_request_external_storage),new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"} );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission utility reports the outcome through this class's permissionGranted and
        // permissionDenied callbacks.
        PermissionUtil.onRequestPermissionsResult(requestCode,permissions, grantResults,this,this);
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // 88: save to gallery, 100: share
        if (requestCode==88)
        {
            saveImage();
        }
        if (requestCode==100)
        {
            // Rewrites the same file before sharing; the share button only asks for permission
            // when a bitmap exists.
            new ShareUtil(this).showIamgeShare(initImagePath("yjqQrcode.jpg"));
        }
    }

    /**
     * A refusal does nothing, so save or share silently does not happen.
     */
    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    /**
     * 获取图片的绝对路径
     */
    private String initImagePath(String s) {
        // Each call rewrites the same filename, and it returns null when there is no bitmap or
        // when writing throws.
        if (bitmapQr==null)
        {
            showCustomToast("二维码生成有误，请重新生成");
            return null;
        }
        // The folder sits at the root of external storage; mkdir creates only this one level.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yjq/");
        if (!path.exists()) {
            path.mkdir();
        }


        File file = new File(path, s);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            if (bitmapQr != null && fos != null) {
                try {
                    // Uses the highest JPEG quality, so the QR modules stay sharp and scannable.
                    bitmapQr.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally frees the stream even if compress or flush throws; that
                    // exception is then caught below and null is returned.
                    fos.close();
                }
                return file.getAbsolutePath();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is used by both paid-result screens, and 100 is what PayResultActivity
        // returns on every exit.
        if (requestCode==99&&resultCode==100)
        {
            setResult(1000);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives the default canceled result.
        finish();
    }
}
