/*
 * Reads the HOME_DEPENDENCY_LIST session variable and normalises its values into comma-separated
 * "home:dependee" entries. Each pair is recorded through the install inventory, and the inventory
 * is saved at the end. It runs as the "updatehomedeps" inventory application through main_helper,
 * using the single instance.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixException;

/**
 * Records in the inventory that homes depend on other homes. HOME_DEPENDENCY_LIST holds entries
 * "home:dependee home"; each makes the first home depend on the second.
 */
public class OiicUpdateHomeDeps extends OiicBaseInventoryApp
{
	private final static String appName = "updatehomedeps"; //$NON-NLS-1$
	private static OiicUpdateHomeDeps s_oUpdateHomeDeps = null;

	private OiicUpdateHomeDeps()
	{
		super(appName);
	}

	/**
	 * Creates the instance on the first call and hands back that same one afterwards.
	 */
	public static OiicUpdateHomeDeps getOiicUpdateHomeDepsInstance()
	{
		if (s_oUpdateHomeDeps == null)
		{
			s_oUpdateHomeDeps = new OiicUpdateHomeDeps();
		}
		return s_oUpdateHomeDeps;
	}

	@Override
	protected String getLogPrefix()
	{
		return "UpdateHomeDeps";
	}

	@Override
	public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
			throws OiifbCancelException, OiiiInventoryUpdateException, IOException,
			OiixException, OiiiMissingDependeeException, OiisVarSettingException,
			OiipgClusterException
	{
		OiiiInstallInventory instinv = iac.getInstallInventory();
		String[] depList = (String[]) oContext.getVarValue("HOME_DEPENDENCY_LIST");
		// A missing variable becomes an empty list; the split then yields only an empty entry,
		// which is skipped, so only the save runs.
		if (depList == null)
			depList = new String[0];
		// The list may come whole ("a:b") or in pieces ("{", "a", ":", "b}"); both give "a:b".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < depList.length; i++)
			sb.append(i > 0 ? "," : "").append(depList[i].trim());
		String sAll = sb.toString().replace(",:,", ":").replace("{", "").replace("}", "");
		String[] entries = sAll.split(",");
		for (int i = 0; i < entries.length; i++)
		{
			String sEntry = entries[i].trim();
			if (sEntry.length() == 0)
				continue;
			// Past a drive letter (C:\...), the first colon separates the two homes.
			int iSep = sEntry.indexOf(':', 2);
			// For "C:\h1:D:\h2" the search from index 2 finds 5, giving "C:\h1" and "D:\h2". An
			// entry with no colon (-1), or with a colon at its end and so no dependee, is logged
			// and skipped.
			if (iSep <= 0 || iSep == sEntry.length() - 1)
			{
				OiiolTextLogger.appendText("Ignoring the home dependency " + sEntry);
				continue;
			}
			String sHome = sEntry.substring(0, iSep);
			String sDepHome = sEntry.substring(iSep + 1);
			// A refused update throws at once, so saveInstallInventory below is not reached in
			// this run.
			if (!instinv.updateHomeDeps(sHome, sDepHome))
				throw new OiixException("The dependency of " + sHome + " on " + sDepHome + " could not be recorded");
		}
		iac.saveInstallInventory();
	}

	public static void main(String[] args)
	{
		OiicUpdateHomeDeps.getOiicUpdateHomeDepsInstance().main_helper(args);
	}
}
