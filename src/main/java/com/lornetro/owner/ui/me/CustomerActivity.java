/*
 * Shows the three customer property choices as a plain list and returns the tapped one to the
 * caller as the activity result. The CustomerProperty objects and the display strings are built in
 * one loop, so a list position and an index into mProperties always match.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrara.community.R;
import com.lornetro.model.CustomerProperty;
import com.lornetro.owner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户性质（编号 1、2、3），以 RESULT_OK 和 extra "property"（CustomerProperty）返回。
 */
public class CustomerActivity extends BaseActivity {
    private List<CustomerProperty> mProperties = new ArrayList<CustomerProperty>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        int[] names = {R.string.customer_property_bt1, R.string.customer_property_bt2, R.string.customer_property_bt3};
        List<String> items = new ArrayList<String>();
        // Each id is the 1-based index as text: names[0] gets id "1" and names[2] gets "3".
        for (int i = 0; i < names.length; i++) {
            CustomerProperty property = new CustomerProperty();
            property.setPropertyId("" + (i + 1));
            property.setPropertyName(getString(names[i]));
            mProperties.add(property);
            items.add(property.getPropertyName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_customer_property);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes mProperties directly, which holds because the adapter shows
                // exactly the items list built alongside it.
                data.putExtra("property", mProperties.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public void onLeftClicked(View view) {
        // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller receives
        // no property.
        finish();
    }
}
