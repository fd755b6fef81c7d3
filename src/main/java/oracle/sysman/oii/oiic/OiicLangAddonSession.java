package oracle.sysman.oii.oiic;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiSourceAccess;

/**
 * The session that adds languages to the products already installed in a home: an install
 * session that works on the top-level components the stage and the home have in common, and
 * records which of them were upgraded with new languages.
 */
public class OiicLangAddonSession extends OiicInstallSession
{
	private Vector m_vTopLevelCompsUpgraded = new Vector();

	public OiicLangAddonSession(OiicInstaller install, boolean silentMode) throws OiifbEndIterateException
	{
		super(install, silentMode);
	}

	public Vector getTopLevelComponentsUpgraded()
	{
		return m_vTopLevelCompsUpgraded;
	}

	public void setTopLevelComponentsUpgraded(Vector vTopLevelComps)
	{
		// Null is stored as an empty Vector, so the getter never returns null.
		m_vTopLevelCompsUpgraded = (vTopLevelComps != null) ? vTopLevelComps : new Vector();
	}

	/** The top-level components of the stage that are installed in the session's home. */
	public Vector getTopLevelComponentIntersection()
	{
		Vector vCommon = new Vector();
		OiiiSourceAccess srcAccess = getSourceAccess();
		OiiiInstallAreaControl iac = getInstallAreaControl();
		// Without a stage, an install area control or an inventory, the intersection is empty
		// rather than null.
		if (srcAccess == null || iac == null || iac.getInstallInventory() == null)
			return vCommon;
		OiiiInstallInventory inv = iac.getInstallInventory();
		// Keeps the stage's order. Only stage entries equal to one installed in the session's home
		// remain after retainAll.
		vCommon.addAll(srcAccess.getStageInventory().getTopLevelComps(0));
		vCommon.retainAll(inv.getTopLevelComps(getOHIndex()));
		return vCommon;
	}

	/** Each patch of the patch sets in the plan, mapped to the ID of its patch set. */
	public HashMap getPatchToPatchSetMapping()
	{
		HashMap mapping = new HashMap();
		OiicSessionPlan plan = getSessionPlan();
		// A session without a plan yields an empty mapping.
		Vector vPatchSets = (plan != null) ? plan.getPatchSets() : new Vector();
		for (int i = 0; i < vPatchSets.size(); i++)
		{
			OiiiInstallPatchSetInvEntry psEntry = (OiiiInstallPatchSetInvEntry) vPatchSets.elementAt(i);
			Vector vPatches = psEntry.getPatches();
			for (int j = 0; vPatches != null && j < vPatches.size(); j++)
				mapping.put(vPatches.elementAt(j), psEntry.getCompInstallID());
		}
		return mapping;
	}
}
