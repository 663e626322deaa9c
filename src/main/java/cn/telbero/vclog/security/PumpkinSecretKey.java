/*
 * Builds an AES SecretKeySpec from the bytes of a fixed constant string.
 */
package cn.telbero.vclog.security;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密密钥类
 */
public class PumpkinSecretKey {

    /**
     * 服务器加密密码
     */
    static final String ENCRYPT_LOG_PASSWORD = "REPLACE_WITH_KEY";

    /**
     * Package-private and empty, since generateKey is static.
     */
    PumpkinSecretKey() {
    }


    /**
     * 获取加解密密钥类
     *
     * @return 密钥对象
     */
    static Key generateKey() throws Exception {
        try {
            // getBytes() uses the platform default charset.
            return new SecretKeySpec(ENCRYPT_LOG_PASSWORD.getBytes(), "AES");
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            throw e;
        }
    }
}
