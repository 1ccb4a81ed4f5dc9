/*
 * RecyclerView adapter that lists community activities by name and by the month and day they were
 * created. Tapping a row opens the activity detail screen with that activity's id. setData
 * replaces the whole list and refreshes every row.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.activity.ShequActivityDetailActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityAdapter extends RecyclerView.Adapter {

    /**
     * Owned list: setData copies entries into it rather than keeping the caller's list.
     */
    private List<ActivityItemsBean> mList;
    private final LayoutInflater inflater;

    private Context mContext;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvActName;
        private TextView tvActTime;

        public ViewHolder(View itemView) {
            super(itemView);

            tvActName  = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tvActTime  = (TextView) itemView.findViewById(R.id.tv_activity_time);

        }
    }

    public HomeActivityAdapter(Context context){
        mList = new ArrayList<>();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_item_four , parent , false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myolder = (ViewHolder) holder;
        final ActivityItemsBean itemsBean = mList.get(position);

        myolder.tvActName.setText(itemsBean.getActivityName());
        // At least ten characters are needed to cut out the month and day; empty or shorter times
        // show blank.
        if (TextUtils.isEmpty(itemsBean.getCreateTime()) || itemsBean.getCreateTime().length() < 10){

            myolder.tvActTime.setText("");
        }else {
            // Takes characters 5 to 9, so a value shaped as YYYY-MM-DD hh:mm yields MM-DD.
            myolder.tvActTime.setText(itemsBean.getCreateTime().substring(5,10));
        }

        // Each bind installs a new listener that captures this row's bean, so a recycled view
        // opens the item it now shows.
        myolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShequActivityDetailActivity.lunch(mContext,itemsBean.getActivityId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null argument throws from addAll after the list has already been cleared.
     */
    public void setData(List<ActivityItemsBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
