package oracle.sysman.oii.oiif.oiifw;


import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page asking for the host name of the home (ORACLE_HOSTNAME).
 */
public class OiifwHostNameWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpHostNamePanel";

  private int m_nextInd;

  public OiifwHostNameWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("HostName", "ORACLE_HOSTNAME"));
    setDisplayControlVariable("SHOW_HOSTNAME");
    setHelpKey("OiifwHostNameWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
