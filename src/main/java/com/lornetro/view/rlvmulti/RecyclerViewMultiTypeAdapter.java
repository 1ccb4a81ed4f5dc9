/*
 * Binds a list of items to a RecyclerView that shows all rows in either a linear or a grid layout,
 * chosen for the whole list by setType. For the current mode, the adapter inflates that mode's
 * layout resource and passes the view to the AdapterListner to build the holder. It then asks the
 * same listener to fill each row and to handle row clicks. The list is stored as given, not
 * copied, so getItemCount follows whatever the caller puts into it.
 */
package com.lornetro.view.rlvmulti;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetro.view.rlvmulti.inteface.AdapterListner;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class RecyclerViewMultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int layoutLinear;
    private int layoutGrid;
    private static final int RECYCLERVIEW_TYPE_LINRAR = 0;
    private static final int RECYCLERVIEW_TYPE_GRID = 1;
    private int mType;
    private ArrayList<T> list;
    private AdapterListner listner;

    public RecyclerViewMultiTypeAdapter(Context context, ArrayList<T> list, int layoutLinear, int layoutGrid, AdapterListner listner) {
        this.mContext = context;
        this.list = list;
        this.layoutLinear = layoutLinear;
        this.layoutGrid = layoutGrid;
        this.listner = listner;
    }

    /**
     * Only 0 selects the linear layout; any other value selects grid, and nothing here refreshes
     * rows that are already bound.
     */
    public void setType(int type) {
        mType = type;
    }
    

    /**
     * Every position reports the same type, so after a mode change the RecyclerView pools holders
     * by mode and does not hand a linear holder to a grid row.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The branch reads mType rather than the viewType argument; the two match because
        // getItemViewType returns mType.
        if (mType == RecyclerViewMultiTypeAdapter.RECYCLERVIEW_TYPE_LINRAR) {
            holder = listner.setViewHolderLinear(LayoutInflater.from(mContext).inflate(layoutLinear, parent, false));
        } else {
            holder = listner.setViewHolderGrid(LayoutInflater.from(mContext).inflate(layoutGrid, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    	// Positions past the end are skipped without binding or a click listener; with three
    	// items, position 3 exceeds 2 and returns.
    	if(position>list.size()-1){
    		return;
    	}
        // The position is read from the holder when the row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                // NO_POSITION shows up when the row has left the adapter before the click is
                // handled, and such clicks are dropped.
                if (listner != null && current != RecyclerView.NO_POSITION)
                    listner.setItemclick(current);
            }
        });
        if (mType == RecyclerViewMultiTypeAdapter.RECYCLERVIEW_TYPE_LINRAR) {
            if (listner != null)
                listner.convertViewLinear((BaseViewHolder) holder, position);
        } else {
            if (listner != null)
                listner.convertViewGrid((BaseViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
