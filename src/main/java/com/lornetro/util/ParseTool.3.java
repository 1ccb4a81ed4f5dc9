package com.lornetro.util;

import com.lornetro.model.AroundBusiness;
import com.lornetro.model.City;
import com.lornetro.model.CustomerProperty;
import com.lornetro.model.ExpressOrder;
import com.lornetro.model.FileUploadResult;
import com.lornetro.model.Goods;
import com.lornetro.model.HouseInfo;
import com.lornetro.model.QuestingInvest;
import com.lornetro.model.Second;
import com.lornetro.model.Service;
import com.lornetro.model.ServiceOrder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns XML responses into model objects with XmlPullParser. Each list method follows the same
 * pattern. A start tag named after the record opens a new object, child tags read with nextText
 * fill it, and the matching end tag appends it. Tags with other names are skipped.
 */
public class ParseTool {
	/**
	 * Returns null when the stream cannot be read or is not well-formed XML. An IOException while
	 * reading one field is printed, and parsing continues with the next tag.
	 */
	public FileUploadResult getFileUploadResult(InputStream is){
		FileUploadResult fileUploadResult = null;
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The object is created on the first event. A document with none of the four
					// tags therefore still yields a non-null result with unset fields.
					fileUploadResult = new FileUploadResult();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					try {
						if ("result".equals(name)) {
							fileUploadResult.setResult(parser.nextText());
						}else if ("resultCode".equals(name)) {
							fileUploadResult.setResultCode(parser.nextText());
						}else if ("message".equals(name)) {
							fileUploadResult.setMessage(parser.nextText());
						}else if ("filePath".equals(name)) {
							fileUploadResult.setFilePath(parser.nextText());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				// After nextText the parser sits on that field's own end tag, so this next() steps
				// past it. The switch therefore never sees the end tags of field elements, only
				// those of container elements.
				eventType = parser.next();
			}
			return fileUploadResult;
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	//获取产权地址列表
	public List<CustomerProperty> getPropertyList(InputStream propertyList) throws IOException, XmlPullParserException {
		 List<CustomerProperty> customerProperties = new ArrayList<CustomerProperty>();		
		 if (propertyList == null) {
				return customerProperties;
			}
		 XmlPullParser parser = getXmlPullParser(propertyList);
		 int type = parser.getEventType();
		 CustomerProperty customerProperty = null;
		 while (type!=XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("result")) {
					customerProperty = new CustomerProperty();
				}
				// Field tags before the first result tag are ignored, because no object exists
				// yet.
				if (customerProperty != null) {
					if(name.equals("propertyName")){
					customerProperty.setPropertyName(parser.nextText());
					}else if("propertyId".equals(name)){
						customerProperty.setPropertyId(parser.nextText());
					}
			     }
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("result")){
				   customerProperties.add(customerProperty);
				}
				break;

			}
			type = parser.next();
		}
		return customerProperties;
	}
    //获取城市列表
	public List<City> getCitysList(InputStream citysStream) throws IOException, XmlPullParserException {
		 List<City> citys = new ArrayList<City>();		
		 if (citysStream == null) {
				return citys;
		  }
		 XmlPullParser parser = getXmlPullParser(citysStream);
		 int type = parser.getEventType();
		 City city = null;
		 while (type!=XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("city")) {
					city = new City();
				}
				if (city != null) {
					if(name.equals("cityId")){
				    	city.setCityId(parser.nextText());
				}else if("cityName".equals(name)) {
					city.setCityName(parser.nextText());
					}else if("level".equals(name)) {
					 city.setLevel(parser.nextText());
					}
			     }
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("city")){
				    citys.add(city);
				}
				break;

			}
			type = parser.next();
		}
		return citys;
	}
	
	//获取infoId和地址
	public List<HouseInfo> getInfoIdAndAddr(InputStream stream) throws IOException, XmlPullParserException{
		List<HouseInfo> houseInfos = new ArrayList<HouseInfo>();
		if(stream == null){
			return houseInfos;
		}
		XmlPullParser parser = getXmlPullParser(stream);
		int type = parser.getEventType();
		HouseInfo houseInfo = null;
		while(type != XmlPullParser.END_DOCUMENT){
			switch(type){
			case XmlPullParser.START_TAG:
				String str = parser.getName();
				if(str.equals("houseInfo")){
					houseInfo =  new HouseInfo();
				}
				if(houseInfo != null){
					if(str.equals("address")){
						houseInfo.setAddress(parser.nextText());
					}else if(str.equals("infoId")){
						houseInfo.setInfoId(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("houseInfo")){
					houseInfos.add(houseInfo);
					// Clearing the reference means field tags that fall between two houseInfo
					// records are ignored. Without this, they would overwrite the record already
					// added.
					houseInfo = null;
				}
				break;
			}
			type = parser.next();
		}
		return houseInfos;
	}

	//获取调查问卷
	public  ArrayList<QuestingInvest> getQuestInvestList(InputStream questInvestList) throws IOException, XmlPullParserException {
		ArrayList<QuestingInvest> questingInvests = new ArrayList<QuestingInvest>();
		if (questInvestList == null) {
			return questingInvests;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(questInvestList);
		int type = xmlPullParser.getEventType();
       QuestingInvest questingInvest = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {

			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if (name.equals("questionnaire")) {
					questingInvest = new QuestingInvest();
				}
				if (questingInvest != null) {
					if (name.equals("mpqid")) {
						questingInvest.setId(xmlPullParser.nextText());
					} else if (name.equals("title")) {
						questingInvest.setTitle(xmlPullParser.nextText());
					} else if (name.equals("description")) {
						questingInvest.setDescription(xmlPullParser.nextText());
					}else if (name.equals("starttime")) {
						questingInvest.setStartTime(xmlPullParser.nextText());
					}else if (name.equals("endtime")) {
						questingInvest.setEndTime(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("questionnaire")) {
					questingInvests.add(questingInvest);
				}
				break;
			}
			type = xmlPullParser.next();
		}
		return questingInvests;
	}
	
	//获取一级分类列表
	public ArrayList<Service> getServiceTypeList(InputStream serviceTypeList) throws IOException, XmlPullParserException {
		ArrayList<Service> services  = null;
		if (serviceTypeList == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(serviceTypeList);
		int type = xmlPullParser.getEventType();
		Service service = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			// The parser's first event is START_DOCUMENT, so the list exists before any
			// serviceType end tag adds to it.
			case XmlPullParser.START_DOCUMENT:
				services = new ArrayList<Service>();
				break;
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if (name.equals("serviceType")) {
					service = new Service();
				}
				if (service != null) {
					if (name.equals("serviceId")) {
						service.setId(xmlPullParser.nextText());
					} else if (name.equals("serviceName")) {
						service.setName(xmlPullParser.nextText());
					} else if (name.equals("serviceCode")) {
						service.setCode(xmlPullParser.nextText());
					} else if (name.equals("serviceLogoUrl")) {
						service.setPicUrl(xmlPullParser.nextText());
					} else if (name.equals("parentId")) {
						service.setParentId(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("serviceType")) {
					services.add(service);
				}
				break;

			}
			type = xmlPullParser.next();
		}
		return services;
	}
	
	//获取二级服务列表
	public ArrayList<Second> getSecondTypeList(InputStream secondTypeList) throws IOException, XmlPullParserException{
		ArrayList<Second> seconds  = null;
		if(secondTypeList == null){
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(secondTypeList);
		int type = xmlPullParser.getEventType();
		Second each = null;
		while(type != XmlPullParser.END_DOCUMENT){
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				seconds = new ArrayList<Second>();
				break; 
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("goodsCategory")){
					each = new Second();
				}
				if(each != null){
					if(name.equals("clientShow")){
						each.setClientShow(xmlPullParser.nextText());
					}else if(name.equals("gcId")){
						each.setGcId(xmlPullParser.nextText());
					}else if(name.equals("gcName")){
						each.setGcName(xmlPullParser.nextText());
					}else if(name.equals("parentId")){
						each.setParentId(xmlPullParser.nextText());
					}
				  }
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("goodsCategory")){
					seconds.add(each);
				}
				break;
			}
			type = xmlPullParser.next();
		}
	return seconds;
}
	
	//获取商品详情
	public Goods getGoodsDetail(InputStream goodsDetails) throws IOException, XmlPullParserException{
		Goods goods = null;
		if(goodsDetails == null){
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(goodsDetails);
		int type = xmlPullParser.getEventType();
		while(type != XmlPullParser.END_DOCUMENT){
		switch (type) {
		case XmlPullParser.START_TAG:
			String name = xmlPullParser.getName();
			if(name.equals("goods")){
				goods = new Goods();
			}
			if(goods != null){
				if(name.equals("goodsActualPrice")){//市场价
					try {
						// A non-numeric price is printed and skipped, leaving the model's default
						// value in place. The stock and module type fields below follow the same
						// rule.
						goods.setMarketPrice(Double.parseDouble(xmlPullParser.nextText()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else if("goodsId".equals(name)){//商品id
					goods.setGoodsId(xmlPullParser.nextText());
				}else if("goodsName".equals(name)){//商品名称
					goods.setGoodsName(xmlPullParser.nextText());
				}else if("goodsPrice".equals(name)){//销售价
					try {
						goods.setSalePrice(Double.parseDouble(xmlPullParser.nextText()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else if("goodsUrl".equals(name)){//商品单一页面路径
					goods.setGoodsUrl(xmlPullParser.nextText());
				}else if("service".equals(name)){
					goods.setSupportService(xmlPullParser.nextText());
				}else if("sgBrand".equals(name)){//品牌
					goods.setBrand(xmlPullParser.nextText());
				}else if("standardModel".equals(name)){//标准型（型号）
					goods.setModel(xmlPullParser.nextText());
				}else if("totalNumber".equals(name)){//商品库存
					try {
						goods.setInventory(Integer.parseInt(xmlPullParser.nextText()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else if("newGoods".equals(name)){//新品标识，解析失败时为false
					boolean isNewGoods = false;
					try {
						// Only text that parses to exactly 1 counts as true. "0", "2" and
						// non-numeric text all give false.
						isNewGoods = Integer.parseInt(xmlPullParser.nextText()) == 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goods.setNewGoods(isNewGoods);
				}else if("salesGoods".equals(name)){//热销商品，解析失败时为false
					boolean isSaleGoods = false;
					try {
						isSaleGoods = Integer.parseInt(xmlPullParser.nextText()) == 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goods.setSaleGoods(isSaleGoods);
				}else if("moduleType".equals(name)){//模块类型
					try {
						goods.setModuleType(Integer.parseInt(xmlPullParser.nextText()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else if("sellerId".equals(name)){//供货商id
					goods.setSellerId(xmlPullParser.nextText());
				}else if("supportCoupons".equals(name)){//是否支持优惠券
					goods.setSupportCoupons(xmlPullParser.nextText());
				}else if("goodsDescription".equals(name)){//商品描述
					goods.setGoodsDescription(xmlPullParser.nextText());
				}else if("sellerName".equals(name)){//供货商名称
					goods.setSellerName(xmlPullParser.nextText());
				}else if("evaluations".equals(name)){//评价数
					goods.setEvaluations(xmlPullParser.nextText());
				}else if("shopGoodsCount".equals(name)){//商家商品数量
					goods.setShopGoodsCount(xmlPullParser.nextText());
				}else if("deliveryType".equals(name)){//配送方式
					goods.setDeliveryType(xmlPullParser.nextText());
				}else if("limitEndTime".equals(name)){//限时结束时间
					goods.setLimitEndTime(xmlPullParser.nextText());
				}else if("limitStartTime".equals(name)){//限时开始时间
					goods.setLimitStartTime(xmlPullParser.nextText());
				}else if("label".equals(name)){//商品标签集合
					goods.setLabel(xmlPullParser.nextText());
				}else if("reviewsNum".equals(name)){//评价数量
					goods.setReviewsNum(xmlPullParser.nextText());
				}else if("paymentType".equals(name)){//支付类型
					goods.setPaymentType(xmlPullParser.nextText());
				}else if("isPutGoods".equals(name)){//是否已上架
					goods.setIsPutGoods(xmlPullParser.nextText());
				}else if("storeRemainCount".equals(name)){//微店商品库存
					goods.setStoreRemainCount(xmlPullParser.nextText());
				}else if("remainCount".equals(name)){//原始商品库存
					goods.setRemainCount(xmlPullParser.nextText());
				}else if("specialOfferStatus".equals(name)){//商品促销状态
					goods.setSpecialOfferStatus(xmlPullParser.nextText());
				}else if("specialOfferBuy".equals(name)){//商品优惠购买次数
					goods.setSpecialOfferBuy(xmlPullParser.nextText());
				}else if("specialOfferPrice".equals(name)){//商品优惠价格
					goods.setSpecialOfferPrice(xmlPullParser.nextText());
				}else if("sellerPhone".equals(name)){//供货商电话
					goods.setSellerPhone(xmlPullParser.nextText());
				}else if("moduleType".equals(name)){//商品类型
					goods.setGoodsVritualType(xmlPullParser.nextText());
				}else if("deliveryTemplate".equals(name)){//配送模板
					goods.setDeliveryTemplate(xmlPullParser.nextText());
				}else if("memberType".equals(name)){//会员类型
					goods.setMemberType(xmlPullParser.nextText());
				}else if("count".equals(name)){//商品数量(购买数量)
					goods.setCount(xmlPullParser.nextText());
				}else if("propertyPhone".equals(name)){//产权手机号码
					goods.setPropertyPhone(xmlPullParser.nextText());
				}else if("qrLimitBuyGoods".equals(name)){//是否限制购买
					goods.setQrLimitBuyGoods(xmlPullParser.nextText());
				}else if("qrLimitBuyAmount".equals(name)){//限制购买个数
					goods.setQrLimitBuyAmount(Integer.parseInt(xmlPullParser.nextText()));
				}else if("details".equals(name)){//商品细节
					goods.setDetails(xmlPullParser.nextText());
				}
			}
			break;
		}
		type = xmlPullParser.next();
	}
	return goods;
	
}
	
	//获取短信发送结果
	public int getSendMsgResult(InputStream SendMsgResult) throws IOException, XmlPullParserException{
		int result = 0;
		if(SendMsgResult == null){
			return 0;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(SendMsgResult);
		int type = xmlPullParser.getEventType();
		while(type != XmlPullParser.END_DOCUMENT){
			// getEventType() here equals type, because type is reassigned from next() at the end
			// of every pass.
			if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals("errorcode")){
				try {
					result = Integer.valueOf(xmlPullParser.nextText());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			type = xmlPullParser.next();
		}
		return result;
	}
	
	//获取维修服务记录列表
	public List<ServiceOrder> getMainTainRecordList(InputStream mainTainRecordList) throws IOException, XmlPullParserException{
		List<ServiceOrder> mainTainRecords = new ArrayList<ServiceOrder>();
		if(mainTainRecordList == null){
			return mainTainRecords;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(mainTainRecordList);
		int type = xmlPullParser.getEventType();
		ServiceOrder mainTainRecord = null;
		while(type != XmlPullParser.END_DOCUMENT){
			switch(type){
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("crmOrder")){
					mainTainRecord = new ServiceOrder();
				}
				if(mainTainRecord != null){
					if(name.equals("createDate")){//订单日期
						mainTainRecord.setCreateDate(xmlPullParser.nextText());
					}else if("orderId".equals(name)){//订单ID
						mainTainRecord.setOrderId(xmlPullParser.nextText());
					}else if("orderNum".equals(name)){//订单编号
						mainTainRecord.setCode(xmlPullParser.nextText());
					}else if("serviceName".equals(name)){//服务名称
						mainTainRecord.setServiceName(xmlPullParser.nextText());
					}else if("state".equals(name)){//订单状态，中文描述
						mainTainRecord.setStateText(xmlPullParser.nextText());
					}else if("stateId".equals(name)){//状态id
						try {
							mainTainRecord.setStateId(Integer.parseInt(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("crmOrder")){
					mainTainRecords.add(mainTainRecord); 
				}
				break;
			}
			type = xmlPullParser.next();
		}
		return mainTainRecords;
	}
	
	//获取快递单列表
		public List<ExpressOrder> getExpressOrderList(InputStream expressOrderList) throws IOException, XmlPullParserException{
			List<ExpressOrder> expressOrders = new ArrayList<ExpressOrder>();
			if(expressOrderList == null){
				return expressOrders;
			}
			XmlPullParser xmlPullParser = getXmlPullParser(expressOrderList);
			int type = xmlPullParser.getEventType();
			ExpressOrder expressOrder = null;
			while(type != XmlPullParser.END_DOCUMENT){
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if(name.equals("express")){
						expressOrder = new ExpressOrder();
					}
					if(expressOrder != null){
						if(name.equals("createDate")){//订单生成时间
							expressOrder.setCreateDate(xmlPullParser.nextText());
						}else if("expressId".equals(name)){//快递单ID
							expressOrder.setExpressId(xmlPullParser.nextText());
						}else if("expressName".equals(name)){//快递名称
							expressOrder.setExpressName(xmlPullParser.nextText());
				        }else if("expressNo".equals(name)){//快递单号
				        	expressOrder.setExpressNo(xmlPullParser.nextText());
				        }else if("stateId".equals(name)){//状态id
				        	expressOrder.setStateId(xmlPullParser.nextText());
				        }else if("qrcode".equals(name)){//二维码url
				        	expressOrder.setQrCodePath(xmlPullParser.nextText());
				        }
					}
					break;

			   case XmlPullParser.END_TAG:
				   if(xmlPullParser.getName().equals("express")){
					   expressOrders.add(expressOrder);
				   }
				   break;
				}
				type = xmlPullParser.next();
			}
			return expressOrders;
		}
		
		/**
		 * Returns the integer text of the last flag tag, or 0 for a null stream or when no flag
		 * tag appears.
		 */
		public int getResults(InputStream is) throws IOException, XmlPullParserException{
			int result = 0;
			if(is == null){
				return 0;
			}
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int type = xmlPullParser.getEventType();
			while(type != XmlPullParser.END_DOCUMENT){
				if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals("flag")){
					result = Integer.valueOf(xmlPullParser.nextText());
				}
				type = xmlPullParser.next();
			}
			
			
			return result;
		}
		
		//获取商家列表
		public List<AroundBusiness> getAdapterSellerList(InputStream adapterSellerList) throws IOException, XmlPullParserException{
			List<AroundBusiness> adapterBusinessList = new ArrayList<AroundBusiness>();
			if(adapterSellerList == null){
				return adapterBusinessList;
			}
			XmlPullParser xmlPullParser = getXmlPullParser(adapterSellerList);
			int type = xmlPullParser.getEventType();
			AroundBusiness business = null;
			while(type != XmlPullParser.END_DOCUMENT){
				switch(type){
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Because this is an else-if, the shop tag itself is never checked as a field.
					// Field tags that come before the first shop tag are ignored.
					if(name.equals("shop")){
						business = new AroundBusiness();
					}else if(business != null){
						if(name.equals("shopId")){
							business.setBusinessId(xmlPullParser.nextText());
						}else if("shopName".equals(name)){
							business.setBusinessName(xmlPullParser.nextText());
						}else if("shopTelNo".equals(name)){
							business.setPhone(xmlPullParser.nextText());
						}else if("address".equals(name)){
							business.setAddress(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if(xmlPullParser.getName().equals("shop")){
						adapterBusinessList.add(business);
					}
					break;
				}
				type = xmlPullParser.next();
			}
			// The stream is closed only after a full parse. If an exception is thrown first, the
			// stream stays open and the caller must close it.
			adapterSellerList.close();
			return adapterBusinessList;
		}

		//商家管理
		public List<AroundBusiness> getManageSellerList(InputStream manageSellerList) throws IOException, XmlPullParserException{
			List<AroundBusiness> manageSellers = new ArrayList<AroundBusiness>();
			if(manageSellerList == null){
				return manageSellers;
			}
			XmlPullParser xmlPullParser = getXmlPullParser(manageSellerList);
			int type = xmlPullParser.getEventType();
			AroundBusiness business = null;
			while(type != XmlPullParser.END_DOCUMENT){
				switch(type){
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if(name.equals("crmManageSeller")){
						business = new AroundBusiness();
					}else if(business != null){
						if(name.equals("businessId")){//商家id
							business.setBusinessId(xmlPullParser.nextText());
						}else if("businessPicUrl".equals(name)){//商家图片URL
							business.setImageUrl(xmlPullParser.nextText());
						}else if("businessName".equals(name)){//商家名称
							business.setBusinessName(xmlPullParser.nextText());
						}else if("phone".equals(name)){//商家电话
							business.setPhone(xmlPullParser.nextText());
						}else if("address".equals(name)){//商家地址
							business.setAddress(xmlPullParser.nextText());
						}else if("distance".equals(name)){//商家距离
							try {
								business.setDistance(Float.parseFloat(xmlPullParser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("description".equals(name)){//商家描述
							business.setDescription(xmlPullParser.nextText());
						}else if("label".equals(name)){//商家标签
							business.setLable(xmlPullParser.nextText());
						}else if("score".equals(name)){//商家评分，最高为5
							try {
								// Scores above 5 are capped, so "7" gives 5 and "3" stays 3. Text
								// that isStringNullOrEmpty reports as empty gives 0. Non-integer
								// text such as "4.5" makes Integer.valueOf throw; the exception is
								// printed and the score is left unset.
								String score = xmlPullParser.nextText();
								if(!PublicFunction.isStringNullOrEmpty(score)){
									if(Integer.valueOf(score) <= 5){
										business.setScore(Integer.valueOf(score));
									}else{
										business.setScore(5);
									}
									
								}else{
									business.setScore(0);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("perConsumption".equals(name)){//人均
							business.setPerConsumption(xmlPullParser.nextText());
						}else if("isVerified".equals(name)){//是否认证
							business.setIsVerified(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if(xmlPullParser.getName().equals("crmManageSeller")){
						manageSellers.add(business);
					}
					break;
				}
				type = xmlPullParser.next();
			}
			// As in getAdapterSellerList, the stream is closed only when parsing reaches the end
			// of the document.
			manageSellerList.close();
			return manageSellers;
		}
}
