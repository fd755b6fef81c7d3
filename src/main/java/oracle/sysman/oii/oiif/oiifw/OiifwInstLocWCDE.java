package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;

/**
 * The page asking where the stage is (FROM_LOCATION) and into which home the products go
 * (ORACLE_HOME, ORACLE_HOME_NAME).
 */
public class OiifwInstLocWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpWizLocPanel";

  private int m_nextInd;

  public OiifwInstLocWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    // Stage, home path and home name on one page; OiifwSHLocWCDE and OiifwOHLocWCDE ask for the
    // same values on separate pages.
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("SourceLocation", "FROM_LOCATION"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("OracleHome", "ORACLE_HOME"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("OracleHomeName", "ORACLE_HOME_NAME"));
    setHelpKey("OiifwInstLocWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /**
   * Whether the page also offers the application top (a stage that installs one).
   */
  public boolean isShowApplTop()
  {
    return OiixOraparam.isApplTopStage();
  }
}
