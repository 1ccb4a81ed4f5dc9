/*
 * Shows the houses the server links to the user's phone as a selectable list, lets the user submit
 * the checked ones for owner certification, and then moves on to the main or community-linking
 * screen. onCreate wires the title, views and pull-to-refresh, then starts an automatic refresh
 * whose listener calls requestData. requestData parses the reply into tempList, createData turns
 * each entry into a HouseAuthenticationBean in mlist, which the adapter is built on, and each
 * outcome reaches the UI as a message code posted to handler. The adapter's ItemSelected callback
 * enables or disables the submit button; onClick collects the checked items and houseAuthen posts
 * them, leaving the screen through readyGoMain when the reply status is "0".
 */
package com.lornetro.owner.ui.ownercertification.mycertification.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.adapter.MyAuthenticationAdapter;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenListBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationSubmitBean;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.ItemSelected;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的认证界面
 * */
public class HouseAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Queried with getJson by requestData for the house list; the submit address below is used
     * with postJson by houseAuthen.
     */
    private static final String HOUSE_AUTHENTICATION_URL =
            "https://service.example/app/rest/crmServiceInfo/getAddressFromCrmByPhone";
    private static final String HOUSE_AUTHENTICATION_SUBMIT_URL =
            "https://service.example/app/rest/crmServiceInfo/batchCertification";

    private int pageNum = 1;

    private MyAuthenticationAdapter myAuthenticationAdapter = null;

    private TitleView titleView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * The adapter is constructed with this list, so requestData and createData clear and refill it
     * in place and then call notifyApp to redraw the rows. Its elements are
     * HouseAuthenticationBean even though the declared type is Object.
     */
    List<Object> mlist = new ArrayList<>();
    /**
     * 空页面*
     */
    private LinearLayout mNoNetView;
    private Button authenticationSubmit;

    /**
     * Message codes for handler: requestData sends SUCCESE, NO_DATA or NO_DATA20001, both requests
     * send FAILURE, and MyHandle dispatches each one.
     */
    protected final static int LOAD_DATA_SUCCESE = 0x0001;

    protected final static int LOAD_DATA_NO_DATA = 0x0002;

    protected final static int LOAD_DATA_NO_DATA20001 = 0x0005;
    protected final static int LOAD_DATA_FAILURE = 0x0003;

    /**
     * MyHandle answers this code by starting another automatic refresh.
     */
    protected final static int WORK_DATA_SUCCESE = 0x0004;
    LinearLayout ll_certification;
    private TextView tv_gocertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_authentication_act);
        // Order matters: findView and findViewChild must run before assetSM, loadData and assetRV,
        // which use refreshLayout, recyclerView, ll_certification and the button, and assetRV must
        // create the adapter before autoRefresh leads to requestData, whose callback uses it.
        // loadData here sees an empty mlist, so the screen starts on the empty panel.
        loadTitleView();
        findView();
        findViewChild();
        assetSM();
        loadData();
        assetRV();
        autoRefresh();
    }

    private void autoRefresh() {
        // Starts the refresh programmatically, which fires the OnRefreshListener set in assetSM
        // and so calls requestData.
        refreshLayout.autoRefresh();
    }

    private void notifyApp() {
        myAuthenticationAdapter.notifyDataSetChanged();
    }

    /*初始化titleview*/
    private void loadTitleView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle("房屋认证");
        // The title bar's jump action leaves this screen, picking the main or the community screen
        // from the saved project id.
        titleView.setJump(new TitleView.OnInfoClickListener() {
            @Override
            public void onClick() {
                CommunityActivityOrMainActivity();
            }
        });
        titleView.setRlBack(false);
    }

    private void assetRV() {
        /**
         * 接口回调，监听到子项点击后切换按钮颜色，看是否需要允许认证
         * **/
        myAuthenticationAdapter = new MyAuthenticationAdapter(this, mlist, new ItemSelected() {
            @Override
            public void isShowSubmit(boolean isShow) {
                // true swaps in the active drawable and enables the button; false disables it and
                // shows the greyed drawable, and onClick checks isEnabled before submitting.
                if (isShow) {
                    authenticationSubmit.setEnabled(true);
                    authenticationSubmit.setBackground(getResources().getDrawable(R.drawable.btn_rzs));
                } else {
                    authenticationSubmit.setEnabled(false);
                    authenticationSubmit.setBackground(getResources().getDrawable(R.drawable.button_wrz));
                }
            }
        });
        // Only pull-down refresh is offered; requestData sends no page parameter and gets the
        // whole list in one reply.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LinearDecoration());
        recyclerView.setAdapter(myAuthenticationAdapter);
    }

    class LinearDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 10dp below every row and 10dp above the first row only, so the first card has
            // the same gap from the top as the gap between rows.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtil.dip2px(HouseAuthenticationActivity.this, 10);
            }
            outRect.bottom = DensityUtil.dip2px(HouseAuthenticationActivity.this, 10);
        }
    }

    /**
     * Rebuilds mlist from tempList: entry i becomes a bean that gets its index i as the first
     * argument, the fixed label "业主", and the server fields copied across, including authOrNot.
     * For a reply of three houses, mlist ends with three beans built with 0, 1 and 2.
     */
    private void createData() {
        List<HouseAuthenticationBean> list = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            HouseAuthenticationBean bean = new HouseAuthenticationBean(i, tempList.get(i).address, tempList.get(i).regName,
                    tempList.get(i).regNumber, "业主", tempList.get(i).crmAddressCodes,
                    tempList.get(i).crmBuildingId, tempList.get(i).crmBuildingName,
                    tempList.get(i).crmFloorId, tempList.get(i).crmFloorName, tempList.get(i).crmProjectId,
                    tempList.get(i).crmProjectName, tempList.get(i).crmRoomId, tempList.get(i).crmRoomName,
                    tempList.get(i).crmUnitId, tempList.get(i).crmUnitName, tempList.get(i).houseCode,
                    tempList.get(i).location, tempList.get(i).projectId, tempList.get(i).neighStructure, tempList.get(i).authOrNot);
            list.add(bean);
        }
        mlist.clear();
        mlist.addAll(list);
        notifyApp();
    }

    private void closeLoading() {
        // Ends whatever progress UI is active, the loading dialog and the refresh header or
        // load-more footer; each is checked first, so a call when nothing is showing does nothing.
        if (isLoadingDialogShow()) {
            dismissLoadingDialog();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadData() {
        // Despite the name it fetches nothing and only switches visibility by mlist's size: empty
        // shows the 'go link' panel and hides the list and the submit button, and non-empty does
        // the reverse. MyHandle calls it after each request so the screen matches what mlist
        // holds.
        if (mlist.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_certification.setVisibility(View.VISIBLE);
            authenticationSubmit.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ll_certification.setVisibility(View.GONE);
            authenticationSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void assetSM() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // This listener is the only caller of requestData, so both the first load from autoRefresh
        // and every pull-down go through it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /**下拉刷新**/
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /***上拉加载**/
            }
        });
    }

    private void findView() {
        refreshLayout = findViewById(R.id.sm);
        recyclerView = findViewById(R.id.recycle);
        authenticationSubmit = findViewById(R.id.authenticationSubmit);
        // Shown but disabled until the adapter reports a selection through isShowSubmit; loadData
        // hides it again when the list is empty.
        authenticationSubmit.setVisibility(View.VISIBLE);
        authenticationSubmit.setOnClickListener(this);
        authenticationSubmit.setEnabled(false);
    }

    /**
     * 找到子控件
     **/
    protected void findViewChild() {
        // ll_certification is the empty-state panel that loadData toggles; its 'go link' text is
        // routed by onClick to readyGoMain.
        ll_certification = findViewById(R.id.ll_certification);
        TextView titleTv = findViewById(R.id.tv_gocertification_title);
        titleTv.setText("请关联您所在的社区信息,获取更多服务内容");
        tv_gocertification = findViewById(R.id.tv_gocertification);
        tv_gocertification.setText("去关联");
        tv_gocertification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authenticationSubmit:
                // Only an enabled button submits; otherwise the user is told to pick a house
                // first.
                if (authenticationSubmit.isEnabled()) {
                    List<Object> dataList = myAuthenticationAdapter.getSelectedItems();
                    List<HouseAuthenticationSubmitBean> listAuth = new ArrayList<>();
                    // The double cast through List<?> treats each selected item as a
                    // HouseAuthenticationBean, which holds because createData puts only such beans
                    // in mlist. Items whose isCheck is false are skipped, and the label and index
                    // given to each bean by createData are not copied into the submit bean.
                    for (HouseAuthenticationBean houseAuthenticationBean : (List<HouseAuthenticationBean>) (List<?>) dataList) {
                        LogUtils.i("id=" + houseAuthenticationBean.house_shenqing_name + ",isCheck=" + houseAuthenticationBean.isCheck);
                        if (houseAuthenticationBean.isCheck) {
                            HouseAuthenticationSubmitBean authenticationSubmitBean = new HouseAuthenticationSubmitBean(
                                    houseAuthenticationBean.address, houseAuthenticationBean.crmAddressCodes,
                                    houseAuthenticationBean.crmBuildingId, houseAuthenticationBean.crmBuildingName,
                                    houseAuthenticationBean.crmFloorId, houseAuthenticationBean.crmFloorName,
                                    houseAuthenticationBean.crmProjectId, houseAuthenticationBean.crmProjectName,
                                    houseAuthenticationBean.crmRoomId, houseAuthenticationBean.crmRoomName,
                                    houseAuthenticationBean.crmUnitId, houseAuthenticationBean.crmUnitName,
                                    houseAuthenticationBean.houseCode, houseAuthenticationBean.location,
                                    houseAuthenticationBean.projectId, houseAuthenticationBean.regName,
                                    houseAuthenticationBean.regNumber, houseAuthenticationBean.neighStructure);
                            listAuth.add(authenticationSubmitBean);
                        }
                    }
                    houseAuthen(listAuth);
                } else {
                    Toast.makeText(this, "请选择房屋后才能认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_gocertification:
                // The 'go link' text leaves this screen; readyGoMain picks the destination.
                readyGoMain();
                break;
        }
    }

    /**
     * 有房屋去主界面·无房屋去关联界面
     */
    public void CommunityActivityOrMainActivity() {
        // Shows the login-success toast, then picks the next screen like readyGoMain: an empty or
        // missing default_project_id sends the user to CommunityActivity, otherwise to
        // MainActivity, and finish() takes this screen off the back stack.
        Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        Intent nextIntent;
        if (TextUtils.isEmpty(projectId)) {
            nextIntent = new Intent(this, CommunityActivity.class);
        } else {
            nextIntent = new Intent(this, MainActivity.class);
        }
        startActivity(nextIntent);
        finish();
    }

    public static final String FORM_HOUSE_AUTH = "isFormHouseAuth";

    /**
     * Raw server entries from the latest non-empty reply, mapped into mlist by createData; an
     * empty or failed reply leaves the previous entries here.
     */
    protected List<HouseAuthenListBean.Response> tempList = new ArrayList<HouseAuthenListBean.Response>();

    /**
     * 请求房屋列表**
     */
    private void requestData() {
        showLoadingDialog("正在加载房屋认证");
        AsyncUtils alu = new AsyncUtils(this);
        alu.setTimeout(20000);
        Map<String, Object> paramsMap = new HashMap<String, Object>(); // 第一层map
        // Same two-level shape as the submit call: the service name at the top level and the
        // payload under request, which is empty here.
        paramsMap.put("service", "crmAuthNewsList");

        Map<String, Object> request = new HashMap<String, Object>(); // 第二层
        paramsMap.put("request", request);

        alu.getJson(HOUSE_AUTHENTICATION_URL, paramsMap,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String arg0) {
                        Gson gson = new Gson();
                        HouseAuthenListBean authenBean = gson.fromJson(arg0, HouseAuthenListBean.class);
                        // mlist and the adapter's selection are cleared before the reply is
                        // checked, so selections from an earlier list do not carry over, and a
                        // reply that is not status "0" leaves the list empty and the empty panel
                        // shown.
                        mlist.clear();
                        myAuthenticationAdapter.getSelectIds().clear();
                        // Three outcomes: status "0" with entries gives SUCCESE, status "0" with
                        // an empty list gives NO_DATA, and a null bean, another status or a null
                        // response gives NO_DATA20001.
                        if (authenBean != null && "0".equals(authenBean.status) && authenBean.response != null) {
                            if (authenBean.response.size() > 0) {
                                LogUtils.i("----------HouseAuthenticationActivityRequest=" + authenBean.response.toString());
                                tempList.clear();
                                tempList.addAll(authenBean.response);
                                createData();
                                // createData has already filled mlist; the message only makes
                                // MyHandle close the loading UI and update visibility.
                                handler.sendEmptyMessage(LOAD_DATA_SUCCESE);
                            } else {
                                handler.sendEmptyMessage(LOAD_DATA_NO_DATA);
                            }
                        } else {
                            handler.sendEmptyMessage(LOAD_DATA_NO_DATA20001);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        // A network failure leaves mlist as it was, so the previous list stays on
                        // screen.
                        handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                    }
                });
    }

    /**
     * 请求房屋认证提交**
     */
    private void houseAuthen(List<HouseAuthenticationSubmitBean> list) {
        showLoadingDialog("正在提交");
        // The button stays disabled while the request runs; the success path leaves the screen
        // rather than enabling it again.
        authenticationSubmit.setEnabled(false);
        AsyncUtils alu = new AsyncUtils(this);
        alu.setTimeout(30000);
        Map<String, Object> paramsMap = new HashMap<String, Object>(); // 第一层map
        paramsMap.put("service", "crmSubmitOwnerLocation");

        Map<String, Object> request = new HashMap<String, Object>(); // 第二层
        // authList carries only the checked houses built in onClick.
        request.put("authList", list);
        paramsMap.put("request", request);

        alu.postJson(HOUSE_AUTHENTICATION_SUBMIT_URL, paramsMap,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            // getString throws JSONException when status is missing, which ends in
                            // the same FAILURE message as a status other than "0".
                            String status = jsonObject.getString("status");
                            if("0".equals(status)){
                                Toast.makeText(HouseAuthenticationActivity.this,"认证成功",Toast.LENGTH_SHORT).show();
                                try {
                                    // Waits 1000 ms on the callback's thread before readyGoMain;
                                    // if interrupted, it only prints the trace and stays on this
                                    // screen.
                                    Thread.sleep(1000);
                                    readyGoMain();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                        }finally {
                            // Closes the dialog on every onSuccess path, including the JSON error;
                            // closeLoading in MyHandle checks isLoadingDialogShow first, so it
                            // does not dismiss again.
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        dismissLoadingDialog();
                        handler.sendEmptyMessage(LOAD_DATA_FAILURE);
                    }
                });
    }

    private void readyGoMain() {
        // An empty or missing default_project_id means no community is linked yet; unlike
        // CommunityActivityOrMainActivity, no toast is shown.
        String project_id = PublicFunction.getPrefString("default_project_id", "");
        Intent intent = null;
        //判断是否关联项目：
        if (TextUtils.isEmpty(project_id)) {
            //没关联  进入关联页
            intent = new Intent(HouseAuthenticationActivity.this, CommunityActivity.class);
        } else {
            intent = new Intent(HouseAuthenticationActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    protected class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // closeLoading runs first for every message code, so the refresh header and the dialog
            // end whatever the outcome.
            closeLoading();
            // Every handler message turns the submit button back on, because houseAuthen disables
            // it while a submit is in flight, but only while a house is still selected.
            if (authenticationSubmit.isEnabled() == false) {
                authenticationSubmit.setEnabled(myAuthenticationAdapter.getSelectIds().size() > 0);
            }
            // The load outcomes call notifyApp as well as loadData because mlist may have changed;
            // FAILURE only updates visibility, since neither onFailure callback touches mlist.
            switch (msg.what) {
                case LOAD_DATA_SUCCESE:
                case LOAD_DATA_NO_DATA:
                    loadData();
                    notifyApp();
                    break;
                case LOAD_DATA_FAILURE:
                    loadData();
                    break;
                case LOAD_DATA_NO_DATA20001:
                    loadData();
                    notifyApp();
                    break;
                case WORK_DATA_SUCCESE:
                    // Starts a new refresh, which reloads the list through requestData.
                    autoRefresh();
                    break;
            }
        }
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so the
     * no-argument Handler binds to that thread's Looper and handleMessage updates the views there.
     */
    protected Handler handler = new MyHandle();

}
