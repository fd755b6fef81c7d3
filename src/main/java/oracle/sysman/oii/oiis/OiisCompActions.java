package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicExitOps;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifd.OiifdInstallErrorDlg;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageArchiveInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionCloneCapable;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionContinue;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionFailure;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Runs a component's actions phase by phase. Before each phase the expected action count is taken
 * from the component context. Each action advances the progress listener by one action size, and
 * after each phase the remainder is added. Subclasses override the stateChange*Actions methods,
 * which do nothing by default.
 */
public class OiisCompActions
{

   /**
    * variable to indicate to simulate the actions
    */
   public static final int SIMULATE = 1;

   /**
    * variable to indicate to perform the actions normally
    */
   public static final int NORMAL = 2;

   /**
    * variable to indicate to resume the actions
    */
   public static final int RESUME = 3;

   /**
    * constructor for OiisCompActions.
    * Applications can sub-class to override behavior.
    */
   protected OiisCompActions()
   {
   }

   protected OiicPullSession m_pullSession;
   protected OiicInstallTimeSession m_instTimeSession;

   protected OiifrProgressActionListener m_oListener;

   protected OiisCompInstallation m_myCompInstall;
   /**
    * Counts actions finished in the current phase. The pre* methods reset it and each finished or
    * skipped action increments it. Together with m_nCurrentPhaseFlowCount it decides how many
    * progress bytes the post* methods still add.
    */
   private int m_nActionsExecuted = 0;
   /**
    * Expected number of actions in the current phase, taken from the component context. It stays 0
    * when there is no context, and then no per-action progress bytes are added.
    */
   private int m_nCurrentPhaseFlowCount = 0;

   private static final String UNCAUGHT_RUNTIME_EX_NAME = "UNCAUGHT_RUNTIME";

   public static final String ACTIONSTART_PREFIX = "ACTION:START:";
   public static final String ACTIONEND_PREFIX = "ACTION:END:";
   private static final String ACTION_MSGDELIM = "__";
   private static final String FECTH_FASTCOPYLOG = "FETCH_COPY";

   private static final String FASTCOPY_LOG_FILENAME = "fastCopyLog.xml";

   private String m_sCurCompName;

   // ORACLE_HOME value with escaped backslashes, computed once on Windows
   private String m_sEscapedWinOH;


   /**
    * initialize context for interface
    * @param aSession           PullSession that owns component install
    * @param aLocalCompInstall  component installation that this sub-class interfaces to
    */
   public void init(OiicPullSession aSession, OiisCompInstallation aLocalCompInstall)
   {
      m_pullSession = aSession;
      m_instTimeSession = aSession;
      m_myCompInstall = aLocalCompInstall;

   }

   /**
    * initialize context for interface
    *
    * @param aSession           InstallTimeSession that owns component install
    */
   public void init(OiicInstallTimeSession aSession)
   {
      // With this overload there is no component installation. doActionImpl then adds no
      // compInstallation argument and writes no log entry. m_pullSession is set only when the
      // session is a pull session.
      if (aSession instanceof OiicPullSession)
      {
         m_pullSession = (OiicPullSession) aSession;
      }
      m_instTimeSession = aSession;
      m_myCompInstall = null;
   }

   /**
    * set up progress events listener
    * @param lstr  event listener
    */
   public void setCallBack(OiifrProgressActionListener lstr)
   {
      m_oListener = lstr;
   }

   /**
    * Method that is used for logging the execution of actions.
    * @param lid - The library id to which this action belongs.
    * @param actionName - The action name that is being executed.
    * @param inputs - The inputs that is passed to execute this action.
    */
   public static void toLog(OiiiLibraryID lid,
                            String actionName,
                            Vector inputs)
   {
      // The log line lists each explicit parameter as name = value. Implicit ones are left out.
      StringBuffer sb = new StringBuffer();
      sb.append(OiixResourceBundle.getString("S_CALLING"));
      sb.append(OiixResourceBundle.getString("S_ACTION"));
      sb.append(lid.getName() + lid.getVersion() + "  ");
      sb.append(actionName);
      int size = inputs.size();

      for (int i = 0; i < size; i++)
      {
         OiilActionInputElement elem = (OiilActionInputElement) inputs.elementAt(i);
         // Implicit parameters are not written to the log
         if (!elem.isImplicit())
         {
            sb.append(OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC));
            sb.append("\t");
            sb.append(elem.getParamName());
            sb.append(" = ");
            Object value = elem.getObject();
            if (value instanceof OiisVariable)
            {
               OiisVariable var = (OiisVariable) value;
               value = var.getLogValue();
            }
            // Okay, if it is string array, make it look nice
            if (value instanceof String[])
            {
               value = OiiolTextLogger.StringArrayToStringBuf((String[]) value);
            }
            // This check comes last, so a secure value is hidden even after variable or array
            // formatting.
            if (elem.isSecure())
            {
               value = OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
            }

            sb.append(value);
         }
      }
      sb.append(OiiolTextLogger.NEW_LINE);
      OiiolTextLogger.appendText(sb.toString(), OiiolTextLogger.LOG_BASIC);
   }

   /**
    * This method does the necessary actions for state change
    * @exception OiilActionException  if an interface exception occurs
    * @exception OiifbCancelException       if an error is entered by the User and the User decides to cancel the install session.
    * @exception OiisVarSettingException if an error to set  a variable of the component has occured.
    */
   public void stateChangeActions() throws OiilActionException, OiifbCancelException, OiisVarSettingException
   {
      // NULL impl by default
   }

   /**
    * Stuff to do before the call to stateChangeActions.
    */
   public void preStateChangeActions()
   {
      // Both counters are reset before the flow count is read, so a missing context leaves the
      // phase with a count of 0.
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;
      OiisCompContext cxt = m_myCompInstall.getContext();
      if (cxt != null)
      {
         m_nCurrentPhaseFlowCount = cxt.getIP1FlowCount();
      }
      // The component name is kept for the timing messages of this phase's actions.
      m_sCurCompName =
         m_myCompInstall.getCompInstallID().getName();
   }

   /**
    * stuff to do after stateChangeActions.
    */
   public void postStateChangeActions()
   {
      // The part of the phase total that was not reached action by action is added here, so the
      // bar reaches the phase end. For example, flow count 10, 7 actions executed and action size
      // S add 3 × S. If more actions ran than were counted, Math.max keeps the addition at 0.
      m_oListener.addBytes((Math.max(0, (m_nCurrentPhaseFlowCount - m_nActionsExecuted)) * OiifwActionsPhaseWCDE.getActionSize()));
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;

      // The fast-copy log is fetched only after the main state-change phase, and only in install
      // sessions running in fast mode.
      if (m_pullSession.isInstallMode())
      {
         OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
         if (oSession.isFastMode())
         {
            long lTime = System.currentTimeMillis();
            String sDbgMsg = null;
            if (OiixDebug.PRINT_VERBOSETIME)
            {
               sDbgMsg = FECTH_FASTCOPYLOG + m_sCurCompName;
               lTime = System.currentTimeMillis();
            }

            copyFastCopyLog();

            if (OiixDebug.PRINT_VERBOSETIME)
            {
               long lCurTime = System.currentTimeMillis();
               OiixDebug.printTimeMsg(sDbgMsg, (lCurTime - lTime));
            }
         }

      }

   }

   /**
    * This method does the necessary actions for the LinkPhase of the
    * state change.
    * @exception OiilActionException  if an interface exception occurs
    * @exception OiifbCancelException       if an error is entered by the User and the User decides to cancel the install session.
    * @exception OiisVarSettingException if an error to set  a variable of the component has occured.
    */
   public void stateChangePhaseLinkActions() throws OiilActionException, OiifbCancelException, OiisVarSettingException
   {
      // NULL impl by default
   }

   /**
    * Stuff to do before the call to stateChangePhaseLinkActions.
    */
   public void preStateChangePhaseLinkActions()
   {
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;
      OiisCompContext cxt = m_myCompInstall.getContext();
      if (cxt != null)
      {
         m_nCurrentPhaseFlowCount =
            cxt.getLKPFlowCount();
      }
   }

   /**
    * stuff to do after stateChangePhaseLinkActions.
    */
   public void postStateChangePhaseLinkActions()
   {
      // Same catch-up as after the main phase, applied to the link phase count.
      m_oListener.addBytes((Math.max(0, (m_nCurrentPhaseFlowCount - m_nActionsExecuted)) * OiifwActionsPhaseWCDE.getActionSize()));
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;
   }

   /**
    * This method does the necessary actions for the Phase2 of the
    * state change.
    * @exception OiilActionException  if an interface exception occurs
    * @exception OiifbCancelException       if an error is entered by the User and the User decides to cancel the install session.
    * @exception OiisVarSettingException if an error to set  a variable of the component has occured.
    */
   public void stateChangePhase2Actions() throws OiilActionException, OiifbCancelException, OiisVarSettingException
   {
      // NULL impl by default
   }

   /**
    * Stuff to do before the call to stateChangePhase2Actions.
    */
   public void preStateChangePhase2Actions()
   {
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;
      OiisCompContext cxt = m_myCompInstall.getContext();
      if (cxt != null)
      {
         m_nCurrentPhaseFlowCount =
            cxt.getIP2FlowCount();
      }
   }

   /**
    * stuff to do after stateChangePhase2Actions.
    */
   public void postStateChangePhase2Actions()
   {
      // Same catch-up as after the main phase, applied to the Phase2 count.
      m_oListener.addBytes((Math.max(0, (m_nCurrentPhaseFlowCount - m_nActionsExecuted)) * OiifwActionsPhaseWCDE.getActionSize()));
      m_nActionsExecuted = 0;
      m_nCurrentPhaseFlowCount = 0;
   }

   /**
    * get component Installation that this sub class interfaces to
    * applications can override this behavior
    * @return OiisCompInstallation - component installation
    */
   public OiisCompInstallation getCompInstall()
   {
      return m_myCompInstall;
   }

   /**
    * get Session that owns this components installation
    * Applications can override this behavior
    *
    * @return Pull session
    */
   public OiicPullSession getInstallSession()
   {
      return m_pullSession;
   }

   /**
    * executes the action that is given.
    * Actually this method simply delegates actual operations to another
    * doAction which does not pass in actionExcHandlerArr.
    *
    * @param lid        - The library ID.
    * @param actionName - The action name
    * @param inputs     - the parameters for the action
    *
    * @exception OiilActionException - if an interface error occurs.
    * @exception OiifbCancelException      - the user wants to cancel the install session.
    */
   protected void doAction(OiiiLibraryID lid,
                           String actionName,
                           Vector inputs) throws OiilActionException,
                                                 OiifbCancelException
   {
      // The shorter doAction overloads fill in defaults: no handlers, installFlag and
      // deinstallFlag true, and cloneFlag equal to installFlag.
      OiilExceptionHandler[] actionExcHandlerArr = null;
      doAction(lid, actionName, inputs,
               actionExcHandlerArr);
   }

   /**
   * executes the action that is given.
   * Actually this method simply delegates actual operations to another
   * doAction which does not pass in the install - de-install flags.
   *
   * @param lid        - The library ID.
   * @param actionName - The action name
   * @param inputs     - the parameters for the action
   * @param actionExcHandlerArr - the parameters for the exception handler
   *
   * @exception OiilActionException - if an interface error occurs.
   * @exception OiifbCancelException      - the user wants to cancel the install session.
   */
   protected void doAction(OiiiLibraryID lid,
                           String actionName,
                           Vector inputs,
                           OiilExceptionHandler[] actionExcHandlerArr) throws OiilActionException,
      OiifbCancelException
   {
      boolean installFlag = true, deinstallFlag = true;
      doAction(lid, actionName, inputs,
               actionExcHandlerArr,
               installFlag, deinstallFlag);
   }

   /**
   * Includes cloneFlag with value == installFlag.
   *
   * @param lid        - The library ID.
   * @param actionName - The action name
   * @param inputs     - the parameters for the action
   * @param actionExcHandlerArr - the parameters for the exception handler
   * @param installFlag - flag to indicate does this action take part during normal install.
   *                 This should be set to true for most actions. This should be set to false
   *                 for initialization actions.
   * @param deinstallFlag - flag to indicate does this action take part during de-install.
   *                 This should be set to true for most actions.
   * @exception OiilActionException - if an interface error occurs.
   * @exception OiifbCancelException      - the user wants to cancel the install session.
   */
   protected void doAction(OiiiLibraryID lid,
                           String actionName,
                           Vector inputs,
                           OiilExceptionHandler[] actionExcHandlerArr,
                           boolean installFlag,
                           boolean deinstallFlag) throws OiilActionException,
      OiifbCancelException
   {
      // cloneFlag copies installFlag, so an action left out of normal install is also left out of
      // clones.
      doAction(lid, actionName, inputs,
               actionExcHandlerArr,
               installFlag, deinstallFlag,
               installFlag); // clone flag

   }

   /**
   * executes the action that is given.
   *
   * @param lid        - The library ID.
   * @param actionName - The action name
   * @param inputs     - the parameters for the action
   * @param actionExcHandlerArr - the parameters for the exception handler
   * @param installFlag - flag to indicate does this action take part during normal install.
   *                 This should be set to true for most actions. This should be set to false
   *                 for initialization actions.
   * @param deinstallFlag - flag to indicate does this action take part during de-install.
   *                 This should be set to true for most actions.
   * @param cloneFlag - flag to indicate if this action should take part in a clone
   * @exception OiilActionException - if an interface error occurs.
   * @exception OiifbCancelException      - the user wants to cancel the install session.
   */
   protected void doAction(OiiiLibraryID lid,
                           String actionName,
                           Vector inputs,
                           OiilExceptionHandler[] actionExcHandlerArr,
                           boolean installFlag,
                           boolean deinstallFlag,
                           boolean cloneFlag) throws OiilActionException,
      OiifbCancelException
   {
      // If cancelled then do not process the action
      OiifbProgressControl progCtrl =
         m_pullSession.getActionsPhaseWCDE().getProgressControl();

      long lTime = 0;
      if (OiixDebug.PRINT_MEMORY)
      {
         lTime = System.currentTimeMillis();
         OiixDebug.printMemory(ACTIONSTART_PREFIX + actionName, lTime);
      }
      // Cancellation is checked both before and after the action. A cancel requested while an
      // action runs is therefore raised before the next action starts.
      if (!progCtrl.canContinue())
      {
         boolean cancelSession = ((Boolean) progCtrl.getCancelCondition()).booleanValue();
         String exStr = OiixResourceBundle.getString("S_USER_CANCEL");
         throw new
            OiifbCancelException(exStr, cancelSession);
      }

      // A library can be switched off with the system property
      // "oracle.installer." + library name set to "false"
      if (System.getProperty("oracle.installer." + lid.getName(),
                             "true").equals("false"))

      {
         return;
      }

      // skip finalClusterSetup action
      if (lid.getName().equalsIgnoreCase("fileActions"))
      {
         if (actionName.equalsIgnoreCase("finalClusterSetup"))
         {
            return;
         }
      }

      // Only fileActions copyGroup, copyLangGroup and copyDllGroup take the copy path below. In
      // lang addon mode, only copyGroup does. Every other action goes to doActionImpl.
      boolean bProceedWithActions = false;

      // Special handling for Lang Addon mode
      // which will ignore all the actions except copy actions for 
      // current component during fast population of the inventory
      if (OiicPullSession.isLangAddonMode())
      {
         if (lid.getName().equalsIgnoreCase("fileActions")
            && actionName.equals("copyGroup"))
         {
            bProceedWithActions = true;
         }
      }
      // Normal install
      else
      {
         if (lid.getName().equalsIgnoreCase("fileActions")
            && (actionName.equals("copyGroup")
            || actionName.equals("copyLangGroup")
            || actionName.equals("copyDllGroup")))
         {
            bProceedWithActions = true;
         }
      }

      // Copy actions
      if (bProceedWithActions)
      {
         // The legacy copyLangGroup action is turned into a 
         // series of copyGroup actions separately for each language.
         if (!actionName.equals("copyLangGroup"))
         {
            // Only copyDllGroup marks the copy as a DLL group. Plain copyGroup does not.
            boolean isDllCp = actionName.equals("copyDllGroup");
            boolean bLoadFileGroup = true;
            OiiiStageCompInvEntry sc = null;
            if (m_pullSession.isInstallMode())
            {
               sc = m_myCompInstall.getStageCompInvEntry();
            }
            else
            {
               OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
               sc = stageInv.getStageCompInvEntry(m_myCompInstall.getCompInstallID());
            }
            if (!sc.isStageVersionPreX("2.2.0.2.0"))
            {
               bLoadFileGroup = true;
            }
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "****** within copyGroup");
            }
            // The group name travels as the "copyGroup" parameter. copyGroup() and copyLangGroup()
            // both build inputs that hold only this element.
            String gpName = (String) OiilActionInputElement.getNamedParam(inputs, "copyGroup");
            OiisFileGroup fg = m_myCompInstall.getFileMap().getFileGroup(gpName);
            // A group name that is missing from the file map copies nothing and raises no error.
            if (fg != null)
            {
               boolean grpArchive = isGroupArchived(fg, sc);
               int numAlloc = getCompDiskNumber(sc);
               copyGroupAction(lid, fg, inputs, actionExcHandlerArr,
                               installFlag, deinstallFlag, cloneFlag,
                               isDllCp, grpArchive, numAlloc,
                               bLoadFileGroup);
            }

         }
         else
         {
            String lgpName = (String) OiilActionInputElement.getNamedParam(inputs, "copyLangGroup");
            OiisLangFileGroup lfg = m_myCompInstall.getFileMap().getLangFileGroup(lgpName);
            if (lfg != null)
            {
               Vector compLangs = m_myCompInstall.getLanguages();

               if (OiixInstallUtil.isDebug())
               {
                  OiiolTextLogger.appendText("OiisCompActions::" + "List of languages for the component is : " + compLangs.toString());
               }

               int numLangs = compLangs.size();
               for (int i = 0; i < numLangs; i++)
               {
                  // Each language gets its own copy of the list, because copyGroupActionInner
                  // appends its parameters. Without the copy, the second language would receive
                  // the first one's JarLoc and entries as well.
                  Vector inputsCopy = (Vector) inputs.clone();
                  Locale sgName = (Locale) compLangs.elementAt(i);
                  OiisFileGroup fg;
                  if ((fg = lfg.getFileGroup(sgName)) != null)
                  {
                     // Language groups always use these fixed values: not a DLL group, archived,
                     // disk 1 and loaded file groups. The stage settings used for plain copy
                     // groups do not apply.
                     copyGroupAction(lid, fg, inputsCopy, actionExcHandlerArr,
                                     installFlag, deinstallFlag, cloneFlag,
                                     false, true, 1, true);
                  }
               }
            }
         }
      }
      else
      { // Non-copy actions
         // In lang addon mode every non-copy action is skipped. Together with the copy rule above,
         // only fileActions copyGroup does anything in that mode.
         if (!(OiicPullSession.isLangAddonMode()))
         {
            if (inputs != null)
            {
               OiilActionInputElement aie = new OiilActionInputElement("ProgressListener", m_oListener);
               aie.setImplicit(true);
               inputs.addElement(aie);
            }
            doActionImpl(lid, actionName, inputs,
                         actionExcHandlerArr, installFlag,
                         deinstallFlag, cloneFlag);
         }
      }

      // This second check turns a cancel raised during the action into an exception before the
      // caller runs anything else.
      if (!progCtrl.canContinue())
      {
         boolean cancelSession = ((Boolean) progCtrl.getCancelCondition()).booleanValue();
         String exStr = OiixResourceBundle.getString("S_USER_CANCEL");
         throw new
            OiifbCancelException(exStr, cancelSession);
      }

      if (OiixDebug.PRINT_MEMORY)
      {
         lTime = System.currentTimeMillis();
         OiixDebug.printMemory(ACTIONEND_PREFIX + actionName, lTime);
      }

   }



   /**
    * Special action to copy a group of files
    * @param groupName  group to copy
    * @exception OiilActionException for any error when the action is executed.
    * @exception OiifbCancelException  for user cancel
    */
   protected void copyGroup(String groupName) throws OiilActionException,
      OiifbCancelException
   {
      // Both copy helpers target the current platform's file library and pass only the group name.
      OiiiLibraryID fileLibID = OiicPullSession.getCurrentPlatformFileLibraryID();

      Vector inputs = new Vector();


      OiilActionInputElement aie = new OiilActionInputElement("copyGroup",
                                                              groupName);
      inputs.addElement(aie);

      doAction(fileLibID, "copyGroup",
               inputs);
   }

   /**
    * Special action to copy a language group of files
    * @param groupName  group to copy
    * @exception OiilActionException for any error when the action is executed.
    * @exception OiifbCancelException  for user cancel
    */
   protected void copyLangGroup(String groupName) throws OiilActionException,
      OiifbCancelException
   {
      OiiiLibraryID fileLibID = OiicPullSession.getCurrentPlatformFileLibraryID();

      Vector inputs = new Vector();


      OiilActionInputElement aie = new OiilActionInputElement("copyLangGroup",
                                                              groupName);
      inputs.addElement(aie);

      doAction(fileLibID, "copyLangGroup",
               inputs);
   }

   /**
   * This is the main method to perform copying of a group.
   * It ensures that the correct disk is available and also
   * calls copyGroupActionInner to operate on the jar for
   * default locations and the jar for each lang.plat.
   */
   protected void copyGroupAction(OiiiLibraryID lid, OiisFileGroup fg, Vector inputs,
                                  OiilExceptionHandler[] actionExcHandlerArr,
                                  boolean installFlag, boolean deinstallFlag,
                                  boolean cloneFlag, boolean isDllGroup,
                                  boolean isGroupArchived, int nDiskNumber,
                                  boolean bLoadFileGroup) throws OiilActionException,
      OiifbCancelException
   {
      // Both flags stay false outside install mode.
      boolean bFastMode = false;
      boolean bGenerateRACFileList = false;
      if (m_pullSession.isInstallMode())
      {
         OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
         bFastMode = (oSession.isFastMode());
         bGenerateRACFileList = (oSession.getFastModeType()
            == 2);
      }
      // See if this group has generic lang or plat sets.
      // If not, simply convert this copyGroup into a copyGroupFromJar
      // and call doActionImpl immediately.
      if (fg.isNewStyleGroup())
      {
         Vector relLanguages = null;
         // In lang addon mode, only the language sets added by the upgrade are copied: upgrade
         // languages minus already installed languages. For example, installed {1} and upgraded
         // {1, 3} copy only set 3.
         if (OiicPullSession.isLangAddonMode())
         {
            OiiiInstallInventory installInventory = ((OiicInstallSession) m_pullSession)
               .getInstallAreaControl().getInstallInventory();
            OiisCompContext compContext = m_myCompInstall.getContext();
            OiiiCompInstallID compID = compContext.getCompInstallID();
            OiiiInstallCompInvEntry installCompInvEntry = installInventory.getInstallCompInvEntry(compID, m_pullSession.getHomeIndex(compID));

            Vector iLangs = installCompInvEntry.getLanguages();
            Vector uLangs = installCompInvEntry.getUpgradeLangs();

            Vector vInstalledLangSet;
            vInstalledLangSet = fg.getRelevantLangSetList(iLangs);
            Vector vUpgradedLangSet = fg.getRelevantLangSetList(uLangs);

            // The relevant list is cloned before removeAll, so the list the file group returned is
            // not changed.
            relLanguages = (Vector) vUpgradedLangSet.clone();
            relLanguages.removeAll(vInstalledLangSet);
         }
         else
         {
            // use component langs
            Vector compLangs = m_myCompInstall.getLanguages();
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "List of languages for the component is : " + compLangs.toString());
            }
            relLanguages = fg.getRelevantLangSetList(compLangs, false);
         }
         Vector relPlatforms = fg.getRelevantPlatSetList();
         int numLS = relLanguages.size();
         int numPS = relPlatforms.size();

         OiiiStageCompInvEntry sc = null;
         if (m_pullSession.isInstallMode())
         {
            sc = m_myCompInstall.getStageCompInvEntry();
         }
         else
         {
            OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
            sc = stageInv.getStageCompInvEntry(m_myCompInstall.getCompInstallID());
         }


         // Only handle default group loads in non fast-mode (outside
         // lang addon mode), or in fast mode when the component
         // cannot be defaultified
         if (((!bFastMode)
              && (!(OiicPullSession.isLangAddonMode())))
            || (bFastMode
                && (!(sc.canDefaultify()))))
         {

            // Default entries are copied outside fast mode when not in lang addon mode, or in fast
            // mode when the component cannot be defaultified. Fast-mode components that can be
            // defaultified never load them here.
            Vector vDefEntries = fg.getDefaultEntries();
            // No default load when there are no entries for the default case
            if (vDefEntries != null)
            {
               if (m_pullSession.isInstallMode())
               {
                  ensureValidDisk(nDiskNumber);
               }
               // A shallow copy is enough here, because this copy is used once. The appended
               // JarLoc, gpEntries and other elements must not reach the caller's vector, which is
               // reused for the lang/plat jars below.
               Vector inputsCopy = (Vector) inputs.clone();
               if (isGroupArchived)
               {
                  String sGroup = fg.getJarName()
                     + ".jar";
                  if (OiiolTextLogger.getLogLevel()
                     >= OiiolTextLogger.LOG_DETAILED)
                  {
                     OiiolTextLogger.writeLogWithTimeAndTrace("calling CopyGroupAction for default Group :" + sGroup, OiiolTextLogger.STR_LOG_DETAILED);
                  }

                  copyGroupActionInner(sGroup, vDefEntries, lid,
                                       inputsCopy, actionExcHandlerArr,
                                       installFlag, deinstallFlag,
                                       cloneFlag, isDllGroup,
                                       true, true);
               }
               else
               {
                  // We pass vDefEntries which are the entries
                  // to be loaded at the default location
                  // Also the relative location is passed.
                  String relLoc = fg.getGroupLocation();
                  copyExpandedGroupActionInner(relLoc, vDefEntries, lid, inputsCopy,
                                               actionExcHandlerArr, installFlag,
                                               deinstallFlag, cloneFlag,
                                               isDllGroup);
               }
            }
         }

         // With fast-mode type 2 on a cluster, the default entries are only recorded for the
         // cluster file list. This happens whether or not they were copied above.
         if (bFastMode
            && (!(OiicPullSession.isLangAddonMode()))
            && bGenerateRACFileList)

         {
            Vector vDefEntries = fg.getDefaultEntries();
            addToRACFilesList(vDefEntries);
         }

         if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
         {
            OiiolTextLogger.writeLogWithTimeAndTrace("Number of LangSets :" + numLS, OiiolTextLogger.STR_LOG_DETAILED);
         }

         for (int i = 0; i < numLS; i++)
         {
            int lsInd = ((Integer) relLanguages.elementAt(i)).intValue();
            for (int j = 0; j < numPS; j++)
            {
               // Ensuring Disk # before each jar copies
               if ((m_pullSession.isInstallMode())
                  || (OiicPullSession.isLangAddonMode()))
               {
                  // ensureValidDisk acts only when the current disk number differs. Repeating it
                  // before every jar costs a comparison when the right disk is already in place.
                  ensureValidDisk(nDiskNumber);
               }

               int psInd = ((Integer) relPlatforms.elementAt(j)).intValue();
               if (fg.containsFileEntriesForLangPlat(lsInd, psInd))
               {
                  // Per-language, per-platform jars are named after the group jar with both
                  // indexes appended. For example, jar "core" with language set 2 and platform set
                  // 5 gives "core.2.5.jar".
                  String groupJarName = fg.getJarName() + "."
                     + lsInd + "." + psInd
                     + ".jar";

                  Vector gpEntries = null;
                  boolean bEntriesLoaded = true;
                  // When file groups are not loaded and the group is archived, gpEntries stays
                  // null and the jar is still processed. copyGroupActionInner then skips its empty
                  // check, and a missing jar is skipped quietly.
                  if ((!bLoadFileGroup) && isGroupArchived)
                  {
                     // file entries are not loaded here
                     bEntriesLoaded = true;
                  }
                  else
                  {
                     gpEntries = fg.getEntriesForLangPlatSet(lsInd, psInd);
                     bEntriesLoaded = (gpEntries == null ? false : true);
                  }

                  if (bEntriesLoaded)
                  {
                     // Each element is cloned, not only the vector. Logging in doActionImpl
                     // rewrites element values in place through setObject, so every lang/plat jar
                     // starts from the caller's unmodified values.
                     Vector inputsCopy = getParamVectorClone(inputs);

                     if (isGroupArchived)
                     {
                        if (OiixInstallUtil.isDebug())
                        {
                           OiiolTextLogger.appendText("OiisCompActions::" + "******within copyGroupAction : isGroupArchived is true");
                        }
                        copyGroupActionInner(groupJarName, gpEntries, lid,
                                             inputsCopy, actionExcHandlerArr,
                                             installFlag, deinstallFlag,
                                             cloneFlag, isDllGroup,
                                             bLoadFileGroup, false);
                     }
                     else
                     {
                        if (OiixInstallUtil.isDebug())
                        {
                           OiiolTextLogger.appendText("OiisCompActions::" + "******within copyGroupAction : isGroupArchived is false");
                        }
                        String groupRelLoc = fg.getGroupLocation();
                        if (OiixInstallUtil.isDebug())
                        {
                           OiiolTextLogger.appendText("OiisCompActions::" + "******within copyGroupAction : groupRelLoc is " + groupRelLoc);
                        }
                        copyExpandedGroupActionInner(groupRelLoc, gpEntries, lid,
                                                     inputsCopy, actionExcHandlerArr,
                                                     installFlag, deinstallFlag,
                                                     cloneFlag, isDllGroup);
                     }
                     // Only entries loaded in this loop are unloaded here. The final
                     // unloadFileEntries call below releases the rest.
                     if (gpEntries != null)
                     {
                        fg.unloadFileEntries(lsInd, psInd);
                     }
                  }
               }
            }
         }
         // At this point, all entries whose lang,plat is relevant would be
         // unloaded. Platform independent entries could still be loaded,
         // so unload the remaining file entries too.
         fg.unloadFileEntries();
      }
      else
      { // a non-new style group
         // Old-style groups copy one jar holding all entries, using the caller's inputs directly.
         String groupJarName = fg.getJarName() + ".jar";
         Vector gpEntries = fg.getEntries();

         copyGroupActionInner(groupJarName, gpEntries, lid,
                              inputs, actionExcHandlerArr,
                              installFlag, deinstallFlag,
                              cloneFlag, isDllGroup,
                              true, false);
      }                         // End of non-new style copy groups
   }                            // End of copyGroupAction

   protected void copyGroupActionInner(String groupJarName, Vector gpEntries,
                                       OiiiLibraryID lid, Vector inputs,
                                       OiilExceptionHandler[] actionExcHandlerArr,
                                       boolean installFlag, boolean deinstallFlag,
                                       boolean cloneFlag, boolean isDllGroup,
                                       boolean bLoadFileGroup,
                                       boolean bDefaultGroup) throws OiilActionException,
      OiifbCancelException
   {
      // If the size of gpEntries is 0
      // then copygroup action is not even called i.e. the
      // particular lang,plat jar is not used even.
      if (gpEntries != null)
      {
         // A null entry list skips this check. An empty list returns before any jar is fetched.
         int numEntries = gpEntries.size();
         if (numEntries < 1)
         {
            return;
         }
      }

      OiiiCompInstallID myID = m_myCompInstall.getCompInstallID();
      OiiiSourceAccess sAccess = m_pullSession.getSourceAccess();

      // The jar is fetched only in install or lang addon mode
      String jarFile = null;
      // The jar is fetched only in install or lang addon mode. In other modes, JarLoc is passed as
      // null.
      if ((m_pullSession.isInstallMode())
         || (OiicPullSession.isLangAddonMode()))
      {
         try
         {
            jarFile = sAccess.fetchCompFilesJar(myID, groupJarName, null);
         }
         catch (IOException ioe)
         {
            // A missing jar is skipped when the file group is not loaded
            if (!bLoadFileGroup)
            {
               return;
            }
            // Only socket errors on an HTTP stage offer a retry. All other fetch failures go to
            // handleException with the exception message.
            if (ioe instanceof SocketException)
            {
               if (sAccess.isHttpStage())
               {
                  OiiolTextLogger.appendText(ioe.getMessage());
                  boolean bRetry = showErrorDlg(OiixResourceBundle.getString("S_HTTP_COPY_FAILS_DUE_TO_SOCKET_EXCEPTION"));

                  if (bRetry)
                  {
                     // A retry calls this method again with the same arguments. Each further
                     // failure opens the same dialog and nests one level deeper.
                     copyGroupActionInner(groupJarName, gpEntries, lid,
                                          inputs, actionExcHandlerArr,
                                          installFlag, deinstallFlag,
                                          cloneFlag, isDllGroup,
                                          bLoadFileGroup, bDefaultGroup);
                     return;
                  }
                  else
                  {
                     handleException(ioe.getMessage());
                  }

               }
               else
               {
                  handleException(ioe.getMessage());
               }
            }
            else
            {
               handleException(ioe.getMessage());
            }
         }
      }

      String actionName = "copyGroupFromJar";

      // JarLoc, gpEntries, installSession, compInstallation
      OiilActionInputElement aie = new OiilActionInputElement("JarLoc", jarFile);
      // Parameters are appended to the caller's vector. Callers that reuse a vector pass a copy.
      inputs.addElement(aie);
      aie = new OiilActionInputElement("gpEntries", gpEntries);
      inputs.addElement(aie);
      aie = new OiilActionInputElement("installSession");
      inputs.addElement(aie);
      aie = new OiilActionInputElement("compInstallation");
      inputs.addElement(aie);
      aie = new OiilActionInputElement("DllGroup", OiixUtilityOps.booleanValueOf(isDllGroup));
      inputs.addElement(aie);
      aie = new OiilActionInputElement("DefaultGroup", OiixUtilityOps.booleanValueOf(bDefaultGroup));
      aie.setImplicit(true);
      inputs.addElement(aie);
      aie = new OiilActionInputElement("ProgressListener", m_oListener);
      aie.setImplicit(true);
      inputs.addElement(aie);

      //Call the current action interface here
      doActionImpl(lid, actionName, inputs,
                   actionExcHandlerArr, installFlag,
                   deinstallFlag, cloneFlag);

      // The jar is released only in install mode.
      if (m_pullSession.isInstallMode())
      {
         sAccess.releaseCompFilesJar(myID, jarFile);
      }

   }

   // Copies a group from its expanded (non-archived) location
   protected void copyExpandedGroupActionInner(String groupRelLoc, Vector gpEntries,
                                               OiiiLibraryID lid, Vector inputs,
                                               OiilExceptionHandler[] actionExcHandlerArr,
                                               boolean installFlag, boolean deinstallFlag,
                                               boolean cloneFlag, boolean isDllGroup) throws OiilActionException,
      OiifbCancelException
   {
      // If the size of file destinations is 0
      // then copygroup action is not even called
      int numEntries = gpEntries.size();
      // Unlike the archived case, gpEntries must not be null here.
      if (numEntries < 1)
      {
         return;
      }

      m_myCompInstall.getCompInstallID();
      m_pullSession.getSourceAccess();

      String actionName = "copyExpandedGroup";

      // groupRelLoc, gpEntries, installSession, compInstallation
      OiilActionInputElement aie = new OiilActionInputElement("groupRelLoc", groupRelLoc);
      inputs.addElement(aie);
      aie = new OiilActionInputElement("gpEntries", gpEntries);
      inputs.addElement(aie);
      aie = new OiilActionInputElement("installSession");
      inputs.addElement(aie);
      aie = new OiilActionInputElement("compInstallation");
      inputs.addElement(aie);
      aie = new OiilActionInputElement("DllGroup", OiixUtilityOps.booleanValueOf(isDllGroup));
      inputs.addElement(aie);
      aie = new OiilActionInputElement("ProgressListener", m_oListener);
      aie.setImplicit(true);
      inputs.addElement(aie);


      if (OiixInstallUtil.isDebug())
      {
         OiiolTextLogger.appendText("OiisCompActions::" + "******within copyExpandedGroupActionInner : about to do doActionImpl");
      }

      //Call the current action interface here
      doActionImpl(lid, actionName, inputs,
                   actionExcHandlerArr, installFlag,
                   deinstallFlag, cloneFlag);

   }

   /**
    * return action specified by name and library loader
    */
   private OiilAction getAction(String actionName,
                                OiisActionLibLoader lLoader) throws OiifbCancelException
   {

      // The loop repeats only while the user picks retry after a load failure. Any non-IO
      // exception goes through handleException once, and the loop then ends.
      OiilAction action = null;
      boolean tryAgain = false;
      OiiiLibraryID lid = lLoader.getLibraryID();
      // Lets get in to the do while for the retry on error
      do
      {
         // Now getting the action object
         tryAgain = false;
         try
         {
            action = lLoader.getAction(actionName,
                                       OiixPlatform.getCurrentPlatform());

            // A null action is turned into an IOException, so it gets the same retry dialog as a
            // load failure.
            if (action == null)
            {
               System.out.println("Action object created is NULL");
               throw new IOException(OiixResourceBundle.getString("S_ACTION_UNAVAILABLE"));
            }
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();

            Properties pp = System.getProperties();

            pp.getProperty("oracle.installer.scratchPath");
            try
            {
               // Log the actual error in the file
               // but show only the library name in the dialog
               String[] args = new String[1];
               args[0] = lid.getName();
               String errMsg = OiixResourceBundle.getString("S_ERROR_LOADING");
               errMsg = MessageFormat.format(errMsg, (Object[]) args);
               OiiolTextLogger.appendErrorText(ioe.getMessage());
               OiiolTextLogger.appendText(ioe.getMessage());
               tryAgain = showErrorDlg(errMsg);
            }
            catch (OiifbCancelException ce)
            {
               throw ce;
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         catch (Exception e)
         {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_EXCEPTION_NOT_FOUND")
                                       + actionName + OiixResourceBundle.getString("S_IN_LIBRARY") + lid);
            e.printStackTrace();
            handleException(e.getMessage());
         }
      }
      while (tryAgain);

      return action;
   }

   /**
    * Executes the action and logs it
    * @param lid - The library id to which this action belongs.
    * @param actionName - The action name that is being executed.
    * @param inputs - The inputs that is passed to execute this action.
    * @param installFlag - flag to indicate does this action take part during normal install.
    *                 This should be set to true for most actions. This should be set to false
    *                 for initialization actions.
    * @param deinstallFlag - flag to indicate does this action take part during de-install.
    *                 This should be set to true for most actions.
    * @param cloneFlag - flag to indicate if this action should take part in a clone
    * @exception OiifbCancelException for user cancel
    */
   protected void doActionImpl(OiiiLibraryID lid,
                               String actionName,
                               Vector inputs,
                               OiilExceptionHandler[] actionExcHandlerArr,
                               boolean installFlag,
                               boolean deinstallFlag,
                               boolean cloneFlag) throws OiilActionException,
      OiifbCancelException
   {

      // The action mode is checked against SIMULATE and RESUME, but it is set to NORMAL just
      // below.
      long lTime = 0;
      String sDbgMsg = null;
      if (OiixDebug.PRINT_VERBOSETIME)
      {
         sDbgMsg = ACTIONSTART_PREFIX + m_sCurCompName + ACTION_MSGDELIM + actionName;
         lTime = System.currentTimeMillis();
      }
      // A library whose platform list is empty applies to every platform.
      if ((lid.getPlatforms().size() != 0)
         && !(lid.forPlatform(OiixPlatform.getCurrentPlatform())))
      {
         // Platform specific action? Return right away.
         if (m_nCurrentPhaseFlowCount > 0)
         {
            // A library restricted to other platforms is skipped, but it still advances progress
            // and the executed count. This keeps the phase total consistent. An empty platform
            // list means the library applies everywhere.
            m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
            m_nActionsExecuted++;
         }
         return;
      }

      // Default to normal
      int actionMode = OiisCompActions.NORMAL;

      OiiiCompInstallID myID = null;

      OiisActionLibLoader lLoader = null;
      // Add implicit args.
      inputs = OiilActionInputElement.addImplicitArg(inputs,
                                                     m_instTimeSession,
                                                     "installSession");
       
      boolean addCompInstallation = false;
      if (m_myCompInstall != null)
      {
         myID = m_myCompInstall.getCompInstallID();

         addCompInstallation = true;
         // Need this for logging purposes  
         inputs =
            OiilActionInputElement.addImplicitArg(inputs, m_myCompInstall, "compInstallation");
      }

      inputs =
         OiilActionInputElement.addImplicitArg(inputs, m_oListener, "ProgressListener");

      // add remote nodes too
      String[] remoteNodes = (String[]) m_instTimeSession.getSessionContext().getVarValue("REMOTE_NODES");
      if ((remoteNodes != null)
         && (remoteNodes.length > 0))
      {
         inputs = OiilActionInputElement.addImplicitArg(inputs, remoteNodes, "remoteNodes");
      }

      //
      // We always want to perform installer actions with the
      // non-home specific (non trampoline load path) set properly.
      // so use correct index for the installer activity
      int homeIndex = m_instTimeSession.getOHIndex();

      // Run actions on the home of the component
      if ((myID != null) && (m_instTimeSession instanceof OiicPullSession))
      {
         // The component's own home index replaces the session index whenever a component and a
         // pull session are both present.
         homeIndex = ((OiicPullSession) m_instTimeSession)
               .getHomeIndex(myID);
      }

      try
      {
         lLoader = m_instTimeSession.getActionLibLoader(lid, homeIndex);
         if (lLoader == null)
         {
            throw(new IOException(OiixResourceBundle.getString("S_LOADER_NOT_FOUND")));
         }
         
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
         handleException(ioe.getMessage());
      }

      toLog(lLoader.getLibraryID(), actionName, inputs);
      // Unsupported actions are logged and skipped rather than failing the install.
      if (!(lLoader.isActionAvailable(actionName,
                                      OiixPlatform.getCurrentPlatform())))
      {

         // Write to the log file and continue the installation.
         // This warning should be an alerting warning in the log file.
         StringBuffer sb = new StringBuffer();
         sb.append(OiixResourceBundle.getString("S_ACTION"));
         sb.append(" '"
                   + actionName
                   + "' ");
         sb.append("from library '");
         sb.append(lid.getName() + lid.getVersion()
                   + "' ");
         sb.append("is not supported on the current platform '");
         sb.append(OiixPlatform.getCurrentPlatformCommonNameEx());
         sb.append(" ' . This action is skipped on the current platform. ");
         if (Boolean.getBoolean("oracle.installer.debug"))
         {
            String debugMsg = "If this is an error, fix the library to support the"
               + "\tcurrent platform and update the shiphome. It is best practice to define "
               + "the libraries support ALL_PLATFORMS, UNIX or Windows."
               + " It is not advisable to list specific platforms except in exception cases.";
            OiiolTextLogger.appendText((sb.toString() + debugMsg),
                                       OiiolTextLogger.LOG_BASIC);
         }
         else
         {
            OiiolTextLogger.appendText(sb.toString(),
                                       OiiolTextLogger.LOG_BASIC);
         }
         // An action missing from the library on this platform is also counted as done, so that
         // the catch-up in the post* methods does not add its bytes a second time.
         if (m_nCurrentPhaseFlowCount > 0)
         {
            m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
            m_nActionsExecuted++;
         }
         return;
      }

      OiilAction action = getAction(actionName, lLoader);
      //Now do the switch on the actionmode
      if (actionMode == OiisCompActions.SIMULATE)
      {
         System.out.println(action.getDescription(inputs));
      }
      else if (actionMode == OiisCompActions.RESUME)
      {
         return;
      }
      else
      {
         Vector logObjects = new Vector();
         Vector backupObjects = new Vector();
         // ignore is true only when an error handler or the user chose to ignore. In that case no
         // log entry is recorded for the component.
         boolean ignore = doActionWithException(actionName,
                                                action,
                                                inputs,
                                                installFlag,
                                                cloneFlag,
                                                actionExcHandlerArr,
                                                logObjects,
                                                backupObjects);

         // Do Logging
         if (ignore || (myID == null))
         {
            // Do not log, action was ignored due to 
            // a warning, or we have no component to log it to
         }
         else
         {

            // The last element is removed only when a component installation was attached above.
            // Without a component, myID is null and this branch is not reached at all.
            if (addCompInstallation)
            {
               // Drop the last input element before logging
               int nSize = inputs.size();
               if (nSize > 0)
               {
                  inputs.removeElementAt(nSize - 1);
               }
            }

            // Null out implicit arguments before logging
            inputs = OiilActionInputElement.nullImplicitArg(inputs);

            // When dealing with a fileActions copyGroup actions
            // the gpEntries are left out of the log
            Vector logInputs = processInputsForGroupElements(lid, actionName, inputs);

            // PARAMETRIZE LOG VALUES
            parameterizeLogValues(logInputs);
            // logObjects filled by the action are parameterized the same way as the inputs, so
            // that home-specific paths are recorded as variable references.
            parameterizeLogValues(logObjects);

            OiiolActionLogEntry ale =
               new OiiolActionLogEntry(lid, actionName, logInputs, logObjects, backupObjects, installFlag, deinstallFlag);

            try
            {
               if (m_pullSession == null)
               {
                  System.err.println("error: m_pullSession is null");
               }
               else if (m_pullSession.getActionsPhaseWCDE() == null)
               {
                  System.err.println("error: installActionsPhase is null");
               }
               m_pullSession.getActionsPhaseWCDE().addLogEntry(myID, ale);

            }
            catch (IOException ioe)
            {
               ioe.printStackTrace();

            }

         }
      }

      if (OiixDebug.PRINT_VERBOSETIME)
      {
         long lCurTime = System.currentTimeMillis();
         OiixDebug.printTimeMsg(sDbgMsg, (lCurTime - lTime));
      }

   }


   /**
    * Top-level elements are skipped when they are implicit or have a null value. Elements nested
    * in a Vector are parameterized without those checks. Bare Strings are replaced in place at
    * either level.
    */
   private void parameterizeLogValues(Vector vInputs)
   {
      // Loop here over all the objects and check with instanceof;
      // elements of nested Vectors are parameterized one level deep
      int nSize = vInputs.size();
      for (int i = 0; i < nSize; i++)
      {
         Object oInput = vInputs.elementAt(i);
         if (oInput instanceof OiilActionInputElement)
         {
            OiilActionInputElement oElem = (OiilActionInputElement) oInput;
            if (!(oElem.isImplicit()))
            {
               OiiolTextLogger.appendText("Parameterizing : " + oElem.getParamName(), OiiolTextLogger.LOG_TRACE);
               if (!oElem.isSecure())
               {
                  OiiolTextLogger.appendText("Log Value : " + oElem.getLogValue(), OiiolTextLogger.LOG_TRACE);
               }
               Object oValue = oElem.getObject();
               if (oValue != null)
               {
                  if (!oElem.isSecure())
                  {
                     OiiolTextLogger.appendText("Value : " + oValue, OiiolTextLogger.LOG_TRACE);
                  }

                  parameterize(oElem);
               }
            }
         }
         else if (oInput instanceof Vector)
         {
            Vector vObjects = (Vector) oInput;
            int nLogObjCount = vObjects.size();
            for (int j = 0; j < nLogObjCount; j++)
            {
               Object oLogObj = vObjects.elementAt(j);
               if (oLogObj instanceof OiilActionInputElement)
               {
                  OiilActionInputElement oElem = (OiilActionInputElement) oLogObj;
                  parameterize(oElem);
               }
               else if (isPrimitiveType(oLogObj))
               {
                  // atomic string object:
                  // parameterize and reset log elem
                  vObjects.setElementAt(parameterizeOldValue(oLogObj), j);
               }

            }
         }
         else if (isPrimitiveType(oInput))
         {
            vInputs.setElementAt(parameterizeOldValue(oInput), i);
         }
      }
   }

   /**
    * Only String counts here. Null and all other types return false.
    */
   private static boolean isPrimitiveType(Object obj)
   {
      if (obj != null)
      {
         return (obj instanceof String);
      }
      return false;
   }

   /**
    * Only String[] and String values change. Each array entry gets the ORACLE_HOME substitution
    * before general parameterization, while a single String goes through parameterizeValue. Any
    * other type is left untouched.
    */
   private void parameterize(OiilActionInputElement oElem)
   {
      // Handles String[] and String values only; each String[] entry
      // is parameterized separately.
      Object _val = oElem.getObject();

      if(_val instanceof String[])
      {
         String[] saArgValues = (String[]) _val;
         int nNumValues = saArgValues.length;
         String[] newValues = new String[nNumValues];
         for (int j = 0; j < nNumValues; j++)
         {
            newValues[j] = parameterizeArgument(saArgValues[j],m_myCompInstall.getContext());
         }
         OiiolTextLogger.appendText("Parameterized log value : " + newValues, OiiolTextLogger.LOG_TRACE);
         
         oElem.setObject(newValues);

      } else if (isPrimitiveType(_val))
      {
         parameterizeValue(oElem);
      }
   }

   private String parameterizeOldValue(Object obj)
   {
      String _val = obj.toString();
      _val = OiisIdentifierOps.parameterizeString(_val, m_myCompInstall.getContext());

      OiiolTextLogger.appendText("Parameterized log value : " + _val, OiiolTextLogger.LOG_TRACE);
      return _val;
   }

   private void parameterizeValue(OiilActionInputElement oElem)
   {
      // Values already holding a % token are kept as they are
      String _val = oElem.getLogValue();
      // A log value that already contains a % token is stored as it is. For example,
      // "%ORACLE_HOME%/bin" is kept. Otherwise the object's string form is parameterized, and in
      // both cases the result replaces the element's object.
      if (!isParameterized(_val)) 
      {
         _val = oElem.getObject().toString();
         _val = OiisIdentifierOps.parameterizeString(_val, m_myCompInstall.getContext());
      }

      if (!oElem.isSecure())
      {
         OiiolTextLogger.appendText("Parameterized log value : " + _val, OiiolTextLogger.LOG_TRACE);
      }
      oElem.setObject(_val);
   }

   /**
    * Example: if ORACLE_HOME is C:\oh, "C:\oh\bin" becomes "%ORACLE_HOME%\bin". On Windows, the
    * escaped form "C:\\oh\\bin" is also matched. Any other variable values are then handled by
    * parameterizeString.
    */
   private String parameterizeArgument(String sArg,OiisCompContext oContext)
   {
      // Replace the ORACLE_HOME value in the argument with %ORACLE_HOME%,
      // then parameterize the rest.
      OiisVariable oOHVar = oContext.getVariable("ORACLE_HOME");
      String sArgBuf = sArg;
      if(oOHVar != null)
      {
         String sOHValue = oOHVar.getValue().toString();
         String sVarName = "ORACLE_HOME";
         String sSub = '%' + sVarName + '%';
         sArgBuf = OiisIdentifierOps.replaceAll(sArg,sOHValue,sSub);

         // On Windows also replace the form of ORACLE_HOME with escaped backslashes
         if(OiixPlatform.isPlatInGroup(-3,
                     OiixPlatform.getCurrentPlatform()))
         {
            // The escaped form is built from the first ORACLE_HOME value seen by this instance.
            // Later calls reuse it even if the variable changes.
            if (m_sEscapedWinOH == null)
            {
               // replace single backslash with double backslash
               m_sEscapedWinOH = OiisIdentifierOps.replaceAll(sOHValue,"\\","\\\\");
            }
            sArgBuf = OiisIdentifierOps.replaceAll(sArgBuf,m_sEscapedWinOH,sSub);
         }
      }
      return OiisIdentifierOps.parameterizeString(sArgBuf, oContext);
   }

   /**
    * Every element must be an OiilActionInputElement, or the cast fails.
    */
   private Vector getParamVectorClone(Vector inputs)
   {
      int size = inputs.size();
      Vector clonedVector = new Vector(size);
      for (int i = 0; i < size; i++)
      {
         OiilActionInputElement oElem = (OiilActionInputElement) inputs.elementAt(i);
         clonedVector.add(oElem.clone());
      }
      return clonedVector;
   }

   /**
    * Attempt the action execution, generate exceptions as appropriate.
    * @param actionName - The action name that is being executed.
    * @param action - The action object to be executed.
    * @param inputs - The inputs that is passed to execute this action.
    * @param installFlag - flag to indicate does this action take part during normal install.
    *                 This should be set to true for most actions. This should be set to false
    *                 for initialization actions.
    * @param cloneFlag - flag to indicate if this action should take part in a clone
    * @exception OiifbCancelException for user cancel
    * @return true if an error of the action was ignored
    */
   protected boolean doActionWithException(String actionName,
      OiilAction action,
      Vector inputs,
      boolean installFlag,
      boolean cloneFlag,
      OiilExceptionHandler[] actionExcHandlerArr,
      Vector logObjects,
      Vector backupObjects) throws OiifbCancelException
   {
      // Loops while the user asks for a retry. Returns true only when the error was ignored.
      boolean retry = false;
      boolean ignore = false;
      boolean bSuppressIgnore = OiixOraparam.isSuppressIgnoreWarnings();
      do
      {
         retry = false;
         try
         {
            // The action runs only when installFlag is set outside clone mode, or cloneFlag is set
            // in clone mode. Otherwise nothing runs, no error is possible, and the method still
            // counts the action and adds its progress below.
            if (((installFlag) && (!m_instTimeSession.isCloneMode()))
               || ((cloneFlag) && (m_instTimeSession.isCloneMode())))
            {
               if (action == null)
               {
                  System.out.println("Action object created is NULL");
               }
               try
               {

                  // Install mode is based on roll back flag
                  if (m_instTimeSession.inRollbackMode())
                  {
                     // Rollback mode takes precedence over clone mode. Only this path fills
                     // backupObjects, which later goes into the log entry.
                     action.saveAndInstallAction(inputs,
                                                 logObjects, backupObjects);
                  }
                  // If it is a clone then do cloning only
                  else if (m_instTimeSession.isCloneMode())
                  {
                     // Actions without clone support are skipped during clone with an alert
                     // warning, and are still counted as executed.
                     if (action instanceof OiilActionCloneCapable)
                     {
                        ((OiilActionCloneCapable) action).cloneAction(inputs,
                                                                      logObjects);
                     }
                     else
                     {
                        String sDesc = OiixResourceBundle.getString("S_ACTION_SKIPPED_AT_CLONE");
                        String[] args = new String[1];
                        args[0] = actionName;
                        sDesc = MessageFormat.format(sDesc, (Object[]) args);

                        String sMsg = OiixResourceBundle.getString("S_LOG_ALERT_WARNING") + " " + sDesc;
                        OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
                     }
                  }
                  // For Normal install mode
                  else
                  {
                     action.installAction(inputs,
                                          logObjects);
                  }
               }
               catch (RuntimeException re)
               {
                  re.printStackTrace();
                  String exMsg = re.getMessage();
                  if (exMsg == null)
                  {
                     exMsg = OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_ACTION");
                  }
                  // Runtime exceptions from the action are rewrapped under UNCAUGHT_RUNTIME with
                  // severity -1. They then go through the same handler matching as action-declared
                  // errors, and in the fallback dialog severity -1 removes the ignore choice.
                  throw new OiilActionException(UNCAUGHT_RUNTIME_EX_NAME,
                                                exMsg, -1);
               }
            }
         }
         catch (OiilActionException ae)
         {
            StringBuffer sb = new StringBuffer();
            sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_ACTION") + actionName);
            sb.append(OiiolTextLogger.NEW_LINE);
            sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_NAME") + ae.getExceptionName());
            sb.append(OiiolTextLogger.NEW_LINE);
            sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_STRING") + ae.getExceptionString());
            sb.append(OiiolTextLogger.NEW_LINE);
            sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_SEVERITY") + ae.getExceptionSeverity());
            OiiolTextLogger.appendText(sb.toString());
            String instMsg;
            String userMsg;
            OiicInstallCancelHandler actionDlg;
            OiifbIRetry actionDlg1;
            sb = new StringBuffer();
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "ACTION EXCEPTION CATCH BLOCK");
            }
            String excName = ae.getExceptionName();
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "EXCNAME :" + excName);
            }
            // The index starts at -1 so the fallback check below can tell two cases apart. If
            // there is no handler array, the index stays -1. If no handler matched, the loop
            // leaves it at the array length. The fallback condition tests -1 first, so a null
            // array is never asked for its length.
            int index = -1;
            int button_ops = 0;
            if (actionExcHandlerArr != null)
            {
               if (OiixInstallUtil.isDebug())
               {
                  OiiolTextLogger.appendText("OiisCompActions::" + "NON NULL EXC HANDLER ARR");
               }
               for (index = 0; index < actionExcHandlerArr.length; index++)
               {
                  OiilExceptionHandler exHndlr = actionExcHandlerArr[index];
                  if (exHndlr != null)
                  {
                     if (OiixInstallUtil.isDebug())
                     {
                        OiiolTextLogger.appendText("OiisCompActions::" + "Value at index "
                                                   + index + " " + exHndlr.getHandlerIntlName());
                     }
                     // Only the first handler whose internal name equals the exception name is
                     // used; the break below stops the search. Handlers whose name matches but
                     // whose type is none of the three known kinds are also passed by that break,
                     // and the index then stays below the length. In that case neither a dialog
                     // nor a retry happens, and the action is counted as done.
                     if (excName.equals(exHndlr.getHandlerIntlName()))
                     {
                        //This indicates a match for the handler
                        if (OiixInstallUtil.isDebug())
                        {
                           OiiolTextLogger.appendText("OiisCompActions::" + "THE CLASS NAME IS : "
                                                      + exHndlr.getClass().getName());
                        }
                        if (exHndlr instanceof OiilExceptionFailure)
                        {
                           sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_FAIL"));
                           if (OiixInstallUtil.isDebug())
                           {
                              OiiolTextLogger.appendText("OiisCompActions::" + "Exception failure case");
                           }
                           // Bits 1 and 2 set the two stop choices read back below as 1 (stop all)
                           // and 2 (stop only).
                           button_ops = 0;
                           button_ops |= 1;
                           button_ops |= 2;
                           instMsg = ae.getMessage();
                           userMsg = ((OiilExceptionFailure) exHndlr).getFailMsg();
                           actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(button_ops, ((userMsg != null) && !(userMsg.equals("")) && !(userMsg.equals("null"))) ? userMsg : instMsg, 0);
                           // Return 2 stops only this session, return 1 stops everything (see the
                           // log strings), and 8 goes to the exit ops. Any other value leaves
                           // ignore false without a retry, so the action is counted as executed
                           // and its log entry is still written.
                           int userInput = actionDlg.doCancelOperation(true);
                           switch (userInput)
                           {
                           case 2:
                              sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPONLY"));
                              OiiolTextLogger.appendText(sb.toString());
                              throw new OiifbCancelException(ae.getMessage(), false);
                           case 1:
                              sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                              OiiolTextLogger.appendText(sb.toString());
                              throw new OiifbCancelException(ae.getMessage(), true);
                           case 8:
                              sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                              OiiolTextLogger.appendText(sb.toString());
                              OiicExitOps.getExitOps().exit();
                           default:
                              break;
                           }
                           break;
                        }
                        else if (exHndlr instanceof OiilExceptionContinue)
                        {
                           sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_IGNORE"));
                           ignore = true;
                           break;
                        }
                        else if (exHndlr instanceof OiilExceptionDlg)
                        {
                           sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_OPTIONS"));
                           button_ops = 0;
                           if (((OiilExceptionDlg) exHndlr).getRetry())
                           {
                              button_ops |= 2;
                              sb.append(OiixResourceBundle.getString("S_LOG_RETRY1"));

                           }
                           if (((OiilExceptionDlg) exHndlr).getContinue())
                           {
                              sb.append(OiixResourceBundle.getString("S_LOG_IGNORE1"));
                              button_ops |= 4;

                           }

                           // A dialog handler that allows neither retry nor continue still gets
                           // both the retry bit 2 and the ignore bit 4. The user always has a way
                           // forward.
                           if (button_ops == 0)
                           {
                              button_ops |= 2;
                              button_ops |= 4;
                              if (OiixInstallUtil.isDebug())
                              {
                                 OiiolTextLogger.appendText("OiisCompActions::" + "Button OPS was 0 so being made 3 ");
                              }
                           }

                           // The handler's message goes into the dialog if present.
                           int userInput = 4;
                           instMsg = ae.getMessage();
                           userMsg = ((OiilExceptionDlg) exHndlr).getErrMsg();

                           // Account for suppressing "IGNORE"
                           if (bSuppressIgnore)
                           {
                              // When ignore is one of the offered choices and ignore warnings are
                              // suppressed, no dialog is shown. userInput keeps its initial 4, so
                              // the switch below treats the error as ignored after logging a
                              // warning.
                              if ((button_ops & 4) == 4)
                              {
                                 OiiolTextLogger.appendText("Warning Ignored :" + instMsg);
                              }
                              else
                              {
                                 actionDlg1 = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(((userMsg != null) && !(userMsg.equals("")) && !(userMsg.equals("null"))) ? userMsg : instMsg, button_ops, 0);
                                 boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
                                 if (!(OiicPullSession.isSilentMode()) && !isAPIMode)
                                 {
                                    ((OiifdInstallErrorDlg) actionDlg1).setExitOnCancel(true);
                                 }
                                 // In silent mode outside API mode, the installation is marked
                                 // unsuccessful before the dialog runs, whatever the user then
                                 // picks.
                                 if ((OiicPullSession.isSilentMode()) && !isAPIMode)
                                 {
                                    if (((button_ops & 4) == 4) || ((button_ops & 2) == 2))
                                    {
                                       OiicInstallTimeSession oSession = OiicSessionInterfaceManager.getInterfaceManager().getSession();
                                       if ((oSession != null) && (oSession instanceof OiicInstallSession))
                                       {
                                          ((OiicInstallSession) oSession).setSuccessfullInstallation(false);
                                       }
                                    }
                                 }
                                 userInput = actionDlg1.doModal();
                                 actionDlg1 = null;
                                 Thread.yield();
                              } // End of else
                           }
                           else
                           {
                              actionDlg1 = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(((userMsg != null) && !(userMsg.equals("")) && !(userMsg.equals("null"))) ? userMsg : instMsg, button_ops, 0);
                              boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
                              if (!(OiicPullSession.isSilentMode()) && !isAPIMode)
                              {
                                 ((OiifdInstallErrorDlg) actionDlg1).setExitOnCancel(true);
                              }

                              if ((OiicPullSession.isSilentMode()) && !isAPIMode)
                              {
                                 if (((button_ops & 4) == 4) || ((button_ops & 2) == 2))
                                 {
                                    OiicInstallTimeSession oSession = OiicSessionInterfaceManager.getInterfaceManager().getSession();
                                    if ((oSession != null) && (oSession instanceof OiicInstallSession))
                                    {
                                       ((OiicInstallSession) oSession).setSuccessfullInstallation(false);
                                    }
                                 }
                              }
                              userInput = actionDlg1.doModal();
                              actionDlg1 = null;
                              Thread.yield();
                           }
                           sb.append(OiiolTextLogger.NEW_LINE);
                           sb.append(OiixResourceBundle.getString("S_LOG_USER_CHOICE"));


                           switch (userInput)
                           {
                           case 2:
                              sb.append(OiixResourceBundle.getString("S_LOG_RETRY2"));
                              retry = true;
                              break;
                           case 4:
                              sb.append(OiixResourceBundle.getString("S_LOG_IGNORE2"));
                              ignore = true;
                              break;
                           case 16:
                              sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                              OiiolTextLogger.appendText(sb.toString());
                              // In API mode a stop-all request is thrown as a cancel exception
                              // instead of calling the exit ops, so the embedding caller regains
                              // control.
                              if ((System.getProperty("oracle.installer.ouiApiMode",
                                                      "false")).equalsIgnoreCase("true"))
                              {
                                 throw new OiifbCancelException(ae.getMessage(), true);
                              }
                              else
                              {
                              OiicExitOps.getExitOps().exit();
                              }
                              break;
                           case 32:
                              sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPONLY"));
                              OiiolTextLogger.appendText(sb.toString());
                              throw new OiifbCancelException(ae.getMessage(), false);
                           default:
                              break;
                           }
                           OiiolTextLogger.appendText(sb.toString());
                        }
                        break;
                     }
                  }
               }
            }
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "Index after the for loop is "
                                          + index);
            }
            if (OiixInstallUtil.isDebug())
            {
               OiiolTextLogger.appendText("OiisCompActions::" + "New changes ");
            }
            // No matching handler: offer retry, and ignore unless the severity is -1
            if (((index == -1) || (index >= actionExcHandlerArr.length))
               && (m_pullSession != null))
            {
               if (OiixInstallUtil.isDebug())
               {
                  OiiolTextLogger.appendText("OiisCompActions::" + "SPECIAL CASE OF EXC HANDLING");
               }
               // The fallback dialog always offers retry.
               button_ops = 0;

               button_ops = 0;
               button_ops |= 2;

               // A severity of -1 offers retry only. For example, a wrapped runtime exception can
               // be retried or cancelled, but not ignored.
               if (ae.getExceptionSeverity() != -1)
               {
                  // IGNORE perhaps
                  button_ops |= 4;
               }

               int userInput = 0;
               try
               {
                  actionDlg1 = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(ae.getMessage(), button_ops, 1);

                  if (OiixInstallUtil.isDebug())
                  {
                     OiiolTextLogger.appendText("OiisCompActions::" + "Action dialog created");
                  }
                  userInput = actionDlg1.doModal();
                  actionDlg1 = null;
                  Thread.yield();
               }
               catch (Exception e)
               {
                  e.printStackTrace();
               }
               if (OiixInstallUtil.isDebug())
               {
                  OiiolTextLogger.appendText("OiisCompActions::" + "after domodal");
               }
               switch (userInput)
               {
               case 2:
                  retry = true;
                  break;
               case 4:
                  
                  // When both make-failure properties are "true", choosing ignore is turned into a
                  // full cancel. The error therefore ends the session instead of being skipped.
                  if ((System.getProperty("oracle.installer.handleExitForRegisterForMake", "false")).equalsIgnoreCase("true") && (System.getProperty("oracle.installer.exitOnMakeFailure", "false")).equalsIgnoreCase("true"))
                  {
                     ignore = false;
                     OiiolTextLogger.appendText(ae.getMessage());
                     throw new OiifbCancelException(ae.getMessage(), true);
                  } else {
                   boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
                   boolean isResponseFileSpecified = System.getProperty("oracle.installer.responseFile", "false").equalsIgnoreCase("true");
                   // In silent or API mode, clone-flagged errors that are ignored are echoed to
                   // the console. So are silent-mode errors when a response file is set. Otherwise
                   // the ignore is only visible in the log.
                   if((OiicPullSession.isSilentMode() && cloneFlag) || (isAPIMode && cloneFlag))
                   {
                       OiiolTextLogger.writeToLogAndConsole(ae.getExceptionString());
                   }
                   else if(OiicPullSession.isSilentMode() && isResponseFileSpecified)
                   {
                       OiiolTextLogger.writeToLogAndConsole(ae.getExceptionString());

                   }
                   ignore = true;
                  }
                  break;
               case 16:
                  throw new OiifbCancelException(ae.getMessage(), true);
               case 32:
                  throw new OiifbCancelException(ae.getMessage(), false);
               default:
                  if (OiixInstallUtil.isDebug())
                  {
                     OiiolTextLogger.appendText("OiisCompActions::" + "NO VALUE FOR USER INPUT");
                  }
                  break;
               }
            }
         }
         //Catch block ends

      }
      while (retry);
      // Succesful execution for current action, increment bytes executed
      if (!(actionName.equalsIgnoreCase("registerForMake")) && (m_nCurrentPhaseFlowCount > 0))
      {
         // registerForMake adds no progress bytes but is still counted in m_nActionsExecuted
         // below. Its share of the phase total is therefore never added. Every other action that
         // reaches this point adds one action size, even if its error was ignored or it was
         // skipped because of the install/clone flags.
         m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
      }

      m_nActionsExecuted++;

      return ignore;
   }


   /**
    * The dialog offers retry only. Retry returns true, 16 and 32 throw cancel exceptions (stop all
    * or stop only), and any other result returns false.
    */
   private boolean showErrorDlg(String msg) throws OiifbCancelException
   {
      int button_ops = 2; // retry
      OiifbIRetry actionDlg =
         OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(msg, button_ops, 0);

      // get retry or abort alone
      int userInput = actionDlg.doModal();
      actionDlg = null;
      Thread.yield();
      switch (userInput)
      {
      case 2:
         return true;
      case 16:
         throw new OiifbCancelException(msg, true);
      case 32:
         throw new OiifbCancelException(msg, false);
      default:
         break;
      }
      return false;

   }

   private int getCompDiskNumber(OiiiStageCompInvEntry sc)
   {
      return sc.getDiskNumber();
   }

   /**
    * Archiving needs both the stage and the group to be archived. A stage without archive info
    * counts as archived, so the group flag decides.
    */
   private boolean isGroupArchived(OiisFileGroup fg, OiiiStageCompInvEntry sc)
   {
      boolean stageArchive;
      boolean grpArchive;

      // Without archive info the stage counts as archived
      OiiiStageArchiveInfo sai = sc.getStageArchiveInfo();
      if (sai != null)
      {
         stageArchive = sai.isArchiveForPlat(OiixPlatform.getCurrentPlatform());
      }
      else
      {
         stageArchive = true;
      }
      if (!stageArchive)
      {
         // comp can't be archived if stage not archived
         grpArchive = false;
      }
      else
      {
         grpArchive = fg.isGroupArchived();

      }
      if (OiixInstallUtil.isDebug())
      {
         OiiolTextLogger.appendText("OiisCompActions::" + "isGroupArchived : Archive info "
                                    + ((sai != null) ? "present" : "absent")
                                    + "; Archive override : " + (!stageArchive)
                                    + "; Grp archive flag : " + grpArchive);
      }
      return grpArchive;
   }

   /**
    * A disk switch happens only when the disk number differs and the session has a disk label. The
    * loop repeats until the disk is found or the user stops retrying in the dialog.
    */
   public void ensureValidDisk(int diskNumber) throws OiifbCancelException
   {
      // Check current disk number, if different locate the new disk,
      // set up source access for it and make it the current disk

      OiicInstallSession instSession = null;
      if ((m_pullSession.isInstallMode())
         || (OiicPullSession.isLangAddonMode()))
      {
         instSession = (OiicInstallSession) m_pullSession;
      }

      if (instSession.getCurrentDiskNumber() != diskNumber)
      {
         OiiiSourceAccess sAccess = instSession.getSourceAccess();
         String sRoot = sAccess.getAbsoluteSourceRoot();

         if (instSession.getDiskLabel() != null)
         {
            boolean bRetry = true;
            while (bRetry)
            {

               try
               {
                  OiisDiskLocator oDiskLocator = new OiisDiskLocator(instSession.getSessionContext());
                  String sNewLoc = oDiskLocator.getDiskLocation(sRoot, instSession.getDiskLabel(), diskNumber);
                  // The loader for the new location is created before the label is read, so the
                  // session's current disk is updated only after the location was set up.
                  sAccess.createFileLoader(sNewLoc, diskNumber);
                  // update current disk
                  OiiiCdLabel labelFile = new OiiiCdLabel();
                  labelFile.readLabelFile(sNewLoc);
                  instSession.setCurrentDisk(labelFile);
                  bRetry = false;
               }
               catch (OiiiDiskNotFoundException ie)
               {
                  bRetry = showErrorDlg(ie.getMessage());
               }
               catch (IOException ie)
               {
                  bRetry = showErrorDlg(ie.getMessage());
               }
            }
         }
      }
   }

   /**
    * This method processes the inputs for LogEntry generation and removes
    * the gpEntries parameter 
    * @param lid      OiiiLibraryID for the action
    * @param actionName name of the action
    * @param inputs   the input parameters
    */
   private Vector processInputsForGroupElements(OiiiLibraryID lid,
      String actionName, Vector inputs)
   {
      // Only copyGroupFromJar and copyExpandedGroup in fileActions drop gpEntries from the log.
      Vector retVect = inputs;
      if ((lid.getName().equalsIgnoreCase("fileActions"))
         && (actionName.equals("copyGroupFromJar")
             || actionName.equals("copyExpandedGroup")))
      {
         int gpEntriesPos = OiixVectorOps.vectIndexOf(inputs, "gpEntries");
         if (gpEntriesPos != -1)
         {
            // The vector is cloned before gpEntries is removed, so that the vector the action
            // received stays intact. When there is no gpEntries element, the same vector is
            // returned unchanged.
            retVect = (Vector) inputs.clone();
            retVect.removeElementAt(gpEntriesPos);
         }
      }
      return retVect;
   }

   /**
    * This method is used to handle all exceptions which are already not handled 
    */
   private void handleException(String exStr) throws OiifbCancelException
   {
      // Return 1 cancels the whole session and 2 cancels only this one. Any other result returns
      // normally, and the caller carries on.
      int button_ops = 0;
      button_ops |= 1;
      button_ops |= 2;
      OiicInstallCancelHandler actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(button_ops,OiixResourceBundle.getString("S_ERROR_OCCURRED"),1);
      int userInput = actionDlg.doCancelOperation();
      switch (userInput)
      {
      case 1:
         throw new OiifbCancelException(exStr, true);
      case 2:
         throw new OiifbCancelException(exStr, false);
      }
   }

   /**
    * When neither flag is set, no suffix is added.
    */
   private void appendActionToFile(String stringToAppend,
      boolean installFlag, boolean deinstallFlag)
   {
      StringBuffer tempBuff = new StringBuffer();
      tempBuff.append(stringToAppend);
      if (installFlag && deinstallFlag)
      {
         tempBuff.append(OiixResourceBundle.getString("S_INSTALL_DEINSTALL_ACTION"));
      }
      else if (installFlag)
      {
         tempBuff.append(OiixResourceBundle.getString("S_INSTALL_ONLY_ACTION"));
      }
      else if (deinstallFlag)
      {
         tempBuff.append(OiixResourceBundle.getString("S_DEINSTALL_ONLY_ACTION"));
      }
      tempBuff.append(System.getProperty("line.separator"));
      new String(tempBuff);
      OiiolTextLogger.appendText(new String(tempBuff));
   }

   /**
    * this method adds entries to cluster list log file for cluster install
    * @param vDefEntries
    */
   private void addToRACFilesList(Vector vDefEntries)
   {
      // Entries are recorded only when REMOTE_NODES holds at least one node. Only file entries are
      // considered.
      boolean bCluster = false;
      String[] remoteNodes = (String[]) (m_instTimeSession.getSessionContext()).getVarValue("REMOTE_NODES");
      if ((remoteNodes != null)
         && (remoteNodes.length > 0))
      {
         bCluster = true;
      }

      if (!bCluster)
      {
         return;
      }

      if (vDefEntries != null)
      {
         Enumeration en = vDefEntries.elements();
         OiisPathEntry oPathEntry;
         OiisFileEntry oFileEntry;
         String sDestFile;
         while (en.hasMoreElements())
         {
            oPathEntry = (OiisPathEntry) en.nextElement();
            if (oPathEntry instanceof OiisFileEntry)
            {
               oFileEntry = (OiisFileEntry) oPathEntry;
               sDestFile = oFileEntry.getDestination();
               // Destinations are instantiated before the shared-drive check, so the check sees
               // real paths and not variable references.
               sDestFile = m_myCompInstall.instantiate(sDestFile);
               OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
               // Files on a cluster file system are left out of the list. Directories are logged
               // as directory commands and files as copy commands.
               if (!(cfsDriveCheck.isDriveOnCFS(sDestFile)))
               { // file not on CFS
                  if (oFileEntry.isDirectoryEntry())
                  { // create new directory command
                     OiipgClusterLogger.logDirCommands(sDestFile);
                  }
                  else
                  { // copy new file command
                     OiipgClusterLogger.logCopyFile(sDestFile);
                  }
               }

            } // if entry is file
         } // end files enumeration
      }

      return;
   }

   /**
    * This method is used to extract fastCopyLog.xml into the component's
    * location in the install area.
    */
   private void copyFastCopyLog()
   {
      // The log goes to the component's XML location in the install area, joined with
      // fastCopyLog.xml and converted to native path form.
      int homeIndex = m_instTimeSession.getOHIndex();
      OiiiCompInstallID cid = m_myCompInstall.getCompInstallID();
      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      String sLogLoc = iac.getXMLCompFullLoc(cid, homeIndex);
      sLogLoc = OiixPathOps.concatPath(sLogLoc, FASTCOPY_LOG_FILENAME);
      sLogLoc = OiixPathOps.getNativeForm(sLogLoc);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
         OiiolTextLogger.writeLogWithTimeAndTrace("Extracting FastCopyLog.xml to :" + sLogLoc, OiiolTextLogger.STR_LOG_DETAILED);
      }
      OiisCompJarInfo oji = m_myCompInstall.getProperties().getCompJarInfo();
      (m_myCompInstall.getCompJarLoader()).fetchFastCopyLog(oji, sLogLoc);
   }
   
    /**
     * A null value counts as not parameterized.
     */
    private static boolean isParameterized(String value)
    {
        return null != value && value.indexOf("%") >= 0;
    }
}
