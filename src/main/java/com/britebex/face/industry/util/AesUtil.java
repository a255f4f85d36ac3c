/*
 * Provides AES/CBC encryption with zero padding, where the key bytes also serve as the IV, and
 * builds a hybrid scheme on top of it. For each payload a fresh 16-character random key is made.
 * The key is encrypted through RsaUtil and the JSON form of the payload is encrypted with AES
 * under that key, and the two are returned in a map under "a" (key) and "b" (data). The decode
 * methods take the two pieces back and return the recovered key and plaintext under "key" and
 * "result".
 */
package com.britebex.face.industry.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.net.util.Base64;

/**
 * AES加密解密公用类
 */
public class AesUtil {

	/**
	 * 加密
	 *
	 * @param data      明文
	 * @param secretKey 秘钥
	 * @return 密文
	 */
	public static String encrypt(String data, String secretKey) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// The AES block size is 16 bytes; the data length is rounded up to it, e.g. 5 bytes
			// becomes 16.
			int blockSize = cipher.getBlockSize();
			byte[] dataBytes = data.getBytes();
			int plaintextLength = dataBytes.length;
			if (plaintextLength % blockSize != 0) {
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			// The unused tail of the new array stays zero, and desEncrypt later strips those
			// zeros.
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

			SecretKeySpec keyspec = new SecretKeySpec(secretKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(secretKey.getBytes());

			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			// 加密得到字节序列
			byte[] encrypted = cipher.doFinal(plaintext);
			return new Base64().encodeToString(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, including a key that is not 16 bytes long, ends here with null.
		return null;
	}

	/**
	 * 解密
	 *
	 * @param data      密文
	 * @param secretKey 秘钥
	 * @return 明文
	 */
	public static String desEncrypt(String data, String secretKey) {
		try {
			byte[] encrypted1 = Base64.decodeBase64(data);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keyspec = new SecretKeySpec(secretKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(secretKey.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			byte[] original = cipher.doFinal(encrypted1);
			// 去掉加密时补的0
			int length = original.length;
			// Trailing zero bytes are removed, so plaintext ending in zero bytes does not
			// round-trip exactly.
			while (length > 0 && original[length - 1] == 0) {
				length--;
			}
			return new String(original, 0, length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成key的值
	 */
	public static String getKey() {
		// A UUID string without its dashes is 32 hex characters.
		String uuid = UUID.randomUUID().toString().replace("-", "");
		// With 32 characters, range is 15, so nextInt gives a start from 0 to 14 and the
		// 16-character substring ends by index 30.
		int range = uuid.length() - 17;
		String key = "E31640DE4DBD88F4";
		if (range > 0) {
			int start = (new Random()).nextInt(range);
			key = uuid.substring(start, start + 16);
		}
		return key;
	}

	/**
	 * rsa+aes(json)混合加密
	 */
	public static Map<String, Object> encodeResult(String str) {
		Map<String, Object> map = new HashMap<>(2);
		String mobiKey = getKey();
		// The key is the only part that goes through RSA; the payload goes through AES with that
		// same key.
		String rsaString = RsaUtil.encryptoByPrivateKey(mobiKey);
		// toJSONString on a String yields a quoted JSON string, so the text abc is encrypted as
		// "abc" with the quotes.
		String aesString = AesUtil.encrypt(JSONObject.toJSONString(str), mobiKey);
		map.put("a", rsaString);
		map.put("b", aesString);
		return map;
	}

	/**
	 * rsa+aes(json)混合加密
	 */
	public static Map<String, Object> encodePublicResult(String str) {
		Map<String, Object> map = new HashMap<>(2);
		String mobiKey = getKey();
		// Same as encodeResult except that the key is encrypted with RsaUtil.encrypto.
		String rsaString = RsaUtil.encrypto(mobiKey);
		String aesString = AesUtil.encrypt(JSONObject.toJSONString(str), mobiKey);
		map.put("a", rsaString);
		map.put("b", aesString);
		return map;
	}

	/**
	 * rsa+aes(json)混合解密
	 */
	public static Map<String, Object> decodeResult(String str, String key) {
		Map<String, Object> map = new HashMap<>(2);
		String mobiKey = "";
		String result = "";
		try {
			// If RSA decryption throws, both entries keep their empty-string start values. If only
			// the AES step fails, desEncrypt returns null, so "result" is null.
			mobiKey = RsaUtil.decryptByPrivateKey(key);
			result = AesUtil.desEncrypt(str, mobiKey);
		} catch (Exception e) {
			LogUtils.e("解密失败", e);
		}
		// The map always holds both entries, whether or not decryption failed.
		map.put("key", mobiKey);
		map.put("result", result);
		return map;
	}

	/**
	 * rsa+aes(json)混合解密
	 */
	public static Map<String, Object> decodePublicResult(String str, String key) {
		Map<String, Object> map = new HashMap<>(2);
		String mobiKey = "";
		String result = "";
		try {
			// Pairs with encodePublicResult's counterpart: the key is recovered with
			// RsaUtil.decryptByPublicKey, then used for AES.
			mobiKey = RsaUtil.decryptByPublicKey(key);
			result = AesUtil.desEncrypt(str, mobiKey);
		} catch (Exception e) {
			LogUtils.e("解密失败", e);
		}
		map.put("key", mobiKey);
		map.put("result", result);
		return map;
	}

	/**
	 * Runs decodePublicResult on fixed sample inputs and prints the resulting map.
	 */
	public static void main(String[] args) {
		String encryptedKey = "uVEOhZJVM5qHPWwiS4YVVjQknGO0z9ucGnvEEka7abfJDKZXelEoz9czne7yWwLyTP5goCv0J4qgHFh06pMioZMRd9s2QAoOHpUU3deOw39zZl96NjSxUHFeoeiVFqZea1JNeucdY5Fd14lY01va+1x5w/mNx6vrJjqPQnvXKNaOX4CiDVNv9/ns03rPJwyLrwk2OmpPK5VGIDlMfOwY/RfKcI9iuBhBgCxkTJD6t5JQiIpoVZXDsVNnjiSApfNnsXVXTeu4BKF1eWSA4fa57yLKWSLuqxfQzxg1aFWlDHA=";
		String encryptedData = "PCCPJIQPPVIWZfC198FnsMthELQbG1lphyOKMs4B21CCqGOj1VydLpxSJboCSNzccsRDUNnB3JrtAcHFNb2pYQXSksfPvCyuyZfWkA528Cr3mkhtel+fMS95B/J1w7RQ5DCauKcuNTdJSi0/hRgG5Hi3q5m29OvVzaf4HM1DVFg=";
		Map<String, Object> stringObjectMap = decodePublicResult(encryptedData, encryptedKey);
		System.out.println(stringObjectMap);
		System.out.println("结束");
	}

}
