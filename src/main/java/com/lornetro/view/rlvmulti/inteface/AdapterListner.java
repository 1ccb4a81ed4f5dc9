/*
 * Callbacks RecyclerViewMultiTypeAdapter depends on: a holder factory and a row binder for each of
 * its linear and grid layouts, plus a click handler given the row's adapter position.
 */
package com.lornetro.view.rlvmulti.inteface;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

public interface AdapterListner {
    public RecyclerView.ViewHolder setViewHolderLinear(View view);

    public RecyclerView.ViewHolder setViewHolderGrid(View view);

    public void convertViewLinear(BaseViewHolder holder, int position);

    public void convertViewGrid(BaseViewHolder holder, int position);
    
    public void setItemclick(int position);
}
