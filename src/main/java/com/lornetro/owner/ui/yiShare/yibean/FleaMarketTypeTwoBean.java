/*
 * Pairs an image kind code with its path, so one item can stand for either a resource image or a
 * URL image.
 */
package com.lornetro.owner.ui.yiShare.yibean;

public class FleaMarketTypeTwoBean {

    /**
     * imageType is stored as given, with no check against the two documented codes.
     */
    public FleaMarketTypeTwoBean(int imageType, String imgPath) {
        this.imageType = imageType;
        this.imgPath = imgPath;
    }

    /**
     * 1res 2URL
     */
    private int imageType;


    /** src url
     */
    private String imgPath;

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }


    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
