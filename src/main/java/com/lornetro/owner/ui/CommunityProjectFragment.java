/*
 * Lets the user pick a residential project, found through the device location or through a saved
 * or chosen city, and then either makes it the app's default project or hands it back to the
 * calling activity. Opening the screen first settles on a city: one handed over by the host
 * activity, one from a location fix, or one saved in preferences. getProjects then posts that
 * city, the search text and the coordinates, and flattens the reply into one row list, with a
 * nearby group first and the named groups after it. getAddressData merges the user's authenticated
 * projects on top and pushes the result into ProjectAdapter, while alphaIndexer and bList drive
 * the side letter index. Choosing a default project saves it, records the choice on the server,
 * fetches the home icon configuration and restarts MainActivity.
 */
package com.lornetro.owner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.CommunityProjectList;
import com.lornetro.model.CommunityProjectList.Response;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.opendoor.OpenDoorGetCerDate;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.util.OConstants;
import com.lornetro.view.LocLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own callback for PermissionUtil requests and as the list's scroll listener, which
 * keeps the floating group header above the list in step with the first visible row.
 */
public class CommunityProjectFragment extends BaseFrag implements PermissionUtil.PermissionCallBack, AbsListView.OnScrollListener {
    /**
     * Host activity cast in onAttach and cleared in onDetach, so onButtonPressed does nothing once
     * the fragment is detached.
     */
    private OnFragmentProjectListener mListener;
    private Context mContext;
    /**
     * Same object as mContext, cast in onAttach; the fragment reads the search box and the title
     * from this activity's layout, so it can only run inside CommunityActivity.
     */
    private CommunityActivity mActivity;
    /**
     * mTvTitle sits in the activity layout and shows the city; mTvViewCity is the floating group
     * header text that onScroll rewrites.
     */
    private TextView mTvTitle, mTvViewCity;
    private EditText mEtSearch;
    private ListView mListViewProject;
    private ProjectAdapter mProjectAdapter;
    private Gson mGson;
    private View rootView;

    /**
     * Both are filled from the tapped row just before they are saved; mDefaultProjectId also forms
     * part of the preference key for the cached icon configuration in load_icon_config.
     */
    private String mDefaultProjectId = "", mDefaultProjectName = "";
    /**
     * Only the location callback sets these, so until a fix arrives both stay 0 and are sent as 0
     * with the project search and the saved history record.
     */
    private double mLatitude, mLongitude;

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String mIsChangeComm = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Parsing overwrites this with each nearby entry's id, so it ends up holding the id of the
     * last nearby entry; SaveProjectInfoThread sends it with the chosen project.
     */
    private String nearlyProjectId = "0";
    /**
     * An empty value means no city has been settled yet, and getData then starts the location
     * permission flow.
     */
    private String mCityName = "";
    /**
     * True makes a tapped row the app's default project; false returns it to the caller as an
     * activity result. It is set only from the arguments, so the fragment must be created through
     * newInstance.
     */
    private Boolean isChangeComm;
    /**
     * When non-empty, getAddressData leaves the authenticated projects out of the merged list and
     * keeps only the group rows.
     */
    private String mParam2;

    private RelativeLayout mRootView;
    private LinearLayout mNoDataRootView;
    private LinearLayout mNoDataPageView;
    private Button mNoDataButton;
    private ImageView mNoDataPageImageView;
    private TextView mNoDataPageTextView;
    private Button mNoDataPageButton;
    /**
     * Flat row list built by getProjects: the nearby rows first, then each group's rows in the
     * order of the reply, each row carrying its group name.
     */
    private ArrayList<Response.ProjectGroup.ProjectList> mProjectList = new ArrayList<>();
    /**
     * Authenticated rows followed by the non-nearby rows of mProjectList; onScroll reads this
     * instead of mProjectList while isHaveAuthProject is true.
     */
    private ArrayList<Response.ProjectGroup.ProjectList> mList = new ArrayList<>();
    /**
     * Index labels in the order they were first met while parsing; initLetterData copies them into
     * the letter bar.
     */
    private ArrayList<String> bList = new ArrayList<>();
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Set to true once location permission is granted. It hides the floating header on the first
     * row and lets the nearby row show its refresh control.
     */
    private boolean locationPermissionFlag = false;

    private LocationClient mLocClient;
    /**
     * Handles each fix from the location client. When the fix carries a city, it keeps the
     * coordinates and reloads projects only if that city differs from the current one, so repeated
     * fixes in the same city cause no reload. When it has no city, it falls back to the city saved
     * in preferences, and if none is saved it opens the city list.
     */
    private BDLocationListener locListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dismissLoadingDialog();
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                // Applies the same GPS, coordinate type and address options that initLoc set.
                LocationClientOption loc_Option = new LocationClientOption();
                loc_Option.setOpenGps(true);
                loc_Option.setCoorType("bd09ll");
                loc_Option.setIsNeedAddress(true);
                mLocClient.setLocOption(loc_Option);
                String city = location.getCity();
                LogUtils.i("BDLocationListener======" + city);
                if (!mCityName.equals(city)) {
                    mCityName = city;
                    // Saved so later visits and the permission-denied path can reuse this city.
                    PublicFunction.setPrefString("community_city", mCityName);
                    setTitleName();
                    getProjects();
                }

            } else {
                String city = PublicFunction.getPrefString("community_city", "");
                if (!TextUtils.isEmpty(city)) {
                    mCityName = city;
                    setTitleName();
                    getProjects();
                } else {
                    dismissLoadingDialog();
                    toCityFragment();
                }

            }
        }
    };
    //  定位权限
    private static final int PERMS_REQUEST_CODE_LOCATION = 257;
    /**
     * authProjectList holds the rows whose authen is "1" in the address reply, moved into the
     * authenticated group and deduplicated by project name; authList is only ever cleared.
     */
    private List<Response.ProjectGroup.ProjectList> authProjectList = new ArrayList<>();
    /**
     * Chooses which list onScroll reads; each address reply sets it again.
     */
    private boolean isHaveAuthProject;
    private List<Response.ProjectGroup.ProjectList> authList = new ArrayList<>();
    private boolean isAuthProject = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommunityProjectFragment.
     */
    public static CommunityProjectFragment newInstance(Boolean isChangeComm, String param2) {
        // Both arguments are always written here, so onCreate finds a value for isChangeComm.
        CommunityProjectFragment fragment = new CommunityProjectFragment();
        Bundle args = new Bundle();
        args.putBoolean(mIsChangeComm, isChangeComm);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs an empty public constructor to recreate the fragment, so any state
     * travels in the arguments instead.
     */
    public CommunityProjectFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once at creation; the row click handler unboxes this value.
            isChangeComm = getArguments().getBoolean(mIsChangeComm);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only once per fragment instance and then reused when the
        // view is rebuilt, so init and its listeners are not attached twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_community_project, container, false);
            init(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Looks up views both in the fragment layout and in the host activity layout, so mActivity
     * must already be set by onAttach. Resetting mCityName makes getData treat the city as unknown
     * until one is settled.
     */
    private void init(View v) {
        mCityName = "";
        mRootView = (RelativeLayout) v.findViewById(R.id.community_root_view);
        mNoDataRootView = (LinearLayout) v.findViewById(R.id.no_data_project_root);
        mNoDataRootView.setVisibility(View.GONE);
        mNoDataButton = (Button) v.findViewById(R.id.no_data_button);

        mNoDataPageView = (LinearLayout) v.findViewById(R.id.no_data_page);
        mNoDataPageImageView = (ImageView) v.findViewById(R.id.no_data_page_image);
        mNoDataPageTextView = (TextView) v.findViewById(R.id.no_data_page_text);
        mNoDataPageButton = (Button) v.findViewById(R.id.nodata_edit);
        mNoDataPageButton.setVisibility(View.VISIBLE);
        mNoDataPageButton.setText("重新加载");
        // The retry button on the no-network page runs the whole getData flow again, city check
        // included.
        mNoDataPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mNoDataPageImageView.setBackgroundResource(R.drawable.no_net_work_char);
        // mContext comes from onAttach, which runs before onCreateView.
        mNoDataPageTextView.setText(PublicFunction.getResourceString(mContext, R.string.no_net_chat));
        mGson = new Gson();
        mTvViewCity = (TextView) v.findViewById(R.id.tv_view_city_project);
        mLlViewCity = (LinearLayout) v.findViewById(R.id.ll_view_city_project);
        mLlViewCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLocLetterListView = (LocLetterListView) v.findViewById(R.id.loc_letter_listView);

        // The search box belongs to the activity, not to this fragment's layout.
        mEtSearch = (EditText) mActivity.findViewById(R.id.etSearch);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit picks up any city the activity has handed over and then reruns the project
            // search with the trimmed text, so every change to the text sends a new request.
            @Override
            public void afterTextChanged(Editable s) {
                getCityName();
                getProjects();
            }
        });

        mTvTitle = (TextView) mActivity.findViewById(R.id.tvTitle);

        mListViewProject = (ListView) v.findViewById(R.id.list_view);
        mProjectAdapter = new ProjectAdapter();
        mListViewProject.setAdapter(mProjectAdapter);
        // The fragment itself drives the floating group header through onScroll.
        mListViewProject.setOnScrollListener(this);
    }

    //存放存在的汉语拼音首字母和与之对应的列表位置
    private void initLetterData(final int i) {
        // 存放存在的汉语拼音首字母和与之对应的列表位置
        alphaIndexer.put("#", i - 1);
        // Adds a trailing "#" label mapped to the last row, because i is the row count. For
        // example, with 2 nearby rows, 3 rows in group A and 1 in group B, i is 6, so "#" points
        // to row 5, the same row as B.
        bList.add("#");
        if (bList.size() > 0) {

            if (bList.size() > 0) {
                // The letter bar reads its labels straight from its allByte field, so the list is
                // copied into a String array before the redraw.
                Object[] par = bList.toArray();
                String[] tx = new String[par.length];
                for (int k = 0; k < par.length; k++) {
                    tx[k] = par[k].toString();
                }
                mLocLetterListView.allByte = tx;
                //重绘索引栏
                mLocLetterListView.invalidate();
                //为列表创建事件监听器
                mLocLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private LinearLayout mLlViewCity;

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reads whichever list isHaveAuthProject selects, and skips the update when the first
        // visible position is past its end.
        if (firstVisibleItem < (isHaveAuthProject ? mList : mProjectList).size() && (isHaveAuthProject ? mList : mProjectList).get(firstVisibleItem) != null) {
            mLlViewCity.clearAnimation();
            // With location permission granted, the first row shows its own group header, so the
            // floating copy is hidden at the top.
            if (firstVisibleItem == 0 && locationPermissionFlag) {
                mLlViewCity.setVisibility(View.GONE);
            } else {
                mLlViewCity.setVisibility(View.VISIBLE);
                if ("定位小区".equals(isHaveAuthProject ? mList.get(firstVisibleItem) : mProjectList.get(firstVisibleItem).groupName)) {
                    mTvViewCity.setTextColor(Color.parseColor("#4d4d4d"));
                    // The nearby group is shown under a fixed caption in dark text rather than its
                    // internal group name.
                    mTvViewCity.setText("周边社区:");
                } else {
                    mTvViewCity.setTextColor(Color.parseColor("#999999"));
                    // Every other group shows its own name in grey.
                    mTvViewCity.setText((isHaveAuthProject ? mList : mProjectList).get(firstVisibleItem).groupName);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after the city list or the suggestion
        // screen.
        getData();
    }

    private void getData() {
        // Called first so that a city just chosen in the activity replaces the current one before
        // the empty check.
        getCityName();
        if (TextUtils.isEmpty(mCityName)) {
            // If the coarse location permission is not in the denied state, PermissionUtil is
            // asked straight away; otherwise an explanatory dialog is shown first and the request
            // is made only from its confirm button. The outcome returns through permissionGranted
            // or permissionDenied.
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                PermissionUtil.requestPermisson(mContext, this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            } else {
                CentreDialog hasBillDialog = new CentreDialog(getActivity(),
                        true, true, "提示", "亿家生活在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。",
                        "取消", "确定");
                hasBillDialog.setClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.requestPermisson(mContext, CommunityProjectFragment.this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                        hasBillDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasBillDialog.dismiss();

                    }
                });
                hasBillDialog.show();
            }
        } else {
            // A known city skips location entirely and searches at once.
            showLoadingDialog("数据加载中...");
            getProjects();
        }
    }

    /**
     * Requests the same two location permissions through Acp, with the same granted and denied
     * handling as permissionGranted and permissionDenied.
     */
    private void getLocationPermission() {
        String[] permission = new String[]{"定位", ""};
        Acp.getInstance(mContext).request(permission, new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The result of the location request arrives later in locListener, which closes
                // the loading dialog.
                locationPermissionFlag = true;
                showLoadingDialog("数据加载中...");
                initLoc();
            }

            @Override
            public void onDenied(List<String> permissions) {
                locationPermissionFlag = false;
                // The saved city is reused only when a default project was also saved; otherwise
                // the user must pick a city.
                if (!TextUtils.isEmpty(PublicFunction.getPrefString("default_project_id", ""))
                        && !TextUtils.isEmpty(PublicFunction.getPrefString("community_city", ""))) {
                    showLoadingDialog("数据加载中...");
                    if (TextUtils.isEmpty(mCityName)) {
                        mCityName = PublicFunction.getPrefString("community_city", "");
                    }
                    setTitleName();
                    getProjects();
                } else {
                    toCityFragment();
                }
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentProject(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host must be CommunityActivity; this cast runs before the listener check below.
        this.mActivity = (CommunityActivity) mContext;
        if (context instanceof OnFragmentProjectListener) {
            mListener = (OnFragmentProjectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentProjectListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentProjectListener {
        void onFragmentProject(Uri uri);
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // Starts the location client; the city and the project reload follow from locListener.
        locationPermissionFlag = true;
        showLoadingDialog("数据加载中...");
        initLoc();
    }

    @Override
    public void permissionDenied(int requestCode, List<String> deniedPerms) {
        locationPermissionFlag = false;
        // Falls back to the saved city only when both a default project id and a city were saved
        // earlier. It keeps mCityName if that is already set; with nothing saved it opens the city
        // list.
        if (!TextUtils.isEmpty(PublicFunction.getPrefString("default_project_id", ""))
                && !TextUtils.isEmpty(PublicFunction.getPrefString("community_city", ""))) {
            showLoadingDialog("数据加载中...");
            if (TextUtils.isEmpty(mCityName)) {
                mCityName = PublicFunction.getPrefString("community_city", "");
            }
            setTitleName();
            getProjects();
        } else {
            toCityFragment();
        }
    }

    private void toCityFragment() {
        // Switching to the city list is left to the host activity.
        mActivity.toCityListFragment();
    }

    private LocLetterListView mLocLetterListView;

    /**
     * Takes over a city that the activity has handed over, then clears it in the activity so that
     * handover is applied only once. Later calls keep the current mCityName.
     */
    private String getCityName() {
        if (!TextUtils.isEmpty(mActivity.getCityName())) {
            mCityName = mActivity.getCityName();
            mActivity.setCityName("");
        }
        return mCityName;
    }

    private void initLoc() {
        // Any running client is stopped first, so a second grant or a refresh tap does not leave
        // two clients reporting fixes.
        closeLoc();
        mLocClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient = new LocationClient(mContext);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // The fix arrives asynchronously in locListener.
        mLocClient.registerLocationListener(locListener);
    }

    private void setTitleName() {
        // Drops the trailing city-suffix character from the title; since the name ends with it,
        // lastIndexOf finds that final character, so a name of the form "AB" plus the suffix is
        // shown as "AB".
        if (mCityName.endsWith("市")) {
            String city = mCityName.substring(0, mCityName.lastIndexOf("市"));
            mTvTitle.setText(city);
        } else {
            mTvTitle.setText(mCityName);
        }
    }

    /**
     * Asks the server for the logged-in user's authentication records and merges the authenticated
     * projects into the list the adapter shows. This is the only path that calls setData, so the
     * rows on screen change only when this reply is handled.
     */
    private void getAddressData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthLocationList");
        HashMap<String, String> request = new HashMap<>();
        // Sends an empty payment flag; the user id comes from the saved preferences.
        request.put("paymentFlag", "");
        map.put("request", request);
        map.put("userId", PublicFunction.getPrefString("userId", ""));
        String url = "https://api.community.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList";
        asyncUtils.getJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("返回地址认证信息" + content);

                CertificationListBean addressBean = gson.fromJson(content, CertificationListBean.class);
                if (addressBean != null && "0".equals(addressBean.status) && addressBean.response != null) {
                    authProjectList.clear();
                    mList.clear();
                    authList.clear();
                    List<CertificationListBean.Response> responseList = addressBean.response;
                    for (int i = 0; i < responseList.size(); i++) {
                        Response.ProjectGroup.ProjectList mBean = new Response.ProjectGroup.ProjectList();
                        CertificationListBean.Response bean = responseList.get(i);

                        // Only records with authen "1" become rows, all under the authenticated
                        // group label.
                        if ("1".equals(bean.authen)) {
                            mBean.groupName = "已认证项目";
                            mBean.authen = bean.authen;
                            mBean.projectId = bean.projectId;
                            mBean.projectName = bean.projectName;
                            mBean.crmProjectType = bean.crmProjectType;
                            mBean.flag = bean.flag;
                            authProjectList.add(mBean);
                        }
                        // Deduplication runs inside the outer loop after each record and keeps the
                        // first row with each project name. For example, names X, Y, X leave X, Y.
                        if (authProjectList.size() > 0) {
                            for (int z = 0; z < authProjectList.size() - 1; z++) {
                                for (int j = authProjectList.size() - 1; j > z; j--) {
                                    if (authProjectList.get(j).projectName.equals(authProjectList.get(z).projectName)) {
                                        authProjectList.remove(j);
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.i("authProjectList.size==" + authProjectList.size());
                    // Nearby rows are dropped when merging. For example, mProjectList of N1, N2,
                    // A1, B1 with authenticated P gives mList of P, A1, B1; when mParam2 is set,
                    // it gives only A1, B1.
                    if (authProjectList.size() > 0) {
                        LogUtils.i("之前==" + mProjectList.size());
                        List<Response.ProjectGroup.ProjectList> resposeList = new ArrayList<>();
                        for (Response.ProjectGroup.ProjectList bean : mProjectList) {
                            if (!bean.groupName.equals("定位小区")) {
                                resposeList.add(bean);
                            }
                        }
                        LogUtils.i("数量==" + authProjectList.size());
                        if (TextUtils.isEmpty(mParam2)) {
                            mList.addAll(0, authProjectList);
                        }
                        mList.addAll(resposeList);

                        LogUtils.i("之后==" + mList.size());
                        isHaveAuthProject = true;
                        // The flag passed to the adapter records whether authenticated rows are
                        // included.
                        mProjectAdapter.setData(mList, true);
                    } else {
                        isHaveAuthProject = false;
                        // With no authenticated project, the adapter shows the plain list, nearby
                        // rows included.
                        mProjectAdapter.setData(mProjectList, false);
                    }
                } else {
                    isHaveAuthProject = false;
                    mProjectAdapter.setData(mProjectList, false);
                }
            }

            // The adapter keeps its previous rows when this request fails.
            @Override
            public void onFailure(int paramInt, Header[] headers, byte[] paramArrayOfByte, Throwable paramThrowable) {
                dismissLoadingDialog();

            }

        });
    }

    /**
     * Searches projects for mCityName, filtered by the search text and ordered near the user's
     * coordinates, then rebuilds mProjectList, the letter index and the empty-state panels from
     * the reply.
     */
    public void getProjects() {
        int size = 2;
        LogUtils.i("获得项目信息的次数  " + size);
        // Both empty-state panels are hidden before the request; which view appears next depends
        // on the reply.
        mNoDataRootView.setVisibility(View.GONE);
        mNoDataPageView.setVisibility(View.GONE);

        AsyncUtils asyncUtils = new AsyncUtils(mActivity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "getSortCityNameList");
        HashMap<String, Object> request = new HashMap<>();
        // The city and the search text may be empty, and the coordinates stay 0 until a location
        // fix.
        request.put("cityName", mCityName);
        request.put("projectName", mEtSearch.getText().toString().trim());
        request.put("userLon", mLongitude);
        request.put("userLat", mLatitude);

        map.put("request", request);
        String url = "https://api.community.example/yjqapp/rest/projectInfo/getSortProjectList";

        asyncUtils.getJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                mRootView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                try {
                    Response response = null;
                    int projectNum = 0;
                    CommunityProjectList projectListBean = mGson.fromJson(s, CommunityProjectList.class);
                    // Status "0" marks success; any other status, or an unparsable reply, shows
                    // the no-data page instead.
                    if (projectListBean != null && "0".equals(projectListBean.status)) {
                        mProjectList.clear();
                        bList.clear();
                        // Each reply starts a fresh index. projectNum counts the rows added so
                        // far, so each label maps to the position of its group's first row.
                        alphaIndexer = new HashMap<String, Integer>();
                        if (projectListBean.response != null) {
                            response = projectListBean.response;
                            if (response.distanceProjectList != null && response.distanceProjectList.size() > 0) {
                                // The nearby group gets a blank label at row 0, because nearby
                                // rows are always added first.
                                alphaIndexer.put(" ", projectNum);
                                bList.add(" ");
                                List<Response.DistanceProjectList> distanceProjectList = response.distanceProjectList;
                                LogUtils.i("周边列表数据==" + new Gson().toJson(distanceProjectList));

                                for (Response.DistanceProjectList bean : distanceProjectList) {
                                    Response.ProjectGroup.ProjectList mprojectList = new Response.ProjectGroup.ProjectList();
                                    mprojectList.distance = bean.distance;
                                    mprojectList.groupName = "定位小区";
                                    nearlyProjectId = bean.projectId;
                                    mprojectList.projectId = bean.projectId;
                                    mprojectList.projectName = bean.projectName;
                                    mprojectList.flag = bean.flag;
                                    mprojectList.outProjectId = bean.outProjectId;
                                    mprojectList.crmProjectId = bean.crmProjectId;
                                    mprojectList.crmProjectType = bean.crmProjectType;
                                    mProjectList.add(mprojectList);
                                    projectNum++;
                                }
                                // The authenticated merge is requested once nearby rows exist,
                                // since it strips them out of the merged list.
                                getAddressData();
                            }
                        }
                        if (response != null && response.projectGroup != null && response.projectGroup.size() > 0) {
                            List<Response.ProjectGroup> projectGroups = response.projectGroup;
                            for (Response.ProjectGroup mProjectGroup : projectGroups) {
                                if (mProjectGroup.projectList != null && mProjectGroup.projectList.size() > 0) {
                                    List<Response.ProjectGroup.ProjectList> projectLists = mProjectGroup.projectList;
                                    for (Response.ProjectGroup.ProjectList mprojectGroup : projectLists) {
                                        Response.ProjectGroup.ProjectList mprojectList = new Response.ProjectGroup.ProjectList();
                                        mprojectList.groupName = mProjectGroup.groupName;
                                        mprojectList.projectId = mprojectGroup.projectId;
                                        mprojectList.projectName = mprojectGroup.projectName;
                                        mprojectList.crmProjectType = mprojectGroup.crmProjectType;
                                        mprojectList.crmProjectId = mprojectGroup.crmProjectId;
                                        mprojectList.outProjectId = mprojectGroup.outProjectId;
                                        mprojectList.flag = mprojectGroup.flag;
                                        // A label is added only for the first row of each group
                                        // name. For example, 2 nearby rows followed by group A
                                        // give A the position 2.
                                        if (!alphaIndexer.containsKey(mProjectGroup.groupName)) {
                                            alphaIndexer.put(mProjectGroup.groupName, projectNum);
                                            bList.add(mProjectGroup.groupName);
                                        }
                                        mProjectList.add(mprojectList);
                                        projectNum++;
                                    }


                                }
                            }
                            // The merge is requested again once the group rows are in
                            // mProjectList, so it works on the full list.
                            getAddressData();

                            showView();


                        } else {
                            // A reply with no named groups shows the no-data page even when nearby
                            // rows came back.
                            noDataUpdateView();
                        }
                        // Runs on both branches, so the "#" label is added even to an empty index.
                        initLetterData(projectNum);
                        // The adapter renders its own copy, which changes only through setData in
                        // getAddressData.
                        mProjectAdapter.notifyDataSetChanged();
                    } else {
                        noDataUpdateView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or building rows is shown as the no-network
                    // page.
                    noNetUpdateView();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                noNetUpdateView();
            }
        });
    }

    /**
     * The results, the no-network page and the no-data page are mutually exclusive; each of these
     * three methods shows one and hides the other two.
     */
    private void showView() {
        mRootView.setVisibility(View.VISIBLE);
        mNoDataPageView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.GONE);
    }

    private void noNetUpdateView() {
        mRootView.setVisibility(View.GONE);
        mNoDataPageView.setVisibility(View.VISIBLE);
        mNoDataRootView.setVisibility(View.GONE);
    }

    private void noDataUpdateView() {
        mRootView.setVisibility(View.GONE);
        mNoDataPageView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.VISIBLE);
        mNoDataButton.setVisibility(View.VISIBLE);
        // The feedback button opens SuggestActivity and clears any search text. Clearing fires
        // afterTextChanged, which reloads the projects for the city.
        mNoDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    mEtSearch.setText("");
                }
            }
        });
    }

    /**
     * Keeps its own copy of the rows, filled only by setData, so clearing mProjectList or mList
     * does not change what is drawn until the next setData.
     */
    public class ProjectAdapter extends BaseAdapter {
        private List<Response.ProjectGroup.ProjectList> projectList = new ArrayList<>();
        private LayoutInflater inflater;
        private boolean isNeedRefresh = true;
        private boolean isHave = false;
        private int count = 0;
        private ViewHolder holder;

        @Override
        public int getCount() {
            // Null or empty lists count as zero rows.
            if (projectList != null && projectList.size() > 0) {
                return projectList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int arg0) {
            if (projectList != null && projectList.size() > 0) {
                return projectList.get(arg0);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Binds one row: it decides whether the group header shows, picks a style by group, and
         * attaches click handlers that act on position i.
         */
        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            if (inflater == null) {
                inflater = LayoutInflater.from(mContext);
            }
            if (projectList == null || projectList.size() <= 0) {
                // With no rows there is nothing to bind, and the recycled view is returned
                // unchanged.
                return view;
            }
            final Response.ProjectGroup.ProjectList mPojectList = projectList.get(i);
            // A new row is inflated and its views are cached in a ViewHolder tag; recycled rows
            // reuse that holder.
            if (view == null) {
                view = inflater.inflate(R.layout.loc_list_item, null);
                holder = new ViewHolder();
                holder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                holder.item_rl = (RelativeLayout) view.findViewById(R.id.item_rl);
                holder.ll_item_group = (LinearLayout) view.findViewById(R.id.ll_item_group);
                holder.ll_item_group_name = (TextView) view.findViewById(R.id.ll_item_group_name);
                holder.tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);

                holder.refreshText = (TextView) view.findViewById(R.id.ll_item_des_city_iv_refresh_text);
                holder.refresh = (ImageView) view.findViewById(R.id.ll_item_des_city_iv_refresh);
                holder.ll_item_divider = view.findViewById(R.id.ll_item_divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.ll_item_group_name.setText(mPojectList.groupName);
            // A header shows on the first row and wherever the group name changes. For example,
            // groups nearby, nearby, A show headers on rows 0 and 2.
            if (i == 0) {
                holder.ll_item_group.setVisibility(View.VISIBLE);
            } else {
                //如果和上一个组别不同,显示组别
                if (!mPojectList.groupName.equals(projectList.get(i - 1).groupName)) {
                    holder.ll_item_group.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_item_group.setVisibility(View.GONE);
                }
            }
            // 这里是设置图片左对齐
            Drawable drawable = getResources().getDrawable(R.drawable.direction);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            Gson mGson = new Gson();

            // Authenticated and nearby rows are drawn small, indented and with the direction icon
            // and no divider; every other row is larger, plain and divided. Each branch sets all
            // of these properties, so recycled views never keep another style.
            if ("已认证项目".equals(mPojectList.groupName)) {
                holder.tv_project_name.setTextColor(Color.parseColor("#4d4d4d"));
                holder.tv_project_name.setTextSize(12);
                holder.tv_project_name.setPadding(0, 5, 0, 5);
                holder.tv_project_name.setCompoundDrawables(drawable, null, null, null);
                holder.ll_item_divider.setVisibility(View.GONE);
                holder.tv_project_name.setText("   " + mPojectList.projectName);

            } else if ("定位小区".equals(mPojectList.groupName)) {
                // Records that a nearby row has been bound; the refresh control check below reads
                // this flag.
                isNeedRefresh = false;
                holder.ll_item_group_name.setTextColor(Color.parseColor("#4d4d4d"));
                holder.ll_item_group_name.setText("周边社区:");
                holder.tv_project_name.setTextColor(Color.parseColor("#4d4d4d"));
                holder.tv_project_name.setTextSize(12);
                holder.tv_project_name.setPadding(0, 5, 0, 5);
                holder.tv_project_name.setCompoundDrawables(drawable, null, null, null);
                holder.ll_item_divider.setVisibility(View.GONE);
                holder.tv_project_name.setText("   " + mPojectList.projectName);

            } else {
                holder.tv_project_name.setTextColor(Color.parseColor("#000000"));
                holder.tv_project_name.setTextSize(16);
                holder.tv_project_name.setPadding(0, 15, 0, 15);
                holder.tv_project_name.setCompoundDrawables(null, null, null, null);
                holder.ll_item_divider.setVisibility(View.VISIBLE);
                holder.tv_project_name.setText(mPojectList.projectName);

            }
            // Applied to every row regardless of its group.
            holder.item_rl.setPadding(0, 15, 0, 15);

            // The refresh control shows only on the first row, only when that row is in the nearby
            // group, and only with location permission.
            if (i == 0 && isNeedRefresh == false && "定位小区".equals(mPojectList.groupName) && locationPermissionFlag) {
                holder.refresh.setVisibility(View.VISIBLE);
                holder.refreshText.setVisibility(View.VISIBLE);

                holder.refresh.setPadding(0, 5, 0, 5);
                holder.refreshText.setPadding(0, 5, 0, 5);
            } else {
                holder.refresh.setVisibility(View.GONE);
                holder.refreshText.setVisibility(View.GONE);
            }


            // A new listener is set on each bind, so a recycled view always acts on the row it is
            // currently showing.
            holder.tv_project_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDefaultProjectId = projectList.get(i).projectId;
                    mDefaultProjectName = projectList.get(i).projectName;
                    PublicFunction.setPrefString("community_city", mCityName);
                    // Default-project mode: the choice is saved only when the row has a project
                    // id, and the flow then runs certificate loading, the history save and the
                    // icon configuration before MainActivity is opened.
                    if (isChangeComm) {
                        if (!TextUtils.isEmpty(mDefaultProjectId)) {
                            PublicFunction.setPrefString("default_project_name", mDefaultProjectName);
                            PublicFunction.setPrefString("default_project_id", mDefaultProjectId);
                            PublicFunction.setPrefString("select_certication_project_type", projectList.get(i).crmProjectType);
                            PublicFunction.setPrefString("select_certication_project_crmid", projectList.get(i).crmProjectId);
                            PublicFunction.setPrefString("select_certication_out_project_id", projectList.get(i).outProjectId);
                            // Every detail of the selection is stored, and login_app_update is
                            // raised for other screens to read.
                            PublicFunction.setPrefInt("select_certication_project_flag", projectList.get(i).flag);
                            PublicFunction.setPrefBoolean("login_app_update", true);
                            showLoadingDialog("数据加载中...");
                            OpenDoorGetCerDate.loadCerData(mActivity);
                            new SaveProjectInfoThread(mContext, mDefaultProjectId, nearlyProjectId).execute();


                        }
                    } else {
                        // Picker mode: the selection goes back to the caller as extras plus a
                        // RoadAccess built with the current city, and the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("select_certication_project_name", projectList.get(i).projectName);
                        intent.putExtra("select_certication_project_id", projectList.get(i).projectId);
                        intent.putExtra("select_certication_project_type", projectList.get(i).crmProjectType);
                        intent.putExtra("select_certication_project_crmid", projectList.get(i).crmProjectId);
                        intent.putExtra("select_certication_out_project_id", projectList.get(i).outProjectId);
                        intent.putExtra("select_certication_project_flag", projectList.get(i).flag);
                        intent.putExtra("project", new RoadAccess(projectList.get(i).projectName, projectList.get(i).projectId, mCityName, null));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();

                    }
                }
            });
            // Tapping the refresh control repeats the permission path; once permission is granted,
            // a new fix can change the city and reload the list.
            holder.refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                        PermissionUtil.requestPermisson(mContext, CommunityProjectFragment.this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                    } else {
                        CentreDialog hasBillDialog = new CentreDialog(getActivity(),
                                true, true, "提示", "亿家生活在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。",
                                "取消", "确定");
                        hasBillDialog.setClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtil.requestPermisson(mContext, CommunityProjectFragment.this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                                hasBillDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hasBillDialog.dismiss();

                            }
                        });
                        hasBillDialog.show();
                    }
                }
            });
            //相同的
            holder.refreshText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                        PermissionUtil.requestPermisson(mContext, CommunityProjectFragment.this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                    } else {
                        CentreDialog hasBillDialog = new CentreDialog(getActivity(),
                                true, true, "提示", "亿家生活在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。",
                                "取消", "确定");
                        hasBillDialog.setClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtil.requestPermisson(mContext, CommunityProjectFragment.this, PERMS_REQUEST_CODE_LOCATION, getString(R.string.permission_request_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                                hasBillDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hasBillDialog.dismiss();

                            }
                        });
                        hasBillDialog.show();
                    }
                }
            });
            return view;
        }

        /**
         * Replaces the rows with a copy of list and redraws; count goes up by one on every call.
         */
        public void setData(ArrayList<Response.ProjectGroup.ProjectList> list, boolean isHave) {
            count++;
            projectList.clear();
            projectList.addAll(list);
            LogUtils.i("======" + new Gson().toJson(list));
            this.isHave = isHave;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            LinearLayout ll_item;
            RelativeLayout item_rl;
            LinearLayout ll_item_group;
            TextView ll_item_group_name;
            TextView tv_project_name;
            View ll_item_divider;
            ImageView refresh;
            TextView refreshText;

        }
    }

    /**
     * Scrolls the list to the first row of the touched label; a label missing from alphaIndexer is
     * ignored.
     */
    private class LetterListViewListener implements LocLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mListViewProject.setSelection(position);
            }

        }
    }

    /**
     * Records the chosen project on the server in the background, and then loads the icon
     * configuration on the main thread.
     */
    private class SaveProjectInfoThread extends AsyncTask<Void, Void, Integer> {
        private String selectProject = "0";
        private String nearlyProjectId = "0";

        public SaveProjectInfoThread(Context context, String selectProject, String nearlyProjectId) {
            this.selectProject = selectProject;
            this.nearlyProjectId = nearlyProjectId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stays 0 when the request or the result parsing throws.
            int result = 0;

            String ownerinfoId = PublicFunction.getPrefString("userId", "");
            String url = "https://api.community.example/yjqapp/rest/userProjectHistoryInfo/saveUserProjectHistoryInfo";
            HashMap<String, String> map = new HashMap<String, String>();
            // Sends both project ids, the last known coordinates and the saved user id; the
            // coordinates are 0 without a location fix.
            map.put("rst", PublicFunction.getPrefString("api_params_getmanufacturerst", ""));
            map.put("selectProjectId", selectProject);
            map.put("nearlyProjectId", nearlyProjectId);
            map.put("userLon", "" + mLongitude);
            map.put("userLat", "" + mLatitude);
            map.put("ownerinfoId", ownerinfoId);
            map.put("type", "1");

            ParseTool httpTool = new ParseTool();
            try {
                String responseJson = httpTool.getUrlStringOfPost(url, map, -1);
                result = httpTool.getResult(responseJson);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            load_icon_config();
        }
    }

    /**
     * Fetches the home icon configuration for the saved default project and the device's screen
     * density, caches the reply under a key built from the project id, and then opens MainActivity
     * whether the request succeeds or fails.
     */
    private void load_icon_config() {
        String url = "https://api.community.example/yjqapp/rest" + "/indexConfigInfo/getIndexConfigInfo_skin?channel=1" + "&projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&imageType=" + DensityUtil.getDevicePixels(mContext) + "&client=" + PublicFunction.getPrefString("api_params_getpackagename", "");
        AsyncUtils mAsyncUtils = new AsyncUtils(mContext);
        mAsyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(content)) {
                    // Checks the open-door entry before marking the icons as requested; an empty
                    // reply caches an empty value instead.
                    PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, content);
                    //存入开门缓存之前检查开门标签是否存在
                    PublicFunction.checkIsOpenDoorExsit(content);
                    PublicFunction.setPrefBoolean("is_request_icon", true);
                } else {
                    PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, "");
                }
                // A successful request clears the is_clear_cache_info flag, and a failed one sets
                // it.
                PublicFunction.setPrefBoolean("is_clear_cache_info", false);
                //相应返回
                toMainActivity();
            }

            @Override
            public void onFailure(int paramInt, Header[] headers,
                                  byte[] paramArrayOfByte, Throwable paramThrowable) {
                dismissLoadingDialog();
                PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, "");
                PublicFunction.setPrefBoolean("is_clear_cache_info", true);
                //请求失败进入首页
                toMainActivity();
            }
        });
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in a new task. The
     * host also sets a result and finishes.
     */
    private void toMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        mActivity.setResult(OConstants.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so no fix reaches a destroyed fragment.
        closeLoc();
    }

    /**
     * Stops and drops only a client that has been started.
     */
    private void closeLoc() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
            mLocClient = null;
        }
    }
}
