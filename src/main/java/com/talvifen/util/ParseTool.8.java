package com.talvifen.util;

import android.os.Bundle;
import android.util.Xml;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.model.Article;
import com.talvifen.model.BackFoundDetail;
import com.talvifen.model.ChatNewBeans1;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.TbgAfterSaleBean;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless XmlPull readers that turn server XML into beans, lists, a map or a Bundle. Every field
 * is copied as the raw text of its element, with no trimming or conversion, except the few values
 * passed through Integer.parseInt. Tag names are matched exactly and are case-sensitive.
 */
public class ParseTool {

    /**
     * Reads every groupBuyOrder element into a GroupBuyOrderBean holding only orderId, gbTickets
     * and gbTitle. A null stream gives an empty list. Orders appear in document order.
     */
    public List<GroupBuyOrderBean> submitTickets(InputStream in) throws IOException, XmlPullParserException {
        // 写一个List
        List<GroupBuyOrderBean> BackOrderedList = new ArrayList<GroupBuyOrderBean>();
        if (in == null) {
            return BackOrderedList;
        }
        GroupBuyOrderBean groupbuyorderdata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        // nextText() leaves the parser on the field's own END_TAG, so the next() at the bottom of
        // the loop steps past it. Field end tags therefore never reach the END_TAG case.
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    // The container check has to come before the null check below. Until the first
                    // groupBuyOrder opens, field tags are skipped because there is no bean to
                    // write into.
                    if (tagName.equals("groupBuyOrder")) {
                        groupbuyorderdata = new GroupBuyOrderBean();
                    }
                    if (groupbuyorderdata != null) {
                        if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTitle(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("groupBuyOrder")) {
                        // A bean is only stored once its container closes. A groupBuyOrder that
                        // never closes before the document ends is dropped.
                        BackOrderedList.add(groupbuyorderdata);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return BackOrderedList;
    }

    /**
     * Returns a single order. Each groupBuyOrder start replaces the current bean, so if there are
     * several, only the last one is returned. Returns null when the document has no groupBuyOrder
     * at all.
     */
    public GroupBuyOrderBean getTeamBuyingDetail(InputStream in) throws IOException, XmlPullParserException {
        GroupBuyOrderBean goodsBuyingData = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();

                    if (tagName.equals("groupBuyOrder")) {
                        goodsBuyingData = new GroupBuyOrderBean();
                    }
                    if (goodsBuyingData != null) {
                        if (tagName.equals("couponsMoney")) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setCouponsMoney(nextText);
                        } else if ("createDate".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setCreateDate(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGbTitle(nextText);
                        } else if ("goodsId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGoodsId(nextText);
                        } else if ("isRefund".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setIsRefund(nextText);
                        } else if ("needAppointment".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setNeedAppointment(nextText);
                        } else if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderId(nextText);
                        } else if ("orderNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderNum(nextText);
                        } else if ("orderStatus".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderStatus(nextText);
                        } else if ("payMoney".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setPayMoney(nextText);
                        } else if ("quantity".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setQuantity(nextText);
                        } else if ("supportBackAtAl".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSupportBackAtAll(nextText);
                        } else if ("supportBackAtPast".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSupportBackAtPast(nextText);
                        } else if ("totalMoney".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setTotalMoney(nextText);
                        } else if ("userId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setUserId(nextText);
                        } else if ("quantityRefund".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setQuantityRefund(nextText);
                        } else if ("sellerId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSellerId(nextText);
                        }
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return goodsBuyingData;
    }

    /**
     * Collects after-sale records. A new bean starts at each tbgAfterSale tag, but a bean is only
     * added to the list when a goods element closes. The list holds whatever bean is current at
     * that moment. A null stream gives an empty list.
     */
    public List<TbgAfterSaleBean> getTbgAfterSaleDetail(InputStream in) throws IOException, XmlPullParserException {
        List<TbgAfterSaleBean> BackOrderedList = new ArrayList<TbgAfterSaleBean>();
        if (in == null) {
            return BackOrderedList;
        }
        TbgAfterSaleBean tbgaftersaledata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        tbgaftersaledata = new TbgAfterSaleBean();
                    }
                    if (tbgaftersaledata != null) {
                        if (tagName.equals("afterSalesId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesId(nextText);
                        } else if (tagName.equals("afterSalesStateId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesStateId(nextText);
                        } else if (tagName.equals("afterSalesStateName")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesStateName(nextText);
                        } else if (tagName.equals("afterSalesTypeId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesTypeId(nextText);
                        } else if (tagName.equals("afterSalesTypeName")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesTypeName(nextText);
                        } else if (tagName.equals("afterSalesReason")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesReason(nextText);
                        } else if (tagName.equals("refundAmount")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setRefundAmount(nextText);
                        } else if (tagName.equals("details")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setDetails(nextText);
                        } else if (tagName.equals("Attachments")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAttachments(nextText);
                        } else if (tagName.equals("sellerShop")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setSellerShop(nextText);
                        } else if (tagName.equals("latestActionTitle")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setLatestActionTitle(nextText);
                        } else if (tagName.equals("latestTime")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setLatestTime(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The list grows on the goods end tag, not on tbgAfterSale. The same bean
                    // object can be added more than once if several goods elements close before
                    // the next tbgAfterSale opens.
                    if (pullParser.getName().equals("goods")) {
                        BackOrderedList.add(tbgaftersaledata);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return BackOrderedList;
    }

    /**
     * Single after-sale record. Unlike the list reader above, it also reads couponsCode and
     * afterSaleReasonId. If the document repeats tbgAfterSale, the last one wins. It returns null
     * when none is present.
     */
    public TbgAfterSaleBean getTeamBuyingOrderDetail(InputStream in) throws IOException, XmlPullParserException {
        TbgAfterSaleBean backMoneyDetail = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        backMoneyDetail = new TbgAfterSaleBean();
                    }
                    if (backMoneyDetail != null) {
                        // afterSalesReason is a text field here and is read with nextText(), so
                        // the element must hold only text.
                        if (tagName.equals("afterSalesId")) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesId(nextText);
                        } else if ("couponsCode".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setCouponsCode(nextText);
                        } else if ("afterSalesStateId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesStateId(nextText);
                        } else if ("afterSalesStateName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesStateName(nextText);
                        } else if ("afterSalesTypeId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesTypeId(nextText);
                        } else if ("afterSalesTypeName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesTypeName(nextText);
                        } else if ("afterSalesReason".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesReason(nextText);
                        } else if ("afterSaleReasonId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSaleReasonId(nextText);
                        } else if ("refundAmount".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setRefundAmount(nextText);
                        } else if ("details".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setDetails(nextText);
                        } else if ("Attachments".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAttachments(nextText);
                        } else if ("sellerShop".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setSellerShop(nextText);
                        } else if ("latestActionTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setLatestActionTitle(nextText);
                        } else if ("latestTime".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setLatestTime(nextText);
                        }

                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return backMoneyDetail;
    }

    /**
     * Ticket list reader. It extends submitTickets with goodsId, expDate, orderStatus and
     * orderNum. A null stream gives an empty list.
     */
    public List<GroupBuyOrderBean> getTicketsList(InputStream in) throws IOException, XmlPullParserException {
        // 写一个List
        List<GroupBuyOrderBean> MyOrderedList = new ArrayList<GroupBuyOrderBean>();
        if (in == null) {
            return MyOrderedList;
        }
        GroupBuyOrderBean groupbuyorderdata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            // Events other than START_TAG and END_TAG match no case and are simply skipped.
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("groupBuyOrder"))
                    {
                        groupbuyorderdata = new GroupBuyOrderBean();
                    }
                    if (groupbuyorderdata != null) {
                        if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTitle(nextText);
                        } else if ("goodsId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGoodsId(nextText);
                        } else if ("expDate".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setExpDate(nextText);
                        } else if ("orderStatus".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderStatus(nextText);
                        } else if ("orderNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderNum(nextText);
                        } else if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("groupBuyOrder")) {
                        MyOrderedList.add(groupbuyorderdata);
                    }
                    break;
            }
            type = pullParser.next();
        }
        return MyOrderedList;
    }

    /**
     * Reads the selectable after-sale reasons, each with an id and a name. A null stream gives an
     * empty list without logging.
     */
    public List<AfterSalesReason> getTeamBuyingBackReason(InputStream in) throws IOException,
            XmlPullParserException {
        List<AfterSalesReason> backReason = new ArrayList<AfterSalesReason>();
        if (in == null) {
            return backReason;
        }
        android.util.Log.e("BACKREASON", "AfterSalesReason");
        AfterSalesReason Reasons = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    // Here afterSalesReason is the container element, not a text field as in the
                    // after-sale detail readers. Its id and name come from child elements.
                    if (tagName.equals("afterSalesReason")) {
                        Reasons = new AfterSalesReason();
                    }
                    if (Reasons != null) {
                        if (tagName.equals("afterSalesReasonId")) {
                            String nextText = pullParser.nextText();
                            Reasons.setAfterSalesReasonId(nextText);
                        } else if ("afterSalesReasonName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            Reasons.setAfterSalesReasonName(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("afterSalesReason")) {
                        backReason.add(Reasons);
                    }
                    break;
            }
            type = pullParser.next();
        }
        return backReason;
    }

    /**
     * Maps a tbgAfterSale document onto BackFoundDetail, whose setter names differ from the tag
     * names. Returns null when no tbgAfterSale is present. The last one wins if it is repeated.
     */
    public BackFoundDetail getBackFoundDetail(InputStream in) throws IOException, XmlPullParserException {
        BackFoundDetail backMoneyDetail = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        backMoneyDetail = new BackFoundDetail();
                    }
                    if (backMoneyDetail != null) {
                        if (tagName.equals("afterSalesStateName")) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackState(nextText);
                        } else if ("afterSalesReason".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackReason(nextText);
                        } else if ("refundAmount".equals(tagName)) {
                            // The refund amount goes to TotalMoney. afterSalesId goes to
                            // BackOrderId, afterSaleNum to Count, and latestTime to SubmitTime.
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setTotalMoney(nextText);
                        } else if ("afterSaleNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setCount(nextText);
                        } else if ("latestTime".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setSubmitTime(nextText);
                        } else if ("afterSalesId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackOrderId(nextText);
                        } else if ("allTicketsNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAllTicketsNum(nextText);
                        }

                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return backMoneyDetail;
    }

    /**
     * Result of submitting a coupon. The map always contains resultCode, and contains couponPrice
     * only when a coupons element was read before the method returned.
     */
    public Map<String, String> submitCoupon(InputStream in) throws XmlPullParserException, IOException {
        Map<String, String> map = new HashMap<String, String>();
        // Preset to "0", so a null stream or a document without a result element still reports a
        // code.
        map.put("resultCode", "0");
        if (in == null) {
            return map;
        }
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("result")) {
                        String resultCode = pullParser.nextText();
                        map.put("resultCode", resultCode);
                        // Any code other than "1" stops parsing at once. A coupons element that
                        // comes after such a result is never read.
                        if (!resultCode.equals("1")) {
                            return map;
                        }
                    } else if ("coupons".equals(tagName)) {
                        String nextText = pullParser.nextText();
                        map.put("couponPrice", nextText);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return map;
    }

    /**
     * Parses a push message into a Bundle. MsgType goes under "extra_prefix", Content under
     * "content", the first item Article under "extra_prefix2", and all later items, as a list,
     * under "extra_prefix3". Empty or null input gives an empty Bundle. Parse errors are printed,
     * and whatever keys were set so far are returned.
     */
    public Bundle getPushMsg(String xmlStr) {
        List<Article> alist = new ArrayList<Article>();
        Bundle bundle = new Bundle();
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return bundle;
        }
        boolean isMsgPrefixIn = true;
        Article article = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        // MsgType and Content are read wherever they appear, inside or outside
                        // item elements. A repeated tag overwrites the earlier value.
                        if (tagName.equals("MsgType")) {
                            String nextText = pullParser.nextText();
                            bundle.putString("extra_prefix", nextText);
                        } else if (tagName.equals("Content")) {
                            String nextText = pullParser.nextText();
                            bundle.putString("content", nextText);
                        } else if (tagName.equals("item")) {
                            article = new Article();
                        }

                        if (article != null) {
                            // Title, Description, PicUrl and Url are only recorded once an item
                            // has opened. After the first item they keep writing into the most
                            // recent Article.
                            if (tagName.equals("Title")) {
                                String nextText = pullParser.nextText();
                                article.setTitle(nextText);
                            } else if ("Description".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setDesc(nextText);
                            } else if ("PicUrl".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setPicUrl(nextText);
                            } else if ("Url".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setUrl(nextText);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // the first item is stored on its own, the following ones go into the list
                        if (pullParser.getName().equals("item")) {
                            if(isMsgPrefixIn){
                                // putSerializable compiles here only because Article is
                                // Serializable. With a single item, extra_prefix3 holds an empty
                                // list.
                                bundle.putSerializable("extra_prefix2", article);
                            }else{
                                alist.add(article);
                            }
                            isMsgPrefixIn = false;
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }
            // Only reached when parsing completes without an exception. After a parse error,
            // extra_prefix3 is absent rather than empty.
            bundle.putSerializable("extra_prefix3", (Serializable) alist);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bundle;
    }
    /*新的消息推送接口*/
    public static List<ChatNewBeans1> getPushMsgNew(String xmlStr) {
        List<ChatNewBeans1> alist=new ArrayList<ChatNewBeans1>();
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return null;
        }
        XmlPullParser pullParser = Xml.newPullParser();//获得pull解析器对象
        ChatNewBeans1 chatNewBeans=null;
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        if (tagName.equals("msgPush")) {
                            // Field tags write into the current bean without a null check, so each
                            // field has to sit inside a msgPush element.
                            chatNewBeans=new ChatNewBeans1();

                        } else if (tagName.equals("msgType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setMsgType(nextText);
                        } else if (tagName.equals("picture")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setPicture(nextText);
                        } else if (tagName.equals("titlel")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setTitlel(nextText);
                        } else if ("url".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setUrl(nextText);
                        } else if ("content".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setContent(nextText);
                        } else if ("item".equals(tagName)) {
                            // nextText() accepts only a text-only element. An item with child
                            // elements makes it throw an XmlPullParserException, which is caught
                            // below and ends parsing.
                            String nextText = pullParser.nextText();
                            chatNewBeans.setItem(nextText);
                        } else if (tagName.equals("msgId")) {
                            String nextText = pullParser.nextText();
                            // Integer.parseInt throws NumberFormatException on empty or
                            // non-numeric text. That exception is not among those caught here, so
                            // it reaches the caller. The same applies to toModule.
                            chatNewBeans.setMsgId(Integer.parseInt(nextText));
                        } else if (tagName.equals("pushStatus")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setPushStatus(nextText);
                        } else if (tagName.equals("toModule")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setToModule(Integer.parseInt(nextText));
                        } else if (tagName.equals("toType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setToType(nextText);
                        }else if (tagName.equals("createTime")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setCreateTime(nextText);
                        }else if (tagName.equals("newsType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setNewsType(nextText);
                        }else if (tagName.equals("newsRead")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setNewsRead(nextText);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (pullParser.getName().equals("msgPush")) {
                            alist.add(chatNewBeans);
                            // Clearing the reference keeps later field tags from writing into a
                            // bean that is already in the list.
                            chatNewBeans=null;
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alist;
    }

    /**
     * Returns the value of messageCount, or 0 for null or empty input, a missing element, or a
     * parse error. If the tag appears more than once, the last value wins. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public static int getPushMsgCount(String xmlStr) {
        int count =0;
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return count;
        }
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName().equals("messageCount")) {
                            count = Integer.parseInt(pullParser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }

}
