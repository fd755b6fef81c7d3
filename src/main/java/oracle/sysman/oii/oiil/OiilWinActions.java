package oracle.sysman.oii.oiil;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifd.OiifdDeinstallPromptDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiWinActionsXMLHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompConstants;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisGenericConstant;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * This class is abstract class to represent installation and de-installation
 * actions on windows
 */
public abstract class OiilWinActions {
    static final int S_PROGRAM_FOLDER = 0;
    static final int S_DESKTOP_FOLDER = 1;
    static final int S_STARTUP_FOLDER = 2;

    static final String S_FOLDER_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
    static final String S_DESKTOP_FOLDER_VALUE = "Common Desktop";
    static final String S_STARTUP_FOLDER_VALUE = "Common Startup";
    static final String S_PROGRAM_FOLDER_VALUE = "Common Programs";
    static final String S_ACTION_SUCCESS = "success";

    protected boolean m_bInstall;
    protected boolean m_bCluster;
    protected static boolean m_bClone = false;
    /**
     * This is read once, when the class loads, and is shared by all instances.
     */
    protected static boolean m_bSilent = OiicPullSession.isSilentMode();

    /**
     * read xml file in the staging area only
     *
     * @param oAccess
     *            source access
     */
    public static void readWinActions(OiiiSourceAccess oAccess) {
        if (!OiixFunctionOps.isPlatformWindows()) {
            return;
        }
        // The staging file sits in the parent of the local staging inventory location and is
        // always read against home index 0.
        String sInvLoc = OiixPathOps.getParentDir(oAccess.getLocalStgInvLoc());
        String sWinXmlFile = getWinActionsFileName(sInvLoc);
        OiiiStageInventory inv = oAccess.getStageInventory();
        try {
            // A read failure on the staging file is ignored. The local-home variant below logs it
            // instead.
            readWinActionsXML(inv, sWinXmlFile, 0);
        } catch (IOException e) {
        }
    }

    /**
     * read local inventory xml
     *  @param inv  local inventory object
     * @param nIdx  referring to index of home in homes vector
     */
    public static void readWinActions(OiiiInstallInventory inv, int nIdx) {
        if (!OiixFunctionOps.isPlatformWindows()) {
            return;
        }
        // For an installed home the file is expected under <home>/inventory.
        String sInvLoc = OiixPathOps.getStandardForm(OiixPathOps.concatPath(
                inv.getHomeLocation(nIdx), "inventory"));
        String sWinXmlFile = getWinActionsFileName(sInvLoc);
        try {
            readWinActionsXML(inv, sWinXmlFile, nIdx);
        } catch (IOException e) {
            OiiolTextLogger.appendException(e);
        }
    }

    /**
     * Actually method which reads xml content
     *  @param sFileName desktopActions.xml path
     *  @throws IOException
     */
    static void readWinActionsXML(OiiiAreaInventory inv, String sFileName, int nIdx)
            throws IOException {
        File oFile = new File(sFileName);
        // A missing file is not an error, because the home simply has no desktop actions.
        if (oFile.exists() == false) {
            return;
        }
        long lTime = 0;
        if (OiixDebug.PRINT_TIME) {
            lTime = System.currentTimeMillis();
        }

        OiiolTextLogger.appendText("Reading desktop actions xml: " + sFileName);
        OiiiWinActionsXMLHandler handler = null;
        FileReader fReader = null;
        BufferedReader bReader = null;
        try {
            Parser parser = OixsXMLOps.createSAXParser();
            handler = new OiiiWinActionsXMLHandler(inv, nIdx);
            parser.setDocumentHandler(handler);
            parser.setErrorHandler(handler);
            try {
                fReader = new FileReader(sFileName);
                bReader = new BufferedReader(fReader);
            } catch (FileNotFoundException e) {
                String[] sArgs = {sFileName};
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_INV_READ_ERROR", sArgs));
            }
            parser.parse(new InputSource(bReader));
        } catch (SAXException e) {
            e.printStackTrace();
            // SAX errors are rethrown as IOException so callers handle a single exception type.
            throw new IOException(e.getMessage());
        }
        bReader.close();
        fReader.close();
        if (OiixDebug.PRINT_TIME) {
            OiixDebug.printTimeMsg("XML Reader, desktopactions.xml ",
                    System.currentTimeMillis() - lTime);
        }
    }

    /**
     * run all of actions for the specified component
     *  @param cid
     * @param context
     * @throws OiifbCancelException
     */
    public void runActions(OiiiCompInstallID cid, OiisCompContext context)
            throws OiifbCancelException {
        if (null == cid) {
            return;
        }
        Vector vActions = OiilWinActionInputs.getCompAction(cid);
        runActions(vActions, context);
    }

    public void runActions(Vector vActions, OiisCompContext context) throws OiifbCancelException {
        if (null == vActions) {
            return;
        }
        if (!OiixFunctionOps.isPlatformWindows()) {
            return;
        }
        OiifrProgressActionListener oListener = null;
        if (!m_bSilent) {
            // Outside silent mode the interface manager is cast to the graphical one, so this path
            // needs the GUI session.
            OiifmGraphicInterfaceManager oManager = (OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager();
            oListener = (OiifrProgressActionListener) oManager.getProgressListener();
            oListener.setStatus(getProgressMessage());
        }
        // install runs actions in order, deinstall in reverse order
        for (int i = 0, size = vActions.size(), j = size - 1; i < size; i++, j--) {
            OiilWinActionInputs inputs;
            if (m_bInstall) {
                inputs = (OiilWinActionInputs) vActions.elementAt(i);
            } else {
                inputs = (OiilWinActionInputs) vActions.elementAt(j);
            }
            if (null == inputs) {
                OiiolTextLogger.appendText("Internal error: Null inputs in win actions");
                continue;
            }
            if (!isActionApplicable(inputs)) {
                continue;
            }
            if (!isConditionTrue(inputs, context)) {
                continue;
            }

            // The action runs on a copy whose %VAR% tokens are replaced. The original keeps the
            // raw tokens, so it can be logged and saved back to desktopactions.xml unchanged. This
            // runs before logAction, so any prompt for a secure value happens here first. A
            // non-empty answer sets the variable's advice flag, so the logging pass does not
            // prompt again.
            OiilWinActionInputs inputsTemp = parseInputs(inputs, context);

            logAction(inputs, context);
            boolean retry = false;
            // This stays true unless the switch finishes without an exception. After an ignore, or
            // in silent mode, the action is recorded as failed.
            boolean failure = true;
            do {
                retry = false;
                try {
                    switch (inputs.getType()) {
                        case 0:
                            runRegAction(inputsTemp, context);
                            break;

                        case 1:
                            runShortcutAction(inputsTemp, context);
                            break;

                        case 2:
                            runServiceAction(inputsTemp, context);
                            break;

                        default:
                            break;
                    }
                    failure = false;
                } catch (OiilActionException ae) {
                    String severity = String.valueOf(ae.getExceptionSeverity());

                    String[] exargs = {inputsTemp.getName(), ae.getExceptionName(),
                            ae.getExceptionString(), severity};
                    OiiolTextLogger.appendText(OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "OUI-35900", exargs));
                    OiiolTextLogger.appendException(ae);

                    if (!m_bSilent) {
                        OiifbIRetry actionDlg = null;
                        int button_ops = 0;
                        // Retry (2) is always offered.
                        button_ops |= 2;

                        // offer ignore unless the error is fatal
                        if (ae.getExceptionSeverity() != -1) {
                            // Ignore (4) is offered only when the severity is not -1.
                            button_ops |= 4;
                        }
                        int userInput = 0;

                        try {
                            //constructing my error message
                            actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(
                                    "Error in action " + inputsTemp.getName(),
                                    "Exception Name:" + ae.getExceptionName() + OiiolTextLogger.NEW_LINE +
                                            "Exception String:" + ae.getExceptionString(),
                                    button_ops, 1, true);
                            userInput = actionDlg.doModal();
                            actionDlg = null;
                            Thread.yield();
                        } catch (Exception e) {
                            OiiolTextLogger.appendException(e);
                        }
                        // If the dialog could not be shown, userInput stays 0. No case matches,
                        // retry stays false, and the action is recorded as failed. Ignore (4) ends
                        // the loop the same way. The two cancel answers (16 and 32) differ only in
                        // the flag passed to OiifbCancelException.
                        switch (userInput) {
                            case 4:
                                retry = false;
                                break;
                            case 2:
                                retry = true;
                                break;
                            case 16:
                                throw new OiifbCancelException(ae.getMessage(), true);
                            case 32:
                                throw new OiifbCancelException(ae.getMessage(), false);
                        }

                    }
                }
            } while (retry);

            if (!m_bSilent) {
                // Progress advances once per visited action, whether it succeeded or not. Actions
                // skipped by ActionType or Condition add nothing.
                oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
            }
            // The flag is set on the original inputs, not the instantiated copy. saveWinActionsXml
            // and writeToXml read it back through S_ACTION_SUCCESS.
            inputs.addInputElementImplicit(S_ACTION_SUCCESS, new Boolean(!failure));
        }
    }

    /**
     * Runs registry actions.
     *  @param inputs
     * @param context
     * @throws OiilActionException
     */
    protected void runRegAction(OiilWinActionInputs inputs, OiisCompContext context)
            throws OiilActionException {
    }

    /**
     * Runs shortcut actions.
     *  @param inputs
     * @param context
     * @throws OiilActionException
     */
    protected void runShortcutAction(OiilWinActionInputs inputs, OiisCompContext context)
            throws OiilActionException {
    }

    /**
     * Runs service actions.
     *  @param inputs
     * @param context
     * @throws OiilActionException
     */
    protected void runServiceAction(OiilWinActionInputs inputs, OiisCompContext context)
            throws OiilActionException {
    }

    /**
     * sets clone mode
     *  @param isClone
     */
    public static void setCloneMode(boolean isClone) {
        m_bClone = isClone;
    }

    /**
     * Converts the string to integer representation
     *  @param type String type of value. Can be
     *             Binary | MultiString | String | Interger
     *  @return -1 if type string not recognized
     */
    protected static int getValueType(String type) {
        // The type name is trimmed and compared case-insensitively: binary=1, integer=2, string=3,
        // multistring=4, and anything else -1.
        if (type.trim().equalsIgnoreCase("binary")) {
            return 1;
        } else if (type.trim().equalsIgnoreCase("integer")) {
            return 2;
        } else if (type.trim().equalsIgnoreCase("string")) {
            return 3;
        } else if (type.trim().equalsIgnoreCase("multistring")) {
            return 4;
        } else {
            return -1;
        }
    }

    /**
     * If string is enclosed in braces, it removes them
     *  @param val
     * @return String value
     */
    protected static String removeBraces(String val) {
        // Only one outer pair is removed: "{x}" becomes "x" and "{}" becomes "". A value with an
        // opening brace but no closing one is returned as is.
        if (val.startsWith("{") && val.endsWith("}")) {
            return val.substring(1, val.length() - 1);
        }
        return val;
    }

    /**
     * Adds a quote at the start and at the end of the string if missing
     *  @param val
     * @return String value
     */
    protected static String addQuotes(String val) {
        // "abc" becomes "\"abc\"". A lone "\"" both starts and ends with a quote, so it is left
        // unchanged.
        if (!val.startsWith("\"")) {
            val = "\"" + val;
        }
        if (!val.endsWith("\"")) {
            val = val + "\"";
        }
        return val;
    }

    /**
     * Checks if action should be executed, based
     * on his attribute action type and inputs
     *  @param inputs
     * @return true if actionType is null, empty or "both"
     *         true if install, and actionType is "install"
     *         true if deinstall, and actionType is "deinstall"
     *         false for other cases
     */
    protected boolean isActionApplicable(OiilWinActionInputs inputs) {
        // A missing or empty ActionType means both. Any unrecognised word means the action never
        // runs.
        String sAction = inputs.getValueAsString("ActionType");
        if (null != sAction && !sAction.equals("")) {
            if (sAction.equalsIgnoreCase("both")) {
                return true;
            } else if (sAction.equalsIgnoreCase("install")) {
                return m_bInstall;
            } else if (sAction.equalsIgnoreCase("deinstall")) {
                return !m_bInstall;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if condition attribute value is true.
     * Used instantiate variables
     *  @param inputs
     * @param context
     * @return true for condition empty, or "TRUE" or value of
     *         variable if is not empty
     */
    protected static boolean isConditionTrue(OiilWinActionInputs inputs, OiisCompContext context) {
        // Conditions are "", "true", "false", or a variable name optionally wrapped in %...%, for
        // example "%DO_IT%". A variable that is missing, not BOOL, or has a null value gives
        // false.
        boolean bReturn = false;
        String sCondition = inputs.getValueAsString("Condition");
        sCondition = sCondition.trim();
        if (sCondition.equals("")) {
            bReturn = true;
        } else if (sCondition.equalsIgnoreCase("true")) {
            bReturn = true;
        } else if (sCondition.equalsIgnoreCase("false")) {
            bReturn = false;
        } else { // may be variable
            if (sCondition.startsWith("%")) {
                sCondition = sCondition.substring(1);
            }
            if (sCondition.endsWith("%")) {
                sCondition = sCondition.substring(0, sCondition.length() - 1);
            }
            OiisVariable oVar = context.getVariable(sCondition);
            if (oVar != null && oVar.getType() == OiisVariable.BOOL) {
                if (oVar.getValue() != null) {
                    bReturn = ((Boolean) oVar.getValue()).booleanValue();
                }
            }
        }
        return bReturn;
    }

    /**
     * Parses the value to get boolean value
     *  @param val
     * @return true if the value is "yes"
     */
    protected static boolean isTrue(String val) {
        if (val != null && val.equalsIgnoreCase("yes")) {
            return true;
        }
        return false;
    }

    /**
     * returns xml path for desktopActions.xml
     * parent directory path given
     *  @param parDir String
     * @return String xml file path
     */
    public static String getWinActionsFileName(String parDir) {
        return OiixPathOps.concatPath(parDir, "desktopactions.xml");
    }

    /**
     * Parses the input tokens, and creates a clone of the original with values instantiated
     *  @param inputs original menu tokens
     * @param oContext
     * @return new windows action with valued instantiated tokens
     */
    private OiilWinActionInputs parseInputs(OiilWinActionInputs inputs, OiisCompContext oContext) {
        OiilWinActionInputs temp = new OiilWinActionInputs(inputs.getType());

        // cycle through all nodes
        for (int i = 0; i < inputs.getSize(); i++) {
            // only need to instantiate variables for explicit elements (not implicit ones)
            if (!inputs.isImplicitElement(i)) {
                // extract value from node
                String sVal = inputs.getElementValue(i);
                if (sVal != null) {
                    // instantiate the variable
                    sVal = instantiateString(sVal, oContext, inputs.getName(), false);

                    // add it
                    String sName = inputs.getElementName(i);
                    temp.addInputElement(sName, sVal);
                }
            }
        }

        return temp;
    }

    /**
     * writes to log file
     *  @param inputs
     */
    private void logAction(OiilWinActionInputs inputs,
                           OiisCompContext oContext) {
        String logMsgHdr = "Executing Win Action";
        String logMsg = "";
        logMsgHdr += " " + inputs.getName();

        int size = inputs.getSize();

        for (int i = 0; i < size; i++) {
            // only log explicit = non-implicit values
            if (!inputs.isImplicitElement(i)) {
                String name = inputs.getElementName(i);
                String val = inputs.getElementValue(i);
                if (val == null) {
                    val = "null";
                } else {
                    val = instantiateString(val, oContext, inputs.getName(), true);
                }
                logMsg += OiiolTextLogger.NEW_LINE + "\t" + name + "  =  " + val;
            }
        }
        OiiolTextLogger.appendText(logMsgHdr + logMsg + OiiolTextLogger.NEW_LINE);
    }

    /**
     * instantiates any variable values in string
     * variables delineated by % on either side
     *  @param sText the string being checked for instantiation
     * @param oCompContext component context
     * @param actionName name of what we are instantiating for
     * @param bLog indicates if this is for logging (and secure values should be hidden)
     * @return the instantiated string
     */
    private String instantiateString(String sText, OiisCompContext oCompContext, String actionName, boolean bLog) {
        StringBuffer sbOutput = new StringBuffer();
        char VAR_SEPARATOR = '%';
        int idx1 = -1;
        int idx2 = -1;

        // loop looking for % in open space or between 2 %'s
        int i = 0;
        // Variables are written as %NAME%, and %% stands for a literal %. For example, "a%%b%X%c"
        // with X set to "v" becomes "a%%bvc" here, and then "a%bvc" after the final replace. An
        // unmatched trailing % is copied as is. A name found in neither the variables nor the
        // constants becomes an empty string.
        while (i < sText.length()) {
            // search for position of next %
            idx1 = sText.indexOf(VAR_SEPARATOR, i);

            // if you didn't find one
            if (idx1 == -1) {
                // copy the rest of the string in and exit
                sbOutput.append(sText.substring(i));
                break;
            }

            // if found two % in a row
            if ((idx1 + 1 < sText.length()) && (sText.charAt(idx1 + 1) == VAR_SEPARATOR)) {
                // that means ok
                // copy all of the text from the last % to this one, and skip ahead two
                sbOutput.append(sText.substring(i, idx1 + 2));
                i = idx1 + 2;
                continue; // CONTINUE !
            }

            // at this point we know not 2 % in a row
            // so you are either looking for a 2nd % to mark the end of a str variable, 
            // or it is a stand-alone %
            // copy up til you find first
            sbOutput.append(sText.substring(i, idx1));

            // search for next
            idx2 = sText.indexOf(VAR_SEPARATOR, idx1 + 1);

            // if you can't find one, insert last % and exit
            if (idx2 == -1) {
                sbOutput.append(sText.substring(idx1));
                break;
            }


            // extract value between the 2 separators
            String sName = sText.substring(idx1 + 1, idx2);

            String sValue = "";

            // does it match a variable from the repository
            OiisVariable oVar = oCompContext.getVariable(sName);
            if (oVar != null) {
                // get the variable

                if (bLog && oVar.getLogValue() != null) {
                    // if this is run for logging, the value should be 'hidden' for any secure variables
                    sValue = oVar.getLogValue().toString();
                } else if (!m_bSilent && (m_bInstall == false || m_bClone == true)
                        && oVar.isSecure() && oVar.getAdvice() == false) {
                    // if in interactive mode and this is a deinstall or a clone session,
                    // and this is a secure variable, get the value from the user
                    sValue = getUserInput(oVar, actionName);
                } else {
                    if (bLog == false && oVar.getValue() != null) {
                        // extract non-null value in other situations
                        sValue = oVar.getValue().toString();
                    }
                }
            } else {
                // no match from variable repository
                // look in the component constants

                OiisCompConstants oCompConstants = oCompContext.getCompConstants();
                OiisGenericConstant oConst = oCompConstants.getConstant(sName);
                if (oConst != null && oConst.getValue() != null) {
                    // if found, extract non-null value
                    sValue = oConst.getValue().toString();
                }
            }


            // add new string to the rest
            sbOutput.append(sValue);

            // start over after the last %
            i = idx2 + 1;
        }

        // replace any consecutive %% with a single %
        String sOutput = OiixFunctionOps.replaceStr(sbOutput.toString(), VAR_SEPARATOR + "" + VAR_SEPARATOR,
                VAR_SEPARATOR + "");

        return sOutput;
    }

    /**
     * gets input from the user
     *  @param oVar to initialize variable object
     * @param actionName the name of the action that's needed to go in the message prompt
     * @return the user's input
     */
    private String getUserInput(OiisVariable oVar, String actionName) {
        OiiolTextLogger.appendText("Getting user input for variable: " + oVar.getName());
        String sPrompt = oVar.getDescription();
        String sVarType = OiisVariable.getTypeString(oVar.getType());

        InputDialog oDlg = new InputDialog(sVarType, sPrompt);

        try {

            // invokeAndWait blocks until the dialog has run on the Swing event thread, so the
            // input can be read right after.
            SwingUtilities.invokeAndWait(oDlg);

            // check the input
            String sUserInput = oDlg.getUserInput();

            // return empty if null or empty
            if (sUserInput == null || sUserInput.trim().equals("")) {
                return "";
            }

            // store the value on the variable and set its advice flag
            Object oValue = OiisDataTypes.getValueObject(sUserInput, sVarType);
            try {
                // Setting advice after storing the value stops later instantiations from prompting
                // again for the same variable.
                oVar.setValue(oValue);
                oVar.setAdvice(true);
            } catch (OiisVarSettingException ve) {
                ve.printStackTrace();
            } catch (OiifbCancelException ve) {
                ve.printStackTrace();
            }
            return sUserInput;
        } catch (InterruptedException ie) {
            String[] exargs = {actionName};
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OUI-35901", exargs));
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                OiiolTextLogger.appendException(ie);
            }
            return "";
        } catch (InvocationTargetException ie) {
            String[] exargs = {actionName};
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OUI-35901", exargs));
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                OiiolTextLogger.appendException(ie);
            }
            return "";
        }

    }

    /**
     * update desktop action file during deinstall
     *  @param cidArr array of installid of all components removed
     * @param sSrc    desktopactions.xml from deinstall session
     * @param sDest   desktopactions.xml for local install
     * @param isCloneMode  true in clone mode
     */
    public static void saveWinActionsXml(OiiiCompInstallID[] cidArr,
                                         String sSrc, String sDest,
                                         boolean isCloneMode) {
        // A fresh write is needed in clone mode or when the local file is absent. If every action
        // succeeded, clone mode writes nothing and otherwise the deinstall file is copied over as
        // is. When the local file already exists outside clone mode, control always falls through
        // to writeToXml, which extends that file.
        if (isCloneMode || !new File(sDest).exists()) {

            // if no action failed, the source file can be copied as is
            boolean fail = false;

            // array of component name and id of deinstalled comps
            for (int i = 0; i < cidArr.length; i++) {
                OiiiCompInstallID cid = cidArr[i];
                // vector of input parsed item
                // each item is a win action
                Vector vActions = OiilWinActionInputs.getCompAction(cid);
                if (null != vActions) {
                    for (int j = 0; j < vActions.size(); j++) {
                        OiilWinActionInputs inputs = (OiilWinActionInputs) vActions.elementAt(j);
                        // Actions never run carry no flag (null) and do not count as failures.
                        Boolean bWrite = (Boolean) inputs.getValue(S_ACTION_SUCCESS);
                        if (bWrite != null && bWrite.booleanValue() == false) {
                            // any failed action, the xml has to be written out
                            fail = true;
                        }
                    }
                }
            }
            if (!fail) {
                if (isCloneMode) {
                    return;
                }
                try {
                    OiixFileOps.copyFile(sSrc, sDest, true, true);
                } catch (IOException ioe) {
                    OiiolTextLogger.appendException(ioe);
                } catch (OiifbCancelException ce) {
                    OiiolTextLogger.appendException(ce);
                }
                return;
            }
        }
        try {
            writeToXml(cidArr, sDest, isCloneMode);
        } catch (ParserConfigurationException e) {
            OiiolTextLogger.appendException(e);
        } catch (IOException e) {
            OiiolTextLogger.appendException(e);
        } catch (SAXException e) {
            OiiolTextLogger.appendException(e);
        }
    }

    /**
     * actually writes the file when deinstall
     *  @param cidArr components for which desktopactions to be written
     * @param sTargetFile
     * @param isCloneMode 
     * @throws ParserConfigurationException  may be prob while using JDK xml parser
     * @throws IOException
     * @throws SAXException
     */
    private static void writeToXml(OiiiCompInstallID[] cidArr, String sTargetFile,
                                   boolean isCloneMode)
            throws ParserConfigurationException, IOException, SAXException {

        // outside clone mode an existing file is read in again and extended
        Document oDoc;
        Element root;
        // This condition matches the one in saveWinActionsXml. In clone mode, or with no target
        // file, a new DESKTOP_ACTIONS root is built. Otherwise the existing document is reloaded
        // and new Component elements are appended to it.
        if (isCloneMode || !new File(sTargetFile).exists()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            oDoc = builder.newDocument();
            root = oDoc.createElement("DESKTOP_ACTIONS");
            oDoc.appendChild(root);
        } else {
            oDoc = OixdDOMReader.getDocument(sTargetFile);
            root = oDoc.getDocumentElement();
        }

        for (int i = 0; i < cidArr.length; i++) {
            OiiiCompInstallID cid = cidArr[i];
            Vector vActions = OiilWinActionInputs.getCompAction(cid);
            if (null != vActions) {
                int size = vActions.size();
                if (0 != size) {
                    // The component element is added even if all of its actions are later left
                    // out.
                    Element compElem = getComponentElement(cid, oDoc);
                    root.appendChild(compElem);

                    for (int j = 0; j < size; j++) {
                        OiilWinActionInputs inputs =
                                (OiilWinActionInputs) vActions.elementAt(j);
                        Boolean bWrite = (Boolean) inputs.getValue(S_ACTION_SUCCESS);
                        // Actions flagged as failed are left out. Unflagged and successful ones
                        // are written.
                        if (bWrite == null || bWrite.booleanValue() == true) {
                            compElem.appendChild(getActionElement(inputs, oDoc));
                        }
                    }
                }
            }
        }

        try { // write out the doc //
            // prepare the output
            Source source = new DOMSource(oDoc);
            File outFile = new File(sTargetFile);
            // The old file is removed before the transformer writes the whole document back.
            if (outFile.exists()) { // delete if exists
                outFile.delete();
            }
            Result result = new StreamResult(outFile);
            // Write the DOM document to the file
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.transform(source, result);
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * processes inputs to desktopactions to xml tags
     *  @param inputs given inputs
     * @param oDoc obj representing desktopactions.xml
     * @return xml tags for winaction
     */
    private static Element getActionElement(OiilWinActionInputs inputs, Document oDoc) {
        Element elem;
        // Type codes match runActions: 0 registry, 1 shortcut, 2 service.
        switch (inputs.getType()) {
            case 0:
                elem = oDoc.createElement("Registry");
                break;
            case 1:
                elem = oDoc.createElement("Shortcut");
                break;
            case 2:
                elem = oDoc.createElement("Service");
                break;
            default:
                return null;
        }
        // Only explicit elements become attributes, so the implicit success flag is never written
        // to the file.
        for (int i = 0; i < inputs.getSize(); i++) { // set attributes for all parts //
            if (!inputs.isImplicitElement(i)) {
                String val = inputs.getElementValue(i);
                if (null != val) {
                    String name = inputs.getElementName(i);
                    elem.setAttribute(name, val);
                }
            }
        }
        return elem;
    }

    /**
     * actually adds components tags to xml
     *  @param cid
     * @param oDoc the opened up xml doc
     * @return the component element
     */
    private static Element getComponentElement(OiiiCompInstallID cid, Document oDoc) {
        Element elem = oDoc.createElement("Component");
        elem.setAttribute("NAME", cid.getName());
        elem.setAttribute("VERSION", cid.getVersion().getVerString());

        // add platform section
        // create vector of platform ids, and convert to array
        Vector vPlats = cid.getPlatforms();
        // Platforms are stored as common names joined by single spaces.
        String[] platNames = OiixPlatform.platIDsToCommonNameArray(vPlats);

        // convert array to string
        String sPlats = OiixFunctionOps.implodeList(platNames, " ");

        elem.setAttribute("PLATFORMS", sPlats);

        return elem;
    }

    private String getProgressMessage() {
        // The message depends on both flags: install or deinstall, and cluster or not.
        if (m_bInstall == true && m_bCluster == false) {
            return OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_WIN_ACTIONS_INSTALL_BEGIN");
        } else if (m_bInstall == false && m_bCluster == false) {
            return OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_WIN_ACTIONS_DEINSTALL_BEGIN");
        } else if (m_bInstall == true && m_bCluster == true) {
            return OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_WIN_ACTIONS_CLUSTER_INSTALL_BEGIN");
        } else if (m_bInstall == false && m_bCluster == true) {
            return OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_WIN_ACTIONS_CLUSTER_DEINSTALL_BEGIN");
        } else {
            return "";
        }
    }

    /**
     * This class is used for a runnable to get input
     * for a secure variable
     *
     */
    private static class InputDialog implements Runnable {
        private String m_sInput;
        private Frame m_oFrame = ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager
                .getInterfaceManager()).getMainFrame();

        private String m_sType;
        private String m_sDesc;

        public InputDialog(String sType, String sDesc) {
            m_sType = sType;
            m_sDesc = sDesc;
        }

        public void run() {
            OiifdDeinstallPromptDlg oDlg = new OiifdDeinstallPromptDlg(m_oFrame, m_sType, m_sDesc);
            int nRet = oDlg.runDialog();

            if (nRet == 1) {
                m_sInput = oDlg.getTextValue();
            } else {
                m_sInput = "";
            }
        }

        public String getUserInput() {
            return m_sInput;
        }
    }
}
