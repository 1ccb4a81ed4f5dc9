/*
 * Renders text into a QR code bitmap and can overlay a centred logo on it. generateBitmap asks for
 * high error correction so the area that addLogo covers can still be read.
 */
package com.lornetro.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片，以及在二维码中间加 logo
 */
public class zxingUtil {

    /**
     * 把内容生成 width x height 的二维码图片，生成失败返回 null
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 中间要盖 logo，用高纠错
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The bit matrix is copied row by row into a pixel array at index i * width + j, and
            // encode.get takes column j, then row i.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    pixels[i * width + j] = encode.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel, which is enough for pure black and white modules.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间画上 logo(边长为二维码的 1/5)，任一图片为 null 时原样返回二维码
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0 || logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }
        // Draws onto a new ARGB_8888 bitmap, so the input QR bitmap is not drawn on.
        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        canvas.save();
        float scaleSize = 1.0f;
        // Halves the logo until both sides fit within a fifth of the code. A 300 px logo on a 500
        // px code tries 300, then 150, both over 100, then 75, so scaleSize ends at 4.
        while ((logoBitmapWidth / scaleSize) > (qrBitmapWidth / 5f) || (logoBitmapHeight / scaleSize) > (qrBitmapHeight / 5f)) {
            scaleSize *= 2;
        }
        float sx = 1.0f / scaleSize;
        // Scaling about the code's centre, then drawing the logo at its centred unscaled position,
        // keeps the shrunk logo centred.
        canvas.scale(sx, sx, qrBitmapWidth / 2f, qrBitmapHeight / 2f);
        canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2f, (qrBitmapHeight - logoBitmapHeight) / 2f, null);
        // restore undoes the scale after only the logo has been drawn under it.
        canvas.restore();
        return blankBitmap;
    }
}
