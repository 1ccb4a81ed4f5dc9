/*
 * Shows the products of an order detail as list rows. Each row is inflated from the goods-order
 * layout once, its views are looked up once and cached as a HomeHolder in the row's tag, and
 * getView fills them from the matching OrderDetailBean.Data.ProductList item. The constructor's
 * list replaces the initial empty one and is returned by getData.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.binguo.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BinGuoDetailItemAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 信息列表
     */
    private List<OrderDetailBean.Data.ProductList> data = new ArrayList<>();


    /**
     * 构造函数
     */
    public BinGuoDetailItemAdapter(BinGuoOrderDetailActivity context, List<OrderDetailBean.Data.ProductList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep their inflated layout and cached holder, so only the values are
        // rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_layout_item_goods_order, null);
        }
        HomeHolder holder = HomeHolder.getHolder(convertView);

        OrderDetailBean.Data.ProductList item = data.get(position);

        holder.tvGoodPrice.setText(item.productSellingPrice);
        holder.tvGoodName.setText(item.productName);
        // Every row shows the same placeholder image and the same fixed default specification
        // text, whatever the product.
        holder.ivGoodPic.setImageResource(R.drawable.gouwucar);
        holder.tvGoodColor.setText("规格: 默认");

        // The concatenation always produces a String, so setText(CharSequence) is used whatever
        // type productCount has.
        holder.tvGoodNum.setText(" " + item.productCount);

        return convertView;
    }

    public List<OrderDetailBean.Data.ProductList> getData() {
        return data;
    }

    /**
     * 首页适配器的Holder
     */
    static class HomeHolder {

        /**
         * 商品名字
         */
        TextView tvGoodName;
        /**
         * 商品类型
         */
        TextView tvGoodColor;
        /**
         * 商品价格
         */
        TextView tvGoodPrice;
        /**
         * 商品图片
         */
        ImageView ivGoodPic;
        /**
         * 数量
         */
        TextView tvGoodNum;
        /**
         * 会员
         */
        TextView tvVipText;

        public HomeHolder(View view) {
            tvGoodName = (TextView) view.findViewById(R.id.adpter_goodordernew_name);
            tvGoodColor = (TextView) view.findViewById(R.id.adpter_goodordernew_color);
            tvGoodPrice = (TextView) view.findViewById(R.id.adpter_goodordernew_price);
            tvGoodNum = (TextView) view.findViewById(R.id.adpter_goodordernew_num);
            tvVipText = (TextView)view.findViewById(R.id.adapter_member_zi);
            ivGoodPic = (ImageView) view.findViewById(R.id.adpter_goodsordernew_iv);
        }

        /**
         * The holder stored in the tag on first use is reused on every later bind of the same row;
         * this relies on nothing else putting a different object in that tag.
         */
        public static HomeHolder getHolder(View view) {
            HomeHolder holder = (HomeHolder) view.getTag();
            if (holder == null) {
                holder = new HomeHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

    }
}
