package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Wizard step that sets up the central inventory at INVENTORY_LOCATION (with the UNIX_GROUP_NAME
 * group) once the user has given it: the interface manager updates the inventory pointer, opens the
 * inventory and takes its locks. A failure keeps the wizard on the inventory page.
 */
public class OiicInvSetupWCCE implements OiifbCondWizOperation
{
	private OiisVariableOwner m_vo;
	private int m_nextInd;

	public OiicInvSetupWCCE(OiisVariableOwner vo, int nextInd)
	{
		m_vo = vo;
		m_nextInd = nextInd;
	}

	public void initialize()
	{
	}

	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// Going back sets nothing up. The inventory is only set up on the way forward.
		if (isBack)
			return 1;
		// INVENTORY_LOCATION must exist as a variable, or this throws. The group variable may be
		// missing, in which case null is passed.
		String sInvLoc = (String) m_vo.getVariable("INVENTORY_LOCATION").getValue();
		OiisVariable groupVar = m_vo.getVariable("UNIX_GROUP_NAME");
		String sGroup = (groupVar != null) ? (String) groupVar.getValue() : null;
		return OiicSessionInterfaceManager.getInterfaceManager().doInvSetupOperations(sInvLoc, sGroup);
	}

	public int getNext()
	{
		return m_nextInd;
	}

	public void dispose()
	{
		// Once the owner is dropped, doOperation can no longer run.
		m_vo = null;
	}
}
