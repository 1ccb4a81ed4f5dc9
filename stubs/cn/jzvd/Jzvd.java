/*
 * Plain stand-in for the jzvd video player (not the original code; no video engine here): a real FrameLayout so layouts inflate it; it shows the
 * thumbnail and the title, and a tap on it only says that the video cannot be played here.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Jzvd extends FrameLayout {

    public static int FULLSCREEN_ORIENTATION = 0;
    public static int NORMAL_ORIENTATION = 1;
    private static JZMediaInterface mediaInterface;

    public ImageView thumbImageView;
    protected TextView titleTextView;
    protected JZDataSource jzDataSource;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xffffffff);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "视频无法在此播放", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setMediaInterface(JZMediaInterface engine) {
        mediaInterface = engine;
    }

    /** True when a full-screen player consumed the back key; the stand-in never goes full screen. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
    }

    public void setUp(String url, String title, int screen) {
        JZDataSource dataSource = new JZDataSource(url);
        dataSource.title = title;
        setUp(dataSource, screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        this.jzDataSource = dataSource;
        if (dataSource != null && dataSource.title != null) {
            titleTextView.setText(dataSource.title);
        }
    }

    public void changeUrl(JZDataSource dataSource, long seekToInAdvance) {
        this.jzDataSource = dataSource;
    }
}
