/*
 * Shows incoming exchange requests in a list, each row with a picture, a title and either
 * refuse/agree buttons or a result label. Each row's deal status comes from the server bean unless
 * the user has already acted on that row in this adapter. Refusing records status "2" and hides
 * the buttons. Agreeing opens a call dialog with a fixed number, records status "1" and hides the
 * buttons. The dialog's positive button opens the dialer through callPhone.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.MyChangeApplyBean;
import com.lornetro.owner.ui.yiShare.weight.CallPhoneAlertDialog;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyChangeApplyAdapter extends RecyclerView.Adapter {

    /**
     * Rows currently shown; setData replaces its whole content rather than keeping the caller's
     * list.
     */
    private List<MyChangeApplyBean.ResponseBean.ListBean> dataList = new ArrayList<>();
    /**
     * Statuses the user set by tapping refuse or agree, keyed by the row bean. Recycled views are
     * rebound from this map, so a decision survives scrolling even though the server bean is never
     * changed. setData does not clear it.
     */
    private Map<MyChangeApplyBean.ResponseBean.ListBean, String> localStatus = new HashMap<>();

    private final LayoutInflater inflater;
    private Context mContext;

    public MyChangeApplyAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mychangeapply_item, parent, false);
        return new MyChangeApplyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyChangeApplyAdapter.ViewHolder viewHolder = (MyChangeApplyAdapter.ViewHolder) holder;

        final TextView tvRefuse = viewHolder.tvRefuse;
        final TextView tvAgree = viewHolder.tvAgree;
        final TextView tvRelsult = viewHolder.tvRelsult;

        final MyChangeApplyBean.ResponseBean.ListBean listBean = dataList.get(position);
        List listFile = listBean.getListFile();
        String title = listBean.getTitle();
        // A local decision takes priority over the server value. For example, a row whose bean
        // says "0" but which the user refused binds with "2" and shows the refused label.
        String dealStatus = localStatus.containsKey(listBean) ? localStatus.get(listBean) : listBean.getDealStatus();

        // Status "0" shows both action buttons. A status other than "0", "1" or "2" changes no
        // visibility, so a recycled view keeps whatever the previous row left.
        if ("0".equals(dealStatus)){
            tvRefuse.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.VISIBLE);
            tvRelsult.setVisibility(View.GONE);
        }else if("1".equals(dealStatus)){
            tvRelsult.setText("已同意");
            tvRefuse.setVisibility(View.GONE);
            tvAgree.setVisibility(View.GONE);
            tvRelsult.setVisibility(View.VISIBLE);
        }else if("2".equals(dealStatus)){
            tvRelsult.setText("已拒绝");
            tvRefuse.setVisibility(View.GONE);
            tvAgree.setVisibility(View.GONE);
            tvRelsult.setVisibility(View.VISIBLE);
        }

        viewHolder.tvDes.setText(title);
        // Only the first file is shown, appended to the fixed image base URL. With a null or empty
        // list, the image view is cleared.
        if (listFile != null && listFile.size() > 0) {
            ImageLoaderUtils.displayRound(mContext,viewHolder.ivPic,"https://cdn.example/app/"+(String) listFile.get(0));
        } else {
            viewHolder.ivPic.setImageDrawable(null);
        }

        // The click records the choice first, so later rebinds agree with it. It then updates the
        // captured views directly instead of asking the adapter to rebind.
        viewHolder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localStatus.put(listBean, "2");
                tvRelsult.setText("已拒绝");
                tvRefuse.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                tvRelsult.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing only offers a call to this fixed number; nothing here sends the
                // decision anywhere.
                final String phone = "13800000000";
                new CallPhoneAlertDialog(mContext)
                        .builder()
                        .setContent(phone)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(phone);
                            }
                        })
                        .show();
                // The status is recorded as soon as the dialog is shown. It does not depend on
                // whether the user presses the positive button.
                localStatus.put(listBean, "1");
                tvRelsult.setText("已同意");
                tvRefuse.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                tvRelsult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Caches the five child views of the row layout, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvDes;
        private TextView tvRefuse;
        private TextView tvAgree;
        private TextView tvRelsult;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvRefuse = (TextView) itemView.findViewById(R.id.tv_refuse);
            tvAgree = (TextView) itemView.findViewById(R.id.tv_agree);
            tvRelsult = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }

    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * The list is copied into the adapter's own list before a full refresh. A null argument makes
     * addAll throw.
     */
    public void setData(List<MyChangeApplyBean.ResponseBean.ListBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
}
