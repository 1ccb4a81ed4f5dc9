/*
 * Lets the user pick an after-sales reason from a list downloaded from the server and returns the
 * choice to the caller. onCreate builds the list and adapter in init, then starts
 * LoadReasonThread. The task fetches and parses the reasons on a worker thread, keeping them in
 * mASReasonTemp. onPostExecute copies them into mASReasons, the list object the adapter holds, and
 * notifies it. Tapping a row puts that AfterSalesReason under "extra_prefix", sets RESULT_OK and
 * closes the screen.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AfterSalesReasonActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mTvTitle;
    private ListView mListView;
    private BaseAdapter mAdapter;
    private List<AfterSalesReason> mASReasons;
    private List<AfterSalesReason> mASReasonTemp;

    /**
     * Set in onPreExecute so onPostExecute can log the request duration in whole seconds; integer
     * division makes 2500 ms log as "2s".
     */
    private long mRequestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        // init must come first because onPostExecute fills mASReasons and notifies the adapter
        // created there.
        init();

        new LoadReasonThread().execute();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.after_sales_reason));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mASReasons = new ArrayList<>();

        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        mAdapter = new ReasonAdapter(this, mASReasons);
        mListView.setAdapter(mAdapter);
    }

    public void onBtnBackClicked(View view) {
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        // The clicked reason is read back from the list's own adapter at the tapped position, then
        // returned as the result extra.
        AfterSalesReason reason = (AfterSalesReason) adapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("extra_prefix", reason);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class LoadReasonThread extends AsyncTask<Void, Void, Integer> {

        public LoadReasonThread(){
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            ParseTool parseTool = new ParseTool();
            String url = "https://api.community.example/yjqapp/rest/goodsModuleInfo/downloadAfterSalesReason";
            Log.i("url:" + url);

            // 1 means the request completed, -1 an IOException and 0 any other exception, each
            // checked in onPostExecute.
            int result = 0;
            InputStream iStream = null;
            try {
                iStream = parseTool.getUrlDataOfGet(url, false);
                // A null stream leaves mASReasonTemp unset but still counts as success, so the
                // list shows empty with no toast.
                if (iStream != null) {
                    mASReasonTemp = parseTool.getAfterSalesReasonList(iStream);
                }
                result = 1;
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
            showLoadingDialog(getString(R.string.loading));
            mRequestTime = System.currentTimeMillis();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
            dismissLoadingDialog();
            // The list is cleared and refilled whatever the result, so a failed first load shows
            // an empty list with its toast.
            mASReasons.clear();

            if (mASReasonTemp != null)
                mASReasons.addAll(mASReasonTemp);
            mAdapter.notifyDataSetChanged();
            // Result 1 shows no toast; only 0 and -1 report a failure.
            if (result == 0) {
                showCustomToast(getString(R.string.load_fail));
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            }
        }

    }

    private class ReasonAdapter extends BaseAdapter {
        private List<AfterSalesReason> mDatas;
        private Context mContext;

        public ReasonAdapter(Context context, List<AfterSalesReason> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // Reads the shared mASReasons list directly, so the count reflects whatever
            // onPostExecute last copied in.
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.community_item, null);
                holder.project = (TextView) convertView.findViewById(R.id.projectName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row shows only the reason's name, in the projectName view of the reused community
            // item layout.
            holder.project.setText(mDatas.get(position).getAfterSalesReasonName());
            return convertView;
        }

    }

    /**
     * Holder for ReasonAdapter rows, stored in each row's tag so a recycled row reuses its name
     * TextView.
     */
    private class ViewHolder {
        public TextView project;
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
