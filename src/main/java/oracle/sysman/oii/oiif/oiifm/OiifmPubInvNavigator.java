package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiig.OiigAvailSoftware;

/**
 * Browses the software of a published inventory as a tree of sets and components, in which
 * components are picked.
 */
public class OiifmPubInvNavigator extends LWContainer
{
  private String m_sPubURL;
  private OiigAvailSoftware m_availSoftware;
  private OiifmPubInvTree m_tree = null;

  public OiifmPubInvNavigator(String sPubURL, OiigAvailSoftware availSoftware)
  {
    super(new BorderLayout());
    m_sPubURL = sPubURL;
    m_availSoftware = availSoftware;
  }

  public String getPubURL()
  {
    return m_sPubURL;
  }

  /**
   * Builds the tree, from the top set of the available software.
   */
  public void init()
  {
    m_tree = new OiifmPubInvTree();
    m_tree.init(m_availSoftware);
    // The root data source has type -1 and starts from set 0 of the available software.
    m_tree.setDataSource(new OiifmPubInvSetDS(m_tree, -1, m_availSoftware.getSet(0)));
    add(new JScrollPane(m_tree), BorderLayout.CENTER);
  }

  public void setHideExistProds(boolean bHide)
  {
    // Before init there is no tree, so the choice is dropped, not kept for later.
    if (m_tree == null)
      return;
    m_tree.setHideExistProds(bHide);
    // A fresh data source makes the tree read its items again with the new hide setting.
    m_tree.setDataSource(new OiifmPubInvSetDS(m_tree, -1, m_availSoftware.getSet(0)));
  }
}
