// Stand-in for the configuration-tool framework's client, written from this program's calls.
package oracle.sysman.emCfg.client;

import java.util.List;

import oracle.sysman.emCfg.common.CfwException;

/**
 * It names the home, the directories of the configuration XML and of the saved state, and the
 * aggregates wanted, and opens one session over them.
 */
public class CfwClient
{
  private final boolean m_bDebug;
  private final String m_oracleHome;
  private final String m_descriptionPath;
  private final String m_instancePath;
  private final List m_aggregates;
  private CfwSession m_session;

  public CfwClient(boolean bDebug, String oracleHome, String descriptionPath, String instancePath,
                   List aggregates)
  {
    m_bDebug = bDebug;
    m_oracleHome = oracleHome;
    m_descriptionPath = descriptionPath;
    m_instancePath = instancePath;
    m_aggregates = aggregates;
  }

  /** The session of this client, loaded on first use. */
  public synchronized CfwSession getSession() throws CfwException
  {
    if (m_session == null)
      m_session = new CfwSession(m_oracleHome, m_descriptionPath, m_instancePath, m_aggregates, m_bDebug);
    return m_session;
  }

  /** Drops the session; a later getSession loads the configuration again. */
  public synchronized void disconnect()
  {
    m_session = null;
  }
}
