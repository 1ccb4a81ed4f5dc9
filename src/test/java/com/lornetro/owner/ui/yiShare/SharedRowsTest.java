package com.lornetro.owner.ui.yiShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lornetro.owner.ui.yiShare.activity.ActivityFengcaiActivity;
import com.lornetro.owner.ui.yiShare.activity.ShequActivityDetailActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.FilterActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.LiuYanActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.SellerInformationActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Neighbour-sharing rows and dialogs bind the views their code reads: activity media, 风采, seller posts, filter, call seller.
 * A tall screen, so the lists lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SharedRowsTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // Null here, where the classes that start from the launcher pass a start file: these tests
        // open their activities directly.
        AppDriver.startStandIn(null);
    }

    /**
     * Retargets the caller's intent at c, builds the activity through setup so it is created,
     * started and resumed, and makes it the driver's current screen. It then runs for millis so
     * the screen's requests can be answered and its lists bound. Extras put on the intent before
     * the call reach the activity.
     */
    static AppDriver open(Class<? extends Activity> c, Intent intent, long millis) {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        app.run(millis);
        return app;
    }

    /**
     * One dump entry per line, so a failing assertTrue that passes this string as its message
     * prints the whole screen.
     */
    static String screen(AppDriver app) {
        return String.join("\n", app.screen());
    }

    @Test
    public void anEndedActivityShowsItsPicturesAndItsHighlights() throws Exception {
        // An ended activity, activityState 4, with one file entry that the detail screen must show
        // as #iv_img.
        AppDriver.serve("server.example", "app/rest/activityInfo/activityDetail", "{\"status\":\"0\",\"response\":{\"items\":[{"
                + "\"activityName\":\"中秋游园会\",\"activityState\":\"4\",\"isRegistration\":\"0\",\"isCollection\":\"0\",\"isLike\":\"0\","
                + "\"likeNumbers\":3,\"fileList\":[{\"fileType\":1,\"filePath\":\"https://img.example/a1.png\"}]}]}}");
        // The highlights answer sits on another host and path prefix; its file carries the title
        // 灯谜长廊, which the next screen must show beside the summary 月下同乐.
        AppDriver.serve("api.example", "yjqapp/rest/activityInfo/activityPhotos", "{\"status\":\"0\",\"response\":{\"items\":[{"
                + "\"activityName\":\"中秋游园会\",\"updateTime\":\"2026-09-20 10:00\",\"summary\":\"月下同乐\",\"isCollection\":\"0\","
                + "\"fileList\":[{\"fileType\":1,\"filePath\":\"https://img.example/f1.png\",\"title\":\"灯谜长廊\"}]}]}}");
        AppDriver app = open(ShequActivityDetailActivity.class, new Intent().putExtra("acitivityId", "A9"), 1500);
        assertTrue(screen(app), screen(app).contains("#iv_img") && screen(app).contains("\"中秋游园会\""));
        // On this ended activity, tv2join must lead to ActivityFengcaiActivity, which is checked
        // by class after the 1500 ms run.
        app.current.findViewById(R.id.tv2join).performClick();
        app.run(1500);
        assertEquals(ActivityFengcaiActivity.class, app.current.getClass());
        assertTrue(screen(app), screen(app).contains("\"灯谜长廊\"") && screen(app).contains("#iv_img") && screen(app).contains("\"月下同乐\""));
    }

    @Test
    public void theSellerPageListsPostsWithOneAndWithThreePictures() throws Exception {
        // Two posts: S1 in state 1 with one picture, and S2 in state 2 with three. The checks
        // expect each price prefixed with ¥, state 1 read as 进行中 and state 2 as 已完成, #nsrv for the
        // one-picture row and #iv3 for the three-picture row.
        AppDriver.serve("wx.portal.example", "yjqapp/rest/secondTradingInfo/myTradingList", "{\"status\":\"0\",\"response\":{"
                + "\"userName\":\"周八\",\"isAttention\":\"0\",\"attentionNum\":\"2\",\"listMapSecond\":["
                + "{\"month\":\"12\",\"day\":\"01\",\"descriptions\":\"九成新婴儿车\",\"price\":\"120\",\"state\":\"1\",\"transactionType\":\"0\","
                + "\"stId\":\"S1\",\"listFile\":[\"p1.png\"]},"
                + "{\"month\":\"11\",\"day\":\"20\",\"descriptions\":\"三把椅子\",\"price\":\"60\",\"state\":\"2\",\"transactionType\":\"0\","
                + "\"stId\":\"S2\",\"listFile\":[\"c1.png\",\"c2.png\",\"c3.png\"]}]}}");
        AppDriver app = open(SellerInformationActivity.class, new Intent().putExtra("createUserId", "88"), 2000);
        String s = screen(app);
        assertTrue(s, s.contains("\"九成新婴儿车\"") && s.contains("\"¥120\"") && s.contains("\"进行中\"") && s.contains("#nsrv"));
        assertTrue(s, s.contains("\"三把椅子\"") && s.contains("\"¥60\"") && s.contains("\"已完成\"") && s.contains("#iv3"));
    }

    @Test
    public void theFleaFilterReturnsTheChosenDegreePriceAndCategory() throws Exception {
        // Only one category, 家具, with id g7, so picking 家具 must return g7: the id is sent back,
        // not the label.
        AppDriver.serve("api.service.example", "app/rest/secondTradingInfo/getSecondTradeGoodsTypeList",
                "{\"status\":\"0\",\"response\":[{\"goodsCategoryId\":\"g7\",\"goodsCategoryType\":\"家具\"}]}");
        AppDriver app = open(FilterActivity.class, new Intent(), 1500);
        // The degree and price chips are not in any served answer, so they come from the screen
        // itself; each tap waits only 100 ms.
        app.tap("九成新", 100);
        app.tap("100-1000", 100);
        app.tap("家具", 100);
        app.tap("确定", 100);
        // The filter must finish with RESULT_OK. The three extras are joined with '|' so that a
        // single assertion shows all of them when any one differs.
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        Intent result = shadowOf(app.current).getResultIntent();
        assertEquals("九成新|100-1000|g7", result.getStringExtra("degree") + "|" + result.getStringExtra("range") + "|"
                + result.getStringExtra("goodsCategoryId"));
    }

    @Test
    public void callingTheSellerShowsTheNumberAndDialsIt() throws Exception {
        AppDriver.serve("api.community.example", "app/rest/secondTradingInfo/saveSecondTradeIntentCallRecord", "{\"status\":\"0\"}");
        // Only 300 ms, because no list is loaded here and only the call flow is exercised.
        AppDriver app = open(LiuYanActivity.class, new Intent().putExtra("stId", "S5").putExtra("phone", "13700000000"), 300);
        app.current.findViewById(R.id.call).performClick();
        app.runLooper(1500);
        // getLatestDialog returns the most recent dialog shown, so the call button's dialog must
        // be open by the end of the 1500 ms run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("13700000000", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
        // A width above zero shows that card_view was laid out in the dialog, not merely inflated.
        assertTrue(dialog.findViewById(R.id.card_view).getWidth() > 0);
        dialog.findViewById(R.id.sure).performClick();
        app.runLooper(300);
        // Confirming with sure must start an activity whose data is the tel: URI built from the
        // phone extra.
        assertEquals("tel:13700000000", shadowOf(app.current).getNextStartedActivity().getDataString());
    }
}
