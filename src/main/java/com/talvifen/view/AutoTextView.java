/*
 * TextSwitcher whose factory makes single-line, vertically centred TextViews. next installs 300 ms
 * translate animations: the incoming view rises from one own-height below into place, and the
 * outgoing view moves one height up. nullAnimation clears both animations. The chosen animations
 * stay in force for every later setText until the other method is called.
 */
package com.talvifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 上下滚动切换文字的小条：next() 之后的 setText 让新文字从下方滚入、旧文字向上滚出；
 * nullAnimation() 之后的 setText 直接换字，不带动画。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long DURATION = 300;
    private final Context mContext;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // setFactory calls makeView twice right away, creating the two children that setText
        // alternates between.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setSingleLine(true);
        return t;
    }

    /** 下一次 setText 以向上滚动的动画换字。 */
    public void next() {
        setInAnimation(createAnim(1f, 0f));
        setOutAnimation(createAnim(0f, -1f));
    }

    /** 去掉动画，下一次 setText 直接换字。 */
    public void nullAnimation() {
        setInAnimation(null);
        setOutAnimation(null);
    }

    private Animation createAnim(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(DURATION);
        anim.setFillAfter(true);
        return anim;
    }
}
