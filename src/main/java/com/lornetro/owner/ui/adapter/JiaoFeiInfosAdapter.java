/*
 * Shows one card per PropertyBillMonthBean, with the bean's title and a nested RecyclerView for
 * that month's charges. mapDate builds the charge items from a BillMonth, and handleDate sorts
 * them by amount. Which items are built depends on the static crmProjectType in
 * PropertyBillActivity, read when each card is bound, so a change to that field only reaches cards
 * bound afterwards. Outer items are held as Object and cast on bind, so every element must be a
 * PropertyBillMonthBean.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.ItemBillMonth;
import com.lornetro.owner.ui.bean.PropertyBillMonthBean;
import com.lornetro.owner.ui.bean.PropertyBillMonthList;
import com.lornetro.owner.ui.bill.PropertyBillActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JiaoFeiInfosAdapter extends RecyclerView.Adapter {
    /**
     * The empty list is replaced by the caller's list in the constructor; getItemCount and
     * onBindViewHolder read that list as it is.
     */
    private List<Object> mList = new ArrayList<Object>();
    private Context mContext;
    private final LayoutInflater inflater;


    JiaoFeiInfosItemAdapterNew jiaoFeiInfosItemAdapter = null;

    public JiaoFeiInfosAdapter(Context context, List<Object> mList) {
        mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, but not attached, because
        // RecyclerView adds the view itself.
        final View view = inflater.inflate(R.layout.jiaofei_info_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object mBean = mList.get(position);
        final ViewHolder myHolder = (ViewHolder) holder;
        // The bean carries the card title and the single BillMonth whose charges belong to this
        // card.
        PropertyBillMonthBean propertyBillMonthBean = (PropertyBillMonthBean) mBean;
        myHolder.itemTitle.setText(propertyBillMonthBean.beanName);
        List<ItemBillMonth> datas = new ArrayList<>();
        datas = handleDate(propertyBillMonthBean.billMonths);
        // A new LinearLayoutManager is set on every bind, replacing the one left from the holder's
        // previous use.
        myHolder.itemListRV.setLayoutManager(new LinearLayoutManager(mContext));
        myHolder.itemListRV.setAdapter(jiaoFeiInfosItemAdapter);
        try {
            // Removes at most one decoration, the first, on each bind; with none present
            // getItemDecorationAt throws IndexOutOfBoundsException, which the catch below absorbs.
            myHolder.itemListRV.removeItemDecoration(myHolder.itemListRV.getItemDecorationAt(0));
        } catch (IndexOutOfBoundsException ignored) {
            // no decoration to remove
        }
    }

    //将金额由高到低排列
    private List<ItemBillMonth> handleDate(PropertyBillMonthList.BillMonth billMonth) {
        // The comparator swaps o1 and o2 to sort in descending order, parsing each amount with
        // Double.valueOf, so a non-numeric itemMoney throws NumberFormatException. For example,
        // 12.5, 0.0 and 30 come out as 30, 12.5, 0.0. Collections.sort is stable, so equal amounts
        // keep their mapDate order.
        List<ItemBillMonth> billMonths = mapDate(billMonth);
        Collections.sort(billMonths, new Comparator<ItemBillMonth>() {
            @Override
            public int compare(ItemBillMonth o1, ItemBillMonth o2) {
                return Double.valueOf(o2.itemMoney).compareTo(Double.valueOf(o1.itemMoney));
            }
        });
        return billMonths;
    }

    /**
     * 按项目类型生成各收费项,最后加上优惠金额;金额为空或不大于0的项记为"0.0"
     *
     * @param billMonth
     * @return
     */
    private List<ItemBillMonth> mapDate(PropertyBillMonthList.BillMonth billMonth) {
        List<ItemBillMonth> billMonths = new ArrayList<>();
        // Project types "2" and "3" get five charge items plus the discount, six in all. Any other
        // type, including a null one, gets only the fee from receivableMoney plus the discount,
        // two in all.
        if ("2".equals(PropertyBillActivity.crmProjectType) || "3".equals(PropertyBillActivity.crmProjectType)) {
            // Each amount is turned into text with + "" and then parsed. Only values above zero
            // are kept as given, with the flag "0". A null, zero or negative amount becomes "0.0"
            // with the flag "1"; for example, wyfMoney "85.5" gives the amount "85.5" and flag
            // "0", while "-2" gives "0.0" and flag "1".
            if (null != billMonth.wyfMoney && Double.valueOf(billMonth.wyfMoney + "") > 0) {
                // The period text is beginDate and endDate joined by "-", and is the same for
                // every item of one BillMonth.
                billMonths.add(new ItemBillMonth("物业管理费", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.wyfMoney));
            } else {
                billMonths.add(new ItemBillMonth("物业管理费", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }
            if (null != billMonth.qyfMoney && Double.valueOf(billMonth.qyfMoney + "") > 0) {
                billMonths.add(new ItemBillMonth("垃圾清运费", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.qyfMoney));
            } else {
                billMonths.add(new ItemBillMonth("垃圾清运费", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }
            if (null != billMonth.sfMoney && Double.valueOf(billMonth.sfMoney + "") > 0) {
                billMonths.add(new ItemBillMonth("抄表水费", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.sfMoney));
            } else {
                billMonths.add(new ItemBillMonth("抄表水费", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }
            if (null != billMonth.dfMoney && Double.valueOf(billMonth.dfMoney + "") > 0) {
                billMonths.add(new ItemBillMonth("抄表电费", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.dfMoney));
            } else {
                billMonths.add(new ItemBillMonth("抄表电费", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }

            if (null != billMonth.btMoney && Double.valueOf(billMonth.btMoney + "") > 0) {
                billMonths.add(new ItemBillMonth("本体维修基金", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.btMoney));
            } else {
                billMonths.add(new ItemBillMonth("本体维修基金", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }
        } else {
            if (null != billMonth.receivableMoney && Double.valueOf(billMonth.receivableMoney + "") > 0) {
                billMonths.add(new ItemBillMonth("物业管理费", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.receivableMoney));
            } else {
                billMonths.add(new ItemBillMonth("物业管理费", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
            }
        }

        // The discount item is added for every project type, last in the unsorted list; handleDate
        // may move it.
        if (null != billMonth.favourableMoney && Double.valueOf(billMonth.favourableMoney + "") > 0) {
            billMonths.add(new ItemBillMonth("优惠金额", billMonth.beginDate + "-" + billMonth.endDate, "0", billMonth.favourableMoney));
        } else {
            billMonths.add(new ItemBillMonth("优惠金额", billMonth.beginDate + "-" + billMonth.endDate, "1", "0.0"));
        }

        return billMonths;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;
        private RecyclerView itemListRV;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.list_title);
            itemListRV = (RecyclerView) itemView.findViewById(R.id.nsrv);
        }
    }

}
