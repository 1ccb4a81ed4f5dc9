/*
 * Binds a phone number to the account whose id is stored in the userId preference, using a
 * verification code sent by the server. The code button validates the number and stores it in
 * mPhoneTemp. It then starts a 120-second CodeThread countdown and asks the server to text a newly
 * generated six-digit code. The login button checks that the number is unchanged, then BindUser
 * posts the number, the stored userId and the typed code from a worker thread. Worker threads
 * report only through mHandler, whose what codes pick a toast, update the countdown text, or run
 * the success path that writes the phone into the user content provider. LoginOpenfire holds a
 * separate register, login and bind sequence that rewrites the local user rows and preferences.
 */
package com.lornetro.login;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.User;
import com.welrara.community.OProvider;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.RegisterForYoyeeActivity;
import com.lornetro.owner.ui.WebViewServiceListActivity;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.MyRandom;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own OnClickListener, so onClick finds which registered view was tapped by comparing
 * it against the stored view fields.
 */
public class NewBindingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private Button mBtnLogin;
    private ImageView mSupport;
    private TextView mDirect;
    private String mOpenfireAccount;
    private String mPassword;
    private CodeThread mThread;
    private String mUserId;
    private String mOpenId;
    private String mUserAccount;
    /**
     * Holds the code generated by MyRandom for the latest request. It is written on worker threads
     * and cleared to "" when the countdown ends. Before binding it is only checked for emptiness;
     * the typed code is what goes to the server.
     */
    private String mBanCode;
    /**
     * Loaded once in onCreate from the userId preference, so it is "" when the preference is
     * unset; BindUser sends it as userId.
     */
    private String getUserId;
    /**
     * Handler message codes, compared only inside this class. Names that share a value, such as
     * 281 or 288, land in the same handler case and show that case's toast.
     */
    private static final int LOGIN_SUCCESS = 276;
    private static final int LOGIN_FAILED = 277;
    private static final int BINDING_SUCCESS = 544;
    private static final int AUTHORIZED_ERROR = 278;
    private static final int LOGIN_USER_NOT_FOUND = 279;
    private static final int BINDING_FAILED = 288;
    private static final int LOGIN_PASSWORD_ERROR = 280;
    private static final int ACCOUNT_OR_PASSWORD_IS_NULL = 281;
    private static final int MSG_USERACCOUNT_OR_PASSWORD_ERROR = 281;

    private static final int BINDING_FAILED_ALEADY_EXISTS = 545;
    private static final int MSG_USERACCOUNT_LOCKED = 288;
    private static final int MSG_NOT_SUFFICIENT_FUNDS = 289;
    private static final int MSG_SYSTEM_ERROR = 290;
    private static final int MSG_ANOTHER_ERROR = 291;
    private EditText mEtBanCode;
    private TextView mTvLoginName;
    private TextView mTvLoginPassword;
    private TextView mTvSupport;
    private LinearLayout mLvSupport;
    /**
     * Holds the number the last code was requested for; the login button requires the current
     * input to equal it. CodeThread resets it to "" on expiry, when mBanCode is also cleared, so
     * the next login tap asks for a new code.
     */
    private String mPhoneTemp = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newbinder_layout);

        // Read before init so that BindUser can send it later.
        getUserId = PublicFunction.getPrefString("userId", "");
        
        init();
    }
    @SuppressLint("NewApi")
	private void init() {

        mDirect = (TextView) findViewById(R.id.login_direct);
        // Paint.setFlags replaces all existing paint flags with the underline flag alone; it does
        // not add to them.
        mDirect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mDirect.setOnClickListener(this);
        mSupport = (ImageView) findViewById(R.id.support);
        mSupport.setOnClickListener(this);
        mLvSupport = (LinearLayout) findViewById(R.id.lv_support);
        mLvSupport.setOnClickListener(this);
        mTvSupport = (TextView) findViewById(R.id.tv_support);
        mTvSupport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // mEtPhone here and mEtAccount below are both bound to userAccount_et. The number checked
        // in onClick and the one login() reads are therefore the same text.
        mEtPhone = (EditText) findViewById(R.id.userAccount_et);
        mBtnGetBancode = (Button) findViewById(R.id.valid_number_btn);
        mBtnGetBancode.setOnClickListener(this);

        // Built before any click can fire, because showLoadingDialog and dismissLoadingDialog use
        // it without a null check.
        mLoadingDialog = new FlippingLoadingDialog(this, "");
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.binding));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mBtnLogin = (Button) findViewById(R.id.login_btn);
        mBtnLogin.setOnClickListener(this);
        mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
        // Starts selected with the login button enabled; onClick toggles the two together.
        mSupport.setSelected(true);
        mBtnLogin.setClickable(true);
        mEtAccount = (EditText) findViewById(R.id.userAccount_et);
        mEtBanCode = (EditText) findViewById(R.id.valid_number_et);
        mTvLoginName = (TextView) findViewById(R.id.tv_login_name);
        mTvLoginPassword = (TextView) findViewById(R.id.tv_login_password);
        ViewTreeObserver vto = mTvLoginName.getViewTreeObserver();
        // Keep the password label as wide as the name label
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass while registered, so the password label follows any
				// later change to the name label's width.
				int width = mTvLoginName.getWidth();
				mTvLoginPassword.setWidth(width);
				
			}
		});



    }

    /**
     * sendmsg does blocking network I/O, so it runs on its own thread.
     */
    private void sendSms() {
        new SendMessageThread().start();
    }
 
    class SendMessageThread extends Thread{
        @Override
        public void run() {
           sendmsg();
        }
    }
    /**
     * Asks the server, on a new thread, to text userPhone a new six-digit code. mBanCode is
     * overwritten before the request, so it is nonempty even if the request fails. Result 0 posts
     * -2; the handler has no case for -2 and only dismisses the loading dialog. Exceptions are
     * printed and post nothing.
     */
    private void sendMsgByBackground(final String userPhone) {
        new Thread(){
            @Override
            public void run() {
                String url="http://api.community.example/app/rest/goodsModuleInfo/saveMessageCartOrder";
                mBanCode = MyRandom.runVerifyCode(6);
                String content =  mBanCode;
                Map<String,String> paramsMap = new HashMap<String, String>();
                paramsMap.put("mobiles", userPhone);
                paramsMap.put("content", content);
                paramsMap.put("type", "1");
                ParseTool tool = new ParseTool();
                InputStream in = null;
                try {
                     in = tool.getUrlDataOfPost(url, paramsMap,-1);
                    int result = tool.getResult(in);
                    com.lornetro.util.Log.i("result=" + result);
                    switch(result){
                        case 0:
                            mHandler.sendEmptyMessage(-2);
                            break;

                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Sends a code through an SMS gateway GET request built from the phone field and string
     * resources. Result 1 posts nothing. Other results map to handler codes: -2, -3, -8 and -100
     * each get their own code, and anything else becomes MSG_ANOTHER_ERROR. That includes 0 and
     * -1, which the exception handlers set.
     */
    private void sendmsg(){
        mBanCode = MyRandom.runVerifyCode(6);
        String url = "https://sms.ue35.net/sms/interface/sendmess.htm?username=YOUR_SMS_USERNAME&userpwd=YOUR_SMS_PASSWORD&mobiles="+
                mEtPhone.getText().toString().trim()+"&content="+getString(R.string.bancode_prefix)+mBanCode+"，"+
                getString(R.string.bancode_suffix)+"&mobilecount=1";
        // Only the part before '?' is logged, which keeps the query parameters out of the log. The
        // URL always contains '?', so indexOf cannot return -1 here.
        com.lornetro.util.Log.i("send message url:"+url.substring(0, url.indexOf('?')));
        ParseTool parser = new ParseTool();
        int result = 0;
        try {
            InputStream inputStream = parser.getUrlDataOfGet(url,false);
            result = parser.getSendMsgResult(inputStream);
            com.lornetro.util.Log.i("send message result:"+result);
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = 0;
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            result = 0;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            result = 0;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            result = 0;
        }


        // Worked example: a gateway result of -3 posts MSG_USERACCOUNT_LOCKED (288), which the
        // handler shows through its BINDING_FAILED case because both names share 288.
        if(result != 1){
            int msgNo = MSG_ANOTHER_ERROR;
            if(result==-2){
                msgNo = MSG_USERACCOUNT_OR_PASSWORD_ERROR;
            } else if(result==-3){
                msgNo = MSG_USERACCOUNT_LOCKED;
            } else if(result==-8){
                msgNo = MSG_NOT_SUFFICIENT_FUNDS;
            } else if(result==-100){
                msgNo = MSG_SYSTEM_ERROR;
            }
            mHandler.sendEmptyMessage(msgNo);
        }
    }

    private EditText mEtAccount;
    private EditText mEtPhone;
    private Button mBtnGetBancode;

    /**
     * Created on the UI thread during field initialisation, so handleMessage runs there. Worker
     * threads post codes here instead of touching views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown ticks (-222) and expiry (-1) must not close a loading dialog that a bind
            // in progress may still be showing. Every other code dismisses it, including codes
            // with no case.
            if (msg.what != -222 && msg.what != -1) {
                dismissLoadingDialog();
            }
            int what = msg.what;
            switch (what) {
                case LOGIN_SUCCESS:
                    // Clearing mPhoneTemp stops the finished request from matching again.
                    // loadVCards runs before finish, and its AsyncTask continues after the
                    // activity closes.
                    mPhoneTemp = "";
                    loadVCards();
                    showCustomToast(R.string.login_success);
                    setResult(RESULT_OK);
                    finish();

                    break;
                case LOGIN_PASSWORD_ERROR:
                    showCustomToast(R.string.login_password_error);
                    break;
                case LOGIN_FAILED:
                    showCustomToast(R.string.login_fail);
                    break;
                case LOGIN_USER_NOT_FOUND:
                    showCustomToast(R.string.login_user_not_found);
                    break;
                case BINDING_FAILED:
                    showCustomToast(R.string.binding_fail);
                    break;
                case BINDING_FAILED_ALEADY_EXISTS:
                    showCustomToast(R.string.binding_fail_aleady_bind);
                    break;
                // On success, the bound number is written into the user provider as conPhone.
                // Provider failures are only logged, and finish runs either way.
                case BINDING_SUCCESS:
                    showCustomToast(R.string.BING_SUCCESS);
                    IntegralTipsUtil.getIntegral(NewBindingActivity.this,"key2","","");
                    ArrayList<ContentProviderOperation> ops =new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    values.put("conPhone",mUserAccount);
                    // No selection is given, so the update is not narrowed to a single row.
                    ops.add(ContentProviderOperation.newUpdate(OProvider.USER_URI)
                    .withValues(values).build());

                    ContentResolver contentResolver = getContentResolver();
                   try{
                	   // applyBatch locates the provider by this authority, so the string must
                	   // match the provider that serves OProvider.USER_URI.
                	   contentResolver.applyBatch("com.welrara.community.provider.ownerprovider",ops);
                   } catch (RemoteException e){
                       Log.e("插入数据失败","异常");
                	   e.printStackTrace();
                   } catch (OperationApplicationException e) {
					e.printStackTrace();
					Log.e("插入数据失败","异常");
				}
                    finish();
                    break;
                case AUTHORIZED_ERROR:
                    showCustomToast(R.string.authorized_error);
                    break;
                case ACCOUNT_OR_PASSWORD_IS_NULL:
                    showCustomToast(R.string.account_or_password_is_null);
                    break;
                case -222:
                    // CodeThread stores the remaining seconds as a boxed Integer in obj.
                    int i = (Integer) msg.obj;
                    mBtnGetBancode.setText("(" + i + ")");
                    break;
                case -1:
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    // Clearing the code means the login button asks for a new code after expiry.
                    mBanCode = "";
                    break;
            }
        }
    };


    /**
     * The provider update runs in an AsyncTask to keep it off the UI thread.
     */
    private void loadVCards() {
        loadVCardsTask task = new loadVCardsTask();
        task.execute();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * stopThread alone would let the countdown run until its current sleep ends. interrupt wakes
     * the sleep at once, so no more ticks are posted after the activity is destroyed.
     */
    protected void onDestroy() {
        if (mThread != null && mThread.isAlive()) {
            mThread.stopThread();
            mThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Uses request code 0; onActivityResult does not check the code and finishes on any RESULT_OK.
     */
    public void onRightClicked(View v) {

        Intent intent = new Intent(NewBindingActivity.this, RegisterForYoyeeActivity.class);
        startActivityForResult(intent, 0);
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (v == mSupport){
            // The support toggle gates the login button: selected means clickable with the red
            // background, and unselected means not clickable with the disabled drawable.
            if(mSupport.isSelected()==false){
                mSupport.setSelected(true);
                mBtnLogin.setClickable(true);
                mBtnLogin.setBackgroundResource(R.drawable.btn_red_bg);
            }else{
                mBtnLogin.setClickable(false);
                mBtnLogin.setBackground(getResources().getDrawable(R.drawable.yvanyang_btn_click_enable));
                mSupport.setSelected(false);
            }
        }
        // Skips binding entirely, opens MainActivity and closes this screen.
        if (v == mDirect){
            Intent intent = new Intent(NewBindingActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }

        if (v == mLvSupport){
            Intent intent = new Intent(NewBindingActivity.this , WebViewServiceListActivity.class);
            intent.putExtra("origin_type", "protocolofservice");
            startActivity(intent);

        }
        if (v == mBtnLogin){

            // Checks run in this order: the number is valid, a code has been requested, and the
            // number equals the one the code was sent to. For example, requesting a code for A and
            // then editing the field to B gives the mismatch toast.
            if (PublicFunction.isMobileNO(mEtPhone.getText().toString().trim())) {
                // A nonempty mBanCode only shows that a code was generated. The typed code is not
                // compared locally; BindUser sends it to the server as checkCode.
                if (!TextUtils.isEmpty(mBanCode)){
                    if (mPhoneTemp.equals(mEtPhone.getText().toString().trim())){
                        login();
                    }else {
                        Toast.makeText(NewBindingActivity.this,"手机号不匹配",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(NewBindingActivity.this,"请获取验证码",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NewBindingActivity.this, NewBindingActivity.this.
                        getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
            }


        }
        if (v == mBtnGetBancode){
            if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
                Toast.makeText(NewBindingActivity.this, NewBindingActivity.this
                        .getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
            } else {
                mPhoneTemp = mEtPhone.getText().toString().trim();
                // The button stays unclickable until CodeThread's -1 message re-enables it, which
                // keeps two countdowns from overlapping.
                mBtnGetBancode.setClickable(false);
                mThread = new CodeThread();
                mThread.start();
                sendMsgByBackground(mEtPhone.getText().toString().trim());
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.lornetro.util.Log.i("resultCode:" + resultCode);
        // Passes success up to the caller and closes this screen when registration returns
        // RESULT_OK.
        if (RESULT_OK == resultCode) {
            setResult(OConstants.RESULT_OK);
            finish();
        }
    }
    /**
     * Copies the account into mUserAccount on the UI thread before starting the worker, so the
     * worker reads that copy rather than the live field.
     */
    private void login() {
        PublicFunction.closeKeyBoard(this, this);

        if (!PublicFunction.isMobileNO(mEtAccount.getText().toString())) {
            Toast.makeText(NewBindingActivity.this, NewBindingActivity.this
                    .getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
            return;
        }

        mUserAccount = mEtAccount.getText().toString();
        // mHandler dismisses this dialog when BindUser posts its result.
        showLoadingDialog(getString(R.string.binding_on_progress));
        new LoginOpenfireThread().start();
    }

    class LoginOpenfireThread extends Thread {
        @Override
        public void run() {
            BindUser();
        }
    }

    /**
     * Runs on LoginOpenfireThread and reports only by posting to mHandler. An exception is printed
     * and posts nothing, so nothing from this method dismisses the loading dialog.
     */
    public void BindUser(){
        ParseTool parser = new ParseTool();
        try{
            String url = "http://api.community.example/app/rest/crmServiceInfo/bindingPhoneAndWeixin";
            com.lornetro.util.Log.i("binding url:"+url);
            InputStream inputStream = null;
            Map<String,String> valuePair = new HashMap<String,String>();
            valuePair.put("telNum", mUserAccount);
            valuePair.put("userId", getUserId);
            valuePair.put("version","1.0");
            valuePair.put("checkCode",mEtBanCode.getText().toString().trim());
            inputStream = parser.getUrlDataOfPost(url, valuePair,-1);
            int result = parser.getResult(inputStream);
            com.lornetro.util.Log.i("result:"+result);
            Log.e("result:", "" + result);
            
            // Mapping: 0 or -1 means failed, and 2 means the number is already bound. Any other
            // value, such as 1 or 5, counts as success.
            if (result == 0 || result == -1){
                mHandler.sendEmptyMessage(BINDING_FAILED);
            }else if(result == 2){
                mHandler.sendEmptyMessage(BINDING_FAILED_ALEADY_EXISTS);
            }else {
                mHandler.sendEmptyMessage(BINDING_SUCCESS);
                // The handler's BINDING_SUCCESS case also calls finish.
                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Registers the account, logs in to fetch its users, binds the account, then replaces the
     * local user rows and saved credentials. Each outcome is posted to mHandler.
     */
    public void LoginOpenfire() {
        ParseTool parser = new ParseTool();
        try {
            String registerUrl="http://api.community.example/app/rest/crmServiceInfo/register";
            Map<String, String> registerParams = new HashMap<String, String>();
            registerParams.put("userAccount", mUserAccount);
            registerParams.put("passWord", mPassword);
            // The password is masked in the log; the real value is still posted.
            com.lornetro.util.Log.i("registerUrl:"+registerUrl+"?userAccount="+registerParams.get("userAccount")+"&passWord=***");
            InputStream registerInputStream = parser.getUrlDataOfPost(registerUrl, registerParams,-1);
            int res = parser.getResult(registerInputStream);
            // Only a result of 0 stops here; any other register result goes on to login.
            if (res==0){
                mHandler.sendEmptyMessage(BINDING_FAILED);
            }else {
                com.lornetro.util.Log.i("register result="+res);
                String url = "http://api.community.example/app/rest/crmServiceInfo/login?"
                        + "userAccount=" + mUserAccount + "&passWord=" + mPassword+"&projectId="+
                        PublicFunction.getPrefString("default_project_id", "");
                com.lornetro.util.Log.i("login url:"+url.replace("&passWord=" + mPassword, "&passWord=***"));
                InputStream inputStream = parser.getUrlDataOfGet(url,false);
                List<User> qpiUserList = new ArrayList<User>();
                // getUserInfo fills qpiUserList and returns a status string; an empty list means
                // the login failed.
                String resultCode = parser.getUserInfo(inputStream,qpiUserList);
                if (qpiUserList == null || qpiUserList.size() == 0){
                    // Status mapping: "0" gives LOGIN_FAILED, "3" user not found, "4" wrong
                    // password, "2" code 281, which shows the account_or_password_is_null toast.
                    // Any other status gives LOGIN_FAILED.
                    if ("0".equals(resultCode)){
                        mHandler.sendEmptyMessage(LOGIN_FAILED);
                    }else if("3".equals(resultCode)){
                        mHandler.sendEmptyMessage(LOGIN_USER_NOT_FOUND);
                    }else if ("4".equals(resultCode)){
                        mHandler.sendEmptyMessage(LOGIN_PASSWORD_ERROR);
                    } else if("2".equals(resultCode)){
                    	mHandler.sendEmptyMessage(MSG_USERACCOUNT_OR_PASSWORD_ERROR);
                    } else {
                        mHandler.sendEmptyMessage(LOGIN_FAILED);
                    }
                }else {
                    String bindUrl = "http://api.community.example/app/rest/crmServiceInfo/bindUserAccount";
                    com.lornetro.util.Log.i("binding url:"+bindUrl);
                    InputStream bindInputStream = null;
                    Map<String,String> valuePair = new HashMap<String,String>();
                    valuePair.put("userAccount", mUserAccount);
                    bindInputStream = parser.getUrlDataOfPost(bindUrl, valuePair,-1);
                    valuePair.put("openid", mOpenId);
                    int result = parser.getResult(bindInputStream);
                    com.lornetro.util.Log.i("result:"+result);
                    // A bind result of 0 or 2 is a failure; every other value continues to the
                    // local save.
                    if (result == 0 || result == 2){
                        mHandler.sendEmptyMessage(BINDING_FAILED);
                    }else {
                        if (qpiUserList != null && qpiUserList.size() > 0) {
                            // The first user in the list supplies the account saved to preferences
                            // and used later as the nickname.
                            User user = qpiUserList.get(0);
                            mOpenfireAccount = user.getOpenfireAccount();
                            PublicFunction.setPrefString("userAccount", user.getOpenfireAccount());
                            PublicFunction.getPrefString("userPassword", user.getPassword());
                        }
                        String logResult = "success";
                        System.out.println("loginResult:" + logResult);

                        if ("authorized_wrong".equals(logResult)) {
                            PublicFunction.setPrefString("userAccount", "");
                            PublicFunction.getPrefString("userPassword", "");
                            mHandler.sendEmptyMessage(AUTHORIZED_ERROR);
                        }else if("fail".equals(logResult)) {
                            PublicFunction.setPrefString("userAccount", "");
                            PublicFunction.getPrefString("userPassword", "");
                            mHandler.sendEmptyMessage(LOGIN_FAILED);
                        }else {
                            ArrayList<ContentProviderOperation> ops =new ArrayList<ContentProviderOperation>();
                            // The delete is first in the batch, so the inserts that follow replace
                            // whatever user rows were stored before.
                            ops.add(ContentProviderOperation.newDelete(OProvider.USER_URI).build());

                            for (User user2 : qpiUserList) {

                                String userAccount = user2.getUserAccount();
                                // Overwritten on each pass, so mUserId ends up as the last user's
                                // id, which is what gets saved to preferences.
                                mUserId = user2.getUserid();


                                ContentValues values = new ContentValues();
                                values.put("user_account", userAccount);
                                values.put("user_id", mUserId);
                                values.put("openfireAccount", user2.getOpenfireAccount());
                                values.put("conPhone",user2.getUserAccount());
                                values.put("password", user2.getPassword());
                                values.put("real_name", user2.getUserName());
                                values.put("gender", Integer.valueOf(user2.getGender()));
                                values.put("property_id", user2.getPropertyId());
                                values.put("property_name", user2.getPropertyName());
                                values.put("current_Integral",user2.getCurrentIntegral());
                                values.put("members_Level",user2.getMembersLevel());

                                ops.add(ContentProviderOperation.newInsert(OProvider.USER_URI)
                                        .withValues(values).build());
                            }
                            ContentResolver contentResolver = getContentResolver();
                            contentResolver.applyBatch("com.welrara.community.provider.ownerprovider", ops);


                            // These preferences are written only after applyBatch returns. A
                            // provider failure jumps to the catch block, which clears userAccount
                            // instead.
                            PublicFunction.setPrefString("userAccount", mOpenfireAccount);
                            PublicFunction.setPrefString("userPassword", mPassword);
                            PublicFunction.setPrefString("userId", mUserId);

                            mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any failure in the sequence, including a provider or parse error, ends as
            // LOGIN_FAILED.
            e.printStackTrace();
            PublicFunction.setPrefString("userAccount", "");
            PublicFunction.getPrefString("userPassword", "");
            mHandler.sendEmptyMessage(LOGIN_FAILED);
        }
    }

    /**
     * Copies mOpenfireAccount into the user_nick column, then broadcasts that user info is loaded.
     */
    private class loadVCardsTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String nickname = mOpenfireAccount;

            ContentValues values = new ContentValues();

            values.put("user_nick", nickname);
            // With a null selection, the nickname is not narrowed to a single row.
            getContentResolver().update(OProvider.USER_URI, values, null, null);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Sent in onPostExecute, after the update has finished, so receivers read the new
            // nickname.
            Intent intent2 = new Intent("load_user_info_done");

            sendBroadcast(intent2);
        }
    }

    @Override
    protected void showLoadingDialog(int resId) {
        // Overrides BaseActivity so that both overloads reuse the FlippingLoadingDialog built in
        // init.
        if (getString(resId) != null) {
            mLoadingDialog.setText(getString(resId));
        }
        mLoadingDialog.show();
    }

    @Override
    protected void showLoadingDialog(String text) {
        if (text != null) {
            mLoadingDialog.setText(text);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void dismissLoadingDialog() {
        // The isShowing check lets the handler call this for every message, even when no dialog is
        // open.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
    
    /**
     * Counts down for about 120 seconds and posts each remaining second as -222, then posts -1.
     * Sharing mHandler and mPhoneTemp with the activity is how it reports back.
     */
    private class CodeThread extends Thread{
        private int time = 120;
        private boolean flag = true;
        @Override
        public void run() {
            try {
                while (flag) {
                    com.lornetro.util.Log.i("runnig:"+time);
                    // Trace: time starts at 120, and the first pass posts 119. Passes post 119
                    // down to 1. On the pass where time is 1, it posts -1 and clears mPhoneTemp.
                    if (time <= 1) {
                        flag = false;
                        mHandler.sendEmptyMessage(-1);
                       // Written from this worker thread but read on the UI thread by the login
                       // check.
                       mPhoneTemp = "";
                    } else {
                        Message msg = new Message();
                        msg.what = -222;
                        msg.obj = (--time);
                        mHandler.sendMessage(msg);
                    }
                    // A sleep also follows the final -1 before the loop sees flag is false and
                    // exits.
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        /**
         * The loop reads flag only between sleeps, so onDestroy pairs this with interrupt.
         */
        private void stopThread(){
            this.flag = false;
        }
    }
}
