/*
 * Shows a list of intent records in a RecyclerView and turns two row actions into dialogs and
 * callbacks. The caller fills the list with setData and registers an OnCallBack. Each bind fills
 * the row from one ListBean and attaches two click listeners. The call button opens a confirm
 * dialog; confirming opens the dialer and then reports the call through callPhone. The change
 * button opens an edit dialog whose positive button reports through change. The adapter sends no
 * network requests itself.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.MyIntentBean;
import com.lornetro.owner.ui.yiShare.weight.CallPhoneAlertDialog;
import com.lornetro.owner.ui.yiShare.weight.ChangeMyIntentAlertDialog;
import com.lornetro.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIntentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned by the adapter and replaced only through setData; each adapter position indexes
     * directly into it.
     */
    private List<MyIntentBean.ResponseBean.ListBean> mList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Optional listener; every use below checks it for null, so the rows still work with no
     * listener set.
     */
    private OnCallBack callBack;

    public MyIntentAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_intent, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MyIntentBean.ResponseBean.ListBean listBean = mList.get(position);
        // A null entry leaves the recycled row showing whatever it last held, because no view is
        // reset here.
        if (listBean != null) {
            ImageLoaderUtils.displayCircle(mContext, viewHolder.ivHead, listBean.getHeadimgUrl());
            viewHolder.tvName.setText(listBean.getCallPerson());
            viewHolder.tvDes.setText(listBean.getDescriptions());
            String intentCreateTime = listBean.getIntentCreateTime();
            // Keeps only the characters at indices 5 to 15, eleven in all. A 19-character value
            // drops its first five and last three characters. Values shorter than 16 characters
            // would make substring throw, so they clear the field instead.
            if (!TextUtils.isEmpty(intentCreateTime) && intentCreateTime.length() >= 16) {
                String time = intentCreateTime.substring(5, 16);
                viewHolder.tvTime.setText(time);
            } else {
                viewHolder.tvTime.setText("");
            }
            // Only the first attached file is shown, prefixed with a fixed base URL. Clearing the
            // drawable otherwise stops a recycled row from keeping an earlier item's picture.
            if (listBean.getListFile() != null && listBean.getListFile().size() > 0) {
                ImageLoaderUtils.displayRound(mContext, viewHolder.ivPic, "https://media.example/files/" + listBean.getListFile().get(0));
            } else {
                viewHolder.ivPic.setImageDrawable(null);
            }
            viewHolder.tvPrice.setText("￥" + listBean.getPrice());
            final String intentPhone = listBean.getIntentPhone();
            final String callPhone = listBean.getCallPhone();

            String intentType = listBean.getIntentType();

            // Type "1" shows the item's own intentPhone after a label. Type "2" shows fixed text.
            // Any other value leaves tvPhone unchanged.
            if ("1".equals(intentType)) {
                viewHolder.tvPhone.setText("我的联系方式：" + intentPhone);
            } else if ("2".equals(intentType)) {
                viewHolder.tvPhone.setText("您进行了电话联系");
            }
            String intentMessage = listBean.getIntentMessage();
            if (!TextUtils.isEmpty(intentMessage)) {
                viewHolder.tvLiuyan.setVisibility(View.VISIBLE);
                viewHolder.tvLiuyan.setText("我的留言：" + intentMessage);
            } else {
                // INVISIBLE rather than GONE keeps the message row's space, so rows with and
                // without a message keep the same layout.
                viewHolder.tvLiuyan.setVisibility(View.INVISIBLE);
            }
            // Copied into finals so the anonymous listeners can capture them. The listeners are
            // reassigned on every bind, so a recycled row never acts on an earlier item.
            final String stId = listBean.getStId();
            final String intentNickName = listBean.getIntentNickName();
            viewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CallPhoneAlertDialog(mContext)
                            .builder()
                            .setContent(callPhone)
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialer opens first. The listener then receives type "2"
                                    // with the callPhone number, not intentPhone.
                                    callPhone(callPhone);
                                    if (callBack!=null) {
                                        callBack.callPhone(stId,"2",callPhone,intentNickName);
                                    }
                                }
                            })
                            .show();
                }
            });
            viewHolder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChangeMyIntentAlertDialog(mContext)
                            .builder()
                            .setContect(listBean)
                            .setPositiveButton(new ChangeMyIntentAlertDialog.OnCallBack() {
                                @Override
                                public void onClick(String stid, String message, String phone, String nickname) {
                                    // The dialog's message argument is not passed on. Only the id,
                                    // phone and nickname go out, with type "1".
                                    if (callBack!=null) {
                                        callBack.change(stid,"1",phone,nickname);
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void callPhone(String phone) {
        // "tel:" + mobile的格式就是 "tel:电话"
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list must be non-null, since addAll needs a collection. The elements are copied into
     * mList, so later changes to the caller's list do not show until setData is called again.
     */
    public void setData(List<MyIntentBean.ResponseBean.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCall;
        private TextView tvChange;
        private TextView tvName;
        private ImageView ivHead;
        private ImageView ivPic;
        private TextView tvDes;
        private TextView tvPrice;
        private TextView tvPhone;
        private TextView tvTime;
        private TextView tvLiuyan;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCall = (TextView) itemView.findViewById(R.id.tv_call);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_money);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvLiuyan = (TextView) itemView.findViewById(R.id.tv_liuyan);
            tvChange = (TextView) itemView.findViewById(R.id.tv_change);
        }
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The second argument is the fixed type string chosen by the row action: "1" for change and
     * "2" for a confirmed call.
     */
    public interface OnCallBack {
        void change(String stId,String type,String phone,String nickname);

        void callPhone(String stId,String type,String phone,String nickname);
    }

}
