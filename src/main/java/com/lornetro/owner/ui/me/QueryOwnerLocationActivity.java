/*
 * Lets the user search house records for one project by building, cell, floor and room, and pick
 * one to return to the caller. The submit button, pull-down and pull-up each run
 * SubmitBuildingThread, which posts the field values and current page number and parses the
 * response into HouseInfo rows. The shared list strings, the page counter pageNum and the adapter
 * tie these steps together: onPostExecute either replaces or appends rows based on pageNum, then
 * refreshes the adapter. Tapping a row hands that HouseInfo back as the activity result.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseInfo;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryOwnerLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText building,cell,floor,room;
    private TextView mTvTitle;
    private String projectId;
    private Button btn_submit;
    private TextView queryInfo;
    private PullToRefreshListView pListView;
    private ListView list;                              //认证列表
    private BaseAdapter adapter;
    /**
     * Single backing list for the screen. The adapter holds this same instance, so every clear or
     * addAll here must be followed by notifyDataSetChanged for the rows to update.
     */
    private List<HouseInfo> strings = new ArrayList<HouseInfo>();

    /**
     * One-based page index sent with every request. onPostExecute reads it again to decide whether
     * to replace or append the rows.
     */
    private  Integer pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authownerlocationquery);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        pageNum = 1;
        mTvTitle.setText(getString(R.string.my_owner_auth_query));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        building = (EditText) findViewById(R.id.building);
        queryInfo = (TextView) findViewById(R.id.queryInfo);
        cell = (EditText) findViewById(R.id.cell);
        floor = (EditText) findViewById(R.id.floor);
        room = (EditText) findViewById(R.id.room);
        pListView = (PullToRefreshListView) findViewById(R.id.query_refreshlistview);
        list = pListView.getRefreshableView();
        list.setOnItemClickListener(this);
        pListView.setScrollLoadEnabled(true);
        adapter =new adapter(strings);
        list.setAdapter(adapter);
        pListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1, so onPostExecute replaces the list instead of
                // appending to it.
                pageNum=1;
                new SubmitBuildingThread().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Advanced before the request so doInBackground sends the new page. A failed load
                // undoes this in onPostExecute.
                pageNum++;
                new SubmitBuildingThread().execute();
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears rows at once so an earlier search's results vanish while the new one
                // loads. Setting pageNum to 1 also makes onPostExecute replace rather than append.
                strings.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                new SubmitBuildingThread().execute();
            }
        });
    }

    /**
     * Loads one page. Any exception yields null, so onPostExecute still runs and closes
     * both refresh indicators and the dialog.
     */
    private class SubmitBuildingThread extends AsyncTask<Void,Void,List<HouseInfo>>{

        @Override
        protected List<HouseInfo> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            Map<String, String> parm = new HashMap<String, String>();
            parm.put("houseBuiding",building.getText().toString().trim());
            parm.put("houseCell", cell.getText().toString().trim());
            parm.put("houseFloor", floor.getText().toString());
            parm.put("houseRoom", room.getText().toString());
            parm.put("projectId", projectId);
            // Page number and page size are both sent as strings; with perSize 10, each page asks
            // for up to ten rows.
            parm.put("pageNum", "" + String.valueOf(pageNum));
            parm.put("perSize", "10");
            List<HouseInfo> list = new ArrayList<HouseInfo>();
            try {
                String responseContent = tool.getUrlStringOfPost(
                        "https://wx.community-service.example/yjqapp/rest/crmServiceInfo/getHouserInfoByParam", parm, -1);
                // ParseTool turns the response text into HouseInfo rows; a parse exception also
                // lands in the catch below.
                list =tool.getInfoIdAndAddr(responseContent);
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
            return  list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            QueryOwnerLocationActivity.this.showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(List<HouseInfo> houseInfoList) {
            super.onPostExecute(houseInfoList);
            pListView.onPullDownRefreshComplete();
            pListView.onPullUpRefreshComplete();
            if(houseInfoList == null){
                // Rolls back the increment made by a pull-up so the next pull-up asks for the same
                // page again. For example, page 3 fails, pageNum drops to 2, and the next pull-up
                // sends 3 again. Page 1 never drops below 1.
                if(pageNum > 1){
                    pageNum--;
                }
                if(isLoadingDialogShow()){
                    dismissLoadingDialog();
                }
                return;
            }
            // Page 1 replaces what is shown; higher pages append to the rows already loaded.
            if(pageNum == 1){
                strings.clear();
            }
            strings.addAll(houseInfoList);
            queryInfo.setVisibility(View.VISIBLE);
            // The count is the total number of rows held across all loaded pages, not just this
            // page.
            queryInfo.setText("查询到的数据为："+strings.size()+"条");
            if(isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            adapter.notifyDataSetChanged();

        }
    }

    public void onLeftClicked(View v) {
        finish();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("houseInfo",strings.get(i));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Adapter over the list instance passed in at construction. It copies nothing, so it sees
     * every change the activity makes to that list.
     */
    public class adapter extends BaseAdapter {
        private List<HouseInfo> strings;

        public adapter(List<HouseInfo> strings) {
            this.strings = strings;
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            public TextView tvAddress;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when no recycled view is offered. The Holder tag caches the
            // TextView so recycled rows skip findViewById.
            if(convertView == null){
                convertView = LayoutInflater.from(QueryOwnerLocationActivity.this).inflate(R.layout.listview_address_item, null);
                holder = new Holder();
                holder.tvAddress = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            holder.tvAddress.setText(strings.get(position).getAddress());
            return convertView;
        }
    }
}
