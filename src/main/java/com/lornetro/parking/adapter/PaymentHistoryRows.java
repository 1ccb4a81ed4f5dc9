/*
 * Shared by the two payment-history adapters. create builds a padded vertical layout with a given
 * number of TextViews and stores them as the layout's tag, bind later fills them in order, and
 * value turns null into empty text.
 */
package com.lornetro.parking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetro.util.DensityUtil;

/**
 * 缴费记录列表项：若干行"标题：内容"
 */
class PaymentHistoryRows {

    static LinearLayout create(Context context, int rows) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        TextView[] lines = new TextView[rows];
        for (int i = 0; i < rows; i++) {
            lines[i] = new TextView(context);
            // Row 0 uses the darker heading color and later rows a lighter one.
            lines[i].setTextColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#666666"));
            layout.addView(lines[i]);
        }
        // bind reads this array tag, so bind works only on views made by create.
        layout.setTag(lines);
        return layout;
    }

    static void bind(View view, String... texts) {
        TextView[] lines = (TextView[]) view.getTag();
        // Stops at the shorter of rows and texts: extra texts are dropped, and extra rows keep
        // whatever text they had.
        for (int i = 0; i < lines.length && i < texts.length; i++) {
            lines[i].setText(texts[i]);
        }
    }

    static String value(String s) {
        return s == null ? "" : s;
    }
}
