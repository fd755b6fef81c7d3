/*
 * Runs the install part of an installer session as a chain of wizard operations. initialize builds
 * an ordered list of phases (optional fast-copy setup, home setup, readme, a first component pass,
 * an optional link pass and an optional setup pass) and wraps it in a conditional iterator.
 * doOperation loads make-dependency files for the selected top-level components, iterates the
 * phases, then processes a deletion list. The three component passes share one abstract inner base
 * that walks the install list from last to first, runs each component's actions for that pass and
 * raises the component's addition phase in the session plan (20, 30, 40), so a later pass skips
 * components an earlier pass did not finish. The progress listener, the iterator, the fast-mode
 * flag, the fast-copy phase and the generated instantiate file path are shared between the outer
 * class and the inner passes, so initialize must run before doOperation.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oic.oics.OUICheckPoint;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryHelper;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiij.OiijFastCopyData;
import oracle.sysman.oii.oiij.OiijFastCopyPhase;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilWinActionsInstall;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileDeletionReader;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisInstantiateInfo;
import oracle.sysman.oii.oiis.OiisMakeConfig;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisRelinkActions;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawnOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.property.PropertyUtil;

public class OiifwInstallPhaseWCCE implements OiifbWizOperation
{
	/**
	 * Session of the owning actions phase; the constructor casts it to OiicPullSession, so
	 * constructing with any other session type throws a ClassCastException.
	 */
	OiicPullSession m_session;
	OiicSessionPlan m_sessionPlan;

	/**
	 * Taken from the interface manager in initialize and used by every inner pass for start, done,
	 * status, current-component and resume callbacks; it is null until initialize has run.
	 */
	private OiifrProgressActionListener m_progressListener;
	private OiifbProgressControl m_progressControl;   // Handle fine-grained user requested progress control
	/**
	 * Owner of this operation; supplies the synch object, interrupt and cancel flags, the
	 * deinstall log slot and the needLinkPhase/isSetupPhaseNeeded decisions that shape the phase
	 * list.
	 */
	private OiifwActionsPhaseWCDE m_actionsPhase;
	private OiicSessionInterfaceManager m_interfaceManager;
	/**
	 * Created at the end of initialize from the phase vector; doOperation calls iterate on it and
	 * dispose releases it when present.
	 */
	OiifbCondIterator m_installPhaseIterator;

	/**
	 * Per-pass action counts summed over the install list by computeInstallProgressBytes; each
	 * call resets all three to zero before summing.
	 */
	private long m_nIP1FlowCount = 0;
	private long m_nLinkFlowCount = 0;
	private long m_nIP2FlowCount = 0;

	/**
	 * Percentage points of the progress total kept back for saving the inventory;
	 * computeInstallProgressBytes adds one more point for a cluster install.
	 */
	private int m_nSaveInvFactor = 1;

	/**
	 * Inventory record of the current home; initialize sets it only when the session's home index
	 * is found among the inventory homes, and the clone-mode template copy in doOperation writes
	 * into its location.
	 */
	private OiiiOracleHomeInfo ohInfo = null;
	/**
	 * True only after setFastModeProperties has passed every check; the first pass then starts the
	 * fast copy and copies per disk.
	 */
	private boolean m_bFastMode;

	/**
	 * Share of the progress total, in whole percent, that belongs to the cluster copy; zero for a
	 * non-cluster install.
	 */
	private int m_iClusterRange = 0;

	private long m_lTotalBytesForProgress = 0;

	/**
	 * Source root of the session, recorded by setFastModeProperties and passed to the fast-copy
	 * phase.
	 */
	private String m_sSourceStage;

	/**
	 * Key used to look up fast-copy details: top-level name plus "_" plus DEP_MODE, or just the
	 * top-level name for a patch set.
	 */
	private String m_sTLDepMode;

	/**
	 * Exists only when fast mode was chosen in install mode; the first pass uses it for the
	 * initial copy and for each further disk.
	 */
	private OiijFastCopyPhase m_oFastCopyPhase;

	/**
	 * Path of the instantiate.xml chosen per top-level component in doOperation; the setup pass
	 * loads it when the file exists. It stays null when the session returns no top-level component
	 * IDs.
	 */
	private String m_sGenFile = null;

   // Constants
	private static final String ORACLE_JDK = "oracle.jdk";
	/**
	 * With oracle.jdk above, these are the component names the component passes compare against
	 * when deciding which component's home becomes JAVA_HOME.
	 */
	private static final String ORACLE_JRE = "oracle.jre";
	private static final String ORACLE_JROCKIT = "oracle.jrockit";
	private static final String OUI_JRE = "oracle.swd.jre";

	/**
	 * Only collects the session, its plan, the interface manager and the progress control; no
	 * phase exists until initialize runs.
	 */
	public OiifwInstallPhaseWCCE(OiifwActionsPhaseWCDE actionsPhase)
	{
		m_session = (OiicPullSession) actionsPhase.getInstallSession();
		m_sessionPlan = m_session.getSessionPlan();
		m_actionsPhase = actionsPhase;
		m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
		m_progressControl = m_actionsPhase.getProgressControl();

	}

	/**
	 * Prepares the session for the install: optional VC8 runtime step, progress start, inventory
	 * marking of the current home, and construction of the phase list handed to the iterator.
	 */
	public void initialize()
	{
		// Call this just here to get the VC8 runtime installed, if needed, before any other installs
		// are done.
		int curPlatId = OiixPlatform.getCurrentPlatform();
		int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

		// Platform group -3 is the only group for which isVC8Installed runs, and it runs before
		// any phase is built.
		if (curPlatGroup == -3)
		{
			isVC8Installed();
		}

		m_progressListener = (OiifrProgressActionListener) m_interfaceManager.getProgressListener();
		m_progressListener.setStatus(OiixResourceBundle.getString("S_START_INSTALL"));

		// The plan's successful additions at level 10; the same vector is handed to all three
		// component passes, which walk it from its last element to its first.
		Vector vInstallList = m_sessionPlan.getSuccessfulAdditions(10);

		m_progressControl.init();

		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		OiiiInstallInventory instInv = iac.getInstallInventory();

		int ohIndex = m_session.getOHIndex();

	    //  Mark the inventory record of the current home as dirty.
		Vector oracleHomes = instInv.getHomes();
		// Looks up the current home by its session index; when it is present its inventory record
		// is flagged dirty and kept in the ohInfo field.
		int idx = OiixVectorOps.vectIndexOf(oracleHomes, new Integer(ohIndex));
		if (idx != -1)
		{
			OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo)oracleHomes.elementAt(idx);
			this.ohInfo = ohInfo;
			ohInfo.setDirty(true);
		}
		OiisVariable ohVar = m_session.getSessionContext().getVariable("ORACLE_HOME");
		String oracleHomeString = (String)ohVar.getValue();
		OiiiOracleHomeInfo homeInfo = instInv.getHomeWithLocation(oracleHomeString);
		if (homeInfo != null )
		{
			// Boolean.getBoolean is true only when the oracle.installer.plugin system property
			// equals "true" ignoring case, so any other value or an absent property clears the
			// plugin flag.
			boolean bPluginHome = Boolean.getBoolean("oracle.installer.plugin");

			if (bPluginHome)
				homeInfo.setPluginHome(true);
			else
				homeInfo.setPluginHome(false);
		}

		// Phases are appended in this order: fast-copy setup and library settings (install mode),
		// home setup, readme (install mode), first pass, link pass, setup pass.
		Vector installPhases = new Vector(5, 2);

		if(m_session.isInstallMode())
		{
	      //Explicit library permissions and extensions from the system properties
			String explicitLibPermsDef = "0555";
			String explicitLibExtnsDef= ".sl,.sl.11.1";
			// The LibPerms and LibExtns system properties override the defaults above; the values
			// are handed to OiixFileOps before any phase is built.
			String explicitLibPerms = System.getProperty("oracle.installer.LibPerms", explicitLibPermsDef);
			String explicitLibExtns = System.getProperty("oracle.installer.LibExtns", explicitLibExtnsDef);
			OiixFileOps.setExplicitLibPerms(explicitLibPerms);
			OiixFileOps.setExplicitLibExtns(explicitLibExtns);

			// Decides fast mode and, when it applies, builds m_oFastCopyPhase; the vector itself
			// is not changed there, and the copy is started later by the first component pass.
			addFastCopyPhase(installPhases);
		}

		installPhases.add(new OiifwHomeSetupWCCE(m_session.getSessionContext()));

		//Read readme file in source Stage if install mode
		if(m_session.isInstallMode())
		{
			OiiiStageInventory oStageInv = m_session.getSourceAccess().getStageInventory();
			installPhases.add(new OiifwReadmeWCCE(m_session.getSessionContext(), oStageInv));
		}

		installPhases.addElement(new OiifwComponentIP1WCCE(iac, vInstallList));

		// In language add-on mode neither the link pass nor the setup pass is added, so the first
		// pass is the only component pass that runs.
		if(!OiicPullSession.isLangAddonMode())
		{
			if (m_actionsPhase.needLinkPhase())
			{
				OiiolTextLogger.appendText("Link phase has been specified as needed");
				installPhases.addElement(new OiifwComponentLinkWCCE(iac, vInstallList));
			}
			if (m_actionsPhase.isSetupPhaseNeeded())
			{
				OiiolTextLogger.appendText("Setup phase has been specified as needed");
				installPhases.addElement(new OiifwComponentIP2WCCE(iac, vInstallList));
			}
		}
		m_installPhaseIterator = new OiifbCondIterator(installPhases);
	}

   /**
    * Deletes the listed files and directories. Files that cannot be
    * deleted are registered for deletion on reboot.
    */
	private void cleanUpDeleteFileList( ArrayList delFileList )
	{
		// A null list is treated as empty, so nothing is deleted.
		int iSize = delFileList == null ? 0 : delFileList.size() ;
		for ( int i = 0 ; i < iSize ; i++ )
		{
			String loc = (String) delFileList.get(i) ;
			File f = new File(loc);

			// Missing paths are logged and skipped rather than treated as errors.
			if ( !f.exists() )
			{
				OiiolTextLogger.appendText("No File found for delete at "  + loc);
				continue ;
			}
			// A file that cannot be deleted now is handed to OiipgFileSystem for deletion on
			// reboot and is not retried here.
			if ( f.isFile() && !f.delete() )
			{
				// too bad, failed to delete this file
				// so we register for delete on reboot
				OiiolTextLogger.appendText("registering File at  "  + loc +  " for delete on reboot" );
				OiipgFileSystem.registerFileToDelete(f) ;
			}

			// Directories are removed through OiixFileOps.cleanupdelete instead of File.delete.
			if ( f.isDirectory() )
			{
				OiixFileOps.cleanupdelete(f) ;
			}
		}
	}

	/**
	 * Runs the fast-mode checks and, when fast mode is on, builds the fast-copy phase with the
	 * home, source stage, dep-mode key and RAC decision, plus the map of selected components used
	 * to clean up installed ones.
	 */
	private void addFastCopyPhase(Vector installPhases)
	{
		setFastModeProperties();
		if (m_bFastMode)
		{
			OiicInstallSession instSession = (OiicInstallSession)m_session;
			OiisVariable oHomeVar = m_session.getSessionContext().getVariable("ORACLE_HOME");
			boolean bInstantiateRAC = false;
	        // RAC Check
			OiisVariable oNodeNames = m_session.getSessionContext().getVariable("CLUSTER_NODES");
			String[] nodeArr = (String [])oNodeNames.getValue();

			// Fast mode type 2 is what setFastModeProperties sets for a patch set top-level
			// component.
			boolean bPatchSetInstall = (instSession.getFastModeType() == 2 );

	               // Honour the IGNORECLUSTER flag in oraparam.ini
			String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");
			boolean isIgnoreCluster = val.equalsIgnoreCase("true");

			// RAC files are instantiated only when more than one cluster node is set, the install
			// is not a patch set, IGNORECLUSTER is not "true", and the home is not on a cluster
			// file system; a shared home is only logged.
			if (( nodeArr != null && nodeArr.length > 1) && !bPatchSetInstall && !isIgnoreCluster )
			{
	                    // It has multiple CLUSTER_NODES set exclude patchset Install.Is the OraHome present on shared dir ?
	                    OiipgCFSDriveCheck  cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
					    String sHome = (String) oHomeVar.getValue();
						// This is a RAC Install Case and we need to do the instantiate steps as well, on this path.
						if (!cfsDriveCheck.isDriveOnCFS(sHome))
						{
							bInstantiateRAC = true;
							OiiolTextLogger.appendText("FASTCOPYRAC : Oracle Home < " + sHome + " >is not shared. Instantiating RAC files");
						}
						else
						{
							OiiolTextLogger.appendText("FASTCOPYRAC : Oracle Home < " + sHome + " >is shared. Instantiating RAC files");
						}
			}

			// Built from the values setFastModeProperties recorded (source stage and dep-mode key)
			// and the RAC decision above.
			m_oFastCopyPhase = new OiijFastCopyPhase(instSession.getFastCopyData(), 1,
			(String) oHomeVar.getValue(), m_sSourceStage, m_sTLDepMode, bInstantiateRAC);
			m_oFastCopyPhase.setActionsWCDE(m_actionsPhase);
		    // The selected components are passed on so that installed comps can be cleaned up.
			m_oFastCopyPhase.setSelectedComps(getSelCompsMap());
		}
	}

	// Returns the comps in install mode keyed by "name:version", for use by the fast copy phase
	private HashMap getSelCompsMap()
	{
		Vector vInstallList = m_sessionPlan.getSuccessfulAdditions(10);
		int len = vInstallList.size();
		HashMap hMap = new HashMap(len);
        for (int i = 0; i < len; i++)
		{
			OiiiCompInvEntry oEntry = (OiiiCompInvEntry)vInstallList.elementAt(i);
			String sCompName =  oEntry.getCompInstallID().getName();
			String sVer = oEntry.getCompInstallID().getVersion().toString();
			hMap.put(sCompName+":" +sVer, oEntry.getCompInstallID());
		}
		return hMap;
	}

	/**
	 * Checks whether fast install / fast patchset apply can be used and
	 * sets the fast mode of the session accordingly.
	 */
	private void setFastModeProperties()
	{
		// Boolean.getBoolean is true only for the value "true" ignoring case; on this early return
		// the session's fast mode is not changed.
		if (!Boolean.getBoolean("oracle.installer.fastcopy"))
		{
			m_bFastMode = false;
			return;
		}

		OiicInstallSession instSession = (OiicInstallSession)m_session;


	    // No fast copy for AUTO OUI and additional component installs
		if (m_session.isAutoOUI() || m_session.isAdditionalComps())
		{
			OiiolTextLogger.appendText("Install mode is not fastcopy, as AUTO OUI or Additional Component Install is done");
			instSession.setFastMode(0);
			m_bFastMode = false;
			return;
		}

		OiijFastCopyData ofcd = instSession.getFastCopyData();
		// The session's fast-copy data must exist, have been processed successfully and be marked
		// compatible.
		if( null == ofcd || !ofcd.isProcessingSuccess() ||
			!ofcd.isFastCopyCompatible() )
		{
			OiiolTextLogger.appendText("Install mode is not fastcopy.");
			instSession.setFastMode(0);
			m_bFastMode = false;
			return;
		}

		m_sSourceStage = instSession.getSourceAccess().getSourceRoot();
		if ( OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_DETAILED )
		{
			OiiolTextLogger.writeLogWithTimeAndTrace("FastCopyMode, the source stage location :" + m_sSourceStage, OiiolTextLogger.STR_LOG_DETAILED );
		}

		boolean bPatchSet=false;

		OiicSessionContext oContext = instSession.getSessionContext();
		OiisVariable oTopLevelVar = oContext.getVariable("ToplevelComp");
		OiiiCompInstallID oID = (OiiiCompInstallID)oTopLevelVar.getValue();

		String sTopLevel = oID.getName();
		// Component type 4 marks the top-level component as a patch set, which changes the key
		// format and the fast mode set at the end.
		if(oID.getCompType() == 4)
				bPatchSet = true;


		String sInstallType = "";
		if ( !bPatchSet )
		{
			// TL DEP_MODE
			OiisVariable oInstTypeVar = oContext.getVariable("DEP_MODE");
			sInstallType = (String) oInstTypeVar.getValue();
			// Example: top-level name A with DEP_MODE B gives the key A_B; a patch set named A
			// gives just A.
			m_sTLDepMode = sTopLevel + "_" + sInstallType;
		}
		else
		{
			m_sTLDepMode = sTopLevel;
		}
	    // Check for whether it is one of the dependency modes mentioned in the TL list.
		if ( ofcd.getFCCompDetails(m_sTLDepMode) == null )
		{
			instSession.setFastMode(0);
			m_bFastMode = false;
			return;
		}

		Object[] args = { sTopLevel, sInstallType };
		OiiolTextLogger.appendText(OiixResourceBundle.getString("S_FASTCOPY_MODE", args));
		ofcd.setTLDepMode(m_sTLDepMode);

		m_bFastMode = true;

		// Fast mode 1 for a regular top-level component, 2 for a patch set; addFastCopyPhase reads
		// 2 back to rule out the RAC case.
		if ( bPatchSet == false )
			instSession.setFastMode(1);
		else
			instSession.setFastMode(2);
	}

   /**
    * This method determines whether remote ops framework is
    * needed based on the incoming platform.
    *
    */
	private boolean isRemoteOpsNeeded()
	{
		boolean retVal = false;

		int curPlatId = OiixPlatform.getCurrentPlatform();
		int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

		switch (curPlatGroup)
		{
		  case -3:
			  retVal = true;
			  break;
		  default:
			  break;
		}

		return (retVal);
	}

	/**
	 * Runs the install: disposes the dependency engine, copies clone templates, loads make
	 * dependencies for each selected top-level component, iterates the phases, processes the
	 * deletion list and restores root.sh.
	 */
	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// Dispose the dependency engine, unless the install was interrupted.
		synchronized( m_actionsPhase.getSynchObject() )
		{
		  if(!m_actionsPhase.isInstallInterrupted())
		  {
			m_session.getDepEngine().dispose();
		  }
		}

	    //Write the data to the command log
		m_session.registerCopyLogInfo();
		// In clone mode every file under the home's templates location is copied into the home,
		// overwriting what is there, before the phases run.
		if( m_session.isCloneMode())
		{

			OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
			String sFallBackRoot = iac.getTemplatesLoc( m_session.getOHIndex() );
			File fSource = new File(sFallBackRoot);
			if( fSource.exists() )
			{
				 // use brute force, copy all the templates into the Oracle home
				OiiolTextLogger.appendText(OiixResourceBundle.getString("S_CLONE_UPDATE_ALL_TEMPLATES"),OiiolTextLogger.LOG_BASIC);
				 try
				 {
					 // Writes into ohInfo's location, so this relies on initialize having found
					 // the current home; an IOException ends the whole iteration with a localized
					 // error.
					 OiixFileOps.copyDir(fSource, new File( ohInfo.getLocation() ), true, true );
				 }
				 catch (IOException exp)
				 {
					 throw new OiifbEndIterateException(OiixResourceBundle.getString("S_ERR_CLONE_UPDATE_ALL_TEMPLATES"));
				 }
			}
		}
		OiiiCompInstallID ci[] = m_session.getSelTopLevelCompIDs();
		String xmlLoc = "";
		String Loc = "";
		String homeLoc= "";
		// A null array from the session counts as zero components, so the loop below does nothing
		// and homeLoc and m_sGenFile keep their initial values.
		int iSize = ci == null ? 0 : ci.length ;

		//the make dependencies of a patchset can be overridden through
		//the oracle.installer.overRideXML property

		String overRideMakeXML = System.getProperty("oracle.installer.overRideXML","");

		if(m_session.isCloneMode())
		{
			// Clone mode walks the top-level IDs in reverse: swapping i with iSize-i-1 for i below
			// iSize/2, so [a,b,c] becomes [c,b,a] with b left in place.
			for(int i = 0;i<iSize/2;i++)
			{
				OiiiCompInstallID tempcid = ci[i];
				ci[i] = ci[iSize-i-1];
				ci[iSize-i-1] = tempcid;
			}
		}

		for(int i = 0;i<iSize;i++)
		{
			try{

				int idx = m_session.getOHIndex();
				OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
				OiiiInstallInventory instInv = iac.getInstallInventory();
				homeLoc = instInv.getHomeLocation(idx);
				String sTempLoc = System.getProperty("oracle.installer.scratchPath");
				// Outside clone mode files come from the scratch area:
				// scratch/UserActions/<component name>/useractions.properties and
				// scratch/instantiate.xml; in clone mode from the component's XML location and
				// home/inventory/instantiate.xml.
				if (!m_session.isCloneMode())
				{
					m_sGenFile = OiixPathOps.concatPath(sTempLoc, "instantiate.xml");
					xmlLoc = OiixPathOps.concatPath(sTempLoc, "UserActions");
					xmlLoc = OiixPathOps.concatPath(xmlLoc, ci[i].getName());
					Loc= OiixPathOps.concatPath(xmlLoc, "useractions.properties");
				}
				else
				{
					xmlLoc = iac.getXMLCompFullLoc(ci[i],idx);
					Loc= OiixPathOps.concatPath(xmlLoc, "useractions.properties");
					m_sGenFile = OiixPathOps.concatPath(homeLoc, "inventory");
					m_sGenFile = OiixPathOps.concatPath(m_sGenFile, "instantiate.xml");
				}

				// Make dependencies are loaded from the first source that applies: the override
				// file for a patch set, the file named in useractions.properties, or the home's
				// makeorder.xml for a patch set.
				if(ci[i].getCompType() == 4 &&
							new File(overRideMakeXML).exists())
				{
					if(Boolean.getBoolean("oracle.installer.debug"))
						OiiolTextLogger.appendText("Reading From"+overRideMakeXML, OiiolLogger.LOG_INFO);
					OiisCompInstallation ciObj = m_session.getCompInstall(ci[i]) ;
					OiisCompContext cContext = ciObj != null ? ciObj.getContext() : null ;
					OiisMakeDepsReader mdr = new OiisMakeDepsReader(overRideMakeXML,homeLoc,true,cContext);
						mdr.loadFromFile();
				}
				else if(new File(Loc).exists())
				{
					String s_MakeDepsLoc = null;
					if(new File(Loc).exists())
					{
						Properties properties = new Properties();
						// MakeEntryXML names a file relative to the component's user-actions
						// directory; a failure reading the properties is logged and leaves the
						// name null, so nothing is loaded for this component.
						try(FileInputStream propIn = new FileInputStream(Loc)){properties.load(propIn);
							s_MakeDepsLoc = properties.getProperty("MakeEntryXML");
							if(s_MakeDepsLoc!=null)
								xmlLoc = OiixPathOps.concatPath(xmlLoc,s_MakeDepsLoc.trim());
						} catch(Exception e ){OiiolTextLogger.appendException(e);}

						if(s_MakeDepsLoc!=null )
						{
							if(Boolean.getBoolean("oracle.installer.debug"))
								OiiolTextLogger.appendText("Reading From"+xmlLoc, OiiolLogger.LOG_INFO);
							OiisCompInstallation ciObj = m_session.getCompInstall(ci[i]) ;
							OiisCompContext cContext = ciObj != null ? ciObj.getContext() : null ;
							OiisMakeDepsReader mdr = new OiisMakeDepsReader(xmlLoc,homeLoc,true,cContext);
								mdr.loadFromFile();
						}
					}
				}
				else if(ci[i].getCompType() == 4)
				{
					// A patch set without user actions falls back to makeorder.xml in the home's
					// make directory, converted to native path form; a missing file loads nothing.
					Loc= OiiiInstallAreaControl.getMakeDirForHome(homeLoc);
					Loc= OiixPathOps.concatPath(Loc,"makeorder.xml");
					Loc = OiixPathOps.getNativeForm(Loc);
					if(new File(Loc).exists())
					{
						if(Boolean.getBoolean("oracle.installer.debug"))
							OiiolTextLogger.appendText("Reading From"+Loc, OiiolLogger.LOG_INFO);
						OiisCompInstallation ciObj = m_session.getCompInstall(ci[i]) ;
						OiisCompContext cContext = ciObj != null ? ciObj.getContext() : null ;
						OiisMakeDepsReader mdr = new OiisMakeDepsReader(Loc,homeLoc,true,cContext);
							mdr.loadFromFile();
					}
				}
			}catch(IOException e){OiiolTextLogger.appendException(e);}
		}
		// homeLoc holds the value from the last loop pass; it is published in the static
		// OiisMakeConfig.sOHLoc before the phases run.
		OiisMakeConfig.sOHLoc = homeLoc;

		// Runs every phase built by initialize; its result becomes this method's return value.
		int retVal = m_installPhaseIterator.iterate(isBack);

	    // clean up the deletion file, if needed
		String loc = System.getProperty("oracle.installer.deletionFileList",null);
		if( loc != null )
		{
			String sTempLoc = System.getProperty("oracle.installer.scratchPath");
			loc =  OiixPathOps.getFileName(loc);
			loc = OiixPathOps.concatPath(sTempLoc, loc );
		  	if( new File(loc).exists() )
		  	{
				OiisFileDeletionReader fdr = new OiisFileDeletionReader( loc , homeLoc );
				try
				{
					// A load failure is ignored and whatever list the reader then holds is still
					// processed.
					fdr.loadFromFile();
				}
				catch (IOException ioe)
				{
				}
				ArrayList delFileList = fdr.getFilesToDelete() ;
				cleanUpDeleteFileList( delFileList );
			}
			else
				OiiolTextLogger.appendText("File not found at "+loc);
		}
		// Runs only when the iteration and the clean-up finished without an exception propagating.
		m_session.getPgActionsPhase().restoreRootSh();
		return retVal;
	}

	public void dispose()
	{
		// Closes the INSTALLHOME checkpoint that the setup pass opens; the iterator is null when
		// initialize never ran, hence the check.
		OUICheckPoint.close(OUICheckPoint.OUICheckPointType.INSTALLHOME);
		if(m_installPhaseIterator != null)
			m_installPhaseIterator.dispose();
	}

	/**
	 * Get the number of bytes that are involved in the copy/instantiate/relink
	 * process.
	 * @return progress bytes
	 */
	long getInstallProgressBytes()
	{
		// Zero until computeInstallProgressBytes has run.
		return m_lTotalBytesForProgress;
	}

	/**
	 * Get the cluster range for file transfer as a percentage in cluster installation.
	 * @return cluster range as a percentage of overall copy range.
	 */
	int getClusterRange()
	{
		// Zero for a non-cluster install or before computeInstallProgressBytes has run.
		return m_iClusterRange;
	}

	/**
	 * Sizes the progress bar: the dependency engine's required space, doubled for a non-shared
	 * cluster home, plus a per-action weight times the action count, scaled up for inventory
	 * saving. Example: 900 bytes, 45 actions, no cluster: action size max(10, 300/45)=10, total
	 * 900+450=1350, then 1350*100/99=1363.
	 */
	long computeInstallProgressBytes(Vector installIEs, boolean bCluster)
	{
		int nCnt = installIEs.size();
		m_nIP1FlowCount = 0;
		m_nLinkFlowCount = 0;
		m_nIP2FlowCount = 0;

		for (int i = 0; i < nCnt; i++)
		{
			OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)installIEs.elementAt(i);
			OiiiCompInstallID cid = icie.getCompInstallID();

			// Each install entry must have a component installation in the session; its context
			// provides the per-pass action counts.
			OiisCompInstallation ci = m_session.getCompInstall(cid);
			OiisCompContext cxt = ci.getContext();

			m_nIP1FlowCount += cxt.getIP1FlowCount();
			m_nLinkFlowCount += cxt.getLKPFlowCount();
			m_nIP2FlowCount += cxt.getIP2FlowCount();
		}

		// we should not show relink time on progress bar, if its disabled.
		if (!m_actionsPhase.needLinkPhase())
		{
			m_nLinkFlowCount = 0;
		}

		long lTotalBytes = m_session.getDepEngine().getTotalRequiredSpace();
		long lClusterBytes = 0;
		if (bCluster)
		{
			String sOHPath = (String)m_session.getContext().getVarValue("ORACLE_HOME");
			OiipgCFSDriveCheck oCFSDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
			// A home on a cluster file system is shared and needs no copy to other nodes, so the
			// cluster share stays zero; otherwise the whole space is counted again for the remote
			// copy.
			lClusterBytes = oCFSDriveCheck.isDriveOnCFS(sOHPath) ? 0 : lTotalBytes;
			lTotalBytes += lClusterBytes;
		}

		long lTotalFlowCount = m_nIP1FlowCount + m_nLinkFlowCount + m_nIP2FlowCount;

		if (lTotalFlowCount > 0)
		{
			// A third of the bytes is spread over all actions, with each action weighted at least
			// 10; the weight is stored as the static action size of OiifwActionsPhaseWCDE.
			long lActionBytes = lTotalBytes / 3;
			OiifwActionsPhaseWCDE.setActionSize( (int) Math.max(10, lActionBytes / lTotalFlowCount) );
			// Actions count twice when the install is a cluster one and isRemoteOpsNeeded is true
			// for this platform.
			int iFactor = (bCluster && isRemoteOpsNeeded() ) ?  2 : 1;
			lTotalBytes += (OiifwActionsPhaseWCDE.getActionSize() * lTotalFlowCount * iFactor);
		}

		// considering inventory copy factor
		int iSaveInvFactor = m_nSaveInvFactor + (bCluster ? 1 : 0);
		// Inflates the total so the saving share is that many percent of it: with factor 2,
		// 2660*100/98 gives 2714.
		lTotalBytes = (lTotalBytes * 100) / (100 - iSaveInvFactor);

		m_lTotalBytesForProgress = lTotalBytes;
		// Example: cluster bytes 1000 of a total of 2714 gives 1000*100/2714 = 36 percent.
		m_iClusterRange = (int) (bCluster ?  ((lClusterBytes * 100) / lTotalBytes) : 0);
		return lTotalBytes;
	}

	/**
	 * Common loop for the first, link and setup passes; subclasses set the phase numbers in their
	 * constructors and supply the per-component actions, the phase text and, for the first pass,
	 * disk handling.
	 */
	private abstract class OiifwComponentInstallPhaseWCCE implements OiifbWizOperation
	{
		/**
		 * m_phase is passed to the actions phase and to the XML log location; m_preReqPhase is the
		 * minimum addition phase a component needs to be processed; m_phaseTobeCompleted is
		 * written to the plan after success and required of dependencies.
		 */
		private int m_phase = -1;
		protected int m_iCurrProgressPhase=0;
		private int m_preReqPhase = -1;
		private int m_phaseTobeCompleted = -1;
		protected OiiiInstallAreaControl m_installAreaControl;
		private Vector m_vInstallInvEntries;
		private static final String DEBUG_SEPERATOR = "_";

		protected static final String START_TMD_MESSAGE = "Start of ";
		protected static final String END_TMD_MESSAGE = "End of ";

		public OiifwComponentInstallPhaseWCCE(OiiiInstallAreaControl installAreaControl, Vector icies)
		{
			m_installAreaControl = installAreaControl;
			m_vInstallInvEntries = icies;
		}

		public int getPhase()
		{
			return m_phase;
		}

		public void setPhase(int phase)
		{
			m_phase = phase;
		}
		public void setCurrentProgressPhase(int phase)
		{
			m_iCurrProgressPhase = phase;
		}

		public void setPreReqPhase(int phase)
		{
			m_preReqPhase = phase;
		}

		public void setPhaseTobeCompleted(int phase)
		{
			m_phaseTobeCompleted = phase;
		}

		/**
		 * Tells the listener which progress phase started and sets the in-progress status text for
		 * it.
		 */
		protected void startOfPhaseProgressUpdate()
		{
			m_progressListener.onStartPhase(m_iCurrProgressPhase);
			m_progressListener.setStatus(OiifrProgressPhases.getPhaseInProgressString(m_iCurrProgressPhase));
		}

		protected void endOfPhaseProgressUpdate()
		{
			m_progressListener.onDonePhase(m_iCurrProgressPhase);
		}

		/**
		 * Writes a basic-level log line naming the pass and the component's stage name.
		 */
		private void logStartOfPhase(OiiiCompInstallID cid)
		{
			String phaseStr = getPhaseString();
			StringBuffer tempBuff = new StringBuffer();
			tempBuff.append(OiixResourceBundle.getString("S_TL_START_INSTALL") +
			phaseStr + OiixResourceBundle.getString("S_TL_OF_COMP"));
			tempBuff.append(m_session.getStgCompName(cid));

			OiiolTextLogger.writeLogWithTimeAndTrace(new String(tempBuff),OiiolTextLogger.STR_LOG_BASIC);

		}

		protected void currentCompProgressUpdate(OiiiInstallCompInvEntry icie)
		{
			m_progressListener.onCurrentComponent(icie.getFullDisplayName());
		}

		public void initialize() throws OiifbEndIterateException
		{
		}

		/**
		 * Walks the install list from last to first; for each component it may set JAVA_HOME,
		 * checks disk and fast copy, skips it when not ready, runs the pass actions under a fresh
		 * XML log and records success in the plan. Returns 0 or throws OiifbEndIterateException.
		 */
		public int doOperation(boolean isBack) throws OiifbEndIterateException
		{
			// Time, memory and disk-usage messages are written only when one of the OiixDebug
			// flags is on.
			boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;

			long lTime = 0;
			Vector vVolumes = null;
			String sDebugTMDMsg = null;

			//Do TMD Msgs only when any of the time, memory or diskUsage flags is set.
			if(isDebugTMD)
			{
				vVolumes = m_session.getVolumeInfo();
				sDebugTMDMsg = START_TMD_MESSAGE + getPhaseString();
				lTime = System.currentTimeMillis();
				OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lTime, 0, vVolumes);
			}
			startOfPhaseProgressUpdate();
			// Lets the actions phase know which pass is running before any component actions
			// start.
			m_actionsPhase.setCurrentPhase(m_phase);

			OiiiCompInstallID cid = null;

			int nInstallCount = m_vInstallInvEntries.size();

			// valueSet records that a JDK, JRE or JRockit home was taken as JAVA_HOME; jrockit
			// records that the taken home was JRockit's.
			boolean valueSet=false; //This variable indicates weather JAVA_HOME is set or not, so that in future we
									// ignore the JAVA_HOME other than JRE and JDK and Also JRockit
			boolean jrockit = false; //If JAVA_HOME is set to JRockit then we want to use JAVA_HOME upon priority
									 // manner JDK, JRE then JRockit

			// The components are processed in reverse order.
			for (int ii=nInstallCount - 1; ii>= 0; ii--)
			{
				long lCurCompTime = 0;
				if(isDebugTMD)
					lCurCompTime = System.currentTimeMillis();
				try
				{
					OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)m_vInstallInvEntries.elementAt(ii);
					cid = icie.getCompInstallID();
					OiisCompInstallation ci = m_session.getCompInstall(cid);
					/**
					 * If the selected JVM is JDK then we need to overwrite the JAVA_HOME to use JDK.
					 * The reason is there are many prereq action classes which use the default JAVA_HOME for classpath.
					 * Pls note that in UI interview, the user is allowed to select different Sun JRE than shipped one.
					 * In this case we should not change the JAVA_HOME.
					 */
					if( (OiixUtil.equals(ci.getCompInstallID().getName(), ORACLE_JDK, true))||
						(OiixUtil.equals(ci.getCompInstallID().getName(), ORACLE_JRE, true) && !(valueSet && !jrockit)) )
					{
						// A JDK always takes JAVA_HOME; a JRE takes it unless a JDK or JRE already
						// did, so it may replace JRockit; JRockit takes it only when nothing was
						// set; the OUI JRE sets it without marking valueSet, so any later match
						// replaces it. Since the list runs backwards, the JDK nearest the front
						// wins.
						PropertyUtil.setJavaHomeValue(ci.getProdHome().getValueAsString());        
						valueSet = true;

					}
					else if( (OiixUtil.equals(ci.getCompInstallID().getName(), ORACLE_JROCKIT)) && !valueSet)
					{
						PropertyUtil.setJavaHomeValue(ci.getProdHome().getValueAsString());
						valueSet = true;
						jrockit = true;
					}
					else if(OiixUtil.equals(ci.getCompInstallID().getName(), OUI_JRE)&& !valueSet)
					{
						PropertyUtil.setJavaHomeValue(ci.getProdHome().getValueAsString());

					}

				    // Make sure the component's disk is available and
				    // perform the fast copy for it, if needed.
					try
					{
						// A cancel raised while making the disk available ends the iteration, with
						// exit code -4 when exitOnStopInstall is "true".
						ensureValidDiskAndPerformFastCopy(ci,icie);
					}
					catch (OiifbCancelException oce)
					{
						if(System.getProperty("oracle.installer.exitOnStopInstall", "false").equals("true"))
						{
							OiicExitCode.setExitCode(-4);
						}

						throw new OiifbEndIterateException(oce);
					}

					currentCompProgressUpdate(icie);
					logStartOfPhase(cid);

					// Outside language add-on mode a component is skipped, without changing its
					// addition phase, when it is below this pass's prerequisite or a dependency
					// has not reached this pass's target; later passes then skip it as well.
					if (!OiicPullSession.isLangAddonMode() && ((m_sessionPlan.getAdditionPhase(cid) < m_preReqPhase)
							|| !allDepsPastPhase(icie, m_phaseTobeCompleted)))
					{
						OiiolTextLogger.appendText("Skipping component :" + cid);
						OiiolTextLogger.appendText(" Has completed the interview phase "
								+ (m_sessionPlan.getAdditionPhase(cid) < m_preReqPhase));
						continue;
					}

					// Opens a new XML install log for this component and pass; it is closed right
					// after the actions, whether or not they threw.
					initInstallXMLLog(cid, icie, m_phase);
					ci.getActions().setCallBack(m_progressListener);
					// collect postprostatechange exceptions and reuse the dialog
					Exception installException = null ;
					// Exceptions from the actions are kept rather than thrown so the log can be
					// closed and the file map released first.
					try
					{
						performStateChangeActions(ci, icie);
					}
					catch(Exception e)
					{
						installException = e;
					}
					m_actionsPhase.getDeinstallLog().close();
					ci.releaseFileMap();

					// An interrupt without a cancel resets the flag, restarts progress control and
					// resumes, leaving the component's addition phase unchanged.
					if (m_actionsPhase.isInstallInterrupted() && !m_actionsPhase.isSessionCancelled())
					{
						// The install was interrupted but not cancelled: reset and resume.
						m_actionsPhase.setInstallInterrupted(false);
						m_progressControl.init();
						m_progressListener.onResume();


						continue;
					}
					else if(!handleException(installException))
					{
						m_progressListener.onResume();
				  		// Exception handled and we need to carry on.
						continue;
					}
				}
				catch (IOException ioe)
				{
					if (!handleException(ioe))
						continue;
				}

				// Reached only after success or an ignored error; the component's new addition
				// phase satisfies the next pass's prerequisite and lets later components that
				// depend on it pass allDepsPastPhase.
				m_sessionPlan.setAdditionPhase(cid, m_phaseTobeCompleted);

				if(isDebugTMD)
				{
					long lElapsedCompTime = System.currentTimeMillis();
					String sDebugCompString = cid.getName() + DEBUG_SEPERATOR + cid.getVersion().toString();
					OiixDebug.printDebugTMDMesages(sDebugCompString, lElapsedCompTime, lElapsedCompTime-lCurCompTime, vVolumes);
				}

			}

			// Clear the library class loaders, when allowed.
			if(m_session.getPgActionsPhase().canClearLibLoaders())
			{
				// Library class loaders of both kinds are cleared only when the actions phase
				// allows it.
				m_session.clearLibLoaders(1);
				m_session.clearLibLoaders(0);
			}

			if(isDebugTMD)
			{
				sDebugTMDMsg = END_TMD_MESSAGE + getPhaseString();
				long lCurTime = System.currentTimeMillis();
				OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lCurTime, lCurTime - lTime, vVolumes);
			}

			endOfPhaseProgressUpdate();
			// Logs how many files are under the jre directory of the scratch path after the pass.
			OiiolTextLogger.appendText(getPhaseString() +" JRE files in Scratch :"+OiixFileOps.countFiles(System.getProperties().getProperty("oracle.installer.scratchPath")+"/jre"));
			return 0;
		}

		public void dispose()
		{
		}

		/**
		 * Does nothing here; only the first pass checks disks and performs fast copy.
		 */
		protected void ensureValidDiskAndPerformFastCopy(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiifbCancelException, OiifbEndIterateException
		{
		}

		/**
		 * True when every dependency with a non-zero type has reached the given addition phase or
		 * has a compatible entry in the inventory, and, for a patch, when its base component has
		 * too. Since the list runs backwards, a dependency handled in the same pass must sit after
		 * the dependent in the list.
		 */
		public boolean allDepsPastPhase(OiiiCompInvEntry cie, int phase)
		{
			boolean bAllDepsPast = true;

			Vector dependees = cie.getDependees();
			int numDeps = dependees.size();

			OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
			OiiiInstallInventory instInv = iac.getInstallInventory();

			for (int i=0; i<numDeps; i++)
			{
				OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)dependees.elementAt(i);
				OiiiCompInstallID depID = depIdOh.getCompID();
				if (m_sessionPlan.getAdditionPhase(depID) < phase)
				{
					if (instInv.getCompatCompEntry(depID, depIdOh.getOHIndex()) == null)
					{
						// Dependencies of type 0 never block the component, even when missing from
						// both the plan and the inventory.
						if(depIdOh.getDepType() != 0)
						{
							bAllDepsPast = false;
							OiiolTextLogger.appendText("Dependent component failed to install before this phase :" + depID);
							break;
						}
					}
				}
			}
			// a patch also needs its base component past this phase or in the inventory
			OiiiCompInstallID id = cie.getCompInstallID();

			// Component type 2 is a patch, whose ID carries the ID of the component it applies to.
			if (id.getCompType() == 2)
			{
				OiiiCompInstallID baseId = ((OiiiPatchInstallID)id).getCompInstallID();
				if (m_sessionPlan.getAdditionPhase(baseId) < phase)
				{
					if (baseId.isAppltopComponent())
					{
						// A base component in the appltop is looked up under the session's appltop
						// index instead of the home index.
						if (instInv.getCompatCompEntry(baseId, m_session.getAppltopIndex()) == null)
						{
							bAllDepsPast = false;
						}
					}
					else
					{
						if ( instInv.getCompatCompEntry(baseId, m_session.getOHIndex()) == null )
						{
							// Fall back to the base ID recorded for the patch and adopt its version
							OiiiInstallPatchInvEntry oEntry = null;
							OiiiCompInstallID pBaseID = null;
							try
							{
								// Falls back to the base ID recorded in the patch's inventory
								// entry; when that base is in the inventory, the patch ID's base
								// and component versions are set to its version. A failed cast or
								// any other throwable counts as failure.
								oEntry = (OiiiInstallPatchInvEntry) cie;

								boolean bFail = true;
								if ( oEntry != null )
								{
									pBaseID = oEntry.getBaseID();
									if ( pBaseID != null )
									{
										OiiolTextLogger.appendText("Base component ID for Patch:" + oEntry.getBaseID());
										if ( instInv.getCompatCompEntry(pBaseID, m_session.getOHIndex() ) != null )
										{
											((OiiiPatchInstallID)id).setBaseVersion(pBaseID.getVersion());
											((OiiiPatchInstallID)id).setCompVersion(pBaseID.getVersion());
											bFail = false;
										}
									}
								}
								if ( bFail )
								{
									bAllDepsPast = false;
									OiiolTextLogger.appendText("Base component failed or not in inventory :" + baseId);
							    }
							}
							catch ( Exception ex )
							{
								bAllDepsPast = false;
								OiiolTextLogger.appendText("Base component failed or not in inventory :" + baseId);
							}
							catch ( Throwable t )
							{
								bAllDepsPast = false;
								OiiolTextLogger.appendText("Base component failed or not in inventory :" + baseId);
							}
						}
					}
				}
			}

			return bAllDepsPast;
		}

		/**
		 * Picks the log location from the component's home and inventory location, using the
		 * language add-on location in that mode, and installs a new started log on the actions
		 * phase.
		 */
		protected void initInstallXMLLog(OiiiCompInstallID cid, OiiiInstallCompInvEntry icie, int phase) throws IOException
		{
			int installOHIndex = m_session.getHomeIndex(cid);
			String xmlLogLoc = null;
	    // For language install, the log location is taken from the language XML location instead of the regular components XML location.
			if(OiicPullSession.isLangAddonMode())
				xmlLogLoc = m_installAreaControl.getLangAddonXMLLogLoc(installOHIndex, icie.getLocationInXMLInventory());
			else
				xmlLogLoc = m_installAreaControl.getXMLLogLoc(installOHIndex, icie.getLocationInXMLInventory(), getPhase());

			m_actionsPhase.setDeinstallLog(new OiiolXMLInstallLog(xmlLogLoc));

			m_actionsPhase.getDeinstallLog().startWrite();
		}

		/**
		 * Returns true when there is no exception or the user chose to ignore it, false to skip
		 * recording the component, and throws OiifbEndIterateException to end the iteration.
		 */
		protected boolean handleException(Exception installException) throws OiifbEndIterateException
		{
			boolean bProceed = true;

			if (installException != null)
			{
				// An interrupt without a cancel clears the flag and returns false at once; an
				// interrupt after a cancel becomes a cancel exception that ends the session.
				if (m_actionsPhase.isInstallInterrupted())
				{
					if (!m_actionsPhase.isSessionCancelled())
					{
						m_actionsPhase.setInstallInterrupted(false);
						bProceed = false;
						return bProceed;
					}
					else
					{
						installException = new OiifbCancelException(OiixResourceBundle.getString("S_USER_CANCEL_INS"), true);
					}
				}

				// Any other error is shown in a stop alert; alert result 1 turns it into a
				// session-ending cancel, result 2 into a cancel that skips only this component,
				// and any other result leaves it as is so the method returns true.
				if (!(installException instanceof OiifbCancelException) &&
					!(installException instanceof OiifbEndIterateException))
				{
					installException.printStackTrace();

					String title = OiixResourceBundle.getString("S_ERROR");
					String sMsg = installException.getMessage();
					if(sMsg == null || sMsg.length() == 0)
						sMsg = installException.toString();

					String[] msgArr = {sMsg};
					String message = MessageFormat.format(OiixResourceBundle.getString("S_UNSUCCESS_MSG"), msgArr);
					int result = OiifmAlert.displayAlert(title, message, OiifmAlert.ICON_STOP, 3, 2, 10);
					switch (result)
					{
						case 1: installException = new OiifbCancelException(installException.getMessage(), true);
							break;
						case 2: installException = new OiifbCancelException(installException.getMessage(), false);
							break;
						default:
							break;
					}
				}
				// A cancel that does not end the session only makes the method return false.
				if (installException instanceof OiifbCancelException)
				{
					OiifbCancelException ce = (OiifbCancelException)installException;
					if(ce.isCancelSession())
						installException = new OiifbEndIterateException(ce);
					else
						bProceed = false;
				}
				// Ending exceptions set exit code -4 when oracle.installer.exitOnStopInstall is
				// "true" before being rethrown.
				if (installException instanceof OiifbEndIterateException)
				{
					if(System.getProperty("oracle.installer.exitOnStopInstall", "false").equals("true"))
					{
						OiicExitCode.setExitCode(-4);
					}
					throw (OiifbEndIterateException)installException;
				}
			}

			return bProceed;
		}

		protected abstract String getPhaseString();

		/**
		 * In clone mode the component's SELECTED_LANGUAGES variable is set from the languages
		 * stored in its inventory entry; subclasses call this first and then run their own
		 * actions.
		 */
		protected void performStateChangeActions(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiilActionException, OiifbCancelException, IOException, OiisVarSettingException
		{
			if( m_session.isCloneMode())
			{
				// in clone mode, we will pass langs as context vars
				Vector vLangs = icie.getLanguages();
				OiisVariable varSelLangs = ci.getContext().getVariable("SELECTED_LANGUAGES");
				varSelLangs.setValue( OiixLanguage.getStringArray(vLangs) );
			}
		}
	}

	/**
	 * First pass: needs addition phase 10, marks components 20, and uses progress phase 2. It
	 * wraps the component loop with the pre-copy script, the initial fast copy and the post-copy
	 * script.
	 */
	private class OiifwComponentIP1WCCE extends OiifwComponentInstallPhaseWCCE
	{
		public OiifwComponentIP1WCCE(OiiiInstallAreaControl installAreaControl, Vector icies)
		{
			super(installAreaControl, icies);
			setPhase(1);
			setPreReqPhase(10);
			setPhaseTobeCompleted(20);
			setCurrentProgressPhase(2);
		}

		public int doOperation(boolean isBack) throws OiifbEndIterateException
		{
			execPreCopyScript();

			// In fast mode the copy for disk 1 is done before any component is processed; other
			// disks are handled per component in ensureValidDiskAndPerformFastCopy.
			if(m_bFastMode)
			{
				startOfPhaseProgressUpdate();
				m_oFastCopyPhase.initialize();
				m_oFastCopyPhase.doFastModeOperations(1);
			}

			int retVal = super.doOperation(isBack);

			// The base loop returns 0 unless it throws, so the post-copy script runs whenever the
			// loop completes.
			if(retVal == 0)
				execPostCopyScript();

			return retVal;
		}

		/**
		 * Runtime.exec splits the command on whitespace; the call blocks until the process exits
		 * and returns its exit value.
		 */
		private int runScript(String cmd) throws Exception
		{
			int exitVal = 0;
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(cmd);
			exitVal = process.waitFor();
			return exitVal;
		}

		/**
		 * Replaces %name% tokens in the script with session variable values, names lower-cased,
		 * writing to scratch/tmpScript, then copies that back over the script with mode 0744.
		 * Example: ORACLE_HOME with value /opt/h replaces %oracle_home% with /opt/h.
		 */
		private void instantiateScript (String sScriptLoc)
			throws FileNotFoundException, IOException, OiifbCancelException
		{
			String sTmpLoc = System.getProperty("oracle.installer.scratchPath");
			String sTmpFile = OiixPathOps.concatPath(sTmpLoc,"tmpScript");
			HashMap varMap = new HashMap();
			Iterator keys = m_session.getSessionContext().getVariablesMap().values().iterator();
			while (keys.hasNext())
			{
				OiisVariable oVar = (OiisVariable)keys.next();
				// Variables with a null value are left out, so their tokens stay in the script
				// unchanged.
				if(null != oVar && oVar.getValue()!=null )
					varMap.put("%"+oVar.getName().toLowerCase()+"%", oVar.getValueAsString());
			}
			OiixFileOps.instantiateFile(sScriptLoc, sTmpFile, varMap, "%");
		
			OiixFileOps.copyFile(sTmpFile, sScriptLoc, true, true, false,
			        true, "0744", null, null, null, false);

		}


		/**
		 * Executes the post copy script provided by the component
		 * and specified using property
		 * <PropertyName>postCopyScript.install.loc</PropertyName>
		 * on node in which copy operations are performed respectively.
		 *
		 */
		private void execPostCopyScript()
			throws OiifbEndIterateException
		{
			OiiiInstallInventory inv = m_session.getInstallInventory();
			String sOHLoc = inv.getHomeLocation(m_session.getOHIndex());
			// Order: suppress property, location property, clone-mode path, existence, copy,
			// instantiate, root prompt, short wait, then run with retry; any missing step input
			// just returns.
			OiiolTextLogger.appendText("Going to execute the post copy script");

		        //If the Boolean property is set then suppress the script run.
		        if(Boolean.getBoolean("oracle.installer.suppressPostCopyScript"))
		        {
				OiiolTextLogger.appendText("suppresPostCopyScript is true, so skipping the post copy script execution");
					return;
		       }
	        //Get the scripts location from the system property
			String sPostCopyScriptLoc = System.getProperty("postCopyScript.install.loc");
			OiiolTextLogger.appendText("Post copy script loc : "+sPostCopyScriptLoc);
			//If it is not provided then there is no need to run the script
			if(null == sPostCopyScriptLoc || sPostCopyScriptLoc.trim().equals(""))
				return;

			if( m_session.isCloneMode())
			{
				// In clone mode the script is taken from home/inventory/Scripts, where a previous
				// install copied it, so it is not copied again below.
				sPostCopyScriptLoc = OiixPathOps.concatPath(OiixPathOps.concatPath(sOHLoc,"inventory"),
						OiixPathOps.concatPath("Scripts",sPostCopyScriptLoc));

				OiiolTextLogger.appendText("For clone mode, Post copy script loc : "+sPostCopyScriptLoc);
			}
		        //If the script doesn't exist then continue the installation by ignoring the script
		        if(!(new File(sPostCopyScriptLoc).exists()))
		        {
				OiiolTextLogger.appendText("Post copy script loc : "+sPostCopyScriptLoc+" doesnt exist");
					return;
		       }

	        //Retrive the name of the script
			String sScriptName = OiixPathOps.getFileName(sPostCopyScriptLoc);
	        //Now we need to copy the script to the location $OH/
		       //inventory/Scripts
			String sPath = OiixPathOps.concatPath(OiixPathOps.concatPath(sOHLoc,"inventory"),
			OiixPathOps.concatPath("Scripts",sScriptName));

			try
			{
				// The copy to home/inventory/Scripts keeps the script for later clone runs; the
				// script that runs is still the one at the given location.
				if (!m_session.isCloneMode())
					OiixFileOps.copyFile(sPostCopyScriptLoc, sPath,  true, true);
				//Instantiate if specified
				if(Boolean.getBoolean("postCopyScript.install.instantiate"))
				{
				   OiiolTextLogger.appendText("Instantiating Post copy script "+sPostCopyScriptLoc);
				   instantiateScript(sPostCopyScriptLoc);
				}
			int buttons;
			//if the script needs to be run as root then run it explicitly
			if(Boolean.getBoolean("postCopyScript.install.runAsRoot"))
			{
				OiiolTextLogger.appendText(sPostCopyScriptLoc +"  to be executed as root ");
					// A silent install cannot prompt, so it prints the message naming the copied
					// script and ends the install, to be rerun after the script has been run.
					if (OiicPullSession.isSilentMode())
					{
						String msg = OiixResourceBundle.getString("S_POSTCOPY_SILENT_ROOT_MSG");
						String args[] = {sPath};
						OiiolTextLogger.writeToLogAndConsole(MessageFormat.format(msg, args));
						OiiolTextLogger.appendText("Exiting");
						throw new OiifbEndIterateException("Run Installer after the execution of the script");
					}
					else
				{
					//Prompt the user to run the script and proceed
						String args[] = {sPostCopyScriptLoc};
						String msg = MessageFormat.format(OiixResourceBundle.getString("S_POSTCOPY_GUI_ROOT_MSG"), args);
					// Alert result 1 returns without running the script; otherwise the cancel
					// handler decides: 1 ends the install, 4 returns without running, other
					// results fall through and run it.
					int retVal = OiifmAlert.displayAlert(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_WARNING"),
								msg, OiifmAlert.ICON_INFORMATION, 5, 1, 10);
						if(1 == retVal)
							return;
					int retval;
					buttons= 4 | 1;
						OiicInstallCancelHandler cancel = 
					OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(buttons, "", 0);
					retval = cancel.doCancelOperation();
					switch(retval)
					{
					case 1:
							OiiolTextLogger.appendText("Run installer with -suppressPostCopyScript option to"+
					"suppress the script execution");
							throw new OiifbEndIterateException("Installation cancelled by the user");
					case 4:
							return;
					}    
				}
			}
			//wait a bit for some time for the file to settle
				try{ Thread.sleep(100); }
				catch (InterruptedException ie){OiiolTextLogger.appendException(ie);}
	       //build the command
			String sShellPath = System.getProperty("postCopyScript.install.shellPath");
			// The shell path property, when not blank, is prefixed to the script path; otherwise
			// the script is run directly.
			String cmd;
			if(null != sShellPath && sShellPath.trim().length() > 0)
				cmd = sShellPath+" "+sPostCopyScriptLoc;
			else
				cmd= sPostCopyScriptLoc;

			OiiolTextLogger.appendText("executing PostCopyScript");
				OiiolTextLogger.appendText(cmd);
				boolean retry = false;
				// A launch exception leaves the exit value 0, so only the retry dialog decides; a
				// non-zero exit ends a silent install or asks the user to retry or ignore.
				do
				{
					int exitVal = 0;
					try
					{
						retry = false;
						exitVal = runScript(cmd);
					}
					catch(Exception e)
					{
						//Some exception when running the script
						OiiolTextLogger.appendException(e);
						buttons= 2 | 4;
						retry=showRetryDialog(buttons,"Error in execution of script "+e.getMessage());
					}
					if(0 != exitVal)
					{
						if (OiicPullSession.isSilentMode())
					{
							OiiolTextLogger.writeToLogAndConsole("Error in execution of the postCopyScript");
							OiiolTextLogger.writeToLogAndConsole("Exiting");
						throw new OiifbEndIterateException("Execution of postcopy script failed");
					}
					else
					{
							buttons= 2 | 4;
							retry=showRetryDialog(buttons,"Error in execution of script");
					}
					}
				}while(retry);
			}
		    //Ignore the exception and proceed so that we donot exit without doing InventoryActions
			catch(FileNotFoundException fnfe){OiiolTextLogger.appendException(fnfe);}
			catch(IOException ioe){OiiolTextLogger.appendException(ioe);}
			catch(OiifbCancelException ce){OiiolTextLogger.appendException(ce);}
		}

		/**
		 * Executes the pre copy script provided by the component
		 * and specified using property
		 * <PropertyName>preCopyScript.install.loc</PropertyName>
		 * on node in which copy operations are performed respectively.
		 *
		 */
		private void execPreCopyScript()
			throws OiifbEndIterateException
		{

		    //If the Boolean property is set then suppress the script run.
			if(Boolean.getBoolean("oracle.installer.suppressPreCopyScript"))
				return;

	        //Get the scripts location from the system property
			String sPreCopyScriptLoc = System.getProperty("preCopyScript.install.loc");

		    //If it is not provided then there is no need to run the script
			if(null == sPreCopyScriptLoc || sPreCopyScriptLoc.trim().equals(""))
				return;

	        //If the script doesn't exist then continue the installation by ignoring the script
			if(!(new File(sPreCopyScriptLoc).exists()))
				return;

	        //Retrive the name of the script
			String sScriptName = OiixPathOps.getFileName(sPreCopyScriptLoc);

	        //Now we need to copy the script to the location $OH/
	       	//inventory/Scripts
			OiiiInstallInventory inv = m_session.getInstallInventory();
			// The pre-copy script is copied into home/inventory/Scripts after instantiation, so
			// the stored copy has the variables filled in.
			String sOHLoc = inv.getHomeLocation(m_session.getOHIndex());
			String sPath = OiixPathOps.concatPath(OiixPathOps.concatPath(sOHLoc,"inventory"),
				OiixPathOps.concatPath("Scripts",sScriptName));

			try
			{
				//first instantiate if needed.
				if(Boolean.getBoolean("preCopyScript.install.instantiate"))
				{
					instantiateScript(sPreCopyScriptLoc);
				}
				OiixFileOps.copyFile(sPreCopyScriptLoc, sPath,  true, true);
				//if the script needs to be run as root then run it explicitly
				if(Boolean.getBoolean("preCopyScript.install.runAsRoot"))
				{
					// Same root handling as the post-copy script: a silent install prints the
					// message and ends, a GUI install prompts and may skip the run or end the
					// install.
					if (OiicPullSession.isSilentMode())
						{
						String msg = OiixResourceBundle.getString("S_PRECOPY_SILENT_ROOT_MSG");
						String args[] = {sPath};
						OiiolTextLogger.writeToLogAndConsole(MessageFormat.format(msg, args));
						OiiolTextLogger.appendText("Exiting");
							throw new OiifbEndIterateException("Run Installer after the execution of the script");
						}
						else
						{
					//Prompt the user to run the script and proceed
							String args[] = {sPreCopyScriptLoc};
							String msg = MessageFormat.format(OiixResourceBundle.getString("S_PRECOPY_GUI_ROOT_MSG"), args);
						int retVal = OiifmAlert.displayAlert(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_WARNING"),
									msg, OiifmAlert.ICON_INFORMATION, 5, 1, 10);
							if(1 == retVal)
								return;
							int retval,buttons;
							buttons= 4 | 1;
							OiicInstallCancelHandler cancel = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(buttons, "", 0);
							retval = cancel.doCancelOperation();
							switch(retval)
							{
							case 1:
								OiiolTextLogger.appendText("Run installer with -suppressPreCopyScript option to"+
							"suppress the script execution");
								throw new OiifbEndIterateException("Installation cancelled by the user");
							case 4:
								return;
							}
						}
					}
				//build the command
				String sShellPath = System.getProperty("preCopyScript.install.shellPath");
				// Runs the script at its original location, with the optional shell prefix and the
				// same retry loop as the post-copy script.
				String cmd;
				if(null != sShellPath && sShellPath.trim().length() > 0)
					cmd = sShellPath+" "+sPreCopyScriptLoc;
				else
					cmd= sPreCopyScriptLoc;

				OiiolTextLogger.appendText("executing preCopyScript");
				OiiolTextLogger.appendText(cmd);
				boolean retry = false;
				do
				{
					int exitVal = 0;
					try
					{
						retry = false;
						exitVal = runScript(cmd);
					}
					catch(Exception e)
					{
						//Some exception when running the script
						OiiolTextLogger.appendException(e);
						int buttons = 2 | 4;
						retry=showRetryDialog(buttons,"Error in execution of script "+e.getMessage());
					}
					if(0 != exitVal)
					{
						if (OiicPullSession.isSilentMode())
						{
							OiiolTextLogger.writeToLogAndConsole("Error in execution of the preCopyScript");
							OiiolTextLogger.writeToLogAndConsole("Exiting");
							throw new OiifbEndIterateException("Execution of precopy script failed");
					}
					else
					{
							int buttons = 2 | 4;
							retry=showRetryDialog(buttons,"Error in execution of script");
					}
					}
				}while(retry);
			}
			//Ignore the exception and proceed so that we donot exit without doing InventoryActions
			catch(FileNotFoundException fnfe){OiiolTextLogger.appendException(fnfe);}
			catch(IOException ioe){OiiolTextLogger.appendException(ioe);}
			catch(OiifbCancelException ce){OiiolTextLogger.appendException(ce);}
		}
		/**
		 * This function asks user whether to retry/ignore depending upon 
		 * buttonNumbers passed and returns true for retry
		 * and false for ignore
		 * @return boolean
		 * @param buttonOps - number of buttons
		 * @param prompt - prompt to be shown
		 */

		private boolean showRetryDialog (int buttonOps, String prompt) throws OiifbEndIterateException
		{
			// Shows a modal retry dialog: 2 means retry, 4 ignore, 16 and 32 end the iteration
			// with the prompt as message; any other result, or a failure showing the dialog, means
			// no retry.
			int userInput = 0;
			boolean retry = false;
			try
			{
				// Displaying retry prompts as a modal panel

			 OiifbIRetry actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(prompt,
					buttonOps, 1);
				userInput = actionDlg.doModal();
				actionDlg = null;
				// ensuring that the window is closed properly
				Thread.yield();
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
			}
			switch (userInput)
			{
				case 2:
					retry = true;
					break;
				case 4:
					retry = false;
					break;
				case 16: {
					throw new OiifbEndIterateException(prompt);
				}
				case 32:throw new OiifbEndIterateException(prompt);

			}
			return retry;
		}
		/**
		 * Runs the base clone-mode step, then the pre, main and post state-change actions, then
		 * lets the component drop objects not needed after pass 1, keeping link data when a link
		 * pass will run.
		 */
		protected void performStateChangeActions(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiilActionException, OiifbCancelException, IOException, OiisVarSettingException
		{
			super.performStateChangeActions(ci, icie);

			OiisCompActions oCompActions = ci.getActions();
			if (oCompActions != null)
			{
				oCompActions.preStateChangeActions();
				oCompActions.stateChangeActions();
				oCompActions.postStateChangeActions();
			}
			ci.disposeUnusedObjects(1,
									m_actionsPhase.needLinkPhase());
		}

		/**
		 * In fast mode and install mode, a component on a disk other than the current one triggers
		 * a copy of that disk unless it was already copied; the disk is first made available and
		 * its root becomes the source stage.
		 */
		protected void ensureValidDiskAndPerformFastCopy(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiifbCancelException, OiifbEndIterateException
		{
			if (m_bFastMode && m_session.isInstallMode())
			{
				OiicInstallSession instSession = (OiicInstallSession)m_session;
				int nCompDisk = ci.getDiskNumber();
				if (instSession.getCurrentDiskNumber() != nCompDisk )
				{
					OiijFastCopyData ofmd = instSession.getFastCopyData();
					if (ofmd.isFastCopyDone(nCompDisk))
						return;

			    // Check for the disk availability
					OiisCompActions oCompActions = ci.getActions();
					oCompActions.ensureValidDisk(nCompDisk);
					try
					{
					// source root of the disk holding this component
						m_oFastCopyPhase.setSourceStage(instSession.getSourceAccess().getDiskSourceRoot(nCompDisk));
					}
					catch (IOException ioe)
					{
						throw new OiifbEndIterateException(ioe);
					}

					boolean bLastDisk = (nCompDisk == ofmd.getMaxDiskNumber()) ? true : false;
					// The last disk adds bit 0x20 to the mode, giving 134 | 0x20 = 166; other
					// disks use 134.
					int nMode = 134;

					if (bLastDisk)
						nMode |= 0x20;

					m_oFastCopyPhase.setMode(nMode);
					m_oFastCopyPhase.doFastModeOperations(nCompDisk);
				}
				return;
			}
		}

		public String getPhaseString()
		{
			return OiixResourceBundle.getString("S_TL_PH_1");
		}
	}

	/**
	 * Setup pass: marks components 40 and uses progress phase 8. It needs 20, or 30 when a link
	 * pass runs, so components the link pass skipped are skipped here too.
	 */
	private class OiifwComponentIP2WCCE extends OiifwComponentInstallPhaseWCCE
	{
		/**
		 * Instantiate entries read from the generated file; null when the file was absent, and
		 * then no file instantiation is done.
		 */
		private ArrayList m_vInstantiates = null;
		public OiifwComponentIP2WCCE(OiiiInstallAreaControl installAreaControl, Vector icies)
		{
			super(installAreaControl, icies);
			setPhase(8);
			int preReqPhase=20;
			if(m_actionsPhase.needLinkPhase())
				preReqPhase+=10;
			setPreReqPhase(preReqPhase);
			setPhaseTobeCompleted(40);
			setCurrentProgressPhase(8);
		}

		/**
		 * Opens the INSTALLHOME checkpoint, reads the Windows actions, loads the instantiate list,
		 * runs the component loop, adjusts library names on platform 421, then saves the
		 * checkpoint.
		 */
		public int doOperation(boolean isBack) throws OiifbEndIterateException
		{
		OUICheckPoint.initialize(OUICheckPoint.OUICheckPointType.INSTALLHOME);

		// Windows actions are read from the source outside clone mode and from the installed
		// inventory of the current home in clone mode.
		if (!m_session.isCloneMode())
			OiilWinActionsInstall.readWinActions( m_session.getSourceAccess() );
		else
		{
			OiilWinActionsInstall.setCloneMode(true);
			OiilWinActionsInstall.readWinActions(m_session.getInstallInventory(), m_session.getOHIndex());
		}

		// A load failure is logged, and the list the reader then holds is still used and shared
		// with the session.
		if (m_sGenFile != null && new File(m_sGenFile).exists())
		{
			if(Boolean.getBoolean("oracle.installer.debug"))
				OiiolTextLogger.appendText("Reading From"+m_sGenFile, OiiolLogger.LOG_INFO);
			OiisGenActionsReader genReader = new OiisGenActionsReader(m_sGenFile, true);
			try
			{
				genReader.loadFromFile();
			}
			catch(IOException e)
			{
				String[] args = {m_sGenFile, e.getMessage()};
				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
				"S_INSTANTIATEFILE_UNABLE_TO_LOAD_XML",args),OiiolLogger.LOG_INFO);

			}
			m_vInstantiates = genReader.getListInstantiates();
			m_session.setListInstantiates(m_vInstantiates);
		}

		int iprevRet = super.doOperation(isBack);

			//Correct the shared and static libs
			if (OiixPlatform.getCurrentPlatform() == 421)
				changeDynamicSharedInstallNames();
				
		// Saved only after the loop returned; if it throws, the checkpoint is not saved.
		OUICheckPoint.save(OUICheckPoint.OUICheckPointType.INSTALLHOME, null);

		return iprevRet;
	}

		//Corrects the install names of the shared libs and static libs
	 private void changeDynamicSharedInstallNames()
	  {
		  // Runs install_name.pl from the library location with the home as its argument through a
		  // system call; any failure is printed and the install goes on.
		  OiisVariable oHomeVar = m_session.getSessionContext().getVariable("ORACLE_HOME");
		  String sHome = (String) oHomeVar.getValue();
			
		  String libLoc = System.getProperty("oracle.installer.library_loc");
		  String sLibPath = OiixPathOps.getAbsolutePath(libLoc);
		  String toLoad = OiixPathOps.concatPath(sLibPath,"install_name.pl");
		  String cmd = toLoad + "  " + sHome;
		  
		  try
		  {
		     OiipuUnixOps.sysFunction(cmd);
		  } 
		  catch (Exception e)
		  {
		     e.printStackTrace();
		  } 
	  }

		/**
		 * Order per component: Windows actions, pre phase-2 actions, instantiation of entries
		 * whose component ID matches, main and post actions, object disposal, then the context XML
		 * and the config log.
		 */
		protected void performStateChangeActions(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiilActionException, OiifbCancelException, IOException, OiisVarSettingException
		{
			super.performStateChangeActions(ci, icie);

			execWinActions(ci);

			OiisCompActions oCompActions = ci.getActions();
			if (oCompActions != null)
			{
				oCompActions.preStateChangePhase2Actions();
				// file instantiation is done after the pre state change actions
				if(m_vInstantiates != null )
				{
					OiixInstantiateOps inst = new OiixInstantiateOps();

					for(int idx =0; idx < m_vInstantiates.size(); idx++)
					{
						OiisInstantiateInfo info = (OiisInstantiateInfo)m_vInstantiates.get(idx);
						if(icie.getCompInstallID().equals(info.getCompInstallId()))
						{
							inst.instantiate(info, ci, m_session, m_progressListener);
						}
					}
				}
				oCompActions.stateChangePhase2Actions();
				oCompActions.postStateChangePhase2Actions();
			}
			ci.disposeUnusedObjects(8);			
			
			//save the context after the ip2 phase of installation
			int installOHIndex = m_session.getHomeIndex(icie.getCompInstallID());
			// Failures writing the context XML or the config log are printed or logged and do not
			// stop the component.
			try{
				String sContextXMLPath =  m_installAreaControl.getXMLContextLoc(installOHIndex, icie.getLocationInXMLInventory());
				ci.getContext().writeXMLContext(sContextXMLPath);
			} catch(Exception e) {
				e.printStackTrace();
			}
			//store the config log in the central inventory
			try {
				OiiiInventoryHelper.writeXMLConfigLog(installOHIndex,ci,icie);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				String sMessage = OiixResourceBundle.getString("S_ERROR_CONFIG_LOG");
				String[] vArgs = {icie.getFullDisplayName(), ioe.getMessage()};
				sMessage = MessageFormat.format(sMessage, vArgs);
				OiiolTextLogger.appendText(sMessage, OiiolTextLogger.LOG_BASIC);
			}
		}

		/**
		 * Runs the Windows actions read in doOperation for this component with its context.
		 */
		private void execWinActions(OiisCompInstallation ci) throws OiifbCancelException
	  {
		  OiiiCompInstallID cid = ci.getCompInstallID() ;
		  OiisCompContext context = ci.getContext() ;
		  OiilWinActionsInstall installWinActions = new OiilWinActionsInstall() ;
		  installWinActions.runActions(cid, context) ;
	  }

		public String getPhaseString()
		{
			return OiixResourceBundle.getString("S_TL_PH_2");
		}
	}

	/**
	 * Link pass: needs addition phase 20, marks components 30 and uses progress phase 4. After the
	 * per-component link actions it relinks once for the whole session.
	 */
	private class OiifwComponentLinkWCCE extends OiifwComponentInstallPhaseWCCE
	{
		public OiifwComponentLinkWCCE(OiiiInstallAreaControl installAreaControl, Vector icies)
		{
			super(installAreaControl, icies);
			setPhase(2);
			setPreReqPhase(20);
			setPhaseTobeCompleted(30);
			setCurrentProgressPhase(4);
		}

		public int doOperation(boolean isBack) throws OiifbEndIterateException
		{
			// The base loop's end-of-phase call resolves to the override below, which only sets
			// the status text, so the phase is not reported done before the relink.
			super.doOperation(isBack);
			try
			{
				boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE;

				long lTime = 0;
				Vector vVolumes = null;
				String sDebugTMDMsg = null;

				if(isDebugTMD)
				{
					vVolumes = m_session.getVolumeInfo();
					sDebugTMDMsg = START_TMD_MESSAGE + getRelinkPhaseString();
					lTime = System.currentTimeMillis();
					OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lTime, 0, vVolumes);
				}

				// Relinks with the session and reports progress through the shared listener;
				// errors go to handleException, and a false result resumes progress.
				OiisRelinkActions link = new OiisRelinkActions();
				link.init(m_session);
				link.setCallBack(m_progressListener);
				link.doReLink();

				if(isDebugTMD)
				{
					sDebugTMDMsg = END_TMD_MESSAGE + getRelinkPhaseString();
					long lCurTime = System.currentTimeMillis();
					OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lCurTime, lCurTime - lTime, vVolumes);
				}
			}
			catch (Exception e)
			{
				if (!handleException(e))
					m_progressListener.onResume();
			}
			// Reports the phase done only after the relink; the method returns 0 whatever the loop
			// or relink did, unless an exception ends the iteration.
			endOfPhaseProgressUpdate(true);
			return 0;
		}

		/**
		 * Runs the base clone-mode step, then the pre, main and post link actions, then drops
		 * objects not needed after the link pass.
		 */
		protected void performStateChangeActions(OiisCompInstallation ci, OiiiInstallCompInvEntry icie)
			throws OiilActionException, OiifbCancelException, IOException, OiisVarSettingException
		{
			super.performStateChangeActions(ci, icie);
			OiisCompActions oCompActions = ci.getActions();
			if (oCompActions != null)
			{
				oCompActions.preStateChangePhaseLinkActions();
				oCompActions.stateChangePhaseLinkActions();
				oCompActions.postStateChangePhaseLinkActions();
			}
			ci.disposeUnusedObjects(2);
		}

		public String getPhaseString()
		{
			return OiixResourceBundle.getString("S_TL_PH_LINK");
		}

    /**
    * To be used TMD messages.
    */
    public String getRelinkPhaseString()
    {
      return "Relink Phase";
    }

    @Override  
    protected void endOfPhaseProgressUpdate()
    {
		endOfPhaseProgressUpdate( false );
	}

    /**
     * true reports the phase done to the listener; false only resets the in-progress status text.
     */
    private void endOfPhaseProgressUpdate( boolean bDoneRelink )
	{
		if (bDoneRelink)
		{
			super.endOfPhaseProgressUpdate();
        }
		else
		{
			m_progressListener.setStatus(OiifrProgressPhases.getPhaseInProgressString(m_iCurrProgressPhase));
		}
	}
	}

	/**
	 * Reads MSVCREDIST_INSTALL from oraparam.ini; when it is "true" and both location and flags
	 * are set, stores them as system properties and spawns the VC8 command line, logging any spawn
	 * failure.
	 */
	private void isVC8Installed()
	{
		String MSVCREDIST_INSTALL = OiixOraparam.getOraparamProfileString("MSVCREDIST_INSTALL", "false");
		String cmdToRun = "";

		if (MSVCREDIST_INSTALL.equalsIgnoreCase("true"))
		{
			String MSVCREDIST_LOC =  OiixOraparam.getOraparamProfileString("MSVCREDIST_LOC", null);
			String MSVCREDIST_FLAGS =  OiixOraparam.getOraparamProfileString("MSVCREDIST_FLAGS", null);

			if ((MSVCREDIST_FLAGS != null )&& (MSVCREDIST_LOC != null))
			{
				OiixFunctionOps.setSystemProperty("oracle.installer.msvcredist_flags",MSVCREDIST_FLAGS);
				OiixFunctionOps.setSystemProperty("oracle.installer.msvcredist_loc",MSVCREDIST_LOC);
				OiixFunctionOps.setSystemProperty("oracle.installer.msvcredist_install","true");

				// With no command line available, the properties stay set but nothing is spawned.
				if(OiixUtilityOps.geVC8CommandLine() == null)
				{
					OiiolTextLogger.appendText("OUI not installing VC8 as commandline is not available for VC8 runtime");
				}
				else
				{
					cmdToRun = OiixUtilityOps.geVC8CommandLine();
					OiiolTextLogger.appendText("OUI using runAnyCmdOnNodes functionality from srvm to install VC8 runtime on this node.");
					OiiolTextLogger.appendText("command to run is  " +cmdToRun);
					try
					{
						OiixSpawnOps.spawn( cmdToRun );
					}
					catch( OiixSpawnException ose )
					{
						OiiolTextLogger.appendException( ose );
					}
				}
			}
			else
			{
				OiiolTextLogger.appendText("MSVCREDIST_INSTALL is set true from oraparam.ini but the location of exe and flag not found. Not installing VC8 runtime now.");
			}
		}
	}
}
