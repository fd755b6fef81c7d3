package oracle.sysman.oii.oiif.oiifm;

import java.awt.Image;

import oracle.sysman.oii.oiif.oiift.OiiftTreeDataSource;
import oracle.sysman.oii.oiig.OiigAvailSoftware;

/**
 * The items of a node of the published inventory tree, read from the available software of
 * the published inventory on first use.
 */
public abstract class OiifmPubInvBaseDS extends OiiftTreeDataSource
{
  /**
   * Shared by every data source of every tree; it is built once, from whichever tree asks first.
   */
  private static Image[] s_icons = null;

  protected OiifmPubInvTree m_tree;
  protected int m_type;
  protected Object[] m_allObjs = null;
  protected OiigAvailSoftware m_availSoftware = null;
  protected boolean m_fetchDone = false;

  protected OiifmPubInvBaseDS(OiifmPubInvTree tree, int type)
  {
    m_tree = tree;
    m_type = type;
  }

  /**
   * The icons of the items: a component not selected, a component selected, a set.
   */
  protected Image[] getImageList()
  {
    if (s_icons == null)
    {
      OiifmImage imgBundle = new OiifmImage(m_tree, "Oiir");
      s_icons = new Image[] {imgBundle.getImage("2300"), imgBundle.getImage("2301"), imgBundle.getImage("6000")};
    }
    return s_icons;
  }

  public void refreshData()
  {
    // Clearing both makes the next read fetch the items again from the available software.
    m_fetchDone = false;
    m_allObjs = null;
  }
}
