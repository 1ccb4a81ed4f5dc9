/*
 * Turns a text string into a square black-and-white QR code bitmap, optionally with a logo drawn
 * over its centre. The ZXing writer builds a module matrix at the requested pixel size. Each pixel
 * is then copied into an ARGB array row by row, and the logo is scaled and painted on top.
 */
package com.lornetro.owner.ui.unifypay.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCode {

    /**
     * 生成中间带图标的二维码
     * @param content 内容
     * @param size    边长（像素）
     * @param logo    中间的图标，为空时不加
     * @return 二维码图片，生成失败返回 null
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        // Null or empty text, or a size that is zero or negative, returns null before any encoding
        // work.
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // 高容错，中间盖上图标后仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row-major, so (x, y) lands at index y * size + x; for size
                    // 300, point (10, 2) is index 610.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // 图标占二维码边长的五分之一，居中
                int logoSize = size / 5;
                // Sizes below 5 give a logoSize of 0, which makes createScaledBitmap throw; the
                // catch below then returns null.
                Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
                Canvas canvas = new Canvas(bitmap);
                // The offset (size - logoSize) / 2 centres the logo: size 500 gives a 100-pixel
                // logo drawn at (200, 200).
                canvas.drawBitmap(scaled, (size - logoSize) / 2f, (size - logoSize) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
