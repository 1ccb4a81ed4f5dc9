/*
 * Backs a ListView of the user's gateway devices, one row per UserDevInfoEntity showing the device
 * name, with a delete icon and a settings label. Taps on either are handed to the
 * ControllGetwayInterface given at construction, which receives that row's entity and carries out
 * the deletion or navigation itself.
 */
package com.lornetro.guanlin.milink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;

import java.util.List;

public class YunLanListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's own list, not a copy; changes to it appear only after the caller notifies the
	 * adapter.
	 */
	private List<UserDevInfoEntity> list;
	/**
	 * Must be non-null, because both click handlers call it without a check.
	 */
	private ControllGetwayInterface mControllGetwayInterface;

	public YunLanListAdapter(Context context,List<UserDevInfoEntity> list,ControllGetwayInterface mControllGetwayInterface) {
		this.context = context;
		this.list = list;
		this.mControllGetwayInterface = mControllGetwayInterface;
	}

	private class ViewHolder{  //自定义控件集合
		public TextView name,setting;
		public ImageView iv_delete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserDevInfoEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View menuView, ViewGroup parent) {

		ViewHolder holder = null;
		// Rows are reused: a row is inflated and its views cached in a ViewHolder tag only when no
		// recycled view is offered.
		if (menuView == null) {
			holder = new ViewHolder();
			menuView = LayoutInflater.from(context).inflate(R.layout.yun_lan_list_item, null);
			holder.name = (TextView) menuView.findViewById(R.id.name);
			holder.setting = (TextView) menuView.findViewById(R.id.setting);
			holder.iv_delete = (ImageView) menuView.findViewById(R.id.iv_delete);
			menuView.setTag(holder);
		} else {
			holder = (ViewHolder) menuView.getTag();
		}
		holder.name.setText(list.get(position).getDev().getName());

		// Listeners are set again on every bind so that a recycled row acts on its current
		// position; getItem reads the list when the tap happens.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mControllGetwayInterface.delGetway(getItem(position));

			}
		});

		holder.setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mControllGetwayInterface.intentJump(getItem(position));

			}
		});

		return menuView;
	}


	public interface ControllGetwayInterface{
		void intentJump(UserDevInfoEntity userDevInfoEntity);
		void delGetway(UserDevInfoEntity userDevInfoEntity);
	}
}
