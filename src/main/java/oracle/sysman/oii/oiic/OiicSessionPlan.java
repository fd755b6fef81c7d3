package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;

/**
 * What a session is to do: the components to add, each with the phase it has reached, the patch
 * sets, the components, one-off patches and homes to remove, the top-level components, and the
 * references and dependencies noted while removing. Entries keep the order they were added in.
 *
 * Addition phases: 5 the component failed or was gone back over, 10 its interview is done, higher
 * values the install phases it finished (60 once it is in the inventory).
 */
public class OiicSessionPlan
{
	/** The phase given to a removal when it enters the plan. */
	private static final int REMOVAL_PHASE = 10;

	/**
	 * m_additionKeys holds the plan order and m_additions holds the entries. A key enters the
	 * order only once.
	 */
	private Vector m_additionKeys = new Vector();
	private Hashtable m_additions = new Hashtable();     // key -> PlanEntry
	private Vector m_patchSets = new Vector();          // patch set entries
	private Vector m_removals = new Vector();           // PlanEntry
	private Vector m_oneoffRemoves = new Vector();      // OiiiOneoffIdOhPair
	private List m_homesToRemove = new ArrayList();     // OiiiOracleHomeInfo
	private Vector m_topLevel = new Vector();           // OiiiCompInstallID
	private Hashtable m_refs = new Hashtable();         // cid -> Vector of referencers
	private Hashtable m_deps = new Hashtable();         // cid -> Vector of dependees
	private OiiiCompInstallID[] m_selectedComps = null;

	/**
	 * An item of the plan with the phase it has reached. The phase is changed in place.
	 */
	private static class PlanEntry
	{
		Object m_info;
		int m_phase;

		PlanEntry(Object info, int phase)
		{
			m_info = info;
			m_phase = phase;
		}
	}

	public OiicSessionPlan()
	{
	}

	/**
	 * The plan a session works on when none was handed to it: the session's own plan, or an empty
	 * one.
	 */
	public static OiicSessionPlan readPlan(OiicPullSession session)
	{
		// Never null. A missing session or plan gives a new, empty plan.
		OiicSessionPlan plan = (session != null) ? session.getSessionPlan() : null;
		return (plan != null) ? plan : new OiicSessionPlan();
	}

	/** Adds (or replaces) the entry of a component to install, at phase 0. */
	public void addAddition(OiiiCompInstallID cid, OiiiInstallCompInvEntry entry)
	{
		if (!m_additions.containsKey(cid))
			m_additionKeys.addElement(cid);
		// Adding a component again resets its phase to 0 but keeps its first position in plan
		// order.
		m_additions.put(cid, new PlanEntry(entry, 0));
	}

	public void addPatchSet(OiiiPatchSetInstallID psid, OiiiInstallCompInvEntry entry)
	{
		// Patch sets are deduplicated by entry. psid is not kept.
		if (!m_patchSets.contains(entry))
			m_patchSets.addElement(entry);
	}

	public void addRemoval(OiiiCompIdOhPair cidOh)
	{
		// Removals are not deduplicated, so a pair added twice appears twice in getRemoves.
		m_removals.addElement(new PlanEntry(cidOh, REMOVAL_PHASE));
	}

	public void addRemoval(Object oneoffID, OiiiOneoffIdOhPair oneoffOh)
	{
		// oneoffID is not kept. Only the pair is kept, once.
		if (!m_oneoffRemoves.contains(oneoffOh))
			m_oneoffRemoves.addElement(oneoffOh);
	}

	public void addRemoval(OiiiOracleHomeInfo homeInfo)
	{
		if (!m_homesToRemove.contains(homeInfo))
			m_homesToRemove.add(homeInfo);
	}

	public void addToTopLevelList(OiiiCompInstallID cid)
	{
		if (!m_topLevel.contains(cid))
			m_topLevel.addElement(cid);
	}

	/** A component is top-level when it was listed so, or selected as one of the plan's top-level components. */
	public boolean isTopLevelComp(OiiiCompInstallID cid)
	{
		if (m_topLevel.contains(cid))
			return true;
		// The selection may be null before setSelectedComps has been called.
		for (int i = 0; m_selectedComps != null && i < m_selectedComps.length; i++)
		{
			if (cid.equals(m_selectedComps[i]))
				return true;
		}
		return false;
	}

	public void setAdditionPhase(Object key, int phase)
	{
		PlanEntry entry = (PlanEntry) m_additions.get(key);
		// An unknown key is ignored, so phases are only set on components already added.
		if (entry != null)
			entry.m_phase = phase;
	}

	/** The phase the component has reached, or -1 when it is not added by this plan. */
	public int getAdditionPhase(Object key)
	{
		PlanEntry entry = (PlanEntry) m_additions.get(key);
		return (entry != null) ? entry.m_phase : -1;
	}

	public Object getAdditionInfo(Object key)
	{
		PlanEntry entry = (PlanEntry) m_additions.get(key);
		return (entry != null) ? entry.m_info : null;
	}

	/** The entries of the additions that reached the phase, in plan order. */
	public Vector getAdditions(int phase)
	{
		Vector v = new Vector();
		for (int i = 0; i < m_additionKeys.size(); i++)
		{
			PlanEntry entry = (PlanEntry) m_additions.get(m_additionKeys.elementAt(i));
			// A phase means at least that phase. Example: entries at phases 5, 10 and 60 asked
			// with 10 give the last two, so a failed component (5) drops out.
			if (entry.m_phase >= phase)
				v.addElement(entry.m_info);
		}
		return v;
	}

	public Vector getSuccessfulAdditions(int phase)
	{
		return getAdditions(phase);
	}

	/**
	 * The same as getSuccessfulAdditions(phase); the flag asks for plan order, which the plan
	 * always keeps.
	 */
	public Vector getSuccessfulAdditions(int phase, boolean bInPlanOrder)
	{
		return getAdditions(phase);
	}

	/** An added node gets a copy of the whole home, so every addition counts whatever its phase. */
	public Vector getSuccessfulAdditionsForAddNode()
	{
		// Every int is at least MIN_VALUE, so even failed (5) and unstarted (0) additions are
		// returned.
		return getAdditions(Integer.MIN_VALUE);
	}

	/** The keys (component IDs) of the additions that reached the phase, in plan order. */
	public Vector getCompIdAdditions(int phase)
	{
		Vector v = new Vector();
		for (int i = 0; i < m_additionKeys.size(); i++)
		{
			Object key = m_additionKeys.elementAt(i);
			if (((PlanEntry) m_additions.get(key)).m_phase >= phase)
				v.addElement(key);
		}
		return v;
	}

	public Vector getPatchSets()
	{
		// Returns the live list, so callers' changes alter the plan. The same holds for the
		// one-off and home removal lists.
		return m_patchSets;
	}

	/** The removals that reached the phase, in plan order. */
	public Vector getRemoves(int phase)
	{
		Vector v = new Vector();
		for (int i = 0; i < m_removals.size(); i++)
		{
			PlanEntry entry = (PlanEntry) m_removals.elementAt(i);
			// Removals enter at phase 10 and nothing here changes that, so asking with 10 or lower
			// returns them all.
			if (entry.m_phase >= phase)
				v.addElement(entry.m_info);
		}
		return v;
	}

	public Vector getOneoffRemoves()
	{
		return m_oneoffRemoves;
	}

	public List getHomesToRemove()
	{
		return m_homesToRemove;
	}

	public void noteRefs(OiiiCompInstallID cid, Vector referencers)
	{
		// Copies the list, so later changes by the caller do not reach the plan. Null is kept as
		// an empty list.
		m_refs.put(cid, (referencers != null) ? (Vector) referencers.clone() : new Vector());
	}

	/** The referencers noted for the component, empty when none were. */
	public Vector getRefs(OiiiCompInstallID cid)
	{
		Vector refs = (Vector) m_refs.get(cid);
		// A new empty Vector when nothing was noted, so adding to it notes nothing.
		return (refs != null) ? refs : new Vector();
	}

	public void noteDeps(OiiiCompInstallID cid, Vector dependees)
	{
		m_deps.put(cid, (dependees != null) ? (Vector) dependees.clone() : new Vector());
	}

	public void setSelectedComps(OiiiCompInstallID[] cids)
	{
		// The array is kept as given, not copied.
		m_selectedComps = cids;
	}

	public OiiiCompInstallID[] getSelectedComps()
	{
		return m_selectedComps;
	}

	public boolean isEmpty()
	{
		// The top-level list, references, dependencies and selection do not count, so a plan
		// holding only those is empty.
		return m_additionKeys.isEmpty() && m_patchSets.isEmpty() && m_removals.isEmpty()
			&& m_oneoffRemoves.isEmpty() && m_homesToRemove.isEmpty();
	}

	/** Empties the plan so that it can be filled again. */
	public void clearPlan()
	{
		m_additionKeys.removeAllElements();
		m_additions.clear();
		m_patchSets.removeAllElements();
		m_removals.removeAllElements();
		m_oneoffRemoves.removeAllElements();
		m_homesToRemove.clear();
		m_topLevel.removeAllElements();
		m_refs.clear();
		m_deps.clear();
		m_selectedComps = null;
	}

	public void dispose()
	{
		// Disposing only empties the plan, so it can still be filled again afterwards.
		clearPlan();
	}
}
