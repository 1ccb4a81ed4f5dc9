/*
 * Shows a user's own posts as a mixed RecyclerView of date header rows and post rows, and sends
 * take-down and delete actions to a listener. The caller fills one List<Object> with
 * MyYisharePostTopBean headers and ListMapSecondBean posts through setData. getItemViewType picks
 * a layout for each entry, and the ViewHolder looks up only the views that layout contains. Post
 * rows come in two forms: one with a nested two-column picture grid, and one with exactly three
 * fixed image views. The state string controls the button text and what pressing it does. Pressing
 * it either opens a take-down reason dialog or deletes at once. Both results go to
 * OnMyPostCallBack, and deleteSucsAndUpdata removes a post once the caller confirms the delete.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.activity.IntentUserActivity;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.MyYisharePostTopBean;
import com.lornetro.owner.ui.yiShare.weight.ImgContainer;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.weight.XiaJiaAlertDialog;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.YiwuhuanwuDetailActivity;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyYiSharePostAdapter extends RecyclerView.Adapter {
    /**
     * The three view type ids are distinct from the default 0 that super.getItemViewType returns.
     */
    private static final int TOPTYPE = 256;
    private static final int BOTTOMTYPE1 = 257;
    private static final int BOTTOMTYPE2 = 258;

    private Context mContext;
    //数据源
    private List<Object> dataList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Optional listener; every use checks for null, so the buttons do nothing when it is unset.
     */
    private OnMyPostCallBack callBack;

    public MyYiSharePostAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers map to TOPTYPE. A post maps to BOTTOMTYPE2 only when it has exactly three files,
        // and to BOTTOMTYPE1 for any other count, including zero. For example, two files give
        // BOTTOMTYPE1 and its grid, while three files give the fixed three-image layout.
        Object obj = dataList.get(position);
        if (obj instanceof MyYisharePostTopBean) {
            return TOPTYPE;
        } else if (obj instanceof ListMapSecondBean) {
            List<String> listFile = ((ListMapSecondBean) obj).getListFile();
            if (listFile.size() == 3) {
                return BOTTOMTYPE2;
            } else {
                return BOTTOMTYPE1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = null;
        // The layout is chosen from the type returned by getItemViewType, so each type always gets
        // the matching XML.
        switch (viewType) {
            case TOPTYPE:
                view = inflater.inflate(R.layout.my_yisharepost_top_item, parent, false);
                break;
            case BOTTOMTYPE1:
                view = inflater.inflate(R.layout.my_yisharepost_bottom_item, parent, false);
                break;
            case BOTTOMTYPE2:
                view = inflater.inflate(R.layout.my_yisharepost_bottom2_item, parent, false);
                break;
        }
        // The view type goes to the holder so it looks up only the ids that exist in the chosen
        // layout.
        ViewHolder viewHolder = new ViewHolder(viewType, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //获取当前item需要的数据
        final Object obj = dataList.get(position);
        // The type is worked out again from the same position, so each cast below matches the
        // class that chose it.
        switch (getItemViewType(position)) {
            case TOPTYPE:
                MyYisharePostTopBean bean1 = (MyYisharePostTopBean) obj;
                String day = bean1.getDay();
                String month = bean1.getMonth();
                String typeName = bean1.getTypeName();

                viewHolder.tvDate.setText(day);
                viewHolder.tvMonth.setText(month + "月");
                viewHolder.tvType.setText(typeName);
                break;
            case BOTTOMTYPE1:
                ListMapSecondBean bean2 = (ListMapSecondBean) obj;
                final List<String> listFile = bean2.getListFile();
                String descriptions = bean2.getDescriptions();
                String title = bean2.getTitle();
                final String state = bean2.getState();
                String price = bean2.getPrice();
                // isFirst controls the date column on a post row. The day is hidden with GONE,
                // while the month stays INVISIBLE, so its space is kept and the rows stay aligned.
                boolean isFirst = bean2.isFirst();
                final String transactionType = bean2.getTransactionType();
                final String stId = bean2.getStId();
                String intent_num = bean2.getIntent_num(); //意向人数
                final List<String> listIntentHeadUrl = bean2.getListIntentHeadUrl();
                viewHolder.tvMoney.setText("￥" + price);
                viewHolder.tvCount.setText(intent_num);
                viewHolder.tvDes.setText(title);
                if (isFirst) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(bean2.getDay());
                    viewHolder.tvMonth.setVisibility(View.VISIBLE);
                    viewHolder.tvMonth.setText(bean2.getMonth() + "月");
                } else {
                    viewHolder.tvDate.setVisibility(View.GONE);
                    viewHolder.tvMonth.setVisibility(View.INVISIBLE);
                }
                // State "0" or "1" shows in progress, a take-down button and the intent row.
                // States "2" and "4" show completed with a delete button, and "3" shows publish
                // failed with a delete button; these three hide the intent row. Any other state
                // leaves these views unchanged.
                if ("1".equals(state)) {
                    viewHolder.tvType.setText("进行中");
                    viewHolder.tvShanchu.setText("下架");
                    viewHolder.llYixiang.setVisibility(View.VISIBLE);
                } else if ("2".equals(state)) {
                    viewHolder.tvType.setText("已完成");
                    viewHolder.tvShanchu.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                } else if ("0".equals(state)) {
                    viewHolder.tvType.setText("进行中");
                    viewHolder.tvShanchu.setText("下架");
                    viewHolder.llYixiang.setVisibility(View.VISIBLE);
                } else if ("4".equals(state)) {
                    viewHolder.tvType.setText("已完成");
                    viewHolder.tvShanchu.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                } else if ("3".equals(state)) {
                    viewHolder.tvType.setText("发布失败");
                    viewHolder.tvShanchu.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                }
                // Passes the avatar URLs of the users who showed interest to the custom container.
                viewHolder.llImgContainer.setImgList(listIntentHeadUrl, 16, 1);
                // Opens the intent users screen for this post, passing its stId as the "stId"
                // extra.
                viewHolder.llYixiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, IntentUserActivity.class);
                        intent.putExtra("stId", stId);
                        mContext.startActivity(intent);
                    }
                });
                // A tap on the whole row opens a detail screen chosen by transactionType: "0" and
                // "1" go to different activities, and other values do nothing.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(transactionType)) {
                            TiaoZaoDetailActivity.action2(mContext,stId);
                        } else if ("1".equals(transactionType)) {
                            YiwuhuanwuDetailActivity.action2(mContext,stId);
                        }
                    }
                });
                // Runs after the shared views are set; it binds the picture grid and the
                // state-dependent button.
                setBottom1(viewHolder, listFile,stId,state);
                break;
            case BOTTOMTYPE2:
                // This branch repeats the BOTTOMTYPE1 logic but uses the views with the suffix 1,
                // because the three-image layout has its own ids for price, title and button.
                ListMapSecondBean bean3 = (ListMapSecondBean) obj;
                List<String> listFile1 = bean3.getListFile();
                String descriptions1 = bean3.getDescriptions();
                final String transactionType1 = bean3.getTransactionType();
                String title1 = bean3.getTitle();
                final String state1 = bean3.getState();
                String price1 = bean3.getPrice();
                final String stId1 = bean3.getStId();
                String intent_num1 = bean3.getIntent_num(); //意向人数
                final List<String> listIntentHeadUrl1 = bean3.getListIntentHeadUrl();
                viewHolder.tvMoney1.setText("￥" + price1);
                viewHolder.tvCount.setText(intent_num1);
                viewHolder.tvDes1.setText(title1);
                if (bean3.isFirst()) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.tvDate.setText(bean3.getDay());
                    viewHolder.tvMonth.setVisibility(View.VISIBLE);
                    viewHolder.tvMonth.setText(bean3.getMonth() + "月");
                } else {
                    viewHolder.tvDate.setVisibility(View.GONE);
                    viewHolder.tvMonth.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(state1)) {
                    viewHolder.tvType.setText("进行中");
                    viewHolder.tvShanchu1.setText("下架");
                    viewHolder.llYixiang.setVisibility(View.VISIBLE);
                } else if ("2".equals(state1)) {
                    viewHolder.tvType.setText("已完成");
                    viewHolder.tvShanchu1.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                } else if ("0".equals(state1)) {
                    viewHolder.tvType.setText("进行中");
                    viewHolder.tvShanchu1.setText("下架");
                    viewHolder.llYixiang.setVisibility(View.VISIBLE);
                } else if ("4".equals(state1)) {
                    viewHolder.tvType.setText("已完成");
                    viewHolder.tvShanchu1.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                } else if ("3".equals(state1)) {
                    viewHolder.tvType.setText("发布失败");
                    viewHolder.tvShanchu1.setText("删除");
                    viewHolder.llYixiang.setVisibility(View.GONE);
                }
                viewHolder.llYixiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, IntentUserActivity.class);
                        intent.putExtra("stId", stId1);
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.llImgContainer.setImgList(listIntentHeadUrl1, 16, 1);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(transactionType1)) {
                            TiaoZaoDetailActivity.action2(mContext,stId1);
                        } else if ("1".equals(transactionType1)) {
                            YiwuhuanwuDetailActivity.action2(mContext,stId1);
                        }
                    }
                });
                // listFile1 holds exactly three entries here, because getItemViewType picks this
                // type only for that size.
                setBottom2(viewHolder, listFile1,stId1,state1);
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least three entries in data3, which getItemViewType guarantees. Each image is the
     * fixed base URL plus a file name.
     */
    private void setBottom2(ViewHolder holder, List<String> data3, final String stId, final String state) {
        ImageLoaderUtils.displayRound(mContext, holder.iv1, "https://media.example/files/" + data3.get(0), 0);
        ImageLoaderUtils.displayRound(mContext, holder.iv2, "https://media.example/files/" + data3.get(1), 0);
        ImageLoaderUtils.displayRound(mContext, holder.iv3, "https://media.example/files/" + data3.get(2), 0);
        holder.tvShanchu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-short-circuit | evaluates every equals call but gives the same result as
                // ||. States "0" and "1" go through the take-down dialog first. States "2", "3"
                // and "4" call onClickDelete at once, without confirmation.
                if ("1".equals(state) | "0".equals(state)) {
                    showXiaJiaDialog(stId);
                } else if ("2".equals(state) | "4".equals(state) | "3".equals(state)) {
                    if (callBack != null) {
                        callBack.onClickDelete(stId);
                    }
                }
            }
        });
    }

    /**
     * Each bind gives the nested list a new two-column vertical layout manager and a new picture
     * adapter, so a recycled row shows only the current post's files.
     */
    private void setBottom1(ViewHolder holder, List<String> data, final String stId, final String state) {
        NoSlideRecyclerView nsrv = holder.nsrv;
        nsrv.setLayoutManager(new MyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        YiShanrePostPicAdapter yiShanrePostPicAdapter = new YiShanrePostPicAdapter(mContext);

        int dip2px = DensityUtil.dip2px(mContext, 2);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dip2px, 2);
        // Removing the decoration at index 0 before adding a new one means that rebinding a
        // recycled row leaves one spacing decoration in place instead of adding another each time.
        nsrv.removeItemDecoration(nsrv.getItemDecorationAt(0));
        nsrv.addItemDecoration(spaceItemDecoration);
        // The adapter is attached before its data is set; setData then refreshes the grid with the
        // file list.
        nsrv.setAdapter(yiShanrePostPicAdapter);
        yiShanrePostPicAdapter.setData(data);
        holder.tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(state) | "0".equals(state)) {
                    showXiaJiaDialog(stId);
                } else if ("2".equals(state) | "4".equals(state) | "3".equals(state)) {
                    if (callBack != null) {
                        callBack.onClickDelete(stId);
                    }
                }
            }
        });

    }

    /**
     下架弹窗
     */
    private void showXiaJiaDialog(final String stId) {
        // The dialog reports an int id, which becomes the reason string through string
        // concatenation. For example, id 2 reaches onClickXiajia as "2" together with this post's
        // stId.
        new XiaJiaAlertDialog(mContext)
                .builder()
                .setCallBack(new XiaJiaAlertDialog.OnCallBack() {
                    @Override
                    public void getId(int id) {
                        if (callBack != null) {
                            callBack.onClickXiajia(stId, id + "");
                        }
                    }
                })
                .show();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The list order is the display order, so the caller must place each header before the posts
     * it belongs to. The list must be non-null; its elements are copied into dataList.
     */
    public void setData(List<Object> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A single holder class serves all three layouts. Fields that are not in the current layout
     * stay null, so each bind branch touches only the fields its type sets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvMonth;
        private TextView tvType;
        private LinearLayout llHead;
        private TextView tvDes;
        private TextView tvMoney;
        private TextView tvXiajia;
        private TextView tvShanchu;
        private LinearLayout llYixiang;
        private ImageView iv1;
        private TextView tvDes1;
        private TextView tvMoney1;
        private TextView tvXiajia1;
        private TextView tvShanchu1;
        private ImgContainer llImgContainer;
        private TextView tvCount;
        private ImageView iv2;
        private ImageView iv3;
        private NoSlideRecyclerView nsrv;


        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            switch (viewType) {
                case TOPTYPE:
                    tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                    tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
                    tvType = (TextView) itemView.findViewById(R.id.tv_type);
                    break;
                case BOTTOMTYPE1:
                    tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                    tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
                    // Post layouts bind tvType to tv_state, while the header binds it to tv_type.
                    // This lets onBindViewHolder write the status label through the same field for
                    // every row type.
                    tvType = (TextView) itemView.findViewById(R.id.tv_state);
                    nsrv = (NoSlideRecyclerView) itemView.findViewById(R.id.nsrv);
                    tvDes = (TextView) itemView.findViewById(R.id.tv_des);
                    tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                    tvXiajia = (TextView) itemView.findViewById(R.id.tv_xiajia);
                    tvShanchu = (TextView) itemView.findViewById(R.id.tv_shanchu);
                    llYixiang = (LinearLayout) itemView.findViewById(R.id.ll_yixiang);
                    llImgContainer = (ImgContainer) itemView.findViewById(R.id.ll_imgcotainer);
                    tvCount = (TextView) itemView.findViewById(R.id.tv_count);
                    break;
                case BOTTOMTYPE2:
                    tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                    tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
                    tvType = (TextView) itemView.findViewById(R.id.tv_state);
                    iv1 = (ImageView) itemView.findViewById(R.id.iv1);
                    iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                    iv3 = (ImageView) itemView.findViewById(R.id.iv3);
                    tvDes1 = (TextView) itemView.findViewById(R.id.tv_des1);
                    tvMoney1 = (TextView) itemView.findViewById(R.id.tv_money1);
                    tvXiajia1 = (TextView) itemView.findViewById(R.id.tv_xiajia1);
                    tvShanchu1 = (TextView) itemView.findViewById(R.id.tv_shanchu1);
                    llYixiang = (LinearLayout) itemView.findViewById(R.id.ll_yixiang);
                    llImgContainer = (ImgContainer) itemView.findViewById(R.id.ll_imgcotainer);
                    tvCount = (TextView) itemView.findViewById(R.id.tv_count);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * stId must be non-null, because equals is called on it. Only post entries are compared, and
     * headers stay in place. Each match is removed from dataList, and the whole list is refreshed
     * rather than a single item.
     */
    public void deleteSucsAndUpdata(String stId) {
        for (int i = 0; i < dataList.size(); i++) {
            Object obj = dataList.get(i);
            if (obj instanceof ListMapSecondBean) {
                ListMapSecondBean bean = (ListMapSecondBean) obj;
                if (stId.equals(bean.getStId())) {
                    dataList.remove(i);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setCallBack(OnMyPostCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onClickDelete is reached directly from the delete button. onClickXiajia is reached only
     * after the take-down dialog returns a reason id.
     */
    public interface OnMyPostCallBack {
        void onClickDelete(String stId);

        void onClickXiajia(String stId, String reason);
    }
}
