package oracle.sysman.oii.oiif.oiifb;

import java.util.Stack;
import java.util.Vector;

/**
 * Runs a chain of OiifbCondWizOperation elements: after an element goes forward, the chain goes
 * on with the element at its getNext() index (the following one when that is -1). Going back
 * returns to the elements in the order they were run; going back before the first returns 1 to
 * the caller, going past the end returns 0. With noBack set, going back is refused.
 */
public class OiifbCondIterator
{
  private Vector m_elements;
  private boolean m_bNoBack;
  // the indices passed going forward, for the way back
  private Stack m_path = new Stack();

  public OiifbCondIterator(Vector elements)
  {
    this(elements, false);
  }

  public OiifbCondIterator(Vector elements, boolean noBack)
  {
    // A null chain counts as empty. Any other vector is kept, not copied, so later changes to it
    // show up here.
    m_elements = (elements == null) ? new Vector() : elements;
    m_bNoBack = noBack;
  }

  public int iterate(boolean isBack) throws OiifbEndIterateException
  {
    int n = m_elements.size();
    if (n == 0)
      return isBack ? 1 : 0;

    Stack path = m_path;
    int i = 0;
    boolean back = false;
    if (isBack)
    {
      // coming back into the chain: start at the last element that was run
      i = path.isEmpty() ? n - 1 : ((Integer)path.pop()).intValue();
      back = true;
    }
    else
    {
      // A forward start drops the old path, so going back cannot reach elements of an earlier run.
      path.clear();
    }

    while (i >= 0 && i < n)
    {
      OiifbWizOperation elem = (OiifbWizOperation)m_elements.elementAt(i);
      if (!back)
        elem.initialize();
      int ret = elem.doOperation(back);
      if (ret == 1 && !m_bNoBack)
      {
        back = true;
        // Going back past the first element run leaves -1, which ends the loop and returns 1.
        i = path.isEmpty() ? -1 : ((Integer)path.pop()).intValue();
      }
      else if (ret == 1)
      {
        // The index stays the same, so the element is initialized and run again.
        back = false;
      }
      else
      {
        back = false;
        // Pushed before moving on, so going back returns to this element.
        path.push(Integer.valueOf(i));
        int next = -1;
        if (elem instanceof OiifbCondWizOperation)
          next = ((OiifbCondWizOperation)elem).getNext();
        // Example: with 6 elements, element 2 whose getNext() is 5 jumps to 5; a getNext() of 9
        // ends the chain and returns 0.
        i = (next < 0) ? i + 1 : next;
      }
    }
    return (i < 0) ? 1 : 0;
  }

  /** Frees the element at the index; it keeps its place, so the other indices stay valid. */
  public void clearIterElements(int index)
  {
    if (index >= 0 && index < m_elements.size())
      ((OiifbWizOperation)m_elements.elementAt(index)).dispose();
  }

  public void dispose()
  {
    for (int i = 0; i < m_elements.size(); i++)
      ((OiifbWizOperation)m_elements.elementAt(i)).dispose();
  }
}
