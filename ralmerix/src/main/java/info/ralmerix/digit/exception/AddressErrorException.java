package info.ralmerix.digit.exception;

/**
 * A task line that can not be taken, with the reason.
 */
public class AddressErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public AddressErrorException(String line, String message) {
		super(message);
	}
}
