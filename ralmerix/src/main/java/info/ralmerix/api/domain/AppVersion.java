/*
 * Plain bean for the answer to a version check, holding version text, an update link, a
 * forced-update flag and an error message; it holds no logic.
 */
package info.ralmerix.api.domain;

import info.ralmerix.basic.vo.pub.lang.DNBoolean;

/**
 * A newer version offered by the task server, or the server's message when there is none.
 */
public class AppVersion {

	private String version;
	private String updateUrl;
	/**
	 * The flag is a DNBoolean object, so unlike a primitive boolean it is null until set.
	 */
	private DNBoolean isForceUpdate;
	private String errorMessage;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public DNBoolean getIsForceUpdate() {
		return isForceUpdate;
	}

	public void setIsForceUpdate(DNBoolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
