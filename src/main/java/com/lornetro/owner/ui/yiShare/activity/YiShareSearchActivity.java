/*
 * Lets the user search one of three community sections, or all of them, and keeps a separate
 * search history for each as Gson JSON in preferences. The launch extra "from" (0, 1 or 2, else 3)
 * picks the preference key and also decides what happens when an entry is picked. Typing hands the
 * query to SearchAdapter, and emptying the box brings the history back. Picking an entry moves it
 * to the end of the stored history, then either returns its text to the caller or opens the
 * section screen named by its category. The clear button empties the stored list and reloads it.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.adapter.SearchAdapter;
import com.lornetro.owner.ui.yiShare.bean.HistoryBean;
import com.lornetro.owner.ui.yiShare.bean.HistoryListBean;
import com.lornetro.owner.ui.yiShare.weight.AfterTextChangedWatcher;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the click listener itself, so the back and clear buttons share one onClick that
 * branches on the view id.
 */
public class YiShareSearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlBack;
    private RelativeLayout rlDelete;
    private EditText etSearch;
    private TextView tvSearch;
    /**
     * Made visible whenever the query box becomes empty, so the history panel shows again.
     */
    private LinearLayout llSearchHistory;
    private ImageView ivDelete;
    private RecyclerView rvList;
    /**
     * Created in initView, and both historyInitData and the text watcher use it, so neither may
     * run before initView.
     */
    private SearchAdapter searchAdapter;
    private int from;//0代表社区分享，1代表社区活动，2代表邻里互换，3代表三者之外

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yisharesearch);

        // The order matters: initView needs the views found here, and historyInitData needs the
        // adapter and the from value that initView sets.
        findVeiw();
        initView();
        historyInitData();
    }

    /**
     * Reads the stored history for the current section and gives it to the adapter newest first.
     * Entries are appended on each pick, so [A, B, C] in storage is shown as C, B, A. The reversal
     * applies only to the parsed copy and is never written back. If nothing parses, or the list is
     * missing, the adapter keeps whatever it showed before.
     */
    private void historyInitData() {
        int from = this.from;
        String json;
        // The same four-way key choice appears again in the click listener and in onClick, and all
        // three must use the same keys so that reads and writes reach one entry.
        switch (from) {
            case 0://社区分享
                json = PublicFunction.getPrefString("sharehistoryList", "");
                break;
            case 1://社区活动
                json = PublicFunction.getPrefString("acthistoryList", "");
                break;
            case 2://互换
                json = PublicFunction.getPrefString("changehistoryList", "");
                break;
            default:
                json = PublicFunction.getPrefString("historyList", "");
                break;
        }
        // Gson may return null here, so the check below guards both the bean and its list.
        HistoryListBean historyListBean = new Gson().fromJson(json, HistoryListBean.class);

        if (historyListBean != null && historyListBean.getList() != null) {
            ArrayList<HistoryBean> list = historyListBean.getList();
            LogUtils.i("historyList1的数量" + list.size());
            //倒序
            Collections.reverse(list);
            searchAdapter.setHistoryData(list);
        }
    }

    private void initView() {
        // Defaults to 3, the all-sections mode, when the caller passes no extra. It must be set
        // before the watcher and the click listener run, because both read this field.
        from = getIntent().getIntExtra("from", 3);
        // The watcher is attached before searchAdapter exists; that is fine only because it fires
        // on later edits, after onCreate has finished.
        etSearch.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void textChanged(Editable editable) {
                String targetStr = editable.toString();

                // An empty box shows the history panel and reloads it from preferences, so entries
                // picked since the last load also appear.
                if (targetStr.length() == 0) {
                    //看历史数据
                    llSearchHistory.setVisibility(View.VISIBLE);
                    historyInitData();
                } else {
                    // Non-empty text is passed along with the section code, and the adapter does
                    // the search itself.
                    searchAdapter.setData(from, targetStr);
                }
            }
        });


        rvList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this);
        rvList.setAdapter(searchAdapter);

        // Runs when an entry is picked, whether from search results or from history: it loads this
        // section's history, drops an older copy of the entry, appends the pick, saves, then
        // leaves the screen.
        searchAdapter.setListener(new SearchAdapter.OnItemClikListen() {
            @Override
            public void onClick(HistoryBean bean) {
                LogUtils.i("点击的查询条目数据==" + bean + "    from===" + from);
                String json;
                String historyHame;
                //将点击的条目存入sp，再根据from返回结果或跳转到对应界面，然后finish掉这个界面

                switch (from) {
                    case 0://社区分享
                        json = PublicFunction.getPrefString("sharehistoryList", "");
                        break;
                    case 1://社区活动
                        json = PublicFunction.getPrefString("acthistoryList", "");
                        break;
                    case 2://互换
                        json = PublicFunction.getPrefString("changehistoryList", "");
                        break;
                    default:
                        json = PublicFunction.getPrefString("historyList", "");
                        break;
                }
                Gson gson = new Gson();
                HistoryListBean historyListBean = gson.fromJson(json, HistoryListBean.class);
                ArrayList<HistoryBean> list;
                // When a stored bean exists but has no list, a new list is attached so the pick
                // can be appended and saved.
                if (historyListBean != null) {
                    list = historyListBean.getList();
                    if (list == null) {
                        list = new ArrayList<HistoryBean>();
                        historyListBean.setList(list);
                    }
                    // Finds the first entry with the same category and text, so each query is
                    // stored once and moves to the end. For example, [A, B, C] with B picked
                    // becomes [A, C, B] and is shown as B, C, A. The break stops the loop right
                    // after the removal, so it never keeps indexing a list that has just changed.
                    int i = 0;
                    for (; i < list.size(); i++) {
                        HistoryBean historyBean1 = list.get(i);
                        //比较搜索的关键字，若相同则移除，再加到末尾
                        if (bean.getCagtroy().equals(historyBean1.getCagtroy()) && bean.getText().equals(historyBean1.getText())) {
                            list.remove(historyBean1);
                            break;
                        }
                    }

                    // Type 2 is set on the picked entry in both branches before it is stored.
                    bean.setType(2);
                    list.add(bean);

                } else {
                    historyListBean = new HistoryListBean();
                    list = new ArrayList<HistoryBean>();
                    bean.setType(2);
                    list.add(bean);
                    historyListBean.setList(list);
                }
                String text = bean.getText();


                // Serialized once here, then written in the switch below under the key that
                // matches from.
                json = gson.toJson(historyListBean);
                // Sections 0 to 2 return the picked text to the caller with RESULT_OK in the
                // "text" extra and close this screen.
                switch (from) {
                    case 0://社区分享
                        historyHame = "sharehistoryList";
                        PublicFunction.setPrefString(historyHame, json);
                        Intent intent = new Intent();
                        intent.putExtra("text", bean.getText());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 1://社区活动
                        historyHame = "acthistoryList";
                        PublicFunction.setPrefString(historyHame, json);
                        Intent intent1 = new Intent();
                        intent1.putExtra("text", bean.getText());
                        setResult(RESULT_OK, intent1);
                        finish();
                        break;
                    case 2://互换
                        historyHame = "changehistoryList";
                        PublicFunction.setPrefString(historyHame, json);
                        Intent intent2 = new Intent();
                        intent2.putExtra("text", bean.getText());
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    // In the all-sections mode, the stored category string decides which section
                    // screen opens with the text. If the category matches none of the three, the
                    // history is still saved but this screen stays open.
                    default:
                        historyHame = "historyList";
                        PublicFunction.setPrefString(historyHame, json);
                        if ("社区分享".equals(bean.getCagtroy())) {
                            Intent intent3 = new Intent(YiShareSearchActivity.this, LinliShareActivity.class);
                            intent3.putExtra("text", text);
                            startActivity(intent3);
                            finish();
                        } else if ("社区活动".equals(bean.getCagtroy())) {
                            Intent intent3 = new Intent(YiShareSearchActivity.this, SheQuActivity.class);
                            intent3.putExtra("text", text);
                            startActivity(intent3);
                            finish();
                        } else if ("邻里互换".equals(bean.getCagtroy())) {
                            Intent intent3 = new Intent(YiShareSearchActivity.this, LinLiChangeActivity.class);
                            intent3.putExtra("text", text);
                            startActivity(intent3);
                            finish();
                        }
                        break;
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();

        } else if (i == R.id.rl_delete) {
            String json;
            String historyHame;
            switch (from) {
                case 0://社区分享
                    json = PublicFunction.getPrefString("sharehistoryList", "");
                    break;
                case 1://社区活动
                    json = PublicFunction.getPrefString("acthistoryList", "");
                    break;
                case 2://互换
                    json = PublicFunction.getPrefString("changehistoryList", "");
                    break;
                default:
                    json = PublicFunction.getPrefString("historyList", "");
                    break;
            }
            Gson gson = new Gson();
            HistoryListBean historyListBean = gson.fromJson(json, HistoryListBean.class);
            // If nothing parses, historyListBean stays null and Gson writes it as the text null,
            // which parses back to null, so the history still shows as empty.
            if (historyListBean != null && historyListBean.getList() != null) {
                ArrayList<HistoryBean> historyBeans = historyListBean.getList();
                historyBeans.clear();
                historyListBean.setList(historyBeans);
            }
            json = gson.toJson(historyListBean);
            switch (from) {
                case 0://社区分享
                    historyHame = "sharehistoryList";
                    PublicFunction.setPrefString(historyHame, json);
                    break;
                case 1://社区活动
                    historyHame = "acthistoryList";
                    PublicFunction.setPrefString(historyHame, json);
                    break;
                case 2://互换
                    historyHame = "changehistoryList";
                    PublicFunction.setPrefString(historyHame, json);
                    break;
                default:
                    historyHame = "historyList";
                    PublicFunction.setPrefString(historyHame, json);
                    break;
            }


            // Refreshes the screen from what was just written; after a clear, setHistoryData
            // receives zero entries.
            historyInitData();

        }
    }

    /**
     * Binds the layout views and sends clicks on the back button, the clear button and the search
     * label to onClick; it must run before initView uses etSearch or rvList.
     */
    private void findVeiw() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search);
        ivDelete = (ImageView) findViewById(R.id.iv_delete_all);
        rvList = (RecyclerView) findViewById(R.id.rv_list);

        rlBack.setOnClickListener(this);
        rlDelete.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }
}
