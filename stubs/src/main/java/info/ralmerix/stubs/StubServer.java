/*
 * Stand-in for the program's task server and target site, written for local runs and tests: not
 * the real servers. One HTTP proxy on 127.0.0.1 that answers by the requested host:
 * 203.0.113.1:8098 is the task server, www.mogujie.com and cinfo.mogujie.com the target site,
 * anything else gets 502. No request ever leaves this machine.
 */
package info.ralmerix.stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	private static final String DEFAULT_DATA = "/info/ralmerix/stubs/site-data.json";
	private static final String TASK_HOST = "203.0.113.1";
	private static final int TASK_PORT = 8098;

	private final int port;
	private final String dataFile;
	private final String latestVersion;
	private final boolean forceUpdate;
	private HttpServer server;
	private ExecutorService pool;
	private TaskServer taskServer;
	private TargetSite site;

	/**
	 * @param port          where to listen on 127.0.0.1
	 * @param dataFile      the target site's data file, or null for the bundled one
	 * @param latestVersion the version check_update offers, e.g. "1.2"
	 * @param forceUpdate   the is_force_update flag check_update gives with a newer version
	 */
	public StubServer(int port, String dataFile, String latestVersion, boolean forceUpdate) {
		this.port = port;
		this.dataFile = dataFile;
		this.latestVersion = latestVersion == null ? "1.2" : latestVersion;
		this.forceUpdate = forceUpdate;
	}

	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InputStream in = dataFile == null ? StubServer.class.getResourceAsStream(DEFAULT_DATA)
				: new FileInputStream(dataFile);
		if (in == null) {
			throw new IOException("missing " + DEFAULT_DATA);
		}
		try {
			site = new TargetSite(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			throw new IOException("bad data file: " + e.getMessage(), e);
		} finally {
			in.close();
		}
		taskServer = new TaskServer(latestVersion, forceUpdate);
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		pool = Executors.newFixedThreadPool(8);
		s.setExecutor(pool);
		s.createContext("/", this::handle);
		s.start();
		server = s;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	/** The captcha code the site drew last, or null; a test cannot read the picture. */
	public String getLastCaptcha() {
		TargetSite s = site;
		return s == null ? null : s.getLastCaptcha();
	}

	private void handle(HttpExchange ex) throws IOException {
		Call c = null;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			int hostPort = uri.getPort();
			if (host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				h = h == null ? "" : h.trim();
				int colon = h.lastIndexOf(':');
				host = colon > 0 ? h.substring(0, colon) : h;
				hostPort = colon > 0 ? Integer.parseInt(h.substring(colon + 1)) : -1;
			}
			host = host.toLowerCase(Locale.ROOT);
			hostPort = hostPort < 0 ? 80 : hostPort;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			String remote = ex.getRemoteAddress().getAddress().getHostAddress();
			c = new Call(ex.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(),
					new String(body.toByteArray(), StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Cookie"),
					remote);
			if (host.equals(TASK_HOST) && hostPort == TASK_PORT) {
				taskServer.handle(c);
			} else if ((host.equals("www.mogujie.com") || host.equals("cinfo.mogujie.com")) && hostPort == 80) {
				site.handle(c);
			} else {
				c.send(502, "text/plain; charset=UTF-8", "stand-in proxy: no route to " + host + ":" + hostPort + "\n");
			}
		} catch (Exception e) {
			if (c == null) {
				c = new Call("GET", "", "/", null, null, null, "");
			}
			c.headers.clear();
			c.send(500, "text/plain; charset=UTF-8", "stand-in error: " + e + "\n");
		}
		try {
			for (String[] h : c.headers) {
				ex.getResponseHeaders().add(h[0], h[1]);
			}
			ex.getResponseHeaders().set("Content-Type", c.contentType);
			boolean empty = c.body.length == 0 || "HEAD".equals(c.method);
			ex.sendResponseHeaders(c.status, empty ? -1 : c.body.length);
			if (!empty) {
				OutputStream out = ex.getResponseBody();
				out.write(c.body);
			}
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = 8098;
		String data = null, version = "1.2";
		boolean force = false;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if ("--port".equals(a) && i + 1 < args.length) {
				port = Integer.parseInt(args[++i]);
			} else if ("--data".equals(a) && i + 1 < args.length) {
				data = args[++i];
			} else if ("--version".equals(a) && i + 1 < args.length) {
				version = args[++i];
			} else if ("--force".equals(a)) {
				force = true;
			} else {
				System.err.println("usage: java -jar stubs/target/stubs.jar [--port N] [--data FILE] [--version V] [--force]");
				System.exit(2);
			}
		}
		System.setProperty("java.awt.headless", "true");
		final StubServer server = new StubServer(port, data, version, force);
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("stand-in servers listening on 127.0.0.1:" + port + " (HTTP proxy; task server "
				+ TASK_HOST + ":" + TASK_PORT + ", target site www/cinfo.mogujie.com; latest version " + version
				+ (force ? ", forced" : "") + ")");
	}
}
