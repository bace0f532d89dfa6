/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing throws, as it does for a null s.
 */
package base.storage;

import java.security.MessageDigest;

public class Md5Util {

	public final static String md5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The byte widens to int with sign extension, and >>> 4 & 0xf keeps only the high
				// nibble; for example 0xA5 gives 'a' and then '5'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
