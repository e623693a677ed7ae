/*
 * Reuses FileCacheEngine's expiry header and file handling but writes the value with Java
 * serialization. Its files are named with ".cache.obj", so both engines can keep the same key in
 * one folder without overwriting each other.
 */
package info.ralmerix.basic.vo.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Keeps serialized objects as files under a folder, with the same expiry rules as
 * FileCacheEngine.
 */
public class ObjectCacheEngine extends FileCacheEngine {

	public ObjectCacheEngine(String path) {
		super(path);
	}

	@Override
	protected File getFile(String key) {
		return new File(super.getFile(key).getPath() + ".obj");
	}

	@Override
	protected void writeValue(OutputStream out, Object value) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(value);
		// Flushing pushes the serialized bytes into the file stream before save closes it.
		oos.flush();
	}

	@Override
	protected Object readValue(InputStream in) throws Exception {
		return new ObjectInputStream(in).readObject();
	}
}
