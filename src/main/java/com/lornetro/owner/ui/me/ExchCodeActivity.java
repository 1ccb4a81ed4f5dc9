/*
 * Shows a list of redemption codes passed in by the caller and copies a code to the clipboard on
 * long press. onCreate reads a serializable list of string maps from the intent. A SimpleAdapter
 * binds each map's exchNo and exchvalue entries to two text views per row. It also makes the left
 * title-bar area visible so that onLeftClicked can close the screen.
 */
package com.lornetro.owner.ui.me;

import android.app.ListActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品兑换码查看界面
 */
public class ExchCodeActivity extends ListActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_exchcodes);
        Intent intent = this.getIntent();
        // Precondition: every map should hold the exchNo key. SimpleAdapter leaves a missing key's
        // view blank, but the long-press copy calls trim on the value and would fail on null.
        final ArrayList<Map<String, String>> exchcodes = (ArrayList<Map<String, String>>) intent.getSerializableExtra("exchcodes");
        View leftLayout = findViewById(R.id.leftLayout);
        leftLayout.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText("查看兑换码");
        SimpleAdapter sap = new SimpleAdapter(this, exchcodes, R.layout.activity_listview_exchcodes_item, new String[] {"exchNo", "exchvalue"}, new int[] {R.id.exchcodeno,R.id.exchcodevalue});
        setListAdapter(sap);
        // position indexes straight into the captured list because the adapter was built on that
        // same list in the same order.
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
                                                 {
                                                     public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long arg3) {
                                                         ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                         // Whitespace around the code is trimmed before it is
                                                         // placed on the clipboard.
                                                         cbm.setText(exchcodes.get(position).get("exchNo").trim());
                                                         // The long-click callback already runs on the main
                                                         // thread, so runOnUiThread here runs the toast right
                                                         // away.
                                                         runOnUiThread(new Runnable() {

                                                             @Override
                                                             public void run() {
                                                                 Toast.makeText(ExchCodeActivity.this, "兑换码复制成功", Toast.LENGTH_LONG).show();
                                                             }
                                                         });
                                                         // Returning true consumes the long press so no
                                                         // regular item click follows it.
                                                         return true;
                                                     }
                                                 }
                                                );
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires; it
     * only closes the screen.
     */
    public void onLeftClicked(View v) {
        finish();
    }

}
