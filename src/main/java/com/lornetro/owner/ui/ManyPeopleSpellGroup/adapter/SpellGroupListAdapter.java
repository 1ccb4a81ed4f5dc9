/*
 * Feeds a RecyclerView of group-buy cards. setData replaces the backing list and notifies, and
 * getItemCount sizes the list from it; binding uses only that size, never the list's elements.
 * Every position reports TYPEONE, so each row is inflated from the first item layout and filled by
 * setItem. setItem reformats the old-price text already in the view, sets the progress bar, starts
 * a countdown that writes into the validity label, and wires the join button and the whole row to
 * open the detail screen.
 */
package com.lornetro.owner.ui.ManyPeopleSpellGroup.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.ManyPeopleSpellGroup.activity.SpellGroupDetailActivity;
import com.lornetro.util.CountDownTimerUtil;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupListAdapter extends RecyclerView.Adapter{

    private List<Object> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Two distinct view-type ids that onCreateViewHolder maps to the two item layouts;
     * getItemViewType returns only TYPEONE.
     */
    private static final int TYPEONE = 256;
    private static final int TYPETWO = 257;
    /**
     * Built once from the constructor's context so each onCreateViewHolder call reuses it.
     */
    private final LayoutInflater inflater;


    public SpellGroupListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two type constants map to a layout, and getItemViewType keeps viewType at
        // TYPEONE.
        View view = null;
        switch (viewType) {
            case TYPEONE:
                view = inflater.inflate(R.layout.spell_group_list_item1, parent, false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.spell_group_list_item2, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Rows of the second type get no binding here; as getItemViewType is written, every row
        // takes this branch.
        if (getItemViewType(position) == TYPEONE) {
            setItem(holder1);
        }
    }

    private void setItem(final ViewHolder holder) {
        // The old price is read back from the text already shown in the row's view, not from
        // mList; empty text leaves the label cleared.
        String oldPrice = holder.tvOldPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPrice)) {
            // The yuan sign is prefixed only once, so rebinding a recycled row that already shows
            // "￥12" keeps "￥12" rather than giving "￥￥12".
            if (!oldPrice.startsWith("￥")) {
                oldPrice = "￥" + oldPrice;
            }
            SpannableString spanContent = new SpannableString(oldPrice);
            StrikethroughSpan span = new StrikethroughSpan();
            // The strikethrough spans the whole string, sign included; SPAN_INCLUSIVE_EXCLUSIVE
            // only matters for text later inserted at the span's edges.
            spanContent.setSpan(span, 0, oldPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvOldPrice.setText(spanContent);
        } else {
            holder.tvOldPrice.setText("");
        }


        // 进度
        holder.pb.setMax(100);
        // 50 of a 0–100 range draws the bar half full on every row.
        holder.pb.setProgress(50);

        //时间准备

        long times = (long) (8.5 * 1000);

        // 8.5 * 1000 is cast to long, giving 8500 ms, handed to the CountDownTimerUtil singleton,
        // whose callback reports each tick split into day, hour, minute and second.
        CountDownTimerUtil.getInstance().doTimer(times, new CountDownTimerUtil.TimerCallBack() {
            @Override
            public void onTick(long day, long hour, long minute, long second) {


                // Days are dropped and each field is zero-padded to two digits, so hour 0, minute
                // 5, second 9 shows as 有效时：00:05:09.
                holder.tvShiXiao.setText("有效时：" + (
                        hour < 10 ? "0" + hour : hour) + ":" + (
                        minute < 10 ? "0" + minute : minute) + ":" + (
                        second < 10 ? "0" + second : second));
            }

            // Nothing runs when the countdown ends, so the label keeps the text of its last tick.
            @Override
            public void onFinish() {

            }
        });

        // The join button and the whole row both open SpellGroupDetailActivity with no extras, so
        // the detail screen gets no data about which row was tapped.
        holder.tvCantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpellGroupDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpellGroupDetailActivity.class);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //数据
    public void setData(List<Object> list) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen until setData runs again; a null list makes addAll throw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPEONE, so only the first layout is inflated and bound.
        return TYPEONE;

    }

    /**
     * Caches the row's view lookups once per inflation; the type argument is not used by any
     * lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tvTitle;
        private TextView tvNewPrice;
        private TextView tvOldPrice;
        private TextView tvPeople;
        private TextView tvTotalNum;
        private TextView tvShiXiao;
        private TextView tvCantuan;
        private ProgressBar pb;

        public ViewHolder(View view, int type) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            // The title id comes from a different package's R class than the other ids;
            // findViewById returns null if that id is not in the inflated layout.
            tvTitle = (TextView) view.findViewById(com.yyzh.unifypay.R.id.tv_title);
            tvNewPrice = (TextView) view.findViewById(R.id.tv_new_price);
            tvOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
            tvPeople = (TextView) view.findViewById(R.id.tv_person);
            tvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
            tvShiXiao = (TextView) view.findViewById(R.id.tv_shixiao);
            tvCantuan = (TextView) view.findViewById(R.id.tv_cantuan);

            pb = (ProgressBar) view.findViewById(R.id.pb);


        }
    }
}
