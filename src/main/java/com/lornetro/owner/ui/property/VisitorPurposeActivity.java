/*
 * Lets a caller pick one value from a fixed list and returns it through setResult. The purpose
 * list appears when the "item" extra equals REQUEST_PURPOSE; the sex list appears otherwise,
 * including when the extra is absent. A tap puts the chosen string under "purpose" or "sex" and
 * finishes. Back returns an empty purpose under REQUEST_CLOSE, and the title arrow finishes with
 * no result set.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class VisitorPurposeActivity extends BaseActivity implements View.OnClickListener{

    private TextView title;
    private ListView mVisitorPurpose;
    private String[] mPurposeArrays;
    private String[] mSexArrays;
    /**
     * These values serve both as the "item" extra a caller sends and as result codes passed to
     * setResult.
     */
    private static final int REQUEST__SEX = 0xBC9;
    private static final int REQUEST_PURPOSE = 0xBCA;
    private static final int REQUEST_CLOSE = 0xBCB;
    private static final int RESULT_VISITOR_PURPOSE=0xFB0;
    private static final int RESULT_VISITOR_SEX = 0xFB1;
    private int item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_purpose_layout);
        // With no "item" extra this defaults to REQUEST__SEX, so the sex list shows.
        item = getIntent().getIntExtra("item",REQUEST__SEX);
        mPurposeArrays = new String[]{"送货","装修","访友","维修","送餐"};
        mSexArrays = new String[]{"男","女"};
        init();
        initData();
    }

    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);
        // Any item value other than REQUEST_PURPOSE selects the sex title and list.
        if(item == REQUEST_PURPOSE) {
            title.setText(getResources().getString(R.string.visit_access_purpose));
        }else{
            title.setText(getResources().getString(R.string.use_sex_text));
        }
        mVisitorPurpose = (ListView) findViewById(R.id.visitor_purpose_lv);
        if(item == REQUEST_PURPOSE) {
            mVisitorPurpose.setAdapter(new ArrayAdapter<String>(VisitorPurposeActivity.this, android.R.layout.simple_list_item_1, mPurposeArrays));
        }else{
            mVisitorPurpose.setAdapter(new ArrayAdapter<String>(VisitorPurposeActivity.this, android.R.layout.simple_list_item_1, mSexArrays));
        }
        mVisitorPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                if(item == REQUEST_PURPOSE) {
                    // position indexes the same array given to the adapter, e.g. position 2 of the
                    // purpose list returns 访友.
                    i.putExtra("purpose", mPurposeArrays[position]);
                    // The result code is REQUEST_PURPOSE rather than RESULT_OK, so a caller must
                    // check for this value.
                    setResult(REQUEST_PURPOSE, i);
                }else {
                    i.putExtra("sex", mSexArrays[position]);
                    setResult(REQUEST__SEX, i);
                }
                finish();
            }
        });
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back sends an empty purpose under REQUEST_CLOSE even in sex mode; onLeftClicked sets no
        // result, so its caller gets RESULT_CANCELED.
        Intent i = new Intent();
        i.putExtra("purpose", "");
        setResult(REQUEST_CLOSE, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){

    }

    @Override
    public void onClick(View view) {

    }
}
