/*
 * Shows a two-pane category picker for the project id saved in preferences. A background task
 * downloads a flat category list, splits it into top-level entries (flag "0") and children, and
 * groups the children in a map keyed by parent id; only parents with at least one child reach the
 * left list, and the first parent's children fill the right list. The task sends a success or
 * error message to a main-thread handler, which either attaches both adapters or shows a toast and
 * swaps in the alternate view. Tapping a parent refills the right list from the map; tapping a
 * child opens HuiminActivity and closes this screen.
 */
package com.talvifen.owner.ui.homepage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Category;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class CategoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Message codes the load task sends to the handler, choosing between binding the lists and
     * showing the error view.
     */
    protected static final int INIT_CATEGORY_SUCCESS = 0;
    protected static final int INIT_CATEGORY_ERROR = 1;

    private ContentResolver resolver;
    /**
     * Top-level categories for the left list; the load task appends to this field and
     * ClassifyListAdapter holds the same instance, so additions appear after notifyDataSetChanged.
     */
    private ArrayList<Category> list = new ArrayList<Category>();
    /**
     * Children of the selected parent for the right list; onItemClick clears and refills this same
     * instance so the adapter that holds it sees the change.
     */
    private ArrayList<Category> itemList = new ArrayList<Category>();
    /**
     * Index of the highlighted parent, read by ClassifyListAdapter.getView to place the check
     * mark; starts at 0 to match the first parent whose children are loaded first.
     */
    private int selectedPosition = 0;
    private int itemPosition = 0;
    private ListView classifyList = null;
    private ListView classifyItem = null;
    private ClassifyListAdapter listAdapter = null;
    private ClassifyItemAdapter itemAdapter = null;

    private TextView title = null;
    private boolean flag = false;

    private LinearLayout mLlList, mLlView;

    /**
     * Maps a parent category id to its children; built by LoadThread, which replaces it at the
     * start of each run.
     */
    private Map<String, ArrayList<Category>> map = null;

    /**
     * Sent as the projectId query value; empty when the preference is unset.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_report_index_layout);
        // Read before initCategory so LoadThread builds its URL with this value.
        projectId = PublicFunction.getPrefString("default_project_id", "");
        initCategory();
        initView();
    }


    private void initView() {
        selectedPosition = 0;
        list = new ArrayList<Category>();
        itemList = new ArrayList<Category>();

        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mLlList = (LinearLayout) findViewById(R.id.ll_list);

        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.classify_select));
        // Shows the back area whose click reaches onLeftClicked.
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        classifyList = (ListView) findViewById(R.id.classify_list);
        classifyItem = (ListView) findViewById(R.id.classify_item);
    }

    private void initCategory() {
        // Runs LoadThread on the long-task pool so the network request and parsing stay off the
        // main thread.
        ThreadManager.getLongPool().execute(new LoadThread());
    }

    /**
     * Runs on the main thread and is the only place the adapters are created, so no list is bound
     * until a success message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INIT_CATEGORY_SUCCESS) {
                // The adapter gets the activity's own list object, so later changes to it only
                // need notifyDataSetChanged.
                listAdapter = new ClassifyListAdapter(CategoryActivity.this, list);
                classifyList.setAdapter(listAdapter);
                // Both lists share one listener; onItemClick tells them apart by comparing parent
                // with each view.
                classifyList.setOnItemClickListener(CategoryActivity.this);

                itemAdapter = new ClassifyItemAdapter(CategoryActivity.this, itemList);
                classifyItem.setAdapter(itemAdapter);
                classifyItem.setOnItemClickListener(CategoryActivity.this);
            } else if (msg.what == INIT_CATEGORY_ERROR) {
                // Without a network the toast names the connection; otherwise it reports that
                // there is no data.
                if (!PublicFunction.isNetworkAvailable(CategoryActivity.this)) {
                    showCustomToast(R.string.unable_to_connect_network);
                } else {
                    showCustomToast(R.string.no_data);
                }
                // Hides the two-pane layout and shows the alternate view.
                mLlList.setVisibility(View.GONE);
                mLlView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (parent == classifyList) {
            Category category = list.get(position);
            // Refills when a different parent is tapped, or when the tapped parent has no map
            // entry; tapping the already selected parent that has an entry changes nothing.
            if (position != selectedPosition || map.get(category.getCategoryId()) == null) {
                selectedPosition = position;
                if (category != null) {
                    String id2 = category.getCategoryId();
                    if (!PublicFunction.isStringNullOrEmpty(id2)) {
                        ArrayList<Category> arr = map.get(id2);
                        // Clears instead of assigning a new list, because itemAdapter keeps the
                        // old reference.
                        itemList.clear();
                        for (Category cate : arr) {
                            itemList.add(cate);
                            System.out.println(cate.getCategoryName() + " : " + cate.getCategoryFlag());
                        }
                        // Redraws the left list so the check mark moves to the new
                        // selectedPosition.
                        listAdapter.notifyDataSetChanged();
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (parent == classifyItem) {
            Category category = itemList.get(position);
            Intent intent = new Intent(this, HuiminActivity.class);
            intent.putExtra("category_id", category.getCategoryId());
            // The flag string is parsed as an int and sent one higher; for example a child flag
            // "1" becomes category_flag "2". A flag that is not numeric throws
            // NumberFormatException.
            int flag = Integer.valueOf(category.getCategoryFlag());
            intent.putExtra("category_flag", String.valueOf(flag + 1));
            intent.putExtra("moduleType", "7");
            startActivity(intent);
            // Closes the picker once the next screen starts.
            finish();
        }
    }

    /**
     * Fetches, parses, groups and reports on a pool thread, writing map, list and itemList, which
     * the handler reads after the message arrives.
     */
    private class LoadThread implements Runnable {
        @Override
        public void run() {
            map = new HashMap<String, ArrayList<Category>>();
            // One message per run; each branch of the finally block sends it once with its code.
            Message msg = Message.obtain();
            ParseTool parseTool = new ParseTool();
            // This local shadows the field; the field is reached as CategoryActivity.this.list.
            ArrayList<Category> list = null;
            // moduleType 7 here matches the moduleType extra sent when a child is tapped.
            String url = "http://api.community.example/app/rest/goodsModuleInfo/getGoodsCategoryArrayList?projectId=" + projectId
                    + "&moduleType=7";
            Log.i("load category url:" + url);
            try {
                // If the request or parse throws, list stays this empty list, so finally reports
                // an error instead of grouping.
                list = new ArrayList<Category>();
                InputStream stream = parseTool.getUrlDataOfGet(url, false);
                list = parseTool.getCategoryList(stream);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                // Group second-level categories under their top-level parent; report an error when nothing remains
                if (list != null && list.size() > 0) {
                    ArrayList<Category> lfirst = new ArrayList<Category>();
                    ArrayList<Category> lsecond = new ArrayList<Category>();
                    for (Category category : list) {
                        // Flag "0" marks a top-level category; any other value, null included,
                        // makes it a child.
                        if ("0".equals(category.getCategoryFlag())) {
                            lfirst.add(category);
                        } else {
                            lsecond.add(category);
                        }
                    }
                    if (lfirst.size() <= 0 && lsecond.size() <= 0) {
                        msg.what = INIT_CATEGORY_ERROR;
                        handler.sendMessage(msg);
                    } else {
                        for (Category cate : lfirst) {
                            ArrayList<Category> templist = new ArrayList<Category>();
                            for (Category cate2 : lsecond) {
                                // A child belongs to a parent when its parentId equals the
                                // parent's categoryId; for example children with parentId "12" go
                                // into map under "12". Children with an empty parentId join no
                                // group.
                                if (!PublicFunction.isStringNullOrEmpty(cate2.getParentId()) && cate2.getParentId().equals(cate.getCategoryId())) {
                                    templist.add(cate2);
                                }
                            }
                            // Parents without children go into neither the map nor the left list,
                            // so every parent shown has a map entry.
                            if (templist.size() > 0) {
                                map.put(cate.getCategoryId(), templist);
                                CategoryActivity.this.list.add(cate);
                            }
                        }
                        if (CategoryActivity.this.list.size() > 0) {
                            // Parent 0 is selected by default, so its children seed the right
                            // list.
                            ArrayList<Category> arr = map.get(CategoryActivity.this.list.get(0).getCategoryId());
                            // A new list is assigned before the success message, so the handler's
                            // itemAdapter is built on this instance.
                            itemList = new ArrayList<Category>();
                            for (Category category : arr) {
                                itemList.add(category);
                            }
                            msg.what = INIT_CATEGORY_SUCCESS;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = INIT_CATEGORY_ERROR;
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    msg.what = INIT_CATEGORY_ERROR;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Closes the screen when the back area is clicked.
     */
    public void onLeftClicked(View v) {
        finish();
    }

    /**
     * Right-list adapter that shows child category names from the list it was given.
     */
    private class ClassifyItemAdapter extends BaseAdapter {

        class ViewHolder {
            public TextView classifyName;
            public ImageView image;
        }

        private ArrayList<Category> items;
        private Context mContext;

        public ClassifyItemAdapter(Context context, ArrayList<Category> items) {
            mContext = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is replaced by an empty one, so the count is 0.
            if (items == null)
                items = new ArrayList<Category>();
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row only when there is no recycled view, caching its text view in the tag
            // for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.classify_item, null);
                viewHolder.classifyName = (TextView) convertView
                        .findViewById(R.id.tvContent);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            Category category = items.get(position);
            viewHolder.classifyName.setText(category.getCategoryName());
            return convertView;
        }

    }

    /**
     * Left-list adapter that shows parent names and marks the row at selectedPosition.
     */
    private class ClassifyListAdapter extends BaseAdapter {

        class ViewListHolder {
            public TextView name;
            public ImageView image;
            public TextView line;
        }

        private Context mContext;
        private ArrayList<Category> list;

        public ClassifyListAdapter(Context context, ArrayList<Category> list) {
            mContext = context;
            this.list = list;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewListHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewListHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.classify_list_layout, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.ivSelected);
                viewHolder.line = (TextView) convertView
                        .findViewById(R.id.list_line);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewListHolder) convertView.getTag();

            Category category = list.get(position);
            viewHolder.name.setText(category.getCategoryName());
            // The selected row shows the check image and hides the divider line, and other rows do
            // the opposite; INVISIBLE keeps the row height unchanged.
            if (selectedPosition == position) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.image.setVisibility(View.INVISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }
}
