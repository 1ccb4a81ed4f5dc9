/*
 * RecyclerView adapter listing invoice headers. Each row shows the name, phone, room and a
 * checkbox image taken from the entity's check flag. A row tap is passed to an optional callback
 * with the checkbox view and the current position, and the adapter never changes the check state
 * itself.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.InvoiceHeaderBean;

import java.util.List;

/**
 * 票据抬头列表：显示抬头名称、电话和房屋，勾选状态取自条目，点击条目交给回调处理选中。
 */
public class InvoiceTitleAdapter extends RecyclerView.Adapter<InvoiceTitleAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so edits by the caller show after a notify call.
     */
    private List<InvoiceHeaderBean.ResponseEntity> mList;
    /**
     * Optional; with no callback set, row taps do nothing.
     */
    private CheckItemCallBack mCallBack;

    public InvoiceTitleAdapter(Context context, List<InvoiceHeaderBean.ResponseEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setItemCalllBack(CheckItemCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.invoice_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Binding reads the entity fresh each time, so toggling is shown only after the entity
        // changes and the row is rebound.
        InvoiceHeaderBean.ResponseEntity entity = mList.get(position);
        holder.tvName.setText(entity.getName());
        // A null phone or room becomes an empty string, so a reused row does not keep the old
        // text.
        holder.tvPhone.setText(entity.getPhone() == null ? "" : entity.getPhone());
        holder.tvRoom.setText(entity.getRoomName() == null ? "" : entity.getRoomName());
        // Uses the platform checkbox drawables, on or off according to the entity's isCheck.
        holder.ivCheck.setImageResource(entity.isCheck()
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // A new listener is set on every bind, replacing the one from the row's earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // getAdapterPosition gives the row's current place even after inserts or
                    // removals, but returns -1 (NO_POSITION) while the row is being removed.
                    mCallBack.ItemData(holder.ivCheck, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 条目点击回调
     */
    public interface CheckItemCallBack {
        /**
         * Gets the checkbox view so the handler can restyle it directly without a rebind.
         */
        void ItemData(ImageView imageView, int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvRoom;
        ImageView ivCheck;

        /**
         * The child views are looked up once per holder and then reused for every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_invoice_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_invoice_phone);
            tvRoom = (TextView) itemView.findViewById(R.id.tv_invoice_room);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_invoice_check);
        }
    }
}
