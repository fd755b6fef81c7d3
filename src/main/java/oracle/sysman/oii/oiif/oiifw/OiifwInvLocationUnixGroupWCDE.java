package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page asking for the operating system group of a new central inventory (UNIX_GROUP_NAME).
 */
public class OiifwInvLocationUnixGroupWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpUnixGroupPanel";

  private int m_nextInd;

  public OiifwInvLocationUnixGroupWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    // OiifwInvLocWCCE can fill the same UNIX_GROUP_NAME on its own page.
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("UnixInstallGroup", "UNIX_GROUP_NAME"));
    setHelpKey("OiifwInvLocationUnixGroupWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /**
   * The group owns a new central inventory; it is asked for on Unix only.
   */
  protected boolean canShowWCDE()
  {
    // On Windows the page is never shown, whatever the base decides.
    return !OiixInstallUtil.isWindows() && super.canShowWCDE();
  }
}
