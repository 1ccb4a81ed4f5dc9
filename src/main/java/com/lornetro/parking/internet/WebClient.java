/*
 * Holds one process-wide Apache HttpClient, built lazily through a holder class, and sends
 * form-encoded POSTs that return the response body as a string. Each call checks for a network,
 * appends platform=android to the caller's list, executes the request and aborts it in a finally
 * block. The two- and three-argument variants report problems as strings: "3" means no network,
 * "4" means an exception and "" means a non-200 reply. They also sync the application's cookie
 * store. The four-argument variant throws YjqException instead and re-sends on EPIPE errors.
 */
package com.lornetro.parking.internet;

import com.lornetro.application.OApplication;
import com.lornetro.parking.exception.YjqException;
import com.lornetro.parking.util.StringUtil;
import com.lornetro.parking.util.TelePhoneInfoUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 网络操作的客户端
 */
public class WebClient {

	private static final String TAG = "WebClient";
	/**
	 * Upper bound for the EPIPE counter of the four-argument doPost. Once the counter passes it,
	 * the call throws YjqException(-1).
	 */
	private static final int RE_TRY_COUNT = 5;

	/**
	 * Static, but assigned in the private constructor, which runs once when the holder class
	 * initialises.
	 */
	private static DefaultHttpClient httpClient;
	/**
	 * The application's cookie store. It is set on the client before each three-argument POST and
	 * refilled after a 200 reply.
	 */
	private CookieStore myCookieStore;

	/**
	 * Incremented at the start of each three-argument doPost and set back to 0 in that method's
	 * finally block.
	 */
	private int count = 0; // 重试计数器

	/**
	 * EPIPE retry counter of the four-argument doPost, kept separately for each calling thread.
	 */
	private final ThreadLocal<Integer> retryCount = new ThreadLocal<Integer>() {
		@Override
		protected Integer initialValue() {
			return 0;
		}
	};

	private WebClient() {
		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		// Both the connect and read timeouts are 30 seconds. Redirects are not followed, so a 3xx
		// reply reaches doPost as a non-200 status.
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		HttpClientParams.setRedirecting(httpParameters, false);
		HttpClientParams.setCookiePolicy(httpParameters,
				CookiePolicy.BROWSER_COMPATIBILITY);
		HttpProtocolParams.setUserAgent(httpParameters,
				"HttpComponents/1.1");
	
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// The pooled, thread-safe manager lets the single shared client serve concurrent callers.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				httpParameters, schemeRegistry);

		HttpRequestRetryHandler handler = new HttpRequestRetryHandler() {
			@Override
			public boolean retryRequest(IOException exception,
					int executionCount, HttpContext context) {
				// executionCount counts attempts, so at most three are made. HttpPost is an
				// entity-enclosing request, so POSTs from this class are retried only on
				// NoHttpResponseException.
				if (executionCount >= 3) {
					// 如果超过最大重试次数, 那么就不要继续了
					return false;
				}
				if (exception instanceof NoHttpResponseException) {
					// 如果服务器丢掉了连接, 那么就重试
					return true;
				}
				if (exception instanceof SSLHandshakeException) {
					// 不要重试SSL握手异常
					return false;
				}
				HttpRequest request = (HttpRequest) context
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				if (idempotent) {
					// 如果请求被认为是幂等的, 那么就重试
					return true;
				}
				return false;
			}
		};

		httpClient = new DefaultHttpClient(manager, httpParameters);
		// The application object must exist before the first getInstance call, since this line and
		// every network check use it.
		myCookieStore = OApplication.getInstance().getCookieStore();
		httpClient.setHttpRequestRetryHandler(handler);
	}

	public static WebClient getInstance() {
		// The holder idiom defers construction until the first call and relies on class
		// initialisation for one-time creation across threads.
		return WebCilentHolder.INSTANCE;
	}

	private static class WebCilentHolder {
		private static final WebClient INSTANCE = new WebClient();
	}

	public String doPost(String url, List<NameValuePair> params) {
		return doPost(url, params, null);
	}

	public String doPost(String url, List<NameValuePair> params,
			List<String> stringParams) {
		String ret = "";
		String network = TelePhoneInfoUtil.getNetwork(OApplication.getInstance());
		if (StringUtil.isNull(network)) {
			// Returns "3" without sending anything when TelePhoneInfoUtil reports no network.
			return "3";
		}
		count++;
		try {
			// This changes the caller's list, so reusing one list adds another "platform" pair on
			// each call. If adding fails, the exception is swallowed and the request goes on.
			NameValuePair pair = new BasicNameValuePair("platform", "android");
			params.add(pair);
		} catch (Exception e) {
		}

		HttpPost httpPost = null;
		
		UrlEncodedFormEntity entity = null;
		// A form entity is built only when stringParams is null or empty. Otherwise the entity
		// stays null and the POST carries no body.
		if (stringParams == null || stringParams.size() <= 0) {
			try {
				entity = new UrlEncodedFormEntity(params, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
			}
		}

		httpPost = new HttpPost(url);
		HttpResponse response = null;
		try {
			httpPost.setEntity(entity);
			// The application store is installed on the shared client before executing. After a
			// 200 reply, saveCookie copies the client's cookies back into it.
			useCookie();
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				saveCookie();
			} else {
				ret = "";
			}
		} catch (Exception e) {
			ret = "4"; // 连接失败
		} finally {
			count = 0;
			// The body has already been read into ret, so aborting here releases the connection on
			// every exit path.
			if (httpPost != null)
				httpPost.abort();
		}
		return ret;

	}
	
	public String doPost(String url, List<NameValuePair> params, Map<String, String>stringParams, boolean isRetry) throws YjqException {
		String ret = "";
		if (StringUtil.isNull(TelePhoneInfoUtil.getNetwork(OApplication
				.getInstance()))) {
			// Unlike the three-argument variant, a missing network throws YjqException(-1) instead
			// of returning a code.
			throw new YjqException(-1);
		}

		// The per-thread counter lets concurrent callers count EPIPE retries independently.
		retryCount.set(retryCount.get() + 1);
		try {
			NameValuePair pair = new BasicNameValuePair("platform", "android");
			params.add(pair);
		} catch (Exception e) {
		}

		HttpPost httpPost = null;
		
		UrlEncodedFormEntity entity = null;
		if (stringParams == null || stringParams.size() <= 0) {
			try {
				entity = new UrlEncodedFormEntity(params, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
			}
		}

		httpPost = new HttpPost(url);
		HttpResponse response = null;
		try {
			httpPost.setEntity(entity);
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else {
				ret = "";
			}
		} catch (Exception e) {
			if (e instanceof YjqException) {
				throw (YjqException)e;
			}
			// An EPIPE bumps the counter again and re-sends through recursion. For repeated
			// EPIPEs, the first call reaches 1 then 2, the nested call 3 then 4, and the third
			// call 5 then 6, which exceeds 5 and throws. An IOException becomes YjqException(-1),
			// and any other exception is wrapped.
			if (e.getMessage() != null && e.getMessage().contains("EPIPE")) {
				retryCount.set(retryCount.get() + 1);
				if (retryCount.get() > RE_TRY_COUNT) {
					throw new YjqException(-1);
				}
				ret = doPost(url, params, stringParams, isRetry); // 重试
			} else if(e instanceof IOException){ // 网络异常
				throw new YjqException(-1);
			}else {
				throw new YjqException(e);
			}
		} finally {
			// Resets on every exit, including after a nested retry returns.
			retryCount.set(0);
			if (httpPost != null)
				httpPost.abort();
		}
		return ret;

	}

	private void useCookie() {// cookie操作
		httpClient.setCookieStore(myCookieStore);
	}

	private void saveCookie() {
		// Adds each cookie in the client's current store to myCookieStore.
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		for (Cookie cookie : cookies) {
			// 把cookie保存在自己定义的CookieStore内
			myCookieStore.addCookie(cookie);
		}
	}

	public List<Cookie> getCookie() {
		// Exposes the cookies held in the application's store.
		return myCookieStore.getCookies();
	}

}
