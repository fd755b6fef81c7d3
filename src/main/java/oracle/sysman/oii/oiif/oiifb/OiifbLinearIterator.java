package oracle.sysman.oii.oiif.oiifb;

import java.util.Vector;

/**
 * Runs wizard chain elements one after the other. An element returning 1 goes back to the one
 * before it; going back before the first element returns 1 to the caller, passing the last one
 * returns 0. With noBack set, going back is refused and the element is run again.
 */
public class OiifbLinearIterator
{
  protected Vector m_elements = new Vector();
  protected boolean m_bNoBack;

  public OiifbLinearIterator(boolean noBack)
  {
    m_bNoBack = noBack;
  }

  public void addElement(OiifbWizOperation elem)
  {
    m_elements.addElement(elem);
  }

  /**
   * The elements are removed without their dispose() being called.
   */
  public void clearIterElements()
  {
    m_elements.removeAllElements();
  }

  public int iterate(boolean isBack) throws OiifbEndIterateException
  {
    int n = m_elements.size();
    if (n == 0)
      return isBack ? 1 : 0;

    // Coming back into the chain starts at the last element, in back mode.
    int i = isBack ? n - 1 : 0;
    boolean back = isBack;
    while (i >= 0 && i < n)
    {
      OiifbWizOperation elem = (OiifbWizOperation)m_elements.elementAt(i);
      if (!back)
        elem.initialize();
      int ret = elem.doOperation(back);
      if (ret == 1 && !m_bNoBack)
      {
        back = true;
        i--;
      }
      else if (ret == 1)
      {
        // The index stays the same, so the element is initialized and run again.
        back = false;
      }
      else
      {
        back = false;
        i++;
      }
    }
    // i is below 0 only after going back past the first element.
    return (i < 0) ? 1 : 0;
  }

  public void dispose()
  {
    for (int i = 0; i < m_elements.size(); i++)
      ((OiifbWizOperation)m_elements.elementAt(i)).dispose();
    // The list is emptied afterwards, so a later iterate returns at once.
    m_elements.removeAllElements();
  }
}
