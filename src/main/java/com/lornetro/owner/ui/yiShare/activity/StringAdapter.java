/*
 * Shows one text row per GoodsType, using its getGoodsCategoryType value, and passes each row tap,
 * with its bound position, to an optional listener. The list is kept by reference from the
 * constructor, and nothing here refreshes the rows when it changes.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.yibean.GoodsType;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private OnClickListener listener;

    /**
     * Field initializers run before this body whatever their place in the source, so the list
     * passed in replaces the default empty list, and mContext is set before the inflater is built
     * from it.
     */
    public StringAdapter(Context context, List<GoodsType> stringList) {
        this.mContext = context;
        this.stringList = stringList;
        inflater = LayoutInflater.from(mContext);
    }

    private List<GoodsType> stringList = new ArrayList<>();
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.string_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvString.setText(stringList.get(position).getGoodsCategoryType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set with setListener after binding
                // still receives taps.
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvString;

        public ViewHolder(View itemView) {
            super(itemView);
            tvString = itemView.findViewById(R.id.tv_string);
        }
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
