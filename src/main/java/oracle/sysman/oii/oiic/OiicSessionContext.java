/*
 * Manages the installer's session variable context. Construction loads session variable
 * definitions from the OUI_Session_Variables.xml resource into a fresh inherited variable table
 * and binds a command-line argument table, which comes from the installer singleton, the API-mode
 * singleton or a base app. setVariables then seeds values from system properties, the response
 * file, command-line host names and per-type defaults. Global variables come either from a stage
 * properties file or from per-component XML files under a home's inventory; they are tracked in
 * m_GlobalVars so they can be removed, revalued and written back. The context can also be
 * serialized to sessionContext.ser or exported as XML, and it computes the local and remote
 * cluster node lists; the response file manager and session-variable reader are static and shared
 * by every instance.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompConstants;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

public class OiicSessionContext
  extends OiicLWSessionContext
  implements OiisVariableOwner, OiicSessionContextConstants
{
  /**
   * Set from OiicPullSession.sessionContextID during every setup path; hashCode depends on it.
   */
  private OiiiCompInstallID             m_compID = null;
  /**
   * Each constructor sets at most one of these two session references, and setupGlobalVars(int)
   * picks its branch by which one is non-null.
   */
  private OiicPullSession               m_pullSession = null;
  private OiicDeinstallSession          m_deinstallSession = null;
  /**
   * Static, so every context reads and replaces the same manager; createResponseFileManager builds
   * it and unsetResponseFile clears it.
   */
  private static OiiozResponseFileManager m_responseMgr  = null;
  /**
   * Command-line arguments keyed by name; setVariables reads the host-name entries from it.
   */
  private Hashtable                     m_cmdVarsTable   = null;
  /**
   * Static, but overwritten by each instance's readSessionVarsSetRB, so it holds the definitions
   * of the most recently built context.
   */
  private static List                   m_InstallSessionVars = null;
  /**
   * Replaced by every readSessionVarsSetRB; constructVariablesVector only creates one when none
   * exists yet.
   */
  private static OiicSessionVarsReader  m_reader = null;
  /**
   * Only the global variables that were newly added to the variable table; resetGlobalVars uses
   * this list to remove exactly those again.
   */
  private List      m_GlobalVars            = new LinkedList();
  /**
   * Cached between calls of readGlobalVariables and dropped only by resetGlobalVars, so one reader
   * serves every read until the next reset.
   */
  private OiicGlobalVarsReader m_GVReader   = null;


  /**
   * The no-argument setup takes the argument table from an installer singleton, so that singleton
   * must already exist.
   */
  protected OiicSessionContext(OiicPullSession pullSession)
  {
    this.m_pullSession = pullSession;
    setupSessionContext();
  }

  /**
   * getDeinstallList is called before setup and its return value is not kept here.
   */
  protected OiicSessionContext(OiicDeinstallSession deinstallSession) {
    this.m_deinstallSession = deinstallSession;

    this.m_deinstallSession.getDeinstallList();

    setupSessionContext();
  }

  /**
   * The app object supplies the argument table instead of an installer singleton.
   */
  protected OiicSessionContext(OiicBaseInventoryApp baseApp)
  {
    setupSessionContext(baseApp);
  }

  /**
   * Overload resolution sends the cleanup object to setupSessionContext(OiicBaseApp), so its
   * argument table comes from that object.
   */
  protected OiicSessionContext(OiicCleanup cleanup)
  {
    setupSessionContext(cleanup);
  }

  public OiicSessionContext(OiicBaseApp baseApp)
  {
    setupSessionContext(baseApp);
  }

  /**
   * Reads install-session definitions and appends top-level ones to the same list, then registers
   * each with this context as owner. If the reader throws, the error is printed and setup goes on,
   * so the table is still created and m_compID still set.
   */
  private void readSessionVarsSetRB()
  {
    try
    {
      m_reader                = new OiicSessionVarsReader("OUI_Session_Variables.xml");

      this.m_InstallSessionVars = m_reader.getInstallSessionVariables(this, false);
      m_InstallSessionVars.addAll(m_reader.getTopLevelSessionVariables(this, false));

    } catch(OiixException pe) {
      pe.printStackTrace();
    }

    // A new table replaces anything inherited; it must exist before addVariable runs below.
    this.m_varTable         = new Hashtable();

    this.m_compID = OiicPullSession.sessionContextID;

    // A null list gives a size of zero, so the loop is skipped and the table stays empty.
    int iSize = this.m_InstallSessionVars != null ? this.m_InstallSessionVars.size() : 0;
    for (int i = 0; i < iSize; i++)
    {
      OiisVariable var = (OiisVariable)this.m_InstallSessionVars.get(i);
      addVariable(var);
    }
  }

  /**
   * The property defaults to "false". Any other value selects the API installer; for example
   * "TRUE" picks the API instance, while "False" picks the normal installer because the match
   * ignores case.
   */
  private void setupSessionContext()
  {
    readSessionVarsSetRB();

    if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("false")) {
      this.m_cmdVarsTable = OiicInstaller.getOiicInstallerInstance().getCommandLineArgsTable();
    } else {
      this.m_cmdVarsTable = OiicAPIInstaller.getAPIInstallerInstance().getCommandLineArgsTable();
    }
  }

  private void setupSessionContext(OiicBaseApp baseApp)
  {
    readSessionVarsSetRB();
    this.m_cmdVarsTable = baseApp.getCommandLineArgsTable();
  }

  /**
   * Returns the table bound at construction; for the app constructors it is whatever the app
   * returned.
   */
  public Hashtable getCommandLineArgsTable() {
    return this.m_cmdVarsTable;
  }

  /**
   * Names come in reader order: install-session variables first, then top-level ones. The result
   * is an empty array when the static reader cannot be created.
   */
  public static String[] getSessionVariablesArray()
  {
    Vector sessionVect = constructVariablesVector("InstallSession");

    int iSize = sessionVect != null ? sessionVect.size() : 0;
    String[] sessionVars = new String[iSize];
    for (int i = 0; i < iSize; i++)
    {
      OiisVariable oVar = (OiisVariable)sessionVect.get(i);
      sessionVars[i] = oVar.getName();
    }

    return sessionVars;
  }

  /**
   * A reset always runs first, so globals from an earlier load are removed even when there is no
   * session and the method returns with an empty list. A normal install reads the stage properties
   * file. Clone and add-node modes instead load the inventory XML of each top-level stage
   * component whose type is 1. Afterwards every tracked global is revalued through
   * setVariable(null).
   */
  public void setupGlobalVars()
  {
    resetGlobalVars();

    if (null == getSession())
    {
      return;
    }

    if ( (!getSession().isCloneMode())  && (!getSession().isAddNodeMode()))
    {
      String sVarPropsLoc = getGlobalVarsLocFromStage();
      OiiolTextLogger.appendText("Loading global variables");
      readGlobalVariables(sVarPropsLoc);
    }
    else
    {
      // Clone and add-node sessions take their components from the stage inventory for the current
      // platform, not from the install inventory.
      OiiiStageInventory stageInv = this.m_pullSession.getSourceAccess().getStageInventory();

      Vector vComps = stageInv.getTopLevelComps(0,OiixPlatform.getCurrentPlatform());

      for(int i = 0; i < vComps.size(); i++) {
        OiiiCompInstallID cid =
          (OiiiCompInstallID)vComps.elementAt(i);
        if(cid.getCompType() == 1) {
          String sCompName = cid.getName();
          OiiolTextLogger.appendText("Loading global variables for component " + sCompName);
          String sGlobalVarsLoc = getGlobalVarsLocFromInv(sCompName);
          // getGlobalVarsLocFromInv may return null when there is no install inventory;
          // loadGlobalVarsFromInventory skips a null path.
          loadGlobalVarsFromInventory(sGlobalVarsLoc);
        }
      }
    }

    OiiolTextLogger.appendText("Loading of globalvariables complete");
    try
    {
      // An end-of-iteration signal from a variable stops revaluing the remaining globals, but it
      // is swallowed here so setup still completes.
      setValForGlobalVars ();
    } catch (OiifbEndIterateException e){}
  }

  /**
   * Each tracked variable is removed from the variable table before the list is replaced. Dropping
   * the cached reader makes the next readGlobalVariables parse its file again.
   */
  public void resetGlobalVars()
  {
    this.m_GVReader = null;

    for (int i = 0; i < this.m_GlobalVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable)this.m_GlobalVars.get(i);
      removeVariable(oVar);
    }

    this.m_GlobalVars = new LinkedList();
  }

  /**
   * No reset happens here, so globals already loaded stay, clashes merge through
   * addGlobalVariable, and a reader cached by an earlier load is reused.
   */
  public void setupGlobalVarsForUpgrade()
  {
    String sVarPropsLoc = getGlobalVarsLocFromStage();
    OiiolTextLogger.appendText("Loading global variables from shiphome for upgrade");
    readGlobalVariables(sVarPropsLoc);

    OiiolTextLogger.appendText("Loading of globalvariables from shiphome for upgrade complete");
    try
    {
      setValForGlobalVars();
    } catch (OiifbEndIterateException e)
    {
    }
  }

  /**
   * Takes the parent directory of the local stage inventory and appends
   * globalvariables/variable.properties. For example, a parent of /s/stage gives
   * /s/stage/globalvariables/variable.properties. A session must exist.
   */
  public String getGlobalVarsLocFromStage() {
    String sCompStgLoc = OiixPathOps.getParentDir(getSession().getSourceAccess().getLocalStgInvLoc());

    String sVarPropsLoc = OiixPathOps.concatPath(
      OiixPathOps.concatPath(sCompStgLoc, "globalvariables"),
      "variable.properties");

    return sVarPropsLoc;
  }

  /**
   * Builds <home>/inventory/globalvariables/<component>/globalvariables.xml, using the home at the
   * session's OH index; for example, component c in home /u/h gives
   * /u/h/inventory/globalvariables/c/globalvariables.xml. Returns null when there is no install
   * inventory.
   */
  public String getGlobalVarsLocFromInv(String sTopLvlCompName) {
    OiiiInstallInventory instInv = getSession().getInstallInventory();

    if(null == instInv) {
      return null;
    }

    String sInvLoc = OiixPathOps.concatPath(instInv.getHomeLocation(getSession().getOHIndex()), "inventory");

    String sGlobalVarsDirInv = OiixPathOps.concatPath(sInvLoc,
                                                      "globalvariables");

    String sCompGlobalVarsDir = OiixPathOps.concatPath(sGlobalVarsDirInv, sTopLvlCompName);

    String sGlobalVarsFileInv = OiixPathOps.concatPath(sCompGlobalVarsDir,"globalvariables.xml") ;

    return sGlobalVarsFileInv;
  }

  /**
   * Calls setVariable(null) on each tracked global. Cancel and setting errors are printed and the
   * loop moves on, while an end-of-iteration signal propagates and leaves later globals unvalued.
   */
  private void setValForGlobalVars() throws OiifbEndIterateException
  {
    if (null == this.m_GlobalVars)
    {
      return;
    }
    for (int i = 0; i < this.m_GlobalVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable)this.m_GlobalVars.get(i);

      if (null != oVar)
      {
        try
        {
          oVar.setVariable(null);
        } catch (OiifbCancelException e) {
          e.printStackTrace();
        } catch (OiisVarSettingException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * A static helper that needs no context. It returns an empty vector for a null location, a
   * missing properties file or a failing reader. Otherwise it keeps only the variables flagged for
   * response-file generation, in reader order. The location is standardized and its parent
   * directory is used, as in getGlobalVarsLocFromStage.
   */
  public static Vector getGlobalVariablesList(String sStageLoc)
  {
    OiicGlobalVarsReader respReader = null;

    if (null == sStageLoc)
    {
      return new Vector();
    }
    String sStageDir = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(sStageLoc));
    String sVarPropsLoc = OiixPathOps.concatPath(sStageDir,OiixPathOps.concatPath("globalvariables", "variable.properties"));

    File fVarProps = new File(sVarPropsLoc);

    if (!fVarProps.exists()) {
      return new Vector();
    }

    Vector vRespVars = new Vector();

    try
    {
      respReader = new OiicGlobalVarsReader(sVarPropsLoc);
    } catch (OiixException e)
    {
      System.out.println("Unable to generate global variable list");

      return new Vector();
    }

    List gVars = respReader.getGlobalVariablesRSP(null);

    for (int i = 0; i < gVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable)gVars.get(i);

      if (oVar.getGenerateRSP())
      {
        vRespVars.add(oVar);
      }

    }
    return vRespVars;
  }

  private void readGlobalVariables(String sVarPropsLoc)
  {
    // A missing file ends the load only while oracle.installer.globalvarxml is unset; when that
    // property is set, the reader is still built with this path.
    if (!new File(sVarPropsLoc).exists())
    {
      if(null == System.getProperty("oracle.installer.globalvarxml")) {
        return;
      }
    }

    try
    {
      if (null == this.m_GVReader)
      {
        // Built only once per reset cycle; a later call with a different path keeps reading
        // through this cached reader.
        this.m_GVReader = new OiicGlobalVarsReader(sVarPropsLoc);
      }
    }
    catch (OiixException e)
    {
      OiiolTextLogger.appendText(e.getMessage());
      return;
    }

    // The returned variables are owned by this context and merged one by one, with overwrite
    // allowed.
    List oVars = this.m_GVReader.getGlobalVariables(this);

    for (int i = 0; i < oVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable)oVars.get(i);
      addGlobalVariable(oVar);
    }
  }

  private void addGlobalVariable(OiisVariable oVar)
  {
    addGlobalVariable(oVar, true);
  }

  /**
   * Merges one global into the variable table. A name already used by a non-global variable logs a
   * duplicate warning and keeps the existing one. For an existing global, the incoming value
   * replaces the old value only when the incoming one is set and either overwrite is on or the old
   * value is unset. For example, old A=x and new A=y gives y with overwrite and x without. Setting
   * errors are ignored. Only a brand-new name is added and tracked in m_GlobalVars.
   */
  private void addGlobalVariable(OiisVariable oVar, boolean bOverwrite) {
    String str = oVar.getName();
    OiisVariable oOldVar = getVariable(str);
    if (oOldVar != null)
    {
      if (!oOldVar.isGlobalVar())
      {
        String sErrMsg = OiixResourceBundle.getString("S_ERROR_DUPLICATE_GLOBAL_VAR",
                                                      new String[] { oVar.getName() });

        OiiolTextLogger.appendText(sErrMsg, OiiolTextLogger.LOG_WARNING);
        return;
      }

      if(!bOverwrite && oOldVar.isValueSet()) {
        return;
      }

      if(!oVar.isValueSet()) {
        return;
      }

      try
      {
        oOldVar.setValue(oVar.getValue());
      }
      catch (OiisVarSettingException ex)
      {
      }
      catch (OiifbCancelException ex)
      {
      }
    }
    else
    {
      addVariable(oVar);
      this.m_GlobalVars.add(oVar);
    }
  }

  /**
   * Reloads globals for one home. With a deinstall session it collects the names of every planned
   * removal in that home and loads their inventory files. With a pull session it scans the home
   * named by ORACLE_HOME. With neither, only the reset happens.
   */
  public void setupGlobalVars(int ohIndex)
    throws OiifbEndIterateException
  {
    resetGlobalVars();

    if (this.m_deinstallSession != null)
    {
      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      OiiiInstallInventory instInv = iac.getInstallInventory();

      Vector vTopLvlComps = new Vector();

      if(null == instInv) {
        return;
      }

      Vector vComps = this.m_deinstallSession.getSessionPlan().getRemoves(10);

      for(int i = 0; i < vComps.size(); i++) {
        OiiiCompIdOhPair compOH =
          (OiiiCompIdOhPair)vComps.elementAt(i);
        // Planned removals in other homes are skipped, so only files under the requested home are
        // read.
        if(compOH.getOHIndex() != ohIndex)
          continue;

        OiiiCompInstallID cid = compOH.getCompID();

        if(false == instInv.getCompInvEntry(cid, ohIndex).isTopLevel())
          ;

        vTopLvlComps.add(cid.getName());
      }

      // The names collected above map to per-component directories under this home's inventory.
      loadGlobalVarsFromInventory(vTopLvlComps, ohIndex);
    }
    else
    {
      if (this.m_pullSession != null) {
        String oracleHomePath = (String)getVarValue("ORACLE_HOME");
        loadGlobalVarsForOH(oracleHomePath);
      }
    }
  }

  /**
   * Every entry of <home>/inventory/globalvariables is tried when isDirEmpty reports content, but
   * only entries that contain a globalvariables.xml are loaded; plain files fail that existence
   * check.
   */
  private void loadGlobalVarsForOH(String oracleHomePath)
  {
    String sInvLoc = OiixPathOps.concatPath(oracleHomePath, "inventory");
    String sGlobalVarsDir = OiixPathOps.concatPath(sInvLoc,  "globalvariables");

    File globalVarsDir = new File(sGlobalVarsDir);
    if (!OiixFileOps.isDirEmpty(globalVarsDir, true))
    {
      // listFiles returns entries in no guaranteed order, so when two components define the same
      // global, the one loaded last wins under overwrite.
      File[] topLevelDirs = globalVarsDir.listFiles();
      for (File f : topLevelDirs)
      {
        String globalVarFile = OiixPathOps.concatPath(f.getAbsolutePath(), "globalvariables.xml");
        if (OiixFunctionOps.existsFile(globalVarFile))
        {
          loadGlobalVarsFromInventory(globalVarFile);
        }
      }
    }
  }

  /**
   * Returns without loading anything when the install area control, its inventory or the home
   * location for ohIndex is null. Otherwise it loads
   * <home>/inventory/globalvariables/<name>/globalvariables.xml for each name in the vector.
   */
  private void loadGlobalVarsFromInventory(Vector vComps, int ohIndex) {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory instInv = null;
    String sOHLoc = null;
    String sGlobalXmlFileLoc = null;

    if(null == iac) {
      return;
    }

    instInv = iac.getInstallInventory();

    if(null == instInv) {
      return;
    }

    sOHLoc = instInv.getHomeInfo(ohIndex).getLocation();

    if(null == sOHLoc) {
      return;
    }

    String sInvLoc = OiixPathOps.concatPath(sOHLoc, "inventory");
    String sGlobalVarsDir = OiixPathOps.concatPath(sInvLoc,  "globalvariables");

    for(int i = 0; i < vComps.size(); i++) {
      String sCompName = (String)vComps.elementAt(i);

      String sTopLevelDir = OiixPathOps.concatPath(sGlobalVarsDir, sCompName);

      sGlobalXmlFileLoc = OiixPathOps.concatPath(
        sTopLevelDir, "globalvariables.xml");

      loadGlobalVarsFromInventory(sGlobalXmlFileLoc);
    }
  }

  private void loadGlobalVarsFromInventory(String pathToInvVarsFile)
  {
    loadGlobalVarsFromInventory(pathToInvVarsFile, true);
  }

  /**
   * A null path is ignored. Values read from the inventory file are merged by addGlobalVariable,
   * and bOverwrite decides whether an already set value survives.
   */
  private void loadGlobalVarsFromInventory(String pathToInvVarsFile, boolean bOverwrite)
  {
    if (pathToInvVarsFile != null)
    {
      List newVars = OiicGlobalVarsReader.readVarValuesFromInventory(pathToInvVarsFile, this);
      if (null == this.m_GlobalVars)
      {
        this.m_GlobalVars = newVars;
      }
      for (int i = 0; i < newVars.size(); i++)
      {
        OiisVariable oVar = (OiisVariable)newVars.get(i);
        addGlobalVariable(oVar, bOverwrite);
      }
    }
  }

  /**
   * Returns the live list rather than a copy, so changes made by a caller also change what
   * resetGlobalVars removes and what gets written.
   */
  public List getGlobalVariables()
  {
    return this.m_GlobalVars;
  }

  /**
   * Writes the tracked globals for each selected top-level component. For a component of type 4,
   * each contained patch that already has a globals file is first merged without overwrite, so
   * session values win and only names new to the session are added. That file is then rewritten.
   * Names picked up from one patch file join m_GlobalVars and are written into every later file as
   * well.
   */
  public void writeGlobalVarsToInv()
    throws IOException
  {
    if(getSession() == null) {
      return;
    }

    OiiiCompInstallID[] compIDs  = getSession().getSelTopLevelCompIDs();

    for(int i = 0; i < compIDs.length; i++) {
      OiiiCompInstallID compID = compIDs[i];

      OiiolTextLogger.appendText("Saving global variables for component " + compID.getName());

      String sGlobalVarsFileInv = getGlobalVarsLocFromInv(compID.getName());

      writeGlobalVarsToInv(sGlobalVarsFileInv);

      if(compID.getCompType() == 4) {
        OiiiPatchSetInstallID psid = (OiiiPatchSetInstallID)compID;

        OiisPatchSetInstallation pis = getSession().getPSetInstall(psid);

        if ((pis == null) || (pis.getContents() == null)) {
          continue;
        }

        Vector v = pis.getContents().getContainedPatches();

        if(null == v) {
          continue;
        }

        for(int j = 0; j < v.size(); j++) {
          OiiiPatchInstallID pid = (OiiiPatchInstallID)v.elementAt(j);

          if(null != pid)
          {
            sGlobalVarsFileInv =getGlobalVarsLocFromInv(pid.getName());

            if(new File(sGlobalVarsFileInv).exists())
            {
              OiiolTextLogger.appendText("Updating global variables for component " + pid.getName());
              loadGlobalVarsFromInventory(sGlobalVarsFileInv, false);
              writeGlobalVarsToInv(sGlobalVarsFileInv);
            }
          }
        }

      }

    }

    OiiolTextLogger.appendText("Saving global variables completed");
  }

  /**
   * Nothing is written when no globals are tracked, so an older file at the path stays. Otherwise
   * the parent directory is created and any existing file is replaced with UTF-8 XML of all
   * tracked globals.
   */
  public void writeGlobalVarsToInv(String path)
    throws IOException
  {
    if (this.m_GlobalVars.size() == 0) {
      return;
    }

    OiixFileOps.createDirForDest( OiixPathOps.getParentDir(path));

    OutputStreamWriter fWriter = new OutputStreamWriter(new FileOutputStream(path),"UTF-8");

    BufferedWriter bWriter = new BufferedWriter(fWriter);

    PrintWriter pWriter = new PrintWriter(bWriter, true);

    OiicGlobalVarsReader.writeGlobalVarsToXML(pWriter, this.m_GlobalVars.iterator());

    // Closing the PrintWriter closes the whole chain, and closing an already closed writer is
    // harmless.
    pWriter.close();
    bWriter.close();
    fWriter.close();
  }

  /**
   * Rules in order: in silent mode with suppression, the default is set as advised; an unset value
   * gets the default, not advised; a current value of 0 keeps its value and only takes advVal as
   * advice. Any other value is left alone. For example, value 0 with advVal true stays 0 and
   * becomes advised.
   */
  private void setNumberVar(String varName, int defVal, boolean advVal, boolean suppressOnSilent)
  {
    OiisVariable v = getVariable(varName);
    // The value is read before the try, so a non-Integer value fails here rather than being caught
    // below.
    Integer iVal = (Integer)v.getValue();
    try
    {
      if (OiicPullSession.isSilentMode() && suppressOnSilent)
      {
        v.setValue(new OiisAdvisedValue(new Integer(defVal), true), false);
      }
      else if (v.getValue() == null)
      {
        v.setValue(new OiisAdvisedValue(new Integer(defVal), false), false);
      }
      else if ((iVal != null) && (iVal.intValue() == 0))
        v.setAdvice(advVal);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Rules in order: in silent mode with suppression, the value becomes false and advised, whatever
   * defVal is; an unset value gets defVal, not advised; a true value keeps its value and takes
   * advVal as advice. A false value is left unchanged.
   */
  private void setBoolVar(String varName, boolean defVal, boolean advVal, boolean suppressOnSilent)
  {
    OiisVariable v = getVariable(varName);

    boolean bVal = false;
    if (v.getValue() != null)
    {
      // Values are parsed from their text form, so anything other than "true" in any case counts
      // as false.
      bVal = Boolean.parseBoolean(v.getValue().toString());
    }
    try
    {
      if (OiicPullSession.isSilentMode() && suppressOnSilent)
      {
        v.setValue(new OiisAdvisedValue(new Boolean(false), true), false);
      }
      else if (v.getValue() == null)
      {
        v.setValue(new OiisAdvisedValue(new Boolean(defVal), false), false);
      }
      else if (bVal)
      {
        v.setAdvice(advVal);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Binds only when the system property is set and a pull session exists. With normalize on, the
   * value is first converted through getAbsoluteForm; dispVal becomes the advice flag of the bound
   * value.
   */
  private void setStringVar(String propName, String varName, boolean dispVal, boolean normalize)
    throws OiisVarSettingException
  {
    String propVal = System.getProperty(propName);

    if (propVal != null) {
      if (normalize) {
        propVal = OiiiSourceAccess.getAbsoluteForm(propVal);
      }
      if ( this.m_pullSession != null) {
        this.m_pullSession.bindSessionVariable(varName, new OiisAdvisedValue(propVal, dispVal));
      }
    }
  }

  /**
   * First binds values from system properties, then re-runs each session variable's own setup and
   * reapplies its earlier boolean or integer value as the default. Then it copies a command-line
   * host name onto both host-name variables and mirrors ORACLE_HOME into the HOME_LOCATION_API
   * system property.
   */
  public void setVariables()
    throws OiifbEndIterateException
  {
    try
    {
      // dispVal is true, so the first five bindings are unadvised and the three prerequisite
      // locations are advised. FROM_LOCATION and the prerequisite paths are made absolute.
      boolean dispVal = true;
      createResponseFileManager();

      setStringVar("oracle.installer.sourceLoc", "FROM_LOCATION", !dispVal, true);
      setStringVar("oracle.installer.ORACLE_HOME", "ORACLE_HOME", !dispVal, false);
      setStringVar("oracle.installer.ORACLE_HOME_NAME", "ORACLE_HOME_NAME", !dispVal, false);
      setStringVar("oracle.installer.APPLTOP", "APPLTOP", !dispVal, false);
      setStringVar("oracle.installer.APPLTOP_NAME", "APPLTOP_NAME", !dispVal, false);
      setStringVar("oracle.installer.prereqConfigLoc", "PREREQ_CONFIG_LOCATION", dispVal, true);
      setStringVar("oracle.installer.prereqLogLoc", "PREREQ_LOG_LOCATION", dispVal, true);
      setStringVar("oracle.installer.prereqEntryPoint", "PREREQ_ENTRY_POINT", dispVal, true);
    } catch (IOException ioe) {
      // Only createResponseFileManager declares IOException here. Its failure is shown on the
      // console in silent mode or in an alert otherwise, and then aborts through
      // OiifbEndIterateException. Other exceptions are printed and processing continues.
      if (OiicPullSession.isSilentMode())
        OiiolTextLogger.writeMessageToConsole(ioe.getMessage());
      else {
        OiifmAlert.displayError(ioe.getMessage());
      }
      throw new OiifbEndIterateException(ioe.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // bVal and adVal are declared outside the loop; they are reassigned for types 3 and 2 before
    // use, while defVal restarts at 0 for each variable.
    String[] varNames = getSessionVariablesArray();
    boolean bVal = false;
    boolean adVal = false;
    boolean bSuppress = false;

    for (int i = 0; i < varNames.length; i++)
    {
      OiisVariable v = getVariable(varNames[i]);

      int type = v.getType();
      bSuppress = v.isSuppressedOnSilent();
      int defVal = 0;

      // Type 3 values are treated as booleans and type 2 values as Integers. Their value and
      // advice are captured before setVariable can change them.
      if (type == 3) {
        if (v.getValue() != null)
        {
          bVal = Boolean.parseBoolean(v.getValue().toString());
        }
        else
        {
          bVal = false;
        }
        adVal = v.getAdvice();
      }
      else if (type == 2) {
        adVal = v.getAdvice();
        if (v.getValue() != null)
        {
          defVal = ((Integer)v.getValue()).intValue();
        }
      }

      try
      {
        v.setVariable(null);
        // The type is restored after setVariable, because the setBoolVar and setNumberVar dispatch
        // below relies on it.
        v.setType(type);
      }
      catch (OiifbCancelException ce)
      {
        ce.printStackTrace();
      }
      catch (OiisVarSettingException ce) {
        ce.printStackTrace();
      }

      if (type == 3)
      {
        // Two prerequisite flags take their defaults from OiixOraparam instead of the captured
        // value, and IGNORE_PREREQ is left as setVariable set it.
        if (v.getName().equalsIgnoreCase("USE_PREREQ_CHECKER"))
        {
          setBoolVar("USE_PREREQ_CHECKER", OiixOraparam.usePrereqChecker(),  adVal, bSuppress);
        }
        else if (v.getName().equalsIgnoreCase("USE_OLD_INSTALL_PREREQS"))
        {
          setBoolVar("USE_OLD_INSTALL_PREREQS", OiixOraparam.useOldInstallPrereqs(),  adVal, bSuppress);
        }
        else if (!v.getName().equalsIgnoreCase("IGNORE_PREREQ")) {
          setBoolVar(v.getName(), bVal, adVal, bSuppress);
        }
      }
      else if(type == 2) {
        setNumberVar(v.getName(), defVal, adVal, bSuppress);
      }
    }

    // A non-blank ORACLE_HOSTNAME wins over OUI_HOSTNAME, and the chosen name is set on both
    // variables. For example, ORACLE_HOSTNAME "  " and OUI_HOSTNAME "h1" set both to h1. Setting
    // errors are ignored.
    String sOuiHostName = (String)this.m_cmdVarsTable.get("OUI_HOSTNAME");
    String sOracleHostName = (String)this.m_cmdVarsTable.get("ORACLE_HOSTNAME");
    String sHostName = null;

    if ((sOracleHostName != null) && (sOracleHostName.trim().length() > 0)) {
      sHostName = sOracleHostName;
    }
    else if ((sOuiHostName != null) && (sOuiHostName.trim().length() > 0)) {
      sHostName = sOuiHostName;
    }

    if (sHostName != null)
    {
      OiisVariable oOUIHostName = getVariable("OUI_HOSTNAME");
      OiisVariable oOracleHostName = getVariable("ORACLE_HOSTNAME");

      try
      {
        oOUIHostName.setValue(sHostName);
        oOracleHostName.setValue(sHostName);
      }
      catch (OiisVarSettingException | OiifbCancelException e)
      {
      }
    }
    // The property is only set when ORACLE_HOME has a value, so an earlier setting stays
    // otherwise.
    if (getVarValue("ORACLE_HOME") != null)
      System.setProperty("HOME_LOCATION_API", getVarValue("ORACLE_HOME").toString());
  }

  /**
   * Creates string variables LOCATION_FOR_DISK2 through LOCATION_FOR_DISKn for a stage with n
   * disks; disk 1 gets none. For example, 3 disks give LOCATION_FOR_DISK2 and LOCATION_FOR_DISK3.
   * This needs a pull session.
   */
  public void setDiskVariables()
  {
    int nDisks = OiiiTargetAreaControl.getTotalDisks(this.m_pullSession.getSourceAccess().getStageInventory());
    if (nDisks > 1)
    {
      for (int iDisk = 2; iDisk <= nDisks; iDisk++)
      {
        OiisVariable v = new OiisVariable(this, "LOCATION_FOR_DISK" + iDisk);
        v.setType(OiisVariable.STRING);
        addVariable(v);
        try
        {
          v.setVariable(null);
        }
        catch (Exception ce) {
          ce.printStackTrace();
        }
      }
    }
  }

	/**
	 * Though an instance method, it reads the static manager shared by all contexts.
	 */
	public OiiozResponseFileManager getResponseFileManager() {
		return m_responseMgr;
	}

	/**
	 * Replaces the static manager for every context, not just this one.
	 */
	public void setResponseFileManager(OiiozResponseFileManager rf) {
		m_responseMgr = rf;
	}

	/**
	 * Does nothing when oracle.installer.responseFile is unset or "NONE"; otherwise each call
	 * builds a new manager. On an IOException the property is set to NONE and the manager cleared
	 * before rethrowing, so isResponseFileUsed then reports false.
	 */
	public static void createResponseFileManager() throws IOException {
		String rf = System.getProperty("oracle.installer.responseFile");

		if ((rf == null) || (rf.equals("NONE")))
			return;

		try {
			m_responseMgr = new OiiozResponseFileManager();
			m_responseMgr.addResponseFile(rf);
		}
		catch (IOException ie) {
                       unsetResponseFile();
		       throw ie;
		}
	}

	/**
	 * The whole property set is read back and reinstalled, with only the response file entry
	 * changed.
	 */
	public static void unsetResponseFile() {
                /* Set the response file to NONE */
		Properties sysProps = System.getProperties();
		sysProps.put("oracle.installer.responseFile", "NONE");
		System.setProperties(sysProps);

		m_responseMgr = null;
	}

  /**
   * Checks only the system property, not whether a manager exists: null, empty or "NONE" mean no
   * response file.
   */
  public static boolean isResponseFileUsed()
  {
    String sResponseFile = System.getProperty("oracle.installer.responseFile");

    if ((sResponseFile == null) || (sResponseFile.length() == 0) || (sResponseFile.equals("NONE")))
    {
      return false;
    }

    return true;
  }

	/**
	 * Null for contexts built from a deinstall session or an app object.
	 */
	public OiicPullSession getSession() { return this.m_pullSession; }

	/**
	 * The file location comes from the pull session's target area control, so a pull session must
	 * exist.
	 */
	private String genSessionContextLoc() {
		String retLoc = m_pullSession.getTargetAreaControl().genFileSysLoc("sessionContext.ser");

		return(retLoc);
	}

        /**
         * Writes the variable count, then for each variable its upper-cased name, advice flag and
         * value object. readContext reads the same fields in the same order, so the count must
         * match the number of enumerated variables. Each value must be serializable for
         * writeObject to succeed.
         */
        public void writeContext() throws IOException {

		String fileName = genSessionContextLoc();

		// create a stream to which we will associate an object stream
		FileOutputStream fos = new FileOutputStream(fileName);

		// create an object stream to which we will write an object
		ObjectOutputStream oos = new ObjectOutputStream(fos);

		oos.writeInt(this.getVariablesCount());

		// get the variables
		Enumeration vars = this.getAllVariables();

		// serialize the objects
		while (vars.hasMoreElements()) {
			OiisVariable var = (OiisVariable)vars.nextElement();

			// Names are stored upper-cased, and readContext looks them up in that form.
			oos.writeUTF(var.getName().toUpperCase());
			oos.writeBoolean(var.getAdvice());
			oos.writeObject(var.getValue());
		}

		oos.flush();
		oos.close();
		fos.close();
	}

        /**
         * Restores values from the file written by writeContext, setting each value together with
         * its advice flag. A setting error skips that variable silently, and a cancel is printed;
         * each stored name must still exist in the variable table.
         */
        public void readContext() throws IOException, OiisVarSettingException, ClassNotFoundException {
		String fileName = genSessionContextLoc();

		// open the file for reading
		FileInputStream fis = new FileInputStream(fileName);

		// open an object input stream which wraps this file
		ObjectInputStream ois = new ObjectInputStream(fis);

		// first the number of variables
		int numVars = ois.readInt();

		// now the variable name and value
		for (int i = 0; i < numVars; i++) {
			String varName = ois.readUTF();
			boolean advice = ois.readBoolean();
			Object val = ois.readObject();

			// set the variable value
			OiisVariable var = this.getVariable(varName);
			try {
				var.setValue(new OiisAdvisedValue(val, advice), false);
			}
			catch (OiifbCancelException ce) {
				ce.printStackTrace();
			}
			catch (OiisVarSettingException e) {
		        }
		}

		ois.close();
		fis.close();
	}
  public int hashCode()
  {
    // Equal contexts by this measure are those sharing the session context ID, which every setup
    // path copies from OiicPullSession.
    return this.m_compID.hashCode();
  }

  public Enumeration getConstants()
  {
    return null;
  }

  public OiisCompConstants getCompConstants()
  {
    return null;
  }

  /**
   * Copies the s_roVarNames array into a new Vector, keeping its order.
   */
  public static Vector getDisplayROVarNames()
  {
    Vector roList = new Vector();
    for (int i = 0; i < s_roVarNames.length; i++)
    {
      roList.addElement(s_roVarNames[i]);
    }
    return roList;
  }
  /**
   * A boolean on the command line decides first: false hides the dialog and true shows it.
   * Otherwise a false boolean in the response file hides it, and anything else shows it. For
   * example, with no command-line value and a response-file value of false, the result is false.
   */
  public static boolean isDlgToBeShown(String sVarName)
  {
    boolean bShowDlg = true;
    String propResp = null;

    OiisAdvisedValue cmdVal = OiisVariable.getValueFromCommandLine(null, sVarName);
    if ((cmdVal != null) && (cmdVal.getValue() instanceof Boolean))
    {
      Boolean bVal = (Boolean)cmdVal.getValue();
      if ((bVal != null) && (!bVal.booleanValue()))
      {
        return false;
      }if ((bVal != null) && (bVal.booleanValue()))
        return true;
    }
    OiisAdvisedValue retval;
    if (m_responseMgr == null) {
      try {
        try {
          /* Get the response file */
          propResp = System.getProperty("oracle.installer.responseFile");

          // Built lazily on first use. On an IOException the original property value is put back
          // over the NONE that createResponseFileManager wrote, so later calls try again.
          createResponseFileManager();

        } catch (IOException ioe) {
          if (propResp != null) {
            System.setProperty("oracle.installer.responseFile", propResp);
          }
        }
      }
      catch (SecurityException se) {
        OiiolTextLogger.writeMessageToConsole("Security Exception" + se.getMessage());
      }
      catch (NullPointerException npe) {
        OiiolTextLogger.writeMessageToConsole("NullPointerException" + npe.getMessage());
      }
      catch (IllegalArgumentException iae) {
        OiiolTextLogger.writeMessageToConsole("Illegal Argument Exception" + iae.getMessage()); }
    }
    if (m_responseMgr != null)
    {
      retval = m_responseMgr.getValue(sVarName, null, true);
      if ((retval != null) && (retval.getValue() instanceof Boolean))
      {
        Boolean bVal = (Boolean)retval.getValue();
        if ((bVal != null) && (!bVal.booleanValue()))
        {
          bShowDlg = false;
        }
      }
    }
    return bShowDlg;
  }

  public static Vector getSessionVariables()
  {
    return constructVariablesVector("InstallSession");
  }

  public static Vector getToplevelVariables()
  {
    return constructVariablesVector("TopLevel");
  }

  /**
   * Reuses the static reader built by the latest context if one exists; otherwise it builds one
   * with a null first argument. Variables are read with no owner. "InstallSession" yields
   * install-session then top-level variables, "TopLevel" only top-level ones, and any other type
   * yields an empty vector.
   */
  private static Vector constructVariablesVector(String varType)
  {
    Vector vVars = null;
    if (m_reader == null)
    {
      try
      {
        m_reader                = new OiicSessionVarsReader(null, "OUI_Session_Variables.xml");

      } catch(OiixException pe) {
        pe.printStackTrace();
      }
    }
    vVars = new Vector();

    if (m_reader != null)
    {
      List sessionVars = null;

      if (varType.compareTo("InstallSession") == 0)
      {
        sessionVars = m_reader.getInstallSessionVariables(null, false);
        sessionVars.addAll(m_reader.getTopLevelSessionVariables(null, false));
      }
      else if (varType.compareTo("TopLevel") == 0)
      {
        sessionVars = m_reader.getTopLevelSessionVariables(null, false);
      }

      int iSize = sessionVars != null ? sessionVars.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
        OiisVariable v = (OiisVariable)sessionVars.get(i);
        vVars.addElement(v);
      }
    }

    return vVars;
  }

  /**
   * The system property wins when it is "true" in any case. Otherwise IGNORE_PREREQ decides, with
   * an unset value counting as false; the variable must exist.
   */
  public boolean ignorePreReqCheck() {
          if (Boolean.getBoolean("oracle.installer.ignorePreReq")) {
                  return true;
          }
          OiisVariable ignorePrereq = getVariable("IGNORE_PREREQ");
          boolean ignoreCheck = (ignorePrereq.getValue() == null)?false:((Boolean)ignorePrereq.getValue()).booleanValue();
          return ignoreCheck;
  }
  /**
   * Marks the variable as exported and computed unless bVarReq is set. It gets an initial value
   * only when sVarVal is non-empty, and its example text is built from sVarDef.
   */
  private static OiisVariable createVariable(OiisVariable oVar, String sVarDef, String sVarVal, boolean bVarReq, OiixJarResourceBundle jrb)
  {
    String[] objs = new String[2];
    oVar.setExported(true);
    oVar.setCalcMethodPresent(!bVarReq);
    oVar.setResourceBundle(jrb);
    if (!sVarVal.equals(""))
    {
      oVar.setInitialValue(new OiisAdvisedValue(sVarVal, false));
    }
    // Fills the example template with the variable name as argument 0 and sVarDef as argument 1.
    String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
    objs[0] = oVar.getName();
    objs[1] = sVarDef;
    sDesc = MessageFormat.format(sDesc, objs);
    oVar.setAllValueList(sDesc);
    return oVar;
  }

  /**
   * Builds, without a context, the variables offered for a generated response file: only those
   * flagged for generation, plus one LOCATION_FOR_DISK variable for each disk after the first.
   * FROM_LOCATION, TOPLEVEL_COMPONENT, DEINSTALL_LIST and CLUSTER_NODES also get example text and
   * choice lists built from the stage inventory.
   */
  public static Vector getSessionVariablesList(OiiiStageInventory inv)
  {
    Vector v = new Vector();

    List sessionVars = null;
    String sNewLine = System.getProperty("line.separator");
    OiisVariable oVar = null;
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    String sDefVal = null;
    OiicSessionVarsReader respReader = null;
    try {
      respReader = new OiicSessionVarsReader("OUI_Session_Variables.xml");

      // Passing true asks the reader for the response-file form of the definitions, unlike the
      // false used for a live context.
      sessionVars = respReader.getInstallSessionVariables(null, true);
      sessionVars.addAll(respReader.getTopLevelSessionVariables(null, true));

    }
    catch (OiixException pe)
    {
      pe.printStackTrace();
    }
    int iSize = sessionVars != null ? sessionVars.size() : 0;
    for (int j = 0; j < iSize; j++)
    {
      OiisVariable var = (OiisVariable)sessionVars.get(j);

      if (var.getGenerateRSP())
      {
        if (var.getName().equals("FROM_LOCATION"))
        {

	  // With "/" as separator, this yields "../stage/products.xml" with its quotes; it serves as
	  // both the example and the initial value.
	  sDefVal = new StringBuilder().append("\"..").append(File.separator).append("stage").append(File.separator).append("products.xml").append("\"").toString();
          var = createVariable(var, sDefVal, sDefVal, false, jrb);
        }

        Vector vComps = inv.getTopLevelComps(0);
        int nComps = vComps.size();
        String sCompsList = "";
        String sInitialValue = "";
        String[] obj = new String[2];
        for (int i = 0; i < nComps; i++)
        {
          OiiiCompInstallID id = (OiiiCompInstallID)vComps.elementAt(i);

          OiiiStageCompInvEntry entry = inv.getStageCompInvEntry(id, new Vector());
          String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");

          // Only the first top-level component supplies the example value; every component adds a
          // line to the choices list.
          if (i == 0)
          {
            sInitialValue = OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");
            obj[0] = id.getName();
            obj[1] = id.getVersion().toString();
            sInitialValue = MessageFormat.format(sInitialValue, obj);
          }
          String[] val = new String[3];
          val[0] = id.getName();
          val[1] = id.getVersion().toString();
          val[2] = entry.getFullDisplayName();
          s = MessageFormat.format(s, val);
          sCompsList = sCompsList + sNewLine + s;
        }
        if (var.getName().equals("TOPLEVEL_COMPONENT"))
        {
          var = createVariable(var, sInitialValue, sInitialValue, false, jrb);
          String sTLCompsList = sCompsList + sNewLine + var.getAllValueList();
          String schoices = null;
          // The choices header is prepended only when the stage has at least one top-level
          // component.
          if (!sCompsList.equals(""))
          {
            schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
            schoices = schoices + OiixResourceBundle.getString("S_CHOICES_TOPLEVEL_FORMAT");

            sTLCompsList = schoices + sTLCompsList;
          }
          var.setAllValueList(sTLCompsList);
        }
        if (var.getName().equals("DEINSTALL_LIST"))
        {
          var = createVariable(var, sInitialValue, sInitialValue, false, jrb);
          String sDCCompsList = sCompsList + sNewLine + var.getAllValueList();
          String schoices = null;
          if (!sCompsList.equals(""))
          {
            schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
            schoices = schoices + OiixResourceBundle.getString("S_CHOICES_TOPLEVEL_FORMAT");

            sDCCompsList = schoices + sDCCompsList;
          }
          var.setAllValueList(sDCCompsList);
        }
        Object[] args = { "node1" };
        sInitialValue = OiixResourceBundle.getString("S_STRLIST_FROMAT", args);
        // CLUSTER_NODES gets the node1 example but an empty initial value, so createVariable sets
        // no value for it.
        if (var.getName().equals("CLUSTER_NODES"))
        {
          var = createVariable(var, sInitialValue, "", false, jrb);
        }
        v.addElement(var);
      }
    }

    int nDisks = OiiiTargetAreaControl.getTotalDisks(inv);
    if (nDisks > 1)
    {
      for (int iDisk = 2; iDisk <= nDisks; iDisk++)
      {
	// With "/" as separator, disk 2 gets "../../Disk2" with quotes as both example and initial
	// value.
	sDefVal = "\".." + File.separator + ".." + File.separator + "Disk" + iDisk + "\"";
        oVar = new OiisVariable((OiisVariableOwner)null, "LOCATION_FOR_DISK" + iDisk);
        oVar.setDescription("S_DISK_LOCATION_DESC");
        oVar = createVariable(oVar, sDefVal, sDefVal, false, jrb);
        v.addElement(oVar);
      }
    }

    return v;
  }
  /**
   * Returns null unless the component offers more than one language. The default locale is the
   * advised initial value when it is among those languages; otherwise the first listed language is
   * used. The choices text lists every language with its display name, followed by the example.
   */
  public static OiisVariable getSelLangsVar(OiiiStageCompInvEntry ie) {
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    OiisVariable oVar = null;
    String sNewLine = System.getProperty("line.separator");
    Vector vLangs = ie.getLanguages();

    int nLangs = vLangs.size();
    if (nLangs > 1)
    {
      oVar = new OiisVariable((OiisVariableOwner)null, "SELECTED_LANGUAGES");
      oVar.setType(OiisVariable.STRINGLIST);
      oVar.setDescription("S_COMPONENT_LANGUAGES_DESC");

      oVar.setResourceBundle(jrb);

      String sLangsList = "";

      Locale defLocale = Locale.getDefault();
      boolean bDefLocalePresent = false;
      for (int i = 0; i < nLangs; i++)
      {
        Locale l = (Locale)vLangs.elementAt(i);

        if (l.equals(defLocale)) {
          bDefLocalePresent = true;
        }

        String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
        String[] val = new String[3];
        val[0] = l.toString();
        val[1] = " " ;
        val[2] = OiixLanguage.getDisplayName(l);
        s = MessageFormat.format(s, val);
        sLangsList = sLangsList + sNewLine + s;
      }

      if (!bDefLocalePresent) {
        defLocale = (Locale)vLangs.elementAt(0);
      }

      String sVal = OiixResourceBundle.getString("S_STRLIST_FROMAT");
      String[] obj = new String[1];
      obj[0] = defLocale.toString();
      sVal = MessageFormat.format(sVal,obj);

      oVar.setInitialValue(new OiisAdvisedValue(sVal, true));

      String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      oVar.setCalcMethodPresent(true);
      obj = new String[2];
      obj[0] = "SELECTED_LANGUAGES";

      obj[1] = sVal;

      sDesc = MessageFormat.format(sDesc, obj);
      sLangsList = sLangsList + sNewLine + sDesc;

      String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
      schoices = schoices + OiixResourceBundle.getString("S_CHOICES3_FORMAT");
      sLangsList = schoices + sLangsList;
      oVar.setAllValueList(sLangsList);
    }

    return oVar;
  }

  /**
   * Adds COMPONENT_LANGUAGES, built as in getSelLangsVar, when more than one language exists. It
   * adds INSTALL_TYPE when the component has more than one dependency mode, using the first mode's
   * quoted internal name as the advised initial value. The result may be empty.
   */
  public static Vector getToplevelCompVarsList(OiiiStageCompInvEntry ie, boolean bCustom) {
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    Vector v = new Vector();
    OiisVariable oVar = null;
    String sNewLine = System.getProperty("line.separator");

    Vector vLangs = ie.getLanguages();
    int nLangs = vLangs.size();
    if (nLangs > 1)
    {
      oVar = new OiisVariable((OiisVariableOwner)null, "COMPONENT_LANGUAGES");
      oVar.setType(OiisVariable.STRINGLIST);
      oVar.setDescription("S_COMPONENT_LANGUAGES_DESC");

      oVar.setResourceBundle(jrb);

      String sLangsList = "";

      Locale defLocale = Locale.getDefault();
      boolean bDefLocalePresent = false;
      for (int i = 0; i < nLangs; i++)
      {
        Locale l = (Locale)vLangs.elementAt(i);

        if (l.equals(defLocale)) {
          bDefLocalePresent = true;
        }

        String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
        String[] val = new String[3];
        val[0] = l.toString();
        val[1] = " " ;
        val[2] = OiixLanguage.getDisplayName(l);
        s = MessageFormat.format(s, val);
        sLangsList = sLangsList + sNewLine + s;
      }

      if (!bDefLocalePresent) {
        defLocale = (Locale)vLangs.elementAt(0);
      }

      String sVal = OiixResourceBundle.getString("S_STRLIST_FROMAT");
      String[] obj = new String[1];
      obj[0] = defLocale.toString();
      sVal = MessageFormat.format(sVal,obj);

      oVar.setInitialValue(new OiisAdvisedValue(sVal, true));

      String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      oVar.setCalcMethodPresent(true);
      obj = new String[2];
      obj[0] = "COMPONENT_LANGUAGES";

      obj[1] = sVal;

      sDesc = MessageFormat.format(sDesc, obj);
      sLangsList = sLangsList + sNewLine + sDesc;

      String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
      schoices = schoices + OiixResourceBundle.getString("S_CHOICES3_FORMAT");
      sLangsList = schoices + sLangsList;
      oVar.setAllValueList(sLangsList);

      v.addElement(oVar);
    }
    OiisDeps oDeps = ie.getDeps();

    if (oDeps != null) {
      Vector vDepModes = oDeps.getDepModes();
      int nDepModes = vDepModes.size();
      if (nDepModes > 1)
      {
        oVar = new OiisVariable((OiisVariableOwner)null, "INSTALL_TYPE");
        oVar.setType(OiisVariable.STRING);
        oVar.setDescription("S_INSTALL_TYPE_DESC");

        oVar.setResourceBundle(jrb);

        oVar.setCalcMethodPresent(true);
        String sInstallTypeList = "";
        for (int i = 0; i < nDepModes; i++)
        {
          OiisDepMode oDepMode = (OiisDepMode)vDepModes.elementAt(i);

          String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
          String[] val = new String[3];
          val[0] = oDepMode.getInternalName();
          val[1] = " " ;
          val[2] = oDepMode.getName();
          s = MessageFormat.format(s, val);
          sInstallTypeList = sInstallTypeList + sNewLine + s;
        }

        OiisDepMode defMode = (OiisDepMode)vDepModes.elementAt(0);
        oVar.setInitialValue(new OiisAdvisedValue("\"" + defMode.getInternalName() + "\"", true));

        String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
        String[] objs = new String[2];
        objs[0] = "INSTALL_TYPE";
        objs[1] = ("\"" + defMode.getInternalName() + "\"");
        sDesc = MessageFormat.format(sDesc, objs);
        sInstallTypeList = sInstallTypeList + sNewLine + sDesc;

        String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
        schoices = schoices + OiixResourceBundle.getString("S_CHOICES3_FORMAT");

        sInstallTypeList = schoices + sInstallTypeList;

        oVar.setAllValueList(sInstallTypeList);
        
        v.addElement(oVar);
      }
    } else {
      oVar = new OiisVariable((OiisVariableOwner)null, "INSTALL_TYPE");
      oVar.setType(OiisVariable.STRING);
      oVar.setDescription("S_INSTALL_TYPE_DESC");

      oVar.setResourceBundle(jrb);

      oVar.setCalcMethodPresent(true);
    }

    return v;
  }

  /**
   * The light-weight owner is built from the variable map, which must be a Hashtable for this cast
   * to succeed.
   */
  public final OiisLWVariableOwner getLWVariableOwner()
  {
    return new OiicLWSessionContext((Hashtable)getVariablesMap());
  }

  /**
   * Replaces any existing file and writes in the platform default encoding. A null root element
   * makes the XML directive and standard header get written.
   */
  public static void writeToXML(String sSessionContextFileName, OiisLWVariableOwner oVarOwner, String startTag)
    throws IOException
  {
    FileWriter fWriter = new FileWriter(sSessionContextFileName, false);
    BufferedWriter bWriter = new BufferedWriter(fWriter);
    PrintWriter pWriter = new PrintWriter(bWriter, true);
    writeToXML(pWriter, oVarOwner, startTag, null);
    pWriter.close();
    bWriter.close();
    fWriter.close();
  }
  public static void writeToXML(PrintWriter pWriter, OiisLWVariableOwner oVarOwner, String startTag, XMLElement globalRootElement)
    throws IOException
  {
    writeToXML(pWriter, oVarOwner, startTag, globalRootElement, null);
  }

  /**
   * Writes a SESSIONVARS element holding a startTag element with one VAR element per non-global
   * variable, then an ENVVARS element when environment variables exist. Nothing is written if the
   * writer, owner or tag is missing or the tag is empty. The owner must be an
   * OiicLWSessionContext. With a root element, no header is printed and the new elements are also
   * attached to that tree.
   */
  public static void writeToXML(PrintWriter pWriter, OiisLWVariableOwner oVarOwner, String startTag, XMLElement globalRootElement, Vector attributes)
    throws IOException
  {
    if ((pWriter == null) || (oVarOwner == null) || (startTag == null) || (startTag.length() <= 0))
    {
      return;
    }
    if (globalRootElement == null)
    {
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    int k;
    XMLElement sessionVarRoot = new XMLElement("SESSIONVARS");
    int numAttr = attributes == null ? 0 : attributes.size();
    for (k = 0; k < numAttr; k++)
    {
      // Each attribute entry is a two-string array of name then value.
      String[] attr = (String[])attributes.get(k);
      sessionVarRoot.setAttribute(attr[0], attr[1]);
    }

    pWriter.println(OixsXMLOps.getStartTag(sessionVarRoot));
    if (globalRootElement != null)
    {
      globalRootElement.appendChild(sessionVarRoot);
    }
    XMLElement childElement = new XMLElement(startTag);
    sessionVarRoot.appendChild(childElement);
    pWriter.println(OixsXMLOps.getStartTag(childElement));

    Iterator listVars = ((OiicLWSessionContext)oVarOwner).getVariablesMap().values().iterator();
    String sName;
    while (listVars.hasNext())
    {
      XMLElement element = new XMLElement("VAR");
      if (element == null)
      {
        continue;
      }

      OiisVariable oVar = (OiisVariable)listVars.next();
      // Global variables are left out; they are saved separately by writeGlobalVarsToInv.
      if ((null == oVar) || (oVar.isGlobalVar()))
      {
        continue;
      }

      element.setAttribute("NAME", oVar.getName());
      int type = oVar.getType();

      String val = OiicSessionVarsReader.getTypeStringValue(type);
      element.setAttribute("TYPE", val);
      val = oVar.getValueAsString();

      // An unset boolean is written as false rather than left empty.
      if (type == 3)
      {
        Boolean valueObj = (Boolean)oVar.getValue();
        boolean bValue = valueObj == null ? false : valueObj.booleanValue();
        val = OiicSessionVarsReader.setBooleanValue(bValue);
      }
      // Secure variables get no VALUE attribute; the SECURE flag below records that they are
      // secure.
      if (!oVar.isSecure())
      {
        element.setAttribute("VALUE", val);
      }

      boolean flag = oVar.getAdvice();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("ADVISE", val);

      flag = oVar.isComputeAtClone();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("COMPUTE_AT_CLONE", val);

      flag = oVar.isCalcMethodPresent();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("CALC_REQD", val);
      element.setAttribute("CLASS", oVar.getClass().getName());
      val = oVar.getExtendsFrom();
      element.setAttribute("EXTENDS_FROM", val);

      flag = oVar.isPublish();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("PUBLISH", val);

      flag = oVar.isShowInOSP();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("SHOW_IN_OSP", val);

      element.setAttribute("DESC_ID", oVar.getDescriptionID());

      flag = oVar.isAllowAssignment();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("ALLOW_ASSIGNMENT", val);

      flag = oVar.isHandleErrors();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("HANDLE_ERRORS", val);

      flag = oVar.isValueReqd();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("VAL_REQD", val);

      flag = oVar.isSecure();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("SECURE", val);

      flag = oVar.isSuppressedOnSilent();
      val = OiicSessionVarsReader.setBooleanValue(flag);
      element.setAttribute("SUPPRESS_ON_SILENT", val);

      childElement.appendChild(element);
      element.print(pWriter);
    }

    pWriter.println(OixsXMLOps.getEndTag(childElement));
    Map envVarMap = ((OiicLWSessionContext)oVarOwner).getEnvironmentVariablesSet();
    if (envVarMap != null)
    {
      XMLElement envVarRoot = new XMLElement("ENVVARS");
      sessionVarRoot.appendChild(envVarRoot);
      pWriter.println(OixsXMLOps.getStartTag(envVarRoot));

      Iterator envVars = envVarMap.keySet().iterator();
      while (envVars.hasNext())
      {
        XMLElement envElement = new XMLElement("VAR");
        if (envElement == null)
        {
          continue;
        }

        sName = (String)envVars.next();
        envElement.setAttribute("NAME", sName);
        envElement.setAttribute("VALUE", (String)envVarMap.get(sName));
        envVarRoot.appendChild(envElement);
        envElement.print(pWriter);
      }

      pWriter.println(OixsXMLOps.getEndTag(envVarRoot));
    }

    pWriter.println(OixsXMLOps.getEndTag(sessionVarRoot));
  }

  /**
   * Prompts on the console according to the variable's type. Type 4 input is split on commas into
   * a string array; type 3 uses Boolean.valueOf, so anything but "true" in any case is false. Type
   * 2 input that is not a number makes Integer.valueOf throw NumberFormatException, which is not
   * caught here. Setting and cancel errors are logged.
   */
  public void setSessionVarValFromUser(OiisVariable var)
  {
    String consoleMessage = null;
    int type = var.getType();
    try
    {
      if (type == 4) {
        consoleMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22009", new String[] { var.getName() });

        String fetchedInput = OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        String[] fetchedInputList = OiixFunctionOps.explodeString(fetchedInput, ",");
        var.setValue(fetchedInputList);
      } else if (type == 3) {
        consoleMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22010", new String[] { var.getName() });

        String fetchedInput = OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        Boolean fetchedInputBool = Boolean.valueOf(fetchedInput);
        var.setValue(fetchedInputBool);
      } else if (type == 2) {
        consoleMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22011", new String[] { var.getName() });

        String fetchedInput = OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        Integer fetchedInputInt = Integer.valueOf(fetchedInput);
        var.setValue(fetchedInputInt);
      } else {
        consoleMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22011", new String[] { var.getName() });

        String fetchedInput = OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        var.setValue(fetchedInput);
      }
    } catch (OiisVarSettingException e) {
      OiiolTextLogger.appendException(e);
    } catch (OiifbCancelException e) {
      OiiolTextLogger.appendException(e);
    }
  }
  /**
   * The variable must exist; setting and cancel errors go to the caller.
   */
  public void setVarValue(String varName, Object value) throws OiisVarSettingException, OiifbCancelException
  {
    OiisVariable oVar = getVariable(varName);
    oVar.setValue(value);
  }

  /**
   * With clustering off, REMOTE_NODES is set to an empty array. A user-set value is returned
   * unchanged. Otherwise the result is CLUSTER_NODES without the local node, taken from LOCAL_NODE
   * or found among the cluster nodes. For example, nodes {n1,n2,n3} with local n2 give {n1,n3}.
   */
  public String[] setRemoteNodeList() throws OiifbCancelException, OiisVarSettingException {
    OiisVariable nodesVar = getVariable("REMOTE_NODES");
    String[] remoteNodes = new String[0];

    if (!Boolean.getBoolean("oracle.installer.clusterEnabled")) {
      nodesVar.setValue(remoteNodes);
      return remoteNodes;
    }

    if (nodesVar.isValueSetByUser()) {
      return (String[])getVarValue("REMOTE_NODES");
    }

    String localNode = (String)getVarValue("LOCAL_NODE");
    String[] clusterNodes = (String[])getVarValue("CLUSTER_NODES");
    boolean clusterListExists = !OiixUtil.isEmpty(clusterNodes);

    if (localNode == null) {
      if (!clusterListExists) {
        // With neither a local node nor a cluster list, the empty result is returned without being
        // stored.
        return remoteNodes;
      }
      localNode = getLocalNode(clusterNodes);
    }
    if (clusterListExists) {
      // If no cluster node is local, the local node is null and removeElement keeps every node.
      remoteNodes = removeElement(clusterNodes, localNode);
    }
    setVarValue("REMOTE_NODES", remoteNodes);
    return remoteNodes;
  }

  /**
   * Returns the first node that OiixUtil reports as local, or null when there is none.
   */
  private static String getLocalNode(String[] nodes)
  {
    for (String node : nodes)
    {
      if (OiixUtil.isNodeLocal(node))
      {
        return node;
      }
    }
    return null;
  }

  /**
   * With no cluster nodes, LOCAL_NODE is unset and null is returned. Otherwise an existing
   * LOCAL_NODE wins, then the home info's local node, then a detected cluster's local name, then
   * the first local entry in CLUSTER_NODES. The message key logged records which source supplied
   * the name, and that name is stored in LOCAL_NODE.
   */
  public String setLocalNodeName(OiiiOracleHomeInfo homeInfo) throws OiisVarSettingException, OiifbCancelException {
    OiisVariable localNodeVar = getVariable("LOCAL_NODE");
    String src = null;

    String[] nodes = (String[])getVarValue("CLUSTER_NODES");
    if (OiixUtil.isEmpty(nodes)) {
      if (localNodeVar.isValueSet()) {
        localNodeVar.unsetValue();
      }
      OiiolTextLogger.appendText("Cluster nodes not set, local node is unset.", 
        OiiolTextLogger.LOG_DETAILED);
      return null;
    }
    String localNode = (String)localNodeVar.getValue();
    if (localNode != null) {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1020", new String[] { localNode }));
      return localNode;
    }
    if (homeInfo != null) {
      localNode = homeInfo.getLocalNode();
      if (localNode != null) {
        src = "OIIFW1025";
      }
    }
    if (localNode == null) {
      OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
      if ((detectCluster != null) && 
        (detectCluster.isCluster())) {
        localNode = detectCluster.getLocalNodeName();
        if (localNode != null) {
          src = "OIIFW1024";
        }
      }

    }

    if (localNode == null) {
      localNode = getLocalNode(nodes);
      if (localNode != null) {
        src = "OIIFW1021";
      }
    }
    if (localNode != null) {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", src, new String[] { localNode }));

      setVarValue("LOCAL_NODE", localNode);
    } else {
      OiiolTextLogger.appendText("Local node cannot be computed.", OiiolTextLogger.LOG_DETAILED);
    }
    return localNode;
  }

  /**
   * Keeps order and drops every entry equal to the element, ignoring case, so duplicates all go;
   * for example, {A,b,a} minus "a" gives {b}. A null element keeps every entry.
   */
  private static String[] removeElement(String[] input, String element)
  {
    List result = new LinkedList();

    for (String item : input) {
      if ((element == null) || !element.equalsIgnoreCase(item)) {
        result.add(item);
      }
    }

    return (String[])result.toArray(new String[0]);
  }
}
