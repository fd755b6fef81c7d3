/*
 * Runs one post-install configuration tool, picked by tool type and index from the post-actions
 * phase, and reports how it ended. onSelectConfig resolves the tool and its command for the
 * session mode and sends output both to a per-tool stream and to the shared config log stream. It
 * records the tool in the component's XML config log, logs launch details, and hands the command
 * to a thread launcher. Completion comes back through workCompleted, which reduces the exit code
 * to SUCCEEDED, FAILED or CANCELED, logs it, may update the session plan, and then notifies the
 * single client. Both halves share the m_ tool fields, so each launch must finish before the next
 * onSelectConfig overwrites them.
 */
package oracle.sysman.oii.oiif.oiifb;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisConfigArgElem;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiix.OiixBufferOutputStream;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixRunnableCmd;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixThreadLaunchException;
import oracle.sysman.oii.oiix.OiixThreadLauncher;
import oracle.sysman.oii.oiix.OiixWorkNotifiable;

/**
 * Sits between its own thread launcher, whose events it receives, and one outside client, to which
 * it relays start and completion events with itself as the argument.
 */
public class OiifbConfigLauncher implements OiixWorkNotifiable, OiifbConfigListener {

    /** enables or disables debug messages */
    private static final boolean s_debug = false;

    private static final int s_debugCategory = 16;

    /**
     * Holds at most one client; setWorkNotifiable refuses a second one until clearClient runs.
     */
    private OiixWorkNotifiable myClient = null;
    private OiicInstPostActionsPhase m_phase;
    private String m_toolName = null;
    private OiisPostInstallTool m_pTool;
    private OiixRunnableCmd m_runCmd = null;
    /**
     * Starts as FAILED (1), so getResultFromLastTool reports failure until a launch has completed
     * with another result.
     */
    private int m_configToolResult = 1;
    /**
     * Set only by stopRunningTool; workCompleted uses it to report CANCELED whatever exit code the
     * process returned.
     */
    private boolean m_bToolCanceled = false;
    /**
     * Caller-supplied stream for tool output; it may be null, and when set it is closed at the end
     * of workCompleted.
     */
    private OutputStream m_configToolStream = null;
    private OiixThreadLauncher m_thrLauncher = null;

    /**
     * Tool type codes; getConfigToolDetails uses them to choose which of the phase's tool lists to
     * index.
     */
    public static final int reqAL = 1;
    public static final int optAL = 2;
    public static final int optNonAL = 3;

    /**
     * The only exit codes accepted from a tool; workCompleted turns any other code into FAILED.
     */
    public static final int FAILED = 1;
    public static final int SUCCEEDED = 0;
    public static final int CANCELED = -1;

    /** Constant for log file text*/
    private static String LOG_SEPARATOR = "------------------------------------------------";
    
    /**
     * Constructs an <code>OiifbConfigLauncher</code> with the specified OiicInstPostActionsPhase.
     *
     *
     * @param phase - the <code>OiicInstPostActionsPhase</code>
     */
    public OiifbConfigLauncher(OiicInstPostActionsPhase phase) {
        m_phase = phase;
        // One launcher per instance, reused for every tool launched through it.
        m_thrLauncher = new OiixThreadLauncher();
    }

    /**
     * This method is called when a component is selected in UI. Hands a spawner to the thread launcher
     * which will perform the config on the selected component.
     *
     *
     * @param elementSelected - String description of the component selected
     * @param index - int index of the component selected
     * @param toolType - int indication which type of configuration is being performed
     * @param results - OutputStream for the output from the actual configuration spawner
     * @return int - always 1
     */
    @SuppressWarnings("unchecked")
    public int onSelectConfig(String elementSelected, int index, int toolType, OutputStream results) {

        String command;
        String[] args = null;
        OutputStream outStream;
        OutputStream errStream;
        OutputStream configStream;
        ArrayList outStreams;
        ArrayList errStreams;
        // Reset per launch so a result or cancel flag left by the previous tool cannot leak into
        // this one.
        m_configToolResult = 1;
        m_bToolCanceled = false;

        m_configToolStream = results;
        m_pTool = null;
        m_toolName = null;

        // toolType must be reqAL, optAL or optNonAL; any other value makes getConfigToolDetails
        // return null and this call fail.
        m_pTool = getConfigToolDetails (toolType, index).getPostInstallTool();
        m_toolName = getConfigToolDetails (toolType, index).getExternalName();

        // The launch type picks which command and argument set the tool supplies.
        int nToolLaunchType = getToolLaunchType (m_phase, m_pTool);

        command = m_pTool.getCommand (nToolLaunchType);
        args = m_pTool.getCommandLineArgs (nToolLaunchType);

        boolean bUseCommandArray = m_pTool.isUseCommmandArray();

        // Run the command with post install tool arguments..
        outStream = (m_configToolStream != null) ? m_configToolStream : new OiixBufferOutputStream();
        // With a results stream, stdout and stderr share it. Without one, each gets its own new
        // buffer, so the error text read in the catch block holds only stderr.
        errStream = (m_configToolStream != null) ? m_configToolStream : new OiixBufferOutputStream();

        configStream = OiiolTextLogger.getConfigLogStream();

        // Each list pairs the per-tool stream with the shared config log stream, so all tool
        // output also lands in the config log.
        outStreams = new ArrayList(2);
        outStreams.add(outStream);
        outStreams.add(configStream);

        errStreams = new ArrayList(2);
        errStreams.add(errStream);
        errStreams.add(configStream);

        // Building the runnable only prepares it; the process is not started until setWork hands
        // it to the launcher.
        m_runCmd = new OiixRunnableCmd(command, args, outStreams, errStreams, bUseCommandArray);

        OiisCompContext oCompContext = m_pTool.getCompContext();

        OiicPullSession pullSession = oCompContext.getSession();

        OiicSessionPlan oSessionPlan = pullSession.getSessionPlan();

        // The component's inventory entry is looked up by install ID. A null result skips XML
        // config log registration but does not stop the launch.
        OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) oSessionPlan.getAdditionInfo(oCompContext
                .getCompInstallID());

        if (icie != null) {
            OiiiCompInstallID oCompId = icie.getCompInstallID();

            int ohIndex = pullSession.getHomeIndex(oCompId);
            OiiiInstallAreaControl oInstAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
            String sCompLoc = icie.getLocationInXMLInventory();
            // The config log location comes from the component's home index and its location in
            // the XML inventory.
            String sConfigLogLoc = oInstAreaControl.getXMLConfigLogLoc(ohIndex, sCompLoc);
            OiiolXMLConfigLog oConfigLog = m_phase.getConfigLog(sConfigLogLoc);

            if (oConfigLog != null) {
                oConfigLog.setCompID(oCompId);
                oConfigLog.addConfigToolForLog(m_pTool);
            }
        }

        try {
            // Register as the launcher's notifiable before setWork, so the start and completion
            // events for this command reach workStarted and workCompleted.
            m_thrLauncher.setWorkNotifiable(this);

            String sMsg = OiixResourceBundle.getString("S_LOG_LAUNCHED_TOOL");

            sMsg = MessageFormat.format(sMsg, new Object[] { m_toolName });
            OiiolTextLogger.appendText(sMsg);

            // In silent mode each launch message is also echoed to the console.
            if (m_phase.getSession().isSilentMode()) {
                OiiolTextLogger.writeMessageToConsole(sMsg);
            }

            OiiolTextLogger.writeToConfigLog(OiiolTextLogger.NEW_LINE);
            OiiolTextLogger.writeToConfigLog(LOG_SEPARATOR);
            OiiolTextLogger.writeToConfigLog(sMsg);
            OiiolTextLogger.writeToConfigLog(LOG_SEPARATOR);
            OiiolTextLogger.writeToConfigLog(OiiolTextLogger.NEW_LINE);

            // Log the type of tool - required or optional
            String sToolTypeStr = null;

            // Only required tools are labelled recommended; both optAL and optNonAL tools are
            // logged as optional.
            if (toolType == reqAL) {
                sToolTypeStr = OiixResourceBundle.getString("S_TOOLTYPE_RECOMMENDED");
            } else {
                sToolTypeStr = OiixResourceBundle.getString("S_TOOLTYPE_OPTIONAL");
            }

            sMsg = OiixResourceBundle.getString("S_LOG_TOOL_TYPE", new Object[] { sToolTypeStr });

            OiiolTextLogger.appendText(sMsg);
            OiiolTextLogger.writeToConfigLog(sMsg);

            if (m_phase.getSession().isSilentMode()) {
                OiiolTextLogger.writeMessageToConsole(sMsg);
            }

            // Log the command that's being spawned
            String sCommandToLog = m_pTool.constructLogCommand (nToolLaunchType);

            sMsg = OiixResourceBundle.getString("S_LOG_COMMAND_SPAWNED");
            sMsg = MessageFormat.format(sMsg, new Object[] { sCommandToLog });

            OiiolTextLogger.appendText(sMsg);
            OiiolTextLogger.writeToConfigLog(sMsg);
            OiiolTextLogger.writeToConfigLog(OiiolTextLogger.NEW_LINE);

            if (m_phase.getSession().isSilentMode()) {
                OiiolTextLogger.writeMessageToConsole(sMsg);
            }

            // Log the new tool log directory pointer
            OiisConfigArgElem logLocArg = m_pTool.getArgument("LogLocation");

            if (logLocArg != null) {
                String logLoc = logLocArg.getValue();

                sMsg = OiixResourceBundle.getString("S_LOG_DIR_POINTER");
                sMsg = MessageFormat.format(sMsg, new Object[] { logLoc });

                OiiolTextLogger.appendText(sMsg);
                OiiolTextLogger.writeToConfigLog(sMsg);
                OiiolTextLogger.writeToConfigLog(OiiolTextLogger.NEW_LINE);
            }

            // Hand the command to the launcher; the outcome is then reported through
            // workCompleted, not by this method.
            m_thrLauncher.setWork(m_runCmd);
        } catch (OiixThreadLaunchException e) {
            // A launch failure is logged as error text with a console echo in silent or clone
            // mode, and as plain text otherwise.
            if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                OiiolTextLogger.appendErrorText(errStream.toString());
                OiiolTextLogger.writeMessageToConsole(errStream.toString());
            } else {
                OiiolTextLogger.appendText(errStream.toString());
            }

            OiiolTextLogger.writeToConfigLog(errStream.toString());
            // Mark the failure, detach from the launcher and notify the client here, so the caller
            // still gets a completion event for a launch that never started.
            m_configToolResult = FAILED;
            m_thrLauncher.clearClient();

            if (myClient != null) {
                myClient.workCompleted(this);
            }
        }

        // Returns 1 whatever happens; callers read the outcome from getResultFromLastTool after
        // completion.
        return 1;
    }

    /**
     * This method determines whether the tool is silent, interactive or clone. This is mainly to determine which command formatter is
     * used to construct the command.
     * Launch types: 1 interactive, 3 silent, 5 clone.
     */
    private int getToolLaunchType(OiicInstPostActionsPhase phase, OiisPostInstallTool pTool) {
        // Default is interactive; silent mode overrides it, and clone mode then decides. Example:
        // in a silent clone session, a tool whose isClone is false gets silentInstallMode, while a
        // cloneable tool gets cloneMode whether or not the session is silent.
        int nToolLaunchType = OiisPostInstallTool.interactiveInstallMode;

        if (phase.getSession().isSilentMode()) {
            nToolLaunchType = OiisPostInstallTool.silentInstallMode;
        }

        if (phase.getSession().isCloneMode()) {
            if (pTool.isClone()) {
                nToolLaunchType = OiisPostInstallTool.cloneMode;
            } else {
                if (phase.getSession().isSilentMode()) {
                    nToolLaunchType = OiisPostInstallTool.silentInstallMode;
                } else {
                    nToolLaunchType = OiisPostInstallTool.interactiveInstallMode;
                }
            }
        }

        return nToolLaunchType;
    }

    /**
     * Meaningful only after workCompleted or a failed launch; before that it holds the value set
     * when the last launch began.
     */
    public int getResultFromLastTool() {
        return m_configToolResult;
    }

    /**
     * Sets the client notified when the tool starts and completes
     *
     *
     * @param notifiable - OiixWorkNotifiable to be notified
     * @throws Exception - if a client is already set
     */
    public void setWorkNotifiable(OiixWorkNotifiable notifiable) throws Exception {

        // Only one client may be registered; call clearClient before registering another, or this
        // throws.
        if (myClient == null) {
            myClient = notifiable;
        } else {
            throw new Exception("Too many listeners");
        }
    }

    /**
     * Clears the client and the current command
     */
    public void clearClient() {

        // Dropping m_runCmd also makes stopRunningTool do nothing until the next launch.
        myClient = null;
        m_runCmd = null;
    }

    /*
     * This method is in response to user stopping a tool from running i.e. cancel
     */

    public void stopRunningTool() {
        // The flag is set before stopping the process, so the completion that follows is reported
        // as CANCELED rather than by its exit code.
        m_bToolCanceled = true;

        if (m_runCmd != null) {
            m_runCmd.stopRunningProcess();
        }
    }

    /**
     * True only for -1, 0 and 1.
     */
    private boolean isValidExitCode(int code) {
        if ((code == CANCELED || code == FAILED || code == SUCCEEDED)) {
            return true;
        }

        return false;
    }

    // OiixWorkNotifiable methods implemented here

    /**
     * Invokes the workStarted method on the client
     *
     *
     * @param obj - Object thransferred from the method sending the work request to the thread launcher
     * @see OiixWorkNotifiable#workStarted(Object)
     */
    public void workStarted(Object obj) {

        // Passes this launcher instead of obj, so the client can query the tool name and result
        // from it.
        if (myClient != null) {
            myClient.workStarted(this);
        }
    }

    /**
     * Logs the result of the tool and invokes the workCompleted event on the client
     *
     *
     * @param obj - Object to be transferred to the client
     * @see OiixWorkNotifiable#workCompleted(Object)
     */

    public void workCompleted(Object obj) {
        // The tool name is the single MessageFormat argument for every outcome message below.
        String[] tarr = new String[] { m_toolName };

        try {
            // Check if the runnable cmd really exited properly or if it was a spawn exception
            if (m_runCmd.isExceptionThrown()) {
                throw m_runCmd.getException();
            }

            // Cancellation wins over the process exit code.
            if (!m_bToolCanceled) {
                m_configToolResult = m_runCmd.getResultCode();
            } else {
                m_configToolResult = CANCELED;
            }

            // Example: an exit code of 2 is logged as invalid with 2 appended to the message, then
            // handled as FAILED in the block below.
            if (!isValidExitCode(m_configToolResult)) {
                int nInvalidCode = m_configToolResult;

                m_configToolResult = FAILED;

                String sMsg = OiixResourceBundle.getString("S_LOG_INVALID_EXIT_CODE") + nInvalidCode;

                if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                    OiiolTextLogger.appendErrorText(sMsg);
                    OiiolTextLogger.writeMessageToConsole(sMsg);
                } else {
                    OiiolTextLogger.appendText(sMsg);
                }

                OiiolTextLogger.writeToConfigLog(sMsg);
            }

            if (m_configToolResult == FAILED) {
                String lTxt = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");

                lTxt = MessageFormat.format(lTxt, tarr);

                if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                    OiiolTextLogger.appendErrorText(lTxt);
                    OiiolTextLogger.writeMessageToConsole(lTxt);
                } else {
                    OiiolTextLogger.appendText(lTxt);
                }

                OiiolTextLogger.writeToConfigLog(lTxt);

                // Only a buffered stream has its captured output echoed into the log; other caller
                // streams are not read back.
                if (m_configToolStream != null) {
                    if (m_configToolStream instanceof OiixBufferOutputStream) {
                        OiixBufferOutputStream err = (OiixBufferOutputStream) m_configToolStream;

                        if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                            OiiolTextLogger.appendErrorText(err.getContents());
                            OiiolTextLogger.writeMessageToConsole(err.getContents());
                        } else {
                            OiiolTextLogger.appendText(err.getContents());
                        }
                    }
                }
            }

            if (m_configToolResult == CANCELED) {
                String lTxt = OiixResourceBundle.getString("S_LOG_TOOL_CANCELED");

                lTxt = MessageFormat.format(lTxt, tarr);

                if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                    OiiolTextLogger.appendErrorText(lTxt);
                    OiiolTextLogger.writeMessageToConsole(lTxt);
                } else {
                    OiiolTextLogger.appendText(lTxt);
                }

                OiiolTextLogger.writeToConfigLog(lTxt);
            }

            if (m_configToolResult == SUCCEEDED) {
                OiisCompContext oCompContext = m_pTool.getCompContext();

                OiicPullSession pullSession = oCompContext.getSession();

                OiicSessionPlan oSessionPlan = pullSession.getSessionPlan();

                String lTxt = OiixResourceBundle.getString("S_LOG_TOOL_SUCCEEDED");

                lTxt = MessageFormat.format(lTxt, tarr);
                OiiolTextLogger.appendText(lTxt);
                OiiolTextLogger.writeToConfigLog(lTxt);

                if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                    OiiolTextLogger.writeMessageToConsole(lTxt);
                }

                // For required tools, success moves the component's addition phase in the session
                // plan to 50.
                if (m_pTool.isRequired()) {
                    oSessionPlan.setAdditionPhase(oCompContext.getCompInstallID(), 50);
                }

                // Tools that need a deinstall log are flagged for it only after they succeed.
                if (m_pTool.needDeinstallLog()) {
                    m_pTool.setDeinstall (true);
                }
            }

        } catch (OiixSpawnException spx) {
            m_configToolResult = FAILED;

            String lTxt = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");

            lTxt = MessageFormat.format(lTxt, tarr);

            if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                OiiolTextLogger.appendErrorText(lTxt);
                OiiolTextLogger.writeMessageToConsole(lTxt);
            } else {
                OiiolTextLogger.appendText(lTxt);
            }

            OiiolTextLogger.writeToConfigLog(lTxt);

            if (m_configToolStream != null) {
                if (m_configToolStream instanceof OiixBufferOutputStream) {
                    OiixBufferOutputStream err = (OiixBufferOutputStream) m_configToolStream;

                    if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                        OiiolTextLogger.appendErrorText(err.getContents());
                        OiiolTextLogger.writeMessageToConsole(err.getContents());
                    } else {
                        OiiolTextLogger.appendText(err.getContents());
                    }
                }
            }
        } catch (Exception e) {
            m_configToolResult = FAILED;

            String lTxt = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");

            lTxt = MessageFormat.format(lTxt, tarr);

            if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                OiiolTextLogger.appendErrorText(lTxt);
                OiiolTextLogger.writeMessageToConsole(lTxt);
            } else {
                OiiolTextLogger.appendText(lTxt);
            }

            OiiolTextLogger.writeToConfigLog(lTxt);

            if (m_configToolStream != null) {
                if (m_configToolStream instanceof OiixBufferOutputStream) {
                    OiixBufferOutputStream err = (OiixBufferOutputStream) m_configToolStream;

                    if (OiicPullSession.isSilentMode() || m_phase.getSession().isCloneMode()) {
                        OiiolTextLogger.appendErrorText(err.getContents());
                        OiiolTextLogger.writeMessageToConsole(err.getContents());
                    } else {
                        OiiolTextLogger.appendText(err.getContents());
                    }
                }
            }
        }

        // The caller's stream is closed after each completion; a close error is only printed, so
        // the client is still notified.
        if (m_configToolStream != null) {
            try {
                m_configToolStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Detach from the launcher before notifying the client, so a client that starts the next
        // tool from its callback re-registers cleanly.
        m_thrLauncher.clearClient();

        if (myClient != null) {
            myClient.workCompleted(this);
        }
    }

    /**
     * May return null before any launch or after clearClient.
     */
    public OiixRunnableCmd getCurrentConfigToolCmd() {
        return m_runCmd;
    }

    public String getCurrentToolName() {
        return m_toolName;
    }
    
    /**
     * Gets the command string of the tool that needs to be logged.
     * 
     * @param nToolType - type of the config tool (AL / Only non-AL)
     * @param nToolIndex - Index of the config tool to be logged
     * @return sCommandLine    Command string that needs to be logged
     */
    public String getLogCommand (int nToolType, int nToolIndex)
    {
        // Uses the same launch-type resolution as onSelectConfig, so the command shown matches the
        // one that would be spawned in this session.
        OiisPostInstallTool pTool = getConfigToolDetails (nToolType, nToolIndex).getPostInstallTool();
        
        int nToolLaunchType = getToolLaunchType (m_phase, pTool);
        
        String sCommandLine = pTool.constructLogCommand(nToolLaunchType); 
        
        return sCommandLine; 
    }
    
    /**
     * Maps a tool type to the matching phase list; an unknown type falls to the default case and
     * returns null.
     */
    private OiisConfigToolDetails getConfigToolDetails (int toolType, int index)
    {        
        OiisConfigToolDetails toolDetails = null;
        
        switch (toolType)
        {
            case reqAL:
                toolDetails = m_phase.getReqConfigToolDetails (index);

                break;
    
            case optAL:
                toolDetails = m_phase.getOptALConfigToolDetails (index);

                break;
    
            case optNonAL:
                toolDetails = m_phase.getOptNonALConfigToolDetails (index);

                break;
    
            default:
                break;
        }
        
        return toolDetails;
    }
}
