package oracle.sysman.oii.oiix;

import java.util.Enumeration;
import java.util.Hashtable;

/** The jar modifiers in use, one per jar, shared by all that change the same jar. */
public class OiixJarModifierPool
{
	/**
	 * Made lazily under the class lock in getJarModifierPool.
	 */
	private static OiixJarModifierPool s_pool = null;
	private Hashtable m_modifiers = new Hashtable();

	public static synchronized OiixJarModifierPool getJarModifierPool()
	{
		if (s_pool == null)
			s_pool = new OiixJarModifierPool();
		return s_pool;
	}

	private static String key(String sJarPath)
	{
		// Canonical form, so different spellings of one jar share a modifier.
		return OiixPathOps.getStandardCanonicalPath(sJarPath);
	}

	/** The modifier of the jar, made on first request. */
	public synchronized OiixJarModifier get(String sJarPath)
	{
		String sKey = key(sJarPath);
		OiixJarModifier modifier = (OiixJarModifier)m_modifiers.get(sKey);
		if (modifier == null)
		{
			// The modifier keeps the path as the first caller spelt it.
			modifier = new OiixJarModifier(sJarPath);
			m_modifiers.put(sKey, modifier);
		}
		return modifier;
	}

	public synchronized boolean containsJar(String sJarPath)
	{
		return m_modifiers.containsKey(key(sJarPath));
	}

	public synchronized Enumeration getJarModifiers()
	{
		// A view of the live table; modifiers added later may appear.
		return m_modifiers.elements();
	}
}
