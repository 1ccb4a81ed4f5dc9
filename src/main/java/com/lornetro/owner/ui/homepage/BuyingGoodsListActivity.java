/*
 * Lists goods of module type 3 for the project id saved in preferences, fetched ten per page, and
 * lets the user open a goods item's detail screen or add it to a local shopping cart. refreshData
 * and pull-down both start LoadGoodsThread, which sends mCurrPage and, on success, replaces the
 * shared mGoods list and notifies the adapter. Tapping a row starts the detail screen with the
 * goods id. A row's buy button runs JoinToCardThread, which writes the goods to the cart content
 * provider and then opens ShoppingCartActivity.
 */
package com.lornetro.owner.ui.homepage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞买商品列表
 */
public class BuyingGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private PullToRefreshListView mPListView;
    private List<Goods> mGoods;
    private BaseAdapter mAdapter;
    /**
     * Page number sent as pageNum; it starts at 1, is reset to 1 by pull-down, and is advanced
     * after each non-empty load.
     */
    private int mCurrPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buying_goods_list);
        initView();
        refreshData();
    }

    private void initView() {
        // 设置标题
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.buying));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mGoods = new ArrayList<Goods>();
        mPListView = (PullToRefreshListView) findViewById(R.id.listView);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is reset before the task starts because the task reads mCurrPage while
            // building its URL; without the reset a pull-down would request the page after the
            // last one loaded.
            mCurrPage = 1;
            new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mListView = mPListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        mAdapter = new GoodsAdater(mGoods, this);
        mListView.setAdapter(mAdapter);
    }

    private void refreshData() {
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No detail screen is opened while the network check reports no connection.
        if (PublicFunction.netWorkNotAvailabe(this)) {
            return;
        }

        // getItem returns mData.get(position), so this is the same Goods object that the row
        // displays.
        Goods goods = (Goods) parent.getAdapter().getItem(position);

        Intent intent = new Intent(this, ShoppingMallGoodsDetailActivity.class);
        Log.e("AAA", "" + goods.getGoodsId());
        // The detail screen receives the goods id under the key "extra_prefix" and must read it
        // with that same key.
        intent.putExtra("extra_prefix", goods.getGoodsId());
        startActivity(intent);
    }

    private class GoodsAdater extends BaseAdapter {

        private List<Goods> mData;
        private Context mContext;

        public GoodsAdater(List<Goods> data, Context context) {
            mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.buying_goods_list_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.pictureImage = (SquareImageView) convertView.findViewById(R.id.iv_picture);
                holder.btnBuy = (Button) convertView.findViewById(R.id.btn_buy);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Goods good = mData.get(position);

            holder.nameText.setText(good.getGoodsName());
            holder.descriptionText.setText(good.getGoodsDesc());
            // The sale price is passed as the format argument of the money_unit string resource.
            holder.priceText.setText(getString(R.string.money_unit, good.getSalePrice()));
            // The image URL is the server base followed by the path from getThumbnailUrl called
            // with size argument 2; display loads that URL into the square image view.
            String goodsImgUrl = "https://server.example/yjqapp/" + PublicFunction.getThumbnailUrl(good.getGoodsUrl(), 2);
            display(goodsImgUrl, holder.pictureImage, true);

            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts its own task, so two quick taps on one item add it twice,
                    // raising goods_count by two.
                    new JoinToCardThread(good).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            return convertView;

        }

        private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

            private Goods mGoods;

            public JoinToCardThread(Goods goods) {
                mGoods = goods;
            }

            @Override
            protected Void doInBackground(Void... params) {

                ContentValues values = new ContentValues();
                String where = "goods_id = ?";
                String[] whereArgs = new String[]{String.valueOf(mGoods.getGoodsId())};
                // Cart rows are matched on goods_id: a match raises its goods_count by one (a
                // stored 2 becomes 3), otherwise a new row is inserted with count 1.
                Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, where, whereArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int idIndex = cursor.getColumnIndex("goods_count");
                    int count = cursor.getInt(idIndex) + 1;
                    values.put("goods_count", count);
                    getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, where, whereArgs);
                } else {
                    String target = "";

                    String userId = PublicFunction.getPrefString("userId", "");
                    String projectId = PublicFunction.getPrefString("default_project_id", "");

                    values.put("goods_id", mGoods.getGoodsId());
                    values.put("goods_name", mGoods.getGoodsName());
                    values.put("user_id", userId);
                    values.put("goods_price", mGoods.getSalePrice());
                    String goodsUrl = mGoods.getGoodsUrl();
                    // Only the first of the comma-separated image URLs is stored, so "a.jpg,b.jpg"
                    // stores "a.jpg"; a null goodsUrl keeps the initial value of target.
                    String[] urls = goodsUrl == null ? null : goodsUrl.split(",");
                    target = urls != null && urls.length > 0 ? urls[0] : target;
                    values.put("goods_url", target);
                    values.put("goods_count", 1);
                    values.put("seller_id", mGoods.getSellerId());
                    values.put("support_coupons", mGoods.getSupportCoupons());
                    values.put("goods_type", mGoods.getModuleType());
                    values.put("project_id", projectId);


                    getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
                }

                // The cursor is closed after either branch, once the update or insert has run.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is shown on the UI thread before the provider work begins, and
                // onPostExecute dismisses it.
                showLoadingDialog("");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissLoadingDialog();
                // The cart screen is opened after every add, whether the row was updated or newly
                // inserted.
                Intent intent = new Intent(BuyingGoodsListActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        }

        class ViewHolder {
            private TextView nameText;
            private TextView descriptionText; // 每件商品的介绍
            private SquareImageView pictureImage; //每件商品的图片
            private TextView priceText;
            private Button btnBuy;

        }
    }

    private class LoadGoodsThread extends AsyncTask<Void, Void, List<Goods>> {

        @Override
        protected List<Goods> doInBackground(Void... params) {
            ParseTool pt = new ParseTool();
            // The query combines the saved project id, moduleType=3, the current page and a page
            // size of 10; for example, mCurrPage 1 requests pageNum=1.
            String url = "https://server.example/yjqapp/rest/goodsModuleInfo/getGoodsModuleList?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&moduleType=3&pageNum=" + mCurrPage + "&perSize=10";

            com.lornetro.util.Log.i("load buying goods url:" + url);
            try {
                // Any network or parse exception is printed and the method falls through to return
                // null, which onPostExecute treats as a failed load.
                return pt.getGoodsList(pt.getUrlDataOfGet(url, false));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(List<Goods> result) {
            super.onPostExecute(result);
            // Dismissed on every result, including after pull-down loads that never showed the
            // dialog.
            dismissLoadingDialog();
            // A failed load keeps the current list and tells the user to try again later.
            if (result == null) {
                mPListView.onPullDownRefreshComplete();
                showCustomToast(R.string.load_fail_new);
                return;
            }
            // The list is cleared before the result is added, so an empty load leaves the screen
            // empty.
            mGoods.clear();
            if (result != null && result.size() > 0) { //load success , update page number.
                // The page advances only when rows arrived; for example, a first load of ten goods
                // moves mCurrPage from 1 to 2.
                mCurrPage++;
                mGoods.addAll(result);
            }
            mPListView.onPullDownRefreshComplete();
            com.lornetro.util.Log.i("mGoods.size():" + mGoods.size());
            // The adapter holds the same mGoods list, so this redraw shows the cleared and
            // refilled contents.
            mAdapter.notifyDataSetChanged();
        }
    }
}
