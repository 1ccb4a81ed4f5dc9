package com.lornetro.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面。这里没有摄像头：扫描的画面是一张图片文件，路径取自启动 Intent 的
 * EXTRA_IMAGE_PATH，没有时取系统属性 PROPERTY_IMAGE_PATH。进入界面后用 ZXing 识别一次，
 * 识别出的文字交给 resultQr(文字, 图片)；识别不出时提示并停在扫描界面。
 * 子类覆盖 resultQr 处理结果，处理失败时调用 resetCamera() 回到等待扫描状态。
 * 默认的 resultQr 把文字放进结果 Intent 的 "result" 后关闭界面。
 */
public class MipcaActivityCapture extends Activity {

    /** 要识别的图片路径(Intent extra) */
    public static final String EXTRA_IMAGE_PATH = "scan_image_path";
    /** 要识别的图片路径(系统属性)，Intent 里没有时使用 */
    public static final String PROPERTY_IMAGE_PATH = "scan.image";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvHint;
    private ImageView ivFrame;
    private boolean hasScanned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        ivFrame = new ImageView(this);
        ivFrame.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivFrame.setBackgroundColor(0xFF222222);
        int frame = (int) (240 * density);
        root.addView(ivFrame, new LinearLayout.LayoutParams(frame, frame));
        tvHint = new TextView(this);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setPadding(0, (int) (16 * density), 0, 0);
        tvHint.setText("将二维码/条码放入框内，即可自动扫描");
        root.addView(tvHint);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasScanned) {
            hasScanned = true;
            startDecode();
        }
    }

    private String getImagePath() {
        Intent intent = getIntent();
        String path = intent == null ? null : intent.getStringExtra(EXTRA_IMAGE_PATH);
        if (TextUtils.isEmpty(path)) {
            path = System.getProperty(PROPERTY_IMAGE_PATH);
        }
        return path;
    }

    private void startDecode() {
        final String path = getImagePath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                String text = decodeBitmap(bitmap);
                if (text == null) {
                    text = ImageFileDecoder.decode(path);
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap != null) {
                            ivFrame.setImageBitmap(bitmap);
                        }
                        if (result == null) {
                            Toast.makeText(MipcaActivityCapture.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                            tvHint.setText("未识别到二维码");
                        } else {
                            handleDecode(result, bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    /** 用 ZXing 识别像素，识别不出返回 null */
    static String decodePixels(int width, int height, int[] pixels) {
        try {
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints());
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decodePixels(width, height, pixels);
    }

    /** 识别成功：交给 resultQr */
    private void handleDecode(String text, Bitmap barcode) {
        tvHint.setText(text);
        resultQr(text, barcode);
    }

    /** 回到等待扫描的状态(相当于重新打开预览) */
    protected void resetCamera() {
        tvHint.setText("将二维码/条码放入框内，即可自动扫描");
    }

    /**
     * 扫描结果。默认放进 "result" 返回给调用方。
     */
    public void resultQr(String result, Bitmap barcode) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Android 的 BitmapFactory 读不出像素时(例如在 JVM 上运行)，用 JDK 的 ImageIO 读图片文件
     */
    private static class ImageFileDecoder {
        static String decode(String path) {
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new File(path));
                if (image == null) {
                    return null;
                }
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
                return decodePixels(width, height, pixels);
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
