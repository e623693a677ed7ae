/*
 * Describes one album by id and name. equals and hashCode use only the id, so two instances with
 * the same id match whatever their names, and toString gives the name for display in lists.
 */
package info.ralmerix.digit.vo.mogujie;

import info.ralmerix.basic.vo.pub.SuperVO;

/**
 * An album of the target site account. Albums are equal by id, EmptyAlbum included.
 */
public class AlbumVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPKFieldName() {
		return null;
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getTableName() {
		return null;
	}

	public AlbumVO() {
	}

	public AlbumVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AlbumVO && id != null && id.equals(((AlbumVO) obj).id);
	}

	@Override
	public int hashCode() {
		// An album without an id hashes to 0, which keeps hashCode in step with the id-only
		// equals.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
