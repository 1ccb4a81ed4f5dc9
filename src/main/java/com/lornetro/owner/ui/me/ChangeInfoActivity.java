/*
 * Shows and edits the signed-in user's profile: real name, gender, property type, area and an
 * 11-digit contact phone. The form is filled from the first row behind OProvider.USER_URI.
 * Property and area are picked in CustomerActivity and ChooseAreaActivity through
 * startActivityForResult, and gender through an action sheet. Submitting validates the fields on
 * the UI thread. SubmitInfoThread then posts them to the server and, on a result of 1, writes the
 * same values back into the USER_URI row before finishing with RESULT_OK. The fields mSexId,
 * mPropertyId, province, city and number carry state between these steps.
 */
package com.lornetro.owner.ui.me;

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

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.City;
import com.lornetro.model.CustomerProperty;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Gender code sent as "sex" and stored as "gender": 0 for man, 1 for woman. Any other stored
     * value leaves the sex label blank, which then fails the gender check on submit.
     */
    private int mSexId;

    private TextView mTvTitle;

    /**
     * Property id from the user row or from the property picker. Submit requires it to be
     * non-empty, and SubmitInfoThread turns "1", "2" and any other value into three different
     * property labels.
     */
    private String mPropertyId ;

    private EditText mEtRealName;

    private EditText mTvContactPhone;

    private LinearLayout mSexLayout;

    private LinearLayout mPropertyLayout;

    private LinearLayout mAreaLayout;

    private TextView mTvSex;

    private TextView mTvProperty;

    private TextView area;

    /**
     * Stays null until the area picker returns. Only then are provinceId and cityId added to the
     * request.
     */
    private City province;

    private City city;

    /**
     * Length of the phone field as last seen by its text watcher. Submit is refused unless it is
     * exactly 11.
     */
    private int number;

    private Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_info);
        init();
    }

    private void init() {
        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.personal_info));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mEtRealName = (EditText) findViewById(R.id.real_name);
        mTvContactPhone = (EditText)findViewById(R.id.contact_phone);
        // Caps the phone field at 11 characters and records its length in number.
        mTvContactPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 输入后的文本
            private int selectionStart;// 光标开始位置
            private int selectionEnd;// 光标结束位置
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Updated on every change, including the setText calls in refreshData and
                // refreshPhone, which also fire this watcher.
                number = s.length();
                selectionStart = mTvContactPhone.getSelectionStart();
                selectionEnd = mTvContactPhone.getSelectionEnd();
                // Once the text grows past 11 characters, the character just before the cursor
                // (normally the one just typed) is deleted. The shortened text is then set back
                // into the field.
                if (temp.length() > 11) {
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mTvContactPhone.setText(s);
                    mTvContactPhone.setSelection(tempSelection);
                }
            }

        });
        mSexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        mSexLayout.setOnClickListener(this);
        mPropertyLayout = (LinearLayout)findViewById(R.id.customer_property_layout);
        mPropertyLayout.setOnClickListener(this);
        mAreaLayout=(LinearLayout)findViewById(R.id.area_property_layout);
        mAreaLayout.setOnClickListener(this);
        area = (TextView)findViewById(R.id.area);
        mTvSex = (TextView) findViewById(R.id.sex);
        mTvProperty = (TextView) findViewById(R.id.customer_property);
        refreshData();
    }

    /**
     * Copies gender, property, phone, name and area from the first row of USER_URI into the form.
     * A null or empty cursor leaves the form blank.
     */
    private void refreshData() {
        Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                mSexId = c.getInt(c.getColumnIndex("gender"));
                mPropertyId = c.getString(c.getColumnIndex("property_id"));
                // Only a non-empty stored phone replaces the field and clears its compound
                // drawables. An empty one keeps whatever the field already holds.
                if (!PublicFunction.isStringNullOrEmpty(c.getString(c.getColumnIndex("userPhone")))) {
                    mTvContactPhone.setText(c.getString(c.getColumnIndex("userPhone")));
                    mTvContactPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mEtRealName.setText(c.getString(c.getColumnIndex("real_name")));
                area.setText(c.getString(c.getColumnIndex("area")));
                // Puts the cursor after the loaded name so typing continues at the end.
                mEtRealName.setSelection(mEtRealName.length());
                mTvProperty.setText(c.getString(c.getColumnIndex("property_name")));
                if (mSexId == 0) {
                    mTvSex.setText(getString(R.string.man));
                } else if (1 == mSexId) {
                    mTvSex.setText(getString(R.string.woman));
                }
            }
            c.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen. Each time, a non-empty
        // stored phone overwrites the field's text.
        refreshPhone();
    }

    private void refreshPhone() {
        Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                if (!PublicFunction.isStringNullOrEmpty(c.getString(c.getColumnIndex("userPhone")))) {
                    mTvContactPhone.setText(c.getString(c.getColumnIndex("userPhone")));
                    mTvContactPhone.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            }
            c.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the property picker and 1 is the area picker, matching the codes used
        // in onClick. Canceled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                CustomerProperty property = (CustomerProperty) data
                        .getSerializableExtra("property");
                // A result without a "property" extra keeps the previous id and label.
                if (property != null) {
                    mPropertyId = property.getPropertyId();
                    mTvProperty.setText(property.getPropertyName());
                }
            }
            if (requestCode == 1) {
                province = (City)data.getSerializableExtra("province");
                city = (City)data.getSerializableExtra("city");
                // The shown area is the province name and the city name joined by one space, e.g.
                // "A" and "B" give "A B".
                area.setText(province.getCityName() +" "+ city.getCityName());
            }
        }
    }

    public void onLeftClicked(View view) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            // The network is checked first. Then name, gender, property, area, phone length and
            // mobile format are checked in that order, and the first failure shows its toast and
            // returns without submitting.
            if (PublicFunction.isNetworkAvailable(ChangeInfoActivity.this)) {
                if (PublicFunction.isStringNullOrEmpty(mEtRealName.getText().toString().trim())) {
                    Toast.makeText(ChangeInfoActivity.this, getString(R.string.realname_not_null),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (PublicFunction.isStringNullOrEmpty(mTvSex.getText().toString().trim())) {
                    Toast.makeText(ChangeInfoActivity.this,
                            getString(R.string.gender_not_null), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                 // Both the id and the visible label must be present, since the id is sent and the
                 // label is stored locally.
                 if (PublicFunction.isStringNullOrEmpty(mPropertyId) ||
                        PublicFunction.isStringNullOrEmpty(mTvProperty.getText().toString().trim())) {
                    Toast.makeText(ChangeInfoActivity.this,
                            getString(R.string.property_not_null), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } 
                if (PublicFunction.isStringNullOrEmpty(area.getText().toString()
                        .trim())) {
                    Toast.makeText(ChangeInfoActivity.this,
                            getString(R.string.area_not_null),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the watcher's count rather than the text. A 10-digit entry gives number 10
                // and the length toast, and only an 11-digit entry goes on to the isMobileNO
                // format check.
                if (number != 11) {
                    Toast.makeText(ChangeInfoActivity.this, getString(R.string.road_phone_limit), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PublicFunction.isMobileNO(mTvContactPhone.getText()
                        .toString())) {
                    Toast.makeText(ChangeInfoActivity.this, getString(R.string.road_phone_not), Toast.LENGTH_SHORT).show();
                    return ;
                }
                new SubmitInfoThread().execute();
            } else {
            	ToastUtil.show(this, R.string.network_is_anavailable);
            }
        } else if(v == mTvContactPhone){
            // Only logs the current phone text. No state changes.
            Log.i("mTvContactPhone.getText().toString())"+mTvContactPhone.getText().toString());
        } else if (v == mPropertyLayout) {
            Intent intent = new Intent(this, CustomerActivity.class);
            startActivityForResult(intent, 0);
        } else if (v==mAreaLayout){
            Intent intent =new Intent(this, ChooseAreaActivity.class);
            startActivityForResult(intent, 1);
        } else if (v == mSexLayout) {
            // Cancelable sheet with two items. Each one sets both the visible label and mSexId, so
            // the two stay in step.
            new ActionSheetDialog(this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.man), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    mTvSex.setText(getString(R.string.man));
                                    mSexId = 0;
                                }
                            })
                    .addSheetItem(getString(R.string.woman), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    mTvSex.setText(getString(R.string.woman));
                                    mSexId = 1;
                                }
                            }).show();
        }
    }

    /**
     * Posts the form to the server off the UI thread. It returns the server's result code, or 0
     * when the request throws.
     */
    private class SubmitInfoThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool mParseTool = new ParseTool();
            Map<String, String> entity = new HashMap<String, String>();

            // User id comes from stored preferences, defaulting to an empty string.
            entity.put("userId", PublicFunction.getPrefString("userId", ""));
            entity.put("userName", mEtRealName.getText().toString().trim());
            entity.put("sex",""+mSexId);
            String property;
            // The id is turned into a text label before sending. Any id other than "1" or "2"
            // falls to the third label.
            if (mPropertyId.equals("1")) {
                property = "租户";
            } else if (mPropertyId.equals("2")) {
                property = "业主";
            } else {
                property = "住户";   
            }
            entity.put("property",property);
            entity.put("ownerPhone",mTvContactPhone.getText().toString().trim());
            if (province != null)
                entity.put("provinceId",province.getCityId());
            if (city != null)
                entity.put("cityId",city.getCityId());
            // Stays -1 if getResult never assigns, so onPostExecute treats it as a failure.
            int result = -1;
            try {
                result = mParseTool.getResult(mParseTool.getUrlDataOfPost("https://wx.server.example/yjqapp/rest/crmServiceInfo/editOwnerInfo", entity, -1));
                Log.i("result=" + result);
                // Mirrors the submitted values into the USER_URI row so refreshData and
                // refreshPhone show them later. Gender is stored as a string.
                if (result == 1) {
                    ContentValues values = new ContentValues();
                    values.put("gender", ""+mSexId);
                    values.put("real_name", mEtRealName.getText().toString().trim());
                    values.put("property_id", mPropertyId);
                    values.put("property_name", mTvProperty.getText().toString());
                    values.put("userPhone", mTvContactPhone.getText().toString());
                    values.put("area", area.getText().toString());
                    getContentResolver().update(
                            OProvider.USER_URI, values, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the request or the local update reports 0, which shows the
                // failure toast.
                return 0;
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
            // On 1, requests the "key3" integral reward, shows success, and returns RESULT_OK so
            // the caller can refresh before this screen closes.
            if (result == 1) {
            	// 信息修改成功后加积分
				IntegralTipsUtil.getIntegral(ChangeInfoActivity.this, "key3", "", "");
            	showCustomToast(R.string.request_success);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showCustomToast(R.string.request_fail);
            }
            // The loading dialog opened in onPreExecute is closed on both outcomes.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
        }
    }

}
