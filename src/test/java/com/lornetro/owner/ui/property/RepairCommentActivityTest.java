/*
 * Drives the evaluation screen for a finished order, started directly with the extras the history
 * list passes (orderId, personId, recordType 4, fromPage 1). A submit with no rating must raise a
 * toast, then the satisfied picture is touched, a remark typed and submit pressed again. Exactly
 * one uploadQuestionEvaluationNew request must result overall, and its decoded body must carry the
 * order, agree 1 and the remark. The app must then land on the repair detail for the same order.
 */
package com.lornetro.owner.ui.property;

import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/** 评价: a finished order is rated satisfied with a remark, the same way the history list opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class RepairCommentActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // Registered once for the class; a status of 0 is the reply the screen treats as a
        // successful upload.
        AppDriver.serve("api.example", "app/rest/crmRepairInfo/uploadQuestionEvaluationNew", "{\"status\":\"0\"}");
    }

    @Test
    public void aSatisfiedEvaluationIsSentAndTheOrderOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairCommentActivity.class)
                .putExtra("orderId", "o-940").putExtra("personId", "p-9").putExtra("recordType", 4).putExtra("fromPage", 1);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(RepairCommentActivity.class, intent).setup().get();
        app.run(500);
        // Counted before the first, unrated submit, so the before + 1 check below proves that
        // submit sent nothing and only the rated one went out.
        int before = (int) AppDriver.requests().stream().filter(l -> l.contains("uploadQuestionEvaluationNew")).count();
        app.current.findViewById(R.id.repair_comment_submit).performClick();
        assertEquals("请为此次服务打分", ShadowToast.getTextOfLatestToast());
        // 满意 and 不满意 show their pictures, and a finger chooses 满意 where it shows
        ImageView satisfied = app.current.findViewById(R.id.satisfied_img);
        assertTrue(satisfied.getDrawable() != null && ((ImageView) app.current.findViewById(R.id.dissatisfied_img)).getDrawable() != null);
        touch(app, satisfied, 0);
        ((EditText) app.current.findViewById(R.id.repair_comment_remarks)).setText("师傅很专业");
        app.current.findViewById(R.id.repair_comment_submit).performClick();
        app.run(2500);
        // reduce keeps the last matching line, the newest upload; orElse gives an empty body, so a
        // missing request fails the assertion below with that body as its message.
        String body = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("uploadQuestionEvaluationNew")).reduce((a, b) -> b).orElse(""), "UTF-8");
        assertEquals(before + 1, AppDriver.requests().stream().filter(l -> l.contains("uploadQuestionEvaluationNew")).count());
        assertTrue(body, body.contains("\"orderId\":\"o-940\"") && body.contains("\"agree\":1") && body.contains("师傅很专业"));
        // After a successful upload the driver's current screen is expected to be the detail
        // screen, opened for the same orderId.
        assertEquals(RepairDetailActivity.class, app.current.getClass());
        assertEquals("o-940", app.current.getIntent().getStringExtra("orderId"));
    }
}
