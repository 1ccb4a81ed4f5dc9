/*
 * Dialog showing a caller-supplied view centered, at 80% of the screen width and at its content
 * height.
 */
package com.lornetro.owner.ui.assemble.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrara.community.R;

/**
 * 拼团结果弹窗：居中显示调用方传入的视图
 */
public class AssembleDialog extends Dialog {

    public AssembleDialog(Context context, View view) {
        super(context, R.style.AlertDialogStyle);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width in pixels, truncated: a 1080px wide screen gives 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // setAttributes applies the width, height and gravity changes.
            window.setAttributes(lp);
        }
    }
}
