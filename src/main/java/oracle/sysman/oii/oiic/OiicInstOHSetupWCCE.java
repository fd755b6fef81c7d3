/*
 * Sets up access to the Oracle home for one wizard page and reports any failure at the page's next
 * step. initialize asks the session to build the home access objects. It keeps the exception in
 * m_errorOcc and builds a message: load-type failures get an OUI-22003 prefix, while IO and lock
 * failures keep their raw text. doOperation adds a language add-on component check and then, in
 * silent or forced-exit cases, ends the wizard. On success in install mode it builds dependencies.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.util.List;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixResourceBundle;

class OiicInstOHSetupWCCE
  implements OiifbWizOperation
{
  private OiisVariableOwner m_vo = null;
  /**
   * Non-null means setup failed; it replaces a boolean flag so the cause is kept for logging.
   */
  private Exception m_errorOcc = null;
  private String m_errmsg = null;
  private int m_nextInd = -1;
  
  public OiicInstOHSetupWCCE(OiisVariableOwner vo, int nextInd)
  {
    this.m_vo = vo;
    this.m_nextInd = nextInd;
  }
  
  public void dispose() {}
  
  public void initialize()
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_INSTACCESSSETUPWCCE_OH_INITIALIZE"));
    
    // Both error fields are cleared on each run, so a retry that succeeds reports no stale
    // failure.
    this.m_errorOcc = null;
    this.m_errmsg = null;
    String sErrorCode = null;
    try
    {
      OiicPullSession pSession = this.m_vo.getSession();
      pSession.setupOHAccessObjects();
    }
    catch (IOException e1)
    {
      // IO and lock failures get no error code, so their raw message is shown as it is, and they
      // are not written to the log.
      this.m_errmsg = e1.getMessage();
      this.m_errorOcc = e1;
    }
    catch (ClassNotFoundException e2)
    {
      this.m_errmsg = e2.getMessage();
      this.m_errorOcc = e2;
      // These failures get the OUI-22003 resource text, with the raw message added after it.
      sErrorCode = "OUI-22003";
    }
    catch (OiisCompLoadingException e3)
    {
      this.m_errmsg = e3.getMessage();
      this.m_errorOcc = e3;
      sErrorCode = "OUI-22003";
    }
    catch (OiitTargetLockNotAvailableException e4)
    {
      this.m_errmsg = e4.getMessage();
      this.m_errorOcc = e4;
    }
    catch (Exception e)
    {
      this.m_errmsg = e.getMessage();
      this.m_errorOcc = e;
      sErrorCode = "OUI-22003";
    }
    if (this.m_errorOcc != null)
    {
       if(sErrorCode != null){
         OiiolTextLogger.appendException(m_errorOcc);
         String sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErrorCode);
         // A raw message "x" yields "<OUI-22003 text> (x)"; an empty or null raw message yields
         // the resource text alone.
         if((m_errmsg != null) && (m_errmsg.length() > 0))
           this.m_errmsg = sErrMsg + " (" + m_errmsg + ")";
         else
           this.m_errmsg = sErrMsg;
       }
      // An IO or lock failure with an empty message shows no alert but still counts as an error in
      // doOperation.
      if ((this.m_errmsg != null) && (this.m_errmsg.length() > 0)) {
        OiifmAlert.displayError(this.m_errmsg);
      }
    }
  }
  
  public int doOperation(boolean isBack)
    throws OiifbEndIterateException
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("S_TL_INSTACCESSSETUPWCCE_OH_DOOPERATION"));
    if (isBack) {
      return 1;
    }
    // Checks that at least one staged top-level component is already installed in the target home;
    // this runs only when setup succeeded.
    if ((this.m_errorOcc == null) && (OiicPullSession.isLangAddonMode()) && (!isTLCIntersectionNonEmpty()))
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25038");
      
      OiifmAlert.displayError(sMsg, OiixResourceBundle.getString("S_ERROR"), "OUI-25038");
      
      // A bare exception marks the failure, because m_errorOcc being non-null is what the code
      // below tests.
      this.m_errorOcc = new Exception();
      this.m_errmsg = sMsg;
    }
    OiicPullSession pSession = this.m_vo.getSession();
    if (this.m_errorOcc != null) {
      // With no user to answer, in silent mode or when the source is suppressed, the stored
      // message ends the wizard iteration.
      if ((OiicPullSession.isSilentMode()) || (pSession.isSuppressedSource()))
      {
        throw new OiifbEndIterateException(this.m_errmsg);
      }
      // The forced-exit path sets exit code -2 and disposes the interface manager, then ends the
      // wizard with the stored message as a user end.
      if ((System.getProperty("oracle.installer.exitOnVarValidationFailure", "false").equals("true")))
      {
        OiicExitCode.setExitCode(-2);
        OiicSessionInterfaceManager sSessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        if (sSessionInterfaceManager != null) {
          sSessionInterfaceManager.dispose();
        }
        throw new OiifbEndIterateException(new OiifbUserEndException(this.m_errmsg));
      }
    }
    // The dependency graph is built only after the home access objects set up without error, and
    // only in install mode.
    if ((this.m_errorOcc == null) && (pSession.isInstallMode()))
    {
      OiiodDepEngine oDepEngine = pSession.getDepEngine();
      try
      {
        oDepEngine.depBuild();
      }
      catch (OiiodDepException exp)
      {
        // A dependency failure ends the wizard iteration instead of returning 1.
        throw new OiifbEndIterateException(exp);
      }
    }
    return this.m_errorOcc != null ? 1 : 0;
  }
  
  private boolean isTLCIntersectionNonEmpty()
  {
    OiicPullSession pSession = this.m_vo.getSession();
    OiiiInstallAreaControl iac = pSession.getInstallAreaControl();
    
    OiiiSourceAccess srcAccess = pSession.getSourceAccess();
    OiiiStageInventory osi = srcAccess.getStageInventory();
    List stageTLCVector = osi.getTopLevelComps(0);
    OiiiInstallInventory oInventory = iac.getInstallInventory();
    
    List oHTLCVector = oInventory.getTopLevelComps(getHomeIndex());
    List tlcIntersectionVector = stageTLCVector;
    // Keeps the staged top-level components (index 0) that also appear among the components of the
    // home found by getHomeIndex.
    tlcIntersectionVector.retainAll(oHTLCVector);
    return tlcIntersectionVector.size() > 0;
    
  }
  
  private int getHomeIndex()
  {
    int homeIndex = -1;
    OiisVariable oHomeNameVar = this.m_vo.getVariable("ORACLE_HOME_NAME");
    OiisVariable oHomeLocVar = this.m_vo.getVariable("ORACLE_HOME");
    String sLoc = (String)oHomeLocVar.getValue();
    String sName = (String)oHomeNameVar.getValue();
    
    OiiiInstallAreaControl oAreaControl = 
      (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
    OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
    if (null == oInventory) {
      return homeIndex;
    }
    List vHomes = oInventory.getHomes();
    
    // A null home list is treated as empty, so the index stays -1.
    int nHomeCount = vHomes != null ? vHomes.size() : 0;
    // Matches on home name, ignoring case; the first hit's own index is returned.
    for (int i = 0; i < nHomeCount; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.get(i);
      String sHomeName = oInfo.getName();
      boolean bSameHomeName = sHomeName.equalsIgnoreCase(sName);
      if (bSameHomeName)
      {
        homeIndex = oInfo.getIndex();
        break;
      }
    }
    return homeIndex;
  }
  
  public int getNext()
  {
    return this.m_nextInd;
  }
  
}
