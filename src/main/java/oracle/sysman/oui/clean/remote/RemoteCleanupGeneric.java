/*
 * Runs the remote-node half of a home cleanup, shared by the Unix and Windows variants. initialize
 * must run first: it stores the context and narrows the remote node list by a user equivalence
 * check. The detach, home, inventory and base steps then act on the nodes given by the context,
 * and the inventory and base steps hand per-node work to RemoteParallelTaskExecutor. Subclasses
 * supply the inventory pointer setup used before detaching and the removal of inventory references
 * after inventory files are deleted. Remote failures are logged rather than thrown, so only
 * cleanHome reports false, and only when the deletion is skipped.
 */
package oracle.sysman.oui.clean.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicDetachHome;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterChecks;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.clean.CleanupContext;
import oracle.sysman.oui.clean.CleanupTask;
import oracle.sysman.oui.clean.util.CleanupLogging;

/**
 *  This is the remote cleanup abstract class. It has the generic logic similar to local cleanup.
 *  The implementation for some abstract methods defined in this class are OS specific, which is
 *  taken care by the implementing classes.
 */
public abstract class RemoteCleanupGeneric implements CleanupTask
{
	/**
	 * Stays null until initialize runs, so any other method called before it fails; subclasses
	 * cast it to their platform context type.
	 */
	protected CleanupContext context = null;

	@Override
	public void initialize(CleanupContext _context) throws OiifbEndIterateException
	{
		OiiolTextLogger.appendText("OUI Cleanup : Initializing remote cleanup engine");
		OiiolTextLogger.appendText("------------------------------------------------");
		this.context = _context;
		this.filterRemoteNodes();
	}

	/**
	 * Checks user equivalence against the context's remote nodes and stores the surviving nodes in
	 * the session variable REMOTE_NODES. The context's own node list is not reassigned here.
	 */
	private void filterRemoteNodes() throws OiifbEndIterateException
	{
		OiicClusterInstallInfo cInfo = OiicClusterInstallInfo.getClusterInstallInfo();
		String[] nodes = this.context.getRemoteNodes();
		// The cluster info is given the full node list first because the equivalence check
		// receives it along with the nodes.
		cInfo.setClusterNodes(nodes);
		try
		{
			nodes = OiipgClusterChecks.checkUserEquivalence(nodes, cInfo);
			if(OiixInstallUtil.isDebug())
			{
				OiiolTextLogger.appendText("OUI Cleanup : Filtered nodes list after User Equivalence check > " + OiixVectorOps.composeStringArrayIntoString(nodes, ", "));
			}
			this.context.getSessionContext().setVarValue("REMOTE_NODES", nodes);
		}
		catch(OiipgClusterException e)
		{
			OiiolTextLogger.appendText("OUI Cleanup : Node user equivalence fails, check the nodes for accessibility");
			OiiolTextLogger.appendException(e);
			// An equivalence failure is wrapped and rethrown, so initialize fails and its caller
			// gets the exception.
			throw new OiifbEndIterateException(e);
		}
		catch(OiisVarSettingException e)
		{
			// A failure to store the variable or a cancel is only logged, and initialization
			// continues without REMOTE_NODES being set.
			OiiolTextLogger.appendException(e);
		}
		catch(OiifbCancelException e)
		{
			OiiolTextLogger.appendException(e);
		}
	}

	/**
	 *  Remote detach home, this will be done locally in the local node, using the local node's central inventory.
	 */
	@Override
	public boolean detachHome()
	{
		OiiolTextLogger.appendText("OUI Cleanup : Detaching remote oracle home from inventory");
		OiiolTextLogger.appendText("---------------------------------------------------------");
		// Detaching runs only when inventory operations are allowed; the method returns true
		// either way.
		if(this.context.isInvOpAllowed())
		{
			this.detach();
			CleanupLogging.logRemoteDetachSuccess(this.context.getRemoteNodes(), this.context.getOracleHome());
		}
		return true;
	}

	private void detach()
	{
		OiixInstallUtil.setOption("oracle.installer.bootstrap");
		String[] nodesToDetach = this.context.getRemoteNodesForDetach();
		if(!OiixUtil.isEmpty(nodesToDetach))
		{
			// The subclass decides the pointer: Unix copies its pointer file to the nodes and
			// returns the path, while Windows returns null.
			String invPtr = this.setupInvPtr();
			OiicDetachHome detachHome = OiicDetachHome.getOiicDetachHomeInstance();
			detachHome.clsCmdDetachHome(nodesToDetach, this.context.getOracleHome(), this.context.getHomeName(), this.context.getLocalNode(), this.context.getInvLoc(), invPtr, this.context.isHomeShared());
			// Windows cleanReference reads this flag and skips deleting the home's registry key
			// once the remote detach is done.
			this.context.setDetachedRemote(true);
		}
	}

	protected abstract String setupInvPtr();

	/**
	 *  This will handle home directory cleaning
	 */
	@Override
	public boolean cleanHome()
	{
		CleanupLogging.logProperty("oracle.installer.skipRemoteHomeDeletion");
		// Deletion is skipped when the skip option is set or the home is shared, and only that
		// case returns false.
		if(!OiixInstallUtil.isOptionSet("oracle.installer.skipRemoteHomeDeletion") && !this.context.isHomeShared())
		{
			OiiolTextLogger.appendText("OUI Cleanup : Deleting remote oracle home");
			OiiolTextLogger.appendText("-----------------------------------------");
			String logLoc = this.context.getLogLoc();
			// A blank log location falls back to the installer's log directory.
			if(OiixUtil.isNullOrBlank(logLoc, true))
			{
				logLoc = OiiolTextLogger.getLogDir();
			}
			// This property is set before the cluster logger below builds the rmdir list for the
			// home.
			System.setProperty("oracle.installer.racFilesLoc", logLoc);

			OiipgClusterLogger clusterLogger = OiipgClusterLogger.getClusterLogger();
			OiipgClusterLogger.logRmdirCommands(this.context.getOracleHome());
			clusterLogger.updateListFiles(this.context.getOracleHome());
			try
			{
				// Removal failures of either exception type are logged with a brief or basic
				// message and not rethrown, so the method still returns true.
				OiipgClusterOps.removeListedDirsFromNodes(this.context.getRemoteNodes(), clusterLogger.getRmdirListFile());
				CleanupLogging.logRemoteCleanDirSuccess(this.context.getRemoteNodes(), this.context.getOracleHome());
			}
			catch(OiipgRemoteFileOperationException e)
			{
				CleanupLogging.logRemoteCleanDirFailure(this.context.getRemoteNodes(), this.context.getOracleHome(), e, e.getBriefMessage());
			}
			catch(OiipgRemoteOpsException e)
			{
				CleanupLogging.logRemoteCleanDirFailure(this.context.getRemoteNodes(), this.context.getOracleHome(), e, e.getBasicMessage());
			}
		}
		else
		{
			OiiolTextLogger.appendText("OUI Cleanup : Not deleting remote oracle home");
			return false;
		}
		return true;
	}

	@Override
	public boolean cleanInventory()
	{
		OiiolTextLogger.appendText("OUI Cleanup : Cleaning remote inventory");
		OiiolTextLogger.appendText("---------------------------------------");
		if(this.context.canCleanRemoteCentralInventory())
		{
			this.deleteInventory(this.context.getRemoteInvLocs());
		}
		return true;
	}

	/**
	 * Nothing happens for an empty map. The nodes are the map's keys; they are added to the
	 * context's last-home list, their inventory files are deleted in parallel, and only then does
	 * the subclass remove the inventory references.
	 */
	private void deleteInventory(Map<String, String> remoteInvLocs)
	{
		if(OiixUtil.isEmpty(remoteInvLocs))
		{
			return;
		}
		List<String> nodes = new ArrayList<String>(remoteInvLocs.keySet());
		this.context.getNodesLastHome().addAll(nodes);

		// first delete inventory files and folders
		RemoteParallelTaskExecutor.execute(nodes, this.context, "RemoteInventoryClean");
		// now cleanup inventory references.
		this.cleanInvReferences(nodes);

	}

	protected abstract void cleanInvReferences(List<String> nodes);

	@Override
	public boolean cleanBase()
	{
		OiiolTextLogger.appendText("OUI Cleanup : Cleaning remote oracle base");
		OiiolTextLogger.appendText("-----------------------------------------");
		if(this.context.canCleanOracleBase())
		{
			// Only nodes whose base the context reports as empty are cleaned, and the executor is
			// not started when there are none.
			List<String> nodes = this.context.getNodesWithEmptyBase();
			if(!OiixUtil.isEmpty(nodes))
			{
				RemoteParallelTaskExecutor.execute(nodes, this.context, "RemoteOracleBaseClean");
			}
		}
		return true;
	}

	@Override
	public String getName()
	{
		return "Remote";
	}
}
