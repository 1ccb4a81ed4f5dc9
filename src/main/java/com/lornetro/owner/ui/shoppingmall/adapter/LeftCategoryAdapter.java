/*
 * Shows a vertical list of category names in which one row is marked as selected, with the
 * selection flag stored on each bean in the adapter's list. setdata loads the beans, and
 * onBindViewHolder styles each row from its bean's flag. When a row is tapped, the adapter first
 * reports that bean and its position to the registered listener, then calls setSelect to mark only
 * that row and redraw the whole list.
 */
package com.lornetro.owner.ui.shoppingmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.shoppingmall.bean.LeftCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class LeftCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * addAll copies references, so this list is separate from the caller's, but the beans are
     * shared: the flags setSelect writes also change the caller's objects.
     */
    private List<LeftCategoryBean.ResponseBean.TypeListBean> classNames = new ArrayList<>();
    private LeftCategoryItemClickListener listener;
    /**
     * Any row tap sets this to true, and nothing in this class sets it back, so other code can
     * read it to learn that a tap happened.
     */
    public boolean isClick = false;

    public LeftCategoryAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.shop_left_category, parent, false);
        MyViewHolder myHolder = new MyViewHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeftCategoryBean.ResponseBean.TypeListBean itemData = classNames.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tvLeftName.setText(itemData.getName());
        showState(itemData.isSelect(), myHolder);
        // The click handler reads the position from this tag rather than from the bind parameter,
        // so it gets the value stored at the last bind of this recycled view.
        myHolder.itemView.setTag(position);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                isClick = true;
                if (listener != null) {
                    // The listener runs before setSelect, so inside the callback the beans still
                    // carry the previous selection flags.
                    listener.onLeftItemClick(classNames.get(position), position);
                }

                setSelect(position);

            }
        });
    }

    /**
     * Sets the flag on index select and clears it on every other bean. For example, with three
     * items and select 1 the flags become false, true, false; an index outside the list, such as
     * -1, clears them all. notifyDataSetChanged then rebinds every row so showState repaints them.
     */
    public void setSelect(int select){
        for (int i = 0; i < classNames.size(); i++) {
            if (select == i){
                classNames.get(i).setSelect(true);
            }else {
                classNames.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The indicator is made INVISIBLE rather than GONE, so it keeps its space and the text does
     * not shift when the selection moves.
     */
    private void showState(boolean isSelect, MyViewHolder myHolder) {
        if (isSelect){
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tvLeftName.setTextColor(Color.parseColor("#ED6D00"));
        } else {
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tvLeftName.setTextColor(Color.parseColor("#3c3c3c"));
        }

    }

    @Override
    public int getItemCount() {
        return classNames.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLeftName;
        private View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tvLeftName = itemView.findViewById(R.id.tv_left_name);
        }
    }

    public void setLeftCategoryItemListener(LeftCategoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface LeftCategoryItemClickListener {
        void onLeftItemClick(LeftCategoryBean.ResponseBean.TypeListBean leftBean, int position);
    }

    /**
     * Replaces the whole list and redraws. A null argument would make addAll throw.
     */
    public void setdata(List<LeftCategoryBean.ResponseBean.TypeListBean> responseLeft) {
        classNames.clear();
        classNames.addAll(responseLeft);
        notifyDataSetChanged();
    }
}
