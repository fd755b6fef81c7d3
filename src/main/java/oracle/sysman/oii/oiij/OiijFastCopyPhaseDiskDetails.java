/*
 * Holds the locations of the lists and the permissions script that one disk's fast copy reads,
 * plus a done flag; each location stays null, and the flag false, until it is set.
 */
package oracle.sysman.oii.oiij;

/** What the fast copy of one disk uses: its jar, expanded and patch lists, its permissions script. */
public class OiijFastCopyPhaseDiskDetails
{
	private String m_sDefaultJarList;
	private String m_sExpandedFilesList;
	private String m_sPatchDefaultJarList;
	private String m_sPatchExpandedFilesList;
	private String m_sPermsScript;
	/**
	 * Changes only through setDoneFastCopy; nothing here sets it when a copy ends, so callers
	 * record completion themselves.
	 */
	private boolean m_bDone = false;

	public String getDefaultJarList() { return m_sDefaultJarList; }
	public void setDefaultJarList(String s) { m_sDefaultJarList = s; }
	public String getExpandedFilesList() { return m_sExpandedFilesList; }
	public void setExpandedFilesList(String s) { m_sExpandedFilesList = s; }
	public String getPatchDefaultJarList() { return m_sPatchDefaultJarList; }
	public void setPatchDefaultJarList(String s) { m_sPatchDefaultJarList = s; }
	public String getPatchExpandedFilesList() { return m_sPatchExpandedFilesList; }
	public void setPatchExpandedFilesList(String s) { m_sPatchExpandedFilesList = s; }
	public String getPermsScript() { return m_sPermsScript; }
	public void setPermsScript(String s) { m_sPermsScript = s; }
	public boolean isFastCopyDone() { return m_bDone; }
	public void setDoneFastCopy(boolean bDone) { m_bDone = bDone; }
}
