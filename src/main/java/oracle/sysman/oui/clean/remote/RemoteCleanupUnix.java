/*
 * Unix form of the remote cleanup. After the shared initialization, it copies the inventory
 * pointer to every remote node in parallel, but only when a non-blank pointer differs from the
 * default one. Before detaching, setupInvPtr sends the pointer file to the nodes chosen by
 * getCleanMachines. Inventory references are removed node by node through the context. Service and
 * reference cleanup do nothing and return true.
 */
package oracle.sysman.oui.clean.remote;

import java.io.File;
import java.util.List;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.CleanupContext;
import oracle.sysman.oui.clean.CleanupContextUnix;

/**
 * This is a remote cleanup sub class for Unix platforms.
 */
public class RemoteCleanupUnix extends RemoteCleanupGeneric
{
	@Override
	public void initialize(CleanupContext _context) throws OiifbEndIterateException
	{
		super.initialize(_context);
		// This runs after super.initialize because getContext casts the field that the parent
		// sets.
		this.initInvPtrOnNodes();
	}

	private void initInvPtrOnNodes()
	{
		String invPtr = this.getContext().getInvPtr();
		if(!OiixUtil.isNullOrBlank(invPtr, true))
		{
			String defInvPtr = this.getContext().getDefInvPtr();
			// A pointer that matches the default path needs no setup on the nodes.
			if(!OiixUtil.pathEqual(invPtr, defInvPtr))
			{
				RemoteParallelTaskExecutor.execute(this.getContext(), "RemoteInvPtrSetup");
			}
		}
	}

	@Override
	public boolean cleanServices()
	{
		return true;
	}

	@Override
	public boolean cleanReference()
	{
		return true;
	}

	@Override	
	protected String setupInvPtr()
	{
		String invPtr = this.getContext().getInvPtr();
		if(!OiixUtil.isNullOrBlank(invPtr, true))
		{
			RemoteCleanupUnix.setupRemoteInvPtrLoc(this.getContext().getRemoteNodes(), invPtr);
		}
		return invPtr;
	}

	/**
	 * Copies the pointer file into its own parent directory on each node. Remote failures are
	 * written as error text at level Integer.MAX_VALUE and not thrown.
	 */
	private static void setupRemoteInvPtrLoc(String[] nodes, String invPtr)
	{
		String[] asNodes = OiipgClusterInvSetup.getCleanMachines(nodes);
		if(!OiixUtil.isEmpty(asNodes))
		{
			try
			{
				OiipgClusterOps.transferFileToNodes(asNodes, invPtr, new File(invPtr).getParent());
			}
			catch(OiipgRemoteOpsException e)
			{
				OiiolTextLogger.appendErrorText(e.getErrorMessage(), Integer.MAX_VALUE);
			}
			catch(OiipgRemoteFileOperationException e)
			{
				OiiolTextLogger.appendErrorText(e.getErrorMessage(), Integer.MAX_VALUE);
			}
		}
	}

	/**
	 * The cast assumes the context passed to initialize is a CleanupContextUnix; any other type
	 * throws ClassCastException.
	 */
	private CleanupContextUnix getContext()
	{
		return (CleanupContextUnix) this.context;
	}

	@Override
	protected void cleanInvReferences(List<String> nodes)
	{
		for(String node : nodes)
		{
			this.getContext().processNodeRemoval(node);
		}
	}
}
