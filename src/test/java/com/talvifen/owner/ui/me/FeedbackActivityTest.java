/*
 * Checks the repair and complaint screens end to end under Robolectric. Each test puts canned
 * replies in place, logs a user in so the app has a stored user id, opens the list activity and
 * pumps it until the replies arrive. The assertions read the dumped screen for quoted texts and
 * the backend's request log for the parameters the app sent, so both the data shown and the shape
 * of each request are checked.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvifen.owner.ui.property.MaintainContentDetailActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Repair / complaint records (old tabs): the list from the server, a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // Passing null copies no folder in, and the backend process starts only once per JVM, so
        // later test classes reuse it.
        AppDriver.startStandIn(null);
    }

    @Test
    public void recordsListAndARecordOpensItsDetail() throws Exception {
        AppDriver.serve("service.example", "app/rest/crmFeedBackInfo/feedBackOrderList",
                "<root><crmOrder><createDate>2026-12-01 09:30:00</createDate><orderId>fb71</orderId>"
                        + "<orderNum>BX2026001</orderNum><serviceName>水管漏水</serviceName><state>处理中</state>"
                        + "<stateId>1</stateId></crmOrder></root>");
        AppDriver.serve("wx.community.example", "yjqapp/rest/crmFeedBackInfo/feedBackOrderDetail",
                "<root><crmOrder><orderId>fb71</orderId><orderNum>BX2026001</orderNum><linkName>李四</linkName>"
                        + "<linkTel>13900000001</linkTel><address>3栋2单元501</address><state>处理中</state>"
                        + "<remarks>厨房水管漏水</remarks><createDate>2026-12-01 09:30:00</createDate></crmOrder></root>");
        // The login runs on its own driver. Only the user id u71 in this reply matters, because
        // the list request must carry it.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u71</userId></list></root>");
        // A fresh driver has no current activity, so the activity built below becomes the screen
        // that run follows.
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"BX2026001\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("feedBackOrderList") && l.contains("userId=u71")));

        // Tapping the row's service name opens the detail, which must fetch by the row's order id
        // fb71 and show the remarks and the contact name.
        app.tap("水管漏水", 3000);
        assertEquals(MaintainContentDetailActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"厨房水管漏水\"") && screen.contains("\"李四\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("feedBackOrderDetail") && l.contains("orderId=fb71")));
    }
}
