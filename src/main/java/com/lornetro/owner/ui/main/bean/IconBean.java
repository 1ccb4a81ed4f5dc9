/*
 * Pairs an int image value and a name with an optional image URL; the int is fixed at
 * construction, while the name and URL can change later.
 */
package com.lornetro.owner.ui.main.bean;

public class IconBean {
    private int img;
    private String iconName;
    /**
     * Stays null until setImgUrl runs, because the constructor does not set it.
     */
    private String imgUrl;

    public IconBean(int  img, String iconName) {
        this.img = img;
        this.iconName = iconName;
    }

    public int getImg() {
        return img;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
