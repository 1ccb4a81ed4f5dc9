/*
 * Shows a full-width drop-down popup with two text options that report a filter id to the caller
 * through OnCallBack. The constructor inflates the layout, wires both options and applies the
 * window settings, so the popup is ready to show once constructed. setCallBack must be called
 * before taps have any effect.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;

public class MySharePostPullDownPop extends PopupWindow {

    private Context mContext;
    private View mPopView;
    private TextView tvOne, tvTwo;

    public MySharePostPullDownPop(Context context){
        super(context);
        this.mContext = context;
        initView();
        setPopupWindow();
    }

    private void initView() {
        mPopView = LayoutInflater.from(mContext).inflate( R.layout.my_share_post_pop_pulldown, null);
        tvOne = (TextView) mPopView .findViewById(R.id.tv_one);
        tvTwo = (TextView) mPopView .findViewById(R.id.tv_two);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap is ignored and the popup stays open.
                if(callBack!=null){
                    // The first option reports 1 and the second reports 2.
                    callBack.getFilterId(1);
                    dismiss();
                }
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.getFilterId(2);
                    dismiss();
                }
            }
        });
    }
    /**
     * 设置弹窗基本属性
     */
    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹窗宽
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 设置弹窗高.
        // Focusable, so the popup takes input focus while it is shown.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 背景透明
    }

    private OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCallBack{
        void getFilterId(int i);
    }

}
