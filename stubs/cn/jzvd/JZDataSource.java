/*
 * Plain stand-in for the jzvd video player (not the original code; no video engine here): the address of a video.
 */
package cn.jzvd;

public class JZDataSource {

    public final String url;
    public String title;

    public JZDataSource(String url) {
        this.url = url;
    }
}
