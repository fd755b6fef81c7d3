package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Lays a stage out on disks of a given size. The stage's own directory is disk 1 (…/Disk1/stage);
 * disk n is …/Disk<n>/stage beside it. Components are ordered so that each comes after the
 * components it depends on (the bootstrap ones first), then filled onto the disks in that order,
 * so a component never needs one from a later disk. A component's size is that of its directory.
 */
public class OiizCDStager
{
	private OiizCallback m_callback;
	private OiiiStageInventory m_stageInv;
	private String m_sDisk1Root;
	/** The disk chosen for each component (OiiiCompInstallID) by allotSpace. */
	private Hashtable m_allotted = new Hashtable();
	/**
	 * Used to round byte counts up to whole megabytes.
	 */
	private static final long MB = 1024L * 1024L;

	public OiizCDStager(OiizStageVerifier verifier, OiizCallback callback)
	{
		m_callback = callback;
		m_stageInv = verifier.getStageInv();
		// Kept in standard form; the native form is made only when a File is built.
		m_sDisk1Root = OiixPathOps.getStandardForm(verifier.getLocationDir());
	}

	private void callBack(String sMsg)
	{
		if (m_callback != null)
			m_callback.appendToMessage(sMsg);
	}

	private Vector entries()
	{
		return m_stageInv.getAllCompsVect(0);
	}

	private File compDir(int nDisk, OiiiCompInvEntry entry)
	{
		// Disk numbers start at 1; disk 1 is the stage root itself.
		String sDisk = OiiiTargetAreaControl.getDefaultDiskLocation(m_sDisk1Root, nDisk);
		return new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sDisk, entry.getLocation())));
	}

	/**
	 * Checks that the disks the components are on are all there (Disk1, Disk2, ... side by side),
	 * and makes each component's disk number name the disk its directory is really on.
	 */
	public void verifyExistingDisks() throws IOException
	{
		callBack(OiizResourceBundle.getString("S_VERIFYING_EXISTING_DISKS"));
		Vector v = entries();
		// Starts at 1 so disk 1 is always checked, even with no components.
		int nMax = 1;
		for (int i = 0; i < v.size(); i++)
			nMax = Math.max(nMax, ((OiiiStageCompInvEntry)v.elementAt(i)).getDiskNumber());
		String sMissing = null;
		// Every disk up to the highest number used must exist, gaps included; all missing ones go
		// into one message.
		for (int d = 1; d <= nMax; d++)
		{
			String sDisk = OiixPathOps.getNativeForm(OiiiTargetAreaControl.getDefaultDiskLocation(m_sDisk1Root, d));
			if (new File(sDisk).isDirectory())
				continue;
			sMissing = (sMissing == null)
				? MessageFormat.format(OiizResourceBundle.getString("S_MISSING_DISK_FIRST"), new Object[] {sDisk})
				: MessageFormat.format(OiizResourceBundle.getString("S_MISSING_DISK_NEXT"), new Object[] {sMissing, sDisk});
		}
		if (sMissing != null)
			throw new IOException(MessageFormat.format(OiizResourceBundle.getString("S_MISSING_DISK_ERROR"),
				new Object[] {sMissing}));
		for (int i = 0; i < v.size(); i++)
		{
			OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry)v.elementAt(i);
			// Entries without a location, or already found on their disk, keep their number.
			if (entry.getLocation() == null || compDir(entry.getDiskNumber(), entry).isDirectory())
				continue;
			// The first disk holding the directory wins; if none does, the number stays as it was.
			for (int d = 1; d <= nMax; d++)
			{
				if (compDir(d, entry).isDirectory())
				{
					entry.setDiskNumber(d);
					break;
				}
			}
		}
	}

	/**
	 * The components in disk order: the bootstrap components (by name) and what they need first,
	 * then every other, each after the components it depends on.
	 */
	public Vector calculateOrdering(String[] bootstrapComps)
	{
		Vector order = new Vector();
		Vector v = entries();
		// A bootstrap name may match several entries; each is placed, with what it needs, before
		// anything else.
		for (int b = 0; bootstrapComps != null && b < bootstrapComps.length; b++)
			for (int i = 0; i < v.size(); i++)
			{
				OiiiCompInvEntry entry = (OiiiCompInvEntry)v.elementAt(i);
				if (entry.getCompInstallID().getName().equals(bootstrapComps[b]))
					visit(entry, order, new Vector());
			}
		for (int i = 0; i < v.size(); i++)
			visit((OiiiCompInvEntry)v.elementAt(i), order, new Vector());
		return order;
	}

	private void visit(OiiiCompInvEntry entry, Vector order, Vector path)
	{
		OiiiCompInstallID cid = entry.getCompInstallID();
		// path holds the components now being visited; meeting one again is a cycle, cut here so
		// the recursion ends.
		if (order.contains(cid) || path.contains(cid))
			return;
		path.addElement(cid);
		Vector deps = entry.getDependees();
		for (int i = 0; deps != null && i < deps.size(); i++)
		{
			OiiiCompInstallID depId = ((OiiiCompIdOhPair)deps.elementAt(i)).getCompID();
			// A dependee not found in the stage is passed over.
			OiiiCompInvEntry dep = m_stageInv.getCompatCompEntry(depId, 0);
			if (dep != null)
				visit(dep, order, path);
		}
		// Added only after all its dependees, so it follows them in the order.
		path.removeElement(cid);
		if (!order.contains(cid))
			order.addElement(cid);
	}

	private static long dirSize(File f)
	{
		if (f.isFile())
			return f.length();
		long n = 0;
		// listFiles gives null for a missing or unreadable directory, which then counts as 0
		// bytes.
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			n += dirSize(children[i]);
		return n;
	}

	/**
	 * Fills the disks in the given order: disk 1 holds lStartSize bytes, every later one
	 * lRestSize. The disk of each component goes into the table; the components that change disk
	 * are added to vChangeComps. Returns the number of disks. A component larger than a disk, or
	 * a first component larger than disk 1, is an error.
	 */
	public int allotSpace(long lStartSize, long lRestSize, Vector order, Hashtable table, Vector vChangeComps)
		throws IOException
	{
		int nDisk = 1;
		long lFree = lStartSize;
		for (int i = 0; i < order.size(); i++)
		{
			OiiiCompInstallID cid = (OiiiCompInstallID)order.elementAt(i);
			Vector vEntries = m_stageInv.getCompInvEntries(cid);
			// A component with no entries takes no space and gets no disk.
			if (vEntries == null || vEntries.isEmpty())
				continue;
			long lSize = 0;
			// All entries of a component are summed, so they land on the same disk.
			for (int j = 0; j < vEntries.size(); j++)
			{
				OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry)vEntries.elementAt(j);
				if (entry.getLocation() != null)
					lSize += dirSize(compDir(entry.getDiskNumber(), entry));
			}
			// Checked against a fresh disk, not the free space: a component larger than a later
			// disk could never be placed.
			if (lSize > lRestSize)
				throw new IOException(MessageFormat.format(OiizResourceBundle.getString("S_CD_SIZE_SMALL_ERROR"),
					new Object[] {cid.getName(), Long.toString(lSize)}));
			// Components are never split; one that does not fit starts a new disk and the space
			// left on the old one goes unused.
			if (lSize > lFree)
			{
				// The message gives the size rounded up to MB: 1,048,577 bytes gives (1,048,577 +
				// 1,048,575) / 1,048,576 = 2.
				if (i == 0)
					throw new IOException(MessageFormat.format(OiizResourceBundle.getString("S_FIRST_CD_SIZE_SMALL_ERROR"),
						new Object[] {Long.toString((lSize + MB - 1) / MB)}));
				nDisk++;
				lFree = lRestSize;
			}
			lFree -= lSize;
			table.put(cid, Integer.valueOf(nDisk));
			// Also kept in m_allotted, where rearrangeComps finds each entry's target disk.
			m_allotted.put(cid, Integer.valueOf(nDisk));
			for (int j = 0; j < vEntries.size(); j++)
			{
				OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry)vEntries.elementAt(j);
				// Only entries whose recorded disk differs must move; each is listed once.
				if (entry.getDiskNumber() != nDisk)
				{
					if (!vChangeComps.contains(entry))
						vChangeComps.addElement(entry);
				}
			}
		}
		// nDisk is the last disk filled, so it is also the count of disks.
		return nDisk;
	}

	/**
	 * Moves the directories of the components that change disk (from allotSpace) to their new
	 * disks and records the new numbers. Returns the disk 1 location, where the stage's
	 * products.xml stays.
	 */
	public String rearrangeComps(Vector vChangeComps, int nDisks) throws IOException
	{
		for (int i = 0; i < vChangeComps.size(); i++)
		{
			OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry)vChangeComps.elementAt(i);
			// The target comes from the last allotSpace run on this object.
			int nNew = targetDisk(entry);
			File from = compDir(entry.getDiskNumber(), entry);
			File to = compDir(nNew, entry);
			callBack(MessageFormat.format(OiizResourceBundle.getString("S_MOVE_PROG_MSG1"), new Object[] {
				entry.getCompInstallID().getName(), Integer.toString(entry.getDiskNumber()), Integer.toString(nNew)}));
			// A missing source directory is no error; only the recorded number changes.
			if (from.isDirectory())
			{
				// The new disk's directories are created first, since renameTo does not create
				// them.
				to.getParentFile().mkdirs();
				if (!from.renameTo(to))
					throw new IOException(MessageFormat.format(OiizResourceBundle.getString("S_ERROR_MOVING_COMPS"),
						new Object[] {from.getPath(), to.getPath()}));
			}
			// Set only after the move succeeds, so a thrown error leaves the number naming where
			// the directory still is.
			entry.setDiskNumber(nNew);
		}
		return m_sDisk1Root;
	}

	/** The disk allotSpace chose for the entry's component. */
	private int targetDisk(OiiiStageCompInvEntry entry)
	{
		Integer disk = (Integer)m_allotted.get(entry.getCompInstallID());
		// A component not allotted keeps its current disk.
		return (disk == null) ? entry.getDiskNumber() : disk.intValue();
	}

}
