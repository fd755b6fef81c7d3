package oracle.sysman.oii.oiij;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.oii.oiis.OiisMSIDData;

/**
 * A component (or patch) of a fast copy file list: its default jars, with the pointer-file data
 * of those on other disks, or its expanded files, source to destination.
 */
public class OiijFastCopyCompInfo
{
	private String m_sName;
	private String m_sVersion;
	/**
	 * A list, so a jar named twice is kept twice and counted twice by getFileCount.
	 */
	private List m_jars = new ArrayList();
	private HashMap m_msids = new HashMap();
	private HashMap m_expandedFiles = new HashMap();

	public OiijFastCopyCompInfo(String sName, String sVersion)
	{
		m_sName = sName;
		m_sVersion = sVersion;
	}

	public String getCompName() { return m_sName; }
	public String getCompVersion() { return m_sVersion; }

	public void addDefaultJar(String sJar)
	{
		m_jars.add(sJar);
	}

	/** The default jars, in list order. */
	public Iterator getFiles()
	{
		return m_jars.iterator();
	}

	public int getFileCount()
	{
		return m_jars.size();
	}

	public void addMSID(String sJar, OiisMSIDData msid)
	{
		// Keyed by jar name; a later entry for the same jar replaces the earlier, and getMSID
		// gives null for a jar without one.
		m_msids.put(sJar, msid);
	}

	public OiisMSIDData getMSID(String sJar)
	{
		return (OiisMSIDData)m_msids.get(sJar);
	}

	public void addExpandedFile(String sSource, String sDest)
	{
		// A source given twice keeps the last destination.
		m_expandedFiles.put(sSource, sDest);
	}

	/** Expanded files: stage source to destination in the home. */
	public HashMap getExpandedFiles()
	{
		// Returns the map itself, so changes made by the caller show here.
		return m_expandedFiles;
	}
}
