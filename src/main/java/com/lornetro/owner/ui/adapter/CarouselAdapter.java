/*
 * Backs an endlessly scrolling image carousel: getCount reports Integer.MAX_VALUE and getView
 * folds each position onto the image list by modulo, so the images repeat in order. Each view
 * loads its picture by URL unless its bitmap slot holds a bitmap. Its click listener switches on
 * the entry's numeric relatetype to open a search, goods detail or web page screen. mFromType,
 * fixed by the constructor, decides whether clicks are also logged.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.HomeimageBean;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.WebViewVoteActivity;
import com.lornetro.owner.ui.homepage.SearchActivity;
import com.lornetro.owner.ui.homepage.TeamBuyingGoodDetailActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;
    private List<HomeimageBean> mIds;
    /**
     * 0 by default; only the value 1 turns on click logging.
     */
    private int mFromType = 0;
    /**
     * Per-image bitmap slots indexed like mIds; a null slot means the picture is loaded by URL.
     */
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();

    public CarouselAdapter(Context context, List<HomeimageBean> ids) {
        // The two-argument form uses from-type 0, so clicks are not logged.
        this(context, ids, 0);
    }

    public CarouselAdapter(Context context, List<HomeimageBean> ids, int fromType) {
        mContext = context;
        mFromType = fromType;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIds = ids;
        // The list starts empty here; getView grows it to one slot per image.
        bitmapList.clear();
    }

    @Override
    public int getCount() {
        // An effectively endless count keeps the carousel scrolling; getView maps positions back
        // onto mIds.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not an image entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item, null);
        }

        ImageView view = (ImageView) convertView.findViewById(R.id.imgView);
        final int drawId;
        int realCount = 1;

        // An empty image list maps every position to 0 with a count of 1 so no modulo divides by
        // zero, and no picture is loaded in that case.
        if(mIds.size() == 0) {
            drawId = 0;
            realCount = 1;
        } else {
            // With 3 images, position 7 shows image 7 % 3 = 1.
            drawId = position % mIds.size();
            realCount = mIds.size();
        }

        view.setTag(drawId);

        // pad the bitmap cache so it has one slot per image
        for(int i = bitmapList.size(); i < mIds.size(); i++)
        {
            bitmapList.add(null);
        }

        // The bounds check covers the empty-list case, where no slot exists.
        if(drawId >= bitmapList.size() || bitmapList.get(drawId) == null) {
            if (mIds.size() > 0) {
                ImageLoaderUtils.displayImage("https://app.example/app/" + mIds.get(drawId).getPicPath(), view, true);
            }
        }
        else
        {
            view.setImageBitmap(bitmapList.get(drawId));
        }

        // A final copy for the click listener, holding the image count at bind time.
        final int finalRealCount = realCount;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks are ignored entirely when no network is available.
                if (PublicFunction.netWorkNotAvailabe(mContext)) {
                    return;
                }

                // Clicks do nothing while there are no images.
                if (mIds.isEmpty()) {
                    return;
                }

                if(mFromType == 1)
                {
                    // With from-type 1, each click is logged with the code 90 and the tapped
                    // slide's id before any navigation.
                    SaveClickInfoUtil.saveClickLog(mContext, 90, mIds.get(position % finalRealCount).getSlideInfoId());
                }


                String relatetype = mIds.get(position % finalRealCount).getRelatetype();

                Log.e("type=" + relatetype);

                // Only a non-empty, all-digit relatetype is acted on: "07" parses to 7, while "7a"
                // or "" does nothing; digits too many for an int would make Integer.valueOf throw.
                if(PublicFunction.isStringNullOrEmpty(relatetype) || !relatetype.matches("[0-9]+"))
                    return;

                int type = Integer.valueOf(relatetype);

                // Types 1–3 share the flash-sale search, while 5, 6 and any unlisted number do
                // nothing.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        Intent intent = new Intent();
                        intent.setClass(mContext, SearchActivity.class);
                        // The search screen opens in limited-buying mode with module type "3" and
                        // a fixed title.
                        intent.putExtra("is_limit_buying", true);
                        intent.putExtra("moduleType", "3");
                        intent.putExtra("title", "秒杀专区");
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        // Type 4 opens the team-buying detail only when the entry carries a goods
                        // id.
                        if(!PublicFunction.isStringNullOrEmpty(mIds.get(position % finalRealCount).getGmId()))
                        {
                            Intent intent1 = new Intent(mContext, TeamBuyingGoodDetailActivity.class);
                            intent1.putExtra("goodsId", mIds.get(position % finalRealCount).getGmId());
                            mContext.startActivity(intent1);
                        }
                        break;
                    case 5:
                    case 6:
                        break;
                    case 7://跳转商城商品详情页
                        // Type 7 passes the goods id under extra_prefix without the empty check
                        // that type 4 makes.
                        Intent intent7 = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                        intent7.putExtra("extra_prefix", mIds.get(position % finalRealCount).getGmId());
                        mContext.startActivity(intent7);
                        break;
                    case 8:
                        String prop_newsId = mIds.get(position % finalRealCount).getGmId();
                        String title_url = mIds.get(position % finalRealCount).getTitle();
                        // Type 8 builds a detail-page URL from the stored userId, which is empty
                        // when none is saved, and the entry's id as newsId.
                        String url_chat = "https://app.example/app/" + "property_GbSlideInfo_showDetailsClientPage.do?" + "userId=" + PublicFunction.getPrefString("userId", "")+
                                "&newsId=" + prop_newsId;

                        // A failed network check here shows a toast and opens nothing.
                        if (!PublicFunction.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络连接失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent_chat = new Intent(mContext, WebViewActivity.class);
                        intent_chat.putExtra("isFromChatNew",true);
                        intent_chat.putExtra("extra_prefix", url_chat);
                        intent_chat.putExtra("moduleTitle", title_url);
                        mContext.startActivity(intent_chat);
                        break;
                    case 9:
                        String url = mIds.get(position % finalRealCount).getUrl();
                        String title = mIds.get(position % finalRealCount).getTitle();

                        String userId = PublicFunction.getPrefString("userId", "");
                        // Type 9 sends vote and survey pages to the vote web view with the user id
                        // appended, and any other URL to the plain web view with the entry's
                        // title; a null url throws at contains.
                        if(url.contains("surveyvote/vote/default.do") || url.contains("surveyvote/survey/default.do") || url.contains("ownerWeixin/vote/") || url.contains("ownerWeixin/survery/"))
                        {
                            //如果用户未登录
                            if(TextUtils.isEmpty(userId)){
                                // Vote and survey pages need a stored userId; without one, only a
                                // toast is shown.
                                Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
                            }else {
                                // The separator depends on an existing query: "a.do?x=1" gets
                                // "&appMId=" plus the id, and "a.do" gets "?appMId=" plus the id.
                                if (url.contains("?")) {
                                    url = url + "&appMId=" + userId;
                                } else {
                                    url = url + "?appMId=" + userId;
                                }
                                Intent intent_vote = new Intent();
                                intent_vote.setClass(mContext, WebViewVoteActivity.class);
                                intent_vote.putExtra("extra_prefix", url);

                                mContext.startActivity(intent_vote);
                            }
                            }else {

                            Intent intent_show = new Intent();
                            intent_show.setClass(mContext, WebViewActivity.class);
                            intent_show.putExtra("extra_prefix", url);
                            intent_show.putExtra("isFromHomeFragNew",true);
                            intent_show.putExtra("moduleTitle", title);
                            mContext.startActivity(intent_show);
                        }
                        break;
                    default:
                        break;
                }


            }
        });
        return convertView;
    }


}
