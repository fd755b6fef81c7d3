package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiig.OiigAuthDetails;
import oracle.sysman.oii.oiig.OiigLoginFailedException;
import oracle.sysman.oii.oiig.OiigPubClient;
import oracle.sysman.oii.oiig.OiigRemoteException;
import oracle.sysman.oii.oiig.OiigServerConfig;
import oracle.sysman.oii.oiig.OiigSourceConfigs;
import oracle.sysman.oii.oiig.OiigStgAreaInfo;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibType;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiLibraryIDPool;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSessionCloneVars;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolCopyLogInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgActionsPhase;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.logging.LogManagerFactory;
import oracle.sysman.oui.logging.core.LogManagerImpl;

/**
 * Implements the wizard operation contract through doOperation and initialize, and the
 * install-time, cluster-node and session interfaces through the getters below; subclasses must
 * provide the two abstract hooks before initialize can run.
 */
public abstract class OiicPullSession implements OiifbWizOperation,
        OiicInstallTimeSession, OiicClusterNodeList, OiicISession {
    /**
     * Separator appended after each end-of-install message, both when joining them in memory and
     * when reading them back from the readme file.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    /*
     * public fields describing the type of session
     */
    public static final int INSTALL_SESSION = 1;

    /**
     * Returned by getSessionType when the oracle.installer.sessionType property equals "DeInstall"
     * in any case; any other value gives INSTALL_SESSION.
     */
    public static final int DEINSTALL_SESSION = 2;

    /**
     * Number of parent directory levels handed to OiixFileOps.deleteParentDirs after each copied
     * library file is deleted in deleteUnusedLibs.
     */
    private static final int DIR_LEVEL_TO_BE_DELETED = 4;

    /**
     * Tri-state cache: null means not yet resolved. The constructor overwrites it for every new
     * session, so the most recently constructed session decides the value that isSilentMode
     * returns for the whole process.
     */
    private static Boolean m_silentMode = null;

    /**
     * Resolved lazily from oracle.installer.addLangs by isLangAddonMode and set back to null by
     * resetLangAddonMode so the property is read again on the next query.
     */
    private static Boolean m_bLangAddonMode = null;

    /**
     * Set by setRecordMode and forced to true by each isRecordMode call.
     */
    private static Boolean m_bRecordMode = null;

    /**
     * Destination file for recorded responses; isRecordMode fills it from
     * oracle.installer.destinationFile when that property is non-empty.
     */
    private static String m_sRecordModeFileName = null;

    private static String m_sRegistrationKey = null;

    /**
     * The clone, install and add-node caches are set together by setSessionMode; otherwise each is
     * computed on first query from SESSION_MODE and then kept, shared by all sessions.
     */
    private static Boolean s_bCloneMode = null;

    private static Boolean s_bInstallMode = null;

    private static Boolean s_bAddNodeMode = null;

    /**
     * Status character reset to 'N' by initialize; other values arrive only through
     * setInstallFromCDStatus.
     */
    private static char s_cInstallFromCDStatus = 'N';

    /**
     * Library IDs built on first request by the static getters; dispose sets both back to null so
     * the next request rebuilds them.
     */
    private static OiiiLibraryID m_fileActionID = null;

    private static OiiiLibraryID m_unixActionID = null;

    private static Boolean m_bDebugMode = null;

    /**
     * Set by setSourceAccess and cleared by disposeAccessLocks; while null, getStageInventory
     * returns null and the stage-name lookups return null.
     */
    protected OiiiSourceAccess m_sourceAccess = null; // Source access object

    /**
     * Also registered as the global inventory area control by setTargetAreaControl;
     * getInstallAreaControl casts it to OiiiInstallAreaControl.
     */
    private OiiiTargetAreaControl m_targetAreaControl = null;

    /**
     * Filled only by grabLocks; until then getLibLoader returns null and getSessionCloneVars and
     * getHostNameForCurrentOH return null.
     */
    protected OiiiInstallInventory m_installInv = null;

    private String m_sInvLoc = null;

    protected OiiodDepEngine m_depEngine = null;

    /**
     * Top-level component IDs found by setupTopLevelList after removing those staged for a later
     * installer; cleared by initialize and by hasSourceChanged when the source has changed.
     */
    private Vector m_availTopLevelIDs = null;

    /**
     * Created by initialize from getIterElements; doOperation delegates forward steps to it and
     * dispose releases it.
     */
    protected OiifbCondIterator m_iter = null;

    protected OiicSessionPlan m_sessionPlan = null;

    /**
     * Read once in the constructor from the oracle.installer.suppressedSource property; when true,
     * updateSourceConfigs records no source entry.
     */
    private boolean m_bSuppressedSource = false;

    /**
     * Remembered source locations and server configurations, persisted to a file whose location is
     * calculated from INVENTORY_LOCATION.
     */
    private OiigSourceConfigs m_srcCfgs = new OiigSourceConfigs();

    /**
     * Maps each variable owner, including the session context, to a Hashtable of OiisVariable to
     * OiisAdvisedValue; it must already hold the session context's entry before
     * createComponentNamespaces runs.
     */
    protected Hashtable m_namespaceTable = null;

    protected OiicSessionContext m_sessionContext = null;

    private Vector m_vVolumes = null;

    /**
     * Fixed component install ID created once in the static initializer and shared by all
     * sessions.
     */
    static OiiiCompInstallID sessionContextID = null;

    /**
     * Index used by getHomeIndex for home types 1 and 2 and by getHostNameForCurrentOH.
     */
    private int m_ohIndex = 0; // current Oracle home in the session

    /**
     * Index used by getHomeIndex for home type 3.
     */
    private int m_appltopIndex = 0; // current Appltop in the session

    private OiipgActionsPhase m_pgActions = null;

    /**
     * Message strings joined by getEndMsgsText; null after dispose.
     */
    private Vector m_endMsgs = null;

    /**
     * Set true only after the end messages are fully written to the readme;
     * getEndOfInstallMessages reads the file back only when it is set.
     */
    private boolean m_bInstallReadmeSaved = false;

    private OiifwActionsPhaseWCDE m_actionsPhase = null;

    private OiicInstPostActionsPhase m_instPostActionsPhase = null;

    /**
     * List of OiisCompInstallation objects, despite the name; getCompInstallEntry searches it
     * linearly and getCompInstall appends to it.
     */
    private Vector m_IDsToComps = null;

    /**
     * Patch set installations keyed by their OiiiPatchSetInstallID; failed creations are not
     * stored, so they are retried on the next lookup.
     */
    private Hashtable m_IDsToPSets = null;

    /**
     * Three loader tables indexed by library type, as the switch in getLibLoader and the typed
     * getters show: 0 action, 1 query, 2 dialog; each maps a library ID to its loader.
     */
    protected Hashtable[] m_IDsToLibLoaders = null;

    public static final String s_logLocRelToOH = "cfgtoollogs/oui/"; // Path
    // relative to
    // Oracle Home
    // where log
    // files and
    // corresponding
    // file dirs
    // are stored.

    public static final String s_invLogLoc = "logs/"; // Path relative to
    // Oracle Home Inventory Loc
    // where inventory logs are
    // stored.

    private OiigPubClient m_pubClient = null;

    private Vector m_authCats = null;

    /**
     * Server configuration whose auth details checkForPublisherConn overwrites after a successful
     * publisher logon; it must be set before that call.
     */
    private OiigServerConfig m_svrCfg = null;

    private boolean m_publisherSession = false;

    //variables to capture if the installation is successful
    //and if the optional configurations were successfull.
    private boolean m_bSuccessfulInstallation = false;

    /**
     * True until setSuccessfullInstallation is called, letting callers tell a reported result from
     * the initial state.
     */
    private boolean m_bSuccessDefault = false;

    /**
     * Both tool flags start true in the constructor, so only an explicit failure report lowers the
     * exit code for them.
     */
    private boolean m_bSuccessfulOptionalTools = false;

    private boolean m_bSuccessfulRecommendedTools = false;

    /**
     * Created by the first addRebootInfo call; later calls add to the same object.
     */
    private OiicInstallReboot m_reboot = null;

    /**
     * Commands read from the file named by oracle.installer.exit_config_loc; null when that
     * property is unset.
     */
    private Vector m_vOnRebootExitTools = null;

    /**
     * Guards grabLocks so the writer lock is requested once; onBackIntoLocations clears it so the
     * lock is taken again.
     */
    private boolean m_bLockGrabbed = false;

    private boolean m_bInstRootSHNeeded = false;

    /**
     * Readme path relative to ORACLE_HOME, used by getReadmeLoc.
     */
    private static final String INSTALL_README_LOC = "install/readme.txt";

    private boolean m_bAutoOUI = false;

    private boolean m_isAddComps = false;

    private boolean m_bDirtyPanelStatus = false;

    private char m_cHasSourceChanged = 'N'; // 'N' not yet checked, 'T' changed, 'F' unchanged

    /**
     * FROM_LOCATION value recorded by initialize through setOldSourceLocation, compared against
     * the current value by hasSourceChanged.
     */
    private String m_sSourceLocationOld = null;

    /**
     * Created on first use by getBackedupTemplates and cleared and nulled by dispose.
     */
    private HashMap m_hmBackedupTemplates;

    /**
     * Instantiate calls registered by callers through setListInstantiates.
     */
    private ArrayList m_vInstantiates = null;

    protected boolean m_bNewOraclHome;

    /**
     * Starts true; setupTopLevelList sets it false only when a staged component fails the
     * compatible-version check, and hasSourceChanged then treats the source as changed.
     */
    private boolean m_bFailedForStgVersionChk = true;

    /**
     * Directory under ORACLE_HOME combined with RESP_FILE_EXTN by getDefaultRecordRespFile.
     */
    private String DEFAULT_RECORD_FILE_DIR = ("inventory" + File.separator + "response");

    private String RESP_FILE_EXTN = ".rsp";

    /**
     * Static, so a remote result recorded by any session feeds every session's exit code; setting
     * it does not itself recompute the code.
     */
    private static boolean m_bRemoteOperationSuccess = true;

    /**
     * Maps a key to a String array whose element 0 is a home location; deleteUnusedOHData walks
     * the values.
     */
    protected Hashtable m_oOhLocName;

    /**
     * Values are Vectors of library file paths copied for the homes; deleteUnusedLibs deletes each
     * path and refreshOHFiles then clears the table.
     */
    protected Hashtable m_oCopiedLibs;

    /**
     * Set true by resetParams; the constructor starts it false.
     */
    private boolean m_bInstallInProgress;

    static final int WAIT_TIME = 10;

    static {
        // Builds once, at class load, the component install ID that identifies the session
        // context, with zero versions and an empty platform vector.
        OiiiVersion ver = new OiiiVersion("0.0.0.0.0");
        OiiiVersion replver = new OiiiVersion("0.0.0.0.0");
        sessionContextID = new OiiiCompInstallID("oracle.sysman.installer.session", ver, new Vector(), replver, 1, 0, 0,
                false);
    }

    public void setNewOraclHome(boolean val) {
        m_bNewOraclHome = val;
    }

    public boolean isNewOraclHome() {
        return m_bNewOraclHome;
    }

    public Hashtable getOhLocName() {
        return m_oOhLocName;
    }

    public Hashtable getCopiedLibs() {
        return m_oCopiedLibs;
    }

    public boolean isInstallInProgress() {
        return m_bInstallInProgress;
    }

    /**
     * Sets up empty tables, three loader tables, a default install plan and the success flags,
     * then reads the optional exit-tools file; the session context and source are not available
     * until initialize and setupAccessObjects run.
     */
    protected OiicPullSession(OiicInstaller installer, boolean silentMode) {
        // Writes the static silent flag, so constructing a session changes isSilentMode for every
        // other session in the process.
        m_silentMode = OiixUtilityOps.booleanValueOf(silentMode);
        m_availTopLevelIDs = new Vector(); // top level comps.
        // Boolean.getBoolean is true only when the system property exists and equals "true"
        // ignoring case.
        m_bSuppressedSource = Boolean
                .getBoolean("oracle.installer.suppressedSource");
        m_pgActions = new OiipgActionsPhase(this);
        m_endMsgs = new Vector(1, 1);
        m_oOhLocName = new Hashtable();
        m_oCopiedLibs = new Hashtable();
        m_bInstallInProgress = false;
        m_IDsToComps = new Vector();
        m_IDsToPSets = new Hashtable();
        // One table per library type; getLibLoader indexes this array directly by type, so the
        // type must be 0, 1 or 2.
        m_IDsToLibLoaders = new Hashtable[3];
        for (int i = 0; i < 3; i++)
            m_IDsToLibLoaders[i] = new Hashtable();
        // Turns on the shared optimization flag of both ID classes; dispose later clears the
        // shared ID pools.
        OiiiCompInstallID.setShouldOptimize(true);
        OiiiLibraryID.setShouldOptimize(true);
        // Default plan; a subclass can replace it through setSessionPlan before the plan is used.
        setSessionPlan(new OiicInstallPlan());
        m_bSuccessfulInstallation = false;
        // Installation success starts false while the tool flags and the default flag start true,
        // so only setSuccessfullInstallation(true) makes the success exit code possible.
        m_bSuccessfulOptionalTools = true;
        m_bSuccessfulRecommendedTools = true;
        m_bSuccessDefault = true;
        // Reads the exit-tools file named by a system property; that file is deleted after
        // reading.
        readOnRebootExitConfigTools();
    }

    /**
     * 
     * @return true if we are in lang addon mode
     */
    public static boolean isLangAddonMode() {
        // Reads oracle.installer.addLangs once and caches it; later property changes are seen only
        // after resetLangAddonMode.
        if (null == m_bLangAddonMode) {
            m_bLangAddonMode = Boolean
                    .valueOf(Boolean
                            .getBoolean("oracle.installer.addLangs"));
        }
        return m_bLangAddonMode.booleanValue();
    }

    /**
     * method to reset the lang addon mode as the oracle.installer.addLangs dynamically from intalsl to deinstall
     * and causes an issue on deinstall when we launch product panel after install
     */
    public static void resetLangAddonMode() {
        // Clears the install-mode cache together with the add-on cache so both are recomputed on
        // next query; the clone and add-node caches are left as they are.
        m_bLangAddonMode = null;
        s_bInstallMode = null;
    }

    /**
     * Rebuilds the namespace table so it holds the session context's bindings plus one empty
     * namespace per owner in voArr; every earlier component binding is dropped, and an owner
     * listed twice ends with a single empty namespace.
     */
    public void createComponentNamespaces(Vector voArr) {
        int numNamespaces = voArr.size();
        // The session bindings must be read before the table is replaced, otherwise they would be
        // lost with the old table.
        Hashtable sessionVars = (Hashtable) m_namespaceTable
                .get(m_sessionContext);
        m_namespaceTable = new Hashtable(numNamespaces + 1);
        m_namespaceTable.put(m_sessionContext, sessionVars);
        Enumeration e = voArr.elements();
        while (e.hasMoreElements()) {
            OiisVariableOwner vo = (OiisVariableOwner) e.nextElement();
            m_namespaceTable.put(vo, new Hashtable());
        }
    }

    /**
     * Validates the value and stores the binding in the session context's namespace; a
     * cancellation raised during validation is printed and the binding is still stored, while an
     * OiisVarSettingException propagates and stores nothing.
     */
    public void bindSessionVariable(String varName, OiisAdvisedValue val)
            throws OiisVarSettingException {
        OiisVariable v = m_sessionContext.getVariable(varName);
        try {
            v.validate(val.getValue());
        } catch (OiifbCancelException ce) {
            ce.printStackTrace();
        }
        Hashtable ns = (Hashtable) m_namespaceTable.get(m_sessionContext);
        ns.put(v, val);
    }

    public void unbindSessionVariable(String varName) {
        OiisVariable v = m_sessionContext.getVariable(varName);
        Hashtable ns = (Hashtable) m_namespaceTable.get(m_sessionContext);
        ns.remove(v);
    }

    /**
     * Returns null when either argument is null, when the owner has no namespace, or when the
     * variable has no binding in it.
     */
    public OiisAdvisedValue getVariableBinding(OiisVariableOwner vo,
            OiisVariable v) {
        if (vo == null || v == null
                || m_namespaceTable.containsKey(vo) == false)
            return null;
        Hashtable ns = (Hashtable) m_namespaceTable.get(vo);
        return (OiisAdvisedValue) ns.get(v);
    }

    protected void finalize() {
    }

    /*
     * Disposes the lock objects used in source access. 
     */
    public void disposeAccessLocks() {
        // Disposes the source access and clears the field, so a second call does nothing and
        // getStageInventory returns null afterwards.
        if (null != m_sourceAccess) {
            m_sourceAccess.dispose();
            m_sourceAccess = null;
        }
    }

    /*
     * disposes the session: releases the source access locks, the component
     * and patch set installs, the library loaders and the cached pools.
     */
    public void dispose() {
        // Releases source access first, then the phases, iterator and plan, then the caches and
        // process-wide pools; once the tables are nulled below, dispose must be the last call made
        // on this session.
        disposeAccessLocks();
        if (null != m_pgActions) {
            m_pgActions.dispose();
            m_pgActions = null;
        }
        m_actionsPhase = null;
        m_fileActionID = null;
        m_unixActionID = null;
        if (m_iter != null) {
            m_iter.dispose();
            m_iter = null;
        }
        m_sessionContext = null;
        m_depEngine = null;
        m_installInv = null;
        m_endMsgs = null;
        if (null != m_sessionPlan) {
            m_sessionPlan.dispose();
            m_sessionPlan = null;
        }

        if (null != m_IDsToComps) {
            m_IDsToComps.removeAllElements();
        }

        if (null != m_IDsToPSets) {
            m_IDsToPSets.clear();
        }

        // Unloads every cached loader; any exception is ignored so the remaining cleanup still
        // runs.
        try {
            clearAllLibLoaders();
            for (int i = 0; i < m_IDsToLibLoaders.length; i++)
                m_IDsToLibLoaders[i].clear();
        } catch (Exception e) {
            //ignore.
        }

        // From here the component, patch set and loader tables are null, so methods that use them
        // cannot be called on this session again.
        m_IDsToComps = null;

        m_IDsToPSets = null;
        m_IDsToLibLoaders = null;
        m_reboot = null;
        // These pools and helpers are process-wide, so disposing one session clears them for any
        // other session as well.
        OiiiCompIDPool.getInstance().clearPool();
        OiiiLibraryIDPool.getInstance().clearPool();
        OiixPathOps.dispose();
        OiicClusterInstallInfo.dispose();
        // The IGNORECLUSTER profile entry defaults to "false"; the CFS drive check is disposed
        // unless it reads "true" in any case.
        String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER",
                "false");
        if (!val.equalsIgnoreCase("true"))
            OiipgCFSDriveCheck.dispose();

        if (null != m_hmBackedupTemplates) {
            m_hmBackedupTemplates.clear();
            m_hmBackedupTemplates = null;
        }
    }

    /**
     * Drops the loaders of one type without unloading them; an invalid type is ignored rather than
     * used as an index.
     */
    public void clearLibLoaders(int libType) {
        if (OiiiLibType.validType(libType))
            m_IDsToLibLoaders[libType].clear();
    }

    /**
     * For each type table, counts the entries first and then removes one key per step, unloading
     * each removed loader, so every table ends empty; a collection is requested once all are
     * unloaded.
     */
    public void clearAllLibLoaders() {
        OiisLibraryLoader l = null;
        for (int i = 0; i < m_IDsToLibLoaders.length; i++) {
            int size = m_IDsToLibLoaders[i].size();
            Enumeration em = m_IDsToLibLoaders[i].keys();
            for (int j = 0; j < size; j++) {
                l = (OiisLibraryLoader) m_IDsToLibLoaders[i].remove(em
                        .nextElement());
                l.unload();
                l = null;
            }
        }
        System.gc();
    }

    // no-op here
    public void setDeleteLibsCopied(boolean val) {
    }

    /**
     * Prepares for a new install run by forgetting the recorded homes and copied libraries;
     * nothing in this class sets the in-progress flag back to false.
     */
    public void resetParams() {
        m_oOhLocName.clear();
        m_oCopiedLibs.clear();
        m_bInstallInProgress = true;
    }

    /*
     * Stores the list of registered instantiate calls.
     */
    public void setListInstantiates(ArrayList list) {
        m_vInstantiates = list;
    }

    public ArrayList getListInstantiates() {
        return m_vInstantiates;
    }

    /**
     * For each recorded home location, recursively deletes that directory unless it is empty or
     * lies under the scratch path. When oracleHomeString is given, that home and its inventory
     * subdirectory are kept while the rest is deleted; for example "/u01/h" keeps "/u01/h" and the
     * canonical "/u01/h/inventory".
     */
    public void deleteUnusedOHData(String oracleHomeString) {
        Hashtable homes = getOhLocName();
        int nHomeCount = homes.size();
        Enumeration locs = homes.keys();
        boolean excludeHome = false;
        File[] excludeDirs = new File[2];
        if ((oracleHomeString == null) || (oracleHomeString.length() == 0)) {
            excludeHome = false;
        } else //this IS installed home
        {
            excludeDirs[0] = new File(oracleHomeString);
            String homeInv = OiixPathOps
                    .getNativeCanonicalPath(OiixPathOps.concatPath(
                            oracleHomeString, "inventory"));
            excludeDirs[1] = new File(homeInv);
            excludeHome = true;
        }
        // The loop count is taken from the table size and the keys enumeration supplies one key
        // per step; each value is a String array with the location in element 0.
        for (int i = 0; i < nHomeCount; i++) {
            String[] ohInfo = (String[]) homes.get(locs.nextElement());
            String OHLoc = ohInfo[0];
            if (!OHLoc.equals("")) {
                OHLoc = OiixPathOps.getNativeForm(OHLoc);
                File dir = new File(OHLoc);
                String scratch = System
                        .getProperty("oracle.installer.scratchPath");
                scratch = OiixPathOps.getStandardForm(scratch);
                if (excludeHome) {
                    // skip directories that lie in scratch.
                    String delDir = OiixPathOps.getStandardForm(OHLoc);
                    // Plain prefix test in standard form: with scratch "/tmp/s", "/tmp/s/x" is
                    // skipped, and so is "/tmp/s2" since it shares the prefix.
                    if (!delDir.startsWith(scratch)) {
                        OiiolTextLogger.appendText("recdelete: " + OHLoc
                                + " excluding: "
                                + excludeDirs[0].getAbsolutePath() + " "
                                + excludeDirs[1].getAbsolutePath());
                        OiixFileOps.recdeleteExcludeFiles(dir, excludeDirs);
                    }
                } else {
                    // skip directories that lie in scratch.
                    String delDir = OiixPathOps.getStandardForm(OHLoc);
                    if (!delDir.startsWith(scratch)) {
                        OiiolTextLogger.appendText("recdelete: " + OHLoc);
                        OiixFileOps.recdelete(dir);
                    }
                }
            }
        }
    }

    /**
     * For each copied library path not under the scratch path, deletes the file, ignoring the
     * result, and then removes empty parent directories up to DIR_LEVEL_TO_BE_DELETED levels.
     */
    public void deleteUnusedLibs() {
        Hashtable entries = getCopiedLibs();
        int num = entries.size();
        Enumeration indices = entries.elements();
        for (int i = 0; i < num; i++) {
            Vector libsCopied = (Vector) indices.nextElement();
            int numLibs = libsCopied.size();
            for (int j = 0; j < numLibs; j++) {
                String libPath = (String) libsCopied.elementAt(j);
                libPath = OiixPathOps.getNativeForm(libPath);

                // skip libraries that lie in scratch.
                String scratch = System
                        .getProperty("oracle.installer.scratchPath");
                // The scratch path is read and converted on every library, so both sides of the
                // prefix test are in standard form.
                scratch = OiixPathOps.getStandardForm(scratch);
                String delFile = OiixPathOps.getStandardForm(libPath);
                if (!delFile.startsWith(scratch)) {
                    OiiolTextLogger.appendText("deleting the library: "
                            + libPath);
                    File libToBeDel = new File(libPath);
                    libToBeDel.delete();
                    OiiolTextLogger
                            .appendText("deleteParentDirs: " + libPath
                                    + "upto level"
                                    + DIR_LEVEL_TO_BE_DELETED);
                    OiixFileOps.deleteParentDirs(libPath,
                            DIR_LEVEL_TO_BE_DELETED);
                }
            }
        }
    }

    /*
     * Returns an object denoting the install session plan for the session
     * 
     * @return the object of type InstallSessionPlan
     */
    public OiicSessionPlan getSessionPlan() {
        return m_sessionPlan;
    }

    /*
     * Sets the session plan to the one passes
     * 
     * @param sessionPlan the object of type (SessionPlan or
     * InstallSessionPlan)
     */
    public void setSessionPlan(OiicSessionPlan sessionPlan) {
        m_sessionPlan = sessionPlan;
    }

    /**
     * Returns the main frame only when the current interface manager is graphical; any other
     * manager gives null.
     */
    public OiifmMainFrame getMainFrame() {
        OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
                .getInterfaceManager();
        if (interfaceManager instanceof OiifmGraphicInterfaceManager) {
            OiifmGraphicInterfaceManager graphicInterfaceManager = (OiifmGraphicInterfaceManager) interfaceManager;
            return graphicInterfaceManager.getMainFrame();
        }
        return null;
    }

    /**
     * Same check as getMainFrame; a non-graphical interface manager gives null.
     */
    public OiifwWizDialog getWizardDialog() {
        OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
                .getInterfaceManager();
        if (interfaceManager instanceof OiifmGraphicInterfaceManager) {
            OiifmGraphicInterfaceManager graphicInterfaceManager = (OiifmGraphicInterfaceManager) interfaceManager;
            return graphicInterfaceManager.getWizardDialog();
        }
        return null;
    }

    public OiicNotifChecker getNotifChecker() {
        return null;
    }

    /* methods implementing the interface OiifbWizOperation */
    public int doOperation(boolean back) throws OiifbEndIterateException {
        // A back step returns 0 without touching the iterator; a forward step delegates to the
        // iterator, which ends the wizard by throwing OiifbEndIterateException.
        LogManagerImpl.getInstance().printActiveLogger();
        if (back)
            return 0; // false
        else
            return m_iter.iterate(back);
    }

    public void initialize() throws OiifbEndIterateException {
        initialize(false);
    }

    /**
     * Order matters: initSession must create the session context, because loadSourceConfigs and
     * the FROM_LOCATION lookup below read it; the iterator is then built from the subclass's
     * elements, with noBack passed through.
     */
    public void initialize(boolean noBack) throws OiifbEndIterateException {
        initSession();
        loadSourceConfigs();
        Vector iterElems = getIterElements();
        // Emptying the list makes getNumberOfTopLevelComps return 0, which hasSourceChanged treats
        // as changed until setupTopLevelList fills it again.
        if (null != m_availTopLevelIDs)
            m_availTopLevelIDs.clear();
        m_iter = new OiifbCondIterator(iterElems, noBack);
        // remember the current source location so later changes can be detected
        s_cInstallFromCDStatus = 'N';
        OiisVariable oFromLoc = m_sessionContext
                .getVariable("FROM_LOCATION");
        String sFromLoc = (null != oFromLoc) ? (String) oFromLoc.getValue()
                : null;
        // Recording the start location also resets the source-change status to 'N', so the next
        // hasSourceChanged call compares afresh.
        setOldSourceLocation(sFromLoc);
    }

    public static char getInstallFromCDStatus() {
        return s_cInstallFromCDStatus;
    }

    public static void setInstallFromCDStatus(char cInstallFromCDStatus) {
        s_cInstallFromCDStatus = cInstallFromCDStatus;
    }

    /* end implementation OiifbWizOperation */

    /*
     * getSourceAccess returns the source access object that allows this session
     * to access the install source
     * 
     * @returns an opject of type SourceAccess
     */
    public OiiiSourceAccess getSourceAccess() {
        return m_sourceAccess;
    }

    /*
     * Returns the target area control on which all actions during the sessions
     * are to be based
     */
    public OiiiTargetAreaControl getTargetAreaControl() {
        return m_targetAreaControl;
    }

    /*
     * returns the dependency engine for the session.
     */
    public OiiodDepEngine getDepEngine() {
        return m_depEngine;
    }

    /*
     * sets the dependency engine. Used by derived sessions.
     */
    protected void setDepEngine(OiiodDepEngine depEngine) {
        m_depEngine = depEngine;
    }

    /*
     * returns the session context
     */
    public OiicSessionContext getSessionContext() {
        return m_sessionContext;
    }

    /*
     * This method returns the avail top level comp ids
     * list that has been read from the inventory
     */
    public Vector getAvailTopLevelCompIDs() {
        return m_availTopLevelIDs;
    }

    /*
     * This method returns the number of top level comps if one exists.
     */
    public final int getNumberOfTopLevelComps() throws NullPointerException {
        // Throws NullPointerException when the list is null; otherwise returns its size.
        if (null == m_availTopLevelIDs)
            throw new NullPointerException();
        return (null != m_availTopLevelIDs) ? m_availTopLevelIDs.size() : 0;
    }

    /**
     * Returns null for a null name or a variable the session context does not define, otherwise
     * the variable's current value.
     */
    public Object getSessionVarValue(String sVar) {
        if (null == sVar)
            return null;
        OiisVariable var = m_sessionContext.getVariable(sVar);
        if (null == var)
            return null;
        return var.getValue();
    }

    public OiiiCompInstallID getSelTopLevelCompID() {
        // Expects the ToplevelComp variable to exist; the value is null until a top-level
        // component has been chosen.
        OiisVariable var = m_sessionContext.getVariable("ToplevelComp");
        return (OiiiCompInstallID) var.getValue();
    }

    public void setSelTopLevelCompID(OiiiCompInstallID cid, boolean advice) {
        // Stores the ID and the advice flag; any failure is printed and the old value remains.
        OiisVariable var = m_sessionContext.getVariable("ToplevelComp");
        try {
            var.setValue(cid, false);
            var.setAdvice(advice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OiiiCompInstallID[] getSelTopLevelCompIDs() {
        // Falls back to a one-element array holding the single selected ID when ToplevelComps is
        // unset, so the result can be [null] but never null itself.
        OiisVariable var = m_sessionContext.getVariable("ToplevelComps");
        OiiiCompInstallID[] retVal = (OiiiCompInstallID[]) var.getValue();
        if (retVal == null) {
            retVal = new OiiiCompInstallID[1];
            retVal[0] = getSelTopLevelCompID();
        }
        return retVal;
    }

    public String getStgCompName(OiiiCompInstallID cid) {
        return getStgCompName(cid, true);
    }

    /**
     * Looks the ID up in the stage inventory, restricted to the current platform vector when
     * platSpecific is true and to an empty platform vector otherwise; null when there is no stage
     * inventory or no entry.
     */
    public String getStgCompName(OiiiCompInstallID cid, boolean platSpecific) {
        String retName = null;

        Vector plats = getSearchPlats(platSpecific);
        OiiiStageCompInvEntry scie = null;
        OiiiStageInventory stageInv = getStageInventory();
        if (stageInv != null)
            scie = stageInv.getStageCompInvEntry(cid, plats);
        if (scie != null)
            retName = scie.getName();

        return retName;
    }

    public String getStgCompDisplayName(OiiiCompInstallID cid) {
        return getStgCompDisplayName(cid, true);
    }

    /**
     * Same lookup as getStgCompName but returns the entry's full display name.
     */
    public String getStgCompDisplayName(OiiiCompInstallID cid,
            boolean platSpecific) {
        String retName = null;

        Vector plats = getSearchPlats(platSpecific);
        OiiiStageCompInvEntry scie = null;
        OiiiStageInventory stageInv = getStageInventory();
        if (stageInv != null)
            scie = stageInv.getStageCompInvEntry(cid, plats);
        if (scie != null)
            retName = scie.getFullDisplayName();

        return retName;
    }

    public Vector getStgCompLangs(OiiiCompInstallID cid) {
        return getStgCompLangs(cid, true);
    }

    /**
     * Unlike the name lookups, this dereferences the stage inventory directly, so the source
     * access must already be set; an ID with no entry gives null.
     */
    public Vector getStgCompLangs(OiiiCompInstallID cid, boolean platSpecific) {

        Vector plats = getSearchPlats(platSpecific);
        OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(
                cid, plats);

        return (null != scie) ? scie.getLanguages() : null;
    }

    public Vector getStgCompPlats(OiiiCompInstallID cid) {
        return getStgCompPlats(cid, true);
    }

    /**
     * platSpecific uses the single entry found for the ID; otherwise the platforms of every entry
     * for the ID are unioned, so the result has each platform once and is empty when nothing
     * matches.
     */
    public Vector getStgCompPlats(OiiiCompInstallID cid, boolean platSpecific) {
        Vector retPlats = new Vector();
        OiiiStageInventory stageInv = getStageInventory();
        if (platSpecific) {
            OiiiStageCompInvEntry scie = stageInv.getStageCompInvEntry(cid);
            if (scie != null)
                OiixVectorOps.unionInPlace(retPlats, scie.getPlatforms());
        } else {
            Vector scies = stageInv.getCompInvEntries(cid);
            int numEntries = (null != scies) ? scies.size() : 0;
            for (int i = 0; i < numEntries; i++) {
                OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) scies
                        .elementAt(i);
                OiixVectorOps.unionInPlace(retPlats, scie.getPlatforms());
            }
        }
        return retPlats;
    }

    private Vector getSearchPlats(boolean platSpecific) {
        // Current platform vector when platform-specific; an empty vector otherwise, passed as the
        // search filter.
        Vector searchPlats = (platSpecific) ? OiiiAreaInventory.getCurPlatVect()
                : new Vector();
        return searchPlats;
    }

    // initialize variables to be included in SessionCloneVars object
    protected void initSessionCloneVars() {
        // No-op until grabLocks has loaded the install inventory, because the clone-variable set
        // comes from it; otherwise adds the seven listed session variables.
        OiiiSessionCloneVars sessionCloneVars = getSessionCloneVars();
        if (null == sessionCloneVars)
            return;
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("ORACLE_HOME"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("ORACLE_HOME_NAME"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("ORACLE_HOSTNAME"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("OUI_HOSTNAME"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("UNIX_GROUP_NAME"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("CLUSTER_NODES"));
        sessionCloneVars.addVariable(m_sessionContext
                .getVariable("ORACLE_BASE"));

    }

    public String getCompDisplayName(OiiiCompInstallID cid) {
        // Returns the staged component name for the current platforms, not the full display name.
        return getStgCompName(cid);
    }

    public String getInstCompName(OiiiCompInstallID cid, int ohind) {
        String retName = null;
        // Assumes the target area control is an install area control; the entry is looked up in
        // the home given by ohind.
        OiiiInstallAreaControl iac = (OiiiInstallAreaControl) getTargetAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, ohind);
        if (icie != null)
            retName = icie.getName();
        return retName;
    }

    public String getInstCompDisplayName(OiiiCompInstallID cid) {
        /*
         * Looks the component up in the default oracle home only.
         */
        String retName = null;
        OiiiCompInvEntry cie = m_targetAreaControl.getAreaInventory()
                .getCompInvEntry(cid, 0);
        if (cie != null)
            retName = cie.getFullDisplayName();

        return retName;
    }

    /**
     * Returns FROM_LOCATION in standard form; for a publisher session it logs on (anonymous with
     * category "internal" unless ANONYMOUS_LOGIN is false), replaces the location with the subset
     * staging URL, and copies the credentials into the current server configuration's auth
     * details.
     */
    protected String checkForPublisherConn() throws IOException {
        OiisVariable srcLocVar = m_sessionContext
                .getVariable("FROM_LOCATION");
        String stageSource = (String) srcLocVar.getValue();
        stageSource = OiixPathOps.getStandardForm(stageSource);
        if (isPublisherSession()) {
            m_pubClient = new OiigPubClient(stageSource);
            OiisVariable loginTypeVar = m_sessionContext
                    .getVariable("ANONYMOUS_LOGIN");
            OiisVariable loginNameVar = m_sessionContext
                    .getVariable("LOGIN_NAME");
            OiisVariable loginPwdVar = m_sessionContext
                    .getVariable("PASSWORD");
            OiisVariable loginCatVar = m_sessionContext
                    .getVariable("LOGIN_CATEGORY");
            try {
                String userName = "anonymous", password = "";
                String category = "internal";
                boolean anonLogin = ((Boolean) loginTypeVar.getValue())
                        .booleanValue();
                if (!anonLogin) {
                    category = (String) loginCatVar.getValue();
                    userName = (String) loginNameVar.getValue();
                    password = (String) loginPwdVar.getValue();
                }
                m_pubClient.logon(category, userName, password);
                stageSource = m_pubClient.getSubsetStgURL();
                stageSource = OiixPathOps.getStandardForm(stageSource);
                // save this auth det. (useful to restore last used in next session)
                OiigAuthDetails authDets;
                // Needs setCurServerConfig to have been called, since the auth details come from
                // that configuration.
                authDets = m_svrCfg.getAuthDets();
                authDets.setAnonLogin(anonLogin);
                authDets.setUsername(userName);
                authDets.setPassword(password);
                authDets.setCategory(category);
            } catch (OiigLoginFailedException lfe) {
                // Both logon failures clear the advice flag on LOGIN_CATEGORY and surface as the
                // same IOException, so callers see one failure type.
                lfe.printStackTrace();
                loginCatVar.setAdvice(false);
                throw new IOException("Login to publisher failed..");
            } catch (OiigRemoteException re) {
                re.printStackTrace();
                loginCatVar.setAdvice(false);
                throw new IOException("Login to publisher failed..");
            }
        }
        return stageSource;
    }

    public void setPublisherSession(boolean publisherSession) {
        m_publisherSession = publisherSession;
    }

    public boolean isPublisherSession() {
        return m_publisherSession;
    }

    public void setPubClient(OiigPubClient pubClient) {
        m_pubClient = pubClient;
    }

    public OiigPubClient getPubClient() {
        return m_pubClient;
    }

    public void setCurAuthCategories(Vector authCats) {
        m_authCats = authCats;
    }

    public Vector getCurAuthCategories() {
        return m_authCats;
    }

    public void setCurServerConfig(OiigServerConfig svrCfg) {
        m_svrCfg = svrCfg;
    }

    public OiigServerConfig getCurServerConfig() {
        return m_svrCfg;
    }

    public OiigSourceConfigs getSourceConfigs() {
        return m_srcCfgs;
    }

    /**
     * Only logs that the method is not implemented for the runtime class; a session that needs
     * shared-home access must provide its own body.
     */
    public void setupSHAccessObjects() throws IOException,
            ClassNotFoundException, OiisCompLoadingException,
            OiitTargetLockNotAvailableException, RuntimeException {
        //Just a dummy one
        OiiolTextLogger.appendText("Method 'setupSHAccessObjects()' Not implemented in class '"
                + getClass().getName() + "'");
    }

    /**
     * Only logs, like setupSHAccessObjects.
     */
    public void setupOHAccessObjects() throws IOException,
            ClassNotFoundException, OiisCompLoadingException,
            OiitTargetLockNotAvailableException, RuntimeException {
        //Just a dummy one
        OiiolTextLogger.appendText("Method 'setupOHAccessObjects()' Not implemented in class '"
                + getClass().getName() + "'");
    }

    /**
     * Opens the source named by FROM_LOCATION using the scratch path for temporary files, enables
     * home stage mode in clone or add-node mode, then stores it and sets up the global variables.
     */
    public void setupAccessObjects() throws IOException,
            ClassNotFoundException, OiisCompLoadingException,
            OiitTargetLockNotAvailableException {
        OiisVariable srcLocVar = m_sessionContext
                .getVariable("FROM_LOCATION");
        String stageSource = (String) srcLocVar.getValue();
        stageSource = OiixPathOps.getStandardForm(stageSource);
        // Forgets previously registered jar class loaders so classes are loaded from the newly
        // opened source.
        OiixJarClassLoader.clearLoaderList();
        String tempLoc = System.getProperty("oracle.installer.scratchPath");
        OiiiSourceAccess oSourceAccess = null;
        try {
            oSourceAccess = new OiiiSourceAccess(stageSource, tempLoc, true,
                    getProgressListener(), true, false, true);
            boolean bHomeStageMode = isCloneMode() || isAddNodeMode();
            oSourceAccess.setHomeStageMode(bHomeStageMode);
        } catch (IOException ioe) {
            // Any IOException from opening the source is replaced by the localized S_ERROR_FROMLOC
            // message, so callers see one message for every open failure.
            String errString = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_FROMLOC");
            throw new IOException(errString);
        }
        if (oSourceAccess != null) {
            // setSourceAccess loads the stage inventory immediately, so setupGlobalVars runs with
            // the stage inventory available.
            setSourceAccess(oSourceAccess);
            getSessionContext().setupGlobalVars();
        } else {
            String errString = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_FROMLOC");
            IOException e = new IOException(errString);
            if (OiicPullSession.isDebugMode()) {
                e.printStackTrace();
            }
            throw e;
        }
    }

    protected void releaseLocks() {
        // Releases the writer lock and then the reader lock on the install area control; nothing
        // happens when there is no install area control.
        OiiiInstallAreaControl iac = getInstallAreaControl();
        if (iac != null) {
            iac.releaseWriterLock();
            // also release the reader lock held on the inventory location
            iac.releaseReaderLock();
        }

    }

    public void updateSourceConfigs() {
        // Clone sessions record and persist nothing.
        if (isCloneMode()) {
            return;
        }
        // Unless the source is suppressed, records the server configuration for a publisher
        // session or a stage-area entry for FROM_LOCATION otherwise.
        if (!isSuppressedSource()) {
            if (isPublisherSession()) {
                m_srcCfgs.insertSvrConfig(m_svrCfg);
            } else {
                OiisVariable srcLocVar = m_sessionContext
                        .getVariable("FROM_LOCATION");
                String stageSource = (String) srcLocVar.getValue();
                m_srcCfgs.insertStgArea(new OiigStgAreaInfo(stageSource));
            }
        }
        // The persist location is derived from INVENTORY_LOCATION only when none is set yet; save
        // failures are ignored.
        if (m_srcCfgs.getPersistLoc() == null) {
            OiisVariable invLocVar = m_sessionContext
                    .getVariable("INVENTORY_LOCATION");
            String invLoc = (String) invLocVar.getValue();
            if (null != invLoc)
                m_srcCfgs.setPersistLoc(m_srcCfgs.calcFileLoc(invLoc));
        }
        if (m_srcCfgs.getPersistLoc() != null) // if we have data & we need it
            // to save
            try {
                m_srcCfgs.saveToFile();
            } catch (IOException e) {
                // ignore
            }
    }

    public void loadLibrary(String libPath) {
        // System.load expects an absolute path to a native library and throws UnsatisfiedLinkError
        // when it cannot load it.
        System.load(libPath);
    }

    /**
     * Sets the persist location from INVENTORY_LOCATION and loads saved configurations; a missing
     * file is silent, any other IOException is printed, and a null location leaves everything
     * unchanged.
     */
    private void loadSourceConfigs() {
        // assumes called first in inititlize after inv loc is set
        OiisVariable invLocVar = m_sessionContext
                .getVariable("INVENTORY_LOCATION");
        String invLoc = (String) invLocVar.getValue();
        if (null != invLoc) {
            m_srcCfgs.setPersistLoc(m_srcCfgs.calcFileLoc(invLoc));
            try {
                m_srcCfgs.loadFromFile();
            } catch (IOException ioe) {
                if (!(ioe instanceof FileNotFoundException))
                    ioe.printStackTrace();
            }
        }
    }

    //For the time being subclasses are able to call this, we should devise a
    // more concrete way
    public void setSourceTargetObjs(OiiiSourceAccess sourceAccess,
            OiiiTargetAreaControl targetAreaControl) throws IOException {
        // The source is stored first and loads its stage inventory, so an IOException there leaves
        // the target area control unchanged.
        setSourceAccess(sourceAccess);
        setTargetAreaControl(targetAreaControl);
    }

    /**
     * Stores the given top level components in the session context.
     */
    public void setChosenTLComps(Vector comps) throws OiisVarSettingException,
            OiifbCancelException {
        // Copies the vector into an array of the same size and stores it in ToplevelComps; comps
        // must not be null.
        OiicSessionContext sCntxt = getSessionContext();
        int numComps = (null != comps) ? comps.size() : 0;
        OiiiCompInstallID[] compIDs = new OiiiCompInstallID[numComps];
        comps.copyInto(compIDs);

        OiisVariable tlSels = sCntxt
                .getVariable("ToplevelComps");

        tlSels.setValue(compIDs, false);
    }

    //For the time being subclasses are able to call this, we should devise a
    // more concrete way
    protected void setSourceAccess(OiiiSourceAccess sourceAccess)
            throws IOException {
        // The field is assigned before the stage inventory is forced to load, so a load
        // IOException leaves the new source stored.
        m_sourceAccess = sourceAccess;
        m_sourceAccess.getStageInventory(true);
    }

    protected void setTargetAreaControl(OiiiTargetAreaControl targetAreaControl) {
        // Also registers the control as the global inventory area control, shared beyond this
        // session.
        m_targetAreaControl = targetAreaControl;
        OiiiInstallAreaControl.setInventoryAreaControl(m_targetAreaControl);
    }

    /**
     * Builds the available top-level list for home index 0, drops components staged for a later
     * installer, rejects a source with any staged component older than the compatible installer
     * version, then fills ToplevelComp, ToplevelComps and SELECTED_LANGUAGES from the response
     * values or defaults.
     */
    public void setupTopLevelList(boolean platSpecific) throws IOException {
        OiiiStageInventory stageInv = getStageInventory();
        if (platSpecific)
            m_availTopLevelIDs = stageInv.getTopLevelComps(
                    0, OiixPlatform.getCurrentPlatform());
        else
            m_availTopLevelIDs = stageInv.getTopLevelComps(
                    0);

        // The count is taken before the later-installer filter, so the single-component
        // auto-select below compares against the unfiltered count.
        int numTLComps = getNumberOfTopLevelComps();
        // A source with no top-level components for this platform fails with S_INVALID_STAGE
        // naming the current platform.
        if (numTLComps == 0) {
            Object[] msgArr = { OiixPlatform.getPlatformName(OiixPlatform
                    .getCurrentPlatform()) };
            String errString = MessageFormat.format(OiixResourceBundle
                    .getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_INVALID_STAGE"), msgArr);
            throw new IOException(errString);
        }
        // filter out top level components that need a later installer
        int i = 0;
        OiiiVersion oVersion = null;
        // The index advances only when an element is kept; after a removal the next element moves
        // into the same index. For [A, B] with A staged for a later installer, A is removed and B
        // is then checked at index 0.
        while (i < m_availTopLevelIDs.size()) {
            OiiiCompInstallID cid = (OiiiCompInstallID) m_availTopLevelIDs
                    .elementAt(i);
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) stageInv
                    .getCompInvEntry(cid, 0);
            OiiiVersion oInstVer = OiicInstaller.getInstallerVersion();
            if (scie.isStageVersionPostX(oInstVer.getVerString())) {
                m_availTopLevelIDs.removeElementAt(i);
                //store installer version of above component, so that
                //if it is patchset installer, then it can be use to
                //to decide the installer version to use. Otherwise it
                //is safe to use the top most installer version..
                OiiiVersion oVer = scie.getInstallerVersion(OiixPlatform
                        .getCurrentPlatform(), oInstVer);
                OiiiVersion oStgVer = scie.getStageVersion();
                // Keeps the later of the stage version and the reported installer version, and
                // oVersion holds the earliest such requirement among the removed components.
                oVer = (oStgVer.laterThan(oVer)) ? oStgVer : oVer;
                if ((null == oVersion) || oVersion.laterThan(oVer))
                    oVersion = oVer;
            } else
                i++;
        }

        Enumeration stagedcomps = null;
        // Reset before the scan so the flag reflects only this call.
        m_bFailedForStgVersionChk = true;
        if (platSpecific) {
            stagedcomps = stageInv.getAllComps(0,
                    OiixPlatform.getCurrentPlatform());
        } else {
            stagedcomps = stageInv.getAllComps(0);
        }
        /*Here, stageinvtory will already have the entry of all the
         * componets, just get them one by one and check version
         */
        if (null != stagedcomps) {
            int j = 0;
            // Every staged component for home 0 is checked, not only the top-level ones; the first
            // one older than the compatible installer version aborts with OUI-5005 and clears the
            // version-check flag.
            while (stagedcomps.hasMoreElements()) {
                OiiiStageCompInvEntry scie_forStagedComps = (OiiiStageCompInvEntry) stagedcomps
                        .nextElement();
                OiiiVersion oInstVer_forStagedComps = OiicInstVersion
                        .getCompatibleInstallerVersion();
                // don't launch with FROM_LOCATION is of smaller versions
                if (scie_forStagedComps
                        .isStageVersionPreX(oInstVer_forStagedComps
                                .getVerString())) {
                    Object[] msgArr = { oInstVer_forStagedComps.getVerString() };
                    String errString = MessageFormat.format(OiixResourceBundle
                            .getString("OUI-5005"), msgArr);
                    m_bFailedForStgVersionChk = false;
                    throw new IOException(errString);
                }
                j++;
            }
        }

        // auto select TL if it is the only one
        OiisVariable topLevel = m_sessionContext
                .getVariable("ToplevelComp");
        OiisVariable topLevelIDs = m_sessionContext
                .getVariable("ToplevelComps");
        OiisVariable topLevelRespVar = m_sessionContext
                .getVariable("TOPLEVEL_COMPONENT");
        // The response value is a String array of name and version pairs; chosenID is the first
        // match or null, and the response's advice flag is copied to both top-level variables.
        OiiiCompInstallID[] chosenIDs = getCompIDValueForToplevel(topLevelRespVar
                .getValue());
        OiiiCompInstallID chosenID = null;
        if (chosenIDs != null && chosenIDs.length > 0)
            chosenID = chosenIDs[0];
        boolean bForce = topLevelRespVar.getAdvice();

        OiisVariable oLang = m_sessionContext
                .getVariable("SELECTED_LANGUAGES");
        OiisVariable oLangResp = m_sessionContext
                .getVariable("COMPONENT_LANGUAGES");
        String[] strList = null;
        // Errors from the variable setters in this block are swallowed, so the later steps still
        // run with whatever values were set.
        try {
            topLevel.setValue(chosenID, true);
            topLevel.setAdvice(bForce);
            topLevelIDs.setValue(chosenIDs, true);
            topLevelIDs.setAdvice(bForce);
            // English is added to the selection if it is missing.
            if (!oLangResp.getAdvice())
                oLangResp.setVariable(chosenID);
            // When the response languages lack English it is appended, so [X] becomes [X,
            // ENGLISH]; in language add-on mode SELECTED_LANGUAGES is left unchanged.
            if (oLangResp.getValue() != null
                    && oLangResp.getValue() instanceof String[]) {
                boolean bEng = false;
                String[] strArr = (String[]) oLangResp.getValue();
                for (int j = 0; j < strArr.length; j++) {
                    if (strArr[j].equals(OiixLanguage.ENGLISH.toString())) {
                        bEng = true;
                        break;
                    }
                }
                if (!bEng) {
                    if (!isLangAddonMode()) {
                        String[] strArrCp = new String[strArr.length + 1];
                        System.arraycopy(strArr, 0, strArrCp, 0, strArr.length);
                        strArrCp[strArr.length] = OiixLanguage.ENGLISH
                                .toString();
                        oLang.setValue(strArrCp, true);
                    }
                } else {
                    if (!isLangAddonMode()) {
                        oLang.setValue(oLangResp.getValue(), true);
                    }
                }

            }
            if (!isLangAddonMode()) {
                oLang.setAdvice(oLangResp.getAdvice());
            }

        } catch (OiisVarSettingException vse) {
        } catch (OiifbCancelException ce) {
        } catch (OiifbEndIterateException oe) {
        }
        // Picks the only available component when nothing was advised and exactly one top-level
        // component existed before filtering and it survived.
        if (!topLevel.getAdvice() && numTLComps == 1 && !m_availTopLevelIDs.isEmpty()) {
            chosenID = (OiiiCompInstallID) m_availTopLevelIDs.elementAt(0);
            try {
                topLevel.setValue(chosenID, true);
                topLevel.setAdvice(true);
            } catch (OiisVarSettingException vse) {
            } catch (OiifbCancelException ce) {
            }
        }
        // if it was not given in the response file
        if (chosenID == null) {
            // Without a response choice, an advised ToplevelComp value is used; failing that, the
            // first available component is set unadvised, so for [A, B] the session selects A but
            // leaves the choice open.
            if (topLevel.getAdvice()) {
                chosenID = (OiiiCompInstallID) topLevel.getValue();
            }
            // and we have no idea whats the TL must be.
            if (null == chosenID) {
                // every top level component needs a later installer
                if (m_availTopLevelIDs.isEmpty()) {
                    // Every top-level component was removed by the later-installer filter, so
                    // nothing can be selected.
                    Object[] msgArr = { OiixPlatform.getPlatformName(OiixPlatform
                            .getCurrentPlatform()) };
                    throw new IOException(MessageFormat.format(OiixResourceBundle
                            .getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                    "S_INVALID_STAGE"), msgArr));
                }
                chosenID = (OiiiCompInstallID) m_availTopLevelIDs
                        .firstElement();
                try {
                    topLevel.setValue(new OiisAdvisedValue(chosenID, false),
                            true);
                } catch (OiisVarSettingException vse) {
                    vse.printStackTrace();
                } catch (OiifbCancelException ce) {
                    ce.printStackTrace();
                }
            }

        }

        // Unadvised language selection gets the defaults; advice is set only in API or silent mode
        // outside language add-on mode.
        if (!oLang.getAdvice()) {
            try {
                strList = getDefaultLanguageSelection(chosenID);
                oLang.setValue(strList, true);
                oLang
                        .setAdvice((isAPIMode() || isSilentMode())
                                && !isLangAddonMode());

            } catch (OiisVarSettingException vse) {
            } catch (OiifbCancelException ce) {
            }
        }
        // add the default locale to the selected languages only if
        // oracle.installer.defaultifyLanguages is set.
        if (!isLangAddonMode() && topLevel.getAdvice()) {

            // The default locale is added only when this property is true and a top-level
            // component was advised.
            boolean bAddDefLocale = Boolean.getBoolean("oracle.installer.defaultifyLanguages");
            OiiolTextLogger.appendText("DefaultifyLangiages : Value of oracle.installer.defaultifyLanguages : " + bAddDefLocale);
            if (bAddDefLocale) {
                setDefaultLocale(oLang, chosenID);
            }

        }

    }

    /**
     * Appends the default locale's string to the selection when it is missing and the component's
     * staged languages contain that Locale, passing the result through getUpdatedLangs23; whenever
     * the staged languages and a String array selection exist, the selection is then marked
     * advised.
     */
    private void setDefaultLocale(OiisVariable selLangs,
            OiiiCompInstallID selectedCompId) {

        Vector langs = getStgCompLangs(selectedCompId);
        Locale l = Locale.getDefault();
        if (null != langs && selLangs.getValue() != null
                && selLangs.getValue() instanceof String[]) {
            String[] strArr = (String[]) selLangs.getValue();
            boolean bDef = false;
            for (int j = 0; j < strArr.length; j++) {
                if (strArr[j].equals(l.toString())) {
                    bDef = true;
                }
            }
            if (!bDef) {

                // check if locale is avaliable in TL dependent logs
                int nIndex = OiixVectorOps.vectIndexOf(langs, l);

                if (nIndex != -1) {
                    String[] strArrCp = new String[strArr.length + 1];
                    System.arraycopy(strArr, 0, strArrCp, 0, strArr.length);
                    strArrCp[strArr.length] = l.toString();
                    try {
                        OiiolTextLogger
                                .appendText("DefaultifyLocale : Adding def local :"
                                        + l.toString());
                        selLangs.setValue(OiixLanguage
                                .getUpdatedLangs23(strArrCp), true);
                    } catch (Exception e) {
                    }
                }
            }
            selLangs.setAdvice(true);

        }

    }

    /**
     * Returns the default locale's language when the component stages it, followed by English if
     * not already present; in language add-on mode, or when the component has no language list,
     * the result is empty. A French default locale staged by the component gives [French,
     * English]; an English default gives only [English].
     */
    public String[] getDefaultLanguageSelection(
            OiiiCompInstallID selectedCompId) {

        Vector langs = getStgCompLangs(selectedCompId);
        Locale l = Locale.getDefault();
        Vector vLangs = new Vector();
        if (null != langs) {
            boolean bIsLangAddon = isLangAddonMode();
            // check if locale is avaliable in TL dependent logs
            int nIndex = OiixVectorOps.vectIndexOf(langs, l);

            if (-1 != nIndex && !bIsLangAddon) { // if found, add it to the target language list
                vLangs.addElement(langs.elementAt(nIndex));
            }
            // add english to the target langs if not there yet
            nIndex = OiixVectorOps.vectIndexOf(vLangs, OiixLanguage.ENGLISH);
            if (-1 == nIndex && !bIsLangAddon) {
                vLangs.addElement(OiixLanguage.ENGLISH);
            }

        }

        String[] strList = OiixLanguage.getStringArray(vLangs);
        return strList;
    }

    /**
     * This method gets Id for the value of toplevel component
     * 
     * @param oValue
     * @return OiiInstallID object
     */
    public OiiiCompInstallID[] getCompIDValueForToplevel(Object oValue) {
        // Resolves name and version pairs, for example {"a", "1.0", "b", "2.0"}, first against the
        // available top-level IDs by name ignoring case and exact version, then against all staged
        // components, where only component type 2 is accepted; returns null for non-array input or
        // when nothing matches.
        String[] sArray = null;
        if (oValue instanceof String[]) {
            sArray = (String[]) oValue;
            Vector vSelComps = new Vector();
            for (int i = 0; i < sArray.length; i += 2) {
                Vector allComps = m_availTopLevelIDs;
                int nSize = allComps.size();
                int j = 0;
                for (j = 0; j < nSize; j++) {
                    OiiiCompInstallID id = (OiiiCompInstallID) allComps
                            .elementAt(j);
                    OiiiVersion oVersion = new OiiiVersion(sArray[i + 1]);
                    if (sArray[i].equalsIgnoreCase(id.getName())
                            && oVersion.equals(id.getVersion())) {
                        vSelComps.addElement(id);
                        break;
                    }
                }
                // The inner loop reached the end without a break, meaning no available top-level
                // component matched this pair.
                if (j == nSize) {
                    String[] arr = { sArray[i], sArray[i + 1] };
                    OiiiCompInstallID id = getCompIDValue(arr);
                    if (id != null
                            && id.getCompType() == 2)
                        vSelComps.addElement(id);
                }
            }
            if (vSelComps.size() > 0) {
                int nSize = vSelComps.size();
                OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
                vSelComps.copyInto(ids);
                return ids;
            }
            return null;

        }
        return null;

    }

    /**
     * This method gets Id for the given component name and version
     * 
     * @param oValue
     * @return OiiInstallID object
     */
    public OiiiCompInstallID getCompIDValue(Object oValue) {
        // Returns the first staged component for home 0 whose name matches element 0 ignoring case
        // and whose version equals element 1; null for non-array input or no match.
        String[] sArray = null;
        if (oValue instanceof String[]) {
            sArray = (String[]) oValue;
            Enumeration e = getStageInventory().getAllComps(
                    0);
            while (e.hasMoreElements()) {
                OiiiCompInvEntry invEntry = (OiiiCompInvEntry) e.nextElement();
                OiiiCompInstallID id = invEntry.getCompInstallID();
                OiiiVersion oVersion = new OiiiVersion(sArray[1]);
                if (sArray[0].equalsIgnoreCase(id.getName())
                        && oVersion.equals(id.getVersion())) {
                    return id;
                }
            }
            return null;

        }
        return null;

    }

    /**
     * 
     * @param locationFileLoc
     */
    public void setInventoryLocation(String locationFileLoc) {
        // A null location is ignored; setter failures are printed and leave INVENTORY_LOCATION
        // unchanged.
        if (null != locationFileLoc) {
            OiisVariable invLoc = m_sessionContext
                    .getVariable("INVENTORY_LOCATION");
            try {
                invLoc.setValue(locationFileLoc, true);
            } catch (OiisVarSettingException vse) {
                vse.printStackTrace();
            } catch (OiifbCancelException ce) {
                ce.printStackTrace();
            }

        }
    }

    /**
     * 
     * @param mode
     */
    public void setSessionMode(String mode) {
        // Accepts only the exact, case-sensitive values Install, Clone and AddNode; for those it
        // stores SESSION_MODE as advised and sets all three static mode caches so exactly one is
        // true. Other values change nothing.
        if ((null != mode)
                && (mode.equals("Install")
                        || mode.equals("Clone") || mode
                        .equals("AddNode"))) {
            OiisVariable sm = m_sessionContext
                    .getVariable("SESSION_MODE");
            try {
                sm.setValue(mode, true);
                sm.setAdvice(true);
                if (mode.equals("Clone")) {
                    s_bCloneMode = OiixUtilityOps.booleanValueOf(true);
                    s_bInstallMode = OiixUtilityOps.booleanValueOf(false);
                    s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);
                } else if (mode.equals("AddNode")) {
                    s_bCloneMode = OiixUtilityOps.booleanValueOf(false);
                    s_bInstallMode = OiixUtilityOps.booleanValueOf(false);
                    s_bAddNodeMode = OiixUtilityOps.booleanValueOf(true);
                } else {
                    s_bCloneMode = OiixUtilityOps.booleanValueOf(false);
                    s_bInstallMode = OiixUtilityOps.booleanValueOf(true);
                    s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);
                }
            } catch (OiisVarSettingException vse) {
                vse.printStackTrace();
            } catch (OiifbCancelException ce) {
                ce.printStackTrace();
            }

        }
    }

    /**
     * 
     * @return
     */
    public boolean isCloneMode() {
        // Computed once from SESSION_MODE and cached statically; later changes to the variable are
        // seen only through setSessionMode.
        if (null == s_bCloneMode) {
            String sm = (String) getSessionVarValue("SESSION_MODE");
            boolean v_bCloneMode = ((null != sm) && sm.equals("Clone"));
            s_bCloneMode = OiixUtilityOps.booleanValueOf(v_bCloneMode);
        }
        return s_bCloneMode.booleanValue();
    }

    /**
     * 
     * @return
     */
    public boolean isAPIMode() {
        // Read from the system property on every call, with "true" matched ignoring case.
        return System.getProperty("oracle.installer.ouiApiMode", "false")
                .equalsIgnoreCase("true");
    }

    /**
     * 
     * @return
     */
    public boolean isInstallMode() {
        // Cached like isCloneMode; resetLangAddonMode clears this cache but not the clone or
        // add-node caches.
        if (null == s_bInstallMode) {
            String sm = (String) getSessionVarValue("SESSION_MODE");
            boolean v_bInstallMode = ((null != sm) && sm.equals("Install"));
            s_bInstallMode = OiixUtilityOps.booleanValueOf(v_bInstallMode);
        }
        return s_bInstallMode.booleanValue();
    }

    /**
     * 
     * @return
     */
    public String getFromLocation() {
        return (String) getSessionVarValue("FROM_LOCATION");
    }

    /**
     * Used to determine if the session mode is AddNode
     * 
     * @return true if node is in AddNode Mode
     */
    public boolean isAddNodeMode() {
        // Cached like isCloneMode; only the exact value AddNode makes it true.
        if (null == s_bAddNodeMode) {
            String sm = (String) getSessionVarValue("SESSION_MODE");
            if ((null != sm)
                    && sm.equals("AddNode")) {
                s_bAddNodeMode = OiixUtilityOps.booleanValueOf(true);
            } else {
                s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);
            }
        }
        return s_bAddNodeMode.booleanValue();
    }

    /**
     * 
     * @return
     */
    public boolean isDeinstallMode() {
        // Always false in this class.
        return false;
    }

    /**
     * @return Returns the m_bInstRootSHNeeded.
     */
    public boolean isInstRootSHNeeded() {
        return m_bInstRootSHNeeded;
    }

    /**
     * @param bInstRootSHNeeded
     *            The m_bInstRootSHNeeded to set.
     */
    public void setInstRootSHNeeded(boolean bInstRootSHNeeded) {
        m_bInstRootSHNeeded = bInstRootSHNeeded;
    }

    /**
     * Returns the progress listner object from the interface manager
     * 
     * @return an object of type oracle.sysman.oii.oiix.OiixProgressListener
     */
    public OiixProgressListener getProgressListener() {
        // Requires an interface manager to be installed; the listener it returns may be null,
        // which callers check.
        OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
                .getInterfaceManager();
        return interfaceManager.getProgressListener();
    }

    /**
     * Must create the session context and namespaces; initialize uses them immediately after this
     * call.
     */
    public abstract void initSession() throws OiifbEndIterateException;

    /**
     * Supplies the elements the conditional iterator walks; initialize calls it after loading the
     * source configurations.
     */
    public abstract Vector getIterElements();

    /**
     * method to set the file name to which the contents shall be recorded.
     * 
     * @param sFile
     */
    public static void setRecordModeFileName(final String sFile) {
        m_sRecordModeFileName = sFile;
    }

    /**
     * method to get the file name to which the contents are to recorded.
     * 
     * @return the name of the file to record contents
     */
    public static String getRecordModeFileName() {
        return m_sRecordModeFileName;
    }

    /**
     * method to get the default location of the response file.
     * 
     * @return the location of the response file.
     */
    public static String getRecordModeResponseFileLocation() {
        // Parent directory of the recorded response file, derived from its standard form.
        return OiixPathOps.getParentDir(OiixPathOps
                .getStandardForm(m_sRecordModeFileName));

    }

    /**
     * Turns record mode on and picks up the destination file, if one was given.
     * 
     * @return always true
     */
    public static boolean isRecordMode() {
        // Sets the record flag to true on every call, overriding an earlier setRecordMode(false),
        // and adopts oracle.installer.destinationFile as the record file when it is non-empty,
        // canonicalized when possible and kept as given on IOException.
        String fileName = System
                .getProperty("oracle.installer.destinationFile");
        m_bRecordMode = OiixUtilityOps.booleanValueOf(true);
        if (fileName != null && fileName.length() > 0) {
            try {
                fileName = OiixPathOps.getCanonicalPath(fileName);
            } catch (IOException e) {
                //ignore
            }
            setRecordModeFileName(fileName);
            OiiolTextLogger
                    .appendText("User provided destination file name is "
                            + fileName);
        }
        return m_bRecordMode.booleanValue();
    }

    /**
     * returns the default location of the response file saved in the recordMode.
     * returns NULL when the oracle home, install type or top level component is
     * not known.
     * 
     * @return
     */
    public String getDefaultRecordRespFile() {
        // Builds ORACLE_HOME/inventory/response/<top-level name>_<INSTALL_TYPE>.rsp, for example
        // home "/u01/h", component "db" and type "EE" give "/u01/h/inventory/response/db_EE.rsp"
        // with a "/" separator; null when the home, install type or name is missing.
        String sDefaultRecordFileName = null;
        String oHome = (String) getSessionVarValue("ORACLE_HOME");
        String installType = (String) getSessionVarValue("INSTALL_TYPE");
        String topLevelComp = (getSelTopLevelCompID().getName());
        if ((null == oHome) || (null == installType) || (null == topLevelComp))
            return null;
        sDefaultRecordFileName = OiixPathOps.concatPath(oHome,
                DEFAULT_RECORD_FILE_DIR);
        sDefaultRecordFileName += (File.separator + topLevelComp + "_"
                + installType + RESP_FILE_EXTN);
        OiiolTextLogger.appendText("The default response file generated "
                + "with recorded values is " + sDefaultRecordFileName,
                OiiolTextLogger.LOG_TRACE);
        return sDefaultRecordFileName;
    }

    /**
     * method to set the mode as recording mode.
     * 
     * @param record
     */
    public static void setRecordMode(final boolean record) {
        m_bRecordMode = OiixUtilityOps.booleanValueOf(record);
    }

    /**
     * Whether we are running in silent mode, obtained from the session
     * 
     * @return true if silent, false if interactive
     */
    public static boolean isSilentMode() {
        // Reads oracle.installer.silent only when the cache is null; since the constructor fills
        // the cache, the property matters only before any session is constructed. Only the exact
        // value "true" counts.
        if (null == m_silentMode) {
            String silentMode = System.getProperty(
                    "oracle.installer.silent", "false");
            boolean v_bSilentMode = (silentMode.equals("true"));
            m_silentMode = OiixUtilityOps.booleanValueOf(v_bSilentMode);

        }
        return m_silentMode.booleanValue();
    }

    /**
     * The session type, taken from the oracle.installer.sessionType property
     * 
     * @return DEINSTALL_SESSION or INSTALL_SESSION
     */
    public static int getSessionType() {
        // Expects oracle.installer.sessionType to be set, because the comparison is made on its
        // value directly.
        String sesTypeStr = System
                .getProperty("oracle.installer.sessionType");
        return (sesTypeStr.equalsIgnoreCase("DeInstall")) ? DEINSTALL_SESSION
                : INSTALL_SESSION;
    }

    /**
     * Cleans up the session when reusing the OUI (back into location panel).
     * Mainly done to get rid of handles on various files. E.g., readers for
     * stage inventory files etc.
     *  
     */
    public void onBackIntoLocations() {
        // Clears the lock flag so grabLocks takes the writer lock again, then drops the source
        // access, cluster info, component and patch set tables and loader tables so a new source
        // can be opened.
        m_bLockGrabbed = false;
        if (null != m_targetAreaControl) {
            m_targetAreaControl.releaseWriterLock();
        }
        disposeAccessLocks();
        OiiiStageInventory stageInv = getStageInventory();
        if (null != stageInv) {
            stageInv.dispose();
        }
        setPublisherSession(false);
        OiicClusterInstallInfo.dispose();
        clearCompTable();
        clearPSetsTable();
        // Loaders are only forgotten here, not unloaded as in clearAllLibLoaders.
        for (int i = 0; i < m_IDsToLibLoaders.length; i++) {
            m_IDsToLibLoaders[i].clear();
        }

        OiixPathOps.dispose();
        String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER",
                "false");
        if (!val.equalsIgnoreCase("true"))
            OiipgCFSDriveCheck.dispose();
    }

    /**
     * Unloads the library loaders and deletes the libraries copied for the
     * Oracle homes under installation.
     */
    public void refreshOHFiles() {
        // Loaders are unloaded before their library files are deleted, and the record of copied
        // libraries is cleared last.
        clearAllLibLoaders();
        deleteUnusedLibs();
        m_oCopiedLibs.clear();
    }

    /**
     * Whether the session was started with -suppressedSource prop set, ie., no
     * source views shall be shown in GUI.
     * 
     * @return
     */
    public boolean isSuppressedSource() {
        return m_bSuppressedSource;
    }

    /**
     * 
     * @param vLangs
     */
    public void setSelectedLanguages(Vector vLangs) {
        // Applies the same language vector to every staged component for home 0; requires the
        // source access to be set.
        Vector vComps = getStageInventory().getAllCompsVect(
                0);
        int nComps = (null != vComps) ? vComps.size() : 0;
        for (int i = 0; i < nComps; i++) {
            OiiiCompInvEntry cie = (OiiiCompInvEntry) vComps.elementAt(i);
            cie.setSelectedLanguages(vLangs);
        }
    }

    /**
     * 
     * @param sRegistrationKey
     */
    public static void setRegistrationKey(String sRegistrationKey) {
        m_sRegistrationKey = sRegistrationKey;
    }

    /**
     * 
     * @return
     */
    public static String getRegistrationKey() {
        return m_sRegistrationKey;
    }

    public void setVolumeInfo(Vector vVolumes) {
        m_vVolumes = vVolumes;
    }

    public Vector getVolumeInfo() {
        return m_vVolumes;
    }

    public static boolean isDebugMode() {
        // Reads oracle.installer.debug once and caches it for the process.
        if (null == m_bDebugMode) {
            m_bDebugMode = new Boolean(Boolean
                    .getBoolean("oracle.installer.debug"));
        }
        return m_bDebugMode.booleanValue();
    }

    /*
     * No-op hooks for sessions that keep track of installed files for rollback.
     */
    public void registerFile(String sFilePath, OiiiCompInstallID cid) {
    }

    /**
     * No-op here, like registerFile.
     */
    public void deregisterFile(String sFilePath, OiiiCompInstallID cid) {
    }

    /*
     * Sets the current oracle home index.
     */
    public void setOHIndex(int ohIndex) {
        m_ohIndex = ohIndex;
    }

    /*
     * Denotes the current oracle home.
     */
    public int getOHIndex() {
        return m_ohIndex;
    }

    /**
     * Sets the current Appltop index.
     * 
     * @param appltopIndex
     */
    public void setAppltopIndex(int appltopIndex) {
        m_appltopIndex = appltopIndex;
    }

    /**
     * Gets the current Appltop index.
     * 
     * @return appltopIndex
     */
    public int getAppltopIndex() {
        return m_appltopIndex;
    }

    /**
     * Obtains the home index that corresponds to the home type of the comp. ID.
     * 
     * @param oCompId
     *            A Component ID
     * 
     * @return int home index corresponds to the comp. ID.
     */
    public int getHomeIndex(OiiiCompInstallID oCompId) {
        // Home type 0 maps to index 0, types 1 and 2 to the current home index, type 3 to the
        // current Appltop index, and any other type keeps the current home index. With home index
        // 2, type 0 gives 0 and type 1 gives 2.
        int nHomeIndex = getOHIndex();

        int nHomeType = oCompId.getHomeType();
        switch (nHomeType) {
        case 0:
            nHomeIndex = 0;
            break;
        case 1:
            nHomeIndex = getOHIndex();
            break;
        case 2:
            nHomeIndex = getOHIndex();
            break;
        case 3:
            nHomeIndex = getAppltopIndex();
            break;

        }

        return nHomeIndex;
    }

    /**
     * method to get the Actions Phase object.
     * 
     * @return the pgActions
     */
    public OiipgActionsPhase getPgActionsPhase() {
        return m_pgActions;
    }

    /**
     * Returns the messages to be displayed after the installation process
     * completes.
     * 
     * @return a vector of string constants
     */
    public Vector getEndMsgs() {
        return m_endMsgs;
    }

    /**
     * Method to obtain the end msgs as a raw string
     * 
     * @return text string containing all end msgs
     */
    protected String getEndMsgsText() {
        // Joins the non-empty messages, each followed by the line separator; ["a", "", "b"] gives
        // "a", separator, "b", separator, and an empty vector gives "".
        Vector v = getEndMsgs();
        StringBuffer msg = new StringBuffer();
        String sLineSep = LINE_SEP;
        int nMsgCnt = v.size();
        for (int i = 0; i < nMsgCnt; i++) {
            String nextStr = (String) v.elementAt(i);
            if (null != nextStr && nextStr.length() > 0) {
                msg.append(nextStr);
                msg.append(sLineSep);
            }
        }
        return msg.toString();
    }

    /**
     * Method to get the location of the installer readme.
     * 
     * @return resource location
     */
    protected String getReadmeLoc() {
        // ORACLE_HOME joined with install/readme.txt; the home must be set.
        String sOracleHome = (String) getSessionVarValue("ORACLE_HOME");
        return OiixPathOps.concatPath(sOracleHome, INSTALL_README_LOC);
    }

    /**
     * Method to save all provided end of install messages
     */
    protected void saveEndOfInstallMessages() {
        // Writes only non-empty text, creating the parent directories first; the saved flag
        // becomes true only after a full write and false on any IOException, and close errors are
        // ignored.
        String sInstallReadmeLoc = getReadmeLoc();
        String sEndMsgs = getEndMsgsText();
        if (null != sEndMsgs && sEndMsgs.length() > 0) {
            BufferedWriter bw = null;
            try {
                OiixFileOps.mkdirs(new File(sInstallReadmeLoc).getParentFile());
                bw = new BufferedWriter(new FileWriter(sInstallReadmeLoc));
                bw.write(sEndMsgs);
                m_bInstallReadmeSaved = true;
            } catch (IOException e) {
                m_bInstallReadmeSaved = false;
            } finally {
                if (null != bw) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Method to read all previously saved end of install messages
     * 
     * @throws IOException
     *  
     */
    private String readEndOfInstallMessages() throws IOException {
        // Reads the readme line by line, re-terminating each line with the separator; a read
        // failure is held until the reader is closed and then rethrown.
        String sInstallReadmeLoc = getReadmeLoc();
        StringBuffer sEndMsgs = new StringBuffer();
        String sLineSep = LINE_SEP;
        BufferedReader br = null;
        IOException ex = null;
        try {
            br = new BufferedReader(new FileReader(sInstallReadmeLoc));
            String sMsg = null;
            while ((sMsg = br.readLine()) != null) {
                sEndMsgs.append(sMsg);
                sEndMsgs.append(sLineSep);
            }
        } catch (IOException e) {
            ex = e;
        } finally {
            if (null != br) {
                br.close();
            }
        }
        if (null != ex) {
            throw ex;
        }
        return sEndMsgs.toString();

    }

    /**
     * Whether all available top level components are patch sets.
     * 
     * @return
     */
    public boolean allPatchSets() {

        // An empty or null list gives false; otherwise true only when every available top-level ID
        // has component type 4.
        boolean bAllPatchsets = true;
        Vector compIDs = getAvailTopLevelCompIDs();
        int size = (null != compIDs) ? compIDs.size() : 0;
        for (int i = 0; i < size; i++) {
            OiiiCompInstallID id = (OiiiCompInstallID) compIDs.elementAt(i);
            if (id.getCompType() != 4) {
                bAllPatchsets = false;
                break;
            }
        }
        return (size > 0) ? bAllPatchsets : false;

    }

    public String getEndOfInstallMessages() {
        // Prefers the saved readme when one was written; on a read failure, or when none was
        // saved, falls back to the in-memory messages.
        String sEndMsgs = null;
        if (m_bInstallReadmeSaved) {
            try {
                sEndMsgs = readEndOfInstallMessages();
            } catch (IOException e) {
                sEndMsgs = null;
            }
        }
        if (null == sEndMsgs) {
            sEndMsgs = getEndMsgsText();
        }
        return sEndMsgs;
    }

    /**
     * Gets the ActionPhase with CDE callbacks Object.
     * 
     * @return the Actions Phase Object.
     */
    public OiifwActionsPhaseWCDE getActionsPhaseWCDE() {
        return m_actionsPhase;
    }

    /**
     * 
     * @param iap
     */
    public void setActionsPhaseWCDE(OiifwActionsPhaseWCDE iap) {
        m_actionsPhase = iap;
    }

    /**
     * Gets the InstPostActionsPhase Object.
     * 
     * @return the Actions Phase Object.
     */
    public OiicInstPostActionsPhase getInstPostActionsPhase() {
        return m_instPostActionsPhase;
    }

    /**
     * 
     * @param instPostActionsPhase
     */
    public void setInstPostActionsPhase(
            OiicInstPostActionsPhase instPostActionsPhase) {
        m_instPostActionsPhase = instPostActionsPhase;
    }

    /**
     * use this to set up the target and install area controls
     * 
     * @param sInvLoc
     *            path to target install area
     * @throws OiifbEndIterateException
     */
    public void setAreaControls(String sInvLoc) throws OiifbEndIterateException {
        //Overridden in desc classes!
    }

    /**
     * @return - install area control, handy when session has to e.g. vault
     *         files (to be rolled back - but only during installations)
     */
    public OiiiInstallAreaControl getInstallAreaControl() {
        // Casts the target area control; returns null while none is set.
        return (OiiiInstallAreaControl) getTargetAreaControl();
    }

    /**
     * Convenience method to obtain the stage inventory
     * 
     * @return the StageInventory
     */
    protected OiiiStageInventory getStageInventory() {
        // Null while no source access is set, which callers use to tell that no staged source is
        // in use.
        OiiiStageInventory stageInv = null;
        if (null != m_sourceAccess) {
            stageInv = m_sourceAccess.getStageInventory();
        }
        return stageInv;
    }

    /**
     * Creates the component installations for all staged components of the
     * current platform and loads and initializes the NON PR ones in
     * background threads.
     * 
     * @throws IOException
     */
    public void prefetchComponentJars() throws IOException {
        // For each staged component of home 0, disposes its jar info so later loads come from the
        // source, creates or reuses the installation for all but type 4, then loads type 1
        // installations on two chained threads and waits for the second. Progress total is five
        // units per staged component: two added up front and one each for creation, load and init,
        // so 10 components give 50 with 20 shown at once.
        OiiiStageInventory stageInv = m_sourceAccess.getStageInventory();
        Vector compsInfo = stageInv.getAllCompsVect(0);
        int vectSize = compsInfo.size();
        int iToPreLoad = 0;
        Hashtable compsToLoad = new Hashtable(vectSize);
        long lStartPrefetch = System.currentTimeMillis();
        int nTotalProgSize = (vectSize * 5);
        final int PROGRESS_INC_INIT = 1;
        final int PROGRESS_INC_MISC = 2;

        OiixProgressListener progListener = getProgressListener();
        if (progListener != null) {
            progListener.setTotalBytes(nTotalProgSize);
            progListener.setTitle(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STGINV_PROG_TITLE"));
            progListener.addBytes(vectSize * PROGRESS_INC_MISC);
            progListener.setStatus(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STGINV_PROD_PROG_MSG"));

        }
        int i = 0;
        // An entry without an installation (other platform, later stage version, or failed
        // creation) is removed from compsInfo and vectSize shrinks, so the next entry is examined
        // at the same index.
        while (i < vectSize) {
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) compsInfo
                    .elementAt(i);
            // this makes sure we load from source from now
            OiisCompProperties oProp = scie.getCompProperties();
            if (oProp != null) {
                OiisCompJarInfo oJarInfo = oProp.getCompJarInfo();
                if (oJarInfo != null) {
                    oJarInfo.disposeForInstall();
                }
            }

            OiiiCompInstallID id = scie.getCompInstallID();
            int iCompType = id.getCompType();
            if (iCompType != 4) {
                OiisCompInstallation compInstall = getCompInstall(scie);
                if (null != compInstall) {
                    // creating a component installation is slow, so show
                    // progress for each one
                    if (null != progListener)
                        progListener.addBytes(PROGRESS_INC_INIT);
                    // Only type 1 installations are counted, each once, to size the worker
                    // threads.
                    if (iCompType == 1
                            && !compsToLoad.containsKey(compInstall)) {
                        compsToLoad.put(compInstall, compInstall);
                    }
                    compInstall.setDiskNumber(scie.getDiskNumber());
                    compInstall.setStageCompInvEntry(scie);
                    i++;
                } else {
                    compsInfo.removeElement(scie);
                    vectSize--;
                }
            } else {
                i++;
            }
            
        }
        if (OiixDebug.PRINT_TIME)
            OiixDebug.printTimeMsg("Time for Prefetching jars ",
                    (System.currentTimeMillis() - lStartPrefetch));

        iToPreLoad = compsToLoad.size();
        // Both workers stop after processing iToPreLoad components; the loader feeds each finished
        // component to the initializer, and the initializer has no successor.
        CompInit cInit = new CompInit(iToPreLoad, null);
        CompLoader cLdr = new CompLoader(iToPreLoad, cInit);
        int nComps = m_IDsToComps.size();
        // The loader receives every type 1 installation in the cache, including any created before
        // this call.
        for (i = 0; i < nComps; i++) {
            OiisCompInstallation ci = (OiisCompInstallation) m_IDsToComps
                    .elementAt(i);
            if (ci.getCompInstallID().getCompType() == 1)
                cLdr.addCompToLoad(ci);

        }
        Thread ldrThread = new Thread(cLdr);
        Thread initThread = new Thread(cInit);
        ldrThread.start();
        initThread.start();
        try {
            // Waiting on the initializer suffices: it can finish only after the loader has handed
            // on its last component. With zero components both threads exit at once.
            initThread.join();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

    }

    /**
     * Retrieves the <code>OiisCompInstallation</code> from the entry passed
     * in. If the component installation does not exist, it will be created.
     * 
     * @param scie
     *            row containing entry for the actual component installation.
     * @param bThrow
     *            <code>true</code> has no significance.
     * @return The component installation.
     */
    public synchronized OiisCompInstallation getCompInstall(
            OiiiStageCompInvEntry scie, boolean bThrow)
            throws OiifbCancelException {

        // Returns null for a null entry, an entry not staged for the current platform, or one
        // staged for a later installer; otherwise reuses the cached installation matched ignoring
        // platform, or creates one, binds it to this session and caches it. Cancellation
        // propagates; other creation errors are printed and give null.
        OiisCompInstallation os = null;
        if (scie != null) {
            OiiiCompInstallID cid = scie.getCompInstallID();
            Vector plats = scie.getPlatforms();
            // only mark the one's for the current platform...
            if (plats.indexOf(new Integer(OiixPlatform.getCurrentPlatform())) == -1)
                return null;
            // skip components staged for a later installer version
            if (scie.isStageVersionPostX(OiicBaseApp.getInstallerVersion()
                    .toString()))
                return null;

            os = getCompInstallEntry(cid);

            if (os == null) {
                try {
                    os = OiisStagedCompHelper.createCompInstall(scie,
                            m_sourceAccess, m_sessionContext);
                    os.setSession(this);
                    m_IDsToComps.addElement(os);
                } catch (Exception e) {
                    //Check if the exception is due to OiifbCancelException
                    if (e instanceof OiifbCancelException)
                        throw (OiifbCancelException) e;

                    //Some other error
                    System.err
                            .println("Error in loading component installation for: "
                                    + scie);

                }
            }
        }
        return os;
    }

    /**
     * Find a component installation for this id.
     * 
     * @param cid
     *            the desired install id
     * @return matching OiisCompInstallation
     */
    public synchronized OiisCompInstallation getCompInstall(
            OiiiCompInstallID cid) {
        // Without a stage inventory there is nothing to look up, so null is returned.
        OiiiStageInventory stageInv = getStageInventory();
        if (stageInv == null) {
            return null; //installing home
        }
        OiiiStageCompInvEntry scie = stageInv.getStageCompInvEntry(cid);
        return getCompInstall(scie);
    }

    /**
     * Find the <code>OiisCompInstallation</code> for this component.
     *  
     */
    public synchronized OiisCompInstallation getCompInstall(
            OiiiStageCompInvEntry scie) {
        // Maps a cancellation to null, so callers of this overload cannot tell it from a missing
        // component.
        try {
            return getCompInstall(scie, /* throw */true);

        } catch (OiifbCancelException ex) {
            return null;
        }

    }
    
    /**
     * Dispose any installation objects that are not present in 
     * the dependency engine search.
     */    
    public void disposeUnusedCompInstalls() {
        
        //get the list of comp installations to install
        Vector vCompsToInstall  = m_depEngine.getCompsToInstall();
        
        //create a resultant vector
	int nSize              = vCompsToInstall.size();
	// Keeps only installations whose IDs the dependency engine will install, in the engine's
	// order, and disposes the rest; cached [A, B, C] with [C, A] to install becomes [C, A] and B
	// is disposed. Requires the dependency engine to be set.
	Vector finalCompList   = new Vector(nSize);
        
	int prevSize = m_IDsToComps.size();
        //for all elements to install, move them from old list to new list
        for(int i=0;i<nSize;i++) {            
            
            OiiiCompInstallID id = (OiiiCompInstallID)vCompsToInstall.elementAt(i);
            int idx = OiixVectorOps.vectIndexOf(m_IDsToComps, id);
            if(idx != -1) {
                finalCompList.addElement(m_IDsToComps.elementAt(idx));
                m_IDsToComps.removeElementAt(idx);
            }
        }
        
        //get the rest of the elements (the ones to clean out)
        nSize = m_IDsToComps.size();
        // The leftovers are copied out and the old list emptied before disposal, so the cache
        // never holds a disposed installation.
        OiisCompInstallation[] compArray = new OiisCompInstallation[nSize];
        m_IDsToComps.copyInto(compArray);
        m_IDsToComps.removeAllElements();
        for(int i=0;i<nSize;i++) {
            if(compArray[i]!=null)
                compArray[i].dispose();
            compArray[i] = null;
        }
        
        //reassign list
        m_IDsToComps = finalCompList;
        
        if (OiixInstallUtil.isDebug()) {
            int newSize = m_IDsToComps.size();
            OiiolTextLogger.appendText("disposeUnusedComps::Old Size :" + prevSize + " new size = "+ newSize);
        }
        
        
    }

    /**
     * private method to get the component installation from the vector of
     * components.
     */
    private OiisCompInstallation getCompInstallEntry(OiiiCompInstallID cid) {
        // Linear search returning the first installation whose ID equals cid ignoring platform
        // differences for the current platform; null for a null ID or no match.
        int size = m_IDsToComps.size();
        int curPlat = OiixPlatform.getCurrentPlatform();
        if (cid != null) {
            //Since It could be of different oracle Home!
            for (int i = 0; i < size; i++) {
                OiisCompInstallation os = (OiisCompInstallation) m_IDsToComps
                        .elementAt(i);
                if (os.getCompInstallID().equalsNoPlat(cid, curPlat)) {
                    return os;
                }
            } //for

        } //if cid

        return null;
    }

    /**
     * Loads the <code>PatchSetInstallation</code> from the inventory. If
     * the <code>PatchSetInstallation</code> does not exist, it will be created.
     */
    public synchronized OiisPatchSetInstallation getPSetInstall(
            OiiiPatchSetInstallID psid, boolean bThrow)
            throws OiifbCancelException {
        // Creates and caches the patch set installation on first request; an entry missing from
        // the stage inventory or a creation error gives null and nothing is cached, so the next
        // call tries again. Requires a stage inventory.
        if (!m_IDsToPSets.containsKey(psid)) {
            OiiiStageCompInvEntry scie = getStageInventory()
                    .getStageCompInvEntry(psid);
            if (scie == null) {
                return null;
            } else {
                OiisPatchSetInstallation psi;
                try {
                    psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                            m_sourceAccess);
                    psi.setSession(this);
                    m_IDsToPSets.put(psid, psi);
                } catch (Exception e) {
                    System.err.println("Error in loading patch set installation..");
                    return null;
                }
            }
        } //if not in table already
        return (OiisPatchSetInstallation) m_IDsToPSets.get(psid);
    }

    /**
     * Returns a cached installation directly; otherwise delegates and turns a cancellation into
     * null.
     */
    public synchronized OiisPatchSetInstallation getPSetInstall(
            OiiiPatchSetInstallID psid) {
        if (!m_IDsToPSets.containsKey(psid)) {
            try {
                return getPSetInstall(psid, true);
            } catch (OiifbCancelException ex) {
                return null;
            }
        } else {
            return (OiisPatchSetInstallation) m_IDsToPSets.get(psid);
        }
    }

    /**
     * Clears the component Table and Removes the jar loaders from the list of
     * JarLoaders
     */
    public void clearCompTable() {
        // Forgets each installation's jar loader by jar location and replaces the list; the
        // installations themselves are not disposed.
        Enumeration elems = m_IDsToComps.elements();
        while (elems.hasMoreElements()) {
            OiisCompInstallation oCompInstall = (OiisCompInstallation) elems
                    .nextElement();
            OiisCompJarLoader loader = oCompInstall.getCompJarLoader();
            if (loader != null) {
                OiixJarClassLoader.forgetLoader(loader.getJarLoc());
            }
        }
        m_IDsToComps = new Vector();
    }

    /**
     * Returns the vector of Installation Components.
     * 
     */
    public Vector getCompInstallVector() {
        return m_IDsToComps;
    }

    /**
     * Clears the patch Set Table and Removes the jar loaders from the list of
     * JarLoaders
     */
    public void clearPSetsTable() {
        // Same as clearCompTable for patch set installations.
        Enumeration elems = m_IDsToPSets.elements();
        while (elems.hasMoreElements()) {
            OiisPatchSetInstallation oPSetInstall = (OiisPatchSetInstallation) elems
                    .nextElement();
            OiisCompJarLoader loader = oPSetInstall.getCompJarLoader();
            if (loader != null) {
                OiixJarClassLoader.forgetLoader(loader.getJarLoc());
            }
        }

        m_IDsToPSets = new Hashtable();
    }

    /**
     * Gets the 'correct' runtime version of the library for this ID. Matching
     * finds the version that is compatible with the versions of the components
     * that need access to this library
     *  
     */
    public OiisLibraryLoader getLibLoader(OiiiLibraryID lid, int libType,
            int homeIndex) throws IOException, OiifbCancelException {
        // Works only after grabLocks has loaded the install inventory. Finds the inventory's
        // compatible entry for the ID, type and home; the cache is keyed by that entry's ID, so
        // requests resolving to the same entry share one loader. The file lies relative to the
        // home's inventory directory, and a loader that fails to open gives null and is not
        // cached.
        OiiiInstallAreaControl installAreaControl = getInstallAreaControl();

        // Optimizes the caller's ID in place before the lookup.
        lid.optimizePlatList();
        OiisLibraryLoader lLoader = null;
        if (m_installInv != null) {
            //Check the inventory
            OiiiLibInvEntry localLib = m_installInv.getCompatLibInvEntry(lid,
                    libType, homeIndex);
            if (localLib != null) {
                OiiiLibraryID newLID = localLib.getLibraryID();
                if (m_IDsToLibLoaders[libType].containsKey(newLID)) {
                    OiisLibraryLoader loader = (OiisLibraryLoader) m_IDsToLibLoaders[libType]
                            .get(newLID);
                    return loader;
                }
                String relativeFileLoc = localLib.getLocation();
                String sInvDir = installAreaControl
                        .getInventoryLocForHome(homeIndex);
                String localFileLoc = OiixPathOps.concatPath(sInvDir,
                        relativeFileLoc);

                try {
                    // Type 0 gives an action loader, 1 a query loader and 2 a dialog loader; any
                    // other type leaves the result null.
                    switch (libType) {
                    case 0:
                        lLoader = new OiisActionLibLoader(localFileLoc);
                        break;
                    case 1:
                        lLoader = new OiisQueryLibLoader(localFileLoc);
                        break;
                    case 2:
                        lLoader = new OiisDialogLibLoader(localFileLoc);
                        break;
                    default:
                        break;
                    }
                } catch (IOException ioe) {
                    lLoader = null;
                }
                if (lLoader != null) {
                    m_IDsToLibLoaders[libType].put(newLID, lLoader);
                }
            }
        }
        return lLoader;
    }

    public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid,
            int homeIndex) throws IOException, OiifbCancelException {
        return (OiisActionLibLoader) getLibLoader(lid, 0,
                homeIndex);
    }

    public OiisQueryLibLoader getQueryLibLoader(OiiiLibraryID lid, int homeIndex)
            throws IOException, OiifbCancelException {
        return (OiisQueryLibLoader) getLibLoader(lid, 1,
                homeIndex);
    }

    public OiisDialogLibLoader getDialogLibLoader(OiiiLibraryID lid,
            int homeIndex) throws IOException, OiifbCancelException {
        return (OiisDialogLibLoader) getLibLoader(lid, 2,
                homeIndex);
    }

    public boolean inRollbackMode() {
        return false;
    }

    // receives component installations handed on by a preceding stage
    public interface Loadable {
        /**
         * Receives one component installation from the preceding stage of a worker chain;
         * implementations are called from another thread, so they are synchronized.
         */
        public void addCompToLoad(OiisCompInstallation ci);
    }

    /**
     * Worker that polls its queue, loads each component's context and optional prerequisite and
     * product home data, then hands it to the next stage; it runs until it has processed the count
     * given at construction.
     */
    public class CompLoader implements java.lang.Runnable, Loadable {
        Vector m_oCompsToLoad;

        /**
         * Decremented only by the worker thread after each processed component; the run loop ends
         * when it reaches zero, so exactly that many components must be added.
         */
        int iCompsToLoad;

        /**
         * Components are read by advancing this index rather than removing them, so the queue
         * keeps everything added.
         */
        int iNextComp = 0;

        Loadable m_ldr;

        public CompLoader(int iComps, Loadable ldr) {
            m_oCompsToLoad = new Vector(iComps);
            iCompsToLoad = iComps;
            m_ldr = ldr;
        }

        public void run() {
            long lstartLoad = System.currentTimeMillis();
            // Sleeps 10 milliseconds whenever nothing new is queued, so an added component is
            // picked up on the next poll.
            while (iCompsToLoad != 0) {
                if (m_oCompsToLoad.isEmpty()) {
                    try {
                        Thread.currentThread().sleep(10);
                    } catch (Exception e) {
                    }
                    continue;
                }
                OiisCompInstallation ci = getNextComp();
                if (ci == null)
                    try {
                        Thread.currentThread().sleep(10);
                        continue;
                    } catch (Exception e) {
                        continue;
                    }
                OiixProgressListener progListener = getProgressListener();
                if (progListener != null) {
                    progListener.addBytes(1);
                }
                loadComp(ci);
            }
            m_oCompsToLoad = null;
            if (OiixDebug.PRINT_TIME)
                OiixDebug.printTimeMsg("Time for loading comp Info ",
                        (System.currentTimeMillis() - lstartLoad));
        }

        // synchronized section
        synchronized private OiisCompInstallation getNextComp() {
            int iComps = m_oCompsToLoad.size();
            OiisCompInstallation ci = null;

            // Returns the next unread component, or null when the index has caught up with the
            // queue.
            if ((iComps > 0) && (iNextComp < iComps)) {
                ci = (OiisCompInstallation) m_oCompsToLoad
                        .elementAt(iNextComp++);
            } else {
                ci = null;
            }

            return ci;
        }

        /**
         * Called from the preceding stage's thread; synchronized with getNextComp on this worker.
         */
        synchronized public void addCompToLoad(
                OiisCompInstallation ci) {
            m_oCompsToLoad.addElement(ci);
        }

        // end synchronized section

        private void loadComp(OiisCompInstallation ci) {
            OiisCompJarLoader oCjl = null;
            oCjl = ci.getCompJarLoader();

            try {
                // The context is loaded first; prerequisite and product home data are loaded only
                // when the properties do not mark them as unavailable, and any exception is
                // printed.
                oCjl.loadCompContext(false, ci.getProperties());
                if (!ci.getProperties().isNoPreReqAvailable())
                    oCjl.loadPreRequisite(ci.getCompJarInfo());
                if (!ci.getProperties().isNoProdHomeAvailable())
                    oCjl.loadProdHome(ci.getCompJarInfo());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                System.err.println(e.getMessage());
            } catch (InstantiationException e) {
                e.printStackTrace();
                System.err.println(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println(e.getMessage());
            }
            // call addCompToLoad on the successor,if it exists
            if (m_ldr != null)
                m_ldr.addCompToLoad(ci);

            // The component is counted and handed on even when its load throws.
            iCompsToLoad--;
        }
    }

    /**
     * Second-stage worker with the same polling scheme, calling initContext on each component and
     * passing it to an optional successor.
     */
    public class CompInit implements java.lang.Runnable, Loadable {
        Vector m_oCompsToLoad;

        int iCompsToLoad;

        int iNextComp = 0;

        Loadable m_ldr;

        /**
         * Set once and not read by this worker.
         */
        boolean bMore = true;

        public CompInit(int iComps, Loadable ldr) {
            m_oCompsToLoad = new Vector(iComps);
            iCompsToLoad = iComps;
            m_ldr = ldr;
        }

        public void run() {
            long lStartInitContext = System.currentTimeMillis();
            while (iCompsToLoad != 0) {
                if (m_oCompsToLoad.isEmpty()) {
                    try {
                        Thread.currentThread().sleep(10);
                    } catch (java.lang.InterruptedException e) {
                    }
                    continue;
                }
                //  get Next comp auto increments the count
                OiisCompInstallation ci = getNextComp();
                if (ci == null)
                    try {
                        Thread.currentThread().sleep(10);
                        continue;
                    } catch (java.lang.InterruptedException e) {
                        continue;
                    }
                OiixProgressListener progListener = getProgressListener();
                if (progListener != null) {
                    progListener.addBytes(1);
                }
                initComp(ci);
            }
            m_oCompsToLoad = null;
            if (OiixDebug.PRINT_TIME)
                OiixDebug.printTimeMsg("OiicInstallSession, initContext ", (System
                        .currentTimeMillis() - lStartInitContext));
        }

        // synchronized section
        synchronized private OiisCompInstallation getNextComp() {
            int iComps = m_oCompsToLoad.size();
            OiisCompInstallation ci = null;

            if ((iComps > 0) && (iNextComp < iComps)) {
                ci = (OiisCompInstallation) m_oCompsToLoad
                        .elementAt(iNextComp++);
            } else {
                ci = null;
            }

            return ci;
        }

        synchronized public void addCompToLoad(OiisCompInstallation ci) {
            m_oCompsToLoad.addElement(ci);
        }

        // end synchronized section

        private void initComp(OiisCompInstallation ci) {
            // An IOException from initContext is printed; the component is still counted and
            // handed on, so the run loop still reaches zero.
            ci.getCompJarLoader();
            try {
                ci.initContext();
            } catch (IOException ie) {
                ie.printStackTrace(); //error
            }
            // call addCompToLoad on the successor,if it exists
            if (m_ldr != null)
                m_ldr.addCompToLoad(ci);
            iCompsToLoad--;
        }
    }

    //Optional configuration assistants
    public void setSuccessfullInstallation(boolean bSucess) {
        // Records the result, marks it as no longer the default, and recomputes the exit code.
        m_bSuccessDefault = false;
        m_bSuccessfulInstallation = bSucess;
        this.updateExitCode();
    }
    public boolean isSuccessfullInstallation() {
        return m_bSuccessfulInstallation;
    }

    public boolean isSuccessfullRemoteInstallation()
    {
    	return isRemoteOperationSuccessful();
    }
    
    /**
     * Recomputes the exit code with the new optional-tools result.
     */
    public void setSuccessfulOptionalTools(boolean bSuccess) {
        m_bSuccessfulOptionalTools = bSuccess;
        this.updateExitCode();
    }
    /**
     * Recomputes the exit code with the new recommended-tools result.
     */
    public void setSuccessfulRecommendedTools(boolean bSuccess) {
        m_bSuccessfulRecommendedTools = bSuccess;
        this.updateExitCode();
    }

    public boolean isSuccessDefaulted() {
    	return m_bSuccessDefault;
    }
    
    /**
     * Checks in order: all four flags true gives 0; otherwise, with installation success, an
     * optional-tools failure gives 1, then a recommended-tools failure 3, then a remote failure 2;
     * a failed installation gives -1. Installation success with both optional tools and remote
     * failed therefore gives 1.
     */
    private void updateExitCode() {
        //update the ExitCode
        if (m_bSuccessfulInstallation && m_bSuccessfulOptionalTools && m_bRemoteOperationSuccess && m_bSuccessfulRecommendedTools)
        	OiicExitCode.setExitCode(0);
        else if (m_bSuccessfulInstallation && !m_bSuccessfulOptionalTools )
        	OiicExitCode.setExitCode(1);
        else if (m_bSuccessfulInstallation && !m_bSuccessfulRecommendedTools)
        	OiicExitCode.setExitCode(3);
        else if (m_bSuccessfulInstallation && !m_bRemoteOperationSuccess)
        	OiicExitCode.setExitCode(2);
        else
        	OiicExitCode.setExitCode(-1);
    }
    public boolean isSuccessfulOptionalTools() {
        return m_bSuccessfulOptionalTools;
    }
    public boolean isSuccessfulRecommendedTools() {
        return m_bSuccessfulRecommendedTools;
    }

    /* Method - isRebootInfo
     * argument(s) - none
     * return - true when rebootinfo is set.
     * purpose - to check whether there is a reboot info set.
     *
     */

    public boolean isRebootInfoSet() {
        return (m_reboot != null);
    }

    /* Method - addRebootInfo
     * arguments:
     *         String sMessage -- reboot message user should be displayed...
     *         String sCommandLine -- command line to be executed
     *         OiiiCompInstallID -- compInstallID of the component that corresp to this operation
     *         int nLaunch -- whether process should be bg, fg or blocking.
     * purpose - to add the reboot value
     *
     */

    public void addRebootInfo(String sMessage, String sCommandLine,
            OiiiCompInstallID compID, int nLaunch) {
        // The first call creates the reboot object with the message and binds it to this session;
        // later calls add only the command, component name and launch mode, and their message is
        // not used.
        if (m_reboot == null) {
            m_reboot = new OiicInstallReboot(sMessage, sCommandLine, compID
                    .getName(), nLaunch);
            m_reboot.setInstallSession(this);
        } else {
            m_reboot.addRebootInformation(sCommandLine, compID.getName(),
                    nLaunch);
        }
    }

    /* Method - getRebootInfo
     * argument - none
     * return - instance of type OiicInstallReboot
     * purpose - to know rebootInfo related to installdialog
     *
     */
    public OiicInstallReboot getRebootInfo() {
        return m_reboot;
    }

    public Vector getOnRebootExitTools() {
        return m_vOnRebootExitTools;
    }

    public void setOnRebootExitTools(Vector vExitTools) {
        m_vOnRebootExitTools = vExitTools;
    }

    /**
     * When the property names a file, each line is logged and kept as a command; the vector is
     * created before opening, so a read failure leaves it empty. The file is deleted afterwards
     * whether or not reading succeeded.
     */
    private void readOnRebootExitConfigTools() {
        String sExitToolsLoc = System
                .getProperty("oracle.installer.exit_config_loc");
        if (sExitToolsLoc != null && sExitToolsLoc.length() > 0) {
            File f = new File(sExitToolsLoc);
            try {
                m_vOnRebootExitTools = new Vector();
                FileReader fr = new FileReader(f);
                LineNumberReader lnr = new LineNumberReader(fr);
                String sCommand = null;
                Object[] args = new Object[1];
                args[0] = sExitToolsLoc;
                OiiolTextLogger.appendText(OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_REBOOT_LOG_MESSAGE_READ_EXITTOOLS",
                        args));
                while ((sCommand = lnr.readLine()) != null) {
                    OiiolTextLogger.appendText(sCommand);
                    m_vOnRebootExitTools.addElement(sCommand);
                }
                lnr.close();
                fr.close();
            } catch (Exception e) {
                //ignore for now....
            }
            f.delete();
        }
    }

    public void grabLocks() throws IOException,
            OiitTargetLockNotAvailableException {
        // Takes the writer lock only once; if grabWriterLock throws, the flag stays false so the
        // next call tries again. The target area control must be an install area control for the
        // inventory cast.
        if (!m_bLockGrabbed) {
            OiiiTargetAreaControl targetAreaControl = getTargetAreaControl();
            targetAreaControl.grabWriterLock(false);
            m_bLockGrabbed = true;
            m_installInv = ((OiiiInstallAreaControl) targetAreaControl)
                    .getInstallInventory();
        }
    }

    public boolean isLockGrabbed() {
        return m_bLockGrabbed;
    }

    public boolean isClusterMode() {
        // True when CLUSTER_NODES holds at least one entry, including a single node.
        boolean bCluster = false;
        String[] clusterList = getAllClusterNodes();
        if (clusterList != null && clusterList.length >= 1)
            bCluster = true;
        return bCluster;
    }

    /**
     * This method returns all the cluster nodes including the local node
     * 
     * @return List of cluster nodes
     */
    public String[] getAllClusterNodes() {
        // May be null when CLUSTER_NODES is unset.
        String[] clusterList = (String[]) getSessionVarValue("CLUSTER_NODES");

        return clusterList;

    }

    /**
     * This method returns all the cluster nodes excluding the local node
     * 
     * @return List of cluster nodes
     */
    public String[] getAllRemoteNodes() {
        // Drops element 0 as the local node, so [n1, n2, n3] gives [n2, n3]; CLUSTER_NODES must be
        // set and non-empty.
        String[] clusterList = (String[]) getSessionVarValue("CLUSTER_NODES");

        String[] remoteNodes = new String[clusterList.length - 1];
        System.arraycopy(clusterList, 1, remoteNodes, 0,
                clusterList.length - 1);

        return remoteNodes;
    }

    /**
     * This method returns the list of nodes the home needs to be registered on.
     * 
     * @return List of nodes on which the register home should be called
     */
    public String[] getNewNodes() {
        String[] newNodes = (String[]) getSessionVarValue("CLUSTER_NEW_NODES");

        return newNodes;
    }

    /**
     * method to setup duplicate streams.
     *  
     */
    public void setupDuplicateStreams() throws OiifbEndIterateException {
        // Creates the stream logs through the log manager factory.
        LogManagerFactory.getInstance().createStreamLogs();
    }

    /**
     * method to setup the duplicate streams.
     * 
     * @param logDir
     */
    public void setupDuplicateStreamsForLog(String logDir)
            throws OiifbEndIterateException {
        // Same effect as setupDuplicateStreams; logDir is not consulted.
        LogManagerFactory.getInstance().createStreamLogs();
    }
    
    /**
     * Returns the file actions library ID for the current platform, created on
     * first use.
     * 
     * @return
     */
    public static OiiiLibraryID getCurrentPlatformFileLibraryID() {
        // Built on first use for the current platform with version 1.0, then shared; dispose
        // resets it so the next call rebuilds it.
        if(m_fileActionID==null) {

            Vector plats = new Vector(1);
            plats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));

            m_fileActionID =  new OiiiLibraryID("fileActions", new OiiiVersion("1.0"), plats, new OiiiVersion("0.0"));
        }
        return m_fileActionID;
    }
    
    public static OiiiLibraryID getCurrentPlatformLinkLibraryID() {
        // Same pattern as the file actions ID, named unixActions.
        if(m_unixActionID==null) {
            Vector plats = new Vector();
            plats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));
            m_unixActionID =  new OiiiLibraryID("unixActions", new OiiiVersion("1.0"), plats, new OiiiVersion("0.0"));
        }
        
        return m_unixActionID;        
    }
    
    /**
     *  Does nothing here.
     */
    public void saveInventoryWithUpdate() throws IOException,OiifbCancelException {
    }
    
    protected String getInvLoc() {
        return m_sInvLoc;
    }
	/**
	 * @param sInvLoc The m_sInvLoc to set.
	 */
	protected void setInvLoc(String sInvLoc) {
		m_sInvLoc = sInvLoc;
	}
         
    /**
     * Computes the answer once and keeps it in m_cHasSourceChanged until setOldSourceLocation or
     * resetSourceChangeStatus sets it back to 'N'. The source counts as unchanged only when both
     * locations exist, are equal, the stage version check passed and top-level components are
     * loaded; a detected change also empties the top-level list.
     */
    public final boolean hasSourceChanged() {
        
        // Is it ?
        if(m_cHasSourceChanged=='N') {
            m_cHasSourceChanged = 'T';
            OiisVariable oFromLoc = m_sessionContext.getVariable("FROM_LOCATION");
            // A missing FROM_LOCATION variable reads as "", which differs from any non-empty
            // remembered location.
            String sNewSourceLocation = (null != oFromLoc) ? (String) oFromLoc.getValue() : "";
            String sOldSourceLocation = getOldSourceLocation();
            // With no remembered location the result stays changed and the top-level list is kept.
            if(null!=sNewSourceLocation && null!=sOldSourceLocation) {
                // if no change ...false
                m_cHasSourceChanged = (sNewSourceLocation.equals(sOldSourceLocation) && m_bFailedForStgVersionChk) ? 'F' : 'T';
                // Did we detect that it has changed...
                if(m_cHasSourceChanged=='F') {
                    // is this the first time ? ..
                    // there is no top level components at the time
                    m_cHasSourceChanged = (getNumberOfTopLevelComps()<=0) ?  'T' : 'F' ;
                } else m_availTopLevelIDs.clear();
            }
            
        }
        return (m_cHasSourceChanged=='T') ? true : false;
    }
    
    // wrapper methods
    public void bindVariable(OiiiCompInstallID child, String varName, OiisAdvisedValue val)
    throws OiisVarSettingException, OiifbCancelException {
        // Validates by default before binding.
        bindVariable(child,varName,val,true);
    }
    
    /**
     * Binds only when the child's installation has a context with a namespace in the table and the
     * context defines the variable; otherwise nothing happens. Validation errors and cancellations
     * propagate before anything is stored.
     */
    public void bindVariable(OiiiCompInstallID child, String varName, OiisAdvisedValue val, boolean bValidate)
    throws OiisVarSettingException, OiifbCancelException {
        OiisCompContext vo;
        if ((vo = getCompInstall(child).getContext()) != null && m_namespaceTable.containsKey(vo)) {
            OiisVariable v = vo.getVariable(varName);
            if (v != null) { // can just put as there are no unbound variables!
                if(bValidate) v.validate(val.getValue());
                Hashtable ns = (Hashtable)m_namespaceTable.get(vo);
                ns.put(v,val);
            }
            return;
        }
    }
    
    /**
	 * @return Returns the m_hmBackedupTemplates.
	 */
	public Map getBackedupTemplates() {
	    // Created on first request; dispose clears and nulls it, so a later call starts an empty
	    // map.
	    if(null==m_hmBackedupTemplates)
	        m_hmBackedupTemplates = new HashMap();
		return m_hmBackedupTemplates;
	}
    
    /**
     * Removes the binding under the same conditions bindVariable checks; unknown owners or
     * variables are ignored.
     */
    public void unbindVariable(OiiiCompInstallID child, String varName) {
        OiisCompContext vo;
        if ((vo = getCompInstall(child).getContext()) != null && m_namespaceTable.containsKey(vo)) {
            OiisVariable v = vo.getVariable(varName);
            if (v != null) {
                Hashtable ns = (Hashtable)m_namespaceTable.get(vo);
                ns.remove(v);
            }
            return;
        }

    }
    
    
    public OiiiSessionCloneVars getSessionCloneVars() {
        // Null until grabLocks has loaded the install inventory.
        if(m_installInv != null)
            return m_installInv.getCurSessionCloneVars();
        return null;
    }
    
    /**
     * Method to obtain the fullname of host for the current home
     * @return the home name
     */
    public String getHostNameForCurrentOH() {
        // Uses the current home index; null until the install inventory is loaded.
        if(m_installInv!=null)
            return m_installInv.getFullHostName(getOHIndex());
        return null;
    }
    
    public OiisVariableOwner getContext() {
    	return getSessionContext();
    }    
    
    public OiiiInstallInventory getInstallInventory() {
        // Read from the install area control each time rather than from m_installInv, so it works
        // before grabLocks.
        OiiiInstallAreaControl iac = getInstallAreaControl();
        return (null != iac) ? iac.getInstallInventory() : null;
    }
    
    public void setAdditionalComps(boolean baddComps) {
        m_isAddComps = baddComps;
    }
    
    public boolean isAdditionalComps() {
        return m_isAddComps;
    }
    
    /**
     * @param bAutoOUI The m_bAutoOUI to set.
     */
    public void setAutoOUI(boolean bAutoOUI) {
        m_bAutoOUI = bAutoOUI;
    }
    /**
     * @return Returns the m_bAutoOUI.
     */
    public boolean isAutoOUI() {
        return m_bAutoOUI;
    }
    
    /**
     * @param bDirtyPanelStatus The m_bDirtyPanelStatus to set.
     */
    public void setDirtyPanelStatus(boolean bDirtyPanelStatus) {
        m_bDirtyPanelStatus = bDirtyPanelStatus;
    }
    /**
     * @return Returns the m_bDirtyPanelStatus.
     */
    public boolean getDirtyPanelStatus() {
        return m_bDirtyPanelStatus;
    }
    /**
     * @param sOldSourceLocation The m_sSourceLocationOld to set.
     */
    public void setOldSourceLocation(String sOldSourceLocation) {
        // Any new remembered location forces the next hasSourceChanged call to compare again.
        m_cHasSourceChanged = 'N'; // Source is changed again...
        m_sSourceLocationOld = sOldSourceLocation;
    }
    /**
     * @return Returns the m_sSourceLocationOld.
     */
    public final String getOldSourceLocation() {
        return m_sSourceLocationOld;
    }
    
    public void resetSourceChangeStatus() {
        // Forces the next hasSourceChanged call to recompute.
        m_cHasSourceChanged = 'N';
    }

    public String setLocalNode(OiiiOracleHomeInfo homeInfo) throws OiisVarSettingException, OiifbCancelException{
        OiicSessionContext oContext = getSessionContext();
        return  oContext.setLocalNodeName(homeInfo);
    }
    
    /**
     * Sets UNIX_GROUP_NAME variable in Session Context
     */
    public void  setUnixGroupName(OiicSessionContext sessionContext)
    {
    	// A non-blank UNIX_GROUP_NAME command-line argument takes precedence; otherwise a
    	// non-blank group from the property loader is used. Either way the variable is set and
    	// advised, setter errors are ignored, and blank values leave it unchanged.
    	Hashtable argsTable = sessionContext.getCommandLineArgsTable();
    	String sUnixGrpNameByUser = (String)argsTable.get("UNIX_GROUP_NAME");
    	if(sUnixGrpNameByUser != null && sUnixGrpNameByUser.trim().length() > 0)
    	{
    		OiisVariable oUnixGroup = sessionContext.getVariable("UNIX_GROUP_NAME");
    		try {
			oUnixGroup.setValue(sUnixGrpNameByUser, false);
			oUnixGroup.setAdvice(true);
		} catch (Exception e) {
		}
    	}else
    	{
 	    	OiipgPropertyLoader oPropLoader = new OiipgPropertyLoader();
    		String sUnixGroup = oPropLoader.getUnixGroup();
	
    		if(sUnixGroup != null && sUnixGroup.trim().length() > 0)
    		{
    			OiisVariable oUnixGroup = sessionContext.getVariable("UNIX_GROUP_NAME");
    			try {
    				oUnixGroup.setValue(sUnixGroup, false);
    				oUnixGroup.setAdvice(true);
		} catch (Exception e) {
		}
    		}
    	}
    	
    	
    }
    /**
     * False when there is no install area control, or when any component installed in the current
     * home for this platform was installed by an installer later than the compatible version, in
     * which case OUI-25037 is logged as a warning; true otherwise.
     */
    public boolean isHomeVersionCompatibleForClone(){
        OiiiInstallAreaControl iac = getInstallAreaControl();
        if(null!=iac) {
            OiiiInstallInventory instInv = iac.getInstallInventory();
            if(null!=iac) {
            Vector installIEs = instInv.getAllCompsVect(getOHIndex(),OiixPlatform.getCurrentPlatform());
            int nComps = installIEs.size();
            OiiiVersion stgVersions[] = new OiiiVersion[1];
            stgVersions[0] = OiicInstVersion.getCompatibleInstallerVersion();
            for(int i = 0; i < nComps; i++) {
                OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
                if (OiiiVersion.isInstVersionPostX(ie.getInstallerVersion(),
                        stgVersions)) {
                    Object[] msgArr = { OiicInstVersion.getCompatibleInstallerVersion().getVerString() };
                    String errString = MessageFormat.format(OiixResourceBundle
                            .getString("OUI-25037"), msgArr);
                    
                    OiiolTextLogger.appendText(errString, OiiolTextLogger.LOG_WARNING);
                    return false;    
                }
                    
            }
            return true;
            }
        }
        return false;
    }
    
    /**
     * Tool to register copy log info to be used while apppending the 
     *   the logs to Installation logs.
     */
    public void registerCopyLogInfo() {
        // Registers copy-log information only when the context, ORACLE_HOME and INVENTORY_LOCATION
        // are all present, stamped with the session time stamp.
        OiicSessionContext oContext = getSessionContext();
        if(oContext!=null){
            String sHomeLoc = (String)oContext.getVarValue("ORACLE_HOME");
            if(null != sHomeLoc) {
                String sInvLoc = (String)oContext.getVarValue("INVENTORY_LOCATION");
                if(null != sInvLoc) {
                    String timestamp = OiixUtilityOps.getSessionTimeStamp();
                    OiiolCopyLogInfo logCopyInfo = new OiiolCopyLogInfo(sInvLoc, sHomeLoc, timestamp);
                    OiiolTextLogger.registerCopyLogInfo(logCopyInfo);
                }
            }
        }
       
    }
    
    /**
     * Sets the three next-session progress variables in order; an error stops the sequence and is
     * ignored, so later variables may keep old values.
     */
    public void setChainInstallProgress(Boolean bShow, String sTitle, String sText) {
        try {
            OiicSessionContext sCntxt = getSessionContext();
            OiisVariable showProgress = sCntxt.getVariable("SHOW_NEXT_SESSION_PROGRESS");
            showProgress.setValue(bShow);
            
            OiisVariable title = sCntxt.getVariable("NEXT_SESSION_PROGRESS_TITLE");
            title.setValue(sTitle);
            
            OiisVariable text = sCntxt.getVariable("NEXT_SESSION_PROGRESS_TEXT");
            text.setValue(sText);
        } catch (OiisVarSettingException vse) {
        } catch (OiifbCancelException ce) {
        }
    }

    /**
     * A setter error is ignored and the previous message stays.
     */
    public void setCustomRootShMessage(String sMessage) {
        try {
            OiicSessionContext sCntxt = getSessionContext();
            OiisVariable text = sCntxt.getVariable("SHOW_CUSTOM_ROOTSH_MESSAGE");
            text.setValue(sMessage);
        } catch (OiisVarSettingException vse) {
        } catch (OiifbCancelException ce) {
        }
    }

    /**
     * Shared by all sessions; the exit code picks it up only at the next call that recomputes it.
     */
    public static void setRemoteOperationSuccess(boolean bSucess) {
        m_bRemoteOperationSuccess = bSucess;
    }
    
    public boolean isRemoteOperationSuccessful() {
        return m_bRemoteOperationSuccess;
    }
}
