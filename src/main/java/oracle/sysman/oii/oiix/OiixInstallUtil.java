package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The program-wide flags. An option is a system property whose value is "true"; the command
 * line and the properties files put them there.
 */
public class OiixInstallUtil
{
	private static final String PREFIX = "oracle.installer.";
	private static final String INV_PTR_PROP = "oracle.installer.invPtrLoc";
	private static final String UNIX_INV_PTR = "/etc/oraInst.loc";
	private static final String SOLARIS_INV_PTR = "/var/opt/oracle/oraInst.loc";

	public static boolean isOptionSet(String sOption)
	{
		// Quotes are blanked and the value trimmed, so "true" with quotes and TRUE both count; an
		// unset property counts as false.
		return "true".equalsIgnoreCase(trimQuotes(System.getProperty(sOption)));
	}

	public static void setOption(String sOption)
	{
		System.setProperty(sOption, "true");
	}

	public static void unsetOption(String sOption)
	{
		// Set to false, not removed: isOptionSet then gives false while the property stays
		// defined.
		System.setProperty(sOption, "false");
	}

	/** True when the launcher's parameter file sets the entry to true. */
	public static boolean isOptionSetInOraparam(String sName)
	{
		String sVal = OiixOraparam.getOraparamProfileString(sName, "false");
		return "true".equalsIgnoreCase(trimQuotes(sVal));
	}

	private static String trimQuotes(String s)
	{
		if (s == null)
			return null;
		// Quotes anywhere become spaces before trimming, so a quote inside the value leaves a
		// space: a"b gives "a b".
		return s.replace('"', ' ').trim();
	}

	public static boolean isDebug()
	{
		return isOptionSet(PREFIX + "debug");
	}

	public static boolean isSilent()
	{
		return isOptionSet(PREFIX + "silent");
	}

	public static boolean isAPIMode()
	{
		return isOptionSet(PREFIX + "ouiApiMode");
	}

	public static boolean isAddNodeMode()
	{
		return isOptionSet(PREFIX + "addNode");
	}

	public static boolean isAttachRemoveHomeOrUpdateNode()
	{
		return isOptionSet(PREFIX + "attachHome") || isOptionSet(PREFIX + "detachHome")
			|| isOptionSet(PREFIX + "updateNodeList");
	}

	public static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static boolean isUnix()
	{
		return !isWindows();
	}

	/**
	 * The defaults that the running application filled in for unset options (a later properties
	 * file may override them), or null when no application runs. Looked up by name, since the
	 * application classes sit above this package.
	 */
	public static Properties getDefaultsOverriddenProps()
	{
		try
		{
			Class appClass = Class.forName("oracle.sysman.oii.oiic.OiicBaseApp");
			Object app = appClass.getMethod("getOiicBaseApp").invoke(null);
			if (app == null)
				return null;
			return (Properties)appClass.getMethod("getDefaultsOverriden").invoke(app);
		}
		catch (Exception e)
		{
			// Any reflection failure, such as a missing class, gives null.
			return null;
		}
	}

	public static boolean isDefaultsOverriddenPropSet(String sName)
	{
		Properties props = getDefaultsOverriddenProps();
		return props != null && props.getProperty(sName) != null;
	}

	/** The inventory pointer file: the invPtrLoc option, else the platform's default file. */
	public static String getDefaultInvPtr()
	{
		String sLoc = System.getProperty(INV_PTR_PROP);
		if (!OiixUtil.isNullOrBlank(sLoc, true))
			return sLoc;
		// Solaris keeps the pointer file under /var/opt/oracle; every other os.name gets the /etc
		// file.
		if (System.getProperty("os.name", "").toLowerCase().startsWith("sunos"))
			return SOLARIS_INV_PTR;
		return UNIX_INV_PTR;
	}

	/** The central inventory that the pointer file names, or null. */
	public static String getCentralInventory()
	{
		return getInventoryLocation(null, false);
	}

	/**
	 * The given inventory location, or when none is given the one in the inventory pointer file
	 * (inventory_loc), or null when that cannot be read.
	 */
	public static String getInventoryLocation(String sInvLoc, boolean bLog)
	{
		if (!OiixUtil.isNullOrBlank(sInvLoc, true))
			return sInvLoc;
		String sPtr = getDefaultInvPtr();
		Properties props = new Properties();
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(sPtr);
			// The pointer file is read as Java properties, so a line inventory_loc=/u01/inv gives
			// /u01/inv.
			props.load(in);
		}
		catch (IOException e)
		{
			if (bLog)
				System.err.println(e.getMessage());
			// A missing or unreadable file gives null; with bLog, its error goes to standard
			// error.
			return null;
		}
		finally
		{
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}
		String sLoc = trimQuotes(props.getProperty("inventory_loc"));
		// A blank value counts as missing.
		return OiixUtil.isNullOrBlank(sLoc, true) ? null : sLoc;
	}

	/** The installer's launcher in the given directory. */
	public static String getOUILoc(String sDir)
	{
		return OiixPathOps.concatPath(sDir, isWindows() ? "setup.exe" : "runInstaller");
	}

	/** A home this installer manages: an existing directory holding an inventory directory. */
	public static boolean isHomeSupported(String sHome)
	{
		if (OiixUtil.isNullOrBlank(sHome, true))
			return false;
		File home = new File(OiixPathOps.getNativeForm(sHome));
		// Both the home and its inventory entry must be directories; a plain file named inventory
		// does not count.
		return home.isDirectory() && new File(home, "inventory").isDirectory();
	}
}
