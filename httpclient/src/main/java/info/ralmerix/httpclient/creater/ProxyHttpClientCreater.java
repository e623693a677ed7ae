/*
 * Sets up a DefaultHttpClient to send requests through a fixed HTTP proxy. It can also register
 * username/password credentials for that proxy's host and port. Callers either get a new client or
 * have an existing one changed in place and returned.
 */
package info.ralmerix.httpclient.creater;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProxyHttpClientCreater implements HttpClientCreater {

	private String host;

	private int port;

	private String username;

	private String password;

	public ProxyHttpClientCreater(String host, int port) {
		
		this.host = host;
		this.port = port;

	}

	public ProxyHttpClientCreater(String host, int port, String username,
			String password) {

		this(host, port);

		this.username = username;
		this.password = password;
	}

	public DefaultHttpClient createHttpClient() {
		// Passing null makes the overload create a new client.
		return createHttpClient(null);
	}

	public DefaultHttpClient createHttpClient(DefaultHttpClient defaultHttpClient) {

		DefaultHttpClient httpclient =defaultHttpClient==null?new DefaultHttpClient():defaultHttpClient;

		// Credentials are set only when the four-argument constructor gave a non-null username;
		// the two-argument form skips authentication.
		if (username != null) {
			// The scope matches only the proxy's host and port, so these credentials are not
			// offered to other hosts.
			AuthScope authscope = new AuthScope(host, port);
			Credentials credentials = new UsernamePasswordCredentials(username,
					password);
			httpclient.getCredentialsProvider().setCredentials(authscope,
					credentials);
		}
		HttpHost proxy = new HttpHost(host, port);
		// Setting DEFAULT_PROXY on the client's params sends every request from this client
		// through the proxy.
		httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
				proxy);
		return httpclient;
	}

}
