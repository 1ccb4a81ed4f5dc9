/*
 * Shows a grid of second-level categories, each with its icon and name, and reports a tapped cell
 * to a GoodsItemListener. The report gives the cell's gcId and parentId, both turned into ints,
 * plus its name. The constructor copies the list once, so later changes to the caller's list do
 * not reach the grid. The listener can be set at any time before a tap, and a tap with no listener
 * does nothing.
 */
package com.lornetro.owner.ui.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.shoppingmall.bean.RightCategoryBean;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类宫格：图标和名称，点击时交出分类ID、上级分类ID和名称。
 */
public class CategoryIconAdapter extends RecyclerView.Adapter<CategoryIconAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so a null list from the constructor yields zero cells.
     */
    private List<RightCategoryBean.ResponseBean.TypeListBean.ChildBean> mList = new ArrayList<>();
    private GoodsItemListener mListener;

    public CategoryIconAdapter(Context context, List<RightCategoryBean.ResponseBean.TypeListBean.ChildBean> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setGoodsItemListener(GoodsItemListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.category_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RightCategoryBean.ResponseBean.TypeListBean.ChildBean bean = mList.get(position);
        holder.tvName.setText(bean.getGcName());
        ImageLoaderUtils.displayImage(bean.getGcIcon(), holder.ivIcon, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // gcId is passed as the secendId argument and parentId as categoryId. Going
                    // through String.valueOf lets both values use the same parser.
                    mListener.onItemClick(toInt(String.valueOf(bean.getGcId())),
                            toInt(String.valueOf(bean.getParentId())), bean.getGcName());
                }
            }
        });
    }

    /**
     * Parses a decimal int and falls back to 0 on any text that is not one. A null parentId
     * becomes the text "null" through String.valueOf and so also yields 0, as "12a" would.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface GoodsItemListener {
        void onItemClick(int secendId, int categoryId, String name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_category_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }
}
