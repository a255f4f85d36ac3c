/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, so the input is
 * zero-padded by hand to a whole block. The key's bytes serve as both the AES key and the IV, and
 * the ciphertext travels as Base64 through the commons-net codec. Decryption strips trailing zero
 * bytes to undo the padding. On any exception both methods print the stack trace and return null.
 */
package com.britebex.face.industry.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.net.util.Base64;

public class Aes {

    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // For AES the block size is 16 bytes.
            int blockSize = cipher.getBlockSize();
            // getBytes() uses the platform default charset, so both ends must share it for the
            // text to round-trip.
            byte[] dataBytes = data.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next multiple of the block size, e.g. 20 bytes becomes 20 + (16
                // - 4) = 32; a length already on a boundary is left unchanged.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            // The new array starts as zeros, so the bytes after the copied data form the padding.
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            // The IV must be exactly 16 bytes for CBC, so only a 16-byte key passes init; any
            // other key length throws and the method returns null.
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            return new Base64().encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String desEncrypt(String data, String key) {
        try {
            byte[] encrypted1 = Base64.decodeBase64(data);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] original = cipher.doFinal(encrypted1);
            // 去掉加密时补的0
            int length = original.length;
            // Strips every trailing zero byte, so plaintext that itself ends in zero bytes loses
            // them too.
            while (length > 0 && original[length - 1] == 0) {
                length--;
            }
            return new String(original, 0, length);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the message is also printed to stdout before null is returned.
            System.out.println("bdfgtrhyd_send：" + ex.getMessage());
        }
        return null;
    }

}
