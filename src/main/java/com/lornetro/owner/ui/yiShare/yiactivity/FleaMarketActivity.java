/*
 * Sets up the idle-item form, made of two single-choice grids and a money field. The bargain grid
 * offers two options, and the trade grid offers one. Each grid gets a list of GridTextViewBean
 * entries and its own FleaGridViewAdapter, starting with selection -1. A click stores the clicked
 * position in that grid's adapter and redraws it. The money field is set up through
 * EditTextUtils.afterDotTwo.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.yiadapter.FleaGridViewAdapter;
import com.lornetro.owner.ui.yiShare.yibean.GridTextViewBean;
import com.lornetro.owner.ui.yiShare.yiutile.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闲置物品
 */
public class FleaMarketActivity extends BaseActivity{



    GridView bargain;

    FleaGridViewAdapter bargainAdapter;

    GridView trade;

    FleaGridViewAdapter tradeAdapter;

    EditText money;

    ListView fleaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flea_market);
        // initView must run first, because the define methods dereference bargain, trade and
        // money, and they would be null before findViewById.
        initView();
        defineBargin();
        defineTrade();
        defineComm();
    }

    /**
     * 公共属性
     */
    private void defineComm() {
        EditTextUtils.afterDotTwo(money);
    }

    private void initView() {
        bargain = findViewById(R.id.bargain);
        trade = findViewById(R.id.trade);
        money = findViewById(R.id.money);
    }

    /**
     * 价格
     */
    private void defineBargin() {
        List<GridTextViewBean> mListViewBean = new ArrayList<>();
        List<String> dataBargain = new ArrayList<>();
        dataBargain.add("可议价");
        dataBargain.add("九成新");
        // Each bean records its own index, starts unselected and takes its label, so the two
        // bargain options get positions 0 and 1.
        for (int i = 0; i < dataBargain.size(); i++) {
            GridTextViewBean gridTextViewBean = new GridTextViewBean();
            gridTextViewBean.setPoisition(i);
            gridTextViewBean.setSelect(false);
            gridTextViewBean.setText(dataBargain.get(i));
            mListViewBean.add(gridTextViewBean);
        }
        // The second constructor argument is 0 for this grid and 1 for the trade grid.
        bargainAdapter = new FleaGridViewAdapter(FleaMarketActivity.this, 0);
        bargainAdapter.setData(mListViewBean);
        // -1 matches no cell index, so no option counts as selected until the first click.
        bargainAdapter.setSeclection(-1);
        bargain.setAdapter(bargainAdapter);
        bargain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One stored position per adapter makes the grid single-choice: a new click
                // replaces the old one. notifyDataSetChanged is needed so the cells redraw with
                // the new selection.
                bargainAdapter.setSeclection(position);
                bargainAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 交易
     */
    private void defineTrade(){
        List<GridTextViewBean> mListViewBean = new ArrayList<>();
        List<String> dataBargain = new ArrayList<>();
        dataBargain.add("同小区面交");
        // Only one option exists, so position 0 is the only one a click can select.
        for (int i = 0; i < dataBargain.size(); i++) {
            GridTextViewBean gridTextViewBean = new GridTextViewBean();
            gridTextViewBean.setPoisition(i);
            gridTextViewBean.setSelect(false);
            gridTextViewBean.setText(dataBargain.get(i));
            mListViewBean.add(gridTextViewBean);
        }
        tradeAdapter = new FleaGridViewAdapter(FleaMarketActivity.this, 1);
        tradeAdapter.setData(mListViewBean);
        tradeAdapter.setSeclection(-1);
        trade.setAdapter(tradeAdapter);
        trade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                tradeAdapter.setSeclection(position);
                tradeAdapter.notifyDataSetChanged();
            }
        });
    }


}
