/*
 * Holds four strings for one picture entry: title, big picture path, target URL and slide name,
 * all given to the single constructor. Only the slide name and target URL can change later; title
 * and picture path have getters only.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class LinliChangeBigPicBean {
    private String titleName;
    private String bigPicPath;
    private String targetUrl;//跳转链接
    private String slideName;//轮播图的名称

    public LinliChangeBigPicBean(String titleName, String bigPicPath, String targetUrl, String slideName) {
        this.titleName = titleName;
        this.bigPicPath = bigPicPath;
        this.targetUrl = targetUrl;
        this.slideName = slideName;
    }

    public String getSlideName() {
        return slideName;
    }

    public void setSlideName(String slideName) {
        this.slideName = slideName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }
}
