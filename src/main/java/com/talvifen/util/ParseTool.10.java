package com.talvifen.util;
import com.talvifen.model.Category;
import com.talvifen.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.SecondhandInfo;
import com.talvifen.model.VersionBean;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析工具类
 */
public class ParseTool {

    /**
     * 获取二手商品详情信息
     * @return 二手商品详情信息
     */
    public SecondhandInfo getSecondDetail(InputStream in) throws IOException, XmlPullParserException {
        // Reads the fields of a trading element into a SecondhandInfo. Returns null for null input
        // or when no trading element appears.
        SecondhandInfo secondhandInfo = null;
        XmlPullParser parser;
        if (in == null) {
            return null;
        }
        parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // Each trading tag replaces the object, so with several trading elements only
                    // the last one is returned. Field tags before the first trading tag are
                    // ignored.
                    if (name.equals("trading")) {
                        secondhandInfo = new SecondhandInfo();
                    }
                    if (secondhandInfo != null) {
                        if (name.equals("cityId")) {
                            // nextText moves the parser to this element's end tag, so the
                            // following next() continues after it and the END_TAG of a leaf field
                            // never reaches the switch.
                            secondhandInfo.setCityId(parser.nextText());
                        } else if (name.equals("classifyName")) {
                            secondhandInfo.setClassifyName(parser.nextText());
                        } else if (name.equals("createTime")) {
                            secondhandInfo.setCreateTime(parser.nextText());
                        } else if (name.equals("degree")) {
                            secondhandInfo.setDegree(parser.nextText());
                        } else if (name.equals("description")) {
                            secondhandInfo.setDescription(parser.nextText());
                        } else if (name.equals("gcId")) {
                            secondhandInfo.setGcId(parser.nextText());
                        } else if (name.equals("person")) {
                            secondhandInfo.setPerson(parser.nextText());
                        } else if (name.equals("phone")) {
                            secondhandInfo.setPhone(parser.nextText());
                        } else if (name.equals("picture")) {
                            secondhandInfo.setPicture(parser.nextText());
                        } else if (name.equals("positionName")) {
                            secondhandInfo.setPositionName(parser.nextText());
                        } else if (name.equals("price")) {
                            secondhandInfo.setPrice(parser.nextText());
                        } else if (name.equals("stNo")) {
                            secondhandInfo.setStNo(parser.nextText());
                        } else if (name.equals("state")) {
                            secondhandInfo.setState(parser.nextText());
                        } else if (name.equals("title")) {
                            secondhandInfo.setTitle(parser.nextText());
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        return secondhandInfo;
    }

    /**
     * 获取图片路径
     */
    public String getPicPath(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser;
        // url starts empty, so a document without picPath yields "" rather than null.
        String url="";
        parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if("picPath".equals(name)){
                        // Only the first picPath is used. The method returns as soon as it is
                        // read, leaving the rest of the stream unparsed.
                        url = parser.nextText();
                        Log.i("url",url+"getPicPath");
                        return url;
                    }
                    break;
            }
            eventType = parser.next();
        }

        return url;
    }

    /**
     * 获取商品类别列表
     *
     * @return category list
     */
    public ArrayList<Category> getCategoryList(InputStream in)
            throws XmlPullParserException, IOException {
        // Builds one Category per goodsCategory element, in document order. Returns null only for
        // null input.
        ArrayList<Category> categoryList = null;
        Category category = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                // A parser that has not advanced reports START_DOCUMENT first, so the list exists
                // before any tag is seen. A document with no goodsCategory gives an empty list,
                // not null.
                case XmlPullParser.START_DOCUMENT:
                    categoryList = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goodsCategory")) {
                        category = new Category();
                    }
                    if (category != null) {
                        if (name.equals("gcId")) {
                            category.setCategoryId(parser.nextText());
                        } else if (name.equals("gcName")) {
                            category.setCategoryName(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            category.setCategoryPicUrl(parser.nextText());
                        } else if (name.equals("parentId")) {
                            category.setParentId(parser.nextText());
                        } else if (name.equals("clientShow")) {
                            category.setCategoryFlag(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goodsCategory")) {
                        categoryList.add(category);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryList;
    }

    /**
     * 获取类别商品列表
     *
     * @return goods list
     */
    public List<GoodsBeans> getCategoryGoods(InputStream in)
            throws XmlPullParserException, IOException {
        // Builds one GoodsBeans per goods element, in document order. Returns null only for null
        // input, and an empty list when no goods element appears.
        List<GoodsBeans> categoryGoods = null;
        GoodsBeans goods = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryGoods = new ArrayList<GoodsBeans>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goods")) {
                        goods = new GoodsBeans();
                    }
                    if (goods != null) {
                        if (name.equals("goodsId")) {
                            goods.setGoodsId(parser.nextText());
                        } else if (name.equals("goodsPrice")) {
                            goods.setGoodsPrice(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            goods.setGoodsUrl(parser.nextText());
                        } else if (name.equals("goodsName")) {
                            goods.setGoodsName(parser.nextText());
                        } else if (name.equals("totalNumber")) {
                            goods.setTotalNumber(parser.nextText());
                        } else if (name.equals("newGoods")) {
                            goods.setNewGoods(parser.nextText());
                        } else if (name.equals("salesGoods")) {
                            goods.setSalesGoods(parser.nextText());
                        } else if (name.equals("goodsActualPrice")) {
                            goods.setGoodsActualPrice(parser.nextText());
                        } else if (name.equals("moduleType")) {
                            goods.setModuleType(parser.nextText());
                        } else if (name.equals("sellerId")) {
                            goods.setSellerId(parser.nextText());
                        } else if (name.equals("sellerName")) {
                            goods.setSellerName(parser.nextText());
                        } else if (name.equals("sgBrand")) {
                            goods.setSgBrand(parser.nextText());
                        }else if (name.equals("shopGoodsCount")) {
                            goods.setShopGoodsCount(parser.nextText());
                        } else if (name.equals("deliveryType")) {
                            goods.setDeliveryType(parser.nextText());
                        }else if (name.equals("limitEndTime")) {
                            goods.setLimitEndTime(parser.nextText());
                        } else if (name.equals("limitStartTime")) {
                            goods.setLimitStartTime(parser.nextText());
                        }else if (name.equals("standardModel")) {
                            goods.setStandardModel(parser.nextText());
                        }else if (name.equals("supportCoupons")) {
                            goods.setSupportCoupons(parser.nextText());
                        }else if (name.equals("specialOfferBuy")) {
                            goods.setSpecialOfferBuy(parser.nextText());
                        } else if (name.equals("specialOfferPrice")) {
                            goods.setSpecialOfferPrice(parser.nextText());
                        } else if (name.equals("specialOfferStatus")) {
                            goods.setSpecialOfferStatus(parser.nextText());
                        }else if (name.equals("storeRemainCount")) {
                            goods.setStoreRemainCount(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goods")) {
                        categoryGoods.add(goods);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryGoods;
    }
    /**
     * 获取类别商品列表
     *
     * @return goods list
     */
    public ArrayList<Goods> getCategoryGoodsRec(InputStream in)
            throws XmlPullParserException, IOException {
        // Builds one Goods per goods element with only id, price, picture URL and name filled.
        // Returns null only for null input.
        ArrayList<Goods> categoryGoods = null;
        Goods goods = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryGoods = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goods")) {
                        goods = new Goods();
                    }
                    if (goods != null) {
                        if (name.equals("goodsId")) {
                            goods.setGoodsId(parser.nextText());
                        } else if (name.equals("goodsPrice")) {
                            goods.setGoodsPrice(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            // goodsUrl is stored as the picture URL of Goods.
                            goods.setPicUrl(parser.nextText());
                        } else if (name.equals("goodsName")) {
                            goods.setGoodsName(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goods")) {
                        categoryGoods.add(goods);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryGoods;
    }
    /**
     * 获取分类列表，每个分类附带其商品列表
     *
     * @return RecList
     */
    public ArrayList<Category> getCategorysRec(InputStream in) throws XmlPullParserException, IOException, JSONException {
        // Builds one Category per result element, each carrying the goods list decoded from its
        // GoodsList text. Returns null only for null input.
        ArrayList<Category> categoryRec = null;
        Category category = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryRec = new ArrayList<Category>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("result")) {
                        category = new Category();
                        // Every category built from this response starts with parentId "-1". No
                        // parentId tag is read in this method, so that value is kept.
                        category.setParentId("-1");
                    }
                    if (category != null) {
                        if (name.equals("gcId")) {
                            category.setCategoryId(parser.nextText());
                        } else if (name.equals("gcName")) {
                            category.setCategoryName(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            category.setCategoryPicUrl(parser.nextText());
                        } else if (name.equals("clientShow")) {
                            category.setCategoryFlag(parser.nextText());
                        } else if (name.equals("GoodsList")) {
                            // nextText needs GoodsList to hold only text; a child element inside
                            // it makes the parser throw. The text is read as JSON, and a JSON
                            // error leaves this method as JSONException.
                            String json = parser.nextText();
                            // Empty or missing text leaves the category's goods list unset rather
                            // than calling the JSON parser.
                            if (json != null && !"".equals(json)) {
                                ArrayList<GoodsBeans> categoryRecList = JsonUtil.parseGoodsList(json);
                                category.setCategoryRecList(categoryRecList);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("result")) {
                        categoryRec.add(category);
                        // Clearing the category after </result> means field tags between two
                        // result elements are ignored instead of overwriting the entry just added.
                        category = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryRec;
    }

    /**
     * 获取版本信息
     */
    public VersionBean getVersionInfo(InputStream in) throws IOException, XmlPullParserException {
        // Reads the fields of a list element into a VersionBean. Returns null for null input or
        // when no list element appears.
        VersionBean versionInfo = null;
        XmlPullParser parser;
        if (null == in) {
            return null;
        } else {
            String name;
            parser = getXmlPullParser(in);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // A new object is created at every list tag, so with several list elements
                        // only the last one is returned.
                        if (name.equals("list")) {
                            versionInfo = new VersionBean();
                        }
                        if (null != versionInfo) {
                            if (name.equals("filePath")) {
                                versionInfo.setFilePath(parser.nextText());
                            } else if ("isUpdate".equals(name)) {
                                versionInfo.setIsUpdate(parser.nextText());
                            } else if ("version".equals(name)) {
                                versionInfo.setVersion(parser.nextText());
                            } else if ("description".equals(name)) {
                                versionInfo.setDescription(parser.nextText());
                            } else if ("isOnline".equals(name)) {
                                versionInfo.setIsOnline(parser.nextText());
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        return versionInfo;
    }
    /**
     * 获取配送方式
     */
    public String getDeliveryList(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParser parser;
        // Returns "" for null input or when no deliveryType tag appears. The value is overwritten
        // on every match, so the last deliveryType in the document wins.
        String deliveryType = "";
        if (is != null) {
            parser = getXmlPullParser(is);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("deliveryType")) {
                            deliveryType = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();

            }
        }

        return deliveryType;

    }
    /**
     * Builds one Goods per goods element, in document order, converting goodsPrice, moduleType and
     * shopGoodsCount to numbers.
     */
    public ArrayList<Goods> getShoppingCartList(InputStream in)throws XmlPullParserException, IOException{
        XmlPullParser parser;
        Goods good = null;
        // The list is created before the null check, so this method returns an empty list, never
        // null, even for null input.
        ArrayList<Goods> goodsList = new ArrayList<>();
        String name;
        if(in != null){
            parser = getXmlPullParser(in);
            int eventType = parser.getEventType();
            while (eventType!=XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if("goods".equals(name)){
                            good = new Goods();
                        }
                        if(good != null){
                            if("deliveryTemplate".equals(name)){
                                good.setDeliveryTemplate(parser.nextText());
                            }else if("deliveryType".equals(name)){
                                good.setDeliveryType(parser.nextText());
                            }else if("goodsActualPrice".equals(name)){
                                good.setGoodsPrice(parser.nextText());
                            }else if("goodsId".equals(name)){
                                good.setGoodsId(parser.nextText());
                            }else if("goodsName".equals(name)){
                                good.setGoodsName(parser.nextText());
                            }
                            else if("goodsPrice".equals(name)){
                                String price = parser.nextText();
                                // Empty or missing text leaves the sale price unset. Non-empty
                                // text that is not a number throws NumberFormatException out of
                                // this method.
                                if(!PublicFunction.isStringNullOrEmpty(price)){
                                    good.setSalePrice(Double.valueOf(price));
                                }
                            }else if("goodsUrl".equals(name)){
                                good.setPicUrl(parser.nextText());
                            }else if("moduleType".equals(name)){
                                String type =parser.nextText();
                                // Empty text leaves the goods type unset; text that is not an
                                // integer throws NumberFormatException.
                                if(!PublicFunction.isStringNullOrEmpty(type)){
                                    good.setGoodsType(Integer.valueOf(type));
                                }
                            } else if("projectId".equals(name)){
                                good.setProjectId(parser.nextText());
                            }else if("sellerId".equals(name)){
                                good.setSellerId(parser.nextText());
                            }else if("sellerName".equals(name)){
                                good.setSellerName(parser.nextText());
                            }else if("sgBrand".equals(name)){
                                good.setBrand(parser.nextText());
                            }else if("shopGoodsCount".equals(name)){
                                String shopCount = parser.nextText();
                                // Empty text leaves the count unset; text that is not an integer
                                // throws NumberFormatException.
                                if(!PublicFunction.isStringNullOrEmpty(shopCount)){
                                    good.setNumber(Integer.valueOf(shopCount));
                                }
                            }else if("standardModel".equals(name)){
                                good.setModel(parser.nextText());
                            }else if("supportCoupons".equals(name)){
                                good.setSupportCoupons(parser.nextText());
                            }else if("paymentType".equals(name)){
                                good.setPaymentType(parser.nextText());
                            }else if("isPutGoods".equals(name)){
                                good.setIsPutGoods(parser.nextText());
                            }else if("storeRemainCount".equals(name)){
                               good.setStoreRemainCount(parser.nextText());
                            }else if("specialOfferStatus".equals(name)){
                               good.setSpecialOfferStatus(parser.nextText());
                            }else if("specialOfferPrice".equals(name)){
                                good.setSpecialOfferPrice(parser.nextText());
                            }else if("specialOfferBuy".equals(name)){
                                good.setSpecialOfferBuy(parser.nextText());
                            }else if("goodsType".equals(name)){
                                good.setGoodsVritualType(parser.nextText());
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if("goods".equals(name)){
                            goodsList.add(good);
                            // Same reset as above: field tags outside a goods element are ignored
                            // once the previous item has been added.
                            good =null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        return goodsList;
    }

    /**
     * 获取楼宇id列表
     *
     * @return building id list
     */
    public ArrayList<RoadAccess> getBuildingIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Builds one RoadAccess per houseInfo element with its address and an id. Returns null
        // only for null input, and an empty list when no houseInfo appears.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertBuildingId")) {
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取单元id列表
     *
     * @return cell id list
     */
    public ArrayList<RoadAccess> getCellIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; only the tag used for the road id differs.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertCellId")) {
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取楼层id列表
     *
     * @return floor id list
     */
    public ArrayList<RoadAccess> getFloorIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; only the tag used for the road id differs.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertFloorId")) {
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取房间id列表
     *
     * @return room id list
     */
    public ArrayList<RoadAccess> getRoomIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; only the tag used for the road id differs.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("infoId")) {
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }
    }
