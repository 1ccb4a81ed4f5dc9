/*
 * Converts server XML replies, passed as streams or strings, into the app's model objects, lists,
 * maps and plain values, and also fetches raw replies over HTTP. Most stream parsers get a UTF-8
 * pull parser from getXmlPullParser and walk its events until END_DOCUMENT. A record is created at
 * its container start tag, filled from child text read with nextText, and appended at the matching
 * end tag. The two fetch methods share the instance field stringResult with their request
 * callbacks and clear it before returning. The string fetchers and the String overloads at the end
 * chain a fetch or a string into the stream parsers, while two methods use dom4j and the
 * push-message parsers read a string directly.
 */
package com.lornetro.util;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.lornetro.application.OApplication;
import com.lornetro.model.Goods;
import com.lornetro.model.GroupByCityName;
import com.lornetro.model.ProjectBeansByDistance;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.SameCityNameProjects;
import com.lornetro.model.Service;
import com.lornetro.model.SortProject;
import com.lornetro.model.User;
import com.lornetro.model.serviceBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import com.lornetro.model.AddToCartBean;
import com.lornetro.model.AuthOwenerResult;
import com.lornetro.model.FileUpdateBeans;
import com.lornetro.model.OrderTracking;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.City;
import com.lornetro.model.CustomerProperty;
import com.lornetro.model.ExpressOrder;
import com.lornetro.model.FileUploadResult;
import com.lornetro.model.HouseInfo;
import com.lornetro.model.QuestingInvest;
import com.lornetro.model.Second;
import com.lornetro.model.HousePublishInfo;
import com.lornetro.model.HouseRent;
import com.lornetro.model.PropertyAccount;
import com.lornetro.model.VisitPassInfor;
import com.lornetro.model.AfterSalesHistory;
import com.lornetro.model.Comment;
import com.lornetro.model.GoodsCar;
import com.lornetro.model.HouseInfoPublish;
import com.lornetro.model.HouseInfoSelector;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.model.AfterSales;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.Coupons;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.MyCoupon;
import com.lornetro.model.TeamBuyingCoupons;
import com.lornetro.model.marketBeans;
import android.os.Bundle;
import android.util.Xml;
import com.lornetro.model.Article;
import com.lornetro.model.BackFoundDetail;
import com.lornetro.model.ChatNewBeans1;
import com.lornetro.model.TbgAfterSaleBean;
import com.lornetro.model.offerOrderBean;
import java.io.Serializable;
import com.lornetro.model.IntegralRule;
import com.lornetro.model.PersonalScore;
import com.lornetro.model.SecondHandBean;
import com.lornetro.model.teamBuyinggoods;
import com.lornetro.model.Category;
import com.lornetro.model.SecondhandInfo;
import com.lornetro.model.VersionBean;
import org.json.JSONException;

/**
 * Turns server XML responses into model objects. The stringResult field is shared state per
 * instance, written by the request callbacks and reset after each request.
 * <p>
 * Parsers that read XML response streams into model objects and plain values.
 * <p>
 * Turns XML responses into model objects with XmlPullParser. Each list method follows the same
 * pattern. A start tag named after the record opens a new object, child tags read with nextText
 * fill it, and the matching end tag appends it. Tags with other names are skipped.
 * <p>
 * Stateless parsers that turn XML response streams into model objects. Each method pulls events
 * until END_DOCUMENT and matches tag names case-sensitively with equals, so a tag must match
 * exactly as spelled here.
 * <p>
 * 自定义的解析工具
 * <p>
 * Turns XML responses into model objects with a pull parser. A null stream gives an empty list or
 * map, or null for methods that return one object. Malformed XML throws XmlPullParserException.
 * Every field element is matched by its exact, case-sensitive name.
 * <p>
 * Each method walks the pull-parser events once. A bean is created on its container start tag, and
 * child values are read with nextText(). nextText() leaves the parser on the child's END_TAG,
 * which the loop's next() then steps past, so the END_TAG case only ever sees container elements.
 * <p>
 * Pull parsers that turn server XML replies into model objects. Each method reads leaf values with
 * nextText. List methods open a new item at a container start tag and append it at the matching
 * end tag.
 * <p>
 * 功能：客户端服务端解析工具类
 */
public class ParseTool {
	/**
	 * String转换为 InputStream
	 * 
	 * @param sInputString
	 * @return
	 */
	public static InputStream getStringStream(String sInputString) {
		// A null, empty or whitespace-only string gives null rather than an empty stream. The
		// bytes come from getBytes with no charset argument, so they are encoded in the platform
		// default, which is UTF-8 on Android. The parsers in this class convert strings with
		// PublicFunction.getStringStream, not with this method.
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
						sInputString.getBytes());
				return tInputStringStream;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public String InputStreamTOString(InputStream in) throws IOException {

		// A null stream gives a null string; that is how getUrlStringOfPost and getUrlStringOfGet
		// pass on a fetch that produced no response.
		if (in == null) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Copies the stream in 4096-byte chunks until read returns -1. For example, a 10000-byte
		// reply takes reads of 4096, 4096 and 1808 bytes. The stream is not closed here, so the
		// caller still owns it.
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			baos.write(data, 0, count);

		// All bytes are buffered before decoding, so a multi-byte UTF-8 character that was split
		// across two chunks is still decoded as one character.
		return new String(baos.toByteArray(), "UTF-8");
	}

	/**
	 * Almost every stream parser in the class gets its parser here. setInput is given "utf-8" as
	 * the input encoding, so replies are expected to be UTF-8. A new factory and a new parser are
	 * made on each call, so no parser state is carried from one parse to the next.
	 */
	private XmlPullParser getXmlPullParser(InputStream xmlStream) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(xmlStream, "utf-8");
		return parser;
	}

	/** 存储通过async工具请求数据时，获取到的值 */
	public String stringResult = "";

	/**
	 * =======================获取post响应数据=========================
	 */

	public InputStream getUrlDataOfPost(String url,
			Map<String, String> params, int flag) throws IOException,
			URISyntaxException, UnrecoverableKeyException,
			CertificateException, NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		// Shared flow of both fetch methods: build the request, let the callback store a
		// successful body in stringResult, then turn whatever the field holds when the call
		// returns into a stream, and clear the field.
		InputStream returnValue = null;

		AsyncUtilsT asyncUtils = new AsyncUtilsT(OApplication.context);
		RequestParams requestParams = new RequestParams();

		// Each map entry becomes one request parameter. params must not be null, because its
		// entrySet is iterated directly with no check.
		for (Map.Entry<String,String> entry : params.entrySet()) {
			requestParams.add(entry.getKey(), entry.getValue());
		}

		// The callback only records a successful body. A failure is logged and leaves stringResult
		// unchanged, which after the reset at the end of every fetch is the empty string.
		asyncUtils.post(url, requestParams,new AsyncUtilsT.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String response) {
				LogUtils.i("调用接口成功了   ");
				stringResult = response;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.i("调用接口失败了   " + error.getMessage());
			}
		});


		// A stream is returned only if onSuccess has already stored a non-empty body by the time
		// post returns. An empty body and a failure both end as null. When the callback runs
		// relative to this line is decided inside AsyncUtilsT.
		if (!TextUtils.isEmpty(stringResult)) {
			returnValue = PublicFunction.getStringStream(stringResult);
		}

		// Clearing the field before returning keeps one request's body from being handed back by
		// the next fetch on the same ParseTool instance.
		stringResult = "";
		return returnValue;
	}

	/**
	 * ====================获取get响应数据===========================
	 */

	public InputStream getUrlDataOfGet(String url, boolean isHttps)
			throws IOException, URISyntaxException, UnrecoverableKeyException,
			CertificateException, NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		InputStream returnValue = null;

		AsyncUtilsT asybcUtils = new AsyncUtilsT(OApplication.context);
		// Same hand-off as the post variant. onSuccess writes stringResult, onFailure only logs,
		// and the check below chooses between a stream and null.
		asybcUtils.get(url, new AsyncUtilsT.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String response) {
				LogUtils.i("获得的结果为：" + response);
				stringResult = response;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.i("获得的结果为：" + error.getMessage());
			}
		});

		// An empty or missing body gives null, which InputStreamTOString in turn turns into a null
		// string for getUrlStringOfGet.
		if (!TextUtils.isEmpty(stringResult)) {
			returnValue = PublicFunction.getStringStream(stringResult);
		}

		// Reset so that the next fetch on this instance starts from the empty string and cannot
		// return this body.
		stringResult = "";
		return returnValue;
	}


	// 从返回的xml中获取消息类型,flag即为消息类型
	public String getMesTypeFromXml(String xmlString, String flag) {
		// dom4j builds the whole tree first, so the wanted child can be looked up by name from the
		// root. Only DocumentException is handled, and it gives null.
		Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = reader.read(new StringReader(xmlString));
			Element root = doc.getRootElement();
			// element(flag) looks only at direct children of the root and returns the first one
			// with that name; the root must have such a child, because the result is dereferenced
			// with no check. getStringValue joins the text of the element and all its descendants,
			// so <m><type>chat</type></m> with flag "type" gives "chat".
			Element resultEle = root.element(flag);

			return resultEle.getStringValue();
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 从xml根节点取属性值，如离线消息 <x xmlns="jabber:x:delay" stamp="..."/> 的 stamp；取不到时为null
	public String getTimeFromXml(String xml, String xmlAttribute) {
		// Same dom4j setup as getMesTypeFromXml, with the same resolver that replaces every
		// external entity with empty input.
		try {
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(xml));
			// Only the root element's own attributes are searched; an attribute with the same name
			// on a child element is ignored.
			return doc.getRootElement().attributeValue(xmlAttribute);
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one SortProject from a reply holding two kinds of record: city groups, each with a
	 * sameCityNameProjects block of sameCityNameProject entries, and a flat run of
	 * projectBeansByDistance entries, plus a top-level isLocation flag. Parse and I/O failures are
	 * printed and give null; otherwise the object created at START_DOCUMENT is returned with both
	 * lists attached.
	 */
	public SortProject getSortProject(InputStream input) {
		SortProject sortProject = null;
		try {
			XmlPullParser parser = getXmlPullParser(input);
			int event = parser.getEventType();
			GroupByCityName groupByCityName = null;
			SameCityNameProjects sameCityProject = null;
			RoadAccess roadAccess = null;
			ProjectBeansByDistance projectBeansByDistance = null;
			ArrayList<GroupByCityName> groupByCityNameList = null;
			ArrayList<ProjectBeansByDistance> projectBeansByDistanceList = null;
			ArrayList<RoadAccess> RoadAccessList = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				// The result and its lists are created on START_DOCUMENT, the first event a parser
				// reports, so they exist before any tag is handled.
				case XmlPullParser.START_DOCUMENT:
					sortProject = new SortProject();
					groupByCityNameList = new ArrayList<GroupByCityName>();
					projectBeansByDistanceList = new ArrayList<ProjectBeansByDistance>();
					RoadAccessList = new ArrayList<RoadAccess>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					try {
						if ("groupByCityName".equals(name)) {
							groupByCityName = new GroupByCityName();
						} else if ("cityName".equals(name)) {
							// cityName is written into the open group with no check, so it must
							// appear inside a groupByCityName element.
							groupByCityName.setCityName(parser.nextText());
						} else if ("sameCityNameProjects".equals(name)) {
							sameCityProject = new SameCityNameProjects();
						} else if ("sameCityNameProject".equals(name)) {
							roadAccess = new RoadAccess();
						} else if ("projectId".equals(name)) {
							if (roadAccess != null) {
								roadAccess.setProjectId(parser.nextText());
							}
							if (projectBeansByDistance != null) {
								projectBeansByDistance.setProjectId(parser
										.nextText());
							}

						} else if ("projectName".equals(name)) {
							if (roadAccess != null) {
								roadAccess.setProjectName(parser.nextText());
							}
							if (projectBeansByDistance != null) {
								projectBeansByDistance.setProjectName(parser
										.nextText());
							}
						} else if ("qrCode".equals(name)) {
							if (roadAccess != null) {
								roadAccess.setQrCode(parser.nextText());
							}
						} else if ("projectBeansByDistance".equals(name)) {
							projectBeansByDistance = new ProjectBeansByDistance();
						} else if ("distance".equals(name)) {
							// distance belongs only to the distance records and is written with no
							// check, so it must appear inside a projectBeansByDistance element.
							projectBeansByDistance.setDistance(parser
									.nextText());
						} else if ("isLocation".equals(name)) {
							// isLocation is stored on the result itself rather than on any record.
							sortProject.setIsLocation(parser.nextText());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = parser.getName();
					// At the end of each project entry the entry is added to the current group's
					// list. That list is null after the previous group closed and is recreated
					// here; for two groups of two projects the first group keeps [a, b], the field
					// is nulled, and the third project starts a new list that ends as [c, d].
					if (endTag.equals("sameCityNameProject")) {
						if (RoadAccessList == null
								|| RoadAccessList.size() == 0) {
							RoadAccessList = new ArrayList<RoadAccess>();
						}
						RoadAccessList.add(roadAccess);
						roadAccess = null;
					} else if (endTag.equals("sameCityNameProjects")) {
						// Hands the finished list to the project block and drops the reference, so
						// the next group cannot append to this one.
						sameCityProject.setRoadAccessList(RoadAccessList);
						RoadAccessList = null;
					} else if (endTag.equals("groupByCityName")) {
						// Closing a group attaches its project block, stores the group in the
						// result list, and clears both references for the next group.
						groupByCityName
								.setSameCityNameProjects(sameCityProject);
						groupByCityNameList.add(groupByCityName);
						groupByCityName = null;
						sameCityProject = null;
					} else if (endTag.equals("projectBeansByDistance")) {
						projectBeansByDistanceList
								.add(projectBeansByDistance);
						projectBeansByDistance = null;
					}
					break;
				}
				event = parser.next();
			}
			// Both lists are attached only after the last event, so a parse failure part way
			// through returns null instead of a half-built result.
			sortProject.setGroupByCityNameList(groupByCityNameList);
			sortProject
					.setProjectBeansByDistanceList(projectBeansByDistanceList);
			return sortProject;
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Turns goods elements into Goods; a null stream gives an empty list. The two price tags map
	 * crosswise here: goodsActualPrice fills salePrice and goodsPrice fills marketPrice, the
	 * reverse of the mapping in getGoodsDetail.
	 */
	public List<Goods> getGoodsList(InputStream in) throws IOException,
			XmlPullParserException {
		List<Goods> goodList = new ArrayList<Goods>();

		if (in == null) {
			return goodList;
		}

		Goods goods = null;

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if (tag.equals("goods")) {
					goods = new Goods();
				}
				// Child tags are read only after the first goods start tag, so values before any
				// record are skipped. goods is not reset at its end tag, so a listed child tag
				// between records would write into the record just appended.
				if (goods != null) {
					if (tag.equals("goodsName")) {
						goods.setGoodsName(xml.nextText());
					} else if ("goodsId".equals(tag)) {
						goods.setGoodsId(xml.nextText());
					} else if ("goodsActualPrice".equals(tag)) {
						// A non-numeric price is printed and skipped; parsing goes on and the
						// field keeps its default.
						try {
							goods.setSalePrice(Double.parseDouble(xml.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("goodsPrice".equals(tag)) {
						try {
							goods.setMarketPrice(Double.parseDouble(xml.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("goodsUrl".equals(tag)) {
						goods.setGoodsUrl(xml.nextText());
					} else if ("hasNext".equals(tag)) {
						// Only the exact text N means no further page; any other value, including
						// an empty one, sets hasNext to true.
						if("N".equals(xml.nextText())){
							goods.setHasNext(false);
						}else{
							goods.setHasNext(true);
						}
					} else if ("goodsDescription".equals(tag)) {
						goods.setGoodsDesc(xml.nextText());
					} else if ("limitStartTime".equals(tag)) {
						String startTime = xml.nextText();
						// Both limit times are passed through PublicFunction.string2String with
						// the pattern yyyy-MM-dd HH:mm:ss before they are stored.
						String string2String = PublicFunction.string2String(startTime, "yyyy-MM-dd HH:mm:ss");
						goods.setLimitStartTime(string2String);
					} else if ("limitEndTime".equals(tag)) {
						String endTime = xml.nextText();
						String string2String = PublicFunction.string2String(endTime, "yyyy-MM-dd HH:mm:ss");
						goods.setLimitEndTime(string2String);
					} else if ("supportCoupons".equals(tag)) {
						String str = xml.nextText();
						goods.setSupportCoupons(str);
					} else if ("moduleType".equals(tag)) {
						// A non-numeric moduleType is printed and skipped rather than failing the
						// whole list.
						try {
							goods.setModuleType(Integer.parseInt(xml.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

				}
				break;
			case XmlPullParser.END_TAG:
				String etag = xml.getName();
				// The list gets one entry per goods end tag, each the object the fields were
				// written into.
				if (etag.equals("goods")) {
					goodList.add(goods);
				}
				break;
			}
			evtType = xml.next();
		}
		return goodList;
	}

	/**
	 * Returns a single serviceBean from the last goods element, or null when the stream is null or
	 * no goods tag occurs. There is no end-tag handling: a later goods start tag replaces the
	 * bean, so only the last record survives. All values stay strings; goodsUrl goes to picUrl and
	 * goodsDescription to goodsDescribetion.
	 */
	public serviceBean getServiceDetail(InputStream in) throws IOException,
			XmlPullParserException {
		serviceBean goods = null;
		if (in == null) {
			return null;
		}
		XmlPullParser xml = this.getXmlPullParser(in);
		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if (tag.equals("goods")) {
					goods = new serviceBean();
				}
				if (goods != null) {
					if (tag.equals("goodsName")) {
						goods.setGoodsname(xml.nextText());
					} else if ("goodsPrice".equals(tag)) {
						goods.setGoodsPrice(xml.nextText());
					} else if ("payService".equals(tag)) {
						goods.setPayService(xml.nextText());
					} else if ("priceDesc".equals(tag)) {
						goods.setPriceDesc(xml.nextText());
					} else if ("supportCoupons".equals(tag)) {
						goods.setSupportCoupons(xml.nextText());
					} else if ("goodsUrl".equals(tag)) {
						goods.setPicUrl(xml.nextText());
					} else if ("goodsDescription".equals(tag)) {
						goods.setGoodsDescribetion(xml.nextText());
					}
				}
				break;
			}
			evtType = xml.next();
		}
		return goods;
	}

	/**
	 * Returns one Service from the last serviceType element, or null when there is none.
	 * servicePrice is parsed as a double and bsType as an int stored by setIsSelf; either one, if
	 * not numeric, is printed and left unset while parsing continues.
	 */
	public Service getService(InputStream in) throws IOException,
			XmlPullParserException {
		Service ser = null;
		if (in == null) {
			return null;
		}
		XmlPullParser xml = this.getXmlPullParser(in);
		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if (tag.equals("serviceType")) {
					ser = new Service();
				}
				if (ser != null) {
					if (tag.equals("serviceName")) {
						ser.setName(xml.nextText());
					} else if ("serviceId".equals(tag)) {
						ser.setId(xml.nextText());
					} else if ("serviceCode".equals(tag)) {
						ser.setCode(xml.nextText());
					} else if ("priceDesc".equals(tag)) {
						ser.setPriceDesc(xml.nextText());
					} else if ("serviceDesc".equals(tag)) {
						ser.setServiceDesc(xml.nextText());
					} else if ("servicePicUrl".equals(tag)) {
						ser.setPicUrl(xml.nextText());
					} else if ("servicePrice".equals(tag)) {
						try{
							ser.setPrice(Double.parseDouble(xml.nextText()));
						} catch(NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("bsType".equals(tag)) {
						try {
							ser.setIsSelf(Integer.parseInt(xml.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
			evtType = xml.next();
		}
		return ser;
	}


	/**
	 * Fills users from a login-style reply and returns the text of the result tag, or "0" when the
	 * stream is null or has no result tag. One User is created before parsing and every list end
	 * tag adds that same object, so a reply with two list elements puts two references to one User
	 * into users, holding the values written last.
	 */
	public String getwxUserInfo(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {
		User user;
		String result = "0"; // 默认值
		if (in == null) {
			return result;
		}

		user = new User();

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				// result is tested by its own if, so after its text is read the chain below sees
				// the tag name result and matches nothing.
				if ("result".equals(tag)) {
					result = xml.nextText();
				}

				if (tag.equals("userAccount")) {
					user.setUserAccount(xml.nextText());
				} else if (tag.equals("userId")) {
					user.setUserid(xml.nextText());
				} else if (tag.equals("passWord")) {
					user.setPassword(xml.nextText());
				} else if (tag.equals("openfireAccount")) {
					user.setOpenfireAccount(xml.nextText());
				} else if (tag.equals("sex")) {
					// Empty or null sex gives gender -1; other text goes through Integer.parseInt,
					// whose NumberFormatException is not caught and leaves the method.
					String sex = xml.nextText();
					if (!PublicFunction.isStringNullOrEmpty(sex))
						user.setGender(Integer.parseInt(sex));
					else
						user.setGender(-1);
				} else if (tag.equals("propertyId")) {
					user.setPropertyId(xml.nextText());
				} else if (tag.equals("propertyName")) {
					user.setPropertyName(xml.nextText());
				} else if (tag.equals("userName")) {
					user.setUserName(xml.nextText());
				} else if (tag.equals("currentIntegral")) {
					user.setCurrentIntegral(xml.nextText());
				} else if (tag.equals("membersLevel")) {
					user.setMembersLevel(xml.nextText());
				} else if (tag.equals("ownerPhone")) {
					user.setConPhone(xml.nextText());
				} else if (tag.equals("ownerCall")) {
					user.setOwnerCall(xml.nextText());
				} else if (tag.equals("area")) {
					// area 在此处不读取
				} else if (tag.equals("filePath")) {
					user.setIconImage(xml.nextText());
				} else if (tag.equals("area")) {
					user.setArea(xml.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				String etag = xml.getName();
				// The caller's list is changed in place; the returned string carries only the
				// result code.
				if (etag.equals("list")) {
					users.add(user);
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

	/**
	 * Same mapping as getwxUserInfo without ownerCall and filePath, and with area read into the
	 * user, but it stops as soon as the result is not "1".
	 */
	public String getUserInfo(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {
		User user;
		String result = "0"; // 默认值
		if (in == null) {
			return result;
		}

		user = new User();

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if ("result".equals(tag)) {
					result = xml.nextText();
					// Any result other than "1" returns at once, so users is left untouched and
					// later tags are never read; "0" returns "0" and adds nothing. With "1"
					// parsing continues, and the single User is added at each list end tag.
					if (!result.equals("1")) {
						return result;
					}
				}

				if (tag.equals("userAccount")) {
					user.setUserAccount(xml.nextText());
				} else if (tag.equals("userId")) {
					user.setUserid(xml.nextText());
				} else if (tag.equals("passWord")) {
					user.setPassword(xml.nextText());
				} else if (tag.equals("openfireAccount")) {
					user.setOpenfireAccount(xml.nextText());
				} else if (tag.equals("sex")) {
					String sex = xml.nextText();
					if (!PublicFunction.isStringNullOrEmpty(sex))
						user.setGender(Integer.parseInt(sex));
					else
						user.setGender(-1);
				} else if (tag.equals("propertyId")) {
					user.setPropertyId(xml.nextText());
				} else if (tag.equals("propertyName")) {
					user.setPropertyName(xml.nextText());
				} else if (tag.equals("userName")) {
					user.setUserName(xml.nextText());
				} else if (tag.equals("currentIntegral")) {
					user.setCurrentIntegral(xml.nextText());
				} else if (tag.equals("membersLevel")) {
					user.setMembersLevel(xml.nextText());
				} else if (tag.equals("ownerPhone")) {
					user.setConPhone(xml.nextText());
				} else if (tag.equals("area")) {
					user.setArea(xml.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				String etag = xml.getName();
				if (etag.equals("list")) {
					users.add(user);
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

	/**
	 * Returns the integer in the last result tag, or -1 when the stream is null or the tag never
	 * appears. Integer.valueOf throws NumberFormatException for non-numeric text, and nothing here
	 * catches it.
	 */
	public int getJudgeIsFirstLogin(InputStream in) throws IOException,
			XmlPullParserException {
		int result = -1;
		if (in == null) {
			return result;
		}

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if ("result".equals(tag)) {
					result = Integer.valueOf(xml.nextText());
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

	/**
	 * 验证绑定的方法
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public int checkUnionId(InputStream in) throws IOException,
			XmlPullParserException {
		// Same scheme as getJudgeIsFirstLogin but reads the existCode tag; -1 means the stream was
		// null or the tag never appeared, and non-numeric text throws.
		int result = -1;
		if (in == null) {
			return result;
		}

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				if ("existCode".equals(tag)) {
					result = Integer.valueOf(xml.nextText());
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

	public String getUserInfoByPhone(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {
		// This local is never reassigned below: the result tag's text is stored on the User
		// through setResult, so any non-null stream returns "-2" and the outcome is only available
		// on the User.
		String result = "-2";// 此值和获取用户信息的"0"类似，默认什么都没有
		if (in == null) {
			return result;
		}
		User user;
		user = new User();

		XmlPullParser xml = this.getXmlPullParser(in);

		int evtType = xml.getEventType();
		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				// Besides the profile fields, result, result_detail, result_msg, lastProjectId,
				// lastProjectName and isNew are all stored on the User.
				if (tag.equals("result")) {
					user.setResult(xml.nextText());
				} else if (tag.equals("userAccount")) {
					user.setUserAccount(xml.nextText());
				} else if (tag.equals("userId")) {
					user.setUserid(xml.nextText());
				} else if (tag.equals("passWord")) {
					user.setPassword(xml.nextText());
				} else if (tag.equals("openfireAccount")) {
					user.setOpenfireAccount(xml.nextText());
				} else if (tag.equals("sex")) {
					String sex = xml.nextText();
					if (!PublicFunction.isStringNullOrEmpty(sex))
						user.setGender(Integer.parseInt(sex));
					else
						user.setGender(-1);
				} else if (tag.equals("propertyId")) {
					user.setPropertyId(xml.nextText());
				} else if (tag.equals("propertyName")) {
					user.setPropertyName(xml.nextText());
				} else if (tag.equals("userName")) {
					user.setUserName(xml.nextText());
				} else if (tag.equals("currentIntegral")) {
					user.setCurrentIntegral(xml.nextText());
				} else if (tag.equals("membersLevel")) {
					user.setMembersLevel(xml.nextText());
				} else if (tag.equals("ownerPhone")) {
					user.setConPhone(xml.nextText());
				} else if (tag.equals("ownerCall")) {
					user.setOwnerCall(xml.nextText());
				} else if (tag.equals("filePath")) {
					user.setIconImage(xml.nextText());
				} else if (tag.equals("area")) {
					user.setArea(xml.nextText());
				} else if (tag.equals("result_detail")) {
					user.setResult_detail(xml.nextText());
				} else if (tag.equals("result_msg")) {
					user.setResult_msg(xml.nextText());
				} else if (tag.equals("lastProjectId")) {
					user.setLastProjectId(xml.nextText());
				} else if (tag.equals("lastProjectName")) {
					user.setLastProjectName(xml.nextText());
				} else if (tag.equals("isNew")) {
					user.setIsNew(xml.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				String etag = xml.getName();
				// As in the other user parsers, the one User instance is added at every list end
				// tag.
				if (etag.equals("list")) {
					users.add(user);
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

	/**
	 * Builds addresses from buildingLocation records; a null stream gives an empty list. Start
	 * tags before the first buildingLocation are skipped by the null check below.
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
				if(name.equals("buildingLocation"))
				{
					current = new RoadAccess();
				}
				// break leaves only the switch, so the loop still advances with next() at the
				// bottom.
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
					// Empty text or a parse failure leaves isDefault at 0, and only exactly 1
					// marks the address as the default one.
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
					// authen keeps its raw text and also sets flags from its number: 1 sets
					// authType true; 3 sets reject and 4 sets cancel, both with authType false.
					// For example "3" gives authen "3", authType false, reject true. Non-numeric
					// text is printed and counts as 0, so only authType false is set.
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
				// current is not cleared here, so child tags that follow before the next
				// buildingLocation would write into the record just added.
				if(xmlPullParser.getName().equals("buildingLocation"))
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
	 * 返回 result 节点的文本
	 */
	public String getServiceResult(InputStream stream) throws IOException, XmlPullParserException
	{
		// A null stream or a reply without a result tag gives null; with several result tags the
		// last one wins.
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

	public int getResultByYOYEE(InputStream stream) throws IOException, XmlPullParserException
	{
		// Reads the errorcode tag. 0 is returned for a null stream or a reply without the tag, so
		// it cannot be told apart from a real code 0. Non-numeric text throws
		// NumberFormatException out of the method.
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
	public Map<String,String> getOrderPayResult(InputStream stream) throws IOException, XmlPullParserException
	{
		// Only the keys present in the reply are put, so callers must allow for a missing result
		// or coupons key; a null stream gives an empty map.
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
	public int getResult(InputStream stream) throws IOException, XmlPullParserException
	{
		// 0 for a null stream or a missing tag; otherwise the integer of the last result tag.
		// Non-numeric text throws NumberFormatException.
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
		// An AuthOwenerResult is created only for a non-null stream and is returned even when
		// neither tag appears, its fields then keeping their defaults. The result text must be an
		// integer, or NumberFormatException leaves the method.
		AuthOwenerResult result = null;
		if(stream == null)
			return result;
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
		// Same shape as getOwenerResult: result must be numeric, errorMsg is copied as text, and
		// any non-null stream yields an object.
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
		// The bean is made before the null check, but a null stream still returns null rather than
		// the empty bean.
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
		// Only result values 1 and 0 are stored; any other number, such as 2, is parsed and then
		// dropped, leaving the bean's default. Non-numeric text throws NumberFormatException.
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
						if (id == 1) {
							result.setResult(id);
						} else if (id == 0) {
							result.setResult(id);
						}
					}
					// This chain is separate from the result check, so the result and the order
					// fields are each handled in the same single pass.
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
	 * Each crmOrder becomes one ServiceOrder; a null stream gives an empty list. Numeric fields
	 * are parsed with a different fallback per field, as noted at each.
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
					// A non-numeric price is dropped silently, without even a printed trace, and
					// the field keeps its default.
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
					// money is parsed only when the text is non-empty; an unparsable value is
					// dropped silently.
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
						// A non-numeric stateId is printed and skipped, so the record keeps its
						// default state id.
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
					// payment starts at 1 and keeps that value when the text is not an integer, so
					// an unparsable payment is stored as 1 rather than left unset.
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
					// moduleType is stored as the integer order type, while the orderType tag
					// below is kept as a string in a separate field.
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
	 * Returns the last crmOrder as one ServiceOrder, or null when the stream is null or holds
	 * none. There is no end-tag handling, so every listed child tag after the first crmOrder
	 * writes into the current object.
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
						// price is parsed as a float here, while the list parser uses a double; a
						// parse failure is dropped without a trace.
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
					// crmFilePath and filePath write the same field, so whichever appears later in
					// the reply wins.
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
					// couponsMoney is parsed only when non-empty, so a blank value leaves the
					// field at its default without printing an exception.
					String couponsMoney = xmlPullParser.nextText() ;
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
	
	public List<OrderTracking> getOrderTrackingList(InputStream stream) throws IOException, XmlPullParserException
	{
		// Here each record is a result element holding trackDesc and submitDate; a null stream
		// gives an empty list.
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
	
	public List<OrderTracking> getExpressOrderTrackingList(InputStream stream) throws IOException, XmlPullParserException
	{
		// Like getOrderTrackingList, but records are express elements and the time comes from
		// updateTime.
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
     * Returns the last buildingLocation as a RoadAccess, or null. Unlike getBuildingList,
     * isDefault and authen go through Integer.parseInt with no guard, so empty or non-numeric text
     * throws NumberFormatException, and authen only sets authType without keeping raw text or
     * reject and cancel flags.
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

	/**
	 * Creates its parser directly with the same UTF-8 setup as getXmlPullParser and has no null
	 * check of its own. The result is made at START_DOCUMENT, so it exists before the first tag.
	 * Parse or I/O errors from the loop print and return null, while a failed nextText inside one
	 * tag is printed and parsing continues.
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
		 // Records are result elements, each holding propertyName and propertyId; a null stream
		 // gives an empty list.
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
		 // Each city element yields a City with id, name and level kept as strings; a null stream
		 // gives an empty list.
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
					// The record is cleared after it is added, so child tags between records are
					// ignored instead of being written into the previous HouseInfo.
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
		// questionnaire elements become QuestingInvest records; mpqid becomes the id and the start
		// and end times stay raw strings.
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
		// Returns null, not an empty list, for a null stream. The list is created on
		// START_DOCUMENT, so any stream that opens yields a list, possibly empty.
		ArrayList<Service> services  = null;
		if (serviceTypeList == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(serviceTypeList);
		int type = xmlPullParser.getEventType();
		Service service = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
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
		// goodsCategory elements become Second records with clientShow, gcId, gcName and parentId
		// as strings; null stream gives null.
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
		// Returns the last goods element as one Goods, or null. Here goodsActualPrice fills
		// marketPrice and goodsPrice fills salePrice, the reverse of getGoodsList. Most values
		// stay strings; the numeric ones are noted below.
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
					// newGoods and salesGoods are true only when the text parses to exactly 1; "1"
					// gives true, while "0" or non-numeric text gives false.
					boolean isNewGoods = false;
					try {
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
					// moduleType is stored twice: the raw text as the virtual type and, if
					// numeric, the integer module type; non-numeric text keeps only the raw text.
					String moduleText = xmlPullParser.nextText();
					goods.setGoodsVritualType(moduleText);
					try {
						goods.setModuleType(Integer.parseInt(moduleText));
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
					// qrLimitBuyAmount is parsed with no catch, so non-numeric text throws
					// NumberFormatException out of the method.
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
			// Checks the parser's current event instead of switching on type; both hold the same
			// value because type is refreshed from next() each round. errorcode text that is not
			// an integer is printed and leaves the previous value, which starts at 0.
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
		// crmOrder elements become ServiceOrder records with date, ids, service name and state
		// text; a bad stateId is printed and skipped.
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
			// express elements become ExpressOrder records; stateId is kept as a string here, and
			// qrcode fills the QR code path.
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
		
		public int getResults(InputStream is) throws IOException, XmlPullParserException{
			// Returns the integer in the last flag tag, 0 for a null stream or a missing tag;
			// non-numeric text throws NumberFormatException.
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
			// The stream is closed once parsing ends; an exception from the loop leaves before
			// this close is reached.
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
					// crmManageSeller elements become AroundBusiness records; distance is a float,
					// and a non-numeric one is printed and skipped.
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
								String score = xmlPullParser.nextText();
								if(!PublicFunction.isStringNullOrEmpty(score)){
									// score is clamped to at most 5 and empty text gives 0: "7"
									// stores 5, "3" stores 3, "" stores 0. Non-numeric text is
									// printed and leaves the score unset; values below 0 pass
									// through unchanged.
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
			manageSellerList.close();
			return manageSellers;
		}


	public List<AroundBusiness> getManagePhoneList(InputStream inputStream)
			throws  IOException, XmlPullParserException {
		// Phone directory entries reuse AroundBusiness: callId becomes the business id and name
		// the business name; the stream is closed at the end.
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
					if (name.equals("crmManagePhone")) {
						mcrmPhone = new AroundBusiness();
					} else if (mcrmPhone != null) {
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
					if (xmlPullParser.getName().equals("crmManagePhone")) {
						mcrmPhonelist.add(mcrmPhone);
					}

					break;
				}
				event = xmlPullParser.next();
			}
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
		// paymentRecord elements: paymentType, payMentDate, payMentAmount and state become the pay
		// style, date, paid amount and settlement status. Tag names are case-sensitive, so
		// payMentDate must be spelled exactly this way.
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
		// building records become RoadAccess entries; the stream is closed after a complete parse.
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
							String isDefault = xmlPullParser.nextText();
							// isDefault and authType are true only for exactly "1"; empty text and
							// any other value give false.
							if (PublicFunction.isStringNullOrEmpty(isDefault)) {
								build.setDefault(false);
							} else {

								build.setDefault("1".equals(isDefault));

							}

						}

						else if ("authType".equals(name)) {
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
		// Returns one PropertyAccount from the last payment element, holding prepaid and unpaid
		// amounts as strings, or null if the stream is null or has no payment tag. Unlike the list
		// parsers around it, this one does not close the stream.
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
					if (name.equals("payment")) {
						propertyAccount = new PropertyAccount();
					}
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
		// billCateLog elements: fiName becomes the cost type, plus receivable, bill date and bill
		// type as strings; the stream is closed at the end.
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
		// bill elements add receivableId and settlementStatus to the fields of the summary list;
		// values stay strings and the stream is closed.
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
		// Returns the last crmVisitPass as one VisitPassInfor, or null. visitId becomes the pass
		// id, projectId goes to setProjected, buildingSite to the house info name and codePath to
		// the picture path. The stream is closed at the end.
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
		// Returns only reason names, in reply order. Each visitReason element is parsed into a
		// temporary VisitPassInfor whose reasonId is read but not put into the list.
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
		// dictDetail elements become HouseRent entries that carry only the room type id and name;
		// the stream is closed at the end.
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
		// house elements: price and houseSize are parsed as floats and priceType as an int, each
		// only when non-empty. Non-numeric values are not caught, so NumberFormatException leaves
		// the method before the stream is closed.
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
							String price = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(price)) {
								houseRentInfor.setPrice(Float.parseFloat(price));

							}

						}

						else if ("priceType".equals(name)) {
							String priceType = xmlPullParser.nextText();
							if (!PublicFunction.isStringNullOrEmpty(priceType)) {
								houseRentInfor.setPriceType(Integer.parseInt(priceType));
							}

						}

						else if ("houseSize".equals(name)) {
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
		// Returns the last house element as one HouseRent, with the same numeric rules as
		// getHouseRentList but through valueOf. Several tags feed differently named setters:
		// roomType to the room type id, buildNo to buildingNo, property to propertyId,
		// propertyInhande to propertyInhandeId, projectAdress to the project address. The stream
		// is left open.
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
		// house elements become HousePublishInfo records: price fills infoRent, projectName
		// infoCommunity, roomTypeName infoRoomType and title infoTitle. The list holds one entry
		// per house end tag and is returned after the stream is closed.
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


    /**
     * 解析项目地址
     */
    public HousePublishInfo getHouseProjectAdd(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Returns a HousePublishInfo with the address of the last project element, or null when no
        // project tag occurs.
        HousePublishInfo info = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("project")) {
                        info = new HousePublishInfo();
                    } else if (info != null) {
                        if (nodeName.equals("address")) {
                            info.setInfoAddress(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return info;
    }

    /**
     * 解析房源推荐条件
     */
    public HouseInfoSelector getHousePublishInfo(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Builds a HouseInfoSelector of parallel id and name lists for five groups: room type,
        // orientation, house type, property and propertyInhande. Returns null when no
        // houseSelector tag appears.
        HouseInfoSelector selector = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        // 当前所在的分组节点，其后的 detailId/detailName 归入该分组
        String lastNode = "";
        String nodeName;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("houseSelector")) {
                        selector = new HouseInfoSelector();
                    } else if (selector != null) {
                        // lastNode remembers the open group. A group tag such as roomType sets it,
                        // other tags inside keep it, detailId adds to the group's id list, and
                        // detailName adds to its name list and clears lastNode. So each pair needs
                        // its group tag first:
                        // <roomType><detailId>1</detailId><detailName>A</detailName></roomType>
                        // gives ids [1] and names [A], while a second detailId without a new
                        // roomType tag matches no group and is skipped.
                        if (nodeName.equals("roomType")
                                || "roomType".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addRoomTypeIdList(parser.nextText());
                                lastNode = "roomType";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "roomType";
                                break;
                            }
                            selector.addRoomTypeNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("orientation")
                                || "orientation".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addFaceIdList(parser.nextText());
                                lastNode = "orientation";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "orientation";
                                break;
                            }
                            selector.addFaceNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("houseType")
                                || "houseType".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addTypeIdList(parser.nextText());
                                lastNode = "houseType";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "houseType";
                                break;
                            }
                            selector.addTypeNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        if (nodeName.equals("property")
                                || "property".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addPropertyIdList(parser.nextText());
                                lastNode = "property";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "property";
                                break;
                            }
                            selector.addPropertyNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        // The element is spelled propertyInhande while lastNode uses
                        // propertyInHande; both the assignment and the check use the second
                        // spelling, so this group behaves like the others.
                        if (nodeName.equals("propertyInhande")
                                || "propertyInHande".equals(lastNode)) {
                            if (nodeName.equals("detailId")) {
                                selector.addPropertyInHandIdList(parser.nextText());
                                lastNode = "propertyInHande";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastNode = "propertyInHande";
                                break;
                            }
                            selector.addPropertyInHandNameList(parser.nextText());
                            lastNode = "";
                            break;
                        }
                        // Tags outside every group, including detail tags once lastNode is
                        // cleared, leave the switch here without effect.
                        break;
                    } else {
                        break;
                    }

                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        return selector;
    }

    /**
     * 解析房源列表
     */
    public List<HouseInfoPublish> getHouseList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // house records: the page flag is read from a tag spelled haxNext, state becomes the check
        // status and raleaseTime the time; values stay strings.
        List<HouseInfoPublish> allHouseList = new ArrayList<HouseInfoPublish>();
        if (inputStream == null) {
            return allHouseList;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        HouseInfoPublish publish = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("house")) {
                        publish = new HouseInfoPublish();
                    }
                    if (publish != null) {
                        if (nodeName.equals("haxNext")) {
                            String tmp = parser.nextText();
                            // nextText gives an empty string for an empty element, so only exact Y
                            // sets hasNext true and anything else sets false.
                            if (tmp.equals("Y")) {
                                publish.setHasNext(true);
                            } else {
                                publish.setHasNext(false);
                            }
                        } else if (nodeName.equals("houseSize")) {
                            publish.setHouseSize(parser.nextText());
                        } else if (nodeName.equals("picPath")) {
                            publish.setHousePath(parser.nextText());
                        } else if (nodeName.equals("price")) {
                            publish.setHousePrice(parser.nextText());
                        } else if (nodeName.equals("projectName")) {
                            publish.setName(parser.nextText());
                        } else if (nodeName.equals("title")) {
                            publish.setTitle(parser.nextText());
                        } else if (nodeName.equals("priceType")) {
                            publish.setPriceType(parser.nextText());
                        } else if (nodeName.equals("roomTypeName")) {
                            publish.setRoomType(parser.nextText());
                        } else if (nodeName.equals("recordId")) {
                            publish.setRecordId(parser.nextText());
                        } else if (nodeName.equals("state")) {
                            publish.setCheck(parser.nextText());
                        } else if (nodeName.equals("raleaseTime")) {
                            publish.setTime(parser.nextText());
                        } else if (nodeName.equals("recordType")) {
                            publish.setRecordType(parser.nextText());
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("house")) {
                        allHouseList.add(publish);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return allHouseList;
    }

    /**
     * 解析商品评论列表
     */
    public List<Comment> getGoodsCommentsList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Each result element becomes one Comment with user, grade, goods and date fields as
        // strings; the stream is closed at the end.
        List<Comment> goodsCommentsList = new ArrayList<Comment>();
        if (inputStream == null) {
            return goodsCommentsList;
        }
        Comment comment = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("result")) {
                        comment = new Comment();
                    } else if (comment != null) {
                        if (nodeName.equals("userName")) {
                            comment.setUsername(parser.nextText());
                        } else if (nodeName.equals("userPic")) {
                            comment.setUserPic(parser.nextText());
                        } else if (nodeName.equals("grade")) {
                            comment.setGrade(parser.nextText());
                        } else if (nodeName.equals("goodsPic")) {
                            comment.setGoodsPic(parser.nextText());
                        } else if (nodeName.equals("goodsPrice")) {
                            comment.setGoodsPrice(parser.nextText());
                        } else if (nodeName.equals("date")) {
                            comment.setSubmitDate(parser.nextText());
                        } else if (nodeName.equals("desc")) {
                            comment.setDesc(parser.nextText());
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("result")) {
                        goodsCommentsList.add(comment);
                    }
                    break;
            }
            eventType = parser.next();
        }

        inputStream.close();
        return goodsCommentsList;
    }

    /**
     * 解析关于商家的评论
     */
    public List<Comment> getCommentsList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // crmReview elements: submitName and filePath fill the username and user picture, and
        // score is an int whose parse failure is printed and skipped.
        List<Comment> commentsList = new ArrayList<Comment>();
        if (inputStream == null) {
            return commentsList;
        }
        Comment comment = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("crmReview")) {
                        comment = new Comment();
                    } else if (comment != null) {
                        if (nodeName.equals("reviewId")) {
                            comment.setReviewId(parser.nextText());
                        } else if ("submitName".equals(nodeName)) {
                            comment.setUsername(parser.nextText());
                        } else if ("filePath".equals(nodeName)) {
                            comment.setUserPic(parser.nextText());
                        } else if ("submitUserId".equals(nodeName)) {
                            comment.setUserId(parser.nextText());
                        } else if ("submitDate".equals(nodeName)) {
                            comment.setSubmitDate(parser.nextText());
                        } else if ("perConsumption".equals(nodeName)) {
                            comment.setPerConsumption(parser.nextText());
                        } else if ("score".equals(nodeName)) {
                            try {
                                comment.setScore(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("desc".equals(nodeName)) {
                            comment.setDesc(parser.nextText());
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("crmReview")) {
                        commentsList.add(comment);
                    }
                    break;
            }
            eventType = parser.next();
        }

        inputStream.close();
        return commentsList;
    }

    /**
     * 周围的商家
     */
    public AroundBusiness getAroundBusiness(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Returns the last crmManageSeller as one AroundBusiness, or null. distance is a float,
        // score and reviewNumber ints, latitude and longitude doubles; each non-numeric value is
        // printed and left unset.
        AroundBusiness business = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("crmManageSeller")) {
                        business = new AroundBusiness();
                    }
                    if (business != null) {
                        if (nodeName.equals("businessId")) {
                            business.setBusinessId(parser.nextText());
                        } else if ("businessPicUrl".equals(nodeName)) {
                            business.setImageUrl(parser.nextText());
                        } else if ("businessName".equals(nodeName)) {
                            business.setBusinessName(parser.nextText());
                        } else if ("phone".equals(nodeName)) {
                            business.setPhone(parser.nextText());
                        } else if ("address".equals(nodeName)) {
                            business.setAddress(parser.nextText());
                        } else if ("description".equals(nodeName)) {
                            business.setDescription(parser.nextText());
                        } else if ("distance".equals(nodeName)) {
                            try {
                                business.setDistance(Float.parseFloat(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("label".equals(nodeName)) {
                            business.setLable(parser.nextText());
                        } else if ("perConsumption".equals(nodeName)) {
                            business.setPerConsumption(parser.nextText());
                        } else if ("score".equals(nodeName)) {
                            try {
                                business.setScore(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("reviewNumber".equals(nodeName)) {
                            try {
                                business.setReviewNumber(Integer.parseInt(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("latitude".equals(nodeName)) {
                            try {
                                business.setLatitude(Double.parseDouble(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if ("longitude".equals(nodeName)) {
                            try {
                                business.setLongitude(Double.parseDouble(parser.nextText()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:

                    break;
            }
            eventType = parser.next();
        }

        return business;
    }

    /**
     * 获取项目推荐相关信息
     */
    public HouseInfoSelector getProjectInfo(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Same selector scheme as getHousePublishInfo for a projectSelector reply, with two
        // groups: project category and sales status.
        HouseInfoSelector tag = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        // 当前所在的分组节点，其后的 detailId/detailName 归入该分组
        String lastName = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    if (nodeName.equals("projectSelector")) {
                        tag = new HouseInfoSelector();
                    } else if (tag != null) {
                        // lastName carries the open group from its tag down to the detailId, and
                        // detailName clears it, so each id and name pair must follow its own group
                        // tag.
                        if (nodeName.equals("projectCategory")
                                || "projectCategory".equals(lastName)) {
                            if (nodeName.equals("detailId")) {
                                tag.addCategoryIdList(parser.nextText());
                                lastName = "projectCategory";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastName = "projectCategory";
                                break;
                            }
                            tag.addCategoryNameList(parser.nextText());
                            lastName = "";
                            break;
                        }
                        if (nodeName.equals("salesStatus")
                                || "salesStatus".equals(lastName)) {
                            if (nodeName.equals("detailId")) {
                                tag.addStatusIdList(parser.nextText());
                                lastName = "salesStatus";
                                break;
                            }
                            if (!nodeName.equals("detailName")) {
                                lastName = "salesStatus";
                                break;
                            }
                            tag.addStatusNameList(parser.nextText());
                            lastName = "";
                            break;
                        }
                        break;
                    } else {
                        break;
                    }

                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        return tag;

    }

    /**
     * 获取购物车的商品
     */
    public ArrayList<GoodsCar> getGoodsCar(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // The for loop advances with next() in its update clause, so each case only breaks. result
        // elements become GoodsCar entries with id, price, name, picture and member type as
        // strings.
        ArrayList<GoodsCar> goodsCarList = new ArrayList<GoodsCar>();
        if (inputStream == null) {
            return goodsCarList;
        }
        GoodsCar goodsCar = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("result")) {
                        goodsCar = new GoodsCar();
                    } else if (goodsCar != null) {
                        if (nodeName.equals("goodsId")) {
                            goodsCar.setGoodsId(parser.nextText());
                        } else if (nodeName.equals("goodsPrice")) {
                            goodsCar.setGoodsPrice(parser.nextText());
                        } else if (nodeName.equals("goodsName")) {
                            goodsCar.setGoodsName(parser.nextText());
                        } else if (nodeName.equals("goodsPic")) {
                            goodsCar.setGoodsPic(parser.nextText());
                        } else if (nodeName.equals("memberType")) {
                            goodsCar.setMemberType(parser.nextText());
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:

                    String nodeName2 = parser.getName();

                    if (nodeName2.equals("result")) {

                        goodsCarList.add(goodsCar);
                    }

                    break;
                default:
                    break;
            }

        }

        inputStream.close();

        return goodsCarList;
    }

    /**
     * 商业地产概要
     */

    public ArrayList<HouseLeaseInfo> getBuildingListInfor(
            InputStream inputStream) throws IOException,
            XmlPullParserException {
        // project elements become HouseLeaseInfo summaries: areaName fills the address, plate the
        // house pattern, salesStatusName the rent type and picPath the picture path. The stream is
        // closed at the end.
        ArrayList<HouseLeaseInfo> buildingInforList = new ArrayList<HouseLeaseInfo>();
        if (inputStream == null) {
            return buildingInforList;
        }
        HouseLeaseInfo buildingInfor = null;
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nodeName.equals("project")) {
                        buildingInfor = new HouseLeaseInfo();
                    } else if (buildingInfor != null) {
                        if (nodeName.equals("projectId"))
                            buildingInfor.setProjectId(parser.nextText());
                        else if ("projectName".equals(nodeName))
                            buildingInfor.setProjectName(parser.nextText());
                        else if ("averagePrice".equals(nodeName))
                            try {
                                // A non-numeric average price is dropped silently, and the field
                                // keeps its default.
                                buildingInfor.setPriceByMonth(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if ("areaName".equals(nodeName))
                            buildingInfor.setAddress(parser.nextText());
                        else if ("plate".equals(nodeName))
                            buildingInfor.setHousePattern(parser.nextText());
                        else if ("salesStatusName".equals(nodeName))
                            buildingInfor.setRentType(parser.nextText());
                        else if ("picPath".equals(nodeName))
                            buildingInfor.setPicturePath(parser.nextText());
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("project")) {
                        buildingInforList.add(buildingInfor);
                    }
                    break;
            }
            eventType = parser.next();
        }
        inputStream.close();
        return buildingInforList;
    }

    /**
     * 商业地产详情
     */
    public HouseLeaseInfo getBuildingDetail(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Returns the last project element as one HouseLeaseInfo, or null. The unbraced if heads
        // the whole else-if chain, so every listed tag writes into the current object once a
        // project tag has been seen.
        HouseLeaseInfo buildingDetail = null;
        if (inputStream == null) {
            return null;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:

                    nodeName = parser.getName();
                    if (nodeName.equals("project"))
                        buildingDetail = new HouseLeaseInfo();
                    if (buildingDetail != null)
                        if (nodeName.equals("address"))
                            buildingDetail.setAddress(parser.nextText());
                        else if (nodeName.equals("apartments"))
                            buildingDetail.setApartments(parser.nextText());
                        else if (nodeName.equals("aroundConfig"))
                            buildingDetail.setAroundConfig(parser.nextText());
                        else if (nodeName.equals("averagePrice"))
                            try {
                                buildingDetail.setPriceByMonth(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if (nodeName.equals("buildCountArea"))
                            buildingDetail.setBuildCountArea(parser.nextText());
                        else if (nodeName.equals("buildingType"))
                            buildingDetail.setBuildingType(parser.nextText());
                        else if (nodeName.equals("decorationStandard"))
                            buildingDetail.setDecorationStandard(parser.nextText());
                        else if (nodeName.equals("discount"))
                            buildingDetail.setDiscount(parser.nextText());
                        else if (nodeName.equals("floorAreaRatio"))
                            buildingDetail.setFloorAreaRatio(parser.nextText());
                        else if (nodeName.equals("floorCondition"))
                            buildingDetail.setFloorCondition(parser.nextText());
                        else if (nodeName.equals("greeningRate"))
                            buildingDetail.setGreeningRate(parser.nextText());
                        else if (nodeName.equals("houseSize"))
                            try {
                                // houseSize and averagePrice are floats; a value that fails to
                                // parse is dropped without a trace.
                                buildingDetail.setHouseSize(Float
                                        .parseFloat(parser.nextText()));
                            } catch (Exception e) {
                            }
                        else if (nodeName.equals("landArea"))
                            buildingDetail.setLandArea(parser.nextText());
                        else if (nodeName.equals("openTime"))
                            buildingDetail.setOpenTime(parser.nextText());
                        else if (nodeName.equals("picPath"))
                            buildingDetail.setPicturePath(parser.nextText());
                        else if (nodeName.equals("planningUsers"))
                            buildingDetail.setPlanningUsers(parser.nextText());
                        else if (nodeName.equals("projectDeveloper"))
                            buildingDetail.setProjectDeveloper(parser.nextText());
                        else if (nodeName.equals("projectInvestors"))
                            buildingDetail.setProjectInvestors(parser.nextText());
                        else if (nodeName.equals("projectName"))
                            buildingDetail.setProjectName(parser.nextText());
                        else if (nodeName.equals("projectSchedule"))
                            buildingDetail.setProjectSchedule(parser.nextText());
                        else if (nodeName.equals("propertyCost"))
                            buildingDetail.setPropertyCost(parser.nextText());
                        else if (nodeName.equals("propertyEnterprise"))
                            buildingDetail.setPropertyEnterprise(parser
                                    .nextText());
                        else if (nodeName.equals("propertyRight"))
                            buildingDetail.setPropertyRight(parser.nextText());
                        else if (nodeName.equals("propertyType"))
                            buildingDetail.setPropertyType(parser.nextText());
                        else if (nodeName.equals("salesAddr"))
                            buildingDetail.setSalesAddr(parser.nextText());
                        else if (nodeName.equals("salesStatusName"))
                            buildingDetail.setRentType(parser.nextText());
                        else if (nodeName.equals("tradeTime"))
                            buildingDetail.setTradeTime(parser.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }

        return buildingDetail;

    }

    /**
     * 团购售后记录查询
     */
    public List<AfterSalesHistory> getTeamBuyingTicketsHistoryList(
            InputStream inputStream) throws IOException,
            XmlPullParserException {
        // tbgAfterSaleDealRecordBeans elements become AfterSalesHistory entries; attachment fills
        // the attachments field. The stream is closed at the end.
        List<AfterSalesHistory> list = new ArrayList<AfterSalesHistory>();
        if (inputStream == null) {
            return list;
        }
        XmlPullParser parser = this.getXmlPullParser(inputStream);
        int eventType = parser.getEventType();
        AfterSalesHistory history = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:

                    String nodeName = parser.getName();
                    if (nodeName.equals("tbgAfterSaleDealRecordBeans")) {
                        history = new AfterSalesHistory();

                    } else if (history != null) {
                        if (nodeName.equals("afterSalesId")) {
                            history.setAfterSalesId(parser.nextText());
                        } else if ("title".equals(nodeName)) {
                            history.setTitle(parser.nextText());
                        } else if ("operationName".equals(nodeName)) {
                            history.setOperationName(parser.nextText());
                        } else if ("operationTime".equals(nodeName)) {
                            history.setOperationTime(parser.nextText());
                        } else if ("attachment".equals(nodeName)) {
                            history.setAttachments(parser.nextText());
                        } else if ("content".equals(nodeName)) {
                            history.setContent(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("tbgAfterSaleDealRecordBeans")) {
                        list.add(history);
                    }
                    break;
            }
            eventType = parser.next();
        }

        inputStream.close();

        return list;
    }


	public List<HomeimageBean> getHomePageUrlList(InputStream is)
			throws IOException, XmlPullParserException {
		// slide elements become HomeimageBean entries with link, picture and title fields as
		// strings; a null stream gives an empty list.
		List<HomeimageBean> list = new ArrayList<HomeimageBean>();
		if (is == null) {
			return list;
		}
		HomeimageBean bean = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("slide")) {
					bean = new HomeimageBean();
				}
				if (bean == null) {
					// Before the first slide the loop advances itself and continues, skipping the
					// next() at the bottom; without this call the loop would see the same event
					// forever.
					eventType = pullParser.next();
					continue;
				}
				if (tag.equals("gmId")) {
					String result = pullParser.nextText();
					bean.setGmId(result);
				} else if ("picPath".equals(tag)) {
					String result = pullParser.nextText();
					bean.setPicPath(result);
				} else if ("relatetype".equals(tag)) {
					String result = pullParser.nextText();
					bean.setRelatetype(result);
				} else if ("url".equals(tag)) {
					String result = pullParser.nextText();
					bean.setUrl(result);
				} else if ("serverName".equals(tag)) {
					String result = pullParser.nextText();
					bean.setServerName(result);
				} else if ("title".equals(tag)) {
					String result = pullParser.nextText();
					bean.setTitle(result);
				} else if ("slideInfoId".equals(tag)) {
					String result = pullParser.nextText();
					bean.setSlideInfoId(result);
				} else if ("app".equals(tag)) {
					String result = pullParser.nextText();
					bean.setApp(result);
				}else if ("skip".equals(tag)) {
					String result = pullParser.nextText();
					bean.setSkip(result);
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("slide")) {
					list.add(bean);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public TeamBuyingCoupons getTeamBuyingCoupons(InputStream is)
			throws IOException, XmlPullParserException {
		// Values come from the last list element. With no end-tag handling, all matching tags
		// after it fill the same object; null when no list tag appears.
		TeamBuyingCoupons tbc = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("list")) {
					tbc = new TeamBuyingCoupons();
				} else if (tbc != null) {
					if (tag.equals("status")) {
						String result = pullParser.nextText();
						tbc.setStatus(result);
					} else if (tag.equals("isSupport")) {
						String result = pullParser.nextText();
						tbc.setIsSupport(result);
					} else if (tag.equals("couponsState")) {
						String result = pullParser.nextText();
						tbc.setCouponsState(result);
					} else if (tag.equals("price")) {
						String result = pullParser.nextText();
						tbc.setPrice(result);
					} else if (tag.equals("couponsId")) {
						String result = pullParser.nextText();
						tbc.setCouponsId(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return tbc;
	}

	public List<marketBeans> getMarketList(InputStream is)
			throws IOException, XmlPullParserException {
		// goods elements become marketBeans; Address and PicUrl are matched with capital first
		// letters exactly as written.
		List<marketBeans> list = new ArrayList<marketBeans>();
		if (is == null) {
			return list;
		}
		marketBeans marketBean = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					marketBean = new marketBeans();
				}
				if (marketBean != null) {
					if (tag.equals("shopId")) {
						String result = pullParser.nextText();
						marketBean.setShopId(result);
					} else if ("shopName".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopName(result);
					} else if ("shopStarLevel".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopStarLevel(result);
					} else if ("shopTelNo".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setShopTelNo(result);
					} else if ("Address".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setAddress(result);
					} else if ("PicUrl".equals(tag)) {
						String result = pullParser.nextText();
						marketBean.setPicUrl(result);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("goods")) {
					list.add(marketBean);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public List<GoodsBeans> getBackHomeList(InputStream is)
			throws IOException, XmlPullParserException {
		// goods elements become GoodsBeans; payService is stored as the need-appointment flag.
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is == null) {
			return list;
		}
		GoodsBeans goodsBeans = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					goodsBeans = new GoodsBeans();
				}
				if (goodsBeans != null) {
					if (tag.equals("goodsId")) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsId(result);
					} else if ("goodsUrl".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsUrl(result);
					} else if ("goodsName".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setGoodsName(result);
					} else if ("payService".equals(tag)) {
						String result = pullParser.nextText();
						goodsBeans.setNeedAppointment(result);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("goods")) {
					list.add(goodsBeans);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

    public List<MyCoupon> getCouponInfor(InputStream is) throws IOException, XmlPullParserException {
        // couponsBeans elements become MyCoupon entries; cpType fills the ticket type and
        // CouponsCode, with a capital C, fills cpNo.
        List<MyCoupon> list = new ArrayList<MyCoupon>();
        if (is == null) {
            return list;
        }
        MyCoupon coupon = null;
        XmlPullParser pullParser = getXmlPullParser(is);
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = pullParser.getName();
                    if (tag.equals("couponsBeans")) {
                        coupon = new MyCoupon();
                    } else {
                        if (coupon != null) {
                            if (tag.equals("startDate")) {
                                String result = pullParser.nextText();
                                coupon.setStartDate(result);
                            } else if (tag.equals("endDate")) {
                                String result = pullParser.nextText();
                                coupon.setEndDate(result);
                            } else if (tag.equals("cpType")) {
                                String result = pullParser.nextText();
                                coupon.setTicketstype(result);
                            } else if (tag.equals("preferentialPrice")) {
                                String result = pullParser.nextText();
                                coupon.setPreferentialPrice(result);
                            } else if (tag.equals("discount")) {
                                String result = pullParser.nextText();
                                coupon.setDiscount(result);
                            } else if (tag.equals("conditionsPrice")) {
                                String result = pullParser.nextText();
                                coupon.setConditionsPrice(result);
                            } else if (tag.equals("buyNumber")) {
                                String result = pullParser.nextText();
                                coupon.setBuyNumber(result);
                            } else if (tag.equals("givenNumber")) {
                                String result = pullParser.nextText();
                                coupon.setGivenNumber(result);
                            } else if (tag.equals("CouponsCode")) {
                                String result = pullParser.nextText();
                                coupon.setCpNo(result);
                            }else if (tag.equals("cpId")) {
                                String result = pullParser.nextText();
                                coupon.setCpId(result);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("couponsBeans")) {
                        list.add(coupon);
                    }
                    break;

            }
            eventType = pullParser.next();
        }
        return list;
    }

	public List<Goods> getGoodsInfor(InputStream is)
			throws IOException, XmlPullParserException {
		// goods elements become Goods entries: shopId fills the seller id, shopName the seller
		// name and goodsPic the goods URL.
		List<Goods> list = new ArrayList<Goods>();
		if (is == null) {
			return list;
		}
		Goods goods = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					goods = new Goods();
				} else {
					if (goods != null) {
						if (tag.equals("shopId")) {
							String result = pullParser.nextText();
							goods.setSellerId(result);
						} else if (tag.equals("shopName")) {
							String result = pullParser.nextText();
							goods.setSellerName(result);
						} else if (tag.equals("goodsPrice")) {
							String result = pullParser.nextText();
							goods.setGoodsPrice(result);
						} else if (tag.equals("couponType")) {
							String result = pullParser.nextText();
							goods.setCouponType(result);
						} else if (tag.equals("goodsPic")) {
							String result = pullParser.nextText();
							goods.setGoodsUrl(result);
						} else if (tag.equals("deliveryType")) {
							String result = pullParser.nextText();
							goods.setDeliveryType(result);
						} else if (tag.equals("deliveryPrice")) {
							String result = pullParser.nextText();
							goods.setDeliveryPrice(result);
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("goods")) {
					list.add(goods);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return list;
	}

	public GroupBuyOrderBean getTeamBuyRightDetail(InputStream is)
			throws IOException, XmlPullParserException {
		// Returns the last goods element as one GroupBuyOrderBean, or null. groupBuyDetail is
		// stored through setGroupByDetail and details through setmDetail.
		GroupBuyOrderBean supplyBean = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("goods")) {
					supplyBean = new GroupBuyOrderBean();
				}
				if (supplyBean != null) {
					if (tag.equals("goodsDescription")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsDescription(result);
					} else if (tag.equals("goodsName")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsName(result);
					} else if (tag.equals("goodsActualPrice")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsActualPrice(result);
					} else if (tag.equals("goodsPrice")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsPrice(result);
					} else if (tag.equals("groupBuyDetail")) {
						String result = pullParser.nextText();
						supplyBean.setGroupByDetail(result);
					} else if (tag.equals("label")) {
						String result = pullParser.nextText();
						supplyBean.setLabel(result);
					} else if (tag.equals("needAppointment")) {
						String result = pullParser.nextText();
						supplyBean.setNeedAppointment(result);
					} else if (tag.equals("supportBack")) {
						String result = pullParser.nextText();
						supplyBean.setSupportBack(result);
					} else if (tag.equals("shopName")) {
						String result = pullParser.nextText();
						supplyBean.setShopName(result);
					} else if (tag.equals("goodsUrl")) {
						String result = pullParser.nextText();
						supplyBean.setGoodsUrl(result);
					} else if (tag.equals("groupBuyEndTime")) {
						String result = pullParser.nextText();
						supplyBean.setGroupBuyEndTime(result);
					} else if (tag.equals("groupBuyStartTime")) {
						String result = pullParser.nextText();
						supplyBean.setGroupBuyStartTime(result);
					} else if (tag.equals("supportCoupons")) {
						String result = pullParser.nextText();
						supplyBean.setSupportCoupons(result);
					} else if (tag.equals("details")) {
						String result = pullParser.nextText();
						supplyBean.setmDetail(result);
					}else if (tag.equals("sellerId")) {
						String result = pullParser.nextText();
						supplyBean.setSellerId(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return supplyBean;
	}

	/**
	 * 解析提交结果（result 与 msg）
	 */
	public Map<String, String> getResultMap(InputStream is)
			throws IOException, XmlPullParserException {
		// Keys are submit_result and submit_msg; each is present only if its tag appears, and a
		// repeated tag overwrites the earlier value.
		Map<String, String> resultMap = new HashMap<String, String>();
		if (is == null) {
			return resultMap;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("result")) {
					resultMap.put("submit_result", pullParser.nextText());
				} else if (tag.equals("msg")) {
					resultMap.put("submit_msg", pullParser.nextText());
				}
				break;
			default:
				break;
			}
			eventType = pullParser.next();
		}
		return resultMap;
	}

	/**
	 * 售后投诉
	 */
	public AfterSales getAfterSales(InputStream is) throws IOException,
			XmlPullParserException {
		// Returns the last tbgAfterSale as one AfterSales, or null. State and type ids are ints
		// and the refund amount a double, each printed and skipped if not numeric. The reason id
		// is read from afterSaleReasonId, without the s after Sale.
		AfterSales afterSales = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("tbgAfterSale")) {
					afterSales = new AfterSales();
				}
				if (afterSales != null) {
					if (tag.equals("afterSalesId")) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesId(result);
					} else if ("afterSalesStateId".equals(tag)) {
						String result = pullParser.nextText();
						try {
							afterSales.setAfterSalesStateId(Integer
									.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesStateName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesStateName(result);
					} else if ("afterSalesTypeId".equals(tag)) {
						String result = pullParser.nextText();
						try {
							afterSales.setAfterSalesTypeId(Integer
									.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesTypeName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesTypeName(result);
					} else if ("afterSalesReason".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesReason(result);
					} else if ("afterSaleReasonId".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAfterSalesReasonId(result);
					} else if ("refundAmount".equals(tag)) {
						String result = pullParser.nextText();
						try {
							afterSales.setRefundAmount(Double
									.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("details".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setDetails(result);
					} else if ("attachments".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setAttachments(result);
					} else if ("sellerName".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setSellerShop(result);
					} else if ("sellerId".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setSellerId(result);
					} else if ("expressCompany".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setExpressCompany(result);
					} else if ("waybill".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setWaybill(result);
					} else if ("orderNumber".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setOrderNumber(result);
					} else if ("applyRefundTime".equals(tag)) {
						String result = pullParser.nextText();
						afterSales.setApplyRefundTime(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return afterSales;
	}

	/**
	 * 获取售后原因
	 */
	public List<AfterSalesReason> getAfterSalesReasonList(
			InputStream is) throws IOException, XmlPullParserException {
		// afterSalesReason elements become AfterSalesReason entries with name and id; a null
		// stream gives an empty list.
		List<AfterSalesReason> afterSalesReasonList = new ArrayList<AfterSalesReason>();
		if (is == null) {
			return afterSalesReasonList;
		}
		AfterSalesReason afterSalesReason = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("afterSalesReason")) {
					afterSalesReason = new AfterSalesReason();
				}
				if (afterSalesReason != null) {
					if (tag.equals("afterSalesReasonName")) {
						String result = pullParser.nextText();
						afterSalesReason.setAfterSalesReasonName(result);
					} else if ("afterSalesReasonId".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesReason.setAfterSalesReasonId(result);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("afterSalesReason")) {
					afterSalesReasonList.add(afterSalesReason);
				}
				break;
			}
			eventType = pullParser.next();
		}
		return afterSalesReasonList;
	}

	/**
	 * 获取售后处理记录
	 */
	public List<AfterSalesHistory> getAfterSalesHistoryList(InputStream is)
			throws IOException, XmlPullParserException {
		// tbgAfterSaleDealRecord elements become AfterSalesHistory entries; the stream is closed
		// at the end.
		List<AfterSalesHistory> afterSalesHistoryList = new ArrayList<AfterSalesHistory>();
		if (is == null) {
			return afterSalesHistoryList;
		}
		AfterSalesHistory afterSalesHistory = null;
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("tbgAfterSaleDealRecord")) {
					afterSalesHistory = new AfterSalesHistory();
				} else {
					if (afterSalesHistory == null) {
						// Before the first record the loop advances and continues on its own, so
						// the event is not revisited and the next() at the bottom is skipped.
						eventType = pullParser.next();
						continue;
					}
					if (tag.equals("afterSalesId")) {
						String result = pullParser.nextText();
						afterSalesHistory.setAfterSalesId(result);
					} else if ("operationId".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationId(result);
					} else if ("operationName".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationName(result);
					} else if ("operationTime".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setOperationTime(result);
					} else if ("attachment".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setAttachments(result);
					} else if ("content".equals(tag)) {
						String result = pullParser.nextText();
						afterSalesHistory.setContent(result);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("tbgAfterSaleDealRecord")) {
					afterSalesHistoryList.add(afterSalesHistory);
				}
				break;
			}
			eventType = pullParser.next();
		}
		is.close();
		return afterSalesHistoryList;
	}

	public Coupons getCoupons(InputStream is) throws IOException,
			XmlPullParserException {
		// Returns the last coupons element as one Coupons. buyNumber and cpType are ints,
		// conditionsPrice and preferentialPrice doubles, the latter stored as the amount;
		// useDirections becomes the description.
		Coupons c = null;
		if (is == null) {
			return null;
		}
		XmlPullParser pullParser = getXmlPullParser(is);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (tag.equals("coupons")) {
					c = new Coupons();
				}
				if (c != null) {
					if (tag.equals("batchNumber")) {
						String result = pullParser.nextText();
						c.setBatchNumber(result);
					} else if ("buyNumber".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setBuyNumber(Integer.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("conditionsPrice".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setConditionsPrice(Double.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("couponsCode".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpNo(result);
					} else if ("cpId".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpId(result);
					} else if ("cpTitle".equals(tag)) {
						String result = pullParser.nextText();
						c.setCpTitle(result);
					} else if ("cpType".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setCpType(Integer.parseInt(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("createDate".equals(tag)) {
						String result = pullParser.nextText();
						c.setCreatDate(result);
					} else if ("creator".equals(tag)) {
						String result = pullParser.nextText();
						c.setCreator(result);
					} else if ("sellerId".equals(tag)) {
						String result = pullParser.nextText();
						c.setSellerId(result);
					} else if ("preferentialPrice".equals(tag)) {
						String result = pullParser.nextText();
						try {
							c.setAmount(Double.parseDouble(result));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("useDirections".equals(tag)) {
						String result = pullParser.nextText();
						c.setDescription(result);
					}
				}
				break;
			}
			eventType = pullParser.next();
		}
		return c;
	}


	/**
	 * 团购商品列表 xml解析
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getTeamBuyingGoodsList(InputStream is)
			throws IOException, XmlPullParserException {
		// goods elements become GoodsBeans that each carry the page data too: pageSize, currPage,
		// totalPage and hasNext.
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GoodsBeans bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("goods")) {
					bean = new GoodsBeans();
				}

				if (bean != null) {
					if (startTag.equals("goodsId")) {
						String value = parser.nextText();
						bean.setGoodsId(value);
					} else if ("moduleType".equals(startTag)) {
						String value = parser.nextText();
						bean.setModuleType(value);
					} else if ("goodsActualPrice".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsActualPrice(value);
					} else if ("goodsUrl".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsUrl(value);
					} else if ("goodsName".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsName(value);
					} else if ("label".equals(startTag)) {
						String value = parser.nextText();
						bean.setLabel(value);
					} else if ("goodsPrice".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsPrice(value);
					} else if ("goodsDescription".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsDescription(value);
					} else if ("groupBuyDetail".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyDetail(value);
					} else if ("needAppointment".equals(startTag)) {
						String value = parser.nextText();
						bean.setNeedAppointment(value);
					} else if ("supportBack".equals(startTag)) {
						String value = parser.nextText();
						bean.setSupportBack(value);
					}else if ("shopName".equals(startTag)){
						String value=parser.nextText();
						bean.setShopName(value);
					} else if ("hasNext".equals(startTag)) {
						String value = parser.nextText();
						// Any hasNext text other than N is normalized to Y, including empty text.
						if ("N".equals(value))
							bean.setHasNext("N");
						else
							bean.setHasNext("Y");
					} else if ("pageSize".equals(startTag)) {
						String value = parser.nextText();
						bean.setPageSize(value);
					} else if ("sellerId".equals(startTag)) {
						String value = parser.nextText();
						bean.setSellerId(value);
					} else if ("currPage".equals(startTag)) {
						String value = parser.nextText();
						bean.setCurrPage(value);
					} else if ("totalPage".equals(startTag)) {
						String value = parser.nextText();
						bean.setTotalPage(value);
					} else if ("groupBuyState".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyState(value);
					} else if ("residueStartTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setResidueStartTime(value);
					} else if ("residueEndTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setResidueEndTime(value);
					}else if ("groupBuyEndTime".equals(startTag)) {
						String value = parser.nextText();
						bean.setGroupBuyEndTime(value);
					}else if ("groupBuyStartTime".equals(startTag)){
						String value = parser.nextText();
						bean.setGroupBuyStartTime(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("goods")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 提交订单成功后的订单结果
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public offerOrderBean getorderBillResult(InputStream is) throws IOException,
			XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		offerOrderBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			// The label 2 is the value of XmlPullParser.START_TAG. There is no null check, so the
			// stream goes straight to setInput; result becomes the success flag and the last list
			// element wins.
			case 2:
				String str = parse.getName();
				if (str.equals("list"))
					bean = new offerOrderBean();
				if (bean == null)
					break;
				if (str.equals("result"))
					bean.setIsSuccess(parse.nextText());
				else if ("orderNum".equals(str))
					bean.setOrderNum(parse.nextText());
				else if ("orderId".equals(str))
					bean.setOrderId(parse.nextText());
				break;
			}
		}
		return bean;
	}

	/**
	 * 提交订单
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GroupBuyOrderBean> submitTickets(InputStream is)
			throws IOException, XmlPullParserException {
		// groupBuyOrder elements become GroupBuyOrderBean entries with order id, tickets and
		// title; a null stream gives an empty list.
		List<GroupBuyOrderBean> list = new ArrayList<GroupBuyOrderBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GroupBuyOrderBean bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("groupBuyOrder")) {
					bean = new GroupBuyOrderBean();
				}

				if (bean != null) {
					if ("orderId".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderId(value);
					} else if ("gbTickets".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTickets(value);
					} else if ("gbTitle".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTitle(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("groupBuyOrder")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取团购商品详情(订单详情)
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public GroupBuyOrderBean getTeamBuyingDetail(InputStream is)
			throws IOException, XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		GroupBuyOrderBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			// case 2 is START_TAG. The last groupBuyOrder wins; the tag supportBackAtAl is matched
			// as spelled and stored through setSupportBackAtAll.
			case 2:
				String str = parse.getName();
				if (str.equals("groupBuyOrder"))
					bean = new GroupBuyOrderBean();
				if (bean == null)
					break;
				if (str.equals("couponsMoney")) {
					String value = parse.nextText();
					bean.setCouponsMoney(value);
				} else if ("createDate".equals(str)) {
					String value = parse.nextText();
					bean.setCreateDate(value);
				} else if ("gbTickets".equals(str)) {
					String value = parse.nextText();
					bean.setGbTickets(value);
				} else if ("gbTitle".equals(str)) {
					String value = parse.nextText();
					bean.setGbTitle(value);
				} else if ("goodsId".equals(str)) {
					String value = parse.nextText();
					bean.setGoodsId(value);
				} else if ("isRefund".equals(str)) {
					String value = parse.nextText();
					bean.setIsRefund(value);
				} else if ("needAppointment".equals(str)) {
					String value = parse.nextText();
					bean.setNeedAppointment(value);
				} else if ("orderId".equals(str)) {
					String value = parse.nextText();
					bean.setOrderId(value);
				} else if ("orderNum".equals(str)) {
					String value = parse.nextText();
					bean.setOrderNum(value);
				} else if ("orderStatus".equals(str)) {
					String value = parse.nextText();
					bean.setOrderStatus(value);
				} else if ("payMoney".equals(str)) {
					String value = parse.nextText();
					bean.setPayMoney(value);
				} else if ("quantity".equals(str)) {
					String value = parse.nextText();
					bean.setQuantity(value);
				} else if ("supportBackAtAl".equals(str)) {
					String value = parse.nextText();
					bean.setSupportBackAtAll(value);
				} else if ("supportBackAtPast".equals(str)) {
					String value = parse.nextText();
					bean.setSupportBackAtPast(value);
				} else if ("totalMoney".equals(str)) {
					String value = parse.nextText();
					bean.setTotalMoney(value);
				} else if ("userId".equals(str)) {
					String value = parse.nextText();
					bean.setUserId(value);
				} else if ("quantityRefund".equals(str)) {
					String value = parse.nextText();
					bean.setQuantityRefund(value);
				} else if ("sellerId".equals(str)) {
					String value = parse.nextText();
					bean.setSellerId(value);
				}
				break;
			}
		}
		return bean;
	}

	/**
	 * 获取团购订单售后详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<TbgAfterSaleBean> getTbgAfterSaleDetail(InputStream is)
			throws IOException, XmlPullParserException {
		// tbgAfterSale elements become TbgAfterSaleBean entries; Attachments is matched with a
		// capital A and all values stay strings.
		List<TbgAfterSaleBean> list = new ArrayList<TbgAfterSaleBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		TbgAfterSaleBean bean = null;
		int type;
		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("tbgAfterSale"))
					bean = new TbgAfterSaleBean();

				if (bean != null) {
					if (startTag.equals("afterSalesId")) {
						String value = parser.nextText();
						bean.setAfterSalesId(value);
					} else if (startTag.equals("afterSalesStateId")) {
						String value = parser.nextText();
						bean.setAfterSalesStateId(value);
					} else if (startTag.equals("afterSalesStateName")) {
						String value = parser.nextText();
						bean.setAfterSalesStateName(value);
					} else if (startTag.equals("afterSalesTypeId")) {
						String value = parser.nextText();
						bean.setAfterSalesTypeId(value);
					} else if (startTag.equals("afterSalesTypeName")) {
						String value = parser.nextText();
						bean.setAfterSalesTypeName(value);
					} else if (startTag.equals("afterSalesReason")) {
						String value = parser.nextText();
						bean.setAfterSalesReason(value);
					} else if (startTag.equals("refundAmount")) {
						String value = parser.nextText();
						bean.setRefundAmount(value);
					} else if (startTag.equals("details")) {
						String value = parser.nextText();
						bean.setDetails(value);
					} else if (startTag.equals("Attachments")) {
						String value = parser.nextText();
						bean.setAttachments(value);
					} else if (startTag.equals("sellerShop")) {
						String value = parser.nextText();
						bean.setSellerShop(value);
					} else if (startTag.equals("latestActionTitle")) {
						String value = parser.nextText();
						bean.setLatestActionTitle(value);
					} else if (startTag.equals("latestTime")) {
						String value = parser.nextText();
						bean.setLatestTime(value);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("tbgAfterSale"))
					list.add(bean);
				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取订单详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public TbgAfterSaleBean getTeamBuyingOrderDetail(InputStream is)
			throws IOException, XmlPullParserException {
		XmlPullParser parse = getXmlPullParser(is);

		int type;
		TbgAfterSaleBean bean = null;
		for (type = parse.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parse
				.next()) {
			switch (type) {
			// case 2 is START_TAG. The last tbgAfterSale wins, with no null check on the stream;
			// couponsCode and afterSaleReasonId are read here in addition to the list fields.
			case 2:
				String str = parse.getName();
				if (str.equals("tbgAfterSale"))
					bean = new TbgAfterSaleBean();
				if (bean == null)
					break;
				if (str.equals("afterSalesId")) {
					String value = parse.nextText();
					bean.setAfterSalesId(value);
				} else if ("couponsCode".equals(str)) {
					String vlaue = parse.nextText();
					bean.setCouponsCode(vlaue);
				} else if ("afterSalesStateId".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesStateId(value);
				} else if ("afterSalesStateName".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSalesStateName(vlaue);
				} else if ("afterSalesTypeId".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesTypeId(value);
				} else if ("afterSalesTypeName".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSalesTypeName(vlaue);
				} else if ("afterSalesReason".equals(str)) {
					String value = parse.nextText();
					bean.setAfterSalesReason(value);
				} else if ("afterSaleReasonId".equals(str)) {
					String vlaue = parse.nextText();
					bean.setAfterSaleReasonId(vlaue);
				} else if ("refundAmount".equals(str)) {
					String value = parse.nextText();
					bean.setRefundAmount(value);
				} else if ("details".equals(str)) {
					String vlaue = parse.nextText();
					bean.setDetails(vlaue);
				} else if ("Attachments".equals(str)) {
					String value = parse.nextText();
					bean.setAttachments(value);
				} else if ("sellerShop".equals(str)) {
					String vlaue = parse.nextText();
					bean.setSellerShop(vlaue);
				} else if ("latestActionTitle".equals(str)) {
					String value = parse.nextText();
					bean.setLatestActionTitle(value);
				} else if ("latestTime".equals(str)) {
					String vlaue = parse.nextText();
					bean.setLatestTime(vlaue);
				}
				break;
			}
		}
		return bean;
	}

	/**
	 * 我的券
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GroupBuyOrderBean> getTicketsList(InputStream is)
			throws IOException, XmlPullParserException {
		// groupBuyOrder elements become voucher entries; expDate holds the expiry text and all
		// values stay strings.
		List<GroupBuyOrderBean> list = new ArrayList<GroupBuyOrderBean>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		GroupBuyOrderBean bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("groupBuyOrder")) {
					bean = new GroupBuyOrderBean();
				}

				if (bean != null) {
					if ("orderId".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderId(value);
					} else if ("gbTickets".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTickets(value);
					} else if ("gbTitle".equals(startTag)) {
						String value = parser.nextText();
						bean.setGbTitle(value);
					} else if ("goodsId".equals(startTag)) {
						String value = parser.nextText();
						bean.setGoodsId(value);
					} else if ("expDate".equals(startTag)) {
						String value = parser.nextText();
						bean.setExpDate(value);
					} else if ("orderStatus".equals(startTag)) {
						String value = parser.nextText();
						bean.setOrderStatus(value);
					}else if("orderNum".equals(startTag)){
						String value=parser.nextText();
						bean.setOrderNum(value);
					}else if("orderId".equals(startTag)){
						String value=parser.nextText();
						bean.setOrderId(value);
					}

				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("groupBuyOrder")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * 获取团购商品退货退款的理由
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<AfterSalesReason> getTeamBuyingBackReason(InputStream is)
			throws IOException, XmlPullParserException {
		// afterSalesReason elements become AfterSalesReason entries, as in getAfterSalesReasonList
		// but in a for loop.
		List<AfterSalesReason> list = new ArrayList<AfterSalesReason>();
		if (is == null)
			return list;
		XmlPullParser parser = getXmlPullParser(is);
		AfterSalesReason bean = null;
		int type;

		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("afterSalesReason")) {
					bean = new AfterSalesReason();
				}

				if (bean != null) {
					if (startTag.equals("afterSalesReasonId")) {
						String value = parser.nextText();
						bean.setAfterSalesReasonId(value);
					} else if ("afterSalesReasonName".equals(startTag)) {
						String value = parser.nextText();
						bean.setAfterSalesReasonName(value);
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equals("afterSalesReason")) {
					list.add(bean);
				}

				break;
			default:
				break;
			}
		}
		return list;
	}
	
	/**
	 * 获取退款详情
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public BackFoundDetail getBackFoundDetail(InputStream is)throws IOException, XmlPullParserException{
		XmlPullParser parse = getXmlPullParser(is);
		
		int type;
		BackFoundDetail bean=null;
		for ( type=parse.getEventType();type!=XmlPullParser.END_DOCUMENT;type=parse.next()){
			switch (type){
			// case 2 is START_TAG. afterSalesStateName fills backState, refundAmount totalMoney,
			// afterSaleNum count, latestTime submitTime and afterSalesId backOrderId.
			case 2:
				String str=parse.getName();
				if (str.equals("tbgAfterSale"))
					bean=new BackFoundDetail();
				if (bean==null)
					break;
				if (str.equals("afterSalesStateName")){
					String value=parse.nextText();
					bean.setBackState(value);
				}else if ("afterSalesReason".equals(str)){
					String value=parse.nextText();
					bean.setBackReason(value);
				}else if ("refundAmount".equals(str)){
					String value=parse.nextText();
					bean.setTotalMoney(value);
				}else if ("afterSaleNum".equals(str)){
					String value=parse.nextText();
					bean.setCount(value);
				}else if ("latestTime".equals(str)){
					String value=parse.nextText();
					bean.setSubmitTime(value);
				}else if ("afterSalesId".equals(str)){
					String value=parse.nextText();
					bean.setBackOrderId(value);
				}else if ("allTicketsNum".equals(str)){
					String value=parse.nextText();
					bean.setAllTicketsNum(value);
				}
				break;
			}
		}
		return bean;
	}

	/**
	 * 提交奖券兑换的结果
	 * 
	 * @param is
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public Map<String, String> submitCoupon(InputStream is)
			throws XmlPullParserException, IOException {
		Map<String, String> resultMap = new HashMap<String, String>();
		// resultCode starts as "0", so a null stream or a reply without result still yields a
		// code.
		resultMap.put("resultCode", "0");
		if (is == null)
			return resultMap;
		XmlPullParser parser = getXmlPullParser(is);
		int type;
		for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
				.next()) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				if (startTag.equals("result")) {
					String value = parser.nextText();
					resultMap.put("resultCode", value);
					// A result other than "1" returns at once, so couponPrice is present only on
					// success and only if coupons follows result. Result 1 then coupons 5 gives
					// {resultCode=1, couponPrice=5}; result 0 gives {resultCode=0}.
					if (!value.equals("1"))
						return resultMap;
				} else if ("coupons".equals(startTag)) {
					String value = parser.nextText();
					resultMap.put("couponPrice", value);
				}
				break;
			}
		}
		return resultMap;
	}

	public Bundle getPushMsg(String msg) {
		List<Article> list = new ArrayList<Article>();
		Bundle bundle = new Bundle();
		// Parses a push message string into a Bundle; an empty message gives an empty Bundle.
		// Xml.newPullParser reads the string through a StringReader, so no encoding is involved.
		if (PublicFunction.isStringNullOrEmpty(msg)) {
			return bundle;
		}
		XmlPullParser parser = Xml.newPullParser();
		Article bean = null;
		try {
			parser.setInput(new StringReader(msg));
			int type;

			// the first item goes into its own key, later ones into the list
			boolean flag = true;
			for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {

				switch (type) {
				case XmlPullParser.START_TAG: {
					String startTag = parser.getName();
					// MsgType and Content go straight into the bundle under extra_prefix and
					// content; they are tested apart from item, so they are read wherever they
					// occur.
					if (startTag.equals("MsgType")) {
						String value = parser.nextText();
						bundle.putString("extra_prefix", value);
					} else if (startTag.equals("Content")) {
						String value = parser.nextText();
						bundle.putString("content", value);
					} else if (startTag.equals("item")) {
						bean = new Article();
					}

					// bean is not cleared after an item closes, so Title, Description, PicUrl or
					// Url tags after the last item would write into that item again.
					if (bean != null) {
						if (startTag.equals("Title")) {
							String value = parser.nextText();
							bean.setTitle(value);
						} else if ("Description".equals(startTag)) {
							String value = parser.nextText();
							bean.setDesc(value);
						} else if ("PicUrl".equals(startTag)) {
							String value = parser.nextText();
							bean.setPicUrl(value);
						} else if ("Url".equals(startTag)) {
							String value = parser.nextText();
							bean.setUrl(value);
						}
					}
					break;
				}

				case XmlPullParser.END_TAG: {
					String endTag = parser.getName();
					if (endTag.equals("item")) {
						// With three items, the first Article goes under extra_prefix2 and the
						// other two form the list under extra_prefix3. putSerializable needs
						// Article to be Serializable.
						if (flag == true)
							bundle.putSerializable("extra_prefix2", bean);
						else
							list.add(bean);
						flag = false;
					}
					break;
				}

				}
			}

			// The list is put even when empty, but only after a complete parse; an exception skips
			// this line and returns the bundle as filled so far.
			bundle.putSerializable("extra_prefix3", (Serializable) list);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bundle;
	}	
	//新的推送
	public static List<ChatNewBeans1> getPushMsgNew(String msg) {

		// Unlike getPushMsg, an empty message gives null rather than an empty result. Field tags
		// write into bean with no null check, so each must sit inside a msgPush element.
		List<ChatNewBeans1> chatNewBeanslist = new ArrayList<ChatNewBeans1>();
		if (PublicFunction.isStringNullOrEmpty(msg)) {
			return null;
		}
		XmlPullParser parser = Xml.newPullParser();
		ChatNewBeans1 bean = null;
		try {
			parser.setInput(new StringReader(msg));
			int type;
			for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG: {
					String startTag = parser.getName();
					if (startTag.equals("msgPush")) {
						bean = new ChatNewBeans1();
					} else if (startTag.equals("msgType")) {
						bean.setMsgType(parser.nextText());
					} else if (startTag.equals("picture")) {
						bean.setPicture(parser.nextText());
					} else if (startTag.equals("titlel")) {
						bean.setTitlel(parser.nextText());
					} else if ("url".equals(startTag)) {
						bean.setUrl(parser.nextText());
					} else if ("content".equals(startTag)) {
						bean.setContent(parser.nextText());
					} else if ("item".equals(startTag)){
						bean.setItem(parser.nextText());
					}else if (startTag.equals("msgId")) {
						// msgId and toModule go through Integer.parseInt, and
						// NumberFormatException is not among the caught exceptions.
						int mid = Integer.parseInt(parser.nextText()) ;
						bean.setMsgId(mid);
					}
					else if (startTag.equals("pushStatus")) {
						bean.setPushStatus(parser.nextText());
					}
					else if (startTag.equals("toModule")) {
						int mid = Integer.parseInt(parser.nextText()) ;
						bean.setToModule(mid);
					}
					else if (startTag.equals("toType")) {
						bean.setToType(parser.nextText());
					}else if (startTag.equals("createTime")){
						bean.setCreateTime(parser.nextText());
					}else if (startTag.equals("newsType")){
						bean.setNewsType(parser.nextText());
					}else if (startTag.equals("newsRead")){
						bean.setNewsRead(parser.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					String endTag = parser.getName();
					if (endTag.equals("msgPush")) {
						// bean is cleared after it is added, so each msgPush contributes exactly
						// one entry.
						chatNewBeanslist.add(bean);
						bean = null;
					}
					break;
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return chatNewBeanslist;
	}


	// 获取消息列表接口（获取消息总数）
	public static int getPushMsgCount(String xml) {
		// 以空值判断
		if (PublicFunction.isStringNullOrEmpty(xml)) {
			return 0;
		}
		// The last messageCount tag wins. Parse and I/O errors are printed and return what was
		// read so far, 0 if nothing; a non-numeric count throws NumberFormatException.
		int messageCount = 0;
		XmlPullParser pullParser = Xml.newPullParser();
		try {

			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {

				case XmlPullParser.START_TAG:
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
		return messageCount;

	}

	// 获取个人积分信息接口
	public PersonalScore getPersonIntegral(InputStream dataSource)
			throws XmlPullParserException, IOException {
		// The PersonalScore is made up front and returned even when no tag matches. There is no
		// null check, so the stream goes straight to setInput.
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
			event = xmlPullParser.next();
		}
		return psg;
	}

	// 获取积分规则列表
	public List<IntegralRule> getIntegralRule(InputStream dataSource)
			throws XmlPullParserException, IOException {
		// integralRules elements become IntegralRule entries with id, member level and minimum
		// score as strings.
		List<IntegralRule> lcs = new ArrayList<IntegralRule>();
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
		// coupons elements become MyCoupon entries; there is no null check on the stream.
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
						couponObj.setTicketstype(xmlPullParser.nextText());
					} else if (name.equals("preferentialPrice")) {
						couponObj.setPreferentialPrice(xmlPullParser.nextText());
					} else if (name.equals("discount")) {
						couponObj.setDiscount(xmlPullParser.nextText());
					} else if (name.equals("conditionsPrice")) {
						String conditionsPrice = xmlPullParser.nextText();
						// Empty conditionsPrice is stored as "0".
						if (PublicFunction.isStringNullOrEmpty(conditionsPrice)) {
							conditionsPrice = "0";
						}
						couponObj.setConditionsPrice(conditionsPrice);
					} else if (name.equals("buyNumber")) {
						couponObj.setBuyNumber(xmlPullParser.nextText());
					} else if (name.equals("givenNumber")) {
						couponObj.setGivenNumber(xmlPullParser.nextText());
					} else if (name.equals("couponsCode")) {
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
						// cpTitle fills both the market name and the seller name.
						String merchantname = xmlPullParser.nextText();
						couponObj.setMarketName(merchantname);
						couponObj.setSellerName(merchantname);

					}
				}
				break;

			case XmlPullParser.END_TAG:
				if (xmlPullParser.getName().equals("coupons")) {
					lcs.add(couponObj);
					// The coupon is cleared after it is added, so tags between records are
					// ignored.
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
		// Reads three support flags, spSupport, tgSupport and fwSupport, into one MyCoupon made up
		// front; no null check on the stream.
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
				// Any other result, or a reply with no result tag, keeps filling the MyCoupon made
				// up front and returns it. Tags before the result tag are already written when a 0
				// or 2 result discards the object.
				if ("result".equals(name)) {
					// 结果为"0"或"2"时没有券
					String result = xmlPullParser.nextText();
					if ("0".equals(result)) {
						return null;
					} else if ("2".equals(result)) {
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
		// Each result element becomes one MyCoupon; sellerName fills both market and seller name
		// and logo fills the logo URL.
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
		// Each result element becomes one GoodsBeans: picUrl fills the goods URL and salePrice the
		// goods price.
		List<GoodsBeans> gs = new ArrayList<GoodsBeans>();
		XmlPullParser xmlPullParser = getXmlPullParser(dataSource);
		int event = xmlPullParser.getEventType();
		GoodsBeans couponObj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name_start = xmlPullParser.getName();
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
		// goods elements become SecondHandBean entries; sellerName fills the shop name and hasNext
		// is normalized to N or Y.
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
		// coupons elements become teamBuyinggoods entries: couponsCode holds the ticket and
		// isLimit its state.
		ArrayList<teamBuyinggoods> tbgoodslist = new ArrayList<teamBuyinggoods>();
		XmlPullParser xmpp = getXmlPullParser(dataSource);
		int event = xmpp.getEventType();
		teamBuyinggoods couponobj = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name_start = xmpp.getName();
				if ("coupons".equals(name_start)) {
					couponobj = new teamBuyinggoods();
				}
				if (couponobj != null) {
					if ("couponsCode".equals(name_start)) {
						couponobj.setTeamBuyingTickets(xmpp.nextText());
					}else if("isLimit".equals(name_start)){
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
		// goods elements become GoodsBeans; a null stream gives an empty list and every value
		// stays a string.
		ArrayList<GoodsBeans> gs = new ArrayList<GoodsBeans>();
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
		// trading elements become SecondHandBean entries; shareUrl is stored through setShreUrl
		// and hasNext is normalized to N or Y.
		ArrayList<SecondHandBean> gs = new ArrayList<SecondHandBean>();
		XmlPullParser xmpp = getXmlPullParser(dataSource);
		int event = xmpp.getEventType();
		SecondHandBean sh = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (event) {
			case XmlPullParser.START_TAG:
				name = xmpp.getName();
				if ("trading".equals(name)) {
					sh = new SecondHandBean();
				}
				if (sh != null) {
					if ("createTime".equals(name)) {
						sh.setCreateTime(xmpp.nextText());
					} else if ("hasNext".equals(name)) {
						String HasNext = xmpp.nextText();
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

	
	// ------------------------解析二手商品详情----------------------------
	public SecondhandInfo getSecondDetail(InputStream inputStream)
	throws IOException, XmlPullParserException
	{
			// Returns the last trading element as one SecondhandInfo, or null. The local strings
			// only hold the tag names compared below.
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
					if (name.equals(trading)) {
						secondhandInfo = new SecondhandInfo();
					}
					if (secondhandInfo != null) {
						if (name.equals(cityId)) {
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
		// Returns the first picPath text immediately, leaving the rest of the reply unread, or ""
		// when none occurs. There is no null check.
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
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
		// Returns null for a null stream; otherwise the list is created at START_DOCUMENT, so a
		// reply with no goodsCategory gives an empty list.
		ArrayList<Category> categoryList = null;
		Category category = null;
		if (inputStream == null) {
			return null;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(inputStream);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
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
		
		// goods elements become GoodsBeans with stock, offer and delivery fields as strings; null
		// for a null stream.
		ArrayList<GoodsBeans> goodsList = null;
		GoodsBeans goodsBeans = null;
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
		// goods elements become Goods with id, price, URL and name only; null for a null stream,
		// else a list made at START_DOCUMENT.
		ArrayList<Goods> goodsList = null;
		Goods goods = null;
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
						// parentId is set to "-1" before any child tag, so it stays "-1" when the
						// reply has no parentId.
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
							// GoodsList carries JSON text inside the XML. Non-empty text is handed
							// to JsonUtil.parseGoodsList, hence the declared JSONException.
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
						category = null;
						// The break sits inside the if; other end tags fall through into default,
						// which also just breaks.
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
		if (inputStream == null) {
			return null;
		}
		// START_TAG is written before START_DOCUMENT in the switch, but the parser always reports
		// START_DOCUMENT first, so version exists before any tag is handled.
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
		if (inputStream == null) {
			return "";
		}
		// The last deliveryType wins; the empty string is returned when the stream is null or the
		// tag is absent.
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
		
		// goodsActualPrice is stored as the string goods price, while goodsPrice is parsed into
		// the double sale price; shopGoodsCount becomes the number field.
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
						// Numeric tags here are parsed only when non-empty; non-numeric text still
						// throws NumberFormatException out of the method.
						String price = xmlPullParser.nextText();
						if (!PublicFunction.isStringNullOrEmpty(price)) {
							goods.setSalePrice(Double.valueOf(price));
						}
					} else if (GOODS_URL.equals(nodeName)) {
						goods.setGoodsUrl(xmlPullParser.nextText());
					} else if (MODULE_TYPE.equals(nodeName)) {
						String module = xmlPullParser.nextText();
						if (!PublicFunction.isStringNullOrEmpty(module)) {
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
					// The item is cleared after it is added, so tags between items are ignored.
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
		// houseInfo elements become RoadAccess entries; convertBuildingId is stored as the road
		// id. Null for a null stream.
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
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
		// Same as getBuildingIdList, but the id comes from convertCellId.
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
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
		// Same as getBuildingIdList, but the id comes from convertFloorId.
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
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
		// Same as getBuildingIdList, but the id comes from infoId.
		ArrayList<RoadAccess> houseIdList = null;
		RoadAccess roadAccess = null;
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

	/**
	 * getUrlDataOfPost 的字符串形式：返回响应原文，无响应时为null
	 */
	public String getUrlStringOfPost(String url, Map params, int flag)
			throws IOException, URISyntaxException, UnrecoverableKeyException,
			CertificateException, NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		// params is a raw Map; its keys and values must be Strings, because getUrlDataOfPost
		// iterates it as Map<String, String>.
		return InputStreamTOString(getUrlDataOfPost(url, params, flag));
	}

	/**
	 * getUrlDataOfGet 的字符串形式：返回响应原文，无响应时为null
	 */
	public String getUrlStringOfGet(String url, boolean isHttps)
			throws IOException, URISyntaxException, UnrecoverableKeyException,
			CertificateException, NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		// isHttps is passed on unchanged.
		return InputStreamTOString(getUrlDataOfGet(url, isHttps));
	}

	/*
	 * 以下解析方法接收响应原文(getUrlStringOfGet/Post 的结果)，按UTF-8转成流后交给同名的流解析方法
	 */

	public int getResult(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload's null check returns 0.
		return getResult(PublicFunction.getStringStream(response));
	}

	public List<IntegralRule> getIntegralRule(String response) throws XmlPullParserException, IOException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getIntegralRule(PublicFunction.getStringStream(response));
	}

	public List<HouseInfo> getInfoIdAndAddr(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getInfoIdAndAddr(PublicFunction.getStringStream(response));
	}

	public Map<String, String> getResultMap(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty map.
		return getResultMap(PublicFunction.getStringStream(response));
	}

	public PersonalScore getPersonIntegral(String response) throws XmlPullParserException, IOException {
		// The stream overload has no null check of its own.
		return getPersonIntegral(PublicFunction.getStringStream(response));
	}

	public ArrayList<teamBuyinggoods> getTeambuyingTicketsList(String response) throws IOException, XmlPullParserException {
		// The stream overload has no null check of its own.
		return getTeambuyingTicketsList(PublicFunction.getStringStream(response));
	}

	public VisitPassInfor getVisitorPassInfor(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns null.
		return getVisitorPassInfor(PublicFunction.getStringStream(response));
	}

	public Map<String,String> getOrderPayResult(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty map.
		return getOrderPayResult(PublicFunction.getStringStream(response));
	}

	public ArrayList<SecondHandBean> SecondHandBeansList(String response) throws XmlPullParserException, IOException {
		// The stream overload has no null check of its own.
		return SecondHandBeansList(PublicFunction.getStringStream(response));
	}

	public GroupBuyOrderBean getTeamBuyingDetail(String response) throws IOException, XmlPullParserException {
		// The stream overload has no null check of its own.
		return getTeamBuyingDetail(PublicFunction.getStringStream(response));
	}

	public TbgAfterSaleBean getTeamBuyingOrderDetail(String response) throws IOException, XmlPullParserException {
		// The stream overload has no null check of its own.
		return getTeamBuyingOrderDetail(PublicFunction.getStringStream(response));
	}

	public Coupons getCoupons(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns null.
		return getCoupons(PublicFunction.getStringStream(response));
	}

	public ArrayList<Category> getCategorysRec(String response) throws XmlPullParserException, IOException, JSONException {
		// If the conversion yields null, the stream overload returns null.
		return getCategorysRec(PublicFunction.getStringStream(response));
	}

	public List<HomeimageBean> getHomePageUrlList(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getHomePageUrlList(PublicFunction.getStringStream(response));
	}

	public offerOrderBean getorderBillResult(String response) throws IOException, XmlPullParserException {
		// The stream overload has no null check of its own.
		return getorderBillResult(PublicFunction.getStringStream(response));
	}

	public List<GroupBuyOrderBean> submitTickets(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return submitTickets(PublicFunction.getStringStream(response));
	}

	public List<AfterSalesHistory> getTeamBuyingTicketsHistoryList(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getTeamBuyingTicketsHistoryList(PublicFunction.getStringStream(response));
	}

	public List<AfterSalesHistory> getAfterSalesHistoryList(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getAfterSalesHistoryList(PublicFunction.getStringStream(response));
	}

	public List<AroundBusiness> getManageSellerList(String response) throws IOException, XmlPullParserException {
		// If the conversion yields null, the stream overload returns an empty list.
		return getManageSellerList(PublicFunction.getStringStream(response));
	}
}
