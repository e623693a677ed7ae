/*
 * Stand-in for the target site's captcha, written for local runs and tests: not the real site.
 * Draws a code as a PNG with its own 5x7 bitmap font, so it needs no installed fonts (headless).
 */
package info.ralmerix.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Captcha {

	static final String LETTERS = "23456789ACEFHKMNPRTXY";

	private static final int[][] GLYPHS = {
			{ 0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F }, { 0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E },
			{ 0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02 }, { 0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E },
			{ 0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E }, { 0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08 },
			{ 0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E }, { 0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C },
			{ 0x0E, 0x11, 0x11, 0x11, 0x1F, 0x11, 0x11 }, { 0x0E, 0x11, 0x10, 0x10, 0x10, 0x11, 0x0E },
			{ 0x1F, 0x10, 0x10, 0x1E, 0x10, 0x10, 0x1F }, { 0x1F, 0x10, 0x10, 0x1E, 0x10, 0x10, 0x10 },
			{ 0x11, 0x11, 0x11, 0x1F, 0x11, 0x11, 0x11 }, { 0x11, 0x12, 0x14, 0x18, 0x14, 0x12, 0x11 },
			{ 0x11, 0x1B, 0x15, 0x15, 0x11, 0x11, 0x11 }, { 0x11, 0x11, 0x19, 0x15, 0x13, 0x11, 0x11 },
			{ 0x1E, 0x11, 0x11, 0x1E, 0x10, 0x10, 0x10 }, { 0x1E, 0x11, 0x11, 0x1E, 0x14, 0x12, 0x11 },
			{ 0x1F, 0x04, 0x04, 0x04, 0x04, 0x04, 0x04 }, { 0x11, 0x11, 0x0A, 0x04, 0x0A, 0x11, 0x11 },
			{ 0x11, 0x11, 0x11, 0x0A, 0x04, 0x04, 0x04 } };

	private Captcha() {
	}

	static String randomCode(Random random) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		}
		return sb.toString();
	}

	static byte[] png(String code, Random random) throws IOException {
		int width = 104, height = 30, scale = 3;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF4F4EC));
		g.fillRect(0, 0, width, height);
		for (int i = 0; i < 120; i++) {
			g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
			g.fillRect(random.nextInt(width), random.nextInt(height), 1, 1);
		}
		for (int i = 0; i < 3; i++) {
			g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
			g.drawLine(0, random.nextInt(height), width, random.nextInt(height));
		}
		for (int k = 0; k < code.length(); k++) {
			int[] glyph = GLYPHS[LETTERS.indexOf(code.charAt(k))];
			int x0 = 8 + k * 24 + random.nextInt(4), y0 = 2 + random.nextInt(6);
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(160)));
			for (int row = 0; row < 7; row++) {
				for (int col = 0; col < 5; col++) {
					if ((glyph[row] & (0x10 >> col)) != 0) {
						g.fillRect(x0 + col * scale, y0 + row * scale, scale, scale);
					}
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
