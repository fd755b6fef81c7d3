// Stand-in for the configuration-tool framework's identifier of an aggregate, written from this program's calls.
package oracle.sysman.emCfg.common;

public class CfwIdentifier
{
  private final String m_id;

  public CfwIdentifier(String id)
  {
    m_id = id;
  }

  public String toString()
  {
    return m_id;
  }
}
