/*
 * Stand-in for the program's task server and target site, written for local runs and tests:
 * not the real servers. One proxied request and the answer being built for it.
 */
package info.ralmerix.stubs;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Call {

	private static final DateTimeFormatter COOKIE_DATE = DateTimeFormatter.ofPattern(
			"EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);

	final String method;
	final String host;
	final String path;
	final String remoteIp;
	private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	int status = 200;
	String contentType = "text/html; charset=UTF-8";
	byte[] body = new byte[0];
	final List<String[]> headers = new ArrayList<String[]>();

	Call(String method, String host, String path, String query, String form, String cookieHeader,
			String remoteIp) {
		this.method = method.toUpperCase(Locale.ROOT);
		this.host = host;
		this.path = path == null || path.isEmpty() ? "/" : path;
		this.remoteIp = remoteIp;
		parseForm(query);
		parseForm(form);
		if (cookieHeader != null) {
			for (String part : cookieHeader.split(";")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
				}
			}
		}
	}

	private void parseForm(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			params.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	boolean isPost() {
		return "POST".equals(method);
	}

	String param(String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/** The value trimmed, or "" when missing. */
	String text(String name) {
		String v = param(name);
		return v == null ? "" : v.trim();
	}

	int intParam(String name, int fallback) {
		try {
			return (int) Double.parseDouble(text(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	List<String> values(String name) {
		List<String> values = params.get(name);
		return values == null ? Collections.<String> emptyList() : values;
	}

	String cookie(String name) {
		return cookies.get(name);
	}

	void setCookie(String name, String value, long seconds) {
		String expires = ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(seconds).format(COOKIE_DATE);
		headers.add(new String[] { "Set-Cookie", name + "=" + value + "; Path=/; Expires=" + expires });
	}

	void header(String name, String value) {
		headers.add(new String[] { name, value });
	}

	void send(int status, String contentType, String text) {
		this.status = status;
		this.contentType = contentType;
		this.body = text.getBytes(StandardCharsets.UTF_8);
	}

	void html(int status, String html) {
		send(status, "text/html; charset=UTF-8", html);
	}

	void json(Object value) {
		send(200, "application/json; charset=UTF-8", json(value, new StringBuilder()).toString());
	}

	void redirect(String location) {
		status = 302;
		body = new byte[0];
		header("Location", location);
	}

	// ---- small helpers shared by both stand-ins ----

	/** An ordered map from key, value, key, value... */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	static StringBuilder json(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(String.valueOf(e.getKey()), sb).append(':');
				json(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(o, sb);
			}
			sb.append(']');
		} else {
			String s = v.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb;
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
