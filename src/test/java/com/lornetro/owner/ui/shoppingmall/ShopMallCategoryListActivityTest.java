/*
 * Walks the community mall from a fruit category to the order and coupon screens, using replies
 * registered once for the class. The category list serves four goods with 501 last, so reaching it
 * takes scrolling; its detail, DETAIL, lists two specs whose stock is matched by position. Later
 * tests start the goods detail or order screen directly with extras and check the cart request,
 * the phone's own cart table and how an unpriced group-buy order stays open. The one test that
 * changes the shared detail reply restores it in a finally block. seen() samples a view's own
 * drawing to tell a coupon check's states apart.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetro.model.GetGoodsCalcPrice;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.owner.ui.homepage.GoodsCouponsActivity;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.neighborhood.CommentListActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Community mall: a category lists the served goods, the fourth (scrolled to) opens its served detail, and its 用户评价 row the
 * served reviews; on the detail a finger adds a spec to the cart and buys the goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMallCategoryListActivityTest {
    /** The served detail of goods 501. */
    static final String DETAIL = "<root><goods><goodsId>501</goodsId>"
            + "<goodsName>有机苹果</goodsName><goodsPrice>30</goodsPrice><goodsActualPrice>19.9</goodsActualPrice>"
            + "<goodsUrl>apple.jpg</goodsUrl><standardModel>5斤装,10斤装</standardModel><totalNumber>10</totalNumber>"
            + "<remainCount>10,6</remainCount><storeRemainCount>10</storeRemainCount><moduleType>7</moduleType>"
            + "<sellerId>9</sellerId><sellerName>阳光超市</sellerName><paymentType>1</paymentType><isPutGoods>1</isPutGoods>"
            + "<deliveryType>1</deliveryType><memberType>0</memberType><goodsDescription>d.html</goodsDescription>"
            + "</goods></root>";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Three bare goods come before 501, which makes it the fourth row, below the first screen.
        AppDriver.serve("mall.example", "/app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", "{\"status\":\"0\",\"response\":["
                + "{\"goodsId\":\"502\",\"goodsName\":\"香梨\",\"moduleType\":7},{\"goodsId\":\"503\",\"goodsName\":\"蜜桔\",\"moduleType\":7},"
                + "{\"goodsId\":\"504\",\"goodsName\":\"青提\",\"moduleType\":7},"
                + "{\"goodsId\":\"501\",\"goodsName\":\"有机苹果\",\"goodsPrice\":\"30\",\"goodsActualPrice\":\"19.9\",\"moduleType\":7,"
                + "\"count\":\"12\",\"goodsUrl\":\"apple.jpg\",\"memberType\":\"0\"}]}");
        AppDriver.serve("mall.example", "/app/rest/goodsModuleInfo/getGoodsCategorys", "{\"status\":\"0\",\"response\":[]}");
        AppDriver.serve("mall.example", "/yjqapp/rest/goodsModuleInfo/getGoodsDetail", DETAIL);
        AppDriver.serve("api.example", "/yjqapp/rest/goodsModuleInfo/getEvaluations", "<root><result><userName>李四</userName>"
                + "<grade>5</grade><date>2026-12-01 10:00:00</date><desc>苹果很甜</desc></result></root>");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as a device does (a Button's word wraps as it would)
    public void listsTheServedGoodsAndOpensOneAndItsReviews() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMallCategoryListActivity.class);
        intent.putExtra("category_id", "21");
        intent.putExtra("module_type", "7");
        intent.putExtra("slidename", "水果");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopMallCategoryListActivity.class, intent).setup().get();
        app.run(1500);
        // The category id 21 from the intent must appear in the list request.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getGoodsByCategoryAndSortJson") && l.contains("21")));
        // the fourth goods, where the user scrolls to it
        HomeTabJobsTest.drag(app, 380);
        HomeTabJobsTest.drag(app, 380);
        ArrayList<View> fourth = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(fourth, "有机苹果", View.FIND_VIEWS_WITH_TEXT);
        touch(app, fourth.get(0), 0);
        assertEquals(ShoppingMallGoodsDetailActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"有机苹果\"") && screen.contains("\"阳光超市\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getGoodsDetail") && l.contains("goodsId=501")));

        Activity detail = app.current;
        // the goods' name and price show under the banner as the detail opens
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true when any part of the view is on screen.
        assertTrue(detail.findViewById(R.id.name).getGlobalVisibleRect(seen) && detail.findViewById(R.id.price).getGlobalVisibleRect(seen));
        // a finger on the page's own spec 10斤装 shows its stock
        View chip = ((ViewGroup) detail.findViewById(R.id.spec_layout)).getChildAt(1);
        TextView stock = detail.findViewById(R.id.remainCountTv);
        HomeTabJobsTest.drag(app, 350);
        HomeTabJobsTest.drag(app, 390);
        touch(app, chip, 0);
        assertTrue(stock.getText() + "", "6".equals(stock.getText().toString()) && HomeTabJobsTest.showsWhole(stock));
        app.tap("用户评价", 2000);
        assertEquals(CommentListActivity.class, app.current.getClass());
        screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"苹果很甜\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getEvaluations") && l.contains("goodsId=501")));

        // back on the goods, a finger on 加入购物车, the spec 10斤装 and 确定 has the server add it to the cart
        app.current = detail;
        AppDriver.serve("api.example", "yjqapp/rest/orderInfo/saveShoppingCartInfo", "{\"status\":\"0\"}");
        View add = detail.findViewById(R.id.addBtn);
        View buy = detail.findViewById(R.id.confirmBtn);
        // The add and buy buttons must share a row, with the same top and bottom.
        assertTrue(HomeTabJobsTest.showsWhole(add) && add.getTop() == buy.getTop() && add.getBottom() == buy.getBottom());
        touch(app, add, 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Inside the pop the second spec chip is again 10斤装, sent as goodsSpec with operateType 1.
        touch(app, ((ViewGroup) pop.findViewById(R.id.spec_layout)).getChildAt(1), 0);
        touch(app, pop.findViewById(R.id.pop_goods_confirm), 0);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/saveShoppingCartInfo")
                && l.contains("\"goodsId\":\"501\"") && l.contains("\"goodsSpec\":\"10斤装\"") && l.contains("\"operateType\":1")));
        // The pricing reply is registered before buying so the order screen opened next gets one
        // seller, one goods and a total of 19.90.
        AppDriver.serve("wx.mall.example", "yjqapp/rest/orderInfo/orderCalculate", "{\"status\":\"0\",\"response\":{\"sumGoodsCnt\":\"1\","
                + "\"sumPaymentAmount\":\"19.90\",\"sumReduceAmount\":\"0\",\"sumCouponsAmount\":\"0\",\"sumOriCouponsAmount\":\"0\","
                + "\"sellerGoodsAmounts\":[{\"sellerId\":\"9\",\"totalGoodsCnt\":\"1\",\"originalAmount\":\"19.90\",\"totalDiscountAmount\":\"0\","
                + "\"oriCouponsAmount\":\"0\",\"couponsAmount\":\"0\",\"reduceAmount\":\"0\",\"sendAmount\":\"0\",\"paymentAmount\":\"19.90\",\"goodsAmounts\":[]}]}}");
        AppDriver.serve("wx.mall.example", "yjqapp/rest/goodsModuleInfo/getCouponListForGoods", "{\"status\":\"0\",\"response\":"
                + "{\"couponList\":[{\"couponId\":\"cp1\",\"couponType\":\"1\",\"title\":\"满20减5\",\"couponAmount\":\"5\"}]}}");
        // 立即购买 and 确定 open the order, which has the server price the goods
        touch(app, detail.findViewById(R.id.confirmBtn), 0);
        touch(app, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_goods_confirm), 0);
        assertEquals(ConfirmOrderActivity.class, app.current.getClass());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderCalculate") && l.contains("501")));
        // under its title bar it scrolls: a drag brings the seller's 优惠 and 订单备注 whole into view, and fingers on 加 and 减
        // change the goods count, which the server prices
        HomeTabJobsTest.drag(app, 200);
        Activity order = app.current;
        assertTrue(HomeTabJobsTest.showsWhole(order.findViewById(R.id.tv_coupons_price)) && HomeTabJobsTest.showsWhole(order.findViewById(R.id.remarks)));
        View more = order.findViewById(R.id.common_layout_modify_count_btn_add);
        // Up to three more drags of 300, stopping as soon as the add button is fully shown.
        for (int i = 0; i < 3 && !HomeTabJobsTest.showsWhole(more); i++) {
            HomeTabJobsTest.drag(app, 300);
        }
        assertTrue(HomeTabJobsTest.showsWhole(more));
        touch(app, more, 0);
        assertEquals("2", ((TextView) order.findViewById(R.id.common_layout_modify_count_tv_num)).getText().toString());
        // Raising the count from 1 to 2 must send a pricing request carrying goodsCnt "2";
        // pressing minus then brings it back to 1.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderCalculate") && l.contains("\"goodsCnt\":\"2\"")));
        View fewer = order.findViewById(R.id.common_layout_modify_count_btn_minus);
        assertTrue(HomeTabJobsTest.showsWhole(fewer));
        touch(app, fewer, 0);
        assertEquals("1", ((TextView) order.findViewById(R.id.common_layout_modify_count_tv_num)).getText().toString());
        HomeTabJobsTest.drag(app, 100, -300); // back up to 优惠券
        // its 优惠券 lists the served coupon, whose check a finger turns from unchosen to chosen
        touch(app, app.current.findViewById(R.id.coupons_layout), 0);
        assertEquals(GoodsCouponsActivity.class, app.current.getClass());
        ArrayList<View> coupon = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(coupon, "满20减5", View.FIND_VIEWS_WITH_TEXT);
        // Two parents up from the coupon's title is its row, where the checkbox is looked up.
        View check = ((View) coupon.get(0).getParent().getParent()).findViewById(R.id.coupon_checkbox);
        int unchosen = seen(check);
        // its 使用规则 reads on the title bar
        assertTrue(CertificationListActivityTest.contrast(app.current.findViewById(R.id.textRight)) >= 3);
        touch(app, check, 0);
        // unchosen must be non-zero so the check draws something before the touch, and the middle
        // pixel must change once it is selected.
        assertTrue(unchosen != 0 && check.isSelected() && seen(check) != unchosen);
    }

    /** Two of a goods put in the cart: the phone's own cart keeps two of it, as the server was told. */
    @Test
    public void twoAddedToTheCartStayTwoInThePhonesCart() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver.serve("api.example", "yjqapp/rest/orderInfo/saveShoppingCartInfo", "{\"status\":\"0\"}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShoppingMallGoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingMallGoodsDetailActivity.class).putExtra("extra_prefix", "501")).setup().get();
        app.run(1500);
        touch(app, app.current.findViewById(R.id.addBtn), 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        touch(app, ((ViewGroup) pop.findViewById(R.id.spec_layout)).getChildAt(1), 0);
        // One press of add in the pop raises the count from its starting 1 to 2, the goodsCnt
        // expected in the cart request.
        touch(app, pop.findViewById(R.id.common_layout_modify_count_btn_add), 0);
        touch(app, pop.findViewById(R.id.pop_goods_confirm), 0);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/saveShoppingCartInfo") && l.contains("\"goodsCnt\":2")));
        // The row for goods 501 in the app's shopping-cart provider must hold the same count of 2;
        // try-with-resources closes the cursor.
        try (Cursor row = app.current.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, "goods_id = ?", new String[]{"501"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(2, row.getInt(row.getColumnIndex("goods_count")));
        }
    }

    /** Goods served without a picture: a finger on 加入购物车 opens its choices. */
    @Test
    public void goodsWithoutAPictureOpenTheirChoices() throws Exception {
        // Only the goodsUrl element is removed, so the detail arrives with every other field
        // unchanged.
        AppDriver.serve("mall.example", "/yjqapp/rest/goodsModuleInfo/getGoodsDetail", DETAIL.replace("<goodsUrl>apple.jpg</goodsUrl>", ""));
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(ShoppingMallGoodsDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShoppingMallGoodsDetailActivity.class).putExtra("extra_prefix", "501")).setup().get();
            app.run(1500);
            touch(app, app.current.findViewById(R.id.addBtn), 0);
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(pop.findViewById(R.id.pop_goods_confirm).isShown());
        } finally {
            // Restores the full detail reply so later tests in the class, sharing the server
            // registered in @BeforeClass, still get the picture.
            AppDriver.serve("mall.example", "/yjqapp/rest/goodsModuleInfo/getGoodsDetail", DETAIL);
        }
    }

    /** An order the server could not price: a finger on 购买 leaves the order open. */
    @Test
    public void buyingAnOrderThatCouldNotBePricedLeavesTheOrderOpen() throws Exception {
        // A login alone is needed here; the order is started directly, without choosing a
        // community.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        GetGoodsCalcPrice.Response.SellerGoodsAmounts seller = new GetGoodsCalcPrice.Response.SellerGoodsAmounts();
        seller.sellerId = "9";
        seller.sellerName = "阳光超市";
        seller.paymentType = "1";
        GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goods = new GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts();
        goods.goodsId = "501";
        goods.goodsName = "有机苹果";
        goods.goodsCnt = 1;
        goods.salePrice = "19.9";
        // The seller and goods mirror DETAIL (seller 9, goods 501 at 19.9, count 1) and are passed
        // as the extra_prefix list the order screen reads.
        seller.goodsAmounts = new ArrayList<>(java.util.Collections.singletonList(goods));
        // a group-buy order, whose pricing the stand-in does not answer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("types", "detail")
                .putExtra("isAssemble", true).putExtra("gbId", "b1").putExtra("extra_prefix", new ArrayList<>(java.util.Collections.singletonList(seller)));
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        app.run(1500);
        // The group-buy flag makes the screen call orderGroupBuyingCalculate instead of
        // orderCalculate.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderGroupBuyingCalculate")));
        app.current.findViewById(R.id.buyBtn).performClick();
        app.run(500);
        // With no pricing answer the purchase must not leave the order screen.
        assertEquals(ConfirmOrderActivity.class, app.current.getClass());
    }

    /** The colour at the middle of the view as it draws itself (0 where it draws nothing). */
    public static int seen(View v) {
        // Fails for a view that has not been laid out, since a zero width or height cannot make a
        // bitmap.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Only the centre pixel is read: on a 40×40 view that is (20, 20); a view drawing nothing
        // leaves it 0, transparent.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }
}
