package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page on which the user picks the top-level component to install from the stage
 * (ToplevelComp).
 */
public class OiifwTopLevelSelWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpTopLevelSelPanel";

  private int m_nextInd;
  /**
   * Null until the page sets it.
   */
  private OiiiCompInstallID m_compInstallID = null;

  public OiifwTopLevelSelWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    // Element TopLevelComp fills variable ToplevelComp, with a lower-case l; each spelling must
    // match its users.
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("TopLevelComp", "ToplevelComp"));
    setHelpKey("OiifwTopLevelSelWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /**
   * The component chosen on the page.
   */
  public void setCompInstallID(OiiiCompInstallID cid)
  {
    m_compInstallID = cid;
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_compInstallID;
  }

  /**
   * The languages are chosen here, except when adding languages, which has its own page.
   */
  public boolean showLanguageButton()
  {
    return !OiicPullSession.isLangAddonMode();
  }
}
