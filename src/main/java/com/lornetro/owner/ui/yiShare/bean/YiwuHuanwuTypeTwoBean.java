/*
 * Pairs an int image type with a path string; both are set once in the constructor and only read
 * afterwards.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class YiwuHuanwuTypeTwoBean {

    private int imageType; //图片类型
    private String imgPath; //照片地址

    public YiwuHuanwuTypeTwoBean(int imageType, String imgPath) {
        this.imageType = imageType;
        this.imgPath = imgPath;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImgPath() {
        return imgPath;
    }

}
