/*
 * Checks the task server account flow against a fresh StandIn server: the update check,
 * registration, login with and without remembering it, the profile and credit log, password
 * change, logout, and per-user settings with the bound album. All three tests share the
 * DigitContext singleton, so each one sets up the user it needs.
 */
package info.ralmerix.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.ralmerix.api.domain.AppVersion;
import info.ralmerix.api.domain.UserProfile;
import info.ralmerix.basic.vo.cache.FileCacheEngine;
import info.ralmerix.digit.vo.client.BaseConfigVO;
import info.ralmerix.digit.vo.mogujie.AlbumVO;
import info.ralmerix.digit.vo.mogujie.EmptyAlbum;

import java.math.BigDecimal;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccountTest {

	private final DigitContext digit = DigitContext.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		StandIn.start();
	}

	/**
	 * Turns alternating key and value arguments into a request object, so form("a", 1, "b", 2)
	 * gives a→1 and b→2; an odd count runs past the end of the array. SiteTest imports it too.
	 */
	static JSONObject form(Object... pairs) {
		JSONObject json = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			json.put(pairs[i], pairs[i + 1]);
		}
		return json;
	}

	@Test
	public void checkUpdateGivesTheServersMessageOrTheNewerVersion() throws Exception {
		// The default StandIn start reports 1.2 as the latest version, so the check gives the
		// server's message instead of version data. Restarting with 1.3 offers an update, and the
		// finally block restores 1.2 for later tests.
		assertEquals("已是最新版本", digit.checkUpdate().getErrorMessage());
		StandIn.start("1.3");
		try {
			AppVersion version = digit.checkUpdate();
			assertNull(version.getErrorMessage());
			assertEquals("1.3", version.getVersion());
			assertFalse(version.getIsForceUpdate().booleanValue());
			assertTrue(version.getUpdateUrl().startsWith("http"));
		} finally {
			StandIn.start();
		}
	}

	@Test
	public void registerLoginRememberProfileChangePasswordAndLogout() throws Exception {
		JSONObject register = form("username", "dora", "password", "dora1", "confirm_password", "dora1", "email", "dora@example.com");
		assertNull(digit.register(register));
		// Registering the same name again yields the server's refusal text instead of null, which
		// marks success.
		assertEquals("用户名已存在", digit.register(register));

		assertFalse(digit.login(form("login", "dora", "password", "wrong", "autoLogin", true)));
		assertEquals("用户名或密码错误", digit.getResponseMessage());
		JSONObject login = form("login", "dora", "password", "dora1", "autoLogin", true);
		assertTrue(digit.login(login));
		digit.setLoginParam(login);
		// The remembered login is stored under DIGIT_LOGIN_PARAM in the temp cache without the
		// plain password, yet getLoginParam still gives the password back.
		String kept = (String) new FileCacheEngine(digit.getTempPath()).get(DigitContext.DIGIT_LOGIN_PARAM);
		assertFalse(kept.contains("dora1"));
		assertEquals("dora1", digit.getLoginParam().getString("password"));

		UserProfile profile = digit.getProfile();
		assertEquals("dora", profile.getUsername());
		assertEquals("100.00", profile.getCredits().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		assertEquals(1, profile.getLoginCount());
		assertEquals("create_user", digit.getUserCreditsLog().get(0).getReason());

		assertEquals("原密码错误", digit.changePwd(form("old_password", "bad", "password", "dora2", "confirm_password", "dora2")));
		assertNull(digit.changePwd(form("old_password", "dora1", "password", "dora2", "confirm_password", "dora2")));
		digit.logout();
		assertNull(digit.getProfile());
		assertNull(digit.getLoginParam());

		login = form("login", "dora", "password", "dora2", "autoLogin", false);
		assertTrue(digit.login(login));
		digit.setLoginParam(login);
		// With autoLogin false, setLoginParam keeps nothing, and this second login raises the
		// count to 2.
		assertNull(digit.getLoginParam());
		assertEquals(2, digit.getProfile().getLoginCount());
	}

	@Test
	public void settingsAreKeptPerUserWithTheBoundAlbum() throws Exception {
		digit.setAttribute("context.username", "settings");
		BaseConfigVO base = new BaseConfigVO();
		base.setTaskInterval(45);
		base.setAutoHideDoneTask(true);
		JSONObject config = form("base_config", base, "album", new AlbumVO("a1", "春装"));
		digit.setConfig(config);

		assertEquals(45, digit.getBaseConfig().getTaskInterval());
		assertTrue(digit.getBaseConfig().isAutoHideDoneTask());
		assertEquals("春装", digit.getAlbum().getName());
		// Only the id counts in AlbumVO equality, so an album with a null name still matches.
		assertEquals(new AlbumVO("a1", null), digit.getAlbum());

		config.put("album", EmptyAlbum.INSTANCE);
		digit.setConfig(config);
		assertEquals(EmptyAlbum.INSTANCE, digit.getAlbum());
	}
}
