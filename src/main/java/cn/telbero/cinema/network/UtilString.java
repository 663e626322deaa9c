/*
 * String helpers for the network layer: whitespace stripping, replacement of surrogate and control
 * characters with a smiley, and DES/CBC encryption whose ciphertext travels as text through the
 * nested Base64 codec. encrypt encodes its output with Base64.encode and decrypt reverses it with
 * Base64.decode, so the codec's spacing and padding rules must stay in step on both sides.
 * Failures in the cipher path are printed and turn into a null result.
 */
package cn.telbero.cinema.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UtilString {

	/** 加密秘钥 */
	public static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

	/** 功能描述:去除字符串中的空格、回车、换行符、制表符 */
	public static String filterSpecificSymbol(String str) {
		// Null input yields an empty string. The \s* alternative already covers tab, CR and LF,
		// and replaceAll removes every whitespace run, so "a b\tc" becomes "abc".
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/** 过滤Emoji */
	public static String filterEmojiSymbol(String source) {
		// Null or blank input comes back unchanged, null staying null, because containsEmoji
		// reports false for it.
		if (!containsEmoji(source)) {
			return source;// 如果不包含，直接返回
		}
		StringBuilder buf = null;
		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (isNotEmojiCharacter(codePoint)) {
				if (buf == null) {
					buf = new StringBuilder(source.length());
				}
				buf.append(codePoint);
			}else if(i%2==0){
				if (buf == null) {
					buf = new StringBuilder(source.length());
				}
				buf.append("☺");
			}
		}
		if (buf == null) {
			return source;
		} else {
			if (buf.length() == len) {// 这里的意义在于尽可能少的toString，因为会重新生成字符串
				return source;
			} else {
				return buf.toString();
			}
		}

	}

	private static boolean containsEmoji(String source) {
		if (isStringEmpty(source)) {
			return false;
		}

		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			if (!isNotEmojiCharacter(codePoint)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isStringEmpty(String input) {
		// Whitespace-only strings count as empty.
		return input == null || input.trim().length() <= 0;
	}

	public static String encrypt(String data, String key) {
		String result = null;
		try {
			// The key bytes serve both as the DES key, of which DESKeySpec takes the first 8 and
			// needs at least 8, and as the CBC IV, which the DES cipher expects to be 8 bytes, so
			// the key should encode to exactly 8 UTF-8 bytes. Any exception is printed and null is
			// returned.
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(
					key.getBytes("UTF-8")));
			// The ciphertext text may contain spaces, one after every 60 characters, which
			// decrypt's decoder skips.
			result = Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String decrypt(String data, String key) {
		String result = null;
		try {
			// Malformed Base64 throws a RuntimeException that the catch below handles, so decrypt
			// returns null for it just as for a wrong key or bad padding.
			byte[] buffer = Base64.decode(data);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
					key.getBytes("UTF-8")));
			byte[] temp = cipher.doFinal(buffer);
			// Decodes with the platform default charset, which is UTF-8 on Android.
			result = new String(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 功能描述：判断是否不是emoji表情
	 */
	private static boolean isNotEmojiCharacter(char codePoint) {
		// Since a char holds at most 0xFFFF, the rejected values are the surrogates 0xD800–0xDFFF,
		// 0xFFFE, 0xFFFF and the C0 controls other than NUL, tab, LF and CR.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

	}

	public static class Base64 {

		/**
		 * Standard alphabet, indexed directly by a sextet value from 0 to 63.
		 */
		private static final char[] legalChars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
				+ "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/")
						.toCharArray();

		/**
		 * 编码为BASE64
		 */
		public static String encode(byte[] octetString) {
			int len = octetString.length;
			StringBuffer buf = new StringBuffer(octetString.length * 3 / 2);

			int end = len - 3;
			int i = 0;
			int groups = 0;

			// Consumes whole 3-byte groups; end = len - 3 stops the loop before a partial tail.
			while (i <= end) {
				int bits24 = ((octetString[i] & 0xFF) << 16)
						| ((octetString[i + 1] & 0xFF) << 8)
						| (octetString[i + 2] & 0xFF);

				buf.append(legalChars[(bits24 >> 18) & 0x3F]);
				buf.append(legalChars[(bits24 >> 12) & 0x3F]);
				buf.append(legalChars[(bits24 >> 6) & 0x3F]);
				buf.append(legalChars[bits24 & 0x3F]);

				i += 3;

				// 每15组后插入一个空格
				if (groups++ >= 14) {
					groups = 0;
					buf.append(" ");
				}
			}

			// Two leftover bytes give three chars and one '=': {0x4D, 0x61} packs to 0x4D6100,
			// sextets 19, 22 and 4, so "TWE=". Empty input matches neither tail and returns "".
			if (i == len - 2) {
				int bits24 = ((octetString[i] & 0xFF) << 16)
						| ((octetString[i + 1] & 0xFF) << 8);

				buf.append(legalChars[(bits24 >> 18) & 0x3F]);
				buf.append(legalChars[(bits24 >> 12) & 0x3F]);
				buf.append(legalChars[(bits24 >> 6) & 0x3F]);
				buf.append("=");
			} else if (i == len - 1) {
				int bits24 = (octetString[i] & 0xFF) << 16;

				buf.append(legalChars[(bits24 >> 18) & 0x3F]);
				buf.append(legalChars[(bits24 >> 12) & 0x3F]);
				buf.append("==");
			}

			return buf.toString();
		}

		/**
		 * 解码
		 */
		public static byte[] decode(String encodedString) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				decode(encodedString, bos);
			} catch (IOException e) {
				// The IOException is wrapped so callers need no checked-exception handling.
				throw new RuntimeException();
			}
			byte[] decodedBytes = bos.toByteArray();
			try {
				bos.close();
			} catch (IOException ex) {
				System.err
						.println("Error while decoding BASE64: " + ex.toString());
			}
			return decodedBytes;
		}

		/**
		 * Whitespace is skipped only between 4-char groups; one inside a group reaches
		 * decode(char) and throws, and a final group shorter than 4 chars throws from charAt.
		 */
		private static void decode(String encodedString, OutputStream outputStream)
				throws IOException {
			int i = 0;
			int len = encodedString.length();

			while (true) {
				// Skip whitespace and control characters (including CR/LF)
				if (i < len && encodedString.charAt(i) <= ' ') {
					i++;
					continue;
				}
				if (i == len) {
					break;
				}
				// Decode 4 sextets
				int t1 = decode(encodedString.charAt(i)) << 18;
				int t2 = decode(encodedString.charAt(i + 1)) << 12;
				int t3 = decode(encodedString.charAt(i + 2)) << 6;
				int t4 = decode(encodedString.charAt(i + 3));
				int tb = t1 + t2 + t3 + t4;

				outputStream.write(tb >> 16 & 0xff);

				// Padding ends decoding: "TWE=" writes 0x4D and 0x61, then stops at the '=' in the
				// fourth slot, and anything after the first padded group is ignored.
				if (encodedString.charAt(i + 2) == '=') {
					break;
				}

				outputStream.write(tb >> 8 & 0xff);

				if (encodedString.charAt(i + 3) == '=') {
					break;
				}

				outputStream.write(tb & 0xff);

				i += 4;

			}
		}

		/**
		 * 解码单个BASE64字符
		 */
		private static int decode(char u) {
			// Inverse of legalChars: 'A'–'Z' map to 0–25, 'a'–'z' to 26–51 and '0'–'9' to 52–61.
			if (u >= 'A' && u <= 'Z') {
				return u - 'A';
			}
			if (u >= 'a' && u <= 'z') {
				return u - 'a' + ('Z' - 'A') + 1;
			}

			if (u >= '0' && u <= '9') {
				return u - '0' + ('Z' - 'A') + ('z' - 'a') + 2;
			}
			if (u == '+')
				return 62;
			if (u == '/')
				return 63;
			// '=' contributes zero bits so a padded group still sums correctly; the bytes it
			// stands for are never written.
			if (u == '=')
				return 0;
			else
				throw new RuntimeException("unexpected code: " + u);
		}
	}

}
