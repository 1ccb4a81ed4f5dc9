/*
 * Shows one feedback thread as a mixed list: the original feedback as a header, a group of
 * pictures, and reply messages. setData takes untyped objects, and getItemViewType picks each
 * row's kind from its runtime class. A ResponseBean becomes the header and a FeedBackMessage
 * becomes a reply, while anything else becomes a picture row that setPhotoData casts to a list of
 * URL strings. onCreateViewHolder inflates that kind's layout, ViewHolder looks up only that
 * kind's views, and onBindViewHolder sends each row to the matching setter. Under a grid layout
 * manager every row spans the full width.
 */
package com.lornetro.owner.ui.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.me.bean.FeedBackListBean;
import com.lornetro.owner.ui.me.bean.FeedBackMessage;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.imageWatch.MessagePicturesLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈详情
 */
public class FeedBackDetailAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Display order is the caller's order. Any element that is neither ResponseBean nor
     * FeedBackMessage must be a List of String, or the cast in setPhotoData throws
     * ClassCastException.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Scratch list shared by all picture rows, cleared and refilled on each picture bind.
     */
    private List<Uri> uriList = new ArrayList<>();
    private final LayoutInflater inflater;
    private static final int TYPEONE = 1;
    private static final int TYPETWO = 2;
    /**
     * TYPETWO is the fallback code for anything that is not a header or a reply.
     */
    private static final int TYPETHREE = 3;
    /**
     * Handed to each picture row when it binds, so rows bound before setCallBack keep the earlier
     * value until they are bound again.
     */
    private MessagePicturesLayout.Callback callBack;
    public FeedBackDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemViewType(int position) {
        Object bean = mList.get(position);
        if (bean instanceof FeedBackListBean.ResponseBean){
            return TYPEONE;
        }else if (bean instanceof FeedBackMessage){
            return TYPETHREE;
        }
        return TYPETWO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the three codes below, so inflate is always assigned before
        // use.
        View inflate = null;
        switch (viewType) {
            case TYPEONE:
                inflate = inflater.inflate(R.layout.feedback_detail_one, parent, false);
                break;
            case TYPETWO:
                inflate = inflater.inflate(R.layout.feedback_detail_two2, parent, false);
                break;
            case TYPETHREE:
                inflate = inflater.inflate(R.layout.feedback_detail_three, parent, false);
                break;
        }
        ViewHolder viewHolder=new ViewHolder(inflate,viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Recomputed from the list; this matches the holder's kind because both come from the same
        // entry.
        int itemViewType = getItemViewType(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        switch (itemViewType) {
            case TYPEONE:
                setItemOne(viewHolder, position);
                break;
            case TYPETWO:
                setPhotoData(viewHolder, position);
                break;
            case TYPETHREE:
                setBackMessage(viewHolder, position);
                break;
        }

    }

    private void setBackMessage(ViewHolder viewHolder, int position) {
        FeedBackMessage temp = (FeedBackMessage) mList.get(position);

        viewHolder.tvMessage.setText(temp.getMessageContent());
        // The empty check guards against a null time before its length is read. Times of 16
        // characters or fewer leave the field blank.
        if (!TextUtils.isEmpty(temp.getBackTime())&&temp.getBackTime().length()>16){
            String accuracyTime = temp.getBackTime().substring(0, 16);
            viewHolder.tvBackTime.setText((accuracyTime));
        }else{
            viewHolder.tvBackTime.setText("");
        }
    }


    private void setItemOne(ViewHolder viewHolder, int position) {
        FeedBackListBean.ResponseBean temp1 = (FeedBackListBean.ResponseBean) mList.get(position);

        viewHolder.tvPhone.setText(temp1.getPhone());
        // The header uses the same 16-character cut, but a shorter time clears the field instead
        // of showing a label.
        String accuracyTime = temp1.getStartTime();
        if (accuracyTime.length()>16) {
            accuracyTime = accuracyTime.substring(0, 16);
            viewHolder.tvTime.setText(accuracyTime);
        }else{
            viewHolder.tvTime.setText("");
        }
        viewHolder.tvType.setText("反馈类型:" + temp1.getType());
        viewHolder.tvAddress.setText("所在项目:" + temp1.getProjectName());
        viewHolder.tvDes.setText(temp1.getContent());
        // Shows the current user's stored avatar URL, read from preferences with an empty default,
        // rather than an image from the feedback itself.
        String localMyImageUrl = PublicFunction.getPrefString("MNICKHEADIMGURL", "");
        LogUtils.i("sp中本地我的url=="+localMyImageUrl);
        ImageLoaderUtils.displayCircle(context, viewHolder.ivHead, localMyImageUrl);
    }

    private void setPhotoData(ViewHolder viewHolder, int position) {
        List<String> list = (List<String>) mList.get(position);
        uriList.clear();
        // Each string is parsed into a Uri, and the same list is passed as both arguments to set.
        for (int i = 0; i <list.size() ; i++) {
            uriList.add(Uri.parse(list.get(i)));
        }
        viewHolder.mpl.set(uriList,uriList);
        // Set on every bind, so a recycled picture row always picks up the current callback.
        viewHolder.mpl.setCallback(callBack);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private MessagePicturesLayout mpl;
        private ImageView ivHead;
        private TextView tvPhone;
        private TextView tvTime;
        private TextView tvType;
        private TextView tvAddress;
        private TextView tvDes;
        private TextView tvMessage;
        private TextView tvBackTime;

        /**
         * Only the current type's fields are filled and the rest stay null. This is sound because
         * RecyclerView pools holders by view type, so a holder is only bound to rows of its own
         * kind.
         */
        public ViewHolder(View itemView,int type) {
            super(itemView);
            switch (type) {
                case TYPEONE:
                    ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                    tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
                    tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                    tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                    tvType = (TextView) itemView.findViewById(R.id.tv_type);
                    tvDes = (TextView) itemView.findViewById(R.id.tv_des);
                    break;
                case TYPETWO:
                    mpl = (MessagePicturesLayout) itemView.findViewById(R.id.mpl);
                    break;
                case TYPETHREE:
                    tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
                    tvBackTime = (TextView) itemView.findViewById(R.id.tv_backtime);
                    break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Linear managers need nothing here, so only grid managers get a span lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // 每一项都占满整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning the span count makes every row take the whole width; with 3 spans,
                    // each item takes all 3.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Replaces the list wholesale and redraws every row.
     */
    public void setData(List<Object> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCallBack(MessagePicturesLayout.Callback callBack) {
        this.callBack =callBack;
    }
}
