/*
 * Shows a modal text-input dialog and reports the outcome through MyDialogCallBack. inputContent
 * inflates a default layout when no view is passed, sets the hint on its EditText, then builds and
 * shows the AlertDialog at once. Confirm passes the title and the typed text to inputConfirm;
 * cancel calls inputCancel. Both buttons then dismiss the dialog.
 */
package com.lornetro.guanlin.milink.kuangjia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welrara.community.R;

public class MyDialog {


    /**
     * Instance field shared by every dialog opened through this object; the confirm button reads
     * it when clicked, not when the dialog is built.
     */
    private String mtitle="";

    public void inputContent(Context context, String hint, View view, String title, final MyDialogCallBack callBack) {
        // The cast runs on every call, so any Context that is not an Activity throws
        // ClassCastException before the dialog is built.
        final Activity thisActivity=(Activity)context;
        if (view==null){
            LayoutInflater factory = thisActivity.getLayoutInflater();
            view = factory.inflate(R.layout.edite_dialog_view, null);
        }
        // A null title falls back to "提示", and that fallback is also the title handed to
        // inputConfirm.
        if(title==null){
            mtitle="提示";
        }else{
            mtitle=title;
        }

        // A caller-supplied view must contain an EditText with id dialog_edit, because both the
        // hint and the confirm handler use it.
        final EditText editText=(EditText) view.findViewById(R.id.dialog_edit);
        editText.setHint(hint);

        new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(mtitle)
                .setView(view)

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // callBack is invoked with no null check, so a null callback throws on the first
                // button click.
                callBack.inputCancel();
                dialog.dismiss();
            }
        })

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String content = editText.getText().toString();

                // The text is read when the button is clicked. The title comes from the shared
                // mtitle field, so a later inputContent call on the same instance changes what
                // this dialog reports.
                callBack.inputConfirm(mtitle,content);

                dialog.dismiss();
            }
        })
                .create()
                .show();
    }

    public  interface MyDialogCallBack{
        public void inputConfirm(String title,String inputStr);
        public void inputCancel();
    }
}
