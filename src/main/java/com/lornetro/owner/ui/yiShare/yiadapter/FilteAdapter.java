/*
 * Drives a RecyclerView filter panel whose rows are picked by each element's runtime class: a
 * String becomes a header, FilteOneBean, FilteTwoBean and GoodsType become selectable grid cells,
 * and any other element becomes a row with reset and submit buttons. The fields selected1,
 * selected2 and selected3 hold the adapter position that is highlighted among FilteOneBean,
 * FilteTwoBean and GoodsType cells respectively. A setSelection method stores a position and
 * redraws the whole list. Taps are not handled here but passed to the ClickInterface given to
 * setOnclick. Under a GridLayoutManager, headers and the button row are three spans wide and cells
 * take one.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.yibean.FilteOneBean;
import com.lornetro.owner.ui.yiShare.yibean.FilteTwoBean;
import com.lornetro.owner.ui.yiShare.yibean.GoodsType;

import java.util.ArrayList;
import java.util.List;

public class FilteAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType, onCreateViewHolder, the ViewHolder constructor and the span lookup all
     * switch on these same values, so a new row kind has to be added to all four.
     */
    public static final int TYPEONE = 256;
    public static final int TYPETWO = 257;
    public static final int TYPETHREE = 258;
    public static final int TYPEFOUR = 259;
    public static final int Five = 260;

    /**
     * The constructor replaces this with the caller's list reference, so later changes the caller
     * makes to that list show here after a notify call.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * These are adapter positions across the whole mixed list, not indexes inside a group: a cell
     * is highlighted only when its own position equals the value, so the default 0 highlights a
     * cell only if that cell sits at position 0.
     */
    public int selected1 = 0;
    public int selected2 = 0;
    public int selected3 = 0;
    public int selected4 = 0;

    private Context mContext;
    private final LayoutInflater inflater;

    /**
     * Each FilteAdapter instance holds its own listener, set through setOnclick. It is called
     * without a null check, so setOnclick must run before any cell or button can be clicked.
     */
    private ClickInterface clickInterface;

    /**
     * The inflater is built once from the context and reused for every row type.
     */
    public FilteAdapter(Context context, List<Object> mList){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    /**
     * onItemClick1, onItemClick2 and onItemClick3 receive taps on FilteOneBean, FilteTwoBean and
     * GoodsType cells; onItemClick4 and onItemClick5 receive the reset and submit buttons. Each
     * gets the adapter position captured when the row was bound.
     */
    public interface ClickInterface {
        void onItemClick1(View view, int position);
        void onItemClick2(View view, int position);
        void onItemClick3(View view, int position);
        void onItemClick4(View view, int position);
        void onItemClick5(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are tested in this order. A null element matches none of them and falls to Five,
        // so it is drawn as the button row.
        Object obj = mList.get(position);
        if (obj instanceof String){
            return TYPEONE;
        } else if(obj instanceof FilteOneBean){
            return TYPETWO;
        } else if(obj instanceof FilteTwoBean){
            return TYPETHREE;
        } else if(obj instanceof GoodsType){
            return TYPEFOUR;
        }else {
            return Five;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType returns has a case here, so view is set for all real rows.
        View view = null;
        switch (viewType) {
            case TYPEONE:
                view = inflater.inflate(R.layout.filte_type_1, parent, false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.filte_type_2, parent, false);
                break;
            case TYPETHREE:
                view = inflater.inflate(R.layout.filte_type_3, parent, false);
                break;
            case TYPEFOUR:
                view = inflater.inflate(R.layout.filte_type_4, parent, false);
                break;
            case Five:
                view = inflater.inflate(R.layout.filte_type_5, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       Object obj = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The type is worked out again from the same element, so the cast in each case below
        // matches the class that chose it.
        int viewType = getItemViewType(position);
       ((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {


           }
       });
        switch (viewType) {
            case TYPEONE:
                setTypeOne(viewHolder, (String) obj);
                break;
            case TYPETWO:
                setTypeTwo(viewHolder, (FilteOneBean) obj,position);
                break;
            case TYPETHREE:
                setTypeThree(viewHolder, (FilteTwoBean) obj,position);
                break;
            case TYPEFOUR:
                setTypeFour(viewHolder, (GoodsType) obj,position);
                break;
            case Five:
                setTypeFive(viewHolder,position);
                break;
        }
    }

    /**
     * Only the views for the holder's own viewType are looked up and the rest stay null.
     * RecyclerView reuses a holder only for the same view type, so each holder reaches only the
     * setType method that uses its fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, tv_neworold2,tv_neworold3,tv_neworold4;
        private Button resetsubmit,filtersubmit;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPEONE:
                    title = itemView.findViewById(com.lb.czmplayer.R.id.title);
                    break;
                case TYPETWO:
                    // All three cell layouts share the id idGridviewTextview, but each type keeps
                    // the view in its own field.
                    tv_neworold2 = itemView.findViewById(R.id.idGridviewTextview);
                    break;
                case TYPETHREE:
                    tv_neworold3 = itemView.findViewById(R.id.idGridviewTextview);
                    break;
                case TYPEFOUR:
                    tv_neworold4 = itemView.findViewById(R.id.idGridviewTextview);
                    break;
                case Five:
                    resetsubmit = itemView.findViewById(R.id.resetsubmit);
                    filtersubmit = itemView.findViewById(R.id.filtersubmit);
                    break;
            }
        }
    }

    private void setTypeOne(ViewHolder viewHolder, String obj) {
        viewHolder.title.setText(obj);
    }


    private void setTypeFive(ViewHolder viewHolder, int position) {
        // Listeners are set again on every bind so they capture the current position and replace
        // the ones from a recycled row. Reset reports through onItemClick4 and submit through
        // onItemClick5.
        viewHolder.resetsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.onItemClick4(view,position);
            }
        });
        viewHolder.filtersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.onItemClick5(view,position);
            }
        });
    }

    private void setTypeFour(ViewHolder viewHolder, GoodsType obj, int position) {
        // Example: if selected3 is 7, only the GoodsType at adapter position 7 gets gridshape and
        // gridtext_color, and every other GoodsType gets the _no variants. Both branches set both
        // background and text color, so a recycled view never keeps an old highlight.
        viewHolder.tv_neworold4.setText(obj.getGoodsCategoryType());
        if(selected3==position){
            viewHolder.tv_neworold4.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape));
            viewHolder.tv_neworold4.setTextColor(mContext.getResources().getColor(R.color.gridtext_color));
        }else{
            viewHolder.tv_neworold4.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape_no));
            viewHolder.tv_neworold4.setTextColor(mContext.getResources().getColor(R.color.gridtext_color_no));
        }
       viewHolder.tv_neworold4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
            // GoodsType taps go to onItemClick3, the callback paired with selected3.
            clickInterface.onItemClick3(view,position);
           }
       });
    }

    private void setTypeThree(ViewHolder viewHolder, FilteTwoBean obj, int position) {
        viewHolder.tv_neworold3.setText(obj.getText());
        // FilteTwoBean cells follow the same pattern, with the highlight tied to selected2 and
        // taps sent to onItemClick2.
        if(selected2==position){
            viewHolder.tv_neworold3.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape));
            viewHolder.tv_neworold3.setTextColor(mContext.getResources().getColor(R.color.gridtext_color));
        }else{
            viewHolder.tv_neworold3.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape_no));
            viewHolder.tv_neworold3.setTextColor(mContext.getResources().getColor(R.color.gridtext_color_no));
        }
        viewHolder.tv_neworold3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.onItemClick2(view,position);
            }
        });

    }

    private void setTypeTwo(ViewHolder viewHolder, FilteOneBean obj, int position) {
        viewHolder.tv_neworold2.setText(obj.getText());
        // FilteOneBean cells are highlighted through selected1 and report taps through
        // onItemClick1.
        if(selected1==position){
            viewHolder.tv_neworold2.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape));
            viewHolder.tv_neworold2.setTextColor(mContext.getResources().getColor(R.color.gridtext_color));
        }else{
            viewHolder.tv_neworold2.setBackground(mContext.getResources().getDrawable(R.drawable.gridshape_no));
            viewHolder.tv_neworold2.setTextColor(mContext.getResources().getColor(R.color.gridtext_color_no));
        }
        viewHolder.tv_neworold2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.onItemClick1(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when the RecyclerView already has a GridLayoutManager at
        // attach time. The width 3 is fixed, so headers and the button row fill a whole line when
        // the grid has three spans.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span is read from getItemViewType on each call, so it follows the
                    // current list contents.
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case TYPEONE:
                        case Five:
                            return 3;
                        case TYPETWO:
                        case TYPETHREE:
                        case TYPEFOUR:
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; the bind methods read this field only when a tap happens.
     */
    public void setOnclick(ClickInterface clickInterface2) {
        clickInterface = clickInterface2;
    }

    /**
     * Any value is stored without a range check. A position that holds no cell of this group
     * leaves every cell of the group unhighlighted. notifyDataSetChanged redraws all rows, not
     * only the two whose highlight changed.
     */
    public void setSelection1(int selection) {
        selected1 = selection;
        notifyDataSetChanged();
    }
    public void setSelection2(int selection) {
        selected2 = selection;
        notifyDataSetChanged();
    }
    public void setSelection3(int selection) {
        selected3 = selection;
        notifyDataSetChanged();
    }
    public void setSelection4(int selection) {
        selected4 = selection;
        notifyDataSetChanged();
    }
    /**
     * The getters return the stored positions exactly as last set, or 0 if never set.
     */
    public int getSelected1(){
        return selected1;
    }
    public int getSelected2(){
        return selected2;
    }
    public int getSelected3(){
        return selected3;
    }
    public int getSelected4(){
        return selected4;
    }
}
