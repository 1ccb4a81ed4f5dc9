/*
 * Shows a centred, fixed-width dialog for bill results. One constructor takes a ready-made view.
 * The other inflates a layout and fills in the title, content and button text, and it can also
 * show a cancel button. In both cases onCreate calls initView, which sets the content and sizes
 * the window. setClick attaches the handlers, but only to buttons that the second constructor
 * found.
 */
package com.lornetro.owner.ui.unifypay.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 账单结果对话框
 */

public class CentreDialog extends Dialog {
    private View view;
    private TextView tvRight;
    private TextView tvCancel;

    /**
     * Only the view is stored here, so tvRight and tvCancel stay null and setClick does nothing
     * for dialogs built this way.
     */
    public CentreDialog(Context context, View view) {
        super(context, R.style.centerDialog);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 307dp, converted to pixels for the current screen. The height wraps the
        // content.
        lp.width = dp2px(getContext(), 307);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public CentreDialog(Context context, boolean isDialog, boolean isCancel, String title, String content, String cancel, String button) {
        super(context, R.style.centerDialog);
        view = View.inflate(context, R.layout.dialog_bill_result1, null);
        // Back presses and touches outside cannot close this dialog, so one of the buttons has to
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) view.findViewById(com.yyzh.unifypay.R.id.tv_title);
        TextView tvButton = (TextView) view.findViewById(R.id.tv_dialog_bill_result);
        TextView tvContent =  view.findViewById(R.id.tv_dialog_bill_content);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_bill_cancel);

        // When isDialog is false, the title is hidden with GONE, so it takes no space in the
        // layout.
        if (isDialog) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
        // When isCancel is false, the cancel button's visibility is left as it is in the layout.
        if (isCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
        }
        tvContent.setText(content);
        tvButton.setText(button);

        // Keeping these references lets setClick attach listeners after construction.
        tvRight = tvButton;
        this.tvCancel = tvCancel;
    }

    /**
     * 设置按钮点击事件
     */
    public void setClick(View.OnClickListener onClickListenerRight, View.OnClickListener onClickListenerCancel) {
        // The null checks cover dialogs made with the view-only constructor.
        if (tvRight != null) {
            tvRight.setOnClickListener(onClickListenerRight);
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(onClickListenerCancel);
        }

    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        // The value is scaled by the display density and then truncated by the int cast. For
        // example, 307dp at density 2.0 gives 614px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) px;
    }
}
