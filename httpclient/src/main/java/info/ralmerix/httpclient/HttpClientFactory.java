/*
 * Builds preconfigured DefaultHttpClient instances by combining the creator classes. A base client
 * comes from one creator's no-argument createHttpClient, and each further layer is applied by
 * passing that client into the next creator's createHttpClient(client). Every method builds fresh
 * creator objects, so no state is shared between calls. The order of layering is fixed per method;
 * for example, the wrapped SSL variant builds the SSL client first and hands it to the wrapped
 * creator.
 */
package info.ralmerix.httpclient;

import info.ralmerix.httpclient.creater.GZipHttpClientCreater;
import info.ralmerix.httpclient.creater.MultiThreadHttpClientCreater;
import info.ralmerix.httpclient.creater.SslHttpClientCreater;
import info.ralmerix.httpclient.creater.WrappedHttpClientCreater;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientFactory {

	public static DefaultHttpClient createMultiThreadHttpClient(int threadNum) {
		MultiThreadHttpClientCreater multi = new MultiThreadHttpClientCreater(threadNum);
		return multi.createHttpClient();
	}

	public static DefaultHttpClient createMultiThreadWrappedHttpClient(int threadNum) {
		MultiThreadHttpClientCreater multi = new MultiThreadHttpClientCreater(threadNum);
		WrappedHttpClientCreater wrapped = new WrappedHttpClientCreater();
		return wrapped.createHttpClient(multi.createHttpClient());
	}

	public static DefaultHttpClient createGZipHttpClient() {
		GZipHttpClientCreater gzip = new GZipHttpClientCreater();
		return gzip.createHttpClient();
	}

	public static DefaultHttpClient createGZipWrappedHttpClient() {
		GZipHttpClientCreater gzip = new GZipHttpClientCreater();
		WrappedHttpClientCreater wrapped = new WrappedHttpClientCreater();
		return wrapped.createHttpClient(gzip.createHttpClient());
	}

	public static DefaultHttpClient createSslHttpClient(String keyStore, String keyStorePassword) {
		SslHttpClientCreater ssl = new SslHttpClientCreater(keyStore, keyStorePassword);
		return ssl.createHttpClient();
	}

	public static DefaultHttpClient createSslWrappedHttpClient(String keyStore, String keyStorePassword) {
		SslHttpClientCreater ssl = new SslHttpClientCreater(keyStore, keyStorePassword);
		WrappedHttpClientCreater wrapped = new WrappedHttpClientCreater();
		return wrapped.createHttpClient(ssl.createHttpClient());
	}

	/**
	 * The multi-thread client is built first, then passed through the gzip creator and then the
	 * wrapped creator. AbstractClientContext uses this method, with a thread count of 1, as its
	 * default client.
	 */
	public static DefaultHttpClient createGzipMultiThreadWrappedHttpClient(int threadNum) {
		MultiThreadHttpClientCreater multi = new MultiThreadHttpClientCreater(threadNum);
		GZipHttpClientCreater gzip = new GZipHttpClientCreater();
		WrappedHttpClientCreater wrapped = new WrappedHttpClientCreater();
		return wrapped.createHttpClient(gzip.createHttpClient(multi.createHttpClient()));
	}

	/**
	 * Unlike the other methods, this returns the HttpClient interface, and it comes from the
	 * wrapped creator's own no-argument method rather than from a wrapped base client.
	 */
	public static HttpClient createWrappedHttpClient() {
		WrappedHttpClientCreater creater = new WrappedHttpClientCreater();
		return creater.createHttpClient();
	}

}
