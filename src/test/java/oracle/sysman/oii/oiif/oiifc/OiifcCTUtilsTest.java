/*
 * Checks OiifcCTUtils.allowChildrenEnabled against tree nodes built around stub dependency
 * objects. Comp stubs a component in which only the selected flag and the install status vary.
 * Rule stubs a rule node. Every other stub method returns a fixed value the tests do not rely on.
 * For a component node, the answer follows the wrapped object's selection and install status. For
 * any other node, it follows the node's own enabled flag.
 */
package oracle.sysman.oii.oiif.oiifc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngCmpListener;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepRuleObject;

import org.junit.Test;

/**
 * When the component tree lets the children of a node be enabled.
 */
public class OiifcCTUtilsTest
{
  private static class Comp implements OiiodIDepCompObject
  {
    boolean selected;
    /**
     * Value that getInstallStatus returns; the tests use only 0 and 5.
     */
    int status;

    Comp(boolean selected, int status)
    {
      this.selected = selected;
      this.status = status;
    }

    /**
     * select and deselect report success but leave the selected flag unchanged.
     */
    public boolean select(OiiodIDepEngErrListener l) { return true; }
    public boolean deselect(OiiodIDepEngErrListener l) { return true; }
    public boolean isSelected() { return selected; }
    public boolean isSelectable() { return true; }
    public boolean areAllSubCmpsSelected() { return true; }
    public int getInstallStatus() { return status; }
    public OiiiVersion getInstalledVersion() { return null; }
    public Vector getAllChildren() { return new Vector(); }
    public Vector getVisibleChildren() { return new Vector(); }
    public OiiiCompInstallID getCompInstallID() { return null; }
    public boolean isExpandedByDefault() { return false; }
    public void addUIListener(OiiodIDepEngCmpListener listener) { }
  }

  private static class Rule implements OiiodIDepRuleObject
  {
    public int getRuleType() { return 0; }
    public boolean isVisible() { return true; }
    public Vector getAllChildren() { return new Vector(); }
    public Vector getVisibleChildren() { return new Vector(); }
    public OiiiCompInstallID getCompInstallID() { return null; }
    public boolean isExpandedByDefault() { return false; }
    public void addUIListener(OiiodIDepEngCmpListener listener) { }
  }

  @Test
  public void childrenOfAComponentNeedItSelectedOrPartlyInstalled()
  {
    // A selected component with status 0 allows its children.
    assertTrue(OiifcCTUtils.allowChildrenEnabled(new OiifcCompTreeObject(null, 0, new Comp(true, 0))));
    // An unselected component still allows them when its status is 5.
    assertTrue(OiifcCTUtils.allowChildrenEnabled(new OiifcCompTreeObject(null, 0, new Comp(false, 5))));
    // Unselected with status 0 refuses, and a null node yields false rather than an exception.
    assertFalse(OiifcCTUtils.allowChildrenEnabled(new OiifcCompTreeObject(null, 0, new Comp(false, 0))));
    assertFalse(OiifcCTUtils.allowChildrenEnabled(null));
  }

  @Test
  public void childrenOfOtherNodesFollowTheNode()
  {
    OiifcCompTreeObject rule = new OiifcCompTreeObject(null, 0, new Rule());
    // For a rule node, the node's own enabled flag alone decides.
    rule.setEnabled(true);
    assertTrue(OiifcCTUtils.allowChildrenEnabled(rule));
    rule.setEnabled(false);
    assertFalse(OiifcCTUtils.allowChildrenEnabled(rule));
  }
}
