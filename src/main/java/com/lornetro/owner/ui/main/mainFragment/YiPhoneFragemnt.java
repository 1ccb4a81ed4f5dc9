/*
 * Shows a list of contact numbers saved in preferences and dials the one picked on a wheel.
 * initView binds the views and the call button, then calls setPhoneList, which parses the stored
 * JSON into entries, formats each as the phone number or as the phone number, an em dash and an
 * address, and fills the wheel. The selected text is kept in phone, which the wheel listener
 * writes and the click handler reads, cutting off the address before dialing. With no entries the
 * wheel is hidden, the empty message is shown and the call button is disabled.
 */
package com.lornetro.owner.ui.main.mainFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.AroundBusiness;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.PhoneWheel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YiPhoneFragemnt extends BaseFragment {
    private Gson gson;
    private TextView tvCall;
    private TextView tvEmpty;
    /**
     * Text of the selected wheel item, address suffix included; it starts as the first entry and
     * stays null if no list was loaded.
     */
    private String phone;
    private List<String> mArrayList = new ArrayList<>();
    private PhoneWheel phoneWheel;

    /**
     * 获取号码列表
     */
    private void setPhoneList() {
        String key = "property_phone_number_list";
        String projectName = PublicFunction.getPrefString("default_project_name", "");
        // The key joins the fixed prefix with the current project name, so each project reads its
        // own list; project "A" reads "property_phone_number_listA".
        String ListPhoneStr = PublicFunction.getPrefString(key + projectName, "");
        List<AroundBusiness> listPhone;
        Type type = new TypeToken<List<AroundBusiness>>() {
        }.getType();
        listPhone = gson.fromJson(ListPhoneStr, type);
        if (listPhone != null && listPhone.size() > 0) {
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.GONE);
            }
            if (phoneWheel != null) {
                phoneWheel.setVisibility(View.VISIBLE);
            }
            if (tvCall != null) {
                tvCall.setEnabled(true);
            }
            mArrayList.clear();
            for (int i = 0; i < listPhone.size(); i++) {
                String address = listPhone.get(i).getAddress();
                // A phone "123" with address "Gate 2" becomes "123—Gate 2"; a null or empty
                // address leaves just "123".
                mArrayList.add(listPhone.get(i).getPhone() + ((address != null && !address.isEmpty()) ? "\u2014" + address : ""));
            }
            // The first entry is the choice until the wheel reports a selection.
            phone = mArrayList.get(0);
            if (mArrayList.size() > 1) {
                phoneWheel.setOffset(1);
            } else {
                phoneWheel.setOffset(0);
            }
            phoneWheel.setItems(mArrayList);

            phoneWheel.setOnWheelViewListener(new PhoneWheel.OnWheelViewListener() {

                @Override
                public void onSelected(int selectedIndex, String item) {
                    // The full item is stored; the click handler strips the address part.
                    phone = item;
                }
            });
        } else {
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (phoneWheel != null) {
                phoneWheel.setVisibility(View.GONE);
            }
            if (tvCall != null) {
                tvCall.setEnabled(false);
            }
        }
    }

    public YiPhoneFragemnt() {
    }

    @Override
    public int setViewLayout() {
        return R.layout.yiphone_fragment;
    }

    @Override
    public void initView(View view) {
        gson = new Gson();
        tvCall = (TextView) view.findViewById(R.id.tv_yi_phone_call);
        tvEmpty = (TextView) view.findViewById(R.id.tv_yi_phone_empty);
        phoneWheel = (PhoneWheel) view.findViewById(R.id.pw_yi_phone);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    // strip the address part after the dash separator
                    String phoneCall = phone.substring(0, phone.indexOf("\u2014") > 0 ? phone.indexOf("\u2014") : phone.length());
                    // Only a dash after index 0 cuts the text, so "123—Gate 2" dials "123", while
                    // text with no dash is dialed whole.
                    PublicFunction.dialTelephone(YiPhoneFragemnt.this.getActivity(), phoneCall);
                }
            }
        });
        // This runs last because it needs gson and the three bound views.
        setPhoneList();
    }
}
