/*
 * Declares the stage-location page: its SourceLocation field is tied to FROM_LOCATION, and after
 * it the chain goes to the index passed in.
 */
package oracle.sysman.oii.oiif.oiifw;


import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page asking for the location of the stage (products.xml), set in FROM_LOCATION.
 */
public class OiifwSHLocWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpSHLocPanel";

  private int m_nextInd;

  public OiifwSHLocWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("SourceLocation", "FROM_LOCATION"));
    setHelpKey("OiifwSHLocWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    // The next index is fixed at construction; this page never branches.
    return m_nextInd;
  }
}
