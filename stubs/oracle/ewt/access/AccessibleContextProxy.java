// Stand-in for the windowing toolkit's accessible context proxy, written from this program's calls:
// answers from another context, for subclasses to change some of the answers.
package oracle.ewt.access;

import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

public abstract class AccessibleContextProxy extends AccessibleContext
{
  protected abstract AccessibleContext getAccessibleContext();

  public String getAccessibleName()
  {
    return getAccessibleContext().getAccessibleName();
  }

  public String getAccessibleDescription()
  {
    return getAccessibleContext().getAccessibleDescription();
  }

  public AccessibleRole getAccessibleRole()
  {
    return getAccessibleContext().getAccessibleRole();
  }

  public AccessibleStateSet getAccessibleStateSet()
  {
    return getAccessibleContext().getAccessibleStateSet();
  }

  public int getAccessibleIndexInParent()
  {
    return getAccessibleContext().getAccessibleIndexInParent();
  }

  public int getAccessibleChildrenCount()
  {
    return getAccessibleContext().getAccessibleChildrenCount();
  }

  public Accessible getAccessibleChild(int i)
  {
    return getAccessibleContext().getAccessibleChild(i);
  }

  public Locale getLocale()
  {
    return getAccessibleContext().getLocale();
  }
}
