/*
 * Shows a ListView of label and value rows from a PersonInfo list. The left text is the function
 * name and the right text is its value.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PersonInfo;

import java.util.List;

public class PersonListAdapter extends BaseAdapter {

    private ViewHoldar viewHoldar;
    private Context mContext;
    private List<PersonInfo> mList;

    public PersonListAdapter(Context context, List<PersonInfo> list) {
        this.mContext = context;
        // Keeps the caller's list directly, so changes to it show after notifyDataSetChanged.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated with a new ViewHoldar as its tag, and a recycled row reuses the
        // tagged holder. In both cases the two TextViews are looked up again below and written on
        // every call.
        if (view == null) {
            viewHoldar = new ViewHoldar();
            view = View.inflate(mContext, R.layout.person_list_body_item,
                    null);
            view.setTag(viewHoldar);
        } else {
            viewHoldar = (ViewHoldar) view.getTag();
        }
        viewHoldar.mLeftText = (TextView) view
                .findViewById(R.id.tv_body_item_left);
        viewHoldar.mRightText = (TextView) view
                .findViewById(R.id.tv_body_item_right);
        viewHoldar.mLeftText.setText(mList.get(position).getFunction());
        // Only the first row shows "未绑定" when its value is empty. Other rows with an empty value
        // show an empty right text.
        if (TextUtils.isEmpty(mList.get(position).getFunctionvalue())) {
            if (position == 0) {
                viewHoldar.mRightText.setText("未绑定");
            } else {
                viewHoldar.mRightText.setText("");
            }
        } else {
            viewHoldar.mRightText.setText(mList.get(position).getFunctionvalue());
        }

        return view;
    }

    private class ViewHoldar {
        public TextView mLeftText;
        public TextView mRightText;
    }
}
