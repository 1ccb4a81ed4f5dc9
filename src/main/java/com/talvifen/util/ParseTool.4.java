package com.talvifen.util;

import com.talvifen.model.AroundBusiness;
import com.talvifen.model.ExpressOrder;
import com.talvifen.model.Goods;
import com.talvifen.model.PropertyAccount;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.ServiceOrder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Reads server XML responses from an InputStream and maps their elements onto model objects.
public class ParseTool {

	/**
	 * 获取商品详细信息
	 */
	public Goods getGoodsDetail(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Returns null for a null stream or when no goods element appears. A second goods element
		// replaces the object, so only the last one is returned. The stream is left open for the
		// caller.
		Goods goodsDetail = null;
		if (inputStream == null) {
			return goodsDetail;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if (tagName.equals("goods")) {
					goodsDetail = new Goods();
				}
				if (goodsDetail == null) {
					// Tags before the first goods element are skipped. Once goods exists, later
					// tags keep writing into it, even outside that element.
					break;
				}
				// 商品原价
				if (tagName.equals("goodsActualPrice")) {
					try {
						// nextText() stops on this element's END_TAG, and the parser.next() at the
						// loop bottom steps past it. Child elements inside a value tag make
						// nextText() throw XmlPullParserException, which is not caught here and
						// leaves the method.
						double marketPrice = Double.parseDouble(parser
								.nextText());
						goodsDetail.setMarketPrice(marketPrice);
					} catch (NumberFormatException e1) {
						// A value that is not a number is logged and skipped. The field keeps
						// whatever the Goods constructor gave it, and parsing goes on.
						e1.printStackTrace();
					}
				}

				// 商品id
				else if ("goodsId".equals(tagName)) {
					goodsDetail.setGoodsId(parser.nextText());
				}
				// 商品名称
				else if ("goodsName".equals(tagName)) {
					goodsDetail.setGoodsName(parser.nextText());
				}
				// 商品价格
				else if ("goodsPrice".equals(tagName)) {
					try {
						double salePrice = Double.parseDouble(parser.nextText());
						goodsDetail.setSalePrice(salePrice);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 图片地址
				else if ("goodsUrl".equals(tagName)) {
					goodsDetail.setPicUrl(parser.nextText());
				}
				// 售后支持
				else if ("service".equals(tagName)) {
					goodsDetail.setSupportService(parser.nextText());
				}
				// 品牌
				else if ("sgBrand".equals(tagName)) {
					goodsDetail.setBrand(parser.nextText());
				}
				// 型号
				else if ("standardModel".equals(tagName)) {
					goodsDetail.setModel(parser.nextText());
				}
				// 库存
				else if ("totalNumber".equals(tagName)) {
					try {
						int stock = Integer.parseInt(parser.nextText());
						goodsDetail.setInventory(stock);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 新品 1表示是新品
				else if ("newGoods".equals(tagName)) {
					// Only text that parses to exactly 1 gives true. Text of 0, 2, empty or
					// non-numeric gives false, and the setter is called in every case.
					boolean isNewProduct = false;
					try {
						int isNew = Integer.parseInt(parser.nextText());
						if (isNew == 1) {
							isNewProduct = true;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goodsDetail.setNewGoods(isNewProduct);
				}
				// 特卖 1表示是特卖商品
				else if ("salesGoods".equals(tagName)) {
					// Same rule as newGoods: only 1 gives true.
					boolean isSale = false;
					try {
						int isOnSale = Integer.parseInt(parser.nextText());
						if (isOnSale == 1) {
							isSale = true;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goodsDetail.setSaleGoods(isSale);
				}
				// 商品所属模块
				else if ("moduleType".equals(tagName)) {
					try {
						// moduleType fills setGoodsType, while the goodsType element further down
						// fills setGoodsVritualType. The tag names and setter names do not line
						// up, so keep the two apart when editing.
						int type = Integer.parseInt(parser.nextText());
						goodsDetail.setGoodsType(type);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 商家ID
				else if ("sellerId".equals(tagName)) {
					goodsDetail.setSellerId(parser.nextText());
				}
				// 是否支持优惠券
				else if ("supportCoupons".equals(tagName)) {
					goodsDetail.setSupportCoupons(parser.nextText());
				}
				// 商品服务描述
				else if ("goodsDescription".equals(tagName)) {
					goodsDetail.setGoodsDescription(parser.nextText());
				}
				// 商家名称
				else if ("sellerName".equals(tagName)) {
					goodsDetail.setSellerName(parser.nextText());
				}
				// 商品评论人数
				else if ("evaluations".equals(tagName)) {
					goodsDetail.setEvaluations(parser.nextText());
				}
				// 这个商品的库存量
				else if ("shopGoodsCount".equals(tagName)) {
					goodsDetail.setShopGoodsCount(parser.nextText());
				}
				// 是否支持送货
				else if ("deliveryType".equals(tagName)) {
					goodsDetail.setDeliveryType(parser.nextText());
				}
				// 限时结束时间
				else if ("limitEndTime".equals(tagName)) {
					goodsDetail.setLimitEndTime(parser.nextText());
				}
				// 限时开始时间
				else if ("limitStartTime".equals(tagName)) {
					goodsDetail.setLimitStartTime(parser.nextText());
				}
				// 商品标签
				else if ("label".equals(tagName)) {
					goodsDetail.setLabel(parser.nextText());
				}
				// 用户评论数量
				else if ("reviewsNum".equals(tagName)) {
					goodsDetail.setReviewsNum(parser.nextText());
				}
				// 支付方式
				else if ("paymentType".equals(tagName)) {
					goodsDetail.setPaymentType(parser.nextText());
				}
				else if ("isPutGoods".equals(tagName)) {
					goodsDetail.setIsPutGoods(parser.nextText());
				}
				// 用户能购买商家商品的剩余量
				else if ("storeRemainCount".equals(tagName)) {
					goodsDetail.setStoreRemainCount(parser.nextText());
				}
				// 用户能够购买商品的剩余量
				else if ("remainCount".equals(tagName)) {
					goodsDetail.setRemainCount(parser.nextText());
				}
				// 特卖/秒杀状态
				else if ("specialOfferStatus".equals(tagName)) {
					goodsDetail.setSpecialOfferStatus(parser.nextText());
				}
				// 商品已经被买的数量
				else if ("specialOfferBuy".equals(tagName)) {
					goodsDetail.setSpecialOfferBuy(parser.nextText());
				}
				// 特卖/秒杀价格
				else if ("specialOfferPrice".equals(tagName)) {
					goodsDetail.setSpecialOfferPrice(parser.nextText());
				}
				// 商家服务电话
				else if ("sellerPhone".equals(tagName)) {
					goodsDetail.setSellerPhone(parser.nextText());
				}
				// 商品类型
				else if ("goodsType".equals(tagName)) {
					goodsDetail.setGoodsVritualType(parser.nextText());
				}
				else if ("deliveryTemplate".equals(tagName)) {
					goodsDetail.setDeliveryTemplate(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return goodsDetail;
	}

	/**
	 * 解析发送消息的返回码
	 */
	public int getSendMsgResult(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Returns 0 for a null stream, for no errorcode element and for non-integer text, so 0
		// cannot be told apart from a real code of 0. When several errorcode elements appear, the
		// last parsable one wins. The stream is left open.
		int errorCode = 0;
		if (inputStream == null) {
			return errorCode;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("errorcode")) {
					try {
						errorCode = Integer.valueOf(parser.nextText());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return errorCode;
	}

	/**
	 * 解析维修记录信息
	 */
	public List<ServiceOrder> getMainTainRecordList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Each crmOrder start tag begins a new ServiceOrder, and its end tag appends it, so list
		// entries are distinct objects in document order. A null stream gives an empty list, never
		// null. The stream is left open.
		List<ServiceOrder> serviceOrderList = new ArrayList<ServiceOrder>();
		if (inputStream == null) {
			return serviceOrderList;
		}
		ServiceOrder serviceOrder = null;
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				// There is no else here, so the crmOrder tag itself also runs through the field
				// checks below and matches none of them.
				if (nodeName.equals("crmOrder")) {// 找到节点并新建一个ServiceOrder对象
					serviceOrder = new ServiceOrder();
				}
				if (serviceOrder == null) {
					// Tags before the first crmOrder are ignored. Tags after a crmOrder closes
					// still land on the object already added, because the reference is not
					// cleared.
					break;
				}
				if (nodeName.equals("createDate")) {// 获取创建时间
					serviceOrder.setCreateDate(parser.nextText());
				} else if ("orderId".equals(nodeName)) {// 获取服务单编码
					serviceOrder.setOrderId(parser.nextText());
				} else if ("orderNum".equals(nodeName)) {// 获取服务单号
					serviceOrder.setCode(parser.nextText());
				} else if ("serviceName".equals(nodeName)) {// 获取服务类型
					serviceOrder.setServiceName(parser.nextText());
				} else if ("state".equals(nodeName)) {// 获取状态
					serviceOrder.setStateText(parser.nextText());
				} else if ("stateId".equals(nodeName)) {// 获取状态ID
					try {
						int stateId = Integer.parseInt(parser.nextText());
						serviceOrder.setStateId(stateId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("crmOrder")) {// 节点结束时将服务单对象添加到集合
					// In well-formed XML this end tag always follows its own start tag, so
					// serviceOrder is non-null when added.
					serviceOrderList.add(serviceOrder);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return serviceOrderList;

	}

	/**
	 * 解析快递信息
	 *
	 */
	public List<ExpressOrder> getExpressOrderList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Uses the same record scheme as getMainTainRecordList, keyed on express. Here stateId
		// stays a String instead of being parsed. The stream is left open.
		List<ExpressOrder> expressOrderList = new ArrayList<ExpressOrder>();
		if (inputStream == null) {
			return expressOrderList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		ExpressOrder expressorder = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				if (nodeName.equals("express")) {// 找到节点并新建一个ExpressOrder对象
					expressorder = new ExpressOrder();
				}
				if (expressorder == null) {
					break;
				}
				if (nodeName.equals("createDate")) {// 获取创建时间
					expressorder.setCreateDate(parser.nextText());
				} else if ("expressId".equals(nodeName)) {// 获取快递ID
					expressorder.setExpressId(parser.nextText());
				} else if ("expressName".equals(nodeName)) {// 获取快递名称
					expressorder.setExpressName(parser.nextText());
				} else if ("expressNo".equals(nodeName)) {// 获取快递单号
					expressorder.setExpressNo(parser.nextText());
				} else if ("stateId".equals(nodeName)) {// 获取状态ID
					expressorder.setStateId(parser.nextText());
				} else if ("qrcode".equals(nodeName)) {// 获取二维码
					expressorder.setQrCodePath(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("express")) {// 节点结束时将快递对象添加到集合
					expressOrderList.add(expressorder);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return expressOrderList;
	}// 解析快递信息 end

	/**
	 * 解析返回信息
	 *
	 */
	public int getResults(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Returns 0 for a null stream or when no flag element appears. When several flags appear,
		// the last one wins. The stream is left open.
		int flag = 0;
		if (inputStream == null) {
			return flag;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				if (nodeName.equals("flag")) {// 获取返回标志
					// A non-integer flag, including empty text, is not caught here. The unchecked
					// NumberFormatException leaves the method.
					flag = Integer.valueOf(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return flag;

	}

	/**
	 * 找商家列表
	 */
	public List<AroundBusiness> getAdapterSellerList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects one AroundBusiness per shop element. The stream is closed only when parsing
		// finishes normally; an exception from the parser leaves it open.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// Because of the else, the shop tag is never matched against field names. Tags
				// before the first shop are ignored.
				if (nodeName.equals("shop")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("shopId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessName
					} else if ("shopName".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
					} else if ("shopTelNo".equals(nodeName)) {
						// phone
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
					} else if ("address".equals(nodeName)) {
						// address
						String address = parser.nextText();
						aroundBusiness.setAddress(address);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("shop")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		inputStream.close();
		return businessList;

	}

	/**
	 * 找商家列表
	 */
	public List<AroundBusiness> getManageSellerList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Same record scheme, keyed on crmManageSeller. The stream is closed only on normal
		// completion.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if (nodeName.equals("crmManageSeller")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("businessId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessPicUrl
					} else if ("businessPicUrl".equals(nodeName)) {
						String bIcon = parser.nextText();
						aroundBusiness.setImageUrl(bIcon);
						// businessName
					} else if ("businessName".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
						// phone
					} else if ("phone".equals(nodeName)) {
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
						// address
					} else if ("address".equals(nodeName)) {
						String address = parser.nextText();
						aroundBusiness.setAddress(address);
						// distance
					} else if ("distance".equals(nodeName)) {
						// A distance that does not parse as a float is logged and left at its
						// default.
						try {
							float distance = Float
									.parseFloat(parser.nextText());
							aroundBusiness.setDistance(distance);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// description
					} else if ("description".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setDescription(description);
					} else if ("label".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setLable(description);

					} else if ("score".equals(nodeName)) {
						// 评分为空时记0，超过5时记5
						try {
							// When PublicFunction.isStringNullOrEmpty accepts the text, the score
							// is 0. Integers above 5 are capped: "3" gives 3 and "9" gives 5.
							// Values at or below 5 pass through unchanged, so "-2" stays -2. Text
							// such as "4.5" throws in Integer.valueOf and leaves the score unset.
							String score = parser.nextText();
							if (PublicFunction.isStringNullOrEmpty(score)) {
								aroundBusiness.setScore(0);
							} else {
								int integer = Integer.valueOf(score);
								if (integer <= 5){
									aroundBusiness.setScore(Integer
											.valueOf(score));
								}else{
									aroundBusiness.setScore(5);
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("perConsumption".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setPerConsumption(description);
					} else if ("isVerified".equals(nodeName)) {
						String isVerified = parser.nextText();
						aroundBusiness.setIsVerified(isVerified);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("crmManageSeller")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		inputStream.close();
		return businessList;

	}

	/**
	 * 找电话列表
	 */
	public List<AroundBusiness> getManagePhoneList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Phone entries reuse AroundBusiness: callId fills businessId, and name fills
		// businessName. The stream is closed only on normal completion.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if (nodeName.equals("crmManagePhone")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("callId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessName
					} else if ("name".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
						// phone
					} else if ("phone".equals(nodeName)) {
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
					}

				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("crmManagePhone")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		inputStream.close();
		return businessList;

	}

	/**
	 * 从xml解析缴费记录
	 */
	public ArrayList<PropertyAccount> getPayHistoryListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Builds one PropertyAccount per paymentRecord, and state fills setSettlementStatus. Tag
		// names are compared case-sensitively, so payMentDate and payMentAmount must match this
		// spelling exactly. The stream is closed only on normal completion.
		ArrayList<PropertyAccount> propertyAccounts = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return propertyAccounts;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("paymentRecord")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {

					// style
					if (tagName.equals("paymentType")) {
						String style = parser.nextText();
						propertyAccount.setPayStyle(style);
						// data
					} else if ("payMentDate".equals(tagName)) {
						String data = parser.nextText();
						propertyAccount.setPropertyDate(data);
						// alreadyMoney
					} else if ("payMentAmount".equals(tagName)) {
						String alreadyMoney = parser.nextText();
						propertyAccount.setAlreadyMoney(alreadyMoney);
					} else if ("state".equals(tagName)) {
						String alreadyMoney = parser.nextText();
						propertyAccount.setSettlementStatus(alreadyMoney);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("paymentRecord")) {
					propertyAccounts.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return propertyAccounts;
	}// 从xml解析缴费记录

	/**
	 * 从xml解析楼栋记录
	 */
	public ArrayList<RoadAccess> getBuildList(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Builds one RoadAccess per building element. The stream is closed only on normal
		// completion.
		ArrayList<RoadAccess> accessList = new ArrayList<RoadAccess>();
		if (inputStream == null) {
			return accessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		RoadAccess roadAccess = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("building")) {// 找到节点并新建一个对象
					roadAccess = new RoadAccess();
				} else if (roadAccess != null) {
					// address
					if (tagName.equals("address")) {
						String address = parser.nextText();
						roadAccess.setAddress(address);
						// buildingId
					} else if ("buildingId".equals(tagName)) {
						String buildingId = parser.nextText();
						roadAccess.setBuildingId(buildingId);
						// isDefault
					} else if ("isDefault".equals(tagName)) {
						String isDefaultStr = parser.nextText();
						// isDefault is true only for the exact text "1"; "true", "01" or " 1" all
						// give false.
						if (PublicFunction.isStringNullOrEmpty(isDefaultStr)) {
							roadAccess.setDefault(false);
						} else {
							roadAccess.setDefault("1".equals(isDefaultStr));
						}
					} else if ("authType".equals(tagName)) {
						// authType follows the same rule, so only the exact text "1" gives true.
						String authStr = parser.nextText();
						if (PublicFunction.isStringNullOrEmpty(authStr)) {
							roadAccess.setAuthType(false);
						} else
							roadAccess.setAuthType("1".equals(authStr));

					} else if ("houseId".equals(tagName)) {
						String houseId = parser.nextText();
						roadAccess.setHouseId(houseId);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("building")) {
					accessList.add(roadAccess);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accessList;
	}// 从xml解析楼栋记录

	/**
	 * 从xml解析账户余额信息
	 */
	public PropertyAccount getPropertyAccountFromServer(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Returns null for a null stream or when no payment element appears, and a later payment
		// element replaces the earlier object. prepaidAmount is stored through setAlreadyMoney.
		// The stream is left open.
		PropertyAccount propertyAccount = null;
		if (inputStream == null) {
			return propertyAccount;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("payment")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					// prepaidAmount
					if (tagName.equals("prepaidAmount")) {
						String prepaidAmount = parser.nextText();
						propertyAccount.setAlreadyMoney(prepaidAmount);
						// unpaidAmount
					} else if ("unpaidAmount".equals(tagName)) {
						String unpaidAmount = parser.nextText();
						propertyAccount.setUnpaidAmount(unpaidAmount);
					}

				}
				break;
			}
			eventType = parser.next();
		}
		return propertyAccount;
	}// 从xml解析账户余额信息

	/**
	 * 从xml获取物业账单目录记录
	 */
	public ArrayList<PropertyAccount> getBillCateListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Builds one PropertyAccount per billCateLog. fiName fills setCostType and billDate fills
		// setPropertyDate, the same setters the bill detail parser uses. The stream is closed only
		// on normal completion.
		ArrayList<PropertyAccount> accountList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return accountList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("billCateLog")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					// fiName
					if (tagName.equals("fiName")) {
						String cate = parser.nextText();
						propertyAccount.setCostType(cate);
						// receivable
					} else if ("receivable".equals(tagName)) {
						String receivable = parser.nextText();
						propertyAccount.setReceivable(receivable);
						// billDate
					} else if ("billDate".equals(tagName)) {
						String date = parser.nextText();
						propertyAccount.setPropertyDate(date);
						// billType
					} else if ("billType".equals(tagName)) {
						String billType = parser.nextText();
						propertyAccount.setBillType(billType);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("billCateLog")) {
					accountList.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accountList;
	}// 从xml获取物业账单目录记录

	/**
	 * 从Xml获取物业账单明细记录
	 */
	public ArrayList<PropertyAccount> getBillCateDetailListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Builds one PropertyAccount per bill element, with receivableId and settlementStatus
		// added beyond the catalogue fields. The stream is closed only on normal completion.
		ArrayList<PropertyAccount> accountList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return accountList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("bill")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					if (tagName.equals("receivableId")) {
						String receivableId = parser.nextText();
						propertyAccount.setReceivableId(receivableId);
					} else if (tagName.equals("fiName")) {
						String fiName = parser.nextText();
						propertyAccount.setCostType(fiName);
						// billDate
					} else if ("billDate".equals(tagName)) {
						String billDate = parser.nextText();
						propertyAccount.setPropertyDate(billDate);
						// receivable
					} else if ("receivable".equals(tagName)) {
						String receivable = parser.nextText();
						propertyAccount.setReceivable(receivable);
					} else if ("settlementStatus".equals(tagName)) {
						String settlementStatus = parser.nextText();
						propertyAccount.setSettlementStatus(settlementStatus);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("bill")) {
					accountList.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accountList;

	}// 从Xml获取物业账单明细记录

}
