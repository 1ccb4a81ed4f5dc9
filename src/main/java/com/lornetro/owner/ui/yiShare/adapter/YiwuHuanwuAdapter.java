/*
 * Binds a vertical list of listings, each a ListMapSecondBean, in one of two layouts chosen for
 * the whole list by the public type field. Type 0 shows the price and whether it can be bargained.
 * Type 1 shows what the owner wants in exchange and how many people are interested. Each row holds
 * a nested three-column NoSlideRecyclerView whose GridImageAdapter is rebuilt on every bind. Row
 * taps, and in the second layout image taps too, go to the YiwuhuanwuClick listener with the row
 * position. The list passed to the constructor is kept by reference, so changes to it show up only
 * after a notify call.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.yiadapter.GridImageAdapter;
import com.lornetro.owner.ui.yiShare.yidependent.NineItemDecoration;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.weight.NoSlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YiwuHuanwuAdapter extends RecyclerView.Adapter{

    public static final int TYPEONE=0x100;

    public static final int TYPETWO=0x101;


    private Context mContext;
    private final LayoutInflater inflater;

    private List<Object> mList=new ArrayList<>();


    public int type=0;
    public YiwuhuanwuClick yiwuhuanwuClick;

    /**
     * Each bind replaces these with a new adapter, so they only refer to the most recently bound
     * row of each layout.
     */
    GridImageAdapter gridImageAdapter1 = null;
    GridImageAdapter gridImageAdapter2 = null;

    public YiwuHuanwuAdapter(Context context,List<Object> list) {
        this.mContext=context;
        this.inflater = LayoutInflater.from(context);
        this.mList=list;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type does not depend on position: every row shares the layout picked by the
        // type field.
        if(type==0){
            return TYPEONE;
        }else if(type==1){
            return TYPETWO;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=null;
        switch (viewType) {
            case TYPEONE:
                view=inflater.inflate(R.layout.yiwuhuanwu_item_type1,parent,false);
                break;
            case TYPETWO:
                view=inflater.inflate(R.layout.yiwuhuanwu_item_type2,parent,false);
                break;

        }
        // Each holder gets its own decoration. The constructor attaches it to the nested grid, and
        // the first bind removes it again.
        RecyclerView.ItemDecoration itemdecoration=getItemDecoration();
        RecyclerView.ViewHolder viewHolder=new ViewHolder(view,viewType,itemdecoration);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every item must be a ListMapSecondBean, or the cast below throws.
        final Object object=mList.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        int type=getItemViewType(position);
        final ListMapSecondBean secondBean= (ListMapSecondBean) object;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set with setYiwuhuanwuClick before any tap. The position
                // used is the one captured at this bind.
                yiwuhuanwuClick.itemOnClick(position);
            }
        });
        switch (type) {
            case TYPEONE:
                setType1(viewHolder,secondBean);
                break;
            case TYPETWO:
                setType2(viewHolder,secondBean);
                break;

        }
    }

    private void setType1(final ViewHolder holder, ListMapSecondBean secondBean) {
        holder.tv_neworold.setText(secondBean.getDegree());
        holder.tv_des.setText(secondBean.getTitle());
        // Any value other than "0", including null, shows the label that bargaining is allowed.
        if("0".equals(secondBean.getIsDiscount())){
            holder.bargin.setText("不可议价");
        }else {
            holder.bargin.setText("可议价");
        }
        // The price string is used as given: a price of "35" shows as ¥35.
        holder.price.setText("¥" + secondBean.getPrice());
        ImageLoaderUtils.displayCircle(mContext,holder.iv_head,secondBean.getHeadimgUrl());
        // If the flag is not "1", the code reads the first row of the user table. It shows
        // real_name there if real_name matches the listed person, and the person field otherwise.
        // With a null cursor the name view is not set.
        if("1".equals(secondBean.getIsAnonymity())){
            holder.tv_usename.setText(secondBean.getPerson());
        }else {
            Cursor cursor = mContext.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (cursor != null) {
                boolean moveToFirst = cursor.moveToFirst();
                if (moveToFirst) {
                    String real_name = cursor.getString(cursor.getColumnIndex("real_name"));
                    if (real_name != null && real_name.equals(secondBean.getPerson())) {
                        holder.tv_usename.setText(real_name);
                    } else {
                        holder.tv_usename.setText(secondBean.getPerson());
                    }
                } else {
                    holder.tv_usename.setText(secondBean.getPerson());
                }
                // The cursor is closed on every non-null path, so this query does not leave it
                // open.
                cursor.close();
            }
        }
        holder.tv_endtime.setText(secondBean.getDownTime());

        // A new image adapter and layout manager are made on every bind: three columns, with
        // scrolling switched off through setCanScroll.
        gridImageAdapter1=new GridImageAdapter(mContext);
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false);
        gridLayoutManager.setCanScroll(false);
        holder.nsrv.setLayoutManager(gridLayoutManager);
        // Image taps in this layout run an empty callback.
        gridImageAdapter1.setGridImageAdapterClick(new GridImageAdapter.GridImageAdapterClick() {
            @Override
            public void itemOnclick() {
            }
        });
        // On the first bind, index 0 is the decoration added in the ViewHolder constructor. On
        // later binds it is the previous NineItemDecoration. Each bind therefore swaps one
        // decoration for one, and the grid keeps a single decoration instead of piling them up.
        holder.nsrv.removeItemDecoration(holder.nsrv.getItemDecorationAt(0));//移除已经设置好的一个分割线
        holder.nsrv.addItemDecoration(new NineItemDecoration(3));//重新设置分割线
        holder.nsrv.setAdapter(gridImageAdapter1);
        gridImageAdapter1.setData(secondBean.getListFile());
    }

    private void setType2(final ViewHolder holder, ListMapSecondBean secondBean) {
        holder.tv_neworold.setText(secondBean.getDegree());
        holder.tv_des.setText(secondBean.getTitle());
        // For an exchange name of "books" and an intent count of 4, the texts read 想要换 :books and
        // 意向人数 4 人.
        holder.tv_style.setText("想要换 :"+secondBean.getExchangeName());
        holder.tv_apply_num.setText("意向人数 "+secondBean.getIntent_num()+" 人");
        ImageLoaderUtils.displayCircle(mContext,holder.iv_head,secondBean.getHeadimgUrl());
        holder.tv_usename.setText(secondBean.getPerson());
        // Credibility is the fixed text 100% for every row.
        holder.tv_credibility.setText(100 + "%");
        holder.tv_endtime.setText(secondBean.getDownTime());
        gridImageAdapter2=new GridImageAdapter(mContext);
        // Image taps are forwarded to the row through performClick, so they reach the same
        // itemOnClick(position) as a tap on the row itself.
        gridImageAdapter2.setGridImageAdapterClick(new GridImageAdapter.GridImageAdapterClick() {
            @Override
            public void itemOnclick() {
                //点击图片时按点击整个条目处理
                holder.itemView.performClick();
            }
        });
        MyGridLayoutManager gridLayoutManager=new MyGridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false);
        gridLayoutManager.setCanScroll(false);
        holder.nsrv.setLayoutManager(gridLayoutManager);
        // Same one-for-one decoration swap as in setType1.
        holder.nsrv.removeItemDecoration(holder.nsrv.getItemDecorationAt(0));//移除已经设置好的一个分割线
        holder.nsrv.addItemDecoration(new NineItemDecoration(3));//重新设置分割线
        holder.nsrv.setAdapter(gridImageAdapter2);
        gridImageAdapter2.setData(secondBean.getListFile());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager on the outer list gets a span lookup. With any other layout
        // manager nothing is changed.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Every position spans 3 columns, so on a three-column outer grid each listing fills a
            // whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    getItemViewType(position);
                    return 3;
                }
            });
        }
    }
    public interface YiwuhuanwuClick{
        void itemOnClick(int position);
    }

    public void setYiwuhuanwuClick(YiwuhuanwuClick yiwuhuanwuClick){
        this.yiwuhuanwuClick=yiwuhuanwuClick;
    }
    /**
     * Adds 14 dp above each child whose adapter position indexes a ListMapSecondBean in mList. A
     * null or empty mList adds no offset.
     */
    public RecyclerView.ItemDecoration getItemDecoration(){
        RecyclerView.ItemDecoration decoration=new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if(mList==null||mList.size()==0){
                    return;
                }
                int postion = parent.getChildAdapterPosition(view);
                Object object=mList.get(postion);
                if(object instanceof ListMapSecondBean){
                    outRect.top=DensityUtil.dip2px(mContext,14.0F);
                }
            }
        };
        return decoration;
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        //新旧程度
        private TextView tv_neworold;
        //描述
        private TextView tv_des;
        //价格
        private TextView price;
        //是否议价
        private TextView bargin;
        //用户头像
        private ImageView iv_head;
        //用户姓名
        private TextView tv_usename;
        //用户信用
        private TextView tv_credibility;
        //截止日期
        private TextView tv_endtime;
        //放图片的地方
        private NoSlideRecyclerView nsrv;

        private ImageView iv_image;

        private TextView tv_style;
        private TextView tv_apply_num;
        private ImageView iv_big_img;

        /**
         * Looks up only the views its layout has: price and bargin for TYPEONE, tv_style and
         * tv_apply_num for TYPETWO. The other layout's fields stay null, so each setType method
         * touches only its own views. Both cases attach the given decoration to the nested grid,
         * so the first bind has one at index 0 to remove.
         */
        public ViewHolder(final View itemView, int type, RecyclerView.ItemDecoration decoration) {
            super(itemView);
            switch (type) {
                case TYPEONE:     //闲置物品条目视图
                    tv_neworold=(TextView)itemView.findViewById(R.id.tv_neworold);
                    tv_des=(TextView)itemView.findViewById(R.id.tv_des);
                    price=(TextView)itemView.findViewById(R.id.price);
                    bargin=(TextView)itemView.findViewById(R.id.bargin);
                    nsrv=(NoSlideRecyclerView)itemView.findViewById(R.id.nsrv);
                    nsrv.addItemDecoration(decoration);
                    iv_head=(ImageView)itemView.findViewById(R.id.iv_head);
                    tv_usename=(TextView)itemView.findViewById(R.id.tv_usename);
                    tv_credibility=(TextView)itemView.findViewById(R.id.tv_credibility);
                    tv_endtime=(TextView)itemView.findViewById(R.id.tv_endtime);
                    break;
                case TYPETWO:      //以物换物条目视图
                    tv_neworold=(TextView)itemView.findViewById(R.id.tv_neworold);
                    tv_des=(TextView)itemView.findViewById(R.id.tv_des);
                    tv_style=(TextView)itemView.findViewById(R.id.tv_style);
                    tv_apply_num=(TextView)itemView.findViewById(R.id.tv_apply_num);
                    nsrv=(NoSlideRecyclerView)itemView.findViewById(R.id.nsrv);
                    nsrv.addItemDecoration(decoration);
                    iv_head=(ImageView)itemView.findViewById(R.id.iv_head);
                    tv_usename=(TextView)itemView.findViewById(R.id.tv_usename);
                    tv_credibility=(TextView)itemView.findViewById(R.id.tv_credibility);
                    tv_endtime=(TextView)itemView.findViewById(R.id.tv_endtime);
                    break;

            }
        }
    }
    /**
     * Does not notify. Rows already created keep their old layout until the caller refreshes the
     * adapter.
     */
    public void setType(int type){
        this.type=type;
    }
}
