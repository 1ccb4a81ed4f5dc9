/*
 * Shows a two-pane category picker: first-level categories on the left and the children of the
 * selected one on the right. LoadDataTask downloads one flat list of entries, groups them by
 * parent ID into map, and fills list with the entries flagged for display. Clicking a left row
 * swaps itemList for that row's group. Clicking a right row either opens a third-level screen,
 * sends the user to login, or returns the chosen ID and name to the caller and finishes. list,
 * itemList, map and selectedPosition are shared between the task, both adapters and onItemClick.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Second;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.property.MaintainThirdClassifyActivity;
import com.lornetro.owner.ui.property.SysApplication;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 品类选择界面
 */
public class FilterSecondHandActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * onItemClick tells the two panes apart by comparing its parent argument against these two
     * fields.
     */
    private ListView classifyList = null;
    private ListView classifyItem = null;
    private BaseAdapter listAdapter = null;
    private BaseAdapter itemAdapter = null;
    private TextView title = null;
    /**
     * The same object is handed to ClassifyListAdapter, so it has to be changed in place rather
     * than reassigned for the left pane to see new data.
     */
    private ArrayList<Second> list = null;
    /**
     * ClassifyItemAdapter reads this field directly, so assigning a different list here and then
     * notifying the adapter is how the right pane changes contents.
     */
    private ArrayList<Second> itemList = null;

    /**
     * Index of the left row drawn as selected; it starts at 0, matching the default group picked
     * in onPostExecute.
     */
    private int selectedPosition = 0;
    private int itemPosition = 0;

    /**
     * 包含所有二级分类 key:value-->一级:二级
     */
    private Map<String, ArrayList<Second>> map = null;

    /**
     * 请求码
     */
    private static final int MAINTAIN_INDEX_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_report_index_layout);
        SysApplication.getInstance().addActivity(this);
        initView();
        // initView must run first because the task writes into map and list, which are created
        // there.
        refreshData();
    }

    private void initView() {
        selectedPosition = 0;
        list = new ArrayList<Second>();
        itemList = new ArrayList<Second>();
        map = new HashMap<String, ArrayList<Second>>();
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.classify_select));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        classifyList = (ListView) findViewById(R.id.classify_list);
        classifyItem = (ListView) findViewById(R.id.classify_item);

        listAdapter = new ClassifyListAdapter(FilterSecondHandActivity.this, list);
        classifyList.setAdapter(listAdapter);
        classifyList.setOnItemClickListener(this);
        itemAdapter = new ClassifyItemAdapter(FilterSecondHandActivity.this, itemList);
        classifyItem.setAdapter(itemAdapter);
        classifyItem.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载网络数据
     */
    private void refreshData() {
        // doInBackground runs off the main thread and onPostExecute runs back on it, where the
        // adapters are refreshed.
        new LoadDataTask().execute();

    }

    /**
     * 从网络获取可选择的分类
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Integer> {

        /**
         * 服务类型
         */
        public ArrayList<Second> serviceList = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it, whatever the result.
            showLoadingDialog(getString(R.string.service_type_request));
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Result codes: 1 means first-level entries were parsed, 2 means none were found, and
            // 0 means the request failed, threw, or returned no stream.
            int result = 0;
            ParseTool tool = new ParseTool();
            serviceList = new ArrayList<Second>();

            PublicFunction.getPrefString("default_project_id", "");
            String serviceUrl = "https://api.community.example/app/rest/secondhandTradingInfo/getCategoryArrayList?moduleType=5";// 请求服务的URL

            Log.i("download service type url" + serviceUrl);
            InputStream in = null;
            try {
                in = tool.getUrlDataOfGet(serviceUrl, false);
                if (in != null) {
                    ArrayList<Second> secondTypeList = tool.getSecondTypeList(in);
                    int size = secondTypeList.size();
                    if (size != 0) {
                        // Every entry is grouped under its parentId, so entries A(p1), B(p1) and
                        // C(p2) end up as map {p1:[A,B], p2:[C]}. The same key is simply rebuilt
                        // and overwritten for each sibling.
                        for (Second ser : secondTypeList) {
                            String parentId = ser.getParentId();
                            String gcId = ser.getGcId();
                            String clientShow = ser.getClientShow();
                            android.util.Log.e("catgoryId的值：", gcId + "");

                            // 初始化二级分类
                            ArrayList<Second> secondList = new ArrayList<Second>();
                            for (Second s : secondTypeList) {
                                String pId = s.getParentId();
                                android.util.Log.e("catgoryId的值：", "pid=" + pId);
                                // Entries with an empty parent ID are never added to any group.
                                if (!PublicFunction.isStringNullOrEmpty(pId)) {
                                    if (parentId.equals(pId)) {
                                        secondList.add(s);
                                    }
                                }
                            }
                            // Only non-empty groups are stored, so a non-null map.get or a true
                            // containsKey later means the key has children.
                            if (secondList.size() > 0) {
                                map.put(parentId, secondList);
                            }
                            // Only entries with clientShow "0" become left-pane rows; the others
                            // remain reachable only as children through map.
                            if (clientShow.equals("0")) {
                                this.serviceList.add(ser);
                            }
                        }
                        android.util.Log.e("serviceList元素：", serviceList.size() + "");
                        result = serviceList.isEmpty() ? 2 : 1;
                    } else {
                        result = 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            } finally {
                // The stream is closed on success, on an exception and on an empty result alike.
                if (in != null) {
                    try {
                        in.close();
                        in = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result == 1) {
                if (list == null) {
                    list = new ArrayList<Second>();
                } else {
                    // Removing the list's own contents empties the object ClassifyListAdapter
                    // holds, keeping that shared reference valid.
                    list.removeAll(list);
                }
                list.addAll(serviceList);
                // get(0) cannot fail here, because result 1 is only returned when serviceList is
                // non-empty.
                android.util.Log.e("list的值：", list.get(0) + "");
                Second maintain = list.get(0);
                android.util.Log.e("maintain", maintain.getGcId() + "");
                listAdapter.notifyDataSetChanged();

                if (maintain != null) {
                    String maintainId = maintain.getGcId();// 默认一级分类的ID
                    if (!PublicFunction.isStringNullOrEmpty(maintainId)) {
                        // map is keyed by parent ID, so looking up a first-level gcId yields the
                        // entries whose parentId equals it, which are that row's children.
                        itemList = map.get(maintainId);

                        if (itemList == null) {
                            itemList = new ArrayList<Second>();
                        }
                    }
                }
                // If the default row has no group, itemList is an empty list and the right pane
                // shows nothing.
                itemAdapter.notifyDataSetChanged();
            } else if (result == 2) {
                showCustomToast(getString(R.string.no_data));
                return;
            } else {
                showCustomToast(getString(R.string.select_fail));
                return;
            }

        }

    }

    /**
     * 左侧列表的Item项
     */
    private class ClassifyListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<Second> list;

        public ClassifyListAdapter(Context context, ArrayList<Second> list) {
            this.mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return (list.size() == 0) ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the entry; click handling reads entries straight
            // from the lists instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewListHolder viewListHolder = null;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewListHolder = new ViewListHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_list_layout, null);
                viewListHolder.name = (TextView) convertView.findViewById(R.id.tv_info);
                viewListHolder.image = (ImageView) convertView.findViewById(R.id.ivSelected);
                viewListHolder.line = (TextView) convertView.findViewById(R.id.list_line);
                convertView.setTag(viewListHolder);
            } else {
                viewListHolder = (ViewListHolder) convertView.getTag();
            }
            Second item = list.get(position);
            viewListHolder.name.setText(item.getGcName());
            // The selected row shows the indicator image and hides its divider line; every other
            // row does the opposite.
            if (selectedPosition == position) {
                viewListHolder.image.setVisibility(View.VISIBLE); // 若为选中状态则显示提示图标
                viewListHolder.line.setVisibility(View.INVISIBLE);
            } else {
                viewListHolder.image.setVisibility(View.INVISIBLE);
                viewListHolder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * ViewHolder持有者
     */
    private static class ViewListHolder {
        public TextView line;
        public ImageView image;
        public TextView name;
    }

    /**
     * 右侧Item布局
     */
    private class ClassifyItemAdapter extends BaseAdapter {
        private Context mContext;

        /**
         * The list argument is ignored; rows are read from the activity's itemList field so that
         * reassigning it takes effect.
         */
        public ClassifyItemAdapter(Context context, ArrayList<Second> list) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // onItemClick can set itemList to null from a failed map lookup, and this swaps in an
            // empty list before the ListView counts or reads rows.
            if (itemList == null) {
                itemList = new ArrayList<Second>();
            }
            return (itemList.size() == 0) ? 0 : itemList.size();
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
                viewHolder.classifyName = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Second item = itemList.get(position);
            viewHolder.classifyName.setText(item.getGcName());
            return convertView;
        }
    }

    /**
     * ViewHolder持有者
     */
    private static class ViewHolder {
        public ImageView image;
        public TextView classifyName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == classifyList) { // 点击左边菜单选择
            Second item = list.get(position);
            // Re-clicking the selected row does nothing when it has children. A row without
            // children falls through, so the login check below runs again.
            if ((position == selectedPosition)) {
                if (null != map.get(item.getGcId())) {
                    return;
                }
            }
            selectedPosition = position;
            if (item != null) {
                String maintainId = item.getGcId();// 默认一级分类的ID
                if (!PublicFunction.isStringNullOrEmpty(maintainId)) {
                    itemList = map.get(maintainId);// 获取改项的二级分类
                    // With no children, both panes are redrawn and the right one becomes empty. If
                    // no userId is stored, the login screen is opened with request code 3.
                    if (itemList == null) {
                        listAdapter.notifyDataSetChanged();
                        itemAdapter.notifyDataSetChanged();
                        String userId = PublicFunction.getPrefString("userId", "");
                        if (PublicFunction.isStringNullOrEmpty(userId)) {
                            Intent intent = new Intent(FilterSecondHandActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 3);
                            return;
                        }
                    } else {
                        listAdapter.notifyDataSetChanged();
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (parent == classifyItem) { // 点击二级分类菜单选择
            // position indexes itemList, which at this point holds the children of the currently
            // selected left row.
            Second maintain = itemList.get(position);
            String maintainId = maintain.getGcId();// ID
            String maintainName = maintain.getGcName();

            // 3级分类
            if (map.containsKey(maintainId)) {
                // A child whose own gcId is also a parent key in map has a third level, so its
                // group is passed on under the extra "list".
                Intent intent = new Intent(FilterSecondHandActivity.this, MaintainThirdClassifyActivity.class);
                intent.putExtra("list", map.get(maintainId));// 设置数据
                startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);

            } else {
                // 说明这是最后的分类了
                String userId = PublicFunction.getPrefString("userId", "");
                // A leaf category needs a stored userId; without one, login is started with
                // request code 1 and the activity stays open.
                if (PublicFunction.isStringNullOrEmpty(userId)) {
                    Intent intent = new Intent(FilterSecondHandActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // The caller receives the leaf's gcId and name as "filterId" and "filterName"
                    // with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("filterId", maintainId);// 设置ID
                    intent.putExtra("filterName", maintainName);// 设置分类名称
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

    }
}
