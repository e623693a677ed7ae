/*
 * Joins a folder and a file name with the platform separator through java.io.File.
 */
package info.ralmerix.basic.vo.jcom.io;

import java.io.File;

public class FileUtil {

	public static String concatPathAndFile(String path, String file) {
		return new File(path, file).getPath();
	}
}
