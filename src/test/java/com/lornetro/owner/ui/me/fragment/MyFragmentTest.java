package com.lornetro.owner.ui.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.face.FaceRegisterSecondActivity;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.me.AllShoppingOrderActicity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/** The Me tab: the signed-in user's name, the face tile the server grants and its face screen, and a tile that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Result 1 is the server's grant that the face tile assertion relies on.
        AppDriver.serve("api.example", "/yjqapp/rest/attenceInfo/isAttenceUser", "{\"result\":1}");
    }

    /**
     * The assertion stops the shared path early with a clear failure if the community pick did not
     * reach MainActivity.
     */
    static AppDriver meTab() throws Exception {
        AppDriver app = new AppDriver().login("13800000000", "pw13", "<root><result>1</result><list><userAccount>13800000000"
                + "</userAccount><userId>u13</userId><openfireAccount>小李</openfireAccount><sex>1</sex><userName>李四</userName>"
                + "</list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        assertEquals(MainActivity.class, app.current.getClass());
        app.tap("我的", 2000);
        return app;
    }

    @Test
    public void showsTheUserAndTheGrantedFaceTileAndOpensOrders() throws Exception {
        AppDriver app = meTab();
        String screen = String.join("\n", app.screen());
        // The joined screen dump is the assertion message, so a miss shows what was on screen
        // instead.
        assertTrue(screen, screen.contains("\"李四\""));
        assertTrue(screen, screen.contains("\"人脸识别\""));
        app.tap("订单", 1500);
        assertEquals(AllShoppingOrderActicity.class, app.current.getClass());
    }

    /** 人脸识别 → 开始采集: the back picture and the title show over the camera preview, and a finger on the picture leaves. */
    @Test
    public void faceScreenShowsItsBackPictureAndTitleAndLeavesByIt() throws Exception {
        // Robolectric reports no cameras until one is registered on ShadowCamera, so a front
        // camera is added before the face screen starts its preview.
        Camera.CameraInfo front = new Camera.CameraInfo(); // the phone's front camera
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(front.facing, front);
        AppDriver app = meTab();
        app.tap("人脸识别", 1500);
        app.tap("开始采集", 1500);
        Activity face = app.current;
        assertEquals(FaceRegisterSecondActivity.class, face.getClass());
        // Both the back picture and the title must be fully visible while they sit over the
        // preview.
        assertTrue(HomeTabJobsTest.showsWhole(face.findViewById(R.id.imgBack)));
        assertTrue(HomeTabJobsTest.showsWhole(face.findViewById(R.id.txtTitle)));
        ShippingAddressListActivityTest.touch(app, face.findViewById(R.id.imgBack), 0);
        // isFinishing confirms the touch on the back picture closed the screen, not merely that it
        // was received.
        assertTrue(face.isFinishing());
    }
}
