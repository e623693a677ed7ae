/*
 * Exercises the text and object cache engines on temporary folders: folders made on first save,
 * reading back through new engine instances, one key kept separately by each engine, and expiry.
 */
package info.ralmerix.basic.vo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesTextAndObjectsInFoldersMadeOnFirstSave() throws Exception {
		// The backslash checks that the constructor makes it a folder separator and that save
		// creates the missing nested folders.
		String path = new File(tmp.getRoot(), "cache\\tmp").getPath();
		CacheEngine text = new FileCacheEngine(path);
		CacheEngine objects = new ObjectCacheEngine(path);
		assertNull(text.get("login"));

		text.save("login", "secret text", 60);
		// A negative expiry stores 0, so the list never expires; both engines use the key "login"
		// without clashing.
		objects.save("login", new ArrayList<String>(Arrays.asList("a", "b")), -1);

		assertEquals("secret text", new FileCacheEngine(path).get("login"));
		assertEquals(Arrays.asList("a", "b"), new ObjectCacheEngine(path).get("login"));
		objects.delete("login");
		assertFalse(objects.exists("login"));
		// Deleting the object entry leaves the text entry of the same key in place.
		assertTrue(text.exists("login"));
	}

	@Test
	public void entryPastItsExpiryReadsAsAbsent() throws Exception {
		CacheEngine engine = new FileCacheEngine(tmp.getRoot().getPath());
		engine.save("short", "value", 1);
		assertTrue(engine.exists("short"));
		// Sleeping 1.1 seconds passes the one-second expiry, so the entry reads as absent though
		// its file remains.
		Thread.sleep(1100);
		assertNull(engine.get("short"));
		assertFalse(engine.exists("short"));
	}
}
