/*
 * Shows short centered messages, either through a SuperToast shared across calls or, on device
 * models matched by list, through one reused system Toast. Each show call first checks
 * Build.MODEL, then either prepares the shared SuperToast through getInstance and sets its text,
 * or hands the text to showAndroidToast. All state lives in three static fields that are built on
 * first use and never reset, so each toast is built with the Context passed on the first call that
 * creates it.
 */
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrara.util.R;

public class ToastUtil {

    /**
     * Built with a 2000 duration by the one-argument getInstance and shared by every show(context,
     * msg) call.
     */
    private static SuperToast superToast;
    /**
     * Shared by show(context, msg, duration); its duration is set only when it is first built.
     */
    private static SuperToast superToastLongTime;
    private static Toast toast;
    private static void getInstance(Context context){
        // On later calls the existing instance is removed from the Toaster singleton before it is
        // reused.
        if (superToast == null){
            superToast = new SuperToast(context).
                    setDuration(2000).
                    setGravity(Gravity.CENTER)
                    .setFrame(1)
                    .setColor(Color.parseColor("#7f000000"))
                    .setTextColor(Color.parseColor("#ffffff"));
        }else {
            Toaster.getInstance().removeSuperToast(superToast);
        }
    }

    private static void getInstance(Context context,int duration){
        if (superToastLongTime == null){
            superToastLongTime= new SuperToast(context).
                    setDuration(duration).
                    setGravity(Gravity.CENTER)
                    .setFrame(1)
                    .setColor(Color.parseColor("#7f000000"))
                    .setTextColor(Color.parseColor("#ffffff"));
        }else {
            Toaster.getInstance().removeSuperToast(superToastLongTime);
        }
    }

    public static void show(Context context, String msg) {
        // Any exception from the model check or from SuperToast is swallowed, so this overload
        // never throws; the duration overload below has no such guard.
        try {
            boolean not_support = checkToastNotSupport();
            if (not_support){
                showAndroidToast(context, msg);
            }else {
                getInstance(context);
                // An empty or null message still goes through getInstance but shows nothing; the
                // system-Toast branch above has no such check.
                if (!TextUtils.isEmpty(msg)){
                    superToast.setText(msg).show();
                }
            }
        }catch (Exception e){
        }

    }

    private static String[] list = {
            "HM 2A","Redmi 3S","MI 5s Plus","PRO 6","MI 5",
            "Redmi Note4","M5 Note","Redmi Note 2",
            "Redmi Note 4X","ALP-AL00","MHA-TL00",
            "Redmi 4X","EVR-AL00","MI MAX2"
    };
    private static boolean checkToastNotSupport() {
        boolean response = false;
        String model = Build.MODEL;
        for (String item : list) {
            // Substring match against Build.MODEL, so a model string such as "MI 5s Plus" matches
            // both its own entry and the "MI 5" entry; the first hit ends the loop.
            if (model.contains(item)) {
                response = true;
                break;
            }
        }
        return response;
    }

    public static void show(Context context,String msg,int duration){

        boolean not_support = checkToastNotSupport();
        if (not_support){
            showAndroidToast(context, msg);
        }else {
            getInstance(context,duration);
            if (!TextUtils.isEmpty(msg)){
                superToastLongTime.setText(msg).show();
            }
        }

    }

    public static void show(Context context, int msg_id) {
        // A null context is ignored, and a missing resource id is printed and ignored, so nothing
        // is shown in either case.
        if (context != null){
            try {
                String msg = context.getResources().getString(msg_id);
                show(context, msg);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showDebug(Context context, String msg) {
    }

    public static void showAndroidToast(Context context, String text) {
        // The system Toast is built once, with an icon inserted at index 0 of its root view, and
        // later calls only swap the text. The cast expects that view to be a LinearLayout; a text
        // toast (targetSdk 30 and later) has no view, and shows without the icon.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout layout = (LinearLayout) toast.getView();
            ImageView imageView = new ImageView(context.getApplicationContext());
            imageView.setImageResource(R.drawable.toast_icon);
            if (layout != null) {
                layout.addView(imageView, 0);
            }
        }
        // Runs on every call, so later calls reuse the one toast object and only replace its text.
        toast.setText(text);
        toast.show();
    }
}
