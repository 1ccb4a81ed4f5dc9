package com.meltatra.integralmall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallIntegralActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.native_params.DirectionaryOconstants;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** The points mall as the app enters it: goods from the stand-in, one into the cart, a points order sent. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallOrderTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("wx.community.example", "/app/rest/funDic/sysDictConfig",
                "{\"code\":\"0\",\"dicCode\":\"integralmall_ingress_switch\",\"dicValue\":\"true\"}");
        AppDriver.serve(null, "/jfmall/m/index.htm",
                "{\"code\":0,\"dataobj\":{\"user\":{\"integral\":\"500\"},\"flag\":false,\"signdays\":2}}");
        AppDriver.serve(null, "/jfmall/m/integralDetail.htm", "{\"code\":0,\"dataobj\":{\"integral\":\"500\",\"integralLogs\":["
                + "{\"source\":\"每日签到\",\"integralVal\":\"+5\",\"addTime\":\"2026-12-16\"}]}}");
        AppDriver.serve(null, "/jfmall/m/changeCenter_new_more.htm", "{\"code\":0,\"dataobj\":{\"goodsList\":["
                + "{\"goods_id\":\"77\",\"goods_name\":\"保温杯\",\"goods_img\":\"\",\"store_price\":\"39\",\"goods_price\":\"300\"}]}}");
        AppDriver.serve(null, "/shop/m/detail.htm", "{\"code\":0,\"dataobj\":{\"goods_count\":0,\"goods\":{"
                + "\"goods_name\":\"保温杯\",\"goods_price\":\"300\",\"store_price\":\"39\",\"goods_brand\":\"杯厂\","
                + "\"goods_url\":\"\",\"goods_inventory\":\"10\",\"goods_photos\":[],"
                + "\"goods_specs\":[{\"id\":\"1\",\"name\":\"颜色\",\"gsps\":[{\"id\":\"501\",\"value\":\"红色\"}]}]}}}");
        AppDriver.serve(null, "/shop/m/get_goods_gg.htm",
                "{\"code\":0,\"dataobj\":{\"ids\":\"9001\",\"goods_price\":\"300\",\"store_price\":\"39\",\"kctype\":\"2\",\"kcnum\":\"10\"}}");
        AppDriver.serve(null, "/shop/wx/add_goods_cart.htm", "{\"code\":0,\"dataobj\":{\"count\":\"1\",\"gc_id\":\"3001\"}}");
        AppDriver.serve(null, "/jfmall/m/order_submit.htm", "{\"code\":0}");
    }

    @Test
    public void listsServedGoodsAddsOneToTheCartAndPlacesAPointsOrder() throws Exception {
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        serveCartAndAddress(1, "500", "阳光花园1幢101");
        AppDriver app = new AppDriver();
        app.launch(3500);
        assertEquals(MainActivity.class, app.current.getClass());
        // the mall's switch as the dictionary reply sets it, then the service tab's recently used entry
        new DirectionaryOconstants().getDictionaryResult(app.current);
        app.run(1000);
        RecentlyUsedBean entry = new RecentlyUsedBean("积分商城", "1", null, null, null, null);
        RecentlyUsedUtil.skipActivity(app.current, entry, true);
        app.run(2000);
        assertEquals(IntegralMallActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()) + String.join("\n", AppDriver.requests()), app.current.findViewById(R.id.jujia_integral_score) != null);
        assertEquals("500", ((TextView) app.current.findViewById(R.id.jujia_integral_score)).getText().toString());

        app.current.findViewById(R.id.jujia_integral_spend).performClick();
        app.run(1500);
        assertEquals(ShopMallIntegralActivity.class, app.current.getClass());
        app.tap("保温杯", 1500);
        assertEquals(GoodDetailActivity.class, app.current.getClass());
        app.current.findViewById(R.id.btn_add_car).performClick();
        app.run(1500);
        assertEquals("1", ((TextView) app.current.findViewById(R.id.tv_shopcar_num)).getText().toString());

        app.current.findViewById(R.id.btn_shopcar).performClick();
        app.run(1500);
        assertEquals(ShopCarActivity.class, app.current.getClass());
        app.current.findViewById(R.id.ll_choose_all).performClick();
        app.current.findViewById(R.id.accountBtn).performClick();
        app.run(1500);
        assertEquals(OrderActivity.class, app.current.getClass());
        app.current.findViewById(R.id.btn_confirm).performClick();
        tapInDialog("确定");
        app.run(2000);

        List<String> sent = AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm"))
                .collect(Collectors.toList());
        assertEquals(String.join("\n", app.screen()), 1, sent.size());
        String order = sent.get(0);
        assertTrue(order, order.contains("goods_ids=3001,") && order.contains("cart_session=s-13")
                && order.contains("uid=u13") && order.contains("name=张三") && order.contains("mobile=13800000000")
                && order.contains("address=阳光花园1幢101"));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/shop/wx/add_goods_cart.htm")
                && l.contains("id=77") && l.contains("sku_id=9001") && l.contains("carttype=0")));
    }

    /** The cart (count of the one goods, and the points balance) and the user's default address. */
    static void serveCartAndAddress(int count, String balance, String address) throws Exception {
        String cart = "[{\"store_id\":\"1\",\"store_name\":\"积分商城\",\"gcs\":[{\"id\":\"3001\",\"goods_id\":\"77\","
                + "\"goods_name\":\"保温杯\",\"goods_img\":\"\",\"spec_info\":\"红色\",\"price\":\"300\",\"count\":\"" + count
                + "\",\"gprice\":\"" + 300 * count + "\"}]}]";
        AppDriver.serve(null, "/jfmall/m/goods_cart.htm", "{\"code\":0,\"dataobj\":{\"carts\":" + cart + ",\"integral\":\"" + balance + "\"}}");
        AppDriver.serve(null, "/jfmall/m/order_confirmation.htm",
                "{\"code\":0,\"dataobj\":{\"cart_session\":\"s-13\",\"carts\":" + cart + "}}");
        AppDriver.serve(null, "/yjqapp/rest/crmServiceInfo/crmDefaultLocation", address == null ? "<root></root>"
                : "<root><buildingLocation><address>" + address + "</address><contactName>张三</contactName>"
                + "<contactTel>13800000000</contactTel></buildingLocation></root>");
    }

    @Test
    public void aCartOverTheBalanceOrAnOrderWithoutAConsigneeIsNotSent() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        serveCartAndAddress(2, "500", null);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        app.run(1000);
        app.current.findViewById(R.id.ll_choose_all).performClick();
        assertEquals("600", ((TextView) app.current.findViewById(R.id.total_price_tv)).getText().toString());
        app.current.findViewById(R.id.accountBtn).performClick();
        app.run(500);
        assertEquals("600 points against a balance of 500", ShopCarActivity.class, app.current.getClass());

        Intent order = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        order.putExtra("goods_ids", "3001,");
        order.putExtra("carttype", "0");
        app.current = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        app.run(1000);
        long sent = AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm")).count();
        app.current.findViewById(R.id.btn_confirm).performClick();
        app.run(500);
        assertEquals("请选择有效联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, AppDriver.requests().stream().filter(l -> l.contains("/jfmall/m/order_submit.htm")).count());
    }

    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalStateException("the dialog shows no \"" + text + "\"");
        }
        v.performClick();
    }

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
