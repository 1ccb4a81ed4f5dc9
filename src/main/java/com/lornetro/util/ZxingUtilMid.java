/*
 * Starts ZxingUtil with request code 1100 and passes its outcome on to this screen's own caller,
 * then finishes in every case.
 */
package com.lornetro.util;

import android.content.Intent;
import android.os.Bundle;

import com.welrara.util.R;
import com.lornetro.owner.ui.BaseActivity;

/**
 * 中转用Activity，打开ZxingUtil并转发扫描结果
 */
public class ZxingUtilMid extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_mid);
        Intent i = new Intent();
        i.setClass(this, ZxingUtil.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, 1100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data means no result is set, so the caller gets the default cancelled result.
        if (data == null) {
            finish();
            return;
        }
        if (requestCode == 1100) {
            if (resultCode == RESULT_OK) {
                LogUtils.i("二维码扫描的结果为：  payScan=   " + data.getStringExtra("payScan") + "midea_data=   " + data.getStringExtra("midea_data"));
                //宾果投柜专用
               if(!PublicFunction.isStringNullOrEmpty(data.getStringExtra("binguoboxResult"))){
            	   setResult(RESULT_OK,data);
               }
               //统一支付码界面专用
               else if(!PublicFunction.isStringNullOrEmpty(data.getStringExtra("payScan"))) {
                    setResult(RESULT_OK, data);

                } else {
                    //中转二维码数据
                    String result = data.getStringExtra("midea_data");
                    Intent i = new Intent();
                    i.putExtra("result", result);
                    setResult(RESULT_OK, i);
                }

            }
        }
        finish();

    }


}
