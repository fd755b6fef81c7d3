package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.emCfg.types.MicroStepStatus;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIConfigActionHandler;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class implements the WizardOperation interface
 * required to execute a set of config aggregates 
 * which has been made after the installation is completed
 *
 */

public class OiicAdditionalUtilityWCDE implements  OiifbWizOperation ,OiifbIConfigActionHandler{

	private OiicPullSession m_pullSession;
	private OiicSessionPlan m_sessionPlan;
	private static final String sConfigXMLRltPath = OiiiInstallAreaControl.getConfigXMLDirRltPath();

	// Debug stuff.
	private static final boolean s_debug = false;
	private static final int s_debugCategory = 4;
	
	private String m_addlConfigAggrLoc;
	private String m_addlConfigAggrFilename;
	private CfwClient m_cfwClient;
	private CfwSession       m_cfwSession;
	private IAggregate m_aggregate;
	private ActionType m_action;
	private String m_oracleHome;
	private OiifbConfigController m_configController;
	private int m_configExecState;
	private ArrayList m_tools2Perform;
	private ArrayList m_allToolsList;
	private IMicroStepStateReference m_currentTool;
	private String sXMLFilenameForRunConfig;
	private OiicSessionInterfaceManager m_interfaceManager;

	/**
	 * Constructor
	 * @param pullSession
	 */
	public OiicAdditionalUtilityWCDE(OiicPullSession pullSession ) {	
		m_pullSession = pullSession;
		m_sessionPlan = ( OiicSessionPlan) m_pullSession.getSessionPlan();
	}

	/**
	 * Reads the Oracle home from the session context.
	 */
	public void initialize() throws  OiifbEndIterateException
	{
		//Get ORACLE_HOME in context
		m_oracleHome = OiixPathOps.getStandardForm(( String ) m_pullSession.getContext().getVariable( "ORACLE_HOME").getValue());
		OiiolTextLogger.appendText("Oracle Home value set as " + m_oracleHome , OiiolTextLogger.LOG_TRACE);
	}

	/**
	 * Does a particular operation
	 */
	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{	
		
		//If the property is not set then do not proceed
		if ( ! Boolean.parseBoolean(System.getProperty("oracle.installer.mandatorySetup","false")))
		{
			OiiolTextLogger.appendText("oracle.installer.mandatorySetup property is set to false, so skipping the execution of additional tools");
			return 0;

		}

		// This runs before canProceed because it fills in the name and location that canProceed
		// checks.
		saveConfigAggrInfoFromAction();
		
		if ( canProceed() )
		{
			//Copy the config aggregate XML into the config XML directory of the Oracle home.
			boolean bCopied = copyConfigAggrToOH();
			
			if ( bCopied )
			{
				boolean bRetry = false;

				// Instantiate cf wrapper objects for AID invocation
				createCfwObjects();

				// A missing client, session or aggregate is already logged in createCfwObjects.
				// The wizard simply continues.
				if ( null == m_aggregate )
				{
					return 0;
				}

				makePlugInList();

				// Pass the session variables to the matching parameters
				// of the aggregate in CFW

				passParametersToAggr();

				do
				{				
					// Reset before every pass so a 0 (success) left from an earlier pass is never
					// read as this pass's result. If execConfigTools returns without launching
					// anything, the state stays 1 and counts as an error.
					m_configExecState = 1; // initialize a value

					// Execute all configuration tools
					execConfigTools(bRetry);


					// tools succeeded, so don't ask retry
					if ( 0 == m_configExecState )
					{
						bRetry = false;

					}
					else  // error
					{
						boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").
						equalsIgnoreCase("true");


						// Silent and API runs cannot show a retry dialog, so a tool failure ends
						// the session unless oracle.installer.additionaltool_continue_onerror is
						// "true". In that case the loop moves on without retrying.
						if ( ( OiicPullSession.isSilentMode() || isAPIMode) && ! s_debug )
						{
							// We have a special property that continues even when the additionalTool Error happens.
							if ( System.getProperty("oracle.installer.additionaltool_continue_onerror","false").compareToIgnoreCase("true") !=0 )
							{
								OiiolTextLogger.writeToLogAndConsole("Error in execution of the additional util config tools");
								OiiolTextLogger.writeToLogAndConsole("Exiting");
								
						    	// Log the configuration command that user needs to run for saved response file.
						        logRunConfigCmd();
						
								throw new OiifbEndIterateException("script failed");
							}
							bRetry = false;

						}
						else 
						{
							if(System.getProperty("oracle.installer.additionaltool_continue_onerror","false").compareToIgnoreCase("true") == 0 )
							{
								bRetry=false;
							}
							else
							{
								// create buttons
								int buttonOps = 0;
								buttonOps = 0;
								buttonOps |= 2;
								buttonOps |= 4;
								bRetry = showRetryDialog(buttonOps, "Error in execution of additional utility tool");						
							}
							if( ! bRetry )
							{
								//Could not succeed to config now even after retry.  
								// Log the configuration command that user needs to run for saved response file.
								logRunConfigCmd();
							}
						}
					}
				} while ( bRetry);

			}
		}
		// Every path that does not throw lets the wizard continue, whether or not the tools
		// succeeded.
		return 0;  // always continue the wizard
	}

	public void dispose()
	{
		disposeCfwObjects();
	}

	//-----------------------------------------------------------
	// OiifbIConfigActionHandler methods
	//-----------------------------------------------------------
	public void setStatus( String toolname, 
			String oraHomeName, String toplevelName, String compName,
			String actionName, String stepIdx, String microStepIdx, 
			int status, String details, String sMsg ) {

		// Status 1 marks a tool as starting, 3 as finished successfully and 4 as finished
		// unsuccessfully. Any other value changes nothing here.
		if ( status == 1 )
		{
			m_currentTool = getTool( toolname,  oraHomeName,  toplevelName,  compName, actionName, stepIdx, microStepIdx );
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_EXECUTING_TOOL", new Object[]{toolname}));				
		}
		if ( status == 3 )
		{
			// Completed tools are dropped from the pending list. A retry then relaunches only the
			// tools that have not yet succeeded.
			m_tools2Perform.remove(getTool( toolname,  oraHomeName,  toplevelName,  compName, actionName, stepIdx, microStepIdx ));
			m_currentTool = null;
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_COMPLETED_EXECUTING_TOOL_SUCCESSFULLY", new Object[]{toolname}));
		}
		if ( status == 4  )
		{
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_COMPLETED_EXECUTING_TOOL_UNSUCCESSFULLY", new Object[]{toolname}));
			
		}
	}
	/**
	 * Log runConfig command into textLogger file. user can use
	 * this command to run the additional tools again.
	 */
	private void logRunConfigCmd()
	{
		// The "perform" command is built for the versioned file name set in copyConfigAggrToOH, so
		// that method must have run first.
		String sRunConfigCmd = OiixCFOps.getRunConfigCommand(m_oracleHome,
				"perform",
				OiixCFOps.getActionTypeAsStringForRunConfig(),
				sXMLFilenameForRunConfig,
				true);
		OiiolTextLogger.appendText("The additional tools can be executed again using the following command");
		OiiolTextLogger.appendText(sRunConfigCmd);
	}

	private void showStatusTextMsg(String sMsg)
	{
		// Status text is dropped when no progress listener is attached.
		OiixProgressListener listener = m_pullSession.getProgressListener();
		if ( null != listener )
		{
			listener.setStatus( sMsg ) ;
		}
	}
	///////////////////////////////////////////////////////////////////////////
	//   private void
	///////////////////////////////////////////////////////////////////////////
	private void saveConfigAggrInfoFromAction(){
		// get the sessioncontext
		OiicSessionContext oSessionContext = m_pullSession.getSessionContext() ;
		OiisVariable oVar = oSessionContext.getVariable( "ADDL_UTIL_CONFIG_TOOL_NAME" ) ;

		/**
		 * Set a message indicating that aggregates are being configured
		 */
		String progMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFIG_AGGREGATES");

		m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager() ;		
		OiifrProgressActionListener progressListener = ( OiifrProgressActionListener) m_interfaceManager.getProgressListener();
		if ( null != progressListener)
		{
			// Starts the progress phase before the session variables are read, so the message
			// shows even when no aggregate is configured.
			progressListener.onStartPhase( 64);	
			progressListener.setStatus(progMessage);
		}

		if ( null != oVar )
		{
			m_addlConfigAggrFilename = oVar.getValueAsString();
			OiiolTextLogger.appendText("Aggregate Name as given in the action for additional utility tools: " + m_addlConfigAggrFilename );
		}
		else
		{
			OiiolTextLogger.appendText("NO Aggregate Name given in the action for additional utility tools" );
		}

		oVar = oSessionContext.getVariable( "ADDL_UTIL_CONFIG_TOOL_LOC" ) ;
		if ( null != oVar )
		{
			m_addlConfigAggrLoc = oVar.getValueAsString();
			OiiolTextLogger.appendText("Aggregate Location as given in the action for additional utility tools: " + oVar.getValueAsString() );
		}
		else
		{
			OiiolTextLogger.appendText("NO Aggregate Location given in the action for additional utility tools" );
		}
	}

	/**
	 * Copy the config aggregate XML into the config XML directory of the Oracle home.
	 */
	private boolean copyConfigAggrToOH() 
	{
		boolean retVal = false;
		String sOraHomeAbsPath = m_oracleHome;
		// The trailing separator makes the concatenation read <oh>/<relative config dir> instead
		// of joining the two names.
		sOraHomeAbsPath = sOraHomeAbsPath.concat(File.separator ); // required to make home path as <oh>/
		String sConfigXMLDir = sOraHomeAbsPath.concat( sConfigXMLRltPath );
		OiiolTextLogger.appendText("Location where the Config Agg XML will be copied: " + sOraHomeAbsPath , OiiolTextLogger.LOG_TRACE);


		// The ".xml" suffix is stripped so the same ID builds both the source name and the
		// destination name. The field itself is changed, so createCfwObjects later loads the
		// aggregate by this bare ID.
		if ( m_addlConfigAggrFilename.endsWith(".xml") )
		{
			m_addlConfigAggrFilename = m_addlConfigAggrFilename.substring(0, m_addlConfigAggrFilename.lastIndexOf(".xml")); //removed ".xml"
		}
		String sAggrId =  m_addlConfigAggrFilename;

		// Create destination file name with installer version appended so as
		// not to accidentally share config tool values with any other installer
		// versions. In case specified file exists, we backup the file, for later reference.
		String OuiConfigVariablesVersion = OiicInstVersion.getOuiConfigVariablesVersion().getVerString();
		OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.', '_' );

		// The destination name embeds the installer config version with dots replaced by
		// underscores. For example, ID "foo" with version "1.2.3" gives "foo.1_2_3.xml".
		// logRunConfigCmd reuses this name.
		sXMLFilenameForRunConfig = sAggrId + "." + OuiConfigVariablesVersion + ".xml";	
		String sDestFileName = sConfigXMLDir.concat( sXMLFilenameForRunConfig);

		OiiolTextLogger.appendText("Destination file name which will be copied to : " + sDestFileName, OiiolTextLogger.LOG_TRACE);

		//srcFileName calculate 
		String srcFileName = m_addlConfigAggrLoc.concat(File.separator + sAggrId + ".xml");
		OiiolTextLogger.appendText("Source file name to be copied : " + srcFileName, OiiolTextLogger.LOG_TRACE);

		File f = new File(OiixPathOps.getNativeForm(srcFileName) );
		File fdest = new File( OiixPathOps.getNativeForm(sDestFileName) );
		if ( f.exists() )   
		{		
			// An existing destination is kept as "<dest>.bak" along with its CFW instance files
			// before it is overwritten. A failed backup is only logged, and the copy still goes
			// ahead.
			if ( fdest.exists() )
			{
				OiiolTextLogger.appendText(m_addlConfigAggrFilename + " already present, so backing it and its CFM instance files if any" );
				try
				{
					// Keep a copy of the existing file as <name>.bak
					OiixFileOps.backUpFile( sDestFileName, sDestFileName + ".bak" );
					OiiolTextLogger.appendText("Backed up " + sDestFileName + " to " + sDestFileName + ".bak" );
				}
				catch( IOException e) {
					OiiolTextLogger.appendText( e.getMessage());
				}
				// Also backup the CFW instance files 
				OiixCFOps.backupCFInstanceFiles( sConfigXMLDir, m_addlConfigAggrFilename );
			}
			try
			{
				OiiolTextLogger.appendText("Copying " + OiixPathOps.getNativeForm(srcFileName) + " to " + OiixPathOps.getNativeForm(sDestFileName)
						+ " with the permissions " +  OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT );

				OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFileName), OiixPathOps.getNativeForm(sDestFileName), true,
						true,
						false,
						true,
						OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
						null,null, null,
						false );
				// True only when the copy finished without a cancel or I/O error. doOperation
				// stops quietly when this is false.
				retVal = true;
			}
			catch( OiifbCancelException e ){ 
				OiiolTextLogger.appendText( e.getMessage());
			}
			catch(IOException ioe) { 
				OiiolTextLogger.appendText( ioe.getMessage());
			}
		}
		else   	
		{ 
			OiiolTextLogger.appendText(" Aggr " + srcFileName + " not found to copy to  " + sDestFileName   ); 
		}
		return retVal;
	}


	private boolean canProceed()
	{
		boolean retVal = false;

		String sFilename = null;
		// If either session variable is missing, the answer is false and nothing further runs.
		if ( null != m_addlConfigAggrFilename && null != m_addlConfigAggrLoc )
		{

			// The file name from the session may be given with or without ".xml". Both forms
			// resolve to the same file on disk.
			String sTmp = m_addlConfigAggrLoc + File.separator + m_addlConfigAggrFilename;

			if ( sTmp.endsWith(".xml") )
			{
				sFilename = sTmp;
			}
			else
			{
				sFilename = m_addlConfigAggrLoc + File.separator + m_addlConfigAggrFilename + ".xml" ;
			}

			OiiolTextLogger.appendText("checking if the file " + sFilename + " is present?" );
			retVal = new File( sFilename ).exists() ;
		}

		OiiolTextLogger.appendText("Can proceed with additional utility processes ? : "+ retVal);

		return retVal;
	}

	///////////////////////////////////////////////////////////////////////////
	//   private void disposeCfwObjects
	///////////////////////////////////////////////////////////////////////////
	private void disposeCfwObjects( )
	{
		// Now that the config aggregate XML file has been saved, tell CFW persist
		// the rest of the Config Info to filesystem.

		if ( null != m_cfwSession && null != m_cfwClient )
		{
			OiixCFOps.letCFSaveConfigInfo( m_cfwSession );
		}	
		m_cfwSession=null;
		m_cfwClient=null;
		m_aggregate = null;
		m_configController = null;
		m_allToolsList=null;
		m_tools2Perform=null;
	}


	///////////////////////////////////////////////////////////////////////////
	//   private void createCfwObjects
	///////////////////////////////////////////////////////////////////////////

	private void createCfwObjects( )
	{
		// Use existing config aggregate XML file
		List aggregatesToLoad = null;

		String TLAggrs[] = {m_addlConfigAggrFilename};
		aggregatesToLoad =  Arrays.asList( TLAggrs);

		String cfgXMLPath=sConfigXMLRltPath;
		cfgXMLPath = OiixPathOps.getNativeForm(cfgXMLPath);

		String sOHLoc = m_oracleHome.concat(File.separator);

		OiiolTextLogger.appendText("cf session will be created for OH: "+sOHLoc + " TLAggr: " + m_addlConfigAggrFilename + " instancePath: " + cfgXMLPath);  

		m_cfwClient = OiixCFOps.getCfwClient( false,sOHLoc,cfgXMLPath,cfgXMLPath,aggregatesToLoad);

		if (m_cfwClient == null) {
			OiiolTextLogger.appendText( "no cf client : execution of plugIns not done", OiiolTextLogger.LOG_WARNING ); 
		}
		else
		{
			m_cfwSession = OiixCFOps.getCfwSession(m_cfwClient);

			if ( null != m_cfwSession ) 
			{
				m_aggregate = OiixCFOps.getAggregate(m_cfwSession, m_addlConfigAggrFilename);
				m_action  = OiixCFOps.getActionType();
			}
			else 
			{
				OiiolTextLogger.appendText( "no cf session : execution of plugIns not done", OiiolTextLogger.LOG_WARNING );
			} 
		}

	}

	///////////////////////////////////////////////////////////////////////////
	//   private void execConfigTools
	///////////////////////////////////////////////////////////////////////////
	private void execConfigTools(boolean bRetry)
	{
		if ( null != m_aggregate )
		{
			if ( null == m_tools2Perform )
			{
				OiiolTextLogger.appendText( "no cf tool list : execution of plugIns not done", OiiolTextLogger.LOG_WARNING );
				return;
			}
			// The controller is built and registered only once, then reused on every retry.
			// dispose clears it along with the other CFW objects.
			if ( null == m_configController )
			{
				m_configController = new  OiifbConfigController();
				m_configController.initializeForAdditionalUtilityExecution(true,m_aggregate, m_cfwSession, m_pullSession);

				// Need to register this so that it knows about tool failures verfy early on
				// during config tool execution in CFW.
				m_configController.registerConfigActionHandler(this); 

			}

			OiiolTextLogger.appendText( OiixResourceBundle.getString("S_ADR_TOOLS_EXECUTION_BEGIN")); 
			m_configExecState = m_configController.launchConfigToolsForAdditionalUtilityExecution(m_action,
					bRetry,	
					(IMicroStepStateReference[])( m_tools2Perform.toArray(new IMicroStepStateReference[m_tools2Perform.size()])));			
			OiiolTextLogger.appendText( OiixResourceBundle.getString("S_ADR_TOOLS_EXECUTION_END"));
		}
		else
		{
			OiiolTextLogger.appendText( "no cf aggregate : execution of plugIns not done", OiiolTextLogger.LOG_WARNING );
		}
	}


	///////////////////////////////////////////////////////////////////////////
	//   private boolean showRetryDialog
	///////////////////////////////////////////////////////////////////////////
	private boolean showRetryDialog(int buttonOps,String prompt) throws OiifbEndIterateException
	{
		int userInput = 0;
		boolean retry = false;
		try
		{
			// The trailing 1 and the button mask are passed straight to the retry handler.
			OiifbIRetry actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(prompt, buttonOps, 1);
			userInput = actionDlg.doModal();
			actionDlg = null;		
			Thread.yield();
		} catch (Exception e) {
			OiiolTextLogger.appendException( e);
		}    
		// 2 asks for another pass and 4 stops retrying. 16 and 32 end the installer session. An
		// answer of 0, which is also what remains when the dialog throws, matches no case and
		// means no retry.
		switch(userInput) {        
		case 2:
			retry = true;
			break;
		case 4:
			retry = false;
			break; 
			// these answers end the installer session
		case 16:
			throw new OiifbEndIterateException(prompt);
		case 32:
			throw new OiifbEndIterateException(prompt);
		}        

		return retry;
	}
	///////////////////////////////////////////////////////////////////////////
	//   private void makePlugInList
	///////////////////////////////////////////////////////////////////////////

	private void makePlugInList()
	{
		IMicroStepStateReference toolsList[] = null;

		boolean bSilent = OiicPullSession.isSilentMode();
		boolean bNotRetry = false;
		boolean bSkipDetached = true;
		boolean bRecommended = false;
		try
		{
			// Tools are listed for the current action in silent or interactive mode as
			// appropriate, with detached tools skipped. If this throws, m_tools2Perform stays
			// null.
			toolsList = m_aggregate.listTools(bRecommended, bSilent, bNotRetry, bSkipDetached, m_action);
			if ( null != toolsList )
			{
				OiiolTextLogger.appendText("No of  Tools: " + toolsList.length);
				// m_allToolsList keeps the full tool list. m_tools2Perform starts as a separate
				// copy and shrinks as tools succeed, so the two lists must not share storage.
				m_allToolsList = new ArrayList( Arrays.asList(toolsList) );
				m_tools2Perform = new ArrayList(); 
				m_tools2Perform.addAll(m_allToolsList);
			}
		}
		catch(CfwException ce)
		{
			OiiolTextLogger.appendText(ce.getMessage());
		}
	}


	///////////////////////////////////////////////////////////////////////////
	//   private void passParametersToAggr
	///////////////////////////////////////////////////////////////////////////
	private void passParametersToAggr()
	{


		OiicSessionContext ssnContext = m_pullSession.getSessionContext();

		IAggregate cfwAggr = m_aggregate;

		if ( cfwAggr == null )
			return;

		//  Get the parameters from the aggregate - we'll need to set any of
		//  them that are there to pass.  Quick check, too -- if the aggr
		//  has no parms then there are no parms to pass on to CFW.

		IParameterReference[] paramRef = null;    	

		try
		{	
			paramRef = cfwAggr.getParameterReferences();
		}

		catch (CfwException exc)
		{
			OiiolTextLogger.appendText(exc.getMessage());
		}

		// If the aggr has no parameters, there is nothing to pass on to it.

		if (paramRef == null)
			return;

		// Variables
		Enumeration  varEnum = ssnContext.getAllVariables();
		// Keyed by parameter self ID so that handlePassParameters can look parameters up by
		// session variable name.
		HashMap ssnVarsHashMap = new HashMap(paramRef.length);   	


		for (int i = 0; i < paramRef.length; i++) 
		{
			//  Add name/param. pair to hashtable to be used to pass params to
			//  top level aggregate.

			IParameter param = OiixCFOps.getParameter( cfwAggr,paramRef[i]);
			ssnVarsHashMap.put(paramRef[i].getSelfID(), param);
		}		

		handlePassParameters( varEnum, ssnVarsHashMap);
	}
	///////////////////////////////////////////////////////////////////////////
	//   private void handlePassParameters
	///////////////////////////////////////////////////////////////////////////  

	private void handlePassParameters(Enumeration varEnum, HashMap ssnVarsHashMap){        

		for (Enumeration e = varEnum; e.hasMoreElements();) 
		{
			Object obj = e.nextElement();
			OiisVariable v = (OiisVariable) obj;
			IParameter p = null;

			// Use ssnVarsHashMap if available

			p = (IParameter) ssnVarsHashMap.get(v.getName());
			// Only session variables whose name equals a parameter ID of the aggregate are passed.
			// Variables with a null value are skipped, which leaves the parameter unchanged.
			if (p != null) 
			{
				// Check the kind of variable to see which parameter type
				// it is passed with.

				if ( v.getValue() != null) 
				{                
					// The specific variable kinds are tested first. The final branch matches every
					// element that passed the cast at the top of the loop, so it must stay last.
					// Product-home variables are passed with type 1, prerequisite variables with
					// 3, and all others with their own type.
					if (obj instanceof OiisProdHomeVar)
					{
						OiixCFOps.passParameter( p, v.getValue(), 1);
					}
					else	if (obj instanceof OiisPreRequisiteVar)
					{
						OiixCFOps.passParameter(p, v.getValue(), 3);
					}
					else if (obj instanceof OiisVariable)
					{// General
						OiixCFOps.passParameter(p, v.getValue(), v.getType());
					}
				}							
			}
		}


	}


	/**
	 * Finds the pending tool matching the given identifiers.
	 * @return the matching tool, or null if none matches
	 */
	private IMicroStepStateReference getTool(String toolname,  String oraHomeName, String toplevelName, String compName,
			String actionName, String  stepIdx, String microStepId)
	{        
		IMicroStepStateReference selectedTool = null;
		if ( null != m_tools2Perform  )
		{
			Iterator itr = m_tools2Perform.iterator();
			while (itr.hasNext())
			{
				// A failure while inspecting one tool is logged and the search moves on to the
				// next tool.
				try
				{
					IMicroStepStateReference tool = (( IMicroStepStateReference) itr.next());
					IMicroStepState state = m_cfwSession.getMicroStepState( tool );
					MicroStepStatus microStatus = state.getStatus();
					state.getPlugInInvocationState();
					state.getActionStepState();
					IActionState actState = state.getActionState();

					String stoolName = state.getPlugInID();
					String soraHome = actState.getOriginator().getOracleHome();
					m_aggregate.getSelfID();
					String scompName = actState.getOriginator().getSelfID();
					String sactionName =  tool.getActionID();

					String sstepIdx = Integer.toString(tool.getStepIndex());

					String smstepIdx = Integer.toString(tool.getMicroStepIndex());

					// A tool matches only when name, Oracle home, component, action, step index
					// and micro-step index all agree. The indices are compared as decimal strings.
					if ( toolname.equals(stoolName) && oraHomeName.equals(soraHome) && compName.equals(scompName) &&
							actionName.equals(sactionName) && stepIdx.equals(sstepIdx) && microStepId.equals(smstepIdx))
					{
						selectedTool= tool;
						break;
					}
				}
				catch(Exception e)
				{
					OiiolTextLogger.appendText(e.getMessage());
				}
			}
		}
		// Null when nothing matches. In that case setStatus leaves m_currentTool null on start.
		return selectedTool;
	}
}
