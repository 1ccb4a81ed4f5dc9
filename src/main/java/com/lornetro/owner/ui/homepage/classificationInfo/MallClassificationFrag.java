/*
 * Shows the mall category page as two icon grids inflated from one shared layout. The top grid
 * holds a fixed list of three local entries, and tapping one opens a mall screen chosen by its
 * position. The bottom grid is filled from the network on every onResume, and its whole section is
 * hidden when the request fails or returns no items. Each adapter holds a reference to the
 * fragment's own list, so that list is changed in place and the adapter is then notified.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.HomeListSlide;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCouponsActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class MallClassificationFrag extends BaseFrag {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * The entries are filled by initTopData, and their order decides which screen TopGridAdapter
     * opens, because clicks are dispatched by position.
     */
    public List<HomeGjDialogIcon.Data.HomeServiceList> mTopList = new ArrayList<>();
    private View rootView;
    private LayoutInflater inflater;
    private TextView mTvTop;
    private NoScrollGridView mTopGrid;
    private NoScrollGridView mBottomGrid;
    private TextView mTvBottom;
    private LinearLayout mLlBottom;
    /**
     * This is the same list object handed to BottomGridAdapter, so it must only be cleared and
     * refilled in place, never replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<HomeListSlide.Response.Items> mBottomList = new ArrayList<>();
    private BottomGridAdapter mBottomGridAdapter;

    /**
     * The root view is inflated and initialised only once per fragment instance and reused later;
     * initView does not run again when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classification_base_frag, null);
            initView(rootView);
        }
        // A reused rootView may still be attached to the container of an earlier view creation,
        // and returning it while attached would throw when the system adds it again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        // The list must be filled before TopGridAdapter is built, so the grid's first layout
        // already has all three cells.
        initTopData();
        mTvTop = view.findViewById(R.id.tv_title_top);
        mTvTop.setText("- \u7279\u8272\u4e13\u533a -");
        mTvBottom = view.findViewById(R.id.tv_title_bottom);
        mTvBottom.setText("- \u70ed\u95e8\u5206\u7c7b -");
        mLlBottom = view.findViewById(R.id.ll_bottom);
        mTopGrid = view.findViewById(R.id.gv_top);
        TopGridAdapter topGridAdapter = new TopGridAdapter(mTopList);
        mTopGrid.setAdapter(topGridAdapter);

        mBottomGrid = view.findViewById(R.id.gv_bottom);
        mBottomGridAdapter = new BottomGridAdapter(mBottomList);
        mBottomGrid.setAdapter(mBottomGridAdapter);
    }

    /**
     * Clearing first keeps the list at exactly three entries if this method runs more than once.
     */
    private void initTopData() {
        mTopList.clear();
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_classification_sqsc, "\u793e\u533a\u5546\u57ce"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_classification_jfsc, "\u79ef\u5206\u5546\u57ce"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_classification_yqzq, "\u7528\u5238\u4e13\u533a"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView means the bottom grid is fetched again
        // each time the page comes back to the foreground.
        getContentCard();
    }

    /**
     * The request body is a nested map with a fixed service name and a module type of "40"; the
     * same module type is later passed to the category list screen.
     */
    private void getContentCard() {
        AsyncUtils au = new AsyncUtils(getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("moduleType", "40");
        map.put("request", request);
        au.getJson("https://wx.community-app.example/app/rest/homeslide/getHomeslide", map,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String content) {
                        // Parses the response into HomeListSlide. The section is shown only when
                        // the status is "0" and the response has a non-empty item list; anything
                        // else, including a null parse result, falls to the else branch.
                        HomeListSlide hls = gson.fromJson(content, HomeListSlide.class);
                        if (hls != null && "0".equals(hls.status) && hls.response != null
                                && hls.response.items != null && hls.response.items.size() > 0) {
                            // Clearing before addAll stops items from piling up across resumes:
                            // two successful loads of 4 items leave 4 cells, not 8.
                            if (mBottomList.size() > 0) {
                                mBottomList.clear();
                            }
                            mBottomList.addAll(hls.response.items);
                            // The adapter reads mBottomList directly, so this call is what makes
                            // the grid show the newly added items.
                            mBottomGridAdapter.notifyDataSetChanged();
                            mLlBottom.setVisibility(View.VISIBLE);
                        } else {
                            // A successful call with an empty or bad payload hides the section but
                            // leaves mBottomList as it was.
                            mLlBottom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On a network or HTTP failure the section is hidden and the list from any
                        // earlier load is kept.
                        mLlBottom.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Puts the section number in the fragment's arguments bundle under ARG_SECTION_NUMBER, so the
     * system can recreate the fragment with the same arguments.
     */
    public static MallClassificationFrag newInstance(int sectionNumber) {
        MallClassificationFrag fragment = new MallClassificationFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backed by mTopList. It inflates rows with the fragment's saved inflater, so it must only be
     * used after onCreateView has run.
     */
    protected class TopGridAdapter extends BaseAdapter {
        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;

        public TopGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            // Follows the usual convertView recycling pattern: new rows are inflated and tagged
            // with a holder, and recycled rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeGjDialogIcon.Data.HomeServiceList around = lists.get(position);
            holder.picture.setImageResource(around.iconNativeImage);
            holder.name.setText(around.iconNativeName);
            // A new listener is set on every bind, so a recycled row never keeps the action of the
            // position it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cases match the order in initTopData. For example, tapping the second cell
                    // gives position 1, which takes the integral-mall branch.
                    switch (position) {
                        case 0://跳转社区商城

                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                            PublicFunction.startMainActivity(getActivity(), 2);
                            break;
                        case 1://积分商城
                            // The integral mall opens only if a stored boolean flag is true. Its
                            // key is a fixed prefix joined with the stored default project id, and
                            // it defaults to false. In the other two cases the entry is always
                            // recorded as recently used, but here only when the screen actually
                            // opens.
                            boolean serviceOpen = PublicFunction.getPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic" + PublicFunctionU.getPrefString("default_project_id", ""), false);
                            if (!serviceOpen) {
                                ToastUtil.show(mContext, getResources().getString(R.string.function_not_supported));
                            } else {
                                RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                                startActivity(new Intent(getActivity(), IntegralMallActivity.class));
                            }
                            break;

                        case 2://用券专区
                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                            startActivity(new Intent(mContext, ShopMallCouponsActivity.class));
                            break;

                        default:
                            break;
                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }

    /**
     * Backed by mBottomList, which holds server items. Every cell opens the same category list
     * screen with that item's data.
     */
    protected class BottomGridAdapter extends BaseAdapter {
        private List<HomeListSlide.Response.Items> lists;

        public BottomGridAdapter(List<HomeListSlide.Response.Items> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.item = (LinearLayout) convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeListSlide.Response.Items around = lists.get(position);
            // Loads the item's image from its URL; the method is not declared in this class.
            display(around.imgUrl, holder.iv, false);
            holder.tv.setText(around.slideName);
            // The listener is set on the inner item layout and not on the whole row, so only taps
            // inside that layout react.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped category with its name, image URL and category ids turned
                    // into a string, before the screen opens.
                    RecentlyUsedUtil.saveRecentlyUsedInfo(around.slideName, "3", around.imgUrl, null,
                            around.skuCategoryIds + "", "30");
                    Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                    // The module type matches the one sent in the request, so the list screen
                    // queries the same module as the one that produced this item.
                    intent.putExtra("module_type", "40");
                    intent.putExtra("category_id", around.skuCategoryIds + "");
                    intent.putExtra("slidename", around.slideName);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView iv;
            protected TextView tv;
            protected LinearLayout item;
        }
    }
}
