package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page on which the nodes of the cluster to install on are picked (REMOTE_NODES), out of
 * the cluster's nodes (CLUSTER_NODES).
 */
public class OiifwNodeSelWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpNodeSelPanel";

  private int m_nextInd;

  public OiifwNodeSelWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("RemoteNodes", "REMOTE_NODES"));
    setHelpKey("OiifwNodeSelWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /**
   * All the nodes of the cluster, or none when the session knows of no cluster.
   */
  public String[] getAllClusterNodes()
  {
    OiisVariable v = m_varOwner.getVariable("CLUSTER_NODES");
    Object val = (v == null) ? null : v.getValue();
    // Never null: no variable, or a value that is not a String array, gives an empty array.
    return (val instanceof String[]) ? (String[])val : new String[0];
  }

  /**
   * The state of each node is shown once there is a cluster to ask.
   */
  public boolean showStatus()
  {
    // False when no nodes are known.
    return getAllClusterNodes().length > 0;
  }
}
