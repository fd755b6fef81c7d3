package oracle.sysman.oii.oiif.oiifm;

import oracle.sysman.oii.oiic.OiicGlobalContext;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * A root script to run: the inventory set-up script of given nodes, or the root script
 * (ROOTSH_LOCATION) of a session, this one or an earlier one of the global context, with its
 * state (ROOTSH_STATUS, 0 when nothing is left to run) and the nodes of that session.
 */
public class OiifmRootShInfo implements OiifmIRootShInfo
{
  private String m_sLocation;
  private String[] m_asNodes;
  private boolean m_bExecuted = false;
  private String m_sCustomMessage = null;

  public OiifmRootShInfo(String sScriptLoc, String[] asNodes)
  {
    m_sLocation = sScriptLoc;
    // A null node list becomes empty, so getNodeList and isCluster never meet null.
    m_asNodes = (asNodes == null) ? new String[0] : asNodes;
  }

  public OiifmRootShInfo(OiicGlobalContext gContext, String sKey)
  {
    m_sLocation = gContext.getVariableValue(sKey, "ROOTSH_LOCATION");
    // Only a status of exactly "0" counts as executed; a missing status leaves it false.
    m_bExecuted = "0".equals(gContext.getVariableValue(sKey, "ROOTSH_STATUS"));
    m_asNodes = nodesOf(gContext.getVarValue(sKey, "LOCAL_NODE"), gContext.getVarValue(sKey, "REMOTE_NODES"));
    m_sCustomMessage = gContext.getVariableValue(sKey, "SHOW_CUSTOM_ROOTSH_MESSAGE");
  }

  public OiifmRootShInfo(OiicSessionContext oSession)
  {
    m_sLocation = (String)oSession.getVarValue("ROOTSH_LOCATION");
    m_bExecuted = "0".equals(oSession.getVariable("ROOTSH_STATUS").getValueAsString());
    m_asNodes = nodesOf(oSession.getVarValue("LOCAL_NODE"), oSession.getVarValue("REMOTE_NODES"));
    Object msg = oSession.getVarValue("SHOW_CUSTOM_ROOTSH_MESSAGE");
    m_sCustomMessage = (msg == null) ? null : msg.toString();
  }

  // the local node first, then the remote ones
  private static String[] nodesOf(Object local, Object remote)
  {
    // A remote value that is not a String array, null included, counts as no remote nodes.
    String[] asRemote = (remote instanceof String[]) ? (String[])remote : new String[0];
    // A missing or empty local node is left out, so the list may hold only remote nodes, or none.
    if (!(local instanceof String) || ((String)local).length() == 0)
      return asRemote;
    // Example: local "a" with remote {"b", "c"} gives {"a", "b", "c"}.
    String[] nodes = new String[asRemote.length + 1];
    nodes[0] = (String)local;
    System.arraycopy(asRemote, 0, nodes, 1, asRemote.length);
    return nodes;
  }

  public String getRootShLocation()
  {
    return m_sLocation;
  }

  public String[] getNodeList()
  {
    return m_asNodes;
  }

  /** A script to run on more than one node. */
  public boolean isCluster()
  {
    return m_asNodes.length > 1;
  }

  public boolean isRootShExecuted()
  {
    return m_bExecuted;
  }

  public String getCustomRootShMessage()
  {
    return m_sCustomMessage;
  }

  public boolean isEqualLocation(OiifmRootShInfo other)
  {
    // False while this location is null, so an unknown location never matches another.
    return other != null && m_sLocation != null && OiixUtil.pathEqual(m_sLocation, other.getRootShLocation());
  }
}
