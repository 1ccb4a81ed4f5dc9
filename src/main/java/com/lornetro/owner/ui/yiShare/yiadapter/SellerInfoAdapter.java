/*
 * Lists a seller's posts grouped under date headers: SellerInfoTopBean entries become header rows
 * with day, month and status, and ListMapSecond entries become post rows with price, description,
 * status and images. getItemViewType sends a post with exactly three image files to a layout with
 * three fixed ImageViews and any other post to a nested two-column image grid. That type then
 * selects the layout, the views the holder looks up and the bind branch. Tapping a post opens one
 * of two detail screens depending on its transaction type, and the delete button reports the post
 * id through the OnMyPostCallBack given to setCallBack, after which the host can call
 * deleteSucsAndUpdata to drop that post.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.YiwuhuanwuDetailActivity;
import com.lornetro.owner.ui.yiShare.yibean.ListMapSecond;
import com.lornetro.owner.ui.yiShare.yibean.SellerInfoTopBean;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SellerInfoAdapter extends RecyclerView.Adapter {
    /**
     * Header, grid-post and three-image-post view types.
     */
    private static final int TOPTYPE  = 0x100;
    private static final int BOTTOMTYPE1  = 0x101;
    private static final int BOTTOMTYPE2  = 0x102;

    private Context mContext;

    private final LayoutInflater inflater;
    /**
     * Header and post objects in display order; setData replaces them as a whole.
     */
    private List<Object> dataList = new ArrayList<>();

    public SellerInfoAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        Object data = dataList.get(position);
        if (data instanceof SellerInfoTopBean) {
            return TOPTYPE;
        }else if (data instanceof ListMapSecond) {
            ListMapSecond data1 = (ListMapSecond) data;
            // Exactly three files selects the fixed three-image layout (3 files gives BOTTOMTYPE2,
            // while 0, 2 or 4 give BOTTOMTYPE1); getListFile must not return null here.
            if(data1.getListFile().size()==3){
                return BOTTOMTYPE2;
            }
            return BOTTOMTYPE1;
        }
        // Any other object gets the base adapter's type 0.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TOPTYPE:
                itemView = inflater.inflate(R.layout.my_sellerpost_top_item, parent, false);
                break;
            case BOTTOMTYPE1:
                itemView = inflater.inflate(R.layout.my_sellerpost_bottom_item, parent, false);
                break;
            case BOTTOMTYPE2:
                itemView = inflater.inflate(R.layout.my_sellerpost_bottom2_item, parent, false);
                break;
        }
        return new SellerInfoAdapter.ViewHolder(viewType,itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SellerInfoAdapter.ViewHolder viewHolder = (SellerInfoAdapter.ViewHolder) holder;
        Object data = dataList.get(position);
        // The type is recomputed from the data, so it matches the layout the holder was created
        // with as long as the entry at this position has not changed kind.
        switch (getItemViewType(position)){
            case TOPTYPE:
                SellerInfoTopBean topBean = (SellerInfoTopBean) data;
                String date = topBean.getDay();
                String month = topBean.getMonth();
                String typeName = topBean.getTypeName();
                viewHolder.tvDate.setText(date);
                // The month number gets the month character appended, so "5" shows as "5月".
                viewHolder.tvMonth.setText(month+"月");
                // typeName "1" shows the in-progress label; any other value, including null, shows
                // the completed label.
                if("1".equals(typeName)){
                    viewHolder.tvType.setText("进行中");
                }else {
                    viewHolder.tvType.setText("已完成");
                }
                break;
            case BOTTOMTYPE1:
                ListMapSecond secondBean = (ListMapSecond) data;
                List<String> listFile = secondBean.getListFile();
                String descriptions = secondBean.getDescriptions();
                String state = secondBean.getState();
                String price = secondBean.getPrice();
                String transactionType = secondBean.getTransactionType();
                boolean first = secondBean.isFirst();
                String stId = secondBean.getStId();
                secondBean.getIntent_num();
                secondBean.getListIntentHeadUrl();
                // The price string is shown after a yuan sign, so "30" becomes "¥30".
                viewHolder.tvMoney.setText("¥"+price);
                viewHolder.tvDes.setText(descriptions);
                // Only a post flagged as first of its day repeats the date; for the rest the date
                // is GONE while the month is INVISIBLE, so the month still takes up its space in
                // the row.
                if(first){
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(secondBean.getDay());
                    viewHolder.tvMonth.setVisibility(View.VISIBLE);
                    viewHolder.tvMonth.setText(secondBean.getMonth()+"月");
                }else {
                    viewHolder.tvDate.setVisibility(View.GONE);
                    viewHolder.tvMonth.setVisibility(View.INVISIBLE);
                }
                // Only state "1" or "2" sets the status label.
                if("1".equals(state)){
                    viewHolder.tvType.setText("进行中");
                }else if("2".equals(state)){
                    viewHolder.tvType.setText("已完成");
                }
                // Set on every bind so a recycled row opens the post bound last; transaction type
                // "0" and "1" pick the two detail screens, and any other value makes the tap do
                // nothing. stId is captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("0".equals(transactionType)){
                            TiaoZaoDetailActivity.action2(mContext,stId);

                        }else if("1".equals(transactionType)){
                            YiwuhuanwuDetailActivity.action2(mContext,stId);

                        }
                    }
                });
                setBottom1(viewHolder,listFile,stId);
                break;
            // Same steps as the grid branch, but writes to the three-image layout's own
            // description and price views.
            case BOTTOMTYPE2:
                ListMapSecond secondBean2 = (ListMapSecond) data;
                List<String> listFile1 = secondBean2.getListFile();
                String descriptions2 = secondBean2.getDescriptions();
                String state2 = secondBean2.getState();
                String price2 = secondBean2.getPrice();
                String transactionType2 = secondBean2.getTransactionType();
                String stId2 = secondBean2.getStId();
                secondBean2.getIntent_num();
                secondBean2.getListIntentHeadUrl();
                viewHolder.tvMoney1.setText("¥"+price2);
                viewHolder.tvDes1.setText(descriptions2);
                if(secondBean2.isFirst()){
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(secondBean2.getDay());
                    viewHolder.tvMonth.setVisibility(View.VISIBLE);
                    viewHolder.tvMonth.setText(secondBean2.getMonth()+"月");
                }else {
                    viewHolder.tvDate.setVisibility(View.GONE);
                    viewHolder.tvMonth.setVisibility(View.INVISIBLE);
                }
                if("1".equals(state2)){
                    viewHolder.tvType.setText("进行中");
                }else if("2".equals(state2)){
                    viewHolder.tvType.setText("已完成");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("0".equals(transactionType2)){
                            TiaoZaoDetailActivity.action2(mContext,stId2);

                        }else if("1".equals(transactionType2)){
                            YiwuhuanwuDetailActivity.action2(mContext,stId2);

                        }
                    }
                });
                setBottom2(viewHolder,listFile1,stId2);
                break;
        }
    }

    /**
     * Needs at least three file names, which getItemViewType ensures by sending only three-file
     * posts here. Each name is appended to a fixed base address, so "a.jpg" loads from that
     * address followed by "a.jpg".
     */
    private void setBottom2(ViewHolder holder, List<String> listFile1, String stid) {
        ImageLoaderUtils.displayRound(mContext, holder.iv1, "https://img.example/app/" + listFile1.get(0), 0);
        ImageLoaderUtils.displayRound(mContext, holder.iv2, "https://img.example/app/" + listFile1.get(1), 0);
        ImageLoaderUtils.displayRound(mContext, holder.iv3, "https://img.example/app/" + listFile1.get(2), 0);
        holder.tvXiajia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Delete only reports the id; removing the row is left to deleteSucsAndUpdata once the
        // host calls it. Without a callback the tap does nothing.
        holder.tvShanchu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickDelete(stid);
                }
            }
        });
    }

    /**
     * Builds a fresh two-column grid and image adapter on every bind, because the holder's nested
     * RecyclerView is reused across posts.
     */
    private void setBottom1(ViewHolder holder, List<String> listFile, String stid) {
        // An empty file list gets one empty name so the grid still shows a single cell; the name
        // is added to the bean's own list, so it stays there for later binds.
        if(listFile.size()==0){
            listFile.add("");
        }
        NoSlideRecyclerView nsrv = holder.nsrv;
        nsrv.setLayoutManager(new MyGridLayoutManager(mContext,2,RecyclerView.VERTICAL,false));
        SellerPostPicAdapter sellerPostPicAdapter = new SellerPostPicAdapter(mContext);
        // Spacing is 2 dp converted to pixels for a grid of 2 columns, matching the layout
        // manager's span count.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dip2px(mContext,2.0F),2);
        // Removes the decoration at index 0 before adding the new one, so repeated binds of a
        // recycled holder keep one spacing decoration instead of stacking them.
        nsrv.removeItemDecoration(nsrv.getItemDecorationAt(0));
        nsrv.addItemDecoration(decoration);
        nsrv.setAdapter(sellerPostPicAdapter);
        sellerPostPicAdapter.setData(listFile);
        holder.tvXiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickDelete(stid);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Copies the entries into the adapter's own list and redraws everything.
     */
    public void setData(List<Object> list){
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Removes post entries whose stId equals the given id; header entries are never removed here.
     * stid must not be null, since equals is called on it.
     */
    public void deleteSucsAndUpdata(String stid){
        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i);
            if(data instanceof ListMapSecond){
                ListMapSecond listMapSecond = (ListMapSecond) data;
                if(stid.equals(listMapSecond.getStId())){
                    dataList.remove(i);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One holder class for all three layouts; only the fields for its view type are looked up, and
     * the rest stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvMonth;
        private TextView tvType;

        private NoSlideRecyclerView nsrv;

        private TextView tvDes;
        private TextView tvMoney;
        private TextView tvXiajia;
        private TextView tvShanchu;

        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private TextView tvDes1;
        private TextView tvMoney1;
        private TextView tvXiajia1;
        private TextView tvShanchu1;


        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            switch (viewType) {
                case TOPTYPE:
                    tvDate = itemView.findViewById(R.id.tv_date);
                    tvMonth = itemView.findViewById(R.id.tv_month);
                    tvType = itemView.findViewById(R.id.tv_type);
                    break;
                case BOTTOMTYPE1:
                    tvDate = itemView.findViewById(R.id.tv_date);
                    tvMonth = itemView.findViewById(R.id.tv_month);
                    // Post layouts keep their status in tv_state, but it goes into the same tvType
                    // field as the header's tv_type, so the bind code uses one field for every
                    // type.
                    tvType = itemView.findViewById(R.id.tv_state);
                    nsrv = itemView.findViewById(R.id.nsrv);
                    tvDes = itemView.findViewById(R.id.tv_des);
                    tvMoney = itemView.findViewById(R.id.tv_money);
                    tvXiajia = itemView.findViewById(R.id.tv_xiajia);
                    tvShanchu = itemView.findViewById(R.id.tv_shanchu);
                    break;
                case BOTTOMTYPE2:
                    tvDate = itemView.findViewById(R.id.tv_date);
                    tvMonth = itemView.findViewById(R.id.tv_month);
                    tvType = itemView.findViewById(R.id.tv_state);
                    iv1 = itemView.findViewById(R.id.iv1);
                    iv2 = itemView.findViewById(R.id.iv2);
                    iv3 = itemView.findViewById(R.id.iv3);
                    tvDes1 = itemView.findViewById(R.id.tv_des1);
                    tvMoney1 = itemView.findViewById(R.id.tv_money1);
                    tvXiajia1 = itemView.findViewById(R.id.tv_xiajia1);
                    tvShanchu1 = itemView.findViewById(R.id.tv_shanchu1);
                    break;

            }
        }
    }

    /**
     * Null until setCallBack is called; the delete handlers check it before use.
     */
    private OnMyPostCallBack callBack;

    public interface OnMyPostCallBack {
        void onClickXiajia(String stid);

        void onClickDelete(String stid);
    }

    public void setCallBack(OnMyPostCallBack callBack) {
        this.callBack = callBack;
    }

}
