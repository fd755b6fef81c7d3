package oracle.sysman.oui.patch.util;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * Where patch inventories are kept and how their values are written. A home's patches are in
 * inventory/ContentsXML/patches.xml under the home, the central inventory's in
 * ContentsXML/patches.xml under the inventory.
 */
public class PatchUtil
{
	public static final String CONTENTS_DIR = "ContentsXML";
	public static final String HOME_INVENTORY_DIR = "inventory";
	public static final String PATCH_XML = "patches.xml";
	private static final String KEY_SEPARATOR = ":";

	/** The key of a patch: its id, and its unique id when it has one (e.g. "1234:5678"). */
	public static String getCompositKey(String patchId, String uniqueId)
	{
		if (OiixUtil.isNullOrBlank(uniqueId, true))
			return patchId;
		return patchId + KEY_SEPARATOR + uniqueId;
	}

	public static String getHomePatchXML(String home)
	{
		return OiixPathOps.concatPath(OiixPathOps.concatPath(OiixPathOps.concatPath(home, HOME_INVENTORY_DIR),
			CONTENTS_DIR), PATCH_XML);
	}

	public static String getCentralInvPatchXML(String invLoc)
	{
		return OiixPathOps.concatPath(OiixPathOps.concatPath(invLoc, CONTENTS_DIR), PATCH_XML);
	}

	/** Where the patch inventory of a remote home is copied to be read. */
	public static String getScratchPatchXML()
	{
		String sScratch = System.getProperty("oracle.installer.scratchPath");
		if (OiixUtil.isNullOrBlank(sScratch, true))
			sScratch = System.getProperty("java.io.tmpdir");
		return OiixPathOps.concatPath(sScratch, PATCH_XML);
	}

	/** The comment written at the top of a patch inventory. */
	public static String getXMLComment()
	{
		return " Patch inventory. Written by the installer; do not edit. ";
	}

	public static boolean isHomePatchExists(String home)
	{
		return !OiixUtil.isNullOrBlank(home, true) && new File(OiixPathOps.getNativeForm(getHomePatchXML(home))).isFile();
	}

	/** Whether the home on the node has a patch inventory; false when the node cannot be asked. */
	public static boolean isRemotePatchExists(String node, String home)
	{
		try
		{
			return OiipgClusterOps.fileExistsOnNode(node, getHomePatchXML(home));
		}
		catch (OiipgRemoteOpsException e)
		{
			return false;
		}
	}

	/**
	 * Whether the location (a home, or the central inventory) keeps its patches in a patch
	 * inventory: it has the inventory contents directory in which that file lives. Other homes
	 * keep their one-offs in their component list.
	 */
	public static boolean supportsPatchModel(String location)
	{
		if (OiixUtil.isNullOrBlank(location, true))
			return false;
		File loc = new File(OiixPathOps.getNativeForm(location));
		return new File(new File(loc, HOME_INVENTORY_DIR), CONTENTS_DIR).isDirectory()
			|| new File(loc, CONTENTS_DIR).isDirectory();
	}

	/** The languages of a LANGS value, e.g. "en fr pt_BR". */
	public static Set<Locale> getLangs(String langs)
	{
		Set<Locale> retVal = new HashSet<Locale>();
		Vector v = OiixLanguage.strToVect(langs);
		for (int i = 0; i < v.size(); i++)
			retVal.add((Locale)v.elementAt(i));
		return retVal;
	}

	/** The LANGS value of the languages, in a fixed order. */
	public static String toString(Set<Locale> langs)
	{
		TreeMap sorted = new TreeMap();
		for (Iterator it = langs.iterator(); it.hasNext(); )
		{
			Locale loc = (Locale)it.next();
			sorted.put(loc.toString(), loc);
		}
		return OiixLanguage.vectToStr(new Vector(sorted.values()));
	}
}
