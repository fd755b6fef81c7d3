package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 *	The destinations (volumes such as %ORACLE_HOME%) of a component's files, which its sizes and
 *	offsets name by index.
 */
public class OiisDestinationIndexMapping implements Serializable
{
  private Vector m_dests = new Vector();

  public OiisDestinationIndexMapping()
  {
  }

  /** The index of the destination, adding it at the end when it is new. */
  public int addDestination(String dest)
  {
    // Matched by equals, so the same path text gets the same index. Entries are only appended, so
    // an index once given never changes.
    int idx = m_dests.indexOf(dest);
    if (idx == -1)
    {
      m_dests.addElement(dest);
      idx = m_dests.size() - 1;
    }
    return idx;
  }

  /** Ends a run of inserts: the list is final in size. */
  public void commitInserts()
  {
    // Frees spare capacity only; addDestination still appends afterwards.
    m_dests.trimToSize();
  }

  public String getDestination(int idx)
  {
    // Null rather than an exception for an index out of range.
    return (idx >= 0 && idx < m_dests.size()) ? (String) m_dests.elementAt(idx) : null;
  }

  public int getDestinationIndex(String dest)
  {
    // -1 when the destination is absent.
    return m_dests.indexOf(dest);
  }

  public int size()
  {
    return m_dests.size();
  }
}
