/*
 * Builds, shows and logs the install summary for a wizard step, and tidies per-home session state
 * when the page is left. initialize looks for an optional ship-home summary template through a
 * properties file in the scratch path. processSummaryFile reads that template and replaces its
 * %-delimited placeholders with session or component variable values. logDialog builds one summary
 * block in writeSummaryInformation, choosing either the language add-on sections or the normal
 * ones, and sends it through logMessage. doOperation refreshes the inventory and interface-manager
 * fields those writers read, cleans up home and library data when the base result is not 1, and in
 * silent mode ends the wizard if writeSpaceInfo flagged a remote disk shortfall.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicLangAddonSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSummaryInformation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Extends the wizard chain dialog element; m_varOwner, m_session and m_wizardPageID used below
 * come from the base class.
 */
public class OiifwSummaryWCDE extends OiifbWizChainDlgElem {

    /**
     * Session taken from the variable owner in the constructor; it is cast to an install session,
     * so the owner must hold one.
     */
    OiicInstallSession m_instSession;
    /**
     * Set once record() has succeeded, so the session is recorded at most once per instance; it
     * stays false after a failed attempt, so the next call tries again.
     */
    boolean m_bRecord = false;

    /**
     * the panel class name
     */
    public static final String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpSummaryPanel";

    /**
     * the interface manager link, to send the messages
     */
    private OiicSessionInterfaceManager m_interfaceManager;

    /**
     * the inventory information
     */
    private OiiiInstallInventory m_inventory;

    /**
     * the stage inventory information
     */
    private OiiiStageInventory m_stageInventory;

    /**
     * the next index (wizard page ID) to the panel
     */
    private int m_iNextIndex;

    /**
     * Path of the ship-home summary template found by initialize; null when there is none or the
     * fetched name is empty, which makes processSummaryFile do nothing.
     */
    private String m_sSummaryFile = null;
    /**
     * Template lines, first as read and then replaced by their substituted form; null until
     * processSummaryFile runs with a template.
     */
    private Vector m_oSummaryText = null;
    /**
     * Maps each placeholder found in the template to its value; getText fills the keys and
     * getVariables resolves them.
     */
    private HashMap m_oVariables = null;

    /**
     * logger support
     */
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 1024;

    private static long s_lStartTime;

    /**
     * Three-space indent placed before listed items, and prefixed to every name returned by
     * getCompDisplayName.
     */
    private static final String s_sSpace = "   ";

    /**
     * Line separator for the platform, use it while logging
     */
    private static final String s_sLineSeparator = System.getProperty("line.separator", "\n");

    /**
     * constant string: ------------------------------------------------
     */
    private static final String s_sDelim = "-----------------------------------------------------------------------------";

    /**
     * variable - summary info
     */
    private static final String s_sSummaryDir = "summaryDir";

    /**
     * variable - summary info
     */
    private static final String s_sSummaryFile = "summaryFile";

    /**
     * variable - summary info
     */
    private static final String s_sSummaryFileExtn = "summaryFileExtn";

    /**
     * summary file is always assumed to be in UTF-8 char-set
     */
    private static final String s_sCharset = "UTF-8";

    /**
     * delimiter for variables in summary file
     */
    private static final String s_sDelimiter = "%";
    
    /**
     * delimiter for variables in summary file
     * This is the one separating fields in a variable construct
     */
    private static final String s_sDelimiter2 = ":";

    /**
     * connector for summary info from ship-home
     */
    private static final String s_sConnector = "_";
    /**
     * Properties file read from the scratch path by initialize; its keys are built as <top-level
     * name>[_<DEP_MODE value>]_<suffix>.
     */
    private static final String s_sShInfoFile = "shiphomeinfo.properties";

    // the summary Information object
    private OiicSummaryInformation m_summaryInfo;
    /**
     * Set by writeSpaceInfo when a remote node lacks space on a volume not on CFS; doOperation
     * checks it in silent mode.
     */
    private boolean m_errorRemoteDiskSpace = false;
    /**
     * Accumulates one formatted message per short remote volume, joined with no separator;
     * doOperation logs it.
     */
    private String m_errorRemoteDiskSpaceMessage = "";

    /**
     * constructor
     */
    public OiifwSummaryWCDE(OiisVariableOwner vo) {
        // Delegates with next index -1, which getNext returns unchanged.
        this(vo, -1);
    }

    /**
     * constructor
     */
    public OiifwSummaryWCDE(OiisVariableOwner vo, int nextIndex) {
        super(vo);
        // The cast requires the owner's session to be an install session, otherwise construction
        // fails with ClassCastException.
        m_instSession = (OiicInstallSession) vo.getSession();
        setDisplayControlVariable("SHOW_SUMMARY_PAGE");
        setHelpKey("OiifwSummaryWCDE");
        setWizPanelClassName(s_panelClass);
        m_wizardPageID = 101;
        m_iNextIndex = nextIndex;
    }

    /**
     * override <i>initialize</i> to do this control's work, if any.
     */
    public void initialize() throws OiifbEndIterateException {
        // invalidate the OUT-OF-SPACE info, as user might not have noticed the prereq agent's
        // recommendation
        OiiodDepEngine depEngine = m_instSession.getDepEngine();
        depEngine.invalidateVolumeInfo();

        super.initialize();
        // Language add-on sessions skip the ship-home template lookup entirely, leaving
        // m_sSummaryFile null.
        if (!OiicPullSession.isLangAddonMode()) {
            // look for ship-home summary information
            String sTempLoc = System.getProperty("oracle.installer.scratchPath");
            // Without the oracle.installer.scratchPath property no template lookup happens.
            if (sTempLoc != null) {
                 String localFile = OiixPathOps.concatPath(sTempLoc, s_sShInfoFile);
                 Properties props =  null;
                 // props becomes non-null only after the stream opens, so a missing file leaves it
                 // null and skips the lookup; a failure inside load leaves a partly filled
                 // Properties object that is still used.
                 try {
                     FileInputStream fs = new FileInputStream(localFile);
                     props = new Properties();
                     props.load(fs);
                     fs.close();
                 }
                 catch (IOException e) {
                     // no problem, ignore
                 }
                 if (props != null) {
                     // get the top level component selected
                     OiisVariable topLevelCompName = m_varOwner.getVariable("ToplevelComp");
                     OiisVariable installType = m_varOwner.getVariable("DEP_MODE");

                     // The ToplevelComp variable must exist and hold an OiiiCompInstallID. Its
                     // name is suffixed with the DEP_MODE value when that variable exists; e.g.
                     // compA with DEP_MODE Typical gives compA_Typical, so the lookups use
                     // compA_Typical_summaryDir, compA_Typical_summaryFile and
                     // compA_Typical_summaryFileExtn.
                     String name = ((OiiiCompInstallID)topLevelCompName.getValue()).getName();
                     if (installType != null) {
                         name = name + s_sConnector + installType.getValueAsString();
                     }
                     OiiiSourceAccess sacc = m_session.getSourceAccess();
                     // A missing key passes null for that part; the returned path, if any, becomes
                     // the template location.
                     String propFileName = sacc.fetchSummaryFile(props.getProperty(name + s_sConnector + s_sSummaryDir),
                                                                 props.getProperty(name + s_sConnector + s_sSummaryFile),
                                                                 props.getProperty(name + s_sConnector + s_sSummaryFileExtn));
                     if (propFileName != null) {
                         OiiolTextLogger.appendText("summary properties filename: " + propFileName);
                         // The path is published as the oracle.installer.shsummary system
                         // property; an empty path is kept in the property but turned into null
                         // for m_sSummaryFile.
                         System.setProperty("oracle.installer.shsummary", propFileName);
                         m_sSummaryFile = propFileName;
                         if (m_sSummaryFile.length() == 0) {
                             m_sSummaryFile = null;
                         }
                     } else {
                         // A null result sets the property to an empty string and leaves
                         // m_sSummaryFile as it was.
                         System.setProperty("oracle.installer.shsummary", "");
                     }
                 }
            }
        }
    }

    /**
     * Returns null until processSummaryFile has run with a template; after that the lines hold
     * substituted values.
     */
    public Vector getSummaryText() {
        return m_oSummaryText;
    }

    /**
     * The three steps must run in this order: getText fills the raw lines and placeholder keys,
     * getVariables resolves the keys, and getInstantiatedText rewrites the lines with them. Each
     * call rebuilds both fields from the file.
     */
    public void processSummaryFile() {
        // process the summary file (contain formatting information for install summary panel)
        // create array of strings, retain the variables, and instantiate the variables
        if (m_sSummaryFile != null) {
            getText();
            getVariables();
            getInstantiatedText();
        }

    }

    // extract the file text into a Vector
    private void getText() {
        // Both collections are recreated, so a repeated call does not mix earlier lines or
        // placeholders into the new ones.
        m_oSummaryText = new Vector();
        m_oVariables = new HashMap();
        try {
            // The template is decoded as UTF-8 whatever the platform default charset is.
            BufferedReader br = new BufferedReader(
                                new InputStreamReader(
                                new FileInputStream (m_sSummaryFile),s_sCharset)); 
            String str = null;
            while( (str = br.readLine()) != null) {
                // Each line is kept verbatim and also scanned for placeholders delimited by %,
                // which become keys of m_oVariables.
                m_oSummaryText.add(str);
                // also look for the variables
                OiixFileOps.getVariablesFromString(str, m_oVariables, s_sDelimiter);
            }
            br.close();
        }
        catch (Exception err) {
           // information only - continue.
           if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
               // Any failure, such as a missing file or a decoding error, is only logged at
               // detailed level; lines read before it stay in m_oSummaryText and processing
               // continues with them.
               OiiolTextLogger.appendText(err.getMessage(), OiiolTextLogger.LOG_DETAILED);
           }
        }
    }

    // fill up the variable (hashMap) with their respective values. Make them as key for lookup.
    private void getVariables() {
        // Keys are copied to an array first because the loop puts lowercased keys into the same
        // map, which would disturb an iterator over its live key set.
        int numVar = m_oVariables.size();
        Object[] varArr = m_oVariables.keySet().toArray();
        for(int i=0;i<numVar;i++) {
           String sSubstitute = (String)varArr[i];
           String replace = sSubstitute;
           int len = sSubstitute.length();
           // Strips the first and last character, the enclosing delimiters: %ORACLE_HOME% becomes
           // ORACLE_HOME, and %compA:1.0:LOC% becomes compA:1.0:LOC.
           String sVar = sSubstitute.substring(1, len-1);
           // split the var, if there are more than one parts...
           StringTokenizer st = new StringTokenizer(sVar, s_sDelimiter2);
           int numTokens = st.countTokens(); 
           // this is a component variable: component, version, variable name
           if (numTokens >= 3) {
              String compName = st.nextToken();
              String version = st.nextToken();
              OiiiCompInstallID compId = new OiiiCompInstallID(compName, new OiiiVersion(version), OiixPlatform
                        .getCurrentPlatformVector());
   
              OiisCompInstallation oCompIns = m_session.getCompInstall(compId);
              // If the component, its context or the variable is missing, replace keeps the
              // placeholder text itself.
              if (oCompIns != null) {
                  OiisCompContext oContext = oCompIns.getContext();
                  if (oContext != null) {
                     OiisVariable oCompVar = oContext.getVariable(st.nextToken());
                     if (oCompVar != null) {
                        replace = oCompVar.getValueAsString();
                     }
                  }
              }
           }
           else {
               // With one or two parts the whole inner text is used as a session variable name, so
               // a:b is looked up as the name a:b.
               OiisVariable oVal = m_varOwner.getVariable(sVar);
               if (oVal != null) {
                   replace = oVal.getValueAsString();
               }
           }
           // keep the original text if the variable has no value
           if (replace == null) {
               replace = sSubstitute;
           }
           // The value is stored under the lowercased placeholder; a placeholder with upper-case
           // letters keeps its original-case key in the map as well.
           m_oVariables.put(sSubstitute.toLowerCase(), replace);
        }
    }
    
    // get the instantiated text
    private void getInstantiatedText() {
        // Each line goes through OiixFileOps.processString with the resolved map and the %
        // delimiter; the new Vector replaces the raw lines in one assignment.
        Vector oInstantiatedText = new Vector();
        int numLines = m_oSummaryText.size();
        for (int i =0; i<numLines; i++) {
            oInstantiatedText.add(OiixFileOps.processString((String)m_oSummaryText.elementAt(i), m_oVariables, s_sDelimiter));
        }
        m_oSummaryText = oInstantiatedText;
    }

    /**
     * the overiding dispose method
     */
    public void dispose() {
        super.dispose();
    }

    /**
     * no wizard panel preparation is needed here.
     */
    public void setWizPanel() {

    }

    /**
     * return the next index (wizard page index) to this panel
     * 
     * @return the next index (wizard page index) to this panel
     */
    public int getNext() {
        return m_iNextIndex;
    }

    /**
     * do what is needed to be done, when the user presses "Next" or "Previous"
     * 
     * @param isBack
     *            if the direction is Next (false) or Previous (true)
     * @return the location to go to
     */
    public int doOperation(boolean isBack) throws OiifbEndIterateException {
        // These three fields are refreshed on every move, before the base operation, because
        // logMessage and getCompDisplayName read them; they are null until the first call here.
        m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        m_inventory = m_instSession.getInstallAreaControl().getInstallInventory();
        m_stageInventory = m_instSession.getSourceAccess().getStageInventory();
        // Cleanup below runs for every base result other than 1; a result of 1 skips recording and
        // home cleanup but still reaches the silent-mode disk check.
        int retVal= super.doOperation(isBack);

        if (retVal != 1) {
            // Recording happens at most once per element; see record().
            record();
			
            // reset exitonback property
            System.getProperties().setProperty("oracle.installer.exitonback", "false");
            // The home path is canonicalized before being used as a key into the table from
            // getOhLocName.
            OiicSessionContext oContext = m_instSession.getSessionContext();
        OiisVariable ohomeLoc = oContext.getVariable("ORACLE_HOME");
        // get ORACLE_HOME now
        String sHomeLoc = OiixPathOps.getNativeCanonicalPath((String) ohomeLoc.getValue());
        Hashtable vNewHomes = m_instSession.getOhLocName();
        int nNewHomes = vNewHomes.size();
        // check whether this was the new oracle home created during installation
        if (vNewHomes.remove(sHomeLoc) == null) {
            Enumeration locs = vNewHomes.keys();
            OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl) OiiiInstallAreaControl
                    .getInventoryAreaControl();
            OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
            Vector vHomes = oInventory.getHomes();
            int iSize = -1;
            if (vHomes != null) {
                iSize = vHomes.size();
            } else {
                iSize = 0;
            }
            // remove the new Oracle Home info
            for (int i=0; i<nNewHomes; i++) {
                // find out any other oracle home that was created in this session
                String sUnusedLoc = (String) locs.nextElement(); 
                OiiiOracleHomeInfo homeInfo = oInventory.getHomeWithLocation(sUnusedLoc);
                if (homeInfo != null) {
                    OiiolTextLogger.appendText(
                                    "removing the new home entry from inventory: " + homeInfo.getLocation(),
                                    OiiolTextLogger.LOG_TRACE);
                    vHomes.removeElement(homeInfo);
                    // The break limits removal to a single inventory home per call.
                    break;   
                }
            }
        }

        // remove the entries from the copied libs list in opatch for that oracle home
        Hashtable entries = m_instSession.getCopiedLibs();
        // The copied-library table is keyed by the Integer home index, so the entry for the
        // current index is dropped before deleteUnusedLibs runs.
        entries.remove(new Integer(m_instSession.getOHIndex()));
	// deleting unused libraries
	m_instSession.deleteUnusedLibs();
        
            // deinitalize the session parameters
            m_instSession.deleteUnusedOHData((String) ohomeLoc.getValue()); 
            // Per-home data is deleted using the raw ORACLE_HOME value, not the canonical path,
            // and then the session parameters are reset.
            m_instSession.resetParams();
            
        }
        
        // m_errorRemoteDiskSpace is set only by writeSpaceInfo, so a shortfall is seen here only
        // after a summary was written. In silent mode the accumulated messages are logged, then
        // the wizard ends with an exception unless oracle.installer.ignoreDiskWarning is "true"
        // (Boolean.getBoolean, case-insensitive), in which case a continue message is logged
        // instead.
        if (OiicPullSession.isSilentMode() && m_errorRemoteDiskSpace) {
	   logMessage(m_errorRemoteDiskSpaceMessage);
           boolean bIgnore = Boolean.getBoolean("oracle.installer.ignoreDiskWarning");
           if (!bIgnore) {
                String mesg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                      "S_NOT_ENOUGH_DISK_SPACE_REMOTE_ERROR");
                logMessage(mesg);
	        throw new OiifbEndIterateException(mesg);
           }
           else {
               String mesg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                      "S_NOT_ENOUGH_DISK_SPACE_REMOTE_CONTINUE");
               logMessage(mesg);
           }
        }
        

        return retVal;
    }

    /**
     * get the display name of the dialog element
     * 
     * @return the display name
     */

    public String getDisplayName() {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY");
    }

    /**
     * Acts only in record mode. Any exception from the session's record is swallowed, and since
     * m_bRecord is set only after the call returns, a failed attempt is retried on the next call.
     */
    public void record() {
        if (OiicPullSession.isRecordMode()) {
            try {
                if( m_bRecord == false ) {
                    m_instSession.record();
                    m_bRecord = true;
                }
            } catch (Exception e) {
                // ignore any exception
            }
        }

    }

	/**
	 * After the base dialog logging, appends the full summary block.
	 */
	public void logDialog() {
		super.logDialog();
		writeSummaryInformation(OiicPullSession.isSilentMode());		
	}

    private void writeSummaryInformation(boolean bSilent)
    {

        // Resets the reinstall-session system property each time a summary is written.
        System.setProperty("oracle.installer.reinstallsession","false");
        // get the summary information object
        m_summaryInfo = new OiicSummaryInformation(m_instSession);

        // A fresh OiicSummaryInformation was built just above, before any section, because
        // writeProductInfo and writeSpaceInfo read m_summaryInfo. The block starts with a line
        // separator and the delimiter line.
        StringBuffer sb = new StringBuffer(s_sLineSeparator + s_sDelim);
        sb.append(s_sLineSeparator);
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY"));
        sb.append(s_sLineSeparator);

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
             OiiolTextLogger.appendText("Summary info started being written", OiiolTextLogger.LOG_DETAILED);
        }

        // global settings: same in both the cases.
        writeGlobalSettingsInfo(sb);

        // Add-on sessions list upgraded languages, space and added components; other sessions list
        // selected languages, space, product changes and then the ship-home template text. Global
        // settings come first in both.
        if (OiicPullSession.isLangAddonMode())
        {
             writeUpgradedLangsInfo(sb);
             writeSpaceInfo(sb);

             writeLangAddonProductInfos(sb);

        }
        else
        {

            writeProductLanguageInfo(sb);
            writeSpaceInfo(sb);

            writeProductInfo(sb);

            writeInstallSummaryInfo(sb);
        }

        // The closing delimiter has no trailing separator; the whole block goes out as one
        // message, subject to logMessage's API-mode rule.
        sb.append(s_sDelim);

        // finally send the summary taking care of the custom summary.

        logMessage(sb.toString());
    }
    // write out the summary info from ship-home, if needed
    private void writeInstallSummaryInfo(StringBuffer sb) {
        // The template is processed lazily on first use; with no template file m_oSummaryText
        // stays null and nothing is appended. Once set, the text is reused by later summaries
        // without reading the file again.
        if (m_oSummaryText == null) {
            // initialize the text here itself!!
            processSummaryFile();
        }
        
           // Template text starts after a line separator, one output line per template line.
           if (m_oSummaryText != null) {
               int numLines = m_oSummaryText.size();
               sb.append(s_sLineSeparator);
               for (int i=0; i<numLines; i++) {
                   sb.append(m_oSummaryText.elementAt(i) + s_sLineSeparator);
               }
           }
    }


    private void writeProductInfo(StringBuffer sb) {
        // Section labels are read once from the runtime resource bundle and reused below.
        String deinstallStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_ONEOFF_DEINSTALL_STRING");
        String reinstallStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_REINSTALL");
        String downgradeStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_DOWNGRADES");
        String upgradeStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_UPGRADES");
        String newStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_NEW_INSTALL");
        String inMachineStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_INMACHINE");

        int nReIns = 0;
        int nDowngrades = 0;
        int nUpgrades = 0;
        int nNew = 0;
        int nInMachine = 0;
        int nDeIns = 0;

        OiiodDepEngine depEngine = m_instSession.getDepEngine();
        m_instSession.getSessionPlan().getSuccessfulAdditions(10);
        Vector comps = depEngine.getCompsToInstallAsOhVector();
        depEngine.getSelectedPatchSetsAsOhVector();

        // The four install lists come from the freshly built m_summaryInfo; each becomes a section
        // only when it is non-empty.
        List vNewInstalls = m_summaryInfo.getComponentsForInstall();
        List vReinstalls = m_summaryInfo.getComponentsForReinstall();
        List vUpgrades = m_summaryInfo.getComponentsForUpgrade();
        List vDowngrades = m_summaryInfo.getComponentsForDowngrade();

        // -------------------- start writing summary info
        nNew = vNewInstalls.size();
        nReIns = vReinstalls.size();
        nUpgrades = vUpgrades.size();
        nDowngrades = vDowngrades.size();
        Integer nProds = null;
        
        // de-installations
        List oOneoffs = depEngine.getOneoffsToDeinstall();
        List oMiniPatchsets = depEngine.getMiniPatchsetsToDeinstall();
        Map oConflictingOneoffs = depEngine.getConflictingOneoffs();
        Set oOneOffsList = oConflictingOneoffs.keySet();
        // The de-install count adds the keys of the conflicting map, which are OiiiOneoffIdOhPair
        // objects, to the size of the one-off list; e.g. 2 conflicting pairs and 3 one-offs give
        // 5.
        nDeIns = oOneOffsList.size() + oOneoffs.size();


        // one-offs to be de-installed
        if (nDeIns != 0)
        {
            // now get the string corresponding to this number
            nProds = new Integer(nDeIns);

            // Each section heading is its label followed by S_PRODUCTS with the count as the only
            // format argument; e.g. a count of 5 passes Integer 5.
            String sProductInformation = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PRODUCTS", new Object[] { nProds });
            
            // now append it to the string buffer
            sb.append(deinstallStr);
            sb.append(sProductInformation);
            sb.append(s_sLineSeparator);

            // conflicting one-offs first
            OiiiOneoffInstallID oID = null;
            OiiiOneoffIdOhPair oOneoffIdOhPair = null;
            Iterator iter = oOneOffsList.iterator();
            while (iter.hasNext())
            {
                oOneoffIdOhPair = (OiiiOneoffIdOhPair)iter.next();
                oID = oOneoffIdOhPair.getOneoffID();
                sb.append(s_sSpace);

                // Each conflicting pair is worded by its kind: a one-off uses its display string,
                // anything else the mini-patchset display string.
                if (oOneoffIdOhPair.isOneoff()) {
                    sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_CONFLICTING_ONE_OFF",
                                                           new String[] {oID.getDisplayString()}));
                }
                else
                 {
                    sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_CONFLICTING_MINIPS",
                                                           new String[] {oID.getDisplayStringForMiniPatchset()}));
                 }
                
                sb.append(s_sLineSeparator);
            }
            
            // the rest
            int iSize = oOneoffs.size();
            // Plain one-offs follow the conflicting entries, each on its own indented line.
            for (int k = 0; k < iSize; k++)
            {
                oID = (OiiiOneoffInstallID) oOneoffs.get(k);
                sb.append(s_sSpace);
                sb.append(oID.getDisplayString());
                sb.append(s_sLineSeparator);
            }

            // the mini patches too
            iSize = oMiniPatchsets.size();
            // Mini-patchsets are written inside this same section, after the one-offs.
            for (int k = 0; k < iSize; k++)
            {
                oID = (OiiiOneoffInstallID) oMiniPatchsets.get(k);
                sb.append(s_sSpace);
                sb.append(oID.getDisplayStringForMiniPatchset());
                sb.append(s_sLineSeparator);
            }
        }


        // new installations
        if (nNew != 0)
        {
            // now get the string corresponding to this number
            nProds = new Integer(nNew);

            String sProductInformation = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_PRODUCTS", new Object[] { nProds });
            
            // now append it to the string buffer
            sb.append(newStr);
            sb.append(sProductInformation);
            sb.append(s_sLineSeparator);

            // now step through the vector vNewInstalls
            int iSize = vNewInstalls.size();
            for (int k = 0; k < iSize; k++)
            {
                // Components to be installed are named from the stage inventory (second argument
                // true).
                sb.append(getCompDisplayName((OiiiCompInstallID) vNewInstalls.get(k), true));
                sb.append(s_sLineSeparator);
            }
        }


        // Reinstalls use the same layout as new installs; the section order is fixed: de-install,
        // new, reinstall, upgrade, downgrade, already installed.
        if (nReIns != 0)
            {
                // now get the string corresponding to this number
                nProds = new Integer(nReIns);

                String sProductInformation = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PRODUCTS",
                        new Object[] { nProds });

                // now append it to the string buffer
                sb.append(reinstallStr);
                sb.append(sProductInformation);
                sb.append(s_sLineSeparator);

                // now step through the vector vReinstalls
                int iSize = vReinstalls.size();
                for (int k = 0; k < iSize; k++)
                {
                    sb.append(getCompDisplayName((OiiiCompInstallID) vReinstalls.get(k), true));
                    sb.append(s_sLineSeparator);
                }
            }
            
            
        if (nUpgrades != 0)
        {
            // now get the string corresponding to this number
            nProds = new Integer(nUpgrades);

            String sProductInformation = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_PRODUCTS", new Object[] { nProds });

            // now append it to the string buffer
            sb.append(upgradeStr);
            sb.append(sProductInformation);
            sb.append(s_sLineSeparator);

            // now step through the vector vUpgrades
            int iSize = vUpgrades.size();
            for (int k = 0; k < iSize; k++)
            {
                sb.append(getCompDisplayName((OiiiCompInstallID) vUpgrades.get(k), true));
                sb.append(s_sLineSeparator);
            }
        }


        if (nDowngrades != 0)
            {
                // now get the string corresponding to this number
                nProds = new Integer(nDowngrades);

                String sProductInformation = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PRODUCTS",
                        new Object[] { nProds });

                // now append it to the string buffer
                sb.append(downgradeStr);
                sb.append(sProductInformation);
                sb.append(s_sLineSeparator);

                // now step through the vector vDowngrades
                int iSize = vDowngrades.size();
                for (int k = 0; k < iSize; k++)
                {
                    sb.append(getCompDisplayName((OiiiCompInstallID) vDowngrades.get(k), true));
                    sb.append(s_sLineSeparator);
                }
            }
        
        // already installed
        
        // now get all the components that will be in-the-machine
        // since, these are already-installed.
        comps = depEngine.getAlreadyIntalledCompsAsOhVector();
        // Already-installed entries are OiiiCompIdOhPair objects; their names come from the
        // installed inventory (argument false), using each component's home index.
        nInMachine = comps.size();
        if (nInMachine != 0)
        {
            // now get the string corresponding to this number
            nProds = new Integer(nInMachine);

            String sProductInformation = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_PRODUCTS", new Object[] { nProds });

            // now append it to the string buffer
            sb.append(inMachineStr);
            sb.append(sProductInformation);
            sb.append(s_sLineSeparator);


            // now step through the vector comps
            for (int k = 0; k < nInMachine; k++)
            {
                OiiiCompIdOhPair coh = (OiiiCompIdOhPair) comps.elementAt(k);
                OiiiCompInstallID cid = coh.getCompID();
                sb.append(getCompDisplayName(cid, false));
                sb.append(s_sLineSeparator);
            }
        }
    }
    
    private void writeLangAddonProductInfos(StringBuffer sb)
    {
        // Heading OIIFP1001, then one indented stage-inventory name per entry of the plan's
        // successful additions, each entry cast to OiiiCompInvEntry.
        String s = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFP1001");
        sb.append(s);
        sb.append(s_sLineSeparator);
        Vector installIEs = m_instSession.getSessionPlan().getSuccessfulAdditions(10);
		
        for ( int i = 0; i < installIEs.size(); i++) {
            OiiiCompInstallID compID = ((OiiiCompInvEntry)installIEs.elementAt(i)).getCompInstallID();
            String currentCompName = getCompDisplayName(compID, true);
            sb.append(currentCompName);
            sb.append(s_sLineSeparator);
        }
    }

    
    
    
    // get the space information
    private void writeSpaceInfo(StringBuffer sb)
    {
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_SUMMARY_TREE_SPACE"));
        sb.append(s_sLineSeparator);

        // Each local volume maps to a long[4] read as required size, temporary size, space per
        // drive and available space; index 0 is not shown in the text.
        Map volumesLocal = m_summaryInfo.getVolumeDetailsLocal();

        String sVolume = null;

        long lAvailSpace = 0l;
        long lReqSize = 0l;
        long lSpacePerDrive = 0l;
        long lTempSize = 0l;

        String sReqSpace = null;
        String sAvailSpace = null;
        String sTempSpace = null;
        String sLabel = null;

        Iterator iter = volumesLocal.keySet().iterator();
        while (iter.hasNext())
        {
          	// get the volume and its details
            sVolume = (String) iter.next();
            long[] volDetails = (long[]) volumesLocal.get(sVolume);

            // get the details in long format
            lReqSize = volDetails[0];
            lTempSize = volDetails[1];
            lSpacePerDrive = volDetails[2];
            lAvailSpace = volDetails[3];

            // construct the display string
            sReqSpace = OiixPathOps.getDiskSpaceString(lSpacePerDrive, 1);
            sTempSpace = OiixPathOps.getDiskSpaceString(lTempSize, 2);
            if (lSpacePerDrive > lAvailSpace)
            {
                sAvailSpace = OiixPathOps.getDiskSpaceString(lAvailSpace, 2);
            }
            else
            {
                sAvailSpace = OiixPathOps.getDiskSpaceString(lAvailSpace, 1);
            }

            // With temporary space the label takes four arguments: per drive 500 and temp 200
            // select S_SUMMARY_INFO_SPACE2 with volume, 500, 200, available; per drive 500 and
            // temp 600 select S_SUMMARY_INFO_SPACE3 with the temp size in both the second and
            // third slots. Without temporary space S_SUMMARY_INFO_SPACE takes three.
            if (lTempSize > 0)
            {
                // now construct the multiple-arg string
                String[] obj = new String[4];

                obj[0] = sVolume;
                obj[1] = sReqSpace;
                obj[2] = sTempSpace;
                obj[3] = sAvailSpace;

                if (lSpacePerDrive > lTempSize)
                {
                    sLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_SUMMARY_INFO_SPACE2");
                    sLabel = MessageFormat.format(sLabel, obj);
                }
                else
                {
                    obj[1] = sTempSpace; 
                    sLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_SUMMARY_INFO_SPACE3");
                    sLabel = MessageFormat.format(sLabel, obj);
                }
            }
            else
            {
                // now construct the multiple-arg string
                String[] obj = new String[3];

                obj[0] = sVolume;
                obj[1] = sReqSpace;
                obj[2] = sAvailSpace;

                sLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_SUMMARY_INFO_SPACE");
                sLabel = MessageFormat.format(sLabel, obj);
            }

            // send the info
            // hide volume/drive if space requirement is 0
            if (lSpacePerDrive > 0) {
                sb.append(s_sSpace);
                sb.append(sLabel);
                sb.append(s_sLineSeparator);
            }
        }    	
    	
		// for cluster
		if (m_summaryInfo.displayClusterSpace() && !m_summaryInfo.allVolsShared())
		{
	        String sClusterLabel = null;
            String[] remoteNodes = m_summaryInfo.getRemoteNodeNames();
            String clusterNodes = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_REMOTE_NODES");
            sb.append(clusterNodes);
            sb.append(s_sLineSeparator);	        
            long lAvailSpaceCluster = 0;
            String sAvailSpaceCluster = null;
            for (int j=0; j<remoteNodes.length; j++) {
                // Node names use a 12-space indent and their volume lines a 16-space indent.
                sb.append("            ");
                sb.append(remoteNodes[j]);
                sb.append(s_sLineSeparator);            
				Map volumeRemote = m_summaryInfo.getVolumeDetailsRemote(remoteNodes[j]);
				Iterator remoteIter = volumeRemote.keySet().iterator();
				while (remoteIter.hasNext()) {
					// get the volume and its details
					sVolume = (String)remoteIter.next();
					// Volumes on CFS are skipped for every node.
					if (!m_summaryInfo.isVolumeOnCFS(sVolume)) {
						long[] volDetails = (long[]) volumeRemote.get(sVolume);
	                    
						// get the details in long format
						lAvailSpaceCluster = volDetails[0];
						lReqSize = volDetails[1];
	                    
						// construct the display string
						sReqSpace = OiixPathOps.getDiskSpaceString(lReqSize, 1);
						sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster, 1);
						// A shortfall on any remote volume sets m_errorRemoteDiskSpace and appends
						// a message naming volume and node; nothing in this class sets the flag
						// back to false, so it stays set for later summaries.
						if (lReqSize > lAvailSpaceCluster)
						{
							sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster, 2);
				            m_errorRemoteDiskSpace = true;
				            String[] msgArr1 = new String[2];
				            msgArr1[0] = sVolume;
				            msgArr1[1] = remoteNodes[j]; 
				            String errMsg = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                "S_NOT_ENOUGH_DISK_SPACE_REMOTE_MESSAGE"), msgArr1);
				            m_errorRemoteDiskSpaceMessage += errMsg;
			        	}
			            else 
			            {
							sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster, 1);
			            }

						String[] clusterobj = new String[3];
	                    
						clusterobj[0] = sVolume;
						clusterobj[1] = sReqSpace;
						clusterobj[2] = sAvailSpaceCluster;
	                    
						sClusterLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
																	 "S_CLUSTER_SUMMARY_INFO_SPACE");
						sClusterLabel = MessageFormat.format(sClusterLabel, clusterobj);
						// send the info
						sb.append("                ");
						sb.append(sClusterLabel);
						sb.append(s_sLineSeparator);
					}
				}
			}
		}

    }

    // write the language information
    private void writeProductLanguageInfo(StringBuffer sb)
    {
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_SUMMARY_TREE_LANG"));
        sb.append(s_sLineSeparator);

        OiicSessionContext oContext = m_instSession.getSessionContext();
        Vector sLangs = null;

        // for patch-sets, get the languages corresponding to all installed components
        if (m_instSession.getSelTopLevelCompID().getCompType() == 4) {
            sLangs = getPatchsetLangs();
        }
        else {
            OiisVariable oLangs = oContext.getVariable("SELECTED_LANGUAGES");
            String[] strLangs = (String[]) oLangs.getValue();
            sLangs = OiixLanguage.getLangsVector(strLangs);
        }
        for (int i = 0; i < sLangs.size(); i++)
        {
            Locale l = (Locale) sLangs.elementAt(i);
            // check for Nationalized display first
            String displayString = OiixLanguage.getDisplayName(l);
            // A null localized name falls back to the Locale's display language in the JVM default
            // locale.
            if (displayString == null) {
                displayString = l.getDisplayLanguage();
            }
            sb.append(s_sSpace);
            sb.append(displayString);
            sb.append(s_sLineSeparator);
        }
    }

    // write the upgraded languages for each top-level component
    private void writeUpgradedLangsInfo(StringBuffer sb)
    {
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFP1000"));
        sb.append(s_sLineSeparator);

        OiicSessionContext oContext = m_instSession.getSessionContext();
        // The cast requires a language add-on session; writeSummaryInformation calls this only in
        // that mode.
        Vector tlcIntersectionVector = ((OiicLangAddonSession) m_instSession).getTopLevelComponentIntersection();
        for (int i = 0; i < tlcIntersectionVector.size(); i++)
        {
            OiiiCompInstallID compInstallID = (OiiiCompInstallID) tlcIntersectionVector.elementAt(i);
            // a patch-set is only listed when it is the only top-level component
            if (compInstallID.getCompType() != 4 || tlcIntersectionVector.size() <= 1)
            {
                Vector upgradedLangs = null;
                // Type-4 components use SELECTED_LANGUAGES; others use the upgrade languages of
                // their component installation, and a null list skips that component, heading
                // included.
                if (compInstallID.getCompType() == 4)
                {
                    OiisVariable oLangs = oContext.getVariable("SELECTED_LANGUAGES");
                    String[] strLangs = (String[]) oLangs.getValue();
                    upgradedLangs = OiixLanguage.getLangsVector(strLangs);
                }
                else
                {
                    OiisCompInstallation oCompInstall = m_instSession.getCompInstall(compInstallID);
                    upgradedLangs = oCompInstall.getUpgradeLangs();
                }

                if (upgradedLangs != null)
                {
                    String tlcHeading = getCompDisplayName(compInstallID, true);
                    sb.append(tlcHeading);
                    sb.append(s_sLineSeparator);

                    for (int j = 0; j < upgradedLangs.size(); j++)
                    {
                        Locale l = (Locale) upgradedLangs.elementAt(j);
                        // check for Nationalized display first
                        String displayString = OiixLanguage.getDisplayName(l);
                        if (displayString == null) {
                            displayString = l.getDisplayLanguage();
                        }
                        // Languages get a six-space indent under the component heading.
                        sb.append("      " + displayString);
                        sb.append(s_sLineSeparator);
                    }
                }
            }
        }
    }

    // get all the languages of the components being installed for a patchset
    public Vector getPatchsetLangs()
    {
        // vector to hold languages, to be returned
        Vector retVect = null;
        Vector vLangs = null;

        // get all the entries from session plan, to be installed
        Vector installIEs = m_instSession.getSessionPlan().getSuccessfulAdditions(10);
        // hashtable of unique languages (Locale objects)
        Hashtable hLangs = new Hashtable(5);

        // ==============
        // get the minimal set of languages which need to be readied/installed
        // ==============
        OiiiCompInvEntry oEntry;
        // step through all the components
        int iSize = installIEs.size();
        // Only plan entries with component type 2 contribute languages; the table keyed by Locale
        // drops duplicates. Example: entries with [en, fr] and [fr, de] give en, fr and de once
        // each.
        for (int i = 0; i < iSize; i++)
        {
            // get the inventory entry
            oEntry = (OiiiCompInvEntry) installIEs.elementAt(i);
            if (oEntry.getCompInstallID().getCompType() == 2)
            {

                vLangs = oEntry.getLanguages();
                // step through the languages
                int iLangs = vLangs.size();
                for (int j = 0; j < iLangs; j++)
                {
                    // get the language
                    Locale l = (Locale) vLangs.elementAt(j);
                    // see if already existing
                    if (hLangs.get(l) == null)
                    {
                        // language not already existing. Hence add now
                        hLangs.put(l, l);
                    }
                }
            }
        }

        // now convert the hashtable to vector
        retVect = new Vector(hLangs.size());
        // The result order follows Hashtable enumeration, not plan order; with no type-2 entries
        // an empty Vector is returned.
        Enumeration eLangs = hLangs.keys();
        while (eLangs.hasMoreElements())
            retVect.addElement(eLangs.nextElement());

        // return the list of languages
        return retVect;
    }

    private void writeGlobalSettingsInfo(StringBuffer sb) {

        sb.append(OiixResourceBundle
                .getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_TREE_GS"));
        sb.append(s_sLineSeparator);

        //get required OUI vars
        OiicSessionContext oContext = m_instSession.getSessionContext();
        // The source line formats the FROM_LOCATION value into S_SUMMARY_INFO_STAGE.
        OiisVariable oSource = oContext.getVariable("FROM_LOCATION");

        String[] msgArr = {(String) oSource.getValue()};
        String sStgLabel = MessageFormat.format(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_STAGE"), msgArr);
        // send the info
        sb.append("    ");
        sb.append(sStgLabel);
        sb.append(s_sLineSeparator);

        //if the feature is enabled then show the ORACLE_BASE information
        String s = System.getProperty("oracle.installer.useORACLE_BASE");
        // The ORACLE_BASE line is added only when oracle.installer.useORACLE_BASE equals "true",
        // ignoring case.
        if (s != null && s.equalsIgnoreCase("true")) {
            OiisVariable ob = oContext.getVariable("ORACLE_BASE");
            String[] msgArr1 = new String[2];
            msgArr1[0] = (String) ob.getValue();
            String sOBLabel = MessageFormat.format(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_OB"), msgArr1);
            // send the info
            sb.append("    ");
            sb.append(sOBLabel);
            sb.append(s_sLineSeparator);
        }

        OiisVariable oOH = oContext.getVariable("ORACLE_HOME");
        OiisVariable oOHNameVar = oContext.getVariable("ORACLE_HOME_NAME");
        // The home line takes the home path as argument 0 and the home name as argument 1.
        String[] msgArr1 = new String[2];
        msgArr1[0] = (String) oOH.getValue();
        msgArr1[1] = (String) oOHNameVar.getValue();
        String sOHLabel = MessageFormat.format(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_OH"), msgArr1);
        sb.append("    ");
        sb.append(sOHLabel);
        sb.append(s_sLineSeparator);

        // send info on nodes
        String[] remoteNodes = (String[])oContext.getVarValue("REMOTE_NODES");
        String localNode = (String)oContext.getVarValue("LOCAL_NODE");
        // Node lines appear when the local node is non-blank or the remote list is non-empty;
        // OiixFunctionOps.unionStr merges both into one list, written one line per node.
        if (((localNode != null) && (localNode.trim().length() > 0)) || ((remoteNodes != null) && (remoteNodes.length > 0)))
        {

            // compose the node names
            String[] nodeList = OiixFunctionOps.unionStr(localNode, remoteNodes);

            String sNodeNamesLabel;
            String[] sNodeMsg = new String[1];
            for (int i = 0; i < nodeList.length; i++)
            {
                sNodeMsg[0] = nodeList[i];
                sNodeNamesLabel = MessageFormat.format(OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_NODES_INFO"), sNodeMsg);
                // send the info
                sb.append("    ");
                sb.append(sNodeNamesLabel);
                sb.append(s_sLineSeparator);
            }
        }

        // The install type line is skipped in language add-on mode.
        if (!OiicPullSession.isLangAddonMode()) {
	        String sModeLabel;
            OiiiCompInstallID[] cids = m_instSession.getSelTopLevelCompIDs();
            OiiiCompInstallID tlComp = cids[0];
            // Only the first selected top-level component is checked; for type 1 its stage
            // dependency info maps the DEP_MODE value to a mode whose name fills
            // S_SUMMARY_INFO_IT.
            if (tlComp.getCompType() == 1) {

                OiiiStageInventory stageInventory = m_instSession.getSourceAccess().getStageInventory();
                OiiiStageCompInvEntry entry = stageInventory.getStageCompInvEntry(tlComp);

                OiisVariable oDepMode = oContext.getVariable("DEP_MODE");
                String nMode = (String) oDepMode.getValue();

                OiisDepInfo depInfo = entry.getDepInfo();
                OiisDepMode oMode = depInfo.getDepMode(nMode);

                String[] msgArr2 = {oMode.getName()};
                sModeLabel = MessageFormat.format(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_INFO_IT"), msgArr2);

                // send the info
                sb.append("    ");
                sb.append(sModeLabel);
                sb.append(s_sLineSeparator);
            }  
        } 
    }


    private void logMessage(String sMessage)
    {
        // Outside API mode every message is passed on. In API mode a message goes out only when
        // oracle.installer.debug is "true" and oracle.installer.logLevel equals
        // OiiolLogger.FINEST, both ignoring case; an unset level defaults to OiiolLogger.INFO.
        // m_interfaceManager is assigned only in doOperation, which must have run first.
        boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase(
                "true");
        if ((!isAPIMode)
                || (isAPIMode
                        && System.getProperty("oracle.installer.debug", "false").equalsIgnoreCase(
                                "true") && System.getProperty("oracle.installer.logLevel",
                                OiiolLogger.INFO).equalsIgnoreCase(OiiolLogger.FINEST)))
        {
            m_interfaceManager.logMessage(sMessage);
        }
    }

    // get the string to be displayed, from the stage inventory or from the installed inventory
    private String getCompDisplayName(OiiiCompInstallID cid, boolean bStageInv)
    {
        OiiiCompInvEntry entry = null;
        // The stage inventory is looked up by component ID alone; the installed inventory also
        // needs the component's home index from the session. m_stageInventory and m_inventory are
        // set in doOperation.
        if (bStageInv)
        {
            entry = m_stageInventory.getStageCompInvEntry(cid);
        }
        else
        {
            entry = m_inventory.getCompInvEntry(cid, m_instSession.getHomeIndex(cid));
        }
        // Every name carries the s_sSpace indent, so callers append it without extra padding.
        return s_sSpace + entry.getFullDisplayName();
    }
}
