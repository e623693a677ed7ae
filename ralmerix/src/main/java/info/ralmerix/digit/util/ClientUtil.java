/*
 * Holds small Swing helpers: setupLookAndFeel switches to the platform's look and feel, and
 * getIcon and getImage load images from the classpath under DigitConstants.DEFAULT_IMAGE_PATH,
 * with getImage built on getIcon.
 */
package info.ralmerix.digit.util;

import info.ralmerix.digit.common.DigitConstants;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class ClientUtil {

	private static Logger log = Logger.getLogger(ClientUtil.class.getName());

	public static void setupLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// A failure is only logged, and the look and feel already in place stays.
			log.error(e);
		}
	}

	/**
	 * Loads an image of the program's image folder; null when there is none of that name.
	 */
	public static ImageIcon getIcon(String name) {
		// The prefix is joined to name as is, so name is a path relative to that folder.
		URL url = ClientUtil.class.getClassLoader().getResource(DigitConstants.DEFAULT_IMAGE_PATH + name);
		return url == null ? null : new ImageIcon(url);
	}

	public static Image getImage(String name) {
		ImageIcon icon = getIcon(name);
		return icon == null ? null : icon.getImage();
	}
}
