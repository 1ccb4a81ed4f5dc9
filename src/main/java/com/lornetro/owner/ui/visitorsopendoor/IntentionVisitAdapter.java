/*
 * Lists intended visitors as buttons that show their names. The item at lastPosition gets the
 * selected background and every other item gets the unselected one. The list passed in is kept by
 * reference, not copied, and getItemId returns each entry's own id.
 */
package com.lornetro.owner.ui.visitorsopendoor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.List;

public class IntentionVisitAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts at 0, so the first item looks selected until setSeclection is called.
	 */
	private int lastPosition = 0;
	private List<IntentionVisitInfo> intentionVisitInfoList = new ArrayList<IntentionVisitInfo>();

	public IntentionVisitAdapter(Context mContext, List<IntentionVisitInfo> intentionVisitInfoList) {
		super();
		this.mContext = mContext;
		this.intentionVisitInfoList = intentionVisitInfoList;
	}

	/**
	 * Only stores the index and does not refresh the list. The highlight changes the next time
	 * getView binds the rows.
	 */
	public void setSeclection(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	@Override
	public int getCount() {
		return intentionVisitInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return intentionVisitInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return intentionVisitInfoList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse their ViewHolder, which avoids a second findViewById.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intention_visit_info, null);
			holder.btnVisitor = (Button) convertView.findViewById(R.id.btnVisitor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.btnVisitor.setText(intentionVisitInfoList.get(position).getName());
		// Both branches set a background, so a recycled row never keeps the highlight from an
		// earlier position.
		if (lastPosition == position) {
			holder.btnVisitor.setBackgroundResource(R.mipmap.button_xuanzeshi);
		} else {
			holder.btnVisitor.setBackgroundResource(R.mipmap.button_weixuanshi);
		}
		return convertView;
	}

	class ViewHolder {
		private Button btnVisitor;
	}

}
