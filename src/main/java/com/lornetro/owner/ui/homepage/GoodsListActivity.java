/*
 * Shows a paged three-column grid of shop goods from a remote list endpoint, with keyword search
 * and a shopping-cart count badge. onCreate builds the views and loads the first page. Reaching
 * the bottom of the grid loads the next page and appends it, while the search button restarts at
 * page 1 and replaces the list. Each LoadGoodsThread captures mIsKeywordSearch when it is created,
 * and onPostExecute uses it to choose between appending and replacing. mCurrPage advances only on
 * non-empty results. onResume recounts cart items from the local provider, and any RESULT_OK
 * coming back from the detail or cart screen closes this list.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshGridView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * shopping mall list of goods
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private TextView mTvTitle;
    private EditText mETKeyword;
    private TextView mTvSearch;

    private PullToRefreshGridView mPGridView;
    private GridView mGridView;

    /**
     * The same list instance is handed to the adapter, so clear and addAll here show up after
     * notifyDataSetChanged.
     */
    private List<Goods> mGoods;
    private BaseAdapter mAdapter;

    private TextView mTvCount;

    /**
     * True for loads started by the search button and false for scroll loads; each LoadGoodsThread
     * reads it once, when it is built.
     */
    private boolean mIsKeywordSearch;

    /**
     * Cart total shown on the badge, recomputed by refreshLocalData on every resume.
     */
    private int mGoodsCount = 0;

    /**
     * Next page number to request, starting at 1.
     */
    private int mCurrPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_list);
        init();
        refreshData();
    }

    private void init() {

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.classification_screening));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.midLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.imageRight).setBackgroundResource(R.drawable.classify_nor);
        findViewById(R.id.imageMid).setBackgroundResource(R.drawable.shopping_cart_selector);

        mPGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        // Only scroll-to-bottom loading is enabled; pull-down and pull-up gestures are turned off.
        mPGridView.setPullRefreshEnabled(false);
        mPGridView.setPullLoadEnabled(false);
        mPGridView.setScrollLoadEnabled(true);
        mPGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Scroll loads always append the next page, even while a keyword is still in the
                // search box.
                mIsKeywordSearch = false;
                new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mGridView = mPGridView.getRefreshableView();
        // Three columns, matching the (position + 1) % 3 divider rule in the adapter.
        mGridView.setNumColumns(3);
        mGridView.setSelector(R.drawable.frame_white_bg);
        mGridView.setOnItemClickListener(this);

        mGoods = new ArrayList<>();

        if (mGridView != null) {

            mAdapter = new GoodsAdapter(mGoods, this);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(this);
        }

        mETKeyword = (EditText) findViewById(R.id.etSearch);
        // Keeps the keyboard hidden when the screen opens, even though the search field exists.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mTvSearch = (TextView) findViewById(R.id.tvSearch);
        mTvSearch.setOnClickListener(this);

        mTvCount = (TextView) findViewById(R.id.num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLocalData();
    }

    /**
     * On the first call mIsKeywordSearch is still false, so page 1 is appended and mCurrPage moves
     * to 2.
     */
    private void refreshData() {
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sums goods_count over every cart row, counting a row of goods_type 1 as 1 when its count is
     * 0. Example: rows (2, type 0), (0, type 1) and (0, type 0) give 2 + 1 + 0 = 3.
     */
    private void refreshLocalData() {
        int tempCount = 0;
        mGoodsCount = 0;
        Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI,
                null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempCount = cursor.getInt(cursor
                        .getColumnIndex("goods_count"));
                int type = cursor.getInt(cursor
                        .getColumnIndex("goods_type"));
                if (tempCount == 0 && type == 1) {
                    tempCount = 1;
                }
                mGoodsCount += tempCount;

                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // The badge is hidden when the cart is empty.
        if (mGoodsCount > 0) {
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText("" + mGoodsCount);
        } else {
            mTvCount.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers both request codes, so an OK result from either the cart or the goods detail
        // screen closes this list.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    public void onRightClicked(View view) {

    }

    public void onMidClicked(View view) {

        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivityForResult(intent, 0);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSearch) {
            // The flag is set before refreshData so the new thread captures it, and the page
            // resets to 1 so the search starts from its first page.
            mIsKeywordSearch = true;
            GoodsListActivity.this.mCurrPage = 1;
            refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap is ignored when PublicFunction reports no network.
        if (PublicFunction.netWorkNotAvailabe(this)) {
            return;
        }

        Goods goods = mGoods.get(position);
        Intent intent = new Intent(this, ShoppingMallGoodsDetailActivity.class);
        // The detail screen receives the goods id under the key "extra_prefix".
        intent.putExtra("extra_prefix", goods.getGoodsId());
        startActivityForResult(intent, 1);
    }


    private class GoodsAdapter extends BaseAdapter {

        private List<Goods> mData;

        private Context mContext;

        public GoodsAdapter(List<Goods> data, Context context) {
            mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {

            return mData == null ? 0 : mData.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call and then replaced by the tagged one when a view is
            // recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.boutique_item, null);
                holder.imageView = (SquareImageView) convertView
                        .findViewById(R.id.item_image);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.discount = (TextView) convertView
                        .findViewById(R.id.discount);
                holder.topDivider = (TextView) convertView.findViewById(R.id.topDivider);
                holder.bottomDivider = (TextView) convertView.findViewById(R.id.bottomDivider);

                holder.rightDivider = (TextView) convertView.findViewById(R.id.rightDivider);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Goods goods = mData.get(position);
            holder.type.setText(goods.getGoodsName());
            // The sale price is shown plainly, and the market price is drawn struck through below.
            holder.price.setText("¥" + goods.getSalePrice());
            holder.discount.setText("¥" + goods.getMarketPrice());
            /*中划线*/
            holder.discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Clearing the image keeps a recycled cell from showing the previous item's picture.
            if (PublicFunction.isStringNullOrEmpty(goods.getGoodsUrl())) {
                holder.imageView.setImageBitmap(null);
            } else {
                display("https://shop.example/app/"
                        + PublicFunction.getThumbnailUrl(goods.getGoodsUrl()),
                        holder.imageView, true);

            }
            holder.topDivider.setVisibility(View.GONE);
            // Example: positions 2, 5 and 8 end a row, so their right divider is made invisible
            // but still takes up space.
            if ((position + 1) % 3 == 0) {
                holder.rightDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.rightDivider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView topDivider;
            private TextView bottomDivider;
            private TextView rightDivider;
            private SquareImageView imageView;
            private TextView type, price, discount;

        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }
    }

    private class LoadGoodsThread extends AsyncTask<Void, Void, List<Goods>> {
        /**
         * Captured on the UI thread at construction, so changes to mIsKeywordSearch made later do
         * not affect this load.
         */
        private final boolean mKeywordSearch = mIsKeywordSearch;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGoodsCount = 0;
        }

        @Override
        protected List<Goods> doInBackground(Void... params) {

            // The keyword is read on every load, so scroll loads keep paging through the current
            // search text.
            String goodsName = mETKeyword.getText().toString();

            ParseTool parseTool = new ParseTool();

            // Requests ten goods per page for the fixed module type 2, at the page held in
            // mCurrPage.
            String url = "https://shop.example/app/rest/goodsModuleInfo/getGoodsModuleList?projectId=" +
                    PublicFunction.getPrefString("default_project_id", "") + "&goodsName=" + goodsName + "&moduleType=" + "2" +
                    "&pageNum=" + mCurrPage + "&perSize=" + "10";
            Log.i("load boutique url:" + url);

            try {
                // Any parse or network exception makes the result null, which leaves the list
                // unchanged.
                return parseTool.getGoodsList(parseTool.getUrlDataOfGet(url, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Goods> result) {
            super.onPostExecute(result);
            // The dialog and the pull-up indicator are reset for every result, including a failed
            // one.
            dismissLoadingDialog();
            mPGridView.onPullUpRefreshComplete();
            // A failed result changes nothing. An empty search result clears the previous list.
            if (result != null && result.size() == 0 && mKeywordSearch) {
                mGoods.clear();
            }
            if (result != null && result.size() > 0) {
                // The first item's hasNext flag decides whether scrolling can request another
                // page.
                if (!result.get(0).isHasNext()) {
                    mPGridView.setScrollLoadEnabled(false);
                } else {
                    mPGridView.setScrollLoadEnabled(true);
                }
                // Example: a scroll load with mCurrPage at 2 appends its items and moves the page
                // to 3, while a search load replaces the list and sets the page to 2.
                if (!mKeywordSearch) {
                    mCurrPage++;
                    mGoods.addAll(result);
                } else {
                    // first page loaded, next load fetches page 2
                    mCurrPage = 2;
                    mGoods.clear();
                    mGoods.addAll(result);
                }

            }
            Log.i("mGoods.size():" + mGoods.size());
            mAdapter.notifyDataSetChanged();
        }

    }
}
