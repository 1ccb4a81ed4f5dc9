/*
 * Binds investment project rows into a RecyclerView and reports row taps to its owner. The
 * constructor keeps the list it is given rather than a copy, so changes the owner makes to that
 * list appear after notifyDataSetChanged. Each bound row carries its position as its view tag, and
 * the single shared onClick reads that tag and hands it to the listener set through
 * setReOnItemClick.
 */
package com.lornetro.owner.ui.bhservice.financial.initiative;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.InvestmentModel;

import java.util.ArrayList;

public class InitiativeRecycleViewAdapter extends RecyclerView.Adapter<InitiativeRecycleViewAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    private ArrayList<InvestmentModel.Data.ProjectList> mInvestmentList = new ArrayList<>();
    private LayoutInflater inflater;
    private ReOnItemClick reOnItemClick;


    public InitiativeRecycleViewAdapter(Context context, ArrayList<InvestmentModel.Data.ProjectList> invest) {
        mInvestmentList = invest;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public InitiativeRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.financial_recycleview_three_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(InitiativeRecycleViewAdapter.ViewHolder holder, int position) {
        // Set visible on every bind because recycled holders keep whatever state they had.
        holder.mLlAll.setVisibility(View.VISIBLE);
        InvestmentModel.Data.ProjectList projectList = mInvestmentList.get(position);
        // Re-tagged on each bind so a recycled view reports its current position when tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.mTvTitle.setText(projectList.title);
        holder.mTvState.setText(projectList.state);
        // Amounts get a ¥ prefix and are otherwise shown as the model gives them.
        holder.mTvNumLeft.setText("¥" + projectList.investAmount);
        holder.mTvNumLeftText.setText("投资总额(元)");
        holder.mTvNumMin.setText("¥" + projectList.receivableAmount);
        holder.mTvNumMinText.setText("应收总额(元)");
        holder.mTvNumRight.setText("¥" + projectList.receivedAmount);
        holder.mTvNumRightText.setText("已收总额(元)");
        holder.mTvDateText.setText("到期日:");
        holder.mTvDate.setText(projectList.endDate);
        holder.mTvBottomRight.setText("查看详情");
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so it follows the owner's clear and addAll calls.
        return mInvestmentList.size();
    }

    //提供set方法
    public void setReOnItemClick(ReOnItemClick reOnItemClick) {
        // Must be set before a row can be tapped; onClick calls it without a null check.
        this.reOnItemClick = reOnItemClick;
    }

    /**
     * One listener serves all rows; tapping the third row passes position 2 from its tag.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取position
        reOnItemClick.reOnItemClick(v, (int) v.getTag());
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView mTvTitle;
        public TextView mTvState;
        public TextView mTvNumLeft;
        public TextView mTvNumLeftText;
        public TextView mTvNumRight;
        public TextView mTvNumRightText;
        public TextView mTvNumMin;
        public TextView mTvNumMinText;
        public TextView mTvDate;
        public TextView mTvDateText;
        public TextView mTvBottomRight;
        public LinearLayout mLlAll;

        /**
         * Looks up each child view once per holder so binding repeats no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_financial_title);
            mTvState = (TextView) itemView.findViewById(R.id.tv_financial_state);
            mTvNumLeft = (TextView) itemView.findViewById(R.id.tv_financial_num_left);
            mTvNumLeftText = (TextView) itemView.findViewById(R.id.tv_financial_num_left_text);
            mTvNumRight = (TextView) itemView.findViewById(R.id.tv_financial_num_right);
            mTvNumRightText = (TextView) itemView.findViewById(R.id.tv_financial_num_right_text);
            mTvNumMin = (TextView) itemView.findViewById(R.id.tv_financial_num_min);
            mTvNumMinText = (TextView) itemView.findViewById(R.id.tv_financial_num_min_text);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_financial_date);
            mTvDateText = (TextView) itemView.findViewById(R.id.tv_financial_date_text);
            mTvBottomRight = (TextView) itemView.findViewById(R.id.tv_financial_bottom_right);
            mLlAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
        }

    }

    /**
     * Both fragments implement this to open the detail screen for the tapped position.
     */
    public interface ReOnItemClick {
        void reOnItemClick(View view, int position);
    }

}
