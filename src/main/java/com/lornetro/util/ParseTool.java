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

/**
 * Turns server XML responses into model objects. The stringResult field is shared state per
 * instance, written by the request callbacks and reset after each request.
 */
public class ParseTool {
	/**
	 * String转换为 InputStream
	 * 
	 * @param sInputString
	 * @return
	 */
	public static InputStream getStringStream(String sInputString) {
		// Null, empty or whitespace-only input gives null, so callers must check before reading.
		// getBytes() uses the platform default charset.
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

		// A null stream gives null rather than an empty string.
		if (in == null) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			baos.write(data, 0, count);

		// All bytes are collected before decoding, so a multi-byte UTF-8 character split across
		// two 4096-byte reads is still decoded correctly. The stream is not closed here.
		return new String(baos.toByteArray(), "UTF-8");
	}

	private XmlPullParser getXmlPullParser(InputStream xmlStream) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		// The input is always decoded as UTF-8, and a new parser is built for every call.
		parser.setInput(xmlStream, "utf-8");
		return parser;
	}

	/** 存储通过async工具请求数据时，获取到的值 */
	public String stringResult = "";

	/**
	 * =======================获取post响应数据=========================
	 */

	public InputStream getUrlDataOfPost(String url,
			HashMap<String, String> params, int flag) throws IOException,
			URISyntaxException, UnrecoverableKeyException,
			CertificateException, NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		InputStream returnValue = null;

		AsyncUtilsT asyncUtils = new AsyncUtilsT(OApplication.context);
		RequestParams requestParams = new RequestParams();

		// params must not be null. Each entry is copied into the request as a form field.
		for (Map.Entry<String,String> entry : params.entrySet()) {
			requestParams.add(entry.getKey(), entry.getValue());
		}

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


		// An empty response gives null rather than an empty stream. The field is then cleared so
		// the next call on this instance starts from "".
		if (!TextUtils.isEmpty(stringResult)) {
			returnValue = PublicFunction.getStringStream(stringResult);
		}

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

		if (!TextUtils.isEmpty(stringResult)) {
			returnValue = PublicFunction.getStringStream(stringResult);
		}

		stringResult = "";
		return returnValue;
	}


	// 从返回的xml中获取消息类型,flag即为消息类型
	public String getMesTypeFromXml(String xmlString, String flag) {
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
			// flag must name a direct child of the root, and only the first such child is read. If
			// it is absent, resultEle is null and the NullPointerException is not caught here,
			// since only DocumentException is.
			Element resultEle = root.element(flag);

			// getStringValue joins the text of all descendants, not just the element's own text.
			return resultEle.getStringValue();
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the groupByCityName and projectBeansByDistance blocks plus isLocation into one
	 * SortProject. Returns null on any XmlPullParserException or IOException.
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
				case XmlPullParser.START_DOCUMENT:
					// Every later step relies on the result and the lists created at
					// START_DOCUMENT, because the parser always reports that event first.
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
							groupByCityName.setCityName(parser.nextText());
						} else if ("sameCityNameProjects".equals(name)) {
							sameCityProject = new SameCityNameProjects();
						} else if ("sameCityNameProject".equals(name)) {
							roadAccess = new RoadAccess();
						} else if ("projectId".equals(name)) {
							// projectId and projectName are written to whichever of roadAccess or
							// projectBeansByDistance is open. The closing tags below set each back
							// to null, which keeps a record from picking up fields that belong to
							// the other.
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
							projectBeansByDistance.setDistance(parser
									.nextText());
						} else if ("isLocation".equals(name)) {
							sortProject.setIsLocation(parser.nextText());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = parser.getName();
					if (endTag.equals("sameCityNameProject")) {
						// RoadAccessList is nulled each time a sameCityNameProjects closes, so it
						// is recreated here when the next group's first project closes.
						if (RoadAccessList == null
								|| RoadAccessList.size() == 0) {
							RoadAccessList = new ArrayList<RoadAccess>();
						}
						RoadAccessList.add(roadAccess);
						roadAccess = null;
					} else if (endTag.equals("sameCityNameProjects")) {
						// The list is handed over without a copy. Nulling the field next means the
						// following group starts a fresh list instead of appending to this one.
						sameCityProject.setRoadAccessList(RoadAccessList);
						RoadAccessList = null;
					} else if (endTag.equals("groupByCityName")) {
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
				// nextText() leaves the parser on the element's own END_TAG, so this next() steps
				// past it. The END_TAG case therefore only sees container tags such as
				// sameCityNameProject, never leaf tags like cityName.
				event = parser.next();
			}
			// Road access entries reach sortProject only through each group's
			// SameCityNameProjects, never as a list of their own.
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
	 * A null stream gives an empty list, not null. Tags before the first <goods> are ignored, and
	 * each closing </goods> adds the current Goods.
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
				if (goods != null) {
					if (tag.equals("goodsName")) {
						goods.setGoodsName(xml.nextText());
					} else if ("goodsId".equals(tag)) {
						goods.setGoodsId(xml.nextText());
					} else if ("goodsActualPrice".equals(tag)) {
						// An unparseable price is logged and leaves the field at whatever Goods
						// already holds.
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
						// Only the exact text "N" means false. Any other value, including empty
						// text, sets hasNext to true.
						if("N".equals(xml.nextText())){
							goods.setHasNext(false);
						}else{
							goods.setHasNext(true);
						}
					} else if ("goodsDescription".equals(tag)) {
						goods.setGoodsDesc(xml.nextText());
					} else if ("limitStartTime".equals(tag)) {
						String startTime = xml.nextText();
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
	 * There is no END_TAG handling, so each <goods> replaces the previous bean. The last one is
	 * returned, or null when there is none or the stream is null.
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
	 * Each <serviceType> starts a new Service and only the last one is returned. Returns null when
	 * the tag never appears or the stream is null.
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
						// bsType must be an integer. Other text is logged and leaves isSelf
						// unchanged.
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


	public String getwxUserInfo(InputStream in, List<User> users)
			throws IOException, XmlPullParserException {
		User user;
		// "0" stays the answer when the stream is null or the response has no result tag.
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
					// Empty or null sex maps to -1. Non-numeric text throws NumberFormatException
					// out of this method.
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
				if (etag.equals("list")) {
					users.add(user);
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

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
					// Any result other than "1" ends parsing at once and returns that code. So the
					// result tag has to come before the user fields for them to be read.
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
	 * Returns -1 when the stream is null or no result tag appears. If several appear, the last one
	 * wins, and non-numeric text throws NumberFormatException.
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
				// Same rules as the result lookup: -1 by default, last existCode wins, and
				// non-numeric text throws.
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
				if (tag.equals("result")) {
					// The server's result code is kept on the User, together with result_detail
					// and result_msg.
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
				if (etag.equals("list")) {
					users.add(user);
				}
				break;
			}
			evtType = xml.next();
		}
		return result;
	}

}
