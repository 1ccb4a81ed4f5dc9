/*
 * Shows one section per category group: a title taken from getParentGcName and, below it, a
 * three-column grid of the group's child categories. Each bind creates a new CategoryIconAdapter
 * from the group's children and connects its click callback to open ShopMallCategoryListActivity,
 * passing the clicked ids and fixed flags as string extras. setData replaces the list of groups
 * and redraws.
 */
package com.lornetro.owner.ui.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.owner.ui.shoppingmall.bean.RightCategoryBean;
import com.lornetro.owner.ui.yiShare.weight.GridSpacingItemDecoration;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.util.DensityUtil;
import com.lornetro.weight.NoSlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RightCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private final LayoutInflater inflater;
    private List<RightCategoryBean.ResponseBean.TypeListBean> mList = new ArrayList<>();

    public RightCategoryAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.shop_right_category, parent, false);
        MyViewHolder myHolder = new MyViewHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        RightCategoryBean.ResponseBean.TypeListBean typeListBean = mList.get(position);
        myHolder.tvRightName.setText(typeListBean.getParentGcName());
        NoSlideRecyclerView nsrv = myHolder.nsrv;
        nsrv.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
        // The grid ends up with this three-column vertical MyGridLayoutManager, created with
        // setCanScroll(false).
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false);
        layoutManager.setCanScroll(false);
        nsrv.setLayoutManager(layoutManager);
        // Views are recycled, so the decoration at index 0 is removed before a new spacing
        // decoration is added; otherwise each rebind would stack another spacing decoration on the
        // same grid.
        nsrv.removeItemDecoration(nsrv.getItemDecorationAt(0));
        nsrv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 10), false));
        nsrv.setHasFixedSize(true);
        String text = typeListBean.getParentGcName();
        // The child grid gets a new adapter on every bind, built from this group's getChild list,
        // so a recycled view shows only the current group's children.
        CategoryIconAdapter categoryIconAdapter = new CategoryIconAdapter(mContext,typeListBean.getChild());
        nsrv.setAdapter(categoryIconAdapter);
        categoryIconAdapter.setGoodsItemListener(new CategoryIconAdapter.GoodsItemListener() {
            @Override
            public void onItemClick(int secendId, int categoryId, String name) {
                Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                intent.putExtra("category_id",""+secendId);
                intent.putExtra("slidename",name);
                intent.putExtra("module_type","0");
                intent.putExtra("parentId",""+categoryId);
                intent.putExtra("categoryFlag","2");
                intent.putExtra("from","1");
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRightName;
        private NoSlideRecyclerView nsrv;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvRightName = itemView.findViewById(R.id.tv_right_name);
            nsrv = itemView.findViewById(R.id.nsrv);
        }
    }

    /**
     * Replaces the groups and redraws every section, which rebuilds each nested grid adapter.
     */
    public void setData(List<RightCategoryBean.ResponseBean.TypeListBean> dataRight) {
        mList.clear();
        mList.addAll(dataRight);
        notifyDataSetChanged();
    }
}
