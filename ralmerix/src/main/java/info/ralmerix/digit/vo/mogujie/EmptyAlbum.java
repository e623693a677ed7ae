/*
 * Provides a shared placeholder album with a fixed marker id and a null second constructor
 * argument, reachable through INSTANCE.
 */
package info.ralmerix.digit.vo.mogujie;

public class EmptyAlbum extends AlbumVO {

	private static final long serialVersionUID = 5891411917743264837L;
	public static final EmptyAlbum INSTANCE = new EmptyAlbum();

	public EmptyAlbum() {
		super("_empty_album_id", null);
	}

}
