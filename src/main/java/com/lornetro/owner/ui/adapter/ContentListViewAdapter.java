/*
 * Shows a list of strings in a ListView, one per row, and lets the caller swap in a new list with
 * switchDataSource. getView inflates a single-text row on demand and stores its TextView as the
 * row's tag for reuse. It also tags that TextView with the current flag, so each row view carries
 * the flag that was active when it was last bound.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrara.community.R;

import java.util.ArrayList;

public class ContentListViewAdapter extends BaseAdapter {

    /**
     * Created lazily from mContext the first time a row is inflated.
     */
    private LayoutInflater inflater = null;
    private ArrayList<String> contentDataSource = null;
    private Context mContext = null;
    private int flag = 0;

    public ContentListViewAdapter(Context context,
                                  ArrayList<String> datasSources) {
        mContext = context;
        contentDataSource = datasSources;
    }
    

    @Override
    public int getCount() {
    	// A null source counts as empty.
    	if(contentDataSource != null)
    		return contentDataSource.size();
    	return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String content = contentDataSource.get(position);
        TextView tx = null;
        if(convertView == null){
        	if(inflater == null){
        		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	}
        	convertView = inflater.inflate(R.layout.single_text_content_list_list_item, null);
        	tx = (TextView)convertView.findViewById(R.id.tv);
        }else{
        	// A recycled row holds its TextView as its tag, set at the end of every bind.
        	tx = (TextView) convertView.getTag();
        }
        tx.setText(content);
        // Each bind records the current flag on the TextView.
        tx.setTag(flag);
        convertView.setTag(tx);
        return convertView;
    }

    /**
     * Replaces the list by reference, stores the new flag and redraws, so visible rows pick up
     * both when rebound.
     */
    public void switchDataSource(ArrayList<String> datassources, int flag){
    	contentDataSource = datassources;
    	this.flag = flag;
    	this.notifyDataSetChanged();
    }


    
}
