/*
 * Popup menu with three filter options that reports the user's choice through OnCallBack. initView
 * inflates the layout and wires each option to send its id and close the popup. setPopupWindow
 * sizes the window to its content and sends id 0 whenever it is dismissed, so each tap on an
 * option sends the chosen id first and then 0.
 */
package com.lornetro.owner.ui.assemble.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * setCallBack must be called before the popup is shown: without a callback the options neither
 * report an id nor close the popup.
 */
public class AssemblePop extends PopupWindow {

    private Context mContext;
    private View mPopView;

    private TextView tvOne, tvTwo, tvThree;
    private OnCallBack callBack;

    public AssemblePop(Context context) {
        super(context);
        mContext = context;

        initView();
        setPopupWindow();
    }

    private void initView() {
        //设置视图
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.assemble_pop, null);
        tvOne = (TextView) mPopView.findViewById(R.id.tv_assemble_pop_one);
        tvTwo = (TextView) mPopView.findViewById(R.id.tv_assemble_pop_two);
        tvThree = (TextView) mPopView.findViewById(R.id.tv_assemble_pop_three);
        //点击事件
        tvOne.setOnClickListener(new View.OnClickListener() {
            // The first option sends id 2 and the second sends id 1, so the ids do not follow the
            // order of the views.
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.getFilterId(2);
                    dismiss();
                }
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.getFilterId(1);
                    dismiss();
                }
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.getFilterId(3);
                    dismiss();
                }
            }
        });
    }

    private void setPopupWindow() {
        this.setContentView(mPopView);//设置View
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗口的高
        // A focusable window with a background drawable can be closed by the back key or by
        // touching outside it, and this too sends id 0.
        this.setFocusable(true);//设置弹出窗口可获取焦点
        // The transparent drawable lets the layout's own background show through.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景透明

        this.setOnDismissListener(new OnDismissListener() {//添加pop窗口关闭事件
            @Override
            public void onDismiss() {
                if (callBack != null) {
                    callBack.getFilterId(0);
                }
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCallBack {
        //0：关闭Pop，1、2、3：选中的筛选项
        void getFilterId(int id);
    }
}
