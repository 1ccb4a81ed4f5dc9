/*
 * Feeds an expandable list in which each merchant is a group, and that merchant's children are its
 * goods rows followed by one summary row. getChildrenCount adds one slot for the summary,
 * getChildType marks the last slot, and getChildView inflates and fills the matching layout,
 * reusing views through holder objects kept as view tags. setList swaps the backing list; the
 * three-argument form also stores prize_type and log_id, which decide whether the summary shows
 * the summed points or "0". Tapping a goods image opens GoodDetailActivity for that goods id.
 */
package com.meltatra.integralmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.domain.GoodsCar;
import com.meltatra.integralmall.ui.activity.GoodDetailActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * Title: OrderAdapter
 * Description: 展开合并 adapter
 */
public class OrderAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so every count is zero before setList is called; setList replaces this
     * reference, so the list passed in must be non-null.
     */
    private List<GoodsCar> mListGoods = new ArrayList<GoodsCar>();
    private Context mContext;

    /**
     * View type values for child rows; they must stay within 0 to getChildTypeCount() - 1, which
     * returns 2.
     */
    private static final int ITEM_GOODS_SHOW = 0;
    private static final int ITEM_GOODS_COUNT = 1;

    /**
     * Set only by the three-argument setList; when both are non-empty, the summary row shows 0
     * points instead of the sum.
     */
    private String prize_type;
    private String log_id;

    public OrderAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<GoodsCar> list) {
        mListGoods = list;
    }

    public void setList(List<GoodsCar> list, String prize_type, String log_id) {
        mListGoods = list;
        this.prize_type = prize_type;
        this.log_id = log_id;
    }

    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The extra slot is the summary row, e.g. a merchant with 3 goods has 4 children:
        // positions 0 to 2 are goods and 3 is the summary.
        return mListGoods.get(groupPosition).getGoods().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only goods positions map to an element; the summary position equals the goods list size
        // and has no entry here.
        return mListGoods.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups and are not stable, which hasStableIds reports as false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewCompanyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_simple, parent, false);
            holder = new ViewCompanyHolder();
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            // The colour is applied once at inflation and carries over when the row is reused.
            holder.tvCompanyName.setTextColor(Color.rgb(51, 51, 51));
            convertView.setTag(holder);
        } else {
            holder = (ViewCompanyHolder) convertView.getTag();
        }
        holder.tvCompanyName.setText(mListGoods.get(groupPosition).getMerchantName());
        return convertView;
    }

    /**
     * Rows do not react to selection; the only tap handling is the listener on the goods image.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // With 3 goods the count is 4, so childPosition 3 gives ITEM_GOODS_COUNT and positions 0
        // to 2 give ITEM_GOODS_SHOW.
        return childPosition == getChildrenCount(groupPosition) - 1 ? ITEM_GOODS_COUNT : ITEM_GOODS_SHOW;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is worked out first so that a reused convertView, which the list hands back per
        // type, carries the holder class this branch casts to.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case ITEM_GOODS_SHOW:
                final ViewGoodHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_complex, parent, false);
                    holder = new ViewGoodHolder();
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_des);
                    holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                    holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewGoodHolder) convertView.getTag();
                }
                final GoodsCar.Goods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);
                String goodsId = goods.goods_id;
                String goodName = goods.getGoodsName();
                String description = goods.getPdtDesc();
                // Points are shown with a "积分" suffix and the quantity with an "x" prefix, e.g.
                // price 100 and number 2 show "100积分" and "x2".
                String score = goods.getPrice() + "积分";
                String num = "x" + goods.getNumber();
                BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
                // The shared BitmapUtils is reconfigured on every bind: disk cache on, memory
                // cache off.
                bitmapUtils.configDiskCacheEnabled(true);
                bitmapUtils.configMemoryCacheEnabled(false);
                // A null or empty logo gets the placeholder, which also replaces any image left
                // over from a reused row.
                if (goods.getGoodsLogo() != null && !"".equals(goods.getGoodsLogo())) {
                    bitmapUtils.display(holder.ivIcon, goods.getGoodsLogo());
                } else {
                    holder.ivIcon.setImageResource(R.drawable.picture_icon_jf);
                }
                holder.tvName.setText(goodName);
                holder.tvDesc.setText(description);
                holder.tvScore.setText(score);
                holder.tvNum.setText(num);
                // A new listener is set on each bind and replaces the old one, so a reused row
                // opens the goods id of its current item.
                holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", goodsId);
                        intent.setClass(mContext, GoodDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case ITEM_GOODS_COUNT:
                final ViewTotalHolder holderTatol;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_account, parent, false);
                    holderTatol = new ViewTotalHolder();
                    holderTatol.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_total_num);
                    holderTatol.tvTotalIntegral = (TextView) convertView.findViewById(R.id.tv_total_integral);
                    convertView.setTag(holderTatol);
                } else {
                    holderTatol = (ViewTotalHolder) convertView.getTag();
                }

                int totalNum = 0;
                int totalIntegral = 0;

                // Number and gprice are parsed as integer strings and summed, e.g. numbers "2" and
                // "1" with gprices "100" and "50" give 3 and 150; a value that is not an integer
                // makes Integer.valueOf throw NumberFormatException.
                for (int i = 0; i < mListGoods.get(groupPosition).getGoods().size(); i++) {
                    totalNum += Integer.valueOf(mListGoods.get(groupPosition).getGoods().get(i).getNumber());
                    totalIntegral += Integer.valueOf(mListGoods.get(groupPosition).getGoods().get(i).getGprice());
                }
                holderTatol.tvTotalNum.setText(totalNum + "");

                // The sum is shown when prize_type or log_id is null or empty; it is replaced by
                // "0" only when both are set.
                if (prize_type == null || "".equals(prize_type) || (log_id == null || "".equals(log_id))) {
                    holderTatol.tvTotalIntegral.setText(totalIntegral + "");
                } else {
                    holderTatol.tvTotalIntegral.setText("0");
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    static class ViewCompanyHolder {
        TextView tvCompanyName;
    }

    static class ViewGoodHolder {
        ImageView ivIcon;
        TextView tvName, tvDesc, tvScore, tvNum;
        Button btnDel;
    }

    static class ViewTotalHolder {
        TextView tvTotalNum, tvTotalIntegral;
    }

}
