package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.model.RoadAccess;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order confirmation picks a delivery address from the user's addresses on the server. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressListActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/crmBuildLocation",
                "<root><buildingLocation><relateId>r1</relateId><contactName>张三</contactName><contactTel>13900001111</contactTel>"
                        + "<address>3幢2单元501</address><isDefault>1</isDefault></buildingLocation>"
                        + "<buildingLocation><relateId>r2</relateId><contactName>李四</contactName><contactTel>13900002222</contactTel>"
                        + "<address>7幢101</address><isDefault>0</isDefault></buildingLocation></root>");
    }

    @Test
    public void theServedAddressesAreListedAndTheTappedOneIsHandedBack() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShippingAddressListActivity.class)
                .putExtra("mIsTakePro", true).putExtra("isFrom", "ConfirmOrderActivity").putExtra("isZiTi", false);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShippingAddressListActivity.class, intent).setup().get();
        app.run(2000);
        assertTrue(String.join("\n", app.screen()).contains("\"张三\""));
        app.tap("李四", 500);
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        Intent result = shadowOf(app.current).getResultIntent();
        RoadAccess picked = (RoadAccess) result.getSerializableExtra("shippingaddresslist_loc");
        assertEquals("13900002222", picked.getContactTel());
        assertEquals("7幢101", picked.getAddress());
        assertEquals("r2", picked.getRoadId());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/crmServiceInfo/crmBuildLocation") && l.contains("userId=u77")));
    }
}
