package com.lornetro.util;

import android.os.Bundle;
import android.util.Xml;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.Article;
import com.lornetro.model.BackFoundDetail;
import com.lornetro.model.ChatNewBeans1;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.TbgAfterSaleBean;
import com.lornetro.model.offerOrderBean;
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
 * Each method walks the pull-parser events once. A bean is created on its container start tag, and
 * child values are read with nextText(). nextText() leaves the parser on the child's END_TAG,
 * which the loop's next() then steps past, so the END_TAG case only ever sees container elements.
 */
public class ParseTool {

	/**
	 * 团购商品列表 xml解析
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getTeamBuyingGoodsList(InputStream is)
			throws IOException, XmlPullParserException {
		// A null stream yields an empty list rather than null.
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GoodsBeans bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("goods")) {
					bean = new GoodsBeans();
				}

				// Child tags seen before the first goods element are dropped because no bean
				// exists yet. The bean is not cleared after it is added, so tags after a closing
				// goods element still write into the bean already held by the list.
				if (bean != null) {
					if (startTag.equals("goodsId")) {
						String value = parser.nextText();
						bean.setGoodsId(value);
					} else if ("moduleType".equals(startTag)) {
						String value = parser.nextText();
						bean.setModuleType(value);
					} else if ("goodsActualPrice".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsActualPrice(value);
					} else if ("goodsUrl".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsUrl(value);
					} else if ("goodsName".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsName(value);
					} else if ("label".equals(startTag)) {
						String value = parser.nextText();
						bean.setLabel(value);
					} else if ("goodsPrice".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsPrice(value);
					} else if ("goodsDescription".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsDescription(value);
					} else if ("groupBuyDetail".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyDetail(value);
					} else if ("needAppointment".equals(startTag)) {
						String value = parser.nextText();
						bean.setNeedAppointment(value);
					} else if ("supportBack".equals(startTag)) {
						String value = parser.nextText();
						bean.setSupportBack(value);
					}else if ("shopName".equals(startTag)){
						String value=parser.nextText();
						bean.setShopName(value);
					} else if ("hasNext".equals(startTag)) {
						String value = parser.nextText();
						// Only the exact text "N" is kept; anything else, including an empty
						// element (nextText() returns ""), is stored as "Y".
						if ("N".equals(value))
							bean.setHasNext("N");
						else
							bean.setHasNext("Y");
					} else if ("pageSize".equals(startTag)) {
						String value = parser.nextText();
						bean.setPageSize(value);
					} else if ("sellerId".equals(startTag)) {
						String value = parser.nextText();
						bean.setSellerId(value);
					} else if ("currPage".equals(startTag)) {
						String value = parser.nextText();
						bean.setPageSize(value);
					} else if ("totalPage".equals(startTag)) {
						String value = parser.nextText();
						bean.setPageSize(value);
					} else if ("groupBuyState".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyState(value);
					} else if ("residueStartTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setResidueStartTime(value);
					} else if ("residueEndTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setResidueEndTime(value);
					}else if ("groupBuyEndTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyEndTime(value);
					}else if ("groupBuyStartTime".equals(startTag)){
						String value = parser.nextText();
						bean.setGroupBuyStartTime(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("goods")) {
					// The same instance added here stays referenced by bean until the next goods
					// start tag replaces it.
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 提交订单成功后的订单结果
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public offerOrderBean getorderBillResult(InputStream is) throws IOException,
			XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		offerOrderBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			// 2 is the value of XmlPullParser.START_TAG; every other event type is ignored because
			// the switch has no other case.
			case 2:
				String str = parse.getName();
				// Each list element replaces the bean, so only the last one in the document is
				// returned.
				if (str.equals("list"))
					bean = new offerOrderBean();
				if (bean == null)
					break;
				if (str.equals("result"))
					bean.setIsSuccess(parse.nextText());
				else if ("orderNum".equals(str))
					bean.setOrderNum(parse.nextText());
				else if ("orderId".equals(str))
					bean.setOrderId(parse.nextText());
				break;
			}
		}
		// Returns null when the document has no list element.
		return bean;
	}

	/**
	 * 提交订单
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GroupBuyOrderBean> submitTickets(InputStream is)
			throws IOException, XmlPullParserException {
		List<GroupBuyOrderBean> list = new ArrayList<GroupBuyOrderBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GroupBuyOrderBean bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("groupBuyOrder")) {
					bean = new GroupBuyOrderBean();
				}

				if (bean != null) {
					if ("orderId".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderId(value);
					} else if ("gbTickets".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTickets(value);
					} else if ("gbTitle".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTitle(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("groupBuyOrder")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取团购商品详情(订单详情)
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public GroupBuyOrderBean getTeamBuyingDetail(InputStream is)
			throws IOException, XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		GroupBuyOrderBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			case 2:
				String str = parse.getName();
				// Only the last groupBuyOrder element in the document survives; with none, the
				// method returns null.
				if (str.equals("groupBuyOrder"))
					bean = new GroupBuyOrderBean();
				if (bean == null)
					break;
				if (str.equals("couponsMoney")) {
					String value = parse.nextText();
					bean.setCouponsMoney(value);
				} else if ("createDate".equals(str)) {
					String value = parse.nextText();
					bean.setCreateDate(value);
				} else if ("gbTickets".equals(str)) {
					String value = parse.nextText();
					bean.setGbTickets(value);
				} else if ("gbTitle".equals(str)) {
					String value = parse.nextText();
					bean.setGbTitle(value);
				} else if ("goodsId".equals(str)) {
					String value = parse.nextText();
					bean.setGoodsId(value);
				} else if ("isRefund".equals(str)) {
					String value = parse.nextText();
					bean.setIsRefund(value);
				} else if ("needAppointment".equals(str)) {
					String value = parse.nextText();
					bean.setNeedAppointment(value);
				} else if ("orderId".equals(str)) {
					String value = parse.nextText();
					bean.setOrderId(value);
				} else if ("orderNum".equals(str)) {
					String value = parse.nextText();
					bean.setOrderNum(value);
				} else if ("orderStatus".equals(str)) {
					String value = parse.nextText();
					bean.setOrderStatus(value);
				} else if ("payMoney".equals(str)) {
					String value = parse.nextText();
					bean.setPayMoney(value);
				} else if ("quantity".equals(str)) {
					String value = parse.nextText();
					bean.setQuantity(value);
				} else if ("supportBackAtAl".equals(str)) {
					String value = parse.nextText();
					bean.setSupportBackAtAll(value);
				} else if ("supportBackAtPast".equals(str)) {
					String value = parse.nextText();
					bean.setSupportBackAtPast(value);
				} else if ("totalMoney".equals(str)) {
					String value = parse.nextText();
					bean.setTotalMoney(value);
				} else if ("userId".equals(str)) {
					String value = parse.nextText();
					bean.setUserId(value);
				} else if ("quantityRefund".equals(str)) {
					String value = parse.nextText();
					bean.setQuantityRefund(value);
				} else if ("sellerId".equals(str)) {
					String value = parse.nextText();
					bean.setSellerId(value);
				}
				break;
			}
		}
		return bean;
	}

	/**
	 * 获取团购订单售后详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<TbgAfterSaleBean> getTbgAfterSaleDetail(InputStream is)
			throws IOException, XmlPullParserException {
		List<TbgAfterSaleBean> list = new ArrayList<TbgAfterSaleBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		TbgAfterSaleBean bean = null;
		int type;
		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("tbgAfterSale"))
					bean = new TbgAfterSaleBean();

				if (bean != null) {
					if (startTag.equals("afterSalesId")) {
						String value = parser.nextText();
						bean.setAfterSalesId(value);
					} else if (startTag.equals("afterSalesStateId")) {
						String value = parser.nextText();
						bean.setAfterSalesStateId(value);
					} else if (startTag.equals("afterSalesStateName")) {
						String value = parser.nextText();
						bean.setAfterSalesStateName(value);
					} else if (startTag.equals("afterSalesTypeId")) {
						String value = parser.nextText();
						bean.setAfterSalesTypeId(value);
					} else if (startTag.equals("afterSalesTypeName")) {
						String value = parser.nextText();
						bean.setAfterSalesTypeName(value);
					} else if (startTag.equals("afterSalesReason")) {
						String value = parser.nextText();
						bean.setAfterSalesReason(value);
					} else if (startTag.equals("refundAmount")) {
						String value = parser.nextText();
						bean.setRefundAmount(value);
					} else if (startTag.equals("details")) {
						String value = parser.nextText();
						bean.setDetails(value);
					} else if (startTag.equals("Attachments")) {
						String value = parser.nextText();
						bean.setAttachments(value);
					} else if (startTag.equals("sellerShop")) {
						String value = parser.nextText();
						bean.setSellerShop(value);
					} else if (startTag.equals("latestActionTitle")) {
						String value = parser.nextText();
						bean.setLatestActionTitle(value);
					} else if (startTag.equals("latestTime")) {
						String value = parser.nextText();
						bean.setLatestTime(value);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("goods"))
					list.add(bean);
				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取订单详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public TbgAfterSaleBean getTeamBuyingOrderDetail(InputStream is)
			throws IOException, XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		TbgAfterSaleBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			case 2:
				String str = parse.getName();
				// A later tbgAfterSale element discards the fields read from an earlier one; the
				// method returns null if none appears.
				if (str.equals("tbgAfterSale"))
					bean = new TbgAfterSaleBean();
				if (bean == null)
					break;
				if (str.equals("afterSalesId")) {
					String value = parse.nextText();
					bean.setAfterSalesId(value);
				} else if ("couponsCode".equals(str)) {
					String vlaue = parse.nextText();
					bean.setCouponsCode(vlaue);
				} else if ("afterSalesStateId".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesStateId(value);
				} else if ("afterSalesStateName".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSalesStateName(vlaue);
				} else if ("afterSalesTypeId".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesTypeId(value);
				} else if ("afterSalesTypeName".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSalesTypeName(vlaue);
				} else if ("afterSalesReason".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesReason(value);
				} else if ("afterSaleReasonId".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSaleReasonId(vlaue);
				} else if ("refundAmount".equals(str)) {
					String value = parse.nextText();
					bean.setRefundAmount(value);
				} else if ("details".equals(str)) {
					String vlaue = parse.nextText();
					bean.setDetails(vlaue);
				} else if ("Attachments".equals(str)) {
					String value = parse.nextText();
					bean.setAttachments(value);
				} else if ("sellerShop".equals(str)) {
					String vlaue = parse.nextText();
					bean.setSellerShop(vlaue);
				} else if ("latestActionTitle".equals(str)) {
					String value = parse.nextText();
					bean.setLatestActionTitle(value);
				} else if ("latestTime".equals(str)) {
					String vlaue = parse.nextText();
					bean.setLatestTime(vlaue);
				}
				break;
			}
		}
		return bean;
	}

	/**
	 * 我的券
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GroupBuyOrderBean> getTicketsList(InputStream is)
			throws IOException, XmlPullParserException {
		List<GroupBuyOrderBean> list = new ArrayList<GroupBuyOrderBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GroupBuyOrderBean bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("groupBuyOrder")) {
					bean = new GroupBuyOrderBean();
				}

				if (bean != null) {
					if ("orderId".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderId(value);
					} else if ("gbTickets".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTickets(value);
					} else if ("gbTitle".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTitle(value);
					} else if ("goodsId".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsId(value);
					} else if ("expDate".equals(startTag)) {
						String value = parser.nextText();
						bean.setExpDate(value);
					} else if ("orderStatus".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderStatus(value);
					}else if("orderNum".equals(startTag)){
						String value=parser.nextText();
						bean.setOrderNum(value);
					}else if("orderId".equals(startTag)){
						String value=parser.nextText();
						bean.setOrderId(value);
					}

				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("groupBuyOrder")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取团购商品退货退款的理由
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<AfterSalesReason> getTeamBuyingBackReason(InputStream is)
			throws IOException, XmlPullParserException {
		List<AfterSalesReason> list = new ArrayList<AfterSalesReason>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		AfterSalesReason bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("afterSalesReason")) {
					bean = new AfterSalesReason();
				}

				if (bean != null) {
					if (startTag.equals("afterSalesReasonId")) {
						String value = parser.nextText();
						bean.setAfterSalesReasonId(value);
					} else if ("afterSalesReasonName".equals(startTag)) {
						String value = parser.nextText();
						bean.setAfterSalesReasonName(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("afterSalesReason")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}
	
	/**
	 * 获取退款详情
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public BackFoundDetail getBackFoundDetail(InputStream is)throws IOException, XmlPullParserException{
		// The XML tags map onto differently named fields: afterSalesStateName to backState,
		// afterSalesReason to backReason, refundAmount to totalMoney, afterSaleNum to count,
		// latestTime to submitTime, afterSalesId to backOrderId.
		XmlPullParser parse = getXmlPullParser(is);
		
		int type;
		BackFoundDetail bean=null;
		for ( type=parse.getEventType();type!=XmlPullParser.END_DOCUMENT;type=parse.next()){
			switch (type){
			case 2:
				String str=parse.getName();
				if (str.equals("tbgAfterSale"))
					bean=new BackFoundDetail();
				if (bean==null)
					break;
				if (str.equals("afterSalesStateName")){
					String value=parse.nextText();
					bean.setBackState(value);
				}else if ("afterSalesReason".equals(str)){
					String value=parse.nextText();
					bean.setBackReason(value);
				}else if ("refundAmount".equals(str)){
					String value=parse.nextText();
					bean.setTotalMoney(value);
				}else if ("afterSaleNum".equals(str)){
					String value=parse.nextText();
					bean.setCount(value);
				}else if ("latestTime".equals(str)){
					String value=parse.nextText();
					bean.setSubmitTime(value);
				}else if ("afterSalesId".equals(str)){
					String value=parse.nextText();
					bean.setBackOrderId(value);
				}else if ("allTicketsNum".equals(str)){
					String value=parse.nextText();
					bean.setAllTicketsNum(value);
				}
				break;
			}
		}
		// Returns null when no tbgAfterSale element is present.
		return bean;
	}

	/**
	 * 提交奖券兑换的结果
	 * 
	 * @param is
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public Map<String, String> submitCoupon(InputStream is)
			throws XmlPullParserException, IOException {
		Map<String, String> resultMap = new HashMap<String, String>();
		// The default "0" is what callers get for a null stream or a document without a result
		// tag.
		resultMap.put("resultCode", "0");
		if (is == null)
			return resultMap;
		XmlPullParser parser = getXmlPullParser(is);
		int type;
		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("result")) {
					String value = parser.nextText();
					resultMap.put("resultCode", value);
					// Any result other than "1" stops parsing at once. A coupons tag after it is
					// never read, while one that came before it stays in the map.
					if (!value.equals("1"))
						return resultMap;
				} else if ("coupons".equals(startTag)) {
					String value = parser.nextText();
					// couponPrice is absent from the map unless a coupons tag was read before
					// parsing stopped.
					resultMap.put("couponPrice", value);
				}
				break;
			}
		}
		return resultMap;
	}

	/**
	 * Builds a Bundle from a push message: MsgType goes under "extra_prefix", Content under
	 * "content", the first item's Article under "extra_prefix2", and the remaining Articles under
	 * "extra_prefix3". A null or empty message returns a Bundle with none of these keys.
	 */
	public Bundle getPushMsg(String msg) {
		List<Article> list = new ArrayList<Article>();
		Bundle bundle = new Bundle();
		if (PublicFunction.isStringNullOrEmpty(msg)) {
			return bundle;
		}
		XmlPullParser parser = Xml.newPullParser();
		Article bean = null;
		try {
			parser.setInput(new StringReader(msg));
			int type;

			// the first item goes into its own key, later ones into the list
			boolean flag = true;
			for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {

				switch (type) {
				case XmlPullParser.START_TAG: {
					String startTag = parser.getName();
					// MsgType and Content are matched anywhere in the document, inside an item or
					// not, and go to the bundle instead of the Article.
					if (startTag.equals("MsgType")) {
						String value = parser.nextText();
						bundle.putString("extra_prefix", value);
					} else if (startTag.equals("Content")) {
						String value = parser.nextText();
						bundle.putString("content", value);
					} else if (startTag.equals("item")) {
						bean = new Article();
					}

					// Title, Description, PicUrl and Url are dropped until the first item has
					// started. After that they go to the most recent Article, even outside an item
					// element.
					if (bean != null) {
						if (startTag.equals("Title")) {
							String value = parser.nextText();
							bean.setTitle(value);
						} else if ("Description".equals(startTag)) {
							String value = parser.nextText();
							bean.setDesc(value);
						} else if ("PicUrl".equals(startTag)) {
							String value = parser.nextText();
							bean.setPicUrl(value);
						} else if ("Url".equals(startTag)) {
							String value = parser.nextText();
							bean.setUrl(value);
						}
					}
					break;
				}

				case XmlPullParser.END_TAG: {
					String endTag = parser.getName();
					if (endTag.equals("item")) {
						if (flag == true)
							bundle.putSerializable("extra_prefix2", bean);
						else
							list.add(bean);
						// From here on every item goes to the list, so a message with one item
						// leaves "extra_prefix3" empty.
						flag = false;
					}
					break;
				}

				}
			}

			// The cast is needed because putSerializable takes a Serializable while list is
			// declared as List; the object is an ArrayList. If parsing throws first, this key is
			// never set.
			bundle.putSerializable("extra_prefix3", (Serializable) list);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a parse or read error the bundle keeps whatever keys were set before the failure.
		return bundle;
	}	
	//新的推送
	public static List<ChatNewBeans1> getPushMsgNew(String msg) {

		// An empty or null message returns null here, unlike the empty collections returned by the
		// other list parsers.
		List<ChatNewBeans1> chatNewBeanslist = new ArrayList<ChatNewBeans1>();
		if (PublicFunction.isStringNullOrEmpty(msg)) {
			return null;
		}
		XmlPullParser parser = Xml.newPullParser();
		ChatNewBeans1 bean = null;
		try {
			parser.setInput(new StringReader(msg));
			int type;
			for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG: {
					String startTag = parser.getName();
					// Each msgPush element starts a fresh bean. The field tags below write into
					// the bean opened by the enclosing msgPush.
					if (startTag.equals("msgPush")) {
						bean = new ChatNewBeans1();
					} else if (startTag.equals("msgType")) {
						bean.setMsgType(parser.nextText());
					} else if (startTag.equals("picture")) {
						bean.setPicture(parser.nextText());
					} else if (startTag.equals("titlel")) {
						bean.setTitlel(parser.nextText());
					} else if ("url".equals(startTag)) {
						bean.setUrl(parser.nextText());
					} else if ("content".equals(startTag)) {
						bean.setContent(parser.nextText());
					} else if ("item".equals(startTag)){
						bean.setItem(parser.nextText());
					}else if (startTag.equals("msgId")) {
						// msgId and toModule must be decimal integers. Integer.parseInt throws
						// NumberFormatException otherwise, and the catch blocks below do not
						// handle it, so it leaves the method.
						int mid = Integer.parseInt(parser.nextText()) ;
						bean.setMsgId(mid);
					}
					else if (startTag.equals("pushStatus")) {
						bean.setPushStatus(parser.nextText());
					}
					else if (startTag.equals("toModule")) {
						int mid = Integer.parseInt(parser.nextText()) ;
						bean.setToModule(mid);
					}
					else if (startTag.equals("toType")) {
						bean.setToType(parser.nextText());
					}else if (startTag.equals("createTime")){
						bean.setCreateTime(parser.nextText());
					}else if (startTag.equals("newsType")){
						bean.setNewsType(parser.nextText());
					}else if (startTag.equals("newsRead")){
						bean.setNewsRead(parser.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					String endTag = parser.getName();
					if (endTag.equals("msgPush")) {
						chatNewBeanslist.add(bean);
						// Clearing the reference makes every list entry a distinct instance and
						// keeps later tags from writing into a bean already in the list.
						bean = null;
					}
					break;
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a parse or read error the list holds only the msgPush elements that were fully
		// closed before it.
		return chatNewBeanslist;
	}
}
