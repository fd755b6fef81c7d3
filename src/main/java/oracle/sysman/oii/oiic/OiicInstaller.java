/*
 * Serves as the installer's entry point and singleton application: it parses the command line into
 * system properties, chooses a session type and drives that session through OiicSessionWrapper.
 * runInstaller runs these steps in order: processCommandLine, scratch location setup, hand-off to
 * the detach or attach inventory apps, then banner, help and response-file checks. After those it
 * calls getInterfaceManager, init and run, and finally dispose and the exit operations. updateHome
 * repeats the init, run and dispose sequence for a Clone session from a variables map. Most
 * failures end as exit code -1 in OiicExitCode, which main passes to System.exit through
 * exitSession.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiix.OiixCipher;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;

public class OiicInstaller extends OiicBaseApp {
	
	/**
	 * These session type names are written to oracle.installer.sessionType; processCommandLine
	 * never picks Stage or Upgrade.
	 */
	public static final String STAGE_SESSION = "Stage";
	public static final String INSTALL_SESSION = "Install";
	public static final String DEINSTALL_SESSION = "DeInstall";
	public static final String CLONE_SESSION = "Clone";
	public static final String ADDNODE_SESSION = "AddNode";
	public static final String LANGADDON_SESSION = "LangAddon";
	public static final String UPGRADE_SESSION = "Upgrade";

    private OiicSessionInterfaceManager   m_oSessionInterfaceManager = null;

	private final static boolean s_debug = false;
	private final static int s_debugCategory = 4;

	/**
	 * This static field is set by init and read by run, dispose and getSessionWrapper.
	 */
	private static OiicSessionWrapper m_sessionWrapper;

    /**
     * Cleared when an inventory app takes over in runInstaller.
     */
    private static OiicInstaller s_oiicInstaller = null;
    
    private static final String appName = "oui";
    OiifbLinearIterator iter;

    private OiicInstaller() {
        super(appName);
    }

    private OiicInstaller(String app) {
        super(app);
    }

    /**
     * Creates the singleton on first call, while getHandleToOiicInstaller only returns it and may
     * give null.
     */
    public static OiicInstaller getOiicInstallerInstance() {
    	if(s_oiicInstaller==null) {
    		s_oiicInstaller = new OiicInstaller();
    	}
    	return s_oiicInstaller;
    }
    
    public static OiicInstaller getHandleToOiicInstaller() {
    	return s_oiicInstaller;
    }
    
    /**
     * Copies every parsed command line property into the system properties and drops the same name
     * from the defaults-overridden set.
     */
    private void putCmdArgsIntoSystemProperty() {
        Properties props = this.getCmdProps();
    	Properties defProps = this.getDefaultsOverriden();
        Properties sysProps = System.getProperties();
        String propName;
        for (Enumeration e=props.propertyNames();e.hasMoreElements();) {
        	propName = (String)e.nextElement();
        	 sysProps.put(propName,props.get(propName));
        	 defProps.remove(propName);
        }
    }

    /**
     * PRINT_TIME is on when either printtime or printtimeverbose is true. Boolean.getBoolean reads
     * system properties, so this must follow putCmdArgsIntoSystemProperty.
     */
    public static void setDebugProps() {
		OiixDebug.PRINT_MEMORY        = Boolean.getBoolean("oracle.installer.printmemory");
		OiixDebug.PRINT_DISKUSAGE     = Boolean.getBoolean("oracle.installer.printdiskusage");
		OiixDebug.PRINT_VERBOSETIME   = Boolean.getBoolean("oracle.installer.printtimeverbose");
		OiixDebug.PRINT_TIME          = Boolean.getBoolean("oracle.installer.printtime")||
										Boolean.getBoolean("oracle.installer.printtimeverbose");
    }

    public OiicSessionInterfaceManager getInterfaceManager() {
    	if (m_oSessionInterfaceManager == null) {
    		m_oSessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
    	}
    	return m_oSessionInterfaceManager;
    }

	/**
	 * Always works on the singleton. The interface manager is obtained through getInterfaceManager,
	 * which creates it when it does not exist yet.
	 */
	void init(boolean bRepeat) throws OiifbEndIterateException {
        OiicInstaller o_oiicInstaller = getOiicInstallerInstance();
        try {
		    // Invalid arguments stop the run before any session exists: the splash is hidden and
		    // the message names the bad arguments and the executable.
		    if(o_oiicInstaller.anyInvalidArgsFound())
		    {
		    	o_oiicInstaller.getInterfaceManager().hideSplashScr();
				Object[] args = { o_oiicInstaller.getInvalidCommandLineArgsList() , o_oiicInstaller.getAppExecutableName() };
				String sMessage = OiixResourceBundle.getString("S_INVALID_COMMANDLINE_ARGS", args);	
				throw new OiifbEndIterateException(sMessage);
		    }
		    // The wrapper is registered as the session proxy only after its duplicate streams are
		    // set up.
		    m_sessionWrapper = new OiicSessionWrapper(this, bRepeat);
		    m_sessionWrapper.setupDuplicateStreams();
		    OiicSessionProvider.setSessionProxy(m_sessionWrapper);
        }
        catch(OiifbEndIterateException fe) {
        	// In silent mode the message also goes to the console. The alert is shown in both
        	// modes, and the rethrow lets runInstaller set exit code -1.
        	if(OiicPullSession.isSilentMode()) {
            	OiiolTextLogger.writeMessageToConsole(fe.getMessage());  
        	}
        	//display the error
        	oracle.sysman.oii.oiif.oiifm.OiifmAlert.displayError(fe.getMessage());
            throw fe;
        }	
	}

	public static OiicSessionWrapper getSessionWrapper() {
		return m_sessionWrapper;
	}

	void run() {
		try {
			oracle.sysman.oii.oiix.OiixPlatform.logPlatformDetails(oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
			// The wrapper is initialized before doOperation, and the session type is traced only
			// at LOG_TRACE or above.
			m_sessionWrapper.initialize();
			if (oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogLevel() >= oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_TRACE)
				oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeLogWithTimeAndTrace("The current session type is :" +System.getProperty("oracle.installer.sessionType"),oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.STR_LOG_TRACE);
			// An end-of-iteration exception ends the session; it has failed, which the exit code
			// tells.
			m_sessionWrapper.doOperation(false);
		} catch (OiifbEndIterateException fe) {
			OiicExitCode.setExitCode(-1);
		}
	}
	
	public void dispose () {
		if(m_oSessionInterfaceManager != null)
			m_oSessionInterfaceManager.dispose();
		// the next run (updateHome may be called again) takes the fresh manager the sessions use
		m_oSessionInterfaceManager = null;
		// m_sessionWrapper is disposed but stays referenced in the static field.
		if(m_sessionWrapper != null)
			m_sessionWrapper.dispose();
	}


	@Override
	protected String getSystemPropertyPrefix(){
		return "oracle.installer.";
	}

	@Override
	public void processCommandLine(String[] args) {
		String cmdDeins;
		boolean bDeinstall;
		String cmdClone;
		boolean bClone;
		boolean bAddNode;
		boolean bLangAddon;
		String sessionType;


		processCmdLine(args);
		putCmdArgsIntoSystemProperty();

		//load installPropFile if passed as command line
		String location = System.getProperty("oracle.installer.installprops");
		// A blank or all-whitespace installprops value is ignored, and altInstallProps is set only
		// when the load reports success.
		if( location != null) {
			location = location.trim();
			if(location.length() != 0) {
				if( loadInstallPropertiesFile(location) ){
					altInstallProps = true;			
				}
			} 
		}

		// set to true for timings during install operation
		setAdditionalProperties();
		setDebugProps();
	
		// The value read here is overwritten in every branch below.
		sessionType = System.getProperty("oracle.installer.sessionType");

		cmdDeins = System.getProperty("oracle.installer.deinstall");
		bDeinstall = cmdDeins.equalsIgnoreCase("true");

		cmdClone = System.getProperty("oracle.installer.clone");
		bClone = cmdClone.equalsIgnoreCase("true");

		bAddNode = Boolean.getBoolean("oracle.installer.addNode");

		bLangAddon = Boolean.getBoolean("oracle.installer.addLangs");
		
		// The order decides precedence: deinstall, clone, addNode, addLangs, otherwise Install.
		// For example, with both deinstall and clone set to true the type becomes DeInstall.
		if(bDeinstall)
			sessionType=DEINSTALL_SESSION;
		else if (bClone)
			sessionType=CLONE_SESSION;
		else if (bAddNode)
			sessionType=ADDNODE_SESSION;
		else if (bLangAddon)
			sessionType=LANGADDON_SESSION;
		else {
			if(OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiicInstaller::Setting sessionType to Install");
			sessionType=INSTALL_SESSION;
		}
		System.setProperty("oracle.installer.sessionType",sessionType);
		
		boolean bOneClick;
		bOneClick = Boolean.getBoolean("oracle.installer.oneclick");
		
		// Errors while handling one-click passwords are printed and ignored, so command line
		// processing still completes.
		if(bOneClick)
		{
			try {
			processOneclickPasswords();
		}
			catch(Throwable t) {
				t.printStackTrace();
			}

		}



	}

	public void exitSession()
	{
		// On platforms in group -1 the process exits at once, without the silent-mode wait.
		if(OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
			System.exit(OiicExitCode.getExitCode());
		// wait for key press for silent mode
		if(OiicPullSession.isSilentMode() && (Boolean.getBoolean("oracle.installer.wait")))
		{
			OiiolTextLogger.writeMessageToConsole(OiixResourceBundle.getString("S_EXIT_CONTINUE"));
			try
			{
				System.in.read(); 
			} catch(Exception e)
			{
				;
			}
		}
		System.exit(OiicExitCode.getExitCode());

	}

	/*---------------------------- clone process invocation methods ---------------------*/
	
	public static int updateHome(HashMap hmCloneVars , boolean bSilent) throws OiifbEndIterateException
	{
		// Forces a silent or interactive run from the argument, turns console on only when it is
		// unset, and feeds each map entry into the command line table. processCommandLine is never
		// called on this path.
		if(bSilent)
			System.setProperty("oracle.installer.silent", "true");
		else
			System.setProperty("oracle.installer.silent", "false");
		
		String sConsole = System.getProperty("oracle.installer.console");
		
		if(sConsole == null)
			System.setProperty("oracle.installer.console", "true");
		
		OiicInstaller installer = getOiicInstallerInstance();
		
		if(hmCloneVars != null)
		{
			Iterator oKeys = hmCloneVars.keySet().iterator();
			while(oKeys.hasNext())
			{
				String sKey = (String)oKeys.next();
				String sValue = (String)hmCloneVars.get(sKey);
				installer.addToCommandLineTable(sKey,sValue);
			}
			
		}
		
		System.setProperty("oracle.installer.sessionType", "Clone");
		System.setProperty("oracle.installer.splash", "false");
		
		//set all the default/additional properties ...
		installer.setAdditionalProperties();
		
		try
		{
			// The scratch location is named after the clone session's output file, and an
			// IOException becomes OiifbEndIterateException.
			OiipgBootstrap.initScratchLoc(OiicCloneSession.getOutStreamFileName());				
		}
		catch(IOException e) {
				throw new OiifbEndIterateException(e);
		}
		
		installer.init(false);
		installer.run();
		
		installer.dispose();
		
		// Returns the exit code instead of exiting, so the calling process keeps running.
		return OiicExitCode.getExitCode();		
	}
	
    public static void main (String[] args)
    {
    	OiicInstaller o_oiicInstaller = getOiicInstallerInstance();
	
		try{
			o_oiicInstaller.runInstaller(args);
			// exitSession ends the JVM through System.exit with the recorded exit code.
			o_oiicInstaller.exitSession();
		} catch(Exception e){
			e.printStackTrace();
		}
    }

    public int runInstaller (String[] args)
    {
		try
		{
			
			processCommandLine(args);
			// Without a launcher that made the scratch location, it is made here.
			if (System.getProperty("oracle.installer.scratchPath") == null)
				OiipgBootstrap.initScratchLoc("OraInstall");
			setJREScratchDirectories();				
			// -attachHome, -detachHome and -updateNodeList are done by the inventory apps; attaching
			// a home already in the inventory again records its node list (CLUSTER_NODES).
			Properties oCmdProps = getCmdProps();
			// detachHome wins over attachHome and updateNodeList, and each value must equal the
			// exact string "true".
			OiicBaseInventoryApp oInvApp = "true".equals(oCmdProps.get("oracle.installer.detachHome"))
				? OiicDetachHome.getOiicDetachHomeInstance()
				: "true".equals(oCmdProps.get("oracle.installer.attachHome")) || "true".equals(oCmdProps.get("oracle.installer.updateNodeList"))
				? OiicAttachHome.getOiicAttachHomeInstance() : null;
			if (oInvApp != null) {
				// The app then reads the variables from its own command line (OiicBaseApp.getBaseApp).
				s_oiicInstaller = null;
				// Returning from inside try skips the cleanUpOnExit step after finally; only the
				// finally block runs.
				oInvApp.main_helper(args);
				return OiicExitCode.getExitCode();
			}
			displayBanner();
		
			if(isHelpOptionSpecified()) {
				displayHelp();
				return OiicExitCode.getExitCode();
			}
			else if(isResponseFileRequired() && !isResponseFileSpecified() )
			{
				OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString("S_RSP_FILE_NOT_SPECIFIED"));
				OiicExitCode.setExitCode(-1);
			}
			else
			{
				// register the scratch location for deletion on exit
				String sTempLoc = System.getProperty("oracle.installer.scratchPath");
			    String sCleanLoc = OiixPathOps.getNativeForm(sTempLoc);
			    OiicExitOps.getExitOps().addDelDir(sCleanLoc);
		
				boolean bRepeat = Boolean.getBoolean("oracle.installer.repeat");
				
				getInterfaceManager();
					
				init(bRepeat);
					
				run();
			}
		}
		catch(oracle.sysman.oii.oiic.OiicInterfaceManagerCreationError ex)
		{
			OiiolTextLogger.writeToLogAndConsole(ex.getMessage());
			OiicExitCode.setExitCode(-1);
		}
		
		catch (oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException ex)
		{
			// the exit code is set to -1 for this exception too
			OiicExitCode.setExitCode(-1);
		}
	
		catch (java.lang.Throwable e)
		{
			System.err.println("Exception " + e + " occurred..");
			e.printStackTrace();
			OiicExitCode.setExitCode(-1);
			String sMsg = "";
			String sUnknown = OiixResourceBundle.getString("S_LOG_UNKNOWN");
			String sLogLoc = OiiolTextLogger.getCurLogFileName();
			sLogLoc = (sLogLoc==null||sLogLoc.equals(""))?sUnknown:sLogLoc;
			String sErrLoc = OiixTeePrintStream.getErrFileLoc();
			sErrLoc = (sErrLoc==null||sErrLoc.equals(""))?sUnknown:sErrLoc;
			String sOutLoc = OiixTeePrintStream.getOutFileLoc();
			sOutLoc = (sOutLoc==null||sOutLoc.equals(""))?sUnknown:sOutLoc;
	
			sMsg = OiixResourceBundle.getString("S_CALL_SUPPORT");
			sMsg = MessageFormat.format(sMsg,sLogLoc,sErrLoc,sOutLoc);
			sMsg = OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;
			OiifmAlert.displayError(sMsg,OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_TITLE"));
		}
		finally
		{
			// getOiicInstallerInstance creates a new singleton when none exists, so this check
			// never fails and dispose always runs on this object.
			if(getOiicInstallerInstance() != null)
				dispose();
		}
		
		// Exit operations run unless oracle.installer.cleanUpOnExit is set to something other than
		// the exact "true", which is also the default.
		if((System.getProperty("oracle.installer.cleanUpOnExit","true")).equals("true"))
			OiicExitOps.getExitOps().doExitOperations();
		
		return OiicExitCode.getExitCode();
    }
	
	/**
	 * Reads three entries from the command line table and returns early when OCPWDVAL is null or
	 * empty. The OCPWDVAL value is decoded through OiixCipher. Each name listed in OCSTRPVARS is
	 * then set to the decoded value, and each name in OCSTRLISTPVARS gets it wrapped in braces.
	 */
	private void processOneclickPasswords()
	{
		Hashtable hArgs = getCommandLineArgsTable();
		
		String sStrPwdVars = (String)hArgs.get("OCSTRPVARS");
		String sStrListPwdVars = (String)hArgs.get("OCSTRLISTPVARS");
		String sObfsPwdVal = (String)hArgs.get("OCPWDVAL");
		
		if(sObfsPwdVal == null || sObfsPwdVal.length() == 0)  // no passwords given ...
			return;
		
		OiixCipher oCipher = new OiixCipher(sObfsPwdVal);
		String sPwd = oCipher.decode().toString();
		
		// Braces and commas are all delimiters, so a list such as "{A,B}" yields the names A and
		// B.
		StringTokenizer strTok = new StringTokenizer(sStrPwdVars, "{,}");
		
		while(strTok.hasMoreTokens())
		{
			String sVar = strTok.nextToken();
			hArgs.put(sVar, sPwd);
		}
		
		StringTokenizer strlistTok = new StringTokenizer(sStrListPwdVars, "{,}");
		
		while(strlistTok.hasMoreTokens())
		{
			String sVar = strlistTok.nextToken();
			hArgs.put(sVar, "{"+sPwd+"}");
		}
		
	}

}
