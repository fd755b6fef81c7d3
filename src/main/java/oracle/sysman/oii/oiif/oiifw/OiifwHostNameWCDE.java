package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;

/**
 * The host name of the home (ORACLE_HOSTNAME). It has to be given when the machine has several
 * network interfaces or the oraparam file asks for it (SHOW_HOSTNAME); else the name of this
 * host is taken. The name is checked before the session goes on.
 */
public class OiifwHostNameWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpHostNamePanel";

  private int m_nextInd;

  public OiifwHostNameWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("HostName", "ORACLE_HOSTNAME"));
    setHelpKey("OiifwHostNameWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  private boolean mustAsk()
  {
    // Either alone is enough: SHOW_HOSTNAME equal to 1 in oraparam, or more than one network
    // interface.
    return OiixOraparam.getShowHostNameValue() == 1 || OiinNetOps.getNetOps().hasMultipleNICs();
  }

  private OiisVariable getHostVar()
  {
    return m_varOwner.getVariable("ORACLE_HOSTNAME");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    OiisVariable v = getHostVar();
    // A name already set is kept; this host's name is only the default.
    if (v != null && !v.isValueSet())
    {
      try
      {
        v.setValue(OiinNetOps.getNetOps().getHostName(), false);
      }
      catch (Exception e)
      {
        throw new OiifbEndIterateException(e);
      }
    }
  }

  protected boolean canShowWCDE()
  {
    OiisVariable v = getHostVar();
    // Shown only interactively, only when the name must be asked, and never when the value was
    // advised.
    return !OiicPullSession.isSilentMode() && mustAsk() && (v == null || !v.getAdvice());
  }

  /**
   * The host name needs to be given only when it cannot be taken from this host.
   */
  public Vector getAllUnInitializedElems()
  {
    // An empty Vector means nothing is missing, so this host's name is enough.
    return mustAsk() ? super.getAllUnInitializedElems() : new Vector();
  }

  public boolean validate() throws OiifbCancelException, OiifbEndIterateException
  {
    OiisVariable v = getHostVar();
    String sHost = (v == null) ? null : (String)v.getValue();
    // The name counts as given when it was advised or the page was shown; the interface manager
    // checks it on that basis.
    boolean bVarSet = (v != null && v.getAdvice()) || isWCDEDisplayed();
    return OiicSessionInterfaceManager.getInterfaceManager().validateHostName(sHost, bVarSet);
  }
}
