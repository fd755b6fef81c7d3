package oracle.sysman.oii.oiic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifw.OiifwInstExitWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocationUnixGroupWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwLicenseWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwPubInvCompsSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwRegistrationWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwTopLevelSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateShipHomeVarsWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwWelcomeWCDE;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiReleaseNotesInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiij.OiijFastCopyData;
import oracle.sysman.oii.oiio.oiiod.OiiodAdditionalComps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisCompConstants;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisGenericConstant;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOPatchOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiShipHomeInfo;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisDiskLocator;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * The derived OiicPullSession class to handle pull install type sessions.
 */
public class OiicInstallSession extends OiicPullSession implements oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater
{

    /**
     * Option name read through OiixInstallUtil.isOptionSet. prepareDone and commitDone start as
     * false only when this option is set, and that is the only way prepareObrepo and commitObrepo
     * get past their early returns.
     */
    private final static String FORCE_OBREPO = "force.obrepo";
    /**
     * Shared counter behind getNextIndex. It is declared, and so set to 0, before the index
     * constants below. That order matters because static initializers run in textual order, and
     * those constants read and advance this counter.
     */
    private static int s_iNextIndex = 0;
    /**
     * Written only through setInvChanged and read only through isInvChanged; nothing else in this
     * class changes it.
     */
    private boolean m_bInvChanged = false;
    /**
     * Starts at 0 and keeps whatever setLibsSpaceRequired last stored; no sum is built here.
     */
    private long m_lLibsSpaceRequired = 0;

    // UI blocking variables
    private OiifbSyncObject m_invSetupSync = new OiifbSyncObject();

    /**
     * Sequential iterator object for select component and, install and post
     * install phases.
     **/
    private OiicSelCompsInstall m_selCompsInstall = null;

    // current disk for disk validation.
    private OiiiCdLabel m_curDisk = new OiiiCdLabel();

    // Hold the largest pub inventory file group jar size for validating disk space
    private long m_lLargestFileGroupJarSize = 0;

    /**
     * Wizard step indices, assigned in textual order. getNextIndex(0) resets the counter, so
     * WELCOME_IND is 0, and each later call yields the next number, up to EXIT_SESSION_IND at 15.
     * WELCOME_IND through MORE_COMP_IND (0 to 14) line up with the positions of the fifteen
     * elements that getIterElements adds; for example, DEP_ENGINE_IND 12 is the dependency wizard
     * engine and INSTALL_COMP_IND 13 is the component install operation. Inserting or reordering a
     * constant here shifts every later value.
     */
    public static final int WELCOME_IND = getNextIndex(0);
    public static final int LICENSE_IND = getNextIndex();
    public static final int REGISTRATION_IND = getNextIndex();
    public static final int INV_LOC_IND = getNextIndex();
    public static final int UNIX_GRP_IND = getNextIndex();
    public static final int INV_SETUP_IND = getNextIndex();
    public static final int SH_LOC_IND = getNextIndex();
    public static final int VALIDATE_SHIPHOME_IND = getNextIndex();
    public static final int ACCESS_SETUP_IND = getNextIndex();
    public static final int PICK_SELMTHD_IND = getNextIndex();
    public static final int STG_PICK_COMP_IND = getNextIndex();
    public static final int PUBINV_PICK_COMP_IND = getNextIndex();
    public static final int DEP_ENGINE_IND = getNextIndex(); // Top-level dependency and Pub-Inv dependency engine.
    public static final int INSTALL_COMP_IND = getNextIndex(); // Install component progress
    public static final int MORE_COMP_IND = getNextIndex();
    public static final int EXIT_SESSION_IND = getNextIndex();
    /**
     * Fixed rather than drawn from the counter, so it stays 101, well outside the 0 to 15 range
     * the counter produces.
     */
    public static final int INST_SUMMARY_IND = 101;

    /**
     * Static, so it outlives a single session. When set, ensureValidDisk searches from it and
     * updates it after locating a disk; dispose resets it to null.
     */
    private static String s_LastDiskLocation = null;                   // keep track of the last disk location for install from multiple cds.

    /**
     * Package-private and created lazily by getResponseFile; setResponseFile can swap in another
     * writer or null.
     */
    OiiozResponseFileWriter m_ResponseFile = null;

    /**
     * Values for m_nFastMode. Only FAST_MODE_CLEAN_OH makes isFastMode return true;
     * FAST_MODE_DIRTY_OH shows up only through getFastModeType.
     */
    public final static int NO_FAST_MODE = 0;
    public final static int FAST_MODE_CLEAN_OH = 1;
    public final static int FAST_MODE_DIRTY_OH = 2;
    /**
     * Starts as NO_FAST_MODE; setFastMode stores any int without checking it against the three
     * constants.
     */
    private int m_nFastMode = NO_FAST_MODE;
    /**
     * Stays null until prefetchFastCopyXml parses a fast copy XML fetched from a non-HTTP stage;
     * getFastCopyData returns it as it is.
     */
    private OiijFastCopyData m_oFastCopyData = null;
    /**
     * Holds the path last given to setAccessFullPath; nothing in this class opens or checks it.
     */
    private String m_sAccessFilePath = null;
    private OiiiReleaseNotesInfo m_oReadmeInfo = null;

    /**
     * Created on first use by addInstalledTLComp or resetInstalledTLComps, so getInstalledTLComps
     * can return null. saveInventoryWithUpdate links each entry in it as an upgraded component and
     * then empties it.
     */
    private Vector m_vInstalledTLComps;

    /**
     * Resets the shared counter to p_seed and returns p_seed, leaving the counter at p_seed + 1.
     * For example, getNextIndex(0) returns 0, and the next plain getNextIndex() returns 1.
     */
    static final int getNextIndex(int p_seed)
    {
        s_iNextIndex = p_seed;
        return s_iNextIndex++;
    }

    /**
     * Returns the counter and then increments it (post-increment), so successive calls after
     * getNextIndex(0) return 1, 2, 3 and so on.
     */
    static final int getNextIndex()
    {
        return s_iNextIndex++;
    }

    /**
     * Creates the writer on the first call and returns the same instance afterwards. So record and
     * any other caller share one writer until setResponseFile replaces it.
     */
    public OiiozResponseFileWriter getResponseFile()
    {
        if (m_ResponseFile == null)
        {
            m_ResponseFile = new OiiozResponseFileWriter();
        }
        return m_ResponseFile;
    }
    
    /**
     * Replaces the cached writer; passing null makes the next getResponseFile call build a fresh
     * OiiozResponseFileWriter.
     */
    public void setResponseFile(OiiozResponseFileWriter resFile)
    {
    	m_ResponseFile = resFile;
    }

    /**
     * Passes the whole session to the writer's generate. It goes through getResponseFile, so a
     * writer exists even if none was set.
     */
    public void record()
    {
        getResponseFile().generate(this);
    };

    /**
     * Puts back the standard output and error streams that OiixTeePrintStream replaced. Both calls
     * share one try block, so an IOException while restoring output skips restoring error; any
     * IOException is dropped without logging.
     */
    public void resetStreams()
    {
        try
        {
            OiixTeePrintStream.restoreSystemOut();
            OiixTeePrintStream.restoreSystemErr();
        } catch (java.io.IOException e)
        {
        };
    }

    /**
     * Stores the size for later disk space validation, which reads it back through
     * getLargestFileGroupJarSize; no check happens here.
     */
    public void setLargestFileGroupJarSize(long lSize)
    {
        m_lLargestFileGroupJarSize = lSize;
    }

    public long getLargestFileGroupJarSize()
    {
        return m_lLargestFileGroupJarSize;
    }

    public void setLibsSpaceRequired(long lSize)
    {
        m_lLibsSpaceRequired = lSize;
    }

    public long getLibsSpaceRequired()
    {
        return m_lLibsSpaceRequired;

    }

    @Override
    public void initialize() throws oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        // An end-iterate error during initialization is printed to stderr and rethrown: the
        // session did not start and ends.
        try
        {
            super.initialize();
        } catch (oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException ee)
        {
            System.err.println(ee.getMessage());
            throw ee;
        }
    }

    /**
     * The base constructor runs first, then the dependency engine and a plain OiicSessionContext
     * are created for this session. setAreaControls(null) then lets OiixInstallUtil choose the
     * inventory location and, if it finds one, loads and read-locks it. Any inventory I/O or lock
     * failure there reaches the caller as OiifbEndIterateException, so no session object is
     * returned.
     */
    public OiicInstallSession(OiicInstaller install, boolean silentMode) throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        super(install, silentMode);
        m_depEngine = new oracle.sysman.oii.oiio.oiiod.OiiodDepEngine(this);
        m_sessionContext = new OiicSessionContext(this); // Use base context here
        // Null asks OiixInstallUtil.getInventoryLocation for its own choice of location; when the
        // result is blank nothing is loaded and no error is raised.
        setAreaControls(null);
        if (isSilentMode())
        {
            // Only silent sessions export the variable-validation setting. These are JVM-wide
            // system properties, so they stay set for any later reader in the same process.
            System.setProperty("oracle.installer.silentVariableValidation", OiixOraparam.isSilentVarValidation());
        }
        // The HTTP retry count and interval from OiixOraparam are exported in every mode, silent
        // or interactive.
        System.setProperty("oracle.installer.httpRetryCount", OiixOraparam.getHttpRetryCount());
        System.setProperty("oracle.installer.httpRetryInterval", OiixOraparam.getHttpRetryInterval());
    }

    /**
     * Same as passing silentMode false, that is, an interactive session.
     */
    public OiicInstallSession(OiicInstaller install) throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        this(install, false);
    }

    /**
     * Overriding this function in derived class to cleanup the extra memory
     * caches built up.
     */
    @Override
    public void dispose()
    {
        // The base class is disposed before this class clears its own namespace table, component
        // install operation and UI registrations.
        super.dispose();
        // Clearing the table before dropping the reference empties it for any other holder of the
        // same Hashtable, not just for this session.
        if (m_namespaceTable != null)
        {
            m_namespaceTable.clear();
        }

        if (m_selCompsInstall != null)
        {
            // Disposes the three iterators of the install operation and drops its back reference
            // to this session. The field is then nulled, so disposeUnusedUIObjects skips it
            // afterwards.
            m_selCompsInstall.dispose();
            m_selCompsInstall = null;
        }

        m_namespaceTable = null;
        // OiifbUIManager holds the session statically, as set by setupAccessObjects and
        // setupSHAccessObjects; this clears that hold.
        oracle.sysman.oii.oiif.oiifb.OiifbUIManager.setSession(null);
        // The install area control is global. Unregistering here undoes the setInvEnvUpdater(this)
        // done in setAreaControls, so inventory writes stop calling updateEnv on this session.
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = oracle.sysman.oii.oiii.OiiiInstallAreaControl.getInstallAreaControl();
        if (iac != null)
        {
            iac.setInvEnvUpdater(null);
        }
        // Component help is cleared only when the oracle.installer.silent system property is not
        // true; Boolean.getBoolean treats an unset property as false.
        if (!Boolean.getBoolean("oracle.installer.silent"))
        {
            oracle.sysman.oii.oiix.OiixHelp.clearCompHelp();
        }

        // Resetting the static disk location means the next session's ensureValidDisk starts its
        // search from FROM_LOCATION again.
        setLastDiskLocation(null);
        releaseLocks();
    }

    /**
     * True only when a top-level component is selected and its name equals oracle.swd, ignoring
     * case; with no selection, the null check makes it false.
     */
    protected boolean isOUIUpgrade()
    {
        OiiiCompInstallID topComp = getSelTopLevelCompID();
        return (topComp != null && "oracle.swd".equalsIgnoreCase(topComp.getName()));
    }

    /**
     * Static, so the obrepo preparation happens at most once per JVM. It starts true, meaning
     * nothing to do, unless the FORCE_OBREPO option is set.
     */
    private static boolean prepareDone = !OiixInstallUtil.isOptionSet(FORCE_OBREPO);

    /**
     * Same rule as prepareDone, applied to the commit step.
     */
    private static boolean commitDone = !OiixInstallUtil.isOptionSet(FORCE_OBREPO);

    /**
     * Calls OiixOPatchOps.prepareObrepo for the home in ORACLE_HOME, and only once. It does so
     * only when FORCE_OBREPO is set, isOUIUpgrade holds and the session is in install mode. In
     * every other case it marks both prepare and commit as done and returns.
     */
    protected void prepareObrepo() throws oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        if (isDebugMode())
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OUI upgrade : " + isOUIUpgrade());
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Install mode : " + isInstallMode());
        }
        // Setting commitDone here too makes commitObrepo return at once for a session that does
        // not qualify.
        if (!isOUIUpgrade() || !isInstallMode())
        {
            prepareDone = true;
            commitDone = true;
        }

        if (prepareDone)
        {
            return;
        }
        // Marked done before the work, so if preparation throws, a later call does not retry it.
        prepareDone = true;
        String home = getSessionContext().getVariable("ORACLE_HOME").getValueAsString();
        // getInstance can return null; in that case no preparation happens, yet prepareDone stays
        // true.
        OiixOPatchOps opatch = OiixOPatchOps.getInstance((home));
        if (opatch != null)
        {
            opatch.prepareObrepo();
        }
    }

    /**
     * Commits the obrepo once per JVM, and only after a successful installation in install mode.
     * commitDone is set before that check, so an unsuccessful run also gives up any later commit.
     */
    protected void commitObrepo()
    {
        if (commitDone)
        {
            return;
        }
        commitDone = true;
        if (isDebugMode())
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Is Install success : " + isSuccessfullInstallation());
        }
        // Returning here skips OiixOPatchOps.reset as well; reset runs only on the path that
        // attempts a commit.
        if (!(isInstallMode() && isSuccessfullInstallation()))
        {
             return;
        }

        String home = getSessionContext().getVariable("ORACLE_HOME").getValueAsString();
        OiixOPatchOps opatch = OiixOPatchOps.getInstance((home));
        if (opatch != null)
        {
            try
            {
                opatch.commitObrepo();
            } catch (oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException e)
            {
                // A commit failure is logged as a warning and not propagated, so doOperation goes
                // on to save end-of-install messages and run the post-install phase.
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendErrorText(
                        "obrepo commit failed, run it mannually",oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_WARNING);
            }
        }
        // Runs whether the commit succeeded, failed or found no OiixOPatchOps instance.
        OiixOPatchOps.reset();
        opatch = null;
    }

    /*
     * Disposes the objects which are not required in post status change events
     */
    public void disposeUnusedUIObjects()
    {
        // Frees the objects of the steps before the actions phase, and the iterator's elements at
        // DEP_ENGINE_IND (12, the dependency wizard engine). Both are null-checked, so a missing
        // operation or iterator is simply skipped.
        if (m_selCompsInstall != null)
        {
            m_selCompsInstall.disposePreStateObjects();
        }
        if (m_iter != null)
        {
            m_iter.clearIterElements(DEP_ENGINE_IND);
        }
    }

    /**
     * Overriden function to return the elements we would like to iterate over
     *
     * @return a vector of objects of derived OiicIterableElement. These
     *         are objects representing elements to iterate over.
     */
    @Override
    public Vector getIterElements()
    {
        // Builds the wizard steps in order, giving each element the index of the step that follows
        // it. Two elements get two indices: the inventory location step gets UNIX_GRP_IND and
        // INV_SETUP_IND, and the selection method step gets STG_PICK_COMP_IND and
        // PUBINV_PICK_COMP_IND. Both component selection steps lead to DEP_ENGINE_IND, so the two
        // paths rejoin at the dependency engine. A new vector and new elements are built on every
        // call.
        Vector iterEls = new Vector();

        // Welcome page
        OiifwWelcomeWCDE welcomePage = new OiifwWelcomeWCDE(m_sessionContext, LICENSE_IND);
        iterEls.addElement(welcomePage);

        // License Agreement
        OiifwLicenseWCCE licWCCE = new OiifwLicenseWCCE(REGISTRATION_IND);
        iterEls.addElement(licWCCE);

        OiifwRegistrationWCDE regWCDE = new OiifwRegistrationWCDE(m_sessionContext, INV_LOC_IND);
        iterEls.addElement(regWCDE);

        // Inventory Location
        OiifwInvLocWCCE invLoc = new OiifwInvLocWCCE(m_sessionContext, UNIX_GRP_IND, INV_SETUP_IND);
        iterEls.addElement(invLoc);

        // Get the inventory unix group, if on a UNIX system
        OiifwInvLocationUnixGroupWCDE invLocUnixGrp = new OiifwInvLocationUnixGroupWCDE(m_sessionContext, INV_SETUP_IND);
        iterEls.addElement(invLocUnixGrp);

        // Setup Inventory during the session context loading
        OiicInvSetupWCCE setupInv = new OiicInvSetupWCCE(m_sessionContext, SH_LOC_IND);
        iterEls.addElement(setupInv);

        // To select the location of a Shiphome Location
        OiifwSHLocWCDE SHLoc = new OiifwSHLocWCDE(m_sessionContext, VALIDATE_SHIPHOME_IND);
        iterEls.addElement(SHLoc);

        // To validate the shiphome variables
        OiifwValidateShipHomeVarsWCCE validateSH = new OiifwValidateShipHomeVarsWCCE(m_sessionContext, ACCESS_SETUP_IND);
        iterEls.addElement(validateSH);

        // Setup Access during the session context loading
        OiicInstSHSetupWCCE setupAccess = new OiicInstSHSetupWCCE(m_sessionContext, PICK_SELMTHD_IND);
        iterEls.addElement(setupAccess);

        // select from staging or public inventory through GUI
        OiicPickSelMethodWCCE pickSelMthd = new OiicPickSelMethodWCCE(this, STG_PICK_COMP_IND, PUBINV_PICK_COMP_IND);
        // Unlike the other steps, it is given the session itself rather than the session context.
        iterEls.addElement(pickSelMthd);

        // top-level component selection from staging: select comps
        // part 1 - through the GUI, user selects components from a stage area.
        OiifwTopLevelSelWCDE selTLComp = new OiifwTopLevelSelWCDE(m_sessionContext, DEP_ENGINE_IND);
        iterEls.addElement(selTLComp);

        // top-level component selection from public inventory: select comps
        // part 2 - user can select component from a pre-defined public inventory
        OiifwPubInvCompsSelWCDE selPIComps = new OiifwPubInvCompsSelWCDE(m_sessionContext, DEP_ENGINE_IND);
        iterEls.addElement(selPIComps);

        // dependency guided component selection for top-level components: select comps
        // part 3
        OiicDepWizEngine depWEngine = new OiicDepWizEngine(m_sessionContext, INSTALL_COMP_IND);
        iterEls.addElement(depWEngine);

        // Setup the component session context, schedule install
        // components and perform other ops
        m_selCompsInstall = new OiicSelCompsInstall(this, MORE_COMP_IND);
        iterEls.addElement(m_selCompsInstall);

        // Ending page.
        OiifwInstExitWCDE instExit = new OiifwInstExitWCDE(m_sessionContext);
        iterEls.addElement(instExit);

        return iterEls;
    } /*
     * end of getIterElements
     */

    /**
     * Overriding the base class with in order to insert the session
     * context of this object into the namespace of existing session contexts,
     * as well as initializing it.
     */
    @Override
    public void initSession() throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        // Each call replaces any earlier table with a new one whose single key is the session
        // context, mapped to an empty Hashtable.
        m_namespaceTable = new Hashtable();
        m_namespaceTable.put(m_sessionContext, new Hashtable());

        // Setup installer specific variables.
        m_sessionContext.setVariables();

        // Passes on the location resolved by setAreaControls, which is null when no inventory was
        // loaded.
        setInventoryLocation(getInvLoc());
        setSessionMode("Install");

        // Setup the unix group name if on a Unix variant platform.
        setUnixGroupName(m_sessionContext);
    } // initSession

    /**
     * Blocks the caller on m_invSetupSync until signalLoadInv is called. setAreaControls signals
     * once an inventory is loaded, and onBackIntoLocations signals first thing.
     */
    public void waitOnLoadInv()
    {
        m_invSetupSync.sync();
    }

    public void signalLoadInv()
    {
        m_invSetupSync.signal();
    }

    /**
     * Resets the session state when going back into the locations.
     */
    @Override
    public void onBackIntoLocations()
    {
        // Signalled before anything else, so a thread waiting in waitOnLoadInv is released when
        // the user goes back.
        signalLoadInv();
        // Clear the advice of the selection variables.
        if (m_sessionContext != null)
        {
            // The advice flag is cleared on the top-level component, dependency mode and language
            // variables. Each getVariable result is used without a null check, so all three
            // variables must exist in the context.
            oracle.sysman.oii.oiis.OiisVariable sessionVar = m_sessionContext.getVariable("ToplevelComp");

            sessionVar.setAdvice(false);

            sessionVar = m_sessionContext.getVariable("DEP_MODE");

            sessionVar.setAdvice(false);

            sessionVar = m_sessionContext.getVariable("SELECTED_LANGUAGES");

            sessionVar.setAdvice(false);
        }

        // The base reset runs before the component ID pool and component help are cleared.
        super.onBackIntoLocations();
        // Clean the pool otherwise may have compidpools unclean
        oracle.sysman.oii.oiii.OiiiCompIDPool.getInstance().clearPool();
        oracle.sysman.oii.oiix.OiixHelp.clearCompHelp();

        // Remove the UI progress listener.
        OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(null);

        // Clear the old values of the prereqconfig Loc
        try
        {
            // Both the system property and the PREREQ_CONFIG_LOCATION variable are set to an empty
            // string, and the true argument sets the variable regardless of advice. If setValue
            // fails, the property has already been cleared, and the failure is only logged.
            System.setProperty("oracle.installer.prereqConfigLoc", "");
            oracle.sysman.oii.oiis.OiisVariable oPrereqConfigVar = m_sessionContext.getVariable("PREREQ_CONFIG_LOCATION");
            oPrereqConfigVar.setValue("", true); // ignore advice
        } catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException e)
        {
            String sMsg = e.getMessage();
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
        } catch (oracle.sysman.oii.oiis.OiisVarSettingException e)
        {
            String sMsg = e.getMessage();
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
        }
    } /*
     * end of onBackIntoLocations
     */

    /**
     * Recursively deletes the scratch path.
     */
    public void cleanupScratchPath()
    {
        // Reads the scratch path from the oracle.installer.scratchPath system property, converts
        // it to native form, logs it, then deletes it and everything beneath it.
        String compLoc = System.getProperty("oracle.installer.scratchPath");
        String cleanLoc = OiixPathOps.getNativeForm(compLoc);
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Recursively delete: " + cleanLoc);
        oracle.sysman.oii.oiix.OiixFileOps.recdelete(new File(cleanLoc));
    }

    public void releaseReaderLock()
    {
        try
        {
            // Any exception, checked or runtime, is caught and ignored, so a failed release does
            // not reach the caller.
            oracle.sysman.oii.oiii.OiiiTargetAreaControl otac = getTargetAreaControl();
            if (otac != null)
            {
                otac.releaseReaderLock();
            }
        } catch (Exception e) // catch all
        {
        }
    }

    public void setInvChanged(boolean bChanged)
    {
        m_bInvChanged = bChanged;

    }

    public boolean isInvChanged()
    {
        return m_bInvChanged;
    }

    /**
     * Using a customized string, set the necessary inventory area control
     * objects
     */
    @Override
    public void setAreaControls(String sInvLoc) throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        // Resolves the location through OiixInstallUtil (null lets it choose) and stores it; a
        // blank result leaves everything else unchanged. When the current target already has that
        // root, nothing is reloaded. Otherwise the inventory is loaded, read-locked, made the
        // target and registered for environment updates, waiters are signalled, and logging and
        // clone variables are set up, in that order. If the loaded area has no install inventory,
        // the stored location is reset to null.
        setInvLoc(oracle.sysman.oii.oiix.OiixInstallUtil.getInventoryLocation(sInvLoc, true));

        String invLoc = getInvLoc();

        if (!oracle.sysman.oii.oiix.OiixUtil.isNullOrBlank(invLoc, true))
        {
            oracle.sysman.oii.oiii.OiiiTargetAreaControl tac = getTargetAreaControl();
            // pathEqual compares the new location with the current root, so a second call with the
            // same path does not take a second reader lock.
            if ((tac == null) || (!oracle.sysman.oii.oiix.OiixUtil.pathEqual(invLoc, tac.getAreaRoot())))
            {
                try
                {
                    oracle.sysman.oii.oiii.OiiiInstallAreaControl inv = initInventory(invLoc);
                    if (inv.getInstallInventory() != null)
                    {
                        // The reader lock is taken before the area becomes the target, so an
                        // OiitTargetLockNotAvailableException leaves the previous target area
                        // control in place.
                        inv.grabReaderLock();
                        setTargetAreaControl(inv);
                        inv.setInvEnvUpdater(this);
                        // Releases threads blocked in waitOnLoadInv now that an inventory is
                        // available.
                        signalLoadInv();
                        setupLogging(invLoc);
                        initSessionCloneVars();
                    }
                    else
                    {
                        // Clearing the location lets a later call try again; the earlier target
                        // area control, if any, is kept.
                        setInvLoc(null); // unset inventory setting so it can be reset.
                    }
                } catch (java.io.IOException e)
                {
                    // Both I/O and lock failures are wrapped as OiifbEndIterateException, the
                    // exception type this method declares to its callers.
                    throw new oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException(e);
                } catch (oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException ee)
                {
                    throw new oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException(ee);
                }
            }
        }
    }

    /**
     * Returns the install area control for the given inventory location,
     * reusing the existing one in API mode if it has the same root.
     */
    private static oracle.sysman.oii.oiii.OiiiInstallAreaControl initInventory(String invLoc) throws java.io.IOException
    {
        // In API mode, an area control already open on the same root is reused rather than
        // initialized again. In every other case, initAreaControl rebuilds the global area control
        // for invLoc and the new one is returned.
        if (oracle.sysman.oii.oiix.OiixInstallUtil.isAPIMode())
        {
            oracle.sysman.oii.oiii.OiiiInstallAreaControl inv = oracle.sysman.oii.oiii.OiiiInstallAreaControl.getInstallAreaControl();
            if (null != inv && oracle.sysman.oii.oiix.OiixUtil.pathEqual(invLoc, inv.getAreaRoot()))
            {
                return inv;
            }
        }
        oracle.sysman.oii.oiii.OiiiInstallAreaControl.initAreaControl(invLoc);
        return oracle.sysman.oii.oiii.OiiiInstallAreaControl.getInstallAreaControl();
    }

    /**
     * Starts the log manager in the inventory location, then records the action log and error log
     * file names in the monitor file. The names are read after initLog has run.
     */
    private void setupLogging(String invLoc) throws java.io.IOException, oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
        oracle.sysman.oui.logging.LogManagerFactory.getInstance().initLog(invLoc, true, true);
        oracle.sysman.oui.logging.util.LoggingUtil.appendToMonitorFile("installactionslog=" + oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getCurLogFileName());
        oracle.sysman.oui.logging.util.LoggingUtil.appendToMonitorFile("silentlog=" + oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getErrorLogFileName());
    }

    @Override
    protected void setTargetAreaControl(oracle.sysman.oii.oiii.OiiiTargetAreaControl targetAreaControl)
    {
        // Besides storing the target, this caches its install inventory in m_installInv, which the
        // home, shiphome property and library code later use. Because of the cast, a target that
        // is not an OiiiInstallAreaControl fails with ClassCastException after the base class has
        // already stored it.
        super.setTargetAreaControl(targetAreaControl);
        m_installInv = ((oracle.sysman.oii.oiii.OiiiInstallAreaControl) targetAreaControl).getInstallInventory();
    }

    /**
     * Override base implementation to setup all of the necessary objects for
     * stage access in the session. After that method is called, the following
     * objects are expected to be non-null: OiiiSourceAccess OiiiStageInventory
     * n OiisCompInstallation objects encapsulating m of n total components in
     * the stage area.
     */
    @Override
    public void setupSHAccessObjects() throws java.io.IOException, ClassNotFoundException,
            oracle.sysman.oii.oiis.OiisCompLoadingException, oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException
    {
        // This is needed here. setupTopLevelList() a few lines should
        // say there is no comps to display if no UI wizard interface
        // object and session are set.
        oracle.sysman.oii.oiif.oiifb.OiifbUIManager.setSession(this);

        // Enforce performance optimizations.
        oracle.sysman.oii.oiix.OiixPlatform.optimize();

        // This calls the base class version, not this class's override. So, unlike
        // setupAccessObjects, no locks are taken and no home is added to the inventory here;
        // setupOHAccessObjects does that part.
        super.setupAccessObjects();

        // Read the label file of the current disk, then update the session
        // context variables.
        try
        {
            // A missing label file is ignored and m_curDisk keeps its previous label; the disk
            // variables are set from it either way.
            m_curDisk.readLabelFile(m_sourceAccess.getSourceRoot());
        } catch (java.io.FileNotFoundException e)
        {
            // ignoring.
        }
        m_sessionContext.setDiskVariables();

        oracle.sysman.oii.oiii.OiiiStageInventory stageInv = null;
        java.io.IOException ioe = null;
        try
        {
            // The original exception is replaced by one carrying only the localized
            // S_ERROR_FROMLOC message. It is held rather than thrown, so the progress listener can
            // be finished first.
            stageInv = m_sourceAccess.getStageInventory(true);
        } catch (java.io.IOException e)
        {
            String errMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_FROMLOC");
            ioe = new java.io.IOException(errMsg);
        }

        // Top-level selections are prepared only when the stage inventory was read.
        if (ioe == null)
        {
            try
            {
                prepareSHTopLevelSels(stageInv);
            } catch (java.io.IOException e)
            {
                ioe = e;
            }
        }

        // The progress listener is told progress is done whether or not an IOException was
        // recorded above; only then is the recorded exception thrown.
        oracle.sysman.oii.oiix.OiixProgressListener progListener = getProgressListener();

        if (progListener != null)
        {
            progListener.onDoneProgress();
        }

        if (ioe != null)
        {
            throw ioe;
        }

        // Reached only when no IOException was recorded, so the inventory gets the source stage
        // provider only after a successful stage setup.
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = getInstallAreaControl();
        iac.setSourceStageProvider(m_sourceAccess);
    } // setupSHAccessObjects

    /**
     * Sets up the Oracle home access: grabs the locks, updates the inventory
     * with the homes and sets the shiphome properties.
     */
    @Override
    public void setupOHAccessObjects() throws java.io.IOException, ClassNotFoundException,
            oracle.sysman.oii.oiis.OiisCompLoadingException, oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException
    {

        // Locks and home registration happen only when an inventory target exists. The shiphome
        // properties are applied in either case, and they need m_sourceAccess from an earlier
        // stage setup.
        if (getTargetAreaControl() != null)
        {
            // grab the target and home locks
            grabLocks();
            updateInventoryWithHomes();
        }

        // All shiphome specific properties are handled here.
        setShiphomeProperties();
    } // setupOHAccessObjects

    /**
     * Set the shiphome properties from the shiphome into the current home.
     */
    private void setShiphomeProperties() throws java.io.IOException
    {
        // Reads the stage inventory again, with the same error handling as setupSHAccessObjects.
        // It then copies the shiphome ARU ID and extra home properties onto the home at
        // getOHIndex, and prepares top-level selections with component jar prefetching. The
        // progress listener is finished before any recorded error is thrown.
        oracle.sysman.oii.oiii.OiiiStageInventory stageInv = null;
        java.io.IOException ioe = null;
        try
        {
            stageInv = m_sourceAccess.getStageInventory(true);
        } catch (java.io.IOException e)
        {
            String errMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_FROMLOC");
            ioe = new java.io.IOException(errMsg);
        }

        if (ioe == null)
        {

            loadShiphomePropertiesXML(stageInv);
            // loadShiphomePropertiesXML sets this object only when the shiphome properties file
            // exists.
            oracle.sysman.oii.oiii.OiiiShipHomeInfo oNewHome = stageInv.getSHPropObj();
            if (oNewHome != null)
            {
                // Uses m_installInv and getOHIndex, so updateOracleHome must already have set the
                // home index.
                oracle.sysman.oii.oiii.OiiiOracleHomeInfo currentHome = m_installInv.getHomeInfo(getOHIndex());
                int iOldARUID = currentHome.getARUID();

                int iNewARUID = oNewHome.getARUID();

                // The ARU ID and its description are copied together, and only when the IDs
                // differ; when they match, the existing description stays.
                if (iNewARUID != iOldARUID)
                {
                    currentHome.setARUID(iNewARUID);
                    currentHome.setARUIDDescription(oNewHome.getARUIDDescription());
                }
                // Copy the additional home properties of the shiphome to the current home.
                java.util.Properties props = oNewHome.getAdditionalOracleHomeProperties();
                if (props != null)
                {
                    java.util.Iterator it = props.keySet().iterator();
                    while (it.hasNext())
                    {
                        String key = (String) it.next();
                        String value = props.getProperty(key);
                        currentHome.setAdditionalOracleHomeProperty(key, value);
                    }
                }
            }

            try
            {
                // Runs even when no shiphome properties were found; an IOException from it is
                // held, like the stage error above.
                prepareOHTopLevelSels();
            } catch (java.io.IOException e)
            {
                ioe = e;
            }
        }

        oracle.sysman.oii.oiix.OiixProgressListener progListener = getProgressListener();

        if (progListener != null)
        {
            progListener.onDoneProgress();
        }

        if (ioe != null)
        {
            throw ioe;
        }
    }

    /**
     * Stores the path as given; getAccessFullPath returns it unchanged.
     */
    public void setAccessFullPath(String sAccessFileName)
    {
        m_sAccessFilePath = sAccessFileName;
    }

    public String getAccessFullPath()
    {
        return m_sAccessFilePath;
    }

    public void setReadmeInfo(oracle.sysman.oii.oiii.OiiiReleaseNotesInfo oReadmeInfo)
    {
        m_oReadmeInfo = oReadmeInfo;
    }

    public oracle.sysman.oii.oiii.OiiiReleaseNotesInfo getReadmeInfo()
    {
        return m_oReadmeInfo;
    }

    /**
     * Override base implementation to setup all of the necessary objects for
     * stage access in the session. After that method is called, the following
     * objects are expected to be non-null: OiiiSourceAccess OiiiStageInventory
     * n OiisCompInstallation objects encapsulating m of n total components in
     * the stage area.
     */
    @Override
    public void setupAccessObjects() throws java.io.IOException, ClassNotFoundException,
            oracle.sysman.oii.oiis.OiisCompLoadingException, oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException
    {
        // This is needed here. setupTopLevelList() a few lines should
        // say there is no comps to display if no UI wizard interface
        // object and session are set.
        oracle.sysman.oii.oiif.oiifb.OiifbUIManager.setSession(this);

        // Unlike setupSHAccessObjects, this full setup takes the locks and registers the home
        // before the stage is opened. It also calls setShiphomeProperties, which reads the stage
        // inventory and prepares top-level selections by itself.
        if (getTargetAreaControl() != null)
        {
            // grab the target and home locks
            grabLocks();
            updateInventoryWithHomes();
        }

        // Enforce performance optimizations.
        oracle.sysman.oii.oiix.OiixPlatform.optimize();

        // The base setup opens the source access that the label read and setShiphomeProperties
        // below rely on.
        super.setupAccessObjects();

        // Read the label file of the current disk, then update the session
        // context variables.
        try
        {
            m_curDisk.readLabelFile(m_sourceAccess.getSourceRoot());
        } catch (java.io.FileNotFoundException e)
        {
            // ignoring.
        }
        m_sessionContext.setDiskVariables();

        // An IOException from reading the stage or preparing selections leaves from here, before
        // the source stage provider is set.
        setShiphomeProperties();

        // The access functionality in m_sourceAccess should be set in the
        // inventory so that the stage can be correctly accessed.
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = getInstallAreaControl();
        iac.setSourceStageProvider(m_sourceAccess);
    } // setupAccessObjects

    /**
     * Loads the shiphome properties file of the stage inventory, if present.
     */
    public void loadShiphomePropertiesXML(oracle.sysman.oii.oiii.OiiiStageInventory stageInv)
    {
        // Does nothing for a null stage inventory. Otherwise it builds a ship home info for the
        // current home index and location. When the stage names a properties file that exists, the
        // file's values are read into that info and it is attached to the stage inventory. When
        // the stage names no file, only the OUI-6004 message with the source location is logged.
        if (stageInv != null)
        {

            String sSHPropFilePath = stageInv.getSHPropLoc();
            String sHomeLoc = m_installInv.getHomeLocation(getOHIndex());
            oracle.sysman.oii.oiii.OiiiShipHomeInfo oShipHomeInfo = new oracle.sysman.oii.oiii.OiiiShipHomeInfo(getOHIndex(), sHomeLoc);
            if (sSHPropFilePath != null)
            {
                java.io.File oSHPropFile = new java.io.File(sSHPropFilePath);
                // A named file that does not exist is passed over without a message, and the stage
                // inventory keeps whatever ship home object it had.
                if (oSHPropFile.exists())
                {
                    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Loading shiphomepropertiesfrom " + sSHPropFilePath);
                    oracle.sysman.oii.oiii.OiiiOracleHomeInfoXMLReader OHInfoReader =
                            oracle.sysman.oii.oiii.OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
                    OHInfoReader.updateHomeProperties(oShipHomeInfo, sSHPropFilePath);
                    stageInv.setSHPropObj(oShipHomeInfo);
                }
            }
            else
            {
                oracle.sysman.oii.oiis.OiisVariable srcLocVar = m_sessionContext.getVariable("FROM_LOCATION");
                // FROM_LOCATION is cast to String and put in standard form only for the log
                // message.
                String stageSource = (String) srcLocVar.getValue();
                stageSource = OiixPathOps.getStandardForm(stageSource);

                String sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-6004", new Object[] { stageSource });
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
            }
        }
    }

    /**
     * Prepares selections for a stage-only setup. The top-level list comes first, because the
     * stage inventory can be optimized only once the components to access are known; then come the
     * fast copy XML and the ship home info properties. Component jars are not prefetched here;
     * prepareOHTopLevelSels does that.
     */
    public void prepareSHTopLevelSels(oracle.sysman.oii.oiii.OiiiStageInventory stageInv) throws java.io.IOException
    {
        setupTopLevelList(true);
        stageInv.optimize(); // can't optimize the staging inventory until
        // it is known what components to access
        prefetchFastCopyXml();
        m_sourceAccess.fetchSHInfoProps();

    }

    /**
     * Home-side counterpart: rebuilds the top-level list and prefetches component jars, without
     * optimizing the stage or fetching fast copy data.
     */
    public void prepareOHTopLevelSels() throws java.io.IOException
    {
        setupTopLevelList(true);
        prefetchComponentJars();
    }

    /**
     * Combines both: top-level list, stage optimization, component jars, fast copy XML and ship
     * home info properties, in that order.
     */
    public void prepareTopLevelSels(oracle.sysman.oii.oiii.OiiiStageInventory stageInv) throws java.io.IOException
    {
        setupTopLevelList(true);
        stageInv.optimize(); // can't optimize the staging inventory until
        // it is known what components to access
        prefetchComponentJars();
        prefetchFastCopyXml();
        m_sourceAccess.fetchSHInfoProps();
    }

    /**
     * Updates the Oracle base (if used) and the Oracle home of the session.
     */
    private void updateInventoryWithHomes() throws java.io.IOException
    {
        /*
         * Update the oracle base if using one
         */
        String s = System.getProperty("oracle.installer.useORACLE_BASE");
        // ORACLE_BASE is handled only when oracle.installer.useORACLE_BASE equals true, ignoring
        // case, and it is handled before the home.
        if ((s != null) && (s.equalsIgnoreCase("true")))
            updateOracleBase();

        updateOracleHome();

        if (oracle.sysman.oii.oiix.OiixOraparam.isApplTopStage())
        {
            //
        }
    }

    private void updateOracleHome() throws java.io.IOException
    {
        // Get the ORACLE_HOME value from session.
        oracle.sysman.oii.oiis.OiisVariable ohVar = m_sessionContext.getVariable("ORACLE_HOME");
        // The value is cast to String; a null value that reaches validateDestination ends in the
        // NullPointerException handler below.
        String oracleHomeString = (String) ohVar.getValue();
        try
        {
            // The writable-path check runs only when oracle.installer.homepermissioncheck is true,
            // and the path it returns replaces the one from the variable. A path error becomes an
            // IOException whose message adds the S_ERROR_CREAT_TOLOC_REASON text on a new line.
            if (Boolean
                    .getBoolean("oracle.installer.homepermissioncheck"))
                oracleHomeString = oracle.sysman.oii.oiip.oiipg.OiipgFileSystem.checkWritablePath(oracleHomeString);
        } catch (oracle.sysman.oii.oiip.oiipg.OiipgPathException pge)
        {
            throw new java.io.IOException(
                    pge.getMessage()
                            + System.getProperty("line.separator")
                            + oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_TOLOC_REASON"));
        }
        // A NullPointerException anywhere in this block, such as new File on a null home string,
        // is turned into an IOException with the S_ERROR_OPEN_TOLOC message.
        try
        {
            // Create the ORACLE_HOME directory if needed, then store the
            // unexpanded ORACLE_HOME path in the variables.
            validateDestination(oracleHomeString);

            // The home is stored back in unexpanded canonical form, ignoring advice. If setting
            // fails, the stack trace is printed and the local string is still used for the log
            // location and the inventory lookup.
            oracleHomeString = oracle.sysman.oii.oiix.OiixPathOps.getUnexpandedCanonicalPath(oracleHomeString);

            try
            {
                ohVar.setValue(oracleHomeString, true);
            } catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException e)
            {
                e.printStackTrace();
            } catch (oracle.sysman.oii.oiis.OiisVarSettingException e)
            {
                e.printStackTrace();
            }

            // Moves the configuration log location under this home.
            updateLogLocation(oracleHomeString);
        } catch (NullPointerException npe)
        {
            throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_OPEN_TOLOC"));
        }

        // On Windows with old-style registry entries, all homes are synchronized before the
        // inventory is searched. Any exception there, checked or runtime, becomes an IOException
        // carrying its message.
        boolean bOldStyleRegEntries = oracle.sysman.oii.oiix.OiixOraparam.createOldStyleRegEntries();

        if (oracle.sysman.oii.oiix.OiixInstallUtil.isWindows() && bOldStyleRegEntries)
        {
            // before we do anything, make sure all the regkeys are all set nicely.
            try
            {
                OiipgOracleHomes.syncAllHomes();
            } catch (Exception e)
            {
                e.printStackTrace();
                throw new java.io.IOException(e.getMessage());
            }
        }

        if (m_installInv != null)
        {
            Vector oracleHomes = m_installInv.getHomes();
            // getOHIndex returns -1 when no inventory home has this location; that is the only
            // case in which a home is added.
            int ohIndex = oracle.sysman.oii.oiii.OiiiOracleHomeInfo.getOHIndex(oracleHomes, oracleHomeString);
            if (OiixInstallUtil.isDebug())
            {
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::OhIndex for " + oracleHomeString + " is " + ohIndex);
            }

            if (ohIndex == -1)
            {
                // The home is not in the inventory yet: add it.
                oracle.sysman.oii.oiis.OiisVariable ohNameVar = m_sessionContext.getVariable("ORACLE_HOME_NAME");
                String oracleHomeNameStr = (String) ohNameVar.getValue();

                OiiiOracleHomeInfo newHome = null;
                OiisVariable chVar = m_sessionContext.getVariable("COMPOSITE_HOME");
                String chStr = (String) chVar.getValue();
                OiisVariable chTypeVar = m_sessionContext.getVariable("COMPOSITE_HOME_TYPE");
                String chTypeStr = (String) chTypeVar.getValue();

                // A non-null COMPOSITE_HOME selects the addHome form that also records the
                // composite home and its type; otherwise the plain form is used.
                if (chStr != null)
                {
                    newHome = m_installInv.addHome(oracleHomeNameStr, oracleHomeString, 0, chStr, chTypeStr);
                }
                else
                {
                    newHome = m_installInv.addHome(oracleHomeNameStr, oracleHomeString, 0);
                }

                if (newHome != null)
                {
                    // The new home is marked dirty and its index is taken. If addHome returns
                    // null, ohIndex stays -1 and is still passed to setOHIndex below.
                    newHome.setDirty(true);

                    ohIndex = newHome.getIndex();
                    if (OiixInstallUtil.isDebug())
                    {
                        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Creating RegKey for "
                                + newHome.getLocation() + " Name= " + newHome.getName());
                    }
                    if (bOldStyleRegEntries)
                    {
                        try
                        {
                            OiipgOracleHomes.validateHomeWithRegEntries(newHome);
                        } catch (java.io.IOException e)
                        {
                            // The error is shown as an alert and then rethrown, so the caller
                            // still gets the IOException.
                            oracle.sysman.oii.oiif.oiifm.OiifmAlert.displayError(e.getMessage());
                            throw e;
                        }
                    }
                }
            }

            // Registry entries and context are set up for every home, new or existing, as long as
            // an install inventory is cached.
            OiipgOracleHomes.setupRegEntriesAndContext(m_sessionContext, bOldStyleRegEntries);
            if (OiixInstallUtil.isDebug())
            {
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Setting the Oracle Home Index to " + ohIndex);
            }

            setOHIndex(ohIndex);
        }
    }

    private void updateOracleBase() throws java.io.IOException
    {
        // Get the ORACLE_BASE value from session.
        oracle.sysman.oii.oiis.OiisVariable obVar = m_sessionContext.getVariable("ORACLE_BASE");
        // Mirrors updateOracleHome for ORACLE_BASE, with two differences: the writable check
        // always runs, and nothing is added to the inventory or the log location.
        String oracleBasestring = (String) obVar.getValue();
        try
        {
            oracleBasestring = OiipgFileSystem.checkWritablePath(oracleBasestring);
        } catch (oracle.sysman.oii.oiip.oiipg.OiipgPathException pge)
        {
            throw new java.io.IOException(
                    pge.getMessage()
                            + System.getProperty("line.separator")
                            + oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_BASELOC_REASON"));
        }
        // As for the home, a NullPointerException in this block, for example from a null base
        // string, becomes an IOException, here with S_ERROR_OPEN_BASELOC.
        try
        {
            // Create the ORACLE_BASE directory if needed, then store the
            // unexpanded ORACLE_BASE path in the variables.
            validateOraBase(oracleBasestring);

            oracleBasestring = OiixPathOps.getUnexpandedCanonicalPath(oracleBasestring);

            try
            {
                obVar.setValue(oracleBasestring, true);
            } catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException e)
            {
                e.printStackTrace();
            } catch (oracle.sysman.oii.oiis.OiisVarSettingException e)
            {
                e.printStackTrace();
            }

        } catch (NullPointerException npe)
        {
            throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_OPEN_BASELOC"));
        }
    }

    private void updateLogLocation(String oracleHomeString) throws java.io.IOException
    {
        oracle.sysman.oii.oiis.OiisVariable logLocVar = m_sessionContext.getVariable("LOG_LOCATION");
        /*
         * Updating the log location to cfgtoollogs under a specific Oracle Home
         */
        try
        {
            // The variable gets the home path plus the cfgtoollogs directory, while the text
            // logger is given the home itself; for example, /opt/home gives /opt/home/cfgtoollogs
            // on a slash-separated platform. If setting the variable fails, the stack trace is
            // printed and the logger call is skipped.
            logLocVar.setValue(oracleHomeString + java.io.File.separator + "cfgtoollogs", true);
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.setConfigLogLoc(oracleHomeString);
        } catch (oracle.sysman.oii.oiis.OiisVarSettingException vse)
        {
            vse.printStackTrace();
        } catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException ce)
        {
            ce.printStackTrace();
        }
    }

    private void validateOraBase(String oracleBasestring) throws java.io.IOException
    {
        // Creates the base directory tree when it does not exist, throwing
        // S_ERROR_CREAT_BASELOC_REASON if that fails; when the path exists but is not a directory,
        // it throws S_ERROR_BASELOC_DIR.
        java.io.File oracleBase = new java.io.File(oracleBasestring);

        oracleBasestring = oracle.sysman.oii.oiix.OiixPathOps.getNativeCanonicalPath(oracleBasestring);

        // if it doesn't exist, create it
        if (!oracleBase.exists())
        {
            if (!oracle.sysman.oii.oiix.OiixFileOps.mkdirs(oracleBase))
            {
                throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_BASELOC_REASON"));
            }
        }
        else
        // otherwise, verify that it is a directory...
        // we could have a file there, in which case we
        // need the user to choose another name...
        {
            if (!oracleBase.isDirectory())
            {
                throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_BASELOC_DIR"));
            }
        }

    }

    private void validateDestination(String oracleHomeString) throws java.io.IOException
    {
        // Checks or creates the home directory like validateOraBase. It also records in
        // m_oOhLocName, keyed by the native canonical path, a two-element array: the first
        // directory to be created, and the ORACLE_HOME_NAME value.
        java.io.File oracleHome = new java.io.File(oracleHomeString);
        oracle.sysman.oii.oiis.OiisVariable ohNameVar = m_sessionContext.getVariable("ORACLE_HOME_NAME");
        String oracleHomeNameStr = (String) ohNameVar.getValue();
        oracleHomeString = oracle.sysman.oii.oiix.OiixPathOps.getNativeCanonicalPath(oracleHomeString);

        // if it doesn't exist, create it
        String[] ohInfo = new String[2];
        ohInfo[1] = oracleHomeNameStr;
        if (!oracleHome.exists())
        {
            ohInfo[0] = oracle.sysman.oii.oiix.OiixPathOps.getNativeCanonicalPath(oracle.sysman.oii.oiix.OiixFileOps.getFirstDirToBeCreated(oracleHomeString));
            // The entry is stored before mkdirs runs, so it is present even when creating the
            // directories fails.
            m_oOhLocName.put(oracleHomeString, ohInfo);
            if (!oracle.sysman.oii.oiix.OiixFileOps.mkdirs(oracleHome))
            {
                throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_TOLOC"));
            }
        }
        else
        // otherwise, verify that it is a directory...
        // we could have a file there, in which case we
        // need the user to choose another name...
        {
            // An existing path is recorded, with an empty first element, only when m_bNewOraclHome
            // is set; the entry is made even if the path then proves not to be a directory.
            if (m_bNewOraclHome)
            {
                ohInfo[0] = "";
                m_oOhLocName.put(oracleHomeString, ohInfo);
            }

            if (!oracleHome.isDirectory())
            {
                throw new java.io.IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_TOLOC_DIR"));
            }
        }
    }

    /**
     * Delegates to OiixPlatform.getCurrentPlatform.
     */
    public static int getCurPlatform()
    {
        return oracle.sysman.oii.oiix.OiixPlatform.getCurrentPlatform();
    }

    /**
     * Save the user action files of the selected top level components in
     * the inventory of the oracle home.
     */
    public void saveUserActions(oracle.sysman.oii.oiii.OiiiInstallInventory inv, int homeIndex)
    {
        // The source is the UserActions directory under the scratch path, with one entry per
        // selected top-level component name. Each entry is copied to that component's XML location
        // for homeIndex. A component with no entry is skipped, and a copy failure is logged
        // without stopping the loop.
        String sTempLoc = System.getProperty("oracle.installer.scratchPath");
        sTempLoc = OiixPathOps.concatPath(sTempLoc, "UserActions");

        OiiiCompInstallID[] ci = this.getSelTopLevelCompIDs();
        for (int i = 0; i < ci.length; i++)
        {
            String sSourceLoc = OiixPathOps.concatPath(sTempLoc, ci[i].getName());
            sSourceLoc = OiixPathOps.getNativeForm(sSourceLoc);
            OiiiInstallAreaControl iac = getInstallAreaControl();
            String sDestLoc = iac.getXMLCompFullLoc(ci[i], homeIndex);
			try
			{
				if(new File(sSourceLoc).exists())
					//copyDir works for both file and Directory.
					OiixFileOps.copyDir(new File(sSourceLoc), new File(sDestLoc), true, true, false, "0640");
			}
			catch(IOException ioe)
			{
				oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(ioe);
			}
        }
    }

    /* Save the bugListxml in the oracle home applicable for patch install session.
     */
    public void saveBugListXML(oracle.sysman.oii.oiii.OiiiInstallInventory inv, int homeIndex)
    {
    	String filePath = null;
    	// When oracle.installer.patchsetBugListFile is set, that one file is copied into a buglist
    	// directory under the home, keeping its name; for example, /tmp/bugs.xml goes to
    	// <home>/buglist/bugs.xml. Otherwise the whole buglist directory under the scratch path is
    	// copied there. Missing sources are skipped, and copy errors are only logged.
    	String psBugList = System.getProperty("oracle.installer.patchsetBugListFile");
    	String homeLoc = inv.getHomeLocation(homeIndex);
    	homeLoc = OiixPathOps.concatPath(homeLoc, "buglist");

    	if (psBugList != null)
    	{
    		filePath = psBugList;
    		java.io.File path = new File(filePath);
    		String fileName = path.getName();
    		try
    		{
    			if (path.exists())
    			{
    				String dest = OiixPathOps.concatPath(homeLoc, fileName);
    				OiixFileOps.copyFile(filePath, dest, true, true);
    			}
    		}
    		catch(IOException ioe)
    		{
    			oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(ioe);
    		}
    		catch(oracle.sysman.oii.oiif.oiifb.OiifbCancelException ce)
    		{
    			oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(ce);
    		}
    	}
    	else
    	{
    		String sTempLoc = System.getProperty("oracle.installer.scratchPath");
    		sTempLoc = OiixPathOps.concatPath(sTempLoc, "buglist");
    		sTempLoc = OiixPathOps.getNativeForm(sTempLoc);
    		try
    		{
    			if(new File(sTempLoc).exists())
    				OiixFileOps.copyDir(new File(sTempLoc), new File(homeLoc));
    		}
    		catch(IOException ioe)
    		{
    			oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(ioe);
    		}
    	}
    }

    public void saveWinActionsXML(oracle.sysman.oii.oiii.OiiiInstallInventory inv)
    {
        // Runs only on Windows, and only when a Windows actions file sits beside the local stage
        // inventory. The file is saved into the home's inventory directory for the components
        // selected in the session plan.
        if (!oracle.sysman.oii.oiix.OiixFunctionOps.isPlatformWindows())
            return;
        // Get the winxml from the directory of the local stage inventory.
        String sTmpLoc = oracle.sysman.oii.oiix.OiixPathOps.getParentDir(getSourceAccess().getLocalStgInvLoc());

        String sWinXmlSrcLoc = oracle.sysman.oii.oiil.OiilWinActions.getWinActionsFileName(sTmpLoc);

        if (!new java.io.File(sWinXmlSrcLoc).exists())
            return;

        // set the full location of the winxml.
        String sHomeInvLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(inv.getHomeLocation(this.getOHIndex()), "inventory");

        String sWinXmlTargetLoc = oracle.sysman.oii.oiil.OiilWinActions.getWinActionsFileName(sHomeInvLoc);

        oracle.sysman.oii.oiii.OiiiCompInstallID[] cidArray = getSessionPlan().getSelectedComps();

        oracle.sysman.oii.oiil.OiilWinActions.saveWinActionsXml(cidArray, sWinXmlSrcLoc, sWinXmlTargetLoc, false);
    }

    public void saveInstantiateXML(oracle.sysman.oii.oiii.OiiiInstallInventory inv)
    {
        // Get the instantiate.xml from the directory of the local stage inventory.
        String sTmpLoc = oracle.sysman.oii.oiix.OiixPathOps.getParentDir(getSourceAccess().getLocalStgInvLoc());

        // The instantiate.xml beside the local stage inventory is only checked for existence; the
        // content saved comes from getListInstantiates.
        String sInstantiateSrcLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(sTmpLoc, "instantiate.xml");

        if (!new java.io.File(sInstantiateSrcLoc).exists())
            return;

        // set the full location of the instantiate.xml
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(
                oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SAVING_GLOBAL_INSTANTIATE"), oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
        // A null home location ends the method after the saving message has already been logged.
        if (inv.getHomeLocation(this.getOHIndex()) == null)
            return;

        String sHomeInvLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(inv.getHomeLocation(this.getOHIndex()), "inventory");

        String sInstantiateHomeLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(sHomeInvLoc, "instantiate.xml");

        java.util.ArrayList listInst = getListInstantiates();
        if (listInst != null)
        {
            // read from old file & merge them to list
            if (new java.io.File(sInstantiateHomeLoc).exists())
            {
                // Entries already in the home's instantiate.xml are appended to the session list,
                // which is changed in place. If loading fails, the error is logged at info level
                // and whatever the reader holds is still appended.
                oracle.sysman.oii.oiis.OiisGenActionsReader genReader = new oracle.sysman.oii.oiis.OiisGenActionsReader(sInstantiateHomeLoc, true);
                try
                {
                    genReader.loadFromFile();
                } catch (java.io.IOException e)
                {
                    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Error in loading" + sInstantiateHomeLoc, oracle.sysman.oii.oiio.oiiol.OiiolLogger.LOG_INFO);
                }
                listInst.addAll(genReader.getListInstantiates());
            }
            // The merged list is saved to the home's instantiate.xml; a null session list leaves
            // the file as it is.
            oracle.sysman.oii.oiix.OiixInstantiateOps.saveInstantiates(sInstantiateHomeLoc, listInst);
        }
    }

    /**
     * Adds the entries installed in this session to the install inventory
     * and saves it.
     */
    @Override
    public void saveInventoryWithUpdate() throws IOException, oracle.sysman.oii.oiif.oiifb.OiifbCancelException
    {
        // Logs the start, then saves bug lists and user actions and adds each successful addition
        // to the install inventory with its languages and resources. A second pass updates
        // referencers and dependees and links patches. The method then merges patch sets, marks
        // selected components top-level, writes global variables and XML side files, and finally
        // saves the inventory, cleans its directory and releases the writer lock.
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(
                oracle.sysman.oii.oiix.OiixResourceBundle.getString(
												"oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INIT_SAV_INV"), oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = getInstallAreaControl();
        oracle.sysman.oii.oiii.OiiiInstallInventory instInv = iac.getInstallInventory();
        try
        {
            // Bug list and user action copies are best effort: any exception is logged and saving
            // continues.
            int idx = getOHIndex();
            saveBugListXML(instInv, idx);
            saveUserActions(instInv, idx);
        } catch(Exception e)
        {
        	oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(e);
        }

        // Phase argument 40 by default. API mode replaces it with 10, and a language add-on
        // replaces either with 20 because that check comes last.
        Vector installIEs = m_sessionPlan.getSuccessfulAdditions(
                40, true);
        // API mode uses the additions of another phase.
        if (System.getProperty("oracle.installer.ouiApiMode", "false")
                .equalsIgnoreCase("true"))
        {
           installIEs = m_sessionPlan.getSuccessfulAdditions(
                    10, true);
        }
        // A language add-on only copies files, so its components end with install phase 1 (20).
        if (isLangAddonMode())
            installIEs = m_sessionPlan.getSuccessfulAdditions(20, true);
        int nIds = installIEs.size();
        // Add all the new CompInvEntries to the Install Inventory
        // Loop through in the reverse order to retain the ordering from the Staging Inventory
        for (int i = nIds - 1; i >= 0; i--)
        {
            OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
            OiiiCompInstallID id = ie.getCompInstallID();
            // The home index comes from getHomeIndex on each entry's ID rather than from the
            // session's current home, so each component is added to its own home.
            int compOhIndex = getHomeIndex(id);

            // a language add-on records the languages it added to the component, an install the
            // languages it copied
            if (isLangAddonMode() && ie.getUpgradeLangs() != null)
                ie.updateLanguages(ie.getUpgradeLangs());
            else if (!isLangAddonMode())
            {
                // For an install, the languages come from the component installation, and an entry
                // with none found keeps its own languages. A language add-on entry without upgrade
                // languages is left unchanged.
                OiisCompInstallation ci = getCompInstall(id);
                if (ci != null)
                    ie.setLanguages(new Vector(ci.getLanguages()));
            }
            instInv.addCompInvEntry(ie, compOhIndex);
            // Resources are written right after the entry is added, using its stage entry.
            extractResources(ie, compOhIndex);
            // Component type 2 is not flagged top-level here. Any other top-level entry references
            // itself; for example, top-level X in home 0 gains the referencer pair (X, 0).
            if (m_sessionPlan.isTopLevelComp(id) && id.getCompType() != 2)
            {
                ie.setTopLevel(true);
                ie.addReferencer(new OiiiCompIdOhPair(id, compOhIndex));
            }
        }
        
        // Entries collected through addInstalledTLComp are linked as upgrades, and the list is
        // emptied. Any exception stops the loop and is ignored, in which case the list is not
        // emptied.
        if (m_vInstalledTLComps != null)
        {
        	if (m_vInstalledTLComps.size() > 0) // update Installed top level component inventory.
        	{
        		try
        		{
        			for (int i = 0; i < m_vInstalledTLComps.size(); i++)
        			{
        				installInvUpdate(instInv, (OiiiInstallCompInvEntry)m_vInstalledTLComps.elementAt(i), iac, true, false);
        			}
        			resetInstalledTLComps();
        		}
        		catch(Exception e)
        		{
        			
        		}
        	}
        }

        // IDs of the components that the dependency engine added as additional components; they
        // are matched with indexOf, which uses equals.
        ArrayList addComps = m_depEngine.getaddComps();
        // Collect the IDs of the additional components
        ArrayList cids = new ArrayList();
        for (int i = 0; i < addComps.size(); i++)
        {
            OiiodAdditionalComps ac = (OiiodAdditionalComps) addComps.get(i);
            cids.add(ac.getCID());
        }
        // Second pass over the same entries, after all of them are in the inventory, so referencer
        // and dependee lookups can find components added in this session.
        for (int i = nIds - 1; i >= 0; i--)
        {
            OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
            // A patch entry is linked to its base entry in the inventory in both directions and
            // takes the base's product home. Other entries get referencer and dependee updates,
            // flagged as additional components when their ID is in cids.
            if (ie instanceof OiiiInstallPatchInvEntry)
            {
                OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry) ie;
                OiiiCompInstallID baseID = ipie.getBaseID();
                
                OiiiInstallCompInvEntry bcie = instInv.getInstallCompInvEntry(baseID,getHomeIndex(baseID));
               
                if (bcie != null) // may be oneoff
                {
                    ipie.setBaseInvEntry(bcie);
                    bcie.setPatchInvEntry(ipie);
                    ipie.setProdHomeLoc(bcie.getProdHomeLoc());
                }

            }
            else
            {
                OiiiCompInstallID cid = ie.getCompInstallID();
                if (cids.indexOf(cid) != -1)
                { // add components installed as additional component 
                    installInvUpdate(instInv, ie, iac, false, true);
                }
                else
                {
                    installInvUpdate(instInv, ie, iac, false, false);
                }
            }
            // Every entry in this list, patch or not, has its addition phase set to 60.
            m_sessionPlan.setAdditionPhase(ie.getCompInstallID(),
                    60);
        }
        // Add the patch sets to the Install Inventory
        Vector installIPSEs = m_sessionPlan.getPatchSets();
        int nPSIds = installIPSEs.size();
        // Each patch set from the session plan is merged with any existing entry: the inventory's
        // patches are unioned in and the old entry is removed. Patches missing from the inventory
        // are dropped, each remaining patch is pointed at the set, and the set is re-added with
        // its resources.
        for (int i = 0; i < nPSIds; i++)
        {
            OiiiInstallPatchSetInvEntry ie = (OiiiInstallPatchSetInvEntry) installIPSEs.elementAt(i);
            OiiiPatchSetInstallID oPatchId = (OiiiPatchSetInstallID) ie.getCompInstallID();
            int patchSetOhIndex = getHomeIndex(oPatchId);
            // Get all patches
            Vector vPatches = ie.getPatches();
            OiiiInstallPatchSetInvEntry pSetIE = (OiiiInstallPatchSetInvEntry) instInv.getInstallCompInvEntry(ie.getCompInstallID(),
                    patchSetOhIndex);
            if (pSetIE != null)
            {
                Vector v = pSetIE.getPatches();
                // Take the union of patches from both the inventory and
                // the session plan
                oracle.sysman.oii.oiix.OiixVectorOps.unionInPlace(vPatches, v);
                // remove the entry from the installinv
                instInv.removeCompInvEntry(pSetIE.getCompInstallID(),
                        patchSetOhIndex);
            }

            for (int j = 0; j < vPatches.size(); j++)
            {
                OiiiCompInstallID pID = (OiiiCompInstallID) vPatches.elementAt(j);
                int patchOhIndex = getHomeIndex(pID);
                // Get the OiiiInstallCompInvEntry for the patch
                OiiiInstallPatchInvEntry pcie = (OiiiInstallPatchInvEntry) instInv.getInstallCompInvEntry(pID,
                        patchOhIndex);
                if (pcie != null)
                {
                    pcie.setPSetIDOH((OiiiPatchSetInstallID) ie.getCompInstallID(), patchSetOhIndex);
                }
                else
                {
                    // remove the patch from the list
                    // of patches for the pset
                    vPatches.removeElementAt(j);
                    // Stepping back keeps the index on the element that moved into this slot. For
                    // example, with patches [A, B, C] and B missing, B is removed at position 1,
                    // and C, now at position 1, is checked next.
                    j--;
                }
            }
            ie.setPatches(vPatches);

            instInv.addCompInvEntry(ie, patchSetOhIndex);
            extractResources(ie, patchSetOhIndex);
        } // Add patch sets

        // Set all the top-level components as top-level and add them as referencers
        OiiiCompInstallID[] topLevelIDs = m_sessionPlan.getSelectedComps();
        Vector sessionIEs = new Vector();
        // Selected components found in the inventory, other than type 2, are flagged top-level and
        // reference themselves, whether they were installed now or earlier. Those created in this
        // session are also gathered into sessionIEs.
        if (topLevelIDs != null)
        {
            for (int i = 0; i < topLevelIDs.length; i++)
            {
            	int compOhIndex = getHomeIndex(topLevelIDs[i]);
                OiiiInstallCompInvEntry selCompIE = instInv.getInstallCompInvEntry(topLevelIDs[i], compOhIndex);
                if (selCompIE != null && selCompIE.wasCreatedInThisSession())
                {
                    sessionIEs.addElement(selCompIE);
                }

                if (selCompIE != null && topLevelIDs[i].getCompType() != 2)
                {
                    selCompIE.setTopLevel(true);
                    selCompIE.addReferencer(new OiiiCompIdOhPair(topLevelIDs[i], compOhIndex));
                }
            }
        }
        // Global variables, Windows actions and instantiate data are written before the inventory
        // is saved.
        getSessionContext().writeGlobalVarsToInv();
        saveWinActionsXML(instInv);
        saveInstantiateXML(instInv);
        // The writer lock is released only after the save and directory cleanup succeed; an
        // IOException is rethrown unchanged and leaves the method before the release.
        try
        {
            iac.saveInstallInventory();
            getTargetAreaControl().cleanUpInvDir(false);
        } catch (IOException ie)
        {
            throw ie;
        }

        // Release the writer lock on the install inventory:
        iac.releaseWriterLock();
    }

    public void removeInvEntry(OiiiCompIdOhPair deinstallIdOh, OiiiCompInstallID deinstallID)
    {
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = getInstallAreaControl();
        oracle.sysman.oii.oiii.OiiiInstallInventory instInv = iac.getInstallInventory();

        // The home index comes from the pair, while the removed ID is the separate deinstallID
        // argument.
        int deinstOhIndex = deinstallIdOh.getOHIndex();
        instInv.removeCompInvEntry(deinstallID, deinstOhIndex);
    }

    /**
     * Writes the resource files of an installed component, taken from its
     * stage entry, to its location in the inventory.
     */
    private void extractResources(OiiiInstallCompInvEntry icie, int ohIndex) throws OiifbCancelException
    {
        // Writes CompID properties for one installed component, found as a compatible stage entry
        // for the current platform. For stage versions before 2.0, the files are extracted from
        // the local component jar into the install location. For later versions, they are
        // generated from component constants into a resources directory in the inventory of the
        // component's home. Does nothing without a stage inventory; an IOException is printed, not
        // thrown.
        int nHomeIndex = getHomeIndex(icie.getCompInstallID());
        OiiiStageInventory stageInv = getStageInventory();
        if (stageInv != null)
        {
            OiiiInstallAreaControl iac = getInstallAreaControl();
            OiiiCompInstallID cid = icie.getCompInstallID();
            String prodJarLoc = m_sourceAccess.getLocalStgInvLoc();
            if (OiixInstallUtil.isDebug())
            {
                OiiolTextLogger.appendText("OiicInstallSession::Local component jar at " + prodJarLoc);
            }
            try
            {
                OiiiCompInvEntry stageEntry = stageInv.getCompatCompEntry(cid, 0, OiixPlatform.getCurrentPlatform());
                if (stageEntry != null && stageEntry instanceof OiiiStageCompInvEntry)
                {
                    OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) stageEntry;
                    // Separators are first made forward slashes and then the platform's, so a
                    // mixed path such as a\b/c ends with a single kind of separator.
                    String insLoc = iac.genLogLoc(icie.getLocation());
                    insLoc = insLoc.replace('\\', '/');
                    insLoc = insLoc.replace('/', File.separatorChar);
                    String sXMLResourcesLoc = OiixPathOps.concatPath(iac.getInventoryLocForHome(nHomeIndex),
                            icie.getLocationInXMLInventory());
                    sXMLResourcesLoc = sXMLResourcesLoc.replace('\\', '/');
                    sXMLResourcesLoc = OiixPathOps.getNativeForm(sXMLResourcesLoc);
                    String xmlResourceDir = OiixPathOps.concatPath(sXMLResourcesLoc, "resources");
                    File fXMLResDir = new File(xmlResourceDir);
                    // The resources directory is created even for pre-2.0 components, whose files
                    // go to the install location instead.
                    OiixFileOps.mkdirs(fXMLResDir);

                    Locale langCode = Locale.getDefault();
                    String fileName = "resources/CompID";
                    String ext = ".properties";
                    String sEnglishFileName = fileName + ext;
                    // With a default locale of fr_FR, the localized name is
                    // resources/CompID_fr_FR.properties. For English, both names are
                    // resources/CompID.properties, so only one file is produced.
                    String sCurrLocaleFileName = fileName + "_" + langCode.toString() + ext;
                    if (langCode.equals(OiixLanguage.ENGLISH))
                    {
                        sCurrLocaleFileName = sEnglishFileName;
                    }
                    // Target paths are insLoc joined to the names by plain string concatenation,
                    // with no separator added.
                    String sTargetEnglishFileName = insLoc + sEnglishFileName;
                    String sTargetCurrLocaleFileName = insLoc + sCurrLocaleFileName;

                    if (scie.isStageVersionPreX("2.0"))
                    {
                        // Older components carry their resources in the component jar
                        OiixJarClassLoader jcl = OiixJarClassLoader.createLoader(prodJarLoc);
                        String compResLoc = stageEntry.getLocation();
                        if (OiixInstallUtil.isDebug())
                        {
                            OiiolTextLogger.appendText("OiicInstallSession::Extracting resources from " + compResLoc
                                    + " to " + insLoc);
                        }
                        jcl.extractFile(compResLoc + sEnglishFileName, sTargetEnglishFileName, false);
                        if (!langCode.equals(OiixLanguage.ENGLISH))
                        {
                            jcl.extractFile(compResLoc + sCurrLocaleFileName, sTargetCurrLocaleFileName, false);
                        }
                    }
                    else
                    {
                        String sDescID = OiisGenericConstant.formDefaultName(scie.getDescResourceId());
                        if (OiixInstallUtil.isDebug())
                        {
                            OiiolTextLogger.appendText("OiicInstallSession::Extracting resources from 2.x component to "
                                    + insLoc);
                        }
                        // The default-locale file holds the component constants plus the
                        // description (under the default name formed from its resource ID), Name
                        // and Description.
                        Properties oProps = getCompConstantsAsProperties(scie, Locale.getDefault());
                        String sDesc = scie.getDescription();
                        oProps.put(sDescID, sDesc);
                        oProps.put("Name", scie.getName());
                        oProps.put("Description", sDesc);
                        String xmlCurrLocaleFileName = OiixPathOps.concatPath(sXMLResourcesLoc, sCurrLocaleFileName);
                        // The names carry the resources/ prefix, so the file lands in the
                        // resources directory created above.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(xmlCurrLocaleFileName));
                        oProps.store(bos, "");
                        bos.close();

                        // For a non-English default locale, a second, English file is written from
                        // the OiixLanguage.DEFAULT_LOCALE constants and description.
                        if (!langCode.equals(OiixLanguage.ENGLISH))
                        {
                            oProps = getCompConstantsAsProperties(scie, OiixLanguage.DEFAULT_LOCALE);
                            sDesc = scie.getDescription(OiixLanguage.DEFAULT_LOCALE);
                            oProps.put(sDescID, sDesc);
                            oProps.put("Name", scie.getName());
                            oProps.put("Description", sDesc);
                            String xmlEnglishFileName = OiixPathOps.concatPath(sXMLResourcesLoc, sEnglishFileName);
                            bos = new BufferedOutputStream(new FileOutputStream(xmlEnglishFileName));
                            oProps.store(bos, "");
                            bos.close();
                        }
                    }
                }
            } catch (IOException ie)
            {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Returns the constants of the component in the given locale as
     * properties.
     */
    private Properties getCompConstantsAsProperties(OiiiStageCompInvEntry scie, Locale l)
    {
        Properties oProps = new Properties();
        OiiiCompInstallID oCompID = scie.getCompInstallID();
        // Components of type 4 get empty properties. For the default locale the constants are
        // taken as they are; for any other locale they are resolved through that locale's resource
        // bundle from the stage entry.
        if (oCompID.getCompType() != 4)
        {
            OiisCompInstallation oCompInstall = getCompInstall(scie.getCompInstallID());
            OiisCompConstants oCompConstants = oCompInstall.getContext().getCompConstants();
            ResourceBundle rb = null;
            if (Locale.getDefault().equals(l))
            {
                rb = scie.getResourceBundle();
                oProps = oCompConstants.getConstantsAsProperties();
            }
            else
            {
                rb = scie.getResourceBundle(l);
                oProps = oCompConstants.getConstantsAsProperties(rb);
            }
        }
        return oProps;
    }

    /**
     * Updates the referencers and dependees of an installed component entry
     * and of the entries related to it.
     */
    private void installInvUpdate(oracle.sysman.oii.oiii.OiiiInstallInventory instInv, OiiiInstallCompInvEntry icie, oracle.sysman.oii.oiii.OiiiInstallAreaControl iac, boolean bUpgradeComp, boolean bAdditionalComp)
    {
        // Links one installed entry into the inventory's dependency graph. It sets the entry's
        // product home and adds top-level referencers for additional components. It cross-links
        // referencers and dependees that exist in the inventory and drops those that do not, adds
        // inventory dependencies for upgrades, and marks the touched homes dirty.
        Vector TLs = new Vector();
        OiiiCompInstallID cid = icie.getCompInstallID();
        int ohIndex = getHomeIndex(cid);

        // Set the product home location
        OiisCompInstallation ci = this.getCompInstall(cid);
        // The product home comes from the component installation when one exists.
        if (ci != null)
        {
            String sProdHome = ci.getContext().getProdHome();
            icie.setProdHomeLoc(sProdHome);
        }

        try
        {
            if (bAdditionalComp) // additional comp selected
            {
            	// Top-level components of the home become referencers; when the inventory has none
            	// yet, the selected top-level IDs are used. For example, selecting X in an empty
            	// home makes X a referencer of each additional component. Type 4 is skipped, and
            	// any exception is logged so the rest of the update still runs.
            	TLs = instInv.getTopLevelComps(ohIndex);
            	int iSize = TLs == null ? 0 : TLs.size();
            	if (iSize == 0 && getSelTopLevelCompIDs() != null)
            	{
            		// no top level comps in the inventory yet, use the selected ones
            		iSize = getSelTopLevelCompIDs().length;
            		TLs = new Vector(Arrays.asList(getSelTopLevelCompIDs()));
            	}
            	for (int i = 0; i < iSize; i++)
            	{
            		OiiiCompInstallID cID = (OiiiCompInstallID)TLs.elementAt(i);
            		if (cID.getCompType() != 4)
                	{
		                OiiiCompIdOhPair cIdOh = new OiiiCompIdOhPair(cID, ohIndex);
		                icie.addReferencer(cIdOh); // added additional comp as dependent on selected top level components
                	}
            	}
            }
        }
        catch(Exception e)
        {
        	// make referer addition resilient
        	oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendException(e);
        }
        // Update the dependency information
        Vector referencers = icie.getReferencers();
        Vector savedRefs = m_sessionPlan.getRefs(cid);

        // Inventory referencers are unioned with those the session plan saved for this ID.
        referencers = oracle.sysman.oii.oiix.OiixVectorOps.union(referencers, savedRefs);

        if (OiixInstallUtil.isDebug())
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Setting referencers of " + cid + " to " + referencers);
        for (int i = 0; i < referencers.size(); i++)
        {
            OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair) referencers.elementAt(i);
            OiiiInstallCompInvEntry rCie =
                    (OiiiInstallCompInvEntry) instInv.getCompatCompEntry(refIdOh.getCompID(),
                            refIdOh.getOHIndex());
            // Only referencers present in the inventory are kept. Each one other than the
            // component itself, compared with equalsWithPlatInt, gets this component as a
            // dependee, carrying the dependency type and group copied from the matching referencer
            // pair.
            if (rCie != null) // if the comp of this referencer is not dirty
            {
                if (!rCie.getCompInstallID().equalsWithPlatInt(cid))
                {
                    OiiiCompIdOhPair cohpDep = new OiiiCompIdOhPair(cid, ohIndex);
                    OiiiCompIdOhPair cohpRef = null;
                    int refIndex = referencers.indexOf(new OiiiCompIdOhPair(refIdOh.getCompID(),
                            refIdOh.getOHIndex()));
                    if (refIndex != -1)
                    {
                        cohpRef = (OiiiCompIdOhPair) referencers.elementAt(refIndex);
                    }

                    if (cohpRef != null)
                    {
                        cohpDep.setDepType(cohpRef.getDepType());
                        cohpDep.setDepGroup(cohpRef.getDepGroup());
                    }
                    rCie.addDependee(cohpDep);
                    // When an additional component is referenced by a top-level component, the
                    // dependee pair gets type 0 and the S_OPTIONAL_DEPS group. An optional rule
                    // listing the component is also appended to the referencer's dependency rules,
                    // if it has a rule list.
                    if (bAdditionalComp && (TLs != null) && TLs.indexOf(rCie.getCompInstallID()) != -1)
                    {
                    	Vector deps = new Vector();
                    	Vector depRules = new Vector();
                    	String sOptional = oracle.sysman.oii.oiix.OiixResourceBundle.getString(
												"oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OPTIONAL_DEPS");
                    	cohpDep.setDepType(0);
                    	cohpDep.setDepGroup(sOptional);
                    	deps.addElement(cohpDep.getCompID());
                    	depRules.addElement(new OiisDepRule(sOptional, 0, sOptional, deps));
                    	OiisDeps dep = rCie.getDeps();
                    	if (dep != null)
                    	{
                    		Vector rules = dep.getDepRules();
                    		if (rules != null)
                    		{
                    			rules.addAll(depRules);
                    		}
                    		dep.setDepRules(rules);
                    	}
                    }
                    if (OiixInstallUtil.isDebug())
                        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Adding " + cid
                                + " as a dependee to " + refIdOh.getCompID());
                }

            }
            else
            {
                // Remove the old reference from the new comp
                referencers.removeElementAt(i);
                // Stepping back after the removal keeps the next referencer from being skipped.
                i--;
            }
        }
        icie.setReferencers(referencers);

        Vector dependees = icie.getDependees(); // contains OiiiCompIdOhPair
        if (OiixInstallUtil.isDebug())
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Setting Dependees of " + cid
                    + " to " + dependees);
        }
        // Each dependee present in the inventory gets this component as a referencer; absent ones
        // are removed by equality and the index is stepped back.
        for (int i = 0; i < dependees.size(); i++)
        {
            OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) dependees.elementAt(i);
            OiiiCompInstallID depID = depIdOh.getCompID();
            int depOhIndex = depIdOh.getOHIndex();
            OiiiInstallCompInvEntry dCie =
                    (OiiiInstallCompInvEntry) instInv.getCompatCompEntry(depID, depOhIndex);
            if (dCie != null) // if the comp of this dependent is not dirty
            {
                if (OiixInstallUtil.isDebug())
                {
                    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiicInstallSession::Adding " + cid
                            + " as a referencer to " + depID);
                }
                dCie.addReferencer(new OiiiCompIdOhPair(cid, ohIndex));
            }
            else
            {
                // Remove the old relationship from the new comp
                dependees.removeElement(depIdOh);
                i--;
            }
        }

        // For an upgraded component, link it with those of its dependencies
        // that are present in the install inventory.
        if (bUpgradeComp)
        {
            // For an upgrade, each dependency found in this home is linked both ways and added as
            // a dependee. A missing NOH component is looked up again with an ID built from the
            // same fields but with 2 as the sixth constructor argument, and that lookup ID is what
            // gets recorded.
            Vector vAllDeps = icie.getDeps().getAllDependees();
            for (int i = 0; i < vAllDeps.size(); i++)
            {
                OiiiCompInstallID depID = (OiiiCompInstallID) vAllDeps.elementAt(i);
                OiiiInstallCompInvEntry dCie = (OiiiInstallCompInvEntry) instInv.getCompatCompEntry(depID, ohIndex);
                if (dCie == null && depID.isNOHComp())
                {
                    // Create a lookup CompID for the component in
                    // the install inventory.
                    OiiiCompInstallID checkID = new OiiiCompInstallID(
                            depID.getName(), depID.getVersion(),
                            depID.getPlatforms(), depID.getReplaceVersion(),
                            depID.getCompType(),
                            2,
                            depID.getReleaseLevel(), false);
                    dCie = (OiiiInstallCompInvEntry) instInv.getCompatCompEntry(checkID, ohIndex);
                    depID = checkID;
                }

                if (dCie != null)
                {
                    dCie.addReferencer(new OiiiCompIdOhPair(cid, ohIndex));
                    dependees.addElement(new OiiiCompIdOhPair(depID, ohIndex));
                }
            }
        }

        icie.setDependees(dependees);

        // Only save out modified homes to persistent inventory
        m_installInv.setModifiedHomesDirty(icie, ohIndex);
        // Both the component's home and the index from getAppltopIndex are marked as modified.
        m_installInv.setModifiedHomesDirty(icie, getAppltopIndex());
    }

    /**
     * Adds an entry to the list of top level comps installed
     * @param icie OiiiInstallCompInvEntry
     */
    public void addInstalledTLComp (OiiiInstallCompInvEntry icie)
    {
    	// Creates the list on first use and appends without checking for duplicates.
    	if (m_vInstalledTLComps == null)
    	{
    		m_vInstalledTLComps = new Vector();
    	}
    	m_vInstalledTLComps.addElement(icie);
    }
    
    /**
     * Resets the list of installed top level comps to zero
     */
    public void resetInstalledTLComps()
    {
    	// Leaves an empty list in every case, creating one if none existed.
    	if (m_vInstalledTLComps != null)
    	{
    		m_vInstalledTLComps.clear();
    	}
    	else
    	{
    		m_vInstalledTLComps = new Vector();
    	}
    }
    
    /**
     * Top Level Installed Components
     * @return vector of OiiiInstallCompInvEntry
     */
    public Vector getInstalledTLComps()
    {
    	// Returns null when nothing has been added or reset yet.
    	return m_vInstalledTLComps;
    }
    /**
     * From the given library ID and the source access, return a loader for
     * the custom action code...
     *
     * @param lid
     * @param libType
     * @param homeIndex
     * @return a new OiisLibraryLoader object.
     */
    @Override
    public oracle.sysman.oii.oiis.OiisLibraryLoader getLibLoader(oracle.sysman.oii.oiii.OiiiLibraryID lid,
            int libType, int homeIndex) throws java.io.IOException, oracle.sysman.oii.oiif.oiifb.OiifbCancelException
    {
        // Asks the base class first. If it has no loader, a compatible library for this
        // installer's version is fetched from the stage into the inventory of homeIndex and
        // recorded, both as a copied file and as a library entry of the install inventory. A
        // loader is then built for it by libType: 0 gives an action loader, 1 a query loader, 2 a
        // dialog loader, and any other type gives null.
        oracle.sysman.oii.oiii.OiiiInstallAreaControl installAreaControl = getInstallAreaControl();
        oracle.sysman.oii.oiis.OiisLibraryLoader lLoader = null;
        lLoader = super.getLibLoader(lid, libType, homeIndex);
        if (lLoader == null)
        {

            oracle.sysman.oii.oiii.OiiiVersion runInstVer = OiicInstVersion.getInstallerVersion();
            oracle.sysman.oii.oiii.OiiiLibInvEntry remoteLib = getStageInventory().getCompatLibEntry(lid, libType, runInstVer);
            if (remoteLib != null)
            {
                oracle.sysman.oii.oiii.OiiiLibraryID fetchLID = remoteLib.getLibraryID();
                String remoteLoc = remoteLib.getLocation();

                String relativeFileLoc = installAreaControl.getXMLLibRelativeLoc(fetchLID, libType, homeIndex);
                // The local file keeps the stage jar's file name under the library's relative XML
                // location; for example, a remote lib.jar becomes <inventory for home>/<relative
                // location>/lib.jar.
                relativeFileLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(relativeFileLoc, oracle.sysman.oii.oiix.OiixPathOps.getFileName(remoteLoc));

                String sInvLoc = installAreaControl.getInventoryLocForHome(homeIndex);

                String localFileLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(sInvLoc, relativeFileLoc);
                m_sourceAccess.fetchLibJar(fetchLID, localFileLoc, libType);

                // Copied library paths are grouped by home index, for example homeIndex 1 under
                // the key Integer 1, with a new list made on first use.
                Vector oLibs = (Vector) m_oCopiedLibs.get(new Integer(homeIndex));
                if (oLibs == null)
                {
                    oLibs = new Vector();
                    m_oCopiedLibs.put(new Integer(homeIndex), oLibs);
                }
                oLibs.add(localFileLoc);

                oracle.sysman.oii.oiii.OiiiLibInvEntry localLib = new oracle.sysman.oii.oiii.OiiiLibInvEntry(fetchLID, relativeFileLoc);
                if (m_installInv != null)
                {
                    m_installInv.addLibInvEntry(localLib, libType, homeIndex);
                }

                oracle.sysman.oii.oiii.OiiiLibraryID newLID = fetchLID;
                // The fetch and the inventory entry have already happened by this point, so even a
                // cached loader for the same library ID is returned after the jar has been fetched
                // in this call.
                lLoader = (oracle.sysman.oii.oiis.OiisLibraryLoader) m_IDsToLibLoaders[libType].get(fetchLID);
                if (lLoader != null)
                {
                    return lLoader;
                }

                switch (libType)
                {
                    case 0:
                        lLoader = new oracle.sysman.oii.oiis.OiisActionLibLoader(localFileLoc);
                        break;
                    case 1:
                        lLoader = new oracle.sysman.oii.oiis.OiisQueryLibLoader(localFileLoc);
                        break;
                    case 2:
                        lLoader = new oracle.sysman.oii.oiis.OiisDialogLibLoader(localFileLoc);
                        break;
                }

                // Only non-null loaders are cached, per library type, under the fetched ID.
                if (lLoader != null)
                {
                    m_IDsToLibLoaders[libType].put(newLID, lLoader);
                }
            }
        }
        return lLoader;
    }

    /**
     * Builds the fileActions library ID at version 1.0, covering every platform listed by
     * OiixPlatform.getPlatforms, with a further version argument of 0.0; a new ID is built on each
     * call.
     */
    public static oracle.sysman.oii.oiii.OiiiLibraryID getFileLibraryID()
    {
        Vector plats = new Vector();
        int nPlats[] = oracle.sysman.oii.oiix.OiixPlatform.getPlatforms();
        for (int i = 0; i < nPlats.length; i++)
        {
            plats.addElement(new Integer(nPlats[i]));
        }
        return new oracle.sysman.oii.oiii.OiiiLibraryID("fileActions", new oracle.sysman.oii.oiii.OiiiVersion("1.0"), plats, new oracle.sysman.oii.oiii.OiiiVersion("0.0"));
    }

    /**
     * Returns the constant 2 for this session type.
     */
    public int getActionMode()
    {
        return 2;
    }

    /**
     * Returns null when no session context exists, instead of failing.
     */
    public oracle.sysman.oii.oiis.OiisVariable getSessionVariable(String varName)
    {
        if (m_sessionContext != null)
        {
            return m_sessionContext.getVariable(varName);
        }
        return null;
    }

    /**
     * Returns an install actions phase for the current phase of the
     * actions phase element.
     */
    public OiicInstallActionsPhase getActionsPhase()
    {
        // Creates a new wrapper on each call around the current phase of the actions phase
        // element. That element is registered by addStateChangeEls, so this works only after the
        // actions phase has been set up.
        OiicInstallActionsPhase oActionsPhase = new OiicInstallActionsPhase(getActionsPhaseWCDE().getCurrentPhase());
        return oActionsPhase;
    }

    /**
     * function to set m_curDisk for track the current disk location
     */
    public void setCurrentDisk(oracle.sysman.oii.oiii.OiiiCdLabel disk)
    {
        // Replaces the label object that getDiskLabel and getCurrentDiskNumber read.
        m_curDisk = disk;
    }

    /**
     * function to return current disk number info.
     */
    public int getCurrentDiskNumber()
    {
        return m_curDisk.getNumber();
    }

    /**
     * returns Disk Label string of the current disk
     */
    public String getDiskLabel()
    {
        return m_curDisk.getLabel();
    }

    public static String getLastDiskLocation()
    {
        return s_LastDiskLocation;
    }

    public static void setLastDiskLocation(String sLastDiskLocation)
    {
        s_LastDiskLocation = sLastDiskLocation;
    }

    /**
     * Locates the disk with the given label and number, unless it is the
     * current one; returns its location or null.
     */
    public String ensureValidDisk(String sLabel, int diskNumber) throws oracle.sysman.oii.oiii.OiiiDiskNotFoundException,
            java.io.IOException
    {
        // Returns null without searching when the current label equals sLabel and the disk numbers
        // match; a null current label always leads to a search.
        String sCurrentLabel = getDiskLabel();
        if ((sCurrentLabel != null) && (sCurrentLabel.equals(sLabel)) && (getCurrentDiskNumber() == diskNumber)) { return null; }
        OiisVariable fromLocationVar = getSessionVariable("FROM_LOCATION");
        String sRoot = null;

        // The search root is the last located disk itself when one is known; otherwise it is the
        // parent directory of FROM_LOCATION. For example, a FROM_LOCATION of
        // /mnt/cd1/stage/products.xml gives /mnt/cd1/stage.
        if (getLastDiskLocation() != null)
        {
            sRoot = getLastDiskLocation();
            sRoot = oracle.sysman.oii.oiix.OiixPathOps.getStandardForm(sRoot);
        }

        else
        {
            sRoot = (String) fromLocationVar.getValue();
            // This gives us the first level below which the disk would be searched.
            sRoot = oracle.sysman.oii.oiix.OiixPathOps.getParentDir(
                    oracle.sysman.oii.oiix.OiixPathOps.getStandardForm(sRoot));
        }

        oracle.sysman.oii.oiis.OiisDiskLocator oDiskLocator = new oracle.sysman.oii.oiis.OiisDiskLocator(getSessionContext());
        // The located disk's label file is read and becomes the current disk, and its location
        // becomes the last disk location, so the next search starts there.
        String sNewLoc = oDiskLocator.getDiskLocation(sRoot, sLabel, diskNumber);

        oracle.sysman.oii.oiii.OiiiCdLabel labelFile = new oracle.sysman.oii.oiii.OiiiCdLabel();
        labelFile.readLabelFile(sNewLoc);
        setCurrentDisk(labelFile);
        setLastDiskLocation(sNewLoc);
        return sNewLoc;
    } // ensureValidDisk()

    /**
     * Updates the home counters from the ORACLE_HOME_KEY variable.
     */
    @Override
    public void updateEnv(oracle.sysman.oii.oiii.OiiiInstallInventory instInv)
    {
        // Called back as the inventory's environment updater. Returns early when the inventory has
        // no home list; otherwise, if ORACLE_HOME_KEY exists, its string value sets the home
        // counters.
        Vector oHomes = instInv.getHomes();
        if (oHomes == null) { return; }
        oracle.sysman.oii.oiis.OiisVariable homeKeyVar = getSessionVariable("ORACLE_HOME_KEY");
        if (homeKeyVar != null)
        {
            oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes.setHomeCounters((String) homeKeyVar.getValue());
        }
    }

    /**
     * Builds the command as script path, session timestamp and log directory. It returns null when
     * there is no script name, when the configuration tools have not run, or when the home has no
     * oracle.swd.oui component at exactly the version from getOUIVersionForOuica, since that value
     * serves as both minimum and maximum.
     */
    public String[] getOuicaCommand()
    {
        String[] sCmd = null;

        String sOuicaScriptName = oracle.sysman.oii.oiix.OiixOraparam.getOuicaScriptName();

        if ((sOuicaScriptName == null) || (sOuicaScriptName.equals(""))) { return sCmd; }

        // Needs the post-install actions phase that addPostInstallEls registers; it is used
        // without a null check.
        oracle.sysman.oii.oiic.OiicInstPostActionsPhase instPostActionsPhase = getInstPostActionsPhase();

        if (!instPostActionsPhase.checkConfigToolsRan()) { return sCmd; }

        oracle.sysman.oii.oiii.OiiiInstallCompInvEntry ouiEntry = getInstallAreaControl().getInstallInventory().findCompInRange(getOHIndex(), "oracle.swd.oui", OiicInstVersion.getOUIVersionForOuica(), // minimum version allowed
                OiicInstVersion.getOUIVersionForOuica() // maximum version allowed (inclusive)
        );

        if (ouiEntry == null) { return sCmd; }

        oracle.sysman.oii.oiii.OiiiOracleHomeInfo ohInfo = getInstallAreaControl().getInstallInventory().getHomeInfo(getOHIndex());

        String ohLoc = ohInfo.getLocation();
        // The script path is <home>/oui/bin/<script name>, in native canonical form; for example,
        // /opt/home/oui/bin/<script name>.
        String sOUIHome = oracle.sysman.oii.oiix.OiixPathOps.concatPath(ohLoc, "oui");
        String sOuicaLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(sOUIHome, "bin");
        sOuicaLoc = oracle.sysman.oii.oiix.OiixPathOps.concatPath(sOuicaLoc, sOuicaScriptName);
        sOuicaLoc = oracle.sysman.oii.oiix.OiixPathOps.getNativeCanonicalPath(sOuicaLoc);

        String sLogLoc = oracle.sysman.oii.oiix.OiixPathOps.getNativeCanonicalPath(oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogDir());
        String sTimeStamp = oracle.sysman.oii.oiix.OiixUtilityOps.getSessionTimeStamp();
        sCmd = new String[] { sOuicaLoc, sTimeStamp, sLogLoc };
        return sCmd;
    }

    public void runOuica(boolean bCheckExitCondition)
    {

        // With the check, the command runs only when no reboot information is set and the
        // installation succeeded; without it, the command runs regardless. In both cases nothing
        // runs if getOuicaCommand returns null.
        if (bCheckExitCondition)
        {
            boolean shouldExecuteOuica = !isRebootInfoSet() && isSuccessfullInstallation();
            if (shouldExecuteOuica)
            {
                executeOuica();
            }
        }
        else
        {
            executeOuica();
        }

    }

    private void executeOuica()
    {
        String[] sCmd;
        // launch OUICA asynchronously
        sCmd = getOuicaCommand();
        if (sCmd != null)
        {
            // Only the script path goes into the logged message.
            String[] sArgs = { sCmd[0] };
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(
                    oracle.sysman.oii.oiix.OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUICA_COMMAND_LOCATION", sArgs));
            try
            {
                oracle.sysman.oii.oiix.OiixSpawner spawner = new oracle.sysman.oii.oiix.OiixSpawner();
                // Starts the command without waiting for it to end, then the current thread sleeps
                // 100 milliseconds; any exception from starting or sleeping is ignored.
                spawner.asyncRuntimeExec(sCmd);
                java.lang.Thread.currentThread();
                java.lang.Thread.sleep(100);
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Set Installer mode.
     * Supported installer mode : NO_FAST_MODE, FAST_MODE_CLEAN_OH, FAST_MODE_DIRTY_OH.
     * NO_FAST_MODE represents Normal Installer flow.
     */
    public void setFastMode(int nFastMode)
    {
        m_nFastMode = nFastMode;
    }

    public boolean isFastMode()
    {
        // True only for FAST_MODE_CLEAN_OH (1). FAST_MODE_DIRTY_OH (2), NO_FAST_MODE (0) and any
        // other value give false.
        return (m_nFastMode > NO_FAST_MODE && m_nFastMode == FAST_MODE_CLEAN_OH);
    }

    public int getFastModeType()
    {
        return m_nFastMode;
    }

    public boolean isCurrentInstallHomeDirty()
    {
        boolean bDirty = false;
        int curOH = getOHIndex();
        oracle.sysman.oii.oiii.OiiiInstallAreaControl iac = getInstallAreaControl();
        oracle.sysman.oii.oiii.OiiiInstallInventory instInv = iac.getInstallInventory();
        // A home counts as dirty when it lists at least one component in the install inventory; a
        // null or empty list counts as clean.
        Vector vComps = instInv.getAllCompsVect(curOH);

        if ((vComps == null) || (vComps.size() == 0))
        {
            bDirty = false;
        }
        else
        {
            bDirty = true;
        }
        return bDirty;
    }

    // ------------------------Fast Copy Code -----------------------//

    /**
     * Fetch the fast copy XML, unless the stage is an HTTP stage.
     */
    protected void prefetchFastCopyXml()
    {
        // HTTP stages never use fast copy. In that case, and when no XML is fetched, only the
        // message is logged, and any fast copy data from an earlier call is kept.
        if (m_sourceAccess.isHttpStage())
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Install Mode : Non FastMode");
            return;
        }

        String sFastCopyXML = m_sourceAccess.fetchFastCopyXML();
        if (sFastCopyXML == null)
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Install Mode : Non FastMode");
        }
        else
        {
            // The fetched XML string is handed to OiijFastCopyData.
            m_oFastCopyData = new oracle.sysman.oii.oiij.OiijFastCopyData(sFastCopyXML);
        }
    }

    /**
     * Returns the fast copy related info.
     *
     * @return OiijFastCopyData Object.
     */
    public oracle.sysman.oii.oiij.OiijFastCopyData getFastCopyData()
    {
        return m_oFastCopyData;
    }

    /**
     * Class to encapsulate the operation of component installation screen.
     */
    private class OiicSelCompsInstall implements oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation
    {
        /**
         * Back reference to the owning session, dropped by dispose.
         */
        private OiicInstallSession m_instSession = null;
        /**
         * doOperation runs three phases in order: the steps before the state change, the actions
         * phase, and the post-install steps. All three iterators are created in initialize, but
         * only this first one is filled there.
         */
        private oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator m_preStateChangeIter = null;
        private oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator m_stateChangeIter = null;
        private oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator m_postInstallIter = null;
        /**
         * Step to go to after this operation, as passed in by getIterElements; getNext returns it.
         */
        private int m_nextInd = -1;

        public OiicSelCompsInstall(OiicInstallSession instSession, int nextInd)
        {
            m_instSession = instSession;
            m_nextInd = nextInd;
        }

        public OiicInstallSession getInstSession()
        {
            return m_instSession;
        }

        /**
         * The state-change and post-install iterators start empty; doOperation adds their elements
         * only when it reaches them.
         */
        @Override
        public void initialize() throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
        {
            // Pre state change window context elements
            m_preStateChangeIter = new oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator(false);

            // State change actions elements:
            m_stateChangeIter = new oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator(true);

            // Post install elements:
            m_postInstallIter = new oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator(true);

            addPreStateChangeEls(m_preStateChangeIter);
        } // initialize

        /**
         * Runs the three phases in sequence, and going back returns 0 at once. If the pre-state
         * iterator returns 1, that value is returned before anything is disposed or installed.
         * Otherwise the pre-state steps are disposed and obrepo is prepared outside API mode;
         * silent sessions may then log their variables. The actions phase runs, obrepo is
         * committed outside API mode, end-of-install messages are saved, and the post-install
         * result is returned.
         */
        @Override
        public int doOperation(boolean back) throws  oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
        {
            if (back)
            // Should never happen through the GUI...
            return 0;

            // The first part:
            if (m_preStateChangeIter.iterate(back) == 1) { return 1; }
            // Disposing here frees the selection, summary and disk space steps before the actions
            // run.
            m_preStateChangeIter.dispose();
            if (!OiixInstallUtil.isAPIMode())
            {
                prepareObrepo();
            }

            // Log the session Context variables on screen
            if (OiicPullSession.isSilentMode())
            {
                // In silent mode the interface manager is cast to OiicSilentInterfaceManager
                // before the showVariables check, so the cast happens even when nothing is logged.
                oracle.sysman.oii.oiic.OiicSilentInterfaceManager osim = (oracle.sysman.oii.oiic.OiicSilentInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager();

                // Log session vars only if property oracle.installer.showVariables set to true
                if (Boolean.getBoolean("oracle.installer.showVariables"))
                {
                    osim.logVarDetails();
                }
            }

            // The second part:
            addStateChangeEls(m_stateChangeIter);
            // The actions phase result is not checked; control continues to the commit and
            // post-install steps.
            m_stateChangeIter.iterate(back);
            m_stateChangeIter.dispose();
            if (!OiixInstallUtil.isAPIMode())
            {
                commitObrepo();
            }
            getInstSession().saveEndOfInstallMessages();

            // The third (or postinstall) part:
            addPostInstallEls(m_postInstallIter);
            return m_postInstallIter.iterate(back);
        } // doOperation

        /**
         * Adds the pre-state steps in this order: component selection engine, cluster session
         * variable, saving settings, installation summary, disk space validation.
         */
        private void addPreStateChangeEls(oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator iter)
        {
            oracle.sysman.oii.oiic.OiicSessionContext sessionContext = m_instSession.getSessionContext();

            // component selection element
            oracle.sysman.oii.oiic.OiicCompsWizEngine compsEngine = new OiicCompsWizEngine(m_instSession);
            iter.addElement(compsEngine);

            // Cluster session variable
            oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE clusterSessionVar =
                    new oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE(sessionContext);
            iter.addElement(clusterSessionVar);

            // save install arguments
            oracle.sysman.oii.oiic.OiicSessionSettingSaveWCCE savSettings = new oracle.sysman.oii.oiic.OiicSessionSettingSaveWCCE(sessionContext);
            iter.addElement(savSettings);

            // display of installation summary...
            oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE summary = new oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE(sessionContext);
            iter.addElement(summary);

            // disk space validation
            oracle.sysman.oii.oiif.oiifw.OiifwValidateDiskSpaceWCCE vds =
                    new oracle.sysman.oii.oiif.oiifw.OiifwValidateDiskSpaceWCCE(sessionContext);
            iter.addElement(vds);

        } // addPreStateChangeEls

        private void addStateChangeEls(oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator iter)
        {
            oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE actionsPhase =
                    new oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE(m_instSession);
            // Registering the element on the session is what lets getActionsPhase find the current
            // phase.
            m_instSession.setActionsPhaseWCDE(actionsPhase);
            iter.addElement(actionsPhase);

        } // addStateChangeEls

        private void addPostInstallEls(oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator iter)
        {
            OiicInstPostActionsPhase instPostActionsPhase = new OiicInstPostActionsPhase(m_instSession);
            iter.addElement(instPostActionsPhase);
            // Registered so getOuicaCommand can ask whether the configuration tools ran.
            m_instSession.setInstPostActionsPhase(instPostActionsPhase);
        } // addPostInstallEls

        @Override
        public void dispose()
        {
            // Each iterator is disposed and nulled, so a second call to dispose only sets the
            // already null session reference again.
            if (m_preStateChangeIter != null)
            {
                m_preStateChangeIter.dispose();
                m_preStateChangeIter = null;
            }
            if (m_stateChangeIter != null)
            {
                m_stateChangeIter.dispose();
                m_stateChangeIter = null;
            }
            if (m_postInstallIter != null)
            {
                m_postInstallIter.dispose();
                m_postInstallIter = null;
            }
            m_instSession = null;
        } // dispose

        /**
         * Disposes only the pre-state iterator, then has the interface manager dispose its own
         * pre-state elements.
         */
        void disposePreStateObjects()
        {
            if (m_preStateChangeIter != null)
            {
                m_preStateChangeIter.dispose();
                m_preStateChangeIter = null;
            }
            oracle.sysman.oii.oiic.OiicSessionInterfaceManager.getInterfaceManager().disposePreStateChangeElements();
        }

        /**
         * Finalization calls dispose as well.
         */
        @Override
        public void finalize()
        {
            this.dispose();
        } /* end of finalize */

        @Override
        public String getName()
        {
            // Reports the runtime class name of this inner class.
            return getClass().getName();
        }

        @Override
        public int getNext()
        {
            return m_nextInd;
        }
    } // class OiicSelCompsInstall
} // class OiicInstallSession
