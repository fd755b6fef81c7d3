/*
 * Turns resource keys and arguments into cleanup progress and result messages, writes them to the
 * log and console, and in API mode also collects formatted summary entries in one static list.
 * Most per-operation methods build an argument array, format the operation text, and pass it to
 * logSuccess or logException. Those call logMsg, which writes the text with a done or failed
 * suffix and then hands the summary key to logSummaryMsg. logException normally sets the exit code
 * to -1, and logEndMessage reads that code to pick the final result line, so failures must be
 * logged before it runs.
 */
package oracle.sysman.oui.clean.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogManagerFactory;

public class CleanupLogging {

    /**
     * Used as both the message key and the summary key in logInvalidInventory, so one key yields
     * both outputs.
     */
    private final static String INVPTR_ERROR = "S_CLEANUP_INVPTRLOC_ERROR";

    /**
     * Shared by the node-list and single-node remote directory methods; the first argument slot
     * holds either a joined node list or one node name.
     */
    private final static String DELETE_DIR_REMOTE = "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES";

    private final static String REMOVE_HOME_FROM_PATH_REMOTE = "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE";

    private final static String DELETE_LOCAL_DIR_SUCCESS = "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS";

    private final static String DELETE_LOCAL_DIR_FAILED = "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED";

    /**
     * Static and shared by every call in the process; entries are added only in API mode, and
     * nothing in this class clears or synchronizes it.
     */
    private static List<String> cleanSummary = new ArrayList<String>();

    // Logs and writes start message
    public static void logStartMsg() {

        // The start text goes to the console only, while the session detail line goes to the log
        // only when the log level is at least LOG_BASIC.
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_START");

        OiiolTextLogger.writeMessageToConsole(message);

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
            OiiolTextLogger.appendText("Done creating session context and setting session variables as per command line");
        }

    }

    public static void logEndMessage(boolean isAPI, String logLoc) {

        String msg = null;
        // exit code -1 means failure, 0 means success
        switch (OiicExitCode.getExitCode()) {
            case -1:
                msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_CLEANUP_FAILURE");
                break;

            case 0:
                msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_CLEANUP_SUCCESS");
                break;
            default:
                break;
        }

        if (msg != null) {
            OiiolTextLogger.writeToLogAndConsole(msg);
            // Checks the global API-mode flag, not the isAPI parameter; the two are tested
            // separately, so either can hold without the other.
            if (OiixInstallUtil.isAPIMode()) {
                cleanSummary.add(msg);
            }
        }

        // Logs are moved before the log location prompt, so that prompt is written after any
        // reinitialization at the new location.
        if (isAPI) {
            moveLogs(logLoc);
        }

        if (OiiolTextLogger.getCurLogFileName() != null) {

            OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                              "S_SESSION_LOG_LOC_PROMPT",
                                                                              new String[] {
                        OiiolTextLogger.getCurLogFileName()
                    }));
        }
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_END");

        OiiolTextLogger.writeMessageToConsole(message);

    }

    public static void logProperty(String property) {
        // Writes straight to the log and to standard output rather than through the console
        // writer, and calls isOptionSet once for each.
        OiiolTextLogger.appendText(property + " = " + OiixInstallUtil.isOptionSet(property));
        System.out.println(property + " = " + OiixInstallUtil.isOptionSet(property));
    }

    /**
     * message is already-formatted text, while summaryMsg is a resource key that logSummaryMsg
     * formats with args.
     */
    public static void logSuccess(String message, String summaryMsg, String[] args) {
        logMsg(message, true, summaryMsg, args);
    }

    public static void logException(String message, String summaryMsg, String[] args) {
        logException(message, summaryMsg, args, true);
    }

    /**
     * Callers pass false where a failure should be reported without marking the whole run failed,
     * as logRemoteNodeRegCleanFailed does.
     */
    public static void logException(String message, String summaryMsg, String[] args, boolean setExitCode) {
        logMsg(message, false, summaryMsg, args);
        if (setExitCode) {
            OiicExitCode.setExitCode(-1);
        }
    }

    public static void logDetachSuccess(String home) {
        String[] args = new String[] {
            home
        };
        logSuccess(detachMsg(args), "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logDetachFailure(String home, Exception e) {
        String[] args = new String[] {
            home
        };
        // The exception detail is appended after the failed result line; the exit code is set even
        // when e is null.
        logException(detachMsg(args), "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_FAILED", args);
        if (e != null) {
            OiiolTextLogger.appendException(e);
            OiiolTextLogger.writeMessageToConsole(e.getMessage());
        }
    }

    public static void logCleanHomeSuccess(String home) {
        String[] args = new String[] {
            home
        };
        logSuccess(deleteDirMsg(args), DELETE_LOCAL_DIR_SUCCESS, args);
    }

    public static void logCleanHomeFailure(String home, Exception e) {
        String[] args = new String[] {
            home
        };
        // The exit code is set only when e is non-null. With home "/opt/h" and e null, the summary
        // args become {"/opt/h", generic failure text + "\n" + formatted local failure text}, and
        // the exit code is left as it was.
        logException(deleteDirMsg(args), DELETE_LOCAL_DIR_FAILED, addErrorArg(args, e, false), e != null);
        if (e != null) {
            OiiolTextLogger.appendException(e);
            OiiolTextLogger.writeMessageToConsole(e.getMessage());
        }
    }

    public static void logCleanDirSuccess(String dir) {
        String[] args = new String[] {
            dir
        };
        // Shares both the message and summary keys with logCleanHomeSuccess, so directory and home
        // deletions read alike.
        logSuccess(deleteDirMsg(args), DELETE_LOCAL_DIR_SUCCESS, args);
    }

    public static void logCleanDirFailure(String dir) {
        String[] args = new String[] {
            dir
        };
        // Unlike logCleanHomeFailure with a null exception, this uses the default overload and
        // always sets the exit code to -1.
        logException(deleteDirMsg(args), DELETE_LOCAL_DIR_FAILED, addErrorArg(args, null, false));
    }

    public static void logStopServiceSuccess(String service) {
        String[] args = new String[] {
            service
        };
        logSuccess(stopServiceMsg(args), "S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logStopServiceFailure(String service) {
        String[] args = new String[] {
            service
        };
        logException(stopServiceMsg(args), "S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED", args);
    }

    public static void logRemoveServiceSuccess(String service) {
        String[] args = new String[] {
            service
        };
        logSuccess(removeServiceMsg(args), "S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logRemoveServiceFailure(String service) {
        String[] args = new String[] {
            service
        };
        logException(removeServiceMsg(args), "S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED", args);
    }

    public static void logStopServiceRemoteSuccess(String node, String service) {
        String[] args = new String[] {
            node, service
        };
        // Remote service args are ordered node, then service, for both the message and the summary
        // key.
        logSuccess(stopServiceRemote(args), "S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logStopServiceRemoteFailure(String node, String service) {
        String[] args = new String[] {
            node, service
        };
        logException(stopServiceRemote(args), "S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED", args);
    }

    public static void logRemoveServiceRemoteSuccess(String node, String service) {
        String[] args = new String[] {
            node, service
        };
        logSuccess(removeServiceRemote(args), "S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logRemoveServiceRemoteFailure(String node, String service) {
        String[] args = new String[] {
            node, service
        };
        logException(removeServiceRemote(args), "S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED", args);
    }

    public static void logRegCleanSuccess(String key, String subKey) {
        String[] args = new String[] {
            key, subKey
        };
        logSuccess(getRegKeyMsg(args), "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS", args);
    }

    public static void logRegCleanFailure(String key, String subKey, Exception e) {
        String[] args = new String[] {
            key, subKey
        };
        logException(getRegKeyMsg(args), "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED", args);
        if (e != null) {
            // With an exception, a coded log entry carrying the same key and subKey arguments is
            // appended before the stack detail.
            OiiolTextLogger.appendText("OUI-22016", args);
            OiiolTextLogger.appendException(e);
        }
    }

    public static void logPathCleanSuccess(String home) {
        String[] args = new String[] {
            home
        };
        logSuccess(getPathMsg(args), "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logPathCleanFailure(String home) {
        String[] args = new String[] {
            home
        };
        logException(getPathMsg(args), "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_FAILED", args);
    }

    public static void logRemoteDetachSuccess(String[] nodes, String home) {
        // Nothing is logged when the node array is empty; otherwise nodes are joined with commas,
        // e.g. {"n1","n2"} becomes "n1,n2".
        if (!OiixUtil.isEmpty(nodes)) {
            String[] args = new String[] {
                OiixFunctionOps.implodeList(nodes, ","), home
            };
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                          "S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES", args);
            logSuccess(message, "S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES_SUMMARY_SUCCESS", args);
        }
    }

    public static void logRemoteCleanDirSuccess(String[] nodes, String home) {
        // Unlike logRemoteDetachSuccess, this joins nodes without first checking the array.
        String[] args = new String[] {
            OiixFunctionOps.implodeList(nodes, ","), home
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", DELETE_DIR_REMOTE, args);
        logSuccess(message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS", args);
    }

    public static void logRemoteCleanDirFailure(String[] nodes, String home, Exception e, String msg) {
        String[] args = new String[] {
            OiixFunctionOps.implodeList(nodes, ","), home
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", DELETE_DIR_REMOTE, args);
        // remote=true makes addErrorArg use the remote failure key; the caller's msg, not e's
        // message, is what reaches the console.
        logException(message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED", addErrorArg(args, e,
                                                                                                         true));
        OiiolTextLogger.appendException(e);
        OiiolTextLogger.writeMessageToConsole(msg);
    }

    public static void logRemoteCleanPathSuccess(String node, String home) {
        String[] args = new String[] {
            home, node
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", REMOVE_HOME_FROM_PATH_REMOTE, args);
        logSuccess(message, "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_SUCCESS", args);
    }

    public static void logRemoteCleanPathFailure(String node, String home) {
        String[] args = new String[] {
            home, node
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", REMOVE_HOME_FROM_PATH_REMOTE, args);
        logException(message, "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_FAILED", args);
    }

    public static void logRemoteNodeDirSuccess(String node, String invLoc) {
        String[] args = new String[] {
            node, invLoc
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", DELETE_DIR_REMOTE, args);
        logSuccess(message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS", args);
    }

    public static void logRemoteNodeDirFailed(String node, String invLoc, Exception e) {
        String[] args = new String[] {
            node, invLoc
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", DELETE_DIR_REMOTE, args);
        logException(message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED", addErrorArg(args, e, true));
        OiiolTextLogger.appendException(e);
        // The console gets a coded message formatted with the original node and location, not the
        // extended summary args.
        OiiolTextLogger.writeMessageToConsole("OUI-20024", args);
    }

    public static void logRemoteNodeRegCleanSuccess(String[] nodes, String key, String subKey) {
        String[] args = new String[] {
            key, subKey, OiixFunctionOps.implodeList(nodes, ",")
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETE_REGKEY_REMOTE",
                                                      args);
        logSuccess(message, "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS", args);
    }

    public static void logRemoteNodeRegCleanFailed(String[] nodes, String key, String subKey,
                                                   OiipgRemoteOpsException e) {
        String[] args = new String[] {
            key, subKey, OiixFunctionOps.implodeList(nodes, ",")
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETE_REGKEY_REMOTE",
                                                      args);
        // Passes false, so a remote registry failure is reported and summarized but the exit code
        // is not changed.
        logException(message, "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED", args, false);
        OiiolTextLogger.appendException(e);
        OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
    }

    public static void moveLogs(String loc) {
        // Acts only when loc exists and differs from the current log directory; otherwise logging
        // stays where it is.
        if (OiixUtil.isFileExists(loc) && !OiixUtil.equals(loc, OiiolTextLogger.getLogDir())) {
            // Files are copied before the log manager is reinitialized, so the existing output is
            // present at loc when logging moves there.
            OiiolTextLogger.copyLogs(OiiolTextLogger.getLogDir(), loc);
            try {
                // Marks the current installer logger config changeable before initLog installs the
                // new config named by getLogPrefix.
                LogManagerFactory.getInstance().getInstallerLogger().getConf().setCanChange(true);
                LogConfig conf = new LogConfig(loc, true);
                conf.setName(getLogPrefix());
                conf.setSkipInitLogging(true);
                LogManagerFactory.getInstance().initLog(conf);
            } catch (IOException e) {
                // An IOException is only appended to the log and not rethrown; the copied files
                // stay at loc.
                OiiolTextLogger.appendException(e);
            }
        }
    }

    /**
     * Each private helper formats one fixed operation key with the caller's args, keeping the
     * success and failure variants on the same text.
     */
    private static String detachMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE", args);
    }

    private static String deleteDirMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",
                                            args);
    }

    private static String stopServiceMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_LOCAL_NODE", args);
    }

    private static String stopServiceRemote(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_REMOTE_NODE", args);
    }

    private static String removeServiceMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_LOCAL_NODE", args);
    }

    private static String removeServiceRemote(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_REMOTE_NODE", args);
    }

    private static String getRegKeyMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETE_REGKEY_LOCAL", args);
    }

    private static String getPathMsg(String[] args) {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE",
                                            args);
    }

    private static void logMsg(String message, boolean success, String summaryMsg, String[] args) {
        // The result line is written before the summary entry is recorded, and only the summary
        // depends on API mode.
        logMessage(message, success);
        logSummaryMsg(summaryMsg, args);
    }

    private static void logMessage(String message, boolean success) {
        // The suffix key depends on success; e.g. a delete message with success=true is formatted
        // with the done text into one line under S_CLEANUP_MESSAGE_RESULT.
        String resultMsg = success ? "S_CLEANUP_OPERATION_DONE" : "S_CLEANUP_OPERATION_FAILED";
        String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", resultMsg);
        String[] args1 = new String[] {
            message, result
        };
        String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT", args1);
        OiiolTextLogger.writeToLogAndConsole(msg);
    }

    public static void logSummaryMsg(String summaryMsg, String[] args) {
        // The key is formatted even outside API mode, where the result is simply dropped.
        String finalMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", summaryMsg, args);
        if (OiixInstallUtil.isAPIMode()) {
            cleanSummary.add(finalMsg);
        }
    }

    /**
     * In API mode, the resource key and args are passed to logSummaryMsg, which formats the
     * summary entry itself.
     */
    public static void logRemoveCmd(String key, String[] args) {
        // lastMsg is used only outside API mode; in API mode logSummaryMsg formats the key again
        // and nothing reaches the log or console.
        String lastMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key, args);

        if (OiixInstallUtil.isAPIMode()) {
            logSummaryMsg(key, args);
        } else {
            OiiolTextLogger.writeToLogAndConsole(lastMsg);
        }
    }

    public static String getLogPrefix() {
        // Used by moveLogs as the name of the reinitialized log configuration.
        return "Cleanup";
    }

    public static List<String> getCleanSummary() {
        // Returns the live static list, so a caller's changes alter the summary that later calls
        // extend.
        return cleanSummary;
    }

    public static void logMainFailure(Throwable e) {
        // Reports to standard error and prints the stack trace before touching the logger, so the
        // failure is visible even if later steps fail.
        System.err.println("Exception " + e.getMessage() + " occurred..");
        e.printStackTrace();
        OiicExitCode.setExitCode(-1);
        String unknown = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_UNKNOWN");
        String logLoc = OiiolTextLogger.getCurLogFileName();
        // Each of the three locations falls back to the S_LOG_UNKNOWN text when blank, so the
        // support message always has three filled slots.
        logLoc = OiixUtil.isNullOrBlank(logLoc, true) ? unknown : logLoc;
        String errLoc = OiixTeePrintStream.getErrFileLoc();
        errLoc = OiixUtil.isNullOrBlank(errLoc, true) ? unknown : errLoc;
        String outLoc = OiixTeePrintStream.getOutFileLoc();
        outLoc = OiixUtil.isNullOrBlank(outLoc, true) ? unknown : outLoc;

        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CALL_SUPPORT",
                                                   new Object[] {
                    logLoc, errLoc, outLoc
                });
        // The termination text is prefixed with a single space separator, and the combined text is
        // shown with its own title.
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;
        OiifmAlert.displayError(sMsg, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                   "S_ABNORMAL_TERMINATION_TITLE"));
    }

    /**
     * Writes a file-path message only; unlike the private logMsg, it adds no done or failed suffix
     * and no summary entry.
     */
    public static void logMsg(File file, String key) {
        String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key, new String[] {
                file.getAbsolutePath()
            });
        OiiolTextLogger.writeToLogAndConsole(msg);
    }

    public static void logBaseInUse(String base, String home) {
        String[] args = new String[] {
            base, home
        };
        String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_IN_USE_LOCAL_NODE", args);
        // Written to the log and console only; no summary entry is added and the exit code is
        // unchanged.
        OiiolTextLogger.writeToLogAndConsole(msg);
    }

    public static void logBaseNotEmpty(String base) {
        String[] argsNew = new String[] {
            base
        };
        String msgNew =
            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_NOT_EMPTY_LOCAL_NODE", argsNew);
        // Like logBaseInUse, this only writes the message and records no summary or exit code.
        OiiolTextLogger.writeToLogAndConsole(msgNew);
    }

    public static void logInvalidInventory(String invPtr) {
        String[] args = new String[] {
            invPtr
        };
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", INVPTR_ERROR, args);
        // Written to the log and console and also summarized in API mode, but the exit code is not
        // set.
        OiiolTextLogger.writeToLogAndConsole(message);
        logSummaryMsg(INVPTR_ERROR, args);
    }

    private static String[] addErrorArg(String[] args, Exception e, boolean remote) {
        // Builds the error text from e's message, or the generic failure text when e is null, then
        // a newline and the failure key formatted with the original args; a null message from e is
        // appended as "null".
        StringBuffer s = new StringBuffer();
        if (e != null) {
            s.append(e.getMessage());
        } else {
            s.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "CLEANUP_DELETE_FAILED"));
        }
        s.append("\n");
        String msgKey = remote ? "CLEANUP_DELETE_FAILED_MSG_REMOTE" : "CLEANUP_DELETE_FAILED_MSG";
        s.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", msgKey, args));
        // With an empty args array, the error text becomes the only argument.
        if (OiixUtil.isEmpty(args)) {
            return new String[] {
                s.toString()
            };
        }
        int n = args.length;
        // Arrays.copyOf returns a new array one longer, so the caller's array is unchanged. E.g.
        // {"n1,n2","/h"} becomes {"n1,n2","/h", error text}.
        args = Arrays.copyOf(args, n + 1);
        args[n] = s.toString();
        return args;
    }
}
