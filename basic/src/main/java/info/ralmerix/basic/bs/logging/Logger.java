package info.ralmerix.basic.bs.logging;

/**
 * Static logging front for the libraries, written through log4j.
 */
public class Logger {

	private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger("info.ralmerix");

	public static void error(String message) {
		log.error(message);
	}

	public static void info(String message) {
		log.info(message);
	}
}
