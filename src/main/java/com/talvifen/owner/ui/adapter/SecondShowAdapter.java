/*
 * Backs a list view of second-hand listings, where each row shows a SecondHandBean's title,
 * position name, price, creation time and a picture. getView inflates the row layout only when no
 * recycled view is passed in, and caches the child views in a ViewHolder stored as the view's tag,
 * so later calls only rebind data. A non-empty picture value is loaded through the shared image
 * loader with options built once in the constructor. Otherwise a bundled placeholder drawable is
 * decoded instead. The list is kept by reference, so counts and items follow whatever the caller's
 * list holds at each call.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.SecondHandBean;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SecondShowAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * This is the caller's list, read on every getCount, getItem and getView call, so changes show
     * after notifyDataSetChanged.
     */
    private List<SecondHandBean> mHouseLeaseInfos;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public SecondShowAdapter(Context context, List<SecondHandBean> mHouseLeaseInfos) {
        mContext = context;
        this.mHouseLeaseInfos = mHouseLeaseInfos;
        // The options show no placeholder while loading, for an empty URI or on failure. They
        // cache in memory and on disk, follow EXIF orientation, scale exactly to the target, and
        // round corners with radius 20. onLoadingComplete reuses this displayer.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null).showImageForEmptyUri(null)
                .showImageOnFail(null).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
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
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = null;
        // A null convertView means no row can be recycled. A new row is inflated and its child
        // lookups are done once here. Inflating with a null parent means the layout root's XML
        // layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_hand_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            mViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            mViewHolder.tvBroadcastTime = (TextView) convertView.findViewById(R.id.broadcastTime);
            mViewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row always carries the holder set when it was created in the branch
            // above.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        SecondHandBean info = mHouseLeaseInfos.get(position);
        mViewHolder.nameText.setText(info.getTitle());
        mViewHolder.addressText.setText(info.getPositionName());
        // The price is prefixed with a yuan sign, so a price of 1200 shows as ￥1200.
        mViewHolder.priceText.setText("￥"+info.getPrice());
        mViewHolder.tvBroadcastTime.setText(info.getCreateTime());

        // A null or empty picture becomes "". Otherwise the substring spans the full length, so
        // strPicture equals the stored value, and "a.jpg" stays "a.jpg".
        String strPicture = PublicFunction.isStringNullOrEmpty(info.getPicture()) ? ""
                : info.getPicture().substring(0, info.getPicture().length());
        if (!PublicFunction.isStringNullOrEmpty(strPicture)) {
            displayImage(strPicture, mViewHolder.pictureImage);
        } else {
            // Every bind must set the image, because a recycled row would otherwise keep the
            // previous listing's picture.
            mViewHolder.pictureImage.
                    setImageBitmap(BitmapFactory.
                            decodeResource(mContext.getResources(), R.drawable.picture_icon));
        }

        return convertView;
    }

    public class ViewHolder {

        private TextView nameText;
        private TextView addressText;
        private TextView priceText;
        private ImageView pictureImage;
        private TextView tvBroadcastTime;

        public String status;
    }

    /**
     * Loads the URI asynchronously with the shared options. The listener mostly logs, but on
     * failure it empties the view so no earlier image stays, and on completion it draws the bitmap
     * through the configured displayer.
     */
    private void displayImage(String imageUri, ImageView img) {

        imageLoader.displayImage(imageUri, img, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.e("onLoadingStarted imageUri:");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        ((ImageView) view).setImageBitmap(null);
                        Log.e("onLoadingFailed imageUri:" + failReason.getType());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        Log.e("onLoadingComplete imageUri:" + imageUri);
                        ImageView imageView = (ImageView) view;
                        // The view is null-checked before it is wrapped in an ImageViewAware for
                        // the displayer.
                        if (imageView != null) {
                            // The bitmap is redrawn through the rounded-corner displayer from the
                            // options, with LoadedFrom.MEMORY_CACHE passed whatever the real
                            // source.
                            options.getDisplayer().display(loadedImage,
                                    new ImageViewAware(imageView), LoadedFrom.MEMORY_CACHE);
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Log.e("onLoadingCancelled imageUri:");
                    }
                });

    }
}
