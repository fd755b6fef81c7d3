/*
 * Removes a home from the inventory without touching its files. doOperation looks up the home's
 * info, checks whether the home is shared with the local node, updates the home's properties, then
 * detaches it and saves the inventory. When remote nodes are set, the same detach then runs on
 * them through a cluster command. One instance is made on first use and reused.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixException;

/**
 * Takes a home out of the local inventory, leaving its files, then repeats that on every remote
 * node of the home.
 */
public class OiicDetachHome extends OiicBaseInventoryApp
{
	private final static String appName = "detachhome"; //$NON-NLS-1$
	private static OiicDetachHome s_oDetachHome = null;

	private OiicDetachHome()
	{
		super(appName);
	}

	public static OiicDetachHome getOiicDetachHomeInstance()
	{
		// Made on the first call; later calls return the same object.
		if (s_oDetachHome == null)
		{
			s_oDetachHome = new OiicDetachHome();
		}
		return s_oDetachHome;
	}

	@Override
	protected String getLogPrefix()
	{
		return "DetachHome";
	}

	@Override
	public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
			throws OiifbCancelException, OiiiInventoryUpdateException, IOException,
			OiixException, OiiiMissingDependeeException, OiisVarSettingException,
			OiipgClusterException
	{
		OiiiOracleHomeInfo homeInfo = getOracleHomeInfo(iac, oContext);
		String invLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");

		// The shared-home flag is worked out before the detach and goes both to updateOHProperties
		// and to the remote command.
		boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
		updateOHProperties(homeInfo, oContext, bSharedHome);

		OiiolTextLogger.appendText("Detaching home " + m_sOracleHomeName + " at " + m_sOracleHome);
		OiiiInstallInventory instinv = iac.getInstallInventory();
		instinv.detachHome(homeInfo);
		// Saving comes after the detach so the local inventory on disk shows the removal before
		// any remote node is asked.
		iac.saveInstallInventory();

		// A null or empty node list means a local-only detach.
		if (m_saRemoteNodes != null && m_saRemoteNodes.length > 0)
		{
			String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
			// A blank custom pointer location skips remote setup but is still passed on unchanged.
			if (sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
				setupRemoteInvPtrLoc(m_saRemoteNodes, sCustomInvPtrLoc);

			clsCmdDetachHome(m_saRemoteNodes, m_sOracleHome, m_sOracleHomeName, m_sLocalNode, invLoc,
					sCustomInvPtrLoc, bSharedHome);
		}
	}

	public void clsCmdDetachHome(String[] nodesToRunOn, String oracleHome, String oracleHomeName,
			String currentNode, String invLoc, String invPtrLoc, boolean bSharedHome)
	{
		// Each call replaces m_clsRunCmd with a runner for exactly these nodes.
		m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);
		String cmd = "-detachHome -noClusterEnabled ORACLE_HOME=" + oracleHome;

		runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNode, invLoc,
				invPtrLoc, bSharedHome);
	}

	public static void main(String[] args)
	{
		OiicDetachHome.getOiicDetachHomeInstance().main_helper(args);
	}
}
