package oracle.sysman.oui.clean.remote;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.clean.CleanupContextWindows;
import oracle.sysman.oui.clean.WindowsRegistry;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupWindowsUtil;

/**
 * This is a remote cleanup sub class for Windows platform.
 * The inventory location is kept under the registry value HKEY_LOCAL_MACHINE\Software\Oracle\inst_loc
 *
 * During deleting inventory in Windows, on nodes where no sub keys remain under Software\Oracle,
 * the top level registry key is deleted as well.
 */
public class RemoteCleanupWindows extends RemoteCleanupGeneric implements WindowsRegistry
{
	@Override
	public boolean cleanServices()
	{
		OiiolTextLogger.appendText("OUI Cleanup : Cleaning remote oracle home services");
		OiiolTextLogger.appendText("--------------------------------------------------");
		if(!OiixUtil.isEmpty(this.getContext().getServices()))
		{
			RemoteParallelTaskExecutor.execute(this.getContext(), "RemoteServiceClean");
		}
		return true;
	}

	/**
	 * In windows, cleaning remote references does:
	 * 1. Delete the home's registry key on the remote nodes, unless the home was already detached remotely
	 * 2. Clean the window folders entry present in the remote node registry
	 * 3. Remove ORACLE PATH entry from the remote node registry
	 */
	@Override	
	public boolean cleanReference()
	{
		OiiolTextLogger.appendText("OUI Cleanup : Cleaning remote oracle home references");
		OiiolTextLogger.appendText("----------------------------------------------------");
		// With a blank home name, no remote reference cleanup is done at all.
		if(!OiixUtil.isNullOrBlank(super.context.getHomeName(), true))
		{
			// After a remote detach, the home key is not deleted here.
			if(!super.context.isDetachedRemote())
			{
				this.cleanupRegKeys(super.context.getHomeName());
			}
			CleanupLogging.logProperty("oracle.installer.skipRemoteHomeDeletion");
			// When remote home deletion is skipped, the Windows folder entries stay. The path
			// cleanup runs regardless.
			if(!OiixInstallUtil.isOptionSet("oracle.installer.skipRemoteHomeDeletion"))
			{
				// cleanup the registry Specific to Window Folders for the home in the remote nodes
				RemoteParallelTaskExecutor.execute(this.getContext(), "RemoteWinFolderClean");
			}

			// fix the oracle path on the remote node machines.
			RemoteParallelTaskExecutor.execute(this.getContext(), "RemotePathClean");
		}
		return true;
	}

	private void cleanupRegKeys(String oracleHomeName)
	{
		// registries which are dedicated for the home are deleted
		String subKey = "SOFTWARE\\" + "ORACLE" + "\\" + "KEY_" + oracleHomeName;
		try
		{
			OiipwClusterWindowsOps.registryDeleteKey("HKEY_LOCAL_MACHINE", subKey, this.context.getRemoteNodes());
		}
		catch(OiipgRemoteOpsException e)
		{
			OiiolTextLogger.appendText(e.getBasicMessage());
		}
	}

	@Override
	protected void cleanInvReferences(List<String> nodes)
	{
		// Order matters. inst_loc and the misc keys are removed first, so that the empty-subkey
		// check can then find nodes whose Software\Oracle key may be dropped entirely.
		String[] _nodes = nodes.toArray(new String[0]);
		this.removeRegKey(_nodes, "Software\\Oracle", "inst_loc");
		this.removeMiscRegs(_nodes, this.getContext().getMiscRegistries());
		String[] emptyRegNodes = this.findNodesWithEmptyReg(nodes, "Software\\Oracle");
		this.removeTopLevelRegKeys(emptyRegNodes, "Software\\Oracle", "inst_loc");
	}

	private void removeRegKey(String[] nodes, String subKey, String value)
	{
		try
		{
			OiipwClusterWindowsOps.registryDeleteValue("HKEY_LOCAL_MACHINE", subKey, value, nodes);
			CleanupLogging.logRemoteNodeRegCleanSuccess(nodes, "HKEY_LOCAL_MACHINE", subKey + "\\" + value);
		}
		catch(OiipgRemoteOpsException e)
		{
			CleanupLogging.logRemoteNodeRegCleanFailed(nodes, "HKEY_LOCAL_MACHINE", subKey + "\\" + value, e);
		}
	}

	private void removeMiscRegs(String[] nodes, List<String> registries)
	{
		if(!OiixUtil.isEmpty(registries))
		{
			for(String registry : registries)
			{
				String key = CleanupWindowsUtil.getRegKey(registry);
				String subKey = CleanupWindowsUtil.getRegSubKey(registry);
				try
				{
					// Each registry entry is removed on its own, so a failure on one entry does
					// not stop the others.
					OiipwClusterWindowsOps.registryDeleteKeyRecursivelyOnNodes(registry, nodes);
					CleanupLogging.logRemoteNodeRegCleanSuccess(nodes, key, subKey);
				}
				catch(OiipgRemoteOpsException e)
				{
					CleanupLogging.logRemoteNodeRegCleanFailed(nodes, key, subKey, e);
				}
			}
		}
	}

	private void removeTopLevelRegKeys(String[] nodes, String subKey, String value)
	{
		if(OiixUtil.isEmpty(nodes))
		{
			return;
		}
		try
		{
			OiipwClusterWindowsOps.registryDeleteKey("HKEY_LOCAL_MACHINE", subKey, nodes);
			CleanupLogging.logRemoteNodeRegCleanSuccess(nodes, "HKEY_LOCAL_MACHINE", subKey + "\\" + value);
		}
		catch(OiipgRemoteOpsException e)
		{
			CleanupLogging.logRemoteNodeRegCleanFailed(nodes, "HKEY_LOCAL_MACHINE", subKey + "\\" + value, e);
		}
	}

	/**
	 * A node whose subkey query fails is left out of the result. Its top-level key is then kept.
	 */
	private String[] findNodesWithEmptyReg(List<String> nodes, String subKey)
	{
		List<String> emptyNodes = new ArrayList<String>(nodes.size());
		for(String node : nodes)
		{
			try
			{
				String[] subKeys = OiipwClusterWindowsOps.getRegSubKey("HKEY_LOCAL_MACHINE\\" + subKey, node);
				if(OiixUtil.isEmpty(subKeys))
				{
					emptyNodes.add(node);
				}
			}
			catch(OiipgRemoteOpsException e)
			{
				OiiolTextLogger.appendException(e);
				OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
			}
		}
		return OiixVectorOps.list2StrArr(emptyNodes);
	}

	/**
	 * The cast assumes the context is a CleanupContextWindows.
	 */
	private CleanupContextWindows getContext()
	{
		return (CleanupContextWindows) this.context;
	}

	/**
	 * Windows needs no inventory pointer file, so null is handed to the detach.
	 */
	@Override
	protected String setupInvPtr()
	{
		return null;
	}
}
