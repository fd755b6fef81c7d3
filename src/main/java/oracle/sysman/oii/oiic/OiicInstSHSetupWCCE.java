/*
 * Sets up access to the software source for one wizard page, and redoes the work only when the
 * session reports that the source has changed. initialize settles FROM_LOCATION, first against the
 * startup location and then against the disk named by FROM_LOCATION_CD_LABEL. It then builds the
 * source access objects and updates the source configurations. On success it clears the session's
 * changed status, and on failure it stores the exception and a message for doOperation.
 * doOperation ends the wizard in silent or forced-exit cases, and otherwise returns 1 on failure
 * or 0 on success.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.net.ssl.SSLHandshakeException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

class OiicInstSHSetupWCCE
  implements OiifbWizOperation
{
  private OiisVariableOwner m_vo = null;
  /**
   * Null means the last initialize succeeded or had nothing to do.
   */
  private Exception m_errorOcc = null;
  private String m_errmsg = null;
  private int m_nextInd = -1;
  
  public OiicInstSHSetupWCCE(OiisVariableOwner vo, int nextInd)
  {
    this.m_vo = vo;
    this.m_nextInd = nextInd;
  }
  
  public void dispose() {}
  
  public void initialize()
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_INSTACCESSSETUPWCCE_SH_INITIALIZE"));
    
    this.m_errorOcc = null;
    this.m_errmsg = null;
    String sErrorCode = null;
    OiicPullSession pSession = this.m_vo.getSession();
    try
    {
      // An unchanged source means earlier setup still holds; the method returns with no error and
      // does not reset the change status.
      if (!pSession.hasSourceChanged())
      {
        return;
      }
      // May throw an IOException carrying an OUI-22001 message; the IOException handler below
      // catches it.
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
            sNewFromLocation = instSession.ensureValidDisk((String)cdLabelVar.getValue(), 1);
          }
        }
        if (sNewFromLocation != null)
        {
          // The disk location is used as a directory prefix for products.xml.
          sNewFromLocation = sNewFromLocation + "products.xml";
          sNewFromLocation = OiixPathOps.getNativeForm(sNewFromLocation);
          
          OiisVariable fromLocationVar = this.m_vo.getVariable("FROM_LOCATION");
          String sFromLocation = (String)fromLocationVar.getValue();
          sFromLocation = OiixPathOps.getNativeForm(sFromLocation);
          if (!sFromLocation.equals(sNewFromLocation))
          {
            fromLocationVar.setValue(sNewFromLocation);
            this.m_vo.addVariable(fromLocationVar);
          }
        }
      }
      // Configurations are updated only after the access objects exist; a failure in either skips
      // the change-status reset.
      pSession.setupSHAccessObjects();
      pSession.updateSourceConfigs();
    }
    catch (SSLHandshakeException e0)
    {
      // This handler must come before the IOException handler because SSLHandshakeException is a
      // subclass of IOException; the null message means no alert is shown.
      this.m_errmsg = null;
      this.m_errorOcc = e0;
    }
    catch (IOException e1)
    {
      this.m_errmsg = e1.getMessage();
      this.m_errorOcc = e1;
    }
    catch (ClassNotFoundException e2)
    {
      this.m_errmsg = e2.getMessage();
      this.m_errorOcc = e2;
      // These failures are shown as the OUI-22002 resource text followed by the raw message.
      sErrorCode = "OUI-22002";
    }
    catch (OiifbCancelException e3)
    {
      this.m_errmsg = e3.getMessage();
      this.m_errorOcc = e3;
      sErrorCode = "OUI-22002";
    }
    catch (OiiiDiskNotFoundException e4)
    {
      // Disk, IO and lock failures show their raw message without an error code.
      this.m_errmsg = e4.getMessage();
      this.m_errorOcc = e4;
    }
    catch (OiisCompLoadingException e5)
    {
      this.m_errmsg = e5.getMessage();
      this.m_errorOcc = e5;
      sErrorCode = "OUI-22002";
    }
    catch (OiisVarSettingException e6)
    {
      this.m_errmsg = e6.getMessage();
      this.m_errorOcc = e6;
      sErrorCode = "OUI-22002";
    }
    catch (OiitTargetLockNotAvailableException e7)
    {
      this.m_errmsg = e7.getMessage();
      this.m_errorOcc = e7;
    }
    catch (Exception e)
    {
      this.m_errmsg = e.getMessage();
      this.m_errorOcc = e;
      sErrorCode = "OUI-22002";
    }
    if (this.m_errorOcc != null)
    {
      if (sErrorCode != null)
      {
        // The stack is logged only in debug mode, and only for failures that carry an error code.
        if (OiicPullSession.isDebugMode()) {
          OiiolTextLogger.appendException(this.m_errorOcc);
        }
        String sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sErrorCode);
        if ((this.m_errmsg != null) && (this.m_errmsg.length() > 0)) {
          // A raw message "x" gives "<OUI-22002 text> (x)"; an empty raw message gives the
          // resource text alone.
          this.m_errmsg = (sErrMsg + " (" + this.m_errmsg + ")");
        } else {
          this.m_errmsg = sErrMsg;
        }
      }
      if ((this.m_errmsg != null) && (this.m_errmsg.length() > 0)) {
        OiifmAlert.displayError(this.m_errmsg);
      }
      OiisVariable oFromLoc = this.m_vo.getVariable("FROM_LOCATION");
      // After a failure the advice flag on FROM_LOCATION is cleared.
      oFromLoc.setAdvice(false);
    }
    else
    {
      // Clearing the change status makes later visits skip setup until the source changes again.
      pSession.resetSourceChangeStatus();
    }
  }
  
  public int doOperation(boolean isBack)
    throws OiifbEndIterateException
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("S_TL_INSTACCESSSETUPWCCE_SH_DOOPERATION"));
    if (isBack) {
      return 1;
    }
    if (this.m_errorOcc != null)
    {
      OiicPullSession pSession = this.m_vo.getSession();
      if ((OiicPullSession.isSilentMode()) || (pSession.isSuppressedSource())) {
        // The S_LOG_ALERT_ERROR text is put in front of the stored message when ending without a
        // user.
        throw new OiifbEndIterateException(OiixResourceBundle.getString("S_LOG_ALERT_ERROR") + this.m_errmsg);
      }
      // The exitOnVarValidationFailure property must be exactly "true" to force exit code -2 and
      // dispose the interface manager.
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
    // Returns 1 when the last setup failed and 0 when it succeeded.
    return this.m_errorOcc != null ? 1 : 0;
  }
  
  public int getNext()
  {
    return this.m_nextInd;
  }
  
  // Resolves a relative FROM_LOCATION against the installer startup location.
  private void updateFromLocation()
    throws IOException
  {
    OiisVariable fromLocationVar = this.m_vo.getVariable("FROM_LOCATION");
    String sFromLocation = (String)fromLocationVar.getValue();
    // HTTP sources and paths that already exist are left as given.
    if (OiixPathOps.isHttpLocation(sFromLocation)) {
      return;
    }
    File f = new File(sFromLocation);
    if (f.exists()) {
      return;
    }
    String sStartupLocation = System.getProperty("oracle.installer.startup_location");
    // A trailing separator is added so that startup location /tmp/inst joins stage/products.xml as
    // /tmp/inst/stage/products.xml.
    if (!sStartupLocation.endsWith(File.separator)) {
      sStartupLocation = sStartupLocation + File.separator;
    }
    sStartupLocation = OiixPathOps.getStandardForm(sStartupLocation);
    sStartupLocation = OiixPathOps.getNativeForm(sStartupLocation);
    sFromLocation = sStartupLocation + sFromLocation;
    f = new File(sFromLocation);
    // Only an existing regular file replaces FROM_LOCATION; a directory or a missing path leaves
    // it unchanged.
    if ((f.exists()) && (!f.isDirectory())) {
      try
      {
        String sCanonicalFromLocationPath = OiixPathOps.getFileCanonicalPath(sFromLocation);
        fromLocationVar.setValue(sCanonicalFromLocationPath);
      }
      catch (OiisVarSettingException oiisVarSettingException) {}catch (OiifbCancelException oiifbCancelException) {}catch (IOException e3)
      {
        // Canonicalization failures, unlike the two failure types ignored above, are turned into
        // an error: the OUI-22001 text is filled with the joined path and " (message)", or with an
        // empty string when there is no message.
        String sMsg = e3.getMessage();
        if ((sMsg != null) && (sMsg.length() > 0)) {
          sMsg = " (" + sMsg + ")";
        } else {
          sMsg = "";
        }
        String[] msgArr = { sFromLocation, sMsg };
        String errString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-22001");
        errString = MessageFormat.format(errString, msgArr);
        OiiolTextLogger.appendText(errString);
        // The formatted text is logged and thrown, so initialize records it as the error message
        // with no code prefix.
        throw new IOException(errString);
      }
    }
  }
}
