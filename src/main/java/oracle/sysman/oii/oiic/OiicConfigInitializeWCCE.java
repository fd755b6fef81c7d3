/*
 * Configures an installed home after its files are in place: it writes environment variables into
 * a properties file, copies each configurable component's aggregate XML into the home's config XML
 * directory and rewrites the plug-in invocations in those files from the components' config tool
 * classes. It then opens or reuses a CfwSession on the top-level aggregate, activates the copied
 * aggregates and passes session and component variables to it as parameters. The steps run in a
 * fixed order inside doOperation: files are copied, then edited, then loaded into the session, so
 * a step moved earlier would read files not yet written. Several fields carry results between
 * steps: copiedAggrs, m_compsWithCfgTool, m_additionalCompConfigList and bResourceJarUpdated.
 * Failures are mostly logged and skipped rather than thrown, so one bad component or file does not
 * stop the others.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.macros.Session;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiAddLanguageXMLWriter;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiConfigToolID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodAdditionalComps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarOps;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.security.FilePermissions;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


/**
 * Wizard step run once per pull session; the constructor captures the session, its plan and the
 * shared config context, and doOperation drives every other method in this class.
 */
public class OiicConfigInitializeWCCE implements OiifbWizOperation {
   /**
    * Relative path of the config XML directory inside a home, resolved once when the class loads.
    * File names are concatenated straight onto it with no separator added, so any separator must
    * already be part of this value.
    */
   private final static String sConfigXMLRltPath = OiiiInstallAreaControl.getConfigXMLDirRltPath();
   /**
    * Base name of the OUI config variables aggregate. It is used bare as an aggregate ID and as a
    * SimplestAggregateRef idref, and with ".xml" or "." + version + ".xml" appended as a file
    * name.
    */
   private final static String sOuiConfigVariablesXMLFileName = OiiiInstallAreaControl.getOuiConfigVariablesXMLFileName();
   /**
    * Separator for lines of the clone tools file; only the text before the first ":" is used as a
    * tool name.
    */
   private static final String DELIMITER                            = ":";
   /**
    * Joins a component name to its version in aggregate file names, as in "comp" + "." + "1_2" +
    * ".xml".
    */
   private static final String DOT                                  = ".";
   private static final String FORWARD_SLASH                        = "/";
   @SuppressWarnings("unused")
   private static final String OUI_CA                               = "OUI_CA";
   /**
    * Suffix for the temporary edited copy of an aggregate file; the copy replaces the original and
    * is then deleted.
    */
   private static final String UNDERSCORE_BAK                       = "_bak";

   private static final boolean s_debug = false;
   private static final int s_debugCategory = 4;

   /**
    * Marker token in the clone tools file; instead of naming a tool it sets the
    * oracle.installer.config system property to false.
    */
   private static final String s_sOnlyLogConfigCommands = "OnlyLogCommands";

   /**
    * Session this operation serves; its mode (install, clone, add node) picks most branches below.
    */
   private OiicPullSession     m_pullSession;
   /**
    * Re-read from the pull session at the start of each method that walks the plan, so it reflects
    * the plan as it stands when that method runs.
    */
   private OiicSessionPlan     m_sessionPlan;
   /**
    * Internal names of tools listed in the clone tools file. It is assigned only by
    * updateToolsToExecute, which runs only in clone mode, and is read in addPlugInInvocations only
    * in clone mode for tools that do not support cloning.
    */
   private java.util.ArrayList m_alToolsToExecuteForClone;

   /**
    * Install entries whose aggregate file was rewritten in addStepsForPostInstallClassTool. It is
    * created on first use, and aggrHavingCfgTool and getInstallCompInvEntry iterate it directly,
    * so they are meant to run only after at least one component with a config tool has been added.
    */
   Vector m_compsWithCfgTool       = null;
   /**
    * Component IDs that own at least one required tool, collected while plug-in invocations are
    * added.
    */
   Vector m_compsHavingRecCfgTools = null;

   /**
    * Client for the configuration framework; it stays null when OiixCFOps cannot create one, and
    * then no parameters are passed.
    */
   CfwClient              m_cfwClient;
   /**
    * Session on the top-level aggregate. doOperation creates it only while it is null, so a second
    * call on the same object reuses it.
    */
   CfwSession             m_cfwSession;
   OiicConfigContext      m_cfgCtx                 = null;
   /**
    * Encapsulating aggregate ID: the value of ENCAPSULATING_AGGREGATE_NAME with a trailing ".xml"
    * removed.
    */
   String                 m_encapAggrName          = null;
   /**
    * Directory holding the encapsulating aggregate file, taken from INSTALL_INFO_DIR.
    */
   String                 m_encapAggrLoc           = null;
   /**
    * Encapsulating aggregate file name exactly as given by ENCAPSULATING_AGGREGATE_NAME.
    */
   String                 m_encapAggrFileName      = null;
   /**
    * Names of aggregates copied into the config XML directory. In install mode copyAggregateXMLs
    * fills it; in clone and add-node modes doOperation rebuilds it from the directory. doOperation
    * then marks each name active in the session.
    */
   private Vector         copiedAggrs;
   /**
    * Instance-wide flag: once any DisplayResourceJar element has been inserted,
    * replacePlugInCommand stops calling updateDisplayResourceJar for every later plug-in handled
    * by this object.
    */
   private boolean        bResourceJarUpdated      = false;
   /**
    * Native path of the top-level aggregate file after it was copied into the home.
    */
   private String         m_topLevelAggregateFile  = null;

   /**
    * Names of components that the dependency engine reports as additional components; they are
    * merged into the top-level aggregates.
    */
   private List m_additionalCompConfigList = null;
   /**
    * Action types under which additional components are referenced in a top-level component's
    * aggregate. It is widened with "configuration" when a top-level aggregate of component type 1
    * is copied.
    */
   private String[] m_actionTypeListForAdditionalCompsMerge_TLComp = new String[] {"purging:drastic", "cloning:drastic"};
   /**
    * Action types used instead of the list above when the top-level entry has component type 4.
    */
   private String[] m_actionTypeListForAdditionalCompsMerge_Patchset = new String[] {"patch_set_configure"};

   private oracle.sysman.oii.oiic.OiicSessionInterfaceManager m_interfaceManager;

   /**
    * Must run after the installer has set up its shared config context, since that context is
    * fetched here and used by nearly every method.
    */
   public OiicConfigInitializeWCCE (OiicPullSession pullSession) {
      copiedAggrs = new Vector();
      m_additionalCompConfigList = new ArrayList();
      m_pullSession = pullSession;
      m_sessionPlan = m_pullSession.getSessionPlan();
      m_cfgCtx = OiicInstaller.getConfigContext();
   }

   public void initialize () {
   }

   public void dispose () {
   }

   public String getName () {
      return getClass().getName();
   }

   /**
    * Merges the session's environment variables into the properties file under the home. With
    * variables set, a new file is created (mode 0640 on Unix) or the existing one is first backed
    * up to ".bak". In install mode the backed-up values are loaded and kept, and session values
    * overwrite keys that are already there. With no variables, the file is renamed to ".bak"
    * outside install mode, and otherwise only a log line is written.
    */
   private void generateEnvVarsPropertiesFile (String OHLoc) {

      OiicSessionContext sContext = m_pullSession.getSessionContext();
      String fileLoc = OiixPathOps.concatPath(OHLoc, 
                                              OiiiInstallAreaControl.getEnvVarsPropertiesFileRltLoc());

      String absFileName = OiixPathOps.concatPath(fileLoc, 
                                                  OiiiInstallAreaControl.getEnvVarsPropertiesFileName());
      String envVarsFileName = OiixPathOps.getNativeForm(absFileName);
      File fl = new File(envVarsFileName);

      // The env var set is checked before any file is touched, so an empty set never creates the
      // file.
      if (!sContext.isEnvironmentVariableSetEmpty()) {
         FileOutputStream fos = null;
         Properties envProperties = new Properties();
         boolean bLoadProps = false;

         try {
            if (fl != null) {
               if (!fl.exists()) {
                  // The parent directories are created first because createNewFile fails when the
                  // directory does not exist.
                  if (!fl.getParentFile().exists()) {
                     OiixFileOps.mkdirs(fl.getParentFile());
                  }
                  fl.createNewFile();
                  // On Unix the new file is restricted to owner read/write and group read before
                  // any values are written to it.
                  if (OiixInstallUtil.isUnix()) {
                     FilePermissions.setPermissions(envVarsFileName, "0640");
                  }
               }
               else {
                  // The backup is taken before the output stream below truncates the file, so the
                  // old contents survive as ".bak".
                  OiixFileOps.backUpFile(envVarsFileName, envVarsFileName + ".bak");
                  bLoadProps = true;
               }

               // The file is read here, before the FileOutputStream is opened on it, because
               // opening that stream empties the file.
               FileInputStream fin = new FileInputStream(fl);
               // Old values are kept only in install mode; in other modes the file is rebuilt from
               // the session's variables alone.
               if (bLoadProps && m_pullSession.isInstallMode()) {
                  if (null != fin) {
                     envProperties.load(fin);
                  }
               }

               fos = new FileOutputStream(fl);

               if (fos != null) {

                  // Variables with a null value are skipped, so they leave any loaded value for
                  // the same key unchanged.
                  Iterator keys = sContext.getEnvVarMapKeys();

                  while (keys.hasNext()) {
                     String envVar = (String)keys.next();
                     String envVarVal = (String)sContext.getEnvironmentVariableValue(envVar);


                     // Values are stored in native path form, so a value written with forward
                     // slashes is written with the platform's separators.
                     if (envVarVal != null) {
                        envProperties.setProperty(envVar, OiixPathOps.getNativeForm(envVarVal));
                     }
                  }

                  String copyRightHeader = OiixResourceBundle.getString("S_COPYRIGHT");

                  if (envProperties.elements().hasMoreElements()) {
                     envProperties.store(fos, copyRightHeader);
                  }
                  else {
                     OiiolTextLogger.appendText("no env vars set, no envVars.properties file is generated");
                  }

                  try {
                     if (null != fin) {
                        fin.close();
                     }
                     if (null != fos) {
                        fos.close();
                     }
                  } catch (Exception e) {

                  }
               }
            }

         } catch (IOException ioe) {
            OiiolTextLogger.appendText("can't write envVars.properties file");
         } finally {
            try {
               if (null != fos) {
                  fos.close();
               }
            } catch (IOException ioe) {
               OiiolTextLogger.appendText("can't write envVars.properties");
            }
         }
      }
      else if (fl.exists() && !m_pullSession.isInstallMode()) {
         OiiolTextLogger.appendText("File " + fl.getAbsolutePath() + " exists.");

         OiixFileOps.rename(envVarsFileName, envVarsFileName + ".bak");
         OiiolTextLogger.appendText("Renamed the file to .bak ");
      }
      else {
         OiiolTextLogger.appendText("no env vars set, no envVars.properties file is generated");
      }
   }

   /**
    * Runs the whole configuration step and returns 0; isBack does not change what it does. Order:
    * env file, add-language XML, copy and edit the aggregate XMLs, create or reuse the CfwSession,
    * activate the copied aggregates, deactivate optional plug-ins, pass component and session
    * parameters, save through the framework, and handle the encapsulating aggregate for the first
    * session of a chain install.
    */
   public int doOperation (boolean isBack) throws OiifbEndIterateException {
      m_interfaceManager = oracle.sysman.oii.oiic.OiicSessionInterfaceManager.getInterfaceManager();
      OiifrProgressActionListener progressListener = 
         (OiifrProgressActionListener)m_interfaceManager.getProgressListener();

      // Counts the JRE files under the scratch path only to log the number; the result drives
      // nothing.
      String tempJREDir = System.getProperties().getProperty("oracle.installer.scratchPath") + "/jre";
      OiiolTextLogger.appendText("Config Initialize JRE files in Scratch :" + 
                                 OiixFileOps.countFiles(tempJREDir));
      OiisVariable oraHomeLoc = this.m_pullSession.getContext().getVariable("ORACLE_HOME");
      String sOHLoc = OiixPathOps.getStandardForm((String)oraHomeLoc.getValue());

      OiisVariable oraHomeName = this.m_pullSession.getContext().getVariable("ORACLE_HOME_NAME");
      String sOHName = OiixPathOps.getStandardForm((String)oraHomeName.getValue());

      // In add-node mode the env vars file is not regenerated.
      if (!m_pullSession.isAddNodeMode()) {
         generateEnvVarsPropertiesFile(sOHLoc);
      }
      // In language add-on mode only component type 1 entries among the upgraded top-level
      // components are listed in the add-language XML; a write failure is logged and the step goes
      // on.
      if (oracle.sysman.oii.oiic.OiicPullSession.isLangAddonMode()) {
         Vector topLevelEntitiesForAddLang = 
            ((OiicLangAddonSession)m_pullSession).getTopLevelComponentsUpgraded();
         Vector topLevelCompsForAddLang = getCompsForAddLang(topLevelEntitiesForAddLang);
         OiiiAddLanguageXMLWriter addLangXMLWriter = 
            new OiiiAddLanguageXMLWriter(topLevelCompsForAddLang, sOHName, sOHLoc);
         try {
            addLangXMLWriter.write();
         } catch (IOException ioe) {
            OiiolTextLogger.appendException(ioe);
         }
      }

      // When the config context says nothing is configurable, copying and session setup are
      // skipped, but the parameter-passing block below still runs if a session already exists.
      if (!m_cfgCtx.canProceedForConfiguration(m_pullSession)) {
         OiiolTextLogger.appendText("none of the components are configurable");
      }
      else {
         // The patch-set flag is set before copyAggregateXMLs, because that method reads
         // m_cfgCtx.isPatchSetInstall to decide whether to add the plan's patch sets.
         if (m_pullSession.isInstallMode()) {
            if (isPatchSetInstall()) {
               m_cfgCtx.setPatchSetInstall(true);
            }
            copyAggregateXMLs();
         }

         // In clone mode the old framework instance files are deleted before the aggregates are
         // edited, and the two config tool command logs are moved aside.
         if (m_pullSession.isCloneMode()) {
            String configXMLDirName = sOHLoc.concat(FORWARD_SLASH).concat(sConfigXMLRltPath);
            configXMLDirName = OiixPathOps.getNativeForm(configXMLDirName);
            File f = new File(configXMLDirName);
            if (f.exists()) {
               OiixCFOps.deleteCFInstanceFiles(configXMLDirName, "");
            }

            backupConfigToolCommandFiles();
         }
         // Rewrites the plug-in invocations in the copied aggregate files; this must finish before
         // the session below loads those files.
         if (!OiicPullSession.isLangAddonMode()) {
            addStepsForPostInstallClassTool();
         }


         if (null == m_cfwSession) {
            boolean bDebug = false;
            List aggregatesToLoad = null;
            // Only the current top-level aggregate is listed for loading; the others are reached
            // through it.
            String topLevelAggregateName = m_cfgCtx.getCurrentTopLevelAggregateName(m_pullSession);
            String TLAggrs[] = { topLevelAggregateName };
            aggregatesToLoad = Arrays.asList(TLAggrs);
            String cfgXMLPath = sConfigXMLRltPath;

            cfgXMLPath = OiixPathOps.getNativeForm(cfgXMLPath);
            // The home path gets a trailing separator before it is handed to the framework as its
            // base location.
            sOHLoc = sOHLoc.concat(File.separator);
            OiiolTextLogger.appendText("cf session will be created for OH: " + sOHLoc + 
                                       " TLAggr: " + topLevelAggregateName + " instancePath: " + cfgXMLPath);
            // The same relative config XML path is passed as both path arguments, so the framework
            // reads and writes instance files in one directory.
            m_cfwClient = 
               OiixCFOps.getCfwClient(bDebug, sOHLoc, cfgXMLPath, cfgXMLPath, aggregatesToLoad);

            // With no client, m_cfwSession stays null and every later block guarded by a session
            // check is skipped.
            if (m_cfwClient == null) {
               OiiolTextLogger.appendText("no cf client : execution of plugIns not done", 
                                          OiiolTextLogger.LOG_WARNING);
            }
            else {
               m_cfwSession = OiixCFOps.getCfwSession(m_cfwClient);
               try {
                  // Logs the number of aggregate references the session sees for "common" as a
                  // diagnostic; a framework error is logged only.
                  OiiolTextLogger.appendText("aggr ref length : " + 
                                             m_cfwSession.getAggregateReferences("common").length);
               } catch (CfwException ce) {
                  OiiolTextLogger.appendException(ce);
               }
                OiiolTextLogger.appendText("cf session hashcode: " + m_cfwSession.hashCode());
            
               OiiolTextLogger.appendText("cf session saved with key: " + sOHName + " " + 
                                          topLevelAggregateName);
               OiiolTextLogger.appendText("cf session is ok");
            }

            // The session is saved even when it is null, under the home name and top-level
            // aggregate name, so later phases can look it up by that pair.
            m_cfgCtx.saveCfwSession(m_cfwSession, sOHName, topLevelAggregateName);

            OiiolTextLogger.appendText("created and saved cf session for oh: " + sOHName);
         }

         if (null != m_cfwSession) {
            OiiolTextLogger.appendText("passing params to cf");
            if (!OiicPullSession.isLangAddonMode()) {
               try {
                  // Every aggregate reference is deactivated first, then only the aggregates
                  // copied for this home are reactivated in the loop below.
                  Session.setActiveAllAggregateReferences(m_cfwSession, false);

                  // In add-node and clone modes copyAggregateXMLs has not run, so the copied
                  // aggregate IDs are recovered from the files in the home's config XML directory,
                  // or left empty when the directory is missing.
                  if (m_pullSession.isAddNodeMode() || m_pullSession.isCloneMode()) {

                     OiixCFOps cfOps = new OiixCFOps();
                     String cfgXMLPath = sConfigXMLRltPath;
                     sOHLoc = sOHLoc.concat(File.separator);
                     String configXMLDirPathName = 
                        OiixPathOps.getNativeForm(OiixPathOps.concatPath(sOHLoc, cfgXMLPath));
                     File configXMLDir = new File(configXMLDirPathName);
                     if (configXMLDir.exists()) {
                        copiedAggrs = 
                           cfOps.getAggregateIDsCopiedAtInstall(configXMLDir, cfOps.getNotCFMFileFilter());
                     }
                     else {
                        copiedAggrs = new Vector();
                     }
                  }

                  // A CfwException from any activation ends the loop and is logged; aggregates
                  // after the failing one stay inactive.
                  for (int ci = 0; ci < copiedAggrs.size(); ci++) {
                     String compId = (String)copiedAggrs.elementAt(ci);
                     m_cfwSession.setActiveGlobal(new CfwIdentifier(compId), true);
                  }
               } catch (CfwException ce) {
                  OiiolTextLogger.appendText(ce.getMessage());
               }
            }
         }
      }

      // Optional plug-ins are deactivated before parameters are passed, and the framework saves
      // its information only after both parameter passes.
      if (null != m_cfwSession) {
         setOptPlugInsActiveInActive();
         passComponentConfigParametersToCF();

         passSessionConfigParametersToCF();
         OiiolTextLogger.appendText("passing params to cf done");

         OiixCFOps.letCFSaveConfigInfo(m_cfwSession);
         OiiolTextLogger.appendText("done saving info by cf");

      }


      // Only the first session of a chain install copies the encapsulating aggregate;
      // saveEncapsulatingAggrInfo must run first because copyEncapAggr reads the fields it sets.
      if ((m_cfgCtx.isChainInstall(m_pullSession)) && (m_cfgCtx.isFirstInstallSession()))
      {
         saveEncapsulatingAggrInfo();
         copyEncapAggr();
      }
     
      // Reports one percent of progress and closes phase 64 on the listener when one is
      // registered.
      if (progressListener != null) {
          progressListener.addPercentage(1);
          progressListener.onDonePhase(64);
      }
      
      return 0;
   }

   /**
    * Moves both config tool command logs aside, so a clone run starts with empty logs.
    */
   private void backupConfigToolCommandFiles () {
      backupFile(OiiolTextLogger.getConfigToolCommandsFileName());
      backupFile(OiiolTextLogger.getFailedConfigToolCommandsFileName());
   }

   /**
    * A null name is ignored. An empty log file is deleted instead of backed up, and a non-empty
    * one is renamed to name + ".bak"; a failed rename is only logged.
    */
   private void backupFile (String file) {
      if (file == null) {
         return;
      }

      File f = new File(file);
      if (f.exists()) {
         if (f.length() == 0) {
            OiiolTextLogger.appendText("Removing zero byte file : " + file);
            f.delete();
         }
         else {
            if (!OiixFileOps.rename(file, file + ".bak")) {
               OiiolTextLogger.appendText("unable to back up file : " + file);
            }
         }
      }
   }

   /**
    * True only outside language add-on mode, outside a chain install, and when the current
    * top-level component type is not 1. For example, a top-level component of type 4 in a plain
    * install gives true, and type 1 gives false.
    */
   public boolean isPatchSetInstall () {
      if (!OiicPullSession.isLangAddonMode()) {
         if (m_cfgCtx.isChainInstall(m_pullSession)) {
            return false;
         }
         else {
            if (m_cfgCtx.getCurrentTLCompID(m_pullSession).getCompType() == 1) {
               return false;
            }
            else {
               return true;
            }
         }
      }
      else {
         return false;
      }
   }

   /**
    * Reads two session variables for chain installs. The aggregate name is the file name cut at
    * its last dot only when it ends in ".xml": "suite.xml" gives "suite", while "suite.cfg" is
    * kept whole. A missing variable leaves its field null.
    */
   private void saveEncapsulatingAggrInfo () {
      OiicSessionContext oSessionContext = m_pullSession.getSessionContext();
      OiisVariable oVar = oSessionContext.getVariable("ENCAPSULATING_AGGREGATE_NAME");
      if (null != oVar) {

         m_encapAggrFileName = oVar.getValueAsString();
         String fileName = oVar.getValueAsString();
         String aggrName = fileName;
         if (fileName.endsWith(".xml")) {
            int indx = fileName.lastIndexOf('.');
            aggrName = fileName.substring(0, indx);
         }
         m_encapAggrName = aggrName;

         OiiolTextLogger.appendText("encapsulating aggrname: " + aggrName);
         OiiolTextLogger.appendText("encapsulating aggrfile Name: " + fileName);
      }
      else {
         OiiolTextLogger.appendText("no encapsulating aggregate name variable found");
      }

      oVar = oSessionContext.getVariable("INSTALL_INFO_DIR");
      if (null != oVar) {
         m_encapAggrLoc = oVar.getValueAsString();
         OiiolTextLogger.appendText("encapsulating aggr file loc: " + oVar.getValueAsString());
      }
      else {
         OiiolTextLogger.appendText("no encapsulating aggregate location variable found");
      }
   }

   /**
    * Keeps only the entries whose component type is 1 and returns their names, in the input order.
    */
   private Vector getCompsForAddLang (Vector compsPlusPatchSetList) {
      Vector l = new Vector();
      for (int i = 0; i < compsPlusPatchSetList.size(); i++) {
         OiiiCompInstallID cid = (OiiiCompInstallID)compsPlusPatchSetList.elementAt(i);
         if (cid.getCompType() == 1) {

            l.addElement(cid.getName());
         }
      }
      return l;
   }

   /**
    * Phase used to pick the successful additions and to check dependencies: 60 by default, 10 when
    * the oracle.installer.ouiApiMode property equals "true" in any letter case.
    */
   private int getCurrentPhase () {
      int iPhase = 60;
      if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true"))
         iPhase = 10;
      return iPhase;
   }

   /**
    * Copies the aggregate XML of each qualifying installed component into the home's config XML
    * directory, taking it from the component's jar in the scratch area or, for top-level
    * components, from the scratch directory itself. When at least one component qualifies, the OUI
    * config variables aggregate is copied too and its OUI_CA plug-in command is pointed at the JRE
    * location. Copied names go into copiedAggrs, and additional components are merged into the
    * top-level aggregates.
    */
   private void copyAggregateXMLs () {
      int iPhase = getCurrentPhase();
      m_sessionPlan = m_pullSession.getSessionPlan();
      Vector installElems = new Vector();
      // In add-node mode nothing is copied unless the oracle.installer.config system property is
      // "true"; the OnlyLogCommands marker in a clone tools file sets it to "false".
      if (m_pullSession.isAddNodeMode()) {

         if (Boolean.getBoolean("oracle.installer.config") == false)
            return;
         installElems = m_sessionPlan.getSuccessfulAdditionsForAddNode();
      }
      else {
         // In patch-set installs the plan's patch sets are joined with the phase's successful
         // additions.
         installElems = m_sessionPlan.getSuccessfulAdditions(iPhase, true);
         if(m_cfgCtx.isPatchSetInstall()) {
           Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();
           installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
         }
      }


      for (int j = 0; j < installElems.size(); j++) {
         OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)installElems.elementAt(j);
         icie.getCompInstallID();
      }

      Vector installIEs = installElems;
      OiiiInstallCompInvEntry icie = null;

      boolean canCopyOuiConfigVariablesXML = false;
      int numInstalls = installIEs.size();
      // Entries are walked from last to first. m_additionalCompConfigList is filled in the same
      // loop, so a top-level aggregate is merged only with the additional components found before
      // it in this order.
      for (int i = numInstalls - 1; i >= 0; i--) {

         icie = (OiiiInstallCompInvEntry)installIEs.elementAt(i);
         OiiiCompInstallID cid = icie.getCompInstallID();

         OiiiSourceAccess sacc = m_pullSession.getSourceAccess();
         // The staging inventory entry supplies the jar name, top-level flag and type that decide
         // where the XML comes from.
         OiiiStageCompInvEntry scie = (sacc.getStageInventory()).getStageCompInvEntry(cid);

         // A component qualifies when all its dependencies are past the phase and it is
         // configurable, or is not of type 1, or is top-level.
         if (m_cfgCtx.allDepsPastPhase(icie, iPhase, m_pullSession, m_sessionPlan)
            && ((m_cfgCtx.compIsConfigurable(cid, m_pullSession))
            || (scie.getCompInstallID().getCompType() != 1) 
            || (scie.isTopLevel())
            ) ) {
            
            // Components flagged as NOH are skipped before the OUI config variables flag is set,
            // so NOH components alone never cause that file to be copied.
            if(cid.isNOHComp()) {
               OiiolTextLogger.appendText("for NOH component: "+ icie.getName()+ "config tools, if any, are skipped");
               continue;
            }

            canCopyOuiConfigVariablesXML = true;
            String sStgAbsLoc = null;
            String sAggrXMLAbsName = null;
            String sConfigXMLDir = null;

            OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
            String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
            sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

            // The destination is the home path plus "/" plus the relative config path, e.g. "/h"
            // becomes "/h/" followed by that path.
            sConfigXMLDir = sOraHomeAbsPath.concat(sConfigXMLRltPath);
            
            String sScratchPath = System.getProperty("oracle.installer.scratchPath");
            String sLoc = OiixPathOps.getStandardForm(sScratchPath);
            sStgAbsLoc = sLoc + File.separator;
            OiiolTextLogger.appendText("stage loc: " + sStgAbsLoc);

            OiiolTextLogger.appendText("Copying Aggr XML for: " + icie.getName());
            // Each name is recorded once, even if a component appears twice in the list.
            if (!copiedAggrs.contains(cid.getName())) {
               copiedAggrs.addElement(cid.getName());
            }

            try {
               // The directory is created and given the framework's directory permissions; a
               // failure is logged and the copy is still tried.
               OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(sConfigXMLDir));
               OiixFileOps.changePermissions(OiixPathOps.getNativeForm(sConfigXMLDir),
                                             OiixCFOps.S_PERMS_FOR_CFW_DIR);
            } catch (Exception e) {
               OiiolTextLogger.appendException(e);
            }

            // For a non-top-level component the XML lives inside its jar, under the package
            // directory, named name.version.xml with dots in the version replaced by underscores;
            // version "1.2.3" gives "comp.1_2_3.xml".
            if (!scie.isTopLevel()) {
               String sXMLPath = 
                  OiixPathOps.getStandardForm(OiiiStageAreaControl.genPackageNameDir(cid));
               sXMLPath = sXMLPath.concat("/");
               String sCompVersion = cid.getVersion().getVerString();

               sCompVersion = sCompVersion.replace('.', '_');
               String sXMLName = 
                  cid.getName().concat(DOT).concat(sCompVersion).concat(".xml");
               sAggrXMLAbsName = sXMLPath.concat(sXMLName);
            }
            else {
               // A top-level component's XML sits directly in the scratch directory under the same
               // name.version.xml scheme.
               String sCompVersion = cid.getVersion().getVerString();
               sCompVersion = sCompVersion.replace('.', '_');
               sAggrXMLAbsName = 
                  sStgAbsLoc.concat(cid.getName().concat(DOT).concat(sCompVersion).concat(".xml"));
            }
            
            // Additional components are remembered here so a later top-level copy can reference
            // them from its aggregate.
            if(isComponentInstalledAsAdditionalComponent(cid))
            {
        	   m_additionalCompConfigList.add(cid.getName());
        	   OiiolTextLogger.appendText("Adding "+cid.getName()+" with location "+sAggrXMLAbsName+" to the map",OiiolTextLogger.LOG_TRACE);
            }

            // The jar is found in the scratch directory, and the XML is extracted into the config
            // directory only when the jar has an entry with that path; otherwise it is logged at
            // detailed level.
            if (!scie.isTopLevel()) {
               Vector plats = scie.getPlatforms();
               if (null == plats) {
                  OiiolTextLogger.appendText("No Platform found");
               }

               String compLocs[] = null;

               String jarName = OiixPathOps.getNativeForm(scie.getJarName());
               String sJarAbsName = sStgAbsLoc.concat(jarName);
               try {
                  ZipFile zf = new ZipFile(sJarAbsName);
                  String zipEntryName = sAggrXMLAbsName;
                  if (zf.getEntry(zipEntryName) != null) {
                     OiixJarOps.extractFile(zipEntryName, sJarAbsName, OiixPathOps.getNativeForm(sConfigXMLDir));
                  }
                  else {
                     if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                        OiiolTextLogger.appendText("FileNotFound: " + sAggrXMLAbsName);
                     }
                  }
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }
            }
            else {
               // Top-level: the file is copied, not extracted, to name.version.xml in the config
               // directory, with the framework's file permissions.
               String sCompVersion = cid.getVersion().getVerString();
               sCompVersion = sCompVersion.replace('.', '_');

               String sDestFileName = 
                  sConfigXMLDir.concat(cid.getName().concat(DOT).concat(sCompVersion).concat(".xml"));

               try {
                  File srcXMLFile = new File(OiixPathOps.getNativeForm(sAggrXMLAbsName));
                  if (null == srcXMLFile) {
                     if (OiiolTextLogger.getLogLevel() == OiiolTextLogger.LOG_DETAILED) {
                        OiiolTextLogger.appendText("FileNotFound: " + 
                                                   OiixPathOps.getNativeForm(sAggrXMLAbsName));
                     }
                  }
                  else
                     if (srcXMLFile.exists()) {
                        // Only when the source file exists is it copied and the top-level
                        // aggregate recorded and merged.
                        OiixFileOps.copyFile(OiixPathOps.getNativeForm(sAggrXMLAbsName), 
                                             OiixPathOps.getNativeForm(sDestFileName), 
                                             true, true, false, true, 
                                             OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, null, null,
                                             false);
                        
                        // For a top-level component of type 1, additional components are also
                        // referenced under the "configuration" action, on top of purging and
                        // cloning.
                        if (cid.getCompType() == 1) {
                           m_actionTypeListForAdditionalCompsMerge_TLComp = new String[] {"purging:drastic", "cloning:drastic", "configuration"};
                        }
                        
                        // The merge below edits the file at this destination, not the scratch
                        // copy.
                        m_topLevelAggregateFile = OiixPathOps.getNativeForm(sDestFileName);
                        
                        OiiolTextLogger.appendText("The Top level Aggreage File = "+ m_topLevelAggregateFile);
                        // Merges only when additional components were found earlier in the loop.
                        if(null != m_additionalCompConfigList && m_additionalCompConfigList.size() > 0) {
                        	addAdditionalCompsToTLAggregate();
                        }
                     }
                     else {
                        if (OiiolTextLogger.getLogLevel() == OiiolTextLogger.LOG_DETAILED) {
                           OiiolTextLogger.appendText("FileNotFound: " + sAggrXMLAbsName);
                        }
                     }

               } catch (OiifbCancelException e) {
                  OiiolTextLogger.appendText(e.getMessage());
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }

            }

         }
      }

      // Runs once after the loop, and only when some non-NOH component qualified.
      if (canCopyOuiConfigVariablesXML) {
         String sStgAbsLoc = null;
         String sAggrXMLAbsName = null;
         String sConfigXMLDir = null;
         OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
         String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
         sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

         sConfigXMLDir = sOraHomeAbsPath.concat(sConfigXMLRltPath);
         
         String sScratchPath = System.getProperty("oracle.installer.scratchPath");
         String sLoc = OiixPathOps.getStandardForm(sScratchPath);
         sStgAbsLoc = sLoc + File.separator;
         // Source is the scratch copy of the OUI config variables file; the destination name
         // carries the installer's config variables version with dots turned into underscores.
         String sOuiConfigVariablesFileName = 
            sStgAbsLoc.concat(sOuiConfigVariablesXMLFileName.concat(".xml"));

         String OuiConfigVariablesVersion = oracle.sysman.oii.oiic.OiicInstVersion.getOuiConfigVariablesVersion().getVerString();
         OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.', '_');
         String sDestFileName = 
            sConfigXMLDir.concat(sOuiConfigVariablesXMLFileName.concat(DOT).concat(OuiConfigVariablesVersion).concat(".xml"));
         File f = new File(OiixPathOps.getNativeForm(sOuiConfigVariablesFileName));
         if (f.exists()) {
            
            FileInputStream fis = null;
            try {
               File existingOuiConfigVarsFile = new File(OiixPathOps.getNativeForm(sDestFileName));
               // If a copy already exists in the home, its framework instance files are deleted
               // first, so the new copy does not sit beside stale instance data.
               if(existingOuiConfigVarsFile.exists()) {
                  OiixCFOps.deleteCFInstanceFiles(sConfigXMLDir, sOuiConfigVariablesXMLFileName);
               }
                OiixFileOps.copyFile(OiixPathOps.getNativeForm(sOuiConfigVariablesFileName), 
                                          OiixPathOps.getNativeForm(sDestFileName), 
                                          true, true, false, true, 
                                          OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, 
                                          null, null,
                                          false);
               
               // The fresh copy is parsed so its OUI_CA plug-in command can be rewritten; a parse
               // failure is logged and leaves the copied file unchanged.
               DOMParser parser = new DOMParser();
               InputSource is = null;
               try {
                  
                  fis = new FileInputStream(OiixPathOps.getNativeForm(sDestFileName));
                  is = new InputSource(fis);
               } catch (FileNotFoundException e) {
                  OiiolTextLogger.appendText(e.getMessage());
               }
                  
               try {
                  parser.parse(is);
               } catch (XMLParseException xpe) {

                  OiiolTextLogger.appendText(xpe.getMessage());
               } catch (SAXException se) {

                  OiiolTextLogger.appendText(se.getMessage());
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }
               XMLDocument doc = parser.getDocument();
               OiixCFOps cfops = new OiixCFOps();
               NSResolver nsr = cfops.getCFNSResolver();
   
               if (null != doc) {
                  // The JRE location is passed as both the silent and interactive command. The
                  // resource strings are empty, so updateDisplayResourceJar adds no
                  // DisplayResourceJar element here.
                  replacePlugInCommand(doc, nsr, "OUI_CA", true,
                                       OiixCFOps.getJreLocation(), OiixCFOps.getJreLocation(),
                                       "", "", "");
                  OiixCFOps.writeXMLDocument(doc, 
                                             OiixPathOps.getNativeForm(sDestFileName));
               }
               
            } catch (OiifbCancelException e) {
               OiiolTextLogger.appendText(e.getMessage());
            } catch (IOException ioe) {
               OiiolTextLogger.appendException(ioe);
            } finally {
               try {
                  if(null != fis) {
                     fis.close();
                  }
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }
            }

            
         }
      }
   }

   /**
    * Copies the encapsulating aggregate file from INSTALL_INFO_DIR into the home. It needs
    * saveEncapsulatingAggrInfo to have set m_encapAggrLoc and m_encapAggrFileName.
    */
   private void copyEncapAggr () {
      String encapsulatingAggrLoc = m_encapAggrLoc;
      encapsulatingAggrLoc = OiixPathOps.getNativeForm(encapsulatingAggrLoc.concat("/"));
      String encapsulatingAggrFileName = m_encapAggrFileName;
      OiiolTextLogger.appendText("copying " + encapsulatingAggrFileName + " from " + 
                                 encapsulatingAggrLoc);

      copyEncapAggrToOH(encapsulatingAggrLoc, encapsulatingAggrFileName);
   }

   /**
    * The destination is named from the encapsulating aggregate ID plus the OUI config variables
    * version, so "suite" with version "1.2" becomes "suite.1_2.xml" in the config directory. A
    * missing source file is logged and nothing is copied.
    */
   private void copyEncapAggrToOH (String srcLoc, String fileName) {

      String OuiConfigVariablesVersion = oracle.sysman.oii.oiic.OiicInstVersion.getOuiConfigVariablesVersion().getVerString();
      OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.', '_');
      
      OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
      String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
      sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

      String sConfigXMLDir = sOraHomeAbsPath.concat(sConfigXMLRltPath);
      String encapAggrId = m_encapAggrName;
      String sDestFileName = 
         sConfigXMLDir.concat(encapAggrId.concat(DOT).concat(OuiConfigVariablesVersion).concat(".xml"));

      String srcFileName = 
         srcLoc.concat(fileName);
      File f = new File(OiixPathOps.getNativeForm(srcFileName));
      if (f.exists()) {
         try {
            OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFileName), 
                                 OiixPathOps.getNativeForm(sDestFileName), 
                                 true, true, false, true, 
                                 OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, null, null,
                                 false);
         } catch (OiifbCancelException e) {
            OiiolTextLogger.appendText(e.getMessage());
         } catch (IOException ioe) {
            OiiolTextLogger.appendText(ioe.getMessage());
         }
      }
      else {
         OiiolTextLogger.appendText("encapsulating aggr not found to copy to first oh");
      }
   }

   /**
    * For each tool ID to suppress, scans the config tools of the component that owns that tool.
    * Class-based tools with the same internal name, compared ignoring case, are collected and
    * removed from their aggregates by removeSuppressedTools. XML-based tools, which have an
    * aggregate name but no class name, cannot be suppressed and are only logged.
    */
   private void processSuppressTools (Vector supTools) {

      int noOfToolsToSuppress = supTools.size();
      Vector removeList = new Vector();
      for (int j = 0; j < noOfToolsToSuppress; j++) {
         OiiiConfigToolID tid = (OiiiConfigToolID)supTools.elementAt(j);
         OiiiCompInstallID compid = tid.getCompID();
         OiisCompInstallation compInst = m_pullSession.getCompInstall(compid);
         oracle.sysman.oii.oiis.OiisCompProperties compPrps = compInst.getProperties();
         Vector configTools = compPrps.getConfigToolDetails();
         for (int l = 0; l < configTools.size(); l++) {
            oracle.sysman.oii.oiis.OiisConfigToolDetails conftd = 
               (oracle.sysman.oii.oiis.OiisConfigToolDetails)configTools.elementAt(l);
            if (null != conftd && null != conftd.getToolClassName() && conftd.getToolClassName().length() > 0) {
               OiiiConfigToolID ctid = conftd.getConfigToolID();
               if (tid.getInternalName().equalsIgnoreCase(ctid.getInternalName())) {
                  removeList.add(conftd);
               }
            }
            else if( null != conftd && (null == conftd.getToolClassName() || 
                     (null != conftd.getToolClassName() && conftd.getToolClassName().length() <= 0)) &&
                     conftd.getAggregateName() != null && conftd.getAggregateName().length() > 0 ) {
               OiiolTextLogger.appendText("XML based Configuration Tools are not supported for suppression, hence the tool "+conftd.getConfigToolID().getInternalName()+
                                          " for component "+conftd.getConfigToolID().getCompID().getName()+
                                          " shall be considered for execution");
            
            }
         }
      }
      
      removeSuppressedTools(removeList);
   }


   /**
    * Rewrites the plug-in invocations of each qualifying component's aggregate XML already copied
    * into the home. It takes the same component list as copyAggregateXMLs and visits it in the
    * same reverse order. Components without a config tool only have their suppression lists
    * applied. Each component with one is added to m_compsWithCfgTool, and its tools get display
    * names, are split by platform support, have suppressed and unsupported entries removed, and
    * are added through addPlugInInvocations. The result is written through a "_bak" copy that then
    * replaces the original.
    */
   @SuppressWarnings("unused")
   private void addStepsForPostInstallClassTool () {
      int iPhase = getCurrentPhase();
      m_sessionPlan = m_pullSession.getSessionPlan();
      Vector installElems = new Vector();

      if (m_pullSession.isAddNodeMode()) {

         if (Boolean.getBoolean("oracle.installer.config") == false)
            return;
         installElems = m_sessionPlan.getSuccessfulAdditionsForAddNode();
      }
      else {
         installElems = m_sessionPlan.getSuccessfulAdditions(iPhase, true);
         if(m_cfgCtx.isPatchSetInstall()) {
           Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();
           installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
         }
         
      }

      Vector installIEs = installElems;
      int numInstalls = installIEs.size();

      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      oracle.sysman.oii.oiii.OiiiInstallInventory instInv = iac.getInstallInventory();
      OiiiInstallCompInvEntry icie = null;

      // In clone mode the list of tools to force at clone is read before any component is
      // processed, because addPlugInInvocations consults it.
      if (m_pullSession.isCloneMode()) {
			updateToolsToExecute(iac.getExecuteToolsAtCloneFileLoc(m_pullSession.getOHIndex()));
		}
      
      for (int i = numInstalls - 1; i >= 0; i--) {
         icie = (OiiiInstallCompInvEntry)installIEs.elementAt(i);

         OiiiCompInstallID cid = icie.getCompInstallID();
         if (m_cfgCtx.allDepsPastPhase(icie, iPhase, m_pullSession, m_sessionPlan)) {
            // A component without a config tool can still suppress tools owned by other
            // components, so only its suppression list is applied.
            if (!m_cfgCtx.compHavingCfgTool(cid, m_pullSession)) {
               oracle.sysman.oii.oiis.OiisCompInstallation ci = null;
               oracle.sysman.oii.oiis.OiisCompProperties compProps = null;
               int noOfToolsToSuppress = 0;
               Vector suppressTools = new Vector();

               compProps = m_cfgCtx.getCompProperties(cid, m_pullSession);
               if (null != compProps) {
                  suppressTools = compProps.getConfigToolsToSuppress();
                  noOfToolsToSuppress = suppressTools.size();
               }
               if (noOfToolsToSuppress != 0) {
                  OiiolTextLogger.appendText("comp: " + icie.getName() + " has tools: " + 
                                             noOfToolsToSuppress + " getting suppressed");
                  processSuppressTools(suppressTools);
               }
            }
            else {
               // Recorded before the file is edited; isDeinstallLogNeeded and
               // updatePlugInInvocationForDeinstall look components up in this list while
               // addPlugInInvocations runs.
               if (null == m_compsWithCfgTool) {
                  m_compsWithCfgTool = new Vector();
               }
               m_compsWithCfgTool.addElement(icie);
               DOMParser parser = new DOMParser();
               InputSource is = null;
               FileInputStream fis = null;
               OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
               String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
               sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

               String oraHomeLoc = sOraHomeAbsPath;
               String compVersion = cid.getVersion().getVerString();
               compVersion = compVersion.replace('.', '_');
               // Reads the aggregate from the home's config directory, written there by
               // copyAggregateXMLs, not from the scratch area.
               String aggrXMLFileName = cid.getName().concat(DOT).concat(compVersion).concat(".xml");
               String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
               String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
               try {
                  
                  fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
                  is = new InputSource(fis);
               } catch (FileNotFoundException e) {
                  OiiolTextLogger.appendText(e.getMessage());
               }
               
               try {
                  parser.parse(is);
               } catch (XMLParseException xpe) {

                  OiiolTextLogger.appendText(xpe.getMessage());
               } catch (SAXException se) {

                  OiiolTextLogger.appendText(se.getMessage());
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }

               XMLDocument doc = parser.getDocument();
               OiixCFOps cfops = new OiixCFOps();

               NSResolver nsr = cfops.getCFNSResolver();


               String aggrXMLName_bak = aggrXMLAbsName.concat(UNDERSCORE_BAK);


               Vector toolsToSuppress = new Vector();
               Vector toolDetails = new Vector();
               Vector toolsNotSupportingCurrentPlat = new Vector();

               OiisCompInstallation ci = m_pullSession.getCompInstall(cid);
               oracle.sysman.oii.oiis.OiisCompProperties compProps = m_cfgCtx.getCompProperties(cid, m_pullSession);
               Vector tools = compProps.getConfigToolDetails();
               Vector suppressTools = compProps.getConfigToolsToSuppress();
               int noOfTools = tools.size();
               int noOfToolsToSuppress = suppressTools.size();

               OiiolTextLogger.appendText("no. of tools to supress: " + noOfToolsToSuppress + 
                                          " for comp: " + icie.getName());

               if (OiixInstallUtil.isDebug()) {
                  OiiolTextLogger.appendText("OiicInstPostActionsPhase::Number of tools : " + 
                                             noOfTools + "::Number of tools to suppress : " + 
                                             noOfToolsToSuppress);
               }


               int i2;
               for (i2 = 0; i2 < noOfToolsToSuppress; i2++) {
                  toolsToSuppress.addElement(suppressTools.elementAt(i2));
               }

               // Display names are resolved from the component's default-locale resource bundle
               // here, because PlugInRef idref values are matched against display names in every
               // removal below.
               for (i2 = 0; i2 < noOfTools; i2++) {
                  oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
                     (oracle.sysman.oii.oiis.OiisConfigToolDetails)tools.elementAt(i2);

                  try {
                     Object sDispName = 
                        OiixJarResourceBundle.extractLanguageBundle(null, 
                                                                    ci.getCompJarInfo().getResourceBundleClass(), 
                                                                    OiixLanguage.DEFAULT_LOCALE, 
                                                                    ci.getCompJarInfo().getResourcesClass()).getObject(cd.getExternalNameID());
                     cd.setDisplayName((String)sDispName);
                  } catch (Exception e) {
                     OiiolTextLogger.appendText(e.getMessage());
                  }

                  if (OiixInstallUtil.isDebug()) {
                     OiiolTextLogger.appendText("OiicInstPostActionsPhase::Found config tool " + cd);
                  }

                  // Tools for other platforms are not added, and their invocations are stripped
                  // from the aggregate further down.
                  if (cd.isCurrentPlatSupported(OiixPlatform.getCurrentPlatform())) 
                  {
                     toolDetails.addElement(cd);
                     if (OiixInstallUtil.isDebug() == true) {
                        OiiolTextLogger.appendText("OiicInstPostActionsPhase::Adding config tool ");
                     }
                  }
                  else 
                  {
                     toolsNotSupportingCurrentPlat.add(cd);
                     if (OiixInstallUtil.isDebug() == true) {
                        OiiolTextLogger.appendText("OiicInstPostActionsPhase::IGNORING config tool ");
                     }
                  }
               }


               // The suppression list is applied to the owning components' files first, then
               // filtered out of this component's tool list in the loop below.
               if (toolsToSuppress.size() != 0) {
                  OiiolTextLogger.appendText("comp: " + icie.getName() + " has tools: " + 
                                             noOfToolsToSuppress + " getting suppressed");
                  processSuppressTools(toolsToSuppress);
               }
               
               Vector removeList = new Vector();
               int totalTools = toolDetails.size();
               for (int k = 0; k < totalTools; k++) {
                  OiisConfigToolDetails configDet = (OiisConfigToolDetails)toolDetails.elementAt(k);
                  OiiiConfigToolID configId = configDet.getConfigToolID();
                  // A tool is suppressed when its internal name equals a listed one and the
                  // component IDs are compatible.
                  if (toolShouldBeSuppressed(configId, toolsToSuppress)) {
                     removeList.addElement(configDet);
                  }
               }

               int num = removeList.size();
               for (int j = 0; j < num; j++) {
                  toolDetails.removeElement(removeList.elementAt(j));
                  oracle.sysman.oii.oiis.OiisConfigToolDetails remctd = 
                     (oracle.sysman.oii.oiis.OiisConfigToolDetails)removeList.elementAt(j);
                  OiiolTextLogger.appendText("tool: " + remctd.getDisplayName() + "is removed from execution");
               }
               // Invocations of suppressed tools are removed from the current action of this
               // component's document.
               removeInvalidPlugInInvocations(doc, nsr, removeList, OiixCFOps.getActionName(), true);
               // Unsupported-platform tools lose their invocations in patchsetconfigure or
               // configuration, depending on the install kind, and in purgingdrastic,
               // cloningdrastic and addingnode.
               if(null != toolsNotSupportingCurrentPlat && toolsNotSupportingCurrentPlat.size() > 0) {
            	   if (m_cfgCtx.isPatchSetInstall()) {
                   	removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "patchsetconfigure", true);
            	   } else {
            		removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "configuration", true);
            	   }
            	   removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "purgingdrastic", true);
                   removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "cloningdrastic", true);
                   removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "addingnode", true);
               }
               
               addPlugInInvocations(doc, nsr, toolDetails, icie);

               String compName = cid.getName();

               // The edited document is written to the "_bak" path; the original is then deleted
               // and replaced by a copy of it, and the "_bak" file is removed.
               OiixCFOps.getTransformedXML(doc, aggrXMLName_bak);

               try {
                  String srcFile = aggrXMLAbsName.concat(UNDERSCORE_BAK);
                  String destFile = aggrXMLAbsName;
                  File ospFile = new File(OiixPathOps.getNativeForm(destFile));
                  ospFile.delete();

                  OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFile), 
                                       OiixPathOps.getNativeForm(destFile), 
                                       true, true, false, true, 
                                       OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, null, null,
                                       false);
                  File newFile = new File(OiixPathOps.getNativeForm(srcFile));
                  newFile.delete();
               } catch (OiifbCancelException e) {
                  OiiolTextLogger.appendText(e.getMessage());
               } catch (IOException ioe) {
                  OiiolTextLogger.appendException(ioe);
               }
            }
         }
      }
   }
   
   /**
    * Reads the clone tools file, taking the text before the first ":" on each line as a tool name;
    * "netca:x" adds "netca". A line whose first token is OnlyLogCommands, in any letter case, adds
    * nothing and sets oracle.installer.config to "false". Blank lines have no token and are
    * skipped. The list is recreated on each call, so a missing file leaves it empty.
    */
   private void updateToolsToExecute(String sFileName) {
		m_alToolsToExecuteForClone = new java.util.ArrayList();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(sFileName));
			String input = null;
			while ((input = br.readLine()) != null) {
				if (null != input) {
					StringTokenizer st = new StringTokenizer(input, DELIMITER);
					if (st.hasMoreElements()) {
						String sConfigToolName = st.nextToken();
						if (sConfigToolName.equalsIgnoreCase(s_sOnlyLogConfigCommands)) {
							System.setProperty("oracle.installer.config", "false");
							continue;
						}
						if (OiixInstallUtil.isDebug()) {
							OiiolTextLogger.appendText("OiicInstPostActionsPhase::Adding " + sConfigToolName + " to be executed at clone");
						}
						m_alToolsToExecuteForClone.add(sConfigToolName);
					}
				}
			}
		} catch (FileNotFoundException f) {
			OiiolTextLogger.appendText(f.getMessage());
		} catch (IOException e) {
			OiiolTextLogger.appendException(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					OiiolTextLogger.appendException(e);
				}
			}
		}
	}
    /**
     * For each suppressed tool, re-reads its owning component's aggregate from the home, removes
     * the tool's invocation from the current action and writes the document as UTF-8 to the "_bak"
     * path, which then replaces the original. The file is re-read per tool, so two tools of one
     * component are removed in two passes, each starting from the previous result.
     */
    private void removeSuppressedTools (Vector remList) {
       for (int i = 0; i < remList.size(); i++) {
          oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
             (oracle.sysman.oii.oiis.OiisConfigToolDetails)remList.elementAt(i);
          OiiiCompInstallID cid = cd.getConfigToolID().getCompID();

          DOMParser parser = new DOMParser();
          InputSource is = null;
          FileInputStream fis = null;
          OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
          String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
          sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

          String oraHomeLoc = sOraHomeAbsPath;
          String compVersion = cid.getVersion().getVerString();
          compVersion = compVersion.replace('.', '_');
          String aggrXMLFileName = cid.getName().concat(DOT).concat(compVersion).concat(".xml");
          String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
          String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
          try {
             
             fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
             is = new InputSource(fis);
             
          } catch (FileNotFoundException e) {
             OiiolTextLogger.appendText(e.getMessage());
          }
          
          try {
             parser.parse(is);
          } catch (XMLParseException xpe) {

             OiiolTextLogger.appendText(xpe.getMessage());
          } catch (SAXException se) {

             OiiolTextLogger.appendText(se.getMessage());
          } catch (IOException ioe) {
             OiiolTextLogger.appendException(ioe);
          }

          XMLDocument doc = parser.getDocument();
          OiixCFOps cfops = new OiixCFOps();

          NSResolver nsr = cfops.getCFNSResolver();



          FileOutputStream oFileWriter = null;
          OutputStreamWriter oWriter = null;

          String aggrXMLName_bak = aggrXMLAbsName.concat(UNDERSCORE_BAK);
          File newXMLFile = new File(OiixPathOps.getNativeForm(aggrXMLName_bak));
          
         
          try {
             oFileWriter = new FileOutputStream(newXMLFile);
             oWriter = new OutputStreamWriter(oFileWriter, "UTF-8");
          } catch (IOException ioe) {
             OiiolTextLogger.appendException(ioe);
          }

          // Writers are closed in the finally block after the document is printed, so the "_bak"
          // file is complete before the copy step reads it.
          BufferedWriter oBufferedWriter = new BufferedWriter(oWriter);
          PrintWriter oPrintWriter = new PrintWriter(oBufferedWriter);

          removeInvalidPlugInInvocations(doc, nsr, remList, OiixCFOps.getActionName(), true);
          try {
             doc.print(oPrintWriter);
          } catch (IOException ioe) {
             OiiolTextLogger.appendException(ioe);
          } finally {
             try {
                oPrintWriter.close();
                oBufferedWriter.close();
                oWriter.close();
                oFileWriter.close();
                if(null != fis) {
                  fis.close();
                }
             } catch (IOException ioe) {
                OiiolTextLogger.appendException(ioe);
             }
          }


          try {
             String srcFile = aggrXMLAbsName.concat(UNDERSCORE_BAK);
             String destFile = aggrXMLAbsName;
             File ospFile = new File(OiixPathOps.getNativeForm(destFile));
             ospFile.delete();

             OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFile), 
                                  OiixPathOps.getNativeForm(destFile), 
                                  true, true, false, true, 
                                  OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, null, null,
                                  false);
             File newFile = new File(OiixPathOps.getNativeForm(srcFile));
             newFile.delete();
          } catch (OiifbCancelException e) {
             OiiolTextLogger.appendText(e.getMessage());
          } catch (IOException ioe) {
             OiiolTextLogger.appendException(ioe);
          }
       }
    }

   /**
    * Case-sensitive exact match of the aggregate name against the components recorded in
    * m_compsWithCfgTool.
    */
   public boolean aggrHavingCfgTool (String aggrName) {
      for (int i = 0; i < m_compsWithCfgTool.size(); i++) {
         OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)m_compsWithCfgTool.elementAt(i);
         OiiiCompInstallID cid = icie.getCompInstallID();
         String cName = cid.getName();
         if (cName.compareTo(aggrName) == 0) {
            return true;
         }
      }
      return false;
   }

   /**
    * Internal names are compared case-sensitively here, unlike the ignore-case comparison in
    * processSuppressTools; component IDs need only be compatible, not equal.
    */
   private boolean toolShouldBeSuppressed (OiiiConfigToolID configID, Vector toolsToSuppress) {
      int size = toolsToSuppress.size();
      for (int i = 0; i < size; i++) {
         OiiiConfigToolID cfgid = (OiiiConfigToolID)toolsToSuppress.elementAt(i);
         if (configID.getInternalName().equals(cfgid.getInternalName()))
         {
            OiiiCompInstallID cid1 = configID.getCompID();
            OiiiCompInstallID cid2 = cfgid.getCompID();
            if (cid1.isCompatible(cid2)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Works on every PlugInRef under the named action's ActionSteps and compares its idref,
    * ignoring case, with the display names of the given tools. With isRemList true, matching
    * invocations are removed; with false, non-matching ones are removed. With tools {A} and refs A
    * and B, true removes A's invocation and false removes B's. The whole PlugInInvocation is taken
    * out of its ActionStep.
    */
   private void removeInvalidPlugInInvocations (XMLDocument doc, NSResolver nsr, Vector PlugInList, 
                                                String actionName, boolean isRemList) {
      Vector plugInIDs = new Vector();
      for (int i = 0; i < PlugInList.size(); i++) {
         oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
            (oracle.sysman.oii.oiis.OiisConfigToolDetails)PlugInList.elementAt(i);
         String plugInName = cd.getDisplayName();

         plugInIDs.addElement(plugInName);
      }

      String nodePath = 
         new StringBuilder().append("//agg:Action[@id='").append(actionName).append("']/").append("agg:ActionStep").append("/").append("agg:PlugInInvocation").append("/").append("agg:PlugInRef").toString();
      try {
         NodeList plugInRefNodes = doc.selectNodes(nodePath, nsr);

         for (int i = 0; i < plugInRefNodes.getLength(); i++) {
            XMLElement plugInRef = (XMLElement)plugInRefNodes.item(i);

            String plugInID = plugInRef.getAttribute("idref");
            if(isRemList) {
              for (int ii = 0; ii < plugInIDs.size(); ii++) {
                 if (((String)plugInIDs.elementAt(ii)).compareToIgnoreCase(plugInID) == 0)
                 {
                    Node plugInvNode = plugInRef.getParentNode();
                    Node actionStepNode = plugInvNode.getParentNode();
                    actionStepNode.removeChild(plugInvNode);
                    break;
                 }
              }
            } else {
                boolean found=false;
                for (int ii = 0; ii < plugInIDs.size(); ii++) {
                   if (((String)plugInIDs.elementAt(ii)).compareToIgnoreCase(plugInID) == 0)
                   {
                     found=true;
                   }
                }
                
                if(!found) {
                   Node plugInvNode = plugInRef.getParentNode();
                   Node actionStepNode = plugInvNode.getParentNode();
                   actionStepNode.removeChild(plugInvNode);
                 }
            }
         }
      }
      catch (XSLException xse) {
         OiiolTextLogger.appendException(xse);
      }
   }

   /**
    * Builds the invocations in a component's aggregate from its config tool classes. Invocations
    * in the current action for tools not in the list are removed first. Each tool is loaded, given
    * its context and initialized; its command, clone, add-node and deinstall entries are
    * rewritten; and it is added to the current action by its required, auto-launch and visible
    * flags, or recorded as inactive. Empty invocations are removed at the end.
    */
   private void addPlugInInvocations (XMLDocument doc, NSResolver nsr, Vector PlugInList, 
                                      OiiiInstallCompInvEntry icie) {

      OiisVariable oraHomeName = this.m_pullSession.getContext().getVariable("ORACLE_HOME_NAME");
      String sHomeName = oraHomeName.getValueAsString();
      String actionName = OiixCFOps.getActionName();

      removeInvalidPlugInInvocations(doc, nsr, PlugInList, actionName, false);

      int numPlugins = PlugInList.size();
      for (int i = 0; i < numPlugins; i++) 
      {
         oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
            (oracle.sysman.oii.oiis.OiisConfigToolDetails)PlugInList.elementAt(i);

         oracle.sysman.oii.oiii.OiiiConfigToolID confToolID = cd.getConfigToolID();

         OiiiCompInstallID cid = cd.getConfigToolID().getCompID();

         oracle.sysman.oii.oiis.OiisCompInstallation ci = null;
         OiisCompJarLoader cjl = null;
         OiisCompContext compContext = null;

         ci = m_pullSession.getCompInstall(cid);
         cjl = ci.getCompJarLoader();
         compContext = ci.getContext();

         try {
            Object sDispName = 
               OiixJarResourceBundle.extractLanguageBundle(null, 
                                                           ci.getCompJarInfo().getResourceBundleClass(), 
                                                           OiixLanguage.DEFAULT_LOCALE, 
                                                           ci.getCompJarInfo().getResourcesClass()).getObject(cd.getExternalNameID());
            cd.setDisplayName((String)sDispName);
         } catch (Exception e) {
            OiiolTextLogger.appendText(e.getMessage());
         }
         OiiolTextLogger.appendText("processing tool: " + cd.getDisplayName());

         oracle.sysman.oii.oiis.OiisPostInstallTool pTool = null;
         try {
            String toolClassName = cd.getToolClassName();
            if (toolClassName != null) {
               pTool = 
                     (oracle.sysman.oii.oiis.OiisPostInstallTool)cjl.loadConfigTool(toolClassName);
            }
         } catch (ClassNotFoundException e) {
            OiiolTextLogger.appendText(e.getMessage());
         } catch (InstantiationException e) {
            OiiolTextLogger.appendText(e.getMessage());
         } catch (IllegalAccessException e) {
            OiiolTextLogger.appendText(e.getMessage());
         }

         // In add-node mode the tool's context is rebuilt from the install inventory for this home
         // instead of the component's install-time context.
         if (m_pullSession.isAddNodeMode()) {
            compContext = 
                  oracle.sysman.oii.oiis.OiisCompContext.createContextFromInstallInv(icie, 
                                                                                     m_pullSession.getOHIndex());
         }
         // pTool is still null if the tool class name was null or the load failed above. In that
         // case the tool is skipped.
         if (null == pTool) {
            continue;
         }
         pTool.setCompContext(compContext);
         pTool.init();

         // Required tools mark their component, whatever happens to the tool below.
         if (pTool.isRequired()) {
            if (null == m_compsHavingRecCfgTools) {
               m_compsHavingRecCfgTools = new Vector();
            }
            m_compsHavingRecCfgTools.addElement(cid);
         }

         // A tool that is not run at install time has its configuration or patchsetconfigure
         // invocation removed, and keeps only its deinstall, clone and add-node entries.
         if (pTool.getInvokeAtInstall() == false && m_pullSession.isInstallMode())
         {
            String plugInName = cd.getDisplayName();
            
            if(m_cfgCtx.isPatchSetInstall()) {
               removePlugInInvocation(doc, nsr, "patchsetconfigure", plugInName);
            } else {
               removePlugInInvocation(doc, nsr, "configuration", plugInName);
            }
            


            // For deinstall-capable tools the command gets both the silent and the interactive
            // deinstall command. The purgingdrastic invocation is kept and given arguments only if
            // the tool needs a deinstall log.
            if (pTool.getInvokeAtDeinstall()) {
               boolean isSilent = pTool.isSilentDeinstall();

               pTool.interactiveDeinstallInitialize();
               String interactiveCmd = pTool.getDeinstallCmd(2, true);
              pTool.silentDeinstallInitialize();
               String silentCmd = pTool.getDeinstallCmd(4, true);
               replacePlugInCommand(doc, nsr, plugInName,
                                    isSilent, silentCmd, interactiveCmd, 
                                    cd.getExternalNameID(), 
                                    ci.getCompJarInfo().getResourcesClass(), 
                                    OiixPathOps.concatPath("inventory" + File.separator +"Scripts", 
                                                           icie.getJarName()));
               if (pTool.needDeinstallLog()) {
                  addPlugInInvocationForDeinstallOnlyTools(doc, nsr, plugInName, cid.getName());
               }
               else {
                  removePlugInInvocation(doc, nsr, "purgingdrastic", plugInName);
               }
            }
            else {
               removePlugInInvocation(doc, nsr, "purgingdrastic", plugInName);
            }

            // Clone-capable tools get their clone command and clone arguments in cloningdrastic;
            // the other tools lose that invocation.
            if (pTool.isClone()) {

               pTool.cloneInitialize();
               String[] silentArgs = pTool.getCommandLineArgs(5);

               String cmd = pTool.getCommand(5);
               replacePlugInCommand(doc, nsr, plugInName, false, cmd, cmd, cd.getExternalNameID(), 
                                    ci.getCompJarInfo().getResourcesClass(), 
                                    OiixPathOps.concatPath("inventory" + File.separator + "Scripts", 
                                                           icie.getJarName()));

               OiiolTextLogger.appendText("adding plugin invocation for: " + plugInName + 
                                          "to support only clone mode");
               addPlugInInvocation(doc, nsr, "cloningdrastic", plugInName, pTool.isRequired(), false, 
                                   true, silentArgs, null);
            }
            else {
               OiiolTextLogger.appendText("removing plugin invocation for: " + plugInName + 
                                          "as it doesnt support clone mode");
               removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);
            }
            if (pTool.isAddNode() == false) {
               OiiolTextLogger.appendText("removing plugin invocation for: " + plugInName + 
                                          "as it doesnt support addnode mode");
               removePlugInInvocation(doc, nsr, "addingnode", plugInName);
            }
         }
         else
         {
            // In install mode the clone and add-node invocations are settled before the command is
            // rewritten for the current action.
            if (m_pullSession.isInstallMode()) {
               String plugInName = "";
               if (pTool.isClone()) {
                  plugInName = cd.getDisplayName();

                  pTool.cloneInitialize();
                  String[] silentArgs = pTool.getCommandLineArgs(5);

                  OiiolTextLogger.appendText("adding plugin invocation for: " + plugInName + 
                                             "to support only clone mode");
                  addPlugInInvocation(doc, nsr, "cloningdrastic", plugInName, pTool.isRequired(), false, 
                                      true, silentArgs, null);
               }
               else {
                  OiiolTextLogger.appendText("removing plugin invocation for: " + cd.getDisplayName() + 
                                             "as it doesnt support clone mode");
                  removePlugInInvocation(doc, nsr, "cloningdrastic", cd.getDisplayName());
               }
               if (pTool.isAddNode() == false) {
                  OiiolTextLogger.appendText("removing plugin invocation for: " + cd.getDisplayName() + 
                                             "as it doesnt support add node mode");
                  removePlugInInvocation(doc, nsr, "addingnode", cd.getDisplayName());
               }
            }
            String plugInName = cd.getDisplayName();

            // The launch type from getToolLaunchType picks the command that goes into the
            // plug-in's CmdExec element.
            String cmd = pTool.getCommand(getToolLaunchType(m_pullSession, pTool));

             
            // The silent layout, with the same command under NonSilent as well, is used when the
            // tool is silent for either install or deinstall.
            boolean isSilent = (pTool.isSilentDeinstall() || pTool.isSilentInstall());
                    
            replacePlugInCommand(doc, nsr, plugInName, isSilent, cmd, cmd, cd.getExternalNameID(), 
                                 ci.getCompJarInfo().getResourcesClass(),
                                 OiixPathOps.concatPath("inventory" + File.separator + "Scripts", icie.getJarName()));

            // The tool is initialized for the running mode before its arguments are read, since
            // the arguments below are taken from this initialized state.
            if (m_pullSession.isCloneMode()) {
               if (pTool.isClone()) {
                  pTool.cloneInitialize();
               }
               else 
               if (OiicPullSession.isSilentMode() && pTool.isSilentInstall()) {
                  pTool.silentInstallInitialize();
               }
               else {
                  pTool.interactiveInstallInitialize();
               }
            }
            else 
            if (m_pullSession.isAddNodeMode()) {
               // In add-node mode a tool without add-node support loses its addingnode invocation
               // and is not processed further.
               if (pTool.isAddNode() == false) {
                  removePlugInInvocation(doc, nsr, "addingnode", plugInName);
                  continue;
               }
               pTool.addNodeInitialize();
            }
            else 
            if (OiicPullSession.isSilentMode()) {
               pTool.silentInstallInitialize();
            }
            else {
               pTool.interactiveInstallInitialize();
            }
            cd.setPostInstallTool(pTool);

            boolean needDeinstallLog = false;

            // Outside add-node mode the deinstall log check decides whether purgingdrastic gets
            // arguments or loses the invocation.
            if (!m_pullSession.isAddNodeMode()) {
               String plugName = cd.getDisplayName();
               String aggrName = cid.getName();
               needDeinstallLog = isDeinstallLogNeeded(plugName, aggrName);

               if (needDeinstallLog) {
                  addPlugInInvocationsForDeinstall(doc, nsr, plugName, aggrName);
               }
               else {
                  removePlugInInvocation(doc, nsr, "purgingdrastic", plugName);
               }
            }
            
            // In clone mode a tool without clone support loses its cloningdrastic invocation. If
            // its internal name is not in the clone tools file, the clone failure message is
            // logged and the tool is skipped; if it is listed, it goes on to be added.
            if ((m_pullSession.isCloneMode() && !pTool.isClone())) 
            {
               removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);
                  if(m_alToolsToExecuteForClone.indexOf(confToolID.getInternalName()) == -1) {
                  String[] obj = {cd.getDisplayName()};
                  String sMsg = OiixResourceBundle.getString("S_CONFIG_CLONE_FAILURE");
                  sMsg = MessageFormat.format(sMsg, obj);
                     OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
                     continue;
                  }else {
                     String[] obj = {cd.getDisplayName()};
                     String sMsg = OiixResourceBundle.getString("S_CONFIG_CLONE_FORCE_EXECUTE");
                     sMsg = MessageFormat.format(sMsg, obj);
                     OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
                  }
               }

              

            // Required auto-launch tools in an install session are added as required, with silent
            // arguments when the tool supports silent install and a NonSilentInvocation when it
            // supports interactive install; after reading arguments the tool is re-initialized for
            // the session's silent or interactive mode.
            if (pTool.isRequired() && pTool.isAutoLaunch() && 
                OiicPullSession.getSessionType() == OiicPullSession.INSTALL_SESSION) {
               String[] silentArgs = null;
               String[] interactiveArgs = null;
                
               actionName = OiixCFOps.getActionName();
               boolean supportsSilentMode = false;
              
               
               if (pTool.isSilentInstall()) {
                   supportsSilentMode = true;
                }
                
                if (pTool.isInteractiveInstall()) {
                  plugInName = cd.getDisplayName();
                  pTool.interactiveInstallInitialize();
                  interactiveArgs = pTool.getCommandLineArgs(1);
                }

                if (pTool.isSilentInstall()) {
                   plugInName = cd.getDisplayName();
                   pTool.silentInstallInitialize();
                   silentArgs = pTool.getCommandLineArgs(3);
                 }

               if (OiicPullSession.isSilentMode())
                  pTool.silentInstallInitialize();
               else
                  pTool.interactiveInstallInitialize();
               addPlugInInvocation(doc, nsr, actionName, plugInName, true,
                                   false, supportsSilentMode, silentArgs, interactiveArgs);
               String sKey = sHomeName + cid.getName() + plugInName;
               String sTmpPlugInName04 = cd.getExternalName();
            }
            else
              if (pTool.isRequired() && pTool.isAutoLaunch()) {
                String[] arg;
                
                plugInName = cd.getDisplayName();
                arg = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession, pTool));
                        
                
                actionName = OiixCFOps.getActionName();

                addPlugInInvocation(doc, nsr, actionName, plugInName, true,
                                    false,
                                    pTool.isSilentInstall(),
                                    arg, (String[])null);
              }
            else if (OiicPullSession.isSilentMode() && !pTool.isSilentInstall()) {
               // In silent mode a non-required tool without silent install support is dropped from
               // the current action and the failure message is logged.
               String[] obj = { cd.getDisplayName() };
               String sMsg = OiixResourceBundle.getString("S_CONFIG_INSTALL_FAILURE");
               sMsg = MessageFormat.format(sMsg, obj);
               removePlugInInvocation(doc, nsr, OiixCFOps.getActionName(), cd.getDisplayName());
               OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
            }
            else {
               // When the component lists optional tools, a non-required tool is added only if its
               // internal name is in that list, ignoring case; with no list, every tool is added.
               String[] sToolsName = compContext.getOptionalConfigTools();
               boolean bAddTool = true;
               if (null != sToolsName) {
                  if (!cd.getPostInstallTool().isRequired())
                     bAddTool = isToolPresent(cd.getConfigToolID().getInternalName(), 
                                              sToolsName);
               }
               OiisVariable launchVar = pTool.getAutoLaunchVariable();

               if (bAddTool) {
                if (pTool.isAutoLaunch() && 
                    OiicPullSession.getSessionType() == OiicPullSession.INSTALL_SESSION) {
                    String[] silentArgs = null;
                    String[] interactiveArgs = null;
                  
                    actionName = OiixCFOps.getActionName();
                    boolean supportsSilentMode = false;
                    
                    if (pTool.isSilentInstall()) {
                        supportsSilentMode = true;
                    }
                     
                    if (pTool.isInteractiveInstall()) {
                      plugInName = cd.getDisplayName();
                      pTool.interactiveInstallInitialize();
                      interactiveArgs = pTool.getCommandLineArgs(1);
                    }

                    if (pTool.isSilentInstall()) {
                        plugInName = cd.getDisplayName();
                        pTool.silentInstallInitialize();
                        silentArgs = pTool.getCommandLineArgs(3);
                    }
                  

                  if (OiicPullSession.isSilentMode())
                     pTool.silentInstallInitialize();
                  else
                     pTool.interactiveInstallInitialize();
                  addPlugInInvocation(doc, nsr, actionName, plugInName, false,
                                      false,
                                      supportsSilentMode, silentArgs, interactiveArgs);
                  String sKey = sHomeName + cid.getName() + plugInName;
                  String sTmpPlugInName04 = cd.getExternalName();
                }
                else 
                  if (pTool.isAutoLaunch()) {
                        String[] arg1;
                        
                        plugInName = cd.getDisplayName();
                        arg1 = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession, pTool));
                        actionName = OiixCFOps.getActionName();
                        addPlugInInvocation(doc, nsr, actionName, plugInName, false,
                                            false, pTool.isSilentInstall(), 
                                            arg1, (String[])null);
                    }
                    else 
                      if (pTool.isVisible()) {
                          if (!(pTool.isRequired())) {
                              if (OiicPullSession.getSessionType() == OiicPullSession.INSTALL_SESSION) {
                               String[] silentArgs = null;
                               String[] interactiveArgs = null;
                             
                               actionName = OiixCFOps.getActionName();
                               boolean supportsSilentMode = false;
                               
                               if (pTool.isSilentInstall()) {
                                   supportsSilentMode = true;
                               }
                                
                               if (pTool.isInteractiveInstall()) {
                                 plugInName = cd.getDisplayName();
                                 pTool.interactiveInstallInitialize();
                                 interactiveArgs = pTool.getCommandLineArgs(1);
                               }

                               if (pTool.isSilentInstall()) {
                                   plugInName = cd.getDisplayName();
                                   pTool.silentInstallInitialize();
                                   silentArgs = pTool.getCommandLineArgs(3);
                               }
                             

                             if (OiicPullSession.isSilentMode())
                                pTool.silentInstallInitialize();
                             else
                                pTool.interactiveInstallInitialize();
                             addPlugInInvocation(doc, nsr, actionName, plugInName, false,
                                                 true,
                                                 supportsSilentMode, silentArgs, interactiveArgs);
                             String sKey = sHomeName + cid.getName() + plugInName;
                             String sTmpPlugInName04 = cd.getExternalName();
                               }
                               else {
                                   String[] arg2;

                                  plugInName = cd.getDisplayName();
                                  arg2 = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession, pTool));
                                  actionName = OiixCFOps.getActionName();
                                  addPlugInInvocation(doc, nsr, actionName, plugInName, false, true,
                                                      pTool.isSilentInstall(),
                                                      arg2, (String[])null);
                               }
                         }
                         else {
                             // A visible tool that is required but not auto-launched has its
                             // invocation removed from the current action.
                             plugInName = cd.getDisplayName();
                             actionName = OiixCFOps.getActionName();
                             removePlugInInvocation(doc, nsr, actionName, plugInName);
                         }
                      }
                     else 
                       {
                          // Tools that are neither auto-launched nor visible are removed from the
                          // current action, and from clone and add-node when they lack support for
                          // those modes.
                          plugInName = cd.getDisplayName();
                          actionName = OiixCFOps.getActionName();
                          removePlugInInvocation(doc, nsr, actionName, plugInName);
                          if (!pTool.isClone()) {
                              removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);
                          }
                          if (!pTool.isAddNode()) {
                              removePlugInInvocation(doc, nsr, "addingnode", plugInName);
                          }
                      }
                  }
               else {
                  // A tool left out of the optional list is recorded here, and
                  // setOptPlugInsActiveInActive later deactivates it in the session.
                  m_cfgCtx.savePlugInToBeInActive(cid.getName(), plugInName);
                  OiiolTextLogger.appendText(plugInName + " is set to be inactive");
               }
            }
         }
      }
      // Removing invocations can leave ActionSteps holding empty PlugInInvocation elements; these
      // are cleaned up last.
      hanldleEmptyPluginInvocations(doc, nsr, actionName);
   }

   /**
    * Removes PlugInInvocation elements under the named action that have no child nodes; an XPath
    * or DOM error is logged and the document is left partly cleaned.
    */
   public void hanldleEmptyPluginInvocations(XMLDocument xDoc, NSResolver nsr, String actionName ) 
   {            
       String nodePath = new StringBuilder().append("//agg:Action[@id='").append(actionName).append("']/").append("agg:ActionStep").append("/").append("agg:PlugInInvocation").toString();
       
       try 
       {
           NodeList emptyNodes = xDoc.selectNodes(nodePath, nsr);
           
           if (null != emptyNodes)
           {
               for (int i = 0; i < emptyNodes.getLength(); i++) 
               {
                   Node n = emptyNodes.item(i);
                   if(! n.hasChildNodes())
                   {
                       Node parent = n.getParentNode();
                       parent.removeChild(n);
                   }
               }  
           }   
       }
       catch(Exception e) 
       {
           OiiolTextLogger.appendException(e);
       }
   }
   /**
    * Adds display resource data to a plug-in that has no DisplayResourceJar yet. Only when the ID,
    * class and jar are all non-empty does it set display_id to ID + "@" + class, so "X" and "C"
    * give "X@C", and add DisplayResourceJar/Path holding the jar path. The element goes just
    * before CmdExec when there is one, otherwise last, and the insertion sets bResourceJarUpdated.
    */
   private void updateDisplayResourceJar (XMLDocument doc, NSResolver nsr, String plugInID, 
                                          String resourceID, String resourceClass, 
                                          String resourceJar) throws XSLException {

      String scmdnodePath = 
         new StringBuilder().append("//agg:PlugIn[@id='").append(plugInID).append("']/").append("agg:CmdExec").toString();
      XMLElement ocmdNode = (XMLElement)doc.selectSingleNode(scmdnodePath, nsr);
      String sdispnodePath = 
         new StringBuilder().append("//agg:PlugIn[@id='").append(plugInID).append("']/").append("agg:DisplayResourceJar").toString();
      XMLElement sdispNode = 
         (XMLElement)doc.selectSingleNode(sdispnodePath, nsr);

      if (sdispNode == null) {
         boolean bCmdNodePresent = false;
         XMLElement repplugInNode = null;
         if (null != ocmdNode) {
            bCmdNodePresent = true;
            repplugInNode = (XMLElement)ocmdNode.getParentNode();
         }
         else {
            String repnodePath = "//agg:PlugIn[@id='" + plugInID + "']";
            repplugInNode = (XMLElement)doc.selectSingleNode(repnodePath, nsr);
         }

         XMLElement resjar = null;
         if (null != repplugInNode) {
            if (resourceID != null && resourceID.length() > 0 && resourceClass != null && 
                resourceClass.length() > 0 && resourceJar != null && resourceJar.length() > 0) {
               repplugInNode.setAttribute("display_id", resourceID + "@" + resourceClass);
               resjar = new XMLElement("agg:DisplayResourceJar");
               XMLElement resjarPath = new XMLElement("agg:Path");
               resjarPath.addText(resourceJar);
               resjar.appendChild(resjarPath);
            }

            if (bCmdNodePresent) {
               if (null != resjar) {
                  repplugInNode.insertBefore(resjar, ocmdNode);
                  bResourceJarUpdated = true;
               }
            }
            else {
               if (null != resjar) {
                  repplugInNode.appendChild(resjar);
                  bResourceJarUpdated = true;
               }
            }
         }
      }
   }

   /**
    * For each component with recorded inactive plug-ins, lists its aggregate's optional tools for
    * the current action type and sets a tool's plug-in invocation inactive when its plug-in ID
    * equals a recorded name exactly. A framework error is logged and the remaining components are
    * still processed.
    */
   private void setOptPlugInsActiveInActive () {
      if (null != m_cfgCtx)
         if (m_cfgCtx.plugInsToBeSetInactive()) {
            String[] compsHavingOptToolsInactivated = m_cfgCtx.getCompsWithPlugInsToBeInActive();
            if (null != compsHavingOptToolsInactivated) {
               for (int i = 0; i < compsHavingOptToolsInactivated.length; i++) {
                  IAggregate aggr = 
                     OiixCFOps.getAggregate(m_cfwSession, compsHavingOptToolsInactivated[i]);
                  if (null != aggr) {
                     boolean silent = OiicPullSession.isSilentMode();
                     boolean retry = false;
                     boolean skipDetached = true;
                     ActionType at = OiixCFOps.getActionType();
                     String[] plugInsToBeInActive = 
                        m_cfgCtx.getPlugInsToBeInActive(compsHavingOptToolsInactivated[i]);
                     if (plugInsToBeInActive != null) {
                        try {
                           IMicroStepStateReference[] msRefs = 
                              aggr.listOptionalTools(silent, retry, skipDetached, true, at);

                           for (int lt = 0; lt < msRefs.length; lt++) {
                              IMicroStepState mstate = m_cfwSession.getMicroStepState(msRefs[lt]);
                              for (int plugCount = 0; plugCount < plugInsToBeInActive.length; 
                                   plugCount++) {
                                 if (mstate.getPlugInID().compareTo(plugInsToBeInActive[plugCount]) == 
                                     0) {
                                    mstate.getPlugInInvocationState().setActive(false);
                                    OiiolTextLogger.appendText("PlugInInvocation for PlugIn - " + 
                                                               mstate.getPlugInID() + " is set as inactive");
                                 }
                              }
                           }
                        } catch (CfwException cfe) {
                           OiiolTextLogger.appendText("can't set plugin invocation active-inactive");
                        }
                     }
                  }
               }
            }
         }
   }

   /**
    * Rewrites the command text of a plug-in's CmdExec. With isSilent, the first child of CmdExec
    * gets the silent command and a NonSilent element holding a second CmdExec with the interactive
    * command is appended to the plug-in; otherwise the first child gets the interactive command. A
    * plug-in missing from the XML is only logged.
    */
   private void replacePlugInCommand (XMLDocument doc, NSResolver nsr, String plugInID, 
                                      boolean isSilent, String silentCmd, String interactiveCmd, 
                                      String resourceID, String resourceClass, 
                                      String resourceJar) {
      try {
         if (!bResourceJarUpdated)
            updateDisplayResourceJar(doc, nsr, plugInID, resourceID, resourceClass, resourceJar);
         String nodePath = 
            new StringBuilder().append("//agg:PlugIn[@id='").append(plugInID).append("']/").append("agg:CmdExec").toString();
         Node cmdExecNode = 
            doc.selectSingleNode(nodePath, nsr);
         if (null != cmdExecNode) {
            if (isSilent) {
               NodeList cmdNodeList = cmdExecNode.getChildNodes();
               Node cmdNode = cmdNodeList.item(0);
               cmdNode.setNodeValue(silentCmd);
               nodePath = "//agg:PlugIn[@id='" + plugInID + "']";
               Node plugInNode = doc.selectSingleNode(nodePath);
               XMLElement nonSilentTag = 
                  new XMLElement("agg:NonSilent");
               plugInNode.appendChild(nonSilentTag);

               XMLElement cmdExecNd = 
                  new XMLElement("agg:CmdExec");
               cmdExecNd.appendChild(doc.createTextNode(interactiveCmd));
               nonSilentTag.appendChild(cmdExecNd);
            }
            else {

               NodeList cmdNodeList = cmdExecNode.getChildNodes();
               Node cmdNode = cmdNodeList.item(0);
               cmdNode.setNodeValue(interactiveCmd);
            }
         }
         else {
            OiiolTextLogger.appendText(plugInID + "PlugIn is not found in XML");
         }
      } catch (XSLException xce) {
         OiiolTextLogger.appendText(xce.getMessage());
      }
   }

   /**
    * Removes the first PlugInRef under the named action whose idref matches exactly, then removes
    * its PlugInInvocation from the ActionStep; when no ref matches, it only logs.
    */
   private void removePlugInInvocation (XMLDocument doc, NSResolver nsr, String actionName, 
                                        String plugInName) {


      String nodePath = 
         new StringBuilder().append("//agg:Action[@id='").append(actionName).append("']/").append("agg:ActionStep").append("/").append("agg:PlugInInvocation").append("/").append("agg:PlugInRef").append("[@").append("idref").append("='").append(plugInName).append("']").toString();
      Node plugInvNode = null;
      Node actionStepNode = null;
      try {
         Node n = doc.selectSingleNode(nodePath, nsr);
         if (n != null) {
            plugInvNode = n.getParentNode();
         }
         else {
            OiiolTextLogger.appendText("can't remove invocation for plugin: " + plugInName + 
                                       " from Action: " + actionName);
         }

         if (plugInvNode != null) {
            plugInvNode.removeChild(n);
            actionStepNode = plugInvNode.getParentNode();
            if (actionStepNode != null) {
               actionStepNode.removeChild(plugInvNode);
            }
            else {
                  OiiolTextLogger.appendText("can't remove plug invocation, no actionstep found for plugin invocation for plugin: " + 
                                           plugInName + "in action: " + actionName);
            }
         }
      } catch (XSLException xe) {
         OiiolTextLogger.appendException(xe);
      }
   }

   private void removeInValidActionSteps (XMLDocument doc, NSResolver nsr, String actionName) {

      try {
         String nodePath = "//agg:Action[@id='" + actionName + "']";
         Node actionNode = doc.selectSingleNode(nodePath, nsr);

         nodePath = 
               (new StringBuilder()).append("//agg:Action[@id='").append(actionName).append("']/").append("agg:ActionStep").toString();

         NodeList nl = doc.selectNodes(nodePath, nsr);

         for (int i = 0; i < nl.getLength(); i++) {
            Node chld = nl.item(i);
            actionNode.removeChild(chld);
         }
      } catch (XSLException xce) {
         OiiolTextLogger.appendText(xce.getMessage());
      }
   }
   
  /**
   * Merges the additional components into the aggregate of each top-level entry of this home in
   * the install inventory. Only entries of component type 1 or 4 are merged; others are logged as
   * patches and skipped.
   */
  private void addAdditionalCompsToTLAggregate() {   
	  OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();   
	  OiiiInstallInventory instInv = iac.getInstallInventory();
      Vector topComps = instInv.getTopLevelComps(this.m_pullSession.getOHIndex());
      
      if(null != topComps && topComps.size() > 0) {
    	  for(int i=0; i<topComps.size();i++) {
    		  OiiiCompInstallID cid = (OiiiCompInstallID)topComps.elementAt(i);
    		  if(cid.getCompType() == 1 || cid.getCompType() == 4) {
    			  OiiolTextLogger.appendText("Processing the merge for Top Level Component/Patchset : "+cid.getName());
    			  mergeAggregates(cid);
    		  } else {
    			  OiiolTextLogger.appendText("Ignoring Patch = "+cid.getName());
    		  }            
    	  }
      } 
  }
   
   /**
    * Loads the top-level aggregate from the home and, for each additional component, adds an
    * AggregateActionRef under each configured action type and a ComplexAggregateRef. Type 1 uses
    * the top-level list and skips a component whose name equals the top-level name, ignoring case;
    * type 4 uses the patch-set list. The file is written and transformed after each component, and
    * a missing file or failed parse stops the merge.
    */
   private void mergeAggregates(OiiiCompInstallID cid)
   {
	   if(null == cid) {
		   return;
	   }
	   
       DOMParser parser = new DOMParser();
       InputSource is = null;
       FileInputStream fis = null;
       OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
       String sOraHomeAbsPath = OiixPathOps.getStandardForm((String)oraHome.getValue());
       sOraHomeAbsPath = sOraHomeAbsPath.concat("/");

       String oraHomeLoc = sOraHomeAbsPath;
       String compVersion = cid.getVersion().getVerString();
       compVersion = compVersion.replace('.', '_');
       String aggrXMLFileName = cid.getName().concat(DOT).concat(compVersion).concat(".xml");
       String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
       String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
       OiiolTextLogger.appendText("Aggregate file for top level comp = "+aggrXMLAbsName);
       File oFile = new File(aggrXMLAbsName);
       if(!oFile.exists()) {
    	   return;
       }
       
       try {
           
           fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
           is = new InputSource(fis);
        } catch (FileNotFoundException e) {
           OiiolTextLogger.appendText(e.getMessage());
        }
        
       try {
           parser.parse(is);
        } catch (XMLParseException xpe) {

           OiiolTextLogger.appendText(xpe.getMessage());
        } catch (SAXException se) {

           OiiolTextLogger.appendText(se.getMessage());
        } catch (IOException ioe) {
           OiiolTextLogger.appendException(ioe);
      }

      XMLDocument doc = parser.getDocument();
      if(null == doc) {
    	  return;
      }
      
      OiixCFOps cfops = new OiixCFOps();
      NSResolver nsr = cfops.getCFNSResolver();
      
      if(null == this.m_additionalCompConfigList || this.m_additionalCompConfigList.size() == 0) {
    	  return;
      }
      
      for(int ci=0; ci< m_additionalCompConfigList.size(); ci++) {
    	  if(cid.getCompType() == 1) {
	    	  if(null != m_actionTypeListForAdditionalCompsMerge_TLComp && m_actionTypeListForAdditionalCompsMerge_TLComp.length > 0) {
		    	  for(int i=0; i<m_actionTypeListForAdditionalCompsMerge_TLComp.length;i++) {
		    		  OiiolTextLogger.appendText("Merging the Aggregates for action type : "+m_actionTypeListForAdditionalCompsMerge_TLComp[i]+" for the comp = "+m_additionalCompConfigList.get(ci));
		    		  if(!cid.getName().equalsIgnoreCase((String)m_additionalCompConfigList.get(ci))) {
		    			  addAggregateActionRefForAdditionalComps(doc, nsr, m_actionTypeListForAdditionalCompsMerge_TLComp[i], (String)m_additionalCompConfigList.get(ci),cid.getName());
		    		  } 
		    	  }
	    	  }
    	  } else if(cid.getCompType() == 4 && null != m_actionTypeListForAdditionalCompsMerge_Patchset && m_actionTypeListForAdditionalCompsMerge_Patchset.length > 0) {
    		  for(int i=0; i<m_actionTypeListForAdditionalCompsMerge_Patchset.length;i++) { 
    			  OiiolTextLogger.appendText("Merging the Aggregates for action type : "+m_actionTypeListForAdditionalCompsMerge_Patchset[i]+" for the patch = "+m_additionalCompConfigList.get(ci)+" to the patchset : "+cid.getName()); 
    			  addAggregateActionRefForAdditionalComps(doc, nsr, m_actionTypeListForAdditionalCompsMerge_Patchset[i], (String)m_additionalCompConfigList.get(ci),cid.getName());
    		  }
    	  }
    	  
    	  addAggregateReferenceForAdditionalComps(doc, nsr, cid.getName(), (String)m_additionalCompConfigList.get(ci));
    	  OiixCFOps.writeXMLDocument(doc, OiixPathOps.getNativeForm(aggrXMLAbsName));
    	  OiixCFOps.getTransformedXML(doc, OiixPathOps.getNativeForm(aggrXMLAbsName));
     }
  }
   
   /**
    * Adds a ComplexAggregateRef with exclusive ownership for the new aggregate under the top-level
    * ComplexAggregate, unless one with that idref exists. It goes before the first
    * SimplestAggregateRef child; when none exists, insertBefore with a null reference appends it
    * at the end, as in standard DOM.
    */
   private void addAggregateReferenceForAdditionalComps(XMLDocument doc, NSResolver nsr, String topCompName, String newlyAddedAggr) {
	  OiiolTextLogger.appendText("To Top Comp ggregate Name : "+topCompName+" adding reference of "+newlyAddedAggr);
	   
      try {    	  
		  String nodePathForGivenAggr = (new StringBuilder())
			 .append("//agg:ComplexAggregate[@id='").append(topCompName)
			 .append("']/").append("agg:ComplexAggregateRef")
			 .append("[@")
			 .append("idref")
			 .append("='")
			 .append(newlyAddedAggr)
			 .append("']")
			 .toString();
			Node nodeForGivenAggr = doc.selectSingleNode(nodePathForGivenAggr, nsr);
			
			if(null != nodeForGivenAggr) {
			   OiiolTextLogger.appendText("The Aggregate Refernece for "+newlyAddedAggr+" is already present. So skipping the addition");
			   return;
			}
		
    	  String nodePath = (new StringBuilder())
			 .append("//agg:ComplexAggregate[@id='").append(topCompName)
			 .append("']")
			 .toString();
    	  Node mainAggrNode = doc.selectSingleNode(nodePath, nsr);
    	  
    	  if( null != mainAggrNode )
    	  {
    		  XMLElement aggrActionRef = new XMLElement( "agg:ComplexAggregateRef" );
    	      aggrActionRef.setAttribute("idref", newlyAddedAggr);
    	      aggrActionRef.setAttribute("ownership", "exclusive");

    	      String nodePathForOUIConfigVars = (new StringBuilder())
												 .append("//agg:ComplexAggregate[@id='").append(topCompName)
												 .append("']/").append("agg:SimplestAggregateRef")
												 .toString();
    	      
    	      Node simplestAggrRefNode = doc.selectSingleNode(nodePathForOUIConfigVars, nsr);
    	      mainAggrNode.insertBefore(aggrActionRef, simplestAggrRefNode);
    	  }	  
      } catch (XSLException e) {
    	  OiiolTextLogger.appendException(e);
      }
   }

   /**
    * Finds the first Action anywhere in the document whose types attribute equals actionType and
    * skips if it already has an AggregateActionRef owned by this aggregate. Otherwise it builds an
    * ActionStep, required and not standalone-only, wrapping the ref. A missing Action is created
    * with an ID from OiixCFOps.getActionName and placed before the top-level aggregate's
    * SimplestAggregateRef, and the step is appended to it.
    */
   private void addAggregateActionRefForAdditionalComps(XMLDocument doc, NSResolver nsr, String actionType, String aggrName, String topLevel) {
	   OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps : Aggregate Name : "+aggrName+" actionType = "+actionType);
	   try {
		   String nodePath = (new StringBuilder())
							 .append("//agg:Action[@types='")
							 .append(actionType)
							 .append("']")
							 .toString();
		  
		   Node actionNode = doc.selectSingleNode(nodePath, nsr);
		   
		   String nodePathForAggr = (new StringBuilder())
				 					.append("//agg:Action[@types='")
				 					.append(actionType)
				 					.append("']/").append("agg:ActionStep")
				 					.append("/").append("agg:AggregateActionRef")
				 					.append("[@")
				 					.append("owner")
				 					.append("='")
				 					.append(aggrName)
				 					.append("']")
				 					.toString();
		   
		   Node actionNodeForAggr = doc.selectSingleNode(nodePathForAggr, nsr);
		   
		   if(null == actionNodeForAggr) {
		         OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps : There is no node which already has the entry for the given aggregate, so proceeding to add a new one",OiiolTextLogger.LOG_TRACE);
				 XMLElement aggrAction = new XMLElement( "agg:ActionStep" );
				 aggrAction.setAttribute("required", "true");
				 aggrAction.setAttribute("standaloneonly", "false");
				 
				  
				 XMLElement aggrActionRef = new XMLElement( "agg:AggregateActionRef");
				 aggrActionRef.setAttribute("owner", aggrName);
				  
				 aggrAction.appendChild(aggrActionRef);
		         OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps created the actionstep and action ref : "+aggrAction+" : "+aggrActionRef,OiiolTextLogger.LOG_TRACE);
				  
				 if(null == actionNode) {
				     OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps action : "+actionNode,OiiolTextLogger.LOG_TRACE);
					 actionNode = new XMLElement("agg:Action");
					 ((XMLElement)actionNode).setAttribute("id", OiixCFOps.getActionName(actionType));
					 ((XMLElement)actionNode).setAttribute("types", actionType);
					 
					 nodePath = (new StringBuilder())
							 .append("//agg:ComplexAggregate[@id='").append(topLevel)
							 .append("']")
							 .toString();
		             OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps created the action node : "+actionNode,OiiolTextLogger.LOG_TRACE);

					 Node mainAggrNode = doc.selectSingleNode(nodePath, nsr);
					 
					 if(null != mainAggrNode) {
						 String nodePathForOUIConfigVars = (new StringBuilder())
														   .append("//agg:ComplexAggregate[@id='").append(topLevel)
														   .append("']/").append("agg:SimplestAggregateRef")
														   .toString();
				    	 Node simplestAggrRefNode = doc.selectSingleNode(nodePathForOUIConfigVars, nsr);
				    	 
				         OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps adding action node before simplest aggregate : "+mainAggrNode+" : "+simplestAggrRefNode+" : "+actionNode,OiiolTextLogger.LOG_TRACE);
				    	 mainAggrNode.insertBefore(actionNode, simplestAggrRefNode );
					 }
				 }
				 
				 if(null != actionNode) {
					 OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps adding the action step to action");
					 actionNode.appendChild(aggrAction);
				 }
		   } else {
		         OiiolTextLogger.appendText("We already have an entry for the aggregate "+aggrName+" in the top level comps xml. So ignoring the request to merge");
		   }
		   
	   } catch (XSLException e) {
		   OiiolTextLogger.appendException(e);
	   }
   }
   
   /**
    * Fills in the PlugInInvocation for a plug-in under the named action. Exit-only tools get
    * invocation="detached" on their PlugIn element. Silent arguments are added only when silent
    * mode is supported; each non-blank argument becomes a trimmed OptionArgument with
    * expand="true", so {" -a ", "", null} yields one "-a". A NonSilentInvocation is added whenever
    * interactive arguments are given, even if all are blank.
    */
   private void addPlugInInvocation (XMLDocument doc, NSResolver nsr, String actionName, 
                                     String plugInName, boolean isRequired, boolean isExitOnly, 
                                     boolean supportsSilentMode, String[] silentArgs, 
                                     String[] interactiveArgs) {
      try {
         XMLElement plugInInvocationNode;

         if (isExitOnly) {
            XMLElement plugInNode = 
               (XMLElement)doc.selectSingleNode("//agg:PlugIn[@id='" + plugInName + "']", nsr);
            if (plugInNode != null) {
               plugInNode.setAttribute("invocation", "detached");
            }
            else {
               OiiolTextLogger.appendText("can't update plugin for exit only tool: " + 
                                          plugInName);
            }
         }

         String nodePath = "//agg:Action[@id='" + actionName + "']";
         doc.selectSingleNode(nodePath, nsr);

         plugInInvocationNode = getPlugInInvocationToUpdate(doc, nsr, plugInName, actionName);
         if (plugInInvocationNode == null) {
            OiiolTextLogger.appendText("no plugin invocations updated: no plugininvocation element found");
         }
         else {
            if (supportsSilentMode && (silentArgs != null)) {
               String[] optArguments = silentArgs;
               for (int i = 0; i < optArguments.length; i++) {
                  if (optArguments[i] != null && optArguments[i].trim().length() != 0) {
                     XMLElement optArg = 
                        new XMLElement("agg:OptionArgument");
                     optArg.setAttribute("expand", "true");
                     optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                     
                     plugInInvocationNode.appendChild(optArg);
                  }
               }
            }

            if (interactiveArgs != null) {
               String[] optArguments = interactiveArgs;
               XMLElement nonSilentInvocationNode = 
                  new XMLElement("agg:NonSilentInvocation");
               plugInInvocationNode.appendChild(nonSilentInvocationNode);
               for (int i = 0; i < optArguments.length; i++) {
                  if (optArguments[i] != null && optArguments[i].trim().length() != 0) {
                     XMLElement optArg = 
                        new XMLElement("agg:OptionArgument");
                     optArg.setAttribute("expand", "true");
                     optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                     nonSilentInvocationNode.appendChild(optArg);
                  }
               }
            }
         }
      } catch (XSLException xce) {
         OiiolTextLogger.appendText(xce.getMessage());
      }
   }

   /**
    * Deinstall-only tools use the same purgingdrastic update as other tools with a deinstall log.
    */
   private void addPlugInInvocationForDeinstallOnlyTools (XMLDocument doc, NSResolver nsr, 
                                                          String plugInName, String aggrName) {
      

      updatePlugInInvocationForDeinstall(doc, nsr, plugInName, aggrName);
   }

   /**
    * Adds deinstall arguments for a tool to the purgingdrastic action of a component found in
    * m_compsWithCfgTool; patch sets are skipped. The tool is loaded and initialized like in
    * addPlugInInvocations and marked for deinstall when it needs a log. The OUI config variables
    * reference is taken out of the component's ComplexAggregate first and appended again at the
    * end, so it ends up as that aggregate's last child.
    */
   private void updatePlugInInvocationForDeinstall (XMLDocument doc, NSResolver nsr, 
                                                    String plugInName, String aggrName) {
      OiiiInstallCompInvEntry icie = getInstallCompInvEntry(aggrName);
      OiiiCompInstallID cid = icie.getCompInstallID();

      oracle.sysman.oii.oiis.OiisCompJarLoader cjl = null;
      oracle.sysman.oii.oiis.OiisCompContext compContext = null;
      String[] silentArgs;
      String[] interactiveArgs;

      oracle.sysman.oii.oiis.OiisCompInstallation ci = m_pullSession.getCompInstall(cid);
      oracle.sysman.oii.oiis.OiisCompProperties compProps = 
         m_cfgCtx.getCompProperties(cid, m_pullSession);
      Vector tools = compProps.getConfigToolDetails();
      oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
         getConfigToolDetails(plugInName, tools);

      if (m_cfgCtx.isPatchSet(cid))
         return;
      

      cjl = ci.getCompJarLoader();
      compContext = ci.getContext();

      oracle.sysman.oii.oiis.OiisPostInstallTool pTool = null;
      try {
         String toolClassName = cd.getToolClassName();
         if (toolClassName != null) {
            pTool = (oracle.sysman.oii.oiis.OiisPostInstallTool)cjl.loadConfigTool(toolClassName);
         }
      } catch (ClassNotFoundException e) {
         OiiolTextLogger.appendText(e.getMessage());
      } catch (InstantiationException e) {
         OiiolTextLogger.appendText(e.getMessage());
      } catch (IllegalAccessException e) {
         OiiolTextLogger.appendText(e.getMessage());
      }

      if (m_pullSession.isAddNodeMode()) {
          compContext = oracle.sysman.oii.oiis.OiisCompContext.createContextFromInstallInv(icie, m_pullSession.getOHIndex());
      }
      pTool.setCompContext(compContext);
      pTool.init();
      if (pTool.needDeinstallLog()) {
         pTool.setDeinstall(true);
      }

      try {
         String nodePath = 
            "//agg:SimplestAggregateRef[@idref='" + sOuiConfigVariablesXMLFileName + "']";
         Node ouiConfigVarsNode = doc.selectSingleNode(nodePath, nsr);
         nodePath = "//agg:ComplexAggregate[@id='" + aggrName + "']";
         Node aggrNode = doc.selectSingleNode(nodePath, nsr);
         aggrNode.removeChild(ouiConfigVarsNode);
         
         XMLElement plugInInvocationNode = null;
         String actionName = "purgingdrastic";
         nodePath = "//agg:Action[@id='" + actionName + "']";
         Node actionNode = doc.selectSingleNode(nodePath, nsr);
         if (null != actionNode) {
            // Silent deinstall arguments become OptionArgument elements directly in the
            // purgingdrastic invocation, skipping null and blank ones.
            if (pTool.isSilentInstall()) {
               pTool.silentDeinstallInitialize();
               silentArgs = pTool.getDeinstallArgs(4, true);
               if (silentArgs != null) {
                  String plugName = cd.getDisplayName();
                  plugInInvocationNode = 
                        getPlugInInvocationToUpdate(doc, nsr, plugName, actionName);
                  if (null != plugInInvocationNode) {
                     String[] optArguments = silentArgs;
                     for (int i = 0; i < optArguments.length; i++) {
                        if (optArguments[i] != null && 
                            optArguments[i].trim().length() != 0) {
                           XMLElement optArg = 
                              new XMLElement("agg:OptionArgument");
                           optArg.setAttribute("expand", "true");

                           optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                           plugInInvocationNode.appendChild(optArg);
                        }
                     }
                  }
                  else {
                     OiiolTextLogger.appendText("no plugininvocation node found");
                  }
               }
            }

            // Interactive deinstall arguments go under a new NonSilentInvocation in the same
            // invocation.
            if (pTool.isInteractiveDeinstall()) {
               pTool.interactiveDeinstallInitialize();
               interactiveArgs = pTool.getDeinstallArgs(2, true);
               if (null != interactiveArgs) {
                  String plugName = cd.getDisplayName();
                  plugInInvocationNode = 
                        getPlugInInvocationToUpdate(doc, nsr, plugName, actionName);
                  if (null != plugInInvocationNode) {
                     XMLElement nonSilentInvocationNode = 
                        new XMLElement("agg:NonSilentInvocation");
                     plugInInvocationNode.appendChild(nonSilentInvocationNode);
                     String[] optArguments = interactiveArgs;
                     for (int i = 0; i < optArguments.length; i++) {
                        if (optArguments[i] != null && 
                            optArguments[i].trim().length() != 0) {
                           XMLElement optArg = 
                              new XMLElement("agg:OptionArgument");
                           optArg.setAttribute("expand", "true");
                           optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                           nonSilentInvocationNode.appendChild(optArg);
                        }
                     }
                  }
                  else {
                     OiiolTextLogger.appendText("no plugininvocation node found");
                  }
               }
            }
         }
         else {
            OiiolTextLogger.appendText("no purging node found in xml");
         }
         aggrNode.appendChild(ouiConfigVarsNode);
      } catch (XSLException xce) {
         OiiolTextLogger.appendText(xce.getMessage());
      }
   }

   /**
    * Returns the PlugInInvocation that holds the PlugInRef matching the plug-in name exactly under
    * the named action, or null after logging when none matches or the XPath fails.
    */
   private XMLElement getPlugInInvocationToUpdate (XMLDocument doc, NSResolver nsr, 
                                                   String plugInName, String actionName) {

      String nodePath = 
         new StringBuilder().append("//agg:Action[@id='").append(actionName).append("']/").append("agg:ActionStep").append("/").append("agg:PlugInInvocation").append("/").append("agg:PlugInRef").append("[@").append("idref").append("='").append(plugInName).append("']").toString();
      try {
         Node n = doc.selectSingleNode(nodePath, nsr);
         if (n != null) {
            Node plugInvNode = n.getParentNode();
            return (XMLElement)plugInvNode;
         }
         else {
            OiiolTextLogger.appendText("no plugref found for plugin: " + plugInName + 
                                       "of Action: " + actionName);
            return null;
         }
      } catch (XSLException xe) {
         OiiolTextLogger.appendException(xe);
         return null;
      }
   }

   /**
    * Public entry used by addPlugInInvocations when a tool needs a deinstall log.
    */
   public void addPlugInInvocationsForDeinstall (XMLDocument doc, NSResolver nsr, String plugInName, 
                                                 String aggrName) {

      updatePlugInInvocationForDeinstall(doc, nsr, plugInName, aggrName);
   }

   /**
    * False unless the aggregate is in m_compsWithCfgTool, is not a patch set and its tool has a
    * class name. Otherwise the tool is loaded from the component jar, given its context (rebuilt
    * from the inventory in add-node mode), initialized and asked whether it needs a deinstall log.
    */
   public boolean isDeinstallLogNeeded (String plugInName, String aggrName) 
   {
      if(aggrHavingCfgTool(aggrName)) 
      { 
          OiiiInstallCompInvEntry icie = getInstallCompInvEntry(aggrName);
         OiiiCompInstallID cid = icie.getCompInstallID();
         if (m_cfgCtx.isPatchSet(cid))
            return false;

         oracle.sysman.oii.oiis.OiisCompInstallation ci = null;
         oracle.sysman.oii.oiis.OiisCompJarLoader cjl = null;
         oracle.sysman.oii.oiis.OiisCompContext compContext = null;
         oracle.sysman.oii.oiis.OiisPostInstallTool pTool = null;

         ci = m_pullSession.getCompInstall(cid);
         oracle.sysman.oii.oiis.OiisCompProperties compProps = ci.getProperties();
         Vector tools = compProps.getConfigToolDetails();
         oracle.sysman.oii.oiis.OiisConfigToolDetails cd = 
            getConfigToolDetails(plugInName, tools);

         cjl = ci.getCompJarLoader();
         compContext = ci.getContext();

         try {
            String toolClassName = cd.getToolClassName();
            if (toolClassName == null) {
               return false;
            }
            pTool = 
                  (oracle.sysman.oii.oiis.OiisPostInstallTool)cjl.loadConfigTool(toolClassName);
         } catch (ClassNotFoundException e) {
            OiiolTextLogger.appendText(e.getMessage());
         } catch (InstantiationException e) {
            OiiolTextLogger.appendText(e.getMessage());
         } catch (IllegalAccessException e) {
            OiiolTextLogger.appendText(e.getMessage());
         }

         if (m_pullSession.isAddNodeMode()) {
            compContext = oracle.sysman.oii.oiis.OiisCompContext.createContextFromInstallInv(icie, m_pullSession.getOHIndex());
         }
         pTool.setCompContext(compContext);
         pTool.init();
         boolean bVal = false;
         if (pTool != null) {
            bVal = pTool.needDeinstallLog();
         }
         return bVal;
      }
      return false;
   }
   
   /**
    * True when the dependency engine's additional component list contains an entry whose component
    * ID equals this one; an empty or null list gives false.
    */
   private boolean isComponentInstalledAsAdditionalComponent (OiiiCompInstallID iCid )
   {
	   ArrayList addlCompList = this.m_pullSession.getDepEngine().getaddComps();
	   
	   if(null != addlCompList && addlCompList.size() > 0) {
		   for(int i=0; i<addlCompList.size(); i++) {
			   OiiodAdditionalComps oAddlComp = (OiiodAdditionalComps)addlCompList.get(i);
			   
			   OiiiCompInstallID oCid = oAddlComp.getCID();
			   
			   if(oCid.equals(iCid)) {
				   OiiolTextLogger.appendText("The given component " + iCid.getName()+ " is installed as part of Additional Components");
				   return true;
			   }
		   }
	   }
	   return false;
   }

   /**
    * Returns the first recorded entry whose component name equals the aggregate name
    * case-sensitively, or null.
    */
   private OiiiInstallCompInvEntry getInstallCompInvEntry (String aggrName) {
      OiiiInstallCompInvEntry icie;
      for (int i = 0; i < m_compsWithCfgTool.size(); i++) {
         icie = (OiiiInstallCompInvEntry)m_compsWithCfgTool.elementAt(i);
         OiiiCompInstallID cid = icie.getCompInstallID();
         String cName = cid.getName();
         if (cName.compareTo(aggrName) == 0) {
            return (OiiiInstallCompInvEntry)m_compsWithCfgTool.elementAt(i);
         }
      }
      return null;
   }

   /**
    * Looks a tool up by exact display name, so display names must already have been set from the
    * resource bundle; returns null when none matches.
    */
   private oracle.sysman.oii.oiis.OiisConfigToolDetails getConfigToolDetails (
      String plugInName, Vector tools) {
      oracle.sysman.oii.oiis.OiisConfigToolDetails cd;
      for (int i = 0; i < tools.size(); i++) {
         cd = 
              (oracle.sysman.oii.oiis.OiisConfigToolDetails)tools.elementAt(i);
         String toolName = cd.getDisplayName();
         if (toolName.compareTo(plugInName) == 0) {
            return (oracle.sysman.oii.oiis.OiisConfigToolDetails)tools.elementAt(i);
         }
      }
      return null;
   }

   /**
    * Launch type code: 1 by default, 3 in silent mode; in clone mode 5 for clone-capable tools,
    * else the same silent/default choice. Clone mode, silent, tool without clone support gives 3.
    */
   private int getToolLaunchType (OiicPullSession pullSession, oracle.sysman.oii.oiis.OiisPostInstallTool pTool) {
      int nToolLaunchType = 1;
      if (OiicPullSession.isSilentMode()) {
         nToolLaunchType = 3;
      }
      if (pullSession.isCloneMode()) {
         if (pTool.isClone()) {
            nToolLaunchType = 5;
         }
         else {
            if (OiicPullSession.isSilentMode()) {
               nToolLaunchType = 3;
            }
            else {
               nToolLaunchType = 1;
            }
         }
      }
      return nToolLaunchType;
   }

   /**
    * Joins the arguments with single spaces and drops the final space, so {"a","b"} gives "a b";
    * null or empty input gives null, and a null element is written as "null".
    */
   public String getStringCommand (String[] args) {
      String result;
      String sCmd ;
      int i = 0;
      if (null == args || args.length == 0) {
         return null;
      }
      else {
          StringBuffer sb = new StringBuffer();
          sCmd = args[0];
          for (i = 0; i < args.length; i++) {
             String sB = args[i];
    
             sb.append(sB + " ");
          }
          result = sb.substring(0, sb.length() - 1);
          return result;
      }
   }

   /**
    * Case-insensitive membership test of a tool name in the optional tools list.
    */
   private boolean isToolPresent (String sToolName, String[] toolsList) {
      for (int i = 0; i < toolsList.length; i++) 
      {
         if (sToolName.equalsIgnoreCase(toolsList[i])) 
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Maps each parameter of the OUI config variables aggregate by its self ID and passes every
    * session variable whose name matches one; nothing is passed when the aggregate is missing or
    * its references cannot be read.
    */
   private void passSessionConfigParametersToCF () {
       OiicSessionContext ssnContext = m_pullSession.getSessionContext();
      
       IAggregate cfwAggr = null;
       cfwAggr = OiixCFOps.getAggregate(m_cfwSession, sOuiConfigVariablesXMLFileName);
       if ( cfwAggr != null ) 
       {
         IParameterReference[] paramRef = null;
         try 
         {
           paramRef = cfwAggr.getParameterReferences();
         } 
         catch (CfwException exc) 
         {
             OiiolTextLogger.appendText(exc.getMessage());
         }
         if ( paramRef != null ) 
         {
             HashMap ssnVarsHashMap = new HashMap(paramRef.length);
           for( int i=0; i < paramRef.length; i++ ) 
           {
             IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[i]);
             ssnVarsHashMap.put(paramRef[i].getSelfID(), param);
           }
           handlePassParameters( ssnContext.getAllVariables(),ssnVarsHashMap );
         }
       }

       return;
   }

   /**
    * Passes variables to each configurable, non-patch-set component's aggregate, visiting the list
    * from last to first. Add-node and clone modes use the plan's add-node additions; otherwise the
    * phase's successful additions, plus patch sets in a patch-set install. Secure component
    * variables are also copied into the global secure variable map under the component name.
    */
   private void passComponentConfigParametersToCF () 
   {
      int iPhase = getCurrentPhase();
      m_sessionPlan = m_pullSession.getSessionPlan();
      Vector installElems = new Vector();
      if (m_pullSession.isAddNodeMode() || m_pullSession.isCloneMode()) {
         installElems = m_sessionPlan.getSuccessfulAdditionsForAddNode();
      }
      else {
         installElems = m_sessionPlan.getSuccessfulAdditions(iPhase, true);
         if(m_cfgCtx.isPatchSetInstall()) {
           Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();
           installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
         }
      }
      if (null != installElems && installElems.size() > 0) 
      {
         Vector installIEs = installElems;
         OiiiInstallCompInvEntry icie = null;
         int numInstalls = installIEs.size();
         for (int i = numInstalls - 1; i >= 0; i--) 
         {
            icie = (OiiiInstallCompInvEntry)installIEs.elementAt(i);
            OiisCompInstallation ci = null;
            OiisCompContext compContext = null;
            if (!m_cfgCtx.isPatchSet(icie.getCompInstallID())) {
               ci = m_pullSession.getCompInstall(icie.getCompInstallID());
              compContext = ci.getContext();
              if(m_pullSession.isAddNodeMode()){
                  compContext = OiisCompContext.createContextFromInstallInv(icie, m_pullSession.getOHIndex());
              }
              if ( m_cfgCtx.compIsConfigurable(icie.getCompInstallID(), m_pullSession) ) 
              {
                IAggregate cfwAggr = null;
                OiiiCompInstallID cid = icie.getCompInstallID();
                cfwAggr = OiixCFOps.getAggregate(m_cfwSession, cid.getName());
                if ( cfwAggr != null ) 
                {
                  IParameterReference[] paramRef = null;
                  try 
                  {
                    paramRef = cfwAggr.getParameterReferences();
                  } 
                  catch (CfwException exc) 
                  {
                      OiiolTextLogger.appendText(exc.getMessage());
                  }                         
                  if ( paramRef != null ) 
                  {
                      HashMap ssnVarsHashMap = new HashMap(paramRef.length);
                    for( int j=0; j < paramRef.length; j++ ) 
                    {
                      IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[j]);
                      ssnVarsHashMap.put(paramRef[j].getSelfID(), param);
                    }
                    OiiolTextLogger.appendText("Handling the storing of variables for aggr name  " + cfwAggr.getSelfID());
                    if(null != compContext) {
                       Enumeration compVars = compContext.getAllVariables();
                      while(compVars.hasMoreElements() ) 
                      {
                         Object obj = compVars.nextElement();
                         OiisVariable v = (OiisVariable)obj;
                        if(v.isSecure()) 
                        {
                          oracle.sysman.oii.oiic.OiicGlobalContext gContext = 
                            oracle.sysman.oii.oiic.OiicGlobalContext.getGlobalContext();
                          gContext.addParameterValueToGlobalSecureVarMap(cid.getName(), v);
                          OiiolTextLogger.appendText("Adding the variable " + v.getName() + "" +
                                                                              " to the global context map for the aggregate " + cid.getName());
                        }
                        else 
                        {
                            OiiolTextLogger.appendText("This variable " + v.getName() + " is not added to the global context map");
                        }
                      }  
                    }
                     
                    // Variables are passed from three sources in this order: the component's
                    // read-only variables, the session variables, then all component variables; a
                    // name found in more than one source is passed once per source, in that order.
                    handlePassParameters(compContext.getROVariables(), ssnVarsHashMap);
                    OiicSessionContext ssnContext = m_pullSession.getSessionContext();
            
                          
                    handlePassParameters( ssnContext.getAllVariables(),ssnVarsHashMap);
            
                    handlePassParameters(compContext.getAllVariables(), ssnVarsHashMap);
                  }
                }  
              }
            }
         }
      } 
   }   
   
   /**
    * Passes each variable whose name matches a mapped parameter and whose value is not null.
    * Product-home variables use type code 1 and prerequisite variables code 3, and all others
    * their own type. The specific checks come before the general OiisVariable check, or those
    * variables would take the generic branch.
    */
   private void handlePassParameters(Enumeration varEnum, HashMap ssnVarsHashMap)
   {
       Enumeration e = varEnum;
      while(e.hasMoreElements()) 
      {
         Object obj = e.nextElement();
         OiisVariable v = (OiisVariable)obj;
         IParameter p = null;
         p = (IParameter)ssnVarsHashMap.get(v.getName());
      if ( p != null && v.getValue() != null ) {
         if ( obj instanceof OiisProdHomeVar ) 
         { 
           OiixCFOps.passParameter(p,v.getValue(),1);
         } 
         else if ( obj instanceof OiisPreRequisiteVar ) 
         { 
           OiixCFOps.passParameter(p,v.getValue(),3);
         } 
         else if (obj instanceof OiisVariable) 
         { 
 
           OiixCFOps.passParameter(p,v.getValue(),v.getType());
         }
       }
      }  
   }
}
