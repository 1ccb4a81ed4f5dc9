/*
 * Shows a full-width drop-down popup with three filter choices and reports the chosen one as 0, 1
 * or 2 through OnCallBack. The constructor inflates the layout and wires the clicks before
 * configuring the window. The callback is read at click time, so it can be set after construction.
 */
package com.lornetro.owner.ui.yiShare.yidependent;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 下拉筛选弹窗
 */
public class SellerPostPullDownPop extends PopupWindow {

    private Context mContext;
    private View mPopView;
    private TextView all;
    private TextView tvOne;
    private TextView tvTwo;
    public SellerPostPullDownPop(Context context){
        super(context);
        mContext = context;
        initView();
        setPopupWindow();
    }

    private void initView(){
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        mPopView = mLayoutInflater.inflate(R.layout.seller_post_pop_pulldown,null);
        all = (TextView)mPopView.findViewById(R.id.tv_all);
        tvOne = (TextView)mPopView.findViewById(R.id.tv_one);
        tvTwo = (TextView)mPopView.findViewById(R.id.tv_two);
        //初始化监听
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing and the popup stays open.
                if(callBack!=null){
                    callBack.getFilterId(0);
                    // Reports the choice first, then closes the popup.
                    dismiss();
                }
            }
        });
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    }

    private void setPopupWindow(){
        this.setContentView(mPopView);// 设置View
        // Spans the full width of its anchor area, while the height follows the three options.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置宽度
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 设置高度
        // Being focusable lets the popup take input such as the back key while it is shown.
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        // A fully transparent background, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景透明
    }

    private OnCallBack callBack;

    public void setCallBack(OnCallBack callBack){
        this.callBack = callBack;
    }

    public interface OnCallBack{
        void getFilterId(int id);
    }
}
