/*
 * Shows a PDF whose address arrives in the "url" extra. onCreate checks the address and starts a
 * background task. The task downloads the file to the cache directory, renders each page with
 * PdfRenderer into a bitmap as wide as the screen, and returns the list, or null on any error. On
 * the UI thread the status text is then replaced either by the stacked page images or by a failure
 * message.
 */
package com.lornetro.owner.ui.bill;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看 PDF（电子发票）：下载 extra "url" 指向的文件到缓存目录，逐页绘制后竖向排列显示。
 */
public class PDFViewActivity extends BaseActivity {
    private LinearLayout mLlPages;
    private TextView mTvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ((TextView) findViewById(R.id.tvTitle)).setText("发票");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mLlPages = (LinearLayout) findViewById(R.id.ll_pdf_pages);
        mTvState = (TextView) findViewById(R.id.tv_pdf_state);
        String url = getIntent().getStringExtra("url");
        // With a missing or empty address, no task is started and only the message is shown.
        if (url == null || url.length() == 0) {
            mTvState.setText("文件地址为空");
            return;
        }
        mTvState.setText("正在加载...");
        new LoadPdfTask().execute(url);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    private class LoadPdfTask extends AsyncTask<String, Void, List<Bitmap>> {
        @Override
        protected List<Bitmap> doInBackground(String... params) {
            List<Bitmap> pages = new ArrayList<Bitmap>();
            // The file name is the same on every load, so each download overwrites the previous
            // one.
            File file = new File(getCacheDir(), "invoice_view.pdf");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }

                // The file is opened for rendering only after the output stream has been closed,
                // so the renderer reads the complete download.
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    PdfRenderer renderer = new PdfRenderer(fd);
                    try {
                        // Every page is scaled to the full screen width in pixels.
                        int width = getResources().getDisplayMetrics().widthPixels;
                        for (int i = 0; i < renderer.getPageCount(); i++) {
                            PdfRenderer.Page page = renderer.openPage(i);
                            try {
                                // Height keeps the page's aspect ratio, multiplying before
                                // dividing to limit integer loss. A width of 1080 and a 612x792
                                // page give 1080*792/612 = 1397.
                                int height = width * page.getHeight() / page.getWidth();
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                // A new ARGB_8888 bitmap is transparent, so the bitmap is filled
                                // white first and areas the page leaves unpainted show as paper
                                // instead of the background.
                                bitmap.eraseColor(Color.WHITE);
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                pages.add(bitmap);
                            } finally {
                                page.close();
                            }
                        }
                    } finally {
                        renderer.close();
                    }
                } finally {
                    fd.close();
                }
            } catch (Exception e) {
                // Any failure in downloading or rendering drops all pages rendered so far, and
                // onPostExecute turns the null result into the failure message.
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return pages;
        }

        @Override
        protected void onPostExecute(List<Bitmap> pages) {
            // The task can finish after the activity has started closing, and then the views are
            // left alone.
            if (isFinishing()) {
                return;
            }
            if (pages == null) {
                mTvState.setText("文件加载失败");
                return;
            }
            mTvState.setVisibility(View.GONE);
            for (Bitmap bitmap : pages) {
                ImageView imageView = new ImageView(PDFViewActivity.this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                // Pages stack vertically at full width. adjustViewBounds lets each ImageView take
                // its height from the bitmap's ratio.
                mLlPages.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
