/*
 * Classifies scanned links by substring matching and converts Baidu map coordinates for
 * BingoBoxController. Both methods depend on the appKey given at construction. An invalid key
 * makes judgeScanUrl return 3, and makes gaodeToBaidu return "1" once its coordinate check has
 * passed.
 */
package com.evberix.bingoboxopendoor.presente;

import android.text.TextUtils;

import com.evberix.bingoboxopendoor.service.ResponseParser;

public class ScanUrlHelper {

    private String appKey;

    public ScanUrlHelper(String string) {
        this.appKey = string;
    }

    /**
     * 判断二维码类型
     *
     * @param: url,网址
     */
    public int judgeScanUrl(String url) {
        if (ResponseParser.isValidBoxCode(appKey) && !TextUtils.isEmpty(url)) {
            // Checks run top to bottom and the first match wins, so a link containing both
            // "shop-one.example/scan" and "/scan/box/…/door/inside" is classed as a door code (1),
            // not a payment code.
            if (url.contains("weixin.qq.com/q/")) {
                //开门二维码
                return 1;
            } else if (url.contains("/scan/box/") && url.contains("/door/inside") && url.contains("shop-one.example")) {
                //开门二维码
                return 1;
            } else if (url.contains("/scan/box/") && url.contains("/door/inside") && url.contains("shop-two.example")) {
                //开门二维码
                return 1;
            } else if (url.contains("shop-one.example/scan")) {
                //支付二维码
                return 2;
            } else if (url.contains("tunnel-host.example")) {
                //支付二维码
                return 2;
            } else if (url.contains("shop-two.example/scan")) {
                //支付二维码
                return 2;
            } else {
                return 3;
            }
        } else {
            return 3;
        }
    }


    /**
     * 百度坐标转高德坐标
     *
     * @param lng 百度经度
     * @param lat 百度纬度
     * @return 高德地图 lng,lat; 坐标为0时返回"0", key无效时返回"1"
     */
    public String gaodeToBaidu(Double lng, Double lat) {
        // Null and zero are checked before the appKey, so (0, 5) returns "0" even with an invalid
        // key.
        if (lng == null || lat == null || lat == 0.0 || lng == 0.0) {
            return "0";
        }
        if (!ResponseParser.isValidBoxCode(appKey)) {
            return "1";
        }
        // π * 3000 / 180
        double x_pi = 52.35987755982988;
        // The steps that follow are the usual BD-09 to GCJ-02 conversion: shift by (0.0065,
        // 0.006), then adjust the radius and angle by small sine and cosine terms.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * StrictMath.sin(y * x_pi);
        double theta = StrictMath.atan2(y, x) - 0.000003 * StrictMath.cos(x * x_pi);
        double gd_lon = z * StrictMath.cos(theta);
        double gd_lat = z * StrictMath.sin(theta);
        // The two values are joined by a comma with no space, at full double precision.
        return gd_lon + "," + gd_lat;
    }

}
