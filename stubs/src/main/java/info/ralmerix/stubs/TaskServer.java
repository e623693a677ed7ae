/*
 * Stand-in for the program's task server (accounts, credits, tasks), written for local runs and
 * tests: not the real server. All state is in memory and every answer is computed from it.
 */
package info.ralmerix.stubs;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

class TaskServer {

	static final String COOKIE = "tsid";
	private static final String PREFIX = "/index.php/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final double START_CREDITS = 100;

	private static class User {
		int id;
		String username, password, email, created, lastLogin, lastIp = "";
		double credits;
		int submitCount, doneCount, loginCount;
	}

	private static class Task {
		int id, userId, code, wanted, doneCount, minInterval, maxInterval;
		String url, ownerUid, secret, data, created;
	}

	private static class Handout {
		int id, taskId, userId;
		String executorUid, data, created, doneAt;
	}

	private final String latestVersion;
	private final boolean forceUpdate;
	private final String started = now();
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final List<Map<String, Object>> creditsLog = new ArrayList<Map<String, Object>>();
	/** "userId/targetId" to {uid, username}. */
	private final Map<String, Map<String, Object>> bindings = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final Map<Integer, Handout> handouts = new LinkedHashMap<Integer, Handout>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();

	TaskServer(String latestVersion, boolean forceUpdate) {
		this.latestVersion = latestVersion;
		this.forceUpdate = forceUpdate;
	}

	private static String now() {
		return LocalDateTime.now().format(DATE);
	}

	synchronized void handle(Call c) {
		if (!c.path.startsWith(PREFIX)) {
			c.send(404, "application/json; charset=UTF-8", "{\"status\":103,\"errors\":{\"url\":\"未知接口\"}}");
			return;
		}
		String action = c.path.substring(PREFIX.length());
		while (action.endsWith("/")) {
			action = action.substring(0, action.length() - 1);
		}
		switch (action) {
		case "auth/register":
			register(c);
			return;
		case "auth/login":
			login(c);
			return;
		case "auth/logout":
			String sid = c.cookie(COOKIE);
			if (sid != null) {
				sessions.remove(sid);
			}
			c.setCookie(COOKIE, "deleted", -86400);
			ok(c, Call.obj("logout", true));
			return;
		case "apps/get_appinfo":
			appInfo(c);
			return;
		case "apps/check_update":
			checkUpdate(c);
			return;
		default:
		}
		Integer userId = sessions.get(String.valueOf(c.cookie(COOKIE)));
		User u = userId == null ? null : users.get(userId);
		if (u == null) {
			c.json(Call.obj("status", 101, "errors", Call.obj("login", "请先登录")));
			return;
		}
		switch (action) {
		case "auth/change_password":
			changePassword(c, u);
			break;
		case "user/profile":
			ok(c, Call.obj("id", u.id, "username", u.username, "level", 0, "email", u.email, "credits", u.credits,
					"submit_task_count", u.submitCount, "done_task_count", u.doneCount, "login_count",
					u.loginCount, "created", u.created, "last_login", u.lastLogin, "last_ip", u.lastIp));
			break;
		case "user/get_user_credits_log":
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = creditsLog.size() - 1; i >= 0; i--) {
				if (creditsLog.get(i).get("user_id").equals(u.id)) {
					rows.add(creditsLog.get(i));
				}
			}
			ok(c, rows);
			break;
		case "target/get_user_target":
			Map<String, Object> bound = bindings.get(u.id + "/" + c.text("target_id"));
			if (bound == null) {
				fail(c, "target_id", "没有绑定该目标网站的账号");
			} else {
				ok(c, bound);
			}
			break;
		case "target/bound_target_account":
			bind(c, u);
			break;
		case "target/unbound_target_account":
			if (bindings.remove(u.id + "/" + c.text("target_id")) == null) {
				fail(c, "target_id", "没有绑定该目标网站的账号");
			} else {
				ok(c, Call.obj("target_id", c.text("target_id")));
			}
			break;
		case "task/submit_task":
			submitTask(c, u);
			break;
		case "task/submit_task_batch":
			submitBatch(c, u);
			break;
		case "task/get_task":
			getTask(c, u);
			break;
		case "task/done_task":
			doneTask(c, u);
			break;
		default:
			c.send(404, "application/json; charset=UTF-8", "{\"status\":103,\"errors\":{\"url\":\"未知接口\"}}");
		}
	}

	private static void ok(Call c, Object result) {
		c.json(Call.obj("status", 102, "result", result));
	}

	private static void fail(Call c, String field, String message) {
		c.json(Call.obj("status", 103, "errors", Call.obj(field, message)));
	}

	private User byName(String name) {
		for (User u : users.values()) {
			if (u.username.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	private void credit(User u, double change, String reason) {
		u.credits += change;
		creditsLog.add(Call.obj("id", creditsLog.size() + 1, "user_id", u.id, "change", change, "reason", reason,
				"modified", now()));
	}

	private String passwordError(String password, String confirm) {
		if (password.length() < 5) {
			return "密码不能小于5位";
		}
		if (!password.equals(confirm)) {
			return "两次密码输入不一致";
		}
		return null;
	}

	private void register(Call c) {
		String name = c.text("username"), password = c.text("password"), email = c.text("email");
		String pwdError = passwordError(password, c.text("confirm_password"));
		if (name.length() < 4) {
			fail(c, "username", "用户名不能小于4位");
		} else if (byName(name) != null) {
			fail(c, "username", "用户名已存在");
		} else if (pwdError != null) {
			fail(c, password.length() < 5 ? "password" : "confirm_password", pwdError);
		} else if (!email.matches("^[^@\\s]+@[^@\\s]+\\.\\w+$")) {
			fail(c, "email", "邮箱不合法");
		} else {
			User u = new User();
			u.id = users.size() + 1;
			u.username = name;
			u.password = password;
			u.email = email;
			u.created = now();
			u.lastLogin = u.created;
			users.put(u.id, u);
			credit(u, START_CREDITS, "create_user");
			ok(c, Call.obj("id", u.id, "username", u.username));
		}
	}

	private void login(Call c) {
		User u = byName(c.text("login"));
		if (u == null || !u.password.equals(c.param("password"))) {
			fail(c, "login", "用户名或密码错误");
			return;
		}
		String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(sid, u.id);
		c.setCookie(COOKIE, sid, "1".equals(c.text("remember")) ? 30 * 86400L : 86400L);
		u.loginCount++;
		u.lastLogin = now();
		u.lastIp = c.remoteIp;
		ok(c, Call.obj("id", u.id, "username", u.username));
	}

	private void changePassword(Call c, User u) {
		String password = c.text("password");
		String pwdError = passwordError(password, c.text("confirm_password"));
		if (!u.password.equals(c.param("old_password"))) {
			fail(c, "old_password", "原密码错误");
		} else if (pwdError != null) {
			fail(c, password.length() < 5 ? "password" : "confirm_password", pwdError);
		} else {
			u.password = password;
			ok(c, Call.obj("id", u.id));
		}
	}

	private void appInfo(Call c) {
		if (c.intParam("app_id", 0) != 1) {
			fail(c, "app_id", "应用不存在");
			return;
		}
		ok(c, Call.obj("id", 1, "app_name", "任务互助客户端", "home", "http://203.0.113.1:8098/",
				"summary", "互相喜欢、加专辑、参团、评论、关注的任务客户端（本地替身服务器）", "created", "2013-01-01 00:00:00",
				"modified", started));
	}

	/** Negative, zero or positive as a is older, equal or newer than b, by dotted numbers. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void checkUpdate(Call c) {
		if (c.intParam("app_id", 0) != 1) {
			fail(c, "app_id", "应用不存在");
		} else if (compareVersions(latestVersion, c.text("version")) > 0) {
			ok(c, Call.obj("version", latestVersion, "update_url", "http://203.0.113.1:8098/download/" + latestVersion,
					"is_force_update", forceUpdate));
		} else {
			fail(c, "version", "已是最新版本");
		}
	}

	private void bind(Call c, User u) {
		String targetId = c.text("target_id"), uid = c.text("uid"), name = c.text("username");
		if (targetId.isEmpty() || uid.isEmpty()) {
			fail(c, "uid", "参数错误");
			return;
		}
		for (Map.Entry<String, Map<String, Object>> e : bindings.entrySet()) {
			if (e.getKey().endsWith("/" + targetId) && uid.equals(e.getValue().get("uid"))
					&& !e.getKey().equals(u.id + "/" + targetId)) {
				fail(c, "uid", "该账号已被其他用户绑定");
				return;
			}
		}
		Map<String, Object> bound = Call.obj("uid", uid, "username", name);
		bindings.put(u.id + "/" + targetId, bound);
		ok(c, bound);
	}

	private static int price(int code) {
		return code == 5 ? 2 : 1;
	}

	private Task newTask(Call c, User u, int code, int wanted, String data) {
		Task t = new Task();
		t.id = tasks.size() + 1;
		t.userId = u.id;
		t.code = code;
		t.wanted = wanted;
		t.url = c.text("url");
		t.ownerUid = c.text("target_uid");
		t.secret = c.text("secret");
		t.data = data;
		t.minInterval = c.intParam("min_interval", 0);
		t.maxInterval = c.intParam("max_interval", 0);
		t.created = now();
		tasks.put(t.id, t);
		u.submitCount++;
		credit(u, -price(code) * wanted, "submit_task_" + code);
		return t;
	}

	private String checkCommon(Call c) {
		if (c.text("url").isEmpty()) {
			return "任务地址不能为空";
		}
		if (c.text("target_uid").isEmpty() || c.text("secret").isEmpty()) {
			return "任务参数错误";
		}
		return null;
	}

	private String lackOfCredits(User u, double need) {
		if (u.credits < need) {
			return "积分不足：需要" + need + "，剩余" + u.credits;
		}
		return null;
	}

	private void submitTask(Call c, User u) {
		int code = c.intParam("code", 0), count = c.intParam("task_count", 0);
		String error = checkCommon(c);
		if (error == null && (code < 1 || code > 5)) {
			error = "任务类型错误";
		}
		if (error == null && count < 1) {
			error = "任务数量必须大于0";
		}
		if (error == null) {
			error = lackOfCredits(u, price(code) * count);
		}
		if (error != null) {
			fail(c, "task", error);
			return;
		}
		Task t = newTask(c, u, code, count, "");
		ok(c, Call.obj("task_id", t.id, "credits", u.credits));
	}

	private void submitBatch(Call c, User u) {
		int like = Math.max(0, c.intParam("like", 0)), album = Math.max(0, c.intParam("album", 0));
		int group = Math.max(0, c.intParam("group", 0));
		List<String> comments = new ArrayList<String>();
		String error = checkCommon(c);
		String commentsText = c.text("comments");
		if (error == null && !commentsText.isEmpty() && !"null".equals(commentsText)) {
			try {
				for (Object o : JSONArray.fromObject(commentsText)) {
					String text = String.valueOf(o).trim();
					if (!text.isEmpty()) {
						comments.add(text);
					}
				}
			} catch (RuntimeException e) {
				error = "评论格式错误";
			}
		}
		if (error == null && like + album + group + comments.size() == 0) {
			error = "没有可提交的任务";
		}
		if (error == null) {
			error = lackOfCredits(u, like + album + group + comments.size());
		}
		if (error != null) {
			fail(c, "task", error);
			return;
		}
		List<Integer> ids = new ArrayList<Integer>();
		int[][] counts = { { 1, like }, { 2, album }, { 3, group } };
		for (int[] codeCount : counts) {
			if (codeCount[1] > 0) {
				ids.add(newTask(c, u, codeCount[0], codeCount[1], "").id);
			}
		}
		for (String comment : comments) {
			ids.add(newTask(c, u, 4, 1, comment).id);
		}
		ok(c, Call.obj("task_ids", ids, "credits", u.credits));
	}

	private void getTask(Call c, User u) {
		String executorUid = c.text("target_uid");
		int wanted = c.intParam("task_count", 1);
		List<Object> rows = new ArrayList<Object>();
		for (Task t : tasks.values()) {
			if (rows.size() >= wanted) {
				break;
			}
			if (t.userId == u.id || t.ownerUid.equals(executorUid) || t.doneCount >= t.wanted) {
				continue;
			}
			boolean handed = false;
			for (Handout h : handouts.values()) {
				handed |= h.taskId == t.id && h.userId == u.id;
			}
			if (handed) {
				continue;
			}
			Handout h = new Handout();
			h.id = handouts.size() + 1;
			h.taskId = t.id;
			h.userId = u.id;
			h.executorUid = executorUid;
			h.created = now();
			handouts.put(h.id, h);
			rows.add(Call.obj("log_id", h.id, "task_id", t.id, "url", t.url, "task_code", t.code, "executor_uid",
					executorUid, "owner_uid", t.ownerUid, "done_count", t.doneCount, "data", t.data));
		}
		ok(c, rows);
	}

	private void doneTask(Call c, User u) {
		Handout h = handouts.get(c.intParam("log_id", 0));
		Task t = h == null ? null : tasks.get(h.taskId);
		if (t == null || h.userId != u.id) {
			fail(c, "log_id", "任务记录不存在");
		} else if (h.doneAt != null) {
			fail(c, "log_id", "该任务已完成");
		} else if (!t.secret.equals(c.text("secret"))) {
			fail(c, "secret", "任务校验失败");
		} else {
			h.doneAt = now();
			h.data = c.param("data");
			t.doneCount++;
			u.doneCount++;
			credit(u, price(t.code), "done_task_" + t.code);
			ok(c, Call.obj("log_id", h.id, "done_count", t.doneCount, "credits", u.credits));
		}
	}
}
