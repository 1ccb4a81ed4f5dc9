/*
 * Shows YiYanTangFrag filling the screen inside a container created in code.
 */
package com.lornetro.owner.ui.yiyantang;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lornetro.owner.ui.BaseActivity;

/**
 * 一言堂：整页显示一言堂页面（YiYanTangFrag）。
 */
public class YiyantangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the fragment manager find the container.
        container.setId(View.generateViewId());
        setContentView(container);
        // Added only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new YiYanTangFrag())
                    .commit();
        }
    }
}
