package com.talvifen.util;
import com.talvifen.model.City;
import com.talvifen.model.CustomerProperty;
import com.talvifen.model.FileUploadResult;
import com.talvifen.model.HouseInfo;
import com.talvifen.model.OrderTracking;
import com.talvifen.model.QuestingInvest;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.Second;
import com.talvifen.model.Service;
import com.talvifen.model.ServiceOrder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseTool {



    /**
     * Reads one order from a crmOrder document and returns null for a null stream. If several
     * crmOrder elements appear, only the last one is returned. Both crmFilePath and filePath write
     * the file path, so whichever comes later in the document wins.
     */
    public ServiceOrder getOrderDetail(InputStream inputStream) throws IOException, XmlPullParserException {
        ServiceOrder cr = null;
        if (inputStream == null)
            return null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    // A crmOrder start tag always creates a new order, discarding any fields
                    // already read.
                    if ("crmOrder".equals(nodeName))
                        cr = new ServiceOrder();
                    // Field tags that appear before the first crmOrder are skipped.
                    if (cr == null)
                        break;
                    if ("address".equals(nodeName))
                        cr.setOwnerAddr(parserPull.nextText());
                    else if ("appointmenTime".equals(nodeName))
                        cr.setAppointDate(parserPull.nextText());
                    else if ("createDate".equals(nodeName))
                        cr.setCreateDate(parserPull.nextText());
                    else if ("reduceMoney".equals(nodeName))
                        cr.setReduceMoney(parserPull.nextText());
                    else if ("linkName".equals(nodeName))
                        cr.setOwnerName(parserPull.nextText());
                    else if ("linkTel".equals(nodeName))
                        cr.setOwnerPhone(parserPull.nextText());
                    else if ("orderId".equals(nodeName))
                        cr.setOrderId(parserPull.nextText());
                    else if ("orderNum".equals(nodeName))
                        cr.setCode(parserPull.nextText());
                    else if ("price".equals(nodeName)) {
                        // A non-numeric price is dropped without logging, and the price keeps its
                        // previous value.
                        try {
                            cr.setPrice(Float.parseFloat(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                        }
                    } else if ("remarks".equals(nodeName))
                        cr.setRemarks(parserPull.nextText());
                    else if ("serviceId".equals(nodeName))
                        cr.setServiceId(parserPull.nextText());
                    else if ("serviceName".equals(nodeName))
                        cr.setServiceName(parserPull.nextText());
                    else if ("state".equals(nodeName))
                        cr.setStateText(parserPull.nextText());
                    else if ("stateId".equals(nodeName)) {
                        // A non-integer stateId is logged and the previous state id is kept.
                        try {
                            cr.setStateId(Integer.parseInt(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    else if ("crmFilePath".equals(nodeName))
                        cr.setFilePath(parserPull.nextText());
                    else if ("filePath".equals(nodeName))
                        cr.setFilePath(parserPull.nextText());
                    else if ("materials".equals(nodeName))
                        cr.setGoods(parserPull.nextText());
                    else if ("sendMoney".equals(nodeName))
                        cr.setSendMoney(parserPull.nextText());
                    else if ("payment".equals(nodeName)) {
                        // Same handling as stateId: bad payment text leaves payment unchanged.
                        try {
                            cr.setPayment(Integer.parseInt(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("sellerName".equals(nodeName))
                        cr.setSellerName(parserPull.nextText());
                    else if ("projectName".equals(nodeName))
                        cr.setProjectName(parserPull.nextText());
                    else if ("money".equals(nodeName)) {
                        try {
                            cr.setMoney(Double.parseDouble(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    else if ("couponsId".equals(nodeName))
                        cr.setCouponsId(parserPull.nextText());
                    else if ("cpType".equals(nodeName))
                        cr.setCpType(parserPull.nextText());
                    else if ("couponsMoney".equals(nodeName)) {
                        String money = parserPull.nextText();
                        // Empty or missing text is skipped before parsing, so couponsMoney stays
                        // unset rather than hitting the catch.
                        if (!PublicFunction.isStringNullOrEmpty(money)) {
                            try {
                                cr.setCouponsMoney(Double.valueOf(money));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("goodsExchCodes".equals(nodeName)) {
                        cr.setGoodsExchCodes(parserPull.nextText());
                    }
                    else if ("orderType".equals(nodeName))
                        cr.setOrderVirtualType(parserPull.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
            }
            // nextText() leaves the parser on the field's END_TAG, so this next() steps past it
            // and each field is read exactly once.
            eventType = parserPull.next();
        }
        return cr;
    }

    /**
     * Each result element becomes one OrderTracking. Returns an empty list, never null, when the
     * stream is null or has no result elements.
     */
    public List<OrderTracking> getOrderTrackingList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<OrderTracking> list = new ArrayList<OrderTracking>();
        if (inputStream == null)
            return list;
        OrderTracking currentOrderTracking = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    // A new record starts at each result start tag; fields read before the first
                    // one are ignored.
                    if ("result".equals(nodeName))
                        currentOrderTracking = new OrderTracking();
                    if (currentOrderTracking == null)
                        break;
                    if ("trackDesc".equals(nodeName))
                        currentOrderTracking.setText(parserPull.nextText());
                    else if ("submitDate".equals(nodeName))
                        currentOrderTracking.setTime(parserPull.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    // The record is added on its closing tag but not cleared, so a trackDesc or
                    // submitDate appearing after it still changes that same object in the list.
                    if (parserPull.getName().equals("result")) {
                        list.add(currentOrderTracking);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }

    /**
     * Same as getOrderTrackingList, but records are express elements and the time comes from
     * updateTime instead of submitDate.
     */
    public List<OrderTracking> getExpressOrderTrackingList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<OrderTracking> list = new ArrayList<OrderTracking>();
        if (inputStream == null)
            return list;
        OrderTracking currentOrderTracking = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("express".equals(nodeName))
                        currentOrderTracking = new OrderTracking();
                    if (currentOrderTracking == null)
                        break;
                    if ("trackDesc".equals(nodeName))
                        currentOrderTracking.setText(parserPull.nextText());
                    else if ("updateTime".equals(nodeName))
                        currentOrderTracking.setTime(parserPull.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    // Adds the current record when its express element closes; the reference is
                    // kept afterwards.
                    if (parserPull.getName().equals("express")) {
                        list.add(currentOrderTracking);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }

    /*
     * 获取默认地址
     */

    public RoadAccess getDefaultRoad(InputStream inputStream) throws IOException, XmlPullParserException {
        // Returns the last buildingLocation element's data, or null if the stream is null or no
        // such element occurs. Field tags before it are ignored.
        RoadAccess ra = null;
        if (inputStream == null)
            return null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("buildingLocation".equals(nodeName))
                        ra = new RoadAccess();
                    if (ra == null)
                        break;
                    if ("address".equals(nodeName))
                        ra.setAddress(parserPull.nextText());
                    else if ("buildingId".equals(nodeName))
                        ra.setBuildingId(parserPull.nextText());
                    else if ("location".equals(nodeName))
                        ra.setLocation(parserPull.nextText());
                    else if ("projectId".equals(nodeName))
                        ra.setProjectId(parserPull.nextText());
                    else if ("projectName".equals(nodeName))
                        ra.setProjectName(parserPull.nextText());
                    else if ("isDefault".equals(nodeName)) {
                        // parseInt is not caught here. Non-numeric or empty text throws
                        // NumberFormatException out of this method, even though it is not
                        // declared.
                        int temp = Integer.parseInt(parserPull.nextText());
                        // Only the value 1 counts as true; any other integer, for example 0 or 2,
                        // sets false.
                        if (temp == 1)
                            ra.setDefault(true);
                        else
                            ra.setDefault(false);
                    } else if ("authen".equals(nodeName)) {
                        int temp = Integer.parseInt(parserPull.nextText());
                        if (temp == 1)
                            ra.setAuthType(true);
                        else
                            ra.setAuthType(false);
                    } else if ("relateId".equals(nodeName))
                        ra.setRoadId(parserPull.nextText());
                    else if ("contactName".equals(nodeName))
                        ra.setContactName(parserPull.nextText());
                    else if ("contactTel".equals(nodeName))
                        ra.setContactTel(parserPull.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parserPull.next();
        }
        return ra;
    }

    /**
     * Unlike the other parsers, this one builds its own parser with UTF-8 and catches all parse
     * and I/O errors itself.
     */
    public FileUploadResult getFileUploadResult(InputStream inStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inStream, "utf-8");
            int eventType = parser.getEventType();

            String nodeName = null;
            FileUploadResult result = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        try {
                            // The result tag is both the container name used elsewhere and a field
                            // here; its text is stored as a value, not treated as a record start.
                            if ("result".equals(nodeName))
                                result.setResult(parser.nextText());
                            else if ("resultCode".equals(nodeName))
                                result.setResultCode(parser.nextText());
                            else if ("message".equals(nodeName))
                                result.setMessage(parser.nextText());
                        } catch (IOException e) {
                            // An IOException while reading a field's text is logged and parsing
                            // goes on with the next event, so that field may stay unset.
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.START_DOCUMENT:
                        // The parser's first event is START_DOCUMENT, so the result object exists
                        // before any START_TAG is handled. This is the only place it is created.
                        result = new FileUploadResult();
                        break;
                }
                eventType = parser.next();
            }
            return result;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the parser throws; callers get null instead of an exception.
        return null;
    }

    /**
     * Each result element becomes one CustomerProperty. Returns an empty list for a null stream.
     */
    public List<CustomerProperty> getPropertyList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<CustomerProperty> list = new ArrayList<CustomerProperty>();
        if (inputStream == null)
            return list;
        CustomerProperty cusproper = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("result".equals(nodeName))
                        cusproper = new CustomerProperty();
                    if (cusproper != null) {
                        if ("propertyName".equals(nodeName))
                            cusproper.setPropertyName(parserPull.nextText());
                        else if ("propertyId".equals(nodeName))
                            cusproper.setPropertyId(parserPull.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Adds on the closing result tag; cusproper is non-null here only if a result
                    // start tag was seen first.
                    if (parserPull.getName().equals("result"))
                        list.add(cusproper);
                    break;
            }
            eventType = parserPull.next();
        }

        return list;
    }

    /**
     * Each city element becomes one City with id, name and level. Returns an empty list for a null
     * stream.
     */
    public List<City> getCitysList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<City> list = new ArrayList<City>();
        if (inputStream == null)
            return list;
        City city = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("city".equals(nodeName))
                        city = new City();
                    if (city != null) {
                        if ("cityId".equals(nodeName))
                            city.setCityId(parserPull.nextText());
                        else if ("cityName".equals(nodeName))
                            city.setCityName(parserPull.nextText());
                        else if ("level".equals(nodeName))
                            city.setLevel(parserPull.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("city"))
                        list.add(city);
                    break;
            }
            eventType = parserPull.next();
        }

        return list;
    }

    /**
     * Each houseInfo element becomes one HouseInfo with address and infoId. Returns an empty list
     * for a null stream.
     */
    public List<HouseInfo> getInfoIdAndAddr(InputStream inputStream) throws IOException, XmlPullParserException {
        List<HouseInfo> list = new ArrayList<HouseInfo>();
        if (inputStream == null)
            return list;
        HouseInfo houseInfo = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("houseInfo".equals(nodeName)) {
                        houseInfo = new HouseInfo();
                    }
                    if (houseInfo != null) {
                        if ("address".equals(nodeName)) {
                            houseInfo.setAddress(parserPull.nextText());
                        } else if ("infoId".equals(nodeName)) {
                            houseInfo.setInfoId(parserPull.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("houseInfo")) {
                        list.add(houseInfo);
                        // Clearing the reference means field tags between two houseInfo elements
                        // are ignored. The other list parsers keep their reference, so such tags
                        // would write into the record they already added.
                        houseInfo = null;
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }



    /**
     * Each questionnaire element becomes one QuestingInvest; mpqid is stored as its id. Returns an
     * empty list for a null stream.
     */
    public ArrayList<QuestingInvest> getQuestInvestList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        ArrayList<QuestingInvest> qiList = new ArrayList<QuestingInvest>();
        if (inputStream == null)
            return qiList;
        QuestingInvest qi = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("questionnaire".equals(nodeName)) {
                        qi = new QuestingInvest();
                    }
                    if (qi != null) {
                        if ("mpqid".equals(nodeName))
                            qi.setId(parserPull.nextText());
                        else if ("title".equals(nodeName))
                            qi.setTitle(parserPull.nextText());
                        else if ("description".equals(nodeName))
                            qi.setDescription(parserPull.nextText());
                        else if ("starttime".equals(nodeName))
                            qi.setStartTime(parserPull.nextText());
                        else if ("endtime".equals(nodeName))
                            qi.setEndTime(parserPull.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The questionnaire reference is not cleared after being added, so later stray
                    // field tags update the last entry.
                    if (parserPull.getName().equals("questionnaire")) {
                        qiList.add(qi);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return qiList;
    }




    /**
     * 解析服务类别信息
     */
    public ArrayList<Service> getServiceTypeList(InputStream inputStream) throws IOException, XmlPullParserException {
        // Returns null, not an empty list, when the stream is null, unlike getPropertyList or
        // getCitysList.
        ArrayList<Service> ql = null;
        if (inputStream == null)
            return ql;
        Service sc = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created on START_DOCUMENT, the parser's first event, so for a
                    // non-null stream the result is never null, even when there are no serviceType
                    // elements.
                    ql = new ArrayList<Service>();
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("serviceType".equals(nodeName)) {
                        sc = new Service();
                    }
                    if (sc != null) {
                        if ("serviceId".equals(nodeName))
                            sc.setId(parserPull.nextText());
                        else if ("serviceName".equals(nodeName))
                            sc.setName(parserPull.nextText());
                        else if ("serviceCode".equals(nodeName))
                            sc.setCode(parserPull.nextText());
                        else if ("serviceLogoUrl".equals(nodeName))
                            sc.setPicUrl(parserPull.nextText());
                        else if ("parentId".equals(nodeName))
                            sc.setParentId(parserPull.nextText());

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("serviceType")) {
                        // Relies on the list having been created on START_DOCUMENT before any
                        // END_TAG is seen.
                        ql.add(sc);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return ql;
    }

    /**
     * Parses goodsCategory elements into Second records and returns null for a null stream.
     */
    public ArrayList<Second> getSecondTypeList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        ArrayList<Second> ql = null;
        if (inputStream == null)
            return ql;
        Second sc = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // Same pattern as getServiceTypeList: the list exists only once START_DOCUMENT
                    // has been handled.
                    ql = new ArrayList<Second>();
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("goodsCategory".equals(nodeName)) {
                        sc = new Second();
                    }
                    if (sc != null) {

                        if ("clientShow".equals(nodeName))
                            sc.setClientShow(parserPull.nextText());
                        else if ("gcId".equals(nodeName))
                            sc.setGcId(parserPull.nextText());
                        else if ("gcName".equals(nodeName))
                            sc.setGcName(parserPull.nextText());
                        else if ("parentId".equals(nodeName))
                            sc.setParentId(parserPull.nextText());

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("goodsCategory")) {
                        ql.add(sc);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return ql;
    }
}
