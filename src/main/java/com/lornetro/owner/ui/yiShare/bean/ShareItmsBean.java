/*
 * Carries one post's data as a mutable holder: ids, text, counters, flags, timestamps and avatar
 * URLs, each with a plain getter and setter and no logic. It implements Serializable, so standard
 * Java serialization can turn an instance into bytes and rebuild it later, including the list it
 * holds.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's structure. Adding,
 * removing or retyping a field changes that value, and bytes written before the change will no
 * longer read back.
 */
public class ShareItmsBean implements Serializable {

    /**
     * A long, while createUserId is a String, so the two ids are compared in different ways.
     */
    private long postId;
    private int coverId; //封面ID
    private String postName; //名称
    private String coverPicurl; //封面路径
    private String postContent; //贴文详情
    private String author;
    /**
     * The four counters are ints: they default to 0 when unset, and nothing here prevents a
     * negative value or keeps them in step with isPoint or isCollection.
     */
    private int readNum; //阅读数量
    private int pointNum; //点赞数量
    private int collectNum; //收藏数量
    private int shareNum; //分享数量
    /**
     * An int flag, whereas isCollection, isPoint and isAnonymity are Strings, so each must be
     * tested in its own type.
     */
    private int isstick; //是否置顶
    private String isCollection; //是否收藏
    private String insertTime;
    private String updateTime;
    private String isPoint; //是否点赞
    private String isAnonymity; //是否匿名
    private String createUserId;

    private String headimgUrl;
    /**
     * Serializing the bean also serializes this list, which works only if the list object assigned
     * is itself serializable; a null list is written as null.
     */
    private List<String> headUrlList;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(String isPoint) {
        this.isPoint = isPoint;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getIsstick() {
        return isstick;
    }

    public void setIsstick(int isstick) {
        this.isstick = isstick;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public String getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(String isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getCoverPicurl() {
        return coverPicurl;
    }

    public void setCoverPicurl(String coverPicurl) {
        this.coverPicurl = coverPicurl;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this bean.
     */
    public List<String> getHeadUrlList() {
        return headUrlList;
    }

    public void setHeadUrlList(List<String> headUrlList) {
        this.headUrlList = headUrlList;
    }
}
