package com.soldelin.ikitab;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a stored book (zip) password: hex text of the AES cipher bytes. Text that is not such
 * a value (a plain password) throws, and the callers then keep the stored value.
 */
class PasswordCrypto {

	private static final String SEED = "iKitab";

	static String decrypt(String encrypted) throws Exception {
		byte[] data = new byte[encrypted.length() / 2];
		if (encrypted.length() % 2 != 0)
			throw new IllegalArgumentException("not a hex value");
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		byte[] key = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
