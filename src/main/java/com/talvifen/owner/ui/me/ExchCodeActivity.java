/*
 * Shows the exchange codes passed in the launching Intent as a list of string maps, binding
 * "exchNo" and "exchvalue" to two TextViews per row. A long press on a row copies that row's
 * trimmed code to the clipboard and shows a toast.
 */
package com.talvifen.owner.ui.me;

import android.app.ListActivity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.Map;

public class ExchCodeActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_listview_exchcodes);

		// This is an unchecked cast, so the caller must put a serializable ArrayList of string
		// maps under "exchcodes".
		final ArrayList<Map<String, String>> exchcodes = (ArrayList<Map<String, String>>) getIntent()
				.getSerializableExtra("exchcodes");

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tvTitle)).setText("查看兑换码");
		SimpleAdapter adapter = new SimpleAdapter(this, exchcodes, R.layout.activity_listview_exchcodes_item, new String[] { "exchNo", "exchvalue" }, new int[] { R.id.exchcodeno, R.id.exchcodevalue });
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The position indexes the same list the adapter displays, so the copied value
				// belongs to the pressed row.
				cmb.setText(exchcodes.get(position).get("exchNo").trim());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ExchCodeActivity.this, "兑换码复制成功", Toast.LENGTH_LONG).show();
					}
				});
				// Returning true marks the long press as consumed.
				return true;
			}
		});
		
	}
    
	public void onLeftClicked(View v) {
		finish();
	}
    
}
