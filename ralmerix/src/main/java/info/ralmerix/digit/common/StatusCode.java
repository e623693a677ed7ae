/*
 * Names the status key and the three result codes, matching DigitConstants' values 101 to 103.
 */
package info.ralmerix.digit.common;

/**
 * Status Code for client task
 */
public interface StatusCode {

	public static final String STATUS = "status";
	
	public static final int NOT_LOGIN = 101;
	
	public static final int SUCCESS = 102;
	
	public static final int FAIL = 103;
}
