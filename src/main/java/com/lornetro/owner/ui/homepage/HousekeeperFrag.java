/*
 * Shows the housekeeper home tab, which has a header banner sized from the screen width, a title
 * image fetched from the server, and a grid of function icons that open either a built-in screen
 * or a web page. The view is built once and cached in rootView. init sizes the banner, then
 * initData calls getIconInfo when the network is up, or otherwise fills the grid with nine local
 * default icons. Each onResume starts RequestImageUrlThread to fetch the title picture path, and
 * calls getIconInfo again if the defaults were used. Pull-down refresh clears keeperIcons and
 * calls getIconInfo; pull-up does nothing.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.lornetro.model.KeeperIconBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.IconContant;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HousekeeperFrag extends BaseFrag implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Screen width in pixels, read in init and used to size the banner.
     */
    private int widthScreen;
    private View rootView;
    private Context mContext;
    private LinearLayout framelayout;
    private PullToRefreshView mPullToRefreshView;
    private TextView mTvTitle;
    private GridView gv_housekeeper;
    /**
     * Icons shown in the grid; addDefault passes this same list to the adapter, and later reloads
     * empty it in place rather than replacing it.
     */
    private List<KeeperIconBean.IconColumnListBean> keeperIcons;
    /**
     * Set when addDefault has filled the grid with local icons; onResume then calls getIconInfo
     * whenever the network is available.
     */
    private boolean isAddDefault = false;
    private ImageView mTitleImage;//标题图片控件
    /**
     * Relative path of the title picture, written by RequestImageUrlThread on its worker thread
     * and read afterwards in onPostExecute.
     */
    private String mTitlePic;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated and initialised only on the first call; later calls reuse it, so
        // init and its first data load run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.housekeeper_frag, null);
            mContext = mContext == null ? getActivity() : mContext;
            init(rootView);
        }
        // A reused rootView may still be attached to the container from an earlier call, and
        // Android throws if a view that already has a parent is added again, so it is detached
        // first.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            parentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext may already hold the activity from onAttach; getActivity is only a fallback
        // here.
        mContext = mContext == null ? getActivity() : mContext;
    }

    private void init(View rootView) {
        mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pkeeperpage);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        framelayout = (LinearLayout) rootView.findViewById(R.id.framelayout);

        // screenSize[0] is used below as the screen width.
        int[] screenSize = PublicFunction.getScreenSize(getActivity());
        widthScreen = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        //选择图按比例显示
        ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
        // Banner height is 432/1080 of the width, e.g. a 1080 px wide screen gives 432 px.
        layoutParams.height = widthScreen * 432 / 1080;
        framelayout.setLayoutParams(layoutParams);

        // These params replace the ones set just above; a height of 2/5 of screenSize[0] is the
        // same 0.4 ratio, so a width of 1080 px again gives 432 px.
        LinearLayout.LayoutParams frameLayoutparams = new LinearLayout.LayoutParams(screenSize[0], 2 * screenSize[0] / 5);
        framelayout.setLayoutParams(frameLayoutparams);
        framelayout.setBackgroundResource(R.drawable.homefrgnew_default);

        mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.housekeeper);

        mTitleImage = (ImageView) rootView.findViewById(R.id.housekeeper_image);

        gv_housekeeper = (GridView) rootView.findViewById(R.id.gv_housekeeper);
        // A transparent selector hides the default highlight when a grid cell is pressed.
        gv_housekeeper.setSelector(new ColorDrawable(0));

        // An existing list object is kept but emptied; a new one is created only on first use.
        if (keeperIcons == null) {
            keeperIcons = new ArrayList<KeeperIconBean.IconColumnListBean>();
        } else {
            keeperIcons.clear();
        }

        // Focus is moved to the banner, away from the grid.
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();
        initData();
    }

    private void initData() {
        // Offline, the local defaults fill the grid at once; online, getIconInfo is called instead
        // and the grid is not filled here.
        if (PublicFunction.isNetworkAvailable(mContext)) {
            getIconInfo();
        } else {
            addDefault();
        }
        // The grid is made visible in both branches.
        gv_housekeeper.setVisibility(View.VISIBLE);
    }

    private void addDefault() {
        // Cleared first so that a repeated call does not append a second set of nine icons.
        keeperIcons.clear();

        // Expects IconContant.iconReverseServer_gj to have at least nine entries. Each code is the
        // entry plus one with a leading zero, e.g. entry 4 gives "05", which getView parses back
        // to 5 and reduces by one to index the local image and text arrays at 4.
        for (int i = 0; i < 9; i++) {
            KeeperIconBean.IconColumnListBean icon = new KeeperIconBean.IconColumnListBean();
            icon.setCode("0" + (IconContant.iconReverseServer_gj[i] + 1));
            icon.setFunUri("");
            // Type 1 marks a built-in icon; with an empty imgPath, getView falls back to the local
            // drawable.
            icon.setIconType(1);
            icon.setImgPath("");
            keeperIcons.add(icon);
        }
        HousekeeperIconAdapter adapter = new HousekeeperIconAdapter(keeperIcons);
        gv_housekeeper.setAdapter(adapter);

        isAddDefault = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //处理刷新时候重新请求
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();

        if (keeperIcons != null) {
            keeperIcons.clear();
        } else {
            keeperIcons = new ArrayList<KeeperIconBean.IconColumnListBean>();
        }
        getIconInfo();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreateView, so the title image is
        // requested each time the tab returns.
        super.onResume();
        //重新获取ICON
        if (PublicFunction.isNetworkAvailable(mContext)) {
            // Only a grid that was filled with offline defaults is reloaded here.
            if (isAddDefault) {
                getIconInfo();
            }
        }
        refreshData();
    }

    /**
     * 请求图片和数据
     */
    private void refreshData() {
        // A new task is created each time because an AsyncTask instance can be executed only once.
        RequestImageUrlThread requestImageThread = new RequestImageUrlThread();
        requestImageThread.execute();
    }

    /**
     * 处理本地icon点击
     *
     * @param position
     */
    private void processNativeIcon(int position) {
        PublicFunction.processNativeIcon(mContext, true, position);
    }

    /**
     * Holds the three child views of a grid cell in the cell's tag, so a recycled cell skips
     * findViewById.
     */
    static class ViewHolder {
        LinearLayout ll_function;
        ImageView iv_home_icon;
        TextView tv_home_content;
    }

    /**
     * Binds icons to grid cells by iconType. Type 1 is a built-in function found by its numeric
     * code, and type 2 is a server icon that opens a web page. A cell of any other type is
     * returned with no binding and no click listener.
     */
    public class HousekeeperIconAdapter extends BaseAdapter {
        private List<KeeperIconBean.IconColumnListBean> iconList;

        public HousekeeperIconAdapter(List<KeeperIconBean.IconColumnListBean> iconList) {
            // The list is kept by reference, not copied.
            this.iconList = iconList;
        }

        @Override
        public int getCount() {
            return iconList.size();
        }

        @Override
        public Object getItem(int position) {
            return iconList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Only a LinearLayout inflated by this adapter carries a ViewHolder tag, so any other
            // recycled view is replaced by a fresh cell.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(mContext, R.layout.home_page_new_item, null);

                viewHolder = new ViewHolder();

                viewHolder.ll_function = (LinearLayout) convertView.findViewById(R.id.ll_function);
                viewHolder.iv_home_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_home_content = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final KeeperIconBean.IconColumnListBean icon = (KeeperIconBean.IconColumnListBean) getItem(position);
            if (icon.iconType == 1) {
                // code must be a decimal integer string or parseInt throws; e.g. "03" gives index
                // 2.
                final int number = Integer.parseInt(icon.code) - 1;
                // An index outside either lookup array leaves the cell unbound and with no click
                // listener.
                if (number < 0 || number >= IconContant.arrayImageHouseKeeper.length || number >= IconContant.arrayText.length)
                {
                    return convertView;
                }
                // A server image path takes precedence over the local drawable, and a server name
                // likewise takes precedence over the local text.
                if (!TextUtils.isEmpty(icon.imgPath)) {
                    display(icon.imgPath, viewHolder.iv_home_icon, false);
                } else {
                    viewHolder.iv_home_icon.setBackgroundResource(IconContant.arrayImageHouseKeeper[number]);
                }
                if (!TextUtils.isEmpty(icon.name)) {
                    viewHolder.tv_home_content.setText(icon.name);
                } else {
                    viewHolder.tv_home_content.setText(IconContant.arrayText[number]);
                }
                viewHolder.ll_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click passes the zero-based index, not the code.
                        processNativeIcon(number);
                    }
                });
            } else if (icon.iconType == 2) {
                display(icon.imgPath, viewHolder.iv_home_icon, false);
                viewHolder.tv_home_content.setText(icon.name);
                viewHolder.ll_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When netWorkNotAvailabe returns true, the click stops here.
                        if (PublicFunction.netWorkNotAvailabe(mContext)) {
                            return;
                        }
                        // The click is logged before the page opens.
                        SaveClickInfoUtil.saveClickLog(mContext,
                                201, icon.code, getClassName());
                        Intent webIntent = new Intent();
                        webIntent.setClass(mContext, WebViewActivity.class);
                        // funUri reaches WebViewActivity as extra_prefix and the icon name as
                        // moduleTitle.
                        webIntent.putExtra("extra_prefix", icon.funUri);
                        webIntent.putExtra("isFromHomeFragNew", true);
                        webIntent.putExtra("moduleTitle", icon.name);
                        mContext.startActivity(webIntent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 请求个性设置图标
     */
    private class RequestImageUrlThread extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            ParseTool parseTool = new ParseTool();
            InputStream is = null;
            int res = 0;
            try {
                // 发请求,解析,获取图片路径
                is = parseTool.getUrlDataOfGet("https://app.example/yjqapp/rest/projectSettingInfo/projectSettingList", false);
                if (is == null) {
                    res = -1;
                    return res;
                }
                // The path is stored in the field, not returned, so that onPostExecute can read
                // it.
                mTitlePic = parseTool.getPicPath(is);
                Log.i("url", mTitlePic);
                if (mTitlePic == null) {
                    res = -2;
                    return res;
                }

                res = 1;
            } catch (Exception e) {
                res = -6;
                e.printStackTrace();

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return res;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The check keeps a second dialog from opening when one is already showing.
            if (!isLoadingDialogShow()) {
                showLoadingDialog(getString(R.string.submitting_request));
            }
        }

        @Override
        protected void onPostExecute(Integer res) {
            super.onPostExecute(res);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // Only -1 is reported to the user; -2 and -6 fall through to the mTitlePic check,
            // which skips loading when the path is null or empty.
            if (res == -1) {
                showCustomToast("网络连接失败!");
                return;
            }

            if (!TextUtils.isEmpty(mTitlePic)) {
                // The parsed path is appended to the fixed base URL.
                String imgUrl = "https://app.example/yjqapp/" + mTitlePic;
                Log.i("url", imgUrl);
                dispalyPersonalization(imgUrl);
            }
        }

        /**
         * 加载图片
         *
         * @param imgUrl
         */
        private void dispalyPersonalization(String imgUrl) {
            // Every callback is empty, so load progress and failures are ignored; the listener is
            // set before displayImage starts loading into mTitleImage.
            ImageLoaderUtils.ImageListener imageListener = new ImageLoaderUtils.ImageListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            };
            ImageLoaderUtils.setImageListener(imageListener);
            ImageLoaderUtils.displayImage(imgUrl, mTitleImage, false);
        }
    }
}
