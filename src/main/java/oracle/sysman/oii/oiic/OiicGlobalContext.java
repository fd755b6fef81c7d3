package oracle.sysman.oii.oiic;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * The context shared by the sessions of a chained install: the variables of each earlier session,
 * kept under a key made of its home name and top-level component, in the order the sessions ran,
 * and the secure variables each configuration aggregate was given.
 */
public class OiicGlobalContext
{
	private static OiicGlobalContext s_globalContext = null;

	/**
	 * These three lists run in parallel: index i of each belongs to the same session. They only
	 * ever grow together, in addLWVariableOwner.
	 */
	private Vector m_keys = new Vector();
	private Vector m_homeNames = new Vector();
	private Vector m_tlCompNames = new Vector();
	private Hashtable m_owners = new Hashtable();
	private Hashtable m_secureVarMap = new Hashtable();   // aggregate name -> Vector of variables

	private OiicGlobalContext()
	{
	}

	public static synchronized OiicGlobalContext getGlobalContext()
	{
		if (s_globalContext == null)
			s_globalContext = new OiicGlobalContext();
		return s_globalContext;
	}

	/** Adds the variables of a session; a session of the same home and component is replaced. */
	public synchronized void addLWVariableOwner(String sOHName, String sTLCompName, OiisLWVariableOwner owner)
	{
		// Example: home OraHome1 with component oracle.server gives the key
		// "OraHome1:oracle.server".
		String sKey = sOHName + ":" + sTLCompName;
		// A repeated key keeps its first position in session order and only swaps the owner.
		if (!m_owners.containsKey(sKey))
		{
			m_keys.addElement(sKey);
			m_homeNames.addElement(sOHName);
			m_tlCompNames.addElement(sTLCompName);
		}
		m_owners.put(sKey, owner);
	}

	public OiisLWVariableOwner getLWVariableOwner(String sKey)
	{
		// A Hashtable throws on a null key, so null is answered here instead.
		return (sKey == null) ? null : (OiisLWVariableOwner) m_owners.get(sKey);
	}

	public int getSize()
	{
		return m_keys.size();
	}

	/** The key of the i-th session, or null when there are not that many. */
	public String getKey(int i)
	{
		return (i >= 0 && i < m_keys.size()) ? (String) m_keys.elementAt(i) : null;
	}

	public Iterator getKeys()
	{
		// Iterates a copy, so sessions added during the iteration do not disturb it.
		return new Vector(m_keys).iterator();
	}

	public String getOracleHome(int i)
	{
		return (i >= 0 && i < m_homeNames.size()) ? (String) m_homeNames.elementAt(i) : null;
	}

	public String getToplevelCompName(int i)
	{
		return (i >= 0 && i < m_tlCompNames.size()) ? (String) m_tlCompNames.elementAt(i) : null;
	}

	/** The value of a variable of a session, or null when the session or variable is unknown. */
	public Object getVarValue(String sKey, String sVarName)
	{
		OiisLWVariableOwner owner = getLWVariableOwner(sKey);
		OiisVariable var = (owner != null) ? owner.getVariable(sVarName) : null;
		return (var != null) ? var.getValue() : null;
	}

	/** The value of a variable of a session as text. */
	public String getVariableValue(String sKey, String sVarName)
	{
		OiisLWVariableOwner owner = getLWVariableOwner(sKey);
		OiisVariable var = (owner != null) ? owner.getVariable(sVarName) : null;
		return (var != null) ? var.getValueAsString() : null;
	}

	/** The values, as text, that the sessions hold for the variable, in session order. */
	public Iterator getAllVarValues(String sVarName)
	{
		Vector values = new Vector();
		for (int i = 0; i < m_keys.size(); i++)
		{
			// Sessions without the variable are skipped, so a position in the result need not
			// match a session index.
			String sVal = getVariableValue((String) m_keys.elementAt(i), sVarName);
			if (sVal != null)
				values.addElement(sVal);
		}
		return values.iterator();
	}

	public synchronized void addParameterValueToGlobalSecureVarMap(String sAggrName, OiisVariable var)
	{
		Vector vars = (Vector) m_secureVarMap.get(sAggrName);
		if (vars == null)
		{
			vars = new Vector();
			m_secureVarMap.put(sAggrName, vars);
		}
		// Variables accumulate. The same variable added twice is listed twice.
		vars.addElement(var);
	}

	public Set getGlobalSecureVarAggrNames()
	{
		// This is the live key set of the map, so later aggregates show up in it.
		return m_secureVarMap.keySet();
	}

	public Vector getParametersFromGlobalSecureVarMap(String sAggrName)
	{
		return (Vector) m_secureVarMap.get(sAggrName);
	}
}
