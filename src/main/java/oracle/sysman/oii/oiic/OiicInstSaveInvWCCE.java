/*
 * Saves the install inventory as one wizard step and does the housekeeping around that save.
 * initialize takes the session from the variable owner and reports progress. For install and clone
 * sessions it records the Java home for the home directory. On install sessions that meet a chain
 * of conditions, it backs up comps.xml before the save, then keeps the saved copy as comps.new.xml
 * and restores the backup. It then sets Unix permissions, releases per-home resources, marks
 * success and checks for cancellation. An IOException or a cancel becomes an
 * OiifbEndIterateException, and with no session only the inventory directory is cleaned up.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.property.OUIPropertiesManager;
import oracle.sysman.oui.property.PropertyUtil;
import oracle.sysman.oui.security.FilePermissions;

/**
 * The constructor sets the variable owner and actions phase, and initialize caches the interface
 * manager.
 */
public class OiicInstSaveInvWCCE implements OiifbWizOperation
{
  /**
   * Relative path joined to the home's scripts location when exec permissions are set on Unix.
   */
  private static final String EXT_BIN           = "ext/bin";
  /**
   * Supplies the session that initialize saves; a null session switches initialize to inventory
   * cleanup.
   */
  private OiisVariableOwner m_vo;
  /**
   * Used only by checkInstallInterruption to reach the progress control.
   */
  private OiifwActionsPhaseWCDE m_actionsPhaseWCDE;
  private OiicSessionInterfaceManager m_interfaceManager;
  /**
   * Variable name under which the computed Java home is stored for the home location.
   */
  private static final String JAVA_HOME = "JAVA_HOME";
  
  public OiicInstSaveInvWCCE(OiisVariableOwner vo,  OiifwActionsPhaseWCDE actionsPhaseWCDE)
  {
	m_vo = vo;
	m_actionsPhaseWCDE = actionsPhaseWCDE; 
  }

  /**
   *  Saves the inventory of the current session and updates the
   *  Oracle home inventory files and permissions.
   */
  @Override
  public void initialize() throws OiifbEndIterateException
  {
	OiicPullSession oSession = m_vo.getSession();
	// Everything in the try, including the file-count log after it, runs only when a session
	// exists.
	if (oSession != null) {
		
		try
		{
			String progMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PHASE_INPROGRESS_SAVE_INVENTORY");

			m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
                        // The listener may be null, so each progress call in this method is
                        // guarded by a null check.
                        OiifrProgressActionListener progressListener = (OiifrProgressActionListener)m_interfaceManager.getProgressListener();
			if (progressListener != null) 
			{
				progressListener.onStartPhase(16);
                                progressListener.setStatus(progMessage);
			}	

			OiicSessionContext ctx = oSession.getSessionContext();
			// Every inventory path below is built from this value by joining segments under it:
			// inventory, then ContentsXML, then the file name.
			String sOracleHomeLoc = (String)ctx.getVariable("ORACLE_HOME").getValue();
			String invDir = OiixPathOps.concatPath(sOracleHomeLoc, "inventory");
			
			// Only install and clone sessions record JAVA_HOME, and a missing value is logged, not
			// treated as an error.
			if(oSession instanceof OiicInstallSession || oSession instanceof OiicCloneSession)
			{
				// Record JAVA_HOME for this Oracle home
				String javaHome = PropertyUtil.getJavaHome(sOracleHomeLoc);
				if(null != javaHome)
				{
					OUIPropertiesManager propManager = OUIPropertiesManager.getInstance();
					propManager.addVariable(JAVA_HOME, javaHome, sOracleHomeLoc);
				}
				else
				{
					OiiolTextLogger.appendText("Unable to compute Java Home value.", OiiolTextLogger.LOG_BASIC);
				}
			}
			
			String sCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
			sCompsXML = OiixPathOps.concatPath(sCompsXML, "comps.xml");

			// The backup and new-file paths sit next to comps.xml in the same ContentsXML
			// directory.
			String sBakCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
			sBakCompsXML = OiixPathOps.concatPath(sBakCompsXML, "comps.xml.bak");
			
			String sNewCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
			sNewCompsXML = OiixPathOps.concatPath(sNewCompsXML, "comps.new.xml");
			
			// Copy comps.xml to comps.xml.bak before saving the inventory
			String rootShLoc = (String) ctx.getVarValue("ROOTSH_LOCATION");
			// A failure while backing up is logged and swallowed, so the inventory save below
			// still runs.
			try
			{
				if(oSession instanceof OiicInstallSession)
				{
					OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " This is a install session.");
					if(OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform()))
					{
						OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " The platform is unix.");
						if ( rootShLoc != null && rootShLoc != "" )
						{
							OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " The root.sh location is " + rootShLoc);
							if ( new File(rootShLoc).exists() )
							{
								OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " The root.sh location exists.");
								// Boolean.getBoolean is true only when the system property exists
								// and equals "true", ignoring case.
								if ( Boolean.getBoolean( "oracle.installer.saveInventoryOutsideInstall" ) )
								{
									OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " The System property '" + "oracle.installer.saveInventoryOutsideInstall" + "' is set.");
									if( sCompsXML != null && sCompsXML != "")
									{
										File fCompsXML = new File(sCompsXML);
										if( fCompsXML.exists() )
										{
											OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "Before saving the inventory." + " Copying file '" + sCompsXML + "' to '" + sBakCompsXML + "'.");
											// The backup is made only when comps.xml already
											// exists; otherwise the restore step later finds no
											// .bak file to rename.
											OiixFileOps.copyFile(sCompsXML, sBakCompsXML, true, false);
										}
									}
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				OiiolTextLogger.appendException(e);
	        }
			
	        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
	        
			// The clone XML flag is switched on only for the duration of this save call.
			iac.setSaveCloneXMLInfo(true);
			oSession.saveInventoryWithUpdate();
			iac.setSaveCloneXMLInfo(false);

			// Keep the saved comps.xml as comps.new.xml and restore the backed up comps.xml
			try
			{
				// Mirrors the pre-save condition chain, so the restore runs under the same
				// session, platform, root.sh and property checks as the backup.
				if(oSession instanceof OiicInstallSession)
				{
					OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " This is an Install session.");
					if(OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform()))
					{
						OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " The platform is unix.");
						if ( rootShLoc != null && rootShLoc != "" )
						{
							OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " The location of root.sh is " + rootShLoc);
							if ( new File(rootShLoc).exists() )
							{
								OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " The root.sh location exists");
								if ( Boolean.getBoolean( "oracle.installer.saveInventoryOutsideInstall" ) )
								{
									OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " The system property '" + "oracle.installer.saveInventoryOutsideInstall" + "' is set.");
									if( sCompsXML != null && sCompsXML != "")
									{
										File fCompsXML = new File(sCompsXML);
										if( fCompsXML.exists() && sNewCompsXML != null && sNewCompsXML != "")
										{
											OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " Copying the saved " + sCompsXML + " to " + sNewCompsXML);
											// The freshly saved comps.xml is copied first, because
											// the rename below overwrites comps.xml with the
											// pre-save backup.
											OiixFileOps.copyFile(sCompsXML, sNewCompsXML, true, false);
										}
									}
									if( sBakCompsXML != null && sBakCompsXML != "")
									{
										File fBakCompsXML = new File(sBakCompsXML);
										if( fBakCompsXML.exists() && sCompsXML != null && sCompsXML != "")
										{
											OiiolTextLogger.appendText("OiicSaveInvWCCE:" + "After saving the inventory." + " Copying the backed up " + sBakCompsXML + " to " + sCompsXML);
											// After this rename, comps.xml holds the pre-save
											// content and comps.new.xml holds the newly saved
											// content.
											OiixFileOps.rename(sBakCompsXML, sCompsXML);
										}
									}

								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				OiiolTextLogger.appendException(e);
	        }

			/*
			 * On Unix, set the permissions of the home's inventory directory
			 * and, if an ext path is set, the exec permissions of ext/bin.
			 */
			if (OiixInstallUtil.isUnix())
			{
				// Permissions are set only when the inventory lists a home at this location.
				OiiiInstallInventory instInv = iac.getInstallInventory();
				OiiiOracleHomeInfo oInfo = instInv.getHomeWithLocation(sOracleHomeLoc);
				if (oInfo != null) 
				{
					String homeInv = OiixPathOps.concatPath(sOracleHomeLoc, "inventory");
					FilePermissions.setPermissions(homeInv);
						
					// The scripts location is looked up by the home's index; exec permissions need
					// both an ext path setting and an existing scripts location.
					String scriptLoc = iac.getScriptsLoc(oInfo.getIndex());
					if (OiixOraparam.ifExtPathSet() && OiixUtil.isFileExists(scriptLoc))
					{
						String binLoc = OiixPathOps.concatPath(scriptLoc, EXT_BIN);
						FilePermissions.setExecPerms(binLoc);
					}
				}
			}
			// A next session counts only when NEXT_SESSION is true and the response file name is
			// non-empty; with NEXT_SESSION true but an empty name, bIsNextSession is false and the
			// reader lock is released.
			String sNextRspFile = (String) ctx.getVariable("NEXT_SESSION_RESPONSE").getValue();
			Boolean nextSessionVarValue = (Boolean) ctx.getVariable("NEXT_SESSION").getValue();
			boolean bNextRspFilePresent = ((sNextRspFile!=null) && sNextRspFile.length() > 0);
			// A null flag value counts as false.
			boolean bNextSessionFlag = (nextSessionVarValue == null) ? false : nextSessionVarValue.booleanValue();
			boolean bIsNextSession = (bNextSessionFlag && bNextRspFilePresent);	
			
			// In API mode, release the components list of this home
			if (OiixInstallUtil.isAPIMode())
			{
				// The home is looked up again here because the earlier lookup exists only inside
				// the Unix branch.
				OiiiInstallInventory instInv = iac.getInstallInventory();
				OiiiOracleHomeInfo oInfo = instInv.getHomeWithLocation(sOracleHomeLoc);
				// getHomeWithLocation may return null here, so the list is only disposed when
				// the home is found.
				if (oInfo != null)
					iac.getInstallInventory().disposeCompsList(oInfo.getIndex());
			}
			
			// Release the reader lock unless a next session follows
			if ( oSession instanceof OiicInstallSession && !bIsNextSession)
			{
				((OiicInstallSession)oSession).releaseReaderLock();
			}
			
			/*
			 * Now that we've saved the inventory
			 * we can set the success flag in the session.
			 */	
			if (oSession.isSuccessDefaulted())
				oSession.setSuccessfullInstallation(true);

			// Check if user has cancelled in previous panel.
			checkInstallInterruption();

			// Reached only after the cancel check has passed, so a cancelled install never reports
			// this phase as done.
			if (progressListener != null) 
			{
				progressListener.addPercentage(1);
                                progressListener.onDonePhase(16);
			}
		}
		catch(IOException ie) {
			// The resource message, with the exception text appended when present, is shown in an
			// error alert and then thrown to end the wizard iteration.
			ie.printStackTrace();
			String sMsg = OiixResourceBundle.getString("S_INVENTORY_ERROR");
			if (ie.getMessage() != null)
				sMsg += ie.getMessage();
			OiifmAlert.displayError(sMsg);
			throw new OiifbEndIterateException(sMsg);
		}
	    catch (OiifbCancelException ie) {
                // A cancel raised by the progress control is converted into an end-iterate
                // exception that carries its message.
                throw new OiifbEndIterateException(ie.getMessage());
	    }
	// Logs how many files are under the jre folder of the scratch path given by the system
	// property.
	OiiolTextLogger.appendText("SaveInvWCCE JRE files in Scratch :" + 
	    		OiixFileOps.countFiles(System.getProperties().getProperty("oracle.installer.scratchPath")+"/jre")); 
	}
    // No session: clean up the inventory directory.
	else {
		// Without a session, only the inventory directory is cleaned up, passing false.
		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		iac.cleanUpInvDir(false);
	}
}
/**
 * Checks with the Progress control to see if the install has been cancelled
 * if so an OiifbCancelException is thrown
 */
private void checkInstallInterruption() {
	// canContinue is the point where a cancel surfaces as OiifbCancelException, which initialize
	// converts.
	OiifbProgressControl progressControl = m_actionsPhaseWCDE.getProgressControl();
	progressControl.canContinue();
}

/**
 * Returns 1 when moving back and 0 otherwise.
 */
@Override
public int doOperation(boolean isBack)
{
        if (isBack) {
         return 1;
        }
        return 0;
}

/**
 * Holds nothing to release; the cached fields are left as they are.
 */
@Override
public void dispose()
{
  
}
}
