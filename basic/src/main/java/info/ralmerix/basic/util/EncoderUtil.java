/*
 * Hashes the UTF-8 bytes of a text with MD5 and returns the 16-byte digest as 32 lower-case hex
 * characters; a null text throws NullPointerException from getBytes.
 */
package info.ralmerix.basic.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest of a text, as lower-case hex.
 */
public class EncoderUtil {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x writes each byte as exactly two digits, so a byte of 10 gives "0a" and a
				// negative byte still gives two digits.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
