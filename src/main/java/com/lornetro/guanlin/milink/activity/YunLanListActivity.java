/*
 * Lists the user's gateway devices from the MiLink platform and lets the user refresh, delete,
 * rename, pick or add one by scanning. The screen's requests go out through MiLinkSuperApi, and
 * their results come back through specialInterface, which myMiLinkProxy wraps into myMiLinkImp.
 * That handler is registered in onResume and unregistered in onPause. Fetched devices are kept in
 * the shared OApplication.userDevInfoEntitys list, which is also handed to the adapter. Picking a
 * device saves its ids to preferences and moves on to ElecControlActivity; leaving by back or the
 * left button returns RequestCode.ELEC_AND_YUNLAN.
 */
package com.lornetro.guanlin.milink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.lornetro.application.OApplication;
import com.lornetro.guanlin.milink.adapter.YunLanListAdapter;
import com.lornetro.guanlin.milink.kuangjia.MyDialog;
import com.lornetro.guanlin.milink.kuangjia.MyIsOK;
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.guanlin.milink.kuangjia.RequestCode;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;

import java.util.List;

/**
 * 关于网关的操作 --- 添加，删除，修改名字
 */

public class YunLanListActivity extends BaseActivity implements View.OnClickListener {

    public static final int FRAG_INIT = 0;
    private static final int QD_SCANNER_GL_GETWAY = 0x120;// zxing
    /**
     * Returns true only when the scanned text contains both "vender=" and "sn="; a null argument
     * throws NullPointerException.
     */
    public static boolean zxingJudgeScanURL(String scanResult) {
        return scanResult.contains("vender=") && scanResult.contains("sn=");
    }
    private PullToRefreshListView pullListView;
    private ListView listView = null;
    private YunLanListAdapter mAdapter;
    private long mRoomId = 0;
    private Button bt_add;
    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();
    /**
     * Only the room-add, device-list and keyed result callbacks act; the other callbacks are left
     * empty.
     */
    MyMiLinkProxy.SpecialInterface specialInterface = new MyMiLinkProxy.SpecialInterface() {
        @Override
        public void setonAddUserScene(int errCode, SceneEntity scene) {

        }

        @Override
        public void setonQueryUserSceneAciton(int errCode, List<ActionObjEntity> list) {

        }

        @Override
        public void setonQueryUserScene(int errCode, List<SceneEntity> list) {

        }

        @Override
        public void setonQueryAutoMation(int errCode, List<AutomationEntity> list) {

        }

        @Override
        public void setonSearchLocalDevice(int errCode, UserDevInfoEntity entityBack, List<SceneObjEntity> list) {

        }

        @Override
        public void setonAddUserRoom(int errCode, long id) {//房间添加结果

            // On success this opens the gateway scan for the new room and keeps the room id; on
            // failure it only shows a toast.
            if (errCode == 0) {
                PublicFunction.toGLZxingScan(YunLanListActivity.this);
                mRoomId = id;
            } else {
                Toast.makeText(YunLanListActivity.this, "添加房间失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonDelUserRoom(int errCode) {

        }

        @Override
        public void setDeviceListFromPlatform(final int errCode, final List<UserDevInfoEntity> dList) {
            // Called before switching threads, so the loading dialog from loadData is closed
            // whether the request succeeded or not.
            dismissLoadingDialog();
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // The shared list is cleared before the result is checked, so a failed load leaves it
            // empty rather than showing the old devices.
            if (OApplication.userDevInfoEntitys != null) {
                OApplication.userDevInfoEntitys.clear();
            }
            // Both branches end the pull-to-refresh animation and refresh the adapter; only the
            // success branch refills the list from dList, and a null dList leaves it empty.
            if (MyIsOK.isOk(errCode)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullListView.onPullDownRefreshComplete();
                        pullListView.onPullUpRefreshComplete();
                    }
                });
                if (dList != null) {
                    OApplication.userDevInfoEntitys.addAll(dList);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullListView.onPullDownRefreshComplete();
                        pullListView.onPullUpRefreshComplete();
                    }
                });

                mAdapter.notifyDataSetChanged();
            }
            }
            });
        }

        @Override
        public void setonQueryUserRoom(int errCode, List<RoomInfoEntity> list) {

        }

        @Override
        public void setonQueryUserInfo(int errCode, UserInfoEntity user) {

        }

        @Override
        public void set(String key, int errCode) {
            // The key names which request finished; any other key is ignored.
            switch (key) {
                case "DeleteDevice":
                    dismissLoadingDialog();
                // After a successful delete, the saved device selection is cleared as well, and
                // the list is reloaded.
                if (MyMiLinkProxy.isOk(errCode)) {
                    showCustomToast("删除成功");
                    clearSP();
                    loadData();

                } else {
                    showCustomToast("删除网关失败");
                }
                    break;
                case "ModifyDeviceName":
                    // Rename shows no loading dialog, so there is none to close; the list is
                    // reloaded only on success, to pick up the new name.
                    if (MyMiLinkProxy.isOk(errCode)) {
                    loadData();
                }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Field initializers run in textual order, so specialInterface must stay declared above this
     * line or a null handler would be passed in.
     */
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(specialInterface);
    private TextView mTvTitle;
    /**
     * Resets the same two preference keys that an item click writes, so a deleted gateway is not
     * left as the selected device.
     */
    private void clearSP() {
        PublicFunctionU.setPrefString("device_id", "");
        PublicFunctionU.setPrefLong("house_id", -1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the handler with the visible period;
        // each return to the screen also reloads the list.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
        loadData();

    }

    private void loadData() {
         // Posting to the UI thread lets the callbacks call this as well as the lifecycle methods;
         // when it is already on the UI thread, runOnUiThread runs the block at once.
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 // Reads the room id saved under "roomId", falling back to 0 when none is stored;
                 // the result arrives in setDeviceListFromPlatform.
                 long roomId = PublicFunctionU.getPrefLong("roomId",0);
                 MiLinkSuperApi.requestGetDeviceListFromPlatform(roomId);
                 showLoadingDialog("正在加载设备");
             }
         });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yun_lan_list_activity_old);
        initView();
        MiLinkSuperApi.initMiLinkCallback(myMiLinkImp);
    }
    private void initView() {
        bt_add = (Button) findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.listView);
        listView = pullListView.getRefreshableView();
        // The adapter's callbacks send delete and rename requests; their outcomes come back
        // through set() under "DeleteDevice" and "ModifyDeviceName".
        mAdapter = new YunLanListAdapter(this, OApplication.userDevInfoEntitys, new YunLanListAdapter.ControllGetwayInterface() {
            @Override
            public void delGetway(UserDevInfoEntity userDevInfoEntity) {
                // The request is keyed by the gateway's device id; the loading dialog is closed
                // when the "DeleteDevice" result arrives.
                MiLinkSuperApi.requestDeleteDevice(userDevInfoEntity.getDev().getDevid());
                showLoadingDialog("正在删除网关");
            }

            @Override
            public void intentJump(final UserDevInfoEntity deviceInfo) {

                MyDialog myDialog = new MyDialog();
                myDialog.inputContent(YunLanListActivity.this, "请输入网关名字", null, "修改网关名字", new MyDialog.MyDialogCallBack() {
                    @Override
                    public void inputConfirm(String id, String name) {
                        // The typed name is sent as entered, with no check for empty text;
                        // cancelling the dialog sends nothing.
                        MiLinkSuperApi.requestModifyDevice(deviceInfo.getDev().getDevid(), name, "1");
                    }

                    @Override
                    public void inputCancel() {

                    }
                });
            }
        });

        listView.setAdapter(mAdapter);
        listView.setDivider(null);
        listView.setSelector(com.yyzh.unifypay.R.color.transparent);
        // Only pull-down refresh is active, so the empty pull-up handler below is not reached
        // through pulling.
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saves the picked gateway's device id and room uid, the keys clearSP resets, then
                // replaces this screen with ElecControlActivity.
                PublicFunctionU.setPrefString("device_id",mAdapter.getItem(position).getDev().getDevid());
                PublicFunctionU.setPrefLong("house_id",mAdapter.getItem(position).getDev().getRoom_uid());
                startActivity(new Intent(YunLanListActivity.this, ElecControlActivity.class));
                YunLanListActivity.this.finish();
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Opens the same gateway scan that a successful room add opens.
                PublicFunction.toGLZxingScan(this);
                break;
        }
    }

    /**
     * Does the same as the back key: returns ELEC_AND_YUNLAN to the caller and closes this screen.
     */
    public void onLeftClicked(View view) {
        setResult(RequestCode.ELEC_AND_YUNLAN);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back sets the result before finishing so the caller receives ELEC_AND_YUNLAN;
            // returning false reports the key as not consumed, while other keys go to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                setResult(RequestCode.ELEC_AND_YUNLAN);
                finish();

                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
