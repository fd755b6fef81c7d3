package oracle.sysman.oii.oiif.oiift;

import java.awt.Image;

/**
 * What a data-driven tree shows for an item: its label and icon.
 */
public class OiiftTreeItemData
{
  private String m_sLabel;
  private Image m_icon;

  public OiiftTreeItemData(String sLabel, Image icon)
  {
    m_sLabel = sLabel;
    m_icon = icon;
  }

  public String getLabel()
  {
    return m_sLabel;
  }

  public Image getIcon()
  {
    return m_icon;
  }

  public String toString()
  {
    // Lets a list or tree that shows objects by toString show the label.
    return m_sLabel;
  }
}
