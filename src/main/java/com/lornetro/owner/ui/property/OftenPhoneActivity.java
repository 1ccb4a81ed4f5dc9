/*
 * Loads the phone contacts for the stored default project and dials one when tapped. onCreate sets
 * up the views, binds OftenPhoneAdapter to the list field and calls load_data_thread. The request
 * callbacks parse the response into mTempList and post a result code to mHandler. On the main
 * thread, the handler either copies mTempList into list and refreshes the adapter, or hides the
 * list and shows the empty page. The adapter holds the same ArrayList instance as the activity, so
 * list has to be changed in place.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 常用电话
 */
public class OftenPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Codes posted by the request callbacks and dispatched in mHandler.
     */
    private final static int GET_LIST_ERROR = 17;
    private final static int GET_LIST_SUCCESS = 18;
    private final static int ATHER_ERROR = 19;

    private LinearLayout mNoNetView;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    /**
     * The adapter keeps this same reference, so clearing and refilling it is what updates the
     * rows.
     */
    private ArrayList<AroundBusiness> list;
    /**
     * Replaced by the success callback with the parsed list; it reaches the screen only when
     * GET_LIST_SUCCESS copies it into list.
     */
    private List<AroundBusiness> mTempList;
    private BaseAdapter phoneAdapter;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_list_view_layout);
        init();
        // This must come after init, because init creates list; before that the adapter would get
        // null.
        phoneAdapter = new OftenPhoneAdapter(this,list);
        listView.setAdapter(phoneAdapter);
        listView.setOnItemClickListener(this);

        load_data_thread();

    }

    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(getString(R.string.common_telephone));
        }

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listView);
        list = new ArrayList<AroundBusiness>();
        mTempList= new ArrayList<AroundBusiness>();
        mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
        mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) findViewById(R.id.no_data_page_text);
        mNoNetTextView.setText(PublicFunction.getResourceString(this,
                R.string.no_data_housekeeper_phone));
        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_text_image_no_message);
        mNoNetView.setVisibility(View.GONE);

    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The field is set when the activity is constructed on the UI thread, so the handler runs
     * there, and all view changes from the request callbacks go through it.
     */
    private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// A null or empty parse result lands here and shows the empty page, with no toast.
			case GET_LIST_ERROR:
				mNoNetView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				findViewById(R.id.housekeeper_topline).setVisibility(View.VISIBLE);
				break;
			case GET_LIST_SUCCESS:
				mNoNetView.setVisibility(View.GONE);
				if(list!=null){
				    // Removing the list from itself empties it in place, so the adapter's
				    // reference stays valid.
				    list.removeAll(list);
                }
                // Copying here keeps every change to the adapter's data on the main thread.
                list.addAll(mTempList);
				phoneAdapter.notifyDataSetChanged();
				break;
			case ATHER_ERROR:
				// Connectivity only chooses the toast text; both branches show the empty page and
				// hide the list.
				if (PublicFunction.isNetworkAvailable(OftenPhoneActivity.this)) {
					showCustomToast(getString(R.string.select_fail));
					mNoNetView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					findViewById(R.id.housekeeper_topline).setVisibility(View.VISIBLE);
				} else {
					showCustomToast(getString(R.string.network_is_anavailable));
					mNoNetView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					findViewById(R.id.housekeeper_topline).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void load_data_thread() {
        ParseTool parseTool = new ParseTool();
        // The category and name parameters are sent empty; projectId is the stored default, or
        // empty when none is saved.
        String url = "https://wx.platform.example/yjqapp/rest/crmManagePhoneInfo/managePhoneList?phoneCategoryId=" +
                "&phoneName="+
                "&projectId="+PublicFunction.getPrefString("default_project_id","");
        // The previous results are emptied before the request, and the success callback then
        // assigns a new list to mTempList.
        List<AroundBusiness> mList = mTempList;
        if(mList != null){
            mList.clear();
        }
        new AsyncUtils(this).get(url, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String response) {
                try {
                    InputStream responseInputStream = PublicFunction.getStringStream(response);
                    mTempList = parseTool.getManagePhoneList(responseInputStream);
                    // A null or empty result maps to GET_LIST_ERROR rather than to success with
                    // zero rows.
                    if (mTempList != null && mTempList.size() > 0) {
                        mHandler.sendEmptyMessage(GET_LIST_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(GET_LIST_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing is reported the same way as a failed request.
                    mHandler.sendEmptyMessage(ATHER_ERROR);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                mHandler.sendEmptyMessage(ATHER_ERROR);
            }

            @Override
            public void onErr(int what) {
                // The base handling runs first, then the error is shown like any other failure.
                super.onErr(what);
                mHandler.sendEmptyMessage(ATHER_ERROR);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing while the device is offline.
        if (PublicFunction.netWorkNotAvailabe(this)) {
            return;
        }
        // Entries with a null or empty phone number are not dialled.
        if(!PublicFunction.isStringNullOrEmpty(list.get(position).getPhone())){
            PublicFunction.dialTelephone(this, list.get(position).getPhone());
        }
    }

    private class ViewHolder {
        public TextView name;
        public TextView phone;
    }

    private class OftenPhoneAdapter extends BaseAdapter {
        private List<AroundBusiness> list;
        private Context context;

        public OftenPhoneAdapter(Context context, ArrayList<AroundBusiness> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both branches yield list.size(); an empty list gives 0.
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
            ViewHolder holder = null;
            // A new row inflates its views once and stores the holder as the tag, so recycled rows
            // skip findViewById.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.often_phone_item,null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            AroundBusiness ab = list.get(position);
            holder.name.setText(ab.getBusinessName());
            holder.phone.setText("联系方式："+ab.getPhone());

            return convertView;
        }
    }
}
