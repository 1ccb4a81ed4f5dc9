/*
 * Callback interface that reports the index chosen on a wheel.
 */
package com.lornetro.view.wheelview;

/*
 * 滚轮选择监听器
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
