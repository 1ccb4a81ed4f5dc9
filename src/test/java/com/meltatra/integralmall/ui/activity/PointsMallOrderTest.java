/*
 * Walks the points mall end to end and probes its failure paths. The class setup serves every mall
 * path with a null host. serveCartAndAddress adds the cart, order-confirmation and default-address
 * replies, deriving the cart total from its count. The long test logs in, relaunches to get the
 * first-login popup, and follows it into the mall, the points detail, the earn list, a goods page,
 * the cart and a submitted order, whose request is then checked field by field. The shorter tests
 * build one activity directly, rewrite a served file under AppDriver.DOCS when they need a
 * refusal, and put the saved bytes back in a finally block.
 */
package com.meltatra.integralmall.ui.activity;

import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.showsWhole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.shoppingmall.IntegralDesActivity;
import com.lornetro.owner.ui.shoppingmall.IntegralEarnActivity;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallIntegralActivity;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The points mall as a user enters it from the first-login popup: detail, earn, goods into the cart, a points order sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallOrderTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The index reply sets the balance of 500 that the mall screen shows.
        AppDriver.serve(null, "/jfmall/m/index.htm",
                "{\"code\":0,\"dataobj\":{\"user\":{\"integral\":\"500\"},\"flag\":false,\"signdays\":2}}");
        AppDriver.serve(null, "/jfmall/m/integralDetail.htm", "{\"code\":0,\"dataobj\":{\"integral\":\"500\",\"integralLogs\":["
                + "{\"source\":\"每日签到\",\"integralVal\":\"+5\",\"addTime\":\"2026-12-16\"}]}}");
        // The one daily mission, 意见反馈 worth 5, is what the earn list is scrolled to find.
        AppDriver.serve(null, "/jfmall/out/jujia/missionCenter.htm", "{\"code\":0,\"data\":{\"dailyList\":[{\"key\":\"key14\","
                + "\"missionName\":\"意见反馈\",\"integral\":5,\"maxIntegral\":\"10\"}],\"recommendList\":[]}}");
        AppDriver.serve(null, "/jfmall/m/changeCenter_new_more.htm", "{\"code\":0,\"dataobj\":{\"goodsList\":["
                + "{\"goods_id\":\"77\",\"goods_name\":\"保温杯\",\"goods_img\":\"\",\"store_price\":\"39.00\",\"goods_price\":\"300\"}]}}");
        AppDriver.serve(null, "/shop/m/detail.htm", "{\"code\":0,\"dataobj\":{\"goods_count\":0,\"goods\":{"
                + "\"goods_name\":\"保温杯\",\"goods_price\":\"300\",\"store_price\":\"39\",\"goods_brand\":\"杯厂\","
                + "\"goods_url\":\"\",\"goods_inventory\":\"10\",\"goods_photos\":[],"
                + "\"goods_specs\":[{\"id\":\"1\",\"name\":\"颜色\",\"gsps\":[{\"id\":\"501\",\"value\":\"红色\"}]}]}}}");
        // The spec reply's ids "9001" becomes the sku_id sent when the goods are added to the
        // cart.
        AppDriver.serve(null, "/shop/m/get_goods_gg.htm",
                "{\"code\":0,\"dataobj\":{\"ids\":\"9001\",\"goods_price\":\"300\",\"store_price\":\"39\",\"kctype\":\"2\",\"kcnum\":\"10\"}}");
        // The add reply's count "1" matches the cart badge the main test expects.
        AppDriver.serve(null, "/shop/wx/add_goods_cart.htm", "{\"code\":0,\"dataobj\":{\"count\":\"1\",\"gc_id\":\"3001\"}}");
        AppDriver.serve(null, "/jfmall/m/order_submit.htm", "{\"code\":0}");
        AppDriver.serve(null, "/jfmall/m/goods_count_adjust.htm", "{\"code\":0}");
        // Order status "20" is listed as 待发货, the state the main test looks for after submitting.
        AppDriver.serve(null, "/shop/m/order_list.htm", "{\"code\":0,\"dataobj\":{\"orders\":[{\"id\":\"8001\",\"store_name\":\"积分商城\","
                + "\"order_status\":\"20\",\"goods_count\":\"1\",\"total_price\":\"300\",\"goods\":[{\"goods_name\":\"保温杯\",\"goods_spec\":\"红色\"}]}]}}");
    }

    /** From the launcher: the user picks the community and logs in. */
    public static AppDriver startAndLogIn() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        // The login reply's userId u13 is what later mall requests carry as uid.
        return app.login("13800000000", "abc123", "<root><result>1</result><list><userAccount>13800000000</userAccount>"
                + "<userId>u13</userId><userName>张三</userName></list></root>");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup drawn as the user sees it
    public void theFirstLoginPopupOpensTheMallWhereTheUserEarnsSeesTheDetailAndPlacesAPointsOrder() throws Exception {
        AppDriver.serve("wx.community.example", "/app/rest/funDic/sysDictConfig",
                "{\"code\":\"0\",\"dicCode\":\"push_period_value\",\"dicValue\":\"7\"}");
        AppDriver.serve("community.example", "/app/rest/contentSection/getContentInvitationList", "{\"status\":\"0\",\"response\":[]}");
        // One cup in the cart against a balance of 500, with a default address so the order can be
        // sent.
        serveCartAndAddress(1, "500", "阳光花园1幢101");
        AppDriver app = startAndLogIn();
        // the server counts this start as the user's first login of the day
        AppDriver.serve("community.example", "/app/rest/jfTaskInfo/jfTaskItem", "{\"code\":\"0\",\"dataobj\":{\"IntegralNum\":\"10\"}}");
        // The second launch comes after the jfTaskItem reply is set.
        app.launch(1000);
        // the popup shows once the replies are in, for three seconds
        PopupWindow popup = null;
        // Polls in 100 ms steps, for up to five seconds, re-reading the latest popup each time. It
        // stops once MainActivity is current and a showing popup holds the first-login text view.
        for (int i = 0; i < 50 && !(app.current instanceof MainActivity && popup != null && popup.isShowing()
                && popup.getContentView().findViewById(R.id.firstlogin_tip_tv) != null); i++) {
            app.run(100);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertEquals(MainActivity.class, app.current.getClass());
        assertTrue(popup != null && popup.isShowing());
        View content = popup.getContentView();
        // IntegralNum "10" from jfTaskItem is shown as +10积分.
        assertEquals("+10积分", ((TextView) content.findViewById(R.id.firstlogin_tip_tv)).getText().toString());
        app.run(300); // the pop laid out and drawn
        assertTrue(CertificationListActivityTest.grounded(content.findViewById(R.id.firstlogin_tip_tv))); // on the pop's own panel
        // The task request's form body starts with taskItem=key20 and the user id, right after the
        // path and a tab.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/jfTaskInfo/jfTaskItem\ttaskItem=key20&userId=u13&")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/app/rest/advertisement/info") && l.contains("\"type\":\"2\"")));
        content.findViewById(R.id.firstlogin_tomall_iv).performClick();
        app.run(2000);
        assertEquals(IntegralMallActivity.class, app.current.getClass());
        Activity mall = app.current;
        String screen = String.join("\n", app.screen());
        // The balance from index.htm and the first log entry from integralDetail.htm both appear
        // on the mall screen.
        assertTrue(screen, screen.contains("#jujia_integral_score \"500\"") && screen.contains("#adapter_integral_des \"每日签到\""));

        mall.findViewById(R.id.jujia_integral_del_more).performClick();
        app.run(1500);
        screen = String.join("\n", app.screen());
        assertTrue(screen, app.current instanceof IntegralDesActivity && screen.contains("#adapter_integral_score \"+5\""));
        // The detail screen is left open. Making mall current again lets the next click and screen
        // read start from the mall.
        app.current = mall;
        mall.findViewById(R.id.jujia_integral_earn).performClick();
        app.run(1500);
        assertEquals(IntegralEarnActivity.class, app.current.getClass());
        ((RecyclerView) app.current.findViewById(R.id.integral_earn_rv)).scrollToPosition(2);
        app.run(500);
        screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"意见反馈\"") && screen.contains("\"+5\""));
        // The mission request carries the logged-in user as uid.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/jfmall/out/jujia/missionCenter.htm") && l.contains("uid=u13")));
        app.current = mall;

        mall.findViewById(R.id.jujia_integral_spend).performClick();
        app.run(1500);
        assertEquals(ShopMallIntegralActivity.class, app.current.getClass());
        // Tapping the goods name in the exchange list opens its detail page.
        app.tap("保温杯", 1500);
        assertEquals(GoodDetailActivity.class, app.current.getClass());
        app.current.findViewById(R.id.btn_add_car).performClick();
        app.run(1500);
        assertEquals("1", ((TextView) app.current.findViewById(R.id.tv_shopcar_num)).getText().toString());

        app.current.findViewById(R.id.btn_shopcar).performClick();
        app.run(1500);
        assertEquals(ShopCarActivity.class, app.current.getClass());
        // the goods row shows whole: its name, and its count between 减 and 加, which a finger changes
        View name = app.current.findViewById(R.id.tv_name), row = name, lv = app.current.findViewById(R.id.lv_shopcar);
        assertTrue(String.join("\n", app.screen()), name != null && showsWhole(name));
        while (row.getParent() != lv) row = (View) row.getParent();
        assertTrue(showsWhole(row));
        TextView num = app.current.findViewById(R.id.tv_num);
        // touch sends finger events, so the count moves from 1 to 2 and back to 1 through the
        // buttons' own handlers.
        touch(app, app.current.findViewById(R.id.btn_add), 0);
        assertEquals("2", num.getText().toString());
        touch(app, app.current.findViewById(R.id.btn_sub), 0);
        assertEquals("1", num.getText().toString());
        // one 全选, at the top: a finger on its word ticks its picture, and the total reads 合计 300 积分
        View tick = app.current.findViewById(R.id.iv_is_select_all);
        ArrayList<View> all = new ArrayList<>();
        // Collects every view whose text contains 全选, then drops hidden ones; exactly one must
        // remain.
        app.current.getWindow().getDecorView().findViewsWithText(all, "全选", View.FIND_VIEWS_WITH_TEXT);
        all.removeIf(v -> !v.isShown());
        assertEquals(1, all.size());
        touch(app, all.get(0), 0);
        String total = String.join("\n", app.screen());
        // With the single line ticked, the total is 300, the cart's gprice for a count of 1.
        assertTrue(total, tick.isSelected() && showsWhole(tick) && total.contains("#tv_bottom_choose_left \"合计\"")
                && total.contains("#total_price_tv \"300\"") && total.contains("#tv_bottom_choose_right \"积分\""));
        app.current.findViewById(R.id.accountBtn).performClick();
        app.run(1500);
        assertEquals(OrderActivity.class, app.current.getClass());
        // Confirming passes through two dialogs, found by their button text: 确定 first, then 确认
        // after the submit reply.
        app.current.findViewById(R.id.btn_confirm).performClick();
        tapInDialog("确定");
        app.run(2000);
        tapInDialog("确认");
        app.run(1500);
        screen = String.join("\n", app.screen());
        assertTrue(screen, app.current instanceof IntegralOrderActivity && screen.contains("#tv_good_name \"保温杯\"")
                && screen.contains("#tv_state \"待发货\"") && !screen.contains("暂无订单"));

        // Exactly one submit must have gone out.
        List<String> sent = AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm"))
                .collect(Collectors.toList());
        assertEquals(String.join("\n", app.screen()), 1, sent.size());
        String order = sent.get(0);
        // The order names the cart line id with a trailing comma, the session from
        // order_confirmation, the user id, and the consignee from the default address.
        assertTrue(order, order.contains("goods_ids=3001,") && order.contains("cart_session=s-13")
                && order.contains("uid=u13") && order.contains("name=张三") && order.contains("mobile=13800000000")
                && order.contains("address=阳光花园1幢101"));
        // The add request names goods id 77, the spec's sku and carttype 0.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/shop/wx/add_goods_cart.htm")
                && l.contains("id=77") && l.contains("sku_id=9001") && l.contains("carttype=0")));
    }

    /** The cart (count of the one goods, and the points balance) and the user's default address. */
    static void serveCartAndAddress(int count, String balance, String address) throws Exception {
        // The cart's one line keeps price 300 and derives gprice as 300 × count: count 1 gives
        // 300, count 2 gives 600.
        String cart = "[{\"store_id\":\"1\",\"store_name\":\"积分商城\",\"gcs\":[{\"id\":\"3001\",\"goods_id\":\"77\","
                + "\"goods_name\":\"保温杯\",\"goods_img\":\"\",\"spec_info\":\"红色\",\"price\":\"300\",\"count\":\"" + count
                + "\",\"gprice\":\"" + 300 * count + "\"}]}]";
        AppDriver.serve(null, "/jfmall/m/goods_cart.htm", "{\"code\":0,\"dataobj\":{\"carts\":" + cart + ",\"integral\":\"" + balance + "\"}}");
        AppDriver.serve(null, "/jfmall/m/order_confirmation.htm",
                "{\"code\":0,\"dataobj\":{\"cart_session\":\"s-13\",\"carts\":" + cart + "}}");
        // A null address serves an empty root, leaving no default consignee.
        AppDriver.serve(null, "/yjqapp/rest/crmServiceInfo/crmDefaultLocation", address == null ? "<root></root>"
                : "<root><buildingLocation><address>" + address + "</address><contactName>张三</contactName>"
                + "<contactTel>13800000000</contactTel></buildingLocation></root>");
    }

    @Test
    public void aCartOverTheBalanceOrAnOrderWithoutAConsigneeIsNotSent() throws Exception {
        // Logging in through a separate driver puts user u13 in place before the cart activity is
        // built.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        // Two cups at 600 points against a balance of 500, and no address.
        serveCartAndAddress(2, "500", null);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        app.run(1000);
        // ll_choose_all selects every line, which makes the total 600.
        app.current.findViewById(R.id.ll_choose_all).performClick();
        assertEquals("600", ((TextView) app.current.findViewById(R.id.total_price_tv)).getText().toString());
        app.current.findViewById(R.id.accountBtn).performClick();
        app.run(500);
        // Still on the cart: the balance check keeps OrderActivity from opening.
        assertEquals("600 points against a balance of 500", ShopCarActivity.class, app.current.getClass());

        // OrderActivity is built directly with goods_ids and carttype extras, so the consignee
        // check can be reached even though the cart refused.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        order.putExtra("goods_ids", "3001,");
        order.putExtra("carttype", "0");
        app.current = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        app.run(1000);
        long sent = AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm")).count();
        app.current.findViewById(R.id.btn_confirm).performClick();
        app.run(500);
        assertEquals("请选择有效联系人", ShadowToast.getTextOfLatestToast());
        // The submit count is unchanged, so the refusal came before any request.
        assertEquals(sent, AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm")).count());
    }

    @Test
    public void aSpecTheServerTurnsDownLeavesTheGoodsScreenStandingWhenTheUserTapsBuy() throws Exception {
        // Keeps the served spec file's bytes to put back afterwards, since serve overwrites that
        // file.
        byte[] spec = Files.readAllBytes(new File(AppDriver.DOCS, "/shop/m/get_goods_gg.htm").toPath());
        AppDriver.serve(null, "/shop/m/get_goods_gg.htm", "{\"code\":1,\"description\":\"规格已下架\"}");
        try {
            Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
            detail.putExtra("goods_id", "77");
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(GoodDetailActivity.class, detail).setup().get();
            app.runLooper(1500);
            long sent = AppDriver.requests().stream().filter(l -> l.contains("/shop/wx/add_goods_cart.htm")).count();
            app.current.findViewById(R.id.btn_add_car).performClick();
            app.current.findViewById(R.id.btn_confirm).performClick();
            app.runLooper(500);
            // The refusal is shown with the app's interface_error_message string, not with the
            // server's description.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interface_error_message),
                    ShadowToast.getTextOfLatestToast());
            // No add-to-cart request was sent after the turned-down spec.
            assertEquals(sent, AppDriver.requests().stream().filter(l -> l.contains("/shop/wx/add_goods_cart.htm")).count());
        } finally {
            Files.write(new File(AppDriver.DOCS, "/shop/m/get_goods_gg.htm").toPath(), spec);
        }
    }

    @Test
    public void aCartTheServerTurnsDownClosesTheLoadingDialog() throws Exception {
        File cart = new File(AppDriver.DOCS, "/jfmall/m/goods_cart.htm");
        // The cart file may not exist if no earlier test served it, so in that case it is deleted
        // afterwards instead of rewritten.
        byte[] served = cart.exists() ? Files.readAllBytes(cart.toPath()) : null;
        AppDriver.serve(null, "/jfmall/m/goods_cart.htm", "{\"code\":1,\"description\":\"购物车暂不可用\"}");
        // Closed first so the dialog checked below is this screen's own, not one left open
        // earlier.
        DialogUtils.closeDialog(); // the app has one loading dialog, which an earlier screen may have left open
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
            app.runLooper(1000);
            Dialog loading = ShadowDialog.getLatestDialog();
            // A loading dialog was created, and the refusal left it closed.
            assertTrue(loading != null && !loading.isShowing());
        } finally {
            if (served != null) {
                Files.write(cart.toPath(), served);
            } else {
                cart.delete();
            }
        }
    }

    /** The points detail's pages are turned down; the user pulls up on the empty list, and the list settles; a further tab's dialog closes. */
    @Test
    public void aPullUpAfterATurnedDownFirstPageSettles() throws Exception {
        File detail = new File(AppDriver.DOCS, "/jfmall/m/integralDetail.htm");
        byte[] served = Files.readAllBytes(detail.toPath());
        // code 1 turns down every page served from this path, including the later tab's.
        AppDriver.serve(null, "/jfmall/m/integralDetail.htm", "{\"code\":1}");
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(IntegralDesActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), IntegralDesActivity.class)).setup().get();
            app.run(1500);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the turned-down page closed the loading dialog
            // The list is the root view of the activity's first fragment.
            com.meltatra.integralmall.pulltorefresh.PullToRefreshListView list = (com.meltatra.integralmall.pulltorefresh.PullToRefreshListView)
                    ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments().get(0).getView();
            com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.drag(app, 465, 145);
            app.run(1000);
            // Settled means the activity is still up and the list is no longer refreshing.
            assertTrue(!app.current.isFinishing() && !list.isRefreshing());
            app.current.findViewById(R.id.rb_expand).performClick(); // a further tab, turned down too, closes its own loading dialog
            app.run(1500);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Files.write(detail.toPath(), served);
        }
    }

    /** The user pulls the points detail down slowly, a frame laid out between moves, and lets go short of the header: no refresh. */
    @Test
    public void aShortSlowPullDownDoesNotRefresh() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(IntegralDesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralDesActivity.class)).setup().get();
        app.run(1500);
        com.meltatra.integralmall.pulltorefresh.PullToRefreshListView list = (com.meltatra.integralmall.pulltorefresh.PullToRefreshListView)
                ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments().get(0).getView();
        View window = app.current.getWindow().getDecorView();
        // Starts 100 pixels below the list's top on screen, so the finger lands on the list.
        int y = com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.onScreen(list).top + 100;
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int i = 1; i <= 5; i++) { // a finger moves 50 of the ~130 pixels that pull the header out whole
            // Each move is 10 pixels lower and 60 ms later than the last, with the looper run
            // between moves so a frame is laid out.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60 * i, android.view.MotionEvent.ACTION_MOVE, 160, y + 10 * i, 0));
            app.runLooper(60);
        }
        // Lets go 400 ms after the down, at the same 50-pixel offset as the last move.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, 160, y + 50, 0));
        assertTrue(!list.isRefreshing());
    }

    /** The user opens a tab of the points detail and leaves before its first page comes back failed: the app stays up. */
    @Test
    public void aTabPageFailingAfterTheUserLeftLeavesTheAppStanding() throws Exception {
        File detail = new File(AppDriver.DOCS, "/jfmall/m/integralDetail.htm");
        byte[] served = Files.readAllBytes(detail.toPath());
        try {
            AppDriver app = new AppDriver();
            org.robolectric.android.controller.ActivityController<IntegralDesActivity> screen = Robolectric.buildActivity(IntegralDesActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), IntegralDesActivity.class)).setup();
            app.current = screen.get();
            app.run(1500);
            detail.delete(); // the tab's page gets a 404
            // Counts tab requests, those with type=2, before the click, so the check below needs
            // exactly one more.
            long sent = AppDriver.requests().stream().filter(l -> l.contains("type=2")).count();
            app.current.findViewById(R.id.rb_expand).performClick();
            // The activity is torn down right after the click, before the looper delivers the
            // failed reply.
            screen.pause().stop().destroy(); // the user leaves at once
            app.current = null;
            // The looper runs with no current activity, so the failed page arrives for a destroyed
            // screen; the test passes if nothing throws.
            app.runLooper(2000);
            assertEquals(sent + 1, AppDriver.requests().stream().filter(l -> l.contains("type=2")).count());
        } finally {
            Files.write(detail.toPath(), served);
        }
    }

    /**
     * Clicks the view in the latest dialog whose text equals this text, and throws if none
     * matches.
     */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalStateException("the dialog shows no \"" + text + "\"");
        }
        v.performClick();
    }

    /**
     * Depth-first search over the view tree: the text must match whole, and the first match in
     * child order wins.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
