/*
 * Popup window that shows a wheel of project names built from the given list and hands the chosen
 * name to a SelectProjectName callback when OK is pressed. The constructor does all the setup. It
 * inflates the layout, wires OK, cancel and tap-above dismissal, and shows the window centred over
 * the activity. Only after that does it fill the wheel, so the caller gets a window that is
 * already on screen. The callback must be registered with setSelectProjectName before the user
 * presses OK.
 */
package com.lornetro.owner.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.BackHomeAppointmentBean;
import com.lornetro.wheel2.ArrayWheelAdapter;
import com.lornetro.wheel2.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ProjectPopWin extends PopupWindow {

    private View view;
    private Button bt_ok;
    private TextView tv_cancel;
    private LinearLayout ll_pop_layout;
    private WheelView mOListView;
    SelectProjectName selectProjectName;

    private Context mContext;

    private LinearLayout mLLSelectProject;

    /**
     * Source projects. The constructor replaces this with its argument, so the wheel is built from
     * the caller's list.
     */
    List<BackHomeAppointmentBean.Data.ProjectList> mList = new ArrayList<>();

    /**
     * The context is cast to Activity to reach its decor view, so passing any other kind of
     * Context fails with a ClassCastException.
     */
    public ProjectPopWin(Context context, List<BackHomeAppointmentBean.Data.ProjectList> mList, View.OnClickListener itemsOnClick) {
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.mList = mList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.local_life_select_project_popwind, null);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        tv_cancel = (TextView) view.findViewById(R.id.local_life_pop_cancel);
        mLLSelectProject = (LinearLayout) view.findViewById(R.id.ll_select_project);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the wheel's current string at tap time and passes it on. selectProjectName
                // is invoked directly, so it has to be set before this runs.
                selectProjectName.selectedProjectName(mOListView.getCurrentItemString());
                ProjectPopWin.this.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(view);
        this.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // window can dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        // The window goes on screen here, before the animation style is set and before the wheel
        // is added below. It is centred on the activity's decor view with no offset.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.select_time_anim);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch whose release lands above the top of ll_pop_layout dismisses the window.
                // For example, with that top at 400 px, a release at y = 250 dismisses and one at
                // y = 500 does not.
                int height = view.findViewById(R.id.ll_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not dismiss.
                return true;
            }
        });

        // Project names are copied in list order, so wheel index i matches mList.get(i). An empty
        // list gives a wheel with no items.
        BackHomeAppointmentBean.Data.ProjectList[] addressLists = mList.toArray(new BackHomeAppointmentBean.Data.ProjectList[0]);
        List<String> selectProjectList = new ArrayList<>();
        for (int i = 0; i < addressLists.length; i++) {
            selectProjectList.add(addressLists[i].getProjectName());
        }
        View settingView = LayoutInflater.from(context).inflate(R.layout.item_local_life_selext_project, null);
        mOListView = (WheelView) settingView.findViewById(R.id.lv_select_project);
        String[] projectNames = selectProjectList.toArray(new String[0]);
        mOListView.setAdapter(new ArrayWheelAdapter(projectNames));

        // Starts on the first project, so pressing OK without scrolling returns its name.
        mOListView.select(0);
        mLLSelectProject.addView(settingView);


    }

    /**
     * Registers the receiver of the chosen name. This is needed before OK is pressed.
     */
    public void setSelectProjectName(SelectProjectName selectProjectName){
        this.selectProjectName = selectProjectName;

    }

    public interface SelectProjectName{
        void selectedProjectName(String name);
    }

}
