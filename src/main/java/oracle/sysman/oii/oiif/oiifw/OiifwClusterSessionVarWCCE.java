/*
 * Fills LOCAL_NODE and REMOTE_NODES from the CLUSTER_NODES list on a forward pass. doOperation
 * reads the list, finds the local node through localNodeOf, then puts every other listed node in
 * REMOTE_NODES. Going back, or an absent or empty list, returns at once; any failure while setting
 * is wrapped in OiifbEndIterateException.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Works out the cluster variables of the session from the nodes chosen (CLUSTER_NODES): the
 * node the installer runs on (LOCAL_NODE) and the others (REMOTE_NODES), unless already given.
 */
public class OiifwClusterSessionVarWCCE implements OiifbWizOperation
{
  private OiisVariableOwner m_vo;

  public OiifwClusterSessionVarWCCE(OiisVariableOwner vo)
  {
    m_vo = vo;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    if (isBack)
      return 1;
    OiisVariable oCluster = m_vo.getVariable("CLUSTER_NODES");
    Object val = (oCluster == null) ? null : oCluster.getValue();
    if (!(val instanceof String[]) || ((String[])val).length == 0)
      return 0;
    String[] nodes = (String[])val;
    try
    {
      OiisVariable oLocal = m_vo.getVariable("LOCAL_NODE");
      String sLocal = (oLocal == null) ? null : (String)oLocal.getValue();
      if (sLocal == null || sLocal.length() == 0)
      {
        // Only an empty LOCAL_NODE is worked out; if the variable is absent, the name found still
        // filters the remote list below.
        sLocal = localNodeOf(nodes, OiinNetOps.getNetOps().getHostName());
        if (oLocal != null)
          oLocal.setValue(sLocal, false);
      }
      OiisVariable oRemote = m_vo.getVariable("REMOTE_NODES");
      // A REMOTE_NODES value already set is kept; nodes are compared without case, so with nodes
      // {a, B, c} and local b the remote list is {a, c}.
      if (oRemote != null && !oRemote.isValueSet())
      {
        Vector remote = new Vector();
        for (int i = 0; i < nodes.length; i++)
          if (!nodes[i].equalsIgnoreCase(sLocal))
            remote.addElement(nodes[i]);
        String[] asRemote = new String[remote.size()];
        remote.copyInto(asRemote);
        oRemote.setValue(asRemote, false);
      }
    }
    catch (Exception e)
    {
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  /**
   * The node of the list that is this host (by full or short name), else the host name itself.
   */
  static String localNodeOf(String[] nodes, String sHost)
  {
    if (sHost == null)
      return null;
    int dot = sHost.indexOf('.');
    // For host node1.dom the short name is node1; a dot at index 0 keeps the whole name.
    String sShort = (dot > 0) ? sHost.substring(0, dot) : sHost;
    for (int i = 0; i < nodes.length; i++)
    {
      String n = nodes[i];
      int d = n.indexOf('.');
      String nShort = (d > 0) ? n.substring(0, d) : n;
      if (n.equalsIgnoreCase(sHost) || nShort.equalsIgnoreCase(sShort))
        return n;
    }
    // With no match the host name comes back as given, so no listed node equals it and all of them
    // become remote.
    return sHost;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
