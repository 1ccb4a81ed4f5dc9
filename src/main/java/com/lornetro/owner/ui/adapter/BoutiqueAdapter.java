/*
 * Shows up to six goods as tiles three to a row, each with name, sale price, struck-through market
 * price and a thumbnail. getCount caps the count at six, and getView binds one Goods per position,
 * reusing the holder tagged on recycled views. It then decides from the position which divider
 * lines to show, so inner lines appear but the last column and last row lose their outer edges.
 * dp2px is a standalone helper that converts dp to pixels.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.util.List;

public class BoutiqueAdapter extends BaseAdapter {

    /**
     * Null is allowed and reported as empty by getCount; getItem and getView index it directly.
     */
    private List<Goods> mData = null;
    private Context mContext;

    public BoutiqueAdapter(List<Goods> data, Context cxt) {
        mData = data;
        mContext = cxt;
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        } else {
            // Caps the tiles at six: a list of 10 shows 6, a list of 4 shows 4.
            return mData.size() <= 6 ? mData.size() : 6;
        }

    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call but replaced by the tagged one when a recycled
        // view is supplied.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.boutique_item, null);

            holder.imageView = (SquareImageView)convertView.findViewById(R.id.item_image);
            holder.type = (TextView)convertView.findViewById(R.id.type);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.discount = (TextView)convertView.findViewById(R.id.discount);
            holder.topDivider = (TextView)convertView.findViewById(R.id.topDivider);
            holder.bottomDivider = (TextView)convertView.findViewById(R.id.bottomDivider);
            holder.rightDivider = (TextView)convertView.findViewById(R.id.rightDivider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Goods goods = mData.get(position);
        holder.type.setText(goods.getGoodsName());
        holder.price.setText("¥" + goods.getSalePrice());
        holder.discount.setText(""+goods.getMarketPrice());
        // setFlags replaces all paint flags with strikethrough plus anti-alias, and the setting
        // stays on the recycled view's paint.
        holder.discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.imageView.setTag(position);
        // The height is set to the image view's current width to make it square; on a freshly
        // inflated view that width is 0 until layout has run.
        holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, holder.imageView.getWidth()));



        // The thumbnail path derived from the goods URL is appended to the server base before
        // loading.
        ImageLoaderUtils.displayImage("https://app.example/app/" + PublicFunction.getThumbnailUrl(goods.getGoodsUrl()), holder.imageView, true);

        holder.topDivider.setVisibility(View.GONE);
        // Goods without an id hide both prices but keep their space, so tiles stay aligned; the
        // else branch restores them on recycled views.
        if (PublicFunction.isStringNullOrEmpty(goods.getGoodsId())) {
            holder.price.setVisibility(View.INVISIBLE);
            holder.discount.setVisibility(View.INVISIBLE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.discount.setVisibility(View.VISIBLE);
        }
        // Every third tile (positions 2 and 5) ends its row and hides its right divider.
        if ((position + 1) % 3 == 0) {
            holder.rightDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.rightDivider.setVisibility(View.VISIBLE);
        }
        // Fewer than four items fit in one row, so no tile draws a bottom line; otherwise only
        // positions 0–2, the first row, draw it.
        if (mData.size() < 4) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        }
        else {
            if (position > 2) {
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            }
            else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        private SquareImageView imageView;
        private TextView type;
        private TextView price;
        private TextView discount;
        private TextView topDivider;
        private TextView bottomDivider;
        private TextView rightDivider;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
     */
    public static int dp2px(Context context, int dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5F);
    }
}
