/*
 * Scan screen built on MipcaActivityCapture: each decoded QR string goes to
 * ActLauncher.actWifiListActivity, and any pause closes the screen with result code 1100 and an
 * empty Intent.
 */
package com.lornetro.guanlin.milink.kuangjia.glzxing;

import android.content.Intent;
import android.graphics.Bitmap;

import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.guanlin.milink.kuangjia.ActLauncher;
import com.lornetro.zxing.view.MipcaActivityCapture;

public class GLZxingUtil extends MipcaActivityCapture{
    @Override
    public void resultQr(String result, Bitmap barcode) {
        ActLauncher.actWifiListActivity(this,result);
    }
    private void toFailed(){
        ToastUtil.show(this,"识别失败");
        resetCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setResult runs before finish so the caller receives the code.
        setResult(1100, new Intent());
        finish();
    }
}
