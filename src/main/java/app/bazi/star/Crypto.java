/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding and returns the UTF-8 plaintext. The key and IV
 * are copied from BaziUtil.cachedText when the class loads. Any failure, including a key that is
 * not 16, 24 or 32 bytes or an IV that is not 16 bytes, yields null.
 */
package app.bazi.star;

import android.util.Base64;

import almanac.BaziUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static String iv = BaziUtil.cachedText;
    public static String key = BaziUtil.cachedText;

    public static String decrypt(String text) {
        try {
            byte[] raw = key.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
            byte[] encrypted1 = Base64.decode(text, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);

            return new String(original,"utf-8");
        } catch (Exception ex) {
        }


        return null;
    }
}
