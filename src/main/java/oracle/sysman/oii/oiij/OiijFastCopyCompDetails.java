package oracle.sysman.oii.oiij;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * The fast copy of one top level component and install type: the lists and jars shared by its
 * disks and, per disk number, the details of that disk.
 */
public class OiijFastCopyCompDetails
{
	private String m_sCompName;
	private String m_sInstallType;
	private String m_sDirsList;
	private String m_sDelFilesList;
	private String m_sFilemapJarLocation;
	private String m_sRACFilesJar;
	/**
	 * Integer disk number to its details, in ascending order, so lastKey is the highest disk and
	 * the iterators go disk by disk.
	 */
	private TreeMap m_disks = new TreeMap();

	public OiijFastCopyCompDetails(String sCompName, String sInstallType)
	{
		m_sCompName = sCompName;
		m_sInstallType = sInstallType;
	}

	public String getCompName() { return m_sCompName; }
	public String getInstallType() { return m_sInstallType; }
	public String getDirsList() { return m_sDirsList; }
	public void setDirsList(String s) { m_sDirsList = s; }
	public String getDelFilesList() { return m_sDelFilesList; }
	public void setDelFilesList(String s) { m_sDelFilesList = s; }
	public String getFilemapJarLocation() { return m_sFilemapJarLocation; }
	public void setFilemapJarLocation(String s) { m_sFilemapJarLocation = s; }
	/**
	 * There is no getter; this jar is only reported through iteratorNonSetPermsFiles.
	 */
	public void setRACFilesJar(String s) { m_sRACFilesJar = s; }

	/** The details of the disk, or null when nothing is copied from it. */
	public OiijFastCopyPhaseDiskDetails getFCDiskDetails(int nDisk)
	{
		return (OiijFastCopyPhaseDiskDetails)m_disks.get(Integer.valueOf(nDisk));
	}

	/**
	 * Creates the entry on first use, so any per-disk setter, even with null, makes the disk count
	 * as copied from.
	 */
	private OiijFastCopyPhaseDiskDetails disk(int nDisk)
	{
		OiijFastCopyPhaseDiskDetails d = getFCDiskDetails(nDisk);
		if (d == null)
		{
			d = new OiijFastCopyPhaseDiskDetails();
			m_disks.put(Integer.valueOf(nDisk), d);
		}
		return d;
	}

	public void setDefaultJarList(int nDisk, String s) { disk(nDisk).setDefaultJarList(s); }
	public void setExpandedFilesList(int nDisk, String s) { disk(nDisk).setExpandedFilesList(s); }
	public void setPatchDefaultJarList(int nDisk, String s) { disk(nDisk).setPatchDefaultJarList(s); }
	public void setPatchExpandedFilesList(int nDisk, String s) { disk(nDisk).setPatchExpandedFilesList(s); }
	public void setPermsScript(int nDisk, String s) { disk(nDisk).setPermsScript(s); }

	/** The number of disks the component copies from. */
	public int getDisks()
	{
		// Counts disks that have an entry, not the highest number: disks 1 and 3 give 2 here but 3
		// from getMaxDiskNumber.
		return m_disks.size();
	}

	/** The highest disk number the component copies from, 0 when none. */
	public int getMaxDiskNumber()
	{
		return m_disks.isEmpty() ? 0 : ((Integer)m_disks.lastKey()).intValue();
	}

	/** The metadata files the copy reads, other than the permissions scripts. */
	public Iterator iteratorNonSetPermsFiles()
	{
		// Shared files come first, then each disk's lists in disk order; a list named by several
		// disks appears once.
		List files = new ArrayList();
		addIfSet(files, m_sDirsList);
		addIfSet(files, m_sDelFilesList);
		addIfSet(files, m_sFilemapJarLocation);
		addIfSet(files, m_sRACFilesJar);
		for (Iterator it = m_disks.values().iterator(); it.hasNext(); )
		{
			OiijFastCopyPhaseDiskDetails d = (OiijFastCopyPhaseDiskDetails)it.next();
			addIfSet(files, d.getDefaultJarList());
			addIfSet(files, d.getExpandedFilesList());
			addIfSet(files, d.getPatchDefaultJarList());
			addIfSet(files, d.getPatchExpandedFilesList());
		}
		return files.iterator();
	}

	/** The permissions scripts of the disks. */
	public Iterator iteratorSetPermsFiles()
	{
		List files = new ArrayList();
		for (Iterator it = m_disks.values().iterator(); it.hasNext(); )
			addIfSet(files, ((OiijFastCopyPhaseDiskDetails)it.next()).getPermsScript());
		return files.iterator();
	}

	private static void addIfSet(List files, String s)
	{
		// Skips null, empty and already listed names; contains scans the list, which stays short.
		if (s != null && s.length() > 0 && !files.contains(s))
			files.add(s);
	}
}
