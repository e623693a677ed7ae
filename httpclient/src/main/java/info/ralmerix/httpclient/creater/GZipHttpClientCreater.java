/*
 * Adds two interceptors to an Apache HttpClient: the outgoing one asks for gzip, and the incoming
 * one swaps a gzip-encoded entity for one that decompresses while it is read. Callers can pass a
 * client set up by another creator to add these to it, or pass null to start from a new client.
 */
package info.ralmerix.httpclient.creater;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip on every request and decompresses gzip-encoded answers.
 */
public class GZipHttpClientCreater implements HttpClientCreater {

	public DefaultHttpClient createHttpClient() {
		return createHttpClient(null);
	}

	public DefaultHttpClient createHttpClient(DefaultHttpClient defaultHttpClient) {
		// The given client is changed in place and returned, so interceptors add up if the same
		// client is passed twice.
		DefaultHttpClient httpclient = defaultHttpClient == null ? new DefaultHttpClient() : defaultHttpClient;
		httpclient.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
				// A request that already has an Accept-Encoding header keeps it unchanged.
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
			}
		});
		httpclient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header ceheader = entity.getContentEncoding();
					if (ceheader != null && "gzip".equalsIgnoreCase(ceheader.getValue())) {
						// Only the encoding value gzip, in any case, is unwrapped; other encodings
						// pass through unchanged.
						response.setEntity(new GzipDecompressingEntity(entity));
					}
				}
			}
		});
		return httpclient;
	}

}
