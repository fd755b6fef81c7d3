package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oic.oics.OUICheckPoint;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Removes a home from the local inventory, then repeats the removal on every remote node of the
 * home.
 */
public class OiicRemoveHome extends OiicBaseInventoryApp
{

	private final static String appName = "removehome"; //$NON-NLS-1$
	private static OiicRemoveHome s_oRemoveHome = null;

	private OiicRemoveHome()
	{
		super(appName);
	}

	private OiicRemoveHome(String app)
	{
		super(app);
	}

	public static OiicRemoveHome getOiicRemoveHomeInstance()
	{
		if(s_oRemoveHome == null)
		{
			s_oRemoveHome = new OiicRemoveHome();
		}

		return s_oRemoveHome;
	}

	@Override
	protected String getLogPrefix()
	{
		return "RemoveHome";
	}

	/**
	 * Left empty on purpose: every node of the home is being removed, so no LOCAL_NODE is set.
	 */
	protected void setHomeLocalNode(OiiiOracleHomeInfo homeInfo, String localNode)
	{
		// We don't set the LOCAL_NODE attribute on any home here because we're
		// removing all of the home's nodes from the ORACLE_HOME inventory...
	}

	/**
	 * Uses the node list already recorded for the home rather than a supplied one, and publishes
	 * it as CLUSTER_NODES.
	 */
	@Override
	protected String[] setClusterNodes(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext)
			throws OiisVarSettingException, OiifbCancelException
	{
		String[] clusterNodes = OiixVectorOps.list2StrArr(homeInfo.getNodeList());
		oContext.setVarValue("CLUSTER_NODES", clusterNodes);
		return clusterNodes;
	}

	@Override
	public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
			throws OiifbCancelException, OiiiInventoryUpdateException, IOException,
			OiixException, OiiiMissingDependeeException, OiisVarSettingException,
			OiipgClusterException
	{
		// get oracle home info from context

		OiiiOracleHomeInfo homeInfo = getOracleHomeInfo(iac, oContext);

		// Read before removal so the remote runs get the same inventory location.
		String invLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");

		//Create checkpoint
		OUICheckPoint.create(OUICheckPoint.OUICheckPointType.REMOVEHOME, oContext);
		OUICheckPoint.initialize(OUICheckPoint.OUICheckPointType.REMOVEHOME);

		OiiiInstallInventory instinv = iac.getInstallInventory();


		// check whether the home is shared
		boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
		
		//updates oracle home Properties
		updateOHProperties(homeInfo, oContext, bSharedHome);

		// remove the home here
		instinv.removeHomeForce(homeInfo, true);
		
		//save the inventory
		iac.saveInstallInventory();


		// if there are remote nodes, run the removal on them as well
		if(m_saRemoteNodes != null && m_saRemoteNodes.length > 0)
		{
			// setup a custom inventory pointer location on all the remote nodes,
			// if one is specified
			String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();

			// A custom pointer location is pushed to remote nodes only when it is non-blank.
			if(sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
				setupRemoteInvPtrLoc(m_saRemoteNodes, sCustomInvPtrLoc);

			clsCmdRemoveHome(m_saRemoteNodes, m_sOracleHome, m_sOracleHomeName, m_sLocalNode, invLoc,
					sCustomInvPtrLoc, bSharedHome);
		}

		//Remove the checkpoint
		Map<String,String> data = new HashMap<String,String>(1);
		data.put("LOCALNODE",m_sLocalNode);
		OUICheckPoint.saveClose(OUICheckPoint.OUICheckPointType.REMOVEHOME, data);
	}

	public void clsCmdRemoveHome(String[] nodesToRunOn, String oracleHome, String oracleHomeName,
			String currentNode, String invLoc, String invPtrLoc, boolean bSharedHome)
	{

		// Each call replaces m_clsRunCmd with one targeting exactly the given nodes.
		m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);
		String cmd = "-removeHome -noClusterEnabled ORACLE_HOME=" + oracleHome;

		runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNode, invLoc,
				invPtrLoc, bSharedHome);
	}

	public static void main(String[] args)
	{
		OiicRemoveHome oRemoveHome = OiicRemoveHome.getOiicRemoveHomeInstance();
		oRemoveHome.main_helper(args);
		
	}
}
