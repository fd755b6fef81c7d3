package oracle.sysman.oii.oiis;

import java.util.ArrayList;

/**
 *	A relink target as the make configuration lists it; two are the same when their targets are,
 *	whatever components asked for them.
 */
public class OiisTargetStructure
{
  private OiisRelinkInfo m_info;

  public OiisTargetStructure(OiisRelinkInfo info)
  {
    m_info = info;
  }

  public OiisRelinkInfo getRelinkInfo()
  {
    return m_info;
  }

  public ArrayList getCIDList()
  {
    return m_info.getCIDList();
  }

  public void setCIDList(ArrayList list)
  {
    m_info.setCIDList(list);
  }

  public boolean equals(Object o)
  {
    // Equal when the relink infos are equal apart from their logs; the components asking for the
    // target play no part.
    return (o instanceof OiisTargetStructure) && m_info.equalsIgnoreLogs(((OiisTargetStructure) o).m_info);
  }

  public int hashCode()
  {
    // Hashes the target only; a structure without a target hashes to 0.
    return (m_info.getTarget() == null) ? 0 : m_info.getTarget().hashCode();
  }
}
