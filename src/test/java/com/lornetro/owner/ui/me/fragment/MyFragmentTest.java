package com.lornetro.owner.ui.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.me.AllShoppingOrderActicity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab: the signed-in user's name, the face tile the server grants, and a tile that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("api.example", "/yjqapp/rest/attenceInfo/isAttenceUser", "{\"result\":1}");
    }

    @Test
    public void showsTheUserAndTheGrantedFaceTileAndOpensOrders() {
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        PublicFunction.setPrefString("userId", "u13");
        ContentValues user = new ContentValues();
        user.put("user_account", "13800000000");
        user.put("real_name", "李四");
        user.put("user_nick", "小李");
        RuntimeEnvironment.getApplication().getContentResolver().insert(OProvider.USER_URI, user);

        AppDriver app = new AppDriver();
        app.launch(4000);
        assertEquals(MainActivity.class, app.current.getClass());
        app.tap("我的", 2000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"李四\""));
        assertTrue(screen, screen.contains("\"人脸识别\""));
        app.tap("订单", 1500);
        assertEquals(AllShoppingOrderActicity.class, app.current.getClass());
    }
}
