/*
 * Keeps per-session state for HTTP calls: a single HttpClient and HttpContext built once in the
 * constructor, a cookie store bound into that context, lazily created cache engines for cookies
 * and temporary data, and a map of string attributes. Requests go through doGet or doPost, which
 * build the request, send it with execute or safeExecute and read the whole body into a String.
 * safeExecute reads the REQUEST_WAIT_TIME and REQUEST_TRY_TIMES attributes, so setting them
 * changes pacing and retries. Subclasses must supply login, logout and getCookieName, and may
 * override the create methods.
 */
package info.ralmerix.httpclient.common;

import info.ralmerix.basic.bs.logging.Logger;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.cache.CacheEngine;
import info.ralmerix.basic.vo.cache.FileCacheEngine;
import info.ralmerix.basic.vo.cache.ObjectCacheEngine;
import info.ralmerix.httpclient.HttpClientFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class AbstractClientContext implements ClientContext {

	// context attributes
	private Map<String, Object> map = null;

	private HttpClient httpClient;

	private CacheEngine cookieEngine;

	private CacheEngine tempFileEngine;

	private CacheEngine tempObjectEngine;

	private HttpContext httpContext;

	private CookieStore cookieStore;

	private String responseMessage;

	private static final String DEFAULT_COOKIE_PATH = "cache\\cookie";

	private static final String DEFAULT_TEMP_PATH = "cache\\tmp";

	private static final int DEFAULT_TRY_TIMES = 3;

	/**
	 * Passed to Thread.sleep, so it is in milliseconds; it is the fallback given with
	 * REQUEST_WAIT_TIME.
	 */
	private static final int DEFAULT_WAIT_TIME = 10;

	private static final int DEFAULT_THREAD_NUM = 1;

	/**
	 * Passed as the expiry argument when saving the cookie store; its meaning is up to the cookie
	 * CacheEngine.
	 */
	private static final long DEFAULT_COOKIE_EXPIRE = -1702967296;

	/**
	 * Order matters: initialize stores the cookie store in httpContext, so the context must exist
	 * before it runs.
	 */
	public AbstractClientContext() {
		this.httpClient = createHttpClient();
		this.httpContext = createHttpContext();
		this.initialize();
	}

	/**
	 * Drops the current cookie store and binds a fresh one into the context under COOKIE_STORE, so
	 * later requests through this context use it. The fresh store is the cached one for
	 * getCookieName if present, otherwise empty.
	 */
	public void initialize() {
		this.cookieStore = null;
		this.httpContext.setAttribute(HttpClientContext.COOKIE_STORE, this.getCookieStore());
	}

	protected HttpContext createHttpContext() {
		return new BasicHttpContext();
	}

	protected HttpClient createHttpClient() {
		return HttpClientFactory.createGzipMultiThreadWrappedHttpClient(DEFAULT_THREAD_NUM);
	}

	/**
	 * Returns the cached object only when it is a CookieStore; any other value, a null, or a
	 * logged cache error yields a new empty BasicCookieStore, so this never returns null.
	 */
	protected CookieStore createCookieStore() {
		// load cache
		try {
			Object obj = this.getCookieEngine().get(this.getCookieName());
			if (obj != null && obj instanceof CookieStore) {
				return (CookieStore) obj;
			}
		} catch (Exception e) {
			Logger.error("CacheEngine error:" + e.getMessage());
		}
		return new BasicCookieStore();
	}
	
	public String getCookiePath(){
		return DEFAULT_COOKIE_PATH;
	}
	
	public String getTempPath(){
		return DEFAULT_TEMP_PATH;
	}

	/**
	 * The temp file and temp object engines are separate objects over the same getTempPath
	 * directory, each created on first use.
	 */
	public CacheEngine getTempFileEngine() {
		if (this.tempFileEngine == null) {
			this.tempFileEngine = new FileCacheEngine(getTempPath());
		}
		return this.tempFileEngine;
	}

	public CacheEngine getTempObjectEngine() {
		if (this.tempObjectEngine == null) {
			this.tempObjectEngine = new ObjectCacheEngine(getTempPath());
		}
		return this.tempObjectEngine;
	}

	public CacheEngine getCookieEngine() {
		if (this.cookieEngine == null) {
			this.cookieEngine = new ObjectCacheEngine(getCookiePath());
		}
		return this.cookieEngine;
	}

	public CookieStore getCookieStore() {
		if (this.cookieStore == null) {
			this.cookieStore = this.createCookieStore();
		}
		return this.cookieStore;
	}

	/**
	 * Persists the live store object under the cookie name, so a later createCookieStore can
	 * restore it.
	 */
	public void saveCookieCache() throws Exception {
		this.getCookieEngine().save(this.getCookieName(), this.getCookieStore(), getCookieExpire());
	}

	public long getCookieExpire() {
		return DEFAULT_COOKIE_EXPIRE;
	}

	/**
	 * Only the cached copy is deleted; the in-memory store stays bound to the context.
	 */
	public void removeCookieCache() throws Exception {
		this.getCookieEngine().delete(this.getCookieName());
	}

	/**
	 * Every request shares the same httpContext, which is how cookies carry across calls.
	 */
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		return this.httpClient.execute(request, this.httpContext);
	}

	/**
	 * Chooses the strategy by the client's connection manager. A basic manager gets calls
	 * serialized on the client, each preceded by a wait. A pooling manager with more than one
	 * connection gets retries. Any other manager sends nothing and returns null.
	 */
	public HttpResponse safeExecute(HttpUriRequest request) throws IOException, ClientProtocolException {
		HttpResponse response = null;
		ClientConnectionManager cm = this.httpClient.getConnectionManager();
		// Basic
		if (cm instanceof BasicClientConnectionManager) {
			synchronized (this.httpClient) {
				try {
					// With the default of 10, each call waits 10 ms before sending; an
					// InterruptedException from the sleep is also rethrown as an IOException.
					Thread.sleep(ValueUtils.getInteger(this.getAttribute(ClientConstants.REQUEST_WAIT_TIME), DEFAULT_WAIT_TIME));
					response = this.execute(request);
				} catch (Exception e) {
					Logger.error("Last connection is not close.");
					throw e instanceof IOException ? (IOException) e : new IOException(e);
				}
			}
		}
		// Pooling
		else if (cm instanceof PoolingClientConnectionManager) {
			// With a max total of 1, the request is sent once, with no retry and no wait.
			int threadNum = ((PoolingClientConnectionManager) cm).getMaxTotal();
			if (threadNum > 1) {
				// Up to REQUEST_TRY_TIMES attempts (default 3); an exception skips the wait and
				// goes straight to the next try, and if every try fails, the last exception is thrown.
				IOException failure = null;
				// The try count is re-read from the attributes on each pass. With the default of
				// 3, three null responses in a row make the method return null without throwing.
				for (int i = 0; i < ValueUtils.getInteger(this.getAttribute(ClientConstants.REQUEST_TRY_TIMES), DEFAULT_TRY_TIMES); i++) {
					try {
						response = this.execute(request);
						if (response != null) {
							return response;
						}
						// Only a null response reaches this wait.
						Thread.sleep(ValueUtils.getInteger(this.getAttribute(ClientConstants.REQUEST_WAIT_TIME), DEFAULT_WAIT_TIME));
					} catch (Exception e) {
						Logger.info("try times " + (i + 1));
						failure = e instanceof IOException ? (IOException) e : new IOException(e);
					}
				}
				if (failure != null) {
					throw failure;
				}
			} else {
				response = this.execute(request);
			}
		}
		return response;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * A missing map and a missing key both give null; a null id is rejected before the lookup.
	 */
	public Object getAttribute(String id) {
		if (id == null) {
			throw new IllegalArgumentException("Id may not be null");
		}
		Object obj = null;
		if (this.map != null) {
			obj = this.map.get(id);
		}
		return obj;
	}

	public void setAttribute(String id, Object obj) {
		if (id == null) {
			throw new IllegalArgumentException("Id may not be null");
		}
		if (this.map == null) {
			this.map = new HashMap<String, Object>();
		}
		this.map.put(id, obj);
	}

	public boolean hasAttribute(String id) {
		if (this.map == null) {
			return false;
		}
		return this.map.containsKey(id);
	}

	public Object removeAttribute(String id) {
		if (id == null) {
			throw new IllegalArgumentException("Id may not be null");
		}
		if (this.map != null) {
			return this.map.remove(id);
		}
		return null;
	}

	/**
	 * Also removes any wait and try settings that safeExecute reads.
	 */
	protected void clear() {
		if (this.map != null) {
			this.map.clear();
		}
	}

	/**
	 * Every key of data becomes one form field, with its value from JSONObject.getString; null or
	 * empty data still sends an empty form body. Passing headers replaces all request headers.
	 */
	public String doPost(String url, JSONObject data, Header[] headers, String charset, boolean useSafeExecute) throws ClientProtocolException, IOException {
		HttpPost httpost = new HttpPost(url);
		if (headers != null) {
			httpost.setHeaders(headers);
		}
		List<NameValuePair> nvpsa = new ArrayList<NameValuePair>();
		if (data != null && !data.isEmpty()) {
			Iterator<String> it = data.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = data.getString(key);
				nvpsa.add(new BasicNameValuePair(key, value));
			}
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvpsa, charset));
		HttpResponse response = useSafeExecute ? this.safeExecute(httpost) : this.execute(httpost);
		HttpEntity entity = response.getEntity();
		// Reading the body fully and consuming it frees the connection; skipping this would hold a
		// pooled or single connection open.
		String content = EntityUtils.toString(entity);
		// end connection
		EntityUtils.consume(entity);
		return content;
	}

	/**
	 * The overloads fill in defaults in a chain: first no headers, then the UTF-8 charset name,
	 * then safe execution.
	 */
	public String doPost(String url, JSONObject data) throws ClientProtocolException, IOException {
		return doPost(url, data, null);
	}

	public String doPost(String url, JSONObject data, Header[] headers) throws ClientProtocolException, IOException {
		return doPost(url, data, headers, Consts.UTF_8.toString());
	}

	public String doPost(String url, JSONObject data, Header[] headers, String charset) throws ClientProtocolException, IOException {
		return doPost(url, data, headers, charset, true);
	}

	/**
	 * Same flow as doPost without a body: the response is read fully into a String and consumed
	 * before returning.
	 */
	public String doGet(String url, Header[] headers, boolean useSafeExecute) throws IOException {
		HttpGet httpget = new HttpGet(url);
		if (headers != null) {
			httpget.setHeaders(headers);
		}
		HttpResponse response = useSafeExecute ? this.safeExecute(httpget) : this.execute(httpget);
		HttpEntity entity = response.getEntity();
		String content = EntityUtils.toString(entity);
		// end connection
		EntityUtils.consume(entity);
		return content;
	}

	public String doGet(String url, Header[] headers) throws IOException {
		return doGet(url, headers, true);
	}

	public String doGet(String url) throws IOException {
		return doGet(url, null);
	}


	/**
	 * Shows only the attribute map, not cookies or the client; an empty or absent map both print
	 * as {}.
	 */
	public String toString() {
		if (this.map != null) {
			return this.map.toString();
		} else {
			return "{}";
		}
	}


}
