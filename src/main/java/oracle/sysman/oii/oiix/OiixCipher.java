package oracle.sysman.oii.oiix;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A password handed to the installer on the command line by its launcher (OCPWDVAL), which
 * passes it Base64-encoded (UTF-8) so that it is not shown as plain text.
 */
public class OiixCipher
{
	private String m_sEncoded;

	public OiixCipher(String sEncoded)
	{
		m_sEncoded = sEncoded;
	}

	public String decode()
	{
		if (m_sEncoded == null)
			return null;
		// Leading and trailing whitespace is dropped first; any other character outside Base64
		// makes the decoder throw IllegalArgumentException.
		return new String(Base64.getDecoder().decode(m_sEncoded.trim()), StandardCharsets.UTF_8);
	}
}
