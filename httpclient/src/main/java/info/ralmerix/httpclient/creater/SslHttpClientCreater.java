/*
 * Loads a JKS key store from a file path and registers on the client an https scheme for port 443.
 * Its socket factory uses that one store both as the client's keys and as the certificates it
 * trusts.
 */
package info.ralmerix.httpclient.creater;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The client's "https" scheme trusts the certificates of a JKS key store file and presents its
 * key.
 */
public class SslHttpClientCreater implements HttpClientCreater {

	private String keyStore;

	private String keyStorePassword;

	public SslHttpClientCreater(String keyStore, String keyStorePassword) {
		this.keyStore = keyStore;
		this.keyStorePassword = keyStorePassword;
	}

	public DefaultHttpClient createHttpClient() {
		return createHttpClient(null);
	}

	public DefaultHttpClient createHttpClient(DefaultHttpClient defaultHttpClient) {
		DefaultHttpClient httpclient = defaultHttpClient == null ? new DefaultHttpClient() : defaultHttpClient;
		try (InputStream in = new FileInputStream(keyStore)) {
			KeyStore store = KeyStore.getInstance("JKS");
			store.load(in, keyStorePassword.toCharArray());
			// The same store and password serve as key store and trust store, so the server's
			// certificate must be in this file.
			SSLSocketFactory factory = new SSLSocketFactory(store, keyStorePassword, store);
			httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", 443, factory));
		} catch (Exception e) {
			// A missing file, a wrong password or an unreadable store surfaces as
			// IllegalStateException while the client is being created.
			throw new IllegalStateException(e);
		}
		return httpclient;
	}

}
