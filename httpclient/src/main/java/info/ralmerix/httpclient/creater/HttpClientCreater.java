/*
 * Declares two ways to get an Apache DefaultHttpClient: build a new one, or configure one passed
 * in.
 */
package info.ralmerix.httpclient.creater;

import org.apache.http.impl.client.DefaultHttpClient;

public interface HttpClientCreater {

	public DefaultHttpClient createHttpClient();

	public DefaultHttpClient createHttpClient(DefaultHttpClient defaultHttpClient);
}
