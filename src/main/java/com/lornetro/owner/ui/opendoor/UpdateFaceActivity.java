/*
 * Entry screen for face capture: it launches TakeFaceActivity and, when that returns result code
 * 102, opens HasFaceActivity and closes itself. A stored preference decides whether one layout
 * section is shown.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

public class UpdateFaceActivity extends BaseActivity implements View.OnClickListener{

    private Button photo;
    private LinearLayout mProperty;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_face);
        mTvTitle = findViewById(R.id.txtTitle);
        mTvTitle.setText("人脸采集");
        mTvTitle.setTextColor(Color.BLACK);
        mProperty = findViewById(R.id.property_repair_auth_ll);
        // The section is hidden when the is_cer_current_project preference is true and shown
        // otherwise, including when the preference is absent.
        if(PublicFunction.getPrefBoolean("is_cer_current_project", false)){
            mProperty.setVisibility(View.GONE);
        }else{
            mProperty.setVisibility(View.VISIBLE);
        }
        photo = (Button) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // Request code 101 matches the case handled in onActivityResult.
                startActivityForResult(new Intent(UpdateFaceActivity.this,TakeFaceActivity.class), 101);
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101:
                // Only code 102, set by TakeFaceActivity after the house record update succeeds,
                // moves on; backing out of the capture screen leaves this screen open.
                if (resultCode == 102) {
                    Intent intent = new Intent(UpdateFaceActivity.this, HasFaceActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


}
