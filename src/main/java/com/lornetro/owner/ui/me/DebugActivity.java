/*
 * Hidden screen that takes a typed phrase and, in a second step, a numeric id. In its first mode,
 * either of two accepted phrases flips the stored debug flag and shows a toast naming the new
 * state. One phrase then switches the same input box into id mode, and the other closes the
 * screen. In id mode a digits-only entry is saved as the stored user id; the type field decides
 * which handler the confirm button runs.
 */
package com.lornetro.owner.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugActivity extends BaseActivity implements View.OnClickListener{
    private TextView title;
    private Button btn_ok,btn_cancel;
    private EditText et_info;
    /**
     * Input mode: 1 means phrase entry, 2 means user-id entry. The shown code only ever moves it
     * from 1 to 2.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.debug_activity);
        init();
    }
    private void init(){
        title=(TextView) findViewById(R.id.htv_title);
        et_info=(EditText) findViewById(R.id.et_input);
        btn_ok=(Button) findViewById(R.id.btn_left);
        btn_cancel=(Button) findViewById(R.id.btn_right);
        title.setText(R.string.tips);
        
        // The left button acts as confirm and the right one as cancel, and both are routed to
        // onClick below.
        btn_ok.setText(com.welrara.util.R.string.text_confirm);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setOnClickListener(this);

        btn_cancel.setText(R.string.update_err_cancel);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id){
        case R.id.btn_left:
            if(type==1){
                String content=et_info.getText().toString();
                if(!PublicFunction.isStringNullOrEmpty(content)){
                    if(content.equals("yyjt@yjq")||content.equals("lingling")){
                        // The flag defaults to true when it was never stored, so the first
                        // accepted phrase on a fresh install writes false and reports debug as
                        // off.
                        Boolean isopendebug=PublicFunction.getPrefBoolean("opendoor_debug_bjyjq", true);
                        if(isopendebug){
                            PublicFunction.setPrefBoolean("opendoor_debug_bjyjq", false);
                            ToastUtil.show(this,"Debug关闭");
                        }else{
                            PublicFunction.setPrefBoolean("opendoor_debug_bjyjq", true);
                            ToastUtil.show(this, "Debug开启");
                        }
                        // Clearing the box lets the same EditText be reused for typing the id in
                        // the next mode.
                        et_info.setText("");
                        if(content.equals("yyjt@yjq")){
                            type=2;
                            initsetIdView();
                        }else{
                            finish();
                        }
                    }else{
                        ToastUtil.show(this, "输入有误");
                    }
                }else{
                    ToastUtil.show(this, "不能为空");
                }
            }else if(type==2){
                String userid=et_info.getText().toString();
                if(!PublicFunction.isStringNullOrEmpty(userid)){
                    // The pattern allows zero or more digits, so matches() accepts any all-digit
                    // string; the empty case was already rejected above. For example "0123" is
                    // saved, while "12a" is refused with a toast.
                    Pattern pattern = Pattern.compile("[0-9]*"); 
                    Matcher isNum = pattern.matcher(userid);
                    if( isNum.matches()){
                        // The id is stored as the raw typed text, so leading zeros are kept.
                        PublicFunction.setPrefString("userId", ""+userid);
                        ToastUtil.show(this, "设置ID成功");
                    }else{
                        ToastUtil.show(this, "输入不正确");
                    }
                }else{
                    ToastUtil.show(this, "不能为空");
                }
            }
            break;
        case R.id.btn_right:
            finish();
            break;
        }
    }
    /**
     * Only the title changes; the input box and both buttons stay as they are for id entry.
     */
    private void initsetIdView(){
        title.setText("请输入ID");
    }
}
