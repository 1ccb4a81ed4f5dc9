/*
 * Shows the post sections as tappable text rows and hands the chosen section's position, code,
 * name and id to an OnItemClickListener. setData replaces the list and rebinds every row. While no
 * listener is set, taps do nothing.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;

import java.util.ArrayList;
import java.util.List;

public class LinliSharePostTypeAdapter extends RecyclerView.Adapter {
    private List<YiShareFilterBean.ResponseBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public LinliSharePostTypeAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sequ_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        YiShareFilterBean.ResponseBean bean = mList.get(position);
        if (bean != null) {
            vh.tvItem.setText(bean.getSectionName());

        }

        /**
         * 分类
         */
        final String sectionCode = bean.getSectionCode();
        final int id = bean.getId();
        final String name = bean.getSectionName();



        // The listener captures the bind-time position and the section's code, name and id, so a
        // click reports the row as it was last bound.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, sectionCode, name, id);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list must not be null. Its items are copied in and every row is rebound.
     */
    public void setData(List<YiShareFilterBean.ResponseBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem;

        public ViewHolder(View view) {
            super(view);

            tvItem = (TextView) view.findViewById(R.id.tv_item);
        }
    }


    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * type receives the section code, not a RecyclerView view type.
         */
        void onClick(int position, String type, String name, int id);
    }
}
