/*
 * Shows the signed-in user's road access entries in a list, loads them off the UI thread, and
 * sends the user's choice onward. onCreate builds the views and starts LoadTask. LoadTask fetches
 * the list for the stored user id and, on the UI thread, copies it into the list the adapter
 * shares. Tapping an enabled row that has a project id opens OwnerAuthActivity, and the footer
 * opens NewRoadAccessActivity. When either returns RESULT_OK, a new entry triggers a reload, while
 * a finished authorisation sets RESULT_OK here and closes this screen too.
 */
package com.talvifen.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.RoadAccess;
import com.talvifen.owner.ui.me.OwnerAuthActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.BaseActivity;
import java.security.GeneralSecurityException;

public class RoadChooseActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Request codes for onActivityResult: CREATE_ROAD_ACCESS reloads the list on success and
     * REQUEST_ROAD_NEXT closes this screen. SET_DEFAULT_ROAD_ACCESS instead selects which request
     * BackgroudTask sends.
     */
    private static final int REQUEST_ROAD_NEXT = 260;
    private static final int SET_DEFAULT_ROAD_ACCESS = 0x102;
    private static final int CREATE_ROAD_ACCESS = 0x103;
    private TextView mTvTitle;
    private BaseAdapter mAdapter;
    private ListView mListView;
    /**
     * Backs the adapter: RoadAccessAdapter holds this same list object, so it must be cleared and
     * refilled in place rather than replaced, or the adapter would keep showing the old list.
     */
    private List<RoadAccess> mRoadAccess;
    /**
     * Written by LoadTask on its background thread and copied into mRoadAccess only in
     * onPostExecute, so the adapter's list changes only on the UI thread.
     */
    private List<RoadAccess> mRoadAccessTemp;
    /**
     * Start time of the current request, shared by both tasks to log elapsed whole seconds; 2500
     * ms logs as 2s through integer division.
     */
    private long mRequestTime;
    private View mView;
    private boolean mIsFromMeFrag = false;
    private boolean mIsTakePro = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        mIsFromMeFrag = getIntent().getBooleanExtra("mIsFromMeFrag", false);
        // init must run before the task starts, because LoadTask.onPostExecute uses mListView,
        // mView, mAdapter and mRoadAccess, which init creates.
        init();
        LoadTask task = new LoadTask();
        task.execute();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.address_select_text));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mRoadAccess = new ArrayList<RoadAccess>();
        mListView = (ListView) findViewById(R.id.listView);
        // The adapter is attached to the list only after a successful load, so until then the list
        // shows no rows and no footer.
        mAdapter = new RoadAccessAdapter(this, mRoadAccess);
        mListView.setOnItemClickListener(this);
        mView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_footer, null, false);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoadChooseActivity.this,
                        NewRoadAccessActivity.class);
                startActivityForResult(intent, CREATE_ROAD_ACCESS);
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
        // Any other result code, such as a cancelled child screen, leaves the list and this screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (CREATE_ROAD_ACCESS == requestCode) {
                LoadTask task = new LoadTask();
                task.execute();
            } else if (REQUEST_ROAD_NEXT == requestCode) {
                // Passes success up to the screen that started this one, so the whole selection
                // flow closes after authorisation.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows bound to a building are disabled in getView, so taps on them do nothing here.
        if (view.isEnabled()) {
            RoadAccess ra = mRoadAccess.get(position);
            // An entry with no project id cannot go on to authorisation; the user gets a toast and
            // stays on this screen.
            if (PublicFunction.isStringNullOrEmpty(ra.getProjectId())) {
                showCustomToast(R.string.no_connect_project);
            } else {
                Intent intent = new Intent(RoadChooseActivity.this,
                        OwnerAuthActivity.class);
                intent.putExtra("roadAccess", ra);
                startActivityForResult(intent, REQUEST_ROAD_NEXT);
            }
        }
    }

    /**
     * Binds each RoadAccess to a row view and recycles views through ViewHolder, so findViewById
     * runs only when a row is first inflated.
     */
    private class RoadAccessAdapter extends BaseAdapter {
        private List<RoadAccess> mDatas;
        private Context mContext;

        public RoadAccessAdapter(Context context, List<RoadAccess> data) {
            super();
            this.mContext = context;
            this.mDatas = data;
        }

        @Override
        public int getCount() {
            return this.mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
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
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.road_choose_item, null);
                holder.project = (TextView) convertView
                        .findViewById(R.id.projectName);
                holder.address = (TextView) convertView
                        .findViewById(R.id.roadAccess);
                holder.contactName = (TextView) convertView
                        .findViewById(R.id.contactName);
                holder.contactTel = (TextView) convertView
                        .findViewById(R.id.contactPhone);
                holder.default_tv = (TextView) convertView
                        .findViewById(R.id.default_tv);
                holder.is_auth = (TextView) convertView
                        .findViewById(R.id.isAuth);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set in both branches because a recycled row keeps whatever state the
            // previous entry left.
            if (PublicFunction.isStringNullOrEmpty(mDatas.get(position)
                    .getProjectName())) {
                holder.project.setVisibility(View.GONE);
            } else {
                holder.project.setVisibility(View.VISIBLE);
                holder.project.setText(mDatas.get(position).getProjectName());
            }
            holder.address.setText(mDatas.get(position).getAddress());
            holder.contactName
                    .setText(mDatas.get(position).getContactName());
            holder.contactTel.setText(mDatas.get(position).getContactTel());
            // INVISIBLE keeps the default label's space in the layout while hiding it on every
            // row.
            holder.default_tv.setVisibility(View.INVISIBLE);

            // Entries already bound to a building are authenticated and not selectable
            String buildingId = mDatas.get(position).getBuildingId();
            // Clearing the text is enough on a recycled row, because this method sets the label
            // visible but never hides it.
            if (PublicFunction.isStringNullOrEmpty(buildingId)) {
                holder.is_auth.setText("");
                convertView.setEnabled(true);
            } else {
                holder.is_auth.setVisibility(View.VISIBLE);
                holder.is_auth.setText("("
                        + getString(R.string.is_authed) + ")");
                // onItemClick checks this flag to ignore the row.
                convertView.setEnabled(false);
            }

            return convertView;

        }
    }

    private static class ViewHolder {
        public TextView project;
        public TextView address;
        public TextView contactName;
        public TextView contactTel;
        public TextView default_tv;
        public TextView is_auth;
    }

    /**
     * Returns 1 on success, -1 when the connection fails with IOException, and 0 when the stream
     * is null or the URI, XML parsing or security step throws.
     */
    private class LoadTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... arg0) {
            int returnValue = 0;

            ParseTool parseTool = new ParseTool();
            try {
                // With no stored id, the empty default is still sent as the userId parameter.
                String userid = PublicFunction.getPrefString("userId", "");
                String url = "http://wx.community.example/app/rest/crmServiceInfo/crmBuildLocation"
                        + "?userId=" + userid;
                Log.i("url:" + url);
                mRequestTime = System.currentTimeMillis();
                InputStream in = parseTool.getUrlDataOfGet(url, false);
                Log.i("response time:"
                        + ((System.currentTimeMillis() - mRequestTime) / 1000)
                        + "s");
                if (null == in) {
                    returnValue = 0;
                } else {
                    returnValue = 1;
                    // onPostExecute checks this for null, leaving the list empty in that case.
                    mRoadAccessTemp = parseTool.getBuildingList(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
                returnValue = -1;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                returnValue = 0;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                returnValue = 0;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                returnValue = 0;
            }
            return returnValue;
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
                // Removing before adding keeps a single footer when the list is reloaded, for
                // example after a new entry is created.
                mListView.removeFooterView(mView);
                mListView.addFooterView(mView);
                // The adapter is set after the footer is attached so the list includes the footer
                // row; each reload sets the same adapter again.
                mListView.setAdapter(mAdapter);
                // The list is cleared only on success, so a failed reload keeps the previous rows
                // on screen.
                mRoadAccess.clear();
                if (mRoadAccessTemp != null) {
                    mRoadAccess.addAll(mRoadAccessTemp);
                }
                mAdapter.notifyDataSetChanged();
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
        }

    }

    /**
     * Posts a change for the entry at mPosition and reloads the list when the server's result is
     * 1. A type of SET_DEFAULT_ROAD_ACCESS marks the entry as default; any other type deletes it.
     */
    private class BackgroudTask extends AsyncTask<Void, Void, Integer> {
        private int mPosition;
        private int mType;

        public BackgroudTask(int position, int type) {
            mPosition = position;
            mType = type;
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int returnValue = 0;
            ParseTool parseTool = new ParseTool();
            InputStream in;
            try {
                Map<String, String> valuePair = new HashMap<String, String>();
                String url;
                if (SET_DEFAULT_ROAD_ACCESS == mType) {
                    String userid = PublicFunction.getPrefString("userId", "");
                    url = "http://wx.community.example/app/rest/crmServiceInfo/setDefaultLocation";
                    valuePair.put("userId", userid);
                    // mPosition is read against mRoadAccess on the background thread, so it must
                    // still point to the entry the user chose.
                    valuePair.put("relateId", mRoadAccess.get(mPosition)
                            .getRoadId());
                    Log.i("url:" + url + "?relateId="
                            + valuePair.get("relateId") + "&userId="
                            + valuePair.get("userId"));
                } else {
                    // The delete request carries only relateId, without the user id.
                    url = "http://wx.community.example/app/rest/crmServiceInfo/deleteCrmLocation";
                    valuePair.put("relateId", mRoadAccess.get(mPosition)
                            .getRoadId());
                    Log.i("url:" + url + "?relateId="
                            + valuePair.get("relateId"));
                }

                mRequestTime = System.currentTimeMillis();
                in = parseTool.getUrlDataOfPost(url, valuePair, -1);
                Log.i("response time:"
                        + ((System.currentTimeMillis() - mRequestTime) / 1000)
                        + "s");
                // Any exception here, including a failed stream or parse, falls to the catch and
                // yields 0, which shows the failure toast.
                returnValue = parseTool.getResult(in);
                Log.i("result=" + returnValue);
            } catch (Exception e) {
                e.printStackTrace();
                returnValue = 0;
            }
            return returnValue;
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
                // A fresh LoadTask is created because an AsyncTask instance can run only once.
                LoadTask task = new LoadTask();
                task.execute();
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
        }
    }

    // Orders default entries first
    private class BuildingComparator implements Comparator<RoadAccess> {

        @Override
        public int compare(RoadAccess lhs, RoadAccess rhs) {
            return lhs.isDefault() ? -1 : 1;
        }

    }
}
