package oracle.sysman.oii.oiim;

import java.io.PrintWriter;

/** A component of an install type's component list: its name and version. */
public class OiimCompInfo
{
	private String m_sName;
	private String m_sVersion;

	public OiimCompInfo(String sName, String sVersion)
	{
		m_sName = sName;
		m_sVersion = sVersion;
	}

	/** Writes the component as one element of a COMPS_LIST: &lt;COMP NAME="..." VER="..."/&gt;. */
	public void writeXML(PrintWriter pw)
	{
		// Null name or version is written as an empty attribute.
		pw.println("<COMP NAME=\"" + escape(m_sName) + "\" VER=\"" + escape(m_sVersion) + "\"/>");
	}

	private static String escape(String s)
	{
		if (s == null)
			return "";
		// The & goes first; otherwise the & of each &lt; made here would be escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
