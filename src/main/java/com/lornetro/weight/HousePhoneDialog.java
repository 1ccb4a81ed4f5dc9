/*
 * Builds a dialog that lets the user pick one phone number on a PhoneWheel and dial it. builder()
 * creates the views and the Dialog and must run first. setPhoneList() fills the wheel and stores
 * the chosen number in the phone field, which the wheel's selection callback updates and the call
 * button reads. Tapping call with a number dismisses the dialog and passes that number to
 * PublicFunction.dialTelephone; with an empty list the call button is disabled and an empty-state
 * text shows instead.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HousePhoneDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private LinearLayout llDialog;
    private TextView tvCall, tvEmpty;
    private PhoneWheel wvPhone;
    private ImageView imgClose;

    private Display display;
    private List<String> mArrayList = new ArrayList<>();
    private String phone;

    public HousePhoneDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public HousePhoneDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_phone,
                null);
        llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog_phone);
        tvCall = (TextView) view.findViewById(R.id.tv_dialog_phone_call);
        imgClose = (ImageView) view.findViewById(R.id.img_dialog_phone_close);
        wvPhone = (PhoneWheel) view.findViewById(R.id.wv_dialaog_phone);
        tvEmpty = (TextView) view.findViewById(R.id.tv_dialog_empty);
        imgClose.setOnClickListener(this);
        // The close icon and the call button both go to this class's onClick, which tells them
        // apart by id.
        tvCall.setOnClickListener(this);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Outside touches never close the dialog; below, the panel is sized to 65% of the display
        // width, e.g. 702 px on a 1080 px display.
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        llDialog.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public HousePhoneDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_phone_close:
                dialog.dismiss();
                break;
            case R.id.tv_dialog_phone_call:
                // With no number chosen the tap is ignored and the dialog stays open.
                if (TextUtil.isEmpty(phone)) return;
                dialog.dismiss();
                PublicFunction.dialTelephone(context, phone);
                break;
        }
    }

    public HousePhoneDialog setPhoneList(List<AroundBusiness> mPhones) {
        if (mPhones != null && mPhones.size() > 0) {
            if (tvEmpty != null) tvEmpty.setVisibility(View.GONE);
            if (wvPhone != null) wvPhone.setVisibility(View.VISIBLE);
            if (tvCall != null) tvCall.setEnabled(true);
            // Each call appends to mArrayList, which nothing here clears, so entries from an
            // earlier call stay on the wheel.
            for (int i = 0; i < mPhones.size(); i++)
                mArrayList.add(mPhones.get(i).getPhone());

            // Until the user moves the wheel, the first number is the one dialled.
            phone = mArrayList.get(0);
            // The wheel gets offset 1 when there is more than one number and 0 when there is a
            // single one.
            if (mArrayList.size() > 1) {
                wvPhone.setOffset(1);
            } else {
                wvPhone.setOffset(0);
            }
            wvPhone.setItems(mArrayList);
            wvPhone.setOnWheelViewListener(new PhoneWheel.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    phone = item;
                }
            });
        } else {
            //无数据状态
            if (tvEmpty != null) tvEmpty.setVisibility(View.VISIBLE);
            if (wvPhone != null) wvPhone.setVisibility(View.GONE);
            if (tvCall != null) tvCall.setEnabled(false);
        }
        return this;
    }
}
