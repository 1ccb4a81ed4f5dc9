/*
 * Lets the user create a room by name through MiLinkSuperApi and returns RESULT_OK to the caller
 * once the library reports success. A MyMiLinkProxy implementation built from specialInterface is
 * registered in onCreate and unregistered in onDestroy, and only its setonAddUserRoom handler does
 * any work here. Confirm sends the request and shows a loading dialog, and the callback closes
 * that dialog on both success and failure.
 */
package com.lornetro.guanlin.milink.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.owner.ui.BaseActivity;

import java.util.List;

public class AddRoomActivity extends BaseActivity implements View.OnClickListener {
    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp;
    MyMiLinkProxy.SpecialInterface specialInterface = new MyMiLinkProxy.SpecialInterface() {
        @Override
        public void set(String arg, int arg2) {

        }

        @Override
        public void setonQueryUserInfo(int errorCode, UserInfoEntity entity) {

        }

        @Override
        public void setonQueryUserRoom(int errorCode, List<RoomInfoEntity> list) {

        }

        @Override
        public void setonAddUserRoom(int errorCode, long roomId) {
            // Dismissed before errorCode is checked, so the loading dialog closes on failure as
            // well as on success.
            dismissLoadingDialog();
            if (errorCode == 0) {
                // An errorCode of 0 is treated as success and any other value as failure;
                // RESULT_OK is what RoomActivity.onActivityResult checks before reloading its room
                // list.
                setResult(RESULT_OK);
                finish();
            }else {
                Toast.makeText(AddRoomActivity.this,"创建房间失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonDelUserRoom(int errorCode) {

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
    private EditText etRoomName;
    private TextView tvConfirm;

    public AddRoomActivity() {
        // Field initializers run in declaration order before the constructor body, so
        // specialInterface is already assigned when it is handed to getMyMiLinkProxyImp.
        myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(specialInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addroom);
        // Registered after setContentView and before any request can be sent, so the add-room
        // result reaches specialInterface.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
        initView();
    }

    private void initView() {
        LinearLayout llBack = findViewById(R.id.ll_back);
        // The title view id comes from the com.yyzh.unifypay R class rather than this app's R.
        TextView tvTitle = findViewById(com.yyzh.unifypay.R.id.tv_title);
        RelativeLayout rlAdd = findViewById(R.id.rl_addroom);
        etRoomName = findViewById(R.id.et_roomname);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText("创建房间");
        llBack.setOnClickListener(this);
        // The rl_addroom view is hidden on this screen; RoomActivity uses the same id as its add
        // button.
        rlAdd.setVisibility(View.GONE);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Trimming means a name made only of spaces counts as empty and is rejected with a
                // toast.
                String roomName = etRoomName.getText().toString().trim();
                if (!TextUtils.isEmpty(roomName)){
                    // Only the room name is sent; the other four arguments are passed as empty
                    // strings.
                    MiLinkSuperApi.requestAddUserRoom(roomName, "", "", "", "");
                    showLoadingDialog("正在创建房间");
                }else {
                    Toast.makeText(AddRoomActivity.this,"请输入房间名称",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
    }

}
