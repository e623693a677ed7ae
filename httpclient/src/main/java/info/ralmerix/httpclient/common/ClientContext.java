/*
 * Contract for a stateful HTTP session: an attribute map, cookie persistence through a cache
 * engine, temporary cache engines and two ways to send requests. AbstractClientContext implements
 * every method except login, logout and getCookieName, which its subclasses must provide.
 */
package info.ralmerix.httpclient.common;

import info.ralmerix.basic.vo.cache.CacheEngine;

import net.sf.json.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;

public interface ClientContext {

	public Object getAttribute(String id);

	public void setAttribute(String id, Object obj);

	public boolean hasAttribute(String id);

	public Object removeAttribute(String id);

	public void initialize();

	public boolean login(JSONObject data) throws Exception;

	public void logout() throws Exception;

	public String getResponseMessage();

	public void setResponseMessage(String responseMessage);

	/**
	 * The key under which the cookie store is loaded from and saved to the cookie engine.
	 */
	public String getCookieName();

	public CacheEngine getCookieEngine();

	public CookieStore getCookieStore();

	public void saveCookieCache() throws Exception;

	public void removeCookieCache() throws Exception;

	public CacheEngine getTempFileEngine();

	public CacheEngine getTempObjectEngine();

	public HttpResponse execute(HttpUriRequest request) throws Exception;

	public HttpResponse safeExecute(HttpUriRequest request) throws Exception;

}
