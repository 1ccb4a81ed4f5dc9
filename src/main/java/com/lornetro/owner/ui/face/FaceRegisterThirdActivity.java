/*
 * Final screen of face capture. onClick calls finish() for every view it is registered on, so both
 * the back image and the done button close the screen.
 */
package com.lornetro.owner.ui.face;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

/**
 * 人脸采集第三步：采集成功，点击完成返回。
 */
public class FaceRegisterThirdActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_register_third);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTitle)).setText("面部识别");
        findViewById(R.id.btn_face_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
