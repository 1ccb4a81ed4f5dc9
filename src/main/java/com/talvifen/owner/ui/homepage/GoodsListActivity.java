/*
 * Shows a paged three-column grid of goods fetched from a remote list endpoint, with keyword
 * search and a badge giving the number of items in the local shopping cart. onCreate builds the
 * views and starts the first load; LoadGoodsThread runs the HTTP request and parsing on a pool
 * thread, then on the main thread appends to or replaces mGoods, the same list the adapter reads.
 * mCurrPage and mIsKeywordSearch are shared by the search button, the scroll-load listener and the
 * task: a search restarts at page 1 and replaces the list, while scroll loading appends the next
 * page. The cart badge is recounted on every resume, and a RESULT_OK from any screen started here
 * closes this one too.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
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

import com.welrara.community.R;
import com.talvifen.model.Goods;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshGridView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The one list instance shared with the adapter; it is changed only in onPostExecute, followed
     * by notifyDataSetChanged.
     */
    private List<Goods> mGoods;
    private GridView mGridView;
    private PullToRefreshGridView mPGridView;
    private BaseAdapter mAdapter;
    private EditText mETKeyword;
    private TextView mTvSearch, mTvTitle, mTvCount;
    /**
     * Cart total that refreshLocalData shows in the badge; onPreExecute also sets it to zero
     * without touching the badge.
     */
    private int mGoodsCount = 0;
    /**
     * When true, the next result replaces the list instead of being appended; the search button
     * sets it and scroll loading clears it.
     */
    private boolean mIsKeywordSearch;
    /**
     * One-based page number sent as pageNum; it moves on only after a non-empty result.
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
        // Both pull gestures are off, so more data is loaded only by scrolling to the end, which
        // calls onPullUpToRefresh.
        mPGridView.setPullRefreshEnabled(false);
        mPGridView.setPullLoadEnabled(false);
        mPGridView.setScrollLoadEnabled(true);
        mPGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Scroll loading appends the next page even after a search, and the text
                        // still in the search box is still sent as the keyword.
                        mIsKeywordSearch = false;
                        LoadGoodsThread thread = new LoadGoodsThread();
                        thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
        mGridView = mPGridView.getRefreshableView();
        // The adapter's divider logic assumes exactly three columns.
        mGridView.setNumColumns(3);
        mGridView.setSelector(R.drawable.frame_white_bg);
        mGridView.setOnItemClickListener(this);
        mGoods = new ArrayList<Goods>();
        if (mGridView != null) {
            // The adapter gets the same list object, so rows added to mGoods appear once the
            // adapter is notified.
            mAdapter = new GoodsAdapter(mGoods, this);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(this);
        }
        mETKeyword = (EditText) findViewById(R.id.etSearch);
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

    @SuppressLint("NewApi")
    private void refreshData() {
        // The dialog is dismissed in onPostExecute; this path runs for the first load and for
        // every search.
        showLoadingDialog(getString(R.string.loading));
        LoadGoodsThread thread = new LoadGoodsThread();
        thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void refreshLocalData() {
        int goodType;
        int count;
        mGoodsCount = 0;
        // Sums goods_count over every cart row, for example rows (count 2, type 0) and (count 0,
        // type 1) give a badge of 3.
        Cursor cursor = getContentResolver().query(
                OProvider.SHOPPING_CARD_URI, null, null, null, null);
        if (null != cursor) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and the badge hides.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                count = cursor.getInt(cursor
                        .getColumnIndex("goods_count"));
                goodType = cursor.getInt(cursor
                        .getColumnIndex("goods_type"));
                // an entry of type 1 counts as one item even when its count is 0
                if (count == 0 && goodType == 1) {
                    count = 1;
                }
                mGoodsCount += count;
                cursor.moveToNext();
            }
        }
        if(null != cursor && !cursor.isClosed()){
            cursor.close();
        }
        if (mGoodsCount > 0) {
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(mGoodsCount + "");
        } else {
            mTvCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the cart or the detail screen
        // closes this list.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    public void onMidClicked(View view) {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivityForResult(intent, 0);
    }

    public void onRightClicked(View view) {
    }

    @Override
    public void onClick(View v) {
        // Resetting to page 1 before loading makes the result replace the grid rather than extend
        // it.
        if (v.getId() == R.id.tvSearch) {
            mIsKeywordSearch = true;
            mCurrPage = 1;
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
        // The position indexes mGoods directly because the adapter shows that same list in order.
        Goods goods = mGoods.get(position);
        Intent intent = new Intent(this, GoodsDetailActivity.class);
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
            // Returns the position rather than the Goods; item clicks look the goods up in mGoods
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This new holder is used only for a freshly inflated cell; a recycled view brings
            // back the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.boutique_item, null);
                holder.imageView = (SquareImageView) convertView.findViewById(R.id.item_image);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.discount = (TextView) convertView
                        .findViewById(R.id.discount);
                holder.topDivider = (TextView) convertView
                        .findViewById(R.id.topDivider);
                holder.bottomDivider = (TextView) convertView
                        .findViewById(R.id.bottomDivider);
                holder.rightDivider = (TextView) convertView
                        .findViewById(R.id.rightDivider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Goods goods = mData.get(position);
            holder.type.setText(goods.getGoodsName());
            holder.price.setText("￥" + goods.getSalePrice());
            holder.discount.setText("￥" + goods.getMarketPrice());
            // setFlags replaces all paint flags, leaving strike-through plus anti-alias, so the
            // market price shows crossed out beside the sale price.
            holder.discount.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Clearing the bitmap keeps a recycled cell from showing the previous goods' picture
            // when this one has none.
            if (PublicFunction.isStringNullOrEmpty(goods.getPicUrl())) {
                holder.imageView.setImageBitmap(null);
            } else {
                // The thumbnail path derived from the picture URL is appended to the shop host to
                // form the address loaded into the cell.
                display("http://shop.example/app/"+PublicFunction.getThumbnailUrl(goods.getPicUrl()), holder.imageView, true);
            }
            // The top divider is hidden in every cell.
            holder.topDivider.setVisibility(View.GONE);
            // hide the right divider on the last column of each row
            if ((position + 1) % 3 == 0) {
                holder.rightDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.rightDivider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        private class ViewHolder {
            private SquareImageView imageView;
            private TextView type;
            private TextView price;
            private TextView discount;
            private TextView topDivider;
            private TextView bottomDivider;
            private TextView rightDivider;
        }
    }

    /**
     * Loads one page of goods for the current keyword and page number, then merges it into mGoods
     * on the main thread.
     */
    private class LoadGoodsThread extends AsyncTask<Void, Void, List<Goods>> {

        @Override
        protected List<Goods> doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            InputStream inputStream;
            String projectId = PublicFunction.getPrefString(
                    "default_project_id", "");
            String keyword = mETKeyword.getText().toString();
            try {
                // If UTF-8 encoding fails, the raw keyword text is used in the URL.
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Always asks for module type 2 with ten goods per page, using mCurrPage as it stands
            // when the task runs.
            String url = "http://shop.example/app/rest/goodsModuleInfo/getGoodsModuleList?projectId=" + projectId + "&goodsName="
                    + keyword +"&moduleType=2&pageNum=" + mCurrPage + "&perSize=10";
            Log.i("load boutique url:" + url);
            // Any network or parsing exception is logged and null is returned, which onPostExecute
            // handles like an empty page.
            try {
                inputStream = parseTool.getUrlDataOfGet(url, false);
                return parseTool.getGoodsList(inputStream);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGoodsCount = 0;
        }

        /**
         * Any result with at least one item decides paging from the first item's hasNext flag. A
         * null or empty result leaves the page number and scroll loading as they were, and keeps the
         * list unless it answers a search.
         */
        @Override
        protected void onPostExecute(List<Goods> goods) {
            super.onPostExecute(goods);
            dismissLoadingDialog();
            // Ends the scroll-load footer state whether or not the load produced anything.
            mPGridView.onPullUpRefreshComplete();
            if(goods != null && goods.size()>0){
                Goods g = goods.get(0);
                // Only the first item's hasNext flag decides whether scrolling to the end may load
                // another page.
                if(!g.isHasNext()){
                    mPGridView.setScrollLoadEnabled(false);
                }else{
                    mPGridView.setScrollLoadEnabled(true);
                }
                if(!mIsKeywordSearch){
                    // For example the first load asks for page 1, appends it and moves to page 2;
                    // the next scroll load asks for page 2 and moves to 3.
                    mCurrPage++;
                    mGoods.addAll(goods);

                }else{
                    // page 1 has just been loaded, so the next page is 2
                    mCurrPage = 2;
                    mGoods.clear();
                    mGoods.addAll(goods);
                }
            }else if(mIsKeywordSearch){
                // A search with no results, or one that failed, empties the grid, while an empty
                // scroll-load page keeps what is shown.
                mGoods.clear();
            }
            Log.i("mGoods.size():"+mGoods.size());
            mAdapter.notifyDataSetChanged();
        }
    }
}
