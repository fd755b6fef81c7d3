package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;

/**
 * One entry of a staging plan: a staged component and the platforms to stage or remove for it.
 * A removal may keep the entry (preserve) even when all its platforms go.
 */
public class OiicStagingPlanInfo
{
	private OiiiStageCompInvEntry m_invEntry;
	private Vector m_platforms;
	private boolean m_bPreserveEntry;
	/**
	 * -1 until setEntryNum is called after staging.
	 */
	private int m_nEntryNum = -1;

	public OiicStagingPlanInfo(OiiiStageCompInvEntry invEntry, Vector platforms, boolean bPreserveEntry)
	{
		m_invEntry = invEntry;
		// A null platform list becomes empty, so getPlatforms never returns null.
		m_platforms = (platforms != null) ? platforms : new Vector();
		m_bPreserveEntry = bPreserveEntry;
	}

	public OiiiStageCompInvEntry getInvEntry()
	{
		return m_invEntry;
	}

	public Vector getPlatforms()
	{
		return m_platforms;
	}

	public boolean shouldPreserveEntry()
	{
		return m_bPreserveEntry;
	}

	/** True when the platforms of the plan cover every platform the entry is staged for. */
	public boolean isRemovingAllPlats()
	{
		Vector entryPlats = m_invEntry.getPlatforms();
		// An entry with no platform list counts as wholly removed. Example: entry {A, B} with plan
		// {A, B, C} gives true; with plan {A} it gives false.
		return entryPlats == null || m_platforms.containsAll(entryPlats);
	}

	/** The number of the entry in the target stage inventory, once it is staged. */
	public void setEntryNum(int nEntryNum)
	{
		m_nEntryNum = nEntryNum;
	}

	public int getEntryNum()
	{
		return m_nEntryNum;
	}
}
