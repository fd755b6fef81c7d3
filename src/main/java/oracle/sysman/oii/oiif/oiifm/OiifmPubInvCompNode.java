package oracle.sysman.oii.oiif.oiifm;

import oracle.ewt.dTree.DTreeSimpleParent;

/**
 * A component in the published inventory tree, known by its index in the available software.
 */
public class OiifmPubInvCompNode extends DTreeSimpleParent
{
  /**
   * Fixed at construction; nothing here changes it.
   */
  private long m_compID;

  public OiifmPubInvCompNode(long compID)
  {
    m_compID = compID;
  }

  public long getCompID()
  {
    return m_compID;
  }

  /** The label, which may be longer than the tree shows. */
  public String getToolTipText()
  {
    return getLabel();
  }
}
