package com.talvifen.util;

import com.talvifen.model.AfterSales;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.HomeimageBean;
import com.talvifen.model.MyCoupon;
import com.talvifen.model.TeamBuyingCoupons;
import com.talvifen.model.marketBeans;
import com.talvifen.model.offerOrderBean;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 所有解析xml相关的方法，具体请参考类中方法
 */
public class ParseTool {
	/**
	 * 获取售后原因列表
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<AfterSalesReason> getAfterSalesReasonList(InputStream is)
			throws IOException, XmlPullParserException {
		// Returns an empty list, never null, when the stream is null or holds no complete
		// container.
		List<AfterSalesReason> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			AfterSalesReason afterSalesReason = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// Each container start creates a new object, so every list entry is a distinct
					// instance, even when two containers carry the same values.
					if (nodeName.equals("afterSalesReason")) {
						afterSalesReason = new AfterSalesReason();
					}
					// Field tags that come before the first container are ignored. The reference
					// is not cleared once an entry is added, so a field tag that follows a closed
					// entry still writes into that last entry.
					if (afterSalesReason != null) {
						if (nodeName.equals("afterSalesReasonName")) {
							// nextText() expects the element to hold only text. A child element
							// inside a field tag makes it throw XmlPullParserException, which ends
							// the whole parse and discards the list built so far.
							afterSalesReason
									.setAfterSalesReasonName(xmlPullParser
											.nextText());
						} else if ("afterSalesReasonId".equals(nodeName)) {
							afterSalesReason
									.setAfterSalesReasonId(xmlPullParser
											.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Leaf elements never reach this case, because nextText() has already moved
					// the parser onto their end tag and the next() below steps past it. Only
					// container end tags are compared here.
					if (xmlPullParser.getName().equals("afterSalesReason")) {
						list.add(afterSalesReason);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取状态信息（在更新状态时返回响应中提取）
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Map<String, String> getResultMap(InputStream is) throws IOException,
			XmlPullParserException {
		// Callers read the keys "submit_result" and "submit_msg". Either key is absent when its
		// tag is missing, and the map is empty for a null stream.
		Map<String, String> map = new HashMap<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// Tags are matched at any depth. If "result" or "msg" occurs more than once,
					// the last value replaces the earlier one under the same key.
					if (nodeName.equals("result")) {
						map.put("submit_result", xmlPullParser.nextText());
					} else if (nodeName.equals("msg")) {
						map.put("submit_msg", xmlPullParser.nextText());
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return map;
	}

	/**
	 * 获取售后服务详细
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public AfterSales getAfterSales(InputStream is) throws IOException,
			XmlPullParserException {
		// Stays null unless a "tbgAfterSale" tag appears. A later "tbgAfterSale" replaces the
		// object, so only fields read after the last one are returned.
		AfterSales afterSales = null;
		if (is == null) {
			return afterSales;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals("tbgAfterSale")) {
					afterSales = new AfterSales();
				}
				if (afterSales != null) {
					if (nodeName.equals("afterSalesId")) {
						afterSales.setAfterSalesId(xmlPullParser.nextText());
					} else if ("afterSalesStateId".equals(nodeName)) {
						// Integer.parseInt does not trim, so text such as " 3" fails. The failure
						// is only logged and the field keeps its previous value. The text has
						// already been consumed, so parsing carries on with the next tag.
						try {
							afterSales.setAfterSalesStateId(Integer
									.parseInt(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesStateName".equals(nodeName)) {
						afterSales.setAfterSalesStateName(xmlPullParser
								.nextText());
					} else if ("afterSalesTypeId".equals(nodeName)) {
						try {
							afterSales.setAfterSalesTypeId(Integer
									.parseInt(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesTypeName".equals(nodeName)) {
						afterSales.setAfterSalesTypeName(xmlPullParser
								.nextText());
					} else if ("afterSalesReason".equals(nodeName)) {
						afterSales.setAfterSalesReason(xmlPullParser.nextText());
					} else if ("afterSaleReasonId".equals(nodeName)) {
						afterSales.setAfterSalesReasonId(xmlPullParser
								.nextText());
					} else if ("refundAmount".equals(nodeName)) {
						// Double.parseDouble ignores surrounding whitespace, so " 12.50 " gives
						// 12.5. Empty or non-numeric text is logged and leaves the amount
						// unchanged.
						try {
							afterSales.setRefundAmount(Double
									.parseDouble(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("details".equals(nodeName)) {
						afterSales.setDetails(xmlPullParser.nextText());
					} else if ("Attachments".equals(nodeName)) {
						afterSales.setAttachments(xmlPullParser.nextText());
					} else if ("sellerName".equals(nodeName)) {
						// The "sellerName" tag is stored through setSellerShop.
						afterSales.setSellerShop(xmlPullParser.nextText());
					} else if ("sellerId".equals(nodeName)) {
						afterSales.setSellerId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return afterSales;
	}

	/**
	 * 获取首页轮播图url
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<HomeimageBean> getHomePageUrlList(InputStream is)
			throws IOException, XmlPullParserException {
		List<HomeimageBean> list = new ArrayList<HomeimageBean>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			HomeimageBean imagebean = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("slide")) {
						imagebean = new HomeimageBean();

					}
					if (imagebean != null) {
						if (nodeName.equals("gmId")) {
							imagebean.setGmId(xmlPullParser.nextText());
						} else if ("picPath".equals(nodeName)) {
							imagebean.setPicPath(xmlPullParser.nextText());
						} else if ("relatetype".equals(nodeName)) {
							imagebean.setRelatetype(xmlPullParser.nextText());
						} else if ("url".equals(nodeName)) {
							imagebean.setUrl(xmlPullParser.nextText());
						} else if ("serverName".equals(nodeName)) {
							imagebean.setServerName(xmlPullParser.nextText());
						} else if ("title".equals(nodeName)) {
							imagebean.setTitle(xmlPullParser.nextText());
						}

					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("slide")) {
						list.add(imagebean);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取优惠券BEANS
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public TeamBuyingCoupons getTeamBuyingCoupons(InputStream is)
			throws IOException, XmlPullParserException {
		// Returns null for a null stream or when no "list" tag occurs. A second "list" tag starts
		// over with a fresh object.
		TeamBuyingCoupons coupons = null;
		if (is == null) {
			return coupons;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals("list")) {
					coupons = new TeamBuyingCoupons();
					// Leaving the case here keeps the container tag itself from being checked
					// against the field names.
					break;
				}
				if (coupons != null) {
					if (nodeName.equals("status")) {
						coupons.setStatus(xmlPullParser.nextText());
					} else if (nodeName.equals("isSupport")) {
						coupons.setIsSupport(xmlPullParser.nextText());
					} else if (nodeName.equals("couponsState")) {
						coupons.setCouponsState(xmlPullParser.nextText());
					} else if (nodeName.equals("price")) {
						coupons.setPrice(xmlPullParser.nextText());
					} else if (nodeName.equals("couponsId")) {
						coupons.setCouponsId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return coupons;
	}

	/**
	 * 获取抢购详情BEANS
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public GroupBuyOrderBean getTeamBuyRightDetail(InputStream is)
			throws IOException, XmlPullParserException {
		// Only one bean is returned. Each "goods" start replaces it, so the last "goods" element
		// wins, and the result is null if none occurs.
		GroupBuyOrderBean goods = null;
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new GroupBuyOrderBean();
					}
					if (goods != null) {
						if (nodeName.equals("goodsDescription")) {
							goods.setGoodsDescription(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsName")) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsActualPrice")) {
							goods.setGoodsActualPrice(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsPrice")) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyDetail")) {
							goods.setGroupByDetail(xmlPullParser.nextText());
						} else if (nodeName.equals("label")) {
							goods.setLabel(xmlPullParser.nextText());
						} else if (nodeName.equals("needAppointment")) {
							goods.setNeedAppointment(xmlPullParser.nextText());
						} else if (nodeName.equals("supportBack")) {
							goods.setSupportBack(xmlPullParser.nextText());
						} else if (nodeName.equals("shopName")) {
							goods.setShopName(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsUrl")) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyEndTime")) {
							goods.setGroupBuyEndTime(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyStartTime")) {
							goods.setGroupBuyStartTime(xmlPullParser.nextText());
						} else if (nodeName.equals("supportCoupons")) {
							goods.setSupportCoupons(xmlPullParser.nextText());
						} else if (nodeName.equals("details")) {
							// The "details" tag is stored through setmDetail.
							goods.setmDetail(xmlPullParser.nextText());
						} else if (nodeName.equals("sellerId")) {
							goods.setSellerId(xmlPullParser.nextText());
						}

					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return goods;
	}

	/**
	 * 获取商城列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<marketBeans> getMarketList(InputStream is) throws IOException,
			XmlPullParserException {
		List<marketBeans> list = new ArrayList<marketBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			marketBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// Tag matching is case-sensitive, so "Address" and "PicUrl" must arrive
					// capitalised exactly as written.
					if (nodeName.equals("goods")) {
						goods = new marketBeans();

					}
					if (goods != null) {
						if (nodeName.equals("shopId")) {
							goods.setShopId(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setShopName(xmlPullParser.nextText());
						} else if ("shopStarLevel".equals(nodeName)) {
							goods.setShopStarLevel(xmlPullParser.nextText());
						} else if ("shopTelNo".equals(nodeName)) {
							goods.setShopTelNo(xmlPullParser.nextText());
						} else if ("Address".equals(nodeName)) {
							goods.setAddress(xmlPullParser.nextText());
						} else if ("PicUrl".equals(nodeName)) {
							goods.setPicUrl(xmlPullParser.nextText());
						}

					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getBackHomeList(InputStream is) throws IOException,
			XmlPullParserException {
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			GoodsBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new GoodsBeans();

					}
					if (goods != null) {
						if (nodeName.equals("goodsId")) {
							goods.setGoodsId(xmlPullParser.nextText());
						} else if ("goodsUrl".equals(nodeName)) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if ("goodsName".equals(nodeName)) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if ("payService".equals(nodeName)) {
							// The "payService" value is stored in the needAppointment field of the
							// bean.
							goods.setNeedAppointment(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购优惠券详情Beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<MyCoupon> getCouponInfor(InputStream is) throws IOException,
			XmlPullParserException {
		List<MyCoupon> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			MyCoupon goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// A coupon is added only when its "couponsBeans" end tag is reached. A
					// document cut off before that end tag leaves the last coupon out of the list.
					if (nodeName.equals("couponsBeans")) {
						goods = new MyCoupon();

					}
					if (goods != null) {
						if (nodeName.equals("startDate")) {
							goods.setStartDate(xmlPullParser.nextText());
						} else if ("endDate".equals(nodeName)) {
							goods.setEndDate(xmlPullParser.nextText());
						} else if ("cpType".equals(nodeName)) {
							// The "cpType" value goes into the ticket type field, and
							// "CouponsCode" below is stored as the coupon number.
							goods.setTicketstype(xmlPullParser.nextText());
						} else if ("preferentialPrice".equals(nodeName)) {
							goods.setPreferentialPrice(xmlPullParser.nextText());
						} else if ("discount".equals(nodeName)) {
							goods.setDiscount(xmlPullParser.nextText());
						} else if ("conditionsPrice".equals(nodeName)) {
							goods.setConditionsPrice(xmlPullParser.nextText());
						} else if ("buyNumber".equals(nodeName)) {
							goods.setBuyNumber(xmlPullParser.nextText());
						} else if ("givenNumber".equals(nodeName)) {
							goods.setGivenNumber(xmlPullParser.nextText());
						} else if ("CouponsCode".equals(nodeName)) {
							goods.setCpNo(xmlPullParser.nextText());
						} else if ("cpId".equals(nodeName)) {
							goods.setCpId(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("couponsBeans")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 团购商品信息解析
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<Goods> getGoodsInfor(InputStream is) throws IOException,
			XmlPullParserException {
		List<Goods> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			Goods goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("")) {
						goods = new Goods();

					}
					if (goods != null) {
						if (nodeName.equals("shopId")) {
							goods.setSellerId(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setSellerName(xmlPullParser.nextText());
						} else if ("goodsPrice".equals(nodeName)) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if ("couponType".equals(nodeName)) {
							goods.setCouponType(xmlPullParser.nextText());
						} else if ("goodsPic".equals(nodeName)) {
							goods.setPicUrl(xmlPullParser.nextText());
						} else if ("deliveryType".equals(nodeName)) {
							goods.setDeliveryType(xmlPullParser.nextText());
						} else if ("deliveryPrice".equals(nodeName)) {
							goods.setDeliveryPrice(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购商品列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getTeamBuyingGoodsList(InputStream is)
			throws IOException, XmlPullParserException {
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			GoodsBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// Paging tags such as "hasNext" and "pageSize" are stored on whichever goods
					// entry is current, so their values land on the entry that contains them, or
					// on the last one added.
					if (nodeName.equals("goods")) {
						goods = new GoodsBeans();

					}
					if (goods != null) {
						if (nodeName.equals("goodsId")) {
							goods.setGoodsId(xmlPullParser.nextText());
						} else if ("moduleType".equals(nodeName)) {
							goods.setModuleType(xmlPullParser.nextText());
						} else if ("goodsActualPrice".equals(nodeName)) {
							goods.setGoodsActualPrice(xmlPullParser.nextText());
						} else if ("goodsUrl".equals(nodeName)) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if ("goodsName".equals(nodeName)) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if ("label".equals(nodeName)) {
							goods.setLabel(xmlPullParser.nextText());
						} else if ("goodsPrice".equals(nodeName)) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if ("goodsDescription".equals(nodeName)) {
							goods.setGoodsDescription(xmlPullParser.nextText());
						} else if ("groupBuyDetail".equals(nodeName)) {
							goods.setGroupBuyDetail(xmlPullParser.nextText());
						} else if ("needAppointment".equals(nodeName)) {
							goods.setNeedAppointment(xmlPullParser.nextText());
						} else if ("supportBack".equals(nodeName)) {
							goods.setSupportBack(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setShopName(xmlPullParser.nextText());
						} else if ("hasNext".equals(nodeName)) {
							// Only the exact text "N" is kept as "N". Anything else is stored as
							// "Y", including "n", " N" and an empty element, so a missing or odd
							// value reads as more pages.
							String hasNextStr = xmlPullParser.nextText();
							if ("N".equals(hasNextStr)) {
								goods.setHasNext("N");
							} else {
								goods.setHasNext("Y");
							}

						} else if ("pageSize".equals(nodeName)) {
							goods.setPageSize(xmlPullParser.nextText());
						} else if ("sellerId".equals(nodeName))
							goods.setSellerId(xmlPullParser.nextText());
						else if ("currPage".equals(nodeName)) {
							goods.setPageSize(xmlPullParser.nextText());
						} else if ("totalPage".equals(nodeName)) {
							goods.setPageSize(xmlPullParser.nextText());
						} else if ("groupBuyState".equals(nodeName)) {
							goods.setGroupBuyState(xmlPullParser.nextText());
						} else if ("residueStartTime".equals(nodeName)) {
							goods.setResidueStartTime(xmlPullParser.nextText());
						} else if ("residueEndTime".equals(nodeName)) {
							goods.setResidueEndTime(xmlPullParser.nextText());
						} else if ("groupBuyEndTime".equals(nodeName)) {
							goods.setGroupBuyEndTime(xmlPullParser.nextText());
						} else if ("groupBuyStartTime".equals(nodeName)) {
							goods.setGroupBuyStartTime(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}
	/**
	 * 获取待商家报价详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public offerOrderBean getorderBillResult(InputStream is) throws IOException,
			XmlPullParserException {
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		offerOrderBean orderDetail = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				// Returns null when no "list" tag occurs. The "result" text is kept as a string in
				// isSuccess and is not converted to a boolean.
				if (nodeName.equals("list")) {
					orderDetail = new offerOrderBean();
				}
				if (orderDetail != null) {
					if (nodeName.equals("result")) {
						// A repeated "result", "orderNum" or "orderId" tag overwrites the value
						// read earlier.
						orderDetail.setIsSuccess(xmlPullParser.nextText());
					} else if ("orderNum".equals(nodeName)) {
						orderDetail.setOrderNum(xmlPullParser.nextText());
					} else if ("orderId".equals(nodeName)) {
						orderDetail.setOrderId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return orderDetail;
	}
}
