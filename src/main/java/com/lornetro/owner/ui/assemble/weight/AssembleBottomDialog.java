/*
 * Dialog that slides up from the screen bottom, showing a caller-supplied view at full screen
 * width and its own content height.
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
 * 从底部弹出的拼团弹窗，宽度铺满屏幕，内容为调用方传入的视图
 */
public class AssembleBottomDialog extends Dialog {

    public AssembleBottomDialog(Context context, View view) {
        super(context, R.style.AlertDialogStyle);
        // The content is set before the window attributes change, and the view comes from the
        // caller.
        setContentView(view);
        Window window = getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            // Full width and content height; the changes take effect only once setAttributes is
            // called.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
