/*
 * Turns server replies into app model objects. The HTTP helpers send a request and return the
 * response body as an InputStream, or null when the status is not 200. The parse methods read such
 * a stream with a pull parser from getXmlPullParser and copy recognised element text onto beans.
 * List parsers open a fresh bean at a record's start tag and append it when that tag closes;
 * single-object parsers return the record read last, or null when none appeared. The class keeps
 * no fields, so one instance serves any number of calls, but a stream is consumed by the first
 * parse. getCustomMenu reads JSON and getMesTypeFromXml uses dom4j instead of pull parsing.
 */
package com.talvifen.util;

import com.talvifen.model.CustomMenu;
import com.talvifen.model.Goods;
import com.talvifen.model.GroupByCityName;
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
import com.talvifen.model.AddToCartBean;
import com.talvifen.model.FileUpdateBeans;
import com.talvifen.model.ServiceOrder;
import com.talvifen.model.User;
import com.talvifen.model.City;
import com.talvifen.model.CustomerProperty;
import com.talvifen.model.FileUploadResult;
import com.talvifen.model.HouseInfo;
import com.talvifen.model.OrderTracking;
import com.talvifen.model.QuestingInvest;
import com.talvifen.model.Second;
import com.talvifen.model.AroundBusiness;
import com.talvifen.model.ExpressOrder;
import com.talvifen.model.PropertyAccount;
import com.talvifen.model.HouseInfoPublish;
import com.talvifen.model.HouseInfoSelector;
import com.talvifen.model.HousePublishInfo;
import com.talvifen.model.HouseRent;
import com.talvifen.model.VisitPassInfor;
import com.talvifen.model.AfterSalesHistory;
import com.talvifen.model.Comment;
import com.talvifen.model.Coupons;
import com.talvifen.model.GoodsCar;
import com.talvifen.model.HouseLeaseInfo;
import com.talvifen.model.AfterSales;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.model.GoodsBeans;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.HomeimageBean;
import com.talvifen.model.MyCoupon;
import com.talvifen.model.TeamBuyingCoupons;
import com.talvifen.model.marketBeans;
import com.talvifen.model.offerOrderBean;
import android.os.Bundle;
import android.util.Xml;
import com.talvifen.model.Article;
import com.talvifen.model.BackFoundDetail;
import com.talvifen.model.ChatNewBeans1;
import com.talvifen.model.TbgAfterSaleBean;
import java.io.Serializable;
import com.talvifen.model.IntegralRule;
import com.talvifen.model.PersonalScore;
import com.talvifen.model.SecondHandBean;
import com.talvifen.model.teamBuyinggoods;
import com.talvifen.model.Category;
import com.talvifen.model.SecondhandInfo;
import com.talvifen.model.VersionBean;

/**
 * 解析返回XML工具类
 */
// Reads server XML responses from an InputStream and maps their elements onto model objects.
/**
 * Each method walks one XML response with a pull parser and copies known child tags onto a model
 * object. Tag names are matched exactly and case-sensitively, and unknown tags are ignored. Child
 * tags that come before the record's opening tag are skipped because the current object is still
 * null.
 */
// Reads XML responses from an input stream and builds model objects such as
// comments, businesses, houses, and coupons from them.
/**
 * 所有解析xml相关的方法，具体请参考类中方法
 */
/**
 * XML解析工具类
 */
public class ParseTool {

	/**
	 * Wraps a string's bytes in an in-memory stream so the stream-based parsers below can read a
	 * reply held as a string. Null, empty or whitespace-only input yields null rather than an
	 * empty stream, and callers pass that null on, which most parsers treat as "no data" and
	 * answer with an empty list or null.
	 */
	public static InputStream getStringStream(String sInputString) {
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				// Only the emptiness test uses the trimmed text; the untrimmed string is encoded,
				// so leading spaces stay in the stream. getBytes() without a charset uses the
				// platform default encoding, while getXmlPullParser decodes as UTF-8.
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes());
				return tInputStringStream;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Drains the whole stream into memory and decodes it as UTF-8; a null stream gives null. The
	 * stream is read to its end but not closed here, so the caller still owns it and must close
	 * it.
	 */
	public String InputStreamTOString(InputStream in) throws IOException {

		if (in == null) {
			return null;
		}
		// The buffer grows as needed, so the size of the reply is limited only by available
		// memory.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		// read returns -1 only at end of stream, and any smaller count is written as is: two full
		// 4096-byte reads followed by a 1000-byte read give 9192 bytes in total.
		while ((count = in.read(data, 0, 4096)) != -1) {
			outStream.write(data, 0, count);
		}
		// Decoding once after all bytes are collected keeps multi-byte UTF-8 characters intact
		// even when one straddles a 4096-byte chunk boundary, which per-chunk decoding would split
		// into garbage.
		return new String(outStream.toByteArray(), "UTF-8");
	}

	/**
	 * Used by most parsers below: builds a new pull parser for every call, so no parser state
	 * leaks between replies, and binds it to the given stream.
	 */
	private XmlPullParser getXmlPullParser(InputStream inputStream) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parse = factory.newPullParser();
		// The encoding is fixed to UTF-8 for every reply read through this helper, so the stream's
		// bytes are decoded as UTF-8.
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
		// Returns the response body for a 200 reply and null for any other status; the caller
		// reads and closes the body.
		InputStream is = null;
		HttpPost httpPost = new HttpPost(new URI(url));
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		// Both the connect timeout and the socket read timeout are 30000 ms, so a stalled server
		// makes execute or a later read fail with an IOException after 30 seconds instead of
		// blocking indefinitely.
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		// A null map is treated as no parameters, so the request still goes out, with an empty
		// form body.
		Map<String, String> map = valuePair == null ? new HashMap<String, String>() : valuePair;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every map entry becomes one form field, in the map's own iteration order; a null value
		// is passed through to BasicNameValuePair as is.
		for (Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		// Fields are form-encoded as UTF-8, so non-ASCII characters arrive percent-encoded and a
		// space becomes a plus sign.
		httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
		// Only exactly 200 counts as success; 204, redirects and errors all end in the null
		// branch.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			is = httpResponse.getEntity().getContent();
		} else {
			// On a non-200 status the connection manager is shut down and null returned; on
			// success it is left running, because the returned stream still reads from its
			// connection.
			defaultHttpClient.getConnectionManager().shutdown();
		}
		// The caller must check for null before parsing; passing null on to a parser gives that
		// parser's empty result.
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
		// Same contract as the POST helper: a 200 reply yields its body stream and any other
		// status yields null.
		InputStream is = null;
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		// The client is built with its 30000 ms connect and read timeouts set up front, and unlike
		// the POST helper it is not shut down when the status is not 200.
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(new URI(url));
		// The gzip request header is added only when the caller asks; it must stay paired with the
		// decompression step below, which uses the same flag.
		if (isGzip) {
			httpGet.addHeader("Accept-Encoding", "gzip");

		}
		// execute throws IOException for connection failures and timeouts, and URI parsing above
		// throws URISyntaxException for a malformed url, both passed to the caller.
		HttpResponse res = client.execute(httpGet);
		if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			is = res.getEntity().getContent();
			// The body is wrapped in a GZIPInputStream so callers read decompressed bytes; its
			// constructor reads the gzip header at once, before this method returns.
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
		// Only DocumentException is caught, printed and turned into a null result.
		try {
			SAXReader reader = new SAXReader();
			// external entities are never resolved
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty InputSource, rather than null, is what overrides the reader's
					// default lookup: any referenced DTD or external entity is read as empty text
					// instead of being fetched from its system id.
					return new InputSource(new StringReader(""));
				}
			});
			// The whole string is parsed into a document tree before the lookup, so the cost grows
			// with the reply size even when only one value is needed.
			Document doc = reader.read(new StringReader(xmlStr));
			Element rootElt = doc.getRootElement();
			// element(name) searches only direct children of the root and matches the exact name;
			// a deeper element with the same name is not found.
			Element subElt = rootElt.element(attribute);
			// getStringValue joins the text of the element and all its descendants, so
			// <code>1<x>2</x></code> gives "12".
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

		// Reads a JSON menu into a grid of CustomMenu: row i is the i-th entry of menu.button,
		// slot 0 holds the top-level item and slots 1 onward its sub_button entries in order.
		// Returns null when the JSON cannot be parsed or when menu or button is absent, null or
		// empty.
		try {
			JSONObject objRoot = new JSONObject(jsonStr);
			// Both has and isNull are checked because a key present with a JSON null value would
			// otherwise make getJSONObject throw.
			if (objRoot != null && objRoot.has("menu") && !objRoot.isNull("menu")) {
				JSONObject obj = objRoot.getJSONObject("menu");
				if (obj.has("button") && !obj.isNull("button")) {
					JSONArray jsonArray = obj.getJSONArray("button");
					if (jsonArray != null && jsonArray.length() > 0) {
						// Every row gets ten slots whatever its content; with three buttons the
						// grid is 3 by 10 and slots without a sub-button stay null.
						CustomMenu[][] customMenu = new CustomMenu[jsonArray.length()][10];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							CustomMenu customMenuItem = new CustomMenu();
							// An entry without a sub_button key leaves its whole row null; only
							// entries that carry the key, even as an empty array, produce an item.
							if (object.has("sub_button")) {
								JSONArray subJsonArray = object.getJSONArray("sub_button");
								// With sub-buttons the parent keeps only its name, with no type or
								// target; the children carry type, name and URL or key.
								if (subJsonArray.length() > 0) {
									customMenuItem.setName(object.getString("name"));
									customMenu[i][0] = customMenuItem;
									// j starts at 1 so slot 0 stays the parent: a sub_button array
									// of two fills slots 1 and 2 from array indexes 0 and 1.
									for (int j = 1; j <= subJsonArray.length(); j++) {
										JSONObject subObject = subJsonArray.getJSONObject(j - 1);
										CustomMenu subCustomMenuItem = new CustomMenu();
										// getString throws JSONException when type or name is
										// missing, which ends the whole parse with null rather
										// than skipping just that entry.
										subCustomMenuItem.setType(subObject.getString("type"));
										subCustomMenuItem.setName(subObject.getString("name"));
										if (subObject.has("url")) {
											subCustomMenuItem.setKeyOrUrl(subObject.getString("url"));
										}
										// url is stored first and key second, so an entry carrying
										// both ends up with the key in keyOrUrl.
										if (subObject.has("key")) {
											subCustomMenuItem.setKeyOrUrl(subObject.getString("key"));
										}
										customMenu[i][j] = subCustomMenuItem;
									}

								} else {
									// An empty sub_button array marks a plain button: the entry
									// itself gets name, type and target in slot 0, with the same
									// url-then-key order as the sub-buttons.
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
						// The grid is returned as soon as the button array is walked; rows for
						// entries without sub_button remain null and callers must skip them.
						return customMenu;
					}
				}
			}

		} catch (JSONException e) {
			// Any JSONException, including a missing required field deep in the menu, is printed
			// and the method falls through to return null.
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
		// Collects project entries; a null stream gives an empty list. The event codes are the
		// XmlPullParser constants written as numbers: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
		// START_TAG, 3 END_TAG.
		RoadAccess roadAccess;
		List<RoadAccess> roadAccessList = new ArrayList<RoadAccess>();
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			roadAccess = null;
			// The loop ends at event 1, END_DOCUMENT; text, comments and other events fall through
			// the switch without action.
			for (int event = parse.getEventType(); event != 1; event = parse.next()) {
				switch (event) {
					case 0:
						break;
					case 2:
						String tag = parse.getName();
						// A project start tag opens a new RoadAccess; the field tags after it land
						// on whichever project is current.
						if (tag.equals("project")) {
							roadAccess = new RoadAccess();
						}
						if (roadAccess != null) {
							if (tag.equals("projectName")) {
								// nextText reads the element's text and leaves the parser on that
								// element's end tag, so the END_TAG case below does not see
								// projectName, projectId or qrCode closing, and these elements
								// must hold text only, since nextText throws when it meets a child
								// element.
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
						// The bean is appended only when the project element closes, so all its
						// fields are set by then; the reference is left as is because the next
						// project tag replaces it.
						if (tag2.equals("project")) {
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
		// Builds one SortProject from a reply with two groupings: groupByCityName blocks, each
		// with a cityName and a sameCityNameProjects list of sameCityNameProject entries, and a
		// flat run of projectBeansByDistance entries with distance. An isLocation tag sets a flag
		// on the root. Parse and I/O errors are printed and give null.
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
					// START_DOCUMENT is the first event after setInput, so the result object and
					// all three lists exist before any tag is handled; the setters and adds below
					// depend on that.
					case XmlPullParser.START_DOCUMENT:
						sortProject = new SortProject();
						groupByCityNameList = new ArrayList<GroupByCityName>();
						projectBeansByDistanceList = new ArrayList<ProjectBeansByDistance>();
						roadAccesses = new ArrayList<RoadAccess>();
						break;

					case XmlPullParser.START_TAG:
						tag = parse.getName();
						// This inner catch covers a nextText failure on one tag; printing and
						// carrying on lets the rest of the document still be read.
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
								projectBeansByDistance.setDistance(parse.nextText());
							} else if ("isLocation".equals(tag)) {
								sortProject.setIsLocation(parse.nextText());
							}
						} catch (IOException e) {

							e.printStackTrace();
						}
						break;
					case XmlPullParser.END_TAG:
						// Closing tags assemble the tree from the inside out: a project goes into
						// roadAccesses, roadAccesses into the group's SameCityNameProjects, that
						// into its GroupByCityName, and the group into the result list.
						if (parse.getName().equals("sameCityNameProject")) {
							// roadAccesses becomes null after each sameCityNameProjects closes, so
							// a fresh list is made here for the next group's first project; the
							// size check also replaces an empty list, which leaves the outcome the
							// same.
							if (roadAccesses == null || roadAccesses.size() == 0)
								roadAccesses = new ArrayList<RoadAccess>();
							roadAccesses.add(roadAccess);
							// Clearing roadAccess keeps a later distance entry's projectId and
							// projectName from also being written into this finished project.
							roadAccess = null;
						} else if (parse.getName().equals("sameCityNameProjects")) {
							sameCityNameProjects.setRoadAccessList(roadAccesses);
							roadAccesses = null;
						} else if (parse.getName().equals("groupByCityName")) {
							groupByCityName.setSameCityNameProjects(sameCityNameProjects);
							groupByCityNameList.add(groupByCityName);
							// Both the group and its project list are cleared so the next
							// groupByCityName starts with nothing carried over.
							groupByCityName = null;
							sameCityNameProjects = null;
						} else if (parse.getName().equals("projectBeansByDistance")) {
							// Distance entries are appended in document order, independent of the
							// city groups and of their position relative to them.
							projectBeansByDistanceList.add(projectBeansByDistance);
							projectBeansByDistance = null;
						}
						break;
				}
				event = parse.next();
			}
			// Only the group and distance lists are attached here; both were made at
			// START_DOCUMENT, so a reply with neither kind still yields empty lists instead of
			// null.
			sortProject.setGroupByCityNameList(groupByCityNameList);
			sortProject.setProjectBeansByDistanceList(projectBeansByDistanceList);
			return sortProject;
		} catch (XmlPullParserException e) {

			// Both exception kinds are printed and the method ends with null, so a caller cannot
			// tell a malformed reply from an I/O failure.
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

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
		// Collects serviceType records into Service beans; a null stream gives an empty list,
		// while parse and I/O errors propagate to the caller.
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
								// nextText consumes the element and may be called only once per
								// element, so the code is held in a local to both store it and
								// test it.
								String text = parse.nextText();
								service.setCode(text);
								// Only the exact code songhuofuwu sets isDefault to 1; every other
								// code, including an empty one, gives 0. The comparison is
								// case-sensitive.
								if ("songhuofuwu".equals(text))
									service.setIsDefault(1);
								else
									service.setIsDefault(0);
							} else if ("serviceLogoUrl".equals(tag)) {
								service.setLogoUrl(parse.nextText());
							} else if ("bsType".equals(tag)) {
								try {
									// bsType must be an integer such as "1"; non-numeric text is
									// printed and leaves isSelf unset rather than stopping the
									// parse.
									service.setIsSelf(Integer.parseInt(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}
						break;
					case XmlPullParser.END_TAG:
						// The service is appended when serviceType closes, after all its fields
						// have been read.
						if (parse.getName().equals("serviceType")) {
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
		// Collects goods records with prices as doubles, a hasNext paging flag, a coupon flag and
		// reformatted limit times; a null stream gives an empty list.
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
								// goodsActualPrice is stored as the sale price and goodsPrice as
								// the market price; "12.5" parses to 12.5, while an empty or
								// non-numeric value is printed and the price left unset.
								try {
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
								// Only the exact text N means there is no further page; Y, an
								// empty element or any other text counts as more pages.
								if ("N".equals(hasNext)) {
									goods.setHasNext(false);
								} else {
									goods.setHasNext(true);
								}
							} else if ("goodsDescription".equals(tag)) {
								goods.setGoodsDesc(parse.nextText());
							} else if ("limitStartTime".equals(tag)) {
								// The raw start and end times are each passed through
								// PublicFunction.string2String with the pattern yyyy-MM-dd
								// HH:mm:ss before being stored, so both fields hold that
								// function's output, not the server's text.
								goods.setLimitStartTime(
										PublicFunction.string2String(parse.nextText(), "yyyy-MM-dd HH:mm:ss"));
							} else if ("limitEndTime".equals(tag)) {
								goods.setLimitEndTime(
										PublicFunction.string2String(parse.nextText(), "yyyy-MM-dd HH:mm:ss"));
							} else if ("supportCoupons".equals(tag)) {
								goods.setSupportCoupons(parse.nextText());
							} else if ("moduleType".equals(tag)) {
								try {
									// moduleType sets the integer goods type; non-numeric text is
									// printed and the type left unset.
									goods.setGoodsType(Integer.parseInt(parse.nextText()));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}
						break;
					case XmlPullParser.END_TAG:
						// Appending on the goods end tag means the list keeps document order, one
						// entry per goods element.
						if (parse.getName().equals("goods")) {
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
		// Reads one goods record into a serviceBean with every value kept as text. With several
		// goods elements the last one replaces earlier ones; there is no END_TAG case because
		// nothing is appended. Returns null for a null stream or a reply without goods.
		serviceBean goods = null;
		if (inputStream != null) {
			XmlPullParser parse = getXmlPullParser(inputStream);
			for (int event = parse.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parse.next()) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parse.getName();
						// Creating the bean at the goods tag, before the field checks, means
						// fields that come before goods are dropped and fields after it are
						// collected.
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
		// The returned bean may have some fields unset when their tags were absent from the reply.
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
		// Parses a single serviceType into a Service; null input or a reply without serviceType
		// gives null, and a later serviceType replaces an earlier one.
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
								// Unlike getServiceList, the code is stored here without setting
								// the default flag, so isDefault keeps whatever the new Service
								// starts with.
								service.setCode(parse.nextText());
							} else if ("priceDesc".equals(tag)) {
								service.setPriceDesc(parse.nextText());
							} else if ("serviceDesc".equals(tag)) {
								service.setServiceDesc(parse.nextText());
							} else if ("servicePicUrl".equals(tag)) {
								service.setPicUrl(parse.nextText());
							} else if ("servicePrice".equals(tag)) {
								// servicePrice is parsed as a double, so "30" becomes 30.0; bad
								// text is printed and leaves the price unset.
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

	/**
	 * Returns the text of the result tag, or "0" when the stream is null or has no result tag, and
	 * adds to the caller's users list. A single User made before parsing collects every recognised
	 * tag wherever it appears, and it is added to users when a list element closes.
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
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				nodeName = xmlPull.getName();
				// The result text is read but does not stop parsing, so user fields are collected
				// whatever status the server reports.
				if ("result".equals(nodeName)) {
					result = xmlPull.nextText();

				}
				if (user == null) {
					break;
				}
				// Field tags are matched by exact name; userAccount, userId, passWord,
				// openfireAccount, propertyId, propertyName, userName, currentIntegral and
				// membersLevel are stored as raw text.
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
					// sex is stored as an integer: "1" gives 1 and blank text, as judged by
					// PublicFunction.isStringNullOrEmpty, gives -1; non-numeric text such as "m"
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
					// ownerPhone is stored through setConPhone and ownerCall through setOwnerCall,
					// two separate fields.
					user.setConPhone(xmlPull.nextText());
				}else if (nodeName.equals("ownerCall")) {
					user.setOwnerCall(xmlPull.nextText());
				} else {
					 // filePath becomes the user's icon image and area is stored as read.
					 if (nodeName.equals("filePath")) {
						user.setIconImage(xmlPull.nextText());
					}else if(nodeName.equals("area")){
						String area=xmlPull.nextText();
						user.setArea(area);
					}
				}

				break;
			case XmlPullParser.END_TAG:

				// The user is added only on a closing list tag, so a reply whose user fields are
				// not wrapped in list leaves users unchanged even though result was read.
				if (user != null && xmlPull.getName().equals("list")) {
					users.add(user);
				}
				break;

			default:
				break;
			}
			eventType = xmlPull.next();
		}

		// The return value is the server's status text, not a count of users; callers must compare
		// it themselves, for example against "1".
		return result;
	}
	
	/**
	 * Same mapping as getwxUserInfo, without ownerCall or filePath, and it stops as soon as result
	 * is anything other than "1".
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
					// Any result other than "1", for example "0" or "2", is returned at once,
					// leaving users untouched and the rest of the stream unread.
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
	 * Returns the integer in the last result tag, or -1 when the stream is null or no result tag
	 * appears; non-numeric text throws NumberFormatException out of the method.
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
						// A later result tag overwrites an earlier one, so with two results the
						// second value wins.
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
	 * Works like getwxUserInfo but defaults to "-1" instead of "0" when the stream is null or no
	 * result tag is found, and it reads result inside the same chain as the user fields.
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
				// result is tested first in the chain, so its text never reaches the user setters,
				// and parsing goes on whatever status it carries.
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
	 * Collects buildingLocation records with address, contact, location and authorisation data; a
	 * null stream gives an empty list.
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
					// Each buildingLocation start tag replaces the current bean, so fields
					// following it belong to the new address.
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
							// isDefault 1 gives true; 0, other numbers and unparsable text give
							// false, since temp keeps its initial 0 when parsing fails and the
							// failure is printed.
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
							// The raw authen text is kept before parsing so setAuthen stores it
							// even when it is not a number.
							String text = xmlPull.nextText();
							try {
								temp = Integer.parseInt(text);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// 是否授权 1-授权，3-拒绝，4-取消
							roadAccess.setAuthen(text);
							// The parsed value sets three flags: 1 sets authType true; 3 sets
							// authType false and reject true; 4 sets authType false and cancel
							// true. reject and cancel are only ever set to true in this method.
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
					if(xmlPull.getName().equals("buildingLocation")){
						// Each closed buildingLocation adds its bean, so the list order matches
						// the reply.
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
	 * Returns the text of the last result tag as a string, or null when the stream is null or
	 * carries no result.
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
        // Defaults to 0 for a null stream or a reply without errorcode; with several errorcode
        // tags the last wins.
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
                            // Integer.valueOf throws NumberFormatException for text such as "ok"
                            // or an empty element, and that exception leaves the method unhandled.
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

	/**
	 * Gathers the result and coupons texts under the keys "result" and "coupons"; a missing tag
	 * leaves its key absent and a null stream gives an empty map. A repeated tag overwrites the
	 * earlier value.
	 */
	public Map<String, String> getOrderPayResult(InputStream in) throws IOException, XmlPullParserException {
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
	/**
	 * Returns the integer of the last result tag, 0 for a null stream or no result tag; a
	 * non-numeric value throws NumberFormatException.
	 */
	public int getResult(InputStream in) throws IOException, XmlPullParserException {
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
	/**
	 * Returns null for a null stream; otherwise an AddToCartBean is created before parsing, so a
	 * reply without result or errorMsg still yields a bean with its defaults.
	 */
	public AddToCartBean getShopCartResult(InputStream in) throws IOException, XmlPullParserException {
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
						// result must be an integer; text such as "ok" throws
						// NumberFormatException out of the method.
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
			// The filled bean is logged once the whole stream has been read, just before it is
			// returned.
			Log.e("======getShopCartResult========"+bean.toString());
		}
		return bean;
	}	
	
	/**
	 * A null stream gives null; otherwise a FileUpdateBeans is returned even when the reply lacks
	 * both result and filePath.
	 */
	public FileUpdateBeans getFileResult(InputStream in) throws IOException, XmlPullParserException {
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
	
	/**
	 * Builds a ServiceOrder only when result is 1 or 0; any other number leaves it null, so
	 * orderNo, orderId and errorMsg are then skipped. A null stream also gives null.
	 */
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
						int result = Integer.valueOf(xmlPull.nextText());
						// A result of 2, for example, creates nothing and the method returns null;
						// a non-numeric result throws NumberFormatException.
						if(result == 1){
							so = new ServiceOrder();
							so.setResult(result);
						}else if(result == 0){
							so = new ServiceOrder();
							so.setResult(result);
						}
						
					}
					// Field tags count only after a qualifying result tag, so result must come
					// before orderNo, orderId and errorMsg in the reply.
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
	
	/**
	 * Collects crmOrder records for the order list with dates, prices, state, payment and review
	 * data; a null stream gives an empty list.
	 */
	public List<ServiceOrder> getServiceOrderList(InputStream in) throws IOException, XmlPullParserException {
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
							// price is parsed as a double, so "19.9" becomes 19.9; a parse failure
							// is swallowed without printing and leaves the price unset.
							String pr = xmlPull.nextText();
							try {
								so.setPrice(Double.parseDouble(pr));
							} catch (NumberFormatException e) {
							}
						}else if("sendMoney".equals(nodeName)){//邮费
							String sendMoney = xmlPull.nextText();
							so.setSendMoney(sendMoney);
						}else if("money".equals(nodeName)){//支付金额
							// money is parsed only when it is not blank, so an empty element
							// leaves the paid amount unset without an exception.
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
							// payment falls back to 1 when the text is not a number, and that
							// fallback is stored.
							int temp = 1;
							try {
								temp = Integer.parseInt(xmlPull.nextText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// The payment is set whether or not parsing succeeded, unlike ifPay
							// and stateId, which stay unset on bad text.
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
								// moduleType feeds the integer order type, while orderType below
								// is kept as text in a separate field.
								so.setOrderType(Integer.parseInt(xmlPull.nextText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else if("orderType".equals(nodeName)){
							// reviews, asState, materials and sellerId above are stored as raw
							// text with no checks.
							so.setOrderVirtualType(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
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



    /**
     * Reads one crmOrder detail; returns null for a null stream or when no crmOrder appears, and a
     * later crmOrder replaces an earlier one.
     */
    public ServiceOrder getOrderDetail(InputStream inputStream) throws IOException, XmlPullParserException {
        ServiceOrder cr = null;
        if (inputStream == null)
            return null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("crmOrder".equals(nodeName))
                        cr = new ServiceOrder();
                    if (cr == null)
                        break;
                    // Field mapping is one else-if chain, so each tag sets at most one property.
                    // crmFilePath and filePath both set the file path, so whichever comes later in
                    // the reply wins.
                    if ("address".equals(nodeName))
                        cr.setOwnerAddr(parserPull.nextText());
                    else if ("appointmenTime".equals(nodeName))
                        cr.setAppointDate(parserPull.nextText());
                    else if ("createDate".equals(nodeName))
                        cr.setCreateDate(parserPull.nextText());
                    else if ("reduceMoney".equals(nodeName))
                        cr.setReduceMoney(parserPull.nextText());
                    else if ("linkName".equals(nodeName))
                        cr.setOwnerName(parserPull.nextText());
                    else if ("linkTel".equals(nodeName))
                        cr.setOwnerPhone(parserPull.nextText());
                    else if ("orderId".equals(nodeName))
                        cr.setOrderId(parserPull.nextText());
                    else if ("orderNum".equals(nodeName))
                        cr.setCode(parserPull.nextText());
                    else if ("price".equals(nodeName)) {
                        try {
                            // price is parsed as a float here, unlike the double parse in
                            // getServiceOrderList; a bad value is ignored without printing.
                            cr.setPrice(Float.parseFloat(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                        }
                    } else if ("remarks".equals(nodeName))
                        cr.setRemarks(parserPull.nextText());
                    else if ("serviceId".equals(nodeName))
                        cr.setServiceId(parserPull.nextText());
                    else if ("serviceName".equals(nodeName))
                        cr.setServiceName(parserPull.nextText());
                    else if ("state".equals(nodeName))
                        cr.setStateText(parserPull.nextText());
                    else if ("stateId".equals(nodeName)) {
                        try {
                            cr.setStateId(Integer.parseInt(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    else if ("crmFilePath".equals(nodeName))
                        cr.setFilePath(parserPull.nextText());
                    else if ("filePath".equals(nodeName))
                        cr.setFilePath(parserPull.nextText());
                    else if ("materials".equals(nodeName))
                        cr.setGoods(parserPull.nextText());
                    else if ("sendMoney".equals(nodeName))
                        cr.setSendMoney(parserPull.nextText());
                    else if ("payment".equals(nodeName)) {
                        try {
                            cr.setPayment(Integer.parseInt(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("sellerName".equals(nodeName))
                        cr.setSellerName(parserPull.nextText());
                    else if ("projectName".equals(nodeName))
                        cr.setProjectName(parserPull.nextText());
                    else if ("money".equals(nodeName)) {
                        try {
                            cr.setMoney(Double.parseDouble(parserPull.nextText()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    else if ("couponsId".equals(nodeName))
                        cr.setCouponsId(parserPull.nextText());
                    else if ("cpType".equals(nodeName))
                        cr.setCpType(parserPull.nextText());
                    else if ("couponsMoney".equals(nodeName)) {
                        String money = parserPull.nextText();
                        // couponsMoney is parsed only when it is not blank; otherwise it stays
                        // unset, and bad text is printed.
                        if (!PublicFunction.isStringNullOrEmpty(money)) {
                            try {
                                cr.setCouponsMoney(Double.valueOf(money));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("goodsExchCodes".equals(nodeName)) {
                        cr.setGoodsExchCodes(parserPull.nextText());
                    }
                    else if ("orderType".equals(nodeName))
                        cr.setOrderVirtualType(parserPull.nextText());
                    // Unrecognised tags fall through the chain and are skipped by the next() call
                    // below.
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
            }
            eventType = parserPull.next();
        }
        return cr;
    }

    /**
     * Each result element is one tracking step, with trackDesc as text and submitDate as time; a
     * null stream gives an empty list.
     */
    public List<OrderTracking> getOrderTrackingList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<OrderTracking> list = new ArrayList<OrderTracking>();
        if (inputStream == null)
            return list;
        OrderTracking currentOrderTracking = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("result".equals(nodeName))
                        currentOrderTracking = new OrderTracking();
                    if (currentOrderTracking == null)
                        break;
                    if ("trackDesc".equals(nodeName))
                        currentOrderTracking.setText(parserPull.nextText());
                    else if ("submitDate".equals(nodeName))
                        currentOrderTracking.setTime(parserPull.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    // The step is appended when result closes, so list order follows the reply.
                    if (parserPull.getName().equals("result")) {
                        list.add(currentOrderTracking);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }

    /**
     * Same shape as getOrderTrackingList, but records are express elements and the time comes from
     * updateTime.
     */
    public List<OrderTracking> getExpressOrderTrackingList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<OrderTracking> list = new ArrayList<OrderTracking>();
        if (inputStream == null)
            return list;
        OrderTracking currentOrderTracking = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("express".equals(nodeName))
                        currentOrderTracking = new OrderTracking();
                    if (currentOrderTracking == null)
                        break;
                    if ("trackDesc".equals(nodeName))
                        currentOrderTracking.setText(parserPull.nextText());
                    else if ("updateTime".equals(nodeName))
                        currentOrderTracking.setTime(parserPull.nextText());

                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("express")) {
                        list.add(currentOrderTracking);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }

    /*
     * 获取默认地址
     */

    public RoadAccess getDefaultRoad(InputStream inputStream) throws IOException, XmlPullParserException {
        // Returns the last buildingLocation read, or null when there is none or the stream is
        // null.
        RoadAccess ra = null;
        if (inputStream == null)
            return null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("buildingLocation".equals(nodeName))
                        ra = new RoadAccess();
                    if (ra == null)
                        break;
                    if ("address".equals(nodeName))
                        ra.setAddress(parserPull.nextText());
                    else if ("buildingId".equals(nodeName))
                        ra.setBuildingId(parserPull.nextText());
                    else if ("location".equals(nodeName))
                        ra.setLocation(parserPull.nextText());
                    else if ("projectId".equals(nodeName))
                        ra.setProjectId(parserPull.nextText());
                    else if ("projectName".equals(nodeName))
                        ra.setProjectName(parserPull.nextText());
                    else if ("isDefault".equals(nodeName)) {
                        // isDefault is parsed without a guard, so empty or non-numeric text throws
                        // NumberFormatException out of the method; 1 means true and any other
                        // number false.
                        int temp = Integer.parseInt(parserPull.nextText());
                        if (temp == 1)
                            ra.setDefault(true);
                        else
                            ra.setDefault(false);
                    } else if ("authen".equals(nodeName)) {
                        // Unlike getBuildingList, authen here sets only authType; no reject or
                        // cancel flags are derived, and the same unguarded parse applies.
                        int temp = Integer.parseInt(parserPull.nextText());
                        if (temp == 1)
                            ra.setAuthType(true);
                        else
                            ra.setAuthType(false);
                    } else if ("relateId".equals(nodeName))
                        ra.setRoadId(parserPull.nextText());
                    else if ("contactName".equals(nodeName))
                        ra.setContactName(parserPull.nextText());
                    else if ("contactTel".equals(nodeName))
                        ra.setContactTel(parserPull.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parserPull.next();
        }
        return ra;
    }

    /**
     * Builds its own UTF-8 parser rather than calling getXmlPullParser and catches every parse and
     * I/O failure, returning null. The result object is created on START_DOCUMENT, the first event
     * after setInput, before any tag handler uses it.
     */
    public FileUploadResult getFileUploadResult(InputStream inStream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // If setInput fails, the XmlPullParserException is caught below and the method returns
            // null.
            parser.setInput(inStream, "utf-8");
            int eventType = parser.getEventType();

            String nodeName = null;
            FileUploadResult result = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        try {
                            // An I/O failure while reading one tag's text is printed and parsing
                            // continues with the next event.
                            if ("result".equals(nodeName))
                                result.setResult(parser.nextText());
                            else if ("resultCode".equals(nodeName))
                                result.setResultCode(parser.nextText());
                            else if ("message".equals(nodeName))
                                result.setMessage(parser.nextText());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT occurs once, so only one FileUploadResult is made per
                        // call.
                        result = new FileUploadResult();
                        break;
                }
                eventType = parser.next();
            }
            // result, resultCode and message are all kept as text; the caller interprets them.
            return result;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each result element is one property with name and id; a null stream gives an empty list.
     */
    public List<CustomerProperty> getPropertyList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<CustomerProperty> list = new ArrayList<CustomerProperty>();
        if (inputStream == null)
            return list;
        CustomerProperty cusproper = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("result".equals(nodeName))
                        cusproper = new CustomerProperty();
                    if (cusproper != null) {
                        if ("propertyName".equals(nodeName))
                            cusproper.setPropertyName(parserPull.nextText());
                        else if ("propertyId".equals(nodeName))
                            cusproper.setPropertyId(parserPull.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("result"))
                        list.add(cusproper);
                    break;
            }
            eventType = parserPull.next();
        }

        return list;
    }

    /**
     * Collects city records with id, name and level, all as text.
     */
    public List<City> getCitysList(InputStream inputStream) throws IOException, XmlPullParserException {
        List<City> list = new ArrayList<City>();
        if (inputStream == null)
            return list;
        City city = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("city".equals(nodeName))
                        city = new City();
                    if (city != null) {
                        if ("cityId".equals(nodeName))
                            city.setCityId(parserPull.nextText());
                        else if ("cityName".equals(nodeName))
                            city.setCityName(parserPull.nextText());
                        else if ("level".equals(nodeName))
                            city.setLevel(parserPull.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("city"))
                        list.add(city);
                    break;
            }
            eventType = parserPull.next();
        }

        return list;
    }

    /**
     * Collects houseInfo records holding address and infoId.
     */
    public List<HouseInfo> getInfoIdAndAddr(InputStream inputStream) throws IOException, XmlPullParserException {
        List<HouseInfo> list = new ArrayList<HouseInfo>();
        if (inputStream == null)
            return list;
        HouseInfo houseInfo = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("houseInfo".equals(nodeName)) {
                        houseInfo = new HouseInfo();
                    }
                    if (houseInfo != null) {
                        if ("address".equals(nodeName)) {
                            houseInfo.setAddress(parserPull.nextText());
                        } else if ("infoId".equals(nodeName)) {
                            houseInfo.setInfoId(parserPull.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("houseInfo")) {
                        list.add(houseInfo);
                        // Clearing the bean after appending means address or infoId tags between
                        // two houseInfo elements are ignored instead of overwriting the stored
                        // house.
                        houseInfo = null;
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return list;
    }



    /**
     * Collects questionnaire records; mpqid becomes the id, and start and end times are kept as
     * raw text.
     */
    public ArrayList<QuestingInvest> getQuestInvestList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        ArrayList<QuestingInvest> qiList = new ArrayList<QuestingInvest>();
        if (inputStream == null)
            return qiList;
        QuestingInvest qi = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("questionnaire".equals(nodeName)) {
                        qi = new QuestingInvest();
                    }
                    if (qi != null) {
                        if ("mpqid".equals(nodeName))
                            qi.setId(parserPull.nextText());
                        else if ("title".equals(nodeName))
                            qi.setTitle(parserPull.nextText());
                        else if ("description".equals(nodeName))
                            qi.setDescription(parserPull.nextText());
                        else if ("starttime".equals(nodeName))
                            qi.setStartTime(parserPull.nextText());
                        else if ("endtime".equals(nodeName))
                            qi.setEndTime(parserPull.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("questionnaire")) {
                        qiList.add(qi);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return qiList;
    }




    /**
     * 解析服务类别信息
     */
    public ArrayList<Service> getServiceTypeList(InputStream inputStream) throws IOException, XmlPullParserException {
        // Returns null, not an empty list, for a null stream. serviceLogoUrl is stored as the
        // picture URL here, whereas getServiceList stores it as the logo URL.
        ArrayList<Service> ql = null;
        if (inputStream == null)
            return ql;
        Service sc = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created on START_DOCUMENT, so it exists before the first
                    // serviceType closes and is returned empty when no record appears.
                    ql = new ArrayList<Service>();
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("serviceType".equals(nodeName)) {
                        sc = new Service();
                    }
                    if (sc != null) {
                        if ("serviceId".equals(nodeName))
                            sc.setId(parserPull.nextText());
                        else if ("serviceName".equals(nodeName))
                            sc.setName(parserPull.nextText());
                        else if ("serviceCode".equals(nodeName))
                            sc.setCode(parserPull.nextText());
                        else if ("serviceLogoUrl".equals(nodeName))
                            sc.setPicUrl(parserPull.nextText());
                        else if ("parentId".equals(nodeName))
                            sc.setParentId(parserPull.nextText());

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("serviceType")) {
                        // Each closed serviceType appends the bean that was opened for it.
                        ql.add(sc);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return ql;
    }

    public ArrayList<Second> getSecondTypeList(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Collects goodsCategory records into Second beans; a null stream gives null and the list
        // is created on START_DOCUMENT.
        ArrayList<Second> ql = null;
        if (inputStream == null)
            return ql;
        Second sc = null;
        XmlPullParser parserPull = getXmlPullParser(inputStream);
        int eventType = parserPull.getEventType();
        String nodeName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    ql = new ArrayList<Second>();
                    break;
                case XmlPullParser.START_TAG:
                    nodeName = parserPull.getName();
                    if ("goodsCategory".equals(nodeName)) {
                        sc = new Second();
                    }
                    if (sc != null) {

                        if ("clientShow".equals(nodeName))
                            sc.setClientShow(parserPull.nextText());
                        else if ("gcId".equals(nodeName))
                            sc.setGcId(parserPull.nextText());
                        else if ("gcName".equals(nodeName))
                            sc.setGcName(parserPull.nextText());
                        else if ("parentId".equals(nodeName))
                            sc.setParentId(parserPull.nextText());

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parserPull.getName().equals("goodsCategory")) {
                        ql.add(sc);
                    }
                    break;
            }
            eventType = parserPull.next();
        }
        return ql;
    }

	/**
	 * 获取商品详细信息
	 */
	public Goods getGoodsDetail(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Reads one goods record with its full detail; a null stream or a reply without goods
		// gives null.
		Goods goodsDetail = null;
		if (inputStream == null) {
			return goodsDetail;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if (tagName.equals("goods")) {
					goodsDetail = new Goods();
				}
				if (goodsDetail == null) {
					break;
				}
				// 商品原价
				if (tagName.equals("goodsActualPrice")) {
					// Here goodsActualPrice goes to the market price and goodsPrice to the sale
					// price, the reverse of getGoodsList; bad numbers are printed and skipped.
					try {
						double marketPrice = Double.parseDouble(parser
								.nextText());
						goodsDetail.setMarketPrice(marketPrice);
					} catch (NumberFormatException e1) {
						e1.printStackTrace();
					}
				}

				// 商品id
				else if ("goodsId".equals(tagName)) {
					goodsDetail.setGoodsId(parser.nextText());
				}
				// 商品名称
				else if ("goodsName".equals(tagName)) {
					goodsDetail.setGoodsName(parser.nextText());
				}
				// 商品价格
				else if ("goodsPrice".equals(tagName)) {
					try {
						// "99" parses to 99.0 and is stored as the sale price.
						double salePrice = Double.parseDouble(parser.nextText());
						goodsDetail.setSalePrice(salePrice);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 图片地址
				else if ("goodsUrl".equals(tagName)) {
					goodsDetail.setPicUrl(parser.nextText());
				}
				// 售后支持
				else if ("service".equals(tagName)) {
					goodsDetail.setSupportService(parser.nextText());
				}
				// 品牌
				else if ("sgBrand".equals(tagName)) {
					goodsDetail.setBrand(parser.nextText());
				}
				// 型号
				else if ("standardModel".equals(tagName)) {
					goodsDetail.setModel(parser.nextText());
				}
				// 库存
				else if ("totalNumber".equals(tagName)) {
					try {
						// totalNumber becomes the integer inventory; non-numeric text is printed
						// and the inventory left unset.
						int stock = Integer.parseInt(parser.nextText());
						goodsDetail.setInventory(stock);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 新品 1表示是新品
				else if ("newGoods".equals(tagName)) {
					// Only the value 1 marks new goods; 0, other numbers and bad text all store
					// false, because the flag starts false and the setter runs in every case.
					boolean isNewProduct = false;
					try {
						int isNew = Integer.parseInt(parser.nextText());
						if (isNew == 1) {
							isNewProduct = true;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goodsDetail.setNewGoods(isNewProduct);
				}
				// 特卖 1表示是特卖商品
				else if ("salesGoods".equals(tagName)) {
					// salesGoods follows the same rule: 1 gives true, anything else false.
					boolean isSale = false;
					try {
						int isOnSale = Integer.parseInt(parser.nextText());
						if (isOnSale == 1) {
							isSale = true;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					goodsDetail.setSaleGoods(isSale);
				}
				// 商品所属模块
				else if ("moduleType".equals(tagName)) {
					try {
						int type = Integer.parseInt(parser.nextText());
						goodsDetail.setGoodsType(type);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 商家ID
				else if ("sellerId".equals(tagName)) {
					goodsDetail.setSellerId(parser.nextText());
				}
				// 是否支持优惠券
				else if ("supportCoupons".equals(tagName)) {
					goodsDetail.setSupportCoupons(parser.nextText());
				}
				// 商品服务描述
				else if ("goodsDescription".equals(tagName)) {
					goodsDetail.setGoodsDescription(parser.nextText());
				}
				// 商家名称
				else if ("sellerName".equals(tagName)) {
					goodsDetail.setSellerName(parser.nextText());
				}
				// 商品评论人数
				else if ("evaluations".equals(tagName)) {
					goodsDetail.setEvaluations(parser.nextText());
				}
				// 这个商品的库存量
				else if ("shopGoodsCount".equals(tagName)) {
					goodsDetail.setShopGoodsCount(parser.nextText());
				}
				// 是否支持送货
				else if ("deliveryType".equals(tagName)) {
					goodsDetail.setDeliveryType(parser.nextText());
				}
				// 限时结束时间
				else if ("limitEndTime".equals(tagName)) {
					// Limit times are stored as raw text here, unlike getGoodsList, which passes
					// them through string2String.
					goodsDetail.setLimitEndTime(parser.nextText());
				}
				// 限时开始时间
				else if ("limitStartTime".equals(tagName)) {
					goodsDetail.setLimitStartTime(parser.nextText());
				}
				// 商品标签
				else if ("label".equals(tagName)) {
					goodsDetail.setLabel(parser.nextText());
				}
				// 用户评论数量
				else if ("reviewsNum".equals(tagName)) {
					goodsDetail.setReviewsNum(parser.nextText());
				}
				// 支付方式
				else if ("paymentType".equals(tagName)) {
					goodsDetail.setPaymentType(parser.nextText());
				}
				else if ("isPutGoods".equals(tagName)) {
					goodsDetail.setIsPutGoods(parser.nextText());
				}
				// 用户能购买商家商品的剩余量
				else if ("storeRemainCount".equals(tagName)) {
					goodsDetail.setStoreRemainCount(parser.nextText());
				}
				// 用户能够购买商品的剩余量
				else if ("remainCount".equals(tagName)) {
					goodsDetail.setRemainCount(parser.nextText());
				}
				// 特卖/秒杀状态
				else if ("specialOfferStatus".equals(tagName)) {
					goodsDetail.setSpecialOfferStatus(parser.nextText());
				}
				// 商品已经被买的数量
				else if ("specialOfferBuy".equals(tagName)) {
					goodsDetail.setSpecialOfferBuy(parser.nextText());
				}
				// 特卖/秒杀价格
				else if ("specialOfferPrice".equals(tagName)) {
					goodsDetail.setSpecialOfferPrice(parser.nextText());
				}
				// 商家服务电话
				else if ("sellerPhone".equals(tagName)) {
					goodsDetail.setSellerPhone(parser.nextText());
				}
				// 商品类型
				else if ("goodsType".equals(tagName)) {
					// goodsType fills the text virtual type, distinct from the integer type read
					// from moduleType above.
					goodsDetail.setGoodsVritualType(parser.nextText());
				}
				else if ("deliveryTemplate".equals(tagName)) {
					goodsDetail.setDeliveryTemplate(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return goodsDetail;
	}

	/**
	 * 解析发送消息的返回码
	 */
	public int getSendMsgResult(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Returns the last errorcode as an integer, 0 when the stream is null or the tag is
		// missing; unlike getResultByYOYEE, a non-numeric value is printed and the earlier number
		// kept.
		int errorCode = 0;
		if (inputStream == null) {
			return errorCode;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("errorcode")) {
					try {
						errorCode = Integer.valueOf(parser.nextText());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return errorCode;
	}

	/**
	 * 解析维修记录信息
	 */
	public List<ServiceOrder> getMainTainRecordList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects crmOrder maintenance records with date, ids, service name and state.
		List<ServiceOrder> serviceOrderList = new ArrayList<ServiceOrder>();
		if (inputStream == null) {
			return serviceOrderList;
		}
		ServiceOrder serviceOrder = null;
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				if (nodeName.equals("crmOrder")) {// 找到节点并新建一个ServiceOrder对象
					serviceOrder = new ServiceOrder();
				}
				if (serviceOrder == null) {
					break;
				}
				if (nodeName.equals("createDate")) {// 获取创建时间
					serviceOrder.setCreateDate(parser.nextText());
				} else if ("orderId".equals(nodeName)) {// 获取服务单编码
					serviceOrder.setOrderId(parser.nextText());
				} else if ("orderNum".equals(nodeName)) {// 获取服务单号
					serviceOrder.setCode(parser.nextText());
				} else if ("serviceName".equals(nodeName)) {// 获取服务类型
					serviceOrder.setServiceName(parser.nextText());
				} else if ("state".equals(nodeName)) {// 获取状态
					serviceOrder.setStateText(parser.nextText());
				} else if ("stateId".equals(nodeName)) {// 获取状态ID
					try {
						// stateId must be an integer; bad text is printed and the state id left
						// unset.
						int stateId = Integer.parseInt(parser.nextText());
						serviceOrder.setStateId(stateId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("crmOrder")) {// 节点结束时将服务单对象添加到集合
					serviceOrderList.add(serviceOrder);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return serviceOrderList;

	}

	/**
	 * 解析快递信息
	 *
	 */
	public List<ExpressOrder> getExpressOrderList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects express records; stateId is kept as text here, unlike the integer state ids of
		// the order parsers.
		List<ExpressOrder> expressOrderList = new ArrayList<ExpressOrder>();
		if (inputStream == null) {
			return expressOrderList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		ExpressOrder expressorder = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				if (nodeName.equals("express")) {// 找到节点并新建一个ExpressOrder对象
					expressorder = new ExpressOrder();
				}
				if (expressorder == null) {
					break;
				}
				if (nodeName.equals("createDate")) {// 获取创建时间
					expressorder.setCreateDate(parser.nextText());
				} else if ("expressId".equals(nodeName)) {// 获取快递ID
					expressorder.setExpressId(parser.nextText());
				} else if ("expressName".equals(nodeName)) {// 获取快递名称
					expressorder.setExpressName(parser.nextText());
				} else if ("expressNo".equals(nodeName)) {// 获取快递单号
					expressorder.setExpressNo(parser.nextText());
				} else if ("stateId".equals(nodeName)) {// 获取状态ID
					// expressNo and expressId are separate fields; both are stored as read.
					expressorder.setStateId(parser.nextText());
				} else if ("qrcode".equals(nodeName)) {// 获取二维码
					expressorder.setQrCodePath(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("express")) {// 节点结束时将快递对象添加到集合
					expressOrderList.add(expressorder);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return expressOrderList;
	}// 解析快递信息 end

	/**
	 * 解析返回信息
	 *
	 */
	public int getResults(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Returns the last flag as an integer, 0 for a null stream or a missing flag; non-numeric
		// text throws NumberFormatException.
		int flag = 0;
		if (inputStream == null) {
			return flag;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String nodeName = parser.getName();
				if (nodeName.equals("flag")) {// 获取返回标志
					flag = Integer.valueOf(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return flag;

	}

	/**
	 * 找商家列表
	 */
	public List<AroundBusiness> getAdapterSellerList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects shop records into AroundBusiness beans and closes the stream before returning;
		// a null stream gives an empty list without closing anything.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// Field checks run only for tags other than shop and only once a shop has started.
				if (nodeName.equals("shop")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("shopId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessName
					} else if ("shopName".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
					} else if ("shopTelNo".equals(nodeName)) {
						// phone
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
					} else if ("address".equals(nodeName)) {
						// address
						String address = parser.nextText();
						aroundBusiness.setAddress(address);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("shop")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		// Closing here makes this method the stream's owner when parsing succeeds; if parsing
		// throws, the close is not reached and the stream stays open for the caller.
		inputStream.close();
		return businessList;

	}

	/**
	 * 找商家列表
	 */
	public List<AroundBusiness> getManageSellerList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects crmManageSeller records with image, distance, description, label, score,
		// spending and verification data, then closes the stream.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if (nodeName.equals("crmManageSeller")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("businessId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessPicUrl
					} else if ("businessPicUrl".equals(nodeName)) {
						String bIcon = parser.nextText();
						aroundBusiness.setImageUrl(bIcon);
						// businessName
					} else if ("businessName".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
						// phone
					} else if ("phone".equals(nodeName)) {
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
						// address
					} else if ("address".equals(nodeName)) {
						String address = parser.nextText();
						aroundBusiness.setAddress(address);
						// distance
					} else if ("distance".equals(nodeName)) {
						// distance parses as a float, so "1.25" gives 1.25; bad text is printed
						// and skipped.
						try {
							float distance = Float
									.parseFloat(parser.nextText());
							aroundBusiness.setDistance(distance);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// description
					} else if ("description".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setDescription(description);
					} else if ("label".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setLable(description);

					} else if ("score".equals(nodeName)) {
						// 评分为空时记0，超过5时记5
						try {
							// Scores are parsed as integers, so "4.5" throws
							// NumberFormatException, which is printed and leaves the score unset;
							// negative numbers pass unchanged, e.g. "-1" stays -1, while "7" is
							// stored as 5.
							String score = parser.nextText();
							if (PublicFunction.isStringNullOrEmpty(score)) {
								aroundBusiness.setScore(0);
							} else {
								int integer = Integer.valueOf(score);
								if (integer <= 5){
									aroundBusiness.setScore(Integer
											.valueOf(score));
								}else{
									aroundBusiness.setScore(5);
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("perConsumption".equals(nodeName)) {
						String description = parser.nextText();
						aroundBusiness.setPerConsumption(description);
					} else if ("isVerified".equals(nodeName)) {
						String isVerified = parser.nextText();
						aroundBusiness.setIsVerified(isVerified);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("crmManageSeller")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		// Same ownership rule as the other closing parsers: closed after a full parse, left open
		// when an exception escapes.
		inputStream.close();
		return businessList;

	}

	/**
	 * 找电话列表
	 */
	public List<AroundBusiness> getManagePhoneList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Collects crmManagePhone entries reusing AroundBusiness: callId becomes the business id,
		// name the business name and phone the phone; the stream is closed afterwards.
		List<AroundBusiness> businessList = new ArrayList<AroundBusiness>();
		if (inputStream == null) {
			return businessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int event = parser.getEventType();
		AroundBusiness aroundBusiness = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if (nodeName.equals("crmManagePhone")) {
					aroundBusiness = new AroundBusiness();
				} else if (aroundBusiness != null) {
					// businessId
					if (nodeName.equals("callId")) {
						String bId = parser.nextText();
						aroundBusiness.setBusinessId(bId);
						// businessName
					} else if ("name".equals(nodeName)) {
						String bName = parser.nextText();
						aroundBusiness.setBusinessName(bName);
						// phone
					} else if ("phone".equals(nodeName)) {
						String phone = parser.nextText();
						aroundBusiness.setPhone(phone);
					}

				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("crmManagePhone")) {
					businessList.add(aroundBusiness);
				}
				break;
			}
			event = parser.next();
		}
		inputStream.close();
		return businessList;

	}

	/**
	 * 从xml解析缴费记录
	 */
	public ArrayList<PropertyAccount> getPayHistoryListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Collects paymentRecord entries as text fields on PropertyAccount and closes the stream;
		// a null stream gives an empty list.
		ArrayList<PropertyAccount> propertyAccounts = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return propertyAccounts;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("paymentRecord")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {

					// style
					if (tagName.equals("paymentType")) {
						String style = parser.nextText();
						propertyAccount.setPayStyle(style);
						// data
					} else if ("payMentDate".equals(tagName)) {
						String data = parser.nextText();
						propertyAccount.setPropertyDate(data);
						// alreadyMoney
					} else if ("payMentAmount".equals(tagName)) {
						String alreadyMoney = parser.nextText();
						propertyAccount.setAlreadyMoney(alreadyMoney);
					} else if ("state".equals(tagName)) {
						String alreadyMoney = parser.nextText();
						propertyAccount.setSettlementStatus(alreadyMoney);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("paymentRecord")) {
					propertyAccounts.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return propertyAccounts;
	}// 从xml解析缴费记录

	/**
	 * 从xml解析楼栋记录
	 */
	public ArrayList<RoadAccess> getBuildList(InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Collects building records with address, id, default flag, auth flag and house id, then
		// closes the stream.
		ArrayList<RoadAccess> accessList = new ArrayList<RoadAccess>();
		if (inputStream == null) {
			return accessList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		RoadAccess roadAccess = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("building")) {// 找到节点并新建一个对象
					roadAccess = new RoadAccess();
				} else if (roadAccess != null) {
					// address
					if (tagName.equals("address")) {
						String address = parser.nextText();
						roadAccess.setAddress(address);
						// buildingId
					} else if ("buildingId".equals(tagName)) {
						String buildingId = parser.nextText();
						roadAccess.setBuildingId(buildingId);
						// isDefault
					} else if ("isDefault".equals(tagName)) {
						String isDefaultStr = parser.nextText();
						// isDefault and authType accept only the exact string 1 as true; blank
						// text and any other value, including "01", give false.
						if (PublicFunction.isStringNullOrEmpty(isDefaultStr)) {
							roadAccess.setDefault(false);
						} else {
							roadAccess.setDefault("1".equals(isDefaultStr));
						}
					} else if ("authType".equals(tagName)) {
						String authStr = parser.nextText();
						if (PublicFunction.isStringNullOrEmpty(authStr)) {
							roadAccess.setAuthType(false);
						} else
							roadAccess.setAuthType("1".equals(authStr));

					} else if ("houseId".equals(tagName)) {
						String houseId = parser.nextText();
						roadAccess.setHouseId(houseId);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("building")) {
					accessList.add(roadAccess);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accessList;
	}// 从xml解析楼栋记录

	/**
	 * 从xml解析账户余额信息
	 */
	public PropertyAccount getPropertyAccountFromServer(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Reads the payment element's prepaid and unpaid amounts, storing prepaidAmount through
		// setAlreadyMoney. Null input or no payment tag gives null, and this method does not close
		// the stream.
		PropertyAccount propertyAccount = null;
		if (inputStream == null) {
			return propertyAccount;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("payment")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					// prepaidAmount
					if (tagName.equals("prepaidAmount")) {
						String prepaidAmount = parser.nextText();
						propertyAccount.setAlreadyMoney(prepaidAmount);
						// unpaidAmount
					} else if ("unpaidAmount".equals(tagName)) {
						String unpaidAmount = parser.nextText();
						propertyAccount.setUnpaidAmount(unpaidAmount);
					}

				}
				break;
			}
			eventType = parser.next();
		}
		return propertyAccount;
	}// 从xml解析账户余额信息

	/**
	 * 从xml获取物业账单目录记录
	 */
	public ArrayList<PropertyAccount> getBillCateListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Collects billCateLog entries: fiName as cost type, receivable, billDate as property date
		// and billType; closes the stream.
		ArrayList<PropertyAccount> accountList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return accountList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("billCateLog")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					// fiName
					if (tagName.equals("fiName")) {
						String cate = parser.nextText();
						propertyAccount.setCostType(cate);
						// receivable
					} else if ("receivable".equals(tagName)) {
						String receivable = parser.nextText();
						propertyAccount.setReceivable(receivable);
						// billDate
					} else if ("billDate".equals(tagName)) {
						String date = parser.nextText();
						propertyAccount.setPropertyDate(date);
						// billType
					} else if ("billType".equals(tagName)) {
						String billType = parser.nextText();
						propertyAccount.setBillType(billType);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("billCateLog")) {
					accountList.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accountList;
	}// 从xml获取物业账单目录记录

	/**
	 * 从Xml获取物业账单明细记录
	 */
	public ArrayList<PropertyAccount> getBillCateDetailListFromServer(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		// Collects bill detail entries including receivableId and settlementStatus; closes the
		// stream.
		ArrayList<PropertyAccount> accountList = new ArrayList<PropertyAccount>();
		if (inputStream == null) {
			return accountList;
		}
		XmlPullParser parser = getXmlPullParser(inputStream);
		int eventType = parser.getEventType();
		PropertyAccount propertyAccount = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:// 解析开始节点
				String tagName = parser.getName();
				if (tagName.equals("bill")) {// 找到节点并新建一个对象
					propertyAccount = new PropertyAccount();
				} else if (propertyAccount != null) {
					if (tagName.equals("receivableId")) {
						String receivableId = parser.nextText();
						propertyAccount.setReceivableId(receivableId);
					} else if (tagName.equals("fiName")) {
						String fiName = parser.nextText();
						propertyAccount.setCostType(fiName);
						// billDate
					} else if ("billDate".equals(tagName)) {
						String billDate = parser.nextText();
						propertyAccount.setPropertyDate(billDate);
						// receivable
					} else if ("receivable".equals(tagName)) {
						String receivable = parser.nextText();
						propertyAccount.setReceivable(receivable);
					} else if ("settlementStatus".equals(tagName)) {
						String settlementStatus = parser.nextText();
						propertyAccount.setSettlementStatus(settlementStatus);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 解析节点结束标签
				if (parser.getName().equals("bill")) {
					accountList.add(propertyAccount);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return accountList;

	}

	// 解析访客通行证信息数据
	public VisitPassInfor getVisitorPassInfor(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Reads one crmVisitPass into VisitPassInfor and closes the stream; null input or no
		// crmVisitPass gives null.
		VisitPassInfor passInfor = null;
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
					passInfor = new VisitPassInfor();
				} else {
					if (passInfor == null) {
						break;
					}
					// visitId becomes the pass id, buildingSite fills the house info name and
					// codePath the picture path; other fields keep their tag's meaning.
					if (tagName.equals("visitId")) {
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
		// Returns only the reason names, one per visitReason element, in document order; reasonId
		// is read into a temporary bean but not returned.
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
				if (tagName.equals("visitReason")) {
					passInfor = new VisitPassInfor();
				} else {
					if (passInfor == null) {
						break;
					}
					if (tagName.equals("reasonId")) {
						passInfor.setPassId(xmlPullParser.nextText());
					} else if ("reasonName".equals(tagName)) {
						passInfor.setVisitReason(xmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = xmlPullParser.getName();
				if (tagName.equals("visitReason")) {
					// The name is taken when visitReason closes, from the value read out of its
					// reasonName child.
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
		// Collects dictDetail entries as room types: detailId as id and detailName as name; closes
		// the stream.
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
		// Collects house listings; price, priceType and houseSize are parsed only when not blank.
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
						if(!PublicFunction.isStringNullOrEmpty(value)){
							// Non-blank text is parsed without a guard, so "12.5" gives 12.5f
							// while "abc" throws NumberFormatException out of the method, skipping
							// the close below.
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
		// Reads one house with all its detail fields; a null stream or no house tag gives null,
		// and the stream is not closed here.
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
				if (tagName.equals("house")) {
					houseRent = new HouseRent();
				}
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
					// houseSize, price and priceType are converted only when not blank; blank
					// leaves the field unset, and a bad number throws NumberFormatException.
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

	/**
	 * Collects house listings into HousePublishInfo beans and closes the stream; price becomes the
	 * rent text and projectName the community name.
	 */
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

	public HousePublishInfo getHouseProjectAdd(final InputStream inputStream)
			throws IOException, XmlPullParserException {

		// Returns the address of the last project element, wrapped in a HousePublishInfo; null for
		// null input or no project.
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
		// Fills one HouseInfoSelector with parallel id and name lists for five groups: roomType,
		// orientation, houseType, property and propertyInhande. Returns null for null input or
		// when houseSelector is missing.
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
					// A group tag such as roomType sets flag, and while the flag holds, detailId
					// and detailName tags feed that group; detailName clears it. So
					// <roomType><detailId>2</detailId><detailName>x</detailName></roomType> adds 2
					// and x to the room type lists, and each further pair needs its own group tag
					// first.
					if (tagName.equals("roomType") || "roomType".equals(flag)) {
						flag = "roomType";
						if (tagName.equals("detailId")) {
							houseInfo.addRoomTypeIdList(xmlPullParser
									.nextText());
						} else if (tagName.equals("detailName")) {
							houseInfo.addRoomTypeNameList(xmlPullParser
									.nextText());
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
						// The flag for this group is spelled propertyInHande while the tag is
						// propertyInhande; the set and the test use the same flag spelling, so the
						// group still matches.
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

		// Collects the user's published houses; state fills the check field, raleaseTime the time
		// and projectName the name.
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
					// The paging tag is matched as haxNext; only the exact text Y sets hasNext
					// true, so N, empty or other text gives false.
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

	public List<Comment> getGoodsCommentsList(InputStream inputStream) throws IOException, XmlPullParserException{
		Comment comment = null;
		XmlPullParser parser = null;
		// Collects goods reviews where each result element is one review; closes the stream when
		// it was not null.
		List<Comment> commentList = new ArrayList<Comment>();
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("result")){
						comment = new Comment();
					}else if (comment != null) {
						if(nodeName.equals("userName")){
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

	public List<Comment> getCommentsList(InputStream inputStream) throws IOException, XmlPullParserException{
		Comment comment = null;
		XmlPullParser parser = null;
		// Collects crmReview entries; submitName, filePath and submitUserId become user name,
		// picture and user id.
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
							try {
								// score must be an integer; bad text is printed and skipped.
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

	public AroundBusiness getAroundBusiness(InputStream inputStream) throws IOException, XmlPullParserException{
		// Reads one crmManageSeller into AroundBusiness without closing the stream; returns null
		// when none is found. Unlike getManageSellerList, the score is stored as parsed, with no
		// clamp to 0..5.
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
							// "4" gives a score of 4, while "4.5" is printed as a
							// NumberFormatException and leaves the score unset.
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
								// Coordinates parse as doubles, so "31.2" gives 31.2; bad text is
								// printed and the coordinate left unset.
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
	
	public HouseInfoSelector getProjectInfo(InputStream inputStream) throws IOException, XmlPullParserException{
		// Uses the same flag scheme as getHousePublishInfo with two groups, projectCategory and
		// salesStatus, each feeding parallel id and name lists. Returns null for null input or no
		// projectSelector.
		HouseInfoSelector info = null;
		XmlPullParser parser = null;
		if(inputStream != null){
			parser = getXmlPullParser(inputStream);
			int eventType = parser.getEventType();
			String flag = "";
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if(nodeName.equals("projectSelector")){
						info = new HouseInfoSelector();
					}else if (info != null) {
						if(nodeName.equals("projectCategory") || "projectCategory".equals(flag)){
							flag = "projectCategory";
							if(nodeName.equals("detailId")){
								info.addCategoryIdList(parser.nextText());
							}else if ("detailName".equals(nodeName)){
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

	public ArrayList<GoodsCar> getGoodsCar(InputStream inputStream) throws IOException,XmlPullParserException{
		// Collects cart goods where each result element is one item with id, price, name and
		// picture; closes the stream.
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

	public ArrayList<HouseLeaseInfo> getBuildingListInfor(InputStream inputStream) throws IOException,XmlPullParserException{

		// Collects project summaries into HouseLeaseInfo: averagePrice becomes the monthly price,
		// areaName the address, plate the house pattern and salesStatusName the rent type.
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
							// Any exception from the float parse is swallowed silently, so a bad
							// averagePrice leaves the monthly price unset.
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

	public HouseLeaseInfo getBuildingDetail(InputStream inputStream) throws IOException,XmlPullParserException{

		// Reads one project with its full detail; null input or no project gives null, and the
		// stream is not closed here.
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
								// averagePrice and houseSize swallow any parse exception, so bad
								// text leaves those fields unset.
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

	public List<AfterSalesHistory> getTeamBuyingTicketsHistoryList(InputStream inputStream) throws IOException, XmlPullParserException{
		// Collects tbgAfterSaleDealRecordBeans entries with title, operation name and time,
		// attachments and content; closes the stream.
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

	public List<AfterSalesHistory> getAfterSalesHistoryList(InputStream inputStream) throws IOException, XmlPullParserException{
		// Same as getTeamBuyingTicketsHistoryList but for tbgAfterSaleDealRecord elements, reading
		// operationId instead of title.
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

	public Coupons getCoupons(InputStream inputStream) throws IOException, XmlPullParserException{
		// Reads one coupons element; the numeric fields are parsed with printed failures. Returns
		// null for null input or no coupons tag.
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
							// couponsCode fills the coupon number, and preferentialPrice below
							// becomes the amount, so "5" gives 5.0.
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
	/**
	 * 获取售后原因列表
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<AfterSalesReason> getAfterSalesReasonList(InputStream is)
			throws IOException, XmlPullParserException {
		// Collects afterSalesReason entries by id and name; an empty list for null input.
		List<AfterSalesReason> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			AfterSalesReason afterSalesReason = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("afterSalesReason")) {
						afterSalesReason = new AfterSalesReason();
					}
					if (afterSalesReason != null) {
						if (nodeName.equals("afterSalesReasonName")) {
							afterSalesReason
									.setAfterSalesReasonName(xmlPullParser
											.nextText());
						} else if ("afterSalesReasonId".equals(nodeName)) {
							afterSalesReason
									.setAfterSalesReasonId(xmlPullParser
											.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("afterSalesReason")) {
						list.add(afterSalesReason);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取状态信息（在更新状态时返回响应中提取）
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Map<String, String> getResultMap(InputStream is) throws IOException,
			XmlPullParserException {
		// Maps result to the key submit_result and msg to submit_msg; absent tags leave their keys
		// absent and later tags overwrite earlier ones.
		Map<String, String> map = new HashMap<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("result")) {
						map.put("submit_result", xmlPullParser.nextText());
					} else if (nodeName.equals("msg")) {
						map.put("submit_msg", xmlPullParser.nextText());
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return map;
	}

	/**
	 * 获取售后服务详细
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public AfterSales getAfterSales(InputStream is) throws IOException,
			XmlPullParserException {
		// Reads one tbgAfterSale record; state and type ids and the refund amount are numeric,
		// with failures printed. Null for null input or no record.
		AfterSales afterSales = null;
		if (is == null) {
			return afterSales;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals("tbgAfterSale")) {
					afterSales = new AfterSales();
				}
				if (afterSales != null) {
					if (nodeName.equals("afterSalesId")) {
						afterSales.setAfterSalesId(xmlPullParser.nextText());
					} else if ("afterSalesStateId".equals(nodeName)) {
						try {
							afterSales.setAfterSalesStateId(Integer
									.parseInt(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesStateName".equals(nodeName)) {
						afterSales.setAfterSalesStateName(xmlPullParser
								.nextText());
					} else if ("afterSalesTypeId".equals(nodeName)) {
						try {
							afterSales.setAfterSalesTypeId(Integer
									.parseInt(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("afterSalesTypeName".equals(nodeName)) {
						afterSales.setAfterSalesTypeName(xmlPullParser
								.nextText());
					} else if ("afterSalesReason".equals(nodeName)) {
						afterSales.setAfterSalesReason(xmlPullParser.nextText());
					} else if ("afterSaleReasonId".equals(nodeName)) {
						afterSales.setAfterSalesReasonId(xmlPullParser
								.nextText());
					} else if ("refundAmount".equals(nodeName)) {
						try {
							afterSales.setRefundAmount(Double
									.parseDouble(xmlPullParser.nextText()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("details".equals(nodeName)) {
						afterSales.setDetails(xmlPullParser.nextText());
					} else if ("Attachments".equals(nodeName)) {
						// Attachments is matched with a capital A, so a lowercase attachments tag
						// is ignored.
						afterSales.setAttachments(xmlPullParser.nextText());
					} else if ("sellerName".equals(nodeName)) {
						// sellerName fills the seller shop field.
						afterSales.setSellerShop(xmlPullParser.nextText());
					} else if ("sellerId".equals(nodeName)) {
						afterSales.setSellerId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return afterSales;
	}

	/**
	 * 获取首页轮播图url
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<HomeimageBean> getHomePageUrlList(InputStream is)
			throws IOException, XmlPullParserException {
		// Collects slide entries for the home page, each with gmId, picture path, relatetype, url,
		// serverName and title, all as text.
		List<HomeimageBean> list = new ArrayList<HomeimageBean>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			HomeimageBean imagebean = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("slide")) {
						imagebean = new HomeimageBean();

					}
					if (imagebean != null) {
						if (nodeName.equals("gmId")) {
							imagebean.setGmId(xmlPullParser.nextText());
						} else if ("picPath".equals(nodeName)) {
							imagebean.setPicPath(xmlPullParser.nextText());
						} else if ("relatetype".equals(nodeName)) {
							imagebean.setRelatetype(xmlPullParser.nextText());
						} else if ("url".equals(nodeName)) {
							imagebean.setUrl(xmlPullParser.nextText());
						} else if ("serverName".equals(nodeName)) {
							imagebean.setServerName(xmlPullParser.nextText());
						} else if ("title".equals(nodeName)) {
							imagebean.setTitle(xmlPullParser.nextText());
						}

					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("slide")) {
						list.add(imagebean);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取优惠券BEANS
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public TeamBuyingCoupons getTeamBuyingCoupons(InputStream is)
			throws IOException, XmlPullParserException {
		// Reads one list element's coupon status fields; returns null when the stream is null or
		// no list tag appears.
		TeamBuyingCoupons coupons = null;
		if (is == null) {
			return coupons;
		}
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals("list")) {
					coupons = new TeamBuyingCoupons();
					// Breaking right after creating the bean skips the field checks for the list
					// tag itself; the fields come from its children.
					break;
				}
				if (coupons != null) {
					if (nodeName.equals("status")) {
						coupons.setStatus(xmlPullParser.nextText());
					} else if (nodeName.equals("isSupport")) {
						coupons.setIsSupport(xmlPullParser.nextText());
					} else if (nodeName.equals("couponsState")) {
						coupons.setCouponsState(xmlPullParser.nextText());
					} else if (nodeName.equals("price")) {
						coupons.setPrice(xmlPullParser.nextText());
					} else if (nodeName.equals("couponsId")) {
						coupons.setCouponsId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return coupons;
	}

	/**
	 * 获取抢购详情BEANS
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public GroupBuyOrderBean getTeamBuyRightDetail(InputStream is)
			throws IOException, XmlPullParserException {
		// Reads one goods element into GroupBuyOrderBean with names, prices, group-buy details and
		// times; null for null input or no goods.
		GroupBuyOrderBean goods = null;
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new GroupBuyOrderBean();
					}
					if (goods != null) {
						if (nodeName.equals("goodsDescription")) {
							goods.setGoodsDescription(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsName")) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsActualPrice")) {
							goods.setGoodsActualPrice(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsPrice")) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyDetail")) {
							goods.setGroupByDetail(xmlPullParser.nextText());
						} else if (nodeName.equals("label")) {
							goods.setLabel(xmlPullParser.nextText());
						} else if (nodeName.equals("needAppointment")) {
							goods.setNeedAppointment(xmlPullParser.nextText());
						} else if (nodeName.equals("supportBack")) {
							goods.setSupportBack(xmlPullParser.nextText());
						} else if (nodeName.equals("shopName")) {
							goods.setShopName(xmlPullParser.nextText());
						} else if (nodeName.equals("goodsUrl")) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyEndTime")) {
							goods.setGroupBuyEndTime(xmlPullParser.nextText());
						} else if (nodeName.equals("groupBuyStartTime")) {
							goods.setGroupBuyStartTime(xmlPullParser.nextText());
						} else if (nodeName.equals("supportCoupons")) {
							goods.setSupportCoupons(xmlPullParser.nextText());
						} else if (nodeName.equals("details")) {
							goods.setmDetail(xmlPullParser.nextText());
						} else if (nodeName.equals("sellerId")) {
							goods.setSellerId(xmlPullParser.nextText());
						}

					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return goods;
	}

	/**
	 * 获取商城列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<marketBeans> getMarketList(InputStream is) throws IOException,
			XmlPullParserException {
		// Collects goods elements as marketBeans holding shop data; a null stream gives an empty
		// list.
		List<marketBeans> list = new ArrayList<marketBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			marketBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new marketBeans();

					}
					if (goods != null) {
						if (nodeName.equals("shopId")) {
							goods.setShopId(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setShopName(xmlPullParser.nextText());
						} else if ("shopStarLevel".equals(nodeName)) {
							goods.setShopStarLevel(xmlPullParser.nextText());
						} else if ("shopTelNo".equals(nodeName)) {
							goods.setShopTelNo(xmlPullParser.nextText());
						} else if ("Address".equals(nodeName)) {
							// Address and PicUrl are matched with capital first letters, so
							// lowercase tags are ignored.
							goods.setAddress(xmlPullParser.nextText());
						} else if ("PicUrl".equals(nodeName)) {
							goods.setPicUrl(xmlPullParser.nextText());
						}

					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getBackHomeList(InputStream is) throws IOException,
			XmlPullParserException {
		// Collects goods entries with id, picture and name; an empty list for null input.
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			GoodsBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new GoodsBeans();

					}
					if (goods != null) {
						if (nodeName.equals("goodsId")) {
							goods.setGoodsId(xmlPullParser.nextText());
						} else if ("goodsUrl".equals(nodeName)) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if ("goodsName".equals(nodeName)) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if ("payService".equals(nodeName)) {
							// payService is stored through setNeedAppointment.
							goods.setNeedAppointment(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购优惠券详情Beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<MyCoupon> getCouponInfor(InputStream is) throws IOException,
			XmlPullParserException {
		// Collects couponsBeans entries with dates, type, prices and counts; cpType fills the
		// tickets type.
		List<MyCoupon> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			MyCoupon goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("couponsBeans")) {
						goods = new MyCoupon();

					}
					if (goods != null) {
						if (nodeName.equals("startDate")) {
							goods.setStartDate(xmlPullParser.nextText());
						} else if ("endDate".equals(nodeName)) {
							goods.setEndDate(xmlPullParser.nextText());
						} else if ("cpType".equals(nodeName)) {
							goods.setTicketstype(xmlPullParser.nextText());
						} else if ("preferentialPrice".equals(nodeName)) {
							goods.setPreferentialPrice(xmlPullParser.nextText());
						} else if ("discount".equals(nodeName)) {
							goods.setDiscount(xmlPullParser.nextText());
						} else if ("conditionsPrice".equals(nodeName)) {
							goods.setConditionsPrice(xmlPullParser.nextText());
						} else if ("buyNumber".equals(nodeName)) {
							goods.setBuyNumber(xmlPullParser.nextText());
						} else if ("givenNumber".equals(nodeName)) {
							goods.setGivenNumber(xmlPullParser.nextText());
						} else if ("CouponsCode".equals(nodeName)) {
							// The code tag here is CouponsCode with a capital C, stored as the
							// coupon number.
							goods.setCpNo(xmlPullParser.nextText());
						} else if ("cpId".equals(nodeName)) {
							goods.setCpId(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("couponsBeans")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 团购商品信息解析
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<Goods> getGoodsInfor(InputStream is) throws IOException,
			XmlPullParserException {
		// Collects goods entries: shopId and shopName become seller id and name, goodsPic the
		// picture URL, and price, coupon type and delivery data stay text.
		List<Goods> list = new ArrayList<>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			Goods goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new Goods();

					}
					if (goods != null) {
						if (nodeName.equals("shopId")) {
							goods.setSellerId(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setSellerName(xmlPullParser.nextText());
						} else if ("goodsPrice".equals(nodeName)) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if ("couponType".equals(nodeName)) {
							goods.setCouponType(xmlPullParser.nextText());
						} else if ("goodsPic".equals(nodeName)) {
							goods.setPicUrl(xmlPullParser.nextText());
						} else if ("deliveryType".equals(nodeName)) {
							goods.setDeliveryType(xmlPullParser.nextText());
						} else if ("deliveryPrice".equals(nodeName)) {
							goods.setDeliveryPrice(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}

	/**
	 * 获取团购商品列表beans
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<GoodsBeans> getTeamBuyingGoodsList(InputStream is)
			throws IOException, XmlPullParserException {
		// Collects group-buy goods with paging and timing fields, all as text.
		List<GoodsBeans> list = new ArrayList<GoodsBeans>();
		if (is != null) {
			XmlPullParser xmlPullParser = getXmlPullParser(is);
			int eventType = xmlPullParser.getEventType();
			GoodsBeans goods = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("goods")) {
						goods = new GoodsBeans();

					}
					if (goods != null) {
						if (nodeName.equals("goodsId")) {
							goods.setGoodsId(xmlPullParser.nextText());
						} else if ("moduleType".equals(nodeName)) {
							goods.setModuleType(xmlPullParser.nextText());
						} else if ("goodsActualPrice".equals(nodeName)) {
							goods.setGoodsActualPrice(xmlPullParser.nextText());
						} else if ("goodsUrl".equals(nodeName)) {
							goods.setGoodsUrl(xmlPullParser.nextText());
						} else if ("goodsName".equals(nodeName)) {
							goods.setGoodsName(xmlPullParser.nextText());
						} else if ("label".equals(nodeName)) {
							goods.setLabel(xmlPullParser.nextText());
						} else if ("goodsPrice".equals(nodeName)) {
							goods.setGoodsPrice(xmlPullParser.nextText());
						} else if ("goodsDescription".equals(nodeName)) {
							goods.setGoodsDescription(xmlPullParser.nextText());
						} else if ("groupBuyDetail".equals(nodeName)) {
							goods.setGroupBuyDetail(xmlPullParser.nextText());
						} else if ("needAppointment".equals(nodeName)) {
							goods.setNeedAppointment(xmlPullParser.nextText());
						} else if ("supportBack".equals(nodeName)) {
							goods.setSupportBack(xmlPullParser.nextText());
						} else if ("shopName".equals(nodeName)) {
							goods.setShopName(xmlPullParser.nextText());
						} else if ("hasNext".equals(nodeName)) {
							String hasNextStr = xmlPullParser.nextText();
							// hasNext is normalised to N or Y: only the exact text N stays N, and
							// everything else, empty included, becomes Y.
							if ("N".equals(hasNextStr)) {
								goods.setHasNext("N");
							} else {
								goods.setHasNext("Y");
							}

						} else if ("pageSize".equals(nodeName)) {
							goods.setPageSize(xmlPullParser.nextText());
						} else if ("sellerId".equals(nodeName))
							goods.setSellerId(xmlPullParser.nextText());
						else if ("currPage".equals(nodeName)) {
							goods.setCurrPage(xmlPullParser.nextText());
						} else if ("totalPage".equals(nodeName)) {
							goods.setTotalPage(xmlPullParser.nextText());
						} else if ("groupBuyState".equals(nodeName)) {
							goods.setGroupBuyState(xmlPullParser.nextText());
						} else if ("residueStartTime".equals(nodeName)) {
							goods.setResidueStartTime(xmlPullParser.nextText());
						} else if ("residueEndTime".equals(nodeName)) {
							goods.setResidueEndTime(xmlPullParser.nextText());
						} else if ("groupBuyEndTime".equals(nodeName)) {
							goods.setGroupBuyEndTime(xmlPullParser.nextText());
						} else if ("groupBuyStartTime".equals(nodeName)) {
							goods.setGroupBuyStartTime(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("goods")) {
						list.add(goods);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		return list;
	}
	/**
	 * 获取待商家报价详情
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public offerOrderBean getorderBillResult(InputStream is) throws IOException,
			XmlPullParserException {
		// Reads a list element's result into isSuccess and its orderNum and orderId; returns null
		// when no list tag appears.
		XmlPullParser xmlPullParser = getXmlPullParser(is);
		int eventType = xmlPullParser.getEventType();
		offerOrderBean orderDetail = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = xmlPullParser.getName();
				if (nodeName.equals("list")) {
					orderDetail = new offerOrderBean();
				}
				if (orderDetail != null) {
					if (nodeName.equals("result")) {
						orderDetail.setIsSuccess(xmlPullParser.nextText());
					} else if ("orderNum".equals(nodeName)) {
						orderDetail.setOrderNum(xmlPullParser.nextText());
					} else if ("orderId".equals(nodeName)) {
						orderDetail.setOrderId(xmlPullParser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return orderDetail;
	}

    public List<GroupBuyOrderBean> submitTickets(InputStream in) throws IOException, XmlPullParserException {
        // 写一个List
        List<GroupBuyOrderBean> BackOrderedList = new ArrayList<GroupBuyOrderBean>();
        // Collects groupBuyOrder entries with order id, tickets and title; an empty list for null
        // input.
        if (in == null) {
            return BackOrderedList;
        }
        GroupBuyOrderBean groupbuyorderdata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("groupBuyOrder")) {
                        groupbuyorderdata = new GroupBuyOrderBean();
                    }
                    if (groupbuyorderdata != null) {
                        if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTitle(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("groupBuyOrder")) {
                        BackOrderedList.add(groupbuyorderdata);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return BackOrderedList;
    }

    public GroupBuyOrderBean getTeamBuyingDetail(InputStream in) throws IOException, XmlPullParserException {
        // Reads one groupBuyOrder with amounts, dates, refund and quantity fields; null when no
        // groupBuyOrder appears.
        GroupBuyOrderBean goodsBuyingData = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();

                    if (tagName.equals("groupBuyOrder")) {
                        goodsBuyingData = new GroupBuyOrderBean();
                    }
                    if (goodsBuyingData != null) {
                        if (tagName.equals("couponsMoney")) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setCouponsMoney(nextText);
                        } else if ("createDate".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setCreateDate(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGbTitle(nextText);
                        } else if ("goodsId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setGoodsId(nextText);
                        } else if ("isRefund".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setIsRefund(nextText);
                        } else if ("needAppointment".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setNeedAppointment(nextText);
                        } else if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderId(nextText);
                        } else if ("orderNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderNum(nextText);
                        } else if ("orderStatus".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setOrderStatus(nextText);
                        } else if ("payMoney".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setPayMoney(nextText);
                        } else if ("quantity".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setQuantity(nextText);
                        } else if ("supportBackAtAl".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSupportBackAtAll(nextText);
                        } else if ("supportBackAtPast".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSupportBackAtPast(nextText);
                        } else if ("totalMoney".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setTotalMoney(nextText);
                        } else if ("userId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setUserId(nextText);
                        } else if ("quantityRefund".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setQuantityRefund(nextText);
                        } else if ("sellerId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            goodsBuyingData.setSellerId(nextText);
                        }
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return goodsBuyingData;
    }

    /**
     * Collects after-sale records. A new bean starts at each tbgAfterSale tag and is added to the
     * list when that tbgAfterSale element closes. A null stream gives an empty list.
     */
    public List<TbgAfterSaleBean> getTbgAfterSaleDetail(InputStream in) throws IOException, XmlPullParserException {
        // All values are kept as text here, unlike getAfterSales, which parses ids and the refund
        // amount into numbers.
        List<TbgAfterSaleBean> BackOrderedList = new ArrayList<TbgAfterSaleBean>();
        if (in == null) {
            return BackOrderedList;
        }
        TbgAfterSaleBean tbgaftersaledata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        tbgaftersaledata = new TbgAfterSaleBean();
                    }
                    if (tbgaftersaledata != null) {
                        if (tagName.equals("afterSalesId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesId(nextText);
                        } else if (tagName.equals("afterSalesStateId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesStateId(nextText);
                        } else if (tagName.equals("afterSalesStateName")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesStateName(nextText);
                        } else if (tagName.equals("afterSalesTypeId")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesTypeId(nextText);
                        } else if (tagName.equals("afterSalesTypeName")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesTypeName(nextText);
                        } else if (tagName.equals("afterSalesReason")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAfterSalesReason(nextText);
                        } else if (tagName.equals("refundAmount")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setRefundAmount(nextText);
                        } else if (tagName.equals("details")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setDetails(nextText);
                        } else if (tagName.equals("Attachments")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setAttachments(nextText);
                        } else if (tagName.equals("sellerShop")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setSellerShop(nextText);
                        } else if (tagName.equals("latestActionTitle")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setLatestActionTitle(nextText);
                        } else if (tagName.equals("latestTime")) {
                            String nextText = pullParser.nextText();
                            tbgaftersaledata.setLatestTime(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("tbgAfterSale")) {
                        BackOrderedList.add(tbgaftersaledata);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return BackOrderedList;
    }

    public TbgAfterSaleBean getTeamBuyingOrderDetail(InputStream in) throws IOException, XmlPullParserException {
        // Reads one tbgAfterSale including its coupon code and reason id, all as text; null when
        // no record appears.
        TbgAfterSaleBean backMoneyDetail = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        backMoneyDetail = new TbgAfterSaleBean();
                    }
                    if (backMoneyDetail != null) {
                        if (tagName.equals("afterSalesId")) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesId(nextText);
                        } else if ("couponsCode".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setCouponsCode(nextText);
                        } else if ("afterSalesStateId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesStateId(nextText);
                        } else if ("afterSalesStateName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesStateName(nextText);
                        } else if ("afterSalesTypeId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesTypeId(nextText);
                        } else if ("afterSalesTypeName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesTypeName(nextText);
                        } else if ("afterSalesReason".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSalesReason(nextText);
                        } else if ("afterSaleReasonId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAfterSaleReasonId(nextText);
                        } else if ("refundAmount".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setRefundAmount(nextText);
                        } else if ("details".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setDetails(nextText);
                        } else if ("Attachments".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAttachments(nextText);
                        } else if ("sellerShop".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setSellerShop(nextText);
                        } else if ("latestActionTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setLatestActionTitle(nextText);
                        } else if ("latestTime".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setLatestTime(nextText);
                        }

                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return backMoneyDetail;
    }

    public List<GroupBuyOrderBean> getTicketsList(InputStream in) throws IOException, XmlPullParserException {
        // 写一个List
        List<GroupBuyOrderBean> MyOrderedList = new ArrayList<GroupBuyOrderBean>();
        // Collects groupBuyOrder tickets with id, tickets, title, goods id, expiry date, status
        // and order number; an empty list for null input.
        if (in == null) {
            return MyOrderedList;
        }
        GroupBuyOrderBean groupbuyorderdata = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("groupBuyOrder"))
                    {
                        groupbuyorderdata = new GroupBuyOrderBean();
                    }
                    if (groupbuyorderdata != null) {
                        if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        } else if ("gbTickets".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTickets(nextText);
                        } else if ("gbTitle".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGbTitle(nextText);
                        } else if ("goodsId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setGoodsId(nextText);
                        } else if ("expDate".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setExpDate(nextText);
                        } else if ("orderStatus".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderStatus(nextText);
                        } else if ("orderNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderNum(nextText);
                        } else if ("orderId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            groupbuyorderdata.setOrderId(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("groupBuyOrder")) {
                        MyOrderedList.add(groupbuyorderdata);
                    }
                    break;
            }
            type = pullParser.next();
        }
        return MyOrderedList;
    }

    public List<AfterSalesReason> getTeamBuyingBackReason(InputStream in) throws IOException,
            XmlPullParserException {
        // Same record shape as getAfterSalesReasonList; an empty list for null input.
        List<AfterSalesReason> backReason = new ArrayList<AfterSalesReason>();
        if (in == null) {
            return backReason;
        }
        // A fixed log line is written before parsing whenever the stream is not null.
        android.util.Log.e("BACKREASON", "AfterSalesReason");
        AfterSalesReason Reasons = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("afterSalesReason")) {
                        Reasons = new AfterSalesReason();
                    }
                    if (Reasons != null) {
                        if (tagName.equals("afterSalesReasonId")) {
                            String nextText = pullParser.nextText();
                            Reasons.setAfterSalesReasonId(nextText);
                        } else if ("afterSalesReasonName".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            Reasons.setAfterSalesReasonName(nextText);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("afterSalesReason")) {
                        backReason.add(Reasons);
                    }
                    break;
            }
            type = pullParser.next();
        }
        return backReason;
    }

    public BackFoundDetail getBackFoundDetail(InputStream in) throws IOException, XmlPullParserException {
        // Reads one tbgAfterSale refund summary: state name, reason, refundAmount as total money,
        // afterSaleNum as count, latestTime as submit time and afterSalesId as the order id.
        BackFoundDetail backMoneyDetail = null;
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("tbgAfterSale")) {
                        backMoneyDetail = new BackFoundDetail();
                    }
                    if (backMoneyDetail != null) {
                        if (tagName.equals("afterSalesStateName")) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackState(nextText);
                        } else if ("afterSalesReason".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackReason(nextText);
                        } else if ("refundAmount".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setTotalMoney(nextText);
                        } else if ("afterSaleNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setCount(nextText);
                        } else if ("latestTime".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setSubmitTime(nextText);
                        } else if ("afterSalesId".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setBackOrderId(nextText);
                        } else if ("allTicketsNum".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            backMoneyDetail.setAllTicketsNum(nextText);
                        }

                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return backMoneyDetail;
    }

    public Map<String, String> submitCoupon(InputStream in) throws XmlPullParserException, IOException {
        // Starts with resultCode "0", so a null stream or a reply without result reports 0.
        Map<String, String> map = new HashMap<String, String>();
        map.put("resultCode", "0");
        if (in == null) {
            return map;
        }
        XmlPullParser pullParser = getXmlPullParser(in);
        int type = pullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if (tagName.equals("result")) {
                        String resultCode = pullParser.nextText();
                        map.put("resultCode", resultCode);
                        // Any result other than "1" returns at once with only resultCode set; with
                        // "1" parsing goes on and reads coupons into couponPrice.
                        if (!resultCode.equals("1")) {
                            return map;
                        }
                    } else if ("coupons".equals(tagName)) {
                        String nextText = pullParser.nextText();
                        map.put("couponPrice", nextText);
                    }
                    break;
                default:
                    break;
            }
            type = pullParser.next();
        }
        return map;
    }

    public Bundle getPushMsg(String xmlStr) {
        // Parses a push message string into a Bundle: MsgType under extra_prefix, Content under
        // content, and item articles split between extra_prefix2 and extra_prefix3. A null or
        // blank string gives an empty Bundle, and a parse error keeps what was stored so far.
        List<Article> alist = new ArrayList<Article>();
        Bundle bundle = new Bundle();
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return bundle;
        }
        // isMsgPrefixIn stays true until the first item closes and is false afterwards.
        boolean isMsgPrefixIn = true;
        Article article = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        if (tagName.equals("MsgType")) {
                            String nextText = pullParser.nextText();
                            bundle.putString("extra_prefix", nextText);
                        } else if (tagName.equals("Content")) {
                            String nextText = pullParser.nextText();
                            bundle.putString("content", nextText);
                        } else if (tagName.equals("item")) {
                            // An item tag starts a new Article; Title, Description, PicUrl and Url
                            // tags before the first item are ignored.
                            article = new Article();
                        }

                        if (article != null) {
                            if (tagName.equals("Title")) {
                                String nextText = pullParser.nextText();
                                article.setTitle(nextText);
                            } else if ("Description".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setDesc(nextText);
                            } else if ("PicUrl".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setPicUrl(nextText);
                            } else if ("Url".equals(tagName)) {
                                String nextText = pullParser.nextText();
                                article.setUrl(nextText);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // the first item is stored on its own, the following ones go into the list
                        if (pullParser.getName().equals("item")) {
                            // With three items, the first is stored under extra_prefix2 and the
                            // second and third go into the list.
                            if(isMsgPrefixIn){
                                bundle.putSerializable("extra_prefix2", article);
                            }else{
                                alist.add(article);
                            }
                            isMsgPrefixIn = false;
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }
            // The list is stored only after a full parse, so a parse error leaves extra_prefix3
            // absent.
            bundle.putSerializable("extra_prefix3", (Serializable) alist);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bundle;
    }
    /*新的消息推送接口*/
    public static List<ChatNewBeans1> getPushMsgNew(String xmlStr) {
        // Returns null, not an empty list, for a null or blank string; otherwise one ChatNewBeans1
        // per msgPush in document order, and a parse error ends the loop and returns what was
        // collected.
        List<ChatNewBeans1> alist=new ArrayList<ChatNewBeans1>();
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return null;
        }
        XmlPullParser pullParser = Xml.newPullParser();//获得pull解析器对象
        ChatNewBeans1 chatNewBeans=null;
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        if (tagName.equals("msgPush")) {
                            chatNewBeans=new ChatNewBeans1();

                        } else if (tagName.equals("msgType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setMsgType(nextText);
                        } else if (tagName.equals("picture")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setPicture(nextText);
                        } else if (tagName.equals("titlel")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setTitlel(nextText);
                        } else if ("url".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setUrl(nextText);
                        } else if ("content".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setContent(nextText);
                        } else if ("item".equals(tagName)) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setItem(nextText);
                        } else if (tagName.equals("msgId")) {
                            String nextText = pullParser.nextText();
                            // msgId and toModule are parsed as integers without a guard;
                            // non-numeric text throws NumberFormatException, which the catch
                            // blocks here do not handle, so it propagates to the caller.
                            chatNewBeans.setMsgId(Integer.parseInt(nextText));
                        } else if (tagName.equals("pushStatus")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setPushStatus(nextText);
                        } else if (tagName.equals("toModule")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setToModule(Integer.parseInt(nextText));
                        } else if (tagName.equals("toType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setToType(nextText);
                        }else if (tagName.equals("createTime")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setCreateTime(nextText);
                        }else if (tagName.equals("newsType")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setNewsType(nextText);
                        }else if (tagName.equals("newsRead")) {
                            String nextText = pullParser.nextText();
                            chatNewBeans.setNewsRead(nextText);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (pullParser.getName().equals("msgPush")) {
                            alist.add(chatNewBeans);
                            // Each message gets its own bean; the reference is cleared once the
                            // bean is appended.
                            chatNewBeans=null;
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alist;
    }

    public static int getPushMsgCount(String xmlStr) {
        // Returns the last messageCount as an int, or 0 for blank input or a parse error;
        // non-numeric text throws NumberFormatException.
        int count =0;
        if(PublicFunction.isStringNullOrEmpty(xmlStr)){
            return count;
        }
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xmlStr));// 为Pull解析器设置要解析的XML数据
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName().equals("messageCount")) {
                            count = Integer.parseInt(pullParser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }

	// 获取用户个人积分
	public PersonalScore getPersonIntegral(InputStream in)
			throws XmlPullParserException, IOException {
		// Returns a new PersonalScore even when neither currentIntegral nor membersLevel appears;
		// those two fields are filled wherever the tags occur.
		PersonalScore myScore = new PersonalScore();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("currentIntegral")) {
					// 获取当前节点的下一个text的值，并赋值各个属性
					myScore.setCurrentIntegral(parse.nextText());
				} else if ("membersLevel".equals(tag)) {
					myScore.setMembersLevel(parse.nextText());
				}
				break;
			}
			event = parse.next();
		}
		return myScore;
	}

	// 获取用户积分规则
	public List<IntegralRule> getIntegralRule(InputStream in)
			throws XmlPullParserException, IOException {
		// Collects integralRules entries with id, level and minimum score as text; an empty list
		// for null input.
		List<IntegralRule> integralRules = new ArrayList<IntegralRule>();
		if (null == in) {
			return integralRules;
		}
		IntegralRule integralRule = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("integralRules")) {
					integralRule = new IntegralRule();
				}
				if (integralRule != null) {
					if (tag.equals("irId")) {
						// 获取当前节点的下一个text的值，并赋值各个属性
						integralRule.setIrId(parse.nextText());
					} else if ("membersLevel".equals(tag)) {
						integralRule.setMembersLevel(parse.nextText());
					} else if ("minimumScore".equals(tag)) {
						integralRule.setMinimumScore(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parse.getName().equals("integralRules")) {
					// 将对象存入集合
					integralRules.add(integralRule);
				}
				break;
			}
			event = parse.next();
		}
		return integralRules;
	}

	public List<MyCoupon> getGoodsCoupon(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Collects coupons entries usable for goods, with dates, type, prices, counts, supported
		// goods ids and display fields.
		List<MyCoupon> myCoupons = new ArrayList<MyCoupon>();
		MyCoupon myCoupon = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(inputStream);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("coupons")) {
					myCoupon = new MyCoupon();
				}
				if (myCoupon != null) {
					if (tag.equals("startDate")) {
						myCoupon.setStartDate(parse.nextText());
					} else if (tag.equals("endDate")) {
						myCoupon.setEndDate(parse.nextText());
					} else if (tag.equals("cpType")) {
						myCoupon.setTicketstype(parse.nextText());
					} else if (tag.equals("preferentialPrice")) {
						myCoupon.setPreferentialPrice(parse.nextText());
					} else if (tag.equals("discount")) {
						myCoupon.setDiscount(parse.nextText());
					} else if (tag.equals("conditionsPrice")) {
						String temp = parse.nextText();
						// A conditionsPrice for which PublicFunction.isStringNullOrEmpty returns
						// true is stored as "0" instead of the blank text.
						if (PublicFunction.isStringNullOrEmpty(temp)) {
							temp = "0";
						}
						myCoupon.setConditionsPrice(temp);
					} else if (tag.equals("buyNumber")) {
						myCoupon.setBuyNumber(parse.nextText());
					} else if (tag.equals("givenNumber")) {
						myCoupon.setGivenNumber(parse.nextText());
					} else if (tag.equals("couponsCode")) {
						myCoupon.setCpNo(parse.nextText());
					} else if (tag.equals("cpId")) {
						myCoupon.setCpId(parse.nextText());
					} else if (tag.equals("supportGoodsIds")) {
						myCoupon.setSupportGoodsIds(parse.nextText());
					} else if ("cpLogo".equals(tag)) {
						myCoupon.setLogoUrl(parse.nextText());
					} else if ("property".equals(tag)) {
						myCoupon.setProperty(parse.nextText());
					} else if ("cpModule".equals(tag)) {
						myCoupon.setCpModule(parse.nextText());
					} else if ("proTitle".equals(tag)) {
						myCoupon.setProTitle(parse.nextText());
					} else if ("cpTitle".equals(tag)) {
						// cpTitle is stored as both the market name and the seller name.
						String temp = parse.nextText();
						myCoupon.setMarketName(temp);
						myCoupon.setSellerName(temp);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parse.getName().equals("coupons")) {
					// 将对象存入集合
					myCoupons.add(myCoupon);
					// Clearing the bean after appending keeps fields that appear between coupons
					// from changing the stored one.
					myCoupon = null;
				}
				break;
			}
			event = parse.next();
		}
		return myCoupons;
	}

	public MyCoupon getCouponsSupport(InputStream inputStream)
			throws XmlPullParserException, IOException {
		// Returns one MyCoupon carrying only the three support values spSupport, tgSupport and
		// fwSupport; its other fields keep their defaults.
		MyCoupon myCoupon = new MyCoupon();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(inputStream);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if (tag.equals("spSupport")) {
					myCoupon.setSupportSpCategory(parse.nextText());
				} else if (tag.equals("tgSupport")) {
					myCoupon.setSupportTgCategory(parse.nextText());
				} else if (tag.equals("fwSupport")) {
					myCoupon.setSupportFwCategory(parse.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parse.next();
		}
		return myCoupon;
	}

	public MyCoupon getMyCoupon(InputStream in)
			throws XmlPullParserException, IOException {
		// Returns null when result is "0" or "2"; any other result, or none, lets parsing go on
		// and returns the filled coupon.
		MyCoupon myCoupon = new MyCoupon();
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				// The early return leaves the rest of the stream unread, and fields read before
				// result are dropped with the bean.
				if ("result".equals(tag)) {
					String result = parse.nextText();
					if ("0".equals(result)) {
						return null;
					} else if ("2".equals(result)) {
						return null;
					}
				} else if ("startDate".equals(tag)) {
					myCoupon.setStartDate(parse.nextText());
				} else if ("endDate".equals(tag)) {
					myCoupon.setEndDate(parse.nextText());
				} else if ("ticketstype".equals(tag)) {
					myCoupon.setTicketstype(parse.nextText());
				} else if ("preferentialPrice".equals(tag)) {
					myCoupon.setPreferentialPrice(parse.nextText());
				} else if ("discount".equals(tag)) {
					myCoupon.setDiscount(parse.nextText());
				} else if ("conditionsPrice".equals(tag)) {
					myCoupon.setConditionsPrice(parse.nextText());
				} else if ("buyNumber".equals(tag)) {
					myCoupon.setBuyNumber(parse.nextText());
				} else if ("givenNumber".equals(tag)) {
					myCoupon.setGivenNumber(parse.nextText());
				} else if ("cpNo".equals(tag)) {
					myCoupon.setCpNo(parse.nextText());
				} else if ("state".equals(tag)) {
					myCoupon.setState(parse.nextText());
				} else if ("sellerName".equals(tag)) {
					// sellerName fills only the market name here, while getMyCouponsList sets both
					// market and seller name.
					myCoupon.setMarketName(parse.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parse.next();
		}
		return myCoupon;
	}

	public List<MyCoupon> getMyCouponsList(InputStream in)
			throws XmlPullParserException, IOException {
		// Each result element is one coupon, read from the same tags as getMyCoupon plus logo,
		// property, cpModule and proTitle.
		List<MyCoupon> myCoupons = new ArrayList<MyCoupon>();
		MyCoupon myCoupon = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("result".equals(tag)) {
					myCoupon = new MyCoupon();
				}
				if (myCoupon != null) {
					if ("startDate".equals(tag)) {
						myCoupon.setStartDate(parse.nextText());
					} else if ("endDate".equals(tag)) {
						myCoupon.setEndDate(parse.nextText());
					} else if ("ticketstype".equals(tag)) {
						myCoupon.setTicketstype(parse.nextText());
					} else if ("preferentialPrice".equals(tag)) {
						myCoupon.setPreferentialPrice(parse.nextText());
					} else if ("discount".equals(tag)) {
						myCoupon.setDiscount(parse.nextText());
					} else if ("conditionsPrice".equals(tag)) {
						myCoupon.setConditionsPrice(parse.nextText());
					} else if ("buyNumber".equals(tag)) {
						myCoupon.setBuyNumber(parse.nextText());
					} else if ("givenNumber".equals(tag)) {
						myCoupon.setGivenNumber(parse.nextText());
					} else if ("cpNo".equals(tag)) {
						myCoupon.setCpNo(parse.nextText());
					} else if ("state".equals(tag)) {
						myCoupon.setState(parse.nextText());
					} else if ("sellerName".equals(tag)) {
						String temp = parse.nextText();
						myCoupon.setMarketName(temp);
						myCoupon.setSellerName(temp);
					} else if ("logo".equals(tag)) {
						myCoupon.setLogoUrl(parse.nextText());
					} else if ("property".equals(tag)) {
						myCoupon.setProperty(parse.nextText());
					} else if ("cpModule".equals(tag)) {
						myCoupon.setCpModule(parse.nextText());
					} else if ("proTitle".equals(tag)) {
						myCoupon.setProTitle(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("result".equals(parse.getName())) {
					// 将对象存入集合
					myCoupons.add(myCoupon);
					myCoupon = null;
				}
				break;
			}
			event = parse.next();
		}
		return myCoupons;
	}

	public List<GoodsBeans> getMyFavGoodsBeansList(InputStream in)
			throws XmlPullParserException, IOException {
		// Each result element is one favourite: picUrl becomes goodsUrl and salePrice becomes
		// goodsPrice.
		List<GoodsBeans> myGoodsBeans = new ArrayList<GoodsBeans>();
		GoodsBeans goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("result".equals(tag)) {
					goods = new GoodsBeans();
				}
				if (goods != null) {
					if ("goodsId".equals(tag)) {
						goods.setGoodsId(parse.nextText());
					} else if ("goodsName".equals(tag)) {
						goods.setGoodsName(parse.nextText());
					} else if ("picUrl".equals(tag)) {
						goods.setGoodsUrl(parse.nextText());
					} else if ("salePrice".equals(tag)) {
						goods.setGoodsPrice(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("result".equals(parse.getName())) {
					// 将对象存入集合
					myGoodsBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return myGoodsBeans;
	}

	// 二手商品搜素
	public ArrayList<SecondHandBean> SecondSearchList(InputStream in)
			throws XmlPullParserException, IOException {
		// 声明一个集合
		ArrayList<SecondHandBean> secondHandBeans = new ArrayList<SecondHandBean>();
		// Collects goods search results as SecondHandBean; hasNext is normalised to N or Y, and
		// sellerName is stored as the shop name.
		SecondHandBean goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("goods".equals(tag)) {
					goods = new SecondHandBean();
				}
				if (goods != null) {
					if ("currPage".equals(tag)) {
						goods.setCurrPage(parse.nextText());
					} else if ("deliveryType".equals(tag)) {
						goods.setDeliveryType(parse.nextText());
					} else if ("goodsActualPrice".equals(tag)) {
						goods.setGoodsActualPrice(parse.nextText());
					} else if ("goodsId".equals(tag)) {
						goods.setGoodsId(parse.nextText());
					} else if ("goodsName".equals(tag)) {
						goods.setGoodsName(parse.nextText());
					} else if ("goodsPrice".equals(tag)) {
						goods.setGoodsPrice(parse.nextText());
					} else if ("goodsUrl".equals(tag)) {
						goods.setGoodsUrl(parse.nextText());
					} else if ("hasNext".equals(tag)) {
						String hasNext = parse.nextText();
						if ("N".equals(hasNext)) {
							goods.setHasNext("N");
						} else {
							goods.setHasNext("Y");
						}
					} else if ("moduleType".equals(tag)) {
						goods.setModuleType(parse.nextText());
					} else if ("newGoods".equals(tag)) {
						goods.setNewGoods(parse.nextText());
					} else if ("pageSize".equals(tag)) {
						goods.setPageSize(parse.nextText());
					} else if ("salesGoods".equals(tag)) {
						goods.setSalesGoods(parse.nextText());
					} else if ("sellerId".equals(tag)) {
						goods.setSellerId(parse.nextText());
					} else if ("sellerName".equals(tag)) {
						goods.setShopName(parse.nextText());
					} else if ("sgBrand".equals(tag)) {
						goods.setSgBrand(parse.nextText());
					} else if ("shopGoodsCount".equals(tag)) {
						goods.setShopGoodsCount(parse.nextText());
					} else if ("standardModel".equals(tag)) {
						goods.setStandardModel(parse.nextText());
					} else if ("supportCoupons".equals(tag)) {
						goods.setSupportCoupons(parse.nextText());
					} else if ("totalNumber".equals(tag)) {
						goods.setTotalNumber(parse.nextText());
					} else if ("totalPage".equals(tag)) {
						goods.setTotalPage(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("goods".equals(parse.getName())) {
					// 将对象存入集合
					secondHandBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return secondHandBeans;
	}

	public ArrayList<teamBuyinggoods> getTeambuyingTicketsList(InputStream in)
			throws IOException, XmlPullParserException {
		// Each coupons element is one ticket: couponsCode becomes the ticket text and isLimit its
		// state.
		ArrayList<teamBuyinggoods> ticketsList = new ArrayList<teamBuyinggoods>();
		teamBuyinggoods ticket = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("coupons".equals(tag)) {
					ticket = new teamBuyinggoods();
				}
				if (ticket != null) {
					if ("couponsCode".equals(tag)) {
						ticket.setTeamBuyingTickets(parse.nextText());
					} else if ("isLimit".equals(tag)) {
						ticket.setTeamBuyingTicketsState(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("coupons".equals(parse.getName())) {
					// 将对象存入集合
					ticketsList.add(ticket);
					ticket = null;
				}
				break;
			}
			event = parse.next();
		}
		return ticketsList;
	}

	// 读取购物车列表
	public ArrayList<GoodsBeans> GetShoppingCartList(InputStream in)
			throws XmlPullParserException, IOException {
		// Collects cart goods as text-only GoodsBeans; an empty list for null input.
		ArrayList<GoodsBeans> shoppingCartList = new ArrayList<GoodsBeans>();
		GoodsBeans goods = null;
		if (in != null) {
			// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
			XmlPullParser parse = getXmlPullParser(in);
			// 得到当前节点
			int event = parse.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// 得到当前节点名称
					String tag = parse.getName();
					if ("goods".equals(tag)) {
						goods = new GoodsBeans();
					}
					if (goods != null) {
						if ("deliveryType".equals(tag)) {
							goods.setDeliveryType(parse.nextText());
						} else if ("goodsActualPrice".equals(tag)) {
							goods.setGoodsActualPrice(parse.nextText());
						} else if ("goodsId".equals(tag)) {
							goods.setGoodsId(parse.nextText());
						} else if ("goodsName".equals(tag)) {
							goods.setGoodsName(parse.nextText());
						} else if ("goodsPrice".equals(tag)) {
							goods.setGoodsPrice(parse.nextText());
						} else if ("goodsUrl".equals(tag)) {
							goods.setGoodsUrl(parse.nextText());
						} else if ("moduleType".equals(tag)) {
							goods.setModuleType(parse.nextText());
						} else if ("projectId".equals(tag)) {
							goods.setProjectId(parse.nextText());
						} else if ("sellerId".equals(tag)) {
							goods.setSellerId(parse.nextText());
						} else if ("sellerName".equals(tag)) {
							goods.setSellerName(parse.nextText());
						} else if ("sgBrand".equals(tag)) {
							goods.setSgBrand(parse.nextText());
						} else if ("shopGoodsCount".equals(tag)) {
							goods.setShopGoodsCount(parse.nextText());
						} else if ("standardModel".equals(tag)) {
							goods.setStandardModel(parse.nextText());
						} else if ("supportCoupons".equals(tag)) {
							goods.setSupportCoupons(parse.nextText());
						} else if ("paymentType".equals(tag)) {
							goods.setPaymentType(parse.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("goods".equals(parse.getName())) {
						// 将对象存入集合
						shoppingCartList.add(goods);
						goods = null;
					}
					break;
				}
				event = parse.next();
			}
		}
		return shoppingCartList;
	}

	// 交易圈搜素
	public ArrayList<SecondHandBean> SecondHandBeansList(InputStream in)
			throws XmlPullParserException, IOException {
		// 声明一个集合
		ArrayList<SecondHandBean> secondHandBeans = new ArrayList<SecondHandBean>();
		// Collects trading entries as SecondHandBean with time, picture, position, price, ids,
		// state and title.
		SecondHandBean goods = null;
		// 将数据通过getXmlPullParser()方法传入初始化后，返回对象
		XmlPullParser parse = getXmlPullParser(in);
		// 得到当前节点
		int event = parse.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 得到当前节点名称
				String tag = parse.getName();
				if ("trading".equals(tag)) {
					goods = new SecondHandBean();
				}
				if (goods != null) {
					if ("createTime".equals(tag)) {
						goods.setCreateTime(parse.nextText());
					} else if ("hasNext".equals(tag)) {
						String hasNext = parse.nextText();
						if ("N".equals(hasNext)) {
							goods.setHasNext("N");
						} else {
							goods.setHasNext("Y");
						}
					} else if ("picture".equals(tag)) {
						goods.setPicture(parse.nextText());
					} else if ("positionName".equals(tag)) {
						goods.setPositionName(parse.nextText());
					} else if ("price".equals(tag)) {
						goods.setPrice(parse.nextText());
					} else if ("stId".equals(tag)) {
						goods.setStId(parse.nextText());
					} else if ("stNo".equals(tag)) {
						goods.setStNo(parse.nextText());
					} else if ("state".equals(tag)) {
						goods.setState(parse.nextText());
					} else if ("title".equals(tag)) {
						goods.setTitle(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("trading".equals(parse.getName())) {
					// 将对象存入集合
					secondHandBeans.add(goods);
					goods = null;
				}
				break;
			}
			event = parse.next();
		}
		return secondHandBeans;
	}

    /**
     * 获取二手商品详情信息
     * @return 二手商品详情信息
     */
    public SecondhandInfo getSecondDetail(InputStream in) throws IOException, XmlPullParserException {
        // Reads one trading element's full detail as text; null for null input or no trading tag.
        SecondhandInfo secondhandInfo = null;
        XmlPullParser parser;
        if (in == null) {
            return null;
        }
        parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("trading")) {
                        secondhandInfo = new SecondhandInfo();
                    }
                    if (secondhandInfo != null) {
                        if (name.equals("cityId")) {
                            secondhandInfo.setCityId(parser.nextText());
                        } else if (name.equals("classifyName")) {
                            secondhandInfo.setClassifyName(parser.nextText());
                        } else if (name.equals("createTime")) {
                            secondhandInfo.setCreateTime(parser.nextText());
                        } else if (name.equals("degree")) {
                            secondhandInfo.setDegree(parser.nextText());
                        } else if (name.equals("description")) {
                            secondhandInfo.setDescription(parser.nextText());
                        } else if (name.equals("gcId")) {
                            secondhandInfo.setGcId(parser.nextText());
                        } else if (name.equals("person")) {
                            secondhandInfo.setPerson(parser.nextText());
                        } else if (name.equals("phone")) {
                            secondhandInfo.setPhone(parser.nextText());
                        } else if (name.equals("picture")) {
                            secondhandInfo.setPicture(parser.nextText());
                        } else if (name.equals("positionName")) {
                            secondhandInfo.setPositionName(parser.nextText());
                        } else if (name.equals("price")) {
                            secondhandInfo.setPrice(parser.nextText());
                        } else if (name.equals("stNo")) {
                            secondhandInfo.setStNo(parser.nextText());
                        } else if (name.equals("state")) {
                            secondhandInfo.setState(parser.nextText());
                        } else if (name.equals("title")) {
                            secondhandInfo.setTitle(parser.nextText());
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        return secondhandInfo;
    }

    /**
     * 获取图片路径
     */
    public String getPicPath(InputStream in) throws XmlPullParserException, IOException {
        // Returns the first picPath text and stops reading there; an empty string when none is
        // found.
        XmlPullParser parser;
        String url="";
        parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if("picPath".equals(name)){
                        url = parser.nextText();
                        // The found path is logged before the early return.
                        Log.i("url",url+"getPicPath");
                        return url;
                    }
                    break;
            }
            eventType = parser.next();
        }

        return url;
    }

    /**
     * 获取商品类别列表
     *
     * @return category list
     */
    public ArrayList<Category> getCategoryList(InputStream in)
            throws XmlPullParserException, IOException {
        // Returns null for null input; otherwise the list is made on START_DOCUMENT. goodsUrl
        // becomes the category picture and clientShow the category flag.
        ArrayList<Category> categoryList = null;
        Category category = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryList = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goodsCategory")) {
                        category = new Category();
                    }
                    if (category != null) {
                        if (name.equals("gcId")) {
                            category.setCategoryId(parser.nextText());
                        } else if (name.equals("gcName")) {
                            category.setCategoryName(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            category.setCategoryPicUrl(parser.nextText());
                        } else if (name.equals("parentId")) {
                            category.setParentId(parser.nextText());
                        } else if (name.equals("clientShow")) {
                            category.setCategoryFlag(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goodsCategory")) {
                        categoryList.add(category);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryList;
    }

    /**
     * 获取类别商品列表
     *
     * @return goods list
     */
    public List<GoodsBeans> getCategoryGoods(InputStream in)
            throws XmlPullParserException, IOException {
        // Collects goods of a category as text-only GoodsBeans, including special-offer and stock
        // fields; null for null input.
        List<GoodsBeans> categoryGoods = null;
        GoodsBeans goods = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryGoods = new ArrayList<GoodsBeans>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goods")) {
                        goods = new GoodsBeans();
                    }
                    if (goods != null) {
                        if (name.equals("goodsId")) {
                            goods.setGoodsId(parser.nextText());
                        } else if (name.equals("goodsPrice")) {
                            goods.setGoodsPrice(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            goods.setGoodsUrl(parser.nextText());
                        } else if (name.equals("goodsName")) {
                            goods.setGoodsName(parser.nextText());
                        } else if (name.equals("totalNumber")) {
                            goods.setTotalNumber(parser.nextText());
                        } else if (name.equals("newGoods")) {
                            goods.setNewGoods(parser.nextText());
                        } else if (name.equals("salesGoods")) {
                            goods.setSalesGoods(parser.nextText());
                        } else if (name.equals("goodsActualPrice")) {
                            goods.setGoodsActualPrice(parser.nextText());
                        } else if (name.equals("moduleType")) {
                            goods.setModuleType(parser.nextText());
                        } else if (name.equals("sellerId")) {
                            goods.setSellerId(parser.nextText());
                        } else if (name.equals("sellerName")) {
                            goods.setSellerName(parser.nextText());
                        } else if (name.equals("sgBrand")) {
                            goods.setSgBrand(parser.nextText());
                        }else if (name.equals("shopGoodsCount")) {
                            goods.setShopGoodsCount(parser.nextText());
                        } else if (name.equals("deliveryType")) {
                            goods.setDeliveryType(parser.nextText());
                        }else if (name.equals("limitEndTime")) {
                            goods.setLimitEndTime(parser.nextText());
                        } else if (name.equals("limitStartTime")) {
                            goods.setLimitStartTime(parser.nextText());
                        }else if (name.equals("standardModel")) {
                            goods.setStandardModel(parser.nextText());
                        }else if (name.equals("supportCoupons")) {
                            goods.setSupportCoupons(parser.nextText());
                        }else if (name.equals("specialOfferBuy")) {
                            goods.setSpecialOfferBuy(parser.nextText());
                        } else if (name.equals("specialOfferPrice")) {
                            goods.setSpecialOfferPrice(parser.nextText());
                        } else if (name.equals("specialOfferStatus")) {
                            goods.setSpecialOfferStatus(parser.nextText());
                        }else if (name.equals("storeRemainCount")) {
                            goods.setStoreRemainCount(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goods")) {
                        categoryGoods.add(goods);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryGoods;
    }
    /**
     * 获取类别商品列表
     *
     * @return goods list
     */
    public ArrayList<Goods> getCategoryGoodsRec(InputStream in)
            throws XmlPullParserException, IOException {
        // Shorter variant returning Goods with id, price text, picture and name only; null for
        // null input.
        ArrayList<Goods> categoryGoods = null;
        Goods goods = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryGoods = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("goods")) {
                        goods = new Goods();
                    }
                    if (goods != null) {
                        if (name.equals("goodsId")) {
                            goods.setGoodsId(parser.nextText());
                        } else if (name.equals("goodsPrice")) {
                            goods.setGoodsPrice(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            goods.setPicUrl(parser.nextText());
                        } else if (name.equals("goodsName")) {
                            goods.setGoodsName(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("goods")) {
                        categoryGoods.add(goods);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryGoods;
    }
    /**
     * 获取分类列表，每个分类附带其商品列表
     *
     * @return RecList
     */
    public ArrayList<Category> getCategorysRec(InputStream in) throws XmlPullParserException, IOException, JSONException {
        // Each result element is one category, and each carries its goods as JSON text in
        // GoodsList. Returns null for null input.
        ArrayList<Category> categoryRec = null;
        Category category = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    categoryRec = new ArrayList<Category>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("result")) {
                        category = new Category();
                        // Every category here gets parentId "-1" when it is created; no tag in
                        // this reply overrides it.
                        category.setParentId("-1");
                    }
                    if (category != null) {
                        if (name.equals("gcId")) {
                            category.setCategoryId(parser.nextText());
                        } else if (name.equals("gcName")) {
                            category.setCategoryName(parser.nextText());
                        } else if (name.equals("goodsUrl")) {
                            category.setCategoryPicUrl(parser.nextText());
                        } else if (name.equals("clientShow")) {
                            category.setCategoryFlag(parser.nextText());
                        } else if (name.equals("GoodsList")) {
                            // GoodsList holds JSON text rather than child elements; non-empty text
                            // is handed to JsonUtil.parseGoodsList, which is why this method
                            // declares JSONException.
                            String json = parser.nextText();
                            if (json != null && !"".equals(json)) {
                                ArrayList<GoodsBeans> categoryRecList = JsonUtil.parseGoodsList(json);
                                category.setCategoryRecList(categoryRecList);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("result")) {
                        categoryRec.add(category);
                        category = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return categoryRec;
    }

    /**
     * 获取版本信息
     */
    public VersionBean getVersionInfo(InputStream in) throws IOException, XmlPullParserException {
        // Reads the last list element's version fields as text; null for null input or no list.
        VersionBean versionInfo = null;
        XmlPullParser parser;
        if (null == in) {
            return null;
        } else {
            String name;
            parser = getXmlPullParser(in);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equals("list")) {
                            versionInfo = new VersionBean();
                        }
                        if (null != versionInfo) {
                            if (name.equals("filePath")) {
                                versionInfo.setFilePath(parser.nextText());
                            } else if ("isUpdate".equals(name)) {
                                versionInfo.setIsUpdate(parser.nextText());
                            } else if ("version".equals(name)) {
                                versionInfo.setVersion(parser.nextText());
                            } else if ("description".equals(name)) {
                                versionInfo.setDescription(parser.nextText());
                            } else if ("isOnline".equals(name)) {
                                versionInfo.setIsOnline(parser.nextText());
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        return versionInfo;
    }
    /**
     * 获取配送方式
     */
    public String getDeliveryList(InputStream is) throws XmlPullParserException, IOException {
        // Returns the last deliveryType text, or an empty string when the stream is null or the
        // tag is absent.
        XmlPullParser parser;
        String deliveryType = "";
        if (is != null) {
            parser = getXmlPullParser(is);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("deliveryType")) {
                            deliveryType = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();

            }
        }

        return deliveryType;

    }
    /**
     * Collects cart goods as Goods; unlike GetShoppingCartList, some values are typed here.
     */
    public ArrayList<Goods> getShoppingCartList(InputStream in)throws XmlPullParserException, IOException{
        XmlPullParser parser;
        Goods good = null;
        ArrayList<Goods> goodsList = new ArrayList<>();
        String name;
        if(in != null){
            parser = getXmlPullParser(in);
            int eventType = parser.getEventType();
            while (eventType!=XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if("goods".equals(name)){
                            good = new Goods();
                        }
                        if(good != null){
                            if("deliveryTemplate".equals(name)){
                                good.setDeliveryTemplate(parser.nextText());
                            }else if("deliveryType".equals(name)){
                                good.setDeliveryType(parser.nextText());
                            }else if("goodsActualPrice".equals(name)){
                                // goodsActualPrice is stored as the price text, while goodsPrice
                                // below becomes the double sale price.
                                good.setGoodsPrice(parser.nextText());
                            }else if("goodsId".equals(name)){
                                good.setGoodsId(parser.nextText());
                            }else if("goodsName".equals(name)){
                                good.setGoodsName(parser.nextText());
                            }
                            else if("goodsPrice".equals(name)){
                                // A non-blank goodsPrice such as "8.8" gives 8.8; non-numeric text
                                // throws NumberFormatException.
                                String price = parser.nextText();
                                if(!PublicFunction.isStringNullOrEmpty(price)){
                                    good.setSalePrice(Double.valueOf(price));
                                }
                            }else if("goodsUrl".equals(name)){
                                good.setPicUrl(parser.nextText());
                            }else if("moduleType".equals(name)){
                                // moduleType and shopGoodsCount become integers only when not
                                // blank, so "3" gives 3 and empty text leaves the field unset.
                                String type =parser.nextText();
                                if(!PublicFunction.isStringNullOrEmpty(type)){
                                    good.setGoodsType(Integer.valueOf(type));
                                }
                            } else if("projectId".equals(name)){
                                good.setProjectId(parser.nextText());
                            }else if("sellerId".equals(name)){
                                good.setSellerId(parser.nextText());
                            }else if("sellerName".equals(name)){
                                good.setSellerName(parser.nextText());
                            }else if("sgBrand".equals(name)){
                                good.setBrand(parser.nextText());
                            }else if("shopGoodsCount".equals(name)){
                                String shopCount = parser.nextText();
                                if(!PublicFunction.isStringNullOrEmpty(shopCount)){
                                    good.setNumber(Integer.valueOf(shopCount));
                                }
                            }else if("standardModel".equals(name)){
                                good.setModel(parser.nextText());
                            }else if("supportCoupons".equals(name)){
                                good.setSupportCoupons(parser.nextText());
                            }else if("paymentType".equals(name)){
                                good.setPaymentType(parser.nextText());
                            }else if("isPutGoods".equals(name)){
                                good.setIsPutGoods(parser.nextText());
                            }else if("storeRemainCount".equals(name)){
                               good.setStoreRemainCount(parser.nextText());
                            }else if("specialOfferStatus".equals(name)){
                               good.setSpecialOfferStatus(parser.nextText());
                            }else if("specialOfferPrice".equals(name)){
                                good.setSpecialOfferPrice(parser.nextText());
                            }else if("specialOfferBuy".equals(name)){
                                good.setSpecialOfferBuy(parser.nextText());
                            }else if("goodsType".equals(name)){
                                good.setGoodsVritualType(parser.nextText());
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if("goods".equals(name)){
                            goodsList.add(good);
                            good =null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        return goodsList;
    }

    /**
     * 获取楼宇id列表
     *
     * @return building id list
     */
    public ArrayList<RoadAccess> getBuildingIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Returns null for null input; each houseInfo becomes a RoadAccess with its address and an
        // id stored through setRoadId.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertBuildingId")) {
                            // convertBuildingId is stored as the road id.
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取单元id列表
     *
     * @return cell id list
     */
    public ArrayList<RoadAccess> getCellIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; null for null input.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertCellId")) {
                            // convertCellId is stored as the road id here.
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取楼层id列表
     *
     * @return floor id list
     */
    public ArrayList<RoadAccess> getFloorIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; null for null input.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("convertFloorId")) {
                            // convertFloorId is stored as the road id here.
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

    /**
     * 获取房间id列表
     *
     * @return room id list
     */
    public ArrayList<RoadAccess> getRoomIdList(InputStream in)
            throws XmlPullParserException, IOException {
        // Same shape as getBuildingIdList; null for null input.
        ArrayList<RoadAccess> roadAccessList = null;
        RoadAccess roadAccess = null;
        if (in == null) {
            return null;
        }
        XmlPullParser parser = getXmlPullParser(in);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    roadAccessList = new ArrayList<RoadAccess>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("houseInfo")) {
                        roadAccess = new RoadAccess();
                    }
                    if (roadAccess != null) {
                        if (name.equals("address")) {
                            roadAccess.setAddress(parser.nextText());
                        } else if (name.equals("infoId")) {
                            // infoId is stored as the road id here.
                            roadAccess.setRoadId(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("houseInfo")) {
                        roadAccessList.add(roadAccess);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return roadAccessList;
    }

}
