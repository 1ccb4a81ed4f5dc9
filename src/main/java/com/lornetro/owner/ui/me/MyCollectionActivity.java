/*
 * Shows the signed-in user's favorited goods in a list and reloads them from a REST endpoint each
 * time the screen resumes. onResume empties the shared mData list and starts LoadingInfoAsync,
 * which fetches and parses the favorites off the main thread. Its onPostExecute appends the
 * results to mData, shows or hides the empty-state layout and hands the list to the adapter.
 * Tapping a row opens the goods detail screen for that item, but only while the network is
 * available.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.MyCollectGoodsAdapter;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Backing list for the adapter, read by row position in onItemClick.
     */
    private List<GoodsBeans> mData = new ArrayList<>();
    private ListView listview;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private MyCollectGoodsAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing before each reload keeps rows from doubling up, since onPostExecute appends to
        // mData rather than replacing it.
        mData.clear();
        new LoadingInfoAsync().execute();
    }

    private void init() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_page);
        noDataText = (TextView) findViewById(R.id.no_data_page_text);
        noDataText.setText("");
        tvTitle.setText(this.getString(R.string.my_collection));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        listview = (ListView) findViewById(com.yyzh.unifypay.R.id.listview);
        myAdapter = new MyCollectGoodsAdapter(this,mData);
        listview.setAdapter(myAdapter);
        listview.setOnItemClickListener(this);

    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void updateView(){

        myAdapter.updateAndView(mData);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // With no network the tap is ignored and no detail screen opens.
        if(PublicFunction.netWorkNotAvailabe(MyCollectionActivity.this)){return;}
        Intent intent = new Intent(MyCollectionActivity.this,
                ShoppingMallGoodsDetailActivity.class);


        // Items whose module type is "3" open the detail screen with is_limit_buying set to true;
        // other items leave that extra out.
        if(mData.get(i)!=null&& "3".equals(mData.get(i).getModuleType()) ){
            intent.putExtra("is_limit_buying", true);// 区别是否为限购
        }

        intent.putExtra("extra_prefix",
                mData.get(i).getGoodsId());
        startActivity(intent);
    }


    private class LoadingInfoAsync extends AsyncTask<Void, Void, List<GoodsBeans>> {
        @Override
        protected List<GoodsBeans> doInBackground(Void... args) {

            // The user id is read from preferences with an empty-string default and appended as
            // the userId query parameter.
            String strCity = "https://service.example/yjqapp/rest/goodsModuleInfo/getFavoritesByType?userId="
                            +PublicFunction.getPrefString("userId","");
            Log.e("======","url="+strCity);
            ParseTool oParseTool = new ParseTool();
            List<GoodsBeans> items = null;
            try {
                // A null stream returns null at once, and an exception leaves items null, so both
                // reach onPostExecute as a failed request.
                InputStream is = oParseTool.getUrlDataOfGet(strCity, false);
                if (is != null) {
                    items = oParseTool.getMyFavGoodsBeansList(is);
                }else{
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog(getString(com.chad.library.R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<GoodsBeans> result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            // A non-empty list is appended and the empty-state hidden; an empty list shows the
            // empty-state; null shows it along with a network-failure toast.
            if (result != null && result.size() > 0) {
                mData.addAll(result);
                noDataLayout.setVisibility(View.GONE);
            } else if (result != null && result.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                // a null result means the request failed
                noDataLayout.setVisibility(View.VISIBLE);
                showCustomToast("网络连接失败!");
            }
            // Runs in every branch, so the adapter reflects mData even when mData stayed empty.
            updateView();
        }
    }
}
