package oracle.sysman.oii.oiio.oiioz;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisInvalidValueException;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The response files of a silent run, the given one first and then the ones it includes. A
 * variable is looked up as the command line does it: a session variable as "session:NAME" or
 * "NAME", a component's as "comp:version:NAME", "comp:NAME" or "NAME"; older files also keep
 * them in a [SESSION] section or in one named after the component.
 */
public class OiiozResponseFileManager
{
    private static final String SESSION = "session";

    // OiiozResponseFile objects in lookup order
    private Vector m_vFiles = new Vector();

    // The values found for the last lookup, handed out one by one
    private Vector m_vCandidates = new Vector();
    private int m_nNext;

    public OiiozResponseFileManager()
    {
    }

    /** Reads the file and, after it, every file it includes, each once. */
    public void addResponseFile(String sFile) throws IOException
    {
	// Files are known by absolute path, so one file named in two ways is read once. An include
	// cycle also ends here.
	String sPath = new File(sFile).getAbsolutePath();
	for (int i = 0; i < m_vFiles.size(); i++)
	    if (((OiiozResponseFile) m_vFiles.elementAt(i)).getFileName().equals(sPath))
		return;
	if (!new File(sPath).isFile())
	    throw new IOException("The response file " + sFile + " does not exist");

	OiiozResponseFile rf = new OiiozResponseFile(sPath);
	// The file is added before its includes are read, so an include that leads back to it stops at
	// the check above. The order is depth first: a file, then its first include and everything
	// that include pulls in, then its next include.
	m_vFiles.addElement(rf);
	Vector vIncl = rf.getIncludeFiles();
	for (int i = 0; i < vIncl.size(); i++)
	    addResponseFile((String) vIncl.elementAt(i));
    }

    /**
     * The value the response files give the variable: with bFirst the first one found, else the
     * next one after the value handed out last (as when that one did not fit the variable); null
     * when there is none (left).
     */
    public OiisAdvisedValue getValue(String sVarName, OiiiCompInstallID cid, boolean bFirst)
    {
	if (bFirst)
	{
	    // The candidates are shared by all variables. A call without bFirst continues the lookup
	    // of the variable last asked for with bFirst.
	    m_vCandidates = findValues(sVarName, cid);
	    m_nNext = 0;
	}

	OiiozResponseFile validator = new OiiozResponseFile();
	while (m_nNext < m_vCandidates.size())
	{
	    String sValue = (String) m_vCandidates.elementAt(m_nNext++);
	    try
	    {
		// With no type given, the text form decides the type. A candidate that fails is logged and
		// the next one is tried.
		return (OiisAdvisedValue) validator.validateValue(sVarName, sValue, null);
	    }
	    catch (OiisInvalidValueException e)
	    {
		OiiolTextLogger.appendText("Response file value not used: " + e.getMessage());
	    }
	}
	return null;
    }

    private Vector findValues(String sVarName, OiiiCompInstallID cid)
    {
	String[] asKeys;
	String sSection;
	if (cid == null)
	{
	    asKeys = new String[] { SESSION + ":" + sVarName, sVarName };
	    sSection = OiixResourceBundle.getString("S_RSP_SESSION");
	}
	else
	{
	    // A component without a version gives a key of the form "comp::NAME".
	    String sVer = (cid.getVersion() == null) ? "" : cid.getVersion().getVerString();
	    asKeys = new String[] { cid.getName() + ":" + sVer + ":" + sVarName,
				    cid.getName() + ":" + sVarName, sVarName };
	    sSection = cid.getName();
	}

	Vector vValues = new Vector();
	// Candidates run file by file. Within a file, the most specific key comes first and the
	// section last. For component X at version 1.0 and variable V: X:1.0:V, X:V, V, then V in
	// section [X].
	for (int i = 0; i < m_vFiles.size(); i++)
	{
	    OiiozResponseFile rf = (OiiozResponseFile) m_vFiles.elementAt(i);
	    for (int k = 0; k < asKeys.length; k++)
		addValue(vValues, rf.getValueString(null, asKeys[k]));
	    addValue(vValues, rf.getValueString(sSection, sVarName));
	}
	return vValues;
    }

    private static void addValue(Vector v, String sValue)
    {
	if (sValue != null)
	    v.addElement(sValue);
    }
}
