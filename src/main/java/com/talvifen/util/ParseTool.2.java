package com.talvifen.util;

import com.talvifen.model.AddToCartBean;
import com.talvifen.model.FileUpdateBeans;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.ServiceOrder;
import com.talvifen.model.User;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析返回XML工具类
 */
public class ParseTool {

	/**
	 * Fills users from the reply and returns the text of the result element. It returns "0" when
	 * the stream is null or no result element appears. Unlike getUserInfo, it keeps reading fields
	 * whatever the result says, and it also reads ownerCall and filePath.
	 */
	public String getwxUserInfo(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {

		if (in == null) {
			return "0"; // 数据异常返回
		}
		String result = "0";
		User user = new User();
		XmlPullParser xmlPull = getXmlPullParser(in);
		int eventType = xmlPull.getEventType();
		String nodeName = "result";
		// Values are read with nextText. It needs the parser on a start tag and leaves it on the
		// matching end tag, so the next() below moves past that end tag. If a value element holds
		// child elements, it throws XmlPullParserException.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				nodeName = xmlPull.getName();
				if ("result".equals(nodeName)) {
					// nextText leaves the parser on the result end tag. nodeName still holds
					// "result", and none of the field branches below match it.
					result = xmlPull.nextText();

				}
				if (user == null) {
					break;
				}
				if (nodeName.equals("userAccount")) {
					String userAccount=xmlPull.nextText();
					user.setUserAccount(userAccount);
				} else if (nodeName.equals("userId")) {
					user.setUserid(xmlPull.nextText());
				} else if (nodeName.equals("passWord")) {
					user.setPassword(xmlPull.nextText());
				} else if (nodeName.equals("openfireAccount")) {
					user.setOpenfireAccount(xmlPull.nextText());
				} else if (nodeName.equals("sex")) {
					String gender = xmlPull.nextText();
					// An empty or missing sex value is stored as -1. A value that is not a number
					// throws NumberFormatException out of the method.
					if (!PublicFunction.isStringNullOrEmpty(gender)) {
						user.setGender(Integer.parseInt(gender));
					} else {
						user.setGender(-1);// 未设置
					}
				} else if (nodeName.equals("propertyId")) {
					user.setPropertyId(xmlPull.nextText());
				} else if (nodeName.equals("propertyName")) {
					user.setPropertyName(xmlPull.nextText());
				} else if (nodeName.equals("userName")) {
					user.setUserName(xmlPull.nextText());
				} else if (nodeName.equals("currentIntegral")) {
					user.setCurrentIntegral(xmlPull.nextText());
				} else if (nodeName.equals("membersLevel")) {
					user.setMembersLevel(xmlPull.nextText());
				} else if (nodeName.equals("ownerPhone")) {
					user.setConPhone(xmlPull.nextText());
				}else if (nodeName.equals("ownerCall")) {
					user.setOwnerCall(xmlPull.nextText());
				} else if (!nodeName.equals("area")) {
					 if (nodeName.equals("filePath")) {
						user.setIconImage(xmlPull.nextText());
					}else if(nodeName.equals("area")){
						String area=xmlPull.nextText();
						user.setArea(area);
					}
				}

				break;
			case XmlPullParser.END_TAG:

				// The user is appended to the caller's list each time a list element closes. The
				// list is never cleared here.
				if (user != null && xmlPull.getName().equals("list")) {
					users.add(user);
				}
				break;

			default:
				break;
			}
			eventType = xmlPull.next();
		}

		return result;
	}
	
	/**
	 * Reads the same fields as getwxUserInfo except ownerCall and filePath, but stops at the first
	 * result other than "1". It returns "0" for a null stream or a missing result.
	 */
	public String getUserInfo(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {

		if (in == null) {
			return "0"; // 数据异常返回
		}
		String result = "0";
		User user = new User();
		XmlPullParser xmlPull = getXmlPullParser(in);
		int eventType = xmlPull.getEventType();
		String nodeName = "result";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				nodeName = xmlPull.getName();
				if ("result".equals(nodeName)) {
					result = xmlPull.nextText();
					// Any result other than "1" returns at once. The user fields after it are
					// never read, and users stays as it was.
					if(!result.equals("1")){
						return result;
					}
				}
				if (user == null) {
					break;
				}
				if (nodeName.equals("userAccount")) {
					String userAccount=xmlPull.nextText();
					user.setUserAccount(userAccount);
				} else if (nodeName.equals("userId")) {
					user.setUserid(xmlPull.nextText());
				} else if (nodeName.equals("passWord")) {
					user.setPassword(xmlPull.nextText());
				} else if (nodeName.equals("openfireAccount")) {
					user.setOpenfireAccount(xmlPull.nextText());
				} else if (nodeName.equals("sex")) {
					String gender = xmlPull.nextText();
					if (!PublicFunction.isStringNullOrEmpty(gender)) {
						user.setGender(Integer.parseInt(gender));
					} else {
						user.setGender(-1);// 未设置
					}
				} else if (nodeName.equals("propertyId")) {
					user.setPropertyId(xmlPull.nextText());
				} else if (nodeName.equals("propertyName")) {
					user.setPropertyName(xmlPull.nextText());
				} else if (nodeName.equals("userName")) {
					user.setUserName(xmlPull.nextText());
				} else if (nodeName.equals("currentIntegral")) {
					user.setCurrentIntegral(xmlPull.nextText());
				} else if (nodeName.equals("membersLevel")) {
					user.setMembersLevel(xmlPull.nextText());
				} else if (nodeName.equals("ownerPhone")) {
					user.setConPhone(xmlPull.nextText());
				} else if (nodeName.equals("area")){
					user.setArea(xmlPull.nextText());
				}

				break;
			case XmlPullParser.END_TAG:

				if (user != null && xmlPull.getName().equals("list")) {
					users.add(user);
				}
				break;

			default:
				break;
			}
			eventType = xmlPull.next();
		}

		return result;
	}

	/**
	 * Returns -1 for a null stream or when no result element appears. If there are several result
	 * elements, the last one wins. Text that is not a number throws NumberFormatException.
	 */
	public int getJudgeIsFirstLogin(InputStream in) throws IOException, XmlPullParserException {
		int result = -1;
		if (in != null) {
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();

					if (nodeName.equals("result")) {
						result=Integer.valueOf(xmlPull.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return result;
	}
	

	/**
	 * Returns "-1", not "0", when the stream is null or no result element appears. It reads
	 * ownerCall, filePath and area along with the common user fields.
	 */
	public String getUserInfoByPhone(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {
		if (in == null) {
			return "-1"; // 数据异常返回
		}
		String result = "-1";
		User user = new User();
		XmlPullParser xmlPull = getXmlPullParser(in);
		int eventType = xmlPull.getEventType();
		String nodeName = "result";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				nodeName = xmlPull.getName();
				if (user == null) {
					break;
				}
				if (nodeName.equals("result")) {
					result = xmlPull.nextText();
				} else if (nodeName.equals("userAccount")) {
					user.setUserAccount(xmlPull.nextText());
				} else if (nodeName.equals("userId")) {
					user.setUserid(xmlPull.nextText());
				} else if (nodeName.equals("passWord")) {
					user.setPassword(xmlPull.nextText());
				} else if (nodeName.equals("openfireAccount")) {
					user.setOpenfireAccount(xmlPull.nextText());
				} else if (nodeName.equals("sex")) {
					String gender = xmlPull.nextText();
					if (!PublicFunction.isStringNullOrEmpty(gender)) {
						user.setGender(Integer.parseInt(gender));
					} else {
						user.setGender(-1);// 未设置
				}
				} else if (nodeName.equals("propertyId")) {
					user.setPropertyId(xmlPull.nextText());
				} else if (nodeName.equals("propertyName")) {
					user.setPropertyName(xmlPull.nextText());
				} else if (nodeName.equals("userName")) {
					user.setUserName(xmlPull.nextText());
				} else if (nodeName.equals("currentIntegral")) {
					user.setCurrentIntegral(xmlPull.nextText());
				} else if (nodeName.equals("membersLevel")) {
					user.setMembersLevel(xmlPull.nextText());
				} else if (nodeName.equals("ownerPhone")) {
					user.setConPhone(xmlPull.nextText());
				}else if (nodeName.equals("ownerCall")) {
					user.setOwnerCall(xmlPull.nextText());
				}
				else if (nodeName.equals("filePath")) {
					user.setIconImage(xmlPull.nextText());
				}else if (nodeName.equals("area")) {
					user.setArea(xmlPull.nextText());
				}
				break;
			case XmlPullParser.END_TAG:

				if (user != null && xmlPull.getName().equals("list")) {
					users.add(user);
				}
				break;

			default:
				break;
			}
			eventType = xmlPull.next();
		}

		return result;
	}
	/**
	 * Always returns a list, which is empty for a null stream.
	 */
	public List<RoadAccess> getBuildingList(InputStream in)
			throws IOException, XmlPullParserException {
		List<RoadAccess> roadAccessList = new ArrayList<RoadAccess>();
		if (in != null) {
			RoadAccess roadAccess = null;
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					// A new RoadAccess starts at every buildingLocation start tag. Fields seen
					// before the first one are ignored.
					if(nodeName.equals("buildingLocation")){
						roadAccess = new RoadAccess();
					}
					if(roadAccess != null){
						if(nodeName.equals("address")){
							roadAccess.setAddress(xmlPull.nextText());
						}else if("buildingId".equals(nodeName)){
							roadAccess.setBuildingId(xmlPull.nextText());
						}else if("location".equals(nodeName)){
							roadAccess.setLocation(xmlPull.nextText());
						}else if("projectId".equals(nodeName)){
							roadAccess.setProjectId(xmlPull.nextText());
						}else if("projectName".equals(nodeName)){
							roadAccess.setProjectName(xmlPull.nextText());
						}else if("contactTel".equals(nodeName)){//电话
							roadAccess.setContactTel(xmlPull.nextText());
						}else if("contactName".equals(nodeName)){//联系人
							roadAccess.setContactName(xmlPull.nextText());
						}else if("isDefault".equals(nodeName)){
							// Text that is not a number counts as 0, so isDefault is true only for
							// exactly "1".
							int temp = 0;
							try {
								temp = Integer.parseInt(xmlPull.nextText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if(temp == 1){
								roadAccess.setDefault(true);
							}else{
								roadAccess.setDefault(false);
							}
						}else if("relateId".equals(nodeName)){
							roadAccess.setRoadId(xmlPull.nextText());
						}else if("authen".equals(nodeName)){
							int temp = 0;
							// The raw authen text is stored even when it is not a number. For
							// example, "1" sets authType true, "3" sets authType false and reject
							// true, "4" sets authType false and cancel true, and "abc" leaves temp
							// at 0, so only authType false is set.
							String text = xmlPull.nextText();
							try {
								temp = Integer.parseInt(text);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// 是否授权 1-授权，3-拒绝，4-取消
							roadAccess.setAuthen(text);
							if(temp == 1){//授权
								roadAccess.setAuthType(true);
							}else{
								roadAccess.setAuthType(false);
							}
							if(temp == 3){//拒绝
								roadAccess.setReject(true);
							}
							if(temp == 4){//取消
								roadAccess.setCancel(true);
							}
						}else if("cancelDesc".equals(nodeName)){
							roadAccess.setCancelDesc(xmlPull.nextText());
						}else if("rejectDesc".equals(nodeName)){
							roadAccess.setRejectDesc(xmlPull.nextText());
						}else if("province".equals(nodeName)){
							roadAccess.setProvince(xmlPull.nextText());
						}else if("city".equals(nodeName)){
							roadAccess.setCity(xmlPull.nextText());
						}else if("district".equals(nodeName)){
							roadAccess.setDistrict(xmlPull.nextText());
						}else if("street_address".equals(nodeName)){
							roadAccess.setStreet_address(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A RoadAccess reaches the list only when its buildingLocation element closes.
					if(xmlPull.getName().equals("buildingLocation")){
						roadAccessList.add(roadAccess);
					}
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return roadAccessList;
	}
	/**
	 * Returns null when the stream is null or no result element appears. Otherwise it returns the
	 * last result text.
	 */
	public String getServiceResult(InputStream in) throws IOException, XmlPullParserException {
		String result = null;
		if (in != null) {
			XmlPullParser xmlPull = getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if(nodeName.equals("result")){
						result = xmlPull.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return result;
	}

    /**
     * 解析返回数据中的errorcode
     *
     * @param in
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    public int getResultByYOYEE(InputStream in) throws IOException, XmlPullParserException {
        // 0 comes back for a null stream, a missing errorcode and an explicit errorcode of 0
        // alike.
        int result = 0;
        if (in != null) {
            XmlPullParser xmlPull = this.getXmlPullParser(in);
            int eventType = xmlPull.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPull.getName();

                        if (nodeName.equals("errorcode")) {
                            result = Integer.valueOf(xmlPull.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                    default:
                        break;
                }
                eventType = xmlPull.next();
            }
        }
        return result;
    }

	public Map<String, String> getOrderPayResult(InputStream in) throws IOException, XmlPullParserException {
		// A key is present only if its element appeared. An empty map means a null stream or
		// neither element.
		Map<String, String> map = new HashMap<>();
		if (in != null) {
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if (nodeName.equals("result")) {
						map.put("result", xmlPull.nextText());
					}
					if (nodeName.equals("coupons")) {
						map.put("coupons", xmlPull.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return map;
	}
	public int getResult(InputStream in) throws IOException, XmlPullParserException {
		// 0 also stands for a null stream or a missing result element. Text that is not a number
		// throws NumberFormatException.
		int result = 0;
		if (in != null) {
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if(nodeName.equals("result")){
						result = Integer.valueOf(xmlPull.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return result;
	}
	public AddToCartBean getShopCartResult(InputStream in) throws IOException, XmlPullParserException {
		// Null only for a null stream. Otherwise a bean is returned even if no element matched.
		AddToCartBean bean = null;
		if (in != null) {
			bean = new AddToCartBean();
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if(nodeName.equals("result")){
						// Text that is not a number throws NumberFormatException out of the
						// method.
						bean.setResult(Integer.valueOf(xmlPull.nextText()));
					}else if(nodeName.equals("errorMsg")){
						bean.setErrorMsg(xmlPull.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
			Log.e("======getShopCartResult========"+bean.toString());
		}
		return bean;
	}	
	
	public FileUpdateBeans getFileResult(InputStream in) throws IOException, XmlPullParserException {
		// Null for a null stream. Otherwise a bean is returned even when result and filePath are
		// both absent.
		FileUpdateBeans fileUpdateBeans = new FileUpdateBeans();
		if (in == null) {
			fileUpdateBeans = null;
		} else {
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if(nodeName.equals("result")){
						fileUpdateBeans.setResult(Integer.valueOf(xmlPull.nextText()));
					}else if(nodeName.equals("filePath")){
						fileUpdateBeans.setFilePath(xmlPull.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return fileUpdateBeans;
	}	
	
	public ServiceOrder getOrderResult(InputStream in) throws IOException, XmlPullParserException {
		ServiceOrder so = null;
		if (in != null) {
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					if(nodeName.equals("result")){
						// Only a result of 1 or 0 creates the order. Any other number leaves it
						// null, so orderNo, orderId and errorMsg are skipped and null is returned.
						// Text that is not a number throws NumberFormatException out of the
						// method.
						int result = Integer.valueOf(xmlPull.nextText());
						if(result == 1){
							so = new ServiceOrder();
							so.setResult(result);
						}else if(result == 0){
							so = new ServiceOrder();
							so.setResult(result);
						}
						
					}
					// Fields that come before the result element are dropped, because the order
					// does not exist yet.
					if(so != null){
						if(nodeName.equals("orderNo")){
							so.setOrderNo(xmlPull.nextText());
						}else if(nodeName.equals("orderId")){
							so.setOrderId(xmlPull.nextText());
						}else if(nodeName.equals("errorMsg")){
							so.setErrorMsg(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:			
					
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return so;
	}
	
	public List<ServiceOrder> getServiceOrderList(InputStream in) throws IOException, XmlPullParserException {
		// Always returns a list, which is empty for a null stream.
		List<ServiceOrder> roadAccessList = new ArrayList<ServiceOrder>();
		if (in != null) {
			ServiceOrder so = null;
			XmlPullParser xmlPull = this.getXmlPullParser(in);
			int eventType = xmlPull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPull.getName();
					// A new order starts at every crmOrder start tag. Fields seen before the first
					// one are ignored.
					if(nodeName.equals("crmOrder")){
						so = new ServiceOrder();
					}
					if(so != null){
						if(nodeName.equals("createDate")){
							so.setCreateDate(xmlPull.nextText());
						}else if("orderId".equals(nodeName)){
							so.setOrderId(xmlPull.nextText());
						}else if("orderNum".equals(nodeName)){
							so.setCode(xmlPull.nextText());
						}else if("price".equals(nodeName)){ 
							String pr = xmlPull.nextText();
							try {
								// A price that is not a number is dropped and the order keeps
								// whatever price it already had. money below does the same and
								// also skips empty text.
								so.setPrice(Double.parseDouble(pr));
							} catch (NumberFormatException e) {
							}
						}else if("sendMoney".equals(nodeName)){//邮费
							String sendMoney = xmlPull.nextText();
							so.setSendMoney(sendMoney);
						}else if("money".equals(nodeName)){//支付金额
							String me = xmlPull.nextText();
							if(!PublicFunction.isStringNullOrEmpty(me)){
								try {
									so.setMoney(Double.parseDouble(me));
								} catch (NumberFormatException e) {
								}
							}
						}else if("serviceName".equals(nodeName)){
							so.setServiceName(xmlPull.nextText());
						}else if("type".equals(nodeName)){
							// type 不处理
						}else if("state".equals(nodeName)){
							so.setStateText(xmlPull.nextText());
						}else if("stateId".equals(nodeName)){
							try {
								so.setStateId(Integer.parseInt(xmlPull.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("appointmenTime".equals(nodeName)){
							so.setAppointDate(xmlPull.nextText());
						}else if("serviceId".equals(nodeName)){
							so.setServiceId(xmlPull.nextText());
						}else if("ifPay".equals(nodeName)){
							try {
								so.setIfPay(Integer.parseInt(xmlPull.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("payment".equals(nodeName)){
							// Payment falls back to 1 when the text is not a number. stateId and
							// ifPay are left unset on the same failure.
							int temp = 1;
							try {
								temp = Integer.parseInt(xmlPull.nextText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							so.setPayment(temp);
						}else if("materials".equals(nodeName)){
							so.setGoods(xmlPull.nextText());
						}else if("asState".equals(nodeName)){
							so.setAsState(xmlPull.nextText());
						}else if("reviews".equals(nodeName)){
							 so.setReview(xmlPull.nextText());
						}else if("sellerId".equals(nodeName)){
							so.setSellerId(xmlPull.nextText());
						}else if("moduleType".equals(nodeName)){
							try {
								// moduleType goes to setOrderType, while the orderType element
								// goes to setOrderVirtualType.
								so.setOrderType(Integer.parseInt(xmlPull.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("orderType".equals(nodeName)){
							so.setOrderVirtualType(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// An order reaches the list only when its crmOrder element closes.
					if(xmlPull.getName().equals("crmOrder")){
						roadAccessList.add(so); 
					}
					break;
				default:
					break;
				}
				eventType = xmlPull.next();
			}
		}
		return roadAccessList;
	}
		

}
