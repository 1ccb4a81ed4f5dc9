package com.lornetro.guanlin.milink.kuangjia.glzxing;

import android.content.Intent;
import android.os.Bundle;

import com.lornetro.owner.ui.BaseActivity;

/**
 * 中转用Activity：打开网关扫码界面 GLZxingUtil，扫码结束后把结果码转回调用方（YunLanListActivity）
 */
public class GLZxingUtilMid extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent();
        i.setClass(this, GLZxingUtil.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, 1100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100) {
            setResult(resultCode, data);
        }
        finish();
    }
}
