/*
 * Callback with one method that receives whether a submit control should be shown.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.myinterface;

public interface ItemSelected {
    void isShowSubmit(boolean isSelected);
}
