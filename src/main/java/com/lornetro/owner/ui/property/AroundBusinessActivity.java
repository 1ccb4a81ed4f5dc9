/*
 * Lists nearby businesses for the project id saved in preferences, optionally narrowed to one
 * service passed in the intent, and opens a detail screen on tap. onCreate builds an empty list,
 * hands that same list instance to BusinessAdapter and starts LoadAroundBusinessTask. The task
 * fetches and parses sellers in the background, then on the UI thread refills the shared list and
 * attaches the adapter. Tapping a row forwards the business id to AroundBusinessDetailActivity
 * under the key that screen reads.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AroundBusinessActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView listView;
    private TextView title;
    private BaseAdapter businessAdapter;
    private List<AroundBusiness> list;
    private Service mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_business_index_layout);
        Intent intent = getIntent();
        // Optional. When present, it sets the title and switches the request to the per-service
        // seller list.
        mService = (Service) intent.getSerializableExtra("service");
        init();
        // init has to run first because it creates list. The adapter keeps that same reference, so
        // later changes to list appear after notifyDataSetChanged.
        businessAdapter = new BusinessAdapter(this,list);
        listView.setOnItemClickListener(this);
        // Data is loaded once per creation; returning to this screen does not reload it.
        refreshData();
    }

    private void init(){
        title = (TextView) findViewById(R.id.tvTitle);
        if(mService !=null){
            title.setText(mService.getName());
        }else{
            title.setText(getString(R.string.around_business_title));
        }
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listView);
        list = new ArrayList<AroundBusiness>();
    }

    public void onLeftClicked(View v){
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

    private void refreshData(){
        new LoadAroundBusinessTask().execute();
    }

    /**
     * Result codes: 1 means at least one seller was parsed, 2 means parsing gave null or an empty
     * list, and 0 means an exception was thrown, which is reported as a query failure.
     */
    private class LoadAroundBusinessTask extends AsyncTask<Void,Void,Integer>{
        /**
         * Written on the background thread and read in onPostExecute only when the result is 1.
         */
        private List<AroundBusiness> serviceList;
        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            int returnFlag =0;
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "https://service.example/app/rest/crmManageSellerInfo/manageSellerList?projectId=" + projectId;
            // With a service, the URL uses the service endpoint and adds serverId. Without one,
            // all sellers of the project are requested. An empty projectId is still sent as an
            // empty parameter.
            if(mService != null){
               url = "https://service.example/app/rest/crmServiceInfo/serviceManageSeller?projectId=" + projectId + "&serverId=" + mService.getId();
            }
            com.lornetro.util.Log.i("url:" + url);
            try {
                InputStream in = parseTool.getUrlDataOfGet(url,false);
                serviceList = parseTool.getManageSellerList(in);
                if(serviceList !=null && serviceList.size() >0){
                    returnFlag =1;
                }else{
                    returnFlag =2;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return returnFlag;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("正在查询");
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if(isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            if(result ==1){
                if(list != null){
                    // Clears the shared list before adding the new sellers, so a reload replaces
                    // the rows rather than appending to them.
                    list.removeAll(list);
                }
                list.addAll(serviceList);
                // The adapter is attached only after a successful load. On result 2 or 0 the list
                // view keeps whatever it showed before.
                listView.setAdapter(businessAdapter);
                businessAdapter.notifyDataSetChanged();
            }else if(result == 2){
                showCustomToast(getString(R.string.no_data));
            }else{
                showCustomToast(getString(R.string.select_fail));
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AroundBusiness business=(AroundBusiness) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, AroundBusinessDetailActivity.class);
        // The item comes from the adapter, so position indexes the shared list. The detail screen
        // reads the id from the extra_prefix key.
        intent.putExtra("extra_prefix", business.getBusinessId());
        startActivity(intent);
    }
    /**
     * Reads directly from the list it was given, which is the activity's list field.
     */
    private class BusinessAdapter extends BaseAdapter{
        private Context context;
        private List<AroundBusiness> list;

        public BusinessAdapter(Context context, List<AroundBusiness> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both branches yield list.size(), so an empty list gives 0 rows.
            int count=list.size()==0? 0: list.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; no stable ids are used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView=null;
            // A recycled row already carries its ViewHolder as a tag, so only new rows are
            // inflated and looked up.
            if (convertView == null) {
                holder = new ViewHolder();
                itemView=LayoutInflater.from(this.context).inflate(R.layout.around_business_item, null);
                holder.name = (TextView) itemView.findViewById(R.id.name);
                holder.picture = (ImageView) itemView.findViewById(R.id.picture);
                holder.phone = (TextView) itemView.findViewById(R.id.phone);
                holder.distance = (TextView) itemView.findViewById(R.id.distance);
                itemView.setTag(holder);
            }else {
                itemView = convertView;
                holder = (ViewHolder) itemView.getTag();
            }
            AroundBusiness business = list.get(position);
            holder.name.setText(business.getBusinessName());
            holder.phone.setText(business.getPhone());
            // Concatenating with an empty string turns the distance into text before it is shown.
            holder.distance.setText(business.getDistance() + "");
            String imgPath = business.getImageUrl();
            // A relative image path is appended to the service base URL. A null or empty path
            // shows the bundled placeholder, which also replaces any image left on a recycled row.
            if(!PublicFunction.isStringNullOrEmpty(imgPath)){
                String imgUrl ="https://service.example/app/" + imgPath;
                display(imgUrl, holder.picture, true);
            }else{
                holder.picture.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.picture_icon));
            }
            return itemView;
        }
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById calls.
     */
    private class ViewHolder {
        public TextView name;
        public TextView phone;
        public ImageView picture;
        public TextView distance;
    }
}
