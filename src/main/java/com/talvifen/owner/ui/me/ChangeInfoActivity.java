/*
 * Lets the user edit their profile: real name, gender, property type, area and contact phone. At
 * creation the views are filled from the first row of OProvider.USER_URI, and on each resume only
 * the phone is re-read. Property and area come back from CustomerActivity and ChooseAreaActivity
 * through onActivityResult with request codes 0 and 1, and gender comes from an action sheet.
 * Submit checks the fields in a fixed order and then SubmitInfoThread posts the form off the UI
 * thread. When the result is 1 it writes the same values back into the provider row and the screen
 * finishes with RESULT_OK.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.City;
import com.talvifen.model.CustomerProperty;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：编辑个人资料
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Layouts that act as click targets: property opens CustomerActivity, area opens
     * ChooseAreaActivity, sex opens an action sheet.
     */
    private LinearLayout mPropertyLayout,mSexLayout, mAreaLayout;
    private TextView mTvTitle,area;
    private TextView mTvProperty,mTvSex;
    private Button mBtnSubmit;
    private EditText mEtRealName,mTvContactPhone;//手机号

    /**
     * Loaded from the "property_id" column or replaced by the CustomerProperty returned for
     * request code 0; submit refuses an empty value, so the mapping in SubmitInfoThread never sees
     * null.
     */
    private String mPropertyId;
    /**
     * Read from the "gender" column; only 0 and 1 put a label in mTvSex, and the action sheet sets
     * this field together with the label.
     */
    private int mSexId;//0:男 1:女
    /**
     * Set only when ChooseAreaActivity returns; while null, provinceId and cityId are left out of
     * the request.
     */
    private City province,city;
    /**
     * Updated by the phone TextWatcher on every text change, including the setText calls in
     * refreshData and refreshPhone, so a stored 11-digit phone passes the length check without
     * being retyped.
     */
    private int number;//手机号长度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_info);
        init();
    }

    /**
     * The phone watcher is attached before refreshData runs, so filling in the stored phone
     * already updates number.
     */
    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.personal_info));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);


        mEtRealName = (EditText) findViewById(R.id.real_name);

        mTvContactPhone = (EditText) findViewById(R.id.contact_phone);
        mTvContactPhone.addTextChangedListener(new TextWatcher() {
            // Holds the text seen in onTextChanged so afterTextChanged can test its length.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                number=s.length();
                selectionStart = mTvContactPhone.getSelectionStart();
                selectionEnd = mTvContactPhone.getSelectionEnd();
                // 限制最多输入11位
                if (temp.length() > 11) {
                    // Removes the character just before the cursor; for example, with 12 digits
                    // and the cursor at 12, the range 11 to 12 is deleted, leaving 11.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mTvContactPhone.setText(s);
                    mTvContactPhone.setSelection(tempSelection);
                }

            }

        });

        mSexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        mSexLayout.setOnClickListener(this);



        mPropertyLayout = (LinearLayout) findViewById(R.id.customer_property_layout);
        mPropertyLayout.setOnClickListener(this);

        mAreaLayout = (LinearLayout) findViewById(R.id.area_property_layout);
        mAreaLayout.setOnClickListener(this);

        area=(TextView)findViewById(R.id.area);

        mTvSex = (TextView) findViewById(R.id.sex);
        mTvProperty = (TextView) findViewById(R.id.customer_property);
        refreshData();
    }

    private void refreshData() {
        // Reads the first row of the user provider; a null cursor or empty table leaves every view
        // at its layout default.
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mSexId=cursor.getInt(cursor.getColumnIndex("gender"));
                mPropertyId=cursor.getString(cursor.getColumnIndex("property_id"));

                // The stored phone replaces the field only when it is non-empty, and the field's
                // compound drawables are then cleared.
                if (!PublicFunction.isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("userPhone")))) {
                    mTvContactPhone.setText(cursor.getString(cursor.getColumnIndex("userPhone")));
                    mTvContactPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mEtRealName.setText(cursor.getString(cursor.getColumnIndex("real_name")));
                area.setText(cursor.getString(cursor.getColumnIndex("area")));
                // Places the cursor at the end of the loaded name.
                mEtRealName.setSelection(mEtRealName.length());
                mTvProperty.setText(cursor.getString(cursor.getColumnIndex("property_name")));
                // A gender value other than 0 or 1 leaves the label empty, which makes submit
                // report that gender is missing.
                if(mSexId==0){
                    mTvSex.setText(getString(R.string.man));
                }else if(1==mSexId){
                    mTvSex.setText(getString(R.string.woman));
                }
            }
            cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the phone step of refreshData is repeated, and a phone
        // changed in the provider while away shows on return.
        refreshPhone();
    }

    private void refreshPhone() {
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!PublicFunction.isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("userPhone")))) {
                    mTvContactPhone.setText(cursor.getString(cursor.getColumnIndex("userPhone")));
                    mTvContactPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            cursor.close();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current values untouched; only RESULT_OK is acted on.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                CustomerProperty property = (CustomerProperty) data.getSerializableExtra("property");
                if (property != null) {

                    mPropertyId = property.getPropertyId();
                    mTvProperty.setText(property.getPropertyName());
                }

            }
            if (requestCode == 1) {
                province= (City) data.getSerializableExtra("province");
                city= (City) data.getSerializableExtra("city");
                // This "province city" string is what the area column receives on a successful
                // submit.
                area.setText(province.getCityName()+" "+city.getCityName());
            }
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Network is checked first, then each field in turn; the first failing check shows a toast
        // and nothing is sent.
        if (v == mBtnSubmit) {
            if (!PublicFunction.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.unable_to_connect_network), Toast.LENGTH_SHORT).show();
            } else {
                if (PublicFunction.isStringNullOrEmpty(mEtRealName.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.realname_not_null), Toast.LENGTH_SHORT).show();
                } else if (PublicFunction.isStringNullOrEmpty(mTvSex.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.gender_not_null), Toast.LENGTH_SHORT).show();
                } else if (PublicFunction.isStringNullOrEmpty(mPropertyId) || PublicFunction.isStringNullOrEmpty(mTvProperty.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.property_not_null), Toast.LENGTH_SHORT).show();
                } else if (PublicFunction.isStringNullOrEmpty(area.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.area_not_null), Toast.LENGTH_SHORT).show();
                } else  if (number!=11) {
                    Toast.makeText(this,getString(R.string.road_phone_limit), Toast.LENGTH_SHORT).show();
                }  else if (!PublicFunction.isMobileNO(mTvContactPhone.getText().toString())) {
                    Toast.makeText(this,getString(R.string.road_phone_not), Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is created on each submit because an AsyncTask instance can
                    // execute only once.
                    SubmitInfoThread task = new SubmitInfoThread();
                    task.execute();
                }

            }

        }else if (v == mTvContactPhone) {
            Log.i("mTvContactPhone.getText().toString())"+mTvContactPhone.getText().toString());
        }else if (v == mPropertyLayout) {
            Intent intent=new Intent(this,CustomerActivity.class);
            startActivityForResult(intent,0);
        }else if (v == mAreaLayout) {
            Intent intent=new Intent(this,ChooseAreaActivity.class);
            startActivityForResult(intent,1);
        }else if (v == mSexLayout) {
            new ActionSheetDialog(ChangeInfoActivity.this).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.man), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    mTvSex.setText(getString(R.string.man));
                                    mSexId=0;
                                }
                            })
                    .addSheetItem(getString(R.string.woman), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    mTvSex.setText(getString(R.string.woman));
                                    mSexId=1;
                                }
                            }).show();
        }
    }


    /**
     * onPreExecute shows the loading dialog, doInBackground posts the form and returns getResult's
     * value or 0 on a caught exception, and onPostExecute reports the outcome and closes the
     * dialog.
     */
    private class SubmitInfoThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            Map<String, String> valuePair = new HashMap<>();
            String url = "https://service.example/app/rest/crmServiceInfo/editOwnerInfo";
            String userid = PublicFunction.getPrefString("userId", "");
            valuePair.put("userId", userid);
            valuePair.put("userName", mEtRealName.getText().toString().trim());
            valuePair.put("sex", mSexId+"");
            String property;
            // Maps the property id to a fixed label: "1" and "2" each have their own, and any
            // other id gets the third.
            if (mPropertyId.equals("1")){
                property="租户";
            }else if(mPropertyId.equals("2")){
                property="业主";
            }else{
                property="住户";
            }
            valuePair.put("property", property);
            valuePair.put("ownerPhone", mTvContactPhone.getText().toString().trim());
           if(province!=null){
               valuePair.put("provinceId", province.getCityId());
           }
            if(city!=null){
                valuePair.put("cityId", city.getCityId());
            }



            // Absent provinceId or cityId appear as "null" in this log line.
            Log.i("url:"+url+"?userId="+valuePair.get("userId")+"&userName=" + valuePair.get("userName")+ "&sex=" + valuePair.get("sex") + "&property=" + valuePair.get("property")+ "&provinceId=" + valuePair.get("provinceId")+ "&cityId=" + valuePair.get("cityId")+ "&ownerPhone=" + valuePair.get("ownerPhone"));
            int result;
            try {
                // The -1 argument is passed to ParseTool unchanged.
                InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);

                result = tool.getResult(inputStream);
                Log.i("result=" + result);

                // Only on result 1 is the provider row updated, so the next refreshData shows what
                // the server accepted; gender is stored as its text form.
                if (result == 1) {
                    ContentValues values = new ContentValues();
                    values.put("gender",mSexId+"");
                    values.put("real_name", mEtRealName.getText().toString().trim());
                    values.put("property_id", mPropertyId);
                    values.put("property_name", mTvProperty.getText().toString());
                    values.put("userPhone", mTvContactPhone.getText().toString());
                    values.put("area", area.getText().toString());
                    getContentResolver().update(OProvider.USER_URI, values, null, null);
                }
            }catch
                (ClientProtocolException e){
                e.printStackTrace();
                // Each caught exception becomes 0, which onPostExecute treats as a failure.
                result =0;
            } catch (IOException e) {
                e.printStackTrace();
                result =0;
            } catch
                (URISyntaxException e){
                e.printStackTrace();
                result =0;
            } catch
                (XmlPullParserException e){
                e.printStackTrace();
                result =0;
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // On success the integral tip is requested, RESULT_OK tells the caller the profile
                // changed, and the screen closes.
                IntegralTipsUtil.getIntegral(ChangeInfoActivity.this,"key3","","");
                showCustomToast(R.string.request_success);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showCustomToast(R.string.request_fail);
            }
            // The dialog is dismissed on both outcomes, even after finish was called on success.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

        }
    }
}
