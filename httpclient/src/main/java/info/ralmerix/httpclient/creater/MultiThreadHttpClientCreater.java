/*
 * Builds a DefaultHttpClient on a pooling connection manager, so several threads can share one
 * client while the pool hands out connections.
 */
package info.ralmerix.httpclient.creater;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public class MultiThreadHttpClientCreater implements HttpClientCreater {

	private int threadNum;

	public MultiThreadHttpClientCreater(int threadNum) {
		this.threadNum = threadNum;
	}

	public DefaultHttpClient createHttpClient() {
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager(); 
		// Caps total pooled connections at threadNum; the per-route limit stays at the manager's
		// default.
		cm.setMaxTotal(threadNum);
		return new DefaultHttpClient(cm);
	}

	public DefaultHttpClient createHttpClient(
			DefaultHttpClient defaultHttpClient) {
		// This creator cannot configure an existing client; callers must use the no-argument form.
		throw new UnsupportedOperationException(
				"MultiThreadHttpClientCreater can not be with param.");
	}

}
