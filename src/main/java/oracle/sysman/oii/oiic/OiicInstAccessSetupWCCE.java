/*
 * Prepares the installer's source access objects for one wizard page and turns a failure into a
 * stored error that the page's next step acts on. initialize first settles FROM_LOCATION: a
 * relative path is resolved against the startup location, and if a CD label is set, the path is
 * repointed at the disk that ensureValidDisk returns. It then asks the session to set up access
 * objects, and records any failure in m_errorOcc and m_errmsg. doOperation reads that state: it
 * adds a language add-on check, then stops the wizard or reports failure.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.net.ssl.SSLHandshakeException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

class OiicInstAccessSetupWCCE
  implements OiifbWizOperation
{
  private OiisVariableOwner m_vo;
  /**
   * Set by initialize and read by doOperation; doOperation can also raise it when the language
   * add-on check fails.
   */
  private boolean m_errorOcc = false;
  private String m_errmsg;
  /**
   * Page index handed back unchanged by getNext, whatever the outcome.
   */
  private int m_nextInd;
  
  public OiicInstAccessSetupWCCE(OiisVariableOwner vo, int nextInd)
  {
    this.m_vo = vo;
    this.m_nextInd = nextInd;
  }
  
  public void dispose() {}
  
  public void initialize()
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("S_TL_INSTACCESSSETUPWCCE_INITIALIZE"));
    
    // Cleared on each run, so a failure from an earlier visit to this page does not carry over
    // once the setup succeeds.
    this.m_errorOcc = false;
    try
    {
      OiicPullSession pSession = this.m_vo.getSession();
      // Without a progress listener the method returns with no error recorded, and neither
      // FROM_LOCATION nor the access objects are touched.
      if (pSession.getProgressListener() == null) {
        return;
      }
      // Runs before the CD-label step, which compares against the FROM_LOCATION value this call
      // may have rewritten.
      updateFromLocation();
      
      OiisVariable cdLabelVar = this.m_vo.getVariable("FROM_LOCATION_CD_LABEL");
      if ((cdLabelVar != null) && (cdLabelVar.getValue() != null))
      {
        String sNewFromLocation = null;
        OiicInstallSession instSession = null;
        
        if ((pSession instanceof OiicInstallSession))
        {
          instSession = (OiicInstallSession)pSession;
          if (instSession != null) {
            // Only an install session can check the disk; for any other session type
            // sNewFromLocation stays null and FROM_LOCATION is left as it is.
            sNewFromLocation = instSession.ensureValidDisk((String)cdLabelVar.getValue(), 1);
          }
        }
        if (sNewFromLocation != null)
        {
          // The returned location is used as a directory prefix, so products.xml is appended to it
          // directly.
          sNewFromLocation = sNewFromLocation + "products.xml";
          sNewFromLocation = OiixPathOps.getNativeForm(sNewFromLocation);
          
          OiisVariable fromLocationVar = this.m_vo.getVariable("FROM_LOCATION");
          String sFromLocation = (String)fromLocationVar.getValue();
          sFromLocation = OiixPathOps.getNativeForm(sFromLocation);
          // Both sides are in native form, so a change in separators alone does not count as a
          // difference and does not trigger a rewrite.
          if (!sFromLocation.equals(sNewFromLocation))
          {
            fromLocationVar.setValue(sNewFromLocation);
            this.m_vo.addVariable(fromLocationVar);
          }
        }
      }
      // Comes last, so the access objects are built from the FROM_LOCATION settled above.
      pSession.setupAccessObjects();
    }
    catch (Exception ex)
    {
      // IOException, lock and missing-disk failures keep their own message; any other exception is
      // printed to stderr and replaced by a generic resource message.
      if ((!(ex instanceof IOException)) && (!(ex instanceof OiitTargetLockNotAvailableException)) && (!(ex instanceof OiiiDiskNotFoundException)))
      {
        ex.printStackTrace(System.err);
        this.m_errmsg = OiixResourceBundle.getString("S_ERROR_IN_FROM_TO");
      }
      else
      {
        this.m_errmsg = ex.getMessage();
      }
      // An SSLHandshakeException is an IOException, so its message is kept, but no alert is shown
      // for it.
      if (!(ex instanceof SSLHandshakeException)) {
        OiifmAlert.displayError(this.m_errmsg);
      }
      this.m_errorOcc = true;
      // Clears the advice flag on FROM_LOCATION after any setup failure.
      this.m_vo.getVariable("FROM_LOCATION").setAdvice(false);
    }
  }
  
  public int doOperation(boolean isBack)
    throws OiifbEndIterateException
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("S_TL_INSTACCESSSETUPWCCE_DOOPERATION"));
    
    OiicPullSession pSession = this.m_vo.getSession();
    // Going back returns 1 at once, skipping every error check.
    if (isBack) {
      return 1;
    }
    // In language add-on mode the staged top-level components must overlap those in the target
    // home; this is checked only when setup itself succeeded.
    if ((!this.m_errorOcc) && (OiicPullSession.isLangAddonMode()) && (!isTLCIntersectionNonEmpty()))
    {
      OiifmAlert.displayError(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25038"));
      
      this.m_errorOcc = true;
    }
    if (this.m_errorOcc) {
      // In silent mode, or when the source is suppressed, there is no user to answer, so the error
      // ends the wizard iteration.
      if ((OiicPullSession.isSilentMode()) || (pSession.isSuppressedSource())) {
        throw new OiifbEndIterateException(this.m_errmsg);
      }
      // When the exitOnVarValidationFailure property is exactly "true", the exit code is set to -2
      // and the interface manager is disposed before the wizard is ended as a user end.
      if ((System.getProperty("oracle.installer.exitOnVarValidationFailure", "false").equals("true")))
      {
        OiicExitCode.setExitCode(-2);
        OiicSessionInterfaceManager sSessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        if (sSessionInterfaceManager != null) {
          sSessionInterfaceManager.dispose();
        }
        throw new OiifbEndIterateException(new OiifbUserEndException());
      }
    }
    // Otherwise 1 reports the error to the caller and 0 reports success.
    return this.m_errorOcc ? 1 : 0;
  }
  
  private boolean isTLCIntersectionNonEmpty()
  {
    OiicPullSession pSession = this.m_vo.getSession();
    OiiiInstallAreaControl iac = pSession.getInstallAreaControl();
    
    OiiiSourceAccess srcAccess = pSession.getSourceAccess();
    OiiiStageInventory osi = srcAccess.getStageInventory();
    // The stage list comes from index 0 and the installed list from the matched home; retainAll
    // keeps only stage entries that the home also contains.
    Vector stageTLCVector = osi.getTopLevelComps(0);
    OiiiInstallInventory oInventory = iac.getInstallInventory();
    Vector oHTLCVector = oInventory.getTopLevelComps(getHomeIndex());
    Vector tlcIntersectionVector = stageTLCVector;
    tlcIntersectionVector.retainAll(oHTLCVector);
    return tlcIntersectionVector.size() > 0;
  }
  
  private int getHomeIndex()
  {
    // Stays -1 if there is no install inventory or no home name matches.
    int homeIndex = -1;
    OiisVariable oHomeNameVar = this.m_vo.getVariable("ORACLE_HOME_NAME");
    OiisVariable oHomeLocVar = this.m_vo.getVariable("ORACLE_HOME");
    String sLoc = (String)oHomeLocVar.getValue();
    String sName = (String)oHomeNameVar.getValue();
    
    OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
    OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
    if (null == oInventory) {
      return homeIndex;
    }
    Vector vHomes = oInventory.getHomes();
    int nHomeCount = vHomes.size();
    // The first home whose name matches ORACLE_HOME_NAME wins, ignoring case; its own getIndex
    // value is returned, not the loop position.
    for (int i = 0; i < nHomeCount; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);
      String sHomeName = oInfo.getName();
      boolean bSameHomeName =  sHomeName.equalsIgnoreCase(sName);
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
  
  // Resolves a relative FROM_LOCATION against the installer startup location.
  private void updateFromLocation()
  {
    OiisVariable fromLocationVar = this.m_vo.getVariable("FROM_LOCATION");
    String sFromLocation = (String)fromLocationVar.getValue();
    // HTTP sources are left as given.
    if (OiixPathOps.isHttpLocation(sFromLocation))
    {
      return;
    }
    File f = new File(sFromLocation);
    // A path that already exists as given is left unchanged.
    if (f.exists()) {
      return;
    }
    String sStartupLocation = System.getProperty("oracle.installer.startup_location");
    // Ensures a trailing separator, so a startup location of /tmp/inst and a value of
    // stage/products.xml join to /tmp/inst/stage/products.xml.
    if (!sStartupLocation.endsWith(File.separator)) {
      sStartupLocation = sStartupLocation + File.separator;
    }
    sStartupLocation = OiixPathOps.getStandardForm(sStartupLocation);
    sStartupLocation = OiixPathOps.getNativeForm(sStartupLocation);
    sFromLocation = sStartupLocation + sFromLocation;
    f = new File(sFromLocation);
    // Only an existing regular file is accepted; if the joined path is a directory or is missing,
    // FROM_LOCATION keeps its old value.
    if ((f.exists()) && (!f.isDirectory())) {
      try
      {
        // Failures from canonicalizing or setting the value are ignored, leaving FROM_LOCATION
        // unchanged.
        fromLocationVar.setValue(OiixPathOps.getFileCanonicalPath(sFromLocation));
      }
      catch (OiisVarSettingException oiisVarSettingException) {}catch (OiifbCancelException oiifbCancelException) {}
      catch (IOException localIOException) {}
    }
  }
}
