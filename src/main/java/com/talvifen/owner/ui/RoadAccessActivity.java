/*
 * Shows the signed-in user's road access entries fetched from a REST service, and lets the user
 * add, edit, delete or set a default entry, or pick one entry and hand it back to the calling
 * screen. onCreate reads the launch extras, builds the views, and starts LoadTask. LoadTask
 * fetches into mRoadAccessTemp on a worker thread, then on the UI thread copies it into
 * mRoadAccess, the same list the adapter reads, sorts default entries first and refreshes the
 * view. BackgroudTask sends a set-default or delete request for one list position and reloads on
 * success. A RESULT_OK from the add/edit screen also reloads.
 */
package com.talvifen.owner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.RoadAccess;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.BaseActivity;
import java.security.GeneralSecurityException;

/**
 * 通路管理
 */
public class RoadAccessActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Request type for BackgroudTask. It selects the set-default endpoint, and any other value
     * selects the delete endpoint.
     */
    private final static int SET_DEFAULT_ROAD_ACCESS = 0x102;
    private final static int DELETE_ROAD_ACCESS = 0x103;
    private View mView;
    private TextView mTvTitle;
    /**
     * mRoadAccess is the list the adapter displays and must only be changed on the UI thread.
     * mRoadAccessTemp holds the last parsed response from LoadTask's worker thread.
     */
    private List<RoadAccess> mRoadAccess, mRoadAccessTemp;
    private BaseAdapter mAdapter;
    private ListView mListView;
    /**
     * Shared by both tasks and used only to log how long a request took.
     */
    private long mRequestTime;
    private PopWindowUtil popWindowUtil;
    /**
     * Picking mode: tapping an item returns it to the caller and the set-default control is
     * hidden.
     */
    private boolean mIsTakePro = false;
    /**
     * Stays null unless a non-empty "isFrom" extra was passed. The value "AppointmentActivity"
     * limits the list to authenticated entries.
     */
    private String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        mIsTakePro = this.getIntent().getBooleanExtra("mIsTakePro", false);
        // The extra is read again only when it holds text, so an empty extra leaves isFrom null.
        if (!PublicFunction.isStringNullOrEmpty(getIntent().getStringExtra("isFrom"))) {
            isFrom = getIntent().getStringExtra("isFrom");
        }
        // init must run before LoadTask, because onPostExecute uses mListView, mAdapter, mView and
        // mRoadAccess.
        init();
        LoadTask task = new LoadTask();
        task.execute();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.road_access_management));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mRoadAccess = new ArrayList<RoadAccess>();
        mListView = (ListView) findViewById(R.id.listView);
        // The adapter keeps a reference to mRoadAccess itself, so later clear/add calls on that
        // list plus notifyDataSetChanged refresh the rows.
        mAdapter = new RoadAccessAdapter(this, mRoadAccess);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Footer row that opens the add screen. It is attached to the list only after a successful
        // load.
        mView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null, false);
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoadAccessActivity.this, NewRoadAccessActivity.class);
                // Request code 0 is for adding. onActivityResult ignores request codes and reloads
                // on any RESULT_OK.
                startActivityForResult(intent, 0);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed add/edit screens leave the current list untouched.
        if (resultCode == Activity.RESULT_OK) {
            LoadTask task = new LoadTask();
            task.execute();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    private static class ViewHolder {
        public TextView contactName;
        public TextView contactTel;
        public TextView project;
        public TextView address;
        public TextView default_tv;
        public TextView is_auth;
    }

    private class RoadAccessAdapter extends BaseAdapter {
        private List<RoadAccess> mDatas;
        private Context mContext;

        public RoadAccessAdapter(Context context, List<RoadAccess> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index instead of the RoadAccess object. The listeners in this
            // class read mRoadAccess directly by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: a new row is inflated only when none is offered, and its
            // child views are cached in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.road_access_list_item, null);
                holder.contactName = (TextView) convertView.findViewById(R.id.contactName);
                holder.contactTel = (TextView) convertView.findViewById(R.id.contactPhone);
                holder.project = (TextView) convertView.findViewById(R.id.projectName);
                // The project name is always hidden, although its text is still filled in below.
                holder.project.setVisibility(View.GONE);
                holder.address = (TextView) convertView.findViewById(R.id.roadAccess);
                holder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
                holder.is_auth = (TextView) convertView.findViewById(R.id.isAuth);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RoadAccess road = mDatas.get(position);
            if (!PublicFunction.isStringNullOrEmpty(road.getContactName())) {

            }
            holder.contactName.setText(road.getContactName());
            if (!PublicFunction.isStringNullOrEmpty(road.getContactTel())) {

            }
            holder.contactTel.setText(road.getContactTel());
            if (!PublicFunction.isStringNullOrEmpty(road.getProjectName())) {
                holder.project.setText(road.getProjectName());
            } else {
                holder.project.setText("（无项目）");
            }
            holder.address.setText(road.getAddress());
            boolean isDefault = road.isDefault();

            // A default entry shows a plain, non-clickable label. Other entries show a styled
            // button that sends a set-default request for this row's position.
            if (isDefault) {
                holder.default_tv.setText(getString(R.string.default_text));
                holder.default_tv.setClickable(false);
            } else {

                holder.default_tv.setText(RoadAccessActivity.this.getString(R.string.set_as_default));
                holder.default_tv.setTextColor(getResources().getColorStateList(R.color.btn_cancle_order_color));
                holder.default_tv.setClickable(true);
                holder.default_tv.setBackgroundResource(R.drawable.btn_cancle_order_bg);
                holder.default_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound. BackgroudTask looks the
                        // entry up in mRoadAccess again on its worker thread.
                        BackgroudTask task = new BackgroudTask(position, SET_DEFAULT_ROAD_ACCESS);
                        task.execute();
                    }
                });

            }

            if (mIsTakePro) {
                holder.default_tv.setVisibility(View.GONE);
            } else {
                holder.default_tv.setVisibility(View.VISIBLE);
            }

            // Authenticated entries are marked with a suffix and their row view is disabled.
            // Unauthenticated rows are enabled and have no suffix.
            if (!road.isAuthType()) {
                holder.is_auth.setText("");
                convertView.setEnabled(true);
            } else {
                holder.is_auth.setText("(" + RoadAccessActivity.this.getString(R.string.is_authed) + ")");
                convertView.setEnabled(false);
            }
            return convertView;
        }

    }

    /**
     * Sends one change request (set default or delete) for mPosition and reloads the whole list
     * when the server result is 1.
     */
    private class BackgroudTask extends AsyncTask<Void, Void, Integer> {
        private int mPosition, mType;

        public BackgroudTask(int position, int type) {
            mPosition = position;
            mType = type;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            // Any exception, including an out-of-range position, ends as result 0, which shows the
            // failure toast.
            int result = 0;
            try {
                Map<String, String> valuePair = new HashMap<String, String>();
                String url;
                if (SET_DEFAULT_ROAD_ACCESS == mType) {
                	// Set-default sends both userId and relateId, while delete sends only
                	// relateId.
                	String userid = PublicFunction.getPrefString("userId", "");
                    url = "https://wx.community.example/app/rest/crmServiceInfo/setDefaultLocation";
                    valuePair.put("userId", userid);
					valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
                    Log.i("url:" + url + "?relateId=" + valuePair.get("relateId")+"&userId="+valuePair.get("userId"));
                } else {
                	url = "https://wx.community.example/app/rest/crmServiceInfo/deleteCrmLocation";
                    valuePair.put("relateId", mRoadAccess.get(mPosition).getRoadId());
                    Log.i("url:" + url + "?relateId=" + valuePair.get("relateId"));
                }

                mRequestTime = System.currentTimeMillis();
                InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
                // Integer division gives whole seconds, so a 1800 ms response logs as "1s".
                Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
                result = tool.getResult(inputStream);
                Log.i("result=" + result);
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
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
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            // Only 1 counts as success. Any other server result, or 0 from an exception, shows the
            // failure toast and keeps the list as it is.
            if (result == 1) {
                LoadTask task = new LoadTask();
                task.execute();
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
        }

    }

    /**
     * Fetches the user's entries. It returns 1 on success, -1 on IOException (the "unable to
     * connect" toast), and 0 for a null stream or URI, XML or security errors (the generic failure
     * toast).
     */
    private class LoadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            int result = 0;
            try {
                String userid = PublicFunction.getPrefString("userId", "");
				String url = "https://wx.community.example/app/rest/crmServiceInfo/crmBuildLocation?userId="+userid;
                Log.i("url:" + url);
                mRequestTime = System.currentTimeMillis();
                // A null stream counts as failure (0) rather than being parsed.
                InputStream is = tool.getUrlDataOfGet(url, false);
                Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
                if (is == null) {
                    result = 0;
                } else {
                    // Written on the worker thread and read in onPostExecute, which runs after
                    // doInBackground returns.
                    mRoadAccessTemp = tool.getBuildingList(is);
                    result = 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = -1;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                result = 0;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                result = 0;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                result = 0;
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
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result == 1) {
                // The footer is removed first so a reload does not add it twice. It is added
                // before setAdapter, the order older ListView versions require.
                mListView.removeFooterView(mView);
                mListView.addFooterView(mView);
                mListView.setAdapter(mAdapter);
                // The shared list is rebuilt in place so the adapter sees the new data. If the
                // parsed list is null, the result is an empty list with just the footer.
                mRoadAccess.clear();
				if (mRoadAccessTemp != null) {
					if (!PublicFunction.isStringNullOrEmpty(isFrom) && isFrom.equals("AppointmentActivity")) {
						//由预约进入，只显示已认证的
						for (RoadAccess ra : mRoadAccessTemp) {
							if (ra.isAuthType()) {
								mRoadAccess.add(ra);
							}
						}
					} else {
						mRoadAccess.addAll(mRoadAccessTemp);
					}
				}
                // Collections.sort is stable, so [A, B(default), C] becomes [B, A, C] and
                // non-default entries keep the server's order.
                Collections.sort(mRoadAccess, new BuildingComparator());
                mAdapter.notifyDataSetChanged();
            } else if (result == -1) {
                showCustomToast(getString(R.string.unable_to_connect_network));
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
        }

    }

    /**
     * Orders default entries before non-default ones and treats entries with the same default
     * state as equal.
     */
    private class BuildingComparator implements Comparator<RoadAccess> {

        @Override
        public int compare(RoadAccess lhs, RoadAccess rhs) {
            if (lhs.isDefault() == rhs.isDefault()) {
                return 0;
            }
            return lhs.isDefault() ? -1 : 1;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoadAccess rd = mRoadAccess.get(position);
        // In picking mode the tapped entry goes back to the caller under the "RoadAccess" extra
        // and the screen closes.
        if (mIsTakePro) {
            Intent intent = new Intent();
            intent.putExtra("RoadAccess", rd);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Only entries without a building id open the edit screen (request code 1). Tapping
            // any other entry does nothing.
            if (PublicFunction.isStringNullOrEmpty(rd.getBuildingId())) {
                Intent intent = new Intent(this, NewRoadAccessActivity.class);
                intent.putExtra("RoadAccess", rd);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        RoadAccess rd = mRoadAccess.get(position);
        // Authenticated entries cannot be deleted, so long-pressing them shows no dialog.
        if (!rd.isAuthType()) {
            View popupWindow_view = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
            // A new popup replaces the field on each long press. The field is kept so onDestroy
            // can close whichever popup is still showing.
            popWindowUtil = new PopWindowUtil(this, popupWindow_view, false);
            HandyTextView dialog_title = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_title);
            HandyTextView dialog_des = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_message);
            Button btn_ok = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button2);
            Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button1);
            btn_ok.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
            dialog_title.setText(R.string.tips);
            dialog_des.setText(R.string.confirm_delete_building);
            btn_ok.setText(R.string.text_confirm);
            btn_cancel.setText(R.string.update_err_cancel);
            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The delete request uses the position captured at long-press time.
                    BackgroudTask task = new BackgroudTask(position, DELETE_ROAD_ACCESS);
                    task.execute();
                    popWindowUtil.dismiss();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popWindowUtil.dismiss();
                }
            });
        }
        // Always returns true to consume the long press, even when no dialog is shown, so a normal
        // item click is not also triggered.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes a popup that is still open so it does not outlive the activity's window.
        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
        super.onDestroy();

    }

}
