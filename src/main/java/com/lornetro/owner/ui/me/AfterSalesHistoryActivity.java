/*
 * Shows the handling record of one after-sales request as a read-only list. onCreate reads the
 * request id from the launching intent, builds the list and its adapter in init, then starts
 * LoadHistoryTask. The task fetches and parses the records with an HTTP GET on a worker thread. On
 * the UI thread it copies them into mHistorys, the same list object the row adapter holds, and
 * notifies the adapter. Each row shows operator, time and content, plus a grid of attachment
 * images that opens an image browser when tapped.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AfterSalesHistory;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AfterSalesHistoryActivity extends BaseActivity {
    private TextView mTvTitle;
    private BaseAdapter mHistoryAdapter;
    private ListView mListView;
    private PullToRefreshListView mPListView;
    private List<AfterSalesHistory> mHistorys;
    private String mAfterSalesId;
    private String mUserId;

    /**
     * Request code checked in onActivityResult; a result with this code and RESULT_OK reloads the
     * history.
     */
    private final int EDIT_COMMENTS = 0x101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_history);

        // The request id arrives under the "extra_prefix" key and is concatenated into the query
        // string as is, so a missing extra becomes the text "null" in the URL.
        mAfterSalesId = getIntent().getStringExtra("extra_prefix");

        // init must run before refreshData, because onPostExecute writes into mHistorys and
        // notifies the adapter that init creates.
        init();
        refreshData();
    }

    private void init() {
        mUserId = PublicFunction.getPrefString("userId", "");
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.history_detail));

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mPListView = (PullToRefreshListView) findViewById(R.id.listView);
        // With pull-to-refresh off, the list reloads only on creation and after an accepted edit
        // result.
        mPListView.setPullRefreshEnabled(false);
        mListView = mPListView.getRefreshableView();
        mListView.setDividerHeight(0);
        // The adapter keeps this exact list object, so later updates must clear and refill it
        // rather than assign a new list, or the adapter would keep showing the old one.
        mHistorys = new ArrayList<AfterSalesHistory>();
        mHistoryAdapter = new AfterSalesHistoryAdapter(this, mHistorys);
        mListView.setAdapter(mHistoryAdapter);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        new LoadHistoryTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == EDIT_COMMENTS) {
            refreshData();
        }
    }

    /**
     * Returns 1 when records were parsed, 2 for a null or empty list, -1 on IOException and 0 on
     * any other exception; the parsed list is kept in mHistoryList for onPostExecute to copy on
     * the UI thread.
     */
    private class LoadHistoryTask extends AsyncTask<Void, Void, Integer> {
        private List<AfterSalesHistory> mHistoryList;

        @Override
        protected Integer doInBackground(Void... voids) {
            int result = 0;
            ParseTool parseTool = new ParseTool();
            String url = "https://api.community.example/yjqapp/rest/goodsModuleInfo/getTbgAfterSaleDealRecordDetail?afterSalesId="
                    + mAfterSalesId;
            Log.i("load after sales history url:" + url);
            try {
                InputStream is = parseTool.getUrlDataOfGet(url, false);
                mHistoryList = parseTool.getAfterSalesHistoryList(is);
                // A null or empty result leaves mHistorys untouched, so rows from an earlier load
                // stay on screen while the "no data" toast shows.
                if (mHistoryList != null && mHistoryList.size() > 0) {
                    result = 1;
                } else {
                    result = 2;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                result = -1;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // The dialog is closed before the result is checked, so it goes away on success and on
            // every failure code.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // Clearing, refilling and notifying all happen on the UI thread, so the adapter never
            // sees a half-filled list.
            if (result == 1) {
                mHistorys.clear();
                if (mHistoryList != null) {
                    mHistorys.addAll(mHistoryList);
                }
                mHistoryAdapter.notifyDataSetChanged();
            } else if (result == 2){
                showCustomToast(getString(R.string.no_data));
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(getString(R.string.select_fail));
            }
        }
    }

    private class AfterSalesHistoryAdapter extends BaseAdapter {
        private Context context;
        private List<AfterSalesHistory> list;

        public AfterSalesHistoryAdapter(Context context, List<AfterSalesHistory> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ViewHolder is stored in the row's tag so recycled rows skip the findViewById
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.after_sales_history_item, null);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.name = (TextView) convertView.findViewById(R.id.operator);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AfterSalesHistory afterSalesHistory = list.get(position);
            holder.name.setText(afterSalesHistory.getOperationName());
            // The operation time is reformatted with the "yyyy-MM-dd HH:mm" pattern before
            // display.
            holder.time.setText(PublicFunction.string2String(afterSalesHistory.getOperationTime(), "yyyy-MM-dd HH:mm"));
            // Each "@ebei@" marker in the content becomes a line break, e.g.
            // "Received@ebei@Repaired" shows on two lines.
            holder.content.setText(afterSalesHistory.getContent().replaceAll("@ebei@", "\n"));
            String path = afterSalesHistory.getAttachments();
            // Attachments are a comma-separated path list; "a.jpg,b.jpg" gives two grid cells and
            // two OFile entries in the same order, so grid position i matches photos index i for
            // the browser.
            if (!PublicFunction.isStringNullOrEmpty(path)) {
                holder.gridView.setVisibility(View.VISIBLE);
                String paths[] = path.split(",");
                final List<OFile> photos = new ArrayList<OFile>();
                for (int i = 0; i < paths.length; i++) {
                    OFile oFile = new OFile();
                    oFile.setFilePath(paths[i]);
                    // Each path is wrapped as an OFile with type 2 so the image browser receives
                    // file objects rather than bare strings.
                    oFile.setType(2);
                    photos.add(oFile);
                }
                holder.gridView.setAdapter(new ImageAdapter(Arrays.asList(paths), context));
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(AfterSalesHistoryActivity.this, ImageBrowserActivity.class);
                        intent.putExtra("photos", (Serializable) photos);
                        intent.putExtra("position", i);
                        // Request code 1 is not handled in onActivityResult, so returning from the
                        // browser does not reload the history.
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
            } else {
                // The grid's adapter is dropped as well as hidden, so a recycled row that earlier
                // showed attachments does not keep their images.
                holder.gridView.setVisibility(View.GONE);
                holder.gridView.setAdapter(null);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView time;
            private TextView content;
            private GridView gridView;
        }
    }

    /**
     * Grid adapter for one record's attachment URLs; each cell inflates an image item and passes a
     * non-empty URL to display for loading.
     */
    class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mData;

        public ImageAdapter(List<String> mData, Context mContext) {
            this.mData = mData;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            } else {
                return mData.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call, but for recycled cells it is replaced by the
            // one stored in the tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.after_sales_history_attachment_item, null);

                holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = mData.get(position);
            Log.i("picture url:" + url);
            // split keeps inner empty entries, so "a.jpg,,b.jpg" yields an empty middle cell;
            // clearing its bitmap stops a recycled cell from showing a previous image.
            if (PublicFunction.isStringNullOrEmpty(url)) {
                holder.imageView.setImageBitmap(null);
            } else {
                display(url, holder.imageView, true);
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        private class ViewHolder {
            private ImageView imageView;
        }
    }
}
