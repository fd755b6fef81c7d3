/*
 * Checks the inventory for required components before cloning and installs any that are missing.
 * Required components come as name/version pairs from the PRECLONE_CHECK section, COMPONENTS
 * entry. They are checked against the inventory for the home given by the ORACLE_HOME= argument.
 * Each component without a compatible entry is installed by rerunning the installer with the
 * original arguments plus its own response file. If the home was not registered beforehand, it is
 * then unregistered again. getCompsToInstall must run before removeHome, because it sets the
 * m_bNewHome and m_bNewHomeDir flags that removeHome and its caller read.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;

public class OiicPreCloneSetup extends OiicBaseApp
{
	private final static String S_PRECLONE_CHECK = "PRECLONE_CHECK";
	private final static String S_COMPONENTS = "COMPONENTS";
	private final static String S_APPLICATION_ID = "preCloneOperations";

	private String[] m_args;
	private String m_sOracleHome = null;
	/**
	 * Stays true unless getCompsToInstall finds the home already registered;
	 * performPreCloneOperations calls removeHome only while it is true.
	 */
	private boolean m_bNewHome = true;
	/**
	 * Set by getCompsToInstall before any install runs, so it records whether the home directory
	 * existed beforehand; removeHome deletes the directory only when this is true.
	 */
	private boolean m_bNewHomeDir = true;

	private static OiicPreCloneSetup s_oiicPreCloneSetup = null;

	private final static String appName = "oui"; //$NON-NLS-1$

	private OiicPreCloneSetup(String[] args)
	{
		super(appName);
		m_args = args;

	}

	private OiicPreCloneSetup(String[] args, String app)
	{
		super(app);
		m_args = args;

	}

	/**
	 * Lazily created single instance; the args of later calls are ignored once the instance
	 * exists.
	 */
	public static OiicPreCloneSetup getOiicPreCloneSetupInstance(String[] args)
	{
		if(s_oiicPreCloneSetup == null)
		{
			s_oiicPreCloneSetup = new OiicPreCloneSetup(args);
		}

		return s_oiicPreCloneSetup;
	}

	@Override
	protected String getSystemPropertyPrefix()
	{
		return "oracle.installer."; //$NON-NLS-1$
	}

	/**
	 * Returns 0 when every listed component already has a compatible entry, and -1 when reading
	 * the component list throws. Otherwise it returns the code from installComponents.
	 */
	private int performPreCloneOperations()
	{
		int iExitCode = 0;
		try
		{
			// load the inventory, and check to see what comps exist
			ArrayList alCompIds = getPreCloneCompsList();
			ArrayList alCompsToInstall = getCompsToInstall(alCompIds);

			// if there are any, loop thru the list, and install them
			if(alCompsToInstall.size() > 0)
			{
				iExitCode = installComponents(alCompsToInstall);
				// Runs whatever exit code the installs produced, so a new home is unregistered
				// even after a failed install.
				if(m_bNewHome)
					removeHome(getOracleHome());// undo creation of home
			}
			else
			{
				OiiolTextLogger.appendText(OiixResourceBundle.getString("S_PRECLONE_NO_COMPS_TO_INSTALL"));
				return 0;
			}
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
			iExitCode = -1;
		}

		OiiolTextLogger.closeLog();
		return iExitCode;
	}

	/**
	 * Example: a COMPONENTS list of "oracle.a","1.0","oracle.b","2.0" yields two ids built for the
	 * current platform. An odd-length list throws IOException. A missing or empty entry yields an
	 * empty list.
	 */
	private ArrayList getPreCloneCompsList() throws IOException
	{
		String sDefValue[] =
		{ };
		// obtain the components as name/version pairs
		String[] asCompsList = OiixOraparam.getOraparamProfileStringList(S_PRECLONE_CHECK, S_COMPONENTS, sDefValue);

		ArrayList alCompIds = null;

		if(asCompsList != null && asCompsList.length > 0)
		{
			alCompIds = new ArrayList(asCompsList.length / 2);

			// Steps by two over name/version pairs; the bounds check catches a trailing name with
			// no version.
			for(int i = 0; i < asCompsList.length; i += 2)
			{
				if(i + 1 >= asCompsList.length)
				{
					String[] args =
					{ S_PRECLONE_CHECK, S_COMPONENTS };
					throw new IOException(OiixResourceBundle.getString("S_PRECLONE_INCORRECT_COMP_LIST"));
				}
				OiiiCompInstallID cid = null;
				String sIntName = asCompsList[i].trim();
				String sVersion = asCompsList[i + 1].trim();
				cid = new OiiiCompInstallID(sIntName, new OiiiVersion(sVersion), OiixPlatform.getCurrentPlatformVector());
				alCompIds.add(cid);
			}
		}

		return alCompIds != null ? alCompIds : new ArrayList();
	}

	/**
	 * Opens an inventory session and collects each id lacking a compatible entry. If the inventory
	 * does not exist, every id is returned and the home is treated as new. A lock failure or other
	 * error returns only what was collected so far, possibly nothing, so no install happens.
	 */
	private ArrayList getCompsToInstall(ArrayList alCompsList)
	{
		ArrayList alCompsToInstall = new ArrayList();
		String sOracleHome = getOracleHome();
		// initialize inventory
		OiicStandardInventorySession session = new OiicStandardInventorySession(S_APPLICATION_ID,
				OiicInstVersion.getInstallerVersion().getVerString());
		try
		{
			session.initSession(0, 1, 1);

			OiiiInstallAreaControl iac = session.getInstallAreaControl();
			OiiiInstallInventory inventory = iac.getInstallInventory();

			//obtain oraclehome info
			if(inventory.getHomeWithLocation(sOracleHome) != null)
			{
				m_bNewHome = false;
			}
			else if (inventory.getHomeWithLocation(sOracleHome, 3) != null)
			{
				throw new IOException(OiixResourceBundle.getString("S_PRECLONE_ORCA_HOME_SPECIFIED", new Object[]
				{ sOracleHome }));
			}

			for(int i = 0; i < alCompsList.size(); i++)
			{
				OiiiCompInstallID cid = (OiiiCompInstallID) alCompsList.get(i);

				OiiiCompInvEntry cie = inventory.getCompatCompEntry(cid, 0);
				if(cie == null)
				{
					String[] args =
					{ cid.getName(), cid.getVersion().getVerString() };
					OiiolTextLogger.appendText(OiixResourceBundle.getString("S_PRECLONE_COMP_NOT_FOUND", args));
					alCompsToInstall.add(cid);
				}
				else
				{
					String[] args =
					{ cie.getFullDisplayName() };
					OiiolTextLogger.appendText(OiixResourceBundle.getString("S_PRECLONE_COMPATIBLE_COMP_FOUND", args));
				}
			}
		}
		catch(OiiiInventoryDoesNotExistException e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
			// A shallow copy, so later use of the result does not alias the caller's list.
			alCompsToInstall =  (ArrayList)alCompsList.clone();
			m_bNewHome = true;
		}
		catch(OiitTargetLockNotAvailableException e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
		}
		catch(IOException e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
		}
		catch(Exception e)
		{
			System.out.println("Unknown error obtaining inventory lock:: " + e.getMessage());
			e.printStackTrace();
		}

		// Evaluated before any install can create the directory.
		m_bNewHomeDir = !(new File(sOracleHome).exists());
		session.endSession();
		return alCompsToInstall;
	}

	/**
	 * Loops over the ids and reads each one's response file location. A blank location is logged
	 * and skipped without changing the exit code. Example: args {"ORACLE_HOME=/x"} become
	 * {"ORACLE_HOME=/x","-responseFile","/r.rsp"}. A -1 stops the loop at once; otherwise the last
	 * install's code is returned.
	 */
	private int installComponents(ArrayList alCompsToInstall)
	{
		int iExitCode = 0;
		for(int i = 0; i < alCompsToInstall.size(); i++)
		{
			OiiiCompInstallID cid = (OiiiCompInstallID) alCompsToInstall.get(i);
			String sResponseFileLoc = getResponseFileLoc(cid);
			if(sResponseFileLoc.trim().equals(""))
			{
				String[] args =
				{ cid.getName(), cid.getVersion().getVerString() };
				OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString("S_PRECLONE_CANNOT_INSTALL_COMP", args));
			}
			else
			{
				String[] args =
				{ cid.getName(), cid.getVersion().getVerString(), sResponseFileLoc };
				OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString("S_PRECLONE_INSTALLING_COMP", args));

				final int iAddedArgs = 2;
				String[] sArgs = new String[m_args.length + iAddedArgs];
				System.arraycopy(m_args, 0, sArgs, 0, m_args.length);

				sArgs[m_args.length] = "-responseFile";
				sArgs[m_args.length + 1] = sResponseFileLoc;
				String sLogDir = OiiolTextLogger.getLogDir();
				// The log is closed before the installer runs and reopened afterwards in the same
				// directory under this application's name.
				OiiolTextLogger.closeLog();
				iExitCode = OiicInstaller.getOiicInstallerInstance().runInstaller(sArgs);
				try
				{
					OiiolTextLogger.setLogLoc(sLogDir, S_APPLICATION_ID);
				}
				catch(IOException e)
				{
					OiiolTextLogger.writeMessageToConsole(
							"S_PRECLONE_UNABLE_TO_SETUP_LOG",
							new Object[]
							{ sLogDir, e.getMessage() });
				}
			}

			// if we have any error, immediate return
			if(iExitCode == -1)
				return -1;
		}
		return iExitCode;
	}

	/**
	 * Removes the home's inventory entry only when no components remain under its index. The
	 * directory is deleted only if the entry was removed or absent and the directory was new. All
	 * errors are logged, not propagated.
	 */
	private void removeHome(String sOracleHome)
	{
		boolean bHomeRemoved = false;
		OiicStandardInventorySession session = new OiicStandardInventorySession(S_APPLICATION_ID,
				OiicInstVersion.getInstallerVersion().getVerString());
		try
		{
			session.initSession(1);

			OiiiInstallAreaControl iac = session.getInstallAreaControl();
			OiiiInstallInventory inventory = iac.getInstallInventory();

			// obtain home
			OiiiOracleHomeInfo ohi = inventory.getHomeWithLocation(sOracleHome);
			if(ohi != null)
			{
				// find out if all components are cleaned up
				if(inventory.getAllCompsVect(ohi.getIndex()).size() == 0)
				{
					// remove it
					inventory.removeHome(ohi);
					bHomeRemoved = m_bNewHomeDir;
				}
				else
				{
					// something is amiss, cannot remove home
					bHomeRemoved = false;
				}
			}
			else
			{
				bHomeRemoved = m_bNewHomeDir;
			}

			// Saved on every path through the try, even when nothing was removed.
			iac.saveInstallInventory();
			session.endSession();

			//now remove home dir
			if(bHomeRemoved)
				OiixFileOps.recdelete(new File(sOracleHome));
		}
		catch(OiitTargetLockNotAvailableException e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
		}
		catch(IOException e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
		}
		catch(Exception e)
		{
			OiiolTextLogger.writeToLogAndConsole(e.getMessage());
		}
	}

	/**
	 * Example: "ORACLE_HOME=/u01/home" gives "/u01/home". The first match wins and the value is
	 * cached. Returns null when no argument matches.
	 */
	private String getOracleHome()
	{
		if(m_sOracleHome == null)
		{
			final String sOracleHomeLhs = "ORACLE_HOME="; //$NON-NLS-1$
			for(int j = 0; j < m_args.length; j++)
			{
				if(m_args[j].startsWith(sOracleHomeLhs))
				{
					m_sOracleHome = m_args[j].substring(sOracleHomeLhs.length());
					break;
				}
			}
		}

		return m_sOracleHome;
	}

	private String getResponseFileLoc(OiiiCompInstallID cid)
	{
		// Example: component "oracle.a" version "1.0" reads entry RESPONSE_FILE from section
		// "oracle.a_1.0"; the empty default makes installComponents skip the component.
		String sSection = cid.getName() + "_" + cid.getVersion().getVerString();
		String sEntry = "RESPONSE_FILE";
		String sResponseFile = OiixOraparam.getOraparamProfileString(sSection, sEntry, "");
		return sResponseFile;
	}

	@Override
	public void processCommandLine(String[] args)
	{
		// Additional properties are set only after the command line has been parsed.
		processCmdLine(args);
		setAdditionalProperties();
	}

	/**
	 * Parses arguments, shows the banner, then either shows help or runs the pre-clone operations.
	 * Any Throwable sets exit code -1 and shows an alert pointing to the log, error and output
	 * files. The process always ends through System.exit.
	 */
	public static void main(String[] args)
	{

		OiicPreCloneSetup oPreCloneSetup = getOiicPreCloneSetupInstance(args);
		int iExitCode= 0;

		try
		{
			oPreCloneSetup.processCommandLine(args);
			oPreCloneSetup.displayBanner();

			if(oPreCloneSetup.isHelpOptionSpecified())
			{
				oPreCloneSetup.displayHelp();
				iExitCode = OiicExitCode.getExitCode();
			}
			else
			{
				iExitCode = oPreCloneSetup.performPreCloneOperations();
			}

		}
		catch(Throwable e)
		{
			System.err.println("Exception " + e + " occurred..");
			e.printStackTrace();
			OiicExitCode.setExitCode(-1);

			/*
			 * When we get an unexpected error, we should display a msg asking the user
			 * to refer to the logfiles for more info
			 */
			String sMsg = "";
			String sUnknown = OiixResourceBundle.getString("S_LOG_UNKNOWN");
			String sLogLoc = OiiolTextLogger.getCurLogFileName();
			// An empty or null location is replaced by the localized unknown text so the message
			// never shows a blank path.
			sLogLoc = (sLogLoc == null || sLogLoc.equals(""))? sUnknown: sLogLoc;

			String sErrLoc = OiixTeePrintStream.getErrFileLoc();
			sErrLoc = (sErrLoc == null || sErrLoc.equals(""))? sUnknown: sErrLoc;

			String sOutLoc = OiixTeePrintStream.getOutFileLoc();
			sOutLoc = (sOutLoc == null || sOutLoc.equals(""))? sUnknown: sOutLoc;

			// error message asking user to refer the log files
			sMsg = OiixResourceBundle.getString("S_CALL_SUPPORT", new Object[]
			{ sLogLoc, sErrLoc, sOutLoc });
			sMsg = OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;

			OiifmAlert
					.displayError(sMsg, OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_TITLE"));
			iExitCode = OiicExitCode.getExitCode();
		}

		System.exit(iExitCode);
	}
}
