/*
 * Turns one int, long, boolean or String into text and writes it as a PARAM element with the value
 * in its VALUE attribute. OiigXmlRequest writes these holders as they are, without the extra PARAM
 * wrapper it puts around composite parameters.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 *  This class is a helper class to properly format <PARAM VALUE='..'></PARAM> tags.
 *
 */

public class OiigXmlSimpleParamHolder implements OixwIXmlWriter
{
	/**
	  * Value of the XML <PARAM> tag. The setter is synchronized
	  */
	public String m_val = null;

	public OiigXmlSimpleParamHolder(int val)
	{
		setVal(String.valueOf(val));
	}

	public OiigXmlSimpleParamHolder(boolean val)
	{
		setVal(String.valueOf(val));
	}

	public OiigXmlSimpleParamHolder(String val)
	{
		// A null argument throws NullPointerException here, so this constructor never stores null.
		setVal(new String(val));
	}

	public OiigXmlSimpleParamHolder(long val)
	{
		setVal(String.valueOf(val));
	}

	synchronized public void setVal(String val)
	{
		m_val = val;
	}

	public void writeXmlForm(PrintWriter pw) throws IOException
	{
		// The value is encoded before it goes inside the double-quoted attribute.
		pw.println("<PARAM VALUE=\"" + OixwXmlWriterOps.encodeSplChars( m_val ) + "\">");
		pw.println("</PARAM>");
	}


    public void debug()
    {
        String mname = "OiigXmlSimpleParamHolder";
		// Logs the same markup that writeXmlForm prints, each line prefixed with the class name.
		OiiolTextLogger.appendText(mname + "::<PARAM VALUE=\"" + OixwXmlWriterOps.encodeSplChars(m_val) + "\">");
		OiiolTextLogger.appendText(mname + "::</PARAM>");
    }
}
