package com.lornetro.util;

import android.text.TextUtils;
import com.lornetro.model.AddToCartBean;
import com.lornetro.model.AuthOwenerResult;
import com.lornetro.model.FileUpdateBeans;
import com.lornetro.model.OrderTracking;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.ServiceOrder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsers that read XML response streams into model objects and plain values.
 */
public class ParseTool
{
	/**
	 * Collects one RoadAccess per buildingLocation element, in document order. A null stream gives
	 * an empty list, not null.
	 */
	public List<RoadAccess> getBuildingList(InputStream stream) throws IOException, XmlPullParserException
	{
		List<RoadAccess> list = new ArrayList<RoadAccess>();
		if(stream == null)
			return list;
		RoadAccess current = null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				// Each buildingLocation starts a new record. Child tags seen before the first one
				// are skipped by the null check below.
				if(name.equals("buildingLocation"))
				{
					current = new RoadAccess();
				}
				if(current == null)
					break;
				if(name.equals("address"))
				{
					current.setAddress(xmlPullParser.nextText().toString());
				}else if("buildingId".equals(name))
				{
					current.setBuildingId(xmlPullParser.nextText().toString());
				}else if("location".equals(name))
				{
					current.setLocation(xmlPullParser.nextText().toString());
				}else if("projectId".equals(name))
				{
					current.setProjectId(xmlPullParser.nextText().toString());
				}else if("projectName".equals(name))
				{
					current.setProjectName(xmlPullParser.nextText().toString());
				}else if("contactTel".equals(name))
				{
					current.setContactTel(xmlPullParser.nextText().toString());
				}else if("contactName".equals(name))
				{
					current.setContactName(xmlPullParser.nextText().toString());
				}else if("isDefault".equals(name))
				{
					// Empty or non-numeric text leaves this at 0, so the building is marked as not
					// default.
					int isDefault = 0;
					try
					{
						String str =  xmlPullParser.nextText();
						if (!TextUtils.isEmpty(str))
							isDefault = Integer.parseInt(str);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					if (isDefault == 1)
						current.setDefault(true);
					else
						current.setDefault(false);
				}else if("relateId".equals(name))
				{
					current.setRoadId(xmlPullParser.nextText().toString());
				}else if("authen".equals(name))
				{
					// The raw authen text is stored even when it is not a number. In that case
					// type stays 0, so authType is false and neither reject nor cancel is set.
					String str = xmlPullParser.nextText().toString();
					int type = 0;
					try {
						type = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					current.setAuthen(str);
					if (type == 1) {
						current.setAuthType(true);
					} else {
						current.setAuthType(false);
					}
					// Reject and cancel are only ever set to true here, never to false, so an
					// object keeps whatever the model starts with unless type is 3 or 4.
					if (type == 3) { // 审核拒绝　添加状态值
						current.setReject(true);
					}
					if (type == 4) { // 审核撤销　添加状态值
						current.setCancel(true);
					}
				}else if("cancelDesc".equals(name)){ // 撤销说明
					current.setCancelDesc(xmlPullParser.nextText().toString());
				}else if("rejectDesc".equals(name)){ // 拒绝说明
					current.setRejectDesc(xmlPullParser.nextText().toString());
				}else if("province".equals(name))
				{
					current.setProvince(xmlPullParser.nextText().toString());
				}else if("city".equals(name))
				{
					current.setCity(xmlPullParser.nextText().toString());
				}else if("district".equals(name))
				{
					current.setDistrict(xmlPullParser.nextText().toString());
				}else if("street_address".equals(name))
				{
					current.setStreet_address(xmlPullParser.nextText().toString());
				}else if("houseState".equals(name))
				{
					current.setHouseState(xmlPullParser.nextText().toString());
				}else if("houseStateName".equals(name))
				{
					current.setHouseStateName(xmlPullParser.nextText().toString());
				}else if("buildingName".equals(name))
				{
					current.setbuildingName(xmlPullParser.nextText().toString());
				}else if("buildingCell".equals(name))
				{
					current.setbuildingCell(xmlPullParser.nextText().toString());
				}else if("buildingFloor".equals(name))
				{
					current.setbuildingFloor(xmlPullParser.nextText().toString());
				}else if("buildingRoom".equals(name))
				{
					current.setbuildingRoom(xmlPullParser.nextText().toString());
				}else if("infoId".equals(name))
				{
					current.setInfoId(xmlPullParser.nextText().toString());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("buildingLocation"))
				{
					// current is not cleared after being added, so child tags that come after a
					// closing buildingLocation and before the next opening one still write into
					// the object already in the list.
					list.add(current);
				}
				break;
			}
			// nextText leaves the parser on the field's END_TAG, so this call moves past it. The
			// END_TAG case therefore only sees container tags such as buildingLocation.
			eventCode = xmlPullParser.next();
		}
		return list;
	}

	/**
	 * 返回 result 节点的文本
	 */
	public String getServiceResult(InputStream stream) throws IOException, XmlPullParserException
	{
		// Stays null when the stream is null or holds no result tag. If result appears more than
		// once, the last one wins.
		String result= null;
		if(stream == null)
			return result;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("result"))
				{
					result = xmlPullParser.nextText();
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Returns 0 when there is no errorcode tag. Empty or non-numeric text throws an unchecked
	 * NumberFormatException to the caller.
	 */
	public int getResultByYOYEE(InputStream stream) throws IOException, XmlPullParserException
	{
		int result= 0;
		if(stream == null)
			return result;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
				case XmlPullParser.START_TAG:
					if(xmlPullParser.getName().equals("errorcode"))
					{
						result = Integer.valueOf(xmlPullParser.nextText());
					}
					break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	/**
	 * A key is present only if its tag was seen, so callers must allow a missing result or
	 * coupons. A repeated tag overwrites the earlier value.
	 */
	public Map<String,String> getOrderPayResult(InputStream stream) throws IOException, XmlPullParserException
	{
		Map<String,String> paramsMap = new HashMap<String,String>() ;
		if(stream == null)
			return paramsMap ;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName() ;
				if(name.equals("result"))
				{
					paramsMap.put("result", xmlPullParser.nextText()) ;
				}
				if(name.equals("coupons"))
				{
					paramsMap.put("coupons", xmlPullParser.nextText()) ;
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return paramsMap ;
	}
	/**
	 * Returns 0 when there is no result tag. Non-numeric text throws NumberFormatException, which
	 * is not caught here.
	 */
	public int getResult(InputStream stream) throws IOException, XmlPullParserException
	{
		int result= 0;
		if(stream == null)
			return result;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("result"))
				{
					result = Integer.valueOf(xmlPullParser.nextText());
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * 解析业主认证返回结果
	 */
	public AuthOwenerResult getOwenerResult(InputStream stream) throws IOException, XmlPullParserException
	{
		AuthOwenerResult result = null;
		if(stream == null)
			return result;
		// Created after the null check, so any non-null stream yields a non-null object even if it
		// has no result or msg tag.
		result = new AuthOwenerResult();
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("result"))
				{
					// Non-numeric result text throws NumberFormatException out of the method.
					int id = Integer.valueOf(xmlPullParser.nextText());
					result.setResult(id);
				}else if(name.equals("msg"))
				{
					String msg = xmlPullParser.nextText();
					result.setMsg(msg);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * 添加购物车返回结果
	 */
	public AddToCartBean getShopCartResult(InputStream stream) throws IOException, XmlPullParserException
	{
		AddToCartBean result = null;
		if(stream == null)
			return result;
		result = new AddToCartBean();
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("result"))
				{
					// Non-numeric result text throws NumberFormatException out of the method.
					int id = Integer.valueOf(xmlPullParser.nextText());
					result.setResult(id);
				}else if(name.equals("errorMsg"))
				{
					String msg = xmlPullParser.nextText();
					result.setErrorMsg(msg);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	/**
	 * @方法的作用： 文件上传结果的解析
	 * @return FileUpdateBeans
	 */
	public FileUpdateBeans getFileResult(InputStream stream) throws IOException, XmlPullParserException
	{
		// Allocated before the null check, yet a null stream still returns null rather than this
		// empty object.
		FileUpdateBeans result = new FileUpdateBeans();
		if(stream == null)
			return null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("result"))
				{
					int id = Integer.valueOf(xmlPullParser.nextText());
					result.setResult(id);
				}else if(name.equals("filePath"))
				{
					String msg = xmlPullParser.nextText();
					result.setFilePath(msg);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	/**
	 * @Title: getOrderResult
	 * @Description: 创建订单提交后返回结果的解析
	 * @return ServiceOrder
	 */
	public ServiceOrder getOrderResult(InputStream stream) throws IOException, XmlPullParserException {
		ServiceOrder result = null;
		if (stream == null)
			return result;
		result = new ServiceOrder();
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("result")) {
						int id = Integer.valueOf(xmlPullParser.nextText());
						// Only 1 and 0 are copied, so any other code leaves the model's default
						// result.
						if (id == 1) {
							result.setResult(id);
						} else if (id == 0) {
							result.setResult(id);
						}
					}
					if (name.equals("orderNo")) {
						String orderNo = xmlPullParser.nextText();
						result.setOrderNo(orderNo);
					} else if (name.equals("orderId")) {
						result.setOrderId(xmlPullParser.nextText());
					} else if (name.equals("errorMsg")) {
						String msg = xmlPullParser.nextText();
						result.setErrorMsg(msg);
					} else if (name.equals("paymentAmount")) {
						result.setPaymentAmount(xmlPullParser.nextText());
					} else if (name.equals("parentOrderNo")) {
						String parentOrderNo = xmlPullParser.nextText() ;
						result.setParentOrderNo(parentOrderNo);
					}
					break;
			}
			eventCode = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * Collects one ServiceOrder per crmOrder element. Unparsable numeric fields are skipped and
	 * the rest of the order is still kept.
	 */
	public List<ServiceOrder> getServiceOrderList(InputStream stream) throws IOException, XmlPullParserException
	{
		List<ServiceOrder> list = new ArrayList<ServiceOrder>();
		if(stream == null)
			return list;
		ServiceOrder current = null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("crmOrder"))
				{
					current = new ServiceOrder();
				}
				if(current == null)
					break;
				if(name.equals("createDate"))
				{
					current.setCreateDate(xmlPullParser.nextText());
				}else if("orderId".equals(name))
				{
					current.setOrderId(xmlPullParser.nextText());
				}else if("orderNum".equals(name))
				{
					current.setCode(xmlPullParser.nextText());
				}else if("price".equals(name))
				{
					// Text that is not a number is dropped silently and leaves the price
					// unchanged.
					try
					{
						current.setPrice(Double.parseDouble(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
					}
				}else if("sendMoney".equals(name))
				{
					current.setSendMoney(xmlPullParser.nextText().toString());
				}else if("money".equals(name)){
					// Empty money text is skipped before parsing, so it never reaches the
					// NumberFormatException path.
					String str = xmlPullParser.nextText();
					if (!PublicFunction.isStringNullOrEmpty(str))
					{
						try
						{
							current.setMoney(Double.parseDouble(str));
						}catch (NumberFormatException e)
						{
						}
					}
					
				}else if("serviceName".equals(name))
				{
					current.setServiceName(xmlPullParser.nextText());
				}else if("type".equals(name))
				{
					// type 节点不读取
				}else if("state".equals(name))
				{
					current.setStateText(xmlPullParser.nextText());
				}else if("stateId".equals(name))
				{
					try
					{
						int id = Integer.parseInt(xmlPullParser.nextText());
						current.setStateId(id);
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}else if("appointmenTime".equals(name))
				{
					current.setAppointDate(xmlPullParser.nextText());
				}else if("serviceId".equals(name))
				{
					current.setServiceId(xmlPullParser.nextText());
				}else if("ifPay".equals(name))
				{
					try{
						current.setIfPay(Integer.parseInt(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}else if("payment".equals(name))
				{
					// Falls back to 1 when the text is not a number, so setPayment is called for
					// every payment tag.
					int payment = 1;
					try{
						payment = Integer.parseInt(xmlPullParser.nextText());
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					current.setPayment(payment);
				}else if("materials".equals(name))
				{
					current.setGoods(xmlPullParser.nextText());
				}else if("asState".equals(name))
				{
					current.setAsState(xmlPullParser.nextText());
				}else if("reviews".equals(name))
				{
					current.setReview(xmlPullParser.nextText());
				}
				else if("sellerId".equals(name)){
					current.setSellerId(xmlPullParser.nextText()) ;
				}
				else if("moduleType".equals(name)){
					// moduleType is stored as the order type, and the orderType tag below goes to
					// the virtual type. The two names do not map straight across.
					try
					{
						current.setOrderType(Integer.parseInt(xmlPullParser.nextText())) ;
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				else if("orderType".equals(name)){
					current.setOrderVirtualType(xmlPullParser.nextText()) ;
				}
				
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("crmOrder"))
				{
					list.add(current);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return list;
	
	}
	
	/**
	 * Returns the last crmOrder in the stream, or null when there is none. No END_TAG is handled,
	 * so fields after a closing crmOrder still land on that order.
	 */
	public ServiceOrder getOrderDetail(InputStream stream) throws IOException, XmlPullParserException
	{
		ServiceOrder current = null;
		if(stream == null)
			return null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("crmOrder"))
				{
					current = new ServiceOrder();
				}
				if(current == null)
					break;
				if(name.equals("address"))
				{
					current.setOwnerAddr(xmlPullParser.nextText());
				}else if("appointmenTime".equals(name))
				{
					current.setAppointDate(xmlPullParser.nextText());
				}else if("createDate".equals(name))
				{
					current.setCreateDate(xmlPullParser.nextText());
				}else if("reduceMoney".equals(name))
				{
					current.setReduceMoney(xmlPullParser.nextText());
				}else if("linkName".equals(name))
				{
					current.setOwnerName(xmlPullParser.nextText());
				}else if("linkTel".equals(name))
				{
					current.setOwnerPhone(xmlPullParser.nextText());
				}else if("orderId".equals(name))
				{
					current.setOrderId(xmlPullParser.nextText());
				}else if("orderNum".equals(name))
				{
					current.setCode(xmlPullParser.nextText());
				}else if("price".equals(name))
				{
					try{
						// The float is widened to match setPrice. Unparsable text leaves the price
						// unchanged.
						current.setPrice(Float.parseFloat(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
					}
					
				}else if("remarks".equals(name))
				{
					current.setRemarks(xmlPullParser.nextText());
				}else if("serviceId".equals(name))
				{
					current.setServiceId(xmlPullParser.nextText());
				}else if("serviceName".equals(name))
				{
					current.setServiceName(xmlPullParser.nextText());
				}else if("state".equals(name))
				{
					current.setStateText(xmlPullParser.nextText());
				}else if("stateId".equals(name))
				{
					try{
						current.setStateId(Integer.parseInt(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}else if("crmFilePath".equals(name))
				{
					// crmFilePath and filePath feed the same field, so whichever tag comes later
					// in the stream wins.
					current.setFilePath(xmlPullParser.nextText());
				}else if("filePath".equals(name))
				{
					current.setFilePath(xmlPullParser.nextText());
				}else if("materials".equals(name))
				{
					current.setGoods(xmlPullParser.nextText());
				}
				else if("sendMoney".equals(name))
				{
					current.setSendMoney(xmlPullParser.nextText().toString());
				}
				else if("payment".equals(name))
				{
					try{
						current.setPayment(Integer.parseInt(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				else if("sellerName".equals(name))
				{
					current.setSellerName(xmlPullParser.nextText()) ;
				}
				else if("projectName".equals(name)){
					current.setProjectName(xmlPullParser.nextText()) ;
				}
				else if("money".equals(name)){
					try{
						current.setMoney(Double.parseDouble(xmlPullParser.nextText()));
					}catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				else if ("couponsId".equals(name)) {
					current.setCouponsId(xmlPullParser.nextText()) ;
				}
				else if ("cpType".equals(name)) {
					current.setCpType(xmlPullParser.nextText()) ;
				}
				else if ("couponsMoney".equals(name)) {
					String couponsMoney = xmlPullParser.nextText() ;
					// Empty coupon text leaves couponsMoney unset instead of being parsed.
					if(!PublicFunction.isStringNullOrEmpty(couponsMoney))
					{
						try{
							current.setCouponsMoney(Double.valueOf(couponsMoney));
						}catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
				else if ("goodsExchCodes".equals(name)) {
					current.setGoodsExchCodes(xmlPullParser.nextText()) ;
				}
				else if("orderType".equals(name)){
					current.setOrderVirtualType(xmlPullParser.nextText()) ;
				}
				
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return current;
	
	}
	
	/**
	 * Here each result element is one tracking entry, holding trackDesc and submitDate.
	 */
	public List<OrderTracking> getOrderTrackingList(InputStream stream) throws IOException, XmlPullParserException
	{
		List<OrderTracking> list = new ArrayList<OrderTracking>();
		if(stream == null)
			return list;
		OrderTracking current = null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("result"))
				{
					current = new OrderTracking();
				}
				if(current == null)
					break;
				if(name.equals("trackDesc"))
				{
					current.setText(xmlPullParser.nextText().toString());
				}else if("submitDate".equals(name))
				{
					current.setTime(xmlPullParser.nextText().toString());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("result"))
				{
					list.add(current);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return list;
	}
	
	/**
	 * Here each express element is one tracking entry. The time comes from updateTime instead of
	 * submitDate.
	 */
	public List<OrderTracking> getExpressOrderTrackingList(InputStream stream) throws IOException, XmlPullParserException
	{
		List<OrderTracking> list = new ArrayList<OrderTracking>();
		if(stream == null)
			return list;
		OrderTracking current = null;
		XmlPullParser xmlPullParser = getXmlPullParser(stream);
		int eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT)
		{
			switch (eventCode)
			{
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if(name.equals("express"))
				{
					current = new OrderTracking();
				}
				if(current == null)
					break;
				if(name.equals("trackDesc"))
				{
					current.setText(xmlPullParser.nextText().toString());
				}else if("updateTime".equals(name))
				{
					current.setTime(xmlPullParser.nextText().toString());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("express"))
				{
					list.add(current);
				}
				break;
			}
			eventCode = xmlPullParser.next();
		}
		return list;
	}
	
    /**
     * Returns only the last buildingLocation in the stream, because each opening tag replaces
     * current and nothing is collected. Returns null for a null stream or when no buildingLocation
     * appears.
     */
    public RoadAccess getDefaultRoad(InputStream stream) throws IOException, XmlPullParserException
    {
    	RoadAccess current = null;
    	if (stream == null) {
    		return null;
    	}
    	XmlPullParser xmlPullParser = getXmlPullParser(stream);
    	int eventCode = xmlPullParser.getEventType();
    	while (eventCode != XmlPullParser.END_DOCUMENT) {
    		switch (eventCode) {
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if (name.equals("buildingLocation")) {
					current = new RoadAccess();
				}
				if (current == null)
					break;
				if (name.equals("address")) {
					current.setAddress(xmlPullParser.nextText().toString());
				}else if ("buildingId".equals(name)) {
					current.setBuildingId(xmlPullParser.nextText().toString());
				}else if ("location".equals(name)) {
					current.setLocation(xmlPullParser.nextText().toString());
				}else if ("projectId".equals(name)) {
					current.setProjectId(xmlPullParser.nextText().toString());
				}else if ("projectName".equals(name)) {
					current.setProjectName(xmlPullParser.nextText().toString());
				}else if ("isDefault".equals(name)) {
					// Unlike getBuildingList, isDefault and authen are parsed without a guard
					// here, so empty or non-numeric text throws NumberFormatException out of this
					// method and no RoadAccess is returned.
					int isDefault = Integer.parseInt(xmlPullParser.nextText());
					if (isDefault == 1) 
						current.setDefault(true);
					else 
						current.setDefault(false);
				}else if ("authen".equals(name)) {
					int authType = Integer.parseInt(xmlPullParser.nextText());
					if (authType == 1) 
						current.setAuthType(true);
					else 
						current.setAuthType(false);
				}else if("relateId".equals(name)){
					current.setRoadId(xmlPullParser.nextText().toString());
				}
				else if("contactName".equals(name)){ // 联系人姓名
					current.setContactName(xmlPullParser.nextText().toString());
				}
				else if("contactTel".equals(name)){ // 联系人电话
					current.setContactTel(xmlPullParser.nextText().toString());
				}
				break;
			}
    		eventCode = xmlPullParser.next();
    	}
		return current;
    }
}
