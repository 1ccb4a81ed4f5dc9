/*
 * An AlertDialog that holds two DatePickers side by side, both set to the same starting date. The
 * dialog is the click listener for both of its buttons. Only the positive button reads both
 * pickers and passes their values to the callback. The negative button does nothing beyond the
 * dialog's default dismissal.
 */
package com.lornetro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 日期选择对话框，带开始、结束两个日期选择器；结束选择器只在 isDayVisible 为 false 时显示。
 * 点“确定”把两个选择器的年月日交给 OnDateSetListener(月份从 0 开始)。
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePicker_start;
    private final DatePicker mDatePicker_end;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * isDayVisible true hides the end picker. A null title keeps the theme's default title.
     * callBack may be null, in which case confirming does nothing.
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible, String title) {
        super(context, theme);
        mCallBack = callBack;
        setButton(BUTTON_POSITIVE, "确 定", this);
        setButton(BUTTON_NEGATIVE, "取 消", this);
        // Resource id zero clears any icon.
        setIcon(0);
        if (title != null) {
            setTitle(title);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mDatePicker_start = new DatePicker(context);
        mDatePicker_start.init(year, monthOfYear, dayOfMonth, null);
        mDatePicker_end = new DatePicker(context);
        mDatePicker_end.init(year, monthOfYear, dayOfMonth, null);
        // GONE rather than INVISIBLE, so the start picker's weight fills the whole row.
        mDatePicker_end.setVisibility(isDayVisible ? View.GONE : View.VISIBLE);
        // Zero width with weight 1 on each picker splits the row evenly between the visible
        // pickers.
        layout.addView(mDatePicker_start, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mDatePicker_end, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(layout);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            tryNotifyDateSet();
        }
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // Clearing focus lets a picker finish a value still being typed into its field before
            // the value is read.
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            // Months are zero-based, as DatePicker returns them. The end picker's values are sent
            // even when it is hidden; in that case they are still the initial date unless changed
            // elsewhere.
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(),
                    mDatePicker_end.getMonth(), mDatePicker_end.getDayOfMonth());
        }
    }
}
