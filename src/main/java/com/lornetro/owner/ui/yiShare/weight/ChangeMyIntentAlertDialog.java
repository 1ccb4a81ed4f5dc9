/*
 * Shows an editable dialog for changing a saved intent record, with a phone field, a message field
 * with a live n/70 counter, a close area and a confirm button. builder() must run first.
 * setContect then fills in the fields and keeps the record's id and type. setPositiveButton or
 * setCallBack wires the confirm button, so that checked input plus those kept values reach the
 * caller's OnCallBack.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.MyIntentBean;
import com.lornetro.owner.ui.yiShare.utils.CheckUtils;
import com.lornetro.util.DensityUtil;

public class ChangeMyIntentAlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvConfrom;
    private TextView tvCount;
    private EditText etPhone, etLiuyan;
    private LinearLayout lLayout_bg;
    private Display display;
    private RelativeLayout rlDelete;
    /**
     * Set only by setContect and passed back unchanged on confirm. Before setContect runs they
     * hold null and 0, so the callback would get a null type and "0".
     */
    private String intentType;
    private int intentId;

    public ChangeMyIntentAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ChangeMyIntentAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.change_myintent_alertdialog, null);
        rlDelete = (RelativeLayout) view
                .findViewById(R.id.rl_delete);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etLiuyan = (EditText) view.findViewById(R.id.et_liuyan);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tvConfrom = (TextView) view.findViewById(R.id.tv_confrom);
        tvCount = (TextView) view.findViewById(R.id.tv_text_count);

        // Recomputes the counter from the whole text on each change; for example, typing "hello"
        // shows 5/70. This code only displays the count and does not shorten the text.
        etLiuyan.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void textChanged(Editable editable) {
                String s = editable.toString();
                tvCount.setText(s.length() + "/70");
            }
        });


        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 337), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The close area dismisses without calling back, so any edits are dropped.
        rlDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public ChangeMyIntentAlertDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public ChangeMyIntentAlertDialog setPositiveButton(final OnCallBack callBack) {
        tvConfrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no callback, a confirm tap does nothing at all, not even dismiss.
                if (callBack != null) {
                    String phone = etPhone.getText().toString().trim();
                    String liuyan = etLiuyan.getText().toString().trim();
                    // The phone is checked after trimming, so a field holding only spaces counts
                    // as empty. A failed check shows a toast and returns early, leaving the dialog
                    // open for correction.
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "请填写您的电话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CheckUtils.isMobilePhoneVerify(phone)) {
                        Toast.makeText(context, "您输入的电话格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The int id becomes a string by concatenation, so 12 becomes "12". The
                    // message may be empty, since only the phone is required.
                    callBack.onClick(intentId+"",intentType,phone,liuyan);
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public ChangeMyIntentAlertDialog setContect(MyIntentBean.ResponseBean.ListBean listBean) {

        String intentPhone = listBean.getIntentPhone();
        intentId = listBean.getIntentId();
        intentType = listBean.getIntentType();
        String intentMessage = listBean.getIntentMessage();
        // Only non-empty values overwrite the fields, so an empty bean value leaves the existing
        // text and counter as they were.
        if (!TextUtils.isEmpty(intentMessage)) {
            etLiuyan.setText(intentMessage);
            tvCount.setText(intentMessage.length()+"/70");
        }
        if (!TextUtils.isEmpty(intentPhone)) {
            etPhone.setText(intentPhone);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }


    private OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
        // tvConfrom is assigned in builder(). A callback set before builder() is therefore only
        // stored and never wired, because builder() does not read callBack.
        if (tvConfrom != null) {
            setPositiveButton(callBack);
        }
    }

    public interface OnCallBack {
        void onClick(String intentId, String intentType, String phone, String liuyan);
    }

}
