package info.ralmerix.api.domain;

import info.ralmerix.basic.vo.pub.lang.DNDateTime;
import info.ralmerix.basic.vo.pub.lang.DNDouble;

public class UserProfile {

	private int id;
	private String username;
	private int level;
	private String email;
	private DNDouble credits;
	private int submitTaskCount;
	private int doneTaskCount;
	private int loginCount;
	private DNDateTime created;
	private DNDateTime lastLogin;
	private String lastIp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public DNDouble getCredits() {
		return credits;
	}

	public void setCredits(DNDouble credits) {
		this.credits = credits;
	}

	public int getSubmitTaskCount() {
		return submitTaskCount;
	}

	public void setSubmitTaskCount(int submitTaskCount) {
		this.submitTaskCount = submitTaskCount;
	}

	public int getDoneTaskCount() {
		return doneTaskCount;
	}

	public void setDoneTaskCount(int doneTaskCount) {
		this.doneTaskCount = doneTaskCount;
	}

	public int getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public DNDateTime getCreated() {
		return created;
	}

	public void setCreated(DNDateTime created) {
		this.created = created;
	}

	public DNDateTime getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(DNDateTime lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getLastIp() {
		return lastIp;
	}

	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}
}
