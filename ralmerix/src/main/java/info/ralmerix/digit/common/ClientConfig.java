package info.ralmerix.digit.common;

/**
 * Default values and allowed bounds for client task settings.
 */
public interface ClientConfig {

	/**
	 * Task interval default value
	 */
	public static final int DEFAULT_TASK_INTERVAL = 30;
	
	/**
	 * Auto hide done task default value
	 */
	public static final boolean DEFAULT_AUTO_HIDE_DONE_TASK = false;
	
	/**
	 * Task interval minimum value
	 */
	public static final int MIN_INTERVAL = 300;
	
	/**
	 * Task interval maximum value
	 */
	public static final int MAX_INTERVAL = 720;
}
