/*
 * Prepares the inventory pointer file (oraInst.loc) on one remote Unix node before cleanup.
 * initialize fixes nodePtr, a local scratch copy for this node. process then fills that copy from
 * the node and pushes it back to the node at the invPtr path. Last, it compares the copy with the
 * node's default pointer, if one exists, and records in the context whether the node shares the
 * same inventory. Any exception in these steps is logged and process returns "false".
 */
package oracle.sysman.oui.clean.remote.task;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oui.clean.CleanupContext;
import oracle.sysman.oui.clean.util.CleanupUtil;

public class RemoteInvPtrSetupTask extends RemoteUnixTask
{

  private static final String INV_PTR_FILE = "oraInst.loc";

  /**
   * Path the pointer file is written to on the node; also the local source when the node has no
   * pointer of its own.
   */
  private String              invPtr;

  private String              defInvPtr;

  /**
   * Local scratch copy for this node: for node n1 it is oraInst.loc_n1 under the scratch path, so
   * each node gets its own file.
   */
  private String              nodePtr;

  @Override
  public void initialize(String node, CleanupContext context)
  {
    super.initialize(node, context);
    invPtr = getContext().getInvPtr();

    defInvPtr = getContext().getDefInvPtr();
    String scratchPath = System.getProperty("oracle.installer.scratchPath");
    nodePtr = OiixPathOps.concatPath(scratchPath, INV_PTR_FILE + "_" + node);
  }

  @Override
  public String process()
  {
    // Order matters: the second step sends nodePtr, which the first step fills, and the third step
    // compares against it.
    try
    {
      copyRemoteInvPtrFileToLocal();
      copyInvPtrToRemote();
      getDefaultInvPtrFromRemote();
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
      return FALSE;
    }
    return TRUE;
  }

  private void getDefaultInvPtrFromRemote() throws OiipgRemoteOpsException
  {
    String scratchPath = System.getProperty("oracle.installer.scratchPath");
    if (OiipgClusterOps.fileExistsOnNode(node, defInvPtr))
    {
      // The separate name oraInst.loc_default_<node> keeps the default copy from overwriting
      // nodePtr.
      String defLocalPath = OiixPathOps.concatPath(scratchPath,
          INV_PTR_FILE + "_default_" + node);
      OiipgClusterOps.transferFileFromNode(node, defInvPtr, defLocalPath);
      if (CleanupUtil.isSameInventory(nodePtr, defLocalPath))
      {
        getContext().addNodeWithSameInv(node);
      }
    }

  }

  private void copyInvPtrToRemote() throws OiipgRemoteOpsException
  {
    String invPtrDir = getContext().getInvPtrDir();
    if (!OiipgClusterOps.fileExistsOnNode(node, invPtrDir))
    {
      OiipgClusterOps.createDirInNode(node, invPtrDir);
    }

    OiipgClusterOps.transferFileToNode(nodePtr, node, invPtr);
  }

  private void copyRemoteInvPtrFileToLocal() throws OiipgRemoteOpsException,
      IOException, OiifbCancelException
  {
    String remotePtr = null;
    String homePtr = OiixPathOps.concatPath(getContext().getOracleHome(),
        INV_PTR_FILE);
    // Sources are tried in this order: the pointer in the Oracle home on the node, then the
    // default pointer, then the local invPtr file.
    if (OiipgClusterOps.fileExistsOnNode(node, homePtr))
    {
      OiipgClusterOps.transferFileFromNode(node, homePtr, nodePtr);
      remotePtr = homePtr;
    }
    else if (OiipgClusterOps.fileExistsOnNode(node, defInvPtr))
    {
      OiipgClusterOps.transferFileFromNode(node, defInvPtr, nodePtr);
      remotePtr = defInvPtr;
    }
    else
    {
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger
            .appendText("OUI Cleanup : No valid inventory pointer found on remote node");
      }
      OiixFileOps.copyFile(invPtr, nodePtr, true, false);
      remotePtr = invPtr;
    }
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger
          .appendText("OUI Cleanup : Inventory pointer used on remote node : "
              + remotePtr);
    }
  }

}
