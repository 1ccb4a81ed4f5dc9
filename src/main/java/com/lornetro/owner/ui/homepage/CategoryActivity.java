/*
 * Shows a two-pane category picker: top-level categories on the left, the selected one's
 * subcategories on the right, and a tap on a subcategory opens SearchActivity. onCreate reads the
 * default project id, binds the views, then runs LoadThread on a pool thread. LoadThread fetches a
 * flat category list, splits it by flag, groups children under their parents in map, and fills
 * list and itemList. It then posts a success or error code to handler, which builds both adapters
 * on the creating thread, or shows a toast and swaps to the empty view. The adapters read
 * selectedPosition and classifyItemPisition to colour the highlighted rows.
 */
package com.lornetro.owner.ui.homepage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Category;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CategoryActivity extends BaseActivity implements OnItemClickListener{
	/**
	 * Holds only the parents that have at least one child, in server order.
	 */
	private ArrayList<Category> list=new ArrayList<Category>();
	/**
	 * Holds the selected parent's children. After loading, the item adapter keeps this same list
	 * object, so clicks clear and refill it rather than replace it.
	 */
	private ArrayList<Category> itemList=new ArrayList<Category>();
	/**
	 * Index into list of the highlighted parent. It starts at 0, matching the children LoadThread
	 * preloads for the first parent.
	 */
	private int selectedPosition=0;
	/**
	 * Index into itemList of the child drawn in orange. It resets to 0 whenever the parent
	 * changes.
	 */
	private int classifyItemPisition=0;
	private int itemPosition=0;
	private String projectId;
	private ListView classifyList=null;
	private ListView classifyItem=null;
	private ClassifyListAdapter listAdapter=null;
	private ClassifyItemAdapter itemAdapter=null;
	private LinearLayout mLlView,mLlList;
	private TextView title=null;
	private boolean flag=false;
	private ContentResolver resolver;
	
	/**
	 * Maps a parent's category id to its children. LoadThread builds it, and it is null until that
	 * thread starts.
	 */
	private Map<String,ArrayList<Category>> map=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_report_index_layout);
		projectId = PublicFunction.getPrefString("default_project_id", "");
		initView();
		initCategory();
	}
	
	private void initView(){
		selectedPosition=0;
		list=new ArrayList<Category>();
		itemList=new ArrayList<Category>();
		mLlView=(LinearLayout)findViewById(R.id.ll_view);
		mLlList=(LinearLayout)findViewById(R.id.ll_list);
		title=(TextView)findViewById(R.id.tvTitle);
		title.setText(this.getString(R.string.classify_select));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		classifyList=(ListView)findViewById(R.id.classify_list);
		classifyItem=(ListView) findViewById(R.id.classify_item);
	}
	
	private void initCategory(){
		ThreadManager.getLongPool().execute(new LoadThread());
	}
	/**
	 * The handler is bound to the looper of the thread that built the activity, so adapters and
	 * views are touched there and not on the loader thread. Adapters exist only after a success
	 * message, so until then both lists stay empty.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==INIT_CATEGORY_SUCCESS){
				listAdapter=new ClassifyListAdapter(CategoryActivity.this, list);
				classifyList.setAdapter(listAdapter);
				classifyList.setOnItemClickListener(CategoryActivity.this);
				itemAdapter=new ClassifyItemAdapter(CategoryActivity.this, itemList);
				classifyItem.setAdapter(itemAdapter);
				classifyItem.setOnItemClickListener(CategoryActivity.this);
			}else if(msg.what==INIT_CATEGORY_ERROR){
				if(!PublicFunction.isNetworkAvailable(CategoryActivity.this)){
					showCustomToast(R.string.network_is_anavailable);
				}else{
					showCustomToast(R.string.no_data);
				}
				mLlList.setVisibility(View.GONE);
				mLlView.setVisibility(View.VISIBLE);
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this listener, and the parent argument tells them apart.
		if(parent==classifyList){
			Category item=list.get(position);
			// The nested if has no braces: re-tapping the selected parent returns early only when
			// map has children for it. Otherwise the list is rebuilt.
			if(position==this.selectedPosition)
				if(map.get(item.getCategoryId())!=null)return;
			selectedPosition=position;
			classifyItemPisition=0;
			String classifyId="";
			if(item!=null){
				classifyId=item.getCategoryId();
				if(!PublicFunction.isStringNullOrEmpty(classifyId)){
					ArrayList<Category> tempItemList=map.get(classifyId);
					// itemList is refilled in place because itemAdapter holds this exact
					// reference. Notifying both adapters moves the parent highlight and shows the
					// new children.
					itemList.clear();
					for (Category category : tempItemList) {
						itemList.add(category);
						System.out.println(category.getCategoryName()+" : "+category.getCategoryFlag());
					}
					listAdapter.notifyDataSetChanged();
					itemAdapter.notifyDataSetChanged();
				}
			}
		}else if(parent == classifyItem){
			this.classifyItemPisition = position;
			itemAdapter.notifyDataSetChanged();
			Category category = itemList.get(position);
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("category_id", category.getCategoryId());
			// The child's flag is parsed as an int and incremented, so flag "1" is sent as "2". A
			// non-numeric flag makes Integer.valueOf throw NumberFormatException.
			intent.putExtra("category_flag", String.valueOf((Integer.valueOf(category.getCategoryFlag()).intValue())+1));
			intent.putExtra("moduleType", "7");
			intent.putExtra("title", "商品列表");
			startActivity(intent);
		}
	}
	private class LoadThread implements Runnable{
		@Override
		public void run() {
			// map is replaced before the request, so it is non-null from here on.
			map = new HashMap<String, ArrayList<Category>>();
			Message msg = Message.obtain();
			ParseTool pt = new ParseTool();		
			final String newnews = "https://shop.example/app/rest/goodsModuleInfo/getGoodsCategoryArrayList"
								+ "?projectId="+projectId+"&moduleType=7";
			ArrayList<Category> mainList = null;
			Log.i("load category url:"+newnews);
			try {
			    mainList = new ArrayList<Category>();
				// Any exception is printed and swallowed. mainList then stays the empty list
				// created above, or null if the parser returns null, and both cases fall to the
				// error branch.
				mainList = pt.getCategoryList(pt.getUrlDataOfGet(newnews ,false));
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(mainList != null && mainList.size()>0){
					
					//分开处理topList和subList
					ArrayList<Category> topLevel=new ArrayList<Category>();
					ArrayList<Category> subLevel=new ArrayList<Category>();
					for (Category one : mainList) {
						// Flag "0" marks a top-level category. Every other value, including null,
						// counts as a subcategory.
						if ("0".equals(one.getCategoryFlag())) {
							topLevel.add(one);
						}else{
							subLevel.add(one);
						}
					}
					if(topLevel.size()<=0&&subLevel.size()<=0){
						msg.what=INIT_CATEGORY_ERROR;
						handler.sendMessage(msg);
					}else{
						// Each parent collects the subcategories whose parentId equals its id, and
						// parents with no match are dropped from both list and map. For example,
						// parents A and B with children pointing only to A leave list = [A]. The
						// cost is parents times children comparisons.
						for (Category parent : topLevel) {
							ArrayList<Category> itemTemp=new ArrayList<Category>();
							for (Category item : subLevel) {
							if(!PublicFunction.isStringNullOrEmpty(item.getParentId())&&item.getParentId().equals(parent.getCategoryId())){
									itemTemp.add(item);
								}
							}
							if(itemTemp.size()>0){
								map.put(parent.getCategoryId(), itemTemp);
								list.add(parent);
							}
						}
						// The first kept parent is preselected by copying its children into a
						// fresh itemList before the success message is sent. The handler then
						// hands that list to the item adapter.
						if(list.size()>0){
							ArrayList<Category> nextItemList=map.get(list.get(0).getCategoryId());
							itemList=new ArrayList<Category>();
							for (Category category : nextItemList) {
								itemList.add(category);
							}
							msg.what=INIT_CATEGORY_SUCCESS;
							handler.sendMessage(msg);
						} else {
							msg.what=INIT_CATEGORY_ERROR;
							handler.sendMessage(msg);
						}
					}
					
				} else {
					msg.what=INIT_CATEGORY_ERROR;
					handler.sendMessage(msg);
				}
			}
			
		}
	}
	
	/**
	 * Adapter for the parent pane. It reads the activity's selectedPosition to show the tick image
	 * and orange text on one row, and black text on the others.
	 */
	private  class ClassifyListAdapter extends BaseAdapter{
		private Context mContext;
		private ArrayList<Category> list;
		public ClassifyListAdapter(Context context,ArrayList<Category> list){
			this.mContext=context;
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		class ViewListHolder{
			public TextView name;
			public ImageView image;
			public TextView line;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewListHolder holder;
			// Rows are inflated once and their views are cached in a tag holder. Recycled rows are
			// only rebound.
			if(convertView==null){
				holder=new ViewListHolder();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.classify_list_layout, null);
				holder.name=(TextView)convertView.findViewById(R.id.tv);
				holder.image=(ImageView) convertView.findViewById(R.id.ivSelected);
				holder.line=(TextView)convertView.findViewById(R.id.list_line);
				convertView.setTag(holder);
			}else{
				holder=(ViewListHolder) convertView.getTag();
			}
			Category item=list.get(position);
			holder.name.setText(item.getCategoryName());
			// Both branches keep the divider visible. Only the image and the text colour depend on
			// the selection.
			if(selectedPosition==position){
				holder.image.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				holder.name.setTextColor(Color.parseColor("#ec6c00"));
			}else{
				holder.image.setVisibility(View.INVISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				holder.name.setTextColor(Color.parseColor("#000000"));
			}
			return convertView;
		}
	}
	
	/**
	 * Adapter for the child pane. It highlights the row at classifyItemPisition in orange and
	 * greys the rest.
	 */
	private class ClassifyItemAdapter extends BaseAdapter {
		private Context mContext;

		private ArrayList<Category> items;

		public ClassifyItemAdapter(Context context, ArrayList<Category> items) {
			this.mContext = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list is replaced with an empty one, so the pane shows zero rows instead of
			// failing.
			if (items == null) {
				items = new ArrayList<Category>();
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public ImageView image;
			public TextView classifyName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
				holder.classifyName = (TextView) convertView.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Category category = items.get(position);
			holder.classifyName.setText(category.getCategoryName());

			if (position == classifyItemPisition) {
				holder.classifyName.setTextColor(Color.parseColor("#ec6c00"));
			} else {
				holder.classifyName.setTextColor(Color.parseColor("#999999"));
			}
			
			return convertView;
		}
	}
	
	/**
	 * Ends the activity, returning to the previous screen.
	 */
	public void onLeftClicked(View view) {
		finish();
	}
	/**
	 * Message codes that LoadThread sends and handler dispatches on.
	 */
	protected static final int INIT_CATEGORY_SUCCESS=0;
	protected static final int INIT_CATEGORY_ERROR = 1;
}
