/*
 * Holds the shared startup logic of an installer-style application. It reads a resource bundle
 * named after the app to learn which command-line options exist and what their defaults are. It
 * parses arguments into prefixed system properties and keeps name=value arguments in a separate
 * table with lower-cased names. setDefaults or parseCmdLineEx must run before any parsing, because
 * parseCmdLine matches against the option list they build. A static record of defaulted values
 * lets loadInstallPropertiesFile replace only defaults, and the backup it fills lets
 * resetInstallProps undo that load.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.oiipg.OiipgSRVMTracing;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtil;

public abstract class OiicBaseApp
{
  /**
   * Overwritten by every constructor call, so it points to the most recently built instance;
   * getBaseApp uses it as its last fallback.
   */
  private static OiicBaseApp m_oBaseApp = null;
  private static final String DELIM = ",";
  private static final String NEW_LINE = "\n";
  private String m_sAppName;
  /**
   * Created lazily by getCommandLineArgs and holds name=value arguments under lower-cased names;
   * resetCommandLineArgsTable drops it, so the next access starts empty.
   */
  private Map m_oCommandLineArgs;
  private List m_oInvalidArgs;
  /**
   * Built by setupAppProperties and null when the resource bundle has no entries; parseCmdLine and
   * initBooleanDefaults iterate it, so it has to be set before they run.
   */
  protected List m_oCmdLineOptions;
  /**
   * Static and shared by all instances: every property whose value came from a default rather than
   * from the user, checked before a default is overwritten or restored.
   */
  private static Properties m_oDefaultsOverriden;
  /**
   * Set only by processCmdLine and processCmdLineWithProps; it stays null after
   * processCommandLine, which is why setAdditionalProperties guards its writes to it.
   */
  private Properties m_oCmdProps;
  private static OiicConfigContext s_oiicConfigContext = null;
  protected static boolean altInstallProps = false;
  /**
   * Values that properties had before loadInstallPropertiesFile replaced them, with an empty
   * string for ones that were unset; resetInstallProps consumes it.
   */
  private Properties m_oBackupProps;

  public OiicBaseApp(String sName)
  {
    m_sAppName = sName;
    m_oCmdProps = null;
    m_oBaseApp = this;
  }

  public static OiicBaseApp getOiicBaseApp()
  {
    return m_oBaseApp;
  }

  public Properties getDefaultsOverriden()
  {
    if (m_oDefaultsOverriden == null)
    {
      m_oDefaultsOverriden = new Properties();
    }

    return m_oDefaultsOverriden;
  }

  public Properties getCmdProps()
  {
    return m_oCmdProps;
  }

  public String getAppName()
  {
    return m_sAppName;
  }

  protected String getSystemPropertyPrefix()
  {
    return "oracle." + getAppName() + ".";
  }

  public void resetCommandLineArgsTable()
  {
    m_oCommandLineArgs = null;
  }

  /**
   * Returns a new Hashtable filled from the stored map, so edits to the result do not reach the
   * stored table.
   */
  public Hashtable getCommandLineArgsTable()
  {
    Hashtable ht = new Hashtable(getCommandLineArgs());

    return ht;
  }

  public Map getCommandLineArgs()
  {
    if (m_oCommandLineArgs == null)
    {
      m_oCommandLineArgs = new HashMap(20, 10.0F);
    }

    return m_oCommandLineArgs;
  }

  public static boolean isAPI() {
    return OiixInstallUtil.isAPIMode();
  }

  /**
   * Chooses the API or interactive installer handle by mode, then falls back to the inventory app
   * and finally to the last constructed instance; the result can still be null.
   */
  public static OiicBaseApp getBaseApp()
  {
    OiicBaseApp o_baseApp = null;

    if (isAPI()) {
      o_baseApp = OiicAPIInstaller.getHandleToAPIInstaller();
    } else {
      o_baseApp = OiicInstaller.getHandleToOiicInstaller();
    }

    if (o_baseApp == null)
    {
      o_baseApp = OiicBaseInventoryApp.getOiicBaseInventoryApp();
      if (o_baseApp == null) {
        o_baseApp = getOiicBaseApp();
      }

    }

    return o_baseApp;
  }

  public List getInvalidArgsList()
  {
    return m_oInvalidArgs;
  }

  private void addToInvalidArgs(String sInvalidArg) {
    if (m_oInvalidArgs == null) {
      m_oInvalidArgs = new ArrayList(5);
    }
    m_oInvalidArgs.add(sInvalidArg);
  }

  protected boolean anyInvalidArgsFound()
  {
    return !OiixUtil.isEmpty(getInvalidArgsList());
  }

  /**
   * Writes each entry into the JVM-wide system properties, replacing any existing value with the
   * same name.
   */
  public void setSystemProperties(Properties props)
  {
    Properties sysProps = System.getProperties();

    Enumeration propNames = props.propertyNames();
    while (propNames.hasMoreElements())
    {
      String propName = (String)propNames.nextElement();
      sysProps.put(propName, props.get(propName));
    }
  }

  /**
   * Builds its options through parseCmdLineEx, so a missing resource bundle surfaces as an
   * exception. Parsed properties are applied before invalid arguments are rejected, so valid ones
   * stay set even when this throws.
   */
  public void processCommandLine(String[] args)
    throws OiicInvalidCmdLineException
  {
    Properties cmdProps = parseCmdLineEx(args);
    setSystemProperties(cmdProps);

    if (anyInvalidArgsFound()) {
      throw new OiicInvalidCmdLineException(formatInvalidArgsMsg());
    }
  }

  public void processCmdLine(String[] args)
  {
    // Must come first: it loads the option list that parseCmdLine matches against and puts boolean
    // defaults into the system properties, which the parsed values then overwrite.
    setDefaults();

    Properties props = new Properties();

    parseCmdLine(args, props);

    setSystemProperties(props);

    m_oCmdProps = props;
  }

  public void processCmdLineWithProps(Properties oProps)
  {
    setDefaults();

    Properties props = new Properties();

    parseCmdLineWithProps(oProps, props);

    // The raw map is applied first and the parsed, prefixed properties second, so where both hold
    // the same name the parsed value wins.
    setSystemProperties(oProps);
    setSystemProperties(props);
    m_oCmdProps = props;
  }

  /**
   * Treats each key of oProps as one argument, so values never come from neighbouring entries. A
   * key that matches no option but contains '=' goes to the command-line table, and any other
   * non-blank key is recorded as invalid.
   */
  protected void parseCmdLineWithProps(Properties oProps, Properties props)
  {
    if (null != oProps)
    {
      for (Enumeration oKeys = oProps.keys(); oKeys.hasMoreElements(); )
      {
        boolean found = false;

        String sCurArg = (String)oKeys.nextElement();
        String sOrigArg = sCurArg;

        // This mirrors parseCmdLine, but the value comes from oProps under the key as it was before
        // the -bigCluster rename. The lookup uses the original key, not the renamed one.
        if ("-bigCluster".equalsIgnoreCase(sCurArg)) {
          sCurArg = "-setCustomNodelist";
        }

        for (int i = 0; i < m_oCmdLineOptions.size(); i++)
        {
          OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);
          String sName = oCmdOption.getNameFromType();
          String sNameOrig = oCmdOption.getName();
          String sPrefix = oCmdOption.getSysPropertyPrefix();
          int nArgType = oCmdOption.getType();
          if (!sCurArg.equalsIgnoreCase("-" + sName)) {
            continue;
          }
          int nNumValuesExpected = oCmdOption.getNumValuesExpected();
          if (nNumValuesExpected > 0) {
            String sVal = oProps.getProperty(sOrigArg);
            props.put(sPrefix + sNameOrig, sVal);
          }
          else {
            props.put(sPrefix + sNameOrig, getValForType(nArgType));
          }
          found = true;

          break;
        }

        if (!found)
        {
          int iIndex = sCurArg.indexOf("=");

          if (iIndex != -1) {
            String varName = sCurArg.substring(0, iIndex);
            String varValue = sCurArg.substring(iIndex + 1, sCurArg.length());

            found = true;
            addToCommandLineTable(varName, varValue);
          }

        }

        if (found || sCurArg.trim().length() == 0)
          continue;
        addToInvalidArgs(sCurArg);
      }
    }
  }

  public void setAdditionalProperties()
  {
    Properties sysProps = System.getProperties();
    Properties props = getCmdProps();

    // Debug mode turns on cluster tracing at level 5 unless IGNORECLUSTER is set in oraparam.
    if (OiixInstallUtil.isDebug()) {
      if (!OiixInstallUtil.isOptionSetInOraparam("IGNORECLUSTER"))
      {
        OiipgSRVMTracing.setTraceEnabled(true);
        OiipgSRVMTracing.setTraceLevel(5);
      }
    }

    boolean bSilent = OiixInstallUtil.isSilent();

    // If local is set it wins and cluster mode is cleared; if neither option is set, local is
    // chosen.
    if (OiixInstallUtil.isOptionSet("oracle.installer.local")) {
      OiixInstallUtil.unsetOption("oracle.installer.clusterEnabled");
    } else if (!OiixInstallUtil.isOptionSet("oracle.installer.clusterEnabled"))
    {
      OiixInstallUtil.setOption("oracle.installer.local");
    }

    // Asking for help, or attaching a home, forces silent mode in both the option store and the
    // command-line properties. bSilent is updated so the next check does not repeat the work.
    if ((!bSilent) && (
      (OiixInstallUtil.isOptionSet("oracle.installer.help")) || 
      (OiixInstallUtil.isOptionSet("oracle.installer.h"))))
    {
      OiixInstallUtil.setOption("oracle.installer.silent");

      if (props != null)
      {
        props.put("oracle.installer.silent", "true");
      }

      bSilent = true;
    }

    if ((!bSilent) && (OiixInstallUtil.isOptionSet("oracle.installer.attachHome")))
    {
      OiixInstallUtil.setOption("oracle.installer.silent");

      if (props != null)
      {
        props.put("oracle.installer.silent", "true");
      }

      bSilent = true;
    }

    String sNls = sysProps.getProperty("oracle.installer.nlsEnabled", "");
    // Quote characters become spaces and are trimmed away, so a value written with surrounding
    // quotes still matches FALSE.
    sNls = sNls.replace('"', ' ');
    sNls = sNls.trim();

    if (sNls.equalsIgnoreCase("FALSE"))
    {
      Locale.setDefault(OiixLanguage.ENGLISH);
    }
    else {
      Locale.setDefault(OiixLanguage.getDefaultLocale());
    }
    String sOUILoc = sysProps.getProperty("oracle.installer.oui_loc");

    // When no location is set, a default is computed and stored in the system properties, but the
    // local sOUILoc stays null, so the library location below is set only when the location was
    // already present.
    if (sOUILoc == null) {
      computeDefaultOUILoc();
    }

    if (sOUILoc != null)
    {
      // For a location /u/oui this yields /u/oui/lib/<platform directory>, then converts it to the
      // platform's native path form.
      String sLibraryLoc = OiixPathOps.concatPath(sOUILoc, "lib");
      sLibraryLoc = OiixPathOps.concatPath(sLibraryLoc, OiixPlatform.getCurrentPlatformDirectoryName());

      sLibraryLoc = OiixPathOps.getNativeForm(sLibraryLoc);
      sysProps.put("oracle.installer.library_loc", sLibraryLoc);

      if (props != null)
        props.put("oracle.installer.library_loc", sLibraryLoc);
    }
  }

  /**
   * Quotes each invalid argument and joins them with a comma and a space; for invalid args a and b
   * the result is 'a', 'b'. The list has to exist, so callers reach this only after
   * anyInvalidArgsFound.
   */
  protected String getInvalidCommandLineArgsList()
  {
    StringBuffer sbRet = new StringBuffer();

    List s_vInvalidCommandLineArgs = getInvalidArgsList();

    int iSize = s_vInvalidCommandLineArgs.size();
    String comma = ", ";
    String quote = "'";

    for (int i = 0; i < iSize; i++) {
      sbRet.append(quote + (String)s_vInvalidCommandLineArgs.get(i) + quote);
      if (i + 1 < iSize) {
        sbRet.append(comma);
      }
    }

    return sbRet.toString();
  }

  protected String formatInvalidArgsMsg()
  {
    String sbMsg = getInvalidCommandLineArgsList();
    String[] msgparams = { sbMsg, getAppExecutableName() };
    // Fills resource message OUI-25001 with the quoted invalid list and the executable name for
    // the current platform.
    return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25001", msgparams);
  }

  protected void setDefaults()
  {
    Properties props = new Properties();
    try
    {
      // A failure is only printed, and the assignment is skipped, so m_oCmdLineOptions keeps
      // whatever value it held before.
      m_oCmdLineOptions = setupAppProperties();
    }
    catch (OiicInvalidCmdLineException error) {
      System.out.println("exception in set dafaults -- setup app properties ");
    }

    initBooleanDefaults(props);

    // The font default applies only when nothing has set the font already.
    if (System.getProperty("oracle.installer.font") == null)
    {
      props.put("oracle.installer.font", "SansSerif");
    }

    setSystemProperties(props);
  }

  /**
   * Only boolean-typed options get a default, and only when their system property is still unset;
   * each value is also recorded as a default. Example: an unset option of type 2 named x with
   * prefix p. gets p.x = true.
   */
  protected void initBooleanDefaults(Properties props) {
    Properties defProps = getDefaultsOverriden();

    for (int i = 0; i < m_oCmdLineOptions.size(); i++)
    {
      OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);

      if (!oCmdOption.isBooleanType()) {
        continue;
      }
      String sName = oCmdOption.getName();
      String sPrefix = oCmdOption.getSysPropertyPrefix();
      String propName = sPrefix + sName;

      if (System.getProperty(propName) == null)
      {
        String propVal = getDefValForType(oCmdOption.getType());
        props.put(propName, propVal);
        defProps.put(propName, propVal);
      }
    }
  }

  /**
   * Walks args left to right, matching each one against the option list. Example: for a one-value
   * option name with prefix p., args -NAME v a=b store p.name = v, advance by 2, then put a -> b
   * in the command-line table. Unmatched non-blank arguments are recorded as invalid.
   */
  protected void parseCmdLine(String[] args, Properties props)
  {
    int nArgsIndex = 0;

    if (null == args) {
      return;
    }
    while (nArgsIndex < args.length)
    {
      int advanceBy = 1;
      boolean found = false;

      String sCurArg = args[nArgsIndex].trim();

      if ("-bigCluster".equalsIgnoreCase(sCurArg)) {
        sCurArg = "-setCustomNodelist";
      }

      int i = 0;
      while (i < m_oCmdLineOptions.size()) {
        OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);
        String sName = oCmdOption.getNameFromType();
        String sNameOrig = oCmdOption.getName();
        String sPrefix = oCmdOption.getSysPropertyPrefix();

        int nArgType = oCmdOption.getType();

        // Matching uses getNameFromType and ignores case, while the stored key uses getName with
        // the option's prefix.
        if (!sCurArg.equalsIgnoreCase("-" + sName))
        {
          i++;
        }
        else {
          int nNumValuesExpected = oCmdOption.getNumValuesExpected();

          if (nNumValuesExpected > 0)
          {
            // When the option is the last argument, its value is missing: nothing is stored, but
            // advanceBy still moves the index past the end, which ends the loop.
            if (nArgsIndex + 1 < args.length)
            {
              String sVal = args[(nArgsIndex + 1)];

              props.put(sPrefix + sNameOrig, sVal);
            }

          }
          else props.put(sPrefix + sNameOrig, getValForType(nArgType));

          // A flag option expects zero values and advances by one; an option expecting one value
          // also skips the argument that held its value.
          advanceBy += nNumValuesExpected;
          found = true;

          break;
        }
      }

      if (!found)
      {
        // The argument is split at the first '=', so a=b=c stores a with value b=c.
        int iIndex = sCurArg.indexOf("=");

        if (iIndex != -1)
        {
          String varName = sCurArg.substring(0, iIndex);
          String varValue = sCurArg.substring(iIndex + 1, sCurArg.length());

          found = true;
          addToCommandLineTable(varName, varValue);
        }
        
      }


      if (!found)
      {
        // Blank arguments are skipped without being reported.
        if (sCurArg.trim().length() == 0)
        {
          nArgsIndex++;
          continue;
        }
        addToInvalidArgs(sCurArg);
      }

      nArgsIndex += advanceBy;
    }
  }

  public static boolean getAltInstallProps()
  {
    return altInstallProps;
  }

  /**
   * Returns true once the file has been read and false if opening or reading it throws; the error
   * is logged only at detailed level.
   */
  public boolean loadInstallPropertiesFile(String location) {
    boolean retVal = false;
    Properties props = new Properties();
    try
    {
      FileInputStream fs = new FileInputStream(location);
      props.load(fs);
      retVal = true;

      Properties backup = getBackupProps();
      Properties sysProps = System.getProperties();
      Properties dProps = getDefaultsOverriden();
      Enumeration propNames = props.propertyNames();

      while (propNames.hasMoreElements())
      {
        String propName = (String)propNames.nextElement();
        String sysPropVal = sysProps.getProperty(propName);

        // A property that is already set and not recorded as a default came from the user, so the
        // file's value is dropped. Otherwise the current value, or an empty string when unset, is
        // saved before the file overwrites it.
        if ((sysPropVal != null) && ((dProps == null) || (dProps.getProperty(propName) == null)))
        {
          props.remove(propName);
        }
        else {
          String propVal = System.getProperty(propName);

          if (propVal == null) {
            propVal = "";
          }
          backup.put(propName, propVal);
        }
      }

      // Only the entries that survived the filter are applied and logged.
      setSystemProperties(props);
      logProperties(props);
      fs.close();
    }
    catch (IOException error)
    {
      OiiolTextLogger.appendText(error.toString(), OiiolTextLogger.LOG_DETAILED);
    }

    return retVal;
  }

  public static OiicConfigContext getConfigContext() {
    if (s_oiicConfigContext == null) {
      s_oiicConfigContext = new OiicConfigContext();
    }

    return s_oiicConfigContext;
  }

  public static Locale getSystemLocale()
  {
    return Locale.getDefault();
  }

  public static OiiiVersion getInstallerVersion()
  {
    return OiicInstVersion.getInstallerVersion();
  }

  public Properties getBackupProps()
  {
    if (m_oBackupProps == null)
    {
      m_oBackupProps = new Properties();
    }

    return m_oBackupProps;
  }

  /**
   * Undoes loadInstallPropertiesFile: saved empty values of properties not recorded as defaults
   * are removed, the others are restored, and the backup is cleared so a second call changes
   * nothing.
   */
  public void resetInstallProps()
  {
    Properties backup = getBackupProps();
    Properties sysProps = System.getProperties();
    Properties dProps = getDefaultsOverriden();
    Enumeration propNames = backup.propertyNames();

    while (propNames.hasMoreElements())
    {
      String propName = (String)propNames.nextElement();
      String propVal = backup.getProperty(propName);

      if ((propVal == "") && ((dProps == null) || (dProps.getProperty(propName) == null)))
        sysProps.remove(propName);
      else
        sysProps.put(propName, propVal);
    }
    backup.clear();
  }

  /**
   * Keys are lower-cased here and in both lookups below, so A=1 followed by a=2 leaves a single
   * entry a -> 2.
   */
  void addToCommandLineTable(String sVar, String sValue)
  {
    Map commandLineArgsTable = getCommandLineArgs();

    commandLineArgsTable.put(sVar.toLowerCase(), sValue);
  }

  public String getFromCommandLineTable(String sVar)
  {
    Map commandLineArgsTable = getCommandLineArgs();

    return (String)commandLineArgsTable.get(sVar.toLowerCase());
  }

  public boolean isVarInCommandLineTable(String sVar)
  {
    Map commandLineArgsTable = getCommandLineArgs();

    return commandLineArgsTable.containsKey(sVar.toLowerCase());
  }

  /**
   * Rebuilds the option list and gathers boolean defaults into the returned object instead of into
   * the system properties. Arguments are then parsed into the same object, so a parsed value
   * replaces its default before anything is applied.
   */
  protected Properties parseCmdLineEx(String[] args)
    throws OiicInvalidCmdLineException
  {
    Properties props = new Properties();

    m_oCmdLineOptions = setupAppProperties();

    if (null != m_oCmdLineOptions) {
      initBooleanDefaults(props);
    }

    if (null != args)
    {
      parseCmdLine(args, props);
    }

    return props;
  }

  protected boolean isHelpOptionSpecified()
  {
    return (OiixInstallUtil.isOptionSet(getSystemPropertyPrefix() + "help")) || 
      (OiixInstallUtil.isOptionSet(getSystemPropertyPrefix() + "h"));
  }

  /**
   * On platforms in group -1, creates .systemPrefs and .java/.userPrefs under the scratch path and
   * points the java.util.prefs system and user roots at that path.
   */
  public void setJREScratchDirectories()
  {
    if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
    {
      Properties props = System.getProperties();
      String _SYSTEMPREFS = ".systemPrefs";
      String _JAVA = ".java";
      String _USERPREFS = ".userPrefs";

      String _SYSTEMROOT = "java.util.prefs.systemRoot";
      String _USERROOT = "java.util.prefs.userRoot";

      String _SCRATCHPATH = getSystemPropertyPrefix() + "scratchPath";
      String sTempLoc = System.getProperty(_SCRATCHPATH);

      String sSystemPrefs = OiixPathOps.concatPath(sTempLoc, ".systemPrefs");
      String sUserDir = OiixPathOps.concatPath(sTempLoc, ".java");
      sUserDir = OiixPathOps.concatPath(sUserDir, ".userPrefs");

      OiixFileOps.mkdirs(new File(sSystemPrefs));
      OiixFileOps.mkdirs(new File(sUserDir));
      props.setProperty(_SYSTEMROOT, sTempLoc);
      props.setProperty(_USERROOT, sTempLoc);

      setSystemProperties(props);
    }
  }

  /**
   * Picks the executable name from the resources by platform group, so usage messages name the
   * launcher that matches the system.
   */
  protected String getAppExecutableName() {
    String sExecutable = null;
    if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
    {
      sExecutable = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_UNIX_EXECUTABLE");
    }
    else
    {
      sExecutable = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_WINDOWS_EXECUTABLE");
    }

    return sExecutable;
  }

  public void displayBanner() {
    String sProductName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_NAME");
    String[] sArgs = { OiicInstVersion.getCopyrightCurrentYear() };
    OiiolTextLogger.writeMessageToConsole(sProductName + ", " + OiicInstVersion.getVersionString());
    OiiolTextLogger.writeMessageToConsole("S_BANNER_COPYRIGHT", sArgs);
    OiiolTextLogger.writeMessageToConsole("");
  }

  /**
   * Writes the help text to the console and also returns it. Options without a help id are
   * skipped, and any comma-separated entries in the example_ids system property are appended one
   * per line, exactly as given.
   */
  protected String displayHelp()
  {
    StringBuffer sb = new StringBuffer("");

    sb.append(OiixResourceBundle.getString("S_HELP_TITLE") + "\n");
    OiiolTextLogger.writeMessageToConsole("S_HELP_TITLE", null);

    sb.append(getAppExecutableName() + " " + 
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_COMPLETE_OPTIONS") + "\n");
    OiiolTextLogger.writeMessageToConsole(getAppExecutableName() + " " + 
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_COMPLETE_OPTIONS"));

    sb.append(OiixResourceBundle.getString("S_HELP_OPTIONS_TITLE") + "\n");
    OiiolTextLogger.writeMessageToConsole("");
    OiiolTextLogger.writeMessageToConsole("S_HELP_OPTIONS_TITLE", null);

    if (null != m_oCmdLineOptions)
    {
      for (int i = 0; i < m_oCmdLineOptions.size(); i++)
      {
        OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);
        String sHelpId = oCmdOption.getHelpId();
        boolean bPublish = oCmdOption.isPublished();
        boolean bDebug = OiixInstallUtil.isOptionSet(getSystemPropertyPrefix() + "debug");

        // unpublished options are only listed in debug mode
        if ((!bPublish) && (!bDebug))
        {
          continue;
        }
        if (sHelpId != null) {
          String sHelpMessage = OiixResourceBundle.getStringFromFullyQualifiedID(sHelpId);
          sb.append(sHelpMessage + "\n");
          OiiolTextLogger.writeMessageToConsole(sHelpMessage + "\n");
        }
      }
    }
    String sList = System.getProperty("example_ids");

    if (sList != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(sList, ",");

      while (tokenizer.hasMoreTokens())
      {
        String sToken = tokenizer.nextToken();
        sb.append(sToken + "\n");
        OiiolTextLogger.writeMessageToConsole(sToken, null);
      }
    }
    return sb.toString();
  }

  protected Properties getResourceProperties()
    throws OiicInvalidCmdLineException
  {
    Properties props = new Properties();

    ResourceBundle res = null;
    try
    {
      // The bundle name is the app name plus _app; a missing bundle is turned into null and
      // handled below.
      res = ResourceBundle.getBundle(getPropFileName());
    }
    catch (MissingResourceException e) {
      res = null;
    }

    if (res == null)
    {
      // Sets exit code -1, then nests the missing-bundle message as the argument of a second
      // message before throwing.
      OiicExitCode.setExitCode(-1);

      String[] args = { getPropFileName() };
      String sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25009", args);

      args[0] = sErrMsg;
      sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25008", args);
      throw new OiicInvalidCmdLineException(sErrMsg);
    }

    try
    {
      Enumeration en = res.getKeys();

      while (en.hasMoreElements())
      {
        String propName = (String)en.nextElement();
        props.setProperty(propName, res.getString(propName));
      }
    }
    catch (MissingResourceException me) {
      me.printStackTrace();
    }

    return props;
  }

  /**
   * Returns null when the bundle is empty. Otherwise it builds one descriptor per listed option,
   * with types 0 to 4 for string, boolean, negated boolean, SRVM boolean and SRVM string; the two
   * SRVM kinds use the oracle.srvm. prefix instead of the app prefix.
   */
  protected List setupAppProperties()
    throws OiicInvalidCmdLineException
  {
    Properties props = getResourceProperties();

    if ((null == props) || ((null != props) && (props.size() <= 0))) {
      return null;
    }
    List oList = new ArrayList(20);

    parseProps(props, "StringProps", 0, getSystemPropertyPrefix(), oList);
    parseProps(props, "BoolProps", 1, getSystemPropertyPrefix(), oList);
    parseProps(props, "NegBoolProps", 2, getSystemPropertyPrefix(), oList);
    parseProps(props, "SRVMBoolProps", 3, "oracle.srvm.", oList);
    parseProps(props, "SRVMStringProps", 4, "oracle.srvm.", oList);

    // parseProps has removed the option lists and their _publish and _helpid keys, so the
    // remaining entries are plain default values. Each one is copied to the system properties only
    // when unset, and recorded as a default.
    Properties defProps = getDefaultsOverriden();
    Properties sysProps = System.getProperties();
    Enumeration propNames = props.propertyNames();

    while (propNames.hasMoreElements())
    {
      String propName = (String)propNames.nextElement();

      if (sysProps.getProperty(propName) != null)
      {
        continue;
      }
      String propVal = (String)props.get(propName);

      sysProps.put(propName, propVal);
      defProps.put(propName, propVal);
    }

    return oList;
  }

  /**
   * Splits a comma-separated list into option descriptors. Example: StringProps=a,b with
   * a_publish=false gives two string options, with a unpublished. Returns the names, or null when
   * the list key is absent.
   */
  private String[] parseProps(Properties props, String sListName, int type, String prefix, List oList)
  {
    String sList = props.getProperty(sListName);

    if (sList != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(sList, ",");

      int count = tokenizer.countTokens();
      String[] propNames = new String[count];

      for (int i = 0; tokenizer.hasMoreTokens(); i++)
      {
        String sOption = tokenizer.nextToken();
        propNames[i] = sOption;
        try
        {
          OiicCmdLineProperty cmdProp = new OiicCmdLineProperty(sOption, type);

          if (props.getProperty(sOption + "_publish") != null)
          {
            boolean bPublish = Boolean.valueOf(props.getProperty(sOption + "_publish")).booleanValue();
            cmdProp.setPublished(bPublish);
          }

          cmdProp.setSysPropertyPrefix(prefix);
          cmdProp.setHelpId(props.getProperty(sOption + "_helpid"));
          oList.add(cmdProp);

          // Removing these keys keeps them out of the defaults that setupAppProperties copies to
          // system properties afterwards; repeating the list-name removal on each pass has no
          // further effect.
          props.remove(sListName);
          props.remove(sOption + "_publish");
          props.remove(sOption + "_helpid");
        }
        catch (MissingResourceException me) {
          me.printStackTrace();
        }
      }

      return propNames;
    }

    return null;
  }

  protected String getPropFileName()
  {
    return getAppName() + "_app";
  }

  /**
   * Value stored when a flag appears on the command line: types 1 and 3 give true, type 2 gives
   * false, and every other type gives an empty string.
   */
  static String getValForType(int type)
  {
    String sVal = "";

    switch (type)
    {
    default:
      break;
    case 3:
    case 1:
      sVal = "true";
      break;
    case 2:
      sVal = "false";
    }

    return sVal;
  }

  /**
   * Default used before parsing: types 0 and 4 give an empty string, 1 and 3 give false, 2 gives
   * true, and any other type gives null.
   */
  static String getDefValForType(int type)
  {
    String sVal = null;

    switch (type) {
    default:
      break;
    case 0:
    case 4:
      sVal = "";
      break;
    case 3:
    case 1:
      sVal = "false";
      break;
    case 2:
      sVal = "true";
    }

    return sVal;
  }

  public void logProperties(Properties props)
  {
    Enumeration propNames = props.propertyNames();

    while (propNames.hasMoreElements())
    {
      String propName = (String)propNames.nextElement();

      OiiolTextLogger.appendText("Set " + propName + " to " + props.get(propName));
    }
  }

  protected boolean isResponseFileSpecified()
  {
    String respFile = System.getProperty("oracle.installer.responseFile");

    return !OiixUtil.isNullOrBlank(respFile, true);
  }

  /**
   * Silent mode with no name=value arguments means the values have to come from a response file.
   */
  protected boolean isResponseFileRequired()
  {
    return (OiixInstallUtil.isSilent()) && (OiixUtil.isEmpty(getCommandLineArgs()));
  }

  /**
   * Runs only for remote invocations with a known caller; the error, output and log files are
   * copied one by one.
   */
  protected void copyLogsToCallingNode(String calledNodeName)
  {
    if ((OiixInstallUtil.isOptionSet("oracle.installer.remoteInvocation")) && (calledNodeName != null))
    {
      copyFileToCallingNode(calledNodeName, OiixTeePrintStream.getErrFileLoc());
      copyFileToCallingNode(calledNodeName, OiixTeePrintStream.getOutFileLoc());
      copyFileToCallingNode(calledNodeName, OiiolTextLogger.getCurLogFileName());
    }
  }

  /**
   * A failed copy is logged and swallowed, so the remaining files are still attempted.
   */
  private static void copyFileToCallingNode(String node, String file)
  {
    try
    {
      OiipgClusterOps.copyLogsToCallingNode(node, file);
    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /**
   * Takes the code-source path of this class and goes up two directories; for example
   * /u/oui/jlib/x.jar becomes /u/oui/jlib and then /u/oui. The result is stored as the installer
   * location.
   */
  private void computeDefaultOUILoc()
  {
    Class oClass = null;
    try
    {
      oClass = Class.forName("oracle.sysman.oii.oiic.OiicBaseApp");
    }
    catch (ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
      OiiolTextLogger.appendText("Error occurred while trying to find class oracle/sysman/oii/oiic/OiicBaseApp");
    }

    if (oClass != null) {
      String sOUILoc = oClass.getProtectionDomain().getCodeSource().getLocation().getPath();

      if (!OiixUtil.isNullOrBlank(sOUILoc, true)) {
        sOUILoc = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sOUILoc));
        sOUILoc = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sOUILoc));

        System.setProperty("oracle.installer.oui_loc", sOUILoc);
      }
    }
  }
}
