/*
 * Lists the user's rooms from MiLinkSuperApi in a pull-to-refresh RecyclerView and lets the user
 * open, delete or add rooms. onCreate builds the views and then requests the list. Every later
 * reload goes through refresh.autoRefresh, whose listener sends the same query, and the answer
 * arrives in setonQueryUserRoom, which replaces the adapter's data. A tap stores the room id and
 * opens another screen, and a long press deletes the room and reloads on success. The add button
 * starts AddRoomActivity for a result that triggers a reload.
 */
package com.lornetro.guanlin.milink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.kf1.mlinklib.apis.MiLinkSuperApi;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.guanlin.milink.adapter.RoomAdapter;
import com.lornetro.guanlin.milink.kuangjia.ActLauncher;
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunctionU;

import java.util.List;

public class RoomActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refresh;
    private RecyclerView rvRoom;
    private LinearLayout llBack;
    private RelativeLayout rlAdd;
    /**
     * Request code matched in onActivityResult to recognise a result coming back from
     * AddRoomActivity.
     */
    private static final int REQUESTCODE = 256;
    private RoomAdapter roomAdapter;
    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, after onCreate has already sent the first query; the callback is
        // removed only in onDestroy.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
    }

    MyMiLinkProxy.SpecialInterface specialInterface = new MyMiLinkProxy.SpecialInterface() {
        @Override
        public void set(String arg, int arg2) {

        }

        @Override
        public void setonQueryUserInfo(int errorCode, UserInfoEntity entity) {

        }

        @Override
        public void setonQueryUserRoom(int errorCode, List<RoomInfoEntity> list) {
            // Both the loading dialog and the refresh header are closed before the result is
            // checked, so neither stays up after an error.
            dismissLoadingDialog();
            refresh.finishRefresh();
            // Old rows are cleared on every reply, so an empty list or a failed query leaves the
            // list empty rather than stale.
            if (roomAdapter != null){
                roomAdapter.cleanData();
            }
            if (errorCode == 0) {
                // A null or empty list counts as success with no rooms and shows a prompt to
                // create one.
                if (list == null || list.size() <= 0) {
                    Toast.makeText(RoomActivity.this, "请先创建房间", Toast.LENGTH_SHORT).show();
                } else {
                    roomAdapter.setData(list);
                }
            } else {
                Toast.makeText(RoomActivity.this, "查询房间失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonAddUserRoom(int errorCode, long roomId) {

        }

        @Override
        public void setonDelUserRoom(int errorCode) {
            if (errorCode == 0) {
                Toast.makeText(RoomActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                // autoRefresh fires the refresh listener, which queries the rooms again so the
                // deleted one drops out of the list.
                refresh.autoRefresh();
            } else {
                Toast.makeText(RoomActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonQueryUserScene(int errorCode, List<SceneEntity> list) {

        }

        @Override
        public void setonAddUserScene(int errorCode, SceneEntity entity) {

        }

        @Override
        public void setonQueryUserSceneAciton(int errorCode, List<ActionObjEntity> entityList) {

        }

        @Override
        public void setDeviceListFromPlatform(int errorCode, List<UserDevInfoEntity> list) {

        }

        @Override
        public void setonQueryAutoMation(int errorCode, List<AutomationEntity> list) {

        }

        @Override
        public void setonSearchLocalDevice(int errorCode, UserDevInfoEntity device, List<SceneObjEntity> entityList) {

        }
    };

    /**
     * specialInterface is initialised as a field before this body runs, so the proxy receives the
     * real callbacks.
     */
    public RoomActivity() {
        myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(specialInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        initView();
        // initView must run first because the query result uses refresh and roomAdapter.
        loadData();
    }


    private void loadData() {
        showLoadingDialog("正在加载");
        requestRoomList();
    }

    private void requestRoomList() {
        MiLinkSuperApi.requestQueryUserRoom("");
    }

    private void initView() {
        refresh = findViewById(R.id.room_refresh);
        rvRoom = findViewById(R.id.rv_room);
        llBack = findViewById(R.id.ll_back);
        TextView tvTitle = findViewById(com.yyzh.unifypay.R.id.tv_title);
        rlAdd = findViewById(R.id.rl_addroom);

        rlAdd.setOnClickListener(this);
        llBack.setOnClickListener(this);

        tvTitle.setText("房间");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRoomList();

                // The header is finished right away, and setonQueryUserRoom finishes it again when
                // the reply arrives.
                refreshLayout.finishRefresh();
            }
        });

        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new RoomAdapter(this);
        rvRoom.setAdapter(roomAdapter);
        roomAdapter.setClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long roomId) {
                //跳转云屏切换列表
                PublicFunctionU.setPrefLong("roomId", roomId);
                // The room id is first saved under the roomId preference, then ActLauncher opens
                // the next screen with 0 as its second argument.
                ActLauncher.actYunLanListActivity(RoomActivity.this,0);
            }

            @Override
            public void onItemLongClick(long roomId) {
                // A long press deletes at once with no confirmation step; the outcome arrives in
                // setonDelUserRoom.
                MiLinkSuperApi.requestDelUserRoom(roomId);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_addroom:
                Intent intent = new Intent(this, AddRoomActivity.class);
                // Started for a result so that a successful creation can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, REQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code reloads, so backing out of AddRoomActivity leaves
        // the list as it is; the callback is registered again before autoRefresh sends the query.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
            refresh.autoRefresh();
        }
    }


}
