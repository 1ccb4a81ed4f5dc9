/*
 * Builds rows for house rent and sale listings. Each inflated row caches its seven views in a
 * ViewHolder stored as the row tag, and recycled rows reuse that holder. A row's name, area,
 * pattern and size come straight from the HouseRent bean. The string recordType chooses the rent
 * label, and it also picks the price format: listings of type 2 show a lump sum, and the rest show
 * a per-day or per-month price by priceType. Only the first of the comma-separated picture paths
 * is shown.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.HouseRent;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.PublicFunction;

import java.util.List;

/**
 * 类描述：房屋租售列表适配器
 */
public class HouseRentAdapter extends BaseAdapter {

    private Context mContext;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_lease_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            mViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            mViewHolder.housePatternText = (TextView) convertView.findViewById(R.id.tv_house_pattern);
            mViewHolder.houseSizeText = (TextView) convertView.findViewById(R.id.tv_house_size);
            mViewHolder.rentTypeText = (TextView) convertView.findViewById(R.id.tv_rent_type);
            mViewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(mViewHolder);
        } else {
            // Recycled row: the holder saved at inflation replaces the seven findViewById calls.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        HouseRent info = mHouseRentInfos.get(position);
        mViewHolder.nameText.setText(info.getProjectName());
        mViewHolder.addressText.setText(info.getAreaName());
        // A monthly price is written here first; the recordType and priceType branch below may
        // replace it.
        mViewHolder.priceText.setText(mContext.getString(R.string.house_price_by_month, String.valueOf(info.getPrice())));
        mViewHolder.housePatternText.setText(info.getRoomTypeName());
        mViewHolder.houseSizeText.setText(mContext.getString(R.string.house_size_unit, String.valueOf(info.getHouseSize())));
        // recordType is a string parsed here, so a non-numeric value throws. 0 shows "长租", 1 shows
        // "短租", 2 shows the bean's own label, and other values leave the label unchanged.
        switch (Integer.valueOf(info.getRecordType())) {
            case 0:
                mViewHolder.rentTypeText.setText("长租");
                break;
            case 1:
                mViewHolder.rentTypeText.setText("短租");
                break;
            case 2:
                mViewHolder.rentTypeText.setText(info.getPropertyInhandeName());
                break;

            default:
                break;
        }

        // Shows only the first path, e.g. "a.jpg,b.jpg" gives "a.jpg"; an empty picPath yields "",
        // which clears the image.
        String temp = info.getPicPath().split(",")[0];
        if (!PublicFunction.isStringNullOrEmpty(temp)) {
            ImageLoaderUtils.displayImage(temp, mViewHolder.pictureImage, true);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous listing's
            // picture.
            mViewHolder.pictureImage.setImageDrawable(null);
        }
        // Type 2 shows a lump sum, e.g. price 120 gives "￥120万元". Other types format by priceType:
        // 1 per day, 2 per month. Any other priceType keeps the monthly text set above.
        if (Integer.valueOf(info.getRecordType()) == 2) {

            mViewHolder.priceText.setText("￥" + info.getPrice() + "万元");
        } else {

            switch (info.getPriceType()) {
                case 1:
                    mViewHolder.priceText.setText(mContext.getString(R.string.house_price_by_day, info.getPrice()));
                    break;
                case 2:
                    mViewHolder.priceText.setText(mContext.getString(R.string.house_price_by_month, info.getPrice()));
                    break;

                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views, looked up once when that row is inflated.
     */
    class ViewHolder {

        private TextView nameText;

        private TextView addressText;

        private TextView rentTypeText;

        private TextView priceText;

        private TextView housePatternText;

        private TextView houseSizeText;

        private ImageView pictureImage;

    }

}
