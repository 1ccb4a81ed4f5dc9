package com.talvifen.util;

import com.talvifen.model.HouseInfoPublish;
import com.talvifen.model.HouseInfoSelector;
import com.talvifen.model.HousePublishInfo;
import com.talvifen.model.HouseRent;
import com.talvifen.model.VisitPassInfor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each method walks one XML response with a pull parser and copies known child tags onto a model
 * object. Tag names are matched exactly and case-sensitively, and unknown tags are ignored. Child
 * tags that come before the record's opening tag are skipped because the current object is still
 * null.
 */
public class ParseTool {

	// 解析访客通行证信息数据
	public VisitPassInfor getVisitorPassInfor(InputStream inputStream)
			throws IOException, XmlPullParserException {
		VisitPassInfor passInfor = null;
		// Null input gives null here instead of throwing. The list parsers give an empty list in
		// the same case.
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("crmVisitPass")) {
					// Every crmVisitPass start tag replaces the object, so when several passes
					// arrive only the last one is returned.
					passInfor = new VisitPassInfor();
				} else {
					if (passInfor == null) {
						break;
					}
					if (tagName.equals("visitId")) {
						// nextText leaves the parser on this element's end tag, so the next() at
						// the bottom of the loop moves past it. If the element contains child
						// elements, nextText throws XmlPullParserException.
						passInfor.setPassId(xmlPullParser.nextText());
					} else if ("projectId".equals(tagName)) {
						passInfor.setProjected(xmlPullParser.nextText());
					} else if ("buildingSite".equals(tagName)) {
						passInfor.setHouseInfoName(xmlPullParser.nextText());
					} else if ("telephone".equals(tagName)) {
						passInfor.setTelephone(xmlPullParser.nextText());
					} else if ("visitor".equals(tagName)) {
						passInfor.setVisitor(xmlPullParser.nextText());
					} else if ("availNumber".equals(tagName)) {
						passInfor.setAvailNumber(xmlPullParser.nextText());
					} else if ("createDate".equals(tagName)) {
						passInfor.setCreateDate(xmlPullParser.nextText());
					} else if ("availDate".equals(tagName)) {
						passInfor.setAvailDate(xmlPullParser.nextText());
					} else if ("visitReason".equals(tagName)) {
						passInfor.setVisitReason(xmlPullParser.nextText());
					} else if ("codePath".equals(tagName)) {
						passInfor.setPicPath(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		inputStream.close();
		return passInfor;
	}

	// 解析拜访事由信息数据
	public ArrayList<String> getVisitReasonInfor(InputStream inputStream)
			throws IOException, XmlPullParserException {
		VisitPassInfor passInfor = null;
		ArrayList<String> arrayList = new ArrayList<String>();
		if (inputStream == null) {
			return arrayList;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				// Here visitReason is the record wrapper, not the field of the same name read in
				// getVisitorPassInfor. The VisitPassInfor only holds values while one record is
				// being read.
				if (tagName.equals("visitReason")) {
					passInfor = new VisitPassInfor();
				} else {
					if (passInfor == null) {
						break;
					}
					if (tagName.equals("reasonId")) {
						// reasonId is stored on the holder but is not part of the returned list.
						passInfor.setPassId(xmlPullParser.nextText());
					} else if ("reasonName".equals(tagName)) {
						passInfor.setVisitReason(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// tagName was declared in the START_TAG case, and its scope covers the whole
				// switch block, so here it is only reassigned.
				tagName = xmlPullParser.getName();
				if (tagName.equals("visitReason")) {
					// A record without reasonName adds null, so the list always holds one entry
					// per visitReason record.
					arrayList.add(passInfor.getVisitReason());
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		inputStream.close();
		return arrayList;
	}

	// 解析房间类型list数据
	public ArrayList<HouseRent> getHouseRoomTypeList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		HouseRent rent = null;
		ArrayList<HouseRent> rentArrayList = new ArrayList<HouseRent>();
		if (inputStream == null) {
			return rentArrayList;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("dictDetail")) {
					rent = new HouseRent();
				} else {
					if (rent == null) {
						break;
					}
					if (tagName.equals("detailId")) {
						rent.setRoomTypeId(xmlPullParser.nextText());
					} else if ("detailName".equals(tagName)) {
						rent.setRoomTypeName(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = xmlPullParser.getName();
				if (tagName.equals("dictDetail")) {
					// Records are appended on their closing tag, so each one is added once, after
					// all its fields are set. The other list parsers follow the same rule.
					rentArrayList.add(rent);
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		inputStream.close();
		return rentArrayList;
	}

	// 解析房源列表list数据
	public List<HouseRent> getHouseRentList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		List<HouseRent> houseList = new ArrayList<HouseRent>();
		if (inputStream == null) {
			return houseList;
		}
		HouseRent rent = null;
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("house")) {
					rent = new HouseRent();
				} else {
					if (rent == null) {
						break;
					}
					if (tagName.equals("recordId")) {
						rent.setRecordId(xmlPullParser.nextText());
					} else if ("title".equals(tagName)) {
						rent.setTitle(xmlPullParser.nextText());
					} else if ("projectName".equals(tagName)) {
						rent.setProjectName(xmlPullParser.nextText());
					} else if ("areaName".equals(tagName)) {
						rent.setAreaName(xmlPullParser.nextText());
					} else if ("roomTypeName".equals(tagName)) {
						rent.setRoomTypeName(xmlPullParser.nextText());
					} else if ("price".equals(tagName)) {
						String value = xmlPullParser.nextText();
						// An empty value leaves the model's default in place. Non-numeric text
						// throws NumberFormatException out of the method, and the partly built
						// list is lost.
						if(!PublicFunction.isStringNullOrEmpty(value)){
							rent.setPrice(Float.parseFloat(value));
						}
					} else if ("priceType".equals(tagName)) {
						String value = xmlPullParser.nextText();
						if(!PublicFunction.isStringNullOrEmpty(value)){
							rent.setPriceType(Integer.parseInt(value));
						}
					} else if ("houseSize".equals(tagName)) {
						String value = xmlPullParser.nextText();
						if(!PublicFunction.isStringNullOrEmpty(value)){
							rent.setHouseSize(Float.parseFloat(value));
						}
					} else if ("recordType".equals(tagName)) {
						rent.setRecordType(xmlPullParser.nextText());
					} else if ("picPath".equals(tagName)) {
						rent.setPicPath(xmlPullParser.nextText());
					} else if ("propertyInhandeName".equals(tagName)) {
						rent.setPropertyInhandeName(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = xmlPullParser.getName();
				if (tagName.equals("house")) {
					houseList.add(rent);
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		inputStream.close();
		return houseList;
	}

	// 解析房源详情数据
	public HouseRent getHouseDetail(InputStream inputStream)
			throws XmlPullParserException, IOException {
		HouseRent houseRent = null;
		if (inputStream == null) {
			return houseRent;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				// This is not inside an else branch. After the object is created, the "house" tag
				// falls through to the field checks, and none of them match it.
				if (tagName.equals("house")) {
					houseRent = new HouseRent();
				}
				// Field tags that come before the house tag are ignored. A second house tag starts
				// a fresh object, and the earlier one is discarded.
				if (houseRent == null) {
					break;
				}
				if (tagName.equals("advantage")) {
					houseRent.setAdvantage(xmlPullParser.nextText());
				} else if (tagName.equals("buildingAddress")) {
					houseRent.setBuildingAddress(xmlPullParser.nextText());
				} else if (tagName.equals("buildingYears")) {
					houseRent.setBuildingYears(xmlPullParser.nextText());
				} else if (tagName.equals("floor")) {
					houseRent.setFloor(xmlPullParser.nextText());
				} else if (tagName.equals("houseDecoration")) {
					houseRent.setHouseDecoration(xmlPullParser.nextText());
				} else if (tagName.equals("houseDesc")) {
					houseRent.setHouseDesc(xmlPullParser.nextText());
				} else if (tagName.equals("houseLighting")) {
					houseRent.setHouseLighting(xmlPullParser.nextText());
				} else if (tagName.equals("houseSize")) {
					// Float.valueOf throws NumberFormatException on non-numeric text. Only empty
					// text is skipped.
					String temp = xmlPullParser.nextText();
					if(!PublicFunction.isStringNullOrEmpty(temp)){
						houseRent.setHouseSize(Float.valueOf(temp));
					}
				} else if (tagName.equals("houseType")) {
					houseRent.setHouseType(xmlPullParser.nextText());
				} else if (tagName.equals("houseTypeName")) {
					houseRent.setHouseTypeName(xmlPullParser.nextText());
				} else if (tagName.equals("latitude")) {
					houseRent.setLatitude(xmlPullParser.nextText());
				} else if (tagName.equals("longitude")) {
					houseRent.setLongitude(xmlPullParser.nextText());
				} else if (tagName.equals("lookTime")) {
					houseRent.setLookTime(xmlPullParser.nextText());
				} else if (tagName.equals("orientation")) {
					houseRent.setOrientation(xmlPullParser.nextText());
				} else if (tagName.equals("orientationName")) {
					houseRent.setOrientationName(xmlPullParser.nextText());
				} else if (tagName.equals("picPath")) {
					houseRent.setPicPath(xmlPullParser.nextText());
				} else if (tagName.equals("price")) {
					String temp = xmlPullParser.nextText();
					if(!PublicFunction.isStringNullOrEmpty(temp)){
						houseRent.setPrice(Float.valueOf(temp));
					}
				} else if (tagName.equals("priceType")) {
					String temp = xmlPullParser.nextText();
					if(!PublicFunction.isStringNullOrEmpty(temp)){
						houseRent.setPriceType(Integer.valueOf(temp));
					}
				} else if (tagName.equals("projectName")) {
					houseRent.setProjectName(xmlPullParser.nextText());
				} else if (tagName.equals("raleaseTime")) {
					houseRent.setRaleaseTime(xmlPullParser.nextText());
				} else if (tagName.equals("recordId")) {
					houseRent.setRecordId(xmlPullParser.nextText());
				} else if (tagName.equals("recordTypeName")) {
					houseRent.setRecordTypeName(xmlPullParser.nextText());
				} else if (tagName.equals("roomType")) {
					houseRent.setRoomTypeId(xmlPullParser.nextText());
				} else if (tagName.equals("roomTypeName")) {
					houseRent.setRoomTypeName(xmlPullParser.nextText());
				} else if (tagName.equals("schoolArea")) {
					houseRent.setSchoolArea(xmlPullParser.nextText());
				} else if (tagName.equals("title")) {
					houseRent.setTitle(xmlPullParser.nextText());
				} else if (tagName.equals("totalFloors")) {
					houseRent.setTotalFloors(xmlPullParser.nextText());
				} else if (tagName.equals("linkMan")) {
					houseRent.setLinkMan(xmlPullParser.nextText());
				} else if (tagName.equals("linkPhone")) {
					houseRent.setLinkPhone(xmlPullParser.nextText());
				} else if (tagName.equals("propertyInhandeName")) {
					houseRent.setPropertyInhandeName(xmlPullParser.nextText());
				} else if (tagName.equals("propertyName")) {
					houseRent.setPropertyName(xmlPullParser.nextText());
				} else if (tagName.equals("orderId")) {
					houseRent.setOrderId(xmlPullParser.nextText());
				} else if (tagName.equals("buildNo")) {
					houseRent.setBuildingNo(xmlPullParser.nextText());
				} else if (tagName.equals("roomNo")) {
					houseRent.setRoomNo(xmlPullParser.nextText());
				} else if (tagName.equals("projectId")) {
					houseRent.setProjectId(xmlPullParser.nextText());
				} else if (tagName.equals("projectAdress")) {
					houseRent.setProjectAddress(xmlPullParser.nextText());
				} else if (tagName.equals("property")) {
					houseRent.setPropertyId(xmlPullParser.nextText());
				} else if (tagName.equals("propertyInhande")) {
					houseRent.setPropertyInhandeId(xmlPullParser.nextText());
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		return houseRent;
	}

	public List<HousePublishInfo> getHouseInfoList(final InputStream inputStream)
			throws IOException, XmlPullParserException {

		List<HousePublishInfo> houseList = new ArrayList<HousePublishInfo>();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		if (inputStream == null) {
			return houseList;
		}
		HousePublishInfo houseInfo = null;
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				// Every field on this model is kept as a string, so unlike getHouseRentList
				// nothing here can fail on number parsing.
				if (tagName.equals("house")) {
					houseInfo = new HousePublishInfo();
				} else {
					if (houseInfo == null) {
						break;
					}
					if (tagName.equals("areaName")) {
						houseInfo.setAreaName(xmlPullParser.nextText());
						map.put("areaName", houseInfo.getAreaName());
						list.add(map);
					} else if (tagName.equals("houseSize")) {
						houseInfo.setHouseSize(xmlPullParser.nextText());
						map.put("houseSize", houseInfo.getHouseSize());
						list.add(map);
					} else if (tagName.equals("picPath")) {
						houseInfo.setPicPath(xmlPullParser.nextText());
						map.put("picPath", houseInfo.getPicPath());
						list.add(map);
					} else if (tagName.equals("price")) {
						houseInfo.setInfoRent(xmlPullParser.nextText());
						map.put("price", houseInfo.getInfoRent());
						list.add(map);
					} else if (tagName.equals("priceType")) {
						houseInfo.setPriceType(xmlPullParser.nextText());
						map.put("priceType", houseInfo.getPriceType());
						list.add(map);
					} else if (tagName.equals("projectName")) {
						houseInfo.setInfoCommunity(xmlPullParser.nextText());
						map.put("projectName", houseInfo.getInfoCommunity());
						list.add(map);
					} else if (tagName.equals("propertyInhandeName")) {
						houseInfo.setPropertyInHandName(xmlPullParser
								.nextText());
						map.put("propertyInhandeName",
								houseInfo.getPropertyInHandName());
						list.add(map);
					} else if (tagName.equals("recordId")) {
						houseInfo.setRecordId(xmlPullParser.nextText());
						map.put("recordId", houseInfo.getRecordId());
						list.add(map);
					} else if (tagName.equals("roomTypeName")) {
						houseInfo.setInfoRoomType(xmlPullParser.nextText());
						map.put("roomTypeName", houseInfo.getInfoRoomType());
						list.add(map);
					} else if (tagName.equals("title")) {
						houseInfo.setInfoTitle(xmlPullParser.nextText());
						map.put("title", houseInfo.getInfoTitle());
						list.add(map);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("house")) {
					houseList.add(houseInfo);
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		inputStream.close();
		return houseList;
	}

	/**
	 * Only the address tag inside a project element is read. If there are several projects, the
	 * last one wins.
	 */
	public HousePublishInfo getHouseProjectAdd(final InputStream inputStream)
			throws IOException, XmlPullParserException {

		HousePublishInfo info = null;
		if (inputStream == null) {
			return info;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("project")) {
					info = new HousePublishInfo();
				} else {
					if (info == null) {
						break;
					}
					if (tagName.equals("address")) {
						info.setInfoAddress(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		return info;
	}

	/**
	 * 解析发布房源类型中筛选字段的列表值
	 */
	public HouseInfoSelector getHousePublishInfo(final InputStream inputStream)
			throws IOException, XmlPullParserException {
		HouseInfoSelector houseInfo = null;
		if (inputStream == null) {
			return houseInfo;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		// Remembers the current selector group until its detailName has been read
		String flag = "";

		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("houseSelector")) {
					houseInfo = new HouseInfoSelector();
				} else {
					if (houseInfo == null) {
						break;
					}
					// A group tag such as roomType sets flag. While flag is set, the following
					// detailId and detailName tags are routed to that group's lists. For example,
					// <roomType><detailId>1</detailId><detailName>A</detailName></roomType> adds
					// "1" to the id list and "A" to the name list, and flag is cleared again.
					if (tagName.equals("roomType") || "roomType".equals(flag)) {
						flag = "roomType";
						// The id and name lists stay index-aligned only while every group carries
						// exactly one of each.
						if (tagName.equals("detailId")) {
							houseInfo.addRoomTypeIdList(xmlPullParser
									.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addRoomTypeNameList(xmlPullParser
									.nextText());
							// Because flag is cleared on detailName, each group must give its id
							// before its name. A detailId that comes after detailName in the same
							// group matches no branch and is dropped.
							flag = "";
						}
					} else if (tagName.equals("orientation")
							|| "orientation".equals(flag)) {
						flag = "orientation";
						if (tagName.equals("detailId")) {
							houseInfo.addFaceIdList(xmlPullParser.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addFaceNameList(xmlPullParser.nextText());
							flag = "";
						}
					} else if (tagName.equals("houseType")
							|| "houseType".equals(flag)) {
						flag = "houseType";
						if (tagName.equals("detailId")) {
							houseInfo.addTypeIdList(xmlPullParser.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addTypeNameList(xmlPullParser.nextText());
							flag = "";
						}
					} else if (tagName.equals("property")
							|| "property".equals(flag)) {
						flag = "property";
						if (tagName.equals("detailId")) {
							houseInfo
									.addPropertyIdList(xmlPullParser.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addPropertyNameList(xmlPullParser
									.nextText());
							flag = "";
						}
					} else if (tagName.equals("propertyInhande")
							|| "propertyInHande".equals(flag)) {
						flag = "propertyInHande";
						if (tagName.equals("detailId")) {
							houseInfo.addPropertyInHandIdList(xmlPullParser
									.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addPropertyInHandNameList(xmlPullParser
									.nextText());
							flag = "";
						}
					}
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		return houseInfo;
	}

	public List<HouseInfoPublish> getHouseList(final InputStream inputStream)
			throws IOException, XmlPullParserException {

		List<HouseInfoPublish> houseInfoList = new ArrayList<HouseInfoPublish>();
		HouseInfoPublish houseInfo = null;
		if (inputStream == null) {
			return houseInfoList;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int type = xmlPullParser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("house")) {
					houseInfo = new HouseInfoPublish();
				} else {
					if (houseInfo == null) {
						break;
					}
					// Only the exact text "Y" sets hasNext to true, and any other value sets it to
					// false. The flag is stored on the house currently being parsed.
					if (tagName.equals("haxNext")) {
						if (xmlPullParser.nextText().equals("Y")) {
							houseInfo.setHasNext(true);
						} else {
							houseInfo.setHasNext(false);
						}
					} else if (tagName.equals("houseSize")) {
						houseInfo.setHouseSize(xmlPullParser.nextText());
					} else if (tagName.equals("picPath")) {
						houseInfo.setHousePath(xmlPullParser.nextText());
					} else if (tagName.equals("price")) {
						houseInfo.setHousePrice(xmlPullParser.nextText());
					} else if (tagName.equals("projectName")) {
						houseInfo.setName(xmlPullParser.nextText());
					} else if (tagName.equals("title")) {
						houseInfo.setTitle(xmlPullParser.nextText());
					} else if (tagName.equals("priceType")) {
						houseInfo.setPriceType(xmlPullParser.nextText());
					} else if (tagName.equals("roomTypeName")) {
						houseInfo.setRoomType(xmlPullParser.nextText());
					} else if (tagName.equals("recordId")) {
						houseInfo.setRecordId(xmlPullParser.nextText());
					} else if (tagName.equals("state")) {
						houseInfo.setCheck(xmlPullParser.nextText());
					} else if (tagName.equals("raleaseTime")) {
						houseInfo.setTime(xmlPullParser.nextText());
					} else if (tagName.equals("recordType")) {
						houseInfo.setRecordType(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// A house closing tag with no earlier house start tag would add null, because
				// houseInfo begins as null.
				if (xmlPullParser.getName().equals("house")) {
					houseInfoList.add(houseInfo);
				}
				break;
			default:
				break;
			}
			type = xmlPullParser.next();
		}
		return houseInfoList;
	}

}
