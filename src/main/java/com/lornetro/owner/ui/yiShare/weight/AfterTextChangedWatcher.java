/*
 * TextWatcher base whose before and on-change callbacks are empty, so a subclass implements only
 * textChanged.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心输入完成后的内容：afterTextChanged 交给 textChanged(Editable)
 */
public abstract class AfterTextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        textChanged(s);
    }

    /**
     * Receives the same Editable the framework passes, so editing it here fires the watcher again.
     */
    public abstract void textChanged(Editable s);
}
