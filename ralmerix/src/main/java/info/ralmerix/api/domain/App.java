/*
 * Plain bean for an application record with text fields and two DNDateTime timestamps, read and
 * written only through its getters and setters; it holds no logic.
 */
package info.ralmerix.api.domain;

import info.ralmerix.basic.vo.pub.lang.DNDateTime;

/**
 * The program's own entry on the task server.
 */
public class App {

	private int id;
	private String appName;
	private String home;
	private String summary;
	/**
	 * Timestamps use DNDateTime, so as text they follow its fixed yyyy-MM-dd HH:mm:ss form.
	 */
	private DNDateTime created;
	private DNDateTime modified;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public DNDateTime getCreated() {
		return created;
	}

	public void setCreated(DNDateTime created) {
		this.created = created;
	}

	public DNDateTime getModified() {
		return modified;
	}

	public void setModified(DNDateTime modified) {
		this.modified = modified;
	}
}
