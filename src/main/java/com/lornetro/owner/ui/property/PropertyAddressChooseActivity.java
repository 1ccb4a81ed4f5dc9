/*
 * Lists the addresses from the "roadlist" extra as a single-choice list and pre-checks the one
 * whose building id equals the "buildid" extra. The tapped RoadAccess is returned as the result.
 * mRoads and the displayed addresses are built in the same order, so a list position indexes both.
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
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择缴费地址：列出 extra "roadlist" 中的地址，当前楼栋（extra "buildid"）处于选中状态；
 * 选定后以 RESULT_OK 和 extra "roadobj"（RoadAccess）返回。
 */
public class PropertyAddressChooseActivity extends BaseActivity {
    private List<RoadAccess> mRoads = new ArrayList<RoadAccess>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_address_choose);
        ((TextView) findViewById(R.id.tvTitle)).setText("选择地址");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        Object roads = getIntent().getSerializableExtra("roadlist");
        if (roads instanceof List) {
            // Entries that are not RoadAccess are dropped, and a missing or non-List extra leaves
            // the list empty.
            for (Object road : (List<?>) roads) {
                if (road instanceof RoadAccess) {
                    mRoads.add((RoadAccess) road);
                }
            }
        }
        String buildId = getIntent().getStringExtra("buildid");
        List<String> addresses = new ArrayList<String>();
        int checked = -1;
        for (int i = 0; i < mRoads.size(); i++) {
            addresses.add(mRoads.get(i).getAddress());
            // When several roads share the building id, the later one wins: buildings b1, b2, b2
            // with buildid b2 check position 2. A null buildid checks nothing.
            if (buildId != null && buildId.equals(mRoads.get(i).getBuildingId())) {
                checked = i;
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_address_choose);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, addresses));
        if (checked >= 0) {
            // Checking only marks the row and does not fire the click listener, so no result is
            // returned until the user taps.
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("roadobj", mRoads.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public void onLeftClicked(View view) {
        finish();
    }
}
