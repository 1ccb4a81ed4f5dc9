/*
 * Lists the user's favourites in one of three categories chosen by tab buttons, and reloads them
 * from a REST endpoint on each resume and on each tab tap. The type field holds the category.
 * onClick sets type and the tab selection, then starts LoadingInfoAsync. LoadingInfoAsync clears
 * mData on the UI thread, fetches and parses the list in the background, then refills mData and
 * notifies the adapter. MyAdapter renders mData, and onItemClick opens a detail screen chosen by
 * the same type value.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.GoodsBeans;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.GoodsDetailActivity;
import com.talvifen.owner.ui.homepage.TeamBuyingGoodDetailActivity;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener {

	
	private Button mBtnGood ;
	private Button mBtnLimitBuy ;
	private Button mBtnTeamBuy ;
	// 7 = goods, 3 = limit buying, 4 = team buying
	private int type = 7 ;
	
	private ListView listview ;
	private BaseAdapter myAdapter ;
	
	/**
	 * This list object is shared with the adapter, so changing it and calling notifyDataSetChanged
	 * updates the ListView.
	 */
	private List<GoodsBeans> mData = new ArrayList<GoodsBeans>() ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollection);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		new LoadingInfoAsync().execute();
	}
	
	private TextView mTvTitle;
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_collection));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mBtnGood = (Button)findViewById(R.id.type_goods_btn) ;
		mBtnGood.setOnClickListener(this);
		// The goods tab starts selected to match the default type of 7.
		mBtnGood.setSelected(true);
		
		mBtnLimitBuy = (Button)findViewById(R.id.type_buying_btn) ;
		mBtnLimitBuy.setOnClickListener(this);
		mBtnTeamBuy = (Button)findViewById(R.id.type_teambuying_btn) ;
		mBtnTeamBuy.setOnClickListener(this);
		
		myAdapter = new MyAdapter(this, mData);
		listview = (ListView) findViewById(R.id.listview) ;
		listview.setOnItemClickListener(this);
		listview.setAdapter(myAdapter);
	}
	
	private class MyAdapter extends BaseAdapter
	{
		private Context context ;
		private List data ;
		public MyAdapter(Context context , List data)
		{
			this.context = context;
			this.data = data ;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// View-holder pattern: the child views are looked up once per inflated row and reused
			// through the tag when the ListView recycles convertView.
			if(convertView == null)
			{
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.my_collections_listview_item, null);
				holder.imageIcon = (ImageView) convertView.findViewById(R.id.good_icon) ;
				holder.textName = (TextView)convertView.findViewById(R.id.good_name) ;
				holder.textPrice = (TextView)convertView.findViewById(R.id.good_price) ;
				convertView.setTag(holder) ;
			}else
			{
				holder = (Holder)convertView.getTag() ;
			}
			// Reads mData directly; it is the same list the adapter was constructed with.
			holder.textName.setText(mData.get(position).getGoodsName());
			holder.textPrice.setText(mData.get(position).getGoodsPrice());
			// The goods URL is treated as a path relative to the shop's base address.
			String fullurl = "http://shop.example/yjqapp/" + mData.get(position).getGoodsUrl();
			
			display(fullurl, holder.imageIcon, true);
			return convertView;
		}
		
	class Holder
	{
		private ImageView imageIcon ;
		private TextView textName ;
		private TextView textPrice ;
		
	}
		
	}


	public void onLeftClicked(View view) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Each case sets type and marks only the tapped button as selected with white text,
		// leaving the other two black.
		case R.id.type_goods_btn:
			type = 7 ;
			mBtnGood.setSelected(true);
			mBtnLimitBuy.setSelected(false);
			mBtnTeamBuy.setSelected(false);
			mBtnGood.setTextColor(getResources().getColor(R.color.white));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.black));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.black));
			
			break ;
		case R.id.type_buying_btn:
			type = 3 ;
			mBtnGood.setSelected(false);
			mBtnLimitBuy.setSelected(true);
			mBtnTeamBuy.setSelected(false);
			mBtnGood.setTextColor(getResources().getColor(R.color.black));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.white));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.black));
			break ;
		case R.id.type_teambuying_btn:
			type = 4 ;
			mBtnGood.setSelected(false);
			mBtnLimitBuy.setSelected(false);
			mBtnTeamBuy.setSelected(true);
			mBtnGood.setTextColor(getResources().getColor(R.color.black));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.black));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.white));
			break ;
		}
		// Reloads after every tab tap, including a tap on the already selected tab.
		new LoadingInfoAsync().execute();
	}
	
	private class LoadingInfoAsync extends AsyncTask<Void, Void, List<GoodsBeans>> {
		@Override
		protected List<GoodsBeans> doInBackground(Void... params) {
			// With no stored user id, an empty userId parameter is sent.
			String userId = PublicFunction.getPrefString("userId", "");
			// type is read when the task runs, so a tap on tab 3 followed by a load builds a query
			// with type=3 and the current userId.
			String url = "http://shop.example/yjqapp/rest/goodsModuleInfo/getFavoritesByType?type="+type+"&userId="+userId;
			ParseTool pt = new ParseTool();
			List<GoodsBeans> tempgoods = null ;
			try {
				// A null stream returns null, which onPostExecute reports with a toast.
				InputStream in = pt.getUrlDataOfGet(url,false);
				if (in != null) {
					tempgoods = pt.getMyFavGoodsBeansList(in);
				} else {
					return null;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return tempgoods;
		}
		@Override
		protected void onPreExecute() {
			// Clearing before the fetch leaves the list empty during loading, so rows from the
			// previous category cannot be tapped and interpreted under the new type.
			mData.clear();
			myAdapter.notifyDataSetChanged();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(List<GoodsBeans> result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Traced cases: a non-empty result replaces the rows; a null result shows the error
			// toast; an empty list shows no toast and leaves the list empty after onPreExecute
			// cleared it.
			if (result != null && result.size() > 0) {
				mData.clear();
				mData.addAll(result);
				myAdapter.notifyDataSetChanged();
			} else if(result == null || result.size() != 0) {
				showCustomToast("网络请求失败");
			}
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Team-buying items pass their id under "goodsId", while the others use "extra_prefix";
		// type 3 also sets the limit-buying flag.
		if (type == 4){
			Intent intent = new Intent(this, TeamBuyingGoodDetailActivity.class);
			intent.putExtra("goodsId",mData.get(position).getGoodsId());
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, GoodsDetailActivity.class);
			if (type == 3) {
				intent.putExtra("is_limit_buying", true);
			}
			intent.putExtra("extra_prefix", mData.get(position).getGoodsId());
			startActivity(intent);
		}
	}
	
}
