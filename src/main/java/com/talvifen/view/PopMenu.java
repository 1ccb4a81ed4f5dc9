/*
 * A popup menu that shows a list of CustomMenu names in a fixed-width PopupWindow. The items go
 * into itemList, and PopAdapter reads that list on every count and row request. A row click
 * reaches the caller's OnItemClickListener and then closes the popup. The constructor builds the
 * window and list once, and each showAsDropDown reuses them. Items are therefore added through
 * addItem or addItems before showing, and the list is never cleared.
 */
package com.talvifen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.CustomMenu;

import java.util.ArrayList;

public class PopMenu implements AdapterView.OnItemClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private ArrayList<CustomMenu> itemList;

    public PopMenu(Context context) {
        this.context = context;
        // 5 is only the initial capacity, and the list grows past it as items are added.
        itemList = new ArrayList<CustomMenu>(5);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu2, null);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new PopAdapter());
        listView.setOnItemClickListener(this);
        // The width comes from the popmenu_width dimension, and the height wraps the list content.
        popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) is a fully transparent background, so only the inflated layout's own
        // drawing is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(view);
        }
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends in array order and keeps duplicates; a null array throws. No change notification is
     * sent to the adapter here.
     */
    public void addItems(CustomMenu[] items) {
        for (CustomMenu item : items) {
            itemList.add(item);
        }
    }

    public void addItem(CustomMenu item) {
        itemList.add(item);
    }

    /**
     * popupWindow.getWidth() returns the popmenu_width size given in the constructor, which
     * centers the popup on the anchor horizontally. Example: anchor at x=100, width 200, popup
     * width 160 gives popX = 100 + 100 - 80 = 120. With BOTTOM gravity, y counts up from the
     * window's bottom edge. The popup's bottom therefore sits the anchor's height plus 5 px above
     * that edge, wherever the anchor is vertically.
     */
    public void showAsDropDown(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int popX = location[0] + parent.getWidth() / 2 - popupWindow.getWidth() / 2;
        int popY = parent.getHeight() + 5;
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, popX, popY);
        // These flags are set after the window is shown, so the update() call that follows is what
        // applies them to the visible popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * ivBottomLine is only looked up for the row created at the last position, so it stays null in
     * every other holder.
     */
    public class ViewHolder {
        public CustomMenu customMenu;
        public TextView groupItem;
        public ImageView ivBottomLine;
    }

    private final class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder fields are filled only when a new row is inflated. A recycled row reuses its
            // stored holder, and only the text is rewritten below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pomenu_item, null);
                holder = new ViewHolder();
                holder.customMenu = itemList.get(position);
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView.findViewById(R.id.textView);
                // Hides the divider under the row created for the last item, so the menu has no
                // line below its final entry.
                if (position == itemList.size() - 1) {
                    holder.ivBottomLine = (ImageView) convertView.findViewById(R.id.ivBottomLine);
                    holder.ivBottomLine.setVisibility(View.INVISIBLE);
                }

            } else {
                holder = (PopMenu.ViewHolder) convertView.getTag();
            }
            // The displayed text is the item's name with leading and trailing whitespace trimmed;
            // a null name throws.
            holder.groupItem.setText(itemList.get(position).getName().toString().trim());
            return convertView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
