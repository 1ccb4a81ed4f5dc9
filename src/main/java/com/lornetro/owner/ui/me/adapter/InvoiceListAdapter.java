/*
 * Shows a list of invoice records in a RecyclerView, one row per entry of the list passed to the
 * constructor. onBindViewHolder turns each entry's numeric status and type codes into fixed
 * labels. A row tap passes the row's current adapter position out through CheckItemCallBack, so
 * setItemCalllBack has to be called before any row is tapped. The adapter keeps the caller's list
 * reference rather than a copy, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package com.lornetro.owner.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.InvoiceListBean;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder> {

    private List<InvoiceListBean.ResponseEntity> mlist;
    private Context mContext;
    private LayoutInflater inflater;
    private CheckItemCallBack itemCallBack;

    public void setItemCalllBack(CheckItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public InvoiceListAdapter(Context mContext, List<InvoiceListBean.ResponseEntity> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.invoice_list_item, parent, false);
        InvoiceListAdapter.ViewHolder holder = new InvoiceListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        InvoiceListBean.ResponseEntity entity = mlist.get(position);
        holder.tv_time.setText(entity.getInvoiceTime());
        holder.tv_money.setText(entity.getPriceTaxAmount());
        // Status code 1 gets the issued label and codes 2 and 3 share the in-progress label. Any
        // other value, such as 0 or an unknown code, falls through to the not-issued label.
        if (entity.getInvoice() == 1) {
            holder.tv_status.setText("已开票");
        } else if (entity.getInvoice() == 2) {
            holder.tv_status.setText("开票中");
        } else if (entity.getInvoice() == 3) {
            holder.tv_status.setText("开票中");
        } else {
            holder.tv_status.setText("未开票");
        }
        // Only type codes 3 and 5 get a type label; any other code clears tv_type.
        if (entity.getInvoiceType() == 3) {
            holder.tv_type.setText("电子发票");
        } else if (entity.getInvoiceType() == 5) {
            holder.tv_type.setText("电子收据");
        } else {
            holder.tv_type.setText("");
        }
        // A new listener is set on every bind, so a recycled row never keeps the listener from the
        // entry it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read with getAdapterPosition at click time rather than captured
                // at bind time, so the reported index stays correct after later inserts or
                // removals.
                itemCallBack.ItemData(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time, tv_status, tv_money, tv_type;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    /**
     * The host implements this to receive the tapped row's index into the list it gave the
     * constructor.
     */
    public interface CheckItemCallBack {
        void ItemData(int positon);
    }

}
