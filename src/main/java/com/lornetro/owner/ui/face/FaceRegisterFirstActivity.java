/*
 * Intro screen of face capture. The back image closes it. The start button asks for the camera
 * permission through Acp: when granted, the second step opens and this screen closes; when denied,
 * a toast explains why the permission is needed.
 */
package com.lornetro.owner.ui.face;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;

import java.util.List;

/**
 * 人脸采集第一步：说明页。点击开始后申请摄像头权限，允许后进入采集页（第二步）。
 */
public class FaceRegisterFirstActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_register_first);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTitle)).setText("面部识别");
        findViewById(R.id.btn_face_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.btn_face_start) {
            String[] permissions = {Manifest.permission.CAMERA};
            Acp.getInstance(this).request(permissions,
                    new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(FaceRegisterFirstActivity.this, FaceRegisterSecondActivity.class));
                            // Closing this screen means Back from the capture step does not return
                            // to the intro.
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // On denial the screen stays open, so the user can tap start again and
                            // be asked once more.
                            Toast.makeText(FaceRegisterFirstActivity.this, "需要摄像头权限才能采集人脸", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
