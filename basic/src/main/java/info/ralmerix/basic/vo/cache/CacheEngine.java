package info.ralmerix.basic.vo.cache;

/**
 * Keeps values by key. The expiry is in seconds; zero or less never expires, and an expired entry
 * reads as absent.
 */
public interface CacheEngine {

	public Object get(String key) throws Exception;

	public void save(String key, Object value, long expire) throws Exception;

	public void delete(String key) throws Exception;

	public boolean exists(String key) throws Exception;
}
