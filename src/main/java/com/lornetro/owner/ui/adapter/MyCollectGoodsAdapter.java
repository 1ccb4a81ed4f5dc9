/*
 * Backs a ListView of collected goods, where each row shows the name, the price, an image, and
 * delete and share buttons. The adapter keeps its own copy of the goods list, and updateAndView
 * refills that copy. A delete click goes through deleteRequest, which posts a JSON removal
 * request; on a status "0" reply it drops the matching row and refreshes the list. A share click
 * creates a ShareUtil the first time, and later shares reuse it.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.DeleteGoodsCollectionBean;
import com.lornetro.model.GoodsBeans;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏商品列表适配器
 */
public class MyCollectGoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds whichever row getView bound most recently, because every getView call reassigns it; it
     * only means something inside one getView call.
     */
    private ViewHolder holder;

    private AsyncUtils asyncUtils;
    /**
     * The adapter's own list, filled by the constructor and updateAndView. Later changes to the
     * caller's list are not seen until updateAndView runs again.
     */
    private List<GoodsBeans> data = new ArrayList<>();
    /**
     * Created on the first share click and then kept for the adapter's lifetime.
     */
    private ShareUtil shareUtil;

    public MyCollectGoodsAdapter(Context mContext, List<GoodsBeans> goodsBeans) {
        this.mContext = mContext;
        data.clear();
        data.addAll(goodsBeans);
    }

    /**
     * Replaces all rows with the given list and redraws them; passing an empty list clears the
     * view.
     */
    public void updateAndView(List<GoodsBeans> goodsBeans) {
        data.clear();
        data.addAll(goodsBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Uses the position as the id, so an id does not stay with its goods across updateAndView or
     * deletions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // A fresh row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag. A recycled row takes its holder back from the tag and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_collections_listview_item, null);
            holder.imageIcon = (ImageView) convertView
                    .findViewById(R.id.good_icon);
            holder.textName = (TextView) convertView
                    .findViewById(R.id.good_name);
            holder.textPrice = (TextView) convertView
                    .findViewById(R.id.good_price);
            holder.mDeleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout_collection);
            holder.mShareLayout = (LinearLayout) convertView.findViewById(R.id.share_layout_collection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty goods name clears the name text.
        if (!TextUtils.isEmpty(data.get(position).getGoodsName())) {
            // Member type "1" puts a two-character label before the name, and the 0 and 2 passed
            // to formatStringOfAddImage bracket that label. Any other type shows the plain name.
            if ("1".equals(data.get(position).getMemberType())) {
                SpannableString ss = PublicFunction.formatStringOfAddImage("会员  " + data.get(position).getGoodsName(), 0, 2, mContext.getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                holder.textName.setText(ss);
            } else {
                holder.textName.setText(data.get(position).getGoodsName());
            }
        } else {
            holder.textName.setText("");
        }
        // The currency sign goes before the price, and the 0 and 1 given to formatString bracket
        // that single sign.
        holder.textPrice.setText(PublicFunction.formatString("¥" + data.get(position).getGoodsPrice(), 13, 0, 1));
        // The image address is the fixed base plus the goods url, and the share below uses the
        // same string as its image path.
        final String fullurl = "https://wx.community.example/app/" + data.get(position).getGoodsUrl();
        ImageLoaderUtils.displayImage(fullurl, holder.imageIcon, false);
        // Listeners are set again on every bind, so a recycled row acts on the position it shows
        // now.
        holder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRequest(data.get(position).getGoodsId(),position);
            }
        });
        holder.mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareUtil == null) {
                    shareUtil = new ShareUtil(mContext);
                }
                // With an empty goods url the share leaves out the image path. Both branches use
                // the same title, the goods name as content, and the share url.
                if (!TextUtils.isEmpty(data.get(position).getGoodsUrl())) {

                    String share_imagepath = fullurl.substring(0, fullurl.length());

                    shareUtil.setTitle("我在" + mContext.getString(com.umeng.umzid.R.string.app_name) + "发现一个不错的商品,赶快来看看吧。")
                            .setContent(data.get(position).getGoodsName())
                            .setIamgePath(share_imagepath).showShare(data.get(position).getShareUrl());
                } else {
                    shareUtil.setTitle("我在" + mContext.getString(com.umeng.umzid.R.string.app_name) + "发现一个不错的商品,赶快来看看吧。").setContent(data.get(position).getGoodsName()).showShare(data.get(position).getShareUrl());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageIcon;
        private TextView textName;
        private TextView textPrice;
        private LinearLayout mDeleteLayout;
        private LinearLayout mShareLayout;
    }

    /**
     * 删除收藏商品，成功后从列表中移除
     *
     * @param goodsId  商品id
     * @param position 列表位置
     */
    private void deleteRequest(final String goodsId, final int position) {
        // Each request creates a new AsyncUtils, which replaces the one held in the field.
        asyncUtils = new AsyncUtils(mContext);
        // The body nests the goods id under "request" next to a "service" name, and each call
        // sends a single id.
        final HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("service", "delFavorites");
        HashMap<String, String> request = new HashMap<>();
        request.put("goodsIds", goodsId);
        hashmap.put("request", request);
        String url = "https://wx.community.example/app/rest/goodsModuleInfo/delFavorites";
        asyncUtils.postJson(url, hashmap, true, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    DeleteGoodsCollectionBean favoritesBeans = gson.fromJson(data, DeleteGoodsCollectionBean.class);
                    // Only status "0" removes the row holding this goods id. An empty response
                    // or any other status leaves the list unchanged.
                    if ("0".equals(favoritesBeans.status)) {
                        // Matches rows by goods id, not by the position argument, removes only the
                        // first match and then stops. If no row carries the id, nothing changes.
                        for (int i = 0; i < MyCollectGoodsAdapter.this.data.size(); i++) {
                            if (TextUtils.equals(goodsId, MyCollectGoodsAdapter.this.data.get(i).getGoodsId())) {
                                MyCollectGoodsAdapter.this.data.remove(i);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }

            // A failed request does nothing, so the row stays in the list.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }

        });
    }
}
