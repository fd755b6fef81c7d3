/*
 * Declares the page for the destination home: the two dialog elements tie its OracleHome and
 * OracleHomeName fields to the session variables, and the base class shows it and moves on to the
 * index given at construction.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;

/**
 * The page asking for the home the products go into (ORACLE_HOME, ORACLE_HOME_NAME).
 */
public class OiifwOHLocWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpOHLocPanel";

  private int m_nextInd;

  public OiifwOHLocWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("OracleHome", "ORACLE_HOME"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("OracleHomeName", "ORACLE_HOME_NAME"));
    setHelpKey("OiifwOHLocWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public boolean isShowApplTop()
  {
    return OiixOraparam.isApplTopStage();
  }

  public boolean showLanguageButton()
  {
    // The language button is hidden when the session only adds languages.
    return !OiicPullSession.isLangAddonMode();
  }
}
