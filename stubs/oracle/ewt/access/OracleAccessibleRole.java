// Stand-in for the windowing toolkit's extra accessible roles, written from this program's calls.
package oracle.ewt.access;

import javax.accessibility.AccessibleRole;

public class OracleAccessibleRole extends AccessibleRole
{
  /** A framed group of components under a title. */
  public static final OracleAccessibleRole GROUP_BOX = new OracleAccessibleRole("group box");

  protected OracleAccessibleRole(String key)
  {
    super(key);
  }
}
