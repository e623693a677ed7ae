/*
 * Tests a client context subclass: attributes, cookies saved to and reloaded from a folder under
 * the temporary root, form posting and page fetching, and a retry after a dropped connection.
 * serve runs a raw socket server on a daemon thread that answers with the request's first line and
 * body, so tests compare the exact request the context sent. The @After hook closes that socket,
 * which ends the serving loop.
 */
package info.ralmerix.httpclient.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.ralmerix.httpclient.HttpClientFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONObject;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientContextTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ServerSocket server;

	/** A context as a program makes one: cookies kept under a folder of its own. */
	class TestContext extends AbstractClientContext {
		@Override
		protected HttpClient createHttpClient() {
			DefaultHttpClient client = HttpClientFactory.createGzipMultiThreadWrappedHttpClient(2);
			// HttpClient's own retry handler is set to zero retries, so any second attempt in the
			// retry test has to come from safeExecute.
			client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
			return client;
		}

		@Override
		public String getCookiePath() {
			// Every TestContext points at the same folder, which lets a fresh instance find
			// cookies saved by an earlier one.
			return tmp.getRoot().getPath() + "/cookie";
		}

		public boolean login(JSONObject data) {
			return true;
		}

		public void logout() {
		}

		public String getCookieName() {
			return "test.cookie";
		}
	}

	@After
	public void stop() throws Exception {
		if (server != null) {
			server.close();
		}
	}

	/**
	 * Answers each connection with its request line and body; the first `drop` connections are
	 * closed unanswered.
	 */
	private String serve(final int drop, final AtomicInteger connections) throws Exception {
		server = new ServerSocket(0);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					byte[] buf = new byte[8192];
					InputStream in = s.getInputStream();
					// One read of up to 8192 bytes is taken as the whole request.
					int n = in.read(buf);
					// Connections counted up to drop are closed unanswered when the try block
					// ends; with drop 1 only the first connection fails.
					if (connections.incrementAndGet() <= drop) {
						continue;
					}
					String request = new String(buf, 0, n, StandardCharsets.UTF_8);
					// For "POST /form HTTP/1.1" with body "a=1" the answer is "POST /form
					// HTTP/1.1|a=1"; a GET with no body ends in "|".
					String body = request.substring(0, request.indexOf("\r\n")) + "|" + request.substring(request.indexOf("\r\n\r\n") + 4);
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					OutputStream out = s.getOutputStream();
					// Content-Length and Connection: close tell the client exactly how much body
					// to read and that the connection ends after it.
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes());
					out.write(bytes);
					out.flush();
				} catch (Exception e) {
					// the server is closed
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return "http://127.0.0.1:" + server.getLocalPort();
	}

	@Test
	public void keepsAttributesAndReloadsItsSavedCookies() throws Exception {
		TestContext context = new TestContext();
		// A key set to null still counts as present, so hasAttribute is true while getAttribute
		// returns null.
		context.setAttribute("context.userid", null);
		assertTrue(context.hasAttribute("context.userid"));
		assertNull(context.getAttribute("context.userid"));

		BasicClientCookie cookie = new BasicClientCookie("session", "42");
		cookie.setDomain("127.0.0.1");
		context.getCookieStore().addCookie(cookie);
		context.saveCookieCache();

		TestContext reloaded = new TestContext();
		// A second context returns the cookie saved by the first once its store is read, showing
		// the store is filled from the cookie folder.
		assertEquals("42", reloaded.getCookieStore().getCookies().get(0).getValue());
		reloaded.removeCookieCache();
		// After removeCookieCache a new context starts with no cookies, and the attribute set on
		// the first context is not seen by reloaded.
		assertTrue(new TestContext().getCookieStore().getCookies().isEmpty());
		assertFalse(reloaded.hasAttribute("context.userid"));
	}

	@Test
	public void postsFormAndGetsPage() throws Exception {
		String url = serve(0, new AtomicInteger());
		TestContext context = new TestContext();
		JSONObject form = new JSONObject();
		form.put("name", "蘑菇");
		form.put("count", 2);
		// The form is sent URL-encoded as UTF-8 in the order the fields were put, with the number
		// 2 sent as its text.
		assertEquals("POST /form HTTP/1.1|name=%E8%98%91%E8%8F%87&count=2", context.doPost(url + "/form", form));
		assertEquals("GET /page HTTP/1.1|", context.doGet(url + "/page"));
	}

	@Test
	public void pooledClientOfSeveralThreadsRetriesAFailedRequest() throws Exception {
		AtomicInteger connections = new AtomicInteger();
		String url = serve(1, connections);
		TestContext context = new TestContext();
		context.setAttribute(ClientConstants.REQUEST_WAIT_TIME, 1);

		String page = EntityUtils.toString(context.safeExecute(new HttpGet(url + "/retry")).getEntity());

		assertEquals("GET /retry HTTP/1.1|", page);
		// Two connections show that the first, dropped request was sent once more and the second
		// attempt got the page.
		assertEquals(2, connections.get());
	}
}
