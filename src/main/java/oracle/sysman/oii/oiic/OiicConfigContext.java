package oracle.sysman.oii.oiic;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * What the configuration of installed components keeps across the sessions of a run, chained or
 * not: the configuration framework sessions by home and top-level aggregate, the tools to run and
 * those to run only at exit, the tools set inactive per component, and whether the run installs a
 * patch set. It also answers what configuration a component takes.
 */
public class OiicConfigContext
{
	/**
	 * The values getCompType reports for a patch set and for a patch.
	 */
	private static final int PATCHSET_TYPE = 4;
	private static final int PATCH_TYPE = 2;

	private CfwSession m_cfwSession = null;
	private Hashtable m_cfwSessions = new Hashtable();   // "home name:aggregate" -> session
	private Vector m_plugInList = null;
	private Vector m_exitOnlyPlugInList = null;
	private Map m_inactivePlugIns = new LinkedHashMap(); // component name -> Vector of plug-in names
	private boolean m_bPatchSetInstall = false;

	public OiicConfigContext()
	{
	}

	/** A run is chained when a session follows this one or earlier ones were recorded. */
	public static boolean isChainInstall(OiicPullSession session)
	{
		// Boolean.getBoolean reads the system property, so only the value "true", in any case,
		// turns chaining on.
		return Boolean.getBoolean("oracle.installer.ouiApiChainInstall") || isNextSessionExist(session)
			|| OiicGlobalContext.getGlobalContext().getSize() > 0;
	}

	/** True when the session's NEXT_SESSION says another session follows it. */
	public static boolean isNextSessionExist(OiicPullSession session)
	{
		OiisVariable nextVar = (session != null && session.getSessionContext() != null)
			? session.getSessionContext().getVariable("NEXT_SESSION") : null;
		// Only a Boolean TRUE counts; the string "true" does not.
		return nextVar != null && Boolean.TRUE.equals(nextVar.getValue());
	}

	/** True until a session of the chain has been recorded in the global context. */
	public boolean isFirstInstallSession()
	{
		return OiicGlobalContext.getGlobalContext().getSize() == 0;
	}

	public boolean isPatchSetInstall()
	{
		return m_bPatchSetInstall;
	}

	public void setPatchSetInstall(boolean bPatchSetInstall)
	{
		m_bPatchSetInstall = bPatchSetInstall;
	}

	public boolean isPatchSet(OiiiCompInstallID cid)
	{
		return cid != null && cid.getCompType() == PATCHSET_TYPE;
	}

	public OiiiCompInstallID getCurrentTLCompID(OiicPullSession session)
	{
		return session.getSelTopLevelCompID();
	}

	/** The aggregate of the session's top-level component carries its name. */
	public String getCurrentTopLevelAggregateName(OiicPullSession session)
	{
		OiiiCompInstallID cid = getCurrentTLCompID(session);
		return (cid != null) ? cid.getName() : null;
	}

	/** The top-level aggregate of the run: that of the first session of a chain, else the session's own. */
	public String getTopLevelAggregateName(OiicPullSession session)
	{
		OiicGlobalContext gc = OiicGlobalContext.getGlobalContext();
		// Only the first recorded session's ToplevelComp is used. If it is not a component ID, the
		// current session's aggregate is used instead.
		if (isChainInstall(session) && gc.getSize() > 0)
		{
			Object tlComp = gc.getVarValue(gc.getKey(0), "ToplevelComp");
			if (tlComp instanceof OiiiCompInstallID)
				return ((OiiiCompInstallID) tlComp).getName();
		}
		return getCurrentTopLevelAggregateName(session);
	}

	/** The aggregate that ENCAPSULATING_AGGREGATE_NAME of the running session names, without ".xml". */
	public String getEncapsulatingAggregateName()
	{
		OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
		OiicInstallTimeSession session = (im != null) ? im.getSession() : null;
		OiisVariable var = (session != null && session.getSessionContext() != null)
			? session.getSessionContext().getVariable("ENCAPSULATING_AGGREGATE_NAME") : null;
		String sName = (var != null) ? var.getValueAsString() : null;
		// Example: "db.xml" gives "db". A name without ".xml" is kept as it is.
		if (sName != null && sName.endsWith(".xml"))
			sName = sName.substring(0, sName.lastIndexOf('.'));
		return sName;
	}

	public OiisCompProperties getCompProperties(OiiiCompInstallID cid, OiicPullSession session)
	{
		OiisCompInstallation ci = session.getCompInstall(cid);
		return (ci != null) ? ci.getProperties() : null;
	}

	/** True when the component ships configuration tools. */
	public boolean compHavingCfgTool(OiiiCompInstallID cid, OiicPullSession session)
	{
		OiisCompProperties props = getCompProperties(cid, session);
		// A component without an installation has no properties, and so it counts as having no
		// tools.
		return props != null && props.getConfigToolCount() > 0;
	}

	/** A component is configured when it has tools of its own or is a patch set. */
	public boolean compIsConfigurable(OiiiCompInstallID cid, OiicPullSession session)
	{
		// A patch set is configured even when it has no tools of its own.
		return isPatchSet(cid) || compHavingCfgTool(cid, session);
	}

	/** True when a component the session installs takes configuration. */
	public boolean canProceedForConfiguration(OiicPullSession session)
	{
		// Phase 10 marks a component that passed its interview.
		Vector entries = session.getSessionPlan().getSuccessfulAdditions(10);
		for (int i = 0; i < entries.size(); i++)
		{
			OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) entries.elementAt(i);
			if (compIsConfigurable(icie.getCompInstallID(), session))
				return true;
		}
		Vector patchSets = session.getSessionPlan().getPatchSets();
		// With no configurable component, any patch set in the plan is still enough.
		return patchSets != null && patchSets.size() > 0;
	}

	/**
	 * True when every dependee of the component has reached the phase, is already installed in a
	 * compatible version, or is an optional dependency (type 0); a patch also needs its base.
	 */
	public boolean allDepsPastPhase(OiiiInstallCompInvEntry cie, int phase, OiicPullSession session, OiicSessionPlan plan)
	{
		// Without an install area or an inventory, only the phases in the plan count.
		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		OiiiInstallInventory instInv = (iac != null) ? iac.getInstallInventory() : null;
		Vector dependees = cie.getDependees();
		for (int i = 0; dependees != null && i < dependees.size(); i++)
		{
			OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) dependees.elementAt(i);
			if (plan.getAdditionPhase(depIdOh.getCompID()) >= phase)
				continue;
			if (instInv != null && instInv.getCompatCompEntry(depIdOh.getCompID(), depIdOh.getOHIndex()) != null)
				continue;
			if (depIdOh.getDepType() == 0)
				continue;
			// The first dependee that meets none of the three conditions makes the answer false.
			return false;
		}
		OiiiCompInstallID id = cie.getCompInstallID();
		// A patch's base must have reached the phase or be installed in a compatible version in
		// its home; unlike a dependee it is never optional. An ID of patch type must be an
		// OiiiPatchInstallID, or the cast fails.
		if (id.getCompType() == PATCH_TYPE)
		{
			OiiiCompInstallID baseId = ((OiiiPatchInstallID) id).getCompInstallID();
			if (plan.getAdditionPhase(baseId) < phase
				&& (instInv == null || instInv.getCompatCompEntry(baseId, session.getHomeIndex(baseId)) == null))
				return false;
		}
		return true;
	}

	public void saveCfwSession(CfwSession cfwSession)
	{
		// Only the current session changes; the sessions kept by home and aggregate are left as
		// they are.
		m_cfwSession = cfwSession;
	}

	/** Keeps the session as the current one and under its home and top-level aggregate. */
	public void saveCfwSession(CfwSession cfwSession, String sOHName, String sAggrName)
	{
		m_cfwSession = cfwSession;
		// Example: home "OraHome1" with aggregate "db" gives the key "OraHome1:db". A null session
		// removes that key and also clears the current session.
		String sKey = sOHName + ":" + sAggrName;
		if (cfwSession != null)
			m_cfwSessions.put(sKey, cfwSession);
		else
			m_cfwSessions.remove(sKey);
	}

	public CfwSession getCfwSession()
	{
		return m_cfwSession;
	}

	public CfwSession getCfwSession(String sOHName, String sAggrName)
	{
		// Uses the same "home:aggregate" key as saveCfwSession; null when nothing is kept under
		// it.
		return (CfwSession) m_cfwSessions.get(sOHName + ":" + sAggrName);
	}

	/** The tools of the sessions of the run, one entry per session; null until one is saved. */
	public Vector getPlugInList()
	{
		return m_plugInList;
	}

	public void savePlugInList(Vector plugInList)
	{
		// The vector is kept as given, so later changes by the caller show here.
		m_plugInList = plugInList;
	}

	public Vector getExitOnlyPlugInList()
	{
		return m_exitOnlyPlugInList;
	}

	public void saveExitOnlyPlugInList(Vector plugInList)
	{
		m_exitOnlyPlugInList = plugInList;
	}

	public void savePlugInToBeInActive(String sCompName, String sPlugInName)
	{
		Vector plugIns = (Vector) m_inactivePlugIns.get(sCompName);
		if (plugIns == null)
		{
			plugIns = new Vector();
			m_inactivePlugIns.put(sCompName, plugIns);
		}
		// Each plug-in is kept once per component, in the order it was first saved.
		if (!plugIns.contains(sPlugInName))
			plugIns.addElement(sPlugInName);
	}

	public boolean plugInsToBeSetInactive()
	{
		return !m_inactivePlugIns.isEmpty();
	}

	public String[] getCompsWithPlugInsToBeInActive()
	{
		// Components come in the order their first plug-in was saved, since the map keeps
		// insertion order.
		return (String[]) m_inactivePlugIns.keySet().toArray(new String[m_inactivePlugIns.size()]);
	}

	/** The plug-ins of the component to set inactive, or null when there are none. */
	public String[] getPlugInsToBeInActive(String sCompName)
	{
		Vector plugIns = (Vector) m_inactivePlugIns.get(sCompName);
		return (plugIns != null) ? (String[]) plugIns.toArray(new String[plugIns.size()]) : null;
	}

	/** Copies each file to the same place on each node. */
	public static void propagateFilesToRemoteNodes(String[] files, String[] nodes)
	{
		for (int i = 0; files != null && i < files.length; i++)
		{
			OiiolTextLogger.appendText("Copying " + files[i] + " to the remote nodes");
			// Each file goes to all the nodes before the next file starts.
			OiipgClusterOps.copyFileToNodes(files[i], nodes);
		}
	}
}
