package com.lornetro.util;
import com.lornetro.model.AfterSalesHistory;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.Comment;
import com.lornetro.model.GoodsCar;
import com.lornetro.model.HouseInfoPublish;
import com.lornetro.model.HouseInfoSelector;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.model.HousePublishInfo;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义的解析工具
 */
public class ParseTool {

    /**
     * 解析项目地址
     */
    public HousePublishInfo getHouseProjectAdd(InputStream inputStream)
            throws IOException, XmlPullParserException {
        HousePublishInfo info = null;
        // A null stream returns null, the same result as a document with no project element.
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("project")) {
                        // Each project element starts a new object, so with several projects only
                        // the last is returned. An address outside a project is ignored.
                        info = new HousePublishInfo();
                    } else if (info != null) {
                        if (nodeName.equals("address")) {
                            // nextText requires the element to hold only text. A child element
                            // makes it throw XmlPullParserException, which ends the whole parse.
                            // It leaves the parser on the field's end tag, and the next() below
                            // moves past it.
                            info.setInfoAddress(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        // The stream is not closed here; the caller keeps ownership of it.
        return info;
    }

    /**
     * 解析房源推荐条件
     */
    public HouseInfoSelector getHousePublishInfo(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // This returns null for a null stream or when no houseSelector element appears. Ids and
        // names collected before a later houseSelector are lost when it replaces the object.
        HouseInfoSelector selector = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        // 当前所在的分组节点，其后的 detailId/detailName 归入该分组
        String lastNode = "";
        String nodeName;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("houseSelector")) {
                        selector = new HouseInfoSelector();
                    } else if (selector != null) {
                        // A group opens at its start tag and stays open until its detailName
                        // arrives, which clears lastNode. Each id/name pair therefore needs its
                        // own group element, with detailId before detailName. In
                        // <roomType><detailId>2</detailId><detailName>B</detailName></roomType>,
                        // "2" and "B" land at the same index of the two roomType lists. A
                        // detailName that comes first closes the group, and the detailId after it
                        // is dropped.
                        if (nodeName.equals("roomType")
                                || "roomType".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                // Ids and names go into two lists matched only by position. A
                                // group that lacks either element moves every later pair of that
                                // kind one index out of step.
                                selector.addRoomTypeIdList(parser.nextText());
                                lastNode = "roomType";
                                break;
                            }
                            // Any other tag inside an open group, such as the group tag itself,
                            // keeps the group open without adding anything.
                            if (!nodeName.equals("detailName")) {
                                lastNode = "roomType";
                                break;
                            }
                            selector.addRoomTypeNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        // Groups are tested in this order. While lastNode still names an earlier
                        // group, the start tag of a later group counts as a tag inside the earlier
                        // one and does not switch groups.
                        if (nodeName.equals("orientation")
                                || "orientation".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addFaceIdList(parser.nextText());
                                lastNode = "orientation";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "orientation";
                                break;
                            }
                            selector.addFaceNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("houseType")
                                || "houseType".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addTypeIdList(parser.nextText());
                                lastNode = "houseType";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "houseType";
                                break;
                            }
                            selector.addTypeNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("property")
                                || "property".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addPropertyIdList(parser.nextText());
                                lastNode = "property";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "property";
                                break;
                            }
                            selector.addPropertyNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("propertyInhande")
                                || "propertyInHande".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addPropertyInHandIdList(parser.nextText());
                                lastNode = "propertyInHande";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "propertyInHande";
                                break;
                            }
                            selector.addPropertyInHandNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        // When no group is open, a start tag outside the groups above is skipped
                        // and lastNode is left unchanged.
                        break;
                    } else {
                        break;
                    }

                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        // The stream is not closed here; the caller keeps ownership of it.
        return selector;
    }

    /**
     * 解析房源列表
     */
    public List<HouseInfoPublish> getHouseList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        List<HouseInfoPublish> allHouseList = new ArrayList<HouseInfoPublish>();
        // A null stream returns an empty list, so callers get an empty list, never null.
        if (inputStream == null) {
            return allHouseList;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        HouseInfoPublish publish = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("house")) {
                        publish = new HouseInfoPublish();
                    }
                    // publish is not reset after </house>. Field tags that follow a house and
                    // precede the next <house> still write into that object, which is already in
                    // the list.
                    if (publish != null) {
                        // Only the exact text "Y" gives true. "y", "Y " and an empty element all
                        // give false. A haxNext placed after the last house sets the flag on that
                        // last house.
                        if (nodeName.equals("haxNext")) {
                            String tmp = parser.nextText();
                            if (tmp.equals("Y")) {
                                publish.setHasNext(true);
                            } else {
                                publish.setHasNext(false);
                            }
                        } else if (nodeName.equals("houseSize")) {
                            publish.setHouseSize(parser.nextText());
                        } else if (nodeName.equals("picPath")) {
                            publish.setHousePath(parser.nextText());
                        } else if (nodeName.equals("price")) {
                            publish.setHousePrice(parser.nextText());
                        } else if (nodeName.equals("projectName")) {
                            publish.setName(parser.nextText());
                        } else if (nodeName.equals("title")) {
                            publish.setTitle(parser.nextText());
                        } else if (nodeName.equals("priceType")) {
                            publish.setPriceType(parser.nextText());
                        } else if (nodeName.equals("roomTypeName")) {
                            publish.setRoomType(parser.nextText());
                        } else if (nodeName.equals("recordId")) {
                            publish.setRecordId(parser.nextText());
                        } else if (nodeName.equals("state")) {
                            publish.setCheck(parser.nextText());
                        } else if (nodeName.equals("raleaseTime")) {
                            publish.setTime(parser.nextText());
                        } else if (nodeName.equals("recordType")) {
                            publish.setRecordType(parser.nextText());
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Field end tags never reach this case because nextText already consumed them.
                    // Only container tags such as house arrive here.
                    if (parser.getName().equals("house")) {
                        allHouseList.add(publish);
                    }
                    break;
            }
            eventType = parser.next();
        }
        // The stream is not closed here; the caller keeps ownership of it.
        return allHouseList;
    }

    /**
     * 解析商品评论列表
     */
    public List<Comment> getGoodsCommentsList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        List<Comment> goodsCommentsList = new ArrayList<Comment>();
        if (inputStream == null) {
            return goodsCommentsList;
        }
        Comment comment = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    // Each result element starts a new comment. It is added to the list only at
                    // </result>, so a field tag before the first result is ignored.
                    if (nodeName.equals("result")) {
                        comment = new Comment();
                    } else if (comment != null) {
                        if (nodeName.equals("userName")) {
                            comment.setUsername(parser.nextText());
                        } else if (nodeName.equals("userPic")) {
                            comment.setUserPic(parser.nextText());
                        } else if (nodeName.equals("grade")) {
                            comment.setGrade(parser.nextText());
                        } else if (nodeName.equals("goodsPic")) {
                            comment.setGoodsPic(parser.nextText());
                        } else if (nodeName.equals("goodsPrice")) {
                            comment.setGoodsPrice(parser.nextText());
                        } else if (nodeName.equals("date")) {
                            comment.setSubmitDate(parser.nextText());
                        } else if (nodeName.equals("desc")) {
                            comment.setDesc(parser.nextText());
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("result")) {
                        goodsCommentsList.add(comment);
                    }
                    break;
            }
            eventType = parser.next();
        }

        // The caller's stream is closed only when parsing finishes normally. If parsing throws,
        // the stream stays open.
        inputStream.close();
        return goodsCommentsList;
    }

    /**
     * 解析关于商家的评论
     */
    public List<Comment> getCommentsList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        List<Comment> commentsList = new ArrayList<Comment>();
        if (inputStream == null) {
            return commentsList;
        }
        Comment comment = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    // Each crmReview element starts a new comment, which is added at </crmReview>.
                    if (nodeName.equals("crmReview")) {
                        comment = new Comment();
                    } else if (comment != null) {
                        if (nodeName.equals("reviewId")) {
                            comment.setReviewId(parser.nextText());
                        } else if ("submitName".equals(nodeName)) {
                            comment.setUsername(parser.nextText());
                        } else if ("filePath".equals(nodeName)) {
                            comment.setUserPic(parser.nextText());
                        } else if ("submitUserId".equals(nodeName)) {
                            comment.setUserId(parser.nextText());
                        } else if ("submitDate".equals(nodeName)) {
                            comment.setSubmitDate(parser.nextText());
                        } else if ("perConsumption".equals(nodeName)) {
                            comment.setPerConsumption(parser.nextText());
                        } else if ("score".equals(nodeName)) {
                            // A score that is not a whole number, such as "4.5" or an empty
                            // element, leaves the score at its default. The comment is still
                            // added. nextText has already consumed the text, so parsing continues
                            // with the next tag.
                            try {
                                comment.setScore(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("desc".equals(nodeName)) {
                            comment.setDesc(parser.nextText());
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("crmReview")) {
                        commentsList.add(comment);
                    }
                    break;
            }
            eventType = parser.next();
        }

        // The caller's stream is closed only on the normal path. An exception leaves it open.
        inputStream.close();
        return commentsList;
    }

    /**
     * 周围的商家
     */
    public AroundBusiness getAroundBusiness(InputStream inputStream)
            throws IOException, XmlPullParserException {
        AroundBusiness business = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    // Each crmManageSeller replaces the previous object, so only the last seller
                    // in the document is returned. Because this check is not an else-if, the
                    // seller tag itself also runs through the field checks below and matches none.
                    if (nodeName.equals("crmManageSeller")) {
                        business = new AroundBusiness();
                    }
                    if (business != null) {
                        if (nodeName.equals("businessId")) {
                            business.setBusinessId(parser.nextText());
                        } else if ("businessPicUrl".equals(nodeName)) {
                            business.setImageUrl(parser.nextText());
                        } else if ("businessName".equals(nodeName)) {
                            business.setBusinessName(parser.nextText());
                        } else if ("phone".equals(nodeName)) {
                            business.setPhone(parser.nextText());
                        } else if ("address".equals(nodeName)) {
                            business.setAddress(parser.nextText());
                        } else if ("description".equals(nodeName)) {
                            business.setDescription(parser.nextText());
                        } else if ("distance".equals(nodeName)) {
                            // Each numeric field fails on its own: text such as "" or "abc" leaves
                            // that one field at its default, and the other fields are still read.
                            // "1.5" becomes 1.5f.
                            try {
                                business.setDistance(Float.parseFloat(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("label".equals(nodeName)) {
                            business.setLable(parser.nextText());
                        } else if ("perConsumption".equals(nodeName)) {
                            business.setPerConsumption(parser.nextText());
                        } else if ("score".equals(nodeName)) {
                            try {
                                business.setScore(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("reviewNumber".equals(nodeName)) {
                            try {
                                business.setReviewNumber(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("latitude".equals(nodeName)) {
                            try {
                                business.setLatitude(Double.parseDouble(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("longitude".equals(nodeName)) {
                            try {
                                business.setLongitude(Double.parseDouble(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                // End tags need no handling here because a single object is built and returned
                // when the document ends.
                case XmlPullParser.END_TAG:

                    break;
            }
            eventType = parser.next();
        }

        // The stream is not closed here; the caller keeps ownership of it.
        return business;
    }

    /**
     * 获取项目推荐相关信息
     */
    public HouseInfoSelector getProjectInfo(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // This returns null for a null stream or when no projectSelector element appears.
        HouseInfoSelector tag = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        // 当前所在的分组节点，其后的 detailId/detailName 归入该分组
        String lastName = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("projectSelector")) {
                        tag = new HouseInfoSelector();
                    } else if (tag != null) {
                        // This uses the same grouping rule as getHousePublishInfo. Every
                        // detailId/detailName pair needs its own projectCategory or salesStatus
                        // element, id first, or the id and name lists drift apart by position.
                        if (nodeName.equals("projectCategory")
                                || "projectCategory".equals(lastName)) {
                            if (nodeName.equals("detailId")) {
                                tag.addCategoryIdList(parser.nextText());
                                lastName = "projectCategory";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastName = "projectCategory";
                                break;
                            }
                            tag.addCategoryNameList(parser.nextText());
                            lastName = "";
                            break;
                        }
                        if (nodeName.equals("salesStatus")
                                || "salesStatus".equals(lastName)) {
                            if (nodeName.equals("detailId")) {
                                tag.addStatusIdList(parser.nextText());
                                lastName = "salesStatus";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastName = "salesStatus";
                                break;
                            }
                            tag.addStatusNameList(parser.nextText());
                            lastName = "";
                            break;
                        }
                        // Tags that open no group and belong to none are skipped without changing
                        // lastName.
                        break;
                    } else {
                        break;
                    }

                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        // The stream is not closed here; the caller keeps ownership of it.
        return tag;

    }

    /**
     * 获取购物车的商品
     */
    public ArrayList<GoodsCar> getGoodsCar(InputStream inputStream)
            throws IOException, XmlPullParserException {
        ArrayList<GoodsCar> goodsCarList = new ArrayList<GoodsCar>();
        if (inputStream == null) {
            return goodsCarList;
        }
        GoodsCar goodsCar = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    // Each result element starts a new cart item, which is appended at </result>.
                    // Tags before the first result are ignored.
                    if (nodeName.equals("result")) {
                        goodsCar = new GoodsCar();
                    } else if (goodsCar != null) {
                        if (nodeName.equals("goodsId")) {
                            goodsCar.setGoodsId(parser.nextText());
                        } else if (nodeName.equals("goodsPrice")) {
                            goodsCar.setGoodsPrice(parser.nextText());
                        } else if (nodeName.equals("goodsName")) {
                            goodsCar.setGoodsName(parser.nextText());
                        } else if (nodeName.equals("goodsPic")) {
                            goodsCar.setGoodsPic(parser.nextText());
                        } else if (nodeName.equals("memberType")) {
                            goodsCar.setMemberType(parser.nextText());
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:

                    String nodeName2 = parser.getName();

                    if (nodeName2.equals("result")) {

                        goodsCarList.add(goodsCar);
                    }

                    break;
                default:
                    break;
            }

        }

        // The caller's stream is closed only when the loop ends normally. An exception leaves it
        // open.
        inputStream.close();

        return goodsCarList;
    }

    /**
     * 商业地产概要
     */

    public ArrayList<HouseLeaseInfo> getBuildingListInfor(
            InputStream inputStream) throws IOException,
            XmlPullParserException {
        ArrayList<HouseLeaseInfo> buildingInforList = new ArrayList<HouseLeaseInfo>();
        if (inputStream == null) {
            return buildingInforList;
        }
        HouseLeaseInfo buildingInfor = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    // Each project element starts a new summary, which is appended at </project>.
                    // Field tags before the first project are ignored.
                    if (nodeName.equals("project")) {
                        buildingInfor = new HouseLeaseInfo();
                    } else if (buildingInfor != null) {
                        if (nodeName.equals("projectId"))
                            buildingInfor.setProjectId(parser.nextText());
                        else if ("projectName".equals(nodeName))
                            buildingInfor.setProjectName(parser.nextText());
                        else if ("averagePrice".equals(nodeName))
                            try {
                                // averagePrice that does not parse as a float, such as "" or
                                // "n/a", leaves the monthly price unset, and nothing is logged.
                                // "35.5" becomes 35.5f.
                                buildingInfor.setPriceByMonth(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if ("areaName".equals(nodeName))
                            buildingInfor.setAddress(parser.nextText());
                        else if ("plate".equals(nodeName))
                            buildingInfor.setHousePattern(parser.nextText());
                        else if ("salesStatusName".equals(nodeName))
                            buildingInfor.setRentType(parser.nextText());
                        else if ("picPath".equals(nodeName))
                            buildingInfor.setPicturePath(parser.nextText());
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("project")) {
                        buildingInforList.add(buildingInfor);
                    }
                    break;
            }
            eventType = parser.next();
        }
        // The caller's stream is closed only on the normal path. An exception leaves it open.
        inputStream.close();
        return buildingInforList;
    }

    /**
     * 商业地产详情
     */
    public HouseLeaseInfo getBuildingDetail(InputStream inputStream)
            throws IOException, XmlPullParserException {
        HouseLeaseInfo buildingDetail = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    nodeName = parser.getName();
                    // A project tag creates the object, and field tags are read only after it. A
                    // second project element replaces the first, so only the last one is returned.
                    if (nodeName.equals("project"))
                        buildingDetail = new HouseLeaseInfo();
                    // The whole else-if chain below belongs to this braceless if. Any statement
                    // added inside it needs braces, or it will fall outside the null check.
                    if (buildingDetail != null)
                        if (nodeName.equals("address"))
                            buildingDetail.setAddress(parser.nextText());
                        else if (nodeName.equals("apartments"))
                            buildingDetail.setApartments(parser.nextText());
                        else if (nodeName.equals("aroundConfig"))
                            buildingDetail.setAroundConfig(parser.nextText());
                        else if (nodeName.equals("averagePrice"))
                            try {
                                // A price or size that does not parse, such as "", leaves that
                                // field unset, and parsing goes on with the next tag. "120.5"
                                // becomes 120.5f.
                                buildingDetail.setPriceByMonth(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if (nodeName.equals("buildCountArea"))
                            buildingDetail.setBuildCountArea(parser.nextText());
                        else if (nodeName.equals("buildingType"))
                            buildingDetail.setBuildingType(parser.nextText());
                        else if (nodeName.equals("decorationStandard"))
                            buildingDetail.setDecorationStandard(parser.nextText());
                        else if (nodeName.equals("discount"))
                            buildingDetail.setDiscount(parser.nextText());
                        else if (nodeName.equals("floorAreaRatio"))
                            buildingDetail.setFloorAreaRatio(parser.nextText());
                        else if (nodeName.equals("floorCondition"))
                            buildingDetail.setFloorCondition(parser.nextText());
                        else if (nodeName.equals("greeningRate"))
                            buildingDetail.setGreeningRate(parser.nextText());
                        else if (nodeName.equals("houseSize"))
                            try {
                                // The house size is stored as a float, unlike most fields here,
                                // which keep the raw text.
                                buildingDetail.setHouseSize(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if (nodeName.equals("landArea"))
                            buildingDetail.setLandArea(parser.nextText());
                        else if (nodeName.equals("openTime"))
                            buildingDetail.setOpenTime(parser.nextText());
                        else if (nodeName.equals("picPath"))
                            buildingDetail.setPicturePath(parser.nextText());
                        else if (nodeName.equals("planningUsers"))
                            buildingDetail.setPlanningUsers(parser.nextText());
                        else if (nodeName.equals("projectDeveloper"))
                            buildingDetail.setProjectDeveloper(parser.nextText());
                        else if (nodeName.equals("projectInvestors"))
                            buildingDetail.setProjectInvestors(parser.nextText());
                        else if (nodeName.equals("projectName"))
                            buildingDetail.setProjectName(parser.nextText());
                        else if (nodeName.equals("projectSchedule"))
                            buildingDetail.setProjectSchedule(parser.nextText());
                        else if (nodeName.equals("propertyCost"))
                            buildingDetail.setPropertyCost(parser.nextText());
                        else if (nodeName.equals("propertyEnterprise"))
                            buildingDetail.setPropertyEnterprise(parser
                                    .nextText());
                        else if (nodeName.equals("propertyRight"))
                            buildingDetail.setPropertyRight(parser.nextText());
                        else if (nodeName.equals("propertyType"))
                            buildingDetail.setPropertyType(parser.nextText());
                        else if (nodeName.equals("salesAddr"))
                            buildingDetail.setSalesAddr(parser.nextText());
                        else if (nodeName.equals("salesStatusName"))
                            buildingDetail.setRentType(parser.nextText());
                        else if (nodeName.equals("tradeTime"))
                            buildingDetail.setTradeTime(parser.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        // The stream is not closed here; the caller keeps ownership of it.
        return buildingDetail;

    }

    /**
     * 团购售后记录查询
     */
    public List<AfterSalesHistory> getTeamBuyingTicketsHistoryList(
            InputStream inputStream) throws IOException,
            XmlPullParserException {
        List<AfterSalesHistory> list = new ArrayList<AfterSalesHistory>();
        if (inputStream == null) {
            return list;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        AfterSalesHistory history = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:

                    String nodeName = parser.getName();
                    // Each tbgAfterSaleDealRecordBeans element starts a new record, which is
                    // appended at its end tag. Tags before the first record are ignored.
                    if (nodeName.equals("tbgAfterSaleDealRecordBeans")) {
                        history = new AfterSalesHistory();

                    } else if (history != null) {
                        if (nodeName.equals("afterSalesId")) {
                            history.setAfterSalesId(parser.nextText());
                        } else if ("title".equals(nodeName)) {
                            history.setTitle(parser.nextText());
                        } else if ("operationName".equals(nodeName)) {
                            history.setOperationName(parser.nextText());
                        } else if ("operationTime".equals(nodeName)) {
                            history.setOperationTime(parser.nextText());
                        } else if ("attachment".equals(nodeName)) {
                            history.setAttachments(parser.nextText());
                        } else if ("content".equals(nodeName)) {
                            history.setContent(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("tbgAfterSaleDealRecordBeans")) {
                        list.add(history);
                    }
                    break;
            }
            eventType = parser.next();
        }

        // The caller's stream is closed only when parsing finishes normally. An exception leaves
        // it open.
        inputStream.close();

        return list;
    }


}
