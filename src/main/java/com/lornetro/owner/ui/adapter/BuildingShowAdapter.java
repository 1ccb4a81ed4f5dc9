/*
 * Lists house-lease entries in a ListView, one row per HouseLeaseInfo, with name, address, monthly
 * price, layout, rent type and a picture. getView inflates a row only when no recycled view is
 * offered and keeps its views in a tagged ViewHolder. On every call it rebinds the fields from the
 * entry at that position, falling back to a bundled icon when the entry has no picture path.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;

import java.util.List;

public class BuildingShowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in; getCount reads its size on each call, so it must not be
     * null.
     */
    private List<HouseLeaseInfo> mHouseLeaseInfos;

    public BuildingShowAdapter(Context context, List<HouseLeaseInfo> houseLeaseInfos) {
        mContext = context;
        mHouseLeaseInfos = houseLeaseInfos;

    }

    @Override
    public int getCount() {
        return mHouseLeaseInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mHouseLeaseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row skips inflation and gets its holder back from the view's tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_house_lease_list_item, null);

            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.housePatternText = (TextView) convertView.findViewById(R.id.tv_house_pattern);
            holder.houseSizeText = (TextView) convertView.findViewById(R.id.tv_house_size);
            holder.rentTypeText = (TextView) convertView.findViewById(R.id.tv_rent_type);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        HouseLeaseInfo houseLeaseInfo = mHouseLeaseInfos.get(position);

        holder.nameText.setText(houseLeaseInfo.getProjectName());
        holder.addressText.setText(houseLeaseInfo.getAddress());
        float price = houseLeaseInfo.getPriceByMonth();
        // The float price fills the format argument of the house_price_by_ping string resource.
        holder.priceText.setText(mContext.getString(R.string.house_price_by_ping, price));
        holder.housePatternText.setText(houseLeaseInfo.getHousePattern());
        // An empty rent type hides the label but keeps its space; the else branch makes it visible
        // again because a recycled row may have hidden it.
        if (PublicFunction.isStringNullOrEmpty(houseLeaseInfo.getRentType())) {
            holder.rentTypeText.setVisibility(View.INVISIBLE);
        } else {
            holder.rentTypeText.setVisibility(View.VISIBLE);
            holder.rentTypeText.setText(houseLeaseInfo.getRentType());
        }
        String picturePath = houseLeaseInfo.getPicturePath();
        // Both branches set the picture, so a recycled row does not keep the previous entry's
        // image through this call.
        if(!PublicFunction.isStringNullOrEmpty(picturePath)) {
            ImageLoaderUtils.displayImage(picturePath, holder.pictureImage, true);
        }
        else
        {
            // The bundled icon is decoded from resources again on each bind of a row without a
            // picture path.
            holder.pictureImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_icon));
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
