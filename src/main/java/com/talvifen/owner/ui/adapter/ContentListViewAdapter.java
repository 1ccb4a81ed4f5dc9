/*
 * Lists one string per row. Each row view keeps its TextView as its tag so recycled rows skip the
 * lookup. Every TextView is tagged with the adapter's current flag. switchDataSource replaces the
 * list and flag together, then refreshes the list.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrara.community.R;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ContentListViewAdapter
 * @Description: 单行文本内容列表适配器
 */
public class ContentListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList<String> contentDataSource = null;
	private Context mContext = null;
	/**
	 * Supplied through switchDataSource and stamped onto each row's TextView tag for the caller to
	 * read.
	 */
	private int flag = 0;

	public ContentListViewAdapter(Context c, ArrayList<String> list) {
		mContext = c;
		contentDataSource = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String text = contentDataSource.get(position);
		TextView tv;

		if (convertView == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			convertView = inflater.inflate(R.layout.single_text_content_list_list_item,
					null);
			tv = (TextView) convertView.findViewById(R.id.tv);
		} else {
			 tv = (TextView) convertView.getTag();
			
		}
		tv.setText(text);
		tv.setTag(flag);

		convertView.setTag(tv);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
		return contentDataSource != null ? contentDataSource.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void switchDataSource(ArrayList<String> list, int f) {
		contentDataSource = list;
		flag = f;
		// Triggers a rebind so every visible row picks up the new text and flag.
		notifyDataSetChanged();
	}
}
