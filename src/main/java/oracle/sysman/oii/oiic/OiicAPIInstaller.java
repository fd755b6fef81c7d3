package oracle.sysman.oii.oiic;

/**
 * The installer as a program drives it through the API: it reads the installer's options and
 * holds the values the program hands in (name=value, as on the command line) until the variables
 * they are meant for ask for them.
 */
public class OiicAPIInstaller extends OiicBaseApp
{
	private static final String appName = "oui";

	private static OiicAPIInstaller s_apiInstaller = null;

	private OiicAPIInstaller()
	{
		super(appName);
	}

	/**
	 * The first call makes the one instance for the process and every later call returns it.
	 * getHandleToAPIInstaller never makes one, so it stays null until this has run.
	 */
	public static OiicAPIInstaller getAPIInstallerInstance()
	{
		if (s_apiInstaller == null)
		{
			s_apiInstaller = new OiicAPIInstaller();
		}
		return s_apiInstaller;
	}

	/** The API installer if one was made, else null. */
	public static OiicAPIInstaller getHandleToAPIInstaller()
	{
		return s_apiInstaller;
	}

	@Override
	protected String getSystemPropertyPrefix()
	{
		return "oracle.installer.";
	}

	/**
	 * The value handed in for a variable that has none yet; component variables are asked for as
	 * "component:variable". Null when none was handed in.
	 */
	public Object getUnassignedVarValue(String sVarName)
	{
		return getFromCommandLineTable(sVarName);
	}

	/** Forgets the session that has ended, so that the next one starts on its own. */
	public void disposeSession()
	{
		OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
		// With no interface manager yet there is no session to forget.
		if (interfaceManager != null)
			interfaceManager.setSession(null);
	}
}
