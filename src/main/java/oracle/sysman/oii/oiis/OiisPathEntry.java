package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 *	An entry of a file group: where it comes from in the group and where it goes in the home
 *	(a destination that may start with a variable such as %ORACLE_HOME%).
 */
public class OiisPathEntry implements Serializable
{
  protected String m_source;
  protected String m_destination;

  /**
   * Kept as given; variables in the destination are not resolved here.
   */
  public OiisPathEntry(String source, String destination)
  {
    m_source = source;
    m_destination = destination;
  }

  public String getSource()
  {
    return m_source;
  }

  public String getDestination()
  {
    return m_destination;
  }

  public String toString()
  {
    return m_source + " -> " + m_destination;
  }
}
