/*
 * Lists entrance machines by name in a RecyclerView. Tapping a row passes that machine's num to an
 * ItemOpenDoorClick listener, which the owning screen sets. Rows come from a private list that
 * setData refills by copying, so later changes to the caller's list do not show.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.main.bean.EntranceMachineListBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteOpenAdapter extends RecyclerView.Adapter<RemoteOpenAdapter.ViewHolder> {

    private Context mContent;
    private List<EntranceMachineListBean.DataBean> mlist = new ArrayList<>();
    private ItemOpenDoorClick mItemOpenDoorClick;

    public RemoteOpenAdapter(Context context) {
        this.mContent = context;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the list is replaced with
     * the given elements and every row is redrawn, so an empty list clears the screen.
     */
    public void setData(List<EntranceMachineListBean.DataBean> data) {
        if (data != null) {
            mlist.clear();
            mlist.addAll(data);
            notifyDataSetChanged();
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote_open_door, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtAddress.setText(mlist.get(position).getName());
        // If no listener has been set, tapping a row does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemOpenDoorClick != null) {
                    mItemOpenDoorClick.RemoteOpenDoor(mlist.get(position).getNum());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtAddress;
        private ImageView iv_openDoor;

        public ViewHolder(View itemView) {
            super(itemView);
            txtAddress = (TextView) itemView.findViewById(R.id.txt_address);
            iv_openDoor = (ImageView) itemView.findViewById(R.id.iv_openDoor);
        }
    }

    /**
     * Row-tap callback. num is the value of getNum() for the machine that was tapped.
     */
    public interface ItemOpenDoorClick {
        void RemoteOpenDoor(String num);
    }

    public void setmItemOpenDoorClick(ItemOpenDoorClick itemOpenDoorClick) {
        mItemOpenDoorClick = itemOpenDoorClick;
    }
}
