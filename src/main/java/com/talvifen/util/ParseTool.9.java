package com.talvifen.util;

import com.lornetro.model.GoodsBeans;
import com.talvifen.model.IntegralRule;
import com.talvifen.model.MyCoupon;
import com.talvifen.model.PersonalScore;
import com.talvifen.model.SecondHandBean;
import com.talvifen.model.teamBuyinggoods;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each method walks the stream through XmlPullParser events and matches tag names
 * case-sensitively. nextText() reads an element's text and also consumes its end tag, so the
 * following next() moves straight on to the sibling. An element read this way must hold only text,
 * or nextText() throws XmlPullParserException. No method here closes the stream; the caller keeps
 * it.
 */
public class ParseTool {

	// 获取用户个人积分
	public PersonalScore getPersonIntegral(InputStream in)
			throws XmlPullParserException, IOException {
		// Builds one PersonalScore from the whole document. Only currentIntegral and membersLevel
		// are read, wherever they sit. A repeated tag overwrites the earlier value, and an absent
		// tag leaves its field unset.
		PersonalScore myScore = new PersonalScore();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("currentIntegral")) {
					// 获取当前节点的下一个text的值，并赋值各个属性
					myScore.setCurrentIntegral(parse.nextText());
				} else if ("membersLevel".equals(tag)) {
					myScore.setMembersLevel(parse.nextText());
				}
				break;
			}
			event = parse.next();
		}
		return myScore;
	}

	// 获取用户积分规则
	public List<IntegralRule> getIntegralRule(InputStream in)
			throws XmlPullParserException, IOException {
		List<IntegralRule> integralRules = new ArrayList<IntegralRule>();
		// A null stream yields an empty list instead of a parser error.
		if (null == in) {
			return integralRules;
		}
		IntegralRule integralRule = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("integralRules")) {
					integralRule = new IntegralRule();
				}
				// Tags that come before the first integralRules element are skipped, because no
				// rule exists yet.
				if (integralRule != null) {
					if (tag.equals("irId")) {
						// 获取当前节点的下一个text的值，并赋值各个属性
						integralRule.setIrId(parse.nextText());
					} else if ("membersLevel".equals(tag)) {
						integralRule.setMembersLevel(parse.nextText());
					} else if ("minimumScore".equals(tag)) {
						integralRule.setMinimumScore(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parse.getName().equals("integralRules")) {
					// 将对象存入集合
					integralRules.add(integralRule);
				}
				break;
			}
			event = parse.next();
		}
		return integralRules;
	}

	/**
	 * Each coupons element becomes one MyCoupon, and tags outside such an element are skipped.
	 * Several tag names differ from the setters they feed.
	 */
	public List<MyCoupon> getGoodsCoupon(InputStream inputStream)
			throws XmlPullParserException, IOException {
		List<MyCoupon> myCoupons = new ArrayList<MyCoupon>();
		MyCoupon myCoupon = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(inputStream);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("coupons")) {
					myCoupon = new MyCoupon();
				}
				if (myCoupon != null) {
					if (tag.equals("startDate")) {
						myCoupon.setStartDate(parse.nextText());
					} else if (tag.equals("endDate")) {
						myCoupon.setEndDate(parse.nextText());
					} else if (tag.equals("cpType")) {
						// cpType fills the ticketstype field.
						myCoupon.setTicketstype(parse.nextText());
					} else if (tag.equals("preferentialPrice")) {
						myCoupon.setPreferentialPrice(parse.nextText());
					} else if (tag.equals("discount")) {
						myCoupon.setDiscount(parse.nextText());
					} else if (tag.equals("conditionsPrice")) {
						String temp = parse.nextText();
						// Empty or absent text is stored as "0", so a coupon with no threshold
						// carries conditionsPrice "0" rather than an empty string.
						if (PublicFunction.isStringNullOrEmpty(temp)) {
							temp = "0";
						}
						myCoupon.setConditionsPrice(temp);
					} else if (tag.equals("buyNumber")) {
						myCoupon.setBuyNumber(parse.nextText());
					} else if (tag.equals("givenNumber")) {
						myCoupon.setGivenNumber(parse.nextText());
					} else if (tag.equals("couponsCode")) {
						// couponsCode fills cpNo.
						myCoupon.setCpNo(parse.nextText());
					} else if (tag.equals("cpId")) {
						myCoupon.setCpId(parse.nextText());
					} else if (tag.equals("supportGoodsIds")) {
						myCoupon.setSupportGoodsIds(parse.nextText());
					} else if ("cpLogo".equals(tag)) {
						// cpLogo fills the logo URL.
						myCoupon.setLogoUrl(parse.nextText());
					} else if ("property".equals(tag)) {
						myCoupon.setProperty(parse.nextText());
					} else if ("cpModule".equals(tag)) {
						myCoupon.setCpModule(parse.nextText());
					} else if ("proTitle".equals(tag)) {
						myCoupon.setProTitle(parse.nextText());
					} else if ("cpTitle".equals(tag)) {
						// cpTitle fills both the market name and the seller name with the same
						// text.
						String temp = parse.nextText();
						myCoupon.setMarketName(temp);
						myCoupon.setSellerName(temp);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parse.getName().equals("coupons")) {
					// 将对象存入集合
					myCoupons.add(myCoupon);
					// Resetting to null means tags between two coupons elements belong to no
					// record and are skipped by the null check above.
					myCoupon = null;
				}
				break;
			}
			event = parse.next();
		}
		return myCoupons;
	}

	public MyCoupon getCouponsSupport(InputStream inputStream)
			throws XmlPullParserException, IOException {
		MyCoupon myCoupon = new MyCoupon();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(inputStream);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				// All three support categories go into one object wherever they appear. Missing
				// ones stay unset, and a repeated tag overwrites the earlier value.
				if (tag.equals("spSupport")) {
					myCoupon.setSupportSpCategory(parse.nextText());
				} else if (tag.equals("tgSupport")) {
					myCoupon.setSupportTgCategory(parse.nextText());
				} else if (tag.equals("fwSupport")) {
					myCoupon.setSupportFwCategory(parse.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parse.next();
		}
		return myCoupon;
	}

	public MyCoupon getMyCoupon(InputStream in)
			throws XmlPullParserException, IOException {
		// The coupon is returned even if no result tag appears. A result value other than "0" or
		// "2" does not stop parsing.
		MyCoupon myCoupon = new MyCoupon();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("result".equals(tag)) {
					String result = parse.nextText();
					// A result of "0" or "2" stops parsing and returns null, so callers must treat
					// null as "no coupon". Any other value falls through and parsing goes on.
					// After an early return the rest of the stream is left unread.
					if ("0".equals(result)) {
						return null;
					} else if ("2".equals(result)) {
						return null;
					}
				} else if ("startDate".equals(tag)) {
					myCoupon.setStartDate(parse.nextText());
				} else if ("endDate".equals(tag)) {
					myCoupon.setEndDate(parse.nextText());
				} else if ("ticketstype".equals(tag)) {
					myCoupon.setTicketstype(parse.nextText());
				} else if ("preferentialPrice".equals(tag)) {
					myCoupon.setPreferentialPrice(parse.nextText());
				} else if ("discount".equals(tag)) {
					myCoupon.setDiscount(parse.nextText());
				} else if ("conditionsPrice".equals(tag)) {
					myCoupon.setConditionsPrice(parse.nextText());
				} else if ("buyNumber".equals(tag)) {
					myCoupon.setBuyNumber(parse.nextText());
				} else if ("givenNumber".equals(tag)) {
					myCoupon.setGivenNumber(parse.nextText());
				} else if ("cpNo".equals(tag)) {
					myCoupon.setCpNo(parse.nextText());
				} else if ("state".equals(tag)) {
					myCoupon.setState(parse.nextText());
				} else if ("sellerName".equals(tag)) {
					// Here sellerName fills only the market name. The list parser fills both.
					myCoupon.setMarketName(parse.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parse.next();
		}
		return myCoupon;
	}

	public List<MyCoupon> getMyCouponsList(InputStream in)
			throws XmlPullParserException, IOException {
		List<MyCoupon> myCoupons = new ArrayList<MyCoupon>();
		MyCoupon myCoupon = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				// Here "result" marks one coupon record, not a status code as in getMyCoupon. A
				// new MyCoupon starts at each opening result tag and is added at the matching
				// closing tag.
				if ("result".equals(tag)) {
					myCoupon = new MyCoupon();
				}
				if (myCoupon != null) {
					if ("startDate".equals(tag)) {
						myCoupon.setStartDate(parse.nextText());
					} else if ("endDate".equals(tag)) {
						myCoupon.setEndDate(parse.nextText());
					} else if ("ticketstype".equals(tag)) {
						myCoupon.setTicketstype(parse.nextText());
					} else if ("preferentialPrice".equals(tag)) {
						myCoupon.setPreferentialPrice(parse.nextText());
					} else if ("discount".equals(tag)) {
						myCoupon.setDiscount(parse.nextText());
					} else if ("conditionsPrice".equals(tag)) {
						myCoupon.setConditionsPrice(parse.nextText());
					} else if ("buyNumber".equals(tag)) {
						myCoupon.setBuyNumber(parse.nextText());
					} else if ("givenNumber".equals(tag)) {
						myCoupon.setGivenNumber(parse.nextText());
					} else if ("cpNo".equals(tag)) {
						myCoupon.setCpNo(parse.nextText());
					} else if ("state".equals(tag)) {
						myCoupon.setState(parse.nextText());
					} else if ("sellerName".equals(tag)) {
						String temp = parse.nextText();
						myCoupon.setMarketName(temp);
						myCoupon.setSellerName(temp);
					} else if ("logo".equals(tag)) {
						myCoupon.setLogoUrl(parse.nextText());
					} else if ("property".equals(tag)) {
						myCoupon.setProperty(parse.nextText());
					} else if ("cpModule".equals(tag)) {
						myCoupon.setCpModule(parse.nextText());
					} else if ("proTitle".equals(tag)) {
						myCoupon.setProTitle(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("result".equals(parse.getName())) {
					// 将对象存入集合
					myCoupons.add(myCoupon);
					myCoupon = null;
				}
				break;
			}
			event = parse.next();
		}
		return myCoupons;
	}

	/**
	 * Each result element becomes one GoodsBeans, which is added at its closing tag.
	 */
	public List<GoodsBeans> getMyFavGoodsBeansList(InputStream in)
			throws XmlPullParserException, IOException {
		List<GoodsBeans> myGoodsBeans = new ArrayList<GoodsBeans>();
		GoodsBeans goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("result".equals(tag)) {
					goods = new GoodsBeans();
				}
				if (goods != null) {
					if ("goodsId".equals(tag)) {
						goods.setGoodsId(parse.nextText());
					} else if ("goodsName".equals(tag)) {
						goods.setGoodsName(parse.nextText());
					} else if ("picUrl".equals(tag)) {
						// picUrl and salePrice are stored as the goods URL and goods price.
						goods.setGoodsUrl(parse.nextText());
					} else if ("salePrice".equals(tag)) {
						goods.setGoodsPrice(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("result".equals(parse.getName())) {
					// 将对象存入集合
					myGoodsBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return myGoodsBeans;
	}

	// 二手商品搜素
	public ArrayList<SecondHandBean> SecondSearchList(InputStream in)
			throws XmlPullParserException, IOException {
		// 声明一个集合
		ArrayList<SecondHandBean> secondHandBeans = new ArrayList<SecondHandBean>();
		// Each goods element becomes one SecondHandBean. Paging fields such as currPage, pageSize
		// and totalPage are stored on every item, not on the list.
		SecondHandBean goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("goods".equals(tag)) {
					goods = new SecondHandBean();
				}
				if (goods != null) {
					if ("currPage".equals(tag)) {
						goods.setCurrPage(parse.nextText());
					} else if ("deliveryType".equals(tag)) {
						goods.setDeliveryType(parse.nextText());
					} else if ("goodsActualPrice".equals(tag)) {
						goods.setGoodsActualPrice(parse.nextText());
					} else if ("goodsId".equals(tag)) {
						goods.setGoodsId(parse.nextText());
					} else if ("goodsName".equals(tag)) {
						goods.setGoodsName(parse.nextText());
					} else if ("goodsPrice".equals(tag)) {
						goods.setGoodsPrice(parse.nextText());
					} else if ("goodsUrl".equals(tag)) {
						goods.setGoodsUrl(parse.nextText());
					} else if ("hasNext".equals(tag)) {
						String hasNext = parse.nextText();
						// Only the exact text "N" is kept as "N". Empty text, "n" or any other
						// value becomes "Y". If the tag is missing, the field stays unset.
						if ("N".equals(hasNext)) {
							goods.setHasNext("N");
						} else {
							goods.setHasNext("Y");
						}
					} else if ("moduleType".equals(tag)) {
						goods.setModuleType(parse.nextText());
					} else if ("newGoods".equals(tag)) {
						goods.setNewGoods(parse.nextText());
					} else if ("pageSize".equals(tag)) {
						goods.setPageSize(parse.nextText());
					} else if ("salesGoods".equals(tag)) {
						goods.setSalesGoods(parse.nextText());
					} else if ("sellerId".equals(tag)) {
						goods.setSellerId(parse.nextText());
					} else if ("sellerName".equals(tag)) {
						// sellerName is stored as the shop name on this bean.
						goods.setShopName(parse.nextText());
					} else if ("sgBrand".equals(tag)) {
						goods.setSgBrand(parse.nextText());
					} else if ("shopGoodsCount".equals(tag)) {
						goods.setShopGoodsCount(parse.nextText());
					} else if ("standardModel".equals(tag)) {
						goods.setStandardModel(parse.nextText());
					} else if ("supportCoupons".equals(tag)) {
						goods.setSupportCoupons(parse.nextText());
					} else if ("totalNumber".equals(tag)) {
						goods.setTotalNumber(parse.nextText());
					} else if ("totalPage".equals(tag)) {
						goods.setTotalPage(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("goods".equals(parse.getName())) {
					// 将对象存入集合
					secondHandBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return secondHandBeans;
	}

	/**
	 * Each coupons element becomes one teamBuyinggoods. Only couponsCode and isLimit are read: the
	 * code goes into the ticket field and isLimit into the ticket state.
	 */
	public ArrayList<teamBuyinggoods> getTeambuyingTicketsList(InputStream in)
			throws IOException, XmlPullParserException {
		ArrayList<teamBuyinggoods> ticketsList = new ArrayList<teamBuyinggoods>();
		teamBuyinggoods ticket = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("coupons".equals(tag)) {
					ticket = new teamBuyinggoods();
				}
				if (ticket != null) {
					if ("couponsCode".equals(tag)) {
						ticket.setTeamBuyingTickets(parse.nextText());
					} else if ("isLimit".equals(tag)) {
						ticket.setTeamBuyingTicketsState(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("coupons".equals(parse.getName())) {
					// 将对象存入集合
					ticketsList.add(ticket);
					ticket = null;
				}
				break;
			}
			event = parse.next();
		}
		return ticketsList;
	}

	// 读取购物车列表
	public ArrayList<GoodsBeans> GetShoppingCartList(InputStream in)
			throws XmlPullParserException, IOException {
		ArrayList<GoodsBeans> shoppingCartList = new ArrayList<GoodsBeans>();
		GoodsBeans goods = null;
		// A null stream yields an empty list. Tags outside a goods element are skipped because
		// goods is still null.
		if (in != null) {
			// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
			XmlPullParser parse = getXmlPullParser(in);
			// 得到当前节点
			int event = parse.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// 得到当前节点名称
					String tag = parse.getName();
					if ("goods".equals(tag)) {
						goods = new GoodsBeans();
					}
					if (goods != null) {
						if ("deliveryType".equals(tag)) {
							goods.setDeliveryType(parse.nextText());
						} else if ("goodsActualPrice".equals(tag)) {
							goods.setGoodsActualPrice(parse.nextText());
						} else if ("goodsId".equals(tag)) {
							goods.setGoodsId(parse.nextText());
						} else if ("goodsName".equals(tag)) {
							goods.setGoodsName(parse.nextText());
						} else if ("goodsPrice".equals(tag)) {
							goods.setGoodsPrice(parse.nextText());
						} else if ("goodsUrl".equals(tag)) {
							goods.setGoodsUrl(parse.nextText());
						} else if ("moduleType".equals(tag)) {
							goods.setModuleType(parse.nextText());
						} else if ("projectId".equals(tag)) {
							goods.setProjectId(parse.nextText());
						} else if ("sellerId".equals(tag)) {
							goods.setSellerId(parse.nextText());
						} else if ("sellerName".equals(tag)) {
							// In the cart, sellerName goes to the seller name, unlike the search
							// parser, which stores it as the shop name.
							goods.setSellerName(parse.nextText());
						} else if ("sgBrand".equals(tag)) {
							goods.setSgBrand(parse.nextText());
						} else if ("shopGoodsCount".equals(tag)) {
							goods.setShopGoodsCount(parse.nextText());
						} else if ("standardModel".equals(tag)) {
							goods.setStandardModel(parse.nextText());
						} else if ("supportCoupons".equals(tag)) {
							goods.setSupportCoupons(parse.nextText());
						} else if ("paymentType".equals(tag)) {
							goods.setPaymentType(parse.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("goods".equals(parse.getName())) {
						// 将对象存入集合
						shoppingCartList.add(goods);
						goods = null;
					}
					break;
				}
				event = parse.next();
			}
		}
		return shoppingCartList;
	}

	// 交易圈搜素
	public ArrayList<SecondHandBean> SecondHandBeansList(InputStream in)
			throws XmlPullParserException, IOException {
		// 声明一个集合
		ArrayList<SecondHandBean> secondHandBeans = new ArrayList<SecondHandBean>();
		// Here records are delimited by trading elements, not goods. Tags outside a trading
		// element are skipped.
		SecondHandBean goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("trading".equals(tag)) {
					goods = new SecondHandBean();
				}
				if (goods != null) {
					if ("createTime".equals(tag)) {
						goods.setCreateTime(parse.nextText());
					} else if ("hasNext".equals(tag)) {
						String hasNext = parse.nextText();
						// Same normalization as the goods search: anything but exactly "N" is
						// stored as "Y".
						if ("N".equals(hasNext)) {
							goods.setHasNext("N");
						} else {
							goods.setHasNext("Y");
						}
					} else if ("picture".equals(tag)) {
						goods.setPicture(parse.nextText());
					} else if ("positionName".equals(tag)) {
						goods.setPositionName(parse.nextText());
					} else if ("price".equals(tag)) {
						goods.setPrice(parse.nextText());
					} else if ("stId".equals(tag)) {
						goods.setStId(parse.nextText());
					} else if ("stNo".equals(tag)) {
						goods.setStNo(parse.nextText());
					} else if ("state".equals(tag)) {
						goods.setState(parse.nextText());
					} else if ("title".equals(tag)) {
						goods.setTitle(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("trading".equals(parse.getName())) {
					// 将对象存入集合
					secondHandBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return secondHandBeans;
	}
}
