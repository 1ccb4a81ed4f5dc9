/*
 * Callback set with the same linear and grid holder factories and binders as AdapterListner,
 * extended with hooks taking a status code, an item position, a refresh request, a page number to
 * load more, and a filter position.
 */
package com.lornetro.view.rlvmulti.inteface;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

public interface OnRecyclerMutilListner {

	public RecyclerView.ViewHolder setViewHolderLinear(
            View view);
	
	public RecyclerView.ViewHolder setViewHolderGrid(
            View view);

    public void convertViewLinear(BaseViewHolder holder, int position);

    public void convertViewGrid(BaseViewHolder holder, int position);
    
    public void onStatusListner(int status);

    public void onViewItemListner(int position);
    
    public void onRefreshListner();

    public void onLoadMoreListner(int currPage);

    public void onFilterListner(int position);

}
