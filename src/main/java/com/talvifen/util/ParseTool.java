package com.talvifen.util;

import com.talvifen.model.CustomMenu;
import com.talvifen.model.Goods;
import com.lornetro.model.GroupByCityName;
import com.talvifen.model.ProjectBeansByDistance;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.SameCityNameProjects;
import com.talvifen.model.Service;
import com.talvifen.model.SortProject;
import com.talvifen.model.serviceBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseTool {

	/**
	 * Returns null for null, empty or whitespace-only input. The bytes use the platform default
	 * charset, while InputStreamTOString decodes as UTF-8, so non-ASCII text only round-trips
	 * where the default is UTF-8.
	 */
	public static InputStream getStringStream(String sInputString) {
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes());
				return tInputStringStream;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Reads until end of stream without closing it; the caller still owns the stream. Returns null
	 * for a null stream.
	 */
	public String InputStreamTOString(InputStream in) throws IOException {

		if (in == null) {
			return null;
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1) {
			outStream.write(data, 0, count);
		}
		return new String(outStream.toByteArray(), "UTF-8");
	}

	/**
	 * The stream is always decoded as UTF-8, whatever encoding the XML declaration names.
	 */
	private XmlPullParser getXmlPullParser(InputStream inputStream) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parse = factory.newPullParser();
		parse.setInput(inputStream, "utf-8");
		return parse;
	}

	/**
	 * 以post方式获取网络数据
	 *
	 * @param url
	 * @param valuePair
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public InputStream getUrlDataOfPost(String url, Map<String, String> valuePair, int type)
			throws ClientProtocolException, IOException, URISyntaxException {
		InputStream is = null;
		// Both timeouts are 30000 ms, one for connecting and one for waiting on socket data. Any
		// status other than 200 yields null rather than an exception, so callers must null-check.
		HttpPost httpPost = new HttpPost(new URI(url));
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		// A null map sends an empty form body instead of failing.
		Map<String, String> map = valuePair == null ? new HashMap<String, String>() : valuePair;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		// Keys and values are form-encoded as UTF-8.
		httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			is = httpResponse.getEntity().getContent();
		}
		return is;
	}

	/**
	 * 以get方式获取网络数据
	 *
	 * @param url
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public InputStream getUrlDataOfGet(String url, boolean isGzip)
			throws ClientProtocolException, IOException, URISyntaxException {
		// Returns null for any status other than 200; the caller must close the returned stream.
		InputStream is = null;
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(new URI(url));
		// Gzip is only requested when the caller will also unwrap it below; the two checks must
		// stay paired.
		if (isGzip) {
			httpGet.addHeader("Accept-Encoding", "gzip");

		}
		HttpResponse res = client.execute(httpGet);
		if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			is = res.getEntity().getContent();
			// GZIPInputStream reads the gzip header in its constructor, so a body that is not
			// gzip-encoded throws IOException here.
			if (isGzip) {
				is = new GZIPInputStream(is);
			}
		}
		return is;
	}

	/**
	 * Returns the text of the root element's child with the given name.
	 */
	public String getMesTypeFromXml(String xmlStr, String attribute) {
		try {
			SAXReader reader = new SAXReader();
			// external entities are never resolved
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Only DocumentException is turned into null. A root without the named child makes
			// subElt null, and the next line then throws NullPointerException.
			Document doc = reader.read(new StringReader(xmlStr));
			Element rootElt = doc.getRootElement();
			Element subElt = rootElt.element(attribute);
			String str = subElt.getStringValue();
			return str;
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getTimeFromXml(String xml, String xmlAttribute) {

		return null;
	}

	/**
	 * 得到自定义菜单
	 *
	 * @param jsonStr
	 * @return
	 */
	public CustomMenu[][] getCustomMenu(String jsonStr) {

		try {
			JSONObject objRoot = new JSONObject(jsonStr);
			// new JSONObject never returns null; malformed JSON throws JSONException and ends in a
			// null return.
			if (objRoot != null && objRoot.has("menu") && !objRoot.isNull("menu")) {
				JSONObject obj = objRoot.getJSONObject("menu");
				if (obj.has("button") && !obj.isNull("button")) {
					JSONArray jsonArray = obj.getJSONArray("button");
					if (jsonArray != null && jsonArray.length() > 0) {
						// Each row holds the top-level button at index 0 and its sub buttons at
						// 1..9, so a button may carry at most nine sub buttons. Unused slots stay
						// null.
						CustomMenu[][] customMenu = new CustomMenu[jsonArray.length()][10];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							CustomMenu customMenuItem = new CustomMenu();
							// A button without a "sub_button" key is not parsed at all, which
							// leaves its whole row null.
							if (object.has("sub_button")) {
								JSONArray subJsonArray = object.getJSONArray("sub_button");
								if (subJsonArray.length() > 0) {
									customMenuItem.setName(object.getString("name"));
									customMenu[i][0] = customMenuItem;
									for (int j = 1; j <= subJsonArray.length(); j++) {
										JSONObject subObject = subJsonArray.getJSONObject(j - 1);
										CustomMenu subCustomMenuItem = new CustomMenu();
										subCustomMenuItem.setType(subObject.getString("type"));
										subCustomMenuItem.setName(subObject.getString("name"));
										if (subObject.has("url")) {
											subCustomMenuItem.setKeyOrUrl(subObject.getString("url"));
										}
										// When both "url" and "key" are present, "key" wins
										// because it is set last.
										if (subObject.has("key")) {
											subCustomMenuItem.setKeyOrUrl(subObject.getString("key"));
										}
										customMenu[i][j] = subCustomMenuItem;
									}

								} else {
									customMenuItem.setName(object.getString("name"));
									customMenuItem.setType(object.getString("type"));
									if (object.has("url")) {
										customMenuItem.setKeyOrUrl(object.getString("url"));
									}
									if (object.has("key")) {
										customMenuItem.setKeyOrUrl(object.getString("key"));
									}
									customMenu[i][0] = customMenuItem;
								}
							}
						}
						return customMenu;
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 得到项目列表
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<RoadAccess> getProjectList(InputStream inputStream) throws IOException, XmlPullParserException {
		RoadAccess roadAccess;
		List<RoadAccess> roadAccessList = new ArrayList<RoadAccess>();
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			roadAccess = null;
			// The numeric event codes are XmlPullParser's constants: 0 START_DOCUMENT, 1
			// END_DOCUMENT, 2 START_TAG, 3 END_TAG.
			for (int event = parse.getEventType(); event != 1; event = parse.next()) {
				switch (event) {
					case 0:
						break;
					case 2:
						String tag = parse.getName();
						if (tag.equals("project")) {
							roadAccess = new RoadAccess();
						}
						// Fields before the first <project> are ignored. After a project closes,
						// the object is not reset, so later stray fields land on the last project.
						if (roadAccess != null) {
							if (tag.equals("projectName")) {
								roadAccess.setProjectName(parse.nextText());
							} else if ("projectId".equals(tag)) {
								roadAccess.setProjectId(parse.nextText());
							} else if ("qrCode".equals(tag)) {
								roadAccess.setQrCode(parse.nextText());
							}
						}
						break;
					case 3:
						String tag2 = parse.getName();
						if (tag2.equals("project")) {
							// One object is added per closing </project>, in document order.
							roadAccessList.add(roadAccess);
						}
						break;
				}
			}
		}
		return roadAccessList;
	}

	/**
	 * 获取项目排序类
	 *
	 * @param inputStream
	 * @return
	 */
	public SortProject getSortProject(InputStream inputStream) {
		SortProject sortProject = null;
		GroupByCityName groupByCityName = null;
		SameCityNameProjects sameCityNameProjects = null;
		RoadAccess roadAccess = null;
		ProjectBeansByDistance projectBeansByDistance = null;

		ArrayList<GroupByCityName> groupByCityNameList = null;
		ArrayList<RoadAccess> roadAccesses = null;
		ArrayList<ProjectBeansByDistance> projectBeansByDistanceList = null;

		XmlPullParser parse;
		int event;
		try {
			parse = getXmlPullParser(inputStream);
			event = parse.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag;
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						// All holders are created here, so a stream that never reaches
						// START_DOCUMENT leaves sortProject null at the end.
						sortProject = new SortProject();
						groupByCityNameList = new ArrayList<GroupByCityName>();
						projectBeansByDistanceList = new ArrayList<ProjectBeansByDistance>();
						roadAccesses = new ArrayList<RoadAccess>();
						break;

					case XmlPullParser.START_TAG:
						tag = parse.getName();
						try {
							if ("groupByCityName".equals(tag)) {
								groupByCityName = new GroupByCityName();
							} else if ("cityName".equals(tag)) {
								groupByCityName.setCityName(parse.nextText());
							} else if ("sameCityNameProjects".equals(tag)) {
								sameCityNameProjects = new SameCityNameProjects();
							} else if ("sameCityNameProject".equals(tag)) {
								roadAccess = new RoadAccess();
							} else if ("projectId".equals(tag)) {
								if (roadAccess != null) {
									roadAccess.setProjectId(parse.nextText());
								}
								if (projectBeansByDistance != null) {
									projectBeansByDistance.setProjectId(parse.nextText());
								}
							} else if ("projectName".equals(tag)) {
								if (roadAccess != null) {
									roadAccess.setProjectName(parse.nextText());
								}
								if (projectBeansByDistance != null) {
									projectBeansByDistance.setProjectName(parse.nextText());
								}
							} else if ("qrCode".equals(tag)) {
								if (roadAccess != null) {
									roadAccess.setQrCode(parse.nextText());
								}
							} else if ("projectBeansByDistance".equals(tag)) {
								projectBeansByDistance = new ProjectBeansByDistance();
							} else if ("distance".equals(tag)) {
								// This assumes <distance> only appears inside
								// <projectBeansByDistance>; elsewhere projectBeansByDistance is
								// null.
								projectBeansByDistance.setDistance(parse.nextText());
							} else if ("isLocation".equals(tag)) {
								sortProject.setIsLocation(parse.nextText());
							}
						} catch (IOException e) {

							e.printStackTrace();
						}
						break;
					case XmlPullParser.END_TAG:
						if (parse.getName().equals("sameCityNameProject")) {
							// roadAccesses is set to null when a city group closes, so it is
							// recreated here for the next group's first project.
							if (roadAccesses == null || roadAccesses.size() == 0)
								roadAccesses = new ArrayList<RoadAccess>();
							roadAccesses.add(roadAccess);
							// Clearing it is what sends later projectId and projectName values to
							// projectBeansByDistance instead.
							roadAccess = null;
						} else if (parse.getName().equals("sameCityNameProjects")) {
							// The list is handed over and the local is dropped, so each group
							// keeps its own list.
							sameCityNameProjects.setRoadAccessList(roadAccesses);
							roadAccesses = null;
						} else if (parse.getName().equals("groupByCityName")) {
							groupByCityName.setSameCityNameProjects(sameCityNameProjects);
							groupByCityNameList.add(groupByCityName);
							groupByCityName = null;
							sameCityNameProjects = null;
						} else if (parse.getName().equals("projectBeansByDistance")) {
							projectBeansByDistanceList.add(projectBeansByDistance);
							projectBeansByDistance = null;
						}
						break;
				}
				event = parse.next();
			}
			sortProject.setGroupByCityNameList(groupByCityNameList);
			sortProject.setProjectBeansByDistanceList(projectBeansByDistanceList);
			return sortProject;
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Reached only on a parse or read failure; a partly built result is discarded.
		return null;
	}

	/**
	 * 获取服务信息列表
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<Service> getServiceList(InputStream inputStream) throws IOException, XmlPullParserException {
		List<Service> serviceList = new ArrayList<Service>();
		Service service = null;
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			for (int event = parse.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parse.next()) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parse.getName();
						if (tag.equals("serviceType")) {
							service = new Service();
						}
						if (service != null) {
							if (tag.equals("serviceName")) {
								service.setName(parse.nextText());
							} else if ("serviceId".equals(tag)) {
								service.setId(parse.nextText());
							} else if ("serviceCode".equals(tag)) {
								String text = parse.nextText();
								service.setCode(text);
								// isDefault is 1 only for the exact code "songhuofuwu"; any other
								// code gives 0.
								if ("songhuofuwu".equals(text))
									service.setIsDefault(1);
								else
									service.setIsDefault(0);
							} else if ("serviceLogoUrl".equals(tag)) {
								service.setLogoUrl(parse.nextText());
							} else if ("bsType".equals(tag)) {
								try {
									// A non-numeric bsType is logged and leaves isSelf at its
									// previous value.
									service.setIsSelf(Integer.parseInt(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (parse.getName().equals("serviceType")) {
							// Services are added on </serviceType> in document order. Fields
							// before the first <serviceType> are ignored.
							serviceList.add(service);
						}
						break;
				}
			}
		}
		return serviceList;
	}

	/**
	 * 获取商品信息列表
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<Goods> getGoodsList(InputStream inputStream) throws IOException, XmlPullParserException {
		List<Goods> goodsList = new ArrayList<Goods>();
		Goods goods = null;
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			for (int event = parse.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parse.next()) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parse.getName();
						if (tag.equals("goods")) {
							goods = new Goods();
						}
						if (goods != null) {
							if (tag.equals("goodsName")) {
								goods.setGoodsName(parse.nextText());
							} else if ("goodsId".equals(tag)) {
								goods.setGoodsId(parse.nextText());
							} else if ("goodsActualPrice".equals(tag)) {
								try {
									// A non-numeric price is logged and leaves that price at its
									// previous value; parsing continues.
									goods.setSalePrice(Double.parseDouble(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else if ("goodsPrice".equals(tag)) {
								try {
									goods.setMarketPrice(Double.parseDouble(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else if ("goodsUrl".equals(tag)) {
								goods.setPicUrl(parse.nextText());
							} else if ("hasNext".equals(tag)) {
								String hasNext = parse.nextText();
								// Only the exact string "N" means false; any other text, empty
								// included, means true.
								if ("N".equals(hasNext)) {
									goods.setHasNext(false);
								} else {
									goods.setHasNext(true);
								}
							} else if ("goodsDescription".equals(tag)) {
								goods.setGoodsDesc(parse.nextText());
							} else if ("limitStartTime".equals(tag)) {
								// Both limit times are passed through PublicFunction.string2String
								// with the pattern "yyyy-MM-dd HH:mm:ss".
								goods.setLimitStartTime(
										PublicFunction.string2String(parse.nextText(), "yyyy-MM-dd HH:mm:ss"));
							} else if ("limitEndTime".equals(tag)) {
								goods.setLimitEndTime(
										PublicFunction.string2String(parse.nextText(), "yyyy-MM-dd HH:mm:ss"));
							} else if ("supportCoupons".equals(tag)) {
								goods.setSupportCoupons(parse.nextText());
							} else if ("moduleType".equals(tag)) {
								try {
									goods.setGoodsType(Integer.parseInt(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (parse.getName().equals("goods")) {
							// Goods are added on </goods> in document order.
							goodsList.add(goods);
						}
						break;
				}
			}
		}
		return goodsList;
	}

	/**
	 * 通过解析服务对象的XML，得到详细服务对象
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public serviceBean getServiceDetail(InputStream inputStream) throws IOException, XmlPullParserException {
		// No list is kept. Each <goods> start replaces the current object, so only the last goods
		// element is returned, or null if there is none.
		serviceBean goods = null;
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			for (int event = parse.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parse.next()) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parse.getName();
						if (tag.equals("goods")) {
							goods = new serviceBean();
						}
						if (goods != null) {
							if (tag.equals("goodsName")) {
								goods.setGoodsname(parse.nextText());
							} else if ("goodsPrice".equals(tag)) {
								goods.setGoodsPrice(parse.nextText());
							} else if ("payService".equals(tag)) {
								goods.setPayService(parse.nextText());
							} else if ("priceDesc".equals(tag)) {
								goods.setPriceDesc(parse.nextText());
							} else if ("supportCoupons".equals(tag)) {
								goods.setSupportCoupons(parse.nextText());
							} else if ("goodsUrl".equals(tag)) {
								goods.setPicUrl(parse.nextText());
							} else if ("goodsDescription".equals(tag)) {
								goods.setGoodsDescribetion(parse.nextText());
							}
						}
						break;
				}
			}
		}
		return goods;
	}

	/**
	 * 通过解析服务的总XML，获取服务对象
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Service getService(InputStream inputStream) throws IOException, XmlPullParserException {
		// Like getServiceDetail, this keeps only the last <serviceType> and returns null when none
		// appears.
		Service service = null;
		if (inputStream == null) {
			return null;
		} else {
			XmlPullParser parse = getXmlPullParser(inputStream);
			for (int event = parse.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parse.next()) {
				switch (event) {
					case XmlPullParser.START_TAG:
						String tag = parse.getName();
						if (tag.equals("serviceType")) {
							service = new Service();
						}
						if (service != null) {
							if (tag.equals("serviceName")) {
								service.setName(parse.nextText());
							} else if ("serviceId".equals(tag)) {
								service.setId(parse.nextText());
							} else if ("serviceCode".equals(tag)) {
								service.setCode(parse.nextText());
							} else if ("priceDesc".equals(tag)) {
								service.setPriceDesc(parse.nextText());
							} else if ("serviceDesc".equals(tag)) {
								service.setServiceDesc(parse.nextText());
							} else if ("servicePicUrl".equals(tag)) {
								service.setPicUrl(parse.nextText());
							} else if ("servicePrice".equals(tag)) {
								try {
									service.setPrice(Double.parseDouble(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else if ("bsType".equals(tag)) {
								try {
									service.setIsSelf(Integer.parseInt(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}
						break;
				}
			}
		}
		return service;
	}

}
