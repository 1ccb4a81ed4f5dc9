/*
 * Binds payment notices into a RecyclerView. Each row shows the creation time formatted by
 * DateUtil, a fixed message addressed to the owner's name, and an unread dot. A click is passed to
 * the CheckItemCallBack set through setItemCalllBack, along with the row's current adapter
 * position.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.bean.PaymentNoticeBean;
import com.lornetro.util.DateUtil;

import java.util.List;

/**
 *  缴费通知
 */
public class PaymentNoticeAdapter  extends RecyclerView.Adapter<PaymentNoticeAdapter.ViewHolder>{

    private Context mContext;
    private List<PaymentNoticeBean.ResponseEntity> mlist ;
    private LayoutInflater inflater;

    /**
     * Must be set before any row is clicked, because the click handler calls it without checking
     * for null.
     */
    private CheckItemCallBack itemCallBack;

    public interface CheckItemCallBack{
        void ItemData(int position);
    }
    public void setItemCalllBack(CheckItemCallBack itemCalllBack){
        this.itemCallBack = itemCalllBack;
    }


    public PaymentNoticeAdapter(Context context, List<PaymentNoticeBean.ResponseEntity> ResponseEntitys) {
        this.mContext = context;
        mlist = ResponseEntitys;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.payment_notice_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PaymentNoticeBean.ResponseEntity  responseEntity = mlist.get(position);
        final String sendTime = DateUtil.ToDateNameNew(responseEntity.getCreateTime());
        holder.tv_time.setText(sendTime);
        holder.tv_content.setText("尊敬的"+responseEntity.getOwnerName()+"先生/女士:\n您有1个账单待缴费，请您点击查看详情缴费，感谢您的支持与配合！如您已缴费，敬请忽略。");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index gives the row's place now
                // rather than when it was bound.
                itemCallBack.ItemData(holder.getAdapterPosition());
            }
        });


        // State 1 hides the dot and any other state shows it. Both branches set visibility, so a
        // recycled row never keeps the previous notice's dot.
        if(responseEntity.getState() == 1){
            holder.tv_point.setVisibility(View.GONE);
        }else{
            holder.tv_point.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_time,tv_content;
        private TextView tv_point;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
