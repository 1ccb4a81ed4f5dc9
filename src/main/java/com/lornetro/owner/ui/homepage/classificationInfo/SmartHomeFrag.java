/*
 * Shows the smart-home entry from a per-project icon configuration cached in preferences as a
 * grid, and on tap either opens a web page or starts the smart-home SDK login. customFunction runs
 * when rootView is first built; it parses the cached JSON and adds the first column whose name
 * matches the literal used in the title. A tap goes through openConnection. URLs containing
 * CommUtil's smart-home or network-binding markers first need a bound phone number, then runtime
 * permissions through Acp, then initSmartHomeSDK, whose loading dialog is dismissed by the login
 * callbacks. Other URLs open WebViewActivity.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.CommUtil;
import com.lornetro.owner.ui.homepage.InitSmartHomeCallBack;
import com.lornetro.owner.ui.homepage.InitSmartHomeClass;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeFrag extends BaseFrag implements PermissionUtil.PermissionCallBack {

    public static final int PERMS_REQUEST_CODE_STRORAGE_SMART = 0x114;
    private static final int ICON_MAX = 9;
    /**
     * This request code is passed with the binding screen launched from openConnection when no
     * phone number is bound.
     */
    private static final int SMARTHOME_BINDING_PHONE_NUM = 0x3E1;
    private List icons;

    /**
     * Because customFunction adds one matching column and then breaks, this list holds at most one
     * entity after a single build.
     */
    private List<HomePageIconConfig.IconColumnListEntity> mList = new ArrayList<>();
    private String projectId;
    private TopGridAdapter topGridAdapter;
    private TextView tvTopTitle;
    private NoScrollGridView gv;
    private View rootView;
    private LayoutInflater inflater;
    private InitSmartHomeClass initSmartHomeClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is built once per instance and reused, and it is detached from any old parent
        // before being returned so the framework can attach it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classification_base_frag, null);
            initView(rootView);
        }
        ViewGroup view = (ViewGroup) rootView.getParent();
        if (view != null) {
            view.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        tvTopTitle = rootView.findViewById(R.id.tv_title_top);
        gv = rootView.findViewById(R.id.gv_top);
        tvTopTitle.setText("-智能家居-");
        customFunction();
    }

    protected void customFunction() {
        // The cache key joins a fixed prefix with the project id: project "7" reads
        // "load_icon_config7". An empty result means no adapter is set and the grid stays empty.
        projectId = PublicFunction.getPrefString("default_project_id", "");
        String result = PublicFunction.getPrefString("load_icon_config" + projectId, "");
        LogUtils.i("进入的result=  " + result);
        if (!TextUtils.isEmpty(result)) {
            // A parse failure or a missing column list is caught and printed, which also leaves
            // the grid without an adapter.
            try {
                HomePageIconConfig config = gson.fromJson(result, HomePageIconConfig.class);
                for (HomePageIconConfig.IconColumnListEntity entity : config.iconColumnList) {
                    if ("智能家居".equals(entity.name)) {
                        mList.add(entity);
                        // The adapter is created only on a match, and the break stops after the
                        // first matching column.
                        topGridAdapter = new TopGridAdapter(mList);
                        gv.setAdapter(topGridAdapter);
                        break;
                    }
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
    }

    //打开链接（WebView）
    protected void openConnection(String mTitle, String extra_prefix, String task_id) {
        // The click is logged before the network check, so taps are recorded even when the page
        // cannot open.
        SaveClickInfoUtil.saveClickLog(mContext, 110, task_id, getClassName(), "");
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        // Both checks are plain substring matches on the URL.
        if (extra_prefix.contains(CommUtil.smartHomeIcon) || extra_prefix.contains(CommUtil.netBindingIcon)) {
            // The title is stored before branching, so it is saved whether the binding screen or
            // the permission request follows.
            PublicFunction.setPrefString("smartTitle", mTitle);
            String bindingPhoneNumber = PublicFunction.getBindingPhoneNumber(getActivity());
            if (PublicFunction.isStringNullOrEmpty(bindingPhoneNumber)) {
                Intent intentBinding = new Intent(getActivity(), NewBindingActivity.class);
                intentBinding.putExtra("isFromSmartHome", true);
                startActivityForResult(intentBinding, SMARTHOME_BINDING_PHONE_NUM);
            } else {
                requestPower();
            }
        } else {
            toWebViewActivity(extra_prefix, mTitle);
        }
    }

    private void requestPower() {
        // The labels line up one-to-one with the five permissions below, which is why the location
        // label appears twice, once for coarse and once for fine location.
        String[] permissionName = new String[]{"照相机", "存储", "电话识别码", "位置信息", "位置信息"};
        Acp.getInstance(getActivity()).request(permissionName, new AcpOptions.Builder().setPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).build(), new AcpListener() {

            @Override
            public void onGranted() {
                // The SDK login starts only after Acp reports that every requested permission was
                // granted.
                initSmartHomeSDK(true, 1);
            }

            @Override
            public void onDenied(List<String> permissions) {
                // The denied names are joined by List.toString, for example
                // "[android.permission.CAMERA]".
                ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
            }
        });
    }

    /**
     * Requests only storage; on grant it starts the same SDK login as requestPower.
     */
    private void getFile() {
        String[] permissionName = new String[]{"存储"};
        Acp.getInstance(mContext).request(permissionName, new AcpOptions.Builder().setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).build(), new AcpListener() {

            @Override
            public void onGranted() {
                initSmartHomeSDK(true, 1);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
            }
        });
    }

    /**
     * 初始化智能家居
     */
    public void initSmartHomeSDK(boolean isFromSmartHomeFragment, int id) {
        // The helper is created lazily on the first call and reused afterwards.
        if (initSmartHomeClass == null) {
            initSmartHomeClass = new InitSmartHomeClass(getActivity(), this);
        }
        // The dialog is posted through runOnUiThread, so this method can be called from a non-UI
        // thread such as a permission callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("进入智能家居");
            }
        });
        initSmartHomeClass.registerSHForHomeFreg(getActivity(), isFromSmartHomeFragment, 1, new InitSmartHomeCallBack() {
            @Override
            public void loginSmartSccuss() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isLoadingDialogShow guard keeps a second callback from dismissing a
                        // dialog that is already closed.
                        if (isLoadingDialogShow()) dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void loginSmartFail(String typeStrRes) {
                // Only the two failure codes "UserLogin" and "RegistUser" are handled; for any
                // other value the toast is skipped and the loading dialog is left as it is.
                switch (typeStrRes) {
                    case "UserLogin":
                        ToastUtil.show(mContext, "登录智能家居失败");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow()) dismissLoadingDialog();
                            }
                        });
                        break;
                    case "RegistUser":
                        ToastUtil.show(mContext, "注册智能家居失败");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow()) dismissLoadingDialog();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Opens the generic web screen with the same extras as the other class's plain-link path.
     */
    private void toWebViewActivity(String url, String title) {
        Intent intentWebView = new Intent();
        intentWebView.setClass(mContext, WebViewActivity.class);
        intentWebView.putExtra("extra_prefix", url);
        intentWebView.putExtra("isFromHomeFragNew", true);
        intentWebView.putExtra("moduleTitle", title);
        mContext.startActivity(intentWebView);
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    protected class TopGridAdapter extends BaseAdapter {
        private List<HomePageIconConfig.IconColumnListEntity> lists;

        public TopGridAdapter(List<HomePageIconConfig.IconColumnListEntity> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero items, so getView is never asked for a position.
            return (lists != null && lists.size() > 0) ? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data, instead of calling get on an empty list.
            return (lists != null && lists.size() > 0) ? lists.get(position) : null;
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
                convertView = inflater.inflate(R.layout.classification_base_item,
                        null);

                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This guard returns the blank inflated cell without binding any data.
            if (lists == null || lists.size() <= 0) {
                return convertView;
            }
            final HomePageIconConfig.IconColumnListEntity around = lists.get(position);
            // An empty imgPath or name leaves that view as it was; unlike the other adapter, there
            // is no fallback image or text.
            if (!TextUtils.isEmpty(around.imgPath)) {
                display(around.imgPath, holder.picture, false);
            }
            if (!TextUtils.isEmpty(around.name)) {
                holder.name.setText(around.name);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown while opening, such as one from a null funUri in the
                    // substring checks, is swallowed, so the tap simply does nothing.
                    try {
                        openConnection(around.name, around.funUri, around.code);
                    } catch (Exception E) {

                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }
}
