/*
 * Small helpers: MD5 as hex, Base64 text encoding, and AES decryption keyed by the MD5 of a
 * passphrase. Decryption failures are logged and turned into null.
 */
package com.es.utils;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IOUtils {
	private static byte[] md5Bytes(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5(String text) {
		// BigInteger with sign 1 reads the digest as positive, and %032x pads the leading zeros
		// back, so the result is always 32 hex digits.
		return String.format("%032x", new BigInteger(1, md5Bytes(text)));
	}

	public static String encrypt(String text) {
		return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
	}

	// null when it can't be decrypted
	public static String decrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5Bytes(key), "AES"));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
		} catch (Exception e) {
			LogUtils.e(e, "Failed to decrypt");
			return null;
		}
	}
}
