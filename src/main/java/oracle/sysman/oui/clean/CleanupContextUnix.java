package oracle.sysman.oui.clean;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupUtil;

/**
 * Unix cleanup state: the inventory pointer given as a system property, the default pointer
 * location, and which nodes share the default inventory so a leftover oraInst.loc removal can be
 * reported at dispose.
 */
public class CleanupContextUnix extends CleanupContext
{

    private String invPtr = null;

    private String invPtrDir = null;

    private String defInvPtr = null;

    private Set<String> nodesWithSameInventory = null;

    private Set<String> nodesToRemoveOraInst = null;

    /**
     * Used only when there is no local node name; it stands in for nodesWithSameInventory in that
     * case.
     */
    private boolean localNodeSameDefaultOraInst = false;

    private boolean localNodeRemoveOraInst = false;

    /**
     * Initialize class
     */
    public void init()
    {
        super.init();
        nodesToRemoveOraInst = new HashSet<String>();
        nodesWithSameInventory = new HashSet<String>();
        invPtr = System.getProperty("oracle.installer.invPtrLoc");
        defInvPtr = OiipgPropertyLoader.getDefaultInvPtrLoc();
    }

    /**
     * Handles node specific clean up task
     */
    public void processNodeRemoval()
    {
        // Records this node as sharing the default inventory. It is keyed by node name, or held in
        // the boolean flag when no node name exists. The order matters: removal below is decided
        // from this record.
        if (CleanupUtil.isSameInventory(invPtr, defInvPtr)) {

            if (getLocalNode() == null) {

                localNodeSameDefaultOraInst = true;
            }
            else {
                nodesWithSameInventory.add(getLocalNode());
            }
        }

        if (getLocalNode() == null) {

            if (localNodeSameDefaultOraInst) {
                localNodeRemoveOraInst = true;
            }
        }
        else {
            processNodeRemoval(getLocalNode());
        }
    }

    /**
     * Handles node specific clean up task for the given node.
     * 
     * @param node node name
     */
    public void processNodeRemoval(String node)
    {
        // A node is marked for removal only if it was already recorded as sharing the default
        // inventory. Calling this for an unknown node does nothing.
        if (nodesWithSameInventory.contains(node)) {
            nodesToRemoveOraInst.add(node);
        }
    }

    /**
     * 
     * Adds the node name to the list of nodes where oraInst.loc exists on the node
     * 
     * @param remoteNode remote node
     * 
     */
    public synchronized void addNodeWithSameInv(String remoteNode)
    {
        nodesWithSameInventory.add(remoteNode);
    }

    /**
     * Depending on the context log a message to the log as to what nodes oraInst.loc 
     * can be cleaned up
     */
    public void leftOverInvPtrCleanupMsg()
    {
        // Without a node name, only the local command is logged. With one, the message lists every
        // node collected in nodesToRemoveOraInst, joined by commas, for example "n1,n2".
        if (getLocalNode() == null) {
            if (localNodeRemoveOraInst) {
                String[] args = new String[] { "rm -r " + defInvPtr };
                CleanupLogging.logRemoveCmd("S_CLEANUP_DELETE_ORAINST_ON_LOCALNODE", args);
            }

            if (isLocalNodeLastHome()) {
                // Publishes the hosts that held the last home as a system property, so it can be
                // read after cleanup ends.
                System.setProperty("NodesWithLastHome", OiixNetOps.getFullHostName());
            }
        }
        else {
            if (!OiixUtil.isEmpty(nodesToRemoveOraInst)) {
                String[] nodesArr = nodesToRemoveOraInst.toArray(new String[0]);
                String nodesStr = OiixFunctionOps.implodeList(nodesArr, ",");
                String[] args = new String[] { "rm -r " + defInvPtr, nodesStr };
                CleanupLogging.logRemoveCmd("S_CLEANUP_DELETE_ORAINST_ON_NODES", args);
            }

            Set<String> nodes = getNodesLastHome();
            if (!OiixUtil.isEmpty(nodes)) {
                String nodesStr = OiixFunctionOps.implodeList(nodes.toArray(new String[0]), ",");
                System.setProperty("NodesWithLastHome", nodesStr);
            }
        }
    }

    /**
     * Validates the Inventory Pointer. Returns true if one of the following conditions is satisfied
     * <UL>
     * <LI>Inventory Pointer is <code>null</code> or <code>empty</code></LI>
     * <LI>Inventory Pointer is neither null nor empty and refers to a valid file</LI>
     * </UL> 
     * 
     * @return boolean
     */
    public boolean validateInvPtr()
    {
        // A blank pointer is accepted. In API mode it turns off inventory operations instead of
        // failing.
        if (!OiixUtil.isNullOrBlank(invPtr, true)) {
            File invPtrFile = new File(invPtr);

            if (!invPtrFile.exists()) {
                CleanupLogging.logInvalidInventory(invPtr);
                return false;
            }
            // invPtrDir stays null unless a non-blank pointer names an existing file.
            invPtrDir = invPtrFile.getParent();
        }
        else if (isAPIMode()) {
            setIsInvOpAllowed(false);
        }
        return true;
    }

    /**
     * @see oracle.sysman.oui.clean.CleanupContext#getHomes()
     */
    public List<OiiiOracleHomeInfo> getHomes()
    {
        // Any failure reading the inventory yields null, so callers must handle null as well as an
        // empty list.
        try {
            return getCentralInventory().getInstallInventory().getHomes();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the inventory pointer
     * 
     * @return String 
     */
    public String getInvPtr()
    {
        return invPtr;
    }

    /**
     * Returns the default inventory pointer
     * 
     * @return String 
     */
    public String getDefInvPtr()
    {
        return defInvPtr;
    }

    /**
     * Returns parent location of the inventory pointer 
     * 
     * @return String 
     */
    public String getInvPtrDir()
    {
        return invPtrDir;
    }
}
