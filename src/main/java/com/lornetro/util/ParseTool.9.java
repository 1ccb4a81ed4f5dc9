package com.lornetro.util;
import com.lornetro.model.Category;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.SecondhandInfo;
import com.lornetro.model.VersionBean;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：客户端服务端解析工具类
 */
public class ParseTool {
	
	// ------------------------解析二手商品详情----------------------------
	public SecondhandInfo getSecondDetail(InputStream inputStream)
	throws IOException, XmlPullParserException
	{
			// Parses one second-hand item. Field tags are read only after a trading start tag has
			// been seen, and each trading tag starts a fresh object, so when several appear only
			// the last one is returned. Returns null when the stream is null or holds no trading
			// element.
			if (inputStream == null) {
				return null;
			}
			SecondhandInfo secondhandInfo = null;
			String trading = "trading";
			String cityId = "cityId";
			String classifyName = "classifyName";
			String createTime = "createTime";
			String degree = "degree";
			String description = "description";
			String gcId = "gcId";
			String person = "person";
			String phone = "phone";
			String picture = "picture";
			String stNo = "stNo";
			String state = "state";
			String price = "price";
			String title = "title";
			String positionName = "positionName";
			XmlPullParser pullParser = getXmlPullParser(inputStream);
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					// There is no END_TAG handling, so field tags that come after the trading
					// element closes still write into the same object.
					if (name.equals(trading)) {
						secondhandInfo = new SecondhandInfo();
					}
					if (secondhandInfo != null) {
						if (name.equals(cityId)) {
							// nextText() reads the element's text and leaves the parser on that
							// element's end tag, and the next() at the bottom of the loop then
							// moves past it. If a field element has child elements, nextText()
							// throws XmlPullParserException and parsing stops.
							secondhandInfo.setCityId(pullParser.nextText());
						} else if (name.equals(classifyName)) {
							secondhandInfo.setClassifyName(pullParser.nextText());
						} else if (name.equals(createTime)) {
							secondhandInfo.setCreateTime(pullParser.nextText());
						} else if (name.equals(degree)) {
							secondhandInfo.setDegree(pullParser.nextText());
						} else if (name.equals(description)) {
							secondhandInfo.setDescription(pullParser.nextText());
						} else if (name.equals(gcId)) {
							secondhandInfo.setGcId(pullParser.nextText());
						} else if (name.equals(person)) {
							secondhandInfo.setPerson(pullParser.nextText());
						} else if (name.equals(phone)) {
							secondhandInfo.setPhone(pullParser.nextText());
						} else if (name.equals(picture)) {
							secondhandInfo.setPicture(pullParser.nextText());
						}  else if (name.equals(positionName)) {
							secondhandInfo.setPositionName(pullParser.nextText());
						} else if (name.equals(price)) {
							secondhandInfo.setPrice(pullParser.nextText());
						} else if (name.equals(stNo)) {
							secondhandInfo.setStNo(pullParser.nextText());
						} else if (name.equals(state)) {
							secondhandInfo.setState(pullParser.nextText());
						} else if (name.equals(title)) {
							secondhandInfo.setTitle(pullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = pullParser.next();
			}
			return secondhandInfo;
	
	}
	


	/**
	 * 上传图片成功之后的服务器地址
	 */
	public String getPicPath(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// The stream goes straight to getXmlPullParser with no null check here.
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					// Only the first picPath element counts. The method returns as soon as its
					// text is read and leaves the rest of the stream unread. It returns "" rather
					// than null when no picPath appears.
					if ("picPath".equals(tagName)) {
						String picPath = xmlPullParser.nextText();
						Log.i("url", picPath + "getPicPath");
						return picPath;
					}
				break;
				default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return "";
	}

	// --------------------------------解析商品大分类列表-------------------
	/**
	 * 解析分类服务端返回结果
	 */
	public ArrayList<Category> getCategoryList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String GOODS_CATEGORY = "goodsCategory";
		final String NODE = "gcId";
		final String CATEGORY_NAME = "gcName";
		ArrayList<Category> categoryList = null;
		Category category = null;
		// Returns null for a null stream. Otherwise it returns a list, which is empty when no
		// goodsCategory element appears.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the parser's first event, so the list exists before any
					// END_TAG tries to add to it.
					categoryList = new ArrayList<Category>();
				break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equals(GOODS_CATEGORY)) {
						category = new Category();
					}
					if (category != null) {
						if (tagName.equals(NODE)) {
							category.setCategoryId(xmlPullParser.nextText());
						} else if (tagName.equals(CATEGORY_NAME)) {
							category.setCategoryName(xmlPullParser.nextText());
						} else if (tagName.equals("goodsUrl")) {
							category.setCategoryPicUrl(xmlPullParser.nextText());
						} else if (tagName.equals("parentId")) {
							category.setParentId(xmlPullParser.nextText());
						} else if (tagName.equals("clientShow")) {
							category.setCategoryFlag(xmlPullParser.nextText());
						}
					}
				break;
				case XmlPullParser.END_TAG:
					// category is not cleared after it is added. A field tag that appears after a
					// goodsCategory closes therefore writes into the object already in the list.
					if (xmlPullParser.getName().equals(GOODS_CATEGORY)) {
						categoryList.add(category);
					}
				break;
				default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return categoryList;
	}

	/**
	 * 解析分类下的商品列表
	 */
	public List<GoodsBeans> getCategoryGoods(InputStream inputStream)
			throws XmlPullParserException, IOException {
		
		ArrayList<GoodsBeans> goodsList = null;
		GoodsBeans goodsBeans = null;
		// Same structure as getCategoryList, keyed on goods elements. Every field is stored as raw
		// text, so nothing here parses numbers or can fail on a malformed value.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					goodsList = new ArrayList<GoodsBeans>();
				break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equals("goods")) {
						goodsBeans = new GoodsBeans();
					}
					if (goodsBeans != null) {
						if (tagName.equals("goodsId")) {
							goodsBeans.setGoodsId(xmlPullParser.nextText());
						} else if (tagName.equals("goodsPrice")) {
							goodsBeans.setGoodsPrice(xmlPullParser.nextText());
						} else if (tagName.equals("goodsUrl")) {
							goodsBeans.setGoodsUrl(xmlPullParser.nextText());
						} else if (tagName.equals("goodsName")) {
							goodsBeans.setGoodsName(xmlPullParser.nextText());
						}  else if (tagName.equals("totalNumber")) {
							goodsBeans.setTotalNumber(xmlPullParser.nextText());
						} else if (tagName.equals("newGoods")) {
							goodsBeans.setNewGoods(xmlPullParser.nextText());
						} else if (tagName.equals("salesGoods")) {
							goodsBeans.setSalesGoods(xmlPullParser.nextText());
						} else if (tagName.equals("goodsActualPrice")) {
							goodsBeans.setGoodsActualPrice(xmlPullParser.nextText());
						} else if (tagName.equals("moduleType")) {
							goodsBeans.setModuleType(xmlPullParser.nextText());
						} else if (tagName.equals("sellerId")) {
							goodsBeans.setSellerId(xmlPullParser.nextText());
						} else if (tagName.equals("sellerName")) {
							goodsBeans.setSellerName(xmlPullParser.nextText());
						} else if (tagName.equals("sgBrand")) {
							goodsBeans.setSgBrand(xmlPullParser.nextText());
						} else if (tagName.equals("shopGoodsCount")) {
							goodsBeans.setShopGoodsCount(xmlPullParser.nextText());
						} else if (tagName.equals("deliveryType")) {
							goodsBeans.setDeliveryType(xmlPullParser.nextText());
						} else if (tagName.equals("limitEndTime")) {
							goodsBeans.setLimitEndTime(xmlPullParser.nextText());
						} else if (tagName.equals("limitStartTime")) {
							goodsBeans.setLimitStartTime(xmlPullParser.nextText());
						} else if (tagName.equals("standardModel")) {
							goodsBeans.setStandardModel(xmlPullParser.nextText());
						} else if (tagName.equals("supportCoupons")) {
							goodsBeans.setSupportCoupons(xmlPullParser.nextText());
						} else if (tagName.equals("specialOfferBuy")) {
							goodsBeans.setSpecialOfferBuy(xmlPullParser.nextText());
						} else if (tagName.equals("specialOfferPrice")) {
							goodsBeans.setSpecialOfferPrice(xmlPullParser.nextText());
						} else if (tagName.equals("specialOfferStatus")) {
							goodsBeans.setSpecialOfferStatus(xmlPullParser.nextText());
						} else if (tagName.equals("storeRemainCount")) {
							goodsBeans.setStoreRemainCount(xmlPullParser.nextText());
						} else if (tagName.equals("memberType")) {
							goodsBeans.setMemberType(xmlPullParser.nextText());
						} else if (tagName.equals("count")) {
							goodsBeans.setCount(xmlPullParser.nextText());
						}
					}
				break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						// goodsBeans is not cleared after it is added, so stray field tags between
						// goods elements change the last added entry.
						goodsList.add(goodsBeans);
					}
				break;
				default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return goodsList;
	}

	
	// --------------------------------解析商品大分类推荐商品列表-------------------
	/**
	 * 解析分类服务端返回的推荐商品数据
	 */
	public ArrayList<Goods> getCategoryGoodsRec(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String GOODS_CATEGORY = "goods";
		final String GOODS_NODE = "goodsId";
		final String GOODS_NAME = "goodsName";
		final String GOODS_PRICE = "goodsPrice";
		final String GOODS_URL = "goodsUrl";
		ArrayList<Goods> goodsList = null;
		Goods goods = null;
		// Only goodsId, goodsName, goodsPrice and goodsUrl are read. Other children of goods pass
		// through the loop without effect.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					goodsList = new ArrayList<Goods>();
				break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equals(GOODS_CATEGORY)) {
						goods = new Goods();
					}
					if (goods != null) {
						if (tagName.equals(GOODS_NODE)) {
							goods.setGoodsId(xmlPullParser.nextText());
						} else if (tagName.equals(GOODS_PRICE)) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if (tagName.equals(GOODS_URL)) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if (tagName.equals(GOODS_NAME)) {
							goods.setGoodsName(xmlPullParser.nextText());
						}
					}
				break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals(GOODS_CATEGORY)) {
						goodsList.add(goods);
					}
					break;
				default:
					break;
			}
			eventType = xmlPullParser.next();
		}
		return goodsList;
	}

	// -------------------分类及其推荐商品------------------
	/**
	 * 解析分类服务端返回的推荐商品数据
	 */
	public ArrayList<Category> getCategorysRec(InputStream inputStream)
			throws XmlPullParserException, IOException, JSONException {
		final String CATEGORY = "result";
		final String GOODSLIST = "GoodsList";
		// Each result element becomes one Category. Null for a null stream, otherwise a possibly
		// empty list.
		if (inputStream == null) {
			return null;
		}
		ArrayList<Category> categorysList = null;
		Category category = null;
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					categorysList = new ArrayList<Category>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equals(CATEGORY)) {
						category = new Category();
						// parentId is fixed to "-1" for every category built here. No tag in this
						// branch sets it, so the stream cannot override it.
						category.setParentId("-1");
					}
					if (category != null) {
						if (tagName.equals("gcId")) {
							category.setCategoryId(xmlPullParser.nextText());
						} else if (tagName.equals("gcName")) {
							category.setCategoryName(xmlPullParser.nextText());
						} else if (tagName.equals("goodsUrl")) {
							category.setCategoryPicUrl(xmlPullParser.nextText());
						} else if (tagName.equals("clientShow")) {
							category.setCategoryFlag(xmlPullParser.nextText());
						} else if (tagName.equals(GOODSLIST)) {
							// The GoodsList element carries JSON text inside the XML, and
							// JsonUtil.parseGoodsList turns it into the recommend list. Empty or
							// null text leaves that list unset. A JSONException from the call is
							// not caught and ends the whole parse.
							String GoodsList = xmlPullParser.nextText();
							if (GoodsList != null && !"".equals(GoodsList)) {
								category.setCategoryRecList(JsonUtil
										.parseGoodsList(GoodsList));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals(CATEGORY)) {
						categorysList.add(category);
						// Clearing category means tags between or after result elements are
						// ignored instead of landing in the category already added.
						category = null;
						// The break sits inside the if. Any other end tag falls through to
						// default, which also only breaks.
						break;
					}
				default:
					break;
			}
			eventType = xmlPullParser.next();
		}
		return categorysList;
	}

	// ----------------------解析客户端检查更新返回结果--------------------------------------
	/**
	 * 检查更新
	 */
	public VersionBean getVersionInfo(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Returns null for a null stream. Otherwise it returns a VersionBean, and fields whose
		// tags never appear keep the bean's defaults.
		if (inputStream == null) {
			return null;
		}
		VersionBean version = null;
		final String FILE_PATH = "filePath";
		final String IS_UPDATE = "isUpdate";
		final String IS_ONLINE = "isOnline";
		final String VERSION = "version";
		XmlPullParser pullParser = getXmlPullParser(inputStream);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = pullParser.getName();
					// Tags are matched anywhere in the document with no enclosing element, and a
					// repeated tag overwrites the earlier value.
					if (FILE_PATH.equals(tagName)) {
						version.setFilePath(pullParser.nextText());
					} else if (IS_UPDATE.equals(tagName)) {
						version.setIsUpdate(pullParser.nextText());
					} else if (VERSION.equals(tagName)) {
						version.setVersion(pullParser.nextText());
					} else if ("description".equals(tagName)) {
						version.setDescription(pullParser.nextText());
					} else if (IS_ONLINE.equals(tagName)) {
						version.setIsOnline(pullParser.nextText());
					}
				break;
				
				case XmlPullParser.START_DOCUMENT:
					// This runs on the parser's first event, before any START_TAG, so version is
					// already set when the setters above are reached.
					version = new VersionBean();
				break;
				
				default:
				break;
			}
			eventType = pullParser.next();
		}
		return version;
	}

	// --------------------------- 获取配送方式的服务端数据 ---------------
	public String getDeliveryList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Returns "" rather than null, both for a null stream and when no deliveryType tag
		// appears. If the tag appears more than once, the last one wins.
		if (inputStream == null) {
			return "";
		}
		String delivery = "";
		final String DELIVERY = "deliveryType";
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals(DELIVERY)) {
					delivery = xmlPullParser.nextText();
				}
			break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return delivery;
	}

	// 获取购物车列表
	public ArrayList<Goods> getShoppingCartList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String SHOPCART_ITEM = "goods";
		final String DELIVERY_TEMPLATE = "deliveryTemplate";
		final String DELIVERY_TYPE = "deliveryType";
		final String GOODS_ACTUAL_PRICE = "goodsActualPrice";
		final String GOODS_ID = "goodsId";
		final String GOODS_NAME = "goodsName";
		final String GOODS_PRICE = "goodsPrice";
		final String GOODS_URL = "goodsUrl";
		final String MODULE_TYPE = "moduleType";
		final String PROJECT_ID = "projectId";
		final String SELLER_ID = "sellerId";
		final String SELLER_NAME = "sellerName";
		final String SG_BRAND = "sgBrand";
		final String SHOP_GOODS_COUNT = "shopGoodsCount";
		final String STANDARD_MODEL = "standardModel";
		final String SUPPORT_COUPONS = "supportCoupons";
		final String PAYMENT_TYPE = "paymentType";
		final String IS_PUT_GOODS = "isPutGoods";
		final String STORE_REMAINCOUNT="storeRemainCount";
		final String specialOfferStatus = "specialOfferStatus";
		final String specialOfferPrice = "specialOfferPrice";
		final String specialOfferBuy = "specialOfferBuy";
		final String specialOfferBeginTime = "specialOfferBeginTime";
		final String specialOfferEndTime = "specialOfferEndTime";
		final String moduleType = "moduleType";
		
		// The list is created before the null check, so callers always get a non-null list, empty
		// for a null stream. That is also why this loop has no START_DOCUMENT case.
		ArrayList<Goods> goodsList = new ArrayList<Goods>();

		if (inputStream == null) {
			return goodsList;
		}

		Goods goods = null;
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (SHOPCART_ITEM.equals(nodeName)) {
					goods = new Goods();
				}
				if (goods != null) {
					if (DELIVERY_TEMPLATE.equals(nodeName)) {
						goods.setDeliveryTemplate(xmlPullParser.nextText());
					} else if (DELIVERY_TYPE.equals(nodeName)) {
						goods.setDeliveryType(xmlPullParser.nextText());
					} else if (GOODS_ACTUAL_PRICE.equals(nodeName)) {
						goods.setGoodsPrice(xmlPullParser.nextText());
					} else if (GOODS_ID.equals(nodeName)) {
						goods.setGoodsId(xmlPullParser.nextText());
					} else if (GOODS_NAME.equals(nodeName)) {
						goods.setGoodsName(xmlPullParser.nextText());
					} else if (GOODS_PRICE.equals(nodeName)) {
						String price = xmlPullParser.nextText();
						// Empty text leaves salePrice unset, and "12.50" becomes 12.5. Text that
						// is not a number makes Double.valueOf throw NumberFormatException, which
						// is not caught and aborts the whole cart.
						if (!PublicFunction.isStringNullOrEmpty(price)) {
							goods.setSalePrice(Double.valueOf(price));
						}
					} else if (GOODS_URL.equals(nodeName)) {
						goods.setGoodsUrl(xmlPullParser.nextText());
					} else if (MODULE_TYPE.equals(nodeName)) {
						String module = xmlPullParser.nextText();
						if (!PublicFunction.isStringNullOrEmpty(module)) {
							// Same rule through Integer.valueOf: "2" becomes 2, while "2.0" or ""
							// with spaces throws NumberFormatException.
							goods.setModuleType(Integer.valueOf(module));
						}
					} else if (PROJECT_ID.equals(nodeName)) {
						goods.setProjectId(xmlPullParser.nextText());
					} else if (SELLER_ID.equals(nodeName)) {
						goods.setSellerId(xmlPullParser.nextText());
					} else if (SELLER_NAME.equals(nodeName)) {
						goods.setSellerName(xmlPullParser.nextText());
					} else if (SG_BRAND.equals(nodeName)) {
						goods.setBrand(xmlPullParser.nextText());
					} else if (SHOP_GOODS_COUNT.equals(nodeName)) {
						String num = xmlPullParser.nextText();
						// shopGoodsCount "3" sets number to 3. A decimal or otherwise non-integer
						// count throws.
						if (!PublicFunction.isStringNullOrEmpty(num)) {
							goods.setNumber(Integer.valueOf(num));
						}
					} else if (STANDARD_MODEL.equals(nodeName)) {
						goods.setModel(xmlPullParser.nextText());
					} else if (SUPPORT_COUPONS.equals(nodeName)) {
						goods.setSupportCoupons(xmlPullParser.nextText());
					} else if (PAYMENT_TYPE.equals(nodeName)) {
						goods.setPaymentType(xmlPullParser.nextText());
					} else if (IS_PUT_GOODS.equals(nodeName)) {
						goods.setIsPutGoods(xmlPullParser.nextText());
					} else if (STORE_REMAINCOUNT.equals(nodeName)) {
						goods.setStoreRemainCount(xmlPullParser.nextText());
					} else if (specialOfferStatus.equals(nodeName)) {
						goods.setSpecialOfferStatus(xmlPullParser.nextText());
					} else if (specialOfferPrice.equals(nodeName)) {
						goods.setSpecialOfferPrice(xmlPullParser.nextText());
					} else if (specialOfferBuy.equals(nodeName)) {
						goods.setSpecialOfferBuy(xmlPullParser.nextText());
					} else if (specialOfferBeginTime.equals(nodeName)) {
						goods.setSpecialOfferBeginTime(xmlPullParser.nextText());
					} else if (specialOfferEndTime.equals(nodeName)) {
						goods.setSpecialOfferEndTime(xmlPullParser.nextText());
					} else if(moduleType.equals(nodeName)){
						goods.setGoodsVritualType(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (SHOPCART_ITEM.equals(xmlPullParser.getName())) {
					goodsList.add(goods);
					// Reset so that tags outside a goods element are not written into the item
					// just added.
					goods = null;
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return goodsList;
	}

	// ------------------------------解析房间号传来的楼栋ID-------------------
	public ArrayList<RoadAccess> getBuildingIdList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String ADDRESS = "address";
		final String CONVERT_BUILDING_ID = "convertBuildingId";
		final String HOUSE_INFO = "houseInfo";
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
		// Each houseInfo element yields one RoadAccess, and convertBuildingId is stored in roadId.
		// getCellIdList, getFloorIdList and getRoomIdList have the same structure and differ only
		// in which tag fills roadId. Null for a null stream.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				houseIdList = new ArrayList<RoadAccess>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals(HOUSE_INFO)) {
					roadAccess = new RoadAccess();
				}
				if (roadAccess != null) {
					if (tagName.equals(ADDRESS)) {
						roadAccess.setAddress(xmlPullParser.nextText());
					} else if (tagName.equals(CONVERT_BUILDING_ID)) {
						roadAccess.setRoadId(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// roadAccess is not cleared after it is added, so an address or id tag after a
				// houseInfo closes overwrites the entry already in the list.
				if (xmlPullParser.getName().equals(HOUSE_INFO)) {
					houseIdList.add(roadAccess);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return houseIdList;
	}

	// ------------------------------解析房间号传来的小区ID-------------------
	public ArrayList<RoadAccess> getCellIdList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String ADDRESS = "address";
		final String CONVERT_CELL_ID = "convertCellId";
		final String HOUSE_INFO = "houseInfo";
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
		// Same as getBuildingIdList except that convertCellId fills roadId.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				houseIdList = new ArrayList<RoadAccess>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals(HOUSE_INFO)) {
					roadAccess = new RoadAccess();
				}
				if (roadAccess != null) {
					if (tagName.equals(ADDRESS)) {
						roadAccess.setAddress(xmlPullParser.nextText());
					} else if (tagName.equals(CONVERT_CELL_ID)) {
						roadAccess.setRoadId(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals(HOUSE_INFO)) {
					houseIdList.add(roadAccess);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return houseIdList;
	}

	// ------------------------------解析房间号传来的楼层ID-------------------
	public ArrayList<RoadAccess> getFloorIdList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String ADDRESS = "address";
		final String CONVERT_FLOOR_ID = "convertFloorId";
		final String HOUSE_INFO = "houseInfo";
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
		// Same as getBuildingIdList except that convertFloorId fills roadId.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				houseIdList = new ArrayList<RoadAccess>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals(HOUSE_INFO)) {
					roadAccess = new RoadAccess();
				}
				if (roadAccess != null) {
					if (tagName.equals(ADDRESS)) {
						roadAccess.setAddress(xmlPullParser.nextText());
					} else if (tagName.equals(CONVERT_FLOOR_ID)) {
						roadAccess.setRoadId(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals(HOUSE_INFO)) {
					houseIdList.add(roadAccess);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return houseIdList;
	}

	// ------------------------------解析楼层号传来的房间ID-------------------
	public ArrayList<RoadAccess> getRoomIdList(InputStream inputStream)
			throws XmlPullParserException, IOException {
		final String ADDRESS = "address";
		final String INFO_ID = "infoId";
		final String HOUSE_INFO = "houseInfo";
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
		// Same as getBuildingIdList except that infoId fills roadId.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				houseIdList = new ArrayList<RoadAccess>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals(HOUSE_INFO)) {
					roadAccess = new RoadAccess();
				}
				if (roadAccess != null) {
					if (tagName.equals(ADDRESS)) {
						roadAccess.setAddress(xmlPullParser.nextText());
					} else if (tagName.equals(INFO_ID)) {
						roadAccess.setRoadId(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals(HOUSE_INFO)) {
					houseIdList.add(roadAccess);
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return houseIdList;
	}
}
