/*
 * Shows a user's house authentication records in a pull-to-refresh list and lets them submit
 * selected houses, open the add screen, edit a record or delete or cancel one. onCreateView binds
 * the views, sets up the refresh layout and adapter, then starts a refresh. Each refresh calls the
 * subclass's requestMyAuthInfo, whose result reaches MyHandle as a message code. Count codes
 * report to the host activity through Deliver2Activity and then call requestData, and data codes
 * close the loading UI, call loadData and redraw the adapter. mlist is the adapter's backing list,
 * and the submit button's Boolean tag switches it between batch submit and add mode.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.adapter.MyAuthenticationAdapter;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinCompleteBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinWeiBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationSubmitBean;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.AuthInterface;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.ItemSelected;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply every request and list fill through the abstract hooks: requestMyAuthInfo runs
 * on each refresh, and requestData is called by the handler once a count result arrives.
 */
public abstract class SmartAuthFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; findViewChild reads its views from this field rather
     * than from its parameter.
     */
    private View view;
    private TextView tv_gocertification;
    /**
     * Its tag holds a Boolean: true means the click submits the selected houses, false means it
     * opens the add screen. findView sets false and the adapter callback toggles it.
     */
    protected Button authenticationSubmit;
    protected LinearLayout ll_authenticationSubmit;

    protected Activity mActivity;
    protected Context mContext;
    private PopWindowUtilNew goupPop;
    private static int mType;

    /**
     * Paging values start at page 1 with 10 items per page.
     */
    protected int pageNum = 1;
    protected int perSize = 10;

    MyAuthenticationAdapter myAuthenticationAdapter = null;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private LinearLayout mNoNetView;
    LinearLayout ll_certification;
    private PopWindowUtilNew popWindowUtil;

    protected boolean isLoadMore = false;

    public static final String HOUSE_STATUS_SHOW_UPDATE = "0";  //修改
    public static final String HOUSE_STATUS_SHOW_UPDATE_READY = "1";    //修改准备
    public static final String HOUSE_STATUS_SHOW_CANCEL = "2";  //取消
    public static final String HOUSE_STATUS_SHOW_DEL1 = "3";    //删除关
    public static final String HOUSE_STATUS_SHOW_DEL2 = "4";    //删除开

    /**
     * Backing list shared with the adapter and filled by the subclass. Items are of different bean
     * classes, told apart by item type 258, 259 or 260 in jump2Activity and deleteOrCancelTask.
     */
    protected List<Object> mlist = new ArrayList<>();
    /**
     * Its size is what hasMyAuthInfo receives when LOAD_MYAUTHCOUNT_DATA_SUCCESE is handled.
     */
    protected List<Object> myAuthCounts = new ArrayList<>();
    protected List<Object> tempList = new ArrayList<>();
    protected List<Object> tempList2 = new ArrayList<>();

    /**
     * Default to empty strings when there are no arguments; a Bundle without a key gives null, so
     * comparisons call equals on the constant to stay null-safe.
     */
    protected String userId = "", paymentFlag = "", isFromHouseAuthen = "";

    private Deliver2Activity deliver2Activity = null;

    /**
     * Host activity callback that is told whether the user has authentication records and, if so,
     * how many.
     */
    public interface Deliver2Activity {
        void hasMyAuthInfo(int authcount);
        void dontHasMyAuthInfo();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, so codes
     * posted from network callbacks are handled there.
     */
    protected Handler handler = new MyHandle();

    protected abstract boolean getIsLoadMore();
    protected abstract void loadData();
    protected abstract void createData();
    protected abstract void showViewChild(View view);
    protected abstract void requestData();
    protected abstract void requestMyAuthInfo();

    /**
     * The three MYAUTHCOUNT codes each chain into requestData, so one refresh runs the count
     * request first and then the list request.
     */
    protected static final int LOAD_DATA_SUCCESE = 1;
    protected static final int LOAD_DATA_NO_DATA = 2;
    protected static final int LOAD_DATA_FAILURE = 3;
    protected static final int LOAD_DATA_NO_DATA20001 = 4;
    protected static final int LOAD_MYAUTHCOUNT_DATA_SUCCESE = 5;
    protected static final int LOAD_MYAUTHCOUNT_DATA_NO_DATA = 6;
    protected static final int LOAD_MYAUTHCOUNT_DATA_FAILURE = 7;
    protected static final int LOAD_CRM_READY = 8;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i("onAttach");
        // The context is cast to Activity, and the host must also implement Deliver2Activity or
        // the cast below throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        deliver2Activity = (Deliver2Activity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a delete or cancel popup still on screen when the fragment is destroyed.
        if(popWindowUtil != null && popWindowUtil.isShowing()){
            popWindowUtil.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the list reloads unless a refresh is already running;
        // refreshLayout is only set once onCreateView has run.
        if (!hidden) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout parameters from XML are not applied.
        view = inflater.inflate(R.layout.my_authentication_act, null);
        if(getArguments() != null){
            userId = getArguments().getString("userId");
            paymentFlag = getArguments().getString("paymentFlag");
            isFromHouseAuthen = getArguments().getString("isFromHouseAuthen");
        }

        // Order matters: views must exist before assetSM and assetRV use them, the adapter must
        // exist before listenAdapte, and autoRefresh comes last so the refresh listener is already
        // set.
        findView(view);
        findViewChild(view);
        showViewChild(view);
        assetSM();
        assetRV();
        listenAdapte();
        autoRefresh();
        return view;
    }

    private void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    protected void notifyApp() {
        myAuthenticationAdapter.notifyDataSetChanged();
    }

    /**
     * Overridable view lookup for the empty-state area; its link also opens the add screen.
     */
    protected void findViewChild(View view) {
        ll_certification = (LinearLayout) this.view.findViewById(R.id.ll_certification);
        tv_gocertification = (TextView) this.view.findViewById(R.id.tv_gocertification);
        tv_gocertification.setOnClickListener(this);
    }

    private void findView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sm);
        recyclerView = view.findViewById(R.id.recycle);

        authenticationSubmit = view.findViewById(R.id.authenticationSubmit);
        ll_authenticationSubmit = view.findViewById(R.id.ll_authenticationSubmit);

        // The button starts in add mode, matching the false tag set below.
        authenticationSubmit.setText("新增认证");
        ll_authenticationSubmit.setVisibility(View.VISIBLE);

        authenticationSubmit.setTag(false);

        authenticationSubmit.setOnClickListener(this);
    }

    private void assetRV() {
        // The adapter reports whether any item is selected, and the button's text and tag follow:
        // "认证所选房屋" with true, or "新增认证" with false.
        myAuthenticationAdapter = new MyAuthenticationAdapter(mContext, mlist, new ItemSelected() {
            @Override
            public void isShowSubmit(boolean isShow) {
                if(isShow) {
                    authenticationSubmit.setText("认证所选房屋");
                    authenticationSubmit.setTag(true);
                } else {
                    authenticationSubmit.setText("新增认证");
                    authenticationSubmit.setTag(false);
                }
            }
        });
        // 1.设置Manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 2.设置分割线
        if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.addItemDecoration(new LinearDecoration());

        // 3.加载数据的适配器
        recyclerView.setAdapter(myAuthenticationAdapter);
    }

    /**
     * Adds 10dp above the first item only and 10dp below every item.
     */
    class LinearDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if(position == 0) {
                outRect.top = DensityUtil.dip2px(mContext, 10);
            }
            outRect.bottom = DensityUtil.dip2px(mContext, 10);


            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);

            int hei2 = DensityUtil.dip2px(mContext, 43);
        }
    }
    private void assetSM() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-down refresh always starts from requestMyAuthInfo, which leads to the count, then
        // the list, through the handler.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新数据
                requestMyAuthInfo();
            }
        });
        // The subclass decides through getIsLoadMore whether the pull-up footer is enabled.
        refreshLayout.setEnableLoadMore(getIsLoadMore());//上拉加载是否可用
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多监听
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authenticationSubmit:
                // The tag is never null here because findView sets it before the listener is
                // attached.
                boolean flag = (boolean) v.getTag();
                if(flag) {
                    List<Object> selectedItems = myAuthenticationAdapter.getSelectedItems();
                    List<HouseAuthenticationSubmitBean> list = new ArrayList<>();

                    // Every selected item is treated as a HouseAuthenticationGangYinBean, and only
                    // those with isCheck set are copied. For example, three selected with one
                    // unchecked gives two submit beans.
                    for(HouseAuthenticationGangYinBean bean : (List<HouseAuthenticationGangYinBean>) (Object) selectedItems) {
                        boolean isCheck = bean.isCheck;
                        LogUtils.i("id=" + bean.house_shenqing_name + ",isCheck=" + isCheck);
                        if(isCheck) {
                            list.add(new HouseAuthenticationSubmitBean(bean.address, bean.crmAddressCodes, bean.crmBuildingId, bean.crmBuildingName
                                    , bean.crmFloorId, bean.crmFloorName, bean.crmProjectId, bean.crmProjectName, bean.crmRoomId, bean.crmRoomName
                                    , bean.crmUnitId, bean.crmUnitName, bean.houseCode, bean.location, bean.projectId, bean.regName, bean.regNumber
                                    , bean.neighStructure));
                        }
                    }

                    // The list is submitted even when no selected bean is checked, in which case
                    // it is empty.
                    houseAuthen(list);
                } else {
                    Intent intent = new Intent(mContext, CertificationAddActivity.class);
                    // The source flag is forwarded only when this screen was opened with the exact
                    // value "isFormHouseAuth".
                    if("isFormHouseAuth".equals(isFromHouseAuthen)) {
                        intent.putExtra("isFormHouseAuth", "isFormHouseAuth");
                    }
                    mActivity.startActivity(intent);
                }

                break;
            case R.id.tv_gocertification:
                // The empty-state link opens the add screen the same way the button does in add
                // mode.
                Intent intent = new Intent(mContext, CertificationAddActivity.class);
                if("isFormHouseAuth".equals(isFromHouseAuthen)) {
                    intent.putExtra("isFormHouseAuth", "isFormHouseAuth");
                }
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * Undoes everything a request may have started: the loading dialog, the refresh header, the
     * load-more footer and the button disabled by houseAuthen.
     */
    private void closeLoading(){
        if(isLoadingDialogShow()){
            dismissLoadingDialog();
        }
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
        if(!authenticationSubmit.isEnabled()) {
            authenticationSubmit.setEnabled(true);
        }
    }

    /**
     * Runs on the handler's thread, so it is the single place where loading state, list data and
     * host callbacks are updated after requests.
     */
    protected class MyHandle extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The subclass fills mlist in loadData before the adapter is told to redraw.
                case LOAD_DATA_SUCCESE:
                    closeLoading();
                    loadData();
                    notifyApp();
                    break;
                case LOAD_DATA_NO_DATA:
                    closeLoading();
                    loadData();
                    notifyApp();
                    break;
                // On failure, loadData still runs but the adapter is not notified, so the list
                // keeps its last drawn state.
                case LOAD_DATA_FAILURE:
                    closeLoading();
                    loadData();
                    break;
                case LOAD_DATA_NO_DATA20001:
                    closeLoading();
                    loadData();
                    notifyApp();
                    break;
                case LOAD_MYAUTHCOUNT_DATA_SUCCESE:
                    // The host learns the count before the list request starts.
                    deliver2Activity.hasMyAuthInfo(myAuthCounts.size());
                    requestData();
                    break;
                case LOAD_MYAUTHCOUNT_DATA_NO_DATA:
                    // No data and failure both tell the host that no records exist, and both still
                    // request the list.
                    deliver2Activity.dontHasMyAuthInfo();
                    requestData();
                    break;
                case LOAD_MYAUTHCOUNT_DATA_FAILURE:
                    deliver2Activity.dontHasMyAuthInfo();
                    requestData();
                    break;
                // Reloads and redraws without touching the loading dialog or refresh state.
                case LOAD_CRM_READY:
                    loadData();
                    notifyApp();
                    break;
            }
        }
    }

    private void listenAdapte() {
        // Agree and refuse do nothing here; edit opens the add screen, and delete or cancel asks
        // for confirmation first.
        myAuthenticationAdapter.setAuthInterface(new AuthInterface() {
            @Override
            public void agree(String type) {
            }

            @Override
            public void refuse(String type) {
            }

            @Override
            public void popToUpdata(String scope, int itemType, int pos) {
                jump2Activity(scope,itemType,pos);
            }

            @Override
            public void popToDeleteOrCancel(final int pos, final String type, final int itemType, final int itemViewType) {

                View layout = mActivity.getLayoutInflater().inflate(R.layout.pop_auth_delete, null, false);
                // Each request builds a new popup and stores it in the field, so onDestroy can
                // dismiss the latest one.
                popWindowUtil = new PopWindowUtilNew(mContext, layout, false);

                HandyTextView Dialog_generic_title = layout.findViewById(R.id.dialog_generic_htv_title);
                HandyTextView Dialog_generic_message = layout.findViewById(R.id.dialog_generic_htv_message);
                TextView tv_confirm = layout.findViewById(R.id.auth_dialog_button2);
                TextView tv_cancel = layout.findViewById(R.id.auth_dialog_button1);

                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);

                // Type "2" shows the delete text and "1" the cancel text; any other type keeps the
                // layout's own text.
                if("2".equals(type)) {
                    Dialog_generic_title.setText("确认删除");
                    Dialog_generic_message.setText("删除后将不在此列表显示");
                } else if("1".equals(type)) {
                    Dialog_generic_title.setText("确认取消");
                    Dialog_generic_message.setText("");
                }
                tv_confirm.setText(com.welrara.util.R.string.text_confirm);
                tv_cancel.setText(com.yyzh.unifypay.R.string.cancel);

                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmed type becomes operatType in the request, and the popup is
                        // closed right after the call starts.
                        deleteOrCancelTask(pos, type, itemViewType);
                        popWindowUtil.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Only item type 259 supplies a relateId; for 258 and 260 it stays empty, so the edit screen
     * opens with an empty relateId. submitType true marks the screen as opened for editing.
     */
    private void jump2Activity(String scope, int itemType, int pos) {
        String relateId = "";
        if(itemType == 258) {
            HouseAuthenticationGangYinBean bean = (HouseAuthenticationGangYinBean)mlist.get(pos);
        }

        if(itemType == 259) {
            relateId = ((HouseAuthenticationGangYinCompleteBean)mlist.get(pos)).relateId;
        }

        if(itemType == 260) {
            HouseAuthenticationGangYinWeiBean bean = (HouseAuthenticationGangYinWeiBean)mlist.get(pos);
        }

        Intent intent = new Intent(mContext, CertificationAddActivity.class);
        intent.putExtra("submitType", true);
        intent.putExtra("relateId", relateId);
        if("isFormHouseAuth".equals(isFromHouseAuthen)) {
            intent.putExtra("isFormHouseAuth", "isFormHouseAuth");
        }
        startActivity(intent);
    }

    /**
     * 刪除或取消，异步
     */
    private void deleteOrCancelTask(int pos, String status, int itemType) {
        // The id comes from the item's relateId according to its type; a type other than 258, 259
        // or 260 sends an empty id.
        showLoadingDialog("正在删除请求!");

        String id = "";
        if(itemType == 258) {
            id = ((HouseAuthenticationGangYinBean)mlist.get(pos)).relateId;
        }

        if(itemType == 259) {
            id = ((HouseAuthenticationGangYinCompleteBean)mlist.get(pos)).relateId;
        }

        if(itemType == 260) {
            id = ((HouseAuthenticationGangYinWeiBean)mlist.get(pos)).relateId;
        }

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> maps = new HashMap<>();
        // Body shape: service name, a request map holding operatType and relateId, and userId at
        // the top level.
        maps.put("service", "crmOperateOwnerLocation");
        //请求参数
        HashMap<String, String> request = new HashMap<>();
        request.put("operatType", status);
        request.put("relateId", id);
        maps.put("request", request);
        maps.put("userId", userId);
        asyncUtils.postJson("https://service.example/app/rest/crmServiceInfo/crmOperateOwnerLocation", maps, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                autoRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "网络连接失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void houseAuthen(List<HouseAuthenticationSubmitBean> authList) {
        // Disabled to block repeat taps; closeLoading re-enables it when a later LOAD_DATA message
        // is handled.
        authenticationSubmit.setEnabled(false);

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        // Timeout of 30 seconds, given as 30 × 1000 milliseconds.
        asyncUtils.setTimeout(30 * 1000);
        HashMap<String, Object> maps = new HashMap<>();

        maps.put("service", "crmSubmitOwnerLocation");
        //请求参数
        HashMap<String, Object> request = new HashMap<>();
        // The body holds the service name and a request map whose authList carries the submit
        // beans.
        request.put("authList", authList);
        maps.put("request", request);
        asyncUtils.postJson("https://service.example/app/rest/crmServiceInfo/batchCertification", maps, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "0" means success: a toast, then a refresh whose data message
                    // re-enables the button through closeLoading.
                    if ("0".equals(status)) {
                        Toast.makeText(mContext, "认证成功", Toast.LENGTH_LONG).show();
                        autoRefresh();
                    } else {
                        // Any other status goes through LOAD_DATA_FAILURE, which closes loading
                        // and re-enables the button.
                        handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON or has no status field takes the same failure path.
                    handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // Network failures also post LOAD_DATA_FAILURE, so the button never stays disabled
                // after a failed submit.
                handler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }
        });
    }
}
