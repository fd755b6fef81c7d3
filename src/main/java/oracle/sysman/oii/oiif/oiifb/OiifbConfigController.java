/*
 * Runs configuration tools through a Cfw session for installs in UI or silent mode, for
 * deinstalls, for additional utilities and for the OUICA step, and reports each tool's progress.
 * One of the initialize methods first sets the mode flags. A launch method then clears the result
 * state, registers a fresh CFPrintStream as the session's output stream, attaches a MyProgress
 * listener to the aggregate and performs the matching action in blocking mode. MyProgress turns
 * framework events into calls to handlePlugInStart, handlePlugInEnd, actionStart and actionEnd,
 * which update the panel, the silent manager, the deinstall listener or a registered handler.
 * Those calls also set actionState, the failure and skip flags and m_sFailedSkippedToolsInfo,
 * which the launch methods return and the getters expose. A CFStreamThread copies captured tool
 * output into the log every second while a plug-in runs, and it shares m_lock with
 * handlePlugInEnd.
 */
package oracle.sysman.oii.oiif.oiifb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwProgressMonitor;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IActionReference;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IActionStepState;
import oracle.sysman.emCfg.common.IActionStepStateReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.IPlugInInvocationState;
import oracle.sysman.emCfg.types.ActionStatus;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.emCfg.types.MicroStepStatus;
import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSilentInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicConfigPageHandler;
import oracle.sysman.oii.oiif.oiifp.OiifpAutoConfigPanel;
import oracle.sysman.oii.oiif.oiifp.OiifpConfigTablePanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * One instance drives one run at a time: its mode flags (isSilentInstall, isDeinstall) decide
 * which reporting target each plug-in event reaches, and the result fields are reset by each
 * launch method before the action is performed.
 */
public class OiifbConfigController
{
    /**
     * Result codes returned by the launch methods and passed from MyProgress.actionEnd; the launch
     * methods return TOOLS_SKIPPED only from their skip branch, never from an executed run.
     */
    public static final int TOOLS_SUCCEEDED = 0;
    public static final int TOOLS_FAILED = 1;
    public static final int TOOLS_SKIPPED = 3;

	private static boolean CFGDEBUG = true;
    /**
     *
     * List of properties required by OUICA.
     */
    private static final String COMMAND = "Command = ";
    /**
     * Self ID of the action looked up case-insensitively inside the OUICA aggregate; the three
     * names after it are the aggregate parameter IDs that launchOUICAAggregate fills from the
     * install session's OUICA command.
     */
    private static final String OUICA = "OUICA";
    private static final String OUICA_TIMESTAMP = "OUICA_TIMESTAMP";
    private static final String OUICA_LOGDIR = "OUICA_LOGDIR";
    private static final String OUICA_CLASSPATH = "OUICA_CLASSPATH";
    /**
     * Pieces joined into the OUICA_CLASSPATH value: four jar paths under the jlib folder of the
     * home directory derived from the text before bin in the OUICA command path.
     */
    private static final String JLIB = "jlib";
    private static final String ORAINSTALLER_JAR = "OraInstaller.jar";
    private static final String OUICA_JAR = "ouica.jar";
    private static final String XMLPARSERV2_JAR = "xmlparserv2.jar";
    private static final String SRVM_JAR = "srvm.jar";
    private static final String BIN = "bin";
    /**
     * Boolean(String) is true only for the text true in any case, so an unset or different
     * property value leaves debug printing off.
     */
    private static final boolean s_debug = (new Boolean(System.getProperty("oracle.installer.debug", "false"))).booleanValue();
    /**
     * Defaults to true; when false, plug-in arguments are left out of the command text sent with
     * status updates and out of m_sFailedSkippedToolsInfo, though debug output still prints them.
     */
    private static final boolean s_logConfigArgs = (new Boolean(System.getProperty("oracle.installer.logConfigArgs", "true"))).booleanValue();
    /**
     * Type name resolved through ActionType.getType when the OUICA action is performed.
     */
    private static String m_sOuiCaActionType = "custom:OuiCA";
    /**
     * Selectors for getSelectedToolsForPerform: 101 keeps tools whose getToolType() is 0, 102
     * keeps type 1, and 103 or any other value keeps every tool.
     */
    private static final int TOOL_TYPE_RECOMMENDED = 101;
    private static final int TOOL_TYPE_OPTIONAL = 102;
    private static final int TOOL_TYPE_RECOMMENDED_AND_OPTIONAL = 103;

    /**
     * Supplies the top-level aggregate and the action type that the install launch paths search
     * for.
     */
    private OiicInstPostActionsPhase m_postActionsPhase;
    /**
     * Read only by launchConfigToolsForSilent; the UI path decides skipping from
     * m_bSkipAllConfigTools instead.
     */
    private boolean m_bSkipRemainingTools;

    /**
     * UI table of tools; initializeForAdditionalUtilityExecution sets it to null, and most status
     * updates check for null before using it.
     */
    private OiifpAutoConfigPanel m_wizPanel;

    /**
     * Source of the selected tools and the tool count, and receiver of handleActionEnd once an
     * action finishes in UI mode.
     */
    private OiifmGraphicConfigPageHandler m_graphicConfigPageHandler;

    /**
     * Used for install-mode, reboot and success checks and volume info; launchOUICAAggregate casts
     * it to OiicInstallSession.
     */
    private OiicPullSession m_pullSession;

    /**
     * Set by MyProgress.plugInEnd on PERFORMED_FAILED, or on an unlisted status of a required
     * step; cleared by the install and deinstall launch methods before each run.
     */
    private boolean m_recommendedToolFailed = false;

    private boolean m_optionalToolFailed = false;
    
    /**
     * Skip flags are set by the skip branch of launchConfigTools or by the public setters, and
     * cleared with the failure flags at launch.
     */
    private boolean m_recommendedToolSkipped = false;

    private boolean m_optionalToolSkipped = false;

    /**
     * Set by onStop; actionEnd reads it to mark unfinished tools cancelled and force the result to
     * TOOLS_FAILED.
     */
    private boolean m_bStop = false;
    /**
     * Boolean.getBoolean is true only when the system property equals true, so tools are skipped
     * on a first UI run unless oracle.installer.config=true was given.
     */
    private boolean m_bSkipAllConfigTools = !(Boolean.getBoolean("oracle.installer.config"));
    /**
     * Raised by OuiCAactionStart and lowered by OuiCAactionEnd or by a plug-in end event in OUICA
     * mode.
     */
    private boolean bOUICARunning = false;
    /**
     * True once the action has finished or could not be started; onStop does nothing while it is
     * set, and runOuicaViaCfw launches OUICA only when it is set.
     */
    private boolean bActionEnded = false;
    /**
     * The action being performed, which onStop cancels; it stays null when no action of the
     * requested type exists.
     */
    private IAction m_aCurrentAction;

    /**
     * Replaced on every launch and registered as the session's output stream, so each run starts
     * with an empty capture buffer; actionEnd closes it.
     */
    private CFPrintStream outStream;
    private String sTxtAreaContents = null;
    private Vector selectedTools = new Vector();

    /**
     * Taken from the installer's config context by the install launch paths or passed in by the
     * deinstall and utility initializers; when non-null, each launch ends by letting the framework
     * save config info.
     */
    private CfwSession session;
    private CfwClient client;

    /**
     * Top-level aggregate of the current run; MyProgress compares its self ID with action owner
     * IDs to filter events and reports it as the top-level name.
     */
    private IAggregate m_aggregate;
    private IAggregateReference m_aggRef;

    /**
     * Kept across calls so a UI retry reuses it rather than attaching a second listener; setOUICA
     * switches its routing to the OUICA handlers.
     */
    private MyProgress progressListener;

    /**
     * Text listing each skipped tool name or failed plug-in, one entry per line; reset by the
     * install and deinstall launch methods.
     */
    private String m_sFailedSkippedToolsInfo = "";
    /**
     * Set when an install-mode run ends with TOOLS_FAILED.
     */
    private boolean ranOUICA = false;

    /**
     * Reset to TOOLS_FAILED before each run. Each actionEnd sets it to TOOLS_SUCCEEDED on success
     * and to TOOLS_FAILED otherwise.
     */
    private int actionState = TOOLS_FAILED;
    /**
     * Mode flags: handlePlugInStart and handlePlugInEnd pick their reporting branch from these,
     * and isDeinstall outranks isSilentInstall.
     */
    private OiicSilentInterfaceManager m_silentManager;
    private boolean isSilentInstall = false;
    private boolean isDeinstall = false;
    private boolean isSilentDeinstall = false;

    /**
     * Created up front so handlePlugInStart and handlePlugInEnd can call it before any
     * actionStart; each actionStart then replaces it.
     */
    private CFStreamThread m_StreamThread = new CFStreamThread();
    /**
     * Guards reading and resetting outStream, so the poller and handlePlugInEnd never drain the
     * same output twice.
     */
    private Object m_lock = new Object();

    //  Flag to determine if we should not be listening to Action Events.
    private boolean m_bIgnoreActionEvents = false;

    //  Progress Listener for UI tools being run during deinstall.
    private OiifrProgressActionListener m_oDeinstallListener;

    /**
     * Length of the output most recently drained from outStream.
     */
    private int currentLength = -1;

    /**
     * Passed as the blocking flag to every performAction call and to cancel.
     */
    private boolean m_bBlocking = true;
    /**
     * Character codes 13, 0 and 10 (carriage return, NUL and line feed) that formatNewlines checks
     * for.
     */
    private static char RETURN = 13;
    private static char ZERO = 0;
    private static char NEWLINE = 10;
    /**
     * Set only by initializeForAdditionalUtilityExecution and passed as the silent flag when the
     * utility action is performed.
     */
    private boolean isSilentExecution = false;

    /**
     * Optional extra receiver of the same status calls made to the panel or silent manager; null
     * means none.
     */
    private OiifbIConfigActionHandler oCfgActionHandler = null;
    
    /**
     * Empty constructor to use with the silent configuration.
     */
    public OiifbConfigController() 
    {
       // Leaves every collaborator unset, so initialize, initializeForDeinstall or
       // initializeForAdditionalUtilityExecution must be called before any launch method.
       super();
    }

    /**
     * Does the same setup as the UI initialize method; wizElem must be non-null because its
     * install session is read at once.
     */
    public OiifbConfigController(OiifmGraphicConfigPageHandler gch,
                                 boolean bSkipAllConfigTools,
                                 OiifpAutoConfigPanel wizPanel,
                                 OiifwAutoConfigWCDE wizElem,
                                 OiicInstPostActionsPhase postActionsPhase)
    {
        super();

        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_wizPanel = wizPanel;
        m_graphicConfigPageHandler = gch;
        m_pullSession = wizElem.getInstallSession();
        m_postActionsPhase = postActionsPhase;
    }

    /**
    * Initializes for silent execution of configuration tools
    * @param sch the silent interface manager
    * @param bSkipAllConfigTools - boolean indicating if the tools are to be skipped
    * @param postActionsPhase - the post actions phase that is in progress
    * @param pullSession - the install session that is in progress
    */
	public void initialize(OiicSilentInterfaceManager sch, boolean bSkipAllConfigTools, OiicInstPostActionsPhase postActionsPhase, OiicPullSession pullSession)
    {
        // After this call, handlePlugInEnd forwards statuses to sch and writes outcome messages to
        // the console, and launchConfigToolsForSilent is the launch method to use.
        printDebugMessages("Initializing for silent execution of configuration tools");
		m_silentManager = sch;	
        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_postActionsPhase = postActionsPhase;
        m_pullSession = pullSession;
        isSilentInstall = true;		
        printDebugMessages("Initialization done");
	}
	
    /**
     * Initializes for deinstall.
     */
	public void initializeForDeinstall(boolean isSilent, IAggregate oAggregate, CfwSession oSession)
	{
        // oAggregate must be non-null because its self ID is logged below;
        // launchConfigToolsForDeinstall later performs its purge action through oSession.
        if (isSilent)
        {
            printDebugMessages("Initializing for silent deinstall mode execution of configuration tools");
        }
        else
        {
            printDebugMessages("Initializing for deinstall mode execution of configuration tools");
        }

        // Deinstall mode sends tool start messages to the deinstall listener and end messages to
        // the log, and to the console when isSilent is true.
        isDeinstall = true;
        isSilentDeinstall = isSilent;
        m_aggregate = oAggregate;

        printDebugMessages("Aggregate for deinstall mode :" + oAggregate.getSelfID());

        session = oSession;
        printDebugMessages("Initializing done");
	}

    /**
     * Switches an existing controller to UI mode; isDeinstall is left as it was, and wizElem must
     * be non-null.
     */
    public void initialize(OiifmGraphicConfigPageHandler gch,
                                 boolean bSkipAllConfigTools,
                                 OiifpAutoConfigPanel wizPanel,
                                 OiifwAutoConfigWCDE wizElem,
                                 OiicInstPostActionsPhase postActionsPhase) 
    {
        printDebugMessages("Initializing for UI execution of configuration tools");
        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_wizPanel = wizPanel;
        m_graphicConfigPageHandler = gch;
        m_pullSession = wizElem.getInstallSession();
        m_postActionsPhase = postActionsPhase;
        isSilentInstall = false;
        printDebugMessages("Initializing done");
    }

    /**
    * method to set the configaction handler object passed by client
    * @param oHandler
    */
    public void registerConfigActionHandler(OiifbIConfigActionHandler oHandler)
    {
        // The handler receives each status update in addition to the panel or silent manager;
        // passing null turns this off.
        oCfgActionHandler = oHandler;
    }
    
    /**
     * Initializes for execution of configuration tools for an additional utility.
     */
	public void initializeForAdditionalUtilityExecution(boolean isSilent, IAggregate oAggregate, CfwSession oSession, OiicPullSession pullSession)
	{
        // Clears the deinstall and silent-install flags, so handlePlugInEnd takes its UI branch;
        // with m_wizPanel null, the panel updates that check for null are skipped.
        printDebugMessages("Initializing for execution of configuration tools for Additional Utility");
        m_aggregate = oAggregate;
        session = oSession;
        isDeinstall = false;
        isSilentDeinstall = false;
        isSilentInstall = false;
        isSilentExecution = isSilent;
        m_wizPanel = null;
        m_pullSession = pullSession;
	}

    public int launchConfigToolsForAdditionalUtilityExecution (
            final ActionType oActionType, 
            final boolean bRetry, final IMicroStepStateReference[] pluginList)
    {
        // Unlike the other launch methods, this one does not clear the failure and skip flags or
        // m_sFailedSkippedToolsInfo, so they carry over from earlier runs on this instance.
        printDebugMessages(" launchConfigToolsForAdditionalUtilityExecution start");
        int nRetVal = TOOLS_FAILED;

        m_bStop = false;
        bOUICARunning = false;
        bActionEnded = false;
        actionState = TOOLS_FAILED;

        try
        {
            // The action is performed with blocking set, and actionState is read right after it
            // returns; a CfwException marks the action as ended so onStop will not try to cancel
            // it.
            launchAggregatesForAdditionalUtil(oActionType, bRetry, pluginList);
        }
        catch (CfwException e)
        {
            bActionEnded = true;
            OiiolTextLogger.appendException(e);
        }

        // When no action of the requested type exists, actionState keeps the TOOLS_FAILED value
        // set above.
        nRetVal = actionState;
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        printDebugMessages(" launchConfigToolsForAdditionalUtilityExecution end with return value" + nRetVal);
        return nRetVal;
    }

    /**
     * Method to configure the tools in the list passed by the caller.
     * @param oActionType
     * @param bRetry
     * @param pluginList
     * @throws CfwException
     */
    private void launchAggregatesForAdditionalUtil(final ActionType oActionType, final boolean bRetry, final IMicroStepStateReference[] pluginList) throws CfwException
    {
        // Depends on initializeForAdditionalUtilityExecution, because session and m_aggregate are
        // dereferenced without checks.
        printDebugMessages("launchAggregatesForAdditionalUtil start");
        
        // Tool output written to the session goes into this capture stream; error output is sent
        // to System.err.
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        
        // Register the stream.
        session.registerStreams(ps, System.err);
        
        IAggregate agg = m_aggregate;
        m_aggRef = OiixCFOps.getAggregateReference(session, m_aggregate.getSelfID());
        // A new listener is attached on each call; setOUICA(false) makes its events reach the tool
        // handlers rather than the OUICA ones.
        progressListener = new MyProgress(session, m_aggRef, this, false, true);
        agg.addProgressListener(progressListener);
        progressListener.setOUICA(false);

        // Getting the action of the requested type.
        m_aCurrentAction = OiixCFOps.getAction(m_aggregate, oActionType);
        // Without a matching action, the run is marked ended so onStop and runOuicaViaCfw treat it
        // as finished.
        if(null != m_aCurrentAction)
        {
            // pluginList limits which micro-steps are run, and isSilentExecution is passed as the
            // silent flag.
            final boolean bBlocking = true;
            final boolean bExitOnlyWhenRequired = true;
            agg.performAction(bBlocking, this.isSilentExecution, bRetry, bExitOnlyWhenRequired, pluginList, oActionType);
        }
        else
        {
            bActionEnded = true;
        }
        printDebugMessages("launchAggregatesForAdditionalUtil end");
    }

	/*
	 * Method that starts action with type PURGING_DRASTIC.
     * @param deinstProgressListener
	 */
	public void launchConfigToolsForDeinstall(OiifrProgressActionListener deinstProgressListener)
	{
        // The deinstall listener passed in receives a start message for each tool; any
        // CfwException is logged and not rethrown.
        printDebugMessages(" launchConfigToolsForDeinstall start");

		ActionType at = ActionType.PURGING_DRASTIC;
		IAction action = null;
        // With no aggregate, action stays null and the missing-action branch below only logs.
        if(m_aggregate != null)
        {
		    action = OiixCFOps.getAction(m_aggregate,at);
        }

        if(action != null)
		{
            try
            {
                // Same reset as in the install launch methods, so this run's outcome is not mixed
                // with an earlier run's flags or failure text.
                m_bStop = false;
                bOUICARunning = false;
                bActionEnded = false;
                actionState = TOOLS_FAILED;
                m_sFailedSkippedToolsInfo = "";

                //  Reset all data members which indicate tools failure or skipping.
                m_recommendedToolFailed = false;
                m_optionalToolFailed = false;
                m_optionalToolSkipped = false;
                m_recommendedToolSkipped = false;
                
                String sStartOfToolsMsg = OiixResourceBundle.getString("S_LOG_BEGIN_TOOLS");
                OiiolTextLogger.appendText(sStartOfToolsMsg);

                outStream = new CFPrintStream();
                PrintStream ps = new PrintStream(outStream);
                // Register the stream.
                session.registerStreams(ps, System.err);
                // Stored before the action is performed so handlePlugInStart can report to it as
                // plug-ins start.
                m_oDeinstallListener = deinstProgressListener;
                
                // A local listener with no aggregate reference shadows the field, so
                // progressListener stays as it was and runOuicaViaCfw does not switch this one to
                // OUICA mode.
                MyProgress progressListener = new MyProgress(session, null, this, false, false);
                m_aggregate.addProgressListener(progressListener);

                final boolean bBlocking = true;
                // Unlike the install paths, the exit-only-when-required flag is false here.
                final boolean bExitOnlyWhenRequired = false;
                m_aggregate.performAction(bBlocking, isSilentDeinstall, false, bExitOnlyWhenRequired, at);
            }
            catch (CfwException ce)
            {
                // Only the message is logged; bActionEnded is not set in this catch.
                OiiolTextLogger.appendText(ce.getMessage());
                printDebugMessages("CfwException got ", ce);
            }
		}
        else
        {
            printDebugMessages("There is no Purging:Drastic type");
            OiiolTextLogger.appendText("no Purging:Drastic type of Action found by CF");

        }
        printDebugMessages(" launchConfigToolsForDeinstall end");
	}
	
    public int launchConfigToolsForSilent()
    {
        // Requires the silent initialize method; when m_bSkipRemainingTools is set, every tool is
        // given status 6 (the code plugInEnd uses for NOT_PERFORMED) and TOOLS_SKIPPED is returned
        // without running the action.
        printDebugMessages(" launchConfigToolsForSilent start");
        int nRetVal = TOOLS_FAILED;

        // check if all  configuration tools are to be run.
        if(!m_bSkipRemainingTools)
        {
            m_bStop = false;
            bOUICARunning = false;
            bActionEnded = false;
            actionState = TOOLS_FAILED;
            m_sFailedSkippedToolsInfo = "";

            //  Re-initialize all data members which indicate tools failure or skipping.
            m_recommendedToolFailed = false;
            m_optionalToolFailed = false;
            m_optionalToolSkipped = false;
            m_recommendedToolSkipped = false;
            
            try
            {
                launchAggregatesForSilent();
            }
            catch (CfwException e)
            {
                bActionEnded = true;
                OiiolTextLogger.appendException(e);
            }

            nRetVal = actionState;
            // A failed install-mode run is recorded in ranOUICA.
            if(nRetVal == TOOLS_FAILED && m_pullSession.isInstallMode())
            {
                ranOUICA = true;
            }
        }
        else
        {
            // Set all tool status to skipped.
            m_silentManager.setAllToolStatus(6);
            // The skip branch does not touch the failure flags or the failed-tools text.
            nRetVal = OiifbConfigController.TOOLS_SKIPPED;
        }
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        printDebugMessages(" launchConfigToolsForSilent end with return value" + nRetVal);
        return nRetVal;
    }
    /**
     * Method to launch tools through CFW.
     * @return the state of the action
     */

	public int launchConfigTools(boolean bRetry)
    {
        // Runs the selected tools in UI mode, or marks every listed tool skipped; the value
        // returned is actionState from actionEnd, TOOLS_SKIPPED from the skip branch, or
        // TOOLS_FAILED when that branch has no tools.
        printDebugMessages(" launchConfigTools start");
    	// Refreshed on every launch so a retry picks up the user's current selection.
    	selectedTools = m_graphicConfigPageHandler.getSelectedTools();
    	int nRetVal = TOOLS_FAILED;
		long lTime = 0;
        boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;
        Vector vVolumeInfo = null;

        String sStartOfToolsMsg = OiixResourceBundle.getString("S_LOG_BEGIN_TOOLS");
        OiiolTextLogger.appendText(sStartOfToolsMsg);

        // Stop is enabled and Run disabled for the length of the run; onStop and actionEnd's UI
        // handler change these buttons again.
        m_wizPanel.setStopAllowed(true);
        m_wizPanel.setRunAllowed(false);

        // check if all  configuration tools are to be run.
        boolean bSkipRemainingTools = false;

        // Without a retry, tools are skipped whenever m_bSkipAllConfigTools is true, that is when
        // the oracle.installer.config property was not true at startup.
        if (bRetry)
        {
            // Remaining tools must always be run during a Retry, irrespective of the user's earlier choice.
            if(m_bSkipAllConfigTools)
                bSkipRemainingTools = false;
            else
                bSkipRemainingTools = false;
        }
        else if (m_bSkipAllConfigTools)
        {
            bSkipRemainingTools = true;
        }
        else
        {
            bSkipRemainingTools = false;
        }

        // The count is only used by the skip branch below.
        int iToolCount = m_graphicConfigPageHandler.getToolCount();
        if(!bSkipRemainingTools)
        {
            m_bStop = false;
            bOUICARunning = false;
            bActionEnded = false;

            outStream = new CFPrintStream();
            actionState = TOOLS_FAILED;
            m_sFailedSkippedToolsInfo = "";

            //  Reset all data members which indicate tools failure or skipping.
            m_recommendedToolFailed = false;
            m_optionalToolFailed = false;
            m_recommendedToolSkipped = false;
            m_optionalToolSkipped = false;
            
			try
			{
                launchAggregates(bRetry);
			}
		    catch (CfwException e)
		    {
                bActionEnded = true;
                OiiolTextLogger.appendException(e);
			}

            nRetVal = actionState;

            // A failed install-mode run is recorded in ranOUICA.
            if(nRetVal == TOOLS_FAILED && m_pullSession.isInstallMode())
            {
                ranOUICA = true;
            }
        }
        else
        {
            // Set all tool status to skipped.
            iToolCount = m_graphicConfigPageHandler.getToolCount();

            // With no tools listed, nothing is marked, Stop stays enabled and TOOLS_FAILED is
            // returned.
            if(iToolCount > 0)
            {
                for(int i = 0; i < iToolCount; i ++)
                {
                    OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);
                    // Status 6 matches the code plugInEnd reports for NOT_PERFORMED; for example,
                    // three tools of types 0, 1 and 1 set both skip flags and add three names to
                    // m_sFailedSkippedToolsInfo.
                    m_wizPanel.setStatus(toolInfo.getToolName(), toolInfo.getOraHome(), toolInfo.getTopLevelCompName(), toolInfo.getAggrName(), toolInfo.getActionID(),
                        toolInfo.getStepIndex(), toolInfo.getMicroStepIndex(), 6, null, "");

                    m_sFailedSkippedToolsInfo += toolInfo.getToolName() + "\n";
                    // Type 0 counts as recommended and type 1 as optional, matching the selectors
                    // in getSelectedToolsForPerform.
                    if (toolInfo.getToolType() == 0)
                    {
                        m_recommendedToolSkipped = true;
                    }
                    else if (toolInfo.getToolType() == 1)
                    {
                        m_optionalToolSkipped = true;
                    }
                }
                m_wizPanel.setStopAllowed(false);
                nRetVal = TOOLS_SKIPPED;
            }
        }
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        printDebugMessages(" launchConfigTools end with return value " + nRetVal);
        return nRetVal;
	}

    /**
     * Acts only while the action is running and expects UI mode, because m_wizPanel is used
     * without a null check.
     */
    public void onStop()
    {
        if (!bActionEnded)
        {
            // m_bStop is set before cancel so that actionEnd marks the remaining tools cancelled
            // and reports failure.
            m_bStop = true;
            m_wizPanel.setRunAllowed(true);
            m_wizPanel.setStopAllowed(false);

            if (null != m_aCurrentAction)
            {
                try
                {
                    // Any error from cancel is logged and not rethrown.
                    m_aCurrentAction.cancel(m_bBlocking);
                }
                catch (CfwException ce)
                {
                    OiiolTextLogger.appendException(ce);
                }
                catch (Exception e)
                {
                    OiiolTextLogger.appendException(e);
                }
            }
        }
    }

    //Listener methods.
    public synchronized void OuiCAactionStart(IActionStateReference actionID,
                                              IActionStepStateReference[] items)
            throws CfwException
    {
        // MyProgress calls this, instead of actionStart, when it is in OUICA mode, so neither the
        // output thread nor the UI is touched.
        bOUICARunning = true;
    }

    public synchronized void OuiCAactionEnd(IActionStateReference actionID,
                                            int actState) throws CfwException
    {
        // Counterpart of OuiCAactionStart; the result code passed in is not used.
        bOUICARunning = false;
    }

    /**
     * MyProgress calls this only for actions owned by m_aggregate; in recommended-first mode it
     * runs once for each pass.
     */
    public synchronized void actionStart(IActionStateReference actionID,
                                         IActionStepStateReference[] items)
            throws CfwException
    {
        if (OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_TIME)
        {
            OiixDebug.printConfigDebugTMDMesages("Start of launching config tools ",
                                                 System.currentTimeMillis(), 0, m_pullSession.getVolumeInfo());
        }
        printDebugMessages(" actionStart event received from config fw , actionID.getSelfID() = " + actionID.getSelfID());
        // Clearing the flag lets onStop cancel this action.
        bActionEnded = false;
        // Each action gets a new poller that keeps listening until actionEnd calls stopListening;
        // it copies output only between handlePlugInStart and handlePlugInEnd.
        m_StreamThread = new CFStreamThread();
        m_StreamThread.startListening();
        Thread th = new Thread(m_StreamThread);
        th.start();

    }

    /**
     * The steps run in this order: record the result, stop the poller, apply a user stop, notify
     * the UI, close the capture stream, then mark the action ended.
     */
    public synchronized void actionEnd(IActionStateReference actionID,
                                       int actState) throws CfwException
    {
        if (OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_TIME)
        {
            OiixDebug.printConfigDebugTMDMesages("End of launching config tools ",
                                                 System.currentTimeMillis(),
                                                 System.currentTimeMillis(), m_pullSession.getVolumeInfo());
        }
        printDebugMessages(" actionEnd event received from config fw , actionID.getSelfID() = " + actionID.getSelfID() + " action State = " + actState);
        // A success result is recorded as TOOLS_SUCCEEDED and every other result as TOOLS_FAILED,
        // so the end of each pass sets the result.
        if (actState == TOOLS_SUCCEEDED)
        {
            printDebugMessages("Action state is TOOLS SUCCEEDED");
            actionState = TOOLS_SUCCEEDED;
            OiiolTextLogger.appendText("All the tools have been executed Successfully");
        }
        else
        {
            actionState = TOOLS_FAILED;
        }
        // Lets the poller's outer loop exit; handlePlugInEnd has already switched off its inner
        // copy loop.
        m_StreamThread.stopListening();

        if (m_bStop)
        {
            printDebugMessages("The stop has been called while executing the tools");
            // Only UI install mode has a tool table to update here.
            if (!isSilentInstall && !isDeinstall)
            {
                // get all the tool status and set its status to canceled
                int iToolCount = m_graphicConfigPageHandler.getToolCount();
                if (iToolCount > 0)
                {
                    printDebugMessages("Setting the status of the tools to cancelled whichever wasn't executed yet");
                    for (int i = 0; i < iToolCount; i++)
                    {
                        OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);
                        // Tools whose status is 4, 6 or 3 (the codes plugInEnd uses for failure,
                        // not performed and success) keep it; any other tool, such as one left at
                        // status 1 from its start event, is set to 5.
                        if (toolInfo.getToolStatus() != 4 &&
                            toolInfo.getToolStatus() != 6 &&
                            toolInfo.getToolStatus() != 3 &&
                            null != m_wizPanel)
                        {
                            m_wizPanel.setStatus(toolInfo.getToolName(), toolInfo.getOraHome(), toolInfo.getTopLevelCompName(), toolInfo.getAggrName(), toolInfo.getActionID(),
                                                 toolInfo.getStepIndex(), toolInfo.getMicroStepIndex(), 5, "Tools Cancelled \n", "");
                        }
                    }
                }
            }
            printDebugMessages("Action state is TOOLS FAILED");
            actionState = TOOLS_FAILED;
        }

        // The test comes down to: events are not being ignored, or the result is a failure; a
        // successful first pass in recommended-first mode therefore leaves the UI alone until the
        // optional pass ends.
        if ((!m_bIgnoreActionEvents) || (m_bIgnoreActionEvents && (actionState == TOOLS_FAILED)))
        {
            if (!isSilentInstall && !isDeinstall)
            {
                printDebugMessages("It is not a silent install and not a deinstall session,\n so trying to have the UI update done by calling GraphicConfigPageHandler.handleActionEnd()");
                if (null != m_graphicConfigPageHandler)
                {
                    m_graphicConfigPageHandler.handleActionEnd();
                }
            }
        }
        printDebugMessages("Trying to close the output stream");
        try
        {
            if (null != outStream)
            {
                outStream.close();
            }
        }
        catch (Exception ie)
        {
            OiiolTextLogger.appendException(ie);
        }

        // This will indicate that the whole action has ended.
        if ((!m_bIgnoreActionEvents) || (m_bIgnoreActionEvents && (actionState == TOOLS_FAILED)))
        {
            // A successful ignored pass leaves bActionEnded false, so onStop can still cancel the
            // optional pass that follows.
            bActionEnded = true;
        }
    }

    public void handlePlugInStart(String sPlugInID, String oraHomeName,
                                  String toplevelName,
                                  String compName,
                                  String actionName,
                                  String stepIdx,
                                  String microStepIdx,
                                  String sCmdArg)
    {
        // Fans a start event out to every reporting target that applies to the current mode, then
        // starts copying output.
        printDebugStartMessages(sPlugInID);
        printDebugMessages("handlePlugInStart event called with \nplugin id = " + sPlugInID +
                           " \noracle home = " + oraHomeName + " \ntop level comp name = " + toplevelName +
                           " \ncomp name = " + compName + " \naction name = " + actionName +
                           " \nstep index = " + stepIdx + " \nmicro step index = " + microStepIdx +
                           " \ncommand with arg = " + sCmdArg);

        // Status 1 marks the tool as started; the command text has a newline added for the panel.
        if (!isSilentInstall && !isDeinstall && null != m_wizPanel)
        {
            m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx, 1,
                                 null, sCmdArg + "\n");
        }

        // The deinstall listener gets a message built from a resource pattern in the runtime
        // bundle, with the plug-in ID as its argument.
        if (isDeinstall && null != m_oDeinstallListener)
        {
            m_oDeinstallListener.setStatus(
                MessageFormat.format(
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_LOG_DEINSTALL_CONFIG_TOOL_START"),
                    sPlugInID));
        }
        
        if (null != oCfgActionHandler)
        {
            oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx, 
                                            1, null, sCmdArg + "\n");
        }

        // The command line is always written to the log, whatever the mode.
        OiiolTextLogger.appendText(sCmdArg + "\n");
        // From here on the poller copies captured output into the log and the details area about
        // once a second.
        m_StreamThread.startOutput();
    }

    public void handlePlugInEnd(String sPlugInID, String oraHomeName, String toplevelName,
                                String compName,
                                String actionName,
                                String stepIdx,
                                String microStepIdx,
                                int iStatus,
                                String sMsg, String sCmdArg)
    {
        // Output copying is switched off first, so the poller stops after its current cycle and
        // the rest is drained below.
        m_StreamThread.stopOutput();
        printDebugMessages("handlePlugInEnd event called with \nplugin id = " + sPlugInID + " \noracle home = " +
                           oraHomeName + " \ntop level comp name = " + toplevelName + " \ncomp name = " + compName +
                           " \naction name = " + actionName + " \nstep index = " + stepIdx +
                           " \nmicro step index = " + microStepIdx + " \ncommand with arg = " +
                           sCmdArg + " \n msg = " + sMsg);
        String toWrite = "";
        // Under the lock, whatever the poller has not yet copied is read and the buffer is
        // emptied, so no output is logged twice.
        synchronized (m_lock)
        {
            // outStream is created by every launch method before any plug-in can start.
            int iStreamLength = outStream.getLength();
            char[] cStreamChars = outStream.getChars(0, iStreamLength);
            if (null != cStreamChars)
            {
                toWrite = String.valueOf(cStreamChars);
                toWrite = formatNewlines(toWrite);
                currentLength = iStreamLength;
                cStreamChars = null;
            }
        }
        printDebugStopMessages(sPlugInID);

        // UI mode, which also covers the additional-utility mode, forwards statuses 3, 4 and 5;
        // status 6 from a NOT_PERFORMED plug-in matches no case, so only the messages are written.
        if (!isSilentInstall && !isDeinstall) 
        {
            printDebugMessages("setting the status for UI install configuration ");

            switch (iStatus)
            {
            case 3:
                if (null != m_wizPanel)
                {
                    m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx,
                                         3, null, sCmdArg);
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 3, null, sCmdArg +"\n");
                }
                break;
            case 4:
                if (null != m_wizPanel)
                {
                    m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx,
                                         4, null, sCmdArg);
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 4, null, sCmdArg +"\n");
                }
                break;

            case 5:
                if (null != m_wizPanel)
                {
                    m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx,
                                         5, null, sCmdArg);
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 5, null, sCmdArg +"\n");
                }
                break;
            }
            // Writes the leftover output and the failure text to the log; UI mode writes nothing
            // to the console.
            writeMessages(toWrite, sMsg, "", "");
            logToolResult(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx, sMsg + "\n" + toWrite);
        }
        else if (isSilentInstall && !isDeinstall)
        {
            printDebugMessages("setting the status for silent install configuration ");
            String resMsg = getResourceMessage(iStatus);
            switch (iStatus)
            {
            case 3:
                if (null != m_silentManager)
                {
                    m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName,
                                              stepIdx, microStepIdx, 3, sCmdArg);                                                  
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 3, null, sCmdArg +"\n");
                }
                break;
            case 4:
                if (null != m_silentManager)
                {
                    m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx,
                                              microStepIdx,
                                              4, sCmdArg);                                              
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 4, null, sCmdArg +"\n");
                }
                break;
            case 5:
                if (null != m_silentManager)
                {
                    m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx,
                                              5,
                                              sCmdArg);                            
                }
                if (null != oCfgActionHandler)
                {
                    oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx, 
                                    microStepIdx, 5, null, sCmdArg +"\n");
                }
                break;
            }
            // An empty resource message, as for status 6, is written as nothing.
            if (resMsg.compareToIgnoreCase("") != 0)
            {
                // The tool's external name is used in the message when the silent manager knows
                // the tool; otherwise the plug-in ID is used.
                OiifbConfigToolInfo toolInfo = m_silentManager.getToolInfo(sPlugInID, oraHomeName, toplevelName,
                                                                           compName, actionName, stepIdx,
                                                                           microStepIdx);
                if (null != toolInfo)
                {
                    resMsg = MessageFormat.format(resMsg, toolInfo.getExternalName());
                }
                else
                {
                    resMsg = MessageFormat.format(resMsg, sPlugInID);
                }
            }
            writeMessages(toWrite, sMsg, resMsg, resMsg);
        }
        else if (isDeinstall)
        {
            // Deinstall writes the resource message to the log, and to the console only in silent
            // mode; no status object is updated.
            if (isSilentDeinstall)
            {
                printDebugMessages("setting the status for silent deinstall configuration ");
            }
            else
            {
                printDebugMessages("setting the status for UI deinstall configuration ");
            }
            String resMsg = getResourceMessage(iStatus);
            if (resMsg.compareToIgnoreCase("") != 0)
            {
                resMsg = MessageFormat.format(resMsg, sPlugInID);
            }
            if (isSilentDeinstall)
            {
                writeMessages(toWrite, sMsg, resMsg, resMsg);
            }
            else
            {
                writeMessages(toWrite, sMsg, resMsg, "");
            }

        }
    }

    /**
     * Maps status 3, 4 and 5 to the succeeded, failed and cancelled resource strings; any other
     * status yields an empty string, which callers treat as no message.
     */
    private String getResourceMessage(int iStatus)
    {
        String resMsg = "";
        switch(iStatus)
        {
            case 3:
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_SUCCEEDED");
                break;
            case 4:
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");
                break;
            case 5:
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_CANCELED");
                break;
        }
        return resMsg;
    }

    /**
     * Each argument that is not blank after trimming is appended to the log; only silentMsg goes
     * to the console.
     */
    private void writeMessages(String sMsg1, String sMsg2, String sMsg3, String silentMsg)
    {
        printDebugMessages("sMsg 1 = " + sMsg1 + " \nsMsg 2 = " + sMsg2 + " \nsMsg3 = " + sMsg3 + " \nsilent Message = " + silentMsg);
        if(sMsg1.trim().length() > 0)
        {
            OiiolTextLogger.appendText(sMsg1, Integer.MAX_VALUE);
        }
        if(sMsg2.trim().length() > 0)
        {
            OiiolTextLogger.appendText(sMsg2, Integer.MAX_VALUE);
        }
        if(sMsg3.trim().length() > 0)
        {
            OiiolTextLogger.appendText(sMsg3, Integer.MAX_VALUE);
        }
        if(silentMsg.trim().length() > 0)
        {
            OiiolTextLogger.writeMessageToConsole(silentMsg);
        }
    }

    /**
     * OUICA runs only when bExitCondition is false, or when no reboot info is set and the install
     * succeeded, and only after the main action has ended; for example, bExitCondition true with
     * reboot info set does nothing.
     */
    public void runOuicaViaCfw(boolean bExitCondition)
    {

        printDebugMessages("execution of ouica to be done bExitcondition =" + bExitCondition +
                           " isReboot info set = " + m_pullSession.isRebootInfoSet() +
                           " is successful insatllation done = " + m_pullSession.isSuccessfullInstallation());

        if ((!bExitCondition) ||
            ((!m_pullSession.isRebootInfoSet())
             && m_pullSession.isSuccessfullInstallation()))
        {
            try
            {
                // Skipping while bActionEnded is false keeps OUICA from starting while the tool
                // action is still running.
                if (bActionEnded)
                {
                    launchOUICAAggregate();
                }
            }
            catch (Exception e)
            {
                // log a message.
                bActionEnded = true;
                // Any exception, including a runtime one from building the classpath, is logged
                // here and not rethrown.
                OiiolTextLogger.appendText("Exception : " + e.getMessage());
                printDebugMessages("got an exception while running ouica ", e);
            }
        }
    }

	/**
     * method to configure through CFW for Silent execution
	 */
	private void launchAggregatesForSilent()  throws CfwException
	{
        // Scans the aggregates of the common group for the one whose self ID matches the top-level
        // aggregate, ignoring case, and performs its first action of the phase's type.
        printDebugMessages("launchAggregatesForSilent start");

        String[] expectedAggregates =
            new String[] { m_postActionsPhase.getTopLevelAggregateName() };
        
        Arrays.asList(expectedAggregates);
        printDebugMessages("aggregate to be loaded = " + m_postActionsPhase.getTopLevelAggregateName());

        // The session always comes from the installer's config context here, replacing any session
        // set earlier.
        session = OiicInstaller.getConfigContext().getCfwSession();
        
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        
        // register the stream.
        session.registerStreams(ps, System.err);

        IAggregateReference[] aggregateRefs = session.getAggregateReferences("common");

        IAggregateReference aggref = null;
        IAggregate agg = null;

        // With no aggregate references, nothing is performed and actionState stays TOOLS_FAILED.
        if (null != aggregateRefs)
        {            
            for (int i = 0; i < aggregateRefs.length; i++)
            {
                aggref = aggregateRefs[i];
                agg = session.getAggregate(aggref);
                
                if (m_postActionsPhase.getTopLevelAggregate().getSelfID().compareToIgnoreCase(agg.getSelfID()) == 0)
                {
                    m_aggregate = agg;                    
                    m_aggRef = aggref;
                    // A new listener is attached on every call.
                    progressListener = new MyProgress(session, aggref, this, false, true);
                    agg.addProgressListener(progressListener);                    
                    progressListener.setOUICA(false);
                    
                    m_aCurrentAction = null;
                    if (null != m_postActionsPhase.getActionType())
                    {
                        IActionReference[] actionref = agg.getActionReferences();
                        if (null != actionref)
                        {
                            for (int k = 0; k < actionref.length; k++)
                            {                                
                                IAction action = agg.getAction(actionref[k]);
                                if (action.isType(m_postActionsPhase.getActionType()))
                                {
                                    m_aCurrentAction = action;

                                    // This is never a final 'retry'.
                                    boolean bRetry = false;

                                    boolean skipExitOnly = true;

                                    boolean skipOptional = true;

                                    // In recommended-first mode, the recommended tools run in one
                                    // pass and the optional tools run only if that pass succeeded;
                                    // otherwise everything runs in a single call.
                                    if (OiixOraparam.runRecommendedConfigToolsFirst())
                                    {
                                    	//	We will get the ActionEnd event twice in this mode - hence we filter it out.
                                        m_bIgnoreActionEvents = true;

                                        agg.performActionRecommended(m_bBlocking, this.isSilentInstall,
                                                                     bRetry, skipExitOnly, skipOptional,
                                                                     m_postActionsPhase.getActionType());
                                        m_bIgnoreActionEvents = false;

                                        // actionState was set by actionEnd during the first pass,
                                        // even though that event was being ignored for UI
                                        // purposes.
                                        if (actionState == TOOLS_SUCCEEDED)
                                        {
                                            agg.performActionOptional(m_bBlocking, this.isSilentInstall, bRetry,
                                                                      skipExitOnly, m_postActionsPhase.getActionType());
                                        }
                                    }
                                    else
                                    {
                                        agg.performAction(m_bBlocking, this.isSilentInstall,
                                                          bRetry, skipExitOnly,
                                                          m_postActionsPhase.getActionType());
                                    }
                                    // Only the first action of the matching type is performed.
                                    break;
                                }
                            }
                        }
                    }

                    // No matching action means nothing will send an end event, so the run is
                    // marked ended here.
                    if (null == m_aCurrentAction)
                    {
                        bActionEnded = true;
                    }
                }
            }
        }
        printDebugMessages("launchAggregatesForSilent end");
	}

    /**
     * Builds an array of plug-in references, without duplicates, for the selected tools of the
     * requested type; it returns null for a null list or when nothing matches.
     */
    private IMicroStepStateReference[] getSelectedToolsForPerform(int iToolType, Vector vToolList, boolean bUpdateAttempts)
    {
        IMicroStepStateReference[] oPluginList = null;
        Vector toolList = new Vector();
        int iPluginCount = 0;
        if (null !=  vToolList)
        {
            for (int k = 0; k < vToolList.size() ; k++ )
            {
                OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo )vToolList.elementAt(k);
                // Attempts are counted for every tool in the list, including tools the type filter
                // leaves out.
                if (bUpdateAttempts)
                {
                    toolInfo.setAttempts(toolInfo.getAttempts() + 1);
                }
                boolean bAddTool = false;

                // Example: tools A (type 0), B (type 1) and C (type 0, sharing A's plug-in
                // reference) with selector 101 give an array holding only A's reference.
                switch (iToolType)
                {
                case TOOL_TYPE_RECOMMENDED:
                    //  Add recommended tools only.
                    if (toolInfo.getToolType() == 0)
                    {
                        bAddTool = true;
                    }
                    break;

                case TOOL_TYPE_OPTIONAL:
                    //  Add optional tools only.
                    if (toolInfo.getToolType() == 1)
                    {
                        bAddTool = true;
                    }
                    break;
                
                case TOOL_TYPE_RECOMMENDED_AND_OPTIONAL:
                default:
                    //  Add all tools.
                    bAddTool = true;
                    break;
                }

                // Add the plugin reference if it is not already added.
                if (bAddTool && !toolList.contains(toolInfo.getPluginReference()))
                {
                    // contains compares by equals, so tools that share a plug-in reference add it
                    // only once.
                    toolList.add(toolInfo.getPluginReference());
                }
            }
            // toolList is never null here; an empty list leaves the result null.
            if (null != toolList && toolList.size() > 0)
            {
                oPluginList = new IMicroStepStateReference[toolList.size()];
                oPluginList = (IMicroStepStateReference[]) toolList.toArray(new IMicroStepStateReference[0]);               
            }            
        }
        return oPluginList;
    }

    /**
     * method to configure through CFW for UI mode.
     */
    private void launchAggregates(boolean bRetry)  throws CfwException
    {
        // UI counterpart of launchAggregatesForSilent that runs only the tools selected on the
        // config page; a retry counts one more attempt for each selected tool.
        printDebugMessages("launchAggregates start with retry = " + bRetry);
        
        String[] expectedAggregates =
            new String[] { m_postActionsPhase.getTopLevelAggregateName()};
        
        printDebugMessages("aggregate to be loaded = " + m_postActionsPhase.getTopLevelAggregateName());

        Arrays.asList(expectedAggregates);

        session = OiicInstaller.getConfigContext().getCfwSession();
        
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        
        // Register the stream.
        session.registerStreams(ps, System.err);

        IAggregateReference[] aggregateRefs =
            session.getAggregateReferences("common");

        IAggregateReference aggref = null;
        IAggregate agg = null;

        if (null != aggregateRefs)
        {
            for (int i = 0; i < aggregateRefs.length; i++)
            {
                aggref = aggregateRefs[i];
                agg = session.getAggregate(aggref);
                if (m_postActionsPhase.getTopLevelAggregate().getSelfID().compareToIgnoreCase(agg.getSelfID()) == 0)
                {
                    m_aggregate = agg;                    
                    m_aggRef = aggref;
                    // On a retry the existing listener is kept, so the aggregate does not get a
                    // second one; a first run always attaches a new one.
                    if (! bRetry || progressListener == null)
                    {
                        progressListener = new MyProgress(session, aggref, this, false, false);
                        agg.addProgressListener(progressListener);
                    }

                    progressListener.setOUICA(false);
                    m_aCurrentAction = null;
                    boolean bUpdateAttempts = false;
                    if (null != m_postActionsPhase.getActionType())
                    {
                        IActionReference[] actionref = agg.getActionReferences();
                        if (null != actionref)
                        {
                            for (int k = 0; k < actionref.length; k++)
                            {
                                IAction action = agg.getAction(actionref[k]);
                                if (action.isType(m_postActionsPhase.getActionType()))
                                {
                                    boolean skipExitonly = true;                                    

                                    m_aCurrentAction = action;
                                    
                                    // In recommended-first mode, the first pass's end event is
                                    // filtered out unless it fails, so the UI updates once both
                                    // passes are done.
                                    if (OiixOraparam.runRecommendedConfigToolsFirst())
                                    {
                                    	//	We will get both the ActionStart and ActionEnd events twice in this
                                    	//	recommended-tools-first mode. Hence we ignore this (first) set of events from being
                                    	//	propagated to the next level.
                                        m_bIgnoreActionEvents = true;

                                        if (bRetry)
                                        {
                                            bUpdateAttempts = true;
                                        }

                                        IMicroStepStateReference[] selectedPlugins =
                                            getSelectedToolsForPerform(TOOL_TYPE_RECOMMENDED,
                                        m_graphicConfigPageHandler.getSelectedTools(), bUpdateAttempts);
                                                                       
                                        // When no recommended tools are selected, the first pass
                                        // is skipped and counted as a success, so the optional
                                        // pass still runs.
                                        if (null != selectedPlugins && selectedPlugins.length > 0)
                                        {
                                            agg.performAction(m_bBlocking, this.isSilentInstall, bRetry, skipExitonly,
                                                          selectedPlugins,
                                                          m_postActionsPhase.getActionType());
                                        }
                                        else
                                        {
                                            actionState = TOOLS_SUCCEEDED;
                                        }
                                        
                                        //	Reset the flag, so that next set of events are handled correctly
                                        m_bIgnoreActionEvents = false;

                                        // The optional pass runs only when the recommended pass
                                        // succeeded or had nothing to run.
                                        if (actionState == TOOLS_SUCCEEDED)
                                        {
                                            if (bRetry)
                                            {
                                                bUpdateAttempts = true;
                                            }

                                            selectedPlugins =
                                                getSelectedToolsForPerform(TOOL_TYPE_OPTIONAL,
                                            m_graphicConfigPageHandler.getSelectedTools(), bUpdateAttempts);
                                        
                                            if (null != selectedPlugins && selectedPlugins.length > 0)
                                            {
                                                agg.performAction(m_bBlocking, this.isSilentInstall, bRetry,
                                                              skipExitonly,
                                                              selectedPlugins,
                                                              m_postActionsPhase.getActionType());
                                            }
                                        }
                                    }
                                    else
                                    {
                                        if (bRetry)
                                        {
                                            bUpdateAttempts = true;
                                        }
                                        // Recommended and optional tools run in one pass; this
                                        // passes null when no tools are selected.
                                        agg.performAction(m_bBlocking, this.isSilentInstall, bRetry, skipExitonly,
                                                          getSelectedToolsForPerform(TOOL_TYPE_RECOMMENDED_AND_OPTIONAL,
                                            m_graphicConfigPageHandler.getSelectedTools(), bUpdateAttempts),
                                                          m_postActionsPhase.getActionType());
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // No matching action means no end event will arrive, so the run is marked
                    // ended here.
                    if (null == m_aCurrentAction)
                    {
                        bActionEnded = true;
                    }
                }
            }
        }
        printDebugMessages("launchAggregates end");
    }

	/**
	* Method to launch the OUICA action of the OUI config variables aggregate
	*/
	private void launchOUICAAggregate() throws CfwException , InterruptedException
	{
        // Finds the aggregate named by the OUI config variables file name and its action with self
        // ID OUICA, fills parameters from the install session's OUICA command and performs that
        // action; session must be set and m_pullSession must be an OiicInstallSession.
        printDebugMessages("launchOUICAAggregate start ");
		try
		{
			IAggregate aggrRef= null;
			IAggregateReference[] ouicaaggregateRefs = session.getAggregateReferences("common");
			int iAggregateIdx = -1;
			// The reference array must be non-null; when no aggregate matches, the method returns
			// without doing anything.
			for(int i = 0 ; i < ouicaaggregateRefs.length; i++)
			{
				if(ouicaaggregateRefs[i].getSelfID().compareToIgnoreCase(
                    OiiiInstallAreaControl.getOuiConfigVariablesXMLFileName())
					== 0)

				{
					iAggregateIdx = i;
					break;
				}
			}
			if(iAggregateIdx > -1)
			{
				aggrRef = session.getAggregate(ouicaaggregateRefs[iAggregateIdx]);
                if (null != progressListener)
                {
                    // From here on the shared listener routes events to the OuiCA handlers, so
                    // tool rows and actionState are left alone.
                    progressListener.setOUICA(true);
                }

            IActionReference[] aRefs = aggrRef.getActionReferences();
            int iActionIdx = -1;
            for(int j = 0; j < aRefs.length; j ++)
            {
                if(aRefs[j].getSelfID().compareToIgnoreCase(OUICA) == 0)
                {
                    iActionIdx = j;
                    break;
                }
            }

            if(iActionIdx > -1)
            {
                // Going by how it is used, index 0 is a path containing bin, index 1 a timestamp
                // value and index 2 the log directory.
                String[] ouicacmd =
                    ((OiicInstallSession) m_pullSession).getOuicaCommand();

                    if (null != ouicacmd && ouicacmd.length > 0)
                    {
                        //set up the OUICA parameters
                        IParameterReference[] paramRefs =
                            aggrRef.getParameterReferences();
                        IParameter param = null;
                        if (null != paramRefs && paramRefs.length > 0)
                        {
                            for (int paramIndex = 0;
                                 paramIndex < paramRefs.length; paramIndex++)
                            {
                                param = aggrRef.getParameter(paramRefs[paramIndex]);

                                // Only parameters that report isSettable are written.
                                if (param.getSelfID().compareToIgnoreCase(OUICA_TIMESTAMP) == 0 &&
                                    param.isSettable())
                                {                                  
                                	printDebugMessages ("timestamp = -Doracle.installer.timestamp=" +ouicacmd[1]);
                                    param.setSimplestAsString("-Doracle.installer.timestamp=" +ouicacmd[1]);
                                }
                                else if (param.getSelfID().compareToIgnoreCase(OUICA_LOGDIR) == 0 &&
                                         param.isSettable())
                                {
                                    printDebugMessages("log dir = " + ouicacmd[2]);
                                    param.setSimplestAsString(ouicacmd[2]);
                                }
                                else if (param.getSelfID().compareToIgnoreCase(OUICA_CLASSPATH) == 0 &&
                                         param.isSettable())
                                {
                                    String classpath = "";
                                    String ouicaShLoc = ouicacmd[0] ;
                                    // Example: a command path /h/bin/x.sh gives /h/; a path with
                                    // no bin makes substring throw a runtime exception, which
                                    // runOuicaViaCfw catches.
                                    String ouiloc = ouicaShLoc.substring(0, ouicaShLoc.indexOf(BIN));
                                    String prodHomeValue = ouiloc;

                                    // Each jar entry is followed by the path separator, so the
                                    // value ends with one; the /h/ example gives
                                    // /h//jlib/OraInstaller.jar: first.
                                    classpath =
                                            prodHomeValue + File.separator + JLIB + File.separator +
                                            ORAINSTALLER_JAR + File.pathSeparator + prodHomeValue +
                                            File.separator + JLIB + File.separator + OUICA_JAR +
                                            File.pathSeparator + prodHomeValue + File.separator +
                                            JLIB + File.separator + XMLPARSERV2_JAR +
                                            File.pathSeparator + prodHomeValue + File.separator +
                                            JLIB + File.separator + SRVM_JAR + File.pathSeparator;

                                    printDebugMessages("classpath  = " + classpath);
                                    param.setSimplestAsString(classpath);
                                }
                            }
                        }
                        
                    }
                    aggrRef.getAction(aRefs[iActionIdx]);
                    // Performs the action with blocking on, not silent, no retry and
                    // exit-only-when-required set.
                    aggrRef.performAction(m_bBlocking, false, false, true, ActionType.getType(m_sOuiCaActionType));
                }
			}
		}
		catch (CfwException e)
		{
            // Only the message of the original exception is kept.
            throw new CfwException(e.getMessage());
		}
        printDebugMessages("launchOUICAAggregate end ");
	}

	public CfwSession getSession()
	{
		// MyProgress.actionEnd uses this to look up the action's state.
		return session;
	}

    /**
     * Method to check if any of the recommended tools failed
     * @return  true - if any of the recommended tools failed
     *                  false - otherwise
     */
    public boolean isRecommendedToolFailed()
    {
        return m_recommendedToolFailed;
    }

    /**
     * method to check if any of the optional tools failed
     * @return        true - if any of the optional tools failed
     *                        false - otherwise
     */

    public boolean isOptionalToolFailed()
    {
        return m_optionalToolFailed;
    }

    /**
     * method to check if recommended tools are skipped
     */

    public boolean isRecommendedSkipped()
    {
    	return m_recommendedToolSkipped;
    }

    /**
     * method to check if optional tools are skipped
     */
    public boolean isOptionalSkipped()
    {
    	return m_optionalToolSkipped;
    }
    
    /**
     * method to set OptionalToolSkipped flag to true
     */
    public void setOptionalToolsSkipped()
    {
    	// Lets a caller mark the optional tools as skipped; the next install or deinstall launch
    	// clears the flag.
    	m_optionalToolSkipped = true;
  	}

    /**
     * method to set RecommendedToolSkipped flag to true
     */
    public void setRecommendedToolsSkipped()
    {
    	m_recommendedToolSkipped = true;
	}

    /**
      * Returns information about the tools that have failed or were skipped.
      */

    public String getFailedSkipppedToolInfo()
    {
        // Returns the text built by launchConfigTools and MyProgress.plugInEnd, one entry per
        // line.
        return m_sFailedSkippedToolsInfo;
    }

    /**
     * Drops NUL characters, turns a lone carriage return into a line feed and drops a carriage
     * return that comes before a line feed; for example, a, CR, LF, b, CR, c, NUL becomes a, LF,
     * b, LF, c.
     */
    private String formatNewlines(String s)
    {
        StringBuffer sBuff = new StringBuffer(s.length());
        try
        {
            int iStringLength = s.length();
            for (int i = 0; i < iStringLength; i++)
            {
                char c = s.charAt(i);
                if (c != RETURN)
                {
                    if (c != ZERO)
                    {
                        sBuff.append(c);
                    }
                }  
                else
                {
                    if (i + 1 < iStringLength)
                    {
                        if (s.charAt(i + 1) != NEWLINE)
                        {
                            sBuff.append(NEWLINE);
                        }
                    }
                    else
                    {
                        sBuff.append(NEWLINE);
                    }
                }
            }
        }
        catch (Exception e)
        {
        
        }
        return sBuff.toString();
    }

    private void printDebugStartMessages(String sConfigToolName)
    {
        // Timing and memory lines are printed only when one of the OiixDebug switches is on.
        if (OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY)
        {
            OiixDebug.printStartTimeMsg("Starting the execution of tool : " + sConfigToolName);
            OiixDebug.printMemory("Starting the execution of tool : " + sConfigToolName, System.currentTimeMillis());
        }
    }

    private void printDebugStopMessages(String sConfigToolName)
    {
        if (OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY)
        {
            OiixDebug.printEndTimeMsg();
            OiixDebug.printMemory("Completed the execution of tool : " + sConfigToolName, System.currentTimeMillis());
        }
    }
     private int getToolIndex(String sToolName, String oraHomeName,
                                String toplevelName,
                                String compName,
                                String actionName,
                                String stepIdx,
                                String microStepIdx)
    {
        // Linear search matching tool name, home, aggregate name against compName, action ID, step
        // index and micro-step index; it returns -1 when no row matches.
        int toolIndex = -1;

        int iToolCount = m_graphicConfigPageHandler.getToolCount();
        if (iToolCount > 0)
        {
            for (int i = 0; i < iToolCount; i++)
            {
                OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);
                if (sToolName.equals(toolInfo.getToolName())
                    &&
                    oraHomeName.equals(toolInfo.getOraHome()) &&
                    compName.equals(toolInfo.getAggrName()) &&
                    actionName.equals(toolInfo.getActionID()) &&
                    stepIdx.equals(toolInfo.getStepIndex()) &&
                    microStepIdx.equals(toolInfo.getMicroStepIndex()))
                {
                    toolIndex = i;
                    break;
                }
            }
        }
        return toolIndex;
    }

    private void logToolResult(String sToolName, String oraHomeName,
                               String toplevelName,
                               String compName,
                               String actionName,
                               String stepIdx,
                               String microStepIdx, String sFailMsg)
    {
        int toolIndex = -1;

        // The result message comes from the status stored on the panel row, which handlePlugInEnd
        // has just set, not from the status passed to handlePlugInEnd.
        int iToolCount = m_graphicConfigPageHandler.getToolCount();
        if (iToolCount > 0)
        {
            toolIndex = getToolIndex(sToolName, oraHomeName, toplevelName, compName, actionName, stepIdx, microStepIdx);

            OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(toolIndex);
            int nStatus = toolInfo.getToolStatus();
            String sMsg = null;
            switch(nStatus)
            {
                case 3:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_SUCCEEDED");
                    break;
                }
                case 4:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");
                    break;
                }
                case 5:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_CANCELED");
                    break;
                }
            }

            // The message and a separator line go to both the log and the details area; a status
            // other than 3, 4 or 5 writes nothing.
            OiifpConfigTablePanel.DetailsTextArea detailsArea = m_wizPanel.getDetailsArea();

            if (sMsg != null)
            {
                sMsg = MessageFormat.format(sMsg, toolInfo.getToolName());
                try
                {
                    OiiolTextLogger.appendText(sMsg);
                    detailsArea.append("\n" + sMsg + "\n");
                    detailsArea.append(
                        "-----------------------------------------------------------------------------\n");
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    private void printDebugMessages(String msg)
    {
        // Prints to standard output, prefixed with the class name, only when
        // oracle.installer.debug is true.
        if (s_debug)
        {
            System.out.println("OiifbConfigController::" + msg);
        }
    }

    private void printDebugMessages(String msg, Exception e)
    {
        if (s_debug)
        {
            System.out.println("OiifbConfigController::" + msg);
            System.out.println("OiifbConfigController::" + OiixDebug.getThrowableBuf(e));
        }
    }

    /**
     * Polls the shared capture stream: the outer loop lasts while listening is on, and the inner
     * loop copies output once a second while output is on.
     */
    class CFStreamThread implements Runnable
    {
        private boolean bStartListening = false;
        private boolean bStartOutput = false;

        public void startListening()
        {
            bStartListening = true;
        }

        public void stopListening()
        {
            bStartListening = false;
        }

        public void startOutput()
        {
            bStartOutput = true;
        }

        public void stopOutput()
        {
            bStartOutput = false;
        }


    public void run()
    {
        try
        {
            while (bStartListening)
            {
                while (bStartOutput)
                {
                    // The lock is held through the sleep and the drain, so handlePlugInEnd's drain
                    // waits for the current cycle to finish.
                    synchronized (m_lock)
                    {
                        Thread.currentThread().sleep(1000);
                        String toWrite = "";
                        int iStreamLength = outStream.getLength();
                        char[] cStreamChars = outStream.getChars(0, iStreamLength);
                        if (null != cStreamChars)
                        {
                            toWrite = String.valueOf(cStreamChars);
                            toWrite = formatNewlines(toWrite);
                            currentLength = iStreamLength;
                            cStreamChars = null;
                        }
                        // The copied text goes to the log and, when a panel exists, to its details
                        // area.
                        if (toWrite.length() > 0)
                        {
                            OiiolTextLogger.appendText(toWrite, Integer.MAX_VALUE);
                            if (null != m_wizPanel)
                            {
                                if (null != m_wizPanel.getDetailsArea())
                                {
                                    m_wizPanel.getDetailsArea().append(toWrite);
                                    }
                                }
                            }
                        }
                    }
                    // This sleep is outside the lock, which gives handlePlugInEnd a chance to take
                    // it.
                    Thread.currentThread().sleep(1000);
                }
            }
            catch (Exception e)
            {
                // Any exception, including an interrupt during sleep, is logged and ends this
                // poller.
                OiiolTextLogger.appendException(e);
            }
        }

    }

    /**
     * In-memory output sink registered as the session's output stream; getChars hands over and
     * clears what has built up since the last read.
     */
    class CFPrintStream extends OutputStream
    {
        private StringBuffer m_sbuf;
        private ByteArrayOutputStream m_oStream;
        private int m_charCount = 0;

        public CFPrintStream()
        {
            super();
            m_sbuf = new StringBuffer();
            m_oStream = new ByteArrayOutputStream();
            m_charCount = 0;
        }

        /**
         * PrintStream's byte-array writes reach here one byte at a time through OutputStream's
         * default bulk write, so m_charCount counts bytes.
         */
        public synchronized void write(int b)
            throws IOException
        {   
            m_oStream.write(b);
            m_charCount++;   
        }
    
        /**
         * This method does not override an OutputStream method; it encodes with the platform
         * charset and counts characters, not bytes.
         */
        public synchronized void write(String str) throws IOException
        {
            m_oStream.write(str.getBytes());
            m_charCount += str.length();
        }

        public synchronized int getLength()
        {        
            return m_charCount;
        }

        public synchronized char[] getChars(int srcBegin, int srcEnd)
        {
            char[] retChars = null;
            // Decodes the bytes with the platform default charset and limits srcEnd to the decoded
            // length before copying.
            m_sbuf = new StringBuffer(m_oStream.toString());            
    		int stringBufLen = m_sbuf.length();
		    if (srcEnd > stringBufLen)
		    {
			    srcEnd = stringBufLen;
		    }
		    int numChars = srcEnd - srcBegin + 1;

            if (numChars > 0)
            {
                retChars = new char[numChars];
                m_sbuf.getChars(srcBegin, srcEnd, retChars, 0);
                // Reading empties the buffer and resets the count, so each chunk of output is
                // returned once; it returns null without clearing when the computed count is not
                // positive.
                m_oStream.reset();
                m_sbuf = null;
                m_charCount = 0;
            }

            return retChars;
        }

        public String getContents()
        {
            // Handles line endings the way formatNewlines does, but keeps NULs and leaves the
            // buffer as it is; if an exception occurs, the text is returned without converting
            // line endings.
            m_sbuf  = new StringBuffer(m_oStream.toString());
            StringBuffer sBuff = new StringBuffer(m_sbuf.length());
            try
            {
                for(int i = 0;i < m_sbuf.length();i++)
                {
                    char c = m_sbuf.charAt(i);
                    if( c != '\r')
                    {
                        sBuff.append(c);
                    }
                    else 
                    {
                        if((i + 1) < m_sbuf.length())
                        {
                            if (m_sbuf.charAt(i + 1) != '\n')
                            {
                                sBuff.append('\n');
                            }
                        }
                        else
                        {
                            sBuff.append('\n');
                        }
                    }
                }
            }
            catch (Exception e)
            {
                return m_sbuf.toString();
            }
            return sBuff.toString();
        }            
    }

    class MyProgress extends CfwProgressMonitor
    {
        /**
         * isOUICA picks the routing: false sends events to the tool handlers on the controller,
         * true sends action events to the OuiCA handlers and only clears bOUICARunning on plug-in
         * end.
         */
        OiifbConfigController controller = null;
        boolean isOUICA = false;
        boolean isSilent = false;

        public MyProgress(CfwSession session, IAggregateReference aggrRef, OiifbConfigController ctroller,
                          boolean bOuiCA, boolean bSilent) throws CfwException
        {
            super(session);
            controller = ctroller;
            isSilent = bSilent;
            isOUICA = bOuiCA;
        }

    	public void setOUICA(boolean bOuiCA)
    	{
    		isOUICA = bOuiCA;
    	}

        public synchronized void plugInStart(IMicroStepStateReference microStepStateReference) throws CfwException
        {
            printDebugMessages("MyProgress:  PluginStart Event Received from CFW");

            // Gathers the fields that identify a tool row; the top-level name comes from the
            // controller's current m_aggregate.
            IMicroStepState state = getSession().getMicroStepState(microStepStateReference);
            MicroStepStatus microStatus = (MicroStepStatus) state.getStatus();

            IPlugInInvocationState pState = state.getPlugInInvocationState();
            IActionStepState aState = state.getActionStepState();
            
            IActionState actState = state.getActionState();

            String oraHome = actState.getOriginator().getOracleHome();
            String topLevelName = m_aggregate.getSelfID();
            String compName = actState.getOriginator().getSelfID();
            String actionName  = microStepStateReference.getActionID();
            String stepIdx = Integer.toString(microStepStateReference.getStepIndex());
            String mstepIdx = Integer.toString(microStepStateReference.getMicroStepIndex());

            if (!isOUICA)
            {
                // The command text is Command = followed by the command, a space and, when
                // s_logConfigArgs is set, the arguments.
                controller.handlePlugInStart(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx,
                                             COMMAND + pState.getCommand() + " " + (s_logConfigArgs == true ? pState.getArg(): ""));

                printDebugMessages("MyProgress:  oracle home = " + oraHome + " top level comp name = " + topLevelName + " comp name = " + compName + 
                                    " actionName = " + actionName + " stepIdx = " + stepIdx + " mstepIdx = " + mstepIdx + " command = " + pState.getCommand() +
                                    " argument = " + pState.getArg());
            }
        }

        public synchronized void plugInEnd(IMicroStepStateReference microStepStateReference) throws CfwException
        {
            printDebugMessages("MyProgress : Plugin End event received");
            // Maps the micro-step status to a status code: success gives 3, PERFORMED_FAILED and
            // FAILED_NOTREQUIRED give 4, NOT_PERFORMED gives 6, WAS_ABORTED gives 5 and any other
            // status gives 4.
            IMicroStepState state = getSession().getMicroStepState(microStepStateReference);
            MicroStepStatus microStatus = (MicroStepStatus) state.getStatus();

            IPlugInInvocationState pState = state.getPlugInInvocationState();
            IActionStepState aState = state.getActionStepState();
            
            IActionState actState = state.getActionState();
            
            String oraHome = actState.getOriginator().getOracleHome();
            String topLevelName = m_aggregate.getSelfID();
            String compName = actState.getOriginator().getSelfID();
            String actionName  = microStepStateReference.getActionID();
            String stepIdx = Integer.toString(microStepStateReference.getStepIndex());
            String mstepIdx = Integer.toString(microStepStateReference.getMicroStepIndex());

            printDebugMessages("MyProgress:  oracle home = " + oraHome + " top level comp name = " + topLevelName + " comp name = " + compName + 
                                " actionName = " + actionName + " stepIdx = " + stepIdx + " mstepIdx = " + mstepIdx + " command = " + pState.getCommand() +
                                " argument = " + pState.getArg());

            if (microStatus.equals(MicroStepStatus.PERFORMED_SUCCESS))
            {
                printDebugMessages("MyProgress: Status = Performed_Success");
                if (!isOUICA)
                {
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx, 3, "", "");
                }
                else
                {
                    bOUICARunning = false;
                }
            }
            else
            if (microStatus.equals(MicroStepStatus.PERFORMED_FAILED))
            {
                printDebugMessages("MyProgress: Status = PERFORMED_FAILED");
                if (!isOUICA)
                {
                    String errMsg ="";
                    // PERFORMED_FAILED always sets the recommended-failure flag, whether or not
                    // the step is required.
                    m_recommendedToolFailed = true;

                    errMsg = COMMAND + pState.getCommand() + " has failed " + "\n";
                    try
                    {
                        // Exception and stderr text is added only when it is not empty; any
                        // exception thrown while reading it, such as from a null value, is ignored
                        // and that part is left out.
                        if (pState.getException().compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Exception : " + pState.getException() + "\n";
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    try
                    {
                        if (pState.getStderr().compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Execution Error : " + pState.getStderr() + "\n";
                        }
                    }
                    catch (Exception e)
                    {

                    }

                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx, 4, errMsg, "");

                    // Example entry: Plugin ID = p1Command = run.sh Arguments = -x Error message :
                    // followed by the failure text, with no space between the ID and Command.
                    m_sFailedSkippedToolsInfo += "Plugin ID = " +
                        pState.getPlugInID() + COMMAND +
                        pState.getCommand() + (s_logConfigArgs == true ? (" Arguments = " + pState.getArg()): "") + " Error message : " +
                        errMsg + "\n";
                }
                else
                {
                    bOUICARunning = false;
                }
            }
            else if (microStatus.equals(MicroStepStatus.NOT_PERFORMED))
            {
                printDebugMessages("MyProgress: Status = NOT_PERFORMED");
                if (!isOUICA)
                {
                    // A plug-in that was not performed is reported with status 6 but does not
                    // change any skip flag or the failed-tools text.
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx, 6, "Execution of the plugin has not been performed", "");
                }
                else
                {
                    bOUICARunning = false;
                }
            }
            else if (microStatus.equals(MicroStepStatus.WAS_ABORTED))
            {
                printDebugMessages("MyProgress: Status = WAS_ABORTED");
                if (!isOUICA)
                {
					controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName,
                                               compName, actionName, stepIdx, mstepIdx,
                                               5,
                                               "Execution of the plugin was aborted",
                                               "");
				}
				else
				{
					bOUICARunning = false;
					}
		    }
			else if (microStatus.equals(MicroStepStatus.FAILED_NOTREQUIRED))
			{
				printDebugMessages("MyProgress: Status = FAILED_NOTREQUIRED");
				if (!isOUICA)
				{
					String errFMsg ="";
					// FAILED_NOTREQUIRED sets only the optional-failure flag and is otherwise
					// handled like PERFORMED_FAILED.
					m_optionalToolFailed = true;

					errFMsg = COMMAND + pState.getCommand() + " has failed  "  + "\n";
					try
					{
						if (pState.getException().compareToIgnoreCase("") != 0)
						{
							errFMsg += " Exception : " + pState.getException() + "\n";
							}
						}
						catch (Exception e)
						{

						}
					try
					{
						if (pState.getStderr().compareToIgnoreCase("") != 0)
						{
							errFMsg += " Execution Error : " + pState.getStderr() + "\n";
							}
						}
						catch (Exception e)
						{

						}
					controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx, 4, errFMsg, "");

					m_sFailedSkippedToolsInfo += "Plugin ID = " +
						pState.getPlugInID() + COMMAND +
						pState.getCommand() + (s_logConfigArgs == true ? (" Arguments = " + pState.getArg()): "") + " Error message : " +
						errFMsg + "\n";
					}
				else
				{
					bOUICARunning = false;
				}
			}
            else
            {
                printDebugMessages("MyProgress: Status = Some other Event");
                if (!isOUICA)
                {
                    String errMsg =""; 
                    // For unlisted statuses, the flag depends on whether the action step is
                    // required; this case adds nothing to m_sFailedSkippedToolsInfo.
                    if (aState.isRequired())
                    {
                        m_recommendedToolFailed = true;
                    }
                    else
                    {
                        m_optionalToolFailed = true;
                    }

                    errMsg = COMMAND + pState.getCommand() + " has failed " + "\n";
                    try
                    {
                        if (pState.getException().compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Exception : " + pState.getException() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                        
                    }
                    try
                    {
                        if (pState.getStderr().compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Execution Error : " + pState.getStderr() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                        
                    }

                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName, actionName, stepIdx, mstepIdx, 4, errMsg, "");
                }
                else
                {
					bOUICARunning = false;
					}
		    }
        }

        /**
         * Action events from aggregates other than m_aggregate are dropped in tool mode; in OUICA
         * mode they are forwarded without that check.
         */
        public synchronized void actionStart(IActionStateReference actionReference,
                                             IActionStepStateReference[] items) throws CfwException
        {
            printDebugMessages("MyProgress: Action start event received");
            if (!isOUICA)
            {
                if (null != m_aggregate && m_aggregate.getSelfID().compareToIgnoreCase(actionReference.getOwnerID()) == 0)
                {
                    controller.actionStart(actionReference, items);
                }
            }
            else
            {
                controller.OuiCAactionStart(actionReference, items);
            }
        }

        public synchronized void actionEnd(IActionStateReference actionID) throws CfwException
        {
            printDebugMessages("MyProgress: Action end event received");
            // The action state is fetched through the controller's session, so it must be set
            // before events arrive.
            IActionState aState = controller.getSession().getActionState(actionID);
            ActionStatus actStatus = (ActionStatus) aState.getStatus();

            // Success is passed on as TOOLS_SUCCEEDED; failure, abort, not-performed and any other
            // status lead to a non-success code, which actionEnd records as TOOLS_FAILED.
            if (actStatus.equals(ActionStatus.PERFORMED_SUCCESS))
            {
                printDebugMessages("MyProgress: Action status = PERFORMED_SUCCESS");
                if (!isOUICA)
                {
                    if (null != m_aggregate && m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0 )
                    {
                        controller.actionEnd(actionID, TOOLS_SUCCEEDED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, TOOLS_SUCCEEDED);
                }
            }
            else if (actStatus.equals(ActionStatus.PERFORMED_FAILED))
            {
                printDebugMessages("MyProgress: Action status = PERFORMED_FAILED");
                if (!isOUICA)
                {
                    if (null != m_aggregate && m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0 )
                    {
                        controller.actionEnd(actionID, TOOLS_FAILED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, TOOLS_FAILED);
                }
            }
            else if (actStatus.equals(ActionStatus.WAS_ABORTED) ||
                     actStatus.equals(ActionStatus.NOT_PERFORMED))
            {
                printDebugMessages("MyProgress: Action status = WAS_ABORTED  or  NOT_PERFORMED ");
                if (!isOUICA)
                {
                    if (null != m_aggregate && m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0 )
                    {
                        if (CFGDEBUG)
                        {
                            
                        }
                        // An aborted or not performed action reaches actionEnd as TOOLS_SKIPPED.
                        // actionEnd records every result other than success as TOOLS_FAILED.
                        controller.actionEnd(actionID, TOOLS_SKIPPED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, TOOLS_SKIPPED);
                }
            }
            else
            {
                printDebugMessages("MyProgress: Action status = any other events");
                if (!isOUICA)
                {
                    if (null != m_aggregate && m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0 )
                    {
                        controller.actionEnd(actionID, TOOLS_FAILED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, TOOLS_FAILED);
                }
            }
        }
    }
}
