/*
 * A data holder with public fields and no accessors; the constructor fills only the three
 * iconNative fields and leaves the others at null or 0 until they are assigned directly.
 */
package com.lornetro.owner.ui.main.bean;

public class YouLinHuDongBean {

    public String name;
    public String icon;
    public String type;
    public String androidPort;
    public String categoryId;
    public int iconId;
    public String url;
    public String card;
    public int repaireType;

    public int iconNativeId;
    public int iconNativeImage;
    public String iconNativeName;

    public YouLinHuDongBean(int iconNativeId, int iconNativeImage, String iconNativeName) {
        this.iconNativeId = iconNativeId;
        this.iconNativeImage = iconNativeImage;
        this.iconNativeName = iconNativeName;
    }
}
