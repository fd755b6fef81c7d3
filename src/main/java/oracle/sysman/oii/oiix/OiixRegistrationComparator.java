package oracle.sysman.oii.oiix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Registration codes: the key of a text is derived from it one way, so a key the user enters can
 * be checked against the key computed for the product code.
 */
public class OiixRegistrationComparator
{
	private static final int KEY_LEN = 16;

	/** The key of the text: the first 16 hex digits (upper case) of its SHA-256 digest. */
	public static String getKey(String sText)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256")
				.digest(String.valueOf(sText).getBytes(StandardCharsets.UTF_8));
			StringBuffer sb = new StringBuffer();
			// 16 hex digits come from the first 8 bytes of the digest.
			for (int i = 0; i < digest.length && sb.length() < KEY_LEN; i++)
				sb.append(String.format("%02X", new Object[] {Integer.valueOf(digest[i] & 0xff)}));
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}
}
