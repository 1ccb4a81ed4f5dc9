/*
 * Renders one BillMonth per row as six fixed charge slots. Each slot has a name, a period and two
 * alternative right-hand groups: m_s_right holds the amount and its state text, and m_right holds
 * a single middle amount. Binding writes the fixed labels first and then tests the static
 * PropertyBillActivity.crmProjectType twice. The first test fills slot 1, the periods, and slot 6
 * for other types; the second fills slots 2 to 5, and slot 6 for types "2" and "3". In most slots
 * an amount above zero goes to m_s_right with 待缴, and anything else shows ¥0.0 under m_right.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.PropertyBillMonthList;
import com.lornetro.owner.ui.bill.PropertyBillActivity;

import java.util.ArrayList;
import java.util.List;

public class JiaoFeiInfosItemAdapter extends RecyclerView.Adapter {
    /**
     * Each element must be a PropertyBillMonthList.BillMonth; the only check is the cast in
     * onBindViewHolder.
     */
    private List<Object> mList = new ArrayList<Object>();
    private Context mContext;
    private LayoutInflater inflater;

    public JiaoFeiInfosItemAdapter(Context context, List<Object> mList) {
        mContext = context;
        // The caller's list is kept as given, so later changes to it show up on the next bind.
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView adds the
        // view.
        final View view = inflater.inflate(R.layout.jiaofei_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object mBean = mList.get(position);
        final ViewHolder myHolder = (ViewHolder) holder;
        // An element of any other type throws ClassCastException here.
        final PropertyBillMonthList.BillMonth billMonth = (PropertyBillMonthList.BillMonth) mBean;
        // Labels are tied to slot positions and written on every bind whatever the project type,
        // so slot n always names the same charge.
        myHolder.item_name1.setText("物业管理费");
        myHolder.item_name2.setText("住宅垃圾处理费");
        myHolder.item_name3.setText("住宅水费");
        myHolder.item_name4.setText("住宅电费");
        myHolder.item_name5.setText("日常收取的维修资金");
        myHolder.item_name6.setText("优惠金额");

        // In this first test, types "2" and "3" take slot 1 from wyfMoney and fill every period.
        // Other types, a null type included, take slot 1 from receivableMoney, decide slot 6 here
        // and hide the periods.
        if ("2".equals(PropertyBillActivity.crmProjectType) || "3".equals(PropertyBillActivity.crmProjectType)) {
            // The amount is turned into text with + "" before parsing, so null is caught by the
            // first test but a non-numeric value throws NumberFormatException. A value of "120"
            // shows "¥120" with 待缴, while "0" or "-5" shows ¥0.0 in the middle group.
            if (null != billMonth.wyfMoney && Double.valueOf(billMonth.wyfMoney + "") > 0) {//欠费显示
                // Both groups are set every time so that exactly one is visible, because a
                // recycled holder may carry the other state from an earlier row.
                myHolder.m_s_right1.setVisibility(View.VISIBLE);
                myHolder.m_right1.setVisibility(View.GONE);
                // The amount is shown as stored, with only a yuan sign in front and no rounding,
                // so "85.50" stays "¥85.50".
                myHolder.item_money1.setText("¥" + billMonth.wyfMoney);
                myHolder.item_state1.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right1.setVisibility(View.GONE);
                myHolder.m_right1.setVisibility(View.VISIBLE);
                myHolder.item_money_middle1.setText("¥0.0");
            }

            // All six slots show the same period, beginDate and endDate joined by "-".
            myHolder.item_month1.setText(billMonth.beginDate + "-" + billMonth.endDate);
            myHolder.item_month2.setText(billMonth.beginDate + "-" + billMonth.endDate);
            myHolder.item_month3.setText(billMonth.beginDate + "-" + billMonth.endDate);
            myHolder.item_month4.setText(billMonth.beginDate + "-" + billMonth.endDate);
            myHolder.item_month5.setText(billMonth.beginDate + "-" + billMonth.endDate);
            myHolder.item_month6.setText(billMonth.beginDate + "-" + billMonth.endDate);
        } else {

            // Slot 1 here reads receivableMoney; wyfMoney and the other per-charge fields are not
            // read in this branch.
            if (null != billMonth.receivableMoney && Double.valueOf(billMonth.receivableMoney + "") > 0) {//欠费显示
                myHolder.m_s_right1.setVisibility(View.VISIBLE);
                myHolder.m_right1.setVisibility(View.GONE);
                myHolder.item_money1.setText("¥" + billMonth.receivableMoney);
                myHolder.item_state1.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right1.setVisibility(View.GONE);
                myHolder.m_right1.setVisibility(View.VISIBLE);
                myHolder.item_money_middle1.setText("¥0.0");
            }

            // For these types the discount in slot 6 follows the same rule as the charges, so a
            // positive favourableMoney is shown with the state 待缴.
            if (null != billMonth.favourableMoney && Double.valueOf(billMonth.favourableMoney + "") > 0) {//欠费显示
                myHolder.m_s_right6.setVisibility(View.VISIBLE);
                myHolder.m_right6.setVisibility(View.GONE);
                myHolder.item_money6.setText("¥" + billMonth.favourableMoney);
                myHolder.item_state6.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right6.setVisibility(View.GONE);
                myHolder.m_right6.setVisibility(View.VISIBLE);
                myHolder.item_money_middle6.setText("¥0.0");
            }
            // Periods are hidden for these types.
            myHolder.item_month1.setVisibility(View.GONE);
            myHolder.item_month2.setVisibility(View.GONE);
            myHolder.item_month3.setVisibility(View.GONE);
            myHolder.item_month4.setVisibility(View.GONE);
            myHolder.item_month5.setVisibility(View.GONE);
            myHolder.item_month6.setVisibility(View.GONE);
        }

        // This second test of the same static field fills slots 2 to 5 for every type, and slot 6
        // for types "2" and "3".
        if ("2".equals(PropertyBillActivity.crmProjectType) || "3".equals(PropertyBillActivity.crmProjectType)) {

            // qyfMoney, sfMoney, dfMoney and btMoney fill slots 2 to 5 in that order, matching the
            // labels set at the top of the bind.
            if (null != billMonth.qyfMoney && Double.valueOf(billMonth.qyfMoney + "") > 0) {//欠费显示
                myHolder.m_s_right2.setVisibility(View.VISIBLE);
                myHolder.m_right2.setVisibility(View.GONE);
                myHolder.item_money2.setText("¥" + billMonth.qyfMoney);
                myHolder.item_state2.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right2.setVisibility(View.GONE);
                myHolder.m_right2.setVisibility(View.VISIBLE);
                myHolder.item_money_middle2.setText("¥0.0");
            }
            if (null != billMonth.sfMoney && Double.valueOf(billMonth.sfMoney + "") > 0) {//欠费显示
                myHolder.m_s_right3.setVisibility(View.VISIBLE);
                myHolder.m_right3.setVisibility(View.GONE);
                myHolder.item_money3.setText("¥" + billMonth.sfMoney);
                myHolder.item_state3.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right3.setVisibility(View.GONE);
                myHolder.m_right3.setVisibility(View.VISIBLE);
                myHolder.item_money_middle3.setText("¥0.0");
            }
            if (null != billMonth.dfMoney && Double.valueOf(billMonth.dfMoney + "") > 0) {//欠费显示
                myHolder.m_s_right4.setVisibility(View.VISIBLE);
                myHolder.m_right4.setVisibility(View.GONE);
                myHolder.item_money4.setText("¥" + billMonth.dfMoney);
                myHolder.item_state4.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right4.setVisibility(View.GONE);
                myHolder.m_right4.setVisibility(View.VISIBLE);
                myHolder.item_money_middle4.setText("¥0.0");
            }

            if (null != billMonth.btMoney && Double.valueOf(billMonth.btMoney + "") > 0) {//欠费显示
                myHolder.m_s_right5.setVisibility(View.VISIBLE);
                myHolder.m_right5.setVisibility(View.GONE);
                myHolder.item_money5.setText("¥" + billMonth.btMoney);
                myHolder.item_state5.setText("待缴");
            } else {//不欠费显示
                myHolder.m_s_right5.setVisibility(View.GONE);
                myHolder.m_right5.setVisibility(View.VISIBLE);
                myHolder.item_money_middle5.setText("¥0.0");
            }
            // For types 2 and 3 the discount slot always uses the m_right group and shows
            // favourableMoney as it is, with a null value shown as ¥0.0.
            myHolder.m_s_right6.setVisibility(View.GONE);
            myHolder.m_right6.setVisibility(View.VISIBLE);
            myHolder.item_money_middle6.setText(null != billMonth.favourableMoney ? "¥" + billMonth.favourableMoney : "¥0.0");

        } else {//其他项目类型物业费都显示为0 状态为不欠费
            // For other types, slots 2 to 5 use the m_s_right group but with a fixed ¥0.0 and the
            // state text hidden, so no 待缴 label appears; none of their amounts are read.
            myHolder.m_s_right2.setVisibility(View.VISIBLE);
            myHolder.m_right2.setVisibility(View.GONE);
            myHolder.item_money2.setText("¥0.0");
            myHolder.item_state2.setVisibility(View.GONE);
            myHolder.m_s_right3.setVisibility(View.VISIBLE);
            myHolder.m_right3.setVisibility(View.GONE);
            myHolder.item_money3.setText("¥0.0");
            myHolder.item_state3.setVisibility(View.GONE);
            myHolder.m_s_right4.setVisibility(View.VISIBLE);
            myHolder.m_right4.setVisibility(View.GONE);
            myHolder.item_money4.setText("¥0.0");
            myHolder.item_state4.setVisibility(View.GONE);
            myHolder.m_s_right5.setVisibility(View.VISIBLE);
            myHolder.m_right5.setVisibility(View.GONE);
            myHolder.item_money5.setText("¥0.0");
            myHolder.item_state5.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up all 42 child views once per created holder, 30 TextViews and 12 LinearLayouts, so
     * each bind only sets text and visibility. An id missing from jiaofei_info_item leaves its
     * field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields come in six numbered sets, and the number in each name is the slot index that
         * onBindViewHolder writes to.
         */
        private TextView item_name1, item_money1, item_month1, item_state1, item_name2, item_money2, item_month2, item_state2, item_name3, item_money3, item_month3,
                item_state3, item_name4, item_money4, item_month4, item_state4, item_name5, item_money5, item_month5, item_state5, item_name6, item_money6, item_month6, item_state6, item_money_middle1, item_money_middle2, item_money_middle3,
                item_money_middle4, item_money_middle5, item_money_middle6;
        /**
         * For each slot n, m_s_rightn and m_rightn are the two alternative right-hand groups; the
         * bind code shows one and sets the other GONE.
         */
        private LinearLayout m_s_right1, m_s_right2, m_s_right3, m_s_right4,  m_s_right5,  m_s_right6, m_right1, m_right2, m_right3, m_right4,  m_right5,  m_right6;

        public ViewHolder(View itemView) {
            super(itemView);
            item_name1 = (TextView) itemView.findViewById(R.id.item_name1);
            item_money1 = (TextView) itemView.findViewById(R.id.item_money1);
            item_month1 = (TextView) itemView.findViewById(R.id.item_month1);
            item_state1 = (TextView) itemView.findViewById(R.id.item_state1);
            item_name2 = (TextView) itemView.findViewById(R.id.item_name2);
            item_money2 = (TextView) itemView.findViewById(R.id.item_money2);
            item_month2 = (TextView) itemView.findViewById(R.id.item_month2);
            item_state2 = (TextView) itemView.findViewById(R.id.item_state2);
            item_name3 = (TextView) itemView.findViewById(R.id.item_name3);
            item_money3 = (TextView) itemView.findViewById(R.id.item_money3);
            item_month3 = (TextView) itemView.findViewById(R.id.item_month3);
            item_state3 = (TextView) itemView.findViewById(R.id.item_state3);
            item_name4 = (TextView) itemView.findViewById(R.id.item_name4);
            item_money4 = (TextView) itemView.findViewById(R.id.item_money4);
            item_month4 = (TextView) itemView.findViewById(R.id.item_month4);
            item_state4 = (TextView) itemView.findViewById(R.id.item_state4);
            item_name5 = (TextView) itemView.findViewById(R.id.item_name5);
            item_money5 = (TextView) itemView.findViewById(R.id.item_money5);
            item_month5 = (TextView) itemView.findViewById(R.id.item_month5);
            item_state5 = (TextView) itemView.findViewById(R.id.item_state5);
            item_name6 = (TextView) itemView.findViewById(R.id.item_name6);
            item_money6 = (TextView) itemView.findViewById(R.id.item_money6);
            item_month6 = (TextView) itemView.findViewById(R.id.item_month6);
            item_state6 = (TextView) itemView.findViewById(R.id.item_state6);
            m_s_right1 = (LinearLayout) itemView.findViewById(R.id.m_s_right1);
            m_s_right2 = (LinearLayout) itemView.findViewById(R.id.m_s_right2);
            m_s_right3 = (LinearLayout) itemView.findViewById(R.id.m_s_right3);
            m_s_right4 = (LinearLayout) itemView.findViewById(R.id.m_s_right4);
            m_s_right5 = (LinearLayout) itemView.findViewById(R.id.m_s_right5);
            m_s_right6 = (LinearLayout) itemView.findViewById(R.id.m_s_right6);
            m_right1 = (LinearLayout) itemView.findViewById(R.id.m_right1);
            m_right2 = (LinearLayout) itemView.findViewById(R.id.m_right2);
            m_right3 = (LinearLayout) itemView.findViewById(R.id.m_right3);
            m_right4 = (LinearLayout) itemView.findViewById(R.id.m_right4);
            m_right5 = (LinearLayout) itemView.findViewById(R.id.m_right5);
            m_right6 = (LinearLayout) itemView.findViewById(R.id.m_right6);
            item_money_middle1 = (TextView) itemView.findViewById(R.id.item_money_middle1);
            item_money_middle2 = (TextView) itemView.findViewById(R.id.item_money_middle2);
            item_money_middle3 = (TextView) itemView.findViewById(R.id.item_money_middle3);
            item_money_middle4 = (TextView) itemView.findViewById(R.id.item_money_middle4);
            item_money_middle5 = (TextView) itemView.findViewById(R.id.item_money_middle5);
            item_money_middle6 = (TextView) itemView.findViewById(R.id.item_money_middle6);
        }
    }
}
