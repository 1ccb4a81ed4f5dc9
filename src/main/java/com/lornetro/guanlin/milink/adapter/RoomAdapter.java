/*
 * Shows rooms in a RecyclerView, one text row per RoomInfoEntity, and passes taps and long presses
 * on a row to a single listener as that room's uid. setData copies rooms into the adapter's own
 * list and cleanData empties it, each followed by a full refresh. Rows are inflated from room_item
 * and bound through RoomViewHolder.
 */
package com.lornetro.guanlin.milink.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表适配器
 */

public class RoomAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so getItemCount and
     * binding always read this same instance.
     */
    private List<RoomInfoEntity> mDataList = new ArrayList<>();
    private OnItemClickListener clickListener;


    public RoomAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.room_item, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        // Concatenating with an empty string turns whatever getRoomname returns into text, so a
        // null name shows as the word null.
        roomViewHolder.tvItem.setText("" + mDataList.get(position).getRoomname());
        roomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set through setClickListener, a tap does nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(mDataList.get(position).getRoom_uid());
                }
            }
        });
        roomViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(mDataList.get(position).getRoom_uid());
                }
                // Returning false leaves the long press unconsumed, so a regular click can still
                // follow it when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The rooms are copied into the adapter's own list, so later changes to the caller's list are
     * not shown until setData is called again; a null argument makes addAll throw after the old
     * rows have already been cleared.
     */
    public void setData(List<RoomInfoEntity> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanData() {
        mDataList.clear();
        notifyDataSetChanged();
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks receive the uid of the touched room, not its row position.
     */
    public interface OnItemClickListener {

        void onItemClick(long roomid);

        void onItemLongClick(long roomid);

    }


    static class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        public RoomViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
