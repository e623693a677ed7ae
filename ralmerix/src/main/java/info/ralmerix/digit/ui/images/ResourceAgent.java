/*
 * Eager singleton with a private constructor and no other state or behavior.
 */
package info.ralmerix.digit.ui.images;

public class ResourceAgent {
	private ResourceAgent() {
	}

	public static ResourceAgent getInstance() {
		return instance;
	}

	private static final ResourceAgent instance = new ResourceAgent();

}
