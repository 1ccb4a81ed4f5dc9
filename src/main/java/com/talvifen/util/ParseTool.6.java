package com.talvifen.util;

import com.talvifen.model.AfterSalesHistory;
import com.talvifen.model.AroundBusiness;
import com.talvifen.model.Comment;
import com.talvifen.model.Coupons;
import com.talvifen.model.GoodsCar;
import com.talvifen.model.HouseInfoSelector;
import com.talvifen.model.HouseLeaseInfo;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Reads XML responses from an input stream and builds model objects such as
// comments, businesses, houses, and coupons from them.
public class ParseTool {

	/**
	 * Collects one Comment per "result" element. Field tags match by name at any depth inside the
	 * record.
	 */
	public List<Comment> getGoodsCommentsList(InputStream inputStream) throws IOException, XmlPullParserException{
		Comment comment = null;
		XmlPullParser parser = null;
		List<Comment> commentList = new ArrayList<Comment>();
		// A null stream gives an empty list, not null. The stream is closed only once END_DOCUMENT
		// is reached.
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					// Field tags seen before the first "result" are ignored because comment is
					// still null. After a record ends, the same object stays current, so a
					// matching tag outside any record still writes into the comment already in the
					// list.
					if(nodeName.equals("result")){
						comment = new Comment();
					}else if (comment != null) {
						if(nodeName.equals("userName")){
							// nextText leaves the parser on the field's END_TAG, so the next()
							// below moves past it and that end event never reaches the switch. It
							// throws XmlPullParserException if the field holds child elements.
							comment.setUsername(parser.nextText());
						}else if(nodeName.equals("userPic")){
							comment.setUserPic(parser.nextText());
						}else if(nodeName.equals("grade")){
							comment.setGrade(parser.nextText());
						}else if(nodeName.equals("goodsPic")){
							comment.setGoodsPic(parser.nextText());
						}else if(nodeName.equals("goodsPrice")){
							comment.setGoodsPrice(parser.nextText());
						}else if(nodeName.equals("date")){
							comment.setSubmitDate(parser.nextText());
						}else if(nodeName.equals("desc")){
							comment.setDesc(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					// In well-formed XML a "result" end always follows its start, so comment is
					// never null here. A record with no known fields is still added, with its
					// fields unset.
					if (nodeName.equals("result")) {
						commentList.add(comment);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return commentList;
	}

	/**
	 * Same pattern as getGoodsCommentsList, keyed on "crmReview", with review fields mapped onto
	 * the same Comment setters.
	 */
	public List<Comment> getCommentsList(InputStream inputStream) throws IOException, XmlPullParserException{
		Comment comment = null;
		XmlPullParser parser = null;
		List<Comment> commentList = new ArrayList<Comment>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("crmReview")){
						comment = new Comment();
					}else if (comment != null) {
						if(nodeName.equals("reviewId")){
							comment.setReviewId(parser.nextText());
						}else if("submitName".equals(nodeName)){
							comment.setUsername(parser.nextText());
						}else if("filePath".equals(nodeName)){
							comment.setUserPic(parser.nextText());
						}else if("submitUserId".equals(nodeName)){
							comment.setUserId(parser.nextText());
						}else if("submitDate".equals(nodeName)){
							comment.setSubmitDate(parser.nextText());
						}else if("perConsumption".equals(nodeName)){
							comment.setPerConsumption(parser.nextText());
						}else if("score".equals(nodeName)){
							// A score that is empty or not an integer is logged and left unset,
							// and parsing continues with the next tag.
							try {
								comment.setScore(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("desc".equals(nodeName)){
							comment.setDesc(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("crmReview")) {
						commentList.add(comment);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return commentList;
	}

	/**
	 * Returns only the last "crmManageSeller" in the document, because each start tag replaces the
	 * object and nothing keeps the earlier ones. Returns null when the stream is null or the tag
	 * never appears.
	 */
	public AroundBusiness getAroundBusiness(InputStream inputStream) throws IOException, XmlPullParserException{
		AroundBusiness around = null;
		XmlPullParser parser = null;
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("crmManageSeller")){
						around = new AroundBusiness();
					}
					// This is not an else branch, so the record tag itself is also compared
					// against the field names; none of them matches it.
					if (around != null) {
						if(nodeName.equals("businessId")){
							around.setBusinessId(parser.nextText());
						}else if("businessPicUrl".equals(nodeName)){
							around.setImageUrl(parser.nextText());
						}else if("businessName".equals(nodeName)){
							around.setBusinessName(parser.nextText());
						}else if("phone".equals(nodeName)){
							around.setPhone(parser.nextText());
						}else if("address".equals(nodeName)){
							around.setAddress(parser.nextText());
						}else if("description".equals(nodeName)){
							around.setDescription(parser.nextText());
						}else if("distance".equals(nodeName)){
							// Distance, score, review count and coordinates each keep their unset
							// value when the text is not a number.
							try {
								around.setDistance(Float.parseFloat(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("label".equals(nodeName)){
							around.setLable(parser.nextText());
						}else if("perConsumption".equals(nodeName)){
							around.setPerConsumption(parser.nextText());
						}else if("score".equals(nodeName)){
							try {
								around.setScore(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("reviewNumber".equals(nodeName)){
							try {
								around.setReviewNumber(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("latitude".equals(nodeName)){
							try {
								around.setLatitude(Double.parseDouble(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("longitude".equals(nodeName)){
							try {
								around.setLongitude(Double.parseDouble(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		}
		return around;
	}
	
	/**
	 * Builds one selector with parallel id and name lists for project categories and sales
	 * statuses. Returns null when the stream is null or no "projectSelector" appears.
	 */
	public HouseInfoSelector getProjectInfo(InputStream inputStream) throws IOException, XmlPullParserException{
		HouseInfoSelector info = null;
		XmlPullParser parser = null;
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			// flag remembers which group is open, because detailId and detailName appear under
			// both groups and only the enclosing group tells them apart.
			String flag = "";
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("projectSelector")){
						info = new HouseInfoSelector();
					}else if (info != null) {
						// The group tag sets flag and reading detailName clears it, so each group
						// element yields at most one id/name pair. For example,
						// <projectCategory><detailId>1</detailId><detailName>A</detailName></projectCategory>
						// adds "1" and "A", but a second pair inside the same element is ignored.
						// While the flag is set, a salesStatus tag does not switch groups until
						// detailName clears it.
						if(nodeName.equals("projectCategory") || "projectCategory".equals(flag)){
							flag = "projectCategory";
							if(nodeName.equals("detailId")){
								info.addCategoryIdList(parser.nextText());
							}else if ("detailName".equals(nodeName)){
								// A detailName with no detailId before it leaves the id and name
								// lists at different lengths.
								info.addCategoryNameList(parser.nextText());
								flag = "";
							}
						}else if("salesStatus".equals(nodeName) || "salesStatus".equals(flag)){
							flag = "salesStatus";
							if(nodeName.equals("detailId")){
								info.addStatusIdList(parser.nextText());
							}else if ("detailName".equals(nodeName)) {
								info.addStatusNameList(parser.nextText());
								flag = "";
							}
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		}
		return info;
	}

	/**
	 * One GoodsCar per "result", or an empty list for a null stream.
	 */
	public ArrayList<GoodsCar> getGoodsCar(InputStream inputStream) throws IOException,XmlPullParserException{
		GoodsCar goodsCar = null;
		XmlPullParser parser = null;
		ArrayList<GoodsCar> list = new ArrayList<GoodsCar>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("result")){
						goodsCar = new GoodsCar();
					}else if (goodsCar != null) {
						if(nodeName.equals("goodsId")){
							goodsCar.setGoodsId(parser.nextText());
						}else if("goodsPrice".equals(nodeName)){
							goodsCar.setGoodsPrice(parser.nextText());
						}else if("goodsName".equals(nodeName)){
							goodsCar.setGoodsName(parser.nextText());
						}else if("goodsPic".equals(nodeName)){
							goodsCar.setGoodsPic(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("result")) {
						list.add(goodsCar);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return list;
	}

	/**
	 * One HouseLeaseInfo per "project" element. Several tags map to differently named setters, for
	 * example averagePrice to the monthly price and salesStatusName to the rent type.
	 */
	public ArrayList<HouseLeaseInfo> getBuildingListInfor(InputStream inputStream) throws IOException,XmlPullParserException{

		HouseLeaseInfo leaseInfo = null;
		XmlPullParser parser = null;
		ArrayList<HouseLeaseInfo> list = new ArrayList<HouseLeaseInfo>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("project")){
						leaseInfo = new HouseLeaseInfo();
					}else if (leaseInfo != null) {
						if(nodeName.equals("projectId")){
							leaseInfo.setProjectId(parser.nextText());
						}else if("projectName".equals(nodeName)){
							leaseInfo.setProjectName(parser.nextText());
						}else if("averagePrice".equals(nodeName)){
							// Any exception from parsing the price is dropped silently, leaving
							// the price unset.
							try {
								leaseInfo.setPriceByMonth(Float.parseFloat(parser.nextText()));
							} catch (Exception e) {
							}
						}else if("areaName".equals(nodeName)){
							leaseInfo.setAddress(parser.nextText());
						}else if("plate".equals(nodeName)){
							leaseInfo.setHousePattern(parser.nextText());
						}else if("salesStatusName".equals(nodeName)){
							leaseInfo.setRentType(parser.nextText());
						}else if("picPath".equals(nodeName)){
							leaseInfo.setPicturePath(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("project")) {
						list.add(leaseInfo);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return list;
	}

	/**
	 * Like getAroundBusiness, this returns the last "project" read, or null. It maps far more
	 * fields than getBuildingListInfor.
	 */
	public HouseLeaseInfo getBuildingDetail(InputStream inputStream) throws IOException,XmlPullParserException{

		HouseLeaseInfo leaseInfo = null;
		XmlPullParser parser = null;
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("project")){
						leaseInfo = new HouseLeaseInfo();
					}
					if (leaseInfo != null) {
						if(nodeName.equals("address")){
							leaseInfo.setAddress(parser.nextText());
						}else if("apartments".equals(nodeName)){
							leaseInfo.setApartments(parser.nextText());
						}else if("aroundConfig".equals(nodeName)){
							leaseInfo.setAroundConfig(parser.nextText());
						}else if("averagePrice".equals(nodeName)){
							try {
								leaseInfo.setPriceByMonth(Float.parseFloat(parser.nextText()));
							} catch (Exception e) {
							}
						}else if("buildCountArea".equals(nodeName)){
							leaseInfo.setBuildCountArea(parser.nextText());
						}else if("buildingType".equals(nodeName)){
							leaseInfo.setBuildingType(parser.nextText());
						}else if("decorationStandard".equals(nodeName)){
							leaseInfo.setDecorationStandard(parser.nextText());
						}else if("discount".equals(nodeName)){
							leaseInfo.setDiscount(parser.nextText());
						}else if("floorAreaRatio".equals(nodeName)){
							leaseInfo.setFloorAreaRatio(parser.nextText());
						}else if("floorCondition".equals(nodeName)){
							leaseInfo.setFloorCondition(parser.nextText());
						}else if("greeningRate".equals(nodeName)){
							leaseInfo.setGreeningRate(parser.nextText());
						}else if("houseSize".equals(nodeName)){
							// A house size that does not parse as a float leaves the size unset.
							try {
								leaseInfo.setHouseSize(Float.parseFloat(parser.nextText()));
							} catch (Exception e) {
							}
						}else if("landArea".equals(nodeName)){
							leaseInfo.setLandArea(parser.nextText());
						}else if("openTime".equals(nodeName)){
							leaseInfo.setOpenTime(parser.nextText());
						}else if("picPath".equals(nodeName)){
							leaseInfo.setPicturePath(parser.nextText());
						}else if("planningUsers".equals(nodeName)){
							leaseInfo.setPlanningUsers(parser.nextText());
						}else if("projectDeveloper".equals(nodeName)){
							leaseInfo.setProjectDeveloper(parser.nextText());
						}else if("projectInvestors".equals(nodeName)){
							leaseInfo.setProjectInvestors(parser.nextText());
						}else if("projectName".equals(nodeName)){
							leaseInfo.setProjectName(parser.nextText());
						}else if("projectSchedule".equals(nodeName)){
							leaseInfo.setProjectSchedule(parser.nextText());
						}else if("propertyCost".equals(nodeName)){
							leaseInfo.setPropertyCost(parser.nextText());
						}else if("propertyEnterprise".equals(nodeName)){
							leaseInfo.setPropertyEnterprise(parser.nextText());
						}else if("propertyRight".equals(nodeName)){
							leaseInfo.setPropertyRight(parser.nextText());
						}else if("propertyType".equals(nodeName)){
							leaseInfo.setPropertyType(parser.nextText());
						}else if("salesAddr".equals(nodeName)){
							leaseInfo.setSalesAddr(parser.nextText());
						}else if("salesStatusName".equals(nodeName)){
							leaseInfo.setRentType(parser.nextText());
						}else if("tradeTime".equals(nodeName)){
							leaseInfo.setTradeTime(parser.nextText());
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		}
		return leaseInfo;
	}

	/**
	 * The record tag here is "tbgAfterSaleDealRecordBeans" and title is read.
	 * getAfterSalesHistoryList uses "tbgAfterSaleDealRecord" and reads operationId instead, so the
	 * two methods are not interchangeable.
	 */
	public List<AfterSalesHistory> getTeamBuyingTicketsHistoryList(InputStream inputStream) throws IOException, XmlPullParserException{
		AfterSalesHistory afterSalesHistory = null;
		XmlPullParser parser = null;
		List<AfterSalesHistory> afterSalesList = new ArrayList<AfterSalesHistory>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("tbgAfterSaleDealRecordBeans")){
						afterSalesHistory = new AfterSalesHistory();
					}else if (afterSalesHistory != null) {
						if(nodeName.equals("afterSalesId")){
							afterSalesHistory.setAfterSalesId(parser.nextText());
						}else if("title".equals(nodeName)){
							afterSalesHistory.setTitle(parser.nextText());
						}else if("operationName".equals(nodeName)){
							afterSalesHistory.setOperationName(parser.nextText());
						}else if("operationTime".equals(nodeName)){
							afterSalesHistory.setOperationTime(parser.nextText());
						}else if("attachment".equals(nodeName)){
							afterSalesHistory.setAttachments(parser.nextText());
						}else if("content".equals(nodeName)){
							afterSalesHistory.setContent(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("tbgAfterSaleDealRecordBeans")) {
						afterSalesList.add(afterSalesHistory);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return afterSalesList;
	}

	/**
	 * One AfterSalesHistory per "tbgAfterSaleDealRecord", or an empty list for a null stream.
	 */
	public List<AfterSalesHistory> getAfterSalesHistoryList(InputStream inputStream) throws IOException, XmlPullParserException{
		AfterSalesHistory afterSalesHistory = null;
		XmlPullParser parser = null;
		List<AfterSalesHistory> afterSalesList = new ArrayList<AfterSalesHistory>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("tbgAfterSaleDealRecord")){
						afterSalesHistory = new AfterSalesHistory();
					}else if (afterSalesHistory != null) {
						if(nodeName.equals("afterSalesId")){
							afterSalesHistory.setAfterSalesId(parser.nextText());
						}else if("operationId".equals(nodeName)){
							afterSalesHistory.setOperationId(parser.nextText());
						}else if("operationName".equals(nodeName)){
							afterSalesHistory.setOperationName(parser.nextText());
						}else if("operationTime".equals(nodeName)){
							afterSalesHistory.setOperationTime(parser.nextText());
						}else if("attachment".equals(nodeName)){
							afterSalesHistory.setAttachments(parser.nextText());
						}else if("content".equals(nodeName)){
							afterSalesHistory.setContent(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equals("tbgAfterSaleDealRecord")) {
						afterSalesList.add(afterSalesHistory);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		}
		return afterSalesList;
	}

	/**
	 * Returns the last "coupons" element read, or null. Numeric fields that fail to parse keep
	 * their unset value.
	 */
	public Coupons getCoupons(InputStream inputStream) throws IOException, XmlPullParserException{
		Coupons coupons = null;
		XmlPullParser parser = null;
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("coupons")){
						coupons = new Coupons();
					}
					if(coupons != null){
						//   <batchNumber></batchNumber><buyNumber></buyNumber>
						//   <conditionsPrice></conditionsPrice><couponsCode></couponsCode><cpId></cpId><cpTitle></cpTitle><cpType></cpType>
						//   <createDate></createDate><creator></creator><sellerId></sellerId><preferentialPrice></preferentialPrice><useDirections></useDirections>
						if(nodeName.equals("batchNumber")){
							coupons.setBatchNumber(parser.nextText());
						}else if("buyNumber".equals(nodeName)){
							try {
								coupons.setBuyNumber(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("conditionsPrice".equals(nodeName)){
							try {
								coupons.setConditionsPrice(Double.parseDouble(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("couponsCode".equals(nodeName)){
							// couponsCode is stored as the coupon number; preferentialPrice below
							// becomes the amount and useDirections the description.
							coupons.setCpNo(parser.nextText());
						}else if("cpId".equals(nodeName)){
							coupons.setCpId(parser.nextText());
						}else if("cpTitle".equals(nodeName)){
							coupons.setCpTitle(parser.nextText());
						}else if("cpType".equals(nodeName)){
							try {
								coupons.setCpType(Integer.parseInt(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("createDate".equals(nodeName)){
							coupons.setCreatDate(parser.nextText());
						}else if("creator".equals(nodeName)){
							coupons.setCreator(parser.nextText());
						}else if("sellerId".equals(nodeName)){
							coupons.setSellerId(parser.nextText());
						}else if("preferentialPrice".equals(nodeName)){
							try {
								coupons.setAmount(Double.parseDouble(parser.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("useDirections".equals(nodeName)){
							coupons.setDescription(parser.nextText());
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		}
		return coupons;
	}

}
