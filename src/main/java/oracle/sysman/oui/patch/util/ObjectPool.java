package oracle.sysman.oui.patch.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;

/**
 * The objects that the patch and inventory readers share while they read one file: a patch,
 * component reference, version or inventory entry asked for twice with the same values is one
 * object. clear() ends the sharing once the file is read.
 */
public class ObjectPool
{
	/**
	 * Static, so the pools are shared by every reader and thread until clear(). Every public
	 * method that touches them is synchronized.
	 */
	private static final Map<String, OneOff> s_oneOffs = new HashMap<String, OneOff>();
	private static final Map<String, CompRefId> s_compRefs = new HashMap<String, CompRefId>();
	private static final Map<String, OiiiVersion> s_versions = new HashMap<String, OiiiVersion>();
	private static final Map<String, OiiiInstallOneoffInvEntry> s_invEntries = new HashMap<String, OiiiInstallOneoffInvEntry>();

	public static synchronized void clear()
	{
		s_oneOffs.clear();
		s_compRefs.clear();
		s_versions.clear();
		s_invEntries.clear();
	}

	/** The patch of that id and unique id. */
	public static synchronized OneOff getOneOff(String patchId, String uniqueId)
	{
		// A blank unique id keys the patch by its id alone, e.g. "1234"; otherwise the key is e.g.
		// "1234:5678".
		String key = PatchUtil.getCompositKey(patchId, uniqueId);
		OneOff oneOff = s_oneOffs.get(key);
		if (oneOff == null)
		{
			oneOff = new OneOff(patchId, uniqueId);
			s_oneOffs.put(key, oneOff);
		}
		return oneOff;
	}

	/** The component reference of that name, version and patch level. */
	public static synchronized CompRefId getCompRef(String name, String version, String patchLevel)
	{
		// Newlines separate the parts. A null part becomes "null" in the key, so a null version
		// and the text "null" share one reference.
		String key = name + "\n" + version + "\n" + patchLevel;
		CompRefId ref = s_compRefs.get(key);
		if (ref == null)
		{
			ref = new CompRefId();
			ref.setName(name);
			ref.setVersion(version);
			ref.setPatchLevel(patchLevel);
			s_compRefs.put(key, ref);
		}
		return ref;
	}

	/** The version of the string, or null for none. */
	public static synchronized OiiiVersion getVersion(String version)
	{
		// Null is returned as null and never pooled.
		if (version == null)
			return null;
		OiiiVersion ver = s_versions.get(version);
		if (ver == null)
		{
			ver = new OiiiVersion(version);
			s_versions.put(version, ver);
		}
		return ver;
	}

	/** The inventory entry of the patch of that id and unique id. */
	public static synchronized OiiiInstallOneoffInvEntry getOneOffInv(String patchId, String uniqueId)
	{
		return getOneOffInv(getOneOff(patchId, uniqueId));
	}

	/** The inventory entry holding the patch. */
	public static synchronized OiiiInstallOneoffInvEntry getOneOffInv(OneOff oneOff)
	{
		OiiiInstallOneoffInvEntry entry = s_invEntries.get(oneOff.getKey());
		// An entry holding a different object with the same key is replaced, so the entry always
		// holds the object passed in.
		if (entry == null || entry.getOneOff() != oneOff)
		{
			entry = new OiiiInstallOneoffInvEntry(oneOff);
			s_invEntries.put(oneOff.getKey(), entry);
		}
		return entry;
	}

	/** The patches of inventory entries (OiiiInstallOneoffInvEntry). */
	public static List<OneOff> getDAOs(Vector entries)
	{
		List<OneOff> retVal = new ArrayList<OneOff>();
		for (int i = 0; entries != null && i < entries.size(); i++)
			retVal.add(((OiiiInstallOneoffInvEntry)entries.elementAt(i)).getOneOff());
		return retVal;
	}

	/** The inventory entries of the patches of a home. */
	public static Vector getInvOneOffs(List<OneOff> oneOffs, int homeIndex)
	{
		Vector retVal = new Vector();
		if (oneOffs == null)
			return retVal;
		for (OneOff oneOff : oneOffs)
		{
			OiiiInstallOneoffInvEntry entry = getOneOffInv(oneOff);
			// Entries are pooled by key, so setting the home index changes it for every holder of
			// the entry. The same patch read for two homes keeps the last index.
			entry.setHomeIndex(homeIndex);
			retVal.addElement(entry);
		}
		return retVal;
	}

	/** The id of the one-off in that home. */
	public static OiiiOneoffIdOhPair getOneOffOHId(String patchId, int homeIndex)
	{
		// A new pair each call, not pooled.
		return new OiiiOneoffIdOhPair(new OiiiOneoffInstallID(patchId), homeIndex, true);
	}
}
