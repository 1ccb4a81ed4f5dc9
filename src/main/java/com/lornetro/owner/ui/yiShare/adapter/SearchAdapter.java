/*
 * Shows HistoryBean entries in a RecyclerView, picking one of two row layouts from each bean's
 * type and passing the tapped bean to a registered listener. The list is filled either by
 * setHistoryData or by setData, which builds entries from a query string; both clear the old items
 * and redraw everything. getItemViewType picks the layout, onCreateViewHolder inflates it,
 * ViewHolder looks up only that layout's views, and onBindViewHolder fills them by the same view
 * type.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.HistoryBean;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Typed as Object, but both setters add only HistoryBean instances, which onBindViewHolder
     * relies on when it casts every item.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    /**
     * Two distinct view-type keys: TYPEONE pairs with bean type 2 and TYPETWO with bean type 1.
     */
    private static final int TYPEONE = 256;
    private static final int TYPETWO = 258;
    private LayoutInflater inflater;
    /**
     * Read at click time, so a listener set after binding still gets taps; while null, taps are
     * ignored.
     */
    private OnItemClikListen listener;

    public void setListener(OnItemClikListen listener) {
        this.listener = listener;
    }

    public SearchAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemViewType(int position) {
        // Starts from the base adapter's value, which is kept for items that are not a HistoryBean
        // or whose type is neither 1 nor 2.
        int type = super.getItemViewType(position);
        Object o = mList.get(position);
        if (o instanceof HistoryBean) {
            // Example: every entry built by setData has type 1 and so uses the second layout.
            type = ((HistoryBean) o).getType() == 1 ? TYPETWO : ((HistoryBean) o).getType() == 2 ? TYPEONE : type;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPEONE:
                view = inflater.inflate(R.layout.sequ_search_item, parent, false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.sequ_search2_item, parent, false);
                break;
        }

        return new ViewHolder(viewType, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder v = (ViewHolder) viewHolder;
        HistoryBean bean = (HistoryBean) mList.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPEONE:
                // Text and category joined by a dash, e.g. text "abc" and category "xyz" show as
                // abc-xyz.
                v.tvItem.setText(bean.getText() + "-" + bean.getCagtroy());
                v.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) listener.onClick(bean);
                    }
                });
                break;
            case TYPETWO:
                // Wraps the text in double quotes; the category goes to its own view after a fixed
                // prefix.
                v.tvItem.setText("\"" + bean.getText() + "\"");
                v.tvType.setText("相关的" + bean.getCagtroy());
                v.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) listener.onClick(bean);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;
        private TextView tvType;

        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            // Only views in the inflated layout are looked up, so tvType stays null in TYPEONE
            // holders and is read only for TYPETWO rows.
            switch (viewType) {
                case TYPEONE:
                    tvItem = (TextView) itemView.findViewById(R.id.tv_item);
                    break;
                case TYPETWO:
                    tvItem = (TextView) itemView.findViewById(R.id.tv_item);
                    tvType = (TextView) itemView.findViewById(R.id.tv_type);
                    break;
            }
        }
    }

    public void setHistoryData(ArrayList<HistoryBean> list) {
        // Replaces rather than appends, so an empty list clears the adapter.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(int position, String query) {
        mList.clear();
        // position 3 adds one entry per category, the others add only their own
        for (int i = 0; i < (position == 3 ? 3 : 1); i++) {
            // A position outside 0 to 3 matches no case, leaving the list empty.
            switch (position) {
                case 0:
                    // Each entry holds the query as text, a fixed category label and type 1.
                    mList.add(new HistoryBean(query, "社区分享", 1));
                    break;
                case 1:
                    mList.add(new HistoryBean(query, "社区活动", 1));
                    break;
                case 2:
                    mList.add(new HistoryBean(query, "邻里互换", 1));
                    break;
                case 3:
                    if (i == 0)
                        mList.add(new HistoryBean(query, "社区分享", 1));
                    else if (i == 1)
                        mList.add(new HistoryBean(query, "社区活动", 1));
                    else if (i == 2) mList.add(new HistoryBean(query, "邻里互换", 1));
                    break;
            }
        }
        notifyDataSetChanged();
    }


    public interface OnItemClikListen {
        void onClick(HistoryBean text);
    }
}
