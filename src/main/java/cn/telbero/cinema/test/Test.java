/*
 * Provides static helpers that turn a string into a hex message digest and decrypt Base64 text
 * with AES in CBC mode, plus a main method that prints to standard output. Both decryption helpers
 * use the shared static iv field as their initialization vector, so changing it changes both. They
 * differ in how they build key bytes and report failure: one returns null, the other throws.
 */
package cn.telbero.cinema.test;

import cn.belrafen.terminal.basic.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Test {


    public static void main(String[] args) {
        System.out.println("Hello World!");

     String s="";
     String a=s.substring(12,20);
        System.out.println(""+a);
    }

    /**
     * 计算摘要后转为十六进制字符串
     */
    private static String digestHex(String src) {
        MessageDigest messageDigest = null;
        try {
            // If the digest algorithm cannot be obtained, the stack trace is printed and null is
            // returned instead of a digest.
            messageDigest = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Each char is cast to its low byte, so any character above 0xFF loses its high bits; no
        // charset encoding is applied.
        char[] chars = src.toCharArray();
        byte[] bt = new byte[chars.length];
        //转换为byte类型
        for (int i = 0; i < chars.length; i++)
            bt[i] = (byte) chars[i];
        byte[] digest = messageDigest.digest(bt);

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns the signed byte into 0..255, and values below 16 get a
            // leading zero so every byte gives exactly two hex digits: byte -6 becomes 250 and
            // prints as fa, byte 5 prints as 05.
            int i = b & 0xff;
            if (i < 0x10) {
                sb.append("0");
            }
            sb.append(Long.toHexString(i));
        }
        return sb.toString();
    }

    /**
     * AES加密向量
     */
    private static final byte[] iv = {};


    /**
     * 解密
     */
    private static String decryptBase64(String decryptStr, String sessionKey) {

        if (sessionKey == null) {
            return null;
        }
        try {
            // 判断Key是否正确
            if (sessionKey.length() != 16) {
                return null;
            }
            byte[] raw = sessionKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            Base64 base64en = new Base64();
            byte[] original = cipher.doFinal(base64en.decode(decryptStr));
            // The plaintext bytes are turned into text with the platform default charset.
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Unlike decryptBase64, this method takes key bytes in the platform default charset, does not
     * check the key length, decodes the result as UTF-8, and lets every crypto failure reach the
     * caller.
     */
    public static String decryptAES(String content, String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] input = Base64.decode(content);
        byte[] keyStr = password.getBytes();
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        IvParameterSpec iv1 = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, key, iv1);
        byte[] result = cipher.doFinal(input);
        return new String(result, "UTF-8");
    }


}
