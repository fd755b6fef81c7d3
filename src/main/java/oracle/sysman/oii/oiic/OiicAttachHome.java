/*
 * Registers an existing home in the local inventory and then on the remote nodes, run as a single
 * instance from the command line. doOperation reads ORACLE_HOME, ORACLE_HOME_NAME and
 * INVENTORY_LOCATION from the session context. It attaches the home, updates the home's properties
 * and saves the inventory. If the inherited remote-node list is not empty, clsCmdAttachHome then
 * sends the same attach command to those nodes.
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
 * Registers an existing home (ORACLE_HOME, ORACLE_HOME_NAME) in the local inventory, then repeats
 * the registration on every remote node of the home.
 */
public class OiicAttachHome extends OiicBaseInventoryApp
{
	private final static String appName = "attachhome"; //$NON-NLS-1$
	/**
	 * Created by the first call to getOiicAttachHomeInstance and reused by every later call.
	 */
	private static OiicAttachHome s_oAttachHome = null;

	private OiicAttachHome()
	{
		super(appName);
	}

	public static OiicAttachHome getOiicAttachHomeInstance()
	{
		if (s_oAttachHome == null)
		{
			s_oAttachHome = new OiicAttachHome();
		}
		return s_oAttachHome;
	}

	@Override
	protected String getLogPrefix()
	{
		return "AttachHome";
	}

	@Override
	public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
			throws OiifbCancelException, OiiiInventoryUpdateException, IOException,
			OiixException, OiiiMissingDependeeException, OiisVarSettingException,
			OiipgClusterException
	{
		OiiiInstallInventory instinv = iac.getInstallInventory();
		String sOracleHome = (String) oContext.getVarValue("ORACLE_HOME");
		String sOracleHomeName = (String) oContext.getVarValue("ORACLE_HOME_NAME");
		String invLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");

		// A home already registered under its location is attached again with its own name; a new
		// home without ORACLE_HOME_NAME gets the inventory's default home name.
		OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation(sOracleHome);
		if (homeInfo != null)
			sOracleHomeName = homeInfo.getName();
		else if (sOracleHomeName == null)
			sOracleHomeName = instinv.getDefaultHomeName(null);

		OiiolTextLogger.appendText("Attaching home " + sOracleHomeName + " at " + sOracleHome);
		instinv.attachHome(sOracleHomeName, sOracleHome, 0, new int[0]);

		// The home entry is looked up again after the attach, because the earlier lookup returns
		// null for a home that was not registered yet.
		homeInfo = getOracleHomeInfo(iac, oContext);
		boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
		updateOHProperties(homeInfo, oContext, bSharedHome);

		// The local inventory is written before any remote node is contacted.
		iac.saveInstallInventory();

		// A null or empty remote-node list means nothing runs remotely.
		if (m_saRemoteNodes != null && m_saRemoteNodes.length > 0)
		{
			String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
			// A blank or all-space custom pointer location is not set up on the nodes, but it is
			// still passed to the remote command.
			if (sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
				setupRemoteInvPtrLoc(m_saRemoteNodes, sCustomInvPtrLoc);

			clsCmdAttachHome(m_saRemoteNodes, m_sOracleHome, m_sOracleHomeName, m_sLocalNode, invLoc,
					sCustomInvPtrLoc, bSharedHome);
		}
	}

	/**
	 * Example: home /u01/h named H1 produces "-attachHome -noClusterEnabled ORACLE_HOME=/u01/h
	 * ORACLE_HOME_NAME=H1". The cluster runner is set to the same nodes before the inherited
	 * helper runs the command.
	 */
	public void clsCmdAttachHome(String[] nodesToRunOn, String oracleHome, String oracleHomeName,
			String currentNode, String invLoc, String invPtrLoc, boolean bSharedHome)
	{
		m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);
		String cmd = "-attachHome -noClusterEnabled ORACLE_HOME=" + oracleHome
			+ " ORACLE_HOME_NAME=" + oracleHomeName;

		runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNode, invLoc,
				invPtrLoc, bSharedHome);
	}

	/**
	 * Command-line entry point that hands the arguments to the single instance's inherited
	 * main_helper.
	 */
	public static void main(String[] args)
	{
		OiicAttachHome.getOiicAttachHomeInstance().main_helper(args);
	}
}
