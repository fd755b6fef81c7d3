package oracle.sysman.oui.patch.util;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oui.patch.dao.CompRefId;

/** Conversions between the patch records and the inventory's own objects. */
public class DaoUtil
{
	/** The elements of the vector as a set, in their order. */
	public static Set toSet(Vector v)
	{
		// Keeps the first occurrence of each element, in order. A null vector gives an empty set.
		Set retVal = new LinkedHashSet();
		if (v != null)
			retVal.addAll(v);
		return retVal;
	}

	/** The inventory id of the component a patch refers to, to look it up in the home's inventory. */
	public static OiiiCompInstallID getCompInstallId(CompRefId comp, int homeIndex)
	{
		// The version comes from ObjectPool, so a null version gives null. The third argument is
		// always a new empty vector.
		return new OiiiCompInstallID(comp.getName(), ObjectPool.getVersion(comp.getVersion()), new Vector());
	}
}
