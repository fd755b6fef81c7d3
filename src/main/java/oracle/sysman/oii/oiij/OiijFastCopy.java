package oracle.sysman.oii.oiij;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oii.oiis.OiisMSIDData;

/**
 * A file group of a component's fast copy log: the jar it is shipped in (or, when not archived,
 * its location in the stage's Expanded area) and its files, stage location to destination,
 * grouped by their permissions.
 */
public class OiijFastCopy
{
	private String m_sJar;
	private String m_sPerms;
	private boolean m_bArchived;
	private String m_sExpandedLoc;
	private OiisMSIDData m_msid;
	/**
	 * Permissions to a map of stage location to destination; a null permissions key is allowed,
	 * since HashMap takes null keys.
	 */
	private Map m_files = new HashMap();

	public OiijFastCopy(String sJar, String sPerms, boolean bArchived)
	{
		m_sJar = sJar;
		m_sPerms = sPerms;
		m_bArchived = bArchived;
	}

	/** Adds a file; without its own permissions it takes the group's. */
	public void addFile(String sStageLoc, String sDest, String sPerms)
	{
		// A file without its own permissions joins the group's set, which may itself be null.
		String sKey = (sPerms != null) ? sPerms : m_sPerms;
		Map srcVsDest = (Map)m_files.get(sKey);
		if (srcVsDest == null)
		{
			srcVsDest = new HashMap();
			m_files.put(sKey, srcVsDest);
		}
		// The same stage location added again under the same permissions keeps only the last
		// destination; under different permissions it sits in both groups.
		srcVsDest.put(sStageLoc, sDest);
	}

	/** Permissions (may be null) to a map of stage location to destination. */
	public Map getFiles() { return m_files; }
	public String getJar() { return m_sJar; }
	public boolean isArchived() { return m_bArchived; }
	public String getExpandedLoc() { return m_sExpandedLoc; }
	public void setExpandedLoc(String sLoc) { m_sExpandedLoc = sLoc; }
	public OiisMSIDData getMSID() { return m_msid; }
	public void setMSID(OiisMSIDData msid) { m_msid = msid; }
}
