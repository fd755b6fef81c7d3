/*
 * Runs the installer's post-install phase for one pull session. initialize() gathers readmes and
 * gets the configuration framework session for the current home. It builds per-component sets of
 * recommended and optional plug-in tools and the exit-only tool names, keeping them in the shared
 * config context so that later sessions of a chain install add to them. It then queues privileged,
 * auto-configuration, log-save, deinstall-enable and end-session operations in a linear iterator,
 * which doOperation drives. Per-component XML config logs are collected as the session runs and
 * merged into the home's config-tools file by writeConfigLog.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.IPlugInInvocationState;
import oracle.sysman.emCfg.common.macros.PlugInInvocation;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfoPerSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwEnableDeinstallWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiReadmeID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiip.oiipg.OiipgActionsPhase;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisReadmeDetails;
import oracle.sysman.oii.oiis.OiisRootShVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInvalidDataException;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSet;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Wizard operation for the post-install phase. Its state is built by initialize() and read back
 * through the getters by the operations it queues, so initialize() must run before doOperation or
 * any getter.
 */
public class OiicInstPostActionsPhase implements oracle.sysman.oii.oiif.oiifb.OiifbWizOperation
{
  private static final boolean s_debug = false;
  /**
   * Written in place of a plug-in command when the plug-in state has no command, so each tool
   * still yields one line in the command file.
   */
  private static final String HASH = "#";
  /**
   * Appended to the first home location before it is turned into native form in
   * getCfwSessionForPerform.
   */
  private static final String FORWARD_SLASH = "/";
  private static final int s_debugCategory = 4;


  /**
   * Relative path of the configuration XML directory, passed as both path arguments when the
   * chain-install perform client is created.
   */
  private static final String sConfigXMLRltPath = OiiiInstallAreaControl.getConfigXMLDirRltPath();
  /**
   * Aggregate name that getTopLevelAggregate looks up in language add-on mode, in place of the
   * current top-level component name.
   */
  private static final String addLanguage = OiiiInstallAreaControl.getAddLanguageAggregateName();

  /**
   * Owning pull session, the source of the session context, session plan, home indexes, actions
   * phase and reboot settings.
   */
  private OiicPullSession m_pullSession;
  /**
   * Ordered wizard operations that initialize() fills and doOperation drives; it stays null until
   * initialize() has run.
   */
  OiifbLinearIterator m_iter;

  /**
   * Set by prepareListOfReadmes and read by allDepsPastPhase, so allDepsPastPhase needs
   * prepareListOfReadmes to have run first.
   */
  private OiicSessionPlan m_sessionPlan;
  /**
   * These vectors are created only in some paths (language add-on mode, readme preparation,
   * detached-tool listing), which is why dispose and setRebootExitToolsInfo check each one for
   * null.
   */
  Vector m_toolsToSuppress;
  Vector m_readmesToSuppress;
  Vector m_toolDetails;
  Vector m_readmeDetails;
  Vector m_recToolDetails;
  Vector m_optALToolDetails;
  Vector m_optNonALToolDetails;
  Vector m_recToolNames;
  Vector m_optALToolNames;
  /**
   * Exit-only tool names: makeDetachedToolList appends to it, getNewTools replaces it, and the
   * last session passes it to the end-session operation.
   */
  Vector m_optNonALToolNames;

  String[] m_toolNames;
  /**
   * External names of the readmes to show, rebuilt from m_readmeDetails by prepareListOfReadmes
   * and getNewReadmes.
   */
  String[] m_readmeNames;
  private ArrayList m_alToolsToExecuteForClone ;
  private ArrayList m_alToolsToExecuteForAddNode;

  /**
   * Set of XML config logs typed by class name, merged into the home's config-tools file by
   * writeConfigLog; the nested save operation's dispose clears it and sets it to null.
   */
  OiixSet m_vConfigLogs;
  CfwClient	m_cfwClient;
  /**
   * Framework session used to list plug-ins and resolve aggregates; set from the config context,
   * or freshly created for the last session of a chain install.
   */
  CfwSession	m_cfwSession;

  /**
   * Config context shared across install sessions; it holds saved framework sessions, the plug-in
   * list and the exit-only list between sessions.
   */
  OiicConfigContext m_cfgCtx = OiicInstaller.getConfigContext();
  /**
   * Vector of OiifbConfigToolInfoPerSession sets, read from and saved back to the config context,
   * so it grows by one set per configured top-level component.
   */
  Vector m_allPlugInList = null;
  Vector m_allExitOnlyPlugInList = null;

  Vector m_compsHavingRecCfgTools = null;

  /**
   * Action type read once in initialize(); each action lookup and tool listing in this class uses
   * it.
   */
  ActionType m_actionType;

    // CONSTRUCTOR


  public OiicInstPostActionsPhase(OiicPullSession pullSession)
  {
    // Stores the session before the log set is created, because every later method reads
    // configuration data through it.
    m_pullSession = pullSession;

    try
    {
      // Creates the log set that is restricted to the named log class.
      m_vConfigLogs = new OiixSet("oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog");
    }
    catch(OiixInvalidDataException e)
    {
      // On failure the error is only printed and m_vConfigLogs stays null, so getConfigLog,
      // registerConfigLogToSave and writeConfigLog depend on this having succeeded.
      e.printStackTrace();

    }
  }

  /**
   * Empties the collections and disposes the iterator; the framework session, the arrays and the
   * shared config context are left as they are.
   */
  public void dispose()
  {
    if (m_toolsToSuppress != null)
      m_toolsToSuppress.removeAllElements();
    if (m_readmesToSuppress != null)
      m_readmesToSuppress.removeAllElements();
    if (m_toolDetails != null)
      m_toolDetails.removeAllElements();
    if (m_readmeDetails != null)
      m_readmeDetails.removeAllElements();
    if (m_recToolDetails != null)
      m_recToolDetails.removeAllElements();
    if (m_optALToolDetails != null)
      m_optALToolDetails.removeAllElements();
    if (m_optNonALToolDetails != null)
      m_optNonALToolDetails.removeAllElements();
    if (m_recToolNames != null)
      m_recToolNames.removeAllElements();
    if (m_optALToolNames != null)
      m_optALToolNames.removeAllElements();
    if (m_optNonALToolNames != null)
      m_optNonALToolNames.removeAllElements();
    if(m_alToolsToExecuteForClone != null)
      m_alToolsToExecuteForClone.clear();
    
    if (m_alToolsToExecuteForAddNode != null)
    {
      m_alToolsToExecuteForAddNode.clear();
    }
    if (m_allPlugInList != null)
      m_allPlugInList.clear();
    if (m_allExitOnlyPlugInList != null)
      m_allExitOnlyPlugInList.clear();
    // The iterator exists only after initialize(), so dispose can run before it without failing
    // here.
    if (m_iter != null)
      m_iter.dispose();

  }


  /**
   * Reads by index from m_toolDetails, which has elements only when some path has filled it;
   * language add-on mode sets it to an empty vector.
   */
  public OiisConfigToolDetails getConfigToolDetails(int i)
  {
    return (OiisConfigToolDetails)m_toolDetails.elementAt(i);
  }

  public OiisConfigToolDetails getReqConfigToolDetails(int i)
  {
    return (OiisConfigToolDetails)m_recToolDetails.elementAt(i);
  }

  /**
   * When recommended tools are not run first, optional tools are not kept apart, so the index is
   * looked up in the recommended-tool details instead.
   */
  public OiisConfigToolDetails getOptALConfigToolDetails(int i)
  {
    if (OiixOraparam.runRecommendedConfigToolsFirst())
      return (OiisConfigToolDetails)m_optALToolDetails.elementAt(i);
    else
     return getReqConfigToolDetails(i);
  }

  public OiisConfigToolDetails getOptNonALConfigToolDetails(int i)
  {
    return (OiisConfigToolDetails)m_optNonALToolDetails.elementAt(i);
  }

  public OiisReadmeDetails getReadmeDetails(int i)
  {
    return (OiisReadmeDetails)m_readmeDetails.elementAt(i);
  }


  /**
   * Wraps the log at the given path and registers it for saving; it returns the element handed
   * back by the set's addElement, or null when creating or adding the log fails.
   */
  public OiiolXMLConfigLog getConfigLog(String sConfigLogPath)
  {
    OiiolXMLConfigLog oConfigLog = null;
    try
    {
      OiiolXMLConfigLog oLog = new OiiolXMLConfigLog(sConfigLogPath);
      oConfigLog = (OiiolXMLConfigLog)m_vConfigLogs.addElement(oLog);
    }
    catch (OiixInvalidDataException e)
    {
      e.printStackTrace();
    }
    return oConfigLog;
  }

  /**
   * Adds a log built elsewhere so that the next writeConfigLog merges it into the config-tools
   * file; failures are only printed.
   */
  public void registerConfigLogToSave(OiiolXMLConfigLog oConfigLog)
  {
    try
    {
      m_vConfigLogs.addElement(oConfigLog);
    }
    catch (OiixInvalidDataException oInvalidDataEx)
    {
      oInvalidDataEx.printStackTrace();
    }

  }

  /**
   * Only the first iterate call uses the caller's direction; each repeat passes true, and the loop
   * keeps calling while the iterator returns 1, returning the first other value.
   */
  public int doOperation(boolean isBack) throws oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
  {
    int retVal;
    while (true)
    {
      retVal = m_iter.iterate(isBack);
      isBack = true;
      if (retVal != 1)
        break;
    }
    return retVal;
  }

  /**
   * Each operation is queued here in order: optional privileged operations, auto-configuration,
   * log save, deinstall enable, privileged operations after configuration, then end-session; the
   * plug-in and exit-only lists are computed first because these operations take them as
   * arguments.
   */
  public void initialize()
  {
    OiicSessionContext sessionContext = m_pullSession.getSessionContext();
    m_actionType = OiixCFOps.getActionType();
    // The ROOTSH_STATUS variable is cast and dereferenced without a null check, so the session
    // context must define it.
    OiisRootShVar oRootShVar = (OiisRootShVar)sessionContext.getVariable("ROOTSH_STATUS");

    m_iter = new OiifbLinearIterator(true);


    // Readmes are collected except in language add-on mode; there, the block below sets every list
    // to empty and both name arrays to zero length, so the end-session operation gets empty data.
    if(!OiicPullSession.isLangAddonMode())
      prepareListOfReadmes();


    if((OiicPullSession.isLangAddonMode())){
        m_toolsToSuppress = new Vector();
        m_readmesToSuppress = new Vector();
        m_toolDetails = new Vector();
        m_readmeDetails = new Vector();

        m_recToolDetails = new Vector();
        m_optALToolDetails = new Vector();
        m_optNonALToolDetails = new Vector();
          m_recToolNames = new Vector();
          m_optALToolNames = new Vector();
          m_optNonALToolNames = new Vector();

          m_toolNames = new String[0];
          m_readmeNames = new String[0];
      }

    OiipgActionsPhase actionsPhase = m_pullSession.getPgActionsPhase();



    // True when the session's own root.sh variable asks for a run before or after configuration;
    // only when it is false is the global context consulted.
    boolean b_rootShExist = false;
    if(oRootShVar.isRootShBeforeConfig() || oRootShVar.isRootShAfterConfig())
    {
    	b_rootShExist = true;
    }

    //The root.sh status is otherwise taken from the first non-zero
    //value stored in the global context.
    int i_RootShStatus = 0;

    if(!b_rootShExist) { //Try from Globalcontext
       OiicGlobalContext oGlobalContext = OiicGlobalContext.getGlobalContext();
       if(oGlobalContext != null){
         // Takes the first non-zero value across earlier sessions; for example the values "0",
         // "1", "3" give 1, and if every value is "0" the status stays 0.
         Iterator rootIter = oGlobalContext.getAllVarValues("ROOTSH_STATUS");
         if(rootIter != null && rootIter.hasNext() ){
           while(rootIter.hasNext()){
             String sStatusVal = (String)rootIter.next();
             // Each value must be a decimal integer string, or parsing throws
             // NumberFormatException.
             i_RootShStatus = new Integer(sStatusVal).intValue();
             if(i_RootShStatus != 0 ) break;
           }
         }
       }
    }

    // This early insertion needs neither root.sh flag and a global status of 0, so it never
    // coincides with the status 3 or status 1 insertions further down.
    if(!( b_rootShExist) && m_pullSession.isInstRootSHNeeded() && (i_RootShStatus == 0)){
    	OiifbWizOperation wizOp = actionsPhase.getPrivelegedOps();
        if(wizOp != null)
          m_iter.addElement(wizOp);
    }

    // Home location of this session, used as the target directory when the plug-in commands are
    // written.
    String sOHLoc = (String)m_pullSession.getContext().getVariable("ORACLE_HOME").getValue();


    if(m_cfgCtx.canProceedForConfiguration(m_pullSession))
      {

        // The saved session is looked up by home name and current top-level aggregate name, as in
        // getCurrentCfwSession.
        m_cfwSession = getCurrentCfwSession(); //this is for perform
        if(m_cfwSession != null )
        {
          boolean bDebug = false;
          if(OiixInstallUtil.isDebug()) bDebug = true;
          if(bDebug) OiiolTextLogger.appendText("OiicInstPostActionsPhase::saved cf session found, hashcode: " + m_cfwSession.hashCode());
          if(OiicPullSession.isLangAddonMode())
          {

          // Only components with comp type 1 are kept by getCompIDsForAddLang, and each one's
          // inventory entry supplies the external name shown with its plug-in set.
          Vector topLevelEntitiesForAddLang = ((OiicLangAddonSession)m_pullSession).getTopLevelComponentsUpgraded();
          Vector topLevelCompIDsForAddLang = getCompIDsForAddLang(topLevelEntitiesForAddLang);
          for (int i = 0; i<topLevelCompIDsForAddLang.size(); i++)
          {
             OiiiCompInstallID TLcid = (OiiiCompInstallID)topLevelCompIDsForAddLang.elementAt(i);
             String sTLCompName = TLcid.getName();
             OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
             OiiiInstallInventory instInv = iac.getInstallInventory();
             // The inventory entry is read at the component's own home index and dereferenced
             // without a null check.
             OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(TLcid, m_pullSession.getHomeIndex(TLcid));
             String sTLCompExtName = icie.getName();
             if(bDebug)
               OiiolTextLogger.appendText("OiicInstPostActionsPhase::in add lang: creating plugin list for comp: " + sTLCompExtName);

             IAggregate TLAggregate = OiixCFOps.getAggregate(m_cfwSession, sTLCompName);
             if(TLAggregate != null)
             {
                makePlugInList(TLAggregate, sTLCompExtName);
             }
          }

          // The session is saved back after the plug-in sets are built, so the perform step reads
          // the same session these sets refer to.
          m_cfgCtx.saveCfwSession(m_cfwSession);
          if(bDebug)
             OiiolTextLogger.appendText("OiicInstPostActionsPhase::in lang add-on saved cf session for perform, hashcode: " + m_cfwSession.hashCode());

          }
          else
          {
          // Single or chain install: plug-in commands are written for the current top-level
          // aggregate first, whether or not a plug-in list is built in this session.
          OiiiCompInstallID TLCompID = m_cfgCtx.getCurrentTLCompID(m_pullSession); // infact current top level comp ID
          IAggregate TLAggregate = OiixCFOps.getAggregate(m_cfwSession, TLCompID.getName());


          //write cfgConfigAll commandslocation
          String oh=OiixPathOps.getNativeForm(sOHLoc);

          if( null !=TLAggregate)
           writeAllPlugInCommands(TLAggregate, oh);
          if(bDebug)
            OiiolTextLogger.appendText("OiicInstPostActionsPhase::all plugin commands are written");


          // Single install: the plug-in set for the one top-level component is built now and the
          // session is saved for the perform step.
          if(!(OiicConfigContext.isChainInstall(m_pullSession)))
          {
            String sTLCompExtName = getCurrentTLCompInstallInvEntry().getName();

            if(TLAggregate != null)
            {
              makePlugInList(TLAggregate, sTLCompExtName);
              if(bDebug)
                 OiiolTextLogger.appendText("OiicInstPostActionsPhase::in single installation plugin list is created");
            }
            else
            {
              OiiolTextLogger.appendText("aggr not found by cf for top-level comp: " + sTLCompExtName + " :no plugin updating");
            }


            //save plugInList for the session
            if(m_cfwSession != null)
            {
              OiiolTextLogger.appendText("cf session for perform has hashcode: " + m_cfwSession.hashCode());
              m_cfgCtx.saveCfwSession(m_cfwSession);
            }
            else
               OiiolTextLogger.appendText("not saved cf session for perform in single installation, session is null");
          }
          else //chain-install
          {
             // Chain install: this session is discarded, and the last session builds a fresh
             // perform session from the encapsulating aggregate below.
             if(OiicConfigContext.isChainInstall(m_pullSession))
                OiixCFOps.destroyCFSession();
             if(bDebug)
               OiiolTextLogger.appendText("OiicInstPostActionsPhase::cf session created before perfom is detroyed in chain installation");
          }
          }
          }
          else
            OiiolTextLogger.appendText("cf session retrieved from config context is null");
      }


    //if chain-install and is last session: get encap-aggregate and make plugin list
    if( (OiicConfigContext.isChainInstall(m_pullSession)) && !(OiicConfigContext.isNextSessionExist(m_pullSession)) )
    {
      String encapAggrName = getEncapsulatingAggregateName();
      if(encapAggrName != null)
      {
        m_cfwSession = getCfwSessionForPerform();
        if(m_cfwSession != null)
        {
          if(OiixInstallUtil.isDebug())
            OiiolTextLogger.appendText("OiicInstPostActionsPhase::cf session fo rperform created in chain install");

          // Boolean(String) is true only for the text "true" in any case, so "TRUE" turns the
          // reload on while "yes" or an unset property leaves it off.
          if(new Boolean(System.getProperty("oracle.installer.reloadConfigSecureVars","false")).compareTo(Boolean.TRUE) == 0){
              OiiolTextLogger.appendText("Updating the Aggregate XML(s) with the Values of the Variables stored in the Global Context. \nUpdated values shall be used for configuration");
              repassSecureVarValuesToAggregates(m_cfwSession, encapAggrName);
          }
          else {
              OiiolTextLogger.appendText("Since the property  oracle.installer.reloadConfigSecureVars is " +
                      "set to false or not defined, global context vars are not updated in the " +
                      "aggregate xmls again. \nAlready saved values shall be used for configuration");
          }

          // Builds the plug-in sets for every top-level aggregate inside the encapsulating one,
          // then saves the session that those sets refer to.
          makeAllPlugInList(encapAggrName);
          OiiolTextLogger.appendText("plugin list is created for chain install");

          //save plugInList for the session
          m_cfgCtx.saveCfwSession(m_cfwSession);
          OiiolTextLogger.appendText("in chain install cf session for perform has hashcode: " + m_cfwSession.hashCode());
         }
         else
            OiiolTextLogger.appendText("cf session for perform in chain install is null");
       }
       else
         OiiolTextLogger.appendText("encap aggregate name  is found as null");
    }

    //make exit-tool list from current OH
    if(!(OiicConfigContext.isChainInstall(m_pullSession)) )
    {
      if(m_cfgCtx.canProceedForConfiguration(m_pullSession))
      {
        OiiiCompInstallID TLCompID = m_cfgCtx.getCurrentTLCompID(m_pullSession); // infact current top level comp ID
        String sTLCompExtName = getCurrentTLCompInstallInvEntry().getName();
        makeDetachedToolList(TLCompID.getName(), sTLCompExtName);
        OiiolTextLogger.appendText("exit-only tools are created in single installation");
      }
    }
    else
    {
      //encap-aggregate based exttools are made
      if(!OiicConfigContext.isNextSessionExist(m_pullSession))
      {
        if(m_cfgCtx.canProceedForConfiguration(m_pullSession))
        {
           String encapAggrName = getEncapsulatingAggregateName();
           if(encapAggrName != null)
           {
             makeDetachedToolList(encapAggrName, encapAggrName);
             OiiolTextLogger.appendText("exit only tools are created for chain installation");
           }
           else
             OiiolTextLogger.appendText("encap aggr is found as null in making exit tool-list");
        }
      }
    }


    //the plugin list for the config page is taken from the config context

    boolean showAL=false;
    // In the last session the list comes from the config context, which holds the sets added by
    // every session; in other sessions it holds whatever makePlugInList set during this call, or
    // null.
    if(!OiicConfigContext.isNextSessionExist(m_pullSession))
    {
      m_allPlugInList =  m_cfgCtx.getPlugInList();
      // The auto-configuration page is shown only when at least one tool set exists; for example a
      // null list or a list of 0 sets gives false.
      showAL = m_allPlugInList != null && m_allPlugInList.size() > 0 ? true : false;
      if(m_allPlugInList != null)
         OiiolTextLogger.appendText("no. of sets of tools to be run: " + m_allPlugInList.size());
      else
        OiiolTextLogger.appendText("no. of sets of tools to be run: 0 ");
    }
    else
    {
      showAL = m_allPlugInList != null && m_allPlugInList.size() > 0 ? true : false;
    }
    OiiolTextLogger.appendText("ca page to be shown: " + showAL);

    // Privileged operations run before configuration when the session flag asks for it or the
    // global status is 3.
    if((oRootShVar.isRootShBeforeConfig() || i_RootShStatus == 3))
      {
        OiifbWizOperation wizOp = m_pullSession.
                                getPgActionsPhase().getPrivelegedOps();
        if(wizOp != null)
          m_iter.addElement(wizOp);
      }

    // Auto-configuration is queued only when a plug-in list exists, and an empty list is still
    // queued.
    if(m_allPlugInList != null)
      {
          m_iter.addElement(new OiifwAutoConfigWCDE(this, m_allPlugInList, false, m_pullSession
      ));
    }
    // Config logs are not saved in clone mode.
    if (!m_pullSession.isCloneMode())
    	m_iter.addElement(new OiicConfigLogSaveWCCE(
                                   ));
    m_iter.addElement(new OiifwEnableDeinstallWCCE(sessionContext, false, 1));
   // Privileged operations run after configuration when the session flag asks for it or the global
   // status is 1.
   if((oRootShVar.isRootShAfterConfig() || i_RootShStatus == 1))
      {
        OiifbWizOperation wizOp = m_pullSession.
                                getPgActionsPhase().getPrivelegedOps();
        if(wizOp != null)
          m_iter.addElement(wizOp);

      }

    if ((m_optNonALToolNames != null))
      OiiolTextLogger.appendText("exitonly tools to be excuted passed: " + m_optNonALToolNames.size());
     else
      OiiolTextLogger.appendText("exitonly tools to be excuted passed: 0");

    // Must run after makeDetachedToolList has filled m_optNonALToolNames and before the
    // end-session operation is queued.
    setRebootExitToolsInfo();
    // Only the last session passes readme names and exit-only tools to the end-session page;
    // earlier sessions pass null for both.
    if(!OiicConfigContext.isNextSessionExist(m_pullSession))
      m_iter.addElement(new OiifwInstEndSessionWCDE(sessionContext, this, m_readmeNames, m_optNonALToolNames, showAL ));
    else
      m_iter.addElement(new OiifwInstEndSessionWCDE(sessionContext, this, null, null, showAL ));

  }

  /**
   * The session parameter has the same name as the field and is used here in place of the field.
   */
  private void repassSecureVarValuesToAggregates(CfwSession m_cfwSession,
          String encapAggrName) {
      OiixCFOps.getAggregate(m_cfwSession, encapAggrName);

      // For each aggregate named in the global secure-variable map, the parameters are mapped by
      // ID, then each stored variable with the same name and a non-null value is passed to its
      // parameter; for example, a variable PWD sets the parameter whose ID is PWD, and a variable
      // with no parameter of that name is skipped.
      Set gCompNames = OiicGlobalContext.getGlobalContext().getGlobalSecureVarAggrNames();
      if(null != gCompNames){
          Iterator itr = gCompNames.iterator();
          while(itr.hasNext()){
              String sName = (String)itr.next();
              try {
                  IAggregateReference iAggrRef = m_cfwSession.getAggregateReference(new CfwIdentifier(sName));
                  IAggregate aggr = m_cfwSession.getAggregate(iAggrRef);
                  if(null != aggr) {
                      OiiolTextLogger.appendText(" Got the aggregate "+aggr.getSelfID());
                      OiiolTextLogger.appendText("Handling the aggregate " +  aggr.getSelfID());
                      String sAggrName = aggr.getSelfID();

                      Vector varsList = OiicGlobalContext.getGlobalContext().getParametersFromGlobalSecureVarMap(sAggrName);

                      if(null != varsList && varsList.size() >0) {
                         IParameterReference[] paramRef = null;
                         try {
                             paramRef = aggr.getParameterReferences();
                         }catch(CfwException exc) {
                             OiiolTextLogger.appendText(""+exc.getMessage());
                         }
                         if(paramRef != null) {
                             HashMap ssnVarsHashMap = new HashMap(paramRef.length);
                             for(int j=0;j< paramRef.length; j++) {
                                 IParameter param = OiixCFOps.getParameter(aggr, paramRef[j]);
                                 ssnVarsHashMap.put(paramRef[j].getSelfID(), param);
                             }
                             //now pass the values of the variables
                             for(int k=0; k< varsList.size(); k++) {

                                 OiisVariable v = (OiisVariable)varsList.elementAt(k);
                                 IParameter p = null;
                                 p = (IParameter) ssnVarsHashMap.get(v.getName());
                                 if(p != null && v.getValue() != null) {
                                     OiiolTextLogger.appendText("Passing value for paramter "+p.getSelfID());
                                     OiixCFOps.passParameter( p, v.getValue(), v.getType());
                                 }
                             }
                         }
                      }
                  }
              } catch (CfwException e) {
                  e.printStackTrace();
              }
          }
      }

 }




  /**
   * Matches each top-level aggregate referred to by the encapsulating aggregate to an earlier
   * session by canonical home path and component name, builds its plug-in set under the
   * inventory's external name, then handles any unmatched aggregate that is the current top-level
   * component.
   */
  private void makeAllPlugInList(String encapAggrName)
  {
    IAggregate encapAggr = OiixCFOps.getAggregate(m_cfwSession, encapAggrName);
    //decapsulate it
    IAggregateReference[] TLAggrRefs = null;
    TLAggrRefs = OiixCFOps.getReferredAggregates(encapAggr);
    if(TLAggrRefs != null)
      OiiolTextLogger.appendText("in chain installation, tl aggregates can be used for plugInList calculation is: " + TLAggrRefs.length);

    // Aggregates that fail to resolve are skipped, so only the first TLAggrCount slots are filled
    // and any later slots stay null.
    IAggregate TLAggrs[] = new IAggregate[TLAggrRefs != null ? TLAggrRefs.length : 0];
    int TLAggrCount =0;

    if((TLAggrRefs != null) && (TLAggrRefs.length != 0))
    {
      for(int i=0; i<TLAggrRefs.length; i++)
      {
        IAggregate aggr = OiixCFOps.getAggregate(m_cfwSession, TLAggrRefs[i]);
        if(aggr != null)
        {
          TLAggrs[TLAggrCount] = aggr;
          TLAggrCount++;
        }
      }
    }
    else
      OiiolTextLogger.appendText("no tl aggregate references found in chain inst in make plugins");

    OiiolTextLogger.appendText("in chain installation, tl aggrs to be used to plug list calculation: " + TLAggrCount);


    //keep a boolean and for each tlaggregate in the list try to find a match.
    boolean[] listCreated = new boolean[TLAggrCount];
    for(int k=0; k<TLAggrCount; k++)
    {
      listCreated[k] = false; //not created plugin list for this in this session
    }

    if( (TLAggrs != null) && (TLAggrs.length != 0) )
    {
      OiicGlobalContext oGlobalContext = (OiicGlobalContext)(OiicGlobalContext.getGlobalContext());
      int numPrevSessions  = 0;
      if(oGlobalContext != null)
        numPrevSessions = oGlobalContext.getSize();

      String sKey = null;
      String OHLocation = null;
      OiiiCompInstallID currTLComp = null;

      if(numPrevSessions > 0)
      {
        //for each session, find OracleHome, TopLevel Comp Name
        //match each TLAggrs with a pair
        for(int j=0; j<numPrevSessions; j++)
        {
          sKey =  oGlobalContext.getKey(j);
          OHLocation = oGlobalContext.getVariableValue(sKey, "ORACLE_HOME");
          try{
            // Both sides are made canonical so that different spellings of one path compare equal;
            // if canonicalizing fails, the raw value is kept and compared as it is.
            OHLocation = OiixPathOps.getCanonicalPath(OHLocation);
          }
          catch(java.io.IOException ioe)
          {
            OiiolTextLogger.appendException(ioe);
          }
          // Each global-context key holds one earlier session's values, and the ToplevelComp
          // variable is read as a component install ID.
          currTLComp = (OiiiCompInstallID) oGlobalContext.getVarValue(sKey, "ToplevelComp");

          for(int jj=0; jj<TLAggrCount; jj++)
          {
            if(TLAggrs[jj] != null)
            {
            String ohLoc=null, compExtName=null;
            try
            {
              ohLoc = TLAggrs[jj].getOracleHome();
              ohLoc = OiixPathOps.getCanonicalPath(ohLoc);
            }
            catch(CfwException cfe)
            {
              OiiolTextLogger.appendException(cfe);
            }
            catch(java.io.IOException ioe)
            {
              OiiolTextLogger.appendException(ioe);
            }


            // Both the home path and the component name are compared without regard to case, and
            // both must match before an aggregate is used.
            if( (ohLoc != null) &&  ohLoc.equalsIgnoreCase(OHLocation) &&
                TLAggrs[jj].getSelfID().equalsIgnoreCase(currTLComp.getName()) )
            {
                OiiiInstallAreaControl invAreaControl = (OiiiInstallAreaControl)
                                                        OiiiInstallAreaControl.
                                                        getInventoryAreaControl();
                if(invAreaControl != null)
                {
                     OiiiInstallInventory inventory = null;
                     inventory = invAreaControl.getInstallInventory();
                     if(inventory != null)
                     {
                       String OH = oGlobalContext.getVariableValue(sKey, "ORACLE_HOME_NAME");

                       // The inventory home is found through that session's ORACLE_HOME_NAME, and
                       // its index selects the component entry.
                       OiiiOracleHomeInfo ohInfo = inventory.getHomeWithName(OH);
                       if(ohInfo != null)
                       {
                         OiiiCompInvEntry entry = inventory.getCompInvEntry(currTLComp, ohInfo.getIndex());
                         compExtName = entry.getName();
                         // Falls back to the internal component name when the inventory entry has
                         // no external name.
                         if(compExtName == null)
                           compExtName = currTLComp.getName();

                         makePlugInList(TLAggrs[jj], compExtName);
                         OiiolTextLogger.appendText("in chain installation, plugIn list updated with plugins for tl comp: " + compExtName);
                         listCreated[jj] = true;
                       }
                       else
                         OiiolTextLogger.appendText("no ohinfo found in plugin list calculation");
                     }
                     else
                       OiiolTextLogger.appendText("no inventory found during calculating plugin list");
                 }
                 else
                    OiiolTextLogger.appendText("no inv area control in calculating plugin list");
               }
              }
            else
              OiiolTextLogger.appendText("one TL aggregate not found from encap agregate during plugIn list calculation");
          }
        }
      }

      //for the aggregates not matched above, create the plug-in list if the
      //aggregate belongs to the current top level comp
      for(int k=0; k<TLAggrCount; k++)
      {
        // An unmatched aggregate is still configured when its ID equals the current top-level
        // component name; any other unmatched aggregate gets no plug-in set.
        if(!listCreated[k])
        {
          String currentTLCompName = (m_cfgCtx.getCurrentTLCompID(m_pullSession)).getName();
          String aggrID = TLAggrs[k].getSelfID();
          if(aggrID.equalsIgnoreCase(currentTLCompName))
          {
            String compExtName = getCurrentTLCompInstallInvEntry().getName();
            makePlugInList(TLAggrs[k], compExtName);
            OiiolTextLogger.appendText("in chain installation, plugIn list updated with plugins for tl comp: " + compExtName);
          }
        }
      }
    }
    else
    {
       OiiolTextLogger.appendText("no TL aggregate found in encap aggregate ");
    }
  }

  /**
   * True when the config context has no further session after this one.
   */
  public boolean isLastSession()
  {
    return !OiicConfigContext.isNextSessionExist(m_pullSession);
  }

  public ActionType  getActionType()
{
  return m_actionType;
}

/**
  This API gives CfwSession in chain-install case
  In single-install case: returns the session for the ohlocation and top-level-comp
  @returns CfwSession
*/
private CfwSession getCfwSessionForPerform()
  {
  if(OiicConfigContext.isChainInstall(m_pullSession))
  {
    List aggregatesToLoad = null;

    String topLevelAggregateName = getEncapsulatingAggregateName();
    if(topLevelAggregateName != null)
    {
      // Chain install always uses the first session's home from the global context, with a slash
      // appended before it is turned into native form.
      String sOHLoc = getFirstOraHomeLoc(); //as this is the chain-install
      if(sOHLoc != null)
      {
        sOHLoc = sOHLoc.concat(FORWARD_SLASH);
        sOHLoc = OiixPathOps.getNativeForm(sOHLoc);
        String TLAggrs[] = { topLevelAggregateName } ;
        aggregatesToLoad = Arrays.asList(TLAggrs);
        String cfgXMLPath = sConfigXMLRltPath;
        cfgXMLPath = OiixPathOps.getNativeForm(cfgXMLPath);
        boolean bDebug = false;
        OiiolTextLogger.appendText("cf session for perform is created for tl comp: " + topLevelAggregateName + "OH: "+ sOHLoc + "cfgXMLPath: "+cfgXMLPath);

        // Debug is off and the relative config XML path is given for both path arguments, loading
        // only the encapsulating aggregate.
        CfwClient cfwClient = OiixCFOps.getCfwClient(bDebug, sOHLoc, cfgXMLPath, cfgXMLPath, aggregatesToLoad);
        CfwSession cs = OiixCFOps.getCfwSession(cfwClient);
        return cs;
      }
      else
      {
        OiiolTextLogger.appendText("can't found cf session for perform in chain install");
        return null;
      }
    }
    else
    {
      OiiolTextLogger.appendText("can't found cf session for perform in chain install");
      return null;
    }
  }
  else
   return getCurrentCfwSession();
}


/**
 * Returns the ORACLE_HOME of the first key in the global context, or null when there are no keys
 * or no value.
 */
private String getFirstOraHomeLoc()
{
  String firstKey = null;
  String sOHLoc = null;
  if( OiicGlobalContext.getGlobalContext().getKeys().hasNext() )
    firstKey = OiicGlobalContext.getGlobalContext().getKey(0);


  if(firstKey != null)
    sOHLoc = OiicGlobalContext.getGlobalContext().getVariableValue(firstKey, "ORACLE_HOME");

  if(sOHLoc == null)
    OiiolTextLogger.appendText("not found: first orahome loc");

 return sOHLoc;
}

/**
This api returns comps from compsPlusPatchSetList
@parameter compsPlusPatchSetList
@returns Vector components
*/
private Vector getCompIDsForAddLang(Vector compsPlusPatchSetList)
{
  Vector compIDs = new Vector();
  for(int i=0; i<compsPlusPatchSetList.size(); i++)
  {
    OiiiCompInstallID cid = (OiiiCompInstallID)compsPlusPatchSetList.elementAt(i);
    // Only IDs whose comp type is 1 are kept, in their original order.
    if(cid.getCompType() == 1)
      compIDs.addElement(cid);
  }
  return compIDs;
}

  /**
   * this function writes the cfgConfigAll commands for the plug-ins of the
   * top level aggregate
   * @param TLAggregate
   * @param oraHomeLoc
   */
  private void writeAllPlugInCommands(IAggregate TLAggregate, String oraHomeLoc)
  {
    IMicroStepStateReference[] recPluginList = null;
    IMicroStepStateReference[] optPluginList = null;
    // Commands are listed for the configured action type; without a matching action nothing is
    // written.
    ActionType at = m_actionType;

    IAction action = OiixCFOps.getAction(TLAggregate, at);
    if (action != null)
      {
      try
      {
        boolean bRecommended = true;
        boolean bNotSilently = false;
        // bNotSilently ends up equal to OiixInstallUtil.isSilent(), and it is passed in the
        // listing call's silent position.
        if(OiixInstallUtil.isSilent())
          bNotSilently = true;
        boolean bNotRetry = false;
        boolean bSkipDetached = true;
        // Detached tools are skipped here; if listing fails, the error is logged and the list
        // stays null, which getAllPlugInCommands treats as empty.
        recPluginList = TLAggregate.listTools(bRecommended, bNotSilently, bNotRetry, bSkipDetached, m_actionType);
      }
      catch (CfwException e)
      {
        OiiolTextLogger.appendText(e.getMessage());
      }


      try
      {
        boolean bNotSilently = false;
        if(OiixInstallUtil.isSilent())
          bNotSilently = true;
        boolean bNotRetry = false;
        boolean bSkipDetached = true;
        optPluginList = TLAggregate.listOptionalTools(bNotSilently, bNotRetry, bSkipDetached, m_actionType);
      }
      catch (CfwException e)
      {
        OiiolTextLogger.appendText(e.getMessage());
      }



      try
      {
        // Writes all command lines into the home, with overwriting decided by OiixCFOps; a write
        // failure is only logged.
        OiiolTextLogger.writePlugInCommands(oraHomeLoc, getAllPlugInCommands(recPluginList, optPluginList), false, OiixCFOps.isOverwriteConfigToolCommands());
      }
      catch(java.io.IOException ioe)
      {
        OiiolTextLogger.appendText(ioe.getMessage());
      }

    }
    else
    {
      OiiolTextLogger.appendText("No Action Found; configAllCommands not written");
    }
  }

  /**
   * the plug-in list is created from the tlaggregate
   * @param TLAggregate
   * @param sTLCompExtName
   */
  private void makePlugInList(IAggregate TLAggregate, String sTLCompExtName)
  {
    IMicroStepStateReference []recMSSRList = null, optMSSRList = null;
    String sTLCompName = TLAggregate.getSelfID();

    ActionType at = m_actionType;
    IAction action = OiixCFOps.getAction(TLAggregate, at);

    if(action != null)
    {
      boolean bSilent = OiixInstallUtil.isSilent();
      boolean bNotRetry = false;
      boolean bSkipDetached = true;
      // When recommended tools are not run first, only listTools is called, and optional tools are
      // not listed as a separate group.
      boolean bRecommended = OiixOraparam.runRecommendedConfigToolsFirst();
      OiiolTextLogger.appendText("RUN_RECOMMENDED_TOOLS FIRST is set to " + bRecommended);

      try
      {
        // If listing fails, the exception is logged and the list stays null, so no recommended
        // entries are added.
        recMSSRList = TLAggregate.listTools(bRecommended, bSilent, bNotRetry, bSkipDetached, m_actionType);
        OiiolTextLogger.appendText("No of  Recommended Tools" + recMSSRList.length);
      }
      catch (CfwException ce)
      {
        OiiolTextLogger.appendException(ce);
      }

      if(bRecommended)
      {
        try
        {
          optMSSRList = TLAggregate.listOptionalTools(bSilent, bNotRetry, bSkipDetached, m_actionType);
          OiiolTextLogger.appendText("No of Optional Tools" + optMSSRList.length);
        }
        catch (CfwException ce)
        {
          OiiolTextLogger.appendException(ce);
        }
      }

      Vector recPlugInList = new Vector();
      Vector optPlugInList = new Vector();
      if( (null != recMSSRList) && (recMSSRList.length > 0) )
      {
        for(int j=0; j<recMSSRList.length; j++)
        {
          String toolCommand = OiixCFOps.getPlugInCommand(m_cfwSession ,recMSSRList[j]);
          // Each reference is wrapped with the session, the aggregate, both component names and
          // its resolved command, so the configuration page can run it later.
          OiifbConfigToolInfo oConfigInfo =
          new OiifbConfigToolInfo(m_cfwSession, TLAggregate, recMSSRList[j], 0, sTLCompName,
                                  sTLCompExtName, toolCommand, OiixInstallUtil.isSilent());
          recPlugInList.addElement(oConfigInfo);
        }
      }

      if( (null != optMSSRList) && (optMSSRList.length > 0) )
      {
        for(int j=0; j<optMSSRList.length; j++)
        {
          String toolCommand = OiixCFOps.getPlugInCommand(m_cfwSession, optMSSRList[j]);
          OiifbConfigToolInfo oConfigInfo =
          new OiifbConfigToolInfo(m_cfwSession, TLAggregate, optMSSRList[j], 0, sTLCompName,
                                  sTLCompExtName, toolCommand, OiixInstallUtil.isSilent());
          optPlugInList.addElement(oConfigInfo);
        }
      }

      // A set is appended only when it has at least one tool, so components without tools do not
      // add empty sets.
      if( (recPlugInList.size() != 0) || (optPlugInList.size() != 0) )
      {
        //save plugInList for the session
        m_allPlugInList =  m_cfgCtx.getPlugInList();
        if(m_allPlugInList == null)
        {
          OiiolTextLogger.appendText("plugin-list is created");
          m_allPlugInList = new Vector();
        }

        OiifbConfigToolInfoPerSession pluginsPerSsn = new OiifbConfigToolInfoPerSession(sTLCompExtName, sTLCompName, recPlugInList, optPlugInList);
        m_allPlugInList.addElement(pluginsPerSsn);
        OiiolTextLogger.appendText(" pluginlist is updated for: " + sTLCompExtName +" current size: " + m_allPlugInList.size());
        m_cfgCtx.savePlugInList(m_allPlugInList);
      }

      IMicroStepStateReference []exitOnlyPluginList = null;
      try
      {
        boolean bNotSkipDetached = false;
        exitOnlyPluginList = action.listDetachedTools(bNotRetry, bNotSkipDetached, m_actionType);
        OiiolTextLogger.appendText("No of ExitOnly Tools in this session: " + exitOnlyPluginList.length);

      }
      catch (CfwException e)
      {
        OiiolTextLogger.appendText(e.getMessage());
        e.printStackTrace();
      }

    }
  }



  /**
   * Runs only in the last session and uses the session saved in the config context, appending the
   * plug-in ID of each detached tool to m_optNonALToolNames and handing the references to the
   * config context.
   */
  private void makeDetachedToolList(String TLCompName, String extName)
  {
    if(!OiicConfigContext.isNextSessionExist(m_pullSession))
    {
      m_allExitOnlyPlugInList = m_cfgCtx.getExitOnlyPlugInList();

      if(m_optNonALToolNames == null)
        m_optNonALToolNames = new Vector();

      CfwSession cfs = m_cfgCtx.getCfwSession();

      IAggregate TLAggregate = null;
      ActionType at = null;
      if(cfs != null)
      {
        OiiolTextLogger.appendText("detached tool list getting prepared fo comp: " + extName);
        OiiolTextLogger.appendText("cfsession hashcode for exit only tools: "+cfs.hashCode());
        // Without a saved session the aggregate stays null, so neither the action nor the tools
        // are listed.
        TLAggregate = OiixCFOps.getAggregate(cfs, TLCompName);
        at = m_actionType;
      }


      IMicroStepStateReference []exitOnlyPluginList =null;

      if(TLAggregate != null)
      {
        IAction action = OiixCFOps.getAction(TLAggregate, at);
        if(action != null)
        {
          OiiolTextLogger.appendText("hashcode for action: "+action.hashCode());

          try
          {
            boolean bNotRetry = false;
            boolean bNotSkipDetached = false;
            // Unlike the configuration lists, this listing does not skip detached tools.
            exitOnlyPluginList = action.listDetachedTools(bNotRetry, bNotSkipDetached, m_actionType);
            OiiolTextLogger.appendText("No of ExitOnly Tools: " + exitOnlyPluginList.length);
          }
          catch (CfwException e)
          {
            OiiolTextLogger.appendText(e.getMessage());
            e.printStackTrace();
          }
        }
        else
          OiiolTextLogger.appendText("no action found for calculating detached tools");
      }
      else
        OiiolTextLogger.appendText("no aggr found for calculating detached tools for comp:" + extName);

      if(exitOnlyPluginList != null)
      {
        Vector exitTools = new Vector();
        for (int j = 0; j < exitOnlyPluginList.length; j++)
        {
          // cfs is non-null here, because a tool list exists only when the aggregate was found,
          // and that requires a session.
          IMicroStepState mstate = cfs.getMicroStepState(exitOnlyPluginList[j]);
          m_optNonALToolNames.addElement(OiixCFOps.getPlugInID(mstate));
          exitTools.addElement(exitOnlyPluginList[j]);
          OiiolTextLogger.appendText("exit-tool: " + OiixCFOps.getPlugInID(mstate));
        }
        // The references are saved so that getNewTools can later filter them against deinstalled
        // components.
        m_cfgCtx.saveExitOnlyPlugInList(exitTools);
      }
        OiiolTextLogger.appendText("no detached only tools in this session");
    }
  }

  /**
   * If reboot info is set and the exitonly tools collection is not empty,
   * then this method collects the command lines of the exitonly tools and
   * hands them to the pull session as the on-reboot exit tools.
   */
  private void setRebootExitToolsInfo()
  {
    // getOptNonALConfigToolDetails indexes m_optNonALToolDetails, so the loop reads only indexes
    // present in both that vector and the name list.
    if(m_pullSession.isRebootInfoSet() && m_optNonALToolNames != null && m_optNonALToolNames.size() > 0)
    {
       // The tool commands are added to any exit tools already on the session, and the combined
       // vector is stored back.
       Vector vExitTools = m_pullSession.getOnRebootExitTools();
       if(vExitTools == null)
         vExitTools = new Vector(m_optNonALToolNames.size());
       // Bounded by the shorter list; for example 3 names with null details give 0 commands, and 3
       // names with 2 details give 2.
       int iSize = (m_optNonALToolDetails == null) ? 0 : Math.min(m_optNonALToolNames.size(), m_optNonALToolDetails.size());
       for(int i=0; i<iSize; i++)
       {
          OiisPostInstallTool pTool = getOptNonALConfigToolDetails(i).getPostInstallTool();
          String sCommand =  pTool.constructCommandLine(1);
          OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_LOG_MESSAGE_EXITTOOLS_COMMAND"));
          OiiolTextLogger.appendText(sCommand);
          vExitTools.addElement(sCommand);
       }

       m_pullSession.setOnRebootExitTools(vExitTools);
    }


  }

  /**
   * Drops each readme whose component matches any deinstalled component, using a platform-aware
   * comparison, then rebuilds and returns the external name array.
   */
  public String[] getNewReadmes(Vector vDeinstallCompIds)
  {
    for (int i = 0; i < m_readmeDetails.size(); i++)
    {
      OiisReadmeDetails rmd = (OiisReadmeDetails)m_readmeDetails.elementAt(i);
      OiiiCompInstallID id = rmd.getReadmeID().getCompID();
      int nComps = vDeinstallCompIds.size();

      for (int j = 0; j < nComps; j++)
      {
        OiiiCompIdOhPair ohPair = (OiiiCompIdOhPair)vDeinstallCompIds.elementAt(j);
        if (ohPair.getCompID().equalsWithPlatInt(id))
        {
          m_readmeDetails.removeElementAt(i);
          // Removing the element shifts the later readmes down one place, so the index is stepped
          // back to check the element that moved into this slot.
          i--;
          break;
        }
      }
    }

    int totalReadmes = m_readmeDetails.size();
    m_readmeNames = new String[totalReadmes];
    for (int i = 0; i < totalReadmes; i++) {
      OiisReadmeDetails rmd = (OiisReadmeDetails)m_readmeDetails.elementAt(i);
      m_readmeNames[i] = rmd.getExternalName();
    }

    return m_readmeNames;
  }

  /**
   * Keeps only the saved exit-only plug-ins that are still to run as detached for every
   * deinstalled component, then rebuilds m_optNonALToolNames from them; with no saved list it
   * returns a new empty vector.
   */
  public Vector getNewTools(Vector vDeinstallCompIds)
  {
    Vector exitPlugInList = m_cfgCtx.getExitOnlyPlugInList() ;

    if(exitPlugInList == null)
    {
      return (new Vector());
    }

    for (int i = 0; i < vDeinstallCompIds.size(); i++)
    {
      OiiiCompIdOhPair ohPair = (OiiiCompIdOhPair)vDeinstallCompIds.elementAt(i);
      for(int j = 0; j < exitPlugInList.size(); j++)
      {
        IMicroStepStateReference mssr = (IMicroStepStateReference)exitPlugInList.elementAt(j);
        if(!OiixCFOps.isPlugInToBeExecutedAsDetached(m_cfgCtx.getCfwSession(), mssr, ohPair))
        {
          // The vector from the config context is filtered in place, and stepping j back checks
          // the element that shifted into this slot; for example, removing index 1 of [a, b, c]
          // checks c next at index 1.
          exitPlugInList.remove(mssr);
          j--;
        }
      }
    }

    m_optNonALToolNames = new Vector();
    for(int k = 0; k < exitPlugInList.size(); k++)
    {
      String plugInName = OiixCFOps.getPlugInName((IMicroStepStateReference)exitPlugInList.elementAt(k), m_cfgCtx.getCfwSession());
      m_optNonALToolNames.addElement(plugInName);
    }

   return m_optNonALToolNames;
  }



  public String getTopLevelAggregateName()
  {
    return m_cfgCtx.getTopLevelAggregateName(m_pullSession);
  }


  /**
   * Collects the readmes of components whose dependencies are all past phase 60, removes any
   * marked for suppression, and fills m_readmeNames with their external names.
   */
  public void prepareListOfReadmes()
  {
    m_sessionPlan = m_pullSession.getSessionPlan();
    // The arguments 40 and true select which successful additions the plan returns; every returned
    // entry is handled in the loop below.
    Vector installIEs = m_sessionPlan.getSuccessfulAdditions(40,true);
    int numInstalls = installIEs.size();

    m_readmesToSuppress = new Vector(); //Empty Vector
    m_readmeDetails = new Vector();
    // Postpone reporting installation if not all dependencies installed yet
    for (int i = numInstalls - 1; i >= 0; i--)
    {
      OiiiInstallCompInvEntry icie =
        (OiiiInstallCompInvEntry)installIEs.elementAt(i);
      OiiiCompInstallID cid = icie.getCompInstallID();

      if (allDepsPastPhase(icie, 60))
      {
        OiisCompInstallation ci = m_pullSession.getCompInstall(cid);

        OiisCompProperties compProps = ci.getProperties();
        Vector readmes = compProps.getReadmeDetails();
        Vector suppressReadmes = compProps.getReadmesToSuppress();
        if(OiixInstallUtil.isDebug())
          OiiolTextLogger.appendText("OiicInstPostActionsPhase::For "+cid+"Number of readmes : "+readmes.size()+"::Number of readmes to suppress : "+suppressReadmes.size());
        int noOfReadmesToSuppress = suppressReadmes.size();
        for (int j =0; j < noOfReadmesToSuppress; j++)
            m_readmesToSuppress.addElement(suppressReadmes.elementAt(j));
        int noOfReadmes = readmes.size();
        for (int j = 0; j < noOfReadmes; j++)
        {
          OiisReadmeDetails dt =  (OiisReadmeDetails)readmes.elementAt(j);
          // The location and preferred display tool are instantiated through the component before
          // use, and readmes for other platforms are dropped.
          String l_Loc = ci.instantiate(dt.getLocation());
          dt.setLocation(l_Loc);
          dt.setPreferredDisplayTool(ci.instantiate(dt.getPreferredDisplayTool()));
          if(dt.isApplicableOnThisPlatform())
            m_readmeDetails.addElement(dt);
        }
      }
    }

    //Having prepared the readme details. Remove readmes to be suppresd.
    //First prepare a list of all the elements of the vector and then remove them.
    Vector removeList = new Vector();
    int totalReadmes = m_readmeDetails.size();
    int i;
    for(i=0;i<totalReadmes;i++)
    {
       OiisReadmeDetails readmeDet = (OiisReadmeDetails)m_readmeDetails.elementAt(i);
       OiiiReadmeID readmeId = (OiiiReadmeID) readmeDet.getReadmeID();
       if(readmeShouldBeSuppressed(readmeId,m_readmesToSuppress))
         removeList.addElement(readmeDet);
    }
    int numRemoves = removeList.size();
    for(i=0;i<numRemoves;i++)
        m_readmeDetails.removeElement(removeList.elementAt(i));

    totalReadmes = m_readmeDetails.size();
    m_readmeNames = new String[totalReadmes];
    for(i=0;i<totalReadmes;i++){
        OiisReadmeDetails rmd = (OiisReadmeDetails)m_readmeDetails.elementAt(i);
        m_readmeNames[i] = rmd.getExternalName();
    }
}



  /*
  This function returns the CfwSession stored in OiicConfigContext for the
  current ORACLE_HOME_NAME and top level aggregate.
  */
  public CfwSession getCurrentCfwSession()
  {
    String sOHName = (String)m_pullSession.getContext().getVariable("ORACLE_HOME_NAME").getValue();
    String sTLCompName = null;

       sTLCompName = m_cfgCtx.getCurrentTopLevelAggregateName(m_pullSession);
    OiiolTextLogger.appendText("cf session retrieved for key: " + sOHName + " " + sTLCompName);

    return m_cfgCtx.getCfwSession(sOHName, sTLCompName);
  }

  /**
   * Builds one "command args" line for each recommended, then each optional, plug-in; for example
   * two tools give "a x\nb y\n".
   */
  private String getAllPlugInCommands(IMicroStepStateReference[]  recPlugInList, IMicroStepStateReference[] optPlugInList)
  {
    String allCommands = "";
    try
    {
      if( (recPlugInList == null) || (recPlugInList.length == 0) )
      {
        //only optPlugin list may be there..
      }
      else
      {
        for(int i=0; i<recPlugInList.length; i++)
        {
          IMicroStepStateReference imssr = recPlugInList[i];
          IMicroStepState state = getCurrentCfwSession().getMicroStepState(imssr);
          IPlugInInvocationState pState = state.getPlugInInvocationState();
          // A null command becomes HASH and null arguments become an empty string, so every tool
          // still yields a line.
          String cmd = pState.getCommand()== null ? HASH : pState.getCommand();
          String args = PlugInInvocation.getNextInvocationArgs(state, OiixInstallUtil.isSilent(),true) == null ? "" : PlugInInvocation.getNextInvocationArgs(state, OiixInstallUtil.isSilent(),true);

          // On the first internal or Java plug-in, all lines built so far are discarded and only
          // the runConfig command for that tool's home is returned.
          if (state.getFlavor().isInternalPlugInInvocation() ||
        		  state.getFlavor().isJavaPlugInInvocation()
        		  )
          {
            OiiolTextLogger.appendText("Since there is an Internal Plugin Invocation or a Java Plugin Invocation tool in the OracleHome "+
            							state.getActionState().getOriginator().getOracleHome()+" we use the runConfig Command instead of the plugin's command");
            allCommands =  OiixCFOps.getCommandForRunConfig(state.getActionState().getOriginator().getOracleHome(), false);
            OiiolTextLogger.appendText("The runConfig command  is \n"+allCommands);
            return allCommands;
          }
          else
          {
            allCommands = allCommands.concat(cmd + " " + args);
            allCommands = allCommands.concat("\n");
          }
        }
      }

      if( (optPlugInList == null) || (optPlugInList.length == 0) )
      {
        //only recPlugin list may be there..
      }
      else
      {
        for(int i=0; i<optPlugInList.length; i++)
        {
          IMicroStepStateReference imssr = optPlugInList[i];
          IMicroStepState state = getCurrentCfwSession().getMicroStepState(imssr);
          IPlugInInvocationState pState = state.getPlugInInvocationState();
          String cmd = pState.getCommand()== null ? HASH : pState.getCommand();
          String args = PlugInInvocation.getNextInvocationArgs(state, OiixInstallUtil.isSilent(),true) == null ? "" : PlugInInvocation.getNextInvocationArgs(state, OiixInstallUtil.isSilent(),true);

          if (state.getFlavor().isInternalPlugInInvocation() ||
        		  state.getFlavor().isJavaPlugInInvocation())
          {
            OiiolTextLogger.appendText("Since there is an Internal Plugin Invocation or a Java Plugin Invocation tool in the OracleHome "+
								state.getActionState().getOriginator().getOracleHome()+" we use the runConfig Command instead of the plugin's command");
            allCommands =  OiixCFOps.getCommandForRunConfig(state.getActionState().getOriginator().getOracleHome(), false);
            OiiolTextLogger.appendText("The runconfig command is \n"+allCommands);
            return allCommands;
          }
          else
          {
              allCommands = allCommands.concat(cmd + " " + args);
              allCommands = allCommands.concat("\n");
          }
        }
      }

    }
    catch(CfwException ce)
    {
      OiiolTextLogger.appendText(ce.getMessage());
      return "";
    }

    return allCommands;
  }

  /**
   * Joins the arguments with single spaces and removes the trailing space, so {"a","b"} gives "a
   * b"; null or empty input returns null, and a null element appears as "null".
   */
  public String getStringCommand(String[] args)
  {
    if ( (args == null) || (args.length == 0) )
      return null;
    StringBuffer sb = new StringBuffer();
    int i=0;
    for(i=0; i < args.length; i++)
    {
      String s = args[i];
      sb.append(s + " ");
    }
    String result = sb.substring(0, sb.length() - 1);
    return result;
  }

  /* This returns the name of the encapsulating comp
     to be cnfigured for this session, or null if the name is empty
  */

  private String getEncapsulatingAggregateName()
  {
       String encapAggr = m_cfgCtx.getEncapsulatingAggregateName();
       if(encapAggr!= null && encapAggr.length() == 0)
       {
         OiiolTextLogger.appendText("encap aggregate name is empty string: no configuration");
         return null;
       }
       return encapAggr;
  }


  /**
   * Reads the inventory entry of the current top-level component at that component's home index in
   * the session.
   */
  private OiiiInstallCompInvEntry getCurrentTLCompInstallInvEntry()
  {
    OiiiCompInstallID TLCompID = m_cfgCtx.getCurrentTLCompID(m_pullSession);
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(TLCompID,
                                   m_pullSession.getHomeIndex(TLCompID));
    return icie;
  }

  /*
  This api returns the  top level aggregate corresponding to the current
  oracle home - component combination.
  In chain install mode, this api returns the encapsulating aggregate.
  @returns the top level aggregate for the current pull session
  */

  public IAggregate getTopLevelAggregate()
  {
    if(OiicConfigContext.isChainInstall(m_pullSession))
    {// do the following in chain-install mode
      String encapAggrName = getEncapsulatingAggregateName();
      if(encapAggrName != null)
      {
        IAggregate cfwAggr = OiixCFOps.getAggregate(m_cfwSession, encapAggrName);
        return cfwAggr;
      }
      return null;
    }
    else
    {
      // Outside chain install, language add-on mode resolves the fixed add-language aggregate in
      // place of the current top-level component.
      if(!OiicPullSession.isLangAddonMode()){
        //do the following in single-install mode
        IAggregate cfwAggr = OiixCFOps.getAggregate( m_cfwSession, m_cfgCtx.getCurrentTLCompID(m_pullSession).getName());
        return cfwAggr;
      }
      else{
          IAggregate cfwAggr = OiixCFOps.getAggregate(m_cfwSession, addLanguage);
          return cfwAggr;
        }
    }

  }

  /**
   * A readme is suppressed when some entry has the same internal name and a compatible component
   * ID; the first such entry ends the search.
   */
  private boolean readmeShouldBeSuppressed(OiiiReadmeID readmeID , Vector readmesToSuppress )
  {
    int size = readmesToSuppress.size();
    for(int i=0;i<size;i++)
    {
       OiiiReadmeID rdid = (OiiiReadmeID) readmesToSuppress.elementAt(i);
       if(readmeID.getInternalName().equals(rdid.getInternalName()))
       {
      	  OiiiCompInstallID cid1 = readmeID.getCompID();
          OiiiCompInstallID cid2  =   rdid.getCompID();
          if(cid1.isCompatible(cid2))
            return true;
       }
    }
    return false;
  }

  /**
   * Tells whether all the dependencies of the passed component entry have
   * reached, or moved beyond, the phase specified.
   */
  public boolean allDepsPastPhase(OiiiCompInvEntry cie, int phase)
  {
    boolean bAllDepsPast = true;
    Vector dependees = cie.getDependees();
    int numDeps = dependees.size();
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory instInv =iac.getInstallInventory();

    // A dependee added before the requested phase still passes if a compatible entry already
    // exists in the inventory at its home index, or if its dependency type is 0; any other
    // dependee fails the check at once.
    for (int i = 0; i < numDeps; i++)
    {
      OiiiCompIdOhPair depIdOh =
        (OiiiCompIdOhPair)dependees.elementAt(i);
      OiiiCompInstallID depID = depIdOh.getCompID();
      if (m_sessionPlan.getAdditionPhase(depID) < phase)
      {
        if(instInv.
                getCompatCompEntry(depID, depIdOh.getOHIndex()) != null)
          continue;
        if(depIdOh.getDepType() == 0)
           continue;
        bAllDepsPast = false;
        break;
      }
    }

    OiiiCompInstallID id = cie.getCompInstallID();
    // For a component of type 2, its base component must also be past the phase or already present
    // in the inventory.
    if(id.getCompType() == 2)
    {
      OiiiCompInstallID baseId =
             ((OiiiPatchInstallID)id).getCompInstallID();
      if (m_sessionPlan.getAdditionPhase(baseId) < phase)
      {
        // When the base component is already installed, the dependency result alone is returned.
        if(instInv.getCompatCompEntry(baseId, m_pullSession.getHomeIndex(baseId)) != null)
          return bAllDepsPast;
        bAllDepsPast = false;
      }
    }
    return bAllDepsPast;
  }

  public OiicPullSession getSession()
  {
    return m_pullSession;
  }

  /**
   * Loads the home's existing config-tools XML if there is one, replaces or adds one COMP element
   * per registered log, and writes the result back.
   */
  public void writeConfigLog()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    String configFileLoc = iac.getXMLConfigToolsLoc(m_pullSession.getOHIndex());

    XMLDocument doc = null;
    File f = new File(configFileLoc);

    if(f.exists())
    {
      DOMParser parser = OixsXMLOps.createDOMParser();

      parser.showWarnings(true);
      FileInputStream iStream = null;
      InputStreamReader iReader = null;
      try
      {
        iStream = new FileInputStream(f);
        iReader = new InputStreamReader(iStream,"UTF-8");
        parser.parse(iReader);
        doc = parser.getDocument();
      }
      catch(Exception e)
      {
        // A parse failure is only logged, and doc stays null, so a new COMP_LIST root is used and
        // the existing file content is replaced on write.
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ERROR_PARSING_CONFIGTOOLS_LOG"));
      }
      finally
      {
        try
        {
          if(iReader != null)
            iReader.close();
          if(iStream != null)
            iStream.close();
         }
          catch(IOException ioExcep)
          {

          }
      }
    }

    // The count is taken once before the loop, so logs registered during the merge are not written
    // this time.
    int nConfigLogCount  = m_vConfigLogs.size();
    Vector vConfigLogs = m_vConfigLogs.elementsVect();
    XMLElement components = null;
    if(doc == null)
    {
      components = new XMLElement("COMP_LIST");
    }
    else
    {
      components = (XMLElement)doc.getDocumentElement() ;
    }

    for(int i= 0; i<nConfigLogCount; i++)
    {
      OiiolXMLConfigLog oConfigLog = (OiiolXMLConfigLog)vConfigLogs.elementAt(i);
      XMLElement component = oConfigLog.getComponentTools();

      //An existing node for the same component is replaced by the new one.
      String compName = component.
                          getAttribute("NAME");
      XMLElement comp = null;
      try{
        // Finds an existing COMP element by its NAME attribute, so each component keeps only its
        // newest log; if the search fails, the new node is appended without removing anything.
        comp = (XMLElement)components.selectSingleNode("//COMP[@NAME='"+compName+"']");
      }
      catch(java.lang.Exception e)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ERROR_SEARCH_COMP"));
      }
      if(comp != null){
        components.removeChild(comp);
      }
      components.appendChild(oConfigLog.getComponentTools());
    }

    writeConfigLog(components,f);
  }

  //copies the config tools xml of the current home to the remote nodes
  public void saveConfigToolsXMLToNodes()
  {
    // Nothing is copied in clone mode, when the file does not exist, or when no remote nodes are
    // set.
    if(OiixInstallUtil.isOptionSet("oracle.installer.clone"))
        return;

    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    String configFileLoc = iac.getXMLConfigToolsLoc(m_pullSession.getOHIndex());
    File f = new File(configFileLoc);
    if(f.exists())
    {
        OiisVariable clusterNodeNames = m_pullSession.getContext().getVariable("REMOTE_NODES");
        // REMOTE_NODES must be defined, and its value is cast to a string array.
        String[] nodes = (String[])clusterNodeNames.getValue();
        if(nodes == null || nodes.length == 0)
            return;
        String [] files = new String[1];
        files[0] = configFileLoc ;
        OiicConfigContext.propagateFilesToRemoteNodes(files,nodes);
    }
  }

  /**
   * This can be used to copy any files to remote nodes.
   * @param files
   */
  public void saveCFInstanceFilesToNodes(String[] files)
  {
      if(OiixInstallUtil.isOptionSet("oracle.installer.clone"))
          return;

      OiisVariable clusterNodeNames = m_pullSession.getContext().getVariable("REMOTE_NODES");
      String[] nodes = (String[])clusterNodeNames.getValue();
      if(nodes == null  || nodes.length == 0 || files == null || files.length == 0)
          return;
      OiicConfigContext.propagateFilesToRemoteNodes(files, nodes);
  }

  /**
   * An empty element list deletes the file, so it is never left with an empty root; otherwise the
   * file is written in UTF-8 with the XML directive and standard header ahead of the tree.
   */
  private void writeConfigLog(XMLElement components, File f)
  {

    if(components == null || components.getChildNodes().getLength() == 0)
    {
      if(f.exists())
        //only if the file exists do the following:
        f.delete(); //then remove the file also
    }
    else
    {
      FileOutputStream oFOStream = null;
      BufferedWriter oBufferedWriter = null;
      PrintWriter oPrintWriter = null;
      try
      {
        oFOStream =  new FileOutputStream(f);
        oBufferedWriter = new BufferedWriter(new OutputStreamWriter(oFOStream, "UTF-8"));
        oPrintWriter = new PrintWriter(oBufferedWriter);
        oPrintWriter.println(OixsXMLOps.createXMLDirective(true));
        oPrintWriter.println(OixsXMLOps.getStandardHeader());
        components.print(oPrintWriter);
      }
      catch(IOException e)
      {
        e.printStackTrace();
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ERROR_WRITTING_CONFIGTOOLS_LOG",new Object[]{f.getName()}));
      }
      finally
      {
        try
        {
          // Closing the PrintWriter also closes the streams beneath it, so the later closes have
          // no effect, and close errors are ignored.
          if(oPrintWriter != null)
            oPrintWriter.close();
          if(oBufferedWriter != null)
            oBufferedWriter.close();
          if(oFOStream != null)
            oFOStream.close();
         }
          catch(IOException excep)
          {
            //Ignore Currently
          }
      }
    }
  }



  /**
   * True when at least one plug-in tool set exists for this session.
   */
  public boolean checkConfigToolsRan(){

    return (m_allPlugInList != null && m_allPlugInList.size()  > 0);
  }

	/**
	 * Wizard step queued by initialize() outside clone mode; each doOperation call saves the
	 * collected config logs through the outer writeConfigLog.
	 */
	private class OiicConfigLogSaveWCCE implements oracle.sysman.oii.oiif.oiifb.OiifbWizOperation
	{
	  //CONSTRUCTOR
	  public OiicConfigLogSaveWCCE()
	  {
	    super( );
	  }

	  public void initialize()
	  {
	  }

	  public int doOperation(boolean isBack) throws oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
	  {
	    //save the config tools xml for current OH or TLcomp.
		writeConfigLog();

	    // Returns 1 when moving back and 0 otherwise; nothing else runs in this step.
	    return isBack?1:0;
	  }
	  public void dispose()
	  {
	    // The log set belongs to the outer instance, so after this step is disposed the outer
	    // writeConfigLog and getConfigLog can no longer use it.
	    m_vConfigLogs.removeAllElements();
	    m_vConfigLogs = null;
	  }


	}//end class OiicConfigLogSaveWCCE


}//end class OiicInstPostActionsPhase
