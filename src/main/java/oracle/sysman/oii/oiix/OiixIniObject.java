package oracle.sysman.oii.oiix;

import java.io.BufferedWriter;
import java.io.IOException;

/** An item of an INI file (section, pair, comment or raw text) and the line it started on. */
public abstract class OiixIniObject
{
	/**
	 * The platform's separator, so files are written with local line ends: \n on Unix, \r\n on
	 * Windows.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	private int m_nStartLineNumber = 0;

	public void setStartLineNumber(int nLine)
	{
		m_nStartLineNumber = nLine;
	}

	public int getStartLineNumber()
	{
		return m_nStartLineNumber;
	}

	/** Writes the item as it appears in the file, without a final line separator. */
	public void write(BufferedWriter writer) throws IOException
	{
		writer.write(toString());
	}
}
