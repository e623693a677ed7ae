/*
 * Exercises the target-site context against the StandIn server: logging a site account in with its
 * captcha, binding it to a task server user and reusing its saved cookies, doing tasks on another
 * account's note and cover, and sharing goods. Each test logs in through a fresh MogujieContext,
 * while binding goes through the DigitContext singleton.
 */
package info.ralmerix.digit;

import static info.ralmerix.digit.AccountTest.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import info.ralmerix.basic.util.EncoderUtil;
import info.ralmerix.digit.exception.NoAlbumBoundException;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.vo.mogujie.AlbumVO;

import java.util.Arrays;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class SiteTest {

	/**
	 * A note owned by the site account with user id 10001, which the tasks below act on.
	 */
	private static final String ALICE_GROUP_NOTE = "http://www.mogujie.com/note/20001";

	private final DigitContext digit = DigitContext.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		StandIn.start();
	}

	@Test
	public void bindsASiteAccountLoggedInWithItsCaptcha() throws Exception {
		StandIn.login("binder", "binder1");
		MogujieContext site = MogujieContext.newInstance();
		site.index();
		assertEquals(Boolean.FALSE, site.getAttribute("context.is.login"));
		assertTrue(((String) site.getAttribute("mgj.secure.js")).contains("function secure_js"));
		assertNotNull(site.getAttribute("mgj.algo"));

		assertNotNull(site.getCaptcha());
		// The right password with a wrong captcha gives the captcha message, while a wrong
		// password with the same wrong captcha gives the password message, so the password is
		// checked first.
		assertFalse(site.login(form("username", "alice", "password", "alice123", "checkcode", "nope")));
		assertEquals("验证码错误", site.getResponseMessage());
		assertFalse(site.login(form("username", "alice", "password", "wrong", "checkcode", "nope")));
		assertEquals("用户名或密码错误", site.getResponseMessage());
		// A fresh captcha is drawn so that StandIn.captcha returns the one this login must match.
		site.getCaptcha();
		assertTrue(site.login(form("username", "alice", "password", "alice123", "checkcode", StandIn.captcha())));
		assertEquals("10001", site.getAttribute("context.userid"));
		assertEquals("alice", site.getAttribute("context.username"));
		// Albums are compared by id only, so the name is checked separately on the next line.
		assertEquals(Arrays.asList(new AlbumVO("a1001", null), new AlbumVO("a1002", null)), Arrays.asList(site.getAlbums()));
		assertEquals("alice的衣橱", site.getAlbums()[0].getName());

		assertNull(digit.boundAccount(1, "10001", "alice"));
		assertEquals("alice", digit.getUserTarget(1).getUsername());
		site.saveCookieCache();

		// A new context given only the user id counts as logged in after initialize and index,
		// relying on the cookies saved just above.
		MogujieContext again = MogujieContext.newInstance();
		again.setAttribute("context.userid", "10001");
		again.initialize();
		again.index();
		assertEquals(Boolean.TRUE, again.getAttribute("context.is.login"));

		StandIn.login("other", "other1");
		// Binding an account already bound to another task server user is refused with a message;
		// switching back lets its owner unbind it.
		assertEquals("该账号已被其他用户绑定", digit.boundAccount(1, "10001", "alice"));
		StandIn.login("binder", "binder1");
		assertTrue(digit.unboundAccount(1));
		assertNull(digit.getUserTarget(1));
	}

	@Test
	public void doesOtherUsersTasksOnTheirNotes() throws Exception {
		StandIn.login("bobuser", "bobuser1");
		MogujieContext bob = StandIn.loginSite("bob", "bob12345");
		// Each successful task answer carries the note owner's user id, encoded with EncoderUtil.
		String secret = EncoderUtil.encode("10001");

		JSONObject liked = bob.like(ALICE_GROUP_NOTE);
		assertEquals(secret, liked.getString("secret"));
		assertFalse(bob.loadGoodsPage(ALICE_GROUP_NOTE).has("haslike"));
		// A task done once on a note returns null the second time. Unliking by the returned favid
		// sets the page's haslike flag back to true.
		assertNull(bob.like(ALICE_GROUP_NOTE));
		assertTrue(bob.unlike(liked.getJSONObject("data").getString("favid")));
		assertTrue(bob.loadGoodsPage(ALICE_GROUP_NOTE).getBoolean("haslike"));

		assertEquals(secret, bob.album(ALICE_GROUP_NOTE).getString("secret"));
		assertNull(bob.album(ALICE_GROUP_NOTE));
		assertEquals(secret, bob.group(ALICE_GROUP_NOTE).getString("secret"));
		// Null also comes back for a group buy on note 20002 and for an album entry on an unknown
		// note.
		assertNull(bob.group("http://www.mogujie.com/note/20002"));
		assertNull(bob.album("http://www.mogujie.com/note/99999"));
		assertEquals(secret, bob.comment(ALICE_GROUP_NOTE, "好看！").getString("secret"));

		String cover = "http://www.mogujie.com/cover/u/10001";
		assertEquals(secret, bob.follow(cover).getString("secret"));
		assertFalse(bob.loadCoverPage(cover).getBoolean("canfollow"));
		assertNull(bob.follow(cover));
		assertNull(bob.follow("http://www.mogujie.com/cover/u/10002"));

		// callInfo returns callback-wrapped text that names the account making the call.
		assertTrue(bob.callInfo(ALICE_GROUP_NOTE).startsWith("cinfoCallBack({"));
		assertTrue(bob.callInfo(ALICE_GROUP_NOTE).contains("\"uname\":\"bob\""));
	}

	@Test
	public void sharesGoodsIntoTheBoundAlbumOnly() throws Exception {
		MogujieContext carol = StandIn.loginSite("carol", "carol123");
		try {
			// Sharing needs a bound album first. Once the first album is bound, a link with an id
			// is shared and one without an id is refused.
			carol.share("http://item.example.com/item.htm?id=7", "好物");
			fail();
		} catch (NoAlbumBoundException e) {
			assertEquals("Must bound a album to share goods.", e.getMessage());
		}
		MogujieContext bob = StandIn.loginSite("bob", "bob12345");
		bob.setAttribute("mogujie.album.bound", bob.getAlbums()[0]);
		assertTrue(bob.share("http://item.example.com/item.htm?id=7", "好物"));
		assertFalse(bob.share("http://item.example.com/item.htm", "好物"));
	}
}
