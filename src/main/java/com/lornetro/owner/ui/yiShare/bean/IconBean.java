/*
 * Holds a response envelope made of status, error code, error message and a timestamp, with a
 * nested ResponseBean whose itms list holds ItmsBean post records. Each level only stores fields,
 * with one getter and one setter per field and no other logic. Reading a post goes getResponse,
 * then getItms, then an element. Each step can return null, because nothing here creates these
 * objects or lists.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.util.List;

public class IconBean {

    /**
     * All five envelope fields are text, including errCode and status, so any check against them
     * has to compare strings, not numbers.
     */
    private String datetime;
    private String errCode;
    private String errMsg;
    /**
     * Null until setResponse is called; the getter returns exactly the reference that was set.
     */
    private ResponseBean response;
    private String status;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sits between the envelope and the post list. It is static, so it can be created without an
     * IconBean instance.
     */
    public static class ResponseBean {
        /**
         * Null until setItms is called. The getter hands back this same reference, so caller edits
         * to the list show through this bean.
         */
        private List<ItmsBean> itms;

        public List<ItmsBean> getItms() {
            return itms;
        }

        public void setItms(List<ItmsBean> itms) {
            this.itms = itms;
        }

        /**
         * One post record. The counters, cover id and isstick are ints that default to 0, postId
         * is a long, and the is-prefixed flags and both times are kept as unparsed strings.
         */
        public static class ItmsBean {

            private String author;
            private int collectNum;
            private int coverId;
            private String coverPicurl;
            private String createUserId;
            private String headimgUrl;
            private String insertTime;
            /**
             * These three flags are strings, not booleans, so their exact text carries the state
             * and null means the value was never set.
             */
            private String isAnonymity;
            private String isCollection;
            private String isPoint;
            /**
             * Unlike the string flags above, isstick is an int, so an unset value reads as 0 and
             * looks the same as an explicit 0.
             */
            private int isstick;
            private int pointNum;
            private String postContent;
            /**
             * Kept as a long, so ids beyond int range are stored whole. Narrowing to int would
             * turn 2147483648 into -2147483648.
             */
            private long postId;
            private String postName;
            private int readNum;
            private int shareNum;
            private String updateTime;
            /**
             * Wildcard element type, so the compiler checks nothing about the contents, and a
             * reader must cast each element to whatever type it expects.
             */
            private List<?> headUrlList;

            /**
             * Returns the raw flag text, or null when it was never set; callers must handle null
             * before comparing.
             */
            public String getIsPoint() {
                return isPoint;
            }

            public void setIsPoint(String isPoint) {
                this.isPoint = isPoint;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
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

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns the full long. Code that needs an int id must range-check it first, or large
             * ids wrap to negative values.
             */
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

            /**
             * Returns 0 both when never set and when set to 0; the two cases cannot be told apart.
             */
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

            public String getIsAnonymity() {
                return isAnonymity;
            }

            public void setIsAnonymity(String isAnonymity) {
                this.isAnonymity = isAnonymity;
            }

            public String getCoverPicurl() {
                return coverPicurl;
            }

            public void setCoverPicurl(String coverPicurl) {
                this.coverPicurl = coverPicurl;
            }

            /**
             * Elements come back typed as unknown; casting a wrong element fails only when it is
             * used.
             */
            public List<?> getHeadUrlList() {
                return headUrlList;
            }

            public void setHeadUrlList(List<?> headUrlList) {
                this.headUrlList = headUrlList;
            }
        }
    }
}
