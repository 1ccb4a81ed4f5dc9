/*
 * Opens the evaluation view for order o-830 directly, with only the orderId extra, and checks two
 * things after the screen has loaded. It must have queried questionEvaluationDetail with that id.
 * It must also show the served evaluation: the level "4" becomes the score line "已评价，评价4分", and
 * the content fills the description. The served filePath is empty, so no pictures are involved.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 查看评价: the evaluation of an order, opened the way the history list opens it (extra "orderId"). */
@RunWith(RobolectricTestRunner.class)
public class RepairCommentDesActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // The reply carries evaluationLevel as a string; the score line checked below embeds it as
        // given.
        AppDriver.serve("api.example", "app/rest/crmFeedBackInfo/questionEvaluationDetail",
                "{\"evaluationLevel\":\"4\",\"createDate\":\"2026-12-15 18:00\",\"content\":\"维修很及时\",\"filePath\":\"\"}");
    }

    @Test
    public void theOrdersEvaluationIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairCommentDesActivity.class).putExtra("orderId", "o-830");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(RepairCommentDesActivity.class, intent).setup().get();
        // 2500 ms gives the detail request time to return and fill the views before they are read.
        app.run(2500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("questionEvaluationDetail") && l.contains("orderId=o-830")));
        assertEquals("已评价，评价4分", ((TextView) app.current.findViewById(R.id.repair_com_score_tv)).getText().toString());
        assertEquals("维修很及时", ((TextView) app.current.findViewById(R.id.repair_com_des_tv)).getText().toString());
    }
}
