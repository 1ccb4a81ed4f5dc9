/*
 * Shows room entries in a RecyclerView, one address per row, and draws each row as selected or
 * unselected from the bean's isCheck flag. Taps are only reported here: onBindViewHolder hands the
 * bean's current flag and its position to the CheckItemCallBack set through setItemCalllBack. The
 * adapter never changes isCheck itself. A row's look changes only after the callback's owner
 * updates the bean and the row is bound again.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.CertificationListBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyRoomAdapter extends RecyclerView.Adapter {

    private List<CertificationListBean.Response> mList = new ArrayList<>();

    private LayoutInflater inflater;

    private Context mContext;

    private CheckItemCallBack itemCallBack;

    /**
     * The adapter keeps the caller's list reference instead of copying it, so both share one list.
     * The empty ArrayList from the field initializer is replaced.
     */
    public PropertyRoomAdapter(Context mContext, List<CertificationListBean.Response> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setItemCalllBack(CheckItemCallBack itemCallBack){
        this.itemCallBack = itemCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_room_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CertificationListBean.Response beans = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_address.setText(beans.address);
        // Both branches set the background, the icon and the text color, so a reused holder never
        // keeps the look of the row it showed before.
        if (beans.isCheck) {
            viewHolder.rl.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_room_checked_bg));
            viewHolder.imgCheck.setImageResource(R.drawable.lakala_choosed);
            viewHolder.item_address.setTextColor(Color.parseColor("#fa5301"));
        } else {
            viewHolder.rl.setBackground(mContext.getResources().getDrawable(R.drawable.jiaofei_room_bg));
            viewHolder.imgCheck.setImageResource(R.drawable.lakala_choose);
            viewHolder.item_address.setTextColor(Color.parseColor("#000000"));
        }

        // A new listener is set on every bind. It captures this bean and the position at bind
        // time, and it does nothing while no callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemCallBack != null) {
                    itemCallBack.ItemData(beans.isCheck, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_address;
        private ImageView imgCheck;
        private RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            item_address = (TextView) view.findViewById(R.id.tv_address);
            imgCheck = (ImageView) view.findViewById(R.id.img_jiaofei_info);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }

    public interface CheckItemCallBack {
        void ItemData(boolean isCheck, int position);
    }
}
