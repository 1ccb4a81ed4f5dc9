/*
 * Runs the 我的报修 list under Robolectric with a canned order list and a canned cancel answer. It
 * cancels the one pending order through its confirmation pop, then checks the cancel request and
 * the toast. It then stops the first activity without destroying it and builds a second one from
 * the same intent, to check that the list loads again while the earlier instance still exists.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLDecoder;

/** 我的报修: the owner's work orders are listed and a pending one is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class NewRepairHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // The single order BX610 has isCancel 1 and state 待处理, and the test expects its 取消订单
        // button to show.
        AppDriver.serve("api.example", "yjqapp/rest/crmRepairInfo/getQuestionRecordList", "{\"status\":\"0\",\"response\":{\"orderList\":["
                + "{\"orderId\":\"o-610\",\"orderNum\":\"BX610\",\"serviceName\":\"水管漏水\",\"stateName\":\"待处理\",\"createDate\":\"2026-12-16 09:00\",\"isCancel\":1}]}}");
        AppDriver.serve("api.example", "yjqapp/rest/crmRepairInfo/cancelQuestionRecord", "{\"status\":\"0\"}");
    }

    @Test
    public void aPendingOrderIsListedAndCancelled() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        // The recordType extra of 4 must reach the list request body as "recordType":4, without
        // quotes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRepairHistoryActivity.class).putExtra("recordType", 4);
        AppDriver app = new AppDriver();
        // The ActivityController is kept so that this first instance can be paused and stopped
        // later without being destroyed.
        org.robolectric.android.controller.ActivityController<NewRepairHistoryActivity> first = Robolectric.buildActivity(NewRepairHistoryActivity.class, intent).setup();
        app.current = first.get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        // The order number is expected with its 工单号: prefix as one label.
        assertTrue(screen, screen.contains("\"工单号:BX610\"") && screen.contains("\"水管漏水\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getQuestionRecordList") && l.contains("\"recordType\":4")));
        app.tap("取消订单", 300);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // button2 of the generic dialog is the confirming button, and clicking it sends
        // cancelQuestionRecord.
        pop.findViewById(R.id.dialog_generic_btn_button2).performClick();
        app.run(2000);
        // reduce keeps the last matching request line, and URL-decoding lets the JSON body be
        // matched as plain text. If nothing matched, orElse gives "", so the assertion fails and
        // prints an empty message.
        String cancel = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("cancelQuestionRecord")).reduce((a, b) -> b).orElse(""), "UTF-8");
        assertTrue(cancel, cancel.contains("\"orderId\":\"o-610\""));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // the user steps back and opens 我的报修 again while the first screen is stopped but not yet gone: it lists again
        first.pause().stop();
        app.current = Robolectric.buildActivity(NewRepairHistoryActivity.class, intent).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()).contains("\"工单号:BX610\""));
    }
}
