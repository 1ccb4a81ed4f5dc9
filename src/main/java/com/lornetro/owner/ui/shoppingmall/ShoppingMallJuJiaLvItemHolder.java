/*
 * Keeps the five views of one item (order button, price, name, icon and description) in public
 * fields, found once when the holder is built, so later binding only sets text, images and
 * listeners.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

public class ShoppingMallJuJiaLvItemHolder extends BaseViewHolder {
    public Button bt_go_order;
    public TextView tv_item_price;
    public TextView tv_item_name;
    public ImageView iv_item_icon;
    public TextView tv_item_description;
    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw.
     */
    public ShoppingMallJuJiaLvItemHolder(View convertView){
        super(convertView);
        bt_go_order = (Button)convertView.findViewById(R.id.bt_go_order);
        tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
        tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
        iv_item_icon = (ImageView)convertView.findViewById(R.id.iv_item_icon);
        tv_item_description = (TextView)convertView.findViewById(R.id.tv_item_description);
    }
}
