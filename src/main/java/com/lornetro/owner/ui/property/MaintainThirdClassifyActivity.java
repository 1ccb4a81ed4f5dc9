/*
 * Lists the entries of the "list" extra, labels each one by its type, and handles the tapped entry
 * according to that type. A Second returns its id and name as the result. A Service is remembered
 * in mService and leads to the appointment screen, going through login first when no userId is
 * stored. onActivityResult links the two steps: a successful login continues to the appointment,
 * and a successful appointment finishes with RESULT_OK.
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
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Second;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.AppointmenActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类选择，分类在 extra "list" 中：
 * 二手分类（Second）选定后以 filterId、filterName 返回，并关闭记录在 SysApplication 中的上级分类界面；
 * 服务分类（Service）选定后进入预约（需登录），预约完成后以 RESULT_OK 返回。
 */
public class MaintainThirdClassifyActivity extends BaseActivity {
    private static final int LOGIN_REQUEST = 1;
    /**
     * The two request codes only need to differ; onActivityResult matches on them to choose the
     * next step.
     */
    private static final int MAINTAIN_INDEX_REQUEST = 2014;

    private List<?> mList;
    private Service mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_third_classify);
        ((TextView) findViewById(R.id.tvTitle)).setText("选择分类");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        Object list = getIntent().getSerializableExtra("list");
        // Anything other than a List, including a missing extra, becomes an empty list, which
        // leaves the screen with no rows.
        mList = list instanceof List ? (List<?>) list : new ArrayList<Object>();
        List<String> names = new ArrayList<String>();
        for (Object item : mList) {
            if (item instanceof Second) {
                names.add(((Second) item).getGcName());
            } else if (item instanceof Service) {
                names.add(((Service) item).getName());
            } else {
                // Entries of other types still get a row labelled by String.valueOf, so positions
                // stay aligned with mList; tapping such a row does nothing.
                names.add(String.valueOf(item));
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_third_classify);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(mList.get(position));
            }
        });
    }

    private void onItemSelected(Object item) {
        if (item instanceof Second) {
            Second second = (Second) item;
            Intent data = new Intent();
            data.putExtra("filterId", second.getGcId());
            data.putExtra("filterName", second.getGcName());
            // SysApplication receives the same data before this screen sets its own result and
            // finishes.
            SysApplication.getInstance().finishActivities(RESULT_OK, data);
            setResult(RESULT_OK, data);
            finish();
        } else if (item instanceof Service) {
            // Stored in a field because, when login comes first, the appointment is only started
            // later from onActivityResult.
            mService = (Service) item;
            if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
                startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
            } else {
                toAppointment();
            }
        }
    }

    private void toAppointment() {
        Intent intent = new Intent(this, AppointmenActivity.class);
        intent.putExtra("service", mService);
        intent.putExtra("mode", 2);
        startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the platform's RESULT_OK or OConstants.RESULT_OK counts as success. Any other
        // code, such as a cancelled login, leaves the list open.
        if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
            if (requestCode == LOGIN_REQUEST) {
                toAppointment();
            } else if (requestCode == MAINTAIN_INDEX_REQUEST) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
