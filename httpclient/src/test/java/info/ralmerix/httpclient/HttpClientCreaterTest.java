/*
 * Tests the client creators against local servers: each test starts an HTTP or HTTPS server on a
 * free loopback port through start, records what the server received in seen, and reads the answer
 * body as text through get. The @After hook stops the server saved by start, so each test calls
 * start before anything that can fail.
 */
package info.ralmerix.httpclient;

import static org.junit.Assert.assertEquals;

import info.ralmerix.httpclient.creater.ProxyHttpClientCreater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class HttpClientCreaterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;

	private final List<String> seen = new ArrayList<String>();

	@After
	public void stop() {
		server.stop(0);
	}

	private String start(HttpServer server, HttpHandler handler) throws Exception {
		this.server = server;
		// Port 0 lets the system pick a free port, which is read back after binding to build the
		// host:port text.
		server.bind(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		// The body length goes out as Content-Length; for an empty body the length 0 makes this
		// server API use chunked encoding, which still carries no bytes.
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String get(DefaultHttpClient client, String url) throws Exception {
		return EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8");
	}

	@Test
	public void gzipClientReadsCompressedAnswerAsText() throws Exception {
		// The handler records the request's Accept-Encoding and answers with gzip-compressed UTF-8
		// text marked Content-Encoding gzip.
		String host = start(HttpServer.create(), ex -> {
			seen.add(ex.getRequestHeaders().getFirst("Accept-Encoding"));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
				gzip.write("压缩的内容".getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().add("Content-Encoding", "gzip");
			answer(ex, 200, bytes.toByteArray());
		});
		// Getting the original text back shows the body was decompressed and decoded as UTF-8; the
		// recorded header shows gzip was asked for.
		assertEquals("压缩的内容", get(HttpClientFactory.createGzipMultiThreadWrappedHttpClient(2), "http://" + host + "/"));
		assertEquals("gzip", seen.get(0));
	}

	@Test
	public void proxyClientSendsThroughProxyWithCredentials() throws Exception {
		String host = start(HttpServer.create(), ex -> {
			String auth = ex.getRequestHeaders().getFirst("Proxy-Authorization");
			seen.add(ex.getRequestURI() + " " + auth);
			// The server plays the proxy: a request without Proxy-Authorization gets 407 and a
			// Basic challenge, and one with it gets the page.
			if (auth == null) {
				ex.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				answer(ex, 407, new byte[0]);
			} else {
				answer(ex, 200, "via proxy".getBytes(StandardCharsets.UTF_8));
			}
		});
		String[] hostPort = host.split(":");
		DefaultHttpClient client = new ProxyHttpClientCreater(hostPort[0], Integer.parseInt(hostPort[1]), "user", "pass")
				.createHttpClient();

		// The .invalid host never resolves, so the page can only come through the proxy.
		assertEquals("via proxy", get(client, "http://site.invalid/page"));
		// Basic credentials are the Base64 of "user:pass"; the last recorded request must carry
		// them with the full absolute URL a proxy receives.
		String expected = "Basic " + java.util.Base64.getEncoder().encodeToString("user:pass".getBytes());
		assertEquals("http://site.invalid/page " + expected, seen.get(seen.size() - 1));
	}

	@Test
	public void sslClientTalksToServerWhoseCertificateIsInItsKeyStore() throws Exception {
		File store = new File(tmp.getRoot(), "test.jks");
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		// The running JDK's keytool makes a throwaway RSA key pair for localhost with a matching
		// subject alternative name.
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-dname", "CN=localhost",
				"-ext", "SAN=dns:localhost", "-keystore", store.getPath(), "-storetype", "JKS", "-storepass", "secret",
				"-keypass", "secret", "-validity", "2").inheritIO().start();
		// A nonzero exit means the key store was not made, and the test stops here.
		assertEquals(0, p.waitFor());

		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(new FileInputStream(store), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		// The server only needs the key managers to present the key pair from the same store the
		// client will load.
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create();
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		String host = start(https, ex -> answer(ex, 200, "secure".getBytes(StandardCharsets.UTF_8)));

		DefaultHttpClient client = HttpClientFactory.createSslHttpClient(store.getPath(), "secret");
		assertEquals("secure", get(client, "https://localhost:" + host.split(":")[1] + "/"));
	}
}
