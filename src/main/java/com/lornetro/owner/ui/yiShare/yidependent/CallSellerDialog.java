/*
 * Builds and shows a contact-seller dialog in one of two layouts, chosen by the type passed to the
 * constructor: TYPE1 has a single confirm button, and TYPE2 shows the given phone number with
 * cancel and confirm. builder() inflates the layout and creates the Dialog, so it must run before
 * setCancelable, show or hide, which all use that dialog. A confirm press reports 2 for TYPE1 or 1
 * for TYPE2 through OnCallBack. The handlers call it without a null check, so a callback must be
 * set before the user can press confirm.
 */
package com.lornetro.owner.ui.yiShare.yidependent;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.DensityUtil;

/**
 * 联系卖家对话框
 * TYPE1：单个确认按钮
 * TYPE2：显示电话，带取消和确认按钮
 */
public class CallSellerDialog {


    public static final int TYPE1 = 1;

    public static final int TYPE2 = 2;

    /**
     * Starts at 0; a type other than TYPE1 or TYPE2 makes builder create nothing, leaving dialog
     * null.
     */
    private int mtype = 0;

    private Context mContext;

    private Dialog dialog;

    private Display display;

    private CardView cardview;

    private TextView phone;

    private RadioButton rb1;

    private RadioButton rb2;

    private RadioGroup rg;

    private TextView tvCancel;

    private TextView tvConform;

    private String mPhone;

    /**
     * Leaves mPhone null, which suits TYPE1, whose layout has no phone view.
     */
    public CallSellerDialog(Context context,int type) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mtype = type;
    }

    public CallSellerDialog(Context context,int type,String Phone) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mtype = type;
        mPhone = Phone;
    }

    /**
     * Returns this so calls can be chained, as in new CallSellerDialog(ctx, TYPE2,
     * phone).builder().setCallBack(cb).show().
     */
    public CallSellerDialog builder(){
        switch (mtype){
            case TYPE1:
                creatView1();
                break;
            case TYPE2:
                creatView2();
        }
        return this;
    }

    private void creatView1(){
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.seller_alertdialog_onesure, null);
        cardview = (CardView)view.findViewById(R.id.card_view);
        tvConform = (TextView)view.findViewById(R.id.sure);

        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Touching outside the card closes the dialog without any callback.
        dialog.setCanceledOnTouchOutside(true);

        // Fixes the card at 269 dp, converted to pixels for the screen density, while the height
        // follows the content.
        cardview.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,269), LinearLayout.LayoutParams.WRAP_CONTENT));//设置宽度

        processView1();
    }

    private void creatView2(){
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.seller_alertdialog, null);
        cardview = (CardView)view.findViewById(R.id.card_view);
        tvConform = (TextView)view.findViewById(R.id.sure);
        tvCancel = (TextView)view.findViewById(R.id.cancel);
        phone = (TextView)view.findViewById(R.id.phone);
        phone.setText(mPhone);

        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        cardview.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,269), LinearLayout.LayoutParams.WRAP_CONTENT));//设置宽度

        processView2();
    }


    private void processView2(){
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only reports the id and does not dismiss, so the callback decides
                // whether to close the dialog.
                callBack.getId(1);
            }
        });
    }

    private void processView1(){
        tvConform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE1 reports 2, which lets one OnCallBack tell the two dialog kinds apart.
                callBack.getId(2);
            }
        });
    }

    public CallSellerDialog setCancelable(boolean cancel){
         dialog.setCancelable(cancel);
        return this;
    }

    public void show(){
        dialog.show();
    }

    /**
     * hide only hides the window; the same dialog can be shown again with show.
     */
    public void hide(){dialog.hide();}

    private OnCallBack callBack;

    public CallSellerDialog setCallBack(OnCallBack callBack){
        this.callBack = callBack;
        return this;
    }

    public interface OnCallBack{
        void getId(int id);
    }

}
