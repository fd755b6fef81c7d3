/*
 * Runs one cleanup task per remote node at the same time and waits for all of them. A type string
 * picks the task class, and each node gets its own task instance initialized with that node and
 * the shared context. Results are collected in submission order. A failed node is logged and sets
 * exit code -1 without stopping the other nodes.
 */
package oracle.sysman.oui.clean.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oui.clean.CleanupContext;
import oracle.sysman.oui.clean.remote.task.RemoteInvPtrSetupTask;
import oracle.sysman.oui.clean.remote.task.RemoteInventoryTask;
import oracle.sysman.oui.clean.remote.task.RemoteOracleBaseTask;
import oracle.sysman.oui.clean.remote.task.RemotePathTask;
import oracle.sysman.oui.clean.remote.task.RemoteServiceTask;
import oracle.sysman.oui.clean.remote.task.RemoteTask;
import oracle.sysman.oui.clean.remote.task.RemoteWinFolderTask;
import oracle.sysman.oui.clean.remote.task.RemoteWindowsInventoryTask;

/**
 * It is the job of this class to perform the work on the remote nodes in parallel.
 */
public class RemoteParallelTaskExecutor
{
	protected static void execute(CleanupContext context, String type)
	{
		// Convenience overload that targets every remote node in the context.
		RemoteParallelTaskExecutor.execute(Arrays.asList(context.getRemoteNodes()), context, type);
	}

	protected static void execute(List<String> nodes, CleanupContext context, String type)
	{
		OiiolTextLogger.appendText("-------------------------------------------------------------------");
		OiiolTextLogger.appendText("OUI Cleanup : Starting remote threads for -> " + type);
		OiiolTextLogger.appendText("-------------------------------------------------------------------");
		// A cached pool creates a new thread whenever no idle one is free, so all submitted nodes
		// can run at once.
		ExecutorService executor = Executors.newCachedThreadPool();
		List<Future<String>> resutls = new ArrayList<Future<String>>(nodes.size());
		for(String node : nodes)
		{
			// A new worker is made for each node because initialize binds it to that node. An
			// unknown type yields null, so nothing is submitted and only the start and end banners
			// are logged.
			RemoteTask<String> worker = RemoteParallelTaskExecutor.getRemoteOps(type);
			if(worker != null)
			{
				worker.initialize(node, context);
				resutls.add(executor.submit(worker));
			}
		}
		for(Future<String> result : resutls)
		{
			try
			{
				// get blocks, so this loop waits for each node in turn; a slow first node delays
				// the logging of faster ones, but not their execution.
				OiiolTextLogger.appendText("OUI Cleanup : Remote execution success : " + result.get());
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				// Any failure, including an interruption or an exception thrown inside the task,
				// sets exit code -1, and the loop continues with the remaining results.
				OiicExitCode.setExitCode(-1);
			}
		}

		// Shutdown comes only after every future has been read, so no task is still running when
		// the end banner is logged.
		executor.shutdown();
		OiiolTextLogger.appendText("-------------------------------------------------------------------");
		OiiolTextLogger.appendText("OUI Cleanup : All remote thread execution completes for -> " + type);
		OiiolTextLogger.appendText("-------------------------------------------------------------------");
	}

	/**
	 * For "RemoteInventoryClean" the task class is chosen by the platform the installer is running
	 * on.
	 */
	protected static RemoteTask<String> getRemoteOps(String type)
	{
		if("RemoteInvPtrSetup".equals(type))
		{
			// remote inventory pointer setup.
			return new RemoteInvPtrSetupTask();
		}
		else if("RemoteServiceClean".equals(type))
		{
			return new RemoteServiceTask();
		}
		else if("RemotePathClean".equals(type))
		{
			return new RemotePathTask();
		}
		else if("RemoteWinFolderClean".equals(type))
		{
			return new RemoteWinFolderTask();
		}
		else if("RemoteInventoryClean".equals(type))
		{
			if(OiixInstallUtil.isWindows())
			{
				return new RemoteWindowsInventoryTask();
			}
			return new RemoteInventoryTask();
		}
		else if("RemoteOracleBaseClean".equals(type))
		{
			return new RemoteOracleBaseTask();
		}
		// Callers treat null as no work for that node.
		return null;
	}
}
