package oracle.sysman.oii.oiif.oiifb;

import java.util.Vector;

/**
 * The configuration tools (OiifbConfigToolInfo) of one top-level component of a session:
 * the recommended ones and the optional ones, which are marked optional (type 1) here.
 */
public class OiifbConfigToolInfoPerSession
{
  private String m_sTLCompExtName;
  private String m_sTLCompName;
  private Vector m_recPluginList;
  private Vector m_optPluginList;

  public OiifbConfigToolInfoPerSession(String sTLCompExtName, String sTLCompName,
                                       Vector recPluginList, Vector optPluginList)
  {
    m_sTLCompExtName = sTLCompExtName;
    m_sTLCompName = sTLCompName;
    // Null lists become empty, so the getters never return null. Other vectors are kept, not
    // copied.
    m_recPluginList = (recPluginList == null) ? new Vector() : recPluginList;
    m_optPluginList = (optPluginList == null) ? new Vector() : optPluginList;
    // This changes the passed objects themselves; a tool in both lists ends up as type 1.
    for (int i = 0; i < m_optPluginList.size(); i++)
      ((OiifbConfigToolInfo)m_optPluginList.elementAt(i)).setToolType(1);
  }

  public Vector getRecPluginList() { return m_recPluginList; }
  public Vector getOptPluginList() { return m_optPluginList; }
}
