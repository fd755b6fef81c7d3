package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page on which the components are picked from a published inventory instead of the
 * stage; the chain comes here only when that way of selecting was chosen.
 */
public class OiifwPubInvCompsSelWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpPubInvCompsSelPanel";

  private int m_nextInd;

  public OiifwPubInvCompsSelWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    // No input elements are added, so this page fills no variable through m_dlgInOutElems.
    setHelpKey("OiifwPubInvCompsSelWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  protected boolean canShowWCDE()
  {
    // Never shown silently, whatever the base allows.
    return !OiicPullSession.isSilentMode() && super.canShowWCDE();
  }
}
