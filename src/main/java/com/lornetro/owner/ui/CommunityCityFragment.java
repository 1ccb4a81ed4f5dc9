/*
 * Shows a searchable city list fetched from a server, grouped under headings, with a side letter
 * bar for jumping to a group and a floating header that names the group of the top visible row.
 * init wires the views and the hosting activity's search box, then loads the full list; every edit
 * of the search box calls getCitys with the whole text. Each request takes a new id so only the
 * newest reply is applied; a reply is flattened into mCityNameList, with each group's first row
 * index kept in alphaIndexer and group order in bList, before the letter bar and adapter are
 * refreshed. Empty results show a no-data view, while failures or unparsable replies show a
 * no-network view whose button reloads. Tapping a city name asks the hosting CommunityActivity to
 * open the project list for that name.
 */
package com.lornetro.owner.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CommunityCitytList;
import com.lornetro.model.CommunityProjectList;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.LocLetterListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * The host must be a CommunityActivity that also implements OnFragmentCityListener, otherwise
 * onAttach throws.
 */
public class CommunityCityFragment extends BaseFrag implements AbsListView.OnScrollListener {

    /*
    定义变量及组件
     */
    private ArrayList<CommunityProjectList.Response.ProjectGroup.ProjectList> mCityNameList = new ArrayList<CommunityProjectList.Response.ProjectGroup.ProjectList>();
    private RelativeLayout mCityRootView;
    private LinearLayout mLlViewCity, mNoDataRootView;
    private TextView mTvViewCity;
    private ListView mListViewCity;
    private CityAdapter mCityAdapter;
    private LocLetterListView mLocLetterListViewCity;
    /**
     * Maps a group name to the list index of its first row; rebuilt on each successful reply and
     * also used by the letter bar.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Group names in the order first met, followed by a trailing "#" added in initLetterData.
     */
    private ArrayList<String> bList = new ArrayList<String>();
    private OnFragmentCityListener mListener;
    private Gson mGson;
    private Context mContext;
    private EditText mEtSearch;
    private ImageView mNoDataPageImageView;
    private TextView mNoDataPageTextView;
    private LinearLayout mNoDataPageView;
    private Button mNoDataPageButton;
    private CommunityActivity mActivity;
    /**
     * Incremented per request; a reply whose captured id no longer matches is dropped, so a slow
     * reply to an earlier search cannot overwrite newer results.
     */
    private int mRequestId;

    private static final String mIsChangeComm = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Boolean isChangeComm;
    private String mParam2;

    /*
    二级城市列表控制器
     */
    public CommunityCityFragment() {
        // Required empty public constructor
    }

    /**
     * isChangeComm is unboxed by putBoolean, so passing null throws a NullPointerException.
     */
    public static CommunityCityFragment newInstance(Boolean isChangeComm, String param2) {
        CommunityCityFragment fragment = new CommunityCityFragment();
        Bundle args = new Bundle();
        args.putBoolean(mIsChangeComm, isChangeComm);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isChangeComm = getArguments().getBoolean(mIsChangeComm);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so init runs once per fragment instance and the list,
        // listeners and search watcher survive view recreation.
        if (rootView == null) {
             /*引入城市列表组件*/
            rootView = inflater.inflate(R.layout.fragment_community_city, null);
            init(rootView);
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An empty city name requests the whole list; the reload button uses this too, so a reload
     * ignores any text in the search box.
     */
    private void getData() {
        getCitys("");
    }

    /**
     * Must run after onAttach, since it reads mActivity and mContext; the search box is looked up
     * in the activity's layout, not in this fragment's view.
     */
    private void init(View v) {
        mCityRootView = (RelativeLayout) v.findViewById(R.id.city_root_view);
        mNoDataRootView = (LinearLayout) v.findViewById(R.id.no_data_project_root);
        mNoDataRootView.setVisibility(View.GONE);
        //初始化无网络页面
        mNoDataPageView = (LinearLayout) v.findViewById(R.id.no_data_page);
        mNoDataPageImageView = (ImageView) v.findViewById(R.id.no_data_page_image);
        mNoDataPageTextView = (TextView) v.findViewById(R.id.no_data_page_text);
        mNoDataPageButton = (Button) v.findViewById(R.id.nodata_edit);
        mNoDataPageButton.setVisibility(View.VISIBLE);
        mNoDataPageButton.setText("重新加载");
        mNoDataPageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
        mNoDataPageImageView.setBackgroundResource(R.drawable.no_net_work_char);
        mNoDataPageTextView.setText(PublicFunction.getResourceString(mContext, R.string.no_net_chat));

        mGson = new Gson();
        // 初始化城市组件
        mEtSearch = (EditText) mActivity.findViewById(R.id.etSearch);
        mLocLetterListViewCity = (LocLetterListView) v.findViewById(R.id.loc_letter_listView_city);
        mListViewCity = (ListView) v.findViewById(R.id.list_view_city);
        mLlViewCity = (LinearLayout) v.findViewById(R.id.ll_view_city_city);
        // An empty listener still makes the floating header clickable, so taps on it are consumed
        // instead of reaching the list row underneath.
        mLlViewCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Fires on every edit, so each keystroke sends a request; the request id check
                // keeps only the last reply.
                getCitys(arg0.toString());
            }
        });
        mTvViewCity = (TextView) v.findViewById(R.id.tv_view_city_city);
        mCityAdapter = new CityAdapter();
        mListViewCity.setAdapter(mCityAdapter);
        mListViewCity.setOnScrollListener(this);
        // Requested last so every view used by the reply handlers already exists.
        getData();
    }

    /**
     * leng is the number of flattened rows; "#" jumps to the last row. Example: group A with two
     * cities and B with one gives A→0, B→2, leng 3, "#"→2 and letters A, B, #. With no rows "#"
     * maps to -1.
     */
    private void initLetterData(int leng) {
        alphaIndexer.put("#", leng - 1);
        bList.add("#");
        if (bList.size() > 0) {
            Object[] obj = bList.toArray();
            String[] letters = new String[obj.length];
            for (int i = 0; i < obj.length; i++) {
                // The letter bar takes a String array, so the list is copied element by element.
                letters[i] = obj[i].toString();
            }
            // The field is assigned directly, so invalidate is needed for the bar to redraw with
            // the new letters.
            mLocLetterListViewCity.allByte = letters;
            mLocLetterListViewCity.invalidate();
            mLocLetterListViewCity.setOnTouchingLetterChangedListener(new LetterListViewListener());
        }
    }


    private class LetterListViewListener implements
            LocLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry in the map are ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mListViewCity.setSelection(position);
            }
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem indexes mCityNameList directly, as the adapter shows that list one row
        // per item. At row 0 the row's own group heading is visible, so the floating header is
        // hidden; further down it shows the group of the top row, e.g. top row at index 2 in the
        // example above shows B.
        if (mCityNameList.size() > 0) {
            if (mCityNameList.get(firstVisibleItem) != null) {
                mLlViewCity.clearAnimation();
                if (firstVisibleItem == 0) {
                    mLlViewCity.setVisibility(View.GONE);
                } else {
                    mLlViewCity.setVisibility(View.VISIBLE);
                    mTvViewCity.setTextColor(Color.parseColor("#999999"));
                    mTvViewCity.setText(mCityNameList.get(firstVisibleItem).groupName);
                }
            }
        }

    }
    /**
     * Implemented by the host activity; onButtonPressed forwards a Uri to it.
     */
    public interface OnFragmentCityListener {
        void onFragmentCity(Uri uri);
    }

    /*
    请求城市列表并解析JSON值（通过AsyncUtils传值，以GSON解析获取值）
         */
    public void getCitys(String City_name){
        //每次请求都需要清空无数据界面
        mNoDataRootView.setVisibility(View.GONE);
        mNoDataPageView.setVisibility(View.GONE);
        AsyncUtils mNetWork = new AsyncUtils(getContext());
        // Captured in a final local so both callbacks can compare it with the latest id.
        final int requestId = ++mRequestId;
        HashMap<String, Object> params = new HashMap<>();

        // The body names the service and nests the search text under request.cityName.
        params.put("service", "getSortCityNameList");

        HashMap<String, Object> requestParams = new HashMap<>();  /*请求字段（获取城市）*/
        requestParams.put("cityName", City_name);
        params.put("request", requestParams);

        String url = "https://api.example/yjqapp/rest/projectInfo/getSortCityNameList";
        mNetWork.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                // Stale reply from an earlier search; later requests own the views.
                if (requestId != mRequestId) {
                    return;
                }
                try {
                    // An empty body changes nothing, leaving the previous list in place.
                    if(!TextUtils.isEmpty(arg0)){
                        // Shown again because an earlier failure or empty result may have hidden
                        // it.
                        mCityRootView.setVisibility(View.VISIBLE);
                        CommunityCitytList mCitys = mGson.fromJson(arg0, CommunityCitytList.class);
                        int leng = 0;
                        mCityNameList.clear();
                        alphaIndexer = new HashMap<String, Integer>();
                        bList.clear();
                        // Only status "0" is read as success; any other status adds no rows, so
                        // leng stays 0 and the no-data view appears.
                        if (mCitys != null && "0".equals(mCitys.status)) {
                            // 城市列表
                            if (mCitys.response != null && mCitys.response.cityNameGroup != null && mCitys.response.cityNameGroup.size() > 0) {
                                for (CommunityCitytList.Response.CityNameGroup city : mCitys.response.cityNameGroup) {
                                    if (city.cityNameList != null && city.cityNameList.size() > 0) {
                                        for (String name : city.cityNameList) {
                                            CommunityProjectList.Response.ProjectGroup.ProjectList ListCity = new CommunityProjectList.Response.ProjectGroup.ProjectList();
                                            ListCity.groupName = city.groupName;
                                            ListCity.projectName = name;
                                            // Only the first row of a group is recorded, so a
                                            // group name repeated later keeps its earlier index
                                            // and gets no second letter.
                                            if (!alphaIndexer
                                                    .containsKey(city.groupName)) {
                                                alphaIndexer.put(city.groupName,
                                                        leng);
                                                bList.add(city.groupName);
                                            }
                                            mCityNameList.add(ListCity);
                                            // Counts flattened rows, used both as the next row's
                                            // index and as the total for initLetterData.
                                            leng++;
                                        }
                                    }
                                }
                            }
                        }
                        if (leng == 0) {
                            mLlViewCity.clearAnimation();
                            mLlViewCity.setVisibility(View.GONE);
                            noDataUpdateView();
                        }
                        // Runs even with no rows, so the letter bar is reset to just "#".
                        initLetterData(leng);
                        mCityAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    mLlViewCity.clearAnimation();
                    mLlViewCity.setVisibility(View.GONE);
                    noNetUpdateView();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                   Throwable arg3) {
                // Failures of superseded requests are ignored as well.
                if (requestId != mRequestId) {
                    return;
                }
                mLlViewCity.clearAnimation();
                mLlViewCity.setVisibility(View.GONE);
                noNetUpdateView();
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentCity(uri);
        }
    }

    /**
     * Used for failed or unparsable requests; its reload button calls getData.
     */
    private void noNetUpdateView() {
        mCityRootView.setVisibility(View.GONE);
        mNoDataPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Used when a reply parses but yields no rows.
     */
    private void noDataUpdateView() {
        mCityRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // The cast runs before the listener check, so a host that is not a CommunityActivity
        // throws ClassCastException instead of the message below.
        mActivity = (CommunityActivity) context;
        if (context instanceof OnFragmentCityListener) {
            mListener = (OnFragmentCityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentCityListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; mActivity and mContext keep the old host.
        mListener = null;
    }
    /*城市Adapter*/
    public class CityAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * One holder field is shared by all rows and reassigned on each getView call.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return mCityNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCityNameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(getContext());
            }
            final CommunityProjectList.Response.ProjectGroup.ProjectList cityList = mCityNameList.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.loc_list_item, null);
                holder = new ViewHolder();
                holder.ll_item_des = (LinearLayout) convertView.findViewById(R.id.ll_item_group);
                holder.item_rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
                holder.ll_item_des_city = (TextView) convertView.findViewById(R.id.ll_item_group_name);
                holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row carries its group heading; visibility below decides whether it shows.
            holder.ll_item_des_city.setText(cityList.groupName);
            holder.ll_item_des_city.setTextColor(Color.parseColor("#999999"));
            holder.ll_item_des.setBackgroundColor(Color.parseColor("#ececed"));
            holder.tv_project_name.setText(cityList.projectName);
            // Padding values are in pixels, not density-independent units.
            holder.tv_project_name.setPadding(0, 15, 0, 15);
            holder.item_rl.setPadding(0, 15,0,15);
            // The heading shows only on the first row of each group. Example: rows A:x, A:y, B:z
            // show headings at positions 0 and 2.
            if (position == 0
                    || !cityList.groupName
                    .equals(mCityNameList.get(position - 1).groupName)) {
                holder.ll_item_des.setVisibility(View.VISIBLE);
            } else {
                holder.ll_item_des.setVisibility(View.GONE);
            }
            // Set on every bind because rows are reused; the listener captures this position's
            // item so the tap opens the right city.
            holder.tv_project_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入项目列表
                    mActivity.toProjectListFragment(cityList.projectName);
                }
            });
            return convertView;
        }

        /**
         * Stored in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            LinearLayout ll_item_des;
            RelativeLayout item_rl;
            TextView ll_item_des_city,tv_project_name;
        }
    }

}
