/*
 * Shows a consent dialog whose tip text holds two tappable, orange-tinted links, and each link
 * opens WebViewServiceListActivity with its own origin_type extra. Tapping agree or disagree saves
 * the choice through PublicFunction.setPrivicyChoice under the key privicy_choice. It then calls
 * the matching DialogListener method. The layout and spans are built in onCreate, and the button
 * handlers read dialogListener without a null check, so a listener must be set before the user
 * taps a button.
 */
package com.lornetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.WebViewServiceListActivity;
import com.lornetro.util.PublicFunction;

/**
 * 授权弹框
 */
public class PermissionAlertDialog extends Dialog {

    /**
     * Held as an Activity because the link spans start activities from it and the buttons pass it
     * to PublicFunction.
     */
    private final Activity mActivity;

    private DialogListener dialogListener;

    /**
     * The context must be an Activity; any other Context makes the cast below throw
     * ClassCastException.
     */
    public PermissionAlertDialog(Context context) {
        super(context, R.style.dialog_style);
        mActivity = (Activity) context;
    }

    private void init(){
        setContentView(R.layout.dialog_permission_tip_layout);
        // The span offsets below are fixed character indices into this literal: 17 to 25 covers
        // the first bracketed title, brackets included, and 26 to 32 covers the second, so editing
        // the text means recomputing them.
        SpannableString ss = new SpannableString("请您在使用亿家生活前仔细阅读并同意《用户使用协议》和《隐私政策》");

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewServiceListActivity.class);
                intent.putExtra("origin_type", "protocolofservice");
                mActivity.startActivity(intent);
            }
        },17,25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.base_orange)),17,25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewServiceListActivity.class);
                intent.putExtra("origin_type", "policy");
                mActivity.startActivity(intent);
            }
        },26,32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.base_orange)),26,32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tip = findViewById(R.id.tip);
        tip.setText(ss);
        // Without LinkMovementMethod the ClickableSpans are drawn but don't receive taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());

        TextView disagree = findViewById(R.id.disagree);
        TextView agree = findViewById(R.id.agree);

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the listener runs, so the listener can already
                // read the saved choice.
                PublicFunction.setPrivicyChoice(mActivity, "privicy_choice", false);
                dialogListener.disagree();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicFunction.setPrivicyChoice(mActivity, "privicy_choice", true);
                dialogListener.agree();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener{
        void agree();
        void disagree();
    }
}
