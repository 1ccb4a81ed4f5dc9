/*
 * Backs a GridView of text cells, using one of two item layouts chosen by the type passed at
 * construction. Each cell shows a GridTextViewBean's text and is highlighted when its position
 * equals lastPosition. While drawing, the cell also writes the matching select flag back into its
 * bean, so the flags follow the selection only for cells that have been drawn. The caller must
 * notify the grid itself after setData or setSeclection, because neither method refreshes it.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.yibean.GridTextViewBean;

import java.util.List;

public class FleaGridViewAdapter extends BaseAdapter {
    public static final int TYPEGRID_BARGIN = 0; //砍价模块的GridView
    public static final int TYPEGRID_TRADEWAY = 1; //交易方式的GridView
    private int mtype;
    private Context mContext;

    List<GridTextViewBean> mtextViewBeans;

    public void setData(List<GridTextViewBean> gridTextViewBeans) {
        mtextViewBeans = gridTextViewBeans;
    }



    /**
     * lastPosition starts at 0, so the first cell is highlighted until another position is set.
     */
    public void setSeclection(int position) {
        lastPosition = position;
    }


    private int lastPosition;

    //1、构造方法，参数为当前窗口的上下文和GridView的类型
    public FleaGridViewAdapter(Context context, int type) {
        mContext = context;
        this.mtype = type;
    }

    public List<GridTextViewBean> getMtextViewBeans() {
        return mtextViewBeans;
    }

    //2、在BaseAdapter中，必须实现这个方法，这个方法表示要渲染的条目的个数,一般这个方法中，集合有几个元素就返回几个
    @Override
    public int getCount() {
        // Reads the list directly, so setData must run before the grid asks for its count.
        return mtextViewBeans.size();
    }

    //3、在BaseAdapter中，必须实现这个方法，这里直接返回条目的位置
    @Override
    public Object getItem(int i) {
        return i;
    }

    //4、在BaseAdapter中，必须实现这个方法，返回每个条目对应的ID，不过这个id如果没有用到，直接返回position即可
    @Override
    public long getItemId(int i) {
        return i;
    }

    //5、在BaseAdapter中，必须实现这个方法，这个方法实现的就是每个条目所要渲染的布局
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // The layout is inflated only when no recycled view is offered. A recycled view
            // already carries the layout for this adapter's single type.
            switch (mtype) {
                case TYPEGRID_BARGIN:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_gridview_flea_bargin, null);
                    break;
                case TYPEGRID_TRADEWAY:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_gridview_flea_trade, null);
                    break;
            }
            vh.text = convertView.findViewById(R.id.idGridviewTextview);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns any text value into a String; a null text shows as "null".
        vh.text.setText(mtextViewBeans.get(position).getText() + "");
        if (lastPosition == position) {
            // The bean's select flag is set here during drawing, so getMtextViewBeans reports the
            // selection only for beans that have been drawn.
            mtextViewBeans.get(position).setSelect(true);
            vh.text.setTextColor(mContext.getResources().getColor(R.color.gridtext_color));
            vh.text.setBackgroundResource(R.drawable.gridshape);
        } else {
            mtextViewBeans.get(position).setSelect(false);
            vh.text.setTextColor(mContext.getResources().getColor(R.color.gridtext_color_no));
            vh.text.setBackgroundResource(R.drawable.gridshape_no);
        }

        return convertView;
    }


    //6、自定义的一个类，这个类中存放了每个条目要渲染的布局文件中的控件
    class ViewHolder {
        private TextView text;
    }
}
