/*
 * Stand-in for the target web site (www and cinfo hosts), written for local runs and tests: not
 * the real site. Accounts, albums and notes come from a small data file; what users do is kept in
 * memory and every page and answer is computed from that state.
 */
package info.ralmerix.stubs;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class TargetSite {

	static final String COOKIE = "sid";
	private static final long SESSION_SECONDS = 7 * 86400L;
	private static final int OK = 1001, FAIL = 6002, DATA_ERROR = 4002;

	private static class Account {
		String uid, name, password;
		final List<Album> albums = new ArrayList<Album>();
	}

	private static class Album {
		String id, name, owner;
		final List<String> tids = new ArrayList<String>();
	}

	private static class Note {
		String tid, owner, title, content = "", tuanId = "0", gid, itemInfoId, imgType, iid, goods;
		boolean groupBuy;
	}

	private static class Session {
		String id, uid, algo, captcha;
	}

	private final SecureRandom random = new SecureRandom();
	private final String secret = Long.toHexString(random.nextLong());
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Album> albums = new LinkedHashMap<String, Album>();
	private final Map<String, Note> notes = new LinkedHashMap<String, Note>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** favId to {uid, tid}. */
	private final Map<String, String[]> likes = new LinkedHashMap<String, String[]>();
	/** uid to the uids it follows. */
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** "uid/tid" of group-buy joins. */
	private final Set<String> joins = new HashSet<String>();
	private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	private int nextFav = 50001, nextNote = 21001, nextCaptcha = 1;
	private volatile String lastCaptcha;

	TargetSite(String data) {
		JSONObject json = JSONObject.fromObject(data);
		JSONArray list = json.getJSONArray("accounts");
		for (int i = 0; i < list.size(); i++) {
			JSONObject a = list.getJSONObject(i);
			Account account = new Account();
			account.uid = a.getString("uid");
			account.name = a.getString("name");
			account.password = a.getString("password");
			JSONArray albumList = a.optJSONArray("albums");
			for (int j = 0; albumList != null && j < albumList.size(); j++) {
				Album album = new Album();
				album.id = albumList.getJSONObject(j).getString("id");
				album.name = albumList.getJSONObject(j).getString("name");
				album.owner = account.uid;
				account.albums.add(album);
				albums.put(album.id, album);
			}
			accounts.put(account.uid, account);
		}
		list = json.getJSONArray("notes");
		for (int i = 0; i < list.size(); i++) {
			JSONObject n = list.getJSONObject(i);
			Note note = new Note();
			note.tid = n.getString("tid");
			note.owner = n.getString("owner");
			note.title = n.optString("title", "商品" + note.tid);
			note.groupBuy = n.optBoolean("groupBuy");
			note.tuanId = n.optString("tuanId", "0");
			note.gid = n.optString("gid", note.tid);
			note.itemInfoId = n.optString("itemInfoId", note.tid);
			note.imgType = n.optString("imgType", "1");
			note.iid = n.optString("iid", note.tid);
			notes.put(note.tid, note);
			Album album = albums.get(n.optString("album"));
			if (album != null) {
				album.tids.add(note.tid);
			}
		}
	}

	String getLastCaptcha() {
		return lastCaptcha;
	}

	// ---- plumbing ----

	private Session session(Call c, boolean create) {
		Session s = sessions.get(String.valueOf(c.cookie(COOKIE)));
		if (s == null && create) {
			s = new Session();
			s.id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			s.algo = Long.toHexString(random.nextLong());
			sessions.put(s.id, s);
			c.setCookie(COOKIE, s.id, SESSION_SECONDS);
		}
		return s;
	}

	private static void answer(Call c, int code, String msg, Object result) {
		c.json(Call.obj("status", Call.obj("code", code, "msg", msg), "result", result == null ? Call.obj() : result));
	}

	private static void ok(Call c, Object result) {
		answer(c, OK, "成功", result);
	}

	private static void fail(Call c, String msg) {
		answer(c, FAIL, msg, null);
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + Call.esc(title)
				+ "</title></head>\n<body>\n<!-- stand-in page, not the real site -->\n" + body + "\n</body></html>\n";
	}

	private static void notFound(Call c) {
		c.html(404, page("404", "<div class=\"error\">页面不存在</div>"));
	}

	/** The hash the login page's secure_js computes: the same int arithmetic in JavaScript. */
	static String secure(String algo, String p) {
		String s = algo + p;
		int h = 7, k = 13;
		for (int i = 0; i < s.length(); i++) {
			h = h * 31 + s.charAt(i);
			k = k * 37 + s.charAt(s.length() - 1 - i);
		}
		return String.format("%08x%08x", h, k);
	}

	private String valid(String uid, String tid, String kind) {
		return Call.md5(secret + "|" + uid + "|" + tid + "|" + kind).substring(0, 16);
	}

	private boolean liked(String uid, String tid) {
		for (String[] like : likes.values()) {
			if (like[0].equals(uid) && like[1].equals(tid)) {
				return true;
			}
		}
		return false;
	}

	private Set<String> following(String uid) {
		return follows.computeIfAbsent(uid, k -> new HashSet<String>());
	}

	private int fans(String uid) {
		int n = 0;
		for (Set<String> set : follows.values()) {
			n += set.contains(uid) ? 1 : 0;
		}
		return n;
	}

	// ---- dispatch ----

	synchronized void handle(Call c) throws IOException {
		if (c.host.startsWith("cinfo.")) {
			if (c.path.startsWith("/users/cinfo")) {
				callInfo(c);
			} else {
				notFound(c);
			}
			return;
		}
		String[] parts = c.path.substring(1).split("/");
		String path = c.path.endsWith("/") && c.path.length() > 1 ? c.path.substring(0, c.path.length() - 1) : c.path;
		if (!c.isPost()) {
			if (path.equals("/active") || path.equals("/me") || path.equals("/login") || path.equals("/")) {
				Session s = session(c, true);
				Account a = s.uid == null ? null : accounts.get(s.uid);
				c.html(200, a == null ? loginPage(s, null) : homePage(a));
			} else if (path.equals("/logout")) {
				Session old = session(c, false);
				if (old != null) {
					sessions.remove(old.id);
				}
				c.html(200, loginPage(session(c, true), null));
			} else if (path.equals("/users/captcha")) {
				Session s = session(c, true);
				s.captcha = Captcha.randomCode(random);
				lastCaptcha = s.captcha;
				c.body = Captcha.png(s.captcha, random);
				c.contentType = "image/png";
				c.header("Cache-Control", "no-cache");
			} else if (parts.length == 3 && parts[0].equals("u") && parts[2].equals("album")) {
				albumsPage(c, parts[1]);
			} else if (parts.length == 2 && parts[0].equals("album")) {
				albumPage(c, parts[1]);
			} else if (parts.length == 2 && parts[0].equals("note")) {
				notePage(c, parts[1]);
			} else if (parts.length == 3 && parts[0].equals("cover") && parts[1].equals("u")) {
				coverPage(c, parts[2]);
			} else {
				notFound(c);
			}
			return;
		}
		if (path.equals("/users/recaptcha")) {
			session(c, true);
			ok(c, Call.obj("data", Call.obj("captchaSrc", "/users/captcha?t=" + nextCaptcha++)));
			return;
		}
		if (path.equals("/nlogin")) {
			login(c);
			return;
		}
		Session s = session(c, false);
		Account me = s == null || s.uid == null ? null : accounts.get(s.uid);
		if (me == null) {
			fail(c, "请先登录");
			return;
		}
		switch (path) {
		case "/collect/favtwitter":
			like(c, me);
			break;
		case "/collect/delfav":
			String[] like = likes.get(c.text("id"));
			if (like == null || !like[0].equals(me.uid)) {
				fail(c, "没有这条喜欢");
			} else {
				likes.remove(c.text("id"));
				ok(c, Call.obj("id", c.text("id")));
			}
			break;
		case "/album/beforeaddalbum":
			beforeAddAlbum(c, me);
			break;
		case "/album/addajax":
			addToAlbum(c, me);
			break;
		case "/free/u/wannatuan":
			joinGroup(c, me);
			break;
		case "/replytwitter/add":
			comment(c, me);
			break;
		case "/collect/addfollow":
			follow(c, me);
			break;
		case "/twitter/goodsinfo":
			goodsInfo(c);
			break;
		case "/twitter/newtwitter":
			newNote(c, me);
			break;
		default:
			notFound(c);
		}
	}

	// ---- login ----

	private String loginPage(Session s, String warning) {
		String war = warning == null ? "" : "<div class=\"war\"><span>" + Call.esc(warning) + "</span></div>\n";
		String algo = s == null ? "" : s.algo;
		String script = "function secure_js(p){function x(n){var r=(n>>>0).toString(16);while(r.length!=8){r='0'+r;}"
				+ "return r;}var s='" + algo + "'+p,h=7,k=13,i;for(i=0;i!=s.length;i++){h=(h*31+s.charCodeAt(i))|0;"
				+ "k=(k*37+s.charCodeAt(s.length-1-i))|0;}return x(h)+x(k);}";
		return page("登录", "<div class=\"login_box\">\n" + war + "<form id=\"loginForm\" action=\"/nlogin\" method=\"post\">\n"
				+ "<script type=\"text/javascript\">" + script + "</script>\n"
				+ "<input type=\"hidden\" id=\"jsalgo\" name=\"mgj_algo\" value=\"" + algo + "\">\n"
				+ "<input type=\"hidden\" name=\"mgj_secret\" value=\"\">\n"
				+ "<input type=\"hidden\" name=\"refer\" value=\"/me\">\n"
				+ "<p><input type=\"text\" name=\"uname\" placeholder=\"用户名\"></p>\n"
				+ "<p><input type=\"password\" name=\"pass\" placeholder=\"密码\"></p>\n"
				+ "<p><input type=\"text\" name=\"check\" placeholder=\"验证码\"><img id=\"captcha\" src=\"\"></p>\n"
				+ "<p><input type=\"checkbox\" name=\"remember\" value=\"1\">记住我 <input type=\"submit\" value=\"登录\"></p>\n"
				+ "</form>\n</div>");
	}

	private String homePage(Account a) {
		return page("首页", "<div class=\"mb_bd\"><a class=\"mb_bd mb_name bc\" href=\"/u/" + a.uid + "\">"
				+ Call.esc(a.name) + "</a> <a href=\"/logout\">退出</a></div>\n<div class=\"counts\">关注 "
				+ following(a.uid).size() + " 粉丝 " + fans(a.uid) + " 专辑 " + a.albums.size() + "</div>");
	}

	private Account byName(String name) {
		for (Account a : accounts.values()) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	private void login(Call c) {
		Account a = byName(c.text("uname"));
		if (a == null || !a.password.equals(c.param("pass"))) {
			c.redirect("/login");
			return;
		}
		Session s = session(c, true);
		String captcha = s.captcha;
		s.captcha = null;
		if (captcha == null || !captcha.equalsIgnoreCase(c.text("check"))) {
			c.html(200, loginPage(s, "验证码错误"));
		} else if (!s.algo.equals(c.text("mgj_algo")) || !secure(s.algo, c.text("pass")).equals(c.text("mgj_secret"))) {
			c.html(200, loginPage(s, "登录校验失败，请刷新页面后重试"));
		} else {
			s.uid = a.uid;
			c.setCookie(COOKIE, s.id, "1".equals(c.text("remember")) ? SESSION_SECONDS : 86400L);
			c.redirect("/me");
		}
	}

	// ---- pages ----

	private void albumsPage(Call c, String uid) {
		Account a = accounts.get(uid);
		if (a == null) {
			notFound(c);
			return;
		}
		StringBuilder sb = new StringBuilder("<h2>" + Call.esc(a.name) + "的专辑</h2>\n");
		for (Album album : a.albums) {
			sb.append("<div class=\"album_item\"><div class=\"album_author\"><a title=\"").append(Call.esc(album.name))
					.append("\" href=\"/album/").append(album.id).append("\">").append(Call.esc(album.name))
					.append("</a></div><span class=\"num\">").append(album.tids.size()).append("</span></div>\n");
		}
		c.html(200, page(a.name + "的专辑", sb.toString()));
	}

	private void albumPage(Call c, String albumId) {
		Album album = albums.get(albumId);
		if (album == null) {
			notFound(c);
			return;
		}
		StringBuilder sb = new StringBuilder("<h2>" + Call.esc(album.name) + "</h2>\n<ul class=\"notes\">\n");
		for (String tid : album.tids) {
			sb.append("<li><a href=\"/note/").append(tid).append("\">").append(Call.esc(notes.get(tid).title))
					.append("</a></li>\n");
		}
		c.html(200, page(album.name, sb.append("</ul>").toString()));
	}

	private void notePage(Call c, String tid) {
		Note n = notes.get(tid);
		if (n == null) {
			notFound(c);
			return;
		}
		Session s = session(c, false);
		String viewer = s == null || s.uid == null ? "" : s.uid;
		Account owner = accounts.get(n.owner);
		int likeCount = 0, joinCount = 0;
		for (String[] like : likes.values()) {
			likeCount += like[1].equals(tid) ? 1 : 0;
		}
		for (String join : joins) {
			joinCount += join.endsWith("/" + tid) ? 1 : 0;
		}
		StringBuilder sb = new StringBuilder("<div class=\"note_info\">\n");
		sb.append("<div class=\"note_user\"><a class=\"avt uname\" href=\"/u/").append(n.owner).append("\">")
				.append(Call.esc(owner == null ? n.owner : owner.name)).append("</a></div>\n");
		sb.append("<div class=\"body_info\" tuanid=\"").append(n.tuanId).append("\" tid=\"").append(n.tid)
				.append("\" gid=\"").append(n.gid).append("\">\n<h1>").append(Call.esc(n.title)).append("</h1>\n<p>")
				.append(Call.esc(n.content)).append("</p>\n");
		if (viewer.isEmpty() || !liked(viewer, tid)) {
			sb.append("<div class=\"favorite \"><a class=\"favaImg\" href=\"javascript:;\" valid=\"")
					.append(valid(viewer, tid, "v")).append("\" validcode=\"").append(valid(viewer, tid, "c"))
					.append("\">喜欢</a></div>\n");
		} else {
			sb.append("<div class=\"favorite on\"><span class=\"faved\">已喜欢</span></div>\n");
		}
		sb.append("<span class=\"fav_num\">").append(likeCount).append("</span>\n");
		sb.append("<a class=\"add_to_album\" href=\"javascript:;\" tid=\"").append(n.tid).append("\" type=\"")
				.append(n.imgType).append("\" iid=\"").append(n.iid).append("\">加入专辑</a>\n");
		if (n.groupBuy) {
			sb.append("<a class=\"get_tuan_btn tuan_img fr\" href=\"javascript:;\">我要团</a><span class=\"tuan_num\">")
					.append(joinCount).append("人已团</span>\n");
		}
		sb.append("</div>\n<div class=\"note_comment_wrap note_content\" data='")
				.append(Call.json(Call.obj("is_public", "1", "type", "1", "itemInfoId", n.itemInfoId, "ff", "0"),
						new StringBuilder()).toString().replace("'", ""))
				.append("'>\n<ul class=\"comments\">\n");
		for (Map<String, Object> comment : comments) {
			if (tid.equals(comment.get("tid"))) {
				Account author = accounts.get(comment.get("uid"));
				sb.append("<li><a href=\"/u/").append(comment.get("uid")).append("\">")
						.append(Call.esc(author == null ? "" : author.name)).append("</a>: ")
						.append(Call.esc((String) comment.get("content"))).append("</li>\n");
			}
		}
		c.html(200, page(n.title, sb.append("</ul>\n</div>\n</div>").toString()));
	}

	private void coverPage(Call c, String uid) {
		Account a = accounts.get(uid);
		if (a == null) {
			notFound(c);
			return;
		}
		Session s = session(c, false);
		String viewer = s == null || s.uid == null ? "" : s.uid;
		StringBuilder sb = new StringBuilder("<div class=\"cover_head\">\n<div class=\"name_fav\"><div class=\"fl\"><a href=\"/u/")
				.append(a.uid).append("\">").append(Call.esc(a.name)).append("</a></div></div>\n");
		if (!viewer.equals(uid)) {
			sb.append(following(viewer).contains(uid) ? "<a class=\"unfollow\" href=\"javascript:;\">已关注</a>\n"
					: "<a class=\"addfo\" href=\"javascript:;\">加关注</a>\n");
		}
		sb.append("<div class=\"counts\">关注 ").append(following(uid).size()).append(" 粉丝 ").append(fans(uid))
				.append("</div>\n</div>");
		c.html(200, page(a.name, sb.toString()));
	}

	private void callInfo(Call c) {
		String callback = c.text("callback").replaceAll("[^A-Za-z0-9_$.]", "");
		if (callback.isEmpty()) {
			callback = "cinfoCallBack";
		}
		Account a = accounts.get(c.text("userId"));
		Map<String, Object> body;
		if (a == null) {
			body = Call.obj("status", Call.obj("code", DATA_ERROR, "msg", "用户不存在"), "result", Call.obj());
		} else {
			int likeCount = 0, noteCount = 0;
			for (String[] like : likes.values()) {
				likeCount += like[0].equals(a.uid) ? 1 : 0;
			}
			for (Note n : notes.values()) {
				noteCount += n.owner.equals(a.uid) ? 1 : 0;
			}
			body = Call.obj("status", Call.obj("code", OK, "msg", "成功"), "result", Call.obj("uid", a.uid, "uname",
					a.name, "follows", following(a.uid).size(), "fans", fans(a.uid), "likes", likeCount, "notes",
					noteCount, "albums", a.albums.size()));
		}
		c.send(200, "application/javascript; charset=UTF-8",
				callback + "(" + Call.json(body, new StringBuilder()) + ")");
	}

	// ---- actions ----

	private void like(Call c, Account me) {
		Note n = notes.get(c.text("twitterid"));
		String valid = c.param("valid"), validcode = c.param("validcode");
		if (n == null) {
			fail(c, "商品不存在");
		} else if (liked(me.uid, n.tid)) {
			fail(c, "已经喜欢过了");
		} else if ((valid != null || validcode != null)
				&& (!valid(me.uid, n.tid, "v").equals(valid) || !valid(me.uid, n.tid, "c").equals(validcode))) {
			fail(c, "校验失败");
		} else {
			String favId = String.valueOf(nextFav++);
			likes.put(favId, new String[] { me.uid, n.tid });
			ok(c, Call.obj("data", Call.obj("id", favId)));
		}
	}

	private void beforeAddAlbum(Call c, Account me) {
		Note n = notes.get(c.text("tid"));
		if (n == null) {
			fail(c, "商品不存在");
		} else if (me.albums.isEmpty()) {
			fail(c, "请先创建专辑");
		} else {
			StringBuilder sb = new StringBuilder();
			for (Album album : me.albums) {
				sb.append("<div class=\"chose_album gray_btn_b fl\"><a class=\"choose fl")
						.append(album == me.albums.get(0) ? " s" : "").append("\" href=\"javascript:;\" valid=\"")
						.append(valid(me.uid, n.tid, "v")).append("\" validcode=\"").append(valid(me.uid, n.tid, "c"))
						.append("\" albumId=\"").append(album.id).append("\">").append(Call.esc(album.name))
						.append("</a></div>");
			}
			ok(c, Call.obj("html", sb.toString()));
		}
	}

	private void addToAlbum(Call c, Account me) {
		Note n = notes.get(c.text("tid"));
		Album album = albums.get(c.text("albumId"));
		if (n == null) {
			fail(c, "商品不存在");
		} else if (album == null || !album.owner.equals(me.uid)) {
			fail(c, "专辑不存在");
		} else if (!valid(me.uid, n.tid, "v").equals(c.param("valid"))
				|| !valid(me.uid, n.tid, "c").equals(c.param("validcode"))) {
			fail(c, "校验失败");
		} else if (album.tids.contains(n.tid)) {
			fail(c, "已在专辑中");
		} else {
			album.tids.add(n.tid);
			ok(c, Call.obj("albumId", album.id, "tid", n.tid, "count", album.tids.size()));
		}
	}

	private void joinGroup(Call c, Account me) {
		Note n = notes.get(c.text("twitterId"));
		if (n == null || !n.groupBuy) {
			fail(c, "该商品没有团购");
		} else if (!n.tuanId.equals(c.text("tuanId")) || !n.gid.equals(c.text("goodsId"))) {
			fail(c, "团购参数错误");
		} else if (!joins.add(me.uid + "/" + n.tid)) {
			fail(c, "已经参加过该团购");
		} else {
			ok(c, Call.obj("tuanId", n.tuanId, "tid", n.tid));
		}
	}

	private void comment(Call c, Account me) {
		Note n = notes.get(c.text("replyId"));
		String content = c.text("content");
		if (n == null) {
			fail(c, "商品不存在");
		} else if (content.isEmpty()) {
			fail(c, "评论内容不能为空");
		} else if (!c.text("itemInfoId").isEmpty() && !n.itemInfoId.equals(c.text("itemInfoId"))) {
			fail(c, "评论参数错误");
		} else {
			Map<String, Object> comment = Call.obj("id", comments.size() + 1, "uid", me.uid, "tid", n.tid, "content",
					content, "created", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
			comments.add(comment);
			ok(c, comment);
		}
	}

	private void follow(Call c, Account me) {
		List<String> ids = new ArrayList<String>(c.values("followIds[]"));
		ids.addAll(c.values("followIds"));
		List<String> added = new ArrayList<String>();
		for (String id : ids) {
			if (accounts.containsKey(id.trim()) && !id.trim().equals(me.uid) && following(me.uid).add(id.trim())) {
				added.add(id.trim());
			}
		}
		if (added.isEmpty()) {
			fail(c, "关注失败");
		} else {
			ok(c, Call.obj("followIds", added));
		}
	}

	private void goodsInfo(Call c) {
		Matcher m = Pattern.compile("[?&]id=([^&#]+)").matcher(c.text("url"));
		if (!m.find()) {
			answer(c, DATA_ERROR, "无法识别该商品链接", null);
			return;
		}
		String id = m.group(1);
		ok(c, Call.obj("data", Call.obj("detail", Call.obj("num_iid", id, "title", "商品" + id, "price",
				String.format("%d.00", 10 + Math.abs(id.hashCode() % 490)), "detail_url", c.text("url"), "pic_url",
				"http://www.mogujie.com/pic/" + id + ".jpg"))));
	}

	private void newNote(Call c, Account me) {
		Album album = albums.get(c.text("albumId"));
		if (album == null || !album.owner.equals(me.uid)) {
			fail(c, "专辑不存在");
			return;
		}
		JSONObject detail = null;
		try {
			JSONObject goods = JSONObject.fromObject(c.text("goods"));
			for (Object key : goods.keySet()) {
				detail = goods.optJSONObject(String.valueOf(key));
			}
		} catch (RuntimeException e) {
			detail = null;
		}
		if (detail == null || detail.isNullObject()) {
			answer(c, DATA_ERROR, "商品信息错误", null);
			return;
		}
		Note n = new Note();
		n.tid = String.valueOf(nextNote++);
		n.owner = me.uid;
		n.title = detail.optString("title", "商品");
		n.content = c.text("content");
		n.gid = detail.optString("num_iid", n.tid);
		n.itemInfoId = "4" + n.tid;
		n.imgType = "1";
		n.iid = "6" + n.tid;
		n.goods = detail.toString();
		notes.put(n.tid, n);
		album.tids.add(n.tid);
		ok(c, Call.obj("tid", n.tid, "url", "http://www.mogujie.com/note/" + n.tid));
	}
}
