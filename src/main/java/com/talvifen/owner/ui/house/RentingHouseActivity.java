/*
 * Shows a paged list of housing records from a REST endpoint, with the rent or sale mode chosen by
 * the launching intent's "type" extra. The list can be filtered by project, price range and room
 * type. Filter picks are stored in fields that LoadingHouseTask reads when it builds its request
 * URL. A page counter moves forward after each successful load: pulling down restarts at page 1
 * and pulling up asks for the next page. Price and room-type options share one drop-down list
 * whose contents are swapped in place, and each row's tag tells onItemClick which kind of filter
 * was picked. Room types load in the background into roomTypeFilter, which is then used to map a
 * picked name back to its id.
 */
package com.talvifen.owner.ui.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HouseRent;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.adapter.ContentListViewAdapter;
import com.lornetro.owner.ui.adapter.HouseRentAdapter;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

/**
 * Handles three kinds of events: clicks on the filter bars, item clicks from both the house list
 * and the drop-down (told apart by the parent view), and touches on the house list, which close
 * the keyboard.
 */
public class RentingHouseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * Request code for the project picker; onActivityResult only acts on results carrying this
     * code.
     */
    private final static int REQUEST_FOR_COMMODITY = 1;

    private TextView mTvTitle;
    private final int PAGSIZE = 10;
    private PullToRefreshListView pullListView = null;
    private ListView listView = null;
    private ListView contentListView = null;
    private LinearLayout contentLayout = null;
    private LinearLayout areaLayout = null;
    private LinearLayout priceLayout = null;
    private LinearLayout roomLayout = null;
    private TextView area = null;
    private TextView price = null;
    private TextView room = null;
    private ImageView areaImage = null;
    private ImageView priceImage = null;
    private ImageView roomImage = null;
    private BaseAdapter listAdapter = null;
    private ContentListViewAdapter contentListAdapter = null;
    /**
     * Backing list shared with HouseRentAdapter; it is cleared for page 1 and appended to for
     * later pages.
     */
    private List<HouseRent> dataList = null;
    private List<HouseRent> dataListTemp =null;

    /**
     * The same instance is handed to ContentListViewAdapter and refilled in place, so it holds
     * either price ranges or room-type names, whichever was loaded last.
     */
    private ArrayList<String> filters = null;
    /**
     * Room types returned by the server, kept so a picked name can be turned back into its id.
     */
    private ArrayList<HouseRent> roomTypeFilter = null;

    /**
     * Next page to request. After page 1 loads it becomes 2, so a pull-up fetches page 2.
     */
    private int mCurrentPage = 1;

    private String currentProjectId;
    /**
     * Set to 1 or 2 from the intent extra, or -1 for any other value; it is sent as recordType and
     * also picks the price option set.
     */
    private int currentRecordType;
    /**
     * Empty strings are put into the URL as empty parameter values, meaning no bound or no
     * room-type filter.
     */
    private String currentMinPrice = "";
    private String currentMaxPrice = "";
    private String currentRoomTypeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renting_house_layout);
        init();
    }

    @SuppressLint("NewApi")
    private void init(){
        filters = new ArrayList<String>();
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        switch (getIntent().getIntExtra("type",-1)){
            case 1:
                mTvTitle.setText(getString(R.string.house_sale_type_rent));
                currentRecordType = 1;
                break;
            case 2:
                mTvTitle.setText(getString(R.string.house_sale_type_buy));
                currentRecordType = 2;
                break;
            default:
                Log.i("unknowncommidity");
                currentRecordType = -1;
                break;
        }
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        pullListView = (PullToRefreshListView) findViewById(R.id.listView);
        listView = pullListView.getRefreshableView();
        dataList = new ArrayList<HouseRent>();
        listAdapter = new HouseRentAdapter(this, dataList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        // Transcript mode is set on the inner list, which comes from getRefreshableView rather
        // than from the layout directly.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        pullListView.setPullLoadEnabled(true);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before the task is created, because the task copies
                // mCurrentPage when it is constructed.
                mCurrentPage = 1;
                refreshData();
                // The pull indicator is closed as soon as the task starts; progress is then shown
                // by the loading dialog from onPreExecute.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mCurrentPage is left alone here, so this requests the page after the last one
                // that loaded successfully.
                refreshData();
                pullListView.onPullUpRefreshComplete();
            }
        });
        contentListAdapter = new ContentListViewAdapter(this, filters);
        contentListView = (ListView) findViewById(R.id.contentListView);
        contentListView.setDivider(getResources().getDrawable(R.color.darker_gray));
        contentListView.setDividerHeight(1);
        contentListView.setAdapter(contentListAdapter);
        contentListView.setOnItemClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        areaLayout = (LinearLayout) findViewById(R.id.area_layout);
        areaLayout.setOnClickListener(this);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);
        roomLayout = (LinearLayout) findViewById(R.id.room_layout);
        roomLayout.setOnClickListener(this);
        area = (TextView) findViewById(R.id.area);
        // Shows the stored default project name, if one exists, in the area filter bar.
        String commodity = PublicFunction.getPrefString("default_project_name","");
        if (!PublicFunction.isStringNullOrEmpty(commodity)){
            area.setText(commodity);
        }
        price = (TextView) findViewById(R.id.price);
        if (currentRecordType == 2){
            // Sale listings get a unit label added to the price caption; rent listings keep the
            // plain caption.
            price.setText(getString(R.string.price) + "(万元)");
        }
        room = (TextView) findViewById(R.id.room);
        areaImage = (ImageView) findViewById(R.id.areaImage);
        priceImage = (ImageView) findViewById(R.id.priceImage);
        roomImage = (ImageView) findViewById(R.id.roomImage);

        // Runs on the thread pool so it does not queue behind house-list tasks, which use
        // execute() and its default serial executor.
        new LoadingRoomTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Falls back to project "1" when no default project has been stored.
        currentProjectId = PublicFunction.getPrefString("default_project_id","1");

    }

    public void onLeftClicked(View view){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the next page is 1, either on first display or after a new project was
        // picked: onActivityResult resets the page and runs before onResume.
        if (mCurrentPage == 1) {
            refreshData();
        }
    }

    private void refreshData() {
        LoadingHouseTask task = new LoadingHouseTask();
        task.execute();
    }


    private class LoadingHouseTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Captured at construction, so later changes to mCurrentPage do not change which page this
         * task fetches or stores.
         */
        private final int page = mCurrentPage;
        private List<HouseRent> houseList;

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            int result = 0;
            // The URL is built on the background thread from the filter fields as they are at that
            // moment.
            String url = "http://wx.example/app/rest/houseInfo/houseList?recordType="
                    + currentRecordType + "&projectId=" + currentProjectId + "&roomTypeId="
                    + currentRoomTypeId + "&pageSize=10&pageNum="+page+"&minPrice=" + currentMinPrice + "&maxPrice=" + currentMaxPrice;
            Log.i("url", url);
            Log.i("url", ""+currentProjectId);
            try {
                InputStream in = tool.getUrlDataOfGet(url, false);
                // A null stream leaves result at 0, so onPostExecute only closes the dialog and
                // the list stays unchanged.
                if (in != null) {
                    houseList = tool.getHouseRentList(in);
                    result = 1;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Only I/O and URI errors give -1 and a connection toast; the other exceptions
                // leave 0 and fail silently.
                result = -1;
                e.printStackTrace();
            } catch (URISyntaxException e) {
                result = -1;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        }

        @Override
        protected void onPostExecute(Integer result) {
            dismissLoadingDialog();
            switch (result) {
                case -1:
                    showCustomToast(R.string.not_connect_to_server);
                    break;
                case 1:
                    // Page 1 replaces the whole list, while later pages append to it.
                    if (page == 1) {
                        dataList.clear();
                    }
                    // Derived from the captured page rather than incremented, so two tasks for the
                    // same page both set the same next page.
                    mCurrentPage = page + 1;
                    dataList.addAll(houseList);
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(filters ==null){
            filters = new ArrayList<String>();
        }
        if(areaLayout == v){
            // Closes any open drop-down before the project picker opens; the result arrives in
            // onActivityResult.
            hideView(contentLayout);
            Intent intent = new Intent(this, CommunityActivity.class);
            intent.putExtra("mIsChangeComm", false);
            startActivityForResult(intent, REQUEST_FOR_COMMODITY);
        }else if(priceLayout == v){
            // Toggles the drop-down; a second tap on the price bar closes it again.
            changeLayoutStyle(v, price, priceImage);
            switch (currentRecordType){
                case 1:
                    // The list is emptied in place so the adapter keeps the same instance. Each
                    // range string is parsed back in onItemClick: "min-max", "N以上" for open-ended,
                    // and "显示全部" to clear. Any other record type leaves the previous options.
                    filters.removeAll(filters);
                    filters.add("0-1000");
                    filters.add("1000-2000");
                    filters.add("2000-3000");
                    filters.add("3000以上");
                    filters.add("显示全部");
                    break;
                case 2:
                    filters.removeAll(filters);
                    filters.add("0-50");
                    filters.add("50-100");
                    filters.add("100-150");
                    filters.add("150-200");
                    filters.add("200以上");
                    filters.add("显示全部");
            }
            // The 2 marks these rows as price options for onItemClick.
            contentListAdapter.switchDataSource(filters, 2);
        }else if(roomLayout == v){
            // Room types are fetched again on every tap. The options are cleared at once, and the
            // task refills them with mark 3 when it finishes.
            new LoadingRoomTypeTask().execute();

            filters.removeAll(filters);
            changeLayoutStyle(v, room, roomImage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        if(listView == parent){
            HouseRent infor = (HouseRent) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, HouseSalesDetailActivity.class);
            intent.putExtra("recordId", infor.getRecordId());
            intent.putExtra("recordType", String.valueOf(currentRecordType));
            startActivity(intent);
        }else if(contentListView == parent){

            // The row's tag holds its TextView, and that TextView's tag holds the filter kind.
            TextView tv = (TextView) item.getTag();
            int t = (Integer)tv.getTag();
            // 2: price filter, 3: room type filter
            if (2 == t){
                price.setText(tv.getText());
                String str = tv.getText().toString().trim();
                // For example, "1000-2000" gives a minimum of 1000 and a maximum of 2000, and
                // "3000以上" gives a minimum of 3000 with no maximum.
                if (str.split("-").length == 2){
                    currentMinPrice = str.split("-")[0];
                    currentMaxPrice = str.split("-")[1];
                }else if (str.contains("以上")){
                    currentMinPrice = str.substring(0,str.indexOf("以上"));
                    currentMaxPrice = "";
                }else if (str.contains("显示全部")){
                    currentMinPrice = currentMaxPrice = "";
                }
            }else if (3 == t){
                room.setText(tv.getText());
                String str = tv.getText().toString().trim();
                // The id is found by name. If no name matches, the previous id stays; if names
                // repeat, the last match wins.
                if ("显示全部".equals(str)){
                    currentRoomTypeId = "";
                }else {
                    for (HouseRent temp : roomTypeFilter){
                        if (str.equals(temp.getRoomTypeName())){
                            currentRoomTypeId = temp.getRoomTypeId();
                        }
                    }
                }


            }
            // Any filter pick restarts from page 1, so the reload replaces the list.
            mCurrentPage = 1;
            refreshData();
            hideView(contentLayout);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes sure the drop-down stays shown after a configuration change if it was open.
        if(contentLayout.getVisibility() == View.VISIBLE){
            showView(contentLayout);
        }
    }

    private void showView(View view){
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back closes an open drop-down first and only finishes the activity when none is
            // open; either way the key is consumed.
            if(contentLayout.getVisibility() == View.VISIBLE){
                hideView(contentLayout);
            }else{
                finish();
            }
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void hideView(View view){
        view.setVisibility(View.GONE);
    }

    /**
     * Only toggles the drop-down's visibility; the text and image arguments are not touched.
     */
    private void changeLayoutStyle(View v, TextView tv, ImageView iv) {
        if(contentLayout.getVisibility() == View.VISIBLE){
            hideView(contentLayout);
        }else{
            showView(contentLayout);
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        PublicFunction.closeKeyBoard(this, this);
        // Returning false lets the list still scroll and handle clicks after the keyboard is
        // closed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result whose "project" extra is a RoadAccess switches the project.
        // Resetting the page makes the following onResume reload the list.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_FOR_COMMODITY:
                    if (data.getSerializableExtra("project") instanceof RoadAccess){
                        RoadAccess road = (RoadAccess) data.getSerializableExtra("project");
                        area.setText(road.getProjectName());
                        currentProjectId = road.getProjectId();
                        mCurrentPage = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class LoadingRoomTypeTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            int result = 0;
            String url = "http://wx.example/app/rest/houseInfo/roomType";
            try {
                InputStream in = tool.getUrlDataOfGet(url, false);
                if (in != null) {
                    // Assigned on the background thread; it is read later on the UI thread in
                    // onPostExecute and onItemClick.
                    roomTypeFilter = tool.getHouseRoomTypeList(in);
                }
                // Set even when the stream is null, so the drop-down is still rebuilt with only
                // the "显示全部" entry.
                result = 1;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                result = -1;
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer result) {

            switch (result) {
                case -1:
                    showCustomToast(R.string.not_connect_to_server);
                    break;
                case 1:
                    if (filters == null){
                        filters  = new ArrayList<String>();
                    }
                    // Rebuilds the options in place: every room-type name in server order, then
                    // "显示全部", marked 3 so picks are read as room types.
                    filters.removeAll(filters);
                    if (roomTypeFilter != null){
                        for (HouseRent temp : roomTypeFilter){
                            filters.add(temp.getRoomTypeName());
                        }
                    }
                    filters.add("显示全部");
                    contentListAdapter.switchDataSource(filters, 3);
                    break;
            }
        }
    }
}
