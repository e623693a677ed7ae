package info.ralmerix.api.domain;

/**
 * The target site account bound to the user.
 */
public class UserTarget {

	private String uid;
	private String username;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
