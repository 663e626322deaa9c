/*
 * Compresses a byte array into one complete GZIP stream in memory, returning null for null input
 * or on an I/O error.
 */
package cn.belrafen.terminal.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩工具类
 */
public class Gzip {

	/**
	 * 以GZIP格式压缩字节数组
	 * 
	 * @param data
	 * @return 压缩后的字节，压缩失败返回null
	 */
	public static byte[] compressByByte(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			// Closing finishes the stream and writes the GZIP trailer; reading the buffer before
			// this would give truncated data.
			gzip.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}

}
