/*
 * Builds Apache HttpClient instances for the application, optionally routed through a proxy.
 * create reads the thread count and proxy settings from config.ini and passes them to
 * createHttpClient. That method stacks the multi-thread, gzip and wrapper creators, and adds the
 * proxy only when a socket probe reaches it. Probe results are cached per host and port in two
 * static sets for the rest of the run.
 */
package info.ralmerix.digit.common;

import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.httpclient.creater.GZipHttpClientCreater;
import info.ralmerix.httpclient.creater.MultiThreadHttpClientCreater;
import info.ralmerix.httpclient.creater.ProxyHttpClientCreater;
import info.ralmerix.httpclient.creater.WrappedHttpClientCreater;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.log4j.Logger;

/**
 * Http client factory
 */
public class DigitHttpClientFactory {

	protected static Logger log = Logger.getLogger(DigitHttpClientFactory.class
			.getName());
	
	/**
	 * Holds host:port keys that connected once; a key found here or in failedProxys is not probed
	 * again.
	 */
	private static Set<String> successProxys = new HashSet<String>();
	
	private static Set<String> failedProxys = new HashSet<String>();
	
	public static DefaultHttpClient create() {
		Properties prop = new Properties();
		// Read from the working directory; if the file is missing or unreadable, the error is only
		// logged and prop stays empty, so every lookup below gets null.
		try (InputStream in = new FileInputStream("config.ini")) {
			prop.load(in);
		} catch (IOException e) {
			log.error("Load config.properties error.");
		}

		int threadNum = ValueUtils.getInteger(prop.getProperty("httpclient.thread.num"), 1);

		String proxyHost = ValueUtils.getString(prop.getProperty("proxy.host"));
		int proxyPort = ValueUtils.getInteger(prop.getProperty("proxy.port"), 80);
		String proxyUsername = ValueUtils.getString(prop.getProperty("proxy.username"));
		String proxyPassword = ValueUtils.getString(prop.getProperty("proxy.password"));
		
		return DigitHttpClientFactory.createHttpClient(threadNum, proxyHost, proxyPort,
				proxyUsername, proxyPassword);
	}
	
	public static DefaultHttpClient createHttpClient(int threadNum, String proxyHost, int proxyPort,
			String proxyUsername, String proxyPassword) {
		MultiThreadHttpClientCreater multi = new MultiThreadHttpClientCreater(threadNum);
		GZipHttpClientCreater gzip = new GZipHttpClientCreater();
		
		WrappedHttpClientCreater wrapped = new WrappedHttpClientCreater();
		// The multi-thread client is built first, then passed through the gzip creator and finally
		// through the wrapper creator.
		DefaultHttpClient httpClient = wrapped.createHttpClient(gzip
				.createHttpClient(multi.createHttpClient()));
		
		// only use the proxy when it is reachable
		if (!StringUtil.isEmpty(proxyHost) && telnetTest(proxyHost, proxyPort)) {
			ProxyHttpClientCreater proxy = null;
			// Credentials are used only when a username is set; the password is passed as read,
			// even if it is empty.
			if (!StringUtil.isEmpty(proxyUsername)) {
				proxy = new ProxyHttpClientCreater(proxyHost, proxyPort, proxyUsername,
						proxyPassword);
			} else {
				proxy = new ProxyHttpClientCreater(proxyHost, proxyPort);
			}
			return proxy.createHttpClient(httpClient);
		}
		
		return httpClient;
	}
	
	/**
	 * Returns the cached verdict when there is one; otherwise opens a plain TCP connection with a
	 * 5000 ms timeout, records the result and closes the socket at once. A host that fails once
	 * stays failed for the rest of the run.
	 */
	private static boolean telnetTest(String host, int port) {
		String testKey = host + ":" + port;
		if (failedProxys.contains(testKey)) {
			return false;
		} else if (successProxys.contains(testKey)) {
			return true;
		}
		
		try (Socket server = new Socket()) {
			InetSocketAddress address = new InetSocketAddress(host, port); 
	
	        server.connect(address, 5000); 
	        successProxys.add(testKey);
	        return true;
		} catch (UnknownHostException e) {
			log.error(e);
		} catch (IOException e) {
			log.error(e);
		}  
        
        failedProxys.add(testKey);
        return false;
	}
	
}
