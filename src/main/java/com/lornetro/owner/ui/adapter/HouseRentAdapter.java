/*
 * Binds a list of HouseRent records into recycled list rows. getView inflates the row layout only
 * when no recycled view is passed in, and keeps the child views in a ViewHolder stored as the
 * view's tag so later binds skip the lookups. Each bind fills the name, area, room type and size,
 * and picks a rent-type label from the record type. It then loads the first picture path and
 * finally rewrites the price text from the record type and the price type.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseRent;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;

import java.util.List;

/**
 * 类HouseRentAdapter.java的实现描述：房屋出租
 */
public class HouseRentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is used directly, not copied, so getCount, getItem and getView all read
     * its current contents and positions must match it.
     */
    private List<HouseRent> mHouseRentInfos;

    public HouseRentAdapter(Context context, List<HouseRent> houseRentInfos) {
        mContext = context;
        mHouseRentInfos = houseRentInfos;
    }

    @Override
    public int getCount() {
        return mHouseRentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mHouseRentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, since the list attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_lease_list_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.housePatternText = (TextView) convertView.findViewById(R.id.tv_house_pattern);
            holder.houseSizeText = (TextView) convertView.findViewById(R.id.tv_house_size);
            holder.rentTypeText = (TextView) convertView.findViewById(R.id.tv_rent_type);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
            // The else branch reads this tag back when the list hands the view in again for
            // another position.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseRent houseRentInfo = mHouseRentInfos.get(position);
        holder.nameText.setText(houseRentInfo.getProjectName());
        holder.addressText.setText(houseRentInfo.getAreaName());
        // This price text is a first pass; the block after the picture load replaces it for record
        // type 2 and for price types 1 and 2.
        holder.priceText.setText(mContext.getString(R.string.house_price_by_month, String.valueOf(houseRentInfo.getPrice())));
        holder.housePatternText.setText(houseRentInfo.getRoomTypeName());
        holder.houseSizeText.setText(mContext.getString(R.string.house_size_unit, String.valueOf(houseRentInfo.getHouseSize())));
        int recordType = Integer.valueOf(houseRentInfo.getRecordType());
        // 0 and 1 give fixed labels and 2 uses the record's own name; any other value leaves
        // rentTypeText unchanged from its last use.
        switch (recordType) {
            case 0:
                holder.rentTypeText.setText("长租");
                break;
            case 1:
                holder.rentTypeText.setText("短租");
                break;
            case 2:
                holder.rentTypeText.setText(houseRentInfo.getPropertyInhandeName());
                break;
        }
        // only the first of the comma-separated picture paths is shown
        String picStringPath = houseRentInfo.getPicPath().split(",")[0];
        // An empty picture path gives "" after the split, so nothing is loaded and the image view
        // is cleared.
        if (!PublicFunction.isStringNullOrEmpty(picStringPath)) {
            ImageLoaderUtils.displayImage(picStringPath, holder.pictureImage, true);
        } else {
            holder.pictureImage.setImageDrawable(null);
        }


        // Record type 2 shows a yuan sign, the number and the unit 万元, so a price of 120 gives
        // "¥120万元"; other record types choose the per-day or per-month string by price type, and
        // any other price type keeps the first-pass text.
        if (Integer.valueOf(houseRentInfo.getRecordType()) == 2) {
            holder.priceText.setText("¥" + houseRentInfo.getPrice() + "万元");
        } else {
            switch (houseRentInfo.getPriceType()) {
                case 1:
                    holder.priceText.setText(mContext.getString(R.string.house_price_by_day, houseRentInfo.getPrice()));
                    break;
                case 2:
                    holder.priceText.setText(mContext.getString(R.string.house_price_by_month, houseRentInfo.getPrice()));
                    break;
            }
        }

        return convertView;
    }


    class ViewHolder {
        private TextView nameText;
        private TextView addressText;
        private TextView priceText;
        private TextView housePatternText;
        private TextView houseSizeText;
        private TextView rentTypeText;
        private ImageView pictureImage;
    }
}
