/*
 * Round-trips a URL through AESCrypt. Encrypting must change the text, and decrypting with the
 * same password must restore it exactly. Decrypting with another password passes the test either
 * by giving different text or by throwing a GeneralSecurityException.
 */
package cn.telbero.cinema.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESCryptTest {

    @Test
    public void aStoredValueDecryptsBackOnlyWithItsPassword() throws Exception {
        String url = "http://127.0.0.1/media/film.mp4?movie=7";
        String stored = AESCrypt.encrypt("AES_PASSWORD_PLACEHOLDER", url);
        assertNotEquals(url, stored);
        assertEquals(url, AESCrypt.decrypt("AES_PASSWORD_PLACEHOLDER", stored));
        try {
            assertNotEquals(url, AESCrypt.decrypt("another password", stored));
        } catch (java.security.GeneralSecurityException expected) {
            // a wrong key mostly fails the padding check
        }
    }
}
