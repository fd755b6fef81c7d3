package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixInstallUtil;

/**
 * Finds the central inventory (INVENTORY_LOCATION). When the machine has one, its location
 * comes from the inventory pointer and the chain goes on to set it up; else the page asking
 * for a location is shown and, on Unix, the page asking for the group that will own it follows.
 */
public class OiifwInvLocWCCE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpInvLocationPanel";

  private int m_unixGroupInd;
  private int m_invSetupInd;
  private boolean m_bExistingInventory = false;
  // the page asks for the group too (OiifpInvLocationPanel), so the group page is not needed
  private boolean m_bGroupOnPage = new OiipgBootstrap().isUnixGroupNeeded();

  public OiifwInvLocWCCE(OiisVariableOwner vo, int unixGroupInd, int invSetupInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("InventoryLocation", "INVENTORY_LOCATION"));
    // Only then does this page fill UNIX_GROUP_NAME too; getNext uses the same flag to skip the
    // group page.
    if (m_bGroupOnPage)
      m_dlgInOutElems.addElement(new OiisDlgInOutElem("UnixInstallGroup", "UNIX_GROUP_NAME"));
    setHelpKey("OiifwInvLocWCCE");
    setWizPanelClassName(s_panelClass);
    m_unixGroupInd = unixGroupInd;
    m_invSetupInd = invSetupInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
    String sInvLoc = OiixInstallUtil.getInventoryLocation(null, false);
    // Any non-null location from the pointer counts as an existing inventory.
    m_bExistingInventory = (sInvLoc != null);
    OiisVariable oVar = m_varOwner.getVariable("INVENTORY_LOCATION");
    // A value given already is kept; otherwise the found location is set and marked as advised.
    if (m_bExistingInventory && oVar != null && !oVar.isValueSet())
    {
      try
      {
        oVar.setValue(sInvLoc, false);
        oVar.setAdvice(true);
      }
      catch (Exception e)
      {
        throw new OiifbEndIterateException(e);
      }
    }
    // Runs only after INVENTORY_LOCATION may have been filled; calling it earlier changes what the
    // base sees.
    super.initialize();
  }

  protected boolean canShowWCDE()
  {
    // An existing inventory never shows the page.
    return !m_bExistingInventory && super.canShowWCDE();
  }

  /**
   * A new inventory on Unix needs its group, asked on its own page unless this page asked it; an
   * existing one is set up at once.
   */
  public int getNext()
  {
    // Example: a new inventory on Unix without the group on this page goes to the group page; on
    // Windows, or with an existing inventory, it goes straight to setup.
    if (!m_bExistingInventory && !OiixInstallUtil.isWindows() && !m_bGroupOnPage)
      return m_unixGroupInd;
    return m_invSetupInd;
  }
}
