/*
 * Stores an INI item's lines in file order and joins them with the platform line separator for
 * writing.
 */
package oracle.sysman.oii.oiix;

import java.util.Vector;

/** An INI item made of whole lines kept as they are. */
abstract class OiixIniLines extends OiixIniObject
{
	private Vector m_lines = new Vector();

	protected OiixIniLines(String sLine, int nLine)
	{
		m_lines.addElement(sLine);
		setStartLineNumber(nLine);
	}

	public void addLine(String sLine)
	{
		m_lines.addElement(sLine);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_lines.size(); i++)
		{
			// Separator goes only between lines, so the text has no trailing newline.
			if (i > 0)
				sb.append(NEW_LINE);
			sb.append((String)m_lines.elementAt(i));
		}
		return sb.toString();
	}
}
