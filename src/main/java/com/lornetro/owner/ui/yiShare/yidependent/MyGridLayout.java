/*
 * Lays out strings as a three-column grid of equal text cells that each toggle a selected state on
 * tap, with optional reordering by drag. setTextItems appends one GridTextViewBean and one
 * TextView per string; the bean records text and selection, and the tap listener flips both the
 * bean and the cell's colours. Once setIsDragabled(true) has been called, a long-press starts a
 * drag, ACTION_DRAG_STARTED snapshots each cell's bounds, and each ACTION_DRAG_LOCATION moves the
 * dragged cell into the slot under the pointer. Dragging reorders only the child views; the bean
 * list keeps its insertion order.
 */
package com.lornetro.owner.ui.yiShare.yidependent;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.yibean.GridTextViewBean;

import java.util.ArrayList;
import java.util.List;

public class MyGridLayout extends GridLayout {
    /**
     * Margin in pixels: 50 on the left and right of each cell, and half that above and below.
     */
    int mMag=50;
    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        setColumnCount(3);
        LayoutTransition transition= new LayoutTransition();
        setLayoutTransition(transition);
    }

    public void addItem(List<String> items) {
        setTextItems(items);
    }

    /**
     * Grows with every setTextItems call and is never cleared here, so beans from earlier calls
     * stay in it.
     */
    List<GridTextViewBean> textViewBeans=new ArrayList<>();

    public List<GridTextViewBean> getTextViewBeans() {
        return textViewBeans;
    }

    public void setTextItems(List<String> items) {
        for(int i=0;i<items.size();i++){
            GridTextViewBean gridTextViewBean=new GridTextViewBean();
            // The position is the index within this call, so a second call starts again at 0.
            gridTextViewBean.setPoisition(i);
            gridTextViewBean.setSelect(false);
            gridTextViewBean.setText(items.get(i));
            textViewBeans.add(gridTextViewBean);
            loadTextView2GridLayout(i,gridTextViewBean,textViewBeans);


        }
    }

    private void loadTextView2GridLayout(int i, GridTextViewBean gridTextViewBean, List<GridTextViewBean> textViewBeans) {


        TextView translationTextView = new TextView(getContext());
        translationTextView.setText(gridTextViewBean.getText());
        // One third of the screen width minus both side margins, so three cells with their margins
        // span the screen: on a 1080-pixel screen a cell is 360 - 100 = 260 wide and 260/3 = 86
        // high.
        int itemWidth=(getResources().getDisplayMetrics().widthPixels/ getColumnCount())-(mMag*2);
        translationTextView.setWidth(itemWidth);
        translationTextView.setHeight(itemWidth/3);
        translationTextView.setBackgroundResource(R.drawable.gridshape_no);
        translationTextView.setTextColor(getResources().getColor(R.color.gridtext_color_no));
        translationTextView.setGravity(Gravity.CENTER);

        translationTextView.setOnClickListener(new itemTextView(translationTextView,gridTextViewBean,textViewBeans));
        translationTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long-press unconsumed when dragging is off, so no
                // drag starts.
                if (!mIsDrag) {
                    return false;
                }
                // Kept so the drag listener knows which child to move.
                mDragView = v;
                // Passes no clip data or local state; the listener finds the dragged view through
                // mDragView instead.
                return v.startDrag(null, new View.DragShadowBuilder(v), null, 0);
            }
        });

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.setMargins(mMag, mMag/2, mMag, mMag/2);
        translationTextView.setLayoutParams(layoutParams);

        addView(translationTextView);
    }

    class itemTextView implements OnClickListener{


        TextView mtextView;
        List<GridTextViewBean> mtextViewBeans;
        GridTextViewBean mtextViewBean;
        public itemTextView(TextView textView,GridTextViewBean gridTextViewBean,List<GridTextViewBean> textViewBeans) {
            mtextView=textView;
            mtextViewBean=gridTextViewBean;
            mtextViewBeans=textViewBeans;
        }

        @Override
        public void onClick(View v) {


              // Flips the bean's flag together with the cell's colour and background, so
              // getTextViewBeans reflects what is highlighted.
              if(mtextViewBean.isSelect()){
                  mtextViewBean.setSelect(false);
                  mtextView.setTextColor(getResources().getColor(R.color.gridtext_color_no));
                  mtextView.setBackgroundResource(R.drawable.gridshape_no);
               }else{
                  mtextViewBean.setSelect(true);
                  mtextView.setTextColor(getResources().getColor(R.color.gridtext_color));
                  mtextView.setBackgroundResource(R.drawable.gridshape);
              }

        }


    }

    /**
     * Both the long-press check and this listener depend on the flag; without the listener, drag
     * events never reach the grid.
     */
    public void setIsDragabled(boolean isDrag){
        mIsDrag=isDrag;
        if(isDrag){
            this.setOnDragListener(dragListener);
        }else{
            this.setOnDragListener(null);
        }
    }

    private View mDragView;

    private boolean mIsDrag;


    private View.OnDragListener dragListener = new View.OnDragListener() {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();

            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:

                    // Bounds are taken once per drag, so slots keep their start-of-drag geometry
                    // while cells move.
                    initRects();

                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    int index = getIndex(event);

                    if (index > -1) {
                        /*
                         * 步骤
                         * 1、判断当前移动到的condition控件是自己
                         *
                         * 2、如果是自己，不做任何操作
                         *
                         * 3、如果不是自己，移动位置
                         *  先删除自己，再添加到目标位置
                         */
                        if (mDragView != null) {
                            // Skips when the dragged cell already fills that slot, so repeated
                            // location events over the same cell do not re-add it.
                            if (mDragView != getChildAt(index)) {
                                // 移动到新目标位置
                                removeView(mDragView);
                                // Removing first shifts later cells down, then adding at index
                                // puts the dragged cell in that slot: dragging A over slot 2 of
                                // A,B,C gives B,C,A.
                                addView(mDragView, index);
                            }
                        }
                        break;
                    }
                    break;

                default:
                    break;
            }
            // Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the later
            // drag events.
            return true;// 一定需要返回true

        }


    };

    private int getIndex(DragEvent event) {

        int lenght = mRectArr.length;

        for (int i = 0; i < lenght; i++) {

            // Drag coordinates are relative to this grid, matching the child bounds taken from
            // getLeft and getTop.
            float leftWidth = event.getX();
            float topHeight = event.getY();
            Rect rect = mRectArr[i];
            if (rect.contains((int) leftWidth, (int) topHeight)) {// 如果在指定的控件范围内

                return i;
            }
        }
        // Points in the margins between cells fall in no rect and give -1, so no move happens
        // there.
        return -1;
    }

    private Rect[] mRectArr;

    /**
     * Uses child positions from the last layout pass, with one rect per child at the same index.
     */
    private void initRects() {
        int lenght = getChildCount();
        mRectArr = new Rect[lenght];
        for(int i=0;i<lenght;i++){
            View childAt = getChildAt(i);
            Rect rect=new Rect(childAt.getLeft(), childAt.getTop(), childAt.getRight(),
                    childAt.getBottom());
            mRectArr[i]=rect;
        }
    }
}
