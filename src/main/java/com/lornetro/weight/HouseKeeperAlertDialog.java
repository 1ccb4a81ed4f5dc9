/*
 * Builds a modal dialog that offers phone numbers to call. builder() inflates the layout, finds
 * the views, wires a RecyclerView of service numbers and creates the Dialog, so it must run before
 * every other method. The setters return this so calls chain, e.g. new
 * HouseKeeperAlertDialog(ctx).builder().setPositiveButton(...).setPhoneList(...).show(). Both call
 * icons, each list entry and the close icon dismiss the dialog after a click; the second icon does
 * so only when a listener was given.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lornetro.owner.ui.adapter.ServicePhoneListAdapter;

import java.util.List;

public class HouseKeeperAlertDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private ImageView alertPhoneClose;
    private TextView tvFix, tvTel, tvPhone1, tvPhone2;
    private View vCenter;

    private Display display;
    private ImageView ivCallOne;
    private ImageView ivCallTwo;
    private LinearLayout llPhone2;
    private TextView phoneText;
    private ServicePhoneListAdapter phoneListAdapter;

    public HouseKeeperAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public HouseKeeperAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog,
                null);

        tvFix = (TextView) view.findViewById(R.id.tv_fix);
        tvTel = (TextView) view.findViewById(R.id.tv_tel);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        ivCallOne = (ImageView) view.findViewById(R.id.iv_call_one);
        ivCallTwo = (ImageView) view.findViewById(R.id.iv_call_two);
        alertPhoneClose = (ImageView) view.findViewById(R.id.alert_phone_close);
        // The dialog itself is the close icon's listener, and onClick below checks for this view's
        // id.
        alertPhoneClose.setOnClickListener(this);
        llPhone2 = (LinearLayout) view.findViewById(R.id.ll_phone2);
        phoneText = (TextView) view.findViewById(R.id.phoneText);
        vCenter = view.findViewById(R.id.v_center);
        tvPhone2 = (TextView) view.findViewById(R.id.tv_phone2);
        tvPhone1 = (TextView) view.findViewById(R.id.tv_phone1);

        RecyclerView rlPhoneList = (RecyclerView) view.findViewById(R.id.rv_phone_list);
        rlPhoneList.setLayoutManager(new LinearLayoutManager(context));
        phoneListAdapter = new ServicePhoneListAdapter(context);
        rlPhoneList.setAdapter(phoneListAdapter);
        // Tapping any entry in the list closes the dialog; the position and view passed in are not
        // used here.
        phoneListAdapter.setListener(new ServicePhoneListAdapter.OnCallPhoneListener() {
            @Override
            public void onClick(int position,View v) {
                dialog.dismiss();
            }
        });


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Outside touches never close the dialog, and the back key follows setCancelable. Below,
        // the background is set to 80% of the display width with its height wrapping the content,
        // e.g. 864 px on a 1080 px display, with fractions dropped by the int cast.
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public HouseKeeperAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HouseKeeperAlertDialog setPositiveButton(String phone,
                                                    final View.OnClickListener listener) {
        // Shows the number in the first row; the icon passes its click to listener when one is
        // given and then always dismisses.
        tvPhone1.setText(phone);
        ivCallOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public HouseKeeperAlertDialog setNegativeButton(String phone,
                                                    final View.OnClickListener listener) {
        // An empty or null number hides the second row and its call icon and shows phoneText
        // instead; otherwise the row is shown with the number and phoneText is hidden.
        if (TextUtils.isEmpty(phone)) {
            llPhone2.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            ivCallTwo.setVisibility(View.GONE);
        } else {
            llPhone2.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            tvPhone2.setText(phone);
        }
        // This icon dismisses the dialog only when a listener was passed, so with null a tap does
        // nothing.
        ivCallTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_phone_close) {
            dialog.dismiss();
        }
    }

    public HouseKeeperAlertDialog setPhoneList(List<AroundBusiness> mPhones) {
        // A null or empty list leaves the adapter's current entries as they are.
        if (mPhones != null && mPhones.size() > 0) {
            phoneListAdapter.setPhoneList(mPhones);
        }
        return this;
    }
}
