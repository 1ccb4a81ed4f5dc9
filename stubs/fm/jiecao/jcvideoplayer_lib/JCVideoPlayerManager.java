/*
 * Plain stand-in for the jiecao video player (not the original code; no video engine here): the player that is playing now (none ever is here).
 */
package fm.jiecao.jcvideoplayer_lib;

public final class JCVideoPlayerManager {

    private JCVideoPlayerManager() {
    }

    public static JCVideoPlayer listener() {
        return null;
    }
}
