package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;

/**
 * Attaches and detaches homes for a program that uses the inventory as a library. The attach and
 * detach apps run as in API mode, so that they return instead of ending the process, and a failure
 * comes back as an inventory update exception.
 */
public class OiicInventoryOperationHelper
{
	private static final String API_MODE_PROP = "oracle.installer.ouiApiMode";

	public static void attachOracleHome(String sLocation, String sName, String[] params)
		throws OiiiInventoryUpdateException
	{
		run(OiicAttachHome.getOiicAttachHomeInstance(), "-attachHome", sLocation, sName, params);
	}

	public static void detachOracleHome(String sLocation, String sName, String[] params)
		throws OiiiInventoryUpdateException
	{
		run(OiicDetachHome.getOiicDetachHomeInstance(), "-detachHome", sLocation, sName, params);
	}

	/**
	 * Synchronized because the apps are singletons and the API-mode property is process-wide. Two
	 * runs at once would share both.
	 */
	private static synchronized void run(OiicBaseInventoryApp app, String sOption, String sLocation,
		String sName, String[] params) throws OiiiInventoryUpdateException
	{
		List args = new ArrayList();
		args.add(sOption);
		args.add("ORACLE_HOME=" + sLocation);
		if (sName != null)
			args.add("ORACLE_HOME_NAME=" + sName);
		for (int i = 0; params != null && i < params.length; i++)
			args.add(params[i]);

		String sOldMode = System.getProperty(API_MODE_PROP);
		// API mode makes the app return instead of ending the process.
		System.setProperty(API_MODE_PROP, "true");
		try
		{
			// Clears the arguments left over from an earlier run of the same singleton app.
			app.resetCommandLineArgsTable();
			app.doOperations((String[]) args.toArray(new String[args.size()]));
			// A failure may show only as a nonzero exit code, so it is turned into an exception
			// here. Example: "-detachHome" gives "detachHome of <location> failed".
			if (OiicExitCode.getExitCode() != 0)
				throw new OiiiInventoryUpdateException(sOption.substring(1) + " of " + sLocation + " failed");
		}
		catch (OiiiInventoryUpdateException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new OiiiInventoryUpdateException(e.getMessage());
		}
		finally
		{
			// Restores the property exactly, removing it when it was unset before the run.
			if (sOldMode == null)
				System.getProperties().remove(API_MODE_PROP);
			else
				System.setProperty(API_MODE_PROP, sOldMode);
		}
	}
}
