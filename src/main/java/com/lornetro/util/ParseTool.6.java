package com.lornetro.util;
import com.lornetro.model.AfterSales;
import com.lornetro.model.AfterSalesHistory;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.Coupons;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.MyCoupon;
import com.lornetro.model.TeamBuyingCoupons;
import com.lornetro.model.marketBeans;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns XML responses into model objects with a pull parser. A null stream gives an empty list or
 * map, or null for methods that return one object. Malformed XML throws XmlPullParserException.
 * Every field element is matched by its exact, case-sensitive name.
 */
public class ParseTool {

	/**
	 * Returns one bean per slide element, in document order. Elements before the first slide are
	 * ignored.
	 */
	public List<HomeimageBean> getHomePageUrlList(InputStream is)
			throws IOException, XmlPullParserException {
		List<HomeimageBean> list = new ArrayList<HomeimageBean>();
		if (is == null) {
			return list;
		}
		HomeimageBean bean = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("slide")) {
					bean = new HomeimageBean();
				}
				if (bean == null) {
					// This element is outside any slide, so advance here. The continue skips the
					// next() at the bottom of the loop, and without this call the loop would stay
					// on the same tag forever.
					eventType = pullParser.next();
					continue;
				}
				if (tag.equals("gmId")) {
					// nextText returns the text of a leaf element and leaves the parser on its
					// END_TAG, so the next() at the bottom of the loop moves past it. A field
					// element that holds child elements makes nextText throw
					// XmlPullParserException.
					String result = pullParser.nextText();
					bean.setGmId(result);
				} else if ("picPath".equals(tag)) {
					String result = pullParser.nextText();
					bean.setPicPath(result);
				} else if ("relatetype".equals(tag)) {
					String result = pullParser.nextText();
					bean.setRelatetype(result);
				} else if ("url".equals(tag)) {
					String result = pullParser.nextText();
					bean.setUrl(result);
				} else if ("serverName".equals(tag)) {
					String result = pullParser.nextText();
					bean.setServerName(result);
				} else if ("title".equals(tag)) {
					String result = pullParser.nextText();
					bean.setTitle(result);
				} else if ("slideInfoId".equals(tag)) {
					String result = pullParser.nextText();
					bean.setSlideInfoId(result);
				} else if ("app".equals(tag)) {
					String result = pullParser.nextText();
					bean.setApp(result);
				}else if ("skip".equals(tag)) {
					String result = pullParser.nextText();
					bean.setSkip(result);
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("slide")) {
					// For well-formed XML the bean is non-null here, because the matching slide
					// start tag created it. The reference is not cleared, so field tags after this
					// end tag and before the next slide still write into the bean already in the
					// list.
					list.add(bean);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public TeamBuyingCoupons getTeamBuyingCoupons(InputStream is)
			throws IOException, XmlPullParserException {
		// One object only. Each list element replaces the previous object, so the last list
		// element wins. Returns null when the document has no list element.
		TeamBuyingCoupons tbc = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				// Because of the else-if, the list tag itself is never compared with the field
				// names. Field tags before the first list element are ignored.
				if (tag.equals("list")) {
					tbc = new TeamBuyingCoupons();
				} else if (tbc != null) {
					if (tag.equals("status")) {
						String result = pullParser.nextText();
						tbc.setStatus(result);
					} else if (tag.equals("isSupport")) {
						String result = pullParser.nextText();
						tbc.setIsSupport(result);
					} else if (tag.equals("couponsState")) {
						String result = pullParser.nextText();
						tbc.setCouponsState(result);
					} else if (tag.equals("price")) {
						String result = pullParser.nextText();
						tbc.setPrice(result);
					} else if (tag.equals("couponsId")) {
						String result = pullParser.nextText();
						tbc.setCouponsId(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return tbc;
	}

	public List<marketBeans> getMarketList(InputStream is)
			throws IOException, XmlPullParserException {
		List<marketBeans> list = new ArrayList<marketBeans>();
		if (is == null) {
			return list;
		}
		marketBeans marketBean = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					// The goods tag is checked first so that its fields go to the new bean. Tags
					// before the first goods element are skipped by the null check.
					marketBean = new marketBeans();
				}
				if (marketBean != null) {
					if (tag.equals("shopId")) {
						String result = pullParser.nextText();
						marketBean.setShopId(result);
					} else if ("shopName".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopName(result);
					} else if ("shopStarLevel".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopStarLevel(result);
					} else if ("shopTelNo".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopTelNo(result);
					} else if ("Address".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setAddress(result);
					} else if ("PicUrl".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setPicUrl(result);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("goods")) {
					list.add(marketBean);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public List<GoodsBeans> getBackHomeList(InputStream is)
			throws IOException, XmlPullParserException {
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is == null) {
			return list;
		}
		GoodsBeans goodsBeans = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					goodsBeans = new GoodsBeans();
				}
				if (goodsBeans != null) {
					if (tag.equals("goodsId")) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsId(result);
					} else if ("goodsUrl".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsUrl(result);
					} else if ("goodsName".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsName(result);
					} else if ("payService".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setNeedAppointment(result);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("goods")) {
					list.add(goodsBeans);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

    public List<MyCoupon> getCouponInfor(InputStream is) throws IOException, XmlPullParserException {
        List<MyCoupon> list = new ArrayList<MyCoupon>();
        if (is == null) {
            return list;
        }
        MyCoupon coupon = null;
        XmlPullParser pullParser = getXmlPullParser(is);
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = pullParser.getName();
                    if (tag.equals("couponsBeans")) {
                        coupon = new MyCoupon();
                    } else {
                        if (coupon != null) {
                            if (tag.equals("startDate")) {
                                String result = pullParser.nextText();
                                coupon.setStartDate(result);
                            } else if (tag.equals("endDate")) {
                                String result = pullParser.nextText();
                                coupon.setEndDate(result);
                            } else if (tag.equals("cpType")) {
                                String result = pullParser.nextText();
                                coupon.setTicketstype(result);
                            } else if (tag.equals("preferentialPrice")) {
                                String result = pullParser.nextText();
                                coupon.setPreferentialPrice(result);
                            } else if (tag.equals("discount")) {
                                String result = pullParser.nextText();
                                coupon.setDiscount(result);
                            } else if (tag.equals("conditionsPrice")) {
                                String result = pullParser.nextText();
                                coupon.setConditionsPrice(result);
                            } else if (tag.equals("buyNumber")) {
                                String result = pullParser.nextText();
                                coupon.setBuyNumber(result);
                            } else if (tag.equals("givenNumber")) {
                                String result = pullParser.nextText();
                                coupon.setGivenNumber(result);
                            } else if (tag.equals("CouponsCode")) {
                                String result = pullParser.nextText();
                                coupon.setCpNo(result);
                            }else if (tag.equals("cpId")) {
                                String result = pullParser.nextText();
                                coupon.setCpId(result);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("couponsBeans")) {
                        list.add(coupon);
                    }
                    break;

            }
            eventType = pullParser.next();
        }
        return list;
    }

	public List<Goods> getGoodsInfor(InputStream is)
			throws IOException, XmlPullParserException {
		List<Goods> list = new ArrayList<Goods>();
		if (is == null) {
			return list;
		}
		Goods goods = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("")) {
					goods = new Goods();
				} else {
					if (goods != null) {
						// shopId and shopName fill the seller fields, and goodsPic fills goodsUrl.
						if (tag.equals("shopId")) {
							String result = pullParser.nextText();
							goods.setSellerId(result);
						} else if (tag.equals("shopName")) {
							String result = pullParser.nextText();
							goods.setSellerName(result);
						} else if (tag.equals("goodsPrice")) {
							String result = pullParser.nextText();
							goods.setGoodsPrice(result);
						} else if (tag.equals("couponType")) {
							String result = pullParser.nextText();
							goods.setCouponType(result);
						} else if (tag.equals("goodsPic")) {
							String result = pullParser.nextText();
							goods.setGoodsUrl(result);
						} else if (tag.equals("deliveryType")) {
							String result = pullParser.nextText();
							goods.setDeliveryType(result);
						} else if (tag.equals("deliveryPrice")) {
							String result = pullParser.nextText();
							goods.setDeliveryPrice(result);
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("")) {
					list.add(goods);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public GroupBuyOrderBean getTeamBuyRightDetail(InputStream is)
			throws IOException, XmlPullParserException {
		GroupBuyOrderBean supplyBean = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				// There is no END_TAG handling. Each goods element replaces the bean, so only the
				// last one's fields are returned. Returns null when there is no goods element.
				if (tag.equals("goods")) {
					supplyBean = new GroupBuyOrderBean();
				}
				if (supplyBean != null) {
					if (tag.equals("goodsDescription")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsDescription(result);
					} else if (tag.equals("goodsName")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsName(result);
					} else if (tag.equals("goodsActualPrice")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsActualPrice(result);
					} else if (tag.equals("goodsPrice")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsPrice(result);
					} else if (tag.equals("groupBuyDetail")) {
						String result = pullParser.nextText();
						supplyBean.setGroupByDetail(result);
					} else if (tag.equals("label")) {
						String result = pullParser.nextText();
						supplyBean.setLabel(result);
					} else if (tag.equals("needAppointment")) {
						String result = pullParser.nextText();
						supplyBean.setNeedAppointment(result);
					} else if (tag.equals("supportBack")) {
						String result = pullParser.nextText();
						supplyBean.setSupportBack(result);
					} else if (tag.equals("shopName")) {
						String result = pullParser.nextText();
						supplyBean.setShopName(result);
					} else if (tag.equals("goodsUrl")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsUrl(result);
					} else if (tag.equals("groupBuyEndTime")) {
						String result = pullParser.nextText();
						supplyBean.setGroupBuyEndTime(result);
					} else if (tag.equals("groupBuyStartTime")) {
						String result = pullParser.nextText();
						supplyBean.setGroupBuyStartTime(result);
					} else if (tag.equals("supportCoupons")) {
						String result = pullParser.nextText();
						supplyBean.setSupportCoupons(result);
					} else if (tag.equals("details")) {
						String result = pullParser.nextText();
						supplyBean.setmDetail(result);
					}else if (tag.equals("sellerId")) {
						String result = pullParser.nextText();
						supplyBean.setSellerId(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return supplyBean;
	}

	/**
	 * 解析提交结果（result 与 msg）
	 */
	public Map<String, String> getResultMap(InputStream is)
			throws IOException, XmlPullParserException {
		Map<String, String> resultMap = new HashMap<String, String>();
		if (is == null) {
			return resultMap;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				// Stored under "submit_result" and "submit_msg", not under the element names. The
				// tags are matched at any depth, and a repeated tag overwrites the earlier value.
				// Absent tags leave the map without that key.
				if (tag.equals("result")) {
					resultMap.put("submit_result", pullParser.nextText());
				} else if (tag.equals("msg")) {
					resultMap.put("submit_msg", pullParser.nextText());
				}
				break;
			default:
				break;
			}
			eventType = pullParser.next();
		}
		return resultMap;
	}

	/**
	 * 售后投诉
	 */
	public AfterSales getAfterSales(InputStream is) throws IOException,
			XmlPullParserException {
		// One object. A later tbgAfterSale element replaces it, and null is returned when there is
		// none.
		AfterSales afterSales = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("tbgAfterSale")) {
					afterSales = new AfterSales();
				}
				if (afterSales != null) {
					if (tag.equals("afterSalesId")) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesId(result);
					} else if ("afterSalesStateId".equals(tag)) {
						String result = pullParser.nextText();
						// A non-numeric value prints a stack trace and leaves the field unset, and
						// parsing goes on. For example, Integer.parseInt("3.5") throws and the
						// state id keeps its default.
						try {
							afterSales.setAfterSalesStateId(Integer
									.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesStateName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesStateName(result);
					} else if ("afterSalesTypeId".equals(tag)) {
						String result = pullParser.nextText();
						// Same rule as the state id: a value such as "2a" leaves the type id
						// unset.
						try {
							afterSales.setAfterSalesTypeId(Integer
									.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesTypeName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesTypeName(result);
					} else if ("afterSalesReason".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesReason(result);
					} else if ("afterSaleReasonId".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesReasonId(result);
					} else if ("refundAmount".equals(tag)) {
						String result = pullParser.nextText();
						// Double.parseDouble("12.50") gives 12.5. Text that is not a number leaves
						// refundAmount unset.
						try {
							afterSales.setRefundAmount(Double
									.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("details".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setDetails(result);
					} else if ("attachments".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAttachments(result);
					} else if ("sellerName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setSellerShop(result);
					} else if ("sellerId".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setSellerId(result);
					} else if ("expressCompany".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setExpressCompany(result);
					} else if ("waybill".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setWaybill(result);
					} else if ("orderNumber".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setOrderNumber(result);
					} else if ("applyRefundTime".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setApplyRefundTime(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return afterSales;
	}

	/**
	 * 获取售后原因
	 */
	public List<AfterSalesReason> getAfterSalesReasonList(
			InputStream is) throws IOException, XmlPullParserException {
		List<AfterSalesReason> afterSalesReasonList = new ArrayList<AfterSalesReason>();
		if (is == null) {
			return afterSalesReasonList;
		}
		AfterSalesReason afterSalesReason = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				// Here afterSalesReason is a container element. In getAfterSales the same name is
				// a leaf read with nextText.
				if (tag.equals("afterSalesReason")) {
					afterSalesReason = new AfterSalesReason();
				}
				if (afterSalesReason != null) {
					if (tag.equals("afterSalesReasonName")) {
						String result = pullParser.nextText();
						afterSalesReason.setAfterSalesReasonName(result);
					} else if ("afterSalesReasonId".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesReason.setAfterSalesReasonId(result);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("afterSalesReason")) {
					// Added on the closing tag, after both fields have been read.
					afterSalesReasonList.add(afterSalesReason);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return afterSalesReasonList;
	}

	/**
	 * 获取售后处理记录
	 */
	public List<AfterSalesHistory> getAfterSalesHistoryList(InputStream is)
			throws IOException, XmlPullParserException {
		List<AfterSalesHistory> afterSalesHistoryList = new ArrayList<AfterSalesHistory>();
		if (is == null) {
			return afterSalesHistoryList;
		}
		AfterSalesHistory afterSalesHistory = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				// Here the record tag is handled in its own branch, so it is never compared with
				// the field names.
				if (tag.equals("tbgAfterSaleDealRecord")) {
					afterSalesHistory = new AfterSalesHistory();
				} else {
					if (afterSalesHistory == null) {
						// This element comes before any record, so advance here. The continue
						// bypasses the next() at the bottom of the loop, and without this call the
						// loop would keep reading the same tag forever.
						eventType = pullParser.next();
						continue;
					}
					if (tag.equals("afterSalesId")) {
						String result = pullParser.nextText();
						afterSalesHistory.setAfterSalesId(result);
					} else if ("operationId".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationId(result);
					} else if ("operationName".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationName(result);
					} else if ("operationTime".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationTime(result);
					} else if ("attachment".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setAttachments(result);
					} else if ("content".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setContent(result);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("tbgAfterSaleDealRecord")) {
					// Each finished record is appended in document order.
					afterSalesHistoryList.add(afterSalesHistory);
				}
				break;
			}
			eventType = pullParser.next();
		}
		// This is the one method here that closes the stream itself, and only after END_DOCUMENT
		// is reached. If parsing throws, the stream is not closed here.
		is.close();
		return afterSalesHistoryList;
	}

	public Coupons getCoupons(InputStream is) throws IOException,
			XmlPullParserException {
		Coupons c = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("coupons")) {
					// A later coupons element replaces the object. Returns null when there is
					// none.
					c = new Coupons();
				}
				if (c != null) {
					if (tag.equals("batchNumber")) {
						String result = pullParser.nextText();
						c.setBatchNumber(result);
					} else if ("buyNumber".equals(tag)) {
						String result = pullParser.nextText();
						try {
							// A non-integer buyNumber such as "1.0" throws, and the count keeps
							// its default.
							c.setBuyNumber(Integer.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("conditionsPrice".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setConditionsPrice(Double.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("couponsCode".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpNo(result);
					} else if ("cpId".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpId(result);
					} else if ("cpTitle".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpTitle(result);
					} else if ("cpType".equals(tag)) {
						String result = pullParser.nextText();
						try {
							// cpType is numeric here, unlike getCouponInfor, which stores it as
							// text. A value that does not parse leaves cpType unset.
							c.setCpType(Integer.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("createDate".equals(tag)) {
						String result = pullParser.nextText();
						c.setCreatDate(result);
					} else if ("creator".equals(tag)) {
						String result = pullParser.nextText();
						c.setCreator(result);
					} else if ("sellerId".equals(tag)) {
						String result = pullParser.nextText();
						c.setSellerId(result);
					} else if ("preferentialPrice".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setAmount(Double.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("useDirections".equals(tag)) {
						String result = pullParser.nextText();
						c.setDescription(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return c;
	}
}
