/*
 * Encrypts a byte array in one step with AES, using the fixed shared key and cipher setting, and
 * returns null for null input or on any failure.
 */
package cn.belrafen.terminal.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志加密工具类
 */
public class Encrypt {

	/**
	 * 日志加密密码，与服务器共用（16字节，AES-128）
	 */
	public static final String LOG_KEY = "REPLACE_WITH_KEY";

	/**
	 * AES/ECB/PKCS5Padding
	 */
	public static final String LOG_CIPHER = "AES/ECB/PKCS5Padding";

	/**
	 * 加密日志数据
	 * 
	 * @param data
	 * @return 密文，加密失败返回null
	 */
	public static byte[] encryptionLogInfoByByte(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(LOG_CIPHER);
			// The key is the UTF-8 bytes of LOG_KEY. AES accepts only 16, 24 or 32 bytes; any
			// other length makes init throw, which ends in null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LOG_KEY.getBytes("UTF-8"), "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
