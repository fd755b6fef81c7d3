package oracle.sysman.oii.oiix;

import java.util.Vector;

/**
 * A platform group of OiixPlatform's table. Its members are platform IDs (positive) and the IDs
 * of nested groups (negative).
 */
public class OiixPlatformGroupInfo
{
	private int m_nGroupID;
	private String m_sCommonName;
	private Vector m_members = new Vector();

	public OiixPlatformGroupInfo(int nGroupID, String sCommonName)
	{
		m_nGroupID = nGroupID;
		m_sCommonName = sCommonName;
	}

	public int getGroupID() { return m_nGroupID; }
	public String getCommonName() { return m_sCommonName; }

	public void addElement(int nID)
	{
		Integer id = Integer.valueOf(nID);
		// Duplicates are ignored, and members keep the order they were first added in.
		if (!m_members.contains(id))
			m_members.addElement(id);
	}

	/** The platforms directly in the group. */
	public Vector containedPlats()
	{
		Vector ret = new Vector();
		for (int i = 0; i < m_members.size(); i++)
			if (((Integer)m_members.elementAt(i)).intValue() >= 0)
				ret.addElement(m_members.elementAt(i));
		return ret;
	}

	/** The groups directly nested in the group. */
	public Vector containedPlatGroups()
	{
		Vector ret = new Vector();
		for (int i = 0; i < m_members.size(); i++)
			if (((Integer)m_members.elementAt(i)).intValue() < 0)
				ret.addElement(m_members.elementAt(i));
		return ret;
	}

	/** The platforms in the group and, through them, in its nested groups. */
	public Vector allContainedPlats()
	{
		// containedPlats returns a new Vector, so the in-place union below leaves m_members
		// unchanged.
		Vector ret = containedPlats();
		Vector groups = containedPlatGroups();
		for (int i = 0; i < groups.size(); i++)
		{
			int nGroup = ((Integer)groups.elementAt(i)).intValue();
			// A group listing itself is skipped so it does not recurse into itself; a group ID
			// with no entry in the table adds nothing.
			OiixPlatformGroupInfo pgi = (nGroup == m_nGroupID) ? null : OiixPlatform.getPlatGroupInfo(nGroup);
			if (pgi != null)
				OiixVectorOps.unionInPlace(ret, pgi.allContainedPlats());
		}
		return ret;
	}

	public boolean containsPlat(int nPlatID)
	{
		// Recomputed on every call, nested groups included.
		return allContainedPlats().contains(Integer.valueOf(nPlatID));
	}
}
