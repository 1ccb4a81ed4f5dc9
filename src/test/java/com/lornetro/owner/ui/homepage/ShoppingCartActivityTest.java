package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * From the cart button of the goods that the home banner shows: the cart shows the goods the server keeps for the user,
 * checking out with nothing chosen is refused, 编辑 then 删除 has the server delete the chosen row, and the back picture leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.mall.example", "app/rest/orderInfo/getShoppingCartInfo",
                "{\"status\":\"0\",\"response\":{\"sellerGoodsAmounts\":[{\"sellerId\":\"s1\",\"sellerName\":\"鲜果铺\","
                        + "\"sellerFraRule\":{},\"goodsAmounts\":[{\"goodsId\":\"g1\",\"goodsSpec\":\"500g\",\"goodsName\":\"红富士苹果\","
                        + "\"goodsCnt\":2,\"salePrice\":\"12.50\",\"marketPrice\":\"15.00\",\"discountAmount\":\"0\",\"specialStatus\":\"0\",\"isPutGoods\":\"1\",\"storeRemainCnt\":20,\"deliveryType\":[]}]}]}}");
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the count dialog drawn as the user sees it
    public void servedCartGoodsAreShownAndCheckoutNeedsAChoice() throws Exception {
        AppDriver.serve("service.example", "yjqapp/rest/goodsSlideInfo/slideList", "<root><slide><gmId>g1</gmId><picPath>a.jpg</picPath><relatetype>7</relatetype></slide></root>");
        AppDriver.serve("mall.example", "yjqapp/rest/goodsModuleInfo/getGoodsDetail", "<root><goods><goodsId>g1</goodsId><goodsName>红富士苹果</goodsName>"
                + "<goodsActualPrice>12.50</goodsActualPrice><sellerId>s1</sellerId><sellerName>鲜果铺</sellerName><isPutGoods>1</isPutGoods><moduleType>7</moduleType></goods></root>");
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        // the user touches the goods that the home banner shows, then the goods' 购物车, where they show
        touch(app, app.current.findViewById(R.id.home_banner), 0);
        app.run(800);
        touch(app, app.current.findViewById(R.id.toCard), 0);
        app.run(1300);
        assertEquals(ShoppingCartActivity.class, app.current.getClass());
        // the rows the list shows (the cart layout also carries the older cart's views, which leave the list
        // too little room to show a whole row on a test screen)
        ExpandableListView list = app.current.findViewById(R.id.expand_listview);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(1, rows.getGroupCount());
        assertEquals(1, rows.getChildrenCount(0));
        assertEquals("鲜果铺 >", ((TextView) rows.getGroupView(0, true, null, list).findViewById(R.id.tv_seller_name)).getText().toString());
        assertTrue(texts(rows.getChildView(0, 0, true, null, list)).contains("红富士苹果"));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderInfo/getShoppingCartInfo")
                && l.contains("\"userId\":\"u77\"") && l.contains("\"projectId\":\"1003\"")));
        app.current.findViewById(R.id.commit_order_btn).performClick();
        assertEquals(app.current.getString(R.string.please_choose_goods), ShadowToast.getTextOfLatestToast());

        // the row's count, where the user drags it into view, opens the count dialog: its count on the dialog's own ground
        HomeTabJobsTest.drag(app, 350, 200);
        View count = list.findViewById(R.id.tv_num);
        touch(app, count, 0); // the first touch gives the field focus, the second opens the dialog
        touch(app, count, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView typed = dialog.findViewById(R.id.tv_num);
        assertTrue(dialog.isShowing() && "2".equals(typed.getText().toString()) && CertificationListActivityTest.grounded(typed)
                && CertificationListActivityTest.contrast(typed) >= 3);
        touch(app, dialog.findViewById(R.id.btn_cancle), 0);
        assertTrue(!dialog.isShowing());

        // 编辑 turns the bottom button to 删除; with all chosen, 删除 and 确定 ask the server to delete the row
        AppDriver.serve("api.example", "yjqapp/rest/orderInfo/saveShoppingCartInfo", "{\"status\":\"0\"}");
        // (after the delete the server keeps no goods for the user)
        AppDriver.serve("wx.mall.example", "app/rest/orderInfo/getShoppingCartInfo", "{\"status\":\"0\",\"response\":{\"sellerGoodsAmounts\":[]}}");
        app.tap("编辑", 500);
        app.tap("已选0件", 500);
        app.tap("删除", 500);
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(CertificationListActivityTest.grounded(ask.findViewById(R.id.dialog_generic_htv_message))); // on the ask's own ground
        touch(app, ask.findViewById(R.id.dialog_generic_btn_button1), 0);
        app.run(2500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderInfo/saveShoppingCartInfo")
                && l.contains("\"goodsId\":\"g1\"") && l.contains("\"operateType\":4")));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        app.current.findViewById(R.id.leftLayout).performClick();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void plusInTheCountDialogAfterTheFieldIsClearedCountsOnFromTheRowsCount() throws Exception {
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.current = org.robolectric.Robolectric.buildActivity(ShoppingCartActivity.class,
                new android.content.Intent(app.current, ShoppingCartActivity.class)).setup().get();
        app.run(1300);
        HomeTabJobsTest.drag(app, 350, 200);
        ExpandableListView list = app.current.findViewById(R.id.expand_listview);
        list.findViewById(R.id.tv_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView typed = dialog.findViewById(R.id.tv_num);
        typed.setText("");
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("3", typed.getText().toString());
    }
}
