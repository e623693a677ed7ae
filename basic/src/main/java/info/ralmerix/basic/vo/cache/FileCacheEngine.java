/*
 * Stores each cache entry as a file named after its key with ".cache" added, in one folder,
 * holding an 8-byte expiry time in epoch milliseconds followed by the value. save computes the
 * expiry and creates the folder, and get reads the expiry before it hands the rest of the stream
 * to readValue. Subclasses change the value format by overriding writeValue, readValue and getFile
 * together.
 */
package info.ralmerix.basic.vo.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps text values as files under a folder, one file a key. Each file starts with the time the
 * entry expires at (0 for never), then the value.
 */
public class FileCacheEngine implements CacheEngine {

	private File path;

	public FileCacheEngine(String path) {
		// Backslashes become forward slashes, so a path written as "cache\tmp" names a nested
		// folder.
		this.path = new File(path.replace('\\', '/'));
	}

	protected File getFile(String key) {
		return new File(path, key + ".cache");
	}

	protected void writeValue(OutputStream out, Object value) throws IOException {
		new DataOutputStream(out).writeUTF(value.toString());
	}

	protected Object readValue(InputStream in) throws Exception {
		return new DataInputStream(in).readUTF();
	}

	@Override
	public Object get(String key) throws Exception {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			long expireAt = new DataInputStream(in).readLong();
			// An expired file stays on disk; it only reads as null, and exists reports false for
			// it.
			if (expireAt > 0 && expireAt < System.currentTimeMillis()) {
				return null;
			}
			return readValue(in);
		}
	}

	@Override
	public void save(String key, Object value, long expire) throws Exception {
		path.mkdirs();
		try (OutputStream out = new FileOutputStream(getFile(key))) {
			// An expire of 60 saved at time t stores t + 60000 ms; zero or a negative expire
			// stores 0, which get treats as never expiring.
			new DataOutputStream(out).writeLong(expire > 0 ? System.currentTimeMillis() + expire * 1000 : 0);
			writeValue(out, value);
		}
	}

	@Override
	public void delete(String key) throws Exception {
		getFile(key).delete();
	}

	@Override
	public boolean exists(String key) throws Exception {
		// A stored value is never null, so a null from get means either no file or an expired
		// entry.
		return get(key) != null;
	}
}
