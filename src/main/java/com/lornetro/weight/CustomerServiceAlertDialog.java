/*
 * Full-width dialog showing a QR image with a close icon; a long press on the image saves its
 * bitmap to the gallery once storage permissions are granted. The constructor caches the display.
 * builder() inflates the layout, creates the dialog and registers this object as the image's
 * long-click listener, and it must run before setCancelable or show. A long press first checks
 * read-storage permission: when it is denied, a CentreDialog explaining the app's permission use
 * is shown and only one of its two listeners goes on to request permissions; otherwise the request
 * is made directly through Acp, which saves the image on grant or shows a toast naming the denied
 * permissions.
 */
package com.lornetro.weight;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;
import com.lornetro.util.ImgUtils;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;

import java.util.List;

public class CustomerServiceAlertDialog implements View.OnLongClickListener {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;
    private ImageView ivQR;

    public CustomerServiceAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CustomerServiceAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.customerservice_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ivQR = (ImageView) view.findViewById(R.id.iv_qr);
        ivQR.setOnLongClickListener(this);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Widens the dialog window to the full screen width in pixels by rewriting its layout
        // attributes.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public CustomerServiceAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onLongClick(View view) {
        // Context.checkSelfPermission exists from API level 23 onward.
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            final CentreDialog hasBillDialog = new CentreDialog(context, true, true,
                    "提示", "示例应用在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。", "取消",
                    "确定");
            // The first listener requests permissions and then closes the explanation; the second
            // only closes it.
            hasBillDialog.setClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReadPermission();
                    hasBillDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasBillDialog.dismiss();
                }
            });
            hasBillDialog.show();
        } else {
            getReadPermission();
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still follow.
        return false;
    }

    private void getReadPermission() {
        String[] permissionGroups = new String[]{"读", "写"};
        // Both write and read storage permissions are requested together, with the two labels
        // passed alongside them.
        Acp.getInstance(context).request(permissionGroups,
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        //读写权限已允许
                        if (ivQR.getDrawable() instanceof BitmapDrawable) {
                            Bitmap bmp = ((BitmapDrawable) (ivQR.getDrawable()))
                                    .getBitmap();
                            ImgUtils.saveImageToGallery(OApplication.getOApplicationContext(), bmp);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The list's toString output puts the denied permission names inside the
                        // brackets of the message.
                        ToastUtil.show(context, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });
    }
}
