/*
 * Encrypts and decrypts account data strings with AES, storing the ciphertext as Base64 text
 * without line breaks. Both directions build the key the same way in key(): an MD5 digest of the
 * running app's package name. So text written by encrypt only decrypts under the same package
 * name. encrypt wraps any failure in a RuntimeException, while decrypt passes its checked
 * exceptions to the caller.
 */
package com.albedex.data;

import android.util.Base64;

import com.cyrorel.os.MyEngine;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the saved account data; the key is derived from the app's package name.
 */
public class AccountAes {

	private static SecretKeySpec key() throws Exception {
		String name = MyEngine.getEngine().getContext().getPackageName();
		// MD5 gives 16 bytes, so the spec is an AES-128 key.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8")), "AES");
	}

	public static String encrypt(String text) {
		try {
			// With PKCS5 padding the ciphertext length is the UTF-8 length rounded up to the next
			// multiple of 16: 5 bytes give 16, and 16 bytes give 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key());
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String decrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key());
		// Reverses encrypt step by step: Base64 decode, AES decrypt, then UTF-8 decode; a padding
		// error is thrown to the caller.
		return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
	}
}
