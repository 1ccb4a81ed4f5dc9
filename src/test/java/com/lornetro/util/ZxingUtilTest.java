/*
 * Covers scanning. camera renders the given text as a 300×300 QR code PNG and points the system
 * property camera.picture at it, and the tests expect the app's scanner to read that picture. The
 * @After hook clears the property so no test inherits a picture. The first test scans a sentry box
 * code from the parking menu's 临停缴费 and expects TemporaryResultAcitivity with the fee returned for
 * the box and yard ids. The second goes through launcher, city, community and the 服务 tab, scans a
 * goods pay link, and checks on RQCodePayActivity that the two pay-way ticks swap when the other
 * way is touched.
 */
package com.lornetro.util;

import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivityTest.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornetro.owner.ui.homepage.RQCodePayActivity;
import com.lornetro.parking.view.ParkMainActivity;
import com.lornetro.parking.view.money.TemporaryResultAcitivity;
import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 临停缴费 by scan: the scanner decodes the camera's view of a sentry box QR code and the fee for that box is shown. */
@RunWith(RobolectricTestRunner.class)
public class ZxingUtilTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @After
    public void noPicture() {
        // Without this, a later test in the same JVM would still see the last picture.
        System.clearProperty("camera.picture");
    }

    @Test
    public void aScannedSentryBoxCodeShowsItsFee() throws Exception {
        // The code's JSON carries sentry_box_id and yard_id, which the fee request must echo.
        camera("{\"sentry_box_id\":\"S9\",\"yard_id\":\"Y3\"}");
        AppDriver.serve("carpark.example", "pms/app/owner", "{\"state\":true,\"data\":{\"report_entry_id\":\"R7\","
                + "\"car_number\":\"浙B54321\",\"park_name\":\"南门停车场\",\"actual_money\":\"12\"}}");

        CarRegistActivityTest.onWifi();
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ParkMainActivity.class).setup().get();
        // 3000 ms covers the scan, the fee request and the switch to the result screen.
        app.tap("临停缴费", 3000);
        assertEquals(TemporaryResultAcitivity.class, app.current.getClass());
        // The request names get_temporary_pay_info and both ids read from the code.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("carpark.example\t/pms/app/owner")
                && l.contains("get_temporary_pay_info") && l.contains("S9") && l.contains("Y3")));
        String screen = String.join("\n", app.screen());
        // actual_money "12" is shown with 元 appended.
        assertTrue(screen, screen.contains("\"浙B54321\"") && screen.contains("\"12元\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedGoodsPayCodeOpensItsPaymentWhereTheChosenPayWayShows() throws Exception {
        // The gmId value 501 matches the goodsId in the served goods detail.
        camera("https://wx.mall.example/page/ebei/ownerWeixin/cart/qrsoFace.html?gmId=501");
        AppDriver.serve("api.example", "yjqapp/rest/goodsModuleInfo/getGoodsDetail", "<root><goods><goodsId>501</goodsId>"
                + "<goodsName>有机苹果</goodsName><goodsActualPrice>19.9</goodsActualPrice><standardModel>5斤装</standardModel>"
                + "<remainCount>10</remainCount><sellerId>9</sellerId><sellerName>阳光超市</sellerName><isPutGoods>1</isPutGoods>"
                + "<deliveryType>1</deliveryType><paymentType>1</paymentType></goods></root>");
        CarRegistActivityTest.onWifi();
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        app.tap("服务", 2000);
        // touch, from ShippingAddressListActivityTest, sends a finger to the scanner icon rather
        // than calling performClick.
        touch(app, app.current.findViewById(R.id.iv_scanner), 0);
        app.run(3000);
        assertEquals(String.join("\n", app.screen()), RQCodePayActivity.class, app.current.getClass());
        // WeChat is the way chosen as it opens, and a finger chooses Alipay instead: each check shows which
        int wx = seen(app.current.findViewById(R.id.iv_wxpay)), al = seen(app.current.findViewById(R.id.iv_alpay));
        // Both ticks yield nonzero values that differ, so the swap check below can tell the chosen
        // way from the other.
        assertTrue(wx != 0 && al != 0 && wx != al);
        touch(app, app.current.findViewById(R.id.ll_alpay), 0);
        // After the touch, each tick shows what the other one showed before.
        assertTrue(seen(app.current.findViewById(R.id.iv_wxpay)) == al && seen(app.current.findViewById(R.id.iv_alpay)) == wx);
    }

    /** The camera sees the QR code of the text. */
    static void camera(String text) throws Exception {
        // Encoded at 300×300, so each matrix cell maps to one image pixel in the loops below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set cells become black and the others white. BitMatrix.get takes x before y.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // One fixed file, so each call overwrites the previous picture.
        File png = new File("target/scan/code.png");
        png.getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
        // the camera sees the picture
        System.setProperty("camera.picture", png.getAbsolutePath());
    }
}
