/*
 * Shows the membership points rules in a list: on creation it binds an empty list to a ListView
 * adapter, then starts a background task that fetches and parses the rules over an HTTP GET. The
 * task and the adapter share the same mData list. The task refills that list on the UI thread in
 * onPostExecute and then notifies the adapter, so the ListView always keeps the list object it was
 * given. A loading dialog covers the fetch, and a toast reports an empty or failed result.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.IntegralRule;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则
 */
public class IntegralRuleActivity extends BaseActivity {
    private ListView mListView;
    private TextView mTvTitle;
    /**
     * Backing list shared with the adapter. init must create it before initData starts the task,
     * because onPostExecute refills this same instance instead of replacing it.
     */
    private List<IntegralRule> mData;
    private BaseAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_rule_layout);
        // init runs first so that mData and adapter exist before the task can post its result.
        init();
        initData();
    }
    
    private void init() {
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.integral_rule_text));
        
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        
        mListView = (ListView) findViewById(com.yyzh.unifypay.R.id.listview);
        mData = new ArrayList<>();
        adapter = new RuleAdapter(this, mData);
        mListView.setAdapter(adapter);
        
    }
    
    private void initData() {
        LoadIntegralRuleTask task = new LoadIntegralRuleTask();
        task.execute();
    }
    
    /**
     * Ends this activity, which returns to the previous screen in the back stack.
     */
    public void onLeftClicked(View view) {
        finish();
    }
    
    /**
     * The result code is 1 when a non-empty rule list was parsed. It is 0 both for an empty list
     * and for any exception thrown by the request or the parsing.
     */
    private class LoadIntegralRuleTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Written on the background thread and read only in onPostExecute, which runs after
         * doInBackground has returned.
         */
        private List<IntegralRule> mResult;
        
        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            int result = 0;
            try {
                String requestUrl = "https://community.example/yjqapp/rest/crmServiceInfo/getIntegralRulesDetail";
                String urlData = parseTool.getUrlStringOfGet(requestUrl, false);
                List<IntegralRule> dataList = parseTool.getIntegralRule(urlData);
                // An empty list leaves result at 0, so the screen shows the failure toast rather
                // than an empty table.
                if (dataList.size() > 0) {
                    result = 1;
                    mResult = dataList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return result;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("数据加载中...");
        }
        
        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The dismiss is guarded so that a dialog that is no longer showing is not dismissed
            // again.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (integer == 1) {
                // Clearing before addAll keeps the adapter's reference valid, and a repeated load
                // replaces the rows instead of appending to them.
                mData.clear();
                mData.addAll(mResult);
                adapter.notifyDataSetChanged();
            } else {
                showCustomToast(R.string.road_fail);
            }
        }
    }
    
    /**
     * 积分规则适配器
     */
    private class RuleAdapter extends BaseAdapter {
        private Context context;
        private List<IntegralRule> data;
        
        public RuleAdapter(Context c, List<IntegralRule> d) {
            context = c;
            data = d;
        }
        
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return data == null ? 0 : data.size();
        }
        
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView passes a recycled row in convertView. A row is inflated and its holder
            // stored as the view tag only when convertView is null, so reused rows skip the
            // findViewById lookups.
            ViewHolder holder = null;
            View viewItem = convertView;
            if (viewItem == null) {
                holder = new ViewHolder();
                viewItem = LayoutInflater.from(context).inflate(R.layout.myintegral_listview_item, null);
                holder.level = (TextView) viewItem.findViewById(R.id.level);
                holder.integral = (TextView) viewItem.findViewById(R.id.integral);
                viewItem.setTag(holder);
            } else {
                holder = (ViewHolder) viewItem.getTag();
            }
            holder.level.setText(data.get(position).getMembersLevel());
            holder.integral.setText(data.get(position).getMinimumScore());
            
            return viewItem;
        }
        
        private class ViewHolder {
            public TextView level;
            public TextView integral;
        }
    }
}
