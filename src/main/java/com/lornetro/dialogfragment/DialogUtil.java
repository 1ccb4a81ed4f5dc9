package com.lornetro.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 把一个视图当作底部弹出框盖在当前页面上(半透明背景，点背景关闭)，removeDialog 关闭
 */
public class DialogUtil {

    private static final String MASK_TAG = "DialogUtil.mask";

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showFragment(final View view) {
        Activity activity = findActivity(view.getContext());
        if (activity == null || view.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout mask = new FrameLayout(activity);
        mask.setTag(MASK_TAG);
        mask.setBackgroundColor(0x80000000);
        mask.setClickable(true);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(view);
            }
        });
        view.setClickable(true);
        mask.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(250);
        view.startAnimation(in);
    }

    /**
     * 关闭 view 所在的弹出框；view 可以是弹出的视图本身，也可以是其中的某个控件
     */
    public static void removeDialog(View view) {
        View current = view;
        while (current != null && current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            if (MASK_TAG.equals(parent.getTag())) {
                parent.removeView(current);
                if (parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).removeView(parent);
                }
                return;
            }
            current = parent;
        }
    }
}
