/*
 * Only shows the activity_wifilist layout; LOGIN_2_ASSEMEMT is a public constant with value 1 that
 * this class never reads.
 */
package com.lornetro.guanlin.milink.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welrara.community.R;

public class AssementNetWorkActivity extends Activity {
    public static final int LOGIN_2_ASSEMEMT = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifilist);
    }

}
