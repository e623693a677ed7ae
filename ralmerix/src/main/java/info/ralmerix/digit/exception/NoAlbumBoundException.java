package info.ralmerix.digit.exception;

public class NoAlbumBoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoAlbumBoundException(String message) {
		super(message);
	}
}
