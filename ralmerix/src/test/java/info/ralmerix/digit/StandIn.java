package info.ralmerix.digit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.stubs.StubServer;

import java.io.File;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;

/**
 * Starts a fresh stand-in of stubs/ on the port config.ini points the program at, and signs
 * users in as the program's screens do.
 */
public class StandIn {

	private static StubServer server;

	public static void start() throws Exception {
		start("1.2");
	}

	public static synchronized void start(String latestVersion) throws Exception {
		if (server != null) {
			server.stop();
		} else {
			FileUtils.deleteDirectory(new File("cache"));
		}
		server = new StubServer(8098, null, latestVersion, false);
		server.start();
	}

	/** Stops the stand-in, so that every request of the program fails to connect. */
	public static synchronized void stop() {
		server.stop();
	}

	public static String captcha() {
		return server.getLastCaptcha();
	}

	/** Registers the user when new and logs it in to the task server. */
	public static void login(String username, String password) throws Exception {
		DigitContext digit = DigitContext.getInstance();
		JSONObject param = new JSONObject();
		param.put("username", username);
		param.put("password", password);
		param.put("confirm_password", password);
		param.put("email", username + "@example.com");
		digit.register(param);
		param = new JSONObject();
		param.put("login", username);
		param.put("password", password);
		param.put("autoLogin", false);
		assertTrue(digit.getResponseMessage(), digit.login(param));
		digit.setAttribute("context.username", username);
	}

	/** Logs a site account in through a fresh context, with the captcha the stand-in drew. */
	public static MogujieContext loginSite(String username, String password) throws Exception {
		MogujieContext context = MogujieContext.newInstance();
		context.index();
		context.getCaptcha();
		JSONObject param = new JSONObject();
		param.put("username", username);
		param.put("password", password);
		param.put("checkcode", captcha());
		assertTrue(context.getResponseMessage(), context.login(param));
		return context;
	}

	/** Logs the site account in and binds it to the logged-in task server user. */
	public static MogujieContext bindSite(String username, String password) throws Exception {
		MogujieContext context = loginSite(username, password);
		assertNull(DigitContext.getInstance().boundAccount(1, (String) context.getAttribute("context.userid"), username));
		return context;
	}
}
