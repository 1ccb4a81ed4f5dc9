package com.lornetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornetro.parking.view.ParkMainActivity;
import com.lornetro.parking.view.money.TemporaryResultAcitivity;
import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 临停缴费 by scan: the scanner decodes the camera's view of a sentry box QR code and the fee for that box is shown. */
@RunWith(RobolectricTestRunner.class)
public class ZxingUtilTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @After
    public void noPicture() {
        System.clearProperty("camera.picture");
    }

    @Test
    public void aScannedSentryBoxCodeShowsItsFee() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("{\"sentry_box_id\":\"S9\",\"yard_id\":\"Y3\"}", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = new File("target/scan/sentry-box.png");
        png.getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
        // the camera sees the picture
        System.setProperty("camera.picture", png.getAbsolutePath());
        AppDriver.serve("carpark.example", "pms/app/owner", "{\"state\":true,\"data\":{\"report_entry_id\":\"R7\","
                + "\"car_number\":\"浙B54321\",\"park_name\":\"南门停车场\",\"actual_money\":\"12\"}}");

        CarRegistActivityTest.onWifi();
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ParkMainActivity.class).setup().get();
        app.tap("临停缴费", 3000);
        assertEquals(TemporaryResultAcitivity.class, app.current.getClass());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("carpark.example\t/pms/app/owner")
                && l.contains("get_temporary_pay_info") && l.contains("S9") && l.contains("Y3")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"浙B54321\"") && screen.contains("\"12元\""));
    }
}
