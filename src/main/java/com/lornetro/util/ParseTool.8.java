package com.lornetro.util;
import android.util.Xml;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.IntegralRule;
import com.lornetro.model.MyCoupon;
import com.lornetro.model.PersonalScore;
import com.lornetro.model.SecondHandBean;
import com.lornetro.model.teamBuyinggoods;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parsers that turn server XML replies into model objects. Each method reads leaf values with
 * nextText. List methods open a new item at a container start tag and append it at the matching
 * end tag.
 */
public class ParseTool {

	// 获取消息列表接口（获取消息总数）
	public static int getPushMsgCount(String xml) {
		// 以空值判断
		if (PublicFunction.isStringNullOrEmpty(xml)) {
			// A null or empty reply counts as zero messages without creating a parser.
			return 0;
		}
		int messageCount = 0;
		XmlPullParser pullParser = Xml.newPullParser();
		try {

			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {

				case XmlPullParser.START_TAG:
					// The count comes from the last messageCount element seen. Its text goes
					// straight to Integer.parseInt, so it must be a plain decimal integer; the
					// NumberFormatException from parseInt is not among the exceptions caught
					// below.
					if (pullParser.getName().equals("messageCount"))
						messageCount = Integer.parseInt(pullParser.nextText());
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// XML and I/O errors are only printed. The method then returns whatever count was read
		// before the error, or 0.
		return messageCount;

	}

	// 获取个人积分信息接口
	public PersonalScore getPersonIntegral(InputStream dataSource)
			throws XmlPullParserException, IOException {
		// Always returns a non-null object, even when neither field is present in the reply.
		PersonalScore psg = new PersonalScore();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();
				if (name.equals("currentIntegral")) {
					psg.setCurrentIntegral(xmlPullParser.nextText());
				} else if ("membersLevel".equals(name)) {
					psg.setMembersLevel(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// After nextText the parser sits on the field's end tag, and this next() steps past
			// it. So END_TAG branches only ever see end tags that were not read through nextText,
			// such as the item containers.
			event = xmlPullParser.next();
		}
		return psg;
	}

	// 获取积分规则列表
	public List<IntegralRule> getIntegralRule(InputStream dataSource)
			throws XmlPullParserException, IOException {
		List<IntegralRule> lcs = new ArrayList<IntegralRule>();
		// A null stream gives an empty list without touching the parser.
		if (dataSource == null)
			return lcs;
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		IntegralRule ir = null;

		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();
				if (name.equals("integralRules")) {
					// Fields seen before the first integralRules start tag are ignored because ir
					// is still null.
					ir = new IntegralRule();
				}
				if (ir != null) {
					if (name.equals("irId")) {
						ir.setIrId(xmlPullParser.nextText());
					} else if (("membersLevel").equals(name)) {
						ir.setMembersLevel(xmlPullParser.nextText());
					} else if ("minimumScore".equals(name)) {
						ir.setMinimumScore(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("integralRules")) {
					// A rule is appended only when its integralRules element closes, so a reply
					// cut off mid-rule leaves that rule out.
					lcs.add(ir);
				}
				break;
			}
			event = xmlPullParser.next();
		}
		return lcs;
	}

	// 兑换券列表
	public List<MyCoupon> getGoodsCoupon(InputStream dataSource)
			throws XmlPullParserException, IOException {
		List<MyCoupon> lcs = new ArrayList<MyCoupon>();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		MyCoupon couponObj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();
				if (name.equals("coupons")) {
					couponObj = new MyCoupon();
				}
				if (couponObj != null) {
					if (name.equals("startDate")) {
						couponObj.setStartDate(xmlPullParser.nextText());
					} else if (name.equals("endDate")) {
						couponObj.setEndDate(xmlPullParser.nextText());
					} else if (name.equals("cpType")) {
						// This reply names the type cpType, while the single-coupon and my-coupons
						// replies use ticketstype. Both end up in the same Ticketstype field.
						couponObj.setTicketstype(xmlPullParser.nextText());
					} else if (name.equals("preferentialPrice")) {
						couponObj.setPreferentialPrice(xmlPullParser.nextText());
					} else if (name.equals("discount")) {
						couponObj.setDiscount(xmlPullParser.nextText());
					} else if (name.equals("conditionsPrice")) {
						String conditionsPrice = xmlPullParser.nextText();
						if (PublicFunction.isStringNullOrEmpty(conditionsPrice)) {
							// A present but empty conditionsPrice is stored as "0", so this field
							// holds a numeric string whenever the tag appears. If the tag is
							// absent, the field keeps the MyCoupon default.
							conditionsPrice = "0";
						}
						couponObj.setConditionsPrice(conditionsPrice);
					} else if (name.equals("buyNumber")) {
						couponObj.setBuyNumber(xmlPullParser.nextText());
					} else if (name.equals("givenNumber")) {
						couponObj.setGivenNumber(xmlPullParser.nextText());
					} else if (name.equals("couponsCode")) {
						// couponsCode here fills the same CpNo field that other replies read from
						// a cpNo tag.
						couponObj.setCpNo(xmlPullParser.nextText());
					} else if (name.equals("cpId")) {
						couponObj.setCpId(xmlPullParser.nextText());
					} else if (name.equals("supportGoodsIds")) {
						couponObj.setSupportGoodsIds(xmlPullParser.nextText());
					} else if ("cpLogo".equals(name)) {
						couponObj.setLogoUrl(xmlPullParser.nextText());
					} else if ("property".equals(name)) {
						couponObj.setProperty(xmlPullParser.nextText());
					} else if ("cpModule".equals(name)) {
						couponObj.setCpModule(xmlPullParser.nextText());
					} else if ("proTitle".equals(name)) {
						couponObj.setProTitle(xmlPullParser.nextText());
					} else if ("cpTitle".equals(name)) {
						String merchantname = xmlPullParser.nextText();
						// cpTitle is used as both the market name and the seller name.
						couponObj.setMarketName(merchantname);
						couponObj.setSellerName(merchantname);

					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("coupons")) {
					lcs.add(couponObj);
					// Resetting to null means fields appearing between two coupons elements are
					// ignored until the next coupons start tag.
					couponObj = null;
				}
				break;
			}
			event = xmlPullParser.next();
		}
		return lcs;
	}

	// 获取某张券的支持情况
	public MyCoupon getCouponsSupport(InputStream dataSource)
			throws XmlPullParserException, IOException {
		// Always returns a non-null object. Support flags missing from the reply keep their
		// MyCoupon defaults.
		MyCoupon couponObj = new MyCoupon();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();

				if (name.equals("spSupport")) {
					couponObj.setSupportSpCategory(xmlPullParser.nextText());
				} else if (name.equals("tgSupport")) {
					couponObj.setSupportTgCategory(xmlPullParser.nextText());
				} else if (name.equals("fwSupport")) {
					couponObj.setSupportFwCategory(xmlPullParser.nextText());
				}
				break;

			case XmlPullParser.END_TAG:
				break;
			}
			event = xmlPullParser.next();
		}
		return couponObj;
	}

	// 获取我的某一张券
	public MyCoupon getMyCoupon(InputStream dataSource)
			throws XmlPullParserException, IOException {
		MyCoupon gs = new MyCoupon();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();
				// Here result must hold only text. nextText throws XmlPullParserException if the
				// element contains child elements, unlike the list reply where result wraps each
				// coupon.
				if ("result".equals(name)) {
					// 结果为"0"或"2"时没有券
					String zero = xmlPullParser.nextText();
					// Results "0" and "2" both mean there is no coupon, so the caller gets null,
					// not an empty object. Fields set before result are discarded. Any other
					// result value lets parsing continue.
					if ("0".equals(zero)) {
						return null;
					} else if ("2".equals(zero)) {
						return null;
					}
				} else if ("startDate".equals(name)) {// 兑换券获取日期
					gs.setStartDate(xmlPullParser.nextText());
				} else if ("endDate".equals(name)) {
					gs.setEndDate(xmlPullParser.nextText());
				} else if ("ticketstype".equals(name)) {// 兑换券类型
					gs.setTicketstype(xmlPullParser.nextText());
				} else if ("preferentialPrice".equals(name)) {// 优惠金额
					gs.setPreferentialPrice(xmlPullParser.nextText());
				} else if ("discount".equals(name)) {// 折扣数
					gs.setDiscount(xmlPullParser.nextText());
				} else if ("conditionsPrice".equals(name)) {// 使用条件
					gs.setConditionsPrice(xmlPullParser.nextText());
				} else if ("buyNumber".equals(name)) {// 购买数量
					gs.setBuyNumber(xmlPullParser.nextText());
				} else if ("givenNumber".equals(name)) {// 赠券数量
					gs.setGivenNumber(xmlPullParser.nextText());
				} else if ("cpNo".equals(name)) {// 兑换券No
					gs.setCpNo(xmlPullParser.nextText());
				} else if ("state".equals(name)) {
					gs.setState(xmlPullParser.nextText());
				} else if ("sellerName".equals(name))
					gs.setMarketName(xmlPullParser.nextText());
				break;

			case XmlPullParser.END_TAG:

				break;
			}
			event = xmlPullParser.next();
		}
		return gs;
	}

	// 获取我的兑换列表
	public List<MyCoupon> getMyCouponsList(InputStream dataSource)
			throws XmlPullParserException, IOException {
		List<MyCoupon> gs = new ArrayList<MyCoupon>();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		MyCoupon couponObj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = xmlPullParser.getName();
				// In this reply each result element is one coupon. A new MyCoupon is started at
				// its start tag and appended at its end tag.
				if ("result".equals(name)) {
					couponObj = new MyCoupon();
				}
				if (couponObj != null) {
					if ("startDate".equals(name)) {// 兑换券获取日期
						couponObj.setStartDate(xmlPullParser.nextText());
					} else if ("endDate".equals(name)) {
						couponObj.setEndDate(xmlPullParser.nextText());
					} else if ("ticketstype".equals(name)) {// 兑换券类型
						couponObj.setTicketstype(xmlPullParser.nextText());
					} else if ("preferentialPrice".equals(name)) {// 优惠金额
						couponObj.setPreferentialPrice(xmlPullParser.nextText());
					} else if ("discount".equals(name)) {// 折扣数
						couponObj.setDiscount(xmlPullParser.nextText());
					} else if ("conditionsPrice".equals(name)) {// 使用条件
						couponObj.setConditionsPrice(xmlPullParser.nextText());
					} else if ("buyNumber".equals(name)) {// 购买数量
						couponObj.setBuyNumber(xmlPullParser.nextText());
					} else if ("givenNumber".equals(name)) {// 赠券数量
						couponObj.setGivenNumber(xmlPullParser.nextText());
					} else if ("cpNo".equals(name)) {// 兑换券No
						couponObj.setCpNo(xmlPullParser.nextText());
					} else if ("state".equals(name)) {
						couponObj.setState(xmlPullParser.nextText());
					} else if ("sellerName".equals(name)) {
						String merchantname = xmlPullParser.nextText();
						couponObj.setMarketName(merchantname);
						// sellerName fills both the market name and the seller name here. The
						// single-coupon parser sets only the market name.
						couponObj.setSellerName(merchantname);
					} else if ("logo".equals(name)) {
						couponObj.setLogoUrl(xmlPullParser.nextText());
					} else if ("property".equals(name)) {
						couponObj.setProperty(xmlPullParser.nextText());
					} else if ("cpModule".equals(name)) {
						couponObj.setCpModule(xmlPullParser.nextText());
					} else if ("proTitle".equals(name)) {
						couponObj.setProTitle(xmlPullParser.nextText());
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(xmlPullParser.getName())) {
					gs.add(couponObj);
					couponObj = null;
				}
				break;
			}
			event = xmlPullParser.next();
		}
		return gs;
	}

	// 获取“我的收藏-商品列表”接口
	public List<GoodsBeans> getMyFavGoodsBeansList(InputStream dataSource)
			throws XmlPullParserException, IOException {
		List<GoodsBeans> gs = new ArrayList<GoodsBeans>();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		GoodsBeans couponObj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name_start = xmlPullParser.getName();
				// Each result element is one favourite. Tags outside a result element are skipped
				// because couponObj is null there.
				if ("result".equals(name_start)) {
					couponObj = new GoodsBeans();
				}
				if (couponObj != null) {
					if ("goodsId".equals(name_start)) {
						couponObj.setGoodsId(xmlPullParser.nextText());
					} else if ("goodsName".equals(name_start)) {
						couponObj.setGoodsName(xmlPullParser.nextText());
					} else if ("picUrl".equals(name_start)) {
						couponObj.setGoodsUrl(xmlPullParser.nextText());
					} else if ("salePrice".equals(name_start)) {
						couponObj.setGoodsPrice(xmlPullParser.nextText());
					} else if ("standardModel".equals(name_start)) {// 标准属性
						couponObj.setStandardModel(xmlPullParser.nextText());
					} else if ("shareUrl".equals(name_start)) {// 获取分享的Url
						couponObj.setShareUrl(xmlPullParser.nextText());
					} else if ("memberType".equals(name_start))
						couponObj.setMemberType(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				String name_end = xmlPullParser.getName();

				if ("result".equals(name_end)) {
					gs.add(couponObj);
					couponObj = null;
				}

				break;
			}
			event = xmlPullParser.next();
		}
		return gs;
	}

	// 获取二手商品搜索列表
	public ArrayList<SecondHandBean> SecondSearchList(InputStream dataSource)
			throws XmlPullParserException, IOException {
		ArrayList<SecondHandBean> gs = new ArrayList<SecondHandBean>();
		XmlPullParser xmpp = getXmlPullParser(dataSource);
		int event = xmpp.getEventType();
		SecondHandBean sh = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_TAG:
				name = xmpp.getName();
				if ("goods".equals(name)) {
					sh = new SecondHandBean();
				}
				if (sh != null) {
					if ("currPage".equals(name)) {
						// Paging values such as currPage, pageSize, totalPage and hasNext are read
						// only inside a goods element. So they are stored on each item, not on the
						// list.
						sh.setCurrPage(xmpp.nextText());
					} else if ("deliveryType".equals(name)) {
						sh.setDeliveryType(xmpp.nextText());
					} else if ("goodsActualPrice".equals(name)) {
						sh.setGoodsActualPrice(xmpp.nextText());
					} else if ("goodsId".equals(name)) {
						sh.setGoodsId(xmpp.nextText());
					} else if ("goodsName".equals(name)) {
						sh.setGoodsName(xmpp.nextText());
					} else if ("goodsPrice".equals(name)) {
						sh.setGoodsPrice(xmpp.nextText());
					} else if ("goodsUrl".equals(name)) {
						sh.setGoodsUrl(xmpp.nextText());
					} else if ("hasNext".equals(name)) {
						String hasnext = xmpp.nextText();
						// Only the exact text "N" keeps "N". Anything else, including an empty
						// value or a lowercase "n", is stored as "Y", so a missing or blank flag
						// reads as more pages available.
						if ("N".equals(hasnext))
							sh.setHasNext("N");
						else
							sh.setHasNext("Y");
					} else if ("moduleType".equals(name)) {
						sh.setModuleType(xmpp.nextText());
					} else if ("newGoods".equals(name)) {
						sh.setNewGoods(xmpp.nextText());
					} else if ("pageSize".equals(name)) {
						sh.setPageSize(xmpp.nextText());
					} else if ("salesGoods".equals(name)) {
						sh.setSalesGoods(xmpp.nextText());
					} else if ("sellerId".equals(name)) {
						sh.setSellerId(xmpp.nextText());
					} else if ("sellerName".equals(name)) {
						sh.setShopName(xmpp.nextText());
					} else if ("sgBrand".equals(name)) {
						sh.setSgBrand(xmpp.nextText());
					} else if ("shopGoodsCount".equals(name)) {
						sh.setShopGoodsCount(xmpp.nextText());
					} else if ("standardModel".equals(name)) {
						sh.setStandardModel(xmpp.nextText());
					} else if ("supportCoupons".equals(name)) {
						sh.setSupportCoupons(xmpp.nextText());
					} else if ("totalNumber".equals(name)) {
						sh.setTotalNumber(xmpp.nextText());
					} else if ("totalPage".equals(name)) {
						sh.setTotalPage(xmpp.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = xmpp.getName();
				if ("goods".equals(name)) {
					gs.add(sh);
					sh = null;
				}
				break;
			}
			event = xmpp.next();
		}
		return gs;
	}

	// 获取“我的-团”购兑换码接口
	public ArrayList<teamBuyinggoods> getTeambuyingTicketsList(
			InputStream dataSource) throws IOException,
			XmlPullParserException {
		ArrayList<teamBuyinggoods> tbgoodslist = new ArrayList<teamBuyinggoods>();
		XmlPullParser xmpp = getXmlPullParser(dataSource);
		int event = xmpp.getEventType();
		teamBuyinggoods couponobj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name_start = xmpp.getName();
				// Each coupons element becomes one teamBuyinggoods. Only the code and the isLimit
				// state are kept.
				if ("coupons".equals(name_start)) {
					couponobj = new teamBuyinggoods();
				}
				if (couponobj != null) {
					if ("couponsCode".equals(name_start)) {
						couponobj.setTeamBuyingTickets(xmpp.nextText());
					}else if("isLimit".equals(name_start)){
						// The isLimit text is stored unchanged as the ticket state.
						couponobj.setTeamBuyingTicketsState(xmpp.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String name_end = xmpp.getName();

				if ("coupons".equals(name_end)) {
					tbgoodslist.add(couponobj);
					couponobj = null;
				}

				break;
			}
			event = xmpp.next();
		}
		return tbgoodslist;
	}

	// 获取我的商城购物车接口
	public ArrayList<GoodsBeans> GetShoppingCartList(InputStream dataSource)
			throws XmlPullParserException, IOException {
		ArrayList<GoodsBeans> gs = new ArrayList<GoodsBeans>();
		// A null stream gives an empty cart list, not an exception.
		if (dataSource == null) {
			return gs;
		} else {
			XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
			int event = xmlPullParser.getEventType();
			GoodsBeans goodsBeans = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (event) {
				case XmlPullParser.START_TAG:
					name = xmlPullParser.getName();
					// Each goods element is one cart entry. Fields outside goods are ignored.
					if ("goods".equals(name)) {
						goodsBeans = new GoodsBeans();
					}
					if (goodsBeans != null) {

						if ("deliveryType".equals(name))
							goodsBeans.setDeliveryType(xmlPullParser.nextText());
						else if ("goodsActualPrice".equals(name))
							goodsBeans.setGoodsActualPrice(xmlPullParser
									.nextText());
						else if ("goodsId".equals(name))
							goodsBeans.setGoodsId(xmlPullParser.nextText());
						else if ("goodsName".equals(name))
							goodsBeans.setGoodsName(xmlPullParser.nextText());
						else if ("goodsPrice".equals(name))
							goodsBeans.setGoodsPrice(xmlPullParser.nextText());
						else if ("goodsUrl".equals(name))
							goodsBeans.setGoodsUrl(xmlPullParser.nextText());
						else if ("moduleType".equals(name))
							goodsBeans.setModuleType(xmlPullParser.nextText());
						else if ("projectId".equals(name))
							goodsBeans.setProjectId(xmlPullParser.nextText());
						else if ("sellerId".equals(name))
							goodsBeans.setSellerId(xmlPullParser.nextText());
						else if ("sellerName".equals(name))
							goodsBeans.setSellerName(xmlPullParser.nextText());
						else if ("sgBrand".equals(name))
							goodsBeans.setSgBrand(xmlPullParser.nextText());
						else if ("shopGoodsCount".equals(name))
							goodsBeans.setShopGoodsCount(xmlPullParser
									.nextText());
						else if ("standardModel".equals(name))
							goodsBeans.setStandardModel(xmlPullParser
									.nextText());
						else if ("supportCoupons".equals(name))
							goodsBeans.setSupportCoupons((xmlPullParser
									.nextText()));
						else if ("paymentType".equals(name)) {
							goodsBeans
									.setPaymentType(xmlPullParser.nextText());
						}

					}
					break;
				case XmlPullParser.END_TAG:
					name = xmlPullParser.getName();
					if ("goods".equals(name)) {
						gs.add(goodsBeans);
						goodsBeans = null;
					}
					break;
				}
				event = xmlPullParser.next();
			}

		}

		return gs;
	}

	// 获取二手交易广场列表项目
	public ArrayList<SecondHandBean> SecondHandBeansList(InputStream dataSource)
			throws XmlPullParserException, IOException {
		ArrayList<SecondHandBean> gs = new ArrayList<SecondHandBean>();
		XmlPullParser xmpp = getXmlPullParser(dataSource);
		int event = xmpp.getEventType();
		SecondHandBean sh = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_TAG:
				name = xmpp.getName();
				// Each trading element is one listing, appended when it closes.
				if ("trading".equals(name)) {
					sh = new SecondHandBean();
				}
				if (sh != null) {
					if ("createTime".equals(name)) {
						sh.setCreateTime(xmpp.nextText());
					} else if ("hasNext".equals(name)) {
						String HasNext = xmpp.nextText();
						// Same rule as in the search list: only exactly "N" stays "N", and every
						// other value becomes "Y".
						if ("N".equals(HasNext))
							sh.setHasNext("N");
						else
							sh.setHasNext("Y");
					} else if ("picture".equals(name)) {
						sh.setPicture(xmpp.nextText());
					} else if ("positionName".equals(name)) {
						sh.setPositionName(xmpp.nextText());
					} else if ("price".equals(name)) {
						sh.setPrice(xmpp.nextText());
					} else if ("stId".equals(name)) {
						sh.setStId(xmpp.nextText());
					} else if ("stNo".equals(name)) {
						sh.setStNo(xmpp.nextText());
					} else if ("state".equals(name)) {
						sh.setState(xmpp.nextText());
					} else if ("title".equals(name)) {
						sh.setTitle(xmpp.nextText());
					} else if ("viewCount".equals(name)) {
						sh.setViewCount(xmpp.nextText());
					} else if ("shareUrl".equals(name)) {
						sh.setShreUrl(xmpp.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = xmpp.getName();
				if ("trading".equals(name)) {
					gs.add(sh);
					sh = null;
				}
				break;
			}
			event = xmpp.next();
		}
		return gs;
	}
}
