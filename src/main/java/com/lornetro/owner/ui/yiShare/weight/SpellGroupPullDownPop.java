/*
 * Shows a small fixed-size drop-down popup with three options that each report a filter id through
 * OnCallBack. The constructor inflates the layout, wires the options and sets the window size and
 * focus, so only setCallBack is needed before showing. Without a callback, taps do nothing and the
 * popup stays open.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.DensityUtil;

public class SpellGroupPullDownPop extends PopupWindow {

    private Context mContext;
    private View mPopView;
    private TextView tvOne, tvTwo, tvThree;

    public SpellGroupPullDownPop(Context context){
        super(context);
        this.mContext = context;
        initView();
        setPopupWindow();
    }

    private void initView() {
        mPopView = LayoutInflater.from(mContext).inflate( R.layout.spell_group_pop_pulldown, null);
        tvOne = (TextView) mPopView .findViewById(R.id.tv_one);
        tvTwo = (TextView) mPopView .findViewById(R.id.tv_two);
        tvThree = (TextView) mPopView .findViewById(R.id.tv_three);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss sits inside the null check, so the popup closes only after a callback
                // has received the id.
                if(callBack!=null){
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
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.getFilterId(3);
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
        // The size is fixed at 92 by 116dp, converted to pixels for the screen density, instead of
        // following the content as the other pull-down popups do.
        this.setWidth(DensityUtil.dip2px(mContext,92));// 设置弹窗宽
        this.setHeight(DensityUtil.dip2px(mContext,116));// 设置弹窗高.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 背景透明
    }

    private OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCallBack{
        /**
         * 选中第1、2、3项时分别回传1、2、3
         */
        void getFilterId(int i);
    }

}
