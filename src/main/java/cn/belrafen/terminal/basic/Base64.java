/*
 * Encodes bytes to Base64 text and decodes it back, using the standard alphabet with = padding.
 * encode emits one space after every fifteen four-character groups; decodeTo skips any character
 * at or below the space, so such output decodes again. decode wraps decodeTo with an in-memory
 * stream and returns its bytes.
 */
package cn.belrafen.terminal.basic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {

	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();;

	/**
	 * Encodes a byte array to a BASE64-String.
	 */
	public static String encode(byte[] data) {
		final int len = data.length;
		final StringBuffer result = new StringBuffer((len * 3) / 2);

		int a;
		int i = 0;
		int groups = 0;
		int limit = len - 3;
		// Consumes whole three-byte groups while at least three bytes remain; limit is len - 3, so
		// for 4 bytes only index 0 qualifies.
		while (i <= limit) {
			a = (((int) data[i] & 0xFF) << 16) | (((int) data[i + 1] & 0xFF) << 8) | ((int) data[i + 2] & 0xFF);
			result.append(alphabet[(a >> 18) & 0x3F]);
			result.append(alphabet[(a >> 12) & 0x3F]);
			result.append(alphabet[(a >> 6) & 0x3F]);
			result.append(alphabet[a & 0x3F]);
			i += 3;

			// a space after every 15 groups of four characters
			if (groups++ >= 14) {
				groups = 0;
				result.append(" ");
			}
		}

		// Restores limit to len and handles the remainder: 5 bytes leave i = 3 = len - 2, giving
		// three characters and one =; 4 bytes leave i = 3 = len - 1, giving two characters and ==;
		// empty input adds nothing and returns an empty string.
		limit += 3;
		if (i == limit - 2) {
			a = (((int) data[i] & 0xFF) << 16) | (((int) data[i + 1] & 0xFF) << 8);
			result.append(alphabet[(a >> 18) & 0x3F]);
			result.append(alphabet[(a >> 12) & 0x3F]);
			result.append(alphabet[(a >> 6) & 0x3F]);
			result.append("=");
		} else if (i == limit - 1) {
			a = (((int) data[i] & 0xFF) << 16);
			result.append(alphabet[(a >> 18) & 0x3F]);
			result.append(alphabet[(a >> 12) & 0x3F]);
			result.append("==");
		}

		return result.toString();
	}

	private static int sixBitValue(char code) {
		if ((code >= 'A') && (code <= 'Z')) {
			return code - 65;
		} else if ((code >= 'a') && (code <= 'z')) {
			return code - 97 + 26;
		} else if ((code >= '0') && (code <= '9')) {
			return code - 48 + 26 + 26;
		} else {
			switch (code) {
			case '+':
				return 62;
			case '/':
				return 63;
			// Padding maps to 0 so the four-character sum can still be formed; decodeTo stops
			// writing before the bytes that padding stands in for.
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
	}

	/**
	 * Decodes a BASE64-String to a byte array.
	 */
	public static byte[] decode(String encoded) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(encoded, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] result = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}

		return result;
	}

	private static void decodeTo(String base64, OutputStream bos) throws IOException {
		int len = base64.length();
		int i = 0;
		int n;

		while (true) {
			while (i < len && base64.charAt(i) <= ' ')
				i++;

			if (i == len)
				return;

			// Reads four characters at once, so after leading blanks are skipped at least four
			// must remain in the string.
			n = (sixBitValue(base64.charAt(i)) << 18) + (sixBitValue(base64.charAt(i + 1)) << 12)
					+ (sixBitValue(base64.charAt(i + 2)) << 6) + sixBitValue(base64.charAt(i + 3));

			bos.write((n >> 16) & 0xFF);

			if (base64.charAt(i + 2) == '=')
				return;
			bos.write((n >> 8) & 0xFF);

			if (base64.charAt(i + 3) == '=')
				return;
			bos.write(n & 0xFF);

			i += 4;
		}
	}

}
