package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The welcome page of the installer (shown unless SHOW_WELCOME_PAGE is false).
 */
public class OiifwWelcomeWCDE extends OiifbWizChainDlgElem
{
  /**
   * The panel is named by a string, so renaming the panel class needs this name changed too.
   */
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpWizIntroPanel";

  private int m_nextInd;

  public OiifwWelcomeWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    setDisplayControlVariable("SHOW_WELCOME_PAGE");
    setHelpKey("OiifwWelcomeWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /**
   * The welcome page is never shown in a silent session.
   */
  protected boolean canShowWCDE()
  {
    // Silent mode is tested first, so in a silent session the base check is never consulted.
    return !OiicPullSession.isSilentMode() && super.canShowWCDE();
  }
}
