package oracle.sysman.oii.oiio.oiioz;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisInvalidValueException;
import oracle.sysman.oii.oiis.OiisValueValidator;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixIterator;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * One response file of a silent run, as OiiozResponseFileWriter writes it: name=value lines,
 * optionally in sections, with values in the text forms of the variable types ("text", 12,
 * true, {"a","b"}). Also turns such text into a value for the command line and the response
 * file manager.
 */
public class OiiozResponseFile implements OiisValueValidator
{
    private String m_sFileName;
    private OiixIniFile m_iniFile;

    /** A validator only, with no file behind it. */
    public OiiozResponseFile()
    {
    }

    /**
     * Reads the whole file at once. A parse error becomes an IOException led by the file name, so
     * callers handle one kind of failure.
     */
    public OiiozResponseFile(String sFileName) throws IOException
    {
	m_sFileName = sFileName;
	m_iniFile = new OiixIniFile(sFileName);
	try
	{
	    m_iniFile.readFile();
	}
	catch (OiixIniParsingException e)
	{
	    throw new IOException(sFileName + ": " + e.getMessage());
	}
    }

    public String getFileName()
    {
	return m_sFileName;
    }

    /** The response files this one includes, relative ones taken from this file's directory. */
    public Vector getIncludeFiles()
    {
	Vector vFiles = new Vector();
	Vector vIncl = (m_iniFile == null) ? null : m_iniFile.getIncludeFiles();
	for (int i = 0; vIncl != null && i < vIncl.size(); i++)
	{
	    File f = new File((String) vIncl.elementAt(i));
	    // A relative include is taken from this file's directory, not the working directory: with
	    // this file /stage/a.rsp, "b.rsp" becomes /stage/b.rsp.
	    if (!f.isAbsolute())
		f = new File(new File(m_sFileName).getAbsoluteFile().getParentFile(), f.getPath());
	    vFiles.addElement(f.getPath());
	}
	return vFiles;
    }

    /**
     * The text given for the name (any case) in the named section, or in the lines before the
     * first section when sSection is null; null when it is not given.
     */
    public String getValueString(String sSection, String sName)
    {
	if (m_iniFile == null)
	    return null;
	OiixIniSection section = m_iniFile.getSection((sSection == null) ? OiixIniFile.DEFAULT : sSection);
	if (section == null)
	    return null;
	OiixIterator it = section.getIterator(true);
	while (it.hasMoreItems())
	{
	    OiixIniPair pair = (OiixIniPair) it.nextItem();
	    // Names match in any case, and the first matching pair wins. Pairs without a name are
	    // passed over.
	    if (pair.getName() != null && pair.getName().equalsIgnoreCase(sName))
		return pair.getValue();
	}
	return null;
    }

    /**
     * The value written in sValue, of type sType ("String", "Number", "Boolean", "StringList")
     * or, when sType is null, of the type its text form shows. The placeholders the writer puts
     * for values not given are no value.
     */
    public Object validateValue(String sVarName, String sValue, String sType)
	throws OiisInvalidValueException
    {
	if (sValue == null)
	    throw new OiisInvalidValueException(sVarName);
	String s = sValue.trim();
	// The placeholders are compared after trimming, so blanks around them still mark the value as
	// not given.
	if (s.equals(OiixResourceBundle.getString("S_RSP_DEF_VAL1"))
	    || s.equals(OiixResourceBundle.getString("S_RSP_DEF_VAL2")))
	    throw new OiisInvalidValueException(sVarName + "=" + s);

	Object val;
	// With type String, surrounding quotes are dropped when present and other text is kept as it
	// is, so 12 stays the text "12". Any other type is left to the converter.
	if (sType == null)
	{
	    // The order of the checks decides the type: braces come before quotes, so {"a","b"} is a
	    // list, and a quoted "true" stays text. Only plain integers become numbers: -12 is a
	    // Number, while 1.5 stays text.
	    if (s.startsWith("{") && s.endsWith("}"))
		val = OiisDataTypes.getStringListObject(s);
	    else if (isQuoted(s))
		val = s.substring(1, s.length() - 1);
	    else if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
		val = Boolean.valueOf(s.toLowerCase());
	    else if (s.matches("-?\\d+"))
		val = OiisDataTypes.getValueObject(s, OiisDataTypes.NUMBER.getName());
	    else
		val = s;
	}
	else if (OiisDataTypes.STRING.getName().equalsIgnoreCase(sType))
	    val = isQuoted(s) ? s.substring(1, s.length() - 1) : s;
	else
	    val = OiisDataTypes.getValueObject(s, sType);

	// A conversion that gives no value is reported with the trimmed text, as name=text.
	if (val == null)
	    throw new OiisInvalidValueException(sVarName + "=" + s);
	return new OiisAdvisedValue(val, true);
    }

    /**
     * The length check keeps a lone quote character, which both starts and ends with a quote, from
     * counting as quoted text.
     */
    private static boolean isQuoted(String s)
    {
	return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"");
    }
}
