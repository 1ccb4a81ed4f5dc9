package com.lornetro.util;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.HousePublishInfo;
import com.lornetro.model.HouseRent;
import com.lornetro.model.PropertyAccount;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.VisitPassInfor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless parsers that turn XML response streams into model objects. Each method pulls events
 * until END_DOCUMENT and matches tag names case-sensitively with equals, so a tag must match
 * exactly as spelled here.
 */
public class ParseTool {

	/**
	 * Reads every crmManagePhone record into an AroundBusiness, in document order. A null stream
	 * yields an empty list, never null.
	 */
	public List<AroundBusiness> getManagePhoneList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		List<AroundBusiness> mcrmPhonelist = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return mcrmPhonelist;
		} else {
			AroundBusiness mcrmPhone = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Each record tag starts a fresh object. Field tags are applied only once an
					// object exists, so matching tags before the first record are ignored.
					if (name.equals("crmManagePhone")) {
						mcrmPhone = new AroundBusiness();
					} else if (mcrmPhone != null) {
						// nextText reads the element's text and leaves the parser on that
						// element's closing tag. The following next() steps past it, so the
						// END_TAG branch never sees consumed field tags. nextText throws
						// XmlPullParserException if the field contains child elements.
						if (name.equals("callId")) {
							mcrmPhone.setBusinessId(xmlPullParser.nextText());
						}

						else if ("name".equals(name)) {
							
							mcrmPhone.setBusinessName(xmlPullParser
									.nextText());
						} else if ("phone".equals(name)) {
							mcrmPhone.setPhone(xmlPullParser.nextText());
						} else if ("address".equals(name)) {
							mcrmPhone.setAddress(xmlPullParser.nextText());

						}

					}

					break;
				case XmlPullParser.END_TAG:
					// The record is added on its own closing tag. The current object is not
					// cleared here, so a matching field tag that appears after this record but
					// before the next one still writes into the object already in the list.
					if (xmlPullParser.getName().equals("crmManagePhone")) {
						mcrmPhonelist.add(mcrmPhone);
					}

					break;
				}
				event = xmlPullParser.next();
			}
			// The stream passed in is closed by this method once the document has been read to the
			// end.
			inputStream.close();
		}
		return mcrmPhonelist;

	}

	/***************************************************
	 * @Description: 解析生活缴费的参数（个人物业收费记录）
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<PropertyAccount> getPayHistoryListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Same record pattern as above, with paymentRecord as the record tag. A null stream gives
		// an empty list.
		ArrayList<PropertyAccount> propertyHistoryList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return propertyHistoryList;
		} else {
			PropertyAccount propertyAccount = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("paymentRecord")) {
						propertyAccount = new PropertyAccount();
					} else if (propertyAccount != null) {
						if (name.equals("paymentType")) {
							propertyAccount.setPayStyle(xmlPullParser
									.nextText());
						}

						else if ("payMentDate".equals(name)) {
							propertyAccount.setPropertyDate(xmlPullParser
									.nextText());
						} else if ("payMentAmount".equals(name)) {

							propertyAccount.setAlreadyMoney(xmlPullParser
									.nextText());
						} else if ("state".equals(name)) {
							propertyAccount.setSettlementStatus(xmlPullParser
									.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("paymentRecord")) {
						propertyHistoryList.add(propertyAccount);
					}

					break;
				}
				event = xmlPullParser.next();
			}
			inputStream.close();

		}

		return propertyHistoryList;
	}

	/***************************************************
	 * @Description: 获取楼号表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<RoadAccess> getBuildList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Each building record becomes a RoadAccess. Only tags inside or after a building tag are
		// read.
		ArrayList<RoadAccess> buildlist = new ArrayList<RoadAccess>();
		if (inputStream == null) {
			return buildlist;
		} else {
			RoadAccess build = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("building")) {
						build = new RoadAccess();
					} else if (build != null) {// 如果自定义对象不为空，则对应的获取属性的值
						if (name.equals("address")) {
							build.setAddress(xmlPullParser.nextText());

						} else if ("buildingId".equals(name)) {

							build.setBuildingId(xmlPullParser.nextText());
						} else if ("isDefault".equals(name)) {
							// Only the exact text "1" means true. For example, "0", "true" or an
							// empty value all give false. If the tag is absent, setDefault is
							// never called.
							String isDefault = xmlPullParser.nextText();
							if (PublicFunction.isStringNullOrEmpty(isDefault)) {
								build.setDefault(false);
							} else {

								build.setDefault("1".equals(isDefault));

							}

						}

						else if ("authType".equals(name)) {
							// Uses the same rule as isDefault. "1" gives true and anything else
							// gives false. If the tag is absent, setAuthType is not called.
							String authType = xmlPullParser.nextText();

							if (PublicFunction.isStringNullOrEmpty(authType)) {
								build.setAuthType(false);
							} else {

								build.setAuthType("1".equals(authType));

							}

						} else if ("houseId".equals(name)) {

							build.setHouseId(xmlPullParser.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("building")) {
						buildlist.add(build);
					}

					break;
				}
				event = xmlPullParser.next();
			}

			inputStream.close();
		}

		return buildlist;
	}

	/***************************************************
	 * @Description: 解析生活收费账单--物业账户的参数
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public PropertyAccount getPropertyAccountFromServer(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Returns a single account, or null when the stream is null or no payment tag appears.
		PropertyAccount propertyAccount = null;
		if (inputStream == null) {
			return propertyAccount;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// This is a plain if rather than else-if, so the field checks below also run
					// on the payment tag itself, where none of them match. A later payment tag
					// replaces the object, so only the last one is returned.
					if (name.equals("payment")) {
						propertyAccount = new PropertyAccount();
					}
					// Fields are applied only after a payment tag has been seen. prepaidAmount and
					// unpaidAmount before it are dropped.
					if (propertyAccount != null) {
						if (name.equals("prepaidAmount"))// 预缴金额
						{
							propertyAccount.setAlreadyMoney(xmlPullParser
									.nextText());
						} else if ("unpaidAmount".equals(name))// 未交金额
						{
							propertyAccount
									.setUnpaidAmount(xmlPullParser.nextText());
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
		}
		return propertyAccount;
	}

	/***************************************************
	 * @Description: 获取物业账户的费用简表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<PropertyAccount> getBillCateListFromServer(
			InputStream inputStream) throws  IOException, XmlPullParserException {
		// Each billCateLog record becomes a PropertyAccount. fiName fills the cost type and
		// billDate fills the property date.
		ArrayList<PropertyAccount> propertyHistoryList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return propertyHistoryList;
		} else {
			PropertyAccount propertyAccount = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("billCateLog")) {
						propertyAccount = new PropertyAccount();
					} else if (propertyAccount != null) {
						if (name.equals("fiName")) {
							propertyAccount.setCostType(xmlPullParser
									.nextText());
						}

						else if ("receivable".equals(name))// 应收
						{
							propertyAccount.setReceivable(xmlPullParser
									.nextText());
						} else if ("billDate".equals(name))// 账单日期
						{
							propertyAccount.setPropertyDate(xmlPullParser
									.nextText());
						}

						else if ("billType".equals(name))
						{
							
								propertyAccount.setBillType(xmlPullParser.nextText());
						}
					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("billCateLog")) {
						propertyHistoryList.add(propertyAccount);

					}
					break;

				}
				event = xmlPullParser.next();
			}
			inputStream.close();
		}
		return propertyHistoryList;
	}

	/***************************************************
	 * @Description: 获取物业账户费用详情表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<PropertyAccount> getBillCateDetailListFromServer(
			InputStream inputStream) throws  IOException, XmlPullParserException {
		// Each bill record becomes a PropertyAccount, with receivableId, fiName, billDate,
		// receivable and settlementStatus copied as text.
		ArrayList<PropertyAccount> propertyHistoryList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return propertyHistoryList;
		} else {
			PropertyAccount propertyAccount = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("bill")) {
						propertyAccount = new PropertyAccount();
					} else if (propertyAccount != null) {
						if (name.equals("receivableId")) {
							propertyAccount.setReceivableId(xmlPullParser
									.nextText());
						}

						else if (name.equals("fiName")) {
							propertyAccount.setCostType(xmlPullParser.nextText());
						}

						else if ("billDate".equals(name))// 账单日期
						{
							propertyAccount.setPropertyDate(xmlPullParser.nextText());
						}
						
						else if ("receivable".equals(name))// 应收
						{
							propertyAccount.setReceivable(xmlPullParser.nextText());

						}
						else if ("settlementStatus".equals(name)) {

							propertyAccount.setSettlementStatus(xmlPullParser.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("bill")) {
						propertyHistoryList.add(propertyAccount);

					}
					break;
				}
				event = xmlPullParser.next();
			}
			inputStream.close();

		}

		return propertyHistoryList;
	}

	/***************************************************
	 * @Description: 获取小区的通行证信息
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public VisitPassInfor getVisitorPassInfor(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Returns one pass, or null when the stream is null or no crmVisitPass tag appears. There
		// is no END_TAG handling, so a later crmVisitPass replaces the earlier one. Matching tags
		// after the record still write into it.
		VisitPassInfor mVisitInfor = null;
		if (inputStream == null) {
			return mVisitInfor;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Here visitReason is a field inside crmVisitPass. In getVisitReasonInfor the
					// same name is the record tag.
					if (name.equals("crmVisitPass")) {
						mVisitInfor = new VisitPassInfor();
					} else if (mVisitInfor != null) {
						
						if (name.equals("visitId")) {
							mVisitInfor.setPassId(xmlPullParser.nextText());
						}

						else if ("projectId".equals(name)) {
							mVisitInfor.setProjected(xmlPullParser.nextText());
						} else if ("buildingSite".equals(name)) {
							
							mVisitInfor.setHouseInfoName(xmlPullParser.nextText());
						} else if ("telephone".equals(name)) {
							
							mVisitInfor.setTelephone(xmlPullParser.nextText());

						}

						else if ("visitor".equals(name)) {
							mVisitInfor.setVisitor(xmlPullParser.nextText());

						}

						else if ("availNumber".equals(name)) {
							mVisitInfor.setAvailNumber(xmlPullParser.nextText());

						}

						else if ("createDate".equals(name)) {
							mVisitInfor.setCreateDate(xmlPullParser.nextText());

						}

						else if ("availDate".equals(name)) {
							mVisitInfor.setAvailDate(xmlPullParser.nextText());

						}

						else if ("visitReason".equals(name)) {
							mVisitInfor.setVisitReason(xmlPullParser.nextText());

						} else if ("codePath".equals(name)) {
							mVisitInfor.setPicPath(xmlPullParser.nextText());

						}

					}

					break;
				}
				event = xmlPullParser.next();

			}
			inputStream.close();
		}

		return mVisitInfor;

	}

	/***************************************************
	 * @Description: 获取访客原因
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<String> getVisitReasonInfor(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Each visitReason record contributes one string, its reasonName text, in document order.
		// A null stream gives an empty list.
		ArrayList<String> reasListInfor = new ArrayList<String>();
		if (inputStream == null) {
			return reasListInfor;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			VisitPassInfor visitInfor = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Here visitReason opens a record. Its reasonId and reasonName children fill a
					// temporary VisitPassInfor.
					if (name.equals("visitReason")) {
						visitInfor = new VisitPassInfor();
					} else if (visitInfor != null) {
						if (name.equals("reasonId")) {
							visitInfor.setPassId(xmlPullParser.nextText());
						}

						else if ("reasonName".equals(name)) {
							
							visitInfor.setVisitReason(xmlPullParser.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("visitReason")) {
						// Only the reason text is kept. The temporary object is replaced by the
						// next record.
						reasListInfor.add(visitInfor.getVisitReason());

					}

					break;
				}
				event = xmlPullParser.next();
			}

			inputStream.close();

		}

		return reasListInfor;

	}

	/***************************************************
	 * @Description: 获取房型列表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public ArrayList<HouseRent> getHouseRoomTypeList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Each dictDetail entry becomes a HouseRent carrying only a room type id (detailId) and
		// name (detailName).
		ArrayList<HouseRent> houseRentList = new ArrayList<HouseRent>();
		if (inputStream == null) {
			return houseRentList;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			HouseRent houseRent = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("dictDetail")) {
						houseRent = new HouseRent();
					} else if (houseRent != null) {
						if (name.equals("detailId")) {
							houseRent.setRoomTypeId(xmlPullParser.nextText());
						}

						else if ("detailName".equals(name)) {
							
							houseRent.setRoomTypeName(xmlPullParser.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("dictDetail")) {
						houseRentList.add(houseRent);

					}

					break;
				}
				event = xmlPullParser.next();

			}
			inputStream.close();
		}

		return houseRentList;

	}

	/***************************************************
	 * @Description: 获取房源列表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public List<HouseRent> getHouseRentList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Each house record becomes a HouseRent. price, priceType and houseSize are converted to
		// numbers and everything else is kept as text.
		List<HouseRent> houseRentlist = new ArrayList<HouseRent>();
		if (inputStream == null) {
			return houseRentlist;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			HouseRent houseRentInfor = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("house")) {
						houseRentInfor = new HouseRent();
					} else if (houseRentInfor != null) {
						if (name.equals("recordId")) {
							houseRentInfor.setRecordId(xmlPullParser.nextText());// 房源id
						}

						else if ("title".equals(name)) {
							houseRentInfor.setTitle(xmlPullParser.nextText());
						}

						else if ("projectName".equals(name)) {
							houseRentInfor.setProjectName(xmlPullParser.nextText());
						}

						else if ("areaName".equals(name)) {
							houseRentInfor.setAreaName(xmlPullParser.nextText());
						} else if ("roomTypeName".equals(name)) {
							houseRentInfor.setRoomTypeName(xmlPullParser.nextText());
						} else if ("price".equals(name)) {
							// An empty or missing price leaves setPrice uncalled. Otherwise the
							// text is parsed, for example "1500.50" gives 1500.5f. Non-numeric
							// text such as "abc" throws NumberFormatException. That exception is
							// unchecked and not among the declared ones, so it ends the parse.
							String price = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(price)) {
								houseRentInfor.setPrice(Float.parseFloat(price));

							}

						}

						else if ("priceType".equals(name)) {
							// Integer.parseInt accepts only whole numbers. For example, "2" gives
							// 2, but "2.0" or " 2" with a space throws NumberFormatException.
							String priceType = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(priceType)) {
								houseRentInfor.setPriceType(Integer.parseInt(priceType));
							}

						}

						else if ("houseSize".equals(name)) {
							// Same rule as price. Empty text is skipped and non-numeric text
							// throws.
							String houseSize = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(houseSize)) {
								houseRentInfor.setHouseSize(Float.parseFloat(houseSize));
							}

						} else if ("recordType".equals(name)) {
							houseRentInfor.setRecordType(xmlPullParser.nextText());
						}

						else if ("picPath".equals(name)) {
							
							houseRentInfor.setPicPath(xmlPullParser.nextText());
						}

						else if ("propertyInhandeName".equals(name)) {
							houseRentInfor.setPropertyInhandeName(xmlPullParser.nextText());
						}

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("house")) {
						houseRentlist.add(houseRentInfor);
					}

					break;
				}
				event = xmlPullParser.next();
			}

			inputStream.close();
		}

		return houseRentlist;

	}

	/***************************************************
	 * @Description: 获取房源详情
	 * @param inputStream
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 ****************************************************/
	public HouseRent getHouseDetail(InputStream inputStream)
			throws  XmlPullParserException, IOException {
		// Returns one house, or null when the stream is null or no house tag appears. A second
		// house tag replaces the first.
		HouseRent houseRentInfor = null;
		if (inputStream == null) {
			return houseRentInfor;
		} else {
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// This is a plain if rather than else-if, so the field checks also run on the
					// house tag itself, where none match.
					if (name.equals("house")) {
						houseRentInfor = new HouseRent();
					}

					if (houseRentInfor != null) {
						if (name.equals("advantage")) {
							houseRentInfor.setAdvantage(xmlPullParser.nextText()); // 房源优势

						} else if (name.equals("buildingAddress")) {
							houseRentInfor.setBuildingAddress(xmlPullParser.nextText());
						} else if (name.equals("buildingYears")) {
							houseRentInfor.setBuildingYears(xmlPullParser.nextText());
						} else if (name.equals("floor")) {
							houseRentInfor.setFloor(xmlPullParser.nextText());
						} else if (name.equals("houseDecoration")) {
							houseRentInfor.setHouseDecoration(xmlPullParser.nextText());
						} else if (name.equals("houseDesc")) {
							houseRentInfor.setHouseDesc(xmlPullParser.nextText());
						} else if (name.equals("houseLighting")) {
							houseRentInfor.setHouseLighting(xmlPullParser.nextText());
						} else if (name.equals("houseSize")) {
							// Float.valueOf follows the same parsing rules as Float.parseFloat.
							// Empty text is skipped and non-numeric text throws
							// NumberFormatException.
							String houseSize = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(houseSize)) {
								houseRentInfor.setHouseSize(Float.valueOf(houseSize));
							}

						} else if (name.equals("houseType")) {
							houseRentInfor.setHouseType(xmlPullParser.nextText());
						} else if (name.equals("houseTypeName")) {
							houseRentInfor.setHouseTypeName(xmlPullParser.nextText());
						} else if (name.equals("latitude")) {
							houseRentInfor.setLatitude(xmlPullParser.nextText());
						} else if (name.equals("longitude")) {
							houseRentInfor.setLongitude(xmlPullParser.nextText());
						} else if (name.equals("lookTime")) {
							houseRentInfor.setLookTime(xmlPullParser.nextText());// 看房时间
						} else if (name.equals("orientation")) {
							houseRentInfor.setOrientation(xmlPullParser.nextText());// 朝向
						} else if (name.equals("orientationName")) {
							houseRentInfor.setOrientationName(xmlPullParser.nextText());// 朝向说明

						} else if (name.equals("picPath")) {
							houseRentInfor.setPicPath(xmlPullParser.nextText());
						} else if (name.equals("price")) {// 租金

							String price = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(price)) {
								houseRentInfor.setPrice(Float.valueOf(price));
							}

						} else if (name.equals("priceType")) {
							// Integer.valueOf accepts only whole numbers, so "3" gives 3 and "3.5"
							// throws.
							String priceType = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(priceType)) {
								houseRentInfor.setPriceType(Integer.valueOf(priceType));
							}

						} else if (name.equals("projectName")) {
							houseRentInfor.setProjectName(xmlPullParser.nextText());// 小区名称
						} else if (name.equals("raleaseTime")) {
							houseRentInfor.setRaleaseTime(xmlPullParser.nextText());
						} else if (name.equals("recordId")) {

							houseRentInfor.setRecordId(xmlPullParser.nextText());
						} else if (name.equals("recordTypeName")) {
							houseRentInfor.setRecordTypeName(xmlPullParser.nextText());
						} else if (name.equals("roomType")) {

							// The roomType tag fills the room type id, while roomTypeName fills
							// the name.
							houseRentInfor.setRoomTypeId(xmlPullParser.nextText());// 房型Id
						} else if (name.equals("roomTypeName")) {

							houseRentInfor.setRoomTypeName(xmlPullParser.nextText());
						} else if (name.equals("schoolArea")) {
							houseRentInfor.setSchoolArea(xmlPullParser.nextText());// 学区
						} else if (name.equals("title")) {
							houseRentInfor.setTitle(xmlPullParser.nextText());// 标题
						} else if (name.equals("totalFloors")) {
							houseRentInfor.setTotalFloors(xmlPullParser.nextText());

						} else if (name.equals("linkMan")) {

							houseRentInfor.setLinkMan(xmlPullParser.nextText());// 联系人
						}

						else if (name.equals("linkPhone")) {

							houseRentInfor.setLinkPhone(xmlPullParser.nextText());
						} else if (name.equals("propertyInhandeName")) {
							houseRentInfor.setPropertyInhandeName(xmlPullParser.nextText());

						} else if (name.equals("propertyName")) {
							houseRentInfor.setPropertyName(xmlPullParser.nextText());

						} else if (name.equals("orderId")) {
							houseRentInfor.setOrderId(xmlPullParser.nextText());

						} else if (name.equals("buildNo")) {
							houseRentInfor.setBuildingNo(xmlPullParser.nextText());

						} else if (name.equals("roomNo")) {
							houseRentInfor.setRoomNo(xmlPullParser.nextText());

						} else if (name.equals("projectId")) {
							houseRentInfor.setProjectId(xmlPullParser.nextText());

						}

						else if (name.equals("projectAdress")) {
							houseRentInfor.setProjectAddress(xmlPullParser.nextText());

						}

						else if (name.equals("property")) {
							
							houseRentInfor.setPropertyId(xmlPullParser.nextText());

						} else if (name.equals("propertyInhande")) {
							houseRentInfor.setPropertyInhandeId(xmlPullParser.nextText());

						}
					}

					break;
				}
				event = xmlPullParser.next();

			}

		}

		return houseRentInfor;

	}

	/***************************************************
	 * @Description: 获取待放租的房源列表
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 ****************************************************/
	public List<HousePublishInfo> getHouseInfoList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Each house record becomes a HousePublishInfo. Unlike getHouseRentList, price and
		// priceType are kept as text, so no number parsing can fail here.
		List<HousePublishInfo> houseSalelist = new ArrayList<HousePublishInfo>();
		List<Map<String, Object>> houseOfHandPriceList = new ArrayList<Map<String, Object>>();
		Map<String, Object> houseOfHandPrice = new HashMap<String, Object>();
		if (inputStream == null) {
			return houseSalelist;
		} else {
			HousePublishInfo newHouse = null;
			XmlPullParser xmlPullParser = null;
			xmlPullParser = getXmlPullParser(inputStream);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// A new HousePublishInfo starts at each house tag. Fields before the first one
					// are ignored.
					if (name.equals("house")) {
						newHouse = new HousePublishInfo();
					} else if (newHouse != null) {
						if (name.equals("areaName")) {

							newHouse.setAreaName(xmlPullParser.nextText());
							houseOfHandPrice.put("areaName",
									newHouse.getAreaName());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("houseSize")) {

							newHouse.setHouseSize(xmlPullParser.nextText());
							houseOfHandPrice.put("houseSize",
									newHouse.getHouseSize());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("picPath")) {

							newHouse.setPicPath(xmlPullParser.nextText());
							houseOfHandPrice.put("picPath",
									newHouse.getPicPath());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("price")) {
							newHouse.setInfoRent(xmlPullParser.nextText());
							houseOfHandPrice.put("price",
									newHouse.getInfoRent());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("priceType")) {
							

							newHouse.setPriceType(xmlPullParser
									.nextText());
							houseOfHandPrice.put("priceType",
									newHouse.getPriceType());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("projectName")) {
							newHouse.setInfoCommunity(xmlPullParser
									.nextText());
							houseOfHandPrice.put("projectName",
									newHouse.getInfoCommunity());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("propertyInhandeName")) {

							newHouse.setPropertyInHandName(xmlPullParser
									.nextText());
							houseOfHandPrice.put("propertyInhandeName",
									newHouse.getPropertyInHandName());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("recordId")) {
							

							newHouse.setRecordId(xmlPullParser.nextText());
							houseOfHandPrice.put("recordId",
									newHouse.getRecordId());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("roomTypeName")) {

							newHouse.setInfoRoomType(xmlPullParser
									.nextText());
							houseOfHandPrice.put("roomTypeName",
									newHouse.getInfoRoomType());
							houseOfHandPriceList.add(houseOfHandPrice);

						} else if (name.equals("title")) {

							newHouse.setInfoTitle(xmlPullParser
									.nextText());
							houseOfHandPrice.put("title",
									newHouse.getInfoTitle());
							houseOfHandPriceList.add(houseOfHandPrice);

						}

					}

					break;
				case XmlPullParser.END_TAG:
					// The house is added on its closing tag. newHouse is not cleared, so matching
					// tags between records write into the last added house.
					if (xmlPullParser.getName().equals("house")) {
						houseSalelist.add(newHouse);

					}
					break;
				}
				event = xmlPullParser.next();
			}

			inputStream.close();
			
		}
		return houseSalelist;

	}



}
