/*
 * Plain stand-in for the jzvd video player (not the original code; no video engine here): the media engine a player would use. The stand-in
 * player never starts playback, so it calls none of these; an engine class may extend this.
 */
package cn.jzvd;

public abstract class JZMediaInterface {

    public JZDataSource jzDataSource;

    public void prepare() {
    }

    public void start() {
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    public void seekTo(long time) {
    }

    public void release() {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
