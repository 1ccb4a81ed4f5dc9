/*
 * Lists service phone numbers with their addresses in a RecyclerView, each row with a call button.
 * setPhoneList fills the adapter's own list and redraws all rows. Tapping a row's call button
 * dials that row's number through PublicFunction.dialTelephone. It then tells the
 * OnCallPhoneListener set through setListener, if one is set.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:服务热线
 */
public class ServicePhoneListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list, and callers change it only through setPhoneList.
     */
    private List<AroundBusiness> mPhoneList = new ArrayList<>();

    private Context mContext;
    private OnCallPhoneListener listener;

    public ServicePhoneListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = inflater.inflate(R.layout.service_phone_list_item, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tvPhone.setText(mPhoneList.get(position).getPhone());
        LogUtils.i("address   :",mPhoneList.get(position).getAddress()+"");
        // Appending "" turns a null address into the text "null" instead of passing null to
        // setText.
        myHolder.tvAddress.setText(mPhoneList.get(position).getAddress()+"");
        myHolder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialing runs before the listener. The number is read from the list at click
                // time, using the position captured at bind.
                PublicFunction.dialTelephone(mContext,mPhoneList.get(position).getPhone());
                if (listener!=null){
                    listener.onClick(position,view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhoneList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPhone;

        private TextView tvAddress;

        private TextView tvCall;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvCall = (TextView) itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * Copies the given list's elements, so later changes to the caller's list don't show until the
     * next call. A null list throws after the old rows are cleared.
     */
    public void setPhoneList(List<AroundBusiness> list) {
        mPhoneList.clear();
        mPhoneList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnCallPhoneListener{
        void onClick(int position,View view);
    }

    public void setListener(OnCallPhoneListener listener){
        this.listener = listener;
    }
}
