/*
 * Encrypts and decrypts short text through RSA/ECB/PKCS1Padding in a single block, using one half
 * of the embedded pair for each call. Every call rebuilds its Key from the base64 field and gets a
 * fresh Cipher. The key is built before encode or decode runs, so a key that fails to parse throws
 * IllegalStateException out of every public method. Past that point, encryption errors are logged
 * and give null, while decryption errors reach the caller.
 */
package com.britebex.face.industry.util;

import org.apache.commons.net.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the key of the RSA+AES hybrid: the project's one key pair (1024 bits, X.509 public and
 * PKCS#8 private, base64). Text in is UTF-8, text out is base64.
 */
public class RsaUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDfjIQOy751U4KlTRmy+zqT/id7CoALLvh4gTmaKVfmgZYLFj7SCuvoxiVD8EWs"
            + "zgIKlc1CZj3rtxd6G3uWBEapSHZ8ZJIXvOFieS1hmxFygiq7WJL4qOfomxhkRd86iF5USwo8B/5NlkZ/2NrMZtmaxqrjLgN4rxg/"
            + "z7rWT25SAwIDAQAB";
    /**
     * Pairs with PUBLIC_KEY: text from encrypto comes back through decryptByPrivateKey, as
     * WebPushUtilTest does with the key from jzdataencode.
     */
    private static final String PRIVATE_KEY = "MIICdmTMXGZQXnuygioH4h1HZLKQEXYBPpQbfnAhCcWSRlPVAC+OpO1OafRDzbSYLjF2RdQ+K1jJeEzw+EsZZSbgV+oIufcOVdHL"
            + "6+jGJOXsRkuENwzThSCeZuu3S6xas4SVLaiRiotdieo67PR7QZAuLGRWJucXlwbo4+vzSBFO0rrNDkLBUqnN/z8MLa/T1ubq9ZgU"
            + "quMuA5qzVC/QjhDLreWVIlTSSAVYcWWoVQV4Hk45ib3a4XF1uyG380s6pURXwFeGfK2IGcfgT9Dub3KcEDlP53v2azvZc0jWLbZ8"
            + "GdoDkSmiHHX+cYqNoyVwaINb5NMXv6mVfLHE5WwadOZxl2BZok7/AyvbHWfIklATVCZhrybtpTgjbfsJVnrcLsoTmVlIsNPelw04"
            + "aQJBAINRLzjvaz8MeP0YsK5vuQ5+i7gMYvcGeO1enzv6Due0vQdQfWranKXe7TIteczkqbjtfEVf/NnjsvavbWf3yA6CCUPac/h/"
            + "Jzwy77JrfIqmNjcbrDTu/taniv7OwuEGpUY+buJj1449/A5QLNcq+pqU0/R9z6aW4wYuddbmViuHRdsdTjWnE+ghGtcEP5mk0GS/"
            + "BzzZiVv5WCew3IAem6CKQemZkxmuhDR4Vqo13Lgy58INvrE/qyZhO4YgZc5OFRrBHqenAdRMzS1SpEs6vBa2EPtRk2OFFhfAbIzn"
            + "7SN7kqa6Ru3jjfs0htEtDPC4cetX4TeA5HySjzq5+3HM4y1cuCJm0jaVZOLOUSyv1oLf1v+wn1RqS6xQC1clttqh0w/VQ7TB6ZEJ"
            + "snAyXRrCbLe1EdxM9vV9ZCjtRlGV2Iyur4uLELs93i3Y6o==";

    /** Encrypts with the public key. */
    public static String encrypto(String text) {
        return encode(text, publicKey());
    }

    public static String encryptoByPrivateKey(String text) {
        return encode(text, privateKey());
    }

    public static String decryptByPrivateKey(String base64) throws Exception {
        return decode(base64, privateKey());
    }

    public static String decryptByPublicKey(String base64) throws Exception {
        return decode(base64, publicKey());
    }

    private static String encode(String text, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A 1024-bit key with PKCS#1 padding takes at most 117 input bytes and gives 128
            // bytes, which is 172 base64 characters. Longer text, or null text, ends in the catch
            // and gives null. Chinese characters take three UTF-8 bytes each, so 39 of them fill
            // the limit.
            return new Base64().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.e("RSA加密失败", e);
            return null;
        }
    }

    private static String decode(String base64, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A wrong key, bad padding or bad base64 throws here and is not caught.
        return new String(cipher.doFinal(Base64.decodeBase64(base64)), StandardCharsets.UTF_8);
    }

    private static Key publicKey() {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(PUBLIC_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Key privateKey() {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
