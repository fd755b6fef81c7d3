/*
 * Runs an installer session in silent mode, where no wizard pages or dialogs appear: page
 * variables are checked and validated, and alerts, warnings and results are written to the console
 * and the log. Ending the session is signalled by throwing OiifbEndIterateException. Configuration
 * tools run through one of two processConfigTools paths. The plugin-list path flattens the
 * per-session tool lists into m_pluginList and lets an OiifbConfigController run them, updating
 * entries through setStatus. The name-list path launches each tool with OiifbConfigLauncher and
 * blocks on m_toolFinishSync until workCompleted signals it. Both paths gather commands for failed
 * or skipped tools in m_sbLogBuffer, and reboot handling reads restart flags before calling the
 * session's reboot info.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigLauncher;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfoPerSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbSilentRetryAdapter;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodePhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwPrereqWCDE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixBufferOutputStream;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixWorkNotifiable;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;
import oracle.sysman.oip.oipf.oipfc.OipfcSilentModeProgress;

/**
 * This is the interface manager for Silent Mode Installations.
 * Implements the functionality required to display in Silent Mode.
 * In silent mode, there is no wizard(s). Messages and progress
 * are logged to the console.<p>
 * <b>Note:</b> For <i>Resource</i> related methods, please see the documentation
 * in the parent class.
 */
public class OiicSilentInterfaceManager extends OiicSessionInterfaceManager implements OiixWorkNotifiable
{
	/**
	 * Stores if user  has chosen to not run post install config tools (i.e silent -noconfig)
	 */
	private boolean m_bSkipAllConfigTools            = !Boolean.getBoolean("oracle.installer.config");
	/**
	 * Set the first time a "no configuration" notice is written, so the notice appears at most
	 * once even though launchTools runs once for recommended tools and once for optional tools.
	 */
	private boolean m_bNoConfigMsgPrinted          = false;
	/**
	 * Collects one "echo <tool name>" line and one command line per failed or skipped tool,
	 * through addToLogBuffer; each processConfigTools run replaces it with an empty buffer before
	 * returning.
	 */
	private StringBuffer m_sbLogBuffer             = new StringBuffer();
	// To hold the details of configuration tool for config regression
	private Vector m_configTools                   = new Vector();
	/**
	 * Created only by the plugin-list processConfigTools, so setAllToolStatus and
	 * launchToolsForCfw depend on that method having run first.
	 */
	private OiifbConfigController m_controller;

	/**
	 * The only exit codes launchTools accepts; isValidExitCode turns any other value into
	 * TOOL_FAILED.
	 */
	private static final int TOOL_CANCELED         = -1;
	private static final int TOOL_FAILED           = 1;
	private static final int TOOL_SUCCEEDED        = 0;

	private static final boolean s_debug           = false;

	/**
	 *  Formatted variable settings, written to the
	 *  console at the end of the session.
	 */
	private Vector m_logVars;

	//signalled when a launched config tool finishes
	private OiifbSyncObject m_toolFinishSync;
	/**
	 * Elements are cast to OiifbConfigToolInfo in launchTools, and index i in this list also
	 * selects detail i from m_phase, so the list must line up with the phase's recommended tool
	 * details.
	 */
	private Vector m_recToolNames;
	/**
	 * Same rule as m_recToolNames, lined up with the phase's optional auto-launched tool details.
	 */
	private Vector m_optToolNames;
	/**
	 * Created only by the name-list processConfigTools; addToLogBuffer asks it for the command
	 * line it logs.
	 */
	private OiifbConfigLauncher m_configLauncher;
	private OiicInstPostActionsPhase m_phase;
	private OiicPullSession m_pullSession;
	/**
	 * Becomes true when a tool of type 0 fails, and nothing here clears it. From then on every
	 * later tool in both launchTools passes is only written to the log buffer and is not launched.
	 */
	private boolean m_bSkipRemainingTools    = false;
	//store All the config tools with its run time settings
	private Vector m_pluginList = new Vector();
	/**
	 * True only after setSkipAllConfigTools has been called; it decides which of the two no-config
	 * notices is printed.
	 */
	private boolean noConfigSetForRootSh = false;
	/**
	 * Value returned to the wizard driver to mean "continue"; doInvSetupOperations compares the
	 * superclass result against it.
	 */
	private static final  int NEXT = 0;

	/**
	 * Default constructor.
	 */
	public OiicSilentInterfaceManager()
	{
		m_logVars = new Vector();
	}

	/**
     * process a wizard in the context of OUI extension points.
     * In Silent mode, no wizard is displayed. We simply validate the values
     * and return.
	 */
	public int doWizardPageOperation(
		OiifbWizChainDlgElem wizardElem,
		boolean isBack)
		throws OiifbEndIterateException
	{
		// The start time is taken only when time printing is on; otherwise lTime stays 0 and is
		// never read.
		long lTime = 0;
		if (OiixDebug.PRINT_TIME )
		{
			lTime = System.currentTimeMillis();
		}

		// Silent mode has no earlier page to return to, so a back request ends iteration at once
		// with an empty message.
		if(isBack){
			throw new OiifbEndIterateException("");
		}

		OiisVariableOwner oVarOwner  = wizardElem.getVarOwner();
		Vector            vInOutElems =  wizardElem.getInOutElems();

        // Any page variable that has no value ends the session; the listed names go to the console
        // and also become the exception text.
        Vector vUnInitializedElems = wizardElem.getAllUnInitializedElems();

        if(vUnInitializedElems != null && vUnInitializedElems.size() != 0)
        {
            String sErrorMsg = formatErrorMessage(vUnInitializedElems);
            OiiolTextLogger.writeMessageToConsole(sErrorMsg.toString());
            throw new OiifbEndIterateException(sErrorMsg.toString());
        }

		try
		{
            // A cancel raised during validation is wrapped, so callers only ever see
            // OiifbEndIterateException from this method.
            wizardElem.validate();
        }
		catch(OiifbCancelException e)
		{
	        throw new OiifbEndIterateException(e);
		}

		// Boolean.getBoolean is true only when the system property equals "true", ignoring case.
		// The formatted lines are cached and printed later by logVarDetails, not here.
		if (Boolean.getBoolean("oracle.installer.showVariables") )
		{
			// we cache the property values in a vector.
			setVariablesToLog(oVarOwner, vInOutElems);
		}

		if (OiixDebug.PRINT_TIME )
		{
			OiixDebug.printTimeMsg ( wizardElem.getDisplayName(), System.currentTimeMillis()-lTime );
		}
		// On the success path the page is never repeated; the result is always NEXT.
		return NEXT;
	}

	private String formatErrorMessage(Vector vUnInitializedElems)
	{
        // Builds "name(property)" entries joined by ",\n  ". For example, elements A with property
        // p and B with property q give "A(p),\n  B(q)". That text fills {0} of
        // S_SILENT_VAR_NOT_SET, and the result is placed after the S_LOG_ALERT_ERROR text.
        int size = vUnInitializedElems.size();

         StringBuffer sVarsList = new StringBuffer();

         for(int i=0;i<size;i++)
         {
            OiisDlgInOutElem elem = (OiisDlgInOutElem)vUnInitializedElems.elementAt(i);
            sVarsList.append(elem.getVarName());
            sVarsList.append("(" + elem.getProperty() + ")");

            // The separator goes only between entries, so a single element produces no trailing
            // comma.
            if(i != size -1 )
            {
                sVarsList.append(",\n  ");
            }
         }

        Object[] values = {sVarsList.toString()};
        // create the message text
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SILENT_VAR_NOT_SET");
        sMsg = MessageFormat.format(sMsg, values);

        StringBuffer sErrorMsg = new StringBuffer(
         OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ALERT_ERROR"));

        sErrorMsg.append(sMsg);

        return sErrorMsg.toString();
	}
	/**
	 * Writes the names and values of the variables passed
	 * to the console
	 */
	public void logVariablesToConsole(
			OiisVariableOwner oVarOwner,
			Vector vInOutElems)
	{
		  // Each element adds "   property (variable name) = value" to one buffer, and the whole
		  // buffer is written in a single console call.
		  int nSize = vInOutElems.size();

		  StringBuffer buf = new StringBuffer("");

		  for(int i=0 ; i < nSize; i++)
		  {
			OiisDlgInOutElem elem = (OiisDlgInOutElem)vInOutElems.elementAt(i);
			buf.append("   " + elem.getProperty());

			// The element's variable name is resolved through the owner, so the variable must
			// exist there; v is used without a null check.
			OiisVariable v = oVarOwner.getVariable(elem.getVarName());

			Object dispVal = v.getLogValue();

			buf.append(" (" +  v.getName() + ")");
			buf.append(" = ");

             dispVal = v.getLogValue();
			 // Array values are flattened to text before being appended; any other value is
			 // appended through its string form.
			 if(dispVal instanceof String[] )
				{
					dispVal = OiiolTextLogger.StringArrayToStringBuf( (String[]) dispVal);

				}

			buf.append(dispVal);
		  }

		  OiiolTextLogger.writeMessageToConsole(buf.toString());
	}
	/**
	 * Caches the names and values of the Variables passed,
	 *  which will be logged towards the End of the session
	 */
	public void setVariablesToLog(OiisVariableOwner oVarOwner, Vector vInOutElems)
	{
		  // Each element adds one formatted line to m_logVars. The four arguments are the
		  // property, the variable name, the display value (arrays flattened first) and the
		  // value-type string.
		  int nSize = vInOutElems.size();

		  for(int i=0 ; i < nSize; i++)
		  {
			OiisDlgInOutElem elem = (OiisDlgInOutElem)vInOutElems.elementAt(i);

			OiisVariable v = oVarOwner.getVariable(elem.getVarName());
			String sProperty = elem.getProperty();

			Object dispVal = v.getLogValue();

			 dispVal = v.getLogValue();

			 if(dispVal instanceof String[])
			 {
				 dispVal = OiiolTextLogger.StringArrayToStringBuf( (String[]) dispVal);
			 }

			 Object[] args = {sProperty, v.getName(), dispVal, v.getValueTypeLogString()};

			 //Vector which maintains a vector of
			 // properties and their values, which are
			 // written to console at the end of the session

			 m_logVars.addElement(OiixResourceBundle.getString
		                             ("oracle.sysman.oii.oiir.OiirRuntimeRes",
		                              "S_LOG_SETTING_VAR_VALUE_CONSOLE",args ));
		  }
	}
	/**
	 * Prints the variable details
	 * Called as part of the logging at the end of the Session.
	 */
	public void logVarDetails()
	{
		// The header and the closing rule are written only when at least one line was cached, so
		// an empty cache prints nothing.
		int iSize = m_logVars.size();
		if(iSize>0)
		{
			OiiolTextLogger.writeMessageToConsole(OiixResourceBundle.getString
					                                              ("oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                                           "S_LOG_VAR_CONSOLE" ));

		}
		for(int i=0; i< iSize;i++)
		{
			OiiolTextLogger.writeMessageToConsole(m_logVars.elementAt(i).toString());
		}
        if(iSize > 0)
        {
            OiiolTextLogger.writeMessageToConsole(
          "-----------------------------------------------------------------------------");
        }
	}

	/**
	 * Uses the Message to define which type of Error it was and returns a choice. <p>
	 */
	public int displayAlert(String title, String msg, int alertType, int userChoices, int defaultChoice,int severity,boolean bSelectable)
	{
		// The selectable flag has no meaning without a dialog, so it is dropped and the
		// six-argument form decides the result.
		return displayAlert(title, msg, alertType ,userChoices ,defaultChoice ,severity);
	}

	/**
	 * Logs the alert and returns a choice. <p>
	 * The default choice is returned unless the severity requires the
	 * application to stop, in which case ignore, retry or abort is
	 * chosen from the allowed user choices, in that order.
	 */
	public int displayAlert(String title, String msg, int alertType, int userChoices, int defaultChoice,int severity)
	{
		// The formatted alert is written twice on purpose: once to the console only, and once to
		// the log file only.
		int result = defaultChoice;
		String sMsg = OiifmAlert.formatAlertMessageForLog(severity, msg );
		OiiolTextLogger.writeMessageToConsole( sMsg );		//Write to console not to Logfile.
		OiiolTextLogger.appendErrorText(sMsg,false);		// Log to file not to console

		// For severity 20 the default choice is ignored and the result comes from the userChoices
		// bits. For example, userChoices 6 (bits 4 and 2) gives 4, userChoices 3 gives 2, and
		// userChoices 1 or 0 gives 1 even when bit 1 is not set.
		if(severity == 20)
		{
			if((userChoices & 4)==4){
				result=4;
			} else if((userChoices & 2)==2){
				result=2;
			} else {
				result=1;
			}
		}

		return result;
	}

	/**
     * Returns the progress listener, creating a silent one if none is set.
	 */

	public OiixProgressListener getProgressListener()
	{
        // Created lazily on first use; setProgressListener and the setup*Progress methods replace
        // it.
        if(m_progressListener!=null)
        {
          return m_progressListener;
        }

       	OiicSilentInstallPhaseProgressListener l = new OiicSilentInstallPhaseProgressListener();
       	l.setIvwPhase(true);
       	m_progressListener = l;

         return m_progressListener;
	}

    public void setProgressListener(OiixProgressListener listener)
    {
        m_progressListener = listener;
    }

	public OiicInstallCancelHandler getInstallCancelHandler(int flags,String msg,int type)
	{
		// A new handler is made on every call and bound to this manager.
		return new OiicSilentModeCancelHandler(this, flags,msg,type);
	}

	/**
	 * Returns a OiifbSilentRetryAdapter. <p>
	 *
	 * @return  OiifbSilentRetryAdapter  A Reference to the newly created OiifbSilentRetryAdapter Class
	 *
	 */
	public OiifbIRetry getRetryHandler(String msg,int flags,int type)
	{
		// No retry prompt can be shown, so a silent adapter is returned and the title and cancel
		// flag of the other overload are ignored.
		return new OiifbSilentRetryAdapter(msg,flags,type);
	}
	/**
	 * Returns a OiifbSilentRetryAdapter. <p>
	 *
	 * @return  OiifbSilentRetryAdapter  A Reference to the newly created OiifbSilentRetryAdapter Class
	 *
	 */
	public OiifbIRetry getRetryHandler(String title,String msg,int flags,int type,boolean bCancel)
	{
		return getRetryHandler(msg,flags,type) ;
	}

	/** Checks the licence acceptance variable. <p>
	 *         Ends the session if the licence was explicitly not accepted.<p>
	 *
	 *  @return  true for all other cases
	 **/
	public boolean processLicenceDialog ( ) throws OiifbEndIterateException
	{
		// we assume true for all conditions
		boolean bRetVal = true;
		// With no licence file there is nothing to accept, and the method returns true.
		String lic= getLicenceFileName();
		if (lic== null) {
			// no licence file provided , exit out
			return bRetVal;
		}
		OiicPullSession oSession = null;
		// Only pull sessions are checked for ACCEPT_LICENSE_AGREEMENT; any other session type
		// passes without a message.
		if (getSession() instanceof OiicPullSession)
		{
			// check if the variable is availale
			oSession = (OiicPullSession) getSession();

			OiisVariable oVar = oSession.getSessionContext().getVariable("ACCEPT_LICENSE_AGREEMENT");

			// The value must be a Boolean. Null means the variable was never set, and the licence
			// then counts as accepted without a message.
			Boolean val = (Boolean)oVar.getValue();
			if (val !=null) {
				Object [] args = {lic};
				// An explicit false ends the session after printing the reason; true only prints
				// an acceptance note.
				if (val == false)
				{
					String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
							 "S_SILENT_LICENSE_FALSE" , args );
					OiiolTextLogger.writeMessageToConsole(sMsg );
					throw new OiifbEndIterateException(sMsg);
				} else {
					OiiolTextLogger.writeMessageToConsole(
				     OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						 "S_SILENT_LICENSE_TRUE" , args )) ;
				}
			}
		}
		return bRetVal;
	}

	/**
	 * Used as post-processing before rerturning the ROOT.SH message.
	 *
	 * @return  String The qualified ROOT.SH Message
	 *
	 */
	public String getRootSHMessage(Object[]  args,boolean bCluster)
	{
	    // Picks the cluster or single-node resource key; args fills that message's placeholders.
	    return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	    bCluster?"S_RUN_ROOTSH_CLUSTER_SILENT" :
	             "S_RUN_ROOTSH_PROMPT_SILENT",
	             args);
	}

	/**
	 * Used by the Session Manager and various modules to write to
	 * the console and the Log File.
	 */
	public	void logMessage(String sMessage)
	{
		// Writes to the console and also appends to the log file, unlike displayAlert, which
		// splits the two.
		OiiolTextLogger.writeMessageToConsole( sMessage );
		OiiolTextLogger.appendText(sMessage);
	}

	/**
     *    does Inventory Setup operation like setGroupName, setInstLoc
	 */
	public int doInvSetupOperations(String sInvLoc, String unixGroup) throws OiifbEndIterateException
	{
		// Any result other than NEXT from the shared setup ends the silent session, since no page
		// can be shown to correct the input.
		int retVal = super.doInvSetupOperations(sInvLoc,unixGroup);
		if(retVal == NEXT){
			return retVal;
		}
		else {
			throw new OiifbEndIterateException("");
		}
	}

	public boolean performInvSetupRootOperations(String[] nodeList) throws IOException
	{
		// No root work runs here. Pull sessions are only flagged as needing the root script, and
		// the method always reports success.
		if (getSession() instanceof OiicPullSession)
		{
			OiicPullSession oSession = (OiicPullSession)getSession();
			oSession.setInstRootSHNeeded(true);
		}
		return true;
	}

	public void showMessage(String sMessage)
	{
		// The superclass handling runs first, then the same text goes to the console.
		super.showMessage(sMessage);
		OiiolTextLogger.writeMessageToConsole(sMessage);
	}

	public String getDiskLocation(String sDefaultLoc, String label, int nDiskNumber)
	throws OiiiDiskNotFoundException
	{
		// No one can insert a disk in silent mode, so the method always writes the message after a
		// blank line and throws, whatever the default location or disk number.
		Object[] args = {label};
	    String sMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_USER_CANCEL_DISK_FIND",args);

	    //Write to console
		//always throw DiskNotFoundException in silent mode
		OiiolTextLogger.writeMessageToConsole("");
		OiiolTextLogger.writeMessageToConsole( sMessage );
		throw new OiiiDiskNotFoundException(sMessage);

	}

	public int getToolCount()
	{
		// Adds the recommended and optional list sizes of every per-session wrapper. For example,
		// wrappers holding 2+1 and 0+3 tools give 6.
		int iToolCount  = 0;
		if(null!=m_configTools)
		{
			int size = m_configTools.size();
			for (int i = 0; i < size; i++)
			{
				OiifbConfigToolInfoPerSession configToolWrapper =
					(OiifbConfigToolInfoPerSession)m_configTools.elementAt(i);
				iToolCount += configToolWrapper.getRecPluginList().size();
				iToolCount += configToolWrapper.getOptPluginList().size();
			} // for
		} // if

		return iToolCount;

	}

	/*
	 * For all Config Tools, fill details in Vector - m_pluginList
	 */
	public void listPlugins()
	{

		// Each call inserts from position 0, so on an empty list each wrapper's recommended tools
		// come before its optional ones, in wrapper order. Any entries already present move behind
		// the new ones.
		int rowCount = 0;

		if(null!=m_configTools)
		{
			int size = m_configTools.size();
			for (int i = 0; i < size; i++)
			{
				OiifbConfigToolInfoPerSession configToolWrapper =
					(OiifbConfigToolInfoPerSession)m_configTools.elementAt(i);

				Vector recTools = configToolWrapper.getRecPluginList();

                // A null list is skipped, so a wrapper may leave out either kind of tool.
                if (null != recTools)
				{
					for (int k = 0; k < recTools.size(); k++) {
					   m_pluginList.add(rowCount++, recTools.elementAt(k)) ;
				    }
                }

				Vector optTools = configToolWrapper.getOptPluginList();

				if (null != optTools)
				{
					for (int j = 0; j < optTools.size(); j++)
					{
					   m_pluginList.add(rowCount++, optTools.elementAt(j)) ;
					}
				}
			}
		}
	}

	// method for config regression
	public int processConfigTools(
			OiifwAutoConfigWCDE wizElem,
			boolean isBack,
			OiicInstPostActionsPhase postActionsPhase,
			Vector pluginList)
			throws OiifbEndIterateException
			{
		    // reset member vars
			m_configTools = pluginList ;
			// These fields are read later by launchToolsForCfw and by the status callbacks
			// (setStatus, getToolInfo, getToolCount), so they must be set before launching.
			m_phase = postActionsPhase;
			m_pullSession = wizElem.getInstallSession() ;

			// A new controller and a new sync object are made for each run, so flags from an
			// earlier run do not carry over.
			m_controller = new OiifbConfigController() ;

			//signalled when a launched config tool finishes
			m_toolFinishSync = new OiifbSyncObject();
			// Must run before launching so that m_pluginList holds the entries that setStatus
			// looks up by key.
			listPlugins();


            long lTime = 0;
            // Time, memory and disk figures are printed only when a debug flag is on and at least
            // one tool exists.
            boolean isDebugTMD =  OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;
            Vector vVolumeInfo = null;
            int size = getToolCount();
            if( size > 0 && isDebugTMD  )
            {
                lTime = System.currentTimeMillis();
                vVolumeInfo = m_pullSession.getVolumeInfo();

                OiixDebug.printConfigDebugTMDMesages("Start of launching config tools ", lTime, 0, vVolumeInfo );
            }

			String sStartOfToolsMsg = OiixResourceBundle.getString(
		          "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_BEGIN_TOOLS");

			OiiolTextLogger.writeToLogAndConsole(sStartOfToolsMsg);

			// The boolean result is not used here; success is read back from the controller's
			// failure flags.
			launchToolsForCfw();
			boolean bAllRecSucceeded = !(m_controller.isRecommendedToolFailed());
			boolean bAllOptSucceeded = !(m_controller.isOptionalToolFailed());



            if( size > 0 && isDebugTMD  )
            {
                long lElapsedTime = System.currentTimeMillis();
                OiixDebug.printConfigDebugTMDMesages("End of launching config tools ", lElapsedTime , lElapsedTime - lTime, vVolumeInfo );
            }




			// Running with configuration tools skipped always takes the else branch, even when
			// nothing failed, so the commands still get logged.
			if (bAllRecSucceeded && bAllOptSucceeded && !m_bSkipAllConfigTools)
			{
			  //log to runInstaller only.
			    OiiolTextLogger.appendText(OiixCFOps.getConfigToolCommandsMessage(false));
			    OiiolTextLogger.appendText("-----------------------------------------------------------------------------",Integer.MAX_VALUE);
			}
			else
			{
			    // Emptied first, so logUnsuccessfulTools does not print lines left from an earlier
			    // run.
			    m_sbLogBuffer = new StringBuffer();
			    logUnsuccessfulTools();
			}

			// Cleared again so the next run starts with an empty buffer.
			m_sbLogBuffer = new StringBuffer();


			// set to false if config tools fail.
			m_pullSession.setSuccessfulOptionalTools(bAllOptSucceeded);
			m_pullSession.setSuccessfulRecommendedTools(bAllRecSucceeded);
			return NEXT;
			}




	public int processConfigTools(
				OiifwAutoConfigWCDE wizElem,
				boolean isBack,
				OiicInstPostActionsPhase postActionsPhase,
				Vector recToolNames,
				Vector optToolNames)
			throws OiifbEndIterateException
	{   // reset member vars
		// These fields are read by launchTools and addToLogBuffer, so they must be set before any
		// tool starts.
		m_recToolNames = recToolNames;
		m_optToolNames = optToolNames;
		m_phase = postActionsPhase ;
		m_pullSession = wizElem.getInstallSession() ;
		// The launcher is built around this phase's tool details; index i in launchTools refers to
		// the same positions.
		m_configLauncher = new OiifbConfigLauncher(postActionsPhase);
		//signalled when a launched config tool finishes
		m_toolFinishSync = new OiifbSyncObject();

		long lTime = 0;
		boolean isDebugTMD =  OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;
		Vector vVolumeInfo = null;
		// Both lists must be non-null, since their sizes are read directly.
		int size = m_optToolNames.size() + m_recToolNames.size();
		if( size > 0 && isDebugTMD  )
		{
		  lTime = System.currentTimeMillis();
		  vVolumeInfo = m_pullSession.getVolumeInfo();

		  OiixDebug.printConfigDebugTMDMesages("Start of launching config tools ", lTime, 0, vVolumeInfo );
		}

		String sStartOfToolsMsg =
			OiixResourceBundle.getString(
				"oracle.sysman.oii.oiir.OiirRuntimeRes",
				"S_LOG_BEGIN_TOOLS" );

		OiiolTextLogger.writeToLogAndConsole(sStartOfToolsMsg);



		// Recommended tools run first. If one fails, m_bSkipRemainingTools makes the optional pass
		// only log its tools instead of launching them.
		boolean bAllRecSucceeded = launchTools(true) ;
		boolean bAllOptSucceeded = launchTools(false) ;

		if( size > 0 && isDebugTMD  )
		{
		  long lElapsedTime = System.currentTimeMillis();
		  OiixDebug.printConfigDebugTMDMesages("End of launching config tools ", lElapsedTime , lElapsedTime - lTime, vVolumeInfo );
		}



		// Any failure, or skipping all tools, writes the per-home commands and the buffered echo
		// lines, then saves the buffer to the config tool commands file.
		if (!bAllRecSucceeded || !bAllOptSucceeded || m_bSkipAllConfigTools)
		{
			logUnsuccessfulTools();
			//log the skipped tools
			logSkippedConfigTools();
		}

        m_sbLogBuffer = new StringBuffer();

		// The optional-tools flag takes the combined result of both passes.
		m_pullSession.setSuccessfulOptionalTools(bAllRecSucceeded && bAllOptSucceeded);
		return NEXT;

	}

	private void setPhase(OiiiCompInstallID cid, int pNum)
	{
		// Records the given phase number for the component in the session plan.
		m_pullSession.getSessionPlan().setAdditionPhase(cid,pNum);

	}

	public OiifbConfigToolInfo getToolInfo(int index)
	{
		// Position-based lookup into m_pluginList; Vector.elementAt throws
		// ArrayIndexOutOfBoundsException for an index outside the list.
		return ( (OiifbConfigToolInfo)m_pluginList.elementAt(index) );
	}

	public void setAllToolStatus(int status)
	{
		// Every entry gets the status. Type 0 entries also mark recommended tools as skipped on
		// the controller, and type 1 entries mark optional ones; other types only change status.
		// Requires m_controller to be set.
		for(int row = 0; row < m_pluginList.size(); row++)
		{
			OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_pluginList.elementAt(row);
			toolInfo.setToolStatus(status);
			m_pluginList.setElementAt(toolInfo,row);
			if(toolInfo.getToolType() == 0)
			   m_controller.setRecommendedToolsSkipped();
			else if (toolInfo.getToolType() == 1)
			   m_controller.setOptionalToolsSkipped();
		}
	}

	public void setStatus(
	  String toolname,
	  String oraHomeName,
	  String toplevelName,
	  String compName,
	  String actionName,
	  String stepIdx,
	  String microStepIdx,
	  int status,
	  String sMsg)
	{
			// An entry matches only when tool name, home, aggregate name, action, step and
			// micro-step all match; toplevelName is not compared. Only the first match is updated,
			// and the string arguments must be non-null because equals is called on them.
			for(int row = 0; row < m_pluginList.size(); row++)
			{
				OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_pluginList.elementAt(row);
				// this combination should be enough to be a unique key identified
				if ( toolname.equals(toolInfo.getToolName()) &&
					 oraHomeName.equals(toolInfo.getOraHome()) &&
					 compName.equals(toolInfo.getAggrName() ) &&
					 actionName.equals(toolInfo.getActionID() ) &&
					 stepIdx.equals(toolInfo.getStepIndex() ) &&
					 microStepIdx.equals(toolInfo.getMicroStepIndex() ))
				{
					// The message is stored as the tool's command text, and logUnsuccessfulTools
					// can later report it.
					toolInfo.setToolStatus(status);
					toolInfo.setToolCommand(sMsg);
					m_pluginList.setElementAt(toolInfo,row);
					break;
				}
			}
	}

	public OiifbConfigToolInfo getToolInfo(
	  String toolname,
	  String oraHomeName,
	  String toplevelName,
	  String compName,
	  String actionName,
	  String stepIdx,
	  String microStepIdx)
	{
			// Uses the same six-field key as setStatus and returns null when no entry matches.
			OiifbConfigToolInfo oToolInfo = null ;
			for(int row = 0; row < m_pluginList.size(); row++)
			{
				OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo)m_pluginList.elementAt(row);
				// this combination should be enough to be a unique key identified
				if ( toolname.equals(toolInfo.getToolName() ) &&
					 oraHomeName.equals(toolInfo.getOraHome()) &&
					 compName.equals(toolInfo.getAggrName() ) &&
					 actionName.equals(toolInfo.getActionID() ) &&
					 stepIdx.equals(toolInfo.getStepIndex() ) &&
					 microStepIdx.equals(toolInfo.getMicroStepIndex() ))
				{
					oToolInfo = toolInfo;
					break;
				}
			}
			return oToolInfo ;
	}

	private boolean launchToolsForCfw()

	{

		boolean allSucceeded = true;
		boolean bRecommendedToolFailed = false;
		int size = getToolCount();
		boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;
		Vector vVolumeInfo = null;


		if( size > 0 && isDebugTMD  )
		{
		  vVolumeInfo = m_pullSession.getVolumeInfo();
		}

		// Passes this manager, the skip flag, the phase and the session to the controller; the
		// controller then runs every tool itself.
		m_controller.initialize(
					  this,
					  m_bSkipAllConfigTools,
					  m_phase,
					  m_pullSession) ;

		// Returns only after the controller has run the tools; the outcome is read from its
		// failure flags just below.
		m_controller.launchConfigToolsForSilent();



		if ( ! m_controller.isRecommendedToolFailed() &&
			   ! m_controller.isOptionalToolFailed() )
		{
			allSucceeded = true ;
		}
		else
		{
			allSucceeded = false ;
        }

		// Skipping all tools forces a false result, so the no-config notice below is printed even
		// though nothing failed.
		if (m_bSkipAllConfigTools)
		{
			allSucceeded = false;
		}

		if (!allSucceeded)
		{
			String rerunStr = "";
			// When both kinds failed, the recommended-tool message wins.
			if (m_controller.isRecommendedToolFailed())
			{
			  rerunStr= OiixResourceBundle.getString("S_WARNING_FAILED_RECOMMENDED_TOOLS");
			}
			else if (m_controller.isOptionalToolFailed())
			{
			  rerunStr= OiixResourceBundle.getString("S_WARNING_FAILED_OPTIONAL_TOOLS");
			}



			// When skipping, a single notice is printed, worded by whether setSkipAllConfigTools
			// was called. Otherwise the rerun message is shown as an error alert.
			if (m_bSkipAllConfigTools && !m_bNoConfigMsgPrinted)
			{
				 if(noConfigSetForRootSh)
				 {
	                OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(
		                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                 "S_NOCONFIG_OPTION_SELECTED"));
				 }
				 else
				 {
				    OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(
		                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                 "S_NOCONFIG_OPTION_SELECTED_WITHOUT_ROOTSH"));
				 }
				m_bNoConfigMsgPrinted = true;
			}
			else if (!m_bSkipAllConfigTools)
			{
			   OiifmAlert.displayError(rerunStr);
			}
		}


		return allSucceeded;

	}


	private boolean launchTools(boolean bRecommended)
	{
		boolean allSucceeded = true;
		boolean bRecommendedToolFailed = false;

		// With all tools skipped the pass reports failure even when its list is empty, which sends
		// processConfigTools to its logging branch.
		if(m_bSkipAllConfigTools) {
			allSucceeded = false;
		}

		OiisConfigToolDetails toolDetails = null;
		// Picks the list for this pass. Index i indexes both this list and the phase's matching
		// tool details.
		Vector toolNames = bRecommended ?  m_recToolNames : m_optToolNames ;
		int size = toolNames.size();
		boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;
		Vector vVolumeInfo = null;


		if( size > 0 && isDebugTMD  )
		{
		  vVolumeInfo = m_pullSession.getVolumeInfo();
		}

	    for(int i = 0; i < size; i++)
		  {
		  long lCurTime = System.currentTimeMillis();
		  try {
			  // Registers this manager so that workCompleted can signal m_toolFinishSync; a
			  // failure to register is ignored.
			  m_configLauncher.setWorkNotifiable(this);

		  } catch (Exception e) {

		  }

		    // The tool's type decides both its launch type and whether its failure stops the
		    // remaining tools.
		    OiifbConfigToolInfo ctInfo = (OiifbConfigToolInfo) toolNames.elementAt(i);
			String curToolName = ctInfo.getToolName();
			OiixBufferOutputStream outStream = new OiixBufferOutputStream();
			if (bRecommended)
			{
			  toolDetails =
				  m_phase.getReqConfigToolDetails(i);
		    }
			else
			{
			  toolDetails =
				m_phase.getOptALConfigToolDetails(i);
			}
			int toolResult = TOOL_FAILED;

			int nToolsType = 1;
			try
			{
				// 1 for required tools, 2 for optional auto-launched tools
				nToolsType = ctInfo.getToolType() ==  0?
							  1 :
							2 ;
				// A skipped tool is only written to the buffer. The continue skips the phase
				// update, the failure handling and the per-tool timing for it.
				if ( m_bSkipRemainingTools || m_bSkipAllConfigTools )
				{
					if (bRecommended)
					{
						 addToLogBuffer(toolDetails, nToolsType, i);
					}
					else
					{
						 addToLogBuffer(toolDetails, nToolsType, i);
					}
					continue;
				}
				else
				{
					 OiiolTextLogger.writeToLogAndConsole(
					 "-----------------------------------------------------------------------------");
					// Starts the tool and then waits for workCompleted. If the signal already
					// arrived while the tool ran, sync is skipped so the thread does not wait for
					// a signal that has already happened.
					m_configLauncher.onSelectConfig(curToolName, i, nToolsType, outStream);
					 if ( !m_toolFinishSync.signalHappenedBeforeSync() )
					 {
						  m_toolFinishSync.sync();
				     }
					 // Read only after the wait, so it refers to the tool just launched.
					 toolResult = m_configLauncher.getResultFromLastTool();
					 //currently we not supporting weird exit codes

					 if (!isValidExitCode(toolResult))
					 {
						toolResult = TOOL_FAILED ;
					 }
				}
			} catch (Exception e) {
			   // After an exception toolResult keeps its last value: TOOL_FAILED unless a valid
			   // result had already been read.
			   e.printStackTrace();
			}

			OiisPostInstallTool pTool = null;
			if (bRecommended)
			  pTool = m_phase.getReqConfigToolDetails(i).getPostInstallTool();
			else
			  pTool = m_phase.getOptALConfigToolDetails(i).getPostInstallTool();


		   // A failed or canceled tool sets phase 40 for its component and, in install mode, calls
		   // runOuica(false); a successful tool sets phase 50.
		   if (toolResult == TOOL_FAILED)
		   {
			  OiisCompContext c = pTool.getCompContext();
			  setPhase(c.getCompInstallID(), 40);
			  if(m_pullSession.isInstallMode())
			  {
			       ((OiicInstallSession)m_pullSession).runOuica(false);
			  }

		   }
		   else if (toolResult == TOOL_CANCELED)
		   {
			  OiisCompContext c = pTool.getCompContext();
			  setPhase(c.getCompInstallID(), 40);
			  if(m_pullSession.isInstallMode())
			  {
			    ((OiicInstallSession)m_pullSession).runOuica(false);
			  }

		   }
		   else if (toolResult == TOOL_SUCCEEDED)
		   {
			  OiisCompContext c = pTool.getCompContext();
			  setPhase(c.getCompInstallID(), 50);
		   }
		   else
		   {
			  allSucceeded = false;
		   }

			// Every unsuccessful tool is buffered for the log. A type 0 failure also stops the
			// later tools in this pass and the next one.
			if (toolResult != TOOL_SUCCEEDED)
			{
				allSucceeded = false;
				addToLogBuffer(toolDetails, nToolsType, i);
				if( ctInfo.getToolType() == 0 )
				{
				  m_bSkipRemainingTools = true;
				  bRecommendedToolFailed = true;
				}
			}

			// Per-tool time, memory and disk output, measured from the start of this iteration.
			if( isDebugTMD  )
			{
			  long lElapsedTime = System.currentTimeMillis();
			  OiixDebug.printConfigDebugTMDMesages("Config Tool : " + curToolName, lElapsedTime , lElapsedTime - lCurTime, vVolumeInfo );
			}



		} // for

		if (!allSucceeded) {
			// The message key depends only on whether a type 0 tool failed in this pass.
			String rerunStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
					 bRecommendedToolFailed ?
					           "S_WARNING_FAILED_RECOMMENDED_TOOLS" :
				               "S_WARNING_FAILED_OPTIONAL_TOOLS");

		// Same once-only no-config notice as in launchToolsForCfw; otherwise the rerun message is
		// shown as an error alert.
		if (m_bSkipAllConfigTools && !m_bNoConfigMsgPrinted)
		{
				 if(noConfigSetForRootSh)
				 {
	                OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(
		                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                 "S_NOCONFIG_OPTION_SELECTED"));
				 }
				 else
				 {
				    OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString(
		                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                 "S_NOCONFIG_OPTION_SELECTED_WITHOUT_ROOTSH"));
				 }
				m_bNoConfigMsgPrinted = true;
		}
		else if (!m_bSkipAllConfigTools)
			{
			   OiifmAlert.displayError(rerunStr);
			}

		}		// allSucceeded?
		return allSucceeded;
	}


    // OiixWorkNotifiable
	public void workStarted(Object o)
	{
	}
	/**
	 * Called when a launched tool finishes. For a launcher it logs the last result; for example,
	 * result 1 fills {0} of S_LOG_TOOL_RESULT.
	 */
	public void workCompleted(Object o)
	{
	   if (o instanceof OiifbConfigLauncher)
		{
		 OiifbConfigLauncher configLauncher = (OiifbConfigLauncher)o;
		 // calls getResult from last tool
		 int toolResult = configLauncher.getResultFromLastTool();

		 String sMsg =
		  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_TOOL_RESULT");

		 sMsg = MessageFormat.format(sMsg, new Integer (toolResult) );
		 OiiolTextLogger.writeToLogAndConsole( sMsg );
		}

	   // Signals for any object passed in, which releases the wait in launchTools.
	   // m_toolFinishSync must already have been created by processConfigTools.
	   m_toolFinishSync.signal();
	}


	// currently we are only defining this method to make sure that the
	// toolResult is one of the following codes
	private boolean isValidExitCode(int code)
	{
		// True only for -1, 1 and 0.
		if (code != TOOL_CANCELED &&
			code != TOOL_FAILED &&
			code != TOOL_SUCCEEDED )
			return false;
		else
			return true ;

	}



	/**
	 * Appends two lines per tool: "echo" with the external name, then the launcher's command for
	 * that type and index. This needs m_configLauncher, which the name-list path sets.
	 */
	private void addToLogBuffer(OiisConfigToolDetails toolDetails, int nToolType, int nToolIndex)
	{
		m_sbLogBuffer.append("echo ") ;
		m_sbLogBuffer.append( toolDetails.getExternalName() );
		m_sbLogBuffer.append( OiiolTextLogger.NEW_LINE );
	    String sCommandLine = m_configLauncher.getLogCommand(nToolType, nToolIndex);
		m_sbLogBuffer.append( sCommandLine );
		m_sbLogBuffer.append( OiiolTextLogger.NEW_LINE );
	}

	private void logUnsuccessfulTools()
	{
	    OiixCFOps.logMsgForUnsuccessfulTools();
		// print the the commands
	    HashMap oraHomeBasedLog = new HashMap();

	    // Groups the argument strings of entries whose status is not 3 by Oracle Home. For
	    // example, two such tools in home H with arguments a and b give "a" + line.separator + "b"
	    // for H.
	    if(null != m_configTools
	          && null != m_pluginList && m_pluginList.size()>0 )
	    {
	    	for (int iCf = 0; iCf < m_pluginList.size(); iCf++)
			{
			  OiifbConfigToolInfo toolInfoCf = (OiifbConfigToolInfo)(m_pluginList.elementAt(iCf));

			  int nStatusCf = toolInfoCf.getToolStatus();
			  // collect the commands of every tool that did not succeed, per Oracle Home
			  if(nStatusCf!=3)
			  {
			        if(null!=oraHomeBasedLog.get(toolInfoCf.getOraHome()))
					{
			    		String cmd = (String)oraHomeBasedLog.get(toolInfoCf.getOraHome()) + System.getProperty("line.separator") + toolInfoCf.getToolArgs();
			    	    oraHomeBasedLog.put(toolInfoCf.getOraHome(), cmd);
			    	}
			    	else
			    	{
			    		oraHomeBasedLog.put(toolInfoCf.getOraHome(), toolInfoCf.getToolArgs() );
			    	}

			  }
			}


			if(!oraHomeBasedLog.isEmpty())
			{
				// HashMap gives no fixed order, so homes are written in no set sequence.
				Iterator it = oraHomeBasedLog.keySet().iterator();
		    	while(it.hasNext())
		    	{
		        	Object oraHomeName = it.next();
		        	Object value = oraHomeBasedLog.get(oraHomeName);
					try {
						// A non-null runConfig command for the home replaces that home's collected
						// plugin commands.
						String tmpValue = OiixCFOps.getCommandForRunConfig((String)oraHomeName,true);
						if( null != tmpValue )
						{
						  OiiolTextLogger.appendText("Since there is an Internal Plugin Invocation or a Java Plugin Invocation tool in the Oracle Home "
						     + (String)oraHomeName  + " we use the runConfig " +
						       "Command instead of the plugin's command");
						  OiiolTextLogger.writePlugInCommands((String)oraHomeName,
						                                      tmpValue,
						                                      true,
						                                      OiixCFOps.isOverwriteConfigToolCommands());
					   }
					   else
					   {
					  OiiolTextLogger.writePlugInCommands((String)oraHomeName,(String)value ,
					                               true,
					                               OiixCFOps.isOverwriteConfigToolCommands());
				       }
			      } catch (IOException e) {
				    // The failure is logged and the loop goes on to the next home.
				    OiiolTextLogger.appendException(e);
			      }
		    	}
		    }
	    }
		// The buffered echo and command lines follow the per-home output, then a closing rule.
		String sToLog = m_sbLogBuffer.toString();

		OiiolTextLogger.writeToLogAndConsole(sToLog);


		OiiolTextLogger.writeToLogAndConsole("--------------------------------------");

	}

	private void logSkippedConfigTools()
	{
		try {
			// The buffer is written to the config tool commands file. On failure, the exception
			// message is used as a MessageFormat pattern with the string for home type 0 and shown
			// as an error.
			String sToLog = m_sbLogBuffer.toString();
			OiiolTextLogger.writeToConfigToolCommandsFile( sToLog);
		} catch (IOException e) {
			e.printStackTrace();
			String sErr = e.getMessage();
			int nHomeType = 0;
			Object[] sArgs = new String[1];
	        sArgs[0] = OiiiOracleHomeInfo.getHomeTypeString(nHomeType);
	        String sErrMsg = MessageFormat.format(sErr, sArgs);
	        OiifmAlert.displayError(sErrMsg);
		}
	}


	/**
	  * Sets a OiicSilentInstallPhaseProgressListener as the ProgressListener
	  * for this session.
	  *
	  * @param  phases        The number of install phases.
	  * @param  lastPhase     The index of the last phase.
	*/
	public void setupInstallProgress(OiifwActionsPhaseWCDE installStatus, int phases, int lastPhase)
	{
		// Replaces any earlier listener; the status element is not used in silent mode.
		setProgressListener(new OiicSilentInstallPhaseProgressListener(true,phases,lastPhase) );
	}
	/**
	  * Sets a OiicSilentInstallPhaseProgressListener as the ProgressListener
	  * for this session.
	  *
	  * @param  phases        The number of install phases.
	  * @param  lastPhase     The index of the last phase.
	*/
	public void setupAddNodeProgress(OiifwAddNodePhaseWCDE addNodeStatus, int phases, int lastPhase)
	{
		// Same as setupInstallProgress; the add-node element is not used.
		setProgressListener(new OiicSilentInstallPhaseProgressListener(true,phases,lastPhase) );
	}

	public int doRebootOperations()
	{
		// Requires a pull session; the cast fails for any other session type.
		OiicPullSession oSession = (OiicPullSession) getSession();
		OiicInstallReboot oir = oSession.getRebootInfo();

		OiicSessionInterfaceManager interfaceMgr = OiicSessionInterfaceManager.getInterfaceManager();
		OiicInstallTimeSession instSession = interfaceMgr.getSession();

	    String[] remoteNodes = (String[])instSession.getSessionContext().getVarValue(
	    		                                     "REMOTE_NODES");

		String sMessage = oir.getMessage();

		boolean bClusterMode = false;

		// A non-empty REMOTE_NODES value turns on cluster handling. The joined node list fills {0}
		// of the cluster messages.
		if(remoteNodes != null && remoteNodes.length > 0)
			bClusterMode = true;

		String remoteNodesStr = OiixFunctionOps.implodeList(remoteNodes, ",");

		String[] obj={remoteNodesStr};


		// A default message is chosen only when the reboot info supplies none or only whitespace.
		// The choice depends on cluster mode and on whether the installer is relaunched.
		if((sMessage==null || sMessage.trim().length()==0) && instSession !=null)
		{
		   try
		   {
		   	 if(bClusterMode)
		   	 {
		   	   if((oir.isLaunchOUI()))
		   	   {
    			sMessage =
    			    OiixResourceBundle.getString(
    			      "oracle.sysman.oii.oiir.OiirRuntimeRes",
    			      "S_REBOOT_SILENT_LAUNCHOUI_CLUSTER_MESSAGE",
    			      obj);
		   	   }
		   	   else
		   	   {
    			sMessage =
    			    OiixResourceBundle.getString(
    			      "oracle.sysman.oii.oiir.OiirRuntimeRes",
    			      "S_REBOOT_SILENT_CLUSTER_MESSAGE",
    			      obj);

		   	   }
		   	 }
		   	 else
		   	 {
		   	   if((oir.isLaunchOUI()))
		   	   {
    			sMessage =
    			    OiixResourceBundle.getString(
    			      "oracle.sysman.oii.oiir.OiirRuntimeRes",
    			      "S_REBOOT_SILENT_LAUNCHOUI_MESSAGE");
		   	   }
		   	   else
		   	   {
    			sMessage =
    			    OiixResourceBundle.getString(
    			      "oracle.sysman.oii.oiir.OiirRuntimeRes",
    			      "S_REBOOT_SILENT_MESSAGE");

		   	   }
		     }
		   }
		   catch (Exception e)
		   {
				// Nothing to be done here
				e.printStackTrace();
		   }
		}

		boolean bNextSession = isNextSessionSet();
		boolean bRebootMode = false;
		boolean bRebootRemoteMode = false;
		// When a next session is set, both restart flags stay false.
		if(!bNextSession) //for restartNextSession, restart & restartRemote mode does not make sense
		{
			//if the restart variable is set
			//restart it else show message.
			if(!isRestartVariableSet())
			{
				bRebootMode = false;
			}
			else
			{
				 bRebootMode = getRestartVarValue();
			}

			if(!isRestartRemoteVariableSet())
			{
				bRebootRemoteMode = false;
			}
			else
			{
				 bRebootRemoteMode = getRestartRemoteVarValue();
			}
		}


			// In cluster mode the remote nodes are either rebooted, when the remote flag is set,
			// or only reported through OUI-35204.
			if(bClusterMode)
			{
				if(bRebootRemoteMode)
				{
					  String srcLoc = (String)instSession.getSessionContext().getVarValue("ORACLE_HOME");
					  try
					  {
					  String sProgressMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35202");
					  OiiolTextLogger.writeToLogAndConsole(sProgressMessage);
					  // Remote reboot failures are logged, and local handling still continues.
					  OiipwClusterWindowsOps.rebootNode(remoteNodes,srcLoc);
					  }
					  catch (OiipgRemoteOpsException oce)
					  {
						  OiiolTextLogger.appendErrorText(oce.getMessage());
					  }
					  catch (OiipgRemoteFileOperationException oce)
					  {
						  OiiolTextLogger.appendErrorText(oce.getMessage());
					  }
				}
				else
				{
					String sMessageRemote = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OUI-35204",obj);
					OiiolTextLogger.writeToLogAndConsole(sMessageRemote);
				}
			}

			// reboot is always invoked; the flags decide whether a restart happens.
			try
			{
				if(bRebootMode)
				{
					String sProgressMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35203");
				    OiiolTextLogger.writeToLogAndConsole(sProgressMessage);
				}
				// Called in every case; the two flags decide what it does. The message is printed
				// only when neither a restart nor a next session follows.
				oir.reboot(bRebootMode, bNextSession);

				if(!bRebootMode && !bNextSession)
				    OiiolTextLogger.writeToLogAndConsole(sMessage);
		    }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    }

		// Always returns 1, whichever branch ran.
		return 1;
	}

	/**
     *shows error
	 */

	public void showError(String sMsg) throws OiifbEndIterateException
	{
		 // In silent mode any error ends the session, after it is written to the log and the console.
		 OiiolTextLogger.writeToLogAndConsole(sMsg);
		 // Every call throws, so code after showError never runs in silent mode.
		 throw new OiifbEndIterateException(sMsg);
	}

	/**
     *shows warning
	 */

	public boolean showWarning(String sMsg)
	{
		// The alert is logged with fixed arguments and always returns true, so callers always
		// continue.
		OiifmAlert.displayAlert(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING"),
				sMsg
				,10,
				5, 4 ,
				2)
                ;
		return true;
	}


	public boolean showHostNameWarning(String sHostName, String sMsg)
	{
		boolean bOraparam;

		// The return value is discarded; whether a warning is shown depends only on
		// canShowHostNameConditionally.
		OiixOraparam.getShowHostNameValue();

		//check the value of the oraparam file to see if warning needs to be shown.
		bOraparam = canShowHostNameConditionally(sHostName);

		if(bOraparam)
		   return showWarning(sMsg);

		return true;
	}

	/**
	  * Returns a Prerequisite Progress Listener for this Session. <p>
	  * @return  A silent mode prerequisite progress listener
	  */
	 public OipcpPrereqProgress getPrereqProgress(OiifwPrereqWCDE prereqWCDE)
	 {
	     // Keeps the prerequisite element in the inherited field and returns a new silent progress
	     // object on each call.
	     m_oPrereqWCDE = prereqWCDE;

	     return new OipfcSilentModeProgress();
	 }

	 public void setSkipAllConfigTools(boolean bSkipAllConfigTools)
	 {
		   // The flag starts as the inverse of the oracle.installer.config system property. With
		   // the property absent it is true, so tools are skipped unless
		   // -Doracle.installer.config=true is given. This setter also sets noConfigSetForRootSh,
		   // even when passed false.
		   m_bSkipAllConfigTools = bSkipAllConfigTools;
		   noConfigSetForRootSh = true;
	 }
	 /**
	  * method to show next Session Progress in silent mode
	  */
	 public void showNextSessionProgress()
	 {
		 // Only install sessions are checked; the text is printed only when
		 // NEXT_SESSION_PROGRESS_TEXT has a value.
		 if(getSession() instanceof OiicInstallSession)
		 {
		   OiicInstallSession oSession = (OiicInstallSession)getSession();
		   String sText =  (String)oSession.getSessionContext().getVarValue("NEXT_SESSION_PROGRESS_TEXT") ;
		   if(sText!=null)
		   {
			  OiiolTextLogger.writeToLogAndConsole(sText);
		   }
		 }
	 }


}
