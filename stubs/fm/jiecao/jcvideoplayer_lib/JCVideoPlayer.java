/*
 * Plain stand-in for the jiecao video player (not the original code; no video engine here): a real FrameLayout so layouts inflate it; it shows the
 * thumbnail, never starts playing (currentState stays CURRENT_STATE_NORMAL), and a tap only says that
 * the video cannot be played here.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

public class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;

    public int currentState = CURRENT_STATE_NORMAL;
    public ImageView thumbImageView;
    protected String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "视频无法在此播放", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void releaseAllVideos() {
    }

    /** Keeps the address; answers false for an empty one. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null || url.length() == 0) {
            return false;
        }
        this.url = url;
        return true;
    }
}
