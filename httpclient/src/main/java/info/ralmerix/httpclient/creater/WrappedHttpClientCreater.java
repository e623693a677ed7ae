/*
 * Registers on the given or new client an https scheme for port 443 whose socket factory accepts
 * every certificate chain and any host name. It replaces any https scheme already registered
 * there.
 */
package info.ralmerix.httpclient.creater;

import java.security.cert.X509Certificate;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registers on the client's own connection manager an "https" scheme that accepts any server
 * certificate and host name.
 */
public class WrappedHttpClientCreater implements HttpClientCreater {

	public DefaultHttpClient createHttpClient() {
		return createHttpClient(null);
	}

	public DefaultHttpClient createHttpClient(DefaultHttpClient defaultHttpClient) {
		DefaultHttpClient httpclient = defaultHttpClient == null ? new DefaultHttpClient() : defaultHttpClient;
		try {
			SSLSocketFactory factory = new SSLSocketFactory(new TrustStrategy() {
				public boolean isTrusted(X509Certificate[] chain, String authType) {
					// Returning true for every chain means no certificate is checked against a
					// trust store.
					return true;
				}
			}, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", 443, factory));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return httpclient;
	}

}
