/*
 * Renders bill cost items as selectable rows, filling each row's name, amount and period from its
 * bean, with "- -" shown for empty values. The adapter never changes a bean's check flag itself. A
 * row tap only passes that flag and the row position to the registered CheckItemCallBack, so any
 * change in selection has to come from its owner updating the bean and refreshing the list. The
 * constructor stores the caller's list reference, so after a refresh the rows show whatever that
 * list then holds.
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
import com.lornetro.owner.ui.bean.PropertyBillMonthList;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoFeiInfosItemAdapterNew extends RecyclerView.Adapter {
    private Context mContext;
    private List<PropertyBillMonthList.BillMonth.ItemBeans> mList = new ArrayList<>();
    private CheckItemCallBack itemCallBack;
    private LayoutInflater inflater;
    public JiaoFeiInfosItemAdapterNew(Context context, List<PropertyBillMonthList.BillMonth.ItemBeans> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Optional: with no callback set, row taps do nothing because the click handler checks for
     * null.
     */
    public void setItemCalllBack(CheckItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jiaofei_info_item_new, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PropertyBillMonthList.BillMonth.ItemBeans beans = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_name.setText(TextUtil.isEmpty(beans.getCostName()) ? "- -" : beans.getCostName());
        // The currency sign is added even to the placeholder, so an empty amount shows as "¥- -".
        viewHolder.item_money.setText("¥" + (TextUtil.isEmpty(beans.getCostMoney()) ? "- -" : beans.getCostMoney()));
        viewHolder.item_month.setText(TextUtil.isEmpty(beans.getBeginEnd()) ? "- -" : beans.getBeginEnd());

        // A false isCheck shows the selected image and a true one shows the unselected image.
        if (!beans.isCheck()) {
            viewHolder.imgCheck.setImageResource(com.yyzh.unifypay.R.mipmap.ic_check_bill_selected);
        } else {
            viewHolder.imgCheck.setImageResource(com.yyzh.unifypay.R.mipmap.ic_check_bill_unselected);
        }
        // A cost id of -1 marks a row that cannot be picked: its check icon and state label are
        // hidden and its click listener is cleared, so a recycled holder does not keep a listener
        // from an earlier selectable row.
        if (beans.getCostId() != -1) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            viewHolder.item_state.setVisibility(View.VISIBLE);
            // position is captured at bind time, so the callback reports the index the row had
            // when it was last bound, along with the flag as it stood before the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallBack != null) {
                        itemCallBack.ItemData(beans.isCheck(), position);
                    }
                }
            });
        } else {
            viewHolder.item_state.setVisibility(View.GONE);
            viewHolder.imgCheck.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
        // This compares the bean's raw value, not the displayed text, so the period line is hidden
        // only when the bean itself holds the literal "- -"; an empty value still shows the
        // placeholder.
        if ("- -".equals(beans.getBeginEnd())) {
            viewHolder.item_month.setVisibility(View.GONE);
        } else {
            viewHolder.item_month.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_money;
        private TextView item_month;
        private TextView item_state;
        private ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            this.item_name = (TextView) itemView.findViewById(R.id.item_name);
            this.item_money = (TextView) itemView.findViewById(R.id.item_money);
            this.item_month = (TextView) itemView.findViewById(R.id.item_month);
            this.imgCheck = (ImageView) itemView.findViewById(R.id.img_jiaofei_info);
            this.item_state = (TextView) itemView.findViewById(R.id.item_state);
        }
    }

    /**
     * ItemData receives the tapped row's current isCheck value and its adapter position.
     */
    public interface CheckItemCallBack {
        void ItemData(boolean ischecked, int position);
    }
}
